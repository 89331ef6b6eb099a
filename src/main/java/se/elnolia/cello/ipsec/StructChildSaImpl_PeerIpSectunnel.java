/*
 * Turns a peer-side child security association StructParameter into a Struct whose element names
 * lose the "childSecurityAssociationElement_" prefix. toStruct converts each parameter by its
 * name. For the two traffic selector arrays it calls toStructArray, which reapplies toStruct to
 * each selector, and getStringFromStruct joins those selectors into text. Everything is static and
 * stateless.
 */
package se.elnolia.cello.ipsec;

import se.elnolia.cello.ipsec.mom.StructChildSa;
import se.elnolia.cello.maofro.framework.ArrayParameter;
import se.elnolia.cello.maofro.framework.Parameter;
import se.elnolia.cello.maofro.framework.SignedIntParameter;
import se.elnolia.cello.maofro.framework.StringParameter;
import se.elnolia.cello.maofro.framework.StructParameter;
import se.elnolia.cello.moframework.MoNotFoundException;
import se.elnolia.cello.moframework.NoSuchFieldException;
import se.elnolia.cello.moframework.NotHandledAttributeTypeException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructImpl;
import se.elnolia.cello.support.debug.MessageLog;

public class StructChildSaImpl_PeerIpSectunnel extends StructChildSa {

	/**
	 * The output arrays are filled in parameter order. A name that matches no branch is traced as
	 * an error but stays in the result with a null value. A parameter whose class differs from the
	 * one cast to for its name raises ClassCastException.
	 */
	public static Struct toStruct(StructParameter sp) {
		int noOfParams = sp.size();
		String[] temp = new String[noOfParams];
		Object[] values = new Object[noOfParams];

		for (int i = 0; i < noOfParams; i++) {
			Parameter p = sp.get(i);
			temp[i] = p.getName();
			if(temp[i].equals("childSecurityAssociationElement_encryptionAlgorithm")){
				temp[i] = "encryptionAlgorithm";
				values[i] = new Integer(((SignedIntParameter)p).getValue());
			}else if(temp[i].equals("childSecurityAssociationElement_localTrafficSelectors")){
				temp[i] = "localTrafficSelectors";
				// The selector structs are not kept; only their text form from getStringFromStruct
				// is stored under localTrafficSelectors.
				values[i] = getStringFromStruct(toStructArray((ArrayParameter)p));
			}else if(temp[i].equals("childSecurityAssociationElement_direction")) {
				temp[i] = "direction";
				values[i] = new Integer(((SignedIntParameter)p).getValue());
			}else if(temp[i].equals("childSecurityAssociationElement_remoteTrafficSelectors")){
				temp[i] = "remoteTrafficSelectors";
				values[i] = getStringFromStruct(toStructArray((ArrayParameter)p));
			}else if(temp[i].equals("childSecurityAssociationElement_integrityAlgorithm")){
				temp[i] = "integrityAlgorithm";
				values[i] = new Integer(((SignedIntParameter)p).getValue());
			}else if(temp[i].equals("childSecurityAssociationElement_spiValue")){
				temp[i] = "spiValue";
				values[i] = ((StringParameter)p).getValue().trim();
			}else if(temp[i].equals("maxIpAddress")){
				values[i] = ((StringParameter)p).getValue().trim();
			}else if(temp[i].equals("minIpAddress")){
				values[i] = ((StringParameter)p).getValue().trim();;
			}else if(temp[i].equals("protocol")){
				values[i] = new Integer(((SignedIntParameter)p).getValue());
			}else if(temp[i].equals("maxPortNumber")){
				values[i] = new Integer(((SignedIntParameter)p).getValue());
			}else if(temp[i].equals("minPortNumber")){
				values[i] = new Integer(((SignedIntParameter)p).getValue());
			}else{
				MessageLog.traceError(StructChildSaImpl_PeerIpSectunnel.class,"Unknown attribute found:"+temp[i]);
			}
		}
		return new StructImpl(temp, values);
	}

	/**
	 * Each entry of the array must be a StructParameter describing one selector; a zero-length
	 * array returns a zero-length result.
	 */
	public static Struct[] toStructArray(ArrayParameter ap) {
		int noOfStructs = ap.size();
		Struct[] sia = new Struct[noOfStructs];
		for (int i = 0; i < noOfStructs; i++) {
			StructParameter sp = (StructParameter) ap.get(i);
			sia[i] = StructChildSaImpl_PeerIpSectunnel.toStruct(sp);
		}
		return sia;
	}
	
	private static String getStringFromStruct(Struct[] structArray) {
		StringBuffer trafficSelector = new StringBuffer();;
		for (int i = 0; i < structArray.length; i++) {
			StringBuffer returnString = new StringBuffer();	
			returnString.append("Ip Address Range = ");
			try {
				returnString.append(((StructImpl)structArray[i]).getValue("minIpAddress")+" - ");
				returnString.append(((StructImpl)structArray[i]).getValue("maxIpAddress")+", Protocol = ");
				returnString.append(((StructImpl)structArray[i]).getValue("protocol")+", Port Range = ");
				returnString.append(((StructImpl)structArray[i]).getValue("minPortNumber")+" - ");
				returnString.append(((StructImpl)structArray[i]).getValue("maxPortNumber")+"\n");
			} catch (NotHandledAttributeTypeException e) {
				MessageLog.traceError(StructChildSaImpl_PeerIpSectunnel.class,"NotHandledAttributeTypeException in trafficSelector attributes");
			} catch (NoSuchFieldException e) {
				MessageLog.traceError(StructChildSaImpl_PeerIpSectunnel.class,"NoSuchFieldException in trafficSelector attributes");
			} catch (MoNotFoundException e) {
				MessageLog.traceError(StructChildSaImpl_PeerIpSectunnel.class,"MoNotFoundException in trafficSelector attributes");
			}
			trafficSelector.append(returnString);
		}
		return trafficSelector.toString();
	}
	
  
}
