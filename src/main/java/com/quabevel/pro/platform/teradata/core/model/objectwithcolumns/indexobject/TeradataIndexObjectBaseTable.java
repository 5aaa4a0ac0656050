/*
 * Presents the base table behind an index object as a queryable and modifiable object of its own.
 * Its fqn is the index object's fqn plus a base-table component, and that component carries the
 * real table fqn as its extra object; both the constructor and the static fqn builder check this
 * shape. Every SQL generator and capability check is forwarded to a TeradataTable built from the
 * carried table fqn, so results match those for the table itself.
 */
package com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.indexobject;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.api.model.sqlgenerator.Deletable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Insertable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Reviewable;
import com.quabevel.pro.platform.api.model.sqlgenerator.ReviewableDistinct;
import com.quabevel.pro.platform.api.model.sqlgenerator.ReviewableDuplicates;
import com.quabevel.pro.platform.api.model.sqlgenerator.Selectable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Updatable;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.ExecutableSqlScript;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind;
import com.quabevel.pro.platform.teradata.core.TeradataEntityCategories;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataColumn;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataTable;

import java.util.List;
import java.util.Map;

import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.BASE_TABLES;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.TERADATA_DATABASE_CATEGORY_SET;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.TERADATA_INDEX_OBJECT_CATEGORY_SET;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.TERADATA_TABLE_CATEGORIES;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.TERADATA_TABLE_CATEGORY_SET;

public class TeradataIndexObjectBaseTable implements DbObject, Selectable, Reviewable, ReviewableDistinct, ReviewableDuplicates, Insertable, Updatable, Deletable {
    private final DbObjectFqn fqn;
    private final List<TeradataColumn> columns;
    private final TeradataTable baseTable;

    /**
     * Verification runs first, so no instance is created with a path of the wrong shape.
     * List.copyOf makes an unmodifiable snapshot and throws on a null list or null elements.
     */
    public TeradataIndexObjectBaseTable(DbObjectFqn fqn, List<TeradataColumn> columns) {
        this.fqn = verifyBaseTableReferenceFqn(fqn);
        this.columns = List.copyOf(columns);
        // Must come after fqn is assigned, because getBaseTableFqn reads this.fqn; with the two
        // lines swapped it would hit a null field.
        this.baseTable = new TeradataTable(getBaseTableFqn(), null, null);
    }

    /**
     * Builds the fqn the constructor expects. It appends a component named baseTableName in the
     * BASE_TABLES category that carries baseTableFqn, then checks the whole path so that a bad
     * shape shows up here.
     */
    public static DbObjectFqn fqn(DbObjectFqn indexObjectFqn, DbObjectName baseTableName, DbObjectFqn baseTableFqn) {
        return verifyBaseTableReferenceFqn(indexObjectFqn.append(new FqnComponentWithExtraObject(baseTableName, TeradataEntityCategories.BASE_TABLES, baseTableFqn)));
    }

    public DbObjectFqn getBaseTableFqn() {
        // The cast holds because construction already cast this extra object to DbObjectFqn and
        // checked it as a database-then-table path.
        return (DbObjectFqn) fqn.getExtraObjectOrThrow();
    }

    /**
     * This and every generate and can method below pass their arguments unchanged to baseTable;
     * the columns field of this object takes no part in them.
     */
    @Override
    public ExecutableSqlScript generateSelect(List<DbObjectName> columns, MetadataReader metadataReader, SqlKind sqlKind) {
        return baseTable.generateSelect(columns, metadataReader, sqlKind);
    }

    @Override
    public ExecutableSqlScript generateSelectNRows(List<DbObjectName> columns, MetadataReader metadataReader) {
        return baseTable.generateSelectNRows(columns, metadataReader);
    }

    @Override
    public ExecutableSqlScript generateSelectDistinctNRows(List<DbObjectName> columns, MetadataReader metadataReader) {
        return baseTable.generateSelectDistinctNRows(columns, metadataReader);
    }

    @Override
    public ExecutableSqlScript generateSelectDuplicatedNRows(List<DbObjectName> columns, MetadataReader metadataReader) {
        return baseTable.generateSelectDuplicatedNRows(columns, metadataReader);
    }

    @Override
    public String generateInsert(List<DbObjectName> columns, MetadataReader metadataReader) {
        return baseTable.generateInsert(columns, metadataReader);
    }

    @Override
    public String generateUpdate(List<DbObjectName> columns, MetadataReader metadataReader) {
        return baseTable.generateUpdate(columns, metadataReader);
    }

    @Override
    public String generateDelete(MetadataReader metadataReader) {
        return baseTable.generateDelete(metadataReader);
    }

    @Override
    public boolean canInsert(MetadataReader metadataReader) {
        return baseTable.canInsert(metadataReader);
    }

    @Override
    public boolean canUpdate(MetadataReader metadataReader) {
        return baseTable.canUpdate(metadataReader);
    }

    @Override
    public boolean canDelete(MetadataReader metadataReader) {
        return baseTable.canDelete(metadataReader);
    }

    @Override
    public Map<String, Object> getOverrides(MetadataReader metadataReader) {
        return baseTable.getOverrides(metadataReader);
    }

    /**
     * Accepts two shapes. The first is database, table, index object, base table, used when the
     * index object sits under a table. The second is database, index object, base table. It also
     * checks that the carried base-table fqn is a database-then-table path.
     */
    private static DbObjectFqn verifyBaseTableReferenceFqn(DbObjectFqn fqn) {
        var indexObjectFqn = fqn.getParentFqnOrThrow();

        // The shape is chosen by the category of the index object's parent. For a path
        // db/tbl/idx/base the parent of idx is tbl, a table category, so four levels are expected;
        // for db/idx/base the parent is the database, so three are expected.
        var result = indexObjectFqn.getParentFqnOrThrow().getCategoryOrThrow().is(TERADATA_TABLE_CATEGORIES)
                ? fqn.verify(
                        TERADATA_DATABASE_CATEGORY_SET,
                        TERADATA_TABLE_CATEGORY_SET,
                        TERADATA_INDEX_OBJECT_CATEGORY_SET,
                        BASE_TABLES)
                : fqn.verify(
                        TERADATA_DATABASE_CATEGORY_SET,
                        TERADATA_INDEX_OBJECT_CATEGORY_SET,
                        BASE_TABLES);

        // The return value is unused; the call is kept for the check it applies to the carried
        // base-table fqn.
        verifyBaseTableFqn((DbObjectFqn) fqn.getExtraObjectOrThrow());

        return result;
    }

    private static DbObjectFqn verifyBaseTableFqn(DbObjectFqn fqn) {
        return fqn.verify(TERADATA_DATABASE_CATEGORY_SET, TERADATA_TABLE_CATEGORY_SET);
    }

    @Override
    public DbObjectFqn getFqn() {
        return fqn;
    }

    /**
     * Returns the unmodifiable copy made in the constructor.
     */
    public List<TeradataColumn> getColumns() {
        return columns;
    }
}
