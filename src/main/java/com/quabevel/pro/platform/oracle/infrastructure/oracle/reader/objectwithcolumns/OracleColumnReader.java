/*
 * Reads Oracle column metadata from the data dictionary views and turns each result row into an
 * OracleColumn. The two column readers build one SQL text in getColumnQuery and run it through the
 * context's DataProvider. They map every row through toColumn, which calls readDataType,
 * readRefProperties and readOracleIdentityProperties; readOracleIdentityProperties in turn calls
 * readIdentityType and readSequenceProperties. Each resulting list then goes through
 * fixHiddenColumnPositions, which moves position-0 columns to the end. readColumnsForObjectList
 * reads many objects of one schema in a single query and groups the columns by parent fqn, while
 * readObjectColumns reads one object. readExistingColumns is a separate check of which given
 * column names a table has.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.objectwithcolumns;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet.ProviderResultRow;
import com.quabevel.pro.platform.oracle.core.datatype.OracleDataType;
import com.quabevel.pro.platform.oracle.core.datatype.OracleLengthSemantic;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.column.OracleColumn;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.column.OracleColumnIdentityProperties;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.column.OracleColumnProperties;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.column.OracleColumnRefProperties;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.column.OracleIdentityType;
import com.quabevel.pro.platform.oracle.core.model.sequence.OracleSequenceProperties;
import com.quabevel.pro.platform.oracle.core.sql.OracleScriptBuilder;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.OracleMetadataReaderContext;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleFqnList;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.quabevel.pro.common.Messages.getUnknownEnumIdMessage;
import static com.quabevel.pro.common.utils.CommonStringUtils.isBlank;
import static com.quabevel.pro.common.utils.CommonStringUtils.trimIfNotNull;
import static com.quabevel.pro.platform.api.sql.sqlgenerator.MetadataSqlUtil.appendNameFilter;
import static com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil.readDbObjectName;
import static com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil.readDbObjectNameOrThrow;
import static com.quabevel.pro.platform.oracle.core.datatype.OracleDataTypeConverter.DATA_TYPE_CONVERTER;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.Messages.getNoObjectFqnIsProvidedForColumnOnReadingColumns;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.objectwithcolumns.ColumnReadingOptions.READ_ALL_COLUMNS_WITHOUT_PARTITION_POSITIONS;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.objectwithcolumns.OracleVectorInfoReader.readVectorDataType;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.objectwithcolumns.ReadColumnsForObjectListMode.DEFAULT;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleMetadataReaderUtil.readBigDecimalAsIntegerOrNull;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleMetadataReaderUtil.readBigDecimalAsLongOrNull;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleMetadataReaderUtil.readLengthSemantics;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleMetadataReaderUtil.readOptionalOracleBoolean;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleMetadataReaderUtil.readOracleBoolean;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleMetadataReaderUtil.readOracleBooleanOrThrow;
import static java.util.Comparator.comparing;
import static java.util.function.Function.identity;
import static java.util.stream.Collectors.collectingAndThen;
import static java.util.stream.Collectors.groupingBy;
import static java.util.stream.Collectors.toList;
import static java.util.stream.Collectors.toMap;

public final class OracleColumnReader {
    private static final Logger log = LoggerFactory.getLogger(OracleColumnReader.class);

    /**
     * Operation label handed to OracleFqnList when it builds the fqn list for several objects in
     * readColumnsForObjectList.
     */
    private static final String OPERATION_READING_OBJECT_LIST_COLUMNS = "reading object list columns";

    /**
     * GENERATION_TYPE values from ALL_TAB_IDENTITY_COLS that readIdentityType accepts; any other
     * non-blank value makes it throw.
     */
    private static final String GENERATION_TYPE_ALWAYS = "ALWAYS";
    private static final String GENERATION_BY_DEFAULT = "BY DEFAULT";

    /**
     * Holds only static helpers, so instances are not allowed.
     */
    private OracleColumnReader() {
    }

    /**
     * Convenience overload that takes the provider and the abort source from the Oracle reader
     * context.
     */
    public static List<String> readExistingColumns(
            String tableName,
            OracleMetadataReaderContext context,
            String... columns
    ) {
        return readExistingColumns(tableName, context.getProvider(), context.getAbortedSource(), columns);
    }

    /**
     * Returns the subset of the given column names that ALL_TAB_COLUMNS lists for the table; no
     * ORDER BY is added, so the result order is whatever the database returns. The filter is on
     * TABLE_NAME only, not on owner.
     */
    public static List<String> readExistingColumns(
            String tableName,
            DataProvider provider,
            AbortedSource abortedSource,
            String... columns
    ) {
        // The table name goes through literal(), while each column name is escaped with
        // escapeValue and the quotes are added by hand; for columns "A" and "B" the filter reads
        // COLUMN_NAME IN ('A', 'B').
        String query = new OracleScriptBuilder(provider.getSqlProcessor()::escapeValue)
                .append("SELECT").nwLine("    COLUMN_NAME")
                .nwLine("FROM").nwLine("    ALL_TAB_COLUMNS")
                .nwLine("WHERE").nwLine("    TABLE_NAME = ").literal(tableName)
                .nwLine("    AND COLUMN_NAME IN ('")
                .append(Stream.of(columns)
                        .map(provider.getSqlProcessor()::escapeValue)
                        .collect(Collectors.joining("', '")))
                .append("')")
                .toString();

        // The query selects a single column, so index 0 of each row is the column name.
        return provider.getSingleResultRows(query, abortedSource)
                .stream().map(row -> (String) row.getByIndex(0))
                .toList();
    }

    /**
     * Reads the columns of several objects with one query and returns them keyed by each column's
     * parent fqn. An object with no matching rows gets no key in the map, and each value list has
     * already gone through fixHiddenColumnPositions. Nested-table columns are never flagged here,
     * because toColumn always receives false for that flag.
     */
    public static Map<DbObjectFqn, List<OracleColumn>> readColumnsForObjectList(
            List<DbObjectFqn> objectFqns,
            boolean readVectorInfo,
            ReadColumnsForObjectListMode mode,
            OracleLengthSemantic oracleLengthSemantic,
            MetadataReaderContext context) {

        // An empty input returns an immutable empty map and sends no query.
        if (objectFqns.isEmpty()) {
            return Map.of();
        }

        // Result rows carry only TABLE_NAME, so the input fqns are indexed by object name to map
        // rows back. Two fqns with the same object name make toMap throw IllegalStateException.
        Map<DbObjectName, DbObjectFqn> fqnsByNames = objectFqns.stream()
                .collect(toMap(DbObjectFqn::getObjectNameOrThrow, identity()));

        OracleFqnList fqnList = OracleFqnList.getOracleFqnListForObjects(
                objectFqns,
                OPERATION_READING_OBJECT_LIST_COLUMNS
        );

        // Each row is resolved through getFqnByObjectName. A row for a table that is not in
        // fqnsByNames throws, which aborts the whole read.
        return context.getProvider().getSingleResultRows(
                        getColumnQuery(
                                fqnList,
                                READ_ALL_COLUMNS_WITHOUT_PARTITION_POSITIONS,
                                mode,
                                readVectorInfo,
                                context.getEscapeValue()
                        ),
                        context.getAbortedSource())
                .stream()
                .map(row -> toColumn(
                        row,
                        (objectName, columnName) -> getFqnByObjectName(fqnsByNames, objectName, columnName),
                        context.getQuoter(),
                        false,
                        oracleLengthSemantic))
                .collect(groupingBy(column -> column.getFqn().getParentFqnOrThrow(),
                        collectingAndThen(toList(), OracleColumnReader::fixHiddenColumnPositions)));
    }

    /**
     * Reads the columns of one object. Every row is attached to the given fqn whatever its
     * TABLE_NAME. mode is DEFAULT, so DATA_DEFAULT is selected and default values are filled in.
     * When options request nested columns, toColumn gets true for every row, and all returned
     * columns are then marked read-only.
     */
    public static List<OracleColumn> readObjectColumns(
            DbObjectFqn fqn,
            ColumnReadingOptions options,
            boolean readVectorInfo,
            OracleLengthSemantic oracleLengthSemantic,
            MetadataReaderContext context
    ) {

        return fixHiddenColumnPositions(context.getProvider().getSingleResultRows(getColumnQuery(
                        OracleFqnList.getOracleFqnListForObject(fqn),
                        options,
                        DEFAULT,
                        readVectorInfo,
                        context.getEscapeValue()),
                context.getAbortedSource()
        ).stream()
                .map(row -> toColumn(
                        row,
                        (tableName, columnName) -> fqn,
                        context.getQuoter(),
                        options.readNestedColumns(),
                        oracleLengthSemantic))
                .toList()
        );
    }

    /**
     * Builds one OracleColumn from a query row. nameToFqn gets the parsed object and column names
     * and supplies the parent fqn. Flags such as NULLABLE, DEFAULT_ON_NULL, IDENTITY_COLUMN and
     * VIRTUAL_COLUMN are mandatory and throw if they cannot be read.
     */
    private static OracleColumn toColumn(
            ProviderResultRow row,
            BiFunction<DbObjectName, DbObjectName, DbObjectFqn> nameToFqn,
            SqlQuoter quoter,
            boolean isNestedColumn,
            OracleLengthSemantic oracleLengthSemantic
    ) {
        var objectName = readDbObjectName((String) row.getByName("TABLE_NAME"), quoter);
        var columnName = readDbObjectName((String) row.getByName("COLUMN_NAME"), quoter);
        return new OracleColumn(
                OracleColumn.fqn(nameToFqn.apply(objectName, columnName), columnName),
                (String) row.getByName("DESCRIPTION"),
                ((BigDecimal) row.getByName("COLUMN_ID")).intValue(),
                readDataType(row, quoter),
                isNestedColumn || readOracleBooleanOrThrow(row, "READ_ONLY"),
                OracleColumnProperties.builder()
                        .nullable(readOracleBooleanOrThrow(row, "NULLABLE"))
                        .defaultValue(trimIfNotNull(row.readIfColumnPresentOrElse("DATA_DEFAULT", null)))
                        .defaultOnNull(readOracleBooleanOrThrow(row, "DEFAULT_ON_NULL"))
                        .collationName((String) row.getByName("COLLATION"))
                        .identityProperties(readOracleBooleanOrThrow(row, "IDENTITY_COLUMN")
                                ? readOracleIdentityProperties(row, quoter) : null)
                        .isVirtual(readOracleBooleanOrThrow(row, "VIRTUAL_COLUMN"))
                        .refProperties(readRefProperties(row, quoter))
                        .partitionPosition(readBigDecimalAsIntegerOrNull(row, "PARTITION_POSITION"))
                        .subpartitionPosition(readBigDecimalAsIntegerOrNull(row, "SUBPARTITION_POSITION"))
                        .build(),
                oracleLengthSemantic
        );
    }

    /**
     * REF details come from the left join to ALL_REFS. When the WITH_ROWID flag yields an empty
     * optional, no builder is created and null is returned. The scope owner and table are optional
     * and become null when absent.
     */
    private static OracleColumnRefProperties readRefProperties(ProviderResultRow row, SqlQuoter quoter) {
        return readOptionalOracleBoolean(row, "WiTH_ROWID").map(withRowId -> OracleColumnRefProperties.builder()
                .withRowId(withRowId)
                .scopeTableOwner(readDbObjectName(row, "SCOPE_TABLE_OWNER", quoter).orElse(null))
                .scopeTable(readDbObjectName(row, "SCOPE_TABLE_NAME", quoter).orElse(null))
                .build()
        ).orElse(null);
    }

    /**
     * A non-blank VECTOR_INFO takes precedence and is parsed by readVectorDataType. It is present
     * only when readVectorInfo was set, and the nested branch always selects NULL for it.
     */
    private static BaseDataType readDataType(ProviderResultRow row, SqlQuoter quoter) {
        String vectorInfo = row.readIfColumnPresentOrElse("VECTOR_INFO", null);
        if (!isBlank(vectorInfo)) {
            return readVectorDataType(vectorInfo);
        }

        var typeName = (String) row.getByName("DATA_TYPE");
        // DATA_PRECISION here is COALESCE(DATA_PRECISION, CHAR_LENGTH), so a VARCHAR2(20 CHAR)
        // column arrives with precision 20 and null scale. The converter's name, precision and
        // scale are then rewrapped as an OracleDataType.
        BaseDataType dataType = DATA_TYPE_CONVERTER.getDataType(
                typeName,
                readBigDecimalAsLongOrNull(row, "DATA_PRECISION"),
                readBigDecimalAsIntegerOrNull(row, "DATA_SCALE")
        );
        return new OracleDataType(
                dataType.getName(),
                dataType.getPrecision(),
                dataType.getScale(),
                readDbObjectName(row, "DATA_TYPE_OWNER", quoter).orElse(null),
                readLengthSemantics(dataType.getName(), (String) row.getByName("CHAR_USED")),
                (String) row.getByName("DATA_TYPE_MOD")
        );
    }

    /**
     * Looks up the requested parent fqn for a row's object. When the object was not requested, it
     * throws a QuabevelRuntimeException naming the column and object, and never returns null.
     */
    public static DbObjectFqn getFqnByObjectName(
            Map<DbObjectName, DbObjectFqn> objectFqnsByName,
            DbObjectName objectName,
            DbObjectName columnName) {
        DbObjectFqn parentFqn = objectFqnsByName.get(objectName);
        if (parentFqn == null) {
            throw new QuabevelRuntimeException(getNoObjectFqnIsProvidedForColumnOnReadingColumns(columnName, objectName));
        }
        return parentFqn;
    }

    /**
     * Builds the metadata query. It is a SELECT over ALL_TAB_COLS, a SELECT over
     * ALL_NESTED_TABLE_COLS, or both joined by UNION ALL. UNION ALL matches columns by position,
     * so both branches must emit the same columns in the same order. That is why the nested branch
     * fills literal 'NO' or NULL placeholders, and why the mode and readVectorInfo conditions are
     * repeated in both branches. Any column added to one branch must be added to the other.
     */
    private static String getColumnQuery(
            OracleFqnList tableFqnList,
            ColumnReadingOptions options,
            ReadColumnsForObjectListMode mode,
            boolean readVectorInfo,
            UnaryOperator<String> escapeValue) {

        OracleScriptBuilder sb = new OracleScriptBuilder(escapeValue);

        sb.append("SELECT");

        // ALL_TAB_COLS also lists hidden columns, whose COLUMN_ID is null, so NVL maps them to 0.
        if (options.readStandardColumns()) {
            // Without partition positions, NULL placeholders keep the column list the same shape,
            // so toColumn can always read PARTITION_POSITION and SUBPARTITION_POSITION.
            sb.nwLine("    C.TABLE_NAME")
                    .nwLine("    , NVL(C.COLUMN_ID, 0)").as("COLUMN_ID")
                    .nwLine("    , C.COLUMN_NAME")
                    ._if(options.readPartitionPositions())
                    .nwLine("    , PC.COLUMN_POSITION").as("PARTITION_POSITION")
                    .nwLine("    , SPC.COLUMN_POSITION").as("SUBPARTITION_POSITION")
                    ._else()
                    .nwLine("    , NULL").as("PARTITION_POSITION")
                    .nwLine("    , NULL").as("SUBPARTITION_POSITION")
                    ._endIf()
                    .nwLine("    , C.DATA_TYPE_OWNER")
                    .nwLine("    , C.DATA_TYPE")
                    .nwLine("    , C.DATA_TYPE_MOD")
                    .nwLine("    , COALESCE(C.DATA_PRECISION, C.CHAR_LENGTH)").as("DATA_PRECISION")
                    .nwLine("    , C.DATA_SCALE")
                    .nwLine("    , C.CHAR_USED")
                    .nwLine("    , C.NULLABLE")

                    ._if(mode == DEFAULT)
                    .nwLine("    , C.DATA_DEFAULT")
                    ._endIf()

                    .nwLine("    , C.CHARACTER_SET_NAME")
                    .nwLine("    , C.DEFAULT_ON_NULL")
                    .nwLine("    , C.IDENTITY_COLUMN")
                    .nwLine("    , C.COLLATION")
                    .nwLine("    , C.VIRTUAL_COLUMN")
                    ._if(readVectorInfo)
                    .nwLine("    , C.VECTOR_INFO")
                    ._endIf()
                    .nwLine("    , CASE")
                    .nwLine("        WHEN T.TABLE_NAME IS NOT NULL AND T.READ_ONLY = 'YES' THEN 'Y'")
                    .nwLine("        WHEN V.VIEW_NAME IS NOT NULL AND V.READ_ONLY = 'Y' THEN 'Y'")
                    .nwLine("        WHEN MV.MVIEW_NAME IS NOT NULL AND MV.UPDATABLE = 'N' THEN 'Y'")
                    .nwLine("        ELSE 'NO'")
                    .nwLine("     END").as("READ_ONLY")
                    .nwLine("     , DSC.COMMENTS").as("DESCRIPTION")
                    .nwLine("     , IDN.GENERATION_TYPE")
                    .nwLine("     , IDN.SEQUENCE_NAME")
                    .nwLine("     , IDN.IDENTITY_OPTIONS")
                    .nwLine("     , R.WITH_ROWID")
                    .nwLine("     , R.SCOPE_TABLE_OWNER")
                    .nwLine("     , R.SCOPE_TABLE_NAME")
                    .nwLine("FROM")
                    .nwLine("    ALL_TAB_COLS C")
                    ._if(options.readPartitionPositions())
                    .nwLine("    LEFT JOIN ALL_PART_KEY_COLUMNS PC")
                    .nwLine("        ON PC.OWNER = C.OWNER")
                    .nwLine("        AND PC.NAME = C.TABLE_NAME")
                    .nwLine("        AND PC.OBJECT_TYPE = 'TABLE'")
                    .nwLine("        AND PC.COLUMN_NAME = C.COLUMN_NAME")
                    .nwLine("    LEFT JOIN ALL_SUBPART_KEY_COLUMNS SPC")
                    .nwLine("        ON SPC.OWNER = C.OWNER")
                    .nwLine("        AND SPC.NAME = C.TABLE_NAME")
                    .nwLine("        AND SPC.OBJECT_TYPE = 'TABLE'")
                    .nwLine("        AND SPC.COLUMN_NAME = C.COLUMN_NAME")
                    ._endIf()
                    .nwLine("    LEFT JOIN ALL_COL_COMMENTS DSC")
                    .nwLine("        ON DSC.OWNER = C.OWNER")
                    .nwLine("        AND DSC.TABLE_NAME = C.TABLE_NAME")
                    .nwLine("        AND DSC.COLUMN_NAME = C.COLUMN_NAME")
                    .nwLine("    LEFT JOIN ALL_TAB_IDENTITY_COLS IDN")
                    .nwLine("        ON C.IDENTITY_COLUMN = 'YES'")
                    .nwLine("        AND IDN.OWNER = C.OWNER")
                    .nwLine("        AND IDN.TABLE_NAME = C.TABLE_NAME")
                    .nwLine("        AND IDN.COLUMN_NAME = C.COLUMN_NAME")
                    .nwLine("    LEFT JOIN ALL_REFS R")
                    .nwLine("        ON R.OWNER = C.OWNER")
                    .nwLine("        AND R.TABLE_NAME = C.TABLE_NAME")
                    .nwLine("        AND R.COLUMN_NAME = C.COLUMN_NAME")
                    .nwLine("    LEFT JOIN ALL_TABLES T")
                    .nwLine("        ON T.OWNER = C.OWNER")
                    .nwLine("        AND T.TABLE_NAME = C.TABLE_NAME")
                    .nwLine("    LEFT JOIN ALL_VIEWS V")
                    .nwLine("        ON V.OWNER = C.OWNER")
                    .nwLine("        AND V.VIEW_NAME = C.TABLE_NAME")
                    .nwLine("    LEFT JOIN ALL_MVIEWS MV")
                    .nwLine("        ON MV.OWNER = C.OWNER")
                    .nwLine("        AND MV.MVIEW_NAME = C.TABLE_NAME")
                    .nwLine("WHERE")
                    .nwLine("    C.OWNER = ").literal(tableFqnList.getSchemaFqn())
                    .nwLine(sb1 -> appendNameFilter(sb1, "    AND C.TABLE_NAME", tableFqnList.getObjectNames()), tableFqnList.hasFqns());
        }

        // The connector appears only when both branches are emitted, so a single branch produces a
        // plain SELECT.
        if (options.readStandardColumns() && options.readNestedColumns()) {
            sb.nwLine("UNION ALL SELECT");
        }

        // This branch always joins the partition key views, unlike the standard branch. Identity,
        // collation and default-on-null fields are constant placeholders because nested-table
        // columns carry none of them here.
        if (options.readNestedColumns()) {
            sb.nwLine("    C.TABLE_NAME")
                    .nwLine("    , NVL(C.COLUMN_ID, 0)").as("COLUMN_ID")
                    .nwLine("    , C.COLUMN_NAME")
                    .nwLine("    , PC.COLUMN_POSITION").as("PARTITION_POSITION")
                    .nwLine("    , SPC.COLUMN_POSITION").as("SUBPARTITION_POSITION")
                    .nwLine("    , C.DATA_TYPE_OWNER")
                    .nwLine("    , C.DATA_TYPE")
                    .nwLine("    , C.DATA_TYPE_MOD")
                    .nwLine("    , COALESCE(C.DATA_PRECISION, C.CHAR_LENGTH)").as("DATA_PRECISION")
                    .nwLine("    , C.DATA_SCALE")
                    .nwLine("    , C.CHAR_USED")
                    .nwLine("    , C.NULLABLE")
                    ._if(mode == DEFAULT)
                    .nwLine("    , C.DATA_DEFAULT")
                    ._endIf()
                    .nwLine("    , C.CHARACTER_SET_NAME")
                    .nwLine("    , 'NO'").as("DEFAULT_ON_NULL")
                    .nwLine("    , 'NO'").as("IDENTITY_COLUMN")
                    .nwLine("    , NULL").as("COLLATION")
                    .nwLine("    , C.VIRTUAL_COLUMN")
                    ._if(readVectorInfo)
                    .nwLine("    , NULL").as("VECTOR_INFO")
                    ._endIf()
                    .nwLine("    , CASE")
                    .nwLine("        WHEN T.TABLE_NAME IS NOT NULL AND T.READ_ONLY = 'YES' THEN 'Y'")
                    .nwLine("        WHEN V.VIEW_NAME IS NOT NULL AND V.READ_ONLY = 'Y' THEN 'Y'")
                    .nwLine("        WHEN MV.MVIEW_NAME IS NOT NULL AND MV.UPDATABLE = 'N' THEN 'Y'")
                    .nwLine("        ELSE 'NO'")
                    .nwLine("     END").as("READ_ONLY")
                    .nwLine("     , DSC.COMMENTS").as("DESCRIPTION")
                    .nwLine("     , NULL").as("GENERATION_TYPE")
                    .nwLine("     , NULL").as("SEQUENCE_NAME")
                    .nwLine("     , NULL").as("IDENTITY_OPTIONS")
                    .nwLine("     , R.WITH_ROWID")
                    .nwLine("     , R.SCOPE_TABLE_OWNER")
                    .nwLine("     , R.SCOPE_TABLE_NAME")
                    .nwLine("FROM")
                    .nwLine("    ALL_NESTED_TABLE_COLS C")
                    .nwLine("    LEFT JOIN ALL_PART_KEY_COLUMNS PC")
                    .nwLine("        ON PC.OWNER = C.OWNER")
                    .nwLine("        AND PC.NAME = C.TABLE_NAME")
                    .nwLine("        AND PC.OBJECT_TYPE = 'TABLE'")
                    .nwLine("        AND PC.COLUMN_NAME = C.COLUMN_NAME")
                    .nwLine("    LEFT JOIN ALL_SUBPART_KEY_COLUMNS SPC")
                    .nwLine("        ON SPC.OWNER = C.OWNER")
                    .nwLine("        AND SPC.NAME = C.TABLE_NAME")
                    .nwLine("        AND SPC.OBJECT_TYPE = 'TABLE'")
                    .nwLine("        AND SPC.COLUMN_NAME = C.COLUMN_NAME")
                    .nwLine("    LEFT JOIN ALL_COL_COMMENTS DSC")
                    .nwLine("        ON DSC.OWNER = C.OWNER")
                    .nwLine("        AND DSC.TABLE_NAME = C.TABLE_NAME")
                    .nwLine("        AND DSC.COLUMN_NAME = C.COLUMN_NAME")
                    .nwLine("    LEFT JOIN ALL_REFS R")
                    .nwLine("        ON R.OWNER = C.OWNER")
                    .nwLine("        AND R.TABLE_NAME = C.TABLE_NAME")
                    .nwLine("        AND R.COLUMN_NAME = C.COLUMN_NAME")
                    .nwLine("    LEFT JOIN ALL_TABLES T")
                    .nwLine("        ON T.OWNER = C.OWNER")
                    .nwLine("        AND T.TABLE_NAME = C.TABLE_NAME")
                    .nwLine("    LEFT JOIN ALL_VIEWS V")
                    .nwLine("        ON V.OWNER = C.OWNER")
                    .nwLine("        AND V.VIEW_NAME = C.TABLE_NAME")
                    .nwLine("    LEFT JOIN ALL_MVIEWS MV")
                    .nwLine("        ON MV.OWNER = C.OWNER")
                    .nwLine("        AND MV.MVIEW_NAME = C.TABLE_NAME")
                    .nwLine("WHERE")
                    .nwLine("    C.OWNER = ").literal(tableFqnList.getSchemaFqn())
                    .nwLine(sb1 -> appendNameFilter(sb1, "    AND C.TABLE_NAME", tableFqnList.getObjectNames()), tableFqnList.hasFqns());
        }

        // For a list the order is table name, then column id, then column name ("1", ", 2", ",
        // 3"). For a single object the first line is skipped and the order is "2", ", 3", so
        // columns come in COLUMN_ID order with hidden ones (id 0) first before renumbering.
        sb.nwLine("ORDER BY")
                .nwLine("    1", tableFqnList.isList())
                .nwLine("    ").append(", ", tableFqnList.isList()).append("2")
                .nwLine("    , 3");

        return sb.toString();
    }

    /**
     * Returns null when no generation type is reported. Otherwise SEQUENCE_NAME is required and
     * IDENTITY_OPTIONS is parsed into sequence settings; a missing sequence name throws.
     */
    private static OracleColumnIdentityProperties readOracleIdentityProperties(ProviderResultRow row, SqlQuoter quoter) {
        OracleIdentityType type = readIdentityType(row);
        if (type == null) {
            return null;
        }

        return OracleColumnIdentityProperties.builder()
                .identityType(type)
                .sequenceName(readDbObjectNameOrThrow(row, "SEQUENCE_NAME", quoter))
                .sequenceProperties(readSequenceProperties((String) row.getByName("IDENTITY_OPTIONS")))
                .build();
    }

    /**
     * Maps GENERATION_TYPE to the identity kind. "ALWAYS" becomes ALWAYS_AS_IDENTITY. "BY DEFAULT"
     * with DEFAULT_ON_NULL set becomes BY_DEFAULT_ON_NULL_AS_IDENTITY, and "BY DEFAULT" without it
     * becomes BY_DEFAULT_AS_IDENTITY. A blank value returns null, and any other value throws.
     */
    private static OracleIdentityType readIdentityType(ProviderResultRow row) {
        String generationType = (String) row.getByName("GENERATION_TYPE");
        if (isBlank(generationType)) {
            return null;
        }

        OracleIdentityType type;
        switch (generationType) {
            case GENERATION_TYPE_ALWAYS:
                type = OracleIdentityType.ALWAYS_AS_IDENTITY;
                break;
            case GENERATION_BY_DEFAULT:
                type = readOracleBooleanOrThrow(row, "DEFAULT_ON_NULL")
                        ? OracleIdentityType.BY_DEFAULT_ON_NULL_AS_IDENTITY
                        : OracleIdentityType.BY_DEFAULT_AS_IDENTITY;
                break;
            default:
                throw new QuabevelRuntimeException(getUnknownEnumIdMessage(generationType, "Identity generation type"));
        }
        return type;
    }

    /**
     * Parses IDENTITY_OPTIONS as "KEY: value" pairs separated by ", ". For example, "START WITH:
     * 1, INCREMENT BY: 1" gives START WITH → 1 and INCREMENT BY → 1. All eleven keys read below
     * must be present. A missing numeric key fails in the BigDecimal constructor or in
     * Integer.parseInt. A pair without ": " throws ArrayIndexOutOfBoundsException, and a repeated
     * key makes toMap throw IllegalStateException.
     */
    private static OracleSequenceProperties readSequenceProperties(String propertyValue) {
        Map<String, String> keyValues = Stream.of(propertyValue.split(", "))
                .map(pair -> pair.split(": "))
                .collect(Collectors.toMap(keyValue -> keyValue[0], keyValue -> keyValue[1]));

        return OracleSequenceProperties.builder()
                .startWith(new BigDecimal(keyValues.get("START WITH")))
                .incrementBy(new BigDecimal(keyValues.get("INCREMENT BY")))
                .minValue(new BigDecimal(keyValues.get("MIN_VALUE")))
                .maxValue(new BigDecimal(keyValues.get("MAX_VALUE")))
                .cacheSize(Integer.parseInt(keyValues.get("CACHE_SIZE")))
                .cycled(readOracleBoolean(keyValues.get("CYCLE_FLAG")))
                .ordered(readOracleBoolean(keyValues.get("ORDER_FLAG")))
                .scaled(readOracleBoolean(keyValues.get("SCALE_FLAG")))
                .extended(readOracleBoolean(keyValues.get("EXTEND_FLAG")))
                .sessionPrivate(readOracleBoolean(keyValues.get("SESSION_FLAG")))
                .keepValue(readOracleBoolean(keyValues.get("KEEP_VALUE")))
                .build();
    }

    // Hidden columns come with position 0; move them after the regular ones
    private static List<OracleColumn> fixHiddenColumnPositions(List<OracleColumn> columns) {
        // Starting at 1,000,000 places renumbered columns after regular positions below that
        // value, in the order they arrived. For example, positions [1, 0, 2, 0] become [1,
        // 1000000, 2, 1000001] and sort to [1, 2, 1000000, 1000001]. In readColumnsForObjectList
        // the method runs once per object group, so the counter restarts for each object.
        int nextHiddenColumnId = 1_000_000;
        boolean fixed = false;
        for (OracleColumn column : columns) {
            if (column.getPosition() == 0) {
                // The positions are changed on the column objects themselves, so the caller's
                // instances are modified.
                column.setPosition(nextHiddenColumnId++);
                fixed = true;
            }
        }

        // The list is re-sorted only when a position changed, and otherwise returned as given.
        // Stream sorting is stable, so equal positions keep their order.
        return fixed ? columns.stream().sorted(comparing(OracleColumn::getPosition)).toList() : columns;
    }
}
