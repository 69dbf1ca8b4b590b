/*
 * Gives typed access to the face overlay view of the passive video layout. inflate builds the
 * layout from its resource and hands the root to bind. bind finds the overlay by ID and wraps it
 * with the FrameLayout root, or throws a NullPointerException naming the missing ID.
 */
package com.dramevik.biometricsdkuiextensions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.dramevik.biometricsdkuiextensions.ui.scene.overlay.FaceOverlay;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevik.biometricsdkuiextensions.R;

/**
 * View binding of layout/uiextension_passive_video_layout.
 */
public final class UiextensionPassiveVideoLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FaceOverlay passiveVideoFaceOverlay;

  private UiextensionPassiveVideoLayoutBinding(@NonNull FrameLayout rootView, @NonNull FaceOverlay passiveVideoFaceOverlay) {
    this.rootView = rootView;
    this.passiveVideoFaceOverlay = passiveVideoFaceOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiextensionPassiveVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiextensionPassiveVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so parent only supplies layout params. It joins parent only
    // when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.uiextension_passive_video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiextensionPassiveVideoLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.passiveVideoFaceOverlay;
      // The lookup is typed to FaceOverlay, so a view of another type under this ID fails with a
      // ClassCastException and not with the missing-view error.
      FaceOverlay passiveVideoFaceOverlay = ViewBindings.findChildViewById(rootView, id);
      if (passiveVideoFaceOverlay == null) {
        break missingId;
      }

      return new UiextensionPassiveVideoLayoutBinding((FrameLayout) rootView, passiveVideoFaceOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
