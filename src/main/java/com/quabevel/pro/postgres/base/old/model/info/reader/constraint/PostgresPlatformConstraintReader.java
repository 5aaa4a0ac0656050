/*
 * Reads PostgreSQL constraint metadata rows and turns them into constraint info objects grouped by
 * constraint type, either for every table of one schema or for one table. Before the rows are
 * walked, a lookup from (table, schema) to column names by position is built. It holds the
 * caller's own columns plus the rows of a second column query, so that foreign-key column
 * positions on either side of a constraint resolve to names. Each constraint row can yield two
 * entries: an own-constraint entry when the row's table is the target, and a REFERENCED_BY entry
 * when its referenced table is the target. createProperties picks per-type property builders
 * through a shared context object and then adds the deferrable settings read from the same row.
 */
package com.quabevel.pro.postgres.base.old.model.info.reader.constraint;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.Messages;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyAction;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyActions;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.api.model.constraint.foreignkey.enums.ForeignKeyMatch;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformConstraintType;
import com.quabevel.pro.postgres.base.old.model.info.EntityAndSchema;
import com.quabevel.pro.postgres.base.old.model.info.constraint.PostgresPlatformCheckConstraintProperties;
import com.quabevel.pro.postgres.base.old.model.info.constraint.PostgresPlatformConstraintIndexProperties;
import com.quabevel.pro.postgres.base.old.model.info.constraint.PostgresPlatformConstraintInfo;
import com.quabevel.pro.postgres.base.old.model.info.constraint.PostgresPlatformConstraintProperties;
import com.quabevel.pro.postgres.base.old.model.info.constraint.PostgresPlatformExcludeConstraintProperties;
import com.quabevel.pro.postgres.base.old.model.info.constraint.PostgresPlatformForeignKeyProperties;
import com.quabevel.pro.postgres.base.old.model.info.constraint.PostgresPlatformIndexedConstraintProperties;
import com.quabevel.pro.postgres.base.old.model.info.reader.PostgresPlatformReaderUtil;

import io.vavr.control.Try;

import java.sql.Array;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides functionality for reading information about constraints from PostgreSQL database.
 */
public class PostgresPlatformConstraintReader {
    /**
     * Used to log failures of the Try wrappers and of JDBC array reads before they propagate.
     */
    private static final Logger log = LoggerFactory.getLogger(PostgresPlatformConstraintReader.class);

    /**
     * Single-letter codes read from the contype column and mapped by toType; any other code makes
     * toType throw.
     */
    private static final String TYPE_PRIMARY = "p";
    private static final String TYPE_FOREIGN_KEY = "f";
    private static final String TYPE_UNIQUE = "u";
    private static final String TYPE_CHECK = "c";
    private static final String TYPE_EXCLUDE = "x";

    /**
     * Leading text stripped by normalizeDefinition from the definition column: the CHECK prefix
     * for CHECK constraints, the EXCLUDE prefix for every other kind passed to it.
     */
    private static final String PREFIX_CHECK = "CHECK ";
    private static final String PREFIX_EXCLUDE = "EXCLUDE ";

    /**
     * Runs the throwing variant inside a Try, so a failure is logged and returned as a failed Try
     * rather than thrown; the result is keyed by quoted table name, then by constraint type.
     */
    public Try<Map<String, Map<PostgresPlatformConstraintType, List<PostgresPlatformConstraintInfo>>>> readSchemaTableConstraints(
            String unquotedSchema, Set<PostgresPlatformMetadataFeature> supportedFeatures,
            Map<String, Map<Integer, DbObjectName>> currentSchemaColumnNamesByTableAndPosition,
            Map<String, Map<String, PostgresPlatformConstraintIndexInfo>> currentSchemaindexInfoByTableNameAndIndexName,
            ConnectedMetadataReaderContextWithQuoter context) {
        return Try.of(() -> readSchemaTableConstraintsWithExceptions(unquotedSchema, supportedFeatures,
                        currentSchemaColumnNamesByTableAndPosition, currentSchemaindexInfoByTableNameAndIndexName,
                        context))
                .onFailure(e -> log.error(e.getMessage(), e));
    }

