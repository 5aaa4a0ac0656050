/*
 * merge loads each YAML text into a map and folds it into one ordered result through mergeInto,
 * then dumps that result back to YAML text.
 */
package com.quabevel.amppersonal.rest.util;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * Merges YAML documents in order: a later document's values replace earlier ones, and mappings are
 * merged key by key.
 */
public class YamlMerger {

    private final Yaml yaml;

    public YamlMerger(final Yaml yaml) {
        this.yaml = yaml;
    }

    public String merge(final Collection<String> configs) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (String config : configs) {
            Map<String, Object> document = yaml.load(config);
            // A blank document loads as null and is skipped, so it changes nothing.
            if (document != null) {
                mergeInto(result, document);
            }
        }
        return yaml.dump(result);
    }

    @SuppressWarnings("unchecked")
    private static void mergeInto(final Map<String, Object> target, final Map<String, Object> source) {
        source.forEach((key, value) -> {
            Object existing = target.get(key);
            if (existing instanceof Map && value instanceof Map) {
                // The existing map is copied before merging, so maps loaded from earlier documents
                // are not changed in place; e.g. {db:{host:a,port:1}} then {db:{port:2}} gives
                // {db:{host:a,port:2}}.
                Map<String, Object> merged = new LinkedHashMap<>((Map<String, Object>) existing);
                mergeInto(merged, (Map<String, Object>) value);
                target.put(key, merged);
            } else {
                // If either side is not a map, the new value replaces the old one whole; a list,
                // for instance, is replaced rather than appended.
                target.put(key, value);
            }
        });
    }
}
