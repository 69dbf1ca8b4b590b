package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;
import java.util.LinkedHashMap;

/**
 * An item with zero, one or many registrations
 */
public class Item {
	
	
	ByteBuffer pointer() {
		ByteBuffer temp = m_o_Pointer;
		if (temp == null) {
			throw new IllegalStateException();
		}
		return temp;
	}

	// Helper to pass 'null' to jni
	static ByteBuffer pointer(Item x) {
		return x == null ? null : x.pointer();
	}

	/**
	 * Creates a new item.
	 * 
	 * @param pin
	 *                the item PIN
	 */
	public Item(String pin) {
		m_o_Pointer  = MLJNI.new_Item(pin);
		m_o_Pin = pin;
	}

	/**
	 * Adds a registration to this item.
	 * 
	 * @param id The registration identifier
	 */
	public Registration addRegistration(long id) {
		// Re-adding an existing id replaces the cached wrapper but keeps its original position in
		// the insertion order.
		ByteBuffer p = MLJNI.Item_addRegistration(pointer(), id);
		Registration r = new Registration(p, id, this);
		m_o_Registrations.put(id, r);
		return r;
	}

	void bindImages() throws MorphoLiteException {
		try {
			// Any failure releases the images of every slot, including those bound before the
			// failure, then wraps the cause.
			for (final Registration r : m_o_Registrations.values()) {
				for (final BiometricSet s : r.sets.values()) {
					for (final BiometricSlot b : s.m_o_Slots) {
						b.bindImage();
					}
				}
			}
		} catch (final Throwable e) {
			releaseImages();
			throw new MorphoLiteException("Item.bindImages failed", e);
		}
	}

	/**
	 * Frees the contents and the structure.
	 */
	public synchronized void delete() {
		// Only the native item is freed. Cached registrations and filters stay in place. Repeated
		// calls do nothing.
		if (m_o_Pointer != null) {
			MLJNI.delete_Item(pointer());
			m_o_Pointer = null;
		}
	}

	@Override
	protected void finalize() {
		delete();
	}

	/**
	 * Finds a registration belonging to this item.
	 * 
	 * @param id identifier of registration to search for
	 * 
	 * @return The registration or null if no registration with the
	 *         id can be found.
	 */
	public Registration findRegistrationById(long id) {
		if (m_o_Registrations.containsKey(Long.valueOf(id))) {
			return m_o_Registrations.get(Long.valueOf(id));
		}
		return null; // nothing found
	}
	
	/**
	 * Gets the {@link AlphaFilterSet} of the item.
	 * 
	 * @return the alpha filter set
	 */
	public AlphaFilterSet getAlphaFilters() {
		// Built once on first use and reused afterwards.
		if (m_o_AlphaFilterSet == null) {
			m_o_AlphaFilterSet = new AlphaFilterSet(MLJNI.Item_getAlphaFilters(pointer()), this);
		}
		return m_o_AlphaFilterSet;
	}

	/**
	 * Returns the count of item registrations.
	 * 
	 * @return the count registrations
	 */
	public long getNbRegistrations() {
		// Counts the entries of the registration map, not those of the native item.
		return m_o_Registrations.size();
	}

	/**
	 * Gets the PIN of the item.
	 *
	 * @return the item's PIN
	 */
	public String getPin() {
		return m_o_Pin;
	}

	/**
	 * Returns the idx-th registration in insertion order by walking the map. An idx that is
	 * negative or not below the count gives null.
	 */
	public Registration getRegistration(long idx) {
		Registration result = null;
		long current = 0;
		for (final Registration r : m_o_Registrations.values()) {
			if (current++ == idx) {
				result = r;
				break;
			}
		}
		return result;
	}

	// PURPOSE Releases all images wrapped by segments contained
	// in this item.
	void releaseImages() {
		for (final Registration r : m_o_Registrations.values()) {
			for (final BiometricSet s : r.sets.values()) {
				for (final BiometricSlot b : s.m_o_Slots) {
					b.releaseImage();
				}
			}
		}
	}

	// Cached m_o_AlphaFilterSet member
	AlphaFilterSet m_o_AlphaFilterSet;
	final String m_o_Pin;
	// This map shall be populated with all negociated registrations
	LinkedHashMap<Long, Registration> m_o_Registrations = new LinkedHashMap<Long, Registration>();
	private ByteBuffer m_o_Pointer;
} // class Item
