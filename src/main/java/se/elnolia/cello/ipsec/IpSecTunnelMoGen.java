package se.elnolia.cello.ipsec;

import java.util.HashMap;
import java.util.Map;

import se.elnolia.cello.indications.fropxy.MaoFroIndicationHandler;
import se.elnolia.cello.ipsec.mom.IkePeer;
import se.elnolia.cello.ipsec.mom.VpnInterface;
import se.elnolia.cello.managedelement.MoDataRecoveryHelper;
import se.elnolia.cello.mao.CelloMao;
import se.elnolia.cello.mao.FroInfo;
import se.elnolia.cello.mao.GetRequestContext;
import se.elnolia.cello.mao.GetRequestContextImpl;
import se.elnolia.cello.mao.MoGenUtil;
import se.elnolia.cello.mao.ParameterNames;
import se.elnolia.cello.mao.PmRequestContext;
import se.elnolia.cello.mao.PmRequestContextImpl;
import se.elnolia.cello.mao.Reservable;
import se.elnolia.cello.mao.SetRequestContext;
import se.elnolia.cello.mao.SetRequestContextImpl;
import se.elnolia.cello.maofro.framework.ArrayParameter;
import se.elnolia.cello.maofro.framework.FroProxy;
import se.elnolia.cello.maofro.framework.SignedIntParameter;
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
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.moframework.WrongAttributeTypeException;
import se.elnolia.cello.mom.commondefinitions.EnumProtocolType;
import se.elnolia.cello.transaction.Coordinator;

public abstract class IpSecTunnelMoGen extends CelloMao implements IpSecTunnelMo {

  /**
   * This list names every attribute fetched from the FRO on each read. Its entries must match the
   * parameter names that getAttributes looks up.
   */
  protected String[] ATTRIBUTES_TO_REQUEST_FROM_FRO = {"tsLocalIpAddressRanges", "tsProtocols",
      "tsRemoteIpAddressRanges", "priority", "allowedTransforms", "securityAssociations",
      "antiReplayProtection", "pfs", "saTrafficSelectorEntry", "maxIpAddress", "maxPortNumber",
      "minIpAddress", "minPortNumber", "ipInterfaceRef", "ipSecRef", "outerHostRef", "piuRef",
      "ipSecTunnelId", "configurationMethod", "ipVersion", "autoDetectIpVersion"};


  // All MO attributes that are not set for ReadOnly when creating an instance.
  protected String[] NON_READONLY_MOM_ATTRIBUTES =
      {"IpSecTunnelId", "tsLocalIpAddressRanges", "tsProtocols", "tsRemoteIpAddressRanges",
          "priority", "userLabel", "allowedTransforms", "ikePeerRef", "vpnInterfaceRef",
          "antiReplayProtection", "pfs"};

  protected FroProxy froProxy = null;

  protected MoData data;

  protected static final TagNameDictionary DICTIONARY =
      TagNameDictionaries.create(new ipi_ipsectunnel_mi());

  protected MaoFroIndicationHandler indHandler;

  // PmProxy to froId mapping used when reading PM attributes.
  Map myPmProxyFroIdMap = new HashMap(3);


  /**
   * This is the name of the persistent attribute that holds the FRO id.
   */
  protected static final String FROID = "froId";

  protected static final int MO_DATA_REVISION_LATEST = 8000;

  private void checkMandatoryAttrs(AttrList attr)
      throws AttrMissingAtCreateException, MoNotFoundException, NotHandledAttributeTypeException {
    checkMandatoryAttribute("tsLocalIpAddressRanges", attr);
    checkMandatoryAttribute("tsProtocols", attr);
    checkMandatoryAttribute("tsRemoteIpAddressRanges", attr);
    checkMandatoryAttribute("priority", attr);
    checkMandatoryRefAttribute("ikePeerRef", attr);
    checkMandatoryRefAttribute("vpnInterfaceRef", attr);
  }

  private void checkMandatoryAttribute(String attributeName, AttrList attr)
      throws AttrMissingAtCreateException, MoNotFoundException, NotHandledAttributeTypeException {
    int index = attr.indexOf(attributeName);
    // An attribute counts as missing both when its name is absent and when its value is null.
    if (index < 0 || attr.getValue(index) == null) {
      throw new AttrMissingAtCreateException(attributeName, "IpSecTunnel");
    }
  }

  private void checkMandatoryRefAttribute(String attributeName, AttrList attr)
      throws AttrMissingAtCreateException, MoNotFoundException, NotHandledAttributeTypeException {
    int index = attr.indexOf(attributeName);
    // Unlike checkMandatoryAttribute, a reference that is present but null passes this check. It
    // is then rejected later by validateIkePeerRef or validateVpnInterfaceRef with
    // ValueOutOfRangeException.
    if (index < 0) {
      throw new AttrMissingAtCreateException(attributeName, "IpSecTunnel");
    }
  }

