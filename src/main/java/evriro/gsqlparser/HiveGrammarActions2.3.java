/*
 * Builds ALTER TABLE, ALTER VIEW, ALTER INDEX and ALTER DATABASE tree nodes, plus smaller pieces
 * such as option nodes, partition lists, property assignments, file-format nodes and
 * describe-target nodes, as grammar rules 143 to 234 are reduced. The one method,
 * reduceAlterTableRule, takes a rule number and reads that rule's symbols from the symbols stack,
 * where symbols[top] is the last symbol and symbols[top-n] sits n slots below it. Each case leaves
 * its result in runner, as runner.node or runner.token, and sets start and end tokens so the
 * result spans the rule's source text. Many cases first build an option into the shared option
 * field and then wrap it in a one-item option list inside a T_AlterTableSqlNode. Cases 156 to 165
 * instead take an already built option from symbols[top].
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAlterTableOption;
import evriro.gsqlparser.nodes.TAlterTableOptionList;
import evriro.gsqlparser.nodes.TAlterTableSqlNode;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TPartitionExtensionClause;
import evriro.gsqlparser.nodes.hive.EHiveStoredFileFormat;

/**
 * Holds reduction actions for part of the grammar. option, nf, symbols, top and runner are not
 * declared here, so they are inherited, and every case depends on the caller having filled symbols
 * and set top before reduceAlterTableRule runs.
 */
class HiveGrammarActions2 extends TCustomParser
{
    private static int[] ruleTable;

