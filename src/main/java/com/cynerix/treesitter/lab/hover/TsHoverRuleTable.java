/*
 * Hover for table names: the text of a simple_identifier node is passed to
 * TsHoverRuleTableFrom.getTableInfo, and its result, which may be null, is returned.
 */
package com.cynerix.treesitter.lab.hover;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.autocomplete.AcslContext;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator;

public class TsHoverRuleTable implements TsHoverRule {

  @Override
  public String getHoverInfo(AcslContext context, CslNode node) {
    // Any other node type gets null at once.
    if (TreeNavigator.navigate(node,
        TreeNavigator.Words.assertType("simple_identifier")) == null) {
      return null;
    }
    String tableName = node.getText(context.src);
    return TsHoverRuleTableFrom.getTableInfo(context, tableName);
  }
}
