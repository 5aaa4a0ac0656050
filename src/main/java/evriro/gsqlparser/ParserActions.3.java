/*
 * Runs the semantic actions for grammar rules 131 to 261 of an SQL parser. Given a rule number,
 * yyaction_63 reads that rule's right-hand symbols from the value stack yyval, counting back from
 * yysp, and stores the reduced symbol's value in yyresult. Each action does one of three things:
 * builds a new tree node through calls on nf and sets its start and end tokens, appends an item to
 * a list made by an earlier reduction and passes that same list on, or copies a child's value up
 * unchanged. Every left-recursive list rule here grows its list in place rather than copying it.
 * The shared field tempNode is scratch space that several cases fill before wrapping it or
 * appending it.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TBlockSqlNode;
import evriro.gsqlparser.nodes.TCaseExpression;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExceptionClause;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TStatementListSqlNode;
import evriro.gsqlparser.nodes.TTrimArgument;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.nodes.TWhenClauseItem;
import evriro.gsqlparser.nodes.TWhenClauseItemList;
import evriro.gsqlparser.stmt.TSelectSqlStatement;

// Rule handlers that build expressions, array accesses, function calls, object names,
// trim and convert arguments, and CASE/WHEN and block constructs from the
// reduced parse stack.
class ParserActions extends TCustomParser {

   /**
    * Called with the number of the rule just reduced. Offset k in yyval[yysp-(k)] is the symbol k
    * places left of the rule's last symbol, so in a rule of n symbols offset n-1 is the first
    * symbol and offset 0 the last. Each result goes into the slot (yyn, yya or yyl) that the rule
    * using it later reads, so moving a result to another slot breaks those readers.
    */
   private void yyaction_63 ( int yyruleno ) {


      // Rule numbers with no case here fall to default, and this method leaves yyresult untouched.
      switch ( yyruleno )  {
      // The four children sit at offsets 8, 6, 3 and 0 of a nine-symbol rule; the symbols between
      // them are not stored. The access node is then wrapped as an arrayaccess_t expression so it
      // can appear wherever an expression is expected.
      case 131 :
      // array access
      tempNode = nf.createNode(ENodeType.T_ArrayAccess.getId(),
    		  	    				yyval[yysp-(8)].yyn, 
										yyval[yysp-(6)].yyn, 
										yyval[yysp-(3)].yyn, 
										yyval[yysp-(0)].yyn); 
      // Both the inner node and its wrapper take their span from the first and last children, so
      // here the span begins and ends on nodes rather than on tokens.
      tempNode.setStartToken(yyval[yysp-(8)].yyn);
      tempNode.setEndToken(yyval[yysp-(0)].yyn);
      
      // The access node is the only operand of the wrapper; the arguments on either side of it are
      // null.
      yyresult.yyn = nf.createNode(ENodeType.T_Expression.getId(), 
    		  						EExpressionType.arrayaccess_t, 
    		  						null, 
    		  						tempNode, 
    		  						null);
      yyresult.yyn.setStartToken(yyval[yysp-(8)].yyn);
      yyresult.yyn.setEndToken(yyval[yysp-(0)].yyn);
      
          break;
      // Ten-symbol variant: the last child is at offset 1 and a closing token at offset 0, so the
      // end token comes from yya rather than from a node.
      case 132 :
      tempNode = nf.createNode(ENodeType.T_ArrayAccess.getId(),
    		  	    				yyval[yysp-(9)].yyn, 
										yyval[yysp-(7)].yyn, 
										yyval[yysp-(4)].yyn, 
										yyval[yysp-(1)].yyn); 
      tempNode.setStartToken(yyval[yysp-(9)].yyn);
      tempNode.setEndToken(yyval[yysp-(0)].yya);
      
      yyresult.yyn = nf.createNode(ENodeType.T_Expression.getId(), 
    		  						EExpressionType.arrayaccess_t, 
    		  						null, 
    		  						tempNode, 
    		  						null);
      yyresult.yyn.setStartToken(yyval[yysp-(9)].yyn);
      yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
          break;
      // Twelve symbols with children at offsets 11, 9, 6 and 3. The inner node ends at the token
      // at offset 2, while the wrapper below ends at offset 0, so the two spans differ by the last
      // two tokens.
      case 133 :
      tempNode = nf.createNode(ENodeType.T_ArrayAccess.getId(),
    		  	    				yyval[yysp-(11)].yyn, 
										yyval[yysp-(9)].yyn, 
										yyval[yysp-(6)].yyn, 
										yyval[yysp-(3)].yyn); 
      tempNode.setStartToken(yyval[yysp-(11)].yyn);
      tempNode.setEndToken(yyval[yysp-(2)].yya);
      
      yyresult.yyn = nf.createNode(ENodeType.T_Expression.getId(), 
    		  						EExpressionType.arrayaccess_t, 
    		  						null, 
    		  						tempNode, 
    		  						null);
      yyresult.yyn.setStartToken(yyval[yysp-(11)].yyn);
      yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
          break;
      // Same shape as 133, but the fourth child is a token at offset 3. It is turned into a
      // one-part object name so that the access node still receives a node.
      case 134 :
      tempNode = nf.createNode(ENodeType.T_ArrayAccess.getId(),
    		  	    				yyval[yysp-(11)].yyn, 
										yyval[yysp-(9)].yyn, 
										yyval[yysp-(6)].yyn, 
										nf.createObjectName(null,null,yyval[yysp-(3)].yya)); 
      tempNode.setStartToken(yyval[yysp-(11)].yyn);
      tempNode.setEndToken(yyval[yysp-(0)].yya);
      
      yyresult.yyn = nf.createNode(ENodeType.T_Expression.getId(), 
    		  						EExpressionType.arrayaccess_t, 
    		  						null, 
    		  						tempNode, 
    		  						null);
      yyresult.yyn.setStartToken(yyval[yysp-(11)].yyn);
      yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
          break;
      // Same offsets as 133, but here both the inner node and the wrapper end at the token at
      // offset 0.
      case 135 :
      tempNode = nf.createNode(ENodeType.T_ArrayAccess.getId(),
    		  	    				yyval[yysp-(11)].yyn, 
										yyval[yysp-(9)].yyn, 
										yyval[yysp-(6)].yyn, 
										yyval[yysp-(3)].yyn); 
      tempNode.setStartToken(yyval[yysp-(11)].yyn);
      tempNode.setEndToken(yyval[yysp-(0)].yya);
      
      yyresult.yyn = nf.createNode(ENodeType.T_Expression.getId(), 
    		  						EExpressionType.arrayaccess_t, 
    		  						null, 
    		  						tempNode, 
    		  						null);
      yyresult.yyn.setStartToken(yyval[yysp-(11)].yyn);
      yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
          break;
      // Fourteen-symbol variant with children at offsets 13, 11, 8 and 5. As in 133, the inner
      // node ends at offset 2 and the wrapper at offset 0.
      case 136 :
      tempNode = nf.createNode(ENodeType.T_ArrayAccess.getId(),
    		  	    				yyval[yysp-(13)].yyn, 
										yyval[yysp-(11)].yyn, 
										yyval[yysp-(8)].yyn, 
										yyval[yysp-(5)].yyn); 
      tempNode.setStartToken(yyval[yysp-(13)].yyn);
      tempNode.setEndToken(yyval[yysp-(2)].yya);
      
      yyresult.yyn = nf.createNode(ENodeType.T_Expression.getId(), 
    		  						EExpressionType.arrayaccess_t, 
    		  						null, 
    		  						tempNode, 
    		  						null);
      yyresult.yyn.setStartToken(yyval[yysp-(13)].yyn);
      yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
          break;
      // Single-symbol rule: the child's stack entry passes up unchanged through copyFrom.
      case 137:
         yyresult.copyFrom(yyval[yysp-(0)]);
          break;
      // A function call becomes an operand by being wrapped in a function_t expression that has
      // the same span as the call.
      case 138 :
      yyresult.yyn = nf.createExpression(EExpressionType.function_t);
      ((TExpression)yyresult.yyn).setFunctionCall((TFunctionCall)yyval[yysp-(0)].yyn);
      yyresult.yyn.setStartToken(yyval[yysp-(0)].yyn);
      yyresult.yyn.setEndToken(yyval[yysp-(0)].yyn);
   
          break;
      case 139:
         yyresult.copyFrom(yyval[yysp-(0)]);
          break;
      case 140 :
      // '(' expr ')'
          yyresult.yyn = nf.createCompoundExpression(EExpressionType.parenthesis_t,
    		  (TExpression)yyval[yysp-(1)].yyn, null);
          // The span covers both parentheses at offsets 2 and 0, not just the inner expression at
          // offset 1.
          yyresult.yyn.setStartToken(yyval[yysp-(2)].yya);
          yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
          // Linking the opening parenthesis token to the closing one records the matching pair on
          // the tokens themselves; the expression node does not keep either token.
          yyval[yysp-(2)].yya.setLinkToken(yyval[yysp-(0)].yya);
          break;
      case 141 :
     // expr : 'cursor'  xexpr
              yyresult.yyn = nf.createExpression(EExpressionType.cursor_t);
              ((TExpression)yyresult.yyn).setSubQuery((TSelectSqlStatement)yyval[yysp-(0)].yyn);
              ((TExpression)yyresult.yyn).setSubQueryInStmt(true);
              // The subquery is at offset 0 and the keyword at offset 1, so the start token comes
              // from yya at offset 1 rather than from the subquery.
              yyresult.yyn.setStartToken(yyval[yysp-(1)].yya);
              yyresult.yyn.setEndToken(yyval[yysp-(0)].yyn);
          break;
      case 142 :
      // The case node built by an earlier reduction becomes an operand; the wrapper copies its
      // span.
      yyresult.yyn = nf.createExpression(EExpressionType.case_t);              
      ((TExpression)yyresult.yyn).setCaseExpression((TCaseExpression)yyval[yysp-(0)].yyn);
      yyresult.yyn.setStartToken(yyval[yysp-(0)].yyn);
      yyresult.yyn.setEndToken(yyval[yysp-(0)].yyn);            

          break;
      case 143 :
          // Holds a finished TSelectSqlStatement and flags it as appearing inside a statement;
          // case 170 instead stores the TSelectSqlNode and sets no flag.
          yyresult.yyn = nf.createExpression(EExpressionType.subquery_t);
          ((TExpression)yyresult.yyn).setSubQuery((TSelectSqlStatement)yyval[yysp-(0)].yyn);
          ((TExpression)yyresult.yyn).setSubQueryInStmt(true);
          yyresult.yyn.setStartToken(yyval[yysp-(0)].yyn);
          yyresult.yyn.setEndToken(yyval[yysp-(0)].yyn);  
   	
          break;
      case 144:
          yyresult.yyn = nf.createExpression(EExpressionType.type_constructor_t);
          ((TExpression)yyresult.yyn).setFunctionCall((TFunctionCall)yyval[yysp-(0)].yyn);
          // The span starts at the token one place before the function call, so that token is
          // covered even though it is not stored.
          yyresult.yyn.setStartToken(yyval[yysp-(1)].yya);
          yyresult.yyn.setEndToken(yyval[yysp-(0)].yyn);
          break;
      // Starts a list holding one expression; cases 146 to 148 then grow this same object.
      case 145:
    // expr_list : expr_list_expr       
          yyresult.yyl = (TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),
    		  										(TExpression)yyval[yysp-(0)].yyn);
          break;
      // Offset 2 holds the list built so far, offset 1 the separator and offset 0 the new
      // expression. The list is changed in place and the same instance is passed up. Cases 147 and
      // 148 do the same for their own rule alternatives.
      case 146:
    		 ((TExpressionList)yyval[yysp-(2)].yyl).addExpression((TExpression)yyval[yysp-(0)].yyn);
    		 yyresult.yyl = yyval[yysp-(2)].yyl; 
          break;
      case 147:
    	    ((TExpressionList)yyval[yysp-(2)].yyl).addExpression((TExpression)yyval[yysp-(0)].yyn);
    	    yyresult.yyl = yyval[yysp-(2)].yyl; 
    		break;
      case 148:
    	    ((TExpressionList)yyval[yysp-(2)].yyl).addExpression((TExpression)yyval[yysp-(0)].yyn);
    	    yyresult.yyl = yyval[yysp-(2)].yyl; 
    		break;
      // Starts a one-element expression list in the same way as 145.
      case 149:
    	  yyresult.yyl = (TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),
    	  										(TExpression)yyval[yysp-(0)].yyn);
    		break;
      // Only the rightmost symbol's value is kept. For the two-symbol alternative in 151, the
      // value built for the earlier definitions is therefore not carried up.
      case 150:
    	  //xlob_definitions		: 
    	  //		xlob_definition	
    	  yyresult.copyFrom(yyval[yysp-(0)]);
    	  break;  
      case 151:
    	  //		xlob_definitions xlob_definition  	
    	  yyresult.copyFrom(yyval[yysp-(0)]);
    	  break;
      case 152:
    	  //    xlob_definition		: 
    	  //    lob_item_list lob_storage_clause                 
    	  yyresult.copyFrom(yyval[yysp-(0)]);
    	  break;
      // Pairs the leading token at offset 2 with the node at offset 0 in a TDummy holder; the
      // symbol between them is not kept.
      case 153:
    	  yyresult.yyn = nf.createNode(ENodeType.T_Dummy.getId(),yyval[yysp-(2)].yya);
    	  ((TDummy)yyresult.yyn).node1 = yyval[yysp-(0)].yyn;
          yyresult.yyn.setStartToken(yyval[yysp-(2)].yya);
          yyresult.yyn.setEndToken(yyval[yysp-(0)].yyn);
    	  break;          
      // The empty alternative yields null, and readers must test for that before use.
      case 154:
    	  //moveto_tablespace_opt :
    	  yyresult.yyn = null;
    	  break;     
      // Both list alternatives keep only the value of their last symbol.
      case 155:case 156:
    	  // lob_item_list : 
    	  // lob_consuming_item_list ','
    	  yyresult.copyFrom(yyval[yysp-(0)]);
    	  break;     
      case 157: case 158:
    	  //lob_consuming_item_list: xlob_item
    	  //lob_consuming_item_list xlob_item
    	  yyresult.copyFrom(yyval[yysp-(0)]);
    	  break;
      // Each xlob_item alternative is a single symbol, so its value passes up as is.
      case 159:// xlob_item : cluster_item
      case 160: //		xlob_item: item_in_row
      case 161: //		xlob_item: index_item
      case 162: //		xlob_item: lob_space_item
      case 163: //		xlob_item: non_domain_index_option
    	  yyresult.copyFrom(yyval[yysp-(0)]); 
    	  break;
      // Unlike 153, the left side here is a node and goes to createNode; the right identifier is
      // stored in node2 rather than node1.
      case 164:
    	  //		DirectoryItem : compound_identifier '=' compound_identifier
    	  yyresult.yyn = nf.createNode(ENodeType.T_Dummy.getId(),yyval[yysp-(2)].yyn);
		  ((TDummy)yyresult.yyn).node2 = yyval[yysp-(0)].yyn;
		  yyresult.yyn.setStartToken(yyval[yysp-(2)].yyn);
		  yyresult.yyn.setEndToken(yyval[yysp-(0)].yyn);
      	break;
      // Wraps a single identifier in a TDummy so it has the same holder type as the two-part form
      // in 164.
      case 165:
      	// xcompound_identifier : compound_identifier
    	  yyresult.yyn = nf.createNode(ENodeType.T_Dummy.getId(),yyval[yysp-(0)].yyn);
		  yyresult.yyn.setStartToken(yyval[yysp-(0)].yyn);
		  yyresult.yyn.setEndToken(yyval[yysp-(0)].yyn);
      	break;
      // The identifier arrives as a token and is made into a one-part object name before it starts
      // the list.
      case 166:
      	//list_object_reference: 
      	//object_identifier
          yyresult.yyl = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),
        		  nf.createObjectName(null,null,yyval[yysp-(0)].yya));
          break;
          
      // Appends in place to the list at offset 2 and passes that same list up.
      case 167:
      	// list_object_reference: 
      	// list_object_reference ',' object_identifier  
      		((TObjectNameList)yyval[yysp-(2)].yyl).addObjectName(nf.createObjectName(null,null,yyval[yysp-(0)].yya));
      		yyresult.yyl = yyval[yysp-(2)].yyl; 
          break;
    	  
      // The first item is already a TObjectName node, so it goes into the new list without
      // conversion.
      case 168:
    	  yyresult.yyl = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),
    			  			(TObjectName)yyval[yysp-(0)].yyn);
    	  
          break;
          
          
      // Compound identifiers arrive as nodes, so unlike 167 nothing is converted before the
      // append.
      case 169:
    	  // list_compound_object_reference	:  list_compound_object_reference ',' compound_identifier
    	  ((TObjectNameList)yyval[yysp-(2)].yyl).addObjectName((TObjectName)yyval[yysp-(0)].yyn);
          yyresult.yyl = yyval[yysp-(2)].yyl; 
          break;         
          
      // Stores the select parse node through setSubQueryNode and, unlike 143, does not set the
      // in-statement flag.
      case 170 :
          yyresult.yyn = nf.createExpression(EExpressionType.subquery_t);
          ((TExpression)yyresult.yyn).setSubQueryNode((TSelectSqlNode)yyval[yysp-(0)].yyn);
          yyresult.yyn.setStartToken(yyval[yysp-(0)].yyn);
          yyresult.yyn.setEndToken(yyval[yysp-(0)].yyn);  
      break;   
      
      // The list at offset 1 becomes the operand of a list_t expression. The span runs from the
      // token at offset 2 to the token at offset 0, so the tokens around the list are covered.
      case 171:
          yyresult.yyn = nf.createNode(ENodeType.T_Expression.getId(),
        		  					EExpressionType.list_t, 
        		  					null,
        		  					yyval[yysp-(1)].yyl,
        		  					null);
          yyresult.yyn.setStartToken(yyval[yysp-(2)].yya);
          yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
          break;

      // A bare token becomes an expression whose start and end are that same token.
      case 172 :
     // expr : operator_unary_non_reserved
          yyresult.yyn = nf.createSimpleExpression(yyval[yysp-(0)].yya);
          yyresult.yyn.setStartToken(yyval[yysp-(0)].yya);
          yyresult.yyn.setEndToken(yyval[yysp-(0)].yya); 
      break;
    
      // A constant node becomes an expression that takes the constant's span.
      case 173 :
     // expr : simple_constant %prec P_Connect
          yyresult.yyn = nf.createSimpleExpression((TConstant)yyval[yysp-(0)].yyn);
          yyresult.yyn.setStartToken(yyval[yysp-(0)].yyn);
          yyresult.yyn.setEndToken(yyval[yysp-(0)].yyn);      
      break;
      case 174 :
     // simple_expression_list : expr
          yyresult.yyl = (TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),
        		  										(TExpression)yyval[yysp-(0)].yyn);
          break;
      // Appends to the list at offset 2 and returns that same instance.
      case 175 :
     // simple_expression_list : simple_expression_list ',' expr      
          ((TExpressionList)yyval[yysp-(2)].yyl).addExpression((TExpression)yyval[yysp-(0)].yyn);
    		 yyresult.yyl = yyval[yysp-(2)].yyl; 
          break;
      case 176: 
    	  yyresult.copyFrom(yyval[yysp-(0)]);
          break;
      // Offsets: the keyword at 4; the selector at 3, read from yyn; the when list at 2, from yyl;
      // the else value at 1, which is null when the else part is empty (case 184); and the closing
      // keyword at 0. Only the selector, the list and the else value become children; the keywords
      // only fix the span.
      case 177 :     	     
     // case_expression : 'case' expr_list when_clause_list else_result_clause 'end' 
          yyresult.yyn = nf.createNode(ENodeType.T_CaseExpression.getId(),
        		  								   yyval[yysp-(3)].yyn,
        		  								   yyval[yysp-(2)].yyl,
        		  								   yyval[yysp-(1)].yyn);
          yyresult.yyn.setStartToken(yyval[yysp-(4)].yya);
          yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
          break;
     // This rule has no separator token, so the existing list sits at offset 1 and the new item at
     // offset 0; the list grows in place.
     case 178 :
        //when_clause_list : when_clause_list when_clause
    		((TWhenClauseItemList)yyval[yysp-(1)].yyl).addWhenClauseItem((TWhenClauseItem)yyval[yysp-(0)].yyn);;
    		yyresult.yyl = yyval[yysp-(1)].yyl; 

    	     break;
      case 179 :
        // when_clause_list : when_clause_clause	     
    	  	yyresult.yyl = (TWhenClauseItemList)nf.createNode(ENodeType.T_WhenClauseItemList.getId(),
    			  		(TWhenClauseItem)yyval[yysp-(0)].yyn);
    	     break;
    // The condition list comes from yyn at offset 2, where cases 256 to 259 build it, and the
    // result list from yyl at offset 0. The span runs from the keyword at offset 3 to the end of
    // that result list.
    case 180:
    	  	//when_clause_clause : 'when' lefthybrid_expr_list 'then' leftoperator_expr_list
    	  	yyresult.yyn = nf.createNode(ENodeType.T_WhenClauseItem.getId(),
    	  			yyval[yysp-(2)].yyn, 
    	  			yyval[yysp-(0)].yyl);
    	  	yyresult.yyn.setStartToken(yyval[yysp-(3)].yya);
            yyresult.yyn.setEndToken(yyval[yysp-(0)].yyl);    	  	
        	break;
       // when_clause_clause : 'when' lefthybrid_expr_list 'then' expr
    	case 181 :
    	  	yyresult.yyn = nf.createNode(ENodeType.T_WhenClauseItem.getId(),
    	  			yyval[yysp-(2)].yyn, yyval[yysp-(0)].yyn);
    	  	yyresult.yyn.setStartToken(yyval[yysp-(3)].yya);
            yyresult.yyn.setEndToken(yyval[yysp-(0)].yyn);  
            break;
      // The else value arrives in yyl but is put in yyn, because case 177 reads the else part at
      // offset 1 from yyn.
      case 182 :
        // else_result_clause : 'else' leftoperator_expr      
          yyresult.yyn = yyval[yysp-(0)].yyl; 

    	     break;
      case 183 :
        // else_result_clause : 'else' lefthybrid_expr	 
          yyresult.yyn = yyval[yysp-(0)].yyn; 
    	     break;
      // With no else part, null is passed to case 177 as the else child.
      case 184 :
        // else_result_clause : 
          yyresult.yyn = null; 
    	     break;
      case 185 :
        // else_result_clause : 'else' expr              
          yyresult.yyn = yyval[yysp-(0)].yyn; 
    	     break;
      // Another empty alternative that yields null.
      case 186 :
          yyresult.yyn = null;
    	     break;
    
      // Cases 187 to 202 build an object_access_t expression that records only its span; none of
      // the rule's child nodes are attached. The start offset gives the rule length: offset 7 here
      // means eight symbols, and cases 188 to 191 have 9, 10, 11 and 5 symbols.
      case 187 :
    	  yyresult.yyn = nf.createExpression(EExpressionType.object_access_t);
    	  yyresult.yyn.setStartToken(yyval[yysp-(7)].yya);
          yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
    	  break;
      case 188 :
    	  yyresult.yyn = nf.createExpression(EExpressionType.object_access_t);
    	  yyresult.yyn.setStartToken(yyval[yysp-(8)].yya);
          yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
    	  break;
      case 189 :
    	  yyresult.yyn = nf.createExpression(EExpressionType.object_access_t);
    	  yyresult.yyn.setStartToken(yyval[yysp-(9)].yya);
          yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
    	  break;
      case 190 :
    	  yyresult.yyn = nf.createExpression(EExpressionType.object_access_t);
    	  yyresult.yyn.setStartToken(yyval[yysp-(10)].yya);
          yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
    	  break;
     case 191 : 
    	yyresult.yyn = nf.createExpression(EExpressionType.object_access_t);
    	yyresult.yyn.setStartToken(yyval[yysp-(4)].yya);
        yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
    	break;
     // From this case on, the first symbol is a node, so the start comes from yyn; in 199 and 201
     // the last symbol is also a node and supplies the end token.
     case 192:
    	yyresult.yyn = nf.createExpression(EExpressionType.object_access_t);
    	yyresult.yyn.setStartToken(yyval[yysp-(2)].yyn);
        yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
    	break;
     case 193:
    	yyresult.yyn = nf.createExpression(EExpressionType.object_access_t);
    	yyresult.yyn.setStartToken(yyval[yysp-(4)].yyn);
        yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);;
    	break;
     case 194 :
    	yyresult.yyn = nf.createExpression(EExpressionType.object_access_t);
    	yyresult.yyn.setStartToken(yyval[yysp-(7)].yyn);
        yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
    	break;
     case 195 :
    	yyresult.yyn = nf.createExpression(EExpressionType.object_access_t);
    	yyresult.yyn.setStartToken(yyval[yysp-(5)].yyn);
        yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
    	break;
    	
     case 196:
    	yyresult.yyn = nf.createExpression(EExpressionType.object_access_t);
    	yyresult.yyn.setStartToken(yyval[yysp-(7)].yyn);
        yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
    	break;
     case 197:
    	yyresult.yyn = nf.createExpression(EExpressionType.object_access_t);
    	yyresult.yyn.setStartToken(yyval[yysp-(9)].yyn);
        yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
    	break;
     case 198:
    	yyresult.yyn = nf.createExpression(EExpressionType.object_access_t);
    	yyresult.yyn.setStartToken(yyval[yysp-(11)].yyn);
        yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
    	break;
     case 199:
    	yyresult.yyn = nf.createExpression(EExpressionType.object_access_t);
    	yyresult.yyn.setStartToken(yyval[yysp-(7)].yyn);
        yyresult.yyn.setEndToken(yyval[yysp-(0)].yyn);
    	break;
     case 200:
    	yyresult.yyn = nf.createExpression(EExpressionType.object_access_t);
    	yyresult.yyn.setStartToken(yyval[yysp-(9)].yyn);
        yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
    	break;
     case 201:
    	yyresult.yyn = nf.createExpression(EExpressionType.object_access_t);
    	yyresult.yyn.setStartToken(yyval[yysp-(6)].yyn);
        yyresult.yyn.setEndToken(yyval[yysp-(0)].yyn);
    	break;
     case 202 :
    	 yyresult.yyn = nf.createExpression(EExpressionType.object_access_t);
    	 yyresult.yyn.setStartToken(yyval[yysp-(4)].yyn);
         yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
    	 break;
     // Builds a call named by the token at offset 3, with arguments at offset 1, and starts a
     // TPTNodeList holding it. The call's span runs from the name to the token at offset 0.
     case 203:
          tempNode = nf.createFunctionCall(EFunctionType.unknown_t,
        		  nf.createObjectName(null,null,yyval[yysp-(3)].yya));
          ((TFunctionCall)tempNode).setArgs((TExpressionList)yyval[yysp-(1)].yyn);
          tempNode.setStartToken(yyval[yysp-(3)].yya);
          tempNode.setEndToken(yyval[yysp-(0)].yya);
          yyresult.yyn = nf.createPTNodeList((TFunctionCall)tempNode);
          break;
     // Same call shape, but every offset is two higher because the existing list and a separator
     // come first. The call is appended to the list at offset 5, which is then passed up.
     case 204: 
          tempNode = nf.createFunctionCall(EFunctionType.unknown_t,
        		  nf.createObjectName(null,null,yyval[yysp-(3)].yya));
          ((TFunctionCall)tempNode).setArgs((TExpressionList)yyval[yysp-(1)].yyn);
          tempNode.setStartToken(yyval[yysp-(3)].yya);
          tempNode.setEndToken(yyval[yysp-(0)].yya);
          ((TPTNodeList)yyval[yysp-(5)].yyn).addNode((TFunctionCall)tempNode);
          yyresult.yyn = yyval[yysp-(5)].yyn;
      
    	  break;
    	  
     // Variant without arguments: the name is at offset 2, and with no setArgs call the call holds
     // no argument list.
     case 205:
          tempNode = nf.createFunctionCall(EFunctionType.unknown_t,
        		  nf.createObjectName(null,null,yyval[yysp-(2)].yya));
          tempNode.setStartToken(yyval[yysp-(2)].yya);
          tempNode.setEndToken(yyval[yysp-(0)].yya);
          yyresult.yyn = nf.createPTNodeList((TFunctionCall)tempNode);
          break;
     // Appends a no-argument call to the list at offset 4.
     case 206: 
          tempNode = nf.createFunctionCall(EFunctionType.unknown_t,
        		  nf.createObjectName(null,null,yyval[yysp-(2)].yya));
          tempNode.setStartToken(yyval[yysp-(2)].yya);
          tempNode.setEndToken(yyval[yysp-(0)].yya);
          ((TPTNodeList)yyval[yysp-(4)].yyn).addNode((TFunctionCall)tempNode);
          yyresult.yyn = yyval[yysp-(4)].yyn;
      
    	  break;
      // One-part name from the token at offset 0; no span is set here.
      case 207:
    	yyresult.yyn = nf.createObjectName(null,null,yyval[yysp-(0)].yya);
    	break;
      // createObjectName receives the name tokens in source order, with null in the leading
      // position when there are fewer than three parts. For a, '.', '*' at offsets 2, 1 and 0, the
      // call gets (null, a, *).
      case 208: //compound_column_name	:    ref_or_non_reserved '.' '*'
    	  yyresult.yyn = nf.createObjectName(null,yyval[yysp-(2)].yya,yyval[yysp-(0)].yya);
    	  break;
      case 209 ://compound_identifier     : 	 ref_or_non_reserved '.' other_ref_value
    	  yyresult.yyn = nf.createObjectName(null,yyval[yysp-(2)].yya,yyval[yysp-(0)].yya);
    	  	break;
    	// The three-part form fills all three positions from offsets 4, 2 and 0 and, unlike the
    	// two-part cases, sets the span explicitly.
    	case 210 : //compound_column_name	: 		ref_or_non_reserved '.' ref_or_non_reserved '.' '*'
    	  yyresult.yyn = nf.createObjectName(yyval[yysp-(4)].yya,yyval[yysp-(2)].yya,yyval[yysp-(0)].yya);
    	  yyresult.yyn.setStartToken(yyval[yysp-(4)].yya);
          yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
          	break;
    	// Seven symbols: the parts come from offsets 6, 4 and 2. The token at offset 0 is not a
    	// name part but still ends the span.
    	case 211: 
      yyresult.yyn = nf.createObjectName(yyval[yysp-(6)].yya,
          yyval[yysp-(4)].yya,yyval[yysp-(2)].yya);
          yyresult.yyn.setStartToken(yyval[yysp-(6)].yya);
          yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
          	break;   
          
          // Attaches the token at offset 1 and the link name at offset 0 to the name already built
          // at offset 2, then moves its end to the link name. The same object is passed up, and
          // its start token stays as it was.
          case 212:
     ((TObjectName)yyval[yysp-(2)].yyn).setAtsign(yyval[yysp-(1)].yya);
     ((TObjectName)yyval[yysp-(2)].yyn).setDblink((TObjectName)yyval[yysp-(0)].yyn);
       
      yyresult.yyn = yyval[yysp-(2)].yyn;
        yyresult.yyn.setEndToken(yyval[yysp-(0)].yyn);
          break;
          
    // Three-part name with no span set, unlike 210 and 217.
    case 213:
         // 		compound_column_name	: 
         // 				ref_or_non_reserved '.' ref_or_non_reserved '.' ref_or_non_reserved
      yyresult.yyn = nf.createObjectName(yyval[yysp-(4)].yya,
    		  yyval[yysp-(2)].yya,
    		  yyval[yysp-(0)].yya);
          	break;           
    
    case 214:	
    	//object_name :	
    	// 	compound_column_name
    	yyresult.yyn = nf.createObjectName(null,null,yyval[yysp-(0)].yya);
          break;
    	case 215:
    	//	column_name						: other_ref_value '.' other_ref_value
    	yyresult.yyn = nf.createObjectName(null,yyval[yysp-(2)].yya,yyval[yysp-(0)].yya);
    	  break;    
    	case 216: 
    		//  object_type_compound_identifier :  ref_or_non_reserved '.' ref_or_non_reserved
    		  yyresult.yyn = nf.createObjectName(null,yyval[yysp-(2)].yya,
          yyval[yysp-(0)].yya);
    	  	break;   
    	case 217:
    		//	column_name						: other_ref_value '.' other_ref_value '.' other_ref_value
    		yyresult.yyn = nf.createObjectName(yyval[yysp-(4)].yya,yyval[yysp-(2)].yya,yyval[yysp-(0)].yya);
    		yyresult.yyn.setStartToken(yyval[yysp-(4)].yya);
            yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
            	break;
    	case 218:
    	/*	column_name						: 
    			other_ref_value '.' other_ref_value '.' '*'
    		*/
   
    		yyresult.yyn = nf.createObjectName(yyval[yysp-(4)].yya,yyval[yysp-(2)].yya,yyval[yysp-(0)].yya);
    		yyresult.yyn.setStartToken(yyval[yysp-(4)].yya);
            yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
            	break;
              
    	// Cases 219 to 225 build the name only from the first three identifiers at even offsets;
    	// every later symbol only widens the span. In 222, for example, thirteen symbols give
    	// parts at offsets 12, 10 and 8, while offsets 6 down to 0 only reach the end token.
    	case 219:
    		yyresult.yyn = nf.createObjectName(yyval[yysp-(6)].yya,yyval[yysp-(4)].yya,yyval[yysp-(2)].yya);
    		yyresult.yyn.setStartToken(yyval[yysp-(6)].yya);
    		yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
        	break;      
    	case 220:
    		yyresult.yyn = nf.createObjectName(yyval[yysp-(8)].yya,yyval[yysp-(6)]
    				.yya,yyval[yysp-(4)].yya);
    		yyresult.yyn.setStartToken(yyval[yysp-(8)].yya);
    		yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
    	break;
    	case 221:
    		yyresult.yyn = nf.createObjectName(yyval[yysp-(10)].yya,yyval[yysp-(8)]
    				.yya,yyval[yysp-(6)].yya);
    		yyresult.yyn.setStartToken(yyval[yysp-(10)].yya);
    		yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
    		break;
    		
    	case 222:
    		yyresult.yyn = nf.createObjectName(yyval[yysp-(12)].yya,yyval[yysp-(10)]
    				.yya,yyval[yysp-(8)].yya);
    		yyresult.yyn.setStartToken(yyval[yysp-(12)].yya);
    		yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
    		break;
    		
    	case 223:
    		yyresult.yyn = nf.createObjectName(yyval[yysp-(14)].yya,yyval[yysp-(12)]
    				.yya,yyval[yysp-(10)].yya);
    		yyresult.yyn.setStartToken(yyval[yysp-(14)].yya);
    		yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);    		
    		break;
    	case 224:
    		yyresult.yyn = nf.createObjectName(yyval[yysp-(16)].yya,yyval[yysp-(14)]
    				.yya,yyval[yysp-(12)].yya);
    		yyresult.yyn.setStartToken(yyval[yysp-(16)].yya);
    		yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);

    		break;
    	case 225:
    		yyresult.yyn = nf.createObjectName(yyval[yysp-(18)].yya,yyval[yysp-(16)]
    				.yya, yyval[yysp-(14)].yya);
    		yyresult.yyn.setStartToken(yyval[yysp-(18)].yya);
    		yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
    		break;
              // Same link attachment as 212, applied to the name at offset 2, which is mutated and
              // passed up.
              case 226 :
          yyresult.yyn = yyval[yysp-(2)].yyn;
          ((TObjectName)yyval[yysp-(2)].yyn).setAtsign(yyval[yysp-(1)].yya);
          ((TObjectName)yyval[yysp-(2)].yyn).setDblink((TObjectName)yyval[yysp-(0)].yyn);
          yyresult.yyn.setEndToken(yyval[yysp-(0)].yyn);
        break;
      // In place of a link name, the token at offset 0 is stored as the exclamation mark and ends
      // the span.
      case 227 :             
              yyresult.yyn = yyval[yysp-(2)].yyn;
              ((TObjectName)yyval[yysp-(2)].yyn).setAtsign(yyval[yysp-(1)].yya);
              ((TObjectName)yyval[yysp-(2)].yyn).setExclamationmark(yyval[yysp-(0)].yya);
              yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
    	  break;
    
      case 228:
    	  // object_identifier: 
         // ref_or_non_reserved
          yyresult.yyn = nf.createObjectName(null,null,yyval[yysp-(0)].yya);
          break;
      case 229 :
         yyresult.copyFrom(yyval[yysp-(0)]); 
          break;          
      // Single-symbol alternatives whose value passes through unchanged.
      case 230:
      case 231:
      case 232:
      case 233:    	  
      case 234:
      case 235:
    	  yyresult.copyFrom(yyval[yysp-(0)]);
    	  break;
      // Call with empty parentheses: setArgs is never called, so the call carries no argument
      // list.
      case 236 :
         // function_call : compound_identifier '(' ')' 
          yyresult.yyn = nf.createFunctionCall(EFunctionType.unknown_t, (TObjectName)yyval[yysp-(2)].yyn);
          yyresult.yyn.setStartToken(yyval[yysp-(2)].yyn);
          yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
          break;		
      // The name node is at offset 3 and the argument list at offset 1, read from the yyn slot.
      case 237 :
        // function_call : compound_identifier '(' simple_expression_list ')'         	  
          yyresult.yyn = nf.createFunctionCall(EFunctionType.unknown_t,
        		  (TObjectName)yyval[yysp-(3)].yyn);
          ((TFunctionCall)yyresult.yyn).setArgs((TExpressionList)yyval[yysp-(1)].yyn);
          yyresult.yyn.setStartToken(yyval[yysp-(3)].yyn);
          yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
          break;

      // Cases 238 and 239 share one rule shape. The aggregate type set depends only on the rule
      // number, and the token at offset 2 is not stored.
      case 238 :
               // function_call :  compound_identifier  '(' all_distinct_union simple_expression_list ')' 
                yyresult.yyn = nf.createFunctionCall(EFunctionType.unknown_t,
        				(TObjectName)yyval[yysp-(4)].yyn);
                ((TFunctionCall)yyresult.yyn).setAggregateType(EAggregateType.all);
                ((TFunctionCall)yyresult.yyn).setArgs((TExpressionList)yyval[yysp-(1)].yyn);
                yyresult.yyn.setStartToken(yyval[yysp-(4)].yyn);
                yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
                break;
      case 239 :
         // function_call :  compound_identifier  '(' all_distinct_union simple_expression_list ')' 
         yyresult.yyn = nf.createFunctionCall(EFunctionType.unknown_t,
        		 (TObjectName)yyval[yysp-(4)].yyn);
         ((TFunctionCall)yyresult.yyn).setAggregateType(EAggregateType.distinct);
         ((TFunctionCall)yyresult.yyn).setArgs((TExpressionList)yyval[yysp-(1)].yyn);
         yyresult.yyn.setStartToken(yyval[yysp-(4)].yyn);
         yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
          break;
     // The single argument is a token at offset 1, turned into a one-part name, then a simple
     // expression, then a one-element list, so it has the same shape as any other argument list.
     case 240 :
    //function_call : object_name '(' expr_alias ')'
    	  yyresult.yyn = nf.createFunctionCall(EFunctionType.unknown_t,
    			  (TObjectName)yyval[yysp-(3)].yyn);
    	  ((TFunctionCall)yyresult.yyn).setArgs(
    			  (TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),
    					  nf.createSimpleExpression(
    							  nf.createObjectName(null,null,yyval[yysp-(1)].yya))));
    	  yyresult.yyn.setStartToken(yyval[yysp-(3)].yyn);
    	  yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
        break;
      // The part at offset 1 is a TDummy holding the time token in st1 and the operand in node1.
      // When it is null, neither setter runs and the call keeps only its name. Within this method
      // the function type code is 4 for extract, 1 for trim, 2 for cast, 3 for convert and 5 for
      // treat.
      case 241 :
          yyresult.yyn = nf.createFunctionCall(EFunctionType.extract_t, 
        		  nf.createObjectName(null,null,yyval[yysp-(3)].yya));
          ((TFunctionCall)yyresult.yyn).setFuncType(4);
          if (yyval[yysp-(1)].yyn != null){
          	((TFunctionCall)yyresult.yyn).setExtract_time_token(((TDummy)yyval[yysp-(1)].yyn).st1);
	          ((TFunctionCall)yyresult.yyn).setExpr1((TExpression)((TDummy)yyval[yysp-(1)].yyn).node1);
          }	  
          yyresult.yyn.setStartToken(yyval[yysp-(3)].yya);
          yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
          break;

      // Extract with a plain argument list instead of the TDummy form; no function type code is
      // set.
      case 242 :
          yyresult.yyn = nf.createFunctionCall(EFunctionType.extract_t,
        		  nf.createObjectName(null,null,yyval[yysp-(3)].yya));
          ((TFunctionCall)yyresult.yyn).setArgs((TExpressionList)yyval[yysp-(1)].yyn);
          yyresult.yyn.setStartToken(yyval[yysp-(3)].yya);
          yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
          break;
      case 243 :

    	  //function_call : 'trim' '(' trimargument ')'
          yyresult.yyn = nf.createFunctionCall(EFunctionType.trim_t,
        		  nf.createObjectName(null,null,yyval[yysp-(3)].yya));
          ((TFunctionCall)yyresult.yyn).setFuncType(1);
          ((TFunctionCall)yyresult.yyn).setTrimArgument((TTrimArgument)yyval[yysp-(1)].yyn);
          yyresult.yyn.setStartToken(yyval[yysp-(3)].yya);
          yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
          break;		
      case 244 :
        // function_call : 'cast' '(' expr 'as' datatype ')'            
          yyresult.yyn = nf.createFunctionCall(EFunctionType.cast_t,
   		    nf.createObjectName(null,null,yyval[yysp-(5)].yya));
          ((TFunctionCall)yyresult.yyn).setFuncType(2);
          ((TFunctionCall)yyresult.yyn).setExpr1((TExpression)yyval[yysp-(3)].yyn);
          ((TFunctionCall)yyresult.yyn).setTypename((TTypeName)yyval[yysp-(1)].yyn);
          yyresult.yyn.setStartToken(yyval[yysp-(5)].yya);
          yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
          break;
      // Convert takes the type first: the type name is at offset 3 and the value at offset 1, the
      // reverse of cast in 244.
      case 245 :
          yyresult.yyn = nf.createFunctionCall(EFunctionType.convert_t,
    	 nf.createObjectName(null,null,yyval[yysp-(5)].yya));
          ((TFunctionCall)yyresult.yyn).setFuncType(3);
          ((TFunctionCall)yyresult.yyn).setTypename((TTypeName)yyval[yysp-(3)].yyn);
          ((TFunctionCall)yyresult.yyn).setParameter((TExpression)yyval[yysp-(1)].yyn);           
          yyresult.yyn.setStartToken(yyval[yysp-(5)].yya);
          yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
          break;
          
          
      // Adds a style constant at offset 1, wrapped as a simple expression; the other offsets are
      // two higher than in 245 because of the extra symbols.
      case 246 :
           		yyresult.yyn = nf.createFunctionCall(EFunctionType.convert_t,
           				nf.createObjectName(null,null,yyval[yysp-(7)].yya));
                ((TFunctionCall)yyresult.yyn).setFuncType(3);
                ((TFunctionCall)yyresult.yyn).setTypename((TTypeName)yyval[yysp-(5)].yyn);
                ((TFunctionCall)yyresult.yyn).setParameter((TExpression)yyval[yysp-(3)].yyn);
                ((TFunctionCall)yyresult.yyn).setStyle((TExpression) 
                		nf.createSimpleExpression(
                				(TConstant)yyval[yysp-(1)].yyn));
          yyresult.yyn.setStartToken(yyval[yysp-(7)].yya);
          yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
          break;
                	  
      case 247 :
    	   // function_call : 'chr' '(' simple_expression_list ')'
   		yyresult.yyn = nf.createFunctionCall(EFunctionType.chr_t,
				nf.createObjectName(null,null,yyval[yysp-(3)].yya));
  		((TFunctionCall)yyresult.yyn).setArgs((TExpressionList)yyval[yysp-(1)].yyn);
          yyresult.yyn.setStartToken(yyval[yysp-(3)].yya);
          yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);
          break;
          
      // The two tokens at offsets 2 and 1 after the list are not stored; they only lie inside the
      // span.
      case 248 :
    	  // function_call : 'chr' '(' simple_expression_list 'using' 'nchar_cs' ')'
   		yyresult.yyn = nf.createFunctionCall(EFunctionType.chr_t,
				nf.createObjectName(null,null,yyval[yysp-(5)].yya));
  		((TFunctionCall)yyresult.yyn).setArgs((TExpressionList)yyval[yysp-(3)].yyn);
          yyresult.yyn.setStartToken(yyval[yysp-(5)].yya);
          yyresult.yyn.setEndToken(yyval[yysp-(0)].yya); 
          break;
         
      case 249 :
    	// function_call : 'treat' '(' expr 'as' datatype ')'
      yyresult.yyn = nf.createFunctionCall(EFunctionType.treat_t,
       nf.createObjectName(null,null,yyval[yysp-(5)].yya));
      ((TFunctionCall)yyresult.yyn).setFuncType(5);
      ((TFunctionCall)yyresult.yyn).setExpr1((TExpression)yyval[yysp-(3)].yyn);
      ((TFunctionCall)yyresult.yyn).setTypename((TTypeName)yyval[yysp-(1)].yyn);         
      yyresult.yyn.setStartToken(yyval[yysp-(5)].yya);
      yyresult.yyn.setEndToken(yyval[yysp-(0)].yya);       
          break;     

      // A trim argument from a token at offset 3, a node at offset 2 and the source expression at
      // offset 0; the token at offset 1 is not kept.
      case 250 :
          yyresult.yyn = nf.createNode(ENodeType.T_TrimArgument.getId(),
        		  	yyval[yysp-(3)].yya,
        		  	yyval[yysp-(2)].yyn,
        		  	yyval[yysp-(0)].yyn);
          yyresult.yyn.setStartToken(yyval[yysp-(3)].yya);
          yyresult.yyn.setEndToken(yyval[yysp-(0)].yyn);
          
      	break;
      	
      // Two-symbol form: the token at offset 1 and the list at offset 0, with null for the missing
      // middle part.
      case 251:
    	 //trimargument : opt_trim_from simple_expression_list
          yyresult.yyn = nf.createNode(ENodeType.T_TrimArgument.getId(),
    			yyval[yysp-(1)].yya,
    			null,
    			yyval[yysp-(0)].yyn);
    	  yyresult.yyn.setStartToken(yyval[yysp-(1)].yya);
          yyresult.yyn.setEndToken(yyval[yysp-(0)].yyn);
    	  
    	  break;
    	  
      // Each single keyword passes up as is, so its token stays in the yya slot for the trim
      // argument rules to read.
      case 252:
    	// opt_trim_all				: 'all' 
      case 253:
      	// opt_trim_all				: 'distinct'
      case 254:
    	// opt_trim_from				: 'from' 
    	  	yyresult.copyFrom(yyval[yysp-(0)]);
    	  	break;
      // Empty optional token: yya is set to null, so readers of that slot see null.
      case 255:
    	// opt_trim_all				: 
    	  	yyresult.yya = null;
    	  	break;	
      // Condition lists are built in the yyn slot, not yyl, because case 180 reads them from yyn.
      case 256:
    	//lefthybrid_expr_list: lefthybrid_expr   	  	
    	 yyresult.yyn = (TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),
    	  	(TExpression)yyval[yysp-(0)].yyn); 
    	 break;
      // Builds a ref_arrow_t expression from the operator token at offset 1, the left operand at
      // offset 2 and the right operand at offset 0, then starts a list with it. Its span runs
      // between the two operands.
      case 257:
    	 //lefthybrid_expr_list: identifier '=' expr
    	  tempNode = nf.createNode(ENodeType.T_Expression.getId(),
		  								EExpressionType.ref_arrow_t, 
		  								yyval[yysp-(1)].yya,
		  								(TExpression)yyval[yysp-(2)].yyn, 
		  								(TExpression)yyval[yysp-(0)].yyn);
        	tempNode.setStartToken(yyval[yysp-(2)].yyn);
       	  tempNode.setEndToken(yyval[yysp-(0)].yyn);
       	  yyresult.yyn = (TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(), 
       			  				(TExpression)tempNode);
    	  break;
    	  
      // Appends in place to the list at offset 2, held in yyn, and passes that same list up.
      case 258:
    	  // lefthybrid_expr_list: lefthybrid_expr_list ',' lefthybrid_expr
    	  ((TExpressionList)yyval[yysp-(2)].yyn).addExpression((TExpression)yyval[yysp-(0)].yyn);
    	  yyresult.yyn = yyval[yysp-(2)].yyn;
    	  break;
    	  
      // Same pair as 257, appended to the list at offset 4; every offset is two higher because of
      // the list and the separator.
      case 259 :
    	  // lefthybrid_expr_list: lefthybrid_expr_list ',' identifier '=' expr 

          tempNode = nf.createNode(ENodeType.T_Expression.getId(),
							EExpressionType.ref_arrow_t, 
							yyval[yysp-(1)].yya,
							(TExpression)yyval[yysp-(2)].yyn, 
							(TExpression)yyval[yysp-(0)].yyn);
          tempNode.setStartToken(yyval[yysp-(2)].yyn);
          tempNode.setEndToken(yyval[yysp-(0)].yyn);
          ((TExpressionList)yyval[yysp-(4)].yyn).addExpression((TExpression)tempNode);
       	  yyresult.yyn = yyval[yysp-(4)].yyn; 
      break;
      // Six-symbol rule: an optional declaration holder at offset 5, a token at 4, the statement
      // list at 3, an optional exception clause at 2, a token at 1 and an optional end label at 0.
      // Each optional part is tested for null, so a missing part leaves the block's matching field
      // unset.
      case 260 :
          yyresult.yyn = nf.createNode(ENodeType.T_BlockSqlNode.getId(), 
        		  			yyval[yysp-(3)].yyl);
          
          if (yyval[yysp-(5)].yyn != null){
        	  // The label sits two TDummy levels deep: the holder's node1 is a TDummy whose own
        	  // node1 is the name.
        	  if (((TDummy)yyval[yysp-(5)].yyn).node1 != null){
        		  ((TBlockSqlNode)yyresult.yyn).setLabelName((TObjectName)
        				  ((TDummy)((TDummy)yyval[yysp-(5)].yyn).node1).node1);
        	  }
        		// list1 holds the declaration statements; a holder may carry a label,
        		// declarations, both or neither.
        		if (((TDummy)yyval[yysp-(5)].yyn).list1 != null){
         		  ((TBlockSqlNode)yyresult.yyn).setDeclareStmts((TStatementListSqlNode)((TDummy)yyval[yysp-(5)].yyn).list1);
        	   }	         		
          }
          
          if (yyval[yysp-(2)].yyn != null){
        	  ((TBlockSqlNode)yyresult.yyn).setExceptionClause((TExceptionClause)yyval[yysp-(2)].yyn);
          }
          
          if (yyval[yysp-(0)].yyn != null){
        	  ((TBlockSqlNode)yyresult.yyn).setEndlabelName((TObjectName)yyval[yysp-(0)].yyn);
          }
          
          	// Each pair first uses the token that is always present and then the optional symbol
          	// at offset 5 or 0, which may be null; keep that order if the span logic changes.
          	yyresult.yyn.setStartToken(yyval[yysp-(4)].yya);
          	yyresult.yyn.setStartToken(yyval[yysp-(5)].yyn);
          	yyresult.yyn.setEndToken(yyval[yysp-(1)].yya);
          	yyresult.yyn.setEndToken(yyval[yysp-(0)].yyn);
      break;
      
      // An empty definition list stays null so readers can test for it; otherwise the list is
      // wrapped in a TDummy that takes its span.
      case 261 :
     // block_define : subprogram_definition_list   
    	  if (yyval[yysp-(0)].yyn == null){
    		  yyresult.yyn = null;
    	  }else{
    		  yyresult.yyn = nf.createNode(ENodeType.T_Dummy.getId(), yyval[yysp-(0)].yyn); 
    		  yyresult.yyn.setStartToken(yyval[yysp-(0)].yyn);
    		  yyresult.yyn.setEndToken(yyval[yysp-(0)].yyn); 
    	  }
      break;

      default:
   break;
  
  }
  }
  
}
