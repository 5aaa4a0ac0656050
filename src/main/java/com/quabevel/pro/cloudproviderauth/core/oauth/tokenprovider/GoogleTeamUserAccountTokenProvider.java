/*
 * Obtains Google user-account tokens by opening the consent page in the current user's browser and
 * waiting for the authorization code to be handed in through addNewCode. getTokens builds a state
 * value and the authorization URI and asks the predefined commands to open it. It then polls the
 * code map for that state until the configured timeout and exchanges the code for tokens through
 * the token client. The map is static, so a code added through any instance is visible to all, and
 * each code is removed once read.
 */
package com.quabevel.pro.cloudproviderauth.core.oauth.tokenprovider;

import com.quabevel.api.PredefinedCommands;
import com.quabevel.pro.cloudproviderauth.api.OAuthConfiguration;
import com.quabevel.pro.cloudproviderauth.api.representation.GoogleClientCredentials;
import com.quabevel.pro.cloudproviderauth.api.representation.GoogleUserAccountTokens;
import com.quabevel.pro.cloudproviderauth.core.oauth.client.GoogleOAuthTokenClient;
import com.quabevel.pro.cloudproviderauth.core.oauth.model.GoogleUserAccountTokenRepresentation;
import com.quabevel.pro.cloudproviderauth.core.oauth.util.Messages;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.id.api.IdGenerator;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import lombok.SneakyThrows;

import static com.quabevel.pro.cloudproviderauth.core.oauth.util.OAuthUtil.encodeParameter;
import static java.lang.String.format;

public class GoogleTeamUserAccountTokenProvider implements GoogleUserAccountTokenProvider {

    /**
     * Formatted twice: the first pass inserts the scope and turns each %% into %, so the second
     * pass fills state, redirect and client id, and %%%%20 ends up as %20 between the two prompt
     * values.
     */
    private static final String URI_CODE_REQUEST_TEMPLATE = "https://accounts.google.com/o/oauth2/v2/auth?scope=%s&access_type=offline&prompt=consent%%%%20select_account&response_type=code&state=%%s&redirect_uri=%%s&client_id=%%s";
    private static final String REDIRECT_URI_TEMPLATE = "%s/api/oauth/bigquery";

    /**
     * Maps each state to the code, or the failure, delivered for it; getOAuthCode takes entries
     * out.
     */
    private static final Map<String, Try<String>> CODES = new ConcurrentHashMap<>();

    private final String redirectUri;
    private final IdGenerator idGenerator;
    private final PredefinedCommands commands;
    private final GoogleOAuthTokenClient client;
    private final OAuthConfiguration oAuthConfiguration;

    @Inject
    public GoogleTeamUserAccountTokenProvider(@Named("publicUrl") String publicUrl,
                                              IdGenerator idGenerator, PredefinedCommands commands,
                                              OAuthConfiguration oAuthConfiguration) {
        // The redirect URI is encoded once here, and the same value goes into every code request
        // URI and into the token client.
        this.redirectUri = encodeParameter(format(REDIRECT_URI_TEMPLATE, publicUrl));
        this.commands = commands;
        this.idGenerator = idGenerator;
        this.oAuthConfiguration = oAuthConfiguration;
        this.client = new GoogleOAuthTokenClient(redirectUri, oAuthConfiguration);
    }

    @Override
    public void addNewCode(String state, Try<String> code) {
        CODES.put(state, code);
    }

    protected String getCodeRequestUri(String state, String redirect, String clientId, String scope) {
        return format(format(URI_CODE_REQUEST_TEMPLATE, scope),
                encodeParameter(state),
                redirect,
                encodeParameter(clientId));
    }

    @Override
    public GoogleUserAccountTokens getTokens(String connectionId, GoogleClientCredentials clientCredentials, @Nonnull List<String> scopes) {
        // Joined with %%20 because the scope text becomes part of a format string: for scopes a
        // and b the first format inserts a%%20b and the second yields a%20b.
        String scope = String.join("%%20", scopes);
        String state = openBrowserForAuthorization(connectionId, clientCredentials.id(), scope);
        // getOAuthCode blocks until the code for this state arrives or the timeout passes; the
        // code and credentials are encoded before the token request.
        GoogleUserAccountTokenRepresentation tokenRepresentation = client.requestToken(encodeParameter(getOAuthCode(state)),
                encodeParameter(clientCredentials.id()),
                encodeParameter(clientCredentials.secret()));

        // A response with its error field set is turned into an exception carrying the response's
        // message.
        if (tokenRepresentation.getError() != null) {
            throw new QuabevelRuntimeException(Messages.cantGetOAuthToken(tokenRepresentation.getMessage()));
        }

        return GoogleUserAccountTokens.buildUserAccountTokens(tokenRepresentation.getAccessToken(), tokenRepresentation.getRefreshToken());
    }

    private String openBrowserForAuthorization(String connectionId, String clientId, String scope) {
        String state = generateState(connectionId);

        String uri = getCodeRequestUri(state, this.redirectUri, clientId, scope);
        commands.openBrowserForCurrentUser(uri);

        return state;
    }

    private String generateState(String connectionId) {
        String randomSeed = idGenerator.generate();
        // The connection id, then #, then a freshly generated id, so repeated requests for one
        // connection use different keys in the code map.
        return format("%s#%s", connectionId, randomSeed);
    }

    @SneakyThrows
    protected String getOAuthCode(String state) {
        // totalTime counts delays, not elapsed time: with a 60000 ms timeout and a 500 ms delay,
        // the map is checked at most 120 times.
        for (long totalTime = 0L; totalTime < oAuthConfiguration.getReadCodeTimeoutInMilliseconds(); totalTime += oAuthConfiguration.getDelayBetweenCodeChecksInMilliseconds()) {
            var code = CODES.get(state);

            if (code != null) {
                // Removing first means each code is used once; get rethrows the stored failure if
                // the Try holds one.
                CODES.remove(state);
                return code.get();
            }

            TimeUnit.MILLISECONDS.sleep(oAuthConfiguration.getDelayBetweenCodeChecksInMilliseconds());
        }

        // Reached when no code arrived within the polling budget.
        throw new QuabevelRuntimeException(Messages.getConsentResponseWaitTimedOutMessage(oAuthConfiguration.getReadCodeTimeoutInMilliseconds()));
    }

}
