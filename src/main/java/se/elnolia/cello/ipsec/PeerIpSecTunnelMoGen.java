package se.elnolia.cello.ipsec;

import java.util.HashMap;
import java.util.Map;

import se.elnolia.cello.indications.fropxy.MaoFroIndicationHandler;
import se.elnolia.cello.managedelement.MoDataRecoveryHelper;
import se.elnolia.cello.mao.CelloMao;
import se.elnolia.cello.mao.GetRequestContext;
import se.elnolia.cello.mao.GetRequestContextImpl;
import se.elnolia.cello.mao.MoGenUtil;
import se.elnolia.cello.mao.ParameterNames;
import se.elnolia.cello.mao.PmRequestContext;
import se.elnolia.cello.mao.PmRequestContextImpl;
import se.elnolia.cello.mao.SetRequestContext;
import se.elnolia.cello.mao.SetRequestContextImpl;
import se.elnolia.cello.maofro.framework.ArrayParameter;
import se.elnolia.cello.maofro.framework.FroProxy;
import se.elnolia.cello.maofro.framework.SignedIntParameter;
import se.elnolia.cello.maofro.framework.StringParameter;
import se.elnolia.cello.maofro.proxy.TagNameDictionaries;
import se.elnolia.cello.maofro.proxy.TagNameDictionary;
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
import se.elnolia.cello.transaction.Coordinator;

/** PeerIpSecTunnel Managed Object */
public abstract class PeerIpSecTunnelMoGen extends CelloMao implements PeerIpSecTunnelMo {

   /** Request list for attributes
     * Attributes to request from FRO
     */
   protected String[] ATTRIBUTES_TO_REQUEST_FROM_FRO = { "peerOuterAddress",
         "ikeSecurityAssociation", "childSecurityAssociation", "operationalState", "froIdInternal",
         "outerHostFroId", "innerIpAddress", "saTrafficSelectorEntry", "maxIpAddress",
         "maxPortNumber", "minIpAddress", "minPortNumber", "protocol" };

   /** Attributes that possibly change as a result of operation requests */
   protected String[] NON_READONLY_MOM_ATTRIBUTES = { "PeerIpSecTunnelId", "userLabel" };

   /** FroProxy */
   protected FroProxy froProxy = null;

   /** MO attribute data */
   protected MoData data;

   /** Name dictionary */
   protected final static TagNameDictionary DICTIONARY = TagNameDictionaries
         .create(new ipi_peeripsectunnel_mi());

   /** Indication handler */
   protected MaoFroIndicationHandler indHandler = null;

   /** PM proxy FroId map */
   Map myPmProxyFroIdMap = new HashMap(3);

   /** Persistent Froid attribute name */
   protected final static String FROID = "froId";

   /** Persistent data revision (the latest) */
   protected final static int MO_DATA_REVISION_LATEST = 17000;

