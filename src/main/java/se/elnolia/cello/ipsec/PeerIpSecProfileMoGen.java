/*
 * Implements a managed object for a peer IPsec profile whose configurable values live in a remote
 * functional object (FRO) reached through a FroProxy, while only the user label, the FRO id and a
 * data revision are kept in local persistent MoData. One constructor validates the creation
 * attributes, fills in defaults, queues them in a set-request context and sends a single create
 * request, then stores the returned FRO id; the other constructor rebuilds the object from stored
 * MoData and checks it. Typed getters and setters all funnel into getAttributes and setAttributes,
 * which open a transaction on the MoData, dispatch by attribute name and exchange one batched
 * request with the FRO. Subclasses hook in through the empty on* callbacks and the overridable
 * validate* methods.
 */
package se.elnolia.cello.ipsec;

import se.elnolia.cello.managedelement.MoDataRecoveryHelper;
import se.elnolia.cello.mao.CelloMao;
import se.elnolia.cello.mao.GetRequestContext;
import se.elnolia.cello.mao.GetRequestContextImpl;
import se.elnolia.cello.mao.MoGenUtil;
import se.elnolia.cello.mao.ParameterNames;
import se.elnolia.cello.mao.SetRequestContext;
import se.elnolia.cello.mao.SetRequestContextImpl;
import se.elnolia.cello.maofro.framework.ArrayParameter;
import se.elnolia.cello.maofro.framework.FroProxy;
import se.elnolia.cello.maofro.framework.SignedIntParameter;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.FroRequestFailedException;
import se.elnolia.cello.moframework.InitialMaoContext;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.NoSuchAttributeException;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.WrongAttributeTypeException;
import se.elnolia.cello.mom.commondefinitions.EnumStateVals;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Subclasses can override the on* callbacks and validate* methods; the defaults, ranges and length
 * limits used below are inherited constants, not declared in this class.
 */
public abstract class PeerIpSecProfileMoGen extends CelloMao implements PeerIpSecProfileMo {
    /**
     * Names requested from the FRO on every read: getAttributes asks for all of them at once,
     * whatever subset the caller wants. userLabel is absent because it is stored in MoData, and
     * piuId appears here but not in the writable list, so it can be read but has no setter path.
     */
    protected String[] ATTRIBUTES_TO_REQUEST_FROM_FRO = {"allowedIkeSaTransform","childSaLifeTime","deadPeerDetectionInterval","dscp","ikeSaLifeTime","logging","useInstalledTrustedCertificate","allowedChildSaTransform","antiReplayProtection","piuId"};
    /**
     * Names a caller may supply at creation; the creation constructor rejects any name outside
     * this list. It includes the naming attribute and userLabel, neither of which is sent to the
     * FRO.
     */
    protected String[] NON_READONLY_MOM_ATTRIBUTES = {"PeerIpSecProfileId","userLabel","allowedIkeSaTransform","childSaLifeTime","deadPeerDetectionInterval","dscp","ikeSaLifeTime","logging","useInstalledTrustedCertificate","allowedChildSaTransform","antiReplayProtection"};
    /**
     * Proxy used for the create, set, get and delete requests; both constructors assign it before
     * any request is built.
     */
    protected FroProxy froProxy = null;
    /**
     * Local persistent record holding userLabel, froId and the data revision; every public
     * accessor joins a transaction on it before reading or writing.
     */
    protected MoData data;
    /**
     * Name of the persistent attribute holding the id the FRO returned at creation; getFroId reads
     * it and every later FRO request is addressed with it.
     */
    protected static final String FROID = "froId";
    /**
     * Revision stamped into new MoData and asserted by the recovery constructor, so a stored
     * record carrying another revision fails that check.
     */
    protected static final int MO_DATA_REVISION_LATEST = 17000;
    
