/*
 * Converts TsIpAddressRange values between the generic Struct form and two other forms: framework
 * parameters (StructParameter, ArrayParameter) and struct attributes. toStruct and toStructArray
 * read parameters into Structs. toStructParameter, toArrayParameter and toStructAttribute go the
 * other way, and each of them calls validateStruct first. Parameter element names carry a
 * "structName_" prefix on the way out, and toStruct strips that prefix on the way back in.
 */
package se.elnolia.cello.ipsec;

import java.util.Arrays;
import java.util.List;

import se.elnolia.cello.ipsec.mom.StructTsIpAddressRange;
import se.elnolia.cello.mao.ConfigurationMismatchException;
import se.elnolia.cello.mao.IllegalAttributeValueException;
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

public class StructTsIpAddressRangeImpl extends StructTsIpAddressRange {

    /**
     * Converts struct parameter to java struct
     * 
     * @param param - struct parameter
     * @return java struct
     */
    public static Struct toStruct(final StructParameter param) {
        // Each element parameter becomes one struct member, so the struct has exactly as many
        // members as the parameter has elements.
        final int paramSize = param.size();
        // The +1 covers the "_" separator that toStructParameter puts after the struct name. For
        // example, a struct named "range" has prefixLength 6, so "range_ipAddress" becomes
        // "ipAddress".
        final int prefixLength = param.getName().length() + 1;

        final String[] names = new String[paramSize];
        final Object[] values = new Object[paramSize];

        for (int i = 0; i < paramSize; i++) {
            final Parameter elementParam = param.get(i);
            names[i] = elementParam.getName().substring(prefixLength);

            // A member whose name is neither "ipAddress" nor "mask" keeps its name but gets a null
            // value.
            if (names[i].equals("ipAddress")) {
                values[i] = ((StringParameter) elementParam).getValue().trim();
            } else if (names[i].equals("mask")) {
                values[i] = new Integer(((SignedIntParameter) elementParam).getValue());
            }
        }

        return new StructImpl(names, values);
    }

    /**
     * Converts array parameter to java struct array
     * 
     * @param param - array parameter
     * @return java struct[]
     */
    public static Struct[] toStructArray(final ArrayParameter param) {
        final int paramSize = param.size();
        final Struct[] javaStructArray = new Struct[paramSize];
        for (int i = 0; i < paramSize; i++) {
            // Every element is cast to StructParameter, so an element of any other type fails here
            // with a ClassCastException.
            javaStructArray[i] = toStruct((StructParameter) param.get(i));
        }
        return javaStructArray;
    }

    /**
     * Validates the struct
     * 
     * @param struct
     * @param moid
     * @param structName
     * @throws NoSuchFieldException
     */
    public static void validateStruct(final Struct struct, final String moid, final String structName)
            throws IllegalAttributeValueException, NoSuchFieldException {
        // ELEMENT_NAMES is inherited from StructTsIpAddressRange, and this method checks members
        // against it.
        List expectedMemList = Arrays.asList(ELEMENT_NAMES);

        // Check if more elements are present
        if (struct.size() > expectedMemList.size()) {
            // This only rejects extra members. A missing member is not caught here; it surfaces
            // later, when a converter calls getValue.
            throw new IllegalAttributeValueException("No of elements more than the expected", structName, moid);
        }

        // Check member names
        final String[] memNames = struct.getNames();
        for (int i = 0; i < memNames.length; i++) {
            if (!expectedMemList.contains(memNames[i])) {
                throw new NoSuchFieldException(memNames[i]);
            }
        }
    }

