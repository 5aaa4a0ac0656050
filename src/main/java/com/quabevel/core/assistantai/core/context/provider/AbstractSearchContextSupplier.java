/*
 * Provides shared search helpers for context suppliers. They build a search request from a node's
 * context, call the search client, and turn the returned items into child nodes. Each child gets a
 * context one level deeper, named after its item. It also carries the part of the category filter
 * whose title matches that item, so later searches under it stay filtered.
 */
package com.quabevel.core.assistantai.core.context.provider;

import com.quabevel.core.assistantai.core.SearchClientService;
import com.quabevel.core.assistantai.core.context.model.MetadataNode;
import com.quabevel.core.assistantai.core.context.model.MetadataNodeSearchContext;
import com.quabevel.core.assistantai.core.filter.FilterEntryDescriptor;
import com.quabevel.core.assistantai.core.model.SearchItemResponseModel;
import com.quabevel.core.assistantai.core.model.SearchRequestModel;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

public abstract class AbstractSearchContextSupplier {
    private final SearchClientService searchClientService;

    public AbstractSearchContextSupplier(SearchClientService searchClientService) {
        this.searchClientService = searchClientService;
    }

    /**
     * Searches every category under the node and groups the hits by category. A category with no
     * hits has no key in the map.
     */
    protected Map<String, List<SearchItemResponseModel>> searchAllCategories(MetadataNode node) {
        SearchRequestModel request = SearchRequestModel.builder()
                .connectionId(node.getContext().connectionId())
                .parentName(node.getContext().parentName())
                .depth(node.getContext().depth())
                .build();
        return searchClientService.search(request).stream()
                .collect(Collectors.groupingBy(SearchItemResponseModel::category));
    }

    /**
     * Works like the full search but is limited to one category and the given child names.
     */
    @Nonnull
    protected List<SearchItemResponseModel> searchByCategoryAndChildNames(MetadataNode node, String category, List<String> names) {
        SearchRequestModel request = SearchRequestModel.builder()
                .connectionId(node.getContext().connectionId())
                .parentName(node.getContext().parentName())
                .depth(node.getContext().depth())
                .category(category)
                .names(names)
                .build();
        return searchClientService.search(request);
    }

    /**
     * The child node takes its name from the new context's parentName, which is the item name.
     */
    protected MetadataNode map(SearchItemResponseModel item, FilterEntryDescriptor categoryFilter, String connectionId) {
        MetadataNodeSearchContext context = createContext(item, categoryFilter, connectionId);
        return new MetadataNode(context.parentName(), item.description(), item.properties(), context);
    }

    private static MetadataNodeSearchContext createContext(SearchItemResponseModel item, FilterEntryDescriptor categoryFilter, String connectionId) {
        // A null category filter leaves the child unfiltered. Otherwise the child gets the entry
        // titled with the item name. For example, an item at depth 2 yields a context at depth 3.
        FilterEntryDescriptor nodeFilter = Objects.isNull(categoryFilter)
                ? null
                : categoryFilter.getByTitle(item.name());
        return new MetadataNodeSearchContext(item.depth() + 1, connectionId, item.name(), nodeFilter);
    }
}
