/* Stand-in for the node platform: a create or set request on its way to the FRO. */
package se.elnolia.cello.mao;

import se.elnolia.cello.maofro.framework.FroProxy;
import se.elnolia.cello.maofro.framework.Parameter;
import se.elnolia.cello.transaction.Coordinator;

public interface SetRequestContext {
    Coordinator getCoordinator();

    boolean isIncludedInRequest(String name);

    /** Null when the request does not hold the attribute. */
    Object getAttributeFromRequest(String name);

    void addParameter(FroProxy proxy, Parameter parameter);

    void replaceParameter(FroProxy proxy, Parameter parameter);
}
