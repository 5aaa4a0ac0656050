/*
 * Turns rows of cell values into Oracle INSERT statements for one table. generateInsertQueries
 * builds the header INSERT INTO table (columns) and hands it, with the row iterator, to
 * OracleInsertSelectUnionAllScriptIterator. That iterator emits one SELECT ... FROM DUAL per row,
 * joined by UNION ALL inside SELECT * FROM ( ... ). mapCell adds column aliases on the first row.
 * getTypeConversionFunctions picks, for each column data type, the function that rewrites a cell
 * literal into an Oracle cast, constructor or constant. A statement counts as too large only by
 * its character size.
 */
package com.quabevel.pro.platform.oracle.core.sql.sqlgenerator.dataimport.datainsert;

import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertSourceType;
import com.quabevel.pro.platform.api.model.Column;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.AbstractInsertWithRowsScriptGenerator;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.IterableImpl;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.AdvancedQueryGeneratorOptions;
import com.quabevel.pro.platform.commonapi.datatype.DataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;
import com.quabevel.pro.platform.oracle.core.datatype.vector.OracleVectorDataType;

import java.util.Iterator;
import java.util.List;
import java.util.function.Function;

import javax.annotation.Nonnull;

import static com.quabevel.pro.common.utils.SqlValueUtils.escapeSingleQuotesWithDuplicating;
import static com.quabevel.pro.platform.oracle.core.datatype.OracleDataTypeChecker.ORACLE_DATA_TYPE_CHECKER;
import static com.quabevel.pro.platform.oracle.core.datatype.OracleDataTypes.getIntervalCastDataType;
import static com.quabevel.pro.platform.oracle.core.datatype.OracleDataTypes.vectorDataTypeToString;
import static com.quabevel.pro.platform.oracle.core.sql.OracleSqlPathAndOverridesGenerator.getOracleObjectInSchemaSqlPath;

public class OracleInsertWithRowsScriptGenerator extends AbstractInsertWithRowsScriptGenerator {
    /**
     * Size ceiling checked by isInsertExceedsQuerySizeLimit: 50 * 1024 * 1024 = 52,428,800. A
     * statement is reported as exceeding the limit only above this, whatever its row count.
     */
    public static final int QUERY_SIZE_LIMIT = 50 * 1024 * 1024; // 50MB
    /**
     * Chunk lengths for toLob. CLOB text is cut into pieces of at most 4,000 characters and NCLOB
     * text into pieces of at most 1,000, each wrapped in its own TO_CLOB or TO_NCLOB call.
     */
    public static final int MAX_VALUE_LEN_VARCHAR2 = 4_000;
    public static final int MAX_VALUE_LEN_NVARCHAR2 = 1_000;
    /**
     * Fixed format for DATE values from a grid source. SYYYY keeps the sign of the year and HH24
     * uses the 24-hour clock.
     */
    private static final String RESULTSET_FORMAT_DATE = "SYYYY-MM-DD HH24:MI:SS";
    /**
     * Length of the shortest quoted vector literal '[]', which is 4. Half of it, 2, is the leading
     * quote and bracket that isSparseValue skips before searching.
     */
    private static final int MIN_VECTOR_VALUE_LENGTH = "'[]'".length();
    private static final int VECTOR_VALUE_PREFIX_SUFFIX_LENGTH = MIN_VECTOR_VALUE_LENGTH / 2;
    /**
     * Oracle names for the special floating values. Each negative form is the positive constant
     * with a leading minus.
     */
    private static final String BINARY_FLOAT_INFINITY = "BINARY_FLOAT_INFINITY";
    private static final String BINARY_FLOAT_NEGATIVE_INFINITY = "-" + BINARY_FLOAT_INFINITY;
    private static final String BINARY_FLOAT_NAN = "BINARY_FLOAT_NAN";
    private static final String BINARY_DOUBLE_INFINITY = "BINARY_DOUBLE_INFINITY";
    private static final String BINARY_DOUBLE_NEGATIVE_INFINITY = "-" + BINARY_DOUBLE_INFINITY;
    private static final String BINARY_DOUBLE_NAN = "BINARY_DOUBLE_NAN";
    /**
     * A BLOB cell holding exactly this quoted empty literal becomes EMPTY_BLOB() rather than
     * TO_BLOB('').
     */
    private static final String VALUE_EMPTY_STRING = "''";
    private static final String EMPTY_BLOB = "EMPTY_BLOB()";
    private static final String EMPTY_CLOB = "EMPTY_CLOB()";