    /**
     * Order matters here: MoData must exist and be under a write transaction before userLabel is
     * written, and every FRO parameter must be queued before onCreate and the single create
     * request. Each attribute is read from mandatoryAttrList with a type check, replaced by its
     * default when absent, validated, then queued. If any validation or the create request throws,
     * froId is never registered in MoData.
     */
    protected PeerIpSecProfileMoGen(Coordinator coordinator, ManagedObject parent, String namingAttributeValue, FroProxy froProxy, InitialMaoContext moContext, AttrList mandatoryAttrList) throws MoAccessException {
        // Step 1: register MAO
        super(parent, "PeerIpSecProfile", namingAttributeValue, coordinator, moContext);
        // Assigned before the context is filled because every addParameter call below passes this
        // proxy.
        this.froProxy = froProxy;
        // Step 2: prepare the request to RM
        SetRequestContextImpl context = new SetRequestContextImpl(mandatoryAttrList, coordinator);
        // Rejects a list that names an attribute twice, then any name outside
        // NON_READONLY_MOM_ATTRIBUTES, before any value is read or validated.
        context.assertNoDuplicateAttributes("PeerIpSecProfile");
        context.assertAllowedAttributes(NON_READONLY_MOM_ATTRIBUTES, "PeerIpSecProfile");
        
        // Step 3: prepare MoData
        data = moContext.createMoData(getLocalDistinguishedName(), "PeerIpSecProfile", true, coordinator);
        // register persistent attributes
        data.registerPersistentAttr(new StringAttribute("userLabel",true));
        // New records get the current revision so that the recovery constructor's revision
        // assertion passes when the object is later rebuilt.
        data.setRevision(MO_DATA_REVISION_LATEST);
        // Joins the caller's transaction with write access; the userLabel value set below is
        // written inside it.
        data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
        //userLabel
        String userLabel = (String)MoGenUtil.checkAndGetAttributeType(
                "userLabel",
                mandatoryAttrList,
                stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, 
                "PeerIpSecProfile");
        // An absent userLabel becomes the empty string, which must still pass the length check in
        // validateUserLabel against USER_LABEL_MIN_LENGTH.
        if (userLabel == null) {
            userLabel = "";
        }
        validateUserLabel(userLabel,context);
        ((StringAttribute)data.getAttribute("userLabel")).setValue(userLabel);
        //allowedIkeSaTransform
        Struct[] allowedIkeSaTransform = (Struct[]) MoGenUtil.checkAndGetAttributeType(
                "allowedIkeSaTransform",
                mandatoryAttrList,
                structArrayClass == null ? structArrayClass = classForName("[Lse.elnolia.cello.moframework.Struct;") : structArrayClass, 
                "PeerIpSecProfile");
        // A missing transform list falls back to the inherited default array, which is then
        // checked for duplicates exactly like a supplied one.
        if (allowedIkeSaTransform == null) {
            allowedIkeSaTransform = ALLOWED_IKE_SA_TRANSFORM_DEFAULT;
        }
        validateAllowedIkeSaTransform(allowedIkeSaTransform,context);
        // Converts the Struct array into an ArrayParameter bounded by the inherited maximum
        // sequence length and queues it for the create request; nothing is sent to the FRO yet.
        context.addParameter(this.froProxy,StructIkeSaTransformImpl.toArrayParameter(allowedIkeSaTransform, "PeerIpSecProfile", "allowedIkeSaTransform",ALLOWED_IKE_SA_TRANSFORM_SEQ_MAX_LENGTH));
        //childSaLifeTime
        Integer childSaLifeTime = (Integer)MoGenUtil.checkAndGetAttributeType(
                "childSaLifeTime",
                mandatoryAttrList,
                integerClass == null ? integerClass = classForName("java.lang.Integer") : integerClass, 
                "PeerIpSecProfile");
        // Starts from the default and is overridden only when the caller supplied a value; for
        // example a list without childSaLifeTime sends CHILD_SA_LIFE_TIME_DEFAULT, after it is
        // checked against CHILD_SA_LIFE_TIME_MIN and CHILD_SA_LIFE_TIME_MAX.
        int childSaLifeTimePrim = CHILD_SA_LIFE_TIME_DEFAULT;
        if (childSaLifeTime != null) {
            childSaLifeTimePrim = (int)childSaLifeTime;
        }
        validateChildSaLifeTime(childSaLifeTimePrim,context);
        // The parameter name must match the one getAttributes looks up in the FRO reply, or reads
        // of this attribute fail with FroRequestFailedException.
        context.addParameter(this.froProxy,new SignedIntParameter("childSaLifeTime", childSaLifeTimePrim));
        //deadPeerDetectionInterval
        Integer deadPeerDetectionInterval = (Integer)MoGenUtil.checkAndGetAttributeType(
                "deadPeerDetectionInterval",
                mandatoryAttrList,
                integerClass == null ? integerClass = classForName("java.lang.Integer") : integerClass, 
                "PeerIpSecProfile");
        // Same default-then-override pattern; the chosen value is checked against
        // DEAD_PEER_DETECTION_INTERVAL_MIN and DEAD_PEER_DETECTION_INTERVAL_MAX.
        int deadPeerDetectionIntervalPrim = DEAD_PEER_DETECTION_INTERVAL_DEFAULT;
        if (deadPeerDetectionInterval != null) {
            deadPeerDetectionIntervalPrim = (int)deadPeerDetectionInterval;
        }
        validateDeadPeerDetectionInterval(deadPeerDetectionIntervalPrim,context);
        context.addParameter(this.froProxy,new SignedIntParameter("deadPeerDetectionInterval", deadPeerDetectionIntervalPrim));
        //dscp
        Integer dscp = (Integer)MoGenUtil.checkAndGetAttributeType(
                "dscp",
                mandatoryAttrList,
                integerClass == null ? integerClass = classForName("java.lang.Integer") : integerClass, 
                "PeerIpSecProfile");
        // An absent dscp uses DSCP_DEFAULT, which is range-checked against DSCP_MIN and DSCP_MAX
        // like a supplied value.
        int dscpPrim = DSCP_DEFAULT;
        if (dscp != null) {
            dscpPrim = (int)dscp;
        }
        validateDscp(dscpPrim,context);
        context.addParameter(this.froProxy,new SignedIntParameter("dscp", dscpPrim));
        //ikeSaLifeTime
        Integer ikeSaLifeTime = (Integer)MoGenUtil.checkAndGetAttributeType(
                "ikeSaLifeTime",
                mandatoryAttrList,
                integerClass == null ? integerClass = classForName("java.lang.Integer") : integerClass, 
                "PeerIpSecProfile");
        // An absent ikeSaLifeTime uses IKE_SA_LIFE_TIME_DEFAULT before the range check.
        int ikeSaLifeTimePrim = IKE_SA_LIFE_TIME_DEFAULT;
        if (ikeSaLifeTime != null) {
            ikeSaLifeTimePrim = (int)ikeSaLifeTime;
        }
        validateIkeSaLifeTime(ikeSaLifeTimePrim,context);
        context.addParameter(this.froProxy,new SignedIntParameter("ikeSaLifeTime", ikeSaLifeTimePrim));
        //logging
        Integer logging = (Integer)MoGenUtil.checkAndGetAttributeType(
                "logging",
                mandatoryAttrList,
                integerClass == null ? integerClass = classForName("java.lang.Integer") : integerClass, 
                "PeerIpSecProfile");
        // logging is an int but is validated against the EnumStateVals value set rather than a
        // numeric range.
        int loggingPrim = LOGGING_DEFAULT;
        if (logging != null) {
            loggingPrim = (int)logging;
        }
        validateLogging(loggingPrim,context);
        context.addParameter(this.froProxy,new SignedIntParameter("logging", loggingPrim));
        //useInstalledTrustedCertificate
        Boolean useInstalledTrustedCertificate = (Boolean)MoGenUtil.checkAndGetAttributeType(
                "useInstalledTrustedCertificate",
                mandatoryAttrList,
                booleanClass == null ? booleanClass = classForName("java.lang.Boolean") : booleanClass, 
                "PeerIpSecProfile");
        // Defaults to false when not supplied; validateUseInstalledTrustedCertificate accepts any
        // value unless a subclass overrides it.
        boolean useInstalledTrustedCertificatePrim = false;
        if (useInstalledTrustedCertificate != null) {
            useInstalledTrustedCertificatePrim = (boolean)useInstalledTrustedCertificate;
        }
        validateUseInstalledTrustedCertificate(useInstalledTrustedCertificatePrim,context);
        // The boolean travels in a SignedIntParameter; getAttributes reads it back with
        // getBoolean.
        context.addParameter(this.froProxy,new SignedIntParameter("useInstalledTrustedCertificate", useInstalledTrustedCertificatePrim));
        //allowedChildSaTransform
        Struct[] allowedChildSaTransform = (Struct[]) MoGenUtil.checkAndGetAttributeType(
                "allowedChildSaTransform",
                mandatoryAttrList,
                structArrayClass == null ? structArrayClass = classForName("[Lse.elnolia.cello.moframework.Struct;") : structArrayClass, 
                "PeerIpSecProfile");
        // An absent child SA list falls back to the inherited default array and is then checked
        // for duplicates.
        if (allowedChildSaTransform == null) {
            allowedChildSaTransform = ALLOWED_CHILD_SA_TRANSFORM_DEFAULT;
        }
        validateAllowedChildSaTransform(allowedChildSaTransform,context);
        context.addParameter(this.froProxy,StructChildSaTransformImpl.toArrayParameter(allowedChildSaTransform, "PeerIpSecProfile", "allowedChildSaTransform",ALLOWED_CHILD_SA_TRANSFORM_SEQ_MAX_LENGTH));
        //antiReplayProtection
        Boolean antiReplayProtection = (Boolean)MoGenUtil.checkAndGetAttributeType(
                "antiReplayProtection",
                mandatoryAttrList,
                booleanClass == null ? booleanClass = classForName("java.lang.Boolean") : booleanClass, 
                "PeerIpSecProfile");
        // Unlike useInstalledTrustedCertificate, this one defaults to true when not supplied.
        boolean antiReplayProtectionPrim = true;
        if (antiReplayProtection != null) {
            antiReplayProtectionPrim = (boolean)antiReplayProtection;
        }
        validateAntiReplayProtection(antiReplayProtectionPrim,context);
        context.addParameter(this.froProxy,new SignedIntParameter("antiReplayProtection", antiReplayProtectionPrim));

        // Step 4: Make a subclass callback for customized initialization like creating references to other MOs
        onCreate(context);

        // Step 5: create FRO and retrieve froId from it
        int froId = context.sendCreateRequest(froProxy).getFroId();
        // Registered only after the create request has returned an id, so a failed create leaves
        // MoData without froId.
        data.registerPersistentAttr(new IntegerAttribute(FROID, false, froId));
    }
    
