package morpho.rt.imageconvert;

/**
 * Raw pixel layout: height rows of mStride bytes each. Any buffer that is set must hold at least
 * mStride*mHeight bytes.
 */
public class Image {

	private ColorSpace mColorSpace;
	private int mWidth;
	private int mHeight;
	private float mResolutionDPI;
	private int mStride;
	private Buffer mBuffer = null;

	/**
	 * This constructor can be called to build an image using ColorSpace, Width and
	 * height. Resolution will be set to 0;
	 * 
	 * @param aColorSpace
	 *            ColorSpace of the Image
	 * @param aWidth
	 *            Width of the Image
	 * @param aHeight
	 *            Height of the Image
	 */
	public Image(ColorSpace aColorSpace, int aWidth, int aHeight)
	{
		mColorSpace = aColorSpace;
		mWidth = aWidth;
		mHeight = aHeight;
		mResolutionDPI = 0;
		// The default stride packs rows with no padding, e.g. RGB24 at width 100 gives 300.
		mStride = getDefaultStride(aColorSpace, aWidth);
	}
	
	/**
	 * Sets the buffer of the Image, which must be large enough for stride x height bytes.
	 * 
	 * @param aBuf
	 *            the buffer to use
	 */
	public void setBuffer(Buffer aBuf) throws BadParametersException {
		// A larger buffer is accepted; only a shorter one is rejected.
		if (aBuf.size() < mStride*mHeight) {
			throw new BadParametersException("Buffer set too small w.r.t the properties of the Image (" + aBuf.size() + " < " + mStride + "x" + mHeight + ")" );
		}
		mBuffer = aBuf;
	}
				
	/**
	 * This constructor can be called to build an image using ColorSpace, Width,
	 * height and resolution.
	 * 
	 * @param aColorSpace
	 *            ColorSpace of the Image
	 * @param aWidth
	 *            Width of the Image
	 * @param aHeight
	 *            Height of the Image
	 * @param aResolutionDPI
	 *            Resolution of the Image (Dpi)
	 */
	public Image(ColorSpace aColorSpace, int aWidth, int aHeight, float aResolutionDPI)
	{
		mColorSpace = aColorSpace;
		mWidth = aWidth;
		mHeight = aHeight;
		mResolutionDPI = aResolutionDPI;
		mStride = getDefaultStride(aColorSpace, aWidth);
	}

	/**
	 * Wraps the given array as the buffer of the Image; it must be large enough for stride x height bytes.
	 * 
	 * @param aBuf
	 *            the byte array to use
	 */
	public void setBuffer(byte[] aBuf) {
		if (aBuf.length < mStride*mHeight) {
			// sneakyThrow lets the BadParametersException escape although this method declares no
			// throws clause.
			throw sneakyThrow(new BadParametersException("byte[] set too small w.r.t the properties of the Image (" + aBuf.length + " < " + mStride + "x" + mHeight + ")" ));
		}
		// The array is wrapped, not copied, so later writes to it show up in the image.
		mBuffer = new Buffer(aBuf);
	}

	/**
	 * This constructor can be called to build an image using ColorSpace, Width, height, 
	 * resolution and stride.
	 * 
	 * @param aColorSpace
	 *            ColorSpace of the Image
	 * @param aWidth
	 *            Width of the Image
	 * @param aHeight
	 *            Height of the Image
	 * 
	 * @param aResolutionDPI
	 *            Resolution of the Image (Dpi)                        
	 * @param aStride
	 * 			  The size of a scan-line in bytes
	 */
	public Image(ColorSpace aColorSpace, int aWidth, int aHeight, float aResolutionDPI, 
		         int aStride)
	{
		// The default stride is computed first so the given stride can be checked against it. For
		// example, RGBA32 at width 10 needs at least 40.
		this(aColorSpace, aWidth, aHeight, aResolutionDPI);
		if (aStride < mStride) {
			throw sneakyThrow(new BadParametersException("Invalid input stride value (too small w.r.t. input colorspace) : " + aStride + "<" + mStride));
		}
		mStride = aStride;
	}
																
