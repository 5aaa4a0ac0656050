/*
 * Turns a Teradata table's constraints and indexes into tree-view node builders: the primary key,
 * unique keys, foreign keys, referenced-by links, indexes and check constraints.
 * constraintAndIndexNodes is the entry point. It hands each kind to a group method, which maps
 * every item to a DbObjectNode whose tree path extends the table's path. Key and index nodes get
 * one child per column, resolved by name against the table's column list, and each node ends with
 * a "Characteristics" group of key/value rows. Action tags (droppable or renamable) are chosen
 * from the object's kind and naming. The injected extra-text generator and tag manager are the
 * only shared state.
 */
package com.quabevel.pro.platform.teradata.core.dbtree.helper;

import static com.quabevel.pro.platform.api.dbtree.node.KeyValueNode.kv;
import static com.quabevel.pro.platform.api.model.ColumnUtil.getColumnForName;
import static com.quabevel.pro.platform.teradata.core.dbtree.treepath.TeradataFqnTreePathUtil.appendTeradataTreePath;
import static com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.index.property.TeradataIndexKind.GEOSPATIAL_SECONDARY;
import static com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.index.property.TeradataIndexKind.HASH_ORDERED_COVERING_SECONDARY;
import static com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.index.property.TeradataIndexKind.PRIMARY;
import static com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.index.property.TeradataIndexKind.SECONDARY;
import static com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.index.property.TeradataIndexKind.VALUE_ORDERED_COVERING_SECONDARY;
import static com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.index.property.TeradataIndexKind.VALUE_ORDERED_SECONDARY;

import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.node.DbObjectNode;
import com.quabevel.pro.platform.api.dbtree.node.GroupNode;
import com.quabevel.pro.platform.api.dbtree.node.NodeBuilder;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup;
import com.quabevel.pro.platform.commonapi.dbtree.tag.BaseDbTreeTagManager;
import com.quabevel.pro.platform.commonapi.dbtree.tag.Tag;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.teradata.core.dbtree.treeview.TeradataExtraTextGenerator;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataColumn;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataTableConstraintsAndIndexes;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.constraint.TeradataCheckConstraint;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.constraint.TeradataForeignKey;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.constraint.TeradataPrimaryKey;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.constraint.TeradataReferencedBy;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.constraint.TeradataUniqueKey;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.constraint.property.TeradataConstraintProperties;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.index.TeradataIndex;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.index.property.TeradataIndexKind;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

@SuppressWarnings("checkstyle:ClassDataAbstractionCoupling")
public final class TeradataConstraintAndIndexViewBuilderHelper {

  /**
   * Immutable single-element tag lists built once and handed to every node that gets the droppable
   * or renamable action, so no per-node list is allocated.
   */
  private static final List<Object> DROPPABLE_TAGS = List.of(NodeActionGroup.DROPPABLE);
  private static final List<Object> RENAMABLE_TAGS = List.of(NodeActionGroup.RENAMABLE);

  /**
   * Supplies the secondary text shown beside every constraint, index and column node built here.
   */
  private final TeradataExtraTextGenerator extraTextGenerator;
  /**
   * Resolves the tag shown on each column child node, from the key returned by the per-call column
   * tag key provider.
   */
  private final BaseDbTreeTagManager tagManager;

  public TeradataConstraintAndIndexViewBuilderHelper(
      TeradataExtraTextGenerator extraTextGenerator,
      BaseDbTreeTagManager tagManager
  ) {
    this.extraTextGenerator = extraTextGenerator;
    this.tagManager = tagManager;
  }

