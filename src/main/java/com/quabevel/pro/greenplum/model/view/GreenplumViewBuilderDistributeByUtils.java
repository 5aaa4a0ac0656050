/*
 * Builds the "DistributedBy" category node in the database tree for Greenplum entities that carry
 * distribution info, and formats the extra text shown beside that node and beside its columns.
 * addDistributedBy creates the tagged category node, then adds one child view per distribution
 * column, then a characteristics block for policy and segment number. All of this goes through the
 * GreenplumViewBuilder given to the constructor. The extra-text generator calls
 * getDistributionColumnExtraText to append a column's operator to the text the base generator
 * would produce. getTagKeys lists the tag keys these nodes use.
 */
package com.quabevel.pro.greenplum.model.view;

import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.view.AddCustomNodesContext;
import com.quabevel.amp.platformplugin.view.AddViewContext;
import com.quabevel.amp.platformplugin.view.NodeWithOriginalNode;
import com.quabevel.amp.platformplugin.view.characteristic.CharacteristicContext;
import com.quabevel.amp.platformplugin.view.extratext.ExtraTextContext;
import com.quabevel.amp.platformplugin.view.tag.DbTreeTagManager;
import com.quabevel.amp.platformplugin.view.utils.ViewBuilderUtils;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.greenplum.model.entities.api.GreenplumEntityWithColumns;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumColumn;
import com.quabevel.pro.greenplum.model.enums.GreenplumDistributionPolicy;
import com.quabevel.pro.greenplum.model.info.readers.table.GreenplumDistributedBy;
import com.quabevel.pro.greenplum.model.info.readers.table.GreenplumDistributedByHolder;
import com.quabevel.pro.greenplum.model.info.readers.table.GreenplumDistributedByProperties;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;
import com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption;
import com.quabevel.pro.platform.commonapi.dbtree.tag.Tag;
import com.quabevel.pro.platform.commonapi.dbtree.tag.key.CategoryInCategoryTagKey;
import com.quabevel.pro.platform.commonapi.model.CommonPlatformKeyValueUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.KeyValue;
import com.quabevel.pro.platform.commonapi.tree.BaseTreeNodeView;
import com.quabevel.pro.postgres.base.old.Messages;

import io.vavr.control.Try;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

public final class GreenplumViewBuilderDistributeByUtils {
    /**
     * Shared builder that supplies the tag manager, node creation, child view adding and the
     * characteristics builder; every instance method here sends its output through it.
     */
    private final GreenplumViewBuilder viewBuilder;

    public GreenplumViewBuilderDistributeByUtils(GreenplumViewBuilder viewBuilder) {
        this.viewBuilder = viewBuilder;
    }

    /**
     * Category-in-category keys for DistributedBy under tables, external tables and materialized
     * views, plus the key nesting Characteristics under DistributedBy, matching the parentCategory
     * set in addDistributedByProperties.
     */
    public static Collection<CategoryInCategoryTagKey> getTagKeys() {
        // Copied into an ArrayList so one more key can be appended.
        ArrayList<CategoryInCategoryTagKey> tagKeys = new ArrayList<>(DbTreeTagManager
                .getCategoryInCategoriesTagKeys("DistributedBy", EntityCategory.TABLES, EntityCategory.EXTERNAL_TABLES, EntityCategory.MATERIALIZED_VIEWS));
        tagKeys.add(new CategoryInCategoryTagKey("Characteristics", "DistributedBy"));
        return tagKeys;
    }

    /**
     * Entities that are not a GreenplumDistributedByHolder are skipped, and a null or empty
     * distribution adds no node at all.
     */
    public void addDistributedBy(GreenplumEntityWithColumns entity, AddCustomNodesContext context) {
        if (entity instanceof GreenplumDistributedByHolder distributedByHolder) {
            GreenplumDistributedBy distributedBy = distributedByHolder.getDistributedBy();
            if (distributedBy == null || distributedBy.isEmpty()) {
                return;
            }

            // May be null; it is handed to the node so a failed read can still be shown.
            String error = distributedBy.getError();
            ArrayList<Tag> tags = new ArrayList<>();
            tags.add(viewBuilder.tagManager.getExistingTag("DistributedBy"));
            // The CREATABLE tag is added only when DDL can be generated for this distribution.
            if (distributedBy.canGenerateDdl()) {
                tags.add(viewBuilder.tagManager.getExistingTag(NodeActionGroup.CREATABLE));
            }
            // Keyed by the holder's own category, so the tag matches one of the keys produced by
            // getTagKeys.
            tags.add(viewBuilder.tagManager.getExistingTag(new CategoryInCategoryTagKey("DistributedBy", distributedByHolder.getCategory())));
            // The distribution object itself is the node's entity, marked as a category, and its
            // original node is looked up so child nodes can be matched against it.
            NodeWithOriginalNode categoryNode = viewBuilder.getTreeEntityNode(entity, context.parentNode.node(), distributedBy, null, getDistributedExtraText(distributedBy),
                    context.getOriginalNode(distributedBy), tags, error, TreeEntityOption.IS_CATEGORY);
            // Columns are added before properties, so column nodes come first under the category.
            addDistributedByColumns(categoryNode, distributedBy.getColumns(), context.dbTreeType);
            addDistributedByProperties(categoryNode, distributedBy.getProperties());
        }
    }

