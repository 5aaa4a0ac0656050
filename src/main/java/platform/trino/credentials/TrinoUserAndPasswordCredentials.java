/*
 * Holds a normalized user and password for standard authentication and copies whichever of them is
 * non-null into the JDBC connection properties. It also exposes the user as a user source.
 */
package platform.trino.credentials;

import com.quabevel.amp.platformplugin.connectioninfo.UserSource;
import com.quabevel.pro.common.utils.ValueUtils;

import java.util.Map;

import platform.trino.jdbc.enums.TrinoAuthentication;

public class TrinoUserAndPasswordCredentials
  implements TrinoCredentials, UserSource
{
  private final String user;
  private final String password;

  public TrinoUserAndPasswordCredentials(String user, String password)
  {
    this.user = ValueUtils.normalizeValue(user);
    this.password = ValueUtils.normalizeValue(password);
  }

  @Override
  public TrinoAuthentication getAuthentication()
  {
    return TrinoAuthentication.STANDARD;
  }

  @Override
  public void populateCredentials(Map<String, Object> jdbcConnectionPropertiesToPutValues)
  {
    // Each key is written only when its value is non-null, so an absent user or password leaves
    // the property map without that key.
    if (user != null) {
      jdbcConnectionPropertiesToPutValues.put("user", user);
    }

    if (password != null) {
      jdbcConnectionPropertiesToPutValues.put("password", password);
    }
  }

  @Override
  public String getUser()
  {
    return user;
  }

  public String getPassword()
  {
    return password;
  }

}
