/*
 * Maps reduced grammar rule numbers to the actions that fill reduceResult from the parser's
 * valueStack. valueStack[stackTop] holds the rule's rightmost symbol, and stackTop minus k reaches
 * k symbols further left. Most actions do one of a few things: copy one stack entry up whole, set
 * node, token or list to null, do nothing, or build a new node through the factory nf and stamp
 * its start and end from the outermost entries. Lists are built by two paired rules: one creates
 * the list from a single item, the other appends the top item to the list at stackTop-2 and passes
 * that same list object up. valueStack, stackTop, reduceResult, nf and tempNode are inherited from
 * TCustomParser and shared by every action, so each action works only with the state present when
 * it runs.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TCreateFunctionSqlNode;
import evriro.gsqlparser.nodes.TCreateTriggerSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParameterDeclarationList;
import evriro.gsqlparser.nodes.TTableElement;
import evriro.gsqlparser.nodes.TTableElementList;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.nodes.TTypeNameList;

// Runs the grammar's rule actions, building and attaching parse nodes for each reduced rule.
final class SqlGrammarActions4 extends TCustomParser {


	/**
	 * Dispatches on ruleNumber. Every offset below is relative to stackTop, so the caller must
	 * have stackTop on the rule's last symbol; a nine-symbol rule, for example, reads stackTop-8
	 * through stackTop. Actions with an empty body leave reduceResult exactly as it was on entry.
	 */
	private void runRuleAction(int ruleNumber) {

switch (ruleNumber) {

case 343: 
	{
	// Passes up the entry just below the top whole, so the rule's final symbol is not carried into
	// the result.
	reduceResult.copyFrom(valueStack[stackTop - 1]);
	}
    break;

// Empty action: reduceResult keeps whatever it held on entry, so the parent rule reads that value
// for this slot.
case 344: 
	{
	}
    break;

case 345: 
	{
	reduceResult.copyFrom(valueStack[stackTop]);
	}
    break;

case 346: 
	{
	}
    break;

case 347: 
	{
	reduceResult.copyFrom(valueStack[stackTop - 2]);
	}
    break;

case 348: 
	{
    	// A three-symbol span: the Dummy starts at the token two below the top and ends at the
    	// token on top, covering the middle symbol without storing it.
    	reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
        reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
		reduceResult.node.setEndToken(valueStack[stackTop].token);
	}
    break;

case 349: 
	{
	reduceResult.copyFrom(valueStack[stackTop]);
	}
    break;

case 350: 
	{
	// This rule yields no node, so a parent action reading node from this slot gets null.
	reduceResult.node = null;
	}
    break;

case 351: 
	{
    	// Nine symbols, stackTop-8 to stackTop. The end is set twice in left-to-right order, first
    	// from the node just before the top and then from the final token, so the final token is
    	// the last end applied.
    	reduceResult.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
        reduceResult.node.setStartToken(valueStack[stackTop - 8].token);
        reduceResult.node.setEndToken(valueStack[stackTop - 1].node);
        reduceResult.node.setEndToken(valueStack[stackTop].token);

	}
    break;

case 352: 
	{
    	reduceResult.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
        reduceResult.node.setStartToken(valueStack[stackTop - 8].token);
        reduceResult.node.setEndToken(valueStack[stackTop - 1].node);
        reduceResult.node.setEndToken(valueStack[stackTop].token);

	}
    break;

case 353: 
	{
    	reduceResult.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
        // Six symbols, stackTop-5 to stackTop. The end is taken from the node on top, not from a
        // token, unlike rules 351 and 352.
        reduceResult.node.setStartToken(valueStack[stackTop - 5].token);
        reduceResult.node.setEndToken(valueStack[stackTop].node);

	}
    break;

case 354: 
	{
    	reduceResult.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
        reduceResult.node.setStartToken(valueStack[stackTop - 5].token);
        reduceResult.node.setEndToken(valueStack[stackTop].node);
	}
    break;

case 355: 
	{
	// Passes up the entry two below the top, so the two symbols after it are not carried into the
	// result.
	reduceResult.copyFrom(valueStack[stackTop - 2]);
	}
    break;

case 356: 
	{
	}
    break;

case 357: 
	{
    	reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
        // The only symbol is a list, so the Dummy's start and end both come from that same list.
        reduceResult.node.setStartToken(valueStack[stackTop].list);
		reduceResult.node.setEndToken(valueStack[stackTop].list);
	}
    break;

case 358: 
	{
    	reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
        // Two symbols: the Dummy starts at the token before the list and ends with the list on
        // top. Rules 359, 362 to 364, 366 and 367 use the same shape.
        reduceResult.node.setStartToken(valueStack[stackTop - 1].token);
		reduceResult.node.setEndToken(valueStack[stackTop].list);
	}
    break;

case 359: 
	{
    	reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
        reduceResult.node.setStartToken(valueStack[stackTop - 1].token);
		reduceResult.node.setEndToken(valueStack[stackTop].list);
	}
    break;

case 360: 
	{
    	reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
        // Four symbols: the start token is three below the top, and the symbols in between are
        // spanned but not stored.
        reduceResult.node.setStartToken(valueStack[stackTop - 3].token);
		reduceResult.node.setEndToken(valueStack[stackTop].list);
	}
    break;

case 361: 
	{
    	reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
        // Three symbols: the span runs from the token at stackTop-2 to the end of the list on top.
        reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
		reduceResult.node.setEndToken(valueStack[stackTop].list);
	}
    break;

case 362: 
	{
    	reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
        reduceResult.node.setStartToken(valueStack[stackTop - 1].token);
		reduceResult.node.setEndToken(valueStack[stackTop].list);
	}
    break;

case 363: 
	{
    	reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
        reduceResult.node.setStartToken(valueStack[stackTop - 1].token);
		reduceResult.node.setEndToken(valueStack[stackTop].list);
	}
    break;

case 364: 
	{
    	reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
        reduceResult.node.setStartToken(valueStack[stackTop - 1].token);
		reduceResult.node.setEndToken(valueStack[stackTop].list);
	}
    break;

case 365: 
	{
    	reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
        reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
		reduceResult.node.setEndToken(valueStack[stackTop].list);
	}
    break;

case 366: 
	{
    	reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
        reduceResult.node.setStartToken(valueStack[stackTop - 1].token);
		reduceResult.node.setEndToken(valueStack[stackTop].list);
	}
    break;

case 367: 
	{
    	reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
        reduceResult.node.setStartToken(valueStack[stackTop - 1].token);
		reduceResult.node.setEndToken(valueStack[stackTop].list);
	}
    break;

case 368: 
	{
    	reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
        // Five symbols, stackTop-4 to stackTop, ending with a list. Rules 369 and 370 are
        // identical.
        reduceResult.node.setStartToken(valueStack[stackTop - 4].token);
		reduceResult.node.setEndToken(valueStack[stackTop].list);
	}
    break;

case 369: 
	{
    	reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
        reduceResult.node.setStartToken(valueStack[stackTop - 4].token);
		reduceResult.node.setEndToken(valueStack[stackTop].list);
	}
    break;

case 370: 
	{
    	reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
        reduceResult.node.setStartToken(valueStack[stackTop - 4].token);
		reduceResult.node.setEndToken(valueStack[stackTop].list);
	}
    break;

case 371: 
	{
    	reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
        reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
		reduceResult.node.setEndToken(valueStack[stackTop].token);
	}
    break;

case 372: 
	{
    	reduceResult.node = null;
	}
    break;

case 373: 
	{
    	   // Starts a new DummyList holding the single Dummy on top. The cast throws
    	   // ClassCastException if the top node is a non-null node of another type.
    	   reduceResult.list = (TDummyList) nf.createNode(ENodeType.T_DummyList.getId(), (TDummy) valueStack[stackTop].node);
		}
    break;

case 374: 
	{
    	((TDummyList) valueStack[stackTop - 2].list).addDummyItem((TDummy) valueStack[stackTop].node);
		// The Dummy on top has just been appended to the list at stackTop-2, skipping the one
		// symbol between them. That same list object is passed up, so the list grows in place and
		// is not copied.
		reduceResult.list = valueStack[stackTop - 2].list;
		}
    break;

case 375: 
	{
    	reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
		// Both ends come from nodes rather than tokens: the start from the node at stackTop-1 and
		// the end from the node on top.
		reduceResult.node.setStartToken(valueStack[stackTop - 1].node);
        reduceResult.node.setEndToken(valueStack[stackTop].node);
	}
    break;

case 376: 
	{
    	// Two symbols: a Fetch node spanning from the token below the top to the node on top.
    	reduceResult.node = nf.createNode(ENodeType.T_FetchSqlNode.getId());
		reduceResult.node.setStartToken(valueStack[stackTop - 1].token);
        reduceResult.node.setEndToken(valueStack[stackTop].node);
	}
    break;

case 377: 
	{
    	reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
		// A one-symbol rule whose node supplies both the start and the end of the Dummy.
		reduceResult.node.setStartToken(valueStack[stackTop].node);
        reduceResult.node.setEndToken(valueStack[stackTop].node);
	}
    break;

case 378: 
	{
    	reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
		reduceResult.node.setStartToken(valueStack[stackTop - 1].token);
        reduceResult.node.setEndToken(valueStack[stackTop].node);
	}
    break;

case 379: 
	{
    	reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
		// Three symbols: the start token is at stackTop-2 and the end comes from the node on top.
		// Rules 380 to 382, 386, 387 and 390 match this shape.
		reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
        reduceResult.node.setEndToken(valueStack[stackTop].node);
	}
    break;

case 380: 
	{
    	reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
		reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
        reduceResult.node.setEndToken(valueStack[stackTop].node);
	}
    break;

case 381: 
	{
    	reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
		reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
        reduceResult.node.setEndToken(valueStack[stackTop].node);
	}
    break;

case 382: 
	{
    	reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
		reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
        reduceResult.node.setEndToken(valueStack[stackTop].node);
	}
    break;

case 383: 
	{
    	reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
		// Four symbols: the start token is at stackTop-3 and the end comes from the node on top.
		// Rules 384, 388, 389, 391 and 392 match this shape.
		reduceResult.node.setStartToken(valueStack[stackTop - 3].token);
        reduceResult.node.setEndToken(valueStack[stackTop].node);
	}
    break;

case 384: 
	{
    	reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
		reduceResult.node.setStartToken(valueStack[stackTop - 3].token);
        reduceResult.node.setEndToken(valueStack[stackTop].node);
	}
    break;

case 385: 
	{
    	reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
		// Like rule 381, except that the start comes from the node at stackTop-2 instead of a
		// token.
		reduceResult.node.setStartToken(valueStack[stackTop - 2].node);
        reduceResult.node.setEndToken(valueStack[stackTop].node);
	}
    break;

case 386: 
	{
    	reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
		reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
        reduceResult.node.setEndToken(valueStack[stackTop].node);
	}
    break;

case 387: 
	{
    	reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
		reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
        reduceResult.node.setEndToken(valueStack[stackTop].node);
	}
    break;

case 388: 
	{
    	reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
		reduceResult.node.setStartToken(valueStack[stackTop - 3].token);
        reduceResult.node.setEndToken(valueStack[stackTop].node);
	}
    break;

case 389: 
	{
    	reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
		reduceResult.node.setStartToken(valueStack[stackTop - 3].token);
        reduceResult.node.setEndToken(valueStack[stackTop].node);
	}
    break;

case 390: 
	{
    	reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
		reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
        reduceResult.node.setEndToken(valueStack[stackTop].node);
	}
    break;

case 391: 
	{
    	reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
		reduceResult.node.setStartToken(valueStack[stackTop - 3].token);
        reduceResult.node.setEndToken(valueStack[stackTop].node);
	}
    break;

case 392: 
	{
    	reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
		reduceResult.node.setStartToken(valueStack[stackTop - 3].token);
        reduceResult.node.setEndToken(valueStack[stackTop].node);
	}
    break;

case 393: 
	{
		// Passes the top entry up unchanged. Rules 394 and 395 do the same.
		reduceResult.copyFrom(valueStack[stackTop]);
	}
    break;

case 394: 
	{
		reduceResult.copyFrom(valueStack[stackTop]);
	}
    break;

case 395: 
	{
		reduceResult.copyFrom(valueStack[stackTop]);
	}
    break;

case 396: 
	{
    	// Clears only token. node and list in reduceResult keep their values on entry.
    	reduceResult.token = null;
	}
    break;

case 397: 
	{
    	// Builds an Execute node from the node at stackTop-1 and the list on top, passing null as
    	// the third argument. Its span runs from the token at stackTop-2 to the end of that list.
    	reduceResult.node = nf.createNode(ENodeType.T_ExecuteSqlNode.getId(),
            		valueStack[stackTop - 1].node,
                    valueStack[stackTop].list,
                    null);
        reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
        reduceResult.node.setEndToken(valueStack[stackTop].list);
    	}
    break;

case 398: 
	{
    	// No new list is made: the middle list is reused and its span is widened to the tokens on
    	// either side, stackTop-2 and stackTop.
    	reduceResult.list = valueStack[stackTop - 1].list;
		reduceResult.list.setStartToken(valueStack[stackTop - 2].token);
        reduceResult.list.setEndToken(valueStack[stackTop].token);
    }
    break;

case 399: 
	{
    	// This rule yields no list, so a parent action reading list from this slot gets null.
    	reduceResult.list = null;
    }
    break;

case 400: 
	{
    	// A two-token Dummy spanning from the token below the top to the token on top.
    	reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
		reduceResult.node.setStartToken(valueStack[stackTop - 1].token);
        reduceResult.node.setEndToken(valueStack[stackTop].token);
	}
    break;

case 401: 
	{
    	// This rule yields no node for its slot.
    	reduceResult.node = null;
	}
    break;

case 402: 
	{
    		// Passes the top entry up unchanged.
    		reduceResult.copyFrom(valueStack[stackTop]);
    	}
    break;

case 403: 
	{
    	// Clears only token, leaving node and list as they were on entry.
    	reduceResult.token = null;
	}
    break;

case 404: 
	{
        // Fifteen symbols, stackTop-14 to stackTop. The trigger node takes the nodes at
        // stackTop-12 and stackTop-8 as its two constructor arguments.
        reduceResult.node = nf.createNode(ENodeType.T_CreateTriggerSqlNode.getId(),
	    								valueStack[stackTop - 12].node,
	                                    valueStack[stackTop - 8].node
	                                    );

        // Builds the trigger's function call, named by the object name at stackTop-3, with the
        // expression list at stackTop-1 as its arguments. tempNode is shared scratch storage, so
        // the call is attached to the trigger node within this same action.
        tempNode = nf.createFunctionCall( EFunctionType.unknown_t, (TObjectName) valueStack[stackTop - 3].node);
        ((TFunctionCall) tempNode).setArgs((TExpressionList) valueStack[stackTop - 1].list);
        ((TCreateTriggerSqlNode) reduceResult.node).setFunctionCall( (TFunctionCall) tempNode );

        // The trigger's span runs from the first token at stackTop-14 to the final token on top.
        reduceResult.node.setStartToken(valueStack[stackTop - 14].token);
        reduceResult.node.setEndToken(valueStack[stackTop].token);
         
    	}
    break;

case 405: 
	{
        // Twenty symbols, stackTop-19 to stackTop. The nodes at stackTop-16 and stackTop-12 become
        // the trigger's arguments. The function-call tail at stackTop-3 and stackTop-1 has the
        // same offsets as rule 404, so the symbols before it differ in length.
        reduceResult.node = nf.createNode(ENodeType.T_CreateTriggerSqlNode.getId(),
	    								valueStack[stackTop - 16].node,
	                                    valueStack[stackTop - 12].node
	                                    );
	                                    
        tempNode = nf.createFunctionCall( EFunctionType.unknown_t, (TObjectName) valueStack[stackTop - 3].node);
        ((TFunctionCall) tempNode).setArgs((TExpressionList) valueStack[stackTop - 1].list);
        ((TCreateTriggerSqlNode) reduceResult.node).setFunctionCall( (TFunctionCall) tempNode );                                    
        
        // The span starts at the first of the twenty symbols, stackTop-19.
        reduceResult.node.setStartToken(valueStack[stackTop - 19].token);
        reduceResult.node.setEndToken(valueStack[stackTop].token);
		}
    break;

case 406: 
	{
		reduceResult.copyFrom(valueStack[stackTop]);
		}
    break;

case 407: 
	{
		reduceResult.copyFrom(valueStack[stackTop]);
    }
    break;

case 408: 
	{
		// Passes up the entry just below the top, dropping the final symbol.
		reduceResult.copyFrom(valueStack[stackTop - 1]);
	}
    break;

case 409: 
	{
		reduceResult.copyFrom(valueStack[stackTop]);
    }
    break;

case 410: 
	{
		// Passes up the entry two below the top, so the last two symbols are not carried up. Rules
		// 414 and 416 do the same.
		reduceResult.copyFrom(valueStack[stackTop - 2]);
    }
    break;

case 411: 
	{
		reduceResult.copyFrom(valueStack[stackTop]);
    }
    break;

case 412: 
	{
		reduceResult.copyFrom(valueStack[stackTop]);
    }
    break;

case 413: 
	{
		reduceResult.copyFrom(valueStack[stackTop]);
    }
    break;

case 414: 
	{
        reduceResult.copyFrom(valueStack[stackTop - 2]);
    }
    break;

case 415: 
	{
		reduceResult.copyFrom(valueStack[stackTop]);
    }
    break;

case 416: 
	{
        reduceResult.copyFrom(valueStack[stackTop - 2]);
    }
    break;

case 417: 
	{
	}
    break;

case 418: 
	{
		reduceResult.copyFrom(valueStack[stackTop]);
	}
    break;

case 419: 
	{
    }
    break;

case 420: 
	{
        reduceResult.copyFrom(valueStack[stackTop]);
    }
    break;

case 421: 
	{
		reduceResult.copyFrom(valueStack[stackTop]);
    }
    break;

case 422: 
	{
		reduceResult.copyFrom(valueStack[stackTop]);
    }
    break;

case 423: 
	{
	}
    break;

case 424: 
	{
		reduceResult.copyFrom(valueStack[stackTop]);
    }
    break;

case 425: 
	{
    	// This rule yields no expression list for its slot.
    	reduceResult.list = null;
	}
    break;

case 426: 
	{
        // Starts a new ExpressionList holding the single expression on top.
        reduceResult.list = (TExpressionList) nf.createNode(ENodeType.T_ExpressionList.getId(),
                                                                  (TExpression) valueStack[stackTop].node
	  															);
    }
    break;

case 427: 
	{
        ((TExpressionList) valueStack[stackTop - 2].list).addExpression((TExpression) valueStack[stackTop].node);
		// The expression on top has just been appended to the list at stackTop-2. That same list
		// is passed up, so a list with n items is built by one create action followed by n-1
		// append actions.
		reduceResult.list = valueStack[stackTop - 2].list;
    }
    break;

case 428: 
	{
    	// Wraps the constant on top in a simple expression whose span equals the constant's own.
    	// Rules 429 to 432 are identical, and each throws ClassCastException if the top node is a
    	// non-null node other than a TConstant.
    	reduceResult.node = nf.createSimpleExpression((TConstant) valueStack[stackTop].node);
        reduceResult.node.setStartToken(valueStack[stackTop].node);
        reduceResult.node.setEndToken(valueStack[stackTop].node);
    }
    break;

case 429: 
	{
    	reduceResult.node = nf.createSimpleExpression((TConstant) valueStack[stackTop].node);
        reduceResult.node.setStartToken(valueStack[stackTop].node);
        reduceResult.node.setEndToken(valueStack[stackTop].node);
    }
    break;

case 430: 
	{
    	reduceResult.node = nf.createSimpleExpression((TConstant) valueStack[stackTop].node);
        reduceResult.node.setStartToken(valueStack[stackTop].node);
        reduceResult.node.setEndToken(valueStack[stackTop].node);
    }
    break;

case 431: 
	{
        reduceResult.node = nf.createSimpleExpression((TConstant) valueStack[stackTop].node);
        reduceResult.node.setStartToken(valueStack[stackTop].node);
        reduceResult.node.setEndToken(valueStack[stackTop].node);
     }
    break;

case 432: 
	{
    	reduceResult.node = nf.createSimpleExpression((TConstant) valueStack[stackTop].node);
        reduceResult.node.setStartToken(valueStack[stackTop].node);
        reduceResult.node.setEndToken(valueStack[stackTop].node);
    }
    break;

case 433: 
	{
    	// Like rules 428 to 432, but the simple expression is built straight from the token on top
    	// instead of from a constant node.
    	reduceResult.node = nf.createSimpleExpression(valueStack[stackTop].token);
        reduceResult.node.setStartToken(valueStack[stackTop].token);
        reduceResult.node.setEndToken(valueStack[stackTop].token);
    }
    break;

case 434: 
	{
		// Passes up the entry below the top, dropping the final symbol.
		reduceResult.copyFrom(valueStack[stackTop - 1]);
	}
    break;

case 435: 
	{
	}
    break;

case 436: 
	{
		reduceResult.copyFrom(valueStack[stackTop]);
	}
    break;

case 437: 
	{
		reduceResult.copyFrom(valueStack[stackTop - 1]);
	}
    break;

case 438: 
	{
		reduceResult.copyFrom(valueStack[stackTop]);
	}
    break;

case 439: 
	{
		reduceResult.copyFrom(valueStack[stackTop - 1]);
	}
    break;

case 440: 
	{
	}
    break;

case 441: 
	{
   		// Six symbols. The end is set first from the node at stackTop-1 and then from the final
   		// token.
   		reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
		reduceResult.node.setStartToken(valueStack[stackTop - 5].token);
        reduceResult.node.setEndToken(valueStack[stackTop - 1].node);
        reduceResult.node.setEndToken(valueStack[stackTop].token);

	}
    break;

case 442: 
	{
   		reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
		// Eight symbols, stackTop-7 to stackTop, with the same two-step end as rule 441.
		reduceResult.node.setStartToken(valueStack[stackTop - 7].token);
        reduceResult.node.setEndToken(valueStack[stackTop - 1].node);
        reduceResult.node.setEndToken(valueStack[stackTop].token);

	}
    break;

case 443: 
	{
  		reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
		// Five symbols. The end is set three times in left-to-right order: from the list at
		// stackTop-2, then the node at stackTop-1, then the final token.
		reduceResult.node.setStartToken(valueStack[stackTop - 4].token);
        reduceResult.node.setEndToken(valueStack[stackTop - 2].list);
        reduceResult.node.setEndToken(valueStack[stackTop - 1].node);
        reduceResult.node.setEndToken(valueStack[stackTop].token);
	}
    break;

case 444: 
	{
   		reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
		reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
        reduceResult.node.setEndToken(valueStack[stackTop].token);
	}
    break;

case 445: 
	{
     	// This rule yields no node for its slot.
     	reduceResult.node = null;
	}
    break;

case 446: 
	{
   		reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
		reduceResult.node.setStartToken(valueStack[stackTop - 1].token);
        reduceResult.node.setEndToken(valueStack[stackTop].token);
	}
    break;

case 447: 
	{
   		reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
		reduceResult.node.setStartToken(valueStack[stackTop - 1].token);
        reduceResult.node.setEndToken(valueStack[stackTop].token);
	}
    break;

case 448: 
	{
   		reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
		reduceResult.node.setStartToken(valueStack[stackTop - 1].token);
        reduceResult.node.setEndToken(valueStack[stackTop].token);
	}
    break;

case 449: 
	{
   		reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
		reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
        reduceResult.node.setEndToken(valueStack[stackTop].token);
	}
    break;

case 450: 
	{
   		reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
		// A single token supplies both the start and the end of the Dummy. Rule 452 is the same.
		reduceResult.node.setStartToken(valueStack[stackTop].token);
        reduceResult.node.setEndToken(valueStack[stackTop].token);
	}
    break;

case 451: 
	{
   		reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
		reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
        reduceResult.node.setEndToken(valueStack[stackTop].token);
	}
    break;

case 452: 
	{
   		reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
		reduceResult.node.setStartToken(valueStack[stackTop].token);
        reduceResult.node.setEndToken(valueStack[stackTop].token);
	}
    break;

case 453: 
	{
   		reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
		reduceResult.node.setStartToken(valueStack[stackTop - 1].token);
        reduceResult.node.setEndToken(valueStack[stackTop].token);
	}
    break;

case 454: 
	{
   		// A BeginTran node with no child, spanning the single token on top.
   		reduceResult.node = nf.createNode(ENodeType.T_BeginTranSqlNode.getId());
		reduceResult.node.setStartToken(valueStack[stackTop].token);
        reduceResult.node.setEndToken(valueStack[stackTop].token);
	}
    break;

case 455: 
	{
   		// Four symbols. The node on top is passed to the BeginTran node's constructor and also
   		// marks the span's end. Rule 457 is identical.
   		reduceResult.node = nf.createNode(ENodeType.T_BeginTranSqlNode.getId(), valueStack[stackTop].node);
		reduceResult.node.setStartToken(valueStack[stackTop - 3].token);
        reduceResult.node.setEndToken(valueStack[stackTop].node);
	}
    break;

case 456: 
	{
   		// A two-token BeginTran node with no child.
   		reduceResult.node = nf.createNode(ENodeType.T_BeginTranSqlNode.getId());
		reduceResult.node.setStartToken(valueStack[stackTop - 1].token);
        reduceResult.node.setEndToken(valueStack[stackTop].token);
	}
    break;

case 457: 
	{
   		reduceResult.node = nf.createNode(ENodeType.T_BeginTranSqlNode.getId(), valueStack[stackTop].node);
		reduceResult.node.setStartToken(valueStack[stackTop - 3].token);
        reduceResult.node.setEndToken(valueStack[stackTop].node);
	}
    break;

case 458: 
	{
   		// Two tokens. The end is set first from the token below the top and then from the token on
   		// top.
   		reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
		reduceResult.node.setStartToken(valueStack[stackTop - 1].token);
        reduceResult.node.setEndToken(valueStack[stackTop - 1].token);
        reduceResult.node.setEndToken(valueStack[stackTop].token);
	}
    break;

case 459: 
	{
        reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
		reduceResult.node.setStartToken(valueStack[stackTop - 1].token);
        reduceResult.node.setEndToken(valueStack[stackTop - 1].token);
        reduceResult.node.setEndToken(valueStack[stackTop].token);
	}
    break;

case 460: 
	{
		// Passes the top entry up unchanged, as rule 461 does.
		reduceResult.copyFrom(valueStack[stackTop]);
	}
    break;

case 461: 
	{
		reduceResult.copyFrom(valueStack[stackTop]);
	}
    break;

case 462: 
	{
	}
    break;

case 463: 
	{
   		reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
		// Three symbols: the span runs from the token at stackTop-2 to the node on top.
		reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
        reduceResult.node.setEndToken(valueStack[stackTop].node);
	}
    break;

case 464: 
	{
   		reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
		reduceResult.node.setStartToken(valueStack[stackTop - 1].token);
        reduceResult.node.setEndToken(valueStack[stackTop].token);
	}
    break;

case 465: 
	{
   		reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
		reduceResult.node.setStartToken(valueStack[stackTop - 1].token);
        reduceResult.node.setEndToken(valueStack[stackTop].token);
	}
    break;

case 466: 
	{
   		reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
		reduceResult.node.setStartToken(valueStack[stackTop].token);
        reduceResult.node.setEndToken(valueStack[stackTop].token);
	}
    break;

case 467: 
	{
   		reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
		reduceResult.node.setStartToken(valueStack[stackTop - 1].token);
        reduceResult.node.setEndToken(valueStack[stackTop].token);
	}
    break;

case 468: 
	{
        // Starts a new DummyList from the single Dummy on top, as rule 373 does.
        reduceResult.list = (TDummyList) nf.createNode(ENodeType.T_DummyList.getId(),
                                                            (TDummy) valueStack[stackTop].node
	  														);
    }
    break;

case 469: 
	{
        ((TDummyList) valueStack[stackTop - 2].list).addDummyItem((TDummy) valueStack[stackTop].node);
		// Appends the top Dummy to the list at stackTop-2 and passes that same list up.
		reduceResult.list = valueStack[stackTop - 2].list;
    }
    break;

// falls through into rule 497, which passes the list on
case 470: 
	{
   		((TDummyList) valueStack[stackTop - 1].list).addDummyItem((TDummy) valueStack[stackTop].node);
    }

// For rule 470 the list at stackTop-1 already holds the Dummy that was on top. For rule 497 itself
// the list is passed up unchanged and the top symbol is not used.
case 497: 
	{
        reduceResult.list = valueStack[stackTop - 1].list;
    }
    break;

case 471: 
	{
        // Passes the top entry up unchanged.
        reduceResult.copyFrom(valueStack[stackTop]);
	}
    break;

case 472: 
	{
        // This rule yields no list for its slot.
        reduceResult.list = null;
    }
    break;

case 473: 
	{
    	reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
        // Three tokens: the Dummy spans from stackTop-2 to stackTop, and the middle symbol is not
        // stored. Rule 474 is identical.
        reduceResult.node.setStartToken( valueStack[stackTop - 2].token);
        reduceResult.node.setEndToken( valueStack[stackTop].token);
    }
    break;

case 474: 
	{
    	reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
        reduceResult.node.setStartToken( valueStack[stackTop - 2].token);
        reduceResult.node.setEndToken( valueStack[stackTop].token);
    }
    break;

case 475: 
	{
    	   // Starts a new TypeNameList holding the single type name on top.
    	   reduceResult.list = (TTypeNameList) nf.createNode(ENodeType.T_TypeNameList.getId(),
                                                                   (TTypeName) valueStack[stackTop].node);
    }
    break;

case 476: 
	{
    	((TTypeNameList) valueStack[stackTop - 2].list).addTypeName((TTypeName) valueStack[stackTop].node);
		// The type name on top has just been appended to the list at stackTop-2, and that same
		// list is passed up.
		reduceResult.list = valueStack[stackTop - 2].list;
    }
    break;

case 477: 
	{
		reduceResult.copyFrom(valueStack[stackTop]);
    }
    break;

case 478: 
	{
        reduceResult.copyFrom(valueStack[stackTop]);
    }
    break;

case 479: 
	{
        // Ten symbols, stackTop-9 to stackTop. The node at stackTop-6 goes to the constructor.
        // Parameters come from the list at stackTop-5, the return type from stackTop-3, and the
        // definition from the constant on top.
        reduceResult.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(),
                        valueStack[stackTop - 6].node);
        ((TCreateFunctionSqlNode) reduceResult.node).setParameters((TParameterDeclarationList) valueStack[stackTop - 5].list);
        ((TCreateFunctionSqlNode) reduceResult.node).setReturnDataType((TTypeName) valueStack[stackTop - 3].node);
        ((TCreateFunctionSqlNode) reduceResult.node).setFunctionDefinition((TConstant) valueStack[stackTop].node);
        // The span runs from the first token at stackTop-9 to the definition constant on top.
        reduceResult.node.setStartToken(valueStack[stackTop - 9].token);
        reduceResult.node.setEndToken(valueStack[stackTop].node);
		}
    break;

case 480: 
	{
        // Thirteen symbols, stackTop-12 to stackTop. The constructor node and the parameters sit
        // at stackTop-9 and stackTop-8, three places further left than in rule 479.
        reduceResult.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(),
                        valueStack[stackTop - 9].node);
        ((TCreateFunctionSqlNode) reduceResult.node).setParameters((TParameterDeclarationList) valueStack[stackTop - 8].list);

		// The return table is a Dummy built from the list at stackTop-4, with node1 set to null.
		// It spans the tokens at stackTop-6 through stackTop-3, which enclose that list.
		tempNode = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop - 4].list);
		((TDummy) tempNode).node1 = null;
		tempNode.setStartToken(valueStack[stackTop - 6].token);
        tempNode.setEndToken(valueStack[stackTop - 3].token);
        ((TCreateFunctionSqlNode) reduceResult.node).setReturnTable((TDummy) tempNode);

        ((TCreateFunctionSqlNode) reduceResult.node).setFunctionDefinition((TConstant) valueStack[stackTop].node);
        // The definition constant on top ends the span, as in rule 479.
        reduceResult.node.setStartToken(valueStack[stackTop - 12].token);
        reduceResult.node.setEndToken(valueStack[stackTop].node);
		}
    break;