    /**
     * Converts struct to struct parameter
     * 
     * @param struct - java struct
     * @param moid
     * @param structName
     * @return
     * @throws MoAccessException
     */
    public static StructParameter toStructParameter(final Struct struct, final String moid, final String structName)
            throws MoAccessException {
        // Validation runs before any member is read, so an unknown member name fails fast with
        // NoSuchFieldException.
        final StructParameter sparam = new StructParameter(structName);
        validateStruct(struct, moid, structName);

        Object ipAddressStr = null;
        Object maskVal = null;
        String[] expMemNames = ELEMENT_NAMES;
        // This list is empty, so any expected member that is absent from the struct rethrows
        // NoSuchFieldException.
        String[] optionalMemNames = new String[] {};

        // The loop walks ELEMENT_NAMES, not the struct's own names, so the output elements follow
        // ELEMENT_NAMES order.
        for (int i = 0; i < expMemNames.length; i++) {
            Object obj = null;
            try {
                obj = struct.getValue(expMemNames[i]);
            } catch (NoSuchFieldException e) {
                if (Arrays.asList(optionalMemNames).contains(expMemNames[i])) {
                    obj = null;
                } else {
                    throw e;
                }
            }

            if (expMemNames[i].equals("ipAddress")) {
                ipAddressStr = null;
                if (obj == null) {
                    // A null address is sent as an empty string, whereas a null mask is rejected
                    // below.
                    ipAddressStr = "";
                } else {
                    if (obj instanceof String) {
                        ipAddressStr = (String) obj;
                    } else {
                        throw new WrongAttributeTypeException("ipAddress", moid);
                    }
                }
                // The "structName_" prefix written here is the one toStruct removes when reading
                // the value back.
                sparam.add(new StringParameter(structName + "_" + "ipAddress", (String) ipAddressStr, 39));
            } else if (expMemNames[i].equals("mask")) {
                maskVal = 0;
                if (obj == null) {
                    // Unlike ipAddress, a mask has no default, so a null mask aborts the
                    // conversion with ValueOutOfRangeException.
                    throw new ValueOutOfRangeException("Missing member " + expMemNames[i]
                            + " in Struct TsIpAddressRange", moid);
                } else {
                    if (obj instanceof Integer) {
                        maskVal = (Integer) obj;
                    } else {
                        throw new WrongAttributeTypeException("mask", moid);
                    }
                }
                sparam.add(new SignedIntParameter(structName + "_" + "mask", (Integer) maskVal));
            }
        }

        return sparam;
    }

    /**
     * Converts java struct[] to array parameter
     * 
     * @param struct
     * @param moid
     * @param structName
     * @param maxSize
     * @return
     * @throws MoAccessException
     */
    public static ArrayParameter toArrayParameter(final Struct[] struct, final String moid, final String structName,
            final int maxSize) throws MoAccessException {

        // The size check runs before any element is converted. For example, with maxSize 2, three
        // structs throw ConfigurationMismatchException and produce no output.
        if (struct.length > maxSize) {
            throw new ConfigurationMismatchException(structName, moid);
        }

        final ArrayParameter aparam = new ArrayParameter(structName);

        for (int i = 0; i < struct.length; i++) {
            // Each element struct is named structName + "Element". For a structName of "ranges",
            // the members are named "rangesElement_ipAddress" and "rangesElement_mask".
            aparam.add(toStructParameter(struct[i], moid, structName + "Element"));
        }
        return aparam;
    }

    /**
     * Converts struct to struct attribute
     * 
     * @param struct
     * @param readOnly
     * @param moId
     * @return
     * @throws MoAccessException
     */
    public static StructAttribute toStructAttribute(final Struct struct, final boolean readOnly, final String moId)
            throws MoAccessException {

        // This mirrors toStructParameter, but the elements here are named plainly "ipAddress" and
        // "mask" with no prefix. The readOnly flag is applied both to the struct attribute and to
        // every element attribute.
        final StructAttribute attribute = new StructAttribute("TsIpAddressRange", readOnly);
        validateStruct(struct, moId, "TsIpAddressRange");

        Object ipAddressStr = null;
        Object maskVal = null;
        String[] expMemNames = ELEMENT_NAMES;
        String[] optionalMemNames = new String[] {};

        for (int i = 0; i < expMemNames.length; i++) {
            Object obj = null;
            try {
                obj = struct.getValue(expMemNames[i]);
            } catch (NoSuchFieldException e) {
                // The optional list is empty here as well, so any missing expected member rethrows
                // NoSuchFieldException.
                if (Arrays.asList(optionalMemNames).contains(expMemNames[i])) {
                    obj = null;
                } else {
                    throw e;
                }
            }

            if (expMemNames[i].equals("ipAddress")) {
                ipAddressStr = null;
                if (obj == null) {
                    // As in toStructParameter, a null address becomes an empty string, while a
                    // null mask is rejected.
                    ipAddressStr = "";
                } else {
                    if (obj instanceof String) {
                        ipAddressStr = (String) obj;
                    } else {
                        throw new WrongAttributeTypeException("ipAddress", moId);
                    }
                }
                attribute.addElement(new StringAttribute("ipAddress", readOnly, (String) ipAddressStr));
            } else if (expMemNames[i].equals("mask")) {
                maskVal = 0;
                if (obj == null) {
                    throw new ValueOutOfRangeException("Missing member " + expMemNames[i]
                            + " in Struct + TsIpAddressRange", moId);
                } else {
                    if (obj instanceof Integer) {
                        maskVal = (Integer) obj;
                    } else {
                        throw new WrongAttributeTypeException("mask", moId);
                    }
                }
                attribute.addElement(new IntegerAttribute("mask", readOnly, (Integer) maskVal));
            }
        }
        return attribute;
    }
}
