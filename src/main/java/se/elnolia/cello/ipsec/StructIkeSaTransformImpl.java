/*
 * Converts IKE SA transform values between the generic Struct form and two framework forms: a
 * StructParameter of signed-int parameters and a StructAttribute of integer attributes, plus array
 * variants of each. The to-Struct direction strips the struct's name prefix from each parameter
 * name and boxes the int values without checking them. The other direction first runs
 * validateStruct on the member names. It then walks ELEMENT_NAMES in order, requiring each of the
 * four recognised members to be present, an Integer, and inside its enum's VALUES_ARRAY. Members
 * written as paramName + "_" + member are exactly what toStruct later strips off, so the two
 * directions agree on naming.
 */
package se.elnolia.cello.ipsec;

import java.util.Arrays;
import java.util.List;

import se.elnolia.cello.ipsec.mom.EnumDiffieHellmanGroup;
import se.elnolia.cello.ipsec.mom.EnumIkeEncryptionAlgorithm;
import se.elnolia.cello.ipsec.mom.EnumIkeIntegrityAlgorithm;
import se.elnolia.cello.ipsec.mom.EnumPseudoRandomFunction;
import se.elnolia.cello.ipsec.mom.StructIkeSaTransform;
import se.elnolia.cello.mao.ConfigurationMismatchException;
import se.elnolia.cello.mao.IllegalAttributeValueException;
import se.elnolia.cello.mao.MoAttributeValidator;
import se.elnolia.cello.maofro.framework.ArrayParameter;
import se.elnolia.cello.maofro.framework.Parameter;
import se.elnolia.cello.maofro.framework.SignedIntParameter;
import se.elnolia.cello.maofro.framework.StructParameter;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.NoSuchFieldException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructAttribute;
import se.elnolia.cello.moframework.StructImpl;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.moframework.WrongAttributeTypeException;

public class StructIkeSaTransformImpl extends StructIkeSaTransform {

    /**
     * Rebuilds a Struct from parameters named "<structName>_<member>": prefixLen skips the struct
     * name plus the one separator character. For example a struct parameter named "ike" holding
     * "ike_encryptionAlgorithm" gives prefixLen 4 and member name "encryptionAlgorithm". Each
     * recognised member must be a SignedIntParameter or the cast throws ClassCastException. A name
     * matching none of the four keeps its slot in names with a null value. Values are not
     * range-checked in this direction.
     */
    public static Struct toStruct(StructParameter p) {
        Struct result = null;
        int elemLen = p.size();
        int prefixLen = p.getName().length() + 1;
        String[] names = new String[elemLen];
        Object[] values = new Object[elemLen];
        for (int i = 0; i < elemLen; i++) {

            Parameter param = p.get(i);
            // Assumes every child name starts with the struct name plus one separator; a child
            // name shorter than prefixLen makes substring throw StringIndexOutOfBoundsException.
            names[i] = param.getName().substring(prefixLen);

            if (names[i].equals("diffieHellmanGroup")) {
                values[i] = new Integer(((SignedIntParameter) param).getValue());
            } else if (names[i].equals("encryptionAlgorithm")) {
                values[i] = new Integer(((SignedIntParameter) param).getValue());
            } else if (names[i].equals("integrityAlgorithm")) {
                values[i] = new Integer(((SignedIntParameter) param).getValue());
            } else if (names[i].equals("pseudoRandomFunction")) {
                values[i] = new Integer(((SignedIntParameter) param).getValue());
            }

        }
        // Names and values are paired by index i, in the order the parameters appear in p.
        result = new StructImpl(names, values);

        return result;
    }

    /**
     * Converts each element with toStruct; every element must be a StructParameter, and an empty
     * ArrayParameter yields an empty Struct array.
     */
    public static Struct[] toStructArray(ArrayParameter a) {
        int arrayLen = a.size();
        Struct[] result = new Struct[arrayLen];
        for (int i = 0; i < arrayLen; i++) {
            result[i] = toStruct((StructParameter) a.get(i));
        }

        return result;
    }

    /**
     * Checks member names only, not values or presence: more elements than ELEMENT_NAMES, or any
     * name outside it, is rejected. A struct missing some members passes here and fails later in
     * the conversion loop. For example a struct with a single unknown name "foo" passes the size
     * check and then throws NoSuchFieldException("foo").
     */
    public static void validateStruct(Struct s, String moAddress, String paramName) throws IllegalAttributeValueException, NoSuchFieldException {
        List l = Arrays.asList(ELEMENT_NAMES);
        int ixLen = s.size();
        if (ixLen > l.size()) {
            throw new IllegalAttributeValueException("No of elements more than the expected", paramName, moAddress);
        }
        String names[] = s.getNames();
        for (int j = 0; j < (names.length); j++) {
            if (!l.contains(names[j])) {
                throw new NoSuchFieldException(names[j]);
            }
        }
    }

