/*
 * Declares the reads the Redshift plugin uses to load catalog metadata: server, databases,
 * schemas, sizes, external tables and partitions, tables, views and materialized views with their
 * columns and constraints, routines, shared objects, libraries, users, groups and data shares.
 * Many levels come as a pair: a count method, returning a number or a map keyed by category or
 * kind, and a method that reads the full list. Only readComponentsByFqn has a body, and it routes
 * the generic component request to readObjectColumns.
 */
package com.quabevel.pro.platform.redshift.infrastructure.redshift.reader;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.infrastructure.reader.Messages;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.ColumnUtil;
import com.quabevel.pro.platform.api.model.ComponentDbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.redshift.core.model.RedshiftDatabase;
import com.quabevel.pro.platform.redshift.core.model.RedshiftLibrary;
import com.quabevel.pro.platform.redshift.core.model.datashare.DbObjectNameWithCount;
import com.quabevel.pro.platform.redshift.core.model.datashare.RedshiftInboundDataShare;
import com.quabevel.pro.platform.redshift.core.model.datashare.RedshiftOutboundDataShare;
import com.quabevel.pro.platform.redshift.core.model.datashare.consumer.RedshiftDataShareConsumer;
import com.quabevel.pro.platform.redshift.core.model.datashare.consumer.RedshiftDataShareConsumerKind;
import com.quabevel.pro.platform.redshift.core.model.datashare.grant.RedshiftDataShareGrant;
import com.quabevel.pro.platform.redshift.core.model.datashare.grant.RedshiftGranteeKind;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.RedshiftColumn;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.external.RedshiftExternalTable;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.external.RedshiftExternalTablePartitionValue;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftMaterializedView;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftTable;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftView;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.constraint.constraint.RedshiftForeignKey;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.constraint.constraint.RedshiftTableConstraints;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.shared.RedshiftSharedTable;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.shared.RedshiftSharedView;
import com.quabevel.pro.platform.redshift.core.model.routine.regular.RedshiftAggregateFunction;
import com.quabevel.pro.platform.redshift.core.model.routine.regular.RedshiftScalarFunction;
import com.quabevel.pro.platform.redshift.core.model.routine.regular.RedshiftStoredProcedure;
import com.quabevel.pro.platform.redshift.core.model.routine.regular.RedshiftTableFunction;
import com.quabevel.pro.platform.redshift.core.model.routine.shared.RedshiftSharedScalarFunction;
import com.quabevel.pro.platform.redshift.core.model.schema.RedshiftSchema;
import com.quabevel.pro.platform.redshift.core.model.security.RedshiftUser;
import com.quabevel.pro.platform.redshift.core.model.security.RedshiftUserGroup;
import com.quabevel.pro.platform.redshift.core.model.server.RedshiftServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public interface RedshiftMetadataReader extends MetadataReader {

    /**
     * Only TABLE_COLUMNS is served, by copying the columns into a new list; the copy is needed
     * because a List<RedshiftColumn> is not a List<ComponentDbObject> in Java generics. Any other
     * category throws QuabevelRuntimeException with the unsupported-category message.
     */
    @Override
    default List<ComponentDbObject> readComponentsByFqn(DbObjectFqn parentFqn, EntityCategory componentCategory) {
        if (componentCategory == EntityCategory.TABLE_COLUMNS) {
            return new ArrayList<>(readObjectColumns(parentFqn));
        }

        throw new QuabevelRuntimeException(Messages.getUnsupportedComponentCategoryMessage(componentCategory));
    }

    RedshiftServer readServer();

    List<RedshiftDatabase> readDatabases();

    List<RedshiftSchema> readSchemas(DbObjectFqn databaseFqn);

    /**
     * Optional separates an absent result from an empty map or a zero size. The plural size
     * readers return one entry per object name at their level, and the singular ones return one
     * value for the given FQN.
     */
    Optional<Map<DbObjectName, Long>> readDatabaseSizes();

    Optional<Long> readDatabaseSize(DbObjectFqn databaseFqn);

    Optional<Map<DbObjectName, Long>> readSchemaSizes();

    Optional<Long> readSchemaSize(DbObjectFqn schemaFqn);

    Optional<Map<DbObjectName, Long>> readObjectSizes(DbObjectFqn schemaFqn);

    Optional<Long> readObjectSize(DbObjectFqn objectFqn);

    /**
     * External tables are read per database, while tables, views and materialized views below are
     * read per schema.
     */
    List<RedshiftExternalTable> readExternalTables(DbObjectFqn databaseFqn);

    Integer readExternalTablePartitionCount(DbObjectFqn objectFqn);

    List<RedshiftExternalTablePartitionValue> readExternalTablePartitions(DbObjectFqn objectFqn);

    /**
     * One call returns counts for several categories under the schema, keyed by EntityCategory;
     * the list readers then load each category separately.
     */
    Map<EntityCategory, Integer> readObjectWithColumnsCount(DbObjectFqn schemaFqn);

    List<RedshiftTable> readTablesForSchema(DbObjectFqn schemaFqn);

    List<RedshiftView> readViewsForSchema(DbObjectFqn schemaFqn);

    List<RedshiftMaterializedView> readMaterializedViewsForSchema(DbObjectFqn schemaFqn);

    List<RedshiftColumn> readObjectColumns(DbObjectFqn objectFqn);

    /**
     * Batch form of readObjectColumns: it takes many FQNs and returns their columns keyed by FQN.
     */
    Map<DbObjectFqn, List<RedshiftColumn>> readColumnsForObjectsWithColumns(List<DbObjectFqn> objectFqns);

    /**
     * The four constraint readers differ in taking one FQN or a list keyed by FQN, and in their
     * WithReferencedBy or WithoutReferencedBy variant; each takes a GetColumnNameForPosition
     * callback from the caller.
     */
    RedshiftTableConstraints readConstraintsForObjectWithColumnsWithReferencedBy(DbObjectFqn objectFqn, ColumnUtil.GetColumnNameForPosition getColumnNameForPosition);

    Map<DbObjectFqn, RedshiftTableConstraints> readConstraintsForObjectsWithColumnsWithoutReferencedBys(List<DbObjectFqn> objectFqns,
                                                                                                        ColumnUtil.GetColumnNameForPosition getColumnNameForPosition);

    Map<DbObjectFqn, RedshiftTableConstraints> readConstraintsForObjectsWithColumnsWithReferencedBys(List<DbObjectFqn> objectFqns,
                                                                                                      ColumnUtil.GetColumnNameForPosition getColumnNameForPosition);

    RedshiftTableConstraints readConstraintsForObjectWithColumnsWithoutReferencedBy(DbObjectFqn objectFqn, ColumnUtil.GetColumnNameForPosition getColumnNameForPosition);

    /**
     * Returns foreign keys alone, batched by table FQN, with the same column-name callback as the
     * constraint readers.
     */
    Map<DbObjectFqn, List<RedshiftForeignKey>> readForeignKeysForTables(List<DbObjectFqn> tableFqns, ColumnUtil.GetColumnNameForPosition getColumnNameForPosition);

    /**
     * Routine counts by category go with the four list readers below, one for each routine kind.
     */
    Map<EntityCategory, Integer> readRoutineCount(DbObjectFqn schemaFqn);

    List<RedshiftStoredProcedure> readStoredProceduresForSchema(DbObjectFqn schemaFqn);

    List<RedshiftScalarFunction> readScalarFunctionsForSchema(DbObjectFqn schemaFqn);

    List<RedshiftTableFunction> readTableFunctionsForSchema(DbObjectFqn schemaFqn);

    List<RedshiftAggregateFunction> readAggregateFunctionsForSchema(DbObjectFqn schemaFqn);

    /**
     * Shared schema objects have their own count and list methods, separate from the regular
     * table, view and function readers.
     */
    Map<EntityCategory, Integer> readSharedSchemaObjectCount(DbObjectFqn schemaFqn);

    List<RedshiftSharedTable> readSharedTables(DbObjectFqn schemaFqn);

    List<RedshiftSharedView> readSharedViews(DbObjectFqn schemaFqn);

    List<RedshiftSharedScalarFunction> readSharedScalarFunctions(DbObjectFqn schemaFqn);

    Integer readLibraryCount();

    List<RedshiftLibrary> readLibraries();

    Integer readUserCount();

    List<RedshiftUser> readUsers();

    Integer readUserGroupCount();

    List<RedshiftUserGroup> readUserGroups();

    /**
     * Data share counts come keyed by EntityCategory, and outbound and inbound shares are then
     * read by separate methods.
     */
    Map<EntityCategory, Integer> readDataShareCount();

    List<RedshiftOutboundDataShare> readOutboundShares();

    List<RedshiftInboundDataShare> readInboundShares();

    /**
     * Consumers are counted per RedshiftDataShareConsumerKind; account and cluster consumers are
     * listed by separate methods.
     */
    Map<RedshiftDataShareConsumerKind, Integer> readDataShareConsumerCount(DbObjectFqn dataShareFqn);

    List<RedshiftDataShareConsumer> readDataShareAccountConsumers(DbObjectFqn dataShareFqn);

    List<RedshiftDataShareConsumer> readDataShareClusterConsumers(DbObjectFqn dataShareFqn);

    /**
     * Grants are grouped twice, first by grantee kind and then by grantee name, with each name
     * mapped to its list of grants.
     */
    Map<RedshiftGranteeKind, Map<DbObjectName, List<RedshiftDataShareGrant>>> readDataShareGrants(DbObjectFqn dataShareFqn);

    Integer readDataShareSchemaCount(DbObjectFqn shareFqn);

    List<DbObjectName> readDataShareSchemas(DbObjectFqn shareFqn);

    /**
     * Counts schema objects in a share per category; readDataShareSchemaObjects lists one category
     * at a time, each entry paired with a count.
     */
    Map<EntityCategory, Integer> readDataShareSchemaObjectCount(DbObjectFqn shareFqn);

    List<DbObjectNameWithCount> readDataShareSchemaObjects(DbObjectFqn shareFqn, EntityCategory objectCategory);
}
