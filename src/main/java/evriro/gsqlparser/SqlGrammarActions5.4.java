/*
 * Turns each reduction of grammar rules 306 to 448 into the value the parser keeps for the reduced
 * symbol. The right-hand-side symbols are read from frames, where frames[top] is the last symbol
 * and frames[top - k] the one k places before it. The result goes into runner's node, list or
 * token slot. Most cases create a node, copy children from fixed frame offsets and set its start
 * and end token from the first and last frames, so the node spans the matched text. List rules
 * come in pairs: one creates a list from a single item, the other appends to the list found lower
 * on the stack and passes that same object on, so a list grows in place over repeated reductions.
 * The inherited field node is used as scratch space where a child is built before it is wrapped,
 * so its earlier value is overwritten.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TBeginTranSqlNode;
import evriro.gsqlparser.nodes.TBlockSqlNode;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TCreateFunctionSqlNode;
import evriro.gsqlparser.nodes.TCreateProcedureSqlNode;
import evriro.gsqlparser.nodes.TDeclareVariable;
import evriro.gsqlparser.nodes.TDeclareVariableList;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TIfSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParameterDeclarationList;
import evriro.gsqlparser.nodes.TStatementListSqlNode;
import evriro.gsqlparser.nodes.TTableElementList;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.nodes.mssql.TMssqlCreateTriggerUpdateColumn;
import evriro.gsqlparser.nodes.mssql.TMssqlCreateTriggerUpdateColumnList;
import evriro.gsqlparser.nodes.mssql.TMssqlDeallocateSqlNode;
import evriro.gsqlparser.nodes.mssql.TMssqlSetSqlNode;
import evriro.gsqlparser.nodes.mssql.TMssqlStmtStubSqlNode;

/**
 * Extends TCustomParser; runner, frames, top, node and skipStatementTail are all declared outside
 * this class and shared with the rest of the parser.
 */
class SqlGrammarActions5 extends TCustomParser {

