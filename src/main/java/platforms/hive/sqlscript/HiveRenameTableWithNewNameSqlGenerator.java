/*
 * Builds "ALTER TABLE <path> RENAME TO <name>". The stored path is inserted as given, and the new
 * name is quoted only if the quoter finds it unquoted.
 */
package platforms.hive.sqlscript;

import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameTableWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

import javax.annotation.Nonnull;

import lombok.AllArgsConstructor;

/**
 * Generates SQL for hive table rename.
 */
@AllArgsConstructor
public class HiveRenameTableWithNewNameSqlGenerator implements RenameTableWithNewNameSqlGenerator {
	@Nonnull
	private final String sqlPath;
	@Nonnull
	private final SqlQuoter quoter;

	@Override
	public String generateRenameWithNewNameSql(final String newName) {
		return String.format("ALTER TABLE %s RENAME TO %s",
				sqlPath, quoter.quoteIdentifierIfNotQuoted(newName));
	}
}
