/*
 * Retrieves the explain plan for one query and renders it as text. It reads the current user,
 * locates the plan rows for the query, reads that plan's metadata, builds an operator tree and
 * hands it to the view builder. The query is passed through the SQL processor once, at
 * construction, so every lookup uses that form. Each call to getPlanPresentation repeats all reads
 * against the provider; nothing is cached between calls.
 */
package com.quabevel.pro.db2.explainplan;

import com.quabevel.pro.db2.explainplan.builder.Db2Plan;
import com.quabevel.pro.db2.explainplan.builder.Db2PlanBuilder;
import com.quabevel.pro.db2.explainplan.info.Db2PlanMetadata;
import com.quabevel.pro.db2.explainplan.info.reading.Db2PlanCurrentUserInfo;
import com.quabevel.pro.db2.explainplan.info.reading.Db2PlanSchemaAndTimeInfo;
import com.quabevel.pro.db2.explainplan.reader.Db2PlanReader;
import com.quabevel.pro.db2.explainplan.view.Db2PlanViewBuilder;
import com.quabevel.pro.db2.sql.Db2SqlProcessor;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

public class Db2PlanRetriever {
    private final String query;
    private final DataProvider provider;
    private final AbortedSource abortedSource;
    private final SqlQuoter quoter;
    private final Db2SqlProcessor sqlProcessor;

    public Db2PlanRetriever(final String explainPlanQuery,
                            final DataProvider provider,
                            final AbortedSource abortedSource,
                            final Db2SqlProcessor sqlProcessor,
                            final SqlQuoter quoter) {
        this.sqlProcessor = sqlProcessor;
        // The stored query is what getOriginalSql returns for the given text, not the text itself,
        // and findPlan receives this form.
        this.query = sqlProcessor.getOriginalSql(explainPlanQuery);
        this.provider = provider;
        this.abortedSource = abortedSource;
        this.quoter = quoter;
    }

    public String getPlanPresentation() {
        return Db2PlanViewBuilder.showPlan(getPlan());
    }

    private Db2Plan getPlan() {
        // These steps must run in this order: the user feeds findPlan, and the schema and
        // timestamp it returns, together with the user's unquoted name, identify the plan whose
        // metadata is read.
        Db2PlanCurrentUserInfo currentUser = Db2PlanReader.readCurrentUser(provider, abortedSource, quoter);
        Db2PlanSchemaAndTimeInfo planSchemaAndTime = Db2PlanReader.findPlan(
                currentUser, query, provider, abortedSource, sqlProcessor);
        Db2PlanMetadata planMetadata = Db2PlanReader.readPlanMetadata(
                new Db2PlanReference(planSchemaAndTime.getSchema(), currentUser.getUnquotedName(), planSchemaAndTime.getTimestamp()),
                provider, abortedSource, sqlProcessor);
        return buildPlan(planMetadata, sqlProcessor);
    }

    /**
     * A new builder is created for each call because its constructor derives per-plan indexes from
     * this metadata.
     */
    private static Db2Plan buildPlan(final Db2PlanMetadata metadata, Db2SqlProcessor sqlProcessor) {
        Db2PlanBuilder planBuilder = new Db2PlanBuilder(metadata, sqlProcessor);
        return planBuilder.buildPlan();
    }
}