	/**
	 * Internal constructor. Build an image using the result of morpho_ImageConvert
	 * functions.
	 * 
	 * @param aData
	 *            byte[] data
	 * @param aWidth
	 *            width of the image
	 * @param aHeight
	 *            height of the image
	 * @param aStride
	 *            stride in bytes
	 * @param aColorSpace
	 *            colorspace in int
	 * @param aResolutionDPI
	 *            resolution of the image
	 * 
	 * @see morpho.rt.imageconvert.ColorSpace.fromInternalOrdinal(int)
	 */
	Image(byte[] aData, int aWidth, int aHeight, int aStride, int aColorSpace, 
		         float aResolutionDPI)
	{
		// Stride and buffer are taken as given, with no size check.
		mBuffer = new Buffer(aData);
		mWidth = aWidth;
		mHeight = aHeight;
		mStride = aStride;
		mColorSpace = ColorSpace.fromInternalOrdinal(aColorSpace);
		mResolutionDPI = aResolutionDPI;
	}
	
	/**
	 * get default stride value depending on colorspace and width
	 * @param c colorspace
	 * @param w width
	 * @return default stride for input values
	 */
	private int getDefaultStride(ColorSpace c, int w)
	{
		// Colorspaces not listed keep a stride equal to the width, i.e. one byte per pixel.
		int stride = w;
		switch (c) {
			case Y8:       stride *= 1; break;
			case RGB24:
			case BGR24:    stride *= 3; break;
			case RGBA32:   stride *= 4; break;
			default: break;
		}
		return stride;
	}

	/**
	 * This method will check the given buffer and, if it is suitable, copy its content
	 * into the buffer already set on the Image.
	 * 
	 * @param inputBuffer
	 *            a byte[] containing image values
	 */
	public void copyBuffer(byte[] inputBuffer) throws Exception
	{
		if (mBuffer == null) {
			throw new Exception(0, "Image has currently no buffer set");
		}

		// Sizes must match exactly; merely covering stride x height is not enough here.
		if (inputBuffer.length != mBuffer.size()) {
			throw new BadParametersException("Buffer to copy has a wrong size w.r.t the properties of the Image (" + 
			                 inputBuffer.length + " < " + mStride + "x" + mHeight + ")" );
		}
		// The content is copied into the existing storage, so the Buffer object set on the Image
		// stays the same.
		mBuffer.setBuffer(inputBuffer);
	}

	public byte[] getBuffer()
	{
		// NIO-backed buffers yield a fresh copy; array-backed ones yield the live array.
		return (mBuffer==null) ? null : mBuffer.data();
	}

	public ColorSpace getColorSpace()
	{
		return mColorSpace;
	}

	public int getHeight()
	{
		return mHeight;
	}

	/**
	 * @return The resolution in DPI of the image 0 if not set or unknown.
	 */
	public float getResolutionDPI()
	{
		return mResolutionDPI;
	}
	
	/**
	 * @return The stride in bytes
	 */
	public int getStride()
	{
		return mStride;
	}

	public int getWidth()
	{
		return mWidth;
	}
	
	/**
	 * @return The description of the image
	 */
	@Override
	public java.lang.String toString()
	{
		StringBuilder strBuf = new StringBuilder();
		strBuf.append("Image");
		strBuf.append("@");
		strBuf.append(java.lang.Integer.toHexString(hashCode()));
		strBuf.append(" - ");
		strBuf.append("ColorSpace=");
		strBuf.append(getColorSpace());
		strBuf.append(" - ");
		strBuf.append("Width=");
		strBuf.append(getWidth());
		strBuf.append(" - ");
		strBuf.append("Height=");
		strBuf.append(getHeight());
		strBuf.append(" - ");
		strBuf.append("Stride=");
		strBuf.append(getStride());
		strBuf.append(" - ");
		strBuf.append("ResolutionDPI = ");
		strBuf.append(getResolutionDPI());

		return strBuf.toString();
	}

	/**
	 * Throws a checked exception from a method that does not declare it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable aThrown) throws T {
		throw (T) aThrown;
	}
}
