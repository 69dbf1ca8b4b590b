/*
 * Builds and wires the parts of a document capture: the engine wrapper, the optional video
 * recorder, the remote handler with its HTTP services, the listener aggregator and the UHD checks.
 * The outputs feed one another. Callers create the video recorder first and pass it to
 * createRemoteCaptureHandler. They then hand the returned AsyncAction to createCallbackAggregator
 * and createEngineWrapper. A remote use case needs both a recorder and a handler, while other use
 * cases can run without them. Every HTTP client sends the session's API key through
 * ApiKeyInterceptor.
 */
package com.dramevik.capture.document

import android.app.ActivityManager
import android.content.Context
import android.content.ContextWrapper
import android.hardware.camera2.CameraManager
import android.net.ConnectivityManager
import android.view.WindowManager
import com.dramevik.aamva.AAMVADecoder
import com.dramevik.capture.document.analytics.capture.RemoteCaptureState
import com.dramevik.capture.document.api.CaptureUseCase
import com.dramevik.capture.document.api.RemoteUseCase
import com.dramevik.capture.document.api.remote.SessionInfo
import com.dramevik.common.capturesdk.core.engine.ConfigLoader
import com.dramevik.common.capturesdk.core.engine.MSCEngine
import com.dramevik.common.capturesdk.core.engine.provider.DocumentMSCEngineProvider
import com.dramevik.common.capturesdk.core.uhdManagement.UhdInformation
import com.dramevik.common.capturesdk.core.uhdManagement.UhdVerificationResultStore
import com.dramevik.common.capturesdk.core.uhdManagement.model.Resolution
import com.dramevik.common.capturesdk.core.utils.services.CameraInfoProvider
import com.dramevik.common.capturesdk.core.utils.services.DeviceInfoProvider
import com.dramevik.common.capturesdk.core.utils.services.MemoryInfoProvider
import com.dramevik.common.capturesdk.core.utils.services.ScreenInfoProvider
import com.dramevik.common.capturesdk.core.video.AndroidMediaProvider
import com.dramevik.common.capturesdk.core.video.VideoRecordingOptions
import com.dramevik.common.capturesdk.core.video.wrapper.AndroidVideoRecorderWrapper
import com.dramevik.common.capturesdk.core.video.wrapper.VideoRecorderWrapper
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Creates the components injected to [MscEngineWrapper].
 */
internal class DocumentCaptureFactory(private val appContext: Context) {

    fun createEngineWrapper(
        options: CaptureOptions,
        pluginLoader: FeatureConfigLoader,
        documentCaptureState: CaptureResultBuilder,
        asyncAction: AsyncAction?
    ): MscEngineWrapper {
        // When a remote handler exists, errors are routed back through it as capture errors;
        // without one they only reach the base ExceptionLogger.
        val exceptionHandler =
            if (asyncAction != null) CallbackExceptionHandler(asyncAction) else ExceptionLogger()
        // Logging is fixed to disabled here, so the FileLogger gets ToggleState.DISABLE whatever
        // the subpreset is.
        val logger = createLogger(options.captureConfiguration.subpreset)
        val configs = createConfigLoader()

        return MscEngineWrapper(
            appContext,
            MSCEngine(DocumentMSCEngineProvider()),
            options,
            logger,
            pluginLoader,
            configs,
            documentCaptureState,
            exceptionHandler
        )
    }

    /**
     * Only a RemoteUseCase carries session info; any other use case throws
     * IllegalArgumentException.
     */
    fun extractSessionInfo(useCase: CaptureUseCase): SessionInfo {
        if (useCase !is RemoteUseCase) {
            throw IllegalArgumentException("Can not acquire session info from use case. make sure correct one has been chosen.")
        }

        return useCase.sessionInfo
    }

