/* Stand-in for the node platform: the extra FRO parameter names of a get request. */
package se.elnolia.cello.mao;

public class ParameterNames {
}
