package app.config

import app.logging2.Defaults
import model.LogLevel2
import model.Environment2
import model.Platform
import model.Region

/**
 * Each setting is held as a nullable field, and null means it is not set on this instance. Every
 * getter first uses the local value, then the parent's resolved value, then a fallback. For
 * example, if `logging` is null here and the parent has it set to false, `isLogging` gives false
 * and Defaults is not consulted.
 */
open class Options: Config {
    
    private var analyticsEnabled: Boolean? = null

    private var crashReporting: Boolean? = null

    private var debugMode: Boolean? = null
    /**
     * Debug mode falls back to a fixed false instead of a Defaults call.
     */
    val isDebugMode: Boolean
        get() = debugMode
            ?: parent?.isDebugMode
            ?: false

    private var _devicePlatform: Platform? = null

    private var logging: Boolean? = null
    open val isLogging: Boolean
        get() = logging
            ?: parent?.isLogging
            ?: Defaults.defaultLogging()

    private var _logLevel: LogLevel2? = null

    private var _environment: Environment2? = null

    private var _sessionId: String? = null

    private var _region: Region? = null

    private var _interceptors: List<Interceptor>? = null

    private var _appId: String? = null
    /**
     * This resolves to the empty string when no instance in the chain has an app id.
     */
    open val appId: String
        get() = _appId
            ?: parent?.appId
            ?: ""

    private var pushEnabled: Boolean? = null
    open val isPushEnabled: Boolean
        get() = pushEnabled
            ?: parent?.isPushEnabled
            ?: Defaults.defaultPushEnabled()
    
    private var adsEnabled: Boolean? = null

    private var notificationsEnabled: Boolean? = null

    private var locationEnabled: Boolean? = null

    private var sessionTracking: Boolean? = null

    private var remoteConfig: Boolean? = null

    private var autoTrack: Boolean? = null

    private var deepLinking: Boolean? = null

    private var verbose: Boolean? = null

    private var billingEnabled: Boolean? = null

    private var networkMonitoring: Boolean? = null

    /**
     * The chain is walked on every read and must never lead back to this instance, or the getters
     * recurse until the stack overflows.
     */
    private var parent: Options? = null

    /**
     * The app id set here takes precedence over any parent's.
     */
    constructor(appId: String) {
        this._appId = appId
    }

    constructor()

    companion object {
        val TAG: String = Options::class.java.simpleName
    }

    /**
     * Defaults is called on every read and nothing is cached. A change made on the parent later is
     * seen at once.
     */
    open val isAnalyticsEnabled: Boolean
        get() = analyticsEnabled
            ?: parent?.isAnalyticsEnabled
            ?: Defaults.defaultAnalyticsEnabled()
    
    /**
     * This has no default, so it is null when unset throughout the chain. The same holds for
     * environment, interceptors and region.
     */
    open val sessionId: String?
        get() = _sessionId
            ?: parent?.sessionId
    
    open val isCrashReporting: Boolean
        get() = crashReporting
            ?: parent?.isCrashReporting
            ?: Defaults.defaultCrashReporting()

    open val devicePlatform: Platform
        get() = _devicePlatform
            ?: parent?.devicePlatform
            ?: Defaults.defaultDevicePlatform()
    
    open val isSessionTracking: Boolean
        get() = sessionTracking
            ?: parent?.isSessionTracking
            ?: Defaults.defaultSessionTracking()
    
    open val isRemoteConfig: Boolean
        get() = remoteConfig
            ?: parent?.isRemoteConfig
            ?: Defaults.defaultRemoteConfig()
    
    open val isAutoTrack: Boolean
        get() = autoTrack
            ?: parent?.isAutoTrack
            ?: Defaults.defaultAutoTrack()
    
    open val isNotifications: Boolean
        get() = notificationsEnabled
            ?: parent?.isNotifications
            ?: Defaults.defaultNotifications()
    
    open val isVerbose: Boolean
        get() = verbose
            ?: parent?.isVerbose
            ?: Defaults.defaultVerbose()
    
    open val isDeepLinking: Boolean
        get() = deepLinking
            ?: parent?.isDeepLinking
            ?: Defaults.defaultDeepLinking()

    open val logLevel: LogLevel2
        get() = _logLevel
            ?: parent?.logLevel
            ?: Defaults.defaultLogLevel()
    
    open val environment: Environment2?
        get() = _environment
            ?: parent?.environment
    
    open val isAdsEnabled: Boolean
        get() = adsEnabled
            ?: parent?.isAdsEnabled
            ?: Defaults.defaultAdsEnabled()

    open val interceptors: List<Interceptor>?
        get() = _interceptors
            ?: parent?.interceptors

    open val region: Region?
        get() = _region
            ?: parent?.region
    
    open val isLocationEnabled: Boolean
        get() = locationEnabled
            ?: parent?.isLocationEnabled
            ?: Defaults.defaultLocationEnabled()
    
    open val isBillingEnabled: Boolean
        get() = billingEnabled
            ?: parent?.isBillingEnabled
            ?: Defaults.defaultBillingEnabled()

    open val isNetworkMonitoring: Boolean
        get() = networkMonitoring
            ?: parent?.isNetworkMonitoring
            ?: Defaults.defaultNetworkMonitoring()

