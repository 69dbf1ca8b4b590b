/*
 * Supplies an array of RTBuffer objects together with a name string.
 */
package com.dramevik.fingercapturesdk;

import morpho.urt.msc.models.RTBuffer;

public interface ImageBufferSource {
    RTBuffer[] getBuffers();

    String getName();
}