    private fun createLogger(subpreset: RecognitionProfile): FileLogger {
        val loggingConfig = DebugDataSettings(log = ToggleState.DISABLE)
        return FileLogger(
            LowLevelLogWriter(loggingConfig.dataDirectoryPath, loggingConfig.storingType, subpreset),
            loggingConfig.log
        )
    }

    private fun createConfigLoader(): ConfigLoader {
        return ConfigLoader(appContext.applicationContext)
    }

    /**
     * The service is cast to a nullable type, so a missing ActivityManager gives the provider null
     * instead of failing here.
     */
    private fun createMemoryInfoProvider(context: Context): MemoryInfoProvider = MemoryInfoProvider(
        (context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?)
    )

    /**
     * Two separate MemoryInfoProvider instances are created, one for the manager and one inside
     * DeviceInfoProvider. The target UHD resolution follows the current orientation, and the
     * manager works on Dispatchers.Default.
     */
    fun createUhdVerificationManager(
        context: Context,
        aggregator: DocumentCaptureListener,
        uhdInformation: UhdInformation,
        documentCaptureState: CaptureResultBuilder
    ) = UhdVerificationManager(
        aggregator,
        UhdVerificationResultStore(context),
        createMemoryInfoProvider(context),
        uhdInformation,
        documentCaptureState,
        DeviceInfoProvider(
            createCameraInfoProvider(context),
            ScreenInfoProvider(context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager?),
            createMemoryInfoProvider(context)
        ),
        Resolution.uhd(ScreenInfoProvider.isLandscape(context)),
        Dispatchers.Default
    )

    fun createRemoteCaptureHandler(
        videoRecorder: VideoRecorderWrapper?,
        useCase: CaptureUseCase,
        documentCaptureState: CaptureResultBuilder,
        featuresResolver: DocumentCaptureTracker
    ): AsyncAction? {
        // A non-remote use case, or one without a video recorder, gets no handler;
        // createCallbackAggregator then throws if the use case is remote.
        if (useCase !is RemoteUseCase || videoRecorder == null) return null
        val connectivityManager =
            appContext.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val networkMonitor = NetworkMonitor(connectivityManager)

        // After the early return, useCase is smart-cast to RemoteUseCase, so idQrEnabled is
        // readable. The settings client uses a 60s connect timeout and 30s read and write
        // timeouts. With ID QR enabled, the plain service is wrapped in IdQrSettingsService.
        val settingsService = AdjudicationSettingsService(
            extractSessionInfo(useCase),
            networkMonitor, Retrofit.Builder()
                .client(createHttpClient(60, 30, 30, extractSessionInfo(useCase)))
                .addConverterFactory(GsonConverterFactory.create()).baseUrl(extractSessionInfo(useCase).baseUrl)
                .build().create(
                    DocumentSettingsService::class.java
                ),
            DeviceEnvironment()
        ).let { deviceSettings ->
            if (useCase.idQrEnabled) {
                IdQrSettingsService(deviceSettings)
            } else {
                deviceSettings
            }
        }
        // The upload client has far longer timeouts (500s connect, 250s read and write) than the
        // other two clients, and it serves only DocumentUploader.
        val client = Retrofit.Builder()
            .client(createHttpClient(500, 250, 250, extractSessionInfo(useCase)))
            .addConverterFactory(GsonConverterFactory.create()).baseUrl(extractSessionInfo(useCase).baseUrl)
            .build()
        // Session calls use a third client with a 120s connect, 30s read and 90s write timeout.
        // All three clients share the session's base URL and API key.
        val sessionService = AdjudicationSessionService(
            extractSessionInfo(useCase),
            networkMonitor,
            client.create(DocumentUploader::class.java),
            Retrofit.Builder()
                .client(createHttpClient(120, 30, 90, extractSessionInfo(useCase)))
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(extractSessionInfo(useCase).baseUrl)
                .build()
                .create(DocumentSessionService::class.java)
        )

        // Each handler gets a new DocumentCaptureSession with its own image converter, plus a
        // RemoteCaptureState wrapping the same use case.
        return AsyncAction(
            settingsService,
            sessionService,
            networkMonitor,
            videoRecorder,
            DocumentCaptureSession(DocumentImageConverterImpl()),
            RemoteCaptureState(useCase),
            documentCaptureState,
            featuresResolver
        )
    }

