/*
 * Produces CREATE scripts for a list of Oracle object FQNs through DBMS_METADATA.GET_DDL, using
 * one data provider per database. readScripts groups the requested FQNs by database and prepares
 * the session's metadata transforms. Components such as columns or constraints are folded into
 * their parent object when that parent was also requested; otherwise each component stays a
 * separate DDL target. Index and materialized view constraint DDLs are read up front in batches
 * and appended to the matching object's script. Batched UNION ALL queries from getFqnQuery return
 * one DDL per target, tagged with its batch position, and the scripts are grouped by owner schema
 * and given database and schema overrides.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.ddl;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.api.dbtree.action.ExecutableScriptWithOverrides;
import com.quabevel.pro.platform.api.infrastructure.reader.DdlReader;
import com.quabevel.pro.platform.api.infrastructure.reader.Messages;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet.ProviderResultRow;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.ExecutableSqlScript;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.OraclePlatformInfo;
import com.quabevel.pro.platform.oracle.core.OraclePlatformInstance;
import com.quabevel.pro.platform.oracle.core.model.schema.OracleSchema;
import com.quabevel.pro.platform.oracle.core.sql.OracleScriptBuilder;
import com.quabevel.pro.platform.oracle.core.sql.customscript.OracleCustomMenuScriptGenerator;

import java.beans.ConstructorProperties;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.function.UnaryOperator;
import java.util.stream.Stream;

import static com.quabevel.pro.common.utils.ValueUtils.isFilled;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.AGGREGATE_FUNCTION_CATEGORIES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.ALL_TABLE_CATEGORIES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.CHECK_CONSTRAINTS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.EXTERNAL_TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.FOREIGN_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.INDEXES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.MATERIALIZED_VIEW_CATEGORIES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.OPERATOR_CATEGORIES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.PRIMARY_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.REFERENCED_BY;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCALAR_FUNCTION_CATEGORIES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCHEMAS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.STORED_PROCEDURE_CATEGORIES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_DATA_TYPES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_EXTERNAL_TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_FUNCTION_CATEGORIES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.UNIQUE_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.USER_DEFINED_DATA_TYPES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.VIEW_CATEGORIES;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.ALL_DATABASE_LINK_CATEGORIES;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.ALL_ORACLE_SYNONYM_CATEGORIES;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.ORACLE_ALL_SCHEMA_CATEGORIES;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.ORACLE_DATABASE_CATEGORIES;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.ORACLE_DATABASE_CATEGORY_LIST;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.PACKAGES;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.WITH_CHECK;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.WITH_READ_ONLY;
import static com.quabevel.pro.platform.oracle.core.identifier.OracleSqlQuoter.unquoteOracleIdentifierIfQuoted;
import static com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.index.OracleIndex.INDEX_PARENT_CATEGORIES;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.objectwithcolumns.OracleIndexReader.readTableIndexDdls;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.objectwithcolumns.constraint.OracleConstraintReader.readMaterializedViewConstraintDdl;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleFqnList.getOracleFqnListForObjects;
import static com.google.common.collect.Lists.partition;
import static java.util.stream.Collectors.groupingBy;
import static java.util.stream.Collectors.toList;
import static java.util.stream.Collectors.toMap;

/**
 * Keeps the requested FQNs twice: the list fixes iteration order and grouping, the set answers
 * whether a parent object was itself requested.
 */
public class OracleDdlReader implements DdlReader {

    /**
     * Upper bound on UNION ALL branches in one GET_DDL query and on objects passed per call when
     * reading index or materialized view constraint DDLs.
     */
    private static final int BATCH_SIZE_GET_DDL = 1_000;

    /**
     * Session-level DBMS_METADATA transforms, run once per provider before any batch so every
     * GET_DDL in that session sees them; SQLTERMINATOR adds terminators that enforceCleanSemicolon
     * later normalizes.
     */
    private static final String QUERY_SETUP_DDL_GENERATION =
            """
            BEGIN
              DBMS_METADATA.SET_TRANSFORM_PARAM (DBMS_METADATA.SESSION_TRANSFORM, 'CONSTRAINTS_AS_ALTER', TRUE);
              DBMS_METADATA.SET_TRANSFORM_PARAM (DBMS_METADATA.SESSION_TRANSFORM, 'SEGMENT_ATTRIBUTES', FALSE);
              DBMS_METADATA.SET_TRANSFORM_PARAM (DBMS_METADATA.SESSION_TRANSFORM, 'STORAGE', FALSE);
              DBMS_METADATA.SET_TRANSFORM_PARAM (DBMS_METADATA.SESSION_TRANSFORM, 'TABLESPACE', FALSE);
              DBMS_METADATA.SET_TRANSFORM_PARAM (DBMS_METADATA.SESSION_TRANSFORM, 'FORCE', FALSE);
              DBMS_METADATA.SET_TRANSFORM_PARAM (DBMS_METADATA.SESSION_TRANSFORM, 'SQLTERMINATOR', TRUE);
            END;""";

