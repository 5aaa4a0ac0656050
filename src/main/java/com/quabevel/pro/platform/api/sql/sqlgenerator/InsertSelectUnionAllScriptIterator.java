/*
 * Turns source rows into INSERT statements in which each row is a SELECT and consecutive rows are
 * joined by UNION ALL, starting a new statement when the generator's query size limit would be
 * passed. mapRow builds a row's text and stores its size in itemSize. ifItemExceedsLimits and
 * processMappedRow read that size, so mapRow must run first for each row. querySize and
 * rowsInStatement track the statement currently in the buffer. resetBuffer sets them back for the
 * next statement.
 */
package com.quabevel.pro.platform.api.sql.sqlgenerator;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.AbstractInsertScriptIterator;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.Messages;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.AdvancedQueryGeneratorOptions;

import java.util.Iterator;
import java.util.stream.Collectors;

public class InsertSelectUnionAllScriptIterator extends AbstractInsertScriptIterator<Object[]> {

    /**
     * Separator written between two row SELECTs; its measured size is cached per instance in
     * unionAllSize.
     */
    public static final String UNION_ALL_WITH_SPACE = generateUnionAll();

    protected final AdvancedQueryGeneratorOptions queryOptions;
    protected final AbstractInsertWithRowsScriptGenerator insertWithRowsScriptGenerator;

    private final String insertHeader;
    private final int insertHeaderSize;
    private final int unionAllSize;

    /**
     * Running size of the statement in the buffer; resetBuffer starts it at scriptEndLength so
     * trailing text is counted.
     */
    private int querySize;
    private int scriptEndLength;
    private int itemSize;
    private int rowsInStatement;
    /**
     * 1-based row counter used only in the per-row limit message; it advances once per
     * ifItemExceedsLimits call.
     */
    private int currentRowNumber = 1;

    public InsertSelectUnionAllScriptIterator(AbstractInsertWithRowsScriptGenerator insertWithRowsScriptGenerator,
                                              Iterator<Object[]> rows,
                                              AdvancedQueryGeneratorOptions queryOptions,
                                              String insertHeader) {

        // Delegates with a scriptEndLength of 0, so no trailing text is reserved in the size
        // count.
        this(insertWithRowsScriptGenerator, rows, queryOptions, insertHeader, 0);
    }

    public InsertSelectUnionAllScriptIterator(AbstractInsertWithRowsScriptGenerator insertWithRowsScriptGenerator,
                                              Iterator<Object[]> rows,
                                              AdvancedQueryGeneratorOptions queryOptions,
                                              String insertHeader,
                                              int scriptEndLength) {

        super(rows);
        this.queryOptions = queryOptions;
        this.insertWithRowsScriptGenerator = insertWithRowsScriptGenerator;
        this.insertHeader = insertHeader;
        this.insertHeaderSize = measureSize(insertHeader);
        this.unionAllSize = measureSize(UNION_ALL_WITH_SPACE);
        this.scriptEndLength = scriptEndLength;
        // Sets querySize to scriptEndLength and rowsInStatement to 0 before the first row arrives.
        resetBuffer();
    }

    @Override
    protected String mapRow(Object[] sourceRow, boolean isFirstRow) {
        var result = generateSelectRow(sourceRow, queryOptions, isFirstRow);
        itemSize = measureSize(result);
        return result;
    }

    @Override
    protected boolean ifItemExceedsLimits(String mappedRow, Object[] sourceRow) {

        // Throws first if this row plus the header alone passes the limit, since starting a new
        // statement could not make it fit.
        validateQuerySizeLimitForRow(currentRowNumber++);

        // The header size is charged when querySize is 0, otherwise the separator size. Example
        // with scriptEndLength 0, header 30, separator 11 and item 20: the first row expects 0 +
        // 30 + 20 = 50. After it is added querySize is 50, so the next row expects 50 + 11 + 20 =
        // 81 with 2 rows.
        int expectedQuerySize = querySize;
        expectedQuerySize += expectedQuerySize == 0 ? insertHeaderSize : unionAllSize;
        expectedQuerySize += itemSize;

        return insertWithRowsScriptGenerator
            .isInsertExceedsQuerySizeLimit(expectedQuerySize, rowsInStatement + 1);
    }

    private void validateQuerySizeLimitForRow(int rowNumber) {
        if (insertWithRowsScriptGenerator.isInsertExceedsQuerySizeLimit(insertHeaderSize + itemSize, 1)) {
            throw new QuabevelRuntimeException(Messages.getQuerySizeLimitExceededForARowMessage(rowNumber));
        }
    }

    @Override
    protected void processMappedRow(
        String mappedRow,
        StringBuilder buffer) {

        // An empty buffer marks the first row of a statement: the header is written and querySize
        // restarts at the header size. Each later row is preceded by UNION ALL and its size.
        if (buffer.isEmpty()) {
            buffer.append(insertHeader);
            querySize = insertHeaderSize;
        } else {
            buffer.append(UNION_ALL_WITH_SPACE);
            querySize += unionAllSize;
        }
        buffer.append(mappedRow);
        querySize += itemSize;
        rowsInStatement++;
    }

    @Override
    protected void resetBuffer() {
        querySize = scriptEndLength;
        rowsInStatement = 0;
    }

    /**
     * Joins the generator's mapped values for the row with ", " after SELECT, then appends
     * generateFrom. For example, values 1 and 'a' give SELECT 1, 'a'.
     */
    protected String generateSelectRow(
        Object[] row,
        AdvancedQueryGeneratorOptions queryOptions,
        boolean isFirstRow) {

        return "SELECT "
            + insertWithRowsScriptGenerator
            .mapRow(row, queryOptions, isFirstRow)
            .collect(Collectors.joining(", "))
            + generateFrom();
    }

    /**
     * Empty here, so each row is a bare SELECT; subclasses can override it to append a FROM
     * clause.
     */
    protected String generateFrom() {
        return "";
    }

    /**
     * The leading newline puts each UNION ALL on its own line, and the trailing space separates it
     * from the next SELECT.
     */
    private static String generateUnionAll() {
        return "\nUNION ALL ";
    }
}
