package com.dramevik.capturesdk

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.IImage
import kotlinx.coroutines.launch

internal class ImageBatchLauncher(
    private val owner: DebugSession,
    private val images: List<IImage>,
) : () -> Unit {
    override fun invoke() {
        // Returns immediately; the images are saved in a coroutine on owner.scope.
        owner.scope.launch {
            saveImages(images = images, collector = owner)
        }
    }
}
