/*
 * Builds the face capture components from one Android Context: a video recorder that writes to a
 * new app-private folder, the capture engine wrapper with its callback registry and plugin
 * configuration, the callback aggregator, and the handler that talks to the remote services. The
 * aggregator comes from the use case, UI manager and recorder, and it must exist before createMsc
 * and createCaptureHandler run, because both take it as an argument. createPluginLoaderProvider
 * supplies the loaders that createMsc needs. Only RemoteUseCase is handled; any other use case
 * throws NoWhenBranchMatchedException.
 */
package com.dramevik.facecapturesdk

import android.content.Context
import android.content.ContextWrapper
import android.hardware.SensorManager
import android.net.ConnectivityManager
import android.preference.PreferenceManager

import com.dramevik.capture.face.api.RemoteUseCase
import com.dramevik.capture.face.api.UseCase
import com.dramevik.capture.face.api.remote.EnvironmentInfo
import com.dramevik.common.capturesdk.core.engine.ConfigLoader
import com.dramevik.common.capturesdk.core.engine.MSCEngine
import com.dramevik.common.capturesdk.core.engine.diagnostics.ATFPluginCheck
import com.dramevik.common.capturesdk.core.engine.diagnostics.RtvReplay
import com.dramevik.common.capturesdk.core.engine.provider.BiometryMSCEngineProvider
import com.dramevik.common.capturesdk.core.video.AndroidMediaProvider
import com.dramevik.common.capturesdk.core.video.VideoRecordingOptions
import com.dramevik.common.capturesdk.core.video.wrapper.AndroidVideoRecorderWrapper
import com.dramevik.common.capturesdk.core.video.wrapper.VideoRecorderWrapper
import com.dramevik.smartsdk.preview.CaptureView

import java.io.File
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Creates all resources for the face capture use case
 */
