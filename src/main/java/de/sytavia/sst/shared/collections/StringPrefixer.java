/*
 * Strips a fixed prefix on the way in and prepends it on the way out: with prefix "x.",
 * transformIn turns "x.foo" into "foo" and transformOut turns "foo" back into "x.foo". Null passes
 * through in both directions, and non-strings or unprefixed strings are rejected.
 */
package de.sytavia.sst.shared.collections;

public class StringPrefixer implements BidirectionalTransformer {
    private final String prefix;

    public StringPrefixer(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public Object transformIn(Object obj) {
        if (obj == null)
            return null;

        if (!(obj instanceof String))
            throw new IllegalArgumentException("string object expected");

        String s = (String) obj;

        if (!s.startsWith(prefix))
            throw new IllegalArgumentException("\"" + s + "\" isn't prefixed with \"" + prefix + "\"");

        return s.substring(prefix.length());
    }

    @Override
    public Object transformOut(Object obj) {
        return obj == null
                ? null
                : prefix + obj;
    }
}
