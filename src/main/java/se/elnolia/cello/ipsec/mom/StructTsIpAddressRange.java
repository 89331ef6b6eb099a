package se.elnolia.cello.ipsec.mom;

/**
 * Element names of the TsIpAddressRange struct, a traffic selector address range.
 */
public abstract class StructTsIpAddressRange{
	
	
	public static final String IP_ADDRESS = "ipAddress";
	
	
	/**
	 * The mask of the range, listed after ipAddress in ELEMENT_NAMES.
	 */
	public static final String MASK = "mask";
	
	
	/**
	* ELEMENT NAMES
	*/
	public static String[] ELEMENT_NAMES = new String[]{
		IP_ADDRESS,
		MASK		
	};
}
