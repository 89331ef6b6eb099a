/*
 * Converts the own-identity struct between the framework's prefixed parameter form and the Struct
 * form, for single values and arrays. Reading goes from toStructArray to toStruct, which strips
 * each parameter's "structName_" prefix and trims strings. Writing goes from toArrayParameter to
 * toStructParameter, which validates member names, checks types and the ownIdType enum, and adds
 * the prefix back. The only shared state is a lazily built default struct, used when a null struct
 * is written.
 */
package se.elnolia.cello.ipsec;

import java.util.Arrays;
import java.util.List;

import se.elnolia.cello.ipsec.mom.EnumOwnIdType;
import se.elnolia.cello.ipsec.mom.StructOwnIdentity;
import se.elnolia.cello.mao.ConfigurationMismatchException;
import se.elnolia.cello.mao.IllegalAttributeValueException;
import se.elnolia.cello.mao.MoAttributeValidator;
import se.elnolia.cello.maofro.framework.ArrayParameter;
import se.elnolia.cello.maofro.framework.Parameter;
import se.elnolia.cello.maofro.framework.SignedIntParameter;
import se.elnolia.cello.maofro.framework.StringParameter;
import se.elnolia.cello.maofro.framework.StructParameter;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.moframework.WrongAttributeTypeException;

public class StructOwnIdentityImpl extends StructOwnIdentity {
	/**
	 * Struct built from ELEMENT_DEFAULTVALUES; it stays null until the first null struct is
	 * written and is then reused.
	 */
	private static se.elnolia.cello.moframework.Struct defaultStruct = null;

	/**
	 * Synchronized so that concurrent first calls build the default only once; every caller gets
	 * the same shared instance.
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

		// Element parameters are named "<struct name>_<member>", so skipping the name plus the
		// separator leaves the member name; e.g. struct "ownId" gives len 6, and
		// "ownId_idFqdn".substring(6) is "idFqdn".
		int len = aParam.getName().length() + 1;

		for (int i = 0; i < count; i++) {
			Parameter p = aParam.get(i);

			// Parameter Name
			vNamesArray[i] = p.getName().substring(len);

			// Values are stored at fixed positions matching ELEMENT_NAMES
			if (vNamesArray[i].equals("ownIdType")) {
				// Parameter Value

				vValuesArray[2] = new Integer(((SignedIntParameter) p).getValue());
			} else if (vNamesArray[i].equals("idFqdn")) {
				// Parameter Value

				vValuesArray[0] = ((StringParameter) p).getValue().trim();
			} else if (vNamesArray[i].equals("ipv4Address")) {
				// Parameter Value

				vValuesArray[1] = ((StringParameter) p).getValue().trim();
			}
		}

		// The result is keyed by ELEMENT_NAMES rather than by the parsed names, so member order in
		// the parameter does not matter; unknown member names assign no value.
		return new se.elnolia.cello.moframework.StructImpl(ELEMENT_NAMES, vValuesArray);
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
		List list = Arrays.asList(ELEMENT_NAMES);
		// Only surplus and unknown members are rejected here; a missing member surfaces later,
		// when toStructParameter asks for it by name.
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
		// A null struct is written as the shared default instead of failing.
		if (aStruct == null) {
			aStruct = getDefaultStruct();
		}
		validateStruct(aStruct, moPath, structName);
		String[] expectedNames = ELEMENT_NAMES;
		// Empty, so every member of ELEMENT_NAMES is mandatory and a NoSuchFieldException from
		// getValue is always rethrown.
		String[] optionalNames = new String[0];

		// Output parameters follow ELEMENT_NAMES order, not the struct's own member order.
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
			if (theName.equals("ownIdType")) {
				int theValue = 0;
				// A present but null ownIdType becomes 0, which must still pass the enum check
				// below.
				if (value == null) {

					theValue = 0;
				} else {
					if (!(value instanceof Integer)) {
						throw new WrongAttributeTypeException("ownIdType", moPath);
					}

					theValue = ((Integer) value).intValue();
				}

				if (!MoAttributeValidator.isWithinEnum(theValue, EnumOwnIdType.VALUES_ARRAY)) {
					throw new ValueOutOfRangeException("ownIdType", moPath);
				}
				structParam.add(new SignedIntParameter(structName + "_" + "ownIdType", theValue));

			} else if (theName.equals("idFqdn")) {
				String theValue = null;
				// Null strings are written as empty strings; trimming happens only when reading
				// back in toStruct.
				if (value == null) {

					theValue = "";
				} else {
					if (!(value instanceof String)) {
						throw new WrongAttributeTypeException("idFqdn", moPath);
					}

					theValue = (String) value;
				}

				structParam.add(new StringParameter(structName + "_" + "idFqdn", theValue));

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

				structParam.add(new StringParameter(structName + "_" + "ipv4Address", theValue));

			}
		}

		return structParam;
	}

	public static ArrayParameter toArrayParameter(se.elnolia.cello.moframework.Struct[] aStruct,
			String moPath, String arrayName, int maxNum) throws MoAccessException {
		// maxNum is compared as given, with no unlimited marker; e.g. maxNum 2 with three structs
		// throws before any element is built.
		if (aStruct.length > maxNum) {
			throw new ConfigurationMismatchException(arrayName, moPath);
		}
		ArrayParameter arrayParam = new ArrayParameter(arrayName);

		for (int i = 0; i < aStruct.length; i++) {
			// Elements are named after the array plus "Element", so members come out as e.g.
			// "idsElement_idFqdn", which toStruct later strips using that element name.
			arrayParam.add(toStructParameter(aStruct[i], moPath, arrayName + "Element"));
		}

		return arrayParam;
	}
}
