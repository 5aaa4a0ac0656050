/*
 * Turns grammar reductions into parse-tree nodes: unpivot lists, flashback and sampling clauses,
 * joins, aliases, object names, where, call and error-logging clauses, and several insert forms.
 * applyRule2 switches on a rule id, reads entries at fixed offsets below top in the stack array,
 * and writes its product into result as a node, a token or a copied entry. Lists are grown in
 * place: one case starts a TPTNodeList from a single item, and a companion case appends to the
 * list already on the stack and returns that same object. Most nodes built here get start and end
 * tokens from the outermost entries they cover, so offsets and spans must change together whenever
 * a rule's symbol count changes.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAliasClause;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TInsertCondition;
import evriro.gsqlparser.nodes.TInsertIntoValue;
import evriro.gsqlparser.nodes.TInsertSqlNode;
import evriro.gsqlparser.nodes.TJoinExpr;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TPartitionExtensionClause;
import evriro.gsqlparser.nodes.TReturningClause;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TUnpivotInClauseItem;
import evriro.gsqlparser.nodes.TWhereClause;
import evriro.gsqlparser.nodes.oracle.TErrorLoggingClause;

/**
 * stack, top, result and fromTable are not declared in this class, so they come from TCustomParser
 * or its ancestors, and every action here reads or writes state kept there.
 */
class GrammarActions extends TCustomParser {

