/*
 * Names the six elements of the ChildSa struct as string constants and gathers them into
 * ELEMENT_NAMES in declaration order.
 */
package se.elnolia.cello.ipsec.mom;

/**
 * Element names of the ChildSa struct, a child security association.
 */
public abstract class StructChildSa{
	
	
	/**
	 * A new element needs both a constant here and an entry in ELEMENT_NAMES to be listed there.
	 */
	public static final String DIRECTION = "direction";
	
	
	public static final String ENCRYPTION_ALGORITHM = "encryptionAlgorithm";
	
	
	public static final String INTEGRITY_ALGORITHM = "integrityAlgorithm";
	
	
	public static final String LOCAL_TRAFFIC_SELECTORS = "localTrafficSelectors";
	
	
	public static final String REMOTE_TRAFFIC_SELECTORS = "remoteTrafficSelectors";
	
	
	public static final String SPI_VALUE = "spiValue";
	
	
	/**
	* ELEMENT NAMES
	*/
	public static String[] ELEMENT_NAMES = new String[]{
		DIRECTION,
		ENCRYPTION_ALGORITHM,
		INTEGRITY_ALGORITHM,
		LOCAL_TRAFFIC_SELECTORS,
		REMOTE_TRAFFIC_SELECTORS,
		SPI_VALUE		
	};
}