   /*
    * Constructor - create the PeerIpSecTunnelMo
    * 
    * @param coordinator The Coordinator
    * @param parent The parent ManagedObject
    * @param uniqueKey The natural key
    * @param proxy The destination proxy
    * @param maoContext InitialMaoContext
    * @param attrList The attribute list. Setable MOM attributes
    * @param handler The indication handler
    * @throws se.elnolia.cello.moframework.MoAccessException A MoAccessException
    */
   protected PeerIpSecTunnelMoGen(Coordinator coordinator, ManagedObject parent, String uniqueKey,
         FroProxy proxy, InitialMaoContext maoContext, AttrList attrList,
         MaoFroIndicationHandler handler) throws MoAccessException {
      // Creates a new tunnel MO. The steps run in order: validate the attribute list, create and
      // lock the MO data, store userLabel, call onCreate, then send the create request to the FRO.
      // The FRO is contacted only after every local check has passed.
      super(parent, "PeerIpSecTunnel", uniqueKey, coordinator, maoContext);
      froProxy = proxy;
      indHandler = handler;

      SetRequestContextImpl setRequestContext = new SetRequestContextImpl(attrList, coordinator);
      // Only userLabel and the naming attribute are accepted at creation; anything else, or any
      // duplicate, throws before MO data is created.
      setRequestContext.assertNoDuplicateAttributes("PeerIpSecTunnel");
      setRequestContext.assertAllowedAttributes(NON_READONLY_MOM_ATTRIBUTES, "PeerIpSecTunnel");
      data = maoContext.createMoData(getLocalDistinguishedName(), "PeerIpSecTunnel", true,
            coordinator);
      data.registerPersistentAttr(new StringAttribute("userLabel", true));
      // The revision must equal MO_DATA_REVISION_LATEST, because the recovery constructor asserts
      // that exact value.
      data.setRevision(MO_DATA_REVISION_LATEST);
      data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

      // Add the attributes to MOM MO and Fro MO
      String userLabel = (String) MoGenUtil.checkAndGetAttributeType("userLabel", attrList,
            String.class, "PeerIpSecTunnel");
      // A missing userLabel is stored as an empty string, so the persistent attribute is never
      // null.
      if (userLabel == null) {
         userLabel = "";
      }
      validateUserLabel(userLabel, setRequestContext);
      ((StringAttribute) data.getAttribute("userLabel")).setValue(userLabel);

      // Subclasses can add parameters to the request context here, before the create request is
      // sent.
      onCreate(setRequestContext);

      // The froId comes back from the FRO create request. It is persisted and used later for every
      // get, set, delete and notification call.
      int froId = setRequestContext.sendCreateRequest(froProxy).getFroId();

      // Set froId as persistent attribute
      data.registerPersistentAttr(new IntegerAttribute(FROID, false, froId));

      // Register indication listeners
      handler.registerForNotifications(coordinator, this, froId);
   } // PeerIpSecTunnelMoGen()

   /*
    * Constructor - recover the PeerIpSecTunnelMo
    * 
    * @param data The ManagedObject persistent data
    * @param maoContext InitialMaoContext
    * @param proxy The destination proxy
    * @param indHandler The indication handler
    * @throws se.elnolia.cello.moframework.MoNameAlreadyTakenException A MoNameAlreadyTakenException
    */
   public PeerIpSecTunnelMoGen(MoData data, InitialMaoContext maoContext, FroProxy proxy,
         MaoFroIndicationHandler indHandler) throws MoNameAlreadyTakenException {

      // Recovery constructor. It rebuilds the MO from persisted data and sends no create request
      // to the FRO.
      super(data.getLocalDistinguishedName(), maoContext);
      froProxy = proxy;
      this.data = data;

      // Assert MO data revision
      MoDataRecoveryHelper recoveryHelper = new MoDataRecoveryHelper(this.data, this);
      // Stored data written with any other revision is rejected.
      recoveryHelper.assertMoDataRevision(MO_DATA_REVISION_LATEST);

      // Assert that all the persistent attributes exist
      recoveryHelper.assertAttribute(FROID);
      recoveryHelper.assertAttribute("userLabel");

      this.indHandler = indHandler;
      // The stored froId is read with a null coordinator, outside any transaction, and
      // notifications are re-registered under that froId.
      indHandler.registerForNotifications(null, this,
            ((IntegerAttribute) this.data.getAttribute(FROID)).getValue(null));
   } // PeerIpSecTunnelMoGen()

   /**
    * Empty hooks; subclasses override them to add to or alter requests and results.
    */
   protected void onCreate(SetRequestContext requestContext) throws MoAccessException {
   }

   protected void onSetAttributes(SetRequestContext requestContext) throws MoAccessException {
   }

   protected void onGetAttributes(GetRequestContext requestContext) throws MoAccessException {
   }

   protected Object onGetAttributes(GetRequestContext requestContext, String attributeName,
         Object value) throws MoAccessException {
      return value;
   }

   protected void onDelete(Coordinator coordinator) throws MoAccessException {
   }

