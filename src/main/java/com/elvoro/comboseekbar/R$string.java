/*
 * Holds a single generated integer resource id for the app name string.
 */
package com.elvoro.comboseekbar;

public final class R$string {
    public static final int app_name = 0x7f0a00b1;
}
