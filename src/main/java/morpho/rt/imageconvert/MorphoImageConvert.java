package morpho.rt.imageconvert;

/**
 * Static facade. Each call turns its enum arguments into internal ordinals and forwards them to
 * MorphoImageConvert_JNI.
 */
public class MorphoImageConvert {
	
	public static ImageFormatType GetImageFormat(byte[] aStreamImage) {
		ImageInfos imageInfos = MorphoImageConvert.GetImageInfo(aStreamImage);
		// Only the format is kept from the probed info.
		return imageInfos.getImageType();
	}

	public static ImageInfos GetImageInfo(byte[] aStreamImage) {
		// Probing defaults to no rotation.
		return GetImageInfo(aStreamImage, RotationType.LI_R_NONE);
	}

	public static Image RAWToRAW(Image aInputImage, ColorSpace aColorSpace) {
		// A tiff-packed value of 0 is passed when none is given.
		return RAWToRAW(aInputImage, aColorSpace, 0);
	}
	
	public static Image UNKNOWNToRAW(byte[] aBuffer,
			ColorSpace aColorSpace, RotationType aRotate) {
		// aConvertBasLevel defaults to false.
		return UNKNOWNToRAW(aBuffer, aColorSpace, aRotate, false);
	}

	public static ImageFormatType GetImageFormat(Buffer aStreamImage) {
		ImageInfos imageInfos = MorphoImageConvert.GetImageInfo(aStreamImage);
		return imageInfos.getImageType();
	}

	public static ImageInfos GetImageInfo(Buffer aBuffer) {
		return GetImageInfo(aBuffer, RotationType.LI_R_NONE);
	}

	public static Image RAWToRAW(Image aInputImage, ColorSpace aColorSpace,
			int aTiffPacked) {
		// getInternalOrdinal() is passed, not ordinal(), because the native side uses the internal
		// values.
		return MorphoImageConvert_JNI.RAWToRAW(aInputImage,
				aColorSpace.getInternalOrdinal(), aTiffPacked);
	}

	public  static Image UNKNOWNToRAW(Buffer aBuffer,
			ColorSpace aColorSpace, RotationType aRotate) {
		return UNKNOWNToRAW(aBuffer, aColorSpace, aRotate, false);
	}
	
	public static ImageInfos GetImageInfo(Buffer aBuffer, RotationType aRotate) {
		return MorphoImageConvert_JNI.GetImageInfo(aBuffer,
				aRotate.getInternalOrdinal());
	}

	public static ImageInfos GetImageInfo(byte[] aStreamImage, RotationType aRotate) {
		// The array is wrapped without copying; a null array yields a Buffer of type UNKNOWN.
		return GetImageInfo(new Buffer(aStreamImage), aRotate);
	}
	
	public static Image UNKNOWNToRAW(Buffer aBuffer,
			ColorSpace aColorSpace, RotationType aRotate,
			boolean aConvertBasLevel) {
		return MorphoImageConvert_JNI.UNKNOWNToRAW(aBuffer,
				aColorSpace.getInternalOrdinal(), aRotate.getInternalOrdinal(),
				aConvertBasLevel);
	}

	public static Image UNKNOWNToRAW(byte[] aBuffer,
			ColorSpace aColorSpace, RotationType aRotate,
			boolean aConvertBasLevel) {
		return UNKNOWNToRAW(new Buffer(aBuffer), aColorSpace, aRotate,
				aConvertBasLevel);
	}

	/**
	 * Only static methods are offered, so no instances are created.
	 */
	private MorphoImageConvert() {
	}

	/**
	 * Get all tiff images packed
	 * 
	 * @return
	 *        Images contained in the TIFF data.
	 */
	public static Image[] ALLTIFFToRAW(byte[] aBUF, ColorSpace aColorSpace) {
		// One Image is returned for each image packed in the TIFF data.
		return MorphoImageConvert_JNI.ALLTIFFToRAW(aBUF,
				aColorSpace.getInternalOrdinal());
	}

	/**
	 * Do crop following a zone.
	 * 
	 * @param aInputImage
	 *            source image
	 * @param aX
	 *            X position of the top-left corner.
	 * @param aY
	 *            Y position of the top-left corner.
	 * @param aWidth
	 *            Width of the crop zone.
	 * @param aHeight
	 *            Height of the crop zone.
	 * 
	 * @return
	 *        Image defined by the crop zone.
	 */
	public static Image DoCrop(Image aInputImage, int aX, int aY, int aWidth,
			int aHeight) {
		return MorphoImageConvert_JNI.DoCrop(aInputImage, aX, aY, aWidth,
				aHeight);
	}

	/**
	 * Flip an Image (horizontally or vertically)
	 * 
	 * @param aInputImage
	 *            source image
	 * @param aFlipType
	 *            FlipType to do.
	 * 
	 * @return
	 *        Flipped image of source image.
	 * 
	 */
	public static Image DoFlip(Image aInputImage, FlipType aFlipType) {
		return MorphoImageConvert_JNI.DoFlip(aInputImage,
				aFlipType.getInternalOrdinal());
	}

