/*
 * When some ORDER BY items state ASC or DESC and others do not, reports each item without a
 * direction. Each report comes with a fix that appends " ASC" at the item's end. A body where no
 * item has a direction is left alone, since all its items are implicit alike.
 */
package com.cynerix.treesitter.lab.linter;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.jni.TSRange;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

import java.util.ArrayList;
import java.util.List;

import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.assertType;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.childOfType;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.theOnlyChildOfType;

@SuperBuilder(toBuilder = true)
@NoArgsConstructor
@Getter
public class TsLinterRule_AmbiguousConsistentOrderByDirection extends TsLinterRule {
    @Override
    public List<TsLinterReport> getReports(CslNode node, String src) {
        if(TreeNavigator.navigate(node, assertType("order_by_clause_body")) == null) {
            return null;
        }

        // Items with an empty byte span are dropped, since they have no text to report on or fix.
        var orderByItems = TreeNavigator.collect(node, childOfType("order_by_item")).stream().filter(n-> n.getStartByte() != n.getEndByte()).toList();

        var woDir = orderByItems.stream().filter(o->
                TreeNavigator.navigate(o, theOnlyChildOfType("kw_asc")) == null
                && TreeNavigator.navigate(o, theOnlyChildOfType("kw_desc")) == null
            ).toList();

        // Equal sizes mean no item has a direction, which includes an empty list. For `a ASC, b, c
        // DESC` only `b` is reported.
        if(woDir.size() == orderByItems.size()) {
            return null;
        } else {
            var result = new ArrayList<TsLinterReport>();
            for(var item : woDir) {
                result.add(
                    new TsLinterReport(this, "Order should be specified explicitly", item, new TsLinterFix("Add ASC (default)", TSRange.endEnd(item), " ASC"))
                );
            }
            return result;
        }
    }

}
