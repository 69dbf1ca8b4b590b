// Stand-in for the native image conversion library libMorphoImageConvert (the `native` methods of
// morpho.rt.imageconvert.MorphoImageConvert_JNI), which can't load on the JVM. Registered as a
// Robolectric shadow in src/test/resources/robolectric.properties. It converts between the grey
// and 8-bit colour layouts, resizes, and reads and writes JPEG, PNG and BMP with the JDK's image
// I/O; the other formats and operations of the library are not stood in.
package standin.natives;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;

import morpho.rt.imageconvert.Buffer;
import morpho.rt.imageconvert.ColorSpace;
import morpho.rt.imageconvert.Image;
import morpho.rt.imageconvert.ImageFormatType;
import morpho.rt.imageconvert.ImageInfos;
import morpho.rt.imageconvert.MorphoImageConvert_JNI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = MorphoImageConvert_JNI.class, isInAndroidSdk = false)
public class ImageConvertLibrary {

    @Implementation
    protected static String getVersion() {
        return "1.0.0.0";
    }

    /**
     * The tiffPacked argument has no effect in this stub: the pixels only pass through
     * opaque-or-alpha ARGB into the asked colour layout.
     */
    @Implementation
    protected static Image RAWToRAW(Image image, int colorSpace, int tiffPacked) {
        int width = image.getWidth();
        int height = image.getHeight();
        return fromArgb(toArgb(image), width, height, ColorSpace.values()[colorSpace], image.getResolutionDPI());
    }

    /**
     * The rotation and convertBasLevel arguments have no effect in this stub, and the image always
     * gets 0 dpi whatever the file records.
     */
    @Implementation
    protected static Image UNKNOWNToRAW(Buffer buffer, int colorSpace, int rotation, boolean convertBasLevel) {
        BufferedImage decoded = decode(buffer.data());
        if (decoded == null) {
            return null;
        }
        int width = decoded.getWidth();
        int height = decoded.getHeight();
        int[] argb = decoded.getRGB(0, 0, width, height, null, 0, width);
        return fromArgb(argb, width, height, ColorSpace.values()[colorSpace], 0f);
    }

