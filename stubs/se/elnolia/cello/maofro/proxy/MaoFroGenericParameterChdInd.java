/* Stand-in for the node platform: the FRO reports changed parameters. */
package se.elnolia.cello.maofro.proxy;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import se.elnolia.cello.maofro.framework.Parameter;

public class MaoFroGenericParameterChdInd {
    private final List<Parameter> parameters;

    public MaoFroGenericParameterChdInd(List<Parameter> parameters) {
        this.parameters = parameters;
    }

    /** The parameters by name; one the dictionary does not hold is refused. */
    public Map getParameters(TagNameDictionary dictionary) throws TagNameDictionaryException {
        Map<String, Parameter> byName = new LinkedHashMap<>();
        for (Parameter parameter : parameters) {
            if (!dictionary.holds(parameter.getName())) {
                throw new TagNameDictionaryException(parameter.getName());
            }
            byName.put(parameter.getName(), parameter);
        }
        return byName;
    }
}
