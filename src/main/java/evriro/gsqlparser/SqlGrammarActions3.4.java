/*
 * Turns each reduced grammar production numbered 860 to 975 into a parse-tree result. The
 * productions cover join expressions, alias clauses, where clauses, insert statements, from-table
 * references with hints or open datasources, sorted column lists, view alias lists, update-text
 * statements, and merge statements with their when clauses. Each case reads the production's
 * right-hand entries from stack, counting back from top, and writes its result into runner's
 * value, list or token field. Most cases build a node through nf, set typed parts through casts,
 * then set start and end tokens from entries they read; others pass stack[top] to
 * runner.applyFrame or yield null. Besides runner and nodes already on the stack, the code itself
 * assigns only the inherited openQueryNode field.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAliasClause;
import evriro.gsqlparser.nodes.TColumnWithSortOrder;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TInsertSqlNode;
import evriro.gsqlparser.nodes.TJoinExpr;
import evriro.gsqlparser.nodes.TMergeSqlNode;
import evriro.gsqlparser.nodes.TMergeWhenClause;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOpenDatasource;
import evriro.gsqlparser.nodes.TOutputClause;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TReturningClause;
import evriro.gsqlparser.nodes.TTopClause;
import evriro.gsqlparser.nodes.TViewAliasItem;
import evriro.gsqlparser.nodes.TViewAliasItemList;
import evriro.gsqlparser.nodes.TWhereClause;

/**
 * Declares no fields of its own: runner, stack, top, nf and openQueryNode come from TCustomParser.
 * So stack must already hold the production's entries up to index top when reduceProduction runs,
 * or the negative offsets read the wrong entries or fall below index 0 and throw
 * ArrayIndexOutOfBoundsException.
 */
class SqlGrammarActions3 extends TCustomParser {