  protected IpSecTunnelMoGen(Coordinator coordinator, ManagedObject mgdObj, String ns,
      FroProxy mgdObjProxy, InitialMaoContext ctx, AttrList attr, MaoFroIndicationHandler indHandler)
      throws MoAccessException {
    super(mgdObj, "IpSecTunnel", ns, coordinator, ctx);

    this.froProxy = mgdObjProxy;
    this.indHandler = indHandler;

    // Mandatory attributes are checked before duplicates and the allowed-name list, so a missing
    // attribute is reported first.
    checkMandatoryAttrs(attr);
    SetRequestContextImpl setRequestContext = new SetRequestContextImpl(attr, coordinator);
    setRequestContext.assertNoDuplicateAttributes("IpSecTunnel");
    // Only names in NON_READONLY_MOM_ATTRIBUTES may be given at create. Any other name makes the
    // create fail here.
    setRequestContext.assertAllowedAttributes(NON_READONLY_MOM_ATTRIBUTES, "IpSecTunnel");

    // "data" holds the attributes that are stored persistently.
    data = ctx.createMoData(getLocalDistinguishedName(), "IpSecTunnel", true, coordinator);

    data.registerPersistentAttr(new StringAttribute("userLabel", true));
    data.registerPersistentAttr(new ReferenceAttribute("ikePeerRef", false));
    data.registerPersistentAttr(new ReferenceAttribute("vpnInterfaceRef", false));

    data.setRevision(MO_DATA_REVISION_LATEST);
    // Write access on the new data is taken inside the creating transaction before any persistent
    // attribute is given a value.
    data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

    Struct[] newTsLocalIpAddressRangesValue =
        (Struct[]) MoGenUtil.checkAndGetAttributeType("tsLocalIpAddressRanges", attr,
            structArrayClass == null
                ? (structArrayClass = loadClass("[Lse.elnolia.cello.moframework.Struct;"))
                : structArrayClass,
            "IpSecTunnel");

    validateTsLocalIpAddressRanges(newTsLocalIpAddressRangesValue, setRequestContext);
    setRequestContext.addParameter(froProxy, StructTsIpAddressRangeImpl.toArrayParameter(
        newTsLocalIpAddressRangesValue, "IpSecTunnel", "tsLocalIpAddressRanges", TS_LOCAL_IP_ADDRESS_RANGES_SEQ_MAX_LENGTH));

    int[] newTsProtocolsValue = (int[]) MoGenUtil.checkAndGetAttributeType("tsProtocols", attr,
        intArrayClass == null ? (intArrayClass = loadClass("[I")) : intArrayClass, "IpSecTunnel");

    validateTsProtocols(newTsProtocolsValue, setRequestContext);
    ArrayParameter newTsProtocolsValueParam = null;
    // A null array is passed on as a null parameter instead of an empty ArrayParameter.
    if (newTsProtocolsValue != null) {
      newTsProtocolsValueParam = new ArrayParameter("tsProtocols");
      for (int i = 0; i < newTsProtocolsValue.length; i++) {
        newTsProtocolsValueParam.add(
            new SignedIntParameter("tsProtocols_member", newTsProtocolsValue[i]));
      }
    }
    setRequestContext.addParameter(froProxy, newTsProtocolsValueParam);

    Struct[] newTsRemoteIpAddressRangesValue =
        (Struct[]) MoGenUtil.checkAndGetAttributeType("tsRemoteIpAddressRanges", attr,
            structArrayClass == null
                ? (structArrayClass = loadClass("[Lse.elnolia.cello.moframework.Struct;"))
                : structArrayClass,
            "IpSecTunnel");

    validateTsRemoteIpAddressRanges(newTsRemoteIpAddressRangesValue, setRequestContext);
    // The subclass decides how the remote ranges are added to the request.
    handleSetTsRemoteIpAddressRanges(newTsRemoteIpAddressRangesValue, setRequestContext);

    Integer newPriorityValue = (Integer) MoGenUtil.checkAndGetAttributeType("priority", attr,
        integerClass == null ? (integerClass = loadClass("java.lang.Integer")) : integerClass,
        "IpSecTunnel");

    // priority is mandatory, so the value is never null when it is unboxed here.
    validatePriority(newPriorityValue.intValue(), setRequestContext);
    setRequestContext.addParameter(froProxy,
        new SignedIntParameter("priority", newPriorityValue.intValue()));

    String newUserLabelValue = (String) MoGenUtil.checkAndGetAttributeType("userLabel", attr,
        stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass,
        "IpSecTunnel");
    // An omitted userLabel is stored as an empty string, so a restored MO never holds null for it.
    if (newUserLabelValue == null) {
      newUserLabelValue = "";
    }

    validateUserLabel(newUserLabelValue, setRequestContext);
    // The dataAccess object is only persistent, this implies that the set is done without
    // notifications to the user.
    StringAttribute attrObj = (StringAttribute) data.getAttribute("userLabel");
    attrObj.setValue(newUserLabelValue);

    Struct[] newAllowedTransformsValue = (Struct[]) MoGenUtil
        .checkAndGetAttributeType("allowedTransforms", attr,
            structArrayClass == null
                ? (structArrayClass = loadClass("[Lse.elnolia.cello.moframework.Struct;"))
                : structArrayClass,
            "IpSecTunnel");

    // When allowedTransforms is not given, ALLOWED_TRANSFORMS_DEFAULT is validated and used in its
    // place.
    if (newAllowedTransformsValue == null) {
      newAllowedTransformsValue = ALLOWED_TRANSFORMS_DEFAULT;
    }

    validateAllowedTransforms(newAllowedTransformsValue, setRequestContext);
    handleSetAllowedTransforms(newAllowedTransformsValue, setRequestContext);

    ManagedObject newIkePeerRefValue =
        (ManagedObject) MoGenUtil.checkAndGetAttributeType("ikePeerRef", attr,
            managedObjectClass == null
                ? (managedObjectClass =
                    loadClass("se.elnolia.cello.moframework.ManagedObject"))
                : managedObjectClass,
            "IpSecTunnel");

    validateIkePeerRef(newIkePeerRefValue, setRequestContext);
    // The FRO id for the reference stays 0 when the object does not implement FroInfo.
    int newIkePeerRefValueFrId = 0;
    if (newIkePeerRefValue != null && newIkePeerRefValue instanceof FroInfo) {
      newIkePeerRefValueFrId = ((FroInfo) newIkePeerRefValue).getFroId(coordinator);
    }
    setRequestContext
        .addParameter(froProxy, new SignedIntParameter("ikePeerRef", newIkePeerRefValueFrId));
    // The dataAccess object is only persistent, this implies that the set is done without
    // notifications to the user.
    ReferenceAttribute refAttrObj = (ReferenceAttribute) data.getAttribute("ikePeerRef");
    refAttrObj.setValue(newIkePeerRefValue);

    ManagedObject newVpnInterfaceRefValue =
        (ManagedObject) MoGenUtil.checkAndGetAttributeType("vpnInterfaceRef", attr,
            managedObjectClass == null
                ? (managedObjectClass =
                    loadClass("se.elnolia.cello.moframework.ManagedObject"))
                : managedObjectClass,
            "IpSecTunnel");

    validateVpnInterfaceRef(newVpnInterfaceRefValue, setRequestContext);
    int newVpnInterfaceRefValueFrId = 0;
    if (newVpnInterfaceRefValue != null && newVpnInterfaceRefValue instanceof FroInfo) {
      newVpnInterfaceRefValueFrId = ((FroInfo) newVpnInterfaceRefValue).getFroId(coordinator);
    }
    setRequestContext.addParameter(froProxy,
        new SignedIntParameter("vpnInterfaceRef", newVpnInterfaceRefValueFrId));
    // The dataAccess object is only persistent, this implies that the set is done without
    // notifications to the user.
    ReferenceAttribute attrObj1 = (ReferenceAttribute) data.getAttribute("vpnInterfaceRef");
    attrObj1.setValue(newVpnInterfaceRefValue);

    Boolean newAntiReplayProtectionValue =
        (Boolean) MoGenUtil.checkAndGetAttributeType("antiReplayProtection", attr,
            booleanClass == null ? (booleanClass = loadClass("java.lang.Boolean")) : booleanClass,
            "IpSecTunnel");

    // antiReplayProtection defaults to true when it is omitted at create.
    boolean newAntiReplayProtectionValueDefaultSet = true;
    if (newAntiReplayProtectionValue != null) {
      newAntiReplayProtectionValueDefaultSet = newAntiReplayProtectionValue.booleanValue();
    }
    validateAntiReplayProtection(newAntiReplayProtectionValueDefaultSet, setRequestContext);
    setRequestContext.addParameter(froProxy, new SignedIntParameter("antiReplayProtection",
        newAntiReplayProtectionValueDefaultSet));

    Boolean newPfsValue = (Boolean) MoGenUtil.checkAndGetAttributeType("pfs", attr,
        booleanClass == null ? (booleanClass = loadClass("java.lang.Boolean")) : booleanClass,
        "IpSecTunnel");

    // pfs defaults to false when it is omitted at create.
    boolean newPfsValueDefaultSet = false;
    if (newPfsValue != null) {
      newPfsValueDefaultSet = newPfsValue.booleanValue();
    }
    validatePfs(newPfsValueDefaultSet, setRequestContext);
    setRequestContext
        .addParameter(froProxy, new SignedIntParameter("pfs", newPfsValueDefaultSet));

    // Subclasses can add to or inspect the request here, after every attribute has been validated
    // and added.
    onCreate(setRequestContext);

    // The references are reserved after onCreate and before the create request is sent. If
    // onCreate throws, nothing has been reserved. delete releases these same two references.
    if (newIkePeerRefValue instanceof Reservable) {
      Reservable r = (Reservable) newIkePeerRefValue;
      r.reserve(this, coordinator);
    }

    if (newVpnInterfaceRefValue instanceof Reservable) {
      Reservable r = (Reservable) newVpnInterfaceRefValue;
      r.reserve(this, coordinator);
    }
    // If this point is reached, all has gone well and the create request can be sent to FRO

    int froId = setRequestContext.sendCreateRequest(froProxy).getFroId();

    // Storing the FRO id persistently is what lets the existing-MO constructor and getFroId find
    // the FRO object again. The recovery constructor asserts that this attribute is present.
    data.registerPersistentAttr(new IntegerAttribute(FROID, false, froId));

    // Notifications are keyed on the FRO id, so registration can only happen once that id is
    // known. delete deregisters with the same id.
    indHandler.registerForNotifications(coordinator, this, froId);
  }

