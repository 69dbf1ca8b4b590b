package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;

/**
 * Owns the native library instance. Extractors, matchers and converters created from it hold a
 * reference back to it.
 */
public class MorphoLite {
	
	private ByteBuffer              				m_o_Pointer;
	private final LogListener       				m_o_LogListener;
	private final ScenarioListener  				m_o_ScenarioListener;
	
	/**
	 * This method creates a MorphoLite instance, which is required for the main operations.
	 * @param o_InitFile The content of the initialization file.
	 * @param ulLicenseCode Reserved.
	 * @param bLogFlag If set to true, enables library internal traces.
	 * @param o_LogListener A reference to a class object receiving the MorphoLite log messages.
	 * @param m_o_DiagnosisFilterLevel A diagnosis level acting as a filter when the log is being sent to the o_LogListener.
	 * @return An initialized library instance that should be deleted in order to avoid any memory leak.
	 * @throws MorphoLiteException in cases where JNI sees an error while interfacing with native code.
	 * @deprecated On Android, use MorphoLite.create(ByteBuffer, long, boolean, LogListener, LogLevel) instead.
	 */
	@Deprecated
	public static MorphoLite create( final byte[] o_InitFile, long ulLicenseCode, boolean bLogFlag, LogListener o_LogListener, LogLevel m_o_DiagnosisFilterLevel ) throws MorphoLiteException
	{
		return create( o_InitFile, ulLicenseCode, bLogFlag, o_LogListener, m_o_DiagnosisFilterLevel, null );
	}
	/**
	 * This method creates a MorphoLite instance, which is required for the main operations.
	 * @param o_InitFile The content of the initialization file.
	 * @param ulLicenseCode Reserved.
	 * @param bLogFlag If set to true, enables library internal traces.
	 * @param o_LogListener A reference to a class object receiving the MorphoLite log messages.
	 * @param m_o_DiagnosisFilterLevel A diagnosis level acting as a filter when the log is being sent to the o_LogListener.
	 * @param m_o_ScenarioListener A reference to a class object implementing an interface to be called back when requesting new scenario informations, may be null.
	 * @return An initialized library instance that should be deleted in order to avoid any memory leak.
	 * @throws MorphoLiteException If JNI sees an error while interfacing with native code.
	 */
	public static MorphoLite create( final byte[] o_InitFile, long ulLicenseCode, boolean bLogFlag, LogListener o_LogListener ,
		LogLevel m_o_DiagnosisFilterLevel, ScenarioListener m_o_ScenarioListener  ) throws MorphoLiteException
	{
		// The level is read before the null checks, so a null level throws NullPointerException
		// before the listener and buffer are checked.
		int nLevel = m_o_DiagnosisFilterLevel.value();

	    // A null listener is rejected here, before any native call.
	    if ( o_LogListener == null ) throw new NullPointerException("Error MorphoLite.create : the log listener must not be null");
	    if ( o_InitFile == null ) throw new NullPointerException("Error MorphoLite.create : the initialization buffer must not be null");
	    
	    // Only logs on Android runtimes; creation continues regardless.
	    displayWaringMessage(o_LogListener);
	    
	    ByteBuffer o_Pointer = MLJNI.MorphoLite_create( o_InitFile, ulLicenseCode, bLogFlag, o_LogListener, nLevel, m_o_ScenarioListener  );

	    // The constructor checks the native version and can throw.
	    return new MorphoLite(o_Pointer, o_LogListener, m_o_ScenarioListener );
	}
	
