/*
 * Builds parse-tree nodes for one range of grammar rules: applyRule receives a rule number and its
 * switch runs the matching case. Each case reads the reduced rule's values from valueStack,
 * counting back from stackTop, so valueStack[stackTop] is the rule's last symbol and stackTop-n is
 * n symbols earlier. The case writes its outcome into result in one of four ways: it builds a node
 * through the factory nf and stamps start and end tokens on it, copies a child's value up with
 * copyFrom, sets result.node to null for an absent optional part, or leaves result unassigned.
 * List rules grow one list object across repeated reductions through the nodeList field. The
 * fields result, nf, valueStack, stackTop and tempNode all come from TCustomParser and are shared
 * across cases.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TElseIfSqlNode;
import evriro.gsqlparser.nodes.TElseIfSqlNodeList;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TIfSqlNode;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TStatementListSqlNode;
import evriro.gsqlparser.nodes.TStatementSqlNode;

/**
 * Subclass of TCustomParser that adds only reduce-time actions; every field it reads or writes is
 * inherited, so its behaviour depends on how the parent fills valueStack and stackTop before
 * calling applyRule.
 */
class ReduceActions extends TCustomParser{
	// semantic actions run when the parser reduces by grammar rules 268 to 414
	private void applyRule(int rule)
	{
      
// Each case's stack offsets are tied to the number of symbols on its rule's right-hand side, so
// changing a rule's length means changing every offset in its case. Otherwise the node reads the
// wrong stack entry. For example, case 273 spans three symbols: its start is stackTop-2 and its
// value is stackTop.
switch (rule){
case 268 :
            	// Sequence option with no value. Its span covers two tokens, from stackTop-1 to
            	// stackTop, and no child node is attached.
            	result.node = nf.createNode(ENodeType.T_SequenceOption.getId(),ESequenceOptionType.noMinValue );
		            	result.node.setStartToken(valueStack[stackTop-1].token);
		                result.node.setEndToken(valueStack[stackTop].token);
    		break;
case 269 :
            	// A one-token option, so start and end are the same stack entry.
            	result.node = nf.createNode(ENodeType.T_SequenceOption.getId(),ESequenceOptionType.cycle );
		            	result.node.setStartToken(valueStack[stackTop].token);
		                result.node.setEndToken(valueStack[stackTop].token);
    		break;
case 270 :
            	result.node = nf.createNode(ENodeType.T_SequenceOption.getId(),ESequenceOptionType.noCycle );
		            	result.node.setStartToken(valueStack[stackTop-1].token);
		                result.node.setEndToken(valueStack[stackTop].token);
    		break;
case 271 :
            	// The cache option carries its value node from the last symbol. The end is set
            	// from that node rather than from a token, using the node overload of setEndToken.
            	result.node = nf.createNode(ENodeType.T_SequenceOption.getId(),ESequenceOptionType.cache,valueStack[stackTop].node);
		            	result.node.setStartToken(valueStack[stackTop-1].token);
		                result.node.setEndToken(valueStack[stackTop].node);
    		break;
case 272 :
            	result.node = nf.createNode(ENodeType.T_SequenceOption.getId(),ESequenceOptionType.noCache);
		            	result.node.setStartToken(valueStack[stackTop-1].token);
		                result.node.setEndToken(valueStack[stackTop].token);
    		break;
case 273 :
            	// The start-with option has a three-symbol rule: the span begins at stackTop-2,
            	// and only the value node at stackTop is kept as a child.
            	result.node = nf.createNode(ENodeType.T_SequenceOption.getId(),ESequenceOptionType.startWith,valueStack[stackTop].node);
		            	result.node.setStartToken(valueStack[stackTop-2].token);
		                result.node.setEndToken(valueStack[stackTop].node);
    		break;
case 274 :
            	// Pass-through rule: the single child's whole value, not just its node, becomes
            	// this rule's value.
            	result.copyFrom(valueStack[stackTop]);
    		break;
case 275 :
		// No code runs here, so result is not assigned for this rule.
		break;
case 276 :
            	// A float constant built from, and spanning, a single token.
            	result.node = nf.createConstant(valueStack[stackTop].token,ENodeType.T_Constant_Float);
								result.node.setStartToken(valueStack[stackTop].token);
                result.node.setEndToken(valueStack[stackTop].token);
    		break;
case 277 :
            	// The constant is still built from the last token alone, but the start moves back
            	// one entry so the preceding symbol falls inside the span.
            	result.node = nf.createConstant(valueStack[stackTop].token,ENodeType.T_Constant_Float);
								result.node.setStartToken(valueStack[stackTop-1].token);
                result.node.setEndToken(valueStack[stackTop].token);
    		break;
case 278 :
        		result.copyFrom(valueStack[stackTop]);
    		break;
case 279 :
        		result.copyFrom(valueStack[stackTop]);
    		break;
case 280 :
            	// Reuses the child node instead of wrapping it. Moving its start back one token
            	// changes the child object itself, and that same object is passed up.
            	result.node = valueStack[stackTop].node;
                result.node.setStartToken(valueStack[stackTop-1].token);
    		break;
case 281 :
            	result.node = valueStack[stackTop].node;
                result.node.setStartToken(valueStack[stackTop-1].token);
    		break;
case 282 :
            	result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(valueStack[stackTop-1].token);
                // The end comes from the inherited lastToken() rather than from a stack entry. The
                // same pattern recurs in the other lastToken() cases below.
                result.node.setEndToken(lastToken());
    		break;
case 283 :
            	result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(valueStack[stackTop-1].token);
                result.node.setEndToken(lastToken());
    		break;
case 284 :
            	result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(valueStack[stackTop-1].token);
                result.node.setEndToken(lastToken());
    		break;
case 285 :
            	result.node = nf.createNode(ENodeType.T_Dummy.getId());
                // A T_Dummy node gets no children, so only its span from stackTop-4 to stackTop
                // survives; whatever the five symbols held is dropped.
                result.node.setStartToken(valueStack[stackTop-4].token);
                result.node.setEndToken(valueStack[stackTop].token);
    		break;
case 286 :
            	result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(valueStack[stackTop-5].token);
                result.node.setEndToken(valueStack[stackTop].token);
    		break;
case 287 :
            	// The view node keeps the node at stackTop-3 as its child and spans six symbols,
            	// stackTop-5 to stackTop.
            	result.node = nf.createNode(ENodeType.T_AlterViewSqlNode.getId(),valueStack[stackTop-3].node);
                result.node.setStartToken(valueStack[stackTop-5].token);
                result.node.setEndToken(valueStack[stackTop].token);
    		break;
case 288 :
            	result.node = nf.createNode(ENodeType.T_AlterViewSqlNode.getId(),valueStack[stackTop-2].node);
                result.node.setStartToken(valueStack[stackTop-4].token);
                // The end is taken from the last symbol's node rather than from a token.
                result.node.setEndToken(valueStack[stackTop].node);
    		break;
case 289 :
            	result.node = nf.createNode(ENodeType.T_AlterViewSqlNode.getId(),valueStack[stackTop-1].node);
                result.node.setStartToken(valueStack[stackTop-3].token);
                result.node.setEndToken(lastToken());
    		break;
case 290 :
            	result.node = nf.createNode(ENodeType.T_AlterViewSqlNode.getId(),valueStack[stackTop-1].node);
                result.node.setStartToken(valueStack[stackTop-3].token);
                result.node.setEndToken(lastToken());
    		break;
case 291 :
            	result.node = nf.createNode(ENodeType.T_AlterViewSqlNode.getId(),valueStack[stackTop-1].node);
                result.node.setStartToken(valueStack[stackTop-3].token);
                result.node.setEndToken(lastToken());
    		break;
case 292 :
            	result.node = nf.createNode(ENodeType.T_AlterViewSqlNode.getId(),valueStack[stackTop-1].node);
                result.node.setStartToken(valueStack[stackTop-4].token);
                result.node.setEndToken(valueStack[stackTop].token);
    		break;
case 293 :
            	result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(valueStack[stackTop-4].token);
                result.node.setEndToken(lastToken());
    		break;
case 294 :
            	result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(valueStack[stackTop-4].token);
                result.node.setEndToken(lastToken());
    		break;
case 295 :
            	result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(valueStack[stackTop-4].token);
                result.node.setEndToken(lastToken());
    		break;
case 296 :
            	result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(valueStack[stackTop-5].token);
                result.node.setEndToken(valueStack[stackTop].token);
    		break;
case 297 :
            	result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(valueStack[stackTop-2].token);
                result.node.setEndToken(lastToken());
    		break;
case 298 :
            	result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(valueStack[stackTop-5].token);
                result.node.setEndToken(lastToken());
    		break;
case 299 :
            	result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(valueStack[stackTop-2].token);
                result.node.setEndToken(valueStack[stackTop].token);
    		break;
case 300 :
            	result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(valueStack[stackTop-4].token);
                result.node.setEndToken(valueStack[stackTop].token);
    		break;
case 301 :
            	result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(valueStack[stackTop-2].token);
                result.node.setEndToken(lastToken());
    		break;
case 302 :
            	result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(valueStack[stackTop-1].token);
                result.node.setEndToken(lastToken());
    		break;
case 303 :
            	result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(valueStack[stackTop-1].token);
                result.node.setEndToken(lastToken());
    		break;
case 304 :
            	result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(valueStack[stackTop-2].token);
                result.node.setEndToken(lastToken());
    		break;
case 305 :
            	// The call node takes its child from stackTop-4 and ends at the token at
            	// stackTop-2, so the rule's final two symbols lie outside the node's span.
            	result.node = nf.createNode(ENodeType.T_CallSqlNode.getId(),valueStack[stackTop-4].node);
            	result.node.setStartToken(valueStack[stackTop-5].token);
                result.node.setEndToken(valueStack[stackTop-2].token);
    		break;
case 306 :
            	result.node = nf.createNode(ENodeType.T_CallSqlNode.getId(),valueStack[stackTop-5].node);
            	result.node.setStartToken(valueStack[stackTop-6].token);
                result.node.setEndToken(valueStack[stackTop-2].token);
    		break;
case 307 :
            	result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(valueStack[stackTop-1].token);
                result.node.setEndToken(valueStack[stackTop].token);
    		break;
case 308 :
            	// Null marks an absent optional part; any case that later reads this slot's node
            	// receives null.
            	result.node = null;
    		break;
case 309 :
            	result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(valueStack[stackTop-2].token);
                // The end stops one entry short of the last symbol, at stackTop-1.
                result.node.setEndToken(valueStack[stackTop-1].token);
    		break;
case 310 :
            	result.node = null;
    		break;
case 311 :
            	// Cases 311 to 316 build the same two-child comment node from stackTop-2 and
            	// stackTop and differ only in the EDbObjectType passed. Each spans six symbols
            	// starting at stackTop-5.
            	result.node = nf.createNode(ENodeType.T_CommentSqlNode.getId(),valueStack[stackTop-2].node,valueStack[stackTop].node,EDbObjectType.table);
                result.node.setStartToken(valueStack[stackTop-5].token);
                result.node.setEndToken(valueStack[stackTop].node);
    		break;
case 312 :
            	result.node = nf.createNode(ENodeType.T_CommentSqlNode.getId(),valueStack[stackTop-2].node,valueStack[stackTop].node,EDbObjectType.view);
                result.node.setStartToken(valueStack[stackTop-5].token);
                result.node.setEndToken(valueStack[stackTop].node);
    		break;
case 313 :
            	result.node = nf.createNode(ENodeType.T_CommentSqlNode.getId(),valueStack[stackTop-2].node,valueStack[stackTop].node,EDbObjectType.column);
                result.node.setStartToken(valueStack[stackTop-5].token);
                result.node.setEndToken(valueStack[stackTop].node);
    		break;
case 314 :
            	result.node = nf.createNode(ENodeType.T_CommentSqlNode.getId(),valueStack[stackTop-2].node,valueStack[stackTop].node,EDbObjectType.user);
                result.node.setStartToken(valueStack[stackTop-5].token);
                result.node.setEndToken(valueStack[stackTop].node);
    		break;
case 315 :
            	result.node = nf.createNode(ENodeType.T_CommentSqlNode.getId(),valueStack[stackTop-2].node,valueStack[stackTop].node,EDbObjectType.role);
                result.node.setStartToken(valueStack[stackTop-5].token);
                result.node.setEndToken(valueStack[stackTop].node);
    		break;
case 316 :
            	result.node = nf.createNode(ENodeType.T_CommentSqlNode.getId(),valueStack[stackTop-2].node,valueStack[stackTop].node,EDbObjectType.usergroup);
                result.node.setStartToken(valueStack[stackTop-5].token);
                result.node.setEndToken(valueStack[stackTop].node);
    		break;
case 317 :
          	// A string constant built from, and spanning, the one token at stackTop.
          	result.node = nf.createConstant(valueStack[stackTop].token,ENodeType.T_Constant_String);
                result.node.setStartToken(valueStack[stackTop].token);
                result.node.setEndToken(valueStack[stackTop].token);
    		break;
case 318 :
				  // The connect node with a child taken from stackTop-2. Case 319 below builds the
				  // same node type with no child over a five-symbol rule.
				  result.node = nf.createNode(ENodeType.T_ConnectSqlNode.getId(),valueStack[stackTop-2].node);
                result.node.setStartToken(valueStack[stackTop-3].token);
								result.node.setEndToken(valueStack[stackTop].token);
    		break;
case 319 :
	          	result.node = nf.createNode(ENodeType.T_ConnectSqlNode.getId());
                result.node.setStartToken(valueStack[stackTop-4].token);
								result.node.setEndToken(valueStack[stackTop].token);
    		break;
case 320 :
	          	// Unlike the other T_Dummy cases, this one keeps a child, the node at stackTop-1.
	          	result.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop-1].node);
                result.node.setStartToken(valueStack[stackTop-4].token);
    						result.node.setEndToken(lastToken());
    		break;
case 321 :
	          	// Wraps the child node in a statement node; no start or end token is set in this
	          	// case.
	          	result.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(),valueStack[stackTop].node);
    		break;
