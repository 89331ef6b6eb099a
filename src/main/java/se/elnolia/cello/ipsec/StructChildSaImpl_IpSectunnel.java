/*
 * Converts a child security association that arrives as a StructParameter into a Struct, dropping
 * the "securityAssociationsElement_" prefix from element names. toStruct walks every parameter.
 * For the local and remote traffic selector arrays it calls toStructArray, which runs toStruct
 * again on each selector element. getStringFromStruct then flattens those selector structs into
 * text. No state is kept, so calls need no order.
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

public class StructChildSaImpl_IpSectunnel extends StructChildSa {

	/**
	 * Names and values share index i. An unrecognised parameter is logged and keeps its original
	 * name with a null value. A parameter whose class does not match the type expected for its
	 * name fails its cast with a ClassCastException.
	 */
	public static Struct toStruct(StructParameter sp) {
		int noOfParams = sp.size();
		String[] temp = new String[noOfParams];
		Object[] values = new Object[noOfParams];

		for (int i = 0; i < noOfParams; i++) {
			Parameter p = sp.get(i);
			temp[i] = p.getName();
			if(temp[i].equals("securityAssociationsElement_encryptionAlgorithm")){
				temp[i] = "encryptionAlgorithm";
				values[i] = new Integer(((SignedIntParameter)p).getValue());
			}else if(temp[i].equals("securityAssociationsElement_localTrafficSelectors")){
				temp[i] = "localTrafficSelectors";
				values[i] = getStringFromStruct(toStructArray((ArrayParameter)p));
			}else if(temp[i].equals("securityAssociationsElement_direction")) {
				temp[i] = "direction";
				values[i] = new Integer(((SignedIntParameter)p).getValue());
			}else if(temp[i].equals("securityAssociationsElement_remoteTrafficSelectors")){
				temp[i] = "remoteTrafficSelectors";
				values[i] = getStringFromStruct(toStructArray((ArrayParameter)p));
			}else if(temp[i].equals("securityAssociationsElement_integrityAlgorithm")){
				temp[i] = "integrityAlgorithm";
				values[i] = new Integer(((SignedIntParameter)p).getValue());
			}else if(temp[i].equals("securityAssociationsElement_spiValue")){
				temp[i] = "spiValue";
				values[i] = ((StringParameter)p).getValue().trim();
			}else if(temp[i].equals("maxIpAddress")){
				values[i] = ((StringParameter)p).getValue().trim();
			}else if(temp[i].equals("minIpAddress")){
				values[i] = ((StringParameter)p).getValue().trim();;
			}else if(temp[i].equals("tsProtocols_member")){
				values[i] = new Integer(((SignedIntParameter)p).getValue());
			}else if(temp[i].equals("maxPortNumber")){
				values[i] = new Integer(((SignedIntParameter)p).getValue());
			}else if(temp[i].equals("minPortNumber")){
				values[i] = new Integer(((SignedIntParameter)p).getValue());
			}else{
				MessageLog.traceError(StructChildSaImpl_IpSectunnel.class,"Unknown attribute found:"+temp[i]);
			}
		}
		return new StructImpl(temp, values);
	}

	/**
	 * Every array entry is cast to StructParameter. An empty array yields an empty Struct array.
	 */
	public static Struct[] toStructArray(ArrayParameter ap) {
		int noOfStructs = ap.size();
		Struct[] sia = new Struct[noOfStructs];
		for (int i = 0; i < noOfStructs; i++) {
			StructParameter sp = (StructParameter) ap.get(i);
			sia[i] = StructChildSaImpl_IpSectunnel.toStruct(sp);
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
				returnString.append(((StructImpl)structArray[i]).getValue("tsProtocols_member")+", Port Range = ");
				returnString.append(((StructImpl)structArray[i]).getValue("minPortNumber")+" - ");
				returnString.append(((StructImpl)structArray[i]).getValue("maxPortNumber")+"\n");
			} catch (NotHandledAttributeTypeException e) {
				MessageLog.traceError(StructChildSaImpl_IpSectunnel.class,"NotHandledAttributeTypeException in trafficSelector attributes");
			} catch (NoSuchFieldException e) {
				MessageLog.traceError(StructChildSaImpl_IpSectunnel.class,"NoSuchFieldException in trafficSelector attributes");
			} catch (MoNotFoundException e) {
				MessageLog.traceError(StructChildSaImpl_IpSectunnel.class,"MoNotFoundException in trafficSelector attributes");
			}
			trafficSelector.append(returnString);
		}
		return trafficSelector.toString();
	}
	
  
}