    /**
     * The rotation argument has no effect in this stub; the resolution is always reported as 0,
     * and any format the JDK can read that is not JPEG, PNG, BMP or GIF is reported as TIFF.
     */
    @Implementation
    protected static ImageInfos GetImageInfo(Buffer buffer, int rotation) {
        try (ImageInputStream input = ImageIO.createImageInputStream(new ByteArrayInputStream(buffer.data()))) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(input);
            if (!readers.hasNext()) {
                return null;
            }
            ImageReader reader = readers.next();
            reader.setInput(input);
            String format = reader.getFormatName().toLowerCase();
            BufferedImage first = reader.read(0);
            ColorSpace colorSpace = first.getColorModel().getNumColorComponents() == 1 ? ColorSpace.Y8 : ColorSpace.RGB24;
            ImageFormatType type = format.contains("jp") ? ImageFormatType.LI_IF_JPG
                    : format.contains("png") ? ImageFormatType.LI_IF_PNG
                    : format.contains("bmp") ? ImageFormatType.LI_IF_BMP
                    : format.contains("gif") ? ImageFormatType.LI_IF_GIF : ImageFormatType.LI_IF_TIFF;
            return new ImageInfos(colorSpace, first.getWidth(), first.getHeight(), 0f, type);
        } catch (IOException e) {
            return null;
        }
    }

    /** Resizes by sampling the nearest source pixel (every sampling algorithm is served so). */
    @Implementation
    protected static Image DoResize(Image image, int width, int height, int samplingAlgo) {
        int[] source = toArgb(image);
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                argb[y * width + x] = source[(y * image.getHeight() / height) * image.getWidth() + x * image.getWidth() / width];
            }
        }
        return fromArgb(argb, width, height, image.getColorSpace(), image.getResolutionDPI());
    }

    @Implementation
    protected static byte[] RAWToJPG(Image image, int qFactor) {
        BufferedImage rgb = toBufferedImage(image, BufferedImage.TYPE_INT_RGB);
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (MemoryCacheImageOutputStream stream = new MemoryCacheImageOutputStream(out)) {
            writer.setOutput(stream);
            ImageWriteParam param = writer.getDefaultWriteParam();
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            param.setCompressionQuality(Math.max(0, Math.min(100, qFactor)) / 100f);
            writer.write(null, new IIOImage(rgb, null, null), param);
        } catch (IOException e) {
            return null;
        } finally {
            writer.dispose();
        }
        return out.toByteArray();
    }

    /**
     * The numberOfColors argument has no effect in this stub: the PNG is always written as full
     * 32-bit ARGB.
     */
    @Implementation
    protected static byte[] RAWToPNG(Image image, int numberOfColors) {
        return write(toBufferedImage(image, BufferedImage.TYPE_INT_ARGB), "png");
    }

    @Implementation
    protected static byte[] RAWToBMP(Image image) {
        return write(toBufferedImage(image, BufferedImage.TYPE_INT_RGB), "bmp");
    }

    private static BufferedImage decode(byte[] bytes) {
        try {
            return bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] write(BufferedImage image, String format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            return ImageIO.write(image, format, out) ? out.toByteArray() : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static BufferedImage toBufferedImage(Image image, int type) {
        BufferedImage out = new BufferedImage(image.getWidth(), image.getHeight(), type);
        out.setRGB(0, 0, image.getWidth(), image.getHeight(), toArgb(image), 0, image.getWidth());
        return out;
    }

    /** The pixels of a grey or 8-bit colour image as opaque ARGB values. */
    private static int[] toArgb(Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int stride = image.getStride();
        byte[] data = image.getBuffer();
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int r;
                int g;
                int b;
                int a = 0xFF;
                switch (image.getColorSpace()) {
                    case RGB24: {
                        int o = y * stride + x * 3;
                        r = data[o] & 0xFF; g = data[o + 1] & 0xFF; b = data[o + 2] & 0xFF;
                        break;
                    }
                    case BGR24: {
                        int o = y * stride + x * 3;
                        b = data[o] & 0xFF; g = data[o + 1] & 0xFF; r = data[o + 2] & 0xFF;
                        break;
                    }
                    case RGBA32: {
                        int o = y * stride + x * 4;
                        r = data[o] & 0xFF; g = data[o + 1] & 0xFF; b = data[o + 2] & 0xFF; a = data[o + 3] & 0xFF;
                        break;
                    }
                    case Y8: {
                        r = g = b = data[y * stride + x] & 0xFF;
                        break;
                    }
                    default:
                        throw new IllegalArgumentException("colour space not stood in: " + image.getColorSpace());
                }
                argb[y * width + x] = a << 24 | r << 16 | g << 8 | b;
            }
        }
        return argb;
    }

    private static Image fromArgb(int[] argb, int width, int height, ColorSpace colorSpace, float dpi) {
        Image image = new Image(colorSpace, width, height, dpi);
        int stride = image.getStride();
        byte[] data = new byte[stride * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = argb[y * width + x];
                int r = p >> 16 & 0xFF;
                int g = p >> 8 & 0xFF;
                int b = p & 0xFF;
                switch (colorSpace) {
                    case RGB24:
                        data[y * stride + x * 3] = (byte) r;
                        data[y * stride + x * 3 + 1] = (byte) g;
                        data[y * stride + x * 3 + 2] = (byte) b;
                        break;
                    case BGR24:
                        data[y * stride + x * 3] = (byte) b;
                        data[y * stride + x * 3 + 1] = (byte) g;
                        data[y * stride + x * 3 + 2] = (byte) r;
                        break;
                    case RGBA32:
                        data[y * stride + x * 4] = (byte) r;
                        data[y * stride + x * 4 + 1] = (byte) g;
                        data[y * stride + x * 4 + 2] = (byte) b;
                        data[y * stride + x * 4 + 3] = (byte) (p >>> 24);
                        break;
                    case Y8:
                        data[y * stride + x] = (byte) ((299 * r + 587 * g + 114 * b) / 1000);
                        break;
                    default:
                        throw new IllegalArgumentException("colour space not stood in: " + colorSpace);
                }
            }
        }
        image.setBuffer(data);
        return image;
    }
}