    /**
     * Builds the parameter form with full value checks. s must be non-null, since validateStruct
     * calls s.size() on it. Members are visited in ELEMENT_NAMES order, so the result's parameter
     * order follows that array, not s. Any failing member aborts the whole call with an exception,
     * and the partly filled result is dropped.
     */
    public static StructParameter toStructParameter(Struct s, String moAddress, String paramName) throws MoAccessException {
        StructParameter result = new StructParameter(paramName);

        validateStruct(s, moAddress, paramName);
        Object value = null;

        // attributeListDefaultNames is empty, so the catch below always rethrows: a member absent
        // from s is never given a null default here.
        String[] ELEMENT_ATTRLIST = ELEMENT_NAMES;
        String[] attributeListDefaultNames = new String[0];

        for (int i = 0; i < ELEMENT_ATTRLIST.length; i++) {
            String versionElementName = ELEMENT_ATTRLIST[i];
            try {
                value = s.getValue(versionElementName);
            } catch (NoSuchFieldException nsfe) {
                if (Arrays.asList(attributeListDefaultNames).contains(versionElementName)) {
                    value = null;
                } else {
                    throw nsfe;
                }
            }
            // Each recognised member goes through the same three checks in order. A null value
            // gives ValueOutOfRangeException with a "Missing member" text, a non-Integer gives
            // WrongAttributeTypeException, and an int outside the enum's VALUES_ARRAY gives
            // ValueOutOfRangeException naming the member. A name in ELEMENT_NAMES matching none of
            // the four branches adds nothing to the result.
            if (versionElementName.equals("diffieHellmanGroup")) {
                int intValue = 0;
                if (value == null) {
                    throw new ValueOutOfRangeException("Missing member " + versionElementName + " in Struct IkeSaTransform", moAddress);
                }
                if (!(value instanceof Integer)) {
                    throw new WrongAttributeTypeException("diffieHellmanGroup", moAddress);
                }
                intValue = ((Integer) value).intValue();
                if (!MoAttributeValidator.isWithinEnum(intValue, EnumDiffieHellmanGroup.VALUES_ARRAY)) {
                    throw new ValueOutOfRangeException("diffieHellmanGroup", moAddress);
                }
                // The paramName + "_" + member naming is what toStruct strips back off with its
                // prefixLen.
                result.add(new SignedIntParameter(paramName + "_" + "diffieHellmanGroup", intValue));
            } else if (versionElementName.equals("encryptionAlgorithm")) {
                int intValue = 0;
                if (value == null) {
                    throw new ValueOutOfRangeException("Missing member " + versionElementName + " in Struct IkeSaTransform", moAddress);
                }
                if (!(value instanceof Integer)) {
                    throw new WrongAttributeTypeException("encryptionAlgorithm", moAddress);
                }
                intValue = ((Integer) value).intValue();
                if (!MoAttributeValidator.isWithinEnum(intValue, EnumIkeEncryptionAlgorithm.VALUES_ARRAY)) {
                    throw new ValueOutOfRangeException("encryptionAlgorithm", moAddress);
                }
                result.add(new SignedIntParameter(paramName + "_" + "encryptionAlgorithm", intValue));
            } else if (versionElementName.equals("integrityAlgorithm")) {
                int intValue = 0;
                if (value == null) {
                    throw new ValueOutOfRangeException("Missing member " + versionElementName + " in Struct IkeSaTransform", moAddress);
                }
                if (!(value instanceof Integer)) {
                    throw new WrongAttributeTypeException("integrityAlgorithm", moAddress);
                }
                intValue = ((Integer) value).intValue();
                if (!MoAttributeValidator.isWithinEnum(intValue, EnumIkeIntegrityAlgorithm.VALUES_ARRAY)) {
                    throw new ValueOutOfRangeException("integrityAlgorithm", moAddress);
                }
                result.add(new SignedIntParameter(paramName + "_" + "integrityAlgorithm", intValue));
            } else if (versionElementName.equals("pseudoRandomFunction")) {
                int intValue = 0;
                if (value == null) {
                    throw new ValueOutOfRangeException("Missing member " + versionElementName + " in Struct IkeSaTransform", moAddress);
                }
                if (!(value instanceof Integer)) {
                    throw new WrongAttributeTypeException("pseudoRandomFunction", moAddress);
                }
                intValue = ((Integer) value).intValue();
                if (!MoAttributeValidator.isWithinEnum(intValue, EnumPseudoRandomFunction.VALUES_ARRAY)) {
                    throw new ValueOutOfRangeException("pseudoRandomFunction", moAddress);
                }
                result.add(new SignedIntParameter(paramName + "_" + "pseudoRandomFunction", intValue));
            }
        }
        return result;
    }