  // Constructor for existing MO
  public IpSecTunnelMoGen(MoData data, InitialMaoContext ctx, FroProxy mgdObjProxy,
      MaoFroIndicationHandler indHandler) throws MoNameAlreadyTakenException {
    super(data.getLocalDistinguishedName(), ctx);
    this.froProxy = mgdObjProxy;
    this.data = data;

    // The helper works on the data that was just assigned, so this.data must be set first.
    MoDataRecoveryHelper helper = new MoDataRecoveryHelper(this.data, this);

    // These checks run before the restored data is used, so an MoData with another revision, or
    // without one of these attributes, is rejected before notifications are registered.
    helper.assertMoDataRevision(MO_DATA_REVISION_LATEST);
    helper.assertAttribute(FROID);
    helper.assertAttribute("userLabel");
    helper.assertAttribute("ikePeerRef");
    helper.assertAttribute("vpnInterfaceRef");

    this.indHandler = indHandler;

    // A restored MO has no transaction here, so both the registration and the FRO id read pass a
    // null coordinator.
    indHandler.registerForNotifications(null, this,
        ((IntegerAttribute) this.data.getAttribute(FROID)).getValue(null));
  }

  protected abstract Object handleGetTsRemoteIpAddressRanges(GetRequestContext getReqContext)
      throws MoAccessException;

  protected abstract void handleSetTsRemoteIpAddressRanges(Struct[] tsRemoteIpAddressRanges,
      SetRequestContext setReqContext) throws MoAccessException;

  protected abstract Object handleGetAllowedTransforms(GetRequestContext getReqContext)
      throws MoAccessException;

  protected abstract void handleSetAllowedTransforms(Struct[] allowedTransforms,
      SetRequestContext setReqContext) throws MoAccessException;

  protected abstract Object handleGetSecurityAssociations(GetRequestContext getReqContext)
      throws MoAccessException;

  protected abstract void handleSetSecurityAssociations(Struct[] securityAssociations,
      SetRequestContext setReqContext) throws MoAccessException;

  protected void onCreate(SetRequestContext setRequestContext) throws MoAccessException {}

  protected void onSetAttributes(SetRequestContext setRequestContext) throws MoAccessException {}

  protected void onGetAttributes(final GetRequestContext getRequestContext)
      throws MoAccessException {}

  protected Object onGetAttributes(final GetRequestContext getRequestContext,
      final String attributeName, final Object originalValue) throws MoAccessException {
    return originalValue;
  }

  protected void onDelete(Coordinator coordinator) throws MoAccessException {}

  /**
   * Deletes the IpSecTunnel
   * 
   * @param coordinator The Coordinator object calling this.
   * 
   * @throws MoAccessException if unable to delete the IpSecTunnel
   */
  public void delete(Coordinator coordinator) throws MoAccessException {
    // Write access is taken before any step that changes state, so the whole delete runs inside
    // the transaction.
    data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

    onDelete(coordinator);

    Object reservableObject = null;


    // The references are read while the MO and its data still exist, and each one is released if
    // it was reserved at create.
    reservableObject = getIkePeerRef(coordinator);
    if (reservableObject != null && reservableObject instanceof Reservable) {
      ((Reservable) reservableObject).release(this, coordinator);
    }


    reservableObject = getVpnInterfaceRef(coordinator);
    if (reservableObject != null && reservableObject instanceof Reservable) {
      ((Reservable) reservableObject).release(this, coordinator);
    }

    // getFroId reads from data, so data.delete has to stay last. Moving it earlier would leave no
    // FRO id for these calls.
    froProxy.delete(coordinator, getFroId(coordinator), null);

    indHandler.deregisterForNotifications(coordinator, getFroId(coordinator));

    // The framework registration is removed only after the FRO object and the notification
    // registration are gone.
    super.delete(coordinator);

    data.delete(coordinator);
  }

  /**
   * Get the pmOutDiscSeqOw attribute
   * 
   * @return The requested int attribute
   * 
   * @throws MoAccessException if unable to get the pmOutDiscSeqOw attribute
   */
  public int getPmOutDiscSeqOw(Coordinator coordinator) throws MoAccessException {
    return ((Integer) this.getAttribute("pmOutDiscSeqOw", coordinator)).intValue();
  }

  /**
   * Set the tsLocalIpAddressRanges attribute
   * 
   * @param tsLocalIpAddressRangesValue the new value to set
   * 
   * @throws MoAccessException if unable to set the tsLocalIpAddressRanges attribute
   */
  public void setTsLocalIpAddressRanges(Struct[] tsLocalIpAddressRangesValue,
      Coordinator coordinator) throws MoAccessException {
    this.setAttribute("tsLocalIpAddressRanges", tsLocalIpAddressRangesValue, coordinator);
  }

  /**
   * Get the tsLocalIpAddressRanges attribute
   * 
   * @return The requested Struct[] attribute
   * 
   * @throws MoAccessException if unable to get the tsLocalIpAddressRanges attribute
   */
  public Struct[] getTsLocalIpAddressRanges(Coordinator coordinator) throws MoAccessException {
    return ((Struct[]) this.getAttribute("tsLocalIpAddressRanges", coordinator));
  }

