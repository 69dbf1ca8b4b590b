/*
 * Collects a view and all of its descendants into one list, using a work list instead of
 * recursion.
 */
package com.dramevik.facecapturesdk

import android.view.View
import android.view.ViewGroup

internal fun View.flatten(): List<View> {
    val flattenedViews = mutableListOf<View>()
    val viewsToProcess = mutableListOf<View>(this)

    while (viewsToProcess.isNotEmpty()) {
        // Taking from the front gives breadth-first order: the root, then its children, then its
        // grandchildren.
        val currentView = viewsToProcess.removeAt(0)
        flattenedViews.add(currentView)

        if (currentView is ViewGroup) {
            val viewGroup = currentView
            for (i in 0 until viewGroup.childCount) {
                viewsToProcess.add(viewGroup.getChildAt(i))
            }
        }
    }

    return flattenedViews
}
