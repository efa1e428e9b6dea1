/*
 * Layout resource ids kept as public static ints, each with package byte 0x7f and type byte 0x0d,
 * for passing to inflation calls such as LayoutInflater.inflate or Activity.setContentView. The
 * fields are not final, so readers get the value at runtime, and a reassignment changes which
 * layout later inflations load.
 */
package app.main;

public abstract class LayoutResources {
    /**
     * Entries rise in listed order from activity_app_gallery at 0x7f0d001d to
     * layout_tutorial_onboarding_page at 0x7f0d00d2.
     */
    public static int activity_app_gallery = 0x7f0d001d;
    public static int activity_image_generation_main = 0x7f0d001f;
    public static int activity_main = 0x7f0d0020;
    public static int activity_operation = 0x7f0d0023;
    public static int activity_settings = 0x7f0d0024;
    public static int activity_splash = 0x7f0d0025;
    /**
     * dialog_ and fragment_ entries are ordinary layout ids; the prefix does not change how they
     * are looked up.
     */
    public static int dialog_fragment_app_exit = 0x7f0d0076;
    public static int dialog_promo_code = 0x7f0d0077;
    public static int drawer_header = 0x7f0d007d;
    public static int fragment_app_gallery_bottom_sheet = 0x7f0d009c;
    public static int fragment_category = 0x7f0d00a1;
    public static int fragment_home = 0x7f0d00a2;
    public static int fragment_image_generation_info_dialog = 0x7f0d00a3;
    public static int fragment_image_generation_language_pack_dialog = 0x7f0d00a4;
    public static int fragment_image_generation_request = 0x7f0d00a5;
    public static int fragment_image_generation_response = 0x7f0d00a6;
    public static int fragment_internal_gallery_bottom_sheet = 0x7f0d00a7;
    public static int fragment_loading = 0x7f0d00a8;
    public static int fragment_preview = 0x7f0d00ac;
    public static int fragment_result = 0x7f0d00ad;
    public static int fragment_selection = 0x7f0d00ae;
    public static int fragment_selection_bottom_sheet = 0x7f0d00af;
    public static int image_generation_view_paywall_progress = 0x7f0d00bf;
    public static int layout_big_adapter_item = 0x7f0d00c3;
    public static int layout_dialog_app_rewarded = 0x7f0d00c4;
    public static int layout_home_module_item = 0x7f0d00c5;
    public static int layout_item_app_gallery = 0x7f0d00c6;
    public static int layout_item_category = 0x7f0d00c7;
    public static int layout_item_filter = 0x7f0d00c8;
    public static int layout_item_image_generation_size = 0x7f0d00c9;
    public static int layout_item_image_generation_style = 0x7f0d00ca;
    public static int layout_item_small = 0x7f0d00cb;
    public static int layout_master_recycler_item = 0x7f0d00cc;
    public static int layout_native_ad_custom_large = 0x7f0d00cd;
    public static int layout_popup_report = 0x7f0d00ce;
    public static int layout_small_adapter_item = 0x7f0d00cf;
    /**
     * The three layout_tutorial_onboarding_ entries hold consecutive ids 0x7f0d00d0 to 0x7f0d00d2
     * only because the table assigned them so; derive none by adding an offset to another.
     */
    public static int layout_tutorial_onboarding_background_container = 0x7f0d00d0;
    public static int layout_tutorial_onboarding_foreground = 0x7f0d00d1;
    public static int layout_tutorial_onboarding_page = 0x7f0d00d2;
}