  /**
   * Set the tsProtocols attribute
   * 
   * @param tsProtocolsValue the new value to set
   * 
   * @throws MoAccessException if unable to set the tsProtocols attribute
   */
  public void setTsProtocols(int[] tsProtocolsValue, Coordinator coordinator)
      throws MoAccessException {
    this.setAttribute("tsProtocols", tsProtocolsValue, coordinator);
  }

  /**
   * Get the tsProtocols attribute
   * 
   * @return The requested int[] attribute
   * 
   * @throws MoAccessException if unable to get the tsProtocols attribute
   */
  public int[] getTsProtocols(Coordinator coordinator) throws MoAccessException {
    return ((int[]) this.getAttribute("tsProtocols", coordinator));
  }

  /**
   * Set the tsRemoteIpAddressRanges attribute
   * 
   * @param tsRemoteIpAddressRangesValue the new value to set
   * 
   * @throws MoAccessException if unable to set the tsRemoteIpAddressRanges attribute
   */
  public void setTsRemoteIpAddressRanges(Struct[] tsRemoteIpAddressRangesValue,
      Coordinator coordinator) throws MoAccessException {
    this.setAttribute("tsRemoteIpAddressRanges", tsRemoteIpAddressRangesValue, coordinator);
  }

  /**
   * Get the tsRemoteIpAddressRanges attribute
   * 
   * @return The requested Struct[] attribute
   * 
   * @throws MoAccessException if unable to get the tsRemoteIpAddressRanges attribute
   */
  public Struct[] getTsRemoteIpAddressRanges(Coordinator coordinator) throws MoAccessException {
    return ((Struct[]) this.getAttribute("tsRemoteIpAddressRanges", coordinator));
  }

  /**
   * Get the priority attribute
   * 
   * @return The requested int attribute
   * 
   * @throws MoAccessException if unable to get the priority attribute
   */
  public int getPriority(Coordinator coordinator) throws MoAccessException {
    return ((Integer) this.getAttribute("priority", coordinator)).intValue();
  }


  /**
   * Get the pmOutPkt attribute
   * 
   * @return The requested int attribute
   * 
   * @throws MoAccessException if unable to get the pmOutPkt attribute
   */
  public int getPmOutPkt(Coordinator coordinator) throws MoAccessException {
    return ((Integer) this.getAttribute("pmOutPkt", coordinator)).intValue();
  }

  /**
   * Get the pmInPkt attribute
   * 
   * @return The requested int attribute
   * 
   * @throws MoAccessException if unable to get the pmInPkt attribute
   */
  public int getPmInPkt(Coordinator coordinator) throws MoAccessException {
    return ((Integer) this.getAttribute("pmInPkt", coordinator)).intValue();
  }

  /**
   * Get the pmOutEspData attribute
   * 
   * @return The requested int attribute
   * 
   * @throws MoAccessException if unable to get the pmOutEspData attribute
   */
  public int getPmOutEspData(Coordinator coordinator) throws MoAccessException {
    return ((Integer) this.getAttribute("pmOutEspData", coordinator)).intValue();
  }

  /**
   * Get the pmInEspData attribute
   * 
   * @return The requested int attribute
   * 
   * @throws MoAccessException if unable to get the pmInEspData attribute
   */
  public int getPmInEspData(Coordinator coordinator) throws MoAccessException {
    return ((Integer) this.getAttribute("pmInEspData", coordinator)).intValue();
  }

  /**
   * Get the pmInDiscNoSa attribute
   * 
   * @return The requested int attribute
   * 
   * @throws MoAccessException if unable to get the pmInDiscNoSa attribute
   */
  public int getPmInDiscNoSa(Coordinator coordinator) throws MoAccessException {
    return ((Integer) this.getAttribute("pmInDiscNoSa", coordinator)).intValue();
  }

  /**
   * Get the pmInDiscAReFail attribute
   * 
   * @return The requested int attribute
   * 
   * @throws MoAccessException if unable to get the pmInDiscAReFail attribute
   */
  public int getPmInDiscAReFail(Coordinator coordinator) throws MoAccessException {
    return ((Integer) this.getAttribute("pmInDiscAReFail", coordinator)).intValue();
  }

  /**
   * Get the pmInDiscIntCh attribute
   * 
   * @return The requested int attribute
   * 
   * @throws MoAccessException if unable to get the pmInDiscIntCh attribute
   */
  public int getPmInDiscIntCh(Coordinator coordinator) throws MoAccessException {
    return ((Integer) this.getAttribute("pmInDiscIntCh", coordinator)).intValue();
  }


  /**
   * Get the pmInDiscDec attribute
   * 
   * @return The requested int attribute
   * 
   * @throws MoAccessException if unable to get the pmInDiscDec attribute
   */
  public int getPmInDiscDec(Coordinator coordinator) throws MoAccessException {
    return ((Integer) this.getAttribute("pmInDiscDec", coordinator)).intValue();
  }

  /**
   * Get the pmOutDiscNoSa attribute
   * 
   * @return The requested int attribute
   * 
   * @throws MoAccessException if unable to get the pmOutDiscNoSa attribute
   */
  public int getPmOutDiscNoSa(Coordinator coordinator) throws MoAccessException {
    return ((Integer) this.getAttribute("pmOutDiscNoSa", coordinator)).intValue();
  }

  /**
   * Set the userLabel attribute
   * 
   * @param userLabelValue the new value to set
   * 
   * @throws MoAccessException if unable to set the userLabel attribute
   */
  public void setUserLabel(String userLabelValue, Coordinator coordinator)
      throws MoAccessException {
    this.setAttribute("userLabel", userLabelValue, coordinator);
  }

  /**
   * Get the userLabel attribute
   * 
   * @return The requested String attribute
   * 
   * @throws MoAccessException if unable to get the userLabel attribute
   */
  public String getUserLabel(Coordinator coordinator) throws MoAccessException {
    return ((String) this.getAttribute("userLabel", coordinator));
  }

  /**
   * Set the allowedTransforms attribute
   * 
   * @param allowedTransformsValue the new value to set
   * 
   * @throws MoAccessException if unable to set the allowedTransforms attribute
   */
  public void setAllowedTransforms(Struct[] allowedTransformsValue, Coordinator coordinator)
      throws MoAccessException {
    this.setAttribute("allowedTransforms", allowedTransformsValue, coordinator);
  }

  /**
   * Get the allowedTransforms attribute
   * 
   * @return The requested Struct[] attribute
   * 
   * @throws MoAccessException if unable to get the allowedTransforms attribute
   */
  public Struct[] getAllowedTransforms(Coordinator coordinator) throws MoAccessException {
    return ((Struct[]) this.getAttribute("allowedTransforms", coordinator));
  }


  /**
   * Get the securityAssociations attribute
   * 
   * @return The requested Struct[] attribute
   * 
   * @throws MoAccessException if unable to get the securityAssociations attribute
   */
  public Struct[] getSecurityAssociations(Coordinator coordinator) throws MoAccessException {
    return ((Struct[]) this.getAttribute("securityAssociations", coordinator));
  }

