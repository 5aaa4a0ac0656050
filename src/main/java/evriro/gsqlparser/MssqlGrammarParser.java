/*
 * Builds syntax-tree nodes for the MSSQL dialect of the grammar, one switch case per grammar rule.
 * Each time a rule is reduced, its case reads the rule's symbols from the parse stack at fixed
 * offsets below top and leaves the result in runner.node, runner.list or runner.token for the rule
 * that later consumes it. Most cases also set the node's source span, taking setStartToken from
 * the leftmost symbol and setEndToken from the last one, so every offset is tied to the exact
 * length of its rule. Lists grow left-recursively: one case creates a list from its first item,
 * and another appends to the list already on the stack and returns that same object. Optional
 * clauses reduce to null, and later cases test those slots for null or cast them to the node or
 * list type they expect.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TBlockSqlNode;
import evriro.gsqlparser.nodes.TCTEList;
import evriro.gsqlparser.nodes.TCreateFunctionSqlNode;
import evriro.gsqlparser.nodes.TCreateProcedureSqlNode;
import evriro.gsqlparser.nodes.TCreateTriggerSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TIfSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParameterDeclaration;
import evriro.gsqlparser.nodes.TParameterDeclarationList;
import evriro.gsqlparser.nodes.TReturnSqlNode;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TStatementListSqlNode;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.nodes.mssql.TExecuteAsClause;
import evriro.gsqlparser.nodes.mssql.TMssqlCreateTriggerUpdateColumn;
import evriro.gsqlparser.nodes.mssql.TMssqlCreateTriggerUpdateColumnList;
import evriro.gsqlparser.nodes.mssql.TProcedureOption;

/**
 * Holds the semantic actions for one range of grammar rules; stack, top, runner and tmpNode are
 * not declared here and come from TCustomParser, so their handling between reductions is outside
 * this class.
 */
