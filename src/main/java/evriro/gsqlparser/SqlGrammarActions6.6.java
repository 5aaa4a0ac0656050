/*
 * Builds parse-tree nodes for a SQL grammar as its rules are reduced. A switch on the rule number
 * reads the rule's right-hand-side symbols from the value stack and writes the rule's result into
 * the runner frame's node, list or token slot. In the stack, stack[top] is the last symbol and
 * stack[top-k] lies k symbols before it. Many rules simply pass one symbol's frame through with
 * setFrame; the others build nodes through the factory nf and set each node's start and end tokens
 * from the symbols at its edges. Lists grow left to right: one rule creates a list from the first
 * item and another appends each later item to that same list.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TCTE;
import evriro.gsqlparser.nodes.TCTEList;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TConstantList;
import evriro.gsqlparser.nodes.TDeleteSqlNode;
import evriro.gsqlparser.nodes.TDropTableSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TFromTableList;
import evriro.gsqlparser.nodes.TGroupBy;
import evriro.gsqlparser.nodes.TInsertSqlNode;
import evriro.gsqlparser.nodes.TIntoClause;
import evriro.gsqlparser.nodes.TLimitClause;
import evriro.gsqlparser.nodes.TNameValuePair;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOrderBy;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TSelectDistinct;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TUpdateSqlNode;
import evriro.gsqlparser.nodes.TWhereClause;
import evriro.gsqlparser.nodes.TWindowClause;
import evriro.gsqlparser.nodes.vertica.TTimeSeries;

/**
 * Works on parser state inherited from TCustomParser: the value stack, its top index, the runner
 * result frame and the node factory nf.
 */
