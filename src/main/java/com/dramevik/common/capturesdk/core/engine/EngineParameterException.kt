package com.dramevik.common.capturesdk.core.engine

/** The engine refused a parameter; status is its error code. */
class EngineParameterException(val key: Int, val status: Int) :
    Exception("Engine refused parameter $key with status $status")
