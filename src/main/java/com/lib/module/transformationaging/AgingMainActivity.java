package com.lib.module.transformationaging;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.os.BundleCompat;
import base.BaseActivity;
import com.helper.ads.library.core.utils.ConfigKeys;

/**
 * Hosts the "make me old" graph (pick → face and filter → review → compare → save/share). It keeps
 * what the screens hand on: the ad keys it was started with, the photo before the filter and the
 * uri of the filtered result.
 */
public class AgingMainActivity extends BaseActivity {

    @Nullable
    private ConfigKeys configKeys;
    @Nullable
    private Bitmap sourceImage;
    @Nullable
    private String finalImageUri;

    public static void start(Activity activity, @Nullable ConfigKeys configKeys) {
        activity.startActivity(new Intent(activity, AgingMainActivity.class).putExtra(ConfigKeys.extraKey(), configKeys));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            configKeys = BundleCompat.getParcelable(extras, ConfigKeys.extraKey(), ConfigKeys.class);
        }
        setContentView(R.layout.aging_activity_main);
    }

    @Nullable
    public ConfigKeys getConfigKeys() {
        return configKeys;
    }

    /** The photo as it was before the filter, shown as "before" on the compare screen. */
    @Nullable
    public Object getSourceImage() {
        return sourceImage;
    }

    public void setSourceImage(Bitmap bitmap) {
        sourceImage = bitmap;
    }

    @Nullable
    public String getFinalImageUri() {
        return finalImageUri;
    }

    public void setFinalImageUri(@Nullable String uri) {
        finalImageUri = uri;
    }
}
