/*
 * Brings up the IpSec managed-object support. init() creates one FroProxy per MO type, registers a
 * factory bound to each proxy, and collects the proxies in a shared list. It also registers the
 * alarm definitions and starts PM application proxies. start() writes the revision and then
 * subscribes every collected proxy, so init() must run first or start() subscribes nothing. The
 * interface classes are loaded by name on first use and cached in static fields.
 */
package se.elnolia.cello.ipsec;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.faultmanagement.AlarmManager;
import se.elnolia.cello.mao.MaRevisionWriter;
import se.elnolia.cello.maofro.framework.FroProxy;
import se.elnolia.cello.maofro.proxy.FroProxyFactoryImpl;
import se.elnolia.cello.moframework.Mopplet;
import se.elnolia.cello.pmapp.PmAppPortal;
import se.elnolia.cello.pmapp.PmAppPortalImpl;

public class IpSecMgr implements Mopplet {

    /**
     * Filled by init() and read by start(); this is the only state the two methods share.
     */
    private Collection proxies = new Vector();
    private static final String IF_PM_IKEPEER = "se.elnolia.cello.ipsec.ipi_ikepeer";
    private static final String IF_PM_IPSECTUNNEL = "se.elnolia.cello.ipsec.ipi_ipsectunnel";
    private static final String IF_PM_VPNINTERFACE = "se.elnolia.cello.ipsec.ipcp_vpninterface";
    private static final String IF_PM_PEERIPSECTUNNEL = "se.elnolia.cello.ipsec.ipi_peeripsectunnel";

    /**
     * These static caches stay null until first use and are shared by all instances, so each class
     * is loaded at most once per class loader.
     */
    static Class vpnInterfaceMiClass;
    static Class ipSecMiClass;
    static Class ipSecTunnelMiClass;
    static Class ikePeerMiClass;
    static Class peerIpSecTunnelMiClass;
    static Class peerIpSecProfileMiClass;

    public void init() {

        FroProxy proxy = null;

        // create and register VpnInterfaceMOs Factory
        proxy = FroProxyFactoryImpl.getProxy((vpnInterfaceMiClass == null
                ? (vpnInterfaceMiClass = loadClass("se.elnolia.cello.ipsec.ipcp_vpni_mi"))
                : vpnInterfaceMiClass), "VpnInterface");
        // The factory receives the same proxy that is added to proxies, so the proxy it uses is
        // the one start() later subscribes.
        new VpnInterfaceMoFactory(proxy).registerFactory();
        proxies.add(proxy);

        // create and register IpSecMo Factory
        proxy = FroProxyFactoryImpl.getProxy((ipSecMiClass == null
                ? (ipSecMiClass = loadClass("se.elnolia.cello.ipsec.ipi_ipsecmi"))
                : ipSecMiClass), "IpSec");
        new IpSecMoFactory(proxy).registerFactory();
        proxies.add(proxy);

        // create and register IpSecTunnelMo Factory
        proxy = FroProxyFactoryImpl.getProxy((ipSecTunnelMiClass == null
                ? (ipSecTunnelMiClass = loadClass("se.elnolia.cello.ipsec.ipi_ipsectunnel_mi"))
                : ipSecTunnelMiClass), "IpSecTunnel");
        new IpSecTunnelMoFactory(proxy).registerFactory();
        proxies.add(proxy);

        // create and register IkePeerMo Factory
        proxy = FroProxyFactoryImpl.getProxy((ikePeerMiClass == null
                ? (ikePeerMiClass = loadClass("se.elnolia.cello.ipsec.ipi_ikepeer_mi"))
                : ikePeerMiClass), "IkePeer");
        new IkePeerMoFactory(proxy).registerFactory();
        proxies.add(proxy);

        // create and register PeerIpSecTunnelMo Factory
        proxy = FroProxyFactoryImpl.getProxy((peerIpSecTunnelMiClass == null
                ? (peerIpSecTunnelMiClass = loadClass("se.elnolia.cello.ipsec.ipi_peeripsectunnel_mi"))
                : peerIpSecTunnelMiClass), "PeerIpSecTunnel");
        new PeerIpSecTunnelMoFactoryImpl(proxy).registerFactory();
        proxies.add(proxy);

        // create and register PeerIpSecProfileMo Factory
        proxy = FroProxyFactoryImpl.getProxy((peerIpSecProfileMiClass == null
                ? (peerIpSecProfileMiClass = loadClass("se.elnolia.cello.ipsec.ipi_peeripsecprofile_mi"))
                : peerIpSecProfileMiClass), "PeerIpSecProfile");
        new PeerIpSecProfileMoFactory(proxy).registerFactory();
        proxies.add(proxy);
        
		// register the alarm definitions
		GeneratedAlarmDefinitions.init(AlarmManager.getDefinitionRepository());

        // start the PM application proxies
        PmAppPortal portal = PmAppPortalImpl.create();
        // PM proxies start for four of the six MO types; IpSec and PeerIpSecProfile get none.
        portal.startProxy("IkePeer", new String[]{IF_PM_IKEPEER});
        portal.startProxy("IpSecTunnel", new String[]{IF_PM_IPSECTUNNEL});
        portal.startProxy("VpnInterface", new String[]{IF_PM_VPNINTERFACE});
        portal.startProxy("PeerIpSecTunnel", new String[]{IF_PM_PEERIPSECTUNNEL});
    }

    public void start() {
        // The revision is written before any proxy subscribes its service.
        MaRevisionWriter.writeRevision(this);

        // let every FroProxy subscribe to its MO interface
        Iterator iterator = proxies.iterator();
        while (iterator.hasNext()) {
            FroProxy proxy = (FroProxy) iterator.next();
            // The cast holds because init() adds only FroProxy objects to the collection.
            proxy.subscribeService();
        }
    }

    // Utilities
    static Class loadClass(String name) {
        // Converts the checked ClassNotFoundException into an unchecked NoClassDefFoundError that
        // keeps the cause. This lets it be called inside init() expressions, and a missing class
        // aborts init().
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            NoClassDefFoundError error = new NoClassDefFoundError();
            error.initCause(e);
            throw error;
        }
    }
}
