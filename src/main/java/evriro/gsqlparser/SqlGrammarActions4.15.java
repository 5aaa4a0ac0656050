/*
 * Turns grammar reductions into syntax-tree values for one range of production ids. These values
 * are expressions (row constructors, subqueries, constants, case expressions, casts, collation,
 * time zone, unary and binary arithmetic), function calls with optional argument, sort, aggregate
 * and window parts, trim arguments, alias clauses and result columns. Each case reads the symbols
 * of the production just recognized from the frames stack, counting back from top, and writes the
 * left-hand side's value into runner as a token, node or list. New nodes come from the factory nf,
 * and most built nodes get a source span through setStartToken and setEndToken. Lists grow
 * left-recursively, optional parts reduce to null, and single-symbol productions hand their value
 * up through copyFrom.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAliasClause;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TIndirection;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOrderBy;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TTrimArgument;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.nodes.TWhenClauseItem;
import evriro.gsqlparser.nodes.TWhenClauseItemList;
import evriro.gsqlparser.nodes.TWindowDef;

/**
 * Holds only the reduction dispatcher; frames, top, runner, nf and tempList are not declared here
 * and come from TCustomParser, so their sizes and lifetimes are governed there.
 */
final class SqlGrammarActions4 extends TCustomParser {
    // Semantic actions run when the parser reduces by the given production.
    private void applyReduction2(int production_id) {
        // In every case frames[top] is the rightmost symbol of the reduced production and
        // frames[top - n] lies n symbols to its left, as the start and end offsets of each span
        // show. A case that reads top-4 therefore assumes a production of at least five symbols.
        // Attaching an action to a production of another length would read the wrong frames and
        // cast them to the wrong node classes.
        switch (production_id) {
            // Row constructor with contents: the list at top-1 sits between the tokens at top-3
            // and top. The span covers all four symbols, so a leading keyword or bracket at top-3
            // is included.
            case 1907 :
            {
                             runner.node = nf.createExpression(EExpressionType.row_constructor_t);
                             ((TExpression) runner.node).setExprList((TExpressionList) frames[top - 1].list);
                             runner.node.setStartToken(frames[top - 3].token);
                             runner.node.setEndToken(frames[top].token);
            }
            break;
            // Row constructor with no contents: three symbols, spanning from the token at top-2 to
            // the closing token at top, and no expression list is attached.
            case 1908 :
            {
                             runner.node = nf.createExpression(EExpressionType.row_constructor_t);
                             runner.node.setStartToken(frames[top - 2].token);
                             runner.node.setEndToken(frames[top].token);
            }
            break;
            // Name followed by an indirection. The node at top is used directly as the
            // TIndirection, unlike case 1949, which wraps its node in a new indirection. Both
            // start and end are the name token at top-1, so the recorded span leaves the
            // indirection out.
            case 1909 :
            {
                   runner.node = nf.createObjectName(null,null,frames[top-1].token);
                   ((TObjectName)runner.node).setIndirection((TIndirection) frames[top].node);
                   runner.node.setStartToken(frames[top-1].token);
                   runner.node.setEndToken(frames[top-1].token);
            }
            break;
            // First element of an object-name list; case 1911 later appends to this same list
            // object.
            case 1910 :
            {
                     TObjectNameList objectNameList = (TObjectNameList)
                                    nf.createNode(ENodeType.T_ObjectNameList.getId(),
                                            (TObjectName) frames[top].node);
                 runner.list = objectNameList;
            }
            break;
            // Appends the name at top to the list already built at top-2 and passes that same
            // object up, skipping the separator at top-1. For three names a, b, c, case 1910 runs
            // once for a and this case runs twice, so one list ends up holding a, b, c in source
            // order.
            case 1911 :
            {
                     ((TObjectNameList) frames[top - 2].list).addObjectName((TObjectName) frames[top].node);
                 runner.list = frames[top - 2].list;
            }
            break;
            // Expression-list counterpart of case 1910: starts a new list holding only the
            // expression at top.
            case 1912 :
            {
                     TExpressionList expressionList = (TExpressionList)
                                    nf.createNode(ENodeType.T_ExpressionList.getId(),
                                            (TExpression) frames[top].node);
                 runner.list = expressionList;
            }
            break;
            // Appends the expression at top to the list at top-2 in place, so the list returned is
            // the same object that came up from the left.
            case 1913 :
            {
                     ((TExpressionList) frames[top - 2].list).addExpression((TExpression)
                                                            frames[top].node);
                 runner.list = frames[top - 2].list;
            }
            break;
            // Same list-start action as case 1912, serving another production id.
            case 1914 :
            {
                     TExpressionList expressionList = (TExpressionList)
                                    nf.createNode(ENodeType.T_ExpressionList.getId(),
                                            (TExpression) frames[top].node);
                 runner.list = expressionList;
            }
            break;
            // Same in-place append as case 1913, serving another production id; the symbol at
            // top-1 is skipped.
            case 1915 :
            {
                     ((TExpressionList) frames[top - 2].list).addExpression((TExpression)
                                                            frames[top].node);
                 runner.list = frames[top - 2].list;
            }
            break;
            // Single-symbol production: the left-hand side takes over the token, node and list of
            // its only symbol unchanged.
            case 1916 :
            {
             runner.copyFrom(frames[top]);
            }
            break;
            // Assignment expression: the operator token is at top-1, the target name at top-2 is
            // wrapped into a simple expression so both operands are TExpression, and the value
            // expression is at top.
            case 1917 :
            {
                     runner.node = nf.createNode(ENodeType.T_Expression.getId(),
                                                            EExpressionType.assignment_t,
                                                            frames[top - 1].token,
                                                            nf.createSimpleExpression((TObjectName) frames[top - 2].node),
                                                            (TExpression) frames[top].node);
                     // Start and end come from the operand nodes rather than tokens, so the span
                     // runs from the target name through the value expression.
                     runner.node.setStartToken(frames[top - 2].node);
                     runner.node.setEndToken(frames[top].node);
            }
            break;
            // Builds a TDummy carrying the token at top-2, with int1 set to 1 and node1 holding
            // the node at top. Case 1978 reads exactly these two fields of a dummy when int1 is 1.
            case 1918 :
            {
                               runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-2].token);
                               ((TDummy)runner.node).int1 = 1;
                               ((TDummy)runner.node).node1 = frames[top].node;
                               runner.node.setStartToken(frames[top-2].token);
                               runner.node.setEndToken(frames[top].node);
            }
            break;
            // Empty alternative of an optional node; readers of this value must handle null.
            case 1919 :
            {
             runner.node = null;
            }
            break;
            // Cases 1920 through 1927 are further single-symbol pass-throughs: the left-hand side
            // becomes a copy of its only symbol's frame.
            case 1920 :
            {
             runner.copyFrom(frames[top]);
            }
            break;
            case 1921 :
            {
             runner.copyFrom(frames[top]);
            }
            break;
            case 1922 :
            {
             runner.copyFrom(frames[top]);
            }
            break;
            case 1923 :
            {
             runner.copyFrom(frames[top]);
            }
            break;
            case 1924 :
            {
             runner.copyFrom(frames[top]);
            }
            break;
            case 1925 :
            {
             runner.copyFrom(frames[top]);
            }
            break;
            case 1926 :
            {
             runner.copyFrom(frames[top]);
            }
            break;
            case 1927 :
            {
             runner.copyFrom(frames[top]);
            }
            break;
            // Trim argument with four symbols: a token at top-3, an optional node at top-2, an
            // unused symbol at top-1 and the source node at top. All three values go to the
            // factory in that order.
            case 1928 :
            {
                             runner.node = nf.createNode(ENodeType.T_TrimArgument.getId(),
                                                            frames[top - 3].token,
                                                            frames[top - 2].node,
                                                            frames[top].node);
                             // The start is set twice, first from the node at top-2 and then from
                             // the token at top-3. The token call comes last, so it decides the
                             // start, and the span begins at the leftmost symbol.
                             runner.node.setStartToken(frames[top - 2].node);
                             runner.node.setStartToken(frames[top - 3].token);
                             runner.node.setEndToken(frames[top].node);
            }
            break;
            // Three-symbol trim argument with no middle node, so null is passed where case 1928
            // passes frames[top - 2].node.
            case 1929 :
            {
                             runner.node = nf.createNode(ENodeType.T_TrimArgument.getId(),
                                                            frames[top - 1].token,
                                                            null,
                                                            frames[top].node);
                             // As in case 1928, the later setStartToken with the token at top-1
                             // decides where the span begins.
                             runner.node.setStartToken(frames[top].node);
                             runner.node.setStartToken(frames[top - 1].token);
                             runner.node.setEndToken(frames[top].node);
            }
            break;
            // Cases 1930 through 1932 pass their single symbol up unchanged.
            case 1930 :
            {
             runner.copyFrom(frames[top]);
            }
            break;
            case 1931 :
            {
             runner.copyFrom(frames[top]);
            }
            break;
            case 1932 :
            {
             runner.copyFrom(frames[top]);
            }
            break;
            // Empty alternative that yields no token; the node and list of runner are not touched
            // here.
            case 1933 :
            {
             runner.token = null;
            }
            break;
            // Wraps the select node at top into a subquery expression whose span equals that of
            // the select node.
            case 1934 :
            {
                             runner.node = nf.createExpression(EExpressionType.subquery_t);
                             ((TExpression) runner.node).setSubQueryNode((TSelectSqlNode) frames[top].node);
                             runner.node.setStartToken(frames[top].node);
                             runner.node.setEndToken(frames[top].node);
            }
            break;
            // List expression: the list at top-1 is passed as the middle factory argument with
            // both operand slots null, and the span covers the tokens at top-2 and top on either
            // side of it.
            case 1935 :
            {
                             runner.node = nf.createNode(ENodeType.T_Expression.getId(),
                                                            EExpressionType.list_t,
                                                            null,
                                                            frames[top - 1].list,
                                                            null);
                             runner.node.setStartToken(frames[top - 2].token);
                             runner.node.setEndToken(frames[top].token);
            }
            break;
            // Cases 1936 through 1939 each wrap a single constant node into a simple expression
            // with the constant's own span. The cast to TConstant means the symbol at top must be
            // a constant node in each of these productions.
            case 1936 :
            {
                             runner.node = nf.createSimpleExpression((TConstant)frames[top].node);
                             runner.node.setStartToken(frames[top].node);
                             runner.node.setEndToken(frames[top].node);
            }
            break;
            case 1937 :
            {
                             runner.node = nf.createSimpleExpression((TConstant)frames[top].node);
                             runner.node.setStartToken(frames[top].node);
                             runner.node.setEndToken(frames[top].node);
            }
            break;
            case 1938 :
            {
                             runner.node = nf.createSimpleExpression((TConstant)frames[top].node);
                             runner.node.setStartToken(frames[top].node);
                             runner.node.setEndToken(frames[top].node);
            }
            break;
            case 1939 :
            {
                             runner.node = nf.createSimpleExpression((TConstant)frames[top].node);
                             runner.node.setStartToken(frames[top].node);
                             runner.node.setEndToken(frames[top].node);
            }
            break;
            // Case expression of five symbols: the nodes at top-3, top-2 and top-1 are passed in
            // source order, and the span runs from the opening token at top-4 to the closing token
            // at top. Optional parts can arrive here as null through cases 1944 to 1947.
            case 1940 :
            {
                             runner.node = nf.createNode(ENodeType.T_CaseExpression.getId(), frames[top-3].node,
                                                    frames[top-2].node, frames[top-1].node);
                             runner.node.setStartToken(frames[top-4].token);
                             runner.node.setEndToken(frames[top].token);
            }
            break;
            // Appends one when-item to the list at top-1 and passes that list up. When-item lists
            // travel in the node slot of a frame, unlike expression and name lists, which use the
            // list slot.
            case 1941 :
            {
                                ((TWhenClauseItemList)frames[top-1].node).addWhenClauseItem((TWhenClauseItem)frames[top].node);
                                runner.node = frames[top-1].node;
            }
            break;
            // Starts a when-item list from its first item at top; case 1941 grows the same object.
            case 1942 :
            {
                                        runner.node = (TWhenClauseItemList)nf.createNode(ENodeType.T_WhenClauseItemList.getId(),
                                                (TWhenClauseItem) frames[top].node);
            }
            break;
            // One when-item of four symbols: the nodes at top-2 and top are its two parts, and the
            // keyword token at top-3 starts the span.
            case 1943 :
            {
                                runner.node = nf.createNode(ENodeType.T_WhenClauseItem.getId(),
                                                       frames[top-2].node, frames[top].node);
                               
                                runner.node.setStartToken(frames[top-3].token);
                                // The end is read from frames[top].node, so this production needs
                                // a non-null node at top; a null there would throw.
                                runner.node.setEndToken(frames[top].node.getEndToken());
            }
            break;
            // Cases 1944 and 1945 are the present and absent forms of one optional node; 1945
            // yields null.
            case 1944 :
            {
                                    runner.node = frames[top].node;
            }
            break;
            case 1945 :
            {
                                runner.node = null;
            }
            break;
            // Cases 1946 and 1947 are another present-or-absent optional node pair, with null for
            // absence.
            case 1946 :
            {
                      runner.node = frames[top].node;
            }
            break;
            case 1947 :
            {
                      runner.node = null;
            }
            break;
            // Bare name built from a single token; unlike most cases, no span is set here.
            case 1948 :
            {
                    runner.node = nf.createObjectName(null,null,frames[top].token);
            }
            break;
            // Name with an indirection: the node at top is wrapped in a new T_Indirection node
            // before it is attached. The span runs from the name token at top-1 through that node.
            case 1949 :
            {
                    runner.node = nf.createObjectName(null,null,frames[top-1].token);
                    ((TObjectName)runner.node).setIndirection((TIndirection)
                                                    nf.createNode(ENodeType.T_Indirection.getId(),
                                                            frames[top].node));
                    runner.node.setStartToken(frames[top-1].token);
                    runner.node.setEndToken(frames[top].node);
            }
            break;
            // Single-symbol pass-through.
            case 1950 :
            {
             runner.copyFrom(frames[top]);
            }
            break;
            // Function call with a window but no arguments: name node at top-4, window definition
            // at top-1. The symbols between them are not stored.
            case 1951 :
            {
                      runner.node = nf.createFunctionCall(EFunctionType.unknown_t, (TObjectName) frames[top-4].node);
                      ((TFunctionCall)runner.node).setWindowDef((TWindowDef)frames[top-1].node);
                      runner.node.setStartToken(frames[top-4].node);
                      // The end is set from the token at top-2 and then from the window node at
                      // top-1. The later call is the one that sets the end, and the same pair
                      // appears in each windowed call through case 1958.
                      runner.node.setEndToken(frames[top-2].token);
                      runner.node.setEndToken(frames[top-1].node);
            }
            break;
            // Windowed call with an argument list: the list at top-3 becomes the arguments and the
            // name sits at top-5, six symbols in all.
            case 1952 :
            {
                      runner.node = nf.createFunctionCall(EFunctionType.unknown_t, (TObjectName) frames[top-5].node);
                      ((TFunctionCall)runner.node).setArgs((TExpressionList) frames[top-3].list);
                      ((TFunctionCall)runner.node).setWindowDef((TWindowDef)frames[top-1].node);
                      runner.node.setStartToken(frames[top-5].node);
                      runner.node.setEndToken(frames[top-2].token);
                      runner.node.setEndToken(frames[top-1].node);
            }
            break;
            // Windowed call with a single argument expression at top-3, wrapped in a new
            // one-element expression list so that args always holds a list.
            case 1953 :
            {
                              runner.node = nf.createFunctionCall(EFunctionType.unknown_t, (TObjectName) frames[top-6].node);
                             ((TFunctionCall)runner.node).setArgs((TExpressionList)
                                            nf.createNode(ENodeType.T_ExpressionList.getId(),
                                                    (TExpression) frames[top-3].node));
                             ((TFunctionCall)runner.node).setWindowDef((TWindowDef)frames[top-1].node);
                             runner.node.setStartToken(frames[top-6].node);
                             runner.node.setEndToken(frames[top-2].token);
                             runner.node.setEndToken(frames[top-1].node);
            }
            break;
            // Windowed call of nine symbols. The list at top-6, built by earlier reductions, is
            // extended in place with the expression at top-3 and then set as the arguments. For
            // example, a list holding a and b plus c gives args a, b, c.
            case 1954 :
            {
                              runner.node = nf.createFunctionCall(EFunctionType.unknown_t, (TObjectName) frames[top-8].node);
                             ((TExpressionList) frames[top - 6].list).addExpression((TExpression) frames[top - 3].node);
                             ((TFunctionCall)runner.node).setArgs((TExpressionList) frames[top - 6].list);
                             ((TFunctionCall)runner.node).setWindowDef((TWindowDef)frames[top-1].node);
                             runner.node.setStartToken(frames[top-8].node);
                             runner.node.setEndToken(frames[top-2].token);
                             runner.node.setEndToken(frames[top-1].node);
            }
            break;
            // Windowed call with arguments at top-4 and a sort clause at top-3, name at top-6; no
            // aggregate type is set.
            case 1955 :
            {
                              runner.node = nf.createFunctionCall(EFunctionType.unknown_t, (TObjectName) frames[top-6].node);
                             ((TFunctionCall)runner.node).setArgs((TExpressionList) frames[top - 4].list);
                             ((TFunctionCall)runner.node).setSortClause((TOrderBy)frames[top-3].node);
                             ((TFunctionCall)runner.node).setWindowDef((TWindowDef)frames[top-1].node);
                             runner.node.setStartToken(frames[top-6].node);
                             runner.node.setEndToken(frames[top-2].token);
                             runner.node.setEndToken(frames[top-1].node);
            }
            break;
            // Cases 1956 and 1957 extend case 1955 with one extra symbol before the arguments,
            // recorded as aggregate type all or distinct. The name therefore moves to top-7.
            case 1956 :
            {
                              runner.node = nf.createFunctionCall(EFunctionType.unknown_t, (TObjectName) frames[top-7].node);
                             ((TFunctionCall)runner.node).setAggregateType(EAggregateType.all);
                             ((TFunctionCall)runner.node).setArgs((TExpressionList) frames[top - 4].list);
                             ((TFunctionCall)runner.node).setSortClause((TOrderBy)frames[top-3].node);
                             ((TFunctionCall)runner.node).setWindowDef((TWindowDef)frames[top-1].node);
                             runner.node.setStartToken(frames[top-7].node);
                             runner.node.setEndToken(frames[top-2].token);
                             runner.node.setEndToken(frames[top-1].node);
            }
            break;
            case 1957 :
            {
                              runner.node = nf.createFunctionCall(EFunctionType.unknown_t, (TObjectName) frames[top-7].node);
                             ((TFunctionCall)runner.node).setAggregateType(EAggregateType.distinct);
                             ((TFunctionCall)runner.node).setArgs((TExpressionList) frames[top - 4].list);
                             ((TFunctionCall)runner.node).setSortClause((TOrderBy)frames[top-3].node);
                             ((TFunctionCall)runner.node).setWindowDef((TWindowDef)frames[top-1].node);
                             runner.node.setStartToken(frames[top-7].node);
                             runner.node.setEndToken(frames[top-2].token);
                             runner.node.setEndToken(frames[top-1].node);
            }
            break;
            // Windowed call whose only argument is a bare token at top-3. The token is turned into
            // an object name and then a simple expression so that it fits in an expression list.
            case 1958 :
            {
                              runner.node = nf.createFunctionCall(EFunctionType.unknown_t, (TObjectName) frames[top-5].node);
                             ((TFunctionCall)runner.node).setArgs((TExpressionList)
                                            nf.createNode(ENodeType.T_ExpressionList.getId(),
                                                    nf.createSimpleExpression(nf.createObjectName(null,null,frames[top-3].token))));
                             ((TFunctionCall)runner.node).setWindowDef((TWindowDef)frames[top-1].node);
                             runner.node.setStartToken(frames[top-5].node);
                             runner.node.setEndToken(frames[top-2].token);
                             runner.node.setEndToken(frames[top-1].node);
            }
            break;
            // Cases 1959, 1961, 1963, 1965, 1967 and 1969 through 1974 build an argument-free call
            // named by the single token at top, with a one-token span.
            case 1959 :
            {
                       runner.node = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top].token));
                       runner.node.setStartToken(frames[top].token);
                       runner.node.setEndToken(frames[top].token);
            }
            break;
            // Three-symbol call with no arguments: the name token is at top-2, and the span runs
            // to the closing token at top.
            case 1960 :
            {
                       runner.node = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top-2].token));
                       runner.node.setStartToken(frames[top-2].token);
                       runner.node.setEndToken(frames[top].token);
            }
            break;
            case 1961 :
            {
                       runner.node = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top].token));
                       runner.node.setStartToken(frames[top].token);
                       runner.node.setEndToken(frames[top].token);
            }
            break;
            // Cases 1962, 1964, 1966 and 1968 take the name from the token at top-3 and make a
            // one-element argument list from the bare token at top-1.
            case 1962 :
            {
                       runner.node = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top-3].token));
                       ((TFunctionCall)runner.node).setArgs((TExpressionList)
                                            nf.createNode(ENodeType.T_ExpressionList.getId(),
                                                    nf.createSimpleExpression(nf.createObjectName(null,null,frames[top-1].token))));
                       runner.node.setStartToken(frames[top-3].token);
                       runner.node.setEndToken(frames[top-3].token);
            }
            break;
            case 1963 :
            {
                       runner.node = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top].token));
                       runner.node.setStartToken(frames[top].token);
                       runner.node.setEndToken(frames[top].token);
            }
            break;
            case 1964 :
            {
                       runner.node = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top-3].token));
                       ((TFunctionCall)runner.node).setArgs((TExpressionList)
                                            nf.createNode(ENodeType.T_ExpressionList.getId(),
                                                    nf.createSimpleExpression(nf.createObjectName(null,null,frames[top-1].token))));
                       runner.node.setStartToken(frames[top-3].token);
                       runner.node.setEndToken(frames[top-3].token);
            }
            break;
            case 1965 :
            {
                       runner.node = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top].token));
                       runner.node.setStartToken(frames[top].token);
                       runner.node.setEndToken(frames[top].token);
            }
            break;
            case 1966 :
            {
                       runner.node = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top-3].token));
                       ((TFunctionCall)runner.node).setArgs((TExpressionList)
                                            nf.createNode(ENodeType.T_ExpressionList.getId(),
                                                    nf.createSimpleExpression(nf.createObjectName(null,null,frames[top-1].token))));
                       runner.node.setStartToken(frames[top-3].token);
                       runner.node.setEndToken(frames[top-3].token);
            }
            break;
            case 1967 :
            {
                       runner.node = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top].token));
                       runner.node.setStartToken(frames[top].token);
                       runner.node.setEndToken(frames[top].token);
            }
            break;
            case 1968 :
            {
                       runner.node = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top-3].token));
                       ((TFunctionCall)runner.node).setArgs((TExpressionList)
                                            nf.createNode(ENodeType.T_ExpressionList.getId(),
                                                    nf.createSimpleExpression(nf.createObjectName(null,null,frames[top-1].token))));
                       runner.node.setStartToken(frames[top-3].token);
                       runner.node.setEndToken(frames[top-3].token);
            }
            break;
            case 1969 :
            {
                     runner.node = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top].token));
                     runner.node.setStartToken(frames[top].token);
                     runner.node.setEndToken(frames[top].token);
            }
            break;
            case 1970 :
            {
                         runner.node = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top].token));
                     runner.node.setStartToken(frames[top].token);
                     runner.node.setEndToken(frames[top].token);
            }
            break;
            case 1971 :
            {
                                 runner.node = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top].token));
                                 runner.node.setStartToken(frames[top].token);
                                 runner.node.setEndToken(frames[top].token);
            }
            break;
            case 1972 :
            {
                         runner.node = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top].token));
                         runner.node.setStartToken(frames[top].token);
                         runner.node.setEndToken(frames[top].token);
            }
            break;
            case 1973 :
            {
                                 runner.node = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top].token));
                                 runner.node.setStartToken(frames[top].token);
                                 runner.node.setEndToken(frames[top].token);
            }
            break;
            case 1974 :
            {
                                 runner.node = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top].token));
                                 runner.node.setStartToken(frames[top].token);
                                 runner.node.setEndToken(frames[top].token);
            }
            break;
            // Passes up the frame four symbols to the left of top, so the other symbols of this
            // production give no value.
            case 1975 :
            {
             runner.copyFrom(frames[top-4]);
            }
            break;
            case 1976 :
            {
            }
            break;
            // Cast call of six symbols: keyword token at top-5, operand expression at top-3 and
            // target type at top-1. The function type code 2 is stored as given.
            case 1977 :
            {
                                runner.node = nf.createFunctionCall(EFunctionType.cast_t,
                                                    nf.createObjectName(null, null, frames[top - 5].token));
                                ((TFunctionCall)runner.node).setFuncType(2);
                                ((TFunctionCall)runner.node).setExpr1((TExpression) frames[top - 3].node);
                                ((TFunctionCall)runner.node).setTypename((TTypeName) frames[top - 1].node);
                                runner.node.setStartToken(frames[top - 5].token);
                                runner.node.setEndToken(frames[top].token);
            }
            break;
            // Extract call: starts with type code 4 and then reads the optional TDummy at top-1,
            // whose int1 field selects how its contents are attached.
            case 1978 :
            {
                                    runner.node = nf.createFunctionCall(EFunctionType.extract_t,nf.createObjectName(null,null,frames[top-3].token));
                                                                ((TFunctionCall)runner.node).setFuncType(4);
                                                                                                                    
                                                                // A null dummy leaves the call with type code 4 and
                                                                // neither an operand nor an extract argument list.
                                                                if (frames[top-1].node != null){
                                                                        // With int1 equal to 1, st1 becomes the extract time
                                                                        // token and node1 the operand expression. With int1
                                                                        // equal to 2, the code changes to 50 and node1 is
                                                                        // taken as an expression list. Any other int1 value
                                                                        // attaches nothing.
                                                                        if ( ((TDummy)frames[top-1].node).int1 == 1){
                                                                                ((TFunctionCall)runner.node).setExtract_time_token(
                                                                                        ((TDummy)frames[top-1].node).st1
                                                                                );
                                                                                ((TFunctionCall)runner.node).setExpr1((TExpression)((TDummy)frames[top-1].node).node1);
                                                                        }else if ( ((TDummy)frames[top-1].node).int1 == 2 ){
                                                                                ((TFunctionCall)runner.node).setFuncType(50); 
                                                                                ((TFunctionCall)runner.node).setExtractXMLArg((TExpressionList)((TDummy)frames[top-1].node).node1);
                                                                        }

                                                                }
                                                                
                                                                runner.node.setStartToken(frames[top-3].token);
                                                                runner.node.setEndToken(frames[top].token);                                                     
            }
            break;
            // Overlay call: the list at top-1 becomes the argument list, and the name token at
            // top-3 starts a four-symbol span.
            case 1979 :
            {
                                    runner.node = nf.createFunctionCall(EFunctionType.overlay_t,nf.createObjectName(null,null,frames[top-3].token));
                                    ((TFunctionCall)runner.node).setArgs((TExpressionList) frames[top - 1].list);
                                    runner.node.setStartToken(frames[top-3].token);
                                    runner.node.setEndToken(frames[top].token);
            }
            break;
            // Cases 1980 and 1981 build the same four-symbol call, typed udf_t, with the list at
            // top-1 as arguments.
            case 1980 :
            {
                                runner.node = nf.createFunctionCall(EFunctionType.udf_t,nf.createObjectName(null,null,frames[top-3].token));
                                    ((TFunctionCall)runner.node).setArgs((TExpressionList) frames[top - 1].list);                                                                       
                                runner.node.setStartToken(frames[top-3].token);
                                runner.node.setEndToken(frames[top].token);
            }
            break;
            case 1981 :
            {
                                runner.node = nf.createFunctionCall(EFunctionType.udf_t,nf.createObjectName(null,null,frames[top-3].token));
                                       ((TFunctionCall)runner.node).setArgs((TExpressionList) frames[top - 1].list);                                                                                
                                       
                                runner.node.setStartToken(frames[top-3].token);
                                runner.node.setEndToken(frames[top].token);
            }
            break;
            // Same six-symbol layout as the cast in case 1977, typed treat_t with type code 5:
            // operand at top-3, type at top-1.
            case 1982 :
            {
                                        runner.node  = nf.createFunctionCall(EFunctionType.treat_t,nf.createObjectName(null,null,frames[top-5].token));
                                        ((TFunctionCall)runner.node).setFuncType(5);
                                        ((TFunctionCall)runner.node).setExpr1((TExpression) frames[top - 3].node);
                                        ((TFunctionCall)runner.node).setTypename((TTypeName) frames[top - 1].node);
                                        runner.node.setStartToken(frames[top-5].token);
                                        runner.node.setEndToken(frames[top].token);
            }
            break;
            // Trim call: the trim argument node at top-1, from case 1928 or 1929, is attached, and
            // type code 1 is stored.
            case 1983 :
            {
                                TFunctionCall tmpFunctionCall = (TFunctionCall) nf.createFunctionCall(EFunctionType.trim_t,
                                                                                nf.createObjectName(null, null, frames[top - 3].token));
                                // tmpFunctionCall and runner.node refer to the same object, so the
                                // cast setter call and the direct setter call both change the one
                                // node.
                                runner.node = tmpFunctionCall;
                                ((TFunctionCall)runner.node).setFuncType(1);
                                tmpFunctionCall.setTrimArgument((TTrimArgument) frames[top - 1].node);
                                runner.node.setStartToken(frames[top - 3].token);
                                runner.node.setEndToken(frames[top].token);
            }
            break;
            // Two-argument call of six symbols: the expressions at top-3 and top-1 become a fresh
            // two-element list, and the separator at top-2 is skipped.
            case 1984 :
            {
                                    runner.node = nf.createFunctionCall(EFunctionType.unknown_t,
                                                    nf.createObjectName(null, null, frames[top - 5].token));
                                    // tempList is a field rather than a local, so it keeps this
                                    // list after the case ends until another action overwrites it.
                                    tempList =(TExpressionList) nf.createNode(ENodeType.T_ExpressionList.getId(), (TExpression) frames[top-3].node); 
                                    ((TExpressionList) tempList).addExpression((TExpression)frames[top-1].node);
                                    ((TFunctionCall)runner.node).setArgs((TExpressionList) tempList);                            
                                    
                                    runner.node.setStartToken(frames[top - 5].token);
                                    runner.node.setEndToken(frames[top].token);
            }
            break;
            // Cases 1985 through 1988 share one four-symbol layout: name token at top-3, argument
            // list at top-1, closing token at top.
            case 1985 :
            {
                runner.node = nf.createFunctionCall(EFunctionType.unknown_t,
                                nf.createObjectName(null, null, frames[top - 3].token));
                ((TFunctionCall)runner.node).setArgs((TExpressionList)frames[top-1].list);                                                                           
                                                                                
                                runner.node.setStartToken(frames[top - 3].token);
                                runner.node.setEndToken(frames[top].token);
            }
            break;
            case 1986 :
            {
                                runner.node = nf.createFunctionCall(EFunctionType.unknown_t,
                                                        nf.createObjectName(null, null, frames[top - 3].token));
                                ((TFunctionCall)runner.node).setArgs((TExpressionList)frames[top-1].list);                                                                           
                                                                                
                                runner.node.setStartToken(frames[top - 3].token);
                                runner.node.setEndToken(frames[top].token);
            }
            break;
            case 1987 :
            {
                                 runner.node = nf.createFunctionCall(EFunctionType.unknown_t,
                                                                                                           nf.createObjectName(null, null, frames[top - 3].token));
                                                                ((TFunctionCall) runner.node).
                                                                setArgs((TExpressionList)frames[top-1].list);                                                                           
                                                                                
                                                                runner.node.setStartToken(frames[top - 3].token);
                                                                runner.node.setEndToken(frames[top].token);
             
            }
            break;
            case 1988 :
            {
                                 runner.node = nf.createFunctionCall(EFunctionType.unknown_t,
                                                                                                           nf.createObjectName(null, null, frames[top - 3].token));
                                                                ((TFunctionCall) runner.node).
                                                                setArgs((TExpressionList)frames[top-1].list);                                                                           
                                                                                
                                                                runner.node.setStartToken(frames[top - 3].token);
                                                                runner.node.setEndToken(frames[top].token);
             
            }
            break;
            // Cases 1989 through 1999 record only the function name and the span. Every symbol
            // between the name and the closing token is dropped from the node. The name offset
            // gives the production length; for example, top-8 in case 1992 means nine symbols.
            case 1989 :
            {
                                 runner.node = nf.createFunctionCall(EFunctionType.unknown_t,
                                                                                                           nf.createObjectName(null, null, frames[top - 4].token));
                                                                                
                                                                runner.node.setStartToken(frames[top - 4].token);
                                                                runner.node.setEndToken(frames[top].token);
             
            }
            break;
            case 1990 :
            {
                                 runner.node = nf.createFunctionCall(EFunctionType.unknown_t,
                                                                                                           nf.createObjectName(null, null, frames[top - 6].token));
                                                                                
                                                                runner.node.setStartToken(frames[top - 6].token);
                                                                runner.node.setEndToken(frames[top].token);
             
            }
            break;
            case 1991 :
            {
                                 runner.node = nf.createFunctionCall(EFunctionType.unknown_t,
                                                                                                           nf.createObjectName(null, null, frames[top - 6].token));
                                                                                
                                                                runner.node.setStartToken(frames[top - 6].token);
                                                                runner.node.setEndToken(frames[top].token);
            }
            break;
            case 1992 :
            {
                                 runner.node = nf.createFunctionCall(EFunctionType.unknown_t,
                                                                                                           nf.createObjectName(null, null, frames[top - 8].token));
                                                                                
                                                                runner.node.setStartToken(frames[top - 8].token);
                                                                runner.node.setEndToken(frames[top].token);
            }
            break;
            case 1993 :
            {
                             runner.node = nf.createFunctionCall(EFunctionType.unknown_t,
                                                     nf.createObjectName(null, null, frames[top - 4].token));
                                     
                             runner.node.setStartToken(frames[top - 4].token);
                             runner.node.setEndToken(frames[top].token);
            }
            break;
            case 1994 :
            {
                             runner.node = nf.createFunctionCall(EFunctionType.unknown_t,
                                                     nf.createObjectName(null, null, frames[top - 3].token));
                                                                                
                             runner.node.setStartToken(frames[top - 3].token);
                             runner.node.setEndToken(frames[top].token);
            }
            break;
            case 1995 :
            {
                             runner.node = nf.createFunctionCall(EFunctionType.unknown_t,
                                                     nf.createObjectName(null, null, frames[top - 5].token));
                                                                                
                             runner.node.setStartToken(frames[top - 5].token);
                             runner.node.setEndToken(frames[top].token);
            }
            break;
            case 1996 :
            {
                             runner.node = nf.createFunctionCall(EFunctionType.unknown_t,
                                     nf.createObjectName(null, null, frames[top - 4].token));
                                 
                             runner.node.setStartToken(frames[top - 4].token);
                             runner.node.setEndToken(frames[top].token);
            }
            break;
            case 1997 :
            {
                             runner.node = nf.createFunctionCall(EFunctionType.unknown_t,
                                     nf.createObjectName(null, null, frames[top - 6].token));
                                 
                             runner.node.setStartToken(frames[top - 6].token);
                             runner.node.setEndToken(frames[top].token);
            }
            break;
            case 1998 :
            {
                                 runner.node = nf.createFunctionCall(EFunctionType.unknown_t,
                                         nf.createObjectName(null, null, frames[top - 6].token));
                                     
                         runner.node.setStartToken(frames[top - 6].token);
                         runner.node.setEndToken(frames[top].token);
            }
            break;
            case 1999 :
            {
                                 runner.node = nf.createFunctionCall(EFunctionType.unknown_t,
                                                         nf.createObjectName(null, null, frames[top - 6].token));
                                         
                                 runner.node.setStartToken(frames[top - 6].token);
                                 runner.node.setEndToken(frames[top].token);
            }
            break;
            // Cases 2000 through 2013 pass up one chosen symbol; the offset picks which one. Case
            // 2000 takes the symbol three to the left of top, and case 2013 the one five to the
            // left, and the rest are discarded.
            case 2000 :
            {
             runner.copyFrom(frames[top-3]);
            }
            break;
            case 2001 :
            {
             runner.copyFrom(frames[top]);
            }
            break;
            case 2002 :
            {
             runner.copyFrom(frames[top-2]);
            }
            break;
            case 2003 :
            {
             runner.copyFrom(frames[top-2]);
            }
            break;
            case 2004 :
            {
             runner.copyFrom(frames[top]);
            }
            break;
            case 2005 :
            {
             runner.copyFrom(frames[top]);
            }
            break;
            case 2006 :
            {
             runner.copyFrom(frames[top]);
            }
            break;
            case 2007 :
            {
             runner.copyFrom(frames[top-1]);
            }
            break;
            case 2008 :
            {
             runner.copyFrom(frames[top-1]);
            }
            break;
            case 2009 :
            {
            }
            break;
            case 2010 :
            {
             runner.copyFrom(frames[top-1]);
            }
            break;
            case 2011 :
            {
             runner.copyFrom(frames[top-3]);
            }
            break;
            case 2012 :
            {
             runner.copyFrom(frames[top-3]);
            }
            break;
            case 2013 :
            {
             runner.copyFrom(frames[top-5]);
            }
            break;
            // Dummy node carrying the token at top-1, spanning from that token to the one at top.
            case 2014 :
            {
                         runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-1].token);
                         runner.node.setStartToken(frames[top-1].token);
                         runner.node.setEndToken(frames[top].token);
            }
            break;
            // Absent form of the optional dummy from case 2014.
            case 2015 :
            {
                         runner.node = null;
            }
            break;
            // Fixed four-expression list built in source order from top-3 down to top, without a
            // separator between elements.
            case 2016 :
            {
                     TExpressionList list = (TExpressionList)
                                    nf.createNode(ENodeType.T_ExpressionList.getId(),
                                            (TExpression) frames[top-3].node);
                list.addExpression((TExpression) frames[top-2].node);
                list.addExpression((TExpression) frames[top-1].node);
                list.addExpression((TExpression) frames[top].node);
                    runner.list = list;
            }
            break;
            // Fixed three-expression list in source order; cases 2019 and 2020 repeat this action
            // for other production ids.
            case 2017 :
            {
                     TExpressionList list = (TExpressionList)
                                    nf.createNode(ENodeType.T_ExpressionList.getId(),
                                            (TExpression) frames[top-2].node);
                list.addExpression((TExpression) frames[top-1].node);
                list.addExpression((TExpression) frames[top].node);
                    runner.list = list;
            }
            break;
            // Passes the node of the single symbol up unchanged.
            case 2018 :
            {
                     runner.node = frames[top].node;
            }
            break;
            case 2019 :
            {
                     TExpressionList list = (TExpressionList)
                                    nf.createNode(ENodeType.T_ExpressionList.getId(),
                                            (TExpression) frames[top-2].node);
                list.addExpression((TExpression) frames[top-1].node);
                list.addExpression((TExpression) frames[top].node);
                    runner.list = list;
            }
            break;
            case 2020 :
            {
                     TExpressionList list = (TExpressionList)
                                    nf.createNode(ENodeType.T_ExpressionList.getId(),
                                            (TExpression) frames[top-2].node);
                list.addExpression((TExpression) frames[top-1].node);
                list.addExpression((TExpression) frames[top].node);
                    runner.list = list;
            }
            break;
            // Cases 2021 and 2022 build a fixed two-expression list from the adjacent symbols at
            // top-1 and top.
            case 2021 :
            {
                     TExpressionList list = (TExpressionList)
                                    nf.createNode(ENodeType.T_ExpressionList.getId(),
                                            (TExpression) frames[top-1].node);
                list.addExpression((TExpression) frames[top].node);
                    runner.list = list;
            }
            break;
            case 2022 :
            {
                     TExpressionList list = (TExpressionList)
                                    nf.createNode(ENodeType.T_ExpressionList.getId(),
                                            (TExpression) frames[top-1].node);
                list.addExpression((TExpression) frames[top].node);
                    runner.list = list;
            }
            break;
            // Single-symbol pass-through for a list-bearing symbol.
            case 2023 :
            {
                     runner.copyFrom(frames[top]);
            }
            break;
            // Absent form of an optional list; consumers receive null rather than an empty list.
            case 2024 :
            {
                         runner.list = null;
            }
            break;
            // Cases 2025 and 2026 pass the node at top up as the value.
            case 2025 :
            {
                             runner.node = frames[top].node;
                               
            }
            break;
            case 2026 :
            {
                             runner.node = frames[top].node;
            }
            break;
            // Two-element expression list from top-2 and top, skipping the separator at top-1.
            case 2027 :
            {
                                    TExpressionList list = (TExpressionList)
                                                   nf.createNode(ENodeType.T_ExpressionList.getId(),
                                                           (TExpression) frames[top-2].node);
                                    list.addExpression((TExpression) frames[top].node);
                                    runner.list = list;                         
                               
            }
            break;
            // Absent optional list yields null.
            case 2028 :
            {
                         runner.list = null;
            }
            break;
            // Appends a result column to the list at top-2 in place and passes that same list up,
            // in the same pattern as cases 1911 and 1913.
            case 2029 :
            {
                    ((TResultColumnList)frames[top-2].list).addResultColumn((TResultColumn)frames[top].node);
                    runner.list = frames[top-2].list;
            }
            break;
            // Starts a result-column list from its first column at top.
            case 2030 :
            {
                                TResultColumnList obj = (TResultColumnList) nf.createNode(ENodeType.T_ResultColumnList.getId(),
                                            (TResultColumn) frames[top].node);
                                runner.list = obj;
            }
            break;
            // Cases 2031 and 2032 build an alias clause from the name node at top and record the
            // token at top-1 as its as-token. The span covers only the alias name, so the as-token
            // lies outside it.
            case 2031 :
            {
                 runner.node = nf.createNode(ENodeType.T_AliasClause.getId(), frames[top].node);
                 ((TAliasClause) runner.node).setAsToken(frames[top - 1].token);
                 runner.node.setStartToken(frames[top].node);
                 runner.node.setEndToken(frames[top].node);
            }
            break;
            case 2032 :
            {
                                runner.node = nf.createNode(ENodeType.T_AliasClause.getId(), frames[top].node);
                              
                                ((TAliasClause) runner.node).setAsToken(frames[top - 1].token);
                                runner.node.setStartToken(frames[top].node);
                                runner.node.setEndToken(frames[top].node);
            }
            break;
            // Alias clause with no separating token, so no as-token is recorded.
            case 2033 :
            {
                    runner.node = nf.createNode(ENodeType.T_AliasClause.getId(), frames[top].node);

                    runner.node.setStartToken(frames[top].node);
                    runner.node.setEndToken(frames[top].node);
            }
            break;
            // Result column of an expression at top-1 followed by an alias clause at top.
            case 2034 :
            {
                                runner.node = nf.createNode(ENodeType.T_ResultColumn.getId(),
                                                    frames[top - 1].node, frames[top].node);
                                // The span is copied from the child nodes' own start and end
                                // tokens, so both nodes must be non-null here.
                                runner.node.setStartToken(frames[top - 1].node.getStartToken());
                                runner.node.setEndToken(frames[top].node.getEndToken());
            }
            break;
            // Result column with no alias, taking its span from the expression node at top, which
            // therefore must not be null.
            case 2035 :
            {
                               runner.node = nf.createNode(ENodeType.T_ResultColumn.getId(), frames[top].node);                                                                
                               runner.node.setStartToken(frames[top].node.getStartToken());
                               runner.node.setEndToken(frames[top].node.getEndToken());
            }
            break;
            // Single-symbol pass-through.
            case 2036 :
            {
                 runner.copyFrom(frames[top]);
            }
            break;
            // Typecast expression: the operator token at top-1 is stored, the expression at top-2
            // is the left operand, the right operand is null and the type name at top is set
            // separately.
            case 2037 :
            {
                               runner.node = nf.createNode(ENodeType.T_Expression.getId(),
                                                            EExpressionType.typecast_t,
                                                            frames[top - 1].token,
                                                            (TExpression) frames[top - 2].node,
                                                            null);
                                ((TExpression) runner.node).setTypeName((TTypeName) frames[top].node);
                                runner.node.setStartToken(frames[top - 2].node);
                                runner.node.setEndToken(frames[top].node);
            }
            break;
            // Collate expression: the name at top is wrapped into a simple expression so that both
            // operands are TExpression, with the operator token at top-1.
            case 2038 :
            {
                               runner.node = nf.createNode(ENodeType.T_Expression.getId(),
                                                            EExpressionType.collate_t,
                                                            frames[top - 1].token,
                                                            (TExpression) frames[top - 2].node,
                                                            nf.createSimpleExpression((TObjectName) frames[top].node));
                               runner.node.setStartToken(frames[top - 2].node);
                               runner.node.setEndToken(frames[top].node);
            }
            break;
            // At-time-zone expression of five symbols: only the operands at top-4 and top are
            // kept, and the three keyword symbols between them are used for neither node nor span.
            case 2039 :
            {
                                runner.node = nf.createCompoundExpression(EExpressionType.at_time_zone_t,(TExpression) frames[top - 4].node, (TExpression) frames[top].node);
                                runner.node.setStartToken(frames[top - 4].node);
                                runner.node.setEndToken(frames[top].node);
            }
            break;
            // Cases 2040 and 2041 build unary plus and minus: the left operand is null, the
            // operator token is at top-1 and the operand at top.
            case 2040 :
            {
                                runner.node = nf.createNode(ENodeType.T_Expression.getId(),
                                                            EExpressionType.unary_plus_t,
                                                            frames[top - 1].token,
                                                            null,
                                                            (TExpression) frames[top].node);
                               runner.node.setStartToken(frames[top - 1].token);
                               runner.node.setEndToken(frames[top].node);
            }
            break;
            case 2041 :
            {
                       runner.node = nf.createNode(ENodeType.T_Expression.getId(),
                                                            EExpressionType.unary_minus_t,
                                                            frames[top - 1].token,
                                                            null,
                                                            (TExpression) frames[top].node);
                       runner.node.setStartToken(frames[top - 1].token);
                       runner.node.setEndToken(frames[top].node);
            }
            break;
            // Cases 2042 and 2043 build binary plus and minus: left operand at top-2, operator
            // token at top-1, right operand at top, with the span from left to right operand.
            case 2042 :
            {
                               runner.node = nf.createNode(ENodeType.T_Expression.getId(),
                                                            EExpressionType.arithmetic_plus_t,
                                                            frames[top - 1].token,
                                                            (TExpression) frames[top - 2].node,
                                                            (TExpression) frames[top].node);
                               runner.node.setStartToken(frames[top - 2].node);
                               runner.node.setEndToken(frames[top].node);
            }
            break;
            case 2043 :
            {
                               runner.node = nf.createNode(ENodeType.T_Expression.getId(),
                                                            EExpressionType.arithmetic_minus_t,
                                                            frames[top - 1].token,
                                                            (TExpression) frames[top - 2].node,
                                                            (TExpression) frames[top].node);
                              runner.node.setStartToken(frames[top - 2].node);
                              runner.node.setEndToken(frames[top].node);
            }
            break;
            // Production ids without a case here leave runner untouched.
            default : break;
        }
    }

}
