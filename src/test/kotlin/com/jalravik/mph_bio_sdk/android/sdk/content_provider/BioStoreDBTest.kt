/*
 * Robolectric tests of BioStoreDB's callback-based store of users and biometric templates, and of
 * the content provider behind it. call() starts one store call and pumps the main looper until a
 * callback arrives or five seconds pass. It returns the outcome as a Result, so each test reads
 * its store calls in order as if they were synchronous. The tests cover a round trip of adding,
 * listing, filtering, reading, removing and clearing. They also cover the errors for duplicates,
 * unknown ids and a null argument, and the provider's MIME types and unknown paths.
 */
package com.jalravik.mph_bio_sdk.android.sdk.content_provider

import android.content.Context
import android.net.Uri
import android.os.Looper
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.async.DataBaseAsyncCallbacks
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.helper.IUser
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.helper.User
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.face.MorphoFaceTemplate
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.finger.MorphoFingerTemplate
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/** The local biometric store through BioStoreDB, its actions and BioStoreProvider (manifest entry). */
@RunWith(RobolectricTestRunner::class)
class BioStoreDBTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /** Runs one store call and waits for its callbacks: the result, or the error. */
    private fun <T> call(start: (DataBaseAsyncCallbacks<T>) -> Unit): Result<T> {
        // Set by whichever of onSuccess or onError fires; null means no answer has come yet.
        var outcome: Result<T>? = null
        var preExecuted = false
        start(object : DataBaseAsyncCallbacks<T> {
            override fun onPreExecute() { preExecuted = true }
            override fun onSuccess(result: T) { outcome = Result.success(result) }
            override fun onError(e: Exception) { outcome = Result.failure(e) }
        })
        val end = System.currentTimeMillis() + 5000
        // Each pass runs posted main-looper tasks and sleeps 5 ms so the background work can
        // finish.
        while (outcome == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // Checked for failing calls too, so every call must fire onPreExecute before it answers.
        assertTrue(preExecuted)
        // If five seconds pass with no callback, the test fails here.
        return outcome ?: throw AssertionError("no callback")
    }

    /**
     * A random UUID keeps every user distinct.
     */
    private fun user(name: String) = User().apply { setUuid(UUID.randomUUID()); setName(name) }

    /**
     * Eight bytes all set to pixel, with quality 40; every face here is frontal, so two faces of
     * one user share a location.
     */
    private fun face(user: IUser, pixel: Byte) = MorphoFaceTemplate(
        BiometricLocation.FACE_FRONTAL, BiometricModality.FACE, ByteArray(8) { pixel }, 40
    ).apply { uuidUser = user.uuid }

    @Test
    fun storesUsersAndTemplates() {
        val alice = user("alice")
        // addUser answers with the user's own UUID.
        assertEquals(alice.uuid, call<UUID> { BioStoreDB.addUser(context, alice, it) }.getOrThrow())
        val users = call<List<IUser>> { BioStoreDB.listUsers(context, it) }.getOrThrow()
        assertEquals(listOf("alice"), users.map { it.name })

        val faceTemplate = face(alice, 7)
        val finger = MorphoFingerTemplate(
            BiometricLocation.FINGER_RIGHT_INDEX, BiometricModality.FRICTION_RIDGE, byteArrayOf(1, 2, 3)
        ).apply { uuidUser = alice.uuid }
        // addTemplate answers with the template's own UUID.
        assertEquals(faceTemplate.uuid, call<UUID> { BioStoreDB.addTemplate(context, faceTemplate, it) }.getOrThrow())
        call<UUID> { BioStoreDB.addTemplate(context, finger, it) }.getOrThrow()

        val all = call<List<IMorphoTemplate>> { BioStoreDB.listTemplates(context, alice.uuid, it) }.getOrThrow()
        // Compared as sets, so listing order does not matter.
        assertEquals(setOf(faceTemplate.uuid, finger.uuid), all.map { it.uuid }.toSet())
        val fingers = call<List<IMorphoTemplate>> {
            BioStoreDB.listTemplates(context, alice.uuid, BiometricModality.FRICTION_RIDGE, it)
        }.getOrThrow()
        // The modality filter leaves only the finger template.
        assertEquals(listOf(BiometricLocation.FINGER_RIGHT_INDEX), fingers.map { it.biometricLocation })
        val read = call<IMorphoTemplate> { BioStoreDB.getTemplate(context, faceTemplate.uuid, it) }.getOrThrow()
        assertArrayEquals(faceTemplate.buffer, read.buffer)
        // The quality of 40 comes back as a short.
        assertEquals(40.toShort(), (read as MorphoFaceTemplate).qualityRawValue)

        // Void calls succeed with no value, so getOrThrow only checks that no error came.
        call<Void> { BioStoreDB.removeTemplate(context, finger.uuid, it) }.getOrThrow()
        assertEquals(listOf(faceTemplate.uuid),
            call<List<IMorphoTemplate>> { BioStoreDB.listTemplates(context, alice.uuid, it) }.getOrThrow().map { it.uuid })

        // After clear, listing users and listing alice's templates both succeed with empty lists
        // rather than errors.
        call<Void> { BioStoreDB.clear(context, it) }.getOrThrow()
        assertEquals(0, call<List<IUser>> { BioStoreDB.listUsers(context, it) }.getOrThrow().size)
        assertEquals(0, call<List<IMorphoTemplate>> { BioStoreDB.listTemplates(context, alice.uuid, it) }.getOrThrow().size)
    }

    @Test
    fun refusesWhatItCannotStore() {
        val bob = user("bob")
        call<UUID> { BioStoreDB.addUser(context, bob, it) }.getOrThrow()
        // the same user twice, the same location twice, an unknown template: the error callback
        assertTrue(call<UUID> { BioStoreDB.addUser(context, bob, it) }.exceptionOrNull() is IllegalArgumentException)
        call<UUID> { BioStoreDB.addTemplate(context, face(bob, 1), it) }.getOrThrow()
        // A second face for bob at the same frontal location fails with the SDK's own
        // IllegalArgumentException, a different class from the one above.
        assertTrue(call<UUID> { BioStoreDB.addTemplate(context, face(bob, 2), it) }.exceptionOrNull()
            is com.dramevik.smartsdk.error.IllegalArgumentException)
        // Unknown ids fail with NoSuchElementException, for removal and for reading alike.
        assertTrue(call<Void> { BioStoreDB.removeTemplate(context, UUID.randomUUID(), it) }.exceptionOrNull()
            is NoSuchElementException)
        assertTrue(call<IUser> { BioStoreDB.getUser(context, UUID.randomUUID(), it) }.exceptionOrNull()
            is NoSuchElementException)
        // a missing argument is refused before anything is queued
        val refused = runCatching { BioStoreDB.removeUser(context, null, null) }.exceptionOrNull()
        assertEquals("callbacks may not be null", refused?.message)
    }

    @Test
    fun providerResolvesOnlyItsUris() {
        // The authority the provider answers for.
        val base = "content://sg.gov.valsanix.mobile.app.biostore"
        val resolver = context.contentResolver
        // A collection path gives a cursor.dir type.
        assertEquals("vnd.android.cursor.dir/vnd.sg.gov.valsanix.mobile.app.biostore.templates",
            resolver.getType(Uri.parse("$base/templates")))
        // A path ending in an id, users/3, gives a cursor.item type.
        assertEquals("vnd.android.cursor.item/vnd.sg.gov.valsanix.mobile.app.biostore.users",
            resolver.getType(Uri.parse("$base/users/3")))
        // An unknown path makes query throw IllegalArgumentException instead of returning a
        // cursor.
        val unknown = runCatching { resolver.query(Uri.parse("$base/other"), null, null, null, null) }
        assertTrue(unknown.exceptionOrNull() is IllegalArgumentException)
    }
}
