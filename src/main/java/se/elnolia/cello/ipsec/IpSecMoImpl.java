/*
 * Exposes the IpSec managed object: validated reads, writes and actions on the object are relayed
 * to a generic FRO proxy, and FRO indications are relayed back out as attribute-change
 * notifications. Only userLabel and froId are stored locally, in a transactional MoData record.
 * Every other attribute lives on the FRO and is fetched or set through genericProxyInstance, keyed
 * by the froId that the constructor obtains when it creates the FRO. Instances come from create()
 * for new objects, or from the recovery constructor after restart. Both register with the
 * indication handler and the inspector repository, so that parameterChanged and the
 * password-masking hooks are reached.
 */
package se.elnolia.cello.ipsec;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import se.elnolia.cello.commandlog.logcontentcontrol.InspectorRepository;
import se.elnolia.cello.commandlog.logcontentcontrol.LogContentInspector;
import se.elnolia.cello.indications.fropxy.MaoFroIndicationHandler;
import se.elnolia.cello.managedelement.MoDataRecoveryHelper;
import se.elnolia.cello.mao.CelloMao;
import se.elnolia.cello.mao.MoAttributeValidator;
import se.elnolia.cello.maofro.framework.ArrayParameter;
import se.elnolia.cello.maofro.framework.FroProxy;
import se.elnolia.cello.maofro.framework.SignedIntParameter;
import se.elnolia.cello.maofro.framework.StringParameter;
import se.elnolia.cello.maofro.framework.StructParameter;
import se.elnolia.cello.maofro.framework.UnsignedIntParameter;
import se.elnolia.cello.maofro.proxy.MaoFroGenericParameterChdInd;
import se.elnolia.cello.maofro.proxy.TagNameDictionaries;
import se.elnolia.cello.maofro.proxy.TagNameDictionary;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.NoSuchAttributeException;
import se.elnolia.cello.moframework.NotificationSender;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructImpl;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.moframework.WrongAttributeTypeException;
import se.elnolia.cello.mom.commondefinitions.EnumActivationVals;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Represents the IPSec Managed Object.
 */
public class IpSecMoImpl extends CelloMao implements IpSecMo, LogContentInspector {

    /**
     * Transactional store for this object's only local attributes, userLabel and froId. Most
     * methods call handleTransaction on it first, so the coordinator's read or write access covers
     * the call.
     */
    private MoData data;

    /**
     * Proxy to the FRO that owns every attribute except userLabel and froId. Each call on it is
     * keyed by the froId read from data.
     */
    private FroProxy genericProxyInstance;

    /**
     * Delivers FRO indications for this object's froId back to parameterChanged; it is registered
     * at construction and deregistered in delete.
     */
    private MaoFroIndicationHandler indicationHandler;

    /**
     * Tag-name dictionary used by parameterChanged to decode the parameter map carried by an FRO
     * indication.
     */
    private static final TagNameDictionary DICTIONARY = TagNameDictionaries.create(new ipi_ipsecmi());

    /**
     * Revision stamped on new MoData. Recovered data must match it, or the recovery helper's
     * assertion rejects the data.
     */
    private final static int MO_DATA_REVISION_8 = 8000;

    /**
     * Single point to bump when the stored layout changes; both constructors read it.
     */
    private final static int MO_DATA_REVISION_LATEST = MO_DATA_REVISION_8;
    
    /**
     * Initial vendorCredentials value sent to the FRO at creation; setVendorCredentials later
     * accepts only 0 or 1.
     */
    public final static long IPSEC_VC_DEFAULT = 0L;
    
    /**
     * 
     * @param Parent
     * @param Attributes_p
     * @param Identity_p
     * @param Creator_p
     * @param Coordinator_p
     * @throws MoAccessException
     */
    public static synchronized ManagedObject create(ManagedObject Parent,
                                                        AttrList Attributes_p,
                                                        String Identity_p,
                                                        ManagedObject Creator_p,
                                                        Coordinator Coordinator_p,
                                                        FroProxy GenericProxyInstance,
                                                        MaoFroIndicationHandler IndicationHandler)
                                                                                                  throws MoAccessException {
        //Transaction
        MoAttributeValidator.checkTransaction(Coordinator_p);
        //  Identity
        MoAttributeValidator.checkIdentity("IpSec", Identity_p);
        //  Parent
        MoAttributeValidator.checkParent(Parent, "IpSystem");
        //Cardinality
        MoAttributeValidator.checkCardinality("IpSec", 1);

        // Initiate the attributes and set the values
        String attrUserLabel = MoAttributeValidator.checkAndGetStringAttributeWithLength("userLabel",
                Attributes_p,
                false,
                "",
                "IpSec",
                128,
                0);

        // Read with a default of empty string; the bounds passed are 255 and 0.
        String autoUpdateCertEnrollmentServer_str =
            MoAttributeValidator.checkAndGetStringAttributeWithLength("autoUpdateCertEnrollmentServer",
                    Attributes_p, false, "",
                    "IpSec", 255, 0);
        // An empty server string is allowed and skips URL validation, so a blank value means no
        // server is configured.
        if (!autoUpdateCertEnrollmentServer_str.equals("")) {
            IpSecEnrollmentData.checkEnrollmentServerURL(autoUpdateCertEnrollmentServer_str,
                    "autoUpdateCertEnrollmentServer");
        }

        // Default 90 when absent, accepted range 2 to 365; setAttributes applies the same 2–365
        // check on later writes.
        int attrCertExpirWarnTime = MoAttributeValidator.checkAndGetIntegerAttribute("certExpirWarnTime", Attributes_p, false,
                90, 2, 365,
                "IpSec");

        // Default 0 when absent, range 0 to 1, whereas setAttributes checks later writes against
        // EnumActivationVals.
        int attrFeatureState = MoAttributeValidator.checkAndGetIntegerAttribute("featureState", Attributes_p, false,
                0, 0, 1, "IpSec");

        // Runs after every known attribute has been read, so any attribute name left in the list
        // makes creation fail before the FRO is created.
        MoAttributeValidator.checkOtherAttributes(Attributes_p, "IpSec");
               
        // Parameters for FRO creation, in this order: certExpirWarnTime, featureState,
        // autoUpdateCertEnrollmentServer, vendorCredentials. userLabel is not sent because it is
        // kept only in MoData.
        ArrayList froParameterList = new ArrayList();
        froParameterList.add(new SignedIntParameter("certExpirWarnTime", attrCertExpirWarnTime));
        froParameterList.add(new SignedIntParameter("featureState", attrFeatureState));
        froParameterList.add(new StringParameter("autoUpdateCertEnrollmentServer",
                autoUpdateCertEnrollmentServer_str));
       
        // vendorCredentials is not accepted from Attributes_p; it always starts at
        // IPSEC_VC_DEFAULT.
        froParameterList.add(new UnsignedIntParameter("vendorCredentials",IPSEC_VC_DEFAULT));
       
        // All validation above completes before the constructor runs, so a rejected attribute
        // leaves no FRO and no MoData behind.
        return new IpSecMoImpl(Parent, Identity_p, attrUserLabel, froParameterList, Coordinator_p,GenericProxyInstance,IndicationHandler);
    }

