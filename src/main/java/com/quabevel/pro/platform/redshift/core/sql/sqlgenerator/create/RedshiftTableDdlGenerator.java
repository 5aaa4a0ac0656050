/*
 * Produces CREATE TABLE DDL for Redshift tables by extending AbstractTableDdlGenerator. The
 * constructor reads primary, foreign and unique key constraints once through a
 * RedshiftMetadataReader, and the component hook serves them from that cached object. Column
 * definitions gain ENCODE, IDENTITY and COLLATE clauses. Table attributes add BACKUP NO,
 * DISTSTYLE, DISTKEY and sort key clauses derived from table properties and per-column flags. The
 * table description and each non-blank column description become comment statements.
 */
package com.quabevel.pro.platform.redshift.core.sql.sqlgenerator.create;

import static com.quabevel.pro.platform.commonapi.sql.SqlTokens.SPACE;
import static com.quabevel.pro.platform.commonapi.sql.SqlTokens.NEW_LINE;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.Column;
import com.quabevel.pro.platform.api.model.ColumnUtil;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.sql.sqlgenerator.create.AbstractTableDdlGenerator;
import com.quabevel.pro.platform.api.sql.sqlgenerator.create.DdlUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.postgres.base.core.sql.sqlgenerator.PostgresPlatformCommentSqlGenerator;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.RedshiftColumn;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.RedshiftColumnProperties;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.RedshiftIdentityProperties;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftDistStyle;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftSortStyle;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftTable;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.constraint.constraint.RedshiftTableConstraints;
import com.quabevel.pro.platform.redshift.core.sql.Messages;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.RedshiftMetadataReader;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RedshiftTableDdlGenerator extends AbstractTableDdlGenerator<RedshiftTable, RedshiftColumn> {

  private static final String TEMPORARY_TABLE = "TEMPORARY TABLE";
  /**
   * Filled once in the constructor and checked for null there, so later hooks use it without null
   * checks.
   */
  private RedshiftTableConstraints constraints;
  private final boolean isTemporary;

  public RedshiftTableDdlGenerator(RedshiftTable table, MetadataReader metadataReader, boolean isTemporary) {
    super(table, metadataReader);
    this.isTemporary = isTemporary;
    // The reader must be a RedshiftMetadataReader. The callback maps a constraint's column
    // position to a column name using the inherited columns list.
    constraints = ((RedshiftMetadataReader) metadataReader).readConstraintsForObjectWithColumnsWithoutReferencedBy(
        table.getFqn(),
        (tableFqn, position, relevantFqns) -> ColumnUtil.getColumnNameForPosition(position, columns, relevantFqns)
    );
    // Failing here stops constraint-less generators from ever being built.
    if (constraints == null) {
      throw new QuabevelRuntimeException(Messages.getConstraintsNotProvidedByTheReader(table.getFqn()));
    }
  }

  public RedshiftTableDdlGenerator(RedshiftTable table, MetadataReader metadataReader) {
    // Defaults to a permanent table.
    this(table, metadataReader, false);
  }

  @Override
  protected String getObjectType() {
    return isTemporary ? TEMPORARY_TABLE : "TABLE";
  }

  @Override
  protected List<DbObject> getNonColumnComponentsOfCategory(EntityCategory category) {
    if (category == EntityCategory.PRIMARY_KEYS) {
      // A missing primary key yields an empty list. Foreign and unique keys are copied into new
      // mutable lists.
      return constraints.getPrimaryKey() == null
          ? List.of()
          : List.of(constraints.getPrimaryKey());
    }

    if (category == EntityCategory.FOREIGN_KEYS) {
      return new ArrayList<>(constraints.getForeignKeys());
    }

    if (category == EntityCategory.UNIQUE_KEYS) {
      return new ArrayList<>(constraints.getUniqueKeys());
    }

    // Every other category contributes no non-column components.
    return List.of();
  }

  @Override
  protected void appendTableAttributes(StringBuilder sb) {
    // The attribute order is fixed: BACKUP, then distribution, then sort key, each starting on a
    // new line.
    appendBackup(sb);
    appendDistKeyAndStyle(sb);
    appendSortKey(sb);
  }

  private void appendBackup(StringBuilder sb) {
    // Only an explicit false writes BACKUP NO; null and true write nothing.
    if (objectWithColumns.getProperties().getBackup() != null && !objectWithColumns.getProperties().getBackup()) {
      sb.append(NEW_LINE).append("BACKUP").append(SPACE).append("NO");
    }
  }

  private void appendDistKeyAndStyle(StringBuilder sb) {
    // AUTO is left implicit; any other style is written by its string form.
    if (objectWithColumns.getProperties().getDistStyle() != RedshiftDistStyle.AUTO) {
      sb.append(NEW_LINE).append("DISTSTYLE").append(SPACE).append(objectWithColumns.getProperties().getDistStyle());
    }
    // All columns flagged as distribution keys are collected in column order into one DISTKEY
    // list.
    final var distKey = columns.stream().filter(RedshiftColumn::isDistKey).toList();
    if (!distKey.isEmpty()) {
      sb.append(NEW_LINE).append("DISTKEY").append('(').append(DdlUtils.getCommaSeparatedList(distKey)).append(')');
    }
  }

  private void appendSortKey(StringBuilder sb) {
    // A sort key position of 0 means the column is not in the sort key. The remaining columns are
    // ordered by position ascending.
    final var sortKey = columns.stream()
        .filter(col -> col.getSortKeyPosition() != 0)
        .sorted(Comparator.comparingInt(RedshiftColumn::getSortKeyPosition))
        .toList();
    if (!sortKey.isEmpty()) {
      // A single negative position makes the whole key INTERLEAVED; otherwise it is COMPOUND. For
      // example, positions 2 and 1 on columns a and b give "COMPOUND SORTKEY(b, a)".
      final var sortType = sortKey.stream().anyMatch(col -> col.getSortKeyPosition() < 0)
          ? RedshiftSortStyle.INTERLEAVED
          : RedshiftSortStyle.COMPOUND;
      sb.append(NEW_LINE)
          .append(sortType)
          .append(SPACE)
          .append("SORTKEY")
          .append('(')
          .append(DdlUtils.getCommaSeparatedList(sortKey))
          .append(')');
    }
  }

  @Override
  protected boolean appendColumnDefinition(StringBuilder sb, Column col) {
    // The base definition is written first, then the Redshift extras in the fixed order ENCODE,
    // IDENTITY, COLLATE. The method reports true regardless of the base result.
    super.appendColumnDefinition(sb, col);
    final var redshiftCol = (RedshiftColumn) col;
    final var props = redshiftCol.getProperties();
    // ENCODE is written only when the column's encoding differs from the default for its data type
    // name.
    if (props.isNonDefaultEncoding(col.getDataType().getName())) {
      sb.append(SPACE).append("ENCODE").append(SPACE);
      sb.append(props.getEncode());
    }

    if (props.getIdentityProperties() != null) {
      final var identityProps = props.getIdentityProperties();
      // With seed 1 and step 1, this produces "GENERATED BY DEFAULT AS IDENTITY(1,1)", or plain
      // "IDENTITY(1,1)" when not generated by default.
      if (identityProps.isGeneratedByDefault()) {
        sb.append(SPACE).append("GENERATED BY DEFAULT AS");
      }
      sb.append(SPACE)
          .append("IDENTITY")
          .append('(')
          .append(identityProps.getSeed())
          .append(',')
          .append(identityProps.getStep())
          .append(')');
    }

    if (props.isNonDefaultCollation()) {
      sb.append(SPACE).append("COLLATE").append(SPACE).append(props.getCollationName());
    }

    return true;
  }

  /**
   * The table comment uses the keyword TABLE. Column comments use the keyword COLUMN with the
   * target "<table path>.<column name>", where the column name is appended as stored. Columns with
   * blank descriptions are skipped.
   */
  @Override
  protected void appendComments(StringBuilder sb) {
    // Append table comment
    PostgresPlatformCommentSqlGenerator.appendCommentSql(
        sb,
        objectWithColumns.getDescription(),
        tableComment -> tableComment
            .append("TABLE")
            .append(SPACE)
            .append(objectWithColumns.getSqlPath(metadataReader)));

    // Append column comments
    columns.stream()
        .filter(col -> !CommonStringUtils.isBlank(col.getDescription()))
        .forEach(col -> PostgresPlatformCommentSqlGenerator.appendCommentSql(
            sb,
            col.getDescription(),
            columnComment -> columnComment
                .append("COLUMN")
                .append(SPACE)
                .append(objectWithColumns.getSqlPath(metadataReader))
                .append('.')
                .append(col.getName())));
  }
}
