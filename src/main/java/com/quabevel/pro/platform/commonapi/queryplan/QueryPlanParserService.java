package com.quabevel.pro.platform.commonapi.queryplan;

import com.quabevel.pro.platform.commonapi.query.execution.DataProviderMessage;

import java.util.Collection;

/**
 * Parser service for {@link QueryPlan} extraction from text output.
 */
public interface QueryPlanParserService {

    /**
     * Parses query plan from text output.
     *
     * @param output explain plan text output
     * @return parsed {@link QueryPlan} instance
     */
    QueryPlan parse(final Collection<DataProviderMessage> output);

    /**
     * Retrieves the output from the execution result of a query plan.
     *
     * <p>This default method extracts the output message from the first element of the provided collection of {@link DataProviderMessage} objects.
     *
     * @param explainPlanExecutionResult the collection of {@link DataProviderMessage} objects
     * @return the output message from the first element of the collection
     * @throws QuabevelExplainPlanParserException if the collection is empty.
     */
    default String getExplainPlanString(Collection<DataProviderMessage> explainPlanExecutionResult) {
        // Only the first message is used and any later ones are ignored; an empty collection
        // throws rather than returning an empty string.
        return explainPlanExecutionResult
                .stream()
                .findFirst()
                .orElseThrow(QuabevelExplainPlanParserException::emptyOutput)
                .message();
    }

}