    /**
     * A multiplicity of -1 means no upper bound. Otherwise more structs than multiplicity throws
     * ConfigurationMismatchException before anything is converted: with multiplicity 2, two
     * structs pass and three fail. Each element is named paramName + "Element", so for paramName
     * "transforms" its members come out as, for example, "transformsElement_diffieHellmanGroup".
     */
    public static ArrayParameter toArrayParameter(Struct[] a, String moAddress, String paramName, int multiplicity) throws MoAccessException {
        if ((multiplicity != -1) && (a.length > multiplicity)) {
            throw new ConfigurationMismatchException(paramName, moAddress);
        }
        ArrayParameter result = new ArrayParameter(paramName);
        for (int i = 0; i < a.length; i++) {
            result.add(toStructParameter(a[i], moAddress, paramName + "Element"));
        }
        return result;
    }

    /**
     * Uses the same validation path as toStructParameter, but members become IntegerAttributes
     * under their bare names, with no prefix. Each carries the caller's writable flag, inside a
     * struct attribute with the fixed name "IkeSaTransform". As in toStructParameter, s must be
     * non-null, and each member must be present, an Integer and within its enum.
     */
    public static StructAttribute toStructAttribute(Struct s, boolean writable, String moAddress) throws MoAccessException {
        StructAttribute result = new StructAttribute("IkeSaTransform", writable);

        validateStruct(s, moAddress, "IkeSaTransform");
        Object value = null;

        String[] ELEMENT_ATTRLIST = ELEMENT_NAMES;
        String[] attributeListDefaultNames = new String[0];

        for (int i = 0; i < ELEMENT_ATTRLIST.length; i++) {
            String versionElementName = ELEMENT_ATTRLIST[i];
            try {
                value = s.getValue(versionElementName);
            } catch (NoSuchFieldException nsfe) {
                if (Arrays.asList(attributeListDefaultNames).contains(versionElementName)) {
                    value = null;
                } else {
                    throw nsfe;
                }
            }
            if (versionElementName.equals("diffieHellmanGroup")) {
                int intValue = 0;
                if (value == null) {
                    throw new ValueOutOfRangeException("Missing member " + versionElementName + " in Struct IkeSaTransform", moAddress);
                }
                if (!(value instanceof Integer)) {
                    throw new WrongAttributeTypeException("diffieHellmanGroup", moAddress);
                }
                intValue = ((Integer) value).intValue();
                if (!MoAttributeValidator.isWithinEnum(intValue, EnumDiffieHellmanGroup.VALUES_ARRAY)) {
                    throw new ValueOutOfRangeException("diffieHellmanGroup", moAddress);
                }
                result.addElement(new IntegerAttribute("diffieHellmanGroup", writable, intValue));
            } else if (versionElementName.equals("encryptionAlgorithm")) {
                int intValue = 0;
                if (value == null) {
                    throw new ValueOutOfRangeException("Missing member " + versionElementName + " in Struct IkeSaTransform", moAddress);
                }
                if (!(value instanceof Integer)) {
                    throw new WrongAttributeTypeException("encryptionAlgorithm", moAddress);
                }
                intValue = ((Integer) value).intValue();
                if (!MoAttributeValidator.isWithinEnum(intValue, EnumIkeEncryptionAlgorithm.VALUES_ARRAY)) {
                    throw new ValueOutOfRangeException("encryptionAlgorithm", moAddress);
                }
                result.addElement(new IntegerAttribute("encryptionAlgorithm", writable, intValue));
            } else if (versionElementName.equals("integrityAlgorithm")) {
                int intValue = 0;
                if (value == null) {
                    throw new ValueOutOfRangeException("Missing member " + versionElementName + " in Struct IkeSaTransform", moAddress);
                }
                if (!(value instanceof Integer)) {
                    throw new WrongAttributeTypeException("integrityAlgorithm", moAddress);
                }
                intValue = ((Integer) value).intValue();
                if (!MoAttributeValidator.isWithinEnum(intValue, EnumIkeIntegrityAlgorithm.VALUES_ARRAY)) {
                    throw new ValueOutOfRangeException("integrityAlgorithm", moAddress);
                }
                result.addElement(new IntegerAttribute("integrityAlgorithm", writable, intValue));
            } else if (versionElementName.equals("pseudoRandomFunction")) {
                int intValue = 0;
                if (value == null) {
                    throw new ValueOutOfRangeException("Missing member " + versionElementName + " in Struct IkeSaTransform", moAddress);
                }
                if (!(value instanceof Integer)) {
                    throw new WrongAttributeTypeException("pseudoRandomFunction", moAddress);
                }
                intValue = ((Integer) value).intValue();
                if (!MoAttributeValidator.isWithinEnum(intValue, EnumPseudoRandomFunction.VALUES_ARRAY)) {
                    throw new ValueOutOfRangeException("pseudoRandomFunction", moAddress);
                }
                result.addElement(new IntegerAttribute("pseudoRandomFunction", writable, intValue));
            }
        }
        return result;
    }
}
