/* Stand-in for the node platform: the context the platform hands each MO factory. */
package se.elnolia.cello.moframework;

import se.elnolia.cello.commandlog.logcontentcontrol.InspectorRepository;
import se.elnolia.cello.transaction.Coordinator;

public class InitialMaoContext {
    private static final InitialMaoContext INSTANCE = new InitialMaoContext();
    private final ServiceRepository services = new ServiceRepository();

    private InitialMaoContext() {
        services.register(InspectorRepository.class, new InspectorRepository());
    }

    public static InitialMaoContext instance() {
        return INSTANCE;
    }

    public MoData createMoData(String localDn, String type, boolean persistent, Coordinator coordinator) {
        return new MoData(localDn, type, persistent, coordinator);
    }

    public ServiceRepository getServiceRepository() {
        return services;
    }
}
