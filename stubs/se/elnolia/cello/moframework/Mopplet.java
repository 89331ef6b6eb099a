/* Stand-in for the node platform: a management adapter that the platform loads. */
package se.elnolia.cello.moframework;

public interface Mopplet {
    void init();

    void start();
}
