/* Stand-in for the node platform: the alarm service. */
package se.elnolia.cello.faultmanagement;

public class AlarmManager {
    private static final AlarmDefinitionRepository DEFINITIONS = new AlarmDefinitionRepository();

    public static AlarmDefinitionRepository getDefinitionRepository() {
        return DEFINITIONS;
    }
}
