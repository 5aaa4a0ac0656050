package com.quabevel.pro.platform.iceberg.core.model;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.ComponentDbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.SqlIdentifierNormalizer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.iceberg.core.Messages;
import com.quabevel.pro.platform.iceberg.core.model.column.IcebergColumn;
import com.quabevel.pro.platform.iceberg.core.model.constraint.IcebergForeignKey;
import com.quabevel.pro.platform.iceberg.core.model.constraint.IcebergPrimaryKey;
import com.quabevel.pro.platform.iceberg.core.model.constraint.IcebergUniqueKey;
import com.quabevel.pro.platform.iceberg.core.model.fileformat.IcebergSnowflakeFileFormat;
import com.quabevel.pro.platform.iceberg.core.model.role.IcebergSnowflakeRole;
import com.quabevel.pro.platform.iceberg.core.model.routine.IcebergSnowflakeScalarFunction;
import com.quabevel.pro.platform.iceberg.core.model.routine.IcebergSnowflakeStoredProcedure;
import com.quabevel.pro.platform.iceberg.core.model.routine.IcebergSnowflakeSystemScalarFunction;
import com.quabevel.pro.platform.iceberg.core.model.routine.IcebergSnowflakeTableFunction;
import com.quabevel.pro.platform.iceberg.core.model.share.IcebergSnowflakeInboundShare;
import com.quabevel.pro.platform.iceberg.core.model.share.IcebergSnowflakeOutboundShare;
import com.quabevel.pro.platform.iceberg.core.model.stage.IcebergSnowflakeExternalStage;
import com.quabevel.pro.platform.iceberg.core.model.stage.IcebergSnowflakeInternalStage;
import com.quabevel.pro.platform.iceberg.core.model.storageintegration.IcebergSnowflakeStorageIntegration;
import com.quabevel.pro.platform.iceberg.core.model.task.IcebergSnowflakeTask;
import com.quabevel.pro.platform.iceberg.core.model.user.IcebergSnowflakeUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Interface for Snowflake Metadata Reader.
 */
public interface IcebergMetadataReader extends MetadataReader {
    @Override
    default List<ComponentDbObject> readComponentsByFqn(DbObjectFqn parentFqn, EntityCategory componentCategory) {
        // Columns are the only component category this reader serves; any other category throws.
        if (componentCategory == EntityCategory.TABLE_COLUMNS) {
            // Copied into a new list to widen the element type from IcebergColumn to
            // ComponentDbObject.
            return new ArrayList<>(readColumnsForTable(parentFqn));
        }

        // The message names the category that was asked for, which helps trace callers that
        // request components this reader does not serve.
        throw new QuabevelRuntimeException(Messages.getUnsupportedComponentCategoryMessage(componentCategory));
    }

    /**
     * Returns the server.
     *
     * @return server.
     */
    IcebergServer readServer();

    /**
     * Returns a list of all warehouses.
     *
     * @return list of Snowflake warehouses.
     */
    List<IcebergWarehouse> readWarehouses();

    /**
     * Returns a collection of databases.
     *
     * @return database collection.
     */
    List<IcebergDatabase> readDatabases();

    /**
     * Returns a collection of schemas for the specified database name.
     *
     * @param databaseFqn database FQN.
     * @return schemas collection.
     */
    List<IcebergSchema> readSchemasForDatabase(DbObjectFqn databaseFqn);

    /**
     * Returns a collection of tables collection for the specified database and schema name.
     *
     * @param schemaFqn schema FQN.
     * @return tables collection.
     */
    List<IcebergSnowflakeTable> readTablesForSchema(DbObjectFqn schemaFqn);

    /**
     * Returns a collection of columns for the specified table FQN.
     *
     * @param tableFqn the table FQN.
     * @return columns collection.
     */
    List<IcebergColumn> readColumnsForTable(DbObjectFqn tableFqn);

    /**
     * Returns a collection of iceberg tables collection for the specified database and schema name.
     *
     * @param schemaFqn schema FQN.
     * @return iceberg tables collection.
     */
    List<IcebergSnowflakeIcebergTable> readIcebergTablesForSchema(DbObjectFqn schemaFqn);

    /**
     * Returns a collection of external tables collection for the specified database and schema name.
     *
     * @param schemaFqn schema FQN.
     * @return external tables collection.
     */
    List<IcebergSnowflakeExternalTable> readExternalTablesForSchema(DbObjectFqn schemaFqn);

    /**
     * Returns a collection of views collection for the specified database and schema name.
     *
     * @param schemaFqn schema FQN.
     * @return views collection.
     */
    List<IcebergSnowflakeView> readViewsForSchema(DbObjectFqn schemaFqn);

    /**
     * Returns a collection of stored procedures collection for the specified database and schema name.
     *
     * @param schemaFqn schema FQN.
     * @return stored procedures collection.
     */
    List<IcebergSnowflakeStoredProcedure> readStoredProceduresForSchema(DbObjectFqn schemaFqn);

