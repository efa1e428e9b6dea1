/*
 * Color resource ids stored as public static ints for the Android Resources API. Every entry
 * shares the 0x7f06 prefix, so the type byte 0x06 places them all under one resource type.
 */
package app.main;

/**
 * Abstract with only static fields, so it is used through the class name and cannot be
 * instantiated directly.
 */
public abstract class ColorResources {
    public static int color_black = 0x7f060083;
    public static int color_black_20 = 0x7f060084;
    public static int color_black_80 = 0x7f060085;
    public static int color_gray = 0x7f060086;
    public static int color_gray_dark = 0x7f060087;
    public static int color_gray_light = 0x7f060088;
    public static int color_green = 0x7f060089;
    public static int color_green_2 = 0x7f06008a;
    public static int color_transparent = 0x7f06008b;
    public static int color_white = 0x7f06008c;
    public static int color_white_10 = 0x7f06008d;
    public static int color_white_20 = 0x7f06008e;
    public static int color_white_40 = 0x7f06008f;
    public static int color_white_5 = 0x7f060090;
    public static int color_white_60 = 0x7f060091;
    public static int green = 0x7f0600dc;
    public static int selector_button_text_color = 0x7f0603ee;
}
