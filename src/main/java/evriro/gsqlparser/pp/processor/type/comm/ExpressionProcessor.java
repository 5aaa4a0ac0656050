/*
 * Walks a parsed SQL expression tree and rewrites the whitespace and return tokens around its
 * operators, parentheses, function calls, CASE expressions and sub queries. Formatting options
 * from getOption() decide padding and indentation. process is the entry point: it picks one path
 * by the shape of the expression, and each helper calls back into process for the expressions
 * nested inside it, so the tree is handled depth first. Token edits are made in place through
 * SourceTokenOperator, using each token's container and posinlist. Two public static helpers
 * handle sub queries and type names and take the options as an argument.
 */
package evriro.gsqlparser.pp.processor.type.comm;

import evriro.gsqlparser.EExpressionType;
import evriro.gsqlparser.ETokenType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TCaseExpression;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TGroupingExpressionItem;
import evriro.gsqlparser.nodes.TInExpr;
import evriro.gsqlparser.nodes.TOrderByItem;
import evriro.gsqlparser.nodes.TOrderByItemList;
import evriro.gsqlparser.nodes.TTrimArgument;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.nodes.TWhenClauseItem;
import evriro.gsqlparser.nodes.TWhenClauseItemList;
import evriro.gsqlparser.pp.para.GFmtOpt;
import evriro.gsqlparser.pp.para.styleenums.TAlignStyle;
import evriro.gsqlparser.pp.para.styleenums.TLinefeedsCommaOption;
import evriro.gsqlparser.pp.stmtformatter.FormatterFactory;
import evriro.gsqlparser.pp.stmtformatter.type.AbstractStmtFormatter;
import evriro.gsqlparser.pp.utils.SourceTokenOperator;
import evriro.gsqlparser.pp.utils.SourceTokenSearcher;
import evriro.gsqlparser.stmt.TDeleteSqlStatement;
import evriro.gsqlparser.stmt.TInsertSqlStatement;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import evriro.gsqlparser.stmt.TUpdateSqlStatement;

import java.util.List;

/**
 * Formats the whitespace and line breaks inside an sql expression.
 */

public class ExpressionProcessor extends AbstractProcessor<TExpression> {

    /**
     * Tries the branches in a fixed order: and/or chains of more than 100 operands, binary
     * expressions, single-operand wrappers, function calls, and finally leaf operands. Every
     * branch returns, so an expression goes through exactly one of them.
     */
    @Override
    public void process(TExpression anExpression) {
        // The optional Boolean parameter marks the top-level expression. When it is absent it is
        // treated as false, which leaves the and/or indent unshifted in formatOperatorBetween.
        Boolean isSuperParentExpression = getParameter(Boolean.class);

        if (isSuperParentExpression == null) {
            isSuperParentExpression = false;
        }

        // A null expression is ignored, so callers may pass optional parts such as a missing
        // comparison expression straight in.
        if (anExpression != null) {

            // long and/or chains are handled flat instead of recursing through each operand
            if ((anExpression.getExpressionType() == EExpressionType.logical_and_t
                    || anExpression.getExpressionType() == EExpressionType.logical_or_t)
                    && anExpression.getFlattedAndOrExprs().size() > 100) {
                // The first operand is only processed. Each later operand first has the operator
                // between it and the previous operand formatted, then is processed. The operator
                // before the second operand (i = 1) is measured from the left operand's own
                // column; from the third operand on (i > 1), the column of the token before the
                // previous operand is used, so every and/or lines up under the one before it.
                List<TExpression> flattedAndOrExprs = anExpression.getFlattedAndOrExprs();
                TExpression preExpr = null;
                for (int i = 0; i < flattedAndOrExprs.size(); i++) {
                    TExpression matchExpr = flattedAndOrExprs.get(i);
                    if (preExpr == null) {
                        preExpr = matchExpr;
                        process(preExpr);
                    } else {
                        formatOperatorBetween(preExpr, matchExpr, isSuperParentExpression, i > 1);
                        preExpr = matchExpr;
                        process(preExpr);
                    }
                }

                return;
            }

            // The order is left operand, then the operator between the operands, then right
            // operand, so the right side is laid out after the operator's line break and indent
            // are already in place.
            if (anExpression.getLeftOperand() != null && anExpression.getRightOperand() != null) {
                process(anExpression.getLeftOperand());
                processOperatorBetween(anExpression.getLeftOperand(), anExpression.getRightOperand(),
                        isSuperParentExpression);
                process(anExpression.getRightOperand());
                return;
            } else if (anExpression.getLeftOperand() != null
                    && anExpression.getExpressionType() != EExpressionType.in_t
                    && anExpression.getExpressionType() != EExpressionType.unary_minus_t
                    && anExpression.getExpressionType() != EExpressionType.unary_plus_t) {
                // With only a left operand, and when the type is not in, unary minus or unary
                // plus, the expression is treated as a wrapper. Its own start and end tokens are
                // passed as the bounding parentheses.
                processParenthesizedExpression(anExpression.getLeftOperand(), anExpression.getStartToken(),
                        anExpression.getEndToken());
                return;
            } else if (anExpression.getRightOperand() != null
                    && anExpression.getExpressionType() != EExpressionType.in_t
                    && anExpression.getExpressionType() != EExpressionType.unary_minus_t
                    && anExpression.getExpressionType() != EExpressionType.unary_plus_t) {
                // Mirrors the branch above for an expression that has only a right operand.
                processParenthesizedExpression(anExpression.getRightOperand(), anExpression.getStartToken(),
                        anExpression.getEndToken());
                return;
            } else if (anExpression.getFunctionCall() != null) {
                // Function calls are fully handled here, so processExpressionOperand is reached
                // only by expressions without one.
                processFunctionCall(anExpression.getFunctionCall());
                return;
            }

            processExpressionOperand(anExpression);
        }
    }

