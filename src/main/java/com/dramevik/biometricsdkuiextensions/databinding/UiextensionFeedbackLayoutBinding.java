/*
 * Gives typed access to the background view and the text of the feedback layout. inflate builds
 * the layout and passes its root to bind. bind finds both children by ID, background first, and
 * wraps them with the root. The first one missing ends in a NullPointerException that names its
 * ID.
 */
package com.dramevik.biometricsdkuiextensions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevik.biometricsdkuiextensions.R;

/**
 * View binding of layout/uiextension_feedback_layout.
 */
public final class UiextensionFeedbackLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View feedbackBackground;

  @NonNull
  public final TextView feedbackText;

  private UiextensionFeedbackLayoutBinding(@NonNull FrameLayout rootView, @NonNull View feedbackBackground, @NonNull TextView feedbackText) {
    this.rootView = rootView;
    this.feedbackBackground = feedbackBackground;
    this.feedbackText = feedbackText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiextensionFeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiextensionFeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only if attachToParent is true, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.uiextension_feedback_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiextensionFeedbackLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, after a break, it still holds the ID not found. When
    // both views are missing, only feedbackBackground is named.
    missingId: {
      id = R.id.feedbackBackground;
      View feedbackBackground = ViewBindings.findChildViewById(rootView, id);
      if (feedbackBackground == null) {
        break missingId;
      }

      id = R.id.feedbackText;
      TextView feedbackText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackText == null) {
        break missingId;
      }

      return new UiextensionFeedbackLayoutBinding((FrameLayout) rootView, feedbackBackground, feedbackText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
