/*
 * Builds a DB2 catalog query, SELECT TRUE FROM SYSCAT.TABLES with a WHERE on schema, TYPE and
 * name, which subclasses can use to check whether an entity exists. The schema comes from the
 * SCHEMAS parent name when one is present, and from DB2's current_schema otherwise. TYPE is
 * compared with the literal given to the constructor. The quote and escape characters returned to
 * the base class are both a single quote.
 */
package com.quabevel.pro.db2.sqlscript;

import com.quabevel.amp.platformplugin.sqlgenerator.AbstractEntityExistsGenerator;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.SelectSqlBuilder;

import java.util.List;
import java.util.Map;

/**
 * Common functionality for creating EXISTS queries for DB2 entities.
 */
public abstract class AbstractDb2EntityExistsGenerator extends AbstractEntityExistsGenerator {
    private static final String SYSTEM_TABLE_PATH = "SYSCAT.TABLES";
    private static final String SCHEMA_COLUMN = "TABSCHEMA";
    private static final String TABLE_COLUMN = "TABNAME";

    private static final String ENTITY_TYPE_COLUMN = "TYPE";

    private static final char QUOTE_CHAR = '\'';
    private static final char ESCAPE_CHAR = '\'';

    /**
     * Catalog TYPE value to match; quoted as a string literal when the query is built.
     */
    private final String entityType;

    public AbstractDb2EntityExistsGenerator(final DbObjectName dbObjectName,
                                            final Map<EntityCategory, DbObjectName> parentNames,
                                            SqlQuoterContainer sqlQuoterContainer, String entityType) {
        super(dbObjectName, parentNames, sqlQuoterContainer);
        this.entityType = entityType;
    }

    /**
     * The WHERE clause always has exactly three conditions joined by AND, in a fixed order:
     * schema, then TYPE, then entity name. For example, with no schema parent it reads TABSCHEMA =
     * current_schema AND TYPE = <quoted type> AND <name comparison>.
     */
    protected String generateSystemTableSelect() {
        StringBuilder sb = new StringBuilder();

        SelectSqlBuilder.appendSelect(sb);
        SelectSqlBuilder.appendChildren(sb, List.of("TRUE"));
        SelectSqlBuilder.appendFrom(sb, SYSTEM_TABLE_PATH);
        SelectSqlBuilder.appendWhere(sb);

        // The fallback appends current_schema without quotes, so DB2 reads it as the special
        // register rather than as a string.
        getParentNameByCategory(EntityCategory.SCHEMAS)
                .ifPresentOrElse(schemaName ->
                                appendCaseSensitiveColumnComparison(sb, schemaName.getUnquotedName(), SCHEMA_COLUMN),
                        () ->
                                sb.append(SCHEMA_COLUMN).append(" = ").append("current_schema"));

        sb.append(' ').append("AND").append(' ');
        sb.append(ENTITY_TYPE_COLUMN).append(" = ").append(quoted(entityType));

        sb.append(' ').append("AND").append(' ');
        // The entity name goes in unquoted, through the same comparison helper used for the
        // schema.
        appendCaseSensitiveColumnComparison(sb, dbObjectName.getUnquotedName(), TABLE_COLUMN);
        return sb.toString();
    }

    @Override
    protected char getQuoteChar() {
        return QUOTE_CHAR;
    }

    @Override
    protected char getEscapeChar() {
        return ESCAPE_CHAR;
    }
}