    /**
     * Sets the verbose flag.
     * @param value the verbose flag
     * @return the Options instance
     */
    fun withVerbose(value: Boolean): Options {
        // Each with method goes through the open setter, so a subclass override still runs. It
        // returns this so calls can be chained.
        setVerbose(value)
        return this
    }

    /**
     * Sets the deep linking flag.
     * @param value the deep linking flag
     * @return the Options instance
    */
    fun withDeepLinking(value: Boolean): Options {
        setDeepLinking(value)
        return this
    }

    /**
     * Setters take non-null values, so a flag set here cannot be cleared back to inheriting. From
     * then on the parent is ignored for that setting.
     */
    open fun setLogLevel(value: LogLevel2) {
        _logLevel = value
    }

    /**
     * Sets the log level.
     * @param logLevel the log level to use
     * @return the Options instance
     */
    fun withLogLevel(logLevel: LogLevel2): Options {
        setLogLevel(logLevel)
        return this
    }

    /**
     * Flag to be used to specify whether the Adverts integration should be enabled in the application.
     * @param value true for enabling the Ads integration and false for disabling it.
     * @return the Options instance
     */
    fun withAdsEnabled(value: Boolean): Options {
        setAdsEnabled(value)
        return this
    }

    open fun setAdsEnabled(value: Boolean) {
        adsEnabled = value
    }

    /**
     * Flag to be used to specify whether the Location integration should be enabled in the application.
     * @param value true for enabling the Location integration and false for disabling it
     * @return the Options instance
     */
    fun withLocationEnabled(value: Boolean): Options {
        setLocationEnabled(value)
        return this
    }

    open fun setLocationEnabled(value: Boolean) {
        locationEnabled = value
    }

    /**
     * Flag to be used to specify whether the Billing integration should be enabled in the application.
     * @param value true for enabling the Billing integration and false for disabling it
     * @return the Options instance
     */
    fun withBillingEnabled(value: Boolean): Options {
        setBillingEnabled(value)
        return this
    }

    open fun setBillingEnabled(value: Boolean) {
        billingEnabled = value
    }

    /**
     * Flag to be used to specify whether network monitoring should be enabled in the application.
     * @param value true for enabling network monitoring and false for disabling it
     * @return the Options instance
     */
    fun withNetworkMonitoring(value: Boolean): Options {
        setNetworkMonitoring(value)
        return this
    }

    open fun setNetworkMonitoring(value: Boolean) {
        networkMonitoring = value
    }

    /**
     * Flag to be used to specify whether analytics should be enabled.
     *
     * @param value true for enabling analytics and false for disabling it
     * @return the Options instance
     */
    fun withAnalyticsEnabled(value: Boolean): Options {
        setAnalyticsEnabled(value)
        return this
    }

    open fun setAnalyticsEnabled(value: Boolean) {
        analyticsEnabled = value
    }

    /**
     * Flag to be used to specify whether the Push Notifications integration should be enabled in the application.
     * @param value true for enabling the Push Notifications integration and false for disabling it
     * @return the Options instance
     */
    fun withPushEnabled(value: Boolean): Options {
        setPushEnabled(value)
        return this
    }

    open fun setPushEnabled(value: Boolean) {
        pushEnabled = value
    }
    
    /**
     * The parent is stored by reference and read at each getter call. Passing null detaches it, so
     * unset values go straight to their fallbacks.
     */
    fun setParent(value: Options?) {
        parent = value
    }
    
    /**
     * This setter takes null, so passing null makes the session id inherit from the parent again.
     */
    open fun setSessionId(value: String?) {
        _sessionId = value
    }
    
    open fun setCrashReporting(value: Boolean) {
        crashReporting = value
    }

    fun withLogging(value: Boolean): Options {
        setLogging(value)
        return this
    }
    
    fun withSessionTracking(value: Boolean): Options {
        setSessionTracking(value)
        return this
    }
    
    fun withDevicePlatform(devicePlatform: Platform): Options {
        setDevicePlatform(devicePlatform)
        return this
    }
    
    fun withRemoteConfig(value: Boolean): Options {
        setRemoteConfig(value)
        return this
    }
    
    fun withAutoTrack(value: Boolean): Options {
        setAutoTrack(value)
        return this
    }
    
    fun withNotifications(value: Boolean): Options {
        setNotifications(value)
        return this
    }

    fun withSessionId(value: String?): Options {
        setSessionId(value)
        return this
    }

    fun withCrashReporting(value: Boolean): Options {
        setCrashReporting(value)
        return this
    }

    open fun setLogging(value: Boolean) {
        logging = value
    }

    open fun setSessionTracking(value: Boolean) {
        sessionTracking = value
    }

    open fun setDevicePlatform(value: Platform) {
        _devicePlatform = value
    }

    open fun setRemoteConfig(value: Boolean) {
        remoteConfig = value
    }

    open fun setAutoTrack(value: Boolean) {
        autoTrack = value
    }

    open fun setNotifications(value: Boolean) {
        notificationsEnabled = value
    }

    open fun setVerbose(value: Boolean) {
        verbose = value
    }

    open fun setDeepLinking(value: Boolean) {
        deepLinking = value
    }
}
