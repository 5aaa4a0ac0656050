/*
 * Builds Markdown hover text for a TOML node by walking the schema along the key path that
 * contains it. getHover chooses that path, and findSchema descends the nested schema maps until it
 * reaches the hovered key node. getText then renders the result: a map as a heading plus its
 * sorted visible children, a leaf element as a heading plus its acceptable values. Labels come
 * from the texts map, keyed by full schema path, with TBD when an entry is absent.
 */
package com.cynerix.treesitter.toml;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator;
import com.cynerix.treesitter.lab.linter.LinterHoverText;
import com.cynerix.treesitter.lab.linter.TomlSchemaElement;
import com.cynerix.treesitter.lab.linter.TomlSchemaMap;
import com.cynerix.treesitter.toml.autocomplete.TsTomlAutocomplete;

import io.vavr.Tuple2;

import java.util.Map;
import java.util.stream.Collectors;

public final class TsTomlHover {

    private TsTomlHover() {
    }

    /**
     * When the node has a table ancestor, that header's schema is returned directly. Otherwise the
     * table from findTable only narrows the schema, and the pair or dotted key decides the result.
     * Returns null when the node is in neither.
     */
    public static String getHover(String src, CslNode node, Object schema, Map<String, LinterHoverText> texts) {
        CslNode tableNode = TsTomlAutocomplete.findTopMostParent(node, "table");
        if (tableNode != null) {
            // Walks the header path only up to the hovered key, so hovering a in [a.b] describes
            // a.
            Tuple2<Boolean, Object> t = findSchema(src, tableNode.getField("path"), node, new Tuple2<>(false, schema));
            return getText(t._2, texts);
        }
        tableNode = TsTomlAutocomplete.findTable(node);
        if (tableNode != null) {
            Tuple2<Boolean, Object> t = findSchema(src, tableNode.getField("path"), node, new Tuple2<>(false, schema));
            schema = t._2;
        }
        CslNode topDottedKey = TsTomlAutocomplete.findTopMostParent(node, "dotted_key");
        if (topDottedKey == null) {
            CslNode pare = TreeNavigator.findParentOfType(node, "pair");
            if (pare == null) {
                return null;
            }
            Tuple2<Boolean, Object> t = findSchema(src, pare.getField("left"), node, new Tuple2<>(false, schema));
            return getFieldText((TomlSchemaElement) t._2, texts);
        }
        // Last segment hovered: the left part is walked fully, then the node's own key is looked
        // up in the resulting schema map.
        if (node.equals(topDottedKey.getField("right"))) {
            Tuple2<Boolean, Object> t = findSchema(src, topDottedKey.getField("left"), node, new Tuple2<>(false, schema));
            return getFieldText((TomlSchemaElement) ((TomlSchemaMap) t._2).get(TsTomlTranslatorCstToModel.getKey(src, node)), texts);
        }
        // Earlier segment hovered: findSchema stops there and returns that segment's schema.
        Tuple2<Boolean, Object> t = findSchema(src, topDottedKey, node, new Tuple2<>(false, schema));
        if (t != null && t._2 != null) {
            return getText(t._2, texts);
        }
        return null;
    }

    private static String getText(Object schema, Map<String, LinterHoverText> texts) {
        if (schema == null) {
            return null;
        }
        if (schema instanceof TomlSchemaMap) {
            return getString((TomlSchemaMap) schema, texts);
        }
        if (schema instanceof TomlSchemaElement) {
            return getFieldText((TomlSchemaElement) schema, texts);
        }
        return "Unknown class: " + schema.getClass().getSimpleName();
    }

    /**
     * A backslash before a newline is a Markdown hard break. For a field whose full path is a.b,
     * value x takes its label from texts key a.b.x.
     */
    private static String getFieldText(TomlSchemaElement schema, Map<String, LinterHoverText> texts) {
        LinterHoverText text = texts.get(schema.getFullPath());
        String result = "**" + schema.getFieldName() + "**\\\n" + (text == null ? "TBD" : text.getDescription());
        if (schema.getValues() != null) {
            result += "\\\n\\\nAcceptable values:\n";
            result += schema.getValues().stream()
                    .map(v -> "* **" + v + "** - " + getRefText(schema.getFullPath() + "." + v, texts))
                    .sorted()
                    .collect(Collectors.joining("\n"));
        }
        return result;
    }