	/**
	 * This method creates a MorphoLite instance, which is required for the main operations.
	 * @param o_InitFile The content of the initialization file.<br/>
	 * Only <b>direct</b> ByteBuffer are supported !<br/>
	 * @param ulLicenseCode Reserved.
	 * @param bLogFlag If set to true, enables library internal traces.
	 * @param o_LogListener A reference to a class object receiving the MorphoLite log messages.
	 * @param m_o_DiagnosisFilterLevel A diagnosis level acting as a filter when the log is being sent to the o_LogListener.
	 * @param m_o_ScenarioListener A reference to a class object implementing an interface to be called back when requesting new scenario informations, may be null.
	 * @return An initialized library instance that should be deleted in order to avoid any memory leak.
	 * @throws MorphoLiteException If JNI sees an error while interfacing with native code.
	 */
	public static MorphoLite create( ByteBuffer o_InitFile, long ulLicenseCode, boolean bLogFlag, LogListener o_LogListener ,
			LogLevel m_o_DiagnosisFilterLevel, ScenarioListener m_o_ScenarioListener ) throws MorphoLiteException
	{
		if ( o_LogListener == null ) throw new NullPointerException("Error MorphoLite.create : the log listener must not be null");
		if ( o_InitFile == null ) throw new NullPointerException("Error MorphoLite.create : the initialization buffer must not be null");
		// Heap buffers are rejected; only direct buffers reach MorphoLite_create2.
		if (!o_InitFile.isDirect()) throw new NullPointerException("Error MorphoLite.create : the initialization buffer must be direct shared memory");
		
		// Read after the checks, so in this overload a null level fails only once the listener and
		// buffer have passed.
		int nLevel = m_o_DiagnosisFilterLevel.value();

		ByteBuffer o_Pointer = MLJNI.MorphoLite_create2(o_InitFile, ulLicenseCode, bLogFlag, o_LogListener, nLevel, m_o_ScenarioListener);
		
		return new MorphoLite(o_Pointer, o_LogListener, null);
	}

	@Deprecated
	public static MorphoLite create2( final byte[] o_InitFile, long ulLicenseCode, boolean bLogFlag, LogListener o_LogListener,
								LogLevel diagLevel, String m_o_FaceDataFileName )
			throws MorphoLiteException
	{
		return create2(o_InitFile, ulLicenseCode, bLogFlag, o_LogListener, diagLevel, m_o_FaceDataFileName, null);
	}

	/**
	 * This method creates a MorphoLite instance, which is required for the main operations.
	 * @param o_InitFile The content of the initialization file.
	 * @param ulLicenseCode Reserved.
	 * @param bLogFlag If set to true, enables library internal traces.
	 * @param o_LogListener A reference to a class object receiving the MorphoLite log messages.
	 * @param m_o_DiagnosisFilterLevel A diagnosis level acting as a filter when the log is being sent to the o_LogListener.
	 * @param m_o_FaceDataFileName The path of the face data file; it is ignored.
	 * @param m_o_ScenarioListener A reference to a class object implementing an interface to be called back when requesting new scenario informations, may be null.
	 * @return An initialized library instance that should be deleted in order to avoid any memory leak.
	 * @throws MorphoLiteException If JNI sees an error while interfacing with native code.
	 * @deprecated The face data file name is ignored; use create instead.
	 */
	@Deprecated
	public static MorphoLite create2( final byte[] o_InitFile, long ulLicenseCode, boolean bLogFlag, LogListener o_LogListener ,
				LogLevel m_o_DiagnosisFilterLevel, String m_o_FaceDataFileName, ScenarioListener m_o_ScenarioListener ) throws MorphoLiteException
	{
		// With a null listener nothing is logged, and the delegated create then rejects that
		// listener.
		if( o_LogListener != null )
		{
			String algoVersion = "MorphoLite.create2 : obsolete method called";
			o_LogListener.logMessage( algoVersion, LogLevel.INFO );
			// The file name is only reported, never loaded or passed on.
			if( m_o_FaceDataFileName!=null && !m_o_FaceDataFileName.isEmpty() )
			{
				algoVersion = "\t!! "+ "faceDataFileName parameter ignored. File" + m_o_FaceDataFileName 
							  + "will not be loaded";
				o_LogListener.logMessage( algoVersion, LogLevel.INFO );
			}
		}
		return create( o_InitFile, ulLicenseCode, bLogFlag, o_LogListener, m_o_DiagnosisFilterLevel, m_o_ScenarioListener );
	}


	public TemplateConverter createConverter() {
		// 0 is the default converter option set.
		return createConverter(0);
	}

	public TemplateConverter createConverter( int converterOptionSet )
	{
	    ByteBuffer o_Pointer = MLJNI.MorphoLite_createConverter(getPointer(), converterOptionSet);
	    return new TemplateConverter( o_Pointer, this );
	}

	public static MorphoLite create( ByteBuffer o_FileInit, long ulLicenseCode, boolean bLogFlag, LogListener o_LogListener,
									 LogLevel diagLevel )
			throws MorphoLiteException
	{
		return create(o_FileInit, ulLicenseCode, bLogFlag, o_LogListener, diagLevel, null);
	}
	
