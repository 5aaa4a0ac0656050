/*
 * Converts runtime values taken from block metadata maps into Java values after checking their
 * runtime type. On a type mismatch it throws a QuabevelScriptException positioned at the value's
 * origin node, and the message names the value's type, the parent and key with any leading colon
 * removed, and the expected type. The publication variants fix the parent to ":publication", while
 * the metadata variants let the caller supply it.
 */
package com.quabevel.script.core.lang.runtime.meta.block;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.core.lang.ast.Node;
import com.quabevel.script.core.lang.runtime.ErrorPositionFactory;
import com.quabevel.script.core.lang.runtime.RuntimeBoolean;
import com.quabevel.script.core.lang.runtime.RuntimeKeyword;
import com.quabevel.script.core.lang.runtime.RuntimeNumber;
import com.quabevel.script.core.lang.runtime.RuntimeObject;
import com.quabevel.script.core.lang.runtime.RuntimeString;
import com.quabevel.script.core.lang.runtime.RuntimeTypes;

/**
 * Resolves metadata values supplied in block metadata DSL.
 */
public final class MetadataUtil {

    /**
     * Private constructor, so the class cannot be instantiated; every member is static.
     */
    private MetadataUtil() {}

    public static String resolveStringPublication(
            ErrorPositionFactory errorPositionFactory, RuntimeObject val, String name) {
        if (val instanceof RuntimeString rs) {
            return rs.getValue();
        }
        // The parent is fixed, so a key ":name" yields a message reading "... as publication name
        // value, ... value is expected".
        throw resolvingError(errorPositionFactory, val, RuntimeString.class, ":publication", name);
    }

    public static String resolveKeywordMetadata(
            ErrorPositionFactory errorPositionFactory, RuntimeObject val, String name, String parent) {
        if (val instanceof RuntimeKeyword rk) {
            return rk.getValue();
        }
        throw resolvingError(errorPositionFactory, val, RuntimeKeyword.class, parent, name);
    }

    public static String resolveStringMetadata(
            ErrorPositionFactory errorPositionFactory, RuntimeObject val, String name, String parent) {
        if (val instanceof RuntimeString rs) {
            return rs.getValue();
        }
        throw resolvingError(errorPositionFactory, val, RuntimeString.class, parent, name);
    }

    public static boolean resolveBooleanPublication(
            ErrorPositionFactory errorPositionFactory, RuntimeObject val, String name) {
        if (val instanceof RuntimeBoolean rb) {
            return rb.isValue();
        }
        throw resolvingError(errorPositionFactory, val, RuntimeBoolean.class, ":publication", name);
    }

    public static boolean resolveBooleanMetadata(
            ErrorPositionFactory errorPositionFactory, RuntimeObject val, String name) {
        // The default parent "metadata" has no leading colon, so keyToName leaves it unchanged in
        // the message; BlockMetadata.cacheResults relies on this overload.
        return resolveBooleanMetadata(errorPositionFactory, val, name, "metadata");
    }

    public static boolean resolveBooleanMetadata(
            ErrorPositionFactory errorPositionFactory, RuntimeObject val, String name, String parent) {
        if (val instanceof RuntimeBoolean rb) {
            return rb.isValue();
        }
        throw resolvingError(errorPositionFactory, val, RuntimeBoolean.class, parent, name);
    }

    public static Long resolveLong(
            ErrorPositionFactory errorPositionFactory, RuntimeObject val, String name) {
        if (val instanceof RuntimeNumber rn) {
            // The value is narrowed with longValue(), which may round or truncate a non-integral
            // number.
            return rn.getValue().longValue();
        }
        throw resolvingError(errorPositionFactory, val, RuntimeNumber.class, ":publication", name);
    }

    /**
     * It throws instead of returning, so the return type only lets callers write it as a throw
     * expression. For example, the name ":schema" gives "schema must be present".
     */
    static QuabevelScriptException mandatoryKeyError(ErrorPositionFactory errorPositionFactory, Node node, String name) {
        throw new QuabevelScriptException("%s must be present".formatted(keyToName(name)),
                errorPositionFactory.forNode(node));
    }

    /**
     * This builds the exception without throwing it, so each resolver can throw it and the
     * compiler sees that branch end.
     */
    private static QuabevelScriptException resolvingError(
            ErrorPositionFactory errorPositionFactory,
            RuntimeObject val,
            Class<? extends RuntimeObject> expectedType,
            String parent,
            String name) {
        return new QuabevelScriptException(
                "'%s' is unsupported as %s %s value, %s value is expected"
                        .formatted(
                                val.typeName(),
                                keyToName(parent),
                                keyToName(name),
                                RuntimeTypes.typeName(expectedType)),
                errorPositionFactory.forNode(val.getOrigin()));
    }

    /**
     * Only one leading colon is removed, for example ":cache_results" gives "cache_results", while
     * "metadata" is returned unchanged.
     */
    public static String keyToName(String key) {
        return key.startsWith(":") ? key.substring(1) : key;
    }

    /**
     * This is the inverse of keyToName and is idempotent, for example "name" gives ":name" and
     * ":name" stays ":name".
     */
    public static String nameToKey(String name) {
        return name.startsWith(":") ? name : ":" + name;
    }
}