    /**
     * Rebuilds the object from stored MoData without contacting the FRO. The helper asserts the
     * revision and the presence of froId and userLabel, so a record missing either is refused
     * before any accessor can use it.
     */
    public PeerIpSecProfileMoGen(MoData data, InitialMaoContext moContext, FroProxy froProxy) throws MoNameAlreadyTakenException {
        super(data.getLocalDistinguishedName(), moContext);
        this.froProxy = froProxy;
        this.data = data;
        MoDataRecoveryHelper helper = new MoDataRecoveryHelper(this.data, this);
        helper.assertMoDataRevision(MO_DATA_REVISION_LATEST);
        helper.assertAttribute(FROID);
        helper.assertAttribute("userLabel");
    }

    /**
     * 
     * shall can be overriden to be associated to other MOs during creation.
     * But no sendSetRequest() nor sendCreateRequest(), they shall have been included in context.
     *  
     */
    protected void onCreate(SetRequestContext context) throws MoAccessException {
    }

    /**
     * 
     * Can be overriden to trigger implementations of the Attribute Observer pattern.
     *  
     */
    protected void onSetAttributes(SetRequestContext context) throws MoAccessException {
    }

    /**
     * can be used for FRO post-processing after a get-request.
     * 
     */
    protected void onGetAttributes(GetRequestContext context) throws MoAccessException {
    }

