package com.dramevik.android.commons.ui

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * An activity that is a coroutine scope: its coroutines run on the main thread and are cancelled
 * when it is destroyed. [ui] is the context for view work.
 */
abstract class CoroutineScopeActivity : AppCompatActivity(), CoroutineScope {

    val ui: CoroutineContext = Dispatchers.Main

    private val scopeJob = Job()

    override val coroutineContext: CoroutineContext
        get() = scopeJob + ui

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }
}
