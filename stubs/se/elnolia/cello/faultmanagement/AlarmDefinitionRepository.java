/* Stand-in for the node platform: the alarms the MO types can raise; it prints each
 * definition. */
package se.elnolia.cello.faultmanagement;

import java.util.ArrayList;
import java.util.List;

public class AlarmDefinitionRepository {
    private final List<String> definitions = new ArrayList<>();

    public void register(String moType, String specificProblem, String perceivedSeverity, String additionalText) {
        String definition = moType + " \"" + specificProblem + "\" " + perceivedSeverity + ": " + additionalText;
        definitions.add(definition);
        System.out.println("alarm definition: " + definition);
    }
}
