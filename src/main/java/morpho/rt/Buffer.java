/*
 * Keeps a byte array in a direct ByteBuffer of exactly that length. A null array leaves no buffer,
 * so getBytes returns null and capacity is 0.
 */
package morpho.rt;

import java.nio.ByteBuffer;

public class Buffer {
    private ByteBuffer byteBuffer = null;

    public Buffer(byte[] data) {
        if (data != null) {
            byteBuffer = ByteBuffer.allocateDirect(data.length);
            putBytes(data);
        }
    }

    public byte[] getBytes() {
        if (byteBuffer != null) {
            // The constructor's put leaves the position at the end, so reading from there would
            // underflow.
            byteBuffer.rewind();
            byte[] bytes = new byte[getCapacity()];
            byteBuffer.get(bytes);
            return bytes;
        }

        return null;
    }

    public void putBytes(byte[] data) {
        if (byteBuffer != null) {
            byteBuffer.put(data);
        }
    }

    public int getCapacity() {
        return (byteBuffer != null) ? byteBuffer.capacity() : 0;
    }
}