	MorphoLite( ByteBuffer o_Pointer, LogListener o_LogListener , ScenarioListener m_o_ScenarioListener) throws MorphoLiteException
	{
		this.m_o_Pointer = o_Pointer;
		this.m_o_LogListener = o_LogListener;
		this.m_o_ScenarioListener = m_o_ScenarioListener;
		// Check that the native library version matches the JAVA part.
		Version ver = this.getVersion();
		// Any native library reporting a version other than 2.7.0 makes construction throw, so
		// every create fails against it.
		if(ver.getMajor() != 2 || ver.getMinor() != 7 || ver.getPatch() != 0)
		{
			throw new MorphoLiteException("Error MorphoLite.MorphoLite : The JNI version doesn't match with the JAVA part");
		}
	}

	/**
	 * Display a message on a WARNING log level if the runtime name starts with "android".
	 * @param m_oLogListener A reference to a class object receiving the MorphoLite
	 * log messages.
	 */
	private static void displayWaringMessage(LogListener m_oLogListener){
		// Only a java.runtime.name starting with "android" triggers the warning.
		if(System.getProperty("java.runtime.name").startsWith("android"))
		{
			final String msg = "Error MorphoLite.create : This MorphoLite class constructor should not be used"
			+ " on embedded platforms";
			m_oLogListener.logMessage( msg, LogLevel.WARNING );
		}
	}

    /**
    * This function retrieves a description of the error code provided as parameter.
    * @param error Number of the error.
    * @return A string describing the error.
    */
	public static String getErrorDescription(int error)
	{
		// Codes 0 to 18 map to names. Any other value, negative ones included, returns the generic
		// text.
		switch(error)
		{
			case 0 : return "MLT_OK";
			case 1 : return "MLT_ERROR_INVALID_PARAMETER";
			case 2 : return "MLT_ERROR_LICENSE";
			case 3 : return "MLT_ERROR_MEMORY_ALLOCATION";
			case 4 : return "MLT_ERROR_ACTION_NOT_AVAILABLE";
			case 5 : return "MLT_ERROR_INVALID_STATE";
			case 6 : return "MLT_ERROR_INVALID_INDEX";
			case 7 : return "MLT_ERROR_INVALID_IMAGE";
			case 8 : return "MLT_ERROR_UNKNOWN";
			case 9 : return "MLT_ERROR_INIT";
			case 10 : return "MLT_ERROR_MINUTIAE_EXTRACTOR";	
			case 11 : return "MLT_ERROR_TEMPLATE_CONVERTER";
			case 12 : return "MLT_ERROR_MATCHER";
			case 13 : return "MLT_ERROR_INVALID_TEMPLATE_ERROR";
			case 14 : return "MLT_ERROR_INVALID_TEMPLATE_FORMAT";
			case 15 : return "MLT_ERROR_INVALID_ITEM";
			case 16 : return "MLT_ERROR_SUBBASE_NOT_CREATED";
			case 17 : return "MLT_ERROR_IRIS_EXTRACTOR";
			case 18 : return "MLT_ERROR_FACE_EXTRACTOR";
			default : return "Unknown error code provided";
		}
	}

	/**
	 * This utility method retrieves the version of the library.
	 *
	 * @return A Version instance.
	 */
	public static Version getVersion() {
		// Called with null, so no library instance has to exist for the version to be read.
		return new Version( MLJNI.MorphoLite_getVersion(null) );
	}

	/**
	 * Loads the MorphoLite JNI library with the given name.
	 * @param library_name The name of the library to load.
	 */
	public static void load( final String library_name) {
		Loader.load(library_name);
	}

	static ByteBuffer pointer( MorphoLite o_Instance ) { return o_Instance == null ? null : o_Instance.getPointer(); }
	/**
	 * value equals the ordinal. MorphoLite_getCapability receives the constant itself, not
	 * getValue().
	 */
	public enum CapabilityType {
		HAS_FINGER(0),
		HAS_IRIS(1),
		HAS_FACE(2),
		HAS_V10(3),
		HAS_TEMPLATE_CONVERSION(4),
		HAS_MULTITHREADING(5),
		HAS_SPP(6),
		;
		private int value;
		CapabilityType(int value) { this.value = value; }

