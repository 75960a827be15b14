/*
 * Each %s marks one format argument. For example, userById with id 42 gives user/42, and
 * portraitUpload with the same id gives user/42/portrait. The other paths are used as they stand.
 */
package com.syvezo.user.utils;

/**
 * Paths of the user server, relative to its REST base.
 */
public class ApiPaths {
    public static String user = "user";
    public static String userById = "user/%s";
    public static String userByAccount = "user/account/%s";
    public static String portrait = "portrait/%s";
    public static String portraitUpload = "user/%s/portrait";
    public static String login = "login";
    public static String register = "register";
    public static String verifyCode = "verifyCode";
    public static String registerCode = "registerCode";
    public static String bindCellphone = "bindCellphone";
}
