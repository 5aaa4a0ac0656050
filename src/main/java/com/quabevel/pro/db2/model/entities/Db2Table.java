/*
 * Mutable model of a Db2 table that starts unloaded, so its children are populated lazily. Storage
 * options (data, long and index tablespaces, table and row compression) are plain fields filled by
 * setters after construction. Partitions, ORGANIZE BY and DISTRIBUTE BY are read from the child
 * collection under their categories. DDL comes from a Db2TableDdlGenerator that receives the table
 * itself, so whatever state it reads should be set before generateDdl is called.
 */
package com.quabevel.pro.db2.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTableWithKeys;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.pro.db2.Db2EntityCategories;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithColumns;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithPartition;
import com.quabevel.pro.db2.model.enums.Db2RowCompression;
import com.quabevel.pro.db2.model.enums.Db2TableCompression;
import com.quabevel.pro.db2.sqlscript.Db2RenameSqlGenerator;
import com.quabevel.pro.db2.sqlscript.Db2TableDdlGenerator;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

/**
 * db2 Table implementation.
 */
public class Db2Table extends AbstractTableWithKeys implements Db2EntityWithColumns,
        Db2RenameSqlGenerator, DdlSqlGenerator, Db2EntityWithPartition {
    /**
     * The Db2 distribution, organization, partition, key, index, constraint and trigger categories
     * are merged with AbstractTable.CHILD_CATEGORIES. The resulting list is what the constructor
     * gives the base class as the categories this table may hold.
     */
    public static final List<EntityCategory> CHILD_CATEGORIES =
            ModelEntityUtils.combineSupportedCategories(AbstractTable.CHILD_CATEGORIES,
                    Db2EntityCategories.DISTRIBUTE_BY, Db2EntityCategories.ORGANIZE_BY,
                    EntityCategory.TABLE_PARTITIONS,
                    EntityCategory.PRIMARY_KEYS, EntityCategory.FOREIGN_KEYS,
                    EntityCategory.REFERENCED_BY, EntityCategory.UNIQUE_KEYS,
                    EntityCategory.INDEXES, EntityCategory.CHECK_CONSTRAINTS,
                    EntityCategory.TRIGGERS);
    private static final String DDL_TYPE = "TABLE";

    private DbObjectName tablespaceData;
    private DbObjectName tablespaceLong;
    private DbObjectName tablespaceIndex;
    private Db2TableCompression tableCompression;
    private Db2RowCompression rowCompression;

    /**
     * One instance per table that is never replaced: callers change its contents, and
     * getPartitionExpression always returns this same object.
     */
    private final Db2PartitionExpression partitionExpression = new Db2PartitionExpression();

    public Db2Table(EntityHeader header, Db2Schema schema) {
        super(header, schema, CHILD_CATEGORIES);
        loaded = false; // triggered call to populateChildren when children are needed
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }

    @Override
    public String getDdlType() {
        return DDL_TYPE;
    }

    @Override
    public String generateDdl() {
        return new Db2TableDdlGenerator(this).generate();
    }

    /**
     * Gives a table a prefix only when its parent is a Db2Schema flagged as a session schema, and
     * that prefix is the schema's name. A table in a regular schema, or under any parent that is
     * not a Db2Schema, gets null.
     */
    @Override
    public String getSqlPrefix() {
        if (getParent() instanceof Db2Schema) {
            Db2Schema dbkSchema = (Db2Schema) getParent();
            if (dbkSchema.isSession()) {
                return dbkSchema.getName();
            }
        }
        return null;
    }

    public List<Db2Partition> getPartitions() {
        // Partitions are the children under TABLE_PARTITIONS; the element type comes from the
        // declared return type.
        return getChildren().getEntities(EntityCategory.TABLE_PARTITIONS, true);
    }

    public Db2OrganizeBy getOrganizeBy() {
        // The child under ORGANIZE_BY is cast to Db2OrganizeBy, so a child of another type there
        // would raise ClassCastException.
        return (Db2OrganizeBy) getChildren().getExistingSingleEntityByCategory(Db2EntityCategories.ORGANIZE_BY);
    }

    public Db2DistributeBy getDistributeBy() {
        // Same lookup and cast as getOrganizeBy, for the DISTRIBUTE_BY child.
        return (Db2DistributeBy) getChildren().getExistingSingleEntityByCategory(Db2EntityCategories.DISTRIBUTE_BY);
    }

    public DbObjectName getTablespaceData() {
        return tablespaceData;
    }

    public DbObjectName getTablespaceLong() {
        return tablespaceLong;
    }

    public DbObjectName getTablespaceIndex() {
        return tablespaceIndex;
    }

    public Db2TableCompression getTableCompression() {
        return tableCompression;
    }

    public Db2RowCompression getRowCompression() {
        return rowCompression;
    }

    @Override
    public Db2PartitionExpression getPartitionExpression() {
        return partitionExpression;
    }

    public void setTablespaceData(final DbObjectName tablespaceData) {
        this.tablespaceData = tablespaceData;
    }

    public void setTablespaceLong(final DbObjectName tablespaceLong) {
        this.tablespaceLong = tablespaceLong;
    }

    public void setTablespaceIndex(final DbObjectName tablespaceIndex) {
        this.tablespaceIndex = tablespaceIndex;
    }

    public void setTableCompression(final Db2TableCompression tableCompression) {
        this.tableCompression = tableCompression;
    }

    public void setRowCompression(final Db2RowCompression rowCompression) {
        this.rowCompression = rowCompression;
    }
}
