/*
 * Holds one group of generated SQL scripts together with the override values and generator
 * entities they belong to. The lists can be joined into one runnable text. Lombok @Data adds
 * getters, equals, hashCode and toString, plus a setter only for the non-final executable flag.
 */
package com.quabevel.amp.platformplugin.model.entities.api.sql.generators;

import lombok.Data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Data
public class ScriptsWithOverrides {

    private final Map<String, Object> overrides;
    private final List<SqlGenerator> entities;
    private final List<String> scripts;
    private boolean executable = true;

    public ScriptsWithOverrides(Map<String, Object> overrides, List<SqlGenerator> entities, List<String> scripts) {
        this(overrides, entities, scripts, true);
    }

    /**
     * Overrides and scripts are copied into fresh mutable collections, so addScript never touches
     * the caller's list. Entities go into an unmodifiable copy, and List.copyOf rejects null
     * elements.
     */
    public ScriptsWithOverrides(Map<String, Object> overrides, List<SqlGenerator> entities,
                                List<String> scripts, boolean executable) {
        this.overrides = new HashMap<>(overrides);
        this.entities = List.copyOf(entities);
        this.scripts = new ArrayList<>(scripts);
        this.executable = executable;
    }

    public void addScript(String script) {
        scripts.add(script);
    }

    /**
     * Scripts are separated by one blank line, for example "A" and "B" become "A\n\nB"; an empty
     * list gives an empty string.
     */
    public String getJoinedScript() {
        return String.join("\n\n", scripts);
    }
}
