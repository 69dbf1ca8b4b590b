package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;

/**
 * The alpha-numeric filters of an item, held by the item.
 */
public class AlphaFilterSet {
    private final ByteBuffer m_o_Pointer;
    private final Item m_o_Container;

    AlphaFilterSet(ByteBuffer pointer, Item container) {
        m_o_Pointer = pointer;
        m_o_Container = container;
    }
}