    /**
     * Looks for "(" at most 5 tokens after the call's start and uses the call's end token as ")".
     * If no "(" is found, nothing is changed, not even the arguments. After the parentheses are
     * trimmed and padded, it visits every optional part the call node may hold and sends each one
     * back through process or through the list and order-by helpers.
     */
    private void processFunctionCall(TFunctionCall functionCall) {
        TSourceToken leftParen = SourceTokenSearcher
                .forwardSearch(functionCall.getStartToken(), 5, "(");
        TSourceToken rightParen = functionCall.getEndToken();

        if (leftParen == null || rightParen == null)
            return;

        // Clears all whitespace and returns directly after "(" before the optional single space is
        // added, so repeated runs give the same result.
        SourceTokenOperator.removeWhitespaceAndReturnFromStart(getOption(),
                leftParen.container, leftParen.posinlist + 1);
        if (getOption().wsPaddingParenthesesInFunctionCall) {
            SourceTokenOperator.addAfter(getOption(), leftParen,
                    SourceTokenOperator.createWhitespaceSourceToken(1));
        }

        // Same trimming on the inside of the closing token, followed by the optional single space.
        SourceTokenOperator.removeWhitespaceAndReturnFromEnd(getOption(), rightParen);
        if (getOption().wsPaddingParenthesesInFunctionCall) {
            SourceTokenOperator.addBefore(getOption(), rightParen,
                    SourceTokenOperator.createWhitespaceSourceToken(1));
        }

        // Each optional part is visited only when present, and in this fixed order; a call usually
        // has only a few of them set.
        if (functionCall.getAgainstExpr() != null) {
            process(functionCall.getAgainstExpr());
        }

        if (functionCall.getBetweenExpr() != null) {
            process(functionCall.getBetweenExpr());
        }

        if (functionCall.getExpr1() != null) {
            process(functionCall.getExpr1());
        }
        if (functionCall.getExpr2() != null) {
            process(functionCall.getExpr2());
        }
        if (functionCall.getExpr3() != null) {
            process(functionCall.getExpr3());
        }

        if (functionCall.getParameter() != null) {
            process(functionCall.getParameter());
        }

        // An IN argument can hold a plain list, a function expression and grouping items. All
        // three are visited, and each grouping item may hold both a single expression and a list.
        if (functionCall.getInExpr() != null) {
            TInExpr inExpr = functionCall.getInExpr();
            if (inExpr.getExprList() != null) {
                processExpressionList(inExpr.getExprList());
            }
            if (inExpr.getFunc_expr() != null) {
                process(inExpr.getFunc_expr());
            }

            if (inExpr.getGroupingExpressionItemList() != null) {
                for (int j = 0; j < inExpr.getGroupingExpressionItemList().size(); j++) {
                    TGroupingExpressionItem groupingExpressionItem = inExpr.getGroupingExpressionItemList()
                            .getGroupingExpressionItem(j);
                    if (groupingExpressionItem.getExpr() != null) {
                        process(groupingExpressionItem.getExpr());
                    }
                    if (groupingExpressionItem.getExprList() != null) {
                        processExpressionList(groupingExpressionItem.getExprList());
                    }
                }
            }
        }

        if (functionCall.getRangeSize() != null) {
            process(functionCall.getRangeSize());
        }

        if (functionCall.getXMLElementNameExpr() != null) {
            process(functionCall.getXMLElementNameExpr());
        }

        if (functionCall.getXMLType_Instance() != null) {
            process(functionCall.getXMLType_Instance());
        }

        if (functionCall.getXPath_String() != null) {
            process(functionCall.getXPath_String());
        }

        if (functionCall.getNamespace_String() != null) {
            process(functionCall.getNamespace_String());
        }

        if (functionCall.getArgs() != null) {
            // Arguments go through processExpressionList, which also lays out their commas and
            // alignment before each argument is formatted.
            processExpressionList(functionCall.getArgs());
        }

        if (functionCall.getTrimArgument() != null) {
            TTrimArgument trimArgument = functionCall.getTrimArgument();
            TExpression stringExpression = trimArgument.getStringExpression();
            if (stringExpression != null) {
                process(stringExpression);
            }
            TExpression trimCharacter = trimArgument.getTrimCharacter();
            if (trimCharacter != null) {
                process(trimCharacter);
            }
        }

        if (functionCall.getOrderByList() != null) {
            processOrderByItems(functionCall.getOrderByList());
        }

        // Partition and order-by lists of an analytic function are formatted. The window
        // definition is looked at only when there is no analytic function, because of the else-if.
        if (functionCall.getAnalyticFunction() != null) {
            TExpressionList partitionBy_ExprList = functionCall.getAnalyticFunction().getPartitionBy_ExprList();
            if (partitionBy_ExprList != null) {
                processExpressionList(partitionBy_ExprList);
            }

            if (functionCall.getAnalyticFunction().getOrderBy() != null) {
                processOrderByItems(functionCall.getAnalyticFunction().getOrderBy()
                        .getItems());
            }
        } else if (functionCall.getWindowDef() != null) {
            if (functionCall.getWindowDef().getPartitionClause() != null) {
                TExpressionList expressionList = functionCall.getWindowDef().getPartitionClause()
                        .getExpressionList();
                if (expressionList != null) {
                    processExpressionList(expressionList);
                }
            }
            if (functionCall.getWindowDef().getOrderBy() != null) {
                processOrderByItems(functionCall.getWindowDef().getOrderBy().getItems());
            }
        }
    }

