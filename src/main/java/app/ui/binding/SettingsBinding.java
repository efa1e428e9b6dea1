/*
 * Inflates the settings screen: a LinearLayout root holding a toolbar, a notification row with a
 * switch, an ad-consent row and several text entries. All of these are exposed as final fields.
 * Both inflate overloads funnel into bind, which finds each child by id in field order and passes
 * them to the constructor in that same order. The root is exposed twice, as rootView and as
 * layoutParent. A layout lacking any looked-up id makes bind throw a NullPointerException naming
 * the first one missing.
 */
package app.ui.binding;

import app.main.IdResources;
import app.main.LayoutResources;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView imgTemp;

  @NonNull
  public final LinearLayout layoutAdConsent;

  @NonNull
  public final ConstraintLayout layoutNotification;

  /**
   * Refers to the same view as rootView; bind assigns it from the root instead of searching by id.
   */
  @NonNull
  public final LinearLayout layoutParent;

  @NonNull
  public final SwitchCompat switchNotification;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final AppCompatTextView txtAdConsent;

  @NonNull
  public final AppCompatTextView txtLicences;

  @NonNull
  public final AppCompatTextView txtNotification;

  @NonNull
  public final AppCompatTextView txtRate;

  @NonNull
  public final AppCompatTextView txtShare;

  @NonNull
  public final AppCompatTextView txtSubsManagement;

  @NonNull
  public final TextView txtToolbarTitle;

  /**
   * Parameter order must match the argument order in bind exactly. Many of them share the type
   * AppCompatTextView, so a swap would still compile and silently bind the wrong text views.
   */
  public SettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView imgTemp, @NonNull LinearLayout layoutAdConsent,
      @NonNull ConstraintLayout layoutNotification, @NonNull LinearLayout layoutParent,
      @NonNull SwitchCompat switchNotification, @NonNull ConstraintLayout toolbar,
      @NonNull AppCompatTextView txtAdConsent, @NonNull AppCompatTextView txtLicences,
      @NonNull AppCompatTextView txtNotification, @NonNull AppCompatTextView txtRate,
      @NonNull AppCompatTextView txtShare, @NonNull AppCompatTextView txtSubsManagement,
      @NonNull TextView txtToolbarTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.imgTemp = imgTemp;
    this.layoutAdConsent = layoutAdConsent;
    this.layoutNotification = layoutNotification;
    this.layoutParent = layoutParent;
    this.switchNotification = switchNotification;
    this.toolbar = toolbar;
    this.txtAdConsent = txtAdConsent;
    this.txtLicences = txtLicences;
    this.txtNotification = txtNotification;
    this.txtRate = txtRate;
    this.txtShare = txtShare;
    this.txtSubsManagement = txtSubsManagement;
    this.txtToolbarTitle = txtToolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is built without container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; the flag below controls it, and true requires a
    // non-null parent.
    View root = inflater.inflate(LayoutResources.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one leaves the block and is reported.
    int id;
    missingId: {
      // Each step sets id before its lookup, so on a break id names the view that was missing.
      id = IdResources.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = IdResources.img_temp;
      ImageView imgTemp = ViewBindings.findChildViewById(rootView, id);
      if (imgTemp == null) {
        break missingId;
      }

      id = IdResources.layout_ad_consent;
      LinearLayout layoutAdConsent = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdConsent == null) {
        break missingId;
      }

      id = IdResources.layout_notification;
      ConstraintLayout layoutNotification = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotification == null) {
        break missingId;
      }

      // The root doubles as the parent layout, so no id is checked for it; a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout layoutParent = (LinearLayout) rootView;

      // The notification switch is a SwitchCompat, so a view of another class under this id fails
      // at this assignment with ClassCastException.
      id = IdResources.switch_notification;
      SwitchCompat switchNotification = ViewBindings.findChildViewById(rootView, id);
      if (switchNotification == null) {
        break missingId;
      }

      id = IdResources.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = IdResources.txt_ad_consent;
      AppCompatTextView txtAdConsent = ViewBindings.findChildViewById(rootView, id);
      if (txtAdConsent == null) {
        break missingId;
      }

      id = IdResources.txt_licences;
      AppCompatTextView txtLicences = ViewBindings.findChildViewById(rootView, id);
      if (txtLicences == null) {
        break missingId;
      }

      id = IdResources.txt_notification;
      AppCompatTextView txtNotification = ViewBindings.findChildViewById(rootView, id);
      if (txtNotification == null) {
        break missingId;
      }

      id = IdResources.txt_rate;
      AppCompatTextView txtRate = ViewBindings.findChildViewById(rootView, id);
      if (txtRate == null) {
        break missingId;
      }

      id = IdResources.txt_share;
      AppCompatTextView txtShare = ViewBindings.findChildViewById(rootView, id);
      if (txtShare == null) {
        break missingId;
      }

      id = IdResources.txt_subs_management;
      AppCompatTextView txtSubsManagement = ViewBindings.findChildViewById(rootView, id);
      if (txtSubsManagement == null) {
        break missingId;
      }

      id = IdResources.txt_toolbar_title;
      TextView txtToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbarTitle == null) {
        break missingId;
      }

      return new SettingsBinding((LinearLayout) rootView, btnBack, imgTemp, layoutAdConsent,
          layoutNotification, layoutParent, switchNotification, toolbar, txtAdConsent, txtLicences,
          txtNotification, txtRate, txtShare, txtSubsManagement, txtToolbarTitle);
    }
    // For example, if every view through txt_rate exists but txt_share does not, id is txt_share
    // here and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never get a holder
    // with missing widgets.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
