/*
 * Builds pieces of the SQL parse tree each time the parser reduces a grammar rule: joins, alias
 * clauses, where clauses, insert, update, delete and create table statements, column definitions
 * and the lists that hold them. For a given rule number the switch reads that rule's
 * right-hand-side symbols from frames, counting back from top, creates nodes through the factory
 * nf, and leaves the result in runner as a node, a node list or a token. Lists grow
 * left-recursively: one rule makes a list from its first item and a second rule appends to the
 * list found further back, so a single list object is extended across reductions. Several rules
 * put null into runner, and later rules, such as the delete and column definition rules, test for
 * that null to tell that an optional part is absent. Pass-through rules copy a whole frame into
 * runner unchanged.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAliasClause;
import evriro.gsqlparser.nodes.TColumnDefinition;
import evriro.gsqlparser.nodes.TColumnDefinitionList;
import evriro.gsqlparser.nodes.TConstraint;
import evriro.gsqlparser.nodes.TConstraintList;
import evriro.gsqlparser.nodes.TCreateTableSqlNode;
import evriro.gsqlparser.nodes.TDeleteSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TFromTableList;
import evriro.gsqlparser.nodes.TIndirection;
import evriro.gsqlparser.nodes.TInsertSqlNode;
import evriro.gsqlparser.nodes.TJoinExpr;
import evriro.gsqlparser.nodes.TMultiTarget;
import evriro.gsqlparser.nodes.TMultiTargetList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TTableElement;
import evriro.gsqlparser.nodes.TTableElementList;
import evriro.gsqlparser.nodes.TUpdateSqlNode;
import evriro.gsqlparser.nodes.TWhereClause;

/**
 * runner, frames, top, nf and the scratch variables tempNode, tempExpr and resultColumn are not
 * declared here, so they are inherited from TCustomParser or one of its ancestors and are shared
 * with the parser that calls into this class.
 */
final class SqlGrammarActions6 extends TCustomParser {
    // Semantic actions for grammar rules 877 to 1012; builds the parse tree from the value stack.
    private void reduceRule3(int ruleNumber) {
        // frames[top] holds the last symbol on the rule's right-hand side and frames[top-k] the
        // symbol k places before it, so the offsets used in a case must match that rule's exact
        // length.
        switch (ruleNumber) {

            // Natural join of five symbols: the left operand is at top-4 and the right operand at
            // top, and the three symbols between them carry no value that is read. The node spans
            // from the left operand to the right one.
            case 877:
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top-4].node, frames[top].node);

                ((TJoinExpr)runner.node).setJointype(EJoinType.natural_left);

                runner.node.setStartToken(frames[top-4].node);
                runner.node.setEndToken(frames[top].node);
                break;

