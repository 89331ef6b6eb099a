/* Stand-in for the node platform: the alarms the MO types can raise; it prints each
 * definition it is given. */
package se.elnolia.cello.faultmanagement;

public class AlarmDefinitionRepository {
    public void register(String moType, String specificProblem, String perceivedSeverity, String additionalText) {
        System.out.println("alarm definition: " + moType + " \"" + specificProblem + "\" " + perceivedSeverity + ": "
                + additionalText);
    }
}
