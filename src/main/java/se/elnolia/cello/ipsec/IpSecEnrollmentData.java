/*
 * Holds the certificate enrollment settings for IpSec, read from a framework Struct, and rejects
 * any set that breaks a type, length, enum or format rule. The Struct constructor copies seven
 * required members and checks the Java type of each. It then reads two optional members, which
 * fall back to 0 and an empty string when absent. Finally it calls check(), so an object built
 * from a Struct has passed every rule, with URL, fingerprint and subject alt name formats handed
 * to the helper methods. The no-argument constructor leaves all fields at their defaults and runs
 * no checks.
 */
package se.elnolia.cello.ipsec;

import java.util.StringTokenizer;

import se.elnolia.cello.ipsec.mom.EnumSubjectAltNameType;
import se.elnolia.cello.mao.IllegalAttributeValueException;
import se.elnolia.cello.mao.IpAddress;
import se.elnolia.cello.mao.IpAddressValidation;
import se.elnolia.cello.mao.IpFormatException;
import se.elnolia.cello.mao.MoAttributeValidator;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.moframework.WrongAttributeTypeException;
import se.elnolia.cello.security.mom.EnumCertEnrollMode;
import se.elnolia.cello.security.mom.EnumKeyLength;

public class IpSecEnrollmentData {

	private String enrollmentServerURL = null;

	private String caFingerPrint = null;
	private String distinguishedName = null;
	private String challengePassword = null;
	private String subjectAltName = null;
	private int subjectAltNameType = 0;
	private int keyLength = 0;
	private int enrollmentMode = 0;
	/**
	 * Starts empty rather than null, and is reset to empty when the struct lacks this member, so
	 * check() can call equals on it; an empty value passes check().
	 */
	private String certificateAuthorityDn = "";

	private static final String HTTP = "http://";

	public IpSecEnrollmentData() throws MoAccessException {
	}

	public IpSecEnrollmentData(Struct struct) throws MoAccessException {

		// Only the member count is checked here, not which names are present. A required member
		// that is missing by name surfaces from its getValue call below.
		String[] names = struct.getNames();
		// 7 to 9 members are accepted; enrollmentMode and certificateAuthorityDn are optional.
		if (names.length < 7 || names.length > 9)
			throw new ValueOutOfRangeException(
					"Missing member in ipSecEnrollmentData", "IpSec");

		if (struct.getValue("caFingerPrint") instanceof String)
			caFingerPrint = (String) struct.getValue("caFingerPrint");
		else
			throw new WrongAttributeTypeException("caFingerPrint", "IpSec");

		if (struct.getValue("challengePassword") instanceof String) {
			
			// The password is screened for illegal characters before it is stored; no other member
			// gets this check.
			MoAttributeValidator.validateForIllegalCharacters(
					"challengePassword",
					(String) struct.getValue("challengePassword"), "IpSec");
			challengePassword = (String) struct.getValue("challengePassword");
		} else
			throw new WrongAttributeTypeException("challengePassword", "IpSec");

		if (struct.getValue("distinguishedName") instanceof String)
			distinguishedName = (String) struct.getValue("distinguishedName");
		else
			throw new WrongAttributeTypeException("distinguishedName", "IpSec");

		if (struct.getValue("enrollmentServerURL") instanceof String)
			enrollmentServerURL = (String) struct
					.getValue("enrollmentServerURL");
		else
			throw new WrongAttributeTypeException("enrollmentServerURL",
					"IpSec");

		if (struct.getValue("keyLength") instanceof Integer)
			keyLength = ((Integer) struct.getValue("keyLength")).intValue();
		else
			throw new WrongAttributeTypeException("keyLength", "IpSec");

		if (struct.getValue("subjectAltName") instanceof String)
			subjectAltName = (String) struct.getValue("subjectAltName");
		else
			throw new WrongAttributeTypeException("subjectAltName", "IpSec");

		if (struct.getValue("subjectAltNameType") instanceof Integer)
			subjectAltNameType = ((Integer) struct
					.getValue("subjectAltNameType")).intValue();
		else
			throw new WrongAttributeTypeException("subjectAltNameType", "IpSec");

		// A missing enrollmentMode is caught and defaults to 0, but a present value that is not an
		// Integer still throws. For example, a 7-member struct takes both optional defaults.
		try {
			final Object enrollmentModeObj = struct.getValue("enrollmentMode");
			if (enrollmentModeObj instanceof Integer) {
				enrollmentMode = ((Integer) enrollmentModeObj).intValue();
			} else
				throw new WrongAttributeTypeException("enrollmentMode", "IpSec");
		} catch (se.elnolia.cello.moframework.NoSuchFieldException e) {
			enrollmentMode = 0;
		}
		// The same optional pattern applies here: a missing member gives an empty string, and a
		// non-String value throws.
		try {
			final Object vendorExtsObj = struct
					.getValue("certificateAuthorityDn");
			if (vendorExtsObj instanceof String) {
				certificateAuthorityDn = (String) vendorExtsObj;
			} else
				throw new WrongAttributeTypeException(
						"certificateAuthorityDn", "IpSec");
		} catch (se.elnolia.cello.moframework.NoSuchFieldException e) {
			certificateAuthorityDn = "";
		}

		// Runs last because it reads every field assigned above.
		check();
	}

