/*
 * Describes the two-element ChildSaLifeTime structure, with its allowed ranges and defaults, and
 * builds instances through createStruct. ELEMENT_NAMES, ELEMENT_DEFAULTVALUES and the values array
 * in createStruct share one order, data limit then time, and must stay aligned.
 */
package se.elnolia.cello.ipsec.mom;

import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructImpl;

public abstract class StructChildSaLifeTime{
	
	
	public static final String DATA_LIMIT = "dataLimit";
	
	
	public static final int DATA_LIMIT_MIN = 100;
	
	
	public static final int DATA_LIMIT_MAX = 500000;
	
	
	public static final int DATA_LIMIT_DEFAULT = 50000;
	
	
	public static final String TIME = "time";
	
	
	public static final int TIME_MIN = 60;
	
	
	public static final int TIME_MAX = 5000;
	
	
	public static final int TIME_DEFAULT = 1440;
	
	public static final String TYPE_NAME = "ChildSaLifeTime";
	
	
	/**
	* ELEMENT NAMES
	*/
	public static String[] ELEMENT_NAMES = new String[]{
		DATA_LIMIT,
		TIME		
	};
	
	/**
	* ELEMENT DEFAULT VALUES
	*/
	public static Object[] ELEMENT_DEFAULTVALUES = new Object[]{
		new Integer(DATA_LIMIT_DEFAULT),
		new Integer(TIME_DEFAULT)		
	};
	
	/**
	* Create a Struct from the given element values
	*/
	public static Struct createStruct(int dataLimit, int time){    
    	// Boxes the ints without checking them against the MIN and MAX constants, so
    	// createStruct(50, 10) builds a struct holding values below both minimums.
    	Object[] values = new Object[]{
			new Integer(dataLimit),
			new Integer(time)	};    
    	return new StructImpl(ELEMENT_NAMES, values);
	}
}
