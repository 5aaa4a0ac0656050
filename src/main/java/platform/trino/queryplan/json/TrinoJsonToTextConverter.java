/*
 * Renders plan nodes as indented text: a title line "name[descriptor]", then Layout, Estimates and
 * detail lines, then the children recursively. Tree-drawing prefixes depend on identationMap,
 * which is instance state. convertWithChildren adds the last child of each node and removes the
 * node itself once its title is drawn, and getPrefix draws a line at every stored column. Because
 * this state carries over between calls, each tree needs a fresh instance or a balanced traversal.
 * convert(Map) writes "Fragment <id>" followed by the tree for each entry, in the map's iteration
 * order.
 */
package platform.trino.queryplan.json;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class TrinoJsonToTextConverter {

    private static final String NODE_TITLE_PATTERN = "%s%s[%s]";
    private static final String DESCRIPTOR_ELEMENT_PATTERN = "%s = %s";
    private static final String NODE_LAYOUT_PATTERN = "%sLayout: [%s]";
    private static final String NODE_ESTIMATES_PATTERN = "%sEstimates: %s";
    private static final String NODE_ESTIMATES_ELEMENT_PATTERN = "{rows: %s (%s), cpu: %s, memory: %s, network: %s}";
    private static final String LAYOUT_ELEMENT_PATTERN = "%s:%s";

    private static final Set<String> EXCLUDED_VALUES = Set.of("[]");


    private static final String PREFIX_LAST_CHILD = "└─ ";
    private static final String PREFIX_CHILD = "├─ ";
    private static final char PREFIX = '│';

    private static final String FRAGMENT_PATTERN = "Fragment %s";

    /**
     * Children are indented 3, the width of "├─ ", so a child's name starts just after its branch
     * mark; properties sit 4 columns in.
     */
    private static final Integer PROPERTIES_INDENT = 4;
    private static final Integer CHILDREN_INDENT = 3;

    /**
     * Byte thresholds of 1024 and 1024 * 1024 decide whether a value is shown in bytes, K or M.
     */
    private static final String KILOBYTES_VALUE = "1024";
    private static final String MEGABYTES_VALUE = "1048576";
    /**
     * Quotients are computed at scale 4 and then rounded to 2 places for display.
     */
    private static final Integer DEFAULT_DIVISION_SCALE = 4;
    private static final Integer DEFAULT_SCALE = 2;

    /**
     * Maps the id of each last child not yet drawn to the column of its parent's branch line. Its
     * entries therefore mark the ancestors whose vertical lines must continue.
     */
    private final Map<String, Integer> identationMap = new LinkedHashMap<>();

    public String convertWithChildren(TrinoNodeRepresentation node, int indent) {
        var components = new ArrayList<String>();

        // Title
        components.add(getTitle(node, indent, identationMap.containsKey(node.id())));

        // if has children
        if (!node.children().isEmpty()) {
            TrinoNodeRepresentation lastChild = node.children().get(node.children().size() - 1);
            // Added before the properties are rendered, so this node's Layout, Estimates and
            // detail lines get "│" at its own column, joining it to its children below.
            identationMap.put(lastChild.id(), indent);
        }
        // Removed after the title so the last child's own properties and subtree no longer draw a
        // line at the parent's column. For example, root at 4 with children A and B: A's title
        // gets "├─ " at column 4, B's gets "└─ ", and B's properties get plain spaces.
        identationMap.remove(node.id());

        // Properties
        // Layout
        var layout = getLayout(node, indent + PROPERTIES_INDENT);
        if (Objects.nonNull(layout)) {
            components.add(layout);
        }

        // Estimates
        var estimates = getEstimates(node, indent + PROPERTIES_INDENT);
        if (Objects.nonNull(estimates)) {
            components.add(estimates);
        }

        // Details
        var details = getDetails(node, indent + PROPERTIES_INDENT);
        if (Objects.nonNull(details)) {
            components.add(details);
        }

        // Children
        var childrenComponent = node.children()
                .stream()
                .map(child -> convertWithChildren(child, indent + CHILDREN_INDENT))
                .collect(Collectors.joining());
        // Each node's output ends with "\n" followed by this (possibly empty) component, so
        // siblings are concatenated with no separator.
        components.add(childrenComponent);

        return String.join("\n", components);
    }

    /**
     * Renders one node without children or a fragment header, at indent 0. With an empty map,
     * prefixes are plain spaces.
     */
    public String convert(TrinoNodeRepresentation node) {
        var components = new ArrayList<String>();

        // Title
        components.add(getTitle(node, 0, identationMap.containsKey(node.id())));

        // Properties
        // Layout
        var layout = getLayout(node, PROPERTIES_INDENT);
        if (Objects.nonNull(layout)) {
            components.add(layout);
        }

        // Estimates
        var estimates = getEstimates(node, PROPERTIES_INDENT);
        if (Objects.nonNull(estimates)) {
            components.add(estimates);
        }

        // Details
        var details = getDetails(node, PROPERTIES_INDENT);
        if (Objects.nonNull(details)) {
            components.add(details);
        }

        return String.join("\n", components);
    }

    public String convert(String fragmentId, TrinoNodeRepresentation node) {
        String fragmentComponent = FRAGMENT_PATTERN.formatted(fragmentId);
        String nodeComponent = convertWithChildren(node, PROPERTIES_INDENT);
        return String.join("\n", fragmentComponent, nodeComponent);
    }

    public String convert(Map<String, TrinoNodeRepresentation> fragments) {
        return fragments.entrySet()
                .stream()
                .map(entry -> convert(entry.getKey(), entry.getValue()))
                .collect(Collectors.joining("\n"));
    }

    private String getTitle(TrinoNodeRepresentation node, int indent, boolean isLastChild) {
        return NODE_TITLE_PATTERN.formatted(
                getPrefix(indent, true, isLastChild),
                node.name(),
                getDescriptor(node)
        );
    }

    /**
     * Invokes each public, non-static, non-final, no-argument method of the descriptor and keeps
     * the results that are valid strings as "name = value". They are sorted because getMethods has
     * no fixed order, then joined with ", ".
     */
    private static String getDescriptor(TrinoNodeRepresentation node) {
        TrinoDescriptorRepresentation descriptor = node.descriptor();
        var trinoDescriptorClass = descriptor.getClass();
        return Arrays.stream(trinoDescriptorClass.getMethods())
                .filter(TrinoJsonToTextConverter::isGetterMethod)
                .map(method -> getDescriptorElement(descriptor, method))
                .filter(Objects::nonNull)
                .sorted()
                .collect(Collectors.joining(", "));
    }

    private static boolean isValidValue(String value) {
        return Objects.nonNull(value) && !value.isBlank() && !EXCLUDED_VALUES.contains(value.trim());
    }

    /**
     * Any failure, including a result that cannot be cast to String, yields null so that element
     * is left out.
     */
    private static String getDescriptorElement(TrinoDescriptorRepresentation descriptor, Method method) {
        try {
            var name = method.getName();
            var value = (String) method.invoke(descriptor);
            if (!isValidValue(value)) {
                return null;
            }
            return DESCRIPTOR_ELEMENT_PATTERN.formatted(name, value);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isGetterMethod(Method method) {
        return Modifier.isPublic(method.getModifiers())
                && !Modifier.isStatic(method.getModifiers())
                && !Modifier.isFinal(method.getModifiers())
                && method.getParameterCount() == 0;
    }

    /**
     * Builds one {rows, cpu, memory, network} block per estimate entry, joined with "/". Only cpu
     * is shown without the "B" suffix.
     */
    private String getEstimates(TrinoNodeRepresentation node, int indent) {
        if (node.estimates().isEmpty()) {
            return null;
        }
        String estimates = node.estimates()
                .stream()
                .map(
                        estimate -> NODE_ESTIMATES_ELEMENT_PATTERN.formatted(
                                parseRowCount(estimate.outputRowCount()),
                                parseBytes(estimate.outputSizeInBytes(), true),
                                parseBytes(estimate.cpuCost(), false),
                                parseBytes(estimate.memoryCost(), true),
                                parseBytes(estimate.networkCost(), true)
                        )
                )
                .collect(Collectors.joining("/"));
        if (estimates.isEmpty()) {
            return null;
        }
        return NODE_ESTIMATES_PATTERN.formatted(getPrefix(indent, false, false), estimates);
    }

    /**
     * Rounds half-up to a whole number: "1234.5" becomes "1235". Text that is not a number, such
     * as "NaN", is returned unchanged.
     */
    private static String parseRowCount(String rowCount) {
        try {
            return String.valueOf(new BigDecimal(rowCount).setScale(0, RoundingMode.HALF_UP).intValue());
        } catch (Exception e) {
            return rowCount;
        }
    }

    /**
     * Chooses the unit from the quotient against 1024 and 1048576. For example, "512" gives
     * "512B", "2048" gives "2.00KB" (or "2.00K" without units), and "3145728" gives "3.00MB".
     * Unparsable input comes back as is.
     */
    private static String parseBytes(String bytes, boolean includeUnits) {
        try {
            var bytesBigDecimal = new BigDecimal(bytes);
            String value;
            String units;
            if (divide(bytesBigDecimal, new BigDecimal(KILOBYTES_VALUE)).compareTo(BigDecimal.ONE) < 0) {
                value = String.valueOf(new BigDecimal(bytes).setScale(0, RoundingMode.HALF_UP).intValue());
                units = includeUnits ? "B" : "";
            } else if (divide(bytesBigDecimal, new BigDecimal(KILOBYTES_VALUE)).compareTo(BigDecimal.ONE) >= 0 &&
                    divide(bytesBigDecimal, new BigDecimal(MEGABYTES_VALUE)).compareTo(BigDecimal.ONE) < 0) {
                value = divide(bytesBigDecimal, new BigDecimal(KILOBYTES_VALUE))
                        .setScale(DEFAULT_SCALE, RoundingMode.HALF_UP)
                        .toString();
                units = includeUnits ? "KB" : "K";
            } else {
                value = divide(bytesBigDecimal, new BigDecimal(MEGABYTES_VALUE))
                        .setScale(DEFAULT_SCALE, RoundingMode.HALF_UP)
                        .toString();
                units = includeUnits ? "MB" : "M";
            }
            return value.concat(units);
        } catch (Exception e) {
            return bytes;
        }
    }

    private static BigDecimal divide(BigDecimal value, BigDecimal divider) {
        return value.divide(divider, DEFAULT_DIVISION_SCALE, RoundingMode.HALF_UP);
    }

    /**
     * Each detail string becomes its own line, behind the same prefix as the other property lines.
     */
    private String getDetails(TrinoNodeRepresentation node, int indent) {
        if (node.details().isEmpty()) {
            return null;
        }
        return node.details()
                .stream()
                .map(detail -> getPrefix(indent, false, false) + detail)
                .collect(Collectors.joining("\n"));
    }

    /**
     * Lists the outputs as "symbol:type" joined with ", ", for example "Layout: [a:bigint,
     * b:varchar]".
     */
    private String getLayout(TrinoNodeRepresentation node, int indent) {
        if (node.outputs().isEmpty()) {
            return null;
        }
        String layout = node.outputs()
                .stream()
                .map(output -> LAYOUT_ELEMENT_PATTERN.formatted(output.symbol(), output.type()))
                .collect(Collectors.joining(", "));
        return NODE_LAYOUT_PATTERN.formatted(getPrefix(indent, false, false), layout);
    }

    /**
     * Starts from indent spaces and overlays a mark for each stored column, in insertion order.
     * Only the most recently stored column can receive a branch mark.
     */
    private String getPrefix(int indent, boolean isTitle, boolean isLastChild) {
        StringBuilder stringBuilder = new StringBuilder(" ".repeat(indent));
        if (identationMap.values().isEmpty()) {
            return stringBuilder.toString();
        }
        var list = new ArrayList<>(identationMap.values());
        for (int i = 0; i < list.size(); i++) {
            processIndentation(stringBuilder, isTitle, isLastChild, i, list);
        }
        return stringBuilder.toString();
    }

    /**
     * On a title line the last stored column gets "└─ " when this node is that last child, or "├─
     * " otherwise. Every other column, and every column on a property line, gets "│".
     */
    private static void processIndentation(StringBuilder builder, boolean isTitle, boolean isLastChild, int indentIndex, List<Integer> indentList) {
        boolean isLastIndent = indentIndex == indentList.size() - 1;
        if (isTitle && isLastChild && isLastIndent) {
            builder.replace(indentList.get(indentIndex), indentList.get(indentIndex) + PREFIX_LAST_CHILD.length(), PREFIX_LAST_CHILD);
        } else if (isTitle && isLastIndent) {
            builder.replace(indentList.get(indentIndex), indentList.get(indentIndex) + PREFIX_CHILD.length(), PREFIX_CHILD);
        } else {
            builder.setCharAt(indentList.get(indentIndex), PREFIX);
        }
    }
}
