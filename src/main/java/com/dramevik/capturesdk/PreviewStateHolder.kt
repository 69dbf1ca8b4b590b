/*
 * Keeps the latest preview state, starting at NOT_RUNNING, replaced by each setState.
 */
package com.dramevik.capturesdk

import com.dramevik.smartsdk.preview.PreviewState

internal class PreviewStateHolder {
    private var state = PreviewState.NOT_RUNNING

    fun setState(state: PreviewState) {
        state.toString()
        this.state = state
    }
}