    public Map<String, Map<PostgresPlatformConstraintType, List<PostgresPlatformConstraintInfo>>>
    readSchemaTableConstraintsWithExceptions(
            final String unquotedSchema, final Set<PostgresPlatformMetadataFeature> supportedFeatures,
            final Map<String, Map<Integer, DbObjectName>> currentSchemaColumnNamesByTableAndPosition,
            final Map<String, Map<String, PostgresPlatformConstraintIndexInfo>> currentSchemaindexInfoByTableNameAndIndexName,
            final ConnectedMetadataReaderContextWithQuoter context) {
        // Keys are quoted table names, so callers look tables up with quoted identifiers; a table
        // gets a key only once a constraint is appended for it.
        Map<String, Map<PostgresPlatformConstraintType, List<PostgresPlatformConstraintInfo>>> result = new HashMap<>();
        // Built before the rows are read because both toConstraintInfo and toReferencedByInfo
        // resolve column positions of either table through this lookup.
        Map<EntityAndSchema, Map<Integer, DbObjectName>> allRelevantColumnNamesByPosition =
                appendFkOtherSchemaColumnNamesByPosition(unquotedSchema, currentSchemaColumnNamesByTableAndPosition,
                        context);

        context.getProvider()
                .getSingleResultRows(PostgresPlatformConstraintReaderSql
                                .getSchemaTableConstraintsSql(unquotedSchema, context.getEscapeValue(), supportedFeatures),
                        context.getAbortedSource())
                .forEach(r -> {
                    // REFERENCED_BY entries are filed under the referenced table (refrelname) and
                    // all other kinds under the owning table (relname); the outer and inner maps
                    // are created on first use.
                    Consumer<PostgresPlatformConstraintInfo> appendInfo = i -> result
                            .computeIfAbsent(context.getQuoter()
                                    .quoteIdentifier((String) r.getByName(
                                            i.getType() == PostgresPlatformConstraintType.REFERENCED_BY ? "refrelname" :
                                                    "relname")), t -> new HashMap<>())
                            .computeIfAbsent(i.getType(), t -> new ArrayList<>())
                            .add(i);
                    // A row can describe a constraint owned by a table in another schema and still
                    // be relevant because it references a table here, so ownership is checked per
                    // row rather than assumed.
                    String unquotedConstraintSchema = (String) r.getByName("nspname");
                    if (unquotedSchema.equals(unquotedConstraintSchema)) {
                        // The index map may be null for a table absent from the caller's map;
                        // canSearchForConstraintIndex treats null as "no index search".
                        String quotedConstraintTable = context.getQuoter().quoteIdentifier((String) r.getByName("relname"));
                        appendInfo.accept(toConstraintInfo(r, allRelevantColumnNamesByPosition,
                                currentSchemaindexInfoByTableNameAndIndexName.get(quotedConstraintTable), context.getQuoter(),
                                supportedFeatures));
                    }
                    // Checked independently of the ownership test, so a foreign key between two
                    // tables of this schema is appended twice: FOREIGN_KEY under the owner and
                    // REFERENCED_BY under the referenced table.
                    String unquotedReferencedSchema = (String) r.getByName("refrelschema");
                    if (unquotedSchema.equals(unquotedReferencedSchema)) {
                        appendInfo.accept(toReferencedByInfo(r, allRelevantColumnNamesByPosition, context.getQuoter(),
                                supportedFeatures));
                    }
                });
        return result;
    }

    /**
     * Single-table counterpart of readSchemaTableConstraints: failures are logged and returned as
     * a failed Try, and the map is keyed only by constraint type.
     */
    public Try<Map<PostgresPlatformConstraintType, List<PostgresPlatformConstraintInfo>>> readTableConstraints(
            final ModelEntity entity, final String unquotedSchema,
            final Set<PostgresPlatformMetadataFeature> supportedfeatures,
            final Map<Integer, DbObjectName> currentEntityColumnNamesByPosition,
            final Map<String, PostgresPlatformConstraintIndexInfo> indexInfoByIndexName,
            final ConnectedMetadataReaderContextWithQuoter context) {
        return Try.of(() -> readTableConstraintsWithExceptions(entity, unquotedSchema, supportedfeatures,
                        currentEntityColumnNamesByPosition, indexInfoByIndexName, context))
                .onFailure(e -> log.error(e.getMessage(), e));
    }