  /**
   * Get the ikePeerRef attribute
   * 
   * @return The requested ManagedObject reference
   * 
   * @throws MoAccessException if unable to get the ikePeerRef attribute
   */
  public ManagedObject getIkePeerRef(Coordinator coordinator) throws MoAccessException {
    return ((ManagedObject) this.getAttribute("ikePeerRef", coordinator));
  }

  /**
   * Get the vpnInterfaceRef attribute
   * 
   * @return The requested ManagedObject reference
   * 
   * @throws MoAccessException if unable to get the vpnInterfaceRef attribute
   */
  public ManagedObject getVpnInterfaceRef(Coordinator coordinator) throws MoAccessException {
    return ((ManagedObject) this.getAttribute("vpnInterfaceRef", coordinator));
  }

  /**
   * Set the antiReplayProtection attribute
   * 
   * @param antiReplayProtectionValue the new value to set
   * 
   * @throws MoAccessException if unable to set the antiReplayProtection attribute
   */
  public void setAntiReplayProtection(boolean antiReplayProtectionValue, Coordinator coordinator)
      throws MoAccessException {
    this.setAttribute("antiReplayProtection", Boolean.valueOf(antiReplayProtectionValue),
        coordinator);
  }

  /**
   * Get the antiReplayProtection attribute
   * 
   * @return The requested boolean attribute
   * 
   * @throws MoAccessException if unable to get the antiReplayProtection attribute
   */
  public boolean getAntiReplayProtection(Coordinator coordinator) throws MoAccessException {
    return (((Boolean) this.getAttribute("antiReplayProtection", coordinator)).booleanValue());
  }

  /**
   * Set the pfs attribute
   * 
   * @param pfsValue the new value to set
   * 
   * @throws MoAccessException if unable to set the pfs attribute
   */
  public void setPfs(boolean pfsValue, Coordinator coordinator) throws MoAccessException {
    this.setAttribute("pfs", Boolean.valueOf(pfsValue), coordinator);
  }

  /**
   * Get the pfs attribute
   * 
   * @return The requested boolean attribute
   * 
   * @throws MoAccessException if unable to get the pfs attribute
   */
  public boolean getPfs(Coordinator coordinator) throws MoAccessException {
    return (((Boolean) this.getAttribute("pfs", coordinator)).booleanValue());
  }

  /**
   * Gets the type of the Managed Object.
   * 
   * @return The type
   */
  public String getType() {
    return "IpSecTunnel";
  }

  /**
   * Read access is taken first, because the id is read from the persistent data.
   */
  public int getFroId(Coordinator coordinator) throws MoAccessException {
    data.handleTransaction(coordinator, MoData.READ_ACCESS);
    return ((IntegerAttribute) data.getAttribute(FROID)).getValue(coordinator);
  }

  /**
   * Gets a single attribute for a specific getId.
   * 
   * @param attrName The attribute name
   * @param coordinator The Coordinator object calling this method.
   * 
   * @return The requested attribute
   * 
   * @throws MoAccessException if unable to get the requested attribute
   * @throws NoSuchAttributeException if no such attribute can be found
   */
  public Object getAttribute(String attrName, Coordinator coordinator)
      throws MoAccessException, NoSuchAttributeException {
    // A single read goes through the same path as a multi-attribute read, including the full FRO
    // request and the subclass hooks.
    return getAttributes(new String[] {attrName}, coordinator)[0];
  }

