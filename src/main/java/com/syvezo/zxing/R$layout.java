/*
 * Holds the single fixed int identifier for the capture layout.
 */
package com.syvezo.zxing;

public final class R$layout {
    public static final int capture = 2130903149;
}
