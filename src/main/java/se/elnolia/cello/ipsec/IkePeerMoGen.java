/*
 * Implements the generic part of an IkePeer managed object. Its configuration lives in a remote
 * FRO reached through a FroProxy, while userLabel, reservedBy, froId and a revision number are
 * kept in local persistent MoData. Creation validates the supplied attribute list, fills in
 * defaults, sends one create request and stores the returned froId; the recovery constructor
 * instead rebuilds the object from existing MoData. Reads fetch the full FRO attribute list in one
 * call and then pick out each requested value, with pm* attributes served through a
 * PmRequestContext. Writes validate and queue parameters, send one set request, then emit
 * attribute-change notifications. Subclasses supply the security-association and peer-certificate
 * handlers and the pre-shared-key action, and may override the on* hooks and validate* methods.
 */
package se.elnolia.cello.ipsec;

import java.util.HashMap;
import java.util.Map;

import se.elnolia.cello.indications.fropxy.MaoFroIndicationHandler;
import se.elnolia.cello.ipsec.mom.EnumAuthentificationMethod;
import se.elnolia.cello.ipsec.mom.EnumIkeVersion;
import se.elnolia.cello.managedelement.MoDataRecoveryHelper;
import se.elnolia.cello.mao.CelloMao;
import se.elnolia.cello.mao.GetRequestContext;
import se.elnolia.cello.mao.GetRequestContextImpl;
import se.elnolia.cello.mao.MoGenUtil;
import se.elnolia.cello.mao.MoReservedNotDeletableException;
import se.elnolia.cello.mao.ParameterNames;
import se.elnolia.cello.mao.PmRequestContext;
import se.elnolia.cello.mao.PmRequestContextImpl;
import se.elnolia.cello.mao.Reservable;
import se.elnolia.cello.mao.ReservableImpl;
import se.elnolia.cello.mao.SetRequestContext;
import se.elnolia.cello.mao.SetRequestContextImpl;
import se.elnolia.cello.maofro.framework.ArrayParameter;
import se.elnolia.cello.maofro.framework.FroProxy;
import se.elnolia.cello.maofro.framework.SignedIntParameter;
import se.elnolia.cello.maofro.framework.StringParameter;
import se.elnolia.cello.maofro.framework.StructParameter;
import se.elnolia.cello.maofro.proxy.TagNameDictionaries;
import se.elnolia.cello.maofro.proxy.TagNameDictionary;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.AttrMissingAtCreateException;
import se.elnolia.cello.moframework.FroRequestFailedException;
import se.elnolia.cello.moframework.InitialMaoContext;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.MoNotFoundException;
import se.elnolia.cello.moframework.NoSuchAttributeException;
import se.elnolia.cello.moframework.NotHandledAttributeTypeException;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.WrongAttributeTypeException;
import se.elnolia.cello.mom.commondefinitions.EnumStateVals;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Reservable is backed by the local reservedBy sequence rather than by the FRO, and delete refuses
 * to proceed while that sequence holds any entry.
 */
public abstract class IkePeerMoGen extends CelloMao implements IkePeerMo, Reservable {

    /**
     * Every getAttributes call asks the FRO for all of these names at once, whatever subset the
     * caller requested. An FRO-backed name added to the read dispatch below must also be listed
     * here, or its rc.getParameter lookup may find nothing and raise FroRequestFailedException.
     */
    protected String[] ATTRIBUTES_TO_REQUEST_FROM_FRO = { "peerIdentity", "logging", "operationalState", "availabilityStatus", "allowedTransforms",
                                                                              "securityAssociations", "peerIpAddress", "authenticationMethod", "peerCertificate", "ikeSaLifeTime",
                                                                              "childSaLifeTime", "deadPeerDetectionInterval", "ownIdentity", "ikeVersion", "dscp", "ipSecFroId", "ikePeerMoId" };

    /**
     * Only these names are accepted in the create attribute list; assertAllowedAttributes in the
     * creating constructor rejects any other. Unlike setAttributes, this list admits peerIpAddress
     * and the naming attribute IkePeerId, so peerIpAddress can be supplied only when the object is
     * created.
     */
    protected String[] NON_READONLY_MOM_ATTRIBUTES = { "peerIdentity", "IkePeerId", "logging", "allowedTransforms", "peerIpAddress", "userLabel", "authenticationMethod",
                                                                              "ikeSaLifeTime", "childSaLifeTime", "deadPeerDetectionInterval", "ownIdentity", "ikeVersion", "dscp" };
    /**
     * Used for every create, get, set and delete request sent to the FRO; each constructor assigns
     * it before any request is made.
     */
    protected FroProxy froProxy = null;

    /**
     * Local persistent store. Each public read or write first joins it to the caller's coordinator
     * through handleTransaction, with READ_ACCESS or WRITE_ACCESS.
     */
    protected MoData                    data;

    protected static final TagNameDictionary DICTIONARY = TagNameDictionaries.create(new ipi_ikepeer_mi());

    /**
     * Kept so that delete can deregister the same froId that a constructor registered for
     * notifications.
     */
    protected MaoFroIndicationHandler indHandler;

    /**
     * Passed to each PmRequestContextImpl created in getAttributes, so any entries that context
     * keeps in it outlive a single read of this instance; the initial capacity is 3.
     */
    Map                                 myPmProxyFroIdMap = new HashMap(3);

    protected static final String       FROID             = "froId";

    /**
     * Written into new MoData by the creating constructor and asserted by the recovery
     * constructor, so both sides must agree for stored data to load.
     */
    protected static final int          MO_DATA_REVISION_LATEST = 8000;

    /**
     * Only peerIpAddress is checked as mandatory; the other create attributes fall back to
     * defaults later in the constructor.
     */
    private void checkMandatoryAttrs(AttrList attrList) throws AttrMissingAtCreateException, MoNotFoundException, NotHandledAttributeTypeException {
        checkMandatoryAttribute("peerIpAddress", attrList);
    }

    private void checkMandatoryAttribute(String attributeName, AttrList attrList) throws AttrMissingAtCreateException, MoNotFoundException,
    NotHandledAttributeTypeException {
        // An attribute counts as missing both when its name is absent and when it is present with
        // a null value; for example peerIpAddress=null still raises AttrMissingAtCreateException
        // for IkePeer.
        int idx = attrList.indexOf(attributeName);
        if (idx >= 0 && attrList.getValue(idx) != null) { return; }
        throw new AttrMissingAtCreateException(attributeName, "IkePeer");
    }

