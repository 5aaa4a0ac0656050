/*
 * Builds syntax-tree nodes for the GROUP BY, grouping-set, FOR UPDATE, FROM-table, XMLTABLE, PIVOT
 * and select-list parts of a SQL grammar, one rule number at a time. applyRule reads the values of
 * the matched rule's symbols from frames. frames[pos] is the last symbol and frames[pos-k] is the
 * symbol k places to its left, so spans start at lower offsets and end at pos. It writes the
 * rule's result into runner as a token, a node or a list. New nodes come from the factory nf, and
 * each gets start and end tokens so it covers the source text of its symbols. List rules create a
 * list from the first element and append each later element to that same object. The inherited
 * field node is a scratch slot that holds an inner node before it is wrapped in the node stored in
 * runner.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAliasClause;
import evriro.gsqlparser.nodes.TColumnDefinition;
import evriro.gsqlparser.nodes.TColumnDefinitionList;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFlashback;
import evriro.gsqlparser.nodes.TForUpdate;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TFromTableList;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TGroupBy;
import evriro.gsqlparser.nodes.TGroupByItem;
import evriro.gsqlparser.nodes.TGroupByItemList;
import evriro.gsqlparser.nodes.TGroupingSetItem;
import evriro.gsqlparser.nodes.TGroupingSetItemList;
import evriro.gsqlparser.nodes.TJoinExpr;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TPivotClause;
import evriro.gsqlparser.nodes.TPxGranule;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TRollupCube;
import evriro.gsqlparser.nodes.TTableSample;

/**
 * Adds no fields of its own: runner, frames, pos, nf, node and setStateFlag all come from
 * TCustomParser, and this class only supplies the rule actions.
 */
class GrammarActions extends TCustomParser {

    /**
     * Runs the action for one reduced rule. Each case either sets a slot of runner, copies a frame
     * into it with copyFrom, or changes parser state, then leaves the method. Rule numbers with no
     * case leave runner unchanged. Offsets must match the rule's length: a five-symbol rule reads
     * frames[pos-4] through frames[pos], and a wrong offset reads a neighbouring symbol's value.
     */
    private void applyRule(int rule) {
        switch (rule) {
            // Empty alternative of an optional token: the result token is set to null so a parent
            // rule reading it finds nothing there.
            case 148 :
                { runner.token = null; return; }

            // Two-token form: the dummy node takes the first token as its value and spans both
            // tokens, from frames[pos-1] to frames[pos].
            case 149 :
                {
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[pos-1].token);
                    runner.node.setStartToken(frames[pos-1].token);
                    runner.node.setEndToken(frames[pos].token);
                    return;
                }

            // Same body as the rule above, so both token pairs give an identical dummy node that
            // differs only in which tokens it holds.
            case 150 :
                {
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[pos-1].token);
                    runner.node.setStartToken(frames[pos-1].token);
                    runner.node.setEndToken(frames[pos].token);
                    return;
                }

            // Optional part absent: a null node tells the parent rule there is nothing to attach.
            case 151 :
                { runner.node = null; return; }

            // Single-symbol rule that passes its child's value up through copyFrom without
            // building anything.
            case 152 :
                { runner.copyFrom(frames[pos]); return; }

            case 153 :
                { runner.node = null; return; }

            // Three symbols: two keyword tokens, then the item list. The list at frames[pos] is
            // both the node's items and its end. The second factory argument, the HAVING
            // condition, is null in this form.
            case 154 :
                {
                    runner.node = nf.createNode(ENodeType.T_GruopBy.getId(), frames[pos].list, null);
                    ((TGroupBy) runner.node).setGROUP(frames[pos-2].token);
                    ((TGroupBy) runner.node).setBY(frames[pos-1].token);
                    runner.node.setStartToken(frames[pos-2].token);
                    runner.node.setEndToken(frames[pos].list);
                    return;
                }

