/*
 * Holds the semantic actions of an SQL expression grammar, one switch case per grammar rule. When
 * the parser reduces a rule, it calls reduce3$yyact with the rule number. The case reads that
 * rule's right-hand values from the value stack yylval, where yylval[yysp-0] is the rightmost
 * symbol and yylval[yysp-k] is k symbols further left. It then stores the left-hand result in
 * yyval. Child nodes are already on the stack when their parent rule reduces, so each case only
 * links finished nodes into a new parent and, in most cases, stamps that parent's start and end
 * tokens so it covers its source text. Cases either pass a single value up with copyFrom, build
 * expression, constant, index or placeholder nodes, or set yyval.node to null.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TIndices;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TTypeName;

/**
 * The fields yyval, yylval, yysp, nf, tmp and tmp2 used below are not declared in this class, so
 * they come from TCustomParser or its supertypes; any change to the stack layout there shifts
 * every offset used in this file.
 */
final class SqlGrammarActions extends TCustomParser {
	private static int[] actionTable;

	// Semantic actions of grammar rules 999 to 1113: builds the parse-tree node of the reduced rule.
	private void reduce3$yyact(int action) {
		// A rule number with no case here leaves yyval untouched, so a new grammar rule needs a
		// matching case or its left-hand value is whatever yyval last held.
		switch (action) {
		case 999:
			// Unit rule with one right-hand symbol: its value is passed up unchanged through
			// copyFrom, so no new node appears in the tree; cases 999 to 1009 all have this form.
			yyval.copyFrom(yylval[yysp-0]);
			break;
		case 1000:
			yyval.copyFrom(yylval[yysp-0]);
			break;
		case 1001:
			yyval.copyFrom(yylval[yysp-0]);
			break;
		case 1002:
			yyval.copyFrom(yylval[yysp-0]);
			break;
		case 1003:
			yyval.copyFrom(yylval[yysp-0]);
			break;
		case 1004:
			yyval.copyFrom(yylval[yysp-0]);
			break;
		case 1005:
			yyval.copyFrom(yylval[yysp-0]);
			break;
		case 1006:
			yyval.copyFrom(yylval[yysp-0]);
			break;
		case 1007:
			yyval.copyFrom(yylval[yysp-0]);
			break;
		case 1008:
			yyval.copyFrom(yylval[yysp-0]);
			break;
		case 1009:
			yyval.copyFrom(yylval[yysp-0]);
			break;
		case 1010:

			// Three symbols: left operand at yysp-2, keyword at yysp-1, right operand at yysp-0;
			// the keyword token is not recorded, and the span runs from the left operand's start
			// to the right operand's end.
			yyval.node = nf.createCompoundExpression(EExpressionType.overlaps_t, ((TExpression)yylval[yysp-2].node), ((TExpression)yylval[yysp-0].node));
			yyval.node.setStartToken(yylval[yysp-2].node);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1011:

			// Seven symbols in two parenthesised groups: opening token yysp-6, list yysp-5,
			// closing token yysp-4, keyword yysp-3, then opening yysp-2, list yysp-1, closing
			// yysp-0; each list is wrapped in its own list_t expression whose span includes its
			// parentheses.
			tmp = nf.createExpression(EExpressionType.list_t);
			((TExpression)tmp).setExprList(((TExpressionList)yylval[yysp-5].list));
			tmp.setStartToken(yylval[yysp-6].token);
			tmp.setEndToken(yylval[yysp-4].token);
			tmp2 = nf.createExpression(EExpressionType.list_t);
			((TExpression)tmp2).setExprList(((TExpressionList)yylval[yysp-1].list));
			tmp2.setStartToken(yylval[yysp-2].token);
			tmp2.setEndToken(yylval[yysp-0].token);
			// The two list_t wrappers become the operands, and the whole node spans from the first
			// opening token to the last closing token.
			yyval.node = nf.createCompoundExpression(EExpressionType.overlaps_t,((TExpression)tmp),((TExpression)tmp2));
			yyval.node.setStartToken(yylval[yysp-6].token);
			yyval.node.setEndToken(yylval[yysp-0].token);

			break;
		case 1012:

			// Five symbols with the operands at yysp-4 and yysp-0; the operator token recorded is
			// the second symbol, at yysp-3, and the two symbols between it and the right operand
			// are not stored.
			yyval.node = nf.createCompoundExpression(EExpressionType.is_distinct_from_t, ((TExpression)yylval[yysp-4].node), ((TExpression)yylval[yysp-0].node));
			((TExpression)yyval.node).setOperatorToken(yylval[yysp-3].token);
			yyval.node.setStartToken(yylval[yysp-4].node);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1013:

			// Six symbols: the left operand moves to yysp-5, while the operator token is still
			// read from yysp-3 and no not token is set.
			yyval.node = nf.createCompoundExpression(EExpressionType.is_distinct_from_t, ((TExpression)yylval[yysp-5].node), ((TExpression)yylval[yysp-0].node));
			((TExpression)yyval.node).setOperatorToken(yylval[yysp-3].token);
			yyval.node.setStartToken(yylval[yysp-5].node);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1014:

			// Three symbols: operand at yysp-2, operator token at yysp-1, final keyword at yysp-0;
			// the final keyword only ends the span, and the right operand is null.
			yyval.node = nf.createExpression(EExpressionType.is_unknown_t,((TExpression)yylval[yysp-2].node),null);
			((TExpression)yyval.node).setOperatorToken(yylval[yysp-1].token);
			yyval.node.setStartToken(yylval[yysp-2].node);
			yyval.node.setEndToken(yylval[yysp-0].token);

			break;
		case 1015:

			// Four symbols: operand yysp-3, operator yysp-2, negation token yysp-1, final keyword
			// yysp-0; the negation sits between the operator and the keyword, so it is read one
			// slot nearer the top than the operator.
			yyval.node = nf.createExpression(EExpressionType.is_unknown_t,((TExpression)yylval[yysp-3].node),null);
			((TExpression)yyval.node).setNotToken(yylval[yysp-1].token);
			((TExpression)yyval.node).setOperatorToken(yylval[yysp-2].token);
			yyval.node.setStartToken(yylval[yysp-3].node);
			yyval.node.setEndToken(yylval[yysp-0].token);

			break;
		case 1016:

			// Same three-symbol layout as the is_unknown_t rule above, with a different expression
			// type.
			yyval.node = nf.createExpression(EExpressionType.is_true_t,((TExpression)yylval[yysp-2].node),null);
			((TExpression)yyval.node).setOperatorToken(yylval[yysp-1].token);
			yyval.node.setStartToken(yylval[yysp-2].node);
			yyval.node.setEndToken(yylval[yysp-0].token);

			break;
		case 1017:

			// Same four-symbol negated layout as the is_unknown_t rule above, so the offsets must
			// change together if the grammar changes.
			yyval.node = nf.createExpression(EExpressionType.is_true_t,((TExpression)yylval[yysp-3].node),null);
			((TExpression)yyval.node).setNotToken(yylval[yysp-1].token);
			((TExpression)yyval.node).setOperatorToken(yylval[yysp-2].token);
			yyval.node.setStartToken(yylval[yysp-3].node);
			yyval.node.setEndToken(yylval[yysp-0].token);

			break;
		case 1018:

			// Same three-symbol layout as is_true_t, recording is_false_t.
			yyval.node = nf.createExpression(EExpressionType.is_false_t,((TExpression)yylval[yysp-2].node),null);
			((TExpression)yyval.node).setOperatorToken(yylval[yysp-1].token);
			yyval.node.setStartToken(yylval[yysp-2].node);
			yyval.node.setEndToken(yylval[yysp-0].token);

			break;
		case 1019:

			// Same four-symbol negated layout, recording is_false_t.
			yyval.node = nf.createExpression(EExpressionType.is_false_t,((TExpression)yylval[yysp-3].node),null);
			((TExpression)yyval.node).setNotToken(yylval[yysp-1].token);
			((TExpression)yyval.node).setOperatorToken(yylval[yysp-2].token);
			yyval.node.setStartToken(yylval[yysp-3].node);
			yyval.node.setEndToken(yylval[yysp-0].token);

			break;
		case 1020:

			// Six symbols: only the left operand at yysp-5 is stored, and no operator token is
			// set; the other symbols only extend the span to the final token at yysp-0.
			yyval.node = nf.createExpression(EExpressionType.is_of_type_t);
			((TExpression)yyval.node).setLeftOperand(((TExpression)yylval[yysp-5].node));
			yyval.node.setStartToken(yylval[yysp-5].node);
			yyval.node.setEndToken(yylval[yysp-0].token);

			break;
		case 1021:

			// Seven symbols: the operand moves to yysp-6 and an operator token is taken from
			// yysp-4.
			yyval.node = nf.createExpression(EExpressionType.is_of_type_t);
			((TExpression)yyval.node).setLeftOperand(((TExpression)yylval[yysp-6].node));
			((TExpression)yyval.node).setOperatorToken(yylval[yysp-4].token);
			yyval.node.setStartToken(yylval[yysp-6].node);
			yyval.node.setEndToken(yylval[yysp-0].token);

			break;
		case 1022:

			// Two symbols: keyword token at yysp-1 and the subquery node at yysp-0, which must be
			// a TSelectSqlNode or the cast throws ClassCastException.
			yyval.node = nf.createExpression(EExpressionType.exists_t);
			((TExpression)yyval.node).setSubQueryNode(((TSelectSqlNode)yylval[yysp-0].node));
			yyval.node.setStartToken(yylval[yysp-1].token);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1023:

			// Six symbols: tested value yysp-5, operator yysp-4, an unrecorded symbol yysp-3,
			// lower bound yysp-2, joining keyword yysp-1, upper bound yysp-0; the tested value
			// goes in the between operand and the bounds go in left and right.
			yyval.node = nf.createExpression(EExpressionType.between_t);
			((TExpression)yyval.node).setBetweenOperand(((TExpression)yylval[yysp-5].node));
			((TExpression)yyval.node).setLeftOperand(((TExpression)yylval[yysp-2].node));
			((TExpression)yyval.node).setRightOperand(((TExpression)yylval[yysp-0].node));
			((TExpression)yyval.node).setOperatorToken(yylval[yysp-4].token);
			yyval.node.setStartToken(yylval[yysp-5].node);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1024:

			// Seven symbols: the negation token at yysp-5 sits right after the tested value at
			// yysp-6; the other offsets match the six-symbol form.
			yyval.node = nf.createExpression(EExpressionType.between_t);
			((TExpression)yyval.node).setBetweenOperand(((TExpression)yylval[yysp-6].node));
			((TExpression)yyval.node).setLeftOperand(((TExpression)yylval[yysp-2].node));
			((TExpression)yyval.node).setRightOperand(((TExpression)yylval[yysp-0].node));
			((TExpression)yyval.node).setNotToken(yylval[yysp-5].token);
			((TExpression)yyval.node).setOperatorToken(yylval[yysp-4].token);
			yyval.node.setStartToken(yylval[yysp-6].node);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1025:

			// Builds the same tree as rule 1023 from the same offsets, so the two rules are told
			// apart only by rule number.
			yyval.node = nf.createExpression(EExpressionType.between_t);
			((TExpression)yyval.node).setBetweenOperand(((TExpression)yylval[yysp-5].node));
			((TExpression)yyval.node).setLeftOperand(((TExpression)yylval[yysp-2].node));
			((TExpression)yyval.node).setRightOperand(((TExpression)yylval[yysp-0].node));
			((TExpression)yyval.node).setOperatorToken(yylval[yysp-4].token);
			yyval.node.setStartToken(yylval[yysp-5].node);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1026:

			// Builds the same tree as rule 1024 from the same offsets.
			yyval.node = nf.createExpression(EExpressionType.between_t);
			((TExpression)yyval.node).setBetweenOperand(((TExpression)yylval[yysp-6].node));
			((TExpression)yyval.node).setLeftOperand(((TExpression)yylval[yysp-2].node));
			((TExpression)yyval.node).setRightOperand(((TExpression)yylval[yysp-0].node));
			((TExpression)yyval.node).setNotToken(yylval[yysp-5].token);
			((TExpression)yyval.node).setOperatorToken(yylval[yysp-4].token);
			yyval.node.setStartToken(yylval[yysp-6].node);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1027:
			yyval.copyFrom(yylval[yysp-0]);
			break;
		case 1028:
			// This rule's action writes nothing to yyval.
			break;
		case 1029:

			// Three symbols: operand yysp-2 and the operator token at the last position, yysp-0;
			// the middle symbol at yysp-1 is not recorded.
			yyval.node = nf.createExpression(EExpressionType.null_t);
			((TExpression)yyval.node).setLeftOperand(((TExpression)yylval[yysp-2].node));
			((TExpression)yyval.node).setOperatorToken(yylval[yysp-0].token);
			yyval.node.setStartToken(yylval[yysp-2].node);
			yyval.node.setEndToken(yylval[yysp-0].token);

			break;
		case 1030:

			// Four symbols: unlike rule 1029, the operator token comes from yysp-2, the negation
			// from yysp-1, and the last token at yysp-0 only ends the span.
			yyval.node = nf.createExpression(EExpressionType.null_t);
			((TExpression)yyval.node).setLeftOperand(((TExpression)yylval[yysp-3].node));
			((TExpression)yyval.node).setNotToken(yylval[yysp-1].token);
			((TExpression)yyval.node).setOperatorToken(yylval[yysp-2].token);
			yyval.node.setStartToken(yylval[yysp-3].node);
			yyval.node.setEndToken(yylval[yysp-0].token);

			break;
		case 1031:

			// Two-symbol postfix form: operand at yysp-1, operator token at yysp-0, which also
			// ends the span.
			yyval.node = nf.createExpression(EExpressionType.null_t);
			((TExpression)yyval.node).setLeftOperand(((TExpression)yylval[yysp-1].node));
			((TExpression)yyval.node).setOperatorToken(yylval[yysp-0].token);
			yyval.node.setStartToken(yylval[yysp-1].node);
			yyval.node.setEndToken(yylval[yysp-0].token);

			break;
		case 1032:

			// Same two-symbol postfix layout as rule 1031.
			yyval.node = nf.createExpression(EExpressionType.null_t);
			((TExpression)yyval.node).setLeftOperand(((TExpression)yylval[yysp-1].node));
			((TExpression)yyval.node).setOperatorToken(yylval[yysp-0].token);
			yyval.node.setStartToken(yylval[yysp-1].node);
			yyval.node.setEndToken(yylval[yysp-0].token);

			break;
		case 1033:

			// Three symbols: subject yysp-2, operator yysp-1, pattern yysp-0.
			yyval.node = nf.createExpression(EExpressionType.pattern_matching_t);
			((TExpression)yyval.node).setLeftOperand(((TExpression)yylval[yysp-2].node));
			((TExpression)yyval.node).setRightOperand(((TExpression)yylval[yysp-0].node));
			((TExpression)yyval.node).setOperatorToken(yylval[yysp-1].token);
			yyval.node.setStartToken(yylval[yysp-2].node);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1034:

			// Five symbols: subject yysp-4, operator yysp-3, pattern yysp-2, escape keyword yysp-1
			// (not stored), escape expression yysp-0, which goes in the like-escape operand and
			// ends the span.
			yyval.node = nf.createExpression(EExpressionType.pattern_matching_t);
			((TExpression)yyval.node).setLeftOperand(((TExpression)yylval[yysp-4].node));
			((TExpression)yyval.node).setRightOperand(((TExpression)yylval[yysp-2].node));
			((TExpression)yyval.node).setLikeEscapeOperand(((TExpression)yylval[yysp-0].node));
			((TExpression)yyval.node).setOperatorToken(yylval[yysp-3].token);
			yyval.node.setStartToken(yylval[yysp-4].node);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1035:

			// Four symbols: the negation token at yysp-2 comes before the operator at yysp-1.
			yyval.node = nf.createExpression(EExpressionType.pattern_matching_t);
			((TExpression)yyval.node).setLeftOperand(((TExpression)yylval[yysp-3].node));
			((TExpression)yyval.node).setRightOperand(((TExpression)yylval[yysp-0].node));
			((TExpression)yyval.node).setNotToken(yylval[yysp-2].token);
			((TExpression)yyval.node).setOperatorToken(yylval[yysp-1].token);
			yyval.node.setStartToken(yylval[yysp-3].node);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1036:

			// Six symbols combining negation and escape: subject yysp-5, negation yysp-4, operator
			// yysp-3, pattern yysp-2, escape expression yysp-0.
			yyval.node = nf.createExpression(EExpressionType.pattern_matching_t);
			((TExpression)yyval.node).setLeftOperand(((TExpression)yylval[yysp-5].node));
			((TExpression)yyval.node).setRightOperand(((TExpression)yylval[yysp-2].node));
			((TExpression)yyval.node).setLikeEscapeOperand(((TExpression)yylval[yysp-0].node));
			((TExpression)yyval.node).setNotToken(yylval[yysp-4].token);
			((TExpression)yyval.node).setOperatorToken(yylval[yysp-3].token);
			yyval.node.setStartToken(yylval[yysp-5].node);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1037:

			// Cases 1037 to 1040 repeat the layouts of 1033 to 1036 exactly, so an edit to one
			// group's offsets has to be mirrored in the other.
			yyval.node = nf.createExpression(EExpressionType.pattern_matching_t);
			((TExpression)yyval.node).setLeftOperand(((TExpression)yylval[yysp-2].node));
			((TExpression)yyval.node).setRightOperand(((TExpression)yylval[yysp-0].node));
			((TExpression)yyval.node).setOperatorToken(yylval[yysp-1].token);
			yyval.node.setStartToken(yylval[yysp-2].node);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1038:

			yyval.node = nf.createExpression(EExpressionType.pattern_matching_t);
			((TExpression)yyval.node).setLeftOperand(((TExpression)yylval[yysp-4].node));
			((TExpression)yyval.node).setRightOperand(((TExpression)yylval[yysp-2].node));
			((TExpression)yyval.node).setLikeEscapeOperand(((TExpression)yylval[yysp-0].node));
			((TExpression)yyval.node).setOperatorToken(yylval[yysp-3].token);
			yyval.node.setStartToken(yylval[yysp-4].node);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1039:

			yyval.node = nf.createExpression(EExpressionType.pattern_matching_t);
			((TExpression)yyval.node).setLeftOperand(((TExpression)yylval[yysp-3].node));
			((TExpression)yyval.node).setRightOperand(((TExpression)yylval[yysp-0].node));
			((TExpression)yyval.node).setNotToken(yylval[yysp-2].token);
			((TExpression)yyval.node).setOperatorToken(yylval[yysp-1].token);
			yyval.node.setStartToken(yylval[yysp-3].node);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1040:

			yyval.node = nf.createExpression(EExpressionType.pattern_matching_t);
			((TExpression)yyval.node).setLeftOperand(((TExpression)yylval[yysp-5].node));
			((TExpression)yyval.node).setRightOperand(((TExpression)yylval[yysp-2].node));
			((TExpression)yyval.node).setLikeEscapeOperand(((TExpression)yylval[yysp-0].node));
			((TExpression)yyval.node).setNotToken(yylval[yysp-4].token);
			((TExpression)yyval.node).setOperatorToken(yylval[yysp-3].token);
			yyval.node.setStartToken(yylval[yysp-5].node);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1041:

			// Binary form: operands at yysp-2 and yysp-0, connective token at yysp-1.
			yyval.node = nf.createExpression(EExpressionType.logical_and_t);
			((TExpression)yyval.node).setLeftOperand(((TExpression)yylval[yysp-2].node));
			((TExpression)yyval.node).setRightOperand(((TExpression)yylval[yysp-0].node));
			((TExpression)yyval.node).setOperatorToken(yylval[yysp-1].token);
			yyval.node.setStartToken(yylval[yysp-2].node);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1042:

			// Same binary layout as the conjunction above.
			yyval.node = nf.createExpression(EExpressionType.logical_or_t);
			((TExpression)yyval.node).setLeftOperand(((TExpression)yylval[yysp-2].node));
			((TExpression)yyval.node).setRightOperand(((TExpression)yylval[yysp-0].node));
			((TExpression)yyval.node).setOperatorToken(yylval[yysp-1].token);
			yyval.node.setStartToken(yylval[yysp-2].node);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1043:

			// Prefix form: only the right operand is set, and the span starts at the keyword token
			// rather than at a node.
			yyval.node = nf.createExpression(EExpressionType.logical_not_t);
			((TExpression)yyval.node).setRightOperand(((TExpression)yylval[yysp-0].node));
			((TExpression)yyval.node).setOperatorToken(yylval[yysp-1].token);
			yyval.node.setStartToken(yylval[yysp-1].token);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1044:

			// Five symbols: opening token yysp-4, list yysp-3, closing token yysp-2, operator
			// yysp-1, right side yysp-0; the parenthesised list becomes a list_t left operand
			// whose span includes the parentheses.
			yyval.node = nf.createExpression(EExpressionType.in_t);
			tmp = nf.createExpression(EExpressionType.list_t);
			((TExpression)tmp).setExprList(((TExpressionList)yylval[yysp-3].list));
			tmp.setStartToken(yylval[yysp-4].token);
			tmp.setEndToken(yylval[yysp-2].token);
			((TExpression)yyval.node).setLeftOperand((TExpression)tmp);
			((TExpression)yyval.node).setRightOperand(((TExpression)yylval[yysp-0].node));
			((TExpression)yyval.node).setOperatorToken(yylval[yysp-1].token);
			yyval.node.setStartToken(yylval[yysp-4].token);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1045:

			// Six symbols: the negation at yysp-2 pushes the list group one slot left, to yysp-5
			// through yysp-3.
			yyval.node = nf.createExpression(EExpressionType.in_t);
			tmp = nf.createExpression(EExpressionType.list_t);
			((TExpression)tmp).setExprList(((TExpressionList)yylval[yysp-4].list));
			tmp.setStartToken(yylval[yysp-5].token);
			tmp.setEndToken(yylval[yysp-3].token);
			((TExpression)yyval.node).setLeftOperand((TExpression)tmp);
			((TExpression)yyval.node).setRightOperand(((TExpression)yylval[yysp-0].node));
			((TExpression)yyval.node).setNotToken(yylval[yysp-2].token);
			((TExpression)yyval.node).setOperatorToken(yylval[yysp-1].token);
			yyval.node.setStartToken(yylval[yysp-5].token);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1046:

			// Three-symbol form with a single expression on the left instead of a list.
			yyval.node = nf.createExpression(EExpressionType.in_t);
			((TExpression)yyval.node).setLeftOperand(((TExpression)yylval[yysp-2].node));
			((TExpression)yyval.node).setRightOperand(((TExpression)yylval[yysp-0].node));
			((TExpression)yyval.node).setOperatorToken(yylval[yysp-1].token);
			yyval.node.setStartToken(yylval[yysp-2].node);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1047:

			// Four symbols with the negation at yysp-2 between the left operand and the operator.
			yyval.node = nf.createExpression(EExpressionType.in_t);
			((TExpression)yyval.node).setLeftOperand(((TExpression)yylval[yysp-3].node));
			((TExpression)yyval.node).setRightOperand(((TExpression)yylval[yysp-0].node));
			((TExpression)yyval.node).setNotToken(yylval[yysp-2].token);
			((TExpression)yyval.node).setOperatorToken(yylval[yysp-1].token);
			yyval.node.setStartToken(yylval[yysp-3].node);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1048:
			// Cases 1048 to 1055 are unit rules that pass their one value up unchanged.
			yyval.copyFrom(yylval[yysp-0]);
			break;
		case 1049:
			yyval.copyFrom(yylval[yysp-0]);
			break;
		case 1050:
			yyval.copyFrom(yylval[yysp-0]);
			break;
		case 1051:
			yyval.copyFrom(yylval[yysp-0]);
			break;
		case 1052:
			yyval.copyFrom(yylval[yysp-0]);
			break;
		case 1053:
			yyval.copyFrom(yylval[yysp-0]);
			break;
		case 1054:
			yyval.copyFrom(yylval[yysp-0]);
			break;
		case 1055:
			yyval.copyFrom(yylval[yysp-0]);
			break;
		case 1056:

			// This createExpression overload takes both operands directly; the comparison operator
			// token at yysp-1 is stored separately.
			yyval.node = nf.createExpression(EExpressionType.simple_comparison_t, ((TExpression)yylval[yysp-2].node), ((TExpression)yylval[yysp-0].node));
			((TExpression)yyval.node).setComparisonOperator(yylval[yysp-1].token);
			yyval.node.setStartToken(yylval[yysp-2].node);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1057:

			// Five symbols: a parenthesised list (yysp-4 to yysp-2), an operator at yysp-1, and a
			// select node at yysp-0; both sides are wrapped in new expressions, the list in list_t
			// and the select in subquery_t.
			yyval.node =  nf.createExpression(EExpressionType.simple_comparison_t);
			tmp = nf.createExpression(EExpressionType.list_t);
			((TExpression)tmp).setExprList(((TExpressionList)yylval[yysp-3].list));
			tmp.setStartToken(yylval[yysp-4].token);
			tmp.setEndToken(yylval[yysp-2].token);
			((TExpression)yyval.node).setLeftOperand(((TExpression)tmp));
			// tmp2 gets the same start and end as the select node, so the subquery_t wrapper adds
			// no tokens to the span.
			tmp2 = nf.createExpression(EExpressionType.subquery_t);
			((TExpression)tmp2).setSubQueryNode(((TSelectSqlNode)yylval[yysp-0].node));
			tmp2.setStartToken(yylval[yysp-0].node);
			tmp2.setEndToken(yylval[yysp-0].node);
			((TExpression)yyval.node).setRightOperand(((TExpression)tmp2));
			((TExpression)yyval.node).setComparisonOperator(yylval[yysp-1].token);
			yyval.node.setStartToken(yylval[yysp-4].token);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1058:

			// Four symbols: left operand yysp-3, comparison operator yysp-2, quantifier token
			// yysp-1, right side yysp-0.
			yyval.node = nf.createExpression(EExpressionType.group_comparison_t);
			((TExpression)yyval.node).setLeftOperand(((TExpression)yylval[yysp-3].node));
			((TExpression)yyval.node).setComparisonOperator(yylval[yysp-2].token);
			((TExpression)yyval.node).setQuantifier(yylval[yysp-1].token);
			((TExpression)yyval.node).setRightOperand(((TExpression)yylval[yysp-0].node));
			yyval.node.setStartToken(yylval[yysp-3].node);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1059:

			// Six symbols: a parenthesised list at yysp-5 to yysp-3 replaces the single left
			// operand; the operator, quantifier and right side keep their offsets.
			yyval.node = nf.createExpression(EExpressionType.group_comparison_t);
			tmp = nf.createExpression(EExpressionType.list_t);
			((TExpression)tmp).setExprList(((TExpressionList)yylval[yysp-4].list));
			tmp.setStartToken(yylval[yysp-5].token);
			tmp.setEndToken(yylval[yysp-3].token);
			((TExpression)yyval.node).setLeftOperand((TExpression)tmp);
			((TExpression)yyval.node).setComparisonOperator(yylval[yysp-2].token);
			((TExpression)yyval.node).setQuantifier(yylval[yysp-1].token);
			((TExpression)yyval.node).setRightOperand(((TExpression)yylval[yysp-0].node));
			yyval.node.setStartToken(yylval[yysp-5].token);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1060:
			// Unit rule that passes its value up.
			yyval.copyFrom(yylval[yysp-0]);
			break;
		case 1061:

			// Three symbols: operand yysp-2, cast operator yysp-1 (not stored), type name yysp-0,
			// attached with setTypeName while the right operand stays null.
			yyval.node = nf.createCompoundExpression(EExpressionType.typecast_t,((TExpression)yylval[yysp-2].node), null);
			((TExpression)yyval.node).setTypeName(((TTypeName)yylval[yysp-0].node));
			yyval.node.setStartToken(yylval[yysp-2].node);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1062:

			// The createNode arguments here are node type id, expression type, operator token,
			// left operand and right operand; unary forms pass null for the left operand, and the
			// span starts at the operator token.
			yyval.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.unary_plus_t, yylval[yysp-1].token, null, ((TExpression)yylval[yysp-0].node));
			yyval.node.setStartToken(yylval[yysp-1].token);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1063:

			// Same prefix layout as unary plus.
			yyval.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.unary_minus_t, yylval[yysp-1].token, null, ((TExpression)yylval[yysp-0].node));
			yyval.node.setStartToken(yylval[yysp-1].token);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1064:

