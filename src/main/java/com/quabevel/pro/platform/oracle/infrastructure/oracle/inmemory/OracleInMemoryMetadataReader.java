/*
 * Answers Oracle metadata queries from memory instead of a live database, using the DbObjects
 * passed to the constructor plus side maps that the add and set methods fill for data that is not
 * stored as objects: server components, application and database statuses, schema properties and
 * subpartition templates. Most read methods select stored objects by entity category and FQN
 * through the inherited getObject, getObjects, getChild and getChildren helpers, then filter or
 * sort them. The currentContainer field is changed by the container-switching calls and limits the
 * schema counts to one container. Connection, abort and index-reset calls do nothing, and several
 * reads return fixed empty or null results.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.inmemory;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.DbObjectComparator;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.infrastructure.inmemory.AbstractInMemoryMetadataReader;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.datatype.OracleLengthSemantic;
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
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.OraclePrimaryKey;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.OracleTableConstraints;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.OracleWithCheck;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.OracleWithReadOnly;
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
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.NlsSessionParameters;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.OracleMetadataReader;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.database.OracleDatabaseReader;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.OracleMultitenantStructureReader;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.objectwithcolumns.ColumnReadingOptions;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.objectwithcolumns.ReadColumnsForObjectListMode;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class OracleInMemoryMetadataReader extends AbstractInMemoryMetadataReader implements OracleMetadataReader {
  /**
   * Name reported by getConnectedDatabaseName; the constructor sets it, and so does
   * setConnectedDatabaseName, which also moves currentContainer to it.
   */
  protected DbObjectName connectedDatabaseName;
  /**
   * Container whose schemas readSchemaCount counts, matched against the first FQN component of
   * each object. The constructor does not set it, so it gets a value only from
   * setConnectedDatabaseName or one of the provider methods below.
   */
  private DbObjectName currentContainer;
  /**
   * Fixed session parameters with BYTE length semantics; no setter changes them, so
   * getOrReadAndCacheNlsSessionParameters always returns this instance.
   */
  private NlsSessionParameters nlsSessionParameters = NlsSessionParameters.builder()
      .lengthSemantics(OracleLengthSemantic.BYTE).build();
  private List<OracleServerComponent> serverComponents = List.of();
  /**
   * Statuses keyed by application FQN; each add call replaces the whole list stored for that key.
   */
  private final Map<DbObjectFqn, List<OracleApplicationDatabaseStatus>> applicationDatabaseStatuses = new HashMap<>();
  /**
   * Statuses keyed by database FQN, with the same replace-on-add behaviour.
   */
  private final Map<DbObjectFqn, List<OracleDatabaseApplicationStatus>> databaseApplicationStatuses = new HashMap<>();
  private final Map<DbObjectFqn, OracleSchemaProperties> schemaProperties = new HashMap<>();
  private final Map<DbObjectFqn, List<OracleTableSubpartitionTemplate>> subpartitionTemplates = new HashMap<>();
  /**
   * Once set by forceMultitenant, makes readIsMultitenant report true even when no root container
   * object is stored.
   */
  private boolean forceMultitenant;

  public OracleInMemoryMetadataReader(DbObjectName connectedDatabaseName, DbObject... objects) {
    super(objects);

    this.connectedDatabaseName = connectedDatabaseName;
  }

  public void forceMultitenant() {
    forceMultitenant = true;
  }

  // Setters

  @Override
  public void setConnectedDatabaseName(DbObjectName connectedDatabaseName) {
    this.connectedDatabaseName = connectedDatabaseName;
    // Moving the container along with the name makes later schema counts refer to the newly
    // connected database.
    this.currentContainer = connectedDatabaseName;
  }

  @Override
  public AbortedSource getAbortedSource() {
    return null;
  }

  @Override
  public void closeConnection() {
    // do nothing
  }

  @Override
  public void setProviderForRootContainer() {
    // Switches the scope of container counts to the CDB root name defined by OracleDatabaseReader.
    currentContainer = OracleDatabaseReader.CDB_ROOT;
  }

  @Override
  public void setProviderForContainerIfNotConnectedByDefault(DbObjectName containerName) {
    // The "if not connected by default" condition is not checked here; the container is switched
    // unconditionally.
    currentContainer = containerName;
  }

  @Override
  public void resetProviderForContainer(DbObjectName containerName) {
    currentContainer = containerName;
  }

  @Override
  public Optional<DbObject> readByFqn(DbObjectFqn fqn) {
    // A PUBLIC FQN is answered with a freshly built schema without consulting the stored objects,
    // so a PUBLIC schema never has to be registered.
    if (fqn.isObject(OracleEntityCategories.PUBLIC)) {
      return Optional.of(new OracleSchema(fqn));
    } else {
      return super.readByFqn(fqn);
    }
  }

  @Override
  public boolean readIsMultitenant() {
    // True as soon as any ROOT_CONTAINER object is stored or forceMultitenant has been called.
    return contains(OracleEntityCategories.ROOT_CONTAINER) || forceMultitenant;
  }

  @Override
  public NlsSessionParameters getOrReadAndCacheNlsSessionParameters() {
    return nlsSessionParameters;
  }

  @Override
  public OracleServer readServer() {
    // Returns the first stored server, or null when the SERVERS entry holds no objects.
    return objectsByType.get(EntityCategory.SERVERS).stream()
        .map(OracleServer.class::cast)
        .findFirst()
        .orElse(null);
  }

  public void setServerComponents(OracleServerComponent... components) {
    // Replaces any earlier components; calling with no arguments stores an empty list.
    this.serverComponents = List.of(components);
  }

  @Override
  public List<OracleServerComponent> readServerComponents() {
    // Sorted by name on every read, so the order in which setServerComponents received them does
    // not matter.
    return serverComponents.stream()
        .sorted(Comparator.comparing(OracleServerComponent::name))
        .toList();
  }

  @Override
  public OracleMultitenantTopLevelStructure readMultitenantTopLevelStructureFromCdbRoot() {
    // All objects in the multitenant database categories are handed to
    // OracleMultitenantStructureReader, which builds the top-level structure.
    return OracleMultitenantStructureReader
        .toTopLevelStructure(getObjects(OracleEntityCategories.ORACLE_MULTITENANT_DATABASE_CATEGORIES));
  }

  @Override
  public List<OracleMultitenantNode> readDatabasesForSelection() {
    return List.of();
  }

  @Override
  public Optional<OracleMultitenantNode> readCurrentDatabase(DbObjectName name) {
    // Looks up the name only among the database categories, so a same-named object in another
    // category is not returned.
    return getObject(name, OracleEntityCategories.ORACLE_DATABASE_CATEGORIES);
  }

  @Override
  public List<OracleMultitenantNode> readApplicationRootContainers() {
    return getObjects(OracleEntityCategories.APPLICATION_ROOTS);
  }

  @Override
  public List<OracleMultitenantNode> readApplicationRootClones(DbObjectName applicationRootName) {
    // Keeps only clones of the given application root and orders them by creation time, oldest
    // first.
    return getObjects(OracleEntityCategories.APPLICATION_ROOT_CLONES).stream()
        .map(OracleMultitenantNode.class::cast)
        .filter(node -> node.getApplicationRootName().equals(applicationRootName))
        .sorted(Comparator.comparing(node -> node.getProperties().getCreationTime()))
        .toList();
  }

  @Override
  public Optional<OracleMultitenantNode> readApplicationRootClone(DbObjectName applicationRootName,
      DbObjectName applicationRootCloneName) {
    // A clone matches only when both its application root name and its own object name are equal
    // to the arguments; the first match is returned.
    return getObjects(OracleEntityCategories.APPLICATION_ROOT_CLONES).stream()
        .map(OracleMultitenantNode.class::cast)
        .filter(node -> node.getApplicationRootName().equals(applicationRootName)
            && node.getObjectName().equals(applicationRootCloneName))
        .findFirst();
  }

  @Override
  public Optional<OracleMultitenantNode> readApplicationRootContainer(DbObjectFqn fqn) {
    return getObject(fqn);
  }

  @Override
  public List<OracleMultitenantNode> readApplicationPluggableDatabases(DbObjectName applicationContainerName) {
    // Merges application pluggable and application proxy databases, keeps those whose application
    // root name equals the argument, and sorts them with the shared DbObjectComparator.
    return getObjects(OracleEntityCategories.APPLICATION_PLUGGABLE_DATABASES,
        OracleEntityCategories.APPLICATION_PROXY_DATABASES).stream()
        .map(OracleMultitenantNode.class::cast)
        .filter(node -> applicationContainerName.equals(node.getApplicationRootName()))
        .sorted(DbObjectComparator.DB_OBJECT_COMPARATOR)
        .toList();
  }

  @Override
  public List<OracleMultitenantNode> readPluggableDatabases() {
    return getObjects(OracleEntityCategories.PLUGGABLE_DATABASES, OracleEntityCategories.PROXY_DATABASES);
  }

  @Override
  public Optional<OracleMultitenantNode> readTopLevelDatabase(DbObjectFqn fqn) {
    return getObject(fqn);
  }

  @Override
  public Optional<OracleMultitenantNode> readApplicationDatabase(DbObjectFqn fqn) {
    // The FQN supplies the category and object name, and its extra object must carry the
    // application root's plain name. For example, an extra object of "APP_ROOT" matches a node
    // whose root name's getName() is "APP_ROOT". Each getter used on the FQN throws if its part is
    // absent.
    return getObjects(fqn.getCategoryOrThrow()).stream()
        .map(OracleMultitenantNode.class::cast)
        .filter(node -> node.getObjectName().equals(fqn.getObjectNameOrThrow())
            && node.getApplicationRootName().getName().equals(fqn.getExtraObjectOrThrow()))
        .findFirst();
  }

  @Override
  public List<OracleApplication> readApplications(DbObjectFqn applicationRootFqn) {
    return getChildren(applicationRootFqn, OracleEntityCategories.APPLICATIONS);
  }

  @Override
  public int readApplicationCount(DbObjectFqn applicationRootFqn) {
    // Counts by reading the full list, so the result always matches what readApplications returns.
    return readApplications(applicationRootFqn).size();
  }

  @Override
  public Optional<OracleApplication> readApplication(DbObjectFqn applcationFqn) {
    return getObject(applcationFqn);
  }

  @Override
  public List<OracleApplicationVersion> readApplicationVersions(DbObjectFqn applcationFqn) {
    // Ordered by compareVersions, below.
    return getChildren(applcationFqn, OracleEntityCategories.VERSIONS).stream()
        .map(OracleApplicationVersion.class::cast)
        .sorted(OracleInMemoryMetadataReader::compareVersions)
        .toList();
  }

  /**
   * Compares by begin time when both versions have one; otherwise it falls back to comparing
   * names.
   */
  private static int compareVersions(OracleApplicationVersion v1, OracleApplicationVersion v2) {
    if (v1.getProperties().getBeginTime() != null && v2.getProperties().getBeginTime() != null) {
      return v1.getProperties().getBeginTime().compareTo(v2.getProperties().getBeginTime());
    } else {
      return v1.getName().compareTo(v2.getName());
    }
  }

  @Override
  public Optional<OracleApplicationVersion> readApplicationVersion(DbObjectFqn applcationVersionFqn) {
    return getObject(applcationVersionFqn);
  }

  @Override
  public List<OracleApplicationPatch> readApplicationPatches(DbObjectFqn applcationFqn) {
    return getChildren(applcationFqn, OracleEntityCategories.APPLICATION_PATCHES).stream()
        .map(OracleApplicationPatch.class::cast)
        .sorted(OracleInMemoryMetadataReader::comparePatches)
        .toList();
  }

  private static int comparePatches(OracleApplicationPatch p1, OracleApplicationPatch p2) {
    // Patch names must parse as long values, or Long.parseLong throws NumberFormatException.
    // Numeric order puts patch "9" before "10", where string order would put "10" first.
    var patchNumber1 = Long.parseLong(p1.getName());
    var patchNumber2 = Long.parseLong(p2.getName());

    return Long.compare(patchNumber1, patchNumber2);
  }

  @Override
  public Optional<OracleApplicationPatch> readApplicationPatch(DbObjectFqn applcationPatchFqn) {
    return getObject(applcationPatchFqn);
  }

  public void addApplicationDatabaseStatuses(DbObjectFqn applicationFqn,
      OracleApplicationDatabaseStatus... statuses) {
    // Overwrites any statuses stored earlier for this application FQN; List.of rejects null
    // elements.
    applicationDatabaseStatuses.put(applicationFqn, List.of(statuses));
  }

  @Override
  public List<OracleApplicationDatabaseStatus> readApplicationDatabaseStatuses(DbObjectFqn applicationFqn) {
    // An unknown FQN yields an empty list. Entries are ordered by unquoted database name using
    // CommonStringUtils.compareCaseInsensitiveThenSensitive.
    return applicationDatabaseStatuses.getOrDefault(applicationFqn, List.of()).stream()
        .sorted((s1, s2) -> CommonStringUtils.compareCaseInsensitiveThenSensitive(
            s1.getDatabaseName().getUnquotedName(), s2.getDatabaseName().getUnquotedName()))
        .toList();
  }

  @Override
  public Optional<OracleApplicationDatabaseStatus> readApplicationDatabaseStatus(
      DbObjectFqn applicationFqn, DbObjectName databaseName) {
    // Returns the first stored status whose database name equals the argument, without sorting.
    return applicationDatabaseStatuses.getOrDefault(applicationFqn, List.of()).stream()
        .filter(status -> status.getDatabaseName().equals(databaseName))
        .findFirst();
  }

  public void addDatabaseApplicationStatuses(DbObjectFqn databaseFqn, OracleDatabaseApplicationStatus... statuses) {
    // Overwrites any statuses stored earlier for this database FQN.
    databaseApplicationStatuses.put(databaseFqn, List.of(statuses));
  }

  @Override
  public List<OracleDatabaseApplicationStatus> readDatabaseApplicationStatuses(DbObjectFqn databaseFqn) {
    // Ordered by unquoted application name, in the same way as the application-side statuses.
    return databaseApplicationStatuses.getOrDefault(databaseFqn, List.of()).stream()
        .sorted((s1, s2) -> CommonStringUtils.compareCaseInsensitiveThenSensitive(
            s1.getApplicationName().getUnquotedName(), s2.getApplicationName().getUnquotedName()))
        .toList();
  }

  @Override
  public Optional<OracleDatabaseApplicationStatus> readDatabaseApplicationStatus(
      DbObjectFqn databaseFqn, DbObjectName applicationName) {
    return databaseApplicationStatuses.getOrDefault(databaseFqn, List.of()).stream()
        .filter(status -> status.getApplicationName().equals(applicationName))
        .findFirst();
  }

  @Override
  public OracleDatabase readDatabase(DbObjectFqn databaseFqn, boolean isMultitenant) {
    // No database model is built here; every call returns null whatever the arguments.
    return null;
  }

  @Override
  public Map<EntityCategory, Integer> readSchemaCount() {
    // Both counts include only objects in currentContainer, so switching containers changes the
    // result.
    return Map.of(
        EntityCategory.SCHEMAS, getCurrentContainerCategoryCount(EntityCategory.SCHEMAS),
        EntityCategory.SYSTEM_SCHEMAS, getCurrentContainerCategoryCount(EntityCategory.SYSTEM_SCHEMAS));
  }

  @Override
  public List<OracleSchema> readSchemas(DbObjectFqn containerFqn, EntityCategory category) {
    // A null category asks for regular and system schemas together.
    return category == null
        ? getChildren(containerFqn, EntityCategory.SCHEMAS, EntityCategory.SYSTEM_SCHEMAS)
        : getChildren(containerFqn, category);
  }

  public void addSchemaProperties(DbObjectFqn schemaFqn, OracleSchemaProperties properties) {
    schemaProperties.put(schemaFqn, properties);
  }

  @Override
  public Optional<OracleSchemaProperties> readSchemaProperties(DbObjectFqn schemaFqn) {
    // Empty when no properties were added for this schema FQN.
    return Optional.ofNullable(schemaProperties.get(schemaFqn));
  }

  public void addSubpartitionTemplates(DbObjectFqn objectFqn, OracleTableSubpartitionTemplate... templates) {
    // Stored per object FQN and replaced on repeated calls; readTableSubpartitionTemplates reads
    // them back.
    subpartitionTemplates.put(objectFqn, List.of(templates));
  }

  @Override
  public void resetIndex(DbObjectName container, EntityCategory category) {
    // do nothing
  }

  @Override
  public Map<EntityCategory, Integer> readSchemaObjectCount(DbObjectFqn schemaFqn) {
    // PUBLIC is checked first because it needs its own category set. Any FQN that is neither
    // PUBLIC nor a system schema is counted with the regular schema categories.
    if (schemaFqn.isObject(OracleEntityCategories.PUBLIC)) {
      return getCount(schemaFqn, OracleEntityCategories.PUBLIC_OBJECT_CATEGORY_ARRAY);
    }

    if (schemaFqn.isObject(EntityCategory.SYSTEM_SCHEMAS)) {
      return getCount(schemaFqn, OracleEntityCategories.SYSTEM_SCHEMA_OBJECT_CATEGORY_ARRAY);
    }

    return getCount(schemaFqn, OracleEntityCategories.REGULAR_SCHEMA_OBJECT_CATEGORY_ARRAY);
  }

  @Override
  public List<OracleTable> readTablesForSchema(DbObjectFqn schemaFqn, OracleTableKind kind) {
    // getTableCategory chooses between regular and external and between user and system tables. It
    // throws for a schema FQN that is neither SCHEMAS nor SYSTEM_SCHEMAS, for example a PUBLIC
    // FQN.
    return getChildren(schemaFqn, getTableCategory(schemaFqn, kind));
  }

  @Override
  public List<OracleView> readViewsForSchema(DbObjectFqn schemaFqn) {
    // isSystemSchema decides between system and user views, and the methods below use the same
    // switch.
    return getChildren(schemaFqn, isSystemSchema(schemaFqn) ? EntityCategory.SYSTEM_VIEWS : EntityCategory.VIEWS);
  }

  @Override
  public List<OracleMaterializedView> readMaterializedViewsForSchema(DbObjectFqn schemaFqn) {
    return getChildren(schemaFqn,
        isSystemSchema(schemaFqn) ? EntityCategory.SYSTEM_MATERIALIZED_VIEWS : EntityCategory.MATERIALIZED_VIEWS);
  }

  @Override
  public List<OracleStoredProcedure> readStoredProceduresForSchema(DbObjectFqn schemaFqn) {
    return getChildren(schemaFqn,
        isSystemSchema(schemaFqn) ? EntityCategory.SYSTEM_STORED_PROCEDURES : EntityCategory.STORED_PROCEDURES);
  }

  @Override
  public List<OracleScalarFunction> readScalarFunctionsForSchema(DbObjectFqn schemaFqn) {
    return getChildren(schemaFqn,
        isSystemSchema(schemaFqn) ? EntityCategory.SYSTEM_SCALAR_FUNCTIONS : EntityCategory.SCALAR_FUNCTIONS);
  }

  @Override
  public List<OracleAggregateFunction> readAggregateFunctionsForSchema(DbObjectFqn schemaFqn) {
    return getChildren(schemaFqn,
        isSystemSchema(schemaFqn) ? EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS : EntityCategory.AGGREGATE_FUNCTIONS);
  }

  @Override
  public List<OracleTableFunction> readTableFunctionsForSchema(DbObjectFqn schemaFqn) {
    return getChildren(schemaFqn,
        isSystemSchema(schemaFqn) ? EntityCategory.SYSTEM_TABLE_FUNCTIONS : EntityCategory.TABLE_FUNCTIONS);
  }

  @Override
  public List<OracleOperator> readOperatorsForSchema(DbObjectFqn schemaFqn) {
    // Operators, packages, types and libraries are not taken from stored objects; these four
    // methods always return an empty list.
    return List.of();
  }

  @Override
  public List<OraclePackage> readPackagesForSchema(DbObjectFqn schemaFqn) {
    return List.of();
  }

  @Override
  public List<OracleType> readTypesForSchema(DbObjectFqn schemaFqn) {
    return List.of();
  }

  @Override
  public List<OracleLibrary> readLibrariesForSchema(DbObjectFqn schemaFqn) {
    return List.of();
  }

  @Override
  public List<OracleSequence> readSequencesForSchema(DbObjectFqn schemaFqn) {
    // Reads every sequence category under the schema at once.
    return getChildren(schemaFqn, EntityCategory.SEQUENCE_CATEGORIES);
  }

  @Override
  public List<OracleSynonym> readSynonymsForSchema(DbObjectFqn schemaFqn, EntityCategory category) {
    // The caller chooses the synonym category directly; it is not checked against the schema kind.
    return getChildren(schemaFqn, category);
  }

  @Override
  public List<OracleDatabaseLink> readDatabaseLinksForSchema(DbObjectFqn schemaFqn) {
    // The link category comes from the schema's own category through
    // OracleDatabaseLink.getDatabaseLinkCategory.
    return getChildren(schemaFqn, OracleDatabaseLink.getDatabaseLinkCategory(schemaFqn.getCategoryOrThrow()));
  }

  @Override
  public List<OracleColumn> readObjectColumns(DbObjectFqn objectFqn, ColumnReadingOptions options) {
    // Ignores options. It scans every stored TABLE_COLUMNS object, keeps those whose FQN starts
    // with the object's FQN, and orders them by column position. An absent column entry gives an
    // empty list.
    return objectsByType.getOrDefault(EntityCategory.TABLE_COLUMNS, List.of()).stream()
        .map(OracleColumn.class::cast)
        .filter(s -> s.getFqn().startsWith(objectFqn))
        .sorted(Comparator.comparingInt(OracleColumn::getPosition))
        .toList();
  }

  @Override
  public OracleTableConstraints readTableConstraints(DbObjectFqn objectFqn) {
    // Assembles all constraint kinds of the object. The single-valued ones (primary key, WITH
    // CHECK, WITH READ ONLY) become null when none is stored.
    return new OracleTableConstraints(
        getChild(objectFqn, EntityCategory.PRIMARY_KEYS)
            .map(OraclePrimaryKey.class::cast)
            .orElse(null),
        getChildren(objectFqn, EntityCategory.UNIQUE_KEYS),
        getChildren(objectFqn, EntityCategory.FOREIGN_KEYS),
        getChildren(objectFqn, EntityCategory.REFERENCED_BY),
        getChildren(objectFqn, EntityCategory.CHECK_CONSTRAINTS),
        getChild(objectFqn, OracleEntityCategories.WITH_CHECK)
            .map(OracleWithCheck.class::cast)
            .orElse(null),
        getChild(objectFqn, OracleEntityCategories.WITH_READ_ONLY)
            .map(OracleWithReadOnly.class::cast)
            .orElse(null));
  }

  @Override
  public OracleTableConstraints readViewConstraints(DbObjectFqn objectFqn) {
    // Views are stored with the same constraint categories, so the table lookup is reused.
    return readTableConstraints(objectFqn);
  }

  @Override
  public Map<DbObjectFqn, List<OracleForeignKey>> readForeignKeysForTables(List<DbObjectFqn> tables) {
    // Returns an empty map whatever tables are passed.
    return Map.of();
  }

  @Override
  public List<OracleTableSubpartitionTemplate> readTableSubpartitionTemplates(DbObjectFqn objectFqn) {
    // Ordered by template position. An object without added templates gives an empty list.
    return subpartitionTemplates.getOrDefault(objectFqn, List.of()).stream()
        .sorted(Comparator.comparing(OracleTableSubpartitionTemplate::getPosition))
        .toList();
  }

  @Override
  public int readTablePartitionCount(DbObjectFqn tableFqn) {
    return readTablePartitions(tableFqn).size();
  }

  @Override
  public List<OracleTablePartition> readTablePartitions(DbObjectFqn tableFqn) {
    // The explicit type argument is needed because the result is streamed at once, which leaves
    // Java no target type to infer the element type that the position comparator reads. Partitions
    // are ordered by partition position.
    return this.<OracleTablePartition>getChildren(tableFqn, EntityCategory.TABLE_PARTITIONS).stream()
        .sorted(Comparator.comparingInt(p -> p.getProperties().getPartitionPosition()))
        .toList();
  }

  @Override
  public List<OracleTableSubpartition> readTableSubpartitions(DbObjectFqn partitionFqn) {
    // Subpartitions are ordered by subpartition position; the type argument is needed for the same
    // reason as above.
    return this.<OracleTableSubpartition>getChildren(partitionFqn, OracleEntityCategories.TABLE_SUBPARTITIONS).stream()
        .sorted(Comparator.comparingInt(p -> p.getProperties().getSubpartitionPosition()))
        .toList();
  }

  @Override
  public List<OracleIndex> readIndexes(DbObjectFqn tableFqn) {
    return getChildren(tableFqn, EntityCategory.INDEXES);
  }

  @Override
  public Map<DbObjectFqn, Integer> readIndexPartitionCounts(DbObjectFqn tableFqn) {
    // Each index's partitions are grouped under their parent FQN, which is the index, and then
    // counted. Indexes with no partitions get no key at all. For example, index A with 3
    // partitions and index B with none give {A=3}.
    return readIndexes(tableFqn).stream()
        .flatMap(index -> readIndexPartitions(index.getFqn()).stream())
        .collect(Collectors.groupingBy(
            partition -> partition.getFqn().getParentFqnOrThrow(),
            Collectors.collectingAndThen(Collectors.toList(), List::size)));
  }

  @Override
  public List<OracleIndexPartition> readIndexPartitions(DbObjectFqn indexFqn) {
    return getChildren(indexFqn, OracleEntityCategories.INDEX_PARTITIONS);
  }

  @Override
  public List<OracleIndexSubpartition> readIndexSubpartitions(final DbObjectFqn partitionFqn) {
    return getChildren(partitionFqn, OracleEntityCategories.INDEX_SUBPARTITIONS);
  }

  @Override
  public Map<DbObjectFqn, List<OracleColumn>> readColumnsForObjectsWithColumns(List<DbObjectFqn> objectFqns, ReadColumnsForObjectListMode mode) {
    // Returns an empty map for any input and mode.
    return Map.of();
  }

  // ---------- Helper methods ----------

  protected int getCurrentContainerCategoryCount(EntityCategory category) {
    // Counts objects of the category whose first FQN component names the current container.
    return (int) getObjects(category).stream()
        .filter(this::inCurrentContainer)
        .count();
  }

  private boolean inCurrentContainer(DbObject object) {
    // Throws if an object's FQN has no first component.
    return object.getFqn().getFirstComponentOrThrow().getObjectName().equals(currentContainer);
  }

  private EntityCategory getTableCategory(DbObjectFqn schemaFqn, OracleTableKind kind) {
    if (isSystemSchema(schemaFqn)) {
      // Any kind other than REGULAR maps to the external category. For example, a system schema
      // with a non-REGULAR kind gives SYSTEM_EXTERNAL_TABLES.
      return kind == OracleTableKind.REGULAR ? EntityCategory.SYSTEM_TABLES : EntityCategory.SYSTEM_EXTERNAL_TABLES;
    } else {
      return kind == OracleTableKind.REGULAR ? EntityCategory.TABLES : EntityCategory.EXTERNAL_TABLES;
    }
  }

  private static boolean isSystemSchema(DbObjectFqn schemaFqn) {
    // Only SCHEMAS and SYSTEM_SCHEMAS are accepted. Any other category, PUBLIC included, ends in
    // the IllegalArgumentException below, so the per-schema reads that use this check cannot be
    // called for PUBLIC.
    if (schemaFqn.isObject(EntityCategory.SCHEMAS)) {
      return false;
    } else if (schemaFqn.isObject(EntityCategory.SYSTEM_SCHEMAS)) {
      return true;
    } else {
      throw new IllegalArgumentException("Schema FQN must have category SCHEMAS or SYSTEM_SCHEMAS, but was: "
          + schemaFqn.getCategoryOrThrow());
    }
  }

  @Override
  public DbObjectName getConnectedDatabaseName() {
    return connectedDatabaseName;
  }
}
