// Stand-in for React Native's ViewManager (a type only: the app registers none).
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
