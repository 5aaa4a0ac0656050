/*
 * Declares the Oracle metadata-reading contract on top of the generic MetadataReader: connection
 * and container control, multitenant and application structure, schemas and their objects,
 * columns, constraints, partitions and indexes. Every member is abstract except
 * readComponentsByFqn, which maps the generic component lookup onto readObjectColumns. Objects are
 * addressed by DbObjectFqn or DbObjectName. Most single lookups return Optional, while readServer
 * and readDatabase return the object directly. Reads of many objects return List, and category
 * counts and batch reads return Map.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.ComponentDbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlIdentifierNormalizer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.oracle.core.model.database.OracleDatabase;
import com.quabevel.pro.platform.oracle.core.model.databaselink.OracleDatabaseLink;
import com.quabevel.pro.platform.oracle.core.model.library.OracleLibrary;
import com.quabevel.pro.platform.oracle.core.model.multitenant.OracleMultitenantNode;
import com.quabevel.pro.platform.oracle.core.model.multitenant.OracleMultitenantTopLevelStructure;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.OracleApplication;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.OracleApplicationDatabaseStatus;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.OracleApplicationPatch;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.OracleApplicationVersion;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.OracleDatabaseApplicationStatus;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.OracleMaterializedView;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.OracleTable;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.OracleView;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.column.OracleColumn;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.OracleForeignKey;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.OracleTableConstraints;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.index.OracleIndex;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.OracleIndexPartition;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.OracleIndexSubpartition;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.OracleTablePartition;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.OracleTableSubpartition;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.OracleTableSubpartitionTemplate;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.OracleTableKind;
import com.quabevel.pro.platform.oracle.core.model.operator.OracleOperator;
import com.quabevel.pro.platform.oracle.core.model.oraclepackage.OraclePackage;
import com.quabevel.pro.platform.oracle.core.model.routine.OracleAggregateFunction;
import com.quabevel.pro.platform.oracle.core.model.routine.OracleScalarFunction;
import com.quabevel.pro.platform.oracle.core.model.routine.OracleStoredProcedure;
import com.quabevel.pro.platform.oracle.core.model.routine.OracleTableFunction;
import com.quabevel.pro.platform.oracle.core.model.schema.OracleSchema;
import com.quabevel.pro.platform.oracle.core.model.schema.OracleSchemaProperties;
import com.quabevel.pro.platform.oracle.core.model.sequence.OracleSequence;
import com.quabevel.pro.platform.oracle.core.model.server.OracleServer;
import com.quabevel.pro.platform.oracle.core.model.server.OracleServerComponent;
import com.quabevel.pro.platform.oracle.core.model.synonym.OracleSynonym;
import com.quabevel.pro.platform.oracle.core.model.type.OracleType;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.objectwithcolumns.ColumnReadingOptions;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.objectwithcolumns.ReadColumnsForObjectListMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import static com.quabevel.pro.platform.api.infrastructure.reader.Messages.getUnsupportedComponentCategoryMessage;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_COLUMNS;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.objectwithcolumns.ColumnReadingOptions.READ_ALL_COLUMNS_WITHOUT_PARTITION_POSITIONS;

public interface OracleMetadataReader extends MetadataReader {
    /**
     * Exposes this reader's AbortedSource, the same type OracleMetadataReaderContext is built
     * with.
     */
    AbortedSource getAbortedSource();

    /**
     * The connected database name is a DbObjectName, the type Messages.appendDefaultContainerInfo
     * takes to name the container used when the field is left empty.
     */
    void setConnectedDatabaseName(DbObjectName connectedDatabaseName);

    DbObjectName getConnectedDatabaseName();

    void closeConnection();

    /**
     * The root variant takes no argument, while the conditional set and the reset both take the
     * container as a DbObjectName.
     */
    void setProviderForRootContainer();

    void setProviderForContainerIfNotConnectedByDefault(DbObjectName containerName);

    void resetProviderForContainer(DbObjectName containerName);

    /**
     * Only TABLE_COLUMNS is served here, by reading all columns without partition positions. Any
     * other category throws QuabevelRuntimeException with the shared unsupported-category message;
     * so does null, since the check uses ==.
     */
    @Override
    default List<ComponentDbObject> readComponentsByFqn(DbObjectFqn parentFqn, EntityCategory componentCategory) {
        if (componentCategory == TABLE_COLUMNS) {
            // Copying into a new ArrayList widens List<OracleColumn> to List<ComponentDbObject>,
            // which Java generics do not allow by direct return.
            return new ArrayList<>(readObjectColumns(parentFqn, READ_ALL_COLUMNS_WITHOUT_PARTITION_POSITIONS));
        }

        throw new QuabevelRuntimeException(getUnsupportedComponentCategoryMessage(componentCategory));
    }

    boolean readIsMultitenant();

    /**
     * Returns an NlsSessionParameters record, whose only component is the OracleLengthSemantic.
     */
    NlsSessionParameters getOrReadAndCacheNlsSessionParameters();

    /**
     * Server details come back as one OracleServer object, and its components as a separate list.
     */
    OracleServer readServer();

    List<OracleServerComponent> readServerComponents();

    OracleMultitenantTopLevelStructure readMultitenantTopLevelStructureFromCdbRoot();

    List<OracleMultitenantNode> readDatabasesForSelection();

    /**
     * The lookup is by DbObjectName, and absence is expressed as an empty Optional.
     */
    Optional<OracleMultitenantNode> readCurrentDatabase(DbObjectName databaseName);

    List<OracleMultitenantNode> readApplicationRootContainers();

    /**
     * Clones are listed per application root name; the single-clone lookup needs both the root
     * name and the clone name.
     */
    List<OracleMultitenantNode> readApplicationRootClones(DbObjectName applicationRootName);

    Optional<OracleMultitenantNode> readApplicationRootClone(DbObjectName applicationRootName, DbObjectName cloneName);

    /**
     * Unlike the name-based lookups above, this lookup and the top-level and application database
     * lookups below take a DbObjectFqn.
     */
    Optional<OracleMultitenantNode> readApplicationRootContainer(DbObjectFqn fqn);

    List<OracleMultitenantNode> readApplicationPluggableDatabases(DbObjectName applicationRootName);

    List<OracleMultitenantNode> readPluggableDatabases();

    Optional<OracleMultitenantNode> readTopLevelDatabase(DbObjectFqn fqn);

    Optional<OracleMultitenantNode> readApplicationDatabase(DbObjectFqn fqn);

    List<OracleApplication> readApplications(DbObjectFqn fqn);

    /**
     * Returns a plain int for the same DbObjectFqn that readApplications takes, so a count can be
     * had without building the list.
     */
    int readApplicationCount(DbObjectFqn fqn);

    Optional<OracleApplication> readApplication(DbObjectFqn fqn);

    List<OracleApplicationVersion> readApplicationVersions(DbObjectFqn fqn);

    Optional<OracleApplicationVersion> readApplicationVersion(DbObjectFqn fqn);

    List<OracleApplicationPatch> readApplicationPatches(DbObjectFqn fqn);

    Optional<OracleApplicationPatch> readApplicationPatch(DbObjectFqn fqn);

    List<OracleApplicationDatabaseStatus> readApplicationDatabaseStatuses(DbObjectFqn fqn);

    /**
     * Application status lookups need an application name beside the fqn, unlike the version and
     * patch lookups, which take the fqn alone.
     */
    Optional<OracleApplicationDatabaseStatus> readApplicationDatabaseStatus(
        DbObjectFqn fqn, DbObjectName applicationName);

    List<OracleDatabaseApplicationStatus> readDatabaseApplicationStatuses(DbObjectFqn fqn);

    Optional<OracleDatabaseApplicationStatus> readDatabaseApplicationStatus(
        DbObjectFqn fqn, DbObjectName applicationName);

    /**
     * includeDetails is a plain flag, and the result is returned directly rather than as an
     * Optional.
     */
    OracleDatabase readDatabase(DbObjectFqn fqn, boolean includeDetails);

    /**
     * Counts are keyed by EntityCategory; this version takes no fqn, unlike readSchemaObjectCount.
     */
    Map<EntityCategory, Integer> readSchemaCount();

    List<OracleSchema> readSchemas(DbObjectFqn fqn, EntityCategory category);

    Optional<OracleSchemaProperties> readSchemaProperties(DbObjectFqn fqn);

    /**
     * Takes a parent name and a category and returns nothing; it is the only void method besides
     * the connection and provider methods.
     */
    void resetIndex(DbObjectName parentName, EntityCategory category);

    Map<EntityCategory, Integer> readSchemaObjectCount(DbObjectFqn fqn);

    /**
     * Tables are filtered by OracleTableKind and synonyms by EntityCategory; the other per-schema
     * reads take the schema fqn alone.
     */
    List<OracleTable> readTablesForSchema(DbObjectFqn fqn, OracleTableKind kind);

    List<OracleView> readViewsForSchema(DbObjectFqn fqn);

    List<OracleMaterializedView> readMaterializedViewsForSchema(DbObjectFqn fqn);

    List<OracleStoredProcedure> readStoredProceduresForSchema(DbObjectFqn fqn);

    List<OracleScalarFunction> readScalarFunctionsForSchema(DbObjectFqn fqn);

    List<OracleAggregateFunction> readAggregateFunctionsForSchema(DbObjectFqn fqn);

    List<OracleTableFunction> readTableFunctionsForSchema(DbObjectFqn fqn);

    List<OracleOperator> readOperatorsForSchema(DbObjectFqn fqn);

    List<OraclePackage> readPackagesForSchema(DbObjectFqn fqn);

    List<OracleType> readTypesForSchema(DbObjectFqn fqn);

    List<OracleLibrary> readLibrariesForSchema(DbObjectFqn fqn);

    List<OracleSequence> readSequencesForSchema(DbObjectFqn fqn);

    List<OracleSynonym> readSynonymsForSchema(DbObjectFqn fqn, EntityCategory category);

    List<OracleDatabaseLink> readDatabaseLinksForSchema(DbObjectFqn fqn);

    /**
     * readComponentsByFqn calls this with READ_ALL_COLUMNS_WITHOUT_PARTITION_POSITIONS; callers
     * choose any other ColumnReadingOptions value.
     */
    List<OracleColumn> readObjectColumns(DbObjectFqn fqn, ColumnReadingOptions options);

    /**
     * Tables and views both yield OracleTableConstraints, returned directly, not as Optional.
     */
    OracleTableConstraints readTableConstraints(DbObjectFqn fqn);

    OracleTableConstraints readViewConstraints(DbObjectFqn fqn);

    /**
     * Batch read over many tables, with results keyed by each table's DbObjectFqn.
     */
    Map<DbObjectFqn, List<OracleForeignKey>> readForeignKeysForTables(List<DbObjectFqn> tableFqns);

    List<OracleTableSubpartitionTemplate> readTableSubpartitionTemplates(DbObjectFqn fqn);

    int readTablePartitionCount(DbObjectFqn fqn);

    List<OracleTablePartition> readTablePartitions(DbObjectFqn fqn);

    List<OracleTableSubpartition> readTableSubpartitions(DbObjectFqn fqn);

    List<OracleIndex> readIndexes(DbObjectFqn fqn);

    /**
     * Keyed by DbObjectFqn, rather than returned as a single int like readTablePartitionCount.
     */
    Map<DbObjectFqn, Integer> readIndexPartitionCounts(DbObjectFqn fqn);

    List<OracleIndexPartition> readIndexPartitions(DbObjectFqn fqn);

    List<OracleIndexSubpartition> readIndexSubpartitions(DbObjectFqn fqn);

    /**
     * Batch column read for many objects at once, keyed by object fqn;
     * ReadColumnsForObjectListMode is separate from the per-object ColumnReadingOptions.
     */
    Map<DbObjectFqn, List<OracleColumn>> readColumnsForObjectsWithColumns(
        List<DbObjectFqn> objectFqns, ReadColumnsForObjectListMode mode);

    /**
     * Redeclared without a body, so every implementation must supply it even if MetadataReader had
     * a default.
     */
    @Override
    SqlIdentifierNormalizer getSqlIdentifierNormalizerOrThrow();
}