    /**
     * Operation label handed to getOracleFqnListForObjects by both batch readers below.
     */
    private static final String OPERATION_READING_INDEX_DDLS = "Reading index DDLs";

    private final List<DbObjectFqn> fqns;
    private final Set<DbObjectFqn> fqnSet;
    private final DbObjectName connectedDatabaseName;

    private final OraclePlatformInstance platformInstance;

    /**
     * Derives fqnSet from fqns, so duplicate FQNs collapse in the set while the list keeps them.
     */
    public OracleDdlReader(List<DbObjectFqn> fqns, DbObjectName connectedDatabaseName, OraclePlatformInstance platformInstance) {
        this.fqns = fqns;
        this.connectedDatabaseName = connectedDatabaseName;
        this.platformInstance = platformInstance;
        fqnSet = new HashSet<>(fqns);
    }

    /**
     * Takes the list and set separately; readScripts iterates fqns but tests membership only in
     * fqnSet, so callers must pass a set consistent with the list.
     */
    @ConstructorProperties({"fqns", "fqnSet", "connectedDatabaseName", "platformInstance"})
    public OracleDdlReader(final List<DbObjectFqn> fqns, final Set<DbObjectFqn> fqnSet,
            final DbObjectName connectedDatabaseName, final OraclePlatformInstance platformInstance) {
        this.fqns = fqns;
        this.fqnSet = fqnSet;
        this.connectedDatabaseName = connectedDatabaseName;
        this.platformInstance = platformInstance;
    }

    @Override
    public List<ExecutableScriptWithOverrides> readScripts() {
        // LinkedHashMap keeps databases in first-appearance order, so scripts come out in the
        // order the databases were first requested.
        return fqns.stream()
                .collect(groupingBy(fqn -> fqn.getObjectNameOrThrow(ORACLE_DATABASE_CATEGORIES), LinkedHashMap::new, toList()))
                .entrySet().stream()
                .flatMap(databaseFqns -> {
                    // The provider is closed when this lambda returns; the terminal collect below
                    // runs every DDL query inside the try, and only the lazy mapping to
                    // ExecutableScriptWithOverrides happens after the close, which no longer
                    // touches the provider.
                    try (DataProvider provider = createDataProvider(databaseFqns.getKey())) {
                        // Must precede the index, constraint and GET_DDL reads that use this
                        // provider so the transforms apply to its session.
                        provider.executeQuery(QUERY_SETUP_DDL_GENERATION, null);
                        final LinkedHashMap<DbObjectFqn, List<DbObjectFqn>> ddlFqns = new LinkedHashMap<>();

                        // Example: table T and its column C both requested map to key T, since T's
                        // parent is a schema and C's parent is T; T is in fqnSet, so one entry T
                        // -> [T, C] yields a single DDL. If only C was requested, the else branch
                        // makes entry C -> [C].
                        for (var entry : databaseFqns.getValue().stream().collect(groupingBy(OracleDdlReader::getCollectiveDdlFqn, LinkedHashMap::new, toList())).entrySet()) {
                            // Packages and data types are always read as a whole, even when the
                            // collective FQN was not requested itself.
                            if (fqnSet.contains(entry.getKey())
                                    || entry.getKey().isObject(PACKAGES, SYSTEM_DATA_TYPES, USER_DEFINED_DATA_TYPES)) {
                                ddlFqns.put(entry.getKey(), entry.getValue());
                            } else {
                                //parent was not requested itself: read DDL of each component separately
                                for (DbObjectFqn componentFqn : entry.getValue()) {
                                    // Each unrequested component becomes its own key; indexes are
                                    // moved under their own schema by getComponentFqn.
                                    ddlFqns.put(getComponentFqn(componentFqn), List.of(componentFqn));
                                }
                            }
                        }

                        //materialized view and index DDL should be appended to create table DDL
                        Map<DbObjectFqn, List<String>> mvConstrainDdls = readMvConstraintsDdls(ddlFqns.keySet(), provider);
                        // Both maps are keyed by ddlFqns keys and hold entries only for keys in
                        // the matching categories; they are looked up per script in
                        // toScriptWithSourceFqns.
                        Map<DbObjectFqn, List<String>> indexDdls = readIndexDdls(ddlFqns.keySet(), provider);

                        // Example: 2,500 DDL targets give batches of 1,000, 1,000 and 500 queries
                        // in order. Scripts are then regrouped by the owner schema of their first
                        // source FQN so each schema's group shares one override map.
                        return partition(ddlFqns.entrySet().stream().toList(), BATCH_SIZE_GET_DDL).stream()
                                .flatMap(batchFqns -> readScripts(batchFqns, provider, mvConstrainDdls, indexDdls))
                                .collect(groupingBy(script -> OracleCustomMenuScriptGenerator.getFqnWithOwner(script.sourceFqns.get(0)).getObjectNameOrThrow(ORACLE_ALL_SCHEMA_CATEGORIES), LinkedHashMap::new, toList()))
                                .entrySet().stream()
                                .flatMap(schemaScripts -> toExecutableScriptsWithOverrides(databaseFqns.getKey(), schemaScripts.getKey(), schemaScripts.getValue()))
                                ;
                    }
                })
                .toList();
    }

