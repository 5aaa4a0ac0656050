/*
 * Checks two refusals in the Databricks plugin that need no server. The first is a SQL scalar
 * function whose characteristics map lacks the deterministic key: DDL generation fails with a
 * message naming that key. The second is a connection form with no token: the authentication
 * parameters it yields reject the request. The schema helper gives each function a catalog and
 * server above it.
 */
package platform.databricks;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.connection.BaseConnectionParameters;
import com.quabevel.pro.platform.commonapi.model.Version;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import platform.databricks.enums.DatabricksFunctionLanguage;
import platform.databricks.jdbc.authentication.DatabricksAuthenticationParametersFactory;
import platform.databricks.model.entity.DatabricksCatalog;
import platform.databricks.model.entity.DatabricksSchema;
import platform.databricks.model.entity.DatabricksServer;
import platform.databricks.model.entity.routine.DatabricksUserScalarFunction;

class DatabricksUserFunctionAndAuthenticationTest {

    /**
     * Builds schema "s" in catalog "main" on a server at version 13.3, the parent a user function
     * needs.
     */
    private static DatabricksSchema schema() {
        var server = new DatabricksServer(new Version(13, 3, 0, 0));
        return new DatabricksSchema(new EntityHeader("s"), new DatabricksCatalog(new EntityHeader("main"), server));
    }

    @Test
    void missingCharacteristicIsReportedByName() {
        // Only return type and expression are given, so the deterministic characteristic is absent
        // and DDL generation must fail.
        var function = new DatabricksUserScalarFunction(new EntityHeader("f"),
                Map.of("sqlFunction.returnType", "INT", "sqlFunction.expression", "1"), DatabricksFunctionLanguage.SQL, schema());

        // Construction succeeds and the missing key surfaces only in generateDdl. The message must
        // carry the exact key, so a user can tell which characteristic to supply.
        var e = assertThrows(QuabevelRuntimeException.class, function::generateDdl);
        assertTrue(e.getMessage().contains("sqlFunction.deterministic"), e.getMessage());
    }

    @Test
    void anEmptyPersonalAccessTokenIsRefused() {
        // Both maps of the connection form are empty, so no token exists. buildParameters still
        // succeeds, and the refusal comes only when getParameters is asked for the driver's
        // values.
        var noToken = new DatabricksAuthenticationParametersFactory(
                new BaseConnectionParameters("c", "d", new LinkedHashMap<>(), new LinkedHashMap<>(), null)).buildParameters();
        var e = assertThrows(IllegalArgumentException.class, () -> noToken.getParameters(new HashMap<>(), null));
        assertTrue(e.getMessage().contains("Personal access token"), e.getMessage());
    }
}
