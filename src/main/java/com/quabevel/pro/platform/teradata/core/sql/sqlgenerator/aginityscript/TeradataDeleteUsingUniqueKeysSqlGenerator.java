/*
 * Builds a Teradata DELETE that filters target rows with an EXISTS subquery over the source
 * relation. The inherited appendDeleteFrom writes the head of the statement, and the inherited
 * appendWhere writes the conditions inside the subquery.
 */
package com.quabevel.pro.platform.teradata.core.sql.sqlgenerator.aginityscript;

import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.BaseDeleteUsingUniqueKeysSqlGenerator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

import java.util.List;

public class TeradataDeleteUsingUniqueKeysSqlGenerator extends BaseDeleteUsingUniqueKeysSqlGenerator {
    public TeradataDeleteUsingUniqueKeysSqlGenerator(SqlPathSource target, SqlPathSource source, List<String> uniqueColumns,
        List<String> deleteIfDifferentColumns, SqlQuoter sqlQuoter) {
        super(target, source, uniqueColumns, deleteIfDifferentColumns, sqlQuoter);
    }

    @Override
    public String generateDelete() {
        var sql = new StringBuilder();

        appendDeleteFrom(sql);

        sql
            .append("WHERE")
            .append(' ')
            .append("EXISTS")
            .append(' ')
            .append('(')
            .append("\n")
            .append("SELECT")
            .append(' ')
            .append("1")
            .append("\n")
            .append("FROM")
            .append(' ')
            .append(source.getSqlPath())
            .append("\n");

        appendWhere(sql);

        sql
            .append("\n")
            .append(')');
        return sql.toString();
    }
}