    /**
     * Returns an empty map without querying when no key belongs to an index parent category.
     */
    private static Map<DbObjectFqn, List<String>> readIndexDdls(Collection<DbObjectFqn> fqns, DataProvider provider) {
        List<DbObjectFqn> indexParentFqns = fqns.stream()
                .filter(fqn -> fqn.isObject(INDEX_PARENT_CATEGORIES))
                .toList();

        if (indexParentFqns.isEmpty()) {
            return Map.of();
        }

        // Groups by parent object name, then splits each group into batches of at most
        // BATCH_SIZE_GET_DDL; toMap merges all batch results and, by Collectors.toMap rules,
        // throws IllegalStateException if two batches return the same key.
        return indexParentFqns.stream().collect(groupingBy(DbObjectFqn::getParentObjectNameOrThrow)).values().stream()
                .flatMap(schemaFqns -> partition(schemaFqns, BATCH_SIZE_GET_DDL).stream()
                        .flatMap(batchFqns -> readTableIndexDdls(getOracleFqnListForObjects(batchFqns, OPERATION_READING_INDEX_DDLS), provider, null).entrySet().stream()))
                .collect(toMap(Map.Entry::getKey, Map.Entry::getValue));
    }

    /**
     * Same batching and merging as readIndexDdls, for keys in the materialized view categories;
     * empty input skips the query entirely.
     */
    private static Map<DbObjectFqn, List<String>> readMvConstraintsDdls(Collection<DbObjectFqn> fqns, DataProvider provider) {
        List<DbObjectFqn> indexParentFqns = fqns.stream()
                .filter(fqn -> fqn.isObject(MATERIALIZED_VIEW_CATEGORIES))
                .toList();

        if (indexParentFqns.isEmpty()) {
            return Map.of();
        }

        return indexParentFqns.stream().collect(groupingBy(DbObjectFqn::getParentObjectNameOrThrow)).values().stream()
                .flatMap(schemaFqns -> partition(schemaFqns, BATCH_SIZE_GET_DDL).stream()
                        .flatMap(batchFqns -> readMaterializedViewConstraintDdl(getOracleFqnListForObjects(batchFqns, OPERATION_READING_INDEX_DDLS), provider, null).entrySet().stream()))
                .collect(toMap(Map.Entry::getKey, Map.Entry::getValue));
    }

    /**
     * The override map is built once per database and schema and the same instance is attached to
     * every script of that group.
     */
    private Stream<ExecutableScriptWithOverrides> toExecutableScriptsWithOverrides(DbObjectName dbName, DbObjectName schema, List<ScriptWithSourceFqns> scripts) {
        final var overrides = getScriptOverrides(dbName, schema);
        return scripts.stream().map(script -> new ExecutableScriptWithOverrides(new ExecutableSqlScript(script.script, true), overrides, script.sourceFqns));
    }

