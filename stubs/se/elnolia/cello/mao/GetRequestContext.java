/* Stand-in for the node platform: what the FRO answered to a get request. */
package se.elnolia.cello.mao;

import se.elnolia.cello.maofro.framework.Parameter;

public interface GetRequestContext {
    /** Null when the FRO gave no parameter of that name. */
    Parameter getParameter(String name);
}
