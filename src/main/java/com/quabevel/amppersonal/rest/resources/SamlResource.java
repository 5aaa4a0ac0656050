/*
 * Receives a SAML assertion posted as form data and passes it, with its RelayState, to the
 * SamlAssertionConsumer registered for the platform in the URL. Consumers are indexed once, at
 * construction, by their pathSpec. The three parameters are checked for null first. A failed
 * check, or a QuabevelRuntimeException from the consumer, is logged and returned as a 200 text
 * reply.
 */
package com.quabevel.amppersonal.rest.resources;

import static com.quabevel.amppersonal.rest.resources.Messages.getMissedRequiredParameter;
import static com.quabevel.amppersonal.rest.resources.Messages.getSamlAssertionReceivedMessage;
import static com.quabevel.amppersonal.rest.resources.Messages.getUnknownPlatformOnSamlAssertionProcessing;

import com.quabevel.amp.platformplugin.api.saml.SamlAssertionConsumer;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;

import jakarta.inject.Inject;
import jakarta.ws.rs.FormParam;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/saml")
@Produces(MediaType.APPLICATION_JSON)
public class SamlResource {

    private static final Logger log = LoggerFactory.getLogger(SamlResource.class);

    private final Map<String, SamlAssertionConsumer> assertionConsumers;

    @Inject
    public SamlResource(final Set<SamlAssertionConsumer> assertionConsumers) {
        // Collectors.toMap fails with IllegalStateException if two consumers share a pathSpec.
        this.assertionConsumers = assertionConsumers.stream()
                .collect(Collectors.toMap(
                                SamlAssertionConsumer::pathSpec,
                                Function.identity()
                        )
                );
    }

    @POST
    @Path("{platform}")
    public Response saveSamlAssertion(@PathParam(value = "platform") final String platform,
                                      @FormParam(value = "SAMLResponse") final String samlAssertion,
                                      @FormParam(value = "RelayState") final String state) {
        // Only QuabevelRuntimeException is caught, so any other failure from a consumer becomes a
        // server error instead of a 200 message.
        try {
            // The checks run in this order, so when both RelayState and SAMLResponse are absent,
            // the reply names only RelayState.
            checkRequiredParam("RelayState", state);
            checkRequiredParam("SAMLResponse", samlAssertion);
            checkRequiredParam("platform", platform);

            // An unregistered platform yields 200 with a message naming it, and no consumer is
            // called.
            return Optional.ofNullable(assertionConsumers.get(platform))
                    .map(
                            (consumer) -> {
                                // The consumer is called before the reply is built, so a
                                // QuabevelRuntimeException it throws replaces the success page
                                // with that exception's message.
                                consumer.addSamlAssertion(samlAssertion, state);
                                // Only the success page overrides the class-level JSON type with
                                // text/html, since its body is an HTML document.
                                return Response
                                        .ok(getSamlAssertionReceivedMessage(platform), MediaType.TEXT_HTML)
                                        .build();
                            }
                    )
                    .orElseGet(
                            () -> Response
                                    .ok(
                                            getUnknownPlatformOnSamlAssertionProcessing(platform)
                                    ).build()
                    );
        } catch (QuabevelRuntimeException ex) {
            log.error(ex.getMessage(), ex);
            // Errors also return 200, with the exception message as the body, e.g. Required
            // parameter "SAMLResponse" is missed.
            return Response
                    .ok(ex.getMessage())
                    .build();
        }
    }

    /**
     * Converts a null value into an QuabevelRuntimeException so the caller's catch block reports
     * which parameter was missing.
     */
    private void checkRequiredParam(final String name, final String value) {
        try {
            Objects.requireNonNull(value);
        } catch (NullPointerException ex) {
            throw new QuabevelRuntimeException(getMissedRequiredParameter(name));
        }
    }

}
