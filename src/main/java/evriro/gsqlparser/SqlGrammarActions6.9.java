/*
 * Builds parse-tree nodes for a range of grammar reductions: ORDER BY items, view creation and
 * alteration, sequence creation and alteration with their options, ALTER TABLE actions, and column
 * and table constraints. applyRule receives the number of the rule being reduced. It reads that
 * rule's symbol values from the value stack at fixed offsets below top, builds or reuses a node
 * through the factory nf, records the node's first and last tokens, and leaves the result in
 * yyval. List rules create a list from the first element and append later elements to that same
 * object, so a left-recursive list grows in place. Optional parts yield null, a null token, or a
 * placeholder T_Dummy, and later cases test for these before unwrapping.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAlterSequenceSqlNode;
import evriro.gsqlparser.nodes.TAlterTableOption;
import evriro.gsqlparser.nodes.TAlterTableOptionList;
import evriro.gsqlparser.nodes.TAttributeOption;
import evriro.gsqlparser.nodes.TColumnDefinition;
import evriro.gsqlparser.nodes.TColumnDefinitionList;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TConstantList;
import evriro.gsqlparser.nodes.TConstraint;
import evriro.gsqlparser.nodes.TConstraintList;
import evriro.gsqlparser.nodes.TCreateViewSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOrderByItem;
import evriro.gsqlparser.nodes.TOrderByItemList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TSequenceOption;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.nodes.TViewAliasClause;
import evriro.gsqlparser.nodes.TViewAliasItem;
import evriro.gsqlparser.nodes.TViewAliasItemList;

/**
 * Declares no fields of its own. The value stack, its top index, the result slot yyval, the node
 * factory nf and the scratch node tmpNode are all inherited from TCustomParser, so every action
 * works on state the parser class owns.
 */
