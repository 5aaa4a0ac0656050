/*
 * Builds parse-tree values for Hive grammar reductions: table storage formats, comma-separated
 * lists of columns, names, order items, expressions and types, data type names, set operations,
 * and the select and insert statements that carry Hive clauses. Each case reads the symbols of one
 * rule from the parser stack, where stack[top] is the last symbol and stack[top-k] lies k symbols
 * further left. It leaves its result in runner, mostly as runner.value and once as runner.token.
 * List rules create a list from the first item and then append to that same list object on each
 * later reduction. Optional parts yield null when absent, and the large select and insert rules
 * attach clause values to a select node already built below them on the stack.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TColumnDefinition;
import evriro.gsqlparser.nodes.TColumnDefinitionList;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFromTableList;
import evriro.gsqlparser.nodes.TGroupBy;
import evriro.gsqlparser.nodes.TInsertSqlNode;
import evriro.gsqlparser.nodes.TLimitClause;
import evriro.gsqlparser.nodes.TMultiTarget;
import evriro.gsqlparser.nodes.TMultiTargetList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOrderBy;
import evriro.gsqlparser.nodes.TOrderByItem;
import evriro.gsqlparser.nodes.TOrderByItemList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.nodes.TViewAliasItem;
import evriro.gsqlparser.nodes.TViewAliasItemList;
import evriro.gsqlparser.nodes.TWhereClause;
import evriro.gsqlparser.nodes.TWindowClause;
import evriro.gsqlparser.nodes.hive.EHiveInsertType;
import evriro.gsqlparser.nodes.hive.EHiveStoredFileFormat;
import evriro.gsqlparser.nodes.hive.THiveClusterBy;
import evriro.gsqlparser.nodes.hive.THiveDistributeBy;
import evriro.gsqlparser.nodes.hive.THiveFromQuerySqlNode;
import evriro.gsqlparser.nodes.hive.THiveLateralView;
import evriro.gsqlparser.nodes.hive.THiveSortBy;

/*
 * Semantic actions of the Hive grammar for rules 381 to 503: table file formats,
 * column, order-by and expression lists, data types, select and insert clauses.
 */
class HiveGrammarActions2 extends TCustomParser {
    private static int[] reduceTable;

