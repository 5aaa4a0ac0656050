/*
 * Turns the CST built by TsTomlParser into nested TomlMap values and checks keys and values
 * against a schema of nested maps with TomlSchemaElement leaves. Problems are collected as
 * TsTomlParsingError entries. translateDocument first records ERROR nodes, then feeds pairs
 * through assignment into the current map, while table headers switch the current map and schema
 * via findOrCreateMap. Dotted keys and headers create intermediate maps through ensureMapAtKey,
 * which also returns the nested schema for the next segment, so the data map and schema are walked
 * in lockstep. A null schema at any level turns checking off below it.
 */
package com.cynerix.treesitter.toml;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.linter.TomlSchemaElement;
import com.cynerix.treesitter.lab.linter.TomlSchemaMap;

import io.vavr.Tuple2;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public final class TsTomlTranslatorCstToModel {

    private TsTomlTranslatorCstToModel() {
    }

    /**
     * The root schema is used for every table header, since header paths start from the root.
     */
    public static TomlMap translateDocument(String src, List<TsTomlParsingError> errors, CslNode root, Map schema) {
        inspectErrors(errors, root);
        TomlMap result = new TomlMap();
        // The current map stays on the last table header, so pairs that arrive as later top-level
        // siblings, as in the per-line tree from TsTomlParser, still land in that table.
        TomlMap currentMap = result;
        Map currentSchema = schema;
        for (CslNode c : root.getAllChildren()) {
            if (c.isType("pair")) {
                assignment(src, errors, c, currentMap, currentSchema);
            }
            if (c.isType("table")) {
                // With isNamespace true, a header naming a schema leaf element counts as an
                // invalid key.
                Tuple2<TomlMap, Map> t = findOrCreateMap(src, errors, result, c.getField("path"), schema, true);
                currentMap = t._1;
                currentSchema = t._2;
                for (CslNode cc : c.getAllChildren()) {
                    if (cc.isType("pair")) {
                        assignment(src, errors, cc, currentMap, currentSchema);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Does not descend into an ERROR node, so nested errors are reported once.
     */
    private static void inspectErrors(List<TsTomlParsingError> errors, CslNode node) {
        if (node.isType("ERROR")) {
            errors.add(new TsTomlParsingError(node, "Syntax error"));
        } else {
            for (CslNode c : node.getAllChildren()) {
                inspectErrors(errors, c);
            }
        }
    }

    public static void assignment(String src, List<TsTomlParsingError> errors, CslNode assignNode, Map currentMap, Map schema) {
        CslNode left = assignNode.getField("left");
        CslNode valueNode = assignNode.getField("right");
        assignment(src, errors, currentMap, schema, left, valueNode);
    }

    /**
     * For a.b.c = v, the a.b part is resolved to a map (created if missing) and c becomes the key.
     * A null map means an error was already recorded on the way.
     */
    public static void assignment(String src, List<TsTomlParsingError> errors, Map currentMap, Map schema, CslNode left, CslNode valueNode) {
        CslNode keyNode;
        Map currentSchema;
        if (left.isType("dotted_key")) {
            Tuple2<TomlMap, Map> t = findOrCreateMap(src, errors, currentMap, left.getField("left"), schema, false);
            currentMap = t._1;
            currentSchema = t._2;
            keyNode = left.getField("right");
        } else {
            keyNode = left;
            currentSchema = schema;
        }
        if (currentMap == null) {
            return;
        }

        final String key = getKey(src, keyNode);
        // A duplicate is reported and its value is never deserialized, so the first assignment
        // wins.
        if (currentMap.containsKey(key)) {
            errors.add(new TsTomlParsingError(keyNode, "Map already contains this key"));
            return;
        }
        assertSchemaKey(errors, currentSchema, key, keyNode, false);
        if (valueNode != null) {
            // The key's schema entry is passed down so inline tables are checked against their
            // nested schema.
            final Object value = deserializePrimitive(src, errors, valueNode, currentSchema == null ? null : currentSchema.get(key));
            assertSchemaValue(errors, currentSchema, key, value, valueNode, false);
            // A value that failed to deserialize is null and is left out of the map.
            if (value != null) {
                currentMap.put(key, value);
            }
        }
    }

    /**
     * Strings drop one or three delimiter characters per side. Basic strings then go through
     * Java's String.translateEscapes, while literal strings keep their text verbatim.
     */
    private static Object deserializePrimitive(String src, List<TsTomlParsingError> errors, CslNode node, Object schema) {
        switch (node.getType()) {
            case "basic_string":
                return removeQuotes(src, node, 1).translateEscapes();
            case "multiline_basic_string":
                // The backslash trim runs before translateEscapes, so an escaped backslash pair is
                // still seen as a pair when deciding whether a line-ending backslash counts.
                return trimLineEndingBackslash(trimFirstNewline(removeQuotes(src, node, 3))).translateEscapes();
            case "literal_string":
                return removeQuotes(src, node, 1);
            case "multiline_literal_string":
                return trimFirstNewline(removeQuotes(src, node, 3));
            case "integer":
                return Long.parseLong(node.getText(src));
            case "float":
                return Double.parseDouble(node.getText(src));
            case "boolean":
                return Boolean.parseBoolean(node.getText(src));
            case "inline_table":
                return deserializeInlineTable(src, errors, node, schema);
            default:
                // Any other node type is reported and yields null, so the key is not stored.
                errors.add(new TsTomlParsingError(node, "Unexpected primitive type " + node.getType()));
        }
        return null;
    }

    private static Map deserializeInlineTable(String src, List<TsTomlParsingError> errors, CslNode node, Object schema) {
        // Built as a TomlInlineMap so that later headers or dotted keys cannot add to it.
        Map currentMap = new TomlInlineMap();
        for (CslNode cc : node.getAllChildren()) {
            if (cc.isType("pair")) {
                // A leaf element schema is replaced by null, which turns checks off inside the
                // table.
                assignment(src, errors, cc, currentMap, schema != null && isMap(schema) ? (Map) schema : null);
            }
        }
        return currentMap;
    }

    private static Object assertSchemaKeyValue(List<TsTomlParsingError> errors, Map schema, String key, CslNode keyNode, Object value, CslNode valueNode, boolean isNamespace) {
        assertSchemaKey(errors, schema, key, keyNode, isNamespace);
        return assertSchemaValue(errors, schema, key, value, valueNode, isNamespace);
    }

    private static void assertSchemaKey(List<TsTomlParsingError> errors, Map schema, String key, CslNode keyNode, boolean isNamespace) {
        if (schema == null) {
            return;
        }
        // For headers (isNamespace), a key naming a leaf element is invalid and leaf elements are
        // left out of the suggestions. Schema maps hidden from completion are never suggested.
        boolean valid = schema.containsKey(key) && !(isNamespace && schema.get(key) instanceof TomlSchemaElement);
        final Set<String> options = (Set<String>) schema.keySet().stream()
                .filter(o -> {
                    Object value = schema.get(o);
                    return !(value instanceof TomlSchemaMap m && m.isHiddenFromCompletion());
                })
                .filter(o -> !isNamespace || !(schema.get(o) instanceof TomlSchemaElement))
                .collect(Collectors.toCollection(LinkedHashSet::new));
        if (!valid) {
            if (options.isEmpty()) {
                errors.add(new TsTomlParsingError(keyNode, "No keys expected", options, false));
            } else {
                // Example: key foo against options a, b, c, d gives Invalid key: foo. Was
                // expecting: a, b, c, etc.
                errors.add(new TsTomlParsingError(keyNode, "Invalid key: %s. Was expecting: ".formatted(key) + getAlternatives(options, null), options, false));
            }
        }
    }

    /**
     * Checks the value against the schema entry for the key and returns the nested schema if the value is a map.
     */
    private static Object assertSchemaValue(List<TsTomlParsingError> errors, Map schema, String key, Object value, CslNode valueNode, boolean isNamespace) {
        // A missing schema or key yields null; both callers run assertSchemaKey first, which has
        // already reported a missing key.
        if (schema == null) {
            return null;
        }
        if (!schema.containsKey(key)) {
            return null;
        }
        Object schemaByKey = schema.get(key);
        if (schemaByKey == null) {
            return null;
        }
        // A map entry accepts only a map value and returns itself as the schema for the next
        // level. A null value from a failed parse also gets this error.
        if (isMap(schemaByKey)) {
            if (value != null && isMap(value)) {
                return schemaByKey;
            }
            errors.add(new TsTomlParsingError(valueNode, "Expected map, but got value"));
            return null;
        } else if (schemaByKey instanceof TomlSchemaElement schemaElement) {
            // Header paths stop here without a type check; assertSchemaKey has already flagged a
            // header naming a leaf.
            if (isNamespace) {
                return null;
            }
            if (TomlSchemaElement.Type.STRING_ENUM.equals(schemaElement.getType())) {
                if (!(value instanceof String)) {
                    errors.add(new TsTomlParsingError(valueNode, "Expected string, but got " + getClassName(value), schemaElement.getValues(), true));
                } else if (!schemaElement.getValues().isEmpty() && !schemaElement.getValues().contains(value)) {
                    errors.add(new TsTomlParsingError(valueNode, "Invalid value: " + value + ". Was expecting: " + getAlternatives(schemaElement.getValues(), "'"), schemaElement.getValues(), true));
                }
            } else if (TomlSchemaElement.Type.BOOLEAN.equals(schemaElement.getType())) {
                if (!(value instanceof Boolean)) {
                    errors.add(new TsTomlParsingError(valueNode, "Expected boolean, but got " + getClassName(value), List.of("true", "false"), false));
                }
            } else {
                throw new RuntimeException("Unexpected schema type: " + schemaElement.getType());
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * A null table from a failed earlier segment returns (null, null) without adding errors, so
     * one bad segment is reported once for the whole path.
     */
    public static Tuple2<TomlMap, Map> findOrCreateMap(String src, List<TsTomlParsingError> errors, Map table, CslNode path, Object schema, boolean isNamespace) {
        if (table == null) {
            return new Tuple2<>(null, null);
        }
        if (path.isType("bare_key")) {
            return ensureMapAtKey(src, errors, table, path, (Map) schema, isNamespace);
        } else if (path.isType("quoted_key")) {
            return ensureMapAtKey(src, errors, table, path, (Map) schema, isNamespace);
        } else if (path.isType("dotted_key")) {
            CslNode left = path.getField("left");
            final Tuple2<TomlMap, Map> leftMap = findOrCreateMap(src, errors, table, left, schema, isNamespace);
            return findOrCreateMap(src, errors, leftMap._1, path.getField("right"), leftMap._2, isNamespace);
        }
        throw new RuntimeException("Should never reach here");
    }

    public static Tuple2<TomlMap, Map> ensureMapAtKey(String src, List<TsTomlParsingError> errors, Map current, CslNode keyNode, Map schema, boolean isNamespace) {
        String key = getKey(src, keyNode);
        Object nextMap = current.get(key);
        // Missing maps are created as plain TomlMap before the schema check, so they stay
        // extendable even under an invalid key.
        if (nextMap == null) {
            nextMap = new TomlMap();
            current.put(key, nextMap);
        } else if (!isMap(nextMap)) {
            errors.add(new TsTomlParsingError(keyNode, "Expected a map, but already a " + getClassName(nextMap) + " is assigned"));
            return new Tuple2<>(null, null);
        } else if (nextMap instanceof TomlInlineMap) {
            errors.add(new TsTomlParsingError(keyNode, "Can't extend inline map"));
            return new Tuple2<>(null, null);
        }
        // The map itself is the value checked. Example: for a.b = 1 with schema a as a string-enum
        // leaf, this reports Expected string, but got map. Under a header [a], the key check
        // reports the problem instead.
        return new Tuple2<>((TomlMap) nextMap, (Map) assertSchemaKeyValue(errors, schema, key, keyNode, nextMap, keyNode, isNamespace));
    }

    public static String getKey(String src, CslNode keyNode) {
        String rawKey = keyNode.getText(src);
        // Quoted keys lose one character per side and escapes inside them are not processed, so "a
        // b" becomes a b.
        return keyNode.isType("quoted_key") ? removeQuotes(rawKey, 1) : rawKey;
    }

    private static String getClassName(Object primitive) {
        if (primitive == null) {
            return "null";
        }
        if (isMap(primitive)) {
            return "map";
        }
        if (primitive instanceof String) {
            return "string";
        }
        if (primitive instanceof Boolean) {
            return "boolean";
        }
        if (primitive instanceof Long) {
            return "integer";
        }
        if (primitive instanceof Double) {
            return "float";
        }
        throw new RuntimeException("Unexpected primitive class: " + primitive.getClass());
    }

    public static boolean isMap(Class<?> c) {
        return Map.class.isAssignableFrom(c);
    }

    /**
     * val must not be null; callers check for null first.
     */
    public static boolean isMap(Object val) {
        return isMap(val.getClass());
    }

    private static String removeQuotes(String src, CslNode node, int count) {
        return removeQuotes(node.getText(src), count);
    }

    private static String removeQuotes(String raw, int count) {
        return raw.substring(count, raw.length() - count);
    }

    private static String trimFirstNewline(String content) {
        // TOML drops a newline directly after the opening delimiter; both LF and CRLF are handled.
        if (content.startsWith("\n")) {
            return content.substring(1);
        }
        if (content.startsWith("\r\n")) {
            return content.substring(2);
        }
        return content;
    }

    // Removes an unescaped line-ending backslash together with the newline and surrounding whitespace.
    private static String trimLineEndingBackslash(String content) {
        // Example: a, space, backslash, newline, spaces, b becomes a, space, b. Two backslashes
        // before the newline form an escaped backslash and are kept for translateEscapes.
        return content.replaceAll("((?<!\\\\)(?:\\\\\\\\)*)\\\\\\s*\\r?\\n\\s*", "$1");
    }

    /**
     * Skips the syntax key, shows at most three entries, and wraps each in quote when quote is
     * non-null. Example: values a, b, c, d with quote ' give 'a', 'b', 'c', etc.
     */
    public static String getAlternatives(Collection possible, String quote) {
        return possible.stream()
                .filter(s -> !"syntax".equals(s))
                .limit(3)
                .map(s -> quote == null ? s : (quote + s + quote))
                .collect(Collectors.joining(", "))
                + (possible.size() > 3 ? ", etc" : "");
    }
}
