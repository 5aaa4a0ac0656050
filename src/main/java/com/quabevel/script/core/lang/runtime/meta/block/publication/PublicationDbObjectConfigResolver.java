/*
 * Reads the publication map of a table or view into a PublicationDbObjectConfig, failing with a
 * positioned QuabevelScriptException on the first invalid or missing entry. The resolve method
 * reads the name and schema first, then the incremental mode, and that mode decides which column
 * lists are read and which are required. The unique key and the exclude columns are then checked
 * against each other. The platform block is read last, and only when the execution options supply
 * platform-specific properties. Every string list goes through one shared reader that accepts
 * either a single string or a list of strings.
 */
package com.quabevel.script.core.lang.runtime.meta.block.publication;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.execution.publication.PublicationExecutionOpts;
import com.quabevel.script.core.lang.runtime.ErrorPositionFactory;
import com.quabevel.script.core.lang.runtime.RuntimeList;
import com.quabevel.script.core.lang.runtime.RuntimeMap;
import com.quabevel.script.core.lang.runtime.RuntimeString;

import java.util.List;
import java.util.Locale;

import static com.quabevel.script.core.lang.runtime.RuntimeKeyword.key;
import static com.quabevel.script.core.lang.runtime.meta.block.MetadataUtil.keyToName;
import static com.quabevel.script.core.lang.runtime.meta.block.MetadataUtil.resolveStringPublication;
import static com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationConfigResolver.mandatoryKeyError;
import static com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationConfigResolver.resolveIncremental;
import static com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationDbObjectConfig.PUBLICATION_EXCLUDE_COLUMNS_KEY;
import static com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationDbObjectConfig.PUBLICATION_NAME_KEY;
import static com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationDbObjectConfig.PUBLICATION_SCHEMA_KEY;
import static com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationDbObjectConfig.PUBLICATION_UNIQUE_KEY_KEY;
import static com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationDbObjectConfig.PUBLICATION_UPDATE_ON_CHANGES_IN_KEY;
import static com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationDbObjectPlatformConfigResolver.resolvePlatformConfig;

public class PublicationDbObjectConfigResolver implements PublicationConfigResolver {
    @Override
    public PublicationConfig resolve(PublicationType type, RuntimeMap publicationMap, PublicationExecutionOpts publicationOpts, ErrorPositionFactory errorPositionFactory) {
        // The name is mandatory, and a missing :name key raises the shared mandatory-key error at
        // the map's own position. The schema below is optional and stays null when absent.
        String name = publicationMap.get(key(PUBLICATION_NAME_KEY))
                .map(val -> resolveStringPublication(errorPositionFactory, val, PUBLICATION_NAME_KEY))
                .orElseThrow(() -> mandatoryKeyError(errorPositionFactory, publicationMap.getOrigin(), PUBLICATION_NAME_KEY));
        var schema = publicationMap.get(key(PUBLICATION_SCHEMA_KEY))
                .map(val -> resolveStringPublication(errorPositionFactory, val, PUBLICATION_SCHEMA_KEY))
                .orElse(null);
        var dbOpts = publicationOpts.dbPublicationOpts();
        // The incremental mode is resolved before the column lists because all three depend on it.
        // The call also receives whether this is a table and whether the database options report
        // merge support.
        var incremental = resolveIncremental(type, publicationMap, errorPositionFactory, type == PublicationType.TABLE, dbOpts.mergeSupported());
        var uniqueKey = resolveUniqueKey(publicationMap, errorPositionFactory, incremental);
        var updateOnChangesIn = resolveUpdateOnChangesIn(publicationMap, errorPositionFactory, incremental);
        var excludeColumns = resolveExcludeColumns(publicationMap, errorPositionFactory, incremental);
        // Runs only after both lists are resolved, so a clash between them is reported even though
        // each list was valid on its own.
        validateExcludeColumnsNotInUniqueKey(uniqueKey, excludeColumns, publicationMap, errorPositionFactory);
        var platformConfig = resolvePlatformConfig(publicationMap, errorPositionFactory, dbOpts.platformSpecificPublication());
        return new PublicationDbObjectConfig(type, name, schema, incremental, uniqueKey, updateOnChangesIn, excludeColumns, platformConfig);
    }

