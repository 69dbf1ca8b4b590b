/*
 * Holds image bytes in either a direct NIO ByteBuffer or a plain byte array, chosen once by mType
 * at construction, and every method branches on that type. data() copies the NIO buffer out but
 * returns the array itself. readFile loads a file into the store the type selects.
 */
package morpho.rt.imageconvert;

import java.nio.ByteBuffer;

public class Buffer {
	
	private BufferType                 mType         = BufferType.UNKNOWN;
	private java.nio.ByteBuffer        mByteBuffer   = null;
	private byte[]                     mByteArray    = null;
	
	/**
	 * 
	 * @return buffer data or null if buffer has no data
	 */
	public byte[] data()
	{	
		if(mType==BufferType.NIO_BYTE_BUFFER && mByteBuffer!=null) {
			// Rewinding makes get() read from index zero; the copy spans the full capacity, not
			// the limit.
			mByteBuffer.rewind();			
			byte[] data =  new byte[mByteBuffer.capacity()];
			mByteBuffer.get(data);	
			return data;
		}
		else if(mType==BufferType.BYTE_ARRAY) {
			return mByteArray ;
		}
		else 
			return null;
	}
	
	public void readFile(java.lang.String aFileName)
	{
		try {					
			java.io.FileInputStream fis = new java.io.FileInputStream(aFileName);
			try {
			java.nio.channels.FileChannel fc = fis.getChannel();			
			long lLength = fc.size(); 

			// With UNKNOWN type nothing is read; file length is cast to int.
			if (mType==BufferType.NIO_BYTE_BUFFER) {
				mByteBuffer = java.nio.ByteBuffer.allocateDirect((int)lLength);
				fc.read(mByteBuffer);
			}
			else if (mType==BufferType.BYTE_ARRAY) {
				mByteArray = new byte[(int)lLength];
				fis.read(mByteArray, 0, (int)lLength);
			}					
			fc.close();
			} finally {
			fis.close();
			}
			
		} catch (java.io.IOException e) {
			// After a failed read both stores are null, so size() returns 0 and data() returns
			// null.
			mByteBuffer = null;
			mByteArray = null;
		}
	}
	
	public void setBuffer(byte[] data) 
	{		
		if (mType==BufferType.NIO_BYTE_BUFFER && mByteBuffer!=null) {
			// Writes start at index zero, overwriting from the beginning.
			mByteBuffer.rewind();
			mByteBuffer.put(data);
		}
		else if (mType==BufferType.BYTE_ARRAY) 
			System.arraycopy(data, 0, mByteArray, 0, data.length);
	}
	
	public int size()
	{		
		if(mType==BufferType.NIO_BYTE_BUFFER && mByteBuffer!=null) 
			return mByteBuffer.capacity();
		else if(mType==BufferType.BYTE_ARRAY && mByteArray!=null) 
			return mByteArray.length;
		else 
			return 0;
	}
	
	public Buffer(ByteBuffer aBuf) {
		// A null argument leaves the type UNKNOWN, so size() is 0 and data() is null.
		if(aBuf!=null) {
			mType = BufferType.NIO_BYTE_BUFFER;
			mByteBuffer = aBuf;
		}
	}
	
	public Buffer(byte[] aBuf) {
		if(aBuf!=null) {
			mType = BufferType.BYTE_ARRAY;
			mByteArray = aBuf;
		}
	}
	
	public Buffer(BufferType aType, int aSize) {
		mType = aType;
		if (aType == BufferType.NIO_BYTE_BUFFER) {
			mByteBuffer = ByteBuffer.allocateDirect(aSize);
		} else if (aType == BufferType.BYTE_ARRAY) {
			mByteArray = new byte[aSize];
		}
	}
		
}