case 322 :
	          	// Wraps the node one entry below the top. Only the end is stamped, from the
	          	// trailing token at stackTop.
	          	result.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(),valueStack[stackTop-1].node);
              	result.node.setEndToken(valueStack[stackTop].token);
    		break;
case 323 :
              	// The value comes from an inner symbol three entries below the top, and the
              	// symbols around it are discarded.
              	result.copyFrom(valueStack[stackTop-3]);
    		break;
case 324 :
                result.copyFrom(valueStack[stackTop-1]);
    		break;
case 325 :
        		result.copyFrom(valueStack[stackTop-1]);
    		break;
case 326 :
        		result.copyFrom(valueStack[stackTop-3]);
    		break;
case 327 :
														// An empty marker: result.node becomes null.
														result.node = null;
    		break;
case 328 :
        	  // A block node built from the statement list at stackTop-1 and spanning four
        	  // symbols. Case 329 builds the same type with no list over three symbols.
        	  result.node = nf.createNode(ENodeType.T_BlockSqlNode.getId(),valueStack[stackTop-1].nodeList); 
                result.node.setStartToken(valueStack[stackTop-3].token);
                result.node.setEndToken(valueStack[stackTop].token);
    		break;
case 329 :
        	  result.node = nf.createNode(ENodeType.T_BlockSqlNode.getId()); 
                result.node.setStartToken(valueStack[stackTop-2].token);
                result.node.setEndToken(valueStack[stackTop].token);
    		break;
