/*
 * Models a table partition as a DbObject whose fully qualified name is verified against a
 * database, schema, partitioned-object and partition category chain. It also publishes the
 * accepted parent categories, which OracleTableSubpartition reuses for its own check. The
 * constructor and the static fqn factory share one verification method, and properties are stored
 * unchecked.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition;

import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.property.OracleTablePartitionInstanceProperties;

import java.util.List;

public class OracleTablePartition
    implements DbObject
{

    /**
     * Six categories are accepted for the level directly above a table partition: tables, external
     * tables and materialized views, each in a regular and a system form. OracleTableSubpartition
     * verifies against this same list.
     */
    public static final List<EntityCategory> TABLE_PARTITION_PARENT_CATEGORY_LIST =
        List.of(EntityCategory.TABLES, EntityCategory.SYSTEM_TABLES, EntityCategory.EXTERNAL_TABLES,
            EntityCategory.SYSTEM_EXTERNAL_TABLES, EntityCategory.MATERIALIZED_VIEWS,
            EntityCategory.SYSTEM_MATERIALIZED_VIEWS);
    /**
     * Holds the same six categories as an array, in list order, computed once from the list when
     * the class initializes.
     */
    public static final EntityCategory[] TABLE_PARTITION_PARENT_CATEGORIES =
        TABLE_PARTITION_PARENT_CATEGORY_LIST.toArray(EntityCategory[]::new);

    private final DbObjectFqn fqn;
    private final OracleTablePartitionInstanceProperties properties;

    public OracleTablePartition(final DbObjectFqn fqn, final OracleTablePartitionInstanceProperties properties)
    {
        this.fqn = verifyPartitionFqn(fqn);
        this.properties = properties;
    }

    /**
     * Appends a component with the shared EntityCategory.TABLE_PARTITIONS category, not an
     * Oracle-specific one as the subpartition level uses, then verifies the result.
     */
    public static DbObjectFqn fqn(final DbObjectFqn tableFqn, final DbObjectName partitionName)
    {
        return verifyPartitionFqn(
            tableFqn.append(new FqnComponent(partitionName, EntityCategory.TABLE_PARTITIONS)));
    }

    /**
     * The chain has four levels, fewer than the index variants, because a partition hangs directly
     * off one of the six parent categories.
     */
    private static DbObjectFqn verifyPartitionFqn(final DbObjectFqn fqn)
    {
        return fqn.verify(
            OracleEntityCategories.ORACLE_DATABASE_CATEGORY_LIST,
            OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORY_LIST,
            TABLE_PARTITION_PARENT_CATEGORY_LIST,
            EntityCategory.TABLE_PARTITIONS);
    }

    @Override
    public DbObjectFqn getFqn()
    {
        return fqn;
    }

    public OracleTablePartitionInstanceProperties getProperties()
    {
        return properties;
    }

}
