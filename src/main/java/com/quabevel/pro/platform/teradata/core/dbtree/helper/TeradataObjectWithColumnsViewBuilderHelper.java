/*
 * Builds the Teradata database-tree nodes for tables, views, join indexes and hash indexes. The
 * group builders read every object of one kind in the database taken from the context tree path,
 * and turn each one into an object node. Each object builder checks whether the context path
 * points at that object itself. Only in that case does it read columns, constraints, indexes and
 * index objects, and attach child groups plus a "Characteristics" group. In every other case it
 * returns a lazy node with no children. Column tags come from a tag key provider. Constraint and
 * index children come from a helper that shares this helper's text generator and tag manager. A
 * reference to an object in another database is shown as "database.name"; a reference in the same
 * database is shown by its bare name.
 */
package com.quabevel.pro.platform.teradata.core.dbtree.helper;

import com.quabevel.pro.platform.api.dbtree.EvalContext;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.node.DbObjectNode;
import com.quabevel.pro.platform.api.dbtree.node.GroupNode;
import com.quabevel.pro.platform.api.dbtree.node.KeyValueNode;
import com.quabevel.pro.platform.api.dbtree.node.NodeBuilder;
import com.quabevel.pro.platform.api.dbtree.treeview.LazyStatus;
import com.quabevel.pro.platform.api.dbtree.treeview.RefreshableStatus;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup;
import com.quabevel.pro.platform.commonapi.dbtree.tag.BaseDbTreeTagManager;
import com.quabevel.pro.platform.commonapi.dbtree.tag.Tag;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.teradata.core.TeradataEntityCategories;
import com.quabevel.pro.platform.teradata.core.TeradataPlatformInstance;
import com.quabevel.pro.platform.teradata.core.dbtree.treepath.TeradataFqnTreePathUtil;
import com.quabevel.pro.platform.teradata.core.dbtree.treeview.TeradataExtraTextGenerator;
import com.quabevel.pro.platform.teradata.core.identifier.TeradataIdentifierUtil;
import com.quabevel.pro.platform.teradata.core.model.TeradataDbObjectInDatabase;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataColumn;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataHashIndex;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataJoinIndex;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataTable;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataTableConstraintsAndIndexes;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataView;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.indexobject.TeradataIndexObjectBaseTable;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property.TeradataErrorTableProperties;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property.TeradataIndexObjectProperties;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property.TeradataTableKind;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property.TeradataTableProperties;
import com.quabevel.pro.platform.teradata.infrastructure.reader.TeradataMetadataReader;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TeradataObjectWithColumnsViewBuilderHelper {
  private static final Logger log =
      LoggerFactory.getLogger(TeradataObjectWithColumnsViewBuilderHelper.class);

  /**
   * Produces the secondary text shown beside every column node built here.
   */
  private final TeradataExtraTextGenerator extraTextGenerator;
  /**
   * Turns the tag keys from a column tag key provider into Tag objects, in columnTag.
   */
  private final BaseDbTreeTagManager tagManager;
  /**
   * Built in the constructor from the same generator and tag manager, so constraint and index
   * nodes get the same column text and tags as the column nodes built here.
   */
  private final TeradataConstraintAndIndexViewBuilderHelper constraintAndIndexHelper;

  public TeradataObjectWithColumnsViewBuilderHelper(
      TeradataExtraTextGenerator extraTextGenerator, BaseDbTreeTagManager tagManager) {
    this.extraTextGenerator = extraTextGenerator;
    this.tagManager = tagManager;
    constraintAndIndexHelper =
        new TeradataConstraintAndIndexViewBuilderHelper(extraTextGenerator, tagManager);
  }

  /**
   * The database FQN is derived from the group's own tree path. Each table is built by table(...)
   * with this same context. That context does not point at a table, so every child is returned
   * lazy and no columns are read.
   */
  public NodeBuilder tables(
      EvalContext<TeradataPlatformInstance, TeradataMetadataReader, TeradataExtraTextGenerator>
          ctx) {
    return GroupNode.refreshableWithCount(
            ctx.getTreePath().getCategory(),
            ctx.getTreePath())
        .add(
            ctx.getReader()
                .readTablesForDatabase(TeradataFqnTreePathUtil.mapTreePathToFqn(ctx.getTreePath()))
                .stream()
                .map(t -> table(t, ctx))
                .toArray(NodeBuilder[]::new));
  }

  /**
   * Same pattern as tables(): reads the database's views and maps each to a lazy node through
   * view(...).
   */
  public NodeBuilder views(
      EvalContext<TeradataPlatformInstance, TeradataMetadataReader, TeradataExtraTextGenerator>
          ctx) {
    return GroupNode.refreshableWithCount(
            ctx.getTreePath().getCategory(),
            ctx.getTreePath())
        .add(
            ctx.getReader()
                .readViewsForDatabase(TeradataFqnTreePathUtil.mapTreePathToFqn(ctx.getTreePath()))
                .stream()
                .map(v -> view(v, ctx))
                .toArray(NodeBuilder[]::new));
  }

  /**
   * Same pattern as tables(), using the reader's join-index query and joinIndex(...).
   */
  public NodeBuilder joinIndexes(
      EvalContext<TeradataPlatformInstance, TeradataMetadataReader, TeradataExtraTextGenerator>
          ctx) {
    return GroupNode.refreshableWithCount(
            ctx.getTreePath().getCategory(),
            ctx.getTreePath())
        .add(
            ctx.getReader()
                .readJoinIndexesForDatabase(
                    TeradataFqnTreePathUtil.mapTreePathToFqn(ctx.getTreePath()))
                .stream()
                .map(ji -> joinIndex(ji, ctx))
                .toArray(NodeBuilder[]::new));
  }

  /**
   * Same pattern as tables(), using the reader's hash-index query and hashIndex(...).
   */
  public NodeBuilder hashIndexes(
      EvalContext<TeradataPlatformInstance, TeradataMetadataReader, TeradataExtraTextGenerator>
          ctx) {
    return GroupNode.refreshableWithCount(
            ctx.getTreePath().getCategory(),
            ctx.getTreePath())
        .add(
            ctx.getReader()
                .readHashIndexesForDatabase(
                    TeradataFqnTreePathUtil.mapTreePathToFqn(ctx.getTreePath()))
                .stream()
                .map(hi -> hashIndex(hi, ctx))
                .toArray(NodeBuilder[]::new));
  }

  public NodeBuilder table(
      final TeradataTable table,
      EvalContext<TeradataPlatformInstance, TeradataMetadataReader, TeradataExtraTextGenerator>
          ctx) {
    // True when the context path is this table's own path, meaning the table itself is being
    // expanded or refreshed rather than listed by its group.
    final boolean isDirectRefresh =
        ctx.getTreePath().isObject(TeradataEntityCategories.TERADATA_TABLE_CATEGORIES);
    // On a direct refresh the path already ends at the table and is reused. Otherwise the table is
    // appended to the group path, so the lazy node can later be evaluated with its own path.
    final TreePath tableTreePath =
        isDirectRefresh
            ? ctx.getTreePath()
            : TeradataFqnTreePathUtil.appendTeradataTreePath(ctx.getTreePath(), table);
    // The node is LOADED only when its children are filled below. A LAZY node leaves loading to a
    // later call that passes this table's path.
    DbObjectNode tableNode =
        DbObjectNode.builder()
            .dbObject(table)
            .lazy(isDirectRefresh ? LazyStatus.LOADED : LazyStatus.LAZY)
            .refreshable(RefreshableStatus.REFRESHABLE)
            .sqlFqn(true)
            .treePath(tableTreePath)
            .extraTagKeys(getTableExtraTagKeys(table))
            .build();

    if (isDirectRefresh) {
      List<TeradataColumn> columns = ctx.getReader().readObjectColumns(table.getFqn());
      TeradataTableConstraintsAndIndexes constraintsAndIndexes =
          ctx.getReader().readConstraintsAndIndexes(table.getFqn());

      // These are the join and hash indexes defined over this table, possibly from other
      // databases. Their column names are added to the tag provider together with the constraint
      // data, so the tags for columns used by index objects can reflect that.
      List<TeradataDbObjectInDatabase> indexObjectsOverBaseTable =
          ctx.getReader().readIndexObjectsOverBaseTable(table.getFqn());
      TeradataColumnTagKeyProvider columnTagKeyProvider =
          TeradataColumnTagKeyProvider.of(
              constraintsAndIndexes, engagedColumnNames(indexObjectsOverBaseTable, table.getFqn()));

      tableNode.add(columns(table.getCategory(), columns, columnTagKeyProvider, tableTreePath));
      constraintAndIndexHelper
          .constraintAndIndexNodes(
              table.getCategory(), columns, constraintsAndIndexes, columnTagKeyProvider, tableTreePath)
          .forEach(tableNode::add);
      // System tables put their index objects under the system join/hash index categories; all
      // other tables use the plain ones.
      boolean systemTable = table.getCategory().is(EntityCategory.SYSTEM_TABLES);
      // The list of index objects over the table is split by runtime type. An object that is
      // neither a join index nor a hash index appears in neither group.
      tableNode.add(
          GroupNode.withParentGroupWithCount(
              systemTable
                  ? TeradataEntityCategories.SYSTEM_JOIN_INDEXES
                  : TeradataEntityCategories.JOIN_INDEXES,
              table.getCategory(),
              indexObjectsOverBaseTable.stream()
                  .filter(TeradataJoinIndex.class::isInstance)
                  .map(
                      indexObject ->
                          indexObjectOverBaseTableNode(
                              indexObject, table.getFqn(), columnTagKeyProvider, tableTreePath))
                  .toArray(NodeBuilder[]::new)));
      tableNode.add(
          GroupNode.withParentGroupWithCount(
              systemTable
                  ? TeradataEntityCategories.SYSTEM_HASH_INDEXES
                  : TeradataEntityCategories.HASH_INDEXES,
              table.getCategory(),
              indexObjectsOverBaseTable.stream()
                  .filter(TeradataHashIndex.class::isInstance)
                  .map(
                      indexObject ->
                          indexObjectOverBaseTableNode(
                              indexObject, table.getFqn(), columnTagKeyProvider, tableTreePath))
                  .toArray(NodeBuilder[]::new)));
      // The Characteristics group is built from the table's properties alone and needs no further
      // reads.
      tableNode.add(tableCharacteristics(table));
    }
    return tableNode;
  }

  public NodeBuilder view(
      final TeradataView view,
      EvalContext<TeradataPlatformInstance, TeradataMetadataReader, TeradataExtraTextGenerator>
          ctx) {
    // Uses the same direct-refresh rule as table(...), but checks against the view categories.
    boolean isDirectRefresh =
        ctx.getTreePath().isObject(TeradataEntityCategories.TERADATA_VIEW_CATEGORIES);
    TreePath viewTreePath =
        isDirectRefresh
            ? ctx.getTreePath()
            : TeradataFqnTreePathUtil.appendTeradataTreePath(ctx.getTreePath(), view);
    DbObjectNode viewNode =
        DbObjectNode.builder()
            .dbObject(view)
            .lazy(isDirectRefresh ? LazyStatus.LOADED : LazyStatus.LAZY)
            .refreshable(RefreshableStatus.REFRESHABLE)
            .sqlFqn(true)
            .treePath(viewTreePath)
            .build();
    // Views get no constraint or index reads, so their columns are tagged with the simple
    // provider.
    if (isDirectRefresh) {
      List<TeradataColumn> columns = ctx.getReader().readObjectColumns(view.getFqn());
      viewNode.add(
          columns(
              view.getCategory(),
              columns,
              TeradataColumnTagKeyProvider.SIMPLE_COLUMN_TAG_KEY_PROVIDER,
              viewTreePath),
          viewCharacteristics(view));
    }
    return viewNode;
  }

  /**
   * Delegates with the join-index category set, which decides direct refresh, and the properties
   * that supply base tables and the definition.
   */
  public NodeBuilder joinIndex(
      TeradataJoinIndex joinIndex,
      EvalContext<TeradataPlatformInstance, TeradataMetadataReader, TeradataExtraTextGenerator>
          ctx) {
    return indexObjectNode(
        joinIndex,
        TeradataEntityCategories.TERADATA_JOIN_INDEX_CATEGORIES,
        joinIndex.getProperties(),
        ctx);
  }

  /**
   * Same as joinIndex(...), but with the hash-index category set and properties.
   */
  public NodeBuilder hashIndex(
      TeradataHashIndex hashIndex,
      EvalContext<TeradataPlatformInstance, TeradataMetadataReader, TeradataExtraTextGenerator>
          ctx) {
    return indexObjectNode(
        hashIndex,
        TeradataEntityCategories.TERADATA_HASH_INDEX_CATEGORIES,
        hashIndex.getProperties(),
        ctx);
  }

  private NodeBuilder indexObjectNode(
      TeradataDbObjectInDatabase indexObject,
      EntityCategory[] categories,
      TeradataIndexObjectProperties properties,
      EvalContext<TeradataPlatformInstance, TeradataMetadataReader, TeradataExtraTextGenerator>
          ctx) {
    // The caller passes in the category set, so one method serves both join and hash indexes.
    boolean isDirectRefresh = ctx.getTreePath().isObject(categories);
    TreePath indexObjectTreePath =
        isDirectRefresh
            ? ctx.getTreePath()
            : TeradataFqnTreePathUtil.appendTeradataTreePath(ctx.getTreePath(), indexObject);
    // The FQN can carry an extra object; when present it is treated as the object's real FQN.
    // Columns are read from the real FQN, and the displayed text compares it against the node's
    // own FQN. For example, a node listed under database A whose extra object is B.ji1 shows
    // "B.ji1" and can navigate. With no extra object, the real FQN is the node's own FQN, the text
    // is just "ji1", and navigation is off.
    DbObjectFqn realIndexObjectFqn =
        (DbObjectFqn) indexObject.getFqn().getExtraObject().orElse(indexObject.getFqn());
    DbObjectNode node =
        DbObjectNode.builder()
            .dbObject(indexObject)
            .text(crossDatabaseNodeText(indexObject.getFqn(), realIndexObjectFqn))
            .lazy(isDirectRefresh ? LazyStatus.LOADED : LazyStatus.LAZY)
            .refreshable(RefreshableStatus.REFRESHABLE)
            .canNavigate(indexObject.getFqn().getExtraObject().isPresent())
            .extraTagKeys(indexObjectTagKeys(indexObject))
            .treePath(indexObjectTreePath)
            .build();

    if (isDirectRefresh) {
      node.add(
          columns(
              indexObject.getCategory(),
              ctx.getReader().readObjectColumns(realIndexObjectFqn),
              TeradataColumnTagKeyProvider.SIMPLE_COLUMN_TAG_KEY_PROVIDER,
              indexObjectTreePath));
      // The base-tables group lists every base table from the properties, each with all of its
      // columns, not just columns of one table.
      node.add(baseTables(indexObject.getCategory(), properties.getBaseTables(), indexObjectTreePath));
      node.add(indexObjectCharacteristics(indexObject, properties));
    }
    return node;
  }

  /**
   * Only objects whose category is JOIN_INDEXES or HASH_INDEXES get the DROPPABLE action tag. Any
   * other category, such as the system index categories, gets an empty list.
   */
  private static List<Object> indexObjectTagKeys(TeradataDbObjectInDatabase indexObject) {
    return indexObject
            .getCategory()
            .is(TeradataEntityCategories.JOIN_INDEXES, TeradataEntityCategories.HASH_INDEXES)
        ? List.of(NodeActionGroup.DROPPABLE)
        : List.of();
  }

  /**
   * Builds an index object as a child of a table. Unlike indexObjectNode, it sets no lazy or
   * refresh status and is always navigable. Its children are only the columns of the given base
   * table that the index uses, tagged with the table's provider, so they carry the same tags as in
   * the table's columns group.
   */
  private NodeBuilder indexObjectOverBaseTableNode(
      TeradataDbObjectInDatabase indexObject,
      DbObjectFqn baseTableFqn,
      TeradataColumnTagKeyProvider columnTagKeyProvider,
      TreePath tableTreePath) {
    TreePath indexObjectTreePath =
        TeradataFqnTreePathUtil.appendTeradataTreePath(tableTreePath, indexObject);
    DbObjectFqn realIndexObjectFqn =
        (DbObjectFqn) indexObject.getFqn().getExtraObject().orElse(indexObject.getFqn());
    DbObjectNode node =
        DbObjectNode.builder()
            .dbObject(indexObject)
            .text(crossDatabaseNodeText(indexObject.getFqn(), realIndexObjectFqn))
            .canNavigate(true)
            .extraTagKeys(indexObjectTagKeys(indexObject))
            .treePath(indexObjectTreePath)
            .build();

    // Columns from every base-table entry that matches the table are concatenated. The list can
    // therefore hold a column more than once, and the position i is passed to the path builder
    // together with the column.
    final List<TeradataColumn> engagedColumns = engagedColumns(indexObject, baseTableFqn);
    for (int i = 0; i < engagedColumns.size(); i++) {
      TeradataColumn column = engagedColumns.get(i);
      node.add(
          DbObjectNode.withExtraTextAndCategoryTag(
              column,
              extraTextGenerator.getColumnExtraText(column),
              columnTag(column, columnTagKeyProvider),
              TeradataFqnTreePathUtil.appendTeradataTreePath(indexObjectTreePath, column, i)));
    }

    return node;
  }

  /**
   * Collects the names of all base-table columns used by any of the index objects. The Set drops
   * duplicates, and an empty input gives an empty set.
   */
  static Set<DbObjectName> engagedColumnNames(
      List<TeradataDbObjectInDatabase> indexObjectsOverBaseTable, DbObjectFqn baseTableFqn) {
    return indexObjectsOverBaseTable.stream()
        .flatMap(indexObject -> engagedColumns(indexObject, baseTableFqn).stream())
        .map(column -> column.getFqn().getObjectNameOrThrow())
        .collect(Collectors.toSet());
  }

  /**
   * Only join or hash indexes with non-null properties contribute columns; any other object, or
   * missing properties, yields an empty list.
   */
  private static List<TeradataColumn> engagedColumns(
      TeradataDbObjectInDatabase indexObject, DbObjectFqn baseTableFqn) {
    if (indexObject instanceof TeradataJoinIndex joinIndex && joinIndex.getProperties() != null) {
      return engagedColumns(joinIndex.getProperties().getBaseTables(), baseTableFqn);
    }
    if (indexObject instanceof TeradataHashIndex hashIndex && hashIndex.getProperties() != null) {
      return engagedColumns(hashIndex.getProperties().getBaseTables(), baseTableFqn);
    }
    return List.of();
  }

  /**
   * Keeps only the entries whose base table FQN equals the given one. For example, a join index
   * over t1 and t2 contributes only the t1 entry's columns when t1 is being built.
   */
  private static List<TeradataColumn> engagedColumns(
      List<TeradataIndexObjectBaseTable> baseTables, DbObjectFqn baseTableFqn) {
    return baseTables.stream()
        .filter(baseTable -> baseTable.getBaseTableFqn().equals(baseTableFqn))
        .flatMap(baseTable -> baseTable.getColumns().stream())
        .toList();
  }

  /**
   * Creates a TABLE_COLUMNS group under the parent category. Each column is given its text, its
   * tag from the provider, and a path appended to the parent's path without a position.
   */
  private NodeBuilder columns(
      EntityCategory parentCategory,
      List<TeradataColumn> columns,
      TeradataColumnTagKeyProvider columnTagKeyProvider,
      TreePath parentTreePath) {
    GroupNode columnsNode =
        GroupNode.withParentGroupWithCount(EntityCategory.TABLE_COLUMNS, parentCategory);
    for (TeradataColumn column : columns) {
      columnsNode.add(
          DbObjectNode.withExtraTextAndCategoryTag(
              column,
              extraTextGenerator.getColumnExtraText(column),
              columnTag(column, columnTagKeyProvider),
              TeradataFqnTreePathUtil.appendTeradataTreePath(parentTreePath, column)));
    }
    return columnsNode;
  }

  /**
   * Adds a "Type" row from the table kind, then a "Base table" row for error tables only, then the
   * rows shared by all objects in a database.
   */
  private static NodeBuilder tableCharacteristics(TeradataTable table) {
    TeradataTableProperties props = table.getProperties();
    GroupNode groupNode =
        GroupNode.withParentGroupWithoutCount(
                "Characteristics", table.getCategory())
            .add(KeyValueNode.kv("Type", toUi(props.getTableKind())));

    // The error table's parent object name, which is its database, is passed so a base table in
    // the same database is shown without a prefix.
    if (props instanceof TeradataErrorTableProperties errProps) {
      groupNode.add(
          KeyValueNode.kv(
              "Base table",
              baseTableToUi(errProps, table.getFqn().getParentObjectNameOrThrow())));
    }

    TeradataObjectInDatabaseViewBuilderHelper.addObjectInDatabaseCharacteristics(
        groupNode, table, props);

    return groupNode;
  }

  /**
   * Views show their definition text, followed by the shared object-in-database rows.
   */
  private static NodeBuilder viewCharacteristics(TeradataView view) {
    GroupNode groupNode =
        GroupNode.withParentGroupWithoutCount("Characteristics", view.getCategory())
            .add(KeyValueNode.kv("Definition", view.getProperties().getDefinition()));

    TeradataObjectInDatabaseViewBuilderHelper.addObjectInDatabaseCharacteristics(
        groupNode, view, view.getProperties());

    return groupNode;
  }

  /**
   * Join and hash indexes show the definition from their properties, followed by the shared rows.
   */
  private static NodeBuilder indexObjectCharacteristics(TeradataDbObjectInDatabase indexObject, TeradataIndexObjectProperties properties) {
    GroupNode groupNode =
            GroupNode.withParentGroupWithoutCount("Characteristics", indexObject.getCategory())
                    .add(KeyValueNode.kv("Definition", properties.getDefinition()));

    TeradataObjectInDatabaseViewBuilderHelper.addObjectInDatabaseCharacteristics(
            groupNode, indexObject, properties);

    return groupNode;
  }

  /**
   * Builds one node per base table, with a count, under the index object's category.
   */
  private NodeBuilder baseTables(
      EntityCategory parentCategory,
      List<TeradataIndexObjectBaseTable> baseTables,
      TreePath indexObjectTreePath) {
    return GroupNode.withParentGroupWithCount(
        TeradataEntityCategories.BASE_TABLES,
        parentCategory,
        baseTables.stream()
            .map(baseTable -> baseTable(baseTable, indexObjectTreePath))
            .toArray(NodeBuilder[]::new));
  }

  /**
   * Base-table nodes are built fully loaded and cannot be refreshed on their own. They are
   * navigable only when the entry's parent FQN differs from the base table FQN it points to.
   */
  private NodeBuilder baseTable(
      TeradataIndexObjectBaseTable baseTable, TreePath indexObjectTreePath) {
    TreePath baseTableTreePath =
        TeradataFqnTreePathUtil.appendTeradataTreePath(indexObjectTreePath, baseTable);
    DbObjectNode baseTableNode =
        DbObjectNode.builder()
            .dbObject(baseTable)
            .text(crossDatabaseNodeText(baseTable.getFqn(), baseTable.getBaseTableFqn()))
            .lazy(LazyStatus.LOADED)
            .refreshable(RefreshableStatus.NO_REFRESH)
            .canNavigate(
                !baseTable.getFqn().getParentFqnOrThrow().equals(baseTable.getBaseTableFqn()))
            .treePath(baseTableTreePath)
            .build();
    // These are all the columns the entry lists, tagged with the simple provider because no
    // constraint data is read for base tables.
    for (TeradataColumn column : baseTable.getColumns()) {
      baseTableNode.add(
          DbObjectNode.withExtraTextAndCategoryTag(
              column,
              extraTextGenerator.getColumnExtraText(column),
              columnTag(column, TeradataColumnTagKeyProvider.SIMPLE_COLUMN_TAG_KEY_PROVIDER),
              TeradataFqnTreePathUtil.appendTeradataTreePath(baseTableTreePath, column)));
    }
    return baseTableNode;
  }

  /**
   * The provider maps a column name to a key, and the tag manager returns an existing tag for that
   * key.
   */
  private Tag columnTag(
      TeradataColumn column, TeradataColumnTagKeyProvider columnTagKeyProvider) {
    return tagManager.getExistingTagForCategoryOrKey(
        columnTagKeyProvider.getColumnTagKey(column.getFqn().getObjectNameOrThrow()));
  }

  /**
   * An error table in DB1 whose base table is DB1.T gives "T"; if the base table is DB2.T, it
   * gives "DB2.T". The database names are compared with plain equals, without normalization.
   */
  private static String baseTableToUi(
      TeradataErrorTableProperties props, DbObjectName errorTableDatabase) {
    DbObjectName baseDb = props.getBaseTableDatabaseName();
    DbObjectName baseName = props.getBaseTableName();

    return baseDb.equals(errorTableDatabase)
        ? baseName.getName()
        : baseDb.getName() + "." + baseName.getName();
  }

  /**
   * Takes the database fragment of both FQNs. The fragment must exist and have an object name, or
   * the getter throws.
   */
  private static String crossDatabaseNodeText(DbObjectFqn  nodeFqn, DbObjectFqn target) {
    DbObjectName targetDatabase =
        target
            .getFragment(TeradataEntityCategories.TERADATA_DATABASE_CATEGORY_SET)
            .getObjectNameOrThrow();
    DbObjectName treeParentDatabase =
        nodeFqn
            .getFragment(TeradataEntityCategories.TERADATA_DATABASE_CATEGORY_SET)
            .getObjectNameOrThrow();
    DbObjectName targetName = target.getObjectNameOrThrow();

    // The databases are compared after Teradata identifier normalization. Names equal under it
    // give the bare target name, as in "ji1"; otherwise the target database is prefixed, as in
    // "B.ji1".
    return TeradataIdentifierUtil.normalizeTeradataIdentifierToCompare(targetDatabase)
            .equals(
                TeradataIdentifierUtil.normalizeTeradataIdentifierToCompare(treeParentDatabase))
        ? targetName.getName()
        : targetDatabase.getName() + "." + targetName.getName();
  }

  /**
   * Each table kind except REGULAR adds a tag key for its kind. The switch expression has no
   * default, so a new TeradataTableKind constant makes this and toUi fail to compile until it is
   * handled.
   */
  private static List<Object> getTableExtraTagKeys(TeradataTable table) {
    return switch (table.getProperties().getTableKind()) {
      case REGULAR -> List.of();
      case NO_PRIMARY_INDEX -> List.of("TableNoPrimaryIndexOrPartition");
      case QUEUE -> List.of("TableQueue");
      case ERROR -> List.of("TableError");
    };
  }


  /**
   * Gives the label for the "Type" row in the table's Characteristics group.
   */
  private static String toUi(TeradataTableKind kind) {
    return switch (kind) {
      case REGULAR -> "With primary index or partition";
      case NO_PRIMARY_INDEX -> "No primary index or partition";
      case QUEUE -> "Queue";
      case ERROR -> "Error log";
    };
  }
}
