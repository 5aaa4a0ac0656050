/*
 * Expands each connection node into a tree of categories and objects, breadth first. A queue
 * starts with the connection nodes. Each polled node is searched, its results are grouped into
 * category nodes attached beneath it, and the object nodes under those categories are queued in
 * turn. If the node's filter has children, the search is limited to the listed categories and
 * names. A shared execution object records whether any named object was not found.
 */
package com.quabevel.core.assistantai.core.context.provider;

import com.quabevel.core.assistantai.core.SearchClientService;
import com.quabevel.core.assistantai.core.context.model.ContextSupplierExecution;
import com.quabevel.core.assistantai.core.context.model.MetadataNode;
import com.quabevel.core.assistantai.core.context.model.MetadataNodeSearchContext;
import com.quabevel.core.assistantai.core.filter.FilterEntryDescriptor;
import com.quabevel.core.assistantai.core.model.SearchItemResponseModel;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public class ConnectionContextSupplier extends AbstractSearchContextSupplier {

    @Inject
    public ConnectionContextSupplier(SearchClientService searchClientService) {
        super(searchClientService);
    }

    /**
     * Runs until a level yields no objects. The tree is built in place under connectionCategory's
     * children, and only the missing-object flag is returned.
     */
    public ContextSupplierExecution supply(MetadataNode connectionCategory) {
        ContextSupplierExecution execution = new ContextSupplierExecution();
        LinkedList<MetadataNode> metadataNodeQueue = new LinkedList<>(connectionCategory.getChildren());
        while (!metadataNodeQueue.isEmpty()) {
            MetadataNode node = metadataNodeQueue.poll();
            List<MetadataNode> children = processNode(node, execution);
            metadataNodeQueue.addAll(children);
        }
        return execution;
    }

    /**
     * Returns the grandchildren, the object nodes, because the category nodes themselves are not
     * searched again.
     */
    private List<MetadataNode> processNode(MetadataNode node, ContextSupplierExecution execution) {
        Map<String, List<SearchItemResponseModel>> categories = searchCategories(node, execution);
        List<MetadataNode> categoryNodes = categories.entrySet().stream()
                .filter(entry -> !entry.getValue().isEmpty())
                .map(entry -> processCategory(entry.getKey(), entry.getValue(), node.getContext()))
                .toList();
        node.getChildren().addAll(categoryNodes);

        return categoryNodes.stream().map(MetadataNode::getChildren)
                .flatMap(Collection::stream).toList();
    }

    private Map<String, List<SearchItemResponseModel>> searchCategories(MetadataNode node,
                                                                        ContextSupplierExecution execution) {
        MetadataNodeSearchContext context = node.getContext();
        // Each child entry of the filter names a category, and its own children name the wanted
        // objects. For example, an entry Tables with children [a, b] searches only the Tables
        // named a or b. Two entries with the same title make toMap throw an IllegalStateException.
        if (Objects.nonNull(context.filter()) && Objects.nonNull(context.filter().getChildren())) {
            return context.filter().getChildren()
                    .stream()
                    .collect(
                            Collectors.toMap(
                                    FilterEntryDescriptor::getTitle,
                                    categoryFilter -> searchByCategoryAndNames(node,
                                            categoryFilter.getTitle(),
                                            categoryFilter.getChildrenTitles(),
                                            execution)
                            )
                    );
        }

        // Without such a filter, every category is searched without limits.
        return searchAllCategories(node);
    }

    private List<SearchItemResponseModel> searchByCategoryAndNames(MetadataNode node, String category,
                                                                   List<String> names, ContextSupplierExecution execution) {
        List<SearchItemResponseModel> items = searchByCategoryAndChildNames(node, category, names);
        // Compares the requested names with the hits so that the run can report missing objects.
        execution.detectMissingObjects(names, items);
        return items;
    }

    private MetadataNode processCategory(String category,
                                         List<SearchItemResponseModel> items,
                                         MetadataNodeSearchContext context) {
        MetadataNode categoryNode = new MetadataNode(category);
        // Finds this category's filter entry so that each object inherits its own sub-filter.
        FilterEntryDescriptor categoryFilter = Objects.isNull(context.filter()) ? null : context.filter().getByTitle(category);
        categoryNode.getChildren().addAll(items.stream().map(item -> map(item, categoryFilter, context.connectionId())).toList());
        return categoryNode;
    }

}
