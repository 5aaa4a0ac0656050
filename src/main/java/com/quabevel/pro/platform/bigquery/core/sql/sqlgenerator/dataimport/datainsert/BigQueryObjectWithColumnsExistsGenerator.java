/*
 * Builds a query of the form SELECT TRUE FROM <dataset>.__TABLES__ WHERE <table_id comparison> to
 * test whether a table exists. The dataset comes from the parent of the table FQN. The base class
 * builds the comparison on the unquoted table name, using this class's single quote and backslash
 * escape.
 */
package com.quabevel.pro.platform.bigquery.core.sql.sqlgenerator.dataimport.datainsert;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.AbstractObjectExistsGenerator;
import com.quabevel.pro.platform.api.sql.sqlgenerator.SqlPathUtil;
import com.quabevel.pro.platform.bigquery.core.BigQueryEntityCategories;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.SelectSqlBuilder;

import java.util.List;

public class BigQueryObjectWithColumnsExistsGenerator extends AbstractObjectExistsGenerator {

  private static final String SYSTEM_TABLE_NAME = "__TABLES__";

  public BigQueryObjectWithColumnsExistsGenerator(
      DbObjectFqn tableFqn, SqlQuoterContainer sqlQuoterContainer) {
    super(tableFqn, sqlQuoterContainer);
  }

  public String generateExists() {
    StringBuilder sb = new StringBuilder();
    SelectSqlBuilder.appendSelect(sb);
    SelectSqlBuilder.appendChildren(sb, List.of("TRUE"));
    DbObjectFqn datasetFqn = objectFqn.getParentFqnOrThrow();
    // When the dataset name is blank, an empty string is passed in place of the dataset path
    // before __TABLES__.
    boolean isDatasetNamePresent =
        !CommonStringUtils.isBlank(
            datasetFqn.getObjectNameOrThrow(BigQueryEntityCategories.DATASETS).getName());
    SelectSqlBuilder.appendFrom(
        sb,
        CommonStringUtils.joinIfNotBlank(
            ".",
            isDatasetNamePresent ? SqlPathUtil.toSqlPathString(datasetFqn) : "",
            SYSTEM_TABLE_NAME));
    SelectSqlBuilder.appendWhere(sb);
    // The unquoted table name is compared with the table_id column, following the identifier
    // case-sensitivity rules.
    appendColumnComparisonAccordingToIdentifierCaseSensitivity(
        sb, objectFqn.getUnquotedNameOrThrow(), "table_id");
    return sb.toString();
  }

  @Override
  protected char getQuoteChar() {
    return '\'';
  }

  @Override
  protected char getEscapeChar() {
    return '\\';
  }
}
