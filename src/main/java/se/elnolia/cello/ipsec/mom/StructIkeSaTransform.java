/*
 * Names the four integer elements of the IkeSaTransform structure and builds one with
 * createStruct. Unlike the sibling struct classes it defines no defaults or ranges, so every
 * element must be supplied by the caller.
 */
package se.elnolia.cello.ipsec.mom;

import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructImpl;

public abstract class StructIkeSaTransform{
	
	
	public static final String DIFFIE_HELLMAN_GROUP = "diffieHellmanGroup";
	
	
	public static final String ENCRYPTION_ALGORITHM = "encryptionAlgorithm";
	
	
	public static final String INTEGRITY_ALGORITHM = "integrityAlgorithm";
	
	
	public static final String PSEUDO_RANDOM_FUNCTION = "pseudoRandomFunction";

	public static final String TYPE_NAME = "IkeSaTransform";
	
	
	/**
	* ELEMENT NAMES
	*/
	public static String[] ELEMENT_NAMES = new String[]{
		DIFFIE_HELLMAN_GROUP,
		ENCRYPTION_ALGORITHM,
		INTEGRITY_ALGORITHM,
		PSEUDO_RANDOM_FUNCTION		
	};
	
	
	/**
	* Create a Struct from the given element values
	*/
	public static Struct createStruct(int diffieHellmanGroup, int encryptionAlgorithm, int integrityAlgorithm, int pseudoRandomFunction){    
    	// The order here must match ELEMENT_NAMES; swapping two arguments would store each value
    	// under the other's name with no error, since all four are ints.
    	Object[] values = new Object[]{
			new Integer(diffieHellmanGroup),
			new Integer(encryptionAlgorithm),
			new Integer(integrityAlgorithm),
			new Integer(pseudoRandomFunction)	};    
    	return new StructImpl(ELEMENT_NAMES, values);
	}
}
