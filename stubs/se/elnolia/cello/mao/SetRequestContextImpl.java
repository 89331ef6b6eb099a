/* Stand-in for the node platform: collects the FRO parameters and the attribute value
 * changes of a create or set request, then sends them. */
package se.elnolia.cello.mao;

import java.util.ArrayList;
import java.util.List;

import se.elnolia.cello.maofro.framework.FroProxy;
import se.elnolia.cello.maofro.framework.Parameter;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.AttrNotSettableException;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.NotificationSender;
import se.elnolia.cello.transaction.Coordinator;

public class SetRequestContextImpl implements SetRequestContext {
    private final String[] names;
    private final Object[] values;
    private final Coordinator coordinator;
    private final List<Parameter> parameters = new ArrayList<>();
    private final List<String> changedNames = new ArrayList<>();
    private final List<Object> changedValues = new ArrayList<>();

    public SetRequestContextImpl(AttrList attributes, Coordinator coordinator) {
        this.names = new String[attributes.size()];
        this.values = new Object[attributes.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = attributes.getName(i);
            values[i] = attributes.getValue(i);
        }
        this.coordinator = coordinator;
    }

    public SetRequestContextImpl(String[] names, Object[] values, Coordinator coordinator) {
        this.names = names;
        this.values = values;
        this.coordinator = coordinator;
    }

    public void assertNoDuplicateAttributes(String moType) throws MoAccessException {
        for (int i = 0; i < names.length; i++) {
            for (int j = 0; j < i; j++) {
                if (names[i].equalsIgnoreCase(names[j])) {
                    throw new IllegalAttributeValueException("given twice", names[i], moType);
                }
            }
        }
    }

    public void assertAllowedAttributes(String[] allowed, String moType) throws MoAccessException {
        for (String name : names) {
            if (!List.of(allowed).contains(name)) {
                throw new AttrNotSettableException(name, moType);
            }
        }
    }

    public Coordinator getCoordinator() {
        return coordinator;
    }

    public boolean isIncludedInRequest(String name) {
        return indexOf(name) >= 0;
    }

    public Object getAttributeFromRequest(String name) {
        int index = indexOf(name);
        return index < 0 ? null : values[index];
    }

    private int indexOf(String name) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    public void addParameter(FroProxy proxy, Parameter parameter) {
        if (parameter != null) {
            parameters.add(parameter);
        }
    }

    public void replaceParameter(FroProxy proxy, Parameter parameter) {
        parameters.removeIf(old -> old.getName().equals(parameter.getName()));
        parameters.add(parameter);
    }

    public void addAvcNotification(String name, Object value) {
        changedNames.add(name);
        changedValues.add(value);
    }

    public FroProxy.Created sendCreateRequest(FroProxy proxy) throws MoAccessException {
        return proxy.create(coordinator, parameters);
    }

    public void sendSetRequest(FroProxy proxy, int froId) throws MoAccessException {
        if (!parameters.isEmpty()) {
            proxy.setAttributes(coordinator, froId, parameters);
        }
    }

    public void sendAvcNotifications(ManagedObject mo) {
        if (!changedNames.isEmpty()) {
            NotificationSender.instance().pushAVC(mo, changedNames.toArray(new String[0]),
                    changedValues.toArray(), coordinator);
        }
    }
}
