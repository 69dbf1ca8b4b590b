/*
 * Describes an image by color space, size and resolution, with its pixel bytes attached separately
 * through setData. The buffer field starts null, so setData must run before getData.
 */
package morpho.rt;

public class Image {
    // indices like : r, g, b, a
    private static int[] channelIndices4 = { 0, 1, 2, 3 };

    // indices like : r, g, b
    private static int[] channelIndices3 = { 0, 1, 2 };

    // revers of channelIndices : b, g, r
    private static int[] reversedChannelIndices = { 2, 1, 0 };

    // zero offsets for each color
    private static int[] zeroOffsets = { 0, 0, 0 };


    private Buffer buffer = null;
    private ColorSpace colorSpace;
    private int width;
    private int height;
    private float resolutionDpi;
    private int dataSize;

    public Image(ColorSpace colorSpace, int width, int height, float resolutionDpi) {
        this.colorSpace = colorSpace;
        this.width = width;
        this.height = height;
        this.resolutionDpi = resolutionDpi;
        // This runs after the fields are assigned because computeDataSize reads the color space
        // and width through the getters.
        this.dataSize = computeDataSize();
    }

    /**
     * Replaces the size computed by the delegated constructor with the caller's value.
     */
    public Image(ColorSpace colorSpace, int width, int height, int size, float resolutionDpi) {
        this(colorSpace, width, height, resolutionDpi);
        this.dataSize = size;
    }

    /**
     * Gives width times bytes per pixel, which is one row's byte count, since height is never
     * used. For example, RGB24 at width 640 gives 640 * 3 = 1920. Any other color space counts one
     * byte per pixel.
     */
    private int computeDataSize() {
        int bytesPerPixel = 0;
        ColorSpace colorSpace = getColorSpace();
        switch (colorSpace) {
            case Y8:
                bytesPerPixel = 1;
                return (getWidth() * bytesPerPixel);
            case RGBA32:
                bytesPerPixel = 4;
                return (getWidth() * bytesPerPixel);
            case RGB24:
            case BGR24:
                bytesPerPixel = 3;
                return (getWidth() * bytesPerPixel);
            default:
                return getWidth();
        }
    }

    public byte[] getData() {
        return buffer.getBytes();
    }

    public ColorSpace getColorSpace() {
        return colorSpace;
    }

    public int getHeight() {
        return height;
    }

    public float getResolutionDpi() {
        return resolutionDpi;
    }

    public int getDataSize() {
        return dataSize;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Each call wraps the array in a new Buffer, replacing any earlier data. A null array makes
     * getData return null.
     */
    public void setData(byte[] buffer) {
        this.buffer = new Buffer(buffer);
    }

    @Override
    public String toString() {
        String description = "";
        description += "Image@" + Integer.toHexString(hashCode());
        description = description + " - ColorSpace=" + getColorSpace();
        description = description + " - Width=" + getWidth();
        description = description + " - Height=" + getHeight();
        description = description + " - ResolutionDPI = " + getResolutionDpi();
        return description;
    }
}
