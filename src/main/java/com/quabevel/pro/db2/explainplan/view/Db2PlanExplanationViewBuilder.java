/*
 * Appends a legend to the end of a rendered plan, first a "Markers" section for the arrow and
 * predicate symbols, then a "Units" section listing every Db2PlanUnit. Both sections go into the
 * caller's StringBuilder. Each one opens with a blank line and a "Name:" header line, and each
 * entry sits on its own line at INDENT.
 */
package com.quabevel.pro.db2.explainplan.view;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanUnit;

import java.util.Arrays;
import java.util.Comparator;

import static com.quabevel.pro.db2.explainplan.view.auxiliary.Db2PlanViewBuilderTokens.INDENT;
import static com.quabevel.pro.db2.explainplan.view.auxiliary.Db2PlanViewBuilderTokens.VALUE_INDENT;

public final class Db2PlanExplanationViewBuilder {
  private static final String UI_UNITS     = "Units";
  private static final String UI_MARKERS   = "Markers";

  private static final String UI_SOURCE_OBJECT = "Source object";
  private static final String UI_TARGET_OBJECT = "Target object";

  /**
   * The symbol or unit is joined to its meaning by the same two spaces used for inline values.
   */
  private static final String EXPLANATION_SEPARATOR = VALUE_INDENT;

  private Db2PlanExplanationViewBuilder() {}

  public static void showExplanations(final StringBuilder sb) {
    explainMarkers(sb);
    explainCostUnits(sb);
  }

  private static void explainMarkers(final StringBuilder sb) {
    showExplanationHeader(UI_MARKERS, sb);

    sb.append("\n").append(INDENT).append("<\u2014").append("\u25cf").append(EXPLANATION_SEPARATOR).append(UI_SOURCE_OBJECT);
    sb.append("\n").append(INDENT).append("\u2014>").append("\u25cf").append(EXPLANATION_SEPARATOR).append(UI_TARGET_OBJECT);
    sb.append("\n").append(INDENT).append("(?)").append(EXPLANATION_SEPARATOR).append("Predicate");
  }

  private static void explainCostUnits(final StringBuilder sb) {
    showExplanationHeader(UI_UNITS, sb);

    // Finds the longest short text among all units and passes it to padRightToLength, so the
    // meanings line up in one column. orElseThrow fires only if the enum has no constants.
    final Integer maxUnitLength = Arrays.stream(Db2PlanUnit.values()).map(u -> u.getShortText().length()).max(Integer::compare).orElseThrow();
    // Units are listed in alphabetical order of their short text, not in declaration order.
    for (final Db2PlanUnit unit : Arrays.stream(Db2PlanUnit.values()).sorted(Comparator.comparing(Db2PlanUnit::getShortText)).toList()) {
      showUnitExplanation(unit, maxUnitLength, sb);
    }
  }

  private static void showExplanationHeader(final String what, final StringBuilder sb) { sb.append("\n\n").append(what).append(":"); }

  private static void showUnitExplanation(final Db2PlanUnit unit, final Integer maxUnitLength, final StringBuilder sb) {
    // The unit itself is appended last, so its toString supplies the explanation text.
    sb.append("\n").append(INDENT).append(CommonStringUtils.padRightToLength(unit.getShortText(), ' ', maxUnitLength)).append(EXPLANATION_SEPARATOR).append(unit);
  }
}
