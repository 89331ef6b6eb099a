/*
 * Joins ManagedObject, FroInfo and IkePeer into one type and caps idFqdn length at 127.
 */
package se.elnolia.cello.ipsec;

import se.elnolia.cello.ipsec.mom.IkePeer;
import se.elnolia.cello.mao.FroInfo;
import se.elnolia.cello.moframework.ManagedObject;

public interface IkePeerMo extends ManagedObject, FroInfo, IkePeer {
	public final int ID_FQDN_MAX_LENGTH = 127;
}
