/*
 * Lists the aggregate functions of one schema from _V_AGGREGATE and converts each row into a
 * NetezzaAggregateFunctionInfo. readAggregateFunctions builds the query with
 * getAggregateFunctionsSql, runs it with no abort source, and maps the rows in the order the query
 * gives (name, then arguments). Any failure is logged and returned as a failed Try.
 */
package platforms.netezza.model.info.reader.routine;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.netezza.model.info.datatype.NetezzaDataTypeConverter;
import platforms.netezza.model.info.datatype.NetezzaDataTypes;
import platforms.netezza.model.info.routine.NetezzaAggregateFunctionInfo;

public final class NetezzaAggregateFunctionReader {

    private static final Logger log = LoggerFactory.getLogger(NetezzaAggregateFunctionReader.class);

    //  _V_AGGREGATE
    private static final String GET_AGGREGATE_FUNCTIONS_QUERY =
            """
            SELECT a.objid id,
             a.aggregate name,\s
             a.description,
             a.returns,
             a.return_type,
             a.arguments,
             a.varargs,\s
             a.externalname,
             a.aggrfunc
            FROM _V_AGGREGATE a
            WHERE a.schemaid = %s
            ORDER BY name, arguments""";

    private NetezzaAggregateFunctionReader() {
    }

    /**
     * The schema id is inserted unquoted, so "200" yields "WHERE a.schemaid = 200".
     */
    public static String getAggregateFunctionsSql(String schemaId) {
        return GET_AGGREGATE_FUNCTIONS_QUERY.formatted(schemaId);
    }

    public static Try<List<NetezzaAggregateFunctionInfo>> readAggregateFunctions(DataProvider provider, SqlQuoter quoter, String schemaId) {
        return Try.of(() -> provider
                .getSingleResultRows(getAggregateFunctionsSql(schemaId), null)
                .stream()
                .map(r -> toNetezzaAggregateFunctionInfo(r, quoter))
                .toList())
                .onFailure(e -> log.error(e.getMessage(), e));
    }

    private static NetezzaAggregateFunctionInfo toNetezzaAggregateFunctionInfo(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        var unquotedName = row.<String>getByName("NAME");
        // Unboxing into a primitive means a null VARARGS value throws, which fails the whole list
        // read.
        boolean varargs = row.<Boolean>getByName("VARARGS");

        // Argument decoding gets -1 as the argument count and false for varargs. Its outcome stays
        // a Try inside the info instead of being unwrapped here.
        Try<List<BaseDataType>> argumentTypes = RoutineUtils.decodeArgumentTypes(EntityCategory.AGGREGATE_FUNCTIONS, unquotedName, row.getByName("ARGUMENTS"), -1, false, quoter);
        // The info keeps both the quoted name and the raw name. The return type is first merged
        // from RETURNS and RETURN_TYPE by fixResultType and then parsed into a data type.
        return new NetezzaAggregateFunctionInfo(
                row.getByName("ID").toString(),
                quoter.quoteIdentifier(unquotedName),
                unquotedName,
                row.getByName("DESCRIPTION"),
                argumentTypes,
                row.getByName("EXTERNALNAME"),
                NetezzaDataTypes.parseExistingDataType(
                        NetezzaDataTypeConverter.DATA_TYPE_CONVERTER.fixResultType(row.getByName("RETURNS"), row.getByName("RETURN_TYPE")), quoter),
                varargs);
    }
}