  /**
   * Output order is fixed: the primary key first, only when the table has one, then unique keys,
   * foreign keys, referenced-by, indexes and check constraints. The five group nodes are always
   * added, even for empty lists. Every list in constraintsAndIndexes must be non-null, because
   * each one is streamed.
   */
  public List<NodeBuilder> constraintAndIndexNodes(
      EntityCategory parentCategory,
      List<TeradataColumn> columns,
      TeradataTableConstraintsAndIndexes constraintsAndIndexes,
      TeradataColumnTagKeyProvider columnTagKeyProvider,
      TreePath tableTreePath
  ) {
    var nodes = new ArrayList<NodeBuilder>();
    var primaryKeyNode =
        primaryKey(columns, constraintsAndIndexes.primaryKey(), columnTagKeyProvider, tableTreePath);
    // A table without a primary key yields null here, and it is skipped so the returned list never
    // holds a null entry.
    if (primaryKeyNode != null) {
      nodes.add(primaryKeyNode);
    }
    nodes.add(uniqueKeys(parentCategory, columns, constraintsAndIndexes.uniqueKeys(),
        columnTagKeyProvider, tableTreePath));
    nodes.add(foreignKeys(parentCategory, columns, constraintsAndIndexes.foreignKeys(),
        columnTagKeyProvider, tableTreePath));
    nodes.add(referencedBys(parentCategory, columns, constraintsAndIndexes.referencedBys(),
        columnTagKeyProvider, tableTreePath));
    nodes.add(indexes(parentCategory, columns, constraintsAndIndexes.indexes(),
        columnTagKeyProvider, tableTreePath));
    // Check constraints get neither the column list nor the tag provider, because their nodes have
    // no column children.
    nodes.add(checkConstraints(parentCategory, constraintsAndIndexes.checkConstraints(),
        tableTreePath));

    return nodes;
  }

  private NodeBuilder primaryKey(
      List<TeradataColumn> columns,
      TeradataPrimaryKey primaryKey,
      TeradataColumnTagKeyProvider columnTagKeyProvider,
      TreePath tableTreePath
  ) {
    // Null here means the table has no primary key, which the caller relies on to leave the node
    // out.
    if (primaryKey == null) {
      return null;
    }
    // The key's path is computed first because it is both the node's own path and the prefix of
    // every column child's path.
    var primaryKeyTreePath = appendTeradataTreePath(tableTreePath, primaryKey);

    var primaryKeyNode = DbObjectNode.builder()
        .dbObject(primaryKey)
        .extraText(extraTextGenerator.getPrimaryKeyExtraText(primaryKey))
        .extraTagKeys(keyTagKeys(primaryKey.getProperties()))
        .treePath(primaryKeyTreePath)
        .build();
    // Column children are added before the characteristics group, so "Characteristics" always
    // appears as the last child.
    addKeyColumns(
        primaryKeyNode,
        primaryKey.getColumns(),
        columns,
        primaryKey.getFqn(),
        columnTagKeyProvider,
        primaryKeyTreePath
    );
    primaryKeyNode.add(keyCharacteristics(primaryKey.getProperties(), primaryKey.getCategory()));

    return primaryKeyNode;
  }

  private NodeBuilder uniqueKeys(
      EntityCategory parentCategory,
      List<TeradataColumn> columns,
      List<TeradataUniqueKey> uniqueKeys,
      TeradataColumnTagKeyProvider columnTagKeyProvider,
      TreePath tableTreePath
  ) {
    // Each unique key becomes one child of a UNIQUE_KEYS group nested under parentCategory, and
    // the group shows how many children it has.
    return GroupNode.withParentGroupWithCount(
        EntityCategory.UNIQUE_KEYS,
        parentCategory,
        uniqueKeys
            .stream()
            .map(uniqueKey -> uniqueKey(columns, uniqueKey, columnTagKeyProvider, tableTreePath))
            .toArray(NodeBuilder[]::new)
    );
  }

  /**
   * Builds the node the same way primaryKey does, but without a null check, because the list holds
   * only existing keys.
   */
  private NodeBuilder uniqueKey(
      List<TeradataColumn> columns,
      TeradataUniqueKey uniqueKey,
      TeradataColumnTagKeyProvider columnTagKeyProvider,
      TreePath tableTreePath
  ) {
    var uniqueKeyTreePath = appendTeradataTreePath(tableTreePath, uniqueKey);

    var uniqueKeyNode = DbObjectNode.builder()
        .dbObject(uniqueKey)
        .extraText(extraTextGenerator.getUniqueKeyExtraText(uniqueKey))
        .extraTagKeys(keyTagKeys(uniqueKey.getProperties()))
        .treePath(uniqueKeyTreePath)
        .build();
    addKeyColumns(
        uniqueKeyNode,
        uniqueKey.getColumns(),
        columns,
        uniqueKey.getFqn(),
        columnTagKeyProvider,
        uniqueKeyTreePath
    );
    uniqueKeyNode.add(keyCharacteristics(uniqueKey.getProperties(), uniqueKey.getCategory()));

    return uniqueKeyNode;
  }

