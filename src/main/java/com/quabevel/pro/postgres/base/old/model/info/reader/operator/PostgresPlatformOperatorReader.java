/*
 * Reads PostgreSQL operator metadata through the context's provider: operator counts, full
 * operator descriptions, and the functions attached to one operator, all using SQL built by
 * PostgresPlatformOperatorReaderSql. The public methods fix the family (system or user-defined),
 * an optional schema or a single operator, then delegate to readOperatorCount or
 * readOperatorsWithExceptions. Each result row is turned into an info object by toOperatorInfo,
 * which reads data types, join capabilities and supporting operators from named columns. The
 * feature set goes both to the SQL builder and to the row mapping, so optional columns are read
 * only when their feature is present. Schema and type names are quoted with the context's quoter,
 * but operator names are not.
 */
package com.quabevel.pro.postgres.base.old.model.info.reader.operator;

import com.quabevel.amp.platformplugin.enums.OperatorType;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.postgres.base.old.model.entity.PostgresOperatorFunction;
import com.quabevel.pro.postgres.base.old.model.entity.operator.AbstractPostgresPlatformOperator;
import com.quabevel.pro.postgres.base.old.model.entity.operator.PostgresPlatformDataType;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresOperatorJoin;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresSupportingOperator;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresSystemOrUserFamily;
import com.quabevel.pro.postgres.base.old.model.info.PostgresPlatformEntityWithSchema;
import com.quabevel.pro.postgres.base.old.model.info.operator.PostgresPlatformOperatorInfo;
import com.quabevel.pro.postgres.base.old.model.info.operator.PostgresPlatformOperatorProperties;
import com.quabevel.pro.postgres.base.old.model.info.reader.EntityWithSchemaColumns;

