/*
 * Reads column metadata from the relation column view for one table or a whole schema, turning
 * each row into a BaseTableColumnInfo. The data type comes from splitting the format_type text
 * into a base name plus an optional size and precision, which are then passed to the data type
 * converter. Both readers wrap the query in a vavr Try that logs any failure and returns it as a
 * Failure.
 */
package platforms.netezza.model.info.reader.column;

import com.quabevel.amp.platformplugin.model.info.base.BaseTableColumnInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.Tuple2;
import io.vavr.control.Try;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.netezza.model.info.datatype.NetezzaDataTypeConverter;

import static java.lang.String.format;

public final class NetezzaColumnReader {
    private static final Logger log = LoggerFactory.getLogger(NetezzaColumnReader.class);

    /**
     * The first %s takes a filter prefix and the second takes its id. nullable is derived by
     * negating attnotnull.
     */
    @SuppressWarnings("checkstyle:linelength")
    private static final String GET_COLUMN_QUERY = " SELECT\n"
        + "    c.objid\n"
        + "    , c.attname\n"
        + "    , c.format_type\n"
        + "    , NOT c.attnotnull AS nullable\n"
        + "    , c.coldefault\n"
        + "    , c.description\n"
        + "    , c.attnum\n"
        + "FROM _V_RELATION_COLUMN AS c \n"
        + "WHERE %s%s";

    /**
     * Each prefix holds no value. format appends the id, so "c.objid=" with "5678" gives "WHERE
     * c.objid=5678".
     */
    private static final String TABLE_FILTER = "c.objid=";
    private static final String SCHEMA_FILTER = "c.schemaid=";

    private NetezzaColumnReader() {
    }

    public static String getReadEntityColumnsSql(final String tableId) {
        return String.format(GET_COLUMN_QUERY, TABLE_FILTER, tableId);
    }

    public static Try<List<BaseTableColumnInfo>> readTableColumns(final DataProvider provider,
                                                                  final SqlQuoter quoter,
                                                                  final String tableId) {
        // The query runs with a null abort source.
        return Try
            .of(() -> provider.getSingleResultRows(getReadEntityColumnsSql(tableId), null).stream()
                .map(r -> toNetezzaTableColumn(r, quoter))
                .toList())
            .onFailure(exception -> log.error(exception.getMessage(), exception));
    }

    /**
     * Rows are grouped by the column info's table value, giving one list per table in the schema.
     */
    public static Try<Map<String, List<BaseTableColumnInfo>>> readSchemaColumns(final DataProvider provider,
                                                                                final SqlQuoter quoter,
                                                                                final String schemaId) {
        return Try
            .of(() -> provider.getSingleResultRows(format(GET_COLUMN_QUERY, SCHEMA_FILTER, schemaId), null).stream()
                .map(r -> toNetezzaTableColumn(r, quoter))
                .collect(Collectors.groupingBy(BaseTableColumnInfo::getTable)))
            .onFailure(exception -> log.error(exception.getMessage(), exception));
    }

    /**
     * The header holds both the quoted and the unquoted name. ATTNUM is read as Short and widened
     * to int.
     */
    private static BaseTableColumnInfo toNetezzaTableColumn(final ProviderResultSet.ProviderResultRow r,
                                                            final SqlQuoter quoter) {
        final String unquotedName = (String) r.getByName("ATTNAME");
        var formatType = (String) r.getByName("FORMAT_TYPE");
        // For "NUMERIC(18,2)" the type is "NUMERIC", the size is 18 and the precision is 2. For
        // "DATE" both size and precision are null.
        final var type = getTypeName(formatType);
        final Tuple2<Long, Integer> sizeAndPrecision = getSizeAndPrecision(formatType);
        final var dataType = NetezzaDataTypeConverter.DATA_TYPE_CONVERTER.getDataType(type,
            sizeAndPrecision._1(),
            sizeAndPrecision._2());

        return new BaseTableColumnInfo(r.getByName("OBJID").toString(),
            new EntityHeader(quoter.quoteIdentifier(unquotedName), unquotedName, (String) r.getByName("DESCRIPTION")),
            ((Short) r.getByName("ATTNUM")).intValue(),
            dataType,
            (Boolean) r.getByName("NULLABLE"),
            (String) r.getByName("COLDEFAULT"));
    }

    /**
     * Returns the text before the first '(' or the whole string when there is none, so "CHARACTER
     * VARYING(20)" becomes "CHARACTER VARYING".
     */
    private static String getTypeName(final String type) {
        final int ind = type.indexOf('(');

        if (ind == -1) {
            return type;
        }
        return type.substring(0, ind);
    }

    // parses "TYPE(size)" or "TYPE(size,precision)"
    private static Tuple2<Long, Integer> getSizeAndPrecision(final String type) {
        if (type.indexOf('(') == -1) {
            return new Tuple2<>(null, null);
        }

        // "VARCHAR(20)" splits into ["20)"], and dropping the last character leaves 20.
        // "NUMERIC(18,2)" gives ["18", "2)"], so the closing parenthesis is stripped only from the
        // last part. The values must be bare digits, because Long.valueOf and Integer.valueOf
        // throw on anything else.
        final String[] sizeAnPrecision = type.split("\\(")[1].split(",");
        if (sizeAnPrecision.length == 1) {
            return new Tuple2<>(Long.valueOf(sizeAnPrecision[0].substring(0, sizeAnPrecision[0].length() - 1)), null);
        }

        return new Tuple2<>(Long.valueOf(sizeAnPrecision[0]),
            Integer.valueOf(sizeAnPrecision[1].substring(0, sizeAnPrecision[1].length() - 1)));
    }
}
