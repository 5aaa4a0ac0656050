/*
 * Models an index subpartition as a DbObject holding a verified fully qualified name and its
 * instance properties. Names from the constructor and from the static fqn factory pass the same
 * verifySubpartitionFqn check, one level deeper than an index partition. The parent level reuses
 * OracleIndex.INDEX_PARENT_CATEGORY_LIST, so edits there change what this class accepts.
 * Properties are kept as passed in.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition;

import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.index.OracleIndex;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.property.OracleIndexSubpartitionInstanceProperties;

public class OracleIndexSubpartition
    implements DbObject
{

    private final DbObjectFqn fqn;
    private final OracleIndexSubpartitionInstanceProperties properties;

    public OracleIndexSubpartition(final DbObjectFqn fqn, final OracleIndexSubpartitionInstanceProperties properties)
    {
        this.fqn = verifySubpartitionFqn(fqn);
        this.properties = properties;
    }

    /**
     * Adds a component tagged INDEX_SUBPARTITIONS under the given partition name, then verifies
     * the full chain and returns the verified result.
     */
    public static DbObjectFqn fqn(final DbObjectFqn partitionFqn, final DbObjectName subpartitionName)
    {
        return verifySubpartitionFqn(
            partitionFqn.append(new FqnComponent(subpartitionName, OracleEntityCategories.INDEX_SUBPARTITIONS)));
    }

    /**
     * The category chain repeats the index partition chain and adds INDEX_SUBPARTITIONS as the
     * last level, keeping the two classes' hierarchies aligned.
     */
    private static DbObjectFqn verifySubpartitionFqn(final DbObjectFqn fqn)
    {
        return fqn.verify(
            OracleEntityCategories.ORACLE_DATABASE_CATEGORY_LIST,
            OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORY_LIST,
            OracleIndex.INDEX_PARENT_CATEGORY_LIST,
            EntityCategory.INDEXES,
            OracleEntityCategories.INDEX_PARTITIONS,
            OracleEntityCategories.INDEX_SUBPARTITIONS);
    }

    @Override
    public DbObjectFqn getFqn()
    {
        return fqn;
    }

    public OracleIndexSubpartitionInstanceProperties getProperties()
    {
        return properties;
    }

}
