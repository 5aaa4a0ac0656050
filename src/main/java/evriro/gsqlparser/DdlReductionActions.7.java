/*
 * Holds the semantic actions for DDL-related grammar rules, plus commit/rollback and column
 * constraints: one switch on the rule number builds the value of the rule's left-hand symbol from
 * the value-stack frames frames[top - n] through frames[top] and leaves it in runner's node, list
 * or token slot. Statement actions (create table, row type, view, index, sequence, synonym) put
 * together parts built by earlier reductions: column definitions, constraint lists, table element
 * lists, sequence options and order-by items. Lists grow by left recursion: a one-item rule
 * creates the list, and later rules append to the list in a lower frame and pass that same object
 * up. Several alternatives yield a null node or token, and the statement actions test such slots
 * for null before unwrapping a TDummy's node1. Start and end tokens are set on each built node
 * after it is created, so its span covers the symbols it was reduced from.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TColumnDefinition;
import evriro.gsqlparser.nodes.TColumnDefinitionList;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TConstraint;
import evriro.gsqlparser.nodes.TConstraintList;
import evriro.gsqlparser.nodes.TCreateIndexSqlNode;
import evriro.gsqlparser.nodes.TCreateRowTypeSqlNode;
import evriro.gsqlparser.nodes.TCreateSynonymSqlNode;
import evriro.gsqlparser.nodes.TCreateTableSqlNode;
import evriro.gsqlparser.nodes.TCreateViewSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOrderByItem;
import evriro.gsqlparser.nodes.TOrderByItemList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TSequenceOption;
import evriro.gsqlparser.nodes.TTableElement;
import evriro.gsqlparser.nodes.TTableElementList;
import evriro.gsqlparser.nodes.TViewAliasClause;

/**
 * The fields nf, runner, frames, top and element used below are not declared in this class, so
 * they come from TCustomParser or its ancestors.
 */
class DdlReductionActions extends TCustomParser {