    fun createCallbackAggregator(
        useCase: CaptureUseCase,
        timeoutCounter: CaptureTimer,
        videoRecorder: VideoRecorderWrapper?,
        documentCaptureState: CaptureResultBuilder,
        asyncAction: AsyncAction?,
        featuresResolver: DocumentCaptureTracker,
        feedbackFilter: FeedbackFilter
    ): DocumentCaptureListener {
        // A remote use case needs the recorder and the handler made earlier. A null for either one
        // throws IllegalArgumentException before any aggregator is built.
        if (useCase is RemoteUseCase) {
            videoRecorder ?: throw IllegalArgumentException("Video recording component has not been initialized. Probably wrong use case has been selected.")
            asyncAction
                ?: throw IllegalArgumentException("Handler has not been initialized. Probably wrong use case has been selected.")
            // The same AsyncAction fills two constructor slots, so it takes both roles in this
            // aggregator.
            return AdjudicationCallbackAggregator(
                videoRecorder,
                asyncAction,
                asyncAction,
                createListeners(useCase),
                documentCaptureState,
                featuresResolver,
                feedbackFilter,
                useCase.idQrEnabled
            )
        }

        // On this non-remote path the videoRecorder may be null, because recording is optional.
        return CaptureCallbackAggregator(
            createListeners(useCase),
            useCase,
            AAMVADecoder(appContext),
            timeoutCounter,
            videoRecorder,
            feedbackFilter,
            documentCaptureState
        )
    }

    fun createUhdInformation(context: Context, uhdLogging: Boolean): UhdInformation = UhdInformation(
        UhdVerificationResultStore(context),
        createMemoryInfoProvider(context),
        uhdLogging,
        createCameraInfoProvider(context)
    )

    /**
     * A null context gives a provider with a null CameraManager.
     */
    private fun createCameraInfoProvider(context: Context?) = CameraInfoProvider(
        context?.applicationContext?.getSystemService(Context.CAMERA_SERVICE) as CameraManager?
    )

    /**
     * Only recordable use cases get a recorder. Each recorder writes into a new subdirectory of
     * the app-private "images" directory, named by the current time in milliseconds.
     */
    fun createVideoRecorder(useCase: CaptureUseCase): VideoRecorderWrapper? = if (useCase.recordable) {
        val imagesDir = ContextWrapper(appContext).getDir("images", Context.MODE_PRIVATE)
        val directory = File(imagesDir, System.currentTimeMillis().toString()).apply { mkdir() }

        val option = VideoRecordingOptions()

        val provider = AndroidMediaProvider(directory, option)

        AndroidVideoRecorderWrapper(provider)
    } else {
        null
    }

    /**
     * Timeouts are in seconds. The parameters are ordered connect, read, write, while the builder
     * sets write before read.
     */
    private fun createHttpClient(connectTimeout: Long, readTimeout: Long, writeTimeout: Long, session: SessionInfo): okhttp3.OkHttpClient {
        return okhttp3.OkHttpClient.Builder()
            .connectTimeout(connectTimeout, TimeUnit.SECONDS).writeTimeout(writeTimeout, TimeUnit.SECONDS).readTimeout(readTimeout, TimeUnit.SECONDS)
            // Sets the authentication header
            .addInterceptor(ApiKeyInterceptor(session))
            .build()
    }

    /**
     * Sets the session's apiKey as the "apikey" header on every request, replacing any header of
     * that name already present.
     */
    class ApiKeyInterceptor(private val session: SessionInfo) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request =
                chain.request().newBuilder().header("apikey", session.apiKey).build()
            return chain.proceed(request)
        }
    }
}
