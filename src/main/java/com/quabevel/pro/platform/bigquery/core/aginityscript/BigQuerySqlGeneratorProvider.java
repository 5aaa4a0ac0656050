/*
 * Supplies the BigQuery-specific SQL generators used by the script engine for table, view, merge,
 * rename, existence and query-tag statements, and validates publication properties under the
 * "bigquery" key. Datasets play the role of schemas, and tables are located under a project and
 * dataset taken from the parent-name map. Generators are built fresh on each call and hold no
 * shared state.
 */
package com.quabevel.pro.platform.bigquery.core.aginityscript;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.sql.sqlgenerator.BaseRenameTableWithNewNameSqlGenerator;
import com.quabevel.pro.platform.bigquery.core.BigQueryEntityCategories;
import com.quabevel.pro.platform.bigquery.core.identifier.BigQueryUserInputSqlQuoter;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryTable;
import com.quabevel.pro.platform.bigquery.core.sql.sqlgenerator.aginityscript.BigQueryCreateTableSqlGenerator;
import com.quabevel.pro.platform.bigquery.core.sql.sqlgenerator.dataimport.datainsert.BigQueryObjectWithColumnsExistsGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.BaseMergeIntoSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateDbObject;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateTableSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateViewSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.MergeIntoSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.QueryRange;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameTableWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameViewWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.StatementQueryTagSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.QuabevelScriptSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.MergeIntoSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.PlatformSpecificPublicationProperties;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.StatementQueryTagSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.TableExistsSqlGenerator;

import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

public class BigQuerySqlGeneratorProvider
    implements QuabevelScriptSqlGeneratorProvider,
        MergeIntoSqlGeneratorProvider,
        StatementQueryTagSqlGeneratorProvider {

  @Override
  public EntityCategory schemaLikeCategory() {
    return BigQueryEntityCategories.DATASETS;
  }

  @Override
  public PlatformSpecificPublicationProperties platformSpecificPublication() {
    // Identifies itself with the key "bigquery" and validates by wrapping the raw map in
    // RelationProperties, so any broken rule surfaces as the IllegalArgumentException thrown by
    // BigQueryPublicationPropertiesSupport.
    return new PlatformSpecificPublicationProperties() {
      @Override
      public String platformKey() {
        return "bigquery";
      }

      @Override
      public void validate(Map<String, Object> properties) {
        BigQueryPublicationPropertiesSupport.validatePublication(new RelationProperties(properties));
      }
    };
  }

  @Override
  public CreateTableSqlGenerator getCreateTableSqlGenerator() {
    return new BigQueryCreateTableSqlGenerator(BigQueryUserInputSqlQuoter.BIGQUERY_INPUT_SQL_QUOTER);
  }

  @Override
  public CreateViewSqlGenerator getCreateViewSqlGenerator() {
    // Puts the select on its own lines inside parentheses: path p and query SELECT 1 give "CREATE
    // OR REPLACE VIEW p AS (\nSELECT 1\n)". The view properties are not read.
    return (sqlPath, properties, selectQuery) -> {
      String createViewQuery =
          "CREATE OR REPLACE VIEW %s AS (\n%s\n)".formatted(sqlPath.getSqlPath(), selectQuery);
      return new CreateDbObject(
          createViewQuery, sqlPath.getSqlPath(), QueryRange.of(createViewQuery, selectQuery));
    };
  }

  @Override
  public StatementQueryTagSqlGenerator getStatementQueryTagSqlGenerator() {
    return (statement, tag) -> {
      // Sets the label as a session variable ahead of the statement in the same script: tag a:1
      // and statement S give SET @@query_label = "a:1"; followed by a newline and S.
      String result = "SET @@query_label = \"%s\";\n%s".formatted(tag, statement);
      return new StatementQueryTagSqlGenerator.StatementWithQueryTag(
          result, QueryRange.of(result, statement));
    };
  }

  @Override
  public MergeIntoSqlGenerator getMergeIntoSqlGenerator(
      SqlPathSource target,
      SqlPathSource source,
      List<String> uniqueKeys,
      List<String> updateOnChangesIn,
      List<String> columnNames,
      SqlQuoter quoter) {
    // All arguments are forwarded unchanged, and the two trailing flags are fixed to true and
    // false for BigQuery.
    return new BaseMergeIntoSqlGenerator(
        target, source, uniqueKeys, updateOnChangesIn, columnNames, quoter, true, false);
  }

  @Override
  public RenameTableWithNewNameSqlGenerator getRenameTableWithNewNameSqlGenerator(
      SqlPathSource table) {
    // A rename generator is built for each requested new name from the table's SQL path and the
    // BigQuery user-input quoter.
    return newName ->
        new BaseRenameTableWithNewNameSqlGenerator(
                table.getSqlPath(), newName, BigQueryUserInputSqlQuoter.BIGQUERY_INPUT_SQL_QUOTER)
            .generateRenameWithNewNameSql();
  }

  @Override
  public RenameViewWithNewNameSqlGenerator getRenameViewWithNewNameSqlGenerator(
      SqlPathSource view) {
    // Views cannot be renamed on BigQuery, so this throws at once instead of returning a
    // generator.
    throw new QuabevelRuntimeException(Messages.RENAMING_VIEWS_IS_NOT_SUPPORTED);
  }

  @Override
  public TableExistsSqlGenerator getTableExistsGenerator(
      final DbObjectName tableName,
      final Map<EntityCategory, DbObjectName> parentNames,
      final SqlQuoter platformSqlQuoter) {
    // The existence query is the same for every driver version: the table is placed under the
    // dataset FQN built from parentNames and quoted with the user-input and platform quoters.
    return driverVersion ->
        new BigQueryObjectWithColumnsExistsGenerator(
                BigQueryTable.fqn(getDatasetFqn(parentNames), tableName),
                new SqlQuoterContainer(
                    BigQueryUserInputSqlQuoter.BIGQUERY_INPUT_SQL_QUOTER, platformSqlQuoter))
            .generateExists();
  }

  @Nonnull
  private static DbObjectFqn getDatasetFqn(Map<EntityCategory, DbObjectName> parentNames) {
    // Appends the project first and then the dataset. Without a PROJECTS entry the FQN stays empty
    // and the dataset entry is not consulted, so {DATASETS: d} on its own yields an empty path.
    DbObjectFqn datasetFqn = new DbObjectFqn();
    DbObjectName projectName = parentNames.get(BigQueryEntityCategories.PROJECTS);
    if (projectName != null) {
      datasetFqn = datasetFqn.append(new FqnComponent(projectName, BigQueryEntityCategories.PROJECTS));
      DbObjectName datasetName =
          parentNames.getOrDefault(BigQueryEntityCategories.DATASETS, new DbObjectName(""));
      if (datasetName != null) {
        datasetFqn =
            datasetFqn.append(new FqnComponent(datasetName, BigQueryEntityCategories.DATASETS));
      }
    }
    return datasetFqn;
  }
}