	protected String getEnrollmentServerURL() {
		return enrollmentServerURL;
	}

	protected String getCaFingerPrint() {
		return caFingerPrint;
	}

	protected String getDistinguishedName() {
		return distinguishedName;
	}

	protected String getChallengePassword() {
		return challengePassword;
	}

	protected String getSubjectAltName() {
		return subjectAltName;
	}

	protected int getSubjectAltNameType() {
		return subjectAltNameType;
	}

	protected int getKeyLength() {
		return keyLength;
	}

	public int getEnrollmentMode() {
		return enrollmentMode;
	}

	protected String getCertificateAuthorityDn() {
		return certificateAuthorityDn;
	}

	/**
	 * Validating the lengths and formats of the members.
	 * 
	 * @throws MoAccessException
	 * **/

	private void check() throws MoAccessException {

		// A null URL or one over 255 characters fails. An empty URL passes this test and skips the
		// format check that follows.
		if ((this.enrollmentServerURL == null)
				|| this.enrollmentServerURL.length() > 255)
			throw new ValueOutOfRangeException(
					"enrollmentServerURL String too long", "IpSec");

		if (!this.enrollmentServerURL.equals(""))
			checkEnrollmentServerURL(this.enrollmentServerURL,
					"enrollmentServerURL");

		// Must be 1 to 128 characters; this is the only string member for which empty is rejected.
		if (this.distinguishedName == null
				|| this.distinguishedName.length() > 128
				|| this.distinguishedName.length() < 1)
			throw new ValueOutOfRangeException(
					"distinguishedName String too long/empty. ", "IpSec");

		// The length limit is 127. An empty fingerprint passes here and is also accepted by
		// checkFingerprint.
		if ((this.caFingerPrint == null)
				|| this.caFingerPrint.length() > 127)
			throw new ValueOutOfRangeException(
					"caFingerPrint String format invalid/null", "IpSec");

		// Up to 21 characters are allowed, including empty.
		if ((this.challengePassword == null)
				|| this.challengePassword.length() > 21)
			throw new ValueOutOfRangeException(
					"challengePassword String format invalid/null", "IpSec");
		// The format check runs after the null checks, so checkFingerprint never receives null.
		if (!checkFingerprint(this.caFingerPrint)) {
			throw new IllegalAttributeValueException("Invalid format.",
					"caFingerPrint", "IpSec");
		}

		// The type is checked against the enum before checkSubjectAltName branches on it.
		if (!MoAttributeValidator.isWithinEnum(this.subjectAltNameType, EnumSubjectAltNameType.VALUES_ARRAY))
			throw new ValueOutOfRangeException("subjectAltNameTypeInvalid value.", "IpSec");

		checkSubjectAltName(this.subjectAltNameType, this.subjectAltName);

		if (!MoAttributeValidator.isWithinEnum(this.keyLength, EnumKeyLength.VALUES_ARRAY))
			throw new ValueOutOfRangeException("keyLengthInvalid value.", "IpSec");

		if (!MoAttributeValidator.isWithinEnum(this.enrollmentMode, EnumCertEnrollMode.VALUES_ARRAY))
			throw new ValueOutOfRangeException("enrollmentModeInvalid value.", "IpSec");

		// Empty is allowed; anything over 511 characters fails.
		if (!this.certificateAuthorityDn.equals("")
				&& this.certificateAuthorityDn.length() > 511)
			throw new ValueOutOfRangeException(
					"certificateAuthorityDnInvalid value.", "IpSec");
	}

