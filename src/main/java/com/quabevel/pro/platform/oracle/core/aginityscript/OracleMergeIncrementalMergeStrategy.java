/*
 * Reuses the generic incremental merge strategy for Oracle and overrides only the table existence
 * check. That check goes through OracleObjectExistsChecker because the Oracle provider throws when
 * asked for an existence generator.
 */
package com.quabevel.pro.platform.oracle.core.aginityscript;

import com.quabevel.pro.platform.commonapi.aginityscript.EntityCreator;
import com.quabevel.pro.platform.commonapi.aginityscript.MergeIncrementalMergeStrategy;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.oracle.core.OraclePlatformInfo;
import com.quabevel.pro.platform.oracle.core.sql.OracleObjectExistsChecker;

import java.util.Map;

import javax.annotation.Nonnull;

public class OracleMergeIncrementalMergeStrategy extends MergeIncrementalMergeStrategy<OracleQuabevelScriptSqlGeneratorProvider> {
	public OracleMergeIncrementalMergeStrategy(final OracleQuabevelScriptSqlGeneratorProvider sqlGeneratorProvider) {
		// Only the generator provider is supplied; the superclass's second argument is left null.
		super(sqlGeneratorProvider, null);
	}

	@Override
	public <E extends Exception> boolean tableExists(final DbObjectName tableName,
			@Nonnull final Map<EntityCategory, DbObjectName> namesByCategory,
			final SqlQuoter quoter, final EntityCreator.EntityCreatorService<E> service) throws E {
		// Built exactly as in OracleEntityCreator.tableExists, scoped by the next-to-root
		// category's name, so both paths answer alike.
		return new OracleObjectExistsChecker<>(namesByCategory.get(OraclePlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getEntityCategory()),
				tableName, service::executeSingleResultRows, service.getPlatformInfo().getSqlProcessor()::escapeValue)
				.tableExists();
	}
}
