/*
 * Oracle rename-table generator: the base rename generator over the given SQL path and quoter, set
 * to NO_SEMICOLON so the statement is emitted without a trailing semicolon.
 */
package com.quabevel.pro.platform.oracle.core.aginityscript;

import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.BaseQuabevelScriptRenameTableWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.AppendSemicolon;

public class OracleQuabevelScriptRenameTableWithNewNameSqlGenerator extends BaseQuabevelScriptRenameTableWithNewNameSqlGenerator {

	public OracleQuabevelScriptRenameTableWithNewNameSqlGenerator(String sqlPath, SqlQuoter sqlQuoter) {
		super(sqlPath, sqlQuoter, AppendSemicolon.NO_SEMICOLON);
	}
}