   public Map<PostgresPlatformConstraintType, List<PostgresPlatformConstraintInfo>>
   readTableConstraintsWithExceptions(
            final ModelEntity entity, final String unquotedSchema,
            final Set<PostgresPlatformMetadataFeature> supportedfeatures,
            final Map<Integer, DbObjectName> currentEntityColumnNamesByPosition,
            final Map<String, PostgresPlatformConstraintIndexInfo> indexInfoByIndexName,
            final ConnectedMetadataReaderContextWithQuoter context) {
        // When the entity supports none of these categories, no query runs and an immutable empty
        // map is returned, so callers must not add to the result in that case.
        if (!entity.supportsAny(EntityCategory.FOREIGN_KEYS, EntityCategory.REFERENCED_BY, EntityCategory.UNIQUE_KEYS,
                EntityCategory.CHECK_CONSTRAINTS, EntityCategory.PRIMARY_KEYS)) {
            return Map.of();
        }
        // Seeded with this table's own columns under its (table, schema) key, then extended with
        // the columns of tables named by the column query.
        Map<EntityAndSchema, Map<Integer, DbObjectName>> allRelevantColumnNamesByPosition =
                appendFkOtherEntityColumnNamesByPosition(unquotedSchema, entity.getUnquotedName(),
                currentEntityColumnNamesByPosition, context);
        Map<PostgresPlatformConstraintType, List<PostgresPlatformConstraintInfo>> result = new HashMap<>();

        context.getProvider()
                .getSingleResultRows(PostgresPlatformConstraintReaderSql.getTableConstraintsSql(entity.getUnquotedName(),
                        unquotedSchema, context.getEscapeValue(), supportedfeatures), context.getAbortedSource())
                .forEach(r -> {
                    // All entries belong to the one table, so grouping is by type only; lists are
                    // created when the first entry of a type arrives.
                    Consumer<PostgresPlatformConstraintInfo> appendInfo = i -> result
                            .computeIfAbsent(i.getType(), t -> new ArrayList<>())
                            .add(i);
                    Object constraintSchema = r.getByName("nspname");
                    Object constraintTable = r.getByName("relname");
                    // Compares the raw row values with equals, so a match needs String values
                    // equal to the unquoted names; a null value simply fails the match.
                    if (unquotedSchema.equals(constraintSchema) && entity.getUnquotedName().equals(constraintTable)) {
                        appendInfo.accept(toConstraintInfo(r, allRelevantColumnNamesByPosition, indexInfoByIndexName
                                , context.getQuoter(), supportedfeatures));
                    }
                    Object referencedSchema = r.getByName("refrelschema");
                    Object referencedTable = r.getByName("refrelname");
                    // For a self-referencing foreign key both conditions hold, so the same row
                    // yields a FOREIGN_KEY and a REFERENCED_BY entry for this table.
                    if (unquotedSchema.equals(referencedSchema) && entity.getUnquotedName().equals(referencedTable)) {
                        appendInfo.accept(toReferencedByInfo(r, allRelevantColumnNamesByPosition,
                                context.getQuoter(), supportedfeatures));
                    }
                });
        return result;
    }

    /**
     * Builds the entry for a constraint owned by the row's table: the type comes from contype, the
     * header holds the quoted name, the unquoted name and the description, and the column
     * positions come from conkey.
     */
    private static PostgresPlatformConstraintInfo toConstraintInfo(final ProviderResultSet.ProviderResultRow row,
                                                                   final Map<EntityAndSchema, Map<Integer, DbObjectName>> columnNamesByPosition,
                                                                   final Map<String, PostgresPlatformConstraintIndexInfo> indexInfoByIndexName,
                                                                   final SqlQuoter quoter,
                                                                   final Set<PostgresPlatformMetadataFeature> supportedFeatures) {
        PostgresPlatformConstraintType kind = toType((String) row.getByName("contype"));
        String unquotedName = (String) row.getByName("name");
        EntityHeader header = new EntityHeader(quoter.quoteIdentifier(unquotedName), unquotedName,
                (String) row.getByName("description"));
        // getColumnIndexArray returns an empty array for a null column, so constraints without key
        // columns get an empty list rather than failing here.
        List<Short> currentTableColumnPositions = List.of(getColumnIndexArray(row.getByName("conkey")));
        return new PostgresPlatformConstraintInfo(kind, header, currentTableColumnPositions,
                createProperties(new PostgresPlatformConstraintReader.CreateConstraintPropertiesContext(row, kind,
                        supportedFeatures, currentTableColumnPositions, columnNamesByPosition, indexInfoByIndexName,
                        quoter)));
    }