    /**
     * The unique key is required when the mode is merge-like and optional otherwise. A value given
     * for a non-merge mode is still parsed and kept.
     */
    private static List<String> resolveUniqueKey(RuntimeMap publicationMap, ErrorPositionFactory errorPositionFactory, IncrementalType incrementalType) {
        return resolveStringList(
                PUBLICATION_UNIQUE_KEY_KEY,
                publicationMap,
                errorPositionFactory,
                incrementalType,
                incrementalType.mergeLike());
    }

    /**
     * Outside merge-like modes the key is ignored entirely and not even type-checked. Inside them
     * it is optional.
     */
    private static List<String> resolveExcludeColumns(RuntimeMap publicationMap, ErrorPositionFactory errorPositionFactory, IncrementalType incrementalType) {
        if (!incrementalType.mergeLike()) {
            return List.of();
        }
        return resolveStringList(
                PUBLICATION_EXCLUDE_COLUMNS_KEY,
                publicationMap,
                errorPositionFactory,
                incrementalType,
                false);
    }

    /**
     * Compares columns case-insensitively under English locale rules. Example: unique key ["ID"]
     * and exclude columns ["id", "name"] give the clash list [id]. That list is reported at the
     * :exclude_columns value, or at the whole map when that key is absent.
     */
    private static void validateExcludeColumnsNotInUniqueKey(List<String> uniqueKey,
                                                             List<String> excludeColumns,
                                                             RuntimeMap publicationMap,
                                                             ErrorPositionFactory errorPositionFactory) {
        // Nothing can clash when either list is empty, so the lower-casing work is skipped.
        if (uniqueKey.isEmpty() || excludeColumns.isEmpty()) {
            return;
        }
        var uniqueKeyLower = uniqueKey.stream()
                .map(k -> k.toLowerCase(Locale.ENGLISH))
                .toList();
        var excluded = excludeColumns.stream()
                .filter(c -> uniqueKeyLower.contains(c.toLowerCase(Locale.ENGLISH)))
                .toList();
        if (excluded.isEmpty()) {
            return;
        }
        throw new QuabevelScriptException(
                "exclude_columns must not contain unique_key columns: %s".formatted(excluded),
                errorPositionFactory.forNode(publicationMap.get(key(PUBLICATION_EXCLUDE_COLUMNS_KEY))
                        .orElse(publicationMap).getOrigin()));
    }

    /**
     * Only MERGE_CONDITIONALLY reads this key, and there it is mandatory. Every other mode yields
     * an empty list without looking at the map.
     */
    private static List<String> resolveUpdateOnChangesIn(RuntimeMap publicationMap, ErrorPositionFactory errorPositionFactory, IncrementalType incrementalType) {
        if (incrementalType != IncrementalType.MERGE_CONDITIONALLY) {
            return List.of();
        }
        return resolveStringList(
                PUBLICATION_UPDATE_ON_CHANGES_IN_KEY,
                publicationMap,
                errorPositionFactory,
                incrementalType,
                true);
    }

    /**
     * A single string becomes a one-element list, and a list is accepted only if every item is a
     * string. Any other value, or any non-string item, fails at that node's position. A missing
     * key yields an empty list unless required is set.
     */
    private static List<String> resolveStringList(
            String key,
            RuntimeMap publicationMap,
            ErrorPositionFactory errorPositionFactory,
            IncrementalType incrementalType,
            boolean required) {
        return publicationMap.get(key(key))
                .map(val -> {
                    if (val instanceof RuntimeString rs) {
                        return List.of(rs.getValue());
                    } else if (val instanceof RuntimeList rl) {
                        return rl.getValues().stream().map(i -> {
                            if (i instanceof RuntimeString s) {
                                return s.getValue();
                            } else {
                                throw new QuabevelScriptException("'%s' is unsupported as %s list item value, string value is expected"
                                        .formatted(i.typeName(), keyToName(key)),
                                        errorPositionFactory.forNode(i.getOrigin()));
                            }
                        }).toList();
                    } else {
                        throw new QuabevelScriptException("'%s' is unsupported as publication %s value, string or list of strings is expected"
                                .formatted(val.typeName(), keyToName(key)),
                                errorPositionFactory.forNode(val.getOrigin()));
                    }
                })
                .orElseGet(() -> {
                    if (required) {
                        // The required-property error points at the :incremental value, since that
                        // setting made the key mandatory. It falls back to the whole map when
                        // :incremental is absent.
                        throw new QuabevelScriptException("%s property is required for '%s' publication".formatted(key, incrementalType.label),
                                errorPositionFactory.forNode(publicationMap.get(key(":incremental")).orElse(publicationMap).getOrigin()));
                    }
                    return List.of();
                });
    }
}