  private NodeBuilder foreignKeys(
      EntityCategory parentCategory,
      List<TeradataColumn> columns,
      List<TeradataForeignKey> foreignKeys,
      TeradataColumnTagKeyProvider columnTagKeyProvider,
      TreePath tableTreePath
  ) {
    // Each foreign key becomes one child of a FOREIGN_KEYS group under parentCategory, with a
    // count shown.
    return GroupNode.withParentGroupWithCount(
        EntityCategory.FOREIGN_KEYS,
        parentCategory,
        foreignKeys
            .stream()
            .map(foreignKey -> foreignKey(columns, foreignKey, columnTagKeyProvider, tableTreePath))
            .toArray(NodeBuilder[]::new)
    );
  }

  private NodeBuilder foreignKey(
      List<TeradataColumn> columns,
      TeradataForeignKey foreignKey,
      TeradataColumnTagKeyProvider columnTagKeyProvider,
      TreePath tableTreePath
  ) {
    // The key's path is the prefix for every column child's path below.
    var foreignKeyTreePath = appendTeradataTreePath(tableTreePath, foreignKey);

    // Navigation is disabled when the referenced table is the key's own table (a self-referencing
    // key), since jumping there would land on the table already shown. getParentFqnOrThrow throws
    // if the key's FQN has no parent.
    var foreignKeyNode = DbObjectNode.builder()
        .dbObject(foreignKey)
        .extraText(extraTextGenerator.getForeignKeyExtraText(foreignKey))
        .canNavigate(!foreignKey.getFqn().getParentFqnOrThrow().equals(foreignKey.getReferencedTableFqn()))
        .extraTagKeys(DROPPABLE_TAGS)
        .treePath(foreignKeyTreePath)
        .build();
    // Local and referenced columns are paired by position, so getReferencedColumns must have at
    // least as many entries as getColumns. For example, local CUST_ID paired with referenced ID is
    // shown as "CUST_ID -> ID".
    for (int i = 0; i < foreignKey.getColumns().size(); i++) {
      var column = getColumnForName(foreignKey.getColumns().get(i), columns, foreignKey.getFqn());
      foreignKeyNode.add(
          DbObjectNode.withTextAndExtraTextAndCategoryTag(
              column, "%s -> %s".formatted(
                  column.getName(), foreignKey.getReferencedColumns().get(i).getName()
              ),
              extraTextGenerator.getColumnExtraText(column),
              columnTag(column, columnTagKeyProvider),
              appendTeradataTreePath(foreignKeyTreePath, column, i)
          )
      );
    }
    foreignKeyNode.add(foreignKeyCharacteristics(foreignKey));

    return foreignKeyNode;
  }

  private NodeBuilder referencedBys(
      EntityCategory parentCategory,
      List<TeradataColumn> columns,
      List<TeradataReferencedBy> referencedBys,
      TeradataColumnTagKeyProvider columnTagKeyProvider,
      TreePath tableTreePath
  ) {
    // Each referenced-by link becomes one child of a REFERENCED_BY group under parentCategory,
    // with a count shown.
    return GroupNode.withParentGroupWithCount(
        EntityCategory.REFERENCED_BY,
        parentCategory,
        referencedBys
            .stream()
            .map(
                referencedBy -> referencedBy(columns, referencedBy, columnTagKeyProvider, tableTreePath)
            )
            .toArray(NodeBuilder[]::new)
    );
  }

