/*
 * Runs Yellowbrick queries over one JDBC connection, adding database and schema override handling
 * to the shared database-and-schema provider base. The public constructor wires in a result
 * provider whose statement processors come from YellowbrickStatementProcessorProvider, so executed
 * statements use the Yellowbrick row and column-type processors. A schema override is applied by
 * issuing SET SEARCH_PATH on the open session. A database override is accepted only when it names
 * the database already connected to, compared after identifier normalization. Plans come from the
 * Postgres explain helper, which receives readYellowbrickVersion as its way to learn the server
 * version.
 */
package com.quabevel.pro.yellowbrick.jdbc;

import com.quabevel.amp.platformplugin.dataprovider.enums.SetDatabaseContext;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.Messages;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.Version;
import com.quabevel.pro.platform.commonapi.query.execution.AbstractDataProviderWithDatabaseAndSchema;
import com.quabevel.pro.platform.commonapi.query.execution.BasePlatformResultProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderException;
import com.quabevel.pro.platform.commonapi.query.execution.PlatformResultProvider;
import com.quabevel.pro.platform.commonapi.query.plan.representation.QueryPlanDataProviderResultRepresentation;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.postgres.base.old.sqlscript.PostgresPlatformExplainPlanUtils;
import com.quabevel.pro.yellowbrick.model.info.reader.YellowbrickVersionReaderUtils;
import com.quabevel.pro.yellowbrick.sql.YellowbrickUserInputSqlQuoter;

import java.sql.Connection;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

import lombok.extern.slf4j.Slf4j;
import lombok.val;

@Slf4j
public class YellowbrickDataProvider extends AbstractDataProviderWithDatabaseAndSchema {

	/**
	 * setSchema fills the placeholder with the schema identifier after passing it through the
	 * user-input quoter.
	 */
	private static final String SET_SEARCH_PATH = "SET SEARCH_PATH TO %s";
	private static final String LABEL_SEARCH_PATH = "search path";

	public YellowbrickDataProvider(YellowbrickJdbcConnectionInfo connectionInfo, Connection connection,
								   SqlProcessor sqlProcessor,
								   Function<DataProvider, SqlQuoter> quoterProvider) {
		// Builds the default result provider so that statements on this connection get statement
		// processors chosen per execution options.
		this(connectionInfo, connection, sqlProcessor, new BasePlatformResultProvider(connection,
				new YellowbrickStatementProcessorProvider(sqlProcessor)), quoterProvider);
	}

	/**
	 * Lets subclasses supply their own result provider in place of the Yellowbrick
	 * statement-processor wiring.
	 */
	protected YellowbrickDataProvider(YellowbrickJdbcConnectionInfo connectionInfo, Connection connection,
									  SqlProcessor sqlProcessor, PlatformResultProvider resultProvider,
									  Function<DataProvider, SqlQuoter> quoterProvider) {
		super(connectionInfo, connection, sqlProcessor, resultProvider, quoterProvider);
	}

	@Override
	public YellowbrickJdbcConnectionInfo getConnectionInfo() {
		// Both constructors accept only a YellowbrickJdbcConnectionInfo, which is what they hand
		// to the base class.
		return (YellowbrickJdbcConnectionInfo) super.getConnectionInfo();
	}

	@Override
	public QueryPlanDataProviderResultRepresentation explainPlan(String query, AbortedSource abortedSource) {
		// The helper receives the version reader as a callback; only the messages of its result
		// are kept in the returned representation.
		val providerResult = PostgresPlatformExplainPlanUtils.explainPostgresPlatformPlanWithTunedQuery(query, this,
				abortedSource, this::readYellowbrickVersion);
		return new QueryPlanDataProviderResultRepresentation(providerResult.getMessages());
	}

	@Override
	protected void setDatabase(String database, SetDatabaseContext context) {
		// Both names are normalized with postgres as the default, so a null or empty requested
		// database compares equal to a connection whose database is postgres.
		val realCurrentDatabaseName = getConnectionInfo().getDatabase();
		if (!Objects.equals(YellowbrickJdbcConnectionInfo.normalizePostgresIdentifierToCompare(database, "postgres"),
				YellowbrickJdbcConnectionInfo.normalizePostgresIdentifierToCompare(realCurrentDatabaseName,
						"postgres")))
		{
			// A different database on an open connection is refused; an equal name falls through
			// and nothing is executed.
			throw new DataProviderException(Messages.getSwitchingOverrideInOpenConnectionIsNotSupported(
					EntityCategory.DATABASES, getConnectionInfo().getPlatform(),
					getConnectionInfo().getDatabase()));
		}
	}

	@Override
	protected void setSchema(String schema) {
		// Quoting happens outside the try block, so a failure there is not wrapped in the override
		// message below.
		val quotedSchema = YellowbrickUserInputSqlQuoter.YELLOWBRICK_INPUT_SQL_QUOTER.quoteIdentifierIfNotQuoted(schema);
		try {
			// A SET on the session stays in effect for later queries on this connection.
			executeQuery(List.of(String.format(SET_SEARCH_PATH, quotedSchema)), null);
		} catch (Exception e) {
			// Any failure is logged and rethrown as a DataProviderException that names the schema
			// entity category and the quoted value and keeps the cause.
			log.error(e.getMessage(), e);
			throw new DataProviderException(
					Messages.getOverrideExceptionMessage(getConnectionInfo().getSchemaEntityCategory().getEntityCategory().getName(),
							quotedSchema, e.getMessage()),
					e);
		}
	}

	@Override
	protected void throwResetToDefaultSchemaInOpenedSessionIsNotSupported() {
		// Resetting to the default schema is rejected rather than attempted; the message names the
		// search path, the schemas category and the platform.
		throw new DataProviderException(Messages.getResetingSessionToDefaultOverrideIsNotSupported(LABEL_SEARCH_PATH,
				EntityCategory.SCHEMAS.getName(), getConnectionInfo().getPlatform().getName()));
	}

	/**
	 * Matches the callback shape that explainPlan passes to the helper; the abort source is not
	 * consulted, and the version is read through the given provider.
	 */
	protected Version readYellowbrickVersion(DataProvider provider, AbortedSource abortedSource) {
		return YellowbrickVersionReaderUtils.readYellowbrickPostgresVersion(provider);
	}

	@Override
	protected void applyOverridesInConstructorIfSpecified() {
		final String schema = getConnectionInfo().getSchema();
		// Only a non-empty configured schema triggers SET SEARCH_PATH during construction;
		// otherwise the session keeps the server's default search path.
		if (!CommonStringUtils.isNullOrEmpty(schema)) {
			setSchema(schema);
		}
	}
}
