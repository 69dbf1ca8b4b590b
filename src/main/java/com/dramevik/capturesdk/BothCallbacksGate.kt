/*
 * Runs an action once both start and stop have been called, in either order. Each call sets its
 * own flag and then checks both flags. The flags are never cleared, so every later start or stop
 * call runs the action again.
 */
package com.dramevik.capturesdk

internal class BothCallbacksGate(private val onBothCallbacksInvokedAction: () -> Unit) : CaptureLifecycle {

    @Volatile private var firstCallbackInvoked: Boolean = false

    @Volatile private var secondCallbackInvoked: Boolean = false

    override fun start() {
        firstCallbackInvoked = true

        checkBothInvoked()
    }

    override fun stop() {
        secondCallbackInvoked = true

        checkBothInvoked()
    }

    private fun checkBothInvoked() {
        if (firstCallbackInvoked && secondCallbackInvoked) {
            onBothCallbacksInvokedAction()
        }
    }
}
