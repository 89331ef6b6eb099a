package se.elnolia.cello.ipsec;

import se.elnolia.cello.faultmanagement.AlarmDefinitionRepository;

/**
 * The alarms the IPsec MOs can raise; IpSecMgr.init() registers them.
 */
public class GeneratedAlarmDefinitions {
	/**
	 * Registers under the MO type name "IpSec", the same name IpSecMoFactory.getMoTypeName
	 * returns.
	 */
	public static void init(AlarmDefinitionRepository repository) {
		// Raised on IpSec ahead of the node certificate's expiry, certExpirWarnTime days before.
		repository.register("IpSec", "IpSec Certificate Expiry Warning", "warning",
				"the IpSec certificate expires within certExpirWarnTime days");
	}
}