    public OracleInsertWithRowsScriptGenerator(DbObjectFqn tableFqn,
                                               List<Column> columns,
                                               AdvancedQueryGeneratorOptions queryOptions) {
        // The base class receives the schema-qualified Oracle path of the table, not the bare
        // name.
        super(getOracleObjectInSchemaSqlPath(tableFqn), columns, queryOptions);
    }

    @Override
    protected boolean isEnclosingDataType(@Nonnull String dataTypeName) {
        return ORACLE_DATA_TYPE_CHECKER.isEnclosingDataType(dataTypeName);
    }

    @Override
    protected boolean isNumericDataType(@Nonnull String dataTypeName) {
        return ORACLE_DATA_TYPE_CHECKER.isNumericDataType(dataTypeName);
    }

    @Override
    protected boolean isBooleanDataType(@Nonnull String dataTypeName) {
        return ORACLE_DATA_TYPE_CHECKER.isBooleanDataType(dataTypeName);
    }

    @Override
    protected List<Function<InsertCell, InsertCell>> getTypeConversionFunctions(DataType dataType,
                                                                                AdvancedQueryGeneratorOptions queryOptions) {
        // For grid sources isGrid is tested first in every condition. So the date branches are
        // entered even when dateTimeOptions is null, and dateTimeOptions is read only on non-grid
        // paths where it is non-null.
        boolean isGrid = queryOptions.sourceType() == DataInsertSourceType.GRID;
        if (queryOptions.dateTimeOptions() != null || isGrid) {
            // A non-grid DATE column gets TO_DATE only when a date format is filled. Otherwise
            // control falls through to the type checks below, and a type matching none of them
            // gets an empty list, leaving its literal unchanged.
            if (ORACLE_DATA_TYPE_CHECKER.isDateDataType(dataType.getName())
                    && (isGrid || queryOptions.dateTimeOptions().isDateFormatFilled())) {
                return List.of(dateCastFunction(isGrid ? null : queryOptions.dateTimeOptions().dateFormat(), isGrid));
            } else if (ORACLE_DATA_TYPE_CHECKER.isTimestampDataType(dataType.getName())
                    && (isGrid || queryOptions.dateTimeOptions().isDateTimeFormatFilled())) {
                return List.of(timestampCastFunction(isGrid ? null : queryOptions.dateTimeOptions().dateTimeFormat(), isGrid));
            } else if ((ORACLE_DATA_TYPE_CHECKER.isTimestampTzDataType(dataType.getName())
                    || ORACLE_DATA_TYPE_CHECKER.isTimestampLocalTzDataType(dataType.getName()))
                    && (isGrid || queryOptions.dateTimeOptions().isDateTimeFormatFilled())) {
                // Both time-zone timestamp kinds share the date-time format and go through
                // TO_TIMESTAMP_TZ.
                return List.of(timestampTzCastFunction(isGrid ? null : queryOptions.dateTimeOptions().dateTimeFormat(), isGrid));
            }
        }
        // The first matching check wins, and every returned list holds a single function.
        if (ORACLE_DATA_TYPE_CHECKER.isIntervalDataType(dataType.getName())) {
            return List.of(intervalCastFunction(dataType));
        } else if (ORACLE_DATA_TYPE_CHECKER.isBlobDataType(dataType.getName())) {
            return List.of(blobCastFunction());
        } else if (ORACLE_DATA_TYPE_CHECKER.isClobDataType(dataType.getName())) {
            return List.of(clobCastFunction());
        } else if (ORACLE_DATA_TYPE_CHECKER.isNclobDataType(dataType.getName())) {
            return List.of(nclobCastFunction());
        } else if (ORACLE_DATA_TYPE_CHECKER.isXmlTypeDataType(dataType.getName())) {
            return List.of(xmlTypeCastFunction());
        } else if (ORACLE_DATA_TYPE_CHECKER.isJsonDataType(dataType.getName())) {
            return List.of(jsonCastFunction());
        } else if (ORACLE_DATA_TYPE_CHECKER.isDburitypeDataType(dataType.getName())) {
            return List.of(dburitypeCastFunction());
        } else if (ORACLE_DATA_TYPE_CHECKER.isXdburitypeDataType(dataType.getName())) {
            return List.of(xdburitypeCastFunction());
        } else if (ORACLE_DATA_TYPE_CHECKER.isHttpuritypeDataType(dataType.getName())) {
            return List.of(httpuritypeCastFunction());
        } else if (ORACLE_DATA_TYPE_CHECKER.isPseudoVectorDataType(dataType.getName())) {
            // Vector-like types go through TO_VECTOR, with the column precision as its second
            // argument.
            return List.of(pseudoVectorCastFunction(dataType));
        } else if (ORACLE_DATA_TYPE_CHECKER.isBinaryFloatDataType(dataType.getName())) {
            return List.of(binaryFloatCastFunction());
        } else if (ORACLE_DATA_TYPE_CHECKER.isBinaryDoubleDataType(dataType.getName())) {
            return List.of(binaryDoubleCastFunction());
        }
        return List.of();
    }

