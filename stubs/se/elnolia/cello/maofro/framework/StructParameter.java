/* Stand-in for the node platform: a parameter made of named member parameters. */
package se.elnolia.cello.maofro.framework;

import java.util.ArrayList;
import java.util.List;

public class StructParameter extends Parameter {
    private final List<Parameter> members = new ArrayList<>();

    public StructParameter(String name) {
        super(name);
    }

    public void add(Parameter member) {
        members.add(member);
    }

    public int size() {
        return members.size();
    }

    public Parameter get(int index) {
        return members.get(index);
    }

    /** Null when there is no member of that name. */
    public Parameter get(String name) {
        for (Parameter member : members) {
            if (member.getName().equals(name)) {
                return member;
            }
        }
        return null;
    }

    protected String valueText() {
        StringBuilder text = new StringBuilder("{");
        for (int i = 0; i < members.size(); i++) {
            text.append(i > 0 ? ", " : "").append(members.get(i));
        }
        return text.append('}').toString();
    }
}