    private Stream<ScriptWithSourceFqns> readScripts(List<Entry<DbObjectFqn, List<DbObjectFqn>>> batchFqns, DataProvider provider, Map<DbObjectFqn, List<String>> mvConstraintDdls, Map<DbObjectFqn, List<String>> indexDdls) {
        // Runs one UNION ALL query for the batch keys; values are escaped through the provider's
        // SQL processor before being written as literals.
        return provider.getSingleResultRows(getFqnQuery(batchFqns.stream().map(Entry::getKey).toList(), provider.getSqlProcessor()::escapeValue), null).stream()
                .map(row -> toScriptWithSourceFqns(row, batchFqns, mvConstraintDdls, indexDdls))
                ;
    }

    private ScriptWithSourceFqns toScriptWithSourceFqns(ProviderResultRow row, List<Entry<DbObjectFqn, List<DbObjectFqn>>> parents, Map<DbObjectFqn, List<String>> mvConstraintDdls, Map<DbObjectFqn, List<String>> indexDdls) {
        // IDX is the branch position written by getFqnQuery, read back as BigDecimal and used as
        // an index into the same batch list, so the row maps to its source FQNs regardless of row
        // order.
        final var sourceFqns = parents.get(((BigDecimal) row.getByName("IDX")).intValue()).getValue();
        // Only the first materialized view FQN among the sources is used as the lookup key; a
        // missing key yields null, which appendExtraDdls treats like an empty list.
        List<String> currentMvConstraintDdls = sourceFqns.stream()
                .filter(fqn -> fqn.isObject(MATERIALIZED_VIEW_CATEGORIES))
                .findFirst()
                .map(mvConstraintDdls::get).orElse(null);
        // Same first-match lookup for the index DDLs of a table-like source.
        List<String> currentIndexDdls = sourceFqns.stream()
                .filter(fqn -> fqn.isObject(INDEX_PARENT_CATEGORIES))
                .findFirst()
                .map(indexDdls::get).orElse(null);

        return new ScriptWithSourceFqns(
                appendExtraDdls(enforceCleanSemicolon((String) row.getByName("DDL")), currentMvConstraintDdls, currentIndexDdls),
                sourceFqns);
    }

    /**
     * Appends materialized view constraint DDLs first, then index DDLs, each on its own line and
     * each normalized to end in exactly one semicolon; with both lists null or empty the DDL is
     * returned unchanged.
     */
    private static String appendExtraDdls(String ddl, List<String> mvConstraintDdls, List<String> tableIndexDdls) {
        if (ValueUtils.isNullOrEmpty(mvConstraintDdls) && ValueUtils.isNullOrEmpty(tableIndexDdls)) {
            return ddl;
        }

        final StringBuilder sb = new StringBuilder(ddl);

        if (isFilled(mvConstraintDdls)) {
            for (String constraintDdl : mvConstraintDdls) {
                sb.append("\n").append(enforceCleanSemicolon(constraintDdl));
            }
        }

        if (isFilled(tableIndexDdls)) {
            for (String indexDdl : tableIndexDdls) {
                sb.append("\n").append(enforceCleanSemicolon(indexDdl));
            }
        }

        return sb.toString();

    }

    /**
     * Trims, strips one trailing slash, then one trailing semicolon, and adds a single semicolon.
     * Example: "END;\n/ " becomes "END;" after the slash, "END" after the semicolon, then "END;".
     * Only one of each is stripped, so "X;;" ends up as "X;;".
     */
    private static String enforceCleanSemicolon(String ddl) {
        String result = ddl.trim();
        if (result.endsWith("/")) {
            result = result.substring(0, result.length() -1 ).trim();
        }
        if (result.endsWith(";")) {
            result = result.substring(0, result.length() - 1).trim();
        }
        return result + ";";
    }


    /**
     * Pairs one DDL text with the FQNs it covers; sourceFqns is never empty here, since it comes
     * from a non-empty group or a one-element list, which readScripts relies on when it calls
     * get(0).
     */
    private record ScriptWithSourceFqns(String script, List<DbObjectFqn> sourceFqns) {}