            case 878:
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top-4].node, frames[top].node);

                ((TJoinExpr)runner.node).setJointype(EJoinType.natural_right);

                runner.node.setStartToken(frames[top-4].node);
                runner.node.setEndToken(frames[top].node);
                break;

            case 879:
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top-4].node, frames[top].node);

                ((TJoinExpr)runner.node).setJointype(EJoinType.natural_inner);

                runner.node.setStartToken(frames[top-4].node);
                runner.node.setEndToken(frames[top].node);
                break;

            // Same as the natural joins above, but one more symbol sits between the operands, so
            // the left operand moves back to top-5.
            case 880:
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top-5].node, frames[top].node);

                ((TJoinExpr)runner.node).setJointype(EJoinType.natural_fullouter);

                runner.node.setStartToken(frames[top-5].node);
                runner.node.setEndToken(frames[top].node);
                break;

            case 881:
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top-5].node, frames[top].node);

                ((TJoinExpr)runner.node).setJointype(EJoinType.natural_leftouter);

                runner.node.setStartToken(frames[top-5].node);
                runner.node.setEndToken(frames[top].node);
                break;

            case 882:
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top-5].node, frames[top].node);

                ((TJoinExpr)runner.node).setJointype(EJoinType.natural_rightouter);

                runner.node.setStartToken(frames[top-5].node);
                runner.node.setEndToken(frames[top].node);
                break;

            // Join with a condition: left operand at top-4, right operand at top-1 and the join
            // condition (a TDummy built by rule 890 or 891) at top. The span ends at the
            // condition, not at the right table.
            case 883:
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top-4].node, frames[top-1].node);

                ((TJoinExpr)runner.node).setJointype(EJoinType.inner);

                ((TJoinExpr)runner.node).setJoinCondition((TDummy)frames[top].node);

                runner.node.setStartToken(frames[top-4].node);
                runner.node.setEndToken(frames[top].node);
                break;

            case 884:
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top-4].node, frames[top-1].node);

                ((TJoinExpr)runner.node).setJointype(EJoinType.full);

                ((TJoinExpr)runner.node).setJoinCondition((TDummy)frames[top].node);

                runner.node.setStartToken(frames[top-4].node);
                runner.node.setEndToken(frames[top].node);
                break;

            case 885:
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top-4].node, frames[top-1].node);

                ((TJoinExpr)runner.node).setJointype(EJoinType.left);

                ((TJoinExpr)runner.node).setJoinCondition((TDummy)frames[top].node);

                runner.node.setStartToken(frames[top-4].node);
                runner.node.setEndToken(frames[top].node);
                break;

            case 886:
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top-4].node, frames[top-1].node);

                ((TJoinExpr)runner.node).setJointype(EJoinType.right);

                ((TJoinExpr)runner.node).setJoinCondition((TDummy)frames[top].node);

                runner.node.setStartToken(frames[top-4].node);
                runner.node.setEndToken(frames[top].node);
                break;

            case 887:
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top-5].node, frames[top-1].node);

                ((TJoinExpr)runner.node).setJointype(EJoinType.fullouter);

                ((TJoinExpr)runner.node).setJoinCondition((TDummy)frames[top].node);

                runner.node.setStartToken(frames[top-5].node);
                runner.node.setEndToken(frames[top].node);
                break;

            case 888:
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top-5].node, frames[top-1].node);

                ((TJoinExpr)runner.node).setJointype(EJoinType.leftouter);

                ((TJoinExpr)runner.node).setJoinCondition((TDummy)frames[top].node);

                runner.node.setStartToken(frames[top-5].node);
                runner.node.setEndToken(frames[top].node);
                break;

            case 889:
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top-5].node, frames[top-1].node);

                ((TJoinExpr)runner.node).setJointype(EJoinType.rightouter);

                ((TJoinExpr)runner.node).setJoinCondition((TDummy)frames[top].node);

                runner.node.setStartToken(frames[top-5].node);
                runner.node.setEndToken(frames[top].node);
                break;

            // A parenthesised list: the list itself is at top-1 and becomes the dummy's child. The
            // span runs from the token at top-3 to the closing token at top.
            case 890:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-1].nodeList);

                runner.node.setStartToken(frames[top-3].token);
                runner.node.setEndToken(frames[top].token);
                break;

            // One leading token at top-1 followed by a node at top; the node is wrapped as a child
            // and the token opens the span.
            case 891:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].node);

                runner.node.setStartToken(frames[top-1].token);
                runner.node.setEndToken(frames[top].node);
                break;

            // Alias with an AS-style token at top-4, alias name at top-3 and a column name list at
            // top-1 between enclosing tokens. The span starts at the name, so the token at top-4
            // lies outside it and is only recorded through setAsToken.
            case 892:
                runner.node = nf.createNode(ENodeType.T_AliasClause.getId(), frames[top-3].node, frames[top-1].nodeList);

                ((TAliasClause)runner.node).setAsToken(frames[top-4].token);

                runner.node.setStartToken(frames[top-3].node);
                runner.node.setEndToken(frames[top].token);
                break;

            // Alias without a column list: the token at top-1 is recorded as the AS token and the
            // name at top is both child and whole span.
            case 893:
                runner.node = nf.createNode(ENodeType.T_AliasClause.getId(), frames[top].node);

                ((TAliasClause)runner.node).setAsToken(frames[top-1].token);

                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;

            // Same shape as rule 892 but with no AS token, so the alias name shifts to top-3 and
            // nothing is passed to setAsToken.
            case 894:
                runner.node = nf.createNode(ENodeType.T_AliasClause.getId(), frames[top-3].node, frames[top-1].nodeList);

                runner.node.setStartToken(frames[top-3].node);
                runner.node.setEndToken(frames[top].token);
                break;

            case 895:
                runner.node = nf.createNode(ENodeType.T_AliasClause.getId(), frames[top].node);

                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;

            // Builds a one-part object name from the token at top; unlike rule 897, no start or
            // end token is set on it here.
            case 896:
                runner.node = nf.createObjectName(null,null,frames[top].token);
                break;

            case 897:
                runner.node = nf.createObjectName(null,null,frames[top].token);

                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;

            // Two-part name: the qualifier token is at top-2 and the name token at top, with the
            // separator at top-1 unread; the qualifier goes into the second factory argument and
            // the span covers both tokens.
            case 898:
                runner.node = nf.createObjectName(null,frames[top-2].token,frames[top].token);

                runner.node.setStartToken(frames[top-2].token);
                runner.node.setEndToken(frames[top].token);
                break;

            // Pass-through: the whole frame of the single symbol becomes this rule's value.
            case 899:
                runner.copyFrom(frames[top]);
                break;

            // No action, so runner is not changed by this rule.
            case 900:
                break;

            // Starts a column definition list with its first item; rule 902 then extends this same
            // list object.
            case 901:
                runner.nodeList = (TColumnDefinitionList)nf.createNode(ENodeType.T_ColumnDefinitionList.getId(),(TColumnDefinition)frames[top].node);
                break;

            // Append step of a comma list: list at top-2, separator at top-1, new item at top. For
            // "a, b, c", rule 901 makes [a], rule 902 appends b to give [a, b], and a second 902
            // gives [a, b, c]; runner keeps pointing at the one list object.
            case 902:
                ((TColumnDefinitionList)frames[top-2].nodeList).addColumn((TColumnDefinition)frames[top].node);
                runner.nodeList = frames[top-2].nodeList;
                break;

            // Column definition from a name at top-2 and a type at top-1; the third factory
            // argument, the constraint list, is null for this form.
            case 903:
                runner.node = nf.createNode(ENodeType.T_ColumnDefinition.getId(), frames[top-2].node, frames[top-1].node,null);

                runner.node.setStartToken(frames[top-2].node);
                runner.node.setEndToken(frames[top-1].node);
                // The end token is offered first from top-1 and then from top, so the span is
                // extended to whatever the last symbol holds.
                runner.node.setEndToken(frames[top].node);
                break;

            case 904:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].node);

                runner.node.setStartToken(frames[top-1].token);
                runner.node.setEndToken(frames[top].node);
                break;

            // This rule yields no node, and rules that use its result must accept null.
            case 905:
                runner.node = null;
                break;

            // Where clause: keyword token at top-1, condition at top.
            case 906:
                runner.node = nf.createNode(ENodeType.T_WhereClause.getId(), frames[top].node);

                runner.node.setStartToken(frames[top-1].token);
                runner.node.setEndToken(frames[top].node);
                break;

            // Four-symbol where clause whose span starts three symbols back; setCurerntOf(true)
            // marks it as this form instead of a plain condition.
            case 907:
                runner.node = nf.createNode(ENodeType.T_WhereClause.getId(), frames[top].node);

                ((TWhereClause)runner.node).setCurerntOf(true);

                runner.node.setStartToken(frames[top-3].token);
                runner.node.setEndToken(frames[top].node);
                break;

            case 908:
                runner.node = null;
                break;

            // Insert without a column list: insert token at top-3, table name at top-1 wrapped in
            // a new TFromTable, and the values part (a TDummy from rules 911 to 913) at top. The
            // symbol at top-2 is not read.
            case 909:
                runner.node = nf.createNode(ENodeType.T_InsertSqlNode.getId());

                ((TInsertSqlNode)runner.node).setInsertToken(frames[top-3].token);

                ((TInsertSqlNode)runner.node).setTargetTable((TFromTable)nf.createNode(ENodeType.T_FromTable.getId(),frames[top-1].node));

                ((TInsertSqlNode)runner.node).setValues((TDummy)frames[top].node);

                runner.node.setStartToken(frames[top-3].token);
                runner.node.setEndToken(frames[top].node);
                break;

            // Insert with a column list: insert token at top-6, table at top-4, column name list
            // at top-2 between the tokens at top-3 and top-1, values at top.
            case 910:
                runner.node = nf.createNode(ENodeType.T_InsertSqlNode.getId());

                ((TInsertSqlNode)runner.node).setInsertToken(frames[top-6].token);

                ((TInsertSqlNode)runner.node).setTargetTable((TFromTable)nf.createNode(ENodeType.T_FromTable.getId(),frames[top-4].node));

                ((TInsertSqlNode)runner.node).setColumnList((TObjectNameList)frames[top-2].nodeList);

                ((TInsertSqlNode)runner.node).setValues((TDummy)frames[top].node);

                runner.node.setStartToken(frames[top-6].token);
                runner.node.setEndToken(frames[top].node);
                break;

            // int1 records which values form built this dummy: 1 means a list at top preceded by a
            // token at top-1.
            case 911:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].nodeList);
                ((TDummy)runner.node).int1 = 1;

                ((TDummy)runner.node).setStartToken(frames[top-1].token);
                ((TDummy)runner.node).setEndToken(frames[top].nodeList);
                break;

            // int1 = 2 marks the single-node form; the node at top is both child and whole span.
            case 912:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].node);
                ((TDummy)runner.node).int1 = 2;

                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;

            // int1 = 3 marks the form with no child, only two tokens giving the span.
            case 913:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                ((TDummy)runner.node).int1 = 3;
                ((TDummy)runner.node).setStartToken(frames[top-1].token);
                ((TDummy)runner.node).setEndToken(frames[top].token);
                break;

            // First item of a multi-target list; rule 915 appends further items to the list at
            // top-2.
            case 914:
                runner.nodeList = (TMultiTargetList)nf.createNode(ENodeType.T_MultiTargetList.getId(),(TMultiTarget)frames[top].node);
                break;

            case 915:
                ((TMultiTargetList)frames[top-2].nodeList).addMultiTarget((TMultiTarget)frames[top].node);
                runner.nodeList = frames[top-2].nodeList;
                break;

            // Parenthesised list at top-1 becomes a multi target whose span includes the enclosing
            // tokens at top-2 and top.
            case 916:
                runner.node = nf.createNode(ENodeType.T_MultiTarget.getId(),frames[top-1].nodeList);
                runner.node.setStartToken(frames[top-2].token);
                runner.node.setEndToken(frames[top].token);
                break;

            // A parenthesized subquery becomes a single-column multi target.
            case 917:
                // The select node's own span is widened to the enclosing tokens, so the subquery
                // node itself includes its brackets.
                tempNode = frames[top-1].node;
                tempNode.setStartToken(frames[top-2].token);
                tempNode.setEndToken(frames[top].token);
                // Links the opening token to the closing one before the subquery is counted as
                // parenthesised once more.
                frames[top-2].token.setLinkToken(frames[top].token);
                ((TSelectSqlNode)tempNode).incParenthesisCount();
                // The select is wrapped as a subquery expression, then as a result column, then in
                // a one-item result column list, which is the form a multi target holds.
                tempExpr = nf.createExpression(EExpressionType.subquery_t);
                ((TExpression)tempExpr).setSubQueryNode((TSelectSqlNode)tempNode);
                tempExpr.setStartToken(frames[top-2].token);
                tempExpr.setEndToken(frames[top].token);
                resultColumn = nf.createNode(ENodeType.T_ResultColumn.getId(),tempExpr);
                resultColumn.setStartToken(frames[top-2].token);
                resultColumn.setEndToken(frames[top-2].token);
                runner.node = nf.createNode(ENodeType.T_MultiTarget.getId(),
                        (TResultColumnList)nf.createNode(ENodeType.T_ResultColumnList.getId(),(TResultColumn)resultColumn));
                runner.node.setStartToken(frames[top-2].token);
                runner.node.setEndToken(frames[top].token);
                break;

            case 918:
                runner.copyFrom(frames[top]);
                break;

            // Reuses the inner list from top-1 rather than copying it, widening its span to the
            // enclosing tokens at top-2 and top.
            case 919:
                runner.nodeList = frames[top-1].nodeList;
                runner.nodeList.setStartToken(frames[top-2].token);
                runner.nodeList.setEndToken(frames[top].token);
                break;

            // Absent optional list: runner.nodeList is null for the rules that read it.
            case 920:
                runner.nodeList = null;
                break;

            // Update: update token at top-5, target table at top-4, the set list at top-2,
            // reference tables at top-1 (a list handed over as a node by rule 938, or null from
            // 939), where clause at top (null from 908 when absent). The symbol at top-3 is not
            // read.
            case 921:
                runner.node = nf.createNode(ENodeType.T_UpdateSqlNode.getId());

                ((TUpdateSqlNode)runner.node).setUpdateToken(frames[top-5].token);

                ((TUpdateSqlNode)runner.node).setTargetTable((TFromTable)frames[top-4].node);

                ((TUpdateSqlNode)runner.node).setResultColumnList((TResultColumnList)frames[top-2].nodeList);

                ((TUpdateSqlNode)runner.node).setReferenceTableList((TFromTableList)frames[top-1].node);

                ((TUpdateSqlNode)runner.node).setWhereCondition((TWhereClause)frames[top].node);

                runner.node.setStartToken(frames[top-5].token);
                // Optional parts can arrive as null, so the end token is offered from successively
                // later frames, ending with the where clause.
                runner.node.setEndToken(frames[top-2].nodeList);
                runner.node.setEndToken(frames[top-1].node);
                runner.node.setEndToken(frames[top].node);
                break;

            // First item of a result column list; rule 923 appends to the list at top-2.
            case 922:
                runner.nodeList = (TResultColumnList)nf.createNode(ENodeType.T_ResultColumnList.getId(),(TResultColumn)frames[top].node);
                break;

            case 923:
                ((TResultColumnList)frames[top-2].nodeList).addResultColumn((TResultColumn)frames[top].node);
                runner.nodeList = frames[top-2].nodeList;
                break;

            case 924:
                runner.copyFrom(frames[top]);
                break;

            case 925:
                runner.copyFrom(frames[top]);
                break;

            // Single target: target = expression, wrapped as an assignment result column.
            case 926:
                // target = value: the name at top-2 is wrapped as a simple expression and becomes
                // the left side, the operator token at top-1 is kept on the assignment, and the
                // value at top is the right side; the assignment is then wrapped in a result
                // column.
                resultColumn = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.assignment_t,frames[top-1].token,
                        nf.createSimpleExpression((TObjectName)frames[top-2].node),
                        (TExpression)frames[top].node);
                resultColumn.setStartToken(frames[top-2].node);
                resultColumn.setEndToken(frames[top].node);

                runner.node = nf.createNode(ENodeType.T_ResultColumn.getId(),resultColumn);
                runner.node.setStartToken(frames[top-2].node);
                runner.node.setEndToken(frames[top].node);
                break;

            // Target list: (a, b) = expression.
            case 927:
                // Target list form such as (a, b) = value: the names at top-3 become a list
                // expression spanning the tokens at top-4 and top-2, then an assignment with the
                // value at top.
                tempExpr = nf.createExpression(EExpressionType.list_t);
                ((TExpression)tempExpr).setExprList((TExpressionList)frames[top-3].nodeList);
                tempExpr.setStartToken(frames[top-4].token);
                tempExpr.setEndToken(frames[top-2].token);

                resultColumn = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.assignment_t,frames[top-1].token,
                        (TExpression)tempExpr,(TExpression)frames[top].node);
                resultColumn.setStartToken(frames[top-4].token);
                resultColumn.setEndToken(frames[top].node);

                runner.node = nf.createNode(ENodeType.T_ResultColumn.getId(),resultColumn);
                runner.node.setStartToken(frames[top-4].token);
                runner.node.setEndToken(frames[top].node);
                break;

            // Target list: (a, b) = subquery.
            case 928:
                tempExpr = nf.createExpression(EExpressionType.list_t);
                ((TExpression)tempExpr).setExprList((TExpressionList)frames[top-3].nodeList);
                tempExpr.setStartToken(frames[top-4].token);
                tempExpr.setEndToken(frames[top-2].token);

                // Same target list, but the right side at top is a select, wrapped in a subquery
                // expression whose span is the select's own span.
                tempNode = nf.createExpression(EExpressionType.subquery_t);
                ((TExpression)tempNode).setSubQueryNode((TSelectSqlNode)frames[top].node);
                tempNode.setStartToken(frames[top].node);
                tempNode.setEndToken(frames[top].node);

                resultColumn = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.assignment_t,frames[top-1].token,
                        (TExpression)tempExpr,(TExpression)tempNode);
                resultColumn.setStartToken(frames[top-4].token);
                resultColumn.setEndToken(frames[top].node);

                runner.node = nf.createNode(ENodeType.T_ResultColumn.getId(),resultColumn);
                runner.node.setStartToken(frames[top-4].token);
                runner.node.setEndToken(frames[top].node);
                break;

            // Name token at top-1 plus an indirection at top; the span starts at the token and is
            // extended to the indirection.
            case 929:
                runner.node = nf.createObjectName(null,null,frames[top-1].token);
                ((TObjectName)runner.node).setIndirection((TIndirection)frames[top].node);
                runner.node.setStartToken(frames[top-1].token);
                runner.node.setEndToken(frames[top-1].token);
                runner.node.setEndToken(frames[top].node);
                break;

            // Expression list seeded from a name: the name is wrapped as a simple expression
            // first, and rule 931 appends the same way.
            case 930:
                runner.nodeList = (TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),
                        nf.createSimpleExpression((TObjectName)frames[top].node));
                break;

            case 931:
                ((TExpressionList)frames[top-2].nodeList).addExpression(nf.createSimpleExpression((TObjectName)frames[top].node));
                runner.nodeList = frames[top-2].nodeList;
                break;

            // Passes the frame at top through unchanged.
            case 932:
                runner.copyFrom(frames[top]);
                break;

            // A bare token becomes a simple expression with no span set here.
            case 933:
                runner.node = nf.createSimpleExpression(frames[top].token);
                break;

            case 934:
                runner.nodeList = (TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),(TExpression)frames[top].node);
                break;

            case 935:
                ((TExpressionList)frames[top-2].nodeList).addExpression((TExpression)frames[top].node);
                runner.nodeList = frames[top-2].nodeList;
                break;

            // Parenthesised expression list: list at top-1 becomes a list_t expression spanning
            // the tokens at top-2 and top.
            case 936:
                runner.node = nf.createExpression(EExpressionType.list_t);
                ((TExpression)runner.node).setExprList((TExpressionList)frames[top-1].nodeList);
                runner.node.setStartToken(frames[top-2].token);
                runner.node.setEndToken(frames[top].token);
                break;

            // Delete: delete token at top-4, target table at top-2, optional reference tables at
            // top-1, where clause at top; the symbol at top-3 is not read.
            case 937:
                runner.node = nf.createNode(ENodeType.T_DeleteSqlNode.getId());

                ((TDeleteSqlNode)runner.node).setDeleteToken(frames[top-4].token);

                ((TDeleteSqlNode)runner.node).setTargetTable((TFromTable)frames[top-2].node);

                // The reference table list is set only when present, while the where clause is set
                // even when rule 908 reduced it to null.
                if (frames[top-1].node != null){
                    ((TDeleteSqlNode)runner.node).setReferenceTableList((TFromTableList)frames[top-1].node);
                }
                ((TDeleteSqlNode)runner.node).setWhereCondition((TWhereClause)frames[top].node);

                runner.node.setStartToken(frames[top-4].token);
                // Either trailing part may be null, so the end token is offered from top-1 first
                // and then from the where clause at top.
                runner.node.setEndToken(frames[top-1].node);
                runner.node.setEndToken(frames[top].node);
                break;

            // Moves a list from the nodeList slot into the node slot, which is why rules 921 and
            // 937 read the reference tables through .node and cast to TFromTableList.
            case 938:
                runner.node = frames[top].nodeList;
                break;

            // No reference table list; rule 937 tests for this null.
            case 939:
                runner.node = null;
                break;

            // A table with no alias becomes a TFromTable wrapping the node at top.
            case 940:
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(),frames[top].node);

                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;

            // The shared scratch variable resultColumn holds an alias clause here, built from the
            // bare alias token at top, and the table at top-1 becomes the TFromTable's first
            // child.
            case 941:
                resultColumn = nf.createNode(ENodeType.T_AliasClause.getId(),frames[top].token);
                resultColumn.setStartToken(frames[top].token);
                resultColumn.setEndToken(frames[top].token);

                runner.node = nf.createNode(ENodeType.T_FromTable.getId(),frames[top-1].node,resultColumn);

                runner.node.setStartToken(frames[top-1].node);
                runner.node.setEndToken(frames[top].token);
                break;

            // Same as rule 941, but an AS-style token at top-1 sits between the table at top-2 and
            // the alias at top and is recorded on the alias clause.
            case 942:
                resultColumn = nf.createNode(ENodeType.T_AliasClause.getId(),frames[top].token);
                ((TAliasClause)resultColumn).setAsToken(frames[top-1].token);
                resultColumn.setStartToken(frames[top].token);
                resultColumn.setEndToken(frames[top].token);

                runner.node = nf.createNode(ENodeType.T_FromTable.getId(),frames[top-2].node, resultColumn);

                runner.node.setStartToken(frames[top-2].node);
                runner.node.setEndToken(frames[top].token);
                break;

            // Returning clause from a list at top, introduced by the token at top-1; the second
            // factory argument is null.
            case 943:
                runner.node = nf.createNode(ENodeType.T_ReturningClause.getId(), frames[top].nodeList, null);

                runner.node.setStartToken(frames[top-1].token);
                runner.node.setEndToken(frames[top].nodeList);
                break;

            // A single token becomes a one-item expression list held in resultColumn, so this
            // returning clause has the same shape as the list form in rule 943.
            case 944:
                resultColumn = (TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),
                        nf.createSimpleExpression(frames[top].token));
                runner.node = nf.createNode(ENodeType.T_ReturningClause.getId(), resultColumn, null);

                runner.node.setStartToken(frames[top-1].token);
                runner.node.setEndToken(frames[top].token);
                break;

            case 945:
                runner.node = null;
                break;

            // Create table with an element list: start token ten symbols back, table name at
            // top-6, element list at top-4; the span ends at the token at top-3, so the last three
            // symbols fall outside it.
            case 946:
                runner.node = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(),frames[top-6].node);
                ((TCreateTableSqlNode)runner.node).setTableElementList((TTableElementList)frames[top-4].nodeList);

                runner.node.setStartToken(frames[top-10].token);
                runner.node.setEndToken(frames[top-3].token);
                break;

            // Create table from a subquery with explicit columns: start token twelve symbols back,
            // name at top-8, column name list at top-6, select at top ending the span.
            case 947:
                runner.node = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(),frames[top-8].node);
                ((TCreateTableSqlNode)runner.node).setColumnList((TObjectNameList)frames[top-6].nodeList);
                ((TCreateTableSqlNode)runner.node).setSubQueryNode((TSelectSqlNode) frames[top].node);
                runner.node.setStartToken(frames[top-12].token);
                runner.node.setEndToken(frames[top].node);
                break;

            // Create table from a subquery without a column list: start token at top-9, name at
            // top-5, select at top.
            case 948:
                runner.node = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(),frames[top-5].node);
                ((TCreateTableSqlNode)runner.node).setSubQueryNode((TSelectSqlNode) frames[top].node);
                runner.node.setStartToken(frames[top-9].token);
                runner.node.setEndToken(frames[top].node);
                break;

            // Keeps only the frame two symbols back and drops the two symbols after it.
            case 949:
                runner.copyFrom(frames[top-2]);
                break;

            case 950:
                runner.copyFrom(frames[top-2]);
                break;

            // No action, so runner is not changed by this rule.
            case 951:
                break;

            case 952:
                runner.copyFrom(frames[top-2]);
                break;

            case 953:
                runner.copyFrom(frames[top-2]);
                break;

            case 954:
                runner.copyFrom(frames[top-2]);
                break;

            case 955:
                break;

            case 956:
                runner.copyFrom(frames[top-2]);
                break;

            case 957:
                break;

            // Object name list seeded with one name; rule 959 appends to the list at top-2.
            case 958:
                runner.nodeList = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),(TObjectName)frames[top].node);
                break;

            case 959:
                ((TObjectNameList)frames[top-2].nodeList).addObjectName((TObjectName)frames[top].node);
                runner.nodeList = frames[top-2].nodeList;
                break;

            // Builds a one-part object name from the token at top.
            case 960:
                runner.node = nf.createObjectNameWithPart(frames[top].token);
                break;

            // Keeps only the frame three symbols back and drops the rest.
            case 961:
                runner.copyFrom(frames[top-3]);
                break;

            // Placeholder with no child; only the span from top-2 to top is kept.
            case 962:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top-2].token);
                runner.node.setEndToken(frames[top].token);
                break;

            case 963:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top-3].token);
                runner.node.setEndToken(frames[top].token);
                break;

            case 964:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top-3].token);
                runner.node.setEndToken(frames[top].token);
                break;

            case 965:
                runner.node = null;
                break;

            // Dummy holding the single token at top as its child and span.
            case 966:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(),frames[top].token);
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;

            case 967:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(),frames[top].token);
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;

            // Dummy holding the token at top-1; the span also takes in the following token at top.
            case 968:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-1].token);
                runner.node.setStartToken(frames[top-1].token);
                runner.node.setEndToken(frames[top].token);
                break;

            case 969:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-1].token);
                runner.node.setStartToken(frames[top-1].token);
                runner.node.setEndToken(frames[top].token);
                break;

            case 970:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-1].token);
                runner.node.setStartToken(frames[top-1].token);
                runner.node.setEndToken(frames[top].token);
                break;

            case 971:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-1].token);
                runner.node.setStartToken(frames[top-1].token);
                runner.node.setEndToken(frames[top].token);
                break;

            // Absent optional part; runner.node is null.
            case 972:
                runner.node = null;
                break;

            case 973:
                runner.copyFrom(frames[top]);
                break;

            // Absent optional list; runner.nodeList is null.
            case 974:
                runner.nodeList = null;
                break;

            // Table element list: list at top-2, separator at top-1, element at top; rule 976
            // starts the list.
            case 975:
                ((TTableElementList)frames[top-2].nodeList).addTableElement((TTableElement)frames[top].node);
                runner.nodeList = frames[top-2].nodeList;
                break;

            case 976:
                runner.nodeList = (TTableElementList)nf.createNode(ENodeType.T_TableElementList.getId(),(TTableElement)frames[top].node);
                break;

            // Constraint list with a separator between items; compare rule 1002, where items sit
            // directly next to each other.
            case 977:
                ((TConstraintList)frames[top-2].nodeList).addConstraint((TConstraint)frames[top].node);
                runner.nodeList = frames[top-2].nodeList;
                break;

            case 978:
                runner.nodeList = (TConstraintList)nf.createNode(ENodeType.T_ConstraintList.getId(),(TConstraint)frames[top].node);
                break;

            // Wraps the single node at top as a table element with the same span.
            case 979:
                runner.node = nf.createNode(ENodeType.T_TableElement.getId(),frames[top].node);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;

            case 980:
                runner.node = nf.createNode(ENodeType.T_TableElement.getId(),frames[top].node);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;

            // Passes the frame at top through unchanged.
            case 981:
                runner.copyFrom(frames[top]);
                break;

            // Column definition with name at top-4, type at top-3, default at top-2, null marker
            // at top-1 and constraint list at top. setNull gets true only if the marker's token is
            // non-null; when its rule reduced to a null token (as 1005 and 1007 do), it gets
            // false.
            case 982:
                runner.node = nf.createNode(ENodeType.T_ColumnDefinition.getId(), frames[top-4].node, frames[top-3].node,frames[top].nodeList);
                ((TColumnDefinition)runner.node).setNull(frames[top-1].token != null);
                ((TColumnDefinition)runner.node).setDefaultExpression((TExpression)frames[top-2].node);
                runner.node.setStartToken(frames[top-4].node);
                runner.node.setEndToken(frames[top].nodeList);
                break;

            // Shorter form with no constraint list: name at top-3, type at top-2, default at
            // top-1, null marker at top; the end token is offered from the type and then from the
            // marker token, which may be null.
            case 983:
                runner.node = nf.createNode(ENodeType.T_ColumnDefinition.getId(), frames[top-3].node, frames[top-2].node,null);
                ((TColumnDefinition)runner.node).setNull(frames[top].token != null);
                ((TColumnDefinition)runner.node).setDefaultExpression((TExpression)frames[top-1].node);
                runner.node.setStartToken(frames[top-3].node);
                runner.node.setEndToken(frames[top-2].node);
                runner.node.setEndToken(frames[top].token);
                break;

            // Here the default expression comes last at top, after the null marker at top-3 and
            // the constraint list at top-2; name and type are at top-6 and top-5.
            case 984:
                runner.node = nf.createNode(ENodeType.T_ColumnDefinition.getId(), frames[top-6].node, frames[top-5].node,frames[top-2].nodeList);
                ((TColumnDefinition)runner.node).setNull(frames[top-3].token != null);
                ((TColumnDefinition)runner.node).setDefaultExpression((TExpression)frames[top].node);
                runner.node.setStartToken(frames[top-6].node);
                runner.node.setEndToken(frames[top].node);
                break;

            // Keeps only the frame two symbols back.
            case 985:
                runner.copyFrom(frames[top-2]);
                break;

            case 986:
                runner.copyFrom(frames[top-2]);
                break;

            case 987:
                runner.copyFrom(frames[top-2]);
                break;

            case 988:
                break;

            // Passes the frame at top through unchanged.
            case 989:
                runner.copyFrom(frames[top]);
                break;

            case 990:
                runner.copyFrom(frames[top]);
                break;

            case 991:
                runner.copyFrom(frames[top]);
                break;

            case 992:
                runner.copyFrom(frames[top]);
                break;

            case 993:
                runner.copyFrom(frames[top]);
                break;

            case 994:
                runner.copyFrom(frames[top]);
                break;

            case 995:
                runner.copyFrom(frames[top]);
                break;

            // Copies only the node slot, not the list or token of the frame at top.
            case 996:
                runner.node = frames[top].node;
                break;

            // Absent optional node; runner.node is null.
            case 997:
                runner.node = null;
                break;

            case 998:
                runner.copyFrom(frames[top]);
                break;

            case 999:
                break;

            // One-part object name from the token at top, with no span set.
            case 1000:
                runner.node = nf.createObjectName(null,null,frames[top].token);
                break;

            case 1001:
                runner.node = nf.createObjectName(null,null,frames[top].token);
                break;

            // Constraint list with no separator: the list is at top-1, directly before the new
            // constraint at top, not at top-2.
            case 1002:
                ((TConstraintList)frames[top-1].nodeList).addConstraint((TConstraint)frames[top].node);
                runner.nodeList = frames[top-1].nodeList;
                break;

            case 1003:
                runner.nodeList = (TConstraintList)nf.createNode(ENodeType.T_ConstraintList.getId(),(TConstraint)frames[top].node);
                break;

            case 1004:
                runner.copyFrom(frames[top]);
                break;

            // Absent optional token; rules 982 to 984 test the token for null to decide what to
            // pass to setNull.
            case 1005:
                runner.token = null;
                break;

            case 1006:
                runner.copyFrom(frames[top]);
                break;

            // Also yields a null token, so readers of this slot see the part as absent.
            case 1007:
                runner.token = null;
                break;

            case 1008:
                runner.copyFrom(frames[top]);
                break;

            // Absent optional node; runner.node is null.
            case 1009:
                runner.node = null;
                break;

            case 1010:
                runner.copyFrom(frames[top]);
                break;

            case 1011:
                runner.node = null;
                break;

            // Dummy with no child whose span runs from the token at top-1 to the node at top.
            case 1012:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());

                runner.node.setStartToken(frames[top-1].token);
                runner.node.setEndToken(frames[top].node);
                break;

            // Rule numbers without a case leave runner unchanged.
            default:
                break;
        }
    }

}
