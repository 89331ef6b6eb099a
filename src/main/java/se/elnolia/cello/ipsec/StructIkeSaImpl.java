/*
 * Converts IkeSa structs between the framework's parameter form (StructParameter and
 * ArrayParameter), the generic Struct form and StructAttribute. On the way in, toStruct strips the
 * parent-name prefix from each child parameter and keeps its string or integer value under the
 * plain member name, and toStructArray repeats that for each array element. On the way out,
 * toStructParameter and toStructAttribute first call validateStruct. They then walk ELEMENT_NAMES
 * in order, requiring every listed member, turning a null string into "", and rejecting integers
 * that are null or outside their enum. toArrayParameter checks the element count against maxSize
 * before converting each element.
 */
package se.elnolia.cello.ipsec;

import java.util.Arrays;
import java.util.List;

import se.elnolia.cello.ipsec.mom.EnumDiffieHellmanGroup;
import se.elnolia.cello.ipsec.mom.EnumIkeEncryptionAlgorithm;
import se.elnolia.cello.ipsec.mom.EnumIkeIntegrityAlgorithm;
import se.elnolia.cello.ipsec.mom.EnumPseudoRandomFunction;
import se.elnolia.cello.ipsec.mom.StructIkeSa;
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
 * Converts the Struct {StructIkeSaImpl} to and from the framework's
 * parameter and attribute types.
 */
public class StructIkeSaImpl extends StructIkeSa {

	/**
	 * Builds a Struct whose member names are the child parameter names with the "<parent name>_"
	 * prefix removed; values stay in child order.
	 */
	public static Struct toStruct(StructParameter rx) {
		int size = rx.size();
		// Skips the parent name plus one separator character; e.g. a parent "ikeSa" gives offset
		// 6, so the child "ikeSa_localSpiValue" becomes "localSpiValue". A child name no longer
		// than offset makes substring throw StringIndexOutOfBoundsException.
		int offset = rx.getName().length() + 1;
		String[] names = new String[size];
		Object[] values = new Object[size];
		Parameter param = null;
		for (int i = 0; i < size; i++) {
            param = rx.get(i);
			names[i] = param.getName().substring(offset);
            // String members are trimmed and integer members boxed; a name matching no branch
            // keeps its stripped name but its value stays null. The casts throw ClassCastException
            // if a child has the other parameter type.
            if (names[i].equals("remoteSpiValue")) {
 				values[i] = ((StringParameter)param).getValue().trim();
            }
            else if (names[i].equals("diffieHellmanGroup")) {
 				values[i] = new Integer(((SignedIntParameter)param).getValue());
            }
            else if (names[i].equals("pseudoRandomFunction")) {
 				values[i] = new Integer(((SignedIntParameter)param).getValue());
            }
            else if (names[i].equals("integrityAlgorithm")) {
 				values[i] = new Integer(((SignedIntParameter)param).getValue());
            }
            else if (names[i].equals("encryptionAlgorithm")) {
 				values[i] = new Integer(((SignedIntParameter)param).getValue());
            }
            else if (names[i].equals("localSpiValue")) {
 				values[i] = ((StringParameter)param).getValue().trim();
            }
		}
		// names and values are parallel arrays: index i of one pairs with index i of the other.
		return new StructImpl(names, values);
	}

	/**
	 * Converts each array entry with toStruct, keeping order; an empty array gives an empty
	 * result, and an entry that is not a StructParameter throws ClassCastException.
	 */
	public static Struct[] toStructArray(ArrayParameter rx) {
		int size = rx.size();
		Struct[] tx = new Struct[size];
		for (int i = 0; i < size; i++)
			tx[i] = toStruct((StructParameter) rx.get(i));
		return tx;
	}