    /**
     * Objects whose parent is a schema stand for themselves; REFERENCED_BY entries belong to the
     * object held as their extra object, and every other component belongs to its parent FQN.
     */
    private static DbObjectFqn getCollectiveDdlFqn(DbObjectFqn fqn) {
        if (fqn.getParentCategoryOrThrow().is(ORACLE_ALL_SCHEMA_CATEGORIES)) {
            return fqn;
        }

        if (fqn.isObject(EntityCategory.REFERENCED_BY)) {
            return fqn.getExtraObjectOrThrow();
        }
        return fqn.getParentFqnOrThrow();
    }

    /**
     * Builds a SELECT with one GET_DDL branch per target, aliases IDX and DDL only on the first
     * branch, and prefixes later branches with UNION ALL. Example for two targets: SELECT 0 AS
     * IDX, GET_DDL(...) AS DDL FROM DUAL, then UNION ALL SELECT 1, GET_DDL(...) FROM DUAL, then
     * ORDER BY 1.
     */
    private String getFqnQuery(List<DbObjectFqn> ddlFqns, UnaryOperator<String> escapeValue) {
        final OracleScriptBuilder sb = new OracleScriptBuilder(escapeValue);
        for (int i = 0; i < ddlFqns.size(); i++) {
            final var ddlFqn = ddlFqns.get(i);
            final var objectName = ddlFqn.getObjectNameOrThrow();
            // The owner comes from getFqnWithOwner, the same resolution readScripts uses to group
            // scripts by schema.
            final var schemaName = OracleCustomMenuScriptGenerator.getFqnWithOwner(ddlFqn).getObjectNameOrThrow(ORACLE_ALL_SCHEMA_CATEGORIES);

            // The callback passed to nwLine adds the comment expression only for table categories;
            // other categories get no extra expression.
            sb.append("SELECT", i == 0).nwLine("UNION ALL SELECT", i > 0)
                .append(" ").appendInt(i).as("IDX", i == 0).append(", DBMS_METADATA.GET_DDL(").literal(toDdlObjectType(ddlFqn.getCategoryOrThrow())).append(", ").literal(objectName).append(", ").literal(schemaName).appendChar(')')
                    .nwLine(sbc -> appendCommentDdlIfSupported(ddlFqn.getCategoryOrThrow(), objectName, schemaName, sbc))
                    .as("DDL", i == 0).appendChar(' ')

                    .append("FROM").append(' ')
                    .append("DUAL");
        }

        // ORDER BY 1 sorts by IDX so rows follow batch order; a single branch needs no ordering.
        if (ddlFqns.size() > 1) {
            sb.nwLine("ORDER BY").append(" 1");
        }

        return sb.toString();
    }

    /**
     * Points the root override at the target database and clears the schema override for this
     * provider.
     */
    private DataProvider createDataProvider(DbObjectName databaseName) {
        final HashMap<String, Object> overrides = new HashMap<>();
        overrides.put(OraclePlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), databaseName.getName());
        overrides.put(OraclePlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(), null);