    /**
     * Creating constructor. Input checks run before any MoData exists, local data is registered
     * and opened for writing before attributes are read, and the FRO create request goes out only
     * after every attribute has passed validation and onCreate. A failing check therefore throws
     * before anything is sent to the FRO.
     */
    protected IkePeerMoGen(Coordinator coordinator, ManagedObject parent, String rdn, FroProxy froProxy, InitialMaoContext initialMaoContext, AttrList attrList, MaoFroIndicationHandler indicationHandler)
    throws MoAccessException {
        super(parent, "IkePeer", rdn, coordinator, initialMaoContext);
        this.froProxy = froProxy;
        this.indHandler = indicationHandler;
        // Runs first, so a missing peerIpAddress is reported before duplicate names, disallowed
        // names or MoData creation come into play.
        checkMandatoryAttrs(attrList);
        SetRequestContextImpl attrListContext = new SetRequestContextImpl(attrList, coordinator);
        // Duplicate names in the create list are rejected before any default is substituted.
        attrListContext.assertNoDuplicateAttributes("IkePeer");
        // Read-only names such as operationalState or the pm* counters are refused here, because
        // they are not in NON_READONLY_MOM_ATTRIBUTES.
        attrListContext.assertAllowedAttributes(NON_READONLY_MOM_ATTRIBUTES, "IkePeer");
        // Only userLabel and reservedBy are registered at this point; froId is added after the FRO
        // returns its id.
        data = initialMaoContext.createMoData(getLocalDistinguishedName(), "IkePeer", true, coordinator);
        data.registerPersistentAttr(new StringAttribute("userLabel", true));
        data.registerPersistentAttr(new SequenceAttribute("reservedBy", false));
        data.setRevision(MO_DATA_REVISION_LATEST);
        // Write access under the caller's coordinator is taken before any local attribute is
        // stored.
        data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
        // Each attribute below follows the same pattern: a type-checked fetch, a default when
        // absent, a validate hook, then a parameter added to the create request. For example, if
        // logging is omitted, LOGGING_DEFAULT is validated and sent as a SignedIntParameter.
        Struct peerIdentity = (Struct) MoGenUtil.checkAndGetAttributeType("peerIdentity", attrList, Struct.class, "IkePeer");
        // A default value still passes through validatePeerIdentity, so an overriding validator
        // also sees the defaults.
        peerIdentity = peerIdentity != null ? peerIdentity : PEER_IDENTITY_DEFAULT;
        validatePeerIdentity(peerIdentity, attrListContext);
        attrListContext.addParameter(this.froProxy, StructPeerIdentityImpl.toStructParameter(peerIdentity, "IkePeer", "peerIdentity"));
        Integer logging = (Integer) MoGenUtil.checkAndGetAttributeType("logging", attrList, Integer.class, "IkePeer");
        int logging_normalized = logging != null ? logging.intValue() : LOGGING_DEFAULT;
        validateLogging(logging_normalized, attrListContext);
        attrListContext.addParameter(this.froProxy, new SignedIntParameter("logging", logging_normalized));
        Struct[] allowedTransforms = (Struct[]) MoGenUtil.checkAndGetAttributeType("allowedTransforms", attrList, Struct[].class, "IkePeer");
        allowedTransforms = allowedTransforms != null ? allowedTransforms : ALLOWED_TRANSFORMS_DEFAULT;
        validateAllowedTransforms(allowedTransforms, attrListContext);
        // The last argument caps the number of entries; the set path passes the same cap.
        attrListContext.addParameter(this.froProxy, StructIkeSaTransformImpl.toArrayParameter(allowedTransforms, "IkePeer", "allowedTransforms", ALLOWED_TRANSFORMS_SEQ_MAX_LENGTH));
        // No default is substituted here, since checkMandatoryAttrs has already guaranteed that a
        // non-null value was supplied.
        String peerIpAddress = (String) MoGenUtil.checkAndGetAttributeType("peerIpAddress", attrList, String.class, "IkePeer");
        validatePeerIpAddress(peerIpAddress, attrListContext);
        attrListContext.addParameter(this.froProxy, new StringParameter("peerIpAddress", peerIpAddress));
        // userLabel is never sent to the FRO. It defaults to the empty string, is checked against
        // the userLabel length limits and is stored only in local MoData.
        String userLabel = (String) MoGenUtil.checkAndGetAttributeType("userLabel", attrList, String.class, "IkePeer");
        userLabel = userLabel != null ? userLabel : "";
        validateUserLabel(userLabel, attrListContext);
        ((StringAttribute) data.getAttribute("userLabel")).setValue(userLabel);
        Integer authenticationMethod = (Integer) MoGenUtil.checkAndGetAttributeType("authenticationMethod", attrList, Integer.class, "IkePeer");
        int authenticationMethod_normalized = authenticationMethod != null ? authenticationMethod.intValue() : AUTHENTICATION_METHOD_DEFAULT;
        validateAuthenticationMethod(authenticationMethod_normalized, attrListContext);
        attrListContext.addParameter(this.froProxy, new SignedIntParameter("authenticationMethod", authenticationMethod_normalized));
        Integer ikeSaLifeTime = (Integer) MoGenUtil.checkAndGetAttributeType("ikeSaLifeTime", attrList, Integer.class, "IkePeer");
        int ikeSaLifeTime_normalized = ikeSaLifeTime != null ? ikeSaLifeTime.intValue() : IKE_SA_LIFE_TIME_DEFAULT;
        validateIkeSaLifeTime(ikeSaLifeTime_normalized, attrListContext);
        attrListContext.addParameter(this.froProxy, new SignedIntParameter("ikeSaLifeTime", ikeSaLifeTime_normalized));
        Struct childSaLifeTime = (Struct) MoGenUtil.checkAndGetAttributeType("childSaLifeTime", attrList, Struct.class, "IkePeer");
        childSaLifeTime = childSaLifeTime != null ? childSaLifeTime : CHILD_SA_LIFE_TIME_DEFAULT;
        validateChildSaLifeTime(childSaLifeTime, attrListContext);
        attrListContext.addParameter(this.froProxy, StructChildSaLifeTimeImpl.toStructParameter(childSaLifeTime, "IkePeer", "childSaLifeTime"));
        Integer deadPeerDetectionInterval = (Integer) MoGenUtil.checkAndGetAttributeType("deadPeerDetectionInterval", attrList, Integer.class, "IkePeer");
        int deadPeerDetectionInterval_normalized = deadPeerDetectionInterval != null ? deadPeerDetectionInterval.intValue() : DEAD_PEER_DETECTION_INTERVAL_DEFAULT;
        validateDeadPeerDetectionInterval(deadPeerDetectionInterval_normalized, attrListContext);
        attrListContext.addParameter(this.froProxy, new SignedIntParameter("deadPeerDetectionInterval", deadPeerDetectionInterval_normalized));
        Struct ownIdentity = (Struct) MoGenUtil.checkAndGetAttributeType("ownIdentity", attrList, Struct.class, "IkePeer");
        ownIdentity = ownIdentity != null ? ownIdentity : OWN_IDENTITY_DEFAULT;
        validateOwnIdentity(ownIdentity, attrListContext);
        attrListContext.addParameter(this.froProxy, StructOwnIdentityImpl.toStructParameter(ownIdentity, "IkePeer", "ownIdentity"));
        Integer ikeVersion = (Integer) MoGenUtil.checkAndGetAttributeType("ikeVersion", attrList, Integer.class, "IkePeer");
        int ikeVersion_normalized = ikeVersion != null ? ikeVersion.intValue() : IKE_VERSION_DEFAULT;
        validateIkeVersion(ikeVersion_normalized, attrListContext);
        attrListContext.addParameter(this.froProxy, new SignedIntParameter("ikeVersion", ikeVersion_normalized));
        Integer dscp = (Integer) MoGenUtil.checkAndGetAttributeType("dscp", attrList, Integer.class, "IkePeer");
        int dscp_normalized = dscp != null ? dscp.intValue() : DSCP_DEFAULT;
        validateDscp(dscp_normalized, attrListContext);
        attrListContext.addParameter(this.froProxy, new SignedIntParameter("dscp", dscp_normalized));
        // Last hook before sending. A subclass can inspect the collected request or throw to abort
        // creation before anything reaches the FRO.
        onCreate(attrListContext);
        // One request carries all collected parameters; the returned id addresses this peer in
        // every later get, set and delete request.
        int froId = attrListContext.sendCreateRequest(this.froProxy).getFroId();
        // Persisted so that the recovery constructor can locate the FRO object again.
        data.registerPersistentAttr(new IntegerAttribute("froId", false, froId));
        // Registration needs the new froId, so it must come after the create request.
        indicationHandler.registerForNotifications(coordinator, this, froId);
    }