    /**
     * can be used for single attribute post-processing after a get-request.
     * the default behaviour of this method is to return the result as is.
     * 
     */
    protected Object onGetAttributes(GetRequestContext context, String attrName, Object param) throws MoAccessException {
        // Returns the value unchanged; getAttributes stores whatever an override returns into the
        // result slot for that attribute.
        return param;
    }

    /**
     * Called by delete after the write transaction is joined and before the FRO is removed, so an
     * override can still read froId and attributes.
     */
    protected void onDelete(Coordinator coordinator) throws MoAccessException {
    }

    /**
     * The FRO id is read from MoData before data.delete runs, because getFroId depends on that
     * record; the FRO is deleted before the local object and MoData, so a failing FRO delete
     * throws before anything local is removed.
     */
    public void delete(Coordinator coordinator) throws MoAccessException {
        data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
        onDelete(coordinator);
        froProxy.delete(coordinator, getFroId(coordinator), null);
        super.delete(coordinator);
        data.delete(coordinator);
    }

    /**
     * Sets User defined label.
     */
    public void setUserLabel(String userLabel, Coordinator coordinator) throws MoAccessException {
        // Like every typed setter, this wraps one value into one-element arrays through
        // setAttribute, so it takes the same validation and request path as a batch; userLabel
        // differs only in that its value goes to MoData and no AVC notification is queued.
        setAttribute("userLabel", userLabel, coordinator);
    }

    public String getUserLabel(Coordinator coordinator) throws MoAccessException {
        // Every typed getter runs a full getAttributes, which sends one FRO read of all attributes
        // in ATTRIBUTES_TO_REQUEST_FROM_FRO, even for userLabel, which is then taken from MoData.
        return (String)getAttribute("userLabel", coordinator);
    }

    /**
     * Indicates a set of allowed transforms for IKE Security Association (SA) negotiation.
     */
    public void setAllowedIkeSaTransform(Struct[] allowedIkeSaTransform, Coordinator coordinator) throws MoAccessException {
        setAttribute("allowedIkeSaTransform", allowedIkeSaTransform, coordinator);
    }

    public Struct[] getAllowedIkeSaTransform(Coordinator coordinator) throws MoAccessException {
        // The array is rebuilt from the FRO's ArrayParameter by
        // StructIkeSaTransformImpl.toStructArray on each call.
        return (Struct[])getAttribute("allowedIkeSaTransform", coordinator);
    }

    /**
     * Interval between two following child SA rekeyings of a CHILD_SA.
     */
    public void setChildSaLifeTime(int childSaLifeTime, Coordinator coordinator) throws MoAccessException {
        // For example setChildSaLifeTime(3600, c) boxes 3600 into an Integer, which passes the
        // instanceof Integer check in setAttributes and is sent as a SignedIntParameter named
        // childSaLifeTime.
        setAttribute("childSaLifeTime", new Integer(childSaLifeTime), coordinator);
    }

    public int getChildSaLifeTime(Coordinator coordinator) throws MoAccessException {
        // Unboxes the Integer built in getAttributes; an onGetAttributes override that returns
        // another type for this name makes this cast throw.
        return ((Integer)getAttribute("childSaLifeTime", coordinator)).intValue();
    }

    /**
     * Time interval between two following messages between an IkeSa and a Peer that is used in the probe for determining whether a Peer is alive or dead.
     */
    public void setDeadPeerDetectionInterval(int deadPeerDetectionInterval, Coordinator coordinator) throws MoAccessException {
        setAttribute("deadPeerDetectionInterval", new Integer(deadPeerDetectionInterval), coordinator);
    }

    public int getDeadPeerDetectionInterval(Coordinator coordinator) throws MoAccessException {
        return ((Integer)getAttribute("deadPeerDetectionInterval", coordinator)).intValue();
    }

    /**
     * The value to be used in the DS field in the IP header for IPSec traffic towards the peer.
     */
    public void setDscp(int dscp, Coordinator coordinator) throws MoAccessException {
        setAttribute("dscp", new Integer(dscp), coordinator);
    }

    public int getDscp(Coordinator coordinator) throws MoAccessException {
        return ((Integer)getAttribute("dscp", coordinator)).intValue();
    }

    /**
     * Interval between two following Internet Key Exchange (IKE) rekeyings of an IKE Security Association (SA).
     */
    public void setIkeSaLifeTime(int ikeSaLifeTime, Coordinator coordinator) throws MoAccessException {
        setAttribute("ikeSaLifeTime", new Integer(ikeSaLifeTime), coordinator);
    }

    public int getIkeSaLifeTime(Coordinator coordinator) throws MoAccessException {
        return ((Integer)getAttribute("ikeSaLifeTime", coordinator)).intValue();
    }

    /**
     * Indicate whether IPSec with this peer shall be logged or not
     */
    public void setLogging(int logging, Coordinator coordinator) throws MoAccessException {
        setAttribute("logging", new Integer(logging), coordinator);
    }

