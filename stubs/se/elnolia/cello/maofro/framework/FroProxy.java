/* Stand-in for the node platform: the way to the FROs of one MO type. */
package se.elnolia.cello.maofro.framework;

import java.util.List;
import java.util.Map;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface FroProxy {
    /** What a create answers: the new FRO's id. */
    interface Created {
        int getFroId();
    }

    Created create(Coordinator coordinator, List parameters) throws MoAccessException;

    void delete(Coordinator coordinator, int froId, List parameters) throws MoAccessException;

    /** The FRO's parameters by name. */
    Map getAttributes(Coordinator coordinator, int froId) throws MoAccessException;

    Parameter getAttribute(Coordinator coordinator, int froId, String name) throws MoAccessException;

    void setAttributes(Coordinator coordinator, int froId, List parameters) throws MoAccessException;

    void setAttribute(Coordinator coordinator, int froId, Parameter parameter) throws MoAccessException;

    void actionWithCfm(Coordinator coordinator, int froId, int action, List parameters) throws MoAccessException;

    void subscribeService();
}