case 330 :
        		// Cases 330 to 347 are pass-throughs that lift the single child's value unchanged.
        		result.copyFrom(valueStack[stackTop]);
    		break;
case 331 :
            	result.copyFrom(valueStack[stackTop]);
    		break;
case 332 :
        		result.copyFrom(valueStack[stackTop]);
    		break;
case 333 :
        		result.copyFrom(valueStack[stackTop]);
    		break;
case 334 :
        		result.copyFrom(valueStack[stackTop]);
    		break;
case 335 :
        		result.copyFrom(valueStack[stackTop]);
    		break;
case 336 :
        		result.copyFrom(valueStack[stackTop]);
    		break;
case 337 :
        		result.copyFrom(valueStack[stackTop]);
    		break;
case 338 :
        		result.copyFrom(valueStack[stackTop]);
    		break;
case 339 :
        		result.copyFrom(valueStack[stackTop]);
    		break;
case 340 :
        		result.copyFrom(valueStack[stackTop]);
    		break;
case 341 :
        		result.copyFrom(valueStack[stackTop]);
    		break;
case 342 :
        		result.copyFrom(valueStack[stackTop]);
    		break;
case 343 :
        		result.copyFrom(valueStack[stackTop]);
    		break;
case 344 :
        		result.copyFrom(valueStack[stackTop]);
    		break;
