package se.elnolia.cello.ipsec.mom;

/**
 * Element names of the ChildSaTransform struct; both elements are int codes.
 */
public abstract class StructChildSaTransform{
	
	
	/**
	 * Both names also appear, with the same strings, in StructChildSa and StructIkeSa.
	 */
	public static final String ENCRYPTION_ALGORITHM = "encryptionAlgorithm";
	
	
	public static final String INTEGRITY_ALGORITHM = "integrityAlgorithm";
	
	
	/**
	* ELEMENT NAMES
	*/
	public static String[] ELEMENT_NAMES = new String[]{
		ENCRYPTION_ALGORITHM,
		INTEGRITY_ALGORITHM		
	};
}
