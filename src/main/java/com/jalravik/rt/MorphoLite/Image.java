package com.jalravik.rt.MorphoLite;

/** Image describes a grayscale (mono 8bit) image.<br>
        The image keeps its own buffer of pixels
        @code
        Image image = new Image(Image.HLColorSpace.HL_Mono, 100, 100, 50);
        @endcode
*/
public class Image {
    /** HL_Mono mono images. */
    public enum HLColorSpace {
        HL_Mono;
	
	/** The internal value corresponding to this enumerated constant */
	private final int value;
	
	/** Holds the next auto-incrementing value
	 *
	 * <p>Kept in a separate class so that it is initialized before
	 * the enum constants are constructed.
	 */
	private static class Next {
	    static int next = 0;
	}
	
	/**
	 * Returns the integer value of this constant.
	 *
	 * @return the integer value of this constant
	 */
	public final int value() {
	    return value;
	}
	
	/**
	 * Constructs a new enumerated value with the next
	 * auto-incrementing value (starting at 0).
	 */
	HLColorSpace() {
	    this.value = Next.next++;
	}
	
	/**
	 * Constructs a new enumerated value with the
	 * specified internal value.
	 *
	 * @param value the value to be associated with this constant
	 */
	HLColorSpace(int value) {
	    this.value = value;
	    Next.next = value + 1;
	}
	
	/**
	 * Constructs a new enumerated value sharing the internal value
	 * of a previous enum constant.
	 *
	 * @param extantVersion the constant whose value is reused
	 */
	HLColorSpace(HLColorSpace extantVersion) {
	    value = extantVersion.value;
	    Next.next = value + 1;
	}
	
	/**
	 * Returns the enumerated value associated with that integer.
	 *
	 * @param value the integer value to be mapped
	 * @return the enumerated value associated with that integer
	 */
	@SuppressWarnings({"rawtypes","unchecked"})
	public static HLColorSpace valueOf(int value) {
	    final HLColorSpace[] constants =
		    ((HLColorSpace[])
		    ((Class)HLColorSpace.class).getEnumConstants());
	    // HL_Mono has value 0, so valueOf(0) takes the fast path and any other value throws
	    // IllegalArgumentException.
	    if (value < constants.length && value >= 0 && constants[value].value == value) {
		return constants[value];
	    } else {
		for (final HLColorSpace constant : constants) {
		    if (constant.value == value) {
			return constant;
		    }
		}
		throw new IllegalArgumentException("No enum " + HLColorSpace.class + " with value " + value);
	    }
	}

    };
    /** Construct an empty image
    */
    public Image() {

        m_ba_ImageBuffer = null;
        m_l_Height = m_l_Width = 0;
        m_f_Resolution = 0.0f;
    }

    /** Construct an empty image
    @param colorspace HLColorSpace (ignored, the color space is always HL_Mono)
    */
    public Image(HLColorSpace colorspace) {
        // The colorspace argument is not used, and m_o_ColorSpace is always HL_Mono.
        m_ba_ImageBuffer = null;
        m_l_Height = m_l_Width = 0;
        m_f_Resolution = 0.0f;
    }

    /** Construct the image with the dimensions and resolution information
    @param colorspace HLColorSpace (ignored, the color space is always HL_Mono)
    @param width Image width in pixels
    @param height Image height in pixels
    @param resolution Image resolution in dot per inch (dpi)
    */
    public Image(HLColorSpace colorspace, long width, long height, float resolution) {
        // No buffer is attached yet. setBuffer() later requires exactly width*height bytes.
        m_ba_ImageBuffer = null;
        m_l_Width = width;
        m_l_Height = height;
        m_f_Resolution = resolution;
    }

    /** Create and fill an image in one call
        @param colorspace HLColorSpace
        @param width Image width in pixels
        @param height Image height in pixels
        @param resolution Image resolution in dot per inch (dpi)
        @param buffer image content
        @return Image
    */
    static public Image create(HLColorSpace colorspace, long width, long height, float resolution, byte[] buffer) {
        // The length check uses a long product. Example: a 100 x 100 image requires exactly 10000
        // bytes.
        if(buffer.length != width*height) {
            throw new java.lang.IllegalArgumentException("Invalid input buffer size");
        }
        Image image = new Image(colorspace, width, height, resolution);
        // The array is stored, not copied, so later writes by the caller change the image.
        image.setBuffer(buffer);
        return image;
    }

