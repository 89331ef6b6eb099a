/* Stand-in for the node platform: the checks that generated MO code runs. */
package se.elnolia.cello.mao;

import java.lang.reflect.Array;
import java.util.HashSet;
import java.util.Set;

import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoCanNotBeCreatedException;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.moframework.WrongAttributeTypeException;
import se.elnolia.cello.transaction.Coordinator;

public class MoGenUtil {
    public static void checkTransaction(Coordinator coordinator) throws MoAccessException {
        if (coordinator == null) {
            throw new MoAccessException("no transaction");
        }
    }

    public static void checkParent(ManagedObject parent, String parentType) throws MoAccessException {
        if (parent == null || !parent.getType().equals(parentType)) {
            throw new MoCanNotBeCreatedException("the parent must be an MO of type " + parentType);
        }
    }

    /** A maximum of -1 means no limit. */
    public static void checkNoOfSiblings(ManagedObject parent, String type, int max) throws MoAccessException {
        int count = 0;
        for (MoIterator children = ((CelloMao) parent).getChildren(); children.hasMoreElements();) {
            count += children.nextMo().getType().equals(type) ? 1 : 0;
        }
        if (max >= 0 && count >= max) {
            throw new MaxNumberExceededException("at most " + max + " under "
                    + MoRepository.instance().dnOf(parent), type);
        }
    }

    public static void checkIdentity(String type, String identity) throws MoAccessException {
        if (identity == null || !identity.matches("[A-Za-z0-9._:-]+")) {
            throw new MoCanNotBeCreatedException(type, "illegal identity '" + identity + "'");
        }
    }

    /** Null when the attribute is not given. */
    public static Object checkAndGetAttributeType(String attribute, AttrList attributes, Class type, String moType)
            throws MoAccessException {
        int index = attributes.indexOf(attribute);
        Object value = index < 0 ? null : attributes.getValue(index);
        if (value != null && !type.isInstance(value)) {
            throw new WrongAttributeTypeException(attribute, moType);
        }
        return value;
    }

    public static void checkEnumAttribute(String attribute, int value, int[] allowed, String moType)
            throws MoAccessException {
        if (!MoAttributeValidator.isWithinEnum(value, allowed)) {
            throw new ValueOutOfRangeException(attribute, moType);
        }
    }

    public static void checkEnumAttributeAsArray(String attribute, int[] values, int[] allowed, String moType)
            throws MoAccessException {
        for (int value : values) {
            checkEnumAttribute(attribute, value, allowed, moType);
        }
    }

    public static void checkStringWithLength(String value, String attribute, int max, int min, String moType)
            throws MoAccessException {
        if (value.length() > max || value.length() < min) {
            throw new ValueOutOfRangeException(attribute, moType, "length must be " + min + " to " + max);
        }
    }

    public static void checkIntegerAttribute(String attribute, int value, int min, int max, String moType)
            throws MoAccessException {
        if (value < min || value > max) {
            throw new ValueOutOfRangeException(attribute, moType, "must be " + min + " to " + max);
        }
    }

    public static void checkUniquenessOfArray(String attribute, Object array, String moType) throws MoAccessException {
        Set<Object> seen = new HashSet<>();
        for (int i = 0; array != null && i < Array.getLength(array); i++) {
            if (!seen.add(Array.get(array, i))) {
                throw new IllegalAttributeValueException("an entry is given twice", attribute, moType);
            }
        }
    }

    public static void checkArrayWithLength(int[] array, String attribute, int min, int max, String moType)
            throws MoAccessException {
        if (array.length < min || array.length > max) {
            throw new ValueOutOfRangeException(attribute, moType, "must hold " + min + " to " + max + " entries");
        }
    }
}