	/**
	 * Do a rotation with an angle defined by the user.
	 * 
	 * @param aInputImage
	 *            source image
	 * @param aAngle
	 *            Angle of rotation.
	 * @param aSamplingAlgo
	 *            SamplingAlgoType to do.
	 * @return Rotated image;
	 */
	public static Image DoFreeRotation(Image aInputImage, float aAngle, SamplingAlgoType aSamplingAlgo) {
		return MorphoImageConvert_JNI.DoFreeRotation(aInputImage, aAngle,
				aSamplingAlgo.getInternalOrdinal());
	}

	/**
	 * Resize an image
	 * 
	 * @param aInputImage
	 *            source image
	 * @param aWidth
	 *            Width of the new image
	 * @param aHeigth
	 *            Height of the new image
	 * @param aSamplingAlgo
	 *            SamplingAlgoType to do.
	 * @return Resized image.
	 */
	public static Image DoResize(Image aInputImage, int aWidth, int aHeigth, SamplingAlgoType aSamplingAlgo) {
		// aHeigth is the target height of the new image.
		return MorphoImageConvert_JNI.DoResize(aInputImage, aWidth, aHeigth,
				aSamplingAlgo.getInternalOrdinal());
	}
	
	/**
	 * Do crop and a rotation following a zone and an angle
	 * 
	 * @param aInputImage
	 *            source image
	 * @param aX
	 *            X position of the top-left corner.
	 * @param aY
	 *            Y position of the top-left corner.
	 * @param aWidth
	 *            Width of the crop zone.
	 * @param aHeight
	 *            Height of the crop zone.
	 * @param aAngleInDegrees
	 *            Angle of rotation.
	 * @param aSamplingAlgo
	 *            SamplingAlgoType to do.
	 * 
	 * @return Image defined by the crop zone and rotated.
	 */
	public static Image DoRotCrop(Image aInputImage, int aX, int aY, int aWidth, int aHeight,
									   float aAngleInDegrees, SamplingAlgoType aSamplingAlgo) {
		return MorphoImageConvert_JNI.DoRotCrop(aInputImage, aX, aY, aWidth,
				aHeight, aAngleInDegrees, aSamplingAlgo.getInternalOrdinal());
	}

	/**
	 * Do image rotation following the rotation type.
	 * 
	 * @param aInputImage
	 *            source image
	 * @param aRotation
	 *            Rotation to do.
	 * 
	 * @return
	 *        Rotated image of source image.
	 * 
	 */
	public static Image DoRotation(Image aInputImage, RotationType aRotation) {
		return MorphoImageConvert_JNI.DoRotation(aInputImage,
				aRotation.getInternalOrdinal());
	}

	/**
	 * Convert a RAW image to a BMP image
	 * 
	 * @param aInputImage
	 *            Image to convert
	 * @return
	 * 		Output bmp image representing the raw input image
	 */
	public static byte[] RAWToBMP(Image aInputImage) {

		return MorphoImageConvert_JNI.RAWToBMP(aInputImage);
	}

	/**
	 * Convert Image to JPEG image
	 * 
	 * @param aInputImage
	 *            Image to convert
	 * @param aQFactor
	 *            Compression level
	 * 
	 * @return
	 *        JPEG image
	 */
	public static byte[] RAWToJPG(Image aInputImage, int aQFactor) {
		return MorphoImageConvert_JNI.RAWToJPG(aInputImage, aQFactor);
	}

	/**
	 * Convert Image to JPEG 2000 image
	 * 
	 * @param aInputImage
	 *            Image to convert
	 * @param aQuality
	 *            Compression level
	 * 
	 * @return
	 *        JPEG2000 image
	 */
	public static byte[] RAWToJPG2000(Image aInputImage, int aQuality) {
		return MorphoImageConvert_JNI.RAWToJPG2000(aInputImage, aQuality);
	}

	/**
	 * Convert Image to JPEG 2000 FP2 image
	 * 
	 * @param aInputImage
	 *            Image to convert
	 * @param aQFactor
	 *            Compression flag passed to the native library
	 * 
	 * @return
	 *        JPEG2000 FP2 image
	 */
	public static byte[] RAWToJPG2000_FP2(Image aInputImage, boolean aQFactor) {
		// The boolean is forwarded unchanged to the native call.
		return MorphoImageConvert_JNI.RAWToJPG2000_FP2(aInputImage, aQFactor);
	}

	/**
	 * Convert Image to JPEG image (specific method that ensure that the given
	 * maximum size is not exceeded)
	 * 
	 * @param aInputImage
	 *            Image to convert
	 * @param aMaxSize
	 *            Maximum size authorized
	 * 
	 * @return
	 *         JPEG representation
	 */
	public static byte[] RAWToJPG_MAXSIZE(Image aInputImage, int aMaxSize) {
		return MorphoImageConvert_JNI.RAWToJPG_MAXSIZE(aInputImage, aMaxSize);
	}

