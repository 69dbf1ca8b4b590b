/*
 * Resolves each network setting from this config, then from its parent chain, then from a built-in
 * default. Timeouts default to the Defaults value in seconds, listeners may stay null, and enabled
 * defaults to false.
 */
package app.config

import app.logging2.Defaults
import timing.Timeout
import events.ListenerRegistry
import model.Listener
import java.util.concurrent.TimeUnit

open class NetworkConfig(readTimeout: Timeout? = null, connectTimeout: Timeout? = null): Config {

    private var enabled: Boolean? = null
    /**
     * The chain must not loop back to this config, or the getters would recurse without end.
     */
    private var parent: NetworkConfig? = null

    private var _listeners: ListenerRegistry<Listener>? = null

    private var _readTimeout: Timeout? = readTimeout

    private var _connectTimeout: Timeout? = connectTimeout
    /**
     * For example, with no own value and a parent set to 5 seconds, the parent's 5 seconds is
     * used.
     */
    open val connectTimeout: Timeout
        get() = _connectTimeout
            ?: parent?.connectTimeout
            ?: Timeout(Defaults.defaultConnectTimeout(), TimeUnit.SECONDS)

    open val readTimeout: Timeout
        get() = _readTimeout
            ?: parent?.readTimeout
            ?: Timeout(Defaults.defaultReadTimeout(), TimeUnit.SECONDS)

    open val listeners: ListenerRegistry<Listener>?
        get() = _listeners
            ?: parent?.listeners

    val isEnabled: Boolean
        get() = enabled
            ?: parent?.isEnabled
            ?: false

    fun setParent(value: NetworkConfig?) {
        parent = value
    }
}