    // Builds the parse tree node for the reduced grammar productions 860 to 975.
    private void reduceProduction(int production_num) {

        // stack[top] is the last entry of the right-hand side and stack[top - k] is the entry k
        // places before it, so a case that reads stack[top - 5] needs at least six entries.
        // Offsets a case never reads, such as stack[top - 3] in case 900, are entries the
        // production matches but does not keep.
        switch (production_num) {
            // Left outer join with the left operand at stack[top - 5], the right operand at
            // stack[top - 1] and the join condition at stack[top]; the three entries between the
            // operands are not read. The condition entry must hold a TDummy or null, otherwise the
            // cast throws ClassCastException. Cases 861 to 869 share this layout and differ only
            // in join type and in how far back the left operand sits.
            case 860:
                runner.value = nf.createNode(ENodeType.T_JoinExpr.getId(), stack[top - 5].value,
                        stack[top - 1].value);
                ((TJoinExpr) runner.value).setJointype(EJoinType.leftouter);
                ((TJoinExpr) runner.value).setJoinCondition((TDummy) stack[top].value);

                // The span runs from the left operand node to the condition node, so it covers
                // both operands and the condition.
                runner.value.setStartToken(stack[top - 5].value);
                runner.value.setEndToken(stack[top].value);

                break;

            case 861:
                runner.value = nf.createNode(ENodeType.T_JoinExpr.getId(), stack[top - 5].value,
                        stack[top - 1].value);
                ((TJoinExpr) runner.value).setJointype(EJoinType.rightouter);
                ((TJoinExpr) runner.value).setJoinCondition((TDummy) stack[top].value);

                runner.value.setStartToken(stack[top - 5].value);
                runner.value.setEndToken(stack[top].value);
                break;

            // Inner join with the left operand at stack[top - 4], one entry nearer than in case
            // 860. Case 869 builds the same inner join from a form one entry longer, so the join
            // type alone does not fix the offset.
            case 862:
                runner.value = nf.createNode(ENodeType.T_JoinExpr.getId(), stack[top - 4].value,
                        stack[top - 1].value);
                ((TJoinExpr) runner.value).setJointype(EJoinType.inner);
                ((TJoinExpr) runner.value).setJoinCondition((TDummy) stack[top].value);

                runner.value.setStartToken(stack[top - 4].value);
                runner.value.setEndToken(stack[top].value);
                break;

            // Yields full, while case 866 yields fullouter from a form one entry longer, with its
            // left operand at stack[top - 6].
            case 863:
                runner.value = nf.createNode(ENodeType.T_JoinExpr.getId(), stack[top - 5].value,
                        stack[top - 1].value);
                ((TJoinExpr) runner.value).setJointype(EJoinType.full);
                ((TJoinExpr) runner.value).setJoinCondition((TDummy) stack[top].value);

                runner.value.setStartToken(stack[top - 5].value);
                runner.value.setEndToken(stack[top].value);
                break;

            case 864:
                runner.value = nf.createNode(ENodeType.T_JoinExpr.getId(), stack[top - 5].value,
                        stack[top - 1].value);
                ((TJoinExpr) runner.value).setJointype(EJoinType.left);
                ((TJoinExpr) runner.value).setJoinCondition((TDummy) stack[top].value);

                runner.value.setStartToken(stack[top - 5].value);
                runner.value.setEndToken(stack[top].value);
                break;

            case 865:
                runner.value = nf.createNode(ENodeType.T_JoinExpr.getId(), stack[top - 5].value,
                        stack[top - 1].value);
                ((TJoinExpr) runner.value).setJointype(EJoinType.right);
                ((TJoinExpr) runner.value).setJoinCondition((TDummy) stack[top].value);

                runner.value.setStartToken(stack[top - 5].value);
                runner.value.setEndToken(stack[top].value);
                break;

            case 866:
                runner.value = nf.createNode(ENodeType.T_JoinExpr.getId(), stack[top - 6].value,
                        stack[top - 1].value);
                ((TJoinExpr) runner.value).setJointype(EJoinType.fullouter);
                ((TJoinExpr) runner.value).setJoinCondition((TDummy) stack[top].value);

                runner.value.setStartToken(stack[top - 6].value);
                runner.value.setEndToken(stack[top].value);
                break;

            // Builds the same leftouter node as case 860, but reads the left operand from
            // stack[top - 6]; only the offsets differ between the two.
            case 867:
                runner.value = nf.createNode(ENodeType.T_JoinExpr.getId(), stack[top - 6].value,
                        stack[top - 1].value);
                ((TJoinExpr) runner.value).setJointype(EJoinType.leftouter);
                ((TJoinExpr) runner.value).setJoinCondition((TDummy) stack[top].value);

                runner.value.setStartToken(stack[top - 6].value);
                runner.value.setEndToken(stack[top].value);
                break;

            case 868:
                runner.value = nf.createNode(ENodeType.T_JoinExpr.getId(), stack[top - 6].value,
                        stack[top - 1].value);
                ((TJoinExpr) runner.value).setJointype(EJoinType.rightouter);
                ((TJoinExpr) runner.value).setJoinCondition((TDummy) stack[top].value);

                runner.value.setStartToken(stack[top - 6].value);
                runner.value.setEndToken(stack[top].value);
                break;

            case 869:
                runner.value = nf.createNode(ENodeType.T_JoinExpr.getId(), stack[top - 5].value,
                        stack[top - 1].value);
                ((TJoinExpr) runner.value).setJointype(EJoinType.inner);
                ((TJoinExpr) runner.value).setJoinCondition((TDummy) stack[top].value);

                runner.value.setStartToken(stack[top - 5].value);
                runner.value.setEndToken(stack[top].value);
                break;

            // Apply forms carry no join condition. The right operand is the last entry,
            // stack[top], and setJoinCondition is never called, so the condition stays whatever
            // the new node starts with.
            case 870:
                runner.value = nf.createNode(ENodeType.T_JoinExpr.getId(), stack[top - 3].value,
                        stack[top].value);
                ((TJoinExpr) runner.value).setJointype(EJoinType.crossapply);

                runner.value.setStartToken(stack[top - 3].value);
                runner.value.setEndToken(stack[top].value);
                break;

            case 871:
                runner.value = nf.createNode(ENodeType.T_JoinExpr.getId(), stack[top - 3].value,
                        stack[top].value);
                ((TJoinExpr) runner.value).setJointype(EJoinType.outerapply);

                runner.value.setStartToken(stack[top - 3].value);
                runner.value.setEndToken(stack[top].value);
                break;

            // Cases 872 to 875 build no node; their result depends on runner.applyFrame applied to
            // the last entry alone.
            case 872:
                runner.applyFrame((stack[top]));
                break;

            case 873:
                runner.applyFrame((stack[top]));
                break;

            case 874:
                runner.applyFrame((stack[top]));
                break;

            case 875:
                runner.applyFrame(stack[top]);
                break;

            // Wraps the list found in the list field of stack[top - 1] in a T_Dummy node. The span
            // uses the tokens at stack[top - 3] and stack[top], so entries around the list count
            // toward the span without becoming children.
            case 876: {

                runner.value = nf.createNode(ENodeType.T_Dummy.getId(), stack[top - 1].list);

                runner.value.setStartToken(stack[top - 3].token);
                runner.value.setEndToken(stack[top].token);
            }
            break;

            case 877:
                // The start is a token one entry back, while the end is set from the wrapped node
                // rather than from a token.
                runner.value = nf.createNode(ENodeType.T_Dummy.getId(), stack[top].value);

                runner.value.setStartToken(stack[top - 1].token);
                runner.value.setEndToken(stack[top].value);
                break;

            case 878: {
                // Passes the last entry to runner.applyFrame without building a node; cases 925,
                // 935, 958, 972 and 974 do the same.
                runner.applyFrame(stack[top]);
            }
            break;

            // Alias with a name node at stack[top - 3] and a column list from the list field of
            // stack[top - 1]. The AS keyword at stack[top - 4] is only recorded through
            // setAsToken. Because the span starts at the name, it covers entries top - 3 to top,
            // four of the five matched, and leaves the keyword outside.
            case 879:
                runner.value = nf.createNode(ENodeType.T_AliasClause.getId(), stack[top - 3].value,
                        stack[top - 1].list);

                ((TAliasClause) runner.value).setAsToken(stack[top - 4].token); // keyword as

                runner.value.setStartToken(stack[top - 3].value);
                runner.value.setEndToken(stack[top].token);
                break;

            // Cases 880 and 881 build the alias from a raw token rather than a node, again taking
            // the column list from a list field. Case 881 reads the token one entry further back
            // and leaves stack[top - 3] and stack[top - 2] unread.
            case 880: {
                runner.value = nf.createNode(ENodeType.T_AliasClause.getId(), stack[top - 3].token,
                        stack[top - 1].list);
                runner.value.setStartToken(stack[top - 3].token);
                runner.value.setEndToken(stack[top].token);
            }
            break;

            case 881:
                runner.value = nf.createNode(ENodeType.T_AliasClause.getId(), stack[top - 4].token,
                        stack[top - 1].list);
                runner.value.setStartToken(stack[top - 4].token);
                runner.value.setEndToken(stack[top].token);
                break;

            // Cases 882 to 893 are single-name alias forms whose name is the last entry. Those
            // that call setAsToken take the keyword from stack[top - 1]. In each of them the span
            // is the name alone, so the keyword stays outside the alias span, as in case 879.
            case 882:
                runner.value = nf.createNode(ENodeType.T_AliasClause.getId(), stack[top].value);

                ((TAliasClause) runner.value).setAsToken(stack[top - 1].token);
                runner.value.setStartToken(stack[top].value);
                runner.value.setEndToken(stack[top].value);
                break;

            case 883:
                runner.value = nf.createNode(ENodeType.T_AliasClause.getId(), stack[top].value);
                runner.value.setStartToken(stack[top].value);
                runner.value.setEndToken(stack[top].value);
                break;

            case 884:
                runner.value = nf.createNode(ENodeType.T_AliasClause.getId(), stack[top].value);
                runner.value.setStartToken(stack[top].value);
                runner.value.setEndToken(stack[top].value);
                break;

            case 885:
                runner.value = nf.createNode(ENodeType.T_AliasClause.getId(), stack[top].value);

                ((TAliasClause) runner.value).setAsToken(stack[top - 1].token);
                runner.value.setStartToken(stack[top].value);
                runner.value.setEndToken(stack[top].value);
                break;

            // Unlike its neighbours, this form takes the name as a token, so the span is set from
            // that token too; case 888 does the same without a keyword.
            case 886:
                runner.value = nf.createNode(ENodeType.T_AliasClause.getId(), stack[top].token);

                ((TAliasClause) runner.value).setAsToken(stack[top - 1].token);

                runner.value.setStartToken(stack[top].token);
                runner.value.setEndToken(stack[top].token);
                break;

            case 887:
                runner.value = nf.createNode(ENodeType.T_AliasClause.getId(), stack[top].value);
                ((TAliasClause) runner.value).setAsToken(stack[top - 1].token);

                runner.value.setStartToken(stack[top].value);
                runner.value.setEndToken(stack[top].value);
                break;

            case 888:
                runner.value = nf.createNode(ENodeType.T_AliasClause.getId(), stack[top].token);

                runner.value.setStartToken(stack[top].token);
                runner.value.setEndToken(stack[top].token);
                break;

            case 889:
                runner.value = nf.createNode(ENodeType.T_AliasClause.getId(), stack[top].value);

                ((TAliasClause) runner.value).setAsToken(stack[top - 1].token);

                runner.value.setStartToken(stack[top].value);
                runner.value.setEndToken(stack[top].value);
                break;

            case 890:
                runner.value = nf.createNode(ENodeType.T_AliasClause.getId(), stack[top].value);

                ((TAliasClause) runner.value).setAsToken(stack[top - 1].token);

                runner.value.setStartToken(stack[top].value);
                runner.value.setEndToken(stack[top].value);
                break;

            case 891:
                runner.value = nf.createNode(ENodeType.T_AliasClause.getId(), stack[top].value);
                runner.value.setStartToken(stack[top].value);
                runner.value.setEndToken(stack[top].value);
                break;

            case 892:
                runner.value = nf.createNode(ENodeType.T_AliasClause.getId(), stack[top].value);
                runner.value.setStartToken(stack[top].value);
                runner.value.setEndToken(stack[top].value);
                break;

            case 893:
                runner.value = nf.createNode(ENodeType.T_AliasClause.getId(), stack[top].value);
                runner.value.setStartToken(stack[top].value);
                runner.value.setEndToken(stack[top].value);
                break;

            case 894:
                runner.value = nf.createNode(ENodeType.T_AliasClause.getId(), stack[top - 1].token);

                ((TAliasClause) runner.value).setAsToken(stack[top - 1].token);

                runner.value.setStartToken(stack[top].value);
                runner.value.setEndToken(stack[top].value);

                break;

            // Builds a one-part object name with the token in the last argument position and the
            // first two arguments null; compare case 946, which puts its token in the middle
            // position.
            case 895:
                runner.value = nf.createObjectName(null, null, stack[top].token);
                break;

            // Tokens at stack[top - 2] and stack[top] fill the last two positions; stack[top - 1]
            // between them is not read.
            case 896:
                runner.value = nf.createObjectName(null, stack[top - 2].token, stack[top].token);
                break;

            case 897:
                // The clause keyword at stack[top - 1] contributes only its token to the span; the
                // condition node is the child and also ends the span.
                runner.value = nf.createNode(ENodeType.T_WhereClause.getId(), stack[top].value);

                runner.value.setStartToken(stack[top - 1].token);
                runner.value.setEndToken(stack[top].value);

                break;
            case 898:
                // Same node shape as case 897 but flagged through setCurerntOf(true). The span
                // starts three entries before the expression, so the four-entry form is covered
                // from its first token.
                runner.value = nf.createNode(ENodeType.T_WhereClause.getId(), stack[top].value);
                ((TWhereClause) runner.value).setCurerntOf(true);

                runner.value.setStartToken(stack[top - 3].token);
                runner.value.setEndToken(stack[top].value);
                break;
            case 899:
                // Yields null, so a parent that reads this entry gets null. A cast of null, such
                // as (TReturningClause), succeeds in Java, and the setter receives null.
                runner.value = null;
                break;

            case 900:
                // Insert forms 900 to 915 share one layout. The insert keyword token is the
                // leftmost entry and the top clause follows it, then the target table and any
                // column list and output clause, with the values entry at stack[top - 1] and the
                // returning clause at stack[top]. Here stack[top - 3] is not read. Any cast entry
                // may be null without error, but a non-null entry of another type throws
                // ClassCastException.
                runner.value = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode) runner.value).setInsertToken(stack[top - 5].token);
                ((TInsertSqlNode) runner.value).setTopClause((TTopClause) stack[top - 4].value);

