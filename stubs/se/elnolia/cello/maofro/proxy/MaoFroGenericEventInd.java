/* Stand-in for the node platform: the FRO raises an event. */
package se.elnolia.cello.maofro.proxy;

import java.util.List;
import java.util.Map;

import se.elnolia.cello.maofro.framework.IllegalParameterValueException;
import se.elnolia.cello.maofro.framework.Parameter;

public class MaoFroGenericEventInd {
    private final int specificEvent;
    private final MaoFroGenericParameterChdInd parameters;

    public MaoFroGenericEventInd(int specificEvent, List<Parameter> parameters) {
        this.specificEvent = specificEvent;
        this.parameters = new MaoFroGenericParameterChdInd(parameters);
    }

    public int getSpecificEvent() {
        return specificEvent;
    }

    public Map getParameters(TagNameDictionary dictionary)
            throws TagNameDictionaryException, IllegalParameterValueException {
        return parameters.getParameters(dictionary);
    }
}