    /**
     * Oracle string literals are single-quoted, and a quote inside one is escaped by doubling it,
     * so both the quote and the escape character are the apostrophe.
     */
    @Override
    protected char getLiteralQuoteChar() {
        return '\'';
    }

    @Override
    protected char getEscapeChar() {
        return '\'';
    }

    @Override
    public boolean isInsertExceedsQuerySizeLimit(final int statementSize, int rowCount) {
        return statementSize > QUERY_SIZE_LIMIT;
    }

    @Override
    public Iterable<String> generateInsertQueries(Iterator<Object[]> rows) {
        // The header is built once per call and passed with the row iterator to the Oracle
        // iterator, which adds the SELECT * FROM ( wrapper.
        return new IterableImpl<>(
                new OracleInsertSelectUnionAllScriptIterator(this, rows, queryOptions, getInsertHeader()));
    }

    @Override
    protected String mapCell(int index, final Object cell, AdvancedQueryGeneratorOptions queryOptions, boolean isFirstRow) {
        String result = super.mapCell(index, cell, queryOptions, isFirstRow);
        // Only the first row's SELECT names its columns, because in a UNION ALL the first branch's
        // aliases become the column names of the inline view. For example, the first row gives 'a'
        // AS NAME while later rows give just 'b'.
        if (isFirstRow) {
            result += " AS " + columns.get(index).getName();
        }
        return result;
    }

    /**
     * Builds TO_DATE(v,'fmt'). Grid values use RESULTSET_FORMAT_DATE and other sources use the
     * user date format, so 'x' with DD.MM.YYYY becomes TO_DATE('x','DD.MM.YYYY').
     */
    private static Function<InsertCell, InsertCell> dateCastFunction(String dateFormat, boolean isGrid) {
        return cell -> cell.withValue("TO_DATE(" + cell.value + ",'"
                + (isGrid ? RESULTSET_FORMAT_DATE : dateFormat) + "')");
    }

    /**
     * Grid values become TIMESTAMP followed by the cell literal. Other sources go through
     * TO_TIMESTAMP with the user date-time format.
     */
    private static Function<InsertCell, InsertCell> timestampCastFunction(String dateTimeFormat, boolean isGrid) {
        return cell -> cell.withValue(isGrid ? "TIMESTAMP " + cell.value
                : "TO_TIMESTAMP(" + cell.value + ",'" + dateTimeFormat + "')");
    }

    private static Function<InsertCell, InsertCell> timestampTzCastFunction(String dateTimeFormat, boolean isGrid) {
        return cell -> cell.withValue(isGrid ? "TIMESTAMP " + cell.value
                : "TO_TIMESTAMP_TZ(" + cell.value + ",'" + dateTimeFormat + "')");
    }

    /**
     * Produces INTERVAL, then the literal, then the interval qualifier that
     * getIntervalCastDataType derives from this column type.
     */
    private Function<InsertCell, InsertCell> intervalCastFunction(DataType dataType) {
        return cell -> cell.withValue("INTERVAL " + cell.value + " "
                + getIntervalCastDataType(dataType));
    }

    private static Function<InsertCell, InsertCell> blobCastFunction() {
        return cell -> {
            if (VALUE_EMPTY_STRING.equals(cell.value)) {
                return cell.withValue(EMPTY_BLOB);
            }
            return cell.withValue("TO_BLOB(" + cell.value + ")");
        };
    }

