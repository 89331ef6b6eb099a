/*
 * Converts the pre-shared-key struct between prefixed parameters, Struct values and a
 * StructAttribute. The reading path, toStructArray and toStruct, strips the "structName_" prefix
 * and trims the key. The writing paths, toArrayParameter with toStructParameter and
 * toStructAttribute, validate member names, types, key length and the encoding enum. Unlike the
 * identity structs, no default struct replaces a null argument, and encoding must carry a value.
 */
package se.elnolia.cello.ipsec;

import java.util.Arrays;
import java.util.List;

import se.elnolia.cello.ipsec.mom.EnumPreSharedKeyEncoding;
import se.elnolia.cello.ipsec.mom.StructPreSharedKey;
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

public class StructPreSharedKeyImpl extends StructPreSharedKey {
	public static se.elnolia.cello.moframework.Struct toStruct(StructParameter aParam) {
		int count = aParam.size();
		String[] vNamesArray = new String[count];
		Object[] vValuesArray = new Object[count];

		// Strips the "<struct name>_" prefix; e.g. struct "psk" gives len 4, and
		// "psk_encoding".substring(4) is "encoding".
		int len = aParam.getName().length() + 1;

		for (int i = 0; i < count; i++) {
			Parameter p = aParam.get(i);

			// Parameter Name
			vNamesArray[i] = p.getName().substring(len);

			// Values stay at the parameter's own index, matching the names array; a member with an
			// unknown name keeps its name with a null value.
			if (vNamesArray[i].equals("preSharedKey")) {
				// Parameter Value
				vValuesArray[i] = ((StringParameter) p).getValue().trim();
			} else if (vNamesArray[i].equals("encoding")) {
				// Parameter Value
				vValuesArray[i] = new Integer(((SignedIntParameter) p).getValue());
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
		// Rejects only surplus or unknown member names; a missing member is caught when getValue
		// asks for it.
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
		// Validation runs on the struct exactly as passed in; there is no default fallback here.
		validateStruct(aStruct, moPath, structName);
		String[] expectedNames = ELEMENT_NAMES;
		// Empty, so both members must be present in the struct, even when their value is null.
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
			if (theName.equals("preSharedKey")) {
				String theValue = null;
				// A null key becomes empty, which is accepted because the length check below skips
				// empty strings.
				if (value == null) {

					theValue = "";
				} else {
					if (!(value instanceof String)) {
						throw new WrongAttributeTypeException("preSharedKey", moPath);
					}

					theValue = (String) value;
				}

				// Non-empty keys go through checkStringWithLength with the bounds 80 and 1; the
				// same 80 is passed to the StringParameter.
				if (!theValue.equals("")) {
					MoAttributeValidator.checkStringWithLength(theValue, "preSharedKey", moPath,
							80, 1);
				}
				structParam.add(new StringParameter(structName + "_" + "preSharedKey", theValue,
						80));

			} else if (theName.equals("encoding")) {
				int theValue = 0;
				// Unlike the key, encoding has no fallback: a null value throws, with a message
				// naming the missing member.
				if (value == null) {
					throw new ValueOutOfRangeException(
							"Missing member " + theName + " in Struct PreSharedKey", moPath);
				} else {
					if (!(value instanceof Integer)) {
						throw new WrongAttributeTypeException("encoding", moPath);
					}

					theValue = ((Integer) value).intValue();
				}

				// Rejects any encoding not listed in EnumPreSharedKeyEncoding.VALUES_ARRAY.
				if (!MoAttributeValidator.isWithinEnum(theValue, EnumPreSharedKeyEncoding.VALUES_ARRAY)) {
					throw new ValueOutOfRangeException("encoding", moPath);
				}
				structParam.add(new SignedIntParameter(structName + "_" + "encoding", theValue));

			}
		}

		return structParam;
	}

	public static ArrayParameter toArrayParameter(se.elnolia.cello.moframework.Struct[] aStruct,
			String moPath, String arrayName, int maxNum) throws MoAccessException {
		// A maxNum of -1 means no limit; otherwise an array longer than maxNum throws before any
		// element is converted.
		if (maxNum != -1 && aStruct.length > maxNum) {
			throw new ConfigurationMismatchException(arrayName, moPath);
		}
		ArrayParameter arrayParam = new ArrayParameter(arrayName);

		for (int i = 0; i < aStruct.length; i++) {
			// Elements are named arrayName + "Element", the prefix that toStruct strips when the
			// array is read back.
			arrayParam.add(toStructParameter(aStruct[i], moPath, arrayName + "Element"));
		}

		return arrayParam;
	}

	public static StructAttribute toStructAttribute(Struct aStruct, boolean isReadOnly, String moPath)
			throws MoAccessException {
		// Member attributes use bare names with no prefix and share the struct's isReadOnly flag.
		StructAttribute structAttrib = new StructAttribute("PreSharedKey", isReadOnly);
		validateStruct(aStruct, moPath, "PreSharedKey");
		String[] expectedNames = ELEMENT_NAMES;

		// Empty, so a missing member always rethrows, as in toStructParameter.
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

			if (theName.equals("preSharedKey")) {
				String theValue = null;
				if (value == null) {

					theValue = "";
				} else {
					if (!(value instanceof String)) {
						throw new WrongAttributeTypeException("preSharedKey", moPath);
					}

					theValue = (String) value;
				}

				// Same rule as toStructParameter: an empty key skips the length check, so both
				// forms accept the same keys.
				if (!theValue.equals("")) {
					MoAttributeValidator.checkStringWithLength(theValue, "preSharedKey", moPath,
							80, 1);
				}
				structAttrib.addElement(new StringAttribute("preSharedKey", isReadOnly, theValue));
			} else if (theName.equals("encoding")) {
				int theValue = 0;
				// A null encoding is rejected here too, so no attribute is built without one.
				if (value == null) {
					throw new ValueOutOfRangeException(
							"Missing member " + theName + " in Struct PreSharedKey", moPath);
				} else {
					if (!(value instanceof Integer)) {
						throw new WrongAttributeTypeException("encoding", moPath);
					}

					theValue = ((Integer) value).intValue();
				}

				if (!MoAttributeValidator.isWithinEnum(theValue, EnumPreSharedKeyEncoding.VALUES_ARRAY)) {
					throw new ValueOutOfRangeException("encoding", moPath);
				}
				structAttrib.addElement(new IntegerAttribute("encoding", isReadOnly, theValue));
			}
		}

		return structAttrib;
	}
}
