/*
 * Binds the home module item layout. inflate builds the view tree, and bind finds the Lottie
 * animation view and the category text view under its root and wraps them with that root. A
 * missing view stops binding with a NullPointerException naming the first absent id, checked
 * lottie first, then txt_category.
 */
package app.ui.binding;

import app.main.IdResources;
import app.main.LayoutResources;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

// binding implementation for layout_home_module_item.xml
public final class HomeModuleItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final LottieAnimationView lottie;
    public final TextView txtCategory;

    /**
     * No null checks happen here; only bind guarantees that both views exist.
     */
    public HomeModuleItemBinding(ConstraintLayout rootView, LottieAnimationView lottie, TextView txtCategory) {
        this.rootView = rootView;
        this.lottie = lottie;
        this.txtCategory = txtCategory;
    }

    /**
     * Lookup order matters for the error: if both views are absent, only lottie is reported,
     * because the chain stops at the first failure. rootView must be a ConstraintLayout or the
     * cast throws.
     */
    public static HomeModuleItemBinding bind(View rootView) {
        // id holds the first view that could not be found
        int id;
        id = IdResources.lottie;
        LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
        if (lottie != null) {
            id = IdResources.txt_category;
            TextView txtCategory = ViewBindings.findChildViewById(rootView, id);
            if (txtCategory != null) {
                return new HomeModuleItemBinding((ConstraintLayout) rootView, lottie, txtCategory);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflating with attachToRoot false keeps root as the inflated layout itself, so bind sees the
     * right tree. The manual addView then attaches it, which needs a non-null parent.
     */
    public static HomeModuleItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutResources.layout_home_module_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
