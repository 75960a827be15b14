/*
 * Names two dimension identifiers as fixed int constants for lookup by name.
 */
package com.syvezo.zxing;

public final class R$dimen {
    public static final int half_padding = 2131492872;
    public static final int standard_padding = 2131492871;
}