    /**
     * Checks only the upper bound and the names: a struct with more members than ELEMENT_NAMES, or
     * with any name not in it, is rejected, but missing members pass here and are caught later
     * when getValue throws.
     */
    public static void validateStruct (Struct struct, String mo, String attrName)
        throws IllegalAttributeValueException,
               NoSuchFieldException {
        String[] elementNames = ELEMENT_NAMES;
        List allElementsList = Arrays.asList(elementNames);
        // The count check runs before the name check, so an oversized struct always reports
        // IllegalAttributeValueException even when it also holds unknown names.
        if (struct.size() > allElementsList.size()) {
            throw new IllegalAttributeValueException("No of elements more than the expected",
                                                      attrName,
                                                      mo);
        }
        String [] names = struct.getNames();
        for (int i = 0; i < names.length; i++) {
            String eachName = names[i];
            if (! allElementsList.contains(eachName)) {
                throw new NoSuchFieldException(eachName);
            }
        }
    }

	/**
	 * Returns a StructParameter named attrName whose children are named attrName + "_" + member,
	 * added in ELEMENT_NAMES order rather than in the struct's own order.
	 */
	public static StructParameter toStructParameter(Struct tx, String mo, String attrName)
    throws MoAccessException {
		StructParameter ret = new StructParameter(attrName);

        // Validating first means a struct with surplus or unknown members fails before any child
        // is added to ret.
        validateStruct(tx, mo, attrName);

        Object value = null;

        String[] allElementNames = ELEMENT_NAMES;
        // With no optional elements, every name in ELEMENT_NAMES is required: a missing one
        // rethrows the NoSuchFieldException from getValue.
        String[] optionalElements = new String[0];

        int allElementNamesLength = allElementNames.length;
        // Because optionalElements is empty, this holds whenever ELEMENT_NAMES is non-empty; the
        // loop would be skipped only if every element were optional.
        if (allElementNamesLength != optionalElements.length) {
            for (int i = 0; i < allElementNamesLength; i++) {
                String eachElement = allElementNames[i];
                try {
                    // value is reassigned on every pass, either here or to null in the catch, so
                    // nothing leaks from one member to the next.
                    value = tx.getValue(eachElement);
                }
                catch (NoSuchFieldException nsfe) {
                    if(! Arrays.asList(optionalElements).contains(eachElement)) {
                        throw nsfe;
                    }
                    value = null;

                }
				if (eachElement.equals("remoteSpiValue")) {
                    String elementValue = null;
					// A string member present with a null value is sent as an empty string instead
					// of failing.
					if (value == null) {
                        elementValue = "";
                    }
                    else if (value instanceof String) {
                        elementValue = (String)value;
                    }
                    else {
                        throw new WrongAttributeTypeException("remoteSpiValue", mo);
                    }
					ret.add(new StringParameter(attrName + "_" + "remoteSpiValue", elementValue));
				}
				else if (eachElement.equals("diffieHellmanGroup")) {
                    int elementValue = 0;
					// Integer members have no default: a null value is reported as a missing
					// member through ValueOutOfRangeException.
					if (value == null) {
                        throw new ValueOutOfRangeException("Missing member " + eachElement + " in Struct " + "IkeSa", mo);
                    }
                    else if (value instanceof Integer) {
                        elementValue = ((Integer)value).intValue();
                        // The integer must equal one of the values in the enum's VALUES_ARRAY;
                        // e.g. any number not listed there throws ValueOutOfRangeException naming
                        // this member.
                        if (!MoAttributeValidator.isWithinEnum(elementValue, EnumDiffieHellmanGroup.VALUES_ARRAY)) {
                            throw new ValueOutOfRangeException("diffieHellmanGroup", mo);
                        }
                    }
                    else {
                        throw new WrongAttributeTypeException("diffieHellmanGroup", mo);
                    }
					// Each accepted integer becomes a SignedIntParameter named attrName +
					// "_diffieHellmanGroup"; the other integer members follow the same pattern
					// with their own enum.
					ret.add(new SignedIntParameter(attrName + "_" + "diffieHellmanGroup", elementValue));
				}
				else if (eachElement.equals("pseudoRandomFunction")) {
                    int elementValue = 0;
					if (value == null) {
                        throw new ValueOutOfRangeException("Missing member " + eachElement + " in Struct " + "IkeSa", mo);
                    }
                    else if (value instanceof Integer) {
                        elementValue = ((Integer)value).intValue();
                        if (!MoAttributeValidator.isWithinEnum(elementValue, EnumPseudoRandomFunction.VALUES_ARRAY)) {
                            throw new ValueOutOfRangeException("pseudoRandomFunction", mo);
                        }
                    }
                    else {
                        throw new WrongAttributeTypeException("pseudoRandomFunction", mo);
                    }
					ret.add(new SignedIntParameter(attrName + "_" + "pseudoRandomFunction", elementValue));
				}
				else if (eachElement.equals("integrityAlgorithm")) {
                    int elementValue = 0;
					if (value == null) {
                        throw new ValueOutOfRangeException("Missing member " + eachElement + " in Struct " + "IkeSa", mo);
                    }
                    else if (value instanceof Integer) {
                        elementValue = ((Integer)value).intValue();
                        if (!MoAttributeValidator.isWithinEnum(elementValue, EnumIkeIntegrityAlgorithm.VALUES_ARRAY)) {
                            throw new ValueOutOfRangeException("integrityAlgorithm", mo);
                        }
                    }
                    else {
                        throw new WrongAttributeTypeException("integrityAlgorithm", mo);
                    }
					ret.add(new SignedIntParameter(attrName + "_" + "integrityAlgorithm", elementValue));
				}
				else if (eachElement.equals("encryptionAlgorithm")) {
                    int elementValue = 0;
					if (value == null) {
                        throw new ValueOutOfRangeException("Missing member " + eachElement + " in Struct " + "IkeSa", mo);
                    }
                    else if (value instanceof Integer) {
                        elementValue = ((Integer)value).intValue();
                        if (!MoAttributeValidator.isWithinEnum(elementValue, EnumIkeEncryptionAlgorithm.VALUES_ARRAY)) {
                            throw new ValueOutOfRangeException("encryptionAlgorithm", mo);
                        }
                    }
                    else {
                        throw new WrongAttributeTypeException("encryptionAlgorithm", mo);
                    }
					ret.add(new SignedIntParameter(attrName + "_" + "encryptionAlgorithm", elementValue));
				}
				else if (eachElement.equals("localSpiValue")) {
                    String elementValue = null;
					if (value == null) {
                        elementValue = "";
                    }
                    else if (value instanceof String) {
                        elementValue = (String)value;
                    }
                    else {
                        throw new WrongAttributeTypeException("localSpiValue", mo);
                    }
					ret.add(new StringParameter(attrName + "_" + "localSpiValue", elementValue));
				}
            }
        }
        return ret;
    }

