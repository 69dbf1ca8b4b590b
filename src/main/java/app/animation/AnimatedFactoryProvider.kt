/*
 * Lazily builds one AnimatedFactory by calling the nine-argument constructor of
 * AnimatedFactoryV2Impl through reflection and keeps it in this singleton's fields. Calls retry
 * until an instance is produced. After that, later calls ignore their arguments and return the
 * same factory.
 */
package app.animation

import app.cache.AnimatedCache
import app.cache.MemoryCache
import app.cachekey.CacheKey
import app.concurrent.SerialExecutorService
import app.image.CachedImage
import app.imagepipeline.BitmapFactory2
import app.threading.ExecutorSource
import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl
import java.util.concurrent.ExecutorService

object AnimatedFactoryProvider {

    /**
     * Set only after a factory has been stored, so a failed attempt leaves it false and the next
     * call tries again.
     */
    private var initialized = false
    private var factory: AnimatedFactory? = null

    /**
     * Creates the AnimatedFactoryV2Impl through reflection and returns it as an AnimatedFactory.
     * Once created it is kept; null is returned while it cannot be created.
     */
    @JvmStatic
    fun createAnimatedFactory(
        bitmapFactory: BitmapFactory2?,
        executorSource: ExecutorSource?,
        memoryCache: MemoryCache<CacheKey, CachedImage>?,
        animatedCache: AnimatedCache,
        firstFlag: Boolean,
        secondFlag: Boolean,
        firstNumber: Int,
        secondNumber: Int,
        executor: ExecutorService?
    ): AnimatedFactory? {
        if (!initialized) {
            try {
                // Boolean::class.java and Int::class.java resolve to the primitive types, so the
                // lookup matches a constructor with boolean and int parameters.
                val animatedFactoryV2Impl = AnimatedFactoryV2Impl::class.java.getConstructor(
                    BitmapFactory2::class.java,
                    ExecutorSource::class.java,
                    MemoryCache::class.java,
                    AnimatedCache::class.java,
                    Boolean::class.java,
                    Boolean::class.java,
                    Int::class.java,
                    Int::class.java,
                    SerialExecutorService::class.java
                ).newInstance(bitmapFactory, executorSource, memoryCache, animatedCache, firstFlag, secondFlag, firstNumber, secondNumber, executor)

                @Suppress("UNCHECKED_CAST")
                factory = animatedFactoryV2Impl as AnimatedFactory
            } catch (e: Throwable) {
                // The animated factory is unavailable; leave it unset.
            }

            // Any Throwable from the lookup or the construction is swallowed above, so factory
            // stays null here and the flag stays unset.
            if (factory != null) {
                initialized = true
            }
        }
        // Null until some call constructs the factory successfully.
        return factory
    }
}