case 345 :
        		result.copyFrom(valueStack[stackTop]);
    		break;
case 346 :
            	result.copyFrom(valueStack[stackTop]);
    		break;
case 347 :
            	result.copyFrom(valueStack[stackTop]);
    		break;
case 348 :
            	// An assignment built from the nodes at stackTop-2 and stackTop. The symbol
            	// between them is not stored, and the span is taken from the two nodes, not from
            	// tokens.
            	result.node = nf.createNode(ENodeType.T_AssignStmt.getId(),valueStack[stackTop-2].node,valueStack[stackTop].node);	
                result.node.setStartToken(valueStack[stackTop-2].node);
                result.node.setEndToken(valueStack[stackTop].node);
    		break;
case 349 :
            	result.node = nf.createNode(ENodeType.T_AssignStmt.getId(),valueStack[stackTop-2].node,valueStack[stackTop].node);	
                result.node.setStartToken(valueStack[stackTop-2].node);
                result.node.setEndToken(valueStack[stackTop].node);
    		break;
case 350 :
                // tempNode is a shared scratch field reused by cases 350, 351 and 365. The select
                // is wrapped in a subquery expression so the assignment holds an expression in the
                // same slot that case 348 fills directly. The cast throws ClassCastException if
                // the top node is not a TSelectSqlNode.
                tempNode = nf.createExpression(EExpressionType.subquery_t);
                ((TExpression)(tempNode)).setSubQueryNode((TSelectSqlNode)(valueStack[stackTop].node));
                tempNode.setStartToken(valueStack[stackTop].node);
                tempNode.setEndToken(valueStack[stackTop].node);
                
            	// The assignment's end still comes from the select node on the stack, which
            	// matches the end given to the wrapper expression.
            	result.node = nf.createNode(ENodeType.T_AssignStmt.getId(),valueStack[stackTop-2].node,tempNode);	
                result.node.setStartToken(valueStack[stackTop-2].node);
                result.node.setEndToken(valueStack[stackTop].node);
    		break;
