/*
 * Formats the WITH clause of a statement that has common table expressions. process first indents
 * the 'with' keyword to the current level and leaves one space after it. For each CTE it then
 * repositions the 'as' keyword and passes the query after it to ExpressionProcessor. Finally it
 * breaks the line before the main SELECT or INSERT keyword. The column of the 'with' token is the
 * anchor for both the 'as' indent and the main statement's indent.
 */
package evriro.gsqlparser.pp.processor.type.select;

import evriro.gsqlparser.ESetOperatorType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TCTE;
import evriro.gsqlparser.pp.mediator.MediatorFactory;
import evriro.gsqlparser.pp.mediator.type.KeywordAlignMediator;
import evriro.gsqlparser.pp.processor.type.comm.AbstractProcessor;
import evriro.gsqlparser.pp.processor.type.comm.ExpressionProcessor;
import evriro.gsqlparser.pp.utils.SourceTokenOperator;
import evriro.gsqlparser.pp.utils.SourceTokenSearcher;
import evriro.gsqlparser.stmt.TInsertSqlStatement;
import evriro.gsqlparser.stmt.TSelectSqlStatement;

/**
 * 对WITH语句进行格式化：
 * <p>
 * <ol>
 *   <li>WITH关键字按当前层级缩进。</li>
 *   <li>每个CTE的as关键字换行，与cte的name对齐。</li>
 * </ol>
 */
public class CTEProcessor
        extends AbstractProcessor<TCustomSqlStatement> {

    @Override
    public void process(TCustomSqlStatement obj) {
        // A null or empty CTE list means there is no WITH clause to format, so nothing is changed.
        if (obj.getCteList() == null || obj.getCteList().size() == 0) {
            return;
        }

        // 是否需要将CTE换行
        boolean breakLines = (boolean) getParameter(Boolean.class);
        KeywordAlignMediator mediator = MediatorFactory.newInstance(KeywordAlignMediator.class);
        // with 按当前层级缩进，后面只保留一个空格
        TSourceToken token = SourceTokenSearcher.backforwardSearch(obj.getCteList().getStartToken(),
                5, "with");
        // Whitespace and line breaks after 'with' are cleared first, so the single space added
        // below is the only gap before the first CTE name.
        SourceTokenOperator.removeWhitespaceAndReturnFromStart(getOption(),
                token.container, token.posinlist + 1);
        SourceTokenOperator.addBefore(getOption(), token,
                SourceTokenOperator.createWhitespaceSourceToken(mediator.getCurLevelIndentLen()));
        SourceTokenOperator.addAfter(getOption(), token,
                SourceTokenOperator.createWhitespaceSourceToken(1));

        for (int i = 0; i < obj.getCteList().size(); i++) {
            TCTE cte = obj.getCteList().getCTE(i);
            // as 前后的空格删除，单独通过换行处理
            TSourceToken asToken = SourceTokenSearcher.backforwardSearch(
                    cte.getPreparableStmt().getStartToken(),
                    5, "as");
            // Both sides of 'as' are cleared so that exactly one of the two branches below sets
            // the gap before it, whatever spacing the input had.
            SourceTokenOperator.removeWhitespaceAndReturnFormBeforeAndAfter(getOption(), asToken);
            if (breakLines) {
                SourceTokenOperator.addBefore(getOption(), asToken,
                        SourceTokenOperator.createReturnSourceToken());
                // The indent is the column of 'with', plus 4 for the keyword's length, plus 1 for
                // the space added after it, which is where the first CTE name starts; with 'with'
                // at column 2, 'as' gets 7 spaces.
                SourceTokenOperator.addBefore(getOption(), asToken,
                        SourceTokenOperator.createWhitespaceSourceToken(
                                SourceTokenOperator.curColumnNumberVT(token) + 4 + 1));
            } else {
                SourceTokenOperator.addBefore(getOption(), asToken,
                        SourceTokenOperator.createWhitespaceSourceToken(1));
            }
            // as与( 之间添加空格
            SourceTokenOperator.addAfter(getOption(), asToken,
                    SourceTokenOperator.createWhitespaceSourceToken(1));

            // as 后面的( 进行包含的select语句处理
            ExpressionProcessor.processParenthesesNodeInSubQuery(
                    getOption(),
                    cte.getPreparableStmt(),
                    cte.getPreparableStmt().getStartToken(),
                    cte.getPreparableStmt().getEndToken());
        }

        TSourceToken selectToken = null;
        // Only SELECT and INSERT statements get a line break before their main keyword; any other
        // statement type returns here with its CTEs already formatted.
        if (obj instanceof TSelectSqlStatement) {
            selectToken = findLeftmostSelect((TSelectSqlStatement) obj).getSelectToken();
        } else if (obj instanceof TInsertSqlStatement) {
            selectToken = ((TInsertSqlStatement) obj).getInsertToken();
        } else {
            return;
        }

        // 最后一个cte与select换行
        SourceTokenOperator.addBefore(getOption(), selectToken,
                SourceTokenOperator.createReturnSourceToken());
        // The main keyword is indented by the 'with' column plus the option's indentLen, so column
        // 0 with indentLen 4 gives 4 spaces.
        SourceTokenOperator.addBefore(getOption(), selectToken,
                SourceTokenOperator.createWhitespaceSourceToken(
                        SourceTokenOperator.curColumnNumberVT(token) + getOption().indentLen));
    }

    /**
     * Follows the left operand of set operations down to a plain query, so for WITH ... SELECT a
     * UNION SELECT b it is the first SELECT, the one right after the CTE list, that receives the
     * line break.
     */
    private TSelectSqlStatement findLeftmostSelect(TSelectSqlStatement select) {
        if (select.getSetOperatorType() == ESetOperatorType.none) {
            return select;
        } else {
            return findLeftmostSelect(select.getLeftStmt());
        }
    }

}