    /**
     * Only sort keys are formatted; items without one are skipped. The list itself must not be
     * null, which every caller checks first.
     */
    private void processOrderByItems(TOrderByItemList orderByItems) {
        for (int j = 0; j < orderByItems.size(); j++) {
            TOrderByItem orderByItem = orderByItems.getOrderByItem(j);
            TExpression sortKey = orderByItem.getSortKey();
            if (sortKey != null) {
                process(sortKey);
            }
        }
    }

    /**
     * A null or empty list is left alone. The comma and alignment layout always uses the
     * function-call parameter options, including for IN lists and partition lists. It runs before
     * the elements are processed, and each element is then formatted recursively.
     */
    private void processExpressionList(TExpressionList expressionList) {
        if (expressionList == null || expressionList.size() == 0) {
            return;
        }

        TAlignStyle alignStyle = getOption().functionCallParametersStyle;
        TLinefeedsCommaOption linefeedsCommaOption = getOption().functionCallParametersComma;

        ColumnlistCommaProcessor.processColumns(getOption(), linefeedsCommaOption, alignStyle,
                expressionList);

        for (int j = 0; j < expressionList.size(); j++) {
            TExpression tExpression = expressionList.getExpression(j);
            process(tExpression);
        }
    }

    /**
     * Handles leaf expressions. An in expression is changed only when it has a sub query. For
     * other types, a CASE expression takes priority, then a sub query, then unary plus or minus.
     */
    private void processExpressionOperand(TExpression anExpression) {
        if (anExpression.getExpressionType() == EExpressionType.in_t) {
            if (anExpression.getSubQuery() != null) {
                processParenthesesNodeInSubQuery(getOption(),
                        anExpression.getSubQuery(),
                        anExpression.getStartToken(), anExpression.getEndToken());
                return;
            }
        } else {
            if (anExpression.getCaseExpression() != null) {
                processCaseExpression(anExpression.getCaseExpression());
                return;
            }
            if (anExpression.getSubQuery() != null) {
                processParenthesesNodeInSubQuery(getOption(),
                        anExpression.getSubQuery(),
                        anExpression.getStartToken(), anExpression.getEndToken());
                return;
            }
            if (anExpression.getFunctionCall() != null) {
                formatFunctionCallParentheses(getOption(), anExpression.getFunctionCall());
                return;
            }

            if (anExpression.getExpressionType() == EExpressionType.unary_minus_t
                    || anExpression.getExpressionType() == EExpressionType.unary_plus_t) {
                trimWhitespaceBeforeExpression(anExpression);
            }
        }
    }