case 351 :
                tempNode = nf.createExpression(EExpressionType.subquery_t);
                ((TExpression)(tempNode)).setSubQueryNode((TSelectSqlNode)(valueStack[stackTop].node));
                tempNode.setStartToken(valueStack[stackTop].node);
                tempNode.setEndToken(valueStack[stackTop].node);
                
            	result.node = nf.createNode(ENodeType.T_AssignStmt.getId(),valueStack[stackTop-2].node,tempNode);	
                result.node.setStartToken(valueStack[stackTop-2].node);
                result.node.setEndToken(valueStack[stackTop].node);
    		break;
case 352 :
            	result.copyFrom(valueStack[stackTop]);
    		break;
case 353 :
        		// The close node takes its child from the last symbol and spans from the preceding
        		// token to that node.
        		result.node = nf.createNode(ENodeType.T_CloseSqlNode.getId(),valueStack[stackTop].node);
                result.node.setStartToken(valueStack[stackTop-1].token);
                result.node.setEndToken(valueStack[stackTop].node);
    		break;
case 354 :
            	// The fetch node takes a child node from stackTop-2 and a list from stackTop, and
            	// its end is set through the list overload of setEndToken.
            	result.node = nf.createNode(ENodeType.T_FetchSqlNode.getId(),valueStack[stackTop-2].node,valueStack[stackTop].nodeList);
                result.node.setStartToken(valueStack[stackTop-3].token);
                result.node.setEndToken(valueStack[stackTop].nodeList);
    		break;
case 355 :
        		// Cases 355 to 360 pass the child's value through unchanged.
        		result.copyFrom(valueStack[stackTop]);
    		break;
case 356 :
        		result.copyFrom(valueStack[stackTop]);
    		break;
case 357 :
        		result.copyFrom(valueStack[stackTop]);
    		break;
case 358 :
        		result.copyFrom(valueStack[stackTop]);
    		break;
case 359 :
        		result.copyFrom(valueStack[stackTop]);
    		break;
case 360 :
        		result.copyFrom(valueStack[stackTop]);
    		break;
case 361 :
                ((TStatementListSqlNode)(valueStack[stackTop-2].nodeList)).addStatementSqlNode((TStatementSqlNode)nf.createNode(ENodeType.T_StatementSqlNode.getId(),valueStack[stackTop-1].node));
        		result.nodeList = valueStack[stackTop-2].nodeList;
    		break;
case 362 :
            	// The first statement creates the list with that statement, wrapped, as its only
            	// element; case 361 then extends this same object.
            	result.nodeList = (TStatementListSqlNode)nf.createNode(ENodeType.T_StatementListSqlNode.getId(),(TStatementSqlNode)nf.createNode(ENodeType.T_StatementSqlNode.getId(),valueStack[stackTop-1].node));
    		break;
case 363 :
            	// A return with no value spans its single token.
            	result.node = nf.createNode(ENodeType.T_ReturnSqlNode.getId());
                result.node.setStartToken(valueStack[stackTop].token);
                result.node.setEndToken(valueStack[stackTop].token);
    		break;