    // Semantic actions run when a grammar rule is reduced: builds the result node from the value stack.
    private void reduceAlterTableRule(int rn){
        {
            // The deepest slot a case reads bounds top from below: case 181 reads symbols[top-8],
            // so at least nine entries must be on the stack, or the array access throws.
            switch(rn){
                case 143:
                {
                    // The option spans the last two symbols, from the token at top-1 to the node
                    // at top. The table name sits at top-2 and is handed to the statement node,
                    // whose span starts four slots down at top-4.
                    option = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.unArchive,symbols[top].node);
                    option.setStartToken(symbols[top-1].token);
                    option.setEndToken(symbols[top].node);
                    // Both casts assume createNode returned those classes for these ids. A
                    // mismatch would throw ClassCastException during the reduce, not later.
                    runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),
                            symbols[top-2].node, (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption)option));
                    runner.node.setStartToken(symbols[top-4].token);
                    runner.node.setEndToken(symbols[top].node);
                }break;
                case 144:
                {
                    // Three symbols make up the option here (top-2 to top), so the table name
                    // moves to top-3 and the statement start to top-5.
                    option = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.setTableProperties,symbols[top].node);
                    option.setStartToken(symbols[top-2].token);
                    option.setEndToken(symbols[top].node);
                    runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),
                            symbols[top-3].node, (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption)option));
                    runner.node.setStartToken(symbols[top-5].token);
                    runner.node.setEndToken(symbols[top].node);

                }break;
                case 145:
                {
                    // Same shape as 144 with every offset one larger, because the option part has
                    // one more symbol. Shifting one offset without the others would read the wrong
                    // slot.
                    option = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.unsetTableProperties,symbols[top].node);
                    option.setStartToken(symbols[top-3].token);
                    option.setEndToken(symbols[top].node);
                    runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),
                            symbols[top-4].node, (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption)option));
                    runner.node.setStartToken(symbols[top-6].token);
                    runner.node.setEndToken(symbols[top].node);

                }break;
                case 146:
                {
                    // The file-format node at top becomes the option's argument. The option spans
                    // top-2 to top and the table name is at top-3.
                    option = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.setFileFormat,symbols[top].node);
                    option.setStartToken(symbols[top-2].token);
                    option.setEndToken(symbols[top].node);
                    runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),
                            symbols[top-3].node, (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption)option));
                    runner.node.setStartToken(symbols[top-5].token);
                    runner.node.setEndToken(symbols[top].node);

                }break;
                case 147:
                {
                    // Partitioned form of 146: the option offsets are unchanged, but the partition
                    // clause now sits between the table name and the option.
                    option = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.setFileFormat,symbols[top].node);
                    option.setStartToken(symbols[top-2].token);
                    option.setEndToken(symbols[top].node);
                    // With the partition clause at top-3, the table name is at top-4 and the
                    // statement starts at top-6, one slot deeper than in 146.
                    runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),
                            symbols[top-4].node, (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption)option));
                    ((TAlterTableSqlNode)runner.node).setPartitionSpec ((TPartitionExtensionClause)(symbols[top-3].node));
                    runner.node.setStartToken(symbols[top-6].token);
                    runner.node.setEndToken(symbols[top].node);
                }break;
                case 148:
                {
                    // The location arrives as a plain token at top, not a node, so it is wrapped
                    // by createObjectName. The end tokens below come from symbols[top].token
                    // rather than from a node.
                    option = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.setLocation,nf.createObjectName(null,null,symbols[top].token));
                    option.setStartToken(symbols[top-2].token);
                    option.setEndToken(symbols[top].token);
                    runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),
                            symbols[top-3].node, (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption)option));
                    runner.node.setStartToken(symbols[top-5].token);
                    runner.node.setEndToken(symbols[top].token);

                }break;
                case 149:
                {
                    // Partitioned form of 148: the table name is at top-4 and the partition clause
                    // at top-3, read with the same cast as in 147.
                    option = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.setLocation,nf.createObjectName(null,null,symbols[top].token));
                    option.setStartToken(symbols[top-2].token);
                    option.setEndToken(symbols[top].token);
                    runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),
                            symbols[top-4].node, (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption)option));
                    ((TAlterTableSqlNode)runner.node).setPartitionSpec((TPartitionExtensionClause)symbols[top-3].node);
                    // Start slot top-6 is two deeper than the option's start at top-2: one slot
                    // for the partition clause and one for the table name.
                    runner.node.setStartToken(symbols[top-6].token);
                    runner.node.setEndToken(symbols[top].token);
                }break;
                case 150:
                {
                    // This option takes no argument. It is positioned only by its two symbols, the
                    // token at top-1 and the node at top.
                    option = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.enableAlterProtectModeMode);
                    option.setStartToken(symbols[top-1].token);
                    option.setEndToken(symbols[top].node);
                    runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),
                            symbols[top-2].node, (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption)option));
                    runner.node.setStartToken(symbols[top-4].token);
                    runner.node.setEndToken(symbols[top].node);

                }break;
                case 151:
                {
                    // Same option as 150, but with a partition clause at top-2, which pushes the
                    // table name to top-3 and the statement start to top-5.
                    option = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.enableAlterProtectModeMode);
                    option.setStartToken(symbols[top-1].token);
                    option.setEndToken(symbols[top].node);
                    runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),
                            symbols[top-3].node, (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption)option));
                    ((TAlterTableSqlNode)runner.node).setPartitionSpec((TPartitionExtensionClause)symbols[top-2].node);
                    runner.node.setStartToken(symbols[top-5].token);
                    runner.node.setEndToken(symbols[top].node);

                }break;
                case 152:
                {
                    // Partitioned variant, laid out like 151: table at top-3, partition clause at
                    // top-2, option at top-1 and top.
                    option = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.disableAlterProtectModeMode);
                    option.setStartToken(symbols[top-1].token);
                    option.setEndToken(symbols[top].node);
                    runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),
                            symbols[top-3].node, (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption)option));
                    ((TAlterTableSqlNode)runner.node).setPartitionSpec((TPartitionExtensionClause)symbols[top-2].node);
                    runner.node.setStartToken(symbols[top-5].token);
                    runner.node.setEndToken(symbols[top].node);
                }break;
                case 153:
                {
                    // Unpartitioned variant with the same offsets as 150: the table is at top-2
                    // and the statement starts at top-4.
                    option = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.disableAlterProtectModeMode);
                    option.setStartToken(symbols[top-1].token);
                    option.setEndToken(symbols[top].node);
                    runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), symbols[top - 2].node, (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption) option));
                    runner.node.setStartToken(symbols[top-4].token);
                    runner.node.setEndToken(symbols[top].node);
                }break;
                case 154:
                {
                    // The option is a single token, so its start and end are the same token at
                    // top.
                    option = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.concatenate);
                    option.setStartToken(symbols[top].token);
                    option.setEndToken(symbols[top].token);
                    runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), symbols[top - 1].node, (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption) option));
                    runner.node.setStartToken(symbols[top - 3].token);
                    runner.node.setEndToken(symbols[top].token);
                }break;
                case 155:
                {
                    // The partition clause at top-1 sits between the table name at top-2 and the
                    // single option token.
                    option = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.concatenate);
                    option.setStartToken(symbols[top].token);
                    option.setEndToken(symbols[top].token);
                    runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), symbols[top-2].node, (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption)option));
                    ((TAlterTableSqlNode)runner.node).setPartitionSpec((TPartitionExtensionClause)symbols[top-1].node);
                    runner.node.setStartToken(symbols[top-4].token);
                    runner.node.setEndToken(symbols[top].token);
                }break;
                case 156:
                {
                    // The option node arrives prebuilt at symbols[top] and is only wrapped in a
                    // list. The table name is one slot down at top-1 and the statement starts at
                    // top-3.
                    runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), symbols[top - 1].node, (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption) symbols[top].node));
                    runner.node.setStartToken(symbols[top-3].token);
                    runner.node.setEndToken(symbols[top].node);
                }break;
                case 157:
                {
                    // Partitioned counterpart of 156: the partition clause is at top-1, the table
                    // at top-2, and the start is one slot deeper at top-4.
                    runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), symbols[top - 2].node, (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption)symbols[top].node));
                    ((TAlterTableSqlNode)runner.node).setPartitionSpec((TPartitionExtensionClause)symbols[top-1].node);
                    runner.node.setStartToken(symbols[top-4].token);
                    runner.node.setEndToken(symbols[top].node);
                }break;
                case 158:
                {
                    // Same layout as 156. Only the rule number differs, so the prebuilt option at
                    // top decides what the statement means.
                    runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), symbols[top - 1].node, (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption)symbols[top].node));
                    runner.node.setStartToken(symbols[top-3].token);
                    runner.node.setEndToken(symbols[top].node);
                }break;
                case 159:
                {
                    // Same layout as 157: the prebuilt option is at top, the partition clause at
                    // top-1 and the table name at top-2.
                    runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), symbols[top - 2].node, (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption)symbols[top].node));
                    ((TAlterTableSqlNode)runner.node).setPartitionSpec((TPartitionExtensionClause)symbols[top-1].node);
                    runner.node.setStartToken(symbols[top-4].token);
                    runner.node.setEndToken(symbols[top].node);

                }break;
                case 160:
                {
                    // Unpartitioned pair member, laid out as in 156.
                    runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), symbols[top - 1].node, (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption)symbols[top].node));
                    runner.node.setStartToken(symbols[top-3].token);
                    runner.node.setEndToken(symbols[top].node);
                }break;
                case 161:
                {
                    // Partitioned pair member, laid out as in 157.
                    runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), symbols[top - 2].node, (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption)symbols[top].node));
                    ((TAlterTableSqlNode)runner.node).setPartitionSpec((TPartitionExtensionClause)symbols[top-1].node);
                    runner.node.setStartToken(symbols[top-4].token);
                    runner.node.setEndToken(symbols[top].node);

                }break;
                case 162:
                {
                    // Unpartitioned pair member, laid out as in 156.
                    runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), symbols[top - 1].node, (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption)symbols[top].node));
                    runner.node.setStartToken(symbols[top-3].token);
                    runner.node.setEndToken(symbols[top].node);

                }break;
                case 163:
                {
                    // Partitioned pair member, laid out as in 157.
                    runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), symbols[top - 2].node, (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption)symbols[top].node));
                    ((TAlterTableSqlNode)runner.node).setPartitionSpec((TPartitionExtensionClause)symbols[top-1].node);
                    runner.node.setStartToken(symbols[top-4].token);
                    runner.node.setEndToken(symbols[top].node);

                }break;
                case 164:
                {
                    // Unpartitioned pair member, laid out as in 156.
                    runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), symbols[top - 1].node, (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption)symbols[top].node));
                    runner.node.setStartToken(symbols[top-3].token);
                    runner.node.setEndToken(symbols[top].node);

                }break;
                case 165:
                {
                    // Partitioned pair member, laid out as in 157.
                    runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), symbols[top - 2].node, (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption)symbols[top].node));
                    ((TAlterTableSqlNode)runner.node).setPartitionSpec((TPartitionExtensionClause)symbols[top-1].node);
                    runner.node.setStartToken(symbols[top-4].token);
                    runner.node.setEndToken(symbols[top].node);
                }break;
                case 166:
                {
                    // The column definition is taken from top-1, not top, because the last symbol
                    // is a closing token that only supplies the end. The option spans top-4 to top
                    // and the table name is at top-5.
                    option = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.partitionColumn,symbols[top-1].node);
                    option.setStartToken(symbols[top-4].token);
                    option.setEndToken(symbols[top].token);
                    runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), symbols[top - 5].node, (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption)option));
                    // Eight symbols in all: the statement starts at top-7, two slots below the
                    // table name at top-5.
                    runner.node.setStartToken(symbols[top-7].token);
                    runner.node.setEndToken(symbols[top].token);

                }break;
                case 167:
                {
                    // The option is the node at top alone, so both its start and end are taken
                    // from that node rather than from tokens.
                    option = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.tableSkewed,symbols[top].node);
                    option.setStartToken(symbols[top].node);
                    option.setEndToken(symbols[top].node);
                    runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), symbols[top - 1].node, (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption)option));
                    runner.node.setStartToken(symbols[top-3].token);
                    runner.node.setEndToken(symbols[top].node);

                }break;
                case 168:
                {
                    // Argument-free option spanning the two tokens at top-1 and top. The table
                    // name is at top-2.
                    option = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.notSkewed);
                    option.setStartToken(symbols[top-1].token);
                    option.setEndToken(symbols[top].token);
                    runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), symbols[top - 2].node, (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption) option));
                    runner.node.setStartToken(symbols[top-4].token);
                    runner.node.setEndToken(symbols[top].token);
                }break;
                case 169:
                {
                    // Like 168, but the last symbol is a node, so the end is set from
                    // symbols[top].node.
                    option = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.notStoredAsDirs);
                    option.setStartToken(symbols[top-1].token);
                    option.setEndToken(symbols[top].node);
                    runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), symbols[top - 2].node, (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption) option));
                    runner.node.setStartToken(symbols[top-4].token);
                    runner.node.setEndToken(symbols[top].node);
                }break;
                case 170:
                {
                    // Two nodes feed this option: the one at top-3 and the one at top. The option
                    // starts at the token at top-4 and the table name is at top-5.
                    option = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.exchangePartition,symbols[top-3].node,symbols[top].node);
                    option.setStartToken(symbols[top-4].token);
                    option.setEndToken(symbols[top].node);
                    runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), symbols[top - 5].node, (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption) option));
                    runner.node.setStartToken(symbols[top-7].token);
                    runner.node.setEndToken(symbols[top].node);
                }break;
                case 171:
                {
                    // Argument-free option over the tokens at top-1 and top. The statement starts
                    // at top-4.
                    option = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.recoverPartitions);
                    option.setStartToken(symbols[top-1].token);
                    option.setEndToken(symbols[top].token);
                    runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), symbols[top - 2].node, (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption) option));
                    runner.node.setStartToken(symbols[top-4].token);
                    runner.node.setEndToken(symbols[top].token);
                }break;
                case 172:
                {
                    // View statements skip the option-list wrapping. The view name at top-3 and
                    // the value at top go straight into createNode with the view option.
                    runner.node = nf.createNode(ENodeType.T_AlterViewSqlNode.getId(), EAlterViewOption.setTableProperties, symbols[top - 3].node, symbols[top].node);
                    runner.node.setStartToken(symbols[top-5].token);
                    runner.node.setEndToken(symbols[top].node);
                }break;
                case 173:
                {
                    // One more symbol than 172 comes before the value, so the view name is at
                    // top-4 and the start at top-6.
                    runner.node = nf.createNode(ENodeType.T_AlterViewSqlNode.getId(), EAlterViewOption.unsetTableProperties, symbols[top - 4].node, symbols[top].node);
                    runner.node.setStartToken(symbols[top-6].token);
                    runner.node.setEndToken(symbols[top].node);
                }break;
                case 174:
                {
                    // The new name is the node at top and the current view name is at top-3, in
                    // the same layout as 172.
                    runner.node = nf.createNode(ENodeType.T_AlterViewSqlNode.getId(), EAlterViewOption.rename, symbols[top - 3].node, symbols[top].node);
                    runner.node.setStartToken(symbols[top-5].token);
                    runner.node.setEndToken(symbols[top].node);
                }break;
                case 175:
                {
                    // The partition specs at top follow the view name at top-3, as in 172.
                    runner.node = nf.createNode(ENodeType.T_AlterViewSqlNode.getId(), EAlterViewOption.addPartitionSpecs, symbols[top - 3].node, symbols[top].node);
                    runner.node.setStartToken(symbols[top-5].token);
                    runner.node.setEndToken(symbols[top].node);

                }break;
                case 176:
                {
                    // The specs are read from top-1, not top, because the rule ends with one more
                    // symbol after them.
                    runner.node = nf.createNode(ENodeType.T_AlterViewSqlNode.getId(), EAlterViewOption.dropPartitionSpecs, symbols[top - 4].node, symbols[top - 1].node);
                    runner.node.setStartToken(symbols[top-6].token);
                    runner.node.setEndToken(symbols[top-1].node);
                    runner.node.setEndToken(symbols[top].node);
                }break;
                case 177:
                {
                    // The select node at top and the view name at top-2 make a five-symbol rule
                    // that starts at top-4.
                    runner.node = nf.createNode(ENodeType.T_AlterViewSqlNode.getId(), EAlterViewOption.asSelect, symbols[top - 2].node, symbols[top].node);
                    runner.node.setStartToken(symbols[top-4].token);
                    runner.node.setEndToken(symbols[top].node);
                }break;
                case 178:
                {
                    // The node at top-1 is the last argument, and the span also ends on it, so the
                    // symbol at top adds nothing to this node.
                    runner.node = nf.createNode(ENodeType.T_AlterIndexSqlNode.getId(), EAlterIndexOption.rebuild, symbols[top - 3].node, symbols[top-1].node);
                    runner.node.setStartToken(symbols[top-5].token);
                    runner.node.setEndToken(symbols[top-1].node);
                }break;
                case 179:
                {
                    // Three nodes feed this index statement: top-5, top-3 and the properties at
                    // top. The start token is at top-7.
                    runner.node = nf.createNode(ENodeType.T_AlterIndexSqlNode.getId(), EAlterIndexOption.setProperties, symbols[top - 5].node, symbols[top-3].node, symbols[top].node);
                    runner.node.setStartToken(symbols[top-7].token);
                    runner.node.setEndToken(symbols[top].node);
                }break;
                case 180:
                {
                    // The arguments come from top-4, top-2 and top-1, but the span ends on the
                    // token at top, one slot past the last argument.
                    runner.node = nf.createNode(ENodeType.T_AlterIndexSqlNode.getId(), EAlterIndexOption.rebuild, symbols[top - 4].node, symbols[top - 2].node, symbols[top - 1].node);
                    runner.node.setStartToken(symbols[top-6].token);
                    runner.node.setEndToken(symbols[top].token);
                }break;
                case 181:
                {
                    // Arguments are passed as top-6, top-4, top, then top-3, so the node at top
                    // comes before top-3 in the argument list. Keep this order if the rule
                    // changes.
                    runner.node = nf.createNode(ENodeType.T_AlterIndexSqlNode.getId(), EAlterIndexOption.setProperties, symbols[top - 6].node, symbols[top - 4].node, symbols[top].node, symbols[top - 3].node);
                    runner.node.setStartToken(symbols[top-8].token);
                    runner.node.setEndToken(symbols[top].node);
                }break;
                case 182:
                {
                    // The database name at top-3 and the value at top fill the database statement,
                    // which starts at top-5.
                    runner.node = nf.createNode(ENodeType.T_AlterDatabaseSqlNode.getId(), symbols[top - 3].node, symbols[top].node);
                    runner.node.setStartToken(symbols[top-5].token);
                    runner.node.setEndToken(symbols[top].node);
                }break;
                case 183:
                {
                    // Pass-through rules like this one hand the last symbol up to the parent
                    // through setToken.
                    runner.setToken(symbols[top]);
                }break;
                case 184:
                {
                    runner.setToken(symbols[top]);
                }break;
                case 185:
                {
                    runner.setToken(symbols[top]);
                }break;
                case 186:
                {
                    // Clears the token so the parent rule sees null in this slot.
                    runner.token = null;
                }break;
                case 187:
                {
                    runner.setToken(symbols[top]);
                }break;
                case 188:
                {
                    // Clears the node so the parent rule sees null in this slot.
                    runner.node = null;
                }break;
                case 189:
                {
                    runner.setToken(symbols[top]);
                }break;
                case 190:
                {
                    runner.setToken(symbols[top]);
                }break;
                case 191:
                {
                    // A placeholder node that only records the span of the single token at top.
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    runner.node.setStartToken(symbols[top].token);
                    runner.node.setEndToken(symbols[top].token);
                }break;
                case 192:
                {
                    // The placeholder wraps the node at top and widens its span back to the token
                    // at top-1.
                    runner.node = nf.createNode(ENodeType.T_Dummy
                            .getId(),symbols[top].node);
                    runner.node.setStartToken(symbols[top-1].token);
                    runner.node.setEndToken(symbols[top].node);
                }break;
                case 193:
                {
                    runner.setToken(symbols[top]);
                }break;
                case 194:
                {
                    // Null result, as in 186.
                    runner.token = null;
                }break;
                case 195:
                {
                    // Starts a partition list with the clause at top-1. For three clauses, 195
                    // runs once and 196 twice, giving one list that holds all three.
                    runner.node = nf.createPTNodeList((TPartitionExtensionClause)symbols[top-1].node);
                }break;
                case 196:
                {
                    ((TPTNodeList)symbols[top-2].node).addNode((TPartitionExtensionClause)symbols[top-1].node);
                    // The same list object from top-2 is returned after the append, so every
                    // clause ends up in the list created by rule 195.
                    runner.node = symbols[top-2].node;
                }break;
                case 197:
                {
                    // Assigns the token field directly rather than through setToken, so only
                    // runner.token changes.
                    runner.token = symbols[top].token;
                }break;
                case 198:
                {
                    runner.setToken(symbols[top]);
                }break;
                case 199:
                {
                    // Null node result, as in 188.
                    runner.node = null;
                }break;
                case 200:
                {
                    // The name is a bare token at top, wrapped by createObjectName, and the option
                    // spans three tokens from top-2.
                    runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.serde,nf.createObjectName(null,null,symbols[top].token));
                    runner.node.setStartToken(symbols[top-2].token);
                    runner.node.setEndToken(symbols[top].token);

                }break;
                case 201:
                {
                    // The name token is at top-3 and the property node at top, so two symbols lie
                    // between them. The option starts at top-5.
                    runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.serde,nf.createObjectName(null,null,symbols[top-3].token),symbols[top].node);
                    runner.node.setStartToken(symbols[top-5].token);
                    runner.node.setEndToken(symbols[top].node);

                }break;
                case 202:
                {
                    runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.serde,null, symbols[top].node);
                    runner.node = nf.createNode(ENodeType.T_Dummy
                            .getId());
                    runner.node.setStartToken(symbols[top-2].token);
                    runner.node.setEndToken(symbols[top].node);

                }break;
                case 203:
                {
                    // Argument-free option over the tokens at top-1 and top.
                    runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.notClustered);
                    runner.node.setStartToken(symbols[top-1].token);
                    runner.node.setEndToken(symbols[top].token);

                }break;
                case 204:
                {
                    // Same layout as 203.
                    runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.notSorted);
                    runner.node.setStartToken(symbols[top-1].token);
                    runner.node.setEndToken(symbols[top].token);
                }break;
                case 205:
                {
                    // The clause node at top is both the argument and the whole span of the
                    // option.
                    runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.clusteredSorted, symbols[top].node);
                    runner.node.setStartToken(symbols[top].node);
                    runner.node.setEndToken(symbols[top].node);
                }break;
                case 206:
                {
                    // The location node at top is the argument, and the option starts three slots
                    // down at the token at top-3.
                    runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.skewedLocation, symbols[top].node);
                    runner.node.setStartToken(symbols[top-3].token);
                    runner.node.setEndToken(symbols[top].node);
                }break;
                case 207:
                {
                    // Returns the inner node unchanged but widens its span to the enclosing tokens
                    // at top-2 and top, so the inner node's own start and end are overwritten.
                    runner.node = symbols[top-1].node;
                    runner.node.setStartToken(symbols[top-2].token);
                    runner.node.setEndToken(symbols[top].token);
                }break;
                case 208:
                {
                    // Starts an expression list with its first expression at top.
                    runner.node = (TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),(TExpression)symbols[top].node);
                }break;
                case 209:
                {
                    ((TExpressionList)symbols[top-2].node).addExpression((TExpression)symbols[top].node);
                   // Appends the expression at top to the list at top-2 and returns that same
                   // list. The separator at top-1 is not read.
                   runner.node = symbols[top-2].node;
                }break;
                case 210:
                {
                    // The left side is the expression node at top-2. The right side is built from
                    // the token at top, and the token at top-1 is passed both to createNode and to
                    // setComparisonOperator.
                    runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.assignment_t,symbols[top-1].token, (TExpression)symbols[top-2].node, nf.createSimpleExpression(symbols[top].token));
                    ((TExpression)runner.node).setComparisonOperator(symbols[top-1].token);
                    runner.node.setStartToken(symbols[top-2].node);
                    runner.node.setEndToken(symbols[top].token);
                    runner.node.setStartToken(symbols[top-2].node);
                    runner.node.setEndToken(symbols[top].token);
                }break;
                case 211:
                {
                    // The new partition node at top is the argument, and the option starts at the
                    // token at top-2.
                    runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.renamePartition, symbols[top].node);
                    runner.node.setStartToken(symbols[top-2].token);
                    runner.node.setEndToken(symbols[top].node);
                }break;
                case 212:
                {
                    // Placeholder node spanning the single token at top.
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    runner.node.setStartToken(symbols[top].token);
                    runner.node.setEndToken(symbols[top].token);
                }break;
                case 213:
                {
                    // Placeholder node spanning the single token at top.
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    runner.node.setStartToken(symbols[top].token);
                    runner.node.setEndToken(symbols[top].token);
                }break;
                case 214:
                {
                    // Placeholder node spanning two tokens, top-1 and top.
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    runner.node.setStartToken(symbols[top-1].token);
                    runner.node.setEndToken(symbols[top].token);
                }break;
                case 215:
                {
                    // Placeholder node spanning the single token at top.
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    runner.node.setStartToken(symbols[top].token);
                    runner.node.setEndToken(symbols[top].token);
                }break;
                case 216:
                {
                    // The bucket count is the token at top-1, turned into an integer constant. The
                    // tokens at top-2 and top only bound the span.
                    runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.tableBuckets, nf.createConstant(symbols[top - 1].token, ENodeType.T_Constant_Integer));
                    runner.node.setStartToken(symbols[top-2].token);
                    runner.node.setEndToken(symbols[top].token);

                }break;
                case 217:
                {
                    // File-format node chosen by rule number alone. Cases 217 to 220 each span one
                    // token and differ only in the format constant.
                    runner.node = nf.createNode(ENodeType.T_HiveTableFileFormat.getId(), EHiveStoredFileFormat.sffTBLSEQUENCEFILE);
                    runner.node.setStartToken(symbols[top].token);
                    runner.node.setEndToken(symbols[top].token);
                }break;
                case 218:
                {
                    // Same single-token layout as 217, with a different format constant.
                    runner.node = nf.createNode(ENodeType.T_HiveTableFileFormat.getId(), EHiveStoredFileFormat.sffTBLTEXTFILE);
                    runner.node.setStartToken(symbols[top].token);
                    runner.node.setEndToken(symbols[top].token);
                }break;
                case 219:
                {
                    // Same single-token layout as 217, with a different format constant.
                    runner.node = nf.createNode(ENodeType.T_HiveTableFileFormat.getId(), EHiveStoredFileFormat.sffTBLRCFILE);
                    runner.node.setStartToken(symbols[top].token);
                    runner.node.setEndToken(symbols[top].token);
                }break;
                case 220:
                {
                    // Same single-token layout as 217, with a different format constant.
                    runner.node = nf.createNode(ENodeType.T_HiveTableFileFormat.getId(), EHiveStoredFileFormat.sffTBLORCFILE);
                    runner.node.setStartToken(symbols[top].token);
                    runner.node.setEndToken(symbols[top].token);
                }break;

                case 221:
                {
                    // Two names, from the tokens at top-2 and top. The token between them at top-1
                    // is not read, and the span starts at top-3.
                    runner.node = nf.createNode(ENodeType.T_HiveTableFileFormat.getId(),
                            EHiveStoredFileFormat.sffTABLEFILEFORMAT,nf.createObjectName(null,null,symbols[top-2].token),
                            nf.createObjectName(null,null,symbols[top].token));
                    runner.node.setStartToken(symbols[top-3].token);
                    runner.node.setEndToken(symbols[top].token);
                }break;
                case 222:
                {
                    // Four names, from the tokens at top-6, top-4, top-2 and top. The odd-offset
                    // tokens between them are skipped, and the span starts at top-7.
                    runner.node = nf.createNode(ENodeType.T_HiveTableFileFormat.getId(),
                            EHiveStoredFileFormat.sffTABLEFILEFORMAT,nf.createObjectName(null,null,symbols[top-6].token),
                            nf.createObjectName(null,null,symbols[top-4].token),
                            nf.createObjectName(null,null,symbols[top-2].token),
                            nf.createObjectName(null,null,symbols[top].token));
                    runner.node.setStartToken(symbols[top-7].token);
                    runner.node.setEndToken(symbols[top].token);

                }break;
                case 223:
                {
                    // The format node at top is the argument and also the whole span.
                    runner.node = nf.createNode(ENodeType.T_HiveTableFileFormat.getId(),EHiveStoredFileFormat.sffFILEFORMAT_GENERIC,symbols[top].node);
                    runner.node.setStartToken(symbols[top].node);
                    runner.node.setEndToken(symbols[top].node);
                }break;
                case 224:
                {
                    // Describe-target nodes in cases 224 to 234 take no arguments and record only
                    // a span. This one spans the single node at top.
                    runner.node = nf.createNode(ENodeType.T_HiveDescTabType.getId());
                    runner.node.setStartToken(symbols[top].node);
                    runner.node.setEndToken(symbols[top].node);
                }break;
                case 225:
                {
                    runner.node = nf.createNode(ENodeType.T_HiveDescTabType.getId());
                    // The span runs from the node at top-2 to the node at top.
                    runner.node.setStartToken(symbols[top-2].node);
                    runner.node.setEndToken(symbols[top].node);
                }break;
                case 226:
                {
                    runner.node = nf.createNode(ENodeType.T_HiveDescTabType.getId());
                    // The span starts at the node at top-2 and ends on the token at top.
                    runner.node.setStartToken(symbols[top-2].node);
                    runner.node.setEndToken(symbols[top].token);
                }break;
                case 227:
                {
                    runner.node = nf.createNode(ENodeType.T_HiveDescTabType.getId());
                    // Same span layout as 226: from the node at top-2 to the token at top.
                    runner.node.setStartToken(symbols[top-2].node);
                    runner.node.setEndToken(symbols[top].token);
                }break;
                case 228:
                {
                    runner.node = nf.createNode(ENodeType.T_HiveDescTabType.getId());
                    // Same span layout as 226: from the node at top-2 to the token at top.
                    runner.node.setStartToken(symbols[top-2].node);
                    runner.node.setEndToken(symbols[top].token);
                }break;
                case 229:
                {
                    runner.node = nf.createNode(ENodeType.T_HiveDescTabType.getId());
                    // Single-node span, as in 224.
                    runner.node.setStartToken(symbols[top].node);
                    runner.node.setEndToken(symbols[top].node);
                }break;
                case 230:
                {
                    runner.node = nf.createNode(ENodeType.T_HiveDescTabType.getId());
                    // Single-node span, as in 224.
                    runner.node.setStartToken(symbols[top].node);
                    runner.node.setEndToken(symbols[top].node);
                }break;
                case 231:
                {
                    runner.node = nf.createNode(ENodeType.T_HiveDescTabType.getId());
                    // Node-to-node span from top-2 to top, as in 225.
                    runner.node.setStartToken(symbols[top-2].node);
                    runner.node.setEndToken(symbols[top].node);
                }break;
                case 232:
                {
                    runner.node = nf.createNode(ENodeType.T_HiveDescTabType.getId());
                    // Node-to-token span from top-2 to top, as in 226.
                    runner.node.setStartToken(symbols[top-2].node);
                    runner.node.setEndToken(symbols[top].token);
                }break;
                case 233:
                {
                    runner.node = nf.createNode(ENodeType.T_HiveDescTabType.getId());
                    // Node-to-token span from top-2 to top, as in 226.
                    runner.node.setStartToken(symbols[top-2].node);
                    runner.node.setEndToken(symbols[top].token);

                }break;
                case 234:
                {
                    // Node-to-token span from top-2 to top, as in 226.
                    runner.node = nf.createNode(ENodeType.T_HiveDescTabType.getId());
                    runner.node.setStartToken(symbols[top-2].node);
                    runner.node.setEndToken(symbols[top].token);
                }break;

                // Any other rule number leaves runner untouched.
                default:
                    break;
            }

        }
    }


}
