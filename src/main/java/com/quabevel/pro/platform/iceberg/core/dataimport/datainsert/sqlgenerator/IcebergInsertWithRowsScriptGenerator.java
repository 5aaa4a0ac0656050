/*
 * Builds multi-row INSERT scripts for Iceberg tables on top of
 * AbstractInsertWithRowsScriptGenerator, supplying the type rules, literal quoting, cast wrappers
 * and size check that the base class asks for. All type decisions delegate to the shared
 * SnowflakeDataTypeChecker instance. Date and timestamp columns get a cast that uses the
 * configured formats, and binary columns get a cast with no format. A statement counts as too
 * large purely by its size.
 */
package com.quabevel.pro.platform.iceberg.core.dataimport.datainsert.sqlgenerator;

import com.quabevel.pro.platform.api.model.Column;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.AbstractInsertWithRowsScriptGenerator;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.AdvancedQueryGeneratorOptions;
import com.quabevel.pro.platform.commonapi.datatype.DataType;
import platforms.snowflake.model.info.datatype.SnowflakeDataTypeChecker;
import com.quabevel.pro.platform.iceberg.core.model.IcebergDbObjectInSchema;

import java.util.List;
import java.util.function.Function;

import javax.annotation.Nonnull;

public class IcebergInsertWithRowsScriptGenerator extends AbstractInsertWithRowsScriptGenerator {

    // max query size 1 MiB
    public static final int QUERY_SIZE_LIMIT = 1024 * 1024;

    public IcebergInsertWithRowsScriptGenerator(DbObjectFqn tableFqn,
                                                List<Column> columns,
                                                AdvancedQueryGeneratorOptions queryOptions) {
        super(IcebergDbObjectInSchema.getDbObjectFullPath(tableFqn), columns, queryOptions);
    }

    @Override
    protected boolean isEnclosingDataType(@Nonnull String dataTypeName) {
        // All three type predicates delegate to the shared checker instance, so changing how a
        // type is classified means changing the checker, not this class.
        return SnowflakeDataTypeChecker.SNOWFLAKE_DATA_TYPE_CHECKER.isEnclosingDataType(dataTypeName);
    }

    @Override
    protected boolean isNumericDataType(@Nonnull String dataTypeName) {
        return SnowflakeDataTypeChecker.SNOWFLAKE_DATA_TYPE_CHECKER.isNumericDataType(dataTypeName);
    }

    @Override
    protected boolean isBooleanDataType(@Nonnull String dataTypeName) {
        return SnowflakeDataTypeChecker.SNOWFLAKE_DATA_TYPE_CHECKER.isBooleanDataType(dataTypeName);
    }

    @Override
    protected List<Function<InsertCell, InsertCell>> getTypeConversionFunctions(DataType dataType,
                                                                                AdvancedQueryGeneratorOptions queryOptions) {
        // Checks run in order and the first match wins, so each type gets at most one cast
        // function; a type that matches none gets an empty list and no conversion is added.
        var dataTypeName = dataType.getName();
        String dateFormat = queryOptions.dateTimeOptions().dateFormat();
        String dateTimeFormat = queryOptions.dateTimeOptions().dateTimeFormat();

        // The date and timestamp checks also receive the configured format, so whether a cast
        // applies can depend on that format as well as on the type name; dateTypeCastFunction and
        // timestampTypeCastFunction are inherited from the superclass.
        if (SnowflakeDataTypeChecker.SNOWFLAKE_DATA_TYPE_CHECKER.isDateCastDataType(dataTypeName, dateFormat)) {
            return List.of(dateTypeCastFunction(dateFormat));
        } else if (SnowflakeDataTypeChecker.SNOWFLAKE_DATA_TYPE_CHECKER.isTimestampCastDataType(dataTypeName, dateTimeFormat)) {
            return List.of(timestampTypeCastFunction(dateTimeFormat));
        } else if (SnowflakeDataTypeChecker.SNOWFLAKE_DATA_TYPE_CHECKER.isTimestampTzCastDataType(dataTypeName, dateTimeFormat)) {
            return List.of(timestampTzTypeCastFunction(dateTimeFormat));
        } else if (SnowflakeDataTypeChecker.SNOWFLAKE_DATA_TYPE_CHECKER.isTimestampNtzCastDataType(dataTypeName, dateTimeFormat)) {
            return List.of(timestampNtzTypeCastFunction(dateTimeFormat));
        } else if (SnowflakeDataTypeChecker.SNOWFLAKE_DATA_TYPE_CHECKER.isTimestampLtzCastDataType(dataTypeName, dateTimeFormat)) {
            return List.of(timestampLtzTypeCastFunction(dateTimeFormat));
        } else if (SnowflakeDataTypeChecker.SNOWFLAKE_DATA_TYPE_CHECKER.isBinaryDataType(dataTypeName)) {
            return List.of(binaryTypeCastFunction());
        }

        return List.of();
    }

    @Override
    protected char getLiteralQuoteChar() {
        // Literals are enclosed in single quotes, and getEscapeChar supplies a backslash as the
        // escape character.
        return '\'';
    }

    @Override
    protected char getEscapeChar() {
        return '\\';
    }

    @Override
    public boolean isInsertExceedsQuerySizeLimit(int statementSize, int rowNum) {
        // Only the statement size is compared and rowNum is not read, so any number of rows is
        // accepted; a size of 1,048,576 is within the limit, while 1,048,577 exceeds it.
        return statementSize > QUERY_SIZE_LIMIT;
    }

    /**
     * This and the two helpers below wrap the cell's current value in single quotes together with
     * the configured format, so value X and format F become TO_TIMESTAMP_TZ('X', 'F').
     */
    private static Function<InsertCell, InsertCell> timestampTzTypeCastFunction(String dateTimeFormat) {
        return e -> e.withValue(
                "TO_TIMESTAMP_TZ('%s', '%s')".formatted(e.value, dateTimeFormat)
        );
    }

    private static Function<InsertCell, InsertCell> timestampNtzTypeCastFunction(String dateTimeFormat) {
        return e -> e.withValue(
                "TO_TIMESTAMP_NTZ('%s', '%s')".formatted(e.value, dateTimeFormat)
        );
    }

    private static Function<InsertCell, InsertCell> timestampLtzTypeCastFunction(String dateTimeFormat) {
        return e -> e.withValue(
                "TO_TIMESTAMP_LTZ('%s', '%s')".formatted(e.value, dateTimeFormat)
        );
    }

    /**
     * Binary values get a single-argument TO_BINARY call with the value in single quotes and no
     * format.
     */
    private static Function<InsertCell, InsertCell> binaryTypeCastFunction() {
        return e -> e.withValue(
                "TO_BINARY('%s')".formatted(e.value)
        );
    }
}
