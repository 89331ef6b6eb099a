/* Stand-in for the node platform: the runner that does the host's part. It builds the stand-in,
 * registers the platform MO factories, creates ManagedElement=1, loads the Mopplet (init(), the MAO
 * context to every factory, start()) and then runs MO commands, one a line, from the file named as
 * its argument or from standard input, printing each result or error:
 *
 *   create DN [name=value ...]      get DN name ...       set DN name=value ...
 *   delete DN                       action DN name [value ...]
 *   fro DN name=value ...           event DN code [name=value ...]
 *   restart                         # a comment
 *
 * "action" calls the MO's action<Name> method, or else its public method of that name, such as an
 * accessor. Values: 42, "text", true/false, {name=value,...}, [value,...] and an MO's DN. */
package se.elnolia.cello.moframework;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import se.elnolia.cello.commandlog.logcontentcontrol.InspectorRepository;
import se.elnolia.cello.commandlog.logcontentcontrol.LogContentInspector;
import se.elnolia.cello.indications.fropxy.MaoFroIndicationHandler;
import se.elnolia.cello.iptransport.IpAccessHostEtMo;
import se.elnolia.cello.iptransport.IpInterfaceMo;
import se.elnolia.cello.iptransport.IpSystemMo;
import se.elnolia.cello.iptransport.Ipv6InterfaceMo;
import se.elnolia.cello.ipoam.IpHostLinkMo;
import se.elnolia.cello.ipsec.IpSecMgr;
import se.elnolia.cello.managedelement.PlatformMo;
import se.elnolia.cello.managedelement.PlatformMoFactory;
import se.elnolia.cello.mao.AttrListImpl;
import se.elnolia.cello.maofro.framework.ArrayParameter;
import se.elnolia.cello.maofro.framework.Parameter;
import se.elnolia.cello.maofro.framework.SignedIntParameter;
import se.elnolia.cello.maofro.framework.StringParameter;
import se.elnolia.cello.maofro.framework.StructParameter;
import se.elnolia.cello.maofro.proxy.FroProxyFactoryImpl;
import se.elnolia.cello.maofro.proxy.MaoFroGenericEventInd;
import se.elnolia.cello.maofro.proxy.MaoFroGenericParameterChdInd;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.TransactionServiceImpl;

public class MoShell {
    private interface Work {
        void run(Coordinator coordinator) throws Exception;
    }

