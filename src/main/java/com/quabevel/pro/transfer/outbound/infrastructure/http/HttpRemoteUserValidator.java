/*
 * Checks the role of the user behind a session. It posts a JSON-RPC 2.0 "me" call with the given
 * cookies to the base URL plus /api/rpc/team/user-identity, reads result.user_role from the reply,
 * and rejects the CONSUMER role with InsufficientPermissionsException. Any other role passes.
 * Transport failures and unparsable replies both surface as ConnectException, and a malformed base
 * URL surfaces as ValidationException.
 */
package com.quabevel.pro.transfer.outbound.infrastructure.http;

import com.quabevel.pro.transfer.outbound.api.ConnectException;
import com.quabevel.pro.transfer.outbound.api.InsufficientPermissionsException;
import com.quabevel.pro.transfer.outbound.core.OutboundTransfer;
import com.quabevel.pro.transfer.outbound.core.RemoteUserValidator;
import com.quabevel.pro.transfer.outbound.core.communication.CookieValue;
import com.quabevel.pro.validation.ValidationException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.inject.Inject;
import jakarta.ws.rs.ProcessingException;
import jakarta.ws.rs.client.Client;
import jakarta.ws.rs.client.Entity;
import jakarta.ws.rs.client.Invocation;
import jakarta.ws.rs.core.MediaType;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpRemoteUserValidator implements RemoteUserValidator {
    private static final Logger log = LoggerFactory.getLogger(HttpRemoteUserValidator.class);

    private static final String CONSUMER_ROLE = "CONSUMER";
    private static final String USER_IDENTITY_PATH = "/api/rpc/team/user-identity";
    /**
     * The request is fixed, with id 1 and empty params. Map.of makes it immutable, so the one
     * static instance is reused by every call without copying.
     */
    private static final Map<String, Object> ME_REQUEST_BODY = Map.of(
            "jsonrpc", "2.0",
            "method", "me",
            "id", 1,
            "params", Map.of()
    );

    private final Client client;
    private final ObjectMapper objectMapper;

    @Inject
    public HttpRemoteUserValidator(@OutboundTransfer Client client, ObjectMapper objectMapper) {
        this.client = client;
        this.objectMapper = objectMapper;
    }

    @Override
    public void validate(final String url, final List<CookieValue> cookies) {
        String responseBody = fetchUserIdentity(url, cookies);
        String userRole = extractUserRole(responseBody);
        // The comparison is case-sensitive, so "consumer" is not rejected. A reply without result
        // or user_role, such as a JSON-RPC error object, yields "" and also passes.
        if (CONSUMER_ROLE.equals(userRole)) {
            throw InsufficientPermissionsException.consumerRoleNotPermitted();
        }
    }

    private String fetchUserIdentity(final String url, final List<CookieValue> cookies) {
        Invocation.Builder requestBuilder = buildRequest(url, cookies);
        try {
            // A non-2xx status makes this typed post throw a WebApplicationException, which is not
            // a ProcessingException, so it is not caught here and propagates to the caller.
            return requestBuilder.post(Entity.json(ME_REQUEST_BODY), String.class);
        } catch (ProcessingException e) {
            log.error("User identity check request failed", e);
            throw ConnectException.couldNotConnect(e);
        }
    }

    private Invocation.Builder buildRequest(final String url, final List<CookieValue> cookies) {
        Invocation.Builder requestBuilder = client.target(userIdentityUri(url))
                .request(MediaType.APPLICATION_JSON_TYPE);
        for (CookieValue cookie : cookies) {
            // Each pair adds one cookie to the request. An empty list sends the request with no
            // cookies.
            requestBuilder = requestBuilder.cookie(cookie.name(), cookie.value());
        }
        return requestBuilder;
    }

    private String extractUserRole(final String responseBody) {
        try {
            // path never returns null: a missing field becomes a missing node whose asText is "",
            // so absent fields fall through to the empty role.
            return objectMapper.readTree(responseBody)
                    .path("result")
                    .path("user_role")
                    .asText();
        } catch (JsonProcessingException e) {
            log.error("Failed to parse user identity response", e);
            // A body that is not valid JSON is reported the same way as a failed connection.
            throw ConnectException.couldNotConnect(e);
        }
    }

    private static URI userIdentityUri(final String url) {
        try {
            // The same concatenate-then-normalize rule as the login URL applies, so ".." segments
            // in the base URL are resolved before the request is sent.
            return new URI(url + USER_IDENTITY_PATH).normalize();
        } catch (URISyntaxException e) {
            throw new ValidationException(String.format("URL provided for transfer is malformed: %s", e.getMessage()), e);
        }
    }
}
