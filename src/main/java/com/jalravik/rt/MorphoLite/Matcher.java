/*
 * Wraps one native matcher handle made by a MorphoLite instance. authenticate compares a search
 * item with one reference, while identify compares it with the items put in the base through
 * insertItem; removeItem takes an item out again by pin. Native null or false results become
 * MorphoLiteException, and after delete every other method throws IllegalStateException.
 */
package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;

/**
 * Compares items: one against one (authenticate) or one against the items inserted in its base
 * (identify).
 */
public class Matcher {
    private ByteBuffer m_o_Pointer;
    /**
     * Holding the instance keeps the MorphoLite object reachable for as long as this matcher is.
     */
    private final MorphoLite m_o_Instance;

    Matcher(ByteBuffer pointer, MorphoLite instance) {
        m_o_Pointer = pointer;
        m_o_Instance = instance;
    }

    private ByteBuffer pointer() {
        if (m_o_Pointer == null) throw new IllegalStateException();
        return m_o_Pointer;
    }

    public void setBaseNbMaxUsers(int count) {
        MLJNI.Matcher_setBaseNbMaxUsers(pointer(), count);
    }

    /** Creates the sub-base of the modality with this value. */
    public void createSubBase(int modality) {
        MLJNI.Matcher_createSubBase(pointer(), modality);
    }

    public MatchingResult authenticate(Item search, Item reference, long threshold) throws MorphoLiteException {
        ByteBuffer result = MLJNI.Matcher_authenticate(pointer(), Item.pointer(search), Item.pointer(reference), threshold);
        if (result == null) throw new MorphoLiteException("Matcher.authenticate failed");
        return new MatchingResult(result);
    }

    /** Prepares an item for insertion into the base. */
    public Item projectItem(Item item) throws MorphoLiteException {
        // The native call returns nothing, so the item passed in is returned unchanged, which lets
        // calls be chained.
        MLJNI.Matcher_projectItem(pointer(), Item.pointer(item));
        return item;
    }

    public void insertItem(Item item) throws MorphoLiteException {
        if (!MLJNI.Matcher_insertItem(pointer(), Item.pointer(item))) {
            // The pin in the message identifies which item the native base refused.
            throw new MorphoLiteException("Matcher.insertItem failed for " + item.getPin());
        }
    }

    public MatchingResult identify(Item search, int threshold, Stats stats) throws MorphoLiteException {
        ByteBuffer result = MLJNI.Matcher_identify(pointer(), Item.pointer(search), threshold, stats);
        if (result == null) throw new MorphoLiteException("Matcher.identify failed");
        return new MatchingResult(result);
    }

    public void removeItem(String pin) throws MorphoLiteException {
        if (!MLJNI.Matcher_removeItem(pointer(), pin)) {
            throw new MorphoLiteException("Matcher.removeItem: no item " + pin);
        }
    }

    /**
     * Synchronized and null-checked, so a repeated or concurrent delete frees the native matcher
     * only once.
     */
    public synchronized void delete() {
        if (m_o_Pointer != null) {
            MLJNI.delete_Matcher(m_o_Pointer);
            m_o_Pointer = null;
        }
    }
}