    /**
     * Builds the mirror entry for the referenced table: the type is fixed to REFERENCED_BY and the
     * positions come from confkey, the referenced table's columns. No index map is passed, so no
     * index search happens for this kind.
     */
    private static PostgresPlatformConstraintInfo toReferencedByInfo(final ProviderResultSet.ProviderResultRow row,
                                                                     final Map<EntityAndSchema, Map<Integer, DbObjectName>> columnNamesByPosition,
                                                                     final SqlQuoter quoter,
                                                                     final Set<PostgresPlatformMetadataFeature> supportedFeatures) {
        PostgresPlatformConstraintType kind = PostgresPlatformConstraintType.REFERENCED_BY;
        String unquotedName = (String) row.getByName("name");
        EntityHeader header = new EntityHeader(quoter.quoteIdentifier(unquotedName), unquotedName,
                (String) row.getByName("description"));
        List<Short> currentTableColumnPositions = List.of(getColumnIndexArray(row.getByName("confkey")));
        return new PostgresPlatformConstraintInfo(kind, header, currentTableColumnPositions,
                createProperties(new PostgresPlatformConstraintReader.CreateConstraintPropertiesContext(row, kind,
                        supportedFeatures, currentTableColumnPositions, columnNamesByPosition, null, quoter)));
    }

    /**
     * Accepts the three forms the key columns arrive in: null gives an empty array; a String in
     * array-literal form is stripped of its first and last characters and split on commas, so
     * "{1,3}" gives [1, 3]; anything else is treated as a JDBC Array whose contents are cast to
     * Short[].
     */
    private static Short[] getColumnIndexArray(final Object columnValue) {
        Short[] result;
        if (columnValue == null) {
            result = new Short[0];
        } else if (columnValue instanceof String) {
            String str = (String) columnValue;
            result = Arrays.stream(str.substring(1, str.length() - 1)
                    .split(",")).map(Short::parseShort)
                    .toList().toArray(Short[]::new);
        } else {
            try {
                Array array = (Array) columnValue;
                result = (Short[]) array.getArray();
            } catch (SQLException e) {
                // The SQLException is logged and rethrown wrapped, which aborts the whole read;
                // the Try wrappers turn this into a failed Try.
                log.error(e.getMessage(), e);
                throw new QuabevelRuntimeException(e);
            }
        }
        return result;
    }

    /**
     * Chooses the property builder by constraint kind; every handled branch assigns the variable,
     * and the default throws for any kind without a builder. The deferrable settings are then
     * applied to whichever properties were built.
     */
    private static PostgresPlatformConstraintProperties createProperties(CreateConstraintPropertiesContext
                                                                                 context) {
        PostgresPlatformConstraintProperties pkOrUniqueProperties;
        switch (context.getKind()) {
            case PRIMARY_KEY:
            case UNIQUE_KEY:
                pkOrUniqueProperties = getPKOrUniqueProperties(context);
                break;

            case FOREIGN_KEY:
                pkOrUniqueProperties = getOwnFkProperties(context);
                break;

            case REFERENCED_BY:
                pkOrUniqueProperties = getReferencedByProperties(context);
                break;

            case CHECK:
                pkOrUniqueProperties = getCheckProperties(context);
                break;

            case EXCLUDE:
                pkOrUniqueProperties = getExcludeProperties(context);
                break;

            default:
                throw new QuabevelRuntimeException(
                        Messages.getEnumValueProcessingIsNotImplemented(context.getKind().name()));
        }
        PostgresPlatformConstraintProperties props = pkOrUniqueProperties;
        // Runs after the switch so that every kind, including REFERENCED_BY, gets the deferrable
        // settings from the same row.
        props.setCommonProperties(PostgresPlatformReaderUtil.readDeferrable(context.getRow()));
        return props;
    }

    /**
     * Primary and unique keys carry only index properties, so both share this builder.
     */
    private static PostgresPlatformIndexedConstraintProperties getPKOrUniqueProperties(
            PostgresPlatformConstraintReader.CreateConstraintPropertiesContext context) {
        return new PostgresPlatformIndexedConstraintProperties(getIndexProperties(context));
    }

    /**
     * Exclude constraints combine index properties with the definition text, stripped of its
     * EXCLUDE prefix but with no parentheses removed.
     */
    private static PostgresPlatformIndexedConstraintProperties getExcludeProperties(
            PostgresPlatformConstraintReader.CreateConstraintPropertiesContext context) {
        return new PostgresPlatformExcludeConstraintProperties(getIndexProperties(context), getDefinition(context));
    }

