/*
 * Reports a select_list_element whose column identifier and alias have the same text, as in "col
 * AS col". The fix deletes everything from the end of the column name to the end of the alias. A
 * single navigation both checks the shape and captures the two identifiers. Elements whose parent
 * or grandparent has an ERROR child are skipped.
 */
package com.cynerix.treesitter.lab.linter;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.jni.TSRange;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator;
import com.google.common.collect.ImmutableList;

import java.util.List;

import lombok.experimental.SuperBuilder;

@SuperBuilder(toBuilder = true)
public class TsLinterRule_AliasingPreventSelfAlias extends TsLinterRule {

  public TsLinterRule_AliasingPreventSelfAlias() {
  }

  @Override
  public List<TsLinterReport> getReports(CslNode curNode, String src) {
    TreeNavigator.Output ref = new TreeNavigator.Output();
    TreeNavigator.Output aliasName = new TreeNavigator.Output();
    // The branches fill ref and aliasName with the column's and the alias's simple_identifier. The
    // main path ends on as_alias, and any mismatch in shape yields null.
    CslNode alias = TreeNavigator.navigate(curNode,
        TreeNavigator.Words.assertType("select_list_element"),
        TreeNavigator.Words.branch(
            TreeNavigator.Words.theOnlyChildOfType("object_identifier"),
            TreeNavigator.Words.theOnlyChildOfType("simple_identifier"),
            TreeNavigator.Words.out(ref)),
        TreeNavigator.Words.theOnlyChildOfType("as_alias"),
        TreeNavigator.Words.branch(
            TreeNavigator.Words.theOnlyChildOfType("simple_identifier"),
            TreeNavigator.Words.out(aliasName)));

    if (alias == null) {
      return null;
    }

    // Partially parsed input with an ERROR sibling at either of the two levels above is not
    // linted.
    if (TreeNavigator.navigate(curNode,
        TreeNavigator.Words.UP,
        TreeNavigator.Words.childOfType("ERROR")) != null) {
      return null;
    }

    if (TreeNavigator.navigate(curNode,
        TreeNavigator.Words.UP,
        TreeNavigator.Words.UP,
        TreeNavigator.Words.childOfType("ERROR")) != null) {
      return null;
    }

    // The texts are compared raw, so the check is case- and quote-sensitive: "a AS a" is reported,
    // but "a AS A" is not.
    if (ref.t.getText(src).equals(aliasName.t.getText(src))) {
      return ImmutableList.of(
          new TsLinterReport("Alias should differ from column name", getSeverity(), alias, new TsLinterFix(
              "Remove redundant alias", TSRange.endEnd(ref.t, alias), ""))
      );
    }
    return null;
  }
}
