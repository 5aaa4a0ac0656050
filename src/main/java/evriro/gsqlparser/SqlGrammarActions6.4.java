/*
 * Turns grammar rule reductions into parse tree values: runSemanticAction receives a rule number
 * and reads the matched symbols from valueStack, where valueStack[top] is the rightmost symbol and
 * valueStack[top - k] lies k places to its left. Each case stores its result in runner, as a node,
 * a node list or a token, and most cases also record the start and end positions of what they
 * build. Lists grow left-recursively: one rule makes a one-element list, and a sibling rule
 * appends to the list found lower on the stack and passes that same object up. The tmpNode field
 * serves as scratch for inner nodes that get wrapped before they are stored in runner, and a few
 * rules also call afterCreateFunctionOption, do_embededStrings or log.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TBlockSqlNode;
import evriro.gsqlparser.nodes.TCreateFunctionSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TExceptionClause;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParameterDeclaration;
import evriro.gsqlparser.nodes.TParameterDeclarationList;
import evriro.gsqlparser.nodes.TReturnSqlNode;
import evriro.gsqlparser.nodes.TStatementListSqlNode;
import evriro.gsqlparser.nodes.TStatementSqlNode;
import evriro.gsqlparser.nodes.TTableElement;
import evriro.gsqlparser.nodes.TTableElementList;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.nodes.TTypeNameList;
import evriro.gsqlparser.nodes.TVarDeclStmt;
import evriro.gsqlparser.nodes.postgresql.TCreateFunctionOption;
import evriro.gsqlparser.stmt.TCursorDeclStmt;
import evriro.gsqlparser.stmt.TIfStmt;

/**
 * Grammar reduction actions that build parse tree nodes from the value stack.
 */
final class SqlGrammarActions6 extends TCustomParser {