  /**
   * Gets multiple attributes for a specific getId.
   * 
   * @param attrNames The attribute names
   * @param coordinator The Coordinator object calling this method.
   * 
   * @return An Object array with the attribute values corresponding to the names
   * 
   * @throws MoAccessException if unable to get any of the requested attributes
   */
  public Object[] getAttributes(String[] attrNames, Coordinator coordinator)
      throws MoAccessException {
    // All FRO-backed attributes in ATTRIBUTES_TO_REQUEST_FROM_FRO are read in one request per
    // call, even when only one name is asked for.
    data.handleTransaction(coordinator, MoData.READ_ACCESS);

    GetRequestContextImpl getRequestContext =
        new GetRequestContextImpl(attrNames, coordinator);
    // Subclasses can add parameter names to the request through addParameterNames before the FRO
    // read.
    addParameterNames(getRequestContext.getParameterNames());


    getRequestContext.readAttributesFromProxy(froProxy, getFroId(coordinator),
        ATTRIBUTES_TO_REQUEST_FROM_FRO);

    Object[] returnVals = new Object[attrNames.length];
    PmRequestContext pmRequestContext =
        new PmRequestContextImpl(this, myPmProxyFroIdMap, coordinator);

    for (int i = 0; i < attrNames.length; i++) {
      // The naming attribute value is taken from the superclass.
      if (attrNames[i].equalsIgnoreCase(getType() + "Id")) {
        returnVals[i] = super.getNamingAttributeValue();
      } else
        if (attrNames[i].equalsIgnoreCase("pmOutDiscSeqOw")) {
          returnVals[i] = pmRequestContext.getPmAttribute("pmOutDiscSeqOw", INTEGER_PM_TYPE);
        } else if (attrNames[i].equalsIgnoreCase("tsLocalIpAddressRanges")) {
          ArrayParameter param =
              (ArrayParameter) getRequestContext.getParameter("tsLocalIpAddressRanges");

          // A parameter the FRO did not return is reported as a failed FRO request, not as a null
          // value.
          if (param == null) {
            throw new FroRequestFailedException("IpSecTunnel",
                "Missing parameter from FRO: tsLocalIpAddressRanges", "getAttributes", -1);
          }

          returnVals[i] = StructTsIpAddressRangeImpl.toStructArray(param);
        } else if (attrNames[i].equalsIgnoreCase("tsProtocols")) {
          SignedIntParameter tmp;

          ArrayParameter param = (ArrayParameter) getRequestContext.getParameter("tsProtocols");

          if (param == null) {
            throw new FroRequestFailedException("IpSecTunnel",
                "Missing parameter from FRO: tsProtocols", "getAttributes", -1);
          }

          // The result array is sized from the FRO reply, so an empty reply gives an empty int
          // array.
          int[] retArray = new int[param.size()];

          for (int j = 0; j < param.size(); j++) {
            tmp = (SignedIntParameter) param.get(j);
            retArray[j] = tmp.getValue();
          }

          returnVals[i] = retArray;
        } else if (attrNames[i].equalsIgnoreCase("tsRemoteIpAddressRanges")) {
          returnVals[i] = handleGetTsRemoteIpAddressRanges(getRequestContext);
        } else if (attrNames[i].equalsIgnoreCase("priority")) {
          SignedIntParameter tmp;
          Integer ret = null;

          tmp = (SignedIntParameter) getRequestContext.getParameter("priority");

          if (tmp == null) {
            throw new FroRequestFailedException("IpSecTunnel",
                "Missing parameter from FRO: priority", "getAttributes", -1);
          }

          ret = new Integer(tmp.getValue());

          returnVals[i] = ret;
        } else if (attrNames[i].equalsIgnoreCase("pmOutPkt")) {
          returnVals[i] = pmRequestContext.getPmAttribute("pmOutPkt", INTEGER_PM_TYPE);
        } else if (attrNames[i].equalsIgnoreCase("pmInPkt")) {
          returnVals[i] = pmRequestContext.getPmAttribute("pmInPkt", INTEGER_PM_TYPE);
        } else if (attrNames[i].equalsIgnoreCase("pmOutEspData")) {
          returnVals[i] = pmRequestContext.getPmAttribute("pmOutEspData", INTEGER_PM_TYPE);
        } else if (attrNames[i].equalsIgnoreCase("pmInEspData")) {
          returnVals[i] = pmRequestContext.getPmAttribute("pmInEspData", INTEGER_PM_TYPE);
        } else if (attrNames[i].equalsIgnoreCase("pmInDiscNoSa")) {
          returnVals[i] = pmRequestContext.getPmAttribute("pmInDiscNoSa", INTEGER_PM_TYPE);
        } else if (attrNames[i].equalsIgnoreCase("pmInDiscAReFail")) {
          returnVals[i] = pmRequestContext.getPmAttribute("pmInDiscAReFail", INTEGER_PM_TYPE);
        } else if (attrNames[i].equalsIgnoreCase("pmInDiscIntCh")) {
          returnVals[i] = pmRequestContext.getPmAttribute("pmInDiscIntCh", INTEGER_PM_TYPE);
        } else if (attrNames[i].equalsIgnoreCase("pmInDiscDec")) {
          returnVals[i] = pmRequestContext.getPmAttribute("pmInDiscDec", INTEGER_PM_TYPE);
        } else if (attrNames[i].equalsIgnoreCase("pmOutDiscNoSa")) {
          returnVals[i] = pmRequestContext.getPmAttribute("pmOutDiscNoSa", INTEGER_PM_TYPE);
        } else if (attrNames[i].equalsIgnoreCase("userLabel")) {
          // userLabel and the two references are served from the persistent data without going
          // through the FRO.
          StringAttribute dataAttr = (StringAttribute) data.getAttribute("userLabel");
          returnVals[i] = dataAttr.getValue(coordinator);
        } else if (attrNames[i].equalsIgnoreCase("allowedTransforms")) {
          returnVals[i] = handleGetAllowedTransforms(getRequestContext);
        } else if (attrNames[i].equalsIgnoreCase("securityAssociations")) {
          returnVals[i] = handleGetSecurityAssociations(getRequestContext);
        } else if (attrNames[i].equalsIgnoreCase("ikePeerRef")) {
          ReferenceAttribute dataAttr = (ReferenceAttribute) data.getAttribute("ikePeerRef");
          returnVals[i] = dataAttr.getValue(coordinator);
        } else if (attrNames[i].equalsIgnoreCase("vpnInterfaceRef")) {
          ReferenceAttribute dataAttr = (ReferenceAttribute) data.getAttribute("vpnInterfaceRef");
          returnVals[i] = dataAttr.getValue(coordinator);
        } else if (attrNames[i].equalsIgnoreCase("antiReplayProtection")) {
          SignedIntParameter tmp;
          Boolean ret = null;

          tmp = (SignedIntParameter) getRequestContext.getParameter("antiReplayProtection");

          if (tmp == null) {
            throw new FroRequestFailedException("IpSecTunnel",
                "Missing parameter from FRO: antiReplayProtection", "getAttributes", -1);
          }

          // Booleans travel to and from the FRO as SignedIntParameter values.
          ret = Boolean.valueOf(tmp.getBoolean());

          returnVals[i] = ret;
        } else if (attrNames[i].equalsIgnoreCase("pfs")) {
          SignedIntParameter tmp;
          Boolean ret = null;

          tmp = (SignedIntParameter) getRequestContext.getParameter("pfs");

          if (tmp == null) {
            throw new FroRequestFailedException("IpSecTunnel",
                "Missing parameter from FRO: pfs", "getAttributes", -1);
          }

          ret = Boolean.valueOf(tmp.getBoolean());

          returnVals[i] = ret;
        } else {
          // Attributes not in the model are handled by CelloMao.
          returnVals[i] = super.getAttribute(attrNames[i], coordinator);
        }
      // Lets subclasses adjust each returned value.
      returnVals[i] = onGetAttributes(getRequestContext, attrNames[i], returnVals[i]);
    }
    // Hook for subclasses once all requested attributes have been read.
    onGetAttributes(getRequestContext);
    return returnVals;
  }

  public void addParameterNames(ParameterNames list) {}


  /**
   * Set a single attribute for a specific setId.
   * 
   * @param attrName The attribute name
   * @param attrValue The attribute value
   * @param coordinator The Coordinator object calling this method.
   * 
   * @throws MoAccessException if unable to set the requested attribute
   */
  public void setAttribute(String attrName, Object attrValue, Coordinator coordinator)
      throws MoAccessException {
    this.setAttributes(new String[] {attrName}, new Object[] {attrValue}, coordinator);
  }

