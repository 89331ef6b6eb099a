/*
 * Converts certificate-info values between the generic Struct form and two framework forms: a
 * StructParameter of string parameters and a StructAttribute of string attributes, plus array
 * variants. Reading back from parameters strips the struct-name prefix and trims each value,
 * without length checks. Writing out substitutes a lazily built default Struct when given null and
 * runs validateStruct on the names. It then walks ELEMENT_NAMES, requiring each recognised member
 * to be a String if set. Null members become empty strings, and only non-empty strings are checked
 * against that member's length bounds, so an empty value is never length-checked.
 */
package se.elnolia.cello.ipsec;

import java.util.Arrays;
import java.util.List;

import se.elnolia.cello.ipsec.mom.StructIpSecCertInfo;
import se.elnolia.cello.mao.ConfigurationMismatchException;
import se.elnolia.cello.mao.IllegalAttributeValueException;
import se.elnolia.cello.mao.MoAttributeValidator;
import se.elnolia.cello.maofro.framework.ArrayParameter;
import se.elnolia.cello.maofro.framework.Parameter;
import se.elnolia.cello.maofro.framework.StringParameter;
import se.elnolia.cello.maofro.framework.StructParameter;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.NoSuchFieldException;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructAttribute;
import se.elnolia.cello.moframework.StructImpl;
import se.elnolia.cello.moframework.WrongAttributeTypeException;

public class StructIpSecCertInfoImpl extends StructIpSecCertInfo {

    /**
     * Shared by all callers and threads; it is set only inside getDefaultStruct, while still null,
     * and never replaced afterwards.
     */
    static private Struct defaultStruct = null;

    //Obtain default struct allocation only once
    synchronized private static Struct getDefaultStruct() {
        // Because the method is synchronized, two threads making the first call at the same time
        // cannot each build a StructImpl. Both get the one instance, which every later null-struct
        // conversion also reuses.
        if (StructIpSecCertInfoImpl.defaultStruct == null) {
            // The defaults come from the superclass's ELEMENT_NAMES and ELEMENT_DEFAULTVALUES,
            // paired by position.
            StructIpSecCertInfoImpl.defaultStruct = new StructImpl(StructIpSecCertInfo.ELEMENT_NAMES, StructIpSecCertInfo.ELEMENT_DEFAULTVALUES);

        }
        return StructIpSecCertInfoImpl.defaultStruct;
    }

    /**
     * Uses the same prefix stripping as the other Struct converters: for a struct parameter named
     * "cert", child "cert_subject" gives prefixLen 5 and member "subject". Each recognised value
     * must be a StringParameter or the cast throws ClassCastException. Unrecognised names keep a
     * null value, and no length checks happen in this direction.
     */
    public static Struct toStruct(StructParameter p) {
        Struct result = null;
        int elemLen = p.size();
        int prefixLen = p.getName().length() + 1;
        String[] names = new String[elemLen];
        Object[] values = new Object[elemLen];
        for (int i = 0; i < elemLen; i++) {

            Parameter param = p.get(i);
            names[i] = param.getName().substring(prefixLen);

            if (names[i].equals("issuer")) {
                // Values are trimmed, so " abc " is stored as "abc". Trimming happens only in this
                // direction: the conversion back out checks and stores strings as given, so
                // surrounding spaces passed directly in a Struct are kept and count toward the
                // length checks.
                values[i] = ((StringParameter) param).getValue().trim();
            } else if (names[i].equals("notValidAfter")) {
                values[i] = ((StringParameter) param).getValue().trim();
            } else if (names[i].equals("notValidBefore")) {
                values[i] = ((StringParameter) param).getValue().trim();
            } else if (names[i].equals("serialNumber")) {
                values[i] = ((StringParameter) param).getValue().trim();
            } else if (names[i].equals("subject")) {
                values[i] = ((StringParameter) param).getValue().trim();
            } else if (names[i].equals("fingerprint")) {
                values[i] = ((StringParameter) param).getValue().trim();
            } else if (names[i].equals("subjectAltName")) {
                values[i] = ((StringParameter) param).getValue().trim();
            }

        }
        // Names and values are paired by index i, in the order the parameters appear in p.
        result = new StructImpl(names, values);

        return result;
    }

