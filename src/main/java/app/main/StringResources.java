/*
 * String resource ids, type byte 0x13 under package 0x7f, held as mutable static ints for
 * Resources.getString. Several names mention lottie, yet each field holds only an id, and the
 * string's contents come from the packaged table.
 */
package app.main;

public abstract class StringResources {
    public static int aboutlibraries = 0x7f130000;
    public static int background_home_lottie = 0x7f130002;
    public static int clothes_changer_home_lottie = 0x7f130005;
    public static int image_generation_language_pack_completed = 0x7f13000e;
    public static int loading = 0x7f130010;
    public static int lottie_premium_drawer = 0x7f130011;
    public static int make_me_old_home_lottie = 0x7f130013;
    public static int onboarding_lottie_progres = 0x7f130016;
    public static int photo_anime_home_lottie = 0x7f130018;
    public static int service_account = 0x7f13001a;
    public static int splash_loading = 0x7f13001b;
    public static int splash_loading_progress = 0x7f13001c;
    public static int transition = 0x7f13001d;
}