   /*
    * Delete this mo
    * 
    * @param coordinator The coordination holding the TransactionConnection
    * @throws se.elnolia.cello.moframework.MoAccessException A MoAccessException
    */
   public void delete(Coordinator coordinator) throws MoAccessException {
      // The write lock is taken first. The FRO object is deleted and notifications deregistered
      // using the froId, and only then are the MO and its data removed, because the froId is still
      // read from the data in those earlier steps.
      data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
      onDelete(coordinator);
      froProxy.delete(coordinator, getFroId(coordinator), null);
      indHandler.deregisterForNotifications(coordinator, getFroId(coordinator));
      super.delete(coordinator);
      data.delete(coordinator);
   } // delete()

   /*
    * Container method for userLabel
    * 
    * @param userLabel stringType
    * @param coordinator Coordinator
    * @throws se.elnolia.cello.moframework.MoAccessException a MoAccessException
    */
   public void setUserLabel(java.lang.String userLabel, Coordinator coordinator)
         throws MoAccessException {
      setAttribute("userLabel", userLabel, coordinator);
   } // setUserLabel()

   /*
    * Container method for userLabel
    * 
    * @param coordinator Coordinator
    * @return stringType
    * @throws se.elnolia.cello.moframework.MoAccessException a MoAccessException
    */
   public java.lang.String getUserLabel(Coordinator coordinator) throws MoAccessException {
      return (String) getAttribute("userLabel", coordinator);
   } // getUserLabel()

   /*
    * Container method for peerOuterAddress
    * 
    * @param coordinator Coordinator
    * @return stringType
    * @throws se.elnolia.cello.moframework.MoAccessException a MoAccessException
    */
   public java.lang.String getPeerOuterAddress(Coordinator coordinator) throws MoAccessException {
      return (String) getAttribute("peerOuterAddress", coordinator);
   } // getPeerOuterAddress()

   /*
    * Container method for ikeSecurityAssociation
    * 
    * @param coordinator Coordinator
    * @return ikeSaType
    * @throws se.elnolia.cello.moframework.MoAccessException a MoAccessException
    */
   public se.elnolia.cello.moframework.Struct[] getIkeSecurityAssociation(Coordinator coordinator)
         throws MoAccessException {
      return (Struct[]) getAttribute("ikeSecurityAssociation", coordinator);
   } // getIkeSecurityAssociation()

   /*
    * Container method for childSecurityAssociation
    * 
    * @param coordinator Coordinator
    * @return childSaType
    * @throws se.elnolia.cello.moframework.MoAccessException a MoAccessException
    */
   public se.elnolia.cello.moframework.Struct[] getChildSecurityAssociation(
         Coordinator coordinator) throws MoAccessException {
      return (Struct[]) getAttribute("childSecurityAssociation", coordinator);
   } // getChildSecurityAssociation()

   /*
    * Container method for operationalState
    * 
    * @param coordinator Coordinator
    * @return enumType
    * @throws se.elnolia.cello.moframework.MoAccessException a MoAccessException
    */
   public int getOperationalState(Coordinator coordinator) throws MoAccessException {
      // Auto-unboxing throws a NullPointerException if getAttribute returns null for this
      // attribute.
      return (Integer) getAttribute("operationalState", coordinator);
   } // getOperationalState()

   /*
    * Container method for pmChildSaRekey
    * 
    * @param coordinator Coordinator
    * @return integerType
    * @throws se.elnolia.cello.moframework.MoAccessException a MoAccessException
    */
   public int getPmChildSaRekey(Coordinator coordinator) throws MoAccessException {
      return (Integer) getAttribute("pmChildSaRekey", coordinator);
   } // getPmChildSaRekey()

   /*
    * Container method for pmInErrors
    * 
    * @param coordinator Coordinator
    * @return integerType
    * @throws se.elnolia.cello.moframework.MoAccessException a MoAccessException
    */
   public int getPmInErrors(Coordinator coordinator) throws MoAccessException {
      return (Integer) getAttribute("pmInErrors", coordinator);
   } // getPmInErrors()

