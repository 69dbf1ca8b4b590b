package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;
import java.util.AbstractList;

/**
 * A contiguous set of iris templates.
 */
class IrisTemplateArray extends AbstractList<IrisTemplate> {

	/**
	 * Creates an array of templates from their buffer images.
	 *
	 * @param backingArray the buffer images of iris templates
	 */
	protected IrisTemplateArray(ByteBuffer backingArray) {
		m_o_Pointer = backingArray;
		m_ia_Qualities = null;
	}

	@Override
	public IrisTemplate get(int x) {
		// Each call builds a new wrapper with this array as parent. Every element shares the same
		// qualities array.
		if (m_ia_Qualities == null) {
			final ByteBuffer NewElementPointer = MLJNI.IrisTemplateArray_get(pointer(), x);
			return new IrisTemplate(NewElementPointer, this);
		}
		else {
			final ByteBuffer NewElementPointer = MLJNI.IrisTemplateArray_get(pointer(), x);
			return new IrisTemplate(NewElementPointer, this, m_ia_Qualities);
		}
	}	

	ByteBuffer pointer() {
		ByteBuffer temp = m_o_Pointer;
		if (temp == null) {
			throw new IllegalStateException();
		}
		return temp;
	}

	/**
	 * Creates an array of templates from their buffer images.
	 *
	 * @param backingArray the buffer images of iris templates
	 * @param qualitiesAtScanTime the qualities for each template
	 */
	protected IrisTemplateArray(ByteBuffer backingArray, int qualitiesAtScanTime[]) {
		m_o_Pointer = backingArray;
		m_ia_Qualities = qualitiesAtScanTime;
	}

	// Helper to pass 'null' to jni
	static ByteBuffer pointer(IrisTemplateArray x) {
		return x == null ? null : x.pointer();
	}

	/**
	 * Frees the contents and the array.
	 */
	public synchronized void delete() {
		// Frees the native array in one call. Afterwards pointer() and size() throw
		// IllegalStateException. Repeated calls do nothing.
		if (m_o_Pointer != null) {
			MLJNI.delete_IrisTemplateArray(m_o_Pointer);
		}
		m_o_Pointer = null;
		m_ia_Qualities = null;
	}

	@Override
	public int size() {
		return MLJNI.IrisTemplateArray_size(pointer());
	}

	private ByteBuffer m_o_Pointer;
	private int[] m_ia_Qualities = null;
}
