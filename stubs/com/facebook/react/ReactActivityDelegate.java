// Stand-in for React Native's ReactActivityDelegate: loading the app starts the host's context
// (its native modules) and puts an empty root view where the JS component would render.
package com.facebook.react;

import android.widget.FrameLayout;

public class ReactActivityDelegate {
    private final ReactActivity activity;
    private final String mainComponentName;

    public ReactActivityDelegate(ReactActivity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    public String getMainComponentName() {
        return mainComponentName;
    }

    protected void loadApp() {
        activity.getReactNativeHost().getReactInstanceManager().createReactContext(activity);
        activity.setContentView(new FrameLayout(activity));
    }
}
