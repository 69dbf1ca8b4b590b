package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;
import java.util.AbstractList;
import java.util.List;

/**
 * Owns a native matching result, which delete frees. Candidates and groups created from it keep a
 * reference back to this object.
 */
public class MatchingResult {


    private ByteBuffer m_o_Pointer;

    public MatchingResult( ByteBuffer o_Pointer ) { this.m_o_Pointer = o_Pointer; }
    private ByteBuffer getPointer()
    {
        if( m_o_Pointer == null ) throw new IllegalStateException();
        return m_o_Pointer;
    }
    static ByteBuffer pointer( MatchingResult o_Instance ) { return o_Instance == null ? null : o_Instance.getPointer(); }
    /**
     * Idempotent: the handle is freed once and then cleared. A second call, or the finalizer after
     * an explicit delete, does nothing.
     */
    public synchronized void delete()
    {
        if( m_o_Pointer != null )
        {
            MLJNI.delete_MatchingResult( getPointer() );
            m_o_Pointer = null;
        }
    }
    @Override
    protected void finalize()
    {
        delete();
    }

    /**
     * Finds and retrieves a candidate with a given identifier.<br/>
     * @param candidateId The identifier of the candidate to retrieve.
     * @return This method returns the retrieved candidate if it was found, or null otherwise.
     */
    public MatchingCandidate getCandidate(long candidateId) {
        ByteBuffer o = 
        MLJNI.MatchingResult_getCandidate(getPointer(),candidateId);
        // Passing this ties the candidate, and the groups it creates, to this result's lifetime.
        return o == null ? null : new MatchingCandidate(o,this);
    }

    /**
     * Gets the number of candidates set by the matching method.<br/>
     * @return The number of candidates found.
     */
    public long getCandidateCount() {
        long o = 
        MLJNI.MatchingResult_getCandidateCount(getPointer());
        return o;
    }

    /**
     * Gets the diagnosis returned along with the result of the last matching operation.<br/>
     */
    public byte[] getDiag() {
        // The diagnosis comes back as a byte array from native code on each call.
        byte[] o = 
        MLJNI.MatchingResult_getDiag(getPointer());
        return o;
    }

    /**
     * Gets the overall score left by the matching method in this.<br/>
     */
    public long getScore() {
        long o = 
        MLJNI.MatchingResult_getScore(getPointer());
        return o;
    }

    /**
     * Gets the pin of the subject whose data was used in the probe side of the search.
    */
    public String getSearchPin() {
        String o = 
        MLJNI.MatchingResult_getSearchPin(getPointer());
        return o;
    }

    /**
     * Finds and retrieves a list of the candidates in the result.<br/>
     * @return This method returns a List of the candidates in the order they are stored in the MatchingResult.
     */
    public List<MatchingCandidate> getCandidates()
    {
    	// Live view: the count and each candidate are read from native code on every access, and
    	// each get builds a new wrapper. get returns null when no candidate has that id. The int
    	// cast truncates counts above Integer.MAX_VALUE.
    	return new AbstractList<MatchingCandidate>(){

			@Override
			public MatchingCandidate get(int index) {
				return MatchingResult.this.getCandidate(index);
			}

			@Override
			public int size() {
				return (int)MatchingResult.this.getCandidateCount();
			}
    	
    	};
    }

    /**
     * Result of a vur matching.
     */
    public static class MatchingResultVur
    {
    	public boolean isHit;
    	public Long bestIndex;
    	public Long bestScore;
    	/**
    	 * The boxed fields are set from primitive arguments, so this constructor never leaves them
    	 * null.
    	 */
    	public MatchingResultVur(boolean isHit, long bestIndex, long bestScore)
    	{
    		this.isHit = isHit;
    		this.bestIndex = bestIndex;
    		this.bestScore = bestScore;
    	}
    };
}
