/*
 * Builds the tree view of a list of key/value characteristics under a parent node. It can first
 * create a category node, then it creates one child node per entry. Ids are taken from matching
 * nodes of an original tree so that existing nodes keep their ids. Everything about an entry's
 * text, extra text, tooltip, tags and options comes from the CharacteristicContext, and tags are
 * resolved through the shared DbTreeTagManager. addCharacteristics decides whether anything is
 * built, addCharacteristicsNode makes the category node, and addCharacteristic makes each entry
 * node and passes it to the optional customizer.
 */
package com.quabevel.amp.platformplugin.view.characteristic;

import com.quabevel.amp.platformplugin.view.CharacteristicNodeContext;
import com.quabevel.amp.platformplugin.view.NodeWithOriginalNode;
import com.quabevel.amp.platformplugin.view.enums.CharacteristicOption;
import com.quabevel.amp.platformplugin.view.tag.DbTreeTagManager;
import com.quabevel.amp.platformplugin.view.utils.ViewBuilderUtils;
import com.quabevel.amp.platformplugin.view.viewbuilder.EntryFormatter;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;
import com.quabevel.pro.platform.commonapi.dbtree.Messages;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.BaseTreeEntityView;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityView;
import com.quabevel.pro.platform.commonapi.dbtree.treeview.CommonTreeViewUtils;
import com.quabevel.pro.platform.commonapi.model.KeyValue;
import com.quabevel.pro.platform.commonapi.tree.BaseTreeNodeView;
import lombok.RequiredArgsConstructor;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;

@RequiredArgsConstructor
public class CharacteristicViewBuilder {

    public static final EntryFormatter NULL_FORMATTER = (x, positionInList) -> null;
    /**
     * When the entry carries an error, the error text replaces the value. For example, key "Color"
     * with error "unreadable" is formatted from "Color" and "unreadable", not from the value.
     */
    public static final EntryFormatter KEY_VALUE_FORMATTER = (e, positionInList) ->
            ValueUtils.getKeyValueFormattedString(e.key(), CommonStringUtils.isBlank(e.error()) ? DataTypeUtils.toString(e.value()) : e.error());
    /**
     * String.valueOf renders a null key or value as "null".
     */
    public static final EntryFormatter KEY_ONLY_FORMATTER = (e, positionInList) -> String.valueOf(e.key());
    public static final EntryFormatter VALUE_ONLY_FORMATTER = (e, positionInList) -> String.valueOf(e.value());

    private final DbTreeTagManager tagManager;

    /**
     * Turns the empty result of addCharacteristics into an exception naming the category and the
     * parent's full description. That empty result occurs when there is no error, no entries, and
     * SHOW_EMPTY_CATEGORY_NODE is not set.
     */
    public NodeWithOriginalNode addEnforcedCharacteristics(List<? extends KeyValue> characteristics, CharacteristicContext context) {
        return addCharacteristics(characteristics, context).orElseThrow(() ->
                new QuabevelRuntimeException(Messages.getCharacteristicsNodeNotCreatedMessage(context.getCategory().toString(),
                        CommonTreeViewUtils.getFullDescription(context.getParentNode().node()))));
    }

    public NodeWithOriginalNode addCharacteristicsNode(CharacteristicContext context) {
        // The context's explicit original node wins. Otherwise the node is looked up among the
        // original parent's children, keyed by entity, using the display category.
        BaseTreeNodeView<Object, Long> originalCategoryNode = context.getOriginalCategoryNode() != null
                ? context.getOriginalCategoryNode() : ViewBuilderUtils.getOriginalChildNode(
                ViewBuilderUtils.getChildrenByEntity(context.getParentNode().originalNode()), context.getCategory());
        // The options are copied into a HashSet because the context default is the immutable
        // Set.of(). IS_CATEGORY marks the node as a category.
        var extendedOptions = new HashSet<>(context.getCategoryViewOptions());
        extendedOptions.add(TreeEntityOption.IS_CATEGORY);
        var categoryView = BaseTreeEntityView.builder()
                .entity(context.getCategory())
                .error(context.getError())
                .options(extendedOptions)
                .tags(context.getCategoryTags(tagManager))
                .build();
        // The id comes from the matching original node, or is null when there is no match.
        var categoryNode = new BaseTreeNodeView<TreeEntityView, Long>(categoryView, context.getParentNode().node(),
                originalCategoryNode == null ? null : originalCategoryNode.getId());
        return new NodeWithOriginalNode(categoryNode, originalCategoryNode);
    }

    public Optional<NodeWithOriginalNode> addCharacteristics(List<? extends KeyValue> characteristics,
                                                                   CharacteristicContext context) {
        // A non-blank error forces the node to be built even without entries, so the error can be
        // shown.
        if (CommonStringUtils.isBlank(context.getError()) &&
                (characteristics == null || characteristics.isEmpty()) &&
                !context.getOptions().contains(CharacteristicOption.SHOW_EMPTY_CATEGORY_NODE)) {
            return Optional.empty();
        } else {
            // With NO_CATEGORY_NODE, entries attach directly to the context's parent node, and
            // that parent is what gets returned.
            var parentNodeWithOriginalNode = context.getOptions().contains(CharacteristicOption.NO_CATEGORY_NODE)
                    ? context.getParentNode() : addCharacteristicsNode(context);
            if (characteristics != null && !characteristics.isEmpty()) {
                // Without explicit original entries, the candidates are the children of the
                // original node that corresponds to the chosen parent, whether that is the
                // category node or the context's parent node.
                Map<Object, BaseTreeNodeView<Object, Long>> originalEntryNodes = context.getOriginalEntryNodes() == null
                        ? ViewBuilderUtils.getChildrenByEntity(parentNodeWithOriginalNode.originalNode())
                        : context.getOriginalEntryNodes();
                // The index is passed as positionInList, so formatters can vary text by position.
                for (int i = 0; i < characteristics.size(); i++) {
                    KeyValue characteristic = characteristics.get(i);
                    addCharacteristic(characteristic, parentNodeWithOriginalNode.node(), originalEntryNodes, context, i);
                }
            }
            return Optional.of(parentNodeWithOriginalNode);
        }
    }

    private void addCharacteristic(KeyValue characteristic, BaseTreeNodeView<TreeEntityView, Long> parentNode,
                                   Map<Object, BaseTreeNodeView<Object, Long>> originalEntryNodes, CharacteristicContext context,
                                   int positionInList) {
        // The entity is the entry key, which is the same key used to match an original node below.
        var valueView = BaseTreeEntityView.builder()
                .text(context.getEntryTextFormatter().format(characteristic, positionInList))
                .extraText(context.getEntryExtraTextFormatter().format(characteristic, positionInList))
                .tooltip(context.getTooltip(characteristic))
                .entity(characteristic.key())
                .tags(context.getEntryTags(characteristic, tagManager))
                .options(context.getEntryOptions(characteristic))
                .error(characteristic.error())
                .build();
        var originalCharacteristicNode = ViewBuilderUtils.getOriginalChildNode(originalEntryNodes, characteristic.key());
        var characteristicNode = new BaseTreeNodeView<TreeEntityView, Long>(valueView, parentNode,
                originalCharacteristicNode != null ? originalCharacteristicNode.getId() : null);
        // The customizer receives the entry, the new node paired with its original node (which may
        // be null), and the tree type.
        if (context.getEntryNodeCustomizer() != null) {
            context.getEntryNodeCustomizer()
                    .accept(new CharacteristicNodeContext(characteristic,
                            new NodeWithOriginalNode(characteristicNode, originalCharacteristicNode),
                            context.getDbTreeType()));
        }
    }
}
