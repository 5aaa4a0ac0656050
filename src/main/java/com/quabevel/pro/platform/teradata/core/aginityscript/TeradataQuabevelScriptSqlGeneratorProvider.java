/*
 * Supplies Teradata-specific SQL generators to the shared script and merge code. Databases are
 * reported as the schema-like level. Create, delete and update generators are fresh instances
 * wrapping the given arguments. Rename and table-exists generators are lambdas that build their
 * SQL only when invoked. A cleanup drop tolerates an object that is already missing and passes
 * every other failure on.
 */
package com.quabevel.pro.platform.teradata.core.aginityscript;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.aginityscript.MergeTransactionControl;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CommentStatementQueryTagSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateTableSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.DeleteUsingUniqueKeysSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameTableWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameViewWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.StatementQueryTagSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.UpdateFromUsingUniqueKeysSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.QuabevelScriptSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.DeleteUsingUniqueKeysSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.StatementQueryTagSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.TableExistsSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.provider.TransactionSqlGeneratorProvider;
import com.quabevel.pro.platform.teradata.core.identifier.TeradataUserInputSqlQuoter;
import com.quabevel.pro.platform.teradata.core.model.TeradataDatabase;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataTable;
import com.quabevel.pro.platform.teradata.core.sql.sqlgenerator.aginityscript.TeradataCreateTableSqlGenerator;
import com.quabevel.pro.platform.teradata.core.sql.sqlgenerator.aginityscript.TeradataDeleteUsingUniqueKeysSqlGenerator;
import com.quabevel.pro.platform.teradata.core.sql.sqlgenerator.aginityscript.TeradataUpdateFromUsingUniqueKeysSqlGenerator;
import com.quabevel.pro.platform.teradata.core.sql.sqlgenerator.dataimport.datainsert.TeradataObjectWithColumnsExistsGenerator;
import com.quabevel.pro.platform.teradata.core.sql.sqlgenerator.rename.TeradataRenameSqlGenerator;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TeradataQuabevelScriptSqlGeneratorProvider implements QuabevelScriptSqlGeneratorProvider,
    StatementQueryTagSqlGeneratorProvider,
    TransactionSqlGeneratorProvider,
    DeleteUsingUniqueKeysSqlGeneratorProvider {
  private static final Logger log = LoggerFactory.getLogger(TeradataQuabevelScriptSqlGeneratorProvider.class);

  /**
   * Matched against SQLException.getErrorCode anywhere in an exception's cause chain to recognise
   * a missing object.
   */
  private static final int OBJECT_DOES_NOT_EXIST_ERROR_CODE = 3807;

  @Override
  public EntityCategory schemaLikeCategory() {
    return EntityCategory.DATABASES;
  }

  @Override
  public CreateTableSqlGenerator getCreateTableSqlGenerator() {
    return new TeradataCreateTableSqlGenerator();
  }

  @Override
  public <E extends Exception> void dropTableIfExists(SqlPathSource table,
      MergeTransactionControl.SqlRunner<E> runner) throws E {
    // Only failures that isObjectDoesNotExist accepts are swallowed and logged at debug. Anything
    // else is rethrown. Because e is never reassigned, the rethrow keeps the try block's own
    // types, E plus unchecked exceptions, so no wrapping is needed.
    try {
      runner.run(getDropTableSqlGeneratorForTable(table).generateDropTable());
    } catch (Exception e) {
      if (isObjectDoesNotExist(e)) {
        log.debug("Ignoring cleanup drop of {}: object does not exist", table.getSqlPath());
        return;
      }
      throw e;
    }
  }

  private static boolean isObjectDoesNotExist(Throwable error) {
    // Walks getCause until null. For example, a RuntimeException wrapping an SQLException with the
    // matching code returns true, while an SQLException with any other code and no matching cause
    // returns false.
    for (Throwable cause = error; cause != null; cause = cause.getCause()) {
      if (cause instanceof SQLException sqlException && sqlException.getErrorCode() == OBJECT_DOES_NOT_EXIST_ERROR_CODE) {
        return true;
      }
    }
    return false;
  }

  @Override
  public RenameTableWithNewNameSqlGenerator getRenameTableWithNewNameSqlGenerator(SqlPathSource table) {
    // The old name is the table's full SQL path. The new name is qualified with the same prefix,
    // so the table stays in its original container.
    return newName -> TeradataRenameSqlGenerator.generateRename("TABLE", table.getSqlPath(), qualifyNewName(table, newName));
  }

  @Override
  public RenameViewWithNewNameSqlGenerator getRenameViewWithNewNameSqlGenerator(SqlPathSource view) {
    return newName -> TeradataRenameSqlGenerator.generateRename("VIEW", view.getSqlPath(), qualifyNewName(view, newName));
  }

  /**
   * The new name is quoted unless it is already quoted, then joined with the source's SQL prefix
   * by joinIfNotBlank. For example, prefix db1 and new name t2 give db1, a dot, then the quoted
   * t2.
   */
  private static String qualifyNewName(SqlPathSource source, String newName) {
    return CommonStringUtils.joinIfNotBlank(".", source.getSqlPrefix(),
        TeradataUserInputSqlQuoter.TERADATA_INPUT_SQL_QUOTER.quoteIdentifierIfNotQuoted(newName));
  }

  @Override
  public TableExistsSqlGenerator getTableExistsGenerator(DbObjectName tableName,
      Map<EntityCategory, DbObjectName> parentNames,
      SqlQuoter platformSqlQuoter) {
    // driverVersion is ignored. On each call the fully qualified name is built from the DATABASES
    // entry in parentNames plus tableName. It is checked with a container pairing the Teradata
    // user-input quoter and the platform quoter.
    return (driverVersion) ->
        new TeradataObjectWithColumnsExistsGenerator(
            TeradataTable.fqn(
                TeradataDatabase.fqn(parentNames.get(EntityCategory.DATABASES)),
                tableName
            ),
            new SqlQuoterContainer(TeradataUserInputSqlQuoter.TERADATA_INPUT_SQL_QUOTER, platformSqlQuoter)
        )
            .generateExists();
  }

  @Override
  public StatementQueryTagSqlGenerator getStatementQueryTagSqlGenerator() {
    return new CommentStatementQueryTagSqlGenerator();
  }

  @Override
  public DeleteUsingUniqueKeysSqlGenerator getDeleteUsingUniqueKeysSqlGenerator(SqlPathSource target,
      SqlPathSource source, List<String> uniqueKeys, List<String> updateOnChangesIn, SqlQuoter quoter) {
    // Arguments are passed through unchanged, including updateOnChangesIn, which the conditional
    // merge uses to narrow its deletes.
    return new TeradataDeleteUsingUniqueKeysSqlGenerator(target, source, uniqueKeys, updateOnChangesIn, quoter);
  }

  @Override
  public UpdateFromUsingUniqueKeysSqlGenerator getUpdateFromUsingUniqueKeysSqlGenerator(SqlPathSource target,
      SqlPathSource source, List<String> setColumns, List<String> uniqueKeys, SqlQuoter quoter) {
    return new TeradataUpdateFromUsingUniqueKeysSqlGenerator(target, source, setColumns, uniqueKeys, quoter);
  }
}