  private NodeBuilder referencedBy(
      List<TeradataColumn> columns,
      TeradataReferencedBy referencedBy,
      TeradataColumnTagKeyProvider columnTagKeyProvider,
      TreePath tableTreePath
  ) {
    var referencedByTreePath = appendTeradataTreePath(tableTreePath, referencedBy);

    // Navigation is disabled when the referencing table is this same table, just as for
    // self-referencing foreign keys.
    var referencedByNode = DbObjectNode.builder()
        .dbObject(referencedBy)
        .extraText(extraTextGenerator.getReferencedByExtraText(referencedBy))
        .canNavigate(!referencedBy.getFqn().getParentFqnOrThrow().equals(referencedBy.getReferencedByTableFqn()))
        .extraTagKeys(DROPPABLE_TAGS)
        .treePath(referencedByTreePath)
        .build();
    // Pairs are matched by position, as for foreign keys, but the arrow is reversed: local ID
    // referenced by CUST_ID is shown as "ID <- CUST_ID".
    for (int i = 0; i < referencedBy.getColumns().size(); i++) {
      var column = getColumnForName(referencedBy.getColumns().get(i), columns, referencedBy.getFqn());
      referencedByNode.add(
          DbObjectNode.withTextAndExtraTextAndCategoryTag(
              column, "%s <- %s".formatted(
                  column.getName(), referencedBy.getReferencedByColumns().get(i).getName()
              ),
              extraTextGenerator.getColumnExtraText(column),
              columnTag(column, columnTagKeyProvider),
              appendTeradataTreePath(referencedByTreePath, column, i)
          )
      );
    }
    referencedByNode.add(referencedByCharacteristics(referencedBy));

    return referencedByNode;
  }

  private NodeBuilder indexes(
      EntityCategory parentCategory,
      List<TeradataColumn> columns,
      List<TeradataIndex> indexes,
      TeradataColumnTagKeyProvider columnTagKeyProvider,
      TreePath tableTreePath
  ) {
    // Each index becomes one child of an INDEXES group under parentCategory, with a count shown.
    return GroupNode.withParentGroupWithCount(
        EntityCategory.INDEXES,
        parentCategory,
        indexes
            .stream()
            .map(index -> index(columns, index, columnTagKeyProvider, tableTreePath))
            .toArray(NodeBuilder[]::new)
    );
  }

  private NodeBuilder index(
      List<TeradataColumn> columns,
      TeradataIndex index,
      TeradataColumnTagKeyProvider columnTagKeyProvider,
      TreePath tableTreePath
  ) {
    var indexTreePath = appendTeradataTreePath(tableTreePath, index);

    var indexNode = DbObjectNode.builder()
        .dbObject(index)
        .extraText(extraTextGenerator.getIndexExtraText(index))
        .extraTagKeys(indexTagKeys(index))
        .treePath(indexTreePath)
        .build();

    // Index columns hold only a name, so each one is resolved against the table's columns. The
    // index FQN passed along is the context for that lookup.
    for (int i = 0; i < index.getIndexColumns().size(); i++) {
      var column = getColumnForName(
          index.getIndexColumns().get(i).getColumnName(),
          columns,
          index.getFqn()
      );
      indexNode.add(
          DbObjectNode.withExtraTextAndCategoryTag(
              column,
              extraTextGenerator.getColumnExtraText(column),
              columnTag(column, columnTagKeyProvider),
              appendTeradataTreePath(indexTreePath, column, i)
          )
      );
    }
    indexNode.add(indexCharacteristics(index));

    return indexNode;
  }

  private NodeBuilder checkConstraints(
      EntityCategory parentCategory,
      List<TeradataCheckConstraint> checkConstraints,
      TreePath tableTreePath
  ) {
    return GroupNode.withParentGroupWithCount(
        EntityCategory.CHECK_CONSTRAINTS,
        parentCategory,
        checkConstraints
            .stream()
            .map(checkConstraint -> checkConstraint(checkConstraint, tableTreePath))
            .toArray(NodeBuilder[]::new)
    );
  }

  /**
   * Check constraints show their definition as a tooltip and have no column children; only a
   * characteristics group is added.
   */
  private NodeBuilder checkConstraint(TeradataCheckConstraint checkConstraint, TreePath tableTreePath) {
    var checkConstraintTreePath = appendTeradataTreePath(tableTreePath, checkConstraint);

    var checkConstraintNode = DbObjectNode.builder()
        .dbObject(checkConstraint)
        .extraText(extraTextGenerator.getCheckConstraintExtraText(checkConstraint))
        .extraTagKeys(checkTagKeys(checkConstraint))
        .treePath(checkConstraintTreePath)
        .tooltip(checkConstraint.getDefinition())
        .build();
    checkConstraintNode.add(checkConstraintCharacteristics(checkConstraint));

    return checkConstraintNode;
  }

