/*
 * Formats labelled values as "[text]:value", adding "(unit)" when a unit is given. Null values are
 * skipped, and so are string values that are blank. One set of overloads works with a new-line
 * context (newline and indent before the first value, ", " before the rest). Another set works
 * with an inline context (two spaces before the first value, ", " before the rest). Both sets pass
 * through the private five-argument method, which formats Doubles and then hands the string form
 * to the string overload.
 */
package com.quabevel.pro.db2.explainplan.view.auxiliary;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanUnit;

import static com.quabevel.pro.db2.explainplan.view.auxiliary.Db2PlanViewBuilderTokens.LIST_SEPARATOR;
import static com.quabevel.pro.db2.explainplan.view.auxiliary.Db2PlanViewBuilderTokens.VALUE_INDENT;
import static com.quabevel.pro.db2.explainplan.view.auxiliary.Db2PlanViewBuilderTokens.VALUE_SEPARATOR;

public final class Db2PlanValueViewBuilder {
  private Db2PlanValueViewBuilder() {}

  public static void showValue(final String text, final String value, final StringBuilder sb) {
    Db2PlanValueViewBuilder.showValue(text, value, null, sb);
  }

  /**
   * Returns whether anything was appended. A blank string writes nothing, not even the unit.
   */
  public static boolean showValue(final String text, final String value, final Db2PlanUnit unit, final StringBuilder sb) {
    if (CommonStringUtils.isBlank(value)) {
      return false;
    }

    // For example, text "Section" with value "3" and no unit gives "[Section]:3".
    sb.append("[").append(text).append("]").append(VALUE_SEPARATOR).append(value);
    showUnit(unit, sb);
    return true;
  }

  public static void showValue(final String text, final Object value, final Db2PlanNewLineValueViewContext context) {
    Db2PlanValueViewBuilder.showValue(text, value, null, context);
  }

  public static void showValue(final String text, final Object value, final Db2PlanUnit unit, final Db2PlanNewLineValueViewContext context) {
    if (value == null) {
      return;
    }
    // Here the prefix is written by this method, so a null separator is passed below and no second
    // prefix is added.
    if (context.isFirst()) {
      newPropertyLine(context.getInsideObjIndent(), context.getStringBuilder());
      context.setFirst(false);
    } else {
      context.getStringBuilder().append(LIST_SEPARATOR);
    }

    showValue(null, text, value, unit, context.getStringBuilder());
  }

  public static void showValue(final String text, final Object value, final Db2PlanInlineValueViewContext context) {
    Db2PlanValueViewBuilder.showValue(text, value, null, context);
  }

  public static void showValue(final String text, final Object value, final Db2PlanUnit unit, final Db2PlanInlineValueViewContext context) {
    // First is cleared only when a value was actually shown, so a skipped null does not use up the
    // leading two-space indent.
    if (showValue(context.isFirst() ? VALUE_INDENT : LIST_SEPARATOR, text, value, unit, context.getStringBuilder())) {
      context.setFirst(false);
    }
  }

  private static boolean showValue(final String separator, final String text, final Object value, final Db2PlanUnit unit, final StringBuilder sb) {
    if (value == null) {
      return false;
    }

    if (separator != null) {
      sb.append(separator);
    }

    // Doubles are shown with at most two decimals and no trailing zeros, so 1234.5678 becomes
    // "1234.57" and 2.0 becomes "2". Other types use toString.
    final String valStr = value instanceof Double ? DbPlanViewBuilderUtils.formatDoubleValue((Double)value) : value.toString();
    return showValue(text, valStr, unit, sb);
  }

  private static void showUnit(final Db2PlanUnit unit, final StringBuilder sb) {
    if (unit != null) {
      sb.append("(").append(unit.getShortText()).append(")");
    }
  }

  /**
   * Starts a property line with a newline, then the object's inside indent.
   */
  private static void newPropertyLine(final String insideObjIndent, final StringBuilder sb) { sb.append("\n").append(insideObjIndent); }
}
