/*
 * Receives OAuth authorization codes on the Snowflake callback path and hands them to the token
 * service, where a waiting token request picks them up by state. It also reports its path code and
 * a platform and root-entity label.
 */
package platforms.snowflake.oauth;

import com.quabevel.pro.cloudproviderauth.api.OAuthCodeConsumer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import io.vavr.control.Try;

import jakarta.inject.Inject;

import java.beans.ConstructorProperties;

import platforms.snowflake.SnowflakePlatform;

public class SnowflakeOAuthCodeConsumer implements OAuthCodeConsumer {

  private final SnowflakeOAuthTokenService tokenService;

  @Override
  public String getApiPathCode() {
    // Equals the last segment of the redirect URL that the token service sends with each
    // authorization.
    return "snowflake";
  }

  @Override
  public void addNewCode(final String state, final Try<String> code) {
    // The code arrives as a Try, so a failed authorization is kept and rethrown when the waiting
    // request calls get.
    tokenService.addNewCode(state, code);
  }

  @Override
  public String getPlatformAndRootEntity() {
    return String.format("%s %s", SnowflakePlatform.SNOWFLAKE.getName(), EntityCategory.DATABASES.getName());
  }

  @ConstructorProperties("tokenService")
  @Inject
  public SnowflakeOAuthCodeConsumer(final SnowflakeOAuthTokenService tokenService) {
    this.tokenService = tokenService;
  }
}