    /**
     * Recovery constructor. It rebuilds the object from existing MoData without sending
     * configuration to the FRO, after MoDataRecoveryHelper has checked the stored revision and the
     * presence of froId, userLabel and reservedBy.
     */
    public IkePeerMoGen(MoData dmoData, InitialMaoContext initialMaoContext, FroProxy froProxy, MaoFroIndicationHandler indicationHandler)
    throws MoNameAlreadyTakenException {
        super(dmoData.getLocalDistinguishedName(), initialMaoContext);
        this.froProxy = froProxy;
        this.data = dmoData;
        MoDataRecoveryHelper helper = new MoDataRecoveryHelper(data, this);
        helper.assertMoDataRevision(MO_DATA_REVISION_LATEST);
        helper.assertAttribute("froId");
        helper.assertAttribute("userLabel");
        helper.assertAttribute("reservedBy");
        this.indHandler = indicationHandler;
        // Unlike the creating path, this passes a null coordinator both to the froId read and to
        // the notification registration.
        indicationHandler.registerForNotifications(null, this, ((IntegerAttribute) data.getAttribute("froId")).getValue(null));
    }

    /**
     * Subclass supplies securityAssociations; it receives the same get context that already holds
     * the FRO reply.
     */
    protected abstract Object handleGetSecurityAssociations(GetRequestContext getRequestContext) throws MoAccessException;

    protected abstract void handleSetSecurityAssociations(Struct[] value, SetRequestContext setRequestContext) throws MoAccessException;

    /**
     * Subclass supplies peerCertificate, again with the context holding the FRO reply.
     */
    protected abstract Object handleGetPeerCertificate(GetRequestContext getRequestContext) throws MoAccessException;

    protected abstract void handleSetPeerCertificate(Struct value, SetRequestContext setRequestContext) throws MoAccessException;

    /**
     * The on* hooks do nothing here and exist for subclasses. onCreate runs after all create
     * parameters are collected and before the FRO create request.
     */
    protected void onCreate(SetRequestContext rc) throws MoAccessException {}

    /**
     * Runs after every set entry has been type-checked, validated and queued, and before the set
     * request and notifications are sent.
     */
    protected void onSetAttributes(SetRequestContext rc) throws MoAccessException {}

    /**
     * Runs once after every requested value has been built, just before getAttributes returns.
     */
    protected void onGetAttributes(GetRequestContext rc) throws MoAccessException {}

    /**
     * Called for each requested attribute with the value just built; whatever it returns replaces
     * that value in the result array, so this default leaves it unchanged.
     */
    protected Object onGetAttributes(GetRequestContext rc, String attrName, Object val) throws MoAccessException
    {
        return val;
    }

    /**
     * Runs at the start of delete, before the reservation check, so it is called even when delete
     * then fails because the object is reserved.
     */
    protected void onDelete(Coordinator coordinator) throws MoAccessException {}

    /**
     * With one reservation present, reservedBy has length 1 and MoReservedNotDeletableException is
     * thrown before the FRO object, the notification registration or local data is touched.
     * Otherwise the FRO object is removed first, then the registration, then the parent's
     * bookkeeping, and MoData last.
     */
    public void delete(Coordinator coordinator) throws MoAccessException {
        data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
        onDelete(coordinator);
        // getAttribute goes through getAttributes, which performs a full FRO read, so even this
        // local reservation check contacts the FRO.
        ManagedObject[] root = (ManagedObject[]) getAttribute("reservedBy", coordinator);
        if (root.length > 0) { throw new MoReservedNotDeletableException("IkePeer"); }
        // froId is read from MoData, which is deleted last, so both getFroId calls here still find
        // it.
        froProxy.delete(coordinator, getFroId(coordinator), null);
        indHandler.deregisterForNotifications(coordinator, getFroId(coordinator));
        super.delete(coordinator);
        data.delete(coordinator);
    }