internal class CaptureComponentFactory(
    private val context: Context
) {
    /**
     * Each call makes a subdirectory under the app-private "images" directory, named after the
     * current time in milliseconds.
     */
    fun createVideoRecorder(): VideoRecorderWrapper {
        val path = File(ContextWrapper(context).getDir("images", Context.MODE_PRIVATE),
                System.currentTimeMillis().toString())
        // The boolean result of mkdir is not checked, so the media provider receives the path
        // either way.
        path.mkdir()

        // Recording always uses default VideoRecordingOptions.
        val options = VideoRecordingOptions()
        return AndroidVideoRecorderWrapper(AndroidMediaProvider(path, options))
    }

    /**
     * The callback registry gets the aggregator plus the oval overlay, liveness response and face
     * movement handlers, and each of those handlers also holds the same aggregator.
     */
    fun createMsc(
        aggregator: CaptureListener2,
        pluginLoaderProvider: PluginLoaderFactory,
        captureView: CaptureView
    ): SceneController2 {
        val callbackRegistry = CallbackRegistry(
            aggregator,
            OvalOverlayPublisher(aggregator),
            LivenessResponseProcessor(aggregator),
            FaceMovementDetector(aggregator)
        )

        // The plugin configuration combines the init-block and configuration loaders from the
        // loader factory with a converter from RTBuffer to features.
        val pluginConfig = PluginConfigProvider(
            pluginLoaderProvider.createInitBlockLoader(),
            pluginLoaderProvider.createConfigurationLoader(),
            RTBufferFeatureConverter()
        )

        // The config loader is given the application context, not the caller's Context.
        val configLoader = ConfigLoader(this.context.applicationContext)
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Equivalent to MSCEngine(BiometryMSCEngineProvider()).
        val msc = BiometryMSCEngineProvider().let(::MSCEngine)

        val atfPluginCheck = ATFPluginCheck()
        val collectorFactory = UrtCollectorFactory(atfPluginCheck)

        // The returned SceneController2 is an MscWrapper. RtvReplay is built over the default
        // shared preferences, and the aggregator is passed to the wrapper directly as well as
        // through the registry.
        return MscWrapper(
            context,
            callbackRegistry,
            pluginConfig,
            configLoader,
            msc,
            captureView,
            RtvReplay(preferences),
            collectorFactory, aggregator
        )
    }

    fun createPluginLoaderProvider(useCase: UseCase): PluginLoaderFactory {
        return PluginLoaderFactory(context, useCase)
    }

    /**
     * For a RemoteUseCase, builds two Retrofit services against the environment's base URL, each
     * with its own OkHttp client from createHttpClient. It hands them to a RemoteCaptureHandler
     * along with the UI manager, device identity, metadata crypto, aggregator, recorder and
     * camera.
     */
    fun createCaptureHandler(
        useCase: UseCase,
        msc: SceneController2,
        uiManager: FaceCaptureUiManager,
        callbackAggregator: CaptureListener2,
        videoRecorder: VideoRecorderWrapper
    ): FaceCaptureControl {
        when (useCase) {
            is RemoteUseCase -> {
                val environment = useCase.environmentInfo
                val sessionId = useCase.sessionId
                val camera = useCase.camera
                // One NetworkMonitor over the system ConnectivityManager is shared by the web
                // service, the S3 service and the handler, which receives it in two argument
                // positions.
                val networkInfo = NetworkMonitor(
                    context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                )

                // WebBioService wraps the LivenessMetadataService API together with the session
                // id, the network monitor, a multipart part factory and a device info provider.
                val webBioService = WebBioService(
                    Retrofit.Builder()
                        .client(createHttpClient(environment))
                        .addConverterFactory(GsonConverterFactory.create())
                        .baseUrl(environment.baseUrl)
                        .build()
                        .create(LivenessMetadataService::class.java),
                    sessionId,
                    networkInfo,
                    MultipartPartFactory(),
                    DeviceInfoProvider2()
                )

                return RemoteCaptureHandler(
                    msc,
                    webBioService,
                    S3Service(
                        networkInfo,
                        Retrofit.Builder()
                            .client(createHttpClient(environment))
                            .addConverterFactory(GsonConverterFactory.create())
                            .baseUrl(environment.baseUrl)
                            .build()
                            .create(FileUploadService::class.java)
                    ),
                    networkInfo,
                    uiManager,
                    DeviceIdentity(context),
                    MetaDataCrypto(Base64StringDecoder()),
                    callbackAggregator,
                    videoRecorder,
                    camera,
                    networkInfo
                )
            }

            else -> {
                // Any UseCase other than RemoteUseCase ends here.
                throw NoWhenBranchMatchedException()
            }
        }
    }

    fun createCallbackAggregator(uiManager: FaceCaptureUiManager,
                                 useCase: UseCase,
                                 videoRecorder: VideoRecorderWrapper
    ): CaptureListener2 {
        // As in createCaptureHandler, anything but RemoteUseCase throws. Device rotation is read
        // and processed on Dispatchers.Default.
        return when (useCase) {
            is RemoteUseCase -> CallbackAggregator(
                DeviceMovementDetector(
                    RotationSensorSource(
                        context
                            .getSystemService(Context.SENSOR_SERVICE) as SensorManager,
                        Dispatchers.Default
                    ),
                    Dispatchers.Default
                ),
                uiManager,
                Listener(
                    useCase.listeners.livenessActiveListener,
                    useCase.listeners.faceTrackingInfo,
                    useCase.listeners.captureFeedback,
                    useCase.listeners.run {
                        // The five listeners named here are grouped into one CaptureListeners2,
                        // which sits inside the Listener next to the liveness, face tracking and
                        // capture feedback listeners.
                        CaptureListeners2(
                            captureResultListener,
                            passiveVideoListener,
                            stepInfoListener,
                            captureLivenessListener,
                            livenessProcessingListener
                        )
                    }
                ),
                videoRecorder
            )
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Each client gets a 30 s connect, 90 s write and 2 min read timeout, and an AuthInterceptor
     * that adds the environment's auth header to each request.
     */
    private fun createHttpClient(info: EnvironmentInfo): OkHttpClient {
        return OkHttpClient.Builder()
            .readTimeout(2, TimeUnit.MINUTES)
            .writeTimeout(90, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(AuthInterceptor(info))
            .build()
    }
}
