package com.quabevel.pro.platform.iceberg.core.jdbc.authentication;

import com.quabevel.api.PredefinedCommands;
import com.quabevel.pro.cloudproviderauth.api.OAuthConfiguration;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.platform.commonapi.connection.auth.oauth.OAuthUtil;
import com.quabevel.pro.user.api.UserClientService;
import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import io.vavr.control.Try;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.quabevel.pro.platform.iceberg.core.Messages;
import com.quabevel.pro.platform.iceberg.core.jdbc.IcebergJdbcConnectionInfo;
import platforms.snowflake.oauth.SnowflakeOAuthUtil;

/**
 * Caches OAuth tokens per connection and per user token id, refreshing them or running the browser
 * authorization-code flow with PKCE when needed.
 */
public class IcebergOAuthTokenService {
  private static final Logger log = LoggerFactory.getLogger(IcebergOAuthTokenService.class);

  public static final String OAUTH_PLATFORM_CODE = "iceberg";

  private static final String AUTHORIZE_URL_TEMPLATE = "https://%s/oauth/authorize?response_type=code&redirect_uri=%s&client_id=%s&state=%s&code_challenge=%s&code_challenge_method=S256%s";
  private static final String SCOPE_SUFFIX = "&scope=session:role:%s";
  private static final String REDIRECT_URL_TEMPLATE = "%s/api/oauth/" + OAUTH_PLATFORM_CODE;

  /**
   * HashBasedTable is not thread-safe; access per connection and user goes through getLock, but
   * invalidateTokensForConnection and concurrent puts for different keys share the table without a
   * common lock.
   */
  private static final Table<String, String, IcebergOAuthAccessTokenRepresentation> OAUTH_TOKENS = HashBasedTable.create();
  /**
   * One lock object per connection and user token id, so different users on the same connection do
   * not block each other.
   */
  private static final Map<String, Map<String, Object>> CONNECTION_LOCKS = new ConcurrentHashMap<>();
  /**
   * Codes are keyed by state; an entry is removed once read, and an entry never read is never
   * removed.
   */
  private static final Map<String, Try<String>> CODES = new ConcurrentHashMap<>();

  private final String redirectURl;
  private final OAuthConfiguration oAuthConfiguration;

  private final IcebergOAuthTokenClient client;
  private final PredefinedCommands commands;
  private final UserClientService userService;
  private final IdGenerator idGenerator;

  @Inject
  public IcebergOAuthTokenService(IcebergOAuthTokenClient client, PredefinedCommands commands, UserClientService userService,
                                    OAuthConfiguration oAuthConfiguration,
                                    @Named("publicUrl") String publicUrl,
                                    IdGenerator idGenerator) {
    this.client = client;
    this.commands = commands;

    this.oAuthConfiguration = oAuthConfiguration;
    // Encoded once here because the same redirect URL goes into the authorize request, the token
    // request and the refresh request.
    this.redirectURl = OAuthUtil.encodeParameter(String.format(REDIRECT_URL_TEMPLATE, publicUrl));

    this.userService = userService;
    this.idGenerator = idGenerator;
  }

  public void addNewCode(String state, Try<String> code) {
    CODES.put(state, code);
  }

  public void invalidateTokensForConnection(String connectionId) {
    OAUTH_TOKENS.row(connectionId).clear();
  }

  public String getOAuthToken(IcebergJdbcConnectionInfo connectionInfo) {
    String tokenId = userService.currentUserTokenId();
    // Without a user token id the token cannot be stored or looked up per user.
    if (tokenId == null) {
      throw new QuabevelRuntimeException(Messages.missingAuthContextTokenId(connectionInfo.getConnectionId()));
    }

    synchronized (getLock(connectionInfo.getConnectionId(), tokenId)) {
      IcebergOAuthAccessTokenRepresentation token = OAUTH_TOKENS.get(connectionInfo.getConnectionId(), tokenId);
      if (token != null) {
        if (!isExpiredAccessToken(token)) {
          return token.getAccessToken();
        }

        // Reached only for an expired access token; refreshToken falls back to a full browser
        // authorization when the refresh token has also expired.
        token = refreshToken(connectionInfo, token);
        return token.getAccessToken();
      }

      token = requestOAuthToken(connectionInfo);
      return token.getAccessToken();
    }
  }

  private IcebergOAuthAccessTokenRepresentation refreshToken(IcebergJdbcConnectionInfo connectionInfo, IcebergOAuthAccessTokenRepresentation token) {
    if (!isExpiredAccessToken(token)) {
      return token;
    }

    if (isExpiredRefreshToken(token)) {
      return requestOAuthToken(connectionInfo);
    }

    // The cached token is updated in place, so the table entry needs no re-put.
    refreshAndUpdateToken(connectionInfo, token);
    return token;
  }

  private void refreshAndUpdateToken(IcebergJdbcConnectionInfo connectionInfo, IcebergOAuthAccessTokenRepresentation token) {
    log.info(Messages.refreshOAuthTokenForConnection(connectionInfo.getConnectionId()));

    SnowflakeOAuthAuthenticationParameters authenticationParameters = (SnowflakeOAuthAuthenticationParameters) connectionInfo.getAuthenticationParameters();
    String host = connectionInfo.getHost();
    IcebergOAuthAccessTokenRepresentation refreshedToken = client.refreshToken(host, OAuthUtil.encodeParameter(token.getRefreshToken()), authenticationParameters.getClientId(),
      authenticationParameters.getClientSecret(), redirectURl);

    // The creation time is reset before the new expiry is stored, so isExpiredAccessToken measures
    // from this refresh; the refresh token's own dates stay unchanged.
    token.setAccessTokenCreationDate(System.currentTimeMillis());
    token.setAccessToken(refreshedToken.getAccessToken());
    token.setExpiresIn(refreshedToken.getExpiresIn());
  }

