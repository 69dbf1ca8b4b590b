package morpho.rt.imageconvert;

/**
 * Image metadata plus the container format. These constructors set no buffer, so getBuffer()
 * returns null until one is set.
 */
public class ImageInfos extends Image
{	
	private ImageFormatType mImageFormat;

	/**
	 * Internal constructor. Build an ImageInfos using the result of morpho_ImageConvert functions.
	 * 
	 * @param aColorSpace
	 *            colorspace in int
	 * @param aWidth
	 *            width of the image
	 * @param aHeight
	 *            height of the image
	 * @param aResolutionDPI
	 *            resolution of the image
	 * @param aImageFormat
	 *            image format in int
	 * 
	 * @see morpho.rt.imageconvert.ImageFormatType.fromInternalOrdinal(int)
	 * @see morpho.rt.imageconvert.ColorSpace.fromInternalOrdinal(int)
	 */
	ImageInfos(int aColorSpace, int aWidth, int aHeight, float aResolutionDPI, int aImageFormat)
	{
		// The stride defaults from the colorspace and width, exactly as in a plain Image.
		super(ColorSpace.fromInternalOrdinal(aColorSpace), aWidth, aHeight, aResolutionDPI);

		// An unmatched format code leaves mImageFormat null, and getImageType() then returns null.
		mImageFormat = ImageFormatType.fromInternalOrdinal(aImageFormat);
	}

	/**
	 * This constructor can be called to build an ImageInfos using ColorSpace, Width,
	 * height, resolution and image format.
	 * 
	 * @param aColorSpace
	 *            ColorSpace of the Image
	 * @param aWidth
	 *            Width of the Image
	 * @param aHeight
	 *            Height of the Image
	 * @param aResolutionDPI
	 *            Resolution of the Image (Dpi)
	 * @param aImageFormat
	 *            Image format type 
	 */
	public ImageInfos(ColorSpace aColorSpace, int aWidth, int aHeight, float aResolutionDPI, ImageFormatType aImageFormat)
	{
		super(aColorSpace, aWidth, aHeight, aResolutionDPI);

		mImageFormat = aImageFormat;
	}

	/**
	 * @return The image type
	 */
	public ImageFormatType getImageType()
	{
		return mImageFormat;
	}
}
