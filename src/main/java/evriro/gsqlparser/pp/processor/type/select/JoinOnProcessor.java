/*
 * Lays out the JOIN clauses of one SELECT statement. process reads two parameters: whether to
 * break before ON, and whether JOIN keywords use the keyword-level indent. It measures the column
 * of the first FROM table once, then walks every join and join item. For each item it strips the
 * spacing before the item and moves its leading join keyword, found by getBeginJoinToken, onto a
 * new line. It then formats any subquery table through ExpressionProcessor and can move ON onto
 * its own line. The first table's column is the shared alignment point for both JOIN and ON lines.
 */
package evriro.gsqlparser.pp.processor.type.select;

import evriro.gsqlparser.EJoinType;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TJoin;
import evriro.gsqlparser.nodes.TJoinItem;
import evriro.gsqlparser.nodes.TJoinList;
import evriro.gsqlparser.nodes.TTableList;
import evriro.gsqlparser.pp.mediator.MediatorFactory;
import evriro.gsqlparser.pp.mediator.type.KeywordAlignMediator;
import evriro.gsqlparser.pp.processor.type.comm.AbstractProcessor;
import evriro.gsqlparser.pp.processor.type.comm.ExpressionProcessor;
import evriro.gsqlparser.pp.utils.SourceTokenOperator;
import evriro.gsqlparser.pp.utils.SourceTokenSearcher;
import evriro.gsqlparser.stmt.TSelectSqlStatement;

/**
 * 对SELECT语句的JOIN的ON进行格式化：
 * <p>
 * <ol>
 *   <li>去除JOIN前面的空格。</li>
 *   <li>JOIN类型换行，与FROM后的首个表对齐或按关键字缩进。</li>
 *   <li>ON前换行，与FROM后的首个表对齐（如果需要）。</li>
 * </ol>
 */
