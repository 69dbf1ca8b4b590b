/*
 * Gives typed access to the fade overlay of the fade layout, held as a plain View. inflate builds
 * the layout and passes its root to bind. bind finds the child by ID and wraps it with the root,
 * or throws a NullPointerException naming the missing ID.
 */
package com.dramevik.biometricsdkuiextensions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevik.biometricsdkuiextensions.R;

/**
 * View binding of layout/uiextension_fade_layout.
 */
public final class UiextensionFadeLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View fadeInOutOverlay;

  private UiextensionFadeLayoutBinding(@NonNull FrameLayout rootView, @NonNull View fadeInOutOverlay) {
    this.rootView = rootView;
    this.fadeInOutOverlay = fadeInOutOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiextensionFadeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiextensionFadeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when asked. A true attachToParent
    // with a null parent fails in addView.
    View root = inflater.inflate(R.layout.uiextension_fade_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiextensionFadeLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fadeInOutOverlay;
      View fadeInOutOverlay = ViewBindings.findChildViewById(rootView, id);
      if (fadeInOutOverlay == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root is another type fails here with a
      // ClassCastException.
      return new UiextensionFadeLayoutBinding((FrameLayout) rootView, fadeInOutOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
