/*
 * Bare data holder: the fields are public, with no accessors or checks.
 */
package com.syvezo.user.utils;

/**
 * A cellphone and the verify code sent to it.
 */
public class VerifyInfo {
    public String cellphone;
    public String registerCode;
}
