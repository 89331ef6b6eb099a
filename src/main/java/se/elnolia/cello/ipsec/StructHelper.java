package se.elnolia.cello.ipsec;

import se.elnolia.cello.mao.SetRequestContext;
import se.elnolia.cello.maofro.framework.ArrayParameter;
import se.elnolia.cello.maofro.framework.StringParameter;
import se.elnolia.cello.maofro.framework.StructParameter;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructImpl;
import se.elnolia.cello.moframework.ValueOutOfRangeException;

/**
 * The Class StructHelper
 */
public class StructHelper {

	/**
	 * Convert cert list param2 structs.
	 *
	 * @param certList the certificate list
	 * @return the struct[]
	 * @throws MoAccessException the mo access exception
	 */
	public static Struct[] convertCertListParam2Struct(ArrayParameter certList)
			throws MoAccessException {
		// A null array yields null rather than an empty array, so callers must handle both.
		if (certList != null) {
			final Struct[] cl_cert_infos = new Struct[certList.size()];
			for (int i = 0; i < certList.size(); i++) {
				cl_cert_infos[i] = convertCertInfo2Struct((StructParameter) certList
						.get(i));
			}
			return cl_cert_infos;
		} else {
			return null;
		}
	}

	/**
	 * Convert cert info2 struct.
	 *
	 * @param info the info
	 * @return the struct
	 */
	public static Struct convertCertInfo2Struct(StructParameter info) {
		if (info != null) {
			// The value order must match IpSecMo.CERT_INFO_ELEMENT_NAMES, since StructImpl pairs
			// names and values by position. Each field is looked up by its bare name and cast to
			// StringParameter.
			final Object[] values = { ((StringParameter) info
					.get("issuer")).getValue(),
					((StringParameter) info
							.get("notValidAfter")).getValue(),
					((StringParameter) info
							.get("notValidBefore")).getValue(),
					((StringParameter) info
							.get("serialNumber")).getValue(),
					((StringParameter) info.get("subject")).getValue(),
					((StringParameter) info
							.get("fingerprint"))
							.getValue(),

					((StringParameter) info
							.get("subjectAltName")).getValue(), };
			// Name and value arrays are paired by index, so reordering either array silently
			// mislabels certificate fields.
			return new StructImpl(IpSecMo.CERT_INFO_ELEMENT_NAMES, values);
		} else {
			// A null input gives a null entry in the array built by convertCertListParam2Struct.
			return null;
		}
	}

	/**
	 * Checks that AES_GCM encryption and integrity algorithms are only
	 * used together in the requested transform structs.
	 *
	 * @param attributeNameCamelCase            attribute name in camelCase
	 * @param moName            MO name
	 * @param requestContext            request holding the attribute values
	 * @throws MoAccessException the mo access exception
	 */
	public static void checkIntegrityAlgorithm(String attributeNameCamelCase, String moName,
			SetRequestContext requestContext) throws MoAccessException {
		// The request value is cast to a Struct array. Each element must contain both algorithm
		// members as Integers, since they are unboxed to int below.
		Struct[] struct = (Struct[]) requestContext
				.getAttributeFromRequest(attributeNameCamelCase);

		// Encryption values 4 and 5 are the AES_GCM variants
		if (moName.equals("IkePeer") //$NON-NLS-1$
				|| (moName.equals("PeerIpSecProfile") && attributeNameCamelCase
						.equals("allowedIkeSaTransform"))) { //$NON-NLS-1$
			// For IKE transforms, integrity value 4 is the only one paired with encryption 4 or 5,
			// and each requires the other.
			for (int i = 0; i < struct.length; i++) {
				int encryptionAlgo = (Integer) struct[i]
						.getValue("encryptionAlgorithm");
				int integrityAlgo = (Integer) struct[i]
						.getValue("integrityAlgorithm");
				// Integrity 4 is rejected unless encryption is 4 or 5.
				if (integrityAlgo == 4
						&& encryptionAlgo != 4
						&& encryptionAlgo != 5) {
					throw new ValueOutOfRangeException(attributeNameCamelCase,
							moName, " AES_GCM is not allowed for struct attribute integrityAlgorithm in " //$NON-NLS-1$
									+ moName + " MO as encryption algorithm is not AES_GCM."); //$NON-NLS-1$
				}
				// Encryption 4 or 5 is rejected unless integrity is 4.
				if (encryptionAlgo == 4
						|| encryptionAlgo == 5) {
					if (integrityAlgo != 4) {
						throw new ValueOutOfRangeException(attributeNameCamelCase,
								moName, " AES_GCM is not allowed for struct attribute encryptionAlgorithm in " //$NON-NLS-1$
										+ moName + " MO as integrity algorithm is not AES_GCM."); //$NON-NLS-1$
					}
				}
			}

		}

		// This is a separate if, not an else, but the two name conditions never both hold. A
		// PeerIpSecProfile attribute other than the two listed names skips both checks.
		if (moName.equals("IpSecTunnel") //$NON-NLS-1$
				|| (moName.equals("PeerIpSecProfile") && attributeNameCamelCase
						.equals("allowedChildSaTransform"))) { //$NON-NLS-1$
			// Child SA transforms apply the same pairing rule, but with integrity value 5 instead
			// of 4.
			for (int i = 0; i < struct.length; i++) {
				int encryptionAlgo = (Integer) struct[i]
						.getValue("encryptionAlgorithm");
				int integrityAlgo = (Integer) struct[i]
						.getValue("integrityAlgorithm");
				// Integrity 5 is rejected unless encryption is 4 or 5.
				if (integrityAlgo == 5
						&& encryptionAlgo != 4
						&& encryptionAlgo != 5) {
					throw new ValueOutOfRangeException(attributeNameCamelCase,
							moName,
							"AES_GCM is not allowed for struct attribute integrityAlgorithm in " + moName + " MO as encryption algorithm is not AES_GCM."); //$NON-NLS-1$ //$NON-NLS-2$
				}
				// Encryption 4 or 5 is rejected unless integrity is 5.
				if (encryptionAlgo == 4
						|| encryptionAlgo == 5) {
					if (integrityAlgo != 5) {
						throw new ValueOutOfRangeException(attributeNameCamelCase,
								moName,
								" AES_GCM is not allowed for struct attribute encryptionAlgorithm in " + moName + " MO as integrity algorithm is not AES_GCM."); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
			}
		}
	}

}
