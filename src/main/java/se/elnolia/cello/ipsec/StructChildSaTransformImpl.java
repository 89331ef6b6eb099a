/*
 * Converts ChildSaTransform values between the framework's parameter forms (StructParameter,
 * ArrayParameter) and the generic Struct and StructAttribute types. toStruct and toStructArray go
 * from parameters to Structs by stripping the struct name prefix from each member name.
 * toStructParameter, toArrayParameter and toStructAttribute go the other way: they first run
 * validateStruct, then walk the inherited ELEMENT_NAMES in order. For each of the two algorithm
 * members they require the member to be present, to be an Integer and to be a value of its enum.
 */
package se.elnolia.cello.ipsec;

import java.util.Arrays;
import java.util.List;

import se.elnolia.cello.ipsec.mom.EnumChildSaEncryptionAlgorithm;
import se.elnolia.cello.ipsec.mom.EnumChildSaIntegrityAlgorithm;
import se.elnolia.cello.ipsec.mom.StructChildSaTransform;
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

public class StructChildSaTransformImpl extends StructChildSaTransform {

	 /**
   * Converts a StructParameter to a generic Struct.
   * @param structParameter
   * @return Struct generic Struct
   */
  public static Struct toStruct(StructParameter structParameter){
    int count = structParameter.size();
    // Skips the struct name and one separator character. For a struct named "tr" (length 2), the
    // offset is 3, so "tr_encryptionAlgorithm" becomes "encryptionAlgorithm"; this matches the
    // prefix + "_" naming used in toStructParameter.
    int mbeanAttributeNameSize = structParameter.getName().length() + 1;
    String[] names = new String[count];
    Object[] values = new Object[count];
    
    for (int index = 0; index < count; index++) {
      Parameter param = structParameter.get(index);
      names[index] = param.getName().substring(mbeanAttributeNameSize);
      
      // Only the two algorithm names get a value; any other member keeps its name but is paired
      // with a null value.
      if(names[index].equals("encryptionAlgorithm")){
      	values[index] = new Integer(((SignedIntParameter) param).getValue());
      }
      else if(names[index].equals("integrityAlgorithm")){
      	values[index] = new Integer(((SignedIntParameter) param).getValue());
      }
    }
    return new StructImpl(names, values);
  }


  /**
   * Converts an ArrayParameter of StructParameters to generic Structs.
   * @param arrayParameter
   * @return Struct[] generic Struct
   */
  public static Struct[] toStructArray(ArrayParameter arrayParameter){
    Struct[] structs = new Struct[arrayParameter.size()];
    
    for (int index = 0; index < structs.length; index++) {
      // Each array element must be a StructParameter, or the cast throws ClassCastException.
      StructParameter structParameter = (StructParameter) arrayParameter.get(index);
      structs[index] = toStruct(structParameter);
    }

    return structs;
  }

  /**
   * Validates the member names received in the struct.
   * 
   * @param struct
   * @param attributeName
   * @param databaseNamingPrefix
   * @throws IllegalAttributeValueException
   * @throws NoSuchFieldException
   */
  public static void validateStruct(Struct struct, String attributeName, String databaseNamingPrefix)
      throws IllegalAttributeValueException, NoSuchFieldException {
 

    List<String> elements = Arrays.asList(ELEMENT_NAMES);
    
    // A Struct with fewer members passes this check and the name loop; missing mandatory members
    // are rejected later, during conversion.
    if (struct.size() > elements.size())
      throw new IllegalAttributeValueException("No of elements more than the expected",
          databaseNamingPrefix, attributeName);
    String[] structElems = struct.getNames();

    for (int i = 0; i < structElems.length; i++) {
      // Names are only tested for membership, so a repeated valid name is not rejected here.
      if (!(elements.contains(structElems[i]))) {
        throw new NoSuchFieldException(structElems[i]);
      }
    }
  }

  /**
   * Converts a generic Struct to a StructParameter.
   * 
   * @param struct
   * @param attributeName 
   * @param databaseNamingPrefix
   * @return StructParameter
   * @throws MoAccessException
   */
  public static StructParameter toStructParameter(Struct struct, String attributeName,
      String databaseNamingPrefix) throws MoAccessException {

    // The result is created before validation, but nothing is added to it until validateStruct has
    // passed.
    StructParameter attribute = new StructParameter(databaseNamingPrefix);

    // Validate the input struct
    validateStruct(struct, attributeName, databaseNamingPrefix);

    Integer attributeValueInteger = null;
  
    // Verify elements having names correctly
    String[] elementsName = ELEMENT_NAMES;

    // Optional elements
    String[] optionalElements = {};

    for (int i = 0; i < elementsName.length; i++) {

      String elementName = elementsName[i];
      Object value = null;

      try {
        value = struct.getValue(elementName);
      }
      catch (NoSuchFieldException e) {
        // For an optional name the exception is dropped and value stays null, which the algorithm
        // branches below still reject as a missing member.
        if (Arrays.asList(optionalElements).contains(elementName)) {
        } else {
          throw e;
        }
      }
      
      // Only these two names produce parameters; any other name in ELEMENT_NAMES is read but
      // contributes nothing.
      if ((elementName).equals("encryptionAlgorithm")) {
        if (value == null)
          throw new ValueOutOfRangeException("Missing member " + elementName
              + " in Struct ChildSaTransform", attributeName);
        if (!(value instanceof Integer))
          throw new WrongAttributeTypeException("encryptionAlgorithm", attributeName);
        else {
          attributeValueInteger = (Integer) value;
          // The Integer must appear in the enum's VALUES_ARRAY; a value outside it is reported as
          // out of range, not as a wrong type.
          if (!MoAttributeValidator.isWithinEnum(attributeValueInteger,
              EnumChildSaEncryptionAlgorithm.VALUES_ARRAY))
            throw new ValueOutOfRangeException("encryptionAlgorithm", attributeName);
        }

        // The member is named prefix + "_" + member, which is the form toStruct strips back off.
        attribute.add(new SignedIntParameter(databaseNamingPrefix + "_" + "encryptionAlgorithm",
            attributeValueInteger.intValue()));
        
      } else if ((elementName).equals("integrityAlgorithm")) {
        if (value == null)
          throw new ValueOutOfRangeException("Missing member " + elementName
              + " in Struct ChildSaTransform", attributeName);
        // A non-Integer value, such as a Long or a String, is rejected even if it is numerically
        // valid.
        if (!(value instanceof Integer))
          throw new WrongAttributeTypeException("integrityAlgorithm", attributeName);
        else {
          attributeValueInteger = (Integer) value;
          if (!MoAttributeValidator.isWithinEnum(attributeValueInteger,
              EnumChildSaIntegrityAlgorithm.VALUES_ARRAY))
            throw new ValueOutOfRangeException("integrityAlgorithm", attributeName);
        }
        
        attribute.add(new SignedIntParameter(databaseNamingPrefix + "_" + "integrityAlgorithm",
            attributeValueInteger.intValue()));
      } 
		}
		return attribute;
	}