    /**
     * Constructors
     * @param Parent
     * @param Identity_p
     * @param userLabel
     * @param Coordinator_p
     * @throws MoAccessException
     */

    private IpSecMoImpl(ManagedObject Parent, String Identity_p, String userLabel,ArrayList froParameterList,Coordinator Coordinator_p,FroProxy GenericProxyInstance,MaoFroIndicationHandler IndicationHandler) throws MoAccessException {
        // The base constructor receives the coordinator, so creation joins the caller's
        // transaction.
        super(Parent, "IpSec", Identity_p, Coordinator_p);
        //init
        genericProxyInstance = GenericProxyInstance;
        indicationHandler = IndicationHandler;
        // MoData is built after super() because it needs getLocalDistinguishedName() and getType()
        // from the base object.
        data = new MoData(getLocalDistinguishedName(), getType(), true, Coordinator_p);
        // The FRO is created before any local attribute is registered, because its id is needed as
        // the froId attribute.
        int froId = genericProxyInstance.create(Coordinator_p,froParameterList).getFroId();
        data.registerPersistentAttr(new StringAttribute("userLabel", true, userLabel));
        data.registerPersistentAttr(new IntegerAttribute("froId", false, froId));
        // From here on, indications for this froId reach parameterChanged.
        indicationHandler.registerForNotifications(Coordinator_p, this,froId);

        ((InspectorRepository) this.getMaoContext().getServiceRepository().getService(InspectorRepository.class)).register(this,"IpSec");

        // Set revision
        data.setRevision(MO_DATA_REVISION_LATEST);

        //Write to cache
        data.handleTransaction(Coordinator_p, MoData.WRITE_ACCESS);
    }


    /**
     * Recovery path: rebuilds the object from persisted MoData without creating a new FRO, reusing
     * the stored froId.
     */
    public IpSecMoImpl( MoData RecoveredData, FroProxy GenericProxyInstance,MaoFroIndicationHandler IndicationHandler ) throws MoNameAlreadyTakenException {
        // Only the distinguished name goes to the base class; unlike the creating constructor, no
        // coordinator is passed.
        super(RecoveredData.getLocalDistinguishedName());
        data = RecoveredData;
        genericProxyInstance = GenericProxyInstance;
        indicationHandler = IndicationHandler;

        //Validate Recovered Data
        MoDataRecoveryHelper recoveryHelper = new MoDataRecoveryHelper(
                data, this);

        // Asserts
        recoveryHelper.assertMoDataRevision(MO_DATA_REVISION_LATEST);
        // Both attributes must exist in the recovered data, since getAttributes and every FRO call
        // read them.
        recoveryHelper.assertAttribute("userLabel");
        recoveryHelper.assertAttribute("froId");

        // Registration uses a null coordinator and reads froId with a null transaction, as
        // recovery runs outside any caller transaction.
        indicationHandler.registerForNotifications( null, this, ((IntegerAttribute)data.getAttribute("froId")).getValue(null));

        ((InspectorRepository) this.getMaoContext().getServiceRepository().getService(InspectorRepository.class)).register(this,"IpSec");
    }

    

    /**
     * Deletes the Managed Object
     * @param Coordinator
     * @throws MoAccessException
     */
    public void delete(Coordinator Coordinator) throws MoAccessException {
        // Takes write access first, so the froId reads below happen inside the same transaction.
        data.handleTransaction(Coordinator, MoData.WRITE_ACCESS);
        // The FRO calls read froId from data through getFroId, so they run before data.delete at
        // the end.
        genericProxyInstance.delete(Coordinator,  getFroId(Coordinator), null);
        indicationHandler.deregisterForNotifications( Coordinator, getFroId(Coordinator));

        // Cancel parent's references
        super.delete(Coordinator);
        // Local record is removed last, after the parent references are cancelled by super.delete.
        data.delete(Coordinator);
    }


    /**
     * Get the value of a ManagedObject attribute
     * @param Attribute
     * @param Coordinator
     * @return
     * @throws MoAccessException
     * @throws NoSuchAttributeException
     */
    public Object getAttribute(String Attribute, Coordinator Coordinator) throws MoAccessException,
            NoSuchAttributeException {
        // Wraps a single name so that one code path in getAttributes handles all reads; an unknown
        // name throws NoSuchAttributeException from there.
        return getAttributes(new String[] { Attribute }, Coordinator)[0];
    }


