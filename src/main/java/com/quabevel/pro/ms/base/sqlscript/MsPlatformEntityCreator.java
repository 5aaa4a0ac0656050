/*
 * Creates stage tables, temporary and ephemeral tables and incremental merges by delegating to the
 * base creator or to MergeIncrementalMergeStrategy, but first routes every source query through
 * withCteTempView. Each public entry point works out the name of the object it will write. It then
 * hands withCteTempView a function that runs the base operation on whatever query it is given. For
 * a CTE query that function receives a select from a view named after the target plus a fixed
 * suffix. Any other query passes through untouched. The view is created before the operation and
 * dropped after it, whether the operation succeeds or throws.
 */
package com.quabevel.pro.ms.base.sqlscript;

import com.quabevel.lexer.api.CodeLexer;
import com.quabevel.pro.ms.base.sqlscript.provider.MsPlatformSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.AbstractEntityCreator;
import com.quabevel.pro.platform.commonapi.aginityscript.QuabevelScriptTableName;
import com.quabevel.pro.platform.commonapi.aginityscript.QuabevelScriptTableNames;
import com.quabevel.pro.platform.commonapi.aginityscript.EntityCreator;
import com.quabevel.pro.platform.commonapi.aginityscript.MergeIncrementalMergeStrategy;
import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateDbObject;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.DropViewSqlGenerator;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.SelectSqlBuilder;
import com.pivovarit.function.ThrowingFunction;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MsPlatformEntityCreator extends AbstractEntityCreator<MsPlatformSqlGeneratorProvider> {
    private static final Logger log = LoggerFactory.getLogger(MsPlatformEntityCreator.class);

    /**
     * Appended to the target's name through withSuffix, so each target gets its own temp view name
     * built from its own name.
     */
    private static final String CTE_TEMP_VIEW_SUFFIX = "_cte_vw";

    public MsPlatformEntityCreator(MsPlatformSqlGeneratorProvider sqlGeneratorProvider) {
        super(sqlGeneratorProvider);
    }

    @Override
    public <T, E extends Exception> T mergeTo(
            Map<EntityCategory, DbObjectName> parentNames,
            String tableName,
            String sourceQuery,
            RelationProperties properties,
            List<String> uniqueKey,
            List<String> updateOnChangesIn,
            List<String> excludeColumns,
            EntityCreator.EntityCreatorService<E> service) throws E {
        // The names are built only to learn the stage name that anchors the temp view; the merge
        // strategy receives parentNames and tableName again and works out its own names.
        QuabevelScriptTableNames tableNames =
                QuabevelScriptTableNames.constructTableNames(
                        tableName,
                        parentNames,
                        service,
                        sqlGeneratorProvider.schemaLikeCategory(),
                        false);

        // The merge runs inside the wrapper on q, which is either the original query or a select
        // from the temp view, so the view is dropped only after the whole merge has finished.
        return withCteTempView(
                sourceQuery, service, tableNames.getStage(),
                q -> new MergeIncrementalMergeStrategy<>(sqlGeneratorProvider, entityExistsChecker)
                        .mergeInto(parentNames, tableName, q, uniqueKey, updateOnChangesIn, excludeColumns, service));
    }

    @Override
    protected <T, E extends Exception> T createNewStageTable(
            String sourceQuery,
            EntityCreator.EntityCreatorService<E> service,
            QuabevelScriptTableNames tableNames,
            @Nullable RelationProperties properties
    ) throws E {
        // For a CTE query, the base stage-table creation receives a select from the temp view
        // instead of the CTE text.
        return withCteTempView(
                sourceQuery, service, tableNames.getStage(),
                q -> super.createNewStageTable(q, service, tableNames, properties));
    }

    @Override
    public <E extends Exception> String createTempTableAs(
            String tableName, String sourceQuery, EntityCreator.EntityCreatorService<E> service) throws E {
        final var tempDbName = service.getTempTableName(tableName);
        // The target serves only to name the temp view beside the temporary table;
        // super.createTempTableAs still receives the original tableName and resolves the temp name
        // itself.
        final var target = new QuabevelScriptTableName(
                tempDbName,
                SqlPathSource.create("", tempDbName.getName()));

        return withCteTempView(
                sourceQuery, service, target,
                q -> super.createTempTableAs(tableName, q, service));
    }

    @Override
    public <E extends Exception> String createEphemeralTableAs(
            String tableName, String sourceQuery, EntityCreator.EntityCreatorService<E> service) throws E {
        // Quoting and unquoting the user-supplied name lets it be accepted whether or not it was
        // already quoted; DbObjectName keeps both forms, and the target built from it again only
        // names the temp view.
        SqlQuoter quoter = service.getSqlQuoterContainer().getUserInputSqlQuoter();
        String quoted = quoter.quoteIdentifierIfNotQuoted(tableName);
        String unquoted = quoter.unquoteIdentifierIfQuoted(tableName);

        final var ephemeralName = new DbObjectName(quoted, unquoted);
        final var target = new QuabevelScriptTableName(
                ephemeralName,
                SqlPathSource.create("", ephemeralName.getName()));

        return withCteTempView(
                sourceQuery, service, target,
                q -> super.createEphemeralTableAs(tableName, q, service));
    }

    /**
     * Runs the given CTAS function on the source query directly unless it is a CTE query.
     * A CTE query is first materialized as a temporary view next to the target; the function then
     * gets a plain select from that view, and the view is dropped afterwards.
     */
    private <T, E extends Exception> T withCteTempView(
            String sourceQuery,
            EntityCreator.EntityCreatorService<E> service,
            QuabevelScriptTableName target,
            ThrowingFunction<String, T, E> runCtas) throws E {
        // The lexer from the platform's SQL processor tokenizes the query so MsCteDetector can
        // tell whether it is a CTE.
        CodeLexer codeLexer = service.getPlatformInfo().getSqlProcessor().getCodeLexer();
        if (!MsCteDetector.isCteQuery(codeLexer, sourceQuery)) {
            // A non-CTE query creates no view and is run once, unchanged.
            return runCtas.apply(sourceQuery);
        }

        final SqlQuoter quoter = service.getSqlQuoterContainer().getUserInputSqlQuoter();
        final QuabevelScriptTableName tempView = target.withSuffix(CTE_TEMP_VIEW_SUFFIX, quoter);
        final SqlPathSource viewPath = tempView.sqlPathSource();

        log.info("step.cte: materialize CTE body via temp view {}", viewPath.getSqlPath());

        final DropViewSqlGenerator dropViewSqlGenerator = sqlGeneratorProvider.getDropViewSqlGenerator(viewPath);
        // Any existing view of that name is dropped first, so the create below starts from a free
        // name.
        service.run(dropViewSqlGenerator.generateDropViewIfExists());

        final CreateDbObject createViewDbObject = sqlGeneratorProvider.getCreateViewSqlGenerator().generateView(
                viewPath, new RelationProperties(), sourceQuery);
        // The view is created outside the try, so if creating it fails the finally block never
        // runs and no drop is attempted.
        service.run(createViewDbObject);

        try {
            // CTAS with a plain select from the view as the source
            final var selectFromView = SelectSqlBuilder.generateSelectAllWithoutSemicolon(viewPath.getSqlPath());
            return runCtas.apply(selectFromView);
        } finally {
            log.info("cleanup.cte: drop CTE temp view {}", viewPath.getSqlPath());
            service.run(dropViewSqlGenerator.generateDropView());
        }
    }
}