    /**
     * Each element must be a StructParameter; an empty ArrayParameter yields an empty Struct
     * array.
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
     * Checks member names only: too many elements, or any name outside ELEMENT_NAMES, fails.
     * Missing members are left to the callers, which read every ELEMENT_NAMES entry. For instance
     * a struct with one more element than ELEMENT_NAMES fails on the size check before any name is
     * looked at.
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
     * Builds the parameter form with one StringParameter per recognised member, in ELEMENT_NAMES
     * order. Each parameter is named paramName + "_" + member and is created with that member's
     * maximum length. A failing member aborts the call, and the partly filled result is dropped.
     */
    public static StructParameter toStructParameter(Struct s, String moAddress, String paramName) throws MoAccessException {
        StructParameter result = new StructParameter(paramName);
        //get default values
        if (s == null) {
            // A null struct is replaced by the shared default, so callers may pass null to get
            // default values. The default still goes through validateStruct and the member checks
            // like any other input.
            s = StructIpSecCertInfoImpl.getDefaultStruct();

        }
        validateStruct(s, moAddress, paramName);
        Object value = null;

        String[] ELEMENT_ATTRLIST = ELEMENT_NAMES;
        // The list is empty, so a NoSuchFieldException from getValue is always rethrown. A member
        // absent from s is therefore an error, unlike a member present with a null value, which
        // becomes an empty string.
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
            // Every member below follows the same pattern: null becomes "", a non-String throws
            // WrongAttributeTypeException, and a non-empty string must satisfy
            // checkStringWithLength, which takes the maximum before the minimum. Skipping the
            // check for "" lets an unset member pass even when its minimum length is above zero.
            if (versionElementName.equals("issuer")) {
                String strValue = null;
                if (value == null) {
                    strValue = "";
                } else {
                    if (!(value instanceof String)) {
                        throw new WrongAttributeTypeException("issuer", moAddress);
                    }
                    strValue = (String) value;
                }
                if (!strValue.equals("")) {
                    MoAttributeValidator.checkStringWithLength(strValue, "issuer", moAddress, ISSUER_MAX_LENGTH,
                            ISSUER_MIN_LENGTH);
                }
                // The output name paramName + "_issuer" is the form toStruct strips back to
                // "issuer".
                result.add(new StringParameter(paramName + "_" + "issuer", strValue, ISSUER_MAX_LENGTH));
            } else if (versionElementName.equals("notValidAfter")) {
                String strValue = null;
                if (value == null) {
                    strValue = "";
                } else {
                    if (!(value instanceof String)) {
                        throw new WrongAttributeTypeException("notValidAfter", moAddress);
                    }
                    strValue = (String) value;
                }
                if (!strValue.equals("")) {
                    MoAttributeValidator.checkStringWithLength(strValue, "notValidAfter", moAddress,
                            NOT_VALID_AFTER_MAX_LENGTH, NOT_VALID_AFTER_MIN_LENGTH);
                }
                result.add(new StringParameter(paramName + "_" + "notValidAfter", strValue, NOT_VALID_AFTER_MAX_LENGTH));
            } else if (versionElementName.equals("notValidBefore")) {
                String strValue = null;
                if (value == null) {
                    strValue = "";
                } else {
                    if (!(value instanceof String)) {
                        throw new WrongAttributeTypeException("notValidBefore", moAddress);
                    }
                    strValue = (String) value;
                }
                if (!strValue.equals("")) {
                    MoAttributeValidator.checkStringWithLength(strValue, "notValidBefore", moAddress,
                            NOT_VALID_BEFORE_MAX_LENGTH, NOT_VALID_BEFORE_MIN_LENGTH);
                }
                result.add(new StringParameter(paramName + "_" + "notValidBefore", strValue, NOT_VALID_BEFORE_MAX_LENGTH));
            } else if (versionElementName.equals("serialNumber")) {
                String strValue = null;
                if (value == null) {
                    strValue = "";
                } else {
                    if (!(value instanceof String)) {
                        throw new WrongAttributeTypeException("serialNumber", moAddress);
                    }
                    strValue = (String) value;
                }
                if (!strValue.equals("")) {
                    MoAttributeValidator.checkStringWithLength(strValue, "serialNumber", moAddress,
                            SERIAL_NUMBER_MAX_LENGTH, SERIAL_NUMBER_MIN_LENGTH);
                }
                result.add(new StringParameter(paramName + "_" + "serialNumber", strValue, SERIAL_NUMBER_MAX_LENGTH));
            } else if (versionElementName.equals("subject")) {
                String strValue = null;
                if (value == null) {
                    strValue = "";
                } else {
                    if (!(value instanceof String)) {
                        throw new WrongAttributeTypeException("subject", moAddress);
                    }
                    strValue = (String) value;
                }
                if (!strValue.equals("")) {
                    MoAttributeValidator.checkStringWithLength(strValue, "subject", moAddress, SUBJECT_MAX_LENGTH,
                            SUBJECT_MIN_LENGTH);
                }
                result.add(new StringParameter(paramName + "_" + "subject", strValue, SUBJECT_MAX_LENGTH));
            } else if (versionElementName.equals("fingerprint")) {
                String strValue = null;
                if (value == null) {
                    strValue = "";
                } else {
                    if (!(value instanceof String)) {
                        throw new WrongAttributeTypeException("fingerprint", moAddress);
                    }
                    strValue = (String) value;
                }
                if (!strValue.equals("")) {
                    MoAttributeValidator.checkStringWithLength(strValue, "fingerprint", moAddress,
                            FINGERPRINT_MAX_LENGTH, FINGERPRINT_MIN_LENGTH);
                }
                // fingerprint is limited to 127 while issuer and subject allow 128.
                result.add(new StringParameter(paramName + "_" + "fingerprint", strValue, FINGERPRINT_MAX_LENGTH));
            } else if (versionElementName.equals("subjectAltName")) {
                String strValue = null;
                if (value == null) {
                    strValue = "";
                } else {
                    if (!(value instanceof String)) {
                        throw new WrongAttributeTypeException("subjectAltName", moAddress);
                    }
                    strValue = (String) value;
                }
                if (!strValue.equals("")) {
                    MoAttributeValidator.checkStringWithLength(strValue, "subjectAltName", moAddress,
                            SUBJECT_ALT_NAME_MAX_LENGTH, SUBJECT_ALT_NAME_MIN_LENGTH);
                }
                result.add(new StringParameter(paramName + "_" + "subjectAltName", strValue, SUBJECT_ALT_NAME_MAX_LENGTH));
            }
        }
        return result;
    }

    /**
     * A multiplicity of -1 disables the size limit. Otherwise, for example, multiplicity 1 with
     * two structs throws ConfigurationMismatchException before any conversion happens.
     */
    public static ArrayParameter toArrayParameter(Struct[] a, String moAddress, String paramName, int multiplicity) throws MoAccessException {
        if ((multiplicity != -1) && (a.length > multiplicity)) {
            throw new ConfigurationMismatchException(paramName, moAddress);
        }
        ArrayParameter result = new ArrayParameter(paramName);
        for (int i = 0; i < a.length; i++) {
            // A null array element is accepted, because toStructParameter replaces it with the
            // default struct. Elements are named paramName + "Element", so for paramName "certs" a
            // member comes out as, for example, "certsElement_subject".
            result.add(toStructParameter(a[i], moAddress, paramName + "Element"));
        }
        return result;
    }

    /**
     * Applies the same default substitution and checks as toStructParameter, but members become
     * StringAttributes under their bare names, with the caller's writable flag, inside a struct
     * attribute fixed to the name "IpSecCertInfo". Unlike the parameter form, no maximum length is
     * passed to each attribute; lengths are enforced only by the checks before it.
     */
    public static StructAttribute toStructAttribute(Struct s, boolean writable, String moAddress) throws MoAccessException {
        StructAttribute result = new StructAttribute("IpSecCertInfo", writable);

        if (s == null) {
            s = StructIpSecCertInfoImpl.getDefaultStruct();

        }
        validateStruct(s, moAddress, "IpSecCertInfo");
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
            // Member handling matches toStructParameter: null becomes "", a String type is
            // required, and length bounds are enforced only for non-empty values.
            if (versionElementName.equals("issuer")) {
                String strValue = null;
                if (value == null) {
                    strValue = "";
                } else {
                    if (!(value instanceof String)) {
                        throw new WrongAttributeTypeException("issuer", moAddress);
                    }
                    strValue = (String) value;
                }
                if (!strValue.equals("")) {
                    MoAttributeValidator.checkStringWithLength(strValue, "issuer", moAddress, ISSUER_MAX_LENGTH,
                            ISSUER_MIN_LENGTH);
                }
                result.addElement(new StringAttribute("issuer", writable, strValue));
            } else if (versionElementName.equals("notValidAfter")) {
                String strValue = null;
                if (value == null) {
                    strValue = "";
                } else {
                    if (!(value instanceof String)) {
                        throw new WrongAttributeTypeException("notValidAfter", moAddress);
                    }
                    strValue = (String) value;
                }
                if (!strValue.equals("")) {
                    MoAttributeValidator.checkStringWithLength(strValue, "notValidAfter", moAddress,
                            NOT_VALID_AFTER_MAX_LENGTH, NOT_VALID_AFTER_MIN_LENGTH);
                }
                result.addElement(new StringAttribute("notValidAfter", writable, strValue));
            } else if (versionElementName.equals("notValidBefore")) {
                String strValue = null;
                if (value == null) {
                    strValue = "";
                } else {
                    if (!(value instanceof String)) {
                        throw new WrongAttributeTypeException("notValidBefore", moAddress);
                    }
                    strValue = (String) value;
                }
                if (!strValue.equals("")) {
                    MoAttributeValidator.checkStringWithLength(strValue, "notValidBefore", moAddress,
                            NOT_VALID_BEFORE_MAX_LENGTH, NOT_VALID_BEFORE_MIN_LENGTH);
                }
                result.addElement(new StringAttribute("notValidBefore", writable, strValue));
            } else if (versionElementName.equals("serialNumber")) {
                String strValue = null;
                if (value == null) {
                    strValue = "";
                } else {
                    if (!(value instanceof String)) {
                        throw new WrongAttributeTypeException("serialNumber", moAddress);
                    }
                    strValue = (String) value;
                }
                if (!strValue.equals("")) {
                    MoAttributeValidator.checkStringWithLength(strValue, "serialNumber", moAddress,
                            SERIAL_NUMBER_MAX_LENGTH, SERIAL_NUMBER_MIN_LENGTH);
                }
                result.addElement(new StringAttribute("serialNumber", writable, strValue));
            } else if (versionElementName.equals("subject")) {
                String strValue = null;
                if (value == null) {
                    strValue = "";
                } else {
                    if (!(value instanceof String)) {
                        throw new WrongAttributeTypeException("subject", moAddress);
                    }
                    strValue = (String) value;
                }
                if (!strValue.equals("")) {
                    MoAttributeValidator.checkStringWithLength(strValue, "subject", moAddress, SUBJECT_MAX_LENGTH,
                            SUBJECT_MIN_LENGTH);
                }
                result.addElement(new StringAttribute("subject", writable, strValue));
            } else if (versionElementName.equals("fingerprint")) {
                String strValue = null;
                if (value == null) {
                    strValue = "";
                } else {
                    if (!(value instanceof String)) {
                        throw new WrongAttributeTypeException("fingerprint", moAddress);
                    }
                    strValue = (String) value;
                }
                if (!strValue.equals("")) {
                    MoAttributeValidator.checkStringWithLength(strValue, "fingerprint", moAddress,
                            FINGERPRINT_MAX_LENGTH, FINGERPRINT_MIN_LENGTH);
                }
                result.addElement(new StringAttribute("fingerprint", writable, strValue));
            } else if (versionElementName.equals("subjectAltName")) {
                String strValue = null;
                if (value == null) {
                    strValue = "";
                } else {
                    if (!(value instanceof String)) {
                        throw new WrongAttributeTypeException("subjectAltName", moAddress);
                    }
                    strValue = (String) value;
                }
                if (!strValue.equals("")) {
                    MoAttributeValidator.checkStringWithLength(strValue, "subjectAltName", moAddress,
                            SUBJECT_ALT_NAME_MAX_LENGTH, SUBJECT_ALT_NAME_MIN_LENGTH);
                }
                // subjectAltName is the last recognised member; a name in ELEMENT_NAMES matching
                // no branch adds nothing to the attribute.
                result.addElement(new StringAttribute("subjectAltName", writable, strValue));
            }
        }
        return result;
    }
}
