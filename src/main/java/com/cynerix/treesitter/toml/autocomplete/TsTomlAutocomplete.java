/*
 * Works out where the cursor node sits: in a table header, a key or a value. It walks the keys
 * before that spot through the nested schema maps, then lists the child keys of the map it reaches
 * or the allowed values of a leaf.
 */
package com.cynerix.treesitter.toml.autocomplete;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.autocomplete.AcslCompletionItem;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator;
import com.cynerix.treesitter.lab.linter.TomlSchemaElement;
import com.cynerix.treesitter.lab.linter.TomlSchemaMap;
import com.cynerix.treesitter.toml.TsTomlTranslatorCstToModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Completion of keys and values in a TOML document against a schema of nested maps and TomlSchemaElement leaves.
 */
public final class TsTomlAutocomplete {

    private TsTomlAutocomplete() {
    }

    public static List<AcslCompletionItem> getItems(String src, @Nullable CslNode node, Map schema) {
        if (node == null) {
            return List.of();
        }
        // In a table header: the tables under the header's prefix.
        CslNode header = findTopMostParent(node, "table");
        // findTopMostParent stops at a pair, so a header is found only when the node is outside
        // any key/value pair. The path is resolved up to the segment under the cursor, and only
        // tables are offered.
        if (header != null) {
            return keys(resolve(src, header.getField("path"), node, schema), true);
        }
        CslNode table = findTable(node);
        // Inside a table body the whole header path is resolved, with no stop node, which gives
        // the map the pair's keys belong to.
        Object current = table == null ? schema : resolve(src, table.getField("path"), null, schema);
        CslNode pair = TreeNavigator.findParentOfType(node, "pair");
        CslNode left = pair == null ? null : pair.getField("left");
        CslNode right = pair == null ? null : pair.getField("right");
        // If the nearest ancestor of the value's type is the value itself, the cursor is in the
        // value, and the leaf named by the full key supplies the values.
        if (right != null && TreeNavigator.findParentOfType(node, right.getType()) == right) {
            return values(resolve(src, left, null, current));
        }
        // Otherwise keys come from the map reached by the key segments before the one under the
        // cursor, or from the table's map when there is no pair.
        return keys(left == null ? current : resolve(src, left, node, current), false);
    }

    /**
     * The outermost ancestor (or the node itself) of the given type below the enclosing key/value pair.
     */
    @Nullable
    public static CslNode findTopMostParent(CslNode node, String type) {
        CslNode result = null;
        for (CslNode n = node; n != null && !n.isType("pair"); n = n.getParent()) {
            if (n.isType(type)) {
                result = n;
            }
        }
        return result;
    }

    /**
     * The table whose body holds the node, if any.
     */
    @Nullable
    public static CslNode findTable(CslNode node) {
        return TreeNavigator.findParentOfType(node, "table");
    }

    /**
     * Follows a bare, quoted or dotted key through the schema; stops before the key segment that holds stopAt.
     */
    @Nullable
    private static Object resolve(String src, @Nullable CslNode key, @Nullable CslNode stopAt, @Nullable Object schema) {
        // A null key leaves the schema as it is; reaching a non-map, such as a leaf, before the
        // key is used up gives null.
        if (key == null || !(schema instanceof Map map)) {
            return key == null ? schema : null;
        }
        if (key.isType("dotted_key")) {
            // For "linter.sql" with the cursor on "sql", the left part gives the linter map and
            // the right part holds stopAt, so the linter map is returned and its keys are listed.
            Object leftSchema = resolve(src, key.getField("left"), stopAt, schema);
            if (stopAt != null && contains(key.getField("left"), stopAt)) {
                return leftSchema;
            }
            return resolve(src, key.getField("right"), stopAt, leftSchema);
        }
        if (stopAt != null && contains(key, stopAt)) {
            return schema;
        }
        return map.get(TsTomlTranslatorCstToModel.getKey(src, key));
    }

    private static boolean contains(@Nullable CslNode container, CslNode node) {
        for (CslNode n = node; n != null; n = n.getParent()) {
            if (n == container) {
                return true;
            }
        }
        return false;
    }

    private static List<AcslCompletionItem> keys(@Nullable Object schema, boolean tablesOnly) {
        List<AcslCompletionItem> result = new ArrayList<>();
        if (schema instanceof Map<?, ?> map) {
            map.forEach((k, v) -> {
                // Hidden tables are always skipped; in header mode leaf elements are skipped as
                // well, which leaves only nested tables.
                if (v instanceof TomlSchemaMap<?, ?> m && m.isHiddenFromCompletion()) {
                    return;
                }
                if (tablesOnly && v instanceof TomlSchemaElement) {
                    return;
                }
                result.add(new AcslCompletionItem(String.valueOf(k), AcslCompletionItem.Kind.TOML_SCHEMA, null));
            });
        }
        return result;
    }

    private static List<AcslCompletionItem> values(@Nullable Object schema) {
        List<AcslCompletionItem> result = new ArrayList<>();
        if (schema instanceof TomlSchemaElement element && element.getValues() != null) {
            // String enum values are put in double quotes in the inserted text, while the plain
            // value goes in as the second argument.
            boolean quoted = element.getType() == TomlSchemaElement.Type.STRING_ENUM;
            for (Object v : element.getValues()) {
                String text = quoted ? "\"" + v + "\"" : String.valueOf(v);
                result.add(new AcslCompletionItem(text, String.valueOf(v), AcslCompletionItem.Kind.TOML_SCHEMA, null));
            }
        }
        return result;
    }
}
