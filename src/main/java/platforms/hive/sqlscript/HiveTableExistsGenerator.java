/*
 * Builds a Hive SHOW TABLES ... LIKE query that checks whether a table exists, optionally scoped
 * to the parent database. The single quote and backslash returned by getQuoteChar and
 * getEscapeChar come from HiveSqlTokens. The same characters are used to escape the table name
 * inside the LIKE literal.
 */
package platforms.hive.sqlscript;

import com.quabevel.amp.platformplugin.sqlgenerator.AbstractTableExistsGenerator;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.LiteralUtils;

import java.util.Map;
import java.util.function.Supplier;

/**
 * SQL generator plug-in for generation scripts to determine if a table exists.
 */
public class HiveTableExistsGenerator extends AbstractTableExistsGenerator {
	private static final char ESCAPE_CHAR = HiveSqlTokens.SQL_LITERAL_ESCAPE_CHAR;

	public HiveTableExistsGenerator(DbObjectName tableName, Map<EntityCategory, DbObjectName> parentNames, SqlQuoterContainer sqlQuoterContainer) {
		super(tableName, parentNames, sqlQuoterContainer);
	}

	@Override
	protected String generateSystemTableSelect(Supplier<ProviderConnectionDriverVersion> driverVersionProvider) {
		StringBuilder sb = new StringBuilder();
		sb.append("SHOW")
				.append(' ').append("TABLES")
				.append(' ');
		// With no DATABASES parent, the IN clause is omitted. When present, the database name is
		// appended as-is from getName. For table orders in database sales the result is "SHOW
		// TABLES IN sales LIKE 'orders'".
		getParentNameByCategory(EntityCategory.DATABASES).ifPresent(dbName -> {
			sb.append("IN")
					.append(' ').append(dbName.getName())
					.append(' ');
		});
		sb.append("LIKE").append(' ');
		// The unquoted table name is wrapped in single quotes after LiteralUtils.escapeString
		// escapes it using the quote and backslash characters.
		sb.append(HiveSqlTokens.SQL_LITERAL_QUOTE)
				.append(LiteralUtils.escapeString(tableName().getUnquotedName(), HiveSqlTokens.SQL_LITERAL_QUOTE, ESCAPE_CHAR))
				.append(HiveSqlTokens.SQL_LITERAL_QUOTE);
		return sb.toString();
	}

	@Override
	protected char getQuoteChar() {
		return HiveSqlTokens.SQL_LITERAL_QUOTE;
	}

	@Override
	protected char getEscapeChar() {
		return ESCAPE_CHAR;
	}
}