            // Five symbols: GROUP, BY, item list, HAVING, condition. The list sits two places left
            // of the end, and the condition at frames[pos] both fills the node and ends the span.
            case 155 :
                {
                    runner.node = nf.createNode(ENodeType.T_GruopBy.getId(), frames[pos-2].list, frames[pos].node);
                    ((TGroupBy) runner.node).setGROUP(frames[pos-4].token);
                    ((TGroupBy) runner.node).setBY(frames[pos-3].token);
                    ((TGroupBy) runner.node).setHAVING(frames[pos-1].token);
                    runner.node.setStartToken(frames[pos-4].token);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // The same clause with HAVING written first: HAVING, condition, GROUP, BY, list. The
            // HAVING token at frames[pos-4] starts the span and the list ends it, so the span
            // follows source order while the node's fields match the GROUP-first form.
            case 156 :
                {
                    runner.node = nf.createNode(ENodeType.T_GruopBy.getId(), frames[pos].list, frames[pos-3].node);
                    ((TGroupBy) runner.node).setGROUP(frames[pos-2].token);
                    ((TGroupBy) runner.node).setBY(frames[pos-1].token);
                    ((TGroupBy) runner.node).setHAVING(frames[pos-4].token);
                    runner.node.setStartToken(frames[pos-4].token);
                    runner.node.setEndToken(frames[pos].list);
                    return;
                }

            // HAVING with no GROUP BY: the item list passed to the factory is null, and the node
            // spans only the keyword and its condition.
            case 157 :
                {
                    runner.node = nf.createNode(ENodeType.T_GruopBy.getId(), null, frames[pos].node);
                    ((TGroupBy) runner.node).setHAVING(frames[pos-1].token);
                    runner.node.setStartToken(frames[pos-1].token);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // First item starts a new list. Each later item is appended by the next rule, which
            // reads this same list back from frames[pos-2].
            case 158 :
                {
                    runner.list = (TGroupByItemList) nf.createNode(ENodeType.T_GruopByItemList.getId(), (TGroupByItem) frames[pos].node);
                    return;
                }

            // Appends in place. For "a, b, c" the list made for a gets b and then c, skipping the
            // separator at frames[pos-1], and the same object is passed up each time.
            case 159 :
                {
                    ((TGroupByItemList) frames[pos-2].list).addGroupByItem((TGroupByItem) frames[pos].node);
                    runner.list = frames[pos-2].list;
                    return;
                }

            // Wraps one expression as a group-by item whose span is exactly that expression.
            case 160 :
                {
                    runner.node = nf.createNode(ENodeType.T_GruopByItem.getId(), frames[pos].node);
                    runner.node.setStartToken(frames[pos].node);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // A parenthesized expression list used as one item. The list at frames[pos-1] first
            // becomes a list_t expression spanning the enclosing tokens at pos-2 and pos. That
            // expression is then wrapped as the item with the same span. The scratch field node
            // holds the expression between the two steps.
            case 161 :
                {
                    node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.list_t, null, frames[pos-1].list, null);
                    node.setStartToken(frames[pos-2].token);
                    node.setEndToken(frames[pos].token);
                    runner.node = nf.createNode(ENodeType.T_GruopByItem.getId(), node);
                    runner.node.setStartToken(frames[pos-2].token);
                    runner.node.setEndToken(frames[pos].token);
                    return;
                }

            // Wraps the node of its single symbol as an item, the same way as the plain expression
            // form.
            case 162 :
                {
                    runner.node = nf.createNode(ENodeType.T_GruopByItem.getId(), frames[pos].node);
                    runner.node.setStartToken(frames[pos].node);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // Same body as the rule above, for a different kind of child symbol.
            case 163 :
                {
                    runner.node = nf.createNode(ENodeType.T_GruopByItem.getId(), frames[pos].node);
                    runner.node.setStartToken(frames[pos].node);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // Four symbols: a keyword, an opening token, the list, and a closing token; the span
            // runs from frames[pos-3] to frames[pos]. This rule and the next build the same node
            // and differ only in the operation code they set, 1 here and 2 there.
            case 164 :
                {
                    runner.node = nf.createNode(ENodeType.T_RollupCube.getId(), frames[pos-1].list);
                    ((TRollupCube) runner.node).setOperation(1);
                    runner.node.setStartToken(frames[pos-3].token);
                    runner.node.setEndToken(frames[pos].token);
                    return;
                }

            // Operation code 2; otherwise identical to the rule above.
            case 165 :
                {
                    runner.node = nf.createNode(ENodeType.T_RollupCube.getId(), frames[pos-1].list);
                    ((TRollupCube) runner.node).setOperation(2);
                    runner.node.setStartToken(frames[pos-3].token);
                    runner.node.setEndToken(frames[pos].token);
                    return;
                }

            // Five-symbol form: the set list sits just before the closing token, and the span
            // starts four symbols back so it covers both leading tokens.
            case 166 :
                {
                    runner.node = nf.createNode(ENodeType.T_GroupingSet.getId(), frames[pos-1].list);
                    runner.node.setStartToken(frames[pos-4].token);
                    runner.node.setEndToken(frames[pos].token);
                    return;
                }

            // Appends a grouping-set item to the list built so far and passes the same list object
            // up; the separator at frames[pos-1] is not used.
            case 167 :
                {
                    ((TGroupingSetItemList) frames[pos-2].list).addGroupingSetItem((TGroupingSetItem) frames[pos].node);
                    runner.list = frames[pos-2].list;
                    return;
                }

            // First grouping-set item creates the list that the append rule above extends.
            case 168 :
                {
                    runner.list = (TGroupingSetItemList) nf.createNode(ENodeType.T_GroupingSetItemList.getId(),
                            (TGroupingSetItem) frames[pos].node);
                    return;
                }

            // Wraps a single child node as a grouping-set item spanning just that child.
            case 169 :
                {
                    runner.node = nf.createNode(ENodeType.T_GroupingSetItem.getId(), frames[pos].node);
                    runner.node.setStartToken(frames[pos].node);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // Same body as the rule above, for the other kind of child a grouping set may hold.
            case 170 :
                {
                    runner.node = nf.createNode(ENodeType.T_GroupingSetItem.getId(), frames[pos].node);
                    runner.node.setStartToken(frames[pos].node);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // First expression creates the list; the rule below appends to it.
            case 171 :
                {
                    runner.list = (TExpressionList) nf.createNode(ENodeType.T_ExpressionList.getId(), (TExpression) frames[pos].node);
                    return;
                }

            // Appends in place to the list at frames[pos-2], so "x, y, z" yields one list of three
            // expressions.
            case 172 :
                {
                    ((TExpressionList) frames[pos-2].list).addExpression((TExpression) frames[pos].node);
                    runner.list = frames[pos-2].list;
                    return;
                }

            case 173 :
                { runner.copyFrom(frames[pos]); return; }

            // A parenthesized list becomes one list_t expression whose span is the two enclosing
            // tokens. Only the list argument is filled; the first and last factory arguments are
            // null.
            case 174 :
                {
                    runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.list_t, null, frames[pos-1].list, null);
                    runner.node.setStartToken(frames[pos-2].token);
                    runner.node.setEndToken(frames[pos].token);
                    return;
                }

            // Empty parentheses: a list_t expression with a null list that spans the two tokens,
            // so "()" still yields a node the parent can hold.
            case 175 :
                {
                    runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.list_t, null, null, null);
                    runner.node.setStartToken(frames[pos-1].token);
                    runner.node.setEndToken(frames[pos].token);
                    return;
                }

            case 176 :
                { runner.copyFrom(frames[pos]); return; }

            // Optional clause absent: a null node.
            case 177 :
                { runner.node = null; return; }

            // Six symbols, with the object list at frames[pos-2] and the wait option at
            // frames[pos-1] before a trailing node at frames[pos]. The span starts at the first
            // symbol. The end token is then set from the list, the wait option and the last node
            // in that order.
            case 178 :
                {
                    runner.node = nf.createNode(ENodeType.T_ForUpdate.getId(), frames[pos-2].list);
                    ((TForUpdate) runner.node).setForUpdateType(TForUpdate.EForUpdateType.forUpdateOf);
                    ((TForUpdate) runner.node).setWaitNoWait((TDummy) frames[pos-1].node);
                    // Kept as a TDummy because the wait-option rules below build that type.
                    runner.node.setStartToken(frames[pos-5].token);
                    runner.node.setEndToken(frames[pos-2].list);
                    runner.node.setEndToken(frames[pos-1].node);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // Four symbols and no object list. The span starts at frames[pos-3], and the end token
            // is set from the token at frames[pos-1] and then from the node at frames[pos].
            case 179 :
                {
                    runner.node = nf.createNode(ENodeType.T_ForUpdate.getId());
                    ((TForUpdate) runner.node).setForUpdateType(TForUpdate.EForUpdateType.forReadOnly);
                    runner.node.setStartToken(frames[pos-3].token);
                    runner.node.setEndToken(frames[pos-1].token);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // Four symbols with no object list. The wait option at frames[pos-1] is stored, and
            // the end token is set from the token before it, the option and the last node in turn.
            case 180 :
                {
                    runner.node = nf.createNode(ENodeType.T_ForUpdate.getId());
                    ((TForUpdate) runner.node).setForUpdateType(TForUpdate.EForUpdateType.forUpdate);
                    ((TForUpdate) runner.node).setWaitNoWait((TDummy) frames[pos-1].node);
                    runner.node.setStartToken(frames[pos-3].token);
                    runner.node.setEndToken(frames[pos-2].token);
                    runner.node.setEndToken(frames[pos-1].node);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // Two-token option: the first token is the dummy's value, and the span covers both
            // tokens.
            case 181 :
                {
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[pos-1].token);
                    runner.node.setStartToken(frames[pos-1].token);
                    runner.node.setEndToken(frames[pos].token);
                    return;
                }

            // No wait option: null, which the FOR UPDATE rules above pass to setWaitNoWait.
            case 182 :
                { runner.node = null; return; }

            // One-token option: the token is stored in st1 and also marks both ends of the span.
            case 183 :
                {
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    ((TDummy) runner.node).st1 = frames[pos].token;
                    runner.node.setStartToken(frames[pos].token);
                    runner.node.setEndToken(frames[pos].token);
                    return;
                }

            // Two-token option: both tokens are kept in order, the first in st1 and the second in
            // st2.
            case 184 :
                {
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    ((TDummy) runner.node).st1 = frames[pos-1].token;
                    ((TDummy) runner.node).st2 = frames[pos].token;
                    runner.node.setStartToken(frames[pos-1].token);
                    runner.node.setEndToken(frames[pos].token);
                    return;
                }

            case 185 :
                { runner.node = null; return; }

            // The table list goes into the node slot, not the list slot, so the parent rule must
            // read it from .node.
            case 186 :
                { runner.node = frames[pos].list; return; }

            // Appends one from-table to the list at frames[pos-2] and passes that same list up.
            case 187 :
                {
                    ((TFromTableList) frames[pos-2].list).addFromTable((TFromTable) frames[pos].node);
                    runner.list = frames[pos-2].list;
                    return;
                }

            // First from-table creates the list that the rule above extends.
            case 188 :
                {
                    runner.list = (TFromTableList) nf.createNode(ENodeType.T_FromTableList.getId(), (TFromTable) frames[pos].node);
                    return;
                }

            // A bare table name: a from-table holding one object name and spanning only that name.
            case 189 :
                {
                    runner.node = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) frames[pos].node);
                    runner.node.setStartToken(frames[pos].node);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // A name inside one pair of enclosing tokens. The parenthesis count goes up by one,
            // and the span widens to include both tokens.
            case 190 :
                {
                    runner.node = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) frames[pos-1].node);
                    ((TFromTable) runner.node).incParenthesisCount();
                    runner.node.setStartToken(frames[pos-2].token);
                    runner.node.setEndToken(frames[pos].token);
                    return;
                }

            // Name and alias inside the enclosing tokens: the alias at frames[pos-1] is passed
            // with the name, and the count goes up once for the outer pair.
            case 191 :
                {
                    runner.node = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) frames[pos-2].node, frames[pos-1].node);
                    ((TFromTable) runner.node).incParenthesisCount();
                    runner.node.setStartToken(frames[pos-3].token);
                    runner.node.setEndToken(frames[pos].token);
                    return;
                }

            // Name followed by an alias; the span runs from the name to the alias.
            case 192 :
                {
                    runner.node = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) frames[pos-1].node, frames[pos].node);
                    runner.node.setStartToken(frames[pos-1].node);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // Four symbols: an opening token, the name, a closing token and the alias. This form
            // raises the after-alias counter rather than the plain one used above, so it stays
            // distinguishable from a parenthesized name.
            case 193 :
                {
                    runner.node = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) frames[pos-2].node, frames[pos].node);
                    ((TFromTable) runner.node).incParenthesisAfterAliasCount();
                    runner.node.setStartToken(frames[pos-3].token);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // Name followed by a granule clause. The cast to TPxGranule needs frames[pos] to hold
            // that type, and the granule node ends the span.
            case 194 :
                {
                    runner.node = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) frames[pos-1].node);
                    ((TFromTable) runner.node).setPxGranule((TPxGranule) frames[pos].node);
                    runner.node.setStartToken(frames[pos-1].node);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // Name, granule, then alias; the alias is the second factory argument and ends the
            // span.
            case 195 :
                {
                    runner.node = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) frames[pos-2].node, frames[pos].node);
                    ((TFromTable) runner.node).setPxGranule((TPxGranule) frames[pos-1].node);
                    runner.node.setStartToken(frames[pos-2].node);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // Name, granule, then table sample; each is set by its own setter, and the sample ends
            // the span.
            case 196 :
                {
                    runner.node = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) frames[pos-2].node);
                    ((TFromTable) runner.node).setPxGranule((TPxGranule) frames[pos-1].node);
                    ((TFromTable) runner.node).setTableSample((TTableSample) frames[pos].node);
                    runner.node.setStartToken(frames[pos-2].node);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // All four parts: name at frames[pos-3], granule, sample, then the alias at
            // frames[pos].
            case 197 :
                {
                    runner.node = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) frames[pos-3].node, frames[pos].node);
                    ((TFromTable) runner.node).setPxGranule((TPxGranule) frames[pos-2].node);
                    ((TFromTable) runner.node).setTableSample((TTableSample) frames[pos-1].node);
                    runner.node.setStartToken(frames[pos-3].node);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // Name followed only by a table sample.
            case 198 :
                {
                    runner.node = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) frames[pos-1].node);
                    ((TFromTable) runner.node).setTableSample((TTableSample) frames[pos].node);
                    runner.node.setStartToken(frames[pos-1].node);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // Name, table sample, then alias.
            case 199 :
                {
                    runner.node = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) frames[pos-2].node, frames[pos].node);
                    ((TFromTable) runner.node).setTableSample((TTableSample) frames[pos-1].node);
                    runner.node.setStartToken(frames[pos-2].node);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // Name followed by a flashback clause, which is cast to TFlashback and set on the
            // from-table.
            case 200 :
                {
                    runner.node = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) frames[pos-1].node);
                    ((TFromTable) runner.node).setFlashback((TFlashback) frames[pos].node);
                    runner.node.setStartToken(frames[pos-1].node);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // The single child is not cast to an object name here, so any node the factory accepts
            // for a from-table can pass through.
            case 201 :
                {
                    runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[pos].node);
                    runner.node.setStartToken(frames[pos].node);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // The same as the rule above with an alias at frames[pos] as the second factory
            // argument.
            case 202 :
                {
                    runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[pos-1].node, frames[pos].node);
                    runner.node.setStartToken(frames[pos-1].node);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // Same body as the rule above the previous one, for another kind of single child.
            case 203 :
                {
                    runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[pos].node);
                    runner.node.setStartToken(frames[pos].node);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // A parenthesized join with an alias. The first non-nested join type is saved before
            // the type becomes nested; if the join is already nested, the saved type is left alone
            // so wrapping again does not lose it. The join's own span is widened to the enclosing
            // tokens, and the from-table also covers the alias.
            case 204 :
                {
                    // remember the join type before it is turned into a nested join
                    if (((TJoinExpr) frames[pos-2].node).getJointype() != EJoinType.nested) {
                        ((TJoinExpr) frames[pos-2].node).original_jontype = ((TJoinExpr) frames[pos-2].node).getJointype();
                    }
                    ((TJoinExpr) frames[pos-2].node).setJointype(EJoinType.nested);
                    ((TJoinExpr) frames[pos-2].node).incNestedParen();
                    frames[pos-2].node.setStartToken(frames[pos-3].token);
                    frames[pos-2].node.setEndToken(frames[pos-1].token);
                    ((TJoinExpr) frames[pos-2].node).setAliasClause((TAliasClause) frames[pos].node);
                    runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[pos-2].node);
                    runner.node.setStartToken(frames[pos-3].token);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // Five symbols: a leading token stored as the table-only marker, an opening token, the
            // inner node, a closing token and a trailing node. The opening token at frames[pos-3]
            // is linked to the closing one at frames[pos-1].
            case 205 :
                {
                    runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[pos-2].node);
                    ((TFromTable) runner.node).setTableonly(frames[pos-4].token);
                    runner.node.setStartToken(frames[pos-4].token);
                    runner.node.setEndToken(frames[pos-1].token);
                    runner.node.setEndToken(frames[pos].node);
                    frames[pos-3].token.setLinkToken(frames[pos-1].token);
                    return;
                }

            // Six symbols: the table-only marker at frames[pos-5], the inner node at
            // frames[pos-3], and an alias at frames[pos] that ends the span.
            case 206 :
                {
                    runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[pos-3].node, frames[pos].node);
                    ((TFromTable) runner.node).setTableonly(frames[pos-5].token);
                    runner.node.setStartToken(frames[pos-5].token);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // Same layout as the five-symbol table-only rule above, but without linking the
            // opening and closing tokens.
            case 207 :
                {
                    runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[pos-2].node);
                    ((TFromTable) runner.node).setTableonly(frames[pos-4].token);
                    runner.node.setStartToken(frames[pos-4].token);
                    runner.node.setEndToken(frames[pos-1].token);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // Same layout as the six-symbol table-only rule above.
            case 208 :
                {
                    runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[pos-3].node, frames[pos].node);
                    ((TFromTable) runner.node).setTableonly(frames[pos-5].token);
                    runner.node.setStartToken(frames[pos-5].token);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // Name and alias both sit between the opening token at frames[pos-3] and the closing
            // token at frames[pos]. The after-alias count goes up, and the two tokens are linked
            // to each other.
            case 209 :
                {
                    runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[pos-2].node, frames[pos-1].node);
                    ((TFromTable) runner.node).incParenthesisAfterAliasCount();
                    runner.node.setStartToken(frames[pos-3].token);
                    runner.node.setEndToken(frames[pos].token);
                    frames[pos-3].token.setLinkToken(frames[pos].token);
                    return;
                }

            // The inner node first becomes an XML-table node spanning frames[pos-3] to the closing
            // token. That node is then wrapped as a from-table with the same span, with the
            // scratch field node holding it between the two steps.
            case 210 :
                {
                    node = nf.createNode(ENodeType.T_XmlTable.getId(), frames[pos-1].node);
                    node.setStartToken(frames[pos-3].token);
                    node.setEndToken(frames[pos].token);
                    runner.node = nf.createNode(ENodeType.T_FromTable.getId(), node);
                    runner.node.setStartToken(frames[pos-3].token);
                    runner.node.setEndToken(frames[pos].token);
                    return;
                }

            // One more leading symbol than the rule above. The XML-table node spans frames[pos-4]
            // to frames[pos-1], while the from-table starts one symbol earlier and ends one later,
            // at frames[pos].
            case 211 :
                {
                    node = nf.createNode(ENodeType.T_XmlTable.getId(), frames[pos-2].node);
                    node.setStartToken(frames[pos-4].token);
                    node.setEndToken(frames[pos-1].token);
                    runner.node = nf.createNode(ENodeType.T_FromTable.getId(), node);
                    runner.node.setStartToken(frames[pos-5].token);
                    runner.node.setEndToken(frames[pos].token);
                    return;
                }

            // XML table followed by an alias at frames[pos]. The alias is the from-table's second
            // argument and ends its span; the XML-table node stops at frames[pos-1].
            case 212 :
                {
                    node = nf.createNode(ENodeType.T_XmlTable.getId(), frames[pos-2].node);
                    node.setStartToken(frames[pos-4].token);
                    node.setEndToken(frames[pos-1].token);
                    runner.node = nf.createNode(ENodeType.T_FromTable.getId(), node, frames[pos].node);
                    runner.node.setStartToken(frames[pos-4].token);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // The extra-leading-symbol form with an alias: the XML-table node spans frames[pos-5]
            // to frames[pos-2], and the from-table runs from frames[pos-6] to the alias.
            case 213 :
                {
                    node = nf.createNode(ENodeType.T_XmlTable.getId(), frames[pos-3].node);
                    node.setStartToken(frames[pos-5].token);
                    node.setEndToken(frames[pos-2].token);
                    runner.node = nf.createNode(ENodeType.T_FromTable.getId(), node, frames[pos].node);
                    runner.node.setStartToken(frames[pos-6].token);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // Pivot with an alias. The alias goes on the pivot clause first. If the table to its
            // left is already pivoted, the clause joins that table's clause list and the same node
            // is reused, so chained pivots share one pivoted table. Otherwise a new pivoted table
            // is made and wrapped in a from-table.
            case 214 :
                {
                    ((TPivotClause) frames[pos-1].node).setAliasClause((TAliasClause) frames[pos].node);
                    if (((TFromTable) frames[pos-3].node).getFromtableType() == ETableSource.pivoted_table) {
                        ((TFromTable) frames[pos-3].node).getPivotedTable().getPivotClauseList()
                                .addElement((TPivotClause) frames[pos-1].node);
                        runner.node = frames[pos-3].node;
                        runner.node.setEndToken(frames[pos].node);
                        return;
                    }
                    node = nf.createNode(ENodeType.T_PivotedTable.getId(), frames[pos-3].node, frames[pos-1].node);
                    node.setStartToken(frames[pos-3].node);
                    node.setEndToken(frames[pos].node);
                    runner.node = nf.createNode(ENodeType.T_FromTable.getId(), node);
                    runner.node.setStartToken(frames[pos-3].node);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // The same merge-or-wrap choice with a leading token at frames[pos-5], which starts
            // the span in both branches; the table sits at frames[pos-4] and the pivot clause at
            // frames[pos-2].
            case 215 :
                {
                    ((TPivotClause) frames[pos-2].node).setAliasClause((TAliasClause) frames[pos].node);
                    if (((TFromTable) frames[pos-4].node).getFromtableType() == ETableSource.pivoted_table) {
                        ((TFromTable) frames[pos-4].node).getPivotedTable().getPivotClauseList()
                                .addElement((TPivotClause) frames[pos-2].node);
                        runner.node = frames[pos-4].node;
                        runner.node.setStartToken(frames[pos-5].token);
                        runner.node.setEndToken(frames[pos].node);
                        return;
                    }
                    node = nf.createNode(ENodeType.T_PivotedTable.getId(), frames[pos-4].node, frames[pos-2].node);
                    node.setStartToken(frames[pos-5].token);
                    node.setEndToken(frames[pos].node);
                    runner.node = nf.createNode(ENodeType.T_FromTable.getId(), node);
                    runner.node.setStartToken(frames[pos-5].token);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // No alias: the pivot clause at frames[pos] is merged into an existing pivoted table
            // or wrapped, as in the rules above, and it ends the span.
            case 216 :
                {
                    if (((TFromTable) frames[pos-2].node).getFromtableType() == ETableSource.pivoted_table) {
                        ((TFromTable) frames[pos-2].node).getPivotedTable().getPivotClauseList().addElement((TPivotClause) frames[pos].node);
                        runner.node = frames[pos-2].node;
                        runner.node.setEndToken(frames[pos].node);
                        return;
                    }
                    node = nf.createNode(ENodeType.T_PivotedTable.getId(), frames[pos-2].node, frames[pos].node);
                    node.setStartToken(frames[pos-2].node);
                    node.setEndToken(frames[pos].node);
                    runner.node = nf.createNode(ENodeType.T_FromTable.getId(), node);
                    runner.node.setStartToken(frames[pos-2].node);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // Pivot inside enclosing tokens at frames[pos-4] and frames[pos]; in both branches the
            // span is set to those two tokens.
            case 217 :
                {
                    if (((TFromTable) frames[pos-3].node).getFromtableType() == ETableSource.pivoted_table) {
                        ((TFromTable) frames[pos-3].node).getPivotedTable().getPivotClauseList()
                                .addElement((TPivotClause) frames[pos-1].node);
                        runner.node = frames[pos-3].node;
                        runner.node.setStartToken(frames[pos-4].token);
                        runner.node.setEndToken(frames[pos].token);
                        return;
                    }
                    node = nf.createNode(ENodeType.T_PivotedTable.getId(), frames[pos-3].node, frames[pos-1].node);
                    node.setStartToken(frames[pos-4].token);
                    node.setEndToken(frames[pos].token);
                    runner.node = nf.createNode(ENodeType.T_FromTable.getId(), node);
                    runner.node.setStartToken(frames[pos-4].token);
                    runner.node.setEndToken(frames[pos].token);
                    return;
                }

            // Same body as the aliased pivot rule above, for the other kind of pivot clause.
            case 218 :
                {
                    ((TPivotClause) frames[pos-1].node).setAliasClause((TAliasClause) frames[pos].node);
                    if (((TFromTable) frames[pos-3].node).getFromtableType() == ETableSource.pivoted_table) {
                        ((TFromTable) frames[pos-3].node).getPivotedTable().getPivotClauseList()
                                .addElement((TPivotClause) frames[pos-1].node);
                        runner.node = frames[pos-3].node;
                        runner.node.setEndToken(frames[pos].node);
                        return;
                    }
                    node = nf.createNode(ENodeType.T_PivotedTable.getId(), frames[pos-3].node, frames[pos-1].node);
                    node.setStartToken(frames[pos-3].node);
                    node.setEndToken(frames[pos].node);
                    runner.node = nf.createNode(ENodeType.T_FromTable.getId(), node);
                    runner.node.setStartToken(frames[pos-3].node);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // Same body as the pivot rule without an alias above.
            case 219 :
                {
                    if (((TFromTable) frames[pos-2].node).getFromtableType() == ETableSource.pivoted_table) {
                        ((TFromTable) frames[pos-2].node).getPivotedTable().getPivotClauseList().addElement((TPivotClause) frames[pos].node);
                        runner.node = frames[pos-2].node;
                        runner.node.setEndToken(frames[pos].node);
                        return;
                    }
                    node = nf.createNode(ENodeType.T_PivotedTable.getId(), frames[pos-2].node, frames[pos].node);
                    node.setStartToken(frames[pos-2].node);
                    node.setEndToken(frames[pos].node);
                    runner.node = nf.createNode(ENodeType.T_FromTable.getId(), node);
                    runner.node.setStartToken(frames[pos-2].node);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // Same body as the aliased pivot rule with a leading token above.
            case 220 :
                {
                    ((TPivotClause) frames[pos-2].node).setAliasClause((TAliasClause) frames[pos].node);
                    if (((TFromTable) frames[pos-4].node).getFromtableType() == ETableSource.pivoted_table) {
                        ((TFromTable) frames[pos-4].node).getPivotedTable().getPivotClauseList()
                                .addElement((TPivotClause) frames[pos-2].node);
                        runner.node = frames[pos-4].node;
                        runner.node.setStartToken(frames[pos-5].token);
                        runner.node.setEndToken(frames[pos].node);
                        return;
                    }
                    node = nf.createNode(ENodeType.T_PivotedTable.getId(), frames[pos-4].node, frames[pos-2].node);
                    node.setStartToken(frames[pos-5].token);
                    node.setEndToken(frames[pos].node);
                    runner.node = nf.createNode(ENodeType.T_FromTable.getId(), node);
                    runner.node.setStartToken(frames[pos-5].token);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // Same body as the enclosed pivot rule above.
            case 221 :
                {
                    if (((TFromTable) frames[pos-3].node).getFromtableType() == ETableSource.pivoted_table) {
                        ((TFromTable) frames[pos-3].node).getPivotedTable().getPivotClauseList()
                                .addElement((TPivotClause) frames[pos-1].node);
                        runner.node = frames[pos-3].node;
                        runner.node.setStartToken(frames[pos-4].token);
                        runner.node.setEndToken(frames[pos].token);
                        return;
                    }
                    node = nf.createNode(ENodeType.T_PivotedTable.getId(), frames[pos-3].node, frames[pos-1].node);
                    node.setStartToken(frames[pos-4].token);
                    node.setEndToken(frames[pos].token);
                    runner.node = nf.createNode(ENodeType.T_FromTable.getId(), node);
                    runner.node.setStartToken(frames[pos-4].token);
                    runner.node.setEndToken(frames[pos].token);
                    return;
                }

            case 222 :
                { runner.copyFrom(frames[pos]); return; }

            // Puts an alias on an existing from-table rather than making a new one, and extends
            // its end to the alias.
            case 223 :
                {
                    runner.node = frames[pos-1].node;
                    ((TFromTable) runner.node).setAliasClause((TAliasClause) frames[pos].node);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // XML-table parameter built from the token at frames[pos-1] and the node at
            // frames[pos]. The span starts at the node two places back.
            case 224 :
                {
                    runner.node = nf.createNode(ENodeType.T_XmlTableParameter.getId(), frames[pos-1].token, frames[pos].node);
                    runner.node.setStartToken(frames[pos-2].node);
                    runner.node.setEndToken(frames[pos-1].token);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // Passes up the value of the symbol before the last and drops the last symbol.
            case 225 :
                { runner.copyFrom(frames[pos-1]); return; }

            case 226 :
                { runner.node = null; return; }

            // A dummy with no value that only records a four-symbol span, from frames[pos-3] to
            // frames[pos].
            case 227 :
                {
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    runner.node.setStartToken(frames[pos-3].token);
                    runner.node.setEndToken(frames[pos].token);
                    return;
                }

            case 228 :
                { runner.copyFrom(frames[pos]); return; }

            // One child node wrapped as a dummy that spans that child.
            case 229 :
                {
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[pos].node);
                    runner.node.setStartToken(frames[pos].node);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // A dummy holding two nodes: the first is passed to the factory and the third symbol
            // goes into node2; the separator between them is not kept.
            case 230 :
                {
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[pos-2].node);
                    ((TDummy) runner.node).node2 = frames[pos].node;
                    runner.node.setStartToken(frames[pos-2].node);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            case 231 :
                { runner.node = null; return; }

            // The column list is kept in the node slot, so the append rule below reads it back
            // from frames[pos-2].node.
            case 232 :
                {
                    runner.node = (TColumnDefinitionList) nf.createNode(ENodeType.T_ColumnDefinitionList.getId(),
                            (TColumnDefinition) frames[pos].node);
                    return;
                }

            // Adds a column to the list in place and passes the same list up.
            case 233 :
                {
                    ((TColumnDefinitionList) frames[pos-2].node).addColumn((TColumnDefinition) frames[pos].node);
                    runner.node = frames[pos-2].node;
                    return;
                }

            // Three symbols: only the name at frames[pos-2] is passed to the factory, and the
            // final token ends the span.
            case 234 :
                {
                    runner.node = nf.createNode(ENodeType.T_ColumnDefinition.getId(), frames[pos-2].node);
                    runner.node.setStartToken(frames[pos-2].node);
                    runner.node.setEndToken(frames[pos].token);
                    return;
                }

            // Full column: name, type, a path token stored as the XML-table column path, and a
            // default expression. The end token is set from each trailing part in turn.
            case 235 :
                {
                    runner.node = nf.createNode(ENodeType.T_ColumnDefinition.getId(), frames[pos-3].node, frames[pos-2].node);
                    ((TColumnDefinition) runner.node).setXmlTableColumnPath(frames[pos-1].token);
                    ((TColumnDefinition) runner.node).setDefaultExpression((TExpression) frames[pos].node);
                    runner.node.setStartToken(frames[pos-3].node);
                    runner.node.setEndToken(frames[pos-2].node);
                    runner.node.setEndToken(frames[pos-1].token);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // Passes the single token up as the result.
            case 236 :
                { runner.token = frames[pos].token; return; }

            case 237 :
                { runner.token = null; return; }

            // Five symbols starting with an object name. Only the name is used, and the span runs
            // to the final token at frames[pos].
            case 238 :
                {
                    runner.node = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) frames[pos-4].node);
                    runner.node.setStartToken(frames[pos-4].node);
                    runner.node.setEndToken(frames[pos].token);
                    return;
                }

            // Sets the parser's state flag to false and leaves runner untouched.
            case 239 :
                { setStateFlag(false); return; }

            case 240 :
                { runner.copyFrom(frames[pos]); return; }

            // Takes the token that comes before the last symbol.
            case 241 :
                { runner.token = frames[pos-1].token; return; }

            // Same body as the rule above, for a different grammar alternative.
            case 242 :
                { runner.token = frames[pos-1].token; return; }

            case 243 :
                { runner.token = null; return; }

            // Appends a result column to the list at frames[pos-2], ignoring the separator, and
            // passes that list up.
            case 244 :
                {
                    ((TResultColumnList) frames[pos-2].list).addResultColumn((TResultColumn) frames[pos].node);
                    runner.list = frames[pos-2].list;
                    return;
                }

            // First result column creates the list.
            case 245 :
                {
                    runner.list = (TResultColumnList) nf.createNode(ENodeType.T_ResultColumnList.getId(), (TResultColumn) frames[pos].node);
                    return;
                }

            // Expression followed by an alias: both go to the factory, and the span runs from the
            // expression to the alias.
            case 246 :
                {
                    runner.node = nf.createNode(ENodeType.T_ResultColumn.getId(), frames[pos-1].node, frames[pos].node);
                    runner.node.setStartToken(frames[pos-1].node);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // A result column with no alias, spanning only its expression.
            case 247 :
                {
                    runner.node = nf.createNode(ENodeType.T_ResultColumn.getId(), frames[pos].node);
                    runner.node.setStartToken(frames[pos].node);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // Wraps a function call in a function_t expression so it can stand wherever an
            // expression is expected; the expression spans the call.
            case 248 :
                {
                    runner.node = nf.createExpression(EExpressionType.function_t);
                    ((TExpression) runner.node).setFunctionCall((TFunctionCall) frames[pos].node);
                    runner.node.setStartToken(frames[pos].node);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // Seven symbols. The list at frames[pos-4] comes first. The single name at
            // frames[pos-2] is put into a one-element name list, so this node has the same shape
            // as the multi-column form below. The clause at frames[pos-1] follows, and the start
            // token is set from two leading tokens.
            case 249 :
                {
                    runner.node = nf.createNode(ENodeType.T_PivotClause.getId(), frames[pos-4].list,
                            (TObjectNameList) nf.createNode(ENodeType.T_ObjectNameList.getId(), (TObjectName) frames[pos-2].node),
                            frames[pos-1].node);
                    ((TPivotClause) runner.node).setType(1);
                    runner.node.setStartToken(frames[pos-5].token);
                    runner.node.setStartToken(frames[pos-6].token);
                    runner.node.setEndToken(frames[pos].token);
                    return;
                }

            // Multi-column form: the names are already a list at frames[pos-3], and the leading
            // list sits at frames[pos-6].
            case 250 :
                {
                    runner.node = nf.createNode(ENodeType.T_PivotClause.getId(), frames[pos-6].list, frames[pos-3].list, frames[pos-1].node);
                    ((TPivotClause) runner.node).setType(1);
                    runner.node.setStartToken(frames[pos-7].token);
                    runner.node.setStartToken(frames[pos-8].token);
                    runner.node.setEndToken(frames[pos].token);
                    return;
                }

            // Single-name form with one more symbol after the leading list, which sits at
            // frames[pos-5]; the span starts eight symbols back.
            case 251 :
                {
                    runner.node = nf.createNode(ENodeType.T_PivotClause.getId(), frames[pos-5].list,
                            (TObjectNameList) nf.createNode(ENodeType.T_ObjectNameList.getId(), (TObjectName) frames[pos-2].node),
                            frames[pos-1].node);
                    ((TPivotClause) runner.node).setType(1);
                    runner.node.setStartToken(frames[pos-7].token);
                    runner.node.setStartToken(frames[pos-8].token);
                    runner.node.setEndToken(frames[pos].token);
                    return;
                }

            // Multi-column form with the extra symbol: leading list at frames[pos-7], names at
            // frames[pos-3].
            case 252 :
                {
                    runner.node = nf.createNode(ENodeType.T_PivotClause.getId(), frames[pos-7].list, frames[pos-3].list, frames[pos-1].node);
                    ((TPivotClause) runner.node).setType(1);
                    runner.node.setStartToken(frames[pos-9].token);
                    runner.node.setStartToken(frames[pos-10].token);
                    runner.node.setEndToken(frames[pos].token);
                    return;
                }

            case 253 :
                { // PivotInClause
                    // IN list inside enclosing tokens: the list at frames[pos-1] fills the node,
                    // and the span runs from frames[pos-3] to the closing token.
                    runner.node = nf.createNode(ENodeType.T_PivotInClause.getId(), frames[pos-1].list);
                    runner.node.setStartToken(frames[pos-3].token);
                    runner.node.setEndToken(frames[pos].token);
                    return;
                }

            case 254 :
                {
                    // IN clause built from a single node rather than a list; it spans the token
                    // before that node through the node.
                    runner.node = nf.createNode(ENodeType.T_PivotInClause.getId(), frames[pos].node);
                    runner.node.setStartToken(frames[pos-1].token);
                    runner.node.setEndToken(frames[pos].node);
                    return;
                }

            // Same layout as the seven-symbol single-name rule above, with type 2 in place of 1.
            case 255 :
                {
                    runner.node = nf.createNode(ENodeType.T_PivotClause.getId(), frames[pos-4].list,
                            (TObjectNameList) nf.createNode(ENodeType.T_ObjectNameList.getId(), (TObjectName) frames[pos-2].node),
                            frames[pos-1].node);
                    ((TPivotClause) runner.node).setType(2);
                    runner.node.setStartToken(frames[pos-5].token);
                    runner.node.setStartToken(frames[pos-6].token);
                    runner.node.setEndToken(frames[pos].token);
                    return;
                }

            // Same layout as the multi-column rule above, with type 2.
            case 256 :
                {
                    runner.node = nf.createNode(ENodeType.T_PivotClause.getId(), frames[pos-6].list, frames[pos-3].list, frames[pos-1].node);
                    ((TPivotClause) runner.node).setType(2);
                    runner.node.setStartToken(frames[pos-7].token);
                    runner.node.setStartToken(frames[pos-8].token);
                    runner.node.setEndToken(frames[pos].token);
                    return;
                }

            // Same layout as the single-name rule with the extra symbol, with type 2.
            case 257 :
                {
                    runner.node = nf.createNode(ENodeType.T_PivotClause.getId(), frames[pos-5].list,
                            (TObjectNameList) nf.createNode(ENodeType.T_ObjectNameList.getId(), (TObjectName) frames[pos-2].node),
                            frames[pos-1].node);
                    ((TPivotClause) runner.node).setType(2);
                    runner.node.setStartToken(frames[pos-7].token);
                    runner.node.setStartToken(frames[pos-8].token);
                    runner.node.setEndToken(frames[pos].token);
                    return;
                }

            // Same layout as the multi-column rule with the extra symbol, with type 2.
            case 258 :
                {
                    runner.node = nf.createNode(ENodeType.T_PivotClause.getId(), frames[pos-7].list, frames[pos-3].list, frames[pos-1].node);
                    ((TPivotClause) runner.node).setType(2);
                    runner.node.setStartToken(frames[pos-9].token);
                    runner.node.setStartToken(frames[pos-10].token);
                    runner.node.setEndToken(frames[pos].token);
                    // Uses break instead of return; both end the method, because nothing follows
                    // the switch.
                    break;
                }

            // Unlisted rule numbers fall here and leave runner unchanged.
            default:
                break;
        }
    }
}
