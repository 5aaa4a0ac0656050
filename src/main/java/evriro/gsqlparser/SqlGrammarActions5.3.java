/*
 * Turns a reduced grammar rule into its parse-tree result: a node, a list or a token. The rules
 * cover OPEN and CLOSE, EXECUTE AS, EXECUTE calls with parameter lists, simple and unary-plus
 * expressions, DROP statements and several statement stubs. A case reads the right-hand-side
 * symbols from the inherited frames array, counting back from top, and builds nodes through the
 * inherited factory nf. It sets the node's start and end tokens and stores the result in runner,
 * so runner must be fresh for each reduction. Lists are made by one rule with their first element
 * and then grown in place by a second rule, one element per reduction.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TDropDbObjectSqlNode;
import evriro.gsqlparser.nodes.TDropIndexItem;
import evriro.gsqlparser.nodes.TDropIndexItemList;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TExecParameter;
import evriro.gsqlparser.nodes.TExecParameterList;
import evriro.gsqlparser.nodes.TExecuteSqlNode;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.mssql.TMssqlStmtStubSqlNode;
import evriro.gsqlparser.nodes.sybase.TSybaseDumpTranSqlNode;
import evriro.gsqlparser.nodes.sybase.TSybaseUpdateIndexStatisticsSqlNode;

/**
 * Holds one slice of the grammar's semantic actions; frames, top, runner, nf and skipStatementTail
 * are not declared here and come from TCustomParser or its supertypes.
 */