class MssqlGrammarParser extends TCustomParser {
    // Semantic actions for the grammar rules 482 to 604
    private void reduceRule(int ruleIndex) {
        // The case number selects the rule being reduced. stack[top] is the rule's rightmost
        // symbol and stack[top-k] is the symbol k places to its left, so a case whose start token
        // comes from top-7 belongs to a rule of eight symbols. If a rule's length changes in the
        // grammar, every offset in its case has to shift with it, or spans and children will point
        // at the wrong symbols.
        switch (ruleIndex){
        // Keeps only the span of an eight-symbol construct, from top-7 to top, as a plain T_Dummy;
        // none of the inner symbols are attached as children.
        case  482:{

                    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    runner.node.setStartToken(stack[top-7].token);
                    runner.node.setEndToken(stack[top].token);
                 break;
                 }
        // Same span-only action as case 482, for a twelve-symbol form running from top-11 to top.
        case  483:{

                    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    runner.node.setStartToken(stack[top-11].token);
                    runner.node.setEndToken(stack[top].token);
                 break;
                 }
        // Same eight-symbol span-only action as case 482.
        case  484:{

                    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    runner.node.setStartToken(stack[top-7].token);
                    runner.node.setEndToken(stack[top].token);
                 break;
                 }
        // Wraps the single token into a TObjectName by passing it as the second argument of
        // createObjectName; cases 486, 488, 490, 495 and 496 do the same for their own one-token
        // rules.
        case  485:{

                    runner.node = nf.createObjectName(null, stack[top].token, null);
                 break;
                 }
        case  486:{

                    runner.node = nf.createObjectName(null, stack[top].token, null);
                 break;
                 }
        // The token goes in the third createObjectName argument here, and the name is tagged with
        // object type 23; case 489 uses the same pairing, so the argument position and the tag
        // should be changed together.
        case  487:{

                    runner.node = nf.createObjectName(null, null, stack[top].token);
                    ((TObjectName)runner.node).setObjectType(23);
                 break;
                 }
        case  488:{

                    runner.node = nf.createObjectName(null, stack[top].token, null);
                 break;
                 }
        case  489:{

                    runner.node = nf.createObjectName(null, null, stack[top].token);
                    ((TObjectName)runner.node).setObjectType(23);
                 break;
                 }
        case  490:{

                    runner.node = nf.createObjectName(null, stack[top].token, null);
                 break;
                 }
        case  491:{

                    // The three children sit three slots apart, at top-7, top-4 and top-1, and the
                    // start token is at top-10, so this rule has eleven symbols. The end is set
                    // from the node at top-1 and then from the node on top.
                    runner.node = nf.createNode(ENodeType.T_MssqlBeginDialogSqlNode.getId(), stack[top-7].node, stack[top-4].node, stack[top-1].node);
                    runner.node.setStartToken(stack[top-10].token);
                    runner.node.setEndToken(stack[top-1].node);
                    runner.node.setEndToken(stack[top].node);
                 break;
                 }
        case  492:{

                    // Case 491 with every offset two slots deeper: children at top-9, top-6 and
                    // top-3 and start at top-12, giving thirteen symbols.
                    runner.node = nf.createNode(ENodeType.T_MssqlBeginDialogSqlNode.getId(), stack[top-9].node, stack[top-6].node, stack[top-3].node);
                    runner.node.setStartToken(stack[top-12].token);
                    runner.node.setEndToken(stack[top-1].node);
                    runner.node.setEndToken(stack[top].node);
                 break;
                 }
        case  493:{

                    // Children at top-8, top-5 and top-2 with the start at top-11, a twelve-symbol
                    // rule; the end is taken only from the node on top.
                    runner.node = nf.createNode(ENodeType.T_MssqlBeginDialogSqlNode.getId(), stack[top-8].node, stack[top-5].node, stack[top-2].node);
                    runner.node.setStartToken(stack[top-11].token);
                    runner.node.setEndToken(stack[top].node);
                 break;
                 }
        case  494:{

                    // The deepest form of this statement: children at top-10, top-7 and top-4 and
                    // the start at top-13, fourteen symbols in all.
                    runner.node = nf.createNode(ENodeType.T_MssqlBeginDialogSqlNode.getId(), stack[top-10].node, stack[top-7].node, stack[top-4].node);
                    runner.node.setStartToken(stack[top-13].token);
                    runner.node.setEndToken(stack[top].node);
                 break;
                 }
        case  495:{

                    runner.node = nf.createObjectName(null, stack[top].token, null);
                 break;
                 }
        case  496:{

                    runner.node = nf.createObjectName(null, stack[top].token, null);
                 break;
                 }
        case  497:{
 // No node is built here; the rule's value comes from passing the top frame to runner.acceptFrame,
 // and the other acceptFrame cases below follow the same pattern.
 runner.acceptFrame(stack[top]); 
                 break;
                 }
        case  498:{
 runner.acceptFrame(stack[top]); 
                 break;
                 }
        case  499:{
 runner.acceptFrame(stack[top]); 
                 break;
                 }
        case  500:{

                    // The conversation argument is the raw token at top-1, not a node, so this
                    // form hands createNode a different kind of value than cases 501 and 502 do;
                    // the rule spans four symbols.
                    runner.node = nf.createNode(ENodeType.T_MssqlSendOnConversationSqlNode.getId(), stack[top-1].token);
                    runner.node.setStartToken(stack[top-3].token);
                    runner.node.setEndToken(stack[top].node);
                 break;
                 }
        case  501:{

                    // Takes the node at top-3 as the child and ends at the token on top, over a
                    // seven-symbol rule.
                    runner.node = nf.createNode(ENodeType.T_MssqlSendOnConversationSqlNode.getId(), stack[top-3].node);
                    runner.node.setStartToken(stack[top-6].token);
                    runner.node.setEndToken(stack[top].token);
                 break;
                 }
        case  502:{

                    // Like case 501 with three more symbols after the child: the child is at top-6
                    // and the start at top-9.
                    runner.node = nf.createNode(ENodeType.T_MssqlSendOnConversationSqlNode.getId(), stack[top-6].node);
                    runner.node.setStartToken(stack[top-9].token);
                    runner.node.setEndToken(stack[top].token);
                 break;
                 }
        case  503:{

                    // The token on top is first wrapped into a TObjectName, which then becomes the
                    // only child of the end-conversation node; the rule has three symbols.
                    runner.node = nf.createNode(ENodeType.T_MssqlEndConversationSqlNode.getId(),nf.createObjectName(null, stack[top].token, null));
                    runner.node.setStartToken(stack[top-2].token);
                    runner.node.setEndToken(stack[top].token);
                 break;
                 }
        case  504:{

                    // The name token now sits at top-2 with two more symbols after it, and the
                    // span still runs to the token on top.
                    runner.node = nf.createNode(ENodeType.T_MssqlEndConversationSqlNode.getId(),nf.createObjectName(null, stack[top-2].token, null));
                    runner.node.setStartToken(stack[top-4].token);
                    runner.node.setEndToken(stack[top].token);
                 break;
                 }
        case  505:{

                    // The name token sits at top-7 with seven symbols after it, and the end is
                    // taken from the node on top rather than from a token.
                    runner.node = nf.createNode(ENodeType.T_MssqlEndConversationSqlNode.getId(),nf.createObjectName(null, stack[top-7].token, null));
                    runner.node.setStartToken(stack[top-9].token);
                    runner.node.setEndToken(stack[top].node);
                 break;
                 }
        case  506:{
 runner.acceptFrame(stack[top]); 
                 break;
                 }
        case  507:{
 runner.acceptFrame(stack[top]); 
                 break;
                 }
        case  508:{

                    // A one-token rule: start and end are both the token on top and no child is
                    // attached.
                    runner.node = nf.createNode(ENodeType.T_MssqlRevertSqlNode.getId());
                    runner.node.setStartToken(stack[top].token);
                    runner.node.setEndToken(stack[top].token);
                 break;
                 }
        case  509:{

                    // The token on top is wrapped as the child TObjectName, and the span reaches
                    // back four slots to the first of five symbols.
                    runner.node = nf.createNode(ENodeType.T_MssqlRevertSqlNode.getId(), nf.createObjectName(null, stack[top].token, null));
                    runner.node.setStartToken(stack[top-4].token);
                    runner.node.setEndToken(stack[top].token);
                 break;
                 }
        case  510:{

                    // The statement kind is carried by sqlstatementtype on a T_Dummy instead of by
                    // a dedicated node type; cases 511 to 513 use the same device for their kinds.
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    ((TDummy)runner.node).sqlstatementtype = ESqlStatementType.sstmssqlgo;
                    runner.node.setStartToken(stack[top].token);
                    runner.node.setEndToken(stack[top].token);
                 break;
                 }
        case  511:{

                    // A one-token form of the use kind with no name attached, unlike case 512.
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    ((TDummy)runner.node).sqlstatementtype = ESqlStatementType.sstmssqluse;
                    runner.node.setStartToken(stack[top].token);
                    runner.node.setEndToken(stack[top].token);
                 break;
                 }
        case  512:{

                    // The name token goes in the third createObjectName argument, the same
                    // position used by cases 487 and 489, but here no object type is set.
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId(), nf.createObjectName(null, null, stack[top].token));
                    ((TDummy)runner.node).sqlstatementtype = ESqlStatementType.sstmssqluse;
                    runner.node.setStartToken(stack[top-1].token);
                    runner.node.setEndToken(stack[top].token);
                 break;
                 }
        case  513:{

                    // The child is the list from the top frame, and the end is taken from that
                    // list, so the span runs up to the list's last part.
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top].list);
                    ((TDummy)runner.node).sqlstatementtype = ESqlStatementType.sstmssqlprint;
                    runner.node.setStartToken(stack[top-1].token);
                    runner.node.setEndToken(stack[top].list);
                 break;
                 }
        case  514:{

                    // With no else branch the third child is null. Cases 514 to 517 all set stmt
                    // type 1, while case 524 sets 2.
                    runner.node = nf.createNode(ENodeType.T_IfSqlNode.getId(), stack[top-1].node, stack[top].node,null);
                    ((TIfSqlNode)runner.node).setStmtType(1);
                    runner.node.setStartToken(stack[top-2].token);
                    runner.node.setEndToken(stack[top].node);
                 break;
                 }
        case  515:{

                    // With an else branch the condition is at top-3, the then statement at top-2
                    // and the else statement on top; the symbol at top-1 is not stored.
                    runner.node = nf.createNode(ENodeType.T_IfSqlNode.getId(), stack[top-3].node, stack[top-2].node,stack[top].node);
                    ((TIfSqlNode)runner.node).setStmtType(1);
                    runner.node.setStartToken(stack[top-4].token);
                    runner.node.setEndToken(stack[top].node);
                 break;
                 }
        case  516:{

                    // Builds exactly the same node as case 514 for another alternative of the
                    // rule.
                    runner.node = nf.createNode(ENodeType.T_IfSqlNode.getId(), stack[top-1].node, stack[top].node,null);
                    ((TIfSqlNode)runner.node).setStmtType(1);
                    runner.node.setStartToken(stack[top-2].token);
                    runner.node.setEndToken(stack[top].node);
                 break;
                 }
        case  517:{

                    // Builds exactly the same node as case 515.
                    runner.node = nf.createNode(ENodeType.T_IfSqlNode.getId(), stack[top-3].node, stack[top-2].node,stack[top].node);
                    ((TIfSqlNode)runner.node).setStmtType(1);
                    runner.node.setStartToken(stack[top-4].token);
                    runner.node.setEndToken(stack[top].node);
                 break;
                 }
        case  518:{

                    // Starts a new update-column list. The column node gets null for both leading
                    // token arguments and the node at top-1 as its third argument, spans top-3 to
                    // top, and is then wrapped as the first element of a fresh list.
                    tmpNode = nf.createNode(ENodeType.T_MssqlCreateTriggerUpdateColumn.getId(), null,null,stack[top-1].node);
                    tmpNode.setStartToken(stack[top-3].token);
                    tmpNode.setEndToken(stack[top].token);
                    runner.node = (TMssqlCreateTriggerUpdateColumnList)nf.createNode(ENodeType.T_MssqlCreateTriggerUpdateColumnList.getId(), (TMssqlCreateTriggerUpdateColumn)tmpNode );
                 break;
                 }
        case  519:{

                    // The second token argument comes from top-4 and the span starts there, so
                    // this form has one more leading symbol than case 518.
                    tmpNode = nf.createNode(ENodeType.T_MssqlCreateTriggerUpdateColumn.getId(), null,stack[top-4].token,stack[top-1].node);
                    tmpNode.setStartToken(stack[top-4].token);
                    tmpNode.setEndToken(stack[top].token);
                    runner.node = (TMssqlCreateTriggerUpdateColumnList)nf.createNode(ENodeType.T_MssqlCreateTriggerUpdateColumnList.getId(), (TMssqlCreateTriggerUpdateColumn)tmpNode );
                 break;
                 }
        case  520:{

                    // Appends instead of creating: the list already at top-5 receives the new
                    // column and is itself returned, so one list object grows across reductions.
                    // For three columns, one creating case (518 or 519) runs first and then two
                    // appending cases. The cast fails if top-5 holds anything other than a
                    // TMssqlCreateTriggerUpdateColumnList.
                    tmpNode = nf.createNode(ENodeType.T_MssqlCreateTriggerUpdateColumn.getId(), stack[top-4].token, null,stack[top-1].node);
                    tmpNode.setStartToken(stack[top-4].token);
                    tmpNode.setEndToken(stack[top].token);
                    ((TMssqlCreateTriggerUpdateColumnList)stack[top-5].node).addCreateTriggerUpdateColumn((TMssqlCreateTriggerUpdateColumn)tmpNode );
                    runner.node = stack[top-5].node;
                 break;
                 }
        case  521:{

                    // Same action as case 520.
                    tmpNode = nf.createNode(ENodeType.T_MssqlCreateTriggerUpdateColumn.getId(), stack[top-4].token, null,stack[top-1].node);
                    tmpNode.setStartToken(stack[top-4].token);
                    tmpNode.setEndToken(stack[top].token);
                    ((TMssqlCreateTriggerUpdateColumnList)stack[top-5].node).addCreateTriggerUpdateColumn((TMssqlCreateTriggerUpdateColumn)tmpNode );
                    runner.node = stack[top-5].node;
                 break;
                 }
        case  522:{

                    // Both leading tokens are present, at top-5 and top-4, so the list being
                    // extended moves down to top-6.
                    tmpNode = nf.createNode(ENodeType.T_MssqlCreateTriggerUpdateColumn.getId(), stack[top-5].token, stack[top-4].token,stack[top-1].node);
                    tmpNode.setStartToken(stack[top-5].token);
                    tmpNode.setEndToken(stack[top].token);
                    ((TMssqlCreateTriggerUpdateColumnList)stack[top-6].node).addCreateTriggerUpdateColumn((TMssqlCreateTriggerUpdateColumn)tmpNode );
                    runner.node = stack[top-6].node;
                 break;
                 }
        case  523:{

                    // Same action as case 522.
                    tmpNode = nf.createNode(ENodeType.T_MssqlCreateTriggerUpdateColumn.getId(), stack[top-5].token, stack[top-4].token,stack[top-1].node);
                    tmpNode.setStartToken(stack[top-5].token);
                    tmpNode.setEndToken(stack[top].token);
                    ((TMssqlCreateTriggerUpdateColumnList)stack[top-6].node).addCreateTriggerUpdateColumn((TMssqlCreateTriggerUpdateColumn)tmpNode );
                    runner.node = stack[top-6].node;
                 break;
                 }
        case  524:{

                    // The only if node with stmt type 2; this rule has no else branch, so the
                    // third child is null.
                    runner.node = nf.createNode(ENodeType.T_IfSqlNode.getId(), stack[top-1].node, stack[top].node,null);
                    ((TIfSqlNode)runner.node).setStmtType(2);
                    runner.node.setStartToken(stack[top-2].token);
                    runner.node.setEndToken(stack[top].node);
                 break;
                 }
        case  525:{
 runner.acceptFrame(stack[top]); 
                 break;
                 }
        case  526:{
 runner.acceptFrame(stack[top]); 
                 break;
                 }
        case  527:{

                    // Procedure form without parameters: name at top-4 and options at top-3. The
                    // replication flag is simply whether the node at top-2 is non-null, so an
                    // optional clause that reduced to null leaves it false. The body statements
                    // are read from the list field of the top frame, and the span ends at that
                    // list.
                    runner.node = nf.createNode(ENodeType.T_CreateProcedureSqlNode.getId(), stack[top-4].node);
                    ((TCreateProcedureSqlNode)runner.node).setProcedureOptions((TPTNodeList)stack[top-3].node);
                    ((TCreateProcedureSqlNode)runner.node).setForReplication(stack[top-2].node != null);
                    ((TCreateProcedureSqlNode)runner.node).setStmts((TStatementListSqlNode)stack[top].list);
                    runner.node.setStartToken(stack[top-6].token);
                    runner.node.setEndToken(stack[top].list);
                 break;
                 }
        case  528:{

                    // Parameters come from the list field at top-4 while options come from the
                    // node field at top-3. Each cast must read the field its producing case
                    // filled: case 553 fills list and case 572 fills node.
                    runner.node = nf.createNode(ENodeType.T_CreateProcedureSqlNode.getId(), stack[top-5].node);
                    ((TCreateProcedureSqlNode)runner.node).setParameters((TParameterDeclarationList)stack[top-4].list);
                    ((TCreateProcedureSqlNode)runner.node).setProcedureOptions((TPTNodeList)stack[top-3].node);
                    ((TCreateProcedureSqlNode)runner.node).setForReplication(stack[top-2].node != null);
                    ((TCreateProcedureSqlNode)runner.node).setStmts((TStatementListSqlNode)stack[top].list);
                    runner.node.setStartToken(stack[top-7].token);
                    runner.node.setEndToken(stack[top].list);
                 break;
                 }
        case  529:{

                    // Parameters at top-5 and the name at top-7 leave one symbol between them and
                    // one after the parameters; the start is at top-9.
                    runner.node = nf.createNode(ENodeType.T_CreateProcedureSqlNode.getId(), stack[top-7].node);
                    ((TCreateProcedureSqlNode)runner.node).setParameters((TParameterDeclarationList)stack[top-5].list);
                    ((TCreateProcedureSqlNode)runner.node).setProcedureOptions((TPTNodeList)stack[top-3].node);
                    ((TCreateProcedureSqlNode)runner.node).setForReplication(stack[top-2].node != null);
                    ((TCreateProcedureSqlNode)runner.node).setStmts((TStatementListSqlNode)stack[top].list);
                    runner.node.setStartToken(stack[top-9].token);
                    runner.node.setEndToken(stack[top].list);
                 break;
                 }
        case  530:{

                    // No parameters, but two symbols lie between the name at top-6 and the options
                    // at top-3; the start is at top-8.
                    runner.node = nf.createNode(ENodeType.T_CreateProcedureSqlNode.getId(), stack[top-6].node);
                    ((TCreateProcedureSqlNode)runner.node).setProcedureOptions((TPTNodeList)stack[top-3].node);
                    ((TCreateProcedureSqlNode)runner.node).setForReplication(stack[top-2].node != null);
                    ((TCreateProcedureSqlNode)runner.node).setStmts((TStatementListSqlNode)stack[top].list);
                    runner.node.setStartToken(stack[top-8].token);
                    runner.node.setEndToken(stack[top].list);
                 break;
                 }
        case  531:{

                    // Parameters at top-4 with the name at top-7, two symbols apart; start at
                    // top-9.
                    runner.node = nf.createNode(ENodeType.T_CreateProcedureSqlNode.getId(), stack[top-7].node);
                    ((TCreateProcedureSqlNode)runner.node).setParameters((TParameterDeclarationList)stack[top-4].list);
                    ((TCreateProcedureSqlNode)runner.node).setProcedureOptions((TPTNodeList)stack[top-3].node);
                    ((TCreateProcedureSqlNode)runner.node).setForReplication(stack[top-2].node != null);
                    ((TCreateProcedureSqlNode)runner.node).setStmts((TStatementListSqlNode)stack[top].list);
                    runner.node.setStartToken(stack[top-9].token);
                    runner.node.setEndToken(stack[top].list);
                 break;
                 }
        case  532:{

                    // The widest procedure form: name at top-9, parameters at top-5, start at
                    // top-11, twelve symbols.
                    runner.node = nf.createNode(ENodeType.T_CreateProcedureSqlNode.getId(), stack[top-9].node);
                    ((TCreateProcedureSqlNode)runner.node).setParameters((TParameterDeclarationList)stack[top-5].list);
                    ((TCreateProcedureSqlNode)runner.node).setProcedureOptions((TPTNodeList)stack[top-3].node);
                    ((TCreateProcedureSqlNode)runner.node).setForReplication(stack[top-2].node != null);
                    ((TCreateProcedureSqlNode)runner.node).setStmts((TStatementListSqlNode)stack[top].list);
                    runner.node.setStartToken(stack[top-11].token);
                    runner.node.setEndToken(stack[top].list);
                 break;
                 }
        case  533:{

                    // Same offsets as case 530: name at top-6, options at top-3, start at top-8.
                    runner.node = nf.createNode(ENodeType.T_CreateProcedureSqlNode.getId(), stack[top-6].node);
                    ((TCreateProcedureSqlNode)runner.node).setProcedureOptions((TPTNodeList)stack[top-3].node);
                    ((TCreateProcedureSqlNode)runner.node).setForReplication(stack[top-2].node != null);
                    ((TCreateProcedureSqlNode)runner.node).setStmts((TStatementListSqlNode)stack[top].list);
                    runner.node.setStartToken(stack[top-8].token);
                    runner.node.setEndToken(stack[top].list);
                 break;
                 }
        case  534:{

                    // No body is attached because setStmts is not called; the options and the
                    // replication slot move one place up, to top-2 and top-1, and the node ends at
                    // the token on top.
                    runner.node = nf.createNode(ENodeType.T_CreateProcedureSqlNode.getId(), stack[top-3].node);
                    ((TCreateProcedureSqlNode)runner.node).setProcedureOptions((TPTNodeList)stack[top-2].node);
                    ((TCreateProcedureSqlNode)runner.node).setForReplication(stack[top-1].node != null);
                    runner.node.setStartToken(stack[top-5].token);
                    runner.node.setEndToken(stack[top].token);
                 break;
                 }
        case  535:{

                    // Same bodiless shape as case 534, with parameters in the list field at top-3
                    // and the name at top-4.
                    runner.node = nf.createNode(ENodeType.T_CreateProcedureSqlNode.getId(), stack[top-4].node);
                    ((TCreateProcedureSqlNode)runner.node).setParameters((TParameterDeclarationList)stack[top-3].list);
                    ((TCreateProcedureSqlNode)runner.node).setProcedureOptions((TPTNodeList)stack[top-2].node);
                    ((TCreateProcedureSqlNode)runner.node).setForReplication(stack[top-1].node != null);
                    runner.node.setStartToken(stack[top-6].token);
                    runner.node.setEndToken(stack[top].token);
                 break;
                 }
        case  536:{

                    // Bodiless again but ending at the node on top; options at top-5, the
                    // replication test at top-4, and the span starting at top-9.
                    runner.node = nf.createNode(ENodeType.T_CreateProcedureSqlNode.getId(), stack[top-7].node);
                    ((TCreateProcedureSqlNode)runner.node).setParameters((TParameterDeclarationList)stack[top-6].list);
                    ((TCreateProcedureSqlNode)runner.node).setProcedureOptions((TPTNodeList)stack[top-5].node);
                    ((TCreateProcedureSqlNode)runner.node).setForReplication(stack[top-4].node != null);
                    runner.node.setStartToken(stack[top-9].token);
                    runner.node.setEndToken(stack[top].node);
                 break;
                 }
        case  537:{

                    // Bodiless form without parameters, ending at the node on top; options at
                    // top-5 and the replication test at top-4.
                    runner.node = nf.createNode(ENodeType.T_CreateProcedureSqlNode.getId(), stack[top-6].node);
                    ((TCreateProcedureSqlNode)runner.node).setProcedureOptions((TPTNodeList)stack[top-5].node);
                    ((TCreateProcedureSqlNode)runner.node).setForReplication(stack[top-4].node != null);
                    runner.node.setStartToken(stack[top-8].token);
                    runner.node.setEndToken(stack[top].node);
                 break;
                 }
        case  538:{
 runner.acceptFrame(stack[top]); 
                 break;
                 }
        case  539:{
 runner.acceptFrame(stack[top]); 
                 break;
                 }
        case  540:{
 runner.acceptFrame(stack[top]); 
                 break;
                 }
        case  541:{

                    // Function with a scalar return type at top-3, options at top-2 and a block
                    // body on top; name at top-7 and start at top-9. The body is stored through
                    // setBlcok.
                    runner.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(), stack[top-7].node);
                    ((TCreateFunctionSqlNode)runner.node).setReturnDataType((TTypeName)stack[top-3].node);
                    ((TCreateFunctionSqlNode)runner.node).setProcedureOptions((TPTNodeList)stack[top-2].node);
                    ((TCreateFunctionSqlNode)runner.node).setBlcok((TBlockSqlNode)stack[top].node);
                    runner.node.setStartToken(stack[top-9].token);
                    runner.node.setEndToken(stack[top].node);
                 break;
                 }
        case  542:{

                    // Adding parameters at top-6 pushes the name down to top-8 and the start to
                    // top-10 while the other offsets stay put; the same holds for every
                    // even-numbered case from 542 to 548.
                    runner.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(), stack[top-8].node);
                    ((TCreateFunctionSqlNode)runner.node).setParameters((TParameterDeclarationList)stack[top-6].list);
                    ((TCreateFunctionSqlNode)runner.node).setReturnDataType((TTypeName)stack[top-3].node);
                    ((TCreateFunctionSqlNode)runner.node).setProcedureOptions((TPTNodeList)stack[top-2].node);
                    ((TCreateFunctionSqlNode)runner.node).setBlcok((TBlockSqlNode)stack[top].node);
                    runner.node.setStartToken(stack[top-10].token);
                    runner.node.setEndToken(stack[top].node);
                 break;
                 }
        case  543:{

                    // Table return: top-3 is cast to TDummy and stored with setReturnTable instead
                    // of setReturnDataType.
                    runner.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(), stack[top-7].node);
                    ((TCreateFunctionSqlNode)runner.node).setReturnTable((TDummy)stack[top-3].node);
                    ((TCreateFunctionSqlNode)runner.node).setProcedureOptions((TPTNodeList)stack[top-2].node);
                    ((TCreateFunctionSqlNode)runner.node).setBlcok((TBlockSqlNode)stack[top].node);
                    runner.node.setStartToken(stack[top-9].token);
                    runner.node.setEndToken(stack[top].node);
                 break;
                 }
        case  544:{

                    // Parameters plus a table return, with a block body on top.
                    runner.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(), stack[top-8].node);
                    ((TCreateFunctionSqlNode)runner.node).setParameters((TParameterDeclarationList)stack[top-6].list);
                    ((TCreateFunctionSqlNode)runner.node).setReturnTable((TDummy)stack[top-3].node);
                    ((TCreateFunctionSqlNode)runner.node).setProcedureOptions((TPTNodeList)stack[top-2].node);
                    ((TCreateFunctionSqlNode)runner.node).setBlcok((TBlockSqlNode)stack[top].node);
                    runner.node.setStartToken(stack[top-10].token);
                    runner.node.setEndToken(stack[top].node);
                 break;
                 }
        case  545:{

                    // The body on top is a TReturnSqlNode stored with setReturnSqlNode rather than
                    // a block; cases 545 to 548 mirror 541 to 544 with only this change.
                    runner.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(), stack[top-7].node);
                    ((TCreateFunctionSqlNode)runner.node).setReturnDataType((TTypeName)stack[top-3].node);
                    ((TCreateFunctionSqlNode)runner.node).setProcedureOptions((TPTNodeList)stack[top-2].node);
                    ((TCreateFunctionSqlNode)runner.node).setReturnSqlNode((TReturnSqlNode)stack[top].node);
                    runner.node.setStartToken(stack[top-9].token);
                    runner.node.setEndToken(stack[top].node);
                 break;
                 }
        case  546:{

                    // Parameters plus a scalar return type, with a return node as the body.
                    runner.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(), stack[top-8].node);
                    ((TCreateFunctionSqlNode)runner.node).setParameters((TParameterDeclarationList)stack[top-6].list);
                    ((TCreateFunctionSqlNode)runner.node).setReturnDataType((TTypeName)stack[top-3].node);
                    ((TCreateFunctionSqlNode)runner.node).setProcedureOptions((TPTNodeList)stack[top-2].node);
                    ((TCreateFunctionSqlNode)runner.node).setReturnSqlNode((TReturnSqlNode)stack[top].node);
                    runner.node.setStartToken(stack[top-10].token);
                    runner.node.setEndToken(stack[top].node);
                 break;
                 }
        case  547:{

                    // Table return with a return node as the body and no parameters.
                    runner.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(), stack[top-7].node);
                    ((TCreateFunctionSqlNode)runner.node).setReturnTable((TDummy)stack[top-3].node);
                    ((TCreateFunctionSqlNode)runner.node).setProcedureOptions((TPTNodeList)stack[top-2].node);
                    ((TCreateFunctionSqlNode)runner.node).setReturnSqlNode((TReturnSqlNode)stack[top].node);
                    runner.node.setStartToken(stack[top-9].token);
                    runner.node.setEndToken(stack[top].node);
                 break;
                 }
        case  548:{

                    // Parameters, table return and a return node as the body.
                    runner.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(), stack[top-8].node);
                    ((TCreateFunctionSqlNode)runner.node).setParameters((TParameterDeclarationList)stack[top-6].list);
                    ((TCreateFunctionSqlNode)runner.node).setReturnTable((TDummy)stack[top-3].node);
                    ((TCreateFunctionSqlNode)runner.node).setProcedureOptions((TPTNodeList)stack[top-2].node);
                    ((TCreateFunctionSqlNode)runner.node).setReturnSqlNode((TReturnSqlNode)stack[top].node);
                    runner.node.setStartToken(stack[top-10].token);
                    runner.node.setEndToken(stack[top].node);
                 break;
                 }
        // One-token placeholder that keeps only its span.
        case  549:{

                    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    runner.node.setStartToken(stack[top].token);
                    runner.node.setEndToken(stack[top].token);
                 break;
                 }
        case  550:{

                    // The list at top-1 becomes the child, and the token at top-4 is wrapped into
                    // a TObjectName stored in node1; the span covers five symbols.
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top-1].list);
                    ((TDummy)runner.node).node1 = nf.createObjectName(null, null, stack[top-4].token);
                    runner.node.setStartToken(stack[top-4].token);
                    runner.node.setEndToken(stack[top].token);
                 break;
                 }
        case  551:{
 runner.acceptFrame(stack[top]); 
                 break;
                 }
        // Reduction of an empty alternative: the token result is null.
        case  552:{

                    runner.token = null;
                 break;
                 }
        case  553:{

                    // Starts the parameter list from its first declaration; the list is carried in
                    // runner.list, which case 554 and the procedure and function cases read.
                    runner.list = (TParameterDeclarationList)nf.createNode(ENodeType.T_ParameterDeclarationList.getId(), stack[top].node);
                 break;
                 }
        case  554:{

                    ((TParameterDeclarationList)stack[top-2].list).addParameterDeclarationItem((TParameterDeclaration)stack[top].node);
                    runner.list = stack[top-2].list;
                 break;
                 }
        case  555:{

                    // The token at top-3 is wrapped into a TObjectName as the first child, and the
                    // nodes at top-1 and top become the second and third children.
                    runner.node = nf.createNode(ENodeType.T_ParameterDeclaration.getId(), nf.createObjectName(null, null, stack[top-3].token), stack[top-1].node, stack[top].node);
                    runner.node.setStartToken(stack[top-3].token);
                    runner.node.setEndToken(stack[top-1].node);
                    runner.node.setEndToken(stack[top].node);
                 break;
                 }
        case  556:{

                    // Sets the vendor, keeps the token at top-1 in st2 and the node on top in
                    // node2, passes no child to createNode and leaves int1 unset.
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    ((TDummy)runner.node).dbvendor = EDbVendor.dbvmssql;
                    ((TDummy)runner.node).st2 = stack[top-1].token;
                    ((TDummy)runner.node).node2 = stack[top].node;
                    runner.node.setStartToken(stack[top-1].token);
                    runner.node.setEndToken(stack[top-1].token);
                    runner.node.setEndToken(stack[top].node);
                 break;
                 }
        case  557:{

                    // Within cases 556 to 562 int1 is set to 1 exactly where a child node is
                    // passed to createNode, that is in 557, 559, 560 and 561; the other three
                    // leave it unset.
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top].node);
                    ((TDummy)runner.node).dbvendor = EDbVendor.dbvmssql;
                    ((TDummy)runner.node).int1 = 1;
                    ((TDummy)runner.node).st2 = stack[top-3].token;
                    ((TDummy)runner.node).node2 = stack[top-2].node;
                    runner.node.setStartToken(stack[top-3].token);
                    runner.node.setEndToken(stack[top].node);
                 break;
                 }
        case  558:{

                    // Here the token on top is kept in st1 and closes the span, while st2 and
                    // node2 come from top-2 and top-1.
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    ((TDummy)runner.node).dbvendor = EDbVendor.dbvmssql;
                    ((TDummy)runner.node).st1 = stack[top].token;
                    ((TDummy)runner.node).st2 = stack[top-2].token;
                    ((TDummy)runner.node).node2 = stack[top-1].node;
                    runner.node.setStartToken(stack[top-2].token);
                    runner.node.setEndToken(stack[top].token);
                 break;
                 }
        case  559:{

                    // Combines both shapes: the child is at top-1, st1 is the token on top, and
                    // st2 and node2 come from top-4 and top-3.
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top-1].node);
                    ((TDummy)runner.node).dbvendor = EDbVendor.dbvmssql;
                    ((TDummy)runner.node).int1 = 1;
                    ((TDummy)runner.node).st1 = stack[top].token;
                    ((TDummy)runner.node).st2 = stack[top-4].token;
                    ((TDummy)runner.node).node2 = stack[top-3].node;
                    runner.node.setStartToken(stack[top-4].token);
                    runner.node.setEndToken(stack[top].token);
                 break;
                 }
        case  560:{

                    // Only the child on top and int1 of 1 are recorded; st1, st2 and node2 stay
                    // unset.
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top].node);
                    ((TDummy)runner.node).dbvendor = EDbVendor.dbvmssql;
                    ((TDummy)runner.node).int1 = 1;
                    runner.node.setStartToken(stack[top-1].token);
                    runner.node.setEndToken(stack[top].node);
                 break;
                 }
        case  561:{

                    // Child at top-1 with the closing token on top kept in st1.
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top-1].node);
                    ((TDummy)runner.node).dbvendor = EDbVendor.dbvmssql;
                    ((TDummy)runner.node).int1 = 1;
                    ((TDummy)runner.node).st1 = stack[top].token;
                    runner.node.setStartToken(stack[top-2].token);
                    runner.node.setEndToken(stack[top].token);
                 break;
                 }
        case  562:{

                    // A one-token form that keeps the token in st1 and sets no child or int1.
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    ((TDummy)runner.node).dbvendor = EDbVendor.dbvmssql;
                    ((TDummy)runner.node).st1 = stack[top].token;
                    runner.node.setStartToken(stack[top].token);
                    runner.node.setEndToken(stack[top].token);
                 break;
                 }
        case  563:{

                    // Empty alternative: a null result lets later cases test this slot for
                    // absence.
                    runner.node = null;
                 break;
                 }
        case  564:{

                    // Keeps the middle symbol at top-1 as the child of a three-symbol span.
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top-1].node);
                    runner.node.setStartToken(stack[top-2].token);
                    runner.node.setEndToken(stack[top].token);
                 break;
                 }
        case  565:{

                    // Empty alternative, reducing to null.
                    runner.node = null;
                 break;
                 }
        case  566:{
 runner.acceptFrame(stack[top]); 
                 break;
                 }
        case  567:{
 runner.acceptFrame(stack[top]); 
                 break;
                 }
        case  568:{
 runner.acceptFrame(stack[top]); 
                 break;
                 }
        case  569:{

                    // Passes the node of the single symbol up as the rule's node, instead of
                    // handing the whole frame to acceptFrame.
                    runner.node = stack[top].node;
                 break;
                 }
        case  570:{

                    // Empty alternative, reducing to null.
                    runner.node = null;
                 break;
                 }
        case  571:{

                    ((TPTNodeList)stack[top-2].node).addNode((TProcedureOption)stack[top].node);
                    // Appends the option on top to the TPTNodeList at top-2 and returns that same
                    // list; the symbol at top-1 is skipped. Three options give one case-572
                    // reduction followed by two of these.
                    runner.node = stack[top-2].node;
                 break;
                 }
        case  572:{

                    // Starts the option list from a single TProcedureOption.
                    runner.node = nf.createPTNodeList((TProcedureOption)stack[top].node);
                 break;
                 }
        case  573:{

                    // A one-keyword option; cases 574 and 575 differ only in the option type they
                    // set.
                    runner.node = nf.createNode(ENodeType.T_ProcedureOption.getId());
                    ((TProcedureOption)runner.node).setOptionType(EProcedureOptionType.potRecompile);
                    runner.node.setStartToken(stack[top].token);
                    runner.node.setEndToken(stack[top].token);
                 break;
                 }
        case  574:{

                    runner.node = nf.createNode(ENodeType.T_ProcedureOption.getId());
                    ((TProcedureOption)runner.node).setOptionType(EProcedureOptionType.potEncryption);
                    runner.node.setStartToken(stack[top].token);
                    runner.node.setEndToken(stack[top].token);
                 break;
                 }
        case  575:{

                    runner.node = nf.createNode(ENodeType.T_ProcedureOption.getId());
                    ((TProcedureOption)runner.node).setOptionType(EProcedureOptionType.potSchemaBinding);
                    runner.node.setStartToken(stack[top].token);
                    runner.node.setEndToken(stack[top].token);
                 break;
                 }
        case  576:{

                    // The option type is passed straight to createNode instead of through
                    // setOptionType, over a five-symbol span; case 577 does the same over four
                    // symbols.
                    runner.node = nf.createNode(ENodeType.T_ProcedureOption.getId(), EProcedureOptionType.potReturnsNullOnNullInput);
                    runner.node.setStartToken(stack[top-4].token);
                    runner.node.setEndToken(stack[top].token);
                 break;
                 }
        case  577:{

                    runner.node = nf.createNode(ENodeType.T_ProcedureOption.getId(), EProcedureOptionType.potCalledOnNullInput);
                    runner.node.setStartToken(stack[top-3].token);
                    runner.node.setEndToken(stack[top].token);
                 break;
                 }
        case  578:{

                    // The option wraps the execute-as clause node on top and takes its whole span
                    // from that node.
                    runner.node = nf.createNode(ENodeType.T_ProcedureOption.getId());
                    ((TProcedureOption)runner.node).setOptionType(EProcedureOptionType.potExecuteAs);
                    ((TProcedureOption)runner.node).setExecuteAsClause((TExecuteAsClause)stack[top].node);
                    runner.node.setStartToken(stack[top].node);
                    runner.node.setEndToken(stack[top].node);
                 break;
                 }
        case  579:{

                    // The clause keeps only the token on top; the two symbols before it only set
                    // the start.
                    runner.node = nf.createNode(ENodeType.T_ExecuteAsClause.getId(), stack[top].token);
                    runner.node.setStartToken(stack[top-2].token);
                    runner.node.setEndToken(stack[top].token);
                 break;
                 }
        case  580:{

                    runner.node = nf.createNode(ENodeType.T_ExecuteAsClause.getId(), stack[top].token);
                    runner.node.setStartToken(stack[top-2].token);
                    runner.node.setEndToken(stack[top].token);
                 break;
                 }
        case  581:{

                    // Span-only node over two tokens.
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    runner.node.setStartToken(stack[top-1].token);
                    runner.node.setEndToken(stack[top].token);
                 break;
                 }
        case  582:{

                    // Empty alternative, reducing to null.
                    runner.node = null;
                 break;
                 }
        case  583:{

                    // Trigger node over fourteen symbols, with children from top-11 and top-9. The
                    // alter flag is true only when the token code at top-13 equals 426. The fire
                    // mode is the int1 of the TDummy at top-7, so that slot must hold a TDummy or
                    // the cast fails. The DML types come from the list field at top-6 and the
                    // statements from the list field on top.
                    runner.node = nf.createNode(ENodeType.T_CreateTriggerSqlNode.getId(), stack[top-11].node, stack[top-9].node);
                    ((TCreateTriggerSqlNode)runner.node).setAlterTrigger(stack[top-13].token.tokencode == 426);
                    ((TCreateTriggerSqlNode)runner.node).setFireMode(((TDummy)stack[top-7].node).int1);
                    ((TCreateTriggerSqlNode)runner.node).setDmlTpyes((TDummyList)stack[top-6].list);
                    ((TCreateTriggerSqlNode)runner.node).setStmts((TStatementListSqlNode)stack[top].list);
                    runner.node.setStartToken(stack[top-13].token);
                    runner.node.setEndToken(stack[top].list);
                 break;
                 }
        case  584:{

                    // Empty alternative, reducing to null.
                    runner.node = null;
                 break;
                 }
        case  585:{

                    runner.node = null;
                 break;
                 }
        case  586:{

                    // Span-only node over two tokens.
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    runner.node.setStartToken(stack[top-1].token);
                    runner.node.setEndToken(stack[top].token);
                 break;
                 }
        case  587:{

                    runner.node = null;
                 break;
                 }
        case  588:{

                    // A TDummy carrying int1 0 for one token; cases 589 and 590 build the same
                    // node with 1 and 2, and 590 spans two tokens. Case 583 reads int1 from such a
                    // TDummy as its fire mode.
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    ((TDummy)runner.node).int1 = 0;
                    runner.node.setStartToken(stack[top].token);
                    runner.node.setEndToken(stack[top].token);
                 break;
                 }
        case  589:{

                    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    ((TDummy)runner.node).int1 = 1;
                    runner.node.setStartToken(stack[top].token);
                    runner.node.setEndToken(stack[top].token);
                 break;
                 }
        case  590:{

                    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    ((TDummy)runner.node).int1 = 2;
                    runner.node.setStartToken(stack[top-1].token);
                    runner.node.setEndToken(stack[top].token);
                 break;
                 }
        case  591:{

                    // Starts the TDummyList from its first TDummy; case 592 appends to it and
                    // returns the same list.
                    runner.list = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(), (TDummy)stack[top].node);
                 break;
                 }
        case  592:{

                    ((TDummyList)stack[top-2].list).addDummyItem((TDummy)stack[top].node);
                    runner.list = stack[top-2].list;
                 break;
                 }
        case  593:{

                    // Each of cases 593 to 596 wraps its single token into a TDummy spanning only
                    // that token.
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top].token);
                    runner.node.setStartToken(stack[top].token);
                    runner.node.setEndToken(stack[top].token);
                 break;
                 }
        case  594:{

                    runner.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top].token);
                    runner.node.setStartToken(stack[top].token);
                    runner.node.setEndToken(stack[top].token);
                 break;
                 }
        case  595:{

                    runner.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top].token);
                    runner.node.setStartToken(stack[top].token);
                    runner.node.setEndToken(stack[top].token);
                 break;
                 }
        case  596:{

                    runner.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top].token);
                    runner.node.setStartToken(stack[top].token);
                    runner.node.setEndToken(stack[top].token);
                 break;
                 }
        case  597:{

                    // Span-only node over two tokens.
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    runner.node.setStartToken(stack[top-1].token);
                    runner.node.setEndToken(stack[top].token);
                 break;
                 }
        case  598:{

                    runner.node = null;
                 break;
                 }
        case  599:{

                    // Span-only node over three tokens.
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    runner.node.setStartToken(stack[top-2].token);
                    runner.node.setEndToken(stack[top].token);
                 break;
                 }
        case  600:{

                    runner.node = null;
                 break;
                 }
        case  601:{
 runner.acceptFrame(stack[top]); 
                 break;
                 }
        case  602:{
 runner.acceptFrame(stack[top]); 
                 break;
                 }
        // Sets the CTE list from the list field at top-1 onto the select node on top, keeps that
        // same select node as the result, and moves its start back to top-2 so the span also
        // covers the symbols before it. The cast fails if the top node is not a TSelectSqlNode.
        case  603:{

                    ((TSelectSqlNode)stack[top].node).cteList = (TCTEList)stack[top-1].list;
                    runner.node = stack[top].node;
                    runner.node.setStartToken(stack[top-2].token);
                 break;
                 }
        case  604:{
 runner.acceptFrame(stack[top]); 
                 break;
                 }
        }
    }
}
