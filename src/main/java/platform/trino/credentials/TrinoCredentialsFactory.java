/*
 * Builds Trino credentials from the connection parameters. At present only user and password are
 * read, and no credentials object is returned when both are absent.
 */
package platform.trino.credentials;

import com.quabevel.pro.platform.commonapi.connection.CommonParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;

import java.util.Optional;

/**
 * Creates TrinoCredentials depending on ConnectionParameters. Currently supports only user / password.
 */
public class TrinoCredentialsFactory
{
  private final ConnectionParameters connectionParameters;

  public TrinoCredentialsFactory(ConnectionParameters connectionParameters)
  {
    this.connectionParameters = connectionParameters;
  }

  /**
   * Returns the user and password credentials, or null when neither parameter is set, so callers
   * must handle null.
   */
  public TrinoCredentials buildCredentials()
  {
    TrinoCredentials result = buildUserAndPasswordCredentials();
    if (result != null) {
      return result;
    }
    return null;
  }

  /**
   * Marks the user and password as the sensitive parameters for this platform.
   */
  public static SecurityParameters getSensitiveParameters()
  {
    return SecurityParameters.USER_AND_PASSWORD;
  }

  private TrinoCredentials buildUserAndPasswordCredentials()
  {
    Optional<String> user = connectionParameters.getStringValue(CommonParameters.INFO_PARAMETER_USER);
    Optional<String> password = connectionParameters.getStringValue(CommonParameters.INFO_PARAMETER_PASSWORD);
    // Null is returned only when both values are missing. If just one is present, credentials are
    // still built and the missing value is passed as null.
    if (!user.isPresent() && !password.isPresent()) {
      return null;
    }
    return new TrinoUserAndPasswordCredentials(user.orElse(null), password.orElse(null));
  }

}
