package morpho.urt.msc.models;

/**
 * A raw image exchanged with the capture engine: pixels in data, size, stride in bytes, the
 * engine's colour-space code and resolution in dots per inch.
 */
public class RTImage {
    private int width;
    private int height;
    private int stride;
    private int colorSpace;
    private float resolutionDPI;
    private RTBuffer data;

    public RTImage() {
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getStride() {
        return stride;
    }

    public void setStride(int stride) {
        this.stride = stride;
    }

    public int getColorSpace() {
        return colorSpace;
    }

    public void setColorSpace(int colorSpace) {
        this.colorSpace = colorSpace;
    }

    public float getResolutionDPI() {
        return resolutionDPI;
    }

    public void setResolutionDPI(float resolutionDPI) {
        this.resolutionDPI = resolutionDPI;
    }

    public RTBuffer getData() {
        return data;
    }

    public void setData(RTBuffer data) {
        this.data = data;
    }
}
