/*
 * Wraps a layout whose root view is itself the CropImageView. inflate builds the layout without
 * attaching it, optionally adds it to parent, and hands it to bind, which casts the root and
 * stores it in both fields.
 */
package app.zalvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.canhub.cropper.CropImageView;

import androidx.viewbinding.ViewBinding;

import zalvono.Layouts;

public final class CropImageActivityBinding implements ViewBinding {
    public final CropImageView cropImageView;
    public final CropImageView rootView;

    public CropImageActivityBinding(CropImageView rootView, CropImageView cropImageView) {
        this.rootView = rootView;
        this.cropImageView = cropImageView;
    }

    @Override
    public CropImageView getRoot() {
        return this.rootView;
    }

    public static CropImageActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CropImageActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; when attachToParent is true, parent must be non-null
        // because addView is called on it directly.
        View root = inflater.inflate(Layouts.background_remover_crop_image_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CropImageActivityBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root of any other type fails here with ClassCastException rather than at the null
        // check above.
        CropImageView cropImageView = (CropImageView) rootView;
        return new CropImageActivityBinding(cropImageView, cropImageView);
    }
}