    /**
     * Get the value of a list of ManagedObject attributes
     * @param Attributes
     * @param Coordinator
     * @return Object[]
     * @throws MoAccessException
     */
    public Object[] getAttributes(String[] Attributes, Coordinator Coordinator)
            throws MoAccessException {

        // Read access is taken before the FRO map is fetched.
        data.handleTransaction(Coordinator, MoData.READ_ACCESS);

        ArrayList attributeList = new ArrayList();
        // Passing null makes getFroParameters fetch the full FRO map, so each call performs one
        // FRO fetch however many names are requested.
        Map params = getFroParameters(null, Coordinator);

        // Names are matched case-insensitively. Results keep the request order, so for names
        // {"featureState","userLabel"} the array is [Integer, String].
        for (int i = 0; i < Attributes.length; i++) {
            if (Attributes[i].equalsIgnoreCase("certEnrollErrorMsg")) {
                if (params.get("certEnrollErrorMsg")!=null){
                    StringParameter stringParameterItem = (StringParameter) params.get("certEnrollErrorMsg");
                    attributeList.add(stringParameterItem.getValue());
                }else{
                    // Optional FRO values fall back to a fixed default when missing from the map:
                    // empty string for texts, Integer 99 for the state fields, an empty Struct
                    // array for the certificate list.
                    attributeList.add("");
                }
            } else if (Attributes[i].equalsIgnoreCase("certEnrollState")) {
                if (params.get("certEnrollState")!=null){
                    SignedIntParameter signedIntParameterItem = (SignedIntParameter) params.get("certEnrollState");
                    attributeList.add(new Integer(signedIntParameterItem.getValue()));                    
                }else{
                    // 99 is returned whenever the FRO map has no certEnrollState entry.
                    attributeList.add(new Integer(99));
                }
                
            } else if (Attributes[i].equalsIgnoreCase("certExpirWarnTime")) {
                // Read without a fallback. certExpirWarnTime and featureState are both sent to the
                // FRO at creation.
                SignedIntParameter signedIntParameterItem = (SignedIntParameter) params.get("certExpirWarnTime");
                attributeList.add(new Integer(signedIntParameterItem.getValue()));

            } else if (Attributes[i].equalsIgnoreCase("featureState")) {
                SignedIntParameter signedIntParameterItem = (SignedIntParameter) params.get("featureState");
                attributeList.add(new Integer(signedIntParameterItem.getValue()));

            } else if (Attributes[i].equalsIgnoreCase("installedTrustedCertificates")) {
                if (params.get("installedTrustedCertificates")!=null){
                    // StructHelper turns the FRO array parameter into the Struct[] shape returned
                    // by getInstalledTrustedCertificates.
                    attributeList.add(StructHelper.convertCertListParam2Struct((ArrayParameter) params.get("installedTrustedCertificates")));                                           
                }else{
                    attributeList.add(new Struct[0]);
                }
                
            } else if (Attributes[i].equalsIgnoreCase("certificate")) {
                // The MO attribute is named certificate, but the FRO parameter key is
                // ipSecCertInfo; parameterChanged uses the same mapping.
                if (params.get("ipSecCertInfo")!=null){
                    attributeList.add(StructHelper.convertCertInfo2Struct(((StructParameter) params.get("ipSecCertInfo"))));
                }else{
                    // Seven empty strings are paired with CERT_INFO_ELEMENT_NAMES to build a blank
                    // certificate struct when the FRO reports none.
                    Object[] emptyValues = {"","","","","","",""};
                    attributeList.add(new StructImpl(CERT_INFO_ELEMENT_NAMES,emptyValues));                    
                }

            } else if (Attributes[i].equalsIgnoreCase("IpSecId")) {
                // The naming attribute comes from the base object, not from the FRO or MoData.
                attributeList.add(super.getNamingAttributeValue());

            } else if (Attributes[i].equalsIgnoreCase("licenseState")) {
                if (params.get("licenseState")!=null){
                    SignedIntParameter signedIntParameterItem = (SignedIntParameter) params.get("licenseState");
                    attributeList.add(new Integer(signedIntParameterItem.getValue()));                    
                }else{
                    attributeList.add(new Integer(99));
                }

            } else if (Attributes[i].equalsIgnoreCase("operationalState")) {
                // Read without a presence check or default, unlike the optional state fields
                // above.
                SignedIntParameter signedIntParameterItem = (SignedIntParameter) params.get("operationalState");
                attributeList.add(new Integer(signedIntParameterItem.getValue()));

            } else if (Attributes[i].equalsIgnoreCase("trustedCertInstallState")) {
                if(params.get("trustedCertInstallState")!=null){
                    SignedIntParameter signedIntParameterItem = (SignedIntParameter) params.get("trustedCertInstallState");
                    attributeList.add(new Integer(signedIntParameterItem.getValue()));                              
                }else{
                    attributeList.add(new Integer(99));
                }
                

            } else if (Attributes[i].equalsIgnoreCase("trustedCertInstallErrorMsg")) {
                if (params.get("trustedCertInstallErrorMsg")!=null){
                    StringParameter stringParameterItem = (StringParameter) params.get("trustedCertInstallErrorMsg");
                    attributeList.add(stringParameterItem.getValue());                    
                }else{
                    attributeList.add("");
                }

            } else if (Attributes[i].equalsIgnoreCase("autoUpdateCertEnrollmentServer")) {
                if (params.get("autoUpdateCertEnrollmentServer")!=null){
                    StringParameter stringParameterItem = (StringParameter) params.get("autoUpdateCertEnrollmentServer");
                    attributeList.add(stringParameterItem.getValue());
                }else{
                    attributeList.add("");
                }

            } else if (Attributes[i].equalsIgnoreCase("userLabel")) {
                // userLabel is served from local MoData, not from the FRO map fetched above.
                attributeList.add(((StringAttribute) data.getAttribute("userLabel")).
                        getValue(Coordinator));
            } else {
                // One unknown name aborts the whole batch; no partial array is returned.
                throw new NoSuchAttributeException(Attributes[i], "IpSec");
            }
        }
        // Produces an Object[] whose length and order match the requested names.
        return attributeList.toArray();
    }


    /**
     * Set the value of the managedObject attribute
     * @param Attribute
     * @param Value
     * @param Coordinator
     * @throws MoAccessException
     */
    public void setAttribute(String Attribute,Object Value,
                             Coordinator Coordinator) throws MoAccessException {
        // Single-value form of setAttributes, so type and range checks are shared.
        setAttributes(new String[] { Attribute }, new Object[] { Value }, Coordinator);
    }


