package se.elnolia.cello.ipsec;

import java.util.Arrays;
import java.util.List;

import se.elnolia.cello.ipsec.mom.EnumChildSaDirection;
import se.elnolia.cello.ipsec.mom.EnumChildSaEncryptionAlgorithm;
import se.elnolia.cello.ipsec.mom.EnumChildSaIntegrityAlgorithm;
import se.elnolia.cello.ipsec.mom.StructChildSa;
import se.elnolia.cello.mao.ConfigurationMismatchException;
import se.elnolia.cello.mao.IllegalAttributeValueException;
import se.elnolia.cello.mao.MoAttributeValidator;
import se.elnolia.cello.maofro.framework.ArrayParameter;
import se.elnolia.cello.maofro.framework.Parameter;
import se.elnolia.cello.maofro.framework.SignedIntParameter;
import se.elnolia.cello.maofro.framework.StringParameter;
import se.elnolia.cello.maofro.framework.StructParameter;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.NoSuchFieldException;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructAttribute;
import se.elnolia.cello.moframework.StructImpl;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.moframework.WrongAttributeTypeException;

/**
 * This class represents the ChildSa structure.
 * 
 * Parent MO: PeerIpSecTunnel
 * 
 */
public class StructChildSaImpl extends StructChildSa {

	/**
	 * Maps the value of a StructParameter to a Struct
	 * 
	 * @param structFROParam
	 *            The structFROParam used to read the data
	 * @return The Struct
	 */
	public static Struct toStruct(StructParameter structFROParam) {

		// get parameters number of parameters
		int size = structFROParam.size();
		// get index where element name starts
		int startIndex = structFROParam.getName().length() + 1;
		// get Struct name and array of values
		String[] elementName = new String[size];
		// Names and values are filled by index in parallel. A member with an unknown name keeps a
		// null value under its name.
		Object[] elementValue = new Object[size];

		// Each FRO member parameter is named "<structName>_<member>", and startIndex strips the
		// prefix plus the separator. Example: in struct "childSecurityAssociationElement" (31
		// chars), "childSecurityAssociationElement_direction" gives "direction" from index 32.
		for (int i = 0; i < size; i++) {
			// Get Parameter holding a struct member.
			Parameter param = structFROParam.get(i);
			elementName[i] = param.getName().substring(startIndex);
			// Enum members come as signed ints and are stored as Integer objects.
			if (elementName[i].equals("encryptionAlgorithm")) {
				elementValue[i] = new Integer(
						((SignedIntParameter) param).getValue());
			} else if (elementName[i].equals("localTrafficSelectors")) {
				// String members are trimmed, so padding from the FRO does not reach the attribute
				// value.
				elementValue[i] = ((StringParameter) param).getValue().trim();
			} else if (elementName[i].equals("direction")) {
				elementValue[i] = new Integer(
						((SignedIntParameter) param).getValue());
			} else if (elementName[i].equals("remoteTrafficSelectors")) {
				elementValue[i] = ((StringParameter) param).getValue().trim();
			} else if (elementName[i].equals("integrityAlgorithm")) {
				elementValue[i] = new Integer(
						((SignedIntParameter) param).getValue());
			} else if (elementName[i].equals("spiValue")) {
				elementValue[i] = ((StringParameter) param).getValue().trim();
			}
		}
		// create the Struct
		return new StructImpl(elementName, elementValue);
	}

	/**
	 * Maps the value of an ArrayParameter to an Array of Struct
	 * 
	 * @param arrayParameter
	 *            The ArrayParameter containing the StructParameters
	 * @return The Array of Struct
	 */
	public static Struct[] toStructArray(ArrayParameter arrayParameter) {
		// An empty array parameter gives an empty Struct array, not null.
		int size = arrayParameter.size();
		Struct[] value = new Struct[size];
		for (int i = 0; i < size; i++) {
			// Every element must be a StructParameter, otherwise the cast throws
			// ClassCastException.
			StructParameter temp = (StructParameter) arrayParameter.get(i);
			// map the StructParameter to Struct
			value[i] = toStruct(temp);
		}

		return value;
	}