  /**
   * Sets multiple attributes for a specific setId.
   * 
   * @param attrNames The attribute names
   * @param attrValues The attribute values
   * @param coordinator The Coordinator object calling this method.
   * 
   * @throws MoAccessException if unable to set the requested attribute
   */
  public void setAttributes(String[] attrNames, Object[] attrValues, Coordinator coordinator)
      throws MoAccessException {
    // The write access lock is taken before any value is validated or stored.
    data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

    SetRequestContextImpl setRequestContext =
        new SetRequestContextImpl(attrNames, attrValues, coordinator);

    // Duplicate names are rejected before any attribute is processed.
    setRequestContext.assertNoDuplicateAttributes("IpSecTunnel");

    // Names are matched case-insensitively. priority, the references and the PM counters cannot be
    // set here: they fall through to NoSuchAttributeException.
    for (int i = 0; i < attrNames.length; i++) {
      String name = attrNames[i];
      Object attrValue = attrValues[i];
      if (name.equalsIgnoreCase("tsLocalIpAddressRanges")) {
        // A null value fails this instanceof test, so null is reported as the wrong type.
        if (attrValue instanceof Struct[]) {
          Struct[] tsLocalIpAddressRangesValue = (Struct[]) attrValue;

          validateTsLocalIpAddressRanges(tsLocalIpAddressRangesValue, setRequestContext);
          setRequestContext.addParameter(froProxy, StructTsIpAddressRangeImpl
              .toArrayParameter(tsLocalIpAddressRangesValue, "IpSecTunnel",
                  "tsLocalIpAddressRanges", TS_LOCAL_IP_ADDRESS_RANGES_SEQ_MAX_LENGTH));
          setRequestContext.addAvcNotification(name, attrValue);
        } else {
          throw new WrongAttributeTypeException("tsLocalIpAddressRanges", "IpSecTunnel");
        }
      } else if (name.equalsIgnoreCase("tsProtocols")) {
        if (attrValue instanceof int[]) {
          int[] tsProtocolsValue = (int[]) attrValue;

          validateTsProtocols(tsProtocolsValue, setRequestContext);
          ArrayParameter tsProtocolsValueParam = null;
          if (tsProtocolsValue != null) {
            tsProtocolsValueParam = new ArrayParameter("tsProtocols");
            for (int i1 = 0; i1 < tsProtocolsValue.length; i1++) {
              tsProtocolsValueParam.add(
                  new SignedIntParameter("tsProtocols_member", tsProtocolsValue[i1]));
            }
          }
          setRequestContext.addParameter(froProxy, tsProtocolsValueParam);
          setRequestContext.addAvcNotification(name, attrValue);
        } else {
          throw new WrongAttributeTypeException("tsProtocols", "IpSecTunnel");
        }
      } else if (name.equalsIgnoreCase("tsRemoteIpAddressRanges")) {
        if (attrValue instanceof Struct[]) {
          Struct[] tsRemoteIpAddressRangesValue = (Struct[]) attrValue;

          validateTsRemoteIpAddressRanges(tsRemoteIpAddressRangesValue, setRequestContext);

          // No AVC notification is added here for this attribute.
          handleSetTsRemoteIpAddressRanges(tsRemoteIpAddressRangesValue, setRequestContext);

        } else {
          throw new WrongAttributeTypeException("tsRemoteIpAddressRanges", "IpSecTunnel");
        }
      } else if (name.equalsIgnoreCase("userLabel")) {
        if (attrValue instanceof String) {
          String userLabelValue = (String) attrValue;

          validateUserLabel(userLabelValue, setRequestContext);
          // the dataAccess object is persistent only, that implies that the set is
          // non-notifying to the user.
          StringAttribute dataAttr = (StringAttribute) data.getAttribute("userLabel");
          // userLabel is written straight to the data and gets no AVC notification from this
          // method.
          dataAttr.setValue(userLabelValue);

        } else {
          throw new WrongAttributeTypeException("userLabel", "IpSecTunnel");
        }
      } else if (name.equalsIgnoreCase("allowedTransforms")) {
        if (attrValue instanceof Struct[]) {
          Struct[] allowedTransformsValue = (Struct[]) attrValue;

          validateAllowedTransforms(allowedTransformsValue, setRequestContext);

          handleSetAllowedTransforms(allowedTransformsValue, setRequestContext);

        } else {
          throw new WrongAttributeTypeException("allowedTransforms", "IpSecTunnel");
        }
      } else if (name.equalsIgnoreCase("antiReplayProtection")) {
        if (attrValue instanceof Boolean) {
          boolean antiReplayProtectionValue = ((Boolean) attrValue).booleanValue();

          validateAntiReplayProtection(antiReplayProtectionValue, setRequestContext);
          setRequestContext
              .addParameter(froProxy, new SignedIntParameter("antiReplayProtection",
                  antiReplayProtectionValue));
          setRequestContext.addAvcNotification(name, attrValue);
        } else {
          throw new WrongAttributeTypeException("antiReplayProtection", "IpSecTunnel");
        }
      } else if (name.equalsIgnoreCase("pfs")) {
        if (attrValue instanceof Boolean) {
          boolean pfsValue = ((Boolean) attrValue).booleanValue();

          validatePfs(pfsValue, setRequestContext);
          setRequestContext.addParameter(froProxy, new SignedIntParameter("pfs", pfsValue));
          setRequestContext.addAvcNotification(name, attrValue);
        } else {
          throw new WrongAttributeTypeException("pfs", "IpSecTunnel");
        }
      } else {
        throw new NoSuchAttributeException(name, "IpSecTunnel");
      }
    } // for loop

    // Hook for subclasses before the request is sent to FRO.
    onSetAttributes(setRequestContext);

    // The FRO request is sent only after every attribute in the call has been validated. AVC
    // notifications follow only if the send returns normally.
    setRequestContext.sendSetRequest(froProxy, getFroId(coordinator));
    setRequestContext.sendAvcNotifications(this);
  }



  /**
   * Method for validating if <code>value</code> is valid for the "tsLocalIpAddressRanges" attribute
   * in the IpSecTunnel.
   * 
   * By default the following validations are made:
   * <ul>
   * <li>Each value in the array is unique
   * </ul>
   * 
   * This method can for example be overridden if default validations are not enough, or not
   * relevant.
   * 
   * @param value The new attribute value to validate.
   * @param setRequestContext Request context to check other values from this request
   * 
   * @throws WrongAttributeTypeException if the attribute value is of wrong type
   * @throws DuplicateValueInArrayException if the attribute value contains duplicate entries
   * @throws IllegalAttributeValueException if the attribute value does not match other attribute
   *         values
   */
  protected void validateTsLocalIpAddressRanges(Struct[] value, SetRequestContext setRequestContext)
      throws MoAccessException {

    // Duplicate entries in the array are rejected.
    MoGenUtil.checkUniquenessOfArray("tsLocalIpAddressRanges", value, "IpSecTunnel");
  }

  /**
   * Method for validating if <code>value</code> is valid for the "tsProtocols" attribute in the
   * IpSecTunnel.
   * 
   * By default the following validations are made:
   * <ul>
   * <li>Each value in the array is defined in enum EnumProtocolType
   * <li>Each value in the array is unique
   * </ul>
   * 
   * This method can for example be overridden if default validations are not enough, or not
   * relevant.
   * 
   * @param value The new attribute value to validate.
   * @param setRequestContext Request context to check other values from this request
   * 
   * @throws WrongAttributeTypeException if the attribute value is of wrong type
   * @throws DuplicateValueInArrayException if the attribute value contains duplicate entries
   * @throws IllegalAttributeValueException if the attribute value does not match other attribute
   *         values
   */
  protected void validateTsProtocols(int[] value, SetRequestContext setRequestContext)
      throws MoAccessException {
    // Each entry must be a value of EnumProtocolType, and no entry may be repeated.
    MoGenUtil.checkEnumAttributeAsArray("tsProtocols", value, EnumProtocolType.VALUES_ARRAY,
        "IpSecTunnel");

    MoGenUtil.checkUniquenessOfArray("tsProtocols", value, "IpSecTunnel");
  }

  /**
   * Method for validating if <code>value</code> is valid for the "tsRemoteIpAddressRanges"
   * attribute in the IpSecTunnel.
   * 
   * By default the following validations are made:
   * <ul>
   * <li>Each value in the array is unique
   * </ul>
   * 
   * This method can for example be overridden if default validations are not enough, or not
   * relevant.
   * 
   * @param value The new attribute value to validate.
   * @param setRequestContext Request context to check other values from this request
   * 
   * @throws WrongAttributeTypeException if the attribute value is of wrong type
   * @throws DuplicateValueInArrayException if the attribute value contains duplicate entries
   * @throws IllegalAttributeValueException if the attribute value does not match other attribute
   *         values
   */
  protected void validateTsRemoteIpAddressRanges(Struct[] value, SetRequestContext setRequestContext)
      throws MoAccessException {

    MoGenUtil.checkUniquenessOfArray("tsRemoteIpAddressRanges", value, "IpSecTunnel");
  }

