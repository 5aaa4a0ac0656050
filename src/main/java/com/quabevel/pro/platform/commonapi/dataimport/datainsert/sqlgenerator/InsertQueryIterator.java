/*
 * Groups statement strings into queries joined by the statement separator and measured in
 * estimated UTF-8 bytes, starting a new query when the generator's size limit would be passed.
 */
package com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;

import java.util.Iterator;

public class InsertQueryIterator extends AbstractInsertScriptIterator<String> {

    private final InsertWithRowsScriptGenerator insertWithRowsScriptGenerator;
    /**
     * Estimated size of the query now in the buffer; zero means the buffer holds no statement yet.
     */
    private int insertQuerySize;
    private int insertStatementSize;

    public InsertQueryIterator(InsertWithRowsScriptGenerator insertWithRowsScriptGenerator, Iterator<String> statements) {
        super(statements);
        this.insertWithRowsScriptGenerator = insertWithRowsScriptGenerator;
    }

    @Override
    protected String mapRow(String sourceRow, boolean isFirstRow) {
        this.insertStatementSize = measureSize(sourceRow);
        // A statement that alone breaks the limit, or that measures zero bytes, is rejected;
        // ruling out zero keeps a zero query size meaning an empty query.
        if (this.insertWithRowsScriptGenerator.isInsertExceedsQuerySizeLimit(this.insertStatementSize, 0) || insertStatementSize == 0) {
            throw new QuabevelRuntimeException("Invalid statement size");
        }
        return sourceRow;
    }

    @Override
    protected boolean ifItemExceedsLimits(String mappedRow, String sourceRow) {
        // Example: a 90-byte query and a 15-byte statement give 90 + 2 + 15 = 107, where 2 is the
        // separator's size; the generator decides whether 107 is over its limit.
        boolean result = insertWithRowsScriptGenerator.isInsertExceedsQuerySizeLimit(InsertWithRowsScriptGeneratorUtils.getEstimatedQuerySize(this.insertQuerySize,
                                                                                                                                              this.insertStatementSize),
                                                                                     0);
        if (result) {
            // Zeroed so that the repeated check after the buffer is flushed measures the statement
            // alone.
            this.insertQuerySize = 0;
        }
        return result;
    }

    @Override
    protected void processMappedRow(String mappedRow, StringBuilder buffer) {
        var isFirstStatementInQuery = buffer.isEmpty();
        if (!isFirstStatementInQuery) {
            buffer.append(InsertWithRowsScriptGeneratorUtils.STATEMENT_SEPARATOR);
            this.insertQuerySize += InsertWithRowsScriptGeneratorUtils.STATEMENT_SEPARATOR_SIZE;
        }
        buffer.append(mappedRow);
        this.insertQuerySize += this.insertStatementSize;
    }

    @Override
    protected void resetBuffer() {
        this.insertQuerySize = 0;
    }
}
