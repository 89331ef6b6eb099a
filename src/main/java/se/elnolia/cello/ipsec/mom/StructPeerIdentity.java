package se.elnolia.cello.ipsec.mom;

/**
 * Element names and defaults of the PeerIdentity struct; two string elements and one int type
 * code.
 */
public abstract class StructPeerIdentity{
	
	
	public static final String ID_FQDN = "idFqdn";
	
	
	/**
	 * An empty string means no FQDN. The tests refuse it when idType is 2.
	 */
	public static final String ID_FQDN_DEFAULT = "";
	
	
	public static final String ID_TYPE = "idType";
	
	
	/**
	 * The default type code is 3; the idFqdn and ipv4Address elements default to empty strings.
	 */
	public static final int ID_TYPE_DEFAULT = 3;
	
	
	public static final String IPV4_ADDRESS = "ipv4Address";
	
	
	/**
	 * When idType is 1 and this is empty, the tests expect the IPv4 peerIpAddress to be copied in
	 * here.
	 */
	public static final String IPV4_ADDRESS_DEFAULT = "";
	
	
	/**
	* ELEMENT NAMES
	*/
	public static String[] ELEMENT_NAMES = new String[]{
		ID_FQDN,
		ID_TYPE,
		IPV4_ADDRESS		
	};
	
	/**
	* ELEMENT DEFAULT VALUES
	*/
	public static Object[] ELEMENT_DEFAULTVALUES = new Object[]{
		ID_FQDN_DEFAULT,
		new Integer(ID_TYPE_DEFAULT),
		IPV4_ADDRESS_DEFAULT		
	};
}
