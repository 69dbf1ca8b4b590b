package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;
import java.util.AbstractList;
import java.util.List;

/**
 * Wraps a native candidate handle. It holds the owning MatchingResult in container, so that result
 * stays reachable and its finalizer cannot run while this candidate is reachable.
 */
public class MatchingCandidate {

    ByteBuffer pointer(){
        // Fails once delete() has cleared the handle, so every accessor below throws
        // IllegalStateException after delete.
        if( pointer == null ) throw new IllegalStateException();
        return pointer;
    }
    static ByteBuffer pointer(MatchingCandidate d){
        return d == null ? null : d.pointer();
    }

    MatchingCandidate(ByteBuffer pointer, MatchingResult container){
        this.pointer = pointer;
        this.container= container;
    }

    private ByteBuffer pointer;

    MatchingResult container;

    /**
     * Only drops the handle. Unlike MatchingResult.delete, no native release is called here.
     */
    public synchronized void delete(){
        pointer = null;
    }

    @Override
    protected void finalize(){
        delete();
    }

    /**
     * Finds and retrieves a group with a given identifier within this candidate.<br/>
     * @param groupId The identifier of the group to retrieve.
     * @return This method returns the retrieved group if it was found, or null otherwise.
     */
    public MatchingResultGroup getGroup(long groupId) {
        ByteBuffer o = 
        MLJNI.MatchingCandidate_getGroup(pointer(),groupId);
        // The group gets the same container, so it also keeps the owning result reachable.
        return o == null ? null : new MatchingResultGroup(o,container);
    }

    /**
     * Gets the number of groups in this candidate.<br/>
     * @return The number of groups in this candidate.
     */
    public long getGroupCount() {
        long o = 
        MLJNI.MatchingCandidate_getGroupCount(pointer());
        return o;
    }

    /**
     * Returns the score resulting from matching.<br/>
     */
    public long getScore() {
        long o = 
        MLJNI.MatchingCandidate_getScore(pointer());
        return o;
    }

    /**
     * Finds and retrieves the groups of the candidate.<br/>
     * @return This method returns a List of the groups in the order they are stored in the candidate.
     */
    public List<MatchingResultGroup> getGroups()
    {
    	// Live view: size and each element are fetched from native code on every call. get builds
    	// a new wrapper each time and returns null for an id the candidate does not hold. The int
    	// cast truncates counts above Integer.MAX_VALUE.
    	return new AbstractList<MatchingResultGroup>(){

			@Override
			public MatchingResultGroup get(int index) {
				return MatchingCandidate.this.getGroup(index);
			}

			@Override
			public int size() {
				return (int)MatchingCandidate.this.getGroupCount();
			}
    	
    	};
    }

    /**
     * Gets the identifier of this candidate.<br/>
     * @return The candidate identifier as a string.
     */
    public String getPin() {
        String o = 
        MLJNI.MatchingCandidate_getPin(pointer());
        return o;
    }
}