  private IcebergOAuthAccessTokenRepresentation requestOAuthToken(IcebergJdbcConnectionInfo connectionInfo) {
    log.info(Messages.requestNewOAuthTokenForConnection(connectionInfo.getConnectionId()));

    // The verifier stays local and is sent only in the token request, while its S256 challenge
    // goes into the browser URL.
    String codeVerifier = SnowflakeOAuthUtil.generatePKCECodeVerifier();
    String codeChallenge = SnowflakeOAuthUtil.getCodeChallenge(codeVerifier);

    String state = openBrowserForAuthorization(connectionInfo, codeChallenge);

    String oAuthCode = getOAuthCode(state);

    String host = connectionInfo.getHost();
    SnowflakeOAuthAuthenticationParameters authenticationParameters = (SnowflakeOAuthAuthenticationParameters) connectionInfo.getAuthenticationParameters();
    IcebergOAuthAccessTokenRepresentation token = client.requestToken(host, OAuthUtil.encodeParameter(oAuthCode), authenticationParameters.getClientId(),
      authenticationParameters.getClientSecret(), redirectURl, OAuthUtil.encodeParameter(codeVerifier));

    if (token.getError() != null) {
      throw new QuabevelRuntimeException(Messages.cantGetOauthToken(token.getMessage()));
    }

    // Stored under the current user's token id, which getOAuthToken has already checked is not
    // null.
    OAUTH_TOKENS.put(connectionInfo.getConnectionId(), userService.currentUserTokenId(), token);
    return token;
  }


  // Polls for the authorization code delivered through addNewCode until the configured timeout runs out.
  @SneakyThrows({InterruptedException.class})
  private String getOAuthCode(String state) {
    long totalTime = 0;
    // Elapsed time is the sum of the sleeps, not wall-clock time, so polling can run longer than
    // the configured timeout.
    while (totalTime < oAuthConfiguration.getReadCodeTimeoutInMilliseconds()) {
      Try<String> code = CODES.get(state);
      if (code != null) {
        CODES.remove(state);
        // A failed Try rethrows its failure here, so an authorization error delivered through
        // addNewCode surfaces to the caller.
        return code.get();
      }
      TimeUnit.MILLISECONDS.sleep(oAuthConfiguration.getDelayBetweenCodeChecksInMilliseconds());
      totalTime += oAuthConfiguration.getDelayBetweenCodeChecksInMilliseconds();
    }

    throw new IllegalStateException("Error establishing a database connection. An access token is missing.");
  }

  @SneakyThrows(IllegalArgumentException.class)
  private String openBrowserForAuthorization(IcebergJdbcConnectionInfo connectionInfo, String codeChallenge) {
    String state = generateState(connectionInfo.getConnectionId());
    String host = connectionInfo.getHost();
    SnowflakeOAuthAuthenticationParameters authenticationParameters = (SnowflakeOAuthAuthenticationParameters) connectionInfo.getAuthenticationParameters();
    String role = connectionInfo.getRole();

    String uri = String.format(
      AUTHORIZE_URL_TEMPLATE,
      host, redirectURl, OAuthUtil.encodeParameter(authenticationParameters.getClientId()),
      OAuthUtil.encodeParameter(state), codeChallenge,
      role == null ? "" : String.format(SCOPE_SUFFIX, OAuthUtil.encodeParameter(role))
    );

    commands.openBrowserForCurrentUser(uri);

    return state;
  }

  private String generateState(String connectionId) {
    String randomSeed = idGenerator.generate();
    // The random part makes each authorization attempt's state unique, so a code cannot be matched
    // to an earlier request on the same connection.
    return String.format("%s#%s", connectionId, randomSeed);
  }

  private static Object getLock(String connectionId, String tokenId) {
    // computeIfAbsent on ConcurrentHashMap is atomic, so two threads asking for the same pair
    // always get the same lock object; entries are never removed.
    Map<String, Object> locks = CONNECTION_LOCKS.computeIfAbsent(connectionId, k -> new ConcurrentHashMap<>());

    return locks.computeIfAbsent(tokenId, k -> new Object());
  }

  private boolean isExpiredAccessToken(IcebergOAuthAccessTokenRepresentation accessToken) {
    // A token counts as expired once less than the configured shift remains, e.g. with expiresIn
    // 600 and a 60000 ms shift it is refreshed after about 540 seconds.
    return accessToken.getAccessTokenCreationDate() + TimeUnit.SECONDS.toMillis(accessToken.getExpiresIn())
      - System.currentTimeMillis() < oAuthConfiguration.getTokenExpirationShiftInMilliseconds();
  }

  private boolean isExpiredRefreshToken(IcebergOAuthAccessTokenRepresentation accessToken) {
    return accessToken.getRefreshTokenCreationDate() + TimeUnit.SECONDS.toMillis(accessToken.getRefreshTokenExpiresIn())
      - System.currentTimeMillis() < oAuthConfiguration.getTokenExpirationShiftInMilliseconds();
  }
}
