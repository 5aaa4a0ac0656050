/*
 * An in-memory Teradata metadata reader that answers lookups from the objects passed to the
 * constructor, using the inherited helpers getChildren, getObjects and getCount. It also keeps two
 * pieces of mutable state that tests or callers fill in: a constraints-and-indexes entry per
 * table, and the current database name. Reads scoped to a database choose the system or regular
 * child category from the database FQN's category. Join and hash index objects over a table are
 * found by scanning every stored index object for a base-table entry equal to that table, then
 * rebuilt under a table-level FQN.
 */
package com.quabevel.pro.platform.teradata.infrastructure.inmemory;

import com.quabevel.pro.platform.api.model.ComponentDbObject;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.infrastructure.inmemory.AbstractInMemoryMetadataReader;
import com.quabevel.pro.platform.teradata.core.TeradataEntityCategories;
import com.quabevel.pro.platform.teradata.core.model.TeradataDatabase;
import com.quabevel.pro.platform.teradata.core.model.TeradataDbObjectInDatabase;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataColumn;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataHashIndex;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataJoinIndex;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataTable;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataTableConstraintsAndIndexes;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataView;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.constraint.TeradataForeignKey;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.indexobject.TeradataIndexObjectBaseTable;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property.TeradataHashIndexProperties;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property.TeradataJoinIndexProperties;
import com.quabevel.pro.platform.teradata.infrastructure.reader.TeradataIndexObjectReader;
import com.quabevel.pro.platform.teradata.infrastructure.reader.TeradataMetadataReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class TeradataInMemoryMetadataReader extends AbstractInMemoryMetadataReader implements TeradataMetadataReader {
    /**
     * Keyed by table FQN. A second addConstraintsAndIndexes call for the same FQN replaces the
     * first, and tables with no entry read back as TeradataTableConstraintsAndIndexes.EMPTY.
     */
    private final Map<DbObjectFqn, TeradataTableConstraintsAndIndexes> constraintsAndIndexesByTable = new HashMap<>();
    /**
     * Stays null until setCurrentDatabase is called, so readCurrentDatabase returns an empty
     * Optional until then.
     */
    private DbObjectName currentDatabase;

    public TeradataInMemoryMetadataReader(DbObject... objects) {
        super(objects);
    }

    public void addConstraintsAndIndexes(DbObjectFqn tableFqn, TeradataTableConstraintsAndIndexes constraintsAndIndexes) {
        this.constraintsAndIndexesByTable.put(tableFqn, constraintsAndIndexes);
    }

    public void setCurrentDatabase(DbObjectName currentDatabase) {
        this.currentDatabase = currentDatabase;
    }

    @Override
    public Optional<DbObjectName> readCurrentDatabase() {
        return Optional.ofNullable(currentDatabase);
    }

    @Override
    public Optional<DbObject> readByFqn(DbObjectFqn fqn) {
        // Only FQNs whose category is one of the index-object categories take the re-parenting
        // path; every other category is a plain lookup.
        if (!fqn.getCategoryOrThrow().is(TeradataEntityCategories.TERADATA_INDEX_OBJECT_CATEGORIES)) {
            return super.readByFqn(fqn);
        }
        // Read the real object carried as the FQN's extra object (if any) and re-parent it under the requested FQN.
        DbObjectFqn realFqn = (DbObjectFqn) fqn.getExtraObject().orElse(fqn);
        // The re-parenting runs only when the lookup finds an object. The cast requires that
        // whatever is stored under an index-object FQN is a TeradataDbObjectInDatabase.
        return super.readByFqn(realFqn)
                .map(indexObject -> TeradataIndexObjectReader.reparentUnderBaseTable((TeradataDbObjectInDatabase) indexObject, fqn));
    }

    @Override
    public List<ComponentDbObject> readComponentsByFqn(DbObjectFqn fqn, EntityCategory componentCategory) {
        return getChildren(fqn, componentCategory);
    }

    @Override
    public List<TeradataDatabase> readDatabases() {
        return getObjects(TeradataEntityCategories.TERADATA_DATABASE_CATEGORIES);
    }

    @Override
    public List<TeradataTable> readTablesForDatabase(DbObjectFqn databaseFqn) {
        // For example, a database FQN whose category is SYSTEM_DATABASES reads SYSTEM_TABLES
        // children, and any other database reads TABLES. The view, join index and hash index
        // readers below make the same choice.
        var tableCategory = databaseFqn.getCategoryOrThrow().is(EntityCategory.SYSTEM_DATABASES) ? EntityCategory.SYSTEM_TABLES : EntityCategory.TABLES;
        return getChildren(databaseFqn, tableCategory);
    }

    @Override
    public List<TeradataView> readViewsForDatabase(DbObjectFqn databaseFqn) {
        var viewCategory = databaseFqn.getCategoryOrThrow().is(EntityCategory.SYSTEM_DATABASES) ? EntityCategory.SYSTEM_VIEWS : EntityCategory.VIEWS;
        return getChildren(databaseFqn, viewCategory);
    }

    @Override
    public List<TeradataJoinIndex> readJoinIndexesForDatabase(DbObjectFqn databaseFqn) {
        var joinIndexCategory = databaseFqn.getCategoryOrThrow().is(EntityCategory.SYSTEM_DATABASES) ? TeradataEntityCategories.SYSTEM_JOIN_INDEXES : TeradataEntityCategories.JOIN_INDEXES;
        return getChildren(databaseFqn, joinIndexCategory);
    }

    @Override
    public List<TeradataHashIndex> readHashIndexesForDatabase(DbObjectFqn databaseFqn) {
        var hashIndexCategory = databaseFqn.getCategoryOrThrow().is(EntityCategory.SYSTEM_DATABASES) ? TeradataEntityCategories.SYSTEM_HASH_INDEXES : TeradataEntityCategories.HASH_INDEXES;
        return getChildren(databaseFqn, hashIndexCategory);
    }

    @Override
    public List<TeradataDbObjectInDatabase> readIndexObjectsOverBaseTable(DbObjectFqn baseTableFqn) {
        var result = new ArrayList<TeradataDbObjectInDatabase>();
        // Each join index that lists baseTableFqn among its base tables becomes a new
        // TeradataJoinIndex. Its table-level FQN is built from the base table, the index name and
        // the name of the index's own database, and its properties keep only the base-table
        // entries for this table. For example, index J in database D over tables T1 and T2, read
        // for T1, yields J under T1 with database D and the single base table T1.
        for (var index : indexObjectsOverBaseTable(baseTableFqn, TeradataEntityCategories.TERADATA_JOIN_INDEX_CATEGORIES)) {
            result.add(new TeradataJoinIndex(
                    TeradataJoinIndex.tableLevelFqn(baseTableFqn,
                            index.getFqn().getObjectNameOrThrow(),
                            index.getFqn().getParentFqnOrThrow().getObjectNameOrThrow()),
                    null,
                    TeradataJoinIndexProperties.builder()
                            .baseTables(baseTablesForTable(index, baseTableFqn))
                            .build()));
        }
        // Hash indexes are built the same way and appended after all join indexes, so the result
        // lists join indexes first.
        for (var index : indexObjectsOverBaseTable(baseTableFqn, TeradataEntityCategories.TERADATA_HASH_INDEX_CATEGORIES)) {
            result.add(new TeradataHashIndex(
                    TeradataHashIndex.tableLevelFqn(baseTableFqn,
                            index.getFqn().getObjectNameOrThrow(),
                            index.getFqn().getParentFqnOrThrow().getObjectNameOrThrow()),
                    null,
                    TeradataHashIndexProperties.builder()
                            .baseTables(baseTablesForTable(index, baseTableFqn))
                            .build()));
        }
        return result;
    }

    private static List<TeradataIndexObjectBaseTable> baseTablesForTable(TeradataDbObjectInDatabase indexObject, DbObjectFqn baseTableFqn) {
        // Entries are compared by FQN equality, so an index that lists the same table twice keeps
        // both entries.
        return getBaseTables(indexObject).stream()
                .filter(baseTable -> baseTable.getBaseTableFqn().equals(baseTableFqn))
                .toList();
    }

    @Override
    public List<TeradataColumn> readObjectColumns(DbObjectFqn objectFqn) {
        return getChildren(objectFqn, EntityCategory.TABLE_COLUMNS);
    }

    @Override
    public Map<DbObjectFqn, List<TeradataColumn>> readColumnsForObjectsWithColumns(List<DbObjectFqn> objectFqns) {
        return getChildren(objectFqns, EntityCategory.TABLE_COLUMNS);
    }

    @Override
    public TeradataTableConstraintsAndIndexes readConstraintsAndIndexes(DbObjectFqn tableFqn) {
        // Never returns null; a table without a registered entry gets the shared EMPTY value.
        return constraintsAndIndexesByTable.getOrDefault(tableFqn, TeradataTableConstraintsAndIndexes.EMPTY);
    }

    @Override
    public Map<DbObjectFqn, List<TeradataForeignKey>> readForeignKeysForTables(List<DbObjectFqn> tableFqns) {
        var result = new HashMap<DbObjectFqn, List<TeradataForeignKey>>();
        for (var tableFqn : tableFqns) {
            var foreignKeys = readConstraintsAndIndexes(tableFqn).foreignKeys();
            // Tables with no foreign keys are left out of the map, so callers must treat a missing
            // key as "no foreign keys" rather than expect an empty list.
            if (!foreignKeys.isEmpty()) {
                result.put(tableFqn, foreignKeys);
            }
        }
        return result;
    }

    @Override
    public Map<EntityCategory, Integer> readObjectCountForDatabase(DbObjectFqn databaseFqn) {
        // System databases count the system child categories, and all other databases count the
        // regular ones, mirroring the per-category readers above.
        var childCategories = databaseFqn.getCategoryOrThrow().is(EntityCategory.SYSTEM_DATABASES)
                ? TeradataEntityCategories.TERADATA_SYSTEM_DATABASE_CHILD_CATEGORIES
                : TeradataEntityCategories.TERADATA_REGULAR_DATABASE_CHILD_CATEGORIES;
        return getCount(databaseFqn, childCategories);
    }

    private List<TeradataDbObjectInDatabase> indexObjectsOverBaseTable(DbObjectFqn baseTableFqn, EntityCategory[] indexObjectCategories) {
        // Scans every stored object of the given categories on each call, so the cost grows with
        // the total number of index objects, not with the number over this table.
        return this.<TeradataDbObjectInDatabase>getObjects(indexObjectCategories).stream()
                .filter(index -> getBaseTables(index).stream()
                        .anyMatch(baseTable -> baseTable.getBaseTableFqn().equals(baseTableFqn)))
                .toList();
    }

    private static List<TeradataIndexObjectBaseTable> getBaseTables(TeradataDbObjectInDatabase indexObject) {
        // Objects of other types, and join or hash indexes without properties, count as having no
        // base tables, so they never match any table.
        if (indexObject instanceof TeradataJoinIndex joinIndex && joinIndex.getProperties() != null) {
            return joinIndex.getProperties().getBaseTables();
        }
        if (indexObject instanceof TeradataHashIndex hashIndex && hashIndex.getProperties() != null) {
            return hashIndex.getProperties().getBaseTables();
        }
        return List.of();
    }

}
