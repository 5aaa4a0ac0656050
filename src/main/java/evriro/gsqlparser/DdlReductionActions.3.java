/*
 * Builds parse-tree values for one block of grammar reductions. reduceRule reads the
 * right-hand-side symbols of the reduced rule from valueStack, counting back from stackTop, which
 * marks the rule's last symbol. It builds nodes through the factory nf and stores the outcome in
 * the shared result slot as a node, a nodeList or a token. The cases fall into a few kinds:
 * pass-through copies, nulls for absent optional parts, list creation and appending, statement
 * nodes with start and end tokens, and stub statements handed to consumeMssqlStatement. Before the
 * call, the caller must have pushed every symbol of the rule and positioned stackTop on the last
 * one, because each index is relative to it.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TDeclareVariable;
import evriro.gsqlparser.nodes.TDeclareVariableList;
import evriro.gsqlparser.nodes.TDropDbObjectSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TExecParameter;
import evriro.gsqlparser.nodes.TExecParameterList;
import evriro.gsqlparser.nodes.TExecuteSqlNode;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TIfSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TTableElementList;
import evriro.gsqlparser.nodes.mssql.TMssqlDeallocateSqlNode;
import evriro.gsqlparser.nodes.mssql.TMssqlSetSqlNode;
import evriro.gsqlparser.nodes.mssql.TMssqlStmtStubSqlNode;

/**
 * Declares no fields of its own: nf, valueStack, stackTop, result and consumeMssqlStatement are
 * all used here without being declared in this class, so they are reached through TCustomParser.
 */
class DdlReductionActions extends TCustomParser {

