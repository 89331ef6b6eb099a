package se.elnolia.cello.ipsec;

import java.util.StringTokenizer;

import se.elnolia.cello.ipsec.mom.StructIpSecCertSpec;
import se.elnolia.cello.mao.IllegalAttributeValueException;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.moframework.WrongAttributeTypeException;

/**
 * Helper class to handle the Struct of type se.elnolia.cello.ipsec.CertSpec
 * and perform type safe validation.
 * <p>
 */

public class IpSecCertSpec {

	private String fileName = null;

	private String serialNumber = null;

	private String fingerprint = null;

	/**
	 * Construct from a Struct object
	 * 
	 * @param s -
	 *            Should contain three Strings, corresponding to the attribute
	 *            defined in the certSpec struct of the IpSec moc
	 * @throws MoAccessException
	 */
	public IpSecCertSpec(Struct s) throws MoAccessException {

		// Exactly three members: fileName, fingerprint and serialNumber.
		if (s.getNames().length != 3)
			throw new ValueOutOfRangeException(
					"Missing member in certSpec", "IpSec");

		if (s.getValue("fileName") instanceof String)
			fileName = (String) s.getValue("fileName");
		else
			throw new WrongAttributeTypeException("fileName",
					"IpSec");

		if (s.getValue("fingerprint") instanceof String)
			fingerprint = (String) s.getValue("fingerprint");
		else
			throw new WrongAttributeTypeException("fingerprint",
					"IpSec");

		if (s.getValue("serialNumber") instanceof String)
			serialNumber = (String) s.getValue("serialNumber");
		else
			throw new WrongAttributeTypeException("serialNumber",
					"IpSec");
		check();
	}

	/**
	 * Return value for certSpec Serial Number.
	 * 
	 * @return The String value for the certSpec serial number.
	 */
	protected String getSerialNumber() {
		return serialNumber;
	}

	/**
	 * Returns the certSpec FileName
	 * 
	 * @return The certSpec filename.
	 */
	protected String getFileName() {
		return fileName;
	}


	/**
	 * Returns the certSpec Fingerprint
	 * @return The certSpec fingerprint
	 */
	protected String getFingerprint() {
		return fingerprint;
	}

	/**
	 * Checks the serial number, fileName and fingerprint
	 * 
	 * @throws MoAccessException
	 */
	private void check() throws MoAccessException {
	    
		// Serial number must be 1 to 64 digits.
		if (serialNumber == null || serialNumber.length() < StructIpSecCertSpec.SERIAL_NUMBER_MIN_LENGTH
				|| serialNumber.length() > StructIpSecCertSpec.SERIAL_NUMBER_MAX_LENGTH)
			throw new ValueOutOfRangeException(
					"serialNumber String too long/empty",
					"IpSec");

		if(  containsOnlyNumbers(serialNumber) != true)
			throw new ValueOutOfRangeException(
					"serialNumber should contain only digits",
					"IpSec");

		// An empty fileName is allowed; only the length is capped.
		if (fileName == null || fileName.length() > StructIpSecCertSpec.FILE_NAME_MAX_LENGTH)
			throw new ValueOutOfRangeException(
					"fileName String too long", "IpSec");

		if (fingerprint == null || fingerprint.length() > StructIpSecCertSpec.FINGERPRINT_MAX_LENGTH)
			throw new ValueOutOfRangeException(
					"fingerprint String too long", "IpSec");

		if (!checkFingerprint(fingerprint))
			throw new IllegalAttributeValueException(
					"fingerprint String format invalid", "IpSec");

	}

	private boolean checkFingerprint(String fingerprint) {
		
		// An empty fingerprint counts as valid.
		if (fingerprint.equals(""))
			return true;

		// Expects a single '=' form such as MD5=aa:bb:..., where the part after '=' gives the byte
		// count.
		StringTokenizer t = new StringTokenizer(fingerprint, "=");

		if (t.countTokens() == 2) {
		    String alg = t.nextToken();
		    String allbytes;
		    // The prefix only has to start with the name, so "MD5x" is accepted too.
		    if (alg.indexOf("MD5") == 0) {
				allbytes = t.nextToken();
				StringTokenizer st = new StringTokenizer(allbytes, ":");
				// MD5 needs 16 colon-separated bytes, SHA-1 20 and SHA256 32; the format of each
				// byte is not checked.
				if (st.countTokens() == 16)
				    return true;
				else
				    return false;
			} else if (alg.indexOf("SHA-1") == 0 
					|| alg.indexOf("SHA1") == 0) {
				allbytes = t.nextToken();
				StringTokenizer st = new StringTokenizer(allbytes, ":");
				if (st.countTokens() == 20)
				    return true;
				else
				    return false;
			}else if (alg.indexOf("SHA256") == 0) {
				allbytes = t.nextToken();
				StringTokenizer st = new StringTokenizer(allbytes, ":");
				if (st.countTokens() == 32)
				    return true;
				else
				    return false;    
			} else
			    return false;
		}

		return false;
	}


	
	/**
	 * Returns true for an empty string; check() rejects empty strings before calling this.
	 */
	static boolean containsOnlyNumbers(String str) {
	    for (int i = 0; i < str.length(); i++) {
	        //If we find a non-digit character we return false.
	        if (!Character.isDigit(str.charAt(i)))
	            return false;
	    }
	    return true;
	}

}