    /**
     * Set the value of a list of ManagedObject attributes
     * @param Attributes
     * @param Values
     * @param Coordinator
     * @throws MoAccessException
     */
    public void setAttributes(String[] Attributes, Object[] Values, Coordinator Coordinator) throws MoAccessException {
        // Write access is held for the whole batch, before any value is checked or stored.
        data.handleTransaction(Coordinator, MoData.WRITE_ACCESS);

        // Collects FRO-bound parameters so that they are sent in a single proxy call after every
        // name has been checked.
        ArrayList attributeList = new ArrayList();
        for (int i = 0; i < Attributes.length; i++) {
            if (Attributes[i].equalsIgnoreCase("userLabel")) {
                // The type check is an exact class match, so only a java.lang.String passes here.
                if (Values[i].getClass().equals(String.class) ) {
                    
                    // Bounds 128 and 0, as used for userLabel in create().
                    MoAttributeValidator.checkStringWithLength((String) Values[i], "userLabel", "IpSec", 128, 0);
                    ((StringAttribute) data.getAttribute("userLabel")).setValue((String) Values[i]);  
                    
                } else {
                    // The wrong type is rejected before anything is stored for this entry, but
                    // earlier entries in the batch have already been handled.
                    throw new WrongAttributeTypeException("userLabel", "IpSec");
                }
            } else if (Attributes[i].equalsIgnoreCase("certExpirWarnTime")) {
                
                if (Values[i].getClass().equals(Integer.class)) {
                    int intParameter = ((Integer) Values[i]).intValue();
                    // Same 2–365 range as at creation; for example, 1 or 366 is rejected here
                    // before anything is queued.
                    MoAttributeValidator.checkIntegerAttribute("certExpirWarnTime",intParameter,2,365,"IpSec");
                    attributeList.add(new SignedIntParameter("certExpirWarnTime", intParameter));
                    // The notification is pushed as each value is accepted, before the FRO
                    // setAttributes call at the end of the method.
                    sendNotification("certExpirWarnTime", new Integer(intParameter), Coordinator);
                } else {
                    throw new WrongAttributeTypeException("certExpirWarnTime", "IpSec");
                }
                
            } else if (Attributes[i].equalsIgnoreCase("featureState")) {

                if (Values[i].getClass().equals(Integer.class)) {
                    int intParameter = ((Integer) Values[i]).intValue();
                    // Checked against EnumActivationVals values instead of the 0–1 range used in
                    // create().
                    MoAttributeValidator.checkEnumAttribute("featureState", intParameter, EnumActivationVals.VALUES_ARRAY, "IpSec");
                    attributeList.add(new SignedIntParameter("featureState", intParameter));
                    sendNotification("featureState", new Integer(intParameter), Coordinator);
                } else {
                    throw new WrongAttributeTypeException("featureState", "IpSec");
                }

            } else if (Attributes[i].equalsIgnoreCase("autoUpdateCertEnrollmentServer")) {
                
                // Unlike userLabel, this value is forwarded to the FRO instead of being stored
                // locally.
                if (Values[i].getClass().equals(String.class)) {
                   
                    // If the new value is not empty, check that it is a valid URL
                    if (!Values[i].toString().equals("")) {
                        // An empty string skips URL validation, as at creation, so it can clear
                        // the server.
                        IpSecEnrollmentData.checkEnrollmentServerURL(Values[i].toString(), "autoUpdateCertEnrollmentServer");
                    }
                    
                    // The bounds check runs after the URL check, so an over-long valid URL fails
                    // here.
                    MoAttributeValidator.checkStringWithLength((String) Values[i], "autoUpdateCertEnrollmentServer", "IpSec", 255, 0);
                    attributeList.add(new StringParameter("autoUpdateCertEnrollmentServer", (String) Values[i]));
                    sendNotification("autoUpdateCertEnrollmentServer", (String) Values[i], Coordinator);
                } else {
                    throw new WrongAttributeTypeException("autoUpdateCertEnrollmentServer", "IpSec");
                }

            } else {
                // Only userLabel, certExpirWarnTime, featureState and
                // autoUpdateCertEnrollmentServer are writable; read-only names such as
                // operationalState land here.
                throw new NoSuchAttributeException(Attributes[i], "IpSec");
            }
        }

        // set attributes from generic MO
        if(!attributeList.isEmpty()){
            // Skipped when the batch held only userLabel, so a label change never reaches the FRO.
            genericProxyInstance.setAttributes(Coordinator, getFroId(Coordinator), attributeList);
        }
      
    }


    /**
     * Pushes a one-attribute AVC; a null coordinator selects the pushAVC overload without a
     * transaction, which parameterChanged relies on.
     */
    private void sendNotification( String attribute,Object value,  Coordinator Coordinator)
    {
        String[] attributes = {attribute};
        Object[] values = {value};
        if(Coordinator == null)
        {
            NotificationSender.instance().pushAVC(this, attributes, values);
        }
        else
        {
            NotificationSender.instance().pushAVC(this, attributes, values, Coordinator);
        }
    }


    /**
     * Getter for the TrustedCertInstallErrorMsg Attribute
     * @param Coordinator
     * @return String
     * @throws MoAccessException
     */
    public String getTrustedCertInstallErrorMsg(Coordinator Coordinator) throws MoAccessException {
        // Delegates to getAttributes, so the result is "" when the FRO map lacks the value.
        return (String) getAttribute("trustedCertInstallErrorMsg", Coordinator);
    }


    /**
     * Getter for the OperationalState Attribute
     * @param Coordinator
     * @return int
     * @throws MoAccessException
     */
    public int getOperationalState(Coordinator Coordinator) throws MoAccessException {
        // Delegates to getAttributes and unboxes the Integer it returns.
        return ((Integer) getAttribute("operationalState", Coordinator)).intValue();
    }


