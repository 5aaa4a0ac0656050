/*
 * Builds the database-tree branch that lists a table's PostgreSQL indexes. indexes is the entry
 * point: it turns the loaded index list, or its load failure, into an Indexes group. For each
 * index it adds one child per index column from indexColumns, followed by a Characteristics group
 * from buildIndexCharacteristics. Column children are matched to the table's column list by
 * position and labelled through getPostgresIndexColumnName. Tree paths are extended level by level
 * from the caller's path, so each node gets its own path.
 */
package com.quabevel.pro.platform.postgres.core.dbtree.helper;

import static com.quabevel.pro.common.utils.CommonStringUtils.joinIfNotBlank;
import static com.quabevel.pro.platform.api.dbtree.node.KeyValueNode.kv;

import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.node.DbObjectNode;
import com.quabevel.pro.platform.api.dbtree.node.GroupNode;
import com.quabevel.pro.platform.api.dbtree.node.NodeBuilder;
import com.quabevel.pro.platform.api.dbtree.node.TextNode;
import com.quabevel.pro.platform.api.model.ColumnUtil;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.commonapi.dbtree.icons.key.ColumnIconKey;
import com.quabevel.pro.platform.commonapi.dbtree.tag.BaseDbTreeTagManager;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.OrderType;
import com.quabevel.pro.platform.postgres.base.core.model.index.PostgresPlatformIndexColumn;
import com.quabevel.pro.platform.postgres.base.core.model.index.Valid;
import com.quabevel.pro.platform.postgres.base.core.model.index.enums.Included;
import com.quabevel.pro.platform.postgres.base.core.model.index.enums.NullsOrdering;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformIndexProperties;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.index.PostgresPlatformIndex;
import com.quabevel.pro.platform.postgres.core.dbtree.PostgresExtraTextGenerator;
import com.quabevel.pro.platform.postgres.core.dbtree.treepath.PostgresFqnTreePathUtil;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.PostgresColumn;