case 481: 
	{
		reduceResult.copyFrom(valueStack[stackTop]);
    }
    break;

case 482: 
	{
    }
    break;

case 483: 
	{
        reduceResult.copyFrom(valueStack[stackTop]);
    }
    break;

case 484: 
	{
        reduceResult.copyFrom(valueStack[stackTop - 1]);
    }
    break;

case 485: 
	{
		reduceResult.copyFrom(valueStack[stackTop - 1]);
    }
    break;

case 486: 
	{
		// Passes up the entry three below the top, so the last three symbols are not carried up.
		reduceResult.copyFrom(valueStack[stackTop - 3]);
	}
    break;

case 487: 
	{
		// Passes up the entry four below the top, so the last four symbols are not carried up.
		reduceResult.copyFrom(valueStack[stackTop - 4]);
	}
    break;

case 488: 
	{
		reduceResult.copyFrom(valueStack[stackTop]);
	}
    break;

case 489: 
	{
		reduceResult.copyFrom(valueStack[stackTop]);
	}
    break;

case 490: 
	{
		reduceResult.copyFrom(valueStack[stackTop]);
	}
    break;

case 491: 
	{
		reduceResult.copyFrom(valueStack[stackTop]);
	}
    break;

case 492: 
	{
    	// Wraps the node on top in a TableElement with the same span, then starts a
    	// TableElementList containing that one element.
    	tempNode = nf.createNode(ENodeType.T_TableElement.getId(),
        					valueStack[stackTop].node);
		tempNode.setStartToken(valueStack[stackTop].node);
		tempNode.setEndToken(valueStack[stackTop].node);
    	reduceResult.list = (TTableElementList) nf.createNode(ENodeType.T_TableElementList.getId(),
                                                              	    (TTableElement) tempNode);
    }
    break;

