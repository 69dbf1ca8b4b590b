/*
 * Declares the native entry points through which the package's Java code reaches the image
 * conversion library: format detection and decoding into raw images, geometric operations on raw
 * images (crop, flip, rotation, resize), and encoding raw images into many file formats returned
 * as byte arrays. Every method is static, native and package-private, so only classes in this
 * package can call them, and none of them has a Java body to read. Integer arguments such as
 * colorSpace and rotation carry the library's numeric codes rather than Java enum constants, and
 * results come back as new Image, ImageInfos or byte arrays.
 */
package morpho.rt.imageconvert;

/**
 * JNI entry points of the native image conversion library (libMorphoImageConvert). Enumerations
 * travel as their library codes; images come back built through the package-private Image and
 * ImageInfos constructors.
 */
public final class MorphoImageConvert_JNI {
    /**
     * Private and empty, so the class can never be instantiated and serves only as a holder for
     * the static natives.
     */
    private MorphoImageConvert_JNI() {
    }

    static native Image RAWToRAW(Image image, int colorSpace, int tiffPacked);

    static native ImageInfos GetImageInfo(Buffer buffer, int rotation);

    static native Image UNKNOWNToRAW(Buffer buffer, int colorSpace, int rotation, boolean convertBasLevel);

    /**
     * Returns one raw image for each image found in the given TIFF bytes, all converted to the
     * same colour-space code.
     */
    static native Image[] ALLTIFFToRAW(byte[] tiff, int colorSpace);

    static native Image DoCrop(Image image, int x, int y, int width, int height);

    static native Image DoFlip(Image image, int flip);

    static native Image DoFreeRotation(Image image, float angle, int samplingAlgo);

    static native Image DoResize(Image image, int width, int height, int samplingAlgo);

    static native Image DoRotCrop(Image image, int x, int y, int width, int height, float angle, int samplingAlgo);

    static native Image DoRotation(Image image, int rotation);

    static native byte[] RAWToBMP(Image image);

    static native byte[] RAWToJPG(Image image, int qFactor);

    static native byte[] RAWToJPG2000(Image image, int quality);

    static native byte[] RAWToJPG2000_FP2(Image image, boolean qFactor);

    static native byte[] RAWToJPG_MAXSIZE(Image image, int maxSize);

    static native byte[] RAWToLosslessJPG2000(Image image);

    static native byte[] RAWToLosslessWEBP(Image image);

    static native byte[] RAWToPGX(Image image);

    static native byte[] RAWToPNG(Image image, int numberOfColors);

    static native byte[] RAWToPNM(Image image);

    static native byte[] RAWToRAS(Image image);

    /**
     * Takes an array rather than a single image so that several images can be packed into one TIFF
     * file.
     */
    static native byte[] RAWToTIFF(Image[] images, int formatTiff);

    static native byte[] RAWToWEBP(Image image, float quality);

    static native byte[] RAWToWSQ(Image image, float compressionRatio, byte blackHorizontalLines, byte blackVerticalLines);

    static native String getVersion();
}
