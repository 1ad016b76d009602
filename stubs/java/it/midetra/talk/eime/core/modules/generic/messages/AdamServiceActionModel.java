// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): one service action the assistant attaches to a message (a code, its key/value arguments, its patterns).
package it.midetra.talk.eime.core.modules.generic.messages;

import java.io.Serializable;
import java.util.List;

public class AdamServiceActionModel implements Serializable {
    private final String code;
    private final List<List<String>> args;
    private final List<List<String>> regex;

    public AdamServiceActionModel(String code, List<List<String>> args, List<List<String>> regex) {
        this.code = code;
        this.args = args;
        this.regex = regex;
    }

    public String getCode() {
        return code;
    }

    public List<List<String>> getArgs() {
        return args;
    }

    public List<List<String>> getRegex() {
        return regex;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AdamServiceActionModel && code != null && code.equals(((AdamServiceActionModel) other).code);
    }

    @Override
    public int hashCode() {
        return code == null ? 0 : code.hashCode();
    }
}
