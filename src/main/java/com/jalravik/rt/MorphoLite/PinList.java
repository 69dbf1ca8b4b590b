/*
 * Wraps a native list of PIN strings until delete frees it through MLJNI. getPins exposes a List
 * view that calls native code on every get or size instead of copying.
 */
package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;
import java.util.AbstractList;
import java.util.List;

class PinList {

    private ByteBuffer pointer;

    ByteBuffer pointer(){
        // After delete, every getter on this list throws IllegalStateException.
        if( pointer == null ) throw new IllegalStateException();
        return pointer;
    }
    static ByteBuffer pointer(PinList d){
        return d == null ? null : d.pointer();
    }

    PinList(ByteBuffer pointer){
        this.pointer = pointer;
    }

    public synchronized void delete(){
        // The null check lets delete run more than once, so finalize after an explicit delete does
        // not free the native list twice.
        if( pointer != null )
        {
            MLJNI.delete_PinList( pointer );
            pointer = null;
        }
    }

    @Override
    protected void finalize(){
        delete();
    }

    /**
     * Get number of PINs in the list
     */
    protected long getNumPin() {
        long o = MLJNI.PinList_getNumPin(pointer());
        return o;
    }

    /**
     * Get a PIN by its index in the list
     */
    public String getPin(final long pinIndex) {
        String o = MLJNI.PinList_getPin(pointer(),pinIndex);
        return o;
    }

    public List<String> getPins()
    {
    	// The view defines only get and size, so changing it through add or set throws
    	// UnsupportedOperationException.
    	return new AbstractList<String> (){

			@Override
			public String get(int index) {
				return PinList.this.getPin(index);
			}

			@Override
			public int size() {
				// The native count is a long and is narrowed to int here.
				return (int)PinList.this.getNumPin();
			}
    		
    	};
    }
}
