/*
 * Converts database tree views into API tree representations and into persisted tree views. The
 * three representation methods share one shape: build the node tree, put the focused node id into
 * a one-element path, then add metadata or a message. Node conversion recurses through
 * treeNodeViewToDbTreeNode and resolveChildren down to nodes without children. Tracking fields
 * come from the field mapper passed in by the caller.
 */
package com.quabevel.pro.dbbrowser.core.mappers;

import com.quabevel.amp.platformplugin.api.util.TreeConverter;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.amp.platformplugin.view.PersistedDbTreeView;
import com.quabevel.pro.dbbrowser.api.representations.DbTreeMetadataRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.DbTreeNodeRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.DbTreeRepresentation;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeSubTreeView;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeView;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityView;
import com.quabevel.pro.platform.commonapi.dbtree.tag.Tag;
import com.quabevel.pro.platform.commonapi.tree.TreeNodeView;
import com.quabevel.pro.platform.commonapi.tree.TreeView;

import java.util.Collections;
import java.util.List;

import org.mapstruct.Mapper;

@Mapper(componentModel = "jakarta")
public interface DbTreeMapper {

    /**
     * The focused path holds only the focused node id, not its ancestors; with no focused node the
     * path is left unset.
     */
    default DbTreeRepresentation map(DbTreeView dbTreeView, String connectionId,
                                     ConnectionTrackingFieldMapper fieldMapper) {
        DbTreeRepresentation result = new DbTreeRepresentation();
        result.setTree(getDbTreeRepresentation(dbTreeView.getTreeView()));
        if (dbTreeView.getFocusedNodeId() != null) {
            result.setPathToFocusedNode(List.of(dbTreeView.getFocusedNodeId()));
        }
        // Metadata pairs the tree's tags with tracking fields for the connection id and the tree's
        // connected product; no action is passed.
        result.setMetadata(new DbTreeMetadataRepresentation(dbTreeView.getMetadata().getTags(),
                fieldMapper.toFields(ConnectionTrackingFieldMapperParameters.builder()
                        .connectionId(connectionId)
                        .connectedProduct(dbTreeView.getMetadata().getConnectedProduct())
                        .build())));
        return result;
    }

    /**
     * Same steps as map, but reads a sub-tree view and also copies its message.
     */
    default DbTreeRepresentation mapWholeTree(DbTreeSubTreeView subTreeView, String connectionId,
                                              ConnectionTrackingFieldMapper fieldMapper) {
        DbTreeRepresentation result = new DbTreeRepresentation();
        result.setTree(getDbTreeRepresentation(subTreeView.getTreeView()));
        if (subTreeView.getFocusedNodeId() != null) {
            result.setPathToFocusedNode(List.of(subTreeView.getFocusedNodeId()));
        }
        result.setMetadata(new DbTreeMetadataRepresentation(subTreeView.getMetadata().getTags(),
                fieldMapper.toFields(ConnectionTrackingFieldMapperParameters.builder()
                        .connectionId(connectionId)
                        .connectedProduct(subTreeView.getMetadata().getConnectedProduct())
                        .build())));
        result.setMessage(subTreeView.getMessage());
        return result;
    }

    /**
     * The first child of the root becomes the tree itself, with no placeholder node and no
     * metadata. When the view has a tree, its root must have at least one child, or get(0) fails.
     */
    default DbTreeRepresentation mapSubtree(DbTreeSubTreeView subTreeView) {
        DbTreeRepresentation result = new DbTreeRepresentation();
        if (subTreeView.getTreeView() != null) {
            result.setTree(treeNodeViewToDbTreeNode(
                    (TreeNodeView<TreeEntityView, Long>) subTreeView.getTreeView().getRoot().getChildren().get(0)));
        }
        if (subTreeView.getFocusedNodeId() != null) {
            result.setPathToFocusedNode(List.of(subTreeView.getFocusedNodeId()));
        }
        result.setMessage(subTreeView.getMessage());
        return result;
    }

    /**
     * The root's own value is never converted, only its children. Example: a root with three
     * children gives a placeholder node with three mapped children.
     */
    default DbTreeNodeRepresentation getDbTreeRepresentation(TreeView<TreeEntityView, Long> catalogTree) {
        // empty placeholder node holding the top-level children
        return new DbTreeNodeRepresentation(null, null, null, null,
                null, null, null, null, false, false,
                false, false, false, false, false, false,
                resolveChildren(catalogTree.getRoot()));
    }

    /**
     * A null child list becomes an empty list, so leaves carry an empty rather than a null
     * children field; stream toList gives an unmodifiable list.
     */
    default List<DbTreeNodeRepresentation> resolveChildren(TreeNodeView<TreeEntityView, Long> treeNodeView) {
        return treeNodeView.getChildren() != null
                ? treeNodeView.getChildren().stream().map(this::treeNodeViewToDbTreeNode).toList()
                : Collections.emptyList();
    }

    default DbTreeNodeRepresentation treeNodeViewToDbTreeNode(TreeNodeView<TreeEntityView, Long> treeNodeView) {
        if (treeNodeView == null) {
            return null;
        }
        TreeEntityView view = treeNodeView.getValue();

        // Null tags stay null rather than becoming an empty list; otherwise only the tag ids are
        // kept.
        List<Integer> tags = view.getTags() == null ? null : view.getTags().stream()
                .map(Tag::getId)
                .toList();

        // Arguments are positional and follow the constructor's order: id, text, extra text,
        // tooltip, icon, error, tags, count, eight option flags, children. Each flag is true when
        // the options set contains it, so options must be non-null. Example: options
        // EXPAND_BY_DEFAULT and SHOW_COUNT set the first and fifth flags and leave the other six
        // false.
        return new DbTreeNodeRepresentation(
                treeNodeView.getId(),
                view.getText(),
                view.getExtraText(),
                view.getTooltip(),
                view.getIconPath(),
                view.getError(),
                tags,
                view.getCount(),
                view.getOptions().contains(TreeEntityOption.EXPAND_BY_DEFAULT),
                view.getOptions().contains(TreeEntityOption.TO_BE_LAZY_LOADED),
                view.getOptions().contains(TreeEntityOption.CAN_BE_REFRESHED),
                view.getOptions().contains(TreeEntityOption.CAN_NAVIGATE),
                view.getOptions().contains(TreeEntityOption.SHOW_COUNT),
                view.getOptions().contains(TreeEntityOption.UNNECESSARY),
                view.getOptions().contains(TreeEntityOption.FQN),
                view.getOptions().contains(TreeEntityOption.IS_CATEGORY),
                resolveChildren(treeNodeView));
    }

    /**
     * Converts the tree into an object tree view and keeps the original metadata, tying the result
     * to the given refresher manager.
     */
    default PersistedDbTreeView mapToPersistedDbTreeView(DbTreeView catalog, BackgroundRefresherManager refresherManager) {
        return new PersistedDbTreeView(TreeConverter.mapToObjectTreeView(catalog.getTreeView()),
                catalog.getMetadata(),
                refresherManager);
    }
}
