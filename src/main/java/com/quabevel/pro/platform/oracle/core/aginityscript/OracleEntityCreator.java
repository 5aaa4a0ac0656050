/*
 * Creates and replaces Oracle tables and views for the script layer, building on
 * AbstractEntityCreator with Oracle-specific steps. Incremental merges are handed to a new
 * OracleMergeIncrementalMergeStrategy. Table and view existence is checked through
 * OracleObjectExistsChecker rather than through the provider's existence generators, which throw
 * for Oracle. createViewAs replaces a view in order: check whether it exists, drop it if so, then
 * create it from the source query. The only shared state is the generator provider passed to the
 * superclass, which supplies the drop and create SQL.
 */
package com.quabevel.pro.platform.oracle.core.aginityscript;

import com.quabevel.pro.platform.commonapi.aginityscript.AbstractEntityCreator;
import com.quabevel.pro.platform.commonapi.aginityscript.QuabevelScriptTableNames;
import com.quabevel.pro.platform.commonapi.aginityscript.EntityCreator;
import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateDbObject;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.pro.platform.oracle.core.OraclePlatformInfo;
import com.quabevel.pro.platform.oracle.core.sql.OracleObjectExistsChecker;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OracleEntityCreator extends AbstractEntityCreator<OracleQuabevelScriptSqlGeneratorProvider> {
	private static final Logger log = LoggerFactory.getLogger(OracleEntityCreator.class);

	public OracleEntityCreator(final OracleQuabevelScriptSqlGeneratorProvider sqlGeneratorProvider) {
		super(sqlGeneratorProvider);
	}

	@Override
	public <T, E extends Exception> T mergeTo(final Map<EntityCategory, DbObjectName> parentNames, final String tableName,
			final String sourceQuery, final RelationProperties properties, final List<String> uniqueKey,
			final List<String> updateOnChangesIn, final List<String> excludeColumns,
			final EntityCreator.EntityCreatorService<E> entityCreatorService) throws E {
		// A new strategy is built on each call around the same provider, so no merge state carries
		// over between calls; its result and any E it throws pass straight through.
		return new OracleMergeIncrementalMergeStrategy(sqlGeneratorProvider)
				.mergeInto(parentNames, tableName, sourceQuery, uniqueKey, updateOnChangesIn, excludeColumns, entityCreatorService);
	}

	@Override
	protected <E extends Exception> boolean tableExists(final DbObjectName tableName, final Map<EntityCategory, DbObjectName> namesByCategory,
			final SqlQuoter quoter, final EntityCreator.EntityCreatorService<E> service) throws E {
		// The checker is scoped by the name stored under the next-to-root category; if the map
		// lacks that entry, Map.get yields null and that null is what the checker receives.
		// Lookups run through the service's single-result query, and values are escaped by the
		// platform SQL processor.
		return new OracleObjectExistsChecker<>(namesByCategory.get(OraclePlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getEntityCategory()),
				tableName, service::executeSingleResultRows, service.getPlatformInfo().getSqlProcessor()::escapeValue)
				.tableExists();
	}

	@Override
	protected <E extends Exception> boolean viewExists(final DbObjectName tableName, final Map<EntityCategory, DbObjectName> namesByCategory,
			final SqlQuoter quoter, final EntityCreator.EntityCreatorService<E> service) throws E {
		// Built the same way as in tableExists; only the final call differs, asking about a view.
		return new OracleObjectExistsChecker<>(namesByCategory.get(OraclePlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getEntityCategory()),
				tableName, service::executeSingleResultRows, service.getPlatformInfo().getSqlProcessor()::escapeValue)
				.viewExists();
	}

	@Override
	public <T, E extends Exception> T createViewAs(final Map<EntityCategory, DbObjectName> parentNames,
			final String viewName, final String sourceQuery, final RelationProperties properties,
			final EntityCreator.EntityCreatorService<E> service) throws E {
		log.info("create view as: start");

		final SqlQuoterContainer quoterContainer = service.getSqlQuoterContainer();
		final Map<EntityCategory, DbObjectName> namesByCategory = service.getNamesByCategory(parentNames);
		// The view name is parsed as user input, then placed under the resolved parent names at
		// the schema level the provider reports, which for Oracle is SCHEMAS.
		final DbObjectName targetName = DbObjectNameUtil.fromUserInput(viewName, quoterContainer.getUserInputSqlQuoter());
		final SqlPathSource targetSqlPath = QuabevelScriptTableNames.toSqlPathSource(targetName, namesByCategory,
				sqlGeneratorProvider.schemaLikeCategory());

		log.info("step0: drop target if exists");
		final boolean targetViewExists =
				viewExists(targetName, namesByCategory, quoterContainer.getPlatformSqlQuoter(), service);
		log.info("step0: target view exists == {}", targetViewExists);
		// The provider rejects view renames, so an existing view is replaced by dropping it before
		// step1 creates it anew.
		if (targetViewExists) {
			log.info("step0.1: drop target view");
			final String dropTargetViewQuery = sqlGeneratorProvider.getDropViewSqlGenerator(targetSqlPath).generateDropView();
			service.run(dropTargetViewQuery);
		}

		log.info("step1: create new target view");
		final CreateDbObject createViewQuery = sqlGeneratorProvider.getCreateViewSqlGenerator()
				.generateView(targetSqlPath, properties, sourceQuery);
		// The service's result for the create statement is returned unchanged as the caller's T.
		final T viewCreated = service.execute(createViewQuery);

		log.info("create view as: end");
		return viewCreated;
	}
}
