package com.dramevik.biometricsdkuiextensions.scene

/** Draws one kind of scene between the start and the end of a capture. */
interface Drawer {
    fun onStart()
    fun destroy()
}