    /**
     * Removes the whitespace and line breaks before a unary plus or minus expression.
     *
     * @param anExpression
     */
    private void trimWhitespaceBeforeExpression(TExpression anExpression) {
        SourceTokenOperator.removeWhitespaceAndReturnFromEnd(getOption(), anExpression.getStartToken());
    }

    /**
     * Finds "(" at most 5 tokens after the function name and takes the call's end token as ")".
     * Whitespace is cleared on both sides of "(" so the name and parenthesis touch, and whitespace
     * is also cleared before ")".
     */
    private void formatFunctionCallParentheses(GFmtOpt option,
                                               TFunctionCall functionCall) {
        TSourceToken startToken = SourceTokenSearcher.forwardSearch(functionCall
                .getFunctionName().getStartToken(), 5, "(");
        TSourceToken endToken = functionCall.getEndToken();

        SourceTokenOperator.removeWhitespaceAndReturnFormBeforeAndAfter(getOption(), startToken);
        SourceTokenOperator.removeWhitespaceAndReturnFromEnd(getOption(), endToken);

        // Padding depends on the token distance. For "f()" the parentheses are 1 apart and get no
        // spaces; for "f(x)" they are 2 apart and become "f( x )".
        if (option.wsPaddingParenthesesInFunctionCall) {
            // empty parentheses get no padding
            if (endToken.posinlist - startToken.posinlist > 1) {
                SourceTokenOperator.addAfter(getOption(), startToken,
                        SourceTokenOperator.createWhitespaceSourceToken(1));
                SourceTokenOperator.addBefore(getOption(), endToken,
                        SourceTokenOperator.createWhitespaceSourceToken(1));
            }
        }
    }

    /**
     * Formats a select, update, insert or delete sub query and the whitespace inside
     * the parentheses around it.
     *
     * @param option
     * @param subSql
     * @param leftParetheses
     * @param rightParetheses
     */
    public static void processParenthesesNodeInSubQuery(GFmtOpt option,
                                                        TCustomSqlStatement subSql, TSourceToken leftParetheses,
                                                        TSourceToken rightParetheses) {
        //select (select *
        //        from ssss) a;
        //select * from t where id in (select * from t)
        AbstractStmtFormatter stmtFormatter = null;

        // The formatter is chosen by statement type: select, update, insert or delete.
        if (subSql instanceof TSelectSqlStatement) {
            stmtFormatter = FormatterFactory.createSelectStmtFormatter(option);
        } else if (subSql instanceof TUpdateSqlStatement) {
            stmtFormatter = FormatterFactory.createUpdateStmtFormatter(option);
        } else if (subSql instanceof TInsertSqlStatement) {
            stmtFormatter = FormatterFactory.createInsertStmtFormatter(option);
        } else if (subSql instanceof TDeleteSqlStatement) {
            stmtFormatter = FormatterFactory.createDeleteStmtFormatter(option);
        }

        // Any other statement type is left completely unformatted, including the whitespace around
        // its parentheses.
        if (stmtFormatter == null) {
            return;
        }

        // If the bounding tokens are not literally "(" and ")", the statement is still formatted,
        // but no whitespace around the bounds is touched.
        if (!"(".equals(leftParetheses.astext) || !")".equals(rightParetheses.astext)) {
            stmtFormatter.format(subSql);
            return;
        }

        // The space after "(" is set before the statement is formatted. The space before ")" is
        // set only afterwards, so whatever whitespace the statement formatter leaves before ")" is
        // also stripped.
        SourceTokenOperator.removeWhitespaceAndReturnFromStart(option, leftParetheses.container,
                leftParetheses.posinlist + 1);

        if (option.wsPaddingParenthesesOfSubQuery) {
            SourceTokenOperator.addAfter(option, leftParetheses,
                    SourceTokenOperator.createWhitespaceSourceToken(1));
        }

        stmtFormatter.format(subSql);

        SourceTokenOperator.removeWhitespaceAndReturnFromEnd(option, rightParetheses.container,
                rightParetheses.posinlist);
        if (option.wsPaddingParenthesesOfSubQuery) {
            SourceTokenOperator.addBefore(option, rightParetheses,
                    SourceTokenOperator.createWhitespaceSourceToken(1));
        }
    }