    /**
     * Applies only to a Column shown under a GreenplumDistributedBy parent whose owning entity
     * holds the distribution, with both columns and operators loaded. Otherwise it returns empty
     * and the caller falls through. The operator is taken at the column's index. For example,
     * columns [a, b], operators [x_ops, y_ops], column b and base text "int" are joined as "int •
     * y_ops".
     */
    public Optional<String> getDistributionColumnExtraText(final ExtraTextContext context, final Supplier<Optional<String>> superGetExtraText) {
        String result = null;
        if ((context.getEntity() instanceof Column) && (context.getParentObject() instanceof GreenplumDistributedBy)) {
            Column column = (Column) context.getEntity();
            if (column.getParent() instanceof GreenplumDistributedByHolder) {
                result = Optional.ofNullable(((GreenplumDistributedByHolder) column.getParent()).getDistributedBy())
                        .filter(d -> d.gotColumns() && d.gotOperators())
                        .map(d -> {
                            // indexOf gives -1 when the column is not in the distribution list;
                            // that yields null and so an empty Optional.
                            int distributedByIndex = d.getColumns().get().indexOf(column);
                            return (distributedByIndex > -1)
                                   ? CommonStringUtils.joinIfNotBlank(" \u2022 ",
                                    superGetExtraText.get().orElse(null), d.getOperators().get().get(distributedByIndex))
                                   : null;
                        })
                        .orElse(null);
            }
        }
        return Optional.ofNullable(result);
    }

    /**
     * Returns null unless the read succeeded. A column list gives "BY (...)", a replicated policy
     * gives "Replicated", and anything else, including missing properties, gives "Randomly".
     */
    private static String getDistributedExtraText(GreenplumDistributedBy distributedBy) {
        String result = null;
        if (distributedBy.isSuccess()) {
            if (distributedBy.getColumns() != null) { // distributed by columns
                // Only the presence of the Try is checked here before it is unwrapped with get().
                result = getDistributedByExtraText(distributedBy.getColumns().get());
            } else if ((distributedBy.getProperties() != null) && // distributed by Replicated table policy
                    (distributedBy.getProperties().getDistributionPolicy() == GreenplumDistributionPolicy.POLICY_REPLICATED)) {
                result = "Replicated";
            } else { // distributed Randomly policy
                result = "Randomly";
            }
        }
        return result;
    }

    private static String getDistributedByExtraText(Collection<GreenplumColumn> columns) {
        // For example, columns id and region give "BY (id, region)".
        return "BY (%s)".formatted(String.join(", ", columns.stream().map(AbstractModelEntity::getName).toList()));
    }

    /**
     * A null Try, a failed Try or a null list adds nothing. Otherwise each column is paired with
     * the original child for the same entity, looked up from a map built once from the category's
     * original node.
     */
    private void addDistributedByColumns(NodeWithOriginalNode parentNode, Try<List<GreenplumColumn>> tryColumns, DbTreeType dbTreeType) {
        if (tryColumns != null) {
            tryColumns.onSuccess(columns -> {
                if (columns != null) {
                    Map<Object, BaseTreeNodeView<Object, Long>> originalCategoryChildren = ViewBuilderUtils
                            .getChildrenByEntity(parentNode.originalNode());
                    columns.forEach(c -> {
                        viewBuilder.addView(new AddViewContext(parentNode.node(), c, false, ViewBuilderUtils
                                .getOriginalChildNode(originalCategoryChildren, c), false, null, null, null, dbTreeType));
                    });
                }
            });
        }
    }

    /**
     * Null or empty properties add no characteristics; within them, a null policy and a null
     * segment number are each omitted by the addIfNotBlank and addIfNotNull helpers.
     */
    private void addDistributedByProperties(NodeWithOriginalNode parentNode, GreenplumDistributedByProperties properties) {
        if ((properties != null) && !properties.isEmpty()) {
            ArrayList<KeyValue> props = new ArrayList<>();
            CommonPlatformKeyValueUtils.addIfNotBlank(props, "Distribution Policy",
                    getUiPolicy(properties.getDistributionPolicy()));
            CommonPlatformKeyValueUtils.addIfNotNull(props, "Segment Number", properties.getSegmentNumber());
            viewBuilder.characteristicViewBuilder
                    .addCharacteristics(props, CharacteristicContext.builder().parentNode(parentNode).parentCategory("DistributedBy").build());
        }
    }

    /**
     * A null policy maps to null so its row is dropped. Any constant other than partitioned or
     * replicated throws with an unknown-code message.
     */
    private static String getUiPolicy(GreenplumDistributionPolicy policy) {
        return policy == null ? null
                              : switch (policy) {
                    case POLICY_PARTITIONED -> "Partitioned";
                    case POLICY_REPLICATED -> "Replicated";
                    default ->
                            throw new QuabevelRuntimeException(Messages.getUnknownCodeMessage(policy.name(), "Distribution Policy"));
                };
    }
}