	/**
	 * Validates the Struct
	 * 
	 * @param struct
	 *            The Struct to be validated
	 * @param moName
	 *            The moName of the parent of the Struct
	 * @param structName
	 *            The name of the Struct
	 * 
	 * @throws IllegalAttributeValueException
	 *             If the struct has more elements than expected
	 * @throws NoSuchFieldException
	 *             If the struct contains an unknown element
	 * 
	 */
	public static void validateStruct(Struct struct, String moName,
			String structName) throws IllegalAttributeValueException,
			NoSuchFieldException {

		// Check that No of elements inside the struct

		List definedStruct = Arrays.asList(ELEMENT_NAMES);

		// Only the count is checked here. The name check below catches unknown members, and
		// missing ones are caught later, when each member is read.
		if (struct.size() > definedStruct.size()) {
			throw new IllegalAttributeValueException(
					"No of elements more than the expected", structName,
					moName);
		}

		// check that all elements of the struct are known
		String[] elementNames = struct.getNames();
		// Duplicate or unknown names fail here. Extra members never reach the FRO.
		for (int i = 0; i < elementNames.length; i++) {
			if (!definedStruct.contains(elementNames[i])) {
				throw new NoSuchFieldException(elementNames[i]);
			}
		}

	}

	/**
	 * Maps the value of a Struct to a StructParameter
	 * 
	 * @param struct
	 *            The struct used to read the data
	 * @param moName
	 *            The name of the parent MO
	 * @param parameterName
	 *            The parameter name for the mapped parameter
	 * @return The StructParameter
	 * @throws MoAccessException
	 *             If the value of the Struct in is invalid, or it can't be
	 *             mapped to a Parameter
	 */
	public static StructParameter toStructParameter(Struct struct,
			String moName, String parameterName) throws MoAccessException {

		// toStructParameter builds the FRO side. toStructAttribute below repeats the same checks
		// for the MO attribute side, so rule changes must be made in both.
		StructParameter structParam = new StructParameter(parameterName);

		// validate the Struct
		validateStruct(struct, moName, parameterName);

		// memberValue is reused across iterations. Each pass overwrites it before use, either from
		// getValue or by setting it to null.
		Object memberValue = null;
		Object parameterValue = null;
		String[] elementName = ELEMENT_NAMES;
		// No member may be absent, because this list is empty. Any member missing from the struct
		// makes getValue throw NoSuchFieldException out of this method.
		String[] nullableElements = new String[0];

		// loop through the elements of the struct
		for (int i = 0; i < elementName.length; i++) {
			// check if the required element is there
			String attrName = elementName[i];
			try {
				// Iterates ELEMENT_NAMES, not the struct's own names, so output order follows the
				// defined element order whatever order the struct has.
				memberValue = struct.getValue(attrName);
			} catch (NoSuchFieldException ex) {
				List list = Arrays.asList(nullableElements);
				if (list.contains(attrName)) {
					memberValue = null;
				} else {
					throw ex;
				}
			}
			// if conditions to check the element

			if (attrName.equals("encryptionAlgorithm")) {
				// Get the member from the struct
				int value;
				// A present but null enum member is rejected as out of range, not as a wrong type.
				if (memberValue == null) {
					throw new ValueOutOfRangeException(
							"Missing member " + attrName + " in Struct ChildSa",
							moName);
				}
				// Must be an Integer; a Long or String holding the same number is rejected.
				if (!(memberValue instanceof Integer)) {
					throw new WrongAttributeTypeException(
							"encryptionAlgorithm", moName);
				}
				// isWithinEnum checks the value against the defined enumeration values only.
				value = ((Integer) memberValue).intValue();
				// Enumeration validation
				if (!MoAttributeValidator.isWithinEnum(value,
						EnumChildSaEncryptionAlgorithm.VALUES_ARRAY)) {
					throw new ValueOutOfRangeException("encryptionAlgorithm",
							moName);
				}
				// Autoboxed back to Integer; parameterValue only carries the value into the add
				// below.
				parameterValue = value;
				// Create the parameter for this member and add it to the struct
				// member parameters
				structParam.add(new SignedIntParameter(parameterName + "_"
						+ attrName, ((Integer) parameterValue).intValue()));
			} else if (attrName.equals("localTrafficSelectors")) {
				// Get the member from the struct
				String value;
				// Null string members are sent as empty strings, unlike enum members, which must
				// be present.
				if (memberValue == null) {
					value = "";
				} else {
					if (!(memberValue instanceof String)) {
						throw new WrongAttributeTypeException(
								"localTrafficSelectors", moName);
					}
					value = (String) memberValue;
				}
				parameterValue = value;
				// Create the parameter for this member and add it to the struct
				// member parameters
				structParam.add(new StringParameter(parameterName + "_"
						+ attrName, (String) parameterValue));
			} else if (attrName.equals("direction")) {
				// Get the member from the struct
				int value;
				if (memberValue == null) {
					throw new ValueOutOfRangeException(
							"Missing member " + attrName + " in Struct ChildSa",
							moName);
				}
				if (!(memberValue instanceof Integer)) {
					throw new WrongAttributeTypeException("direction",
							moName);
				}
				value = ((Integer) memberValue).intValue();
				// Enumeration validation
				if (!MoAttributeValidator.isWithinEnum(value,
						EnumChildSaDirection.VALUES_ARRAY)) {
					throw new ValueOutOfRangeException("direction", moName);
				}
				parameterValue = value;
				// Create the parameter for this member and add it to the struct
				// member parameters
				structParam.add(new SignedIntParameter(
						parameterName + "_" + attrName,
						((Integer) parameterValue).intValue()));
			} else if (attrName.equals("remoteTrafficSelectors")) {
				// Get the member from the struct
				String value;
				if (memberValue == null) {
					value = "";
				} else {
					if (!(memberValue instanceof String)) {
						throw new WrongAttributeTypeException(
								"remoteTrafficSelectors", moName);
					}
					value = (String) memberValue;
				}
				parameterValue = value;
				// Create the parameter for this member and add it to the struct
				// member parameters
				structParam.add(new StringParameter(parameterName + "_"
						+ attrName, (String) parameterValue));
			} else if (attrName.equals("integrityAlgorithm")) {
				// Get the member from the struct
				int value;
				if (memberValue == null) {
					throw new ValueOutOfRangeException(
							"Missing member " + attrName + " in Struct ChildSa",
							moName);
				}
				if (!(memberValue instanceof Integer)) {
					throw new WrongAttributeTypeException(
							"integrityAlgorithm", moName);
				}
				value = ((Integer) memberValue).intValue();
				// Enumeration validation
				if (!MoAttributeValidator.isWithinEnum(value,
						EnumChildSaIntegrityAlgorithm.VALUES_ARRAY)) {
					throw new ValueOutOfRangeException("integrityAlgorithm",
							moName);
				}
				parameterValue = value;
				// Create the parameter for this member and add it to the struct
				// member parameters
				structParam.add(new SignedIntParameter(parameterName + "_"
						+ attrName, ((Integer) parameterValue).intValue()));
			} else if (attrName.equals("spiValue")) {
				// Get the member from the struct
				String value;
				if (memberValue == null) {
					value = "";
				} else {
					if (!(memberValue instanceof String)) {
						throw new WrongAttributeTypeException("spiValue",
								moName);
					}
					value = (String) memberValue;
				}
				parameterValue = value;
				// Create the parameter for this member and add it to the struct
				// member parameters
				structParam.add(new StringParameter(parameterName + "_"
						+ attrName, (String) parameterValue));
			}
		}
		// create the StructParameter
		return structParam;
	}

