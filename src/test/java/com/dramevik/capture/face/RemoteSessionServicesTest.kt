/*
 * Calls WebBioService and S3Service directly against the in-process server over Retrofit, with no
 * capture view or engine. One test follows a session in order: parameters, device-id exchange,
 * video upload and metadata replay. The other test maps server refusals to their ErrorType.
 * prepare holds the first two steps, which both tests share, and every service gets a new Retrofit
 * whose interceptor carries the key passed in.
 */
package com.dramevik.capture.face

import bioserver.BioSessionServer
import com.dramevik.capture.face.api.model.ErrorType
import com.dramevik.capture.face.api.remote.EnvironmentInfo
import com.dramevik.facecapturesdk.AuthInterceptor
import com.dramevik.facecapturesdk.Base64StringDecoder
import com.dramevik.facecapturesdk.CaptureErrorResult
import com.dramevik.facecapturesdk.CaptureOutcome
import com.dramevik.facecapturesdk.ConnectionInfo
import com.dramevik.facecapturesdk.DeviceInfoProvider2
import com.dramevik.facecapturesdk.EmptyCaptureResult
import com.dramevik.facecapturesdk.EmptyMessageError
import com.dramevik.facecapturesdk.FileUploadService
import com.dramevik.facecapturesdk.FloatCallback
import com.dramevik.facecapturesdk.LivenessMetadataService
import com.dramevik.facecapturesdk.LivenessParameters
import com.dramevik.facecapturesdk.LivenessSdkInfo
import com.dramevik.facecapturesdk.MetaDataCrypto
import com.dramevik.facecapturesdk.MultipartPartFactory
import com.dramevik.facecapturesdk.NetworkType
import com.dramevik.facecapturesdk.S3Service
import com.dramevik.facecapturesdk.SendDeviceIdFailure
import com.dramevik.facecapturesdk.SendDeviceIdSuccess
import com.dramevik.facecapturesdk.ServerCertificates2
import com.dramevik.facecapturesdk.SettingsResult
import com.dramevik.facecapturesdk.TimestampedError
import com.dramevik.facecapturesdk.WebBioService
import com.dramevik.facecapturesdk.toErrorType
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The bio-session calls of a remote face capture against the server stand-in: liveness parameters,
 * the device-id exchange under the encrypted master secret, the video upload and the encrypted metadata.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteSessionServicesTest {
    private val server = BioSessionServer("key", 1)
    /**
     * Connection stub that reports connected on WiFi for every call.
     */
    private val online = object : ConnectionInfo {
        override fun isConnected() = true
        override fun getNetworkType() = NetworkType.WIFI
    }
    /**
     * Progress callback for calls whose progress the test ignores.
     */
    private val noProgress = FloatCallback { }

    @After
    fun stop() = server.stop()

    /**
     * A new Retrofit for each key, since the AuthInterceptor adds apiKey to every request; this
     * lets a test send a key the server refuses.
     */
    private fun retrofit(apiKey: String) = Retrofit.Builder()
        .client(OkHttpClient.Builder().addInterceptor(AuthInterceptor(EnvironmentInfo(server.baseUrl(), apiKey))).build())
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(server.baseUrl())
        .build()

    private fun webBio(sessionId: String, apiKey: String = "key") = WebBioService(
        retrofit(apiKey).create(LivenessMetadataService::class.java), sessionId, online, MultipartPartFactory(), DeviceInfoProvider2()
    )

    /** Parameters, then the device id under the master secret; returns the crypto and the server's answer. */
    private fun prepare(service: WebBioService, deviceId: String): Pair<MetaDataCrypto, Any> = runBlocking {
        val parameters = (service.getLivenessParameters() as SettingsResult).settings
        val crypto = MetaDataCrypto(Base64StringDecoder())
        // The device id is encrypted under the label deviceId, the same label later given to
        // verifyDeviceIdSignature. The answer goes back unchecked so each test can cast it to
        // success or failure.
        crypto.initialize(ServerCertificates2(parameters.serverRandom, parameters.certificates))
        crypto to service.prepareLivenessMetadata(crypto.getMasterSecret(), crypto.getEncryptedMetadataForLabel(deviceId.toByteArray(), "deviceId"))
    }

    @Test
    fun sessionExchangesDeviceIdAndSendsVideoAndEncryptedMetadata() = runBlocking {
        val session = server.createSession("LIVENESS_PASSIVE", "HIGH")
        val service = webBio(session.id)
        val parameters: LivenessParameters = (service.getLivenessParameters() as SettingsResult).settings
        // The parameters belong to the session the service was built for.
        assertEquals(session.id, parameters.id)

        val (crypto, answer) = prepare(service, "device-42")
        assertEquals("device-42", session.deviceId)
        val response = (answer as SendDeviceIdSuccess).result
        // The signature verifies only for the id that was sent: the same signature fails for
        // device-43.
        assertTrue(crypto.verifyDeviceIdSignature("device-42", response.deviceIdSignature, "deviceId"))
        assertFalse(crypto.verifyDeviceIdSignature("device-43", response.deviceIdSignature, "deviceId"))

        val video = ByteArray(3000) { it.toByte() }
        val upload = S3Service(online, retrofit("key").create(FileUploadService::class.java))
            .uploadFile(response.sdkSettings.urls!!.videoRecord, video)
        // The upload comes back as EmptyMessageError with a message starting with v-, and the
        // server holds the same 3000 bytes.
        assertTrue((upload as EmptyMessageError).message!!.startsWith("v-"))
        assertArrayEquals(video, session.video)

        val metadata = ByteArray(20000) { (it % 7).toByte() }
        val progress = mutableListOf<Float>()
        // 20000 bytes are encrypted and replayed with the attempt's SDK info; the last progress
        // report must be 1f.
        val replay = service.replayLivenessMetadata(crypto.getEncryptedMetadata(metadata), LivenessSdkInfo(attemptNumber = 1, duration = 5)) { progress.add(it) }
        assertEquals(EmptyCaptureResult, replay)
        assertArrayEquals(metadata, session.metadata)
        assertEquals(1f, progress.last())
    }

    @Test
    fun blockedDeviceAndRefusedKeyBecomeTypedErrors() {
        val first = server.createSession("LIVENESS_PASSIVE", "LOW")
        val service = webBio(first.id)
        prepare(service, "device-7")
        // The first session is reported ABORTED with no metadata before a second session runs the
        // exchange for the same device-7.
        runBlocking { service.replayLivenessMetadata(null, LivenessSdkInfo(attemptNumber = 1, duration = 0, status = CaptureOutcome.ABORTED), noProgress) }

        val (_, answer) = prepare(webBio(server.createSession("LIVENESS_PASSIVE", "LOW").id), "device-7")
        val error = (answer as SendDeviceIdFailure).error
        assertEquals(ErrorType.DEVICE_BLOCKED, error.toErrorType())
        // The failure carries a retry time later than now.
        assertTrue((error as TimestampedError).retryAfter!! > System.currentTimeMillis())

        // The first session, asked again with a key the server does not know, fails with
        // AUTHENTICATION.
        val refused = runBlocking { webBio(first.id, "wrong").getLivenessParameters() } as CaptureErrorResult
        assertEquals(ErrorType.AUTHENTICATION, refused.error.toErrorType())
    }
}
