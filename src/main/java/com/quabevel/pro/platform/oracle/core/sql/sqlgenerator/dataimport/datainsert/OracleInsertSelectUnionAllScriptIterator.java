/*
 * Wraps the row-by-row SELECTs into one Oracle INSERT ... SELECT statement. The insert header gets
 * SELECT * FROM ( appended, each row's SELECT ends with FROM DUAL, and endScript adds the closing
 * parenthesis. The length of that closing suffix, 2 characters, is passed to the base iterator
 * along with the header.
 */
package com.quabevel.pro.platform.oracle.core.sql.sqlgenerator.dataimport.datainsert;

import com.quabevel.pro.platform.api.sql.sqlgenerator.AbstractInsertWithRowsScriptGenerator;
import com.quabevel.pro.platform.api.sql.sqlgenerator.InsertSelectUnionAllScriptIterator;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.AdvancedQueryGeneratorOptions;

import java.util.Iterator;

public class OracleInsertSelectUnionAllScriptIterator extends InsertSelectUnionAllScriptIterator {
    private static final String SCRIPT_END = "\n)";

    public OracleInsertSelectUnionAllScriptIterator(AbstractInsertWithRowsScriptGenerator insertWithRowsScriptGenerator,
                                                    Iterator<Object[]> rows,
                                                    AdvancedQueryGeneratorOptions queryOptions,
                                                    String insertHeader) {
        super(insertWithRowsScriptGenerator, rows, queryOptions, insertHeader + "SELECT * FROM (\n", SCRIPT_END.length());
    }

    @Override
    protected String endScript(String query) {
        return query + SCRIPT_END;
    }

    @Override
    protected String generateFrom() {
        // Oracle requires a FROM clause in every SELECT, so each single-row branch selects from
        // DUAL.
        return " FROM DUAL";
    }
}
