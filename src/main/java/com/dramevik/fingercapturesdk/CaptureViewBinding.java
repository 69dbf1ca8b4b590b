/*
 * Inflates the finger capture layout into a given parent and keeps typed references to its
 * FrameLayout root and its required SceneView. inflate adds the view to the parent before binding,
 * so the view stays attached to the parent even if binding then throws.
 */
package com.dramevik.fingercapturesdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import com.dramevik.biometricsdkuiextensions.ui.scene.view.SceneView;
import com.dramevik.capture.finger.R;

public final class CaptureViewBinding {
    private final FrameLayout rootLayout;
    public final SceneView sceneView;

    private CaptureViewBinding(FrameLayout rootLayout, SceneView sceneView) {
        this.rootLayout = rootLayout;
        this.sceneView = sceneView;
    }

    public View getRoot() {
        return rootLayout;
    }

    public static CaptureViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Passing the parent with attachToRoot false lets it supply layout params, and the
        // explicit addView on the next line attaches the view exactly once.
        View rootView = layoutInflater.inflate(R.layout.fingercapturesdk_capture_view, viewGroup, false);
        viewGroup.addView(rootView);
        return bind(rootView, viewGroup);
    }

    private static CaptureViewBinding bind(View rootView, ViewGroup viewGroup) {
        // The cast throws ClassCastException if the layout root is not a FrameLayout. A missing
        // sceneView child throws NullPointerException naming the resource.
        FrameLayout root = (FrameLayout) rootView;
        int sceneViewId = R.id.sceneView;
        SceneView sceneView = ViewBindings.findChildViewById(rootView, sceneViewId);
        if (sceneView == null) {
            String resourceName = rootView.getResources().getResourceName(sceneViewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new CaptureViewBinding(root, sceneView);
    }
}
