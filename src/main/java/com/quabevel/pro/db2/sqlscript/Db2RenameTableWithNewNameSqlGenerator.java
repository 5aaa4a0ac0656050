/*
 * Produces a DB2 RENAME TABLE statement from a fixed SQL path to a new name. The new name is
 * quoted through the quoter only if it is not already quoted.
 */
package com.quabevel.pro.db2.sqlscript;

import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameTableWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

import java.beans.ConstructorProperties;

import javax.annotation.Nonnull;

public class Db2RenameTableWithNewNameSqlGenerator implements RenameTableWithNewNameSqlGenerator {
    @Nonnull
    private final String sqlPath;
    @Nonnull
    private final SqlQuoter quoter;

    @Override
    public String generateRenameWithNewNameSql(final String newName) {
        // The path is inserted as stored. With path S.T and new name X, the result is RENAME TABLE
        // S.T TO followed by the quoter's output for X and a semicolon.
        return String.format("RENAME TABLE %s TO %s;", sqlPath, quoter.quoteIdentifierIfNotQuoted(newName));
    }

    @ConstructorProperties({"sqlPath", "quoter"})
    public Db2RenameTableWithNewNameSqlGenerator(@Nonnull final String sqlPath, @Nonnull final SqlQuoter quoter) {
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