    /**
     * When the row carries indexdef, storage parameters are parsed from it and the tablespace is
     * read from the row. When indexdef is null, the index is sought by its generated name in the
     * caller's index map instead.
     */
    private static PostgresPlatformConstraintIndexProperties getIndexProperties(
            PostgresPlatformConstraintReader.CreateConstraintPropertiesContext context) {
        String indexSource = (String) context.getRow().getByName("indexdef");
        PostgresPlatformConstraintIndexProperties indexProperties;
        if (indexSource == null) {
            indexProperties = getIndexPropertiesWithSearchingForIndexByGeneratedName(context);
        } else {
            // The tablespace column is read only when INDEX_TABLESPACE is supported; otherwise
            // null is passed to readDbObjectName.
            DbObjectName tableSpace = DbObjectNameUtil.readDbObjectName(
                    context.getSupportedFeatures().contains(PostgresPlatformMetadataFeature.INDEX_TABLESPACE) ?
                            (String) context.getRow().getByName("tablespace") : null, context.getQuoter());
            indexProperties = PostgresPlatformConstraintIndexProperties.create(tableSpace,
                    PostgresPlatformIndexDefinitionParser.parseStorageParameters(indexSource));
        }
        return indexProperties;
    }

    /**
     * Reads the raw definition column and normalizes it according to the constraint kind in the
     * context.
     */
    private static String getDefinition(CreateConstraintPropertiesContext context) {
        return normalizeDefinition((String) context.getRow().getByName("definition"), context.getKind());
    }

    /**
     * Decides whether a generated-name lookup is possible: the index map must be non-null and
     * non-empty. For UNIQUE_KEY there must also be a column position and a non-empty column
     * lookup, because getKeyIndexName reads the first column's name; primary keys need only the
     * table name.
     */
    private static boolean canSearchForConstraintIndex(
            PostgresPlatformConstraintReader.CreateConstraintPropertiesContext context) {
        boolean result =
                context.getIndexInfoByIndexName() != null && !context.getIndexInfoByIndexName().isEmpty();
        if (result && context.getKind() == PostgresPlatformConstraintType.UNIQUE_KEY) {
            result = !context.getColumnPositions().isEmpty() && !context.getColumnNamesByPosition().isEmpty();
        }
        return result;
    }

    /**
     * Derives the index name from the table and first column: a primary key on orders gives
     * orders_pkey, and any other kind with first column id gives orders_id_key. The name is then
     * quoted to match the quoted keys of the index map.
     */
    private static String getKeyIndexName(PostgresPlatformConstraintReader.CreateConstraintPropertiesContext context) {
        String unquotedSchema = (String) context.getRow().getByName("nspname");
        String unquotedTable = (String) context.getRow().getByName("relname");
        String indexName = null;
        if (context.getKind() == PostgresPlatformConstraintType.PRIMARY_KEY) {
            indexName = context.getQuoter().quoteIdentifier(String.format("%s_pkey", unquotedTable));
        } else {
            // The column lookup key is built from quoted and unquoted names the same way as in
            // getExtraColumnQuerySchemaAndTable, so it matches entries from either source. Only
            // the first position is used.
            DbObjectName columnName = context.getColumnNamesByPosition()
                    .get(new EntityAndSchema(
                            new DbObjectName(context.getQuoter().quoteIdentifier(unquotedTable), unquotedTable),
                            new DbObjectName(context.getQuoter().quoteIdentifier(unquotedSchema), unquotedSchema)))
                    .get(context.getColumnPositions().get(0).intValue());
            // A position with no name in the lookup leaves the index name null, which makes the
            // caller fall back to empty properties.
            if (columnName != null) {
                indexName = context.getQuoter()
                        .quoteIdentifier(String.format("%s_%s_key", unquotedTable,
                                columnName.getUnquotedName()));
            }
        }
        return indexName;
    }

    /**
     * Starts from the empty constraint index properties and keeps them when no search is possible,
     * no name can be derived, or no index has that name. Otherwise the tablespace and storage
     * parameters come from the matching index info.
     */
    private static PostgresPlatformConstraintIndexProperties getIndexPropertiesWithSearchingForIndexByGeneratedName(
            PostgresPlatformConstraintReader.CreateConstraintPropertiesContext context) {
        PostgresPlatformConstraintIndexProperties result =
                PostgresPlatformConstraintIndexProperties.EMPTY_CONSTRAINT_INDEX_PROPERTIES;
        if (canSearchForConstraintIndex(context)) {
            String indexName = getKeyIndexName(context);
            if (indexName != null) {
                PostgresPlatformConstraintIndexInfo indexInfo =
                        context.getIndexInfoByIndexName().get(indexName);
                if (indexInfo != null) {
                    result = PostgresPlatformConstraintIndexProperties.create(indexInfo.getTableSpace(),
                            PostgresPlatformIndexDefinitionParser.parseStorageParameters(indexInfo.getSource()));
                }
            }
        }
        return result;
    }

