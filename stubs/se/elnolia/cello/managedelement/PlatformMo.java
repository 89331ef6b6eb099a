/* Stand-in for the node platform: a platform MO that the IPsec MOs refer to. It keeps
 * the attributes it was created with and has an FRO of its own. */
package se.elnolia.cello.managedelement;

import java.util.ArrayList;
import java.util.List;

import se.elnolia.cello.mao.CelloMao;
import se.elnolia.cello.mao.FroInfo;
import se.elnolia.cello.mao.MoReservedNotDeletableException;
import se.elnolia.cello.mao.ReservableImpl;
import se.elnolia.cello.maofro.proxy.FroProxyFactoryImpl;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoAttribute;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.WrongAttributeTypeException;
import se.elnolia.cello.transaction.Coordinator;

public class PlatformMo extends CelloMao implements FroInfo {
    private final String type;
    private final List<String> names = new ArrayList<>();
    protected final MoData data;

    public PlatformMo(ManagedObject parent, String type, String name, AttrList attributes, Coordinator coordinator)
            throws MoAccessException {
        super(parent, type, name, coordinator);
        this.type = type;
        data = new MoData(getLocalDistinguishedName(), type, true, coordinator);
        for (int i = 0; i < attributes.size(); i++) {
            store(attributes.getName(i), attributes.getValue(i));
        }
        data.registerPersistentAttr(new SequenceAttribute("reservedBy", false));
        data.registerPersistentAttr(new IntegerAttribute("froId", false,
                FroProxyFactoryImpl.getProxy(null, type).create(coordinator, List.of()).getFroId()));
    }

    private void store(String name, Object value) throws MoAccessException {
        if (value instanceof String) {
            data.registerPersistentAttr(new StringAttribute(name, true, (String) value));
        } else if (value instanceof Integer) {
            data.registerPersistentAttr(new IntegerAttribute(name, true, (Integer) value));
        } else if (value instanceof ManagedObject) {
            ReferenceAttribute reference = new ReferenceAttribute(name, true);
            reference.setValue((ManagedObject) value);
            data.registerPersistentAttr(reference);
        } else {
            throw new WrongAttributeTypeException(name, type);
        }
        names.add(name);
    }

    public String getType() {
        return type;
    }

    public int getFroId(Coordinator coordinator) {
        return ((IntegerAttribute) data.getAttribute("froId")).getValue(coordinator);
    }

    public Object getAttribute(String name, Coordinator coordinator) throws MoAccessException {
        MoAttribute attribute = names.contains(name) ? data.getAttribute(name) : null;
        if (attribute instanceof StringAttribute) {
            return ((StringAttribute) attribute).getValue(coordinator);
        } else if (attribute instanceof IntegerAttribute) {
            return ((IntegerAttribute) attribute).getValue(coordinator);
        } else if (attribute instanceof ReferenceAttribute) {
            return ((ReferenceAttribute) attribute).getValue(coordinator);
        } else if (name.equals("reservedBy")) {
            return ReservableImpl.retrieveRefArrayFromSequence((SequenceAttribute) data.getAttribute(name), coordinator);
        }
        return super.getAttribute(name, coordinator);
    }

    public Object[] getAttributes(String[] names, Coordinator coordinator) throws MoAccessException {
        Object[] values = new Object[names.length];
        for (int i = 0; i < names.length; i++) {
            values[i] = getAttribute(names[i], coordinator);
        }
        return values;
    }

    public void setAttribute(String name, Object value, Coordinator coordinator) throws MoAccessException {
        getAttribute(name, coordinator);
        data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
        store(name, value);
    }

    public void setAttributes(String[] names, Object[] values, Coordinator coordinator) throws MoAccessException {
        for (int i = 0; i < names.length; i++) {
            setAttribute(names[i], values[i], coordinator);
        }
    }

    /** A reserved MO stays. */
    public void delete(Coordinator coordinator) throws MoAccessException {
        if (((ManagedObject[]) getAttribute("reservedBy", coordinator)).length > 0) {
            throw new MoReservedNotDeletableException(type);
        }
        FroProxyFactoryImpl.getProxy(null, type).delete(coordinator, getFroId(coordinator), null);
        super.delete(coordinator);
        data.delete(coordinator);
    }
}