case 493: 
	{
    	// Wraps the node on top in a TableElement with the same span, as rule 492 does.
    	tempNode = nf.createNode(ENodeType.T_TableElement.getId(),
                        valueStack[stackTop].node);
        tempNode.setStartToken(valueStack[stackTop].node);
        tempNode.setEndToken(valueStack[stackTop].node);

		((TTableElementList) valueStack[stackTop - 2].list).addTableElement((TTableElement) tempNode);
        // The new element has been appended to the list at stackTop-2, skipping the one symbol
        // between them, and that same list is passed up.
        reduceResult.list = valueStack[stackTop - 2].list;
	}
    break;

case 494: 
	{
    	// A column definition built from the node at stackTop-1 and the node on top, with null as
    	// the third argument. Its span runs from the first of these nodes to the second.
    	reduceResult.node = nf.createNode(ENodeType.T_ColumnDefinition.getId(),
                                         valueStack[stackTop - 1].node,
                                         valueStack[stackTop].node, null);
		reduceResult.node.setStartToken(valueStack[stackTop - 1].node);
        reduceResult.node.setEndToken(valueStack[stackTop].node);
	}
    break;

case 495: 
	{
		// Passes up the entry below the top, dropping the final symbol.
		reduceResult.copyFrom(valueStack[stackTop - 1]);
	}
    break;

// Empty action: reduceResult is left as it was on entry.
case 496: 
	{
	}
    break;

			 
			
			 // Any rule number without a case here returns without touching reduceResult.
			 default: return;
			
		}
	}
}
