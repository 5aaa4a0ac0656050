/*
 * Wraps the text of a keyword as a runtime value that can be matched, rendered and used as a map
 * key.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.script.core.lang.ast.Node;

@TypeInfo(name = "keyword")
public class RuntimeKeyword extends AbstractRuntimeObject
        implements MatchableObject, Renderable, Hashable {
    private final String value;

    public RuntimeKeyword(java.lang.String value, Node origin) {
        super(origin);
        this.value = value;
    }

    @Override
    public boolean match(final MatchableObject other) {
        if (other instanceof RuntimeKeyword s) {
            return value.equals(s.value);
        }
        return false;
    }

    @Override
    public java.lang.String render() {
        return value;
    }

    /**
     * The key is a private record around the text. A keyword and a string with the same text
     * therefore produce keys that are not equal and never collide in a map.
     */
    @Override
    public java.lang.Object hashKey() {
        return new KeywordHash(value);
    }

    public java.lang.String cleanStringValue() {
        return cleanStringValue(value);
    }

    /**
     * Drops the first character: "#id" gives "id". An empty value makes substring throw
     * StringIndexOutOfBoundsException.
     */
    public static java.lang.String cleanStringValue(java.lang.String value) {
        return value.substring(1);
    }

    /**
     * Builds the same key that hashKey returns for a keyword with this text, so a lookup can be
     * done without a RuntimeKeyword instance.
     */
    public static java.lang.Object key(java.lang.String value) {
        return new KeywordHash(value);
    }

    public java.lang.String getValue() {
        return value;
    }

    private record KeywordHash(java.lang.String value) {
    }
}