    /**
     * Getter for the VendorCredentials Attribute
     * @param Coordinator
     * @return long
     * @throws MoAccessException
     */
    public long getVendorCredentials(Coordinator Coordinator) throws MoAccessException {
       // Reads the FRO directly, since getAttributes has no vendorCredentials entry and would
       // throw NoSuchAttributeException for it.
       UnsignedIntParameter  unsignedIntParameter=(UnsignedIntParameter)genericProxyInstance.getAttribute(Coordinator,getFroId(Coordinator),"vendorCredentials");
        return unsignedIntParameter.getValue();
    }


    /**
     * Getter for the CertEnrollErrorMsg Attribute
     * @param Coordinator
     * @return String
     * @throws MoAccessException
     */
    public String getCertEnrollErrorMsg(Coordinator Coordinator) throws MoAccessException {
        return (String) getAttribute("certEnrollErrorMsg", Coordinator);
    }


    /**
     * Getter for the CertEnrollState Attribute
     * @param Coordinator
     * @return int
     * @throws MoAccessException
     */
    public int getCertEnrollState(Coordinator Coordinator) throws MoAccessException {
        // Returns 99 when the FRO map lacks certEnrollState, through the default in getAttributes.
        return ((Integer) getAttribute("certEnrollState", Coordinator)).intValue();
    }


    /**
     * Getter for the CertExpirWarnTime Attribute
     * @param Coordinator
     * @return int
     * @throws MoAccessException
     */
    public int getCertExpirWarnTime(Coordinator Coordinator) throws MoAccessException {
        return ((Integer) getAttribute("certExpirWarnTime", Coordinator)).intValue();
    }


    /**
     * Setter for the CertExpirWarnTime Attribute
     * @param CertExpirWarnTime_p
     * @param Coordinator
     * @throws MoAccessException
     */
    public void setCertExpirWarnTime(int CertExpirWarnTime_p, Coordinator Coordinator) throws MoAccessException {
        // Boxes the int so that setAttributes' Integer class check and 2–365 range check apply.
        setAttribute("certExpirWarnTime", new Integer(CertExpirWarnTime_p), Coordinator);
    }


    /**
     * Setter for the VendorCredentials Attribute
     * @param VendorCredentials_p
     * @param Coordinator
     * @throws MoAccessException
     */
    public void setVendorCredentials(long VendorCredentials_p, Coordinator Coordinator) throws MoAccessException {
        // Only 0 and 1 pass; for example, 2 or -1 throws ValueOutOfRangeException before the FRO
        // is contacted.
        if(VendorCredentials_p< 0L || VendorCredentials_p>1L ){
            throw new ValueOutOfRangeException("vendorCredentials", "IpSec");
        }else{
            UnsignedIntParameter unsignedIntParameter=new UnsignedIntParameter("vendorCredentials", VendorCredentials_p);
            // Written straight to the FRO; no MoData transaction is taken and no AVC is pushed,
            // unlike setAttributes.
            genericProxyInstance.setAttribute(Coordinator, getFroId(Coordinator), unsignedIntParameter);
        }
         
    }


    /**
     * Getter for the InstalledTrustedCertificates Attribute
     * @param Coordinator
     * @return Struct[]
     * @throws MoAccessException
     */
    public Struct[] getInstalledTrustedCertificates(Coordinator Coordinator)
            throws MoAccessException {
        // Delegates to getAttributes, which returns an empty Struct array when the FRO has no
        // list.
        return (Struct[]) getAttribute("installedTrustedCertificates", Coordinator);
    }


    /**
     * Getter for the Certificate Attribute
     * @param Coordinator
     * @return Struct
     * @throws MoAccessException
     */
    public Struct getCertificate(Coordinator Coordinator) throws MoAccessException {
        // Delegates to getAttributes, which fills in a blank struct when the FRO lacks
        // ipSecCertInfo.
        return (Struct) getAttribute("certificate", Coordinator);
    }


    /**
     * Getter for the TrustedCertInstallState Attribute
     * @param Coordinator
     * @return int
     * @throws MoAccessException
     */
    public int getTrustedCertInstallState(Coordinator Coordinator) throws MoAccessException {
        // Returns 99 when the FRO map lacks trustedCertInstallState, through the default in
        // getAttributes.
        return ((Integer) getAttribute("trustedCertInstallState", Coordinator)).intValue();
    }


    /**
     * Getter for the FeatureState Attribute
     * @param Coordinator
     * @return int
     * @throws MoAccessException
     */
    public int getFeatureState(Coordinator Coordinator) throws MoAccessException {
        return ((Integer) getAttribute("featureState", Coordinator)).intValue();
    }


    /**
     * Setter for the FeatureState Attribute
     * @param FeatureState_p
     * @param Coordinator
     * @throws MoAccessException
     */
    public void setFeatureState(int FeatureState_p, Coordinator Coordinator)
            throws MoAccessException {
        // Boxes the int so that the EnumActivationVals check in setAttributes applies.
        setAttribute("featureState", new Integer(FeatureState_p), Coordinator);
    }


    /**
     * Getter for the LicenseState Attribute
     * @param Coordinator
     * @return int
     * @throws MoAccessException
     */
    public int getLicenseState(Coordinator Coordinator) throws MoAccessException {
        // Returns 99 when the FRO map lacks licenseState, through the default in getAttributes.
        return ((Integer) getAttribute("licenseState", Coordinator)).intValue();
    }


    /**
     * Getter for the UserLabel Attribute
     * @param Coordinator
     * @return String
     * @throws MoAccessException
     */
    public String getUserLabel(Coordinator Coordinator) throws MoAccessException {
        // Reads MoData directly, which avoids the FRO fetch that getAttributes would make.
        data.handleTransaction(Coordinator, MoData.READ_ACCESS);
        return ((StringAttribute) data.getAttribute("userLabel")).getValue(Coordinator);
    }


