/*
 * Drawable resource ids held as public static ints in the Android 0xPPTTEEEE layout. Every entry
 * here shares package byte 0x7f and type byte 0x08. An id has meaning only when passed to a
 * drawable lookup such as Resources.getDrawable or setImageResource, which resolves it against the
 * packaged resource table. The fields are not final, so they are not compile-time constants: javac
 * reads them at runtime instead of inlining them, and they cannot be switch case labels. An int
 * that does not match the packaged table makes the lookup throw Resources.NotFoundException or
 * return a different drawable.
 */
package app.main;

/**
 * Only static members and no instances, so every reader shares the same field values.
 */
public abstract class DrawableResources {
    /**
     * The low 16 bits carry the entry index within the drawable type. For backgroundchanger that
     * is 0x0110, entry 272.
     */
    public static int backgroundchanger = 0x7f080110;
    /**
     * Each field is writable, so an assignment anywhere changes what every later reader passes to
     * the lookup.
     */
    public static int bg_add_a_photo_dash = 0x7f080112;
    public static int bg_ai_photo_generator_button_bg = 0x7f080113;
    public static int bg_btn_go = 0x7f080115;
    public static int bg_btn_rewarded_dialog = 0x7f080116;
    public static int bg_credit_count_button = 0x7f080135;
    public static int bg_filter_item_selected = 0x7f080136;
    public static int bg_filter_item_unselected = 0x7f080137;
    public static int bg_item_app_gallery = 0x7f08013a;
    public static int bg_layout_subs = 0x7f08013b;
    public static int bg_layout_upload_image = 0x7f08013c;
    public static int bg_logo = 0x7f08013d;
    public static int bg_navigation_view = 0x7f08013e;
    public static int bg_prompt_description = 0x7f080143;
    public static int bg_rewarded_dialog = 0x7f080144;
    public static int bg_selection_bottom_sheet = 0x7f080145;
    public static int bg_shimmer_item_category = 0x7f080146;
    public static int bg_shimmer_item_master = 0x7f080147;
    public static int bg_shimmer_item_text = 0x7f080148;
    public static int cartoon = 0x7f080178;
    public static int clotheschanger = 0x7f08017b;
    public static int cooltemplate = 0x7f08018f;
    /**
     * Gradient entries load through the same drawable lookup as the icons; only the 0x08 type byte
     * matters, not the name.
     */
    public static int disabled_gradient_10_top_to_bottom = 0x7f0801a4;
    public static int edittext_promo_code_background = 0x7f0801a5;
    public static int exit_dialog_background = 0x7f0801a7;
    public static int exit_dialog_btn_background_no = 0x7f0801a8;
    public static int exit_dialog_btn_background_yes = 0x7f0801a9;
    public static int green_gradient_6_left_to_right = 0x7f080256;
    public static int group1171275535 = 0x7f080257;
    public static int ic_ad_consent = 0x7f08029b;
    public static int ic_add_photo_icon = 0x7f08029c;
    public static int ic_add_reference_img = 0x7f08029d;
    public static int ic_ai_photo_generator_btn_start = 0x7f08029f;
    public static int ic_app_folder_home = 0x7f0802a0;
    public static int ic_app_gallery_drawer = 0x7f0802a1;
    public static int ic_arrow_up = 0x7f0802a4;
    public static int ic_back = 0x7f0802a5;
    public static int ic_background_changer_drawer = 0x7f0802a6;
    public static int ic_black_and_white_drawer = 0x7f0802a7;
    public static int ic_cancel = 0x7f0802ae;
    public static int ic_cartonify_drawer = 0x7f0802af;
    public static int ic_close_ai_photo_generator = 0x7f0802b2;
    public static int ic_close_bottom_sheet = 0x7f0802b3;
    public static int ic_clothes_changer_drawer = 0x7f0802b4;
    public static int ic_cool_templates_drawer = 0x7f0802b6;
    public static int ic_credit = 0x7f0802b7;
    public static int ic_delete_img = 0x7f0802bc;
    public static int ic_download_img = 0x7f0802bd;
    public static int ic_download_result = 0x7f0802be;
    public static int ic_fashion_drawer = 0x7f0802c1;
    public static int ic_gallery = 0x7f0802c5;
    public static int ic_hairstyle_drawer = 0x7f0802c7;
    public static int ic_head_shots_drawer = 0x7f0802c8;
    public static int ic_info = 0x7f0802ca;
    public static int ic_info_ai_photo_generator = 0x7f0802cb;
    public static int ic_inspire_me = 0x7f0802cc;
    /**
     * The launcher background and foreground entries take adjacent ids 0x7f0802ce and 0x7f0802cf,
     * but they are separate resources and each is read through its own field.
     */
    public static int ic_launcher_background = 0x7f0802ce;
    public static int ic_launcher_foreground = 0x7f0802cf;
    public static int ic_licences = 0x7f0802d0;
    public static int ic_logo_home = 0x7f0802d2;
    public static int ic_make_me_old_drawer = 0x7f0802d6;
    public static int ic_no_content = 0x7f0802db;
    public static int ic_notifications_settings = 0x7f0802de;
    public static int ic_photo_animate_drawer = 0x7f0802df;
    public static int ic_pick_camera = 0x7f0802e0;
    public static int ic_pick_gallery = 0x7f0802e1;
    public static int ic_rate = 0x7f0802e3;
    public static int ic_report_dots = 0x7f0802e5;
    /**
     * The six ic_sample_img_ entries hold consecutive ids 0x7f0802e9 to 0x7f0802ee. That is only
     * how the resource table assigned them, so derive none of them by adding an offset to the
     * first; read each field by name.
     */
    public static int ic_sample_img_1 = 0x7f0802e9;
    public static int ic_sample_img_2 = 0x7f0802ea;
    public static int ic_sample_img_3 = 0x7f0802eb;
    public static int ic_sample_img_4 = 0x7f0802ec;
    public static int ic_sample_img_5 = 0x7f0802ed;
    public static int ic_sample_img_6 = 0x7f0802ee;
    public static int ic_save_result = 0x7f0802f1;
    public static int ic_settings = 0x7f0802f4;
    public static int ic_settings_drawer = 0x7f0802f5;
    public static int ic_share_app = 0x7f0802f7;
    public static int ic_share_img = 0x7f0802f8;
    public static int ic_share_result = 0x7f0802f9;
    public static int ic_stars = 0x7f0802fb;
    public static int ic_start_button_generate = 0x7f0802fc;
    /**
     * ic_step_1 and ic_step_2 sit one apart, 0x7f0802fd and 0x7f0802fe, and the same rule holds:
     * take each from its own field.
     */
    public static int ic_step_1 = 0x7f0802fd;
    public static int ic_step_2 = 0x7f0802fe;
    public static int ic_tester_login = 0x7f080305;
    public static int ic_upload = 0x7f08030a;
    public static int ic_various_portrait_drawer = 0x7f08030b;
    public static int ic_warning = 0x7f08030c;
    /**
     * Entries with the image_generation_ prefix occupy 0x7f08031e to 0x7f080333, with the img_
     * entries interleaved after them in alphabetical order of name.
     */
    public static int image_generation_bg_add_reference_image_disabled = 0x7f08031e;
    public static int image_generation_bg_ai_photo_generator_button_bg = 0x7f08031f;
    public static int image_generation_bg_item_style = 0x7f080320;
    public static int image_generation_bg_item_style_selected = 0x7f080321;
    public static int image_generation_bg_step_2_info_screen = 0x7f080322;
    public static int image_generation_divider_generate_button = 0x7f080323;
    public static int image_generation_ic_close_popup = 0x7f080324;
    public static int image_generation_img_subs = 0x7f080331;
    public static int image_generation_language_pack_dialog_background = 0x7f080332;
    public static int image_generation_selector_generate_button = 0x7f080333;
    public static int img_big_item_sample = 0x7f080334;
    public static int img_cross_rewarded = 0x7f080336;
    public static int img_drawer = 0x7f080337;
    public static int img_drawer_premium_background = 0x7f080338;
    public static int img_drawer_premium_end = 0x7f080339;
    public static int img_logo_drawer = 0x7f08033b;
    public static int img_lottie_preview = 0x7f08033c;
    /**
     * The three img_onboarding_page_ entries hold 0x7f080340 to 0x7f080342; each is still its own
     * field, and its order follows the names.
     */
    public static int img_onboarding_page_1 = 0x7f080340;
    public static int img_onboarding_page_2 = 0x7f080341;
    public static int img_onboarding_page_3 = 0x7f080342;
    public static int img_rewarded_in_btn = 0x7f080344;
    public static int img_sample_2 = 0x7f080345;
    public static int img_sample_5 = 0x7f080346;
    public static int img_selected = 0x7f080347;
    public static int img_shimmer_big_item_sample = 0x7f080348;
    public static int img_small_item_sample = 0x7f080349;
    public static int img_splash_logo = 0x7f08034b;
    public static int img_subs = 0x7f08034c;
    public static int img_subs_settings = 0x7f08034d;
    public static int img_window_background = 0x7f08034e;
    public static int layout_native_ad_custom_large_button_background = 0x7f080351;
    public static int makemeold = 0x7f080362;
    public static int native_ad_custom_large_bg_ad_text = 0x7f080433;
    public static int photoanimate = 0x7f080486;
    /**
     * Names are kept as they stand; only the int value is what the lookup uses.
     */
    public static int pre_24_notif_icon = 0x7f080488;
    public static int primary_gradient_10 = 0x7f080497;
    public static int primary_gradient_10_top_to_bottom = 0x7f080498;
    public static int rounded_white_40 = 0x7f0804a0;
    public static int sample_img = 0x7f0804a2;
    public static int sample_img_2 = 0x7f0804a3;
    /**
     * Selector entries share the 0x08 type byte, so they go through the same drawable lookup as
     * plain images.
     */
    public static int selector_button_state = 0x7f0804a8;
    public static int selector_image_generation_add_reference_image_background = 0x7f0804a9;
    public static int top_to_bottom_black_gradient_20 = 0x7f0804b6;
    /**
     * top_to_bottom_green_gradient_20 has the highest id in this class, 0x7f0804b7, and entries
     * rise in listed order from 0x7f080110.
     */
    public static int top_to_bottom_green_gradient_20 = 0x7f0804b7;
}