	/**
	 * maxSize of -1 disables the limit; otherwise e.g. maxSize 2 with three structs throws
	 * ConfigurationMismatchException before any element is converted.
	 */
	public static ArrayParameter toArrayParameter(Struct[] tx, String mo, String attrName, int maxSize)
    throws MoAccessException {
        if (maxSize != -1 &&
            tx.length > maxSize) {
            throw new ConfigurationMismatchException(attrName, mo);
        }
		ArrayParameter ret = new ArrayParameter(attrName);
		for (int i = 0; i < tx.length; i++) {
			// Each element is named attrName + "Element", so its children carry names such as
			// attrNameElement_localSpiValue; any failing element aborts the whole array.
			ret.add(toStructParameter(tx[i], mo, attrName+"Element"));
        }
		return ret;
	}

	/**
	 * Applies the same validation and per-member rules as toStructParameter, but builds a
	 * StructAttribute whose elements use plain member names and carry the isList flag.
	 */
	public static StructAttribute toStructAttribute(Struct tx, boolean isList, String mo)
    throws MoAccessException {
        // The attribute name is fixed rather than passed in, and it is also the name
        // validateStruct reports in its exception.
        String attrName = "IkeSa";
		StructAttribute ret = new StructAttribute(attrName, isList);

        validateStruct(tx, mo, attrName);

        Object value = null;

        String[] allElementNames = ELEMENT_NAMES;
        String[] optionalElements = new String[0];

        int allElementNamesLength = allElementNames.length;
        if (allElementNamesLength != optionalElements.length) {
            for (int i = 0; i < allElementNamesLength; i++) {
                String eachElement = allElementNames[i];
                try {
                    value = tx.getValue(eachElement);
                }
                catch (NoSuchFieldException nsfe) {
                    if(! Arrays.asList(optionalElements).contains(eachElement)) {
                        throw nsfe;
                    }
                    value = null;

                }
				if (eachElement.equals("remoteSpiValue")) {
                    String elementValue = null;
					if (value == null) {
                        elementValue = "";
                    }
                    else if (value instanceof String) {
                        elementValue = (String)value;
                    }
                    else {
                        throw new WrongAttributeTypeException("remoteSpiValue", mo);
                    }
					// Elements here use the bare member name, unlike the attrName-prefixed
					// parameter names in toStructParameter.
					ret.addElement(new StringAttribute("remoteSpiValue", isList, elementValue));
				}
				else if (eachElement.equals("diffieHellmanGroup")) {
                    int elementValue = 0;
					if (value == null) {
                        throw new ValueOutOfRangeException("Missing member " + eachElement + " in Struct " + "IkeSa", mo);
                    }
                    else if (value instanceof Integer) {
                        elementValue = ((Integer)value).intValue();
                        if (!MoAttributeValidator.isWithinEnum(elementValue, EnumDiffieHellmanGroup.VALUES_ARRAY)) {
                            throw new ValueOutOfRangeException("diffieHellmanGroup", mo);
                        }
                    }
                    else {
                        throw new WrongAttributeTypeException("diffieHellmanGroup", mo);
                    }
					ret.addElement(new IntegerAttribute("diffieHellmanGroup", isList, elementValue));
				}
				else if (eachElement.equals("pseudoRandomFunction")) {
                    int elementValue = 0;
					if (value == null) {
                        throw new ValueOutOfRangeException("Missing member " + eachElement + " in Struct " + "IkeSa", mo);
                    }
                    else if (value instanceof Integer) {
                        elementValue = ((Integer)value).intValue();
                        if (!MoAttributeValidator.isWithinEnum(elementValue, EnumPseudoRandomFunction.VALUES_ARRAY)) {
                            throw new ValueOutOfRangeException("pseudoRandomFunction", mo);
                        }
                    }
                    else {
                        throw new WrongAttributeTypeException("pseudoRandomFunction", mo);
                    }
					ret.addElement(new IntegerAttribute("pseudoRandomFunction", isList, elementValue));
				}
				else if (eachElement.equals("integrityAlgorithm")) {
                    int elementValue = 0;
					if (value == null) {
                        throw new ValueOutOfRangeException("Missing member " + eachElement + " in Struct " + "IkeSa", mo);
                    }
                    else if (value instanceof Integer) {
                        elementValue = ((Integer)value).intValue();
                        if (!MoAttributeValidator.isWithinEnum(elementValue, EnumIkeIntegrityAlgorithm.VALUES_ARRAY)) {
                            throw new ValueOutOfRangeException("integrityAlgorithm", mo);
                        }
                    }
                    else {
                        throw new WrongAttributeTypeException("integrityAlgorithm", mo);
                    }
					ret.addElement(new IntegerAttribute("integrityAlgorithm", isList, elementValue));
				}
				else if (eachElement.equals("encryptionAlgorithm")) {
                    int elementValue = 0;
					if (value == null) {
                        throw new ValueOutOfRangeException("Missing member " + eachElement + " in Struct " + "IkeSa", mo);
                    }
                    else if (value instanceof Integer) {
                        elementValue = ((Integer)value).intValue();
                        if (!MoAttributeValidator.isWithinEnum(elementValue, EnumIkeEncryptionAlgorithm.VALUES_ARRAY)) {
                            throw new ValueOutOfRangeException("encryptionAlgorithm", mo);
                        }
                    }
                    else {
                        throw new WrongAttributeTypeException("encryptionAlgorithm", mo);
                    }
					ret.addElement(new IntegerAttribute("encryptionAlgorithm", isList, elementValue));
				}
				else if (eachElement.equals("localSpiValue")) {
                    String elementValue = null;
					if (value == null) {
                        elementValue = "";
                    }
                    else if (value instanceof String) {
                        elementValue = (String)value;
                    }
                    else {
                        throw new WrongAttributeTypeException("localSpiValue", mo);
                    }
					ret.addElement(new StringAttribute("localSpiValue", isList, elementValue));
				}
            }
        }
		return ret;
	}

}