   /*
    * Container method for pmOutDiscards
    * 
    * @param coordinator Coordinator
    * @return integerType
    * @throws se.elnolia.cello.moframework.MoAccessException a MoAccessException
    */
   public int getPmOutDiscards(Coordinator coordinator) throws MoAccessException {
      return (Integer) getAttribute("pmOutDiscards", coordinator);
   } // getPmOutDiscards()

   /*
    * Container method for pmUnavailableSeconds
    * 
    * @param coordinator Coordinator
    * @return integerType
    * @throws se.elnolia.cello.moframework.MoAccessException a MoAccessException
    */
   public int getPmUnavailableSeconds(Coordinator coordinator) throws MoAccessException {
      return (Integer) getAttribute("pmUnavailableSeconds", coordinator);
   } // getPmUnavailableSeconds()

   /*
    * Container method for pmIkeFailures
    * 
    * @param coordinator Coordinator
    * @return integerType
    * @throws se.elnolia.cello.moframework.MoAccessException a MoAccessException
    */
   public int getPmIkeFailures(Coordinator coordinator) throws MoAccessException {
      return (Integer) getAttribute("pmIkeFailures", coordinator);
   } // getPmIkeFailures()

   /*
    * Container method for target mo type
    * 
    * @return funType string version
    */
   public String getType() {
      return "PeerIpSecTunnel";
   }

   /*
    * Container method for froId Type
    * 
    * @param coordinator Coordinator
    * @return froId (internal)
    * @throws se.elnolia.cello.moframework.MoAccessException a MoAccessException
    */
   public int getFroId(Coordinator coordinator) throws MoAccessException {
      // Reads the froId stored at creation, under read access for the given transaction.
      int froId;
      data.handleTransaction(coordinator, MoData.READ_ACCESS);
      froId = ((IntegerAttribute) data.getAttribute(FROID)).getValue(coordinator);
      return froId;

   } // getFroId()

   /*
    * Container method to get a single attribute.
    * 
    * @param attributeName Attribute name
    * @param coordinator Coordinator
    * @return Attribute value
    * @throws se.elnolia.cello.moframework.MoAccessException a MoAccessException
    * @see #getAttributes
    */
   public Object getAttribute(String attributeName, Coordinator coordinator)
         throws MoAccessException, NoSuchAttributeException {
      String attributeNames[] = { attributeName };
      // Single-name wrapper; it returns the first element of the multi-attribute result.
      return getAttributes(attributeNames, coordinator)[0];
   }

