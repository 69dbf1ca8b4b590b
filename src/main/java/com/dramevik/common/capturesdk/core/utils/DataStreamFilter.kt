package com.dramevik.common.capturesdk.core.utils

import kotlinx.coroutines.flow.Flow

/** A stream of values that lets through only some of those put in. */
interface DataStreamFilter<T> {
    fun input(value: T)

    fun output(): Flow<T>
}
