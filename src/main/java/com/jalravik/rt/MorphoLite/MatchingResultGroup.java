package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;
import java.util.AbstractList;
import java.util.List;

/**
 * Wraps a native group handle. delete only clears it and releases nothing natively.
 */
public class MatchingResultGroup {


    private ByteBuffer pointer;
    
    /**
     * Gets the biometry the group relates to.<br/>
    */
    public BiometricModality getBiometry() {
        int o = 
        MLJNI.MatchingResultGroup_getBiometry(pointer());
        BiometricModality result = BiometricModality.valueOf( o );
        return result;
    }

    /**
     * Gets the score of the group in the match.<br/>
     */
    public long getScore() {
        long o = 
        MLJNI.MatchingResultGroup_getScore(pointer());
        return o;
    }

    /**
     * Finds and retrieves a segment with a given identifier in the group.<br/>
     * @param segId The identifier of the segment to retrieve.
     * @return This method returns the retrieved segment if it was found, or null otherwise.
     */
    public MatchingSegment getSegment(long segId) {
        ByteBuffer o = 
        MLJNI.MatchingResultGroup_getSegment(pointer(),segId);
        // Segments copy their values out at construction and keep no handle, unlike groups and
        // candidates.
        return o == null ? null : new MatchingSegment(o);
    }

    /**
     * Gets the number of segments in this group.<br/>
     * @return The number of segments in this group.
     */
    public long getSegmentCount() {
        long o = 
        MLJNI.MatchingResultGroup_getSegmentCount(pointer());
        return o;
    }

    ByteBuffer pointer(){
        // Throws IllegalStateException once delete() has run.
        if( pointer == null ) throw new IllegalStateException();
        return pointer;
    }
    static ByteBuffer pointer(MatchingResultGroup d){
        return d == null ? null : d.pointer();
    }

    /**
     * Not read here. It is kept so the owning MatchingResult stays reachable while this group is.
     */
    @SuppressWarnings("unused")
    MatchingResult container;

    protected MatchingResultGroup(ByteBuffer pointer, MatchingResult container){
        this.pointer = pointer;
        this.container= container;
    }

    public synchronized void delete(){
        pointer = null;
    }

    @Override
    protected void finalize(){
        delete();
    }

    /**
     * Finds and retrieves a list of the segments of the group.<br/>
     * @return This method returns a List of the segments in the order they are stored in the group.
     */
    public List<MatchingSegment> getSegments()
    {
    	// Live view: the segment count and each segment are fetched from native code on every
    	// call, and each get builds a new object. The int cast truncates counts above
    	// Integer.MAX_VALUE.
    	return new AbstractList<MatchingSegment>(){

			@Override
			public MatchingSegment get(int index) {
				return MatchingResultGroup.this.getSegment(index);
			}

			@Override
			public int size() {
				return (int)MatchingResultGroup.this.getSegmentCount();
			}
    	
    	};
    }
}
