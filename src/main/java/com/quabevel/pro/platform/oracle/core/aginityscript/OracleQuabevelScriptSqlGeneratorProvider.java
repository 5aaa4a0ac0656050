/*
 * Hands out the Oracle SQL generators that OracleEntityCreator and the merge strategy build their
 * statements from. Most methods return a fresh generator per call, several fixed to the Oracle
 * user-input quoter. Three requests are refused with QuabevelRuntimeException. The table and view
 * existence generators are refused because Oracle code asks OracleObjectExistsChecker instead, and
 * view renaming is refused because views are replaced by drop and create. Apart from the SQL
 * processor stored at construction, the provider holds no state.
 */
package com.quabevel.pro.platform.oracle.core.aginityscript;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CommentStatementQueryTagSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateTableSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.MergeIntoSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameTableWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameViewWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.StatementQueryTagSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.ViewExistsSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.QuabevelScriptSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.MergeIntoSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.StatementQueryTagSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.BaseInsertSelectSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.InsertSelectSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.TableExistsSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.provider.InsertSelectGeneratorParams;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.provider.TransactionSqlGeneratorProvider;
import com.quabevel.pro.platform.oracle.core.identifier.OracleUserInputSqlQuoter;
import com.quabevel.pro.platform.oracle.core.sql.sqlgenerator.aginityscript.OracleCreateTableSqlGenerator;

import java.beans.ConstructorProperties;
import java.util.List;
import java.util.Map;

public class OracleQuabevelScriptSqlGeneratorProvider implements QuabevelScriptSqlGeneratorProvider, TransactionSqlGeneratorProvider,
		MergeIntoSqlGeneratorProvider, StatementQueryTagSqlGeneratorProvider {
	private final SqlProcessor sqlProcessor;

	/**
	 * The annotation names the constructor parameter so bean tooling that reads java.beans
	 * metadata can bind sqlProcessor by name.
	 */
	@ConstructorProperties("sqlProcessor")
	public OracleQuabevelScriptSqlGeneratorProvider(final SqlProcessor sqlProcessor) {
		this.sqlProcessor = sqlProcessor;
	}

	@Override
	public EntityCategory schemaLikeCategory() {
		// OracleEntityCreator passes this category when building a view's SQL path, so the schema
		// is the level a view name is placed under.
		return EntityCategory.SCHEMAS;
	}

	@Override
	public TableExistsSqlGenerator getTableExistsGenerator(final DbObjectName tableName, final Map<EntityCategory, DbObjectName> parentNames,
			final SqlQuoter platformSqlQuoter) {
		// Thrown on every call; reaching it means a caller took the generic existence path instead
		// of OracleObjectExistsChecker.
		throw new QuabevelRuntimeException("Do not use Oracle query generators for checking if an object exists.\n"
				+ "Use OracleObjectExistsChecker instead");
	}

	@Override
	public ViewExistsSqlGenerator getViewExistsGenerator(final DbObjectName viewName, final Map<EntityCategory, DbObjectName> parentNames,
			final SqlQuoter platformSqlQuoter) {
		throw new QuabevelRuntimeException("Do not use Oracle query generators for checking if an object exists.\n"
				+ "Use OracleObjectExistsChecker instead");
	}

	@Override
	public RenameTableWithNewNameSqlGenerator getRenameTableWithNewNameSqlGenerator(final SqlPathSource table) {
		// The returned lambda builds a new Oracle rename generator for each new name, over the
		// table's SQL path and the Oracle user-input quoter, so the rename carries no trailing
		// semicolon.
		return newName -> new OracleQuabevelScriptRenameTableWithNewNameSqlGenerator(
				table.getSqlPath(), OracleUserInputSqlQuoter.ORACLE_INPUT_SQL_QUOTER).generateRenameWithNewNameSql(newName);
	}

	@Override
	public RenameViewWithNewNameSqlGenerator getRenameViewWithNewNameSqlGenerator(final SqlPathSource view) {
		// Always thrown; OracleEntityCreator.createViewAs avoids this by dropping an existing view
		// and creating it again.
		throw new QuabevelRuntimeException("Renaming views with schema prefixing is not supported by Oracle.\n"
				+ "Use drop and create strategy instead");
	}

	@Override
	public CreateTableSqlGenerator getCreateTableSqlGenerator() {
		// A new create-table generator per call, quoting with the Oracle user-input quoter.
		return new OracleCreateTableSqlGenerator(OracleUserInputSqlQuoter.ORACLE_INPUT_SQL_QUOTER);
	}

	@Override
	public InsertSelectSqlGenerator getInsertSelectSqlGenerator(final InsertSelectGeneratorParams params) {
		// Source and destination come from params; each call builds a new base generator.
		return new BaseInsertSelectSqlGenerator(params.source(), params.destination(), false);
	}

	@Override
	public MergeIntoSqlGenerator getMergeIntoSqlGenerator(final SqlPathSource target, final SqlPathSource source,
			final List<String> uniqueKeys, final List<String> updateOnChangesIn,
			final List<String> columnNames, final SqlQuoter quoter) {
		// The Oracle merge generator, so a change condition appears as a WHERE clause on the
		// matched branch.
		return new OracleMergeIntoSqlGenerator(target, source, uniqueKeys, updateOnChangesIn, columnNames, quoter);
	}

	@Override
	public StatementQueryTagSqlGenerator getStatementQueryTagSqlGenerator() {
		return new CommentStatementQueryTagSqlGenerator();
	}
}
