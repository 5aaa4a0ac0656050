/*
 * Generates a table rename statement from the existing SQL path and a new name. The input quoter
 * quotes the new name only if it is not already quoted, and DefaultRenameSqlGenerator then builds
 * the SQL. A semicolon is appended by default unless another AppendSemicolon value is passed.
 */
package com.quabevel.pro.platform.api.sql.sqlgenerator;

import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.AppendSemicolon;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import java.beans.ConstructorProperties;

import javax.annotation.Nonnull;

public class BaseRenameTableWithNewNameSqlGenerator {

    @Nonnull
    private final String         sqlPath;
    private String                newName;
    @Nonnull
    private final SqlQuoter      inputSqlQuoter;
    private final AppendSemicolon appendSemicolon;

    public BaseRenameTableWithNewNameSqlGenerator(String sqlPath, String newName, SqlQuoter inputSqlQuoter) {
        this(sqlPath, newName, inputSqlQuoter, AppendSemicolon.APPEND_SEMICOLON);
    }

    @ConstructorProperties({"sqlPath", "newName", "inputSqlQuoter", "appendSemicolon"})
    public BaseRenameTableWithNewNameSqlGenerator(@Nonnull final String sqlPath, final String newName,
            @Nonnull final SqlQuoter inputSqlQuoter, final AppendSemicolon appendSemicolon) {
        // sqlPath and inputSqlQuoter fail fast with NullPointerException, while newName and
        // appendSemicolon are accepted without checks.
        if (sqlPath == null) {
            throw new NullPointerException("sqlPath is marked non-null but is null");
        }
        if (inputSqlQuoter == null) {
            throw new NullPointerException("inputSqlQuoter is marked non-null but is null");
        }
        this.sqlPath = sqlPath;
        this.newName = newName;
        this.inputSqlQuoter = inputSqlQuoter;
        this.appendSemicolon = appendSemicolon;
    }

    /**
     * The new name is quoted on each call rather than once at construction.
     */
    public String generateRenameWithNewNameSql() {
        return DefaultRenameSqlGenerator.generateRenameTableSql(
                this.sqlPath,
                this.inputSqlQuoter.quoteIdentifierIfNotQuoted(newName),
                appendSemicolon
        );
    }
}
