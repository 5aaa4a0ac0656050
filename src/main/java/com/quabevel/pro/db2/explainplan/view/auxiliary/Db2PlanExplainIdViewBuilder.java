/*
 * Writes the identifying fields of an explain entry as one line of "[label]:value" pairs under the
 * parent's indent.
 */
package com.quabevel.pro.db2.explainplan.view.auxiliary;

import com.quabevel.pro.db2.explainplan.info.auxiliary.Db2PlanExplainId;

public final class Db2PlanExplainIdViewBuilder {
  private static final String UI_SOURCE_NAME = "Source name";
  private static final String UI_SOURCE_SCHEMA = "Source schema";
  private static final String UI_SOURCE_VERSION = "Source version";
  private static final String UI_EXPLAIN_LEVEL = "Explain level";
  private static final String UI_STATEMENT = "Statement";
  private static final String UI_SECTION = "Section";

  private Db2PlanExplainIdViewBuilder() {}

  public static void showExplainId(final Db2PlanExplainId explainId, final String insideParentIndent, final StringBuilder sb) {
    // A fresh context makes the first non-null value start a new line at insideParentIndent, and
    // later values follow after ", ". Null values are skipped, so if every field is null nothing
    // is written, not even the newline.
    final Db2PlanNewLineValueViewContext context = new Db2PlanNewLineValueViewContext(insideParentIndent, sb);

    // The fields appear in this fixed order: explain level, statement, section, then source name,
    // schema and version.
    Db2PlanValueViewBuilder.showValue(UI_EXPLAIN_LEVEL, explainId.getExplainLevel(), context);
    Db2PlanValueViewBuilder.showValue(UI_STATEMENT, explainId.getStatementNumber(), context);
    Db2PlanValueViewBuilder.showValue(UI_SECTION, explainId.getSectionNumber(), context);
    Db2PlanValueViewBuilder.showValue(UI_SOURCE_NAME, explainId.getSource().getName(), context);
    Db2PlanValueViewBuilder.showValue(UI_SOURCE_SCHEMA, explainId.getSource().getSchema(), context);
    Db2PlanValueViewBuilder.showValue(UI_SOURCE_VERSION, explainId.getSource().getVersion(), context);

  }
}
