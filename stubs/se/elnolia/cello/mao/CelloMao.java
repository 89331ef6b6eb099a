/* Stand-in for the node platform: the base of every MO. The constructors enter the MO in
 * the MO tree under its distinguished name; delete takes it out again. */
package se.elnolia.cello.mao;

import se.elnolia.cello.maofro.proxy.MaoFroGenericEventInd;
import se.elnolia.cello.maofro.proxy.MaoFroGenericParameterChdInd;
import se.elnolia.cello.moframework.InitialMaoContext;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.NoSuchAttributeException;
import se.elnolia.cello.transaction.Coordinator;

public abstract class CelloMao implements ManagedObject {
    public static final int INTEGER_PM_TYPE = 1;

    private final String localDn;
    private final InitialMaoContext context;

    protected CelloMao(ManagedObject parent, String type, String rdn, Coordinator coordinator,
            InitialMaoContext context) throws MoAccessException {
        String parentDn = parent == null ? null : MoRepository.instance().dnOf(parent);
        this.localDn = (parentDn == null ? "" : parentDn + ",") + type + "=" + rdn;
        this.context = context;
        MoRepository.instance().add(localDn, this, coordinator);
    }

    protected CelloMao(ManagedObject parent, String type, String rdn, Coordinator coordinator)
            throws MoAccessException {
        this(parent, type, rdn, coordinator, InitialMaoContext.instance());
    }

    protected CelloMao(String localDn, InitialMaoContext context) throws MoNameAlreadyTakenException {
        this.localDn = localDn;
        this.context = context;
        MoRepository.instance().add(localDn, this, null);
    }

    protected CelloMao(String localDn) throws MoNameAlreadyTakenException {
        this(localDn, InitialMaoContext.instance());
    }

    public ManagedObject getParent() {
        int cut = localDn.lastIndexOf(',');
        return cut < 0 ? null : MoRepository.instance().find(localDn.substring(0, cut));
    }

    public InitialMaoContext getMaoContext() {
        return context;
    }

    public String getFullDistinguishedName() {
        return localDn;
    }

    public String getLocalDistinguishedName() {
        return localDn;
    }

    public String getRelativeDistinguishedName() {
        return localDn.substring(localDn.lastIndexOf(',') + 1);
    }

    public String getNamingAttributeValue() {
        String rdn = getRelativeDistinguishedName();
        return rdn.substring(rdn.indexOf('=') + 1);
    }

    public MoIterator getChildren() {
        return MoRepository.instance().children(localDn);
    }

    public void delete(Coordinator coordinator) throws MoAccessException {
        MoRepository.instance().remove(localDn, coordinator);
    }

    /** Answers the naming attribute; any other name is not an attribute of the MO. */
    public Object getAttribute(String name, Coordinator coordinator) throws MoAccessException {
        if (name.equalsIgnoreCase(getType() + "Id")) {
            return getNamingAttributeValue();
        }
        throw new NoSuchAttributeException(name, getType());
    }

    @Override
    public String toString() {
        return localDn;
    }

    public void parameterChanged(MaoFroGenericParameterChdInd indication) {
    }

    public void eventRaised(MaoFroGenericEventInd indication) {
    }
}
