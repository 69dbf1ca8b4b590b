/*
 * Turns a finger slot index on a hand into a Finger, then a hand and Finger into a
 * BiometricLocation. fingerFromIndex reads slots 0 to 3 in mirrored order. On the left hand they
 * run from index to little finger, and on the right hand from little to index. Any other index
 * throws IllegalArgumentException. Used together, slot 3 on the right hand gives INDEX, and
 * locationOf(RIGHT, INDEX) gives FINGER_RIGHT_INDEX. Slot 0 on the left hand gives INDEX, which
 * maps to FINGER_LEFT_INDEX. No thumb value is produced by either method.
 */
package com.dramevik.capturesdk

import com.dramevik.smartsdk.capture.msc.data.finger.Finger
import com.dramevik.smartsdk.capture.msc.data.finger.Hand
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation

/**
 * Internal helper mapping finger indexes and hands to [Finger] and
 * [BiometricLocation] values.
 */
internal object FingerLocationMapper {
    fun fingerFromIndex(i: Int, hand: Hand): Finger =
        when(hand){
            Hand.LEFT -> when(i){
                0 -> Finger.INDEX
                1 -> Finger.MIDDLE
                2 -> Finger.RING
                3 -> Finger.LITTLE
                else -> throw IllegalArgumentException("Wrong finger index")
            }
            Hand.RIGHT ->  when(i){
                0 -> Finger.LITTLE
                1 -> Finger.RING
                2 -> Finger.MIDDLE
                3 -> Finger.INDEX
                else -> throw IllegalArgumentException("Wrong finger index")
            }
        }

    fun locationOf(hand: Hand, finger: Finger): BiometricLocation =
        when(hand){
            Hand.LEFT -> when(finger){
                Finger.INDEX -> BiometricLocation.FINGER_LEFT_INDEX
                Finger.RING -> BiometricLocation.FINGER_LEFT_RING
                Finger.MIDDLE -> BiometricLocation.FINGER_LEFT_MIDDLE
                Finger.LITTLE -> BiometricLocation.FINGER_LEFT_LITTLE
            }
            Hand.RIGHT -> when(finger){
                Finger.INDEX -> BiometricLocation.FINGER_RIGHT_INDEX
                Finger.RING -> BiometricLocation.FINGER_RIGHT_RING
                Finger.MIDDLE -> BiometricLocation.FINGER_RIGHT_MIDDLE
                Finger.LITTLE -> BiometricLocation.FINGER_RIGHT_LITTLE
            }
        }

}
