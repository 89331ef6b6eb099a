/*
 * Describes the three-element OwnIdentity structure, two strings and an int type code, with
 * defaults of two empty strings and 0, and builds instances through createStruct. No length or
 * range constants are defined, so only the element order ties the names, defaults and values
 * together.
 */
package se.elnolia.cello.ipsec.mom;

import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructImpl;

public abstract class StructOwnIdentity{
	
	
	public static final String ID_FQDN = "idFqdn";
	
	
	public static final String ID_FQDN_DEFAULT = "";
	
	
	public static final String IPV4_ADDRESS = "ipv4Address";
	
	
	public static final String IPV4_ADDRESS_DEFAULT = "";
	
	
	public static final String OWN_ID_TYPE = "ownIdType";
	
	
	public static final int OWN_ID_TYPE_DEFAULT = 0;

	public static final String TYPE_NAME = "OwnIdentity";
	
	
	/**
	* ELEMENT NAMES
	*/
	public static String[] ELEMENT_NAMES = new String[]{
		ID_FQDN,
		IPV4_ADDRESS,
		OWN_ID_TYPE		
	};
	
	/**
	* ELEMENT DEFAULT VALUES
	*/
	public static Object[] ELEMENT_DEFAULTVALUES = new Object[]{
		ID_FQDN_DEFAULT,
		IPV4_ADDRESS_DEFAULT,
		new Integer(OWN_ID_TYPE_DEFAULT)		
	};
	
	
	/**
	* Create a Struct from the given element values
	*/
	public static Struct createStruct(String idFqdn, String ipv4Address, int ownIdType){    
    	// The int type is boxed into an Integer so that all three values fit one Object array; the
    	// array holds whatever strings are passed, including null.
    	Object[] values = new Object[]{
			idFqdn,
			ipv4Address,
			new Integer(ownIdType)	};    
    	return new StructImpl(ELEMENT_NAMES, values);
	}
}
