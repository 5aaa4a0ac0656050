/*
 * Customizes the generic INSERT ... SELECT ... UNION ALL script iterator for Teradata. The
 * inherited row loop calls back here for two things: measuring a SQL fragment through the
 * generator's session byte size, and rendering one row as a standalone SELECT with positional
 * column aliases.
 */
package com.quabevel.pro.platform.teradata.core.sql.sqlgenerator.dataimport.datainsert;

import com.quabevel.pro.platform.api.sql.sqlgenerator.AbstractInsertWithRowsScriptGenerator;
import com.quabevel.pro.platform.api.sql.sqlgenerator.InsertSelectUnionAllScriptIterator;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.AdvancedQueryGeneratorOptions;

import java.util.Iterator;
import java.util.List;

public class TeradataInsertSelectUnionAllScriptIterator extends InsertSelectUnionAllScriptIterator {

    public TeradataInsertSelectUnionAllScriptIterator(AbstractInsertWithRowsScriptGenerator insertWithRowsScriptGenerator,
                                                      Iterator<Object[]> rows,
                                                      AdvancedQueryGeneratorOptions queryOptions,
                                                      String insertHeader) {
        super(insertWithRowsScriptGenerator, rows, queryOptions, insertHeader);
    }

    @Override
    protected int measureSize(String sql) {
        // The generator passed to the constructor must be a TeradataInsertWithRowsScriptGenerator,
        // or this cast throws ClassCastException on the first size check.
        return ((TeradataInsertWithRowsScriptGenerator) insertWithRowsScriptGenerator).sessionByteSize(sql);
    }

    @Override
    protected String generateSelectRow(Object[] row,
                                       AdvancedQueryGeneratorOptions queryOptions,
                                       boolean isFirstRow) {
        List<String> sqlValues = insertWithRowsScriptGenerator.mapRow(row, queryOptions, isFirstRow).toList();

        var sb = new StringBuilder("SELECT ");
        for (var i = 0; i < sqlValues.size(); i++) {
            if (i > 0) {
                sb.append(", ");
            }
            // Aliases are numbered from 1 in value order, so values 'a' and 5 give "SELECT 'a' c1,
            // 5 c2".
            sb.append(sqlValues.get(i)).append(" c").append(i + 1);
        }
        // The derived table has exactly one row, so each generated SELECT yields exactly one row
        // for the UNION ALL.
        return sb.append(" FROM (SELECT 1 c0) d").toString();
    }

}