    /**
     * The header is Elements when every child is a schema map, including an empty map since
     * allMatch holds on no elements; otherwise it is Properties.
     */
    private static String getString(TomlSchemaMap<String, Object> schema, Map<String, LinterHoverText> texts) {
        LinterHoverText text = texts.get(schema.getFullPath());
        String result = "**" + schema.getName() + "**\\\n" + (text == null ? "TBD" : text.getDescriptiveName());
        if (text != null && text.getDescription() != null) {
            result += "\\\n" + text.getDescription();
        }
        if (text != null && text.isQuickFix()) {
            result += "\\\n\tFix code action is available.";
        }
        if (schema.values().stream().allMatch(TomlSchemaMap.class::isInstance)) {
            result += "\\\n\\\nElements:\n";
        } else {
            result += "\\\n\\\nProperties:\n";
        }
        // Skips the syntax key and maps hidden from completion; sorting whole lines orders them by
        // key.
        result += schema.entrySet().stream()
                .filter(e -> !"syntax".equals(e.getKey()))
                .filter(e -> {
                    Object value = e.getValue();
                    return !(value instanceof TomlSchemaMap m && m.isHiddenFromCompletion());
                })
                .map(e -> "* **" + e.getKey() + "** - " + getRefText(e.getValue(), texts))
                .sorted()
                .collect(Collectors.joining("\n"));
        return result;
    }

    /**
     * A String argument is used directly as the texts key; the descriptive name wins over the
     * description.
     */
    private static String getRefText(Object schema, Map<String, LinterHoverText> texts) {
        LinterHoverText text;
        if (schema instanceof TomlSchemaMap schemaMap) {
            text = texts.get(schemaMap.getFullPath());
        } else if (schema instanceof TomlSchemaElement schemaElement) {
            text = texts.get(schemaElement.getFullPath());
        } else if (schema instanceof String name) {
            text = texts.get(name);
        } else {
            return "Unknown class: " + schema.getClass().getSimpleName();
        }
        if (text != null && text.getDescriptiveName() != null) {
            return text.getDescriptiveName();
        } else if (text != null && text.getDescription() != null) {
            return text.getDescription();
        }
        return "TBD";
    }

    /**
     * Walks the key path through the schema; the boolean is set once {@code stopAt} has been reached.
     */
    private static Tuple2<Boolean, Object> findSchema(String src, CslNode path, CslNode stopAt, Tuple2<Boolean, Object> cur) {
        // Once stopAt has been matched, outer dotted segments are skipped and the earlier result
        // is passed back up.
        if (cur._1) {
            return cur;
        }
        if (cur._2 == null) {
            return null;
        }
        if (path.isType("bare_key") || path.isType("quoted_key")) {
            return new Tuple2<>(path == stopAt, ((Map) cur._2).get(TsTomlTranslatorCstToModel.getKey(src, path)));
        }
        if (path.isType("dotted_key")) {
            // Example: for dotted_key(left: dotted_key(a, b), right: c) with stopAt b, the inner
            // call yields (true, schema[a][b]), which is returned here without looking up c.
            Tuple2<Boolean, Object> c = findSchema(src, path.getField("left"), stopAt, cur);
            if (c == null) {
                return null;
            }
            if (c._1) {
                return c;
            }
            // A left part that resolved to a leaf element rather than a map yields null.
            if (c._2 != null && TsTomlTranslatorCstToModel.isMap(c._2)) {
                return new Tuple2<>(path.getField("right") == stopAt, ((Map) c._2).get(TsTomlTranslatorCstToModel.getKey(src, path.getField("right"))));
            }
            return null;
        }
        throw new RuntimeException("Should never reach here");
    }
}
