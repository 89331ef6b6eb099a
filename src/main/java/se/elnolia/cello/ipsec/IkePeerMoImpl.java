package se.elnolia.cello.ipsec;

import java.util.ArrayList;

import se.elnolia.cello.commandlog.logcontentcontrol.InspectorRepository;
import se.elnolia.cello.commandlog.logcontentcontrol.LogContentInspector;
import se.elnolia.cello.indications.fropxy.MaoFroIndicationHandler;
import se.elnolia.cello.ipsec.mom.EnumOwnIdType;
import se.elnolia.cello.ipsec.mom.StructIpSecCertInfo;
import se.elnolia.cello.mao.DomainNameFormatException;
import se.elnolia.cello.mao.DomainNameValidation;
import se.elnolia.cello.mao.GetRequestContext;
import se.elnolia.cello.mao.IllegalAttributeValueException;
import se.elnolia.cello.mao.IpAddress;
import se.elnolia.cello.mao.IpAddressValidation;
import se.elnolia.cello.mao.IpFormatException;
import se.elnolia.cello.mao.Ipv4AddressValidation;
import se.elnolia.cello.mao.Ipv6AddressValidation;
import se.elnolia.cello.mao.SetRequestContext;
import se.elnolia.cello.maofro.framework.ArrayParameter;
import se.elnolia.cello.maofro.framework.FroProxy;
import se.elnolia.cello.maofro.framework.Parameter;
import se.elnolia.cello.maofro.framework.SignedIntParameter;
import se.elnolia.cello.maofro.framework.StringParameter;
import se.elnolia.cello.maofro.framework.StructParameter;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.InitialMaoContext;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructImpl;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.transaction.Coordinator;

// Attributes used in this class:
// peerIpAddress, peerIdentity, ownIdentity, allowedTransforms,
// peerCertificate & securityAssociations

