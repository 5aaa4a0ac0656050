package com.quabevel.pro.dbbrowser.api.representations;

/**
 * Embedded script resource
 *
 * @param scheme scheme of the resource.
 * @param id     identifier of the resource.
 * @param script script text of the resource.
 */
public record ScriptResourceRepresentation(String scheme, String id, String script)
        implements ResourceRepresentation {
    /**
     * Builds a script resource under the inmemory scheme.
     */
    public static ScriptResourceRepresentation inmemory(String id, String script) {
        return new ScriptResourceRepresentation("inmemory", id, script);
    }
}
