/*
 * Runs the registered hover rules in order against the cursor node and returns the first non-null
 * text, or null if no rule applies.
 */
package com.cynerix.treesitter.lab.hover;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.autocomplete.AcslContext;

import java.util.List;

public final class TsHoverAllRules {
  private TsHoverAllRules() {

  }

  /**
   * Order is precedence: a rule later in the list is consulted only after every earlier one has
   * returned null.
   */
  public static final List<TsHoverRule> ALL_HOVER_RULES = List.of(
      new TsHoverRuleColumn(),
      new TsHoverRuleTable(),
      new TsHoverRuleCslImportedPackage(),
      new TsHoverRuleCslImportedBlock(),
      new TsHoverRuleCslImport(),
      new TsHoverRuleCslLocalBlock()
  );

  public static String findHoverInfo(AcslContext context, CslNode node) {
    for (TsHoverRule rule : ALL_HOVER_RULES) {
      String info = rule.getHoverInfo(context, node);
      if (info != null) {
        return info;
      }
    }
    return null;
  }
}
