/*
 * Binds an item layout whose root is a CardView holding five views looked up by id: btnBack,
 * image, img_top_active, name and tv_back. Only the three-argument inflate exists, so callers
 * always supply the parent and the attach flag. inflate inflates detached, optionally adds the
 * root to parent, and calls bind, which returns the binding or throws naming the first id not
 * found.
 */
package app.zalvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zalvono.Ids;
import zalvono.Layouts;

public final class ZalvoNoItemBinding implements ViewBinding {
    public final CardView rootView;
    public final LinearLayout btnBack;
    public final ImageView image;
    public final ImageView imgTopActive;
    public final TextView name;
    public final TextView tvBack;

    public ZalvoNoItemBinding(CardView rootView, LinearLayout btnBack, ImageView image, ImageView imgTopActive, TextView name, TextView tvBack) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.image = image;
        this.imgTopActive = imgTopActive;
        this.name = name;
        this.tvBack = tvBack;
    }

    @Override
    public CardView getRoot() {
        return this.rootView;
    }

    /**
     * With attachToParent false, the returned root is not yet in parent; the caller adds it later.
     */
    public static ZalvoNoItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is used for layout parameters only; attachment happens through addView below.
        View root = inflater.inflate(Layouts.background_remover_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ZalvoNoItemBinding bind(View rootView) {
        // Lookups run in the order btnBack, image, img_top_active, name, tv_back, and id is
        // updated before each one.
        int id = Ids.btnBack;
        LinearLayout btnBack = ViewBindings.findChildViewById(rootView, id);
        if (btnBack != null) {
            id = Ids.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image != null) {
                id = Ids.img_top_active;
                ImageView imgTopActive = ViewBindings.findChildViewById(rootView, id);
                if (imgTopActive != null) {
                    id = Ids.name;
                    TextView name = ViewBindings.findChildViewById(rootView, id);
                    if (name != null) {
                        id = Ids.tv_back;
                        TextView tvBack = ViewBindings.findChildViewById(rootView, id);
                        if (tvBack != null) {
                            // The inflated root must be a CardView, or this cast throws
                            // ClassCastException.
                            return new ZalvoNoItemBinding((CardView) rootView, btnBack, image, imgTopActive, name, tvBack);
                        }
                    }
                }
            }
        }
        // Example: if img_top_active is missing, id still equals Ids.img_top_active, and its
        // resource name is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
