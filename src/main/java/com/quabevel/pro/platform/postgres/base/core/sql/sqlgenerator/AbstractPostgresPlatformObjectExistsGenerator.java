/*
 * Builds a PostgreSQL query that returns a row only when a named object exists, by selecting from
 * a catalog table filtered on schema and object name. Subclasses supply the catalog table and the
 * column that holds the object name. The base class compares those names using the single-quote
 * quote and escape characters returned here.
 */
package com.quabevel.pro.platform.postgres.base.core.sql.sqlgenerator;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.AbstractObjectExistsGenerator;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.SelectSqlBuilder;
import com.quabevel.pro.platform.postgres.base.core.sql.PostgresPlatformSqlTokens;

import java.util.List;

public abstract class AbstractPostgresPlatformObjectExistsGenerator extends AbstractObjectExistsGenerator {
    private static final String SCHEMA_COLUMN = "schemaname";

    public AbstractPostgresPlatformObjectExistsGenerator(DbObjectFqn objectFqn, SqlQuoterContainer sqlQuoterContainer) {
        super(objectFqn, sqlQuoterContainer);
    }

    protected String generateSystemTableSelect() {
        StringBuilder sb = new StringBuilder();
        SelectSqlBuilder.appendSelect(sb);
        // Selecting the constant TRUE means a match yields one row per matching catalog entry and
        // no match yields an empty result, so callers test for a row rather than read a column
        // value.
        SelectSqlBuilder.appendChildren(sb, List.of("TRUE"));
        SelectSqlBuilder.appendFrom(sb, getSystemTableName());
        SelectSqlBuilder.appendWhere(sb);

        DbObjectName schemaName = objectFqn.getObjectNameOrThrow(EntityCategory.SCHEMAS);

        // A blank schema name falls back to current_schema(), so an unqualified object is looked
        // up in the session's current schema rather than compared against an empty schemaname.
        if (schemaName.getUnquotedName().isBlank()) {
            sb.append(SCHEMA_COLUMN).append(" = ").append("current_schema()");
        } else {
            appendColumnComparisonAccordingToIdentifierCaseSensitivity(sb, schemaName.getUnquotedName(), SCHEMA_COLUMN);
        }

        // Schema and object-name conditions are joined with AND, so both must match the same
        // catalog row.
        sb.append(' ').append("AND").append(' ');

        appendColumnComparisonAccordingToIdentifierCaseSensitivity(sb, objectFqn.getObjectNameOrThrow().getUnquotedName(), getEntityColumnName());

        return sb.toString();
    }

    protected abstract String getSystemTableName();

    protected abstract String getEntityColumnName();

    @Override
    protected char getQuoteChar() {
        return PostgresPlatformSqlTokens.SQL_LITERAL_QUOTE;
    }

    @Override
    protected char getEscapeChar() {
        return PostgresPlatformSqlTokens.SQL_LITERAL_ESCAPE;
    }
}
