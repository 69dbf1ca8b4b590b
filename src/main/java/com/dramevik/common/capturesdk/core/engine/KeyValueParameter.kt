package com.dramevik.common.capturesdk.core.engine

/** An engine parameter given by its numeric key and a value. */
interface KeyValueParameter : Engine.Parameter
