/*
 * Axis choices for repeating a background image: horizontal, vertical or both.
 */
package com.syvezo.common.utils;

/**
 * The axes along which CommonUtils.tileBackground repeats an image.
 */
public enum TileDirection {
    X, Y, XY
}