    /**
     * Check constraints carry only their normalized expression, with the CHECK prefix and any
     * fully enclosing parentheses removed.
     */
    private static PostgresPlatformCheckConstraintProperties getCheckProperties(
            PostgresPlatformConstraintReader.CreateConstraintPropertiesContext context) {
        return new PostgresPlatformCheckConstraintProperties(getDefinition(context));
    }

    /**
     * For a constraint the table owns, the other side is the referenced table, whose columns are
     * listed by confkey.
     */
    private static PostgresPlatformForeignKeyProperties getOwnFkProperties(
            PostgresPlatformConstraintReader.CreateConstraintPropertiesContext context) {
        return getFkProperties("refrelname", "refrelschema", "confkey", context);
    }

    /**
     * For a REFERENCED_BY entry, the same row is read mirrored: the other side is the owning table
     * (relname, nspname) and its columns come from conkey.
     */
    private static PostgresPlatformForeignKeyProperties getReferencedByProperties(
            PostgresPlatformConstraintReader.CreateConstraintPropertiesContext context) {
        return getFkProperties("relname", "nspname", "conkey", context);
    }

    /**
     * Resolves the other table's column positions to names through the lookup, so that lookup must
     * hold the other table's key and every listed position. Update and delete actions and the
     * match type are decoded from the row the same way for both directions.
     */
    private static PostgresPlatformForeignKeyProperties getFkProperties(String otherTableColumn,
            String otherSchemaColumn, String otherColumnsColumn,
            PostgresPlatformConstraintReader.CreateConstraintPropertiesContext context) {
        String unquotedOtherTable = (String) context.getRow().getByName(otherTableColumn);
        String otherTable = context.getQuoter().quoteIdentifier(unquotedOtherTable);
        String unquotedOtherSchema = (String) context.getRow().getByName(otherSchemaColumn);
        String otherSchema = context.getQuoter().quoteIdentifier(unquotedOtherSchema);
        // The key is built from quoted and unquoted names to equal the keys produced by
        // getExtraColumnQuerySchemaAndTable and the seeding code.
        Map<Integer, DbObjectName> otherTableColumns = context.columnNamesByPosition
                .get(new EntityAndSchema(new DbObjectName(otherTable, unquotedOtherTable),
                        new DbObjectName(otherSchema, unquotedOtherSchema)));
        List<String> otherTableColumnNames =
                Arrays.stream(getColumnIndexArray(context.getRow().getByName(otherColumnsColumn)))
                        .map(i -> otherTableColumns.get(i.intValue()).getName())
                        .toList();
        return new PostgresPlatformForeignKeyProperties(otherTable, otherSchema, otherTableColumnNames,
                new ForeignKeyActions(toAction((String) context.getRow().getByName("onupdate")),
                        toAction((String) context.getRow().getByName("ondelete"))),
                toMatchType((String) context.getRow().getByName("confmatchtype")));
    }

    /**
     * Maps contype codes to constraint types; the initial null is always replaced or an exception
     * is thrown, and the exception names the unknown code.
     */
    private static PostgresPlatformConstraintType toType(final String type) {
        PostgresPlatformConstraintType constraintType = null;
        switch(type) {
            case TYPE_PRIMARY:
                constraintType = PostgresPlatformConstraintType.PRIMARY_KEY;
                break;

            case TYPE_FOREIGN_KEY:
                constraintType = PostgresPlatformConstraintType.FOREIGN_KEY;
                break;

            case TYPE_UNIQUE:
                constraintType = PostgresPlatformConstraintType.UNIQUE_KEY;
                break;

            case TYPE_CHECK:
                constraintType = PostgresPlatformConstraintType.CHECK;
                break;

            case TYPE_EXCLUDE:
                constraintType = PostgresPlatformConstraintType.EXCLUDE;
                break;

            default:
                throw new QuabevelRuntimeException(com.quabevel.pro.postgres.base.old.Messages.getUnknownCodeMessage(type, "constraint type"));
        }
        return constraintType;
    }

    /**
     * Bundles the per-row inputs passed through createProperties and its helpers; Lombok generates
     * the getters and a constructor whose parameters follow the field order below.
     */
    @Getter
    @AllArgsConstructor
    static class CreateConstraintPropertiesContext {
        private final ProviderResultSet.ProviderResultRow row;
        private final PostgresPlatformConstraintType kind;
        private final Set<PostgresPlatformMetadataFeature> supportedFeatures;
        /**
         * Positions from conkey for own constraints and from confkey for REFERENCED_BY entries.
         */
        private final List<Short> columnPositions;
        private final Map<EntityAndSchema, Map<Integer, DbObjectName>> columnNamesByPosition;
        /**
         * Null for REFERENCED_BY entries, and possibly null for tables without index info;
         * canSearchForConstraintIndex checks for this.
         */
        private final Map<String, PostgresPlatformConstraintIndexInfo> indexInfoByIndexName;
        private final SqlQuoter quoter;
    }