case 364 :
            	// A return with a value node from stackTop, spanning from the keyword token before
            	// it to that node.
            	result.node = nf.createNode(ENodeType.T_ReturnSqlNode.getId(),valueStack[stackTop].node);
                result.node.setStartToken(valueStack[stackTop-1].token);
                result.node.setEndToken(valueStack[stackTop].node);
    		break;
case 365 :
                tempNode = nf.createExpression(EExpressionType.subquery_t);
                ((TExpression)(tempNode)).setSubQueryNode((TSelectSqlNode)(valueStack[stackTop].node));
                tempNode.setStartToken(valueStack[stackTop].node);
                tempNode.setEndToken(valueStack[stackTop].node);
                
            	// Same return shape as case 364, but the select is first wrapped in a subquery
            	// expression through tempNode, as in case 350.
            	result.node = nf.createNode(ENodeType.T_ReturnSqlNode.getId(),tempNode);
                result.node.setStartToken(valueStack[stackTop-1].token);
                result.node.setEndToken(valueStack[stackTop].node);
    		break;
case 366 :
            	// The child comes from stackTop-2, and the start is taken from the node at
            	// stackTop-3. setEndToken is then called three times in stack order, ending with
            	// the node at stackTop.
            	result.node = nf.createNode(ENodeType.T_ExecImmeNode.getId(),valueStack[stackTop-2].node);
                result.node.setStartToken(valueStack[stackTop-3].node);
                result.node.setEndToken(valueStack[stackTop-2].node);
                result.node.setEndToken(valueStack[stackTop-1].node);
                result.node.setEndToken(valueStack[stackTop].node);
    		break;
case 367 :
        		// Keeps the value one entry below the top and drops the last symbol.
        		result.copyFrom(valueStack[stackTop-1]);
    		break;
case 368 :
    		// No code runs, so result is not assigned.
    		break;
case 369 :
            	result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(valueStack[stackTop-1].token);
                result.node.setEndToken(valueStack[stackTop].token);
    		break;
case 370 :
            	result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(valueStack[stackTop].token);
                result.node.setEndToken(valueStack[stackTop].token);
    		break;
case 371 :
        		// The open node with a child from the last symbol. Case 372 takes its child from
        		// stackTop-3 and ends on a token instead.
        		result.node = nf.createNode(ENodeType.T_OpenSqlNode.getId(),valueStack[stackTop].node);
                result.node.setStartToken(valueStack[stackTop-1].token);
                result.node.setEndToken(valueStack[stackTop].node);
    		break;
case 372 :
        		result.node = nf.createNode(ENodeType.T_OpenSqlNode.getId(),valueStack[stackTop-3].node);
                result.node.setStartToken(valueStack[stackTop-4].token);
                result.node.setEndToken(valueStack[stackTop].token);
    		break;
case 373 :
            	result.copyFrom(valueStack[stackTop]);
    		break;
case 374 :
				  // The continue node spans its single token and has no children.
				  result.node = nf.createNode(ENodeType.T_ContinueSqlNode.getId());
                result.node.setStartToken(valueStack[stackTop].token);
                result.node.setEndToken(valueStack[stackTop].token);
    		break;
case 375 :
								// Cases 375 to 378 keep only spans: either a single token, or
								// stackTop-2 to stackTop-1 with the last symbol excluded.
								result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(valueStack[stackTop].token);
                result.node.setEndToken(valueStack[stackTop].token);
    		break;
case 376 :
            	result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(valueStack[stackTop-2].token);
                result.node.setEndToken(valueStack[stackTop-1].token);
    		break;
case 377 :
								result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(valueStack[stackTop].token);
                result.node.setEndToken(valueStack[stackTop].token);
    		break;
case 378 :
            	result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(valueStack[stackTop-2].token);
                result.node.setEndToken(valueStack[stackTop-1].token);
    		break;
case 379 :
        		result.copyFrom(valueStack[stackTop]);
    		break;
case 380 :
        		result.copyFrom(valueStack[stackTop]);
    		break;
case 381 :
        		// The value comes from four entries below the top; the three symbols after it are
        		// dropped.
        		result.copyFrom(valueStack[stackTop-3]);
    		break;
case 382 :
    		// No code runs, so result is not assigned.
    		break;