   /*
    * Container method to read attribute values.
    * 
    * @param attributeNames Attribute List
    * @param coordinator Coordinator
    * @return The value for each attribute
    * @throws se.elnolia.cello.moframework.MoAccessException MoAccessException
    * @see #getAttribute
    */
   public Object[] getAttributes(String[] attributeNames, Coordinator coordinator)
         throws MoAccessException {
      // One FRO read per call fetches every attribute in ATTRIBUTES_TO_REQUEST_FROM_FRO, whichever
      // names were asked for, and each name is then resolved from that single response.
      data.handleTransaction(coordinator, MoData.READ_ACCESS);
      GetRequestContextImpl getRequestContext = new GetRequestContextImpl(attributeNames,
            coordinator);
      addParameterNames(getRequestContext.getParameterNames());
      getRequestContext
            .readAttributesFromProxy(froProxy, getFroId(coordinator), ATTRIBUTES_TO_REQUEST_FROM_FRO);
      Object[] returnValues = new Object[attributeNames.length];
      PmRequestContext pmRequestContext = new PmRequestContextImpl(this, myPmProxyFroIdMap,
            coordinator);

      for (int i = 0; i < attributeNames.length; i++) {
         // Names are matched case-insensitively. For example, "PeerIpSecTunnelId" is compared with
         // getType() + "Id" and answered from the naming attribute.
         if (attributeNames[i].equalsIgnoreCase(getType() + "Id")) {
            returnValues[i] = super.getNamingAttributeValue();
         } else if (attributeNames[i].equalsIgnoreCase("userLabel")) {
            returnValues[i] = ((StringAttribute) data.getAttribute("userLabel"))
                  .getValue(coordinator);
         } else if (attributeNames[i].equalsIgnoreCase("peerOuterAddress")) {
            // type attribute/stringview
            StringParameter peerOuterAddress = (StringParameter) getRequestContext
                  .getParameter("peerOuterAddress");
            // An FRO attribute that is absent from the response fails the whole call with
            // FroRequestFailedException instead of returning null.
            if (peerOuterAddress == null) {
               throw new FroRequestFailedException("PeerIpSecTunnel",
                     "Missing parameter from FRO: peerOuterAddress", "getAttributes", -1);
            }
            returnValues[i] = peerOuterAddress.getValue();
         } else if (attributeNames[i].equalsIgnoreCase("ikeSecurityAssociation")) {
            // type attribute/ikeSaView
            ArrayParameter ikeSecurityAssociation = (ArrayParameter) getRequestContext
                  .getParameter("ikeSecurityAssociation");
            if (ikeSecurityAssociation == null) {
               throw new FroRequestFailedException("PeerIpSecTunnel",
                     "Missing parameter from FRO: ikeSecurityAssociation", "getAttributes", -1);
            }
            returnValues[i] = StructIkeSaImpl.toStructArray(ikeSecurityAssociation);
         } else if (attributeNames[i].equalsIgnoreCase("childSecurityAssociation")) {
            // type attribute/childSaView IsCallback: childSaViewMo=true,isArray=true
            returnValues[i] = handleGetChildSecurityAssociation(getRequestContext);
         } else if (attributeNames[i].equalsIgnoreCase("operationalState")) {
            // type attribute/operationalStateView
            SignedIntParameter operationalState = (SignedIntParameter) getRequestContext
                  .getParameter("operationalState");
            if (operationalState == null) {
               throw new FroRequestFailedException("PeerIpSecTunnel",
                     "Missing parameter from FRO: operationalState", "getAttributes", -1);
            }
            returnValues[i] = new java.lang.Integer(operationalState.getValue());
         }
         // type attribute/integerPmViewWithDefaultValue
         else if (attributeNames[i].equalsIgnoreCase("pmChildSaRekey")) {
            returnValues[i] = pmRequestContext.getPmAttribute("pmChildSaRekey", INTEGER_PM_TYPE);
         }
         // type attribute/integerPmViewWithDefaultValue
         else if (attributeNames[i].equalsIgnoreCase("pmInErrors")) {
            returnValues[i] = pmRequestContext.getPmAttribute("pmInErrors", INTEGER_PM_TYPE);
         }
         // type attribute/integerPmViewWithDefaultValue
         else if (attributeNames[i].equalsIgnoreCase("pmOutDiscards")) {
            returnValues[i] = pmRequestContext.getPmAttribute("pmOutDiscards", INTEGER_PM_TYPE);
         }
         // type attribute/integerPmViewWithDefaultValue
         else if (attributeNames[i].equalsIgnoreCase("pmUnavailableSeconds")) {
            returnValues[i] = pmRequestContext
                  .getPmAttribute("pmUnavailableSeconds", INTEGER_PM_TYPE);
         }
         // type attribute/integerPmViewWithDefaultValue
         else if (attributeNames[i].equalsIgnoreCase("pmIkeFailures")) {
            returnValues[i] = pmRequestContext.getPmAttribute("pmIkeFailures", INTEGER_PM_TYPE);
         } else {
            // Names not listed here are passed on to the superclass lookup.
            returnValues[i] = super.getAttribute(attributeNames[i], coordinator);
         }

         // Each value goes through the per-attribute hook, which may replace it. The no-argument
         // hook then runs once after the loop.
         returnValues[i] = onGetAttributes(getRequestContext, attributeNames[i], returnValues[i]);
      } // for

      onGetAttributes(getRequestContext);
      return returnValues;
   } // getAttributes()