    /**
     * Dispatches on the reduction number i; an unknown number reaches the default branch and
     * leaves runner unchanged, so every rule number the grammar tables produce needs a case here
     * or its value is lost.
     */
    private void runSemanticAction(int i) {
        switch (i) {
            case 293 :
                // Takes the value of the single right-hand symbol through copyFrom, so a rule that
                // only renames a symbol passes node, nodeList and token upward together.
                runner.copyFrom(valueStack[top]);
                break;
            case 294 :
                // The empty form of an optional list yields a null nodeList, and later cases test
                // for that null instead of expecting an empty list.
                runner.nodeList = null;
                break;
            case 295 :
                // Builds a T_Dummy node that holds no children and only records the span from the
                // token at top - 2 to the token at top, so the matched text keeps its position
                // while its content is not kept.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(valueStack[top - 2].token);
                runner.node.setEndToken(valueStack[top].token);
                break;
            case 296 :
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(valueStack[top - 2].token);
                runner.node.setEndToken(valueStack[top].token);
                break;
            case 297 :
                // Starts a type-name list with the single type name on top of the stack; case 298
                // appends the following items to this same list object.
                runner.nodeList = (TTypeNameList)nf.createNode(ENodeType.T_TypeNameList.getId(),(TTypeName)valueStack[top].node);
                break;
            case 298 :
                ((TTypeNameList)valueStack[top - 2].nodeList).addTypeName((TTypeName)valueStack[top].node);
                runner.nodeList = valueStack[top - 2].nodeList;
                break;
            case 299 :
                // Handles a thirteen-symbol rule (top - 12 through top): the name node sits at top
                // - 9, the parameter list at top - 8 and the return type at top - 6. With top =
                // 20, the start token comes from index 8 and the return type from index 14.
                runner.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(),valueStack[top - 9].node);
                ((TCreateFunctionSqlNode)runner.node).setParameters((TParameterDeclarationList)valueStack[top - 8].nodeList);
                ((TCreateFunctionSqlNode)runner.node).setReturnDataType((TTypeName)valueStack[top - 6].node);
                // Wraps the node at top - 2 in a T_ReturnSqlNode whose span begins at the token
                // just before it (top - 3); the wrapper is finished before it is handed to
                // setReturnSql.
                tmpNode = nf.createNode(ENodeType.T_ReturnSqlNode.getId(),valueStack[top - 2].node);
                tmpNode.setStartToken(valueStack[top - 3].token);
                tmpNode.setEndToken(valueStack[top - 2].node);
                ((TCreateFunctionSqlNode)runner.node).setReturnSql((TReturnSqlNode)tmpNode);
                // The function node's span runs from the first symbol of the rule (top - 12) to
                // its last (top), so it covers the return part built above.
                runner.node.setStartToken(valueStack[top - 12].token);
                runner.node.setEndToken(valueStack[top].token);
                break;
            case 300 :
                // This shorter variant passes only the node at top - 7 to createNode and sets no
                // parameters or return type, recording just the span from top - 11 to the node at
                // top.
                runner.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(),valueStack[top - 7].node);
                runner.node.setStartToken(valueStack[top - 11].token);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 301 :
                runner.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(),valueStack[top - 7].node);
                runner.node.setStartToken(valueStack[top - 11].token);
                // The end position is set twice, first from the node at top - 1 and then from the
                // node at top, and the calls run in that order.
                runner.node.setEndToken(valueStack[top - 1].node);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 302 :
                // Cases 302 through 305 share this body and differ from 301 and 306 only in
                // reading the name node at top - 8 instead of top - 7, because the symbols in
                // front of it differ.
                runner.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(),valueStack[top - 8].node);
                runner.node.setStartToken(valueStack[top - 11].token);
                runner.node.setEndToken(valueStack[top - 1].node);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 303 :
                runner.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(),valueStack[top - 8].node);
                runner.node.setStartToken(valueStack[top - 11].token);
                runner.node.setEndToken(valueStack[top - 1].node);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 304 :
                runner.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(),valueStack[top - 8].node);
                runner.node.setStartToken(valueStack[top - 11].token);
                runner.node.setEndToken(valueStack[top - 1].node);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 305 :
                runner.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(),valueStack[top - 8].node);
                runner.node.setStartToken(valueStack[top - 11].token);
                runner.node.setEndToken(valueStack[top - 1].node);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 306 :
                runner.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(),valueStack[top - 7].node);
                runner.node.setStartToken(valueStack[top - 11].token);
                runner.node.setEndToken(valueStack[top - 1].node);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 307 :
                // Takes the value of the symbol just left of the top, dropping the rightmost one;
                // in this rule the last symbol carries no value the tree needs.
                runner.copyFrom(valueStack[top - 1]);
                break;
            case 308 :
                // An empty action leaves runner as it already is, so whatever runner holds on
                // entry becomes the rule's value.
                break;
            case 309 :
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                // A one-token rule: the dummy starts and ends on the same token at top.
                runner.node.setStartToken(valueStack[top].token);
                runner.node.setEndToken(valueStack[top].token);
                break;
            case 310 :
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(valueStack[top - 1].token);
                runner.node.setEndToken(valueStack[top].token);
                break;
            case 311 :
                // The absent form of an optional element yields a null node; later consumers check
                // for null before they use it.
                runner.node = null;
                break;
            case 312 :
                // Each element is first wrapped in a T_TableElement whose span is taken from that
                // element alone, and only the wrapper is added to the list.
                tmpNode = nf.createNode(ENodeType.T_TableElement.getId(),valueStack[top].node);
                tmpNode.setStartToken(valueStack[top].node);
                tmpNode.setEndToken(valueStack[top].node);
                // Makes a new element list holding the wrapper from tmpNode; tmpNode is
                // overwritten by the next rule, so the list, not tmpNode, keeps the element.
                runner.nodeList = (TTableElementList)nf.createNode(ENodeType.T_TableElementList.getId(),(TTableElement)tmpNode);
                break;
            case 313 :
                tmpNode = nf.createNode(ENodeType.T_TableElement.getId(),valueStack[top].node);
                tmpNode.setStartToken(valueStack[top].node);
                tmpNode.setEndToken(valueStack[top].node);
                ((TTableElementList)valueStack[top - 2].nodeList).addTableElement((TTableElement)tmpNode);
                runner.nodeList = valueStack[top - 2].nodeList;
                break;
            case 314 :
                // Builds a column definition from the name at top - 1 and the type at top; the
                // third argument is null, so no further part is given to it here.
                runner.node = nf.createNode(ENodeType.T_ColumnDefinition.getId(),valueStack[top - 1].node,valueStack[top].node,null);
                runner.node.setStartToken(valueStack[top - 1].node);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 315 :
                runner.copyFrom(valueStack[top - 1]);
                break;
            case 316 :
                break;
            case 317 :
                // Takes the list from inside the enclosing symbols: top - 1 is the list, while the
                // symbols on either side of it are dropped.
                runner.nodeList = valueStack[top - 1].nodeList;
                break;
            case 318 :
                runner.nodeList = null;
                break;
            case 319 :
                // Starts a parameter declaration list with its first declaration; case 320 appends
                // the rest, skipping the separator at top - 1.
                runner.nodeList =  (TParameterDeclarationList)nf.createNode(ENodeType.T_ParameterDeclarationList.getId(),valueStack[top].node);
                break;
            case 320 :
                ((TParameterDeclarationList)valueStack[top - 2].nodeList).addParameterDeclarationItem((TParameterDeclaration)valueStack[top].node);
                runner.nodeList = valueStack[top - 2].nodeList;
                break;
            case 321 :
                runner.copyFrom(valueStack[top]);
                break;
            case 322 :
                // Reuses the declaration node found at top - 2 instead of making a new one,
                // attaches the expression at top as its default value, and moves its end to that
                // expression. Cases 322 and 323 differ only in the grammar rule that reaches them.
                runner.node = valueStack[top - 2].node;
                ((TParameterDeclaration)runner.node).setDefaultValue((TExpression)valueStack[top].node);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 323 :
                runner.node = valueStack[top - 2].node;
                ((TParameterDeclaration)runner.node).setDefaultValue((TExpression)valueStack[top].node);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 324 :
                runner.copyFrom(valueStack[top]);
                break;
            case 325 :
                // Function options are gathered into a TPTNodeList kept in runner.node rather than
                // runner.nodeList; case 326 then adds to it.
                runner.node = nf.createPTNodeList((TCreateFunctionOption)valueStack[top].node);
                break;
            case 326 :
                ((TPTNodeList)valueStack[top - 1].node).addNode((TCreateFunctionOption)valueStack[top].node);
                runner.node = valueStack[top - 1].node;
                break;
            case 327 :
                // Wraps the node at top - 1 as a single statement, puts it in a one-element
                // statement list, and makes that list the body of a T_CreateFunctionOption. The
                // option's span starts at the token at top - 3.
                tmpNode = nf.createNode(ENodeType.T_StatementSqlNode.getId(),valueStack[top - 1].node);
                tmpNode.setStartToken(valueStack[top - 1].node);
                tmpNode.setEndToken(valueStack[top - 1].node);
                runner.node = nf.createNode(ENodeType.T_CreateFunctionOption.getId(),
                        (TStatementListSqlNode)nf.createNode(ENodeType.T_StatementListSqlNode.getId(),
                        (TStatementSqlNode)tmpNode));
                runner.node.setStartToken(valueStack[top - 3].token);
                runner.node.setEndToken(valueStack[top - 1].node);
                // Called only after the option node is fully built and stored in runner.node, so
                // the hook runs against the finished option; case 328 does the same, while cases
                // 329 through 331 make options without this call.
                afterCreateFunctionOption();
                break;
            case 328 :
                runner.node = nf.createNode(ENodeType.T_CreateFunctionOption.getId(),valueStack[top].node);
                runner.node.setStartToken(valueStack[top - 2].token);
                runner.node.setEndToken(valueStack[top].node);
                afterCreateFunctionOption();
                break;
            case 329 :
                runner.node = nf.createNode(ENodeType.T_CreateFunctionOption.getId(),valueStack[top].node);
                runner.node.setStartToken(valueStack[top - 1].token);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 330 :
                // This option form is built from a bare token rather than a node, and its start
                // and end are both that token.
                runner.node = nf.createNode(ENodeType.T_CreateFunctionOption.getId(),valueStack[top].token);
                runner.node.setStartToken(valueStack[top].token);
                runner.node.setEndToken(valueStack[top].token);
                break;
            case 331 :
                runner.node = nf.createNode(ENodeType.T_CreateFunctionOption.getId(),valueStack[top].node);
                runner.node.setStartToken(valueStack[top].node);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 332 :
                // Hands the token on top to do_embededStrings and sets nothing in runner, so the
                // rule's value is whatever runner already holds.
                do_embededStrings(valueStack[top].token);
                break;
            case 333 :
                // Passes the node on top up as it is; case 334 does the same with the node at top
                // - 1, dropping the last symbol.
                runner.node = valueStack[top].node;
                break;
            case 334 :
                runner.node = valueStack[top - 1].node;
                break;
            case 335 :
                runner.copyFrom(valueStack[top]);
                break;
            case 336 :
                runner.node = null;
                break;
            case 337 :
                ((TPTNodeList)valueStack[top - 1].node).addNode((TDummy)valueStack[top].node);
                runner.node = valueStack[top - 1].node;
                break;
            case 338 :
                runner.node = nf.createPTNodeList((TDummy)valueStack[top].node);
                break;
            case 339 :
                // Cases 339 through 343 each record only the token at top - 2 as both start and
                // end, while the two symbols after it are read by none of these cases.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(valueStack[top - 2].token);
                runner.node.setEndToken(valueStack[top - 2].token);
                break;
            case 340 :
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(valueStack[top - 2].token);
                runner.node.setEndToken(valueStack[top - 2].token);
                break;
            case 341 :
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(valueStack[top - 2].token);
                runner.node.setEndToken(valueStack[top - 2].token);
                break;
            case 342 :
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(valueStack[top - 2].token);
                runner.node.setEndToken(valueStack[top - 2].token);
                break;
            case 343 :
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(valueStack[top - 2].token);
                runner.node.setEndToken(valueStack[top - 2].token);
                break;
            case 344 :
                runner.copyFrom(valueStack[top]);
                break;
            case 345 :
                runner.copyFrom(valueStack[top]);
                break;
            case 346 :
                break;
            case 347 :
                // Builds the block node around the statement list at top - 3. The other parts are
                // optional: the node at top - 5 may be null, and so may the exception clause at
                // top - 2.
                runner.node = nf.createNode(ENodeType.T_BlockSqlNode.getId(),valueStack[top - 3].nodeList);
                // The prefix at top - 5 is a dummy whose node1, when set, is a nested dummy
                // holding the label name in its own node1, and whose list1 holds the declaration
                // statements. Each level is checked for null before it is read, because either
                // part may be missing.
                if (valueStack[top - 5].node != null)
                {
                    if (((TDummy)valueStack[top - 5].node).node1 != null)
                    {
                        ((TBlockSqlNode)runner.node).setLabelName((TObjectName)((TDummy)((TDummy)valueStack[top - 5].node).node1).node1);
                    }
                    if (((TDummy)valueStack[top - 5].node).list1 != null)
                    {
                        ((TBlockSqlNode)runner.node).setDeclareStmts((TStatementListSqlNode)((TDummy)valueStack[top - 5].node).list1);
                    }
                }
                // Only a non-null exception clause is attached, so a block without one keeps
                // whatever default the block node has.
                if (valueStack[top - 2].node != null)
                {
                    ((TBlockSqlNode)runner.node).setExceptionClause((TExceptionClause)valueStack[top - 2].node);
                }
                ((TBlockSqlNode)runner.node).setEndlabelName((TObjectName)valueStack[top].node);
                // The start is set from the token at top - 4 and then from the prefix node at top
                // - 5; the end is set from the token at top - 1 and then from the end label node.
                // Each pair runs in this order, the node call last.
                runner.node.setStartToken(valueStack[top - 4].token);
                runner.node.setStartToken(valueStack[top - 5].node);
                runner.node.setEndToken(valueStack[top - 1].token);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 348 :
                // When the node on top is present it is wrapped in a dummy spanning just that
                // node, and the break ends the case there.
                if (valueStack[top].node != null)
                {
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[top].node);
                    runner.node.setStartToken(valueStack[top].node);
                    runner.node.setEndToken(valueStack[top].node);
                    break;
                }
                //fall through
            case 426 :
                runner.node = null;
                break;
            case 349 :
                // Stores the node at top - 1 in the dummy's node1, which is the shape case 347
                // reads for the label; the span first uses the token at top and then starts from
                // the node at top - 1.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                ((TDummy)runner.node).node1 = valueStack[top - 1].node;
                runner.node.setStartToken(valueStack[top].token);
                runner.node.setEndToken(valueStack[top].token);
                runner.node.setStartToken(valueStack[top - 1].node);
                break;
            case 350 :
                // Builds a dummy around the statement list on top and puts the node at top - 2 in
                // node1; the separating token at top - 1 sets the start before the node at top - 2
                // does.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[top].nodeList);
                ((TDummy)runner.node).node1 = valueStack[top - 2].node;
                runner.node.setStartToken(valueStack[top - 1].token);
                runner.node.setEndToken(valueStack[top].nodeList);
                runner.node.setStartToken(valueStack[top - 2].node);
                break;
            case 351 :
                runner.copyFrom(valueStack[top]);
                break;
            case 352 :
                // Joins an existing statement list (top - 1) with a new statement (top), either of
                // which may be null. Both null gives null; only a statement gives a new
                // one-element list; only a list passes it on; both appends to that list and passes
                // it on. So a list of two statements followed by a null statement stays at two.
                if (valueStack[top - 1].nodeList == null)
                {
                    if (valueStack[top].node == null)
                    {
                        runner.nodeList = null;
                    }
                    else
                    {
                        runner.nodeList = (TStatementListSqlNode)nf.createNode(ENodeType.T_StatementListSqlNode.getId(),(TStatementSqlNode)valueStack[top].node);
                    }
                }
                else
                {
                    if (valueStack[top].node == null)
                    {
                        runner.nodeList = valueStack[top - 1].nodeList;
                    }
                    else
                    {
                        ((TStatementListSqlNode)valueStack[top - 1].nodeList).addStatementSqlNode((TStatementSqlNode)valueStack[top].node);
                        runner.nodeList = valueStack[top - 1].nodeList;
                    }
                }
                break;
            case 353 :
                // Starts a statement list from the first statement, or gives a null list when that
                // statement is null, so an empty start never produces an empty list object.
                if (valueStack[top].node != null)
                {
                    runner.nodeList = (TStatementListSqlNode)nf.createNode(ENodeType.T_StatementListSqlNode.getId(),(TStatementSqlNode)valueStack[top].node);
                }
                else
                {
                    runner.nodeList = null;
                }
                break;
            case 354 :
                runner.copyFrom(valueStack[top]);
                break;
            case 355 :
                runner.node = null;
                break;
            case 356 :
                // Reports a warning at the lexer's current line and column with code 10012 and
                // builds no node, so parsing goes on and runner keeps its value.
                log(EErrorType.spwarning,"block label can not put before BEGIN","",lexer.lineNo,lexer.columnNo,10012);
                break;
            case 357 :
                // Builds a variable declaration from the name at top - 4 and the type at top - 2.
                // The token at top - 3 is optional, and its presence alone decides the kind: null
                // gives variable, anything else gives constant.
                tmpNode = nf.createNode(ENodeType.T_VarDeclStmt.getId(),valueStack[top - 4].node,valueStack[top - 2].node);
                if (valueStack[top - 3].token == null)
                {
                    ((TVarDeclStmt)tmpNode).setDeclareType(EDeclareType.variable);
                }
                else
                {
                    ((TVarDeclStmt)tmpNode).setDeclareType(EDeclareType.constant);
                }
                ((TVarDeclStmt)tmpNode).setCollateName((TObjectName)valueStack[top - 1].node);
                ((TVarDeclStmt)tmpNode).setDefaultValue((TExpression)valueStack[top].node);
                // The end is moved forward through the type, the collate name and the default
                // value in turn, and the same steps are repeated on the statement wrapper so both
                // cover the same span.
                tmpNode.setStartToken(valueStack[top - 4].node);
                tmpNode.setEndToken(valueStack[top - 2].node);
                tmpNode.setEndToken(valueStack[top - 1].node);
                tmpNode.setEndToken(valueStack[top].node);
                runner.node =  nf.createNode(ENodeType.T_StatementSqlNode.getId(),tmpNode);
                runner.node.setStartToken(valueStack[top - 4].node);
                runner.node.setEndToken(valueStack[top - 2].node);
                runner.node.setEndToken(valueStack[top - 1].node);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 358 :
                // This variant passes the name, the type, the token at top - 2 and the node at top
                // to createNode itself, so the default value is not set by a separate call as it
                // is in case 357.
                tmpNode = nf.createNode(ENodeType.T_VarDeclStmt.getId(),valueStack[top - 6].node,valueStack[top - 4].node,valueStack[top - 2].token,valueStack[top].node);
                // The optional token at top - 5 chooses between variable and constant, as in case
                // 357.
                if (valueStack[top - 5].token == null)
                {
                    ((TVarDeclStmt)tmpNode).setDeclareType(EDeclareType.variable);
                }
                else
                {
                    ((TVarDeclStmt)tmpNode).setDeclareType(EDeclareType.constant);
                }
                ((TVarDeclStmt)tmpNode).setCollateName((TObjectName)valueStack[top - 3].node);
                tmpNode.setStartToken(valueStack[top - 6].node);
                tmpNode.setEndToken(valueStack[top - 1].token);
                tmpNode.setEndToken(valueStack[top].node);
                runner.node =  nf.createNode(ENodeType.T_StatementSqlNode.getId(),tmpNode);
                runner.node.setStartToken(valueStack[top - 6].node);
                runner.node.setEndToken(valueStack[top - 1].token);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 359 :
                // An alias declaration: it is given the name at top - 4 and the aliased object at
                // top - 1, and its span ends at that object, so the last symbol is not part of it.
                tmpNode = nf.createNode(ENodeType.T_VarDeclStmt.getId(),valueStack[top - 4].node);
                ((TVarDeclStmt)tmpNode).setDeclareType(EDeclareType.alias_for);
                ((TVarDeclStmt)tmpNode).setAliasItem((TObjectName)valueStack[top - 1].node);
                tmpNode.setStartToken(valueStack[top - 4].node);
                tmpNode.setEndToken(valueStack[top - 1].node);
                runner.node =  nf.createNode(ENodeType.T_StatementSqlNode.getId(),tmpNode);
                runner.node.setStartToken(valueStack[top - 4].node);
                runner.node.setEndToken(valueStack[top - 1].node);
                break;
            case 360 :
                // Builds a cursor declaration around the node at top - 1, names it from top - 6
                // and sets its parameter list from top - 3, which may be null when the optional
                // list was empty.
                tmpNode = nf.createNode(ENodeType.T_CursorDeclStmt.getId(),valueStack[top - 1].node);
                ((TCursorDeclStmt)tmpNode).setCursorName((TObjectName)valueStack[top - 6].node);
                ((TCursorDeclStmt)tmpNode).setCursorParameterDeclarations((TParameterDeclarationList)valueStack[top - 3].nodeList);
                ((TCursorDeclStmt)tmpNode).setKind(1);
                tmpNode.setStartToken(valueStack[top - 6].node);
                tmpNode.setEndToken(valueStack[top].token);
                runner.node =  nf.createNode(ENodeType.T_StatementSqlNode.getId(),tmpNode);
                runner.node.setStartToken(valueStack[top - 6].node);
                runner.node.setEndToken(valueStack[top].token);
                break;
            case 361 :
                // Takes the value at top - 1; the final symbol is dropped.
                runner.copyFrom(valueStack[top - 1]);
                break;
            case 362 :
                runner.copyFrom(valueStack[top]);
                break;
            case 363 :
                runner.copyFrom(valueStack[top]);
                break;
            case 364 :
                break;
            case 365 :
                runner.nodeList = valueStack[top - 1].nodeList;
                break;
            case 366 :
                runner.nodeList = null;
                break;
            case 367 :
                // Repeats the list building of cases 319 and 320 for this rule's parameter lists,
                // starting a new list here and appending in case 368.
                runner.nodeList =  (TParameterDeclarationList)nf.createNode(ENodeType.T_ParameterDeclarationList.getId(),valueStack[top].node);
                break;
            case 368 :
                ((TParameterDeclarationList)valueStack[top - 2].nodeList).addParameterDeclarationItem((TParameterDeclaration)valueStack[top].node);
                runner.nodeList = valueStack[top - 2].nodeList;
                break;
            case 369 :
                // A parameter declaration made from the name at top - 1 and the type at top, with
                // a null third argument; cases 322 and 323 can later add a default value to such a
                // node.
                runner.node = nf.createNode(ENodeType.T_ParameterDeclaration.getId(),valueStack[top - 1].node,valueStack[top].node,null);
                runner.node.setStartToken(valueStack[top - 1].node);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 370 :
                runner.copyFrom(valueStack[top]);
                break;
            case 371 :
                runner.copyFrom(valueStack[top]);
                break;
            case 372 :
                runner.copyFrom(valueStack[top]);
                break;
            case 373 :
                runner.copyFrom(valueStack[top]);
                break;
            case 374 :
                runner.copyFrom(valueStack[top]);
                break;
            case 375 :
                // The absent form of an optional token yields null, and checks like the one in
                // case 357 depend on that null to choose a kind.
                runner.token = null;
                break;
            case 376 :
                runner.copyFrom(valueStack[top]);
                break;
            case 377 :
                runner.node = valueStack[top].node;
                break;
            case 378 :
                runner.node = null;
                break;
            case 379 :
                runner.node = null;
                break;
            case 380 :
                // Passes up the node at top - 1 and drops the symbol after it.
                runner.node = valueStack[top - 1].node;
                break;
            case 381 :
                runner.copyFrom(valueStack[top]);
                break;
            case 382 :
                runner.copyFrom(valueStack[top]);
                break;
            case 383 :
                runner.copyFrom(valueStack[top]);
                break;
            case 384 :
                runner.copyFrom(valueStack[top]);
                break;
            case 385 :
                runner.copyFrom(valueStack[top]);
                break;
            case 386 :
                ((TStatementListSqlNode)valueStack[top - 1].nodeList).addStatementSqlNode((TStatementSqlNode)valueStack[top].node);
                runner.nodeList = valueStack[top - 1].nodeList;
                break;
            case 387 :
                // Starts a statement list; the statement on top must be a statement node, or the
                // cast fails.
                runner.nodeList = (TStatementListSqlNode)nf.createNode(ENodeType.T_StatementListSqlNode.getId(),(TStatementSqlNode)valueStack[top].node);
                break;
            case 388 :
                // Wraps the node at top - 1 as a statement whose end is the token after it, so
                // that token lies within the statement's span.
                runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(),valueStack[top - 1].node);
                runner.node.setStartToken(valueStack[top - 1].node);
                runner.node.setEndToken(valueStack[top].token);
                break;
            case 389 :
                // Cases 389 through 406 share this body: each wraps the single node on top as a
                // statement spanning just that node, so every kind of statement reaches a
                // statement list in the same wrapper.
                runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(),valueStack[top].node);
                runner.node.setStartToken(valueStack[top].node);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 390 :
                runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(),valueStack[top].node);
                runner.node.setStartToken(valueStack[top].node);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 391 :
                runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(),valueStack[top].node);
                runner.node.setStartToken(valueStack[top].node);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 392 :
                runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(),valueStack[top].node);
                runner.node.setStartToken(valueStack[top].node);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 393 :
                runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(),valueStack[top].node);
                runner.node.setStartToken(valueStack[top].node);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 394 :
                runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(),valueStack[top].node);
                runner.node.setStartToken(valueStack[top].node);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 395 :
                runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(),valueStack[top].node);
                runner.node.setStartToken(valueStack[top].node);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 396 :
                runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(),valueStack[top].node);
                runner.node.setStartToken(valueStack[top].node);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 397 :
                runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(),valueStack[top].node);
                runner.node.setStartToken(valueStack[top].node);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 398 :
                runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(),valueStack[top].node);
                runner.node.setStartToken(valueStack[top].node);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 399 :
                runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(),valueStack[top].node);
                runner.node.setStartToken(valueStack[top].node);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 400 :
                runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(),valueStack[top].node);
                runner.node.setStartToken(valueStack[top].node);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 401 :
                runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(),valueStack[top].node);
                runner.node.setStartToken(valueStack[top].node);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 402 :
                runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(),valueStack[top].node);
                runner.node.setStartToken(valueStack[top].node);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 403 :
                runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(),valueStack[top].node);
                runner.node.setStartToken(valueStack[top].node);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 404 :
                runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(),valueStack[top].node);
                runner.node.setStartToken(valueStack[top].node);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 405 :
                runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(),valueStack[top].node);
                runner.node.setStartToken(valueStack[top].node);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 406 :
                runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(),valueStack[top].node);
                runner.node.setStartToken(valueStack[top].node);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 407 :
                // Passes the inner node at top - 1 up, dropping the symbols around it; case 421
                // does the same.
                runner.node = valueStack[top - 1].node;
                break;
            case 408 :
                // The span starts at the token at top - 1, so the leading token lies inside the
                // node built around the node on top.
                runner.node = nf.createNode(ENodeType.T_PerformSqlNode.getId(),valueStack[top].node);
                runner.node.setStartToken(valueStack[top - 1].token);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 409 :
                // An assignment built from the target at top - 2 and the value at top, skipping
                // the symbol between them.
                runner.node = nf.createNode(ENodeType.T_AssignStmt.getId(),valueStack[top - 2].node,valueStack[top].node);
                runner.node.setStartToken(valueStack[top - 2].node);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 410 :
                // This node is given no children; it only records the span from the token at top -
                // 4 to the list at top - 1.
                runner.node = nf.createNode(ENodeType.T_GetDiagStmt.getId());
                runner.node.setStartToken(valueStack[top - 4].token);
                runner.node.setEndToken(valueStack[top - 1].nodeList);
                break;
            case 411 :
                runner.copyFrom(valueStack[top]);
                break;
            case 412 :
                runner.copyFrom(valueStack[top]);
                break;
            case 413 :
                break;
            case 414 :
                ((TDummyList)valueStack[top - 2].nodeList).addDummyItem((TDummy)valueStack[top].node);
                runner.nodeList = valueStack[top - 2].nodeList;
                break;
            case 415 :
                runner.nodeList = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(),(TDummy)valueStack[top].node);
                break;
            case 416 :
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                // An empty dummy whose span runs from the node at top - 2 to the node at top.
                runner.node.setStartToken(valueStack[top - 2].node);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 417 :
                runner.copyFrom(valueStack[top]);
                break;
            case 418 :
                runner.copyFrom(valueStack[top]);
                break;
            case 419 :
                // Takes the value at top - 1 and drops the last symbol.
                runner.copyFrom(valueStack[top - 1]);
                break;
            case 420 :
                // Turns a bare object name into a simple expression that keeps the name's span.
                runner.node = nf.createSimpleExpression((TObjectName)valueStack[top].node);
                runner.node.setStartToken(valueStack[top].node);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 421 :
                runner.node = valueStack[top - 1].node;
                break;
            case 422 :
                // Builds the if statement from the condition at top - 6, the statement list at top
                // - 5 and the node at top - 3, then attaches the elsif list from top - 4, which is
                // null when there are no elsif parts. The span runs from the token at top - 7 to
                // the token at top - 1.
                runner.node = nf.createNode(ENodeType.T_IfStmt.getId(),valueStack[top - 6].node,valueStack[top - 5].nodeList,valueStack[top - 3].node);
                ((TIfStmt)runner.node).setElsifStmts((TStatementListSqlNode)valueStack[top - 4].nodeList);
                runner.node.setStartToken(valueStack[top - 7].token);
                runner.node.setEndToken(valueStack[top - 1].token);
                break;
            case 423 :
                // Builds one elsif part from the condition at top - 1 and the statement list on
                // top, with a span that starts at the token at top - 2.
                tmpNode = nf.createNode(ENodeType.T_ElsifStmt.getId(),valueStack[top - 1].node,valueStack[top].nodeList);
                tmpNode.setStartToken(valueStack[top - 2].token);
                tmpNode.setEndToken(valueStack[top].nodeList);
                // A null list at top - 3 means this is the first elsif, so a new one-element list
                // is made; otherwise the part is appended to that list and passed on. Each part is
                // wrapped as a statement before it is stored.
                if (valueStack[top - 3].nodeList == null)
                {
                    runner.nodeList = (TStatementListSqlNode)nf.createNode(ENodeType.T_StatementListSqlNode.getId(),(TStatementSqlNode)nf.createNode(ENodeType.T_StatementSqlNode.getId(),tmpNode));
                }
                else
                {
                    ((TStatementListSqlNode)valueStack[top - 3].nodeList).addStatementSqlNode((TStatementSqlNode)nf.createNode(ENodeType.T_StatementSqlNode.getId(),tmpNode));
                    runner.nodeList = valueStack[top - 3].nodeList;
                }
                break;
            case 424 :
                // No elsif parts gives a null list, which case 422 passes to setElsifStmts
                // unchanged.
                runner.nodeList = null;
                break;
            case 425 :
                // Stores the list from the top symbol in runner.node rather than runner.nodeList,
                // so the rule that uses this symbol must read it from the node field.
                runner.node = valueStack[top].nodeList;
                break;
            default : break;
        }
    }
}