import io.vavr.Tuple2;
import io.vavr.control.Try;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PostgresPlatformOperatorReader {
    private static final Logger log = LoggerFactory.getLogger(PostgresPlatformOperatorReader.class);

    /**
     * Links four supporting operators to the metadata feature each needs, and isSupported consults
     * it. Operators absent from this map need no feature.
     */
    private static final Map<PostgresSupportingOperator, PostgresPlatformMetadataFeature> OPERATOR_TO_FEATURE =
            Map.of(PostgresSupportingOperator.SORT_LEFT, PostgresPlatformMetadataFeature.OPERATOR_SORT_LEFT,
                    PostgresSupportingOperator.SORT_RIGHT, PostgresPlatformMetadataFeature.OPERATOR_SORT_RIGHT,
                    PostgresSupportingOperator.LESS_THAN, PostgresPlatformMetadataFeature.OPERATOR_LESS_THAN,
                    PostgresSupportingOperator.GREATER_THAN, PostgresPlatformMetadataFeature.OPERATOR_GREATER_THAN);

    /**
     * Counts system operators with no schema filter. A failed query is logged and returned as a
     * failed Try rather than thrown.
     */
    public Try<Integer> readSystemOperatorCount(ConnectedMetadataReaderContextWithQuoter context) {
        return readOperatorCount(null, PostgresSystemOrUserFamily.SYSTEM, context);
    }

    public Try<Integer> readUserDefinedOperatorCount(DbObjectName schema,
                                                     ConnectedMetadataReaderContextWithQuoter context) {
        return readOperatorCount(schema, PostgresSystemOrUserFamily.USER_DEFINED, context);
    }

    /**
     * Passes a null operator so that readOperatorsWithExceptions chooses the list query instead of
     * the single-operator query, and passes a null schema.
     */
    public List<PostgresPlatformOperatorInfo> readSystemOperatorsWithExceptions(Set<PostgresPlatformMetadataFeature> features,
                                                                                ConnectedMetadataReaderContextWithQuoter context) {
        return readOperatorsWithExceptions(null, null, PostgresSystemOrUserFamily.SYSTEM, features, context);
    }

    public List<PostgresPlatformOperatorInfo> readUserDefinedOperatorsWithExceptions(DbObjectName schema,
                                                                                     Set<PostgresPlatformMetadataFeature> features,
                                                                                     ConnectedMetadataReaderContextWithQuoter context) {
        // The operator is null here as well, so the list query is used, scoped to the given schema
        // and the user-defined family.
        return readOperatorsWithExceptions(null, schema, PostgresSystemOrUserFamily.USER_DEFINED, features, context);
    }

    public PostgresPlatformOperatorInfo readOperatorWithExceptions(AbstractPostgresPlatformOperator operator,
                                                                   Set<PostgresPlatformMetadataFeature> features,
                                                                   ConnectedMetadataReaderContextWithQuoter context) {
        // The family comes from the operator's category: SYSTEM_OPERATORS maps to SYSTEM and any
        // other category maps to USER_DEFINED. The schema is taken from the operator's own
        // properties.
        var list = readOperatorsWithExceptions(operator, operator.getOperatorProperties().getSchema(),
                operator.getCategory() == EntityCategory.SYSTEM_OPERATORS
                        ? PostgresSystemOrUserFamily.SYSTEM : PostgresSystemOrUserFamily.USER_DEFINED, features, context);

        // Returns null unless exactly one row matched. Both zero rows and several rows give null,
        // so callers must handle a null result.
        return list.size() == 1 ? list.get(0) : null;
    }

    public Map<PostgresOperatorFunction, PostgresPlatformEntityWithSchema> readExistingOperatorFunctionsWithExceptions(
            AbstractPostgresPlatformOperator operator, ConnectedMetadataReaderContextWithQuoter context) {
        // When the single-row query returns no row, the Optional is empty and orElseThrow throws
        // NoSuchElementException instead of returning an empty map.
        return readOperatorFunctionsWithExceptions(operator, context).orElseThrow();
    }

    public Optional<Map<PostgresOperatorFunction, PostgresPlatformEntityWithSchema>> readOperatorFunctionsWithExceptions(
            AbstractPostgresPlatformOperator operator, ConnectedMetadataReaderContextWithQuoter context) {
        // getSingleRow yields an Optional, and an empty one is passed on unchanged to the caller.
        // Otherwise that row is converted by toFunctions.
        return context.getProvider()
                .getSingleRow(PostgresPlatformOperatorReaderSql.getOperatorFunctionListSql(operator, context.getEscapeValue()),
                        context.getAbortedSource())
                .map(r -> toFunctions(r, context.getQuoter()));
    }

    /**
     * Builds the set of join kinds the operator supports and returns an immutable empty set when
     * there are none.
     */
    private static Set<PostgresOperatorJoin> readJoins(final ProviderResultSet.ProviderResultRow row,
                                                       final Set<PostgresPlatformMetadataFeature> features) {
        Set<PostgresOperatorJoin> result = null;

        // The hash flag is read on every row. Unboxing the cast Boolean means a null oprcanhash
        // value throws NullPointerException.
        if ((Boolean) row.getByName("oprcanhash")) {
            result = new HashSet<>();
            result.add(PostgresOperatorJoin.HASH_JOINS);
        }

        // The feature check comes first, and && short-circuits, so oprcanmerge is read only when
        // OPERATOR_CAN_MERGE is present. For example, with oprcanhash and oprcanmerge both true
        // but the feature missing, the result is {HASH_JOINS}.
        if (features.contains(PostgresPlatformMetadataFeature.OPERATOR_CAN_MERGE) && (Boolean) row.getByName("oprcanmerge")) {
            if (result == null) {
                result = new HashSet<>();
            }

            result.add(PostgresOperatorJoin.MERGE_JOINS);
        }

        return result == null ? Set.of() : result;
    }

    private static PostgresPlatformOperatorInfo toOperatorInfo(final ProviderResultSet.ProviderResultRow row, final SqlQuoter quoter,
                                                               final Set<PostgresPlatformMetadataFeature> features) {
        // The operator name is kept unquoted because it is a symbol, while the schema name gets
        // both a quoted and a raw form.
        var unquotedName = (String) row.getByName("name");
        var unquotedSchema = (String) row.getByName("nspname");
        var schema = new DbObjectName(quoter.quoteIdentifier(unquotedSchema), unquotedSchema);

        // The supported operators are filtered against the features so that readOperators looks up
        // only the columns for those operators.
        var supportedOperators = Arrays.stream(PostgresSupportingOperator.values())
                .filter(o -> isSupported(o, features)).toList();

        return new PostgresPlatformOperatorInfo(
                new EntityHeader(new DbObjectName(unquotedName), (String) row.getByName("description")),
                new PostgresPlatformOperatorProperties(
                        schema,
                        OperatorType.getExistingValue((String) row.getByName("oprkind")),
                        (String) row.getByName("owner"),
                        readJoins(row, features),
                        readDataType(row, "opleft_name", "opleft_nspname", quoter),
                        readDataType(row, "opright_name", "opright_nspname", quoter),
                        readDataType(row, "opresult_name", "opresult_nspname", quoter),
                        readOperators(row, supportedOperators, quoter)));
    }

    /**
     * Reads one type reference from a pair of columns, one for the name and one for its schema.
     */
    private static PostgresPlatformDataType readDataType(final ProviderResultSet.ProviderResultRow row, final String column,
                                                         final String schemaColumn, final SqlQuoter quoter) {
        var unquotedName = (String) row.getByName(column);
        // A null name means the type is absent. In that case null is returned and the schema
        // column is never read.
        if (unquotedName == null) {
            return null;
        }

        var unquotedSchema = (String) row.getByName(schemaColumn);
        return new PostgresPlatformDataType(new PostgresPlatformEntityWithSchema(
                new DbObjectName(quoter.quoteIdentifier(unquotedName), unquotedName),
                new DbObjectName(quoter.quoteIdentifier(unquotedSchema), unquotedSchema)));
    }

    /**
     * Maps each supported operator to its named operator and schema. Operators whose name column
     * is null are left out of the map rather than stored with a null value.
     */
    private static Map<PostgresSupportingOperator, PostgresPlatformEntityWithSchema> readOperators(final ProviderResultSet.ProviderResultRow row,
                                                                                                   final List<PostgresSupportingOperator> supportedOperators,
                                                                                                   final SqlQuoter quoter) {
        return supportedOperators.stream()
                .map(o -> {
                    EntityWithSchemaColumns columns = PostgresPlatformOperatorReaderSql.getColumns(o);

                    var unquotedName = (String) row.getByName(columns.getEntityColumn());
                    if (unquotedName == null) {
                        return null;
                    }

                    var unquotedSchema = (String) row.getByName(columns.getSchemaColumn());
                    // operator names are symbols and are kept unquoted
                    return new Tuple2<>(o, new PostgresPlatformEntityWithSchema(new DbObjectName(unquotedName),
                            new DbObjectName(quoter.quoteIdentifier(unquotedSchema), unquotedSchema)));
                })
                .filter(Objects::nonNull)
                .collect(Collectors.toMap(t -> (PostgresSupportingOperator) t._1, t -> (PostgresPlatformEntityWithSchema) t._2));
    }

    /**
     * Works like readOperators, but covers every PostgresOperatorFunction constant with no feature
     * filtering, and quotes the function name as well as the schema.
     */
    private static Map<PostgresOperatorFunction, PostgresPlatformEntityWithSchema> toFunctions(final ProviderResultSet.ProviderResultRow row,
                                                                                               final SqlQuoter quoter) {
        return Arrays.stream(PostgresOperatorFunction.values())
                .map(o -> {
                    EntityWithSchemaColumns columns = PostgresPlatformOperatorReaderSql.getColumns(o);

                    var unquotedName = (String) row.getByName(columns.getEntityColumn());
                    if (unquotedName == null) {
                        return null;
                    }

                    var unquotedSchema = (String) row.getByName(columns.getSchemaColumn());
                    return new Tuple2<>(o, new PostgresPlatformEntityWithSchema(
                            new DbObjectName(quoter.quoteIdentifier(unquotedName), unquotedName),
                            new DbObjectName(quoter.quoteIdentifier(unquotedSchema), unquotedSchema)));
                })
                .filter(Objects::nonNull)
                .collect(Collectors.toMap(t -> (PostgresOperatorFunction) t._1, t -> (PostgresPlatformEntityWithSchema) t._2));
    }

    // operators without a required metadata feature are always supported
    public static boolean isSupported(PostgresSupportingOperator operator, Set<PostgresPlatformMetadataFeature> features) {
        // For example, SORT_LEFT maps to OPERATOR_SORT_LEFT, so it is supported only when the
        // features contain that value. An operator not in the map yields an empty Optional and
        // therefore true.
        return Optional.ofNullable(OPERATOR_TO_FEATURE.get(operator))
                .map(features::contains)
                .orElse(true);
    }

    private Try<Integer> readOperatorCount(final DbObjectName schema, final PostgresSystemOrUserFamily family,
                                           final ConnectedMetadataReaderContextWithQuoter context) {
        // The count arrives as a Long and is narrowed with intValue, so values above
        // Integer.MAX_VALUE would wrap. A ClassCastException or a provider error is caught by Try,
        // logged by onFailure, and still returned as a failure.
        return Try.of(() -> ((Long) context.getProvider().getSingleValueOrThrow(
                        PostgresPlatformOperatorReaderSql.getOperatorCountSql(schema, family, context.getEscapeValue()),
                        context.getAbortedSource())).intValue())
                .onFailure(e -> log.error(e.getMessage(), e));
    }

    private static List<PostgresPlatformOperatorInfo> readOperatorsWithExceptions(final AbstractPostgresPlatformOperator operator,
                                                                                  final DbObjectName schema, final PostgresSystemOrUserFamily family,
                                                                                  final Set<PostgresPlatformMetadataFeature> features,
                                                                                  final ConnectedMetadataReaderContextWithQuoter context) {
        // A non-null operator selects the single-operator query, and otherwise the list query
        // filtered by schema and family is used. Provider errors are not wrapped here and reach
        // the caller, unlike in readOperatorCount.
        return context.getProvider()
                .getSingleResultRows(operator != null
                        ? PostgresPlatformOperatorReaderSql.getOperatorSql(operator, features, context.getEscapeValue())
                        : PostgresPlatformOperatorReaderSql.getOperatorListSql(schema, family, features, context.getEscapeValue()),
                        context.getAbortedSource())
                .stream()
                .map(r -> toOperatorInfo(r, context.getQuoter(), features))
                .toList();
    }
}
