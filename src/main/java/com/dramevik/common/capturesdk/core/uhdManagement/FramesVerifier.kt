package com.dramevik.common.capturesdk.core.uhdManagement

import com.dramevik.common.capturesdk.core.uhdManagement.model.FrameVerifierConfiguration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import morpho.urt.msc.models.RTImage

/**@class FramesVerifier
 * It is used to verify the frame by a specified frame verification strategy ([FrameSegmentsVerifier])
 * FramesVerifier is used to detect if the camera default is properly working.
 * For example some devices have wrong camera configuration:resolution 3000x3000, but the camera can produce only 2000x2000
*/
internal class FramesVerifier(
    private val onFramesVerified: (Boolean) -> Unit,
    private val frameVerifierConfiguration: FrameVerifierConfiguration,
    private val frameVerifier: FrameVerifier = FrameSegmentsVerifier(
        frameVerifierConfiguration.expectedFrameResolution
    ),
    dispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    private val frameVerificationScope = CoroutineScope(dispatcher)

    /**
     * Counts every frame passed in, whether checked or not. Ids in framesIdToCheck are values of
     * this counter, starting at 0.
     */
    private var currentFrameNumber = 0
    private var _frameIdsToCheck = frameVerifierConfiguration.framesIdToCheck.toMutableList()
    private var numberOfIncorrectFrames = 0

    @Synchronized
    fun addFrameToVerification(rtImage: RTImage) {
        if (!_frameIdsToCheck.contains(currentFrameNumber)) {
            currentFrameNumber++
            return
        }
        // The id is removed before the check is launched, so each id is checked once.
        _frameIdsToCheck.remove(currentFrameNumber)
        currentFrameNumber++
        frameVerificationScope.launch {
            val isFrameCorrect = frameVerifier.checkFrame(rtImage)
            var allFramesChecked = false
            when {
                !isFrameCorrect -> {
                    allFramesChecked = synchronized(this@FramesVerifier) {
                        ++numberOfIncorrectFrames == frameVerifierConfiguration.framesIdToCheck.size
                    }
                }
                else -> {
                    // One correct frame is enough: true is reported and the remaining checks are
                    // cancelled.
                    onFramesVerified(true)
                    frameVerificationScope.cancel()
                    return@launch
                }
            }
            if (allFramesChecked) {
                // After the last check, false is reported only if every configured frame was
                // incorrect.
                onFramesVerified(numberOfIncorrectFrames != frameVerifierConfiguration.framesIdToCheck.size)
            }
        }
    }

    fun cancelVerification() {
        if (frameVerificationScope.isActive) {
            frameVerificationScope.cancel()
        }
    }

}
