/*
 * Builds multi-row insert statements from value arrays: each statement is the generator's column
 * prefix followed by rendered rows joined by the list separator. Before a row is appended, it is
 * checked three ways: alone with the prefix against the size limit, within the current statement
 * against the size limit, and against the generator's complexity limit for row count and column
 * count. Sizes are tracked as estimated UTF-8 bytes in counters that processMappedRow grows and
 * the overflow path resets.
 */
package com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.AdvancedQueryGeneratorOptions;

import java.util.Iterator;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class InsertStatementIterator extends AbstractInsertScriptIterator<Object[]> {

    private final InsertWithRowsScriptGenerator insertWithRowsScriptGenerator;
    private final AdvancedQueryGeneratorOptions queryOptions;
    /**
     * The row's 1-based position in the whole input, used only in the per-row error message; it
     * advances on every limit check.
     */
    private int currentRowNumber = 1;
    private final String insertStatementPrefix;
    private final int insertStatementPrefixSize;
    private int insertStatementSize;
    /**
     * The 1-based position the next row would take in the current statement, so during the check
     * it counts that candidate row.
     */
    private int currentRowNumberInInsertStatement = 1;
    /**
     * Size of the row most recently mapped, set by mapRow and read by the limit check that follows
     * it.
     */
    private int insertStatementRowSize;

    public InsertStatementIterator(InsertWithRowsScriptGenerator insertWithRowsScriptGenerator, Iterator<Object[]> rows, AdvancedQueryGeneratorOptions queryOptions) {
        super(rows);
        this.insertWithRowsScriptGenerator = insertWithRowsScriptGenerator;
        this.insertStatementPrefix = insertWithRowsScriptGenerator.generateInsertWithColumns();
        this.insertStatementPrefixSize = measureSize(insertStatementPrefix);
        this.queryOptions = queryOptions;
    }

    @Override
    protected String mapRow(Object[] sourceRow, boolean isFirstRow) {
        this.insertWithRowsScriptGenerator.validateColumnNumber(sourceRow.length);
        var mappedItem = this.insertWithRowsScriptGenerator.generateInsertRow(sourceRow, queryOptions, isFirstRow);
        this.insertStatementRowSize = measureSize(mappedItem);
        return mappedItem;
    }

    @Override
    protected boolean ifItemExceedsLimits(String mappedRow, Object[] sourceRow) {
        // Fails fast with the file row number when even a statement holding only this row would be
        // too large.
        validateQuerySizeLimitForRow(this.insertStatementPrefixSize, this.insertStatementRowSize, this.currentRowNumber++);
        // Example: a 40-byte prefix plus one 20-byte row gives a statement size of 60, and a next
        // row of 25 bytes estimates 60 + 7 + 25 = 92, where 7 is the list separator's size.
        int estimatedStatementSize = getEstimatedStatementSize(this.insertStatementSize, this.insertStatementPrefixSize, this.insertStatementRowSize);
        // The complexity check does not depend on byte size, so it can split a statement made of
        // small rows.
        boolean isInsertStatementExceedsComplexityLimit = this.insertWithRowsScriptGenerator.isInsertStatementExceedsComplexityLimit(this.currentRowNumberInInsertStatement,
                                                                                                                                    sourceRow.length);
        boolean result = this.insertWithRowsScriptGenerator.isInsertExceedsQuerySizeLimit(estimatedStatementSize, this.currentRowNumberInInsertStatement)
                         || isInsertStatementExceedsComplexityLimit;
        if (result) {
            this.insertStatementSize = 0;
            // Reset to 1 here because resetBuffer clears only the size, and the carried row
            // becomes the first row of the new statement.
            this.currentRowNumberInInsertStatement = 1;
        }
        return result;
    }

    @Override
    protected void processMappedRow(String mappedRow, StringBuilder buffer) {
        var isFirstRowInStatement = buffer.isEmpty();
        if (isFirstRowInStatement) {
            buffer.append(this.insertStatementPrefix);
            this.insertStatementSize += this.insertStatementPrefixSize;
        } else {
            buffer.append(InsertWithRowsScriptGeneratorUtils.LIST_SEPARATOR);
            this.insertStatementSize += InsertWithRowsScriptGeneratorUtils.LIST_SEPARATOR_SIZE;
        }

        buffer.append(mappedRow);
        this.insertStatementSize += this.insertStatementRowSize;
        this.currentRowNumberInInsertStatement++;
    }

    @Override
    protected void resetBuffer() {
        this.insertStatementSize = 0;
    }

    private void validateQuerySizeLimitForRow(int insertStatementPrefixSize, int insertStatementRowSize, int currentRowNumber) {
        if (isRowExceedsQuerySizeLimit(insertStatementPrefixSize, insertStatementRowSize)) {
            log.error("[validateQuerySizeLimitForRow] The query size limit is exceeded for the {} row in the file", currentRowNumber);
            throw new QuabevelRuntimeException(Messages.getQuerySizeLimitExceededForARowMessage(currentRowNumber));
        }
    }

    private boolean isRowExceedsQuerySizeLimit(int insertStatementPrefixSize, int insertStatementRowSize) {
        return this.insertWithRowsScriptGenerator
                .isInsertExceedsQuerySizeLimit(getEstimatedStatementSize(0, insertStatementPrefixSize, insertStatementRowSize), 1);
    }

    private static int getEstimatedStatementSize(int insertStatementSize, int insertStatementPrefixSize, int insertStatementRowsSize) {
        boolean isFirstRowInStatement = insertStatementSize == 0;
        if (isFirstRowInStatement) {
            return insertStatementPrefixSize + insertStatementRowsSize;
        } else {
            return insertStatementSize + InsertWithRowsScriptGeneratorUtils.LIST_SEPARATOR_SIZE + insertStatementRowsSize;
        }
    }
}
