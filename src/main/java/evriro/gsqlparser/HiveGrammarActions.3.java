/*
 * Turns each reduced grammar rule into a parse-tree value. performReduction switches on the rule
 * number, reads the right-hand-side symbols from valueStack at fixed offsets below top, builds
 * nodes through the nf factory and leaves the result in yyparseresult. ALTER TABLE rules either
 * build a TAlterTableOption in the shared option field or take a ready-made one from the stack. In
 * both cases they wrap it in a one-element option list under a TAlterTableSqlNode, whose span runs
 * from the leading keyword to the last symbol. List rules grow one list object in place across
 * successive reductions. The remaining rules build ALTER VIEW, ALTER INDEX and ALTER DATABASE
 * nodes or file-format and describe nodes, mark spans with T_Dummy nodes, or pass a child's value
 * up unchanged.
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

// Grammar reductions for Hive statements: builds ALTER TABLE, ALTER VIEW, ALTER INDEX
// and Hive table-format nodes for rule numbers 140 to 231.
class HiveGrammarActions extends TCustomParser {
   /**
    * Static, so a single array is shared by every instance of the parser.
    */
   private static int[] ruleLengths;

   /**
    * Called once per reduction with the number of the rule just matched. The symbol k places below
    * the last right-hand-side symbol sits at valueStack[top-k]. Each slot is read either as .token
    * (a terminal) or as .node (a built subtree), so the deepest offset a case reads shows how many
    * symbols it spans. For example, case 140 reads down to top-4, so its right-hand side has at
    * least five symbols. Nothing is pushed or popped here; the method only fills yyparseresult.
    */
   private void performReduction(int ruleNo) {
      // Rule numbers with no case fall to the default branch, and this method then leaves
      // yyparseresult untouched. A new rule in this range therefore needs its own case.
      switch(ruleNo) {
    // ALTER TABLE with an unArchive option. The option's operand is the node at top, the keyword
    // that opens the option is the token at top-1, and the table name node is at top-2. The
    // statement's first keyword is at top-4, so the option span top-1..top is a strict tail of the
    // statement span top-4..top.
    case 140:
    {   option = nf.createNode(ENodeType.T_AlterTableOption.getId() ,EAlterTableOptionType.unArchive,valueStack[top].node);
                                    // The option's span starts at its own keyword, not at the
                                    // table name, so anything that prints or locates the option
                                    // sees only its clause.
                                    option.setStartToken(valueStack[top-1].token);
                                    option.setEndToken(valueStack[top].node);

                                    // The single option is wrapped in a freshly created
                                    // one-element TAlterTableOptionList before being handed to the
                                    // statement node. The casts throw ClassCastException if the
                                    // factory result or the stack slot holds another type.
                                    yyparseresult.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),
                                            valueStack[top-2].node,
                                            (TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)option)
                                    );

                                    // The statement span is set last and reaches two slots below
                                    // the table name, so it covers the leading keywords that have
                                    // no node of their own.
                                    yyparseresult.node.setStartToken(valueStack[top-4].token);
                                    yyparseresult.node.setEndToken(valueStack[top].node);
    }
   break;
    // Same shape as case 140, with one more symbol between the table name and the property node:
    // the option starts at top-2, the table is at top-3 and the statement starts at top-5. Each
    // extra symbol in the option clause pushes every offset below the option down by one, which is
    // the pattern to follow when adding a variant.
    case 141:
    {   option = nf.createNode(ENodeType.T_AlterTableOption.getId() ,EAlterTableOptionType.setTableProperties,valueStack[top].node);
                                    option.setStartToken(valueStack[top-2].token);
                                    option.setEndToken(valueStack[top].node);

                                    yyparseresult.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),
                                            valueStack[top-3].node,
                                            (TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)option)
                                    );
                                    yyparseresult.node.setStartToken(valueStack[top-5].token);
                                    yyparseresult.node.setEndToken(valueStack[top].node);
    }
   break;
    // Unsetting properties takes one more symbol again. The option clause covers top-3..top, so
    // the table moves to top-4 and the statement start to top-6.
    case 142:
    {   option = nf.createNode(ENodeType.T_AlterTableOption.getId() ,EAlterTableOptionType.unsetTableProperties,valueStack[top].node);
                                    option.setStartToken(valueStack[top-3].token);
                                    option.setEndToken(valueStack[top].node);
                                    yyparseresult.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),
                                            valueStack[top-4].node,
                                            (TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)option)
                                    );

                                    yyparseresult.node.setStartToken(valueStack[top-6].token);
                                    yyparseresult.node.setEndToken(valueStack[top].node);
    }
   break;
    // setFileFormat keeps the node found at top as the option's operand. The table name at top-3
    // and the statement start at top-5 match the layout of case 141.
    case 143:
    {   option = nf.createNode(ENodeType.T_AlterTableOption.getId() ,EAlterTableOptionType.setFileFormat,valueStack[top].node);
                                    option.setStartToken(valueStack[top-2].token);
                                    option.setEndToken(valueStack[top].node);

                                    yyparseresult.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),
                                            valueStack[top-3].node,
                                            (TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)option)
                                    );

                                    yyparseresult.node.setStartToken(valueStack[top-5].token);
                                    yyparseresult.node.setEndToken(valueStack[top].node);
    }
   break;
    // Partitioned form of case 143. The partition clause sits at top-3, between the table name
    // (now top-4) and the option. Every slot below the option shifts down by one, so the statement
    // starts at top-6.
    case 144:
    {   option = nf.createNode(ENodeType.T_AlterTableOption.getId() ,EAlterTableOptionType.setFileFormat,valueStack[top].node);
                                    option.setStartToken(valueStack[top-2].token);
                                    option.setEndToken(valueStack[top].node);

                                    yyparseresult.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),
                                            valueStack[top-4].node,
                                            (TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)option)
                                    );

                                    ((TAlterTableSqlNode)yyparseresult.node).setPartitionSpec((TPartitionExtensionClause)valueStack[top-3].node);
                                    // The statement span still starts at the first keyword, below
                                    // the partition clause. The partition text therefore lies
                                    // inside the statement span but outside the option span, and
                                    // it is attached to the statement, not to the option list.
                                    yyparseresult.node.setStartToken(valueStack[top-6].token);
                                    yyparseresult.node.setEndToken(valueStack[top].node);
    }
   break;
    // The location is a single token at top. It is turned into an object name with both qualifier
    // parts null so it can serve as the option's operand node.
    case 145:
    {   option = nf.createNode(ENodeType.T_AlterTableOption.getId() ,EAlterTableOptionType.setLocation,
                                                                    nf.createObjectName( null,
                                                                            null,
                                                                            valueStack[top].token)
                                                                    );
                                    option.setStartToken(valueStack[top-2].token);
                                    // The last symbol is a raw token, so both the option and the
                                    // statement take their end from valueStack[top].token rather
                                    // than .node.
                                    option.setEndToken(valueStack[top].token);

                                    yyparseresult.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),
                                            valueStack[top-3].node,
                                            (TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)option)
                                    );

                                    yyparseresult.node.setStartToken(valueStack[top-5].token);
                                    yyparseresult.node.setEndToken(valueStack[top].token);
    }
   break;
    // Partitioned location: the partition clause is at top-3, the table at top-4 and the statement
    // start at top-6. This is the same shift that case 144 shows relative to case 143.
    case 146:
    {   option = nf.createNode(ENodeType.T_AlterTableOption.getId() ,EAlterTableOptionType.setLocation,
                                                                    nf.createObjectName( null,
                                                                            null,
                                                                            valueStack[top].token)
                                                                    );
                                    option.setStartToken(valueStack[top-2].token);
                                    option.setEndToken(valueStack[top].token);

                                    yyparseresult.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),
                                            valueStack[top-4].node,
                                            (TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)option)
                                    );

                                    ((TAlterTableSqlNode)yyparseresult.node).setPartitionSpec((TPartitionExtensionClause)valueStack[top-3].node);
                                    yyparseresult.node.setStartToken(valueStack[top-6].token);
                                    yyparseresult.node.setEndToken(valueStack[top].token);
    }
   break;
    // The enable option is created with no operand, yet its end comes from the node at top. The
    // symbol after the keyword is therefore a built subtree that is used only for its end
    // position.
    case 147:
    {   option = nf.createNode(ENodeType.T_AlterTableOption.getId() ,EAlterTableOptionType.enableAlterProtectModeMode);
                                    option.setStartToken(valueStack[top-1].token);
                                    option.setEndToken(valueStack[top].node);

                                    yyparseresult.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),
                                            valueStack[top-2].node,
                                            (TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)option)
                                    );

                                    yyparseresult.node.setStartToken(valueStack[top-4].token);
                                    yyparseresult.node.setEndToken(valueStack[top].node);
    }
   break;
    // With a partition clause, the clause is at top-2 and the table at top-3. The option span
    // stays top-1..top, so the enable keyword follows the partition clause directly.
    case 148:
    {   option = nf.createNode(ENodeType.T_AlterTableOption.getId() ,EAlterTableOptionType.enableAlterProtectModeMode);
                                    option.setStartToken(valueStack[top-1].token);
                                    option.setEndToken(valueStack[top].node);
                                    yyparseresult.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),
                                            valueStack[top-3].node,
                                            (TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)option)
                                    );

                                    ((TAlterTableSqlNode)yyparseresult.node).setPartitionSpec((TPartitionExtensionClause)valueStack[top-2].node);
                                    yyparseresult.node.setStartToken(valueStack[top-5].token);
                                    yyparseresult.node.setEndToken(valueStack[top].node);
    }
   break;
    // Disable with a partition clause. In this pair the partitioned variant has the lower rule
    // number, the reverse of the enable pair, so match cases by the slots they read and not by
    // their order.
    case 149:
    {   option = nf.createNode(ENodeType.T_AlterTableOption.getId() ,EAlterTableOptionType.disableAlterProtectModeMode);
                                    option.setStartToken(valueStack[top-1].token);
                                    option.setEndToken(valueStack[top].node);

                                    yyparseresult.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),
                                            valueStack[top-3].node,
                                            (TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)option)
                                    );

                                    ((TAlterTableSqlNode)yyparseresult.node).setPartitionSpec((TPartitionExtensionClause)valueStack[top-2].node);

                                    yyparseresult.node.setStartToken(valueStack[top-5].token);
                                    yyparseresult.node.setEndToken(valueStack[top].node);
    }
   break;
    // Disable without a partition clause: the table is at top-2 and the statement starts at top-4,
    // mirroring case 147.
    case 150:
    {   option = nf.createNode(ENodeType.T_AlterTableOption.getId() ,EAlterTableOptionType.disableAlterProtectModeMode);
                                    option.setStartToken(valueStack[top-1].token);
                                    option.setEndToken(valueStack[top].node);

                                    yyparseresult.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),
                                            valueStack[top-2].node,
                                            (TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)option)
                                    );

                                    yyparseresult.node.setStartToken(valueStack[top-4].token);
                                    yyparseresult.node.setEndToken(valueStack[top].node);
    }
   break;
    // Concatenate is a one-token option. Its span is exactly the token at top, and the table name
    // sits right below it at top-1.
    case 151:
    {   option = nf.createNode(ENodeType.T_AlterTableOption.getId() ,EAlterTableOptionType.concatenate);
                                    option.setStartToken(valueStack[top].token);
                                    option.setEndToken(valueStack[top].token);

                                    yyparseresult.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),
                                            valueStack[top-1].node,
                                            (TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)option)
                                    );

                                    yyparseresult.node.setStartToken(valueStack[top-3].token);
                                    yyparseresult.node.setEndToken(valueStack[top].token);
    }
   break;
    // Partitioned concatenate: the clause at top-1 lies between the table (top-2) and the keyword
    // (top), and the statement begins at top-4.
    case 152:
    {   option = nf.createNode(ENodeType.T_AlterTableOption.getId() ,EAlterTableOptionType.concatenate);
                                    option.setStartToken(valueStack[top].token);
                                    option.setEndToken(valueStack[top].token);
                                    yyparseresult.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),
                                            valueStack[top-2].node,
                                            (TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)option)
                                    );
                                    ((TAlterTableSqlNode)yyparseresult.node).setPartitionSpec((TPartitionExtensionClause)valueStack[top-1].node);

                                    yyparseresult.node.setStartToken(valueStack[top-4].token);
                                    yyparseresult.node.setEndToken(valueStack[top].token);
    }
   break;
    // Here the option was built by a sub-rule and arrives as the node at top, so only the wrapping
    // list and the statement node are created. Cases 153 to 162 come in pairs. Each odd-numbered
    // case has the table at top-1 and starts at top-3. Each even-numbered case adds a partition
    // clause at top-1, which moves the table to top-2 and the start to top-4.
    case 153:
    {   yyparseresult.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),
                                            valueStack[top-1].node,
                                            (TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)valueStack[top].node)
                                    );

                                    // The end position comes from the option node, so the
                                    // statement ends where the sub-rule's option ended.
                                    yyparseresult.node.setStartToken(valueStack[top-3].token);
                                    yyparseresult.node.setEndToken(valueStack[top].node);
    }
   break;
    // Partitioned counterpart of case 153. The option node at top keeps whatever span its own rule
    // gave it, so the partition clause stays outside that span.
    case 154:
    {   yyparseresult.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),
                                            valueStack[top-2].node,
                                            (TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)valueStack[top].node)
                                    );

                                    ((TAlterTableSqlNode)yyparseresult.node).setPartitionSpec((TPartitionExtensionClause)valueStack[top-1].node);
                                    yyparseresult.node.setStartToken(valueStack[top-4].token);
                                    yyparseresult.node.setEndToken(valueStack[top].node);
    }
   break;
    // Same body as case 153: table at top-1, ready-made option at top.
    case 155:
    {   yyparseresult.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),
                                            valueStack[top-1].node,
                                            (TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)valueStack[top].node)
                                    );

                                    yyparseresult.node.setStartToken(valueStack[top-3].token);
                                    yyparseresult.node.setEndToken(valueStack[top].node);
    }
   break;
    // Same body as case 154: table at top-2, partition clause at top-1, option at top.
    case 156:
    {   yyparseresult.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),
                                            valueStack[top-2].node,
                                            (TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)valueStack[top].node)
                                    );

                                    ((TAlterTableSqlNode)yyparseresult.node).setPartitionSpec((TPartitionExtensionClause)valueStack[top-1].node);
                                    yyparseresult.node.setStartToken(valueStack[top-4].token);
                                    yyparseresult.node.setEndToken(valueStack[top].node);
    }
   break;
    case 157:
    {   yyparseresult.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),
                                            valueStack[top-1].node,
                                            (TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)valueStack[top].node)
                                    );

                                    yyparseresult.node.setStartToken(valueStack[top-3].token);
                                    yyparseresult.node.setEndToken(valueStack[top].node);
    }
   break;
    case 158:
    {   yyparseresult.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),
                                            valueStack[top-2].node,
                                            (TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)valueStack[top].node)
                                    );

                                    ((TAlterTableSqlNode)yyparseresult.node).setPartitionSpec((TPartitionExtensionClause)valueStack[top-1].node);
                                    yyparseresult.node.setStartToken(valueStack[top-4].token);
                                    yyparseresult.node.setEndToken(valueStack[top].node);
    }
   break;
    // Same body as case 153; the statement span runs from top-3 to the end of the option node.
    case 159:
    {   yyparseresult.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),
                                            valueStack[top-1].node,
                                            (TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)valueStack[top].node)
                                    );

                                    yyparseresult.node.setStartToken(valueStack[top-3].token);
                                    yyparseresult.node.setEndToken(valueStack[top].node);
    }
   break;
    case 160:
    {   yyparseresult.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),
                                            valueStack[top-2].node,
                                            (TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)valueStack[top].node)
                                    );

                                    ((TAlterTableSqlNode)yyparseresult.node).setPartitionSpec((TPartitionExtensionClause)valueStack[top-1].node);
                                    yyparseresult.node.setStartToken(valueStack[top-4].token);
                                    yyparseresult.node.setEndToken(valueStack[top].node);
    }
   break;
    // Same body as case 153, and case 162 below matches case 154.
    case 161:
    {   yyparseresult.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),
                                            valueStack[top-1].node,
                                            (TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)valueStack[top].node)
                                    );

                                    yyparseresult.node.setStartToken(valueStack[top-3].token);
                                    yyparseresult.node.setEndToken(valueStack[top].node);
    }
   break;
    case 162:
    {   yyparseresult.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),
                                            valueStack[top-2].node,
                                            (TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)valueStack[top].node)
                                    );

                                    ((TAlterTableSqlNode)yyparseresult.node).setPartitionSpec((TPartitionExtensionClause)valueStack[top-1].node);
                                    yyparseresult.node.setStartToken(valueStack[top-4].token);
                                    yyparseresult.node.setEndToken(valueStack[top].node);
    }
   break;
    // partitionColumn. The operand is the node at top-1, one slot inside the closing token at top,
    // and the option span runs from the keyword at top-4 to that closing token. The table is at
    // top-5 and the statement starts at top-7. Slots top-3, top-2 and top-6 are matched by the
    // grammar but not read.
    case 163:
    {   option = nf.createNode(ENodeType.T_AlterTableOption.getId() ,EAlterTableOptionType.partitionColumn,valueStack[top-1].node);

                                    option.setStartToken(valueStack[top-4].token);
                                    option.setEndToken(valueStack[top].token);

                                    yyparseresult.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),
                                            valueStack[top-5].node,
                                            (TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)option)
                                    );

                                    yyparseresult.node.setStartToken(valueStack[top-7].token);
                                    yyparseresult.node.setEndToken(valueStack[top].token);
    }
   break;
    // The node at top is both the operand and the span source. The option's start and end both
    // come from it, so the option inherits exactly that node's extent.
    case 164:
    {   option = nf.createNode(ENodeType.T_AlterTableOption.getId() ,EAlterTableOptionType.tableSkewed,valueStack[top].node);
                                    option.setStartToken(valueStack[top].node);
                                    option.setEndToken(valueStack[top].node);

                                    yyparseresult.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),
                                            valueStack[top-1].node,
                                            (TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)option)
                                    );

                                    yyparseresult.node.setStartToken(valueStack[top-3].token);
                                    yyparseresult.node.setEndToken(valueStack[top].node);
    }
   break;
    // notSkewed carries no operand; its span is bounded by the two tokens at top-1 and top.
    case 165:
    {   option = nf.createNode(ENodeType.T_AlterTableOption.getId() ,EAlterTableOptionType.notSkewed);
                                    option.setStartToken(valueStack[top-1].token);
                                    option.setEndToken(valueStack[top].token);

                                    yyparseresult.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),
                                            valueStack[top-2].node,
                                            (TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)option)
                                    );

                                    yyparseresult.node.setStartToken(valueStack[top-4].token);
                                    yyparseresult.node.setEndToken(valueStack[top].token);
    }
   break;
    // notStoredAsDirs: as in case 147, the last symbol is a node that is used only for the end
    // position.
    case 166:
    {   option = nf.createNode(ENodeType.T_AlterTableOption.getId() ,EAlterTableOptionType.notStoredAsDirs);
                                    option.setStartToken(valueStack[top-1].token);
                                    option.setEndToken(valueStack[top].node);

                                    yyparseresult.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),
                                            valueStack[top-2].node,
                                            (TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)option)
                                    );

                                    yyparseresult.node.setStartToken(valueStack[top-4].token);
                                    yyparseresult.node.setEndToken(valueStack[top].node);
    }
   break;
    // exchangePartition has two operands, passed in order: the node at top-3 and the node at top.
    // The option starts at the keyword at top-4, the table is at top-5 and the statement starts at
    // top-7.
    case 167:
    {   option = nf.createNode(ENodeType.T_AlterTableOption.getId() ,EAlterTableOptionType.exchangePartition,valueStack[top-3].node,valueStack[top].node);

                                    option.setStartToken(valueStack[top-4].token);
                                    option.setEndToken(valueStack[top].node);

                                    yyparseresult.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),
                                            valueStack[top-5].node,
                                            (TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)option)
                                    );

                                    yyparseresult.node.setStartToken(valueStack[top-7].token);
                                    yyparseresult.node.setEndToken(valueStack[top].node);
    }
   break;
    // recoverPartitions is a two-token option with no operand, ending at the token at top.
    case 168:
    {   option = nf.createNode(ENodeType.T_AlterTableOption.getId() ,EAlterTableOptionType.recoverPartitions);
                                    option.setStartToken(valueStack[top-1].token);
                                    option.setEndToken(valueStack[top].token);

                                    yyparseresult.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),
                                            valueStack[top-2].node,
                                            (TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)option)
                                    );

                                    yyparseresult.node.setStartToken(valueStack[top-4].token);
                                    yyparseresult.node.setEndToken(valueStack[top].token);
    }
   break;
    // ALTER VIEW nodes take the option kind, the view node and the operand directly, with no
    // option list in between. Here the view is at top-3 and the operand at top, and the span runs
    // top-5..top.
    case 169:
    {   yyparseresult.node = nf.createNode(ENodeType.T_AlterViewSqlNode.getId(),
                EAlterViewOption.setTableProperties,
                valueStack[top-3].node,
                valueStack[top].node);
        yyparseresult.node.setStartToken(valueStack[top-5].token);
        yyparseresult.node.setEndToken(valueStack[top].node);
    }
   break;
    // Unset has one more symbol before the operand, so the view moves to top-4 and the start to
    // top-6.
    case 170:
    {   yyparseresult.node = nf.createNode(ENodeType.T_AlterViewSqlNode.getId(),
                EAlterViewOption.unsetTableProperties,
                valueStack[top-4].node,valueStack[top].node);
        yyparseresult.node.setStartToken(valueStack[top-6].token);
        yyparseresult.node.setEndToken(valueStack[top].node);
    }
   break;
    // rename passes the view node at top-3 and the node at top, in that order, and uses the same
    // slot layout as case 169.
    case 171:
    {   yyparseresult.node = nf.createNode(ENodeType.T_AlterViewSqlNode.getId(),
                EAlterViewOption.rename,
                valueStack[top-3].node,valueStack[top].node);
        yyparseresult.node.setStartToken(valueStack[top-5].token);
        yyparseresult.node.setEndToken(valueStack[top].node);
    }
   break;
    // addPartitionSpecs passes the node at top as its operand; the layout matches case 169.
    case 172:
    {   yyparseresult.node = nf.createNode(ENodeType.T_AlterViewSqlNode.getId(),
                EAlterViewOption.addPartitionSpecs,
                valueStack[top-3].node,valueStack[top].node);
        yyparseresult.node.setStartToken(valueStack[top-5].token);
        yyparseresult.node.setEndToken(valueStack[top].node);
    }
   break;
    // dropPartitionSpecs reads its operand at top-1 rather than top, and the view at top-4. The
    // statement starts at the token at top-6.
    case 173:
    {   yyparseresult.node = nf.createNode(ENodeType.T_AlterViewSqlNode.getId(),
                EAlterViewOption.dropPartitionSpecs,
                valueStack[top-4].node,valueStack[top-1].node);
        yyparseresult.node.setStartToken(valueStack[top-6].token);
        yyparseresult.node.setEndToken(valueStack[top-1].node);
        yyparseresult.node.setEndToken(valueStack[top].node);
    }
   break;
    // asSelect passes the view at top-2 and the node at top, and the statement starts at top-4.
    case 174:
    {   yyparseresult.node = nf.createNode(ENodeType.T_AlterViewSqlNode.getId(),
                EAlterViewOption.asSelect,
                valueStack[top-2].node,valueStack[top].node);
        yyparseresult.node.setStartToken(valueStack[top-4].token);
        yyparseresult.node.setEndToken(valueStack[top].node);
    }
   break;
    // ALTER INDEX rebuild passes the nodes at top-3 and top-1 in that order. The span ends at the
    // node at top-1, so the last symbol (top) falls outside the statement span.
    case 175:
    {   yyparseresult.node = nf.createNode(ENodeType.T_AlterIndexSqlNode.getId(),
                EAlterIndexOption.rebuild, valueStack[top-3].node
                , valueStack[top-1].node);
        yyparseresult.node.setStartToken(valueStack[top-5].token);
        yyparseresult.node.setEndToken(valueStack[top-1].node);
    }
   break;
    // setProperties passes three nodes, read from top-5, top-3 and top, and the span starts at the
    // token at top-7.
    case 176:
    {   yyparseresult.node = nf.createNode(ENodeType.T_AlterIndexSqlNode.getId(),
                EAlterIndexOption.setProperties, valueStack[top-5].node, valueStack[top-3].node, valueStack[top].node);
        yyparseresult.node.setStartToken(valueStack[top-7].token);
        yyparseresult.node.setEndToken(valueStack[top].node);
    }
   break;
    // This rebuild form passes three nodes from top-4, top-2 and top-1 and ends at the token at
    // top. Case 175, by contrast, stops its span before the last symbol.
    case 177:
    {   yyparseresult.node = nf.createNode(ENodeType.T_AlterIndexSqlNode.getId(),
                EAlterIndexOption.rebuild, valueStack[top-4].node, valueStack[top-2].node, valueStack[top-1].node);
        yyparseresult.node.setStartToken(valueStack[top-6].token);
        yyparseresult.node.setEndToken(valueStack[top].token);
    }
   break;
    // Four nodes are passed in the order top-6, top-4, top, top-3, so the argument order is not
    // the stack order. The span runs from the token at top-8 to the node at top.
    case 178:
    {   yyparseresult.node = nf.createNode(ENodeType.T_AlterIndexSqlNode.getId(),
                EAlterIndexOption.setProperties, valueStack[top-6].node, valueStack[top-4].node, valueStack[top].node, valueStack[top-3].node);
        yyparseresult.node.setStartToken(valueStack[top-8].token);
        yyparseresult.node.setEndToken(valueStack[top].node);
    }
   break;
    // ALTER DATABASE passes the nodes at top-3 and top to the factory, and the span covers
    // top-5..top.
    case 179:
    {   yyparseresult.node = nf.createNode(ENodeType.T_AlterDatabaseSqlNode.getId(),
                valueStack[top-3].node, valueStack[top].node);
        yyparseresult.node.setStartToken(valueStack[top-5].token);
        yyparseresult.node.setEndToken(valueStack[top].node);
    }
   break;
    // Pass-through rule: the result becomes the value at top, so no node is added and the child's
    // spans are kept as they are.
    case 180:
    {   yyparseresult.copyFrom(valueStack[top]); }
   break;
    case 181:
    {   yyparseresult.copyFrom(valueStack[top]); }
   break;
    case 182:
    {   yyparseresult.copyFrom(valueStack[top]); }
   break;
    // Only the token field is set to null here; this case does not touch the node field.
    case 183:
    {   yyparseresult.token = null; }
   break;
    case 184:
    {   yyparseresult.copyFrom(valueStack[top]); }
   break;
    // The node field is cleared instead, so a parent that reads .node from this symbol gets null.
    case 185:
    {   yyparseresult.node = null; }
   break;
    case 186:
    {   yyparseresult.copyFrom(valueStack[top]); }
   break;
    case 187:
    {   yyparseresult.copyFrom(valueStack[top]); }
   break;
    // Builds a childless T_Dummy node whose span is the single token at top. The parent thus
    // receives a node with a position even though no content is kept.
    case 188:
    {   yyparseresult.node = nf.createNode(ENodeType.T_Dummy.getId());
                                        yyparseresult.node.setStartToken(valueStack[top].token);
                                        yyparseresult.node.setEndToken(valueStack[top].token);}
   break;
    // A T_Dummy node is built with the node at top as its argument. Its span runs from the token
    // at top-1 to the end of that node.
    case 189:
    {

                                        yyparseresult.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top].node);
                                        yyparseresult.node.setStartToken(valueStack[top-1].token);
                                        yyparseresult.node.setEndToken(valueStack[top].node);
                                    }
   break;
    case 190:
    {   yyparseresult.copyFrom(valueStack[top]); }
   break;
    case 191:
    {   yyparseresult.token = null; }
   break;
    // Starts a TPTNodeList from the partition clause at top-1. The symbol at top is matched but
    // not stored.
    case 192:
    {
                                     yyparseresult.node = nf.createPTNodeList((TPartitionExtensionClause)valueStack[top-1].node);
                                    }
   break;
    // Appends the clause at top-1 to the existing list at top-2 and returns that same object, so
    // one list grows across reductions. For example, three clauses give one reduction by case 192
    // and two by this case, ending in a single three-element list. The symbol at top is not read.
    case 193:
    {
                                        ((TPTNodeList)valueStack[top-2].node).addNode((TPartitionExtensionClause)valueStack[top-1].node);
                                        yyparseresult.node = valueStack[top-2].node;
                                    }
   break;
    // Copies only the token at top; this case does not set the node field of the result.
    case 194:
    {
                                        yyparseresult.token = valueStack[top].token;
                                    }
   break;
    // Pass-through of the whole value at top.
    case 195:
    {
                                        yyparseresult.copyFrom(valueStack[top]);
                                    }
   break;
    // Absent alternative: the node field is set to null.
    case 196:
    {
                                        yyparseresult.node = null;
                                    }
   break;
    // Builds a serde option whose name is the token at top, wrapped as an object name with null
    // qualifiers. The span runs top-2..top.
    case 197:
    {   yyparseresult.node = nf.createNode(ENodeType.T_AlterTableOption.getId() ,
                                            EAlterTableOptionType.serde,
                                                nf.createObjectName( null,
                                                        null,
                                                        valueStack[top].token));
                                        yyparseresult.node.setStartToken(valueStack[top-2].token);
                                        yyparseresult.node.setEndToken(valueStack[top].token);
                                    }
   break;
    // serde with a second operand: the name comes from the token at top-3 and the node at top is
    // passed after it. The span runs from top-5 to the end of that node.
    case 198:
    {   yyparseresult.node = nf.createNode(ENodeType.T_AlterTableOption.getId() ,
                                            EAlterTableOptionType.serde,
                                                nf.createObjectName( null,
                                                        null,
                                                        valueStack[top-3].token), valueStack[top].node);
                                        yyparseresult.node.setStartToken(valueStack[top-5].token);
                                        yyparseresult.node.setEndToken(valueStack[top].node);
                                    }
   break;
    case 199:
    {   yyparseresult.node = nf.createNode(ENodeType.T_AlterTableOption.getId() ,
                                            EAlterTableOptionType.serde,
                                                null,valueStack[top].node);
                                        yyparseresult.node = nf.createNode(ENodeType.T_Dummy.getId());
                                        yyparseresult.node.setStartToken(valueStack[top-2].token);
                                        yyparseresult.node.setEndToken(valueStack[top].node);
                                    }
   break;
    // notClustered is a two-token option with no operand.
    case 200:
    {   yyparseresult.node = nf.createNode(ENodeType.T_AlterTableOption.getId() ,EAlterTableOptionType.notClustered);
                                        yyparseresult.node.setStartToken(valueStack[top-1].token);
                                        yyparseresult.node.setEndToken(valueStack[top].token);
                                    }
   break;
    // notSorted has the same two-token, operand-free shape.
    case 201:
    {   yyparseresult.node = nf.createNode(ENodeType.T_AlterTableOption.getId() ,EAlterTableOptionType.notSorted);
                                        yyparseresult.node.setStartToken(valueStack[top-1].token);
                                        yyparseresult.node.setEndToken(valueStack[top].token);
                                    }
   break;
    // clusteredSorted wraps the node at top and takes its whole span from that node.
    case 202:
    {
                                        yyparseresult.node = nf.createNode(ENodeType.T_AlterTableOption.getId() ,
                                            EAlterTableOptionType.clusteredSorted,
                                                valueStack[top].node);

                                            yyparseresult.node.setStartToken(valueStack[top].node);
                                            yyparseresult.node.setEndToken(valueStack[top].node);
                                    }
   break;
    // skewedLocation wraps the node at top, but its span starts three slots lower, at the token at
    // top-3.
    case 203:
    {
                                        yyparseresult.node = nf.createNode(ENodeType.T_AlterTableOption.getId() ,
                                            EAlterTableOptionType.skewedLocation,
                                                valueStack[top].node);

                                            yyparseresult.node.setStartToken(valueStack[top-3].token);
                                            yyparseresult.node.setEndToken(valueStack[top].node);
                                    }
   break;
    // No new node is created here. The node at top-1 is reused, and its span is widened to the
    // tokens at top-2 and top, so the surrounding tokens become part of that child's extent. The
    // child object is changed in place.
    case 204:
    {
                                        yyparseresult.node = valueStack[top-1].node;
                                        yyparseresult.node.setStartToken(valueStack[top-2].token);
                                        yyparseresult.node.setEndToken(valueStack[top].token);
                                    }
   break;
    // Starts an expression list holding the single expression at top.
    case 205:
    {
                                        yyparseresult.node = (TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),( TExpression)valueStack[top].node);
                                    }
   break;
    // Adds the expression at top to the list at top-2 and reuses that list; the symbol at top-1
    // between them is not read. For example, three items reduce once by case 205 and twice by this
    // case into one three-element list.
    case 206:
    {
                                        ((TExpressionList)valueStack[top-2].node).addExpression( (TExpression)valueStack[top].node);
                                        yyparseresult.node = valueStack[top-2].node;
                                    }
   break;
    // Builds an assignment expression. The left side is the expression node at top-2, the operator
    // is the token at top-1, and the right side is a simple expression made from the token at top.
    // The operator token is also stored as the comparison operator.
    case 207:
    {
                                                                            yyparseresult.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.assignment_t,
                                                                                                    valueStack[top-1].token,
                                                                                                    (TExpression)valueStack[top-2].node,
                                                                                                    nf.createSimpleExpression(valueStack[top].token)   );
                                                                            ((TExpression)yyparseresult.node).setComparisonOperator(valueStack[top-1].token);
                                                                            yyparseresult.node.setStartToken(valueStack[top-2].node);
                                                                            yyparseresult.node.setEndToken(valueStack[top].token);
                                                                            yyparseresult.node.setStartToken(valueStack[top-2].node);
                                                                            yyparseresult.node.setEndToken(valueStack[top].token);
                                                                        }
   break;
    // renamePartition wraps the node at top, with a span of top-2..top.
    case 208:
    {   yyparseresult.node = nf.createNode(ENodeType.T_AlterTableOption.getId() ,
                                            EAlterTableOptionType.renamePartition,
                                            valueStack[top].node);
            yyparseresult.node.setStartToken(valueStack[top-2].token);
            yyparseresult.node.setEndToken(valueStack[top].node);
    }
   break;
    // T_Dummy node spanning the one token at top; cases 210 and 212 share this body.
    case 209:
    {
                        yyparseresult.node = nf.createNode(ENodeType.T_Dummy.getId());
                        yyparseresult.node.setStartToken(valueStack[top].token);
                        yyparseresult.node.setEndToken(valueStack[top].token);
                    }
   break;
    case 210:
    {
                        yyparseresult.node = nf.createNode(ENodeType.T_Dummy.getId());
                        yyparseresult.node.setStartToken(valueStack[top].token);
                        yyparseresult.node.setEndToken(valueStack[top].token);
                    }
   break;
    // Two-token T_Dummy spanning top-1..top.
    case 211:
    {
                        yyparseresult.node = nf.createNode(ENodeType.T_Dummy.getId());
                        yyparseresult.node.setStartToken(valueStack[top-1].token);
                        yyparseresult.node.setEndToken(valueStack[top].token);
                    }
   break;
    case 212:
    {
                        yyparseresult.node = nf.createNode(ENodeType.T_Dummy.getId());
                        yyparseresult.node.setStartToken(valueStack[top].token);
                        yyparseresult.node.setEndToken(valueStack[top].token);
                    }
   break;
    // tableBuckets turns the token at top-1 into an integer constant node. The span covers the
    // three symbols top-2..top, so the constant comes from the middle one.
    case 213:
    {   yyparseresult.node = nf.createNode(ENodeType.T_AlterTableOption.getId() ,EAlterTableOptionType.tableBuckets,nf.createConstant( valueStack[top-1].token ,ENodeType.T_Constant_Integer));
                                        yyparseresult.node.setStartToken(valueStack[top-2].token);
                                        yyparseresult.node.setEndToken(valueStack[top].token);
                                    }
   break;
    // Cases 214 to 217 each map the one token at top to a fixed EHiveStoredFileFormat value, and
    // the node spans just that token.
    case 214:
    {
                                yyparseresult.node =  nf.createNode(ENodeType.T_HiveTableFileFormat.getId(),EHiveStoredFileFormat.sffTBLSEQUENCEFILE);
                                yyparseresult.node.setStartToken(valueStack[top].token);
                                yyparseresult.node.setEndToken(valueStack[top].token);}
   break;
    case 215:
    {
                                yyparseresult.node =  nf.createNode(ENodeType.T_HiveTableFileFormat.getId(),EHiveStoredFileFormat.sffTBLTEXTFILE);
                                yyparseresult.node.setStartToken(valueStack[top].token);
                                yyparseresult.node.setEndToken(valueStack[top].token);
                             }
   break;
    case 216:
    {
                                yyparseresult.node =  nf.createNode(ENodeType.T_HiveTableFileFormat.getId(),EHiveStoredFileFormat.sffTBLRCFILE);
                                yyparseresult.node.setStartToken(valueStack[top].token);
                                yyparseresult.node.setEndToken(valueStack[top].token);}
   break;
    case 217:
    {
                                yyparseresult.node =  nf.createNode(ENodeType.T_HiveTableFileFormat.getId(),EHiveStoredFileFormat.sffTBLORCFILE);
                                yyparseresult.node.setStartToken(valueStack[top].token);
                                yyparseresult.node.setEndToken(valueStack[top].token);}
   break;
    // Two names are built, from the tokens at top-2 and top. The token at top-3 only supplies the
    // start, and top-1 is not read.
    case 218:
    {
                                yyparseresult.node =  nf.createNode(ENodeType.T_HiveTableFileFormat.getId(),EHiveStoredFileFormat.sffTABLEFILEFORMAT,
                                        nf.createObjectName( null,
                                                null,
                                                valueStack[top-2].token),
                                        nf.createObjectName( null,
                                                null,
                                                valueStack[top].token)
                                        );
                                yyparseresult.node.setStartToken(valueStack[top-3].token);
                                yyparseresult.node.setEndToken(valueStack[top].token);}
   break;
    // Four names are built from every second slot (top-6, top-4, top-2 and top), in that order.
    // The slots between them are not read, and top-7 only marks the start.
    case 219:
    {   yyparseresult.node =  nf.createNode(ENodeType.T_HiveTableFileFormat.getId(),EHiveStoredFileFormat.sffTABLEFILEFORMAT,
                                            nf.createObjectName( null,
                                                    null,
                                                    valueStack[top-6].token),
                                            nf.createObjectName( null,
                                                    null,
                                                    valueStack[top-4].token),
                                            nf.createObjectName( null,
                                                    null,
                                                    valueStack[top-2].token),
                                            nf.createObjectName( null,
                                                    null,
                                                    valueStack[top].token)
                                            );
                                        yyparseresult.node.setStartToken(valueStack[top-7].token);
                                        yyparseresult.node.setEndToken(valueStack[top].token);}
   break;
    // Generic file format that wraps the node at top and takes its span.
    case 220:
    {
                                                yyparseresult.node =  nf.createNode(ENodeType.T_HiveTableFileFormat.getId(),EHiveStoredFileFormat.sffFILEFORMAT_GENERIC,
                                                        valueStack[top].node);
                                                yyparseresult.node.setStartToken(valueStack[top].node);
                                                yyparseresult.node.setEndToken(valueStack[top].node);}
   break;
    // Cases 221 to 231 each create a T_HiveDescTabType node with no arguments and record only a
    // span, so the subtrees they match are not attached to the result.
    case 221:
    {yyparseresult.node = nf.createNode(ENodeType.T_HiveDescTabType.getId());
                                        yyparseresult.node.setStartToken(valueStack[top].node);
                                        yyparseresult.node.setEndToken(valueStack[top].node);
                                    }
   break;
    // The span runs from the node at top-2 to the node at top; the middle symbol is not read.
    case 222:
    {yyparseresult.node = nf.createNode(ENodeType.T_HiveDescTabType.getId());
                                        yyparseresult.node.setStartToken(valueStack[top-2].node);
                                        yyparseresult.node.setEndToken(valueStack[top].node);
                                    }
   break;
    // Same start as case 222, but the end comes from the token at top because the last symbol here
    // is read as a terminal.
    case 223:
    {
                                      yyparseresult.node = nf.createNode(ENodeType.T_HiveDescTabType.getId());
                                        yyparseresult.node.setStartToken(valueStack[top-2].node);
                                        yyparseresult.node.setEndToken(valueStack[top].token);
                                    }
   break;
    case 224:
    {
                                        yyparseresult.node = nf.createNode(ENodeType.T_HiveDescTabType.getId());
                                        yyparseresult.node.setStartToken(valueStack[top-2].node);
                                        yyparseresult.node.setEndToken(valueStack[top].token);
                                    }
   break;
    case 225:
    {   yyparseresult.node = nf.createNode(ENodeType.T_HiveDescTabType.getId());
                                        yyparseresult.node.setStartToken(valueStack[top-2].node);
                                        yyparseresult.node.setEndToken(valueStack[top].token);
                                    }
   break;
    // Single-node span: both ends come from the node at top, as in case 221.
    case 226:
    {yyparseresult.node = nf.createNode(ENodeType.T_HiveDescTabType.getId());
                                        yyparseresult.node.setStartToken(valueStack[top].node);
                                        yyparseresult.node.setEndToken(valueStack[top].node);
                                        }
   break;
    case 227:
    {yyparseresult.node = nf.createNode(ENodeType.T_HiveDescTabType.getId());
                                        yyparseresult.node.setStartToken(valueStack[top].node);
                                        yyparseresult.node.setEndToken(valueStack[top].node);
                                        }
   break;
    // Three-symbol span from node to node, like case 222; cases 229 to 231 end at a token instead.
    case 228:
    {yyparseresult.node = nf.createNode(ENodeType.T_HiveDescTabType.getId());
                                        yyparseresult.node.setStartToken(valueStack[top-2].node);
                                        yyparseresult.node.setEndToken(valueStack[top].node);
                                        }
   break;
    case 229:
    {yyparseresult.node = nf.createNode(ENodeType.T_HiveDescTabType.getId());
                                      yyparseresult.node.setStartToken(valueStack[top-2].node);
                                      yyparseresult.node.setEndToken(valueStack[top].token);
                                    }
   break;
    case 230:
    {yyparseresult.node = nf.createNode(ENodeType.T_HiveDescTabType.getId());
                            yyparseresult.node.setStartToken(valueStack[top-2].node);
                            yyparseresult.node.setEndToken(valueStack[top].token);
                        }
   break;
    case 231:
    {yyparseresult.node = nf.createNode(ENodeType.T_HiveDescTabType.getId());
                                                        yyparseresult.node.setStartToken(valueStack[top-2].node);
                                                        yyparseresult.node.setEndToken(valueStack[top].token);
                                        }
   break;
      default:
        break;
      }
   }

}
