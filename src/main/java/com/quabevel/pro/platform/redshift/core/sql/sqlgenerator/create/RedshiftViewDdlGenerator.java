/*
 * Produces DDL for Redshift views by choosing among three paths. If CreateHeaderDetector finds a
 * MATERIALIZED VIEW header for this view's names, the work is handed to
 * RedshiftMaterializedViewDdlGenerator. Otherwise, views with late-schema-binding columns or with
 * no columns are rebuilt from their source text: the header is cut off by regex and a new CREATE
 * header is written. All remaining views go through AbstractViewDdlGenerator, with getViewSource
 * supplying the body. Both regular paths remove PATTERN_PARNTER_TAG matches and add a view comment
 * through appendComment.
 */
package com.quabevel.pro.platform.redshift.core.sql.sqlgenerator.create;

import static com.quabevel.pro.platform.commonapi.sql.SqlTokens.SPACE;
import static com.quabevel.pro.platform.commonapi.sql.SqlTokens.NEW_LINE;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.Column;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.sql.sqlgenerator.create.AbstractViewDdlGenerator;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.fullsource.CreateHeaderDetector;
import com.quabevel.pro.platform.postgres.base.core.sql.sqlgenerator.PostgresPlatformCommentSqlGenerator;
import com.quabevel.pro.platform.redshift.core.RedshiftEntityCategories;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.RedshiftColumn;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftView;
import com.quabevel.pro.platform.redshift.core.sql.RedshiftSqlPatterns;
import com.quabevel.pro.platform.redshift.core.sql.sqlgenerator.create.fullsource.RedshiftMaterializedViewDdlGenerator;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RedshiftViewDdlGenerator extends AbstractViewDdlGenerator<RedshiftView, RedshiftColumn> {

  /**
   * Matches CREATE, an optional OR REPLACE, VIEW, a name with optional dotted parts, an optional
   * parenthesized column list matched lazily, then AS and whitespace. The match end is where the
   * view query begins.
   */
  private static final Pattern PATTERN_CREATE_VIEW_HEADER_WITH_COLUMNS = Pattern.compile("\\s*(?:CREATE\\s+)"
      + "(?:OR\\s+REPLACE\\s+)*"
      + "(?:VIEW\\s+)"
      + RedshiftSqlPatterns.IDENTIFIER
      + "(?:\\s*[.]\\s*" + RedshiftSqlPatterns.IDENTIFIER + ")*"
      + "\\s*(?:[(][\\S\\s]+?[)])*"
      + "\\s*(?:AS)\\s+", Pattern.CASE_INSENSITIVE);

  /**
   * Fallback header with no dotted qualifier or column list between the name and AS, tried only
   * when the fuller pattern does not match.
   */
  private static final Pattern PATTERN_CREATE_VIEW_HEADER_WITHOUT_COLUMNS = Pattern.compile("\\s*(?:CREATE\\s+)"
      + "(?:OR\\s+REPLACE\\s+)*"
      + "(?:VIEW\\s+)"
      + RedshiftSqlPatterns.IDENTIFIER + "*"
      + "\\s*(?:AS)\\s+", Pattern.CASE_INSENSITIVE);

  public RedshiftViewDdlGenerator(RedshiftView view, MetadataReader metadataReader) {
    super(view, metadataReader);
  }

  @Override
  public String generate() {

    // The detector receives the header keywords, the database, schema and view names, and the
    // quote strings. Only the presence of a found range decides the materialized path.
    return CreateHeaderDetector.findCreate(
            getViewSource(),
            List.of("OR", "REPLACE"),
            List.of("MATERIALIZED", "VIEW"),
            List.of(
                objectWithColumns.getFqn().getObjectNameOrThrow(RedshiftEntityCategories.CATEGORIES_DATABASE_ARRAY),
                objectWithColumns.getFqn().getObjectNameOrThrow(RedshiftEntityCategories.CATEGORIES_SCHEMA_ARRAY),
                objectWithColumns.getObjectName()),
            "\"",
            "\""
                + "\"")
        // generate materialized view ddl
        .map(createRange -> new RedshiftMaterializedViewDdlGenerator((RedshiftView) objectWithColumns).generate())
        // generate regular view ddl
        .orElseGet(
            () -> {
              // The late-binding path builds the whole output here instead of delegating to the
              // base generator.
              if (isLateSchemaBindingView()) {
                final var sb = new StringBuilder();
                appendLateSchemaBindingSource(sb);
                appendComment(sb);
                return sb.toString();
              } else {
                return super.generate();
              }
            });
  }

  @Override
  protected void appendViewOptions(StringBuilder sb) {
    appendComment(sb);
  }

  @Override
  protected String getViewSource() {
    // PATTERN_PARNTER_TAG matches are removed before the header search, so they cannot interfere
    // with it.
    var result = RedshiftSqlPatterns.PATTERN_PARNTER_TAG.matcher(objectWithColumns.getSource())
        .replaceAll("");
    var matcher = PATTERN_CREATE_VIEW_HEADER_WITH_COLUMNS.matcher(result);
    // When no header matches, the whole stripped source is returned as the body.
    return matcher.find() ? result.substring(matcher.end()) : result;
  }

  @Override
  protected void appendColumnSpec(StringBuilder sb, Column col) {
    // column specs are not written for views
  }

  /**
   * The comment target uses the keyword VIEW and the view's full SQL path.
   */
  protected void appendComment(StringBuilder sb) {
    PostgresPlatformCommentSqlGenerator.appendCommentSql(
        sb,
        objectWithColumns.getDescription(),
        sb1 -> sb1
            .append("VIEW")
            .append(SPACE)
            .append(objectWithColumns.getSqlPath(metadataReader)));
  }

  @Override
  protected List<DbObject> getNonColumnComponentsOfCategory(EntityCategory category) {
    // Views contribute no key or constraint components.
    return List.of();
  }

  private boolean isLateSchemaBindingView() {
    // A null flag counts as false, and an empty column list also forces the source-based path.
    return Boolean.TRUE.equals(objectWithColumns.getAreThereLateSchemaBindingColumns()) || columns.isEmpty();
  }

  private void appendLateSchemaBindingSource(StringBuilder sb) {
    var matcher = RedshiftSqlPatterns.PATTERN_PARNTER_TAG.matcher(objectWithColumns.getSource());
    var source = matcher.replaceAll("");
    // Check if the column list is included into the view definition and remove it
    matcher = PATTERN_CREATE_VIEW_HEADER_WITH_COLUMNS.matcher(source);
    // The full header pattern is tried first, then the fallback. If neither matches, the stripped
    // source is appended verbatim with no regenerated header.
    if (!matcher.find()) {
      matcher = PATTERN_CREATE_VIEW_HEADER_WITHOUT_COLUMNS.matcher(source);
      if (!matcher.find()) {
        sb.append(source);
        return;
      }
    }
    // For example, "CREATE VIEW s.v AS SELECT 1" leaves "SELECT 1". That text is then placed after
    // the regenerated header and "\nAS\n", and a ";" is added because it is missing.
    source = source.substring(matcher.end());
    appendCreateStatement(sb);
    appendObjectName(sb);
    sb.append(NEW_LINE).append("AS").append(NEW_LINE).append(source);
    if (!source.endsWith(";")) {
      sb.append(";");
    }
  }
}
