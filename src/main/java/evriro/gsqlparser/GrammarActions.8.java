/*
 * Builds the value for each grammar rule in this range. Most of these rules are statements and
 * clauses that create, drop or alter tables, indexes, views, synonyms, directories and sequences.
 * reduceDdlRule reads the symbols of the rule just matched from stack, counting back from top,
 * where stack[top] is the rightmost symbol. It stores the outcome in result as a node, a token or
 * a list. New nodes come from nf.createNode with an ENodeType id and a payload, and then get start
 * and end tokens so that each one covers its source span. Repeated items are gathered left to
 * right: one rule starts a one-element list, and a companion rule appends to that list and passes
 * the same object on, while optional parts reduce to a null token or node.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAlterTableOption;
import evriro.gsqlparser.nodes.TAlterTableOptionList;
import evriro.gsqlparser.nodes.TColumnDefinition;
import evriro.gsqlparser.nodes.TColumnDefinitionList;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TCreateSynonymSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TSequenceOption;

/**
 * The actions share mutable fields rather than locals. They read symbol values at stack[top] and
 * below, write the reduced value into result, and use tempNode as scratch space when an option or
 * item must be wrapped in a list before it is passed on.
 */
class GrammarActions extends TCustomParser {
 
 

    // Semantic actions for grammar rules 787 to 911: builds parse tree nodes from the value stack.
    private void reduceDdlRule( int rule ) {
        // There is no default branch, so a rule number outside the cases below leaves result as it
        // was on entry. Each case writes only the fields it names; for example, the empty
        // alternatives touch just token or just node.
        switch ( rule ) {
			case 787:
				// Drop-table forms differ only in where their symbols sit. Here the node handed to
				// createNode is three symbols back and the statement starts five back. Rule 788 is
				// a shorter form with the node at stack[top - 1] and the start at stack[top - 3].
				// Both forms end on the token of the rightmost symbol.
				result.node = nf.createNode( ENodeType.T_DropTableSqlNode.getId( ), stack[ top - 3 ].node);
                result.node.setStartToken( stack[ top - 5 ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 788:
				result.node = nf.createNode( ENodeType.T_DropTableSqlNode.getId( ), stack[ top - 1 ].node);
                result.node.setStartToken( stack[ top - 3 ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 789:
				// The rightmost symbol carries a node rather than a token, so the end boundary is
				// taken from that node through the node-taking form of setEndToken, and the
				// statement ends where that child node ends.
				result.node = nf.createNode( ENodeType.T_DropIndexSqlNode.getId( ), stack[ top ].node);
                result.node.setStartToken( stack[ top - 2 ].token );
                result.node.setEndToken( stack[ top ].node );
				break;
			case 790:
				result.node = nf.createNode( ENodeType.T_DropIndexSqlNode.getId( ), stack[ top - 1 ].node);
                result.node.setStartToken( stack[ top - 3 ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 791:
				result.node = nf.createNode( ENodeType.T_DropViewSqlNode.getId( ), stack[ top ].node);
                result.node.setStartToken( stack[ top - 2 ].token );
                result.node.setEndToken( stack[ top ].node );
				break;
			case 792:
				result.node = nf.createNode( ENodeType.T_DropViewSqlNode.getId( ), stack[ top - 2 ].node);
                result.node.setStartToken( stack[ top - 4 ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 793:
				// The alter-view option is fixed to EAlterViewOption.compile in the code instead
				// of being read from the stack, so every match of this rule yields a compile-type
				// node whose only stack child is the node at stack[top - 1].
				result.node = nf.createNode( ENodeType.T_AlterViewSqlNode.getId( ) , EAlterViewOption.compile, stack[ top - 1 ].node);
                result.node.setStartToken( stack[ top - 3 ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 794:
				// Dummy nodes from rules 794 to 799 carry the leftmost token as payload and as
				// start. They differ in how far back that token sits and in whether the span ends
				// on a token or a node. For example, rule 798 spans five symbols, from stack[top -
				// 4] to the node at stack[top].
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top ].token);
                result.node.setStartToken( stack[ top ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 795:
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top - 1 ].token);
                result.node.setStartToken( stack[ top - 1 ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 796:
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top - 1 ].token);
                result.node.setStartToken( stack[ top - 1 ].token );
                result.node.setEndToken( stack[ top - 1 ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 797:
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top - 3 ].token);
                result.node.setStartToken( stack[ top - 3 ].token );
                result.node.setEndToken( stack[ top ].node );
				break;
			case 798:
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top - 4 ].token);
                result.node.setStartToken( stack[ top - 4 ].token );
                result.node.setEndToken( stack[ top ].node );
				break;
			case 799:
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top - 3 ].token);
                result.node.setStartToken( stack[ top - 3 ].token );
                result.node.setEndToken( stack[ top ].node );
				break;
			case 800:
			// Single-symbol rule: copyFrom lifts the child's values unchanged, so whatever token,
			// node or list the symbol held becomes the value of the reduced symbol, and no new
			// node is created.
			result.copyFrom( stack[ top ] );
				break;
			case 801:
			// Empty alternative of an optional symbol: the token is set to null so that a
			// consuming rule can test for presence. Rules 820 and 821 make this kind of test with
			// stack[top - 4].token != null.
			result.token = null;
				break;
			case 802:
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top - 1 ].token);
                result.node.setStartToken( stack[ top - 1 ].token );
                result.node.setEndToken( stack[ top ].node );
				break;
			case 803:
				// For these longer forms, the payload and the start both come from the leftmost
				// symbol. Rule 806, for instance, reaches back to stack[top - 6], so seven symbols
				// of the rule sit on the stack when it runs.
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top - 4 ].token);
                result.node.setStartToken( stack[ top - 4 ].token );
                result.node.setEndToken( stack[ top - 1 ].token );
                result.node.setEndToken( stack[ top ].node );
				break;
			case 804:
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top - 4 ].token);
                result.node.setStartToken( stack[ top - 4 ].token );
                result.node.setEndToken( stack[ top - 1 ].token );
                result.node.setEndToken( stack[ top ].node );
				break;
			case 805:
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top - 5 ].token);
                result.node.setStartToken( stack[ top - 5 ].token );
                result.node.setEndToken( stack[ top - 1 ].token );
                result.node.setEndToken( stack[ top ].node );
				break;
			case 806:
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top - 6 ].token);
                result.node.setStartToken( stack[ top - 6 ].token );
                result.node.setEndToken( stack[ top - 1 ].token );
                result.node.setEndToken( stack[ top ].node );
				break;
			case 807:
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top - 6 ].token);
                result.node.setStartToken( stack[ top - 6 ].token );
                result.node.setEndToken( stack[ top - 1 ].token );
                result.node.setEndToken( stack[ top ].node );
				break;
			case 808:
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top - 1 ].token);
                result.node.setStartToken( stack[ top - 1 ].token );
                result.node.setEndToken( stack[ top ].node );
				break;
			case 809:
			// Empty alternative that yields no node: result.node becomes null, so any rule that
			// later reads this slot passes null along to createNode or setEndToken.
			result.node = null;
				break;
			case 810:
				// Rule 810 spans six symbols, stack[top - 5] through stack[top]; rule 811 spans
				// seven, from stack[top - 6]. Both end on the token of the rightmost symbol rather
				// than on a node.
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top - 5 ].token);
                result.node.setStartToken( stack[ top - 5 ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 811:
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top - 6 ].token);
                result.node.setStartToken( stack[ top - 6 ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 812:
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top - 1 ].token);
                result.node.setStartToken( stack[ top - 1 ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 813:
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top - 1 ].token);
                result.node.setStartToken( stack[ top - 1 ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 814:
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top - 1 ].token);
                result.node.setStartToken( stack[ top - 1 ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 815:
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top ].token);
                result.node.setStartToken( stack[ top ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 816:
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top - 2 ].token);
                result.node.setStartToken( stack[ top - 2 ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 817:
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top ].token);
                result.node.setStartToken( stack[ top ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 818:
				// Two child nodes are passed: the one two symbols back and the rightmost one,
				// while the symbol between them is not stored. Rule 819 has the same children but
				// starts at stack[top - 6], so its form has two more leading symbols than this
				// one.
				result.node = nf.createNode( ENodeType.T_CreateDirectorySqlNode.getId( ), stack[ top - 2 ].node, stack[ top ].node);
                result.node.setStartToken( stack[ top - 4 ].token );
                result.node.setEndToken( stack[ top ].node );
				break;
			case 819:
				result.node = nf.createNode( ENodeType.T_CreateDirectorySqlNode.getId( ), stack[ top - 2 ].node, stack[ top ].node);
                result.node.setStartToken( stack[ top - 6 ].token );
                result.node.setEndToken( stack[ top ].node );
				break;
			case 820:
				// The synonym node gets the nodes at top - 2 and top as children. It is marked
				// public only when the optional symbol at stack[top - 4] holds a non-null token,
				// so an empty alternative that set that token to null gives setPublic(false). The
				// cast expects createNode to return a TCreateSynonymSqlNode for this type id.
				result.node = nf.createNode( ENodeType.T_CreateSynonymSqlNode.getId( ), stack[ top - 2 ].node, stack[ top ].node);
                ((TCreateSynonymSqlNode)(result.node)).setPublic(stack[top-4].token != null);
                result.node.setStartToken( stack[ top - 5 ].token );
                result.node.setEndToken( stack[ top ].node );
				break;
			case 821:
				// Same children and public test as rule 820, but the statement starts at stack[top
				// - 7] instead of stack[top - 5], so this form has two extra leading symbols
				// before the optional one.
				result.node = nf.createNode( ENodeType.T_CreateSynonymSqlNode.getId( ), stack[ top - 2 ].node, stack[ top ].node);
                ((TCreateSynonymSqlNode)(result.node)).setPublic(stack[top-4].token != null);
                result.node.setStartToken( stack[ top - 7 ].token );
                result.node.setEndToken( stack[ top ].node );
				break;
			case 822:
				// Rules 822 to 828 build dummies whose payload is a child node rather than a
				// token, and take the start from a token further to the left. In rule 822 the
				// start is stack[top - 4] and the payload is the node just before the closing
				// token.
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top - 1 ].node);
                result.node.setStartToken( stack[ top - 4 ].token );
                result.node.setEndToken( stack[ top - 1 ].node );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 823:
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top ].node);
                result.node.setStartToken( stack[ top - 4 ].token );
                result.node.setEndToken( stack[ top ].node );
				break;
			case 824:
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top ].node);
                result.node.setStartToken( stack[ top - 3 ].token );
                result.node.setEndToken( stack[ top ].node );
				break;
			case 825:
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top - 2 ].node);
                result.node.setStartToken( stack[ top - 5 ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 826:
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top ].node);
                result.node.setStartToken( stack[ top - 4 ].token );
                result.node.setEndToken( stack[ top ].node );
				break;
			case 827:
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top - 1 ].node);
                result.node.setStartToken( stack[ top - 5 ].token );
                // The end boundary comes from lastToken() instead of a stack slot, so the span
                // ends at whatever that call returns when the rule is reduced, not at a symbol of
                // this rule. Rule 828 does the same with a start one symbol further left.
                result.node.setEndToken( lastToken( ) );
				break;
			case 828:
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top - 1 ].node);
                result.node.setStartToken( stack[ top - 6 ].token );
                result.node.setEndToken( lastToken( ) );
				break;
			case 829:
			result.copyFrom( stack[ top ] );
				break;
			case 830:
			result.token = null;
				break;
			case 831:
			result.copyFrom( stack[ top ] );
				break;
			case 832:
			result.token = null;
				break;
			case 833:
				// Starts three symbols back at stack[top - 3]. The first child is the node at
				// stack[top - 1] and the second is the node at stack[top], which is passed through
				// even when its symbol holds no node.
				result.node = nf.createNode( ENodeType.T_CreateSequenceSqlNode.getId( ), stack[ top - 1 ].node, stack[ top ].node);
                result.node.setStartToken( stack[ top - 3 ].token );
                result.node.setEndToken( stack[ top - 1 ].node );
                result.node.setEndToken( stack[ top ].node );
				break;
			case 834:
			result.copyFrom( stack[ top ] );
				break;
			case 835:
			result.node = null;
				break;
			case 836:
				// Sequence options are collected here: the first TSequenceOption becomes a new
				// TPTNodeList, and rule 837 appends each later option. For options A B C, rule 836
				// builds [A], then rule 837 runs twice and gives [A, B, C] in that same list
				// object.
				result.node = nf.createPTNodeList( (TSequenceOption)stack[ top ].node);
				break;
			// Appends in place and passes the same list object up, so no copy is made. The cast
			// expects stack[top - 1] to hold a TPTNodeList, and the added node must be a
			// TSequenceOption, or the cast throws ClassCastException.
			case 837:
				((TPTNodeList)stack[ top - 1 ].node).addNode((TSequenceOption)stack[ top ].node);
				result.node = stack[ top - 1 ].node;
				break;
			case 838:
			result.copyFrom( stack[ top ] );
				break;
			// Signed constant: the sign token at stack[top - 1] is stored on the TConstant at
			// stack[top]. The same node is passed up with its start moved to the sign, so for -5
			// the node spans from - to 5 while its end token stays that of the constant. Rules
			// 840, 842 and 843 apply the same steps to other signed forms.
			case 839:
				((TConstant)(stack[top].node)).setSign(stack[top-1].token);
                result.node = stack[ top ].node;
                result.node.setStartToken( stack[ top-1 ].token );
				break;
			case 840:
				((TConstant)(stack[top].node)).setSign(stack[top-1].token);
                result.node = stack[ top ].node;
                result.node.setStartToken( stack[ top-1 ].token );
				break;
			case 841:
			result.copyFrom( stack[ top ] );
				break;
			case 842:
				((TConstant)(stack[top].node)).setSign(stack[top-1].token);
                result.node = stack[ top ].node;
                result.node.setStartToken( stack[ top-1 ].token );
				break;
			case 843:
				((TConstant)(stack[top].node)).setSign(stack[top-1].token);
                result.node = stack[ top ].node;
                result.node.setStartToken( stack[ top-1 ].token );
				break;
			case 844:
				// Valued sequence options take their value node from stack[top]. incrementBy and
				// startWith start at stack[top - 2] because their forms have two symbols before
				// the value, while maxValue, minValue and cache start one symbol back.
				result.node = nf.createNode( ENodeType.T_SequenceOption.getId( ), ESequenceOptionType.incrementBy, stack[ top ].node);
                result.node.setStartToken( stack[ top - 2 ].token );
                result.node.setEndToken( stack[ top ].node );
				break;
			case 845:
				result.node = nf.createNode( ENodeType.T_SequenceOption.getId( ), ESequenceOptionType.startWith, stack[ top ].node);
                result.node.setStartToken( stack[ top - 2 ].token );
                result.node.setEndToken( stack[ top ].node );
				break;
			case 846:
				result.node = nf.createNode( ENodeType.T_SequenceOption.getId( ), ESequenceOptionType.maxValue, stack[ top ].node);
                result.node.setStartToken( stack[ top - 1 ].token );
                result.node.setEndToken( stack[ top ].node );
				break;
			case 847:
				// Flag options carry only their ESequenceOptionType and no value node, so start
				// and end both come from the single token at stack[top]. Every rule from 847 to
				// 862 except 848 and 852 follows this shape.
				result.node = nf.createNode( ENodeType.T_SequenceOption.getId( ), ESequenceOptionType.noMaxValue);
                result.node.setStartToken( stack[ top ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 848:
				result.node = nf.createNode( ENodeType.T_SequenceOption.getId( ), ESequenceOptionType.minValue, stack[ top ].node);
                result.node.setStartToken( stack[ top - 1 ].token );
                result.node.setEndToken( stack[ top ].node );
				break;
			case 849:
				result.node = nf.createNode( ENodeType.T_SequenceOption.getId( ), ESequenceOptionType.noMinValue);
                result.node.setStartToken( stack[ top ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 850:
				result.node = nf.createNode( ENodeType.T_SequenceOption.getId( ), ESequenceOptionType.cycle);
                result.node.setStartToken( stack[ top ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 851:
				result.node = nf.createNode( ENodeType.T_SequenceOption.getId( ), ESequenceOptionType.noCycle);
                result.node.setStartToken( stack[ top ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 852:
				result.node = nf.createNode( ENodeType.T_SequenceOption.getId( ), ESequenceOptionType.cache, stack[ top ].node);
                result.node.setStartToken( stack[ top - 1 ].token );
                result.node.setEndToken( stack[ top ].node );
				break;
			case 853:
				result.node = nf.createNode( ENodeType.T_SequenceOption.getId( ), ESequenceOptionType.noCache);
                result.node.setStartToken( stack[ top ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 854:
				result.node = nf.createNode( ENodeType.T_SequenceOption.getId( ), ESequenceOptionType.order);
                result.node.setStartToken( stack[ top ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 855:
				result.node = nf.createNode( ENodeType.T_SequenceOption.getId( ), ESequenceOptionType.noOrder);
                result.node.setStartToken( stack[ top ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 856:
				result.node = nf.createNode( ENodeType.T_SequenceOption.getId( ), ESequenceOptionType.noPartition);
                result.node.setStartToken( stack[ top ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 857:
				result.node = nf.createNode( ENodeType.T_SequenceOption.getId( ), ESequenceOptionType.Keep);
                result.node.setStartToken( stack[ top ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 858:
				result.node = nf.createNode( ENodeType.T_SequenceOption.getId( ), ESequenceOptionType.noKeep);
                result.node.setStartToken( stack[ top ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 859:
				result.node = nf.createNode( ENodeType.T_SequenceOption.getId( ), ESequenceOptionType.Session);
                result.node.setStartToken( stack[ top ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 860:
				result.node = nf.createNode( ENodeType.T_SequenceOption.getId( ), ESequenceOptionType.Global);
                result.node.setStartToken( stack[ top ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 861:
				result.node = nf.createNode( ENodeType.T_SequenceOption.getId( ), ESequenceOptionType.Scale);
                result.node.setStartToken( stack[ top ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 862:
				result.node = nf.createNode( ENodeType.T_SequenceOption.getId( ), ESequenceOptionType.noScale);
                result.node.setStartToken( stack[ top ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 863:
				// The dropped object is the rightmost node, and the statement span starts two
				// symbols back and ends where that node ends.
				result.node = nf.createNode( ENodeType.T_DropSequenceSqlNode.getId( ), stack[ top ].node);
                result.node.setStartToken( stack[ top - 2 ].token );
                result.node.setEndToken( stack[ top ].node );
				break;
			case 864:
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top - 2 ].token);
                result.node.setStartToken( stack[ top - 2 ].token );
                result.node.setEndToken( stack[ top ].node );
				break;
			case 865:
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top - 3 ].token);
                result.node.setStartToken( stack[ top - 3 ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 866:
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top - 3 ].token);
                result.node.setStartToken( stack[ top - 3 ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 867:
				result.node = nf.createNode( ENodeType.T_AlterTableSqlNode.getId( ), stack[ top - 2 ].node, null);
                result.node.setStartToken( stack[ top - 4 ].token );
                result.node.setEndToken( stack[ top - 1 ].list );
                result.node.setEndToken( stack[ top ].node );
				break;
			case 868:
				// The option list arrives in the list field of stack[top - 1], not in node, in the
				// form rules 895 and 896 build. It becomes the statement's options, and the table
				// node sits one symbol before it.
				result.node = nf.createNode( ENodeType.T_AlterTableSqlNode.getId( ), stack[ top - 2 ].node, stack[ top - 1 ].list);
                result.node.setStartToken( stack[ top - 4 ].token );
                result.node.setEndToken( stack[ top - 1 ].list );
                result.node.setEndToken( stack[ top ].node );
				break;
			case 869:
				// A single option is wrapped in a new one-element TAlterTableOptionList through
				// tempNode, so the statement receives a list just as it does in rule 868. tempNode
				// is assigned before it is read, so whatever it held from an earlier reduction
				// does not matter.
				tempNode = (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption) stack[top-1].node);
                result.node = nf.createNode( ENodeType.T_AlterTableSqlNode.getId( ), stack[ top - 2 ].node, tempNode);
                result.node.setStartToken( stack[ top - 4 ].token );
                result.node.setEndToken( stack[ top - 1 ].node );
                result.node.setEndToken( stack[ top ].node );
				break;
			case 870:
				// Shorter alter-table forms start at stack[top - 3]. Rule 870 passes the node at
				// stack[top] as its second argument, while rules 871 and 873 pass null.
				result.node = nf.createNode( ENodeType.T_AlterTableSqlNode.getId( ), stack[ top - 1 ].node, stack[ top ].node);
                result.node.setStartToken( stack[ top - 3 ].token );
                result.node.setEndToken( stack[ top ].node );
				break;
			case 871:
				result.node = nf.createNode( ENodeType.T_AlterTableSqlNode.getId( ), stack[ top - 1 ].node, null);
                result.node.setStartToken( stack[ top - 3 ].token );
                result.node.setEndToken( stack[ top ].node );
				break;
			case 872:
				// A RenameTable option is built first. The new name at stack[top - 1] is attached
				// to it, and its span runs from stack[top - 3] to that name. It is then wrapped in
				// a one-element option list and joined with the table node at stack[top - 4]. The
				// statement covers all seven symbols from stack[top - 6] to stack[top].
				tempNode = nf.createNode( ENodeType.T_AlterTableOption.getId( ) , EAlterTableOptionType.RenameTable );
                ((TAlterTableOption)(tempNode)).setNewTableName((TObjectName)stack[top-1].node);
                tempNode.setStartToken( stack[ top - 3 ].token );
                tempNode.setEndToken( stack[ top - 1 ].node );
                result.node = nf.createNode( ENodeType.T_AlterTableSqlNode.getId( ), stack[ top - 4 ].node, (TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)tempNode));
                result.node.setStartToken( stack[ top - 6 ].token );
                result.node.setEndToken( stack[ top - 1 ].node );
                result.node.setEndToken( stack[ top ].node );
				break;
			case 873:
				result.node = nf.createNode( ENodeType.T_AlterTableSqlNode.getId( ), stack[ top - 1 ].node, null);
                result.node.setStartToken( stack[ top - 3 ].token );
                result.node.setEndToken( stack[ top ].node );
				break;
			case 874:
			result.copyFrom( stack[ top ] );
				break;
			case 875:
			result.copyFrom( stack[ top ] );
				break;
			case 876:
			result.copyFrom( stack[ top ] );
				break;
			case 877:
				// No payload is passed; only the span is recorded, from stack[top - 1] to whatever
				// lastToken() returns. Rules 878 and 879 are identical in shape.
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ) );
                result.node.setStartToken( stack[ top - 1 ].token );
                result.node.setEndToken( lastToken( ) );
				break;
			case 878:
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ) );
                result.node.setStartToken( stack[ top - 1 ].token );
                result.node.setEndToken( lastToken( ) );
				break;
			case 879:
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ) );
                result.node.setStartToken( stack[ top - 1 ].token );
                result.node.setEndToken( lastToken( ) );
				break;
			case 880:
				// Dummy lists live in the list field rather than in node. Rule 880 starts a list
				// with its first TDummy, and rule 881 appends to it in place and passes the same
				// list object up.
				result.list = (TDummyList) nf.createNode(ENodeType.T_DummyList.getId(),(TDummy) stack[ top ].node);
                break;
			case 881:
				((TDummyList) stack[top - 1].list).addDummyItem((TDummy)stack[top].node);
                result.list = stack[top-1].list;
                break;
			case 882:
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ));
                // No payload: the node only borrows the span of the child node at stack[top]
                // through the node-taking forms of setStartToken and setEndToken.
                result.node.setStartToken( stack[ top ].node );
                result.node.setEndToken( stack[ top ].node );
				break;
			case 883:
				// Here the child is also the payload, and the span is copied from the child's own
				// start and end tokens. A null node at stack[top] would make getStartToken() throw
				// NullPointerException.
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top ].node);
                result.node.setStartToken( stack[ top ].node.getStartToken() );
                result.node.setEndToken( stack[ top ].node.getEndToken() );
				break;
			case 884:
				// Keyword-only alternatives: each one wraps the single token at stack[top] as both
				// payload and span. Rules 884 to 888 and 890 share this shape.
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top ].token);
                result.node.setStartToken( stack[ top ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 885:
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top ].token);
                result.node.setStartToken( stack[ top ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 886:
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top ].token);
                result.node.setStartToken( stack[ top ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 887:
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top ].token);
                result.node.setStartToken( stack[ top ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 888:
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top ].token);
                result.node.setStartToken( stack[ top ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 889:
				// Mixed span: it starts at the token at stack[top - 1] and ends at the end token
				// of the node at stack[top], read through getEndToken().
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top - 1 ].token);
                result.node.setStartToken( stack[ top - 1 ].token );
                result.node.setEndToken( stack[ top ].node.getEndToken() );
				break;
			case 890:
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top ].token);
                result.node.setStartToken( stack[ top ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 891:
				// Token-only forms spanning several symbols: rules 891 and 892 cover three symbols
				// from stack[top - 2], and rules 893 and 894 cover two from stack[top - 1]. The
				// payload is the leftmost token in each case.
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top - 2 ].token);
                result.node.setStartToken( stack[ top - 2 ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 892:
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top - 2 ].token);
                result.node.setStartToken( stack[ top - 2 ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 893:
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top - 1 ].token);
                result.node.setStartToken( stack[ top - 1 ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 894:
				result.node = nf.createNode( ENodeType.T_Dummy.getId( ), stack[ top - 1 ].token);
                result.node.setStartToken( stack[ top - 1 ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 895:
				// Alter-table options are gathered in the list field: this rule starts a
				// one-element TAlterTableOptionList, and rule 896 appends each later option to the
				// same object.
				result.list = (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption) stack[top].node);
                break;
			case 896:
				((TAlterTableOptionList)stack[top - 1].list).addAlterTableOption( (TAlterTableOption)stack[top].node);
                result.list = stack[top-1].list;
                break;
			case 897:
			result.copyFrom( stack[ top ] );
				break;
			case 898:
			result.copyFrom( stack[ top ] );
				break;
			case 899:
			result.copyFrom( stack[ top ] );
				break;
			case 900:
			result.copyFrom( stack[ top ] );
				break;
			case 901:
				// The column list sits one symbol in from the right, at stack[top - 1].list, with
				// the start at stack[top - 3] and the end at the token at stack[top]. Rules 902
				// and 904 use the same layout for AddConstraint and ModifyColumn.
				result.node = nf.createNode( ENodeType.T_AlterTableOption.getId( ) , EAlterTableOptionType.AddColumn , stack[ top - 1 ].list);
                result.node.setStartToken( stack[ top - 3 ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 902:
				result.node = nf.createNode( ENodeType.T_AlterTableOption.getId( ) , EAlterTableOptionType.AddConstraint , stack[ top - 1 ].list);
                result.node.setStartToken( stack[ top - 3 ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 903:
				// A single column definition is wrapped in a one-element TColumnDefinitionList
				// through tempNode, so AddColumn gets a list in this single form as well as in the
				// list form of rule 901. Rule 905 does the same for ModifyColumn.
				tempNode = (TColumnDefinitionList) nf.createNode(ENodeType.T_ColumnDefinitionList.getId(),(TColumnDefinition) stack[top].node);
                result.node = nf.createNode( ENodeType.T_AlterTableOption.getId( ) , EAlterTableOptionType.AddColumn , tempNode);
                result.node.setStartToken( stack[ top - 1 ].token );
                result.node.setEndToken( stack[ top ].node );
				break;
			case 904:
				result.node = nf.createNode( ENodeType.T_AlterTableOption.getId( ) , EAlterTableOptionType.ModifyColumn , stack[ top - 1 ].list);
                result.node.setStartToken( stack[ top - 3 ].token );
                result.node.setEndToken( stack[ top ].token );
				break;
			case 905:
				tempNode = (TColumnDefinitionList) nf.createNode(ENodeType.T_ColumnDefinitionList.getId(),(TColumnDefinition) stack[top].node);
                result.node = nf.createNode( ENodeType.T_AlterTableOption.getId( ) , EAlterTableOptionType.ModifyColumn , tempNode);
                result.node.setStartToken( stack[ top - 1 ].token );
                result.node.setEndToken( stack[ top ].node );
				break;
			case 906:
				// One column name, found one symbol from the right, is wrapped in a one-element
				// TObjectNameList, so SetUnUsedColumn gets a list here just as in rule 907, which
				// takes its list directly from stack[top - 2].list.
				tempNode =(TObjectNameList) nf.createNode(ENodeType.T_ObjectNameList.getId(),(TObjectName) stack[top-1].node);
                result.node = nf.createNode( ENodeType.T_AlterTableOption.getId( ) , EAlterTableOptionType.SetUnUsedColumn , tempNode);
                result.node.setStartToken( stack[ top - 4 ].token );
                result.node.setEndToken( stack[ top - 1 ].node );
                result.node.setEndToken( stack[ top ].node );
				break;
			case 907:
				result.node = nf.createNode( ENodeType.T_AlterTableOption.getId( ) , EAlterTableOptionType.SetUnUsedColumn , stack[ top - 2 ].list);
                result.node.setStartToken( stack[ top - 5 ].token );
                result.node.setEndToken( stack[ top - 1 ].token );
                result.node.setEndToken( stack[ top ].node );
				break;
			case 908:
				// A single name two symbols from the right is wrapped in a one-element
				// TObjectNameList. The two symbols after it only affect the end boundary. Rule 909
				// instead takes an existing list from stack[top - 3].list.
				tempNode =(TObjectNameList) nf.createNode(ENodeType.T_ObjectNameList.getId(),(TObjectName) stack[top-2].node);
                result.node = nf.createNode( ENodeType.T_AlterTableOption.getId( ) , EAlterTableOptionType.DropColumn , tempNode);
                result.node.setStartToken( stack[ top - 4 ].token );
                result.node.setEndToken( stack[ top - 2 ].node );
                result.node.setEndToken( stack[ top - 1 ].node );
                result.node.setEndToken( stack[ top ].node );
				break;
			case 909:
				result.node = nf.createNode( ENodeType.T_AlterTableOption.getId( ) , EAlterTableOptionType.DropColumn , stack[ top - 3 ].list);
                result.node.setStartToken( stack[ top - 5 ].token );
                result.node.setEndToken( stack[ top - 2 ].token );
                result.node.setEndToken( stack[ top - 1 ].node );
                result.node.setEndToken( stack[ top ].node );
				break;
			case 910:
				// No payload beyond the option type. The span covers four symbols, from the token
				// at stack[top - 3] to the node at stack[top], and rule 911 has the same layout
				// for DropColumnsContinue.
				result.node = nf.createNode( ENodeType.T_AlterTableOption.getId( ) , EAlterTableOptionType.DropUnUsedColumn );
                result.node.setStartToken( stack[ top - 3 ].token );
                result.node.setEndToken( stack[ top - 1 ].token );
                result.node.setEndToken( stack[ top ].node );
				break;
			case 911:
				result.node = nf.createNode( ENodeType.T_AlterTableOption.getId( ) , EAlterTableOptionType.DropColumnsContinue );
                result.node.setStartToken( stack[ top - 3 ].token );
                result.node.setEndToken( stack[ top - 1 ].token );
                result.node.setEndToken( stack[ top ].node );
				break;
        }
    }

}
