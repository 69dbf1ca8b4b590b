package com.dramevik.biometrics.scanner.overlay

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.dramevik.biometrics.document.DocumentType
import sg.gov.valsanix.mobile.app.R

/**
 * The fixed frame drawn over the camera preview (drawable scan_overlay_rectangle), centred, with the
 * shape of the document read: a passport data page (125 x 88 mm) for the MRZ, a square for a
 * barcode.
 */
class StaticOverlay(private val documentType: DocumentType) {

    private var drawn: Pair<View, Drawable>? = null

    fun draw(view: View) {
        remove()
        val frame = ContextCompat.getDrawable(view.context, R.drawable.scan_overlay_rectangle) ?: return
        val ratio = if (documentType == DocumentType.MRZ) 125f / 88f else 1f
        val margin = view.width / 10
        var width = view.width - 2 * margin
        var height = (width / ratio).toInt()
        if (height > view.height - 2 * margin) {
            height = view.height - 2 * margin
            width = (height * ratio).toInt()
        }
        val left = (view.width - width) / 2
        val top = (view.height - height) / 2
        frame.setBounds(left, top, left + width, top + height)
        view.overlay.add(frame)
        drawn = Pair(view, frame)
    }

    fun remove() {
        drawn?.let { (view, frame) -> view.overlay.remove(frame) }
        drawn = null
    }
}