    /*
     * Semantic actions for grammar reductions 686 to 816: each one builds the
     * node, list or token of the reduced symbol from the value stack frames.
     */
    private void reduceRule4(int rule) {
        // frames[top] holds the last symbol of the rule being reduced and frames[top - k] the
        // symbol k places before it; a rule number with no case leaves runner untouched.
        switch (rule) {
            // Two-token rule: a childless T_Dummy that only records the span from the token one
            // below the top to the top token.
            case 0x2ae: {
                runner.node = nf.createNode(	ENodeType.T_Dummy.getId()
                );
                runner.node.setStartToken(frames[top -1].token);
                runner.node.setEndToken(frames[top].token);

                break;
            }

            // Empty alternative: the result node is null, so an action reading this slot sees the
            // clause as absent.
            case 0x2af: {
                runner.node = null;
                break;
            }

            // The column definition list built by 0x2b1/0x2b2 sits on top; the option's span
            // starts at the token before it and ends where the list ends.
            case 0x2b0: {
                runner.node = nf.createNode(	ENodeType.T_AlterTableOption.getId(),
                        EAlterTableOptionType.AddColumn,
                        frames[top].list
                );
                runner.node.setStartToken(frames[top -1].token);
                runner.node.setEndToken(frames[top].list);
                break;
            }

            // First column of a list: a new TColumnDefinitionList holds the single definition on
            // top. With 0x2b2 this forms a left-recursive list, so for three columns a, b, c this
            // case runs once for a, then 0x2b2 runs twice, appending b and then c.
            case 0x2b1: {
                runner.list = (TColumnDefinitionList) nf.createNode(
                        	ENodeType.T_ColumnDefinitionList.getId(),
                        (TColumnDefinition)frames[top].node
                );
                break;
            }

            // Frames are list, separator, item: the item on top is appended to the list two below,
            // and that same list object becomes the result.
            case 0x2b2: {
                ((TColumnDefinitionList)frames[top -2].list).addColumn((TColumnDefinition)frames[top].node);
                runner.list = frames[top -2].list;
                break;
            }

            // Short row-type form over six symbols from top - 5: the name is at top - 1 and no
            // element list is passed (null second argument). When the optional clause on top is
            // not null, it is a TDummy whose node1 is cast to the super-table name.
            case 0x2b3: {
                runner.node = nf.createNode(	ENodeType.T_CreateRowTypeSqlNode.getId(),
                        frames[top -1].node,
                        null
                );
                if (frames[top].node != null)
                    ((TCreateRowTypeSqlNode)runner.node).setSuperTableName((TObjectName)((TDummy)frames[top].node).node1);
                runner.node.setStartToken(frames[top -5].token);
                runner.node.setEndToken(frames[top -1].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }

            // Full row-type form over nine symbols from top - 8: name at top - 4 and element list
            // at top - 2, with the same optional super-table handling as 0x2b3.
            case 0x2b4: {
                runner.node = nf.createNode(	ENodeType.T_CreateRowTypeSqlNode.getId(),
                        frames[top -4].node ,
                        frames[top -2].list
                );
                if (frames[top].node != null)
                    ((TCreateRowTypeSqlNode)runner.node).setSuperTableName((TObjectName)((TDummy)frames[top].node).node1);
                runner.node.setStartToken(frames[top -8].token);
                runner.node.setEndToken(frames[top -1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }

            // Create table with an element list, ten symbols from top - 9: table name at top - 5,
            // elements at top - 3, set after construction.
            case 0x2b5: {
                runner.node = nf.createNode(	ENodeType.T_CreateTableSqlNode.getId(),
                        frames[top -5].node
                );
                ((TCreateTableSqlNode)runner.node).setTableElementList((TTableElementList)frames[top -3].list);
                runner.node.setStartToken(frames[top -9].token);
                runner.node.setEndToken(frames[top -3].list);
                // The span ends at frames[top - 2].token, so the last two symbols of the rule lie
                // outside it.
                runner.node.setEndToken(frames[top -2].token);
                break;
            }

            // Create table from a query, seven symbols from top - 6: table name at top - 2 and the
            // select node on top.
            case 0x2b6: {
                runner.node = nf.createNode(	ENodeType.T_CreateTableSqlNode.getId(),
                        frames[top -2].node
                );
                ((TCreateTableSqlNode)runner.node).setSubQueryNode((TSelectSqlNode)frames[top].node);
                runner.node.setStartToken(frames[top -6].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }

            // Same as 0x2b6 but with a column name list at top - 3, between the table name at top
            // - 5 and the query on top.
            case 0x2b7: {
                runner.node = nf.createNode(	ENodeType.T_CreateTableSqlNode.getId(),
                        frames[top -5].node
                );
                ((TCreateTableSqlNode)runner.node).setColumnList((TObjectNameList)frames[top -3].list);
                ((TCreateTableSqlNode)runner.node).setSubQueryNode((TSelectSqlNode)frames[top].node);
                runner.node.setStartToken(frames[top -9].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }

            // Typed create table: table name at top - 4, row type name at top - 1, and the
            // optional super-table clause on top, unwrapped from its TDummy only when it is not
            // null.
            case 0x2b8: {
                runner.node = nf.createNode(	ENodeType.T_CreateTableSqlNode.getId(),
                        frames[top -4].node
                );
                ((TCreateTableSqlNode)runner.node).setRowTypeName((TObjectName)frames[top -1].node);
                if (frames[top].node != null)
                    ((TCreateTableSqlNode)runner.node).setSuperTableName((TObjectName)((TDummy)frames[top].node).node1);
                runner.node.setStartToken(frames[top -8].token);
                runner.node.setEndToken(frames[top -1].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }

            // Two-symbol clause: a T_Dummy given the node on top, spanning from the leading token
            // to that node's end.
            case 0x2b9: {
                runner.node = nf.createNode(	ENodeType.T_Dummy.getId(),
                        frames[top].node
                );
                runner.node.setStartToken(frames[top -1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }

            // Empty alternative of the clause above: null result.
            case 0x2ba: {
                runner.node = null;
                break;
            }

            // Five alternatives with this same body: the frame one below the top is passed up, so
            // the second-to-last symbol's value becomes the rule's value and the last symbol's
            // value is dropped.
            case 0x2bb: {
                runner.takeFrame(	frames[top -1]);
                break;
            }

            case 0x2bc: {
                runner.takeFrame(	frames[top -1]);
                break;
            }

            case 0x2bd: {
                runner.takeFrame(	frames[top -1]);
                break;
            }

            case 0x2be: {
                runner.takeFrame(	frames[top -1]);
                break;
            }

            case 0x2bf: {
                runner.takeFrame(	frames[top -1]);
                break;
            }

            // No action: runner keeps whatever it held on entry.
            case 0x2c0: {
                break;
            }

            // Same shape as 0x2b9: a T_Dummy given the node on top, with the span starting at the
            // leading token.
            case 0x2c1: {
                runner.node = nf.createNode(	ENodeType.T_Dummy.getId(),
                        frames[top].node
                );
                runner.node.setStartToken(frames[top -1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }

            case 0x2c2: {
                runner.node = null;
                break;
            }

            // Result taken from the frame one below the top, as in 0x2bb.
            case 0x2c3: {
                runner.takeFrame(	frames[top -1]);
                break;
            }

            // Single-token alternatives 0x2c4 to 0x2c6: a childless T_Dummy whose span is just
            // that one token.
            case 0x2c4: {
                runner.node = nf.createNode(	ENodeType.T_Dummy.getId()
                );
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);

                break;
            }

            case 0x2c5: {
                runner.node = nf.createNode(	ENodeType.T_Dummy.getId()
                );
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);

                break;
            }

            case 0x2c6: {
                runner.node = nf.createNode(	ENodeType.T_Dummy.getId()
                );
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);

                break;
            }

            // Three-symbol rules 0x2c7 and 0x2c8: a childless T_Dummy spanning top - 2 to top; the
            // middle symbol's value is not kept.
            case 0x2c7: {
                runner.node = nf.createNode(	ENodeType.T_Dummy.getId()
                );
                runner.node.setStartToken(frames[top -2].token);
                runner.node.setEndToken(frames[top].token);

                break;
            }

            case 0x2c8: {
                runner.node = nf.createNode(	ENodeType.T_Dummy.getId()
                );
                runner.node.setStartToken(frames[top -2].token);
                runner.node.setEndToken(frames[top].token);

                break;
            }

            // Empty alternative: null node.
            case 0x2c9: {
                runner.node = null;
                break;
            }

            // Eight-symbol rule: only the span from top - 7 to top is recorded; none of the inner
            // frames' values are stored in the node.
            case 0x2ca: {
                runner.node = nf.createNode(	ENodeType.T_Dummy.getId()
                );
                runner.node.setStartToken(frames[top -7].token);
                runner.node.setEndToken(frames[top].token);

                break;
            }

            case 0x2cb: {
                runner.node = null;
                break;
            }

            // Six-symbol rule whose last symbol is a node: the span runs from the token at top - 5
            // to the end of that node.
            case 0x2cc: {
                runner.node = nf.createNode(	ENodeType.T_Dummy.getId()
                );
                runner.node.setStartToken(frames[top -5].token);
                runner.node.setEndToken(frames[top].node);

                break;
            }

            case 0x2cd: {
                runner.node = null;
                break;
            }

            // No action: runner is left as it was on entry.
            case 0x2ce: {
                break;
            }

            // A T_Dummy given the node on top, spanning from the leading token.
            case 0x2cf: {
                runner.node = nf.createNode(	ENodeType.T_Dummy.getId(),
                        frames[top].node
                );
                runner.node.setStartToken(frames[top -1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }

            // Five-symbol rule kept only as a token span from top - 4 to top.
            case 0x2d0: {
                runner.node = nf.createNode(	ENodeType.T_Dummy.getId()
                );
                runner.node.setStartToken(frames[top -4].token);
                runner.node.setEndToken(frames[top].token);

                break;
            }

            case 0x2d1: {
                runner.node = null;
                break;
            }

            // Same wrapper shape as 0x2cf, for another optional clause.
            case 0x2d2: {
                runner.node = nf.createNode(	ENodeType.T_Dummy.getId(),
                        frames[top].node
                );
                runner.node.setStartToken(frames[top -1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }

            case 0x2d3: {
                runner.node = null;
                break;
            }

            // No action for this rule.
            case 0x2d4: {
                break;
            }

            // Single-symbol pass-through: the top frame becomes the result.
            case 0x2d5: {
                runner.takeFrame(	frames[top]);
                break;
            }

            case 0x2d6: {
                runner.node = null;
                break;
            }

            // A childless T_Dummy spanning from the leading token to the end of the node on top;
            // that node is not stored in it.
            case 0x2d7: {
                runner.node = nf.createNode(	ENodeType.T_Dummy.getId()
                );
                runner.node.setStartToken(frames[top -1].token);
                runner.node.setEndToken(frames[top].node);

                break;
            }

            case 0x2d8: {
                runner.node = nf.createNode(	ENodeType.T_Dummy.getId()
                );
                runner.node.setStartToken(frames[top -1].token);
                runner.node.setEndToken(frames[top].token);

                break;
            }

            // Five-symbol rule kept only as its token span.
            case 0x2d9: {
                runner.node = nf.createNode(	ENodeType.T_Dummy.getId()
                );
                runner.node.setStartToken(frames[top -4].token);
                runner.node.setEndToken(frames[top].token);

                break;
            }

            case 0x2da: {
                runner.node = nf.createNode(	ENodeType.T_Dummy.getId()
                );
                runner.node.setStartToken(frames[top -1].token);
                runner.node.setEndToken(frames[top].token);

                break;
            }

            case 0x2db: {
                runner.node = nf.createNode(	ENodeType.T_Dummy.getId()
                );
                runner.node.setStartToken(frames[top -2].token);
                runner.node.setEndToken(frames[top].token);

                break;
            }

            case 0x2dc: {
                runner.node = null;
                break;
            }

            case 0x2dd: {
                runner.node = nf.createNode(	ENodeType.T_Dummy.getId()
                );
                runner.node.setStartToken(frames[top -1].token);
                runner.node.setEndToken(frames[top].token);

                break;
            }

            case 0x2de: {
                runner.node = null;
                break;
            }

            // Single-token alternatives 0x2df to 0x2e1, each a childless T_Dummy covering one
            // token.
            case 0x2df: {
                runner.node = nf.createNode(	ENodeType.T_Dummy.getId()
                );
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);

                break;
            }

            case 0x2e0: {
                runner.node = nf.createNode(	ENodeType.T_Dummy.getId()
                );
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);

                break;
            }

            case 0x2e1: {
                runner.node = nf.createNode(	ENodeType.T_Dummy.getId()
                );
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);

                break;
            }

            case 0x2e2: {
                runner.node = null;
                break;
            }

            // Starts a table element list: the node on top is wrapped in a TTableElement whose
            // span equals that node's span, and a new list holds it. The inherited element field
            // only holds the wrapper between its creation and its insertion.
            case 0x2e3: {
                element = nf.createNode(	ENodeType.T_TableElement.getId(),
                        frames[top].node
                );
                element.setStartToken(frames[top].node);
                element.setEndToken(frames[top].node);
                runner.list = (TTableElementList) nf.createNode(
                        ENodeType.T_TableElementList.getId(),
                        (TTableElement)element
                );
                break;
            }

            // Appends a wrapped element to the list two below, skipping the separator at top - 1;
            // the same list object is returned.
            case 0x2e4: {
                element = nf.createNode(	ENodeType.T_TableElement.getId(),
                        frames[top].node
                );
                element.setStartToken(frames[top].node);
                element.setEndToken(frames[top].node);
                ((TTableElementList)frames[top -2].list).addTableElement((TTableElement)element);
                runner.list = frames[top -2].list;
                break;
            }

            // Same as 0x2e4 but with no separator: the list sits directly below the new element,
            // at top - 1.
            case 0x2e5: {
                element = nf.createNode(	ENodeType.T_TableElement.getId(),
                        frames[top].node
                );
                element.setStartToken(frames[top].node);
                element.setEndToken(frames[top].node);
                ((TTableElementList)frames[top -1].list).addTableElement((TTableElement)element);
                runner.list = frames[top -1].list;
                break;
            }

            // Same body as 0x2e4, reached by a different rule.
            case 0x2e6: {
                element = nf.createNode(	ENodeType.T_TableElement.getId(),
                        frames[top].node
                );
                element.setStartToken(frames[top].node);
                element.setEndToken(frames[top].node);
                ((TTableElementList)frames[top -2].list).addTableElement((TTableElement)element);
                runner.list = frames[top -2].list;
                break;
            }

            // Column definition with constraints: the name token at top - 2 becomes an object name
            // with both qualifier arguments null, the type node is at top - 1 and the constraint
            // list on top.
            case 0x2e7: {
                runner.node = nf.createNode(	ENodeType.T_ColumnDefinition.getId(),
                        nf.createObjectName(null,null,frames[top -2].token),
                        frames[top -1].node,
                        frames[top].list
                );
                runner.node.setStartToken(frames[top -2].token);
                runner.node.setEndToken(frames[top].list);
                break;
            }

            // Column definition without constraints: the same layout shifted down by one, passing
            // null as the constraint list.
            case 0x2e8: {
                runner.node = nf.createNode(	ENodeType.T_ColumnDefinition.getId(),
                        nf.createObjectName(null,null,frames[top -1].token),
                        frames[top].node,
                        null
                );
                runner.node.setStartToken(frames[top -1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }

            // Constraints follow each other with no separator: the list is at top - 1 and the
            // constraint on top. For two constraints in a row, 0x2ea creates the list for the
            // first and this case appends the second to that same list.
            case 0x2e9: {
                ((TConstraintList)frames[top -1].list).addConstraint((TConstraint)frames[top].node);
                runner.list = frames[top -1].list;
                break;
            }

            // First constraint: a new TConstraintList holds the constraint on top.
            case 0x2ea: {
                runner.list = (TConstraintList) nf.createNode(
                        ENodeType.T_ConstraintList.getId(),
                        (TConstraint)frames[top].node
                );
                break;
            }

            // Create sequence, five symbols from top - 4: the sequence name at top - 1 and the
            // options node on top.
            case 0x2eb: {
                runner.node = nf.createNode(	ENodeType.T_CreateSequenceSqlNode.getId(),
                        frames[top -1].node,
                        frames[top].node
                );
                runner.node.setStartToken(frames[top -4].token);
                runner.node.setEndToken(frames[top -1].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }

            case 0x2ec: {
                runner.takeFrame(	frames[top]);
                break;
            }

            case 0x2ed: {
                runner.node = null;
                break;
            }

            // First sequence option: this list travels in the node slot, not the list slot, which
            // is why 0x2ef reads frames[top - 1].node and casts it to TPTNodeList.
            case 0x2ee: {
                runner.node = nf.createPTNodeList(
                        (TSequenceOption)frames[top].node
                );
                break;
            }

            // Options follow each other with no separator: the option on top is added to the list
            // one below, and that list is reused as the result.
            case 0x2ef: {
                ((TPTNodeList)frames[top -1].node).addNode((TSequenceOption)frames[top].node);
                runner.node = frames[top -1].node;

                break;
            }

            // Pass-through: the top frame becomes the result.
            case 0x2f0: {
                runner.takeFrame(	frames[top]);
                break;
            }

            // Signed constant: the sign token at top - 1 is stored on the constant on top, and its
            // start token is moved back to the sign. For a sign followed by 5, the node then spans
            // both tokens while keeping its own end token. 0x2f2, 0x2f4 and 0x2f5 have the same
            // body.
            case 0x2f1: {
                ((TConstant)frames[top].node).setSign(frames[top -1].token);
                runner.node = frames[top].node;
                runner.node.setStartToken(frames[top - 1].token);
                break;
            }

            // Same body as 0x2f1; only the grammar rule reaching it differs.
            case 0x2f2: {
                ((TConstant)frames[top].node).setSign(frames[top -1].token);
                runner.node = frames[top].node;
                runner.node.setStartToken(frames[top - 1].token);
                break;
            }

            // Unsigned value: passed up unchanged.
            case 0x2f3: {
                runner.takeFrame(	frames[top]);
                break;
            }

            case 0x2f4: {
                ((TConstant)frames[top].node).setSign(frames[top -1].token);
                runner.node = frames[top].node;
                runner.node.setStartToken(frames[top - 1].token);
                break;
            }

            case 0x2f5: {
                ((TConstant)frames[top].node).setSign(frames[top -1].token);
                runner.node = frames[top].node;
                runner.node.setStartToken(frames[top - 1].token);
                break;
            }

            // One keyword then a value: the option type plus the value node on top, with the span
            // from the keyword to the value's end.
            case 0x2f6: {
                runner.node = nf.createNode(	ENodeType.T_SequenceOption.getId(),
                        ESequenceOptionType.increment,
                        frames[top].node
                );
                runner.node.setStartToken(frames[top -1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }

            // Two-keyword form: the span starts two below the top so that both keywords are
            // covered, while the value is still read from the top. 0x2f9 and 0x2fb follow the same
            // layout.
            case 0x2f7: {
                runner.node = nf.createNode(	ENodeType.T_SequenceOption.getId(),
                        ESequenceOptionType.incrementBy,
                        frames[top].node
                );
                runner.node.setStartToken(frames[top -2].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }

            case 0x2f8: {
                runner.node = nf.createNode(	ENodeType.T_SequenceOption.getId(),
                        ESequenceOptionType.start,
                        frames[top].node
                );
                runner.node.setStartToken(frames[top -1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }

            case 0x2f9: {
                runner.node = nf.createNode(	ENodeType.T_SequenceOption.getId(),
                        ESequenceOptionType.startWith,
                        frames[top].node
                );
                runner.node.setStartToken(frames[top -2].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }

            case 0x2fa: {
                runner.node = nf.createNode(	ENodeType.T_SequenceOption.getId(),
                        ESequenceOptionType.restart,
                        frames[top].node
                );
                runner.node.setStartToken(frames[top -1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }

            case 0x2fb: {
                runner.node = nf.createNode(	ENodeType.T_SequenceOption.getId(),
                        ESequenceOptionType.restartWith,
                        frames[top].node
                );
                runner.node.setStartToken(frames[top -2].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }

            case 0x2fc: {
                runner.node = nf.createNode(	ENodeType.T_SequenceOption.getId(),
                        ESequenceOptionType.maxValue,
                        frames[top].node
                );
                runner.node.setStartToken(frames[top -1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }

            // Option with no value: only the type is passed, and the span is the single token on
            // top.
            case 0x2fd: {
                runner.node = nf.createNode(	ENodeType.T_SequenceOption.getId(),
                        ESequenceOptionType.noMaxValue
                );
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);

                break;
            }

            case 0x2fe: {
                runner.node = nf.createNode(	ENodeType.T_SequenceOption.getId(),
                        ESequenceOptionType.minValue,
                        frames[top].node
                );
                runner.node.setStartToken(frames[top -1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }

            case 0x2ff: {
                runner.node = nf.createNode(	ENodeType.T_SequenceOption.getId(),
                        ESequenceOptionType.noMinValue
                );
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);

                break;
            }

            case 0x300: {
                runner.node = nf.createNode(	ENodeType.T_SequenceOption.getId(),
                        ESequenceOptionType.cycle
                );
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);

                break;
            }

            case 0x301: {
                runner.node = nf.createNode(	ENodeType.T_SequenceOption.getId(),
                        ESequenceOptionType.noCycle
                );
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);

                break;
            }

            // Here the end token comes from the value node's getEndToken(), rather than passing
            // the node as the other value options do.
            case 0x302: {
                runner.node = nf.createNode(	ENodeType.T_SequenceOption.getId(),
                        ESequenceOptionType.cache,
                        frames[top].node
                );
                runner.node.setStartToken(frames[top -1].token);
                runner.node.setEndToken(frames[top].node.getEndToken());
                break;
            }

            case 0x303: {
                runner.node = nf.createNode(	ENodeType.T_SequenceOption.getId(),
                        ESequenceOptionType.noCache
                );
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);

                break;
            }

            case 0x304: {
                runner.node = nf.createNode(	ENodeType.T_SequenceOption.getId(),
                        ESequenceOptionType.order
                );
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);

                break;
            }

            case 0x305: {
                runner.node = nf.createNode(	ENodeType.T_SequenceOption.getId(),
                        ESequenceOptionType.noOrder
                );
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);

                break;
            }

            // Create synonym, seven symbols from top - 6: synonym name at top - 2 and target at
            // top. The public flag is just whether frames[top - 5] holds a non-null token, so an
            // optional keyword reduced to a null token reads as false.
            case 0x306: {
                runner.node = nf.createNode(	ENodeType.T_CreateSynonymSqlNode.getId(),
                        frames[top -2].node,
                        frames[top].node
                );
                ((TCreateSynonymSqlNode)runner.node).setPublic(frames[top -5].token != null);
                runner.node.setStartToken(frames[top -6].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }

            // Pass-through of the top frame.
            case 0x307: {
                runner.takeFrame(	frames[top]);
                break;
            }

            case 0x308: {
                runner.takeFrame(	frames[top]);
                break;
            }

            // Empty alternative of an optional keyword: it yields a null token rather than a null
            // node, since consumers test the token slot.
            case 0x309: {
                runner.token = null;
                break;
            }

            // Create index over thirteen symbols from top - 12: the index kind comes from the
            // token at top - 11 through setIndexTypeViaToken, the index name is at top - 7, the
            // table name at top - 5 and the column items at top - 3.
            case 0x30a: {
                runner.node = nf.createNode(	ENodeType.T_CreateIndexSqlNode.getId(),
                        frames[top -7].node
                );
                ((TCreateIndexSqlNode)runner.node).setIndexTypeViaToken(frames[top -11].token);
                ((TCreateIndexSqlNode)runner.node).setTableName((TObjectName)frames[top -5].node);
                ((TCreateIndexSqlNode)runner.node).setColumnNameList((TOrderByItemList)frames[top -3].list);
                runner.node.setStartToken(frames[top -12].token);
                // The end token is set from the token at top - 2 and then from the top token, in
                // that order.
                runner.node.setEndToken(frames[top -2].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }

            // The frame five below the top is passed up; the values of the symbols above it are
            // dropped.
            case 0x30b: {
                runner.takeFrame(	frames[top -5]);
                break;
            }

            case 0x30c: {
                runner.takeFrame(	frames[top]);
                break;
            }

            // Another optional keyword whose empty form is a null token.
            case 0x30d: {
                runner.token = null;
                break;
            }

            case 0x30e: {
                runner.takeFrame(	frames[top]);
                break;
            }

            case 0x30f: {
                runner.takeFrame(	frames[top]);
                break;
            }

            // Null token for an absent optional keyword.
            case 0x310: {
                runner.token = null;
                break;
            }

            case 0x311: {
                runner.takeFrame(	frames[top]);
                break;
            }

            // Appends with a separator: the item is on top, the separator at top - 1 and the list
            // at top - 2, and the same list is returned.
            case 0x312: {
                ((TOrderByItemList)frames[top -2].list).addOrderByItem((TOrderByItem)frames[top].node);
                runner.list = frames[top -2].list;
                break;
            }

            // First item: a new TOrderByItemList holds the item on top.
            case 0x313: {
                runner.list = (TOrderByItemList) nf.createNode(
                        ENodeType.T_OrderByItemList.getId(),
                        (TOrderByItem)frames[top].node
                );
                break;
            }

            // Item followed by one token: the expression at top - 1 is the item's content, and the
            // span is stretched to the token on top.
            case 0x314: {
                runner.node = nf.createNode(	ENodeType.T_OrderByItem.getId(),
                        frames[top -1].node
                );
                runner.node.setStartToken(frames[top -1].node);
                runner.node.setEndToken(frames[top -1].node);
                runner.node.setEndToken(frames[top].token);
                break;
            }

            // Expression at top - 2 and a sort token on top, read by setSortTypeByToken; the token
            // at top - 1 only falls inside the span. 0x316 has the same body.
            case 0x315: {
                runner.node = nf.createNode(	ENodeType.T_OrderByItem.getId(),
                        frames[top -2].node
                );
                ((TOrderByItem)runner.node).setSortTypeByToken(frames[top].token);
                runner.node.setStartToken(frames[top -2].node);
                runner.node.setEndToken(frames[top].token);
                break;
            }

            case 0x316: {
                runner.node = nf.createNode(	ENodeType.T_OrderByItem.getId(),
                        frames[top -2].node
                );
                ((TOrderByItem)runner.node).setSortTypeByToken(frames[top].token);
                runner.node.setStartToken(frames[top -2].node);
                runner.node.setEndToken(frames[top].token);
                break;
            }

            case 0x317: {
                runner.takeFrame(	frames[top]);
                break;
            }

            // Null token for an absent optional keyword.
            case 0x318: {
                runner.token = null;
                break;
            }

            // Create view, eight symbols from top - 7: view name at top - 4, alias clause at top -
            // 3, query at top - 1; the span ends with the trailing node on top.
            case 0x319: {
                runner.node = nf.createNode(	ENodeType.T_CreateViewSqlNode.getId(),
                        frames[top -4].node,
                        frames[top -1].node
                );
                ((TCreateViewSqlNode)runner.node).setViewAliasClause((TViewAliasClause)frames[top -3].node);
                runner.node.setStartToken(frames[top -7].token);
                runner.node.setEndToken(frames[top -1].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }

            // Typed view form over ten symbols from top - 9: view name at top - 6, row type name
            // at top - 3, query at top - 1.
            case 0x31a: {
                runner.node = nf.createNode(	ENodeType.T_CreateViewSqlNode.getId(),
                        frames[top -6].node,
                        frames[top -1].node
                );
                ((TCreateViewSqlNode)runner.node).setRowTypeName((TObjectName)frames[top -3].node);
                runner.node.setStartToken(frames[top -9].token);
                runner.node.setEndToken(frames[top -1].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }

            // Three-token rule kept only as a T_Dummy span.
            case 0x31b: {
                runner.node = nf.createNode(	ENodeType.T_Dummy.getId()
                );
                runner.node.setStartToken(frames[top -2].token);
                runner.node.setEndToken(frames[top].token);

                break;
            }

            case 0x31c: {
                runner.node = null;
                break;
            }

            // Pass-through alternatives 0x31d and 0x31e.
            case 0x31d: {
                runner.takeFrame(	frames[top]);
                break;
            }

            case 0x31e: {
                runner.takeFrame(	frames[top]);
                break;
            }

            // Two-symbol commit: the keyword is at top - 1, node1 holds the trailing node on top,
            // and sqlstatementtype tags the dummy as a commit.
            case 0x31f: {
                runner.node = nf.createNode(	ENodeType.T_Dummy.getId());
                ((TDummy)runner.node).sqlstatementtype = ESqlStatementType.sstmssqlcommit;
                ((TDummy)runner.node).node1 = (frames[top].node);
                runner.node.setStartToken(frames[top -1].token);
                runner.node.setEndToken(frames[top -1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }

            // Three-symbol commit forms 0x320 to 0x322 share this body: the middle token is passed
            // to the node when it is created, the span starts at top - 2, and node1 holds the
            // trailing node.
            case 0x320: {
                runner.node = nf.createNode(	ENodeType.T_Dummy.getId()
                        ,frames[top -1].token
                );
                ((TDummy)runner.node).sqlstatementtype = ESqlStatementType.sstmssqlcommit;
                ((TDummy)runner.node).node1 = (frames[top].node);
                runner.node.setStartToken(frames[top -2].token);
                runner.node.setEndToken(frames[top -1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }

            case 0x321: {
                runner.node = nf.createNode(	ENodeType.T_Dummy.getId()
                        ,frames[top -1].token
                );
                ((TDummy)runner.node).sqlstatementtype = ESqlStatementType.sstmssqlcommit;
                ((TDummy)runner.node).node1 = (frames[top].node);
                runner.node.setStartToken(frames[top -2].token);
                runner.node.setEndToken(frames[top -1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }

            case 0x322: {
                runner.node = nf.createNode(	ENodeType.T_Dummy.getId()
                        ,frames[top -1].token
                );
                ((TDummy)runner.node).sqlstatementtype = ESqlStatementType.sstmssqlcommit;
                ((TDummy)runner.node).node1 = (frames[top].node);
                runner.node.setStartToken(frames[top -2].token);
                runner.node.setEndToken(frames[top -1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }

            // Rollback counterpart of 0x31f, tagged sstmssqlrollback instead of commit.
            case 0x323: {
                runner.node = nf.createNode(	ENodeType.T_Dummy.getId());
                ((TDummy)runner.node).sqlstatementtype = ESqlStatementType.sstmssqlrollback;
                ((TDummy)runner.node).node1 = (frames[top].node);
                runner.node.setStartToken(frames[top -1].token);
                runner.node.setEndToken(frames[top -1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }

            // Rollback counterparts of 0x320 to 0x322, with the same frame layout.
            case 0x324: {
                runner.node = nf.createNode(	ENodeType.T_Dummy.getId()
                        ,frames[top -1].token
                );
                ((TDummy)runner.node).sqlstatementtype = ESqlStatementType.sstmssqlrollback;
                ((TDummy)runner.node).node1 = (frames[top].node);
                runner.node.setStartToken(frames[top -2].token);
                runner.node.setEndToken(frames[top -1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }

            case 0x325: {
                runner.node = nf.createNode(	ENodeType.T_Dummy.getId()
                        ,frames[top -1].token
                );
                ((TDummy)runner.node).sqlstatementtype = ESqlStatementType.sstmssqlrollback;
                ((TDummy)runner.node).node1 = (frames[top].node);
                runner.node.setStartToken(frames[top -2].token);
                runner.node.setEndToken(frames[top -1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }

            case 0x326: {
                runner.node = nf.createNode(	ENodeType.T_Dummy.getId()
                        ,frames[top -1].token
                );
                ((TDummy)runner.node).sqlstatementtype = ESqlStatementType.sstmssqlrollback;
                ((TDummy)runner.node).node1 = (frames[top].node);
                runner.node.setStartToken(frames[top -2].token);
                runner.node.setEndToken(frames[top -1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }

            case 0x327: {
                runner.takeFrame(	frames[top]);
                break;
            }

            // A bare identifier token becomes an object name with both qualifier arguments null.
            case 0x328: {
                runner.node = nf.createObjectName(null,null,frames[top].token);
                break;
            }

            case 0x329: {
                runner.node = null;
                break;
            }

            // Constraint followed by an optional name clause: the constraint built at top - 1 is
            // returned as it is, and only when the clause on top is not null is its TDummy node1
            // cast to the constraint name.
            case 0x32a: {
                runner.node = frames[top -1].node;
                if (frames[top].node != null)
                    ((TConstraint)runner.node).setConstraintName((TObjectName)((TDummy)frames[top].node).node1);
                break;
            }

            // Two-token not-null constraint, spanning top - 1 to top.
            case 0x32b: {
                runner.node = nf.createNode(	ENodeType.T_Constraint.getId()
                );
                ((TConstraint)runner.node).setConstraint_type(	EConstraintType.notnull);
                runner.node.setStartToken(frames[top -1].token);
                runner.node.setEndToken(frames[top].token);

                break;
            }

            // Single-token constraints 0x32c and 0x32d: unique or distinct, spanning just the top
            // token.
            case 0x32c: {
                runner.node = nf.createNode(	ENodeType.T_Constraint.getId()
                );
                ((TConstraint)runner.node).setConstraint_type(	EConstraintType.unique);
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);

                break;
            }

            case 0x32d: {
                runner.node = nf.createNode(	ENodeType.T_Constraint.getId()
                );
                ((TConstraint)runner.node).setConstraint_type(	EConstraintType.distinct);
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);

                break;
            }

            // Two-token primary key constraint, spanning top - 1 to top.
            case 0x32e: {
                runner.node = nf.createNode(	ENodeType.T_Constraint.getId()
                );
                ((TConstraint)runner.node).setConstraint_type(	EConstraintType.primary_key);
                runner.node.setStartToken(frames[top -1].token);
                runner.node.setEndToken(frames[top].token);

                break;
            }

            // Four-symbol check constraint: the condition is the node at top - 1, with a token on
            // each side, and the span runs from top - 3 to top.
            case 0x32f: {
                runner.node = nf.createNode(	ENodeType.T_Constraint.getId(),
                        frames[top -1].node
                );
                ((TConstraint)runner.node).setConstraint_type(	EConstraintType.check);
                runner.node.setStartToken(frames[top -3].token);
                runner.node.setEndToken(frames[top].token);

                break;
            }

            // Reference constraint: the referenced object name is on top, and the span starts at
            // the token before it.
            case 0x330: {
                runner.node = nf.createNode(	ENodeType.T_Constraint.getId()
                );
                ((TConstraint)runner.node).setConstraint_type(	EConstraintType.reference);
                ((TConstraint)runner.node).setReferencedObject((TObjectName)frames[top].node);
                runner.node.setStartToken(frames[top -1].token);
                runner.node.setEndToken(frames[top].node);

                break;
            }

        }
    }
}