	/**
	 * Convert Image to JPEG 2000 lossless image
	 * 
	 * @param aInputImage
	 *            Image to convert
	 * 
	 * @return
	 *         JPEG2000 lossless representation
	 */
	public static byte[] RAWToLosslessJPG2000(Image aInputImage) {
		return MorphoImageConvert_JNI.RAWToLosslessJPG2000(aInputImage);
	}

	/**
	 * Convert Image to WEBP lossless image
	 * 
	 * @param aInputImage
	 *            Image to convert
	 * 
	 * @return
	 *         WEBP lossless representation
	 */
	public static byte[] RAWToLosslessWEBP(Image aInputImage) {
		return MorphoImageConvert_JNI.RAWToLosslessWEBP(aInputImage);
	}

	/**
	 * Convert Image to PGX image
	 * 
	 * @param aInputImage
	 *            Image to convert
	 * 
	 * @return
	 *         PGX representation
	 */
	public static byte[] RAWToPGX(Image aInputImage) {
		return MorphoImageConvert_JNI.RAWToPGX(aInputImage);
	}

	/**
	 * Convert Image to PNG image
	 * 
	 * @param aInputImage
	 *            Image to convert
	 * @param aNumberOfColors
	 *            desired number of colors in the colormap
	 * 
	 * @return
	 *         PNG representation
	 */
	public static byte[] RAWToPNG(Image aInputImage, int aNumberOfColors) {
		return MorphoImageConvert_JNI.RAWToPNG(aInputImage, aNumberOfColors);
	}

	/**
	 * Convert Image to PNM image
	 * 
	 * @param aInputImage
	 *            Image to convert
	 * 
	 * @return
	 *         PNM representation
	 */
	public static byte[] RAWToPNM(Image aInputImage) {
		return MorphoImageConvert_JNI.RAWToPNM(aInputImage);
	}

	/**
	 * Convert Image to RAS image
	 * 
	 * @param aInputImage
	 *            Image to convert
	 * 
	 * @return
	 *         RAS representation
	 */
	public static byte[] RAWToRAS(Image aInputImage) {
		return MorphoImageConvert_JNI.RAWToRAS(aInputImage);
	}

	/**
	 * Convert Images to TIFF byte array
	 * 
	 * @param aInputImage
	 *            Images to convert
	 * @param aFormatTiff
	 *            TIFF packing mode
	 * 
	 * @return TIFF representation
	 * 
	 * @see FormatTiff
	 */
	public static byte[] RAWToTIFF(Image[] aInputImage, FormatTiff aFormatTiff) {
		// All images in the array go into a single TIFF stream; aFormatTiff picks the packing
		// mode.
		return MorphoImageConvert_JNI.RAWToTIFF(aInputImage,
				aFormatTiff.getInternalOrdinal());
	}

	/**
	 * Convert Image to WEBP image
	 * 
	 * @param aInputImage
	 *            Image to convert
	 * @param aQuality
	 *            Compression quality
	 * 
	 * @return
	 *        WEBP representation
	 */
	public static byte[] RAWToWEBP(Image aInputImage, float aQuality) {
		return MorphoImageConvert_JNI.RAWToWEBP(aInputImage, aQuality);
	}

	/**
	 * Convert Image to WSQ image
	 * 
	 * @param aInputImage
	 *            Image to convert
	 * @param aCompressionRatio
	 *            WSQ compression ratio
	 * @param aBlackHortyLines
	 *            Number of horizontal lines for the black border
	 * @param aBlackVertLines
	 *            Number of vertical lines for the black border
	 * 
	 * @return WSQ representation
	 */
	public static byte[] RAWToWSQ(Image aInputImage, float aCompressionRatio,
			byte aBlackHortyLines, byte aBlackVertLines) {
		return MorphoImageConvert_JNI.RAWToWSQ(aInputImage, aCompressionRatio,
				aBlackHortyLines, aBlackVertLines);
	}

	/**
	 * Get morpho_ImageConvert library version data.
	 * 
	 * @return
	 * 		Morpho_ImageConvert library version
	 * 
	 * @see Version
	 */
	public static Version getVersion() {
		String v = MorphoImageConvert_JNI.getVersion();
		String[] parsedV = v.split("\\.");
		return new Version(Integer.parseInt(parsedV[0]),Integer.parseInt(parsedV[1]),Integer.parseInt(parsedV[2]),Integer.parseInt(parsedV[3]),v);
	}

	/**
	 * Method to load native morpho_ImageConvert library at custom path.
	 * 
	 * @param aAbsPathToJNILibrary
	 * 		Absolute path to the native library
	 */
	public static void loadNativeLibrary(java.lang.String aAbsPathToJNILibrary) {
		// System.load needs an absolute file path, unlike System.loadLibrary, which takes a bare
		// library name.
		System.load(aAbsPathToJNILibrary);
	}
	
}