    /**
     * The bounds are treated as parentheses only when the inner expression's parent is a
     * parenthesis expression. Whitespace inside them is trimmed and optionally padded, and the
     * inner expression is formatted between these two steps. In all other cases the inner
     * expression is simply processed.
     */
    private void processParenthesizedExpression(TExpression en,
                                                TSourceToken leftParetheses, TSourceToken rightParetheses) {
        if (en.getParentExpr() != null
                && en.getParentExpr().getExpressionType() == EExpressionType.parenthesis_t) {
            SourceTokenOperator.removeWhitespaceAndReturnFromStart(getOption(),
                    leftParetheses.container, leftParetheses.posinlist + 1);

            if (getOption().wsPaddingParenthesesInExpression) {
                SourceTokenOperator.addAfter(getOption(), leftParetheses,
                        SourceTokenOperator.createWhitespaceSourceToken(1));
            }

            process(en);

            SourceTokenOperator.removeWhitespaceAndReturnFromEnd(getOption(),
                    rightParetheses.container, rightParetheses.posinlist);

            if (getOption().wsPaddingParenthesesInExpression) {
                SourceTokenOperator.addBefore(getOption(), rightParetheses,
                        SourceTokenOperator.createWhitespaceSourceToken(1));
            }
        } else {
            process(en);
        }
    }

    /**
     * All positions come from startColumn, the column of the CASE start token. For example, with
     * startColumn 10 and indentCaseFromSwitch 2, each WHEN and ELSE goes on a new line at column
     * 12. THEN goes either after one space or on a new line at column 12 plus indentCaseThen, and
     * END goes on a new line at column 10, aligned with CASE.
     */
    private void processCaseExpression(TCaseExpression caseExpr) {
        // each when, then, else and the end start a new line indented from the case keyword
        TSourceToken leftParentheses = caseExpr.getStartToken();
        // Measured once, before any token in this expression is moved. Every later line then uses
        // the same base even as returns are inserted.
        int startColumn = SourceTokenOperator.curColumnNumberVT(leftParentheses);

        TWhenClauseItemList whenClauseItemList = caseExpr.getWhenClauseItemList();
        if (whenClauseItemList != null && whenClauseItemList.size() > 0) {
            for (int k = 0; k < whenClauseItemList.size(); k++) {
                TWhenClauseItem whenClauseItem = whenClauseItemList.getWhenClauseItem(k);

                TSourceToken whenKW = whenClauseItem.getStartToken();
                // Existing whitespace before WHEN is cleared first, so only the new return and
                // indent remain in front of it.
                SourceTokenOperator.removeWhitespaceAndReturnFromEnd(getOption(), whenKW);
                SourceTokenOperator.addBefore(getOption(), whenKW,
                        SourceTokenOperator.createReturnSourceToken());
                SourceTokenOperator.addBefore(getOption(), whenKW,
                        SourceTokenOperator
                                .createWhitespaceSourceToken(startColumn + getOption().indentCaseFromSwitch));

                // THEN is taken as the last non-whitespace token before the result expression. It
                // is rewritten only if its text is "then" in any case; otherwise the result
                // expression is formatted without moving anything.
                TSourceToken thenKW = SourceTokenSearcher
                        .lastNotWhitespaceAndReturnToken(
                                whenClauseItem.getReturn_expr().getStartToken().container,
                                whenClauseItem.getReturn_expr().getStartToken().posinlist - 1);
                if (thenKW.astext.equalsIgnoreCase("then")) {
                    SourceTokenOperator.removeWhitespaceAndReturnFromEnd(getOption(), thenKW);
                    if (getOption().caseWhenThenInSameLine) {
                        SourceTokenOperator.addBefore(getOption(), thenKW,
                                SourceTokenOperator.createWhitespaceSourceToken(1));
                    } else {
                        SourceTokenOperator.addBefore(getOption(), thenKW,
                                SourceTokenOperator.createReturnSourceToken());
                        SourceTokenOperator.addBefore(
                                getOption(),
                                thenKW,
                                SourceTokenOperator.createWhitespaceSourceToken(startColumn
                                        + getOption().indentCaseFromSwitch + getOption().indentCaseThen));
                    }
                }

                // Nested expressions are formatted after the WHEN and THEN layout is fixed. A
                // missing comparison expression arrives as null, which process ignores.
                process(whenClauseItem.getComparison_expr());
                process(whenClauseItem.getReturn_expr());
            }
        }

        // ELSE is found the same way as THEN, as the last non-whitespace token before the else
        // expression, and is moved only when its text matches.
        if (caseExpr.getElse_expr() != null) {
            //else在換行
            TSourceToken elseKW = SourceTokenSearcher
                    .lastNotWhitespaceAndReturnToken(caseExpr.getElse_expr().getStartToken().container,
                            caseExpr.getElse_expr().getStartToken().posinlist - 1);
            if (elseKW.astext.equalsIgnoreCase("else")) {
                SourceTokenOperator.removeWhitespaceAndReturnFromEnd(getOption(), elseKW);
                SourceTokenOperator.addBefore(getOption(), elseKW,
                        SourceTokenOperator.createReturnSourceToken());
                SourceTokenOperator.addBefore(getOption(), elseKW,
                        SourceTokenOperator
                                .createWhitespaceSourceToken(startColumn + getOption().indentCaseFromSwitch));
            }

            process(caseExpr.getElse_expr());
        }

        //end
        TSourceToken rightParentheses = caseExpr.getEndToken();
        // The END token gets the same treatment as WHEN: whitespace cleared, then a return and an
        // indent of startColumn.
        SourceTokenOperator.removeWhitespaceAndReturnFromEnd(getOption(), rightParentheses);
        SourceTokenOperator.addBefore(getOption(), rightParentheses,
                SourceTokenOperator.createReturnSourceToken());
        SourceTokenOperator.addBefore(getOption(), rightParentheses,
                SourceTokenOperator.createWhitespaceSourceToken(startColumn));
    }

