/*
 * Indexes property rows from a DESCRIBE result by parent property and then by property name, and
 * renders them as "NAME = value" lines for DDL text. Top-level properties are stored under the
 * parent key "". Values are formatted by declared type: String values become quoted literals, List
 * values become a parenthesized list of quoted items, and any other type is written raw. Rows
 * whose value equals their default are left out of the output.
 */
package platforms.snowflake.model.entities.sqlgeneration.describe;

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

import platforms.snowflake.model.entities.sqlgeneration.Messages;

public class DescribedProperties {
    private static final String VALUE_TYPE_STRING = "String";
    private static final String VALUE_TYPE_LIST = "List";
    /**
     * Returned by getProperties when a parent has no group, instead of null.
     */
    private static final LinkedHashMap<String, DescribedProperty> EMPTY_MAP = new LinkedHashMap<>();

    /**
     * Outer key is the parent property, with "" for top level. The inner maps keep the rows'
     * arrival order.
     */
    private final Map<String, LinkedHashMap<String, DescribedProperty>> describedProps;

    public DescribedProperties(Collection<DescribedProperty> describedProps) {
        // When two rows share a parent and a name, the merge function keeps the first one and
        // drops the later one.
        this.describedProps = describedProps.stream()
                .collect(Collectors.groupingBy(
                        DescribedProperty::getParentProperty,
                        Collectors.toMap(
                                DescribedProperty::getProperty,
                                Function.identity(),
                                (existing, replacement) -> existing,
                                LinkedHashMap::new)));
    }

    /**
     * Returns a fresh copy of the group when the parent exists, so callers get the group's
     * properties in insertion order.
     */
    public LinkedHashMap<String, DescribedProperty> getProperties(String parentProperty) {
        LinkedHashMap<String, DescribedProperty> result = describedProps.get(parentProperty);
        return result == null ? EMPTY_MAP : new LinkedHashMap<>(result);
    }

    /**
     * Looks only at top-level properties, with the parent "". A missing name throws
     * QuabevelRuntimeException rather than returning null.
     */
    public DescribedProperty getExistingProperty(String name) {
        var props = getProperties("");
        var prop = props.get(name);
        if (prop != null) {
            return prop;
        }
        throw new QuabevelRuntimeException(Messages.requiredPropertyNotFound(name));
    }

    public Optional<DescribedProperty> getProperty(String name) {
        var props = getProperties("");
        return Optional.ofNullable(props.get(name));
    }

    /**
     * Names that have no top-level property are skipped silently, and the others are rendered in
     * the order given.
     */
    public void appendProperties(StringBuilder sb, String indent, String... name) {
        var props = getProperties("");
        appendProperties(
                sb,
                indent,
                List.of(name).stream()
                        .map(props::get)
                        .filter(Objects::nonNull)
                        .toList());
    }

    /**
     * Unlike the lenient overload, this one throws at the first missing name before anything is
     * appended, so sb is left untouched.
     */
    public void appendExistingProperties(StringBuilder sb, String indent, String... name) {
        appendProperties(
                sb,
                indent,
                List.of(name).stream()
                        .map(this::getExistingProperty)
                        .toList());
    }

    public static void appendProperties(StringBuilder sb, String indent, Collection<DescribedProperty> properties) {
        appendProperties(sb, false, indent, properties);
    }

    public static void appendProperties(
            StringBuilder sb, boolean removePropertyComment, String indent, Collection<DescribedProperty> properties) {
        // Default-valued properties are filtered out first. With value "X" and default "X" the
        // line is omitted, and a null value with a null default also counts as default.
        for (DescribedProperty prop : properties.stream().filter(p -> !p.isDefaultValue()).toList()) {
            String name = prop.getProperty();
            // With removePropertyComment set, a name such as "--FOO" is written as "FOO", which
            // turns a commented-out property into an active one.
            if (removePropertyComment && name.startsWith("--")) {
                name = name.substring("--".length());
            }
            String value = formatPropertyValue(prop);
            // A blank formatted value, such as an empty List, drops the whole line. Otherwise a
            // String property ABC with value x appends "\n<indent>ABC = 'x'".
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
        sb.append("\n").append("    ").append(commentGroup ? "/*" : "").append(token).append(" = ").append('(');
    }

    public static void closeGroup(StringBuilder sb, boolean commentGroup) {
        sb.append("\n").append("    ").append(')').append(commentGroup ? "*/" : "");
    }

    /**
     * Treats a null property and a blank value the same way.
     */
    public static boolean isEmpty(DescribedProperty property) {
        return property == null || CommonStringUtils.isBlank(property.getValue());
    }

    /**
     * Returns true for an empty collection, since allMatch holds vacuously.
     */
    public static boolean defaultValuesOnly(Collection<DescribedProperty> properties) {
        return properties.stream().allMatch(DescribedProperty::isDefaultValue);
    }

    /**
     * Turns described list text into quoted items. For example, "[a, b]" becomes "'a', 'b'" and
     * "[x,y]" becomes "'x', 'y'". Blank input and "[]" both yield "".
     */
    private static String formatList(String list) {
        if (CommonStringUtils.isBlank(list)) {
            return "";
        }
        if (list.startsWith("[") && list.endsWith("]")) {
            list = list.substring(1, list.length() - 1);
        }
        if (CommonStringUtils.isBlank(list)) {
            return "";
        }
        // Single quotes are escaped before the item quotes are inserted, so quotes added by the
        // split are not escaped themselves.
        list = SqlValueUtils.escapeSingleQuotesWithDuplicating(list);

        var quotedList = list.replace(", ", "', '");
        if (quotedList.equals(list)) {
            // Since there was no ", " to replace, try replacing ","
            quotedList = list.replace(",", "', '");
        }

        return String.format("'%s'", quotedList);
    }

    private static String formatPropertyValue(DescribedProperty property) {
        String value = property.getValue();

        // Type names are matched exactly, so "string" written in lower case falls through to the
        // raw value.
        return switch (property.getType()) {
            case VALUE_TYPE_STRING -> formatStringValue(value);
            case VALUE_TYPE_LIST -> getListInParenthesis(value);
            default -> value;
        };
    }

    /**
     * Wraps a non-empty list in parentheses, so "[a, b]" becomes "('a', 'b')". An empty list stays
     * "", which makes appendProperties skip the line.
     */
    private static String getListInParenthesis(String value) {
        var list = formatList(value);
        return CommonStringUtils.isBlank(list) ? "" : String.format("(%s)", list);
    }
}
