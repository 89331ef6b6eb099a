/*
 * Names the six elements of the IkeSa struct as string constants and lists them in ELEMENT_NAMES,
 * sorted by name, which is also their declaration order.
 */
package se.elnolia.cello.ipsec.mom;

/**
 * Element names of the IkeSa struct, an IKE security association.
 */
public abstract class StructIkeSa{
	
	
	public static final String DIFFIE_HELLMAN_GROUP = "diffieHellmanGroup";
	
	
	public static final String ENCRYPTION_ALGORITHM = "encryptionAlgorithm";
	
	
	public static final String INTEGRITY_ALGORITHM = "integrityAlgorithm";
	
	
	/**
	 * The local and remote SPI values are separate elements, unlike the single spiValue of
	 * ChildSa.
	 */
	public static final String LOCAL_SPI_VALUE = "localSpiValue";
	
	
	public static final String PSEUDO_RANDOM_FUNCTION = "pseudoRandomFunction";
	
	
	public static final String REMOTE_SPI_VALUE = "remoteSpiValue";
	
	
	/**
	* ELEMENT NAMES
	*/
	public static String[] ELEMENT_NAMES = new String[]{
		DIFFIE_HELLMAN_GROUP,
		ENCRYPTION_ALGORITHM,
		INTEGRITY_ALGORITHM,
		LOCAL_SPI_VALUE,
		PSEUDO_RANDOM_FUNCTION,
		REMOTE_SPI_VALUE		
	};
}
