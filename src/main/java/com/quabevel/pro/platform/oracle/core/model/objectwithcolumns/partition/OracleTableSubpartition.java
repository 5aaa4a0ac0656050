/*
 * Models a table subpartition as a DbObject with a verified fully qualified name and its instance
 * properties. Both the constructor and the fqn factory check the name against the table partition
 * chain plus a TABLE_SUBPARTITIONS level. The parent categories come from OracleTablePartition, so
 * the two classes accept the same partitioned objects. Properties are not checked.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition;

import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.property.OracleTableSubpartitionInstanceProperties;

public class OracleTableSubpartition
    implements DbObject
{

    private final DbObjectFqn fqn;
    private final OracleTableSubpartitionInstanceProperties properties;

    public OracleTableSubpartition(final DbObjectFqn fqn, final OracleTableSubpartitionInstanceProperties properties)
    {
        this.fqn = verifySubpartitionFqn(fqn);
        this.properties = properties;
    }

    /**
     * Appends a TABLE_SUBPARTITIONS component to the partition's name and returns the verified
     * result.
     */
    public static DbObjectFqn fqn(final DbObjectFqn partitionFqn, final DbObjectName subpartitionName)
    {
        return verifySubpartitionFqn(
            partitionFqn.append(new FqnComponent(subpartitionName, OracleEntityCategories.TABLE_SUBPARTITIONS)));
    }

    /**
     * The partition level here expects EntityCategory.TABLE_PARTITIONS and the final level expects
     * OracleEntityCategories.TABLE_SUBPARTITIONS, matching how each is appended in the two fqn
     * factories.
     */
    private static DbObjectFqn verifySubpartitionFqn(final DbObjectFqn fqn)
    {
        return fqn.verify(
            OracleEntityCategories.ORACLE_DATABASE_CATEGORY_LIST,
            OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORY_LIST,
            OracleTablePartition.TABLE_PARTITION_PARENT_CATEGORY_LIST,
            EntityCategory.TABLE_PARTITIONS,
            OracleEntityCategories.TABLE_SUBPARTITIONS);
    }

    @Override
    public DbObjectFqn getFqn()
    {
        return fqn;
    }

    public OracleTableSubpartitionInstanceProperties getProperties()
    {
        return properties;
    }

}
