/*
 * Models an IPSec tunnel to a remote peer as a managed object backed by an FRO. On create, it adds
 * the outer host FRO id and an internal tunnel FRO id to the request; it takes both from the
 * parent VPN interface. Manual deletion is refused. Deletion happens only when the FRO raises the
 * delete event, which calls autoDelete in a transaction created here. The restartIkeSa action also
 * runs in its own transaction. The childSecurityAssociation attribute is read-only in effect: gets
 * map the FRO array into structs, and sets are ignored.
 */
package se.elnolia.cello.ipsec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import se.elnolia.cello.indications.fropxy.MaoFroIndicationHandler;
import se.elnolia.cello.iptransport.IpAccessHostEtMo;
import se.elnolia.cello.mao.GetRequestContext;
import se.elnolia.cello.mao.MoCanNotBeDeletedException;
import se.elnolia.cello.mao.SetRequestContext;
import se.elnolia.cello.maofro.framework.ArrayParameter;
import se.elnolia.cello.maofro.framework.FroProxy;
import se.elnolia.cello.maofro.framework.SignedIntParameter;
import se.elnolia.cello.maofro.proxy.MaoFroGenericEventInd;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.FroRequestFailedException;
import se.elnolia.cello.moframework.InitialMaoContext;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.TransactionFactory;
import se.elnolia.cello.transaction.TransactionRolledBackException;
import se.elnolia.cello.transaction.TransactionServiceImpl;

/**
 * 
 * The instances of the PeerIpSecTunnel MOM class are defining IPSec tunnels
 * from the local node to a remote peer.
 * 
 * 
 */

public class PeerIpSecTunnelMoImpl extends PeerIpSecTunnelMoGen {

	/**
	 * Value of getSpecificEvent that eventRaised treats as a request to remove this MO; any other
	 * value is only logged as unknown.
	 */
	private static final int PEERIPSECTUNNEL_EVENT_DELETE = 3;

	public PeerIpSecTunnelMoImpl(ManagedObject parent, AttrList attrList,
			String namingAttribute, Coordinator coordinator,
			InitialMaoContext moContext, FroProxy froProxy,
			MaoFroIndicationHandler indicationHandler)
			throws MoAccessException {
		super(coordinator, parent, namingAttribute, froProxy, moContext,
				attrList, indicationHandler);

	}

	public PeerIpSecTunnelMoImpl(MoData moData, InitialMaoContext moContext,
			FroProxy froProxy, MaoFroIndicationHandler indicationHandler)
			throws MoNameAlreadyTakenException {
		super(moData, moContext, froProxy, indicationHandler);
	}