	/**
	 * Maps the value of an array of Struct to an ArrayParameter
	 * 
	 * @param struct
	 *            The array of struct used to read the data
	 * @param moName
	 *            The name of the parent MO
	 * @param parameterName
	 *            The parameter name for the mapped parameter
	 * @param maxCapacity
	 *            The maximum number of elements in the array, or -1 if no check
	 *            required
	 * @return The ArrayParameter
	 * @throws MoAccessException
	 *             If the value of the Struct is invalid, or it can't be mapped
	 *             to a Parameter
	 */
	public static ArrayParameter toArrayParameter(Struct[] struct,
			String moName, String parameterName, int maxCapacity)
			throws MoAccessException {
		// if max capacity is -1 no check is required
		if (maxCapacity != -1) {
			// throw exception if max capacity is exceeded
			if (struct.length > maxCapacity) {
				// More structs than maxCapacity is a configuration mismatch, and nothing is
				// converted. With -1 any length is accepted.
				throw new ConfigurationMismatchException(parameterName, moName);
			}
		}

		// create an ArrayParameter object
		ArrayParameter arrayParam = new ArrayParameter(parameterName);
		// loop through the all the structs to be sent as array
		for (int i = 0; i < struct.length; i++) {
			// add to the ArrayParameter by creating a Struct Parameter for
			// every Struct
			arrayParam.add(toStructParameter(struct[i], moName, parameterName
					+ "Element"));
		}
		// A zero-length input gives an empty ArrayParameter.
		return arrayParam;
	}