    /**
     * The requester is recorded in the reservedBy sequence of local data, under the caller's
     * coordinator.
     */
    public void reserve(ManagedObject requester, Coordinator coordinator) throws MoAccessException {
        ReservableImpl.reserve(requester, coordinator, data, "reservedBy");
    }

    public void release(ManagedObject requester, Coordinator coordinator) throws MoAccessException {
        ReservableImpl.release(requester, coordinator, data, "reservedBy");
    }

    /**
     * Every pm* getter goes through getAttribute, so each one also triggers the full FRO attribute
     * read before the PM value is fetched.
     */
    public int getPmOutInfoReq(Coordinator coordinator) throws MoAccessException {
        return ((Integer) getAttribute("pmOutInfoReq", coordinator)).intValue();
    }

    /**
     * Single-attribute setters wrap setAttribute, so each sends its own FRO set request and
     * notification; to change several attributes in one request, call setAttributes directly.
     */
    public void setPeerIdentity(Struct value, Coordinator coordinator) throws MoAccessException {
        setAttribute("peerIdentity", value, coordinator);
    }

    public Struct getPeerIdentity(Coordinator coordinator) throws MoAccessException {
        return (Struct) getAttribute("peerIdentity", coordinator);
    }

    public void setLogging(int value, Coordinator coordinator) throws MoAccessException {
        // The int is boxed to Integer because setAttributes type-checks with instanceof Integer
        // and rejects anything else.
        setAttribute("logging", new Integer(value), coordinator);
    }

    public int getLogging(Coordinator coordinator) throws MoAccessException {
        return ((Integer) getAttribute("logging", coordinator)).intValue();
    }

    public int getPmInInvalidSpi(Coordinator coordinator) throws MoAccessException {
        return ((Integer) getAttribute("pmInInvalidSpi", coordinator)).intValue();
    }

    public int getOperationalState(Coordinator coordinator) throws MoAccessException {
        return ((Integer) getAttribute("operationalState", coordinator)).intValue();
    }

    public int getAvailabilityStatus(Coordinator coordinator) throws MoAccessException {
        return ((Integer) getAttribute("availabilityStatus", coordinator)).intValue();
    }

    public void setAllowedTransforms(Struct[] value, Coordinator coordinator) throws MoAccessException {
        setAttribute("allowedTransforms", value, coordinator);
    }

    public Struct[] getAllowedTransforms(Coordinator coordinator) throws MoAccessException {
        return (Struct[]) getAttribute("allowedTransforms", coordinator);
    }

    public Struct[] getSecurityAssociations(Coordinator coordinator) throws MoAccessException {
        return (Struct[]) getAttribute("securityAssociations", coordinator);
    }

    public int getPmChildSaRekey(Coordinator coordinator) throws MoAccessException {
        return ((Integer) getAttribute("pmChildSaRekey", coordinator)).intValue();
    }

    public int getPmInInfoReq(Coordinator coordinator) throws MoAccessException {
        return ((Integer) getAttribute("pmInInfoReq", coordinator)).intValue();
    }

    public int getPmOutInfoRsp(Coordinator coordinator) throws MoAccessException {
        return ((Integer) getAttribute("pmOutInfoRsp", coordinator)).intValue();
    }

    public int getPmInInfoRsp(Coordinator coordinator) throws MoAccessException {
        return ((Integer) getAttribute("pmInInfoRsp", coordinator)).intValue();
    }

    public int getPmInInvalid(Coordinator coordinator) throws MoAccessException {
        return ((Integer) getAttribute("pmInInvalid", coordinator)).intValue();
    }

    public int getPmOutAuthRsp(Coordinator coordinator) throws MoAccessException {
        return ((Integer) getAttribute("pmOutAuthRsp", coordinator)).intValue();
    }

    public int getPmOutCrChildReq(Coordinator coordinator) throws MoAccessException {
        return ((Integer) getAttribute("pmOutCrChildReq", coordinator)).intValue();
    }

    public int getPmInCrChildReq(Coordinator coordinator) throws MoAccessException {
        return ((Integer) getAttribute("pmInCrChildReq", coordinator)).intValue();
    }

    public int getPmOutCrChildRsp(Coordinator coordinator) throws MoAccessException {
        return ((Integer) getAttribute("pmOutCrChildRsp", coordinator)).intValue();
    }

    public int getPmInCrChildRsp(Coordinator coordinator) throws MoAccessException {
        return ((Integer) getAttribute("pmInCrChildRsp", coordinator)).intValue();
    }

    public int getPmOutInitReq(Coordinator coordinator) throws MoAccessException {
        return ((Integer) getAttribute("pmOutInitReq", coordinator)).intValue();
    }

    public int getPmInInitReq(Coordinator coordinator) throws MoAccessException {
        return ((Integer) getAttribute("pmInInitReq", coordinator)).intValue();
    }

    public int getPmOutInitRsp(Coordinator coordinator) throws MoAccessException {
        return ((Integer) getAttribute("pmOutInitRsp", coordinator)).intValue();
    }

    public int getPmInInitRsp(Coordinator coordinator) throws MoAccessException {
        return ((Integer) getAttribute("pmInInitRsp", coordinator)).intValue();
    }

    public int getPmOutAuthReq(Coordinator coordinator) throws MoAccessException {
        return ((Integer) getAttribute("pmOutAuthReq", coordinator)).intValue();
    }

    public int getPmInAuthReq(Coordinator coordinator) throws MoAccessException {
        return ((Integer) getAttribute("pmInAuthReq", coordinator)).intValue();
    }

    public int getPmInAuthRsp(Coordinator coordinator) throws MoAccessException {
        return ((Integer) getAttribute("pmInAuthRsp", coordinator)).intValue();
    }

    /**
     * peerIpAddress has only a getter; setAttributes rejects it with NoSuchAttributeException, so
     * its value is fixed at creation.
     */
    public String getPeerIpAddress(Coordinator coordinator) throws MoAccessException {
        return (String) getAttribute("peerIpAddress", coordinator);
    }

    /**
     * A userLabel write changes only local MoData; it produces no FRO parameter and no AVC
     * notification.
     */
    public void setUserLabel(String value, Coordinator coordinator) throws MoAccessException {
        setAttribute("userLabel", value, coordinator);
    }

    public String getUserLabel(Coordinator coordinator) throws MoAccessException {
        return (String) getAttribute("userLabel", coordinator);
    }

    public void setAuthenticationMethod(int value, Coordinator coordinator) throws MoAccessException {
        setAttribute("authenticationMethod", new Integer(value), coordinator);
    }

