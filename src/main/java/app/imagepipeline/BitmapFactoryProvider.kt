/*
 * Exposes one static builder that takes a bitmap pool from poolFactory.b() and pairs it with
 * closeableReferenceFactory in a CloseableBitmapFactory.
 */
package app.imagepipeline

import d6.w_2
import e6.c_2
import v5.a_2

object BitmapFactoryProvider {
    /**
     * Lets Java callers call it as a static method on BitmapFactoryProvider.
     */
    @JvmStatic
    fun createBitmapFactory(
        poolFactory: w_2,
        platformDecoder: c_2,
        closeableReferenceFactory: a_2,
    ): BitmapFactory2 {
        val pool = poolFactory.b()

        return CloseableBitmapFactory(
            bitmapPool = pool,
            closeableStaticBitmapFactory = closeableReferenceFactory
        )
    }
}