    public int getLogging(Coordinator coordinator) throws MoAccessException {
        return ((Integer)getAttribute("logging", coordinator)).intValue();
    }

    /**
     * Defines whether an installed trusted certificate is used.
     */
    public void setUseInstalledTrustedCertificate(boolean useInstalledTrustedCertificate, Coordinator coordinator) throws MoAccessException {
        // The primitive is autoboxed to Boolean, which is the type setAttributes checks for this
        // name.
        setAttribute("useInstalledTrustedCertificate", useInstalledTrustedCertificate, coordinator);
    }

    public boolean getUseInstalledTrustedCertificate(Coordinator coordinator) throws MoAccessException {
        // getAttributes builds this Boolean from the FRO parameter's getBoolean value.
        return ((Boolean)getAttribute("useInstalledTrustedCertificate", coordinator)).booleanValue();
    }

    /**
     * Indicates a set of allowed transforms for Child SA negotiation.
     */
    public void setAllowedChildSaTransform(Struct[] allowedChildSaTransform, Coordinator coordinator) throws MoAccessException {
        setAttribute("allowedChildSaTransform", allowedChildSaTransform, coordinator);
    }

    public Struct[] getAllowedChildSaTransform(Coordinator coordinator) throws MoAccessException {
        return (Struct[])getAttribute("allowedChildSaTransform", coordinator);
    }

    /**
     * Determines whether anti replay protection is used with this peer.
     */
    public void setAntiReplayProtection(boolean antiReplayProtection, Coordinator coordinator) throws MoAccessException {
        // Autoboxed to Boolean to match the instanceof Boolean check in setAttributes.
        setAttribute("antiReplayProtection", antiReplayProtection, coordinator);
    }

    public boolean getAntiReplayProtection(Coordinator coordinator) throws MoAccessException {
        return ((Boolean)getAttribute("antiReplayProtection", coordinator)).booleanValue();
    }

    /**
     * getAttributes appends "Id" to this string to recognise the naming attribute, giving
     * PeerIpSecProfileId.
     */
    public String getType() {
        return "PeerIpSecProfile";
    }

    /**
     * Joins the transaction for reading, then returns the id stored at creation; set, get and
     * delete requests are all addressed with it.
     */
    public int getFroId(Coordinator coordinator) throws MoAccessException {
        data.handleTransaction(coordinator, MoData.READ_ACCESS);
        return ((IntegerAttribute)data.getAttribute("froId")).getValue(coordinator);
    }

    /**
     * Wraps the name in a one-element array, so a single read still costs a full FRO read and goes
     * through both onGetAttributes hooks.
     */
    public Object getAttribute(String attrName, Coordinator coordinator) throws MoAccessException, NoSuchAttributeException {
    	String[] attrArray = new String[1];
    	attrArray[0] = attrName;
        return getAttributes(attrArray, coordinator)[0];
    }

