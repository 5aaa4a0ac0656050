/*
 * Reads column metadata for Postgres tables, views and materialized views from the system catalogs
 * and turns each result row into a PostgresColumn. Both public readers build the same query
 * through PostgresColumnReaderSql, pass every row from the context's provider to a callback that
 * fills a local list, and convert rows with toColumn. toColumn takes one of two type paths: the
 * regular path (domain or catalog type name plus size and precision from
 * getSizeAndPrecisionFromValues) or the interval path parsed by TypeListParser. It then builds the
 * column FQN from the row's object name and kind.
 */
package com.quabevel.pro.platform.postgres.infrastructure.postgres.reader.objectwithcolumns;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.listschemaparser.TypeListParser;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.reader.Row;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformColumnFeature;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.util.PostgresPlatformFqnList;
import com.quabevel.pro.platform.postgres.core.datatype.PostgresDataTypeConverter;
import com.quabevel.pro.platform.postgres.core.datatype.PostgresDataTypes;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.PostgresColumn;

import io.vavr.Tuple2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PostgresColumnReader {

    private static final Logger log = LoggerFactory.getLogger(PostgresColumnReader.class);

    private static final String OPERATION_READING_COLUMNS = "reading columns";
    private static final String PREFIX_INTERVAL = "interval ";

    private PostgresColumnReader() {

    }

    /**
     * Reads the columns of several objects in one schema with a single query. The schema FQN from
     * fqnList is the context, so each column's parent is built from the row's object_name and
     * object_kind. Grouping by that parent gives one list per object, in the order the rows
     * arrived. An object that returns no rows has no key in the map.
     */
    public static Map<DbObjectFqn, List<PostgresColumn>> readColumnsForObjectList(final List<DbObjectFqn> objectFqns,
                                                                                  final Set<PostgresPlatformColumnFeature> features,
                                                                                  final MetadataReaderContext context) {
        var columns = new ArrayList<PostgresColumn>();

        var fqnList = PostgresPlatformFqnList.getFqnListForObjects(objectFqns, OPERATION_READING_COLUMNS);

        context.getProvider()
                .processSingleResultSetRows(PostgresColumnReaderSql.getObjectColumnsQuery(fqnList, features, context.getEscapeValue()),
                        row -> columns.add(toColumn(row, fqnList.getSchemaFqn(), context.getQuoter())),
                        context.getAbortedSource());

        // getParentFqnOrThrow is the object FQN that toColumn appended under the schema, so it
        // works as the grouping key.
        return columns.stream()
                .collect(Collectors.groupingBy(column -> column.getFqn().getParentFqnOrThrow()));
    }

    /**
     * Reads one object's columns. The object FQN itself is the context, not a schema FQN, so
     * toColumn keeps it unchanged as the parent. The object_name and object_kind suppliers are
     * then never called.
     */
    public static List<PostgresColumn> readObjectColumns(final DbObjectFqn objectFqn,
                                                         final Set<PostgresPlatformColumnFeature> features,
                                                         final MetadataReaderContext context) {
        var columns = new ArrayList<PostgresColumn>();

        context.getProvider()
                .processSingleResultSetRows(PostgresColumnReaderSql.getObjectColumnsQuery(PostgresPlatformFqnList.getFqnListForObject(objectFqn),
                                features, context.getEscapeValue()),
                        row -> columns.add(toColumn(row, objectFqn, context.getQuoter())),
                        context.getAbortedSource());

        return columns;
    }

    /**
     * Domain columns are named by schema and domain, for example "public" and "email" give
     * "public.email". A null schema marks a non-domain column, which uses the catalog type name.
     */
    private static String getTypeName(final String domainSchema, final String domainName, final String dataType) {

        if (domainSchema != null) {
            return String.format("%s.%s", domainSchema, domainName);
        }

        return dataType;
    }

    /**
     * Returns (size, precision or scale) for the type converter and checks the sources in a fixed
     * priority order. timestamp(3) gives (null, 3), numeric(10,2) gives (10, 2), varchar(50) gives
     * (50, null) and text gives (null, null).
     */
    private static Tuple2<Long, Integer> getSizeAndPrecisionFromValues(final Row row) {

        // datetime_precision is checked first, so a temporal column never picks up numeric or
        // character values.
        var dateTimePrecision = (Integer) row.getByName("datetime_precision");
        if (dateTimePrecision != null) {
            return new Tuple2<>(null, dateTimePrecision);
        }

        var radix = (Integer) row.getByName("precision_radix");
        // Only a decimal radix yields numeric precision and scale. Binary-radix types such as
        // integers and floats fall through, find no character length and end as (null, null).
        if (radix != null && radix == 10) {
            var precision = (Integer) row.getByName("numeric_precision");
            var scale = (Integer) row.getByName("numeric_scale");

            return new Tuple2<>(precision == null ? null : precision.longValue(), scale);
        }

        var charSize = (Integer) row.getByName("character_maximum_length");
        if (charSize != null) {
            return new Tuple2<>(charSize.longValue(), null);
        }

        return new Tuple2<>(null, null);
    }

    private static PostgresColumn toColumn(final Row row, final DbObjectFqn contextFqn, final SqlQuoter quoter) {

        var unquotedName = (String) row.getByName("name");
        // The name keeps both the quoted form and the raw catalog form.
        var name = new DbObjectName(quoter.quoteIdentifier(unquotedName), unquotedName);
        var description = (String) row.getByName("description");
        var pos = (Integer) row.getByName("position");
        var nullable = (Boolean) row.getByName("is_nullable");
        var defaultValue = (String) row.getByName("default_value");
        // The query lowercases interval_type. A non-blank value selects the interval path, and
        // null or blank selects the regular path.
        var dataTypeName = (String) row.getByName("interval_type");

        BaseDataType dataType;

        if (CommonStringUtils.isBlank(dataTypeName)) {

            // Domain parts are quoted before they are joined, so names with special characters
            // keep their meaning inside the type string.
            String domainName = quoter.quoteIdentifier((String) row.getByName("domain_name"));
            String domainSchema = quoter.quoteIdentifier((String) row.getByName("domain_schema"));
            String type = getTypeName(domainSchema, domainName, (String) row.getByName("data_type"));

            var sizeAndPrecision = getSizeAndPrecisionFromValues(row);

            // Only the converter result's name, precision and scale are copied into a new
            // BaseDataType.
            var oldDataType = PostgresDataTypeConverter.DATA_TYPE_CONVERTER.getDataType(type,
                    sizeAndPrecision._1, sizeAndPrecision._2);

            dataType = new BaseDataType(oldDataType.getName(),
                    oldDataType.getPrecision(),
                    oldDataType.getScale());
        } else {

            // The value is first given the "interval " prefix, for example "day to second" becomes
            // "interval day to second", and is then parsed as one type with an empty map. The
            // result supplies the name and a precision.
            var intervalDataType = new TypeListParser(normalizeIntervalDataType(dataTypeName), quoter, Map.of())
                    .parseSingleExistingType();

            // The interval's fractional-seconds precision is kept as scale only when it differs from the default
            dataType = new BaseDataType(intervalDataType.getName(),
                    null,
                    (intervalDataType.getPrecision() != null)
                            && (intervalDataType.getPrecision().intValue() != PostgresDataTypes.DEFAULT_TIME_SCALE.intValue())
                            ? Integer.valueOf(intervalDataType.getPrecision().intValue())
                            : null);
        }

        // The suppliers defer reading object_name and object_kind until the context FQN turns out
        // to be a schema.
        var objectFqn = PostgresPlatformObjectWithColumnsReaderUtils.getObjectWithColumnsFqnWithRowValues(contextFqn,
                () -> (String) row.getByName("object_name"),
                () -> (String) row.getByName("object_kind"), quoter);

        return new PostgresColumn(PostgresColumn.fqn(objectFqn, name), description, pos,
                dataType,
                nullable, defaultValue);
    }

    /**
     * The prefix is added only when it is missing, so a value that already starts with "interval "
     * is not prefixed twice.
     */
    private static String normalizeIntervalDataType(final String intervalDataType) {
        return intervalDataType.startsWith(PREFIX_INTERVAL)
                ? intervalDataType
                : PREFIX_INTERVAL + intervalDataType;
    }
}