class SqlGrammarActions5 extends TCustomParser
{
  // Semantic actions for grammar rules 138..305: builds the result of the reduced rule from the stack frames.
  private void reduceRule(int ruleno)
    {
      // A rule number outside 138..305 falls to default, and runner is left exactly as the caller
      // set it.
      switch (ruleno)
      {
        // The list held by the top frame is stored in the node slot, not the list slot, so readers
        // of this symbol must look at runner.node.
        case 138:
           runner.node = frames[top].list;
          break;
        // Empty alternative of the same symbol as rule 138, so consumers of runner.node must
        // accept null here.
        case 139:
           runner.node = null;
          break;
        // OPEN with two symbols: the keyword token at top-1 starts the node and the node at top
        // ends it.
        case 140:
           runner.node = nf.createNode(ENodeType.T_OpenSqlNode.getId());
             runner.node.setStartToken(frames[top-1].token);
             runner.node.setEndToken(frames[top].node);
          break;
        // Same two-symbol OPEN, but the last symbol is a plain token, so the end comes from
        // frames[top].token rather than frames[top].node.
        case 141:
           runner.node = nf.createNode(ENodeType.T_OpenSqlNode.getId());
          runner.node.setStartToken(frames[top-1].token);
          runner.node.setEndToken(frames[top].token);
          break;
        // Three-symbol OPEN: the start is two places back, so the middle symbol at top-1 lies
        // inside the span but is not read.
        case 142:
           runner.node = nf.createNode(ENodeType.T_OpenSqlNode.getId());
             runner.node.setStartToken(frames[top-2].token);
             runner.node.setEndToken(frames[top].node);
          break;
        // CLOSE mirrors rules 140 to 142 symbol for symbol and differs only in the node type
        // passed to nf.
        case 143:
           runner.node = nf.createNode(ENodeType.T_CloseSqlNode.getId());
             runner.node.setStartToken(frames[top-1].token);
             runner.node.setEndToken(frames[top].node);
          break;
        case 144:
           runner.node = nf.createNode(ENodeType.T_CloseSqlNode.getId());
          runner.node.setStartToken(frames[top-1].token);
          runner.node.setEndToken(frames[top].token);
          break;
        case 145:
           runner.node = nf.createNode(ENodeType.T_CloseSqlNode.getId());
             runner.node.setStartToken(frames[top-2].token);
             runner.node.setEndToken(frames[top].node);
          break;
        case 146:
           // Pass-through rule: the single top frame is handed to runner.push and no node is
           // built, so the child's node, list or token reaches the parent as it is.
           runner.push(frames[top]);
          break;
        case 147:
           runner.push(frames[top]);
          break;
        case 148:
           // EXECUTE AS with three symbols: the token at top is passed to the node and also ends
           // it, and the token at top-2 starts it.
           runner.node = nf.createNode(ENodeType.T_ExecuteAsSqlNode.getId(),frames[top].token);
          runner.node.setStartToken(frames[top-2].token);
          runner.node.setEndToken(frames[top].token);
          break;
        case 149:
           // Five-symbol form: the token at top-2 goes in as the first argument and the token at
           // top is wrapped as an object name, so the same token is both the name and the end of
           // the span.
           runner.node = nf.createNode(ENodeType.T_ExecuteAsSqlNode.getId(),frames[top-2].token,nf.createObjectNameWithObject(frames[top].token));
          runner.node.setStartToken(frames[top-4].token);
          runner.node.setEndToken(frames[top].token);
          break;
        case 150:
           // Eight-symbol form: the arguments now sit at top-5 and top-3, and the start at top-7,
           // so the three symbols after the name are covered by the span but not read.
           runner.node = nf.createNode(ENodeType.T_ExecuteAsSqlNode.getId(),frames[top-5].token,nf.createObjectNameWithObject(frames[top-3].token));
          runner.node.setStartToken(frames[top-7].token);
          runner.node.setEndToken(frames[top].token);
          break;
        case 151:
           // Nine-symbol form, one symbol longer than rule 150, so each offset moves back by one:
           // top-6, top-4 and start at top-8.
           runner.node = nf.createNode(ENodeType.T_ExecuteAsSqlNode.getId(),frames[top-6].token,nf.createObjectNameWithObject(frames[top-4].token));
          runner.node.setStartToken(frames[top-8].token);
          runner.node.setEndToken(frames[top].token);
          break;
        case 152:
           runner.push(frames[top]);
          break;
        case 153:
           runner.push(frames[top]);
          break;
        case 154:
           // EXECUTE with name at top-1 and parameter list at top; the list is null when rule 169
           // matched an empty parameter list. The cast to TExecuteSqlNode assumes nf returns that
           // class for this id, or a ClassCastException is thrown.
           runner.node = nf.createNode(ENodeType.T_ExecuteSqlNode.getId(),frames[top-1].node,frames[top].list,null);
            ((TExecuteSqlNode)runner.node).setExecType(0);
            runner.node.setStartToken(frames[top-2].token);
            // The end is set twice, first from the name and then from the list, so the list, when
            // present, is the last end written.
            runner.node.setEndToken(frames[top-1].node);
            runner.node.setEndToken(frames[top].list);
          break;
        case 155:
           // Like rule 154, plus an object name made from the token at top-3 and passed as the
           // fourth argument; the keyword at top-4 starts the span, which has at least five
           // symbols.
           runner.node = nf.createNode(ENodeType.T_ExecuteSqlNode.getId(),frames[top-1].node,frames[top].list,
                                                    nf.createObjectName(null,frames[top-3].token,null));
          ((TExecuteSqlNode)runner.node).setExecType(0);
          runner.node.setStartToken(frames[top-4].token);
          runner.node.setEndToken(frames[top-1].node);
          runner.node.setEndToken(frames[top].list);
          break;
        case 156:
           // Name and parameter list sit at top-3 and top-2 here, and the closing token at top
           // ends the span, so the list's end never becomes the node's end.
           runner.node = nf.createNode(ENodeType.T_ExecuteSqlNode.getId(),frames[top-3].node,frames[top-2].list,null);
            ((TExecuteSqlNode)runner.node).setExecType(0);
            runner.node.setStartToken(frames[top-4].token);
            runner.node.setEndToken(frames[top].token);
          break;
        case 157:
           // Combines rule 155's extra object name, read now from top-5, with rule 156's trailing
           // token; the span runs from top-6 to top.
           runner.node = nf.createNode(ENodeType.T_ExecuteSqlNode.getId(),frames[top-3].node,frames[top-2].list,
                                                    nf.createObjectName(null,frames[top-5].token,null));
          ((TExecuteSqlNode)runner.node).setExecType(0);
          runner.node.setStartToken(frames[top-6].token);
          runner.node.setEndToken(frames[top].token);
          break;
        case 158:
           // The only case here that sets execType to 1: the node gets the list at top-2 as its
           // first argument and no name or extra object. The end is then set from the token at
           // top-1 and then from the node at top.
           runner.node = nf.createNode(ENodeType.T_ExecuteSqlNode.getId(),frames[top-2].list,null,null);
          ((TExecuteSqlNode)runner.node).setExecType(1);
          runner.node.setStartToken(frames[top-4].token);
          runner.node.setEndToken(frames[top-1].token);
          runner.node.setEndToken(frames[top].node);
          break;
        case 159:
           // The procedure name is made from the token at top-1 alone, placed in the third slot of
           // createObjectName. That token is also the start and first end, so the span is the name
           // plus its parameter list.
           runner.node = nf.createNode(ENodeType.T_ExecuteSqlNode.getId(),nf.createObjectName(null,null,frames[top-1].token),
                                                              frames[top].list,null);
          ((TExecuteSqlNode)runner.node).setExecType(0);
          runner.node.setStartToken(frames[top-1].token);
          runner.node.setEndToken(frames[top-1].token);
          runner.node.setEndToken(frames[top].list);
          break;
        case 160:
           // A two-token T_Dummy node that records only its span; rule 161 gives null for the
           // empty alternative.
           runner.node = nf.createNode(ENodeType.T_Dummy.getId());
          runner.node.setStartToken(frames[top-1].token);
          runner.node.setEndToken(frames[top].token);
          break;
        case 161:
           runner.node = null;
          break;
        case 162:
           // Starts a dummy list with one element; rule 163 appends to it.
           runner.list = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(),(TDummy)frames[top].node);
          break;
        case 163:
           ((TDummyList)frames[top-2].list).addDummyItem((TDummy)frames[top].node);
          runner.list = frames[top-2].list;
          break;
        case 164:
           // Wraps a single node as a T_Dummy, with its start and end both taken from that node.
           runner.node = nf.createNode(ENodeType.T_Dummy.getId());
          runner.node.setStartToken(frames[top].node);
          runner.node.setEndToken(frames[top].node);
          break;
        case 165:
           runner.node = nf.createNode(ENodeType.T_Dummy.getId());
          runner.node.setStartToken(frames[top-1].token);
          runner.node.setEndToken(frames[top].token);
          break;
        case 166:
           runner.push(frames[top]);
          break;
        case 167:
           // Builds an object name from a single token in the third slot, as rule 159 does, with
           // no span set.
           runner.node = nf.createObjectName(null,null,frames[top].token);
          break;
        case 168:
           runner.push(frames[top]);
          break;
        case 169:
           // Unnamed parameter: the value at top-1 and the token at top go in, and the name
           // argument is null. Rule 172 is the named form, with the name four symbols back at
           // top-3.
           runner.list = null;
          break;
        case 170:
           // Parameter lists use the same first-element and append pair as dummy lists, with the
           // separator at top-1 skipped.
           runner.list = (TExecParameterList)nf.createNode(ENodeType.T_ExecParameterList.getId(),(TExecParameter)frames[top].node);
          break;
        case 171:
           ((TExecParameterList)frames[top-2].list).addExecParameter((TExecParameter)frames[top].node);
          runner.list = frames[top-2].list;
          break;
        case 172:
           // Named parameter: the end is set from the value and then from the trailing token, so
           // the token at top is the last end written.
           runner.node = nf.createNode(ENodeType.T_ExecParameter.getId(),frames[top-1].node,nf.createObjectName(null,frames[top-3].token,null),frames[top].token);
          runner.node.setStartToken(frames[top-3].token);
          runner.node.setEndToken(frames[top-1].node);
          runner.node.setEndToken(frames[top].token);
          break;
        case 173:
           runner.node = nf.createNode(ENodeType.T_ExecParameter.getId(),frames[top-1].node,null,frames[top].token);
          runner.node.setStartToken(frames[top-1].node);
          runner.node.setEndToken(frames[top-1].node);
          runner.node.setEndToken(frames[top].token);
          break;
        case 174:
           // Simple expression from one token, with start and end on that same token; rules 175,
           // 176, 178 and 181 repeat this for other tokens.
           runner.node = nf.createSimpleExpression(frames[top].token);
          runner.node.setStartToken(frames[top].token);
          runner.node.setEndToken(frames[top].token);
          break;
        case 175:
           runner.node = nf.createSimpleExpression(frames[top].token);
          runner.node.setStartToken(frames[top].token);
          runner.node.setEndToken(frames[top].token);
          break;
        case 176:
           runner.node = nf.createSimpleExpression(frames[top].token);
          runner.node.setStartToken(frames[top].token);
          runner.node.setEndToken(frames[top].token);
          break;
        case 177:
           // Constant forms cast the top node to TConstant before wrapping it, so the symbol at
           // top must produce a TConstant node or the cast throws.
           runner.node = nf.createSimpleExpression((TConstant)frames[top].node);
          runner.node.setStartToken(frames[top].node);
          runner.node.setEndToken(frames[top].node);
          break;
        case 178:
           runner.node = nf.createSimpleExpression(frames[top].token);
          runner.node.setStartToken(frames[top].token);
          runner.node.setEndToken(frames[top].token);
          break;
        case 179:
           runner.node = nf.createSimpleExpression((TConstant)frames[top].node);
          runner.node.setStartToken(frames[top].node);
          runner.node.setEndToken(frames[top].node);
          break;
        case 180:
           runner.node = nf.createSimpleExpression((TConstant)frames[top].node);
          runner.node.setStartToken(frames[top].node);
          runner.node.setEndToken(frames[top].node);
          break;
        case 181:
           runner.node = nf.createSimpleExpression(frames[top].token);
          runner.node.setStartToken(frames[top].token);
          runner.node.setEndToken(frames[top].token);
          break;
        case 182:
           // Unary plus: the constant is wrapped as a simple expression and becomes the right
           // operand, and the left operand is null.
           runner.node = nf.createCompoundExpression(EExpressionType.unary_plus_t,null,(TExpression)nf.createSimpleExpression((TConstant)frames[top].node));
          runner.node.setStartToken(frames[top-1].token);
          // Start and end are both the sign token at top-1, so the node's recorded span leaves out
          // the constant after it; rule 183 does the same.
          runner.node.setEndToken(frames[top-1].token);
          break;
        case 183:
           runner.node = nf.createCompoundExpression(EExpressionType.unary_plus_t,null,(TExpression)nf.createSimpleExpression((TConstant)frames[top].node));
          runner.node.setStartToken(frames[top-1].token);
          runner.node.setEndToken(frames[top-1].token);
          break;
        case 184:
           runner.push(frames[top]);
          break;
        case 185:
           runner.push(frames[top]);
          break;
        case 186:
           // Expression lists follow the same pattern as the other lists: create with the first
           // expression, then rule 187 appends at top and skips the separator at top-1.
           runner.list = (TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),(TExpression)frames[top].node);
          break;
        case 187:
           ((TExpressionList)frames[top-2].list).addExpression((TExpression)frames[top].node);
          runner.list = frames[top-2].list;
          break;
        case 188:
           runner.node = nf.createSimpleExpression(frames[top].token);
          runner.node.setStartToken(frames[top].token);
          runner.node.setEndToken(frames[top].token);
          break;
        case 189:
           runner.node = nf.createSimpleExpression((TConstant)frames[top].node);
          runner.node.setStartToken(frames[top].node);
          runner.node.setEndToken(frames[top].node);
          break;
        case 190:
           runner.node = nf.createSimpleExpression(frames[top].token);
          runner.node.setStartToken(frames[top].token);
          runner.node.setEndToken(frames[top].token);
          break;
        case 191:
           runner.push(frames[top]);
          break;
        case 192:
           runner.push(frames[top]);
          break;
        case 193:
           // Empty alternative of an optional token, so readers of this symbol's token must accept
           // null.
           runner.token = null;
          break;
        case 194:
           // Statement stub: only the start token is set, from the keyword at top-1. The node and
           // a statement type are then passed to skipStatementTail, and this method sets no end
           // token.
           runner.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
          runner.node.setStartToken(frames[top-1].token);
          skipStatementTail(ESqlStatementType.sstmssqldrop,(TMssqlStmtStubSqlNode)runner.node);
          break;
        case 195:
           // DROP PROCEDURE: the object list at top and the keyword two frames back form the span.
           // Rule 196 repeats it word for word, so both alternatives give the same node.
           runner.node = nf.createNode(ENodeType.T_DropDbObjectSqlNode.getId(),frames[top].list);
          ((TDropDbObjectSqlNode)runner.node).setDbObjectType(EDbObjectType.procedure);
          runner.node.setStartToken(frames[top-2].token);
          runner.node.setEndToken(frames[top].list);
          break;
        case 196:
           runner.node = nf.createNode(ENodeType.T_DropDbObjectSqlNode.getId(),frames[top].list);
          ((TDropDbObjectSqlNode)runner.node).setDbObjectType(EDbObjectType.procedure);
          runner.node.setStartToken(frames[top-2].token);
          runner.node.setEndToken(frames[top].list);
          break;
        case 197:
           // Same shape as rule 195; only the object type differs, function here and trigger in
           // rule 198.
           runner.node = nf.createNode(ENodeType.T_DropDbObjectSqlNode.getId(),frames[top].list);
          ((TDropDbObjectSqlNode)runner.node).setDbObjectType(EDbObjectType.function);
          runner.node.setStartToken(frames[top-2].token);
          runner.node.setEndToken(frames[top].list);
          break;
        case 198:
           runner.node = nf.createNode(ENodeType.T_DropDbObjectSqlNode.getId(),frames[top].list);
          ((TDropDbObjectSqlNode)runner.node).setDbObjectType(EDbObjectType.trigger);
          runner.node.setStartToken(frames[top-2].token);
          runner.node.setEndToken(frames[top].list);
          break;
        case 199:
           // DROP TABLE takes its list without setting any object type, since T_DropTableSqlNode
           // has no setDbObjectType call here.
           runner.node = nf.createNode(ENodeType.T_DropTableSqlNode.getId(),frames[top].list);
          runner.node.setStartToken(frames[top-2].token);
          runner.node.setEndToken(frames[top].list);
          break;
        case 200:
           // DROP INDEX with its item list at top; rule 201 is a seven-symbol form.
           runner.node = nf.createNode(ENodeType.T_DropIndexSqlNode.getId(),frames[top].list);
          runner.node.setStartToken(frames[top-2].token);
          runner.node.setEndToken(frames[top].list);
          break;
        case 201:
           // The item list is four symbols back, and the closing token at top ends the span; the
           // symbols between them lie in the span and are not read.
           runner.node = nf.createNode(ENodeType.T_DropIndexSqlNode.getId(),frames[top-4].list);
          runner.node.setStartToken(frames[top-6].token);
          runner.node.setEndToken(frames[top].token);
          break;
        case 202:
           ((TDropIndexItemList)frames[top-2].list).addDropIndexItem((TDropIndexItem)frames[top].node);
          runner.list = frames[top-2].list;
          break;
        case 203:
           runner.list = (TDropIndexItemList)nf.createNode(ENodeType.T_DropIndexItemList.getId(),(TDropIndexItem)frames[top].node);
          break;
        case 204:
           // One-part index item: the node at top is the first argument and the second is null.
           runner.node = nf.createNode(ENodeType.T_DropIndexItem.getId(),frames[top].node,null);
          runner.node.setStartToken(frames[top].node);
          runner.node.setEndToken(frames[top].node);
          break;
        case 205:
           // Two-part index item: the nodes at top-2 and top are both passed in, the separator at
           // top-1 is skipped, and the span covers both parts.
           runner.node = nf.createNode(ENodeType.T_DropIndexItem.getId(),frames[top-2].node,frames[top].node);
          runner.node.setStartToken(frames[top-2].node);
          runner.node.setEndToken(frames[top].node);
          break;
        case 206:
           ((TDummyList)frames[top-2].list).addDummyItem((TDummy)frames[top].node);
          runner.list = frames[top-2].list;
          break;
        case 207:
           runner.list = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(),(TDummy)frames[top].node);
          break;
        case 208:
           // T_Dummy nodes from here to rule 214 keep only a token span. Each case's start offset
           // gives its rule's minimum length: 3 symbols for 208 to 211, 6 for 212 and 2 for 213
           // and 214.
           runner.node = nf.createNode(ENodeType.T_Dummy.getId());
          runner.node.setStartToken(frames[top-2].token);
          runner.node.setEndToken(frames[top].node);
          break;
        case 209:
           runner.node = nf.createNode(ENodeType.T_Dummy.getId());
          runner.node.setStartToken(frames[top-2].token);
          runner.node.setEndToken(frames[top].token);
          break;
        case 210:
           runner.node = nf.createNode(ENodeType.T_Dummy.getId());
          runner.node.setStartToken(frames[top-2].token);
          runner.node.setEndToken(frames[top].token);
          break;
        case 211:
           runner.node = nf.createNode(ENodeType.T_Dummy.getId());
          runner.node.setStartToken(frames[top-2].token);
          runner.node.setEndToken(frames[top].token);
          break;
        case 212:
           runner.node = nf.createNode(ENodeType.T_Dummy.getId());
          runner.node.setStartToken(frames[top-5].token);
          runner.node.setEndToken(frames[top].token);
          break;
        case 213:
           runner.node = nf.createNode(ENodeType.T_Dummy.getId());
          runner.node.setStartToken(frames[top-1].token);
          runner.node.setEndToken(frames[top].token);
          break;
        case 214:
           runner.node = nf.createNode(ENodeType.T_Dummy.getId());
          runner.node.setStartToken(frames[top-1].token);
          runner.node.setEndToken(frames[top].token);
          break;
        case 215:
           runner.push(frames[top]);
          break;
        case 216:
           runner.push(frames[top]);
          break;
        case 217:
           runner.push(frames[top]);
          break;
        case 218:
           runner.push(frames[top]);
          break;
        case 219:
           runner.push(frames[top]);
          break;
        case 220:
           runner.push(frames[top]);
          break;
        case 221:
           runner.push(frames[top]);
          break;
        case 222:
           runner.push(frames[top]);
          break;
        case 223:
           runner.push(frames[top]);
          break;
        case 224:
           runner.push(frames[top]);
          break;
        case 225:
           runner.push(frames[top]);
          break;
        case 226:
           runner.push(frames[top]);
          break;
        case 227:
           runner.push(frames[top]);
          break;
        case 228:
           runner.push(frames[top]);
          break;
        case 229:
           runner.push(frames[top]);
          break;
        case 230:
           runner.push(frames[top]);
          break;
        case 231:
           runner.push(frames[top]);
          break;
        case 232:
           runner.push(frames[top]);
          break;
        case 233:
           runner.push(frames[top]);
          break;
        case 234:
           runner.push(frames[top]);
          break;
        case 235:
           runner.push(frames[top]);
          break;
        case 236:
           runner.push(frames[top]);
          break;
        case 237:
           runner.push(frames[top]);
          break;
        case 238:
           runner.push(frames[top]);
          break;
        case 239:
           runner.push(frames[top]);
          break;
        case 240:
           runner.push(frames[top]);
          break;
        case 241:
           runner.push(frames[top]);
          break;
        case 242:
           // Statement stubs up to rule 257 differ only in start offset (top, top-1 or top-2),
           // node class and the statement type given to skipStatementTail.
           runner.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
            runner.node.setStartToken(frames[top-1].token);
            skipStatementTail(ESqlStatementType.sstmssqldropdbobject,(TMssqlStmtStubSqlNode)runner.node);
          break;
        case 243:
           runner.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
          runner.node.setStartToken(frames[top-2].token);
          skipStatementTail(ESqlStatementType.sstmssqldropdbobject,(TMssqlStmtStubSqlNode)runner.node);
          break;
        case 244:
           runner.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
          runner.node.setStartToken(frames[top-2].token);
          skipStatementTail(ESqlStatementType.sstmssqldropdbobject,(TMssqlStmtStubSqlNode)runner.node);
          break;
        case 245:
           runner.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
          runner.node.setStartToken(frames[top-2].token);
          skipStatementTail(ESqlStatementType.sstmssqldropdbobject,(TMssqlStmtStubSqlNode)runner.node);
          break;
        case 246:
           runner.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
          runner.node.setStartToken(frames[top-1].token);
          skipStatementTail(ESqlStatementType.sstmssqlupdatestatistics,(TMssqlStmtStubSqlNode)runner.node);
          break;
        case 247:
           runner.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
          runner.node.setStartToken(frames[top-2].token);
          skipStatementTail(ESqlStatementType.sstmssqlupdatestatistics,(TMssqlStmtStubSqlNode)runner.node);
          break;
        case 248:
           // The only stub here built as T_SybaseUpdateIndexStatisticsSqlNode; the cast in the
           // call below must match that class.
           runner.node = nf.createNode(ENodeType.T_SybaseUpdateIndexStatisticsSqlNode.getId());
          runner.node.setStartToken(frames[top-2].token);
          skipStatementTail(ESqlStatementType.sstsybaseupdateindexstatistics,(TSybaseUpdateIndexStatisticsSqlNode)runner.node);
          break;
        case 249:
           runner.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
          runner.node.setStartToken(frames[top-1].token);
          skipStatementTail(ESqlStatementType.sstmssqlstmtstub,(TMssqlStmtStubSqlNode)runner.node);
          break;
        case 250:
           runner.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
          runner.node.setStartToken(frames[top-1].token);
          skipStatementTail(ESqlStatementType.sstmssqlstmtstub,(TMssqlStmtStubSqlNode)runner.node);
          break;
        case 251:
           runner.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
          runner.node.setStartToken(frames[top-2].token);
          skipStatementTail(ESqlStatementType.sstmssqlstmtstub,(TMssqlStmtStubSqlNode)runner.node);
          break;
        case 252:
           runner.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
          runner.node.setStartToken(frames[top-1].token);
          skipStatementTail(ESqlStatementType.sstmssqlstmtstub,(TMssqlStmtStubSqlNode)runner.node);
          break;
        case 253:
           runner.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
          runner.node.setStartToken(frames[top-1].token);
          skipStatementTail(ESqlStatementType.sstmssqlcreateschema,(TMssqlStmtStubSqlNode)runner.node);
          break;
        case 254:
           runner.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
          runner.node.setStartToken(frames[top].token);
          skipStatementTail(ESqlStatementType.sstmssqlstmtstub,(TMssqlStmtStubSqlNode)runner.node);
          break;
        case 255:
           runner.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
          runner.node.setStartToken(frames[top].token);
          skipStatementTail(ESqlStatementType.sstmssqlstmtstub,(TMssqlStmtStubSqlNode)runner.node);
          break;
        case 256:
           runner.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
          runner.node.setStartToken(frames[top].token);
          skipStatementTail(ESqlStatementType.sstmssqlstmtstub,(TMssqlStmtStubSqlNode)runner.node);
          break;
        case 257:
           // The dump-tran stub starts at the token on top, so its rule has a single symbol before
           // skipStatementTail runs.
           runner.node = nf.createNode(ENodeType.T_SybaseDumpTranSqlNode.getId());
            runner.node.setStartToken(frames[top].token);
          skipStatementTail(ESqlStatementType.sstsybasedumpTran,(TSybaseDumpTranSqlNode)runner.node);
          break;
        case 258:
           // Rules 258 to 305 are all pass-through rules; to give one of them its own node,
           // replace its runner.push call with a build that sets runner.node.
           runner.push(frames[top]);
          break;
        case 259:
           runner.push(frames[top]);
          break;
        case 260:
           runner.push(frames[top]);
          break;
        case 261:
           runner.push(frames[top]);
          break;
        case 262:
           runner.push(frames[top]);
          break;
        case 263:
           runner.push(frames[top]);
          break;
        case 264:
           runner.push(frames[top]);
          break;
        case 265:
           runner.push(frames[top]);
          break;
        case 266:
           runner.push(frames[top]);
          break;
        case 267:
           runner.push(frames[top]);
          break;
        case 268:
           runner.push(frames[top]);
          break;
        case 269:
           runner.push(frames[top]);
          break;
        case 270:
           runner.push(frames[top]);
          break;
        case 271:
           runner.push(frames[top]);
          break;
        case 272:
           runner.push(frames[top]);
          break;
        case 273:
           runner.push(frames[top]);
          break;
        case 274:
           runner.push(frames[top]);
          break;
        case 275:
           runner.push(frames[top]);
          break;
        case 276:
           runner.push(frames[top]);
          break;
        case 277:
           runner.push(frames[top]);
          break;
        case 278:
           runner.push(frames[top]);
          break;
        case 279:
           runner.push(frames[top]);
          break;
        case 280:
           runner.push(frames[top]);
          break;
        case 281:
           runner.push(frames[top]);
          break;
        case 282:
           runner.push(frames[top]);
          break;
        case 283:
           runner.push(frames[top]);
          break;
        case 284:
           runner.push(frames[top]);
          break;
        case 285:
           runner.push(frames[top]);
          break;
        case 286:
           runner.push(frames[top]);
          break;
        case 287:
           runner.push(frames[top]);
          break;
        case 288:
           runner.push(frames[top]);
          break;
        case 289:
           runner.push(frames[top]);
          break;
        case 290:
           runner.push(frames[top]);
          break;
        case 291:
           runner.push(frames[top]);
          break;
        case 292:
           runner.push(frames[top]);
          break;
        case 293:
           runner.push(frames[top]);
          break;
        case 294:
           runner.push(frames[top]);
          break;
        case 295:
           runner.push(frames[top]);
          break;
        case 296:
           runner.push(frames[top]);
          break;
        case 297:
           runner.push(frames[top]);
          break;
        case 298:
           runner.push(frames[top]);
          break;
        case 299:
           runner.push(frames[top]);
          break;
        case 300:
           runner.push(frames[top]);
          break;
        case 301:
           runner.push(frames[top]);
          break;
        case 302:
           runner.push(frames[top]);
          break;
        case 303:
           runner.push(frames[top]);
          break;
        case 304:
           runner.push(frames[top]);
          break;
        case 305:
           runner.push(frames[top]);
          break;
        // Reached only for rule numbers this switch does not cover; nothing in runner is written.
        default:
          break;
       }
    }
}
