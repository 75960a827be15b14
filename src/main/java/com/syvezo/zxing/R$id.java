/*
 * Maps names to fixed int identifiers, the last three written in hex rather than decimal.
 */
package com.syvezo.zxing;

/**
 * All fields are compile-time constants inlined into the classes that read them, so a changed
 * value needs each such class recompiled; nothing checks that two names hold different numbers.
 */
public final class R$id {
    public static final int viewfinder_view = 2131559000;
    public static final int contents_text_view = 2131559003;
    public static final int status_view = 2131559006;
    public static final int auto_focus = 2131558400;
    public static final int decode = 2131558401;
    public static final int decode_succeeded = 2131558403;
    public static final int quit = 2131558407;
    public static final int result_view = 2131559001;
    public static final int decode_failed = 2131558402;
    public static final int launch_product_query = 2131558406;
    public static final int restart_preview = 2131558408;
    public static final int preview_view = 2131558999;
    public static final int search_book_contents_failed = 2131558410;
    public static final int return_scan_result = 2131558409;
    public static final int encode_failed = 2131558404;
    public static final int encode_succeeded = 2131558405;
    /**
     * The hex literals below are plain int constants like the rest; the base changes neither their
     * type nor their meaning.
     */
    public static final int search_book_contents_succeeded = 2131558411;
    
	/** 图片 */
	public static final int barcode_image_view = 0x7f0d025a;
	/** 补充内容 */
	public static final int contents_supplement_text_view = 0x7f0d025c;
	/** 结果按钮 */
	public static final int result_button_view = 0x7f0d025d;
}