    /**
     * Setter for the UserLabel Attribute
     * @param UserLabel_p
     * @param Coordinator
     * @throws MoAccessException
     */
    public void setUserLabel(String UserLabel_p, Coordinator Coordinator) throws MoAccessException {
        // Goes through setAttributes, so the String type check, the bounds check and write access
        // apply.
        setAttribute("userLabel", UserLabel_p, Coordinator);
    }


    /**
     * Performs the initCertEnrollment action.
     * @param EnrollmentData
     * @throws MoAccessException
     */
    public void actionInitCertEnrollment(Struct EnrollmentData, Coordinator transaction)
            throws MoAccessException {
        // Uses the field data, which the local variable declared below shadows for the rest of
        // this method.
        data.handleTransaction(transaction, MoData.WRITE_ACCESS);

        StructParameter enrollmentDataStruct;
        ArrayList paramList = new ArrayList();

        // From here on, data refers to this enrollment wrapper, not the MoData field; its getters
        // supply every field below.
        IpSecEnrollmentData data = new IpSecEnrollmentData(EnrollmentData);

        // Check and add the Struct attributes in the EnrollmentData api.
        enrollmentDataStruct = new StructParameter("ipSecEnrollmentData");
        // The FRO struct field names and order are fixed by this sequence: caFingerPrint through
        // certificateAuthorityDn.
        enrollmentDataStruct.add(new StringParameter("caFingerPrint", data.getCaFingerPrint(),
                127));
        enrollmentDataStruct.add(new StringParameter("challengePassword", data.getChallengePassword(),
                23));
        enrollmentDataStruct.add(new StringParameter("distinguishedName", data.getDistinguishedName(),
                127));
        enrollmentDataStruct.add(new SignedIntParameter("enrollmentMode", data.getEnrollmentMode()));
        enrollmentDataStruct.add(new StringParameter("enrollmentServerURL", data.getEnrollmentServerURL(),
                255));
        enrollmentDataStruct.add(new SignedIntParameter("keyLength", data.getKeyLength()));
        enrollmentDataStruct.add(new StringParameter("subjectAltName", data.getSubjectAltName(),
                255));
        enrollmentDataStruct.add(new SignedIntParameter("subjectAltNameType", data.getSubjectAltNameType()));
        enrollmentDataStruct.add(new StringParameter("certificateAuthorityDn", data.getCertificateAuthorityDn(), 511));

        // The action carries a single parameter, the ipSecEnrollmentData struct.
        paramList.add(enrollmentDataStruct);

        // Sent as a confirmed action with a single struct parameter.
        genericProxyInstance.actionWithCfm(transaction, getFroId(transaction), ipi_ipsecmi.INIT_CERT_ENROLLMENT, paramList);
    }


    /**
     * Cancels the certificate enrollment request.
     * @throws MoAccessException
     */
    public void actionCancelCertEnrollment(Coordinator transaction) throws MoAccessException {
        // No parameters and no MoData transaction; only the froId read takes access.
        genericProxyInstance.actionWithCfm(transaction, getFroId(transaction), ipi_ipsecmi.CANCEL_CERT_ENROLLMENT, null);
    }


    /**
     * Performs the installTrustedCertificates action
     * @param CertSpecList
     * @param AccountInfoList
     * @param Coordinator
     * @throws MoAccessException
     */
    public void actionInstallTrustedCertificates(Struct[] CertSpecList, Struct[] AccountInfoList,
            Coordinator Coordinator) throws MoAccessException {
        
        // Write access is taken before either list is checked.
        data.handleTransaction(Coordinator, MoData.WRITE_ACCESS);

        StructParameter certspec;
        StructParameter accountInfo;

        // An empty certificate list is rejected before the account list is looked at or anything
        // is sent.
        if(CertSpecList.length == 0){
            throw new ValueOutOfRangeException("certSpecList", "IpSec");
        }

        ArrayList paramList = new ArrayList();
        ArrayParameter froCertSpecArray = new ArrayParameter("certSpecList");
        // Each input Struct becomes one certSpec struct with fileName, fingerprint and
        // serialNumber, kept in the input order.
        for (int i = 0; i < CertSpecList.length; i++) {
            IpSecCertSpec ipSecCertSpec = new IpSecCertSpec(CertSpecList[i]);
            certspec = new StructParameter("certSpec");
            certspec.add(new StringParameter("fileName", ipSecCertSpec.getFileName(),
                    255));
            certspec.add(new StringParameter("fingerprint", ipSecCertSpec.getFingerprint(),
                    127));
            certspec.add(new StringParameter("serialNumber", ipSecCertSpec.getSerialNumber(),
                    64));
            froCertSpecArray.add(certspec);
        }
        paramList.add(froCertSpecArray);

        // Checked only after the cert specs are converted; either list being empty stops the call
        // before the FRO is reached.
        if(AccountInfoList.length == 0){
            throw new ValueOutOfRangeException("accountInfoList", "IpSec");
        }
        
        // Each account becomes an ipSecAccountInfo struct holding password, remoteHost and userID.
        ArrayParameter froAccountInfoArray = new ArrayParameter("accountInfoList");
        for (int i = 0; i < AccountInfoList.length; i++) {
            IpSecAccountInfo ipSecAccountInfo = new IpSecAccountInfo(AccountInfoList[i]);
            accountInfo = new StructParameter("ipSecAccountInfo");
            accountInfo.add(new StringParameter("password", ipSecAccountInfo.getPassword(),
                    21));
            accountInfo.add(new StringParameter("remoteHost", ipSecAccountInfo.getRemoteHost(),
                    255));
            accountInfo.add(new StringParameter("userID", ipSecAccountInfo.getUserID(),
                    21));
            froAccountInfoArray.add(accountInfo);
        }
        paramList.add(froAccountInfoArray);

        // For example, two cert specs and one account give paramList = [certSpecList(2 structs),
        // accountInfoList(1 struct)] in that order.
        genericProxyInstance.actionWithCfm(Coordinator, getFroId(Coordinator), ipi_ipsecmi.INSTALL_TRUSTED_CERTIFICATES, paramList);
    }


