/*
 * Produces the existence check for a Trino table as a SHOW TABLES query. The query is scoped to
 * the table's schema, with the catalog prepended when both are known, and filtered by a LIKE
 * pattern built from the lowercased table name. The quote and escape characters returned here are
 * what the base class's quoted() helper applies to that pattern.
 */
package platform.trino.sqlscript;

import com.quabevel.amp.platformplugin.sqlgenerator.AbstractTableExistsGenerator;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.SelectSqlBuilder;

import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

import platform.trino.TrinoEntityCategories;

public class TrinoTableExistsGenerator extends AbstractTableExistsGenerator {

    public TrinoTableExistsGenerator(final DbObjectName tableName,
                                     final Map<EntityCategory, DbObjectName> parentNames,
                                     final SqlQuoterContainer sqlQuoterContainer) {
        super(tableName, parentNames, sqlQuoterContainer);
    }

    @Override
    protected char getQuoteChar() {
        // The LIKE pattern is emitted as a single-quoted string literal.
        return '\'';
    }

    @Override
    protected char getEscapeChar() {
        return '"';
    }

    @Override
    protected String generateSystemTableSelect(Supplier<ProviderConnectionDriverVersion> driverVersionProvider) {
        final StringBuilder sb = new StringBuilder();
        sb.append("SHOW");
        sb.append(' ');
        sb.append("TABLES");
        // A FROM target is added only when a schema parent exists, and the catalog prefix only
        // when a catalog exists as well; for catalog c and schema s the target is c.s. With no
        // schema, any catalog is ignored and the query lists tables in the session's current
        // schema.
        getParentNameByCategory(EntityCategory.SCHEMAS)
                .ifPresent(schema -> getParentNameByCategory(TrinoEntityCategories.CATALOGS)
                        .ifPresentOrElse(
                                catalog -> SelectSqlBuilder.appendFrom(sb, "%s.%s".formatted(catalog.getName(),
                                        schema.getName())),
                                () -> SelectSqlBuilder.appendFrom(sb, schema.getName())));
        sb.append(' ');
        sb.append("LIKE");
        sb.append(' ');
        // Locale.ENGLISH keeps the lowercasing independent of the JVM default locale, where rules
        // such as Turkish dotted and dotless i would otherwise change the pattern.
        final String lowerCasedName = tableName().getUnquotedName().toLowerCase(Locale.ENGLISH);
        sb.append(quoted(lowerCasedName));
        return sb.toString();
    }
}
