/* Stand-in for the node platform: the FROs of one MO type in the IPsec function. It keeps
 * each FRO's parameters by name under its froId and prints what it is asked to do. A rollback
 * undoes what the transaction did to the FROs. */
package se.elnolia.cello.maofro.proxy;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import se.elnolia.cello.maofro.framework.FroProxy;
import se.elnolia.cello.maofro.framework.Parameter;
import se.elnolia.cello.moframework.FroRequestFailedException;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public class FroStandIn implements FroProxy {
    private static int lastFroId;

    private final String moType;
    private final ResourceBundle bundle;
    private final Map<Integer, Map<String, Parameter>> fros = new LinkedHashMap<>();

    FroStandIn(String moType, ResourceBundle bundle) {
        this.moType = moType;
        this.bundle = bundle;
    }

    public Created create(Coordinator coordinator, List parameters) {
        int froId = ++lastFroId;
        fros.put(froId, new LinkedHashMap<>());
        report(froId, parameters);
        System.out.println("FRO " + moType + "[" + froId + "] create " + parameters);
        if (coordinator != null) {
            coordinator.onRollback(() -> fros.remove(froId));
        }
        return () -> froId;
    }

    public void delete(Coordinator coordinator, int froId, List parameters) throws MoAccessException {
        Map<String, Parameter> removed = fro(froId, "delete");
        fros.remove(froId);
        System.out.println("FRO " + moType + "[" + froId + "] delete");
        if (coordinator != null) {
            coordinator.onRollback(() -> fros.put(froId, removed));
        }
    }

    public Map getAttributes(Coordinator coordinator, int froId) throws MoAccessException {
        return new LinkedHashMap<>(fro(froId, "get"));
    }

    public Parameter getAttribute(Coordinator coordinator, int froId, String name) throws MoAccessException {
        return fro(froId, "get").get(name);
    }

    public void setAttributes(Coordinator coordinator, int froId, List parameters) throws MoAccessException {
        Map<String, Parameter> before = new LinkedHashMap<>(fro(froId, "set"));
        report(froId, parameters);
        System.out.println("FRO " + moType + "[" + froId + "] set " + parameters);
        if (coordinator != null) {
            coordinator.onRollback(() -> fros.put(froId, before));
        }
    }

    public void setAttribute(Coordinator coordinator, int froId, Parameter parameter) throws MoAccessException {
        setAttributes(coordinator, froId, List.of(parameter));
    }

    public void actionWithCfm(Coordinator coordinator, int froId, int action, List parameters)
            throws MoAccessException {
        fro(froId, "action");
        System.out.println("FRO " + moType + "[" + froId + "] action " + action + " "
                + (parameters == null ? "[]" : parameters));
    }

    public void subscribeService() {
        System.out.println("subscribed: " + bundle.getString("serviceName"));
    }

    /** The FRO reports or takes new values of its parameters. */
    public void report(int froId, List<?> parameters) {
        for (Object parameter : parameters) {
            fros.get(froId).put(((Parameter) parameter).getName(), (Parameter) parameter);
        }
    }

    private Map<String, Parameter> fro(int froId, String operation) throws MoAccessException {
        Map<String, Parameter> fro = fros.get(froId);
        if (fro == null) {
            throw new FroRequestFailedException(moType, "no FRO " + froId, operation, -1);
        }
        return fro;
    }
}
