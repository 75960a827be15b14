/*
 * Maps color names to fixed int identifiers; nothing here runs or is computed at run time.
 */
package com.syvezo.zxing;

/**
 * Each field is a compile-time constant, so classes that read it get the number copied in when
 * they compile; after a value changes here, each such class must be recompiled or it keeps the old
 * number.
 */
public final class R$color {
    public static final int possible_result_points = 2131165225;
    public static final int result_view = 2131165230;
    public static final int viewfinder_frame = 2131165241;
    public static final int viewfinder_mask = 2131165243;
    public static final int contents_text = 2131165221;
    public static final int help_view = 2131165224;
    public static final int result_image_border = 2131165226;
    public static final int result_points = 2131165228;
    public static final int result_text = 2131165229;
    public static final int sbc_header_text = 2131165231;
    public static final int sbc_header_view = 2131165232;
    public static final int sbc_list_item = 2131165233;
    public static final int sbc_page_number_text = 2131165235;
    public static final int sbc_snippet_text = 2131165236;
    public static final int share_text = 2131165237;
    public static final int share_view = 2131165238;
    public static final int status_text = 2131165240;
    /**
     * Values do not follow declaration order, as status_view is one less than status_text above
     * it, so refer to names and never assume a sequence.
     */
    public static final int status_view = 2131165239;
    public static final int viewfinder_laser = 2131165242;
    public static final int encode_view = 2131165222;
    public static final int help_button_view = 2131165223;
    public static final int result_minor_text = 2131165227;
    public static final int sbc_layout_view = 2131165234;
}