    /**
     * parameterChanged
     * @param froIndication_p
     */
    public void parameterChanged(MaoFroGenericParameterChdInd froIndication_p) {
        try {
            // Decodes the indication with the class dictionary; a decode failure throws
            // MoAccessException and is only logged by the catch below.
            Map paramMap = froIndication_p.getParameters(DICTIONARY);
            // Each entry present in the indication becomes one AVC, sent without a coordinator.
            Iterator it = paramMap.entrySet().iterator();
            
            while (it.hasNext()) {
                Map.Entry parameter = (Map.Entry) it.next();
                if (parameter.getKey().equals("certEnrollErrorMsg")) {
                    StringParameter stringParam = (StringParameter) parameter.getValue();
                    if (stringParam != null) {
                        sendNotification("certEnrollErrorMsg", stringParam.getValue(), null);
                    }
                    
                } else if (parameter.getKey().equals("certEnrollState")) {
                    SignedIntParameter signedIntParam = (SignedIntParameter) parameter.getValue();
                    if (signedIntParam != null) {
                        sendNotification("certEnrollState", new Integer(signedIntParam.getValue()), null);
                    }
                    
                } else if (parameter.getKey().equals("ipSecCertInfo")) {
                    // The FRO key ipSecCertInfo is reported under the MO attribute name
                    // certificate, matching getAttributes. The null check here is applied to the
                    // converted struct, not to the raw parameter.
                    Struct struct = StructHelper.convertCertInfo2Struct((StructParameter) parameter.getValue());
                    if (struct != null) {
                        sendNotification("certificate", struct, null);
                    }
                    
                } else if (parameter.getKey().equals("installedTrustedCertificates")) {
                    // The whole certificate list is converted and pushed as one attribute value.
                    Struct[] certificates =StructHelper.convertCertListParam2Struct((ArrayParameter)
                    		parameter.getValue());
                    
                    if ( certificates != null) {
                        sendNotification("installedTrustedCertificates", certificates, null);
                    }
                    
                } else if (parameter.getKey().equals("licenseState")) {
                    SignedIntParameter signedIntParam = (SignedIntParameter) parameter.getValue();
                    if (signedIntParam != null) {
                        sendNotification("licenseState", new Integer(signedIntParam.getValue()), null);
                    }
                    
                } else if (parameter.getKey().equals("trustedCertInstallErrorMsg")) {
                    StringParameter stringParam = (StringParameter) parameter.getValue();
                    if (stringParam != null) {
                        sendNotification("trustedCertInstallErrorMsg", stringParam.getValue(), null);
                    }
                } else if (parameter.getKey().equals("trustedCertInstallState")) {
                    SignedIntParameter signedIntParam = (SignedIntParameter) parameter.getValue();
                    if (signedIntParam != null) {
                        sendNotification("trustedCertInstallState", new Integer(signedIntParam.getValue()), null);
                    }                    
                } else {
                	// Keys not handled above, such as certExpirWarnTime or featureState, are not
                	// notified; the log line shows the handled keys from the same map next to the
                	// unhandled entry.
                	MessageLog.info(getClass(), "CERT_ENROLL_ERROR_MSG "
                            + paramMap.get("certEnrollErrorMsg") + ", CERT_ENROLL_STATE "
                            + paramMap.get("certEnrollState") + ", CERTIFICATE "
                            + paramMap.get("ipSecCertInfo") + ", LICENSE_STATE "
                            + paramMap.get("licenseState") + ", TRUSTED_CERT_INSTALL_ERROR_MSG "
                            + paramMap.get("trustedCertInstallErrorMsg") + ", TRUSTED_CERT_INSTALL_STATE "
                            + paramMap.get("trustedCertInstallState")
                            + ". Unknown attribute in parameterChanged() " + parameter);
                }
            }
        } catch (MoAccessException e) {
            // Catching here keeps a bad indication from escaping to the indication handler.
            MessageLog.traceError(getClass(), "Attribute tag  not in property file");
        }
    }


    /**
     * Performs the removeTrustedCert action.
     * @param SerialNumber
     * @param Issuer
     * @throws MoAccessException
     */
    public void actionRemoveTrustedCert(String SerialNumber, String Issuer, Coordinator Coordinator)
            throws MoAccessException {
        // Write access is taken before the arguments are validated.
        data.handleTransaction(Coordinator, MoData.WRITE_ACCESS);

        // The serial number must be 1 to 64 characters long, and only digits are accepted; for
        // example, "0" passes, while "" and "12a" fail.
        if ((SerialNumber.length() < 1 )|| (SerialNumber.length() > 64 )) {
            throw new ValueOutOfRangeException("serialNumber", "IpSec");
        }

        if (!IpSecCertSpec.containsOnlyNumbers(SerialNumber)) {
            throw new ValueOutOfRangeException("serialNumber should contain only digits",
                    "IpSec");
        }
        
        // The issuer must be 1 to 128 characters long.
        if ((Issuer.length() < 1) || (Issuer.length() > 128)) {
            throw new ValueOutOfRangeException("issuer", "IpSec");
        }

        ArrayList paramList = new ArrayList();
        // The numbers passed with each string equal the length limits enforced just above.
        paramList.add(new StringParameter("serialNumber", SerialNumber, 64));
        paramList.add(new StringParameter("issuer", Issuer, 128));

        // Sends serialNumber and then issuer as a confirmed action.
        genericProxyInstance.actionWithCfm(Coordinator, getFroId(Coordinator), ipi_ipsecmi.REMOVE_TRUSTED_CERT, paramList);
    }


    /**
     * Cancels the install trusted certificate operation.
     * @throws MoAccessException
     */
    public void actionCancelInstallTrustedCertificates(Coordinator Coordinator)
            throws MoAccessException {
        // No parameters and no MoData transaction beyond the froId read.
        genericProxyInstance.actionWithCfm(Coordinator, getFroId(Coordinator), ipi_ipsecmi.CANCEL_INSTALL_TRUSTED_CERTIFICATES, null);
    }