    /**
     * Runs the action for one reduced rule number; the switch has no default, so a number without
     * a case changes nothing and runner keeps whatever it held before the call.
     */
    private void applyHiveRule(int rule) {
            switch (rule) {
	    			// Three-symbol rule: only the format constant is stored, no name objects, and
	    			// the span runs from the token at top-2 to the token at top.
	    			case 381:{
	    				runner.value = nf.createNode(ENodeType.T_HiveTableFileFormat.getId(), EHiveStoredFileFormat.sffTBLORCFILE);
	    				runner.value.setStartToken((TSourceToken)(stack[top-2].token));
	    				runner.value.setEndToken((TSourceToken)(stack[top].token));
	    			}
	    			break;
	    		case 382:{
	    				// Six symbols: the two names come from the tokens at top-2 and top, the
	    				// symbol at top-1 between them is not read, and the span starts at top-5.
	    				runner.value = nf.createNode(ENodeType.T_HiveTableFileFormat.getId(), EHiveStoredFileFormat.sffTABLEFILEFORMAT, nf.createObjectName(null, null, (TSourceToken)(stack[top-2].token)), nf.createObjectName(null, null, (TSourceToken)(stack[top].token)));
	    				runner.value.setStartToken((TSourceToken)(stack[top-5].token));
	    				runner.value.setEndToken((TSourceToken)(stack[top].token));
	    			}
	    			break;
	    		case 383:{
	    				// Ten symbols: the four names come from every second token (top-6, top-4,
	    				// top-2, top), the symbols between them are not read, and the span starts
	    				// at top-9.
	    				runner.value = nf.createNode(ENodeType.T_HiveTableFileFormat.getId(), EHiveStoredFileFormat.sffTABLEFILEFORMAT, nf.createObjectName(null, null, (TSourceToken)(stack[top-6].token)), nf.createObjectName(null, null, (TSourceToken)(stack[top-4].token)), nf.createObjectName(null, null, (TSourceToken)(stack[top-2].token)), nf.createObjectName(null, null, (TSourceToken)(stack[top].token)));
	    				runner.value.setStartToken((TSourceToken)(stack[top-9].token));
	    				runner.value.setEndToken((TSourceToken)(stack[top].token));
	    			}
	    			break;
	    		case 384:{
	    				runner.value = nf.createNode(ENodeType.T_HiveTableFileFormat.getId(), EHiveStoredFileFormat.sffSTORAGEHANDLER, nf.createObjectName(null, null, (TSourceToken)(stack[top].token)));
	    				runner.value.setStartToken((TSourceToken)(stack[top-2].token));
	    				runner.value.setEndToken((TSourceToken)(stack[top].token));
	    			}
	    			break;
	    		case 385:{
	    				// The handler name is the token at top-3, and the node at top is passed as
	    				// an extra argument; the end is taken from that node, not from a raw
	    				// token, because the rule ends on a built value.
	    				runner.value = nf.createNode(ENodeType.T_HiveTableFileFormat.getId(), EHiveStoredFileFormat.sffSTORAGEHANDLER, nf.createObjectName(null, null, (TSourceToken)(stack[top-3].token)), stack[top].value);
	    				runner.value.setStartToken((TSourceToken)(stack[top-5].token));
	    				runner.value.setEndToken(stack[top].value);
	    			}
	    			break;
	    		case 386:{
	    				// The span ends where the value at top ends, since the last symbol here is
	    				// a node rather than a token.
	    				runner.value = nf.createNode(ENodeType.T_HiveTableFileFormat.getId(), EHiveStoredFileFormat.sffFILEFORMAT_GENERIC, stack[top].value);
	    				runner.value.setStartToken((TSourceToken)(stack[top-2].token));
	    				runner.value.setEndToken(stack[top].value);
	    			}
	    			break;
	    		case 387:{
	    				// Passes a raw token upward in runner.token and leaves runner.value as it
	    				// was, so the rule that consumes this entry must read its token field, not
	    				// its value.
	    				runner.token = (TSourceToken)(stack[top].token);
	    			}
	    			break;
	    		case 388:{
	    				// Starts a column definition list holding the single definition at top;
	    				// later definitions are appended by rule 389.
	    				runner.value = ((TColumnDefinitionList)nf.createNode(ENodeType.T_ColumnDefinitionList.getId(), ((TColumnDefinition)stack[top].value)));
	    			}
	    			break;
	    		// Left-recursive append: the list is at top-2, the symbol at top-1 is not read,
	    		// and the same list object is changed and passed up, so for three definitions one
	    		// list grows to three items rather than three lists being built.
	    		case 389:{
	    		((TColumnDefinitionList)stack[top - (2)].value)
	    				.addColumn(((TColumnDefinition)stack[top].value));
	    				runner.value = (((TColumnDefinitionList)stack[top - (2)].value));
	    			}
	    			break;
	    		// Rules 390 and 391 build the same list the same way as 388 and 389, so a change
	    		// to one pair must be made to the other.
	    		case 390:{
	    				runner.value = ((TColumnDefinitionList)nf.createNode(ENodeType.T_ColumnDefinitionList.getId(), ((TColumnDefinition)stack[top].value)));
	    			}
	    			break;
	    		case 391:{
	    		((TColumnDefinitionList)stack[top - (2)].value)
	    				.addColumn(((TColumnDefinition)stack[top].value));
	    				runner.value = (((TColumnDefinitionList)stack[top - (2)].value));
	    			}
	    			break;
	    		case 392:{
					// Starts an object name list with the one name at top; rule 393 extends it.
					runner.value = ((TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(), ((TObjectName)stack[top].value)));
	    			}
	    			break;
	    		// Adds the name at top to the list at top-2 and hands that same list upward.
	    		case 393:{
	    		((TObjectNameList)stack[top - (2)].value)
	    				.addObjectName(((TObjectName)stack[top].value));
	    				runner.value = (((TObjectNameList)stack[top - (2)].value));
	    			}
	    			break;
	    		case 394:{
					// Pass-through: copyFrom takes over the whole entry at top, so the rule builds
					// nothing new. The other copyFrom cases below work the same way.
					runner.copyFrom(stack[top]);
	    			}
	    			break;
	    		case 395:{
	    				// Starts an order item list with the one item at top; rule 396 extends it.
	    				runner.value = ((TOrderByItemList)nf.createNode(ENodeType.T_OrderByItemList.getId(), ((TOrderByItem)stack[top].value)));
	    			}
	    			break;
	    		// Adds the item at top to the list at top-2, skipping top-1, and passes the same
	    		// list on.
	    		case 396:{
	    		((TOrderByItemList)stack[top - (2)].value)
	    				.addOrderByItem(((TOrderByItem)stack[top].value));
	    				runner.value = (((TOrderByItemList)stack[top - (2)].value));
	    			}
	    			break;
	    		case 397:{
					runner.copyFrom(stack[top]);
	    			}
	    			break;
	    		// Rules 398 and 399 repeat the append and start steps of 396 and 395 for another
	    		// grammar path.
	    		case 398:{
	    		((TOrderByItemList)stack[top - (2)].value)
	    				.addOrderByItem(((TOrderByItem)stack[top].value));
	    				runner.value = (((TOrderByItemList)stack[top - (2)].value));
	    			}
	    			break;
	    		case 399:{
					runner.value = ((TOrderByItemList)nf.createNode(ENodeType.T_OrderByItemList.getId(), ((TOrderByItem)stack[top].value)));
	    			}
	    			break;
	    		// Uses the shared field expression rather than a local variable, so its old
	    		// contents are replaced here. Both the expression and the order item span only the
	    		// single name at top.
	    		case 400:{
						expression = nf.createSimpleExpression(((TObjectName)stack[top].value));
						expression.setStartToken(stack[top].value);
						expression.setEndToken(stack[top].value);
	    				runner.value = (nf.createNode(ENodeType.T_OrderByItem.getId(), expression));
						runner.value.setStartToken(stack[top].value);
						runner.value.setEndToken(stack[top].value);
	    			}
	    			break;
	    		case 401:{
					runner.copyFrom(stack[top]);
	    			}
	    			break;
	    		case 402:{
					runner.copyFrom(stack[top]);
	    			}
	    			break;
	    		case 403:{
	    				runner.value = ((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(), ((TExpression)stack[top].value)));
	    			}
	    			break;
	    		case 404:{
	    		((TExpressionList)stack[top - (2)].value)
	    				.addExpression(((TExpression)stack[top].value));
	    				runner.value = (((TExpressionList)stack[top - (2)].value));
	    			}
	    			break;
	    		case 405:{
						// Wraps the expression list at top-1 into one list-type expression; the
						// first and third arguments are null, and the span covers the tokens at
						// top-2 and top around the list.
						runner.value = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.list_t, null, stack[top-1].value, null);
	    				runner.value.setStartToken((TSourceToken)(stack[top-2].token));
	    				runner.value.setEndToken((TSourceToken)(stack[top].token));
	    			}
	    			break;
	    		case 406:{
					// Rules 406 and 407 build and extend an expression list exactly as 403 and 404
					// do.
					runner.value = ((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(), ((TExpression)stack[top].value)));
	    			}
	    			break;
	    		case 407:{
	    		((TExpressionList)stack[top - (2)].value)
	    				.addExpression(((TExpression)stack[top].value));
	    				runner.value = (((TExpressionList)stack[top - (2)].value));
	    			}
	    			break;
	    		case 408:{
					// Turns the constant at top into a simple expression that spans only that
					// constant.
					runner.value = nf.createSimpleExpression(((TConstant)stack[top].value));
						runner.value.setStartToken(stack[top].value);
						runner.value.setEndToken(stack[top].value);
	    			}
	    			break;
	    		case 409:{
					runner.copyFrom(stack[top]);
	    			}
	    			break;
	    		case 410:{
					runner.copyFrom(stack[top]);
	    			}
	    			break;
	    		case 411:{
						// Builds the same single-name order item as rule 400, but inline, without
						// touching the shared expression field.
						runner.value = nf.createNode(ENodeType.T_OrderByItem.getId(), nf.createSimpleExpression(((TObjectName)stack[top].value)));
						runner.value.setStartToken(stack[top].value);
						runner.value.setEndToken(stack[top].value);
	    			}
	    			break;
	    		case 412:{
						// The name is at top-1 and the sort token at top; setSortTypeByToken takes
						// the sort type from that token, and the span runs from the name to it.
						runner.value = nf.createNode(ENodeType.T_OrderByItem.getId(), nf.createSimpleExpression(((TObjectName)stack[top-1].value)));
	    		((TOrderByItem)runner.value).setSortTypeByToken(((TSourceToken)stack[top].token));
						runner.value.setStartToken(stack[top-1].value);
						runner.value.setEndToken((TSourceToken)(stack[top].token));
	    			}
	    			break;
	    		case 413:{
						// Identical to rule 412, for a second sort token alternative.
						runner.value = nf.createNode(ENodeType.T_OrderByItem.getId(), nf.createSimpleExpression(((TObjectName)stack[top-1].value)));
	    		((TOrderByItem)runner.value).setSortTypeByToken(((TSourceToken)stack[top].token));
						runner.value.setStartToken(stack[top-1].value);
						runner.value.setEndToken((TSourceToken)(stack[top].token));
	    			}
	    			break;
	    		case 414:{
						// The alias item list at top-1 becomes the clause, and the span covers the
						// tokens at top-2 and top on either side of it.
						runner.value = nf.createNode(ENodeType.T_ViewAliasClause.getId(), stack[top-1].value);
	    				runner.value.setStartToken((TSourceToken)(stack[top-2].token));
	    				runner.value.setEndToken((TSourceToken)(stack[top].token));
	    			}
	    			break;
	    		case 415:{
					// An absent alias clause gives null, so any consumer must accept a missing
					// clause.
					runner.value = null;
	    			}
	    			break;
	    		case 416:{
	    				runner.value = ((TViewAliasItemList)nf.createNode(ENodeType.T_ViewAliasItemList.getId(), ((TViewAliasItem)stack[top].value)));
	    			}
	    			break;
	    		case 417:{
	    		((TViewAliasItemList)stack[top - (2)].value)
	    				.addViewAliasItem(((TViewAliasItem)stack[top].value));
	    				runner.value = (((TViewAliasItemList)stack[top - (2)].value));
	    			}
	    			break;
	    		case 418:{
	    				// Builds an alias item from the name at top, with null as the second
	    				// argument.
	    				runner.value = nf.createNode(ENodeType.T_ViewAliasItem.getId(), stack[top].value, null);
	    				runner.value.setStartToken(stack[top].value);
	    				runner.value.setEndToken(stack[top].value);
	    			}
	    			break;
	    		case 419:{
		    					// Reuses the shared expression field to hold the name at top-2,
		    					// then attaches the token at top to it as its comment; the symbol
		    					// at top-1 is not read.
		    					expression = stack[top-2].value;
								((TObjectName)expression).setCommentString(((TSourceToken)stack[top].token));
	    				runner.value = nf.createNode(ENodeType.T_ViewAliasItem.getId(), expression, null);
	    				runner.value.setStartToken(stack[top-2].value);
	    				runner.value.setEndToken((TSourceToken)(stack[top].token));
	    			}
	    			break;
	    		case 420:{
	    				// Rules 420 to 422 match 411 to 413 but accept any expression value rather
	    				// than only an object name, so no simple expression is built around it.
	    				runner.value = nf.createNode(ENodeType.T_OrderByItem.getId(), stack[top].value);
	    				runner.value.setStartToken(stack[top].value);
	    				runner.value.setEndToken(stack[top].value);
	    			}
	    			break;
	    		case 421:{
	    				runner.value = nf.createNode(ENodeType.T_OrderByItem.getId(), stack[top-1].value);
	    		((TOrderByItem)runner.value).setSortTypeByToken(((TSourceToken)stack[top].token));
	    				runner.value.setStartToken(stack[top-1].value);
	    				runner.value.setEndToken((TSourceToken)(stack[top].token));
	    			}
	    			break;
	    		case 422:{
	    				runner.value = nf.createNode(ENodeType.T_OrderByItem.getId(), stack[top-1].value);
	    		((TOrderByItem)runner.value).setSortTypeByToken(((TSourceToken)stack[top].token));
	    				runner.value.setStartToken(stack[top-1].value);
	    				runner.value.setEndToken((TSourceToken)(stack[top].token));
	    			}
	    			break;
	    		case 423:{
	    				// Name at top-1 and type at top, with no comment; the span runs from the
	    				// name to the type.
	    				runner.value = nf.createNode(ENodeType.T_ColumnDefinition.getId(), stack[top-1].value, stack[top].value, null);
	    				runner.value.setStartToken(stack[top-1].value);
	    				runner.value.setEndToken(stack[top].value);
	    			}
	    			break;
	    		case 424:{
	    				// Four symbols: name at top-3, type at top-2, and the comment token at
	    				// top, which is wrapped as an object name; top-1 is not read.
	    				runner.value = nf.createNode(ENodeType.T_ColumnDefinition.getId(), stack[top-3].value, stack[top-2].value, null);
	    		((TColumnDefinition)runner.value).setComment(nf.createObjectName(null, null, (TSourceToken)(stack[top].token)));
	    				runner.value.setStartToken(stack[top-3].value);
	    				runner.value.setEndToken((TSourceToken)(stack[top].token));
	    			}
	    			break;
	    		case 425:{
	    				// Name at top-2 and type at top, with the middle symbol skipped; this
	    				// differs from 423 only in that one extra symbol.
	    				runner.value = nf.createNode(ENodeType.T_ColumnDefinition.getId(), stack[top-2].value, stack[top].value, null);
	    				runner.value.setStartToken(stack[top-2].value);
	    				runner.value.setEndToken(stack[top].value);
	    			}
	    			break;
	    		case 426:{
	    				// Name at top-4, type at top-2, and the span ends on the raw token at top
	    				// rather than on the type.
	    				runner.value = nf.createNode(ENodeType.T_ColumnDefinition.getId(), stack[top-4].value, stack[top-2].value, null);
	    				runner.value.setStartToken(stack[top-4].value);
	    				runner.value.setEndToken((TSourceToken)(stack[top].token));
	    			}
	    			break;
	    		case 427:{
					runner.copyFrom(stack[top]);
	    			}
	    			break;
	    		case 428:{
	    				// Starts a type list from the single type at top; rule 429 appends further
	    				// types to the same object.
	    				runner.value = nf.createPTNodeList(((TTypeName)stack[top].value));
	    			}
	    			break;
	    		case 429:{
	    		((TPTNodeList)stack[top - (2)].value)
	    				.addNode(((TTypeName)stack[top].value));
	    				runner.value = (((TPTNodeList)stack[top - (2)].value));
	    			}
	    			break;
	    		case 430:{
					runner.copyFrom(stack[top]);
	    			}
	    			break;
	    		case 431:{
					runner.copyFrom(stack[top]);
	    			}
	    			break;
	    		case 432:{
					runner.copyFrom(stack[top]);
	    			}
	    			break;
	    		case 433:{
					runner.copyFrom(stack[top]);
	    			}
	    			break;
	    		case 434:{
					runner.copyFrom(stack[top]);
	    			}
	    			break;
	    		case 435:{
						runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.tinyint_t);
						// Rules 435 to 446 each map one token to a fixed data type, so start and
						// end are both the token at top.
						runner.value.setStartToken((TSourceToken)(stack[top].token));
						runner.value.setEndToken((TSourceToken)(stack[top].token));
	    			}
	    			break;
	    		case 436:{
						runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.smallint_t);
						runner.value.setStartToken((TSourceToken)(stack[top].token));
						runner.value.setEndToken((TSourceToken)(stack[top].token));
	    			}
	    			break;
	    		case 437:{
						runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.int_t);
						runner.value.setStartToken((TSourceToken)(stack[top].token));
						runner.value.setEndToken((TSourceToken)(stack[top].token));
	    			}
	    			break;
	    		case 438:{
						runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.bigint_t);
						runner.value.setStartToken((TSourceToken)(stack[top].token));
						runner.value.setEndToken((TSourceToken)(stack[top].token));
	    			}
	    			break;
	    		case 439:{
						runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.boolean_t);
						runner.value.setStartToken((TSourceToken)(stack[top].token));
						runner.value.setEndToken((TSourceToken)(stack[top].token));
	    			}
	    			break;
	    		case 440:{
						runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.float_t);
						runner.value.setStartToken((TSourceToken)(stack[top].token));
						runner.value.setEndToken((TSourceToken)(stack[top].token));
	    			}
	    			break;
	    		case 441:{
						runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.double_t);
						runner.value.setStartToken((TSourceToken)(stack[top].token));
						runner.value.setEndToken((TSourceToken)(stack[top].token));
	    			}
	    			break;
	    		case 442:{
						runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.date_t);
						runner.value.setStartToken((TSourceToken)(stack[top].token));
						runner.value.setEndToken((TSourceToken)(stack[top].token));
	    			}
	    			break;
	    		case 443:{
						runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.datetime_t);
						runner.value.setStartToken((TSourceToken)(stack[top].token));
						runner.value.setEndToken((TSourceToken)(stack[top].token));
	    			}
	    			break;
	    		case 444:{
						runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.timestamp_t);
						runner.value.setStartToken((TSourceToken)(stack[top].token));
						runner.value.setEndToken((TSourceToken)(stack[top].token));
	    			}
	    			break;
	    		case 445:{
						runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.string_t);
						runner.value.setStartToken((TSourceToken)(stack[top].token));
						runner.value.setEndToken((TSourceToken)(stack[top].token));
	    			}
	    			break;
	    		case 446:{
						runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.binary_t);
						runner.value.setStartToken((TSourceToken)(stack[top].token));
						runner.value.setEndToken((TSourceToken)(stack[top].token));
	    			}
	    			break;
	    		case 447:{
						// The value at top is passed into the type node, while the span is set
						// only from the token at top-1, so it does not reach that value.
						runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.dec_t, stack[top].value);
						runner.value.setStartToken((TSourceToken)(stack[top-1].token));
						runner.value.setEndToken((TSourceToken)(stack[top-1].token));
	    			}
	    			break;
	    		case 448:{
						// Gives int_t, the same type as rule 437, so two token forms yield the
						// same type node.
						runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.int_t);
						runner.value.setStartToken((TSourceToken)(stack[top].token));
						runner.value.setEndToken((TSourceToken)(stack[top].token));
	    			}
	    			break;
	    		case 449:{
						// Four symbols: the length token at top-1 becomes an integer constant and
						// the span runs from top-3 to top.
						runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.varchar_t, nf.createConstant((TSourceToken)(stack[top-1].token), ENodeType.T_Constant_Integer));
						runner.value.setStartToken((TSourceToken)(stack[top-3].token));
						runner.value.setEndToken((TSourceToken)(stack[top].token));
	    			}
	    			break;
	    		case 450:{
						// Same as rule 449, so both forms yield a varchar_t node with an integer
						// length.
						runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.varchar_t, nf.createConstant((TSourceToken)(stack[top-1].token), ENodeType.T_Constant_Integer));
						runner.value.setStartToken((TSourceToken)(stack[top-3].token));
						runner.value.setEndToken((TSourceToken)(stack[top].token));
	    			}
	    			break;
	    		case 451:{
						// Five symbols: the tokens at top-3 and top-1 become precision and scale
						// constants, and top-4 and top bound the span; for a precision of 10 and a
						// scale of 2 the node holds 10 and 2.
						runner.value = nf.createNode(ENodeType.T_PrecisionScale.getId(), nf.createConstant((TSourceToken)(stack[top-3].token), ENodeType.T_Constant_Integer), nf.createConstant((TSourceToken)(stack[top-1].token), ENodeType.T_Constant_Integer));
						runner.value.setStartToken((TSourceToken)(stack[top-4].token));
						runner.value.setEndToken((TSourceToken)(stack[top].token));
	    			}
	    			break;
	    		case 452:{
						// Three symbols: one integer at top-1 gives the precision and the scale is
						// null.
						runner.value = nf.createNode(ENodeType.T_PrecisionScale.getId(), nf.createConstant((TSourceToken)(stack[top-1].token), ENodeType.T_Constant_Integer), null);
						runner.value.setStartToken((TSourceToken)(stack[top-2].token));
						runner.value.setEndToken((TSourceToken)(stack[top].token));
	    			}
	    			break;
	    		case 453:{
					// No precision or scale gives a null value.
					runner.value = null;
	    			}
	    			break;
	    		case 454:{
	    				// The element type is at top-1, and the span runs over four symbols from
	    				// top-3 to top.
	    				runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.listType_t);
	    				((TTypeName)runner.value).setTypeOfList(((TTypeName)stack[top-1].value));
	    				runner.value.setStartToken((TSourceToken)(stack[top-3].token));
	    				runner.value.setEndToken((TSourceToken)(stack[top].token));
	    			}
	    			break;
	    		case 455:{
	    				// The field definitions at top-1 reuse the column definition list built by
	    				// rules 388 to 391.
	    				runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.structType_t);
	    				((TTypeName)runner.value).setColumnDefList(((TColumnDefinitionList)stack[top-1].value));
	    				runner.value.setStartToken((TSourceToken)(stack[top-3].token));
	    				runner.value.setEndToken((TSourceToken)(stack[top].token));
	    			}
	    			break;
	    		case 456:{
	    				// Six symbols: the key type is at top-3, the value type at top-1, and the
	    				// span runs from top-5 to top.
	    				runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.mapType_t);
	    				((TTypeName)runner.value).setPrimitiveTypeOfMap(((TTypeName)stack[top-3].value));
	    				((TTypeName)runner.value).setTypeOfMap(((TTypeName)stack[top-1].value));
	    				runner.value.setStartToken((TSourceToken)(stack[top-5].token));
	    				runner.value.setEndToken((TSourceToken)(stack[top].token));
	    			}
	    			break;
	    		case 457:{
	    				// The member types at top-1 are a type list from rules 428 and 429.
	    				runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.unionType_t);
	    				((TTypeName)runner.value).setColTypeList(((TPTNodeList)stack[top-1].value));
	    				runner.value.setStartToken((TSourceToken)(stack[top-3].token));
	    				runner.value.setEndToken((TSourceToken)(stack[top].token));
	    			}
	    			break;
	    		case 458:{
					runner.copyFrom(stack[top]);
	    			}
	    			break;
	    		case 459:{
					// Either operand may be a from-first query node; it is turned into a select
					// node and written back into its stack slot before the set node is built from
					// them.
					if(stack[top-3].value instanceof THiveFromQuerySqlNode){
					stack[top-3].value = ((THiveFromQuerySqlNode)stack[top-3].value).convertToSelect();
					}
					if(stack[top].value instanceof THiveFromQuerySqlNode){
					stack[top].value = ((THiveFromQuerySqlNode)stack[top].value).convertToSelect();
					}
	    				runner.value = nf.createNode(ENodeType.T_SelectSqlNode.getId(), stack[top-3].value, stack[top].value);
			// 1 when the set operator has no ALL token, 2 otherwise
			((TSelectSqlNode)runner.value).setSetOperator(stack[top-1].token == null
						? 1
						: 2);
	    				// The set node spans from the start of the left operand at top-3 to the
	    				// end of the right operand at top.
	    				runner.value.setStartToken(stack[top-3].value);
	    				runner.value.setEndToken(stack[top].value);
	    			}
	    			break;
	    		case 460:{
					runner.copyFrom(stack[top]);
	    			}
	    			break;
	    		case 461:{
					runner.copyFrom(stack[top]);
	    			}
	    			break;
	    		case 462:{
				// Passes the inner node at top-1 upward and resets its own start and end to the
				// tokens around it, so that existing node's span now covers them.
				runner.value = stack[top - (1)].value;
						runner.value.setStartToken((TSourceToken)(stack[top-2].token));
						runner.value.setEndToken((TSourceToken)(stack[top].token));
	    			}
	    			break;
	    		case 463:{
				// Same as rule 462: the inner node is reused and its span is widened to the tokens
				// at top-2 and top.
				runner.value = stack[top - (1)].value;
						runner.value.setStartToken((TSourceToken)(stack[top-2].token));
						runner.value.setEndToken((TSourceToken)(stack[top].token));
	    			}
	    			break;
	    		case 464:{
	    				// Two values, top-1 and top, form the from-first query node; rule 465
	    				// builds it from a single value.
	    				runner.value = nf.createNode(ENodeType.T_HiveFromQuerySqlNode.getId(), stack[top - (1)].value, stack[top].value);
	    				runner.value.setStartToken(stack[top-1].value);
	    				runner.value.setEndToken(stack[top].value);
	    			}
	    			break;
	    		case 465:{
	    				runner.value = nf.createNode(ENodeType.T_HiveFromQuerySqlNode.getId(), stack[top].value);
	    				runner.value.setStartToken(stack[top].value);
	    				runner.value.setEndToken(stack[top].value);
	    			}
	    			break;
	    		case 466:{
					runner.copyFrom(stack[top]);
	    			}
	    			break;
	    		case 467:{
					runner.copyFrom(stack[top]);
	    			}
	    			break;
	    		case 468:{
	    				// Starts a generic node list from the value at top.
	    				runner.value = nf.createPTNodeList(stack[top].value);
	    			}
	    			break;
	    		case 469:{
	    		((TPTNodeList)stack[top - (1)].value)
	    				.addNode(stack[top].value);
	    				runner.value = (stack[top - (1)].value);
	    			}
	    			break;
	    		case 470:{
					runner.copyFrom(stack[top]);
	    			}
	    			break;
	    		case 471:{
					// Rules 471 to 485 alternate: odd numbers give null for an absent part, and
					// even numbers pass the present part through unchanged.
					runner.value = null;
	    			}
	    			break;
	    		case 472:{
					runner.copyFrom(stack[top]);
	    			}
	    			break;
	    		case 473:{
					runner.value = null;
	    			}
	    			break;
	    		case 474:{
					runner.copyFrom(stack[top]);
	    			}
	    			break;
	    		case 475:{
					runner.value = null;
	    			}
	    			break;
	    		case 476:{
					runner.copyFrom(stack[top]);
	    			}
	    			break;
	    		case 477:{
					runner.value = null;
	    			}
	    			break;
	    		case 478:{
					runner.copyFrom(stack[top]);
	    			}
	    			break;
	    		case 479:{
					runner.value = null;
	    			}
	    			break;
	    		case 480:{
					runner.copyFrom(stack[top]);
	    			}
	    			break;
	    		case 481:{
					runner.value = null;
	    			}
	    			break;
	    		case 482:{
					runner.copyFrom(stack[top]);
	    			}
	    			break;
	    		case 483:{
					runner.value = null;
	    			}
	    			break;
	    		case 484:{
					runner.copyFrom(stack[top]);
	    			}
	    			break;
	    		case 485:{
					runner.value = null;
	    			}
	    			break;
	    		case 486:{
					// Takes over the entry two below top, so the last two symbols of the rule add
					// nothing to the result.
					runner.copyFrom(stack[top-2]);
	    			}
	    			break;
	    		case 487:{
					// Same as rule 486.
					runner.copyFrom(stack[top-2]);
	    			}
	    			break;
	    		case 488:{
					runner.value = null;
	    			}
	    			break;
	    		case 489:{
						// The insert node is at top-11 and the select node at top-9; each clause
						// from the from list at top-8 to the limit clause at top is set on the
						// select node, which then becomes the insert's subquery.
						runner.value = (stack[top-11].value);
	    		((TSelectSqlNode)stack[top-9].value)
	    		.setFromTableList((TFromTableList)stack[top-8].value); ((TSelectSqlNode)stack[top-9].value)
	    		.setWhereCondition((TWhereClause)stack[top-7].value); ((TSelectSqlNode)stack[top-9].value)
	    		.setGroupByClause((TGroupBy)stack[top-6].value); ((TSelectSqlNode)stack[top-9].value)
	    		.setOrderbyClause((TOrderBy)stack[top-5].value); ((TSelectSqlNode)stack[top-9].value)
	    		.setHiveClusterBy((THiveClusterBy)stack[top-4].value); ((TSelectSqlNode)stack[top-9].value)
	    		.setDistributeBy((THiveDistributeBy)stack[top-3].value); ((TSelectSqlNode)stack[top-9].value)
	    		.setSortBy((THiveSortBy)stack[top-2].value); ((TSelectSqlNode)stack[top-9].value)
	    		.setWindowClause((TWindowClause)stack[top-1].value); ((TSelectSqlNode)stack[top-9].value)
	    		.setLimitClause((TLimitClause)stack[top].value); ((TInsertSqlNode)runner.value)
	    		.setSubQueryNode(((TSelectSqlNode)stack[top-9].value)); stack[top-9].value
	    		.setEndToken(stack[top-8].value);
	    		// Calls run in source order from the from list to the limit clause, so the last
	    		// clause present is the last one applied.
	    		stack[top-9].value.setEndToken(stack[top-7].value);
	    		stack[top-9].value.setEndToken(stack[top-6].value);
	    		stack[top-9].value.setEndToken(stack[top-5].value);
	    		stack[top-9].value.setEndToken(stack[top-4].value);
	    		stack[top-9].value.setEndToken(stack[top-3].value);
	    		stack[top-9].value.setEndToken(stack[top-2].value);
	    		stack[top-9].value.setEndToken(stack[top-1].value);
	    		stack[top-9].value.setEndToken(stack[top].value);
	    		// The insert node's end is pushed forward through the same clause values, so its
	    		// span covers the whole query.
	    		runner.value.setEndToken(stack[top-8].value);
	    		runner.value.setEndToken(stack[top-7].value);
	    		runner.value.setEndToken(stack[top-6].value);
	    		runner.value.setEndToken(stack[top-5].value);
	    		runner.value.setEndToken(stack[top-4].value);
	    		runner.value.setEndToken(stack[top-3].value);
	    		runner.value.setEndToken(stack[top-2].value);
	    		runner.value.setEndToken(stack[top-1].value);
	    		runner.value.setEndToken(stack[top].value);
	    		}
	    			break;
	    		case 490:{
						// Same as rule 489 except that the insert node sits at top-14, so three
						// more symbols lie between it and the select node at top-9.
						runner.value = (stack[top-14].value);
	    		((TSelectSqlNode)stack[top-9].value)
	    		.setFromTableList((TFromTableList)stack[top-8].value); ((TSelectSqlNode)stack[top-9].value)
	    		.setWhereCondition((TWhereClause)stack[top-7].value); ((TSelectSqlNode)stack[top-9].value)
	    		.setGroupByClause((TGroupBy)stack[top-6].value); ((TSelectSqlNode)stack[top-9].value)
	    		.setOrderbyClause((TOrderBy)stack[top-5].value); ((TSelectSqlNode)stack[top-9].value)
	    		.setHiveClusterBy((THiveClusterBy)stack[top-4].value); ((TSelectSqlNode)stack[top-9].value)
	    		.setDistributeBy((THiveDistributeBy)stack[top-3].value); ((TSelectSqlNode)stack[top-9].value)
	    		.setSortBy((THiveSortBy)stack[top-2].value); ((TSelectSqlNode)stack[top-9].value)
	    		.setWindowClause((TWindowClause)stack[top-1].value); ((TSelectSqlNode)stack[top-9].value)
	    		.setLimitClause((TLimitClause)stack[top].value); ((TInsertSqlNode)runner.value)
	    		.setSubQueryNode(((TSelectSqlNode)stack[top-9].value)); stack[top-9].value
	    		.setEndToken(stack[top-8].value);
	    		stack[top-9].value.setEndToken(stack[top-7].value);
	    		stack[top-9].value.setEndToken(stack[top-6].value);
	    		stack[top-9].value.setEndToken(stack[top-5].value);
	    		stack[top-9].value.setEndToken(stack[top-4].value);
	    		stack[top-9].value.setEndToken(stack[top-3].value);
	    		stack[top-9].value.setEndToken(stack[top-2].value);
	    		stack[top-9].value.setEndToken(stack[top-1].value);
	    		stack[top-9].value.setEndToken(stack[top].value);
	    		runner.value.setEndToken(stack[top-8].value);
	    		runner.value.setEndToken(stack[top-7].value);
	    		runner.value.setEndToken(stack[top-6].value);
	    		runner.value.setEndToken(stack[top-5].value);
	    		runner.value.setEndToken(stack[top-4].value);
	    		runner.value.setEndToken(stack[top-3].value);
	    		runner.value.setEndToken(stack[top-2].value);
	    		runner.value.setEndToken(stack[top-1].value);
	    		runner.value.setEndToken(stack[top].value);
	    		}
	    			break;
	    		case 491:{
						// The insert node at top-2 takes the select at top as its subquery, and
						// its span ends with that select.
						runner.value = (stack[top-2].value);
	    		((TInsertSqlNode)runner.value)
	    		.setSubQueryNode(((TSelectSqlNode)stack[top].value));
	    		runner.value.setEndToken(stack[top].value);
	    		}
	    			break;
	    		case 492:{
						// The rows at top become the insert's values, and the span ends with that
						// list.
						runner.value = (stack[top-2].value);
	    		((TInsertSqlNode)runner.value)
	    		.setValuesByMultiTargetList(((TMultiTargetList)stack[top].value));
	    		runner.value.setEndToken(stack[top].value);
	    		}
	    			break;
	    		case 493:{
						// The column list at top-3 and the rows at top are both set on the insert
						// node at top-5.
						runner.value = (stack[top-5].value);
	    		((TInsertSqlNode)runner.value)
	    		.setColumnList(((TObjectNameList)stack[top - (3)].value)); ((TInsertSqlNode)runner.value)
	    		.setValuesByMultiTargetList(((TMultiTargetList)stack[top].value));
	    		runner.value.setEndToken(stack[top].value);
	    		}
	    			break;
	    		case 494:{
	    				// Starts a row list with the one row at top; rule 495 appends to it.
	    				runner.value = ((TMultiTargetList)nf.createNode(ENodeType.T_MultiTargetList.getId(), ((TMultiTarget)stack[top].value)));
	    			}
	    			break;
	    		case 495:{
	    		((TMultiTargetList)stack[top - (2)].value)
	    				.addMultiTarget(((TMultiTarget)stack[top].value));
	    				runner.value = (((TMultiTargetList)stack[top - (2)].value));
	    			}
	    			break;
	    		case 496:{
				// A row wraps the value at top-1, and its span covers the tokens at top-2 and top
				// around it.
				runner.value = nf.createNode(ENodeType.T_MultiTarget.getId(), stack[top - (1)].value);
				runner.value.setStartToken((TSourceToken)(stack[top-2].token));
						runner.value.setEndToken((TSourceToken)(stack[top].token));
	    			}
	    			break;
	    		case 497:{
					runner.copyFrom(stack[top]);
	    			}
	    			break;
	    		case 498:{
						// Like rule 489, but the select node at top-9 is itself the result, so the
						// clauses are set directly on runner.value and no insert is involved.
						runner.value = (stack[top-9].value);
	    		((TSelectSqlNode)runner.value)
	    		.setFromTableList(((TFromTableList)stack[top-8].value)); ((TSelectSqlNode)runner.value)
	    		.setWhereCondition(((TWhereClause)stack[top-7].value)); ((TSelectSqlNode)runner.value)
	    		.setGroupByClause(((TGroupBy)stack[top-6].value)); ((TSelectSqlNode)runner.value)
	    		.setOrderbyClause(((TOrderBy)stack[top-5].value)); ((TSelectSqlNode)runner.value)
	    		.setHiveClusterBy(((THiveClusterBy)stack[top-4].value)); ((TSelectSqlNode)runner.value)
	    		.setDistributeBy(((THiveDistributeBy)stack[top-3].value)); ((TSelectSqlNode)runner.value)
	    		.setSortBy(((THiveSortBy)stack[top-2].value)); ((TSelectSqlNode)runner.value)
	    		.setWindowClause(((TWindowClause)stack[top-1].value)); ((TSelectSqlNode)runner.value)
	    		.setLimitClause(((TLimitClause)stack[top].value));
	    		runner.value.setEndToken(stack[top-8].value);
	    		runner.value.setEndToken(stack[top-7].value);
	    		runner.value.setEndToken(stack[top-6].value);
	    		runner.value.setEndToken(stack[top-5].value);
	    		runner.value.setEndToken(stack[top-4].value);
	    		runner.value.setEndToken(stack[top-3].value);
	    		runner.value.setEndToken(stack[top-2].value);
	    		runner.value.setEndToken(stack[top-1].value);
	    		runner.value.setEndToken(stack[top].value);
	    		}
	    			break;
	    		case 499:{
						// Assigns only the value, unlike copyFrom, so the token of the entry at
						// top is not carried over.
						runner.value = stack[top].value;
	    		}
	    			break;
	    		case 500:{
						// Like rule 489, but top-8 holds a lateral view instead of a from list.
						runner.value = (stack[top-11].value);
	    		((TSelectSqlNode)stack[top-9].value)
	    		.setLateralView((THiveLateralView)stack[top-8].value); ((TSelectSqlNode)stack[top-9].value)
	    		.setWhereCondition((TWhereClause)stack[top-7].value); ((TSelectSqlNode)stack[top-9].value)
	    		.setGroupByClause((TGroupBy)stack[top-6].value); ((TSelectSqlNode)stack[top-9].value)
	    		.setOrderbyClause((TOrderBy)stack[top-5].value); ((TSelectSqlNode)stack[top-9].value)
	    		.setHiveClusterBy((THiveClusterBy)stack[top-4].value); ((TSelectSqlNode)stack[top-9].value)
	    		.setDistributeBy((THiveDistributeBy)stack[top-3].value); ((TSelectSqlNode)stack[top-9].value)
	    		.setSortBy((THiveSortBy)stack[top-2].value); ((TSelectSqlNode)stack[top-9].value)
	    		.setWindowClause((TWindowClause)stack[top-1].value); ((TSelectSqlNode)stack[top-9].value)
	    		.setLimitClause((TLimitClause)stack[top].value); ((TInsertSqlNode)runner.value)
	    		.setSubQueryNode(((TSelectSqlNode)stack[top-9].value)); stack[top-9].value
	    		.setEndToken(stack[top-8].value);
	    		stack[top-9].value.setEndToken(stack[top-7].value);
	    		stack[top-9].value.setEndToken(stack[top-6].value);
	    		stack[top-9].value.setEndToken(stack[top-5].value);
	    		stack[top-9].value.setEndToken(stack[top-4].value);
	    		stack[top-9].value.setEndToken(stack[top-3].value);
	    		stack[top-9].value.setEndToken(stack[top-2].value);
	    		stack[top-9].value.setEndToken(stack[top-1].value);
	    		stack[top-9].value.setEndToken(stack[top].value);
	    		// Unlike rule 489, the insert's end is also taken first from the select node
	    		// itself.
	    		runner.value.setEndToken(stack[top-9].value);
	    		runner.value.setEndToken(stack[top-8].value);
	    		runner.value.setEndToken(stack[top-7].value);
	    		runner.value.setEndToken(stack[top-6].value);
	    		runner.value.setEndToken(stack[top-5].value);
	    		runner.value.setEndToken(stack[top-4].value);
	    		runner.value.setEndToken(stack[top-3].value);
	    		runner.value.setEndToken(stack[top-2].value);
	    		runner.value.setEndToken(stack[top-1].value);
	    		runner.value.setEndToken(stack[top].value);
	    		}
	    			break;
	    		case 501:{
						// Lateral-view version of rule 498: the select node at top-9 receives the
						// clauses and is returned.
						runner.value = (stack[top-9].value);
	    		((TSelectSqlNode)runner.value)
	    		.setLateralView(((THiveLateralView)stack[top-8].value)); ((TSelectSqlNode)runner.value)
	    		.setWhereCondition(((TWhereClause)stack[top-7].value)); ((TSelectSqlNode)runner.value)
	    		.setGroupByClause(((TGroupBy)stack[top-6].value)); ((TSelectSqlNode)runner.value)
	    		.setOrderbyClause(((TOrderBy)stack[top-5].value)); ((TSelectSqlNode)runner.value)
	    		.setHiveClusterBy(((THiveClusterBy)stack[top-4].value)); ((TSelectSqlNode)runner.value)
	    		.setDistributeBy(((THiveDistributeBy)stack[top-3].value)); ((TSelectSqlNode)runner.value)
	    		.setSortBy(((THiveSortBy)stack[top-2].value)); ((TSelectSqlNode)runner.value)
	    		.setWindowClause(((TWindowClause)stack[top-1].value)); ((TSelectSqlNode)runner.value)
	    		.setLimitClause(((TLimitClause)stack[top].value));
	    		runner.value.setEndToken(stack[top-8].value);
	    		runner.value.setEndToken(stack[top-7].value);
	    		runner.value.setEndToken(stack[top-6].value);
	    		runner.value.setEndToken(stack[top-5].value);
	    		runner.value.setEndToken(stack[top-4].value);
	    		runner.value.setEndToken(stack[top-3].value);
	    		runner.value.setEndToken(stack[top-2].value);
	    		runner.value.setEndToken(stack[top-1].value);
	    		runner.value.setEndToken(stack[top].value);
	    		}
	    			break;
	    		case 502:{
						// Eight symbols: the target name comes from the token at top-3 and the
						// statement starts at the token at top-7.
						runner.value = nf.createNode(ENodeType.T_InsertSqlNode.getId(), nf.createObjectNameWithPart((TSourceToken)(stack[top-3].token)));
	    				((TInsertSqlNode)runner.value).setInsertToken(((TSourceToken)stack[top-7].token));
				((TInsertSqlNode)runner.value).setHiveInsertType(EHiveInsertType.overwriteLocalDirectory);
						runner.value.setStartToken((TSourceToken)(stack[top-7].token));
						// The end is set first to the name token, then moved through the three
						// values after it, so the span reaches the last of them.
						runner.value.setEndToken((TSourceToken)(stack[top-3].token));
						runner.value.setEndToken(stack[top-2].value);
						runner.value.setEndToken(stack[top-1].value);
						runner.value.setEndToken(stack[top].value);
	    			}
	    			break;
	    		case 503:{
						// Five symbols: the target name is the token at top-1, the statement
						// starts at top-4, and the span ends with the value at top.
						runner.value = nf.createNode(ENodeType.T_InsertSqlNode.getId(), nf.createObjectNameWithPart((TSourceToken)(stack[top-1].token)));
	    				((TInsertSqlNode)runner.value).setInsertToken(((TSourceToken)stack[top-4].token));
				((TInsertSqlNode)runner.value).setHiveInsertType(EHiveInsertType.overwriteDirectory);
						runner.value.setStartToken((TSourceToken)(stack[top-4].token));
						runner.value.setEndToken((TSourceToken)(stack[top-1].token));
						runner.value.setEndToken(stack[top].value);
	    			}
	    			break;
            }
        }

}
