/*
 * Holds properties read from a describe query, grouped by parent property and keyed by name in
 * read order, and renders the non-default ones as "name = value" lines of generated SQL. The
 * constructor builds the grouping once. The instance lookups and appenders read only the top-level
 * group, whose parent is the empty string. The static appenders format each value by its type
 * (quoted string, parenthesised quoted list or raw text), and openGroup/closeGroup wrap such lines
 * in a named parenthesised block.
 */
package com.quabevel.pro.platform.iceberg.core.sql.sqlgenerator.create.describe;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.common.utils.SqlValueUtils;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

public class DescribedProperties {
  private static final String VALUE_TYPE_STRING = "String";
  private static final String VALUE_TYPE_LIST = "List";

  private static final LinkedHashMap<String, DescribedProperty> EMPTY_MAP = new LinkedHashMap<>();
  private final Map<String, LinkedHashMap<String, DescribedProperty>> describedProps;

  public DescribedProperties(Collection<DescribedProperty> describedProps) {
    // Within one parent, a repeated property name keeps its first occurrence. groupingBy throws on
    // a null parent property, so every property needs one; the reader defaults it to "".
    this.describedProps =
        describedProps.stream()
            .collect(
                Collectors.groupingBy(
                    DescribedProperty::getParentProperty,
                    Collectors.toMap(
                        DescribedProperty::getProperty,
                        Function.identity(),
                        (p1, p2) -> p1,
                        LinkedHashMap::new)));
  }

  public LinkedHashMap<String, DescribedProperty> getProperties(String parentProperty) {
    var result = describedProps.get(parentProperty);
    // Returns a copy, so callers can change the map without altering the stored group; an unknown
    // parent gets the shared static empty map instead.
    return result == null ? EMPTY_MAP : new LinkedHashMap<>(result);
  }

  public DescribedProperty getExistingProperty(String name) {
    var props = getProperties("");
    var prop = props.get(name);
    if (prop == null) {
      throw new QuabevelRuntimeException("Required property not found: " + name);
    }
    return prop;
  }

  public Optional<DescribedProperty> getProperty(String name) {
    var props = getProperties("");
    return Optional.ofNullable(props.get(name));
  }

  /**
   * Properties are appended in the order of the given names, and names with no top-level property
   * are skipped silently.
   */
  public void appendProperties(StringBuilder sb, String indent, String... name) {
    var props = getProperties("");
    appendProperties(
        sb,
        indent,
        List.of(name).stream()
            .map(props::get)
            .filter(Objects::nonNull)
            .collect(Collectors.toList()));
  }

  public void appendExistingProperties(StringBuilder sb, String indent, String... name) {
    // Unlike the overload above, this throws at the first name that has no top-level property.
    appendProperties(sb, indent, List.of(name).stream().map(this::getExistingProperty).toList());
  }

  public static void appendProperties(
      StringBuilder sb, String indent, Collection<DescribedProperty> properties) {
    appendProperties(sb, false, indent, properties);
  }

  public static void appendProperties(
      StringBuilder sb,
      boolean removePropertyComment,
      String indent,
      Collection<DescribedProperty> properties) {
    // Leaves out default-valued properties and those whose formatted value is blank, so nothing is
    // written for a List value of "[]".
    for (var prop :
        properties.stream().filter(p -> !p.isDefaultValue()).collect(Collectors.toList())) {
      var name = prop.getProperty();
      // With removePropertyComment set, a leading "--" is dropped, so "--foo" is written as "foo".
      if (removePropertyComment && name.startsWith("--")) {
        name = name.substring("--".length());
      }

      var value = formatPropertyValue(prop);
      if (!CommonStringUtils.isBlank(value)) {
        sb.append("\n").append(indent).append(name).append(" = ").append(value);
      }
    }
  }

  public static String formatStringValue(String value) {
    return String.format("'%s'", SqlValueUtils.escapeSingleQuotesWithDuplicating(value));
  }

  public static void openGroup(StringBuilder sb, String token) {
    openGroup(sb, token, false);
  }

  public static void closeGroup(StringBuilder sb) {
    closeGroup(sb, false);
  }

  public static void openGroup(StringBuilder sb, String token, boolean commentGroup) {
    sb.append("\n").append("    ");
    if (commentGroup) {
      sb.append("/*");
    }
    sb.append(token).append(" = ").append('(');
  }

  public static void closeGroup(StringBuilder sb, boolean commentGroup) {
    sb.append("\n").append("    ").append(')');
    if (commentGroup) {
      sb.append("*/");
    }
  }

  public static boolean isEmpty(DescribedProperty property) {
    return property == null || CommonStringUtils.isBlank(property.getValue());
  }

  public static boolean defaultValuesOnly(Collection<DescribedProperty> properties) {
    return properties.stream().allMatch(DescribedProperty::isDefaultValue);
  }

  private static String formatList(String list) {
    if (CommonStringUtils.isBlank(list)) {
      return "";
    }

    // For example, "[a, b]" becomes "a, b", then "a', 'b" after ", " is rewritten, and is returned
    // as "'a', 'b'". The input "a,b" has no ", ", so the plain-comma fallback gives the same
    // result. Quotes are escaped before the separators are rewritten, so the added quotes are not
    // escaped.
    if (list.startsWith("[") && list.endsWith("]")) {
      list = list.substring(1, list.length() - 1);
    }

    if (CommonStringUtils.isBlank(list)) {
      return "";
    }

    list = SqlValueUtils.escapeSingleQuotesWithDuplicating(list);
    var quotedList = list.replace(", ", "', '");
    if (quotedList.equals(list)) {
      quotedList = list.replace(",", "', '");
    }

    return String.format("'%s'", quotedList);
  }

  private static String formatPropertyValue(DescribedProperty property) {
    var value = property.getValue();
    // A null type makes this switch throw NullPointerException, and any type other than String or
    // List is written raw.
    return switch (property.getType()) {
      case VALUE_TYPE_STRING -> formatStringValue(value);
      case VALUE_TYPE_LIST -> getListInParenthesis(value);
      default -> value;
    };
  }

  private static String getListInParenthesis(String value) {
    var list = formatList(value);
    // A non-blank list is wrapped as "('a', 'b')"; a blank one stays empty, so appendProperties
    // skips that property.
    return CommonStringUtils.isBlank(list) ? "" : String.format("(%s)", list);
  }
}
