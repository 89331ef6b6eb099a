/* Stand-in for the node platform: the checks that hand-written MO code runs. */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.AttrMissingAtCreateException;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.NoSuchAttributeException;
import se.elnolia.cello.transaction.Coordinator;

public class MoAttributeValidator {
    public static void checkTransaction(Coordinator coordinator) throws MoAccessException {
        MoGenUtil.checkTransaction(coordinator);
    }

    public static void checkIdentity(String type, String identity) throws MoAccessException {
        MoGenUtil.checkIdentity(type, identity);
    }

    public static void checkParent(ManagedObject parent, String parentType) throws MoAccessException {
        MoGenUtil.checkParent(parent, parentType);
    }

    /** At most max MOs of the type on the node. */
    public static void checkCardinality(String type, int max) throws MoAccessException {
        if (MoRepository.instance().lookupType(type).size() >= max) {
            throw new MaxNumberExceededException("at most " + max + " on the node", type);
        }
    }

    public static String checkAndGetStringAttributeWithLength(String attribute, AttrList attributes,
            boolean mandatory, String defaultValue, String moType, int max, int min) throws MoAccessException {
        String value = (String) given(attribute, attributes, mandatory, String.class, moType);
        if (value == null) {
            return defaultValue;
        }
        checkStringWithLength(value, attribute, moType, max, min);
        return value;
    }

    public static int checkAndGetIntegerAttribute(String attribute, AttrList attributes, boolean mandatory,
            int defaultValue, int min, int max, String moType) throws MoAccessException {
        Integer value = (Integer) given(attribute, attributes, mandatory, Integer.class, moType);
        if (value == null) {
            return defaultValue;
        }
        checkIntegerAttribute(attribute, value, min, max, moType);
        return value;
    }

    private static Object given(String attribute, AttrList attributes, boolean mandatory, Class type,
            String moType) throws MoAccessException {
        Object value = MoGenUtil.checkAndGetAttributeType(attribute, attributes, type, moType);
        if (value == null && mandatory) {
            throw new AttrMissingAtCreateException(attribute, moType);
        }
        return value;
    }

    /** Refuses every given attribute that no check has read, but for the naming attribute. */
    public static void checkOtherAttributes(AttrList attributes, String moType) throws MoAccessException {
        for (int i = 0; i < attributes.size(); i++) {
            if (!attributes.wasAskedFor(i) && !attributes.getName(i).equals(moType + "Id")) {
                throw new NoSuchAttributeException(attributes.getName(i), moType);
            }
        }
    }

    public static void checkStringWithLength(String value, String attribute, String moType, int max, int min)
            throws MoAccessException {
        MoGenUtil.checkStringWithLength(value, attribute, max, min, moType);
    }

    public static void checkIntegerAttribute(String attribute, int value, int min, int max, String moType)
            throws MoAccessException {
        MoGenUtil.checkIntegerAttribute(attribute, value, min, max, moType);
    }

    public static void checkEnumAttribute(String attribute, int value, int[] allowed, String moType)
            throws MoAccessException {
        MoGenUtil.checkEnumAttribute(attribute, value, allowed, moType);
    }

    public static boolean isWithinEnum(int value, int[] allowed) {
        for (int candidate : allowed) {
            if (candidate == value) {
                return true;
            }
        }
        return false;
    }

    /** Printable ASCII only. */
    public static void validateForIllegalCharacters(String attribute, String value, String moType)
            throws MoAccessException {
        if (!value.matches("[\\x20-\\x7E]*")) {
            throw new IllegalAttributeValueException("illegal character", attribute, moType);
        }
    }
}
