/*
 * Tests Athena platform code without reaching Athena. First come the SQL processor's splitting,
 * escaping and log masking. Next, a DataProvider proxy serves information_schema rows, the model
 * tree is built from them, and the test ends with the generated select script. Last, one
 * connection form becomes JDBC connection strings and properties for driver versions 3.0 and 2.1,
 * including sign-in through a named profile. The proxy records every query text it receives, so
 * the tests check both what was asked and what was built from the fixed answers.
 */
package platform.athena;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.info.base.BaseDatabaseInfo;
import com.quabevel.amp.platformplugin.model.info.base.BaseServerInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.lexer.api.sql.SqlParserOptions;
import com.quabevel.lexer.api.sql.SqlStatement;
import com.quabevel.lexer.core.sql.SimpleSqlParserProvider;
import com.quabevel.pro.common.appinfo.core.ApplicationInfoServiceImpl;
import com.quabevel.pro.platform.commonapi.connection.BaseConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.Version;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderBaseResult;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderColumn;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.amp.platformplugin.enums.RefreshMode;

import io.vavr.control.Try;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import platform.athena.jdbc.AthenaJdbcConnectionInfo;
import platform.athena.model.builder.AthenaModelBuilder;
import platform.athena.model.entity.AthenaCatalog;
import platform.athena.model.entity.AthenaDatabase;
import platform.athena.model.entity.AthenaTable;
import platform.athena.model.info.metadata.AthenaDatabaseMetadata;
import platform.athena.model.info.metadata.AthenaEntityWithColumnsMetadata;
import platform.athena.model.info.metadata.AthenaStartupMetadata;
import platform.athena.model.info.reader.AthenaColumnReader;
import platform.athena.model.info.reader.AthenaTableReader;
import platform.athena.sql.AthenaSqlProcessor;
import platform.athena.sql.AthenaUserInputSqlQuoter;

/**
 * Athena's jobs that need no Athena: the SQL processor, the tables and columns built from the rows of
 * information_schema, and the connection form's driver URL and sign-in for both driver generations.
 */
class AthenaPlatformTest {
    /**
     * One processor shared by all tests and by the proxy DataProvider, which returns it from
     * getSqlProcessor.
     */
    private static final AthenaSqlProcessor PROCESSOR =
            new AthenaSqlProcessor(new ApplicationInfoServiceImpl("pro", "test-node"), new SimpleSqlParserProvider());

    @Test
    void theSqlProcessorSplitsWithBacktickNamesAndDoubledQuotesAndMasksSecrets() {
        // The first statement has a semicolon inside a string with a doubled quote and another
        // inside a backticked alias; neither may end the statement.
        List<String> statements = PROCESSOR.parseWithSplit("SELECT 'a'';b' AS `x;y` FROM t;\nSELECT 2",
                true, SqlParserOptions.EMPTY_PARSER_OPTIONS).getStatements().stream().map(SqlStatement::getSql).toList();
        // Two statements: the semicolon at the end of the first line is the only split point.
        assertEquals(2, statements.size(), statements.toString());
        // The string literal and the backticked alias survive the split unchanged.
        assertTrue(statements.get(0).contains("'a'';b' AS `x;y`"), statements.get(0));

        // Escaping a value doubles its single quote.
        assertEquals("o''hara", PROCESSOR.escapeValue("o'hara"));
        // A statement holding a secret_access_key literal; the logging form must hide the value.
        String logged = PROCESSOR.processQueryForLogging("SELECT * FROM t WHERE secret_access_key = 'abc123'");
        // The key name stays readable while the value abc123 is gone.
        assertTrue(!logged.contains("abc123") && logged.contains("secret_access_key"), logged);
    }