    // Semantic actions of the grammar rules 259 to 380.
    private void applyRule2(int ruleId) {
        // stack[top - k] is the entry k places before the rightmost one; a rule id with no case
        // falls to default and this method leaves result as it was.
        switch (ruleId) {
            // The child is the node at top - 1, while the span runs from the token at top - 3 to
            // the token at top; the entry at top - 2 is read by nothing here.
            case 259: {
                result.node = nf.createNode(ENodeType.T_UnpivotInClause.getId(), stack[top - 1].node);
                result.node.setStartToken(stack[top - 3].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            // Starts a list holding one unpivot item, which case 261 then extends. Example: items
            // a, b, c give [a] here, then [a, b] and [a, b, c] from two passes of case 261.
            case 260: {
                result.node = nf.createPTNodeList((TUnpivotInClauseItem) stack[top].node);
                break;
            }
            // Appends the item at top to the list at top - 2 and hands back that same object,
            // skipping the entry at top - 1 between them; no new list is made, so items accumulate
            // in one list object.
            case 261: {
                ((TPTNodeList) stack[top - 2].node).addNode((TUnpivotInClauseItem) stack[top].node);
                result.node = stack[top - 2].node;
                break;
            }
            // Two children, from top - 1 and top; the end token is set from top - 1 first and then
            // from top, left to right, so the call for the rightmost entry is the last one made.
            case 262: {
                result.node = nf.createNode(ENodeType.T_UnpivotInClauseItem.getId(), stack[top - 1].node, stack[top].node);
                result.node.setStartToken(stack[top - 1].node);
                result.node.setEndToken(stack[top - 1].node);
                result.node.setEndToken(stack[top].node);
                break;
            }
            // The first child is read from the nodeList slot at top - 2, not the node slot; the
            // span starts at the token at top - 3, and its end is set from the token at top - 1
            // and then from the node at top.
            case 263: {
                result.node = nf.createNode(ENodeType.T_UnpivotInClauseItem.getId(), stack[top - 2].nodeList, stack[top].node);
                result.node.setStartToken(stack[top - 3].token);
                result.node.setEndToken(stack[top - 1].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            // Passes the rightmost entry up through result.copy without building a node of its
            // own; the other copy cases below work the same way.
            case 264: {
                result.copy(stack[top]);
                break;
            }
            // Only the node slot is assigned, so result's token and nodeList keep whatever they
            // held, and a parent action that reads this entry's node receives null.
            case 265: {
                result.node = null;
                break;
            }
            case 266: {
                result.copy(stack[top]);
                break;
            }
            case 267: {
                result.copy(stack[top]);
                break;
            }
            // Wraps the node at top in a T_Dummy whose span starts at the token just before it.
            case 268: {
                result.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top].node);
                result.node.setStartToken(stack[top - 1].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            // Same wrapper as case 268 but in a four-entry form: the child is at top - 1 and the
            // span runs from the token at top - 3 to the token at top.
            case 269: {
                result.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top - 1].node);
                result.node.setStartToken(stack[top - 3].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            // Starts a list of constants that case 271 extends in the same way as the unpivot
            // list, skipping the entry at top - 1; the cast means the entry at top must hold a
            // TConstant or a ClassCastException is thrown.
            case 270: {
                result.node = nf.createPTNodeList((TConstant) stack[top].node);
                break;
            }
            case 271: {
                ((TPTNodeList) stack[top - 2].node).addNode((TConstant) stack[top].node);
                result.node = stack[top - 2].node;
                break;
            }
            case 272: {
                result.copy(stack[top]);
                break;
            }
            case 273: {
                result.copy(stack[top]);
                break;
            }
            case 274: {
                result.copy(stack[top]);
                break;
            }
            case 275: {
                result.copy(stack[top]);
                break;
            }
            // A childless T_Dummy that covers only the single token at top.
            case 276: {
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(stack[top].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            case 277: {
                result.node = null;
                break;
            }
            // Flashback nodes keep no children, only a span: cases 278 and 279 cover four entries
            // from the token at top - 3 to the node at top, and cases 280 and 281 cover six
            // entries from top - 5.
            case 278: {
                result.node = nf.createNode(ENodeType.T_Flashback.getId());
                result.node.setStartToken(stack[top - 3].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 279: {
                result.node = nf.createNode(ENodeType.T_Flashback.getId());
                result.node.setStartToken(stack[top - 3].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 280: {
                result.node = nf.createNode(ENodeType.T_Flashback.getId());
                result.node.setStartToken(stack[top - 5].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 281: {
                result.node = nf.createNode(ENodeType.T_Flashback.getId());
                result.node.setStartToken(stack[top - 5].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            // A childless node spanning eight entries, from the token at top - 7 to the token at
            // top.
            case 282: {
                result.node = nf.createNode(ENodeType.T_PxGranule.getId());
                result.node.setStartToken(stack[top - 7].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            // Sampling nodes in cases 283 to 291 keep no children, only a span; this case covers
            // just the node at top, while the others start three to five entries below it.
            case 283: {
                result.node = nf.createNode(ENodeType.T_TableSample.getId());
                result.node.setStartToken(stack[top].node);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 284: {
                result.node = nf.createNode(ENodeType.T_TableSample.getId());
                result.node.setStartToken(stack[top - 3].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            case 285: {
                result.node = nf.createNode(ENodeType.T_TableSample.getId());
                result.node.setStartToken(stack[top - 4].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            case 286: {
                result.node = nf.createNode(ENodeType.T_TableSample.getId());
                result.node.setStartToken(stack[top - 3].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            case 287: {
                result.node = nf.createNode(ENodeType.T_TableSample.getId());
                result.node.setStartToken(stack[top - 4].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            // From here to case 291 the last entry is a node rather than a token, so the end is
            // taken from stack[top].node.
            case 288: {
                result.node = nf.createNode(ENodeType.T_TableSample.getId());
                result.node.setStartToken(stack[top - 4].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 289: {
                result.node = nf.createNode(ENodeType.T_TableSample.getId());
                result.node.setStartToken(stack[top - 5].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 290: {
                result.node = nf.createNode(ENodeType.T_TableSample.getId());
                result.node.setStartToken(stack[top - 4].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 291: {
                result.node = nf.createNode(ENodeType.T_TableSample.getId());
                result.node.setStartToken(stack[top - 5].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 292: {
                result.copy(stack[top]);
                break;
            }
            case 293: {
                result.copy(stack[top]);
                break;
            }
            // Sample-part nodes are childless as well; their spans are five, nine, seven and
            // eleven entries wide, starting at top - 4, top - 8, top - 6 and top - 10 and ending
            // at the token at top.
            case 294: {
                result.node = nf.createNode(ENodeType.T_TableSamplePart.getId());
                result.node.setStartToken(stack[top - 4].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            case 295: {
                result.node = nf.createNode(ENodeType.T_TableSamplePart.getId());
                result.node.setStartToken(stack[top - 8].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            case 296: {
                result.node = nf.createNode(ENodeType.T_TableSamplePart.getId());
                result.node.setStartToken(stack[top - 6].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            case 297: {
                result.node = nf.createNode(ENodeType.T_TableSamplePart.getId());
                result.node.setStartToken(stack[top - 10].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            case 298: {
                result.copy(stack[top]);
                break;
            }
            // Only the token slot is cleared, and result.node is left as it was.
            case 299: {
                result.token = null;
                break;
            }
            // Example: an inner join wrapped in two pairs of parentheses. The first pass saves
            // inner and marks the join nested; the second sees nested already, keeps the saved
            // inner, and raises the paren count once more, so the count grows by one per pass.
            case 300: {
                // remember the join type before it is replaced by the nested marker
                if (((TJoinExpr) stack[top - 1].node).getJointype() != EJoinType.nested) {
                    ((TJoinExpr) stack[top - 1].node).original_jontype = ((TJoinExpr) stack[top - 1].node).getJointype();
                }
                ((TJoinExpr) stack[top - 1].node).setJointype(EJoinType.nested);
                ((TJoinExpr) stack[top - 1].node).incNestedParen();
                // No new node is made: the join at top - 1 is returned with its start and end
                // moved out to the tokens at top - 2 and top, on either side of it.
                result.node = stack[top - 1].node;
                result.node.setStartToken(stack[top - 2].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            // A join without a condition: the left operand at top - 3 and the right operand at top
            // become the children, and the span runs from one to the other; cases 302 to 304
            // differ only in the join type they set.
            case 301: {
                result.node = nf.createNode(ENodeType.T_JoinExpr.getId(), stack[top - 3].node, stack[top].node);
                ((TJoinExpr) result.node).setJointype(EJoinType.cross);
                result.node.setStartToken(stack[top - 3].node);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 302: {
                result.node = nf.createNode(ENodeType.T_JoinExpr.getId(), stack[top - 3].node, stack[top].node);
                ((TJoinExpr) result.node).setJointype(EJoinType.crossapply);
                result.node.setStartToken(stack[top - 3].node);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 303: {
                result.node = nf.createNode(ENodeType.T_JoinExpr.getId(), stack[top - 3].node, stack[top].node);
                ((TJoinExpr) result.node).setJointype(EJoinType.outerapply);
                result.node.setStartToken(stack[top - 3].node);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 304: {
                result.node = nf.createNode(ENodeType.T_JoinExpr.getId(), stack[top - 3].node, stack[top].node);
                ((TJoinExpr) result.node).setJointype(EJoinType.natural);
                result.node.setStartToken(stack[top - 3].node);
                result.node.setEndToken(stack[top].node);
                break;
            }
            // The left operand is one entry deeper, at top - 4, because this form has one more
            // entry between the two operands than case 304.
            case 305: {
                result.node = nf.createNode(ENodeType.T_JoinExpr.getId(), stack[top - 4].node, stack[top].node);
                ((TJoinExpr) result.node).setJointype(EJoinType.natural_inner);
                result.node.setStartToken(stack[top - 4].node);
                result.node.setEndToken(stack[top].node);
                break;
            }
            // A join with a condition: the right operand is at top - 1, and the condition at top
            // is cast to TDummy, so a condition entry of any other class throws
            // ClassCastException; the span still ends at the condition.
            case 306: {
                result.node = nf.createNode(ENodeType.T_JoinExpr.getId(), stack[top - 3].node, stack[top - 1].node);
                ((TJoinExpr) result.node).setJointype(EJoinType.join);
                ((TJoinExpr) result.node).setJoinCondition((TDummy) stack[top].node);
                result.node.setStartToken(stack[top - 3].node);
                result.node.setEndToken(stack[top].node);
                break;
            }
            // Same shape as case 306 but one entry wider, so the left operand is at top - 4.
            case 307: {
                result.node = nf.createNode(ENodeType.T_JoinExpr.getId(), stack[top - 4].node, stack[top - 1].node);
                ((TJoinExpr) result.node).setJointype(EJoinType.inner);
                ((TJoinExpr) result.node).setJoinCondition((TDummy) stack[top].node);
                result.node.setStartToken(stack[top - 4].node);
                result.node.setEndToken(stack[top].node);
                break;
            }
            // Case 308 takes a condition and case 309 does not, yet both set the full type; they
            // differ only in whether setJoinCondition is called and where the right operand sits.
            case 308: {
                result.node = nf.createNode(ENodeType.T_JoinExpr.getId(), stack[top - 4].node, stack[top - 1].node);
                ((TJoinExpr) result.node).setJointype(EJoinType.full);
                ((TJoinExpr) result.node).setJoinCondition((TDummy) stack[top].node);
                result.node.setStartToken(stack[top - 4].node);
                result.node.setEndToken(stack[top].node);
                // The outer forms are one entry wider again, so the left operand sits at top - 5;
                // the even-numbered cases up to 318 take a condition, and the odd-numbered natural
                // ones do not.
                break;
            }
            case 309: {
                result.node = nf.createNode(ENodeType.T_JoinExpr.getId(), stack[top - 4].node, stack[top].node);
                ((TJoinExpr) result.node).setJointype(EJoinType.full);
                result.node.setStartToken(stack[top - 4].node);
                result.node.setEndToken(stack[top].node);
                break;
            }
            // An alias built from a bare token; cases 324 and 327 do the same, case 328 builds
            // from a node, and in each of them the span is the single entry at top.
            case 310: {
                result.node = nf.createNode(ENodeType.T_JoinExpr.getId(), stack[top - 4].node, stack[top - 1].node);
                ((TJoinExpr) result.node).setJointype(EJoinType.left);
                ((TJoinExpr) result.node).setJoinCondition((TDummy) stack[top].node);
                result.node.setStartToken(stack[top - 4].node);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 311: {
                result.node = nf.createNode(ENodeType.T_JoinExpr.getId(), stack[top - 4].node, stack[top].node);
                ((TJoinExpr) result.node).setJointype(EJoinType.natural_left);
                result.node.setStartToken(stack[top - 4].node);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 312: {
                result.node = nf.createNode(ENodeType.T_JoinExpr.getId(), stack[top - 4].node, stack[top - 1].node);
                ((TJoinExpr) result.node).setJointype(EJoinType.right);
                ((TJoinExpr) result.node).setJoinCondition((TDummy) stack[top].node);
                result.node.setStartToken(stack[top - 4].node);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 313: {
                result.node = nf.createNode(ENodeType.T_JoinExpr.getId(), stack[top - 4].node, stack[top].node);
                ((TJoinExpr) result.node).setJointype(EJoinType.natural_right);
                result.node.setStartToken(stack[top - 4].node);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 314: {
                result.node = nf.createNode(ENodeType.T_JoinExpr.getId(), stack[top - 5].node, stack[top - 1].node);
                ((TJoinExpr) result.node).setJointype(EJoinType.fullouter);
                ((TJoinExpr) result.node).setJoinCondition((TDummy) stack[top].node);
                result.node.setStartToken(stack[top - 5].node);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 315: {
                result.node = nf.createNode(ENodeType.T_JoinExpr.getId(), stack[top - 5].node, stack[top].node);
                ((TJoinExpr) result.node).setJointype(EJoinType.natural_fullouter);
                result.node.setStartToken(stack[top - 5].node);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 316: {
                result.node = nf.createNode(ENodeType.T_JoinExpr.getId(), stack[top - 5].node, stack[top - 1].node);
                ((TJoinExpr) result.node).setJointype(EJoinType.leftouter);
                ((TJoinExpr) result.node).setJoinCondition((TDummy) stack[top].node);
                result.node.setStartToken(stack[top - 5].node);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 317: {
                result.node = nf.createNode(ENodeType.T_JoinExpr.getId(), stack[top - 5].node, stack[top].node);
                ((TJoinExpr) result.node).setJointype(EJoinType.natural_leftouter);
                result.node.setStartToken(stack[top - 5].node);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 318: {
                result.node = nf.createNode(ENodeType.T_JoinExpr.getId(), stack[top - 5].node, stack[top - 1].node);
                ((TJoinExpr) result.node).setJointype(EJoinType.rightouter);
                ((TJoinExpr) result.node).setJoinCondition((TDummy) stack[top].node);
                result.node.setStartToken(stack[top - 5].node);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 319: {
                result.node = nf.createNode(ENodeType.T_JoinExpr.getId(), stack[top - 5].node, stack[top].node);
                ((TJoinExpr) result.node).setJointype(EJoinType.natural_rightouter);
                result.node.setStartToken(stack[top - 5].node);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 320: {
                result.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top - 1].nodeList);
                result.node.setStartToken(stack[top - 3].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            case 321: {
                result.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top].node);
                result.node.setStartToken(stack[top - 1].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 322: {
                result.copy(stack[top]);
                break;
            }
            case 323: {
                result.node = nf.createNode(ENodeType.T_AliasClause.getId(), stack[top].token);
                result.node.setStartToken(stack[top].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            case 324: {
                result.node = nf.createNode(ENodeType.T_AliasClause.getId(), stack[top].token);
                result.node.setStartToken(stack[top].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            case 325: {
                result.node = nf.createNode(ENodeType.T_AliasClause.getId(), stack[top].node);
                ((TAliasClause) result.node).setAsToken(stack[top - 1].token);
                result.node.setStartToken(stack[top].node);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 326: {
                result.node = nf.createNode(ENodeType.T_AliasClause.getId(), stack[top].node);
                ((TAliasClause) result.node).setAsToken(stack[top - 1].token);
                result.node.setStartToken(stack[top].node);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 327: {
                result.node = nf.createNode(ENodeType.T_AliasClause.getId(), stack[top].token);
                result.node.setStartToken(stack[top].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            case 328: {
                result.node = nf.createNode(ENodeType.T_AliasClause.getId(), stack[top].node);
                result.node.setStartToken(stack[top].node);
                result.node.setEndToken(stack[top].node);
                break;
            }
            // A token alias that treats the as token the same way as case 325.
            case 329: {
                result.node = nf.createNode(ENodeType.T_AliasClause.getId(), stack[top].token);
                ((TAliasClause) result.node).setAsToken(stack[top - 1].token);
                result.node.setStartToken(stack[top].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            // A one-part object name built from the token at top, with the two leading parts null.
            case 330: {
                result.node = nf.createObjectName(null, null, stack[top].token);
                result.node.setStartToken(stack[top].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            // A two-part name: the token at top - 2 is the second argument and the token at top
            // the third; the entry between them is not stored, though it lies inside the span.
            case 331: {
                result.node = nf.createObjectName(null, stack[top - 2].token, stack[top].token);
                result.node.setStartToken(stack[top - 2].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            case 332: {
                result.node = nf.createObjectName(null, null, stack[top].token);
                result.node.setStartToken(stack[top].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            // The clause's child is the node at top, and the span begins at the token at top - 1.
            case 333: {
                result.node = nf.createNode(ENodeType.T_WhereClause.getId(), stack[top].node);
                result.node.setStartToken(stack[top - 1].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            // Same child and end as case 333, but flagged through setCurerntOf(true) and started
            // three entries earlier, at the token at top - 3.
            case 334: {
                result.node = nf.createNode(ENodeType.T_WhereClause.getId(), stack[top].node);
                ((TWhereClause) result.node).setCurerntOf(true);
                result.node.setStartToken(stack[top - 3].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 335: {
                result.node = null;
                break;
            }
            // A call node whose child is the node at top, with the span starting at the token just
            // before it.
            case 336: {
                result.node = nf.createNode(ENodeType.T_CallSqlNode.getId(), stack[top].node);
                result.node.setStartToken(stack[top - 1].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            // The token at top becomes a one-part object name passed as a second child; that name
            // gets no span of its own here, while the call node covers top - 3 through top.
            case 337: {
                result.node = nf.createNode(ENodeType.T_CallSqlNode.getId(), stack[top - 2].node,
                        nf.createObjectName(null, null, stack[top].token));
                result.node.setStartToken(stack[top - 3].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            // Two names built from the tokens at top - 2 and top, skipping top - 3 and top - 1;
            // the first child is the node at top - 4, and the span covers six entries from top -
            // 5.
            case 338: {
                result.node = nf.createNode(ENodeType.T_CallSqlNode.getId(), stack[top - 4].node,
                        nf.createObjectName(null, null, stack[top - 2].token), nf.createObjectName(null, null, stack[top].token));
                result.node.setStartToken(stack[top - 5].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            case 339: {
                result.copy(stack[top]);
                break;
            }
            case 340: {
                result.node = null;
                break;
            }
            // The first child is null in this form, and the others are the node at top - 1 and the
            // token at top; the end token is set three times, left to right over the trailing
            // entries, so the call for top is the last one made.
            case 341: {
                result.node = nf.createNode(ENodeType.T_ErrorLoggingClause.getId(), null, stack[top - 1].node, stack[top].token);
                result.node.setStartToken(stack[top - 3].token);
                result.node.setEndToken(stack[top - 2].token);
                result.node.setEndToken(stack[top - 1].node);
                result.node.setEndToken(stack[top].token);
                break;
            }
            // Like case 341, but the first child comes from the node at top - 2 and the span
            // starts two entries further out, at top - 5.
            case 342: {
                result.node = nf.createNode(ENodeType.T_ErrorLoggingClause.getId(), stack[top - 2].node, stack[top - 1].node, stack[top].token);
                result.node.setStartToken(stack[top - 5].token);
                result.node.setEndToken(stack[top - 2].node);
                result.node.setEndToken(stack[top - 1].node);
                result.node.setEndToken(stack[top].token);
                break;
            }
            // Wraps the expression at top - 1 in a parenthesis compound expression with a null
            // second operand; the cast requires a TExpression at that entry.
            case 343: {
                result.node = nf.createCompoundExpression(EExpressionType.parenthesis_t, (TExpression) stack[top - 1].node, null);
                result.node.setStartToken(stack[top - 2].token);
                result.node.setEndToken(stack[top].token);
                // Links the token at top - 2 to the token at top, recording the pair of tokens
                // that encloses the expression.
                stack[top - 2].token.setLinkToken(stack[top].token);
                break;
            }
            case 344: {
                result.node = null;
                break;
            }
            case 345: {
                // Hands the token at top up as this entry's token; case 346 puts null in the same
                // slot.
                result.token = stack[top].token;
                break;
            }
            case 346: {
                result.token = null;
                break;
            }
            // A single-table insert: the insert token is at top - 5, the target table at top - 3,
            // the values at top - 2, the returning clause at top - 1 and the error logging at top;
            // the entry at top - 4 is not stored. Each cast fixes the class its entry must hold,
            // and a null entry passes a cast.
            case 347: {
                result.node = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode) result.node).setInsertToken(stack[top - 5].token);
                ((TInsertSqlNode) result.node).setTargetTable((TFromTable) stack[top - 3].node);
                ((TInsertSqlNode) result.node).setValues((TDummy) stack[top - 2].node);
                ((TInsertSqlNode) result.node).setReturningClause((TReturningClause) stack[top - 1].node);
                ((TInsertSqlNode) result.node).setErrorLoggingClause((TErrorLoggingClause) stack[top].node);
                result.node.setStartToken(stack[top - 5].token);
                // The end is set from the values, then the returning clause, then the error
                // logging, in that order, so the last call made is for the rightmost part.
                result.node.setEndToken(stack[top - 2].node);
                result.node.setEndToken(stack[top - 1].node);
                result.node.setEndToken(stack[top].node);
                break;
            }
            // Adds a column list, read from the nodeList slot at top - 4 and cast to
            // TObjectNameList; the insert token and target table sit three entries deeper than in
            // case 347, and the entries at top - 7, top - 5 and top - 3 are not stored.
            case 348: {
                result.node = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode) result.node).setInsertToken(stack[top - 8].token);
                ((TInsertSqlNode) result.node).setTargetTable((TFromTable) stack[top - 6].node);
                ((TInsertSqlNode) result.node).setColumnList((TObjectNameList) stack[top - 4].nodeList);
                ((TInsertSqlNode) result.node).setValues((TDummy) stack[top - 2].node);
                ((TInsertSqlNode) result.node).setReturningClause((TReturningClause) stack[top - 1].node);
                ((TInsertSqlNode) result.node).setErrorLoggingClause((TErrorLoggingClause) stack[top].node);
                result.node.setStartToken(stack[top - 8].token);
                result.node.setEndToken(stack[top - 2].node);
                result.node.setEndToken(stack[top - 1].node);
                result.node.setEndToken(stack[top].node);
                break;
            }
            // Here the target is not a ready TFromTable: the node at top - 3 is wrapped in a new
            // T_FromTable whose span is that node alone, and the remaining parts match case 347.
            case 349: {
                result.node = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode) result.node).setInsertToken(stack[top - 5].token);
                ((TInsertSqlNode) result.node)
                        .setTargetTable((TFromTable) nf.createNode(ENodeType.T_FromTable.getId(), stack[top - 3].node));
                ((TInsertSqlNode) result.node).getTargetTable().setStartToken(stack[top - 3].node);
                ((TInsertSqlNode) result.node).getTargetTable().setEndToken(stack[top - 3].node);
                ((TInsertSqlNode) result.node).setValues((TDummy) stack[top - 2].node);
                ((TInsertSqlNode) result.node).setReturningClause((TReturningClause) stack[top - 1].node);
                ((TInsertSqlNode) result.node).setErrorLoggingClause((TErrorLoggingClause) stack[top].node);
                result.node.setStartToken(stack[top - 5].token);
                result.node.setEndToken(stack[top - 2].node);
                result.node.setEndToken(stack[top - 1].node);
                result.node.setEndToken(stack[top].node);
                break;
            }
            // The wrapped target gets a second child from top - 3, but its span is set from the
            // node at top - 4 only; the insert token moves to top - 6.
            case 350: {
                result.node = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode) result.node).setInsertToken(stack[top - 6].token);
                ((TInsertSqlNode) result.node)
                        .setTargetTable((TFromTable) nf.createNode(ENodeType.T_FromTable.getId(), stack[top - 4].node,
                        stack[top - 3].node));
                ((TInsertSqlNode) result.node).getTargetTable().setStartToken(stack[top - 4].node);
                ((TInsertSqlNode) result.node).getTargetTable().setEndToken(stack[top - 4].node);
                ((TInsertSqlNode) result.node).setValues((TDummy) stack[top - 2].node);
                ((TInsertSqlNode) result.node).setReturningClause((TReturningClause) stack[top - 1].node);
                ((TInsertSqlNode) result.node).setErrorLoggingClause((TErrorLoggingClause) stack[top].node);
                result.node.setStartToken(stack[top - 6].token);
                result.node.setEndToken(stack[top - 2].node);
                result.node.setEndToken(stack[top - 1].node);
                result.node.setEndToken(stack[top].node);
                break;
            }
            // A multi-table form: top - 3 holds the token stored by setInsertAllOrFirst, top - 2
            // the into-value list, top - 1 the subquery and top the error logging; there is no
            // returning clause, and the end is set from the subquery and then from the error
            // logging.
            case 351: {
                result.node = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode) result.node).setInsertToken(stack[top - 4].token);
                ((TInsertSqlNode) result.node).setInsertAllOrFirst(stack[top - 3].token);
                ((TInsertSqlNode) result.node).setInsertIntoValues((TPTNodeList) stack[top - 2].node);
                ((TInsertSqlNode) result.node).setSubQueryNode((TSelectSqlNode) stack[top - 1].node);
                ((TInsertSqlNode) result.node).setErrorLoggingClause((TErrorLoggingClause) stack[top].node);
                result.node.setStartToken(stack[top - 4].token);
                result.node.setEndToken(stack[top - 1].node);
                result.node.setEndToken(stack[top].node);
                break;
            }
            // Same layout as case 351, but the list at top - 2 is stored as insert conditions.
            case 352: {
                result.node = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode) result.node).setInsertToken(stack[top - 4].token);
                ((TInsertSqlNode) result.node).setInsertAllOrFirst(stack[top - 3].token);
                ((TInsertSqlNode) result.node).setInsertConditions((TPTNodeList) stack[top - 2].node);
                ((TInsertSqlNode) result.node).setSubQueryNode((TSelectSqlNode) stack[top - 1].node);
                ((TInsertSqlNode) result.node).setErrorLoggingClause((TErrorLoggingClause) stack[top].node);
                result.node.setStartToken(stack[top - 4].token);
                result.node.setEndToken(stack[top - 1].node);
                result.node.setEndToken(stack[top].node);
                break;
            }
            // Adds the else list at top - 2 and leaves the entry at top - 3 unstored, so the
            // conditions move to top - 4 and the insert token to top - 6.
            case 353: {
                result.node = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode) result.node).setInsertToken(stack[top - 6].token);
                ((TInsertSqlNode) result.node).setInsertAllOrFirst(stack[top - 5].token);
                ((TInsertSqlNode) result.node).setInsertConditions((TPTNodeList) stack[top - 4].node);
                ((TInsertSqlNode) result.node).setElseIntoValues((TPTNodeList) stack[top - 2].node);
                ((TInsertSqlNode) result.node).setSubQueryNode((TSelectSqlNode) stack[top - 1].node);
                ((TInsertSqlNode) result.node).setErrorLoggingClause((TErrorLoggingClause) stack[top].node);
                result.node.setStartToken(stack[top - 6].token);
                result.node.setEndToken(stack[top - 1].node);
                result.node.setEndToken(stack[top].node);
                break;
            }
            // A table from an object name alone; the cast requires a TObjectName at top.
            case 354: {
                result.node = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) stack[top].node);
                result.node.setStartToken(stack[top].node);
                result.node.setEndToken(stack[top].node);
                break;
            }
            // The node at top is passed as a second child and also ends the span.
            case 355: {
                result.node = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) stack[top - 1].node, stack[top].node);
                result.node.setStartToken(stack[top - 1].node);
                result.node.setEndToken(stack[top].node);
                break;
            }
            // The partition extension clause at top is attached after construction through a
            // setter rather than passed as a child.
            case 356: {
                result.node = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) stack[top - 1].node);
                ((TFromTable) result.node).setPartitionExtensionClause((TPartitionExtensionClause) stack[top].node);
                result.node.setStartToken(stack[top - 1].node);
                result.node.setEndToken(stack[top].node);
                break;
            }
            // The name is at top - 2, the partition clause at top - 1, and the node at top is the
            // second child; the span runs from the name to that last node.
            case 357: {
                result.node = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) stack[top - 2].node, stack[top].node);
                ((TFromTable) result.node).setPartitionExtensionClause((TPartitionExtensionClause) stack[top - 1].node);
                result.node.setStartToken(stack[top - 2].node);
                result.node.setEndToken(stack[top].node);
                break;
            }
            // The token at top - 4, stored through setTableonly, starts the span; the node at top
            // - 2 is passed without a cast, and the end is set from the token at top - 1 and then
            // from the node at top.
            case 358: {
                result.node = nf.createNode(ENodeType.T_FromTable.getId(), stack[top - 2].node);
                ((TFromTable) result.node).setTableonly(stack[top - 4].token);
                result.node.setStartToken(stack[top - 4].token);
                result.node.setEndToken(stack[top - 1].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            // The table is at top - 3, the second child at top, and the token at top - 5 both
            // starts the span and is stored through setTableonly.
            case 359: {
                result.node = nf.createNode(ENodeType.T_FromTable.getId(), stack[top - 3].node, stack[top].node);
                ((TFromTable) result.node).setTableonly(stack[top - 5].token);
                result.node.setStartToken(stack[top - 5].token);
                result.node.setEndToken(stack[top].node);
                // Links the token at top - 4 to the token at top - 2, the two entries on either
                // side of the table node at top - 3.
                stack[top - 4].token.setLinkToken(stack[top - 2].token);
                break;
            }
            // Reads the same entries and sets the same parts as case 358.
            case 360: {
                result.node = nf.createNode(ENodeType.T_FromTable.getId(), stack[top - 2].node);
                ((TFromTable) result.node).setTableonly(stack[top - 4].token);
                result.node.setStartToken(stack[top - 4].token);
                result.node.setEndToken(stack[top - 1].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            // Reads the same entries as case 359 but links no tokens.
            case 361: {
                result.node = nf.createNode(ENodeType.T_FromTable.getId(), stack[top - 3].node, stack[top].node);
                ((TFromTable) result.node).setTableonly(stack[top - 5].token);
                result.node.setStartToken(stack[top - 5].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            // A partition extension clause with a single child node at top - 1 and a four-entry
            // span; cases 363 and 365 read the nodeList slot there instead and start one entry
            // deeper, at top - 4.
            case 362: {
                result.node = nf.createNode(ENodeType.T_PartitionExtensionClause.getId(), stack[top - 1].node);
                result.node.setStartToken(stack[top - 3].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            case 363: {
                result.node = nf.createNode(ENodeType.T_PartitionExtensionClause.getId(), stack[top - 1].nodeList);
                result.node.setStartToken(stack[top - 4].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            case 364: {
                result.node = nf.createNode(ENodeType.T_PartitionExtensionClause.getId(), stack[top - 1].node);
                result.node.setStartToken(stack[top - 3].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            case 365: {
                result.node = nf.createNode(ENodeType.T_PartitionExtensionClause.getId(), stack[top - 1].nodeList);
                result.node.setStartToken(stack[top - 4].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            case 366: {
                result.copy(stack[top]);
                break;
            }
            case 367: {
                result.copy(stack[top]);
                break;
            }
            case 368: {
                result.token = null;
                break;
            }
            case 369: {
                // Starts a list of insert conditions that case 370 extends.
                result.node = nf.createPTNodeList((TInsertCondition) stack[top].node);
                break;
            }
            case 370: {
                ((TPTNodeList) stack[top - 1].node).addNode((TInsertCondition) stack[top].node);
                result.node = stack[top - 1].node;
                break;
            }
            // A condition node built from the entries at top - 2 and top, skipping top - 1, with
            // the span starting at the token at top - 3.
            case 371: {
                result.node = nf.createNode(ENodeType.T_InsertCondition.getId(), stack[top - 2].node, stack[top].node);
                result.node.setStartToken(stack[top - 3].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 372: {
                result.node = nf.createPTNodeList((TInsertIntoValue) stack[top].node);
                break;
            }
            case 373: {
                ((TPTNodeList) stack[top - 1].node).addNode((TInsertIntoValue) stack[top].node);
                result.node = stack[top - 1].node;
                break;
            }
            // An into-value node built from the nodes at top - 1 and top, with the span starting
            // at the token at top - 2.
            case 374: {
                result.node = nf.createNode(ENodeType.T_InsertIntoValue.getId(), stack[top - 1].node, stack[top].node);
                result.node.setStartToken(stack[top - 2].token);
                result.node.setEndToken(stack[top - 1].node);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 375: {
                // fromTable is a field rather than a local, so each of cases 375 to 380 overwrites
                // it and it keeps the last table built; the T_Dummy returned holds that table as
                // its only child.
                fromTable = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) stack[top].node);
                fromTable.setStartToken(stack[top].node);
                fromTable.setEndToken(stack[top].node);
                result.node = nf.createNode(ENodeType.T_Dummy.getId(), fromTable);
                break;
            }
            case 376: {
                // The table name is at top - 3, and the nodeList at top - 1 goes into node2 of the
                // T_Dummy; the entries at top - 2 and top are not stored.
                fromTable = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) stack[top - 3].node);
                fromTable.setStartToken(stack[top - 3].node);
                fromTable.setEndToken(stack[top - 3].node);
                result.node = nf.createNode(ENodeType.T_Dummy.getId(), fromTable);
                ((TDummy) result.node).node2 = stack[top - 1].nodeList;
                break;
            }
            case 377: {
                // A table with a second child from top, spanning from the name at top - 1 to that
                // node.
                fromTable = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) stack[top - 1].node, stack[top].node);
                fromTable.setStartToken(stack[top - 1].node);
                fromTable.setEndToken(stack[top].node);
                result.node = nf.createNode(ENodeType.T_Dummy.getId(), fromTable);
                break;
            }
            case 378: {
                // Like case 377 but with the name at top - 4 and the second child at top - 3, plus
                // the nodeList from top - 1 stored in node2.
                fromTable = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) stack[top - 4].node, stack[top - 3].node);
                fromTable.setStartToken(stack[top - 4].node);
                fromTable.setEndToken(stack[top - 3].node);
                result.node = nf.createNode(ENodeType.T_Dummy.getId(), fromTable);
                ((TDummy) result.node).node2 = stack[top - 1].nodeList;
                break;
            }
            case 379: {
                // Same steps as case 375; case 380 likewise repeats case 377.
                fromTable = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) stack[top].node);
                fromTable.setStartToken(stack[top].node);
                fromTable.setEndToken(stack[top].node);
                result.node = nf.createNode(ENodeType.T_Dummy.getId(), fromTable);
                break;
            }
            case 380: {
                fromTable = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) stack[top - 1].node, stack[top].node);
                fromTable.setStartToken(stack[top - 1].node);
                fromTable.setEndToken(stack[top].node);
                result.node = nf.createNode(ENodeType.T_Dummy.getId(), fromTable);
                break;
            }
            default:
                break;
        }
    }

}