    /**
     * Maps single-letter foreign-key action codes to actions; an unknown code throws
     * IllegalArgumentException, and a null code makes the String switch throw
     * NullPointerException.
     */
    private static ForeignKeyAction toAction(final String action) {
        ForeignKeyAction foreignKeyAction;
        switch (action) {
            case "r":
                foreignKeyAction = ForeignKeyAction.RESTRICT;
                break;

            case "a":
                foreignKeyAction = ForeignKeyAction.NO_ACTION;
                break;

            case "c":
                foreignKeyAction = ForeignKeyAction.CASCADE;
                break;

            case "n":
                foreignKeyAction = ForeignKeyAction.SET_NULL;
                break;

            case "d":
                foreignKeyAction = ForeignKeyAction.SET_DEFAULT;
                break;

            default:
                throw new IllegalArgumentException(
                        com.quabevel.pro.common.Messages.getUnknownEnumIdMessage("foreign key action", action));
        }
        return foreignKeyAction;
    }

    /**
     * Maps match-type codes; both "s" and "u" give SIMPLE, and any other code throws
     * IllegalArgumentException naming it.
     */
    private static ForeignKeyMatch toMatchType(final String matchType) {
        ForeignKeyMatch match;
        switch (matchType) {
            case "f":
                match = ForeignKeyMatch.FULL;
                break;

            case "p":
                match = ForeignKeyMatch.PARTIAL;
                break;

            case "s":
            case "u":
                match = ForeignKeyMatch.SIMPLE;
                break;

            default:
                throw new IllegalArgumentException(String.format("Unknown match type %s", matchType));
        }

        return match;
    }

    /**
     * Rekeys the caller's map, keyed by quoted table name, to (table, schema) keys, using
     * unquoteIdentifierIfQuoted for the unquoted part. It then adds the grouped rows of the
     * other-table column query; putAll lets those rows replace a caller entry with the same key.
     */
    private static Map<EntityAndSchema, Map<Integer, DbObjectName>> appendFkOtherSchemaColumnNamesByPosition(
            String unquotedSchema, Map<String, Map<Integer, DbObjectName>> currentSchemaColumnNamesByTableAndPosition,
            ConnectedMetadataReaderContextWithQuoter context) {
        String quotedSchema = context.getQuoter().quoteIdentifier(unquotedSchema);
        // Copied into a HashMap so that putAll below has a mutable target; toMap throws
        // IllegalStateException if two caller keys map to the same key.
        Map<EntityAndSchema, Map<Integer, DbObjectName>> result = new HashMap<>(
                currentSchemaColumnNamesByTableAndPosition.entrySet()
                        .stream()
                        .collect(Collectors.toMap(
                                e -> new EntityAndSchema(
                                        new DbObjectName(e.getKey(),
                                                context.getQuoter().unquoteIdentifierIfQuoted(e.getKey())),
                                        new DbObjectName(quotedSchema, unquotedSchema)),
                                Map.Entry::getValue)));
        // Groups rows by (table, schema) and turns each group into a position-to-name map; a table
        // listing one attnum twice makes toMap throw IllegalStateException.
        result.putAll(
                context.getProvider()
                        .getSingleResultRows(PostgresPlatformConstraintReaderSql.getOtherTableColumnSql(unquotedSchema,
                                        context.getEscapeValue()),
                                context.getAbortedSource())
                        .stream()
                        .collect(Collectors.groupingBy(r -> getExtraColumnQuerySchemaAndTable(r, context.getQuoter()),
                                Collectors.collectingAndThen(Collectors.toList(),
                                        rows -> rows.stream()
                                                .map(ProviderResultSet.ProviderResultRow.class::cast)
                                                .collect(Collectors.toMap(
                                                        r -> (Integer) r.getByName("attnum"),
                                                        r -> {
                                                            String unquotedName =
                                                                    (String) r.getByName("attname");
                                                            return new DbObjectName(
                                                                    context.getQuoter()
                                                                            .quoteIdentifier(unquotedName),
                                                                    unquotedName);
                                                        }))))));
        return result;
    }