    /**
     * Getter for a set of attributes
     */
    public Object[] getAttributes(String[] attributes, Coordinator coordinator) throws MoAccessException {
        // Read access is joined first because getFroId and the userLabel branch both read MoData.
        data.handleTransaction(coordinator, MoData.READ_ACCESS);
        // create and populate a get request context to be used in onGetAttributes()
        GetRequestContextImpl context = new GetRequestContextImpl(attributes, coordinator);
        // A subclass can add names here so that extra parameters come back in the same FRO reply.
        addParameterNames(context.getParameterNames());  // call empty overridable
        // One request fetches every FRO-held attribute; the branches below only pick values out of
        // the reply stored in the context.
        context.readAttributesFromProxy(this.froProxy, getFroId(coordinator),   // send request to FRO
                ATTRIBUTES_TO_REQUEST_FROM_FRO);    // requests only the attributes held by the FRO
        Object[] ret = new Object[attributes.length];
        for(int i=0; i<attributes.length; i++) {
            // Matching ignores case, so "peeripsecprofileid" also matches getType()+"Id" and
            // returns the naming value without using the FRO reply.
            if(attributes[i].equalsIgnoreCase(getType()+"Id")) {
                ret[i] = super.getNamingAttributeValue();
            } else if (attributes[i].equalsIgnoreCase("userLabel")) {
                // userLabel is taken from MoData, not from the FRO reply.
                ret[i] = ((StringAttribute)data.getAttribute("userLabel")).getValue(coordinator);
            } else if (attributes[i].equalsIgnoreCase("allowedIkeSaTransform")) {
                ArrayParameter param = (ArrayParameter) context.getParameter("allowedIkeSaTransform");
                // A parameter missing from the reply raises FroRequestFailedException with code -1
                // instead of yielding null; every FRO-backed branch below does the same.
                if(param == null) {
                    throw new FroRequestFailedException("PeerIpSecProfile", "Missing parameter from FRO: allowedIkeSaTransform", "getAttributes",-1);
                }
                ret[i] = StructIkeSaTransformImpl.toStructArray(param);
            } else if (attributes[i].equalsIgnoreCase("childSaLifeTime")) {
                SignedIntParameter param = (SignedIntParameter) context.getParameter("childSaLifeTime");
                if(param == null) {
                    throw new FroRequestFailedException("PeerIpSecProfile", "Missing parameter from FRO: childSaLifeTime", "getAttributes",-1);
                }
                ret[i] = new Integer (param.getValue());
            } else if (attributes[i].equalsIgnoreCase("deadPeerDetectionInterval")) {
                SignedIntParameter param = (SignedIntParameter) context.getParameter("deadPeerDetectionInterval");
                if(param == null) {
                    throw new FroRequestFailedException("PeerIpSecProfile", "Missing parameter from FRO: deadPeerDetectionInterval", "getAttributes",-1);
                }
                ret[i] = new Integer (param.getValue());
            } else if (attributes[i].equalsIgnoreCase("dscp")) {
                SignedIntParameter param = (SignedIntParameter) context.getParameter("dscp");
                if(param == null) {
                    throw new FroRequestFailedException("PeerIpSecProfile", "Missing parameter from FRO: dscp", "getAttributes",-1);
                }
                ret[i] = new Integer (param.getValue());
            } else if (attributes[i].equalsIgnoreCase("ikeSaLifeTime")) {
                SignedIntParameter param = (SignedIntParameter) context.getParameter("ikeSaLifeTime");
                if(param == null) {
                    throw new FroRequestFailedException("PeerIpSecProfile", "Missing parameter from FRO: ikeSaLifeTime", "getAttributes",-1);
                }
                ret[i] = new Integer (param.getValue());
            } else if (attributes[i].equalsIgnoreCase("logging")) {
                SignedIntParameter param = (SignedIntParameter) context.getParameter("logging");
                if(param == null) {
                    throw new FroRequestFailedException("PeerIpSecProfile", "Missing parameter from FRO: logging", "getAttributes",-1);
                }
                ret[i] = new Integer (param.getValue());
            } else if (attributes[i].equalsIgnoreCase("useInstalledTrustedCertificate")) {
                SignedIntParameter param = (SignedIntParameter) context.getParameter("useInstalledTrustedCertificate");
                if(param == null) {
                    throw new FroRequestFailedException("PeerIpSecProfile", "Missing parameter from FRO: useInstalledTrustedCertificate", "getAttributes",-1);
                }
                // Boolean attributes are carried as SignedIntParameter and converted with
                // getBoolean.
                ret[i] = Boolean.valueOf(param.getBoolean());
            } else if (attributes[i].equalsIgnoreCase("allowedChildSaTransform")) {
                ArrayParameter param = (ArrayParameter) context.getParameter("allowedChildSaTransform");
                if(param == null) {
                    throw new FroRequestFailedException("PeerIpSecProfile", "Missing parameter from FRO: allowedChildSaTransform", "getAttributes",-1);
                }
                ret[i] = StructChildSaTransformImpl.toStructArray(param);
            } else if (attributes[i].equalsIgnoreCase("antiReplayProtection")) {
                SignedIntParameter param = (SignedIntParameter) context.getParameter("antiReplayProtection");
                if(param == null) {
                    throw new FroRequestFailedException("PeerIpSecProfile", "Missing parameter from FRO: antiReplayProtection", "getAttributes",-1);
                }
                ret[i] = Boolean.valueOf(param.getBoolean());
            } else if (attributes[i].equalsIgnoreCase("piuId")) {
                // piuId can only be read: setAttributes has no branch for it and raises
                // NoSuchAttributeException.
                SignedIntParameter param = (SignedIntParameter) context.getParameter("piuId");
                if(param == null) {
                    throw new FroRequestFailedException("PeerIpSecProfile", "Missing parameter from FRO: piuId", "getAttributes",-1);
                }
                ret[i] = new Integer (param.getValue());
            } else {
                // Names not handled above are passed to the CelloMao implementation.
                ret[i] = super.getAttribute(attributes[i], coordinator);
            }
            // The per-attribute hook runs on each slot in the caller's order, after the value has
            // been fetched.
            ret[i] = onGetAttributes(context, attributes[i], ret[i]);   // call empty overridable if any post-processing is needed
        }
        // Runs once after every slot is filled; ret is not passed to it, so it cannot change the
        // returned values.
        onGetAttributes(context);   // call an empty overridable
        return ret;
    }

    /**
     * Called by getAttributes() before readAttributesFromProxy().
     * Override this to include other params than RM sends.
     * 
     */
    public void addParameterNames(ParameterNames parameterNames) {
    }

    /**
     * Wraps one name and value into one-element arrays so a single write follows the batch path,
     * including the duplicate check and one FRO set request.
     */
    public void setAttribute(String attribName, Object attrVal, Coordinator coordinator) throws MoAccessException {
    	String[] attrArray = new String[1];
    	attrArray[0] = attribName;
    	Object[] valArray = new Object[1];
    	valArray[0] = attrVal;
    	
        setAttributes(attrArray, valArray, coordinator);
    }
    