  private GroupNode checkConstraintCharacteristics(
      TeradataCheckConstraint checkConstraint
  ) {
    var props = checkConstraint.getProperties();
    // Unlike the other characteristics groups, this one is expanded by default and is the only one
    // that repeats the definition as a row.
    return GroupNode.withParentGroupExpandedByDefaultWithoutCount(
        "Characteristics",
        EntityCategory.CHECK_CONSTRAINTS,
        kv("Definition", checkConstraint.getDefinition()),
        kv("Named", props.isNamed()),
        kv("Created by", props.getCreatorName()),
        kv("Created", props.getCreateTimestamp())
    );
  }

  /**
   * Shared by primary and unique keys, which list their columns as plain names. Each name is
   * resolved against the table columns, and the position i is added to the key path so sibling
   * paths stay distinct.
   */
  private void addKeyColumns(
      DbObjectNode keyNode,
      List<DbObjectName> keyColumns,
      List<TeradataColumn> tableColumns,
      DbObjectFqn keyFqn,
      TeradataColumnTagKeyProvider columnTagKeyProvider,
      TreePath keyTreePath
  ) {
    for (int i = 0; i < keyColumns.size(); i++) {
      var column = getColumnForName(keyColumns.get(i), tableColumns, keyFqn);
      keyNode.add(
          DbObjectNode.withExtraTextAndCategoryTag(
              column,
              extraTextGenerator.getColumnExtraText(column),
              columnTag(column, columnTagKeyProvider),
              appendTeradataTreePath(keyTreePath, column, i)
          )
      );
    }
  }

  /**
   * The provider maps the column's object name to a tag key. The tag manager then returns the tag
   * it already holds for that key or category.
   */
  private Tag columnTag(
      TeradataColumn column,
      TeradataColumnTagKeyProvider columnTagKeyProvider
  ) {
    return tagManager.getExistingTagForCategoryOrKey(
        columnTagKeyProvider.getColumnTagKey(column.getFqn().getObjectNameOrThrow())
    );
  }

  /**
   * PRIMARY indexes get the renamable action and the secondary kinds get droppable. Every other
   * kind, such as PARTITIONED_PRIMARY, PRIMARY_AMP, JOIN or HASH, gets no action tags.
   */
  private static List<Object> indexTagKeys(TeradataIndex index) {
    var kind = index.getProperties().getKind();
    if (kind == PRIMARY) {
      return RENAMABLE_TAGS;
    } else if (isSecondaryIndex(kind)) {
      return DROPPABLE_TAGS;
    } else {
      return List.of();
    }
  }

  /**
   * The index kinds counted as secondary. PRIMARY is deliberately absent, so it takes the
   * renamable branch above.
   */
  private static final Set<TeradataIndexKind> SECONDARY_INDEX_KINDS = EnumSet.of(
      SECONDARY,
      VALUE_ORDERED_SECONDARY,
      HASH_ORDERED_COVERING_SECONDARY,
      VALUE_ORDERED_COVERING_SECONDARY,
      GEOSPATIAL_SECONDARY
  );

  private static boolean isSecondaryIndex(TeradataIndexKind kind) {
    return SECONDARY_INDEX_KINDS.contains(kind);
  }

  /**
   * Only named check constraints get the droppable action; unnamed ones get none.
   */
  private static List<Object> checkTagKeys(TeradataCheckConstraint checkConstraint) {
    return checkConstraint.getProperties().isNamed() ? DROPPABLE_TAGS : List.of();
  }

  /**
   * A key loses the droppable action only when it is both unnamed and a primary index. A named key
   * is droppable, an unnamed key that is not a primary index is droppable, and an unnamed
   * primary-index key gets no tags.
   */
  private static List<Object> keyTagKeys(TeradataConstraintProperties props) {
    return !props.isNamed() && props.isPrimaryIndex() ? List.of() : DROPPABLE_TAGS;
  }