    /**
     * Single-table variant: seeds the lookup with the current entity's columns under its quoted
     * and unquoted key, then adds the other-table column query rows grouped the same way.
     */
    private static Map<EntityAndSchema, Map<Integer, DbObjectName>> appendFkOtherEntityColumnNamesByPosition(
            String unquotedSchema, String unquotedEntity,
            Map<Integer, DbObjectName> currentEntityColumnNamesByPosition,
            ConnectedMetadataReaderContextWithQuoter context) {
        Map<EntityAndSchema, Map<Integer, DbObjectName>> result = new HashMap<>();
        result.put(new EntityAndSchema(
                new DbObjectName(context.getQuoter().quoteIdentifier(unquotedEntity), unquotedEntity),
                new DbObjectName(context.getQuoter().quoteIdentifier(unquotedSchema), unquotedSchema)),
                currentEntityColumnNamesByPosition);
        result.putAll(
                context.getProvider()
                        .getSingleResultRows(
                                PostgresPlatformConstraintReaderSql.getOtherTableColumnSql(unquotedSchema,
                                        unquotedEntity, context.getEscapeValue()),
                                context.getAbortedSource()).
                        stream()
                        .collect(Collectors.groupingBy(r -> getExtraColumnQuerySchemaAndTable(r, context.getQuoter()),
                                Collectors.collectingAndThen(Collectors.toList(),
                                        rows -> rows.stream()
                                                .map(ProviderResultSet.ProviderResultRow.class::cast)
                                                .collect(Collectors.toMap(r -> (Integer) r.getByName("attnum"),
                                                        r -> {
                                                            String unquotedName =
                                                                    (String) r.getByName("attname");
                                                            return new DbObjectName(
                                                                    context.getQuoter()
                                                                            .quoteIdentifier(unquotedName),
                                                                    unquotedName);
                                                        }))))));
        return result;
    }

    /**
     * Builds the lookup key from the relname and relschema columns of a column-query row, in the
     * same quoted and unquoted form used by every other key builder in this class.
     */
    private static EntityAndSchema getExtraColumnQuerySchemaAndTable(final ProviderResultSet.ProviderResultRow row,
                                                                     final SqlQuoter quoter) {
        String unquotedTable = (String) row.getByName("relname");
        String unquotedSchema = (String) row.getByName("relschema");
        return new EntityAndSchema(new DbObjectName(quoter.quoteIdentifier(unquotedTable), unquotedTable),
                new DbObjectName(quoter.quoteIdentifier(unquotedSchema), unquotedSchema));
    }

    /**
     * Removes the kind's prefix when present, and for CHECK also strips pairs of parentheses that
     * enclose the whole remainder. For example, "CHECK ((price > 0))" starts with begin 6 and end
     * 18, narrows twice to 8 and 16, and returns "price > 0".
     */
    private static String normalizeDefinition(String definition, PostgresPlatformConstraintType type) {
        String prefix = type == PostgresPlatformConstraintType.CHECK ? PREFIX_CHECK : PREFIX_EXCLUDE;
        int begin = definition.startsWith(prefix) ? prefix.length() : 0;
        int end = definition.length() - 1;
        // EXCLUDE definitions keep their parentheses, so "EXCLUDE USING gist (c WITH &&)" becomes
        // "USING gist (c WITH &&)".
        if (type == PostgresPlatformConstraintType.CHECK) {
            // The character checks alone are not enough: "(a) AND (b)" starts and ends with
            // parentheses that do not pair, and isEnclosedInParentheses rejects it.
            while (definition.charAt(begin) == '(' && definition.charAt(end) == ')'
                    && isEnclosedInParentheses(definition, begin, end)) {
                ++begin;
                --end;
            }
        }
        // end is inclusive, hence the plus one.
        return definition.substring(begin, end + 1);
    }

    /**
     * Checks that the parenthesis at {@code begin} is closed by the one at {@code end}.
     */
    private static boolean isEnclosedInParentheses(String definition, int begin, int end) {
        // Tracks nesting depth from begin and answers at the first return to depth zero: the
        // result is true only if that happens exactly at end. For "(a) AND (b)" depth reaches zero
        // at index 2, so the result is false.
        int depth = 0;
        for (int i = begin; i <= end; i++) {
            char c = definition.charAt(i);
            if (c == '(') {
                depth++;
            } else if (c == ')') {
                depth--;
                if (depth == 0) {
                    return i == end;
                }
            }
        }
        // Reached when the parenthesis at begin is never closed within the range.
        return false;
    }
}
