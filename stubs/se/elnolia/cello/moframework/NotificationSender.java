/* Stand-in for the node platform: sends attribute value changes; it prints each one. Inside
 * a transaction the change is sent when the transaction commits. */
package se.elnolia.cello.moframework;

import se.elnolia.cello.transaction.Coordinator;

public class NotificationSender {
    private static final NotificationSender INSTANCE = new NotificationSender();

    public static NotificationSender instance() {
        return INSTANCE;
    }

    public void pushAVC(ManagedObject mo, String[] names, Object[] values) {
        StringBuilder text = new StringBuilder("AVC ").append(MoRepository.instance().dnOf(mo));
        for (int i = 0; i < names.length; i++) {
            text.append(' ').append(names[i]).append('=').append(ValueFormat.format(values[i]));
        }
        System.out.println(text);
    }

    public void pushAVC(ManagedObject mo, String[] names, Object[] values, Coordinator coordinator) {
        if (coordinator == null) {
            pushAVC(mo, names, values);
        } else {
            String[] namesNow = names.clone();
            Object[] valuesNow = values.clone();
            coordinator.onCommit(() -> pushAVC(mo, namesNow, valuesNow));
        }
    }
}
