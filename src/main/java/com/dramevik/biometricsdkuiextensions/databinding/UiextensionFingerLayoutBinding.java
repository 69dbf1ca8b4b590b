/*
 * Gives typed access to the finger-capture layout: a distance indicator and two included layouts,
 * the finger feedback and the progress. bind looks each child up by ID in order, binds each
 * included root with that layout's own binding, and wraps the results with the LinearLayout root.
 * A missing ID ends in a NullPointerException naming it. An included binding that fails throws its
 * own error from inside this one.
 */
package com.dramevik.biometricsdkuiextensions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.dramevik.biometricsdkuiextensions.ui.addons.finger.DistanceIndicator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevik.biometricsdkuiextensions.R;

/**
 * View binding of layout/uiextension_finger_layout.
 */
public final class UiextensionFingerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UiextensionFingerFeedbackLayoutBinding fingerFeedbackLayout;

  @NonNull
  public final DistanceIndicator fingerIndicator;

  @NonNull
  public final UiextensionProgressLayoutBinding fingerProgressLayout;

  private UiextensionFingerLayoutBinding(@NonNull LinearLayout rootView, @NonNull UiextensionFingerFeedbackLayoutBinding fingerFeedbackLayout, @NonNull DistanceIndicator fingerIndicator, @NonNull UiextensionProgressLayoutBinding fingerProgressLayout) {
    this.rootView = rootView;
    this.fingerFeedbackLayout = fingerFeedbackLayout;
    this.fingerIndicator = fingerIndicator;
    this.fingerProgressLayout = fingerProgressLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiextensionFingerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiextensionFingerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent afterwards only when attachToParent is
    // true, so parent must then be non-null.
    View root = inflater.inflate(R.layout.uiextension_finger_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiextensionFingerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fingerFeedbackLayout;
      View fingerFeedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (fingerFeedbackLayout == null) {
        break missingId;
      }
      // The included feedback root is bound at once, before the other lookups. So a view missing
      // inside it throws from the nested bind and names that inner ID, even if fingerIndicator is
      // also missing.
      UiextensionFingerFeedbackLayoutBinding binding_fingerFeedbackLayout = UiextensionFingerFeedbackLayoutBinding.bind(fingerFeedbackLayout);

      id = R.id.fingerIndicator;
      DistanceIndicator fingerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (fingerIndicator == null) {
        break missingId;
      }

      // Like the feedback layout, the progress layout is found as a plain View and then bound with
      // its own binding class.
      id = R.id.fingerProgressLayout;
      View fingerProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (fingerProgressLayout == null) {
        break missingId;
      }
      UiextensionProgressLayoutBinding binding_fingerProgressLayout = UiextensionProgressLayoutBinding.bind(fingerProgressLayout);

      return new UiextensionFingerLayoutBinding((LinearLayout) rootView, binding_fingerFeedbackLayout, fingerIndicator, binding_fingerProgressLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
