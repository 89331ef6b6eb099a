package se.elnolia.cello.ipsec.mom;

/**
 * Element names of the PreSharedKey struct: an int encoding and the key string.
 */
public abstract class StructPreSharedKey{
	
	
	public static final String ENCODING = "encoding";
	
	
	/**
	 * The key string. The tests expect it masked as ***** in the command log.
	 */
	public static final String PRE_SHARED_KEY = "preSharedKey";
	
	
	/**
	* ELEMENT NAMES
	*/
	public static String[] ELEMENT_NAMES = new String[]{
		ENCODING,
		PRE_SHARED_KEY		
	};
}