  /**
   * Method for validating if <code>value</code> is valid for the "priority" attribute in the
   * IpSecTunnel.
   * 
   * By default the following validations are made:
   * <ul>
   * <li>The attribute value is inside the range(min = 1, max = 200)
   * </ul>
   * 
   * This method can for example be overridden if default validations are not enough, or not
   * relevant.
   * 
   * @param value The new attribute value to validate.
   * @param setRequestContext Request context to check other values from this request
   * 
   * @throws WrongAttributeTypeException if the attribute value is of wrong type
   * @throws ValueOutOfRangeException if the attribute value is outside the defined range
   * @throws IllegalAttributeValueException if the attribute value does not match other attribute
   *         values
   */
  protected void validatePriority(int value, SetRequestContext setRequestContext)
      throws MoAccessException {

    // The allowed range is 1 to 200 inclusive. For example, 0 and 201 are rejected, and 1 and 200
    // are accepted.
    MoGenUtil.checkIntegerAttribute("priority", value, PRIORITY_MIN, PRIORITY_MAX, "IpSecTunnel");
  }

  /**
   * Method for validating if <code>value</code> is valid for the "userLabel" attribute in the
   * IpSecTunnel.
   * 
   * By default the following validations are made:
   * <ul>
   * <li>The attribute string is less or equal than <b>128 characters</b>
   * </ul>
   * 
   * This method can for example be overridden if default validations are not enough, or not
   * relevant.
   * 
   * @param value The new attribute value to validate.
   * @param setRequestContext Request context to check other values from this request
   * 
   * @throws WrongAttributeTypeException if the attribute value is of wrong type
   * @throws AttributeValueTooLongException if the attribute value is too long
   * @throws IllegalAttributeValueException if the attribute value does not match other attribute
   *         values
   */
  protected void validateUserLabel(String value, SetRequestContext setRequestContext)
      throws MoAccessException {
    MoGenUtil.checkStringWithLength(value, "userLabel", USER_LABEL_MAX_LENGTH, USER_LABEL_MIN_LENGTH, "IpSecTunnel");
  }

  /**
   * Method for validating if <code>value</code> is valid for the "allowedTransforms" attribute in
   * the IpSecTunnel.
   * 
   * By default no validations are made. This method can for example be overridden to add
   * validations.
   * 
   * @param value The new attribute value to validate.
   * @param setRequestContext Request context to check other values from this request
   * 
   * @throws WrongAttributeTypeException if the attribute value is of wrong type
   * @throws IllegalAttributeValueException if the attribute value does not match other attribute
   *         values
   */
  protected void validateAllowedTransforms(Struct[] value, SetRequestContext setRequestContext)
      throws MoAccessException {}

  /**
   * Method for validating if <code>value</code> is valid for the "ikePeerRef" attribute in the
   * IpSecTunnel.
   * 
   * By default the following validations are made:
   * <ul>
   * <li>The reference is not null
   * <li>The reference is an IkePeer
   * </ul>
   * 
   * This method can for example be overridden if default validations are not enough, or not
   * relevant.
   * 
   * @param value The new attribute value to validate.
   * @param setRequestContext Request context to check other values from this request
   * 
   * @throws WrongAttributeTypeException if the attribute value is of wrong type
   * @throws ValueOutOfRangeException if the attribute value is outside the defined range
   * @throws IllegalAttributeValueException if the attribute value does not match other attribute
   *         values
   */
  protected void validateIkePeerRef(ManagedObject value, SetRequestContext setRequestContext)
      throws MoAccessException {

    if (value == null) {
      throw new ValueOutOfRangeException("ikePeerRef", "IpSecTunnel");
    }

    // A non-null value must be an IkePeer. Other managed objects are rejected as the wrong type.
    if (!(value instanceof IkePeer)) {
      throw new WrongAttributeTypeException("ikePeerRef", "IpSecTunnel");
    }
  }

  /**
   * Method for validating if <code>value</code> is valid for the "vpnInterfaceRef" attribute in the
   * IpSecTunnel.
   * 
   * By default the following validations are made:
   * <ul>
   * <li>The reference is not null
   * <li>The reference is a VpnInterface
   * </ul>
   * 
   * This method can for example be overridden if default validations are not enough, or not
   * relevant.
   * 
   * @param value The new attribute value to validate.
   * @param setRequestContext Request context to check other values from this request
   * 
   * @throws WrongAttributeTypeException if the attribute value is of wrong type
   * @throws ValueOutOfRangeException if the attribute value is outside the defined range
   * @throws IllegalAttributeValueException if the attribute value does not match other attribute
   *         values
   */
  protected void validateVpnInterfaceRef(ManagedObject value, SetRequestContext setRequestContext)
      throws MoAccessException {

    if (value == null) {
      throw new ValueOutOfRangeException("vpnInterfaceRef", "IpSecTunnel");
    }

    // A non-null value must be a VpnInterface.
    if (!(value instanceof VpnInterface)) {
      throw new WrongAttributeTypeException("vpnInterfaceRef", "IpSecTunnel");
    }
  }

  /**
   * Method for validating if <code>value</code> is valid for the "antiReplayProtection" attribute
   * in the IpSecTunnel.
   * 
   * By default no validations are made. This method can for example be overridden to add
   * validations.
   * 
   * @param value The new attribute value to validate.
   * @param setRequestContext Request context to check other values from this request
   * 
   * @throws WrongAttributeTypeException if the attribute value is of wrong type
   * @throws IllegalAttributeValueException if the attribute value does not match other attribute
   *         values
   */
  protected void validateAntiReplayProtection(boolean value, SetRequestContext setRequestContext)
      throws MoAccessException {}

  /**
   * Method for validating if <code>value</code> is valid for the "pfs" attribute in the
   * IpSecTunnel.
   * 
   * By default no validations are made. This method can for example be overridden to add
   * validations.
   * 
   * @param value The new attribute value to validate.
   * @param setRequestContext Request context to check other values from this request
   * 
   * @throws WrongAttributeTypeException if the attribute value is of wrong type
   * @throws IllegalAttributeValueException if the attribute value does not match other attribute
   *         values
   */
  protected void validatePfs(boolean value, SetRequestContext setRequestContext)
      throws MoAccessException {}


  static Class structArrayClass;

  // Resolves a class by name for the cached class fields.
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // A missing class is turned into NoClassDefFoundError, keeping the ClassNotFoundException as
      // its cause.
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }

  static Class intArrayClass;

  static Class integerClass;

  static Class stringClass;

  static Class managedObjectClass;

  static Class booleanClass;
}
