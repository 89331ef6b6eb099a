/*
 * Describes the seven-string IpSecCertInfo structure: each element has a name, length bounds and
 * an empty-string default. These are collected into ELEMENT_NAMES and ELEMENT_DEFAULTVALUES in the
 * same order. createStruct places its arguments in that order too, so adding an element means
 * changing the constant block, both arrays and the method signature together.
 */
package se.elnolia.cello.ipsec.mom;

import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructImpl;

public abstract class StructIpSecCertInfo{
	
	
	public static final String ISSUER = "issuer";
	
	
	public static final int ISSUER_MIN_LENGTH = 0;
	
	
	public static final int ISSUER_MAX_LENGTH = 128;
	
	
	public static final String ISSUER_DEFAULT = "";
	
	
	public static final String NOT_VALID_AFTER = "notValidAfter";
	
	
	public static final int NOT_VALID_AFTER_MIN_LENGTH = 0;
	
	
	public static final int NOT_VALID_AFTER_MAX_LENGTH = 24;
	
	
	public static final String NOT_VALID_AFTER_DEFAULT = "";
	
	
	public static final String NOT_VALID_BEFORE = "notValidBefore";
	
	
	public static final int NOT_VALID_BEFORE_MIN_LENGTH = 0;
	
	
	public static final int NOT_VALID_BEFORE_MAX_LENGTH = 24;
	
	
	public static final String NOT_VALID_BEFORE_DEFAULT = "";
	
	
	public static final String SERIAL_NUMBER = "serialNumber";
	
	
	/**
	 * The serial number is the only element here whose minimum length is 1 rather than 0.
	 */
	public static final int SERIAL_NUMBER_MIN_LENGTH = 1;
	
	
	public static final int SERIAL_NUMBER_MAX_LENGTH = 64;
	
	
	public static final String SERIAL_NUMBER_DEFAULT = "";
	
	
	public static final String SUBJECT = "subject";
	
	
	public static final int SUBJECT_MIN_LENGTH = 0;
	
	
	public static final int SUBJECT_MAX_LENGTH = 128;
	
	
	public static final String SUBJECT_DEFAULT = "";
	
	
	public static final String FINGERPRINT = "fingerprint";
	
	
	public static final int FINGERPRINT_MIN_LENGTH = 0;
	
	
	/**
	 * The fingerprint's upper bound is 127, one less than the issuer and subject bounds of 128.
	 */
	public static final int FINGERPRINT_MAX_LENGTH = 127;
	
	
	public static final String FINGERPRINT_DEFAULT = "";
	
	
	public static final String SUBJECT_ALT_NAME = "subjectAltName";
	
	
	public static final int SUBJECT_ALT_NAME_MIN_LENGTH = 0;
	
	
	public static final int SUBJECT_ALT_NAME_MAX_LENGTH = 255;
	
	
	public static final String SUBJECT_ALT_NAME_DEFAULT = "";

	public static final String TYPE_NAME = "IpSecCertInfo";
	
	
	/**
	* ELEMENT NAMES
	*/
	public static String[] ELEMENT_NAMES = new String[]{
		ISSUER,
		NOT_VALID_AFTER,
		NOT_VALID_BEFORE,
		SERIAL_NUMBER,
		SUBJECT,
		FINGERPRINT,
		SUBJECT_ALT_NAME		
	};
	
	/**
	* ELEMENT DEFAULT VALUES
	*/
	public static Object[] ELEMENT_DEFAULTVALUES = new Object[]{
		ISSUER_DEFAULT,
		NOT_VALID_AFTER_DEFAULT,
		NOT_VALID_BEFORE_DEFAULT,
		SERIAL_NUMBER_DEFAULT,
		SUBJECT_DEFAULT,
		FINGERPRINT_DEFAULT,
		SUBJECT_ALT_NAME_DEFAULT		
	};
	
	
	/**
	* Create a Struct from the given element values
	*/
	public static Struct createStruct(
		String issuer, String notValidAfter, String notValidBefore, String serialNumber, String subject, String fingerprint, String subjectAltName
	){    
    	// The strings go in unchanged with no length check, so a serial number of "" or a
    	// 200-character subject is accepted here even though both fall outside the bounds above.
    	Object[] values = new Object[]{
			issuer,
			notValidAfter,
			notValidBefore,
			serialNumber,
			subject,
			fingerprint,
			subjectAltName    };    
    	return new StructImpl(ELEMENT_NAMES, values);
	}
}
