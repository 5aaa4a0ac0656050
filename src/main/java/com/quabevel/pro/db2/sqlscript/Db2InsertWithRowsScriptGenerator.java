/*
 * Supplies DB2 rules to the shared multi-row INSERT generator. Data-type checks delegate to the
 * shared Db2DataTypeChecker, literals use a single quote as both quote and escape character, and
 * each column's type selects at most one value conversion. A statement is over the limit once its
 * size exceeds QUERY_SIZE_LIMIT.
 */
package com.quabevel.pro.db2.sqlscript;

import com.quabevel.amp.platformplugin.api.dataimport.datainsert.sqlgenerator.AbstractInsertWithRowsScriptGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.pro.db2.model.datatype.Db2DataTypeChecker;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.AdvancedQueryGeneratorOptions;

import java.util.List;
import java.util.function.Function;

import javax.annotation.Nonnull;

public class Db2InsertWithRowsScriptGenerator extends AbstractInsertWithRowsScriptGenerator {
    public static final int QUERY_SIZE_LIMIT = 65536;

    public Db2InsertWithRowsScriptGenerator(@Nonnull AbstractTable table,
                                            @Nonnull List<Column<?>> projectableColumns,
                                            AdvancedQueryGeneratorOptions queryOptions) {
        super(table, projectableColumns, queryOptions);
    }

    @Override
    protected boolean isEnclosingDataType(@Nonnull String dataTypeName) {
        return Db2DataTypeChecker.DB2_DATA_TYPE_CHECKER.isEnclosingDataType(dataTypeName);
    }

    @Override
    protected boolean isNumericDataType(@Nonnull String dataTypeName) {
        return Db2DataTypeChecker.DB2_DATA_TYPE_CHECKER.isNumericDataType(dataTypeName);
    }

    @Override
    protected boolean isBooleanDataType(@Nonnull String dataTypeName) {
        return Db2DataTypeChecker.DB2_DATA_TYPE_CHECKER.isBooleanDataType(dataTypeName);
    }

    @Override
    protected List<Function<InsertCell, InsertCell>> getTypeConversionFunctions(
            String originalType, AdvancedQueryGeneratorOptions queryOptions) {
        // Checks run in order binary, date, timestamp; the first match returns a one-element list,
        // and no match returns an empty list. So a type that qualifies as both binary and date
        // gets only the binary cast.
        if (Db2DataTypeChecker.DB2_DATA_TYPE_CHECKER.isBinaryCastDataType(originalType)) {
            return List.of(binaryCastFunction());
        }
        String dateFormat = queryOptions.dateTimeOptions().dateFormat();
        String dateTimeFormat = queryOptions.dateTimeOptions().dateTimeFormat();
        // The configured date format both decides whether the date cast applies and is passed to
        // that cast. The timestamp check below does the same with the date-time format.
        if (Db2DataTypeChecker.DB2_DATA_TYPE_CHECKER.isDateCastDataType(originalType, dateFormat)) {
            return List.of(dateTypeCastFunction(dateFormat));
        }
        if (Db2DataTypeChecker.DB2_DATA_TYPE_CHECKER.isTimestampDataType(originalType, dateTimeFormat)) {
            return List.of(timestampTypeCastFunction(dateTimeFormat));
        }
        return List.of();
    }

    @Override
    protected char getEscapeChar() {
        return '\'';
    }

    @Override
    protected char getLiteralQuoteChar() {
        return '\'';
    }

    @Override
    public boolean isInsertExceedsQuerySizeLimit(int statementSize, int rowCount) {
        // Only the statement size is compared: 65536 is within the limit, 65537 exceeds it.
        return statementSize > QUERY_SIZE_LIMIT;
    }

    private static Function<InsertCell, InsertCell> binaryCastFunction() {
        // Prefixes the value text with BX and leaves the rest unchanged. For example, a value of
        // '0A' becomes BX'0A'.
        return cell -> cell.withValue("BX%s".formatted(cell.value));
    }
}
