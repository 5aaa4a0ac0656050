package com.quabevel.pro.platform.redshift.core.sql.sqlgenerator.dataimport.datainsert;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.model.Column;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.AbstractInsertWithRowsScriptGenerator;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.AdvancedQueryGeneratorOptions;
import com.quabevel.pro.platform.commonapi.datatype.DataType;
import com.quabevel.pro.platform.redshift.core.datatype.RedshiftDataTypeChecker;
import com.quabevel.pro.platform.redshift.core.sql.RedshiftSqlPathAndOverridesGenerator;

import java.util.List;
import java.util.function.Function;

import javax.annotation.Nonnull;

/**
 * Builds multi-row INSERT scripts for Redshift, converting dates and timestamps with the configured
 * formats.
 */
public class RedshiftInsertWithRowsScriptGenerator extends AbstractInsertWithRowsScriptGenerator {
    /**
     * Redshift takes statements of at most 16 MB.
     */
    public static final int QUERY_SIZE_LIMIT = 16 * 1024 * 1024;

    public RedshiftInsertWithRowsScriptGenerator(
            DbObjectFqn tableFqn,
            List<Column> columns,
            AdvancedQueryGeneratorOptions queryOptions) {
        super(RedshiftSqlPathAndOverridesGenerator.getRedshiftObjectInSchemaSqlPath(tableFqn), columns, queryOptions);
    }

    @Override
    protected boolean isEnclosingDataType(final @Nonnull String dataTypeName) {
        return RedshiftDataTypeChecker.isEnclosingDataType(dataTypeName);
    }

    @Override
    protected boolean isNumericDataType(final @Nonnull String dataTypeName) {
        return RedshiftDataTypeChecker.isNumericDataType(dataTypeName);
    }

    @Override
    protected boolean isBooleanDataType(final @Nonnull String dataTypeName) {
        return RedshiftDataTypeChecker.isBooleanDataType(dataTypeName);
    }

    @Override
    protected List<Function<InsertCell, InsertCell>> getTypeConversionFunctions(
            DataType dataType,
            AdvancedQueryGeneratorOptions queryOptions) {
        var dateFormat = queryOptions.dateTimeOptions().dateFormat();
        var dateTimeFormat = queryOptions.dateTimeOptions().dateTimeFormat();
        if (RedshiftDataTypeChecker.isDateDataType(dataType.getName()) && !CommonStringUtils.isBlank(dateFormat)) {
            return List.of(dateTypeCastFunction(dateFormat));
        }
        if (RedshiftDataTypeChecker.isAnyTimestampDataType(dataType.getName())
                && !CommonStringUtils.isBlank(dateTimeFormat)) {
            return List.of(timestampTypeCastFunction(dateTimeFormat));
        }
        return List.of();
    }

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
}
