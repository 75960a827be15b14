/*
 * Three placement choices for a drawable's bounds around its anchor point.
 */
package com.syvezo.common.utils;

/**
 * Where CommonUtils.alignDrawable puts a drawable's bounds relative to its point.
 */
public enum DrawableAlign {
    CENTER, CENTER_BOTTOM, TOP
}
