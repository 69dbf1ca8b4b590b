/*
 * Wraps the pointer layout's views so callers get typed references instead of repeated id lookups.
 * inflate puts the layout's views straight into the given parent and then binds against that
 * parent, so the parent becomes the binding's root. bind can also be used on any view that already
 * holds both children. A failed lookup stops construction with a NullPointerException naming the
 * missing id.
 */
package com.dramevik.biometricsdkuiextensions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dramevik.biometricsdkuiextensions.R;
import com.dramevik.biometricsdkuiextensions.ui.addons.CircularPulseView;

import androidx.viewbinding.ViewBindings;

public final class UiextensionPointerLayoutBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View pointerBackground;

  @NonNull
  public final CircularPulseView pulseView;

  private UiextensionPointerLayoutBinding(@NonNull View rootView, @NonNull View pointerBackground,
      @NonNull CircularPulseView pulseView) {
    this.rootView = rootView;
    this.pointerBackground = pointerBackground;
    this.pulseView = pulseView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UiextensionPointerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check so a null parent fails here, with "parent" as the message, rather than deeper
    // inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root argument, LayoutInflater attaches the inflated views to parent, which
    // is why bind receives parent rather than the inflated result.
    inflater.inflate(R.layout.uiextension_pointer_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static UiextensionPointerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup stores its id and breaks out of this block; only a complete set reaches
    // the return, so the code after the block runs solely when a view is missing.
    missingId: {
      View pointerBackground = ViewBindings.findChildViewById(rootView, R.id.pointerBackground);
      if (pointerBackground == null) {
        id = R.id.pointerBackground;
        break missingId;
      }

      CircularPulseView pulseView = (CircularPulseView) ViewBindings.findChildViewById(rootView, R.id.pulseView);
      if (pulseView == null) {
        id = R.id.pulseView;
        break missingId;
      }

      return new UiextensionPointerLayoutBinding((View) rootView, pointerBackground, pulseView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: "+missingId);
  }
}