    /**
     * The empty check is on the raw value, because toLob adds the quotes itself and escapes
     * embedded ones. An empty value yields EMPTY_CLOB() instead of TO_CLOB('').
     */
    private static Function<InsertCell, InsertCell> clobCastFunction() {
        return cell -> {
            if (cell.value.isEmpty()) {
                return cell.withValue(EMPTY_CLOB);
            }
            return cell.withValue(toLob("TO_CLOB", MAX_VALUE_LEN_VARCHAR2, cell.value));
        };
    }

    /**
     * Works like the CLOB case but uses TO_NCLOB and 1,000-character pieces. An empty value also
     * yields EMPTY_CLOB().
     */
    private static Function<InsertCell, InsertCell> nclobCastFunction() {
        return cell -> {
            if (cell.value.isEmpty()) {
                return cell.withValue(EMPTY_CLOB);
            }
            return cell.withValue(toLob("TO_NCLOB", MAX_VALUE_LEN_NVARCHAR2, cell.value));
        };
    }

    /**
     * Wraps the literal in the XMLTYPE constructor. The JSON, DBURIType, XDBURIType and
     * HTTPURIType functions below follow the same single-call pattern.
     */
    private static Function<InsertCell, InsertCell> xmlTypeCastFunction() {
        return cell -> cell.withValue("XMLTYPE(" + cell.value + ")");
    }

    private static Function<InsertCell, InsertCell> jsonCastFunction() {
        return cell -> cell.withValue("JSON(" + cell.value + ")");
    }

    private static Function<InsertCell, InsertCell> dburitypeCastFunction() {
        return cell -> cell.withValue("DBURIType(" + cell.value + ")");
    }

    private static Function<InsertCell, InsertCell> xdburitypeCastFunction() {
        return cell -> cell.withValue("XDBURIType(" + cell.value + ")");
    }

    private static Function<InsertCell, InsertCell> httpuritypeCastFunction() {
        return cell -> cell.withValue("HTTPURIType(" + cell.value + ")");
    }

    /**
     * Takes the element format from the pseudo type name (INT8, FLOAT32, FLOAT64, BINARY, or * for
     * any) and takes dense or sparse from the value's shape. A name matching none of these leaves
     * the cell unchanged.
     */
    private static Function<InsertCell, InsertCell> pseudoVectorCastFunction(DataType dataType) {
        return cell -> {
            if (ORACLE_DATA_TYPE_CHECKER.isPseudoVectorInt8DataType(dataType.getName())) {
                return isSparseValue(cell.value)
                        ? cell.withValue(toSparseVector(cell.value, dataType.getPrecision(), OracleVectorDataType.INT8))
                        : cell.withValue(toDenseVector(cell.value, dataType.getPrecision(), OracleVectorDataType.INT8));
            } else if (ORACLE_DATA_TYPE_CHECKER.isPseudoVectorFloat32DataType(dataType.getName())) {
                return isSparseValue(cell.value)
                        ? cell.withValue(toSparseVector(cell.value, dataType.getPrecision(), OracleVectorDataType.FLOAT32))
                        : cell.withValue(toDenseVector(cell.value, dataType.getPrecision(), OracleVectorDataType.FLOAT32));
            } else if (ORACLE_DATA_TYPE_CHECKER.isPseudoVectorFloat64DataType(dataType.getName())) {
                return isSparseValue(cell.value)
                        ? cell.withValue(toSparseVector(cell.value, dataType.getPrecision(), OracleVectorDataType.FLOAT64))
                        : cell.withValue(toDenseVector(cell.value, dataType.getPrecision(), OracleVectorDataType.FLOAT64));
            } else if (ORACLE_DATA_TYPE_CHECKER.isPseudoVectorBinaryDataType(dataType.getName())) {
                return isSparseValue(cell.value)
                        ? cell.withValue(toSparseVector(cell.value, dataType.getPrecision(), OracleVectorDataType.BINARY))
                        : cell.withValue(toDenseVector(cell.value, dataType.getPrecision(), OracleVectorDataType.BINARY));
            } else if (ORACLE_DATA_TYPE_CHECKER.isPseudoVectorAnyDataType(dataType.getName())) {
                return isSparseValue(cell.value)
                        ? cell.withValue(toSparseVector(cell.value, dataType.getPrecision(), null))
                        : cell.withValue(toDenseVector(cell.value, dataType.getPrecision(), null));
            } else {
                return cell;
            }
        };
    }

