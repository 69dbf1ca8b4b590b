package com.jalravik.rt.MorphoLite

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.math.cos
import kotlin.math.sin

/** The matcher front: templates from face and finger images, 1:1 and 1:N matching. */
@RunWith(RobolectricTestRunner::class)
class MorphoLiteMatcherTest {
    private val size = 64L

    /** A grey ramp whose direction depends on the angle. */
    private fun image(angle: Double): Image = Image.create(
        Image.HLColorSpace.HL_Mono, size, size, 500f,
        ByteArray((size * size).toInt()) { i ->
            val x = i % size; val y = i / size
            ((x * cos(angle) + y * sin(angle)) * 2 + 128).toInt().coerceIn(0, 255).toByte()
        })

    private fun item(pin: String, face: FaceTemplate): Item = Item(pin).also {
        it.addRegistration(0).addFaceSet(0).add(BiometricLocation.FACE_FRONTAL.value()).template
            .set(face.templateBuffer)
    }

    @Test
    fun extractsAndMatchesTemplates() {
        val lite = MorphoLite.create(byteArrayOf(1), 1, true, { _, _ -> }, LogLevel.DEBUG, null)
        assertTrue(lite.hasFace() && lite.hasFinger())
        val faces = lite.createFaceExtractor()
        val templates = listOf(0.0, 1.2, 2.4).map { faces.extract(BiometricLocation.FACE_FRONTAL, image(it)).single() }
        val again = faces.extract(BiometricLocation.FACE_FRONTAL, image(1.2)).single()

        val matcher = lite.createMatcher(64)
        matcher.setBaseNbMaxUsers(4)
        matcher.createSubBase(BiometricModality.FACE.value())
        val same = matcher.authenticate(item("search", again), item("ref", templates[1]), 0).candidates.single().score
        val other = matcher.authenticate(item("search", again), item("ref", templates[0]), 0).candidates.single().score
        assertTrue("$same > $other", same > other)

        templates.forEachIndexed { i, t -> matcher.insertItem(matcher.projectItem(item("user$i", t))) }
        val found = matcher.identify(item("search", again), 0, Stats()).candidates
        assertEquals(listOf("user1", "user0", "user2").toSet(), found.map { it.pin }.toSet())
        assertEquals("user1", found.first().pin)

        lite.setFpFormat(FingerTemplateFormat.ISO_19794_2)
        val finger = lite.createMinutiaeExtractor().extract(image(0.5), FingerTemplateFormat.ISO_19794_2).single()
        assertEquals(FingerTemplateFormat.ISO_19794_2, finger.format)
        assertTrue(!finger.isEmpty)
        matcher.delete()
        lite.delete()
    }
}