  /**
   * The group is parented under the key's own category, primary key or unique key, so one method
   * serves both kinds.
   */
  private GroupNode keyCharacteristics(
      TeradataConstraintProperties props,
      EntityCategory keyCategory
  ) {
    return GroupNode.withParentGroupWithoutCount(
        "Characteristics",
        keyCategory,
        kv("Primary index", props.isPrimaryIndex()),
        kv("Named", props.isNamed()),
        kv("Created by", props.getCreatorName()),
        kv("Created", props.getCreateTimestamp()),
        kv("Last altered by", props.getLastAlterName()),
        kv("Last altered", props.getLastAlterTimestamp())
    );
  }

  /**
   * The referenced table is shown as a dotted path built from its FQN components.
   */
  private GroupNode foreignKeyCharacteristics(TeradataForeignKey foreignKey) {
    var props = foreignKey.getProperties();
    return GroupNode.withParentGroupWithoutCount(
        "Characteristics",
        EntityCategory.FOREIGN_KEYS,
        kv("Referenced table", fqnToPath(foreignKey.getReferencedTableFqn())),
        kv("Inconsistency allowed", props.isInconsistencyAllowed()),
        kv("Named", props.isNamed()),
        kv("Created by", props.getCreatorName()),
        kv("Created", props.getCreateTimestamp())
    );
  }

  /**
   * Same rows as the foreign-key characteristics, except the first row names the referencing table
   * instead.
   */
  private GroupNode referencedByCharacteristics(TeradataReferencedBy referencedBy) {
    var props = referencedBy.getProperties();
    return GroupNode.withParentGroupWithoutCount(
        "Characteristics",
        EntityCategory.REFERENCED_BY,
        kv("Referenced by table", fqnToPath(referencedBy.getReferencedByTableFqn())),
        kv("Inconsistency allowed", props.isInconsistencyAllowed()),
        kv("Named", props.isNamed()),
        kv("Created by", props.getCreatorName()),
        kv("Created", props.getCreateTimestamp())
    );
  }

  /**
   * The kind is turned into a readable label by toUi; the remaining rows come straight from the
   * index properties.
   */
  private GroupNode indexCharacteristics(TeradataIndex index) {
    var props = index.getProperties();
    return GroupNode.withParentGroupWithoutCount(
        "Characteristics",
        EntityCategory.INDEXES,
        kv("Type", toUi(props.getKind())),
        kv("Unique", props.isUnique()),
        kv("Partitioning", props.getPartitionExpression()),
        kv("Named", props.isNamed()),
        kv("Created by", props.getCreatorName()),
        kv("Created", props.getCreateTimestamp()),
        kv("Last altered by", props.getLastAlterName()),
        kv("Last altered", props.getLastAlterTimestamp())
    );
  }

  /**
   * A switch expression over an enum with no default must cover every constant, so adding a
   * TeradataIndexKind without a label here stops compilation. For example, VALUE_ORDERED_SECONDARY
   * maps to "Value-Ordered Secondary".
   */
  private static String toUi(TeradataIndexKind kind) {
    return switch (kind) {
      case PRIMARY -> "Primary";
      case PARTITIONED_PRIMARY -> "Partitioned Primary";
      case PRIMARY_AMP -> "Primary AMP";
      case SECONDARY -> "Secondary";
      case VALUE_ORDERED_SECONDARY -> "Value-Ordered Secondary";
      case HASH_ORDERED_COVERING_SECONDARY -> "Hash-Ordered Covering Secondary";
      case VALUE_ORDERED_COVERING_SECONDARY -> "Value-Ordered Covering Secondary";
      case GEOSPATIAL_SECONDARY -> "Geospatial Secondary";
      case JOIN -> "Join";
      case HASH -> "Hash";
    };
  }

  /**
   * Joins the name of each FQN component with dots; components SALES and ORDERS give
   * "SALES.ORDERS".
   */
  private static String fqnToPath(DbObjectFqn fqn) {
    return fqn
        .getComponents()
        .stream()
        .map(FqnComponent::getName)
        .collect(Collectors.joining("."));
  }

}