    /**
     * Setter for a set of attributes
     */
    public void setAttributes(String[] attribNames, Object[] attribValues, Coordinator coordinator) throws MoAccessException {
        // Write access is joined before the loop, so the userLabel write below happens inside the
        // caller's transaction.
        data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
        // create and populate a set request context to be used in onSetAttributes()
        SetRequestContextImpl context = new SetRequestContextImpl(attribNames, attribValues, coordinator);
        String userLabel = null;
        // Runs before the loop, so a batch naming an attribute twice fails before any value is
        // validated or written.
        context.assertNoDuplicateAttributes("PeerIpSecProfile");
        // Each entry is type-checked, validated and queued; nothing reaches the FRO until after
        // the loop, so an exception on a later entry stops the set request, though a userLabel
        // written earlier has already gone to MoData.
        for(int i=0; i<attribNames.length; i++) {
            final String attrName = attribNames[i];
            Object attrVal = attribValues[i];
            if (attrName.equalsIgnoreCase("userLabel")) {
                // A null value fails instanceof, so a null userLabel is rejected here, whereas
                // creation turns an absent one into the empty string.
                if (!(attrVal instanceof String)) throw new WrongAttributeTypeException("userLabel", "PeerIpSecProfile");
                String userLabelParam = (String) attrVal;
                validateUserLabel(userLabelParam,context);
                ((StringAttribute)data.getAttribute("userLabel")).setValue(userLabelParam);
            } else if (attrName.equalsIgnoreCase("allowedIkeSaTransform")) {
                if (!(attrVal instanceof Struct[])) throw new WrongAttributeTypeException("allowedIkeSaTransform", "PeerIpSecProfile");
                Struct[] allowedIkeSaTransformParam = (Struct[])attrVal;
                validateAllowedIkeSaTransform(allowedIkeSaTransformParam,context);
                context.addParameter(this.froProxy,
                        StructIkeSaTransformImpl.toArrayParameter(
                                allowedIkeSaTransformParam,
                                "PeerIpSecProfile",
                                "allowedIkeSaTransform",
                                ALLOWED_IKE_SA_TRANSFORM_SEQ_MAX_LENGTH));
                // Queues a change notification with the caller's original object; notifications go
                // out only after the set request has been sent.
                context.addAvcNotification(attrName, attrVal);
            } else if (attrName.equalsIgnoreCase("childSaLifeTime")) {
                if (!(attrVal instanceof Integer)) throw new WrongAttributeTypeException("childSaLifeTime", "PeerIpSecProfile");
                int childSaLifeTimeParam = ((Integer)attrVal).intValue();
                validateChildSaLifeTime(childSaLifeTimeParam,context);
                context.addParameter(this.froProxy,new SignedIntParameter("childSaLifeTime", childSaLifeTimeParam));
                context.addAvcNotification(attrName, attrVal);
            } else if (attrName.equalsIgnoreCase("deadPeerDetectionInterval")) {
                if (!(attrVal instanceof Integer)) throw new WrongAttributeTypeException("deadPeerDetectionInterval", "PeerIpSecProfile");
                int deadPeerDetectionIntervalParam = ((Integer)attrVal).intValue();
                validateDeadPeerDetectionInterval(deadPeerDetectionIntervalParam,context);
                context.addParameter(this.froProxy,new SignedIntParameter("deadPeerDetectionInterval", deadPeerDetectionIntervalParam));
                context.addAvcNotification(attrName, attrVal);
            } else if (attrName.equalsIgnoreCase("dscp")) {
                if (!(attrVal instanceof Integer)) throw new WrongAttributeTypeException("dscp", "PeerIpSecProfile");
                int dscpParam = ((Integer)attrVal).intValue();
                validateDscp(dscpParam,context);
                context.addParameter(this.froProxy,new SignedIntParameter("dscp", dscpParam));
                context.addAvcNotification(attrName, attrVal);
            } else if (attrName.equalsIgnoreCase("ikeSaLifeTime")) {
                if (!(attrVal instanceof Integer)) throw new WrongAttributeTypeException("ikeSaLifeTime", "PeerIpSecProfile");
                int ikeSaLifeTimeParam = ((Integer)attrVal).intValue();
                validateIkeSaLifeTime(ikeSaLifeTimeParam,context);
                context.addParameter(this.froProxy,new SignedIntParameter("ikeSaLifeTime", ikeSaLifeTimeParam));
                context.addAvcNotification(attrName, attrVal);
            } else if (attrName.equalsIgnoreCase("logging")) {
                if (!(attrVal instanceof Integer)) throw new WrongAttributeTypeException("logging", "PeerIpSecProfile");
                int loggingParam = ((Integer)attrVal).intValue();
                validateLogging(loggingParam,context);
                context.addParameter(this.froProxy,new SignedIntParameter("logging", loggingParam));
                context.addAvcNotification(attrName, attrVal);
            } else if (attrName.equalsIgnoreCase("useInstalledTrustedCertificate")) {
                if (!(attrVal instanceof Boolean)) throw new WrongAttributeTypeException("useInstalledTrustedCertificate", "PeerIpSecProfile");
                boolean useInstalledTrustedCertificateParam = ((Boolean)attrVal).booleanValue();
                validateUseInstalledTrustedCertificate(useInstalledTrustedCertificateParam,context);
                context.addParameter(this.froProxy,new SignedIntParameter("useInstalledTrustedCertificate", useInstalledTrustedCertificateParam));
                context.addAvcNotification(attrName, attrVal);
            } else if (attrName.equalsIgnoreCase("allowedChildSaTransform")) {
                if (!(attrVal instanceof Struct[])) throw new WrongAttributeTypeException("allowedChildSaTransform", "PeerIpSecProfile");
                Struct[] allowedChildSaTransformParam = (Struct[])attrVal;
                validateAllowedChildSaTransform(allowedChildSaTransformParam,context);
                context.addParameter(this.froProxy,
                        StructChildSaTransformImpl.toArrayParameter(
                                allowedChildSaTransformParam,
                                "PeerIpSecProfile",
                                "allowedChildSaTransform",
                                ALLOWED_CHILD_SA_TRANSFORM_SEQ_MAX_LENGTH));
                context.addAvcNotification(attrName, attrVal);
            } else if (attrName.equalsIgnoreCase("antiReplayProtection")) {
                if (!(attrVal instanceof Boolean)) throw new WrongAttributeTypeException("antiReplayProtection", "PeerIpSecProfile");
                boolean antiReplayProtectionParam = ((Boolean)attrVal).booleanValue();
                validateAntiReplayProtection(antiReplayProtectionParam,context);
                context.addParameter(this.froProxy,new SignedIntParameter("antiReplayProtection", antiReplayProtectionParam));
                context.addAvcNotification(attrName, attrVal);
            } else {
                // Any other name, including the naming attribute and the read-only piuId, ends the
                // whole batch with this exception.
                throw new NoSuchAttributeException(attrName, "PeerIpSecProfile");
            }
        }
        // Runs after every value is queued and before sending, so an override sees the full batch
        // and can add to it.
        onSetAttributes(context);
        // The whole batch goes to the FRO as one set request addressed by the stored FRO id.
        context.sendSetRequest(this.froProxy, getFroId(coordinator));
        // Sent after the set request, so a set request that throws leaves the queued notifications
        // unsent.
        context.sendAvcNotifications(this);
    }
      
