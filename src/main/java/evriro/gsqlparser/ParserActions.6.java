/*
 * Builds parse-tree nodes for a shift-reduce parser as it reduces grammar rules for procedural
 * SQL: IF, FORALL, CASE, LOOP, RAISE and RETURN statements, procedure, function and package
 * headers and bodies, parameter lists, and the clauses that can follow a function header. Each
 * case reads the values of the rule's right-hand side from valueStack, counting back from
 * stackTop, where the rule's last symbol sits. It asks the node factory nf for a node, fills any
 * extra properties through setters, records the start and end of the node's span, and leaves the
 * result in lhsValue. Lists are built left-recursively: one case creates the list from the first
 * item, and another appends to the list already on the stack and hands that same object upward.
 * Optional parts reduce to null, and single-symbol rules pass the child's value up with copyFrom,
 * so the method must run while the rule's symbols are still on valueStack.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TCallSpec;
import evriro.gsqlparser.nodes.TCreateFunctionSqlNode;
import evriro.gsqlparser.nodes.TCreatePackageSqlNode;
import evriro.gsqlparser.nodes.TCreateProcedureSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TExceptionClause;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParameterDeclaration;
import evriro.gsqlparser.nodes.TParameterDeclarationList;
import evriro.gsqlparser.nodes.TStatementListSqlNode;
import evriro.gsqlparser.nodes.TStatementSqlNode;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.nodes.oracle.TInvokerRightsClause;
import evriro.gsqlparser.nodes.oracle.TParallelEnableClause;
import evriro.gsqlparser.nodes.oracle.TStreamingClause;
import evriro.gsqlparser.stmt.TCaseStmt;
import evriro.gsqlparser.stmt.TIfStmt;
import evriro.gsqlparser.stmt.TLoopStmt;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import evriro.gsqlparser.stmt.oracle.TPlsqlForallStmt;

/**
 * Holds the semantic actions for one range of rule numbers. reduceRule2 writes its result to
 * lhsValue, uses tmpNode as scratch, and otherwise changes only list objects that are already on
 * valueStack.
 */
class ParserActions extends TCustomParser {

