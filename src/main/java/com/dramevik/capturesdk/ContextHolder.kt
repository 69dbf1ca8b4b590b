/*
 * Holds one Context and exposes it as the read-only property context.
 */
package com.dramevik.capturesdk

import android.content.Context

class ContextHolder(val context: Context)