                ((TInsertSqlNode) runner.value).setTargetTable((TFromTable) stack[top - 2].value);
                ((TInsertSqlNode) runner.value).setValues((TDummy) stack[top - 1].value);
                ((TInsertSqlNode) runner.value).setReturningClause((TReturningClause) stack[top].value);

                // The end token is set first from the values entry and then from the
                // returning-clause entry; every insert case through 915 keeps this same two-call
                // order.
                runner.value.setStartToken(stack[top - 5].token);
                runner.value.setEndToken(stack[top - 1].value);
                runner.value.setEndToken(stack[top].value);
                break;

            case 901:
                // Adds an output clause read from stack[top - 2], between the target table at
                // stack[top - 3] and the values.
                runner.value = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode) runner.value).setInsertToken(stack[top - 6].token);
                ((TInsertSqlNode) runner.value).setTopClause((TTopClause) stack[top - 5].value);
                ((TInsertSqlNode) runner.value).setTargetTable((TFromTable) stack[top - 3].value);
                ((TInsertSqlNode) runner.value).setOutputClause((TOutputClause) stack[top - 2].value);
                ((TInsertSqlNode) runner.value).setValues((TDummy) stack[top - 1].value);
                ((TInsertSqlNode) runner.value).setReturningClause((TReturningClause) stack[top].value);

                runner.value.setStartToken(stack[top - 6].token);
                runner.value.setEndToken(stack[top - 1].value);
                runner.value.setEndToken(stack[top].value);
                break;

            case 902:
                // The target table is at stack[top - 4]; the two entries after it, stack[top - 3]
                // and stack[top - 2], are not read.
                runner.value = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode) runner.value).setInsertToken(stack[top - 7].token);
                ((TInsertSqlNode) runner.value).setTopClause((TTopClause) stack[top - 6].value);
                ((TInsertSqlNode) runner.value).setTargetTable((TFromTable) stack[top - 4].value);
                ((TInsertSqlNode) runner.value).setValues((TDummy) stack[top - 1].value);
                ((TInsertSqlNode) runner.value).setReturningClause((TReturningClause) stack[top].value);

                runner.value.setStartToken(stack[top - 7].token);
                runner.value.setEndToken(stack[top - 1].value);
                runner.value.setEndToken(stack[top].value);
                break;

            case 903:
                runner.value = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode) runner.value).setInsertToken(stack[top - 8].token);
                ((TInsertSqlNode) runner.value).setTopClause((TTopClause) stack[top - 7].value);
                ((TInsertSqlNode) runner.value).setTargetTable((TFromTable) stack[top - 5].value);
                ((TInsertSqlNode) runner.value).setOutputClause((TOutputClause) stack[top - 2].value);
                ((TInsertSqlNode) runner.value).setValues((TDummy) stack[top - 1].value);
                ((TInsertSqlNode) runner.value).setReturningClause((TReturningClause) stack[top].value);

                runner.value.setStartToken(stack[top - 8].token);
                runner.value.setEndToken(stack[top - 1].value);
                runner.value.setEndToken(stack[top].value);
                break;

            case 904:
                // The column list is read from the list field of stack[top - 3], not from value,
                // and cast to TObjectNameList; the entries on either side of it are not read.
                runner.value = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode) runner.value).setInsertToken(stack[top - 8].token);
                ((TInsertSqlNode) runner.value).setTopClause((TTopClause) stack[top - 7].value);
                ((TInsertSqlNode) runner.value).setTargetTable((TFromTable) stack[top - 5].value);
                ((TInsertSqlNode) runner.value).setColumnList((TObjectNameList) stack[top - 3].list);
                ((TInsertSqlNode) runner.value).setValues((TDummy) stack[top - 1].value);
                ((TInsertSqlNode) runner.value).setReturningClause((TReturningClause) stack[top].value);

                runner.value.setStartToken(stack[top - 8].token);
                runner.value.setEndToken(stack[top - 1].value);
                runner.value.setEndToken(stack[top].value);
                break;

            case 905:
                // Carries both a column list, from the list field of stack[top - 4], and an output
                // clause at stack[top - 2]. Reading back to stack[top - 9], it needs ten entries,
                // more than any other insert form here.
                runner.value = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode) runner.value).setInsertToken(stack[top - 9].token);
                ((TInsertSqlNode) runner.value).setTopClause((TTopClause) stack[top - 8].value);
                ((TInsertSqlNode) runner.value).setTargetTable((TFromTable) stack[top - 6].value);
                ((TInsertSqlNode) runner.value).setColumnList((TObjectNameList) stack[top - 4].list);
                ((TInsertSqlNode) runner.value).setOutputClause((TOutputClause) stack[top - 2].value);
                ((TInsertSqlNode) runner.value).setValues((TDummy) stack[top - 1].value);
                ((TInsertSqlNode) runner.value).setReturningClause((TReturningClause) stack[top].value);

                runner.value.setStartToken(stack[top - 9].token);
                runner.value.setEndToken(stack[top - 1].value);
                runner.value.setEndToken(stack[top].value);
                break;

            case 906:
                runner.value = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode) runner.value).setInsertToken(stack[top - 4].token);
                ((TInsertSqlNode) runner.value).setTopClause((TTopClause) stack[top - 3].value);

                ((TInsertSqlNode) runner.value).setTargetTable((TFromTable) stack[top - 2].value);
                ((TInsertSqlNode) runner.value).setValues((TDummy) stack[top - 1].value);
                ((TInsertSqlNode) runner.value).setReturningClause((TReturningClause) stack[top].value);

                runner.value.setStartToken(stack[top - 4].token);
                runner.value.setEndToken(stack[top - 1].value);
                runner.value.setEndToken(stack[top].value);
                break;

            case 907:
                runner.value = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode) runner.value).setInsertToken(stack[top - 5].token);
                ((TInsertSqlNode) runner.value).setTopClause((TTopClause) stack[top - 4].value);

                ((TInsertSqlNode) runner.value).setTargetTable((TFromTable) stack[top - 3].value);
                ((TInsertSqlNode) runner.value).setOutputClause((TOutputClause) stack[top - 2].value);
                ((TInsertSqlNode) runner.value).setValues((TDummy) stack[top - 1].value);
                ((TInsertSqlNode) runner.value).setReturningClause((TReturningClause) stack[top].value);

                runner.value.setStartToken(stack[top - 5].token);
                runner.value.setEndToken(stack[top - 1].value);
                runner.value.setEndToken(stack[top].value);
                break;

            case 908:
                runner.value = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode) runner.value).setInsertToken(stack[top - 6].token);
                ((TInsertSqlNode) runner.value).setTopClause((TTopClause) stack[top - 5].value);

                ((TInsertSqlNode) runner.value).setTargetTable((TFromTable) stack[top - 4].value);
                ((TInsertSqlNode) runner.value).setValues((TDummy) stack[top - 1].value);
                ((TInsertSqlNode) runner.value).setReturningClause((TReturningClause) stack[top].value);

                runner.value.setStartToken(stack[top - 6].token);
                runner.value.setEndToken(stack[top - 1].value);
                runner.value.setEndToken(stack[top].value);
                break;

            case 909:
                runner.value = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode) runner.value).setInsertToken(stack[top - 7].token);
                ((TInsertSqlNode) runner.value).setTopClause((TTopClause) stack[top - 6].value);

                ((TInsertSqlNode) runner.value).setTargetTable((TFromTable) stack[top - 5].value);
                ((TInsertSqlNode) runner.value).setOutputClause((TOutputClause) stack[top - 2].value);
                ((TInsertSqlNode) runner.value).setValues((TDummy) stack[top - 1].value);
                ((TInsertSqlNode) runner.value).setReturningClause((TReturningClause) stack[top].value);

                runner.value.setStartToken(stack[top - 7].token);
                runner.value.setEndToken(stack[top - 1].value);
                runner.value.setEndToken(stack[top].value);
                break;

            case 910:
                runner.value = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode) runner.value).setInsertToken(stack[top - 7].token);
                ((TInsertSqlNode) runner.value).setTopClause((TTopClause) stack[top - 6].value);

                ((TInsertSqlNode) runner.value).setTargetTable((TFromTable) stack[top - 5].value);
                ((TInsertSqlNode) runner.value).setColumnList((TObjectNameList) stack[top - 3].list);
                ((TInsertSqlNode) runner.value).setValues((TDummy) stack[top - 1].value);
                ((TInsertSqlNode) runner.value).setReturningClause((TReturningClause) stack[top].value);

                runner.value.setStartToken(stack[top - 7].token);
                runner.value.setEndToken(stack[top - 1].value);
                runner.value.setEndToken(stack[top].value);
                break;

            case 911:
                runner.value = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode) runner.value).setInsertToken(stack[top - 8].token);
                ((TInsertSqlNode) runner.value).setTopClause((TTopClause) stack[top - 7].value);

                ((TInsertSqlNode) runner.value).setTargetTable((TFromTable) stack[top - 6].value);
                ((TInsertSqlNode) runner.value).setColumnList((TObjectNameList) stack[top - 4].list);
                ((TInsertSqlNode) runner.value).setOutputClause((TOutputClause) stack[top - 2].value);
                ((TInsertSqlNode) runner.value).setValues((TDummy) stack[top - 1].value);
                ((TInsertSqlNode) runner.value).setReturningClause((TReturningClause) stack[top].value);

                runner.value.setStartToken(stack[top - 8].token);
                runner.value.setEndToken(stack[top - 1].value);
                runner.value.setEndToken(stack[top].value);
                break;

            case 912:
                // Cases 912 to 915 create the target from-table node here instead of receiving
                // one. Cases 912 and 913 wrap the single entry at stack[top - 2], while 914 and
                // 915 pass stack[top - 3] and stack[top - 2] as two arguments, the same two-entry
                // shape as case 917. This code gives the inline node no start or end token of its
                // own.
                runner.value = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode) runner.value).setInsertToken(stack[top - 5].token);
                ((TInsertSqlNode) runner.value).setTopClause((TTopClause) stack[top - 4].value);

                ((TInsertSqlNode) runner.value).setTargetTable((TFromTable) nf.createNode(
                        ENodeType.T_FromTable.getId(), stack[top - 2].value));
                ((TInsertSqlNode) runner.value).setValues((TDummy) stack[top - 1].value);
                ((TInsertSqlNode) runner.value).setReturningClause((TReturningClause) stack[top].value);

                runner.value.setStartToken(stack[top - 5].token);
                runner.value.setEndToken(stack[top - 1].value);
                runner.value.setEndToken(stack[top].value);
                break;

            case 913:
                runner.value = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode) runner.value).setInsertToken(stack[top - 4].token);
                ((TInsertSqlNode) runner.value).setTopClause((TTopClause) stack[top - 3].value);

                ((TInsertSqlNode) runner.value).setTargetTable((TFromTable) nf.createNode(
                        ENodeType.T_FromTable.getId(), stack[top - 2].value));
                ((TInsertSqlNode) runner.value).setValues((TDummy) stack[top - 1].value);
                ((TInsertSqlNode) runner.value).setReturningClause((TReturningClause) stack[top].value);

                runner.value.setStartToken(stack[top - 4].token);
                runner.value.setEndToken(stack[top - 1].value);
                runner.value.setEndToken(stack[top].value);
                break;

            case 914:
                runner.value = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode) runner.value).setInsertToken(stack[top - 6].token);
                ((TInsertSqlNode) runner.value).setTopClause((TTopClause) stack[top - 5].value);

                ((TInsertSqlNode) runner.value).setTargetTable((TFromTable) nf.createNode(
                        ENodeType.T_FromTable.getId(), stack[top - 3].value, stack[top - 2].value));
                ((TInsertSqlNode) runner.value).setValues((TDummy) stack[top - 1].value);
                ((TInsertSqlNode) runner.value).setReturningClause((TReturningClause) stack[top].value);

                runner.value.setStartToken(stack[top - 6].token);
                runner.value.setEndToken(stack[top - 1].value);
                runner.value.setEndToken(stack[top].value);

                break;

            case 915:
                runner.value = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode) runner.value).setInsertToken(stack[top - 5].token);
                ((TInsertSqlNode) runner.value).setTopClause((TTopClause) stack[top - 4].value);

                ((TInsertSqlNode) runner.value).setTargetTable((TFromTable) nf.createNode(
                        ENodeType.T_FromTable.getId(), stack[top - 3].value, stack[top - 2].value));
                ((TInsertSqlNode) runner.value).setValues((TDummy) stack[top - 1].value);
                ((TInsertSqlNode) runner.value).setReturningClause((TReturningClause) stack[top].value);

                runner.value.setStartToken(stack[top - 5].token);
                runner.value.setEndToken(stack[top - 1].value);
                runner.value.setEndToken(stack[top].value);
                break;

            case 916:
                // Cases 916 and 917 wrap one entry, or a pair of entries as in case 914, in a
                // from-table node spanning exactly those entries.
                runner.value = nf.createNode(ENodeType.T_FromTable.getId(), stack[top].value);
                runner.value.setStartToken(stack[top].value);
                runner.value.setEndToken(stack[top].value);
                break;

            case 917:
                runner.value = nf.createNode(ENodeType.T_FromTable.getId(), stack[top - 1].value,
                        stack[top].value);
                runner.value.setStartToken(stack[top - 1].value);
                runner.value.setEndToken(stack[top].value);
                break;

            case 918:
                // The table node is at stack[top - 4], and the hint list is read from the value of
                // stack[top - 1] and cast to TPTNodeList. The span ends at the token of the last
                // entry, so it covers the whole hinted form. Case 919 is the same with the table
                // one entry further back.
                runner.value = nf.createNode(ENodeType.T_FromTable.getId(), stack[top - 4].value);
                ((TFromTable) runner.value).setTableHintList((TPTNodeList) stack[top - 1].value);

                runner.value.setStartToken(stack[top - 4].value);
                runner.value.setEndToken(stack[top].token);
                break;

            case 919:
                runner.value = nf.createNode(ENodeType.T_FromTable.getId(), stack[top - 5].value);
                ((TFromTable) runner.value).setTableHintList((TPTNodeList) stack[top - 1].value);

                runner.value.setStartToken(stack[top - 5].value);
                runner.value.setEndToken(stack[top].token);
                break;

            case 920: {
                // Writes the inherited openQueryNode field, which keeps referring to this node
                // after the reduction until a later case 920 or 921 replaces it. The node is
                // created with no stack entry as child; the entries from stack[top - 3] to
                // stack[top] shape only the span.
                openQueryNode = nf.createNode(ENodeType.T_OpenQuery.getId());
                runner.value = nf.createNode(ENodeType.T_FromTable.getId(), openQueryNode);

                runner.value.setStartToken(stack[top - 3].token);
                runner.value.setEndToken(stack[top].token);
            }
            break;

            case 921: {
                openQueryNode = nf.createNode(ENodeType.T_OpenQuery.getId());
                // Same as case 920, plus a second argument from stack[top], which also ends the
                // span.
                runner.value = nf.createNode(ENodeType.T_FromTable.getId(), openQueryNode, stack[top].value);

                runner.value.setStartToken(stack[top - 4].token);
                runner.value.setEndToken(stack[top].value);
            }
            break;

            // Cases 922 to 924 change a node already on the stack before wrapping it: the
            // TOpenDatasource entry receives a table token and then becomes the from-table child.
            // The datasource sits at stack[top - 4], [top - 6] and [top - 7], and its table token
            // at stack[top], [top - 2] and [top - 3] respectively. The entry must be a
            // TOpenDatasource, or the cast fails.
            case 922: {
                ((TOpenDatasource) stack[top - 4].value).setTableToken(stack[top].token);
                runner.value = nf.createNode(ENodeType.T_FromTable.getId(), stack[top - 4].value);
                runner.value.setStartToken(stack[top - 4].value);
                runner.value.setEndToken(stack[top].token);
            }
            break;

            case 923: {
                ((TOpenDatasource) stack[top - 6].value).setTableToken(stack[top - 2].token);
                runner.value = nf.createNode(ENodeType.T_FromTable.getId(), stack[top - 6].value);
                runner.value.setStartToken(stack[top - 6].value);
                runner.value.setEndToken(stack[top].token);
            }
            break;

            case 924: {
                ((TOpenDatasource) stack[top - 7].value).setTableToken(stack[top - 3].token);
                runner.value = nf.createNode(ENodeType.T_FromTable.getId(), stack[top - 7].value);
                runner.value.setStartToken(stack[top - 7].value);
                runner.value.setEndToken(stack[top].token);
            }
            break;

            case 925:
                runner.applyFrame(stack[top]);
                break;

            case 926: {
                // Cases 926 to 929 all produce T_Dummy nodes and tell the forms apart through
                // int1: 1 for a list child from the list field of stack[top], 2 and 4 for a single
                // node child, and 3 for no child at all. Cases 927 and 929 build identical nodes
                // apart from int1.
                runner.value = nf.createNode(ENodeType.T_Dummy.getId(), stack[top].list);
                ((TDummy) runner.value).int1 = 1;
                ((TDummy) runner.value).setStartToken(stack[top - 1].token);
                ((TDummy) runner.value).setEndToken(stack[top].list);
            }
            break;

            case 927: {
                runner.value = nf.createNode(ENodeType.T_Dummy.getId(), stack[top].value);
                ((TDummy) runner.value).int1 = 2;
                ((TDummy) runner.value).setStartToken(stack[top].value);
                ((TDummy) runner.value).setEndToken(stack[top].value);
            }
            break;

            case 928:
                // With no child, the node holds only the two-token span and the code 3.
                runner.value = nf.createNode(ENodeType.T_Dummy.getId());
                ((TDummy) runner.value).int1 = 3;

                ((TDummy) runner.value).setStartToken(stack[top - 1].token);
                ((TDummy) runner.value).setEndToken(stack[top].token);
                break;

            case 929:
                runner.value = nf.createNode(ENodeType.T_Dummy.getId(), stack[top].value);
                ((TDummy) runner.value).int1 = 4;
                ((TDummy) runner.value).setStartToken(stack[top].value);
                ((TDummy) runner.value).setEndToken(stack[top].value);
                break;

            case 930:
                // Starts a sorted-column list holding one item. Case 931 then adds each further
                // item to the list object at stack[top - 2] and passes that same object up,
                // leaving stack[top - 1] unread. For three columns, 930 runs once and 931 twice,
                // giving one TPTNodeList to which three items were added.
                runner.value = nf.createPTNodeList((TColumnWithSortOrder) stack[top].value);
                break;

            case 931:
                ((TPTNodeList) stack[top - 2].value).addNode((TColumnWithSortOrder) stack[top].value);
                runner.value = stack[top - 2].value;

                break;

            case 932:
                // No sort type is passed here. Cases 933 and 934 pass ESortType.asc and
                // ESortType.desc and end the span at the token at stack[top] instead of at the
                // column.
                runner.value = nf.createNode(ENodeType.T_ColumnWithSortOrder.getId(), stack[top].value);

                runner.value.setStartToken(stack[top].value);
                runner.value.setEndToken(stack[top].value);
                break;

            case 933:
                runner.value = nf.createNode(ENodeType.T_ColumnWithSortOrder.getId(), stack[top - 1].value, ESortType.asc);
                runner.value.setStartToken(stack[top - 1].value);
                runner.value.setEndToken(stack[top].token);
                break;

            case 934:
                runner.value = nf.createNode(ENodeType.T_ColumnWithSortOrder.getId(), stack[top - 1].value, ESortType.desc);
                runner.value.setStartToken(stack[top - 1].value);
                runner.value.setEndToken(stack[top].token);
                break;

            case 935: {
                runner.applyFrame(stack[top]);
            }
            break;

            case 936: {
                // Passes up the list object from stack[top - 1] itself rather than a new node. It
                // also changes that list's own start and end tokens to the tokens at stack[top -
                // 2] and stack[top], so the list's span grows to include them.
                runner.value = stack[top - 1].list;
                runner.value.setStartToken(stack[top - 2].token);
                runner.value.setEndToken(stack[top].token);
            }
            break;

            case 937: {
                // Wraps the list field of stack[top - 1] in a new T_ViewAliasClause node, so
                // unlike case 936 the list's own span is left as it was.
                runner.value = nf.createNode(ENodeType.T_ViewAliasClause.getId(), stack[top - 1].list);
                runner.value.setStartToken(stack[top - 2].token);
                runner.value.setEndToken(stack[top].token);
            }
            break;

            case 938:
                // Yields null; a parent reading this entry's value gets null.
                runner.value = null;
                break;

            case 939:
                // View alias item lists travel in runner.list, not runner.value, and parents read
                // them through the list field, as case 937 does with stack[top - 1].list. Case 940
                // adds to the list at stack[top - 2], skips stack[top - 1] and passes the same
                // list object up.
                runner.list = (TViewAliasItemList) nf.createNode(ENodeType.T_ViewAliasItemList.getId(), (TViewAliasItem) stack[top].value);
                break;

            case 940:
                ((TViewAliasItemList) stack[top - 2].list).addViewAliasItem((TViewAliasItem) stack[top].value);

                runner.list = stack[top - 2].list;

                break;

            case 941:
                // An item made from one token: the token becomes a one-part object name, and the
                // second constructor argument is null.
                runner.value = nf.createNode(ENodeType.T_ViewAliasItem.getId(), nf.createObjectName(null, null, stack[top].token), null);

                runner.value.setStartToken(stack[top].token);
                runner.value.setEndToken(stack[top].token);
                break;

            case 942:
                // Update-text forms 942 to 945 pass two consecutive entries as children and start
                // the span at the token one entry before the first child. Case 943 ends the span
                // on the last entry's node, the others on its token.
                runner.value = nf.createNode(ENodeType.T_MssqlUpdateTextSqlNode.getId(), stack[top - 3].value, stack[top - 2].value);

                runner.value.setStartToken(stack[top - 4].token);
                runner.value.setEndToken(stack[top].token);
                break;

            case 943:
                runner.value = nf.createNode(ENodeType.T_MssqlUpdateTextSqlNode.getId(), stack[top - 4].value, stack[top - 3].value);

                runner.value.setStartToken(stack[top - 5].token);
                runner.value.setEndToken(stack[top].value);
                break;

            case 944:
                runner.value = nf.createNode(ENodeType.T_MssqlUpdateTextSqlNode.getId(), stack[top - 4].value, stack[top - 3].value);

                runner.value.setStartToken(stack[top - 5].token);
                runner.value.setEndToken(stack[top].token);
                break;

            case 945:
                runner.value = nf.createNode(ENodeType.T_MssqlUpdateTextSqlNode.getId(), stack[top - 5].value, stack[top - 4].value);

                runner.value.setStartToken(stack[top - 6].token);
                runner.value.setEndToken(stack[top].token);
                break;

            case 946:
                // Puts the token in the middle argument with both outer arguments null, unlike
                // cases 895 and 959, which put their token in the last position.
                runner.value = nf.createObjectName(null, stack[top].token, null);
                break;

            case 947:
                // Cases 947 to 952 build nothing; the result comes from runner.applyFrame on the
                // last entry.
                runner.applyFrame((stack[top]));
                break;

            case 948:
                runner.applyFrame((stack[top]));
                break;

            case 949:
                runner.applyFrame((stack[top]));

                break;

            case 950:
                runner.applyFrame((stack[top]));

                break;

            case 951:
                runner.applyFrame((stack[top]));
                break;

            case 952:
                runner.applyFrame((stack[top]));
                break;

            case 953:
                // Merge statement with three children from stack[top - 6], stack[top - 4] and
                // stack[top - 2], the when-clause list from stack[top - 1] and the output clause
                // from stack[top]. The span starts at the token at stack[top - 9], so ten entries
                // are matched, and stack[top - 8], [top - 7], [top - 5] and [top - 3] are not
                // read. As in the insert cases, the end token is set twice, with the output-clause
                // call last.
                runner.value = nf.createNode(ENodeType.T_MergeSqlNode.getId(), stack[top - 6].value, stack[top - 4].value, stack[top - 2].value);
                ((TMergeSqlNode) runner.value).setWhenClauses((TPTNodeList) stack[top - 1].value);
                ((TMergeSqlNode) runner.value).setOutputClause((TOutputClause) stack[top].value);
                runner.value.setStartToken(stack[top - 9].token);
                runner.value.setEndToken(stack[top - 1].value);
                runner.value.setEndToken(stack[top].value);
                break;

            case 954:
                // Cases 954 to 957 build from-table nodes the same way as 916 to 919. The
                // difference is that 954 and 955 cast the name entry to TObjectName, so a node of
                // another type there throws ClassCastException.
                runner.value = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) stack[top].value);
                runner.value.setStartToken(stack[top].value);
                runner.value.setEndToken(stack[top].value);
                break;

            case 955:
                runner.value = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) stack[top - 1].value, stack[top].value);
                runner.value.setStartToken(stack[top - 1].value);
                runner.value.setEndToken(stack[top].value);
                break;

            case 956:
                runner.value = nf.createNode(ENodeType.T_FromTable.getId(), stack[top - 4].value);

                ((TFromTable) runner.value).setTableHintList((TPTNodeList) stack[top - 1].value);

                runner.value.setStartToken(stack[top - 4].value);
                runner.value.setEndToken(stack[top].token);
                break;

            case 957:
                // Here the hint list sits at stack[top - 2], and a further entry at stack[top] is
                // passed as the second argument and ends the span. That makes this form one entry
                // longer than case 956.
                runner.value = nf.createNode(ENodeType.T_FromTable.getId(), stack[top - 5].value, stack[top].value);

                ((TFromTable) runner.value).setTableHintList((TPTNodeList) stack[top - 2].value);

                runner.value.setStartToken(stack[top - 5].value);
                runner.value.setEndToken(stack[top].value);
                break;

            case 958:
                runner.applyFrame((stack[top]));
                break;

            case 959:
                runner.value = nf.createObjectName(null, null, stack[top].token);
                break;

            case 960: {
                // Cases 960 and 961 each start a one-item when-clause list. Cases 962 and 963 add
                // to the list at stack[top - 1] with no separating entry, unlike cases 931 and
                // 940, and pass the same list object up.
                runner.value = nf.createPTNodeList((TMergeWhenClause) stack[top].value);
                break;
            }

            case 961: {
                runner.value = nf.createPTNodeList((TMergeWhenClause) stack[top].value);
            }
            break;

            case 962: {
                ((TPTNodeList) stack[top - 1].value).addNode((TMergeWhenClause) stack[top].value);
                runner.value = stack[top - 1].value;
            }
            break;

            case 963: {
                ((TPTNodeList) stack[top - 1].value).addNode((TMergeWhenClause) stack[top].value);

                runner.value = stack[top - 1].value;
            }
            break;

            case 964: {
                // When-clause forms 964 to 971 each pass null as the first argument and the entry
                // at stack[top] as the second, then record the form with setType. They come in
                // pairs: 1 with 3, 2 with 4, 5 with 6, and 7 with 8. The second of each pair adds
                // a TExpression condition from stack[top - 2] and starts its span two entries
                // further back, for example 964 from stack[top - 3] against 965 from stack[top -
                // 5].
                runner.value = nf.createNode(ENodeType.T_MergeWhenClause.getId(), null, stack[top].value);
                ((TMergeWhenClause) runner.value).setType(1);

                runner.value.setStartToken(stack[top - 3].token);
                runner.value.setEndToken(stack[top].value);
            }
            break;

            case 965: {
                runner.value = nf.createNode(ENodeType.T_MergeWhenClause.getId(), null, stack[top].value);
                ((TMergeWhenClause) runner.value).setType(3);
                ((TMergeWhenClause) runner.value).setCondition((TExpression) stack[top - 2].value);

                runner.value.setStartToken(stack[top - 5].token);
                runner.value.setEndToken(stack[top].value);
            }
            break;

            case 966: {
                runner.value = nf.createNode(ENodeType.T_MergeWhenClause.getId(), null, stack[top].value);
                ((TMergeWhenClause) runner.value).setType(2);

                runner.value.setStartToken(stack[top - 4].token);
                runner.value.setEndToken(stack[top].value);
            }
            break;

            case 967: {
                runner.value = nf.createNode(ENodeType.T_MergeWhenClause.getId(), null, stack[top].value);
                ((TMergeWhenClause) runner.value).setType(4);
                ((TMergeWhenClause) runner.value).setCondition((TExpression) stack[top - 2].value);

                runner.value.setStartToken(stack[top - 6].token);
                runner.value.setEndToken(stack[top].value);
            }
            break;

            case 968: {
                runner.value = nf.createNode(ENodeType.T_MergeWhenClause.getId(), null, stack[top].value);
                ((TMergeWhenClause) runner.value).setType(5);

                runner.value.setStartToken(stack[top - 6].token);
                runner.value.setEndToken(stack[top].value);
            }
            break;

            case 969: {
                runner.value = nf.createNode(ENodeType.T_MergeWhenClause.getId(), null, stack[top].value);
                ((TMergeWhenClause) runner.value).setType(6);
                ((TMergeWhenClause) runner.value).setCondition((TExpression) stack[top - 2].value);

                runner.value.setStartToken(stack[top - 8].token);
                runner.value.setEndToken(stack[top].value);
            }
            break;

            case 970: {
                runner.value = nf.createNode(ENodeType.T_MergeWhenClause.getId(), null, stack[top].value);
                ((TMergeWhenClause) runner.value).setType(7);

                runner.value.setStartToken(stack[top - 6].token);
                runner.value.setEndToken(stack[top].value);
            }
            break;

            case 971: {
                runner.value = nf.createNode(ENodeType.T_MergeWhenClause.getId(), null, stack[top].value);
                ((TMergeWhenClause) runner.value).setType(8);
                ((TMergeWhenClause) runner.value).setCondition((TExpression) stack[top - 2].value);
                runner.value.setStartToken(stack[top - 8].token);
                runner.value.setEndToken(stack[top].value);
            }
            break;

            case 972: {
                runner.applyFrame((stack[top]));
            }
            break;

            case 973: {
                // Clears runner.token and sets nothing else, so this case does not assign
                // runner.value.
                runner.token = null;
            }
            break;

            case 974:
                runner.applyFrame((stack[top]));
                break;

            case 975:
                // A delete-clause node with no children, whose span is the single token at
                // stack[top].
                runner.value = nf.createNode(ENodeType.T_MergeDeleteClause.getId());

                runner.value.setStartToken(stack[top].token);
                runner.value.setEndToken(stack[top].token);
                break;

            // Production numbers without a case fall here and leave runner as it was.
            default:
                break;
        }
    }

}