    /** The browser's read of a database: its tables, then a table's columns, each from information_schema rows. */
    @Test
    void tablesAndColumnsAreBuiltFromTheRowsOfInformationSchema() {
        // Every query text the proxy receives, in order: the table list first, then the columns.
        List<String> queries = new ArrayList<>();
        // A dynamic proxy implements DataProvider. getSqlProcessor returns the shared processor,
        // and any other call is taken as a query whose first argument is the SQL text. A query
        // mentioning columns gets three column rows for the table orders, and any other query gets
        // a single row naming orders.
        DataProvider provider = (DataProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {DataProvider.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getSqlProcessor")) {
                        return PROCESSOR;
                    }
                    // Casting args[0] relies on every other call passing the SQL text first.
                    queries.add((String) args[0]);
                    return ProviderBaseResult.constructFetchResult(List.of(), ((String) args[0]).contains("columns")
                            ? rows(List.of("table_name", "column_name", "ordinal_position", "data_type", "is_nullable",
                                    "column_default"),
                                    List.of("orders", "id", 1L, "bigint", "NO", ""),
                                    List.of("orders", "tags", 2L, "array(varchar)", "YES", ""),
                                    List.of("orders", "total", 3L, "decimal(10,2)", "YES", ""))
                            : rows(List.of("table_name"), List.of("orders")));
                });
        // The quoter used for the database name and passed to both readers, which embed names in
        // their SQL.
        var quoter = AthenaUserInputSqlQuoter.ATHENA_USER_INPUT_SQL_QUOTER;
        // A notifier built with every argument null.
        var notifier = new DbObjectUpdateNotifier(null, null, null, null);
        var builder = new AthenaModelBuilder();
        var server = builder.buildStartUpModel(AthenaStartupMetadata.builder()
                .server(new BaseServerInfo("athena", new Version(3, 0, 0, 0)))
                .catalogs(Try.success(List.of(new BaseDatabaseInfo(new EntityHeader("AwsDataCatalog"))))).build());
        // The tree holds one catalog, so the first from the iterator is it.
        var catalog = (AthenaCatalog) server.getChildren().getEntities(AthenaEntityCategories.CATALOGS).iterator().next();
        // A name with an apostrophe, taken as user input, to check that the readers escape it
        // inside string literals.
        var databaseName = DbObjectNameUtil.fromUserInput("o'hara", quoter);
        var database = new AthenaDatabase(new EntityHeader(databaseName), catalog);

        // readTables sends its query through the proxy here; databaseFound true lets the builder
        // place the returned tables under the database.
        builder.refreshDatabase(AthenaDatabaseMetadata.builder().database(database).databaseName(databaseName)
                .databaseFound(true).tables(AthenaTableReader.readTables(databaseName, provider, quoter)).build(), notifier);
        // The one table the proxy listed, orders.
        var table = (AthenaTable) database.getChildren().getEntities(EntityCategory.TABLES).iterator().next();
        // readColumns sends the second query, filtered by table name as well; DIRECT_REFRESH
        // applies the columns to the table.
        builder.refreshEntityWithColumns(AthenaEntityWithColumnsMetadata.createBuilder(table).isEntityFound(true)
                .columns(AthenaColumnReader.readColumns(databaseName, table.getDbObjectName(), provider, quoter))
                .build(), notifier, RefreshMode.DIRECT_REFRESH);