case 383 :
						// A for node over a nine-symbol rule: the first token at stackTop-8 starts
						// the span, the node at stackTop-7 is kept, the body list comes from
						// stackTop-2 and the last token ends the span. Cases 384 to 386 shift the
						// same pattern for twelve- and ten-symbol rules.
						result.node = nf.createNode(ENodeType.T_ForSqlNode.getId(),valueStack[stackTop-7].node,valueStack[stackTop-2].nodeList);
                result.node.setStartToken(valueStack[stackTop-8].token);
                result.node.setEndToken(valueStack[stackTop].token);
    		break;
case 384 :
						result.node = nf.createNode(ENodeType.T_ForSqlNode.getId(),valueStack[stackTop-10].node,valueStack[stackTop-2].nodeList);
                result.node.setStartToken(valueStack[stackTop-11].token);
                result.node.setEndToken(valueStack[stackTop].token);
    		break;
case 385 :
						result.node = nf.createNode(ENodeType.T_ForSqlNode.getId(),valueStack[stackTop-8].node,valueStack[stackTop-2].nodeList);
                result.node.setStartToken(valueStack[stackTop-9].token);
                result.node.setEndToken(valueStack[stackTop].token);
    		break;
case 386 :
						result.node = nf.createNode(ENodeType.T_ForSqlNode.getId(),valueStack[stackTop-10].node,valueStack[stackTop-2].nodeList);
                result.node.setStartToken(valueStack[stackTop-11].token);
                result.node.setEndToken(valueStack[stackTop].token);
    		break;
case 387 :
        		// Cases 387 to 389 pass the child's value through unchanged.
        		result.copyFrom(valueStack[stackTop]);
    		break;
case 388 :
        		result.copyFrom(valueStack[stackTop]);
    		break;
case 389 :
            	result.copyFrom(valueStack[stackTop]);
    		break;
case 390 :
    		// No code runs, so result is not assigned.
    		break;
case 391 :
                // A while node over seven symbols: a node from stackTop-5 and a body list from
                // stackTop-2, spanning stackTop-6 to stackTop.
                result.node = nf.createNode(ENodeType.T_WhileSqlNode.getId(),valueStack[stackTop-5].node,valueStack[stackTop-2].nodeList);
                result.node.setStartToken(valueStack[stackTop-6].token);
                result.node.setEndToken(valueStack[stackTop].token);
    		break;
case 392 :
            	// A loop node holding only the body list at stackTop-2, spanning five symbols.
            	result.node = nf.createNode(ENodeType.T_LoopSqlNode.getId(),valueStack[stackTop-2].nodeList);
                result.node.setStartToken(valueStack[stackTop-4].token);
                result.node.setEndToken(valueStack[stackTop].token);
    		break;
case 393 :
                // The if node is created with two null placeholders that the setters fill next.
                // The else-if list and the else part are both read from the node field, so the
                // rule that supplies the else part must put its statement list in node, as case
                // 399 does. A null from case 395 or 400 passes through the casts unchanged.
                result.node = nf.createNode(ENodeType.T_IfSqlNode.getId(),valueStack[stackTop-7].node,null,null);
                ((TIfSqlNode)(result.node)).setThenStmts((TStatementListSqlNode)(valueStack[stackTop-4].nodeList));
								((TIfSqlNode)(result.node)).setElseIfList((TElseIfSqlNodeList)(valueStack[stackTop-3].node));
								((TIfSqlNode)(result.node)).setElseStmts((TStatementListSqlNode)(valueStack[stackTop-2].node));
                
                // The span covers all nine symbols, from stackTop-8 to stackTop.
                result.node.setStartToken(valueStack[stackTop-8].token);
                result.node.setEndToken(valueStack[stackTop].token);
    		break;
case 394 :
            	result.copyFrom(valueStack[stackTop]);
    		break;
case 395 :
            	// An absent optional part yields a null node.
            	result.node = null;
    		break;
case 396 :
                ((TElseIfSqlNodeList)(valueStack[stackTop-1].node)).addElseIf((TElseIfSqlNode)(valueStack[stackTop].node));
            	result.node = valueStack[stackTop-1].node;
    		break;
case 397 :
								// The first else-if creates the list holding just that element.
								result.node = (TElseIfSqlNodeList) nf.createNode(ENodeType.T_ElseIfSqlNodeList.getId(),(TElseIfSqlNode)(valueStack[stackTop].node));
    		break;
