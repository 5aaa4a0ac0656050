/*
 * Adapts the shared insert-with-rows script builder to Yellowbrick. Column types are classified
 * through YellowbrickDataTypeChecker, and literals are quoted and escaped with a single quote. A
 * date or timestamp cast function is added when a matching format is configured. A statement is
 * reported as too large once its size passes 8 MiB.
 */
package com.quabevel.pro.yellowbrick.sqlscript;

import com.quabevel.amp.platformplugin.api.dataimport.datainsert.sqlgenerator.AbstractInsertWithRowsScriptGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.AdvancedQueryGeneratorOptions;
import com.quabevel.pro.yellowbrick.model.info.datatype.YellowbrickDataTypeChecker;

import java.util.List;
import java.util.function.Function;

import javax.annotation.Nonnull;

public class YellowbrickInsertWithRowsScriptGenerator extends AbstractInsertWithRowsScriptGenerator {
  /**
   * 8 * 1024 * 1024 = 8,388,608. isInsertExceedsQuerySizeLimit compares each statement size
   * against this value.
   */
  public static final int QUERY_SIZE_LIMIT = 8 * 1024 * 1024;

  public YellowbrickInsertWithRowsScriptGenerator(@Nonnull AbstractTable table,
                                                  @Nonnull List<Column<?>> projectableColumns,
                                                  AdvancedQueryGeneratorOptions queryOptions) {
    super(table, projectableColumns, queryOptions);
  }

  @Override
  protected boolean isEnclosingDataType(@Nonnull  String dataTypeName) {
    return YellowbrickDataTypeChecker.isEnclosingDataType(dataTypeName);
  }

  @Override
  protected boolean isNumericDataType(@Nonnull  String dataTypeName) {
    return YellowbrickDataTypeChecker.isNumericDataType(dataTypeName);
  }

  @Override
  protected boolean isBooleanDataType(@Nonnull String dataTypeName) {
    return YellowbrickDataTypeChecker.isBooleanDataType(dataTypeName);
  }

  @Override
  protected List<Function<AbstractInsertWithRowsScriptGenerator.InsertCell, AbstractInsertWithRowsScriptGenerator.InsertCell>> getTypeConversionFunctions(final String originalType,
      AdvancedQueryGeneratorOptions queryOptions) {
    // At most one cast function is returned. A date type with a non-blank dateFormat gets a date
    // cast. Failing that, a timestamp type with a non-blank dateTimeFormat gets a timestamp cast.
    // Otherwise the list is empty.
    String dateFormat = queryOptions.dateTimeOptions().dateFormat();
    String dateTimeFormat = queryOptions.dateTimeOptions().dateTimeFormat();
    if (YellowbrickDataTypeChecker.isDateDataType(originalType) && !CommonStringUtils.isBlank(dateFormat)) {
      return List.of(dateTypeCastFunction(dateFormat));
    } else if (YellowbrickDataTypeChecker.isAnyTimestampDataType(originalType)
               && !CommonStringUtils.isBlank(dateTimeFormat)) {
      return List.of(timestampTypeCastFunction(dateTimeFormat));
    }
    return List.of();
  }

  @Override
  protected char getLiteralQuoteChar() {
    // The quote and escape characters are both a single quote, which matches the SQL convention of
    // doubling an embedded quote.
    return YellowbrickSqlTokens.SQL_LITERAL_QUOTE;
  }

  @Override
  protected char getEscapeChar() {
    return YellowbrickSqlTokens.SQL_LITERAL_ESCAPE_CHAR;
  }

  @Override
  public boolean isInsertExceedsQuerySizeLimit(int statementSize, int rowCount) {
    // Only the statement size is compared and rowCount plays no part. A statement of exactly
    // 8,388,608 still fits; 8,388,609 exceeds the limit.
    return statementSize > QUERY_SIZE_LIMIT;
  }
}
