/*
 * Rebuilds each intercepted request. Starting from chain.e(), it applies every configured header
 * through a(key, value) in map iteration order, passes the original's h() and a() to i, and
 * proceeds with the result through chain.b.
 */
package network

import of.e0_2
import of.w_2

internal class HeaderInterceptor(private val headers: Map<String, String>) : w_2 {

    override fun intercept(chain: w_2.a_2): e0_2 {
        val original = chain.e()
        val requestBuilder = original.i()
        headers.forEach {
            b.a_2.b("Adding header ${it.key}")
            requestBuilder.a(it.key, it.value)
        }
        requestBuilder.i(original.h(), original.a())

        return chain.b(requestBuilder.b())
    }

}