public class IkePeerMoImpl extends IkePeerMoGen implements
	LogContentInspector {

    /**
     * Holds the identity built by checkPeerIdentity; onCreate and onSetAttributes send it in place
     * of the requested value, so validation must run first.
     */
    private Struct newPeerIdentity;
    /**
     * Set by checkPeerIpAddress and read by checkPeerIdentity; valid only when both run within the
     * same request.
     */
    private boolean isDomainName = false;
    private static final String INSTALL_PRE_SHARED_KEY = "installPreSharedKey";

	/**
	 * Constructs an IkePeerMoImpl object, Gets called from the
	 * IkePeerMoFactory.
	 * 
	 * @param parent
	 *            Parent of this MO
	 * @param attributeList
	 *            All attributes to be set on this MO
	 * @param DN
	 *            DN for this MO
	 * @throws MoAccessException
	 */
	public IkePeerMoImpl(ManagedObject parent, AttrList attributeList,
			String DN, Coordinator coordinator, InitialMaoContext context, FroProxy p, MaoFroIndicationHandler indHndlr)
    throws MoAccessException {
        super(coordinator, parent, DN, p, context, attributeList, indHndlr);
		InspectorRepository repository = (InspectorRepository) getMaoContext()
		.getServiceRepository().getService(inspectorRepositoryClass == null ? (inspectorRepositoryClass = classForName("se.elnolia.cello.commandlog.logcontentcontrol.InspectorRepository")) : inspectorRepositoryClass);
		// Registers this MO so command logging can call the hideHazardous methods before recording
		// values.
		repository.register(this, "IkePeer");
	}

	/**
	 * Recreates an IkePeerMo from stored data - invoked by the MO Factory.
	 * 
	 * @param moData
	 *            Data of the MO
	 * @throws MoNameAlreadyTakenException
	 */
	public IkePeerMoImpl(MoData moData, InitialMaoContext context, FroProxy p, MaoFroIndicationHandler indHndlr)
	throws MoNameAlreadyTakenException {
	    super(moData, context, p, indHndlr);
	    InspectorRepository repository = (InspectorRepository) getMaoContext()
		    .getServiceRepository().getService(inspectorRepositoryClass == null ? (inspectorRepositoryClass = classForName("se.elnolia.cello.commandlog.logcontentcontrol.InspectorRepository")) : inspectorRepositoryClass);
	    // Recovered MOs register too, or their pre-shared keys would be logged unmasked.
	    repository.register(this, "IkePeer");
	}

    protected void onCreate(SetRequestContext ctx) throws MoAccessException {
        Coordinator coordinator = ctx.getCoordinator();

    	if(ctx.isIncludedInRequest("peerIdentity"))
			ctx.replaceParameter(froProxy, StructPeerIdentityImpl
						.toStructParameter(newPeerIdentity, "IkePeer","peerIdentity"));

    	if(ctx.isIncludedInRequest("allowedTransforms")){
    	    String attr = "allowedTransforms";
    	    StructHelper.checkIntegrityAlgorithm(attr,"IkePeer", ctx);
    	}

        // Throws ClassCastException if the parent is not an IpSecMo.
        int froId = ((IpSecMo)getParent()).getFroId(coordinator);
        // The FRO needs both the parent's FRO id and this MO's full name on creation.
        ctx.addParameter(froProxy, new SignedIntParameter("ipSecFroId", froId));
        ctx.addParameter(froProxy, new StringParameter("ikePeerMoId", getFullDistinguishedName()));
    }

	/**
	 * Returns the peer certificate from the request context, or a struct
	 * with default values if there is none.
	 */
	protected Object handleGetPeerCertificate(GetRequestContext pcci)
	throws MoAccessException {
	    Parameter certParam = pcci.getParameter("peerCertificate");
	    Struct struct;
	    // With no certificate from the FRO, returns defaults instead of null.
	    if (certParam == null)
		struct = new StructImpl(StructIpSecCertInfo.ELEMENT_NAMES,
			StructIpSecCertInfo.ELEMENT_DEFAULTVALUES);
	    else {
		StructParameter certStructParam = (StructParameter) certParam;
		struct = StructIpSecCertInfoImpl.toStruct(certStructParam);
	    }
	    return struct;
	}

	/**
	 * Setting the peer certificate is ignored.
	 */
	protected void handleSetPeerCertificate(Struct peerCertificate,
		SetRequestContext pcci) throws MoAccessException {
	}

	protected Object handleGetSecurityAssociations(GetRequestContext sasci)
	throws MoAccessException {
	    Struct[] saArrayStruct;
	    Parameter saStructParam = sasci.getParameter("securityAssociations");
	    if(saStructParam == null)
		saArrayStruct = new Struct[0];
	    else {
		saArrayStruct = StructIkeSaImpl_Ikepeer
		.toStructArray((ArrayParameter)saStructParam);
	    }

	    return saArrayStruct;
	}
	protected void handleSetSecurityAssociations(Struct[] securityAssociations,
		SetRequestContext sasci) throws MoAccessException {
	}

	/**
	 * Replaces the peer identity with the validated one and checks the
	 * integrity algorithm of the allowed transforms.
	 */
	protected void onSetAttributes(SetRequestContext ctx) throws MoAccessException {

		if(ctx.isIncludedInRequest("peerIdentity")){
			ctx.replaceParameter(froProxy, StructPeerIdentityImpl
					.toStructParameter(newPeerIdentity, "IkePeer", "peerIdentity"));
		}

		if(ctx.isIncludedInRequest("allowedTransforms")){
			String attr = "allowedTransforms";
			StructHelper.checkIntegrityAlgorithm(attr,"IkePeer",ctx);
		}

		
	}

	
	
	/** Method to check the validity of the peerIpAddress and the
	 * PeerIdentity structure
	 * 
	 * @param value
	 *            object of type Struct
	 * 
	 * @throws MoAccessException 
	 * 			peerIpAddress or peerIdentity is invalid
	 */
	protected void validatePeerIdentity(Struct value, SetRequestContext psr)
			throws MoAccessException {
	    Coordinator coordinator = psr.getCoordinator(); 
	    // Prefers the address in the current request, so an address and identity set together are
	    // checked as a pair.
	    String peerIpAddress = (String) psr.getAttributeFromRequest("peerIpAddress");
	    if (peerIpAddress == null)
		peerIpAddress = getPeerIpAddress(coordinator);  
	    
	    // A null identity skips the address check as well.
	    if(value != null) {
	        checkPeerIpAddress(peerIpAddress);
			checkPeerIdentity(value, peerIpAddress);
	    }
	}
	
	protected void validatePeerIpAddress(String value, SetRequestContext ctx)
	throws MoAccessException {
	    checkPeerIpAddress(value);
	}
	/**
	 * Method to check the validity of the peerIpAddress and the
	 * OwnIdentity structure
	 * 
	 * @param value
	 *            OwnIdentity struct
	 * 
	 * @throws MoAccessException 
	 * 			peerIpAddress or ownIdentity is invalid
	 */
	protected void validateOwnIdentity(Struct value, SetRequestContext psr)
										throws MoAccessException	{
	    Coordinator coordinator = psr.getCoordinator(); 
	    String peerIpAddress = (String) psr.getAttributeFromRequest("peerIpAddress");
	    if (peerIpAddress == null)
		peerIpAddress = getPeerIpAddress(coordinator);
		
	    if(value != null) {
	    	checkPeerIpAddress(peerIpAddress);
	    	checkOwnIdentity(value, peerIpAddress);	    	
		}
	}

	/**
	 * Sends the pre-shared key to the FRO.
	 */
	public void actionInstallPreSharedKey(Struct preSharedKey,
		Coordinator coordinator) throws MoAccessException {
	    final String attrName = INSTALL_PRE_SHARED_KEY + "_preSharedKey";
	    StructParameter paramStruct =  StructPreSharedKeyImpl
		.toStructParameter(preSharedKey, "IkePeer", attrName); 
	    ArrayList parameterList=new ArrayList();
	    parameterList.add(paramStruct);
	    // The call waits for the FRO to confirm the action.
	    froProxy.actionWithCfm(coordinator,getFroId(coordinator), ipi_ikepeer_mi.INSTALL_PRE_SHARED_KEY, parameterList);
	}
	
	/**
	 * Method to check validity of peerIdentity attribute when creating or 
	 * modifying a IkePeer MO
	 * 
	 * @param peerIdentity attribute
	 * @param peerIpAddress
	 * @throws ValueOutOfRangeException 
	 * 			peerIdentity struct has wrong number of members
	 * @throws ValueOutOfRangeException 
	 * 			peerIdentity is inconsistent, attribute is missing
	 * @throws ValueOutOfRangeException 
	 * 			idType has a value that is out of range
	 * @throws ValueOutOfRangeException 
	 * 			IdType is set to FQDN, then idFqdn must not be empty 
	 * @throws ValueOutOfRangeException 
	 * 			IdType is set to ANY, then Fqdn and IpAdd should not be empty 
	 * @throws ValueOutOfRangeException 
	 * 			idFqdn is invalid or more than 127 characters 
	 * @throws IllegalAttributeValueException 
	 * 			ipv4Address is empty while idType is IPv4 and peerIpAddress is a domain name or an IPv6 address
	 */
	
	private Struct checkPeerIdentity(Struct peerIdentity, String peerIpAddress)throws MoAccessException{	
		
		//Expecting a struct with a fixed layout of three elements
		//Verify the number of elements in the struct
		if (peerIdentity.size() != 3) {
		    // The struct must hold exactly idType, ipv4Address and idFqdn.
		    throw new ValueOutOfRangeException("peerIdentity"
				+ " has wrong number of elements.", "IkePeer");
		}

		
		int idType;
		String idIpv4Address;
		String idFqdn;
		
		try{
			//Retrieve the attributes from the struct

			idType = ((Integer)peerIdentity.getValue("idType")).intValue();	
			idIpv4Address = ((String)peerIdentity.getValue("ipv4Address"));
			idFqdn = ((String)peerIdentity.getValue("idFqdn"));
		}catch (se.elnolia.cello.moframework.NoSuchFieldException e){	
		    throw new ValueOutOfRangeException("PeerIdentity is inconsistent, attribute is missing " + e.toString(), "IkePeer");
		}catch (MoAccessException e) {
			//Any other exception is rethrown
			throw e;
		}
		// Only the upper bound is checked, so a negative idType passes here.
		if (idType > 3) {
		    throw new ValueOutOfRangeException("idType is set to " + idType 
				+ " , value is not OK", "IkePeer");
		}
		if (idType == 2  && idFqdn.length() == 0) {
			throw new ValueOutOfRangeException("IdType is set to FQDN, then idFqdn must not be empty", "IkePeer");

		}

		// Type 0 requires both the FQDN and the IPv4 address to be non-empty.
		if (idType == 0  && ((idFqdn.length() == 0) || (idIpv4Address.length() == 0)) ){
			throw new ValueOutOfRangeException("IdType is set to ANY, then Fqdn and/or IpAdd should not be empty", 
														"IkePeer");
			}		
	
		if(idFqdn.length() != 0){
			if(idFqdn.length() > ID_FQDN_MAX_LENGTH){
				throw new ValueOutOfRangeException("idFqdn" + " must not exceed " 
						+ ID_FQDN_MAX_LENGTH + " characters", 
							"IkePeer");
			}
			
			boolean badCharacter = false ;
			// Letters, digits, '.' and '-' are allowed; the loop keeps scanning after a bad
			// character.
			for(int i=0; i < idFqdn.length(); ++i){
			    if(!Character.isLetterOrDigit(idFqdn.charAt(i))
					 && idFqdn.charAt(i) != '.' 
					 	&&  idFqdn.charAt(i) != '-'){
					badCharacter = true;					
			    }
			}
			if(badCharacter)
			{
				throw new ValueOutOfRangeException("FQDN is not a qualified domain name", "IkePeer");				

			}
		}	
		if(idType == 1 && (idIpv4Address.length() == 0)){	
			    if (isDomainName ||Ipv6AddressValidation.isIpv6(peerIpAddress)){
				throw new IllegalAttributeValueException("If idType specifies an IPv4 address and the value of peerIpAddress is a domain name or Ipv6Address"
																		+ ", field " + "IpAddress"
																		+ " must not be empty.", "IkePeer");
				}else{
					// The IPv4 peerIpAddress is used as identity address
					newPeerIdentity = getNewPeerIdentity(peerIpAddress, peerIdentity);
					return newPeerIdentity;
				}
		}
		
		// An empty address is kept as is without validation.
		if(!idIpv4Address.equals("") ){
			Ipv4AddressValidation.validateIpv4(idIpv4Address);	
		}
		
		newPeerIdentity = getNewPeerIdentity(idIpv4Address, peerIdentity);
		return newPeerIdentity;
	}
	private Struct getNewPeerIdentity(String ipv4, Struct peerIdentity) throws MoAccessException{
	    // Rebuilds the struct in a fixed element order with only the address replaced.
	    String[] structElementNameArray = {"idFqdn", 
		    "idType", "ipv4Address"};
	    Object[] structElementValueArray = {
		    peerIdentity.getValue("idFqdn"), 
		    peerIdentity.getValue("idType"), 
		    ipv4};
		return new StructImpl(structElementNameArray, structElementValueArray);
	}

	/**
	 * Method to check validity of ownIdentity attribute when creating or 
	 * modifying a IkePeer MO
	 * 
	 * @param ownIdentity attribute
	 * @param peerIpAddress
	 * @throws ValueOutOfRangeException 
	 *         ownIdentity struct has wrong number of members
	 * @throws ValueOutOfRangeException 
	 *         ownIdentity  is inconsistent, attribute is missing
	 * @throws ValueOutOfRangeException 
	 *         ownIdType has a value that is out of range
	 * @throws ValueOutOfRangeException 
	 *         idFqdn is invalid or more than 127 characters 
	 * @throws MoAccessException 
	 *         ipv4Address is not a valid IP address
	 */
	
	private Struct checkOwnIdentity(Struct ownIdentity, String peerIpAddress)throws MoAccessException{
	    if (ownIdentity.size() != 3)
		throw new ValueOutOfRangeException("ownIdType"
			+ " has wrong number of elements.",
			"IkePeer");

        int ownIdType;
		String ownIdIpAddress;
		String ownIdFqdn;
		
		try{
			//Retrieve the attributes from the struct

			ownIdType = ((Integer)ownIdentity.getValue("ownIdType")).intValue();	
			ownIdIpAddress = ((String)ownIdentity.getValue("ipv4Address"));
			ownIdFqdn = ((String)ownIdentity.getValue("idFqdn"));
		}catch (se.elnolia.cello.moframework.NoSuchFieldException e){	
		    throw new ValueOutOfRangeException(
		    	"OwnIdentity is inconsistent, attribute is missing " + e.toString(),
				"IkePeer");
		}catch (MoAccessException e) {
			//Any other exception is rethrown
			throw e;
		}
		
		// Bound comes from the enum size, e.g. 3 values allow 0 to 2; negatives are not rejected.
		if (ownIdType > EnumOwnIdType.VALUES_ARRAY.length - 1) {
		    throw new ValueOutOfRangeException("ownIdType" + " is set to "
			    + ownIdType + " , value is not OK",
			    "IkePeer");
		}
	
		if(ownIdFqdn.length() != 0)
		{
			if(ownIdFqdn.length() > ID_FQDN_MAX_LENGTH)
			{
				throw new ValueOutOfRangeException("idFqdn" + " must not exceed " 
						+ ID_FQDN_MAX_LENGTH + " characters", 
							"IkePeer");
				}

			boolean badCharacter = false ;
			// Unlike peer identity, '-' is rejected here.
			for(int i=0; i < ownIdFqdn.length(); ++i){
				if(!Character.isLetterOrDigit(ownIdFqdn.charAt(i))
						 && ownIdFqdn.charAt(i) != '.')
				{
					badCharacter = true;
				}
			}
			if(badCharacter)
			{
				throw new ValueOutOfRangeException("FQDN is not a qualified domain name", "IkePeer");				

			}
		
		}
		
		if(ownIdIpAddress.length() != 0)
		{
			// Constructing the address validates it
			new IpAddress(ownIdIpAddress);
		}
		
	  return ownIdentity;
	}
	
	/**
	 * Checks that peerIpAddress is either an IPv4/IPv6 address or a domain
	 * name, and records whether it is a domain name.
	 * 
	 * @param peerIpAddress
	 * @throws ValueOutOfRangeException 
	 *         peerIpAddress is neither an IP address nor a domain name
	 */
	private void checkPeerIpAddress(String peerIpAddress)throws MoAccessException {
		// Reset first so an earlier result never carries over into this check.
		isDomainName = false;
		try {
			IpAddressValidation.validate(peerIpAddress);
		} catch (IpFormatException e) {
			try {
				// Tried only after IP parsing fails, so a valid IP is never treated as a domain
				// name.
				DomainNameValidation.validateForFQDN(peerIpAddress);
				isDomainName = true; // peerIpAddress is FQDN
			}catch( DomainNameFormatException  e1){
				throw new ValueOutOfRangeException(
						peerIpAddress, "IkePeer", 
						"Invalid format of Ipv4 or Ipv6 Address and domain name");
			}
		}
	}  
	
    public Object[] hideHazardousAttributeValues(AttrList list)
    {
        // No attribute of this MO is masked in the command log.
        return null;
    }
    
    public Object[] hideHazardousActionParameters(String actionName, Object[] paramValues) 
    {

        try {
            // Actions other than installPreSharedKey return null.
            if (actionName.equalsIgnoreCase(INSTALL_PRE_SHARED_KEY))
            {
                paramValues = blankPreSharedKeyValue(paramValues);
            }
            else
            {
                paramValues = null;
            }
        } catch (RuntimeException e) {
            MessageLog.info(this.getClass(),
                    "In hideHazardousActionParameters, not able to hide hazardous parameters" + e);
            paramValues = null;
        }
        return paramValues;
    }    
    
    private Object[] blankPreSharedKeyValue(Object[] paramValues)
    {
        try {
            Struct structPreSharedKey = (Struct) paramValues[0];
            String[] names = {"encoding", "preSharedKey"};
            // Keeps encoding but replaces the key with asterisks; the array passed in is changed
            // in place.
            Object[] values = {structPreSharedKey.getValue("encoding"), "*****"};            
            paramValues[0] = new StructImpl(names, values);
        }
        catch (MoAccessException e) {
            MessageLog.info(this.getClass(),
                    "In hideHazardousActionParameters, not able to hide hazardous parameters" + e);
            paramValues = null;
        }
        return paramValues;
    }

    static Class inspectorRepositoryClass;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(e);
        }
    }

}
