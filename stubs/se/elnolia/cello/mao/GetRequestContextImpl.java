/* Stand-in for the node platform: reads the FRO parameters of a get request. */
package se.elnolia.cello.mao;

import java.util.HashMap;
import java.util.Map;

import se.elnolia.cello.maofro.framework.FroProxy;
import se.elnolia.cello.maofro.framework.Parameter;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public class GetRequestContextImpl implements GetRequestContext {
    private final Coordinator coordinator;
    private final ParameterNames parameterNames = new ParameterNames();
    private final Map<String, Parameter> parameters = new HashMap<>();

    public GetRequestContextImpl(String[] attributeNames, Coordinator coordinator) {
        this.coordinator = coordinator;
    }

    public ParameterNames getParameterNames() {
        return parameterNames;
    }

    public void readAttributesFromProxy(FroProxy proxy, int froId, String[] names) throws MoAccessException {
        Map<?, ?> all = proxy.getAttributes(coordinator, froId);
        for (String name : names) {
            if (all.get(name) != null) {
                parameters.put(name, (Parameter) all.get(name));
            }
        }
    }

    public Parameter getParameter(String name) {
        return parameters.get(name);
    }
}
