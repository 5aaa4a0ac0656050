/*
 * Snowflake event handler that adds OAuth token invalidation to the base handling of connection
 * edits. The base class computes the change details first. If they report any parameter change,
 * the token service drops the tokens held for that connection, so later requests cannot reuse
 * tokens tied to the old settings.
 */
package platforms.snowflake.infrastructure;

import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionChange;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionChangeDetails;
import com.quabevel.pro.platform.commonapi.event.BasePlatformEventHandler;

import platforms.snowflake.SnowflakeConnectionService;
import platforms.snowflake.oauth.SnowflakeOAuthTokenService;

public class SnowflakePlatformEventHandler extends BasePlatformEventHandler {
  /**
   * Shared singleton token service whose per-connection tokens this handler invalidates.
   */
  private final SnowflakeOAuthTokenService tokenService;

  public SnowflakePlatformEventHandler(final SnowflakeConnectionService connectionService,
                                       final SnowflakeOAuthTokenService tokenService) {
    super(connectionService);

    this.tokenService = tokenService;
  }

  @Override
  protected ConnectionChangeDetails processConnectionModified(final String connectionId,
                                                              final ConnectionParameters oldParameters,
                                                              final ConnectionParameters newParameters) {
    // The base logic runs first because its result decides whether to invalidate, and that result
    // is returned unchanged.
    final ConnectionChangeDetails result = super.processConnectionModified(connectionId, oldParameters, newParameters);

    if (result.getChanges()
        .contains(ConnectionChange.ANY_PARAMETER_CHANGED)) {
      // Tokens are invalidated only for the edited connection id. Other connections keep theirs.
      tokenService.invalidateTokensForConnection(connectionId);
    }

    return result;
  }
}
