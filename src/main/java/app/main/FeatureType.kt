/*
 * Lists the modules offered on the home screen and in the drawer, each with the string resource of
 * its title. The order of the entries is their ordinal.
 */
package app.main

import com.pribevan.photoeditor.photography.R

/** The modules offered as home tiles and drawer entries, with the title each shows. */
enum class FeatureType(val titleResId: Int) {
    CARTOONIFY(R.string.feature_cartoonify),
    PHOTO_ANIMATE(R.string.feature_photo_animate),
    BG_CHANGER(R.string.feature_bg_changer),
    CLOTHES_CHANGER(R.string.feature_clothes_changer),
    COOL_TEMPLATES(R.string.feature_cool_templates),
    MAKE_ME_OLD(R.string.feature_make_me_old),
}
