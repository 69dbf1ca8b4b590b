package com.dramevik.biometricsdkuiextensions

import android.graphics.Color
import com.dramevik.biometricsdkuiextensions.model.common.extensions.finger.rectangle
import com.dramevik.biometricsdkuiextensions.settings.face.passivevideo.sceneSettings as passiveVideoScene
import com.dramevik.biometricsdkuiextensions.settings.finger.FingerSceneSettings
import com.dramevik.biometricsdkuiextensions.settings.finger.FingerSceneSettingsBuilder
import com.dramevik.biometricsdkuiextensions.settings.finger.feedbackSettings
import com.dramevik.biometricsdkuiextensions.settings.finger.fingerCaptureSettings
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.face.model.FaceCaptureInfo
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger.model.FingerCaptureInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class SettingsTest {

    @Test
    fun fingerDefaultsAndTheMappingSetInABlockReplacingTheDefault() {
        val scene = fingerCaptureSettings { }.sceneSettings as FingerSceneSettings
        assertFalse(scene.fingerFeedbackSettings.showFeedback)
        assertEquals("Move your fingers further", scene.fingerFeedbackSettings.feedbackStringMapping(FingerCaptureInfo.TOO_CLOSE))
        assertEquals(R.string.finger_scanning_progress, scene.progressBarSettings.labelRes)
        assertEquals(17f, scene.rectangleSettings.strokeWidth)

        val custom = feedbackSettings { feedbackStringMapping = { "x" } }
        assertEquals("x", custom.feedbackStringMapping(FingerCaptureInfo.TOO_FAR))
    }

    @Test
    fun javaStyleWrapperSetsTheBuilderProperty() {
        val builder = FingerSceneSettingsBuilder()
        builder.rectangle { it.color = Color.RED }
        assertEquals(Color.RED, builder.build().rectangleSettings.color)
    }

    @Test
    fun passiveVideoSceneKeepsEachSettingInItsPlace() {
        val scene = passiveVideoScene { }
        assertEquals("Great! Stay within the oval", scene.feedbackSettings.faceFeedbackMapping(FaceCaptureInfo.CENTER_GOOD))
        assertEquals("Scanning… Stay within the oval", scene.faceOverlaySettings.scanningFeedback)
        assertEquals(R.string.uiextension_preparation_title, scene.preparationScreenSettings.titleResId)
    }
}
