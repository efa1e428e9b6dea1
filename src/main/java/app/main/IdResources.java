/*
 * View and other id-type resource ids stored as public static ints, all with package byte 0x7f and
 * type byte 0x0a. Values rise strictly in the listed order from 0x7f0a0056 to 0x7f0a061c, so no
 * two entries share an id. As in the other resource classes the fields are not final: they are
 * read at runtime, cannot be switch case labels, and a reassignment changes what later lookups
 * resolve.
 */
package app.main;

public abstract class IdResources {
    /**
     * The action_ entries take the lowest ids here, 0x7f0a0056 to 0x7f0a0068. Each name pairs two
     * other entries of this class; for example homeFragment is 0x7f0a0282 and categoryFragment is
     * 0x7f0a0173.
     */
    public static int action_homeFragment_to_categoryFragment = 0x7f0a0056;
    /**
     * Both image-generation actions start from imageGenerationRequestFragment (0x7f0a02bf) and end
     * at imageGenerationInformationDialogFragment (0x7f0a02be) or imageGenerationResultFragment
     * (0x7f0a02c0), which are all entries of this class.
     */
    public static int action_imageGenerationRequestFragment_to_imageGenerationInformationDialogFragment = 0x7f0a0058;
    public static int action_imageGenerationRequestFragment_to_imageGenerationResultFragment = 0x7f0a0059;
    /**
     * draraRix names are used as they stand. The named endpoints are draraRixLoadingFragment at
     * 0x7f0a04d0, draraRixResultFragment at 0x7f0a04d1 and selectionFragment at 0x7f0a0535.
     */
    public static int action_draraRixLoadingFragment_to_draraRixResultFragment = 0x7f0a0066;
    /**
     * previewFragment at 0x7f0a04dc and selectionFragment complete the endpoints named by the last
     * two action entries.
     */
    public static int action_previewFragment_to_selectionFragment = 0x7f0a0067;
    public static int action_selectionFragment_to_draraRixLoadingFragment = 0x7f0a0068;
    /**
     * The ad_ entries share a prefix and fall between 0x7f0a0075 and 0x7f0a008a; as with every
     * entry here, each is only an int id.
     */
    public static int ad_container = 0x7f0a0075;
    public static int ad_img = 0x7f0a007d;
    public static int ad_layout = 0x7f0a007e;
    public static int ad_marker = 0x7f0a0080;
    public static int ad_options = 0x7f0a0081;
    public static int ad_txt_desc = 0x7f0a0089;
    public static int ad_txt_title = 0x7f0a008a;
    /**
     * app_fragment_container (0x7f0a00c5) and app_nav_graph_xml (0x7f0a00c8) share a prefix, as do
     * home_nav_graph_xml next to homeFragment and image_generation_nav_graph_xml next to
     * image_generation_fragment_container.
     */
    public static int app_fragment_container = 0x7f0a00c5;
    public static int app_nav_graph_xml = 0x7f0a00c8;
    /**
     * The btn_ entries hold ids 0x7f0a0129 through 0x7f0a0150, in name order.
     */
    public static int btn_action = 0x7f0a0129;
    public static int btn_add_reference_image = 0x7f0a012b;
    public static int btn_back = 0x7f0a012d;
    public static int btn_close = 0x7f0a012f;
    public static int btn_download = 0x7f0a0137;
    public static int btn_explore = 0x7f0a0139;
    public static int btn_go = 0x7f0a013b;
    public static int btn_info = 0x7f0a013e;
    public static int btn_inspire_me = 0x7f0a013f;
    public static int btn_logo = 0x7f0a0140;
    public static int btn_no = 0x7f0a0142;
    public static int btn_start = 0x7f0a0149;
    public static int btn_temp = 0x7f0a014b;
    public static int btn_text_to_image = 0x7f0a014c;
    public static int btn_watch = 0x7f0a014e;
    public static int btn_yes = 0x7f0a0150;
    /**
     * Generic names such as card, container, img, layout, root and txt can appear in many layouts.
     * findViewById searches only one view hierarchy and returns the first match, so an id needs to
     * be unique only within the hierarchy being searched.
     */
    public static int card = 0x7f0a0168;
    public static int categoryFragment = 0x7f0a0173;
    public static int container = 0x7f0a01a1;
    public static int download_status = 0x7f0a01ce;
    public static int drawer = 0x7f0a01d7;
    public static int drawer_body_bottom = 0x7f0a01d8;
    public static int drawer_body_top = 0x7f0a01d9;
    public static int et_promo_code = 0x7f0a01f0;
    public static int et_prompt = 0x7f0a01f1;
    public static int homeFragment = 0x7f0a0282;
    public static int home_nav_graph_xml = 0x7f0a0283;
    public static int ic_close = 0x7f0a02af;
    public static int imageGenerationInformationDialogFragment = 0x7f0a02be;
    public static int imageGenerationRequestFragment = 0x7f0a02bf;
    public static int imageGenerationResultFragment = 0x7f0a02c0;
    public static int image_generation_fragment_container = 0x7f0a02c4;
    public static int image_generation_nav_graph_xml = 0x7f0a02c5;
    /**
     * The img_ entries run from 0x7f0a02c7 to 0x7f0a02ff, and img itself takes the lowest of them.
     */
    public static int img = 0x7f0a02c7;
    public static int img_arrow_select_size = 0x7f0a02ce;
    public static int img_back = 0x7f0a02cf;
    public static int img_bg = 0x7f0a02d3;
    public static int img_cancel = 0x7f0a02d8;
    public static int img_close = 0x7f0a02da;
    public static int img_container = 0x7f0a02dc;
    public static int img_delete = 0x7f0a02dd;
    public static int img_download_to_pictures = 0x7f0a02de;
    public static int img_drawer = 0x7f0a02df;
    public static int img_exit_top = 0x7f0a02e2;
    public static int img_front = 0x7f0a02e3;
    public static int img_logo = 0x7f0a02eb;
    public static int img_report = 0x7f0a02f1;
    public static int img_save_to_internal = 0x7f0a02f8;
    public static int img_selected = 0x7f0a02f9;
    public static int img_share = 0x7f0a02fa;
    public static int img_temp = 0x7f0a02fb;
    public static int img_user_input = 0x7f0a02ff;
    public static int indicator = 0x7f0a0305;
    /**
     * layout_ entries run from 0x7f0a0319 to 0x7f0a033c; despite the prefix they are id-type
     * values, not layout resources.
     */
    public static int layout = 0x7f0a0319;
    public static int layout_ad_consent = 0x7f0a031b;
    public static int layout_add_reference_image = 0x7f0a031c;
    public static int layout_ads = 0x7f0a031d;
    public static int layout_downloaded = 0x7f0a0322;
    public static int layout_downloading = 0x7f0a0323;
    public static int layout_exit = 0x7f0a0326;
    public static int layout_generate = 0x7f0a0327;
    public static int layout_images = 0x7f0a0328;
    public static int layout_img_container = 0x7f0a0329;
    public static int layout_inside = 0x7f0a032a;
    public static int layout_loading = 0x7f0a032b;
    public static int layout_no_content = 0x7f0a032c;
    public static int layout_notification = 0x7f0a032d;
    public static int layout_options = 0x7f0a032e;
    public static int layout_premium = 0x7f0a0331;
    public static int layout_progress = 0x7f0a0332;
    public static int layout_promo_code = 0x7f0a0333;
    public static int layout_scroll_content = 0x7f0a0335;
    public static int layout_select_size = 0x7f0a0337;
    public static int layout_subs_toolbar = 0x7f0a033a;
    public static int layout_upload_image = 0x7f0a033c;
    /**
     * The four lottie entries hold 0x7f0a035d to 0x7f0a0361, with 0x7f0a035f not used by any entry
     * in this class.
     */
    public static int lottie = 0x7f0a035d;
    public static int lottie_completed = 0x7f0a035e;
    public static int lottie_loading = 0x7f0a0360;
    public static int lottie_progress = 0x7f0a0361;
    public static int main = 0x7f0a0364;
    public static int media_container = 0x7f0a043a;
    public static int page_content = 0x7f0a04b6;
    public static int photo_animate_fragment_container = 0x7f0a04ce;
    public static int draraRixLoadingFragment = 0x7f0a04d0;
    public static int draraRixResultFragment = 0x7f0a04d1;
    public static int previewFragment = 0x7f0a04dc;
    public static int progress = 0x7f0a04e1;
    /**
     * The recycler_ entries run from 0x7f0a04f4 to 0x7f0a04fd, and recycler_master_p1 and
     * recycler_master_p2 are adjacent at 0x7f0a04f8 and 0x7f0a04f9.
     */
    public static int recycler = 0x7f0a04f4;
    public static int recycler_big = 0x7f0a04f6;
    public static int recycler_filter = 0x7f0a04f7;
    public static int recycler_master_p1 = 0x7f0a04f8;
    public static int recycler_master_p2 = 0x7f0a04f9;
    public static int recycler_size = 0x7f0a04fa;
    public static int recycler_style = 0x7f0a04fb;
    public static int recycler_view = 0x7f0a04fd;
    public static int root = 0x7f0a050c;
    public static int scroll = 0x7f0a051c;
    public static int selectionFragment = 0x7f0a0535;
    /**
     * The shimmer_ entries take four consecutive ids, 0x7f0a0540 to 0x7f0a0543, but each is still
     * read by its own field.
     */
    public static int shimmer_big_items = 0x7f0a0540;
    public static int shimmer_category = 0x7f0a0541;
    public static int shimmer_master = 0x7f0a0542;
    public static int shimmer_master_p2 = 0x7f0a0543;
    /**
     * switch_notification precedes the switcher_ block. That block holds consecutive ids
     * 0x7f0a0585 to 0x7f0a058b.
     */
    public static int switch_notification = 0x7f0a0584;
    public static int switcher = 0x7f0a0585;
    public static int switcher_big_items = 0x7f0a0586;
    public static int switcher_category = 0x7f0a0587;
    public static int switcher_generate = 0x7f0a0588;
    public static int switcher_images = 0x7f0a0589;
    public static int switcher_master_p1 = 0x7f0a058a;
    public static int switcher_master_p2 = 0x7f0a058b;
    public static int toolbar = 0x7f0a05b5;
    /**
     * The txt_ entries form the largest prefix group, from 0x7f0a05cd to 0x7f0a060b.
     */
    public static int txt = 0x7f0a05cd;
    public static int txt_ad_consent = 0x7f0a05d7;
    public static int txt_all = 0x7f0a05da;
    public static int txt_all_p2 = 0x7f0a05db;
    public static int txt_app_name = 0x7f0a05dc;
    public static int txt_are_you_sure = 0x7f0a05dd;
    public static int txt_category = 0x7f0a05df;
    public static int txt_category_p2 = 0x7f0a05e0;
    public static int txt_choose_an_action = 0x7f0a05e1;
    public static int txt_delete = 0x7f0a05e2;
    public static int txt_desc = 0x7f0a05e4;
    public static int txt_download = 0x7f0a05e5;
    public static int txt_enter_description = 0x7f0a05e6;
    public static int txt_got_it = 0x7f0a05e8;
    public static int txt_header = 0x7f0a05e9;
    public static int txt_licences = 0x7f0a05ec;
    public static int txt_loading = 0x7f0a05ed;
    public static int txt_loading_percent = 0x7f0a05ee;
    public static int txt_no = 0x7f0a05f0;
    public static int txt_no_content = 0x7f0a05f1;
    public static int txt_no_content_2 = 0x7f0a05f2;
    public static int txt_notification = 0x7f0a05f3;
    public static int txt_pick_camera = 0x7f0a05f4;
    public static int txt_pick_gallery = 0x7f0a05f5;
    public static int txt_premium = 0x7f0a05f8;
    public static int txt_progress = 0x7f0a05f9;
    public static int txt_promo_code = 0x7f0a05fb;
    public static int txt_rate = 0x7f0a05fc;
    public static int txt_select_size = 0x7f0a0600;
    public static int txt_select_style = 0x7f0a0601;
    public static int txt_share = 0x7f0a0602;
    public static int txt_status = 0x7f0a0603;
    public static int txt_subs_management = 0x7f0a0604;
    public static int txt_timer = 0x7f0a0606;
    public static int txt_title = 0x7f0a0607;
    public static int txt_toolbar_title = 0x7f0a0608;
    public static int txt_yes = 0x7f0a060b;
    /**
     * view_divider holds the highest id in this class, 0x7f0a061c.
     */
    public static int view_divider = 0x7f0a061c;
}
