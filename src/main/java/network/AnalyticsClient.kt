/*
 * Chains HeaderInterceptor, which carries config.headers, and loggingInterceptor into an a0_2
 * client. It then builds a u_2 over that client and config.host and creates CallbackAggregator
 * instances from it.
 */
package network

import com.dramevik.logging.Configuration
import of.a0_2
import sg.u_2

internal class AnalyticsClient(config: Configuration) {

    private val loggingInterceptor by lazy {
        dg.a_2().apply { b(dg.a_2.a_3.NONE) }
    }

    private val client: a0_2
            = a0_2.a_2()
                    .a(HeaderInterceptor(config.headers))
                    .a(loggingInterceptor)
                    .c()

    /**
     * This property must stay after client, because property initializers run in declaration
     * order.
     */
    private val retrofit: u_2
            = u_2.b_2()
                    .a(tg.a_2.f())
                    .f(client)
                    .b(config.host)
                    .d()

    fun createAnalyticsServer(): CallbackAggregator {
        return retrofit.b(CallbackAggregator::class.java)
    }

}
