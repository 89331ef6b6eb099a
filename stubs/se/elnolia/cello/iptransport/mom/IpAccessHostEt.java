/* Stand-in for the node platform: the IpAccessHostEt MOM type. */
package se.elnolia.cello.iptransport.mom;

public interface IpAccessHostEt {
}
