package com.quabevel.pro.platform.iceberg.core.planner;

import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.plan.representation.QueryPlanSummaryElementType;
import com.quabevel.pro.platform.commonapi.queryplan.summary.QueryPlanSummaryTextElement;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.platform.iceberg.core.queryplan.IcebergQueryPlanParser;

import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * QueryCostEvaluator is responsible for estimating the query cost in bytes using an explain plan
 * and a DataProvider instance. The estimation is based on the assigned bytes in the plan summary.
 */
public final class QueryCostEvaluator {
    private static final Logger log = LoggerFactory.getLogger(QueryCostEvaluator.class);

    private final SqlProcessor sqlProcessor;

    public QueryCostEvaluator(SqlProcessor sqlProcessor) {
        this.sqlProcessor = sqlProcessor;
    }

    /**
     * Evaluates the estimated query cost in bytes using the explain plan obtained from the given
     * DataProvider and the provided query.
     *
     * @param query        SQL query string to evaluate the execution plan for.
     * @param dataProvider DataProvider instance that provides access to the database.
     * @return A long value representing the estimated query cost in bytes.
     * Returns Long.MAX_VALUE, if an exception occurs during processing.
     */
    public long evaluateCostInBytes(String query, @NonNull DataProvider dataProvider) {
        try {
            String explainQuery = sqlProcessor.getExplainPlanSql(query);
            // orElseThrow turns an empty explain result into an exception, so it also yields
            // Long.MAX_VALUE.
            String explainResult = dataProvider.getSingleRow(explainQuery, null)
                    .map(r -> ((String) r.getByIndex(0)).trim())
                    .orElseThrow();
            IcebergQueryPlanParser parser = new IcebergQueryPlanParser(explainResult);
            // Extract the assigned bytes from the plan summary and convert it to long
            return parser.parsePlan().getSummary().getElements().stream()
                    .filter(e -> e.getType() == QueryPlanSummaryElementType.TEXT)
                    .map(QueryPlanSummaryTextElement.class::cast)
                    .filter(e -> "Bytes Assigned".equalsIgnoreCase(e.getTitle()))
                    .map(e -> Long.parseLong(e.getValue()))
                    .findFirst()
                    .orElse(Long.MAX_VALUE);
        } catch (Exception ex) {
            log.error(ex.getMessage(), ex);
            return Long.MAX_VALUE;
        }
    }
}
