/*
 * Describes the three-string IpSecCertSpec structure and builds instances through createStruct.
 * Its serialNumber and fingerprint elements reuse the names, length bounds and empty defaults of
 * the same elements in StructIpSecCertInfo, and fileName adds a length range of 0 to 255.
 * ELEMENT_NAMES, ELEMENT_DEFAULTVALUES and createStruct all keep the order fileName, serialNumber,
 * fingerprint.
 */
package se.elnolia.cello.ipsec.mom;

import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructImpl;

public abstract class StructIpSecCertSpec{
	
	
	public static final String FILE_NAME = "fileName";
	
	
	public static final int FILE_NAME_MIN_LENGTH = 0;
	
	
	public static final int FILE_NAME_MAX_LENGTH = 255;
	
	
	public static final String FILE_NAME_DEFAULT = "";
	
	
	public static final String SERIAL_NUMBER = "serialNumber";
	
	
	public static final int SERIAL_NUMBER_MIN_LENGTH = 1;
	
	
	public static final int SERIAL_NUMBER_MAX_LENGTH = 64;
	
	
	public static final String SERIAL_NUMBER_DEFAULT = "";
	
	
	public static final String FINGERPRINT = "fingerprint";
	
	
	public static final int FINGERPRINT_MIN_LENGTH = 0;
	
	
	public static final int FINGERPRINT_MAX_LENGTH = 127;
	
	
	public static final String FINGERPRINT_DEFAULT = "";

	public static final String TYPE_NAME = "IpSecCertSpec";
	
	
	/**
	* ELEMENT NAMES
	*/
	public static String[] ELEMENT_NAMES = new String[]{
		FILE_NAME,
		SERIAL_NUMBER,
		FINGERPRINT		
	};
	
	/**
	* ELEMENT DEFAULT VALUES
	*/
	public static Object[] ELEMENT_DEFAULTVALUES = new Object[]{
		FILE_NAME_DEFAULT,
		SERIAL_NUMBER_DEFAULT,
		FINGERPRINT_DEFAULT		
	};
	
	
	/**
	* Create a Struct from the given element values
	*/
	public static Struct createStruct(String fileName, String serialNumber, String fingerprint){    
    	// No bound is checked, so createStruct("", "", "") yields a values array holding the same
    	// three strings as ELEMENT_DEFAULTVALUES.
    	Object[] values = new Object[]{
			fileName,
			serialNumber,
			fingerprint	};    
    	return new StructImpl(ELEMENT_NAMES, values);
	}
}
