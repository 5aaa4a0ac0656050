/*
 * Logs in to a remote server by posting a username and password form to the base URL plus
 * /api/auth/login. The login counts as successful only when the reply sets the QuabevelAuthToken
 * cookie. Every cookie of that reply is then returned as name/value pairs. Logout sends such a
 * list back to /api/auth/logout. During login, transport failures become ConnectException, a
 * missing token becomes AuthenticationException, and a malformed base URL becomes
 * ValidationException in both directions.
 */
package com.quabevel.pro.transfer.outbound.infrastructure.http;

import com.quabevel.pro.transfer.outbound.api.AuthenticationException;
import com.quabevel.pro.transfer.outbound.api.ConnectException;
import com.quabevel.pro.transfer.outbound.core.Authenticator;
import com.quabevel.pro.transfer.outbound.core.OutboundTransfer;
import com.quabevel.pro.transfer.outbound.core.communication.CookieValue;
import com.quabevel.pro.validation.ValidationException;

import jakarta.inject.Inject;
import jakarta.ws.rs.ProcessingException;
import jakarta.ws.rs.client.Client;
import jakarta.ws.rs.client.Entity;
import jakarta.ws.rs.client.Invocation;
import jakarta.ws.rs.core.Form;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.NewCookie;
import jakarta.ws.rs.core.Response;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpAuthenticator implements Authenticator {
    private static final Logger log = LoggerFactory.getLogger(HttpAuthenticator.class);

    private static final String AUTH_COOKIE = "QuabevelAuthToken";

    private final Client client;

    @Inject
    public HttpAuthenticator(@OutboundTransfer Client client) {
        this.client = client;
    }

    @Override
    public List<CookieValue> login(final String url, final String username, final String password) {
        Response response;
        try {
            // JSON is requested in the Accept header, but the response body is never read; only
            // the cookies it sets are used.
            response = client.target(normalizedLoginUri(url))
                    .request(MediaType.APPLICATION_JSON_TYPE)
                    .post(createLoginForm(username, password));
        } catch (ProcessingException e) {
            log.error("Login error: request failed", e);
            throw ConnectException.couldNotConnect(e);
        }
        // The HTTP status is not checked; success is decided only by a non-blank QuabevelAuthToken
        // cookie.
        Map<String, NewCookie> cookies = response.getCookies();
        NewCookie authCookie = cookies.get(AUTH_COOKIE);
        // A cookie that is present but empty or whitespace-only counts as absent.
        if (authCookie == null || authCookie.getValue().isBlank()) {
            log.error("Login error: authentication cookie is absent");
            throw AuthenticationException.couldNotAuthenticate();
        }
        // Every cookie from the reply is returned, including the auth token, in the map's
        // iteration order, so later calls can replay the whole set.
        return cookies.values().stream()
                .map(cookie -> new CookieValue(cookie.getName(), cookie.getValue()))
                .collect(Collectors.toList());
    }

    @Override
    public void logout(final String url, final List<CookieValue> cookies) {
        // Unlike login, a ProcessingException here is not translated and reaches the caller
        // unchanged, and the response status is ignored.
        Invocation.Builder request = client.target(normalizedLogoutUri(url)).request();
        cookies.forEach(cookie -> request.cookie(cookie.name(), cookie.value()));
        request.get();
    }

    @Nonnull
    private static URI normalizedLoginUri(final String url) {
        return normalizedUri(url, "/api/auth/login");
    }

    @Nonnull
    private static URI normalizedLogoutUri(final String url) {
        return normalizedUri(url, "/api/auth/logout");
    }

    @Nonnull
    private static URI normalizedUri(final String url, final String path) {
        try {
            return new URI(url + path).normalize();
        } catch (URISyntaxException e) {
            throw new ValidationException(String.format("URL provided for transfer is malformed: %s", e.getMessage()), e);
        }
    }

    @Nonnull
    private static Entity<Form> createLoginForm(final String username, final String password) {
        // Entity.form sends the body as application/x-www-form-urlencoded with the fields username
        // and password.
        return Entity.form(new Form()
                .param("username", username)
                .param("password", password));
    }
}
