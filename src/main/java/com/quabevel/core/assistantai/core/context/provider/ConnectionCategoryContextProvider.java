/*
 * Builds the root "Connections" node, whose children are the user's database connections. A filter
 * can narrow these; its top-level entry titles are connection ids. Each connection node starts at
 * depth 1 with no parent name and carries its own filter entry, which later searches use to narrow
 * categories and objects. When no connection remains, null is returned instead of an empty root.
 */
package com.quabevel.core.assistantai.core.context.provider;

import com.quabevel.core.assistantai.core.DatabaseConnectionClientService;
import com.quabevel.core.assistantai.core.context.model.MetadataNode;
import com.quabevel.core.assistantai.core.context.model.MetadataNodeSearchContext;
import com.quabevel.core.assistantai.core.filter.AssistantAiFilter;
import com.quabevel.core.assistantai.core.filter.FilterEntryDescriptor;
import com.quabevel.core.assistantai.core.model.DatabaseConnectionModel;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class ConnectionCategoryContextProvider {
    private static final String CONNECTION_CATEGORY = "Connections";
    private final DatabaseConnectionClientService databaseConnectionClientService;

    @Inject
    public ConnectionCategoryContextProvider(DatabaseConnectionClientService databaseConnectionClientService) {
        this.databaseConnectionClientService = databaseConnectionClientService;
    }

    /**
     * Generate root node for connections category by provide user connections with a filter
     * @param filter user specified filter to be applied on the connections level
     * @return generated root node for connections category
     */
    public MetadataNode provide(AssistantAiFilter filter) {
        List<MetadataNode> connections = getConnectionNodes(filter);
        if (Objects.isNull(connections)) {
            return null;
        }
        MetadataNode root = new MetadataNode(CONNECTION_CATEGORY);
        root.getChildren().addAll(connections);
        return root;
    }

    /**
     * Returns null rather than an empty list when nothing matches, so provide builds no root.
     */
    private List<MetadataNode> getConnectionNodes(AssistantAiFilter filter) {
        Collection<DatabaseConnectionModel> connections = getConnections(filter);
        if (connections.isEmpty()) {
            return null;
        }
        return connections
                .stream()
                .map(c -> new MetadataNode(c.name(), null, c.platform(), getConnectionContext(c, filter)))
                .toList();
    }

    private static MetadataNodeSearchContext getConnectionContext(DatabaseConnectionModel c, AssistantAiFilter filter) {
        // The filter entry titled with the connection id becomes the node's filter. Without a
        // filter, the node's filter is null.
        return new MetadataNodeSearchContext(1, c.id(), null, getFilter(c.id(), filter));
    }

    private static FilterEntryDescriptor getFilter(String connectionId, AssistantAiFilter filter) {
            return Objects.isNull(filter)
                    ? null
                    : filter.getChildByTitle(connectionId);
    }

    /**
     * With no filter, every user connection is kept. Otherwise only connections whose id equals a
     * top-level filter title are kept. For example, titles {a, b} keep connections a and b and
     * drop c.
     */
    private Collection<DatabaseConnectionModel> getConnections(AssistantAiFilter filter) {
        Collection<DatabaseConnectionModel> connections = databaseConnectionClientService.getUserConnections();
        if (Objects.isNull(filter)) {
            return connections;
        }
        // A set gives one lookup per connection and collapses duplicate titles.
        Set<String> connectionIds = filter.getFilters().stream().map(FilterEntryDescriptor::getTitle).collect(Collectors.toSet());
        return connections.stream().filter(connection -> connectionIds.contains(connection.id())).toList();
    }

}
