/*
 * Converts the child security association lifetime struct between the StructParameter form, the
 * generic Struct form and a StructAttribute. toStruct and toStructArray read parameters whose
 * names carry the parent name plus "_". toStructParameter and toArrayParameter write that same
 * naming back, so the two directions match. Both writing paths and toStructAttribute replace a
 * null struct with a lazily built shared default, check element names with validateStruct, then
 * range-check dataLimit and time.
 */
package se.elnolia.cello.ipsec;

import java.util.Arrays;
import java.util.List;

import se.elnolia.cello.ipsec.mom.StructChildSaLifeTime;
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
import se.elnolia.cello.moframework.WrongAttributeTypeException;

public class StructChildSaLifeTimeImpl extends StructChildSaLifeTime {

	/**
	 * Shared by all callers and created at most once; synchronized access keeps concurrent first
	 * calls from building it twice.
	 */
	private static Struct defaultStruct = null;

	private synchronized static Struct getDefaultStruct() {
		if (defaultStruct == null) {
			defaultStruct = new StructImpl(ELEMENT_NAMES, ELEMENT_DEFAULTVALUES);
		}
		return defaultStruct;
	}

	/**
	 * Only dataLimit and time get values; any other stripped name stays with a null value.
	 */
	public static Struct toStruct(StructParameter sp) {
		int noOfParams = sp.size();
		// Element names carry the struct name plus "_" as prefix
		int baseLength = sp.getName().length() + 1;
		String[] temp = new String[noOfParams];
		Object[] values = new Object[noOfParams];

		for (int i = 0; i < noOfParams; i++) {
			Parameter p = sp.get(i);
			temp[i] = p.getName().substring(baseLength);
			if(temp[i].equals("dataLimit")){
				values[i] = new Integer(((SignedIntParameter)p).getValue());
			}else if(temp[i].equals("time")){
				values[i] = new Integer(((SignedIntParameter)p).getValue());
			}
		}
		return new StructImpl(temp, values);
	}

	public static Struct[] toStructArray(ArrayParameter ap) {
		int noOfStructs = ap.size();
		Struct[] sia = new Struct[noOfStructs];
		for (int i = 0; i < noOfStructs; i++) {
			StructParameter sp = (StructParameter) ap.get(i);
			sia[i] = StructChildSaLifeTimeImpl.toStruct(sp);
		}
		return sia;
	}

	/**
	 * Rejects a struct with more elements than ELEMENT_NAMES or with any name outside it. Missing
	 * elements pass here and are caught later when their value is read.
	 */
	public static void validateStruct(Struct s, String moName,String attrName)
	throws IllegalAttributeValueException,NoSuchFieldException {
		List e = Arrays.asList(ELEMENT_NAMES);
		if (s.size() > e.size()) {
			throw new IllegalAttributeValueException(
				"No of elements more than the expected", attrName, moName);
		}
		String[] names = s.getNames();
		for (int i = 0; i < names.length; i++) {
			if (!e.contains(names[i])) {
				throw new NoSuchFieldException(names[i]);
			}
		}
	}

	/**
	 * Child parameter names are attrName + "_" + element, which is the prefix toStruct strips.
	 */
	public static StructParameter toStructParameter(Struct s, String moName,
			String attrName) throws MoAccessException {
		StructParameter sp = new StructParameter(attrName);
		if (s == null) {
			s = StructChildSaLifeTimeImpl.getDefaultStruct();
		}
		StructChildSaLifeTimeImpl.validateStruct(s, moName,attrName);
		Object value = null;
		int intvalue = 0;
		String[] ALL_ELEMENT_NAMES = ELEMENT_NAMES;
		// Because this list is empty, every name in ELEMENT_NAMES must be present in the struct or
		// its NoSuchFieldException propagates.
		String[] OPTIONAL_ELEMENT_NAMES = new String[] {};
		for (int i = 0; i < ALL_ELEMENT_NAMES.length; i++) {
			String elementName = ALL_ELEMENT_NAMES[i];
			try {
				value = s.getValue(elementName);
			} catch (NoSuchFieldException e) {
				if (Arrays.asList(OPTIONAL_ELEMENT_NAMES).contains(
						elementName)) {
					value = null;
				} else {
					throw e;
				}
			}
			if (elementName.equals("dataLimit")) {
				// An element that is present but holds null, as toStruct leaves for unknown names,
				// takes DATA_LIMIT_DEFAULT before the range check.
				if(value == null)
					intvalue = DATA_LIMIT_DEFAULT;
				else {
					if (value instanceof Integer) {
						intvalue = (Integer)value;
					} else {
						throw new WrongAttributeTypeException("dataLimit",moName);
					}
				}
				MoAttributeValidator.checkIntegerAttribute("dataLimit", intvalue,DATA_LIMIT_MIN,DATA_LIMIT_MAX,moName);
				SignedIntParameter p = new SignedIntParameter(attrName+ "_" +  "dataLimit", intvalue);
				sp.add(p);
			} else if (elementName.equals("time")) {
				if(value == null)
					intvalue = TIME_DEFAULT;
				else {
					if (value instanceof Integer) {
						intvalue = (Integer)value;
					} else {
						throw new WrongAttributeTypeException("time",moName);
					}
				}
				MoAttributeValidator.checkIntegerAttribute("time", intvalue,TIME_MIN,TIME_MAX,moName);
				
				SignedIntParameter p = new SignedIntParameter(attrName+ "_" +  "time", intvalue);
				sp.add(p);
			}
		}
		return sp;
	}

