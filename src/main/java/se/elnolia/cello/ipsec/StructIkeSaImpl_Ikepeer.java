/*
 * Rebuilds IkeSa Structs from parameters whose children carry fixed prefixes: SPI values under
 * "securityAssociationsElement_" and transform fields under "allowedTransformsElement_". Each
 * matched name is replaced by the plain member name, and toStructArray applies this to each array
 * entry.
 */
package se.elnolia.cello.ipsec;

import se.elnolia.cello.ipsec.mom.StructIkeSa;
import se.elnolia.cello.maofro.framework.ArrayParameter;
import se.elnolia.cello.maofro.framework.Parameter;
import se.elnolia.cello.maofro.framework.SignedIntParameter;
import se.elnolia.cello.maofro.framework.StringParameter;
import se.elnolia.cello.maofro.framework.StructParameter;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructImpl;
import se.elnolia.cello.support.debug.MessageLog;

/**
 * Converts the Struct {StructIkeSaImpl_Ikepeer} from the framework's
 * parameter types, mapping the IkePeer element prefixes to plain member names.
 */
public class StructIkeSaImpl_Ikepeer extends StructIkeSa {

	/**
	 * Unlike StructIkeSaImpl.toStruct, this ignores the parent's own name and matches each child's
	 * full name against the fixed prefixed forms.
	 */
	public static Struct toStruct(StructParameter rx) {
		int size = rx.size();
		String[] names = new String[size];
		Object[] values = new Object[size];
		Parameter param = null;
		for (int i = 0; i < size; i++) {
            param = rx.get(i);
			// e.g. "allowedTransformsElement_encryptionAlgorithm" is renamed to
			// "encryptionAlgorithm" and its value boxed as an Integer.
			names[i] = param.getName();
            if (names[i].equals("securityAssociationsElement" + "_" + "remoteSpiValue")) {
                names[i] = "remoteSpiValue";
 				values[i] = ((StringParameter)param).getValue().trim(); 
            }
            else if (names[i].equals("allowedTransformsElement" + "_" + "diffieHellmanGroup")) {
                names[i] = "diffieHellmanGroup";
 				values[i] = new Integer(((SignedIntParameter)param).getValue());
            }
            else if (names[i].equals("allowedTransformsElement" + "_" + "pseudoRandomFunction")) {
                names[i] = "pseudoRandomFunction";
 				values[i] = new Integer(((SignedIntParameter)param).getValue());
            }
            else if (names[i].equals("allowedTransformsElement" + "_" + "integrityAlgorithm")) {
                names[i] = "integrityAlgorithm";
 				values[i] = new Integer(((SignedIntParameter)param).getValue());
            }
            else if (names[i].equals("allowedTransformsElement" + "_" + "encryptionAlgorithm")) {
                names[i] = "encryptionAlgorithm";
 				values[i] = new Integer(((SignedIntParameter)param).getValue());
            }
            else if (names[i].equals("securityAssociationsElement" + "_" + "localSpiValue")) {
                names[i] = "localSpiValue";
 				values[i] = ((StringParameter)param).getValue().trim(); 
            }
            else {
                // An unmatched child is logged but still kept under its original name with a null
                // value, so the Struct always has one entry per child.
                MessageLog.traceError(StructIkeSaImpl_Ikepeer.class, "Unknown attribute found:" + names[i]);
            }
		}
		return new StructImpl(names, values);
	}

	/**
	 * Entries that are not StructParameter instances throw ClassCastException; an empty array
	 * yields an empty result.
	 */
	public static Struct[] toStructArray(ArrayParameter rx) {
		int size = rx.size();
		Struct[] tx = new Struct[size];
		for (int i = 0; i < size; i++)
			tx[i] = toStruct((StructParameter) rx.get(i));
		return tx;
	}
}
