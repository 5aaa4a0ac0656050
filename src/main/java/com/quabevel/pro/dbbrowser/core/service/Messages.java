/*
 * Static factory for error, status and indexing log texts used by the service layer. The class
 * holds no state, and its private constructor prevents instances.
 */
package com.quabevel.pro.dbbrowser.core.service;

import com.quabevel.amp.platformplugin.connectioninfo.UserAndConnection;
import com.quabevel.pro.platform.commonapi.indexing.EntityToIndex;
import com.quabevel.pro.platform.commonapi.util.CategoryAndName;

import java.util.Collection;
import java.util.List;

/**
 * {@code Messages} builds error and status message texts.
 */
public final class Messages {
    /**
     * Returned unchanged by failedNavigateToNodeRefreshConnection. Unlike SCRIPT_IS_EMPTY, it is
     * not exposed directly.
     */
    private static final String CANT_NAVIGATE_TO_NODE = "Can't navigate to node. Try to refresh your connection";

    public static final String SCRIPT_IS_EMPTY = "Script is empty";

    private Messages() {
        // noop
    }


    public static String failedNavigateToNodeRefreshConnection() {
        return CANT_NAVIGATE_TO_NODE;
    }

    public static String failedNavigateToNode(final String navigatedTo) {
        return "Can't find the node. Navigated as far as %s".formatted(navigatedTo);
    }

    public static String commandIsNotSupportedByEntity(final String command,
                                                       final Collection<String> notSupportedEntities) {
        // Entities are joined with a comma and a space. For example, command drop with [a, b]
        // gives: Following entities do not support the 'drop' command: a, b.
        return String.format("Following entities do not support the '%s' command: %s", command,
                String.join(", ", notSupportedEntities));
    }


    public static String ddlCannotBeGeneratedAsEntityHasErrors(final Object entity) {
        // %n puts the platform line separator before the entity's toString output.
        return String.format("DDL script cannot be generated as at least one of selected entities has errors:%n%s",
                entity);
    }

    public static String getPathIsTooLongToIndexMessage(final List<CategoryAndName> pathToIndex,
                                                        final String connection) {
        // Uses a literal \n rather than %n. The connection goes inside the parentheses and the
        // path text goes on the next line.
        return "The path is too long to index. Two entities maximum are expected (%s)\n%s"
                .formatted(connection, CategoryAndName.toString(pathToIndex));
    }

    public static String startIndexing(final List<EntityToIndex> path, final UserAndConnection userAndConnection) {
        // All three indexing messages render the path with EntityToIndex.toString and add the user
        // and connection in parentheses.
        return "Start indexing %s (%s)".formatted(EntityToIndex.toString(path), userAndConnection);
    }

    public static String indexingFailed(
            final List<EntityToIndex> path, final UserAndConnection userAndConnection) {
        return ("Indexing failed for %s (%s)").formatted(EntityToIndex.toString(path), userAndConnection);
    }

    public static String finishIndexing(
            final List<EntityToIndex> path, final UserAndConnection userAndConnection) {
        return ("Indexing of %s is finished (%s)").formatted(EntityToIndex.toString(path), userAndConnection);
    }
}