	/**
	 * Only type 1 gets a format check, and other types accept any string. The constructed
	 * IpAddress is discarded, so only the IpFormatException its constructor raises matters.
	 */
	private void checkSubjectAltName(int subjectAltNameType,
			String subjectAltName) throws IpFormatException {
		// type 1: the subject alt name has to parse as an IP address
		if (subjectAltNameType == 1) {
			new IpAddress(subjectAltName);
		}
	}



	/**
	 * Validates the enrollment server URL
	 * 
	 * @param attr
	 * @param name
	 * @throws MoAccessException 
	 */
	public static void checkEnrollmentServerURL(final String attr, final String name) throws MoAccessException {
		if (attr.startsWith(HTTP)) {

			IpAddressValidation.validateServerURL(attr.substring(HTTP.length()),
					"autoUpdateCertEnrollmentServer", "IpSec");
		} else {
			throw new IllegalAttributeValueException("Has to start with http",
					name, "IpSec");
		}
	}


	/**
	 * This method is used to check that the input is a valid fingerprint. A
	 * fingerprint contains the type (MD5, SHA1 or SHA256) followed by "=" and
	 * the fingerprint value. The value consists of ":"-separated parts, and
	 * the number of parts depends on the type: MD5 --> 16, SHA-1/SHA1 --> 20,
	 * SHA256 --> 32. Example of a valid SHA1 fingerprint =
	 * 4b:39:f2:d7:fb:8b:43:76:3b:31:5b:a6:57:47:fa:95:18:cd:61:c4 Example of a
	 * not valid SHA1 fingerprint =
	 * 4b:39:f2:d7:fb:8b:43:76:3b:31:5b:a6:5E:47:fa:95:18:cd
	 * 
	 * @param fingerPrint
	 * @return true if the fingerprint is empty or has a valid format
	 */
	private boolean checkFingerprint(String fingerPrint) {
		/* empty fingerprint is ok */
		if (fingerPrint.equals(""))
			return true;

		// StringTokenizer skips empty tokens, so "SHA1==aa:bb" still yields two tokens, while
		// "=aa" yields one and returns false.
		StringTokenizer tokenizer1 = new StringTokenizer(fingerPrint, "=");
		if (tokenizer1.countTokens() == 2) {
			StringTokenizer tokenizer2;
			String algo = tokenizer1.nextToken();
			String digest = null;
			// indexOf(...) == 0 is a prefix test on the algorithm token. Only the number of
			// ":"-separated parts is counted. For example, "MD5=aa:bb" has 2 parts, not 16, so it
			// returns false.
			if (algo.indexOf("MD5") == 0) {
				digest = tokenizer1.nextToken();
				tokenizer2 = new StringTokenizer(digest, ":");
				if (tokenizer2.countTokens() == 16) {
					return true;
				} else {
					return false;
				}
			} else if (algo.indexOf("SHA-1") == 0
					|| algo.indexOf("SHA1") == 0) {
				digest = tokenizer1.nextToken();
				tokenizer2 = new StringTokenizer(digest, ":");
				if (tokenizer2.countTokens() == 20) {
					return true;
				} else {
					return false;
				}
			} else if (algo.indexOf("SHA256") == 0) {
				digest = tokenizer1.nextToken();
				tokenizer2 = new StringTokenizer(digest, ":");
				if (tokenizer2.countTokens() == 32) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;

			}
		} else {
			return false;
		}
	}
}