   public void addParameterNames(ParameterNames parameterNames) {
   }

   /*
    * Container method to set a single attribute.
    * 
    * @param attributeName Attribute name
    * @param value Attribute value
    * @param coordinator Coordinator
    * @throws se.elnolia.cello.moframework.MoAccessException a MoAccessException
    * @see #getAttribute
    */
   public void setAttribute(String attributeName, Object value, Coordinator coordinator)
         throws MoAccessException {
      String attributeNames[] = { attributeName };
      Object values[] = { value };
      setAttributes(attributeNames, values, coordinator);
   } // setAttribute()

   /*
    * Container method to write attribute values.
    * 
    * @param attributeNames Attribute List
    * @param attributeValues Attribute Values List
    * @param coordinator Coordinator
    * @throws se.elnolia.cello.moframework.MoAccessException MoAccessException
    * @see #getAttribute
    */
   public void setAttributes(String[] attributeNames, Object[] attributeValues,
         Coordinator coordinator) throws MoAccessException {
      // Only userLabel is writable. Any other name throws NoSuchAttributeException partway through
      // the loop, which can leave earlier userLabel writes already applied inside the open
      // transaction.
      data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
      SetRequestContextImpl setRequestContext = new SetRequestContextImpl(attributeNames,
            attributeValues, coordinator);
      setRequestContext.assertNoDuplicateAttributes("PeerIpSecTunnel");
      for (int i = 0; i < attributeNames.length; i++) {
         String attributeName = attributeNames[i];
         Object attributeValue = attributeValues[i];
         if (attributeName.equalsIgnoreCase("userLabel")) {
            // A null value fails this instanceof check and is rejected as the wrong type.
            if (!(attributeValue instanceof String)) {
               throw new WrongAttributeTypeException("userLabel", "PeerIpSecTunnel");
            }
            String userLabel = (String) attributeValue;
            validateUserLabel(userLabel, setRequestContext);
            ((StringAttribute) data.getAttribute("userLabel")).setValue(userLabel);
         } else {
            throw new NoSuchAttributeException(attributeName, "PeerIpSecTunnel");
         }
      } // for

      onSetAttributes(setRequestContext);
      // The set request is sent to the FRO after local storage and the onSetAttributes hook.
      // Attribute value change notifications go out only if the send does not throw.
      setRequestContext.sendSetRequest(froProxy, getFroId(coordinator));

      setRequestContext.sendAvcNotifications(this);
   } // setAttributes()

   /*
    * restartIkeSa container method
    * 
    * @param coordinator Coordinator
    * @throws se.elnolia.cello.moframework.MoAccessException MoAccessException
    */
   public abstract void actionRestartIkeSa(Coordinator coordinator) throws MoAccessException;

   /*
    * Container method validation of attribute userLabel
    * 
    * @param userLabel attribute value
    * @param setRequestContext Contains set requests
    */
   protected void validateUserLabel(java.lang.String userLabel, SetRequestContext setRequestContext)
         throws MoAccessException {
      // extension/maxLength
      MoGenUtil.checkStringWithLength(userLabel, "userLabel", USER_LABEL_MAX_LENGTH, USER_LABEL_MIN_LENGTH, "PeerIpSecTunnel");
   } // validateUserLabel()

   /*
    * Container method getChildSecurityAssociation
    * 
    * @param requestContext Contains get requests
    */
   protected abstract Object handleGetChildSecurityAssociation(GetRequestContext requestContext)
         throws MoAccessException;

   /*
    * Container method setChildSecurityAssociation
    * 
    * @param attributeValue The new value
    * @param requestContext Contains set requests
    * @throws se.elnolia.cello.moframework.MoAccessException
    */
   protected abstract void handleSetChildSecurityAssociation(Struct[] attributeValue,
         SetRequestContext requestContext) throws MoAccessException;

} // class PeerIpSecTunnelMoGen
