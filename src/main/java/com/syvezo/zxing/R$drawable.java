/*
 * Holds one fixed int identifier for the launcher icon drawable.
 */
package com.syvezo.zxing;

public final class R$drawable {
    public static final int launcher_icon = 2130837657;
}
