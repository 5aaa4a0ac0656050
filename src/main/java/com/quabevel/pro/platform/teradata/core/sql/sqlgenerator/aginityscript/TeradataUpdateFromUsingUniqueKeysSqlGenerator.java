/*
 * Assembles a Teradata UPDATE that reads values from a source relation, built entirely from the
 * inherited append steps.
 */
package com.quabevel.pro.platform.teradata.core.sql.sqlgenerator.aginityscript;

import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.BaseUpdateFromUsingUniqueKeysSqlGenerator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

import java.util.List;

public class TeradataUpdateFromUsingUniqueKeysSqlGenerator extends BaseUpdateFromUsingUniqueKeysSqlGenerator {
    public TeradataUpdateFromUsingUniqueKeysSqlGenerator(SqlPathSource target, SqlPathSource source,
                                                          List<String> columns, List<String> uniqueColumns, SqlQuoter sqlQuoter) {
        super(target, source, columns, uniqueColumns, sqlQuoter);
    }

    @Override
    public String generateUpdate() {
        StringBuilder sql = new StringBuilder();

        appendUpdate(sql);
        appendFrom(sql);
        appendSet(sql);
        appendWhere(sql);

        return sql.toString();
    }
}
