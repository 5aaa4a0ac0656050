/*
 * Models an index partition as a DbObject that pairs a verified fully qualified name with its
 * instance properties. The constructor and the static fqn factory both route the name through
 * verifyIndexPartitionFqn. The stored fqn is therefore whatever verify returned for the database,
 * schema, index parent, index and index partition category chain. Properties are stored as given,
 * without checks.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition;

import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.index.OracleIndex;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.property.OracleIndexPartitionInstanceProperties;

public class OracleIndexPartition
    implements DbObject
{

    private final DbObjectFqn fqn;
    private final OracleIndexPartitionInstanceProperties properties;

    public OracleIndexPartition(final DbObjectFqn fqn, final OracleIndexPartitionInstanceProperties properties)
    {
        this.fqn = verifyIndexPartitionFqn(fqn);
        this.properties = properties;
    }

    /**
     * Appends one component tagged INDEX_PARTITIONS to the given fqn and runs the result through
     * the constructor's check, returning verify's result rather than the bare appended name.
     */
    public static DbObjectFqn fqn(final DbObjectFqn tableFqn, final DbObjectName partitionName)
    {
        return verifyIndexPartitionFqn(
            tableFqn.append(new FqnComponent(partitionName, OracleEntityCategories.INDEX_PARTITIONS)));
    }

    /**
     * Lists the expected category at each level, from the database down to the index partition;
     * changing an entry changes which names both the constructor and the factory accept.
     */
    private static DbObjectFqn verifyIndexPartitionFqn(final DbObjectFqn fqn)
    {
        return fqn.verify(
            OracleEntityCategories.ORACLE_DATABASE_CATEGORY_LIST,
            OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORY_LIST,
            OracleIndex.INDEX_PARENT_CATEGORY_LIST,
            EntityCategory.INDEXES,
            OracleEntityCategories.INDEX_PARTITIONS);
    }

    @Override
    public DbObjectFqn getFqn()
    {
        return fqn;
    }

    public OracleIndexPartitionInstanceProperties getProperties()
    {
        return properties;
    }

}
