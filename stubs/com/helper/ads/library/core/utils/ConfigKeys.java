// Stand-in for the ad SDK's ConfigKeys: the four remote-config key names (banner, native,
// interstitial, rewarded enable flags) that a screen hands to the ad calls and passes on to the
// next screen as a Parcelable extra under extraKey().
package com.helper.ads.library.core.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfigKeys implements Parcelable {
    private final String bannerEnableKey;
    private final String nativeEnableKey;
    private final String interstitialEnableKey;
    private final String rewardedEnableKey;

    /** The owner (the creating activity) is not kept: only the key names travel. */
    public ConfigKeys(String bannerEnableKey, String nativeEnableKey, String interstitialEnableKey,
                      String rewardedEnableKey, Object owner) {
        this.bannerEnableKey = bannerEnableKey;
        this.nativeEnableKey = nativeEnableKey;
        this.interstitialEnableKey = interstitialEnableKey;
        this.rewardedEnableKey = rewardedEnableKey;
    }

    public String getBannerEnableKey() { return bannerEnableKey; }
    public String getNativeEnableKey() { return nativeEnableKey; }
    public String getInterstitialEnableKey() { return interstitialEnableKey; }
    public String getRewardedEnableKey() { return rewardedEnableKey; }

    /** The intent/bundle key under which screens pass ConfigKeys on. */
    public static String extraKey() { return CREATOR.extraKey(); }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bannerEnableKey);
        dest.writeString(nativeEnableKey);
        dest.writeString(interstitialEnableKey);
        dest.writeString(rewardedEnableKey);
    }

    public static final Creator CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator<ConfigKeys> {
        public String extraKey() { return "configKeys"; }
        public String getExtraKey() { return extraKey(); }
        public String bundleKey() { return extraKey(); }

        @Override
        public ConfigKeys createFromParcel(Parcel in) {
            return new ConfigKeys(in.readString(), in.readString(), in.readString(), in.readString(), null);
        }

        @Override
        public ConfigKeys[] newArray(int size) { return new ConfigKeys[size]; }
    }
}
