/*
 * Builds the JDBC driver properties for user-to-machine OAuth. getParameters first rejects driver
 * versions below 2.7 (an unknown, null version skips the check), then writes fixed mechanism and
 * flow codes, turns on the token cache and copies the pass phrase from the connection parameters.
 * getSecurityParameters exposes the same pass-phrase info key that getParameters reads.
 */
package platform.databricks.jdbc.authentication;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;

import java.util.Map;
import platform.databricks.enums.DatabricksAuthentication;

import platform.databricks.Messages;

/**
 * User to Machine (also known as 3-legged OAuth) authentication.
 * E.g. for users accessing warehouse and use Databricks consent for accessing data.
 */
public class DatabricksOAuthUserToMachineAuthenticationParameters implements DatabricksAuthenticationParameters {

  private final static String VALUE_AUTH_MECHANISM = "11"; // 11 — OAuth 2.0 token
  private final static String VALUE_AUTH_FLOW = "2"; // 2 — User-to-machine (U2M) flow
  private final static String INFO_PARAMETER_TOKEN_CACHE_PASS_PHRASE = "token_cache_pass_phrase";
  private final static String CONNECTION_PARAMETER_ENABLE_TOKEN_CACHE = "EnableTokenCache";
  private static final String CONNECTION_PARAMETER_TOKEN_CACHE_PHRASE = "TokenCachePassPhrase";
  private final static String LABEL_TOKEN_CACHE_PASS_PHRASE = "Token cache pass phrase";
  private static final int MINIMAL_VERSION_MAJOR = 2;
  private static final int MINIMAL_VERSION_MINOR = 7;

  /**
   * Source of the token cache pass phrase, read again on every getParameters call rather than
   * stored here.
   */
  private final ConnectionParameters connectionParameters;

  public DatabricksOAuthUserToMachineAuthenticationParameters(final ConnectionParameters connectionParameters) {
    this.connectionParameters = connectionParameters;
  }

  @Override
  public DatabricksAuthentication getAuthentication() {
    return DatabricksAuthentication.OAUTH_USER_TO_MACHINE;
  }

  @Override
  public void getParameters(Map<String, Object> properties, ProviderConnectionDriverVersion driverVersion) {
    // Validation runs before any put, so a rejected driver version leaves the caller's map
    // unchanged.
    validateDriverVersion(driverVersion);

    properties.put("AuthMech", VALUE_AUTH_MECHANISM);
    properties.put("Auth_Flow", VALUE_AUTH_FLOW);
    // The cache is enabled unconditionally, so a pass phrase is always supplied alongside it.
    properties.put(CONNECTION_PARAMETER_ENABLE_TOKEN_CACHE, "1");
    properties.put(
        CONNECTION_PARAMETER_TOKEN_CACHE_PHRASE,
        connectionParameters.getExistingStringValue(INFO_PARAMETER_TOKEN_CACHE_PASS_PHRASE, LABEL_TOKEN_CACHE_PASS_PHRASE));
  }

  public static SecurityParameters getSecurityParameters() {
    return new SecurityParameters(INFO_PARAMETER_TOKEN_CACHE_PASS_PHRASE, null);
  }

  private static void validateDriverVersion(ProviderConnectionDriverVersion driverVersion) {
    // A null version means the version is unknown; the check is skipped and the properties are
    // still written.
    if (driverVersion == null) {
      return;
    }

    // For example, 3.0 passes on the major number alone, while 2.7 and 2.9 pass on the minor
    // number. Versions 2.6 and 1.9 fall through to the exception.
    if ((driverVersion.majorVersion() > MINIMAL_VERSION_MAJOR) ||
        ((driverVersion.majorVersion() == MINIMAL_VERSION_MAJOR) && (driverVersion.minorVersion() >= MINIMAL_VERSION_MINOR))) {
      return;
    }

    throw new QuabevelRuntimeException(Messages.getU2MIsSupportedStartingWith273driverMessage(driverVersion));
  }

}
