/*
 * Single drawing hook taking, per finger, a rectangle, an Integer and a FingerQuality packed in a
 * Kotlin Triple.
 */
package com.dramevik.biometricsdkuiextensions.scene.fingercapture;

import android.graphics.RectF;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.FingerQuality;

import java.util.List;

import kotlin.Triple;

public interface FingerCaptureDrawer {

	public void drawFingerRect(List<? extends Triple<? extends RectF, Integer, ? extends FingerQuality>> rectsWithQuality);

}
