/*
 * Builds a Netezza catalog query of the form SELECT TRUE FROM a system view, filtered by database,
 * schema and object name, so that any returned row shows the object exists. Subclasses supply only
 * the view path and the object-name column, and generateSystemTableSelect writes the clauses in a
 * fixed order. The inherited comparison helper writes each name filter. A missing database falls
 * back to current_catalog, and a missing or empty schema falls back to current_schema, so
 * unqualified names are looked up in the session's context.
 */
package platforms.netezza.sqlscript;

import com.quabevel.amp.platformplugin.sqlgenerator.AbstractEntityExistsGenerator;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.SelectSqlBuilder;

import java.util.List;
import java.util.Map;

public abstract class AbstractNetezzaEntityExistsGenerator extends AbstractEntityExistsGenerator {

    private static final String DATABASE_COLUMN = "DATABASE";
    private static final String SCHEMA_COLUMN = "SCHEMA";

    private static final char ESCAPE_CHAR = '\'';

    public AbstractNetezzaEntityExistsGenerator(
            final DbObjectName dbObjectName,
            final Map<EntityCategory, DbObjectName> parentNames,
            final SqlQuoterContainer sqlQuoterContainer) {
        super(dbObjectName, parentNames, sqlQuoterContainer);
    }

    protected String generateSystemTableSelect() {
        final StringBuilder sb = new StringBuilder();

        //@formatter:off
        SelectSqlBuilder.appendSelect(sb);

        // The selected value is a constant, so a matching row signals existence and its content
        // carries nothing.
        SelectSqlBuilder.appendChildren(sb, List.of("TRUE"));

        SelectSqlBuilder.appendFrom(sb, getSystemTablePath());

        SelectSqlBuilder.appendWhere(sb);

        getParentNameByCategory(EntityCategory.DATABASES)
                .ifPresentOrElse(
                        dbName -> appendCaseSensitiveColumnComparison(sb, dbName.getUnquotedName(), DATABASE_COLUMN),
                        () -> sb.append(DATABASE_COLUMN).append(" = ").append("current_catalog"));

        sb.append(' ');

        sb.append("AND");

        sb.append(' ');

        // An empty unquoted schema name is filtered out here and so falls back to current_schema.
        // The database branch above has no such empty check.
        getParentNameByCategory(EntityCategory.SCHEMAS)
                .filter(schemaName -> !schemaName.getUnquotedName().isEmpty())
                .ifPresentOrElse(
                        schemaName -> appendCaseSensitiveColumnComparison(
                                sb,
                                schemaName.getUnquotedName(),
                                SCHEMA_COLUMN),
                        () -> sb.append(SCHEMA_COLUMN).append(" = ").append("current_schema"));

        sb.append(' ');

        sb.append("AND");

        sb.append(' ');

        // The object name itself has no fallback and is compared on every call.
        appendCaseSensitiveColumnComparison(sb, dbObjectName.getUnquotedName(), getEntityColumn());
        //@formatter:on

        return sb.toString();
    }

    /**
     * Catalog view named in the FROM clause, for example _v_table in the table variant.
     */
    protected abstract String getSystemTablePath();

    /**
     * Column of that view holding the object's own name, compared against dbObjectName.
     */
    protected abstract String getEntityColumn();

    /**
     * Quote and escape character are the same single quote, in line with SQL's convention of
     * doubling an embedded quote inside a string literal.
     */
    @Override
    protected char getQuoteChar() {
        return ESCAPE_CHAR;
    }

    @Override
    protected char getEscapeChar() {
        return ESCAPE_CHAR;
    }
}