    public int getAuthenticationMethod(Coordinator coordinator) throws MoAccessException {
        return ((Integer) getAttribute("authenticationMethod", coordinator)).intValue();
    }

    /**
     * Served by the subclass through handleGetPeerCertificate rather than read straight from an
     * FRO parameter.
     */
    public Struct getPeerCertificate(Coordinator coordinator) throws MoAccessException {
        return (Struct) getAttribute("peerCertificate", coordinator);
    }

    public void setIkeSaLifeTime(int value, Coordinator coordinator) throws MoAccessException {
        setAttribute("ikeSaLifeTime", new Integer(value), coordinator);
    }

    public int getIkeSaLifeTime(Coordinator coordinator) throws MoAccessException {
        return ((Integer) getAttribute("ikeSaLifeTime", coordinator)).intValue();
    }

    public void setChildSaLifeTime(Struct value, Coordinator coordinator) throws MoAccessException {
        setAttribute("childSaLifeTime", value, coordinator);
    }

    public Struct getChildSaLifeTime(Coordinator coordinator) throws MoAccessException {
        return (Struct) getAttribute("childSaLifeTime", coordinator);
    }

    public void setDeadPeerDetectionInterval(int value, Coordinator coordinator) throws MoAccessException {
        setAttribute("deadPeerDetectionInterval", new Integer(value), coordinator);
    }

    public int getDeadPeerDetectionInterval(Coordinator coordinator) throws MoAccessException {
        return ((Integer) getAttribute("deadPeerDetectionInterval", coordinator)).intValue();
    }

    /**
     * Built from the local reservedBy sequence, not from the FRO reply.
     */
    public ManagedObject[] getReservedBy(Coordinator coordinator) throws MoAccessException {
        return (ManagedObject[]) getAttribute("reservedBy", coordinator);
    }

    public void setOwnIdentity(Struct value, Coordinator coordinator) throws MoAccessException {
        setAttribute("ownIdentity", value, coordinator);
    }

    public Struct getOwnIdentity(Coordinator coordinator) throws MoAccessException {
        return (Struct) getAttribute("ownIdentity", coordinator);
    }

    public void setIkeVersion(int value, Coordinator coordinator) throws MoAccessException {
        setAttribute("ikeVersion", new Integer(value), coordinator);
    }

    public int getIkeVersion(Coordinator coordinator) throws MoAccessException {
        return ((Integer) getAttribute("ikeVersion", coordinator)).intValue();
    }

    public void setDscp(int value, Coordinator coordinator) throws MoAccessException {
        setAttribute("dscp", new Integer(value), coordinator);
    }

    public int getDscp(Coordinator coordinator) throws MoAccessException {
        return ((Integer) getAttribute("dscp", coordinator)).intValue();
    }

    /**
     * Also forms the naming attribute: getAttributes matches getType() + "Id", that is IkePeerId,
     * case-insensitively.
     */
    public String getType() {
        return "IkePeer";
    }

    /**
     * Takes read access itself, so it works when called on its own as well as from inside
     * getAttributes or setAttributes.
     */
    public int getFroId(Coordinator coordinator) throws MoAccessException {
        data.handleTransaction(coordinator, MoData.READ_ACCESS);
        return ((IntegerAttribute) data.getAttribute("froId")).getValue(coordinator);
    }

    /**
     * Returns element 0 of a one-name getAttributes call, so the full dispatch, both hooks and the
     * FRO read all apply.
     */
    public Object getAttribute(String name, Coordinator coordinator) throws MoAccessException, NoSuchAttributeException {
        return getAttributes(new String[] { name }, coordinator)[0];
    }

