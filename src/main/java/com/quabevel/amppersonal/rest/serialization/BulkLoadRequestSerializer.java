/*
 * Turns a flat map of request fields into a BulkLoadRequestRepresentation. The connection_id field
 * is required and template_id is optional. The parameters field holds a JSON string that the
 * injected Jackson ObjectMapper parses into BulkLoadParametersRepresentation.
 */
package com.quabevel.amppersonal.rest.serialization;

import com.quabevel.pro.application.copyunload.api.representations.BulkLoadParametersRepresentation;
import com.quabevel.pro.application.copyunload.api.representations.BulkLoadRequestRepresentation;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.inject.Inject;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class BulkLoadRequestSerializer {
    private final ObjectMapper mapper;

    @Inject
    public BulkLoadRequestSerializer(final ObjectMapper mapper) {
        this.mapper = mapper;
    }

    /**
     * Arguments are evaluated left to right, so a missing connection_id throws
     * NullPointerException before any JSON is parsed; malformed JSON throws
     * JsonProcessingException, a subclass of IOException.
     */
    public BulkLoadRequestRepresentation deserialize(final Map<String, String> requestParameters) throws IOException {
        return new BulkLoadRequestRepresentation(
            getConnectionId(requestParameters),
            getTemplateId(requestParameters),
            deserializeParameters(requestParameters)
        );
    }

    private BulkLoadParametersRepresentation deserializeParameters(final Map<String, String> requestParameters) throws JsonProcessingException {
        // A missing parameters field throws NullPointerException from requireNonNull before
        // readValue runs.
        return mapper.readValue(
            Objects.requireNonNull(requestParameters.get("parameters")), BulkLoadParametersRepresentation.class
        );
    }

    @Nonnull
    protected String getConnectionId(Map<String, String> parameters) {
        return Objects.requireNonNull(parameters.get("connection_id"));
    }

    @Nullable
    protected String getTemplateId(Map<String, String> parameters) {
        // Returns null when the key is absent. Both getters are protected, so a subclass can
        // override how they are read.
        return parameters.get("template_id");
    }
}
