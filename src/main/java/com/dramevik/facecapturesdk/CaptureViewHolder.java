/*
 * Inflates the capture layout into a parent and keeps references to its FrameLayout root and the
 * SceneView inside it.
 */
package com.dramevik.facecapturesdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import com.dramevik.biometricsdkuiextensions.ui.scene.view.SceneView;
import com.dramevik.capture.face.R;

public final class CaptureViewHolder {
    private final FrameLayout root;
    public final SceneView sceneView;

    public final View getRoot() {
        return this.root;
    }

    private CaptureViewHolder(FrameLayout root, SceneView sceneView) {
        this.root = root;
        this.sceneView = sceneView;
    }

    public static CaptureViewHolder inflate(LayoutInflater inflater, ViewGroup parent) {
        // The layout is inflated with attachToRoot false and then added by hand, so the returned
        // view is the layout's own root rather than the parent.
        View rootView =  inflater.inflate(R.layout.facecapturesdk_capture_view, parent, false);
        parent.addView(rootView);
        // The cast assumes the layout's root is a FrameLayout; any other root type throws
        // ClassCastException here.
        FrameLayout layout =  (FrameLayout) rootView;
        int viewId = R.id.sceneView;
        SceneView sceneView = ViewBindings.findChildViewById(layout, viewId);
        // A layout without the sceneView ID fails with a NullPointerException naming the missing
        // resource, even though the root has already been added to the parent.
        if (sceneView == null) {
            String resourceName = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else {
            return new CaptureViewHolder(layout, sceneView);
        }
    }
}