    /**
     * Names are matched case-insensitively, so "DSCP" returns the dscp value, while
     * rc.getParameter always uses the canonical name. For {"logging","userLabel"} the result is
     * {Integer from the FRO logging parameter, the locally stored label}.
     */
    public Object[] getAttributes(String[] attributes, Coordinator coordinator) throws MoAccessException {
        data.handleTransaction(coordinator, MoData.READ_ACCESS);
        GetRequestContextImpl rc = new GetRequestContextImpl(attributes, coordinator);
        // Lets a subclass add names to the request context before the FRO read; the default adds
        // none.
        addParameterNames(rc.getParameterNames());
        // Always requests the full list, whatever names were asked for, including when only local
        // values such as userLabel are wanted.
        rc.readAttributesFromProxy(froProxy, getFroId(coordinator), ATTRIBUTES_TO_REQUEST_FROM_FRO);
        Object[] vals = new Object[attributes.length];
        // Created once per call and shared by every pm* lookup in the loop below.
        PmRequestContext pmContext = new PmRequestContextImpl(this, myPmProxyFroIdMap, coordinator);
        for (int i = 0; i < attributes.length; i++) {
            if (attributes[i].equalsIgnoreCase("pmOutInfoReq")) {
                vals[i] = pmContext.getPmAttribute("pmOutInfoReq", INTEGER_PM_TYPE);
            }
            else if (attributes[i].equalsIgnoreCase("peerIdentity")) {
                StructParameter param = (StructParameter) rc.getParameter("peerIdentity");
                // An FRO-backed value missing from the reply raises FroRequestFailedException
                // naming that attribute instead of yielding null; each FRO-backed branch below
                // repeats this check.
                if (param == null) { throw new FroRequestFailedException("IkePeer", "Missing parameter from FRO: " + "peerIdentity", "getAttributes", -1); }
                vals[i] = StructPeerIdentityImpl.toStruct(param);
            }
            else if (attributes[i].equalsIgnoreCase(getType() + "Id")) {
                // The naming attribute value comes from the superclass, not from the FRO.
                vals[i] = super.getNamingAttributeValue();
            }
            else if (attributes[i].equalsIgnoreCase("logging")) {
                SignedIntParameter param = (SignedIntParameter) rc.getParameter("logging");
                if (param == null) { throw new FroRequestFailedException("IkePeer", "Missing parameter from FRO: " + "logging", "getAttributes", -1); }
                vals[i] = new Integer(param.getValue());
            }
            else if (attributes[i].equalsIgnoreCase("pmInInvalidSpi")) {
                vals[i] = pmContext.getPmAttribute("pmInInvalidSpi", INTEGER_PM_TYPE);
            }
            else if (attributes[i].equalsIgnoreCase("operationalState")) {
                SignedIntParameter param = (SignedIntParameter) rc.getParameter("operationalState");
                if (param == null) { throw new FroRequestFailedException("IkePeer", "Missing parameter from FRO: " + "operationalState", "getAttributes", -1); }
                vals[i] = new Integer(param.getValue());
            }
            else if (attributes[i].equalsIgnoreCase("availabilityStatus")) {
                SignedIntParameter param = (SignedIntParameter) rc.getParameter("availabilityStatus");
                if (param == null) { throw new FroRequestFailedException("IkePeer", "Missing parameter from FRO: " + "availabilityStatus", "getAttributes", -1); }
                vals[i] = new Integer(param.getValue());
            }
            else if (attributes[i].equalsIgnoreCase("allowedTransforms")) {
                ArrayParameter param = (ArrayParameter) rc.getParameter("allowedTransforms");
                if (param == null) { throw new FroRequestFailedException("IkePeer", "Missing parameter from FRO: " + "allowedTransforms", "getAttributes", -1); }
                // The FRO array parameter is turned back into Struct[] by the same helper class
                // that built it on the create and set paths.
                vals[i] = StructIkeSaTransformImpl.toStructArray(param);
            }
            else if (attributes[i].equalsIgnoreCase("securityAssociations")) {
                // Delegated to the subclass, which receives the context already holding the FRO
                // reply.
                vals[i] = handleGetSecurityAssociations(rc);
            }
            else if (attributes[i].equalsIgnoreCase("pmChildSaRekey")) {
                vals[i] = pmContext.getPmAttribute("pmChildSaRekey", INTEGER_PM_TYPE);
            }
            else if (attributes[i].equalsIgnoreCase("pmInInfoReq")) {
                vals[i] = pmContext.getPmAttribute("pmInInfoReq", INTEGER_PM_TYPE);
            }
            else if (attributes[i].equalsIgnoreCase("pmOutInfoRsp")) {
                vals[i] = pmContext.getPmAttribute("pmOutInfoRsp", INTEGER_PM_TYPE);
            }
            else if (attributes[i].equalsIgnoreCase("pmInInfoRsp")) {
                vals[i] = pmContext.getPmAttribute("pmInInfoRsp", INTEGER_PM_TYPE);
            }
            else if (attributes[i].equalsIgnoreCase("pmInInvalid")) {
                vals[i] = pmContext.getPmAttribute("pmInInvalid", INTEGER_PM_TYPE);
            }
            else if (attributes[i].equalsIgnoreCase("pmOutAuthRsp")) {
                vals[i] = pmContext.getPmAttribute("pmOutAuthRsp", INTEGER_PM_TYPE);
            }
            else if (attributes[i].equalsIgnoreCase("pmOutCrChildReq")) {
                vals[i] = pmContext.getPmAttribute("pmOutCrChildReq", INTEGER_PM_TYPE);
            }
            else if (attributes[i].equalsIgnoreCase("pmInCrChildReq")) {
                vals[i] = pmContext.getPmAttribute("pmInCrChildReq", INTEGER_PM_TYPE);
            }
            else if (attributes[i].equalsIgnoreCase("pmOutCrChildRsp")) {
                vals[i] = pmContext.getPmAttribute("pmOutCrChildRsp", INTEGER_PM_TYPE);
            }
            else if (attributes[i].equalsIgnoreCase("pmInCrChildRsp")) {
                vals[i] = pmContext.getPmAttribute("pmInCrChildRsp", INTEGER_PM_TYPE);
            }
            else if (attributes[i].equalsIgnoreCase("pmOutInitReq")) {
                vals[i] = pmContext.getPmAttribute("pmOutInitReq", INTEGER_PM_TYPE);
            }
            else if (attributes[i].equalsIgnoreCase("pmInInitReq")) {
                vals[i] = pmContext.getPmAttribute("pmInInitReq", INTEGER_PM_TYPE);
            }
            else if (attributes[i].equalsIgnoreCase("pmOutInitRsp")) {
                vals[i] = pmContext.getPmAttribute("pmOutInitRsp", INTEGER_PM_TYPE);
            }
            else if (attributes[i].equalsIgnoreCase("pmInInitRsp")) {
                vals[i] = pmContext.getPmAttribute("pmInInitRsp", INTEGER_PM_TYPE);
            }
            else if (attributes[i].equalsIgnoreCase("pmOutAuthReq")) {
                vals[i] = pmContext.getPmAttribute("pmOutAuthReq", INTEGER_PM_TYPE);
            }
            else if (attributes[i].equalsIgnoreCase("pmInAuthReq")) {
                vals[i] = pmContext.getPmAttribute("pmInAuthReq", INTEGER_PM_TYPE);
            }
            else if (attributes[i].equalsIgnoreCase("pmInAuthRsp")) {
                vals[i] = pmContext.getPmAttribute("pmInAuthRsp", INTEGER_PM_TYPE);
            }
            else if (attributes[i].equalsIgnoreCase("peerIpAddress")) {
                StringParameter param = (StringParameter) rc.getParameter("peerIpAddress");
                if (param == null) { throw new FroRequestFailedException("IkePeer", "Missing parameter from FRO: " + "peerIpAddress", "getAttributes", -1); }
                vals[i] = param.getValue();
            }
            else if (attributes[i].equalsIgnoreCase("userLabel")) {
                // Read from local data under the caller's coordinator; the FRO reply is not
                // consulted.
                vals[i] = ((StringAttribute) data.getAttribute("userLabel")).getValue(coordinator);
            }
            else if (attributes[i].equalsIgnoreCase("authenticationMethod")) {
                SignedIntParameter param = (SignedIntParameter) rc.getParameter("authenticationMethod");
                if (param == null) { throw new FroRequestFailedException("IkePeer", "Missing parameter from FRO: " + "authenticationMethod", "getAttributes", -1); }
                vals[i] = new Integer(param.getValue());
            }
            else if (attributes[i].equalsIgnoreCase("peerCertificate")) {
                vals[i] = handleGetPeerCertificate(rc);
            }
            else if (attributes[i].equalsIgnoreCase("ikeSaLifeTime")) {
                SignedIntParameter param = (SignedIntParameter) rc.getParameter("ikeSaLifeTime");
                if (param == null) { throw new FroRequestFailedException("IkePeer", "Missing parameter from FRO: " + "ikeSaLifeTime", "getAttributes", -1); }
                vals[i] = new Integer(param.getValue());
            }
            else if (attributes[i].equalsIgnoreCase("childSaLifeTime")) {
                StructParameter param = (StructParameter) rc.getParameter("childSaLifeTime");
                if (param == null) { throw new FroRequestFailedException("IkePeer", "Missing parameter from FRO: " + "childSaLifeTime", "getAttributes", -1); }
                vals[i] = StructChildSaLifeTimeImpl.toStruct(param);
            }
            else if (attributes[i].equalsIgnoreCase("deadPeerDetectionInterval")) {
                SignedIntParameter param = (SignedIntParameter) rc.getParameter("deadPeerDetectionInterval");
                if (param == null) { throw new FroRequestFailedException("IkePeer", "Missing parameter from FRO: " + "deadPeerDetectionInterval", "getAttributes", -1); }
                vals[i] = new Integer(param.getValue());
            }
            else if (attributes[i].equalsIgnoreCase("reservedBy")) {
                // References are rebuilt from the stored reservedBy sequence.
                vals[i] = ReservableImpl.retrieveRefArrayFromSequence((SequenceAttribute) data.getAttribute("reservedBy"), coordinator);
            }
            else if (attributes[i].equalsIgnoreCase("ownIdentity")) {
                StructParameter param = (StructParameter) rc.getParameter("ownIdentity");
                if (param == null) { throw new FroRequestFailedException("IkePeer", "Missing parameter from FRO: " + "ownIdentity", "getAttributes", -1); }
                vals[i] = StructOwnIdentityImpl.toStruct(param);
            }
            else if (attributes[i].equalsIgnoreCase("ikeVersion")) {
                SignedIntParameter param = (SignedIntParameter) rc.getParameter("ikeVersion");
                if (param == null) { throw new FroRequestFailedException("IkePeer", "Missing parameter from FRO: " + "ikeVersion", "getAttributes", -1); }
                vals[i] = new Integer(param.getValue());
            }
            else if (attributes[i].equalsIgnoreCase("dscp")) {
                SignedIntParameter param = (SignedIntParameter) rc.getParameter("dscp");
                if (param == null) { throw new FroRequestFailedException("IkePeer", "Missing parameter from FRO: " + "dscp", "getAttributes", -1); }
                vals[i] = new Integer(param.getValue());
            }
            else {
                // Any name not matched above falls back to CelloMao.getAttribute, which decides
                // whether that name is known.
                vals[i] = super.getAttribute(attributes[i], coordinator);
            }
            // Applied inside the loop, so each value can be rewritten before the next one is
            // built.
            vals[i] = onGetAttributes(rc, attributes[i], vals[i]);

        }
        onGetAttributes(rc);
        return vals;
    }

