/*
 * Holds one fixed int identifier for the default status message.
 */
package com.syvezo.zxing;

public final class R$string {
    public static final int msg_default_status = 2131361996;
}
