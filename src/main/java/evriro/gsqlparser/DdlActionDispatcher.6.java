/*
 * Builds parse-tree nodes as grammar rules are reduced. It covers view creation, dropping tables,
 * views and indexes, table alteration with its options, column constraints and index options. The
 * single method applyRule takes a rule number and reads the symbols already reduced from the
 * frames stack: frames[top] is the last symbol of the rule and frames[top-k] is the one k places
 * before it. It writes its result into runner, as a node, a list or a token. New nodes come from
 * the factory nf, and each one gets start and end positions from the first and last symbols it
 * covers. List rules come in pairs: one creates a list from a single element, and the other
 * appends to the list carried up from the left and passes that same object on.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAlterTableOption;
import evriro.gsqlparser.nodes.TAlterTableOptionList;
import evriro.gsqlparser.nodes.TAlterTableSqlNode;
import evriro.gsqlparser.nodes.TColumnDefinition;
import evriro.gsqlparser.nodes.TColumnDefinitionList;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TConstraint;
import evriro.gsqlparser.nodes.TCreateViewSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TMySQLIndexStorageType;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TViewAliasClause;
import evriro.gsqlparser.nodes.TViewAliasItem;
import evriro.gsqlparser.nodes.TViewAliasItemList;
import evriro.gsqlparser.nodes.mysql.TMySQLIndexOption;

class DdlActionDispatcher extends TCustomParser {

	private static int[] actionTable;

	// Semantic actions run when a grammar rule is reduced: each builds the
	// parse tree node (or passes on a stack frame) for the reduced rule.
	private void applyRule(int rule_id) {
		// Each case reads frames only at fixed offsets below top, so the lowest offset gives the
		// length of the rule's right-hand side. For example, a start token at frames[top-4] means
		// five symbols, top-4 through top. The order of the cases has no effect.
		switch (rule_id) {
		case 603:
   	        // This is a five-symbol rule. The drop-index node takes the nodes of the third and
   	        // fifth symbols (frames[top-2] and frames[top]) and spans from the first symbol's
   	        // token to the last symbol's node.
   	        runner.node = nf.createNode(ENodeType.T_DropIndexSqlNode.getId(),frames[top-2].node,frames[top].node);
     	    runner.node.setStartToken(frames[top-4].token);
     	    runner.node.setEndToken(frames[top].node);
               break;
		case 614:
     	    // Copies the whole frame of the second-to-last symbol, so runner's node, list and
     	    // token all come from that one symbol, and the last symbol contributes nothing.
     	    runner.copyFrame(frames[top-1]);
               break;
		case 606:
     	    // Makes a placeholder node that carries the token of the first of two symbols and
     	    // spans both tokens.
     	    runner.node = nf.createNode(ENodeType.T_Dummy.getId(),frames[top-1].token);
     	    runner.node.setStartToken(frames[top-1].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 593:
     	    // Makes a placeholder with no payload that only records a span of three symbols, from
     	    // the token at top-2 to the token at top.
     	    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
     	    runner.node.setStartToken(frames[top-2].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 596:
     	    // Passes the single symbol's frame up as the result of this rule, with nothing built.
     	    runner.copyFrame(frames[top]);
               break;
		case 637:
   	        // This is a nine-symbol rule (start at top-8). The index type comes from the token at
   	        // top-7 and the constraint name from top-5, which must hold a TObjectName or the cast
   	        // throws. The indexed node comes from top-2 and the index option list from the last
   	        // symbol.
   	        runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.AddConstraintIndex
                                               ,frames[top-2].node);
   	        ((TAlterTableOption)runner.node).setMySQLIndexTypeToken(frames[top-7].token);
   	        ((TAlterTableOption)runner.node).setConstraintName((TObjectName)frames[top-5].node);
     	    ((TAlterTableOption)runner.node).setIndexOptionList((TPTNodeList)frames[top].node);
     	    runner.node.setStartToken(frames[top-8].token);
     	    runner.node.setEndToken(frames[top-1].token);
     	    // The end is set twice, first from the token at top-1 and then from the node at top,
     	    // so the call for the last symbol runs last.
     	    runner.node.setEndToken(frames[top].node);
               break;
		case 638:
   	        // This has the same body as case 637, with the same nine-symbol layout and offsets.
   	        runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.AddConstraintIndex
                                               ,frames[top-2].node);
   	        ((TAlterTableOption)runner.node).setMySQLIndexTypeToken(frames[top-7].token);
   	        ((TAlterTableOption)runner.node).setConstraintName((TObjectName)frames[top-5].node);
     	    ((TAlterTableOption)runner.node).setIndexOptionList((TPTNodeList)frames[top].node);
     	    runner.node.setStartToken(frames[top-8].token);
     	    runner.node.setEndToken(frames[top-1].token);
     	    runner.node.setEndToken(frames[top].node);
               break;
		case 639:
   	        // This is a seven-symbol rule building a primary-key addition. The name frame at top-5
   	        // must hold a TDummy for the cast to succeed, and the key's node comes from top-1.
   	        runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.AddConstraintPK
                                               ,frames[top-1].node);
   	        ((TAlterTableOption)runner.node).setConstraintName((TDummy)frames[top-5].node);
     	    runner.node.setStartToken(frames[top-6].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 640:
   	        // This matches case 639 with one more symbol before the name, which shifts the name to
   	        // top-6 and the start to top-7.
   	        runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.AddConstraintPK
                                               ,frames[top-1].node);
   	        ((TAlterTableOption)runner.node).setConstraintName((TDummy)frames[top-6].node);
     	    runner.node.setStartToken(frames[top-7].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 657:
   	        // This two-token rule builds a disableKeys option with no operands.
   	        runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.disableKeys);
     	    runner.node.setStartToken(frames[top-1].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 675:
     	    // This one-token rule gives a placeholder whose start and end are the same token.
     	    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
     	    runner.node.setStartToken(frames[top].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 612:
     	    // Passes up the frame four places from the end, dropping the three symbols after it.
     	    runner.copyFrame(frames[top-3]);
               break;
		case 581:
     	    ((TViewAliasItemList)frames[top-2].list).addViewAliasItem((TViewAliasItem)frames[top].node);
     	    runner.list = frames[top-2].list;
               break;
		case 587:
     	    // Makes a placeholder that spans three tokens, from top-2 to top.
     	    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
     	    runner.node.setStartToken(frames[top-2].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 623:
     	    runner.copyFrame(frames[top-4]);
               break;
		case 611:
     	    runner.copyFrame(frames[top-3]);
               break;
		case 627:
     	    // This is a seven-symbol rule (start at top-6). The table node comes from top-3 and
     	    // the option list from top-2's list field, while the table option list is read from
     	    // the last symbol's node field and must be a TPTNodeList.
     	    runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),frames[top-3].node,frames[top-2].list);
     	    ((TAlterTableSqlNode)runner.node).setMySQLTableOptionList((TPTNodeList)frames[top].node);
     	    runner.node.setStartToken(frames[top-6].token);
     	    runner.node.setEndToken(frames[top].node);
               break;
		case 699:
     	    // This is a six-symbol rule. It builds a unique constraint around the node at top-1,
     	    // with the type set after creation.
     	    runner.node = nf.createNode(ENodeType.T_Constraint.getId(),frames[top-1].node);
     	    ((TConstraint)runner.node).setConstraint_type(EConstraintType.unique);
     	    runner.node.setStartToken(frames[top-5].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 645:
   	        // Wraps the one column definition from top-1 in a new list, so ModifyColumn receives a
   	        // list. The shared field list is assigned here and read on the next line, so its
   	        // earlier value plays no part.
   	        list= (TColumnDefinitionList)nf.createNode(ENodeType.T_ColumnDefinitionList.getId(),(TColumnDefinition)frames[top-1].node);
   	        runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.ModifyColumn,list);
     	    runner.node.setStartToken(frames[top-3].token);
     	    runner.node.setEndToken(frames[top-1].node);
     	    // The end is set from the node at top-1 and then from the node at top; the call for
     	    // the last symbol runs last.
     	    runner.node.setEndToken(frames[top].node);
               break;
		case 594:
     	    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
     	    runner.node.setStartToken(frames[top-2].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 647:
   	        // This two-symbol rename takes the new table name from the last symbol, which must be
   	        // a TObjectName.
   	        runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.RenameTable);
     	    ((TAlterTableOption)runner.node).setNewTableName((TObjectName)frames[top].node);
     	    runner.node.setStartToken(frames[top-1].token);
     	    runner.node.setEndToken(frames[top].node);
               break;
		case 666:
     	    // Passes the single symbol's frame up unchanged.
     	    runner.copyFrame(frames[top]);
               break;
		case 650:
   	        // This six-symbol rule alters a column's default. The column name comes from top-3,
   	        // and the constant at top is wrapped by nf.createSimpleExpression so the option stores
   	        // an expression. The top frame must hold a TConstant.
   	        runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.AlterColumn
                                ,(TObjectName)frames[top-3].node);
     	    ((TAlterTableOption)runner.node).setDefaultExpr((TExpression)nf.createSimpleExpression((TConstant)frames[top].node));
     	    runner.node.setStartToken(frames[top-5].token);
     	    runner.node.setEndToken(frames[top].node);
               break;
		case 610:
     	    runner.copyFrame(frames[top-4]);
               break;
		case 579:
     	    // Sets the result node to null, so a parent rule that reads this symbol's node gets
     	    // null.
     	    runner.node = null;
               break;
		case 577:
     	    // This ten-symbol rule (start at top-9) creates a view from the nodes at top-4 and
     	    // top-1. The alias clause is read from top-3's node field, which is where case 578
     	    // puts it.
     	    runner.node = nf.createNode(ENodeType.T_CreateViewSqlNode.getId(),frames[top-4].node,frames[top-1].node);
     	    ((TCreateViewSqlNode)runner.node).setViewAliasClause((TViewAliasClause)frames[top-3].node);
     	    runner.node.setStartToken(frames[top-9].token);
     	    runner.node.setEndToken(frames[top].node);
               break;
		case 576:
     	    // This has the same body as case 577 but for an eight-symbol rule, so only the start
     	    // offset changes to top-7.
     	    runner.node = nf.createNode(ENodeType.T_CreateViewSqlNode.getId(),frames[top-4].node,frames[top-1].node);
     	    ((TCreateViewSqlNode)runner.node).setViewAliasClause((TViewAliasClause)frames[top-3].node);
     	    runner.node.setStartToken(frames[top-7].token);
     	    runner.node.setEndToken(frames[top].node);
               break;
		case 667:
     	    runner.node = null;
               break;
		case 642:
   	        // This eight-symbol rule adds a unique constraint. The name comes from top-5 as a
   	        // TObjectName and the constrained node from top-1, and the span ends at the last
   	        // token.
   	        runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.AddConstraintUnique
                                    ,frames[top-1].node);
   	        ((TAlterTableOption)runner.node).setConstraintName((TObjectName)frames[top-5].node);
     	    runner.node.setStartToken(frames[top-7].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 621:
     	    // Passes up the frame four places from the end.
     	    runner.copyFrame(frames[top-3]);
               break;
		case 669:
     	    // Builds a storage-type node from the token at top, and the span begins one token
     	    // earlier, at top-1.
     	    runner.node = nf.createNode(ENodeType.T_MySQLIndexStorageType.getId(),frames[top].token);
     	    runner.node.setStartToken(frames[top-1].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 682:
   	        // This one-token rule records a fake_null constraint.
   	        runner.node = nf.createNode(ENodeType.T_Constraint.getId());
     	    ((TConstraint)runner.node).setConstraint_type(EConstraintType.fake_null);
     	    runner.node.setStartToken(frames[top].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 686:
     	    runner.node = nf.createNode(ENodeType.T_Constraint.getId());
     	    ((TConstraint)runner.node).setConstraint_type(EConstraintType.primary_key);
     	    runner.node.setStartToken(frames[top-1].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 684:
   	        runner.node = nf.createNode(ENodeType.T_Constraint.getId());
     	    ((TConstraint)runner.node).setConstraint_type(EConstraintType.unique);
     	    runner.node.setStartToken(frames[top].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 653:
   	        // This three-token rule drops a primary key, with no name attached.
   	        runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId()
                                                            ,EAlterTableOptionType.DropConstraintPK);
     	    runner.node.setStartToken(frames[top-2].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 617:
     	    // Makes a placeholder holding the token at top-4 and spanning from that token to the
     	    // node at top.
     	    runner.node = nf.createNode(ENodeType.T_Dummy.getId(),frames[top-4].token);
     	    runner.node.setStartToken(frames[top-4].token);
     	    runner.node.setEndToken(frames[top].node);
               break;
		case 629:
     	    // Same layout as case 627, but with no table option list; the seven symbols still
     	    // start at top-6.
     	    runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),frames[top-3].node,frames[top-2].list);
     	    runner.node.setStartToken(frames[top-6].token);
     	    runner.node.setEndToken(frames[top].node);
               break;
		case 635:
   	        list= (TColumnDefinitionList)nf.createNode(ENodeType.T_ColumnDefinitionList.getId(),(TColumnDefinition)frames[top-1].node);
   	        // Wraps the single column definition at top-1 in a new list before building the
   	        // AddColumn option; the shared field list is overwritten first.
   	        runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.AddColumn,list);
     	    runner.node.setStartToken(frames[top-3].token);
     	    runner.node.setEndToken(frames[top-1].node);
     	    runner.node.setEndToken(frames[top].node);
               break;
		case 578:
     	    // Builds an alias clause from the list the middle of three symbols carries, and spans
     	    // the enclosing tokens at top-2 and top.
     	    runner.node = nf.createNode(ENodeType.T_ViewAliasClause.getId(),frames[top-1].list);
     	    runner.node.setStartToken(frames[top-2].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 602:
     	    // Clears the result token so a parent rule reading this symbol's token gets null.
     	    runner.token = null;
               break;
		case 680:
     	    runner.node = nf.createNode(ENodeType.T_Constraint.getId());
     	    ((TConstraint)runner.node).setConstraint_type(EConstraintType.notnull);
     	    runner.node.setStartToken(frames[top-1].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 592:
     	    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
     	    runner.node.setStartToken(frames[top-2].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 673:
     	    runner.copyFrame(frames[top]);
               break;
		case 598:
     	    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
     	    // Makes a placeholder spanning two tokens.
     	    runner.node.setStartToken(frames[top-1].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 646:
   	        // This five-symbol rule changes a column, passing the nodes at top-2 and top-1 in that
   	        // order. The end is set from top-1 and then from top.
   	        runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.ChangeColumn
                                                 ,frames[top-2].node,frames[top-1].node);
     	    runner.node.setStartToken(frames[top-4].token);
     	    runner.node.setEndToken(frames[top-1].node);
     	    runner.node.setEndToken(frames[top].node);
               break;
		case 616:
     	    // Makes a placeholder holding the token at top-3 and spanning from it to the node at
     	    // top.
     	    runner.node = nf.createNode(ENodeType.T_Dummy.getId(),frames[top-3].token);
     	    runner.node.setStartToken(frames[top-3].token);
     	    runner.node.setEndToken(frames[top].node);
               break;
		case 636:
   	        // This five-symbol rule adds several columns at once. It takes the list already built
   	        // at top-1 instead of wrapping a single definition as case 635 does.
   	        runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId()
                                            ,EAlterTableOptionType.AddColumn,frames[top-1].list);
     	    runner.node.setStartToken(frames[top-4].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 632:
     	    runner.token = null;
               break;
		case 620:
     	    runner.token = null;
               break;
		case 595:
     	    // This six-symbol rule drops tables. The names come from the list field of top-1.
     	    runner.node = nf.createNode(ENodeType.T_DropTableSqlNode.getId(),frames[top-1].list);
     	    runner.node.setStartToken(frames[top-5].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 618:
     	    runner.node = nf.createNode(ENodeType.T_Dummy.getId(),frames[top-3].token);
     	    runner.node.setStartToken(frames[top-3].token);
     	    runner.node.setEndToken(frames[top].node);
               break;
		case 663:
     	    // Makes an index option with nothing set on it, spanning from the token at top-2 to
     	    // the node at top.
     	    runner.node = nf.createNode(ENodeType.T_MySQLIndexOption.getId());
     	    runner.node.setStartToken(frames[top-2].token);
     	    runner.node.setEndToken(frames[top].node);
               break;
		case 676:
     	    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
     	    runner.node.setStartToken(frames[top-1].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 678:
     	    // Reuses the constraint node already built for the last symbol instead of making a new
     	    // one. It attaches the name from top-1 and moves the start back to top-2. The end set
     	    // by the inner rule is kept, and the node must be a TConstraint or the cast throws.
     	    runner.node = frames[top].node;
     	    ((TConstraint)runner.node).setConstraintName((TObjectName)frames[top-1].node);
     	    runner.node.setStartToken(frames[top-2].token);
     	    break;
		case 619:
     	    runner.copyFrame(frames[top]);
               break;
		case 589:
     	    runner.node = null;
               break;
		case 674:
     	    runner.token = null;
               break;
		case 599:
     	    runner.node = null;
               break;
		case 697:
     	    // Passes up the node of the symbol at top-2, with no new positions set.
     	    runner.node = frames[top-2].node;
               break;
		case 631:
     	    runner.copyFrame(frames[top]);
               break;
		case 688:
     	    // This three-symbol rule builds a default-value constraint. The expression comes from
     	    // top-1 and the automatic-property list from top, which must be a TPTNodeList.
     	    runner.node = nf.createNode(ENodeType.T_Constraint.getId());
     	    ((TConstraint)runner.node).setDefaultExpression((TExpression)frames[top-1].node);
     	    ((TConstraint)runner.node).setAutomaticProperties((TPTNodeList)frames[top].node);
     	    ((TConstraint)runner.node).setConstraint_type(EConstraintType.default_value);
     	    runner.node.setStartToken(frames[top-2].token);
     	    runner.node.setEndToken(frames[top].node);
               break;
		case 672:
     	    runner.node = null;
               break;
		case 644:
   	        // This twelve-symbol rule (start at top-11) adds a foreign key. The name comes from
   	        // top-10 (it must be a TDummy) and the key's node from top-6. The referenced table
   	        // comes from top-3 and the referenced names from top-2.
   	        runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.AddConstraintFK
                                                    ,frames[top-6].node);
   	        ((TAlterTableOption)runner.node).setConstraintName((TDummy)frames[top-10].node);
     	    ((TAlterTableOption)runner.node).setReferencedObjectName((TObjectName)frames[top-3].node);
     	    ((TAlterTableOption)runner.node).setReferencedColumnList((TObjectNameList)frames[top-2].node);
     	    runner.node.setStartToken(frames[top-11].token);
     	    runner.node.setEndToken(frames[top-3].node);
     	    runner.node.setEndToken(frames[top-2].node);
     	    runner.node.setEndToken(frames[top-1].node);
     	    // The end is set in turn from top-3 through top, so the last symbol's node is applied
     	    // last.
     	    runner.node.setEndToken(frames[top].node);
               break;
		case 600:
     	    runner.copyFrame(frames[top]);
              break;
		case 584:
     	    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
     	    runner.node.setStartToken(frames[top-3].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 681:
     	    runner.node = nf.createNode(ENodeType.T_Constraint.getId());
     	    ((TConstraint)runner.node).setConstraint_type(EConstraintType.notnull);
     	    ((TConstraint)runner.node).setAutomaticProperties((TPTNodeList)frames[top].node);
     	    runner.node.setStartToken(frames[top-2].token);
     	    runner.node.setEndToken(frames[top].node);
               break;
		case 651:
     	    runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.AlterColumn
                                ,(TObjectName)frames[top-2].node);
     	    runner.node.setStartToken(frames[top-4].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 580:
     	    // Starts an alias item list holding the single item at top; case 581 extends it.
     	    runner.list = (TViewAliasItemList)nf.createNode(ENodeType.T_ViewAliasItemList.getId()
                                           ,(TViewAliasItem)frames[top].node);
               break;
		case 607:
   	        // Makes a placeholder holding the last symbol's node, spanning from the token before
   	        // it.
   	        runner.node = nf.createNode(ENodeType.T_Dummy.getId(),frames[top].node);
     	    runner.node.setStartToken(frames[top-1].token);
     	    runner.node.setEndToken(frames[top].node);
               break;
		case 585:
     	    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
     	    runner.node.setStartToken(frames[top-3].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 583:
     	    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
     	    runner.node.setStartToken(frames[top-2].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 605:
     	    // Makes a placeholder holding its single token, which is also its start and end.
     	    runner.node = nf.createNode(ENodeType.T_Dummy.getId(),frames[top].token);
     	    runner.node.setStartToken(frames[top].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 660:
     	    runner.node = null;
               break;
		case 633:
   	        // Starts an option list holding the single option at top; case 634 appends to it. The
   	        // result goes in runner.list, not runner.node.
   	        runner.list = (TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId()
                                            ,(TAlterTableOption)frames[top].node);
               break;
		case 655:
   	        // This three-symbol rule drops a key by the name at top.
   	        runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId()
                                                        ,EAlterTableOptionType.DropConstraintKey);
   	        ((TAlterTableOption)runner.node).setConstraintName((TObjectName)frames[top].node);
     	    runner.node.setStartToken(frames[top-2].token);
     	    runner.node.setEndToken(frames[top].node);
               break;
		case 625:
     	    // This five-symbol rule alters a table with the table node at top-1 and the option
     	    // list from top's list field; the end is taken from that list.
     	    runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId()
                                          ,frames[top-1].node,frames[top].list);
     	    runner.node.setStartToken(frames[top-4].token);
     	    runner.node.setEndToken(frames[top].list);
               break;
		case 613:
     	    runner.copyFrame(frames[top]);
               break;
		case 662:
     	    ((TPTNodeList)frames[top-1].node).addElement(frames[top].node);
     	    runner.node = frames[top-1].node;
               break;
		case 648:
   	        // This is the same as case 647 but for a three-symbol rule, so the start moves to
   	        // top-2.
   	        runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId()
                                             ,EAlterTableOptionType.RenameTable);
     	    ((TAlterTableOption)runner.node).setNewTableName((TObjectName)frames[top].node);
     	    runner.node.setStartToken(frames[top-2].token);
     	    runner.node.setEndToken(frames[top].node);
               break;
		case 664:
     	    runner.node = nf.createNode(ENodeType.T_MySQLIndexOption.getId());
     	    runner.node.setStartToken(frames[top-1].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 628:
     	    // This is the reverse order of case 627: the table option list is at top-2 and the
     	    // option list is at the last symbol, which also supplies the end.
     	    runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId()
                                      ,frames[top-3].node,frames[top].list);
           	((TAlterTableSqlNode)runner.node).setMySQLTableOptionList((TPTNodeList)frames[top-2].node);
    	    runner.node.setStartToken(frames[top-6].token);
     	    runner.node.setEndToken(frames[top].list);
               break;
		case 671:
     	    // Makes a placeholder holding the last symbol's node. The end is set from top-1's
     	    // token and then from that node.
     	    runner.node = nf.createNode(ENodeType.T_Dummy.getId(),frames[top].node);
     	    runner.node.setStartToken(frames[top-1].token);
     	    runner.node.setEndToken(frames[top-1].token);
     	    runner.node.setEndToken(frames[top].node);
               break;
		case 656:
   	        // This four-symbol rule drops a foreign key named at top.
   	        runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId()
                                                        ,EAlterTableOptionType.DropConstraintFK);
   	        ((TAlterTableOption)runner.node).setConstraintName((TObjectName)frames[top].node);
     	    runner.node.setStartToken(frames[top-3].token);
     	    runner.node.setEndToken(frames[top].node);
               break;
		case 608:
     	    // Makes a placeholder holding the node at top-2, spanning from top-3's token to the
     	    // end of the list at top.
     	    runner.node = nf.createNode(ENodeType.T_Dummy.getId(),frames[top-2].node);
     	    runner.node.setStartToken(frames[top-3].token);
     	    runner.node.setEndToken(frames[top].list);
               break;
		case 622:
     	    runner.copyFrame(frames[top-3]);
               break;
		case 630:
     	    // This five-symbol rule alters a table with only the table node from top-1.
     	    runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),frames[top-1].node);
     	    runner.node.setStartToken(frames[top-4].token);
     	    runner.node.setEndToken(frames[top].node);
               break;
		case 624:
     	    // Wraps the token at top in an object name, stores it in a placeholder and tags that
     	    // placeholder with the statement type sstmssqluse.
     	    runner.node = nf.createNode(ENodeType.T_Dummy.getId()
                                ,nf.createObjectName(null,null,frames[top].token));
 	        ((TDummy)runner.node).sqlstatementtype = ESqlStatementType.sstmssqluse;
     	    runner.node.setStartToken(frames[top-1].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 582:
     	    // Builds an alias item from a one-token name, with null as the second argument.
     	    runner.node = nf.createNode(ENodeType.T_ViewAliasItem.getId()
                                ,nf.createObjectName(null,null,frames[top].token),null);
     	    runner.node.setStartToken(frames[top].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 586:
     	    runner.node = null;
               break;
		case 588:
     	    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
     	    runner.node.setStartToken(frames[top-2].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 590:
     	    runner.copyFrame(frames[top-2]);
               break;
		case 591:
     	    runner.copyFrame(frames[top-1]);
               break;
		case 597:
     	    runner.copyFrame(frames[top]);
               break;
		case 601:
     	    runner.copyFrame(frames[top]);
               break;
		case 604:
     	    runner.node = nf.createNode(ENodeType.T_DropViewSqlNode.getId(),frames[top].node);
     	    runner.node.setStartToken(frames[top-2].token);
     	    runner.node.setEndToken(frames[top].node);
               break;
		case 609:
     	    runner.copyFrame(frames[top-1]);
               break;
		case 615:
     	    runner.node = nf.createNode(ENodeType.T_Dummy.getId(),frames[top-1].token);
     	    runner.node.setStartToken(frames[top-1].token);
     	    runner.node.setEndToken(frames[top-1].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 626:
     	    // This five-symbol rule alters a table with a null option list and only a table option
     	    // list from top.
     	    runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),frames[top-1].node,null);
     	    ((TAlterTableSqlNode)runner.node).setMySQLTableOptionList((TPTNodeList)frames[top].node);
     	    runner.node.setStartToken(frames[top-4].token);
     	    runner.node.setEndToken(frames[top].node);
               break;
		case 634:
     	    ((TAlterTableOptionList)frames[top-2].list).addAlterTableOption((TAlterTableOption)frames[top].node);
     	    runner.list = frames[top-2].list;
               break;
		case 641:
   	        // This eight-symbol rule is like case 642, but the constrained node is at top-2 and an
   	        // index option list comes from top.
   	        runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.AddConstraintUnique
                                    ,frames[top-2].node);
   	        ((TAlterTableOption)runner.node).setConstraintName((TObjectName)frames[top-5].node);
     	    ((TAlterTableOption)runner.node).setIndexOptionList((TPTNodeList)frames[top].node);
     	    runner.node.setStartToken(frames[top-7].token);
     	    runner.node.setEndToken(frames[top-1].token);
     	    runner.node.setEndToken(frames[top].node);
               break;
		case 643:
   	        // This seven-symbol rule adds a foreign key with no reference part; the name frame at
   	        // top-5 must hold a TDummy.
   	        runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.AddConstraintFK
                                    ,frames[top-1].node);
   	        ((TAlterTableOption)runner.node).setConstraintName((TDummy)frames[top-5].node);
     	    runner.node.setStartToken(frames[top-6].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 649:
   	        runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId()
                                             ,EAlterTableOptionType.RenameTable);
     	    ((TAlterTableOption)runner.node).setNewTableName((TObjectName)frames[top].node);
     	    runner.node.setStartToken(frames[top-2].token);
     	    runner.node.setEndToken(frames[top].node);
               break;
		case 652:
   	        // Puts the one column name at top in a new list and also sets it as the option's
   	        // column name, so the same node object sits in both places.
   	        list= (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),(TObjectName)frames[top].node);
   	        runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.DropColumn,list);
     	    ((TAlterTableOption)runner.node).setColumnName((TObjectName)frames[top].node);
     	    runner.node.setStartToken(frames[top-2].token);
     	    runner.node.setEndToken(frames[top].node);
               break;
		case 654:
   	        // This three-symbol rule drops an index named at top.
   	        runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId()
                                                        ,EAlterTableOptionType.DropConstraintIndex);
   	        ((TAlterTableOption)runner.node).setConstraintName((TObjectName)frames[top].node);
     	    runner.node.setStartToken(frames[top-2].token);
     	    runner.node.setEndToken(frames[top].node);
               break;
		case 658:
   	        runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.enableKeys);
     	    runner.node.setStartToken(frames[top-1].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 659:
     	    runner.copyFrame(frames[top]);
               break;
		case 661:
     	    // Starts an index option list in runner.node from the single option at top; case 662
     	    // appends to it.
     	    runner.node = nf.createPTNodeList((TMySQLIndexOption)frames[top].node);
               break;
		case 665:
     	    // Wraps a storage type node in an index option. Both start and end come from that
     	    // node, so the option covers the same span.
     	    runner.node = nf.createNode(ENodeType.T_MySQLIndexOption.getId());
     	    ((TMySQLIndexOption)runner.node).setIndexStorageType((TMySQLIndexStorageType)frames[top].node);
     	    runner.node.setStartToken(frames[top].node);
     	    runner.node.setEndToken(frames[top].node);
               break;
		case 668:
     	    runner.node = nf.createNode(ENodeType.T_MySQLIndexStorageType.getId(),frames[top].token);
     	    runner.node.setStartToken(frames[top-1].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 670:
     	    runner.node = nf.createNode(ENodeType.T_MySQLIndexStorageType.getId(),frames[top].token);
     	    runner.node.setStartToken(frames[top-1].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 677:
     	    runner.node = null;
               break;
		case 679:
     	    runner.copyFrame(frames[top]);
               break;
		case 683:
     	    // Like case 682, but the automatic-property list at top is attached and the span ends
     	    // at that node.
     	    runner.node = nf.createNode(ENodeType.T_Constraint.getId());
     	    ((TConstraint)runner.node).setConstraint_type(EConstraintType.fake_null);
     	    ((TConstraint)runner.node).setAutomaticProperties((TPTNodeList)frames[top].node);
     	    runner.node.setStartToken(frames[top-1].token);
     	    runner.node.setEndToken(frames[top].node);
               break;
		case 685:
     	    runner.node = nf.createNode(ENodeType.T_Constraint.getId());
     	    ((TConstraint)runner.node).setConstraint_type(EConstraintType.unique);
     	    runner.node.setStartToken(frames[top-1].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 687:
     	    runner.node = nf.createNode(ENodeType.T_Constraint.getId());
     	    ((TConstraint)runner.node).setDefaultExpression((TExpression)frames[top].node);
     	    ((TConstraint)runner.node).setConstraint_type(EConstraintType.default_value);
     	    runner.node.setStartToken(frames[top-1].token);
     	    runner.node.setEndToken(frames[top].node);
               break;
		case 689:
     	    // This five-symbol rule builds a reference constraint. The referenced table comes from
     	    // top-3, its names from top-2 and the key actions from top-1; the ends are applied in
     	    // order, so the last symbol's node is applied last.
     	    runner.node = nf.createNode(ENodeType.T_Constraint.getId());
     	    ((TConstraint)runner.node).setConstraint_type(EConstraintType.reference);
     	    ((TConstraint)runner.node).setReferencedObject((TObjectName)frames[top-3].node);
     	    ((TConstraint)runner.node).setReferencedColumnList((TObjectNameList)frames[top-2].node);
     	    ((TConstraint)runner.node).setKeyActions((TPTNodeList)frames[top-1].node);
     	    runner.node.setStartToken(frames[top-4].token);
     	    runner.node.setEndToken(frames[top-3].node);
     	    runner.node.setEndToken(frames[top-2].node);
     	    runner.node.setEndToken(frames[top-1].node);
     	    runner.node.setEndToken(frames[top].node);
               break;
		case 690:
     	    runner.node = nf.createNode(ENodeType.T_Constraint.getId());
     	    ((TConstraint)runner.node).setConstraint_type(EConstraintType.fake_auto_increment);
     	    runner.node.setStartToken(frames[top].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 691:
     	    runner.node = nf.createNode(ENodeType.T_Constraint.getId());
     	    ((TConstraint)runner.node).setConstraint_type(EConstraintType.fake_comment);
     	    ((TConstraint)runner.node).setCommentObject(nf.createObjectName(null,null,frames[top].token));
     	    runner.node.setStartToken(frames[top-1].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 692:
     	    runner.node = nf.createNode(ENodeType.T_Constraint.getId());
     	    ((TConstraint)runner.node).setConstraint_type(EConstraintType.primary_key);
     	    runner.node.setStartToken(frames[top].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 693:
     	    runner.node = nf.createNode(ENodeType.T_Constraint.getId());
     	    ((TConstraint)runner.node).setConstraint_type(EConstraintType.fake_collate);
     	    runner.node.setStartToken(frames[top-1].token);
     	    runner.node.setEndToken(frames[top].node);
               break;
		case 694:
     	    // Like case 678, this reuses the constraint at top, names it from top-1 and moves its
     	    // start back to top-2.
     	    runner.node = frames[top].node;
     	    ((TConstraint)runner.node).setConstraintName((TObjectName)frames[top-1].node);
     	    runner.node.setStartToken(frames[top-2].token);
               break;
		case 695:
     	    // Reuses the constraint at top unchanged except that its start moves back to the token
     	    // at top-1.
     	    runner.node = frames[top].node;
     	    runner.node.setStartToken(frames[top-1].token);
               break;
		case 696:
     	    runner.copyFrame(frames[top]);
               break;
		case 698:
     	    // This four-symbol rule builds a check constraint around the node at top-1.
     	    runner.node = nf.createNode(ENodeType.T_Constraint.getId(),frames[top-1].node);
     	    ((TConstraint)runner.node).setConstraint_type(EConstraintType.check);
     	    runner.node.setStartToken(frames[top-3].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 700:
     	    // This seven-symbol rule builds a unique constraint on the node at top-1; cases 701
     	    // and 702 use the same offsets.
     	    runner.node = nf.createNode(ENodeType.T_Constraint.getId(),frames[top-1].node);
     	    ((TConstraint)runner.node).setConstraint_type(EConstraintType.unique);
     	    runner.node.setStartToken(frames[top-6].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 701:
     	    runner.node = nf.createNode(ENodeType.T_Constraint.getId(),frames[top-1].node);
     	    ((TConstraint)runner.node).setConstraint_type(EConstraintType.unique);
     	    runner.node.setStartToken(frames[top-6].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 702:
     	    runner.node = nf.createNode(ENodeType.T_Constraint.getId(),frames[top-1].node);
     	    ((TConstraint)runner.node).setConstraint_type(EConstraintType.primary_key);
     	    runner.node.setStartToken(frames[top-6].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 703:
     	    // This six-symbol rule builds a foreign-key constraint from the node at top-1 and ends
     	    // at the last token.
     	    runner.node = nf.createNode(ENodeType.T_Constraint.getId(),frames[top-1].node);
     	    ((TConstraint)runner.node).setConstraint_type(EConstraintType.foreign_key);
     	    runner.node.setStartToken(frames[top-5].token);
     	    runner.node.setEndToken(frames[top].token);
               break;
		case 704:
     	    // This twelve-symbol rule (start at top-11) builds a foreign key. The key's node comes
     	    // from top-7, and the reference parts come from top-4, top-3 and top-2. The ends are
     	    // applied from top-4 through top.
     	    runner.node = nf.createNode(ENodeType.T_Constraint.getId(),frames[top-7].node);
     	    ((TConstraint)runner.node).setConstraint_type(EConstraintType.foreign_key);
     	    ((TConstraint)runner.node).setReferencedObject((TObjectName)frames[top-4].node);
     	    ((TConstraint)runner.node).setReferencedColumnList((TObjectNameList)frames[top-3].node);
     	    ((TConstraint)runner.node).setKeyActions((TPTNodeList)frames[top-2].node);
     	    runner.node.setStartToken(frames[top-11].token);
     	    runner.node.setEndToken(frames[top-4].node);
     	    runner.node.setEndToken(frames[top-3].node);
     	    runner.node.setEndToken(frames[top-2].node);
     	    runner.node.setEndToken(frames[top-1].node);
     	    runner.node.setEndToken(frames[top].node);
               break;
		// A rule number with no case leaves runner as it was.
		default:
               break;
		}
	}

}
