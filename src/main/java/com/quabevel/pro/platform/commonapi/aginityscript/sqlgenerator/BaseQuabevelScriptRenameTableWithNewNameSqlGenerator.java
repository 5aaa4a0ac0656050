/*
 * Builds a RENAME TABLE statement that renames one fixed table path to a new name given at call
 * time. The new name goes through the quoter, while the stored path is used as given.
 * DefaultRenameSqlGenerator writes the statement, with the stored AppendSemicolon setting deciding
 * about the trailing semicolon.
 */
package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator;

import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.AppendSemicolon;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import javax.annotation.Nonnull;

public class BaseQuabevelScriptRenameTableWithNewNameSqlGenerator implements RenameTableWithNewNameSqlGenerator {
    @Nonnull
    private final String sqlPath;
    @Nonnull
    private final SqlQuoter quoter;
    private final AppendSemicolon appendSemicolon;

    /**
     * Short form that sets the semicolon option to APPEND_SEMICOLON.
     */
    public BaseQuabevelScriptRenameTableWithNewNameSqlGenerator(String sqlPath, SqlQuoter quoter) {
        this(sqlPath, quoter, AppendSemicolon.APPEND_SEMICOLON);
    }

    @Override
    public String generateRenameWithNewNameSql(final String newName) {
        // Only the new name is quoted here; the source path is passed through, so it must already
        // be in valid SQL form.
        return DefaultRenameSqlGenerator.generateRenameTableSql(
                sqlPath,
                quoter.quoteIdentifierIfNotQuoted(newName),
                appendSemicolon);
    }

    /**
     * The path and the quoter must not be null and are checked here; the semicolon option is
     * stored as given.
     */
    public BaseQuabevelScriptRenameTableWithNewNameSqlGenerator(@Nonnull final String sqlPath,
                                                               @Nonnull final SqlQuoter quoter,
                                                               final AppendSemicolon appendSemicolon) {
        if (sqlPath == null) {
            throw new NullPointerException("sqlPath is marked non-null but is null");
        }
        if (quoter == null) {
            throw new NullPointerException("quoter is marked non-null but is null");
        }
        this.sqlPath = sqlPath;
        this.quoter = quoter;
        this.appendSemicolon = appendSemicolon;
    }
}
