/*
 * Gives typed access to the views of the rating dialog layout. inflate builds the layout and
 * passes its root to bind, which looks up 17 child views by id in a fixed order. bind hands them
 * with the root to the constructor only when none is missing. A lookup that returns null ends the
 * chain and throws NullPointerException naming that view's resource, so a partly filled binding is
 * never returned.
 */
package ui.rate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import app.rate.RateIds;
import app.rate.RateLayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Only the three-argument inflate exists here, so callers always choose the parent and the attach
 * flag themselves.
 */
public final class RateDialogBinding implements ViewBinding {
    /**
     * Outermost view of the dialog layout, cast to ConstraintLayout in bind and returned by
     * getRoot.
     */
    public final ConstraintLayout root;
    public final RadioButton answer1;
    public final RadioButton answer2;
    public final RadioButton answer3;
    public final AppCompatButton centerButton;
    public final LinearLayout container;
    public final AppCompatButton endButton;
    public final ImageView headerImage;
    public final LottieAnimationView lottie;
    public final AppCompatImageView rate1;
    public final AppCompatImageView rate2;
    public final AppCompatImageView rate3;
    public final AppCompatImageView rate4;
    public final AppCompatImageView rate5;
    public final TextView rateDesc;
    public final TextView rateTitle;
    public final AppCompatButton startButton;
    /**
     * The answer radio buttons and this RadioGroup are each looked up separately from root. bind
     * checks only that each one exists below root, not that answer1 to answer3 sit inside
     * surveyContainer.
     */
    public final RadioGroup surveyContainer;

    /**
     * Copies the references without null checks. bind calls it only after all 17 lookups have
     * succeeded.
     */
    public RateDialogBinding(ConstraintLayout root, RadioButton answer1, RadioButton answer2, RadioButton answer3, AppCompatButton centerButton, LinearLayout container, AppCompatButton endButton, ImageView headerImage, LottieAnimationView lottie, AppCompatImageView rate1, AppCompatImageView rate2, AppCompatImageView rate3, AppCompatImageView rate4, AppCompatImageView rate5, TextView rateDesc, TextView rateTitle, AppCompatButton startButton, RadioGroup surveyContainer) {
        this.root = root;
        this.answer1 = answer1;
        this.answer2 = answer2;
        this.answer3 = answer3;
        this.centerButton = centerButton;
        this.container = container;
        this.endButton = endButton;
        this.headerImage = headerImage;
        this.lottie = lottie;
        this.rate1 = rate1;
        this.rate2 = rate2;
        this.rate3 = rate3;
        this.rate4 = rate4;
        this.rate5 = rate5;
        this.rateDesc = rateDesc;
        this.rateTitle = rateTitle;
        this.startButton = startButton;
        this.surveyContainer = surveyContainer;
    }

    /**
     * Implements ViewBinding.getRoot with the narrower ConstraintLayout type, so callers need no
     * cast.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is then called on it
     * directly.
     */
    @NonNull
    public static RateDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the dialog's own root rather than parent.
        // A non-null parent still supplies layout params for that root, and attaching is then done
        // by hand.
        View view = inflater.inflate(RateLayoutIds.dijitalelma_dialog_rate, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // Every id check is left to bind, so inflating a layout that lacks one of these views
        // fails there.
        return RateDialogBinding.bind(view);
    }

    /**
     * id is set before each lookup and left unchanged after a miss, so the throw names the first
     * absent view in this order. For example, with answer1 through centerButton present and
     * container absent, control falls to the bottom with id holding RateIds.container, and the
     * message carries that name.
     */
    @NonNull
    public static RateDialogBinding bind(@NonNull View root) {
        int id = RateIds.answer_1;
        RadioButton answer1 = ViewBindings.findChildViewById(root, id);
        if (answer1 != null) {
            id = RateIds.answer_2;
            RadioButton answer2 = ViewBindings.findChildViewById(root, id);
            if (answer2 != null) {
                id = RateIds.answer_3;
                RadioButton answer3 = ViewBindings.findChildViewById(root, id);
                if (answer3 != null) {
                    id = RateIds.center_button;
                    AppCompatButton centerButton = ViewBindings.findChildViewById(root, id);
                    if (centerButton != null) {
                        id = RateIds.container;
                        LinearLayout container = ViewBindings.findChildViewById(root, id);
                        if (container != null) {
                            id = RateIds.end_button;
                            AppCompatButton endButton = ViewBindings.findChildViewById(root, id);
                            if (endButton != null) {
                                id = RateIds.header_image;
                                ImageView headerImage = ViewBindings.findChildViewById(root, id);
                                if (headerImage != null) {
                                    id = RateIds.lottie;
                                    // The generic lookup is cast on assignment, so the view under
                                    // this id must be a LottieAnimationView. Another view class
                                    // here throws ClassCastException rather than the missing-view
                                    // error.
                                    LottieAnimationView lottie = ViewBindings.findChildViewById(root, id);
                                    if (lottie != null) {
                                        id = RateIds.rate_1;
                                        // The views found under rate_1 to rate_5 must be
                                        // AppCompatImageView instances at run time for these
                                        // assignments to succeed.
                                        AppCompatImageView rate1 = ViewBindings.findChildViewById(root, id);
                                        if (rate1 != null) {
                                            id = RateIds.rate_2;
                                            AppCompatImageView rate2 = ViewBindings.findChildViewById(root, id);
                                            if (rate2 != null) {
                                                id = RateIds.rate_3;
                                                AppCompatImageView rate3 = ViewBindings.findChildViewById(root, id);
                                                if (rate3 != null) {
                                                    id = RateIds.rate_4;
                                                    AppCompatImageView rate4 = ViewBindings.findChildViewById(root, id);
                                                    if (rate4 != null) {
                                                        id = RateIds.rate_5;
                                                        AppCompatImageView rate5 = ViewBindings.findChildViewById(root, id);
                                                        if (rate5 != null) {
                                                            id = RateIds.rate_desc;
                                                            TextView rateDesc = ViewBindings.findChildViewById(root, id);
                                                            if (rateDesc != null) {
                                                                id = RateIds.rate_title;
                                                                TextView rateTitle = ViewBindings.findChildViewById(root, id);
                                                                if (rateTitle != null) {
                                                                    id = RateIds.start_button;
                                                                    AppCompatButton startButton = ViewBindings.findChildViewById(root, id);
                                                                    if (startButton != null) {
                                                                        id = RateIds.survey_container;
                                                                        RadioGroup surveyContainer = ViewBindings.findChildViewById(root, id);
                                                                        if (surveyContainer != null) {
                                                                            // Reached only with all 17 views found. The cast of
                                                                            // root to ConstraintLayout throws ClassCastException
                                                                            // if the tree's top view is of another type.
                                                                            return new RateDialogBinding((ConstraintLayout)root, answer1, answer2, answer3, centerButton, container, endButton, headerImage, lottie, rate1, rate2, rate3, rate4, rate5, rateDesc, rateTitle, startButton, surveyContainer);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any failed level falls through to here. getResourceName converts id to a
        // package:type/entry name for the message, so it names the missing view instead of a raw
        // integer.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
