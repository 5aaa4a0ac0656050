/*
 * Builds a RENAME VIEW statement for one fixed view path, quoting the new name with the stored
 * quoter before passing both names to DefaultRenameSqlGenerator. Unlike the table rename, no
 * semicolon option is passed.
 */
package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator;

import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import javax.annotation.Nonnull;

public class BaseRenameViewWithNewNameSqlGenerator implements RenameViewWithNewNameSqlGenerator {
    @Nonnull
    private final String sqlPath;
    @Nonnull
    private final SqlQuoter quoter;

    @Override
    public String generateRenameWithNewNameSql(String newName) {
        return DefaultRenameSqlGenerator.generateRenameViewSql(
                sqlPath,
                quoter.quoteIdentifierIfNotQuoted(newName));
    }

    /**
     * Throws NullPointerException on a null path or quoter, so generateRenameWithNewNameSql can
     * rely on both.
     */
    public BaseRenameViewWithNewNameSqlGenerator(@Nonnull final String sqlPath, @Nonnull final SqlQuoter quoter) {
        if (sqlPath == null) {
            throw new NullPointerException("sqlPath is marked non-null but is null");
        }
        if (quoter == null) {
            throw new NullPointerException("quoter is marked non-null but is null");
        }
        this.sqlPath = sqlPath;
        this.quoter = quoter;
    }
}
