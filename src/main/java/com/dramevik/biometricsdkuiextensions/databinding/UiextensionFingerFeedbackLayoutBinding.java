/*
 * Gives typed access to the one text view of the finger-feedback layout. inflate builds the layout
 * and hands the root to bind, which finds the text by ID and wraps it with the root, or throws a
 * NullPointerException naming the missing ID. The finger-layout binding also calls this bind on
 * the root of its included feedback layout.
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
 * View binding of layout/uiextension_finger_feedback_layout.
 */
public final class UiextensionFingerFeedbackLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView fingerFeedbackText;

  private UiextensionFingerFeedbackLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView fingerFeedbackText) {
    this.rootView = rootView;
    this.fingerFeedbackText = fingerFeedbackText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiextensionFingerFeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiextensionFingerFeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.uiextension_finger_feedback_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiextensionFingerFeedbackLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break out of the labelled block leaves id at the lookup that failed, and the code after
    // the block turns that ID into the error message.
    missingId: {
      id = R.id.fingerFeedbackText;
      TextView fingerFeedbackText = ViewBindings.findChildViewById(rootView, id);
      if (fingerFeedbackText == null) {
        break missingId;
      }

      // bind must get a FrameLayout root; a view of any other type fails the cast with a
      // ClassCastException.
      return new UiextensionFingerFeedbackLayoutBinding((FrameLayout) rootView, fingerFeedbackText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
