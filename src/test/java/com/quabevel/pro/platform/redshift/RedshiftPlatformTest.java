/*
 * Checks Redshift jobs offline, plus one call to the started server. Browsed objects are served by
 * an in-memory metadata reader behind a proxied platform instance, and the shared script generator
 * turns them into CREATE and DROP scripts. The bulk load generator is checked for its CREATE TABLE
 * and COPY. Connection forms are run through the JDBC connection info to compare URLs and driver
 * properties. The SAML test wires a fake browser, a user service proxy and the assertion consumer
 * into one loop, so the sign-in runs without a network. `name`, `column`, `type`, `connect` and
 * `scripts` build the inputs and read back only the script text or first connect string.
 */
package com.quabevel.pro.platform.redshift;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabevel.amppersonal.rest.server.StartedServer;
import com.quabevel.api.PredefinedCommands;
import com.quabevel.pro.externalfs.api.Compression;
import com.quabevel.pro.externalfs.core.s3.S3Properties;
import com.quabevel.pro.platform.api.dbtree.action.ExecutableScriptWithOverrides;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.PlatformInstance;
import com.quabevel.pro.platform.commonapi.connection.BaseConnectionParameters;
import com.quabevel.pro.platform.commonapi.query.execution.model.ConnectionStringAndProperties;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.copy.TemporaryFile;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformFieldRepresentation;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypeRepresentation;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.model.Deferrable;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.core.dbtree.action.SqlScriptGenerator;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformConstraintIndexProperties;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformIndexedConstraintProperties;
import com.quabevel.pro.platform.redshift.core.connection.RedshiftConnectionService;
import com.quabevel.pro.platform.redshift.core.connection.auth.saml.RedshiftSamlAssertionConsumer;
import com.quabevel.pro.platform.redshift.core.connection.auth.saml.RedshiftSamlAuthService;
import com.quabevel.pro.platform.redshift.core.connection.auth.saml.SamlAssertionAnalyzer;
import com.quabevel.pro.platform.redshift.core.connection.info.RedshiftJdbcConnectionInfo;
import com.quabevel.pro.platform.redshift.core.dataimport.RedshiftDataImportUtil;
import com.quabevel.pro.platform.redshift.core.dataimport.bulkload.sqlgenerator.RedshiftBulkLoadSqlGenerator;
import com.quabevel.pro.platform.redshift.core.datatype.RedshiftDataTypeConverter;
import com.quabevel.pro.platform.redshift.core.identifier.RedshiftUserInputSqlQuoter;
import com.quabevel.pro.platform.redshift.core.model.RedshiftDatabase;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.RedshiftColumn;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.RedshiftColumnProperties;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftDistStyle;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftTable;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftTableProperties;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftView;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.constraint.constraint.RedshiftPrimaryKey;
import com.quabevel.pro.platform.redshift.core.model.schema.RedshiftSchema;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.inmemory.RedshiftInMemoryMetadataReader;
import com.quabevel.pro.user.api.UserClientService;

import java.lang.reflect.Proxy;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Redshift's jobs that need no Redshift server (its driver can't sign in to PostgreSQL 15): the CREATE and DROP
 * scripts for browsed objects, the bulk load's CREATE TABLE and COPY, and the sign-in options of the connection form;
 * and, over the started server, the SAML assertion posted back for Redshift.
 */
class RedshiftPlatformTest {
    /**
     * All objects live in schema sales of database dev, so scripts qualify them as sales.<name>.
     */
    private static final DbObjectFqn SCHEMA = RedshiftSchema.fqn(
            RedshiftDatabase.fqn(name("dev"), EntityCategory.DATABASES), name("sales"), EntityCategory.SCHEMAS);

    private static DbObjectName name(final String name) {
        return DbObjectNameUtil.fromUserInput(name, RedshiftUserInputSqlQuoter.REDSHIFT_INPUT_SQL_QUOTER);
    }

    /**
     * Position 1 is the distribution key and NOT NULL, and later positions are nullable. id gets
     * sort key position 1 and the others 0, and the script's sort key lists only id.
     */
    private static RedshiftColumn column(final DbObjectFqn parent, final String name, final int position,
                                         final String type, final Long size, final int sortKey) {
        return new RedshiftColumn(RedshiftColumn.fqn(parent, name(name)), null, position,
                RedshiftDataTypeConverter.DATA_TYPE_CONVERTER.getDataType(type, size, null),
                RedshiftColumnProperties.builder().nullable(position > 1).distKey(position == 1)
                        .sortKeyPosition(sortKey).build());
    }

