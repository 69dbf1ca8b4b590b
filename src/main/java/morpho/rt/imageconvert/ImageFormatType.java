package morpho.rt.imageconvert;

/**
 * Internal ordinals are the values exchanged with the native library, and they differ from
 * ordinal(). LI_IF_UNKNOW has ordinal() 0 but internal value -1.
 */
public enum ImageFormatType {
	LI_IF_UNKNOW(-1), 
	LI_IF_RAW(0), 
	LI_IF_BMP(1), 
	LI_IF_JPG(2), 
	LI_IF_JPG2000(3), 
	LI_IF_JPG2000_FP(4), 
	LI_IF_PNG(5),
	LI_IF_GIF(6), 
	LI_IF_TIFF(7), 
	LI_IF_PNM(8), 
	LI_IF_WSQ(9), 
	LI_IF_RAS(10), 
	LI_IF_PGX(11), 
	LI_IF_WEBP(12);

	private final int mInternalOrdinal;
	
	private ImageFormatType(int aInternalOrdinal)
	{
		mInternalOrdinal = aInternalOrdinal;
	}

	/**
	 * Get internal ImageFormatType of a int value representing an internal enumeration value
	 * 
	 * @param aOrdinal:
	 *            internal enumeration value
	 * 
	 * @return
	 *        Enum value or null
	 */
	static ImageFormatType fromInternalOrdinal(int aOrdinal)
	{
		// Linear scan. A value that matches no constant returns null, not LI_IF_UNKNOW.
		for (ImageFormatType value : ImageFormatType.values()) {
			if (value.getInternalOrdinal() == aOrdinal) {
				return value;
			}
		}

		return null;
	}

	/**
	 * Get internal ordinal from a ImageFormatType value
	 * 
	 * @return
	 * 		Internal int value
	 */
	int getInternalOrdinal()
	{
		return mInternalOrdinal;
	}
}