    /**
     * Get the FRO identity
     * @param Coordinator
     * @return FroId
     * @throws MoAccessException
     */

    public int getFroId(Coordinator Coordinator) throws MoAccessException {
        // Read access is taken on every call, so methods that call this twice, such as delete,
        // take it twice.
        data.handleTransaction(Coordinator, MoData.READ_ACCESS);
        // froId is set once at construction, or restored on recovery, and never changed
        // afterwards.
        return ((IntegerAttribute) data.getAttribute("froId")).getValue(Coordinator);
    }


    /**
     * Get the params
     * @param params
     * @param coordinator
     * @return Map
     * @throws MoAccessException
     */
    private Map getFroParameters(Map params, Coordinator Coordinator) throws MoAccessException {
        // A non-null map is returned as is; getAttributes always passes null, so its calls always
        // fetch from the FRO.
        if (params == null)
            // Fetches the attributes from the FRO
            params = genericProxyInstance.getAttributes(Coordinator, getFroId(Coordinator));
        return params;
    }


    /**
     * Attribute values contain no hazardous information, nothing is hidden.
     * @param Value_p
     * @see LogContentInspector
     */
    public Object[] hideHazardousAttributeValues(AttrList Value_p) {
        // Null is returned instead of a masked copy.
        return null;
    }


    /**
     * Masks passwords in the action arguments; a null result means nothing was masked, either
     * because the action has none or because masking failed.
     */
    public Object[] hideHazardousActionParameters(String actionName_p, Object[] value_p) {

        try {
            if (actionName_p.equalsIgnoreCase("installTrustedCertificates")) {
                // AccountInfoList is the second argument of installTrustedCertificates, after
                // CertSpecList.
                int index_p = 1;
                return blankAccountInfoPw(value_p, index_p);
            } else if (actionName_p.equalsIgnoreCase("initCertEnrollment")) {
                // initCertEnrollment carries its enrollment struct as the first argument.
                return blankEnrollmentDataPw(value_p);
            } else
                return null;
        } catch (RuntimeException e) {
            // A RuntimeException during masking, such as a cast or index error, is logged, and
            // null is returned instead of propagating.
            MessageLog.info(getClass(),
                    "In hideHazardousActionParameters, not able to hide hazardous parameters" + e);
            return null;
        }

    }


    /**
     * blank the Password for action initCertEnrollment
     * @param value_p
     * @return
     */
    private Object[] blankEnrollmentDataPw(Object[] value_p) {
        // Replaces the enrollment struct in value_p with a copy whose challengePassword is masked,
        // and returns the same array.
        try {
            Struct enrollmentData = (Struct) value_p[0];
            String[] names = enrollmentData.getNames();
            // Other fields keep their values and positions; for example, names [caFingerPrint,
            // challengePassword] give [original fingerprint, "*****"].
            Object[] newValue = new Object[names.length];

            for (int i = 0; i < names.length; i++) {
                if (names[i].equals("challengePassword"))
                    newValue[i] = "*****";
                else
                    newValue[i] = enrollmentData.getValue(names[i]);
            }
            
            // The caller's array is modified in place at index 0.
            value_p[0] = new StructImpl(names, newValue);

            return value_p;
        } catch (MoAccessException e) {
            MessageLog.info(getClass(),
                    "In hideHazardousActionParameters, not able to hide hazardous parameters" + e);
            // Null tells the caller that no masking was done.
            return null;
        }
        
        
    }


    /**
     * blank the Password for action installTrustedCertificates
     * @param value_p
     * @param index_p the index where AccountInfoList is found in Value_p 
     * @return
     */
    private Object[] blankAccountInfoPw(Object[] value_p, int index_p) {
        // Replaces the account list at index_p with masked copies and returns the same array.
        try {
            Struct[] accountInfoList = (Struct[]) value_p[index_p];
            Struct[] maskedAccountInfoList = new Struct[accountInfoList.length]; 
            // The masked structs carry exactly these three fields, so any other field in an input
            // struct is dropped.
            String[] names = { "password", "remoteHost", "userID" };
            
            for(int i=0; i<maskedAccountInfoList.length;i++){
                // The password is replaced by a fixed mask, whatever its length; remoteHost and
                // userID are copied from the input.
                Object[] newValue = { "*****", accountInfoList[i].getValue("remoteHost"), accountInfoList[i].getValue("userID") };
                maskedAccountInfoList[i] = new StructImpl(names, newValue);
            }
            
            // As with the enrollment data, the caller's array itself is modified.
            value_p[index_p] = maskedAccountInfoList;

            return value_p;
        } catch (MoAccessException e) {
            MessageLog.info(getClass(),
                    "In hideHazardousActionParameters, not able to hide hazardous parameters" + e);
            return null;
        }
    }
    
    /**
     * Getter for the AutoUpdateCertEnrollmentServer Attribute
     * @param Coordinator
     * @return String
     * @throws MoAccessException
     */
    public String getAutoUpdateCertEnrollmentServer(Coordinator Coordinator) throws MoAccessException {
        // Delegates to getAttributes, which returns "" when the FRO map lacks this value.
        return (String) getAttribute("autoUpdateCertEnrollmentServer", Coordinator);
    }

    /**
     * Setter for the AutoUpdateCertEnrollmentServer Attribute
     * @param AutoUpdateCertEnrollmentServer_p
     * @param Coordinator
     * @throws MoAccessException
     */
    public void setAutoUpdateCertEnrollmentServer(String AutoUpdateCertEnrollmentServer_p, Coordinator Coordinator)
            throws MoAccessException {
        // Goes through setAttributes, so the empty-or-URL rule, the bounds check and the AVC
        // apply.
        setAttribute("autoUpdateCertEnrollmentServer", AutoUpdateCertEnrollmentServer_p, Coordinator);
    }

    /**
     * Returns the type of this Managed Object
     * @return String
     */
    public String getType() {
        // This type string matches the name used in create() validation and in the MoData key.
        return "IpSec";
    }
}