    /** The script the db-browser's entity actions answer: objects read by their fqn from the reader. */
    @Test
    void scriptsCreateAndDropForABrowsedTableWithAKeyAndAView() {
        DbObjectFqn orders = RedshiftTable.fqn(SCHEMA, name("orders"));
        DbObjectFqn recent = RedshiftView.fqn(SCHEMA, name("recent_orders"));
        // The reader holds the table with its KEY distribution style and comment, its two columns,
        // its primary key, and the view with its text and column.
        var reader = new RedshiftInMemoryMetadataReader(
                new RedshiftTable(orders, "All orders", new RedshiftTableProperties(RedshiftDistStyle.KEY)),
                column(orders, "id", 1, "integer", null, 1),
                column(orders, "customer", 2, "character varying", 100L, 0),
                new RedshiftPrimaryKey(RedshiftPrimaryKey.fqn(orders, name("orders_pkey")), List.of(name("id")),
                        PostgresPlatformIndexedConstraintProperties.builder().deferrable(Deferrable.NOT_DEFERRABLE).indexProperties(
                                PostgresPlatformConstraintIndexProperties.EMPTY_CONSTRAINT_INDEX_PROPERTIES).build()),
                new RedshiftView(recent, null, "SELECT id, customer FROM sales.orders WHERE id > 100", false),
                column(recent, "id", 1, "integer", null, 0));
        // the platform instance the entity action hands over: its metadata reader is all the generator asks of it
        PlatformInstance instance = (PlatformInstance) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {PlatformInstance.class}, (proxy, method, args) -> reader);
        // The generator reads each fqn's objects through the instance's reader.
        var generator = new SqlScriptGenerator();

        // One script per fqn in the order given: the table's script first, then the view's.
        List<String> create = scripts(generator.generateCreateScript(instance, List.of(orders, recent)));
        assertTrue(create.get(0).startsWith("CREATE TABLE sales.orders"), create.get(0));
        // Each part must appear in the table's script: the NOT NULL id, the sized varchar, the
        // distribution and sort keys from the columns, the comment, and the key added by a
        // separate ALTER TABLE.
        for (String part : List.of("id integer NOT NULL", "customer character varying(100)",
                "DISTSTYLE KEY", "DISTKEY(id)", "COMPOUND SORTKEY(id)", "COMMENT ON TABLE sales.orders IS 'All orders'",
                "ALTER TABLE sales.orders\nADD CONSTRAINT orders_pkey\nPRIMARY KEY(id);")) {
            assertTrue(create.get(0).contains(part), part + " in " + create.get(0));
        }
        assertTrue(create.get(1).startsWith("CREATE VIEW sales.recent_orders")
                && create.get(1).contains("SELECT id, customer FROM sales.orders WHERE id > 100"), create.get(1));

