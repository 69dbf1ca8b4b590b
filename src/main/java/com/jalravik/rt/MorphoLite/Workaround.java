package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;

/**
 * Two results of one native call: a handle and an array of ints.
 */
public class Workaround {
    private final ByteBuffer buffer;
    private final int[] data;

    public Workaround(ByteBuffer buffer, int[] data) {
        this.buffer = buffer;
        this.data = data;
    }

    public ByteBuffer getBuffer() { return buffer; }

    public int[] getData() { return data; }
}