		public int getValue() {
			return value;
		}
	}
	/**
	 * These queries do not use this instance's handle, so they still work after delete().
	 */
	public boolean hasFace()     { return MLJNI.MorphoLite_getCapability(CapabilityType.HAS_FACE);     }
	public boolean hasFinger()   { return MLJNI.MorphoLite_getCapability(CapabilityType.HAS_FINGER);   }
	public boolean hasIris()     { return MLJNI.MorphoLite_getCapability(CapabilityType.HAS_IRIS);     }
	public boolean hasV10()      { return MLJNI.MorphoLite_getCapability(CapabilityType.HAS_V10);      }
	public boolean hasMultiThreading() { return MLJNI.MorphoLite_getCapability(CapabilityType.HAS_MULTITHREADING);}
	public boolean hasTemplateCoversion() { return MLJNI.MorphoLite_getCapability(CapabilityType.HAS_TEMPLATE_CONVERSION);}
	public boolean hasSPP() { return MLJNI.MorphoLite_getCapability(CapabilityType.HAS_SPP);}

	public void updateFaceOptions(int inOption, int inValue)
	{
		// Synchronizing on this shares the monitor with delete(), so the handle cannot be cleared
		// during this native call.
		synchronized (this)
		{
			MLJNI.updateFaceOptions(getPointer(), inOption, inValue);
		}
	}

    /**
     * Sets the session wide fingerprint template format.<br/>
     * @param fpTemplateFormat The template format to use for future processing.
    */
	public void setFpFormat( FingerTemplateFormat fpTemplateFormat )
        {
            // The format is stored on the native instance and applies to processing after this
            // call.
            MLJNI.setFpFormat( getPointer(), fpTemplateFormat.value() );
        }

	public void UpdateFingerOptions( boolean bAllowRecord, boolean bAllowCompression )
	{
		MLJNI.MorphoLite_UpdateFingerOptions( getPointer(), bAllowRecord, bAllowCompression );
	}
	
	/**
	 * @return a new FaceExtractor instance to extract face data.
	 */
	public FaceExtractor createFaceExtractor() { 
	        ByteBuffer o_Pointer = MLJNI.MorphoLite_createFaceExtractor( getPointer() ); 
	        return new FaceExtractor( o_Pointer, this ); 
	} 
	/**
	 * @return a new IrisExtractor instance to extract iris data.
	 */
	public IrisExtractor createIrisExtractor() { 
	        ByteBuffer o_Pointer = MLJNI.MorphoLite_createIrisExtractor( getPointer() ); 
	        return new IrisExtractor( o_Pointer, this ); 
	} 
    /**
     * Constructs a matcher.<br/>
     * @param matcherOptionSet The configuration of the matcher to create.
     * @return The constructed object.
    */ 
    public Matcher createMatcher(long matcherOptionSet)
    {
        ByteBuffer o_Pointer = MLJNI.MorphoLite_createMatcher( getPointer(), matcherOptionSet );
        // The matcher receives this, tying the library instance's reachability to the matcher.
        return new Matcher ( o_Pointer, this );
    }
   
    public MinutiaeExtractor createMinutiaeExtractor()
    {
        ByteBuffer o_Pointer = MLJNI.MorphoLite_createMinutiaeExtractor( getPointer() );
        return new MinutiaeExtractor ( o_Pointer, this );

    }
	/**
	 * Idempotent: frees the native instance once and clears the handle, after which getPointer
	 * throws IllegalStateException.
	 */
	public synchronized void delete()
	{
		if( m_o_Pointer != null )
		{
			MLJNI.delete_MorphoLite( m_o_Pointer );
			m_o_Pointer = null;
		}
	}
	@Override
	protected void finalize()
	{
		// Frees the native instance if the caller never called delete().
		delete();
	}
	public FingerTemplateFormat getFpFormat()
        {
        	int  format= MLJNI.MorphoLite_getFPFormat( getPointer() );

            return FingerTemplateFormat.valueOf( format );
        }
	protected ByteBuffer getPointer()
	{ 
		if( this.m_o_Pointer == null ) throw new IllegalStateException();
		return this.m_o_Pointer; 
	}
}