    // Semantic actions for grammar rules 504 to 607: builds the parse tree node of the reduced rule.
    private void reduceRule2(int rule) {
        // Offsets count back from the rightmost symbol, so for a rule of n symbols the leftmost is
        // valueStack[stackTop - (n - 1)]. For example, case 504 reads its start token at stackTop
        // - 8, so that rule has nine symbols. There is no default branch, so a rule number outside
        // the listed cases leaves lhsValue as it was.
        switch (rule) {
            // The factory receives the node at stackTop - 7 and the statement lists at stackTop -
            // 5 and stackTop - 2. The list at stackTop - 4 is attached afterwards as the elsif
            // statements, so it does not need to be a factory argument. The span runs from the
            // first token to the last.
            case 504:
                lhsValue.node = nf.createNode(ENodeType.T_IfStmt.getId(),
                        valueStack[stackTop - 7].node, valueStack[stackTop - 5].listNode, valueStack[stackTop - 2].listNode);
                ((TIfStmt) lhsValue.node).setElsifStmts((TStatementListSqlNode) valueStack[stackTop - 4].listNode);
                lhsValue.node.setStartToken(valueStack[stackTop - 8].token);
                lhsValue.node.setEndToken(valueStack[stackTop].token);
                break;
            // Left-recursive append: the list built so far sits one slot below the new statement,
            // which is wrapped in a statement node and added in place. The same list object is
            // passed up, so for three statements case 506 runs once and this case runs twice, all
            // on one list.
            case 505:
                tmpNode = nf.createNode(ENodeType.T_StatementSqlNode.getId(), valueStack[stackTop].node);
                ((TStatementListSqlNode) valueStack[stackTop - 1].listNode).addStatementSqlNode((TStatementSqlNode) tmpNode);
                lhsValue.listNode = valueStack[stackTop - 1].listNode;
                break;
            // Starts a statement list from the first statement. The wrapper passes through
            // tmpNode, a shared scratch field that every case using it overwrites, so its value
            // must not be relied on after the case ends.
            case 506:
                tmpNode = nf.createNode(ENodeType.T_StatementSqlNode.getId(), valueStack[stackTop].node);
                lhsValue.listNode = (TStatementListSqlNode) nf.createNode(ENodeType.T_StatementListSqlNode.getId(), (TStatementSqlNode) tmpNode);
                break;
            // The elsif node takes the node at stackTop - 2 and the statement list on top. Its end
            // is set from the list itself, so the span closes where the last statement in that
            // list closes, with no separate end token.
            case 507:
                lhsValue.node = nf.createNode(ENodeType.T_ElsifStmt.getId(), valueStack[stackTop - 2].node, valueStack[stackTop].listNode);
                lhsValue.node.setStartToken(valueStack[stackTop - 3].token);
                lhsValue.node.setEndToken(valueStack[stackTop].listNode);
                break;
            // The three FORALL forms differ in where they read the index token and the bounds
            // clause: stackTop - 3 and stackTop - 1 here, stackTop - 5 and stackTop - 3 in case
            // 509. The index token becomes an object name through the second argument of
            // createObjectName. The bounds clause is cast to TDummy, so the bounds rules must
            // produce that type or the cast throws ClassCastException.
            case 508:
                lhsValue.node = nf.createNode(ENodeType.T_PlsqlForallStmt.getId(), nf.createObjectName(null, valueStack[stackTop - 3].token, null), valueStack[stackTop].node);
                ((TPlsqlForallStmt) lhsValue.node).setBoundsClause((TDummy) valueStack[stackTop - 1].node);
                lhsValue.node.setStartToken(valueStack[stackTop - 4].token);
                lhsValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // This form has two more symbols than case 508. They sit between the bounds clause and
            // the body, which is why the index token, the bounds clause and the start token each
            // move two slots further left.
            case 509:
                lhsValue.node = nf.createNode(ENodeType.T_PlsqlForallStmt.getId(), nf.createObjectName(null, valueStack[stackTop - 5].token, null), valueStack[stackTop].node);
                ((TPlsqlForallStmt) lhsValue.node).setBoundsClause((TDummy) valueStack[stackTop - 3].node);
                lhsValue.node.setStartToken(valueStack[stackTop - 6].token);
                lhsValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // Here the body sits one slot below the top, so it is wrapped in a statement node
            // first. The final token on top, not the body, closes the span.
            case 510:
                tmpNode = nf.createNode(ENodeType.T_StatementSqlNode.getId(), valueStack[stackTop - 1].node);
                lhsValue.node = nf.createNode(ENodeType.T_PlsqlForallStmt.getId(), nf.createObjectName(null, valueStack[stackTop - 4].token, null), tmpNode);
                ((TPlsqlForallStmt) lhsValue.node).setBoundsClause((TDummy) valueStack[stackTop - 2].node);
                lhsValue.node.setStartToken(valueStack[stackTop - 5].token);
                lhsValue.node.setEndToken(valueStack[stackTop].token);
                break;
            // The bounds variants are told apart by int1, set to 1, 2 or 3 in cases 511 to 514, so
            // a reader of the node must check int1 before using node2 and node3. This form stores
            // the first and third symbols in node2 and node3 and takes both ends of the span from
            // those nodes.
            case 511:
                lhsValue.node = nf.createNode(ENodeType.T_Dummy.getId());
                ((TDummy) lhsValue.node).int1 = 1;
                ((TDummy) lhsValue.node).node2 = valueStack[stackTop - 2].node;
                ((TDummy) lhsValue.node).node3 = valueStack[stackTop].node;

                lhsValue.node.setStartToken(valueStack[stackTop - 2].node);
                lhsValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Sets int1 to 2 and wraps the single node on top. node2 and node3 are not assigned
            // here, while case 513 shares the same int1 value and does assign them, so int1 alone
            // does not show whether they are filled.
            case 512:
                lhsValue.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop].node);
                ((TDummy) lhsValue.node).int1 = 2;
                lhsValue.node.setStartToken(valueStack[stackTop - 2].token);
                lhsValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // This is the seven-symbol form with int1 2: the wrapped node comes from stackTop - 4
            // and the two expressions noted beside the setters follow it. The span starts at the
            // leading token at stackTop - 6.
            case 513:
                lhsValue.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop - 4].node);
                ((TDummy) lhsValue.node).int1 = 2;
                ((TDummy) lhsValue.node).node2 = valueStack[stackTop - 2].node; //start expr
                ((TDummy) lhsValue.node).node3 = valueStack[stackTop].node; //end expr
                lhsValue.node.setStartToken(valueStack[stackTop - 6].token);
                lhsValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Sets int1 to 3 and wraps a name built from the token at stackTop - 2. The span
            // covers three symbols, from that token to the token on top.
            case 514:
                lhsValue.node = nf.createNode(ENodeType.T_Dummy.getId(), nf.createObjectName(null, valueStack[stackTop - 2].token, null));
                ((TDummy) lhsValue.node).int1 = 3;
                lhsValue.node.setStartToken(valueStack[stackTop - 2].token);
                lhsValue.node.setEndToken(valueStack[stackTop].token);
                break;

            // The case node is built from the node at stackTop - 2, which also gives the start of
            // the span. The end is set first from the token at stackTop - 1 and then from the
            // end-label node on top, and the label call comes last.
            case 515:
                lhsValue.node = nf.createNode(ENodeType.T_CaseStmt.getId(), valueStack[stackTop - 2].node);
                ((TCaseStmt) lhsValue.node).setEndlabelName((TObjectName) valueStack[stackTop].node);
                lhsValue.node.setStartToken(valueStack[stackTop - 2].node);
                lhsValue.node.setEndToken(valueStack[stackTop - 1].token);
                lhsValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // setKind values 1 to 4 separate the loop forms that share T_LoopStmt. Kind 1 holds
            // only the body list at stackTop - 2. The two symbols after the body are covered only
            // by the end token on top.
            case 516:
                lhsValue.node = nf.createNode(ENodeType.T_LoopStmt.getId(), valueStack[stackTop - 2].listNode);
                ((TLoopStmt) lhsValue.node).setKind(1);
                lhsValue.node.setStartToken(valueStack[stackTop - 3].token);
                lhsValue.node.setEndToken(valueStack[stackTop].token);
                break;

            // Kind 2 passes the node at stackTop - 4 to the factory as a second argument, after
            // the body. The span covers six symbols, from stackTop - 5 to stackTop.
            case 517:
                lhsValue.node = nf.createNode(ENodeType.T_LoopStmt.getId(), valueStack[stackTop - 2].listNode, valueStack[stackTop - 4].node);
                ((TLoopStmt) lhsValue.node).setKind(2);
                lhsValue.node.setStartToken(valueStack[stackTop - 5].token);
                lhsValue.node.setEndToken(valueStack[stackTop].token);
                break;

            // Kind 3 passes three nodes after the body, from stackTop - 8, stackTop - 6 and
            // stackTop - 4. Cases 519 and 520 keep the same kind and the same argument order but
            // read from other offsets, so code that reads the loop node sees all three forms
            // alike.
            case 518:
                lhsValue.node = nf.createNode(ENodeType.T_LoopStmt.getId(), valueStack[stackTop - 2].listNode, valueStack[stackTop - 8].node,
                        valueStack[stackTop - 6].node, valueStack[stackTop - 4].node);
                ((TLoopStmt) lhsValue.node).setKind(3);
                lhsValue.node.setStartToken(valueStack[stackTop - 9].token);
                lhsValue.node.setEndToken(valueStack[stackTop].token);
                break;

            // Twelve symbols, with values at stackTop - 10, stackTop - 7 and stackTop - 5. The gap
            // of three slots between the first and second values shows one extra symbol there
            // compared with case 518.
            case 519:
                lhsValue.node = nf.createNode(ENodeType.T_LoopStmt.getId(), valueStack[stackTop - 2].listNode, valueStack[stackTop - 10].node,
                        valueStack[stackTop - 7].node, valueStack[stackTop - 5].node);
                ((TLoopStmt) lhsValue.node).setKind(3);
                lhsValue.node.setStartToken(valueStack[stackTop - 11].token);
                lhsValue.node.setEndToken(valueStack[stackTop].token);
                break;

            // Eleven symbols, with values at stackTop - 9, stackTop - 6 and stackTop - 4, so there
            // is one extra symbol between the first and second values. This is also the only
            // kind-3 form that sets reverse to true.
            case 520:
                lhsValue.node = nf.createNode(ENodeType.T_LoopStmt.getId(), valueStack[stackTop - 2].listNode, valueStack[stackTop - 9].node,
                        valueStack[stackTop - 6].node, valueStack[stackTop - 4].node);
                ((TLoopStmt) lhsValue.node).setKind(3);
                ((TLoopStmt) lhsValue.node).setReverse(true);
                lhsValue.node.setStartToken(valueStack[stackTop - 10].token);
                lhsValue.node.setEndToken(valueStack[stackTop].token);
                break;

            // The first kind-4 form passes the node at stackTop - 6 to the factory and stores the
            // subquery at stackTop - 4 through a cast to TSelectSqlStatement. Case 522 passes its
            // stackTop - 4 node to the factory instead, so the subquery field is left to whatever
            // the factory does.
            case 521:
                lhsValue.node = nf.createNode(ENodeType.T_LoopStmt.getId(), valueStack[stackTop - 2].listNode, valueStack[stackTop - 6].node);
                ((TLoopStmt) lhsValue.node).setKind(4);
                ((TLoopStmt) lhsValue.node).setSubquery((TSelectSqlStatement) valueStack[stackTop - 4].node);
                lhsValue.node.setStartToken(valueStack[stackTop - 7].token);
                lhsValue.node.setEndToken(valueStack[stackTop].token);
                break;
            case 522:
                lhsValue.node = nf.createNode(ENodeType.T_LoopStmt.getId(), valueStack[stackTop - 2].listNode, valueStack[stackTop - 6].node, valueStack[stackTop - 4].node);
                ((TLoopStmt) lhsValue.node).setKind(4);
                lhsValue.node.setStartToken(valueStack[stackTop - 7].token);
                lhsValue.node.setEndToken(valueStack[stackTop].token);
                break;

            // This form is one symbol longer than case 524, so its factory arguments move one slot
            // left. The expression list at stackTop - 5 is stored as cursor parameter names.
            case 523:
                lhsValue.node = nf.createNode(ENodeType.T_LoopStmt.getId(), valueStack[stackTop - 2].listNode, valueStack[stackTop - 9].node, valueStack[stackTop - 7].node);
                ((TLoopStmt) lhsValue.node).setKind(4);
                ((TLoopStmt) lhsValue.node).setCursorParameterNames((TExpressionList) valueStack[stackTop - 5].node);
                lhsValue.node.setStartToken(valueStack[stackTop - 10].token);
                lhsValue.node.setEndToken(valueStack[stackTop].token);
                break;
            case 524:
                lhsValue.node = nf.createNode(ENodeType.T_LoopStmt.getId(), valueStack[stackTop - 2].listNode, valueStack[stackTop - 8].node, valueStack[stackTop - 6].node);
                ((TLoopStmt) lhsValue.node).setKind(4);
                lhsValue.node.setStartToken(valueStack[stackTop - 9].token);
                lhsValue.node.setEndToken(valueStack[stackTop].token);
                break;
            // Pass-through rules: copyFrom hands the value of the single child up unchanged,
            // without building a node.
            case 525:
            case 526:
                lhsValue.copyFrom(valueStack[stackTop]);
                break;
            // Builds a name from the single token by passing it as the third argument of
            // createObjectName, whereas the FORALL index passes its token in the second position.
            // The name is then tagged with object type 15.
            case 527:
                lhsValue.node = nf.createObjectName(null, null, valueStack[stackTop].token);
                ((TObjectName) lhsValue.node).setObjectType(15);
                break;

            // The bare form has one token, so that token is both the start and the end of the
            // span. Case 529 adds an operand node and ends the span at it.
            case 528:
                lhsValue.node = nf.createNode(ENodeType.T_RaiseStmt.getId());
                lhsValue.node.setStartToken(valueStack[stackTop].token);
                lhsValue.node.setEndToken(valueStack[stackTop].token);
                break;
            case 529:
                lhsValue.node = nf.createNode(ENodeType.T_RaiseStmt.getId(), valueStack[stackTop].node);
                lhsValue.node.setStartToken(valueStack[stackTop - 1].token);
                lhsValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Same pattern as cases 528 and 529: a lone token, or a keyword followed by an operand
            // node that closes the span.
            case 530:
                lhsValue.node = nf.createNode(ENodeType.T_ReturnStmt.getId());
                lhsValue.node.setStartToken(valueStack[stackTop].token);
                lhsValue.node.setEndToken(valueStack[stackTop].token);
                break;
            case 531:
                lhsValue.node = nf.createNode(ENodeType.T_ReturnStmt.getId(), valueStack[stackTop].node);
                lhsValue.node.setStartToken(valueStack[stackTop - 1].token);
                lhsValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // The kind is 1 when the leftmost slot at stackTop - 11 holds a node and 3 when it is
            // null. The same test on the leftmost slot recurs in cases 533 to 536 and in the
            // package cases. In this twelve-symbol form the name is at stackTop - 9, the
            // parameters at stackTop - 8 are read from the node slot, invoker rights are at
            // stackTop - 7, declarations at stackTop - 5, statements at stackTop - 3, the
            // exception clause at stackTop - 2 and the end label is on top.
            case 532:
                lhsValue.node = nf.createNode(ENodeType.T_CreateProcedureSqlNode.getId(), valueStack[stackTop - 9].node);
                if (valueStack[stackTop - 11].node != null) {
                    ((TCreateProcedureSqlNode) lhsValue.node).setKind(1);
                } else {
                    ((TCreateProcedureSqlNode) lhsValue.node).setKind(3);
                }
                ((TCreateProcedureSqlNode) lhsValue.node).setParameters((TParameterDeclarationList) valueStack[stackTop - 8].node);
                ((TCreateProcedureSqlNode) lhsValue.node).setInvokerRightsClause((TInvokerRightsClause) valueStack[stackTop - 7].node);
                ((TCreateProcedureSqlNode) lhsValue.node).setDeclareStmts((TStatementListSqlNode) valueStack[stackTop - 5].listNode);
                ((TCreateProcedureSqlNode) lhsValue.node).setStmts((TStatementListSqlNode) valueStack[stackTop - 3].listNode);
                ((TCreateProcedureSqlNode) lhsValue.node).setExceptionClause((TExceptionClause) valueStack[stackTop - 2].node);
                ((TCreateProcedureSqlNode) lhsValue.node).setEndlabelName((TObjectName) valueStack[stackTop].node);
                lhsValue.node.setStartToken(valueStack[stackTop - 11].node);
                lhsValue.node.setEndToken(valueStack[stackTop - 1].token);
                lhsValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Same shape as case 532 without the declaration list. Every offset from the name
            // leftward is one smaller, while the statements, exception clause and end label keep
            // their offsets from the top.
            case 533:
                lhsValue.node = nf.createNode(ENodeType.T_CreateProcedureSqlNode.getId(), valueStack[stackTop - 8].node);
                if (valueStack[stackTop - 10].node != null) {
                    ((TCreateProcedureSqlNode) lhsValue.node).setKind(1);
                } else {
                    ((TCreateProcedureSqlNode) lhsValue.node).setKind(3);
                }
                ((TCreateProcedureSqlNode) lhsValue.node).setParameters((TParameterDeclarationList) valueStack[stackTop - 7].node);
                ((TCreateProcedureSqlNode) lhsValue.node).setInvokerRightsClause((TInvokerRightsClause) valueStack[stackTop - 6].node);
                ((TCreateProcedureSqlNode) lhsValue.node).setStmts((TStatementListSqlNode) valueStack[stackTop - 3].listNode);
                ((TCreateProcedureSqlNode) lhsValue.node).setExceptionClause((TExceptionClause) valueStack[stackTop - 2].node);
                ((TCreateProcedureSqlNode) lhsValue.node).setEndlabelName((TObjectName) valueStack[stackTop].node);
                lhsValue.node.setStartToken(valueStack[stackTop - 10].node);
                lhsValue.node.setEndToken(valueStack[stackTop - 1].token);
                lhsValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Adds an inner statement list at stackTop - 8, between the parameters and the
            // invoker-rights clause. The inner list is read from listNode while the parameters are
            // read from node, so each producing rule must fill the matching slot.
            case 534:
                lhsValue.node = nf.createNode(ENodeType.T_CreateProcedureSqlNode.getId(), valueStack[stackTop - 10].node);
                if (valueStack[stackTop - 12].node != null) {
                    ((TCreateProcedureSqlNode) lhsValue.node).setKind(1);
                } else {
                    ((TCreateProcedureSqlNode) lhsValue.node).setKind(3);
                }
                ((TCreateProcedureSqlNode) lhsValue.node).setParameters((TParameterDeclarationList) valueStack[stackTop - 9].node);
                ((TCreateProcedureSqlNode) lhsValue.node).setInnerStmts((TStatementListSqlNode) valueStack[stackTop - 8].listNode);
                ((TCreateProcedureSqlNode) lhsValue.node).setInvokerRightsClause((TInvokerRightsClause) valueStack[stackTop - 7].node);
                ((TCreateProcedureSqlNode) lhsValue.node).setDeclareStmts((TStatementListSqlNode) valueStack[stackTop - 5].listNode);
                ((TCreateProcedureSqlNode) lhsValue.node).setStmts((TStatementListSqlNode) valueStack[stackTop - 3].listNode);
                ((TCreateProcedureSqlNode) lhsValue.node).setExceptionClause((TExceptionClause) valueStack[stackTop - 2].node);
                ((TCreateProcedureSqlNode) lhsValue.node).setEndlabelName((TObjectName) valueStack[stackTop].node);
                lhsValue.node.setStartToken(valueStack[stackTop - 12].node);
                lhsValue.node.setEndToken(valueStack[stackTop - 1].token);
                lhsValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Has the inner statement list at stackTop - 7 but no declaration list, so the offsets
            // on the left are one smaller than in case 534.
            case 535:
                lhsValue.node = nf.createNode(ENodeType.T_CreateProcedureSqlNode.getId(), valueStack[stackTop - 9].node);
                if (valueStack[stackTop - 11].node != null) {
                    ((TCreateProcedureSqlNode) lhsValue.node).setKind(1);
                } else {
                    ((TCreateProcedureSqlNode) lhsValue.node).setKind(3);
                }
                ((TCreateProcedureSqlNode) lhsValue.node).setParameters((TParameterDeclarationList) valueStack[stackTop - 8].node);
                ((TCreateProcedureSqlNode) lhsValue.node).setInnerStmts((TStatementListSqlNode) valueStack[stackTop - 7].listNode);
                ((TCreateProcedureSqlNode) lhsValue.node).setInvokerRightsClause((TInvokerRightsClause) valueStack[stackTop - 6].node);
                ((TCreateProcedureSqlNode) lhsValue.node).setStmts((TStatementListSqlNode) valueStack[stackTop - 3].listNode);
                ((TCreateProcedureSqlNode) lhsValue.node).setExceptionClause((TExceptionClause) valueStack[stackTop - 2].node);
                ((TCreateProcedureSqlNode) lhsValue.node).setEndlabelName((TObjectName) valueStack[stackTop].node);
                lhsValue.node.setStartToken(valueStack[stackTop - 11].node);
                lhsValue.node.setEndToken(valueStack[stackTop - 1].token);
                lhsValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // A header followed by a call spec instead of a body. The kind is still taken from the
            // null test on stackTop - 6, and the span ends at the call spec node.
            case 536:
                lhsValue.node = nf.createNode(ENodeType.T_CreateProcedureSqlNode.getId(), valueStack[stackTop - 4].node);
                if (valueStack[stackTop - 6].node != null) {
                    ((TCreateProcedureSqlNode) lhsValue.node).setKind(1);
                } else {
                    ((TCreateProcedureSqlNode) lhsValue.node).setKind(3);
                }
                ((TCreateProcedureSqlNode) lhsValue.node).setParameters((TParameterDeclarationList) valueStack[stackTop - 3].node);
                ((TCreateProcedureSqlNode) lhsValue.node).setInvokerRightsClause((TInvokerRightsClause) valueStack[stackTop - 2].node);
                ((TCreateProcedureSqlNode) lhsValue.node).setCallSpec((TCallSpec) valueStack[stackTop].node);
                lhsValue.node.setStartToken(valueStack[stackTop - 6].node);
                lhsValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Each element here is a statement followed by a trailing token. The wrapper spans
            // from the statement to that token, so its range includes the trailing token, and the
            // new list starts with this single wrapper.
            case 537:
                tmpNode = nf.createNode(ENodeType.T_StatementSqlNode.getId(), valueStack[stackTop - 1].node);
                tmpNode.setStartToken(valueStack[stackTop - 1].node);
                tmpNode.setEndToken(valueStack[stackTop].token);
                lhsValue.listNode = (TStatementListSqlNode) nf.createNode(ENodeType.T_StatementListSqlNode.getId(), (TStatementSqlNode) tmpNode);

                break;
            // The append form of case 537: the list is at stackTop - 2, the statement at stackTop
            // - 1 and its trailing token on top. The list is changed in place and passed up.
            case 538:
                tmpNode = nf.createNode(ENodeType.T_StatementSqlNode.getId(), valueStack[stackTop - 1].node);
                tmpNode.setStartToken(valueStack[stackTop - 1].node);
                tmpNode.setEndToken(valueStack[stackTop].token);

                ((TStatementListSqlNode) valueStack[stackTop - 2].listNode).addStatementSqlNode((TStatementSqlNode) tmpNode);
                lhsValue.listNode = valueStack[stackTop - 2].listNode;
                break;
            // Kind 2 carries only the name and the parameters. Cases 539 and 540 have identical
            // actions for two separate rule numbers. The start is the token at stackTop - 2, and
            // the end is set from the name and then from the parameters, with the parameter call
            // last.
            case 539:
                lhsValue.node = nf.createNode(ENodeType.T_CreateProcedureSqlNode.getId(), valueStack[stackTop - 1].node);
                ((TCreateProcedureSqlNode) lhsValue.node).setParameters((TParameterDeclarationList) valueStack[stackTop].node);
                ((TCreateProcedureSqlNode) lhsValue.node).setKind(2);
                lhsValue.node.setStartToken(valueStack[stackTop - 2].token);
                lhsValue.node.setEndToken(valueStack[stackTop - 1].node);
                lhsValue.node.setEndToken(valueStack[stackTop].node);

                break;
            // Identical to case 539; it is kept separate only because its rule number is
            // different.
            case 540:
                lhsValue.node = nf.createNode(ENodeType.T_CreateProcedureSqlNode.getId(), valueStack[stackTop - 1].node);
                ((TCreateProcedureSqlNode) lhsValue.node).setParameters((TParameterDeclarationList) valueStack[stackTop].node);
                ((TCreateProcedureSqlNode) lhsValue.node).setKind(2);
                lhsValue.node.setStartToken(valueStack[stackTop - 2].token);
                lhsValue.node.setEndToken(valueStack[stackTop - 1].node);
                lhsValue.node.setEndToken(valueStack[stackTop].node);

                break;
            // Kind 2 with a call spec on top. The slot at stackTop - 1, between the parameters and
            // the call spec, is not read.
            case 541:
                lhsValue.node = nf.createNode(ENodeType.T_CreateProcedureSqlNode.getId(), valueStack[stackTop - 3].node);
                ((TCreateProcedureSqlNode) lhsValue.node).setParameters((TParameterDeclarationList) valueStack[stackTop - 2].node);
                ((TCreateProcedureSqlNode) lhsValue.node).setKind(2);
                ((TCreateProcedureSqlNode) lhsValue.node).setCallSpec((TCallSpec) valueStack[stackTop].node);
                lhsValue.node.setStartToken(valueStack[stackTop - 4].token);
                lhsValue.node.setEndToken(valueStack[stackTop].node);

                break;

            // In cases 542 to 546 the kind is fixed at 3 without a null test. The span starts from
            // the token one slot left of the name, so it does not depend on an optional leading
            // node.
            case 542:
                lhsValue.node = nf.createNode(ENodeType.T_CreateProcedureSqlNode.getId(), valueStack[stackTop - 9].node);
                ((TCreateProcedureSqlNode) lhsValue.node).setKind(3);
                ((TCreateProcedureSqlNode) lhsValue.node).setParameters((TParameterDeclarationList) valueStack[stackTop - 8].node);
                ((TCreateProcedureSqlNode) lhsValue.node).setInvokerRightsClause((TInvokerRightsClause) valueStack[stackTop - 7].node);
                ((TCreateProcedureSqlNode) lhsValue.node).setDeclareStmts((TStatementListSqlNode) valueStack[stackTop - 5].listNode);
                ((TCreateProcedureSqlNode) lhsValue.node).setStmts((TStatementListSqlNode) valueStack[stackTop - 3].listNode);
                ((TCreateProcedureSqlNode) lhsValue.node).setExceptionClause((TExceptionClause) valueStack[stackTop - 2].node);
                ((TCreateProcedureSqlNode) lhsValue.node).setEndlabelName((TObjectName) valueStack[stackTop].node);
                lhsValue.node.setStartToken(valueStack[stackTop - 10].token);
                lhsValue.node.setEndToken(valueStack[stackTop - 1].token);
                lhsValue.node.setEndToken(valueStack[stackTop].node);

                break;
            // Like case 542 without the declaration list. The offsets from the name leftward
            // shrink by one, while the statements, exception clause and label stay at stackTop -
            // 3, stackTop - 2 and stackTop.
            case 543:
                lhsValue.node = nf.createNode(ENodeType.T_CreateProcedureSqlNode.getId(), valueStack[stackTop - 8].node);
                ((TCreateProcedureSqlNode) lhsValue.node).setKind(3);
                ((TCreateProcedureSqlNode) lhsValue.node).setParameters((TParameterDeclarationList) valueStack[stackTop - 7].node);
                ((TCreateProcedureSqlNode) lhsValue.node).setInvokerRightsClause((TInvokerRightsClause) valueStack[stackTop - 6].node);
                ((TCreateProcedureSqlNode) lhsValue.node).setStmts((TStatementListSqlNode) valueStack[stackTop - 3].listNode);
                ((TCreateProcedureSqlNode) lhsValue.node).setExceptionClause((TExceptionClause) valueStack[stackTop - 2].node);
                ((TCreateProcedureSqlNode) lhsValue.node).setEndlabelName((TObjectName) valueStack[stackTop].node);
                lhsValue.node.setStartToken(valueStack[stackTop - 9].token);
                lhsValue.node.setEndToken(valueStack[stackTop - 1].token);
                lhsValue.node.setEndToken(valueStack[stackTop].node);

                break;
            // Like case 542, plus an inner statement list at stackTop - 8 that is read from
            // listNode.
            case 544:
                lhsValue.node = nf.createNode(ENodeType.T_CreateProcedureSqlNode.getId(), valueStack[stackTop - 10].node);
                ((TCreateProcedureSqlNode) lhsValue.node).setKind(3);
                ((TCreateProcedureSqlNode) lhsValue.node).setParameters((TParameterDeclarationList) valueStack[stackTop - 9].node);
                ((TCreateProcedureSqlNode) lhsValue.node).setInnerStmts((TStatementListSqlNode) valueStack[stackTop - 8].listNode);
                ((TCreateProcedureSqlNode) lhsValue.node).setInvokerRightsClause((TInvokerRightsClause) valueStack[stackTop - 7].node);
                ((TCreateProcedureSqlNode) lhsValue.node).setDeclareStmts((TStatementListSqlNode) valueStack[stackTop - 5].listNode);
                ((TCreateProcedureSqlNode) lhsValue.node).setStmts((TStatementListSqlNode) valueStack[stackTop - 3].listNode);
                ((TCreateProcedureSqlNode) lhsValue.node).setExceptionClause((TExceptionClause) valueStack[stackTop - 2].node);
                ((TCreateProcedureSqlNode) lhsValue.node).setEndlabelName((TObjectName) valueStack[stackTop].node);
                lhsValue.node.setStartToken(valueStack[stackTop - 11].token);
                lhsValue.node.setEndToken(valueStack[stackTop - 1].token);
                lhsValue.node.setEndToken(valueStack[stackTop].node);

                break;
            // Has the inner statement list but no declaration list, with the start token at
            // stackTop - 10.
            case 545:
                lhsValue.node = nf.createNode(ENodeType.T_CreateProcedureSqlNode.getId(), valueStack[stackTop - 9].node);
                ((TCreateProcedureSqlNode) lhsValue.node).setKind(3);
                ((TCreateProcedureSqlNode) lhsValue.node).setParameters((TParameterDeclarationList) valueStack[stackTop - 8].node);
                ((TCreateProcedureSqlNode) lhsValue.node).setInnerStmts((TStatementListSqlNode) valueStack[stackTop - 7].listNode);
                ((TCreateProcedureSqlNode) lhsValue.node).setInvokerRightsClause((TInvokerRightsClause) valueStack[stackTop - 6].node);
                ((TCreateProcedureSqlNode) lhsValue.node).setStmts((TStatementListSqlNode) valueStack[stackTop - 3].listNode);
                ((TCreateProcedureSqlNode) lhsValue.node).setExceptionClause((TExceptionClause) valueStack[stackTop - 2].node);
                ((TCreateProcedureSqlNode) lhsValue.node).setEndlabelName((TObjectName) valueStack[stackTop].node);
                lhsValue.node.setStartToken(valueStack[stackTop - 10].token);
                lhsValue.node.setEndToken(valueStack[stackTop - 1].token);
                lhsValue.node.setEndToken(valueStack[stackTop].node);

                break;

            // A fixed kind-3 header with a call spec in place of a body, spanning from the token
            // at stackTop - 5 to the call spec.
            case 546:
                lhsValue.node = nf.createNode(ENodeType.T_CreateProcedureSqlNode.getId(), valueStack[stackTop - 4].node);
                ((TCreateProcedureSqlNode) lhsValue.node).setKind(3);
                ((TCreateProcedureSqlNode) lhsValue.node).setParameters((TParameterDeclarationList) valueStack[stackTop - 3].node);
                ((TCreateProcedureSqlNode) lhsValue.node).setInvokerRightsClause((TInvokerRightsClause) valueStack[stackTop - 2].node);
                ((TCreateProcedureSqlNode) lhsValue.node).setCallSpec((TCallSpec) valueStack[stackTop].node);
                lhsValue.node.setStartToken(valueStack[stackTop - 5].token);
                lhsValue.node.setEndToken(valueStack[stackTop].node);

                break;
            // Moves the list from the listNode slot at stackTop - 1 into the node slot of the
            // result, and drops the symbols on either side of it. The procedure and function cases
            // read their parameters through .node, so they depend on this move.
            case 547:
                lhsValue.node = valueStack[stackTop - 1].listNode;
                break;
            // Empty optional part. A null node casts to any reference type without error, so a
            // parent that reads this slot through a cast and a setter simply stores null.
            case 548:
            case 549:
                lhsValue.node = null;
                break;
            // Starts a parameter list in the listNode slot from the first declaration. Case 551
            // appends to it, and case 547 later moves it into node.
            case 550:
                lhsValue.listNode = (TParameterDeclarationList) nf.createNode(ENodeType.T_ParameterDeclarationList.getId(), valueStack[stackTop].node);
                break;

            // Appends the declaration on top to the list at stackTop - 2. The slot at stackTop - 1
            // between them is not read, and the list grows in place.
            case 551:
                ((TParameterDeclarationList) valueStack[stackTop - 2].listNode).addParameterDeclarationItem((TParameterDeclaration) valueStack[stackTop].node);
                lhsValue.listNode = valueStack[stackTop - 2].listNode;
                break;

            // The factory gets the name, the node at stackTop - 1 and the node on top. No setMode
            // call is made here. Cases 553 and 554 set mode 1 or 2 with one extra symbol, case 555
            // sets mode 3 with two, and nocopy adds one more symbol to each. For example, case 558
            // reads its name at stackTop - 5, which is the two mode-3 symbols plus the nocopy
            // symbol.
            case 552:
                lhsValue.node = nf.createNode(ENodeType.T_ParameterDeclaration.getId(), valueStack[stackTop - 2].node, valueStack[stackTop - 1].node, valueStack[stackTop].node);
                lhsValue.node.setStartToken(valueStack[stackTop - 2].node);
                lhsValue.node.setEndToken(valueStack[stackTop - 1].node);
                lhsValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Mode 1 with one symbol between the name and the stackTop - 1 node, so the name is at
            // stackTop - 3. The end is set from stackTop - 1 and then from the top.
            case 553:
                lhsValue.node = nf.createNode(ENodeType.T_ParameterDeclaration.getId(), valueStack[stackTop - 3].node, valueStack[stackTop - 1].node, valueStack[stackTop].node);
                ((TParameterDeclaration) lhsValue.node).setMode(1);
                lhsValue.node.setStartToken(valueStack[stackTop - 3].node);
                lhsValue.node.setEndToken(valueStack[stackTop - 1].node);
                lhsValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Mode 2 has the same layout as mode 1, with the name also at stackTop - 3, so only
            // the setMode value tells the two apart.
            case 554:
                lhsValue.node = nf.createNode(ENodeType.T_ParameterDeclaration.getId(), valueStack[stackTop - 3].node, valueStack[stackTop - 1].node, valueStack[stackTop].node);

                ((TParameterDeclaration) lhsValue.node).setMode(2);
                lhsValue.node.setStartToken(valueStack[stackTop - 3].node);
                lhsValue.node.setEndToken(valueStack[stackTop - 1].node);
                lhsValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Mode 3 takes two symbols after the name, which puts the name at stackTop - 4.
            case 555:
                lhsValue.node = nf.createNode(ENodeType.T_ParameterDeclaration.getId(), valueStack[stackTop - 4].node, valueStack[stackTop - 1].node, valueStack[stackTop].node);
                ((TParameterDeclaration) lhsValue.node).setMode(3);
                lhsValue.node.setStartToken(valueStack[stackTop - 4].node);
                lhsValue.node.setEndToken(valueStack[stackTop - 1].node);
                lhsValue.node.setEndToken(valueStack[stackTop].node);

                break;

            // Mode 1 with nocopy adds one symbol, so the name moves from stackTop - 3 to stackTop
            // - 4.
            case 556:
                lhsValue.node = nf.createNode(ENodeType.T_ParameterDeclaration.getId(), valueStack[stackTop - 4].node, valueStack[stackTop - 1].node, valueStack[stackTop].node);
                ((TParameterDeclaration) lhsValue.node).setMode(1);
                ((TParameterDeclaration) lhsValue.node).setNocopy(true);
                lhsValue.node.setStartToken(valueStack[stackTop - 4].node);
                lhsValue.node.setEndToken(valueStack[stackTop - 1].node);
                lhsValue.node.setEndToken(valueStack[stackTop].node);

                break;
            // Mode 2 with nocopy has the name at stackTop - 4, the same layout as case 556.
            case 557:

                lhsValue.node = nf.createNode(ENodeType.T_ParameterDeclaration.getId(), valueStack[stackTop - 4].node, valueStack[stackTop - 1].node, valueStack[stackTop].node);
                ((TParameterDeclaration) lhsValue.node).setMode(2);
                ((TParameterDeclaration) lhsValue.node).setNocopy(true);
                lhsValue.node.setStartToken(valueStack[stackTop - 4].node);
                lhsValue.node.setEndToken(valueStack[stackTop - 1].node);
                lhsValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // Mode 3 with nocopy has the name at stackTop - 5 and the widest span of the parameter
            // forms.
            case 558:

                lhsValue.node = nf.createNode(ENodeType.T_ParameterDeclaration.getId(), valueStack[stackTop - 5].node, valueStack[stackTop - 1].node, valueStack[stackTop].node);
                ((TParameterDeclaration) lhsValue.node).setMode(3);
                ((TParameterDeclaration) lhsValue.node).setNocopy(true);
                lhsValue.node.setStartToken(valueStack[stackTop - 5].node);
                lhsValue.node.setEndToken(valueStack[stackTop - 1].node);
                lhsValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // This function form has fourteen symbols. The start is set from the token at stackTop
            // - 12 and then from the node at stackTop - 13 to its left, and that call comes last.
            // The return type is at stackTop - 8 and the characteristics at stackTop - 7, read as
            // TDummy. Cases 559 to 562 make no setKind call.
            case 559:
                lhsValue.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(), valueStack[stackTop - 11].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setParameters((TParameterDeclarationList) valueStack[stackTop - 10].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setReturnDataType((TTypeName) valueStack[stackTop - 8].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setFunctionCharacter((TDummy) valueStack[stackTop - 7].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setDeclareStmts((TStatementListSqlNode) valueStack[stackTop - 5].listNode);
                ((TCreateFunctionSqlNode) lhsValue.node).setStmts((TStatementListSqlNode) valueStack[stackTop - 3].listNode);
                ((TCreateFunctionSqlNode) lhsValue.node).setExceptionClause((TExceptionClause) valueStack[stackTop - 2].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setEndlabelName((TObjectName) valueStack[stackTop].node);
                lhsValue.node.setStartToken(valueStack[stackTop - 12].token);
                lhsValue.node.setStartToken(valueStack[stackTop - 13].node);
                lhsValue.node.setEndToken(valueStack[stackTop - 1].token);
                lhsValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Like case 559 without the declaration list. Each offset from the name leftward is
            // one smaller, including both start slots at stackTop - 11 and stackTop - 12.
            case 560:
                lhsValue.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(), valueStack[stackTop - 10].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setParameters((TParameterDeclarationList) valueStack[stackTop - 9].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setReturnDataType((TTypeName) valueStack[stackTop - 7].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setFunctionCharacter((TDummy) valueStack[stackTop - 6].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setStmts((TStatementListSqlNode) valueStack[stackTop - 3].listNode);
                ((TCreateFunctionSqlNode) lhsValue.node).setExceptionClause((TExceptionClause) valueStack[stackTop - 2].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setEndlabelName((TObjectName) valueStack[stackTop].node);
                lhsValue.node.setStartToken(valueStack[stackTop - 11].token);
                lhsValue.node.setStartToken(valueStack[stackTop - 12].node);
                lhsValue.node.setEndToken(valueStack[stackTop - 1].token);
                lhsValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // A function header ending in a call spec, with start slots at stackTop - 7 and
            // stackTop - 8 and no setKind call.
            case 561:
                lhsValue.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(), valueStack[stackTop - 6].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setParameters((TParameterDeclarationList) valueStack[stackTop - 5].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setReturnDataType((TTypeName) valueStack[stackTop - 3].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setFunctionCharacter((TDummy) valueStack[stackTop - 2].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setCallSpec((TCallSpec) valueStack[stackTop].node);
                lhsValue.node.setStartToken(valueStack[stackTop - 7].token);
                lhsValue.node.setStartToken(valueStack[stackTop - 8].node);
                lhsValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // Same layout as case 561, but the top value is cast to TObjectName and stored as the
            // implementation type instead of a call spec.
            case 562:
                lhsValue.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(), valueStack[stackTop - 6].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setParameters((TParameterDeclarationList) valueStack[stackTop - 5].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setReturnDataType((TTypeName) valueStack[stackTop - 3].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setFunctionCharacter((TDummy) valueStack[stackTop - 2].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setImplementionType((TObjectName) valueStack[stackTop].node);
                lhsValue.node.setStartToken(valueStack[stackTop - 7].token);
                lhsValue.node.setStartToken(valueStack[stackTop - 8].node);
                lhsValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // Wraps one node, and that node gives both ends of the span.
            case 563:
                lhsValue.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop].node);
                lhsValue.node.setStartToken(valueStack[stackTop].node);
                lhsValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // An empty optional part reduces to a null node.
            case 564:
                lhsValue.node = null;
                break;
            // Passes the single child's value up.
            case 565:
                lhsValue.copyFrom(valueStack[stackTop]);
                break;
            // Passes the single child's value up, with the same action as case 565.
            case 566:
                lhsValue.copyFrom(valueStack[stackTop]);
                break;
            // Unlike the statement and parameter lists, this list is kept in the node slot, and
            // case 568 reads it back from node. The slot used to produce the list and the slot
            // used to read it must match.
            case 567:

                lhsValue.node = (TDummyList) nf.createNode(ENodeType.T_DummyList.getId(), (TDummy) valueStack[stackTop].node);
                break;

            // Appends the TDummy item on top to the list at stackTop - 1 in place and passes that
            // same list up.
            case 568:
                ((TDummyList) valueStack[stackTop - 1].node).addDummyItem((TDummy) valueStack[stackTop].node);
                lhsValue.node = valueStack[stackTop - 1].node;
                break;
            // Cases 569 to 574 are single-symbol TDummy wrappers. Some pass the child node and
            // others pass the raw token, and none of them sets a span.
            case 569:
                lhsValue.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop].node);
                break;
            case 570:
                lhsValue.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop].token);
                break;
            case 571:
                lhsValue.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop].node);
                break;
            case 572:
                lhsValue.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop].node);
                break;

            case 573:
                lhsValue.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop].node);
                break;
            case 574:
                lhsValue.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop].token);
                break;

            // The start is the token at stackTop - 2. The end comes from lastToken(true), not from
            // a stack slot.
            case 575:
                lhsValue.node = nf.createNode(ENodeType.T_Dummy.getId());
                lhsValue.node.setStartToken(valueStack[stackTop - 2].token);
                lhsValue.node.setEndToken(lastToken(true));

                break;
            // Builds the clause from a name made of the token on top, with the token before it
            // starting the span.
            case 576:
                lhsValue.node = nf.createNode(ENodeType.T_InvokerRightsClause.getId(), nf.createObjectName(null, null, valueStack[stackTop].token));
                lhsValue.node.setStartToken(valueStack[stackTop - 1].token);
                lhsValue.node.setEndToken(valueStack[stackTop].token);
                break;
            // Passes the single child's value up.
            case 577:
                lhsValue.copyFrom(valueStack[stackTop]);
                break;
            // Builds the clause with no factory argument, and its span covers exactly the single
            // child node.
            case 578:
                lhsValue.node = nf.createNode(ENodeType.T_InvokerRightsClause.getId());
                lhsValue.node.setStartToken(valueStack[stackTop].node);
                lhsValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // No clause present: the result node is null.
            case 579:
                lhsValue.node = null;
                break;
            // The bare clause is one token, which gives both ends of its span.
            case 580:
                lhsValue.node = nf.createNode(ENodeType.T_ParallelEnableClause.getId());
                lhsValue.node.setStartToken(valueStack[stackTop].token);
                lhsValue.node.setEndToken(valueStack[stackTop].token);
                break;

            // Takes the node at stackTop - 4 and a streaming clause on top, cast to
            // TStreamingClause. The end is set from the token at stackTop - 1 and then from the
            // clause.
            case 581:
                lhsValue.node = nf.createNode(ENodeType.T_ParallelEnableClause.getId(), valueStack[stackTop - 4].node);
                ((TParallelEnableClause) lhsValue.node).setStreamingClause((TStreamingClause) valueStack[stackTop].node);
                lhsValue.node.setStartToken(valueStack[stackTop - 7].token);
                lhsValue.node.setEndToken(valueStack[stackTop - 1].token);
                lhsValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // The eleven-symbol form passes the node at stackTop - 7 and the list at stackTop - 3
            // to the factory, then attaches the streaming clause.
            case 582:
                lhsValue.node = nf.createNode(ENodeType.T_ParallelEnableClause.getId(), valueStack[stackTop - 7].node, valueStack[stackTop - 3].listNode);
                ((TParallelEnableClause) lhsValue.node).setStreamingClause((TStreamingClause) valueStack[stackTop].node);
                lhsValue.node.setStartToken(valueStack[stackTop - 10].token);
                lhsValue.node.setEndToken(valueStack[stackTop - 1].token);
                lhsValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // The eight-symbol form with both a node and a list, read at stackTop - 4 and stackTop
            // - 2.
            case 583:
                lhsValue.node = nf.createNode(ENodeType.T_ParallelEnableClause.getId(), valueStack[stackTop - 4].node, valueStack[stackTop - 2].listNode);
                ((TParallelEnableClause) lhsValue.node).setStreamingClause((TStreamingClause) valueStack[stackTop].node);
                lhsValue.node.setStartToken(valueStack[stackTop - 7].token);
                lhsValue.node.setEndToken(valueStack[stackTop - 1].token);
                lhsValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // Cases 584 to 588 each pass the single child's value up unchanged.
            case 584:
                lhsValue.copyFrom(valueStack[stackTop]);
                break;
            case 585:
                lhsValue.copyFrom(valueStack[stackTop]);
                break;
            case 586:
                lhsValue.copyFrom(valueStack[stackTop]);
                break;

            case 587:
                lhsValue.copyFrom(valueStack[stackTop]);
                break;
            case 588:
                lhsValue.copyFrom(valueStack[stackTop]);

                break;
            // No clause present: the result node is null.
            case 589:
                lhsValue.node = null;
                break;
            // The streaming clause takes the node at stackTop - 4 and the list at stackTop - 1,
            // spanning six symbols that end with a token.
            case 590:
                lhsValue.node = nf.createNode(ENodeType.T_StreamingClause.getId(), valueStack[stackTop - 4].node, valueStack[stackTop - 1].listNode);
                lhsValue.node.setStartToken(valueStack[stackTop - 5].token);
                lhsValue.node.setEndToken(valueStack[stackTop].token);

                break;
            // A bare clause with one token as both ends of its span. Case 592 spans four tokens
            // without any factory argument.
            case 591:

                lhsValue.node = nf.createNode(ENodeType.T_ResultCacheClause.getId());
                lhsValue.node.setStartToken(valueStack[stackTop].token);
                lhsValue.node.setEndToken(valueStack[stackTop].token);
                break;
            case 592:
                lhsValue.node = nf.createNode(ENodeType.T_ResultCacheClause.getId());
                lhsValue.node.setStartToken(valueStack[stackTop - 3].token);
                lhsValue.node.setEndToken(valueStack[stackTop].token);
                break;

            // Passes the list at stackTop - 1 to the factory, with a five-symbol span.
            case 593:
                lhsValue.node = nf.createNode(ENodeType.T_ResultCacheClause.getId(), valueStack[stackTop - 1].listNode);
                lhsValue.node.setStartToken(valueStack[stackTop - 4].token);
                lhsValue.node.setEndToken(valueStack[stackTop].token);
                break;
            // A kind-2 function header with no body, ending at the characteristics node. Cases 594
            // and 595 have identical actions for two rule numbers.
            case 594:
                lhsValue.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(), valueStack[stackTop - 4].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setParameters((TParameterDeclarationList) valueStack[stackTop - 3].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setReturnDataType((TTypeName) valueStack[stackTop - 1].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setFunctionCharacter((TDummy) valueStack[stackTop].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setKind(2);
                lhsValue.node.setStartToken(valueStack[stackTop - 5].token);
                lhsValue.node.setEndToken(valueStack[stackTop - 1].node);
                lhsValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // Identical to case 594.
            case 595:
                lhsValue.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(), valueStack[stackTop - 4].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setParameters((TParameterDeclarationList) valueStack[stackTop - 3].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setReturnDataType((TTypeName) valueStack[stackTop - 1].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setFunctionCharacter((TDummy) valueStack[stackTop].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setKind(2);
                lhsValue.node.setStartToken(valueStack[stackTop - 5].token);
                lhsValue.node.setEndToken(valueStack[stackTop - 1].node);
                lhsValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Kind 2 with a call spec on top. The slot at stackTop - 1 is not read.
            case 596:
                lhsValue.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(), valueStack[stackTop - 6].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setParameters((TParameterDeclarationList) valueStack[stackTop - 5].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setReturnDataType((TTypeName) valueStack[stackTop - 3].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setFunctionCharacter((TDummy) valueStack[stackTop - 2].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setKind(2);
                ((TCreateFunctionSqlNode) lhsValue.node).setCallSpec((TCallSpec) valueStack[stackTop].node);
                lhsValue.node.setStartToken(valueStack[stackTop - 7].token);
                lhsValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // Passes the single child's value up.
            case 597:
                lhsValue.copyFrom(valueStack[stackTop]);
                break;
            // Clears the token slot, not the node slot, so the parent rule sees a null token.
            case 598:
                lhsValue.token = null;
                break;
            // Kind-3 function forms take their start from the token one slot left of the name.
            // Unlike case 559, they do not read a further leading node.
            case 599:
                lhsValue.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(), valueStack[stackTop - 11].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setParameters((TParameterDeclarationList) valueStack[stackTop - 10].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setKind(3);
                ((TCreateFunctionSqlNode) lhsValue.node).setReturnDataType((TTypeName) valueStack[stackTop - 8].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setFunctionCharacter((TDummy) valueStack[stackTop - 7].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setDeclareStmts((TStatementListSqlNode) valueStack[stackTop - 5].listNode);
                ((TCreateFunctionSqlNode) lhsValue.node).setStmts((TStatementListSqlNode) valueStack[stackTop - 3].listNode);
                ((TCreateFunctionSqlNode) lhsValue.node).setExceptionClause((TExceptionClause) valueStack[stackTop - 2].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setEndlabelName((TObjectName) valueStack[stackTop].node);
                lhsValue.node.setStartToken(valueStack[stackTop - 12].token);
                lhsValue.node.setEndToken(valueStack[stackTop - 1].token);
                lhsValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Like case 599 without the declaration list, so the offsets from the name leftward
            // are one smaller.
            case 600:
                lhsValue.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(), valueStack[stackTop - 10].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setParameters((TParameterDeclarationList) valueStack[stackTop - 9].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setReturnDataType((TTypeName) valueStack[stackTop - 7].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setFunctionCharacter((TDummy) valueStack[stackTop - 6].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setKind(3);
                ((TCreateFunctionSqlNode) lhsValue.node).setStmts((TStatementListSqlNode) valueStack[stackTop - 3].listNode);
                ((TCreateFunctionSqlNode) lhsValue.node).setExceptionClause((TExceptionClause) valueStack[stackTop - 2].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setEndlabelName((TObjectName) valueStack[stackTop].node);
                lhsValue.node.setStartToken(valueStack[stackTop - 11].token);
                lhsValue.node.setEndToken(valueStack[stackTop - 1].token);
                lhsValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // Kind 3 with a call spec, spanning from the token at stackTop - 7 to the call spec.
            case 601:
                lhsValue.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(), valueStack[stackTop - 6].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setParameters((TParameterDeclarationList) valueStack[stackTop - 5].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setKind(3);
                ((TCreateFunctionSqlNode) lhsValue.node).setReturnDataType((TTypeName) valueStack[stackTop - 3].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setFunctionCharacter((TDummy) valueStack[stackTop - 2].node);
                ((TCreateFunctionSqlNode) lhsValue.node).setCallSpec((TCallSpec) valueStack[stackTop].node);
                lhsValue.node.setStartToken(valueStack[stackTop - 7].token);
                lhsValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // Pass-through rules that copy the single child's value up.
            case 602:
            case 603:
                lhsValue.copyFrom(valueStack[stackTop]);
                break;
            // The package kind follows the same test as the procedures: 1 if the leftmost slot at
            // stackTop - 7 holds a node, otherwise 3. The start is set from the token at stackTop
            // - 6 and then from that leftmost node. The definitions list at stackTop - 2 is read
            // from listNode.
            case 604:
                lhsValue.node = nf.createNode(ENodeType.T_CreatePackageSqlNode.getId(), valueStack[stackTop - 5].node);
                ((TCreatePackageSqlNode) lhsValue.node).setInvokerRightsClause((TInvokerRightsClause) valueStack[stackTop - 4].node);
                ((TCreatePackageSqlNode) lhsValue.node).setDefinitions_or_declarations((TStatementListSqlNode) valueStack[stackTop - 2].listNode);
                if (valueStack[stackTop - 7].node != null) {
                    ((TCreatePackageSqlNode) lhsValue.node).setKind(1);
                } else {
                    ((TCreatePackageSqlNode) lhsValue.node).setKind(3);
                }
                ((TCreatePackageSqlNode) lhsValue.node).setEndlabelName((TObjectName) valueStack[stackTop].node);
                lhsValue.node.setStartToken(valueStack[stackTop - 6].token);
                lhsValue.node.setStartToken(valueStack[stackTop - 7].node);
                lhsValue.node.setEndToken(valueStack[stackTop - 1].token);
                lhsValue.node.setEndToken(valueStack[stackTop].node);

                break;

            // Has no definitions list, so every offset from the name leftward is one smaller and
            // the definitions setter is not called.
            case 605:
                lhsValue.node = nf.createNode(ENodeType.T_CreatePackageSqlNode.getId(), valueStack[stackTop - 4].node);
                ((TCreatePackageSqlNode) lhsValue.node).setInvokerRightsClause((TInvokerRightsClause) valueStack[stackTop - 3].node);
                if (valueStack[stackTop - 6].node != null) {
                    ((TCreatePackageSqlNode) lhsValue.node).setKind(1);
                } else {
                    ((TCreatePackageSqlNode) lhsValue.node).setKind(3);
                }
                ((TCreatePackageSqlNode) lhsValue.node).setEndlabelName((TObjectName) valueStack[stackTop].node);
                lhsValue.node.setStartToken(valueStack[stackTop - 5].token);
                lhsValue.node.setStartToken(valueStack[stackTop - 6].node);
                lhsValue.node.setEndToken(valueStack[stackTop - 1].token);
                lhsValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Here the item is already a statement node and is cast rather than wrapped, unlike
            // cases 505 and 506.
            case 606:
                lhsValue.listNode = (TStatementListSqlNode) nf.createNode(ENodeType.T_StatementListSqlNode.getId(), (TStatementSqlNode) valueStack[stackTop].node);
                break;
            // Appends the statement node on top to the list at stackTop - 1 in place and passes
            // the same list up.
            case 607:
                ((TStatementListSqlNode) valueStack[stackTop - 1].listNode).addStatementSqlNode((TStatementSqlNode) valueStack[stackTop].node);
                lhsValue.listNode = valueStack[stackTop - 1].listNode;
                break;
        }
    }

}