        try {
            // Cached connections are used only when the target is the connected database; other
            // databases get empty creation options. A SQLException is rethrown unchecked.
            return platformInstance.createDataProvider(overrides, connectedDatabaseName.equals(databaseName)
                    ? DataProviderCreationOptions.USE_CACHED_CONNECTIONS
                    : DataProviderCreationOptions.EMPTY_PROVIDER_CREATION_OPTIONS);
        } catch (
                SQLException ex) {
            throw new QuabevelRuntimeException(ex);
        }
    }


    /**
     * Scripts run against their database, with the schema override set to the owner schema except
     * for PUBLIC_SCHEMA_NAME, which leaves it null.
     */
    private Map<String, Object> getScriptOverrides(DbObjectName databaseName, DbObjectName schemaName) {
        final HashMap<String, Object> overrides = new HashMap<>();
        overrides.put(OraclePlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), databaseName.getName());
        overrides.put(OraclePlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(), OracleSchema.PUBLIC_SCHEMA_NAME.equals(schemaName) ? null : schemaName.getName());
        return overrides;
    }

    /**
     * Maps a category to the object type string passed to GET_DDL, testing branches top to bottom;
     * foreign keys and REFERENCED_BY both map to REF_CONSTRAINT, and any other category throws.
     */
    private static String toDdlObjectType(EntityCategory category) {
        if (category.is(ALL_TABLE_CATEGORIES)) {
            return "TABLE";
        } else if (category.is(VIEW_CATEGORIES)) {
            return "VIEW";
        } else if (category.is(MATERIALIZED_VIEW_CATEGORIES)) {
            return "MATERIALIZED_VIEW";
        } else if (category.is(PRIMARY_KEYS, UNIQUE_KEYS, CHECK_CONSTRAINTS, WITH_CHECK, WITH_READ_ONLY)) {
            return "CONSTRAINT";
        } else if (category.is(FOREIGN_KEYS, REFERENCED_BY)) {
            return "REF_CONSTRAINT";
        } else if (category.is(STORED_PROCEDURE_CATEGORIES)) {
            return "PROCEDURE";
        } else if (category.is(SCALAR_FUNCTION_CATEGORIES) || category.is(AGGREGATE_FUNCTION_CATEGORIES) || category.is(TABLE_FUNCTION_CATEGORIES)) {
            return "FUNCTION";
        } else if (category.is(OPERATOR_CATEGORIES)) {
            return "OPERATOR";
        } else if (category.is(EntityCategory.LIBRARY_CATEGORIES)) {
            return "LIBRARY";
        } else if (category.is(EntityCategory.SEQUENCE_CATEGORIES)) {
            return "SEQUENCE";
        } else if (category.is(ALL_ORACLE_SYNONYM_CATEGORIES)) {
            return "SYNONYM";
        } else if (category.is(ALL_DATABASE_LINK_CATEGORIES)) {
            return "DB_LINK";
        } else if (category.is(OracleEntityCategories.PACKAGES)) {
            return "PACKAGE";
        } else if (category.is(SYSTEM_DATA_TYPES, USER_DEFINED_DATA_TYPES)) {
            return "TYPE";
        } else if (category.is(INDEXES)) {
            return "INDEX";
        } else {
            throw new QuabevelRuntimeException(Messages.getCategoryNotSupportedOnGeneratingDdlMessage(category));
        }
    }

    /**
     * Concatenates the table's comment DDL onto the GET_DDL result; the EXISTS test calls
     * GET_DEPENDENT_DDL only if the table or one of its columns has a non-null comment, and
     * otherwise the ELSE NULL adds nothing, since Oracle's || treats NULL as an empty string.
     */
    private static void appendCommentDdlIfSupported(EntityCategory category, DbObjectName objectName, DbObjectName schemaName, ScriptBuilder sb) {
        if (category.is(TABLES, SYSTEM_TABLES, EXTERNAL_TABLES, SYSTEM_EXTERNAL_TABLES)) {
            sb
                    .append("    || CASE WHEN EXISTS (")
                    .nwLine("        SELECT 1 FROM ALL_TAB_COMMENTS WHERE OWNER = ").literal(schemaName).append(" AND TABLE_NAME = ").literal(objectName).append(" AND COMMENTS IS NOT NULL")
                    .nwLine("        UNION ALL")
                    .nwLine("        SELECT 1 FROM ALL_COL_COMMENTS WHERE OWNER = ").literal(schemaName).append(" AND TABLE_NAME = ").literal(objectName).append(" AND COMMENTS IS NOT NULL")
                    .nwLine("    ) THEN DBMS_METADATA.GET_DEPENDENT_DDL('COMMENT', ").literal(objectName).append(", ").literal(schemaName).append(") ELSE NULL END")
                    ;
        }
    }

    /**
     * Non-index FQNs are returned as they are.
     */
    private static DbObjectFqn getComponentFqn(DbObjectFqn sourceFqn) {
        if (sourceFqn.isObject(INDEXES)) {
            // Keeps the quoted extra object text together with its unquoteOracleIdentifierIfQuoted
            // form as the schema name, then rebuilds the path as database fragment, that schema,
            // and the index name.
            String indexQuotedSchemaName = sourceFqn.getExtraObjectOrThrow();
            DbObjectName indexSchemaName = new DbObjectName(indexQuotedSchemaName, unquoteOracleIdentifierIfQuoted(indexQuotedSchemaName));
            //the index is placed under its own schema, taken from the extra object
            return OracleSchema.fqn(sourceFqn.getFragment(ORACLE_DATABASE_CATEGORY_LIST), indexSchemaName, SCHEMAS)
                    .append(new FqnComponent(sourceFqn.getObjectNameOrThrow(), INDEXES));
        } else {
            return sourceFqn;
        }
    }
}