  // Semantic actions for grammar rules 140 to 287: builds the value of the reduced rule
  // from the entries on the value stack.
  private void reduceRule(int ruleId) {
    // There is no default branch, so an id outside 140 to 287 leaves result exactly as it was.
    // Offsets are relative to the rule's last symbol: with stackTop = 10, a five-symbol rule
    // occupies slots 6 to 10, and stackTop-4 is its first symbol.
    switch (ruleId) {
      // Execute statement: the parameter list two slots below the top becomes the node's content,
      // and exec type 1 is recorded.
      case 140:
            result.node = nf.createNode(ENodeType.T_ExecuteSqlNode.getId(),valueStack[stackTop-2].nodeList, null, null);
            ((TExecuteSqlNode)result.node).setExecType(1);
            result.node.setStartToken(valueStack[stackTop-4].token);
            result.node.setEndToken(valueStack[stackTop-1].token);

            // The end is assigned twice, first to the token at stackTop-1 and then to the node on
            // top of the stack. The second call comes last, so the optional trailing part is
            // considered after the closing token.
            result.node.setEndToken(valueStack[stackTop].node);
            
            break;
      // A placeholder node that keeps only the span of its two tokens, so the matched text is
      // located but not modelled.
      case 141:
            result.node = nf.createNode(ENodeType.T_Dummy.getId());
            result.node.setStartToken(valueStack[stackTop-1].token);
            result.node.setEndToken(valueStack[stackTop].token);
            
            break;
      // Empty alternative: nothing is read from the stack, so a parent that uses this slot sees a
      // null node.
      case 142:
            result.node = null;
            break;
      // Starts a one-element dummy list. Rule 144 then grows it in place.
      case 143:
            result.nodeList = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(), (TDummy) valueStack[stackTop].node);
            break;
      // Appends to the existing list instead of copying it. For example, list [a] at stackTop-2
      // and item b at stackTop give the same list object, now [a, b], as the result. The symbol at
      // stackTop-1 is not read.
      case 144:
            ((TDummyList)valueStack[stackTop-2].nodeList).addDummyItem((TDummy)valueStack[stackTop].node);
            result.nodeList = valueStack[stackTop-2].nodeList;
            break;
      // The dummy node takes its start and end from the single child node, so its span equals that
      // child's span.
      case 145:
            result.node = nf.createNode(ENodeType.T_Dummy.getId());
            result.node.setStartToken(valueStack[stackTop].node);
            result.node.setEndToken(valueStack[stackTop].node);
            break;
      // Unit rule: the whole value entry (node, list and token) passes up unchanged.
      case 146:
            result.copyFrom(valueStack[stackTop]);
            break;
      case 147:
            result.copyFrom(valueStack[stackTop]);
            break;
      // Optional parameter list is absent, so execute statements built by rule 140 receive a null
      // list.
      case 148:
            result.nodeList = null;
            break;
      // First exec parameter opens the list. Rule 150 appends each later parameter to this same
      // object.
      case 149:
            result.nodeList = (TExecParameterList)nf.createNode(ENodeType.T_ExecParameterList.getId()
                    , (TExecParameter) valueStack[stackTop].node);
            
            break;
      case 150:
            ((TExecParameterList)valueStack[stackTop-2].nodeList).addExecParameter((TExecParameter) valueStack[stackTop].node);
            result.nodeList = valueStack[stackTop-2].nodeList;
            break;
      // Named parameter: the token at stackTop-3 is wrapped as an object name in its second slot,
      // the value comes from stackTop-1, and the trailing token at stackTop goes to the factory as
      // well.
      case 151:
            result.node = nf.createNode(ENodeType.T_ExecParameter.getId(), valueStack[stackTop-1].node, nf.createObjectName(null,valueStack[stackTop-3].token,null), valueStack[stackTop].token);
            result.node.setStartToken(valueStack[stackTop-3].token);
            result.node.setEndToken(valueStack[stackTop-1].node);

            result.node.setEndToken(valueStack[stackTop].token);
            
            break;
      // Unnamed parameter: the name argument is null, so the span starts at the value node rather
      // than at a name token.
      case 152:
            result.node = nf.createNode(ENodeType.T_ExecParameter.getId(), valueStack[stackTop-1].node, null, valueStack[stackTop].token);
            result.node.setStartToken(valueStack[stackTop-1].node);
            result.node.setEndToken(valueStack[stackTop-1].node);

            result.node.setEndToken(valueStack[stackTop].token);
            
            break;
      // Rules 153 to 155 share one action: a bare token becomes a simple expression whose span is
      // that one token.
      case 153:
            result.node = nf.createSimpleExpression(valueStack[stackTop].token);
            result.node.setStartToken(valueStack[stackTop].token);
            result.node.setEndToken(valueStack[stackTop].token);

            break;
      case 154:
            result.node = nf.createSimpleExpression(valueStack[stackTop].token);
            result.node.setStartToken(valueStack[stackTop].token);
            result.node.setEndToken(valueStack[stackTop].token);

            break;
      case 155:
            result.node = nf.createSimpleExpression(valueStack[stackTop].token);
            result.node.setStartToken(valueStack[stackTop].token);
            result.node.setEndToken(valueStack[stackTop].token);

            break;
      // Rules 156 to 158 wrap an already built constant node. The cast fails with
      // ClassCastException if the slot holds another node type.
      case 156:
            result.node = nf.createSimpleExpression((TConstant)valueStack[stackTop].node);
            result.node.setStartToken(valueStack[stackTop].node);
            result.node.setEndToken(valueStack[stackTop].node);

            break;
      case 157:
            result.node = nf.createSimpleExpression((TConstant)valueStack[stackTop].node);
            result.node.setStartToken(valueStack[stackTop].node);
            result.node.setEndToken(valueStack[stackTop].node);

            break;
      case 158:
            result.node = nf.createSimpleExpression((TConstant)valueStack[stackTop].node);
            result.node.setStartToken(valueStack[stackTop].node);
            result.node.setEndToken(valueStack[stackTop].node);

            break;
      // The constant is wrapped in a unary-plus compound expression with a null left operand. The
      // span is taken from the sign token at stackTop-1 alone, so the constant at stackTop is not
      // included in it.
      case 159:
            result.node = nf.createCompoundExpression(EExpressionType.unary_plus_t,null,
                (TExpression)nf.createSimpleExpression((TConstant)valueStack[stackTop].node));

            result.node.setStartToken(valueStack[stackTop-1].token);
            result.node.setEndToken(valueStack[stackTop-1].token);

            break;
      // Identical to rule 159, built from a different grammar alternative.
      case 160:
            result.node = nf.createCompoundExpression(EExpressionType.unary_plus_t,null,
                (TExpression)nf.createSimpleExpression((TConstant)valueStack[stackTop].node));

            result.node.setStartToken(valueStack[stackTop-1].token);
            result.node.setEndToken(valueStack[stackTop-1].token);

            break;
      case 161:
            result.copyFrom(valueStack[stackTop]);
            break;
      case 162:
            result.copyFrom(valueStack[stackTop]);
            break;
      // First expression of a list. Rule 164 extends the same list with each further expression.
      case 163:
            result.nodeList = (TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(), (TExpression) valueStack[stackTop].node);

            break;
      // Same in-place append pattern as rule 144, with the separator slot at stackTop-1 left
      // unread.
      case 164:
            ((TExpressionList)valueStack[stackTop-2].nodeList).addExpression( (TExpression) valueStack[stackTop].node);

            result.nodeList = valueStack[stackTop-2].nodeList;
            break;
      // Rules 165 and 166 produce single-element expressions: rule 165 from a constant node, rule
      // 166 from a raw token.
      case 165:
            result.node = nf.createSimpleExpression((TConstant)valueStack[stackTop].node);
            result.node.setStartToken(valueStack[stackTop].node);
            result.node.setEndToken(valueStack[stackTop].node);

            break;
      case 166:
            result.node = nf.createSimpleExpression(valueStack[stackTop].token);
            result.node.setStartToken(valueStack[stackTop].token);
            result.node.setEndToken(valueStack[stackTop].token);

            break;
      case 167:
            result.copyFrom(valueStack[stackTop]);
            break;
      case 168:
            result.copyFrom(valueStack[stackTop]);
            break;
      // Optional keyword absent: only the token field is cleared, and the node and list fields are
      // not touched here.
      case 169:
            result.token = null;
            break;
      // Stub statement: only the start token at stackTop-1 is set. No end token is set here, and
      // the statement type and the stub are passed to consumeMssqlStatement.
      case 170:
            result.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId()
                  );
            result.node.setStartToken(valueStack[stackTop-1].token);
                   consumeMssqlStatement(ESqlStatementType.sstmssqldrop, (TMssqlStmtStubSqlNode)result.node);