	/**
	 * Maps the value of a Struct to a StructAttibute
	 * 
	 * @param struct
	 *            The Struct used to read the data
	 * @param readOnly
	 *            If the struct should be read-only or not
	 * @param moName
	 *            The name of the parent MO
	 * @return The StructAttribute
	 * @throws MoAccessException
	 *             If the value of the Struct is invalid, or it can't be mapped
	 *             to an attribute
	 */
	public static StructAttribute toStructAttribute(Struct struct,
			boolean readOnly, String moName) throws MoAccessException {
		// create a StructAttibute
		StructAttribute structAttr = new StructAttribute("ChildSa", readOnly);
		// validate the struct
		validateStruct(struct, moName, "ChildSa");

		Object memberValue = null;
		Object parameterValue = null;
		String[] elementName = ELEMENT_NAMES;
		// Same rules as toStructParameter: every defined member is required, and only string
		// members may be null.
		String[] nullableElements = new String[0];
		// loop through the elements of the struct
		for (int i = 0; i < elementName.length; i++) {
			// check if the required element is there
			String attrName = elementName[i];
			try {
				// Struct values are validated again here, so an attribute cannot be built from a
				// struct the FRO path would reject.
				memberValue = struct.getValue(attrName);
			} catch (NoSuchFieldException ex) {
				List list = Arrays.asList(nullableElements);
				if (list.contains(attrName)) {
					memberValue = null;
				} else {
					throw ex;
				}
			}
			// if conditions to check the element
			if (attrName.equals("encryptionAlgorithm")) {
				// Get the member from the struct
				int value;
				// A null enum member is rejected here too, so the two mappings accept the same
				// inputs.
				if (memberValue == null) {
					throw new ValueOutOfRangeException(
							"Missing member " + attrName + " in Struct ChildSa",
							moName);
				}
				if (!(memberValue instanceof Integer)) {
					throw new WrongAttributeTypeException(
							"encryptionAlgorithm", moName);
				}
				value = ((Integer) memberValue).intValue();
				// Enumeration validation
				if (!MoAttributeValidator.isWithinEnum(value,
						EnumChildSaEncryptionAlgorithm.VALUES_ARRAY)) {
					throw new ValueOutOfRangeException("encryptionAlgorithm",
							moName);
				}
				parameterValue = value;
				// create an Integer attribute and add it to the struct
				// attributes
				structAttr.addElement(new IntegerAttribute(
						"encryptionAlgorithm", readOnly,
						((Integer) parameterValue).intValue()));
			} else if (attrName.equals("localTrafficSelectors")) {
				// Get the member from the struct
				String value;
				if (memberValue == null) {
					// A null string becomes an empty string, as in the FRO mapping.
					value = "";
				} else {
					if (!(memberValue instanceof String)) {
						throw new WrongAttributeTypeException(
								"localTrafficSelectors", moName);
					}
					value = (String) memberValue;
				}
				parameterValue = value;
				// create an String attribute and add it to the struct
				// attributes
				structAttr.addElement(new StringAttribute(
						"localTrafficSelectors", readOnly,
						(String) parameterValue));
			} else if (attrName.equals("direction")) {
				// Get the member from the struct
				int value;
				if (memberValue == null) {
					throw new ValueOutOfRangeException(
							"Missing member " + attrName + " in Struct ChildSa",
							moName);
				}
				if (!(memberValue instanceof Integer)) {
					throw new WrongAttributeTypeException("direction",
							moName);
				}
				value = ((Integer) memberValue).intValue();
				// Enumeration validation
				if (!MoAttributeValidator.isWithinEnum(value,
						EnumChildSaDirection.VALUES_ARRAY)) {
					throw new ValueOutOfRangeException("direction", moName);
				}
				parameterValue = value;
				// create an Integer attribute and add it to the struct
				// attributes
				structAttr.addElement(new IntegerAttribute("direction",
						readOnly, ((Integer) parameterValue).intValue()));
			} else if (attrName.equals("remoteTrafficSelectors")) {
				// Get the member from the struct
				String value;
				if (memberValue == null) {
					value = "";
				} else {
					if (!(memberValue instanceof String)) {
						throw new WrongAttributeTypeException(
								"remoteTrafficSelectors", moName);
					}
					value = (String) memberValue;
				}
				parameterValue = value;
				// create an String attribute and add it to the struct
				// attributes
				structAttr.addElement(new StringAttribute(
						"remoteTrafficSelectors", readOnly,
						(String) parameterValue));
			} else if (attrName.equals("integrityAlgorithm")) {
				// Get the member from the struct
				int value;
				if (memberValue == null) {
					throw new ValueOutOfRangeException(
							"Missing member " + attrName + " in Struct ChildSa",
							moName);
				}
				if (!(memberValue instanceof Integer)) {
					throw new WrongAttributeTypeException(
							"integrityAlgorithm", moName);
				}
				value = ((Integer) memberValue).intValue();
				// Enumeration validation
				if (!MoAttributeValidator.isWithinEnum(value,
						EnumChildSaIntegrityAlgorithm.VALUES_ARRAY)) {
					throw new ValueOutOfRangeException("integrityAlgorithm",
							moName);
				}
				parameterValue = value;
				// create an Integer attribute and add it to the struct
				// attributes
				structAttr.addElement(new IntegerAttribute("integrityAlgorithm",
						readOnly, ((Integer) parameterValue).intValue()));
			} else if (attrName.equals("spiValue")) {
				// Get the member from the struct
				String value;
				if (memberValue == null) {
					// A null spiValue becomes an empty string in the attribute.
					value = "";
				} else {
					if (!(memberValue instanceof String)) {
						throw new WrongAttributeTypeException("spiValue",
								moName);
					}
					value = (String) memberValue;
				}
				parameterValue = value;
				// create an String attribute and add it to the struct
				// attributes
				structAttr.addElement(new StringAttribute("spiValue", readOnly,
						(String) parameterValue));
			}
		}
		// create the StructAttribute
		return structAttr;
	}

}