    /**
     * Returns a collection of scalar functions collection for the specified database and schema name.
     *
     * @param schemaFqn schema FQN.
     * @return scalar functions collection.
     */
    List<IcebergSnowflakeScalarFunction> readScalarFunctionsForSchema(DbObjectFqn schemaFqn);

    /**
     * Returns a collection of table functions collection for the specified database and schema name.
     *
     * @param schemaFqn schema FQN.
     * @return table functions collection.
     */
    List<IcebergSnowflakeTableFunction> readTableFunctionsForSchema(DbObjectFqn schemaFqn);

    /**
     * Returns the number of stage objects by category for the specified database and schema name.
     *
     * @param schemaFqn schema FQN.
     * @return stage counts by category.
     */
    Map<EntityCategory, Integer> readStageCountForSchema(DbObjectFqn schemaFqn);

    /**
     * Returns a collection of external stages collection for the specified database and schema name.
     *
     * @param schemaFqn schema FQN.
     * @return external stages collection.
     */
    List<IcebergSnowflakeExternalStage> readExternalStagesForSchema(DbObjectFqn schemaFqn);

    /**
     * Returns a collection of internal stages collection for the specified database and schema name.
     *
     * @param schemaFqn schema FQN.
     * @return internal stages collection.
     */
    List<IcebergSnowflakeInternalStage> readInternalStagesForSchema(DbObjectFqn schemaFqn);

    /**
     * Returns a collection of file formats collection for the specified database and schema name.
     *
     * @param schemaFqn schema FQN.
     * @return file formats collection.
     */
    List<IcebergSnowflakeFileFormat> readFileFormatsForSchema(DbObjectFqn schemaFqn);

    /**
     * Returns a collection of sequences collection for the specified database and schema name.
     *
     * @param schemaFqn schema FQN.
     * @return sequences collection.
     */
    List<IcebergSnowflakeSequence> readSequencesForSchema(DbObjectFqn schemaFqn);

    /**
     * Returns a collection of tasks collection for the specified database and schema name.
     *
     * @param schemaFqn schema FQN.
     * @return tasks collection.
     */
    List<IcebergSnowflakeTask> readTasksForSchema(DbObjectFqn schemaFqn);

    /**
     * Get objects categories with counter.
     *
     * @return by categories data shares.
     */
    Map<EntityCategory, Integer> readShareCount();

    /**
     * Returns a list of outbound shares.
     *
     * @return outbound shares objects collection.
     */
    List<IcebergSnowflakeOutboundShare> readOutboundShares();

    /**
     * Returns a list of inbound shares.
     *
     * @return inbound shares objects collection.
     */
    List<IcebergSnowflakeInboundShare> readInboundShares();

    /**
     * Returns a number of system functions.
     *
     * @return system functions count.
     */
    Integer readSystemScalarFunctionCount();

    /**
     * Returns a list of system functions.
     *
     * @return system functions collection.
     */
    List<IcebergSnowflakeSystemScalarFunction> readSystemScalarFunctions();

    /**
     * Returns a list of users.
     *
     * @return user collection.
     */
    List<IcebergSnowflakeUser> readUsers();

    /**
     * Returns a list of roles.
     *
     * @return role collection.
     */
    List<IcebergSnowflakeRole> readRoles();

    /**
     * Returns a list of storage integrations.
     *
     * @return storage integrations collection.
     */
    List<IcebergSnowflakeStorageIntegration> readStorageIntegrations();

    /**
     * Returns a primary key for the specified table FQN.
     *
     * @param tableFqn the table FQN.
     * @return primary key.
     */
    IcebergPrimaryKey readPrimaryKeyForTable(DbObjectFqn tableFqn);

    /**
     * Returns a collection of unique keys for the specified table FQN.
     *
     * @param tableFqn the table FQN.
     * @return unique key collection.
     */
    List<IcebergUniqueKey> readUniqueKeysForTable(DbObjectFqn tableFqn);

    /**
     * Returns a collection of foreign keys for the specified table FQN.
     *
     * @param tableFqn the table FQN.
     * @return foreign key collection.
     */
    List<IcebergForeignKey> readForeignKeysForTable(DbObjectFqn tableFqn);

    /**
     * Returns a collection of table/view columns(FQN, columns) FQN based on list of FQNs.
     *
     * @param dbObjectFqns the list of table/view FQNs.
     * @return map of table/view FQN vs columns collection.
     */
    Map<DbObjectFqn, List<IcebergColumn>> readColumnsForDbObjects(List<DbObjectFqn> dbObjectFqns);

    /**
     * Get the SqlIdentifierNormalizer.
     *
     * @return SqlIdentifierNormalizer.
     */
    @Override
    SqlIdentifierNormalizer getSqlIdentifierNormalizerOrThrow();
}
