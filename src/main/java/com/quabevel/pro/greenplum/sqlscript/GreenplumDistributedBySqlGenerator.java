/*
 * Generates an ALTER TABLE statement that sets a table's Greenplum distribution.
 * generateAlterTableSql appends the table clause, the reorganize option and the distribution
 * clause in that order, then closes with a semicolon. The distribution clause lists key columns,
 * each optionally followed by its operator, and otherwise falls back to REPLICATED or RANDOMLY.
 */
package com.quabevel.pro.greenplum.sqlscript;

import com.quabevel.amp.platformplugin.sqlgenerator.util.TableDdlUtils;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumColumn;
import com.quabevel.pro.greenplum.model.enums.GreenplumDistributionPolicy;
import com.quabevel.pro.greenplum.model.info.readers.table.GreenplumDistributedBy;

import java.util.List;
import java.util.Locale;

public class GreenplumDistributedBySqlGenerator {

  private final GreenplumDistributedBy distributedBy;

  public GreenplumDistributedBySqlGenerator(GreenplumDistributedBy distributedBy) {
    this.distributedBy = distributedBy;
  }

  public String generateAlterTableSql() {

    // When the settings carry errors, the error text is returned instead of SQL, so callers get a
    // string either way.
    if (distributedBy.hasAnyErrors()) {
      return distributedBy.getError();
    }

    StringBuilder sb = new StringBuilder();

    appendAlterTable(sb);

    appendWithReorganize(sb);

    appendDistributed(sb);

    sb.append(';');

    return sb.toString();
  }

  private void appendAlterTable(StringBuilder sb) {
    TableDdlUtils.appendAlterTable(sb, this::appendTableName);
    sb.append(' ').append("SET");
  }

  private void appendTableName(StringBuilder sb) {
    sb.append(distributedBy.getParent().getSqlPath());
  }

  private void appendDistributed(StringBuilder sb) {
    sb.append("\n").append("    ").append(GreenplumSqlTokens.DISTRIBUTED).append(' ');

    if (distributedBy.gotColumns()) {
      sb.append(GreenplumSqlTokens.BY).append('(');

      appendColumns(sb);

      sb.append(')');
    } else {

      // Without columns the policy defaults to partitioned, which is written as RANDOMLY. Only a
      // REPLICATED policy in properties changes that, and null properties keep the default.
      GreenplumDistributionPolicy distributionPolicy = GreenplumDistributionPolicy.POLICY_PARTITIONED;
      if (distributedBy.getProperties() != null &&
              distributedBy.getProperties().getDistributionPolicy() == GreenplumDistributionPolicy.POLICY_REPLICATED) {
        distributionPolicy = GreenplumDistributionPolicy.POLICY_REPLICATED;
      }

      sb.append((distributionPolicy == GreenplumDistributionPolicy.POLICY_REPLICATED)
              ? GreenplumSqlTokens.REPLICATED : GreenplumSqlTokens.RANDOMLY);
    }
  }

  private void appendColumns(StringBuilder sb) {

    List<GreenplumColumn> columns = distributedBy.getColumns().get();

    // Operators are matched to columns by index, so the operator list must be at least as long as
    // the column list.
    List<String> operators = distributedBy.gotOperators()
            ? distributedBy.getOperators().get() : null;

    // For example, columns a and b with operators op1 and op2 give "a op1, b op2", and no
    // separator follows the last column.
    for (int i = 0; i < columns.size(); i++) {
      sb.append(columns.get(i).getName());

      if (operators != null) {
        sb.append(' ').append(operators.get(i));
      }

      if (i < columns.size() - 1) {
        sb.append(',').append(' ');
      }
    }
  }

  private void appendWithReorganize(StringBuilder sb) {
    // Writes WITH (REORGANIZE = true) on its own indented line before the DISTRIBUTED clause, with
    // the literal in lower case.
    sb.append("\n").append("    ")
            .append("WITH").append(' ')
            .append('(')
            .append(GreenplumSqlTokens.REORGANIZE)
            .append(" = ")
            .append("TRUE".toLowerCase(Locale.ENGLISH))
            .append(')');
  }
}
