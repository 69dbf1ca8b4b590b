/*
 * Wraps the pool factory's h() result in a BytePool and keeps its d() pool.
 */
package app.imagepipeline

import com.facebook.imagepipeline.memory.d_2
import d6.w_2
import c4.a_2

class PoolProvider(poolFactory: w_2) : a_2 {
    private val pool = BytePool(poolFactory.h())
    private val flexByteArrayPool: d_2 = poolFactory.d()
}