final class SqlGrammarActions6 extends TCustomParser {

// Semantic actions for grammar rules 566 to 733.
private void applyRule(int rule) {

	// Every case must leave its result in runner. A case that reads stack[top-k] assumes the rule
	// has at least k+1 symbols, so changing the length of a rule means rechecking every offset in
	// its case.
	switch ( rule )
	{
			
			// Two-symbol parameter declaration: the earlier symbol goes in the first factory slot,
			// the later one in the second, and the third is null. The node spans from the first
			// symbol to the last.
			case 566 :
			                    runner.node = nf.createNode(ENodeType.T_ParameterDeclaration.getId(),stack[top-1].node,
			                         stack[top].node,
			                         null);
			                    runner.node.setStartToken(stack[top-1].node);
			                    runner.node.setEndToken(stack[top].node);
			break;
			case 567 :
			                    // The same two symbols as the previous rule, but the last one goes
			                    // in the second slot and the earlier one in the third. Across all
			                    // three declaration forms, the second argument is always the
			                    // rule's last symbol.
			                    runner.node = nf.createNode(ENodeType.T_ParameterDeclaration.getId(),
			                         null,stack[top].node,stack[top-1].node);
			                    runner.node.setStartToken(stack[top-1].node);
			                    runner.node.setEndToken(stack[top].node);
			break;
			case 568 :
			                    // Single-symbol form: only the second slot is filled, and the node
			                    // starts and ends at that one symbol.
			                    runner.node = nf.createNode(ENodeType.T_ParameterDeclaration.getId(),
			                         null, stack[top].node,null);
			                    runner.node.setStartToken(stack[top].node);
			                    runner.node.setEndToken(stack[top].node);
			break;
			case 569 :
			                    // Each one-token mode rule maps its keyword token to a fixed
			                    // EParameterMode value, and the node's span is just that token.
			                    runner.node = nf.createNode(ENodeType.T_ParameterMode.getId(),EParameterMode.in);
			                            runner.node.setStartToken(stack[top].token);
			                            runner.node.setEndToken(stack[top].token);
			break;
			case 570 :
			                    runner.node = nf.createNode(ENodeType.T_ParameterMode.getId(),EParameterMode.out);
			                            runner.node.setStartToken(stack[top].token);
			                            runner.node.setEndToken(stack[top].token);
			break;
			case 571 :
			                    runner.node = nf.createNode(ENodeType.T_ParameterMode.getId(),EParameterMode.inout);
			                            runner.node.setStartToken(stack[top].token);
			                            runner.node.setEndToken(stack[top].token);
			break;
			case 572 :
			                    // Two-token form that also yields inout. Here the span runs from
			                    // the token at stack[top-1] through stack[top], unlike the
			                    // one-token forms.
			                    runner.node = nf.createNode(ENodeType.T_ParameterMode.getId(),EParameterMode.inout);
			                            runner.node.setStartToken(stack[top-1].token);
			                            runner.node.setEndToken(stack[top].token);
			break;
			case 573 :
			                    runner.node = nf.createNode(ENodeType.T_ParameterMode.getId(),EParameterMode.variadic);
			                            runner.node.setStartToken(stack[top].token);
			                            runner.node.setEndToken(stack[top].token);
			break;
			case 574 :
			                    // Pass-through rule: the result takes the whole frame of the
			                    // chosen stack entry, so whatever node, list or token that symbol
			                    // carried becomes this rule's value.
			                    runner.setFrame(stack[top]);
			break;
			case 575 :
			                    // Empty alternative for an optional token. A null token tells the
			                    // enclosing rule that the keyword was absent.
			                    runner.token = null;
			break;
			case 576 :
			                    // Drop-table statement over the table list at stack[top-1]. IF
			                    // EXISTS is recorded as true exactly when the optional symbol at
			                    // stack[top-2] produced a non-null node. The trailing token at
			                    // stack[top] is stored as the drop behavior.
			                    runner.node = nf.createNode(ENodeType.T_DropTableSqlNode.getId(),stack[top-1].list);
			                    ((TDropTableSqlNode)runner.node).setIfExists(stack[top-2].node != null);
			                    ((TDropTableSqlNode)runner.node).setDropBehavior(stack[top].token);
			                    // The statement starts four symbols below the top. Its end is set
			                    // from the table list first and then from the trailing behavior
			                    // token, following the left-to-right order of the symbols.
			                    runner.node.setStartToken(stack[top-4].token);
			                    runner.node.setEndToken(stack[top-1].list);
			                    runner.node.setEndToken(stack[top].token);
			break;
			case 577 :
			                    // Truncate statement over the table list in the last symbol,
			                    // starting at the token two symbols before that list.
			                    runner.node = nf.createNode(ENodeType.T_TruncateTableSqlNode.getId(), stack[top].list);
			                    runner.node.setStartToken(stack[top-2].token);
			                    runner.node.setEndToken(stack[top].list);
			break;
			case 578 :
			                    // Pass-through from deep inside a ten-symbol rule: only the frame
			                    // nine below the top becomes the result, and the other symbols add
			                    // nothing to it.
			                    runner.setFrame(stack[top-9]);
			break;
			case 579 :
			                    runner.setFrame(stack[top-5]);
			break;
			case 580 :
			                    runner.setFrame(stack[top]);
			break;
			case 581 :
			                    runner.setFrame(stack[top]);
			break;
			case 582 :
			                    runner.setFrame(stack[top]);
			break;
			case 583 :
			                    runner.setFrame(stack[top]);
			break;
			case 584 :
			                    runner.setFrame(stack[top]);
			break;
			case 585 :
			                    runner.setFrame(stack[top]);
			break;
			case 586 :
			                    runner.setFrame(stack[top-2]);
			break;
			case 587 :
			                    runner.setFrame(stack[top-1]);
			break;
			case 588 :
			break;
			case 589 :
			                    runner.setFrame(stack[top]);
			break;
			case 590 :
			                    runner.setFrame(stack[top]);
			break;
			case 591 :
			                    runner.setFrame(stack[top-2]);
			break;
			case 592 :
			                    runner.setFrame(stack[top-2]);
			break;
			case 593 :
			                    runner.setFrame(stack[top]);
			break;
			case 594 :
			                    runner.setFrame(stack[top]);
			break;
			case 595 :
			                    runner.setFrame(stack[top-2]);
			break;
			case 596 :
			                    runner.setFrame(stack[top-2]);
			break;
			case 597 :
			                    runner.setFrame(stack[top-2]);
			break;
			case 598 :
			                    runner.setFrame(stack[top-2]);
			break;
			case 599 :
			                    runner.setFrame(stack[top-3]);
			break;
			case 600 :
			                    runner.setFrame(stack[top-1]);
			break;
			case 601 :
			                    runner.setFrame(stack[top]);
			break;
			case 602 :
			break;
			case 603 :
			                     runner.setFrame(stack[top-1]);
			break;
			case 604 :
			break;
			case 605 :
			                    runner.setFrame(stack[top-2]);
			break;
			case 606 :
			break;
			case 607 :
			                     runner.setFrame(stack[top]);
			break;
			case 608 :
			                    runner.token = null;
			break;
			case 609 :
			                    // First item of a dummy list: the list is created around the
			                    // TDummy node. The cast fails if the symbol holds another node
			                    // type.
			                    runner.list = (TDummyList) nf.createNode(ENodeType.T_DummyList.getId(),(TDummy) stack[top].node); 
			break;
			case 610 :
			                    ((TDummyList)stack[top-2].list).addDummyItem((TDummy) stack[top].node);
			                    runner.list = stack[top-2].list;
			break;
			case 611 :
			                    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
			                    // The node spans from the token before the last symbol through
			                    // that symbol. The end is set first from the token and then from
			                    // the trailing node.
			                    runner.node.setStartToken(stack[top-1].token);
			                    runner.node.setEndToken(stack[top-1].token);
			                    runner.node.setEndToken(stack[top].node);
			break;
			case 612 :
			                    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
			                    runner.node.setStartToken(stack[top].node);
			                    runner.node.setEndToken(stack[top].node);
			break;
			case 613 :
			                    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
			                    runner.node.setStartToken(stack[top].node);
			                    runner.node.setEndToken(stack[top].node);
			break;
			case 614 :
			                    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
			                    runner.node.setStartToken(stack[top].token);
			                    runner.node.setEndToken(stack[top].token);
			break;
			case 615 :
			                    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
			                    // Three-token form: the span covers from the first token to the
			                    // last, and the middle one is skipped.
			                    runner.node.setStartToken(stack[top-2].token);
			                    runner.node.setEndToken(stack[top].token);
			break;
			case 616 :
			                           // Empty alternative: a null node marks the optional part as
			                           // absent.
			                           runner.node = null ;
			break;
			case 617 :
			                            // Starts a constant list with one constant. The next rule
			                            // grows it item by item from the list held two symbols
			                            // below the top.
			                            runner.list = (TConstantList)nf.createNode(ENodeType.T_ConstantList.getId(),(TConstant) stack[top].node);
			break;
			case 618 :
			                            ((TConstantList)stack[top-2].list).addConstant((TConstant) stack[top].node);
			                            runner.list = stack[top-2].list;
			break;
			case 619 :
			                     runner.setFrame(stack[top]);
			break;
			case 620 :
			                            // Both boolean rules wrap the single keyword token as a
			                            // boolean constant. The string rules below wrap their
			                            // token the same way with the string node type.
			                            runner.node = nf.createConstant(stack[top].token,ENodeType.T_Constant_Boolean);
			                             runner.node.setStartToken(stack[top].token);
			                            runner.node.setEndToken(stack[top].token);
			break;
			case 621 :
			                            runner.node = nf.createConstant(stack[top].token,ENodeType.T_Constant_Boolean);
			                            runner.node.setStartToken(stack[top].token);
			                            runner.node.setEndToken(stack[top].token);
			break;
			case 622 :
			                            runner.node = nf.createConstant(stack[top].token,ENodeType.T_Constant_String);
			                            runner.node.setStartToken(stack[top].token);
			                            runner.node.setEndToken(stack[top].token);
			break;
			case 623 :
			                     runner.setFrame(stack[top]);
			break;
			case 624 :
			                            runner.node = nf.createConstant(stack[top].token,ENodeType.T_Constant_String);
			                            runner.node.setStartToken(stack[top].token);
			                            runner.node.setEndToken(stack[top].token);
			break;
			case 625 :
			                     runner.setFrame(stack[top]);
			break;
			case 626 :
			                      // Alter-database forms differ only in the positions of the
			                      // database node and the first token. Here the name is at
			                      // stack[top-4], the statement starts at stack[top-6] and it ends
			                      // at the final token.
			                      runner.node = nf.createNode(ENodeType.T_AlterDatabaseSqlNode.getId(),stack[top-4].node);
			                      runner.node.setStartToken(stack[top-6].token);
			                      runner.node.setEndToken(stack[top].token);
			break;
			case 627 :
			                    runner.node = nf.createNode(ENodeType.T_AlterDatabaseSqlNode.getId(),stack[top-3].node);
			                      runner.node.setStartToken(stack[top-5].token);
			                      runner.node.setEndToken(stack[top].token);
			break;
			case 628 :
			                    runner.node = nf.createNode(ENodeType.T_AlterDatabaseSqlNode.getId(),stack[top-3].node);
			                      runner.node.setStartToken(stack[top-5].token);
			                      // These forms end on a node instead of a token, so the end is
			                      // taken from the node in the last symbol.
			                      runner.node.setEndToken(stack[top].node);
			break;
			case 629 :
			                    runner.node = nf.createNode(ENodeType.T_AlterDatabaseSqlNode.getId(),stack[top-2].node);
			                      runner.node.setStartToken(stack[top-4].token);
			                      runner.node.setEndToken(stack[top].token);
			break;
			case 630 :
			                    runner.node = nf.createNode(ENodeType.T_AlterDatabaseSqlNode.getId(),stack[top-3].node);
			                      runner.node.setStartToken(stack[top-5].token);
			                      runner.node.setEndToken(stack[top].node);
			break;
			case 631 :
			                      runner.node = nf.createNode(ENodeType.T_AlterDatabaseSqlNode.getId(),stack[top-2].node);
			                     runner.node.setStartToken(stack[top-4].token);
			                     runner.node.setEndToken(stack[top].node);
			break;
			case 632 :
			                     runner.setFrame(stack[top]);
			break;
			case 633 :
			break;
			case 634 :
			                    // Starts a name-value pair list. Unlike the dummy and constant
			                    // lists, it is kept in the node slot, so the append rule must read
			                    // it back from node and not from list.
			                    runner.node = nf.createPTNodeList((TNameValuePair)stack[top].node);
			break;
			case 635 :
			                   ((TPTNodeList)stack[top-2].node).addNode((TNameValuePair)stack[top].node);
			                            runner.node  = stack[top-2].node;
			break;
			case 636 :
			                            // Name-value pair: name at stack[top-2], value at
			                            // stack[top], and the separator between them is skipped.
			                            // The span runs from the name to the value.
			                            runner.node = nf.createNode(ENodeType.T_NameValuePair.getId(),stack[top-2].node,
			                                  stack[top].node);
			                            runner.node.setStartToken(stack[top-2].node);
			                            runner.node.setEndToken(stack[top].node);
			break;
			case 637 :
			                    runner.setFrame(stack[top]);
			break;
			case 638 :
			                    runner.setFrame(stack[top]);
			break;
			case 639 :
			                    // Object name lists also live in the node slot. The following
			                    // append rule reads and returns the list through
			                    // stack[top-2].node.
			                    runner.node = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),(TObjectName)stack[top].node);
			break;
			case 640 :
			                     ((TObjectNameList)stack[top-2].node).addObjectName((TObjectName)stack[top].node);
			                    runner.node = stack[top-2].node;
			break;
			case 641 :
			                    runner.setFrame(stack[top]);
			break;
			case 642 :
			break;
			case 643 :
			                   runner.node = nf.createNode(ENodeType.T_Dummy.getId());
			                   runner.node.setStartToken(stack[top-1].token);
			                   runner.node.setEndToken(stack[top].node);
			break;
			case 644 :
			                   runner.node = nf.createNode(ENodeType.T_Dummy.getId());
			                   runner.node.setStartToken(stack[top].node);
			                   runner.node.setEndToken(stack[top].node);
			break;
			case 645 :
			                   runner.node = nf.createNode(ENodeType.T_Dummy.getId());
			                   // Spans from the node two symbols below the top through the list in
			                   // the last symbol.
			                   runner.node.setStartToken(stack[top-2].node);
			                   runner.node.setEndToken(stack[top].list);
			break;
			case 646 :
			                    runner.setFrame(stack[top-2]);
			break;
			case 647 :
			                    runner.setFrame(stack[top-2]);
			break;
			case 648 :
			                    runner.setFrame(stack[top-2]);
			break;
			case 649 :
			                    runner.setFrame(stack[top-2]);
			break;
			case 650 :
			                    runner.setFrame(stack[top-2]);
			break;
			case 651 :
			                    runner.setFrame(stack[top-1]);
			break;
			case 652 :
			                    // Keeps only the frame four symbols below the top; the four
			                    // trailing symbols are dropped.
			                    runner.setFrame(stack[top-4]);
			break;
			case 653 :
			                    runner.setFrame(stack[top-1]);
			break;
			case 654 :
			                    runner.setFrame(stack[top-1]);
			break;
			case 655 :
			                    runner.setFrame(stack[top-1]);
			break;
			case 656 :
			                    runner.setFrame(stack[top-1]);
			break;
			case 657 :
			                    runner.setFrame(stack[top-2]);
			break;
			case 658 :
			                    runner.setFrame(stack[top-2]);
			break;
			case 659 :
			                    runner.setFrame(stack[top-2]);
			break;
			case 660 :
			                    runner.setFrame(stack[top]);
			break;
			case 661 :
			                    runner.setFrame(stack[top]);
			break;
			case 662 :
			break;
			case 663 :
			                    runner.setFrame(stack[top-1]);
			break;
			case 664 :
			                    runner.setFrame(stack[top-2]);
			break;
			case 665 :
			                    runner.setFrame(stack[top-3]);
			break;
			case 666 :
			                    runner.setFrame(stack[top-2]);
			break;
			case 667 :
			                    runner.setFrame(stack[top-1]);
			break;
			case 668 :
			                    runner.setFrame(stack[top]);
			break;
			case 669 :
			                    runner.setFrame(stack[top]);
			break;
			case 670 :
			                    runner.setFrame(stack[top-2]);
			break;
			case 671 :
			                    runner.setFrame(stack[top-5]);
			break;
			case 672 :
			                    runner.setFrame(stack[top]);
			break;
			case 673 :
			                    runner.setFrame(stack[top]);
			break;
			case 674 :
			                    runner.setFrame(stack[top]);
			break;
			case 675 :
			                    // One-part name: the token fills only the last slot. Parts are
			                    // filled from the right, so the final token is always the third
			                    // argument.
			                    runner.node = nf.createObjectName(null,null,stack[top].token);
			break;
			case 676 :
			                    // Two-part name, such as s.t: the first token goes in the middle
			                    // slot and the last token in the third slot, with the dot symbol
			                    // between them skipped.
			                    runner.node = nf.createObjectName(null,stack[top-2].token,stack[top].token);
			break;
			case 677 :
			                    // Three-part name, such as d.s.t: the tokens at stack[top-4],
			                    // stack[top-2] and stack[top] fill all three slots, and both
			                    // separators are skipped.
			                    runner.node = nf.createObjectName(stack[top-4].token,stack[top-2].token,stack[top].token);
			break;
			case 678 :
			                     runner.list = (TDummyList) nf.createNode(ENodeType.T_DummyList.getId(),(TDummy) stack[top].node);
			break;
			case 679 :
			                     ((TDummyList)stack[top-2].list).addDummyItem((TDummy) stack[top].node);
			                            runner.list = stack[top-2].list;
			break;
			case 680 :
			                     runner.setFrame(stack[top]);
			break;
			case 681 :
			                    runner.setFrame(stack[top]);
			break;
			case 682 :
			                     runner.list = (TDummyList) nf.createNode(ENodeType.T_DummyList.getId(),(TDummy) stack[top].node);
			break;
			case 683 :
			                    ((TDummyList)stack[top-2].list).addDummyItem((TDummy) stack[top].node);
			                    runner.list = stack[top-2].list;
			break;
			case 684 :
			                    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
			                    runner.node.setStartToken(stack[top].node);
			                            runner.node.setEndToken(stack[top].node);
			break;
			case 685 :
			                    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
			                    runner.node.setStartToken(stack[top-1].token);
			                            runner.node.setEndToken(stack[top].node);
			break;
			case 686 :
			                    runner.setFrame(stack[top]);
			break;
			case 687 :
			                    runner.setFrame(stack[top]);
			break;
			case 688 :
			                    runner.setFrame(stack[top]);
			break;
			case 689 :
			                    // Comment-on statement: the object is at stack[top-2] and the
			                    // comment value is at stack[top]. Each rule in this group fixes
			                    // its own EDbObjectType. The statement spans from the first of six
			                    // symbols to the value.
			                    runner.node = nf.createNode(ENodeType.T_CommentSqlNode.getId(),stack[top-2].node,stack[top].node,EDbObjectType.column);
			                    runner.node.setStartToken(stack[top-5].token);
			                    runner.node.setEndToken(stack[top].node);
			break;
			case 690 :
			                     runner.node = nf.createNode(ENodeType.T_CommentSqlNode.getId(),stack[top-4].node,stack[top].node,EDbObjectType.constraint);
			                    // The constraint form has two more symbols, so the object moves to
			                    // stack[top-4] and the first token to stack[top-7].
			                    runner.node.setStartToken(stack[top-7].token);
			                    runner.node.setEndToken(stack[top].node);
			break;
			case 691 :
			                    runner.node = nf.createNode(ENodeType.T_CommentSqlNode.getId(),stack[top-3].node,stack[top].node,EDbObjectType.function);
			                    // The function form has one more symbol than the plain forms, so
			                    // the object is at stack[top-3] and the first token at
			                    // stack[top-6].
			                    runner.node.setStartToken(stack[top-6].token);
			                    runner.node.setEndToken(stack[top].node);
			break;
			case 692 :
			                    runner.node = nf.createNode(ENodeType.T_CommentSqlNode.getId(),stack[top-2].node,stack[top].node,EDbObjectType.library);
			                    runner.node.setStartToken(stack[top-5].token);
			                    runner.node.setEndToken(stack[top].node);
			break;
			case 693 :
			                    runner.node = nf.createNode(ENodeType.T_CommentSqlNode.getId(),stack[top-2].node,stack[top].node,EDbObjectType.node);
			                    runner.node.setStartToken(stack[top-5].token);
			                    runner.node.setEndToken(stack[top].node);
			break;
			case 694 :
			                    runner.node = nf.createNode(ENodeType.T_CommentSqlNode.getId(),stack[top-2].node,stack[top].node,EDbObjectType.projection);
			                    runner.node.setStartToken(stack[top-5].token);
			                    runner.node.setEndToken(stack[top].node);
			break;
			case 695 :
			                    runner.node = nf.createNode(ENodeType.T_CommentSqlNode.getId(),stack[top-2].node,stack[top].node,EDbObjectType.schema);
			                    runner.node.setStartToken(stack[top-5].token);
			                    runner.node.setEndToken(stack[top].node);
			break;
			case 696 :
			                    runner.node = nf.createNode(ENodeType.T_CommentSqlNode.getId(),stack[top-2].node,stack[top].node,EDbObjectType.sequence);
			                    runner.node.setStartToken(stack[top-5].token);
			                    runner.node.setEndToken(stack[top].node);
			break;
			case 697 :
			                    runner.node = nf.createNode(ENodeType.T_CommentSqlNode.getId(),stack[top-2].node,stack[top].node,EDbObjectType.table);
			                    runner.node.setStartToken(stack[top-5].token);
			                    runner.node.setEndToken(stack[top].node);
			break;
			case 698 :
			                    runner.node = nf.createNode(ENodeType.T_CommentSqlNode.getId(),stack[top-3].node,stack[top].node,EDbObjectType.transform_function);
			                    // The transform-function form puts the object at stack[top-3] but
			                    // starts seven symbols below the top, so this form has eight
			                    // symbols.
			                    runner.node.setStartToken(stack[top-7].token);
			                    runner.node.setEndToken(stack[top].node);
			break;
			case 699 :
			                    runner.node = nf.createNode(ENodeType.T_CommentSqlNode.getId(),stack[top-2].node,stack[top].node,EDbObjectType.view);
			                    runner.node.setStartToken(stack[top-5].token);
			                    runner.node.setEndToken(stack[top].node);
			break;
			case 700 :
			                    runner.setFrame(stack[top]);
			break;
			case 701 :
			                    runner.node = nf.createConstant(stack[top].token,ENodeType.T_Constant_String);
			                                runner.node.setStartToken(stack[top].token);
			                                runner.node.setEndToken(stack[top].token);
			break;
			case 702 :
			                    runner.setFrame(stack[top]);
			break;
			case 703 :
			                    runner.token = null;
			break;
			case 704 :
			                     runner.setFrame(stack[top]);
			break;
			case 705 :
			                    runner.setFrame(stack[top]);
			break;
			case 706 :
			                    runner.setFrame(stack[top]);
			break;
			case 707 :
			                    runner.setFrame(stack[top]);
			break;
			case 708 :
			                    ((TSelectSqlNode)stack[top].node).cteList = (TCTEList)stack[top-1].list;
			                    runner.node = stack[top].node;
			                    runner.node.setStartToken(stack[top-2].token);
			                    runner.node.setEndToken(stack[top].node);
			break;
			case 709 :
			                    ((TSelectSqlNode)stack[top].node).cteList = (TCTEList)stack[top-1].list;
			                    runner.node = stack[top].node;
			                    // Same as the previous rule with one more symbol between the
			                    // leading token and the CTE list, so the start token is three
			                    // below the top.
			                    runner.node.setStartToken(stack[top-3].token);
			                    runner.node.setEndToken(stack[top].node);
			break;
			case 710 :
			                   ((TInsertSqlNode)stack[top].node).cteList= (TCTEList)stack[top-1].list;
			                    runner.node = stack[top].node;
			                    runner.node.setStartToken(stack[top-2].token);
			break;
			case 711 :
			                   ((TDeleteSqlNode)stack[top].node).cteList= (TCTEList)stack[top-1].list;
			                    runner.node = stack[top].node;
			                    runner.node.setStartToken(stack[top-2].token);
			break;
			case 712 :
			                   ((TUpdateSqlNode)stack[top].node).cteList= (TCTEList)stack[top-1].list;
			                    runner.node = stack[top].node;
			                    runner.node.setStartToken(stack[top-2].token);
			break;
			case 713 :
			                     runner.setFrame(stack[top]);
			break;
			case 714 :
			                  runner.setFrame(stack[top]);
			break;
			case 715 :
			                    runner.setFrame(stack[top]);
			break;
			case 716 :
			                    runner.setFrame(stack[top]);
			break;
			case 717 :
			                    ((TCTEList)stack[top-2].list).addCTE((TCTE)stack[top].node);
			                    runner.list = stack[top-2].list;
			break;
			case 718 :
			                            // Starts the CTE list with its first CTE. The rule above
			                            // grows it left to right.
			                            runner.list = (TCTEList)nf.createNode(ENodeType.T_CTEList.getId(),(TCTE) stack[top].node);
			break;
			case 719 :
			                    // CTE: name node at stack[top-4] and body at stack[top-1]. The
			                    // span runs from the name to the closing token at stack[top].
			                    runner.node = nf.createNode(ENodeType.T_CTE.getId(),stack[top-4].node,stack[top-1].node);
			                    runner.node.setStartToken(stack[top-4].node);
			                    runner.node.setEndToken(stack[top].token);
			break;
			case 720 :
			                    // CTE with a column list: the name is at stack[top-7] and the
			                    // column list, read from the list slot, is at stack[top-5]. The
			                    // body and the closing token sit where they do in the form without
			                    // columns.
			                    runner.node = nf.createNode(ENodeType.T_CTE.getId(),stack[top-7].node,stack[top-1].node);
			                    ((TCTE)runner.node).setColumnList((TObjectNameList)stack[top-5].list);
			                    runner.node.setStartToken(stack[top-7].node);
			                    runner.node.setEndToken(stack[top].token);
			break;
			case 721 :
			                    // Parenthesized select: the inner node becomes the result and its
			                    // span widens to the parentheses. The opening token is linked to
			                    // the closing one, and the count rises by one on each wrap, so
			                    // ((select ...)) reduces twice and ends with a count of 2.
			                    runner.node = stack[top-1].node;
			                    runner.node.setStartToken(stack[top-2].token);
			                    runner.node.setEndToken(stack[top].token);
			                    stack[top-2].token.setLinkToken(stack[top].token);
			                    ((TSelectSqlNode)runner.node).incParenthesisCount();
			break;
			case 722 :
			                    runner.node = stack[top-1].node;
			                    runner.node.setStartToken(stack[top-2].token);
			                    runner.node.setEndToken(stack[top].token);
			                    stack[top-2].token.setLinkToken(stack[top].token);
			                    ((TSelectSqlNode)runner.node).incParenthesisCount();
			break;
			case 723 :
			                    runner.node = stack[top-1].node;
			                    runner.node.setStartToken(stack[top-2].token);
			                    runner.node.setEndToken(stack[top].token);
			                    stack[top-2].token.setLinkToken(stack[top].token);
			                   ((TSelectSqlNode)runner.node).incParenthesisCount();
			break;
			case 724 :
			                     runner.setFrame(stack[top]);
			break;
			case 725 :
			                    // Adds an ORDER BY to the select node before it and extends the
			                    // node's end to cover the clause.
			                    runner.node = stack[top-1].node;
			                    ((TSelectSqlNode)runner.node).setOrderbyClause((TOrderBy)stack[top].node);
			                    runner.node.setEndToken(stack[top].node);
			break;
			case 726 :
			                    // Order by, locking clauses and limit, in that order, added to the
			                    // select four symbols below the top. The end is set from the
			                    // locking clause and then from the limit.
			                    runner.node = stack[top-3].node;
			                    ((TSelectSqlNode)runner.node).setOrderbyClause((TOrderBy)stack[top-2].node);
			                     ((TSelectSqlNode)runner.node).setLockingClauses((TPTNodeList)stack[top-1].node);
			                    ((TSelectSqlNode)runner.node).setLimitClause((TLimitClause)stack[top].node);
			                    runner.node.setEndToken(stack[top-1].node);
			                    runner.node.setEndToken(stack[top].node);
			break;
			case 727 :
			                    // Same clauses with limit before locking, so limit is read from
			                    // stack[top-1] and locking from stack[top]. The end-token order
			                    // follows the symbol order.
			                    runner.node = stack[top-3].node;
			                    ((TSelectSqlNode)runner.node).setOrderbyClause((TOrderBy)stack[top-2].node);
			                     ((TSelectSqlNode)runner.node).setLockingClauses((TPTNodeList)stack[top].node);
			                    ((TSelectSqlNode)runner.node).setLimitClause((TLimitClause)stack[top-1].node);
			                    runner.node.setEndToken(stack[top-1].node);
			                    runner.node.setEndToken(stack[top].node);
			break;
			case 728 :
			                    runner.setFrame(stack[top]);
			break;
			case 729 :
			                    runner.setFrame(stack[top]);
			break;
			case 730 :
			                    // Builds a select from nine consecutive symbols, from the select
			                    // token at stack[top-8] to the window clause at stack[top]. Each
			                    // setter takes its clause from a fixed offset, so adding a symbol
			                    // to the rule shifts every offset.
			                    runner.node = nf.createNode(ENodeType.T_SelectSqlNode.getId());
			                    ((TSelectSqlNode)runner.node).setSelectToken(stack[top-8].token);
			                    ((TSelectSqlNode)runner.node).setSelectDistinct((TSelectDistinct)stack[top-7].node);
			                    ((TSelectSqlNode)runner.node).setResultColumnList((TResultColumnList)stack[top-6].list);
			                    ((TSelectSqlNode)runner.node).setIntoClause((TIntoClause)stack[top-5].node);
			                    ((TSelectSqlNode)runner.node).setFromTableList((TFromTableList)stack[top-4].node);
			                    ((TSelectSqlNode)runner.node).setWhereCondition((TWhereClause)stack[top-3].node);
			                    ((TSelectSqlNode)runner.node).setTimeSeries((TTimeSeries)stack[top-2].node);
			                    ((TSelectSqlNode)runner.node).setGroupByClause((TGroupBy)stack[top-1].node);
			                    ((TSelectSqlNode)runner.node).setWindowClause((TWindowClause)stack[top].node);
			                    runner.node.setStartToken(stack[top-8].token);
			                    // The end is set from each later clause in turn, from the result
			                    // columns through the window clause, in source order. Distinct is
			                    // skipped because the columns always follow it.
			                    runner.node.setEndToken(stack[top-6].list);
			                    runner.node.setEndToken(stack[top-5].node);
			                    runner.node.setEndToken(stack[top-4].node);
			                    runner.node.setEndToken(stack[top-3].node);
			                    runner.node.setEndToken(stack[top-2].node);
			                    runner.node.setEndToken(stack[top-1].node);
			                    runner.node.setEndToken(stack[top].node);
			break;
			case 731 :
			                    // Set operation over the left select at stack[top-3] and the right
			                    // select at stack[top]. A null optional token at stack[top-1]
			                    // gives operator code 1, and a present token gives 2.
			                    runner.node = nf.createNode(ENodeType.T_SelectSqlNode.getId(),stack[top-3].node,stack[top].node);
			                    if(stack[top-1].token == null)
			                    ((TSelectSqlNode)runner.node).setSetOperator(1);
			                    else
			                     ((TSelectSqlNode)runner.node).setSetOperator(2);
			                    runner.node.setStartToken(stack[top-3].node);
			                    runner.node.setEndToken(stack[top].node);
			break;
			case 732 :
			                    runner.node = nf.createNode(ENodeType.T_SelectSqlNode.getId(),stack[top-3].node,stack[top].node);
			                    // Same layout as the previous rule: code 3 without the optional
			                    // token and 4 with it. The node starts at the left operand.
			                    if(stack[top-1].token == null)
			                    ((TSelectSqlNode)runner.node).setSetOperator(3);
			                    else
			                     ((TSelectSqlNode)runner.node).setSetOperator(4);
			                    runner.node.setStartToken(stack[top-3].node);
			                    runner.node.setEndToken(stack[top-1].token);
			break;
			case 733 :
			                    runner.node = nf.createNode(ENodeType.T_SelectSqlNode.getId(),stack[top-3].node,stack[top].node);
			                    // Same layout again: code 7 when stack[top-1] holds no token and 8
			                    // when it does.
			                    if(stack[top-1].token == null)
			                    ((TSelectSqlNode)runner.node).setSetOperator(7);
			                    else
			                     ((TSelectSqlNode)runner.node).setSetOperator(8);
			                    runner.node.setStartToken(stack[top-3].node);
			                    runner.node.setEndToken(stack[top-1].token);
			break;
			// Rule numbers outside this range fall through with no action, and runner is left
			// unchanged.
			default:
			break;

	}
}

}