	public static ArrayParameter toArrayParameter(Struct[] sl, String moName,
			String attrName, int maxCard) throws MoAccessException {
		// A maxCard of -1 means no upper bound. For example, maxCard 2 with three structs throws
		// ConfigurationMismatchException before anything is built.
		if (maxCard != -1 && sl.length > maxCard) {
			throw new ConfigurationMismatchException(attrName,moName);
		}
		ArrayParameter ap = new ArrayParameter(attrName);
		for (int i = 0; i < sl.length; i++) {
			// Element structs are named attrName + "Element", so their children read back through
			// toStruct lose exactly that name plus "_".
			StructParameter sp = StructChildSaLifeTimeImpl.toStructParameter(
					sl[i], moName, attrName + "Element");
			ap.add(sp);
		}
		return ap;
	}

	/**
	 * Follows the same default, validation and range checks as toStructParameter, but builds
	 * IntegerAttribute children named by the bare element names. Each child takes the same
	 * modifiable flag as the StructAttribute named "ChildSaLifeTime".
	 */
	public static StructAttribute toStructAttribute(Struct s,
			boolean modifiable, String moName) throws MoAccessException {
		String attrName = "ChildSaLifeTime";
		StructAttribute sa = new StructAttribute(attrName, modifiable);
		if (s == null) {
			s = StructChildSaLifeTimeImpl.getDefaultStruct();
		}
		StructChildSaLifeTimeImpl.validateStruct(s, moName,attrName);
		Object value = null;
		int intvalue = 0;
		String[] ALL_ELEMENT_NAMES = ELEMENT_NAMES;
		String[] OPTIONAL_ELEMENT_NAMES = new String[] {};
		for (int i = 0; i < ALL_ELEMENT_NAMES.length; i++) {
			String elementName = ALL_ELEMENT_NAMES[i];
			try {
				value = s.getValue(elementName);
			} catch (NoSuchFieldException e) {
				if (Arrays.asList(OPTIONAL_ELEMENT_NAMES).contains(
						elementName)) {
					value = null;
				} else {
					throw e;
				}
			}
			// Element names other than dataLimit and time match neither branch and add no child to
			// the attribute.
			if (elementName.equals("dataLimit")) {
				if(value == null)
					intvalue = DATA_LIMIT_DEFAULT;
				else {
					if (value instanceof Integer) {
						intvalue = (Integer)value;
					} else {
						throw new WrongAttributeTypeException("dataLimit",moName);
					}
				}
				MoAttributeValidator.checkIntegerAttribute("dataLimit", intvalue,DATA_LIMIT_MIN,DATA_LIMIT_MAX,moName);
				IntegerAttribute p = new IntegerAttribute("dataLimit", modifiable, intvalue);
				sa.addElement(p);
			} else if (elementName.equals("time")) {
				if(value == null)
					intvalue = TIME_DEFAULT;
				else {
					if (value instanceof Integer) {
						intvalue = (Integer)value;
					} else {
						throw new WrongAttributeTypeException("time",moName);
					}
				}
				MoAttributeValidator.checkIntegerAttribute("time", intvalue,TIME_MIN,TIME_MAX,moName);
				
				IntegerAttribute p = new IntegerAttribute("time", modifiable, intvalue);
				sa.addElement(p);
			}
		}
		return sa;
	}

}