    /** Clear the image content */
    public void delete() {
        // Only clears the fields. The object stays usable and isEmpty() becomes true.
        m_ba_ImageBuffer = null;
        m_l_Height = m_l_Width = 0;
        m_f_Resolution = 0.0f;
    }

    /**
    @return rawdata byte array of the Image (not a copy)<br>
        Buffer organization :<br>
        Mono 8bit with stride = width<br>
    */
    public byte[] getBuffer() {

        // Null until a buffer is set, and null again after delete().
        return m_ba_ImageBuffer;
    }

    /**
    @return HLColorSpace Final color space
    */
    public HLColorSpace getColorSpace() {

        return m_o_ColorSpace;
    }

    /** Access to the height of the image
            @return long Image height
    */
    public long getHeight() {

        return m_l_Height;
    }

    /** Access to the resolution information for the image
            @return float Image resolution
    */
    public float getResolution() {

        return m_f_Resolution;
    }

    /** Access to the stride of the image
            @return int Stride of the image
    */
    public int getStride() {
        
        // Stride equals width because rows are packed without padding. The long width is cast to
        // int.
        return (int)getWidth();
    }

    /** Access to the width of the image
            @return long Image width
    */
    public long getWidth() {

        return m_l_Width;
    }

    /** Initialized an image
    @param colorspace ColorSpace of the image (ignored, the color space is always HL_Mono)
    @param width Image width
    @param height Image height
    @param resolution Resolution information (dpi) of the image
    @param buffer Raw buffer of the image
    */
    public void initialize(HLColorSpace colorspace,long width, long height, float resolution, byte[] buffer) {

        m_l_Width      = width;
        m_l_Height     = height;
        m_f_Resolution = resolution;
        // Stored as given, with no width*height length check, unlike setBuffer().
        m_ba_ImageBuffer = buffer;
    }

    /** Check if the object is null/empty
            @return boolean TRUE if Image is empty
    */
    public boolean isEmpty() {

        // Empty only when both width and height are 0. A 100 x 0 image is not empty, and the
        // buffer is not considered.
        return (m_l_Width != 0 || m_l_Height != 0)?false:true;
    }

    /** Set the data buffer of the image<br>
    @param buffer the buffer (mandatory), of width*height bytes
    */
    public void setBuffer(byte[] buffer) {
        // Width and height must be set first. With both at 0, only an empty array passes.
        if(buffer.length != m_l_Width*m_l_Height) {
            throw new java.lang.IllegalArgumentException("Invalid input buffer size");
        }
         
        m_ba_ImageBuffer = buffer;
    }

    /** Set the resolution of the image
    @param resolution Image resolution value in dpi
    */
    public void setResolution(float resolution) {

        m_f_Resolution = resolution;
    }
    /** Swap the content of image to this. (No data copy here, just swapping pointers)<br>
    @param image object to swap */
    public void swap(Image image) {

        // The color space is not swapped, since it is final and HL_Mono on every image.
        final long tmp_l_Width = m_l_Width;
        final long tmp_l_Height = m_l_Height;
        final float tmp_f_Resolution = m_f_Resolution;
        final byte[] tmp_ba_ImageBuffer = m_ba_ImageBuffer;
        m_l_Width = image.m_l_Width;
        m_l_Height = image.m_l_Height;
        m_f_Resolution = image.m_f_Resolution;
        m_ba_ImageBuffer = image.m_ba_ImageBuffer;
        image.m_l_Width = tmp_l_Width;
        image.m_l_Height = tmp_l_Height;
        image.m_f_Resolution = tmp_f_Resolution;
        image.m_ba_ImageBuffer = tmp_ba_ImageBuffer;
    }

    private long m_l_Height;
    private float m_f_Resolution;
    /**
     * Fixed for every image, and no constructor or setter changes it.
     */
    final HLColorSpace m_o_ColorSpace = HLColorSpace.HL_Mono;
    private long m_l_Width;
    private byte[] m_ba_ImageBuffer;
}