            break;
      // Drop of a procedure: the name list on top becomes the node's content, and the span runs
      // from the keyword two slots down to that list.
      case 171:
            result.node = nf.createNode(ENodeType.T_DropDbObjectSqlNode.getId(),valueStack[stackTop].nodeList);

            ((TDropDbObjectSqlNode)result.node).setDbObjectType(EDbObjectType.procedure);
            result.node.setStartToken(valueStack[stackTop-2].token); 
            result.node.setEndToken(valueStack[stackTop].nodeList); 

            break;
      // Same action as rule 171, reached through another alternative that also records the
      // procedure type.
      case 172:
            result.node = nf.createNode(ENodeType.T_DropDbObjectSqlNode.getId(),valueStack[stackTop].nodeList);

            ((TDropDbObjectSqlNode)result.node).setDbObjectType(EDbObjectType.procedure);
            result.node.setStartToken(valueStack[stackTop-2].token); 
            result.node.setEndToken(valueStack[stackTop].nodeList); 

            break;
      // Same shape as the procedure drop, with the object type set to function.
      case 173:
            result.node = nf.createNode(ENodeType.T_DropDbObjectSqlNode.getId(),valueStack[stackTop].nodeList);

            ((TDropDbObjectSqlNode)result.node).setDbObjectType(EDbObjectType.function);
            result.node.setStartToken(valueStack[stackTop-2].token); 
            result.node.setEndToken(valueStack[stackTop].nodeList); 

            break;
      // Same shape again, with the object type set to trigger.
      case 174:
            result.node = nf.createNode(ENodeType.T_DropDbObjectSqlNode.getId(),valueStack[stackTop].nodeList);

            ((TDropDbObjectSqlNode)result.node).setDbObjectType(EDbObjectType.trigger);
            result.node.setStartToken(valueStack[stackTop-2].token); 
            result.node.setEndToken(valueStack[stackTop].nodeList); 

            break;
      // Drop table: the target at stackTop-1 is the content, and the start token is four slots
      // down. As in rule 140, the end is set first to that target and then to the optional node on
      // top.
      case 175:
            result.node = nf.createNode(ENodeType.T_DropTableSqlNode.getId(), valueStack[stackTop-1].node);


            result.node.setStartToken(valueStack[stackTop-4].token); 
            result.node.setEndToken(valueStack[stackTop-1].node); 

            result.node.setEndToken(valueStack[stackTop].node); 
            
