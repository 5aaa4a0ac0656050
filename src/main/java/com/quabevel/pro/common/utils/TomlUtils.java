/*
 * Writes TOML text into a StringBuilder: section headers, quoted string values or arrays of them,
 * and inline-table braces, with each finished line ending in "\n". Keys made only of letters,
 * digits, underscores and hyphens stay bare. Any other key is quoted and escaped the same way as
 * values, through tomlj's tomlEscape.
 */
package com.quabevel.pro.common.utils;

import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.tomlj.Toml;

public final class TomlUtils {

  private static final Pattern simpleKeyPattern = Pattern.compile("^[A-Za-z0-9_-]+$");

  public static void appendSectionHeader(StringBuilder builder, String sectionName) {
    builder.append("[").append(sectionName).append("]");
    appendNL(builder);
  }

  public static void startInlineTable(StringBuilder builder) {
    builder.append("{ ");
  }

  public static void endInlineTable(StringBuilder builder) {
    builder.append(" }");
  }

  public static void appendNL(StringBuilder builder) {
    builder.append("\n");
  }

  public static String constructKeyValueString(String key, String value) {
    return canonicalKey(key) + " = " + escapedInDoubleQuotes(value);
  }

  public static String constructKeyValuesString(String key, List<String> values) {
    // Array elements are joined with "," and no space, so key tags with a and b gives tags =
    // ["a","b"].
    return canonicalKey(key)
        + " = ["
        + values.stream().map(TomlUtils::escapedInDoubleQuotes).collect(Collectors.joining(","))
        + "]";
  }

  public static void appendKeyValuesString(
      StringBuilder builder, String key, @Nonnull List<String> values) {
    builder.append(constructKeyValuesString(key, values));
    appendNL(builder);
  }

  public static void appendKeyValueString(StringBuilder builder, String key, @Nullable String value) {
    // A null value writes nothing at all, not even the key.
    if (value != null) {
      builder.append(constructKeyValueString(key, value));
     appendNL(builder);
    }
  }

  /**
   * Partial initialization of the key-value pair.
   *
   * <p>Helps in a situation when value or attributes for that value should be read while
   * constructing a section.
   */
  public static void appendKey(StringBuilder builder, String key) {
    // The value is left for the caller to append, and no newline is added here.
    builder.append(canonicalKey(key)).append(" = ");
  }

  private static String escapedInDoubleQuotes(String val) {
    return "\"" + Toml.tomlEscape(val).toString() + "\"";
  }

  private static String canonicalKey(String key) {
    // For example, my.key contains a dot, so it is written in quotes, which keeps it from being
    // read as a dotted key.
    if (!simpleKeyPattern.matcher(key).matches()) {
      return escapedInDoubleQuotes(key);
    }
    return key;
  }

  private TomlUtils() {}
}
