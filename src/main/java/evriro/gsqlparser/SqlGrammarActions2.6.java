/*
 * Builds parse-tree nodes for one band of grammar rules, 612 to 737, covering INSERT, UPDATE,
 * DELETE, CREATE TABLE, CREATE INDEX, statistics and groom statements. applyRule gets a reduced
 * rule's number and reads that rule's right-hand side from the frames stack, where frames[top] is
 * the rightmost symbol and frames[top - k] is the one k places to its left. It writes the rule's
 * value into runner, as a node, a list or a token, and nf creates every new node. Lists grow in
 * place: each append adds to the list built by an earlier reduction and passes that same object
 * up. Most cases also set start and end tokens so a node records the source span it covers, and
 * subNode, expression and childNode serve as scratch fields that any case may overwrite.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAliasClause;
import evriro.gsqlparser.nodes.TColumnDefinition;
import evriro.gsqlparser.nodes.TColumnDefinitionList;
import evriro.gsqlparser.nodes.TConstraint;
import evriro.gsqlparser.nodes.TConstraintList;
import evriro.gsqlparser.nodes.TCreateIndexSqlNode;
import evriro.gsqlparser.nodes.TCreateTableSqlNode;
import evriro.gsqlparser.nodes.TDeleteSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TFromTableList;
import evriro.gsqlparser.nodes.TIndirection;
import evriro.gsqlparser.nodes.TInsertSqlNode;
import evriro.gsqlparser.nodes.TMultiTarget;
import evriro.gsqlparser.nodes.TMultiTargetList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOrderByItem;
import evriro.gsqlparser.nodes.TOrderByItemList;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TTableElement;
import evriro.gsqlparser.nodes.TTableElementList;
import evriro.gsqlparser.nodes.TUpdateSqlNode;
import evriro.gsqlparser.nodes.TWhereClause;
import evriro.gsqlparser.nodes.netezza.EModeChoice;
import evriro.gsqlparser.nodes.netezza.EReclaimChoice;
import evriro.gsqlparser.nodes.netezza.TGenerateStatisticsSqlNode;

/**
 * Holds only semantic actions; frames, top, runner, nf and the scratch fields are not declared
 * here, so they come through TCustomParser.
 */
final class SqlGrammarActions2 extends TCustomParser {

  private static int[] actionTable;

