/*
 * Produces Oracle rename-table SQL entirely through the shared base generator, which receives the
 * path, new name and quoter unchanged.
 */
package com.quabevel.pro.platform.oracle.core.sql.sqlgenerator.rename;

import com.quabevel.pro.platform.api.sql.sqlgenerator.BaseRenameTableWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.AppendSemicolon;

import javax.annotation.Nonnull;

public class OracleRenameTableWithNewNameSqlGenerator extends BaseRenameTableWithNewNameSqlGenerator {
    public OracleRenameTableWithNewNameSqlGenerator(
        @Nonnull String sqlPath, String newName, @Nonnull SqlQuoter inputSqlQuoter) {
        // Passing NO_SEMICOLON means the Oracle statement is emitted without a trailing semicolon.
        super(sqlPath, newName, inputSqlQuoter, AppendSemicolon.NO_SEMICOLON);
    }
}
