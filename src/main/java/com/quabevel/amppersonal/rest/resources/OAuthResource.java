/*
 * Handles the browser redirect that ends an OAuth grant. The platform segment of the URL picks an
 * OAuthCodeConsumer, the code or error from the query string is handed to it under the state
 * value, and a short text asking the user to close the page comes back. The injected consumers are
 * indexed once, by their API path code. Every outcome answers with HTTP 200, including an unknown
 * platform and a denied grant.
 */
package com.quabevel.amppersonal.rest.resources;

import com.quabevel.pro.cloudproviderauth.api.OAuthCodeConsumer;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;

import io.vavr.control.Try;

import jakarta.inject.Inject;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.QueryParam;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

@Path("/oauth")
@Produces(MediaType.APPLICATION_JSON)
public class OAuthResource {

    private final Map<String, OAuthCodeConsumer> codeConsumers;

    @Inject
    public OAuthResource(final Set<OAuthCodeConsumer> codeConsumers) {
        // Collectors.toMap throws IllegalStateException if two consumers report the same API path
        // code, so construction fails instead of one consumer being silently dropped.
        this.codeConsumers = codeConsumers.stream()
                .collect(Collectors.toMap(
                                OAuthCodeConsumer::getApiPathCode,
                                Function.identity()
                        )
                );
    }

    @GET
    @Path("{platform}")
    public Response oAuthCode(@QueryParam(value = "code") final String code,
                              @QueryParam(value = "state") final String state,
                              @QueryParam(value = "error") final String error,
                              @PathParam(value = "platform") final String platform) {
        // An unknown platform does not produce an error status. The client gets 200 with a message
        // naming the code, and no consumer is notified.
        return Optional.ofNullable(codeConsumers.get(platform))
                .map((codeConsumer) -> processCodeResponse(code, state, error, codeConsumer))
                .orElseGet(
                        () -> Response
                                .ok(Messages.getUnknownPlatformOnOAuthCodeProcessing(platform)).build()
                );
    }

    private static Response processCodeResponse(final String code,
                                                final String state,
                                                final String error,
                                                final OAuthCodeConsumer codeConsumer) {
        String database = codeConsumer.getPlatformAndRootEntity();

        // A grant counts only when error is blank and code is not. For example, code=abc with no
        // error succeeds, while error=access_denied fails even if a code is also present.
        if (CommonStringUtils.isBlank(error) && !CommonStringUtils.isBlank(code)) {
            codeConsumer.addNewCode(state, Try.success(code));
            return buildCodeReceivedResponse(database);
        } else {
            // On failure the consumer still receives an entry for the state, as a failed Try whose
            // exception carries the same text the browser shows.
            codeConsumer.addNewCode(
                    state,
                    Try.failure(new QuabevelRuntimeException(Messages.getOAuthAccessDeniedErrorMessage(database, error)))
            );
            return buildAccessDeniedResponse(database, error);
        }
    }

    private static Response buildCodeReceivedResponse(final String database) {
        return Response
                .ok(Messages.appendErrorMessageWithCloseThisPage(Messages.getOAuthCodeReceivedMessage(database)))
                .build();
    }

    private static Response buildAccessDeniedResponse(final String database, final String error) {
        return Response
                .ok(Messages.appendErrorMessageWithCloseThisPage(Messages.getOAuthAccessDeniedErrorMessage(database, error)))
                .build();
    }


}