public class JoinOnProcessor
        extends AbstractProcessor<TSelectSqlStatement> {
    /**
     * 处理JOIN及From语句中的subquery。
     */
    @Override
    public void process(TSelectSqlStatement select) {
        // 判断ON前面需要换行
        boolean breakBeforeOn = (boolean) getParameter(Boolean.class);
        // JOIN关键字按关键字缩进，否则与FROM后的首个表对齐
        boolean useKeywordIndent = (boolean) getParameter(Boolean.class, 1);
        TSelectSqlStatement subquery = select;
        // 处理当前select中的表
        TTableList tables = subquery.tables;
        // 处理JOIN语句
        TJoinList joins = subquery.joins;
        // 没有表，不需要格式化
        if (tables.size() == 0) {
            // Without any table there is no first column to align to, so the joins are left
            // untouched as well.
            return;
        }
        // FROM后第一个表的起始列索引（相对于当前行）
        int fromStartColumnIndex = SourceTokenOperator.curColumnNumberVT(
                tables.getElement(0).getStartToken());
        for (int i = 0; i < joins.size(); i++) {
            TJoin join = joins.getJoin(i);
            // join中可以有多个join_item，例如：INNER JOIN INNER JOIN
            for (int j = 0; j < join.getJoinItems().size(); j++) {
                TJoinItem joinItem = null;
                // Null entries in the join item list are skipped without any change.
                if ((joinItem = join.getJoinItems().getJoinItem(j)) != null) {
                    // 去除Join中多余的空格
                    TSourceToken startToken = joinItem.getStartToken();
                    // JOIN之前的空格等都删除
                    SourceTokenOperator.removeAllBeforeTokenVT(getOption(), startToken);

                    // LEFT OUTER JOIN等关键字换行并缩进
                    TSourceToken beginJoinToken = null;
                    // If no leading keyword is found for the join type, the item stays on its
                    // current line and only its subquery and ON condition are formatted.
                    if ((beginJoinToken = getBeginJoinToken(joinItem)) != null) {
                        // 删除关键字前的空格及换行
                        SourceTokenOperator.removeWhitespaceAndReturnFromEnd(
                                getOption(),
                                beginJoinToken);
                        // Whitespace before the keyword was removed just above, so this return and
                        // the indent below are its only separation from the previous clause.
                        SourceTokenOperator.addBefore(getOption(), beginJoinToken,
                                SourceTokenOperator.createReturnSourceToken());
                        if (useKeywordIndent) {
                            // The mediator is fetched by the option's sessionId, so the indent
                            // reflects the current level kept for this formatting session.
                            KeywordAlignMediator mediator = MediatorFactory.getMediator(
                                    KeywordAlignMediator.class,
                                    getOption().sessionId);
                            SourceTokenOperator.addBefore(getOption(), beginJoinToken,
                                    SourceTokenOperator.createWhitespaceSourceToken(
                                            mediator.getCurLevelIndentLen()));
                        } else {
                            // Otherwise the keyword is padded to the first FROM table's column,
                            // which lines JOIN up under that table.
                            SourceTokenOperator.addBefore(getOption(), beginJoinToken,
                                    SourceTokenOperator.createWhitespaceSourceToken(
                                            fromStartColumnIndex));
                        }
                    }

                    // join后可能是子查询表
                    if (joinItem.getTable() != null && joinItem.getTable().subquery != null) {
                        // A subquery used as the joined table is formatted through
                        // ExpressionProcessor using the subquery's own start and end tokens.
                        ExpressionProcessor.processParenthesesNodeInSubQuery(
                                getOption(), joinItem.getTable().subquery,
                                joinItem.getTable().subquery.getStartToken(),
                                joinItem.getTable().subquery.getEndToken());
                    }

                    // 查找ON关键字
                    TSourceToken onToken = null;
                    // ON is looked up from the start token of the condition, with 'on' as the
                    // keyword sought; items without an ON condition, or where the lookup returns
                    // null, skip this step.
                    if (joinItem.getOnCondition() != null &&
                            (onToken = SourceTokenSearcher.lastSelectedNotWhitespaceAndReturnToken(
                                    joinItem.getOnCondition().getStartToken(), "on"))
                                    != null) {
                        // ON前的空格或换行删除
                        if (breakBeforeOn) {
                            // Only when breakBeforeOn is set, the spacing before ON is cleared,
                            // then a return and padding to the first table's column put ON on its
                            // own line; otherwise ON keeps its original spacing.
                            SourceTokenOperator.removeWhitespaceAndReturnFromEnd(
                                    getOption(), onToken);
                            // ON前换行，与FROM后的首个表对齐
                            SourceTokenOperator.addBefore(getOption(), onToken,
                                    SourceTokenOperator.createReturnSourceToken());
                            SourceTokenOperator.addBefore(getOption(), onToken,
                                    SourceTokenOperator.createWhitespaceSourceToken(
                                            fromStartColumnIndex));
                        }
                    }
                }
            }

            // join后可能是子查询表
            if (join.getTable() != null && join.getTable().getSubquery() != null) {
                // 处理子查询及其中的join与子子查询
                ExpressionProcessor.processParenthesesNodeInSubQuery(
                        getOption(), join.getTable().getSubquery(),
                        join.getTable().getSubquery().getStartToken(),
                        join.getTable().getSubquery().getEndToken());
            }
        }
    }

    /**
     * Returns the first keyword of a join item's clause by searching back from its start token for
     * the word that opens that join type, or null for any type not listed here. The full, left and
     * right types, which may include OUTER, get a limit of 10 instead of 5, since their opening
     * word can sit further back; a leftouter item, for example, looks for 'left'.
     */
    public static TSourceToken getBeginJoinToken(TJoinItem joinItem) {
        TSourceToken st = joinItem.getStartToken();
        TSourceToken joinToken = null;
        if (joinItem.getJoinType() == EJoinType.cross
                || joinItem.getJoinType() == EJoinType.crossapply) {
            joinToken = SourceTokenSearcher.backforwardSearch(st, 5, "cross");
        } else if (joinItem.getJoinType() == EJoinType.full
                || joinItem.getJoinType() == EJoinType.fullouter) {
            joinToken = SourceTokenSearcher.backforwardSearch(st, 10, "full");
        } else if (joinItem.getJoinType() == EJoinType.inner) {
            joinToken = SourceTokenSearcher.backforwardSearch(st, 5, "inner");
            // 可能没有直接写INNER
            if (joinToken == null) {
                // A plain JOIN parsed as an inner join has no 'inner' word, so the search falls
                // back to 'join'.
                joinToken = SourceTokenSearcher.backforwardSearch(st, 5, "join");
            }
        } else if (joinItem.getJoinType() == EJoinType.left
                || joinItem.getJoinType() == EJoinType.leftouter) {
            joinToken = SourceTokenSearcher.backforwardSearch(st, 10, "left");
        } else if (joinItem.getJoinType() == EJoinType.natural) {
            joinToken = SourceTokenSearcher.backforwardSearch(st, 5, "natural");
        } else if (joinItem.getJoinType() == EJoinType.nested) {
            joinToken = SourceTokenSearcher.backforwardSearch(st, 5, "nested");
        } else if (joinItem.getJoinType() == EJoinType.right
                || joinItem.getJoinType() == EJoinType.rightouter) {
            joinToken = SourceTokenSearcher.backforwardSearch(st, 10, "right");
        } else if (joinItem.getJoinType() == EJoinType.outerapply) {
            // OUTER APPLY opens with 'outer', while CROSS APPLY shares 'cross' with CROSS JOIN
            // above.
            joinToken = SourceTokenSearcher.backforwardSearch(st, 5, "outer");
        } else if (joinItem.getJoinType() == EJoinType.join) {
            joinToken = SourceTokenSearcher.backforwardSearch(st, 5, "join");
        }
        return joinToken;
    }

}