    /**
     * Formats the operator of a binary expression using the left operand's own column. The
     * parameter named assignExpression carries the top-level flag through.
     */
    private void processOperatorBetween(TExpression matchExpr,
                                        TExpression paramExpression, Boolean assignExpression) {
        formatOperatorBetween(matchExpr, paramExpression, assignExpression, false);
    }

    /**
     * The operator is the first non-whitespace token between the end of the left expression and
     * the start of the right one. It is handled by kind: concatenation, and/or, or a listed
     * arithmetic or comparison operator. Any other token is left unchanged.
     */
    private void formatOperatorBetween(TExpression leftExpr, TExpression rightExpr,
                                       Boolean isSuperParentExpression, boolean useLineStart) {
        TSourceToken parentExprStartToken = leftExpr.getStartToken();

        int initColumnPosition = SourceTokenOperator.curColumnNumberVT(parentExprStartToken);

        // Used for the long flattened chains. The base becomes the column of the token just before
        // the left operand, which is usually the previous and/or, so each new keyword starts in
        // that keyword's column.
        if (useLineStart) {
            // take the column of the token before the left expression
            TExpression anExpression = leftExpr;
            TSourceToken startTokenInExpression = anExpression.getStartToken();
            TSourceToken st = SourceTokenSearcher
                    .lastNotWhitespaceAndReturnToken(startTokenInExpression.container,
                            startTokenInExpression.posinlist - 1);
            initColumnPosition = SourceTokenOperator.curColumnNumberVT(st);
        }

        TSourceToken left = leftExpr.getEndToken();
        TSourceToken right = rightExpr.getStartToken();

        int fromIndex = left.posinlist + 1;
        int toIndex = right.posinlist;

        TSourceToken st = SourceTokenSearcher.firstNotWhitespaceAndReturnToken(left.container, fromIndex,
                toIndex);

        // Concatenation starts a new line indented from the left operand. For example, a left
        // operand at column 7 with indentLen 4 puts the operator at column 11. Whitespace already
        // in front of it is not removed first.
        if (ETokenType.ttconcatenationop.equals(st.tokentype)) {
            // a concatenation operator starts a new, indented line
            SourceTokenOperator.addBefore(getOption(), st,
                    SourceTokenOperator.createReturnSourceToken());
            SourceTokenOperator.addBefore(getOption(), st, SourceTokenOperator
                    .createWhitespaceSourceToken(initColumnPosition + getOption().indentLen));
        } else if ("and".equalsIgnoreCase(st.astext) || "or".equalsIgnoreCase(st.astext)) {
            // the and of a between expression stays where it is
            if (leftExpr.getParentExpr() != null && leftExpr.getParentExpr().getExpressionType() == EExpressionType.between_t) {
                return;
            }

            // The keyword goes on a new line at the base column, with exactly one space after it.
            SourceTokenOperator.removeWhitespaceAndReturnFromEnd(getOption(), st);
            SourceTokenOperator.addBefore(getOption(), st,
                    SourceTokenOperator.createReturnSourceToken());
            // For the top-level expression the keyword is moved left by its length plus one. With
            // a base of 10, "and" starts at 6 and "or" at 7, so the operand after the keyword and
            // its space begins at column 10, in line with the first operand.
            if (isSuperParentExpression) {
                initColumnPosition = initColumnPosition - (st.astext.length() + 1);
            }
            SourceTokenOperator.addBefore(getOption(), st,
                    SourceTokenOperator.createWhitespaceSourceToken(initColumnPosition));
            SourceTokenOperator.removeWhitespaceAndReturnFromStart(getOption(), st.container, st.posinlist + 1);
            SourceTokenOperator.addAfter(getOption(), st, SourceTokenOperator.createWhitespaceSourceToken(1));
        }

        else if (st.astext.trim().equals("+")
                || st.astext.trim().equals("-")
                || st.astext.trim().equals("*")
                || st.astext.trim().equals("/")
                || st.astext.trim().equals(">")
                || st.astext.trim().equals(">=")
                || st.astext.trim().equals("<")
                || st.astext.trim().equals("<=")
                || st.astext.trim().equals("==")
                || st.astext.trim().equals("!=")
                || st.astext.trim().equals("<>")
                || st.astext.trim().equals("=")
                || st.astext.trim().equals("^=")) {
            // Whitespace and returns on both sides of the operator are cleared. With
            // wsPaddingOperatorArithmetic off, "a = b" becomes "a=b"; with it on, exactly one
            // space is kept on each side.
            SourceTokenOperator.removeWhitespaceAndReturnFromEnd(getOption(), st.container, st.posinlist);
            SourceTokenOperator.removeWhitespaceAndReturnFromStart(getOption(), st.container, st.posinlist + 1);
            if (getOption().wsPaddingOperatorArithmetic) {
                SourceTokenOperator.addBefore(getOption(), st,
                        SourceTokenOperator.createWhitespaceSourceToken(1));
                SourceTokenOperator.addAfter(getOption(), st,
                        SourceTokenOperator.createWhitespaceSourceToken(1));
            }
        }

    }