  // Semantic action of a reduced grammar rule: builds the result value from the value stack entries.
  private void applyRule(int index) {
    // Each case number is a rule number, and the deepest offset a case reads bounds the rule's
    // length: a case that reads frames[top - 3] belongs to a rule of at least four symbols.
    // Numbers with no case fall out of the switch and change nothing.
    switch (index) {
      // Qualified name of three symbols: the first and third tokens become the name parts and the
      // span ends; the middle symbol is not stored.
      case 612:
        runner.node = nf.createObjectName(null, frames[top - 2].token, frames[top].token);
        runner.node.setStartToken(frames[top - 2].token);
        runner.node.setEndToken(frames[top].token);
        break;
      case 613:
        // copyFrom passes the child's whole entry up, so whichever of node, list or token it
        // carried survives.
        runner.copyFrom(frames[top]);
        break;
      case 614:
        break;
      // Starts a column definition list with its first element; rule 616 later appends to this
      // same object.
      case 615:
        runner.list =
            (TColumnDefinitionList) nf.createNode(ENodeType.T_ColumnDefinitionList.getId(), (TColumnDefinition) frames[top]
                .node);
        break;
      // Appends to the list built for the left part and hands that same object up, so the list
      // keeps growing without copies; the middle symbol is skipped. Rules 629, 637, 645, 649, 690,
      // 708, 710 and 736 follow this pattern.
      case 616:
        ((TColumnDefinitionList) frames[top - 2].list).addColumn((TColumnDefinition) frames[top].node);
        runner.list = frames[top - 2].list;
        break;
      // Column definition from the first two nodes with no constraint list.
      case 617:
        runner.node =
            nf.createNode(ENodeType.T_ColumnDefinition.getId(), frames[top - 2].node, frames[top - 1].node, null);
        runner.node.setStartToken(frames[top - 2].node);
        runner.node.setEndToken(frames[top - 1].node);
        runner.node.setEndToken(frames[top].node);
        break;
      // TDummy that only marks a span, from the token at top - 1 to the node at top; it holds no
      // child.
      case 618:
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(frames[top - 1].token);
        runner.node.setEndToken(frames[top].node);
        break;
      case 619:
        runner.node = null;
        break;
      case 620:
        // The condition node at top is the clause's only child, and the span begins at the token
        // before it.
        runner.node = nf.createNode(ENodeType.T_WhereClause.getId(), frames[top].node);
        runner.node.setStartToken(frames[top - 1].token);
        runner.node.setEndToken(frames[top].node);
        break;
      // Four-symbol form: the span starts three places left of the condition, and
      // setCurerntOf(true) marks this clause apart from rule 620's.
      case 621:
        runner.node = nf.createNode(ENodeType.T_WhereClause.getId(), frames[top].node);
        ((TWhereClause) runner.node).setCurerntOf(true);
        runner.node.setStartToken(frames[top - 3].token);
        runner.node.setEndToken(frames[top].node);
        break;
      case 622:
        runner.node = null;
        break;
      // Four-symbol insert: the table node at top - 1 is wrapped in a new FromTable, and the
      // values entry at top must be a TDummy, as the cast requires, such as one from rules 625 to
      // 627.
      case 623:
        runner.node = nf.createNode(ENodeType.T_InsertSqlNode.getId());
        ((TInsertSqlNode) runner.node).setInsertToken(frames[top - 3].token);
        ((TInsertSqlNode) runner.node).setTargetTable((TFromTable) nf.createNode(ENodeType.T_FromTable.getId(), frames[top-1].node));
        ((TInsertSqlNode) runner.node).setValues((TDummy) frames[top].node);
        runner.node.setStartToken(frames[top - 3].token);
        runner.node.setEndToken(frames[top].node);
        break;
      // Seven-symbol insert with a column name list: insert token at top - 6, table at top - 4,
      // names at top - 2, values at top.
      case 624:
        runner.node = nf.createNode(ENodeType.T_InsertSqlNode.getId());
        ((TInsertSqlNode) runner.node).setInsertToken(frames[top - 6].token);
        ((TInsertSqlNode) runner.node).setTargetTable((TFromTable) nf.createNode(ENodeType.T_FromTable.getId(), frames[top-4].node));
        ((TInsertSqlNode) runner.node).setColumnList((TObjectNameList) frames[top - 2].list);
        ((TInsertSqlNode) runner.node).setValues((TDummy) frames[top].node);
        runner.node.setStartToken(frames[top - 6].token);
        runner.node.setEndToken(frames[top].node);
        break;
      // int1 tags which value form the TDummy holds: 1 keeps a list, 2 from rule 626 keeps a
      // single node, and 3 from rule 627 keeps no child, only a two-token span.
      case 625:
        runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].list);
        ((TDummy) runner.node).int1 = 1;
        ((TDummy) runner.node).setStartToken(frames[top - 1].token);
        ((TDummy) runner.node).setEndToken(frames[top].list);
        break;
      case 626:
        runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].node);
        ((TDummy) runner.node).int1 = 2;
        runner.node.setStartToken(frames[top].node);
        runner.node.setEndToken(frames[top].node);
        break;
      case 627:
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        ((TDummy) runner.node).int1 = 3;
        ((TDummy) runner.node).setStartToken(frames[top - 1].token);
        ((TDummy) runner.node).setEndToken(frames[top].token);
        break;
      case 628:
        runner.list = (TMultiTargetList) nf.createNode(ENodeType.T_MultiTargetList.getId(), (TMultiTarget) frames[top].node);
        break;
      case 629:
        ((TMultiTargetList) frames[top - 2].list).addMultiTarget((TMultiTarget) frames[top].node);
        runner.list = frames[top - 2].list;
        break;
      case 630:
        // MultiTarget from the list between two enclosing tokens.
        runner.node = nf.createNode(ENodeType.T_MultiTarget.getId(), frames[top - 1].list);
        runner.node.setStartToken(frames[top - 2].token);
        runner.node.setEndToken(frames[top].token);
        break;
      // A select used as a target: the select node is widened to cover its two enclosing tokens,
      // the opening token is linked to the closing one and the parenthesis count is raised. The
      // select is then wrapped as a subquery expression, then a result column, then a one-element
      // result column list inside a MultiTarget.
      case 631:
      {
        subNode = frames[top - 1].node;
        subNode.setStartToken(frames[top - 2].token);
        subNode.setEndToken(frames[top].token);
        frames[top - 2].token.setLinkToken(frames[top].token);

        ((TSelectSqlNode) subNode).incParenthesisCount();

        expression = nf.createExpression(EExpressionType.subquery_t);
        ((TExpression) expression).setSubQueryNode((TSelectSqlNode) subNode);
        expression.setStartToken(frames[top - 2].token);
        expression.setEndToken(frames[top].token);

        childNode = nf.createNode(ENodeType.T_ResultColumn.getId(), expression);
        childNode.setStartToken(frames[top - 2].token);
        childNode.setEndToken(frames[top - 2].token);

        runner.node =
            nf.createNode(ENodeType.T_MultiTarget.getId(),
                (TResultColumnList) nf.createNode(ENodeType.T_ResultColumnList.getId(), (TResultColumn) childNode));
        runner.node.setStartToken(frames[top - 2].token);
        runner.node.setEndToken(frames[top].token);
      }
        break;
      case 632:
        runner.copyFrom(frames[top]);
        break;
      case 633:
      {
        // Reuses the inner list and widens its span to the enclosing tokens instead of making a
        // new node.
        runner.list = frames[top - 1].list;
        runner.list.setStartToken(frames[top - 2].token);
        runner.list.setEndToken(frames[top].token);
      }
        break;
      case 634:
        // Absent list yields null.
        runner.list = null;
        break;
      // Six-symbol update: update token at top - 5, target at top - 4, assignments at top - 2,
      // where clause at top. Reference tables at top - 1 are read from the node field, not the
      // list field, so the rule that feeds that slot must leave its list there, as rule 652 does.
      case 635:
        runner.node = nf.createNode(ENodeType.T_UpdateSqlNode.getId());
        ((TUpdateSqlNode) runner.node).setUpdateToken(frames[top - 5].token);
        ((TUpdateSqlNode) runner.node).setTargetTable((TFromTable) frames[top - 4].node);
        ((TUpdateSqlNode) runner.node).setResultColumnList((TResultColumnList) frames[top - 2].list);
        ((TUpdateSqlNode) runner.node).setReferenceTableList((TFromTableList) frames[top - 1].node);
        ((TUpdateSqlNode) runner.node).setWhereCondition((TWhereClause) frames[top].node);
        runner.node.setStartToken(frames[top - 5].token);
        runner.node.setEndToken(frames[top - 2].list);
        runner.node.setEndToken(frames[top - 1].node);
        runner.node.setEndToken(frames[top].node);
        break;
      case 636:
        // Starts the result column list that rule 637 extends.
        runner.list =
            (TResultColumnList) nf.createNode(ENodeType.T_ResultColumnList.getId(), (TResultColumn) frames[top].node);
        break;
      case 637:
        ((TResultColumnList) frames[top - 2].list).addResultColumn((TResultColumn) frames[top].node);
        runner.list = frames[top - 2].list;
        break;
      case 638:
        runner.copyFrom(frames[top]);
        break;
      case 639:
        runner.copyFrom(frames[top]);
        break;
      case 640:
        // Single assignment: the name at top - 2 is wrapped by createSimpleExpression to form the
        // left side, top - 1 supplies the operator token and top the right side. The assignment is
        // then wrapped as a result column so it can join the list built by rules 636 and 637.
        childNode =
            nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.assignment_t, frames[top - 1].token,
                nf.createSimpleExpression((TObjectName) frames[top - 2].node),
                (TExpression) frames[top].node);
        childNode.setStartToken(frames[top - 2].node);
        childNode.setEndToken(frames[top].node);

        runner.node = nf.createNode(ENodeType.T_ResultColumn.getId(), childNode);
        runner.node.setStartToken(frames[top - 2].node);
        runner.node.setEndToken(frames[top].node);
        break;
      case 641:
        // Five symbols: the name list at top - 3, between the tokens at top - 4 and top - 2,
        // becomes one list expression forming the assignment's left side.
        expression = nf.createExpression(EExpressionType.list_t);
        ((TExpression) expression).setExprList((TExpressionList) frames[top - 3].list);
        expression.setStartToken(frames[top - 4].token);
        expression.setEndToken(frames[top - 2].token);

        childNode =
            nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.assignment_t, frames[top - 1].token,
                (TExpression) expression, (TExpression) frames[top].node);
        childNode.setStartToken(frames[top - 4].token);
        childNode.setEndToken(frames[top].node);

        runner.node = nf.createNode(ENodeType.T_ResultColumn.getId(), childNode);
        runner.node.setStartToken(frames[top - 4].token);
        runner.node.setEndToken(frames[top].node);
        break;
      case 642:
        // Same left side as rule 641; the right side is a select node wrapped as a subquery
        // expression whose span is that node's own.
        expression = nf.createExpression(EExpressionType.list_t);
        ((TExpression) expression).setExprList((TExpressionList) frames[top - 3].list);
        expression.setStartToken(frames[top - 4].token);
        expression.setEndToken(frames[top - 2].token);

        subNode = nf.createExpression(EExpressionType.subquery_t);
        ((TExpression) subNode).setSubQueryNode((TSelectSqlNode) frames[top].node);
        subNode.setStartToken(frames[top].node);
        subNode.setEndToken(frames[top].node);

        childNode =
            nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.assignment_t, frames[top - 1].token,
                (TExpression) expression, (TExpression) subNode);
        childNode.setStartToken(frames[top - 4].token);
        childNode.setEndToken(frames[top].node);

        runner.node = nf.createNode(ENodeType.T_ResultColumn.getId(), childNode);
        runner.node.setStartToken(frames[top - 4].token);
        runner.node.setEndToken(frames[top].node);
        break;
      case 643:
        // Name from a single token with an indirection attached; the end token is set to the name
        // token and then to the indirection node.
        runner.node = nf.createObjectName(null, null, frames[top - 1].token);
        ((TObjectName) runner.node).setIndirection((TIndirection) frames[top].node);
        runner.node.setStartToken(frames[top - 1].token);
        runner.node.setEndToken(frames[top - 1].token);
        runner.node.setEndToken(frames[top].node);
        break;
      case 644:
        // Each name is wrapped by createSimpleExpression, so the list holds expressions rather
        // than names; rule 645 does the same per appended name.
        runner.list =
            (TExpressionList) nf.createNode(ENodeType.T_ExpressionList.getId(),
                nf.createSimpleExpression((TObjectName) frames[top].node));
        break;
      case 645:
        ((TExpressionList) frames[top - 2].list).addExpression(nf.createSimpleExpression((TObjectName) frames[top].node));
        runner.list = frames[top - 2].list;
        break;
      case 646:
        runner.copyFrom(frames[top]);
        break;
      case 647:
        // Simple expression made straight from one token.
        runner.node = nf.createSimpleExpression(frames[top].token);
        break;
      case 648:
        runner.list = (TExpressionList) nf.createNode(ENodeType.T_ExpressionList.getId(), (TExpression) frames[top].node);
        break;
      case 649:
        ((TExpressionList) frames[top - 2].list).addExpression((TExpression) frames[top].node);
        runner.list = frames[top - 2].list;
        break;
      case 650:
        // Expression list turned into a single list expression spanning its two enclosing tokens.
        runner.node = nf.createExpression(EExpressionType.list_t);
        ((TExpression) runner.node).setExprList((TExpressionList) frames[top - 1].list);
        runner.node.setStartToken(frames[top - 2].token);
        runner.node.setEndToken(frames[top].token);
        break;
      case 651:
        // Four-symbol delete: delete token at top - 3, target table at top - 1, where clause at
        // top.
        runner.node = nf.createNode(ENodeType.T_DeleteSqlNode.getId());
        ((TDeleteSqlNode) runner.node).setDeleteToken(frames[top - 3].token);
        ((TDeleteSqlNode) runner.node).setTargetTable((TFromTable) frames[top - 1].node);
        ((TDeleteSqlNode) runner.node).setWhereCondition((TWhereClause) frames[top].node);
        runner.node.setStartToken(frames[top - 3].token);
        runner.node.setEndToken(frames[top - 1].node);
        runner.node.setEndToken(frames[top].node);
        break;
      case 652:
        // Moves a list into the node field, where a parent that reads .node, such as rule 635's
        // reference table slot, will find it.
        runner.node = frames[top].list;
        break;
      case 653:
        runner.node = null;
        break;
      case 654:
        // FromTable without alias; its span is the table node's own.
        runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top].node);
        runner.node.setStartToken(frames[top].node);
        runner.node.setEndToken(frames[top].node);
        break;
      case 655:
        // Alias with no keyword: the bare token at top becomes the alias. Rule 656 also stores the
        // token at top - 1 through setAsToken, which moves the table to top - 2.
        childNode = nf.createNode(ENodeType.T_AliasClause.getId(), frames[top].token);
        childNode.setStartToken(frames[top].token);
        childNode.setEndToken(frames[top].token);

        runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top - 1].node, childNode);
        runner.node.setStartToken(frames[top - 1].node);
        runner.node.setEndToken(frames[top].token);
        break;
      case 656:
        childNode = nf.createNode(ENodeType.T_AliasClause.getId(), frames[top].token);
        ((TAliasClause) childNode).setAsToken(frames[top - 1].token);
        childNode.setStartToken(frames[top].token);
        childNode.setEndToken(frames[top].token);

        runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top - 2].node, childNode);
        runner.node.setStartToken(frames[top - 2].node);
        runner.node.setEndToken(frames[top].token);
        break;
      case 657:
        // Returning clause holding a list; its second child is null.
        runner.node = nf.createNode(ENodeType.T_ReturningClause.getId(), frames[top].list, null);
        runner.node.setStartToken(frames[top - 1].token);
        runner.node.setEndToken(frames[top].list);
        break;
      case 658:
        // A single token becomes a one-element expression list, so this form stores the same list
        // type as rule 657.
        childNode =
            (TExpressionList) nf.createNode(ENodeType.T_ExpressionList.getId(), nf
                .createSimpleExpression(frames[top].token));
        runner.node = nf.createNode(ENodeType.T_ReturningClause.getId(), childNode, null);
        runner.node.setStartToken(frames[top - 1].token);
        runner.node.setEndToken(frames[top].token);
        break;
      case 659:
        runner.node = null;
        break;
      case 660:
        // Statistics node with no child, spanning three tokens.
        runner.node = nf.createNode(ENodeType.T_GenerateStatisticsSqlNode.getId());
        runner.node.setStartToken(frames[top - 2].token);
        runner.node.setEndToken(frames[top].token);
        break;
      case 661:
        // Five symbols: the child node is at top, and setExpress(true) runs only when the optional
        // token at top - 3 is non-null.
        runner.node = nf.createNode(ENodeType.T_GenerateStatisticsSqlNode.getId(), frames[top].node);
        if (frames[top - 3].token != null) {
          ((TGenerateStatisticsSqlNode) runner.node).setExpress(true);
        }
        runner.node.setStartToken(frames[top - 4].token);
        runner.node.setEndToken(frames[top].node);
        break;
      case 662:
        // Eight symbols: node at top - 3, list at top - 1, and the same optional-token test, here
        // at top - 6.
        runner.node = nf.createNode(ENodeType.T_GenerateStatisticsSqlNode.getId(), frames[top - 3].node, frames[top - 1].list);
        if (frames[top - 6].token != null) {
          ((TGenerateStatisticsSqlNode) runner.node).setExpress(true);
        }
        runner.node.setStartToken(frames[top - 7].token);
        runner.node.setEndToken(frames[top].token);
        break;
      case 663:
        runner.copyFrom(frames[top]);
        break;
      case 664:
        // Empty alternative: a null token, which rules such as 661 and 662 test for when they read
        // an optional token.
        runner.token = null;
        break;
      case 665:
        // Five symbols: the three trailing children at top - 2, top - 1 and top are passed in
        // order and also handed to setEndToken in that order.
        runner.node =
            nf.createNode(ENodeType.T_GroomTableSqlNode.getId(), frames[top - 2].node, frames[top - 1].node, frames[top]
                .node);
        runner.node.setStartToken(frames[top - 4].token);
        runner.node.setEndToken(frames[top - 2].node);
        runner.node.setEndToken(frames[top - 1].node);
        runner.node.setEndToken(frames[top].node);

        break;
      case 666:
        // Rules 666 to 670 each map one mode form to a single EModeChoice value; only rule 670
        // spans a single token, and rule 671 yields null.
        runner.node = nf.createNode(ENodeType.T_ModeChoice.getId(), EModeChoice.recordsReady);
        runner.node.setStartToken(frames[top - 1].token);
        runner.node.setEndToken(frames[top].token);
        break;
      case 667:
        runner.node = nf.createNode(ENodeType.T_ModeChoice.getId(), EModeChoice.recordsAll);
        runner.node.setStartToken(frames[top - 1].token);
        runner.node.setEndToken(frames[top].token);
        break;
      case 668:
        runner.node = nf.createNode(ENodeType.T_ModeChoice.getId(), EModeChoice.pagesAll);
        runner.node.setStartToken(frames[top - 1].token);
        runner.node.setEndToken(frames[top].token);
        break;
      case 669:
        runner.node = nf.createNode(ENodeType.T_ModeChoice.getId(), EModeChoice.pagesStart);
        runner.node.setStartToken(frames[top - 1].token);
        runner.node.setEndToken(frames[top].token);
        break;
      case 670:
        runner.node = nf.createNode(ENodeType.T_ModeChoice.getId(), EModeChoice.versions);
        runner.node.setStartToken(frames[top].token);
        runner.node.setEndToken(frames[top].token);
        break;
      case 671:
        runner.node = null;
        break;
      case 672:
        // Rules 672 to 674 each pick an EReclaimChoice over three symbols; only the value form
        // keeps a child, the node at top. Rule 675 yields null.
        runner.node = nf.createNode(ENodeType.T_ReclaimChoice.getId(), EReclaimChoice.none);
        runner.node.setStartToken(frames[top - 2].token);
        runner.node.setEndToken(frames[top].token);
        break;
      case 673:
        runner.node = nf.createNode(ENodeType.T_ReclaimChoice.getId(), EReclaimChoice.defaultValue);
        runner.node.setStartToken(frames[top - 2].token);
        runner.node.setEndToken(frames[top].token);
        break;
      case 674:
        runner.node = nf.createNode(ENodeType.T_ReclaimChoice.getId(), EReclaimChoice.value, frames[top].node);
        runner.node.setStartToken(frames[top - 2].token);
        runner.node.setEndToken(frames[top].node);
        break;
      case 675:
        runner.node = null;
        break;
      case 676:
        // Ten symbols: table name at top - 5, element list at top - 3. The entry at top - 8 is
        // optional: when non-null it is a TDummy whose st1 token goes to setTableKindByToken, and
        // when null that call is skipped.
        runner.node = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(), frames[top - 5].node);
        if (frames[top - 8].node != null) {
          ((TCreateTableSqlNode) runner.node).setTableKindByToken(((TDummy) frames[top - 8].node).st1);
        }
        ((TCreateTableSqlNode) runner.node).setTableElementList((TTableElementList) frames[top - 3].list);
        runner.node.setStartToken(frames[top - 9].token);
        runner.node.setEndToken(frames[top - 2].token);
        runner.node.setEndToken(frames[top - 1].node);
        runner.node.setEndToken(frames[top].node);
        break;
      case 677:
        // Twelve symbols: the optional kind TDummy at top - 10, name at top - 7, column names at
        // top - 5 and select at top - 2, with the same null test for the kind.
        runner.node = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(), frames[top - 7].node);
        if (frames[top - 10].node != null) {
          ((TCreateTableSqlNode) runner.node).setTableKindByToken(((TDummy) frames[top - 10].node).st1);
        }
        ((TCreateTableSqlNode) runner.node).setColumnList((TObjectNameList) frames[top - 5].list);
        ((TCreateTableSqlNode) runner.node).setSubQueryNode((TSelectSqlNode) frames[top - 2].node);
        runner.node.setStartToken(frames[top - 11].token);
        runner.node.setEndToken(frames[top - 2].node);
        runner.node.setEndToken(frames[top - 1].node);
        runner.node.setEndToken(frames[top].node);
        break;
      case 678:
        // Nine symbols, like rule 677 without a column list: kind at top - 7, name at top - 4,
        // select at top - 2.
        runner.node = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(), frames[top - 4].node);
        if (frames[top - 7].node != null) {
          ((TCreateTableSqlNode) runner.node).setTableKindByToken(((TDummy) frames[top - 7].node).st1);
        }
        ((TCreateTableSqlNode) runner.node).setSubQueryNode((TSelectSqlNode) frames[top - 2].node);
        runner.node.setStartToken(frames[top - 8].token);
        runner.node.setEndToken(frames[top - 2].node);
        runner.node.setEndToken(frames[top - 1].node);
        runner.node.setEndToken(frames[top].node);
        break;
      case 679:
        // Rules 679 to 683 mark the table as external; rule 679 builds the name from a single
        // token at top - 3, while 680 to 683 take an existing name node.
        runner.node =
            nf.createNode(ENodeType.T_CreateTableSqlNode.getId(),
                nf.createObjectName(null, null, frames[top - 3].token));
        ((TCreateTableSqlNode) runner.node).setExternal(true);
        ((TCreateTableSqlNode) runner.node).setSubQueryNode((TSelectSqlNode) frames[top].node);
        runner.node.setStartToken(frames[top - 6].token);
        runner.node.setEndToken(frames[top].node);
        break;
      case 680:
        runner.node = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(), frames[top - 3].node);
        ((TCreateTableSqlNode) runner.node).setExternal(true);
        ((TCreateTableSqlNode) runner.node).setSubQueryNode((TSelectSqlNode) frames[top].node);
        runner.node.setStartToken(frames[top - 6].token);
        runner.node.setEndToken(frames[top].node);
        break;
      case 681:
        runner.node = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(), frames[top - 4].node);
        ((TCreateTableSqlNode) runner.node).setExternal(true);
        ((TCreateTableSqlNode) runner.node).setSubQueryNode((TSelectSqlNode) frames[top].node);
        runner.node.setStartToken(frames[top - 7].token);
        runner.node.setEndToken(frames[top].node);
        break;
      case 682:
        // Instead of a select, this external form names a source table at top - 1 through
        // setAsTableName.
        runner.node = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(), frames[top - 3].node);
        ((TCreateTableSqlNode) runner.node).setExternal(true);
        ((TCreateTableSqlNode) runner.node).setAsTableName((TObjectName) frames[top - 1].node);
        runner.node.setStartToken(frames[top - 6].token);
        runner.node.setEndToken(frames[top].node);
        break;
      case 683:
        // External table defined by an element list at top - 2, with its name at top - 4.
        runner.node = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(), frames[top - 4].node);
        ((TCreateTableSqlNode) runner.node).setTableElementList((TTableElementList) frames[top - 2].list);
        ((TCreateTableSqlNode) runner.node).setExternal(true);
        runner.node.setStartToken(frames[top - 7].token);
        runner.node.setEndToken(frames[top].node);
        break;
      case 684:
        // Passes up the first of three symbols; rule 686 passes up the first of two.
        runner.copyFrom(frames[top - 2]);
        break;
      case 685:
        break;
      case 686:
        runner.copyFrom(frames[top - 1]);
        break;
      case 687:
        break;
      case 688:
        runner.copyFrom(frames[top]);
        break;
      case 689:
        // Starts the name list that rule 690 extends.
        runner.list = (TObjectNameList) nf.createNode(ENodeType.T_ObjectNameList.getId(), (TObjectName) frames[top].node);
        break;
      case 690:
        ((TObjectNameList) frames[top - 2].list).addObjectName((TObjectName) frames[top].node);
        runner.list = frames[top - 2].list;
        break;
      case 691:
        // Name made through createObjectNameWithPart from one token.
        runner.node = nf.createObjectNameWithPart(frames[top].token);
        break;
      case 692:
        // Rules 692 to 704 build TDummy markers that carry only a span, while 698 also keeps a
        // node and 703 and 704 a token; cases 694, 697, 699, 702 and 705 yield null.
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(frames[top - 4].token);
        runner.node.setEndToken(frames[top].token);
        break;
      case 693:
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(frames[top - 2].token);
        runner.node.setEndToken(frames[top].token);
        break;
      case 694:
        runner.node = null;
        break;
      case 695:
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(frames[top - 4].token);
        runner.node.setEndToken(frames[top].token);
        break;
      case 696:
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(frames[top - 2].token);
        runner.node.setEndToken(frames[top].token);
        break;
      case 697:
        runner.node = null;
        break;
      case 698:
        runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].node);
        runner.node.setStartToken(frames[top - 1].token);
        runner.node.setEndToken(frames[top].node);
        break;
      case 699:
        runner.node = null;
        break;
      case 700:
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(frames[top - 2].token);
        runner.node.setEndToken(frames[top].token);
        break;
      case 701:
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(frames[top - 1].token);
        runner.node.setEndToken(frames[top].node);
        break;
      case 702:
        runner.node = null;
        break;
      case 703:
        runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].token);
        runner.node.setStartToken(frames[top].token);
        runner.node.setEndToken(frames[top].token);
        break;
      case 704:
        runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].token);
        runner.node.setStartToken(frames[top].token);
        runner.node.setEndToken(frames[top].token);
        break;
      case 705:
        runner.node = null;
        break;
      case 706:
        runner.copyFrom(frames[top]);
        break;
      case 707:
        break;

      case 708:
        ((TTableElementList) frames[top - 2].list).addTableElement((TTableElement) frames[top].node);
        runner.list = frames[top - 2].list;
        break;
      case 709:
        runner.list = (TTableElementList) nf.createNode(ENodeType.T_TableElementList.getId(), (TTableElement) frames[top].node);
        break;
      case 710:
        ((TConstraintList) frames[top - 2].list).addConstraint((TConstraint) frames[top].node);
        runner.list = frames[top - 2].list;
        break;
      case 711:
        runner.list = (TConstraintList) nf.createNode(ENodeType.T_ConstraintList.getId(), (TConstraint) frames[top].node);
        break;
      case 712:
        // Rules 712 and 713 each wrap their one child as a TTableElement spanning that child.
        runner.node = nf.createNode(ENodeType.T_TableElement.getId(), frames[top].node);
        runner.node.setStartToken(frames[top].node);
        runner.node.setEndToken(frames[top].node);
        break;
      case 713:
        runner.node = nf.createNode(ENodeType.T_TableElement.getId(), frames[top].node);
        runner.node.setStartToken(frames[top].node);
        runner.node.setEndToken(frames[top].node);
        break;
      case 714:
        // Five symbols: the nodes at top - 4 and top - 3 form the definition, the default is at
        // top - 2 and the constraint list at top. setNull gets true only when the token at top - 1
        // is non-null.
        runner.node =
            nf.createNode(ENodeType.T_ColumnDefinition.getId(), frames[top - 4].node, frames[top - 3].node, frames[top].list);
        ((TColumnDefinition) runner.node).setNull(frames[top - 1].token != null);
        ((TColumnDefinition) runner.node).setDefaultExpression((TExpression) frames[top - 2].node);
        runner.node.setStartToken(frames[top - 4].node);
        runner.node.setEndToken(frames[top].list);
        break;
      case 715:
        // Four symbols with no constraint list: the default is at top - 1 and the token tested by
        // setNull is last, at top.
        runner.node = nf.createNode(ENodeType.T_ColumnDefinition.getId(), frames[top - 3].node, frames[top - 2].node, null);
        ((TColumnDefinition) runner.node).setNull(frames[top].token != null);
        ((TColumnDefinition) runner.node).setDefaultExpression((TExpression) frames[top - 1].node);
        runner.node.setStartToken(frames[top - 3].node);
        runner.node.setEndToken(frames[top - 2].node);
        runner.node.setEndToken(frames[top].token);
        break;
      case 716:
        // Seven symbols: definition nodes at top - 6 and top - 5, setNull token at top - 3,
        // constraint list at top - 2 and the default last, at top.
        runner.node =
            nf.createNode(ENodeType.T_ColumnDefinition.getId(), frames[top - 6].node, frames[top - 5].node,
                frames[top - 2].list);
        ((TColumnDefinition) runner.node).setNull(frames[top - 3].token != null);
        ((TColumnDefinition) runner.node).setDefaultExpression((TExpression) frames[top].node);
        runner.node.setStartToken(frames[top - 6].node);
        runner.node.setEndToken(frames[top].node);
        break;
      case 717:
        // Passes only the node up, unlike copyFrom; rule 718 yields null for an absent one.
        runner.node = frames[top].node;
        break;
      case 718:
        runner.node = null;
        break;
      case 719:
        runner.copyFrom(frames[top]);
        break;
      case 720:
        break;
      case 721:
        // Rules 721 and 722 each turn one token into a one-part name.
        runner.node = nf.createObjectName(null, null, frames[top].token);
        break;
      case 722:
        runner.node = nf.createObjectName(null, null, frames[top].token);
        break;
      case 723:
        ((TConstraintList) frames[top - 1].list).addConstraint((TConstraint) frames[top].node);
        runner.list = frames[top - 1].list;
        break;
      case 724:
        runner.list = (TConstraintList) nf.createNode(ENodeType.T_ConstraintList.getId(), (TConstraint) frames[top].node);
        break;
      case 725:
        // Fourteen symbols: the token at top - 12 goes to setIndexTypeViaToken, the index name is
        // at top - 9, the table at top - 7 and the column items at top - 4; the span runs from top
        // - 13 through each of the four trailing symbols in turn.
        runner.node = nf.createNode(ENodeType.T_CreateIndexSqlNode.getId(), frames[top - 9].node);
        ((TCreateIndexSqlNode)runner.node).setIndexTypeViaToken(frames[top - 12].token);
        ((TCreateIndexSqlNode)runner.node).setTableName((TObjectName) frames[top - 7].node);
        ((TCreateIndexSqlNode)runner.node).setColumnNameList((TOrderByItemList) frames[top - 4].list);
        runner.node.setStartToken(frames[top - 13].token);
        runner.node.setEndToken(frames[top - 3].token);
        runner.node.setEndToken(frames[top - 2].node);
        runner.node.setEndToken(frames[top - 1].node);
        runner.node.setEndToken(frames[top].node);
        break;
      case 726:
        runner.copyFrom(frames[top]);
        break;
      case 727:
        // Rules 727 and 729 yield a null token for an empty optional keyword; rules 731 and 733
        // yield a null node.
        runner.token = null;
        break;
      case 728:
        runner.copyFrom(frames[top]);
        break;
      case 729:
        runner.token = null;
        break;
      case 730:
        runner.copyFrom(frames[top]);
        break;
      case 731:
        runner.node = null;
        break;
      case 732:
        runner.copyFrom(frames[top]);
        break;
      case 733:
        runner.node = null;
        break;
      case 734:
        // TDummy spanning a token and the node after it, with no child kept.
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(frames[top - 1].token);
        runner.node.setEndToken(frames[top].node);
        break;
      case 735:
        // Starts the item list that rule 736 extends; rule 725 reads such a list as its column
        // names.
        runner.list =
            (TOrderByItemList) nf.createNode(ENodeType.T_OrderByItemList.getId(), (TOrderByItem) frames[top].node);
        break;
      case 736:
        ((TOrderByItemList) frames[top - 2].list).addOrderByItem((TOrderByItem) frames[top].node);
        runner.list = frames[top - 2].list;
        break;
      case 737:
        // Each item is a column made from the token at top - 4, and setSortTypeByToken reads the
        // token at top - 1. The nodes at top - 3, top - 2 and top only extend the span and are not
        // attached to the item.
        runner.node =
            nf.createNode(ENodeType.T_OrderByItem.getId(), (TExpression) nf
                .createSimpleExpression(frames[top - 4].token));
        ((TOrderByItem) runner.node).setSortTypeByToken(frames[top - 1].token);
        runner.node.setStartToken(frames[top - 4].token);
        runner.node.setEndToken(frames[top - 4].token);
        runner.node.setEndToken(frames[top - 3].node);
        runner.node.setEndToken(frames[top - 2].node);
        runner.node.setEndToken(frames[top - 1].token);
        runner.node.setEndToken(frames[top].node);
        break;

    }
  }


}
