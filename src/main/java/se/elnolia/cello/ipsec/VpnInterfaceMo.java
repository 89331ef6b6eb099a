/*
 * Joins ManagedObject, VpnInterface, VpnInterfaceMaoi and FroInfo into one type that declares no
 * members of its own.
 */
package se.elnolia.cello.ipsec;

import se.elnolia.cello.ipsec.mom.VpnInterface;
import se.elnolia.cello.mao.FroInfo;
import se.elnolia.cello.moframework.ManagedObject;

public  interface VpnInterfaceMo  extends ManagedObject, VpnInterface, VpnInterfaceMaoi, FroInfo {


}