    /**
     * Looks for "(" at most 5 tokens after the type name's start, then for ")" at most 15 tokens
     * after that. If either is missing, nothing changes. Otherwise whitespace inside is stripped
     * and optionally padded, so "varchar(  20 )" becomes "varchar(20)" or "varchar( 20 )".
     */
    public static void processTypeName(GFmtOpt option, TTypeName typeName) {
        TSourceToken leftParentheses = SourceTokenSearcher.forwardSearch(
                typeName.getStartToken(), 5, "(");
        if (leftParentheses != null) {
            TSourceToken rightParentheses = SourceTokenSearcher.forwardSearch(
                    leftParentheses, 15, ")");
            if (rightParentheses != null) {
                SourceTokenOperator.removeWhitespaceAndReturnFromStart(option,
                        leftParentheses.container, leftParentheses.posinlist + 1);

                if (option.wsPaddingParenthesesOfTypename) {
                    SourceTokenOperator.addAfter(option, leftParentheses,
                            SourceTokenOperator.createWhitespaceSourceToken(1));
                }

                SourceTokenOperator.removeWhitespaceAndReturnFromEnd(option, rightParentheses);
                if (option.wsPaddingParenthesesOfTypename) {
                    SourceTokenOperator.addBefore(option, rightParentheses,
                            SourceTokenOperator.createWhitespaceSourceToken(1));
                }
            }
        }
    }

}
