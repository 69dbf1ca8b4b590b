package com.dramevik.capturesdk

import java.io.ByteArrayOutputStream
import java.io.IOException

object EventImageWriter {
    @JvmStatic
    fun embedUserComment(image: ByteArray, userComment: CaptureOptions): ByteArray {
        return try {
            // Sized to the input image, since the output is that image plus the comment.
            val os = ByteArrayOutputStream(image.size)
            val outputSet = pg.i_2().apply {
                this.f().g(mg.a_2.v0, json(userComment))
            }
            kg.a_2().e(image, os, outputSet)
            os.flush()
            os.toByteArray()
        } catch (e: gg.b_2) {
            e.toString()
            image
        } catch (e: gg.a_2) {
            e.toString()
            image
        } catch (e: IOException) {
            e.toString()
            image
        }
    }

    /**
     * Serializes the capture options that become the embedded comment.
     */
    fun json(x: CaptureOptions): String {
        return bb.e_2().t(x)
    }
}
