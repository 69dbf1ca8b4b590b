package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Owns a native extractor created by MorphoLite. The MorphoLite reference keeps that instance, and
 * its native handle, from being finalized while this extractor is reachable.
 */
public class MinutiaeExtractor {

    private ByteBuffer m_o_Pointer;
    private final MorphoLite m_o_Instance;

    ByteBuffer pointer()
    {
        if( m_o_Pointer == null ) throw new IllegalStateException();
        return m_o_Pointer;
    }
    static ByteBuffer pointer(MinutiaeExtractor o_Instance )
    {
        return o_Instance == null ? null : o_Instance.pointer();
    }

    /**
     * Extracts a list of fingerprint templates from the input image.<br/>
     * @param image The input image from which to extract the templates.
     * @return The resulting templates.
     * @see MinutiaeExtractor#consolidate
     */
	public List<FingerPrintTemplate> extract(Image image)
    {
        // image must not be null. Its width, height, resolution and buffer are passed straight to
        // native code.
        ByteBuffer o_ResultPointer = MLJNI.MinutiaeExtractor_extract(pointer(),image.getWidth(), image.getHeight(), image.getResolution(), image.getBuffer());
        return new FingerPrintTemplateArray( o_ResultPointer );

    }

    /**
     * Extracts a list of fingerprint templates from the input image in the given format.<br/>
     * @param image The input image from which to extract the templates.
     * @param format The template format to extract.
     * @return The resulting templates.
     * @see MinutiaeExtractor#consolidate
     */
	public List<FingerPrintTemplate> extract(Image image,final FingerTemplateFormat format)
    {
        // Same as extract(Image), plus the format's native code; format must not be null.
        ByteBuffer o_ResultPointer = MLJNI.MinutiaeExtractor_extract(pointer(),image.getWidth(), image.getHeight(), image.getResolution(), image.getBuffer(),format.value());
        return new FingerPrintTemplateArray( o_ResultPointer );
    }
    protected MinutiaeExtractor(ByteBuffer o_Pointer, MorphoLite o_Instance )
    {
        m_o_Pointer = o_Pointer;
        m_o_Instance = o_Instance;
    }

    /**
     * Outcome of the consolidation stage.
     */
    public static class ConsolidationResult {
        public final List<FingerPrintTemplate> consolidatedTemplates;
        public final int bestTemplateIndex;
        public final FingerPrintTemplate bestTemplate;
        public ConsolidationResult(List<FingerPrintTemplate> consolidatedTemplates, int bestTemplateIndex){
            this.consolidatedTemplates = consolidatedTemplates;
            this.bestTemplateIndex = bestTemplateIndex;
            // bestTemplate is resolved eagerly, so bestTemplateIndex must address an element of
            // consolidatedTemplates at construction.
            this.bestTemplate = consolidatedTemplates.get( bestTemplateIndex );
        }
    };

    /**
     * Consolidates a collection of templates into a template list for later use in a
     * Matcher.<br/>
     * @param templates The input templates.
     * @return The consolidated templates together with the index of the best template among them.
     */
    public ConsolidationResult consolidate( final List<FingerPrintTemplate> templates )
    {
    	FingerPrintTemplateArray array = FingerPrintTemplateArray.create( templates );

    	// Single-element array used as an out-parameter: the native call writes the best index
    	// into slot 0, which stays 0 if not written.
    	int[] bestTemplateIndex = { 0 };

        ByteBuffer o_Result = MLJNI.MinutiaeExtractor_consolidate( pointer(), FingerPrintTemplateArray.pointer( array ), bestTemplateIndex );

        return new ConsolidationResult( new FingerPrintTemplateArray( o_Result ), bestTemplateIndex[0] );
    }

    /**
     * Idempotent. Afterwards pointer() throws IllegalStateException.
     */
    public synchronized void delete()
    {
        if( m_o_Pointer != null )
        {
            MLJNI.delete_MinutiaeExtractor( m_o_Pointer );
            m_o_Pointer = null;
        }
    }
    @Override
    protected void finalize()
    {
        delete();
    }
}