import io.vavr.control.Try;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class PostgresIndexViewBuilderHelper {

    /**
     * Supplies existing tags, looked up by id or by column icon key, for expression and column
     * nodes.
     */
    private final BaseDbTreeTagManager tagManager;
    /**
     * Produces the secondary text shown beside index and column nodes.
     */
    private final PostgresExtraTextGenerator extraTextGenerator;

    /**
     * Returns an Indexes group with a count when tryIndexes succeeded, or an uncounted error group
     * carrying the failure when it did not; an empty list gives an empty counted group.
     * columnTagKeySupplier maps a column name to the icon key used for that column's tag.
     */
    public NodeBuilder indexes(final DbObject table,
                               final List<PostgresColumn> columns,
                               final Function<DbObjectName, ColumnIconKey> columnTagKeySupplier,
                               final Try<List<PostgresPlatformIndex>> tryIndexes,
                               final TreePath parentTreePath) {

        return tryIndexes
                .map(indexes -> {
                    GroupNode indexesGroupNode
                            = GroupNode.withParentGroupWithCount(EntityCategory.INDEXES, table.getCategory());
                    if (!indexes.isEmpty()) {
                        indexes.forEach(index -> {
                            // Each index's path is derived from the parent path so its column
                            // children can build on it.
                            TreePath indexTreePath = PostgresFqnTreePathUtil.appendPostgresTreePath(parentTreePath, index);
                            DbObjectNode indexNode
                                    = DbObjectNode.withExtraText(index, extraTextGenerator.getIndexExtraText(index), indexTreePath);
                            // Column children are added before the Characteristics group, so the
                            // columns are listed first under the index.
                            indexColumns(index, columns, columnTagKeySupplier, indexTreePath)
                                    .forEach(indexNode::add);
                            indexNode.add(buildIndexCharacteristics(index));
                            indexesGroupNode.add(indexNode);
                        });
                    }
                    return indexesGroupNode;
                })
                .getOrElseGet(error ->
                        GroupNode.withParentGroupAndErrorWithoutCount(EntityCategory.INDEXES, table.getCategory(), error));
    }

    private List<NodeBuilder> indexColumns(final PostgresPlatformIndex index,
                                           final List<PostgresColumn> columns,
                                           final Function<DbObjectName, ColumnIconKey> columnTagKeySupplier,
                                           final TreePath parentTreePath) {
        ArrayList<NodeBuilder> result = new ArrayList<>();
        // The loop index i goes into the column tree path, so a table column used twice in one
        // index still gets a separate path.
        for (int i = 0; i < index.getColumns().size(); i++) {
            final PostgresPlatformIndexColumn indexColumn = index.getColumns().get(i);
            // Expression entries have no table column to resolve, so they become plain text nodes
            // tagged as index expressions.
            if (indexColumn.isExpression()) {
                // An ascending expression shows only the expression; any other order appends the
                // order name, e.g. lower(name) with DESC gives 'lower(name) DESC'.
                String label = String.format("%s%s",
                        indexColumn.getExpression(),
                        indexColumn.getOrderType() == OrderType.ASC ? "" : " " + indexColumn.getOrderType().name()
                );
                result.add(TextNode.text(label,
                        List.of(tagManager.getExistingTag("IndexExpression"))));
            } else {
                // Plain columns are looked up by their position in the table, with the index FQN
                // passed along to the lookup.
                PostgresColumn column
                        = ColumnUtil.getColumnForPosition(indexColumn.getInTablePosition(), columns, index.getFqn());
                result.add(DbObjectNode.withTextAndExtraTextAndCategoryTag(column,
                        getPostgresIndexColumnName(indexColumn),
                        extraTextGenerator.getColumnExtraText(column),
                        tagManager.getExistingTag(columnTagKeySupplier.apply(column.getObjectName())),
                        PostgresFqnTreePathUtil.appendPostgresTreePath(parentTreePath, column, i)
                ));
            }
        }

        return result;
    }

    private static GroupNode buildIndexCharacteristics(final PostgresPlatformIndex index) {

        PostgresPlatformIndexProperties props = index.getProperties();

        // Kept as a nullable Boolean so an unknown validity stays null instead of showing as
        // false; any known value other than VALID becomes false.
        Boolean valid = null;
        if (props.getValid() != null) {
            valid = props.getValid() == Valid.VALID;
        }

        GroupNode groupNode = GroupNode.withParentGroupWithoutCount("Characteristics", index.getCategory(),
                kv("Description", props.getDescription()),
                kv("Type", index.getType().getName()),
                kv("Access method", props.getAccessMethod()),
                kv("Predicate", props.getPredicate()),
                kv("Valid", valid),
                kv("Tablespace", props.getTableSpace()));

        // Storage parameters get their own subgroup only when at least one is set, each shown as a
        // key/value pair.
        if (!props.getStorageParameters().isEmpty()) {
            groupNode.add(GroupNode.withParentGroupWithoutCount("StorageParameters", index.getCategory(),
                    props
                            .getStorageParameters()
                            .stream()
                            .map(keyValue -> kv(keyValue.key().toString(), keyValue.value()))
                            .toArray(NodeBuilder[]::new)
            ));
        }
        return groupNode;
    }

    /**
     * Builds the column label from the name, the order name unless ascending, INCLUDED for
     * included columns, and a nulls clause. For ascending or descending columns, that clause
     * appears only when it departs from PostgreSQL's default: nulls last for ascending, first for
     * descending. Included columns never get one. For example, a DESC column id whose nulls are
     * not NULLS_FIRST gives 'id DESC NULLS LAST', and an ascending column name with NULLS_FIRST
     * gives 'name NULLS FIRST'. Unused parts are passed to joinIfNotBlank as empty strings.
     */
    private static String getPostgresIndexColumnName(final PostgresPlatformIndexColumn column) {
        boolean asc = column.getOrderType() == OrderType.ASC;
        boolean desc = column.getOrderType() == OrderType.DESC;
        boolean nullsFirst = column.getNullsFirst() == NullsOrdering.NULLS_FIRST;
        boolean included = column.getIncluded() == Included.INCLUDED;

        String orderTypeText = !asc ? column.getOrderType().name() : "";
        String includedText = included ? "INCLUDED" : "";
        String nullsFirstText = !included && nullsFirst && !desc ? "NULLS FIRST" : "";
        String nullsLastText = !included && !nullsFirst && desc ? "NULLS LAST" : "";

        return joinIfNotBlank(" ",
                column.getColumnName().getName(),
                orderTypeText,
                includedText,
                nullsFirstText,
                nullsLastText);
    }
}