        // The schema literal doubles the apostrophe in o'hara, and the column query adds a filter
        // on the table name.
        assertTrue(queries.get(0).contains("table_schema = 'o''hara'") && queries.get(1).contains("AND table_name = 'orders'"),
                queries.toString());
        List<ModelEntity> columns = List.copyOf(table.getChildren().getEntities(EntityCategory.TABLE_COLUMNS));
        // Each column reads as name, type and nullability in ordinal order: is_nullable NO gives
        // false and YES gives true.
        assertEquals(List.of("id bigint false", "tags array(varchar) true", "total decimal(10,2) true"), columns.stream()
                .map(c -> c.getName() + " " + ((Column<?>) c).getDataType() + " " + ((Column<?>) c).isNullable())
                .toList());
        // Each column is prefixed with the alias o, the schema name containing an apostrophe is
        // double-quoted while orders stays bare, and rows are capped at 100.
        assertEquals("""
                SELECT
                    o.id
                    , o.tags
                    , o.total
                FROM
                    "o'hara".orders o
                LIMIT 100;""", table.generateSelectNRows(columns).script());
    }

    /**
     * Every column is typed varchar whatever its values; each row is copied into a mutable
     * ArrayList, and the trailing false is passed through.
     */
    private static ProviderResultSet rows(final List<String> names, final List<?>... rows) {
        return new ProviderResultSet(names.stream().map(name -> new ProviderColumn(name, "varchar", null)).toList(),
                List.of(rows).stream().map(row -> (List<Object>) new ArrayList<Object>(row)).toList(), false);
    }

    /**
     * Copies the form values into a new LinkedHashMap; the id athena and driver are fixed, with an
     * empty second map and a null last argument.
     */
    private static BaseConnectionParameters parameters(Map<String, Object> values) {
        return new BaseConnectionParameters("athena", "driver", new LinkedHashMap<>(values), new LinkedHashMap<>(), null);
    }

    @Test
    void connectionStringAndCredentialsFollowTheDriverVersion() {
        // Access-key sign-in: a user and password, plus a region and an S3 output location.
        var info = new AthenaJdbcConnectionInfo(null, parameters(Map.of(
                "region", "eu-west-1", "S3OutputLocation", "s3://bucket/out", "user", "AKIA", "password", "secret")), null);

        // Driver version 3.0; the first connection string is taken.
        var newDriver = info.getConnectStringsAndProperties(ConnectionStringPurpose.CONNECT,
                new ProviderConnectionDriverVersion(3, 0)).getStrings().get(0);
        // The version 3 URL starts with the jdbc:athena scheme and a Region key.
        assertTrue(newDriver.getConnectionString().startsWith("jdbc:athena://Region=eu-west-1"), newDriver.getConnectionString());
        // The user and password become AccessKeyId and SecretAccessKey.
        assertEquals("AKIA", newDriver.getProperties().get("AccessKeyId"));
        assertEquals("secret", newDriver.getProperties().get("SecretAccessKey"));

        // Version 2.1 gets the older form.
        var oldDriver = info.getConnectStringsAndProperties(ConnectionStringPurpose.CONNECT,
                new ProviderConnectionDriverVersion(2, 1)).getStrings().get(0);
        // The older scheme jdbc:awsathena with AwsRegion; the user is sent as User, and
        // MetadataRetrievalMethod is set to ProxyAPI.
        assertTrue(oldDriver.getConnectionString().startsWith("jdbc:awsathena://AwsRegion=eu-west-1"), oldDriver.getConnectionString());
        assertEquals("AKIA", oldDriver.getProperties().get("User"));
        assertEquals("ProxyAPI", oldDriver.getProperties().get("MetadataRetrievalMethod"));
    }

    /** A named profile of the AWS credentials file, as each driver generation takes it. */
    @Test
    void aProfileSignInBecomesEachDriversCredentialsProvider() {
        // Authentication set to profile with the profile named analytics, and no user or password.
        var info = new AthenaJdbcConnectionInfo(null, parameters(Map.of("region", "eu-west-1",
                "S3OutputLocation", "s3://bucket/out", "authentication", "profile", "profile", "analytics")), null);
        // For version 3.0 only two properties are compared, picked out with subset, so other
        // properties may also be present.
        assertEquals(Map.of("CredentialsProvider", "ProfileCredentials", "ProfileName", "analytics"), subset(info
                .getConnectStringsAndProperties(ConnectionStringPurpose.CONNECT, new ProviderConnectionDriverVersion(3, 0))
                .getStrings().get(0).getProperties(), "CredentialsProvider", "ProfileName"));
        // For version 2.1 the profile name goes into AwsCredentialsProviderArguments.
        assertEquals("analytics", info.getConnectStringsAndProperties(ConnectionStringPurpose.CONNECT,
                new ProviderConnectionDriverVersion(2, 1)).getStrings().get(0).getProperties()
                .get("AwsCredentialsProviderArguments"));
    }

    /**
     * Copies only the given keys, in the given order; a key absent from properties is put with
     * null, so the comparison with Map.of fails instead of passing silently.
     */
    private static Map<Object, Object> subset(final Map<Object, Object> properties, final String... keys) {
        var result = new LinkedHashMap<Object, Object>();
        for (String key : keys) {
            result.put(key, properties.get(key));
        }
        return result;
    }
}