    /**
     * Empty default. Overriding it lets a subclass extend the parameter names before every read.
     */
    public void addParameterNames(ParameterNames parameterNames) {}

    public void setAttribute(String name, Object value, Coordinator coordinator) throws MoAccessException {
        setAttributes(new String[] { name }, new Object[] { value }, coordinator);
    }

    /**
     * All entries are checked and queued before anything is sent, and one FRO set request carries
     * them all. For {"dscp","userLabel"} with {Integer 10, "x"}: 10 is checked against
     * DSCP_MIN..DSCP_MAX and queued with its notification, "x" is stored locally, then one request
     * with dscp only and one dscp notification are sent.
     */
    public void setAttributes(String[] names, Object[] values, Coordinator coordinator) throws MoAccessException {
        data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

        SetRequestContextImpl rc = new SetRequestContextImpl(names, values, coordinator);
        // Shared by the Struct-typed branches; each of them assigns it before use.
        Struct struct = null;
        // Rejects a call that names the same attribute twice, before any value is examined.
        rc.assertNoDuplicateAttributes("IkePeer");
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            Object value = values[i];
            if (name.equalsIgnoreCase("peerIdentity")) {
                // The type is checked before validation, so a wrong type raises
                // WrongAttributeTypeException without reaching the validate hook.
                if (!(value instanceof Struct)) { throw new WrongAttributeTypeException("peerIdentity", "IkePeer"); }
                struct = (Struct) value;
                validatePeerIdentity(struct, rc);
                rc.addParameter(froProxy, StructPeerIdentityImpl.toStructParameter(struct, "IkePeer", "peerIdentity"));
                rc.addAvcNotification(name, value);
            }
            else if (name.equalsIgnoreCase("logging")) {
                if (!(value instanceof Integer)) { throw new WrongAttributeTypeException("logging", "IkePeer"); }
                int intValue = ((Integer) value).intValue();
                validateLogging(intValue, rc);
                rc.addParameter(froProxy, new SignedIntParameter("logging", intValue));
                rc.addAvcNotification(name, value);
            }
            else if (name.equalsIgnoreCase("allowedTransforms")) {
                if (!(value instanceof Struct[])) { throw new WrongAttributeTypeException("allowedTransforms", "IkePeer"); }
                Struct[] structArray = (Struct[]) value;
                validateAllowedTransforms(structArray, rc);
                rc.addParameter(froProxy, StructIkeSaTransformImpl.toArrayParameter(structArray, "IkePeer", "allowedTransforms", ALLOWED_TRANSFORMS_SEQ_MAX_LENGTH));
                rc.addAvcNotification(name, value);
            }
            else if (name.equalsIgnoreCase("userLabel")) {
                if (!(value instanceof String)) { throw new WrongAttributeTypeException("userLabel", "IkePeer"); }
                String string = (String) value;
                // The label is written to local data at once, inside the loop, so it is already
                // stored if a later entry then throws; no FRO parameter or notification is queued
                // for it.
                validateUserLabel(string, rc);
                ((StringAttribute) data.getAttribute("userLabel")).setValue(string);
            }
            else if (name.equalsIgnoreCase("authenticationMethod")) {
                if (!(value instanceof Integer)) { throw new WrongAttributeTypeException("authenticationMethod", "IkePeer"); }
                int intValue = ((Integer) value).intValue();
                validateAuthenticationMethod(intValue, rc);
                rc.addParameter(froProxy, new SignedIntParameter("authenticationMethod", intValue));
                rc.addAvcNotification(name, value);
            }
            else if (name.equalsIgnoreCase("ikeSaLifeTime")) {
                if (!(value instanceof Integer)) { throw new WrongAttributeTypeException("ikeSaLifeTime", "IkePeer"); }
                int intValue = ((Integer) value).intValue();
                validateIkeSaLifeTime(intValue, rc);
                rc.addParameter(froProxy, new SignedIntParameter("ikeSaLifeTime", intValue));
                rc.addAvcNotification(name, value);
            }
            else if (name.equalsIgnoreCase("childSaLifeTime")) {
                if (!(value instanceof Struct)) { throw new WrongAttributeTypeException("childSaLifeTime", "IkePeer"); }
                struct = (Struct) value;
                validateChildSaLifeTime(struct, rc);
                rc.addParameter(froProxy, StructChildSaLifeTimeImpl.toStructParameter(struct, "IkePeer", "childSaLifeTime"));
                rc.addAvcNotification(name, value);
            }
            else if (name.equalsIgnoreCase("deadPeerDetectionInterval")) {
                if (!(value instanceof Integer)) { throw new WrongAttributeTypeException("deadPeerDetectionInterval", "IkePeer"); }
                int intValue = ((Integer) value).intValue();
                validateDeadPeerDetectionInterval(intValue, rc);
                rc.addParameter(froProxy, new SignedIntParameter("deadPeerDetectionInterval", intValue));
                rc.addAvcNotification(name, value);
            }
            else if (name.equalsIgnoreCase("ownIdentity")) {
                if (!(value instanceof Struct)) { throw new WrongAttributeTypeException("ownIdentity", "IkePeer"); }
                struct = (Struct) value;
                validateOwnIdentity(struct, rc);
                rc.addParameter(froProxy, StructOwnIdentityImpl.toStructParameter(struct, "IkePeer", "ownIdentity"));
                rc.addAvcNotification(name, value);
            }
            else if (name.equalsIgnoreCase("ikeVersion")) {
                if (!(value instanceof Integer)) { throw new WrongAttributeTypeException("ikeVersion", "IkePeer"); }
                int intValue = ((Integer) value).intValue();
                validateIkeVersion(intValue, rc);
                rc.addParameter(froProxy, new SignedIntParameter("ikeVersion", intValue));
                rc.addAvcNotification(name, value);
            }
            else if (name.equalsIgnoreCase("dscp")) {
                if (!(value instanceof Integer)) { throw new WrongAttributeTypeException("dscp", "IkePeer"); }
                int intValue = ((Integer) value).intValue();
                validateDscp(intValue, rc);
                rc.addParameter(froProxy, new SignedIntParameter("dscp", intValue));
                rc.addAvcNotification(name, value);
            }
            else {
                // Read-only names such as operationalState, peerIpAddress or the pm* counters also
                // land here and raise NoSuchAttributeException.
                throw new NoSuchAttributeException(name, "IkePeer");
            }
        }
        // Runs after every entry has passed validation, so a subclass sees the complete queued
        // request and can still abort by throwing.
        onSetAttributes(rc);
        // The froId stored at creation addresses the FRO object that receives all queued
        // parameters.
        rc.sendSetRequest(froProxy, getFroId(coordinator));
        // Sent only after the set request returns normally, so an exception from the FRO request
        // emits no notifications.
        rc.sendAvcNotifications(this);
    }

    /**
     * Abstract action whose arguments arrive as one Struct; each concrete subclass implements it.
     */
    public abstract void actionInstallPreSharedKey(Struct params, Coordinator coordinator) throws MoAccessException;

    /**
     * The empty validate* methods accept any value and exist for subclasses to override; every
     * validate* method runs on both the create and the set path.
     */
    protected void validatePeerIdentity(Struct value, SetRequestContext rc) throws MoAccessException {}

    protected void validateLogging(int value, SetRequestContext rc) throws MoAccessException {
        // Accepts only values found in EnumStateVals.VALUES_ARRAY; anything else raises the
        // MoGenUtil error for logging.
        MoGenUtil.checkEnumAttribute("logging", value, EnumStateVals.VALUES_ARRAY, "IkePeer");
    }

    protected void validateAllowedTransforms(Struct[] value, SetRequestContext rc) throws MoAccessException {}

    protected void validatePeerIpAddress(String value, SetRequestContext rc) throws MoAccessException {}

    protected void validateUserLabel(String value, SetRequestContext rc) throws MoAccessException {
        // The maximum is passed before the minimum in this call.
        MoGenUtil.checkStringWithLength(value, "userLabel", USER_LABEL_MAX_LENGTH, USER_LABEL_MIN_LENGTH, "IkePeer");

    }

    protected void validateAuthenticationMethod(int value, SetRequestContext rc) throws MoAccessException {
        // Accepts only values found in EnumAuthentificationMethod.VALUES_ARRAY.
        MoGenUtil.checkEnumAttribute("authenticationMethod", value, EnumAuthentificationMethod.VALUES_ARRAY, "IkePeer");
    }

    protected void validateIkeSaLifeTime(int value, SetRequestContext rc) throws MoAccessException {
        // Range check against IKE_SA_LIFE_TIME_MIN and IKE_SA_LIFE_TIME_MAX; the same check runs
        // when a default is used at creation.
        MoGenUtil.checkIntegerAttribute("ikeSaLifeTime", value, IKE_SA_LIFE_TIME_MIN, IKE_SA_LIFE_TIME_MAX, "IkePeer");
    }

    protected void validateChildSaLifeTime(Struct value, SetRequestContext rc) throws MoAccessException {}

    protected void validateDeadPeerDetectionInterval(int value, SetRequestContext rc) throws MoAccessException {
        // Range check against DEAD_PEER_DETECTION_INTERVAL_MIN and
        // DEAD_PEER_DETECTION_INTERVAL_MAX.
        MoGenUtil.checkIntegerAttribute("deadPeerDetectionInterval", value, DEAD_PEER_DETECTION_INTERVAL_MIN, DEAD_PEER_DETECTION_INTERVAL_MAX, "IkePeer");
    }

    protected void validateOwnIdentity(Struct value, SetRequestContext rc) throws MoAccessException {}

    protected void validateIkeVersion(int value, SetRequestContext rc) throws MoAccessException {
        // Accepts only values found in EnumIkeVersion.VALUES_ARRAY.
        MoGenUtil.checkEnumAttribute("ikeVersion", value, EnumIkeVersion.VALUES_ARRAY, "IkePeer");
    }

    protected void validateDscp(int value, SetRequestContext rc) throws MoAccessException {
        // Range check against DSCP_MIN and DSCP_MAX; in the set example above, 10 is passed here
        // before being queued.
        MoGenUtil.checkIntegerAttribute("dscp", value, DSCP_MIN, DSCP_MAX, "IkePeer");
    }
}
