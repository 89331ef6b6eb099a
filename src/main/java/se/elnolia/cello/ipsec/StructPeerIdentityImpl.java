/*
 * Converts the peer-identity struct between prefixed parameters, Struct values and a
 * StructAttribute. toStructArray and toStruct read parameters back into structs, keeping each
 * member's name and position from the parameter. toArrayParameter and toStructParameter validate a
 * struct and emit prefixed parameters. toStructAttribute applies the same checks but emits
 * unprefixed member attributes that carry a read-only flag. Both writers replace a null struct
 * with a lazily built, shared default.
 */
package se.elnolia.cello.ipsec;

import java.util.Arrays;
import java.util.List;

import se.elnolia.cello.ipsec.mom.EnumIdType;
import se.elnolia.cello.ipsec.mom.StructPeerIdentity;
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
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructAttribute;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.moframework.WrongAttributeTypeException;

public class StructPeerIdentityImpl extends StructPeerIdentity {
	/**
	 * Struct built from ELEMENT_NAMES and ELEMENT_DEFAULTVALUES on first use, then returned to
	 * every later caller.
	 */
	private static se.elnolia.cello.moframework.Struct defaultStruct = null;

	/**
	 * Synchronized so that concurrent first calls create only one default instance.
	 */
	synchronized private static se.elnolia.cello.moframework.Struct getDefaultStruct() {
		if (defaultStruct == null) {
			defaultStruct = new se.elnolia.cello.moframework.StructImpl(ELEMENT_NAMES,
					ELEMENT_DEFAULTVALUES);
		}

		return defaultStruct;
	}

	public static se.elnolia.cello.moframework.Struct toStruct(StructParameter aParam) {
		int count = aParam.size();
		String[] vNamesArray = new String[count];
		Object[] vValuesArray = new Object[count];

		// Strips the "<struct name>_" prefix; e.g. struct "peerId" gives len 7, and
		// "peerId_idType".substring(7) is "idType".
		int len = aParam.getName().length() + 1;

		for (int i = 0; i < count; i++) {
			Parameter p = aParam.get(i);

			// Parameter Name
			vNamesArray[i] = p.getName().substring(len);

			// Names and values stay at the parameter's own index, so the struct keeps the input
			// order; a member with an unknown name keeps its name but has a null value.
			if (vNamesArray[i].equals("idType")) {
				// Parameter Value
				vValuesArray[i] = new Integer(((SignedIntParameter) p).getValue());
			} else if (vNamesArray[i].equals("idFqdn")) {
				// Parameter Value
				vValuesArray[i] = ((StringParameter) p).getValue().trim();
			} else if (vNamesArray[i].equals("ipv4Address")) {
				// Parameter Value
				vValuesArray[i] = ((StringParameter) p).getValue().trim();
			}
		}

		return new se.elnolia.cello.moframework.StructImpl(vNamesArray, vValuesArray);
	}

	public static se.elnolia.cello.moframework.Struct[] toStructArray(ArrayParameter aParam) {
		int count = aParam.size();
		se.elnolia.cello.moframework.Struct[] ret = new se.elnolia.cello.moframework.Struct[count];

		for (int i = 0; i < count; i++) {
			StructParameter p = (StructParameter) aParam.get(i);
			ret[i] = toStruct(p);
		}
		return ret;
	}

	public static void validateStruct(se.elnolia.cello.moframework.Struct aStruct, String moPath,
			String structName) throws IllegalAttributeValueException,
			se.elnolia.cello.moframework.NoSuchFieldException {
		// Rejects only surplus or unknown member names; missing members are caught later by
		// getValue in the writers.
		List list = Arrays.asList(ELEMENT_NAMES);
		if (aStruct.size() > list.size()) {
			throw new IllegalAttributeValueException("No of elements more than the expected",
					structName, moPath);
		}

		String[] vNames = aStruct.getNames();
		for (int i = 0; i < vNames.length; i++) {
			if (!list.contains(vNames[i])) {
				throw new se.elnolia.cello.moframework.NoSuchFieldException(vNames[i]);
			}
		}
	}

