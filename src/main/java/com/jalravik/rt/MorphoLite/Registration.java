/*
 * Java side of one native registration. addFaceSet and addFingerSet create native sets under an id
 * and keep them in sets in insertion order, passing the owning Item down as the container.
 */
package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One registration of an item: its biometric sets by identifier.
 */
public class Registration {
    private final ByteBuffer m_o_Pointer;
    private final long m_l_Id;
    private final Item m_o_Container;
    final Map<Long, BiometricSet> sets = new LinkedHashMap<>();

    Registration(ByteBuffer pointer, long id, Item container) {
        m_o_Pointer = pointer;
        m_l_Id = id;
        m_o_Container = container;
    }

    public long getId() {
        return m_l_Id;
    }

    public FaceSet addFaceSet(long id) {
        FaceSet set = new FaceSet(MLJNI.Registration_addFaceSet(m_o_Pointer, id), m_o_Container);
        // An id already in the map is overwritten here, so the map then holds only the newer set
        // for that id.
        sets.put(id, set);
        return set;
    }

    public FingerSet addFingerSet(long id) {
        FingerSet set = new FingerSet(MLJNI.Registration_addFingerSet(m_o_Pointer, id), m_o_Container);
        sets.put(id, set);
        return set;
    }
}