case 398 :
            	// An else-if node takes a node from stackTop-2 and a statement list from stackTop.
            	// No tokens are stamped on it here.
            	result.node = nf.createNode(ENodeType.T_ElseIfSqlNode.getId(),valueStack[stackTop-2].node,valueStack[stackTop].nodeList);
    		break;
case 399 :
            	// Moves the statement list from the nodeList field into the node field, which is
            	// where case 393 reads its else part.
            	result.node = valueStack[stackTop].nodeList;
    		break;
case 400 :
            	result.node = null;
    		break;
case 401 :
								// Cases 401 to 404 repeat the return shapes of 363 and 364: no
								// value over one token, or a value node spanning from the
								// preceding token.
								result.node = nf.createNode(ENodeType.T_ReturnSqlNode.getId());
                result.node.setStartToken(valueStack[stackTop].token);
                result.node.setEndToken(valueStack[stackTop].token);
    		break;
case 402 :
								result.node = nf.createNode(ENodeType.T_ReturnSqlNode.getId(),valueStack[stackTop].node);
                result.node.setStartToken(valueStack[stackTop-1].token);
                result.node.setEndToken(valueStack[stackTop].node);
    		break;
case 403 :
								result.node = nf.createNode(ENodeType.T_ReturnSqlNode.getId(),valueStack[stackTop].node);
                result.node.setStartToken(valueStack[stackTop-1].token);
                result.node.setEndToken(valueStack[stackTop].node);
    		break;
case 404 :
								result.node = nf.createNode(ENodeType.T_ReturnSqlNode.getId(),valueStack[stackTop].node);
                result.node.setStartToken(valueStack[stackTop-1].token);
                result.node.setEndToken(valueStack[stackTop].node);
    		break;
case 405 :
            	// Revoke nodes keep no children, only a span. Cases 405 to 410 differ only in how
            	// far back the start token lies, matching rules of four to eight symbols.
            	result.node = nf.createNode(ENodeType.T_RevokeSqlNode.getId());
                result.node.setStartToken(valueStack[stackTop-3].token);
                result.node.setEndToken(valueStack[stackTop].node);
    		break;
case 406 :
            	result.node = nf.createNode(ENodeType.T_RevokeSqlNode.getId());
                result.node.setStartToken(valueStack[stackTop-7].token);
                result.node.setEndToken(valueStack[stackTop].node);
    		break;
case 407 :
            	result.node = nf.createNode(ENodeType.T_RevokeSqlNode.getId());
                result.node.setStartToken(valueStack[stackTop-6].token);
                result.node.setEndToken(valueStack[stackTop].node);
    		break;
case 408 :
            	result.node = nf.createNode(ENodeType.T_RevokeSqlNode.getId());
                result.node.setStartToken(valueStack[stackTop-5].token);
                result.node.setEndToken(valueStack[stackTop].node);
    		break;
case 409 :
            	result.node = nf.createNode(ENodeType.T_RevokeSqlNode.getId());
                result.node.setStartToken(valueStack[stackTop-5].token);
                result.node.setEndToken(valueStack[stackTop].node);
    		break;
case 410 :
            	result.node = nf.createNode(ENodeType.T_RevokeSqlNode.getId());
                result.node.setStartToken(valueStack[stackTop-5].token);
                result.node.setEndToken(valueStack[stackTop].node);
    		break;
case 411 :
            	// Grant nodes keep no children. setEndToken is called with the node at stackTop-1
            	// and then with the node at stackTop; the start offset varies from stackTop-4 to
            	// stackTop-8 across cases 411 to 414.
            	result.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
                result.node.setStartToken(valueStack[stackTop-4].token);
								result.node.setEndToken(valueStack[stackTop-1].node);
                result.node.setEndToken(valueStack[stackTop].node);
    		break;
case 412 :
            	result.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
                result.node.setStartToken(valueStack[stackTop-8].token);
								result.node.setEndToken(valueStack[stackTop-1].node);
                result.node.setEndToken(valueStack[stackTop].node);
    		break;
case 413 :
            	result.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
                result.node.setStartToken(valueStack[stackTop-7].token);
								result.node.setEndToken(valueStack[stackTop-1].node);
                result.node.setEndToken(valueStack[stackTop].node);
    		break;
case 414 :
            	result.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
                result.node.setStartToken(valueStack[stackTop-6].token);
								result.node.setEndToken(valueStack[stackTop-1].node);
                result.node.setEndToken(valueStack[stackTop].node);
    		break;
default :
    		// Rule numbers without a case fall here and leave result unassigned.
    		break;

}

	}

}