			// Binary arithmetic cases 1064 to 1071 share one layout: left yysp-2, operator token
			// yysp-1, right yysp-0.
			yyval.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.arithmetic_plus_t, yylval[yysp-1].token, ((TExpression)yylval[yysp-2].node), ((TExpression)yylval[yysp-0].node));
			yyval.node.setStartToken(yylval[yysp-2].node);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1065:

			yyval.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.arithmetic_minus_t, yylval[yysp-1].token, ((TExpression)yylval[yysp-2].node), ((TExpression)yylval[yysp-0].node));
			yyval.node.setStartToken(yylval[yysp-2].node);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1066:

			yyval.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.arithmetic_times_t, yylval[yysp-1].token, ((TExpression)yylval[yysp-2].node), ((TExpression)yylval[yysp-0].node));
			yyval.node.setStartToken(yylval[yysp-2].node);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1067:

			yyval.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.arithmetic_divide_t, yylval[yysp-1].token, ((TExpression)yylval[yysp-2].node), ((TExpression)yylval[yysp-0].node));
			yyval.node.setStartToken(yylval[yysp-2].node);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1068:

			// Rules 1068 and 1069 both produce exponentiate_t, and only the operator token passed
			// in differs.
			yyval.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.exponentiate_t, yylval[yysp-1].token, ((TExpression)yylval[yysp-2].node), ((TExpression)yylval[yysp-0].node));
			yyval.node.setStartToken(yylval[yysp-2].node);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1069:

			yyval.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.exponentiate_t, yylval[yysp-1].token, ((TExpression)yylval[yysp-2].node), ((TExpression)yylval[yysp-0].node));
			yyval.node.setStartToken(yylval[yysp-2].node);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1070:

			// Same binary layout, recording concatenate_t.
			yyval.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.concatenate_t, yylval[yysp-1].token, ((TExpression)yylval[yysp-2].node), ((TExpression)yylval[yysp-0].node));
			yyval.node.setStartToken(yylval[yysp-2].node);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1071:

			yyval.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.arithmetic_modulo_t, yylval[yysp-1].token, ((TExpression)yylval[yysp-2].node), ((TExpression)yylval[yysp-0].node));
			yyval.node.setStartToken(yylval[yysp-2].node);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1072:

			// Here the operator at yysp-1 is a node, not a token, so only its start token is
			// stored as the operator token; an operator of several tokens keeps just its first
			// one.
			yyval.node = nf.createCompoundExpression(EExpressionType.unknown_t, ((TExpression)yylval[yysp-2].node), ((TExpression)yylval[yysp-0].node));
			((TExpression)yyval.node).setOperatorToken(yylval[yysp-1].node.getStartToken());
			yyval.node.setStartToken(yylval[yysp-2].node);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1073:

			// Prefix form with an operator node at yysp-1: the left operand is null, and the span
			// starts at the operator node.
			yyval.node = nf.createCompoundExpression(EExpressionType.unary_left_unknown_t, null,(TExpression)yylval[yysp-0].node);
			((TExpression)yyval.node).setOperatorToken(yylval[yysp-1].node.getStartToken());
			yyval.node.setStartToken(yylval[yysp-1].node);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1074:

			// Postfix form: operand yysp-1 and operator node yysp-0; the right operand is null.
			yyval.node = nf.createCompoundExpression(EExpressionType.unary_right_unknown_t,(TExpression)yylval[yysp-1].node, null);
			((TExpression)yyval.node).setOperatorToken(yylval[yysp-0].node.getStartToken());
			yyval.node.setStartToken(yylval[yysp-1].node);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1075:

			// Postfix form whose operator at yysp-0 is a plain token.
			yyval.node = nf.createCompoundExpression(EExpressionType.unary_factorial_t, (TExpression)yylval[yysp-1].node, null);
			((TExpression)yyval.node).setOperatorToken(yylval[yysp-0].token);
			yyval.node.setStartToken(yylval[yysp-1].node);
			yyval.node.setEndToken(yylval[yysp-0].token);

			break;
		case 1076:

			// Prefix form with the operator token at yysp-1 and a null left operand.
			yyval.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.unary_absolutevalue_t, yylval[yysp-1].token, null, (TExpression)yylval[yysp-0].node);
			yyval.node.setStartToken(yylval[yysp-1].token);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1077:
			// Three-symbol rule whose result is the leftmost value at yysp-2; the two values to
			// its right are dropped.
			yyval.copyFrom(yylval[yysp-2]);
			break;
		case 1078:
			yyval.copyFrom(yylval[yysp-0]);
			break;
		case 1079:

			// First element of a left-recursive index list: a new list is started from the single
			// TIndices node at yysp-0.
			yyval.node = nf.createPTNodeList((TIndices)yylval[yysp-0].node);

			break;
		case 1080:

			((TPTNodeList)yylval[yysp-1].node).addNode((TIndices)yylval[yysp-0].node);
			yyval.node = yylval[yysp-1].node;

			break;

		case 1081:

			// Two symbols: a leading token at yysp-1 and a name token at yysp-0; the TIndices node
			// holds an object name built from the name token alone, with no subscript expressions,
			// and spans both tokens.
			yyval.node = nf.createNode( ENodeType.T_Indices.getId(),nf.createObjectName(null,null,yylval[yysp-0].token) , null, null);
			yyval.node.setStartToken(yylval[yysp-1].token);
			yyval.node.setEndToken(yylval[yysp-0].token);

			break;
		case 1082:

			// Same layout as rule 1081.
			yyval.node = nf.createNode( ENodeType.T_Indices.getId(),nf.createObjectName(null,null,yylval[yysp-0].token) , null, null);
			yyval.node.setStartToken(yylval[yysp-1].token);
			yyval.node.setEndToken(yylval[yysp-0].token);

			break;
		case 1083:

			// Three symbols: opening token yysp-2, a value node yysp-1, closing token yysp-0; the
			// value goes in the first subscript slot and the second slot is null.
			yyval.node = nf.createNode( ENodeType.T_Indices.getId(),null , yylval[yysp-1].node, null);
			yyval.node.setStartToken(yylval[yysp-2].token);
			yyval.node.setEndToken(yylval[yysp-0].token);

			break;
		case 1084:

			// Five symbols holding two value nodes, at yysp-3 and yysp-1, which fill both
			// subscript slots; the span runs from yysp-4 to yysp-0.
			yyval.node = nf.createNode( ENodeType.T_Indices.getId(),null , yylval[yysp-3].node, yylval[yysp-1].node);
			yyval.node.setStartToken(yylval[yysp-4].token);
			yyval.node.setEndToken(yylval[yysp-0].token);

			break;
		case 1085:

			// Wraps the node at yysp-0 in a T_Indirection node with the same span.
			yyval.node = nf.createNode( ENodeType.T_Indirection.getId(), yylval[yysp-0].node);
			yyval.node.setStartToken(yylval[yysp-0].node);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1086:

			// This rule yields a null node, so code that reads its value must allow for null.
			yyval.node = null;

			break;

		case 1087:

			// Cases 1087 to 1091 wrap the TConstant at yysp-0 in a simple expression with the
			// constant's span; anything else there fails the cast.
			yyval.node = nf.createSimpleExpression((TConstant)yylval[yysp-0].node);
			yyval.node.setStartToken(yylval[yysp-0].node);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1088:

			yyval.node =nf.createSimpleExpression( ((TConstant)yylval[yysp-0].node));
			yyval.node.setStartToken(yylval[yysp-0].node);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1089:

			yyval.node = nf.createSimpleExpression( ((TConstant)yylval[yysp-0].node));
			yyval.node.setStartToken(yylval[yysp-0].node);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1090:

			yyval.node = nf.createSimpleExpression( ((TConstant)yylval[yysp-0].node));
			yyval.node.setStartToken(yylval[yysp-0].node);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1091:

			yyval.node = nf.createSimpleExpression( ((TConstant)yylval[yysp-0].node));
			yyval.node.setStartToken(yylval[yysp-0].node);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		case 1092:

			// Two symbols: the constant at yysp-0 has its own start moved back to the prefix node
			// at yysp-1, changing that existing node in place, so the constant and its wrapper
			// both cover the prefix.
			tmp = yylval[yysp-0].node;
			tmp.setStartToken(yylval[yysp-1].node);
			yyval.node = nf.createSimpleExpression( (TConstant)tmp );
			yyval.node.setStartToken(yylval[yysp-1].node);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;

		case 1093:
			// Three symbols with the constant in the middle: the constant node itself is widened
			// in place to cover the nodes on both sides before it is wrapped.
			tmp = yylval[yysp-1].node;
			tmp.setStartToken(yylval[yysp-2].node);
			tmp.setEndToken(yylval[yysp-0].node);
			yyval.node = nf.createSimpleExpression( (TConstant)tmp );
			yyval.node.setStartToken(yylval[yysp-2].node);
			yyval.node.setEndToken(yylval[yysp-1].node);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;

		case 1094:
			// A boolean constant is built directly from the single token at yysp-0, then wrapped,
			// and both nodes span just that token.
			tmp = nf.createConstant(yylval[yysp-0].token,ENodeType.T_Constant_Boolean);
			tmp.setStartToken(yylval[yysp-0].token);
			tmp.setEndToken(yylval[yysp-0].token);
			yyval.node = nf.createSimpleExpression( (TConstant)tmp );
			yyval.node.setStartToken(yylval[yysp-0].token);
			yyval.node.setEndToken(yylval[yysp-0].token);

			break;
		case 1095:

			tmp = nf.createConstant(yylval[yysp-0].token,ENodeType.T_Constant_Boolean);
			tmp.setStartToken(yylval[yysp-0].token);
			tmp.setEndToken(yylval[yysp-0].token);
			yyval.node = nf.createSimpleExpression( (TConstant)tmp );
			yyval.node.setStartToken(yylval[yysp-0].token);
			yyval.node.setEndToken(yylval[yysp-0].token);

			break;
		case 1096:

			// Same as the boolean case, but builds a T_Constant_Null constant.
			tmp = nf.createConstant(yylval[yysp-0].token,ENodeType.T_Constant_Null);
			tmp.setStartToken(yylval[yysp-0].token);
			tmp.setEndToken(yylval[yysp-0].token);
			yyval.node = nf.createSimpleExpression( (TConstant)tmp );
			yyval.node.setStartToken(yylval[yysp-0].token);
			yyval.node.setEndToken(yylval[yysp-0].token);

			break;
		case 1097:

			// T_Dummy nodes carry only a span; cases 1097 to 1101 each cover the single token at
			// yysp-0.
			yyval.node = nf.createNode(ENodeType.T_Dummy.getId());
			yyval.node.setStartToken(yylval[yysp-0].token);
			yyval.node.setEndToken(yylval[yysp-0].token);

			break;
		case 1098:

			yyval.node = nf.createNode(ENodeType.T_Dummy.getId());
			yyval.node.setStartToken(yylval[yysp-0].token);
			yyval.node.setEndToken(yylval[yysp-0].token);

			break;
		case 1099:
			yyval.node = nf.createNode(ENodeType.T_Dummy.getId());
			yyval.node.setStartToken(yylval[yysp-0].token);
			yyval.node.setEndToken(yylval[yysp-0].token);

			break;
		case 1100:
			yyval.node = nf.createNode(ENodeType.T_Dummy.getId());
			yyval.node.setStartToken(yylval[yysp-0].token);
			yyval.node.setEndToken(yylval[yysp-0].token);

			break;
		case 1101:
			yyval.node = nf.createNode(ENodeType.T_Dummy.getId());
			yyval.node.setStartToken(yylval[yysp-0].token);
			yyval.node.setEndToken(yylval[yysp-0].token);

			break;

		case 1102:
			// Unit rule that passes its value up.
			yyval.copyFrom(yylval[yysp-0]);
			break;

		case 1103:

			// Three-symbol placeholder spanning from the token at yysp-2 to the token at yysp-0.
			yyval.node = nf.createNode(ENodeType.T_Dummy.getId());
			yyval.node.setStartToken(yylval[yysp-2].token);
			yyval.node.setEndToken(yylval[yysp-0].token);

			break;

		case 1104:

			yyval.node = nf.createNode(ENodeType.T_Dummy.getId());
			yyval.node.setStartToken(yylval[yysp-2].token);
			yyval.node.setEndToken(yylval[yysp-0].token);

			break;
		case 1105:
			yyval.node = nf.createNode(ENodeType.T_Dummy.getId());
			yyval.node.setStartToken(yylval[yysp-2].token);
			yyval.node.setEndToken(yylval[yysp-0].token);

			break;
		case 1106:

			yyval.node = nf.createNode(ENodeType.T_Dummy.getId());
			yyval.node.setStartToken(yylval[yysp-2].token);
			// Here the last symbol is a node, so the end is taken from that node's span.
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;

		case 1107:

			yyval.node = nf.createNode(ENodeType.T_Dummy.getId());
			yyval.node.setStartToken(yylval[yysp-2].token);
			yyval.node.setEndToken(yylval[yysp-0].token);

			break;

		case 1108:

			yyval.node = nf.createNode(ENodeType.T_Dummy.getId());
			yyval.node.setStartToken(yylval[yysp-2].token);
			// Same three-symbol placeholder, ending at a node.
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;

		case 1109:

			yyval.node = nf.createNode(ENodeType.T_Dummy.getId());
			yyval.node.setStartToken(yylval[yysp-2].token);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;

		case 1110:
			// This rule also yields a null node.
			yyval.node = null;

			break;

		case 1111:

			yyval.node = nf.createNode(ENodeType.T_Dummy.getId());
			// Single-token placeholder.
			yyval.node.setStartToken(yylval[yysp-0].token);
			yyval.node.setEndToken(yylval[yysp-0].token);

			break;

		case 1112:

			// Four-symbol placeholder spanning yysp-3 to yysp-0.
			yyval.node = nf.createNode(ENodeType.T_Dummy.getId());
			yyval.node.setStartToken(yylval[yysp-3].token);
			yyval.node.setEndToken(yylval[yysp-0].token);

			break;

		case 1113:

			// The TObjectName at yysp-0 is wrapped in a simple expression with the same span.
			yyval.node = nf.createSimpleExpression( ((TObjectName)yylval[yysp-0].node));
			yyval.node.setStartToken(yylval[yysp-0].node);
			yyval.node.setEndToken(yylval[yysp-0].node);

			break;
		}
	}
}