final class SqlGrammarActions6 extends TCustomParser {
    // Semantic actions of the reduced grammar rule: stack[top] is the rightmost symbol, yyval the result
    private void applyRule(int rule) {
        switch (rule) {
        // Starts an ORDER BY item list from its first item. Later items are appended by 1014, so
        // the object created here is the one that keeps growing.
        case 1013: {
            yyval.list =
                (TOrderByItemList) nf.createNode(ENodeType.T_OrderByItemList.getId(), (TOrderByItem) stack[top].node);
        }
            break;

        // Appends to the list built so far at top-2 and passes that same object up, so no copy is
        // made. The symbol at top-1, between the list and the new item, is not read. For three
        // items, 1013 runs once and this case runs twice, all on one list.
        case 1014: {
            ((TOrderByItemList) stack[top - 2].list).addOrderByItem((TOrderByItem) stack[top].node);
            yyval.list = stack[top - 2].list;
        }
            break;

        // Five-symbol item whose expression is a plain name built from the token at top-4. The
        // sort direction is taken from the token at top-1, which setSortTypeByToken receives
        // directly.
        case 1015: {
            yyval.node =
                nf.createNode(ENodeType.T_OrderByItem.getId(), (TExpression) nf.createSimpleExpression(stack[top - 4].token));
            ((TOrderByItem) yyval.node).setSortTypeByToken(stack[top - 1].token);
            yyval.node.setStartToken(stack[top - 4].token);
            yyval.node.setEndToken(stack[top - 4].token);
            // End-token calls go left to right over the remaining symbols, so the final call
            // concerns the rightmost one. Optional symbols in between are passed whatever they
            // produced.
            yyval.node.setEndToken(stack[top - 3].node);
            yyval.node.setEndToken(stack[top - 2].node);
            yyval.node.setEndToken(stack[top - 1].token);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        // Same layout as 1015, except the leading symbol is a function call node. Because the item
        // constructor takes a TExpression, the call is first wrapped in a function_t expression
        // held in the shared tmpNode.
        case 1016: {
            tmpNode = nf.createExpression(EExpressionType.function_t);
            ((TExpression) tmpNode).setFunctionCall((TFunctionCall) stack[top - 4].node);
            tmpNode.setStartToken(stack[top - 4].node);
            tmpNode.setEndToken(stack[top - 4].node);

            yyval.node =
                nf.createNode(ENodeType.T_OrderByItem.getId(), (TExpression) tmpNode);
            ((TOrderByItem) yyval.node).setSortTypeByToken(stack[top - 1].token);
            yyval.node.setStartToken(stack[top - 4].node);
            yyval.node.setEndToken(stack[top - 4].node);
            yyval.node.setEndToken(stack[top - 3].node);
            yyval.node.setEndToken(stack[top - 2].node);
            yyval.node.setEndToken(stack[top - 1].token);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        // Seven-symbol item whose expression node sits at top-5, right after the leading token at
        // top-6. The start is that leading token, so the span covers the whole rule and not only
        // the expression.
        case 1017: {
            yyval.node =
                nf.createNode(ENodeType.T_OrderByItem.getId(), stack[top - 5].node);
            ((TOrderByItem) yyval.node).setSortTypeByToken(stack[top - 1].token);
            yyval.node.setStartToken(stack[top - 6].token);
            yyval.node.setEndToken(stack[top - 6].token);
            yyval.node.setEndToken(stack[top - 5].node);
            yyval.node.setEndToken(stack[top - 4].token);
            yyval.node.setEndToken(stack[top - 3].node);
            yyval.node.setEndToken(stack[top - 2].node);
            yyval.node.setEndToken(stack[top - 1].token);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        // Placeholder node that carries no value, only the span from the token at top-1 to the
        // node at top. A later rule can therefore see the optional part as present and still
        // locate its text.
        case 1018: {
            yyval.node =
                nf.createNode(ENodeType.T_Dummy.getId());
            yyval.node.setStartToken(stack[top - 1].token);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        // Empty alternative of an optional part: null marks the absence, so consumers must test
        // for null before using the value.
        case 1019: {
            yyval.node = null;
        }
            break;

        // Single-symbol placeholder: the span starts and ends on the same node at top.
        case 1020: {
            yyval.node =
                nf.createNode(ENodeType.T_Dummy.getId());
            yyval.node.setStartToken(stack[top].node);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        case 1021: {
            yyval.node =
                nf.createNode(ENodeType.T_Dummy.getId());
            yyval.node.setStartToken(stack[top - 1].token);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        case 1022: {
            yyval.node = null;
        }
            break;

        // View node with two children, the symbols at top-4 and top, plus the alias clause at
        // top-3; a null there passes through the cast unchanged. The start token at top-7 makes
        // this an eight-symbol rule.
        case 1023: {
            yyval.node =
                nf.createNode(ENodeType.T_CreateViewSqlNode.getId(), stack[top - 4].node, stack[top].node);
            ((TCreateViewSqlNode) yyval.node).setViewAliasClause((TViewAliasClause) stack[top - 3].node);
            yyval.node.setStartToken(stack[top - 7].token);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        // Built exactly as in 1023, but with two more leading symbols. The start token is taken
        // from top-9 so the span reaches back over them, while the children keep the same offsets
        // from the right.
        case 1024: {
            yyval.node =
                nf.createNode(ENodeType.T_CreateViewSqlNode.getId(), stack[top - 4].node, stack[top].node);
            ((TCreateViewSqlNode) yyval.node).setViewAliasClause((TViewAliasClause) stack[top - 3].node);
            yyval.node.setStartToken(stack[top - 9].token);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        // Passes up the symbol two places from the right, dropping the rule's last two symbols;
        // whatever that entry holds becomes the result.
        case 1025: {
            yyval.copyFrom(stack[top - 2]);
        }
            break;

        case 1026: {
            yyval.copyFrom(stack[top - 2]);
        }
            break;

        // No action: yyval is not assigned here, so the result is whatever yyval held when the
        // method was entered.
        case 1027: {
            ;
        }
            break;

        // Wraps the alias item list at top-1 and stretches the span over the tokens on both sides,
        // so the enclosing tokens are part of the clause's text range.
        case 1028: {
            yyval.node =
                nf.createNode(ENodeType.T_ViewAliasClause.getId(), stack[top - 1].list);
            yyval.node.setStartToken(stack[top - 2].token);
            yyval.node.setEndToken(stack[top].token);
        }
            break;

        case 1029: {
            yyval.node = null;
        }
            break;

        case 1030: {
            // Starts the alias item list; 1031 appends to this same object.
            yyval.list =
                (TViewAliasItemList) nf.createNode(ENodeType.T_ViewAliasItemList.getId(), (TViewAliasItem) stack[top].node);
        }
            break;

        // Same in-place append as 1014; the symbol at top-1 is not read.
        case 1031: {
            ((TViewAliasItemList) stack[top - 2].list).addViewAliasItem((TViewAliasItem) stack[top].node);
            yyval.list = stack[top - 2].list;
        }
            break;

        // Alias item made from a single name. The second constructor argument is null because this
        // alternative carries nothing besides the name.
        case 1032: {
            yyval.node =
                nf.createNode(ENodeType.T_ViewAliasItem.getId(), stack[top].node, null);
            yyval.node.setStartToken(stack[top].node);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        // Sequence creation with the name at top-1 and the options at top. The end is set from the
        // name first and then from the options, in left-to-right order; the start token at top-3
        // gives four symbols.
        case 1033: {
            yyval.node =
                nf.createNode(ENodeType.T_CreateSequenceSqlNode.getId(), stack[top - 1].node, stack[top].node);
            yyval.node.setStartToken(stack[top - 3].token);
            yyval.node.setEndToken(stack[top - 1].node);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        // Cases 1034 to 1036 share one shape: six symbols, the sequence name at top-3, and a
        // target name at top. That target is stored as the new name, the new schema or the new
        // owner, and only the setter differs between the three cases.
        case 1034: {
            yyval.node =
                nf.createNode(ENodeType.T_AlterSequenceSqlNode.getId(), stack[top - 3].node);
            ((TAlterSequenceSqlNode) yyval.node).setNewSequenceName((TObjectName) stack[top].node);
            yyval.node.setStartToken(stack[top - 5].token);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        case 1035: {
            yyval.node =
                nf.createNode(ENodeType.T_AlterSequenceSqlNode.getId(), stack[top - 3].node);
            ((TAlterSequenceSqlNode) yyval.node).setSchemaName((TObjectName) stack[top].node);
            yyval.node.setStartToken(stack[top - 5].token);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        case 1036: {
            yyval.node =
                nf.createNode(ENodeType.T_AlterSequenceSqlNode.getId(), stack[top - 3].node);
            ((TAlterSequenceSqlNode) yyval.node).setOwnerName((TObjectName) stack[top].node);
            yyval.node.setStartToken(stack[top - 5].token);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        // Alteration by options: the sequence name at top-1 and the option list at top both go to
        // the constructor.
        case 1037: {
            yyval.node =
                nf.createNode(ENodeType.T_AlterSequenceSqlNode.getId(), stack[top - 1].node, stack[top].node);
            yyval.node.setStartToken(stack[top - 3].token);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        case 1038: {
            // Pass-through of the single right-hand symbol; the next case is the matching empty
            // alternative, which yields null.
            yyval.copyFrom(stack[top]);
        }
            break;

        case 1039: {
            yyval.node = null;
        }
            break;

        case 1040: {
            // Starts a generic PTNodeList from the first sequence option; 1041 appends to it.
            yyval.node =
                nf.createPTNodeList((TSequenceOption) stack[top].node);
        }
            break;

        // Unlike 1014, the previous list sits at top-1. Options follow one another with no
        // separator symbol, so this rule has only two symbols.
        case 1041: {
            ((TPTNodeList) stack[top - 1].node).addNode((TSequenceOption) stack[top].node);
            yyval.node = stack[top - 1].node;
        }
            break;

        // Option with a value: the type tag and the value node at top go to the factory. This rule
        // has three symbols, so the start reaches back to top-2; maxValue, minValue and cache use
        // two and start at top-1.
        case 1042: {
            yyval.node =
                nf.createNode(ENodeType.T_SequenceOption.getId(), ESequenceOptionType.incrementBy, stack[top].node);
            yyval.node.setStartToken(stack[top - 2].token);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        case 1043: {
            yyval.node =
                nf.createNode(ENodeType.T_SequenceOption.getId(), ESequenceOptionType.maxValue, stack[top].node);
            yyval.node.setStartToken(stack[top - 1].token);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        // Option with no value: only the tag is passed, and the span runs between the two tokens.
        case 1044: {
            yyval.node =
                nf.createNode(ENodeType.T_SequenceOption.getId(), ESequenceOptionType.noMaxValue);
            yyval.node.setStartToken(stack[top - 1].token);
            yyval.node.setEndToken(stack[top].token);
        }
            break;

        case 1045: {
            yyval.node =
                nf.createNode(ENodeType.T_SequenceOption.getId(), ESequenceOptionType.minValue, stack[top].node);
            yyval.node.setStartToken(stack[top - 1].token);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        case 1046: {
            yyval.node =
                nf.createNode(ENodeType.T_SequenceOption.getId(), ESequenceOptionType.noMinValue);
            yyval.node.setStartToken(stack[top - 1].token);
            yyval.node.setEndToken(stack[top].token);
        }
            break;

        // startWith and restartWith below also span three symbols, from top-2 to the value at top.
        case 1047: {
            yyval.node =
                nf.createNode(ENodeType.T_SequenceOption.getId(), ESequenceOptionType.startWith, stack[top].node);
            yyval.node.setStartToken(stack[top - 2].token);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        case 1048: {
            yyval.node =
                nf.createNode(ENodeType.T_SequenceOption.getId(), ESequenceOptionType.restartWith, stack[top].node);
            yyval.node.setStartToken(stack[top - 2].token);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        // One-token option, so the start and end are the same token.
        case 1049: {
            yyval.node =
                nf.createNode(ENodeType.T_SequenceOption.getId(), ESequenceOptionType.cycle);
            yyval.node.setStartToken(stack[top].token);
            yyval.node.setEndToken(stack[top].token);
        }
            break;

        // noCycle spans two tokens, unlike cycle above.
        case 1050: {
            yyval.node =
                nf.createNode(ENodeType.T_SequenceOption.getId(), ESequenceOptionType.noCycle);
            yyval.node.setStartToken(stack[top - 1].token);
            yyval.node.setEndToken(stack[top].token);
        }
            break;

        case 1051: {
            yyval.node =
                nf.createNode(ENodeType.T_SequenceOption.getId(), ESequenceOptionType.cache, stack[top].node);
            yyval.node.setStartToken(stack[top - 1].token);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        case 1052: {
            // Pass-through of the single symbol; 1053 below takes no action at all.
            yyval.copyFrom(stack[top]);
        }
            break;

        case 1053: {
            ;
        }
            break;

        case 1054: {
            // Numeric constant built from one token and tagged as float.
            yyval.node =
                nf.createConstant(stack[top].token, ENodeType.T_Constant_Float);
            yyval.node.setStartToken(stack[top].token);
            yyval.node.setEndToken(stack[top].token);
        }
            break;

        // The constant is built from the token at top alone. The token at top-1 only widens the
        // span, so the value comes from the last token while the text range covers both.
        case 1055: {
            yyval.node =
                nf.createConstant(stack[top].token, ENodeType.T_Constant_Float);
            yyval.node.setStartToken(stack[top - 1].token);
            yyval.node.setEndToken(stack[top].token);
        }
            break;

        case 1056: {
            yyval.copyFrom(stack[top]);
        }
            break;

        // Starts the constant list; 1058 appends to it in place, skipping the symbol at top-1.
        case 1057: {
            yyval.list =
                (TConstantList) nf.createNode(ENodeType.T_ConstantList.getId(), (TConstant) stack[top].node);
        }
            break;

        case 1058: {
            ((TConstantList) stack[top - 2].list).addConstant((TConstant) stack[top].node);
            yyval.list = stack[top - 2].list;
        }
            break;

        // ALTER TABLE with the table name at top-1 and the option list at top. The end token is
        // taken from the list itself rather than from a node.
        case 1059: {
            yyval.node =
                nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), stack[top - 1].node, stack[top].list);
            yyval.node.setStartToken(stack[top - 3].token);
            yyval.node.setEndToken(stack[top].list);
        }
            break;

        // Cases 1060 to 1065 each pass an EAlterViewOption tag and the view name at top-3. Rename
        // and owner-to also pass the target at top, while the privilege options end on a plain
        // token and pass no target.
        case 1060: {
            yyval.node =
                nf.createNode(ENodeType.T_AlterViewSqlNode.getId(), EAlterViewOption.rename, stack[top - 3].node, stack[top].node);
            yyval.node.setStartToken(stack[top - 5].token);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        case 1061: {
            yyval.node =
                nf.createNode(ENodeType.T_AlterViewSqlNode.getId(), EAlterViewOption.ownerTo, stack[top - 3].node, stack[top].node);
            yyval.node.setStartToken(stack[top - 5].token);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        // Seven-symbol form: the view name moves to top-4 and the start to top-6, and the new
        // schema at top is the second operand.
        case 1062: {
            yyval.node =
                nf.createNode(ENodeType.T_AlterViewSqlNode.getId(), EAlterViewOption.setSchema, stack[top - 4].node,
                                stack[top].node);
            yyval.node.setStartToken(stack[top - 6].token);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        case 1063: {
            yyval.node =
                nf.createNode(ENodeType.T_AlterViewSqlNode.getId(), EAlterViewOption.includePrivileges, stack[top - 3].node);
            yyval.node.setStartToken(stack[top - 5].token);
            yyval.node.setEndToken(stack[top].token);
        }
            break;

        case 1064: {
            yyval.node =
                nf.createNode(ENodeType.T_AlterViewSqlNode.getId(), EAlterViewOption.excludePrivileges, stack[top - 3].node);
            yyval.node.setStartToken(stack[top - 5].token);
            yyval.node.setEndToken(stack[top].token);
        }
            break;

        case 1065: {
            yyval.node =
                nf.createNode(ENodeType.T_AlterViewSqlNode.getId(), EAlterViewOption.materializePrivileges, stack[top - 3].node);
            yyval.node.setStartToken(stack[top - 5].token);
            yyval.node.setEndToken(stack[top].token);
        }
            break;

        // Pass-through of one symbol; 1067 is an empty action that leaves yyval as it was.
        case 1066: {
            yyval.copyFrom(stack[top]);
        }
            break;

        case 1067: {
            ;
        }
            break;

        // Placeholders spanning three symbols (1068) and two tokens (1069); neither stores a
        // value.
        case 1068: {
            yyval.node =
                nf.createNode(ENodeType.T_Dummy.getId());
            yyval.node.setStartToken(stack[top - 2].token);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        case 1069: {
            yyval.node =
                nf.createNode(ENodeType.T_Dummy.getId());
            yyval.node.setStartToken(stack[top - 1].token);
            yyval.node.setEndToken(stack[top].token);
        }
            break;

        case 1070: {
            yyval.copyFrom(stack[top]);
        }
            break;

        case 1071: {
            yyval.copyFrom(stack[top]);
        }
            break;

        // Empty alternative for a symbol whose value travels in the token slot, so the token is
        // set to null rather than the node.
        case 1072: {
            yyval.token = null;
        }
            break;

        case 1073: {
            // Two-token placeholder; 1074 is its empty alternative, which yields null.
            yyval.node =
                nf.createNode(ENodeType.T_Dummy.getId());
            yyval.node.setStartToken(stack[top - 1].token);
            yyval.node.setEndToken(stack[top].token);
        }
            break;

        case 1074: {
            yyval.node =
                null;
        }
            break;

        // Placeholder that passes the node at top to the factory, so the value travels inside the
        // T_Dummy; the token at top-1 only widens the span.
        case 1075: {
            yyval.node =
                nf.createNode(ENodeType.T_Dummy.getId(), stack[top].node);
            yyval.node.setStartToken(stack[top - 1].token);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        case 1076: {
            yyval.node =
                null;
        }
            break;

        case 1077: {
            // Starts the alter-table option list; 1078 appends in place, skipping the symbol at
            // top-1.
            yyval.list =
                (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(),
                    (TAlterTableOption) stack[top].node);
        }
            break;

        case 1078: {
            ((TAlterTableOptionList) stack[top - 2].list).addAlterTableOption((TAlterTableOption) stack[top].node);
            yyval.list = stack[top - 2].list;
        }
            break;

        // Wraps the single column definition in a one-element list, because the AddColumn option
        // takes a list. tmpNode is shared scratch state, so its value only matters within this
        // case.
        case 1079: {
            tmpNode =
                (TColumnDefinitionList) nf.createNode(ENodeType.T_ColumnDefinitionList.getId(),
                    (TColumnDefinition) stack[top].node);
            yyval.node =
                nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.AddColumn,
                    tmpNode);
            yyval.node.setStartToken(stack[top - 1].token);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        // Same as 1079 with one more leading token, so the start is taken from top-2.
        case 1080: {
            tmpNode =
                (TColumnDefinitionList) nf.createNode(ENodeType.T_ColumnDefinitionList.getId(),
                    (TColumnDefinition) stack[top].node);
            yyval.node =
                nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.AddColumn,
                    tmpNode);
            yyval.node.setStartToken(stack[top - 2].token);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        // Cases 1081 to 1085 pass the column name and an EAlterColumnSubType. Here the default
        // expression at top is attached by a separate setter after construction; the rule has six
        // symbols, so the start is at top-5.
        case 1081: {
            yyval.node =
                nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.AlterColumn,
                    (TObjectName) stack[top - 3].node, EAlterColumnSubType.SetDefault);
            ((TAlterTableOption) yyval.node).setDefaultExpr((TExpression) stack[top].node);
            yyval.node.setStartToken(stack[top - 5].token);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        // Five symbols ending on a token: the column name is at top-2 and there is no value to
        // attach.
        case 1082: {
            yyval.node =
                nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.AlterColumn,
                    (TObjectName) stack[top - 2].node, EAlterColumnSubType.DropDefault);
            yyval.node.setStartToken(stack[top - 4].token);
            yyval.node.setEndToken(stack[top].token);
        }
            break;

        // 1083 and 1084 have the same six-symbol layout and differ only in the subtype tag.
        case 1083: {
            yyval.node =
                nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.AlterColumn,
                    (TObjectName) stack[top - 3].node, EAlterColumnSubType.DropNotNull);
            yyval.node.setStartToken(stack[top - 5].token);
            yyval.node.setEndToken(stack[top].token);
        }
            break;

        case 1084: {
            yyval.node =
                nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.AlterColumn,
                    (TObjectName) stack[top - 3].node, EAlterColumnSubType.SetNotNull);
            yyval.node.setStartToken(stack[top - 5].token);
            yyval.node.setEndToken(stack[top].token);
        }
            break;

        // Type change with two optional tails. The new type is at top-2. The collation at top-1
        // and the using expression at top each arrive either null or as a T_Dummy whose node1
        // holds the real value, so each is unwrapped only after a null check; without the check,
        // an absent clause would throw on the node1 access.
        case 1085: {
            yyval.node =
                nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.AlterColumn,
                    (TObjectName) stack[top - 5].node, EAlterColumnSubType.SetDataType);
            ((TAlterTableOption) yyval.node).setNewDataType((TTypeName) stack[top - 2].node);
            if (stack[top - 1].node != null) {
                ((TAlterTableOption) yyval.node).setNewCollation((TObjectName) ((TDummy) stack[top - 1].node).node1);
            }
            if (stack[top].node != null) {
                ((TAlterTableOption) yyval.node).setUsingExpr((TExpression) ((TDummy) stack[top].node).node1);
            }
            // Eight-symbol rule starting at top-7; the end moves across the type, the collation
            // and the using clause in that order.
            yyval.node.setStartToken(stack[top - 7].token);
            yyval.node.setEndToken(stack[top - 2].node);
            yyval.node.setEndToken(stack[top - 1].node);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        // The constraint at top is stored twice: inside a new one-element T_ConstraintList passed
        // to the constructor, and directly through setTableConstraint. Both refer to the same
        // TConstraint object.
        case 1086: {
            tmpNode =
                (TConstraintList) nf.createNode(ENodeType.T_ConstraintList.getId(),
                    (TConstraint) stack[top].node);
            yyval.node =
                nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.AddConstraint,
                    tmpNode);
            ((TAlterTableOption) yyval.node).setTableConstraint((TConstraint) stack[top].node);
            yyval.node.setStartToken(stack[top - 1].token);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        // The constraint name at top-1 goes into a one-element name list and is also set on its
        // own. The token at top is passed unchanged as the drop restrict type, and the span is
        // four symbols starting at top-3.
        case 1087: {
            tmpNode =
                (TObjectNameList) nf.createNode(ENodeType.T_ObjectNameList.getId(),
                    (TObjectName) stack[top - 1].node);
            yyval.node =
                nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.dropConstraint,
                    tmpNode);
            ((TAlterTableOption) yyval.node).setConstraintName((TObjectName) stack[top - 1].node);
            ((TAlterTableOption) yyval.node).setDropRestrictType(stack[top].token);
            yyval.node.setStartToken(stack[top - 3].token);
            yyval.node.setEndToken(stack[top - 1].node);
            yyval.node.setEndToken(stack[top].token);
        }
            break;

        // Same layout as 1087, but the name is stored as the column to drop.
        case 1088: {
            tmpNode =
                (TObjectNameList) nf.createNode(ENodeType.T_ObjectNameList.getId(),
                    (TObjectName) stack[top - 1].node);
            yyval.node =
                nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.DropColumn,
                    tmpNode);
            ((TAlterTableOption) yyval.node).setColumnName((TObjectName) stack[top - 1].node);
            ((TAlterTableOption) yyval.node).setDropRestrictType(stack[top].token);
            yyval.node.setStartToken(stack[top - 3].token);
            yyval.node.setEndToken(stack[top - 1].node);
            yyval.node.setEndToken(stack[top].token);
        }
            break;

        // Owner change: no operands are given to the constructor, and the new owner at top is
        // attached by a setter.
        case 1089: {
            yyval.node =
                nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.ownerTo);
            ((TAlterTableOption) yyval.node).setNewOwnerName((TObjectName) stack[top].node);
            yyval.node.setStartToken(stack[top - 2].token);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        case 1090: {
            // Pass-through; 1091 is the token-slot empty alternative.
            yyval.copyFrom(stack[top]);
        }
            break;

        case 1091: {
            yyval.token = null;
        }
            break;

        // Four-token placeholder spanning top-3 to top and carrying no value.
        case 1092: {
            yyval.node =
                nf.createNode(ENodeType.T_Dummy.getId());
            yyval.node.setStartToken(stack[top - 3].token);
            yyval.node.setEndToken(stack[top].token);
        }
            break;

        case 1093: {
            // Starts the dummy list; 1094 appends in place, skipping the symbol at top-1.
            yyval.list =
                (TDummyList) nf.createNode(ENodeType.T_DummyList.getId(), (TDummy) stack[top].node);
        }
            break;

        case 1094: {
            ((TDummyList) stack[top - 2].list).addDummyItem((TDummy) stack[top].node);
            yyval.list = stack[top - 2].list;
        }
            break;

        case 1095: {
            // Cases 1095 to 1099 are valueless placeholders that differ only in span. 1095 is a
            // single node; 1096 to 1098 run from a token to a node; 1099 runs from a node to a
            // node.
            yyval.node =
                nf.createNode(ENodeType.T_Dummy.getId());
            yyval.node.setStartToken(stack[top].node);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        case 1096: {
            yyval.node =
                nf.createNode(ENodeType.T_Dummy.getId());
            yyval.node.setStartToken(stack[top - 1].token);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        case 1097: {
            yyval.node =
                nf.createNode(ENodeType.T_Dummy.getId());
            yyval.node.setStartToken(stack[top - 1].token);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        case 1098: {
            yyval.node =
                nf.createNode(ENodeType.T_Dummy.getId());
            yyval.node.setStartToken(stack[top - 1].token);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        case 1099: {
            yyval.node =
                nf.createNode(ENodeType.T_Dummy.getId());
            yyval.node.setStartToken(stack[top - 1].node);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        case 1100: {
            // Name node built straight from one token; no span is set here.
            yyval.node =
                nf.createObjectNameWithPart(stack[top].token);
        }
            break;

        case 1101: {
            yyval.copyFrom(stack[top]);
        }
            break;

        case 1102: {
            yyval.copyFrom(stack[top]);
        }
            break;

        case 1103: {
            yyval.node = null;
        }
            break;

        case 1104: {
            // Placeholder that passes the token at top-2 to the factory, with its span running
            // through to the node at top.
            yyval.node =
                nf.createNode(ENodeType.T_Dummy.getId(), stack[top - 2].token);
            yyval.node.setStartToken(stack[top - 2].token);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        case 1105: {
            yyval.copyFrom(stack[top]);
        }
            break;

        case 1106: {
            yyval.copyFrom(stack[top]);
        }
            break;

        case 1107: {
            yyval.token = null;
        }
            break;

        // Named constraint: reuses the constraint node at top instead of creating one, sets its
        // name from top-1, and moves its start back to the leading token at top-2 so the node
        // spans the whole rule. The node is changed in place.
        case 1108: {
            yyval.node =
                stack[top].node;
            ((TConstraint) yyval.node).setConstraintName((TObjectName) stack[top - 1].node);
            yyval.node.setStartToken(stack[top - 2].token);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        case 1109: {
            // Unnamed constraint: the node at top passes through, and its end token is set from
            // the node itself.
            yyval.node =
                stack[top].node;
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        case 1110: {
            yyval.copyFrom(stack[top]);
        }
            break;

        case 1111: {
            // 1111 and 1113 to 1115 pass up the next-to-last symbol and drop the trailing one;
            // 1110 and 1112 pass the last symbol.
            yyval.copyFrom(stack[top - 1]);
        }
            break;

        case 1112: {
            yyval.copyFrom(stack[top]);
        }
            break;

        case 1113: {
            yyval.copyFrom(stack[top - 1]);
        }
            break;

        case 1114: {
            yyval.copyFrom(stack[top - 1]);
        }
            break;

        case 1115: {
            yyval.copyFrom(stack[top - 1]);
        }
            break;

        case 1116: {
            // Reuses the node at top and moves its start back over the leading token at top-1, so
            // that prefix becomes part of its span.
            yyval.node =
                stack[top].node;
            yyval.node.setStartToken(stack[top - 1].token);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        case 1117: {
            yyval.node = null;
        }
            break;

        case 1118: {
            // Reuses the inner node at top-1 and stretches its span to the tokens on both sides,
            // top-2 and top.
            yyval.node =
                stack[top - 1].node;
            yyval.node.setStartToken(stack[top - 2].token);
            yyval.node.setEndToken(stack[top].token);
        }
            break;

        case 1119: {
            // Starts the attribute option list; 1120 appends in place, skipping the symbol at
            // top-1.
            yyval.node =
                nf.createPTNodeList((TAttributeOption) stack[top].node);
        }
            break;

        case 1120: {
            ((TPTNodeList) stack[top - 2].node).addNode((TAttributeOption) stack[top].node);
            yyval.node = stack[top - 2].node;
        }
            break;

        case 1121: {
            // Name-and-value option: the name is built from the token at top-2 and the value is
            // the node at top; the middle symbol is not read.
            yyval.node =
                nf.createNode(ENodeType.T_AttributeOption.getId(), nf.createObjectNameWithPart(stack[top - 2].token),
                    stack[top].node);
            yyval.node.setStartToken(stack[top - 2].token);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        case 1122: {
            // Name-only option, so the value argument is null and the span is the single token.
            yyval.node =
                nf.createNode(ENodeType.T_AttributeOption.getId(), nf.createObjectNameWithPart(stack[top].token), null);
            yyval.node.setStartToken(stack[top].token);
            yyval.node.setEndToken(stack[top].token);
        }
            break;

        case 1123: {
            yyval.copyFrom(stack[top]);
        }
            break;

        case 1124: {
            yyval.copyFrom(stack[top]);
        }
            break;

        case 1125: {
            yyval.copyFrom(stack[top]);
        }
            break;

        case 1126: {
            yyval.copyFrom(stack[top]);
        }
            break;

        case 1127: {
            yyval.copyFrom(stack[top]);
        }
            break;

        case 1128: {
            // Type name tagged generic_t only. None of its five symbols is stored apart from the
            // start and end tokens, so consumers get the text range but no parsed parts; 1129 is
            // the six-symbol form.
            yyval.node =
                nf.createNode(ENodeType.T_Typename.getId(), EDataType.generic_t);
            yyval.node.setStartToken(stack[top - 4].token);
            yyval.node.setEndToken(stack[top].token);
        }
            break;

        case 1129: {
            yyval.node =
                nf.createNode(ENodeType.T_Typename.getId(), EDataType.generic_t);
            yyval.node.setStartToken(stack[top - 5].token);
            yyval.node.setEndToken(stack[top].token);
        }
            break;

        case 1130: {
            yyval.copyFrom(stack[top]);
        }
            break;

        case 1131: {
            // Reuses the node at top and sets only its start to the preceding token, leaving the
            // end as the node already had it; 1132 does the same.
            yyval.node =
                stack[top].node;
            yyval.node.setStartToken(stack[top - 1].token);
        }
            break;

        case 1132: {
            yyval.node =
                stack[top].node;
            yyval.node.setStartToken(stack[top - 1].token);
        }
            break;

        case 1133: {
            // Not-null constraint spanning its two tokens.
            yyval.node =
                nf.createNode(ENodeType.T_Constraint.getId());
            ((TConstraint) yyval.node).setConstraint_type(EConstraintType.notnull);
            yyval.node.setStartToken(stack[top - 1].token);
            yyval.node.setEndToken(stack[top].token);
        }
            break;

        case 1134: {
            // Unique constraint whose span is only the token at top-2; the last two symbols fall
            // outside it.
            yyval.node =
                nf.createNode(ENodeType.T_Constraint.getId());
            ((TConstraint) yyval.node).setConstraint_type(EConstraintType.unique);
            yyval.node.setStartToken(stack[top - 2].token);
            yyval.node.setEndToken(stack[top - 2].token);
        }
            break;

        case 1135: {
            // Primary-key constraint spanning top-3 to top-2; the last two symbols fall outside
            // it.
            yyval.node =
                nf.createNode(ENodeType.T_Constraint.getId());
            ((TConstraint) yyval.node).setConstraint_type(EConstraintType.primary_key);
            yyval.node.setStartToken(stack[top - 3].token);
            yyval.node.setEndToken(stack[top - 2].token);
        }
            break;

        case 1136: {
            // The check expression at top-1 goes to the constructor, and the span takes in top-3
            // through top.
            yyval.node =
                nf.createNode(ENodeType.T_Constraint.getId(), stack[top - 1].node);
            ((TConstraint) yyval.node).setConstraint_type(EConstraintType.check);
            yyval.node.setStartToken(stack[top - 3].token);
            yyval.node.setEndToken(stack[top].token);
        }
            break;

        case 1137: {
            // Reference constraint: the target at top-3, the column list at top-2 and the key
            // actions at top are stored by setters. The node at top-1 is stored nowhere and only
            // moves the end token.
            yyval.node =
                nf.createNode(ENodeType.T_Constraint.getId());
            ((TConstraint) yyval.node).setConstraint_type(EConstraintType.reference);
            ((TConstraint) yyval.node).setReferencedObject((TObjectName) stack[top - 3].node);
            ((TConstraint) yyval.node).setReferencedColumnList((TObjectNameList) stack[top - 2].list);
            ((TConstraint) yyval.node).setKeyActions((TPTNodeList) stack[top].node);
            yyval.node.setStartToken(stack[top - 4].token);
            yyval.node.setEndToken(stack[top - 3].node);
            yyval.node.setEndToken(stack[top - 2].list);
            yyval.node.setEndToken(stack[top - 1].node);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        case 1138: {
            // Four-token placeholder; 1139 is its empty alternative, which yields null.
            yyval.node =
                nf.createNode(ENodeType.T_Dummy.getId());
            yyval.node.setStartToken(stack[top - 3].token);
            yyval.node.setEndToken(stack[top].token);
        }
            break;

        case 1139: {
            yyval.node =
                null;
        }
            break;

        case 1140: {
            yyval.copyFrom(stack[top]);
        }
            break;

        case 1141: {
            yyval.copyFrom(stack[top]);
        }
            break;

        case 1142: {
            // Same as 1108: the name is set on the existing constraint from top-1, and the start
            // moves back to top-2.
            yyval.node =
                stack[top].node;
            ((TConstraint) yyval.node).setConstraintName((TObjectName) stack[top - 1].node);
            yyval.node.setStartToken(stack[top - 2].token);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        case 1143: {
            // Passes the constraint node through with no change to its span or name.
            yyval.node =
                stack[top].node;
        }
            break;

        case 1144: {
            // Same in-place naming and span widening as 1108 and 1142.
            yyval.node =
                stack[top].node;
            ((TConstraint) yyval.node).setConstraintName((TObjectName) stack[top - 1].node);
            yyval.node.setStartToken(stack[top - 2].token);
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        case 1145: {
            // Same as 1109: the node passes through with its end token set from itself.
            yyval.node =
                stack[top].node;
            yyval.node.setEndToken(stack[top].node);
        }
            break;

        // Rule numbers with no case here leave yyval untouched.
        default:
            break;
        }
    }
}
