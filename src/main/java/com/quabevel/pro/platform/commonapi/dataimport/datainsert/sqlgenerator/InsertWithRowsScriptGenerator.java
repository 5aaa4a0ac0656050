/*
 * Defines the operations the two insert iterators call to build statement text and to judge the
 * size and complexity limits.
 */
package com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator;

import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.AdvancedQueryGeneratorOptions;

import java.util.Iterator;

public interface InsertWithRowsScriptGenerator {
    Iterable<String> generateInsertQueries(Iterator<Object[]> rows);

    String generateInsertWithColumns();

    void validateColumnNumber(int columnCount);

    /**
     * InsertQueryIterator passes 0 as the row number; InsertStatementIterator passes the candidate
     * row's 1-based position in its statement.
     */
    boolean isInsertExceedsQuerySizeLimit(int querySize, int rowNumberInStatement);

    String generateInsertRow(Object[] row, AdvancedQueryGeneratorOptions queryOptions, boolean isFirstRow);

    boolean isInsertStatementExceedsComplexityLimit(int rowNumberInStatement, int columnCount);
}