  /**
   * Converts an array of generic Structs to an ArrayParameter.
   * 
   * @param structList
   * @param attributeName
   * @param databaseNamingPrefix
   * @param arrayMemberSize maximum number of members, or -1 for no limit
   * @return ArrayParameter
   * @throws MoAccessException
   */
  public static ArrayParameter toArrayParameter(Struct[] structList, String attributeName,
      String databaseNamingPrefix, int arrayMemberSize) throws MoAccessException {

    // A limit of -1 disables the check. With a limit of 2 and three structs, the exception is
    // thrown before any element is converted.
    if (arrayMemberSize != -1 && structList.length > arrayMemberSize)
      throw new ConfigurationMismatchException(databaseNamingPrefix, attributeName);
    
    ArrayParameter arrayParameter = new ArrayParameter(databaseNamingPrefix);
    
    for (int i = 0; i < structList.length; i++) {
      // Each element uses prefix + "Element", so for prefix "p" the members become
      // "pElement_encryptionAlgorithm" and "pElement_integrityAlgorithm". The first invalid
      // element aborts the whole conversion.
      arrayParameter.add(toStructParameter(structList[i], attributeName, databaseNamingPrefix + "Element"));
    }

    return arrayParameter;
  }

  /**
   * Converts a generic Struct to a StructAttribute, adding the members in element order.
   * 
   * @param struct
   * @param attributeReadOnly
   * @param attributeName
   * @return StructAttribute
   * @throws MoAccessException
   */
  public static StructAttribute toStructAttribute(Struct struct,
			boolean attributeReadOnly, String attributeName)
			throws MoAccessException {

		// The fixed name "ChildSaTransform" serves both as the attribute name and as the prefix
		// that validateStruct puts in its error.
		StructAttribute attribute = new StructAttribute("ChildSaTransform",
				attributeReadOnly);
		
		// Validate the input struct
		validateStruct(struct, attributeName, "ChildSaTransform");

		Integer attributeValueInteger = null;

		// All elements are mandatory, hence below are empty

		// Verify elements having names correctly
		String[] elementsName = ELEMENT_NAMES;

		// Optional elements

		String[] optionalElements = {};

		for (int i = 0; i < elementsName.length; i++) {

			String elementName = elementsName[i];
			Object value = null;

			try {
				// Same mandatory-member handling as toStructParameter, because optionalElements is
				// empty.
				value = struct.getValue(elementName);
			} catch (NoSuchFieldException e) {
				if (Arrays.asList(optionalElements).contains(elementName)) {
				} else {
					throw e;
				}
			}
			if ((elementName).equals("encryptionAlgorithm")) {
				if (value == null)
					throw new ValueOutOfRangeException("Missing member "
							+ elementName + " in Struct ChildSaTransform",
							attributeName);
				if (!(value instanceof Integer))
					throw new WrongAttributeTypeException("encryptionAlgorithm",
							attributeName);
				else {
					attributeValueInteger = (Integer) value;
					if (!MoAttributeValidator.isWithinEnum(
							attributeValueInteger,
							EnumChildSaEncryptionAlgorithm.VALUES_ARRAY))
						throw new ValueOutOfRangeException("encryptionAlgorithm",
								attributeName);
				}

				// Each member attribute inherits the read-only flag of the enclosing struct
				// attribute.
				attribute.addElement(new IntegerAttribute("encryptionAlgorithm",
						attributeReadOnly, attributeValueInteger.intValue()));

			} else if ((elementName).equals("integrityAlgorithm")) {
				if (value == null)
					throw new ValueOutOfRangeException("Missing member "
							+ elementName + " in Struct ChildSaTransform",
							attributeName);
				if (!(value instanceof Integer))
					throw new WrongAttributeTypeException("integrityAlgorithm",
							attributeName);
				else {
					attributeValueInteger = (Integer) value;
					// Uses the same enum check as toStructParameter, so both conversion paths
					// accept exactly the same values.
					if (!MoAttributeValidator.isWithinEnum(
							attributeValueInteger,
							EnumChildSaIntegrityAlgorithm.VALUES_ARRAY))
						throw new ValueOutOfRangeException("integrityAlgorithm",
								attributeName);
				}

				attribute.addElement(new IntegerAttribute("integrityAlgorithm",
						attributeReadOnly, attributeValueInteger.intValue()));

			}
		}
		// Members are added in ELEMENT_NAMES order, whatever order the input Struct lists them in.
		return attribute;
	}

}