    /**
     * Checks the label length against USER_LABEL_MIN_LENGTH and USER_LABEL_MAX_LENGTH; both
     * creation and setAttributes call this.
     */
    protected void validateUserLabel(String userLabel, SetRequestContext context) throws MoAccessException {
        MoGenUtil.checkStringWithLength(userLabel, "userLabel", USER_LABEL_MAX_LENGTH, USER_LABEL_MIN_LENGTH, "PeerIpSecProfile");
    }
    
    protected void validateAllowedIkeSaTransform(Struct[] allowedIkeSaTransform, SetRequestContext context) throws MoAccessException {
        // Rejects a transform list containing repeated entries; MoGenUtil decides what counts as a
        // repeat.
        MoGenUtil.checkUniquenessOfArray("allowedIkeSaTransform", allowedIkeSaTransform, "PeerIpSecProfile");
    }
    
    /**
     * Bounds come from inherited constants; the same check guards creation defaults and later
     * writes.
     */
    protected void validateChildSaLifeTime(int childSaLifeTime, SetRequestContext context) throws MoAccessException {
        MoGenUtil.checkIntegerAttribute("childSaLifeTime", childSaLifeTime, CHILD_SA_LIFE_TIME_MIN, CHILD_SA_LIFE_TIME_MAX, "PeerIpSecProfile");
    }
    
    protected void validateDeadPeerDetectionInterval(int deadPeerDetectionInterval, SetRequestContext context) throws MoAccessException {
        MoGenUtil.checkIntegerAttribute("deadPeerDetectionInterval", deadPeerDetectionInterval, DEAD_PEER_DETECTION_INTERVAL_MIN, DEAD_PEER_DETECTION_INTERVAL_MAX, "PeerIpSecProfile");
    }
    
    protected void validateDscp(int dscp, SetRequestContext context) throws MoAccessException {
        MoGenUtil.checkIntegerAttribute("dscp", dscp, DSCP_MIN, DSCP_MAX, "PeerIpSecProfile");
    }
    
    protected void validateIkeSaLifeTime(int ikeSaLifeTime, SetRequestContext context) throws MoAccessException {
        MoGenUtil.checkIntegerAttribute("ikeSaLifeTime", ikeSaLifeTime, IKE_SA_LIFE_TIME_MIN, IKE_SA_LIFE_TIME_MAX, "PeerIpSecProfile");
    }
    
    protected void validateLogging(int logging, SetRequestContext context) throws MoAccessException {
        // The int must be one of the EnumStateVals values; no numeric range applies.
        MoGenUtil.checkEnumAttribute("logging", logging, EnumStateVals.VALUES_ARRAY, "PeerIpSecProfile");
    }
    
    /**
     * Performs no check, so any boolean is accepted unless a subclass overrides this.
     */
    protected void validateUseInstalledTrustedCertificate(boolean useInstalledTrustedCertificate, SetRequestContext context) throws MoAccessException {
    }
    
    protected void validateAllowedChildSaTransform(Struct[] allowedChildSaTransform, SetRequestContext context) throws MoAccessException {
        // Same uniqueness rule as for the IKE transform list.
        MoGenUtil.checkUniquenessOfArray("allowedChildSaTransform", allowedChildSaTransform, "PeerIpSecProfile");
    }
    
    /**
     * Performs no check; an override can add one and it will run on both creation and set.
     */
    protected void validateAntiReplayProtection(boolean antiReplayProtection, SetRequestContext context) throws MoAccessException {
    }
    
    /**
     * Lazily filled caches of the Class objects passed to the constructor's type checks; each is
     * resolved on first use by the conditional expressions there and reused afterwards.
     */
    static Class stringClass;
    static Class structArrayClass;
    static Class integerClass;
    static Class booleanClass;

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError with the original as
     * its cause, so callers need not declare it.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
