/*
 * Builds syntax-tree results for one block of grammar rules when the parser reduces them, choosing
 * the action by rule id. Each action reads the matched rule's symbols from the frames array, where
 * frames[top] is the rule's last symbol and frames[top-n] lies n places before it. It leaves its
 * result in runner.node, runner.list or runner.token. Most actions create a node through the
 * factory nf, fill in its parts, and then set start and end tokens so the node spans the matched
 * source text. List rules create a list once and then append to that same object on later
 * reductions, handing it upward each time.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAliasClause;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOrderBy;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.nodes.oracle.TXMLAttributesClause;
import evriro.gsqlparser.nodes.oracle.TXMLPassingClause;

/**
 * The actions use parser state declared outside this method: the frames stack and its top index,
 * the runner result frame, the node factory nf and the scratch field expr.
 */
class GrammarActions extends TCustomParser
{

    /**
     * Runs the reduce action for rule ids 1533 through 1651; any other id reaches the default
     * branch and leaves runner untouched. The caller must have the matched rule's symbols on the
     * frame stack with top at the last one, because the actions index backwards from top.
     */
    private void runReduceAction3(int ruleid)
    {
        switch(ruleid)
        {
            case 1533: // TRANSLATE
                // TRANSLATE: the name token sits seven places below the last symbol, so this rule
                // matches eight symbols. The three arguments are read from top-5, top-3 and top-1,
                // and the symbol at top closes the span.
                runner.node = nf.createFunctionCall(EFunctionType.translate_t, nf.createObjectName(null,null,frames[top-7].token));
                ((TFunctionCall)runner.node).setFuncType(14);
                ((TFunctionCall)runner.node).setExpr1((TExpression)frames[top-5].node);
                ((TFunctionCall)runner.node).setExpr2((TExpression)frames[top-3].node);

                // the third argument wraps the inner function call in an expression
                expr = nf.createExpression(EExpressionType.function_t);
                ((TExpression)expr).setFunctionCall((TFunctionCall)(frames[top-1].node));
                // The wrapper expression starts at the TRANSLATE name token rather than at the
                // inner call, so its span reaches back to the start of the whole call.
                expr.setStartToken(frames[top-7].token);
                // Ending the wrapper at the inner call node makes it stop at the third argument,
                // before the closing symbol at top.
                expr.setEndToken(frames[top-1].node);

                ((TFunctionCall)runner.node).setExpr3((TExpression)expr);
                // The outer call spans all eight symbols, from the name at top-7 to the last
                // symbol at top.
                runner.node.setStartToken(frames[top-7].token);
                runner.node.setEndToken(frames[top].token);
                break;
            // XMLCAST builds the named call from the token at top-3 and sets its span to reach
            // top; none of the symbols in between are attached to the node here.
            case 1534: // XMLCAST
                runner.node = nf.createFunctionCall(EFunctionType.xmlcast_t, nf.createObjectName(null,null,frames[top-3].token));
                runner.node.setStartToken(frames[top-3].token);
                runner.node.setEndToken(frames[top].token);
                break;
            // XMLSERIALIZE matches ten symbols, from the name at top-9 to top. The value
            // expression is at top-6 and an optional AS type part is at top-5.
            case 1535: // XMLSERIALIZE
                runner.node = nf.createFunctionCall(EFunctionType.xmlserialize_t, 
                        nf.createObjectName(null,null,frames[top-9].token));
                ((TFunctionCall)runner.node).setExpr1((TExpression)frames[top-6].node);
                // The optional type part arrives as a dummy whose node1 holds the type name. A
                // null frame node means no type was written, and the call is then left with no
                // datatype.
                if (frames[top-5].node != null)   
                    ((TFunctionCall)runner.node).setAsDatatype((TTypeName)(((TDummy)frames[top-5].node).node1));
                runner.node.setStartToken(frames[top-9].token);
                runner.node.setEndToken(frames[top].token);
                break;
            // XMLELEMENT reads its name token at top-4, the element name expression at top-2 and
            // an optional value list at top-1.
            case 1536: // XMLELEMENT
                runner.node = nf.createFunctionCall(EFunctionType.xmlelement_t, nf.createObjectName(null,null,frames[top-4].token));
                ((TFunctionCall)runner.node).setXMLElementNameExpr((TExpression)frames[top-2].node);
                // A null value list means the element has no value expressions, so the setter is
                // skipped rather than called with null.
                if (frames[top-1].node != null) {
                    ((TFunctionCall)runner.node).setXMLElementValueExprList((TResultColumnList)frames[top-1].node);
                }
                runner.node.setStartToken(frames[top-4].token);
                runner.node.setEndToken(frames[top].token);                        
                break;
            // This is the same shape as rule 1536 with an attributes clause at top-2. The extra
            // symbols push the name token down to top-6 and the name expression to top-4.
            case 1537: // XMLELEMENT with XMLATTRIBUTES
                runner.node = nf.createFunctionCall(EFunctionType.xmlelement_t, nf.createObjectName(null,null,frames[top-6].token));
                ((TFunctionCall)runner.node).setXMLElementNameExpr((TExpression)frames[top-4].node);
                ((TFunctionCall)runner.node).setXMLAttributesClause((TXMLAttributesClause)frames[top-2].node);
                if (frames[top-1].node != null) {
                    ((TFunctionCall)runner.node).setXMLElementValueExprList((TResultColumnList)frames[top-1].node);
                }
                runner.node.setStartToken(frames[top-6].token);
                runner.node.setEndToken(frames[top].token);                        

                break;
            // XMLROOT keeps only the first expression, at top-5. The symbols after it reach the
            // node only through its span, which runs from top-7 to top.
            case 1538: // XMLROOT
                runner.node = nf.createFunctionCall(EFunctionType.xmlroot_t, nf.createObjectName(null,null,frames[top-7].token));
                ((TFunctionCall)runner.node).setExpr1((TExpression)frames[top-5].node);
                runner.node.setStartToken(frames[top-7].token);
                runner.node.setEndToken(frames[top].token);
                break;
            // XMLFOREST takes its value list from the list slot of frame top-1, not from the node
            // slot that the other calls read.
            case 1539: // XMLFOREST
                runner.node = nf.createFunctionCall(EFunctionType.xmlforest_t, nf.createObjectName(null,null,frames[top-3].token));
                ((TFunctionCall)runner.node).setXMLForestValueList((TResultColumnList)(frames[top-1].list));
                runner.node.setStartToken(frames[top-3].token);
                runner.node.setEndToken(frames[top].token);
                break;
                
            // COLLECT reads the name at top-4, an optional quantifier token at top-2 and the
            // argument list at top-1.
            case 1540: // COLLECT
                runner.node = nf.createFunctionCall(EFunctionType.collect_t, nf.createObjectName(null,null,frames[top-4].token));
                    // A null quantifier token leaves the aggregate type unset.
                    if (frames[top-2].token != null)
                    {
                        // Token code 338 maps to distinct. Any other non-null quantifier token
                        // maps to unique.
                        if (frames[top-2].token.tokencode == 338)
                            ((TFunctionCall)runner.node).setAggregateType(EAggregateType.distinct);
                        else
                            ((TFunctionCall)runner.node).setAggregateType(EAggregateType.unique);
                    }
                    ((TFunctionCall)runner.node).setArgs((TExpressionList)frames[top-1].node);
                runner.node.setStartToken(frames[top-4].token);
                runner.node.setEndToken(frames[top].token);
                break;
            // This form has one more symbol than rule 1540, for the sort clause at top-1. Each of
            // the other offsets therefore moves down by one: the name is at top-5, the quantifier
            // at top-3 and the arguments at top-2.
            case 1541: // COLLECT with ORDER BY
                    runner.node = nf.createFunctionCall(EFunctionType.collect_t, nf.createObjectName(null,null,frames[top-5].token));
                if (frames[top-3].token != null)
                {
                    if (frames[top-3].token.tokencode == 338)
                        ((TFunctionCall)runner.node).setAggregateType(EAggregateType.distinct);
                    else
                        ((TFunctionCall)runner.node).setAggregateType(EAggregateType.unique);
                }
                ((TFunctionCall)runner.node).setArgs((TExpressionList)frames[top-2].node);
                ((TFunctionCall)runner.node).setSortClause((TOrderBy)frames[top-1].node);
                runner.node.setStartToken(frames[top-5].token);
                runner.node.setEndToken(frames[top].token);
                break;
            // XMLAGG reads the argument list at top-2 and the sort clause at top-1; the name token
            // is at top-4.
            case 1542: // XMLAGG
                runner.node = nf.createFunctionCall(EFunctionType.xmlagg_t, nf.createObjectName(null,null,frames[top-4].token));
                ((TFunctionCall)runner.node).setArgs((TExpressionList)frames[top-2].node);
                ((TFunctionCall)runner.node).setSortClause((TOrderBy)frames[top-1].node);
                runner.node.setStartToken(frames[top-4].token);
                runner.node.setEndToken(frames[top].token);
                break;
            // This short CHR form has its arguments directly before the last symbol and the name
            // three places below it.
            case 1543: // CHR
                runner.node = nf.createFunctionCall(EFunctionType.chr_t, nf.createObjectName(null,null,frames[top-3].token));
                ((TFunctionCall)runner.node).setArgs((TExpressionList)frames[top-1].node);
                runner.node.setStartToken(frames[top-3].token);
                runner.node.setEndToken(frames[top].token);
                break;
            // The longer CHR form puts the name at top-5 and the arguments at top-3. The two
            // symbols after the arguments are covered by the span but are not stored on the node.
            case 1544: // CHR
                runner.node = nf.createFunctionCall(EFunctionType.chr_t, nf.createObjectName(null,null,frames[top-5].token));
                ((TFunctionCall)runner.node).setArgs((TExpressionList)frames[top-3].node);
                runner.node.setStartToken(frames[top-5].token);
                runner.node.setEndToken(frames[top].token);
                break;
            // XMLEXISTS stores the argument list from top-2 and the passing clause node from
            // top-1.
            case 1545: // XMLEXISTS
                runner.node = nf.createFunctionCall(EFunctionType.xmlexists_t, nf.createObjectName(null,null,frames[top-4].token));
                ((TFunctionCall)runner.node).setArgs((TExpressionList)frames[top-2].node);
                ((TFunctionCall)runner.node).setPassingClause((TXMLPassingClause)frames[top-1].node);
                runner.node.setStartToken(frames[top-4].token);
                runner.node.setEndToken(frames[top].token);
                break;
            // XMLPARSE reads the name at top-5 and the arguments at top-2. The two symbols between
            // them count only toward the span.
            case 1546: // XMLPARSE
                runner.node = nf.createFunctionCall(EFunctionType.xmlparse_t, nf.createObjectName(null,null,frames[top-5].token));
                ((TFunctionCall)runner.node).setArgs((TExpressionList)frames[top-2].node);
                runner.node.setStartToken(frames[top-5].token);
                runner.node.setEndToken(frames[top].token);
                break;
            // XMLPI builds just the named call and its span from top-3 to top.
            case 1547: // XMLPI
                runner.node = nf.createFunctionCall(EFunctionType.xmlpi_t, nf.createObjectName(null,null,frames[top-3].token));
                runner.node.setStartToken(frames[top-3].token);
                runner.node.setEndToken(frames[top].token);
                break;
            // Hands this reduction to the shared default routine with a false flag instead of
            // building a node here.
            case 1548:
                reduceDefault(false);
                break;
            // A single-symbol rule passes the last symbol's frame up as its own result through
            // setFrom.
            case 1549:
                runner.setFrom(frames[top]);
                break;
            // Setting the token slot to null marks an empty optional token, the form the COLLECT
            // cases test for.
            case 1550:
                runner.token = null;
                break;
            case 1551:
                runner.setFrom(frames[top]);
                break;
            // An empty optional part yields a null node. Readers such as the XMLSERIALIZE and
            // XMLELEMENT cases test for null before they use a part.
            case 1552:
                runner.node = null;
                break;
            // The XML passing clause is built around the list at top. Its span starts at the token
            // just before the list and ends where the list ends.
            case 1553: // XML passing clause
                runner.node = nf.createNode(ENodeType.T_XMLPassingClause.getId(), frames[top].list);
                runner.node.setStartToken(frames[top-1].token);
                runner.node.setEndToken(frames[top].list);
                break;
            // Same clause as rule 1553, but the start token is three places back, so two more
            // leading symbols fall inside the span.
            case 1554: // XML passing clause
                runner.node = nf.createNode(ENodeType.T_XMLPassingClause.getId(), frames[top].list);
                runner.node.setStartToken(frames[top-3].token);
                runner.node.setEndToken(frames[top].list);
                break;
            // Two rules share this action; each passes its last symbol's frame up unchanged.
            case 1555:
            case 1556:
                runner.setFrom(frames[top]);
                break;
            // Puts the node at top into the dummy's node1 so a parent action can reach it. The
            // span runs from the token before that node through the node.
            case 1557:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                ((TDummy)(runner.node)).node1=  frames[top].node;
                runner.node.setStartToken(frames[top-1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            case 1558:
                runner.node = null;
                break;
            case 1559:
                // This dummy carries no content, only a span from the token at top-1 to the node
                // at top.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top-1].token);
              runner.node.setEndToken(frames[top].node);
                break;
            case 1560:
                // This is the token-ended variant of rule 1559: the span ends at the token at top
                // instead of a node.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top-1].token);
              runner.node.setEndToken(frames[top].token);
                break;
            case 1561:
                runner.node = null;
                break;
            case 1562:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top-1].token);
              runner.node.setEndToken(frames[top].node);
                break;
            case 1563:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top-1].token);
              runner.node.setEndToken(frames[top].token);
                break;
            case 1564:
                runner.node = null;
                break;
            case 1565:
            {
                    // A dummy spanning one token, which both opens and closes it.
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    runner.node.setStartToken(frames[top].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
            }
            case 1566:
            {    
                    // The span opens three places back and ends at the node at top, covering four
                    // symbols.
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    runner.node.setStartToken(frames[top-3].token);
                    runner.node.setEndToken(frames[top].node);
                    break;
            }
            case 1567:
            {
                   runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                   runner.node.setStartToken(frames[top-1].token);
                   runner.node.setEndToken(frames[top].token);
                    break;
            }
            case 1568:
            {
                    runner.node = null;
                        break;
            }
            case 1569:
            {
                // Dummies from rules 1569 and 1570 hold only a two-token span.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top-1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 1570:
            {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top-1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 1571:
            {
                runner.node = null;
                break;
            }
            case 1572:
            {
                // Moves the list from the list slot into the node slot, so the parent rule can
                // read it as a node.
                runner.node = frames[top].list;
                break;
            }
            case 1573:
            {
                runner.node = null;
                break;
            }
           
            case 1574:
            {
                    runner.setFrom(frames[top]);
                    break;
            }
            case 1575: // XMLATTRIBUTES
            {
                    // Builds the XMLATTRIBUTES node from the list at top-1, with a span running
                    // from top-3 to the last symbol. Rule 1537 reads this node as the attributes
                    // clause.
                    runner.node = nf.createNode(ENodeType.T_XMLAttributes.getId(), frames[top-1].list);
                    runner.node.setStartToken(frames[top-3].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
            }
            
            case 1576:
            case 1577:
            {
                    runner.setFrom(frames[top]);
                    break;
            }
            case 1578:
            {
                // A content-free dummy spanning three symbols, from top-2 to top.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top-2].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 1579:
            {
                runner.node = null;
                break;
             }
            case 1580:
            {
                // Unlike the other dummies, this one is created with the token at top-1 passed to
                // the factory, and it spans top-1 to top.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(),frames[top-1].token);
                runner.node.setStartToken(frames[top-1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }    
            case 1581:
            {
                    runner.node = null;
                    break;
            }
            case 1582: // append to result column list
            {
                ((TResultColumnList)frames[top-2].list).addResultColumn((TResultColumn)frames[top].node);
                runner.list = frames[top-2].list;
                break;
            }                              
            case 1583: // start result column list
            {
                // Opens a result column list holding a single column; later appends reuse this
                // object.
                runner.list = (TResultColumnList)nf.createNode(ENodeType.T_ResultColumnList.getId(),(TResultColumn)frames[top].node);
                break;
            }         
            case 1584: // AS alias
            {
                // The alias clause is built from the name node at top. The AS token is recorded
                // separately, but the span covers only the alias name, not the AS token.
                runner.node = nf.createNode(ENodeType.T_AliasClause.getId(), frames[top].node);
                ((TAliasClause)runner.node).setAsToken(frames[top-1].token);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }                   
            case 1585: // AS alias
            {
                // Identical action to rule 1584 for a second grammar form of the AS alias.
                runner.node = nf.createNode(ENodeType.T_AliasClause.getId(), frames[top].node);
                ((TAliasClause)runner.node).setAsToken(frames[top-1].token);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 1586: // alias without AS
            {
                // No AS token is recorded, so a clause from this rule leaves that field unset.
                runner.node = nf.createNode(ENodeType.T_AliasClause.getId(), frames[top].node);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 1587: // expression with alias
            {
                // A result column joins the expression at top-1 with the alias clause at top, and
                // its span runs from the expression through the alias.
                runner.node = nf.createNode(ENodeType.T_ResultColumn.getId(),
                        frames[top-1].node, frames[top].node);
                runner.node.setStartToken(frames[top-1].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }                    
            case 1588: // expression
            {
                // A result column without an alias takes its span from the expression alone.
                runner.node = nf.createNode(ENodeType.T_ResultColumn.getId(), frames[top].node);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }    
            case 1589:
            {
                runner.setFrom(frames[top]);

                break;
            }   

            case 1590:
            {
                // +a
                  runner.node = nf.createNode(ENodeType.T_Expression.getId(), 
                          EExpressionType.unary_plus_t,frames[top-1].token, null,(TExpression)frames[top].node);
                  runner.node.setStartToken(frames[top-1].token);
                  runner.node.setEndToken(frames[top].node);
                  break;
            }

            case 1591:
            {
                // -a
                  runner.node = nf.createNode(ENodeType.T_Expression.getId(), 
                          EExpressionType.unary_minus_t,frames[top-1].token, null, (TExpression)frames[top].node);
                  runner.node.setStartToken(frames[top-1].token);
                  runner.node.setEndToken(frames[top].node);
                  break;
            }

            case 1592:
            {
                // a + b
                  runner.node = nf.createNode(ENodeType.T_Expression.getId(),
                          EExpressionType.arithmetic_plus_t,
                          frames[top-1].token, (TExpression)frames[top-2].node, (TExpression)frames[top].node);
                  runner.node.setStartToken(frames[top-2].node);
                  runner.node.setEndToken(frames[top].node);
                  break;
            }

            case 1593:
            {
                // a - b
                  runner.node = nf.createNode(ENodeType.T_Expression.getId(),
                          EExpressionType.arithmetic_minus_t,
                          frames[top-1].token, (TExpression)frames[top-2].node, (TExpression)frames[top].node);
                  runner.node.setStartToken(frames[top-2].node);
                  runner.node.setEndToken(frames[top].node);
                  break;
            }

            case 1594:
            {
                // a * b
                  runner.node = nf.createNode(ENodeType.T_Expression.getId(),
                          EExpressionType.arithmetic_times_t,
                          frames[top-1].token, (TExpression)frames[top-2].node, (TExpression)frames[top].node);
                  runner.node.setStartToken(frames[top-2].node);
                  runner.node.setEndToken(frames[top].node);
                  break;
            }

            case 1595:
            {
                // a / b
                  runner.node = nf.createNode(ENodeType.T_Expression.getId(),
                          EExpressionType.arithmetic_divide_t,
                          frames[top-1].token, (TExpression)frames[top-2].node, (TExpression)frames[top].node);
                  runner.node.setStartToken(frames[top-2].node);
                  runner.node.setEndToken(frames[top].node);
                  break;
            }

            case 1596:
            {
                // prior table1.col1
                  runner.node = nf.createNode(ENodeType.T_Expression.getId(),
                          EExpressionType.unary_prior_t,
                          frames[top-1].token, null, (TExpression)frames[top].node);
                  runner.node.setStartToken(frames[top-1].token);
                  runner.node.setEndToken(frames[top].node);
                  break;
            }

            case 1597:
            {
                // connect_by_root table1.col1

                  runner.node = nf.createNode(ENodeType.T_Expression.getId(),
                          EExpressionType.unary_connect_by_root_t,
                          frames[top-1].token, null, (TExpression)frames[top].node);
                  runner.node.setStartToken(frames[top-1].token);
                  runner.node.setEndToken(frames[top].node);
                  break;
            }
            case 1598:
            {
                // a || b
                  runner.node = nf.createNode(ENodeType.T_Expression.getId(),
                          EExpressionType.concatenate_t,
                          frames[top-1].token, (TExpression)frames[top-2].node, (TExpression)frames[top].node);
                  runner.node.setStartToken(frames[top-2].node);
                  runner.node.setEndToken(frames[top].node);
                  break;
            }
            case 1599: // AT TIME ZONE
            {
                  // The zoned operand is at top-4 and the zone expression is at top. The three
                  // symbols between them are spanned but not stored.
                  runner.node = nf.createCompoundExpression(EExpressionType.at_time_zone_t,
                          (TExpression)frames[top-4].node,(TExpression)frames[top].node);
                  runner.node.setStartToken(frames[top-4].node);
                  runner.node.setEndToken(frames[top].node);
                  break;
            }
            case 1600: // AT LOCAL
            {
                  // AT LOCAL has no second operand, so null is passed, and the span ends at the
                  // last token rather than at a node.
                  runner.node = nf.createCompoundExpression(EExpressionType.at_local_t,
                          (TExpression)frames[top-2].node,null);
                  runner.node.setStartToken(frames[top-2].node);
                  runner.node.setEndToken(frames[top].token);
                  break;
            }
            case 1601: // DAY TO SECOND
            {
                  // The operand is five places below the last symbol. The end is set first from
                  // the token at top-1 and then from the node at top.
                  runner.node = nf.createCompoundExpression(EExpressionType.day_to_second_t,
                          (TExpression)frames[top-5].node,null);
                  runner.node.setStartToken(frames[top-5].node);
                  runner.node.setEndToken(frames[top-1].token);
                  runner.node.setEndToken(frames[top].node);
                  break;
            }
            case 1602: // YEAR TO MONTH
            {
                  // The operand is four places back, and the span ends at the last token.
                  runner.node = nf.createCompoundExpression(EExpressionType.year_to_month_t,
                          (TExpression)frames[top-4].node,null);
                  runner.node.setStartToken(frames[top-4].node);
                  runner.node.setEndToken(frames[top].token);
                  break;
            }
            case 1603:
                // Wraps a one-part name in a simple expression, passing null for both leading name
                // parts.
                runner.node = nf.createSimpleExpression(nf.createObjectName(null, null, frames[top].token));
                 runner.node.setStartToken(frames[top].token);
                 runner.node.setEndToken(frames[top].token);
                 break;
                 
            case 1604:
                // A two-part name uses the tokens at top-2 and top, so the symbol between them is
                // not kept. The first name slot stays null.
                runner.node = nf.createSimpleExpression(
                            nf.createObjectName(null,frames[top-2].token,frames[top].token));
                runner.node.setStartToken(frames[top-2].token);
                runner.node.setEndToken(frames[top].token);
                break;
           case 1605:
                // A three-part name uses the tokens at top-4, top-2 and top.
                runner.node = nf.createSimpleExpression(
                            nf.createObjectName(frames[top-4].token,frames[top-2].token,frames[top].token));
                 runner.node.setStartToken(frames[top-4].token);
                runner.node.setEndToken(frames[top].token);
                break;
                 
            case 1606:
                 runner.node = nf.createSimpleExpression(nf.createObjectName(null, null, frames[top].token));
                 runner.node.setStartToken(frames[top].token);
                 runner.node.setEndToken(frames[top].token);
                 break;
                 
            case 1607:
                 // Unlike rule 1606, the name here is returned bare and is not wrapped in an
                 // expression.
                 runner.node = nf.createObjectName(null, null, frames[top].token);
                 runner.node.setStartToken(frames[top].token);
                 runner.node.setEndToken(frames[top].token);
                 break;
                 
           
            case 1608:
                runner.node = nf.createObjectName(null,frames[top-2].token,frames[top].token);
                runner.node.setStartToken(frames[top-2].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 1609: // name '@' dblink
                ((TObjectName)(frames[top-2].node)).setAtsign(frames[top-1].token);
                ((TObjectName)(frames[top-2].node)).setDblink((TObjectName)frames[top].node);
                runner.node = frames[top-2].node;
                runner.node.setStartToken(frames[top-2].node);        
                runner.node.setEndToken(frames[top].node);
                break;
            case 1610:
                // A three-part name built directly as an object name, without an expression
                // wrapper.
                runner.node = nf.createObjectName(frames[top-4].token,frames[top-2].token,frames[top].token);
                runner.node.setStartToken(frames[top-4].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 1611:    
                runner.node = nf.createObjectName(null,null,frames[top].token);
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 1612:
                runner.node = nf.createObjectName(null,frames[top-2].token,frames[top].token);
                runner.node.setStartToken(frames[top-2].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 1613:
                // Rules 1612 and 1613 differ only in grammar form; both build a two-part name.
                runner.node = nf.createObjectName(null,frames[top-2].token,frames[top].token);
                runner.node.setStartToken(frames[top-2].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 1614:
                runner.node = nf.createObjectName(frames[top-4].token,frames[top-2].token,frames[top].token);
                runner.node.setStartToken(frames[top-4].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 1615:
                runner.node = nf.createObjectName(frames[top-4].token,frames[top-2].token,frames[top].token);
                runner.node.setStartToken(frames[top-4].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 1616: // name '@' dblink
                ((TObjectName)(frames[top-2].node)).setAtsign(frames[top-1].token);
                ((TObjectName)(frames[top-2].node)).setDblink((TObjectName)frames[top].node);
                runner.node = frames[top-2].node;
                runner.node.setStartToken(frames[top-2].node);        
                runner.node.setEndToken(frames[top].node);
                break;                
            case 1617: // name '@' '!'
                ((TObjectName)(frames[top-2].node)).setAtsign(frames[top-1].token);
                ((TObjectName)(frames[top-2].node)).setExclamationmark(frames[top].token);
                runner.node = frames[top-2].node;
                runner.node.setStartToken(frames[top-2].node);        
                runner.node.setEndToken(frames[top].token);
                break;
            case 1618: // object name with attribute list
                // The three name parts are at top-6, top-4 and top-2, and the attribute list is at
                // top. The list is stored as attributes and is also passed to
                // attributesToPropertyToken.
                runner.node = nf.createObjectName(frames[top-6].token,frames[top-4].token,frames[top-2].token);
                ((TObjectName)runner.node).setAttributes((TObjectNameList)frames[top].node);
                ((TObjectName)runner.node).attributesToPropertyToken((TObjectNameList)frames[top].node);
                runner.node.setStartToken(frames[top-6].token);
                runner.node.setEndToken(frames[top].node);
                break;
            case 1619:    
                runner.setFrom(frames[top]);
                break;     
            case 1620: // start object name list
                // Opens an object name list with one name; the append rules then grow this same
                // object.
                runner.list = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),(TObjectName)frames[top].node);
                break;                                                        
            case 1621: // append to object name list
                ((TObjectNameList)frames[top-2].list).addObjectName((TObjectName)frames[top].node);
                runner.list = frames[top-2].list;
                break; 
            case 1622: // append to object name list
                ((TObjectNameList)frames[top-2].list).addObjectName((TObjectName)frames[top].node);
                runner.list = frames[top-2].list;
                break; 
            case 1623: // start object name list
                runner.list = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),(TObjectName)frames[top].node);                
                break;    
            case 1624: // start object name list
                runner.list = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),(TObjectName)frames[top].node);
                break;                                                        
            case 1625: // append to object name list
                ((TObjectNameList)frames[top-2].list).addObjectName((TObjectName)frames[top].node);
                runner.list = frames[top-2].list;
                break; 
            case 1626: // start dummy list
                // Opens a dummy list with the dummy at top.
                runner.list = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(), (TDummy)frames[top].node);
                break;
            case 1627: // append to dummy list
                ((TDummyList)frames[top-2].list).addDummyItem((TDummy)frames[top].node);
                runner.list = frames[top-2].list;
                break;
            case 1628:
                // Wraps the node at top in a dummy whose span matches that node.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].node);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 1629:
                runner.setFrom(frames[top]);
                break;
            case 1630:
                runner.setFrom(frames[top]);
                break;
            case 1631:
                runner.setFrom(frames[top]);
                break;    
            case 1632: // DATE literal
                // A DATE constant is built from the literal token at top, with its span starting
                // at the keyword before it.
                runner.node = nf.createNode(ENodeType.T_Constant.getId(), 
                                         ELiteralType.etDate, frames[top].token);
                runner.node.setStartToken(frames[top-1].token);
                runner.node.setEndToken(frames[top].token);
                break;
               
            case 1633: // TIMESTAMP literal
                // A TIMESTAMP constant uses the same layout as the DATE literal.
                runner.node = nf.createNode(ENodeType.T_Constant.getId(), 
                                         ELiteralType.etTimestamp, frames[top].token);
                runner.node.setStartToken(frames[top-1].token);
                runner.node.setEndToken(frames[top].token);
                break;

            case 1634: // INTERVAL ... YEAR
                // This single-unit interval rule has four symbols: the start at top-3, the literal
                // at top-2, the unit at top-1 and an optional precision dummy at top. The
                // precision text is the dummy's st1.
                runner.node = nf.createNode(ENodeType.T_Constant.getId(), 
                                         ELiteralType.etInterval,frames[top-2].token,
                                         EIntervalType.itYear);
                // A null precision frame means no leading precision was written, so none is set.
                if (frames[top].node != null)
                {
                    ((TConstant)(runner.node)).setLeadingPrecision(((TDummy)frames[top].node).st1);
                }
                // The end is set from the unit token and then from the precision node, which is
                // null when no precision was written.
                runner.node.setStartToken(frames[top-3].token); 
                runner.node.setEndToken(frames[top-1].token);
                runner.node.setEndToken(frames[top].node);
                break;

            case 1635: // INTERVAL ... YEAR TO YEAR
                // The TO form has six symbols: the start at top-5, the literal at top-4, the first
                // unit at top-3, the optional leading precision at top-2, the TO word at top-1 and
                // the last unit at top, which ends the span.
                runner.node = nf.createNode(ENodeType.T_Constant.getId(), 
                                         ELiteralType.etInterval,frames[top-4].token,
                                         EIntervalType.itYearToYear);
                if (frames[top-2].node != null)
                {
                    ((TConstant)(runner.node)).setLeadingPrecision(((TDummy)frames[top-2].node).st1);
                }
                runner.node.setStartToken(frames[top-5].token); 
                runner.node.setEndToken(frames[top].token);
                break;

            case 1636: // INTERVAL ... YEAR TO MONTH
                // Same six-symbol layout as rule 1635, with the interval type set to year to
                // month.
                runner.node = nf.createNode(ENodeType.T_Constant.getId(), 
                                         ELiteralType.etInterval,frames[top-4].token,
                                         EIntervalType.itYearToMonth);
                if (frames[top-2].node != null)
                {
                    ((TConstant)(runner.node)).setLeadingPrecision(((TDummy)frames[top-2].node).st1);
                }
                runner.node.setStartToken(frames[top-5].token); 
                runner.node.setEndToken(frames[top].token);
                break;
               
            case 1637: // INTERVAL ... MONTH
                // Same four-symbol layout as rule 1634, with the month unit.
                runner.node = nf.createNode(ENodeType.T_Constant.getId(), 
                                         ELiteralType.etInterval,frames[top-2].token,
                                         EIntervalType.itMonth);
                if (frames[top].node != null)
                {
                    ((TConstant)(runner.node)).setLeadingPrecision(((TDummy)frames[top].node).st1);
                }
                runner.node.setStartToken(frames[top-3].token); 
                runner.node.setEndToken(frames[top-1].token);
                runner.node.setEndToken(frames[top].node);
                break;

            case 1638: // INTERVAL ... MONTH TO MONTH
                runner.node = nf.createNode(ENodeType.T_Constant.getId(), 
                                         ELiteralType.etInterval,frames[top-4].token,
                                         EIntervalType.itMonthToMonth);
                if (frames[top-2].node != null)
                {
                    ((TConstant)(runner.node)).setLeadingPrecision(((TDummy)frames[top-2].node).st1);
                }
                runner.node.setStartToken(frames[top-5].token); 
                runner.node.setEndToken(frames[top].token);
                break;

            case 1639: // INTERVAL ... DAY
                // Same four-symbol layout as rule 1634, with the day unit.
                runner.node = nf.createNode(ENodeType.T_Constant.getId(), 
                                         ELiteralType.etInterval,frames[top-2].token,
                                         EIntervalType.itDay);
                if (frames[top].node != null)
                {
                    ((TConstant)(runner.node)).setLeadingPrecision(((TDummy)frames[top].node).st1);
                }
                runner.node.setStartToken(frames[top-3].token); 
                runner.node.setEndToken(frames[top-1].token);
                runner.node.setEndToken(frames[top].node);
                break;
               
            case 1640: // INTERVAL ... DAY TO DAY
                runner.node = nf.createNode(ENodeType.T_Constant.getId(), 
                                         ELiteralType.etInterval,frames[top-4].token,
                                         EIntervalType.itDayToDay);
                if (frames[top-2].node != null)
                {
                    ((TConstant)(runner.node)).setLeadingPrecision(((TDummy)frames[top-2].node).st1);
                }
                runner.node.setStartToken(frames[top-5].token); 
                runner.node.setEndToken(frames[top].token);
                break;

            case 1641: // INTERVAL ... DAY TO HOUR
                // Same six-symbol TO layout as rule 1635, ending in hour.
                runner.node = nf.createNode(ENodeType.T_Constant.getId(), 
                                         ELiteralType.etInterval,frames[top-4].token,
                                         EIntervalType.itDayToHour);
                if (frames[top-2].node != null)
                {
                    ((TConstant)(runner.node)).setLeadingPrecision(((TDummy)frames[top-2].node).st1);
                }
                runner.node.setStartToken(frames[top-5].token); 
                runner.node.setEndToken(frames[top].token);
                break;

            case 1642: // INTERVAL ... DAY TO MINUTE
                runner.node = nf.createNode(ENodeType.T_Constant.getId(), 
                                         ELiteralType.etInterval,frames[top-4].token,
                                         EIntervalType.itDayToMinute);
                if (frames[top-2].node != null)
                {
                    ((TConstant)(runner.node)).setLeadingPrecision(((TDummy)frames[top-2].node).st1);
                }
                runner.node.setStartToken(frames[top-5].token); 
                runner.node.setEndToken(frames[top].token);
                break;

            case 1643: // INTERVAL ... DAY TO SECOND
                // A SECOND end adds a fractional precision, giving seven symbols: start at top-6,
                // literal at top-5, leading precision at top-3 and fractional precision at top.
                // Each precision is optional and is set only when its frame is non-null.
                runner.node = nf.createNode(ENodeType.T_Constant.getId(), 
                                         ELiteralType.etInterval,frames[top-5].token,
                                         EIntervalType.itDayToSecond);
                if (frames[top-3].node != null)
                {
                    ((TConstant)(runner.node)).setLeadingPrecision(((TDummy)frames[top-3].node).st1);
                }
                // The fractional precision comes from the dummy at top, after the closing unit at
                // top-1.
                if (frames[top].node != null)
                {
                    ((TConstant)(runner.node)).setFractionalSecondsPrecision(((TDummy)frames[top].node).st1);
                }
                runner.node.setStartToken(frames[top-6].token); 
                runner.node.setEndToken(frames[top-1].token);
                runner.node.setEndToken(frames[top].node);
                break;
               
            case 1644: // INTERVAL ... HOUR
                runner.node = nf.createNode(ENodeType.T_Constant.getId(), 
                                         ELiteralType.etInterval,frames[top-2].token,
                                         EIntervalType.itHour);
                if (frames[top].node != null)
                {
                    ((TConstant)(runner.node)).setLeadingPrecision(((TDummy)frames[top].node).st1);
                }
                runner.node.setStartToken(frames[top-3].token); 
                runner.node.setEndToken(frames[top-1].token);
                runner.node.setEndToken(frames[top].node);
                break;

            case 1645: // INTERVAL ... HOUR TO HOUR
                runner.node = nf.createNode(ENodeType.T_Constant.getId(), 
                                         ELiteralType.etInterval,frames[top-4].token,
                                         EIntervalType.itHourToHour);
                if (frames[top-2].node != null)
                {
                    ((TConstant)(runner.node)).setLeadingPrecision(((TDummy)frames[top-2].node).st1);
                }
                runner.node.setStartToken(frames[top-5].token); 
                runner.node.setEndToken(frames[top].token);
                break;

            case 1646: // INTERVAL ... HOUR TO MINUTE
                runner.node = nf.createNode(ENodeType.T_Constant.getId(), 
                                         ELiteralType.etInterval,frames[top-4].token,
                                         EIntervalType.itHourToMinute);
                if (frames[top-2].node != null)
                {
                    ((TConstant)(runner.node)).setLeadingPrecision(((TDummy)frames[top-2].node).st1);
                }
                runner.node.setStartToken(frames[top-5].token); 
                runner.node.setEndToken(frames[top].token);
                break;

            case 1647: // INTERVAL ... HOUR TO SECOND
                // Same seven-symbol layout as rule 1643, starting from hour.
                runner.node = nf.createNode(ENodeType.T_Constant.getId(), 
                                         ELiteralType.etInterval,frames[top-5].token,
                                         EIntervalType.itHourToSecond);
                if (frames[top-3].node != null)
                {
                    ((TConstant)(runner.node)).setLeadingPrecision(((TDummy)frames[top-3].node).st1);
                }
                if (frames[top].node != null)
                {
                    ((TConstant)(runner.node)).setFractionalSecondsPrecision(((TDummy)frames[top].node).st1);
                }
                runner.node.setStartToken(frames[top-6].token); 
                runner.node.setEndToken(frames[top-1].token);
                runner.node.setEndToken(frames[top].node);
                break;
               
            case 1648: // INTERVAL ... MINUTE
                runner.node = nf.createNode(ENodeType.T_Constant.getId(), 
                                         ELiteralType.etInterval,frames[top-2].token,
                                         EIntervalType.itMinute);
                if (frames[top].node != null)
                {
                    ((TConstant)(runner.node)).setLeadingPrecision(((TDummy)frames[top].node).st1);
                }
                runner.node.setStartToken(frames[top-3].token); 
                runner.node.setEndToken(frames[top-1].token);
                runner.node.setEndToken(frames[top].node);
                break;

            case 1649: // INTERVAL ... MINUTE TO MINUTE
                runner.node = nf.createNode(ENodeType.T_Constant.getId(), 
                                         ELiteralType.etInterval,frames[top-4].token,
                                         EIntervalType.itMinuteToMinute);
                if (frames[top-2].node != null)
                {
                    ((TConstant)(runner.node)).setLeadingPrecision(((TDummy)frames[top-2].node).st1);
                }
                runner.node.setStartToken(frames[top-5].token); 
                runner.node.setEndToken(frames[top].token);
                break;

            case 1650: // INTERVAL ... MINUTE TO SECOND
                // Same seven-symbol layout as rule 1643, starting from minute.
                runner.node = nf.createNode(ENodeType.T_Constant.getId(), 
                                         ELiteralType.etInterval,frames[top-5].token,
                                         EIntervalType.itMinuteToSecond);
                if (frames[top-3].node != null)
                {
                    ((TConstant)(runner.node)).setLeadingPrecision(((TDummy)frames[top-3].node).st1);
                }
                if (frames[top].node != null)
                {
                    ((TConstant)(runner.node)).setFractionalSecondsPrecision(((TDummy)frames[top].node).st1);
                }
                runner.node.setStartToken(frames[top-6].token); 
                runner.node.setEndToken(frames[top-1].token);
                runner.node.setEndToken(frames[top].node);
                break;
               
            case 1651: // INTERVAL ... SECOND
                // A SECOND-only interval has three symbols: the start at top-2, the literal at
                // top-1 and the unit at top. No precision is read.
                runner.node = nf.createNode(ENodeType.T_Constant.getId(), 
                                         ELiteralType.etInterval,frames[top-1].token,
                                         EIntervalType.itSecond);
                runner.node.setStartToken(frames[top-2].token); 
                runner.node.setEndToken(frames[top].token);                
                break;
            // Rule ids with no case leave runner as it was.
            default:
                break;
        }
    }

}
