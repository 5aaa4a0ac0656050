/*
 * Turns source rows into INSERT statements whose rows are SELECT clauses joined by UNION ALL,
 * tracking each statement's measured size so the base iterator can tell when the next row would
 * pass the generator's limits. mapRow formats a row and stores its size in itemSize, which
 * ifItemExceedsLimits and processMappedRow then read, so both rely on mapRow having run for the
 * same row first. processMappedRow adds the header or separator plus the row and updates the
 * counters, and resetBuffer zeroes them so the next row is measured as the start of a new
 * statement.
 */
package com.quabevel.amp.platformplugin.sqlgenerator.util;

import com.quabevel.amp.platformplugin.api.dataimport.datainsert.sqlgenerator.AbstractInsertWithRowsScriptGenerator;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.AbstractInsertScriptIterator;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.InsertWithRowsScriptGeneratorUtils;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.AdvancedQueryGeneratorOptions;

import java.util.Iterator;
import java.util.stream.Collectors;

/**
 * An iterator that packs rows into INSERT ... SELECT ... UNION ALL statements,
 * keeping each statement within the generator's query size limit.
 */
public class BaseInsertSelectUnionAllScriptIterator extends AbstractInsertScriptIterator<Object[]>
{
    /**
     * Separator between SELECT rows: a newline, UNION ALL and a trailing space, so each later
     * SELECT starts on its own line.
     */
    public static final String UNION_ALL_WITH_SPACE = generateUnionAll();

    public static final int UNION_ALL_SIZE = InsertWithRowsScriptGeneratorUtils.stringSize(UNION_ALL_WITH_SPACE.codePoints());
    private static final String SELECT_ROW_PATTERN = "%s %s";

    private final AdvancedQueryGeneratorOptions queryOptions;
    private final StringBuilder stringBuilder = new StringBuilder();
    private final AbstractInsertWithRowsScriptGenerator insertWithRowsScriptGenerator;
    private final String insertHeader;
    private final int insertHeaderSize;

    /**
     * Measured size of the current statement; zero means no row has been added since the last
     * reset, which the limit check takes to mean the header must be counted.
     */
    private int querySize;
    private int itemSize;
    /**
     * Rows already in the current statement; the limit check asks about this count plus one.
     */
    private int rowsInStatement;

    public BaseInsertSelectUnionAllScriptIterator(final AbstractInsertWithRowsScriptGenerator insertWithRowsScriptGenerator,
                                                  Iterator<Object[]> rows,
                                                  AdvancedQueryGeneratorOptions queryOptions,
                                                  String insertHeader)
    {
        super(rows);
        this.queryOptions = queryOptions;
        this.insertWithRowsScriptGenerator = insertWithRowsScriptGenerator;
        this.insertHeader = insertHeader;
        insertHeaderSize = measureSize(insertHeader);
        stringBuilder.append(insertHeader);
    }

    @Override
    protected String mapRow(Object[] sourceRow, boolean isFirstRow)
    {
        String result = generateSelectRow(sourceRow, queryOptions, isFirstRow);
        itemSize = measureSize(result);
        return result;
    }

    @Override
    protected boolean ifItemExceedsLimits(final String mappedRow, final Object[] sourceRow)
    {
        // With an empty statement, a header of size 30 and a row of size 20, this gives 0 + 30 +
        // 20 = 50 for 1 row; after that row is added, another row of size 20 gives 50 +
        // UNION_ALL_SIZE + 20 for 2 rows.
        final int expectedQuerySize = querySize
            + (querySize == 0 ? insertHeaderSize
            : UNION_ALL_SIZE)
            + itemSize;
        return insertWithRowsScriptGenerator.isInsertExceedsQuerySizeLimit(expectedQuerySize, rowsInStatement + 1);
    }

    @Override
    protected void processMappedRow(final String mappedRow, final StringBuilder stringBuilder)
    {
        // The header is written only when the builder passed in by the base class is empty, that
        // is at the start of a statement; later rows get the UNION ALL separator instead.
        if (stringBuilder.isEmpty())
        {
            stringBuilder.append(insertHeader);
            querySize = insertHeaderSize;
        }
        else
        {
            stringBuilder.append(UNION_ALL_WITH_SPACE);
            querySize += UNION_ALL_SIZE;
        }
        stringBuilder.append(mappedRow);
        querySize += itemSize;
        rowsInStatement++;
    }

    @Override
    protected void resetBuffer()
    {
        querySize = 0;
        rowsInStatement = 0;
    }

    protected String generateSelectRow(Object[] row, AdvancedQueryGeneratorOptions queryOptions, boolean isFirstRow)
    {
        // Values v1 and v2 from the generator's row mapping produce SELECT v1, v2; isFirstRow is
        // passed through to that mapping.
        return SELECT_ROW_PATTERN
            .formatted("SELECT",
                insertWithRowsScriptGenerator.mapRow(row, queryOptions, isFirstRow).collect(Collectors.joining(", ")));
    }

    private static String generateUnionAll()
    {
        return new StringBuilder().append("\n").append("UNION ALL")
            .append(' ').toString();
    }

}
