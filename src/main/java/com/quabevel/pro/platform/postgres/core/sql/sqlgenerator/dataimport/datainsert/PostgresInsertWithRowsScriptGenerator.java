/*
 * Specializes the row-insert script generator for PostgreSQL, while the superclass drives
 * statement building. This class resolves the schema-qualified table path, classifies column types
 * through the Postgres type checker, and supplies per-type cell conversions. It also uses a single
 * quote as both literal quote and escape character, and reports any statement over 8 MB as too
 * large.
 */
package com.quabevel.pro.platform.postgres.core.sql.sqlgenerator.dataimport.datainsert;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.model.Column;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.AbstractInsertWithRowsScriptGenerator;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.AdvancedQueryGeneratorOptions;
import com.quabevel.pro.platform.commonapi.datatype.DataType;
import com.quabevel.pro.platform.postgres.core.datatype.PostgresDataTypeChecker;
import com.quabevel.pro.platform.postgres.core.sql.PostgresSqlPathAndOverridesGenerator;

import java.util.List;
import java.util.function.Function;

import javax.annotation.Nonnull;

public class PostgresInsertWithRowsScriptGenerator extends AbstractInsertWithRowsScriptGenerator {
    /**
     * Equals 8,388,608 and is compared directly with the statementSize passed to
     * isInsertExceedsQuerySizeLimit.
     */
    public static final int QUERY_SIZE_LIMIT = 8 * 1024 * 1024;  // 8 MB

    public PostgresInsertWithRowsScriptGenerator(
            DbObjectFqn tableFqn,
            List<Column> columns,
            AdvancedQueryGeneratorOptions queryOptions) {
        super(PostgresSqlPathAndOverridesGenerator.getPostgresObjectInSchemaSqlPath(tableFqn), columns, queryOptions);
    }

    @Override
    protected boolean isEnclosingDataType(final @Nonnull String dataTypeName) {
        return PostgresDataTypeChecker.POSTGRES_DATA_TYPE_CHECKER.isEnclosingDataType(dataTypeName);
    }

    @Override
    protected boolean isNumericDataType(final @Nonnull String dataTypeName) {
        return PostgresDataTypeChecker.POSTGRES_DATA_TYPE_CHECKER.isNumericDataType(dataTypeName);
    }

    @Override
    protected boolean isBooleanDataType(final @Nonnull String dataTypeName) {
        return PostgresDataTypeChecker.POSTGRES_DATA_TYPE_CHECKER.isBooleanDataType(dataTypeName);
    }

    /**
     * The first matching rule wins, so at most one function is returned. Bit types are checked
     * before explicit-cast types. Date and timestamp conversions apply only when the matching
     * format option is non-blank, and an empty list means values are inserted unchanged.
     */
    @Override
    protected List<Function<InsertCell, InsertCell>> getTypeConversionFunctions(
            DataType dataType,
            AdvancedQueryGeneratorOptions queryOptions) {
        if (PostgresDataTypeChecker.POSTGRES_DATA_TYPE_CHECKER.isBitCastDataType(dataType.getName())) {
            return List.of(bitTypeCastFunction());
        }

        if (PostgresDataTypeChecker.POSTGRES_DATA_TYPE_CHECKER.isExplicitCastDataType(dataType.getName())) {
            return List.of(explicitCastFunction());
        }

        var dateFormat = queryOptions.dateTimeOptions().dateFormat();
        var dateTimeFormat = queryOptions.dateTimeOptions().dateTimeFormat();

        if (PostgresDataTypeChecker.POSTGRES_DATA_TYPE_CHECKER.isDateDataType(dataType.getName())
                && !CommonStringUtils.isBlank(dateFormat)) {
            return List.of(dateTypeCastFunction(dateFormat));
        }

        if (PostgresDataTypeChecker.POSTGRES_DATA_TYPE_CHECKER.isAnyTimestampDataType(dataType.getName())
                && !CommonStringUtils.isBlank(dateTimeFormat)) {
            return List.of(timestampTypeCastFunction(dateTimeFormat));
        }

        return List.of();
    }

    @Override
    protected char getLiteralQuoteChar() {
        // Using the same character as the escape suits SQL's rule of doubling a quote inside a
        // literal.
        return '\'';
    }

    @Override
    protected char getEscapeChar() {
        return '\'';
    }

    @Override
    public boolean isInsertExceedsQuerySizeLimit(final int statementSize, int rowCount) {
        // Ignores rowCount, so a statement with any number of rows is split only on size.
        return statementSize > QUERY_SIZE_LIMIT;
    }

    private static Function<InsertCell, InsertCell> explicitCastFunction() {
        // Wraps the value in a SQL CAST to the column's type. For example, a value x in a uuid
        // column becomes CAST(x AS uuid).
        return cell -> cell.withValue("CAST(" + cell.value + " AS " + cell.column.getDataType() + ")");
    }

    private static Function<InsertCell, InsertCell> bitTypeCastFunction() {
        // The value goes inside B'...' quotes, so it must be a raw bit string. For example, 101 in
        // a bit(3) column becomes B'101'::bit(3).
        return cell -> cell.withValue(String.format("B'%s'::%s", cell.value, cell.column.getDataType()));
    }
}
