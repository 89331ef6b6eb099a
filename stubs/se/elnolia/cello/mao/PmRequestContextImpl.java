/* Stand-in for the node platform: reads a PM counter of an MO through the PM bundle
 * started for its MO type: the value is the FRO parameter of that name, 0 when never reported. */
package se.elnolia.cello.mao;

import java.util.Map;
import java.util.ResourceBundle;

import se.elnolia.cello.maofro.framework.SignedIntParameter;
import se.elnolia.cello.maofro.proxy.FroProxyFactoryImpl;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.NoSuchAttributeException;
import se.elnolia.cello.pmapp.PmAppPortalImpl;
import se.elnolia.cello.transaction.Coordinator;

public class PmRequestContextImpl implements PmRequestContext {
    private final ManagedObject mo;
    private final Map froIds;
    private final Coordinator coordinator;

    public PmRequestContextImpl(ManagedObject mo, Map froIds, Coordinator coordinator) {
        this.mo = mo;
        this.froIds = froIds;
        this.coordinator = coordinator;
    }

    @SuppressWarnings("unchecked")
    public Object getPmAttribute(String name, int type) throws MoAccessException {
        for (ResourceBundle bundle : PmAppPortalImpl.bundlesFor(mo.getType())) {
            if (bundle.containsKey(name)) {
                if (!froIds.containsKey(bundle)) {
                    froIds.put(bundle, MoData.froIdOf(mo));
                }
                SignedIntParameter counter = (SignedIntParameter) FroProxyFactoryImpl.proxyFor(mo.getType())
                        .getAttribute(coordinator, (Integer) froIds.get(bundle), name);
                return counter == null ? 0 : counter.getValue();
            }
        }
        throw new NoSuchAttributeException(name, mo.getType());
    }
}