    public static void main(String[] args) throws Exception {
        MoFactoryMgr factories = MoFactoryMgr.instance();
        factories.register(new PlatformMoFactory("IpSystem", IpSystemMo::new), "IpSystem");
        factories.register(new PlatformMoFactory("PlugInUnit"), "PlugInUnit");
        factories.register(new PlatformMoFactory("Ethernet"), "Ethernet");
        factories.register(new PlatformMoFactory("IpInterface", IpInterfaceMo::new), "IpInterface");
        factories.register(new PlatformMoFactory("Ipv6Interface", Ipv6InterfaceMo::new), "Ipv6Interface");
        factories.register(new PlatformMoFactory("IpAccessHostEt", IpAccessHostEtMo::new), "IpAccessHostEt");
        factories.register(new PlatformMoFactory("IpHostLink", IpHostLinkMo::new), "IpHostLink");
        inTransaction(c -> new PlatformMo(null, "ManagedElement", "1", new AttrListImpl(), c));
        startMopplet();
        try (BufferedReader in = new BufferedReader(args.length > 0 ? new FileReader(args[0])
                : new InputStreamReader(System.in))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                if (!line.isBlank() && !line.trim().startsWith("#")) {
                    System.out.println("> " + line.trim());
                    try {
                        command(new Parser(line));
                    } catch (Exception e) {
                        Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                        System.out.println("error: " + cause.getClass().getSimpleName() + ": " + cause.getMessage());
                    }
                }
            }
        }
    }

    /** What the platform does when it loads the Mopplet. */
    private static void startMopplet() {
        IpSecMgr mopplet = new IpSecMgr();
        mopplet.init();
        for (ContextAwareMoFactory factory : MoFactoryMgr.instance().all()) {
            factory.setMaoContext(InitialMaoContext.instance());
        }
        mopplet.start();
    }

    private static void inTransaction(Work work) throws Exception {
        Control control = TransactionServiceImpl.instance().getTransactionFactory().create(3600);
        try {
            work.run(control.getCoordinator());
        } catch (Exception | Error e) {
            control.getTerminator().rollback();
            throw e;
        }
        control.getTerminator().commit();
    }

    private static void command(Parser line) throws Exception {
        String verb = line.word();
        if (verb.equals("restart")) {
            restart();
            return;
        }
        if (!List.of("create", "get", "set", "delete", "action", "fro", "event").contains(verb)) {
            throw new IllegalArgumentException("unknown command " + verb);
        }
        String dn = line.word();
        if (verb.equals("create")) {
            int cut = dn.lastIndexOf(',');
            String rdn = dn.substring(cut + 1);
            String type = rdn.substring(0, rdn.indexOf('='));
            ContextAwareMoFactory factory = MoFactoryMgr.instance().lookup(type);
            ManagedObject parent = cut < 0 ? null : mo(dn.substring(0, cut));
            AttrListImpl attributes = line.attributes();
            if (factory == null) {
                throw new MoNotFoundException("factory for " + type);
            }
            inTransaction(c -> factory.createMo(parent, attributes, rdn.substring(rdn.indexOf('=') + 1), null, c));
            System.out.println("created " + dn);
            return;
        }
        ManagedObject mo = mo(dn);
        if (verb.equals("get")) {
            List<String> names = new ArrayList<>();
            while (line.more()) {
                names.add(line.word());
            }
            inTransaction(c -> {
                Object[] values = mo.getAttributes(names.toArray(new String[0]), c);
                for (int i = 0; i < values.length; i++) {
                    System.out.println(names.get(i) + "=" + ValueFormat.format(values[i]));
                }
            });
        } else if (verb.equals("set")) {
            AttrListImpl attributes = line.attributes();
            LogContentInspector inspector = inspector(mo);
            Object[] shown = inspector == null ? null : inspector.hideHazardousAttributeValues(attributes);
            StringBuilder log = new StringBuilder("command log: set " + dn);
            String[] names = new String[attributes.size()];
            Object[] values = new Object[attributes.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = attributes.getName(i);
                values[i] = attributes.getValue(i);
                log.append(' ').append(names[i]).append('=').append(ValueFormat.format(shown == null ? values[i] : shown[i]));
            }
            System.out.println(log);
            inTransaction(c -> mo.setAttributes(names, values, c));
            System.out.println("set " + dn);
        } else if (verb.equals("delete")) {
            inTransaction(mo::delete);
            System.out.println("deleted " + dn);
        } else if (verb.equals("action")) {
            action(mo, dn, line);
        } else {
            int code = verb.equals("event") ? Integer.parseInt(line.word()) : 0;
            List<Parameter> parameters = new ArrayList<>();
            AttrListImpl attributes = line.attributes();
            for (int i = 0; i < attributes.size(); i++) {
                parameters.add(parameter(attributes.getName(i), attributes.getValue(i)));
            }
            int froId = MoData.froIdOf(mo);
            boolean delivered;
            if (verb.equals("fro")) {
                FroProxyFactoryImpl.proxyFor(mo.getType()).report(froId, parameters);
                delivered = MaoFroIndicationHandler.deliver(froId, new MaoFroGenericParameterChdInd(parameters));
            } else {
                delivered = MaoFroIndicationHandler.deliver(froId, new MaoFroGenericEventInd(code, parameters));
            }
            System.out.println(verb + " " + froId + (delivered ? " delivered" : " stored, no MO registered"));
        }
    }

    private static void action(ManagedObject mo, String dn, Parser line) throws Exception {
        String name = line.word();
        List<Object> values = new ArrayList<>();
        while (line.more()) {
            values.add(line.value());
        }
        Method method = null;
        String actionName = "action" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method candidate : mo.getClass().getMethods()) {
            if ((candidate.getName().equals(actionName) || candidate.getName().equals(name))
                    && candidate.getParameterCount() == values.size() + 1) {
                method = candidate;
            }
        }
        if (method == null) {
            throw new NoSuchMethodException(mo.getType() + " has no action " + name + " with " + values.size() + " values");
        }
        Object[] arguments = new Object[values.size() + 1];
        for (int i = 0; i < values.size(); i++) {
            Class<?> type = method.getParameterTypes()[i];
            arguments[i] = type == long.class ? ((Integer) values.get(i)).longValue() : values.get(i);
        }
        LogContentInspector inspector = inspector(mo);
        Object[] shown = inspector == null ? null
                : inspector.hideHazardousActionParameters(name, values.toArray());
        System.out.println("command log: action " + dn + " " + name + " "
                + ValueFormat.format(shown == null ? values.toArray() : shown));
        Method chosen = method;
        inTransaction(c -> {
            arguments[arguments.length - 1] = c;
            Object result = chosen.invoke(mo, arguments);
            System.out.println(chosen.getReturnType() == void.class ? "action done" : "result=" + ValueFormat.format(result));
        });
    }

    /** The node restarts: the program's MOs are dropped, the Mopplet is loaded again and every MO
     * is rebuilt from its stored data through its factory's recoverMo. */
    private static void restart() throws Exception {
        List<MoData> stored = new ArrayList<>();
        for (MoData data : MoData.all()) {
            ContextAwareMoFactory factory = MoFactoryMgr.instance().lookup(data.getType());
            if (factory != null && !(factory instanceof PlatformMoFactory)) {
                stored.add(data);
                MoRepository.instance().remove(data.getLocalDistinguishedName(), null);
            }
        }
        MaoFroIndicationHandler.clear();
        startMopplet();
        for (MoData data : stored) {
            try {
                MoFactoryMgr.instance().lookup(data.getType()).recoverMo(data);
                System.out.println("recovered " + data.getLocalDistinguishedName());
            } catch (Exception | Error e) {
                System.out.println("error: " + data.getLocalDistinguishedName() + " not recovered: " + e);
            }
        }
    }

    private static ManagedObject mo(String dn) throws MoNotFoundException {
        ManagedObject mo = MoRepository.instance().find(dn);
        if (mo == null) {
            throw new MoNotFoundException(dn);
        }
        return mo;
    }

    private static LogContentInspector inspector(ManagedObject mo) {
        return ((InspectorRepository) InitialMaoContext.instance().getServiceRepository()
                .getService(InspectorRepository.class)).lookup(mo.getType());
    }

    /** A value as the FRO reports it; array elements are named after their array. */
    private static Parameter parameter(String name, Object value) throws MoAccessException {
        if (value instanceof Integer) {
            return new SignedIntParameter(name, (Integer) value);
        } else if (value instanceof Boolean) {
            return new SignedIntParameter(name, (Boolean) value);
        } else if (value instanceof String) {
            return new StringParameter(name, (String) value);
        } else if (value instanceof Struct) {
            StructParameter struct = new StructParameter(name);
            for (String member : ((Struct) value).getNames()) {
                struct.add(parameter(member, ((Struct) value).getValue(member)));
            }
            return struct;
        } else if (value != null && value.getClass().isArray()) {
            ArrayParameter array = new ArrayParameter(name);
            for (int i = 0; i < java.lang.reflect.Array.getLength(value); i++) {
                array.add(parameter(name + "Element", java.lang.reflect.Array.get(value, i)));
            }
            return array;
        }
        throw new IllegalArgumentException("the FRO can not report " + name + "=" + ValueFormat.format(value));
    }

    /** Reads the words and values of one command line. */
    private static final class Parser {
        private final String text;
        private int at;

        Parser(String text) {
            this.text = text.trim();
        }

        boolean more() {
            while (at < text.length() && Character.isWhitespace(text.charAt(at))) {
                at++;
            }
            return at < text.length();
        }

        String word() {
            if (!more()) {
                throw new IllegalArgumentException("the line ends too early");
            }
            int start = at;
            while (at < text.length() && !Character.isWhitespace(text.charAt(at))) {
                at++;
            }
            return text.substring(start, at);
        }

        AttrListImpl attributes() throws MoNotFoundException {
            AttrListImpl attributes = new AttrListImpl();
            while (more()) {
                String name = name();
                attributes.add(name, value());
            }
            return attributes;
        }

        private String name() {
            int start = at;
            while (at < text.length() && (Character.isLetterOrDigit(text.charAt(at)) || text.charAt(at) == '_')) {
                at++;
            }
            if (at == start || at >= text.length() || text.charAt(at) != '=') {
                throw new IllegalArgumentException("name=value expected at: " + text.substring(start));
            }
            return text.substring(start, at++);
        }

        Object value() throws MoNotFoundException {
            more();
            char first = at < text.length() ? text.charAt(at) : ' ';
            if (first == '"') {
                int end = text.indexOf('"', at + 1);
                if (end < 0) {
                    throw new IllegalArgumentException("unterminated string");
                }
                String value = text.substring(at + 1, end);
                at = end + 1;
                return value;
            } else if (first == '{') {
                at++;
                List<String> names = new ArrayList<>();
                List<Object> values = new ArrayList<>();
                while (!next('}')) {
                    names.add(name());
                    values.add(value());
                    next(',');
                }
                return new StructImpl(names.toArray(new String[0]), values.toArray());
            } else if (first == '[') {
                at++;
                List<Object> elements = new ArrayList<>();
                while (!next(']')) {
                    elements.add(value());
                    next(',');
                }
                return array(elements);
            } else if (Character.isUpperCase(first)) {
                int start = at;
                do {
                    at = text.indexOf('=', at) + 1;
                    while (at < text.length() && ",]} \t".indexOf(text.charAt(at)) < 0) {
                        at++;
                    }
                } while (text.startsWith(",", at) && text.substring(at + 1).matches("[A-Z][A-Za-z0-9]*=.*"));
                return mo(text.substring(start, at));
            }
            int start = at;
            while (at < text.length() && ",]} \t".indexOf(text.charAt(at)) < 0) {
                at++;
            }
            String word = text.substring(start, at);
            if (word.equals("true") || word.equals("false")) {
                return Boolean.valueOf(word);
            } else if (word.matches("-?\\d+")) {
                return Integer.valueOf(word);
            }
            throw new IllegalArgumentException("not a value: '" + word + "'");
        }

        private boolean next(char expected) {
            if (!more()) {
                throw new IllegalArgumentException("'" + expected + "' expected at the end of the line");
            }
            if (text.charAt(at) == expected) {
                at++;
                return true;
            }
            return false;
        }

        /** Ints give int[], structs Struct[], strings String[]; an empty array is a Struct[]. */
        private static Object array(List<Object> elements) {
            if (!elements.isEmpty() && elements.stream().allMatch(e -> e instanceof Integer)) {
                return elements.stream().mapToInt(e -> (Integer) e).toArray();
            } else if (!elements.isEmpty() && elements.stream().allMatch(e -> e instanceof String)) {
                return elements.toArray(new String[0]);
            }
            return elements.toArray(new Struct[0]);
        }
    }
}