    // Semantic actions for grammar rules 306 to 448: builds the parse tree node of the reduced rule.
    private void reduceRule2(int rule) {
        // Each case reads frames at fixed offsets below top, so every offset must match the
        // symbol's position in its rule. For a rule of n symbols the first is frames[top - (n -
        // 1)]; case 307's start token at top - 2, for example, belongs to a three-symbol rule.
        switch (rule) {
            case 306: {
                // The child is the list in the last frame, and the end token is taken from that
                // list, so the node ends where the list ends.
                runner.node = /* TDropViewSqlNode */nf.createNode(ENodeType.T_DropViewSqlNode.getId(), frames[top].list);
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top].list);
                break;
            }
            case 307: {
                runner.node = /* TTruncateTableSqlNode */nf.createNode(ENodeType.T_TruncateTableSqlNode.getId(), frames[top].node);
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 308: {
                // Cases that only call capture hand one frame to runner instead of building a
                // node; the offset passed picks which symbol's frame is used.
                runner.capture(frames[top]);
                break;
            }
            case 309: {
                runner.capture(frames[top]);
                break;
            }
            case 310: {
                runner.capture(frames[top]);
                break;
            }
            case 311: {
                // Builds an assignment expression: the left side is the object name at top - 2
                // wrapped as a simple expression, the operator is the token at top - 1, and the
                // right side is the expression at top. The span runs from the name to the
                // right-hand expression.
                runner.node = /* TExpression */nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.assignment_t, frames[top - 1].token, nf.createSimpleExpression((TObjectName)frames[top - 2].node), (TExpression)frames[top].node);
                runner.node.setStartToken(frames[top - 2].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 312: {
                // Starts a new expression list holding only the expression at top; case 313 then
                // grows it.
                runner.list = /* TExpressionList */(TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(), (TExpression)frames[top].node);
                break;
            }
            // Appends the expression at top to the list two frames down, skipping the separator at
            // top - 1, and returns the same list object. For a, b, c rule 312 runs once and 313
            // twice, leaving one list of three expressions.
            case 313: {
                ((TExpressionList)frames[top - 2].list).addExpression((TExpression)frames[top].node);
                runner.list = frames[top - 2].list;
                break;
            }
            case 314: {
                // The list at top is the only child, the second child slot is passed as null, and
                // the set type is 5. The span runs from the keyword at top - 1 to the end of the
                // list.
                runner.node = /* TMssqlSetSqlNode */nf.createNode(ENodeType.T_MssqlSetSqlNode.getId(), frames[top].list, null);
                ((TMssqlSetSqlNode)runner.node).setSetType(5);
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].list);
                break;
            }
            case 315: {
                // Eleven-symbol rule: the start token is at top - 10, the first child is the node
                // at top - 9 and the second child is the node at top. The eight symbols in between
                // count only through the span.
                runner.node = /* TMssqlSetSqlNode */nf.createNode(ENodeType.T_MssqlSetSqlNode.getId(), frames[top - 9].node, frames[top].node);
                ((TMssqlSetSqlNode)runner.node).setSetType(2);
                runner.node.setStartToken(frames[top - 10].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 316: {
                // Set type 3 with no children. Only the start token is set before the statement
                // type and the node are handed to skipStatementTail.
                runner.node = /* TMssqlSetSqlNode */nf.createNode(ENodeType.T_MssqlSetSqlNode.getId());
                ((TMssqlSetSqlNode)runner.node).setSetType(3);
                runner.node.setStartToken(frames[top - 1].token);
                skipStatementTail(ESqlStatementType.sstmssqlset, (TMssqlSetSqlNode)runner.node);
                break;
            }
            case 317: {
                runner.node = /* TMssqlSetSqlNode */nf.createNode(ENodeType.T_MssqlSetSqlNode.getId());
                ((TMssqlSetSqlNode)runner.node).setSetType(4);
                // Builds a function call as a child. Its name is an object name from the tokens at
                // top - 5 and top - 3, its single argument wraps the constant at top - 1, and it
                // spans top - 5 to top. The outer node starts one symbol earlier, at top - 6. The
                // inherited node field holds the call until setXmlMethod attaches it.
                node = nf.createFunctionCall(EFunctionType.unknown_t, nf.createObjectName(null, frames[top - 5].token, frames[top - 3].token));
                ((TFunctionCall)node).setArgs((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(), (TExpression)nf.createSimpleExpression((TConstant)frames[top - 1].node)));
                node.setStartToken(frames[top - 5].token);
                node.setEndToken(frames[top].token);
                ((TMssqlSetSqlNode)runner.node).setXmlMethod((TFunctionCall)node);
                runner.node.setStartToken(frames[top - 6].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 318: {
                runner.capture(frames[top]);
                break;
            }
            case 319: {
                runner.capture(frames[top]);
                break;
            }
            case 320: {
                // Leaves the token slot null. A consumer such as the distributed check in cases
                // 335 to 337 reads a null token as the option not being present.
                runner.token = null;
                break;
            }
            case 321: {
                runner.capture(frames[top]);
                break;
            }
            case 322: {
                runner.capture(frames[top]);
                break;
            }
            case 323: {
                runner.token = null;
                break;
            }
            case 324: {
                runner.capture(frames[top]);
                break;
            }
            case 325: {
                runner.capture(frames[top]);
                break;
            }
            case 326: {
                runner.capture(frames[top]);
                break;
            }
            case 327: {
                runner.capture(frames[top]);
                break;
            }
            case 328: {
                runner.token = null;
                break;
            }
            case 329: {
                runner.capture(frames[top]);
                break;
            }
            case 330: {
                runner.capture(frames[top]);
                break;
            }
            case 331: {
                runner.capture(frames[top]);
                break;
            }
            case 332: {
                runner.token = null;
                break;
            }
            case 333: {
                runner.capture(frames[top]);
                break;
            }
            case 334: {
                runner.token = null;
                break;
            }
            case 335: {
                // The token two frames down decides the distributed flag: non-null sets it true,
                // and null sets it false. The transaction name is the node at top, and the start
                // is four symbols back at top - 3.
                runner.node = /* TBeginTranSqlNode */nf.createNode(ENodeType.T_BeginTranSqlNode.getId(), frames[top].node);
                ((TBeginTranSqlNode)runner.node).setDistributed(frames[top - 2].token != null);
                runner.node.setStartToken(frames[top - 3].token);
                runner.node.setEndToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 336: {
                // With a mark but no description: the name is at top - 2, the distributed test at
                // top - 4, and the span runs from top - 5 to the last token.
                runner.node = /* TBeginTranSqlNode */nf.createNode(ENodeType.T_BeginTranSqlNode.getId(), frames[top - 2].node);
                ((TBeginTranSqlNode)runner.node).setDistributed(frames[top - 4].token != null);
                ((TBeginTranSqlNode)runner.node).setWithMark(true);
                runner.node.setStartToken(frames[top - 5].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 337: {
                // Adds the mark description, a constant at top, so every other offset sits one
                // further down than in case 336: name at top - 3, distributed test at top - 5,
                // start at top - 6.
                runner.node = /* TBeginTranSqlNode */nf.createNode(ENodeType.T_BeginTranSqlNode.getId(), frames[top - 3].node);
                ((TBeginTranSqlNode)runner.node).setDistributed(frames[top - 5].token != null);
                ((TBeginTranSqlNode)runner.node).setWithMark(true);
                ((TBeginTranSqlNode)runner.node).setWithMarkDescription((TConstant)frames[top].node);
                runner.node.setStartToken(frames[top - 6].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 338: {
                runner.capture(frames[top]);
                break;
            }
            case 339: {
                runner.capture(frames[top]);
                break;
            }
            case 340: {
                runner.capture(frames[top]);
                break;
            }
            case 341: {
                runner.token = null;
                break;
            }
            case 342: {
                // One-part name: the token is the third argument of createObjectName with the
                // first two null. Cases 397 and 398 put their token in the second argument
                // instead.
                runner.node = /* TObjectName */nf.createObjectName(null, null, frames[top].token);
                break;
            }
            case 343: {
                runner.node = /* TObjectName */nf.createObjectName(null, null, frames[top].token);
                break;
            }
            case 344: {
                // A null node marks the optional name as absent.
                runner.node = null;
                break;
            }
            case 345: {
                // The argument list sits at top - 1, before the final token, which becomes the
                // end. Case 346 finds its list at top - 3 and ends at the list in the last frame
                // instead.
                runner.node = /* TMssqlRaiserrorSqlNode */nf.createNode(ENodeType.T_MssqlRaiserrorSqlNode.getId(), frames[top - 1].list);
                runner.node.setStartToken(frames[top - 3].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 346: {
                runner.node = /* TMssqlRaiserrorSqlNode */nf.createNode(ENodeType.T_MssqlRaiserrorSqlNode.getId(), frames[top - 3].list);
                runner.node.setStartToken(frames[top - 5].token);
                runner.node.setEndToken(frames[top].list);
                break;
            }
            case 347: {
                // Cases 347 to 351 create the node without children, so only the token span
                // records what was matched. The start offset varies from top - 1 to top - 3 with
                // the rule length.
                runner.node = /* TMssqlRaiserrorSqlNode */nf.createNode(ENodeType.T_MssqlRaiserrorSqlNode.getId());
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 348: {
                runner.node = /* TMssqlRaiserrorSqlNode */nf.createNode(ENodeType.T_MssqlRaiserrorSqlNode.getId());
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top].list);
                break;
            }
            case 349: {
                runner.node = /* TMssqlRaiserrorSqlNode */nf.createNode(ENodeType.T_MssqlRaiserrorSqlNode.getId());
                runner.node.setStartToken(frames[top - 3].token);
                runner.node.setEndToken(frames[top].list);
                break;
            }
            case 350: {
                runner.node = /* TMssqlRaiserrorSqlNode */nf.createNode(ENodeType.T_MssqlRaiserrorSqlNode.getId());
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 351: {
                runner.node = /* TMssqlRaiserrorSqlNode */nf.createNode(ENodeType.T_MssqlRaiserrorSqlNode.getId());
                runner.node.setStartToken(frames[top - 3].token);
                runner.node.setEndToken(frames[top].list);
                break;
            }
            case 352: {
                runner.node = /* TMssqlStmtStubSqlNode */nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
                // Cases 352 to 357 share this shape: one keyword token starts the node, no end
                // token is set here, and skipStatementTail receives a statement type that differs
                // per case.
                runner.node.setStartToken(frames[top].token);
                skipStatementTail(ESqlStatementType.sstmssqldbcc, (TMssqlStmtStubSqlNode)runner.node);
                break;
            }
            case 353: {
                runner.node = /* TMssqlStmtStubSqlNode */nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
                runner.node.setStartToken(frames[top].token);
                skipStatementTail(ESqlStatementType.sstmssqlrestore, (TMssqlStmtStubSqlNode)runner.node);
                break;
            }
            case 354: {
                runner.node = /* TMssqlStmtStubSqlNode */nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
                runner.node.setStartToken(frames[top].token);
                skipStatementTail(ESqlStatementType.sstmssqlwaitfor, (TMssqlStmtStubSqlNode)runner.node);
                break;
            }
            case 355: {
                runner.node = /* TMssqlStmtStubSqlNode */nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
                runner.node.setStartToken(frames[top].token);
                skipStatementTail(ESqlStatementType.sstmssqlbackup, (TMssqlStmtStubSqlNode)runner.node);
                break;
            }
            case 356: {
                runner.node = /* TMssqlStmtStubSqlNode */nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
                runner.node.setStartToken(frames[top].token);
                skipStatementTail(ESqlStatementType.sstmssqlrevoke, (TMssqlStmtStubSqlNode)runner.node);
                break;
            }
            case 357: {
                runner.node = /* TMssqlStmtStubSqlNode */nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
                runner.node.setStartToken(frames[top].token);
                skipStatementTail(ESqlStatementType.sstmssqlreadtext, (TMssqlStmtStubSqlNode)runner.node);
                break;
            }
            case 358: {
                // The label name is the last token, turned into a one-part object name.
                runner.node = /* TMssqlGotoSqlNode */nf.createNode(ENodeType.T_MssqlGotoSqlNode.getId(), nf.createObjectName(null, null, frames[top].token));
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 359: {
                // The label is a single token, so start and end are the same token.
                runner.node = /* TMssqlLabelSqlNode */nf.createNode(ENodeType.T_MssqlLabelSqlNode.getId());
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 360: {
                // The deallocate cases differ by offset and flag. Case 361 has one more symbol
                // before the name, 362 also sets global, and 363 and 364 build the name from a
                // token instead of taking a name node.
                runner.node = /* TMssqlDeallocateSqlNode */nf.createNode(ENodeType.T_MssqlDeallocateSqlNode.getId(), frames[top].node);
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 361: {
                runner.node = /* TMssqlDeallocateSqlNode */nf.createNode(ENodeType.T_MssqlDeallocateSqlNode.getId(), frames[top].node);
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 362: {
                runner.node = /* TMssqlDeallocateSqlNode */nf.createNode(ENodeType.T_MssqlDeallocateSqlNode.getId(), frames[top].node);
                ((TMssqlDeallocateSqlNode)runner.node).setGlobal(true);
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 363: {
                // The token goes in the third slot of createObjectName, whereas case 364 puts its
                // token in the second slot and sets global.
                runner.node = /* TMssqlDeallocateSqlNode */nf.createNode(ENodeType.T_MssqlDeallocateSqlNode.getId(), nf.createObjectName(null, null, frames[top].token));
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 364: {
                runner.node = /* TMssqlDeallocateSqlNode */nf.createNode(ENodeType.T_MssqlDeallocateSqlNode.getId(), nf.createObjectName(null, frames[top].token, null));
                ((TMssqlDeallocateSqlNode)runner.node).setGlobal(true);
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 365: {
                // The first child is null and the variable list from the last frame is the second.
                // Cases 366 to 369 instead pass a node from further down and the node at top.
                runner.node = /* TDeclareSqlNode */nf.createNode(ENodeType.T_DeclareSqlNode.getId(), null, frames[top].list);
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].list);
                break;
            }
            case 366: {
                // Five-symbol rule: the start is at top - 4 and the first child at top - 3. Cases
                // 367 to 369 have one more symbol and read top - 5 and top - 4.
                runner.node = /* TDeclareSqlNode */nf.createNode(ENodeType.T_DeclareSqlNode.getId(), frames[top - 3].node, frames[top].node);
                runner.node.setStartToken(frames[top - 4].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 367: {
                runner.node = /* TDeclareSqlNode */nf.createNode(ENodeType.T_DeclareSqlNode.getId(), frames[top - 4].node, frames[top].node);
                runner.node.setStartToken(frames[top - 5].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 368: {
                runner.node = /* TDeclareSqlNode */nf.createNode(ENodeType.T_DeclareSqlNode.getId(), frames[top - 4].node, frames[top].node);
                runner.node.setStartToken(frames[top - 5].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 369: {
                runner.node = /* TDeclareSqlNode */nf.createNode(ENodeType.T_DeclareSqlNode.getId(), frames[top - 4].node, frames[top].node);
                runner.node.setStartToken(frames[top - 5].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 370: {
                // Starts a variable list with the single declaration at top; case 371 appends to
                // it.
                runner.list = /* TDeclareVariableList */(TDeclareVariableList)nf.createNode(ENodeType.T_DeclareVariableList.getId(), (TDeclareVariable)frames[top].node);
                break;
            }
            // Appends to the list at top - 2, skipping the separator at top - 1, and returns the
            // same object, as in case 313.
            case 371: {
                ((TDeclareVariableList)frames[top - 2].list).addDeclareVariable((TDeclareVariable)frames[top].node);
                runner.list = frames[top - 2].list;
                break;
            }
            case 372: {
                // The variable name is at top - 1 and the type at top; the span covers both.
                runner.node = /* TDeclareVariable */nf.createNode(ENodeType.T_DeclareVariable.getId(), frames[top - 1].node, frames[top].node);
                runner.node.setStartToken(frames[top - 1].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 373: {
                // Adds a default value from top. The name and type move to top - 3 and top - 2,
                // and the symbol at top - 1 between type and value is not stored.
                runner.node = /* TDeclareVariable */nf.createNode(ENodeType.T_DeclareVariable.getId(), frames[top - 3].node, frames[top - 2].node);
                ((TDeclareVariable)runner.node).setDefaultValue((TExpression)frames[top].node);
                runner.node.setStartToken(frames[top - 3].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 374: {
                runner.node = /* TDeclareVariable */nf.createNode(ENodeType.T_DeclareVariable.getId(), frames[top - 1].node, frames[top].node);
                runner.node.setStartToken(frames[top - 1].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 375: {
                runner.node = /* TDeclareVariable */nf.createNode(ENodeType.T_DeclareVariable.getId(), frames[top - 3].node, frames[top - 2].node);
                ((TDeclareVariable)runner.node).setDefaultValue((TExpression)frames[top].node);
                runner.node.setStartToken(frames[top - 3].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 376: {
                // One symbol sits between name and type, so the name is at top - 2. Case 377 adds
                // a default value and shifts the name to top - 4.
                runner.node = /* TDeclareVariable */nf.createNode(ENodeType.T_DeclareVariable.getId(), frames[top - 2].node, frames[top].node);
                runner.node.setStartToken(frames[top - 2].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 377: {
                runner.node = /* TDeclareVariable */nf.createNode(ENodeType.T_DeclareVariable.getId(), frames[top - 4].node, frames[top - 2].node);
                ((TDeclareVariable)runner.node).setDefaultValue((TExpression)frames[top].node);
                runner.node.setStartToken(frames[top - 4].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 378: {
                // Table-typed variable: the type child is null and the column definitions come
                // from the list at top - 1. The span ends at the last frame's token, not a node.
                // Case 379 has one more symbol before the list, so its name is at top - 5.
                runner.node = /* TDeclareVariable */nf.createNode(ENodeType.T_DeclareVariable.getId(), frames[top - 4].node, null);
                ((TDeclareVariable)runner.node).setTableTypeDefinitions((TTableElementList)frames[top - 1].list);
                runner.node.setStartToken(frames[top - 4].node);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 379: {
                runner.node = /* TDeclareVariable */nf.createNode(ENodeType.T_DeclareVariable.getId(), frames[top - 5].node, null);
                ((TDeclareVariable)runner.node).setTableTypeDefinitions((TTableElementList)frames[top - 1].list);
                runner.node.setStartToken(frames[top - 5].node);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 380: {
                runner.node = /* TObjectName */nf.createObjectName(null, null, frames[top].token);
                break;
            }
            case 381: {
                // Two-part name from the tokens at top - 2 and top; the token at top - 1 between
                // them is not stored.
                runner.node = /* TObjectName */nf.createObjectName(null, frames[top - 2].token, frames[top].token);
                break;
            }
            case 382: {
                runner.capture(frames[top]);
                break;
            }
            case 383: {
                runner.token = null;
                break;
            }
            case 384: {
                runner.capture(frames[top]);
                break;
            }
            case 385: {
                runner.capture(frames[top]);
                break;
            }
            case 386: {
                runner.capture(frames[top]);
                break;
            }
            case 387: {
                runner.capture(frames[top]);
                break;
            }
            case 388: {
                runner.capture(frames[top]);
                break;
            }
            case 389: {
                runner.token = null;
                break;
            }
            case 390: {
                // Cases 390 to 396 build TDummy nodes with no children, so only the start and end
                // tokens keep the matched range. The start offset gives the rule length; top - 11
                // in case 395, for example, means a twelve-symbol rule.
                runner.node = /* TDummy */nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 3].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 391: {
                runner.node = /* TDummy */nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 3].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 392: {
                runner.node = /* TDummy */nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 3].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 393: {
                runner.node = /* TDummy */nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 7].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 394: {
                runner.node = /* TDummy */nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 7].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 395: {
                runner.node = /* TDummy */nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 11].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 396: {
                runner.node = /* TDummy */nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 7].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 397: {
                runner.node = /* TObjectName */nf.createObjectName(null, frames[top].token, null);
                break;
            }
            case 398: {
                runner.node = /* TObjectName */nf.createObjectName(null, frames[top].token, null);
                break;
            }
            case 399: {
                // Same one-part name as case 342, but the object type is then set to 23; case 401
                // does the same.
                runner.node = /* TObjectName */nf.createObjectName(null, null, frames[top].token);
                ((TObjectName)runner.node).setObjectType(23);
                break;
            }
            case 400: {
                runner.node = /* TObjectName */nf.createObjectName(null, frames[top].token, null);
                break;
            }
            case 401: {
                runner.node = /* TObjectName */nf.createObjectName(null, null, frames[top].token);
                ((TObjectName)runner.node).setObjectType(23);
                break;
            }
            case 402: {
                runner.node = /* TObjectName */nf.createObjectName(null, frames[top].token, null);
                break;
            }
            case 403: {
                runner.node = /* TObjectName */nf.createObjectName(null, frames[top].token, null);
                break;
            }
            case 404: {
                runner.capture(frames[top]);
                break;
            }
            case 405: {
                runner.capture(frames[top]);
                break;
            }
            case 406: {
                runner.capture(frames[top]);
                break;
            }
            case 407: {
                // Passes the token at top - 1 as the child, while cases 408 and 409 pass a node,
                // from top - 3 and top - 6.
                runner.node = /* TMssqlSendOnConversationSqlNode */nf.createNode(ENodeType.T_MssqlSendOnConversationSqlNode.getId(), frames[top - 1].token);
                runner.node.setStartToken(frames[top - 3].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 408: {
                runner.node = /* TMssqlSendOnConversationSqlNode */nf.createNode(ENodeType.T_MssqlSendOnConversationSqlNode.getId(), frames[top - 3].node);
                runner.node.setStartToken(frames[top - 6].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 409: {
                runner.node = /* TMssqlSendOnConversationSqlNode */nf.createNode(ENodeType.T_MssqlSendOnConversationSqlNode.getId(), frames[top - 6].node);
                runner.node.setStartToken(frames[top - 9].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 410: {
                // The handle is a name built from the last token in the second slot. Cases 411 and
                // 412 read it from top - 2 and top - 7, and 412 ends at a node rather than a
                // token.
                runner.node = /* TMssqlEndConversationSqlNode */nf.createNode(ENodeType.T_MssqlEndConversationSqlNode.getId(), nf.createObjectName(null, frames[top].token, null));
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 411: {
                runner.node = /* TMssqlEndConversationSqlNode */nf.createNode(ENodeType.T_MssqlEndConversationSqlNode.getId(), nf.createObjectName(null, frames[top - 2].token, null));
                runner.node.setStartToken(frames[top - 4].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 412: {
                runner.node = /* TMssqlEndConversationSqlNode */nf.createNode(ENodeType.T_MssqlEndConversationSqlNode.getId(), nf.createObjectName(null, frames[top - 7].token, null));
                runner.node.setStartToken(frames[top - 9].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 413: {
                runner.capture(frames[top]);
                break;
            }
            case 414: {
                runner.capture(frames[top]);
                break;
            }
            case 415: {
                // The one-token form starts and ends on the same token; case 416 spans five
                // symbols.
                runner.node = /* TMssqlRevertSqlNode */nf.createNode(ENodeType.T_MssqlRevertSqlNode.getId());
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 416: {
                runner.node = /* TMssqlRevertSqlNode */nf.createNode(ENodeType.T_MssqlRevertSqlNode.getId());
                runner.node.setStartToken(frames[top - 4].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 417: {
                // The statement kind of these TDummy nodes is stored directly in the
                // sqlstatementtype field, not through a node class of its own.
                runner.node = /* TDummy */nf.createNode(ENodeType.T_Dummy.getId());
                ((TDummy)runner.node).sqlstatementtype = ESqlStatementType.sstmssqlgo;
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 418: {
                runner.node = /* TDummy */nf.createNode(ENodeType.T_Dummy.getId());
                ((TDummy)runner.node).sqlstatementtype = ESqlStatementType.sstmssqluse;
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 419: {
                // Same statement kind as case 418, but the name after the keyword becomes a
                // one-part name child, and the start moves back to top - 1.
                runner.node = /* TDummy */nf.createNode(ENodeType.T_Dummy.getId(), nf.createObjectName(null, null, frames[top].token));
                ((TDummy)runner.node).sqlstatementtype = ESqlStatementType.sstmssqluse;
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 420: {
                // The list at top is the child; the span runs from the keyword to the end of the
                // list.
                runner.node = /* TDummy */nf.createNode(ENodeType.T_Dummy.getId(), frames[top].list);
                ((TDummy)runner.node).sqlstatementtype = ESqlStatementType.sstmssqlprint;
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].list);
                break;
            }
            case 421: {
                // No else branch: the condition is at top - 1, the statement at top, and the third
                // child is null.
                runner.node = /* TIfSqlNode */nf.createNode(ENodeType.T_IfSqlNode.getId(), frames[top - 1].node, frames[top].node, null);
                ((TIfSqlNode)runner.node).setStmtType(1);
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 422: {
                // With else: the condition is at top - 3, the then-statement at top - 2 and the
                // else-statement at top, and the token at top - 1 between them is not stored. Case
                // 429 builds the two-child form with statement type 2 instead of 1.
                runner.node = /* TIfSqlNode */nf.createNode(ENodeType.T_IfSqlNode.getId(), frames[top - 3].node, frames[top - 2].node, frames[top].node);
                ((TIfSqlNode)runner.node).setStmtType(1);
                runner.node.setStartToken(frames[top - 4].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 423: {
                // Builds one column entry in the inherited node field, with both token slots null
                // and the node at top - 1 as the third argument, then wraps it in a new list. The
                // list goes into runner.node rather than runner.list, so appending cases 425 to
                // 428 find it in a frame's node slot.
                node = nf.createNode(ENodeType.T_MssqlCreateTriggerUpdateColumn.getId(), null, null, frames[top - 1].node);
                node.setStartToken(frames[top - 3].token);
                node.setEndToken(frames[top].token);
                runner.node = (TMssqlCreateTriggerUpdateColumnList)nf.createNode(ENodeType.T_MssqlCreateTriggerUpdateColumnList.getId(), (TMssqlCreateTriggerUpdateColumn)node);
                break;
            }
            case 424: {
                // Same as case 423, but the token at top - 4 fills the second slot and also starts
                // the entry.
                node = nf.createNode(ENodeType.T_MssqlCreateTriggerUpdateColumn.getId(), null, frames[top - 4].token, frames[top - 1].node);
                node.setStartToken(frames[top - 4].token);
                node.setEndToken(frames[top].token);
                runner.node = (TMssqlCreateTriggerUpdateColumnList)nf.createNode(ENodeType.T_MssqlCreateTriggerUpdateColumnList.getId(), (TMssqlCreateTriggerUpdateColumn)node);
                break;
            }
            case 425: {
                // Appends a new entry to the list at top - 5 and returns that same list; the token
                // at top - 4 fills the first slot. Case 426 has the same body.
                node = nf.createNode(ENodeType.T_MssqlCreateTriggerUpdateColumn.getId(), frames[top - 4].token, null, frames[top - 1].node);
                node.setStartToken(frames[top - 4].token);
                node.setEndToken(frames[top].token);
                ((TMssqlCreateTriggerUpdateColumnList)frames[top - 5].node).addCreateTriggerUpdateColumn((TMssqlCreateTriggerUpdateColumn)node);
                runner.node = frames[top - 5].node;
                break;
            }
            case 426: {
                node = nf.createNode(ENodeType.T_MssqlCreateTriggerUpdateColumn.getId(), frames[top - 4].token, null, frames[top - 1].node);
                node.setStartToken(frames[top - 4].token);
                node.setEndToken(frames[top].token);
                ((TMssqlCreateTriggerUpdateColumnList)frames[top - 5].node).addCreateTriggerUpdateColumn((TMssqlCreateTriggerUpdateColumn)node);
                runner.node = frames[top - 5].node;
                break;
            }
            case 427: {
                // Both token slots are filled, from top - 5 and top - 4, so the list sits one
                // frame further down, at top - 6. Case 428 has the same body.
                node = nf.createNode(ENodeType.T_MssqlCreateTriggerUpdateColumn.getId(), frames[top - 5].token, frames[top - 4].token, frames[top - 1].node);
                node.setStartToken(frames[top - 5].token);
                node.setEndToken(frames[top].token);
                ((TMssqlCreateTriggerUpdateColumnList)frames[top - 6].node).addCreateTriggerUpdateColumn((TMssqlCreateTriggerUpdateColumn)node);
                runner.node = frames[top - 6].node;
                break;
            }
            case 428: {
                node = nf.createNode(ENodeType.T_MssqlCreateTriggerUpdateColumn.getId(), frames[top - 5].token, frames[top - 4].token, frames[top - 1].node);
                node.setStartToken(frames[top - 5].token);
                node.setEndToken(frames[top].token);
                ((TMssqlCreateTriggerUpdateColumnList)frames[top - 6].node).addCreateTriggerUpdateColumn((TMssqlCreateTriggerUpdateColumn)node);
                runner.node = frames[top - 6].node;
                break;
            }
            case 429: {
                runner.node = /* TIfSqlNode */nf.createNode(ENodeType.T_IfSqlNode.getId(), frames[top - 1].node, frames[top].node, null);
                ((TIfSqlNode)runner.node).setStmtType(2);
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 430: {
                runner.capture(frames[top]);
                break;
            }
            case 431: {
                runner.capture(frames[top]);
                break;
            }
            case 432: {
                // Captures the frame two below top, so the value comes from the third-last symbol
                // and the two after it add nothing.
                runner.capture(frames[top - 2]);
                break;
            }
            case 433: {
                // Ten-symbol form: the start is at top - 9, the name at top - 7, the parameters
                // come from the list slot at top - 5 and the statements from the list at top. The
                // span ends at the statement list.
                runner.node = /* TCreateProcedureSqlNode */nf.createNode(ENodeType.T_CreateProcedureSqlNode.getId(), frames[top - 7].node);
                ((TCreateProcedureSqlNode)runner.node).setParameters((TParameterDeclarationList)frames[top - 5].list);
                ((TCreateProcedureSqlNode)runner.node).setStmts((TStatementListSqlNode)frames[top].list);
                runner.node.setStartToken(frames[top - 9].token);
                runner.node.setEndToken(frames[top].list);
                break;
            }
            case 434: {
                // No parameters, so the name and start offsets are each one smaller than in case
                // 433.
                runner.node = /* TCreateProcedureSqlNode */nf.createNode(ENodeType.T_CreateProcedureSqlNode.getId(), frames[top - 6].node);
                ((TCreateProcedureSqlNode)runner.node).setStmts((TStatementListSqlNode)frames[top].list);
                runner.node.setStartToken(frames[top - 8].token);
                runner.node.setEndToken(frames[top].list);
                break;
            }
            case 435: {
                // Shortest form: the name is at top - 2, the statements at top, and the start at
                // top - 4.
                runner.node = /* TCreateProcedureSqlNode */nf.createNode(ENodeType.T_CreateProcedureSqlNode.getId(), frames[top - 2].node);
                ((TCreateProcedureSqlNode)runner.node).setStmts((TStatementListSqlNode)frames[top].list);
                runner.node.setStartToken(frames[top - 4].token);
                runner.node.setEndToken(frames[top].list);
                break;
            }
            case 436: {
                // The parameters are at top - 2, just after the name at top - 3, and the start is
                // at top - 5.
                runner.node = /* TCreateProcedureSqlNode */nf.createNode(ENodeType.T_CreateProcedureSqlNode.getId(), frames[top - 3].node);
                ((TCreateProcedureSqlNode)runner.node).setParameters((TParameterDeclarationList)frames[top - 2].node);
                ((TCreateProcedureSqlNode)runner.node).setStmts((TStatementListSqlNode)frames[top].list);
                runner.node.setStartToken(frames[top - 5].token);
                runner.node.setEndToken(frames[top].list);
                break;
            }
            case 437: {
                runner.capture(frames[top]);
                break;
            }
            case 438: {
                runner.capture(frames[top]);
                break;
            }
            case 439: {
                runner.capture(frames[top]);
                break;
            }
            // Empty action: nothing is written to runner. Case 444 is the same.
            case 440: {
                break;
            }
            case 441: {
                // Captures the frame three below top; cases 442 and 443 capture the one two below.
                runner.capture(frames[top - 3]);
                break;
            }
            case 442: {
                runner.capture(frames[top - 2]);
                break;
            }
            case 443: {
                runner.capture(frames[top - 2]);
                break;
            }
            case 444: {
                break;
            }
            case 445: {
                // Scalar return form: the name is at top - 7, the return type at top - 3 and the
                // body block at top, stored with setBlcok. The start is at top - 9.
                runner.node = /* TCreateFunctionSqlNode */nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(), frames[top - 7].node);
                ((TCreateFunctionSqlNode)runner.node).setReturnDataType((TTypeName)frames[top - 3].node);
                ((TCreateFunctionSqlNode)runner.node).setBlcok((TBlockSqlNode)frames[top].node);
                runner.node.setStartToken(frames[top - 9].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 446: {
                // Adds parameters from the list at top - 6, which pushes the name to top - 8 and
                // the start to top - 10. The return type and block keep their offsets because they
                // come after the parameter list.
                runner.node = /* TCreateFunctionSqlNode */nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(), frames[top - 8].node);
                ((TCreateFunctionSqlNode)runner.node).setParameters((TParameterDeclarationList)frames[top - 6].list);
                ((TCreateFunctionSqlNode)runner.node).setReturnDataType((TTypeName)frames[top - 3].node);
                ((TCreateFunctionSqlNode)runner.node).setBlcok((TBlockSqlNode)frames[top].node);
                runner.node.setStartToken(frames[top - 10].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 447: {
                // Same layout as case 445, but the node at top - 3 is stored as a TDummy return
                // table instead of a return type.
                runner.node = /* TCreateFunctionSqlNode */nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(), frames[top - 7].node);
                ((TCreateFunctionSqlNode)runner.node).setReturnTable((TDummy)frames[top - 3].node);
                ((TCreateFunctionSqlNode)runner.node).setBlcok((TBlockSqlNode)frames[top].node);
                runner.node.setStartToken(frames[top - 9].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 448: {
                // Parameters and return table together, with the offsets of case 446.
                runner.node = /* TCreateFunctionSqlNode */nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(), frames[top - 8].node);
                ((TCreateFunctionSqlNode)runner.node).setParameters((TParameterDeclarationList)frames[top - 6].list);
                ((TCreateFunctionSqlNode)runner.node).setReturnTable((TDummy)frames[top - 3].node);
                ((TCreateFunctionSqlNode)runner.node).setBlcok((TBlockSqlNode)frames[top].node);
                runner.node.setStartToken(frames[top - 10].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            // Any rule number without a case leaves runner unchanged.
            default:
                break;
        }
    }
}
