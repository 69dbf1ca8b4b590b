// Stand-in for react-native-bootsplash's RNBootSplash (its served Android sources need more of React
// Native and AndroidX than the React Native stand-in holds): init applies the boot theme to the activity.
package com.zoontek.rnbootsplash;

import android.app.Activity;

public final class RNBootSplash {
    private RNBootSplash() {
    }

    public static void init(Activity activity, int themeResId) {
        activity.setTheme(themeResId);
    }
}
