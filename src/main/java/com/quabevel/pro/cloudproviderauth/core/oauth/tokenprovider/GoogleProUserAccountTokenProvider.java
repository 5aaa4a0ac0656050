/*
 * Obtains Google user-account tokens by running the Google client library's installed-app
 * authorization code flow with a local callback server. getTokens builds a flow that asks for
 * offline access, so the response can carry a refresh token. receiveTokens then runs the
 * authorization on the injected OAuth executor and waits at most the configured read-code timeout.
 * On timeout the local receiver is stopped and the exception rethrown; getTokens wraps each
 * checked failure in a QuabevelRuntimeException. The connection id is not used.
 */
package com.quabevel.pro.cloudproviderauth.core.oauth.tokenprovider;

import com.quabevel.pro.cloudproviderauth.api.OAuthConfiguration;
import com.quabevel.pro.cloudproviderauth.api.OAuthExecutor;
import com.quabevel.pro.cloudproviderauth.api.representation.GoogleClientCredentials;
import com.quabevel.pro.cloudproviderauth.api.representation.GoogleUserAccountTokens;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.google.api.client.extensions.java6.auth.oauth2.AuthorizationCodeInstalledApp;
import com.google.api.client.extensions.jetty.auth.oauth2.LocalServerReceiver;
import com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeFlow;
import com.google.api.client.json.gson.GsonFactory;

import io.vavr.control.Try;

import jakarta.inject.Inject;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.annotation.Nonnull;

import lombok.extern.slf4j.Slf4j;
import lombok.val;

import static com.google.api.client.googleapis.javanet.GoogleNetHttpTransport.newTrustedTransport;
import static java.util.Optional.ofNullable;

@Slf4j
public class GoogleProUserAccountTokenProvider implements GoogleUserAccountTokenProvider {

    private final ExecutorService oAuthExecutorService;
    private final OAuthConfiguration oAuthConfiguration;

    @Inject
    public GoogleProUserAccountTokenProvider(@OAuthExecutor ExecutorService oAuthExecutorService,
                                             OAuthConfiguration oAuthConfiguration) {
        this.oAuthExecutorService = oAuthExecutorService;
        this.oAuthConfiguration = oAuthConfiguration;
    }

    @Override
    public GoogleUserAccountTokens getTokens(String connectionId, GoogleClientCredentials clientCredentials, @Nonnull List<String> scopes) {
        try {
            val flow = new GoogleAuthorizationCodeFlow.Builder(newTrustedTransport(),
                    GsonFactory.getDefaultInstance(),
                    clientCredentials.id(),
                    clientCredentials.secret(), scopes)
                    .setAccessType("offline")
                    .setApprovalPrompt("auto")
                    .build();
            return receiveTokens(flow, new LocalServerReceiver.Builder().build());
        } catch (InterruptedException e) {
            // Restores the interrupt flag before wrapping, so callers further up can still see the
            // interruption.
            Thread.currentThread().interrupt();
            // When the exception has no message, the fixed text is used instead, so the runtime
            // exception always carries one.
            throw new QuabevelRuntimeException(ofNullable(e.getMessage()).orElse("User account authentication failed"), e);
        } catch (GeneralSecurityException | TimeoutException | ExecutionException | IOException e) {
            throw new QuabevelRuntimeException(ofNullable(e.getMessage()).orElse("User account authentication failed"), e);
        }
    }

    @Override
    public void addNewCode(String state, Try<String> code) {
        // Codes reach this provider through the local server receiver, not through this method.
        throw new UnsupportedOperationException();
    }

    private GoogleUserAccountTokens receiveTokens(GoogleAuthorizationCodeFlow flow, LocalServerReceiver receiver)
            throws TimeoutException, ExecutionException, InterruptedException {
        try {
            // The authorization runs on the executor so that the wait below can be bounded; an
            // IOException inside it is wrapped and surfaces here as an ExecutionException.
            val tokens = CompletableFuture.supplyAsync(() -> {
                        try {
                            return new AuthorizationCodeInstalledApp(flow, receiver).authorize("user");
                        } catch (IOException e) {
                            throw new QuabevelRuntimeException(e.getMessage(), e);
                        }
                    }, oAuthExecutorService)
                    .get(oAuthConfiguration.getReadCodeTimeoutInMilliseconds(), TimeUnit.MILLISECONDS);
            // Only the access and refresh tokens are kept from the library's token response.
            return GoogleUserAccountTokens.buildUserAccountTokens(tokens.getAccessToken(), tokens.getRefreshToken());
        } catch (TimeoutException toe) {
            // A timed-out get does not stop the task, so the receiver is stopped to end the wait
            // for the callback and release its local server.
            stopReceiverSafely(receiver);
            throw toe;
        }
    }

    /**
     * Errors from stopping are only logged, so the original TimeoutException is the one that
     * propagates.
     */
    private static void stopReceiverSafely(LocalServerReceiver receiver) {
        try {
            receiver.stop();
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
    }

}
