/*
 * Reads the stored procedures of one schema from _V_PROCEDURE and builds a
 * NetezzaStoredProcedureInfo for each row. readProcedures escapes the schema name with the
 * provider's SQL processor, runs the query with no abort source, and maps the rows through
 * getProcedureInfo in name-then-arguments order. Failures are logged and returned as a failed Try.
 */
package platforms.netezza.model.info.reader.routine;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.util.List;
import java.util.function.UnaryOperator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.netezza.model.info.datatype.NetezzaDataTypeConverter;
import platforms.netezza.model.info.datatype.NetezzaDataTypes;
import platforms.netezza.model.info.routine.NetezzaStoredProcedureInfo;

public final class NetezzaStoredProcedureReader {

    private static final Logger log = LoggerFactory.getLogger(NetezzaStoredProcedureReader.class);

    private static final String BUILTIN_TRUE = "t";

    // language=NZPLSQL
    //  _V_PROCEDURE
    private static final String PROCEDURES_QUERY =
            """
            SELECT objid AS id,
                   procedure name,
                   owner,
                   description,
                   returns,
                   result,
                   numargs,
                   arguments,
                   builtin,
                   varargs,
                   proceduresource,
                   executedasowner
            FROM   _V_PROCEDURE
            WHERE  schema = '%s' AND UPPER(objtype) = 'PROCEDURE'
            ORDER BY name, arguments""";

    private NetezzaStoredProcedureReader() {
    }

    /**
     * The escaped schema name is placed between single quotes, e.g. ADMIN gives "WHERE schema =
     * 'ADMIN'".
     */
    public static String getProceduresSql(String unquotedSchema, UnaryOperator<String> escapeValue) {
        return String.format(PROCEDURES_QUERY, escapeValue.apply(unquotedSchema));
    }

    public static Try<List<NetezzaStoredProcedureInfo>> readProcedures(DataProvider provider, SqlQuoter quoter, String unquotedSchema) {
        return Try.of(() -> provider.getSingleResultRows(getProceduresSql(unquotedSchema, provider.getSqlProcessor()::escapeValue), null)
                        .stream()
                        .map(row -> getProcedureInfo(row, quoter))
                        .toList()
                )
                .onFailure(e -> log.error(e.getMessage(), e));
    }

    /**
     * Maps one row by upper-case column name. The procedure name is quoted as an identifier and
     * also kept raw, and the owner is quoted the same way.
     */
    private static NetezzaStoredProcedureInfo getProcedureInfo(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        final String id = row.getByName("ID").toString();
        final String unquotedName = row.getByName("NAME");
        final String name = quoter.quoteIdentifier(unquotedName);
        final String owner = row.<String>getByName("OWNER");
        final String quoterOwner = quoter.quoteIdentifier(owner);
        final String description = row.getByName("DESCRIPTION");
        // RETURNS and RESULT are merged into a single type string, which is parsed when the info
        // is built.
        final String result = NetezzaDataTypeConverter.DATA_TYPE_CONVERTER.fixResultType(row.getByName("RETURNS"), row.getByName("RESULT"));
        // NUMARGS is read boxed and unboxed when arguments are decoded, so a null count fails the
        // read there.
        final Short numArgs = row.getByName("NUMARGS");
        final String arguments = row.getByName("ARGUMENTS");
        final String builtin = row.getByName("BUILTIN");
        // VARARGS and EXECUTEDASOWNER are unboxed into primitives, so a null in either throws and
        // fails the whole list.
        final boolean varArgs = row.<Boolean>getByName("VARARGS");
        String procedureSource = row.getByName("PROCEDURESOURCE");
        // Surrounding whitespace is trimmed from the source body only when a body is present; a
        // null source stays null.
        if (procedureSource != null) {
            procedureSource = procedureSource.trim();
        }
        final boolean executedAsOwner = row.<Boolean>getByName("EXECUTEDASOWNER");

        // Argument decoding gets the category, the count and the varargs flag. Its outcome is kept
        // as a Try inside the info.
        Try<List<BaseDataType>> argumentTypes = RoutineUtils.decodeArgumentTypes(EntityCategory.STORED_PROCEDURES, unquotedName, arguments, numArgs.shortValue(), varArgs, quoter);

        // The built-in flag is true only when BUILTIN equals "t", ignoring case.
        return new NetezzaStoredProcedureInfo(id, name, unquotedName, description, quoterOwner,
                argumentTypes,
                procedureSource, executedAsOwner,
                BUILTIN_TRUE.equalsIgnoreCase(builtin),
                varArgs, NetezzaDataTypes.parseExistingDataType(result, quoter));
    }
}
