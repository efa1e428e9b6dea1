/*
 * Gives typed access to the views of one big adapter item layout. inflate creates the view tree
 * and hands its root to bind, which looks up four required child views in a fixed order. bind
 * builds the binding only when all four are present; otherwise it throws with the resource name of
 * the first missing id. getRoot returns the root ConstraintLayout the views were found under.
 */
package app.ui.binding;

import app.main.IdResources;
import app.main.LayoutResources;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

// binding implementation for layout_big_adapter_item.xml
public final class BigAdapterItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatTextView btnGo;
    public final ImageView image;
    public final ConstraintLayout layoutImgContainer;
    public final TextView txtTitle;

    /**
     * Stores the views as given without checking them; bind calls this only after every lookup has
     * returned non-null.
     */
    public BigAdapterItemBinding(ConstraintLayout rootView, AppCompatTextView btnGo, ImageView image, ConstraintLayout layoutImgContainer, TextView txtTitle) {
        this.rootView = rootView;
        this.btnGo = btnGo;
        this.image = image;
        this.layoutImgContainer = layoutImgContainer;
        this.txtTitle = txtTitle;
    }

    /**
     * Each lookup runs only after the previous one succeeded, so id always ends up naming the view
     * that stopped the chain. The cast of rootView to ConstraintLayout throws ClassCastException
     * if the layout root is another type.
     */
    public static BigAdapterItemBinding bind(View rootView) {
        // id holds the first view that could not be found
        int id;
        id = IdResources.btn_go;
        AppCompatTextView btnGo = ViewBindings.findChildViewById(rootView, id);
        if (btnGo != null) {
            id = IdResources.img;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image != null) {
                id = IdResources.layout_img_container;
                ConstraintLayout layoutImgContainer = ViewBindings.findChildViewById(rootView, id);
                if (layoutImgContainer != null) {
                    id = IdResources.txt_title;
                    TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
                    if (txtTitle != null) {
                        return new BigAdapterItemBinding((ConstraintLayout) rootView, btnGo, image,
                            layoutImgContainer, txtTitle);
                    }
                }
            }
        }
        // Example: if btn_go and img are found but layout_img_container is not, id still holds
        // IdResources.layout_img_container here, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with attachToRoot false so the returned View is the layout's own root, then adds it
     * by hand; parent must be non-null when attachToParent is true.
     */
    public static BigAdapterItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutResources.layout_big_adapter_item, parent, false);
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