	public static StructParameter toStructParameter(se.elnolia.cello.moframework.Struct aStruct,
			String moPath, String structName) throws MoAccessException {
		StructParameter structParam = new StructParameter(structName);
		// A null struct is written as the shared default rather than failing.
		if (aStruct == null) {
			aStruct = getDefaultStruct();
		}
		validateStruct(aStruct, moPath, structName);
		String[] expectedNames = ELEMENT_NAMES;
		// Empty, so every member of ELEMENT_NAMES must be present; any NoSuchFieldException is
		// rethrown.
		String[] optionalNames = new String[0];

		for (int i = 0; i < expectedNames.length; i++) {
			String theName = expectedNames[i];
			Object value = null;
			try {
				value = aStruct.getValue(theName);
			} catch (se.elnolia.cello.moframework.NoSuchFieldException e) {
				if (!Arrays.asList(optionalNames).contains(theName)) {

					throw e;
				}
				// If it is an optional member then leave the value as null,
				// since it is not present in the given struct.
			}
			if (theName.equals("idType")) {
				int theValue = 0;
				// A present but null idType becomes 3, which must then be in
				// EnumIdType.VALUES_ARRAY to pass the check below.
				if (value == null) {

					theValue = 3;
				} else {
					if (!(value instanceof Integer)) {
						throw new WrongAttributeTypeException("idType", moPath);
					}

					theValue = ((Integer) value).intValue();
				}

				if (!MoAttributeValidator.isWithinEnum(theValue, EnumIdType.VALUES_ARRAY)) {
					throw new ValueOutOfRangeException("idType", moPath);
				}
				structParam.add(new SignedIntParameter(structName + "_" + "idType", theValue));

			} else if (theName.equals("ipv4Address")) {
				String theValue = null;
				// Null strings become empty strings; both string members follow the same rule.
				if (value == null) {

					theValue = "";
				} else {
					if (!(value instanceof String)) {
						throw new WrongAttributeTypeException("ipv4Address", moPath);
					}

					theValue = (String) value;
				}

				structParam.add(new StringParameter(structName + "_" + "ipv4Address", theValue));

			} else if (theName.equals("idFqdn")) {
				String theValue = null;
				if (value == null) {

					theValue = "";
				} else {
					if (!(value instanceof String)) {
						throw new WrongAttributeTypeException("idFqdn", moPath);
					}

					theValue = (String) value;
				}

				structParam.add(new StringParameter(structName + "_" + "idFqdn", theValue));

			}
		}

		return structParam;
	}

	public static ArrayParameter toArrayParameter(se.elnolia.cello.moframework.Struct[] aStruct,
			String moPath, String arrayName, int maxNum) throws MoAccessException {
		// A maxNum of -1 disables the limit; any other value caps the length, e.g. maxNum 2 with
		// three structs throws before any element is converted.
		if (maxNum != -1 && aStruct.length > maxNum) {
			throw new ConfigurationMismatchException(arrayName, moPath);
		}
		ArrayParameter arrayParam = new ArrayParameter(arrayName);

		for (int i = 0; i < aStruct.length; i++) {
			// Each element gets the struct name arrayName + "Element", which is the prefix that
			// toStruct strips when the array is read back.
			arrayParam.add(toStructParameter(aStruct[i], moPath, arrayName + "Element"));
		}

		return arrayParam;
	}

	public static StructAttribute toStructAttribute(Struct aStruct, boolean isReadOnly, String moPath)
			throws MoAccessException {
		// Element attributes use bare member names with no struct prefix, and all of them share
		// the struct's isReadOnly flag.
		StructAttribute structAttrib = new StructAttribute("PeerIdentity", isReadOnly);
		if (aStruct == null) {
			// Same null fallback as toStructParameter, so both output forms agree for a missing
			// struct.
			aStruct = getDefaultStruct();
		}

		validateStruct(aStruct, moPath, "PeerIdentity");
		String[] expectedNames = ELEMENT_NAMES;

		// Empty, so every member is mandatory, as in toStructParameter.
		String[] optionalNames = new String[0];

		for (int i = 0; i < expectedNames.length; i++) {
			String theName = expectedNames[i];
			Object value = null;

			try {
				value = aStruct.getValue(theName);
			} catch (se.elnolia.cello.moframework.NoSuchFieldException e) {
				if (!Arrays.asList(optionalNames).contains(theName)) {
					throw e;
				}
			}

			if (theName.equals("idType")) {
				int theValue = 0;
				if (value == null) {

					// Same default of 3 as toStructParameter, keeping the attribute and parameter
					// forms consistent.
					theValue = 3;
				} else {
					if (!(value instanceof Integer)) {
						throw new WrongAttributeTypeException("idType", moPath);
					}

					theValue = ((Integer) value).intValue();
				}

				if (!MoAttributeValidator.isWithinEnum(theValue, EnumIdType.VALUES_ARRAY)) {
					throw new ValueOutOfRangeException("idType", moPath);
				}
				structAttrib.addElement(new IntegerAttribute("idType", isReadOnly, theValue));
			} else if (theName.equals("ipv4Address")) {
				String theValue = null;
				if (value == null) {

					theValue = "";
				} else {
					if (!(value instanceof String)) {
						throw new WrongAttributeTypeException("ipv4Address", moPath);
					}

					theValue = (String) value;
				}

				structAttrib.addElement(new StringAttribute("ipv4Address", isReadOnly, theValue));
			} else if (theName.equals("idFqdn")) {
				String theValue = null;
				if (value == null) {

					theValue = "";
				} else {
					if (!(value instanceof String)) {
						throw new WrongAttributeTypeException("idFqdn", moPath);
					}

					theValue = (String) value;
				}

				structAttrib.addElement(new StringAttribute("idFqdn", isReadOnly, theValue));
			}
		}

		return structAttrib;
	}
}
