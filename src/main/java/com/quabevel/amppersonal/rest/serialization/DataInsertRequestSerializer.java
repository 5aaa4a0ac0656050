/*
 * Turns a flat map of request fields into a DataInsertRequestRepresentation. The connection_id
 * field must be present and template_id may be missing. The JSON text under parameters is parsed
 * by the injected ObjectMapper into DataInsertParametersRepresentation.
 */
package com.quabevel.amppersonal.rest.serialization;

import com.quabevel.pro.datainsert.api.DataInsertParametersRepresentation;
import com.quabevel.pro.datainsert.api.DataInsertRequestRepresentation;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.inject.Inject;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class DataInsertRequestSerializer {
    private final ObjectMapper mapper;

    @Inject
    public DataInsertRequestSerializer(final ObjectMapper mapper) {
        this.mapper = mapper;
    }

    /**
     * Because arguments are evaluated in order, a missing connection_id fails with
     * NullPointerException before parsing begins, and bad JSON surfaces as
     * JsonProcessingException, which is an IOException.
     */
    public DataInsertRequestRepresentation deserialize(final Map<String, String> requestParameters) throws IOException {
        return new DataInsertRequestRepresentation(
                getConnectionId(requestParameters),
                getTemplateId(requestParameters),
                deserializeParameters(requestParameters)
        );
    }

    private DataInsertParametersRepresentation deserializeParameters(final Map<String, String> requestParameters) throws JsonProcessingException {
        // If the parameters field is absent, requireNonNull throws NullPointerException and
        // Jackson is never called.
        return mapper.readValue(
                Objects.requireNonNull(requestParameters.get("parameters")), DataInsertParametersRepresentation.class
        );
    }

    @Nonnull
    protected String getConnectionId(Map<String, String> parameters) {
        return Objects.requireNonNull(parameters.get("connection_id"));
    }

    @Nullable
    protected String getTemplateId(Map<String, String> parameters) {
        // Yields null for an absent key; like getConnectionId it is protected and can be
        // overridden.
        return parameters.get("template_id");
    }
}
