/*
 * Builds parse-tree nodes for grammar rules 262 to 386 each time the parser reduces by one of
 * them. runReduction takes the rule number and reads the values of the rule's symbols from stack,
 * where stack[top] holds the last symbol and stack[top-k] the symbol k places before it; it stores
 * the result in runner. Nodes come from the factory nf: statement wrappers, Dummy holders,
 * expressions, bind-argument lists, and open, close, continue and execute nodes. Each new node
 * gets start and end tokens so that its source span covers the reduced symbols. Lists built by
 * earlier reductions are extended in place and passed on, and tmpNode is scratch space for an
 * inner node that is built and then wrapped within a single case.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TBindArgument;
import evriro.gsqlparser.nodes.TBindArgumentList;
import evriro.gsqlparser.nodes.TCaseExpression;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TStatementListSqlNode;
import evriro.gsqlparser.nodes.TStatementSqlNode;
import evriro.gsqlparser.stmt.TSelectSqlStatement;

class ParserActions extends TCustomParser {

  // Semantic actions for grammar rules 262 to 386.
  private void runReduction(int rule) {
    // There is no default branch, so a rule number outside the listed cases leaves runner
    // unchanged. Each case returns as soon as runner is set, so no case falls through into the
    // next.
    switch (rule) {
      // Two-symbol rule: a node followed by a token. The Dummy holder keeps the node in node1, and
      // the span is first set to the trailing token alone.
      case 262:

        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        ((TDummy)runner.node).node1 = stack[top-1].node;

       {                      runner.node.setStartToken((TSourceToken) stack[top].token);
 runner.node.setEndToken((TSourceToken) stack[top].token);
 // This start is applied after the token-based start, so the span begins at the node at top-1 and
 // ends at the trailing token. Without this line the span would cover only the trailing token.
 runner.node.setStartToken(stack[top-1].node);;}
        return;
      // Three symbols: a node at top-2, a token at top-1, and a list at top. The Dummy node takes
      // the list as its content, while node1 keeps the leading node.
      case 263:

        runner.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top].list);
        ((TDummy)runner.node).node1 = stack[top-2].node;

       {                      runner.node.setStartToken((TSourceToken) stack[top-1].token);
 runner.node.setEndToken(stack[top].list);;}
          // This runs after the start taken from the token at top-1, so the final span begins at
          // the node at top-2 and ends at the last token of the list.
          runner.node.setStartToken(stack[top-2].node);


        return;
      case 264:

      // Unit rule: the whole value of the single symbol (node, list and token) becomes the result
      // unchanged.
      runner.copyFrom(stack[top]);

        return;
      case 265:

       // Empty production for an optional part. A null node tells the enclosing rule that the part
       // is absent.
       runner.node = null;

        return;
      case 266:

        // Bracketed form of token, inner node, token. The span covers both delimiters, at top-2
        // and at top.
        runner.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top-1].node);

      {runner.node.setStartToken((TSourceToken) stack[top-2].token); runner.node.setEndToken((TSourceToken) stack[top].token);;}

        return;
      case 267:

        // Another empty optional part, reported as a null node.
        runner.node = null;

        return;
      case 268:

      runner.copyFrom(stack[top]);


        return;
      // Left-recursive list step: the statement at top is appended to the list built by earlier
      // reductions at top-1. The same list object is passed on, so the list grows in place and no
      // separator sits between entries.
      case 269:

       ((TStatementListSqlNode)stack[top-1].list).addStatementSqlNode((TStatementSqlNode)stack[top].node);
      runner.list = stack[top-1].list;

        return;
      // Same as rule 269, but a separator symbol sits at top-1, which puts the list two places
      // down at top-2.
      case 270:

      ((TStatementListSqlNode)stack[top-2].list).addStatementSqlNode((TStatementSqlNode)stack[top].node);
      runner.list = stack[top-2].list;

        return;
      case 271:

      // Base case of the list: a new statement list is created holding its first statement, and
      // rules 269 and 270 then append to it.
      runner.list  = (TStatementListSqlNode)nf.createNode(ENodeType.T_StatementListSqlNode.getId(),(TStatementSqlNode) stack[top].node);

        return;
      case 272:

        // Statement followed by a terminator token: the inner statement at top-1 is wrapped in a
        // statement node that spans from the inner node's start to the terminator. Most rules from
        // 272 to 300 repeat this shape for different kinds of inner statement.
        runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-1].node);

      { runner.node.setStartToken(stack[top-1].node); runner.node.setEndToken( (TSourceToken)stack[top].token); ;}

        return;
      case 273:

        runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-1].node);

      { runner.node.setStartToken(stack[top-1].node); runner.node.setEndToken((TSourceToken) stack[top].token);;}

        return;
      case 274:

        runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-1].node);

      {  runner.node.setStartToken( stack[top-1].node);
          runner.node.setEndToken((TSourceToken)stack[top].token);; ;}

        return;
      case 275:

        // There is no terminator here. The single symbol at top is wrapped, and both ends of the
        // span come from that inner node.
        runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top].node);

      {  runner.node.setStartToken( stack[top].node);
          runner.node.setEndToken(stack[top].node);; ;}

        return;
      case 276:

        runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-1].node);

      {  runner.node.setStartToken( stack[top-1].node);
          runner.node.setEndToken((TSourceToken)stack[top].token);; ;}

        return;
      case 277:

        runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-1].node);

      {  runner.node.setStartToken( stack[top-1].node);
          runner.node.setEndToken((TSourceToken)stack[top].token);; ;}

        return;
      case 278:

        runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-1].node);

      {  runner.node.setStartToken( stack[top-1].node);
          runner.node.setEndToken((TSourceToken)stack[top].token);; ;}

        return;
      case 279:

        runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-1].node);

      {  runner.node.setStartToken( stack[top-1].node);
          runner.node.setEndToken((TSourceToken)stack[top].token);; ;}

        return;
      case 280:

        runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-1].node);

      {  runner.node.setStartToken( stack[top-1].node);
          runner.node.setEndToken((TSourceToken)stack[top].token);; ;}

        return;
      case 281:

        runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-1].node);

      {  runner.node.setStartToken( stack[top-1].node);
          runner.node.setEndToken((TSourceToken)stack[top].token);; ;}

        return;
      case 282:

        runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-1].node);

      {  runner.node.setStartToken( stack[top-1].node);
          runner.node.setEndToken((TSourceToken)stack[top].token);; ;}

        return;
      case 283:

        runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-1].node);

      {  runner.node.setStartToken( stack[top-1].node);
          runner.node.setEndToken((TSourceToken)stack[top].token);; ;}

        return;
      case 284:

        runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-1].node);

      {  runner.node.setStartToken( stack[top-1].node);
          runner.node.setEndToken((TSourceToken)stack[top].token);; ;}

        return;
      case 285:

       // A statement node with no child. No start or end token is set here, so the node carries no
       // source span.
       runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId());

        return;
      // Same append-in-place step as rule 269, applied to the list started by rule 287.
      case 286:

       ((TStatementListSqlNode)stack[top-1].list).addStatementSqlNode((TStatementSqlNode)stack[top].node);
      runner.list = stack[top-1].list;

        return;
      case 287:

      runner.list  = (TStatementListSqlNode)nf.createNode(ENodeType.T_StatementListSqlNode.getId(),(TStatementSqlNode) stack[top].node);

        return;
      case 288:

        runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-1].node);

      { runner.node.setStartToken(stack[top-1].node); runner.node.setEndToken((TSourceToken) stack[top].token);;}

        return;
      case 289:

        runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-1].node);

      { runner.node.setStartToken(stack[top-1].node); runner.node.setEndToken((TSourceToken) stack[top].token);;}

        return;
      case 290:

        runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-1].node);

      { runner.node.setStartToken(stack[top-1].node); runner.node.setEndToken((TSourceToken) stack[top].token);;}

        return;
      case 291:

        runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-1].node);

      { runner.node.setStartToken(stack[top-1].node); runner.node.setEndToken((TSourceToken) stack[top].token);;}

        return;
      case 292:

        // The statement at top-2 is followed by a label name at top-1 and a terminator at top. The
        // name is stored as the end label, and the span runs through the terminator.
        runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-2].node);
       ((TStatementSqlNode)runner.node).setEndlabelName((TObjectName)stack[top-1].node);

      { runner.node.setStartToken(stack[top-2].node); runner.node.setEndToken((TSourceToken) stack[top].token);;}

        return;
      case 293:

        runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-1].node);

      { runner.node.setStartToken(stack[top-1].node); runner.node.setEndToken((TSourceToken) stack[top].token);;}

        return;
      case 294:

        runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-1].node);

      { runner.node.setStartToken(stack[top-1].node); runner.node.setEndToken((TSourceToken) stack[top].token);;}

        return;
      case 295:

        runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-1].node);

      { runner.node.setStartToken(stack[top-1].node); runner.node.setEndToken((TSourceToken) stack[top].token);;}

        return;
      case 296:

        runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-1].node);

      { runner.node.setStartToken(stack[top-1].node); runner.node.setEndToken((TSourceToken) stack[top].token);;}

        return;
      case 297:

        // Unterminated variant with the same layout as rule 275: the wrapper spans exactly the
        // inner node.
        runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top].node);

      {  runner.node.setStartToken( stack[top].node);
          runner.node.setEndToken(stack[top].node);; ;}

        return;
      case 298:

        runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-1].node);

      {  runner.node.setStartToken( stack[top-1].node);
          runner.node.setEndToken((TSourceToken)stack[top].token);; ;}

        return;
      case 299:

        runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-1].node);

      {  runner.node.setStartToken( stack[top-1].node);
          runner.node.setEndToken((TSourceToken)stack[top].token);; ;}

        return;
      case 300:

        runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-1].node);

      {  runner.node.setStartToken( stack[top-1].node);
          runner.node.setEndToken((TSourceToken)stack[top].token);; ;}

        return;
      case 301:

      // Passes the inner node through without a statement wrapper, unlike rule 302, which wraps
      // the same single symbol.
      runner.node = stack[top].node;

        return;
      case 302:

       runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top].node);

      {    runner.node.setStartToken( stack[top].node);
              runner.node.setEndToken(stack[top].node); ;}

        return;
      case 303:

        runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-1].node);

      {  runner.node.setStartToken( stack[top-1].node);
          runner.node.setEndToken((TSourceToken)stack[top].token);; ;}

        return;
      case 304:

        runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-1].node);

      {  runner.node.setStartToken( stack[top-1].node);
          runner.node.setEndToken((TSourceToken)stack[top].token);; ;}

        return;
      case 305:

        runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-1].node);

      {  runner.node.setStartToken( stack[top-1].node);
          runner.node.setEndToken((TSourceToken)stack[top].token);; ;}

        return;
      case 306:

        runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-1].node);

      {  runner.node.setStartToken( stack[top-1].node);
          runner.node.setEndToken((TSourceToken)stack[top].token);; ;}

        return;
      case 307:

         // Five-symbol form: a keyword token at top-4, a node at top-3, a token at top-2, a node
         // at top-1 and a closing token at top. The factory gets the node at top-1 first and the
         // one at top-3 second. The span runs from the keyword to the closing token, and rules 308
         // to 314, 316, 317 and 320 to 322 use the same layout.
         runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-1].node, stack[top-3].node);

      {  runner.node.setStartToken( (TSourceToken)stack[top-4].token);
          runner.node.setEndToken((TSourceToken)stack[top].token);; ;}

        return;
      case 308:

         runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-1].node, stack[top-3].node);

      {  runner.node.setStartToken( (TSourceToken)stack[top-4].token);
          runner.node.setEndToken((TSourceToken)stack[top].token);; ;}

        return;
      case 309:

         runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-1].node, stack[top-3].node);

      {  runner.node.setStartToken( (TSourceToken)stack[top-4].token);
          runner.node.setEndToken((TSourceToken)stack[top].token);; ;}

        return;
      case 310:

         runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-1].node, stack[top-3].node);

      {  runner.node.setStartToken( (TSourceToken)stack[top-4].token);
          runner.node.setEndToken((TSourceToken)stack[top].token);; ;}

        return;
      case 311:

        runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-1].node, stack[top-3].node);

      {  runner.node.setStartToken( (TSourceToken)stack[top-4].token);
          runner.node.setEndToken((TSourceToken)stack[top].token);; ;}

        return;
      case 312:

         // Six symbols: like rule 307 shifted down by one place, with an end label name at top-1
         // between the second node and the closing token. The label is stored through
         // setEndlabelName.
         runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-2].node,stack[top-4].node);
        ((TStatementSqlNode)runner.node).setEndlabelName((TObjectName)stack[top-1].node);

      {  runner.node.setStartToken( (TSourceToken)stack[top-5].token);
          runner.node.setEndToken((TSourceToken)stack[top].token);; ;}

        return;
      case 313:

        runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-1].node, stack[top-3].node);

      {  runner.node.setStartToken( (TSourceToken)stack[top-4].token);
          runner.node.setEndToken((TSourceToken)stack[top].token);; ;}

        return;
      case 314:

        runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-1].node, stack[top-3].node);

      {  runner.node.setStartToken( (TSourceToken)stack[top-4].token);
          runner.node.setEndToken((TSourceToken)stack[top].token);; ;}

        return;
      case 315:

         // Reuses the statement at top instead of building a new node. The label name at top-2
         // becomes its label, and only the start token moves back to the token at top-3, so the
         // end of the span stays as the statement already had it.
         runner.node = stack[top].node;
         ((TStatementSqlNode)runner.node).setLabelName((TObjectName)stack[top-2].node);

      {  runner.node.setStartToken( (TSourceToken)stack[top-3].token);; ;}

        return;
      case 316:

        runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-1].node, stack[top-3].node);

      {  runner.node.setStartToken( (TSourceToken)stack[top-4].token);
          runner.node.setEndToken((TSourceToken)stack[top].token);; ;}

        return;
      case 317:

        runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-1].node, stack[top-3].node);

      {  runner.node.setStartToken( (TSourceToken)stack[top-4].token);
          runner.node.setEndToken((TSourceToken)stack[top].token);; ;}

        return;
      case 318:

         // Four symbols with nothing after the last node, so the span ends at the node at top
         // rather than at a token.
         runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top].node, stack[top-2].node);

      {  runner.node.setStartToken( (TSourceToken)stack[top-3].token);
          runner.node.setEndToken(stack[top].node);; ;}

        return;
      case 319:

         // No call reads the symbol at top. The span ends at the node at top-1, which leaves that
         // last token outside the node's span.
         runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-1].node, stack[top-3].node);

      {  runner.node.setStartToken( (TSourceToken)stack[top-4].token);
          runner.node.setEndToken(stack[top-1].node);; ;}

        return;
      case 320:

         runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-1].node, stack[top-3].node);

      {  runner.node.setStartToken( (TSourceToken)stack[top-4].token);
          runner.node.setEndToken((TSourceToken)stack[top].token);; ;}

        return;
      case 321:

        runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-1].node, stack[top-3].node);

      {  runner.node.setStartToken( (TSourceToken)stack[top-4].token);
          runner.node.setEndToken((TSourceToken)stack[top].token);; ;}

        return;
      case 322:

         runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-1].node, stack[top-3].node);

      {  runner.node.setStartToken( (TSourceToken)stack[top-4].token);
          runner.node.setEndToken((TSourceToken)stack[top].token);; ;}

        return;
      case 323:

       // Same terminated-statement shape as rule 272.
       runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), stack[top-1].node);

      { runner.node.setStartToken(stack[top-1].node); runner.node.setEndToken((TSourceToken) stack[top].token);;}

        return;
      case 324:

        // No action: runner keeps whatever value it held before this reduction.
        return;
      case 325:

      // Wraps the single node at top in a basic-statement node whose span is exactly that node.
      runner.node = nf.createNode(ENodeType.T_BasicStmt.getId(), stack[top].node);

      {  runner.node.setStartToken( stack[top].node);
          runner.node.setEndToken(stack[top].node);; ;}

        return;
      case 326:

      // A function call used as a statement is first wrapped in a function-type expression in
      // tmpNode, which takes the call's own span. That expression, not the raw call, becomes the
      // basic statement's child.
      tmpNode = nf.createExpression(EExpressionType.function_t);
      ((TExpression)tmpNode).setFunctionCall((TFunctionCall)stack[top].node);
      ((TExpression)tmpNode).setStartToken((TFunctionCall)stack[top].node);
      ((TExpression)tmpNode).setEndToken((TFunctionCall)stack[top].node);

      runner.node = nf.createNode(ENodeType.T_BasicStmt.getId(), tmpNode);

      {  runner.node.setStartToken( stack[top].node);
          runner.node.setEndToken(stack[top].node);; ;}

        return;
      case 327:

      runner.node = nf.createNode(ENodeType.T_BasicStmt.getId(), stack[top].node);

      {  runner.node.setStartToken( stack[top].node);
          runner.node.setEndToken(stack[top].node);; ;}

        return;
      case 328:

       // Parenthesised form: the inner node at top-1 is reused, its span is widened to include the
       // opening token at top-2 and the closing token at top, and the opening token is linked to
       // its closing partner.
       runner.node = stack[top-1].node;
      {  runner.node.setStartToken((TSourceToken) stack[top-2].token);
              runner.node.setEndToken((TSourceToken) stack[top].token);
              ((TSourceToken)stack[top-2].token).setLinkToken((TSourceToken)stack[top].token);
               ;}

        return;
      case 329:

       runner.node = stack[top-1].node;
      {  runner.node.setStartToken((TSourceToken) stack[top-2].token);
              runner.node.setEndToken((TSourceToken) stack[top].token);
              ((TSourceToken)stack[top-2].token).setLinkToken((TSourceToken)stack[top].token);
               ;}

        return;
      case 330:

       // Eight symbols around a select statement at top-6. Its span is widened from the token at
       // top-7 to the last token, and the token at top-7 is linked to the one at top-5. The block
       // below also links the token at top-2 to the last one.
       runner.node = stack[top-6].node;
      {  runner.node.setStartToken((TSourceToken) stack[top-7].token);
              // The token-list rebuild below first clears the list, then copies each token whose
              // position lies between the two ends, both included, from the first token's
              // container. With positions 10 and 25, for example, that adds 16 tokens.
              runner.node.setEndToken((TSourceToken) stack[top].token);
              ((TSourceToken)stack[top-7].token).setLinkToken((TSourceToken)stack[top-5].token);
                // rebuild the statement's token list from its first to its last token
                {((TSelectSqlStatement)runner.node).sourcetokenlist.clear();for(int i = ((TSourceToken)stack[top-7].token).posinlist;i <= ((TSourceToken)stack[top].token).posinlist;i++){((TSelectSqlStatement)runner.node).sourcetokenlist.add(((TSourceToken)stack[top-7].token).container.get(i));}; ((TSourceToken)stack[top-2].token).setLinkToken((TSourceToken)stack[top].token);}
              ;}

        return;
      case 331:

       // Eleven symbols: the select statement at top-9 starts at top-10 and ends at top-3, but its
       // token list is rebuilt from top-10 through the token at top. The list therefore reaches
       // three symbols past the node's end token. The token at top-10 is linked to top-8, and the
       // one at top-5 to top-3.
       runner.node = stack[top-9].node;
       {runner.node.setStartToken((TSourceToken) stack[top-10].token);
              runner.node.setEndToken((TSourceToken) stack[top-3].token);
              ((TSourceToken)stack[top-10].token).setLinkToken((TSourceToken)stack[top-8].token);
                {((TSelectSqlStatement)runner.node).sourcetokenlist.clear();for(int i = ((TSourceToken)stack[top-10].token).posinlist;i <= ((TSourceToken)stack[top].token).posinlist;i++){((TSelectSqlStatement)runner.node).sourcetokenlist.add(((TSourceToken)stack[top-10].token).container.get(i));}; ((TSourceToken)stack[top-5].token).setLinkToken((TSourceToken)stack[top-3].token);}

               ;}

        return;
      case 332:

      // Rules 332 to 337 each pass the single symbol at top through unchanged.
      runner.copyFrom(stack[top]);

        return;
      case 333:

      runner.copyFrom(stack[top]);

        return;
      case 334:

      runner.copyFrom(stack[top]);

        return;
      case 335:

      runner.copyFrom(stack[top]);

        return;
      case 336:

      runner.copyFrom(stack[top]);

        return;
      case 337:

      runner.copyFrom(stack[top]);

        return;
      case 338:

      // Optional keyword absent: only the token slot is cleared. The node and list held in runner
      // are left as they were.
      runner.token = null;

        return;
      case 339:

      // The node at top is the object being closed. The span runs from the keyword token at top-1
      // to the end of that node, and rule 340 builds an open node the same way.
      runner.node = nf.createNode(ENodeType.T_CloseStmt.getId(),stack[top].node);

      { runner.node.setStartToken((TSourceToken) stack[top-1].token); runner.node.setEndToken(stack[top].node); ;}

        return;
      case 340:

      runner.node = nf.createNode(ENodeType.T_OpenStmt.getId(),stack[top].node);

      { runner.node.setStartToken((TSourceToken) stack[top-1].token); runner.node.setEndToken(stack[top].node); ;}

        return;
      case 341:

      // Four symbols: the keyword at top-3, the object at top-2, and a closing token at top that
      // ends the span. The symbol at top-1 is not read.
      runner.node = nf.createNode(ENodeType.T_OpenStmt.getId(),stack[top-2].node);
      {runner.node.setStartToken((TSourceToken) stack[top-3].token); runner.node.setEndToken((TSourceToken)stack[top].token);  ;}

        return;
      case 342:

      // Five symbols: the object at top-3 and the node at top-1 become the two children, and the
      // span runs from the keyword at top-4 to the closing token.
      runner.node = nf.createNode(ENodeType.T_OpenStmt.getId(),stack[top-3].node,stack[top-1].node);
      {runner.node.setStartToken((TSourceToken) stack[top-4].token); runner.node.setEndToken((TSourceToken)stack[top].token); ;}

        return;
      case 343:

       // Bare form with no children: the single keyword token is both the start and the end.
       runner.node = nf.createNode(ENodeType.T_ContinueSqlNode.getId());
      {runner.node.setStartToken((TSourceToken) stack[top].token); runner.node.setEndToken((TSourceToken)stack[top].token);  ;}

        return;
      case 344:

       // Rules 344 to 346 keep the two child positions fixed. An absent part is passed as an
       // explicit null, so each node lands in the same slot whether or not the other one is
       // present.
       runner.node = nf.createNode(ENodeType.T_ContinueSqlNode.getId(),stack[top].node,null);
      {runner.node.setStartToken((TSourceToken) stack[top-1].token); runner.node.setEndToken(stack[top].node);  ;}

        return;
      case 345:

       runner.node = nf.createNode(ENodeType.T_ContinueSqlNode.getId(),stack[top-2].node,stack[top].node);
      {runner.node.setStartToken((TSourceToken) stack[top-3].token); runner.node.setEndToken(stack[top].node);;}

        return;
      case 346:

       runner.node = nf.createNode(ENodeType.T_ContinueSqlNode.getId(),null,stack[top].node);
      { runner.node.setStartToken((TSourceToken) stack[top-2].token); runner.node.setEndToken(stack[top].node); ;}

        return;
      case 347:

       // The nodes at top-2 and top become the two children, and the span runs from the keyword at
       // top-3 to the end of the last node.
       runner.node = nf.createNode(ENodeType.T_OpenforStmt.getId(),stack[top-2].node,stack[top].node);
      { runner.node.setStartToken((TSourceToken) stack[top-3].token); runner.node.setEndToken(stack[top].node); ;}

        return;
      case 348:

      runner.copyFrom(stack[top]);

        return;
      case 349:

      runner.copyFrom(stack[top]);

        return;
      case 350:

      // Takes the whole value of the symbol at top-1; the trailing symbol at top is dropped.
      runner.copyFrom(stack[top-1]);


        return;
      case 351:

      // A name becomes a simple expression whose span is exactly that name.
      runner.node = nf.createSimpleExpression((TObjectName)stack[top].node);

      {  runner.node.setStartToken(stack[top].node);
                 runner.node.setEndToken(stack[top].node); ;}

        return;
      case 352:

      runner.node = nf.createSimpleExpression((TConstant)stack[top].node);

      {  runner.node.setStartToken(stack[top].node);
                 runner.node.setEndToken(stack[top].node); ;}

        return;
      case 353:

      // Wraps the function call at top in a function-type expression that takes the call's span.
      runner.node = nf.createExpression(EExpressionType.function_t);
      ((TExpression)runner.node).setFunctionCall((TFunctionCall)stack[top].node);

       {  runner.node.setStartToken(stack[top].node);
                 runner.node.setEndToken(stack[top].node); ;}

        return;
      case 354:

       // Binary concatenation: the left operand is at top-2, the operator token at top-1 and the
       // right operand at top. The span runs from the start of the left operand to the end of the
       // right one.
       runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.concatenate_t, stack[top-1].token, (TExpression)stack[top-2].node, (TExpression)stack[top].node);

      {  runner.node.setStartToken(stack[top-2].node);
          runner.node.setEndToken(stack[top].node); }

        return;
      case 355:

       // Wraps the case construct at top in a case-type expression with the same span.
       runner.node = nf.createExpression(EExpressionType.case_t);
      ((TExpression)runner.node).setCaseExpression((TCaseExpression)stack[top].node);

       {  runner.node.setStartToken(stack[top].node);
                 runner.node.setEndToken(stack[top].node); ;}

        return;
      case 356:

       runner.node = nf.createNode(ENodeType.T_OpenforStmt.getId(),stack[top-2].node,stack[top].node);
      { runner.node.setStartToken((TSourceToken) stack[top-3].token); runner.node.setEndToken(stack[top].node); ;}

        return;
      case 357:

       // Six symbols: the children are the nodes at top-4 and top-2. The span ends at the last
       // token of the list at top, which is not given to the factory here.
       runner.node = nf.createNode(ENodeType.T_OpenforStmt.getId(),stack[top-4].node,stack[top-2].node);
      { runner.node.setStartToken((TSourceToken) stack[top-5].token); runner.node.setEndToken(stack[top].list); ;}

        return;
      case 358:

       runner.node = nf.createNode(ENodeType.T_OpenforStmt.getId(),stack[top-2].node,stack[top].node);
      { runner.node.setStartToken((TSourceToken) stack[top-3].token); runner.node.setEndToken(stack[top].node); ;}

        return;
      case 359:

       runner.node = nf.createNode(ENodeType.T_OpenforStmt.getId(),stack[top-4].node,stack[top-2].node);
      { runner.node.setStartToken((TSourceToken) stack[top-5].token); runner.node.setEndToken(stack[top].list); ;}

        return;
      case 360:

       // The four nodes from top-3 to top become the children in that order. The span starts at
       // the token at top-5, so the symbol at top-4 is not read. The end token is then set from
       // each part in turn, left to right, and the last call uses the node at top.
       runner.node = nf.createNode(ENodeType.T_ExecImmeNode.getId(),stack[top-3].node, stack[top-2].node,stack[top-1].node,stack[top].node);

      {  runner.node.setStartToken((TSourceToken) stack[top-5].token);
                 runner.node.setEndToken(stack[top-3].node); runner.node.setEndToken(stack[top-2].node); runner.node.setEndToken(stack[top-1].node); runner.node.setEndToken(stack[top].node); }

        return;
      case 361:

        // A keyword at top-1 followed by a list: the Dummy node holds the list and spans from the
        // keyword to the list's end.
        runner.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top].list);
      {runner.node.setStartToken((TSourceToken) stack[top-1].token); runner.node.setEndToken(stack[top].list); ;}

        return;
      case 362:

        // Same holder, but the span starts three places back at top-3. The symbols at top-2 and
        // top-1 are not read.
        runner.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top].list);
      {runner.node.setStartToken((TSourceToken) stack[top-3].token); runner.node.setEndToken(stack[top].list); ;}

        return;
      case 363:

       runner.node = null;

        return;
      case 364:

        runner.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top].list);
      {runner.node.setStartToken((TSourceToken) stack[top-1].token); runner.node.setEndToken(stack[top].list); ;}

        return;
      case 365:

       runner.node = null;

        return;
      case 366:

      // Starts a bind-argument list with one argument that has no mode set. The argument spans
      // just its expression, and the new list is returned through runner.list rather than
      // runner.node.
      tmpNode  = nf.createNode(ENodeType.T_BindArgument.getId(),stack[top].node);
      {tmpNode.setStartToken(stack[top].node); tmpNode.setEndToken(stack[top].node); ;}
      runner.list = (TBindArgumentList)nf.createNode(ENodeType.T_BindArgumentList.getId(),(TBindArgument)tmpNode);

        return;
      case 367:

      // Same as rule 366, except that a one-token prefix at top-1 sets mode 1 and opens the
      // argument's span. Rule 368 does the same with mode 2.
      tmpNode  = nf.createNode(ENodeType.T_BindArgument.getId(),stack[top].node);
                 (((TBindArgument)tmpNode)).setMode((int)1);
      {tmpNode.setStartToken((TSourceToken)stack[top-1].token); tmpNode.setEndToken(stack[top].node); ;}
      runner.list = (TBindArgumentList)nf.createNode(ENodeType.T_BindArgumentList.getId(),(TBindArgument)tmpNode);

        return;
      case 368:

      tmpNode  = nf.createNode(ENodeType.T_BindArgument.getId(),stack[top].node);
                 (((TBindArgument)tmpNode)).setMode((int)2);
      {tmpNode.setStartToken((TSourceToken)stack[top-1].token); tmpNode.setEndToken(stack[top].node); ;}
      runner.list = (TBindArgumentList)nf.createNode(ENodeType.T_BindArgumentList.getId(),(TBindArgument)tmpNode);

        return;
      case 369:

      // A two-token prefix sets mode 3, so the argument's span starts at top-2.
      tmpNode  = nf.createNode(ENodeType.T_BindArgument.getId(),stack[top].node);
                 (((TBindArgument)tmpNode)).setMode((int)3);
      {tmpNode.setStartToken((TSourceToken)stack[top-2].token); tmpNode.setEndToken(stack[top].node); ;}
      runner.list = (TBindArgumentList)nf.createNode(ENodeType.T_BindArgumentList.getId(),(TBindArgument)tmpNode);

        return;
      case 370:

      // Appends an argument without a mode to the list at top-2, with a separator at top-1, and
      // passes on the same list object.
      tmpNode  = nf.createNode(ENodeType.T_BindArgument.getId(),stack[top].node);
      {tmpNode.setStartToken(stack[top].node); tmpNode.setEndToken(stack[top].node); ;}
      ((TBindArgumentList)stack[top-2].list).addBindArgument((TBindArgument)tmpNode);
      runner.list = stack[top-2].list;

        return;
      case 371:

      // Append variant of rule 367. The one-token prefix moves the list one place further down, to
      // top-3; rule 372 does the same for mode 2.
      tmpNode  = nf.createNode(ENodeType.T_BindArgument.getId(),stack[top].node);
                 (((TBindArgument)tmpNode)).setMode((int)1);
      {tmpNode.setStartToken((TSourceToken)stack[top-1].token); tmpNode.setEndToken(stack[top].node); ;}
      ((TBindArgumentList)stack[top-3].list).addBindArgument((TBindArgument)tmpNode);
      runner.list = stack[top-3].list;

        return;
      case 372:

      tmpNode  = nf.createNode(ENodeType.T_BindArgument.getId(),stack[top].node);
                 (((TBindArgument)tmpNode)).setMode((int)2);
      {tmpNode.setStartToken((TSourceToken)stack[top-1].token); tmpNode.setEndToken(stack[top].node); ;}
      ((TBindArgumentList)stack[top-3].list).addBindArgument((TBindArgument)tmpNode);
      runner.list = stack[top-3].list;

        return;
      case 373:

      // Append variant of rule 369. The two-token prefix moves the list to top-4.
      tmpNode  = nf.createNode(ENodeType.T_BindArgument.getId(),stack[top].node);
                 (((TBindArgument)tmpNode)).setMode((int)3);
      {tmpNode.setStartToken((TSourceToken)stack[top-2].token); tmpNode.setEndToken(stack[top].node); ;}
      ((TBindArgumentList)stack[top-4].list).addBindArgument((TBindArgument)tmpNode);
      runner.list = stack[top-4].list;

        return;
      case 374:

      // Rules 374 to 378 build the operand forms: names and constants become simple expressions,
      // while case constructs and function calls are wrapped in typed expressions.
      runner.node = nf.createSimpleExpression((TObjectName)stack[top].node);

      {  runner.node.setStartToken(stack[top].node);
                 runner.node.setEndToken(stack[top].node); ;}

        return;
      case 375:

      runner.node = nf.createSimpleExpression((TConstant)stack[top].node);

      {  runner.node.setStartToken(stack[top].node);
                 runner.node.setEndToken(stack[top].node); ;}

        return;
      case 376:

      runner.node = nf.createSimpleExpression((TConstant)stack[top].node);

      {  runner.node.setStartToken(stack[top].node);
                 runner.node.setEndToken(stack[top].node); ;}

        return;
      case 377:

      runner.node = nf.createExpression(EExpressionType.case_t);
      ((TExpression)runner.node).setCaseExpression((TCaseExpression)stack[top].node);

       {  runner.node.setStartToken(stack[top].node);
                 runner.node.setEndToken(stack[top].node); ;}

        return;
      case 378:

      runner.node = nf.createExpression(EExpressionType.function_t);
      ((TExpression)runner.node).setFunctionCall((TFunctionCall)stack[top].node);

       {  runner.node.setStartToken(stack[top].node);
                 runner.node.setEndToken(stack[top].node); ;}

        return;
      case 379:

       // Object access over three symbols: the expression gets its type and a span from the node
       // at top-2 to the token at top, but no child is attached here.
       runner.node = nf.createExpression(EExpressionType.object_access_t);
      {runner.node.setStartToken( stack[top-2].node);
      runner.node.setEndToken(  (TSourceToken)stack[top].token);  ;}

        return;
      case 380:

       // Like rule 354, except that the left operand is a name at top-2, which is first wrapped in
       // a simple expression.
       runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.concatenate_t, stack[top-1].token, nf.createSimpleExpression((TObjectName)stack[top-2].node), (TExpression)stack[top].node);

      {  runner.node.setStartToken(stack[top-2].node);
          runner.node.setEndToken(stack[top].node); }

        return;
      case 381:

       runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.concatenate_t, stack[top-1].token, (TExpression)stack[top-2].node, (TExpression)stack[top].node);

      {  runner.node.setStartToken(stack[top-2].node);
          runner.node.setEndToken(stack[top].node); }

        return;
      case 382:

       // Addition and, in rule 383, subtraction use the same three-symbol layout as concatenation.
       // The operator token at top-1 is passed to the factory along with both operands.
       runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_plus_t, stack[top-1].token, (TExpression)stack[top-2].node, (TExpression)stack[top].node);

      {  runner.node.setStartToken(stack[top-2].node);
          runner.node.setEndToken(stack[top].node); }

        return;
      case 383:

       runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_minus_t, stack[top-1].token, (TExpression)stack[top-2].node, (TExpression)stack[top].node);

      {  runner.node.setStartToken(stack[top-2].node);
          runner.node.setEndToken(stack[top].node); }

        return;
      case 384:

      // Parenthesised expression: a compound parenthesis expression holds the inner expression at
      // top-1 with no second operand. The opening token is linked to the closing one.
      runner.node = nf.createCompoundExpression(EExpressionType.parenthesis_t, (TExpression)stack[top-1].node,null);
      { runner.node.setStartToken((TSourceToken) stack[top-2].token);
              runner.node.setEndToken((TSourceToken) stack[top].token);
              ((TSourceToken)stack[top-2].token).setLinkToken((TSourceToken)stack[top].token); ;}

        return;
      case 385:

       // Holds the list at top, with a span from the token at top-2 to the list's end. The symbol
       // at top-1 is not read.
       runner.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top].list);
      {runner.node.setStartToken((TSourceToken) stack[top-2].token); runner.node.setEndToken(stack[top].list); ;}

        return;
      case 386:

        // No child is attached. The Dummy node only records a span from the token at top-4 to the
        // end of the list at top, and the symbols between them are not read.
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());

      {
      runner.node.setStartToken((TSourceToken)stack[top-4].token);
      runner.node.setEndToken(stack[top].list);
      }

        return;
    }
  }
}
