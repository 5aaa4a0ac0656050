/*
 * Builds the readable error texts used by tree building and refresh, each method formatting its
 * arguments into a fixed template. The multi-line templates are text blocks whose closing
 * delimiter sits on the last content line, so their results have no trailing newline. The two
 * unsupported-object messages instead end with an explicit newline.
 */
package com.quabevel.pro.platform.api.dbtree;

import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.util.Arrays;
import java.util.Locale;
import java.util.stream.Collectors;

public final class Messages {

    private Messages() {
    }

    public static String getUnsupportedOverloadableObjectOnGettingExtendedText(DbObject object) {
        return """
                Unsupported overloadble object on getting extra text:
                %s""".formatted(object);
    }

    /**
     * Each relevant FQN goes on its own line, so column X with two FQNs gives the header line,
     * then the two FQN strings separated by a newline. With no FQNs the second line is empty.
     */
    public static String getColumnNotFoundByName(DbObjectName column, DbObjectFqn... relevantFqn) {
        return """
                %s column is not found for
                %s""".formatted(column.getName(), Arrays.stream(relevantFqn).map(Object::toString).collect(Collectors.joining("\n")));
    }

    public static String getColumnNotFoundByPosition(Integer position, DbObjectFqn... relevantFqn) {
        return """
                Column with position %s is not found for
                %s""".formatted(position, Arrays.stream(relevantFqn).map(Object::toString).collect(Collectors.joining("\n")));
    }

    public static String getMoreThanOneNodeOnRefreshingMessage(TreePath treePath) {
        return """
                More than one node is generated on refreshing the following path:
                %s""".formatted(treePath);
    }

    public static String getFqnNotFoundMessage(DbObjectFqn fqn) {
        return """
                Object not found:
                %s""".formatted(fqn);
    }

    /**
     * Unlike the other refresh messages, this one adds a third line telling the user to refresh
     * the connection root.
     */
    public static String getNodeNotReplacedMessage(TreePath treePath) {
        return """
                Node not found on refresh:
                %s
                Please refresh the connection root in the tree""".formatted(treePath);
    }

    public static String getUnsupportedObjectMessage(Object category) {
        return "Unsupported object %s\n".formatted(category);
    }

    public static String getUnsupportedObjectCategoryMessage(Object category) {
        return "Unsupported object category %s\n".formatted(category);
    }

    public static String rootNodeCannotBeMarkedAsUnnecessary(String node) {
        return "Root nodes cannot be marked as unnecessary ones (%s)".formatted(node);
    }

    public static String getRefreshConnectionFailedAsRootNodeIsNotFoundMessage(TreePath treePath) {
        return "Refresh connection failed as root path not found : %s".formatted(treePath);
    }

    private static final String FAILED_TO_GET_MESSAGE = "Failed to get %s";

    /**
     * Lower-cases with the English locale so the text does not depend on the default locale; for
     * example "Columns" becomes "Failed to get columns".
     */
    public static String getReadingFailurePropertyName(String what) {
        return FAILED_TO_GET_MESSAGE.formatted(what.toLowerCase(Locale.ENGLISH));
    }

}