            break;
      case 176:
            result.copyFrom(valueStack[stackTop]);
            break;
      case 177:
            result.copyFrom(valueStack[stackTop]);
            break;
      // Optional part absent, yielding a null node.
      case 178:
            result.node = null;
            break;
      // Rules 179 to 182 share this layout: the node at stackTop-2 goes into the dummy, the node
      // at stackTop goes into node2, and objectType tells the variants apart. The span runs from
      // stackTop-4 to the token at stackTop-1, so node2 lies outside it.
      case 179:
            result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop-2].node);
            ((TDummy)result.node).node2 = valueStack[stackTop].node;
            ((TDummy)result.node).objectType = EDbObjectType.column;
            
            result.node.setStartToken(valueStack[stackTop-4].token);
            result.node.setEndToken(valueStack[stackTop-1].token);
            
            break;
      // Sequence variant of the layout described at rule 179.
      case 180:
            result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop-2].node);
            ((TDummy)result.node).node2 = valueStack[stackTop].node;
            ((TDummy)result.node).objectType = EDbObjectType.sequence;
            result.node.setStartToken(valueStack[stackTop-4].token);
            result.node.setEndToken(valueStack[stackTop-1].token);
            
            break;
      // Table variant of the same layout.
      case 181:
            result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop-2].node);
            ((TDummy)result.node).node2 = valueStack[stackTop].node;
            ((TDummy)result.node).objectType = EDbObjectType.table;
            
            result.node.setStartToken(valueStack[stackTop-4].token);
            result.node.setEndToken(valueStack[stackTop-1].token);
            
            break;
      // Index variant of the same layout.
      case 182:
            result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop-2].node);
            ((TDummy)result.node).node2 = valueStack[stackTop].node;
            ((TDummy)result.node).objectType = EDbObjectType.index;

            
            result.node.setStartToken(valueStack[stackTop-4].token);
            result.node.setEndToken(valueStack[stackTop-1].token);
            
            break;
      // Drop sequence: a four-symbol rule whose only content is the name node on top.
      case 183:
            result.node = nf.createNode(ENodeType.T_DropSequenceSqlNode.getId(),valueStack[stackTop].node);
            result.node.setStartToken(valueStack[stackTop-3].token);
            result.node.setEndToken(valueStack[stackTop].node); 

            break;
      // Same four-symbol shape as rule 183, but it yields an untyped dummy node.
      case 184:
            result.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop].node);
            result.node.setStartToken(valueStack[stackTop-3].token);
            result.node.setEndToken(valueStack[stackTop].node); 

            break;
      // A six-symbol rule: only the node at stackTop-1 is kept, and the span covers all six
      // symbols.
      case 185:
            result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop-1].node);
            result.node.setStartToken(valueStack[stackTop-5].token); 
            result.node.setEndToken(valueStack[stackTop].token); 
            
            break;
      // Alter index with the toCluster option. The index name sits two below the top and the final
      // token closes the span.
      case 186:
            result.node = nf.createNode(ENodeType.T_AlterIndexSqlNode.getId(),EAlterIndexOption.toCluster, valueStack[stackTop-2].node);

            result.node.setStartToken(valueStack[stackTop-4].token); 
            result.node.setEndToken(valueStack[stackTop].token); 
            
            break;
      // The toNotCluster form is one symbol longer, so the name and the start token each sit one
      // slot deeper than in rule 186.
      case 187:
            result.node = nf.createNode(ENodeType.T_AlterIndexSqlNode.getId(),EAlterIndexOption.toNotCluster, valueStack[stackTop-3].node);

            result.node.setStartToken(valueStack[stackTop-5].token); 
            result.node.setEndToken(valueStack[stackTop].token); 
            
            break;
      // Drop index follows the double end assignment of rule 175: first the index node, then the
      // closing token on top.
      case 188:
            result.node = nf.createNode(ENodeType.T_DropIndexSqlNode.getId(),valueStack[stackTop-1].node);
            result.node.setStartToken(valueStack[stackTop-4].token); 
            result.node.setEndToken(valueStack[stackTop-1].node); 

            result.node.setEndToken(valueStack[stackTop].token); 


            break;
      // Stub for update statistics, the same pattern as rule 170.
      case 189:
            result.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId()
                  );
            result.node.setStartToken(valueStack[stackTop-1].token);
                   consumeMssqlStatement(ESqlStatementType.sstmssqlupdatestatistics, (TMssqlStmtStubSqlNode)result.node);

            break;
      // Rules 190 and 191 both pass the generic stub type.
      case 190:
            result.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId()
                  );
            result.node.setStartToken(valueStack[stackTop-1].token);
                   consumeMssqlStatement(ESqlStatementType.sstmssqlstmtstub, (TMssqlStmtStubSqlNode)result.node);

            break;
      case 191:
            result.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId()
                  );
            result.node.setStartToken(valueStack[stackTop-1].token);
                   consumeMssqlStatement(ESqlStatementType.sstmssqlstmtstub, (TMssqlStmtStubSqlNode)result.node);

            break;
      // Stub for create schema.
      case 192:
            result.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId()
                  );
            result.node.setStartToken(valueStack[stackTop-1].token);
                   consumeMssqlStatement(ESqlStatementType.sstmssqlcreateschema, (TMssqlStmtStubSqlNode)result.node);

            break;
      // In rules 193 to 195 the start token is on top of the stack itself, so these rules begin at
      // their last symbol.
      case 193:

            result.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId()
                  );
            result.node.setStartToken(valueStack[stackTop].token);
                   consumeMssqlStatement(ESqlStatementType.sstmssqlstmtstub, (TMssqlStmtStubSqlNode)result.node);
            break;
      case 194:
            
            result.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId()
                  );
            result.node.setStartToken(valueStack[stackTop].token);
                   consumeMssqlStatement(ESqlStatementType.sstmssqlstmtstub, (TMssqlStmtStubSqlNode)result.node);
            break;
      case 195:
            
            result.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId()
                  );
            result.node.setStartToken(valueStack[stackTop].token);
                   consumeMssqlStatement(ESqlStatementType.sstmssqlstmtstub, (TMssqlStmtStubSqlNode)result.node);
            break;
      // Rules 196 to 211 are all pass-through unit rules.
      case 196:
            result.copyFrom(valueStack[stackTop]);
            break;
      case 197:
            result.copyFrom(valueStack[stackTop]);
            break;
      case 198:
            result.copyFrom(valueStack[stackTop]);
            break;
      case 199:
            result.copyFrom(valueStack[stackTop]);
            break;
      case 200:
            result.copyFrom(valueStack[stackTop]);
            break;
      case 201:
            result.copyFrom(valueStack[stackTop]);
            break;
      case 202:
            result.copyFrom(valueStack[stackTop]);
            break;
      case 203:
            result.copyFrom(valueStack[stackTop]);
            break;
      case 204:
            result.copyFrom(valueStack[stackTop]);
            break;
      case 205:
            result.copyFrom(valueStack[stackTop]);
            break;
      case 206:
            result.copyFrom(valueStack[stackTop]);
            break;
      case 207:
            result.copyFrom(valueStack[stackTop]);
            break;
      case 208:
            result.copyFrom(valueStack[stackTop]);
            break;
      case 209:
            result.copyFrom(valueStack[stackTop]);
            break;
      case 210:
            result.copyFrom(valueStack[stackTop]);
            break;
      case 211:
            result.copyFrom(valueStack[stackTop]);
            break;
      // Drop view uses the same slots and double end assignment as drop table in rule 175.
      case 212:
            result.node = nf.createNode(ENodeType.T_DropViewSqlNode.getId(), valueStack[stackTop-1].node);


            result.node.setStartToken(valueStack[stackTop-4].token); 
            result.node.setEndToken(valueStack[stackTop-1].node); 

            result.node.setEndToken(valueStack[stackTop].node); 
            
            break;
      // Truncate table: rule 214 has one more leading symbol than rule 213, so its start token is
      // at stackTop-4 instead of stackTop-3.
      case 213:
            result.node = nf.createNode(ENodeType.T_TruncateTableSqlNode.getId(), valueStack[stackTop-1].node);


            result.node.setStartToken(valueStack[stackTop-3].token); 
            result.node.setEndToken(valueStack[stackTop-1].node); 

            result.node.setEndToken(valueStack[stackTop].node); 
            
            break;
      case 214:
            result.node = nf.createNode(ENodeType.T_TruncateTableSqlNode.getId(), valueStack[stackTop-1].node);


            result.node.setStartToken(valueStack[stackTop-4].token); 
            result.node.setEndToken(valueStack[stackTop-1].node); 

            result.node.setEndToken(valueStack[stackTop].node); 
            
            break;
      case 215:
            result.copyFrom(valueStack[stackTop]);
            break;
      // Optional token absent.
      case 216:
            result.token = null;
            break;
      // Rules 217 and 218 each keep a two-token span as a placeholder.
      case 217:
            result.node = nf.createNode(ENodeType.T_Dummy.getId());
            result.node.setStartToken(valueStack[stackTop-1].token);
            result.node.setEndToken(valueStack[stackTop].token);
            break;
      case 218:
            result.node = nf.createNode(ENodeType.T_Dummy.getId());
            result.node.setStartToken(valueStack[stackTop-1].token);
            result.node.setEndToken(valueStack[stackTop].token);
            break;
      case 219:
            result.node = null;
            break;
      case 220:
            result.copyFrom(valueStack[stackTop]);
            break;
      case 221:
            result.copyFrom(valueStack[stackTop]);
            break;
      case 222:
            result.copyFrom(valueStack[stackTop]);
            break;
      // SET with type 1: the target at stackTop-2 and the value on top are passed in, and the span
      // starts one slot below the target.
      case 223:
            result.node = nf.createNode(ENodeType.T_MssqlSetSqlNode.getId(), valueStack[stackTop-2].node, valueStack[stackTop].node);
            ((TMssqlSetSqlNode)result.node).setSetType(1);

            result.node.setStartToken(valueStack[stackTop-3].token);
            result.node.setEndToken(valueStack[stackTop].node);
            
            break;
      // SET with type 2 reads from an eleven-symbol rule. With stackTop = 20, the start token is
      // slot 10, the target is slot 11 and the value is slot 20. The slots in between are not
      // read.
      case 224:
            result.node = nf.createNode(ENodeType.T_MssqlSetSqlNode.getId(), valueStack[stackTop-9].node, valueStack[stackTop].node);
            ((TMssqlSetSqlNode)result.node).setSetType(2);

            result.node.setStartToken(valueStack[stackTop-10].token);
            result.node.setEndToken(valueStack[stackTop].node);
            
            break;
      // Any other SET form is kept only as a stub handed to consumeMssqlStatement.
      case 225:
            result.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
            result.node.setStartToken(valueStack[stackTop-1].token); 
                   consumeMssqlStatement(ESqlStatementType.sstmssqlset, (TMssqlStmtStubSqlNode)result.node);

            break;
      case 226:
            result.copyFrom(valueStack[stackTop]);
            break;
      case 227:
            result.copyFrom(valueStack[stackTop]);
            break;
      // Rules 228, 230, 232, 233 and 234 each only clear the token field for an absent optional
      // keyword.
      case 228:
            result.token = null;
            break;
      case 229:
            result.copyFrom(valueStack[stackTop]);
            break;
      case 230:
            result.token = null;
            break;
      case 231:
            result.copyFrom(valueStack[stackTop]);
            break;
      case 232:
            result.token = null;
            break;
      case 233:
            result.token = null;
            break;
      case 234:
            result.token = null;
            break;
      // Begin transaction: the optional node on top is the content. The end moves from the token
      // at stackTop-1 to that node.
      case 235:
            result.node = nf.createNode(ENodeType.T_BeginTranSqlNode.getId(),valueStack[stackTop].node); 
            result.node.setStartToken(valueStack[stackTop-2].token); 
            result.node.setEndToken(valueStack[stackTop-1].token); 

            result.node.setEndToken(valueStack[stackTop].node); 
            break;
      case 236:
            result.copyFrom(valueStack[stackTop]);
            break;
      case 237:
            result.copyFrom(valueStack[stackTop]);
            break;
      // Wraps the token in the third slot of an object name. Rule 265 does the same.
      case 238:
            result.node = nf.createObjectName(null,null,valueStack[stackTop].token);
            
            break;
      case 239:

	     // Optional name absent.
	     result.node = null;

	     break;
      // Rules 240 to 245 start their stubs at the top token and differ only in the statement type
      // passed on.
      case 240:
           result.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId()
                  );
            result.node.setStartToken(valueStack[stackTop].token);

           consumeMssqlStatement(ESqlStatementType.sstmssqldbcc, (TMssqlStmtStubSqlNode)result.node);

           break;
      case 241:
           result.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId()
                  );
            result.node.setStartToken(valueStack[stackTop].token);

           consumeMssqlStatement(ESqlStatementType.sstmssqlrestore, (TMssqlStmtStubSqlNode)result.node);

           break;
      case 242:
           result.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId()
                  );
            result.node.setStartToken(valueStack[stackTop].token);

           consumeMssqlStatement(ESqlStatementType.sstmssqlwaitfor, (TMssqlStmtStubSqlNode)result.node);

           break;
      case 243:
           result.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId()
                  );
            result.node.setStartToken(valueStack[stackTop].token);

           consumeMssqlStatement(ESqlStatementType.sstmssqlbackup, (TMssqlStmtStubSqlNode)result.node);

           break;
      case 244:
           result.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId()
                  );
            result.node.setStartToken(valueStack[stackTop].token);

           consumeMssqlStatement(ESqlStatementType.sstmssqlrevoke, (TMssqlStmtStubSqlNode)result.node);

           break;
      case 245:
           result.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId()
                  );
            result.node.setStartToken(valueStack[stackTop].token);

           consumeMssqlStatement(ESqlStatementType.sstmssqlreadtext, (TMssqlStmtStubSqlNode)result.node);

           break;
      // Goto: the label token on top is wrapped as an object name in the third slot.
      case 246:
            result.node = nf.createNode(ENodeType.T_MssqlGotoSqlNode.getId(), nf.createObjectName(null,null,valueStack[stackTop].token));

            result.node.setStartToken(valueStack[stackTop-1].token);
            result.node.setEndToken(valueStack[stackTop].token);

            break;
      // Deallocate in its two-symbol form.
      case 247:
            result.node = nf.createNode(ENodeType.T_MssqlDeallocateSqlNode.getId(),valueStack[stackTop].node);

            result.node.setStartToken(valueStack[stackTop-1].token);
            result.node.setEndToken(valueStack[stackTop].node);
            break;
      // Three-symbol form: the start token is two slots down. The global flag stays unset here.
      case 248:
            result.node = nf.createNode(ENodeType.T_MssqlDeallocateSqlNode.getId(),valueStack[stackTop].node);

            result.node.setStartToken(valueStack[stackTop-2].token);
            result.node.setEndToken(valueStack[stackTop].node);
            break;
      // Same slots as rule 248, but the global flag is set to true.
      case 249:
            result.node = nf.createNode(ENodeType.T_MssqlDeallocateSqlNode.getId(),valueStack[stackTop].node);
            ((TMssqlDeallocateSqlNode)result.node).setGlobal(true);

            result.node.setStartToken(valueStack[stackTop-2].token);
            result.node.setEndToken(valueStack[stackTop].node);
            break;
      // Declare with a variable list: the first factory argument is null and the list on top
      // carries the declarations.
      case 250:
            result.node = nf.createNode(ENodeType.T_DeclareSqlNode.getId()
                      ,null,valueStack[stackTop].nodeList);

            result.node.setStartToken(valueStack[stackTop-1].token);
            result.node.setEndToken(valueStack[stackTop].nodeList);
            break;
      // Declare with a name four slots down and a node on top. The span starts at stackTop-4.
      case 251:
            result.node = nf.createNode(ENodeType.T_DeclareSqlNode.getId()
                      ,valueStack[stackTop-3].node,valueStack[stackTop].node);

            result.node.setStartToken(valueStack[stackTop-4].token);
            result.node.setEndToken(valueStack[stackTop].node);
            break;
      // Rules 252 to 254 share one action: the name five slots down and a node on top.
      case 252:
            result.node = nf.createNode(ENodeType.T_DeclareSqlNode.getId()
                      ,valueStack[stackTop-4].node,valueStack[stackTop].node);

            result.node.setStartToken(valueStack[stackTop-5].token);
            result.node.setEndToken(valueStack[stackTop].node);
            break;
      case 253:
            result.node = nf.createNode(ENodeType.T_DeclareSqlNode.getId()
                      ,valueStack[stackTop-4].node,valueStack[stackTop].node);

            result.node.setStartToken(valueStack[stackTop-5].token);
            result.node.setEndToken(valueStack[stackTop].node);
            break;
      case 254:
            result.node = nf.createNode(ENodeType.T_DeclareSqlNode.getId()
                      ,valueStack[stackTop-4].node,valueStack[stackTop].node);

            result.node.setStartToken(valueStack[stackTop-5].token);
            result.node.setEndToken(valueStack[stackTop].node);
            break;
      // First declared variable opens the list. Rule 256 appends the rest to this same list.
      case 255:
            result.nodeList = (TDeclareVariableList)nf.createNode(ENodeType.T_DeclareVariableList.getId()
                    , (TDeclareVariable) valueStack[stackTop].node);

            break;
      // Same in-place append as rule 144, with the separator slot left unread.
      case 256:
            ((TDeclareVariableList)valueStack[stackTop-2].nodeList).addDeclareVariable( (TDeclareVariable) valueStack[stackTop].node);

            result.nodeList = valueStack[stackTop-2].nodeList;
            break;
      // Variable with name and type only. Rules 259, 260 and 262 differ only in how far below the
      // top the name sits.
      case 257:
            result.node = nf.createNode(ENodeType.T_DeclareVariable.getId(),valueStack[stackTop-1].node,valueStack[stackTop].node);

            result.node.setStartToken(valueStack[stackTop-1].node);
            result.node.setEndToken(valueStack[stackTop].node);
            break;
      // Name and type come from stackTop-3 and stackTop-2. The default value on top must be an
      // expression, or the cast fails.
      case 258:
            result.node = nf.createNode(ENodeType.T_DeclareVariable.getId(),valueStack[stackTop-3].node,valueStack[stackTop-2].node);
            ((TDeclareVariable)result.node).setDefaultValue((TExpression)valueStack[stackTop].node);

            result.node.setStartToken(valueStack[stackTop-3].node);
            result.node.setEndToken(valueStack[stackTop].node);
            break;
      case 259:
            result.node = nf.createNode(ENodeType.T_DeclareVariable.getId(),valueStack[stackTop-1].node,valueStack[stackTop].node);

            result.node.setStartToken(valueStack[stackTop-1].node);
            result.node.setEndToken(valueStack[stackTop].node);
            break;
      case 260:
            result.node = nf.createNode(ENodeType.T_DeclareVariable.getId(),valueStack[stackTop-2].node,valueStack[stackTop].node);

            result.node.setStartToken(valueStack[stackTop-2].node);
            result.node.setEndToken(valueStack[stackTop].node);
            break;
      // Longer form of rule 258: the name is at stackTop-4, the type at stackTop-2 and the default
      // on top.
      case 261:
            result.node = nf.createNode(ENodeType.T_DeclareVariable.getId(),valueStack[stackTop-4].node,valueStack[stackTop-2].node);
            ((TDeclareVariable)result.node).setDefaultValue((TExpression)valueStack[stackTop].node);

            result.node.setStartToken(valueStack[stackTop-4].node);
            result.node.setEndToken(valueStack[stackTop].node);
            break;
      case 262:
            result.node = nf.createNode(ENodeType.T_DeclareVariable.getId(),valueStack[stackTop-2].node,valueStack[stackTop].node);

            result.node.setStartToken(valueStack[stackTop-2].node);
            result.node.setEndToken(valueStack[stackTop].node);
            break;
      // Table-shaped variable: the type argument is null and the element list at stackTop-1
      // supplies the columns. The span closes on the token on top.
      case 263:
            result.node = nf.createNode(ENodeType.T_DeclareVariable.getId(),valueStack[stackTop-4].node,null);
            ((TDeclareVariable)result.node).setTableTypeDefinitions((TTableElementList)valueStack[stackTop-1].nodeList);

            result.node.setStartToken(valueStack[stackTop-4].node);
            result.node.setEndToken(valueStack[stackTop].token);
            break;
      // One extra symbol before the element list, so the name sits at stackTop-5.
      case 264:
            result.node = nf.createNode(ENodeType.T_DeclareVariable.getId(),valueStack[stackTop-5].node,null);
            ((TDeclareVariable)result.node).setTableTypeDefinitions((TTableElementList)valueStack[stackTop-1].nodeList);

            result.node.setStartToken(valueStack[stackTop-5].node);
            result.node.setEndToken(valueStack[stackTop].token);
            break;
      case 265:
            result.node = nf.createObjectName(null,null,valueStack[stackTop].token);
            break;
      // Two-part name: the token at stackTop-2 fills the second slot and the token on top fills
      // the third. The separator between them is not read.
      case 266:
            result.node = nf.createObjectName(null,valueStack[stackTop-2].token,valueStack[stackTop].token);
            break;
      case 267:
            result.copyFrom(valueStack[stackTop]);
            break;
      case 268:
            result.copyFrom(valueStack[stackTop]);
            break;
      case 269:
            result.copyFrom(valueStack[stackTop]);
            break;
      case 270:
            result.copyFrom(valueStack[stackTop]);
            break;
      case 271:
            result.copyFrom(valueStack[stackTop]);
            break;
      // Optional token absent.
      case 272:
            result.token = null;
            break;
      // Placeholder spanning four tokens.
      case 273:
            result.node = nf.createNode(ENodeType.T_Dummy.getId());
            result.node.setStartToken(valueStack[stackTop-3].token);
            result.node.setEndToken(valueStack[stackTop].token);
            
            break;
      // Rules 274, 275, 277, 279 and 280 put the token in the second slot of the object name.
      case 274:
            result.node = nf.createObjectName(null,valueStack[stackTop].token,null);
            break;
      case 275:
            result.node = nf.createObjectName(null,valueStack[stackTop].token,null);
            break;
      // Rules 276 and 278 instead use the third slot and also record object type 23.
      case 276:
            result.node = nf.createObjectName(null,null,valueStack[stackTop].token);
            ((TObjectName)result.node).setObjectType(23);
            
            break;
      case 277:
            result.node = nf.createObjectName(null,valueStack[stackTop].token,null);
            break;
      case 278:
            result.node = nf.createObjectName(null,null,valueStack[stackTop].token);
            ((TObjectName)result.node).setObjectType(23);
            
            break;
      case 279:
            result.node = nf.createObjectName(null,valueStack[stackTop].token,null);
            break;
      case 280:
            result.node = nf.createObjectName(null,valueStack[stackTop].token,null);
            break;
      case 281:
            result.copyFrom(valueStack[stackTop]);
            break;
      case 282:
            result.copyFrom(valueStack[stackTop]);
            break;
      case 283:
            result.copyFrom(valueStack[stackTop]);
            break;
      // IF without an else branch: the condition at stackTop-1 and the statement on top are used,
      // and the third argument is null.
      case 284:
            result.node = nf.createNode(ENodeType.T_IfSqlNode.getId(),valueStack[stackTop-1].node,valueStack[stackTop].node,null);
            ((TIfSqlNode)result.node).setStmtType(1);
            result.node.setStartToken(valueStack[stackTop-2].token); 
            result.node.setEndToken(valueStack[stackTop].node); 

            break;
      // IF with an else branch: the condition is at stackTop-3, the then-statement at stackTop-2
      // and the else-statement on top. The span starts at stackTop-4.
      case 285:
            result.node = nf.createNode(ENodeType.T_IfSqlNode.getId(),valueStack[stackTop-3].node,valueStack[stackTop-2].node,valueStack[stackTop].node);
            ((TIfSqlNode)result.node).setStmtType(1);
            result.node.setStartToken(valueStack[stackTop-4].token); 
            result.node.setEndToken(valueStack[stackTop].node); 

            break;
      // Same action as rule 284, reached through another alternative. All four IF rules record
      // statement type 1.
      case 286:
            result.node = nf.createNode(ENodeType.T_IfSqlNode.getId(),valueStack[stackTop-1].node,valueStack[stackTop].node,null);
            ((TIfSqlNode)result.node).setStmtType(1);
            result.node.setStartToken(valueStack[stackTop-2].token); 
            result.node.setEndToken(valueStack[stackTop].node); 

            break;
      // Same action as rule 285, the else form for the alternative of rule 286.
      case 287:
            result.node = nf.createNode(ENodeType.T_IfSqlNode.getId(),valueStack[stackTop-3].node,valueStack[stackTop-2].node,valueStack[stackTop].node);
            ((TIfSqlNode)result.node).setStmtType(1);
            result.node.setStartToken(valueStack[stackTop-4].token); 
            result.node.setEndToken(valueStack[stackTop].node); 
            break;
      
    }
  }
  
}
