package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;

/**
 * An iris template.
 */
public class IrisTemplate extends BiometricTemplate {

	/**
	 * An iris template quality type.
	 */
	public enum IrisQuality {	
		/** Global quality. */
		GLOBAL(0),
		/** Focus quality. */
		FOCUS,
		/** Fakelens quality. */
		FAKELENS,
		/** Atropine quality. */
		ATROPINE,
		/** Occlusion quality. */
		OCCLUSION,
		/** Pupil contrast quality. */
		PUPIL_CONTRAST,
		/** Pupil shape quality. */
		PUPIL_SHAPE,
		/** Sclera contrast quality. */
		SCLERA_CONTRAST,
		/** Gaze alignement quality. */
		GAZE_ALIGNEMENT,
		/** Dilation quality. */
		DILATION,
		/** Interlace quality. */
		INTERLACE,
		/** Greyscale level quality. */
		GREYSCALE_LEVEL,
		/** Margin quality. */
		MARGIN,
		/** Hard lens quality. */
		HARDLENS,
		/** Liveness quality. */
		LIVENESS,
		/** D quality. */    
		D;    
		/**
		 * Gets the quality type associated with the value.
		 *
		 * @param value the value
		 * @return the quality type
		 */
		public static IrisQuality valueOf(int value) {    
			// Maps a native quality code back to its constant. GLOBAL is 0 and each following
			// constant takes the next number, so FOCUS is 1 and D is 15. An unknown code throws
			// IllegalArgumentException.
			IrisQuality[] constants = IrisQuality.class.getEnumConstants();
			// fast path: the value usually matches the ordinal
			if (value < constants.length && value >= 0) {
				IrisQuality candidate = constants[value];
				if (candidate.value == value) {
					return candidate;
				}
			}
			for (IrisQuality candidate : constants) {
				if (candidate.value == value) {
					return candidate;
				}
			}
			throw new IllegalArgumentException("No enum " + String.valueOf(IrisQuality.class) + " with value " + value);
		}
		
		/**
		 * Gets the quality type value.
		 *
		 * @return the quality type value
		 */
		public final int value() {    
			return value;    
		}

		/**
		 * Enum constructors cannot read the enum's own static fields, so the running counter lives
		 * in the nested Next class.
		 */
		private IrisQuality() {
			value = Next.next++;
		}

		/**
		 * Fixes an explicit value and restarts the numbering after it for the constants that
		 * follow.
		 */
		private IrisQuality(int value) {    
			this.value = value;    
			Next.next = value+1;    
		}

		private IrisQuality(IrisQuality e) {    
			value = e.value;    
			Next.next = value+1;    
		}

		private final int value;

		private static class Next {    
			private static int next = 0;    
		}
	}

	/**
	 * Creates an empty iris template.
	 */
	public IrisTemplate() {
		this(MLJNI.new_IrisTemplate(), null);
	}

	IrisTemplate(ByteBuffer pointer, Object parent) {
		super(pointer, parent);
		m_ia_Qualities = null;
	}

	IrisTemplate(ByteBuffer pointer, Object parent, int[] qualitiesAtScanTime) {
		super(pointer, parent);
		m_ia_Qualities = qualitiesAtScanTime;
	}

	@Override
	public synchronized void delete() {
		// Repeated calls do nothing once the pointer is cleared. Only a template with no container
		// frees its native object here. One with a container leaves it alone.
		if (m_o_Pointer != null) {
			if (m_o_Container == null) {
				MLJNI.delete_IrisTemplate(getPointer(), true);
			}
			m_o_Container = null;
			m_o_Pointer = null;
			m_ia_Qualities = null;
		}
	}

	@Override
	protected void finalize() {
		delete();
	}

	@Override
	public BiometricModality getBiometry() {
		return BiometricModality.IRIS;
	}

	@Override
	public short getCoderQuality() {
		return getQuality(IrisQuality.GLOBAL);
	}
	
	/**
	 * Gets a quality value.
	 * 
	 * @param type
	 *                A quality type
	 * @return the quality value
	 */
	public short getQuality(IrisQuality type) {
		// Saved qualities, when present, take the place of the native lookup. They are indexed by
		// value(), so the array needs at least value()+1 entries (16 to cover D). The result is
		// narrowed to short.
		int quality;
		if (m_ia_Qualities == null) {
			quality = (int)MLJNI.IrisTemplate_getQuality(getPointer(), type.value());
		}
		else { // retrieve saved quality
			quality = m_ia_Qualities[type.value()];
		}
		return (short)quality;
	}

	@Override
	public byte[] getTemplateBuffer() {
		return MLJNI.IrisTemplate_getBinaryData(getPointer());
	}

	/**
	 * Tells if the template has a quality value.
	 * 
	 * @param type
	 *                A quality type
	 * @return true if the template quality value is valid
	 */
	public boolean hasQuality(IrisQuality type) {
		int quality = -1;
		if (m_ia_Qualities == null) {
			quality = (int)MLJNI.IrisTemplate_getQuality(getPointer(), type.value());
		}
		else { // retrieve saved quality
			quality = m_ia_Qualities[type.value()];
		}
		
		// A negative quality means the template holds no value for this type.
		return (quality >= 0);
	}

	@Override
	public boolean isEmpty() {
		return MLJNI.IrisTemplate_isEmpty(getPointer());
	}

	/**
	 * Sets the data of this template with the given {@link #getTemplateBuffer() buffer}.
	 * 
	 * @param buffer
	 *                the buffer containing the iris template data
	 * 
	 * @exception IllegalArgumentException
	 *                    if the input buffer is invalid (null)
	 */
	public void set(byte[] buffer) {
		if (buffer == null) {
			throw new IllegalArgumentException("Input Buffer should not be null ");
		}
		MLJNI.IrisTemplate_set(getPointer(), buffer);
	}
	
	/**
	 * Swap the content of the current iris template with the given iris template.
	 * 
	 * @param mIrisTemplate
	 *                iris template used to swap the content
	 */
	public void swap(IrisTemplate mIrisTemplate) {
		// The native pointers are exchanged together with their saved qualities and container.
		ByteBuffer pointer = m_o_Pointer;
		m_o_Pointer = mIrisTemplate.m_o_Pointer;
		mIrisTemplate.m_o_Pointer=pointer;
		Object container = m_o_Container;
		m_o_Container = mIrisTemplate.m_o_Container;
		mIrisTemplate.m_o_Container = container;
		int[] qualities = m_ia_Qualities;
		m_ia_Qualities = mIrisTemplate.m_ia_Qualities;
		mIrisTemplate.m_ia_Qualities = qualities;
	}
	

	private int[] m_ia_Qualities = null;
}