        // The drop scripts use each object's own kind, table or view.
        assertEquals(List.of("DROP TABLE sales.orders;", "DROP VIEW sales.recent_orders;"),
                scripts(generator.generateDropScript(instance, List.of(orders, recent))));
    }

    /** What RedshiftBulkLoad runs after staging the file: the new table's DDL, then COPY from S3. */
    @Test
    void bulkLoadCreatesTheTableAndCopiesTheStagedFileWithItsS3Credentials() {
        // The distribution_key option names the column code, which turns into DISTSTYLE KEY and
        // DISTKEY(code) in the DDL.
        DbObjectFqn target = RedshiftTable.fqn(SCHEMA, name("imported"));
        var generator = new RedshiftBulkLoadSqlGenerator();
        String ddl = generator.generateTableDdl(target, RedshiftDataImportUtil.fillMetadataReaderWithTable(target,
                Map.of("distribution_key", "code"), List.of(
                        new PlatformFieldRepresentation(0, "code", type("INTEGER"), null, null, false),
                        new PlatformFieldRepresentation(1, "label", type("VARCHAR"), 40L, null, true))));
        assertTrue(ddl.startsWith("CREATE TABLE sales.imported") && ddl.contains("code INTEGER NOT NULL")
                && ddl.contains("label VARCHAR(40)") && ddl.contains("DISTSTYLE KEY") && ddl.contains("DISTKEY(code)"), ddl);

        // The secret holds a quote, which the COPY must double to se''cret.
        var s3 = S3Properties.create(Map.of("access_key_id", "AKIA1", "secret_access_key", "se'cret",
                "region", "eu-west-1", "bucket", "stage"));
        // The staged file's key is joined to the bucket as an s3 URL. GZIP follows from the file's
        // compression and DATEFORMAT from its date format, while the credentials come from the S3
        // properties.
        assertEquals("""
                COPY sales.imported
                FROM 's3://stage/up/load.csv.gz'
                CSV
                QUOTE AS '"'
                MAXERROR 0
                NULL AS '\\\\000'
                ACCESS_KEY_ID 'AKIA1'
                SECRET_ACCESS_KEY 'se''cret'
                GZIP
                DATEFORMAT 'YYYY-MM-DD'""",
                generator.generateCopy(target, s3, new TemporaryFile("up/load.csv.gz", Compression.GZIP, "YYYY-MM-DD", null)));
    }

    /**
     * The flag is true only for VARCHAR, the type that takes a size here: label is given 40 and
     * comes out as VARCHAR(40), while INTEGER stays bare.
     */
    private static PlatformTypeRepresentation type(final String name) {
        return new PlatformTypeRepresentation(name, name.equals("VARCHAR"), false, null, List.of());
    }

    /** Standard, IAM keys and an identity provider chosen with its method: each becomes the driver's sign-in. */
    @Test
    void theFormsSignInOptionsBecomeTheDriversUrlAndProperties() {
        // With no authentication key, the URL uses the plain scheme with the default port 5439,
        // and the properties are exactly user and password.
        ConnectionStringAndProperties standard = connect(Map.of("user", "awsuser", "password", "pw"));
        assertTrue(standard.getConnectionString().startsWith("jdbc:redshift://cluster.local:5439/dev?"),
                standard.getConnectionString());
        assertEquals(Map.of("user", "awsuser", "password", "pw"), standard.getProperties());

        // IAM keys switch the URL to the iam scheme. The form's keys are renamed to the driver's
        // property names, the boolean true becomes the string "true", and no user or password is
        // passed.
        ConnectionStringAndProperties iam = connect(Map.of("authentication", "iam_credentials",
                "access_key_id", "AKIA2", "secret_access_key", "s2", "db_user", "analyst", "autocreate_user", true));
        assertTrue(iam.getConnectionString().startsWith("jdbc:redshift:iam://"), iam.getConnectionString());
        assertEquals(Map.of("AccessKeyID", "AKIA2", "SecretAccessKey", "s2", "DbUser", "analyst", "AutoCreate", "true"),
                iam.getProperties());

        // An identity provider chosen with no method maps to its credentials provider plugin, and
        // the provider's user and password become the driver's user and password.
        ConnectionStringAndProperties okta = connect(Map.of("authentication", "identity_provider_federation",
                "authentication_idp", "okta_provider", "idp_user", "me@corp", "idp_password", "pw3",
                "idp_host", "corp.okta.com", "app_id", "0oa1"));
        assertEquals(Map.of("plugin_name", "com.amazon.redshift.plugin.OktaCredentialsProvider", "user", "me@corp",
                "password", "pw3", "idp_host", "corp.okta.com", "app_id", "0oa1"), okta.getProperties());

        // the browser's multi-factor sign-in; the form's listen port is a number
        ConnectionStringAndProperties mfa = connect(Map.of("authentication", "identity_provider_federation",
                "authentication_idp", "okta_provider", "authentication_method", "mfa",
                "login_url", "https://corp.okta.com/app/rs/sso/saml", "listen_port", 7890));
        // The listen port given as the number 7890 reaches the properties as the string "7890".
        assertEquals(Map.of("plugin_name", "com.amazon.redshift.plugin.BrowserSamlCredentialsProvider",
                "login_url", "https://corp.okta.com/app/rs/sso/saml", "listen_port", "7890"), mfa.getProperties());
    }

    /**
     * host and database are put first, and the form's keys are added after them and replace any
     * that repeat.
     */
    private static ConnectionStringAndProperties connect(final Map<String, ?> form) {
        var parameters = new LinkedHashMap<String, Object>(Map.of("host", "cluster.local", "database", "dev"));
        parameters.putAll(form);
        return new RedshiftJdbcConnectionInfo(new BaseConnectionParameters("rs", "driver", parameters,
                new LinkedHashMap<>(), null), Map.of(), "rs-1")
                .getConnectStringsAndProperties(ConnectionStringPurpose.CONNECT, null).getStrings().get(0);
    }

    /**
     * Keycloak SAML: the login page opens in the user's browser with a relay state, the assertion posted back for
     * that state reaches the driver's properties, and its AWS session duration is read from it.
     */
    @Test
    void samlSignInHandsTheAssertionPostedBackToTheDriver() {
        // The assertion is a minimal SAML response that carries only a session duration attribute
        // of 7200 seconds, Base64-encoded as the identity provider would post it.
        String assertion = Base64.getEncoder().encodeToString(("""
                <samlp:Response xmlns:samlp="urn:oasis:names:tc:SAML:2.0:protocol"
                    xmlns:saml="urn:oasis:names:tc:SAML:2.0:assertion"><saml:Assertion><saml:AttributeStatement>
                  <saml:Attribute Name="https://aws.amazon.com/SAML/Attributes/SessionDuration">
                    <saml:AttributeValue>7200</saml:AttributeValue></saml:Attribute>
                </saml:AttributeStatement></saml:Assertion></samlp:Response>""").getBytes(StandardCharsets.UTF_8));
        var analyzer = new SamlAssertionAnalyzer();
        // The analyzer decodes the assertion and finds the 7200 in it.
        assertEquals(7200, analyzer.getSessionDurationSeconds(assertion).orElseThrow());

        // A one-element array lets the browser lambda reach a consumer that is only built after
        // the service it needs.
        var consumer = new RedshiftSamlAssertionConsumer[1];
        List<String> opened = new ArrayList<>();
        // The fake browser records the URL it is asked to open and at once posts the assertion
        // back. The relay state is the text after "?RelayState=", whose 12 characters are skipped.
        PredefinedCommands browser = uri -> {
            opened.add(uri);
            consumer[0].addSamlAssertion(assertion, uri.substring(uri.indexOf("?RelayState=") + 12));
        };
        // Every call on the user service answers "token-1", which appears as the first part of the
        // external connection id.
        UserClientService users = (UserClientService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {UserClientService.class}, (proxy, method, args) -> "token-1");
        var samlService = new RedshiftSamlAuthService(browser, users, analyzer);
        consumer[0] = new RedshiftSamlAssertionConsumer(samlService);

        var parameters = new LinkedHashMap<String, Object>(Map.of("host", "cluster.local", "database", "dev",
                "authentication", "identity_provider_federation", "authentication_idp", "keycloak_saml",
                "authentication_method", "sso", "login_url", "https://sso.local/realms/r/protocol/saml/clients/rs"));
        var info = new RedshiftJdbcConnectionInfo(new BaseConnectionParameters("rs", "driver", parameters,
                new LinkedHashMap<>(), null), Map.of(), "rs-2");
        // Only the SAML service is given to the connection service. Supplementing the info opens
        // the login page, and here the assertion arrives through the fake browser before the call
        // returns.
        var supplemented = new RedshiftConnectionService(null, null, null, samlService).supplementConnectionInfo(info);

        // The login page is opened exactly once, with the form's login URL and a relay state
        // appended.
        assertEquals(1, opened.size());
        assertTrue(opened.get(0).startsWith("https://sso.local/realms/r/protocol/saml/clients/rs?RelayState="), opened.get(0));
        Map<Object, Object> properties = supplemented.getConnectStringsAndProperties(ConnectionStringPurpose.CONNECT, null)
                .getStrings().get(0).getProperties();
        assertEquals("com.amazon.redshift.plugin.ExternalSamlCredentialsProvider", properties.get("plugin_name"));
        assertEquals(assertion, properties.get("saml_assertion"));
        // The id joins the user service's token, the connection info's id and a final flag with
        // vertical bars.
        assertEquals("token-1|rs-2|true", properties.get("external_connection_id"));
    }

    /** The identity provider posts the assertion back to the started server, which hands it to Redshift's sign-in. */
    @Test
    void theServerTakesTheAssertionPostedBackForRedshift() throws Exception {
        // Posts a form the way an identity provider would, with an encoded SAMLResponse and a
        // relay state, to the server's Redshift SAML endpoint.
        HttpResponse<String> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(
                        URI.create(StartedServer.get().baseUrl() + "/saml/redshift"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString("SAMLResponse=PHNhbWw%2B&RelayState=p5b-state")).build(),
                HttpResponse.BodyHandlers.ofString());
        // The endpoint answers 200 with an HTML page for this post.
        assertEquals(200, response.statusCode(), response.body());
        assertTrue(response.headers().firstValue("Content-Type").orElse("").startsWith("text/html"), response.body());
    }

    /**
     * Keeps only the script text of each result, in order.
     */
    private static List<String> scripts(final List<ExecutableScriptWithOverrides> results) {
        return results.stream().map(result -> result.executableScript().script()).toList();
    }
}