    /**
     * Sparse literals contain nested brackets, so a value longer than '[]' with another [ after
     * the leading quote and bracket counts as sparse. In '[3,[0],[1.5]]' the search from index 2
     * finds [ at index 4, while '[1,2]' has none and stays dense.
     */
    private static boolean isSparseValue(String value) {
        return value.length() > MIN_VECTOR_VALUE_LENGTH
                && value.indexOf("[", VECTOR_VALUE_PREFIX_SUFFIX_LENGTH) != -1;
    }

    /**
     * Builds TO_VECTOR(value,dims,format,DENSE), where a null precision or a null element type
     * becomes *. For example, '[1,2]' with precision 2 and no type gives
     * TO_VECTOR('[1,2]',2,*,DENSE).
     */
    private static String toDenseVector(String value, Long precision, OracleVectorDataType dataType) {
        return "TO_VECTOR(%s,%s,%s,DENSE)".formatted(
                value,
                precision == null ? "*" : precision,
                dataType == null ? "*" : vectorDataTypeToString(dataType));
    }

    /**
     * Same shape as toDenseVector, with SPARSE as the last argument.
     */
    private static String toSparseVector(String value, Long precision, OracleVectorDataType dataType) {
        return "TO_VECTOR(%s,%s,%s,SPARSE)".formatted(
                value,
                precision == null ? "*" : precision,
                dataType == null ? "*" : vectorDataTypeToString(dataType));
    }

    /**
     * Maps infinity, negative infinity and NaN strings, as recognised by DataTypeUtils, to
     * Oracle's BINARY_FLOAT constants. Ordinary numbers pass through unchanged.
     */
    private static Function<InsertCell, InsertCell> binaryFloatCastFunction() {
        return cell -> {
            if (DataTypeUtils.isInfinityStringValue(cell.value)) {
                return cell.withValue(BINARY_FLOAT_INFINITY);
            } else if (DataTypeUtils.isNegativeInfinityStringValue(cell.value)) {
                return cell.withValue(BINARY_FLOAT_NEGATIVE_INFINITY);
            } else if (DataTypeUtils.isNaNStringValue(cell.value)) {
                return cell.withValue(BINARY_FLOAT_NAN);
            } else {
                return cell;
            }
        };
    }

    /**
     * BINARY_DOUBLE counterpart of binaryFloatCastFunction, with the same order of checks.
     */
    private static Function<InsertCell, InsertCell> binaryDoubleCastFunction() {
        return cell -> {
            if (DataTypeUtils.isInfinityStringValue(cell.value)) {
                return cell.withValue(BINARY_DOUBLE_INFINITY);
            } else if (DataTypeUtils.isNegativeInfinityStringValue(cell.value)) {
                return cell.withValue(BINARY_DOUBLE_NEGATIVE_INFINITY);
            } else if (DataTypeUtils.isNaNStringValue(cell.value)) {
                return cell.withValue(BINARY_DOUBLE_NAN);
            } else {
                return cell;
            }
        };
    }

    /**
     * Builds INSERT INTO path (columns) followed by a newline, which the iterator extends with
     * SELECT * FROM (.
     */
    private String getInsertHeader() {
        var sb = new StringBuilder();
        appendInsert(sb);
        appendInto(sb, tableSqlPath);
        appendColumns(sb, columnNames());
        sb.append("\n");
        return sb.toString();
    }

    /**
     * Cuts the text into maxLength pieces, wraps each in its own call, and joins them with ||. For
     * example, 9,000 characters with maxLength 4,000 give
     * f('0..3999')||f('4000..7999')||f('8000..8999'). The do-while emits at least one piece, so
     * empty text would yield f('').
     */
    private static String toLob(String function, int maxLength, String unquotedValue) {
        StringBuilder sb = new StringBuilder(function + "('");
        String joint = "')||" + function + "('";
        int start = 0;
        do {
            if (start > 0) {
                sb.append(joint);
            }
            // Quotes are escaped per piece after splitting. This way a doubled quote never
            // straddles two calls, and the length limit counts unescaped characters.
            sb.append(escapeSingleQuotesWithDuplicating(unquotedValue.substring(start,
                    Math.min(start + maxLength, unquotedValue.length()))));
            start += maxLength;
        } while (start < unquotedValue.length());
        sb.append("')");
        return sb.toString();
    }
}
