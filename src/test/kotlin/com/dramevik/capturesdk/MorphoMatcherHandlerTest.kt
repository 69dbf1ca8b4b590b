/*
 * Robolectric tests of the matcher handler from BioSdk.createBioMatcherHandler, set up to produce
 * finger templates in ISO 19794-2 format. The input is 64x64 grey gradient images whose brightness
 * rises left to right, top to bottom, or right to left. detectBiometric extracts templates from
 * them; authenticate compares them one to one and identify one to many. A second test drives the
 * callback form of detectBiometric with a location that does not suit the modality. Each test
 * destroys the handler at its end.
 */
package com.dramevik.capturesdk

import android.content.Context
import android.os.Looper
import com.jalravik.mph_bio_sdk.android.sdk.BioSdk
import com.jalravik.mph_bio_sdk.android.sdk.diagnostic.debug.settings.DebugDataSettings
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBioMatcherSettings
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.async.BioMatcherAsyncCallbacks
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.AuthenticationOptions
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.BiometricSet
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.DetectBiometricsOptions
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.IBiometricReference
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.IdentificationOptions
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.finger.MorphoFingerTemplate
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.finger.MorphoFingerTemplateFormat
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.AuthenticationStatus
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality
import com.jalravik.mph_bio_sdk.android.sdk.common.image.ColorSpace
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.IImage
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.MorphoImage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/** The matcher handler that BioSdk gives: templates from images, 1:1 and 1:N matching. */
@RunWith(RobolectricTestRunner::class)
class MorphoMatcherHandlerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The settings fix the finger template format, which the last check of the first test reads
     * back.
     */
    private val handler = BioSdk.createBioMatcherHandler(context, object : IBioMatcherSettings {
        override fun getDebugSettings() = DebugDataSettings()
        override fun getFingerprintTemplate() = MorphoFingerTemplateFormat.ISO_19794_2
    })

    /** A 64x64 grey image whose pixel at (x, y) is given by [grey]. */
    private fun image(modality: BiometricModality, grey: (Int, Int) -> Int): IImage = MorphoImage(
        BiometricLocation.FACE_FRONTAL, modality, ByteArray(64 * 64) { grey(it % 64, it / 64).toByte() },
        64, 64, 64, ColorSpace.Y8, 500f
    )

    /**
     * Byte index i is pixel (i % 64, i / 64), row by row; x * 4 runs from 0 at x = 0 to 252 at x =
     * 63, and values over 127 are stored as negative bytes with the same bits, so 252 becomes -4.
     */
    private val across = image(BiometricModality.FACE) { x, _ -> x * 4 }
    private val down = image(BiometricModality.FACE) { _, y -> y * 4 }
    /**
     * The exact mirror of across: 252 at x = 0, falling to 0 at x = 63.
     */
    private val back = image(BiometricModality.FACE) { x, _ -> 252 - x * 4 }

    /**
     * The defaults describe a frontal face, so face tests pass only the image.
     */
    private fun templates(image: IImage, modality: BiometricModality = BiometricModality.FACE,
                          location: BiometricLocation = BiometricLocation.FACE_FRONTAL): List<IMorphoTemplate> =
        handler.detectBiometric(DetectBiometricsOptions().apply {
            biometricModality = modality; biometricLocation = location
        }, image)

    /**
     * Wraps probe templates in a set of the given modality, the form authenticate and identify
     * take.
     */
    private fun set(templates: List<IMorphoTemplate>, modality: BiometricModality = BiometricModality.FACE) =
        BiometricSet(modality).apply { addTemplates(templates) }

    /**
     * A face set that also carries a user UUID, so identify can name which reference matched.
     */
    private class Reference(private val uuid: UUID, templates: List<IMorphoTemplate>) :
        BiometricSet(BiometricModality.FACE), IBiometricReference {
        init { addTemplates(templates) }
        override fun getUserUUID(): UUID = uuid
    }

    @Test
    fun extractsAuthenticatesAndIdentifies() {
        val first = templates(across)
        val second = templates(down)
        // Exactly one template comes from each face image.
        assertEquals(1, first.size)
        // Gradients in different directions must give different templates, or the matching checks
        // below would show nothing.
        assertTrue(!first[0].buffer.contentEquals(second[0].buffer))

        // A new extraction from the same image is compared with first, so this success also needs
        // extraction from one image to be repeatable.
        val same = handler.authenticate(AuthenticationOptions(), set(templates(across)), Reference(UUID.randomUUID(), first))
        assertEquals(AuthenticationStatus.SUCCESS, same.status)
        val other = handler.authenticate(AuthenticationOptions(), set(templates(across)), Reference(UUID.randomUUID(), second))
        assertEquals(AuthenticationStatus.FAILURE, other.status)
        // Score order is checked as well as status.
        assertTrue(same.score > other.score)

        val users = List(3) { UUID.randomUUID() }
        // users[0] holds the down template, users[1] the back one and users[2] the across one; the
        // match is last in the list, so the top candidate must come from the scores, not from
        // input order.
        val references = listOf(second, templates(back), first).mapIndexed { i, t -> Reference(users[i], t) }
        val found = handler.identify(IdentificationOptions(), set(templates(across)), references).identificationCandidateList
        assertEquals(users[2], found.first().uuid)

        // (x + y) * 2 peaks at 252 at (63, 63), which still fits one byte.
        val finger = templates(image(BiometricModality.FRICTION_RIDGE) { x, y -> (x + y) * 2 },
            BiometricModality.FRICTION_RIDGE, BiometricLocation.FINGER_RIGHT_INDEX)
        // single() also requires that exactly one finger template came back.
        assertEquals(MorphoFingerTemplateFormat.ISO_19794_2, (finger.single() as MorphoFingerTemplate).format)
        handler.destroy()
    }

    @Test
    fun badArgumentReachesTheErrorCallback() {
        var error: Exception? = null
        var success = false
        handler.detectBiometric(DetectBiometricsOptions().apply {
            // A face modality with a left-hand location is the bad argument.
            biometricModality = BiometricModality.FACE; biometricLocation = BiometricLocation.HAND_LEFT
        }, across, object : BioMatcherAsyncCallbacks<List<IMorphoTemplate>> {
            override fun onPreExecute() {}
            override fun onSuccess(result: List<IMorphoTemplate>) { success = true }
            override fun onError(e: Exception) { error = e }
        })
        // Polls for up to five seconds, running main-looper tasks so that a posted callback can
        // fire.
        val end = System.currentTimeMillis() + 5000
        while (error == null && !success && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // The error must arrive through onError as an IllegalArgumentException, with onSuccess
        // never called; the message shows what arrived instead.
        assertTrue("$error", error is IllegalArgumentException && !success)
        handler.destroy()
    }
}
