package se.elnolia.cello.ipsec;

import java.util.HashMap;
import java.util.Map;

import se.elnolia.cello.ipsec.mom.EnumConfMode;
import se.elnolia.cello.iptransport.mom.IpAccessHostEt;
import se.elnolia.cello.managedelement.MoDataRecoveryHelper;
import se.elnolia.cello.mao.CelloMao;
import se.elnolia.cello.mao.FroInfo;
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
import se.elnolia.cello.maofro.framework.FroProxy;
import se.elnolia.cello.maofro.framework.SignedIntParameter;
import se.elnolia.cello.maofro.framework.StringParameter;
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
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.moframework.WrongAttributeTypeException;
import se.elnolia.cello.mom.commondefinitions.EnumIpVersion;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Abstract; subclasses change behaviour by overriding the on* hooks, the validate* methods and
 * addParameterNames, which the get, set, create and delete paths call at fixed points.
 */
public abstract class VpnInterfaceMoGen extends CelloMao implements
		VpnInterfaceMo, Reservable {

	/**
	 * Passed to readAttributesFromProxy on every getAttributes call, whatever names the caller
	 * asked for.
	 */
	protected String[] ATTRIBUTES_TO_REQUEST_FROM_FRO = { "availabilityStatus",
			"operationalState", "subnet", "networkPrefixLength",
			"configurationMode", "ipVersion", "ipInterfaceFroId", "piuFroId",
			"autoDetectIpVersion", "vpnInterfaceMoRdn" };

	/**
	 * The creating constructor passes this to assertAllowedAttributes; the read-only state
	 * attributes such as availabilityStatus and operationalState are not in it.
	 */
	protected String[] NON_READONLY_MOM_ATTRIBUTES = { "VpnInterfaceId",
			"userLabel", "subnet", "networkPrefixLength", "ipAccessHostEtRef",
			"configurationMode", "ipVersion" };

	/**
	 * Assigned by both constructors; used for every read, set, create and delete sent for this
	 * object.
	 */
	protected FroProxy froProxy = null;
	/**
	 * Holds userLabel, reservedBy, ipAccessHostEtRef and froId; the read and write paths call
	 * handleTransaction on it with the coordinator before touching it.
	 */
	protected MoData data;
	/**
	 * Instance field handed to each PmRequestContextImpl built in getAttributes, so whatever it
	 * holds outlives a single request.
	 */
	Map myPmProxyFroIdMap = new HashMap(3);

	/**
	 * Name of the persistent integer attribute holding the id returned by the proxy create
	 * request.
	 */
	protected static final String FROID = "froId";

	/**
	 * Stamped on new data by the creating constructor and asserted by the recovering constructor,
	 * so both must agree on this value.
	 */
	protected static final int MO_DATA_REVISION_LATEST = 8000;

	/**
	 * Rebuilds the object from existing MoData; the helper checks the revision and the four
	 * persistent attributes, which are the ones the creating constructor registers (froId only
	 * after the create request).
	 */
	public VpnInterfaceMoGen(MoData data, InitialMaoContext mao,
			FroProxy proxy) throws MoNameAlreadyTakenException {

		super(data.getLocalDistinguishedName(), mao);

		this.froProxy = proxy;
		this.data = data;

		MoDataRecoveryHelper helper = new MoDataRecoveryHelper(this.data, this);
		helper.assertMoDataRevision(MO_DATA_REVISION_LATEST);
		helper.assertAttribute(FROID);
		helper.assertAttribute("userLabel");
		helper.assertAttribute("reservedBy");
		helper.assertAttribute("ipAccessHostEtRef");
	}

	/**
	 * Called after every creation parameter is queued but before the host is reserved and the
	 * create request sent, so an override can still add to setRequest.
	 */
	protected void onCreate(SetRequestContext setRequest)
			throws MoAccessException {
	}

	/**
	 * Called after every name has been validated and queued, before the set request goes to the
	 * proxy.
	 */
	protected void onSetAttributes(SetRequestContext setRequest)
			throws MoAccessException {
	}

	/**
	 * Called once, after every requested value has been computed and passed through the
	 * per-attribute hook.
	 */
	protected void onGetAttributes(GetRequestContext getRequest)
			throws MoAccessException {
	}

	/**
	 * Whatever this returns replaces the computed value in the result array; the default keeps it
	 * unchanged.
	 */
	protected Object onGetAttributes(GetRequestContext getRequest,
			String name, Object value) throws MoAccessException {
		return value;
	}

	/**
	 * Runs right after write access is taken, before the host reference is released.
	 */
	protected void onDelete(Coordinator coordinator) throws MoAccessException {
	}

	@Override
	public void delete(Coordinator coordinator) throws MoAccessException {
		// Order matters: the host is released before the reservedBy check, so if this object is
		// still reserved the exception is thrown after the release has already been made in this
		// transaction.
		data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

		onDelete(coordinator);

		ManagedObject ipAccessHostEtRef = null;
		ipAccessHostEtRef = getIpAccessHostEtRef(coordinator);
		if (ipAccessHostEtRef != null
				&& ipAccessHostEtRef instanceof Reservable) {
			((Reservable) ipAccessHostEtRef).release(this, coordinator);
		}
		// A non-empty list means another object still holds a reservation on this one, so deletion
		// is refused.
		ManagedObject[] reservedBy = getReservedBy(coordinator);
		if (reservedBy.length > 0) {
			throw new MoReservedNotDeletableException("VpnInterface");
		}
		// froId is read from data here, before data.delete runs.
		froProxy.delete(coordinator, getFroId(coordinator), null);
		super.delete(coordinator);
		data.delete(coordinator);
	}

	@Override
	public void reserve(ManagedObject reservedBy, Coordinator coordinator)
			throws MoAccessException {
		// Reservations are kept in the persistent reservedBy sequence; ReservableImpl updates it
		// within the coordinator's transaction.
		ReservableImpl.reserve(reservedBy, coordinator, data, "reservedBy");
	}

	@Override
	public void release(ManagedObject reservedBy, Coordinator coordinator)
			throws MoAccessException {
		ReservableImpl.release(reservedBy, coordinator, data, "reservedBy");
	}

	@Override
	public int getAvailabilityStatus(Coordinator coordinator)
			throws MoAccessException {
		// Each getter goes through getAttribute, so every call performs the full proxy read; the
		// cast relies on getAttributes producing an Integer for this name.
		return ((Integer) getAttribute("availabilityStatus", coordinator))
				.intValue();
	}

	@Override
	public int getOperationalState(Coordinator coordinator)
			throws MoAccessException {
		return ((Integer) getAttribute("operationalState", coordinator))
				.intValue();
	}

	@Override
	public void setUserLabel(String value, Coordinator coordinator)
			throws MoAccessException {
		setAttribute("userLabel", value, coordinator);
	}

	@Override
	public String getUserLabel(Coordinator coordinator)
			throws MoAccessException {
		return ((String) getAttribute("userLabel", coordinator));
	}

	@Override
	public void setSubnet(String value, Coordinator coordinator)
			throws MoAccessException {
		setAttribute("subnet", value, coordinator);
	}

	@Override
	public String getSubnet(Coordinator coordinator) throws MoAccessException {
		return ((String) getAttribute("subnet", coordinator));
	}

	@Override
	public void setNetworkPrefixLength(int value, Coordinator coordinator)
			throws MoAccessException {
		// Boxed and routed through setAttributes, where validateNetworkPrefixLength checks it
		// against the bounds 1 and 32.
		setAttribute("networkPrefixLength", new Integer(value), coordinator);
	}

	@Override
	public int getNetworkPrefixLength(Coordinator coordinator)
			throws MoAccessException {
		return (((Integer) getAttribute("networkPrefixLength", coordinator))
				.intValue());
	}

	@Override
	public int getPmOutDroppedPacketsPolicyControl(Coordinator coordinator)
			throws MoAccessException {
		// Value comes from the PM request context rather than from the proxy parameter read.
		return ((Integer) getAttribute("pmOutDroppedPacketsPolicyControl",
				coordinator)).intValue();
	}

	@Override
	public ManagedObject[] getReservedBy(Coordinator coordinator)
			throws MoAccessException {
		// Converted from the persistent sequence; delete relies on its length.
		return ((ManagedObject[]) getAttribute("reservedBy", coordinator));
	}

	@Override
	public ManagedObject getIpAccessHostEtRef(Coordinator coordinator)
			throws MoAccessException {
		// Read from local persistent data, not from the proxy.
		return ((ManagedObject) getAttribute("ipAccessHostEtRef", coordinator));
	}

	@Override
	public int getConfigurationMode(Coordinator coordinator)
			throws MoAccessException {
		// configurationMode and ipVersion can be read here, but setAttributes has no branch for
		// them, so setting either one throws NoSuchAttributeException; only creation assigns them.
		return (((Integer) getAttribute("configurationMode", coordinator))
				.intValue());
	}

	@Override
	public int getIpVersion(Coordinator coordinator) throws MoAccessException {
		return ((Integer) getAttribute("ipVersion", coordinator)).intValue();
	}

	@Override
	public String getType() {
		// Also used to build the naming attribute name, e.g. "VpnInterface" + "Id".
		return "VpnInterface";
	}

	/**
	 * Returns the identity of this MAO understood by FROs
	 * 
	 * @param coordinator
	 *            the Coordinator for this transaction
	 * @return the FRO ID
	 * @throws MoAccessException
	 *             if it was not possible to access the MO Data
	 */
	public int getFroId(Coordinator coordinator) throws MoAccessException {

		// froId exists only after the creating constructor's create request returns, or when
		// recovered data contains it.
		data.handleTransaction(coordinator, MoData.READ_ACCESS);

		return (((IntegerAttribute) data.getAttribute(FROID))
				.getValue(coordinator));
	}

	@Override
	public Object getAttribute(String attrName, Coordinator coordinator)
			throws MoAccessException, NoSuchAttributeException {

		// Single-name wrapper; the hooks run and exceptions are thrown as in getAttributes.
		String[] attributes = new String[1];
		attributes[0] = attrName;

		Object[] values = getAttributes(attributes, coordinator);

		return (values[0]);
	}

	@Override
	public Object[] getAttributes(String[] attrNames, Coordinator coordinator)
			throws MoAccessException {

		data.handleTransaction(coordinator, MoData.READ_ACCESS);

		GetRequestContextImpl getRequest = new GetRequestContextImpl(
				attrNames, coordinator);
		// Lets subclasses add names to the request before the proxy read; the default adds none.
		addParameterNames(getRequest.getParameterNames());
		// One proxy read per call, addressed by froId, fetches every name in
		// ATTRIBUTES_TO_REQUEST_FROM_FRO.
		getRequest.readAttributesFromProxy(this.froProxy, getFroId(coordinator),
				ATTRIBUTES_TO_REQUEST_FROM_FRO);

		Object[] attributeValues = new Object[attrNames.length];
		// Built once per call and shared by every PM attribute requested in it.
		PmRequestContext pmRequest = new PmRequestContextImpl(this,
				myPmProxyFroIdMap, coordinator);

		for (int i = 0; i < attrNames.length; i++) {

			// Matching is case-insensitive, so "vpninterfaceid" also returns the naming value.
			if (attrNames[i].equalsIgnoreCase(getType() + "Id")) {
				attributeValues[i] = super.getNamingAttributeValue();

			} else if (attrNames[i].equalsIgnoreCase("availabilityStatus")) {
				// A proxy-supplied attribute missing from the read aborts the whole call with
				// FroRequestFailedException rather than returning null.
				SignedIntParameter ival = (SignedIntParameter) getRequest
						.getParameter("availabilityStatus");

				if (ival != null) {
					attributeValues[i] = new Integer(ival.getValue());
				} else {
					throw new FroRequestFailedException("VpnInterface",
							"Missing parameter from FRO: availabilityStatus",
							"getAttributes", -1);
				}

			} else if (attrNames[i].equalsIgnoreCase("operationalState")) {
				SignedIntParameter ival = (SignedIntParameter) getRequest
						.getParameter("operationalState");

				if (ival != null) {
					attributeValues[i] = new Integer(ival.getValue());
				} else {
					throw new FroRequestFailedException("VpnInterface",
							"Missing parameter from FRO: operationalState",
							"getAttributes", -1);
				}

			} else if (attrNames[i].equalsIgnoreCase("userLabel")) {
				// Served from local persistent data, not from the proxy read.
				attributeValues[i] = ((StringAttribute) data
						.getAttribute("userLabel")).getValue(coordinator);

			} else if (attrNames[i].equalsIgnoreCase("subnet")) {
				StringParameter sval = (StringParameter) getRequest
						.getParameter("subnet");

				if (sval != null) {
					attributeValues[i] = sval.getValue();
				} else {
					throw new FroRequestFailedException("VpnInterface",
							"Missing parameter from FRO: subnet",
							"getAttributes", -1);
				}

			} else if (attrNames[i].equalsIgnoreCase("networkPrefixLength")) {
				SignedIntParameter ival = (SignedIntParameter) getRequest
						.getParameter("networkPrefixLength");

				if (ival != null) {
					attributeValues[i] = new Integer(ival.getValue());
				} else {
					throw new FroRequestFailedException("VpnInterface",
							"Missing parameter from FRO: networkPrefixLength",
							"getAttributes", -1);
				}

			} else if (attrNames[i]
					.equalsIgnoreCase("pmOutDroppedPacketsPolicyControl")) {

				// Obtained through pmRequest, which uses the shared PM proxy map.
				attributeValues[i] = pmRequest.getPmAttribute(
						"pmOutDroppedPacketsPolicyControl", INTEGER_PM_TYPE);

			} else if (attrNames[i].equalsIgnoreCase("reservedBy")) {
				// Turned from the persistent sequence into a ManagedObject array.
				attributeValues[i] = ReservableImpl.retrieveRefArrayFromSequence(
						(SequenceAttribute) data.getAttribute("reservedBy"),
						coordinator);

			} else if (attrNames[i].equalsIgnoreCase("ipAccessHostEtRef")) {
				attributeValues[i] = ((ReferenceAttribute) data
						.getAttribute("ipAccessHostEtRef"))
						.getValue(coordinator);

			} else if (attrNames[i].equalsIgnoreCase("configurationMode")) {
				SignedIntParameter ival = (SignedIntParameter) getRequest
						.getParameter("configurationMode");

				if (ival != null) {
					attributeValues[i] = new Integer(ival.getValue());
				} else {
					throw new FroRequestFailedException("VpnInterface",
							"Missing parameter from FRO: configurationMode",
							"getAttributes", -1);
				}

			} else if (attrNames[i].equalsIgnoreCase("ipVersion")) {
				SignedIntParameter ival = (SignedIntParameter) getRequest
						.getParameter("ipVersion");

				if (ival != null) {
					attributeValues[i] = new Integer(ival.getValue());
				} else {
					throw new FroRequestFailedException("VpnInterface",
							"Missing parameter from FRO: ipVersion",
							"getAttributes", -1);
				}

			} else {
				// Any other name is delegated to the superclass lookup.
				attributeValues[i] = super.getAttribute(attrNames[i],
						coordinator);
			}
			// Runs for every name, including the naming and delegated ones, after its value is
			// computed.
			attributeValues[i] = onGetAttributes(getRequest, attrNames[i],
					attributeValues[i]);
		}

		onGetAttributes(getRequest);

		return (attributeValues);
	}

	/**
	 * Default adds nothing; an override can add names before the proxy read.
	 */
	public void addParameterNames(ParameterNames parameterNames) {

	}

	@Override
	public void setAttribute(String attrName, Object value,
			Coordinator coordinator) throws MoAccessException {

		String[] attributes = new String[1];
		attributes[0] = attrName;

		Object[] values = new Object[1];
		values[0] = value;

		// Single-name wrapper, so validation, hooks and proxy sending match setAttributes.
		setAttributes(attributes, values, coordinator);
	}

	@Override
	public void setAttributes(String[] attrNames, Object[] values,
			Coordinator coordinator) throws MoAccessException {

		// Write access is taken before any attribute is changed.
		data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

		SetRequestContextImpl setRequest = new SetRequestContextImpl(
				attrNames, values, coordinator);

		// Repeated names, e.g. userLabel twice, are rejected before any value is applied.
		setRequest.assertNoDuplicateAttributes("VpnInterface");

		for (int i = 0; i < attrNames.length; i++) {

			String attrName = attrNames[i];
			Object attrVal = values[i];

			// Only userLabel, subnet and networkPrefixLength can be set here; any other name
			// throws.
			if (attrName.equalsIgnoreCase("userLabel")) {

				if (!(attrVal instanceof String)) {
					throw new WrongAttributeTypeException("userLabel",
							"VpnInterface");
				}

				String stringVal = (String) attrVal;
				// userLabel is written straight to persistent data inside the loop, while subnet
				// and networkPrefixLength are only queued, so a later failing name in the same
				// call comes after this write.
				validateUserLabel(stringVal, setRequest);
				((StringAttribute) data.getAttribute("userLabel"))
						.setValue(stringVal);

			} else if (attrName.equalsIgnoreCase("subnet")) {

				if (!(attrVal instanceof String)) {
					throw new WrongAttributeTypeException("subnet",
							"VpnInterface");
				}

				String stringVal = (String) attrVal;
				validateSubnet(stringVal, setRequest);
				// Queued in setRequest; sent only after the loop finishes.
				setRequest.addParameter(this.froProxy, new StringParameter(
						"subnet", stringVal));

			} else if (attrName.equalsIgnoreCase("networkPrefixLength")) {

				if (!(attrVal instanceof Integer)) {
					throw new WrongAttributeTypeException(
							"networkPrefixLength", "VpnInterface");
				}

				int intVal = ((Integer) attrVal).intValue();
				validateNetworkPrefixLength(intVal, setRequest);
				setRequest.addParameter(this.froProxy,
						new SignedIntParameter("networkPrefixLength", intVal));

			} else {

				// Also reached for read-only names and for ipAccessHostEtRef, which can only be
				// given at creation.
				throw new NoSuchAttributeException(attrName, "VpnInterface");
			}
		}

		// Runs after every name has been validated and queued, before anything is sent.
		onSetAttributes(setRequest);

		// Sends queued parameters to the proxy before AVC notifications go out, using the froId
		// read inside this transaction.
		setRequest.sendSetRequest(this.froProxy, getFroId(coordinator));
		setRequest.sendAvcNotifications(this);
	}

	protected void validateUserLabel(String value, SetRequestContext setRequest)
			throws MoAccessException {
		// The creating constructor substitutes "" for a missing label before this check.
		MoGenUtil.checkStringWithLength(value, "userLabel", 128, 0,
				"VpnInterface");

	}

	/**
	 * No check by default, so any string passes, including the "" the creating constructor uses as
	 * its default.
	 */
	protected void validateSubnet(String value, SetRequestContext setRequest)
			throws MoAccessException {
	}

	protected void validateNetworkPrefixLength(int value,
			SetRequestContext setRequest) throws MoAccessException {
		// Called both on set and at creation, where a missing value defaults to 32.
		MoGenUtil.checkIntegerAttribute("networkPrefixLength", value, 1, 32,
				"VpnInterface");

	}

	protected void validateIpAccessHostEtRef(ManagedObject value,
			SetRequestContext setRequest) throws MoAccessException {

		// A null reference fails here, even though checkMandatoryRefAttribute only checks that the
		// name is present.
		if (value == null) {
			throw new ValueOutOfRangeException("ipAccessHostEtRef",
					"VpnInterface");
		}

		// The reference must point to an IpAccessHostEt instance; other managed objects are
		// rejected.
		if (!(value instanceof IpAccessHostEt)) {
			throw new WrongAttributeTypeException("ipAccessHostEtRef",
					"VpnInterface");
		}
	}

	protected void validateConfigurationMode(int value,
			SetRequestContext setRequest) throws MoAccessException {
		// Value must appear in EnumConfMode.VALUES_ARRAY; the creating constructor uses 0 when
		// none is given.
		MoGenUtil.checkEnumAttribute("configurationMode", value,
				EnumConfMode.VALUES_ARRAY, "VpnInterface");

	}

	protected void validateIpVersion(int value, SetRequestContext setRequest)
			throws MoAccessException {
		// Value must appear in EnumIpVersion.VALUES_ARRAY; the creating constructor uses 0 when
		// none is given.
		MoGenUtil.checkEnumAttribute("ipVersion", value,
				EnumIpVersion.VALUES_ARRAY, "VpnInterface");

	}
	
	/**
	 * The only mandatory creation attribute checked is ipAccessHostEtRef.
	 */
	private void checkMandatoryAttrs(AttrList attrs)
    throws AttrMissingAtCreateException, MoNotFoundException,
           NotHandledAttributeTypeException {


		checkMandatoryRefAttribute("ipAccessHostEtRef", attrs);

	}

	/**
	 * Needs the name present with a non-null value; a name with a null value throws too.
	 */
	private void checkMandatoryAttribute(String name, AttrList attrs)
    throws AttrMissingAtCreateException, MoNotFoundException,
           NotHandledAttributeTypeException {
		
		int index = attrs.indexOf(name);
		if (index >= 0) {
			Object attrVal = attrs.getValue(index);
			if (attrVal != null) {
				return;
			}
		}

		throw new AttrMissingAtCreateException(name, "VpnInterface");
	}

	
	/**
	 * Checks only that the name appears; a null value passes here and is rejected later by
	 * validateIpAccessHostEtRef.
	 */
	private void checkMandatoryRefAttribute(String name, AttrList attrs)
    throws AttrMissingAtCreateException, MoNotFoundException,
           NotHandledAttributeTypeException {
		
		int index = attrs.indexOf(name);
		if (index < 0) {
			throw new AttrMissingAtCreateException(name, "VpnInterface");
		}
	}

	/**
	 * Creating constructor: checks the input, persists local attributes, queues proxy parameters,
	 * reserves the host and then creates the proxy side.
	 */
	protected VpnInterfaceMoGen(Coordinator coordinator, ManagedObject parent,
			String namingAttribute, FroProxy froProxy,
			InitialMaoContext theMao, AttrList creationProperties)
			throws MoAccessException {

		super(parent, "VpnInterface", namingAttribute, coordinator,
				theMao);

		this.froProxy = froProxy;
		int froId;

		// Runs before MoData is created, so a missing mandatory attribute fails before anything is
		// persisted.
		checkMandatoryAttrs(creationProperties);

		SetRequestContextImpl setRequest = new SetRequestContextImpl(
				creationProperties, coordinator);
		setRequest.assertNoDuplicateAttributes("VpnInterface");
		setRequest.assertAllowedAttributes(NON_READONLY_MOM_ATTRIBUTES,
				"VpnInterface");

		// Create persistent attributes
		this.data = theMao.createMoData(getLocalDistinguishedName(),
				"VpnInterface", true, coordinator);

		this.data.registerPersistentAttr(new StringAttribute("userLabel", true));
		this.data.registerPersistentAttr(new SequenceAttribute("reservedBy",
				false));
		this.data.registerPersistentAttr(new ReferenceAttribute(
				"ipAccessHostEtRef", false));
		// Stamps the revision that the recovering constructor asserts.
		this.data.setRevision(MO_DATA_REVISION_LATEST);
		// Write access is taken before the persistent attributes are filled.
		this.data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

		Object attrVal;

		// userLabel
		attrVal = MoGenUtil.checkAndGetAttributeType("userLabel",
				creationProperties, String.class, "VpnInterface");

		// Defaults for missing values: userLabel and subnet become "", networkPrefixLength 32,
		// configurationMode and ipVersion 0.
		if (attrVal == null) {
			attrVal = "";
		}
		validateUserLabel((String) attrVal, setRequest);
		((StringAttribute) data.getAttribute("userLabel"))
				.setValue((String) attrVal);

		// subnet
		attrVal = MoGenUtil.checkAndGetAttributeType("subnet",
				creationProperties, String.class, "VpnInterface");

		if (attrVal == null) {
			attrVal = "";
		}
		validateSubnet((String) attrVal, setRequest);

		setRequest.addParameter(this.froProxy, new StringParameter("subnet",
				(String) attrVal));

		// networkPrefixLength
		attrVal = MoGenUtil.checkAndGetAttributeType("networkPrefixLength",
				creationProperties, Integer.class, "VpnInterface");

		if (attrVal == null) {
			attrVal = new Integer(32);
		}
		validateNetworkPrefixLength(((Integer) attrVal).intValue(),
				setRequest);

		setRequest.addParameter(this.froProxy, new SignedIntParameter(
				"networkPrefixLength", ((Integer) attrVal).intValue()));

		// ipAccessHostEtRef
		attrVal = MoGenUtil.checkAndGetAttributeType("ipAccessHostEtRef",
				creationProperties, ManagedObject.class, "VpnInterface");
		ManagedObject ipAccessHostEtRef = (ManagedObject) attrVal;

		validateIpAccessHostEtRef(ipAccessHostEtRef, setRequest);

		// If the reference is not a FroInfo, 0 is sent as its id in the create parameters.
		int ipAccessHostEtFroId = 0;
		if (attrVal != null
				&& attrVal instanceof FroInfo) {
			ipAccessHostEtFroId = ((FroInfo) attrVal).getFroId(coordinator);
		}
		setRequest.addParameter(this.froProxy, new SignedIntParameter(
				"ipAccessHostEtRef", ipAccessHostEtFroId));
		((ReferenceAttribute) data.getAttribute("ipAccessHostEtRef"))
				.setValue(ipAccessHostEtRef);

		// configurationMode
		attrVal = MoGenUtil.checkAndGetAttributeType("configurationMode",
				creationProperties, Integer.class, "VpnInterface");

		if (attrVal == null) {
			attrVal = new Integer(0);
		}
		validateConfigurationMode(((Integer) attrVal).intValue(),
				setRequest);

		setRequest.addParameter(this.froProxy, new SignedIntParameter(
				"configurationMode", ((Integer) attrVal).intValue()));

		// ipVersion
		attrVal = MoGenUtil.checkAndGetAttributeType("ipVersion",
				creationProperties, Integer.class, "VpnInterface");

		if (attrVal == null) {
			attrVal = new Integer(0);
		}
		validateIpVersion(((Integer) attrVal).intValue(), setRequest);

		setRequest.addParameter(this.froProxy, new SignedIntParameter(
				"ipVersion", ((Integer) attrVal).intValue()));

		// Invoke onCreate before calling the proxy
		onCreate(setRequest);
		// Reserves after onCreate and before the create request, so a failing create comes after
		// the reservation was made within this transaction.
		if(ipAccessHostEtRef instanceof Reservable){
			((Reservable)ipAccessHostEtRef).reserve(this, coordinator);
		}
		// Send create to FRO and register the returned froId
		froId = setRequest.sendCreateRequest(this.froProxy).getFroId();
		// froId is registered only once the create request returns; getFroId reads it, so it is
		// available only after this line.
		data.registerPersistentAttr(new IntegerAttribute(FROID, false, froId));
	}    
}
