/* Stand-in for the node platform: the PM application. */
package se.elnolia.cello.pmapp;

public interface PmAppPortal {
    /** Starts the PM proxy of an MO type with the bundles that name its counters. */
    void startProxy(String moType, String[] pmBundles);
}
