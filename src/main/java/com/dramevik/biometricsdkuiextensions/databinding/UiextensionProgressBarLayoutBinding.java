/*
 * Wraps the progress bar layout, whose FrameLayout root exposes no child views. Inflation always
 * happens detached, and the root is added to parent only when attachToParent is true. bind
 * performs no child lookups; it checks for null and casts.
 */
package com.dramevik.biometricsdkuiextensions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dramevik.biometricsdkuiextensions.R;

public final class UiextensionProgressBarLayoutBinding {
  @NonNull
  private final FrameLayout rootView;

  private UiextensionProgressBarLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiextensionProgressBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiextensionProgressBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
   // When attachToParent is true, parent must be non-null, since addView is called on it directly.
   View root = inflater.inflate(R.layout.uiextension_progress_bar_layout, parent, false);
    if (attachToParent) {
       parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiextensionProgressBarLayoutBinding bind(@NonNull View rootView) {
    // No id is looked up here, so this null check and the FrameLayout cast below are the only
    // validation; a root of any other type throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new UiextensionProgressBarLayoutBinding((FrameLayout) rootView);
  }
}