	/**
	 * Adds the outer host FRO id and the internal tunnel FRO id to the
	 * creation request.
	 * 
	 */
	public void onCreate(SetRequestContext requestContext)
			throws MoAccessException {

		Coordinator coordinator = requestContext.getCoordinator();

		// Stays 0 when the parent is not a VpnInterfaceMo, so outerHostFroId is still sent, with
		// value 0.
		int outerHostFroIdVal = 0;
		ManagedObject parentMoVal = getParent();
		if (parentMoVal instanceof VpnInterfaceMo) {
			// The reference must be an IpAccessHostEtMo; any other type gives a
			// ClassCastException, which this method does not catch.
			IpAccessHostEtMo ipaccessHostMo = (IpAccessHostEtMo) ((VpnInterfaceMo) parentMoVal)
					.getIpAccessHostEtRef(coordinator);
			outerHostFroIdVal = ipaccessHostMo.getFroId(coordinator);
		}
		SignedIntParameter outerHostFroIdParam = new SignedIntParameter(
				"outerHostFroId", outerHostFroIdVal);
		requestContext.addParameter(froProxy, outerHostFroIdParam);

		int tunnelfroid = 0;
		SignedIntParameter froidstr;
		try {
			// The map is keyed by this MO's naming attribute value. A parent that is not a
			// VpnInterfaceMoImpl, or a missing map entry (null, then failing at getValue), lands
			// in the catch below. In that case froIdInternal is not added, but creation still goes
			// on.
			froidstr = (SignedIntParameter) ((HashMap) ((((VpnInterfaceMoImpl) parentMoVal))
					.getTunnelFroIdMap())).get((Object) super
					.getNamingAttributeValue());

			tunnelfroid = froidstr.getValue();
			SignedIntParameter tunnelFroIdParam = new SignedIntParameter(
					"froIdInternal", tunnelfroid);
			requestContext.addParameter(froProxy, tunnelFroIdParam);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method is used for deleting the PeerIpSecTunnel MO.
	 * 
	 */
	public void delete(Coordinator coordinator) throws MoAccessException {

		// Always throws. The tunnel can only be removed through autoDelete, which calls
		// super.delete and so bypasses this override.
		throw new MoCanNotBeDeletedException(
				"PeerIpSecTunnel MO cannot be deleted manually.");
	}

	/**
	 * This method is used for auto-deletion of the PeerIpSecTunnel MO.
	 * 
	 */
	public void autoDelete(Coordinator coordinator) throws MoAccessException {
		super.delete(coordinator);
	}

	/**
	 * This method is used to calling the restartIkeSa action on FRO.
	 * 
	 */
	public void actionRestartIkeSa(Coordinator coordinator)
			throws MoAccessException {

		TransactionFactory tf = TransactionServiceImpl.instance()
				.getTransactionFactory();

		Control control = null;

		try {

			// The action runs in a new transaction created here, not in the caller's coordinator.
			// The FRO call and the commit both use this transaction.
			control = tf.create(3600);
			Coordinator pxCoord = control.getCoordinator();

			int froId = getFroId(pxCoord);
			List parameters = new ArrayList();

			// Synchronous FRO action with confirmation.
			froProxy.actionWithCfm(pxCoord, froId, ipi_peeripsectunnel_mi.RESTART_IKE_SA, parameters);

			control.getTerminator().commit();

		} catch (MoAccessException e) {
			try {

				control.getTerminator().rollback();
				MessageLog.traceError(this.getClass(), "Error in MO action", e);
			} catch (InactiveTransactionException ex) {

				MessageLog.traceError(this.getClass(),
						"InactiveTransactionException ", ex);
			}
			// The original exception is rethrown after the rollback, so the caller still sees why
			// the FRO action failed.
			throw e;
		} catch (TransactionRolledBackException e1) {

			// A failed commit is logged and reported to the caller of the action.
			MessageLog.traceError(this.getClass(),
					"TransactionRolledBackException", e1);
			// A rolled-back commit is turned into a FroRequestFailedException that names the
			// restartIkeSa action.
			throw new FroRequestFailedException("PeerIpSecTunnel",
					"TransactionRolledBackException", "restartIkeSa", -1);
		} catch (InactiveTransactionException e1) {

			// An inactive transaction at commit is only logged. The action then returns normally,
			// with no exception for the caller.
			MessageLog.traceError(this.getClass(),
					"InactiveTransactionException again ", e1);
		}

	}

	/**
	 * Raising the event and calling the autodeletion of PeerIpSecTunnel MO
	 * 
	 */
	public void eventRaised(MaoFroGenericEventInd maoFroGenericEventInd) {

		if (maoFroGenericEventInd.getSpecificEvent() == PEERIPSECTUNNEL_EVENT_DELETE) {
			TransactionFactory tf = TransactionServiceImpl.instance()
					.getTransactionFactory();

			Control control = null;

			try {
				// The event gives no coordinator, so autoDelete and its commit run in a
				// transaction created here.
				control = tf.create(3600);

				Coordinator ctx = control.getCoordinator();

				autoDelete(ctx);

				control.getTerminator().commit();

			} catch (MoAccessException e) {
				try {

					// A failed delete is rolled back and logged. Nothing is thrown, because
					// eventRaised declares no exceptions, so the MO stays in place.
					control.getTerminator().rollback();
					MessageLog.traceError(this.getClass(),
							"MO cannot be deleted");
				} catch (InactiveTransactionException ex) {

					MessageLog.traceError(this.getClass(),
							"Delete of PeerIpSecTunnel failed", e);
				}
			} catch (TransactionRolledBackException e1) {

				MessageLog.traceError(this.getClass(),
						"Delete of PeerIpSecTunnel failed", e1);
			} catch (InactiveTransactionException e1) {

				MessageLog.traceError(this.getClass(),
						"Delete of PeerIpSecTunnel failed", e1);
			}
		} else {
			MessageLog.traceError(
					this.getClass(),
					"ERROR - Unknown specificEvent: "
							+ maoFroGenericEventInd.getSpecificEvent()
							+ " sent in signal MaoFroGenericEventInd");
		}
	}

	@Override
	protected Object handleGetChildSecurityAssociation(
			GetRequestContext requestContext) throws MoAccessException {
		ArrayParameter parameter = (ArrayParameter) requestContext
				.getParameter("childSecurityAssociation");
		// A null parameter means the FRO reply lacked the attribute. It is reported as a failed
		// getAttributes request, not returned as an empty array.
		if (parameter == null) {
			throw new FroRequestFailedException("PeerIpSecTunnel",
					"Missing parameter from FRO: childSecurityAssociations",
					"getAttributes", -1);
		}
		return StructChildSaImpl_PeerIpSectunnel.toStructArray(parameter);
	}

	/**
	 * The set value is discarded, so writes to childSecurityAssociation add nothing to the request
	 * and never reach the FRO.
	 */
	@Override
	protected void handleSetChildSecurityAssociation(Struct[] value,
			SetRequestContext requestContext) throws MoAccessException {
		// Do nothing
	}

}
