/*
 * Checks a select_list_element with a single as_alias child and reports when the presence of the
 * AS keyword disagrees with explicit_as. Each report carries a text fix. The static generateReport
 * uses the rule only for its severity, so other rules can share the same logic. When there is
 * nothing to report, the result is null rather than an empty list.
 */
package com.cynerix.treesitter.lab.linter;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.jni.TSRange;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.annotation.Nullable;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.SuperBuilder;

@SuperBuilder(toBuilder = true)
@Getter
@Setter
public class TsLinterRule_AliasingColumn extends TsLinterRule {
  /**
   * True requires AS before every alias; false forbids it.
   */
  private boolean explicit_as;

  public TsLinterRule_AliasingColumn() {
  }

  @Override
  public List<TsLinterReport> getReports(CslNode curNode, String src) {
    CslNode alias = TreeNavigator.navigate(curNode,
        TreeNavigator.Words.assertType("select_list_element"),
        TreeNavigator.Words.theOnlyChildOfType("as_alias"));
    if (alias == null) {
      return null;
    }
    CslNode asNode = alias.navigate(TreeNavigator.Words.theOnlyChildOfType("kw_as"));
    return generateReport(this, asNode, alias, explicit_as);
  }

  public static ImmutableList<TsLinterReport> generateReport(TsLinterRule rule, @Nullable CslNode asNode,
      CslNode alias, boolean explicit_as) {
    if (explicit_as && asNode == null) {
      // The fix inserts "AS " at the start of the alias node, before the alias name.
      TSRange fixRange = TSRange.startStart(alias);
      return ImmutableList.of(new TsLinterReport(getMessage(explicit_as), rule.getSeverity(), alias,
          new TsLinterFix("add AS keyword", fixRange, "AS ")));
    } else if (!explicit_as && asNode != null) {
      // Removal needs the node after AS, because the range runs from AS's start to that node's
      // start. This also deletes the gap, so "AS total" becomes "total". If AS is the last child,
      // or is not found among the children, nothing is reported.
      int i = alias.getAllChildren().indexOf(asNode);
      if (i != -1 && i + 1 < alias.getAllChildren().size()) {
        CslNode nextNode = alias.getAllChildren().get(i + 1);
        return ImmutableList.of(new TsLinterReport(getMessage(explicit_as), rule.getSeverity(), alias,
            new TsLinterFix("remove AS keyword", TSRange.startStart(asNode, nextNode), "")));
      }
    }
    return null;
  }

  private static String getMessage(boolean explicit_as) {
    return "When aliasing, AS should be " + (explicit_as ? "explicit" : "implicit");
  }


}
