/*
 * Builds a query that checks whether a named object exists by selecting TRUE from a system table,
 * filtered by schema and by object name. Subclasses pick the system table and the column holding
 * the object name. The base class supplies the parent names and the column comparison helper.
 */
package com.quabevel.pro.yellowbrick.sqlscript;

import com.quabevel.amp.platformplugin.sqlgenerator.AbstractEntityExistsGenerator;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.SelectSqlBuilder;

import java.util.List;
import java.util.Map;

/** Entity existence check for types that have entity records in system tables. */
public abstract class AbstractYellowbrickEntityExistsGenerator extends AbstractEntityExistsGenerator {

    /**
     * Column of the system table that holds the schema name.
     */
    private static final String SCHEMA_COLUMN = "schemaname";

    public AbstractYellowbrickEntityExistsGenerator(
            DbObjectName dbObjectName,
            Map<EntityCategory, DbObjectName> parentNames,
            SqlQuoterContainer sqlQuoterContainer) {
        super(dbObjectName, parentNames, sqlQuoterContainer);
    }

    protected String generateSystemTableSelect() {
        StringBuilder sb = new StringBuilder();
        SelectSqlBuilder.appendSelect(sb);
        // Selects a constant, so any returned row means the object exists and no real column has
        // to be read.
        SelectSqlBuilder.appendChildren(sb, List.of("TRUE"));
        SelectSqlBuilder.appendFrom(sb, getSystemTableName());

        SelectSqlBuilder.appendWhere(sb);
        // Without an explicit schema, fall back to the connection's current schema
        getParentNameByCategory(EntityCategory.SCHEMAS)
                .ifPresentOrElse(
                        schemaName -> appendCaseSensitiveColumnComparison(sb, schemaName.getUnquotedName(), SCHEMA_COLUMN),
                        () -> sb.append(SCHEMA_COLUMN)
                                .append(" = ")
                                .append("current_schema()"));
        // Joins the schema condition and the object-name condition, so both must match.
        sb.append(' ');
        sb.append("AND");
        sb.append(' ');
        appendCaseSensitiveColumnComparison(sb, dbObjectName.getUnquotedName(), getEntityColumnName());

        return sb.toString();
    }

    /**
     * Subclasses name the system table to query and the column compared with the object's unquoted
     * name.
     */
    protected abstract String getSystemTableName();

    protected abstract String getEntityColumnName();

    @Override
    protected char getQuoteChar() {
        // Values compared in the WHERE clause use the single quote as both quote and escape
        // character, the standard SQL string-literal form.
        return '\'';
    }

    @Override
    protected char getEscapeChar() {
        return '\'';
    }
}
