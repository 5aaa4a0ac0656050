/*
 * REST endpoints that preview entries, infer a column schema and detect parser settings for data
 * files. The "pro" variants open a server-local file named in the parser config and process it
 * from the start. The "team" variants take an uploaded stream plus a client-supplied byte range.
 * Entry and detection results pass through buildResponse, which turns a processor request for a
 * different byte range into a 422 response. Schema inference resolves the connection's platform to
 * build date patterns and map inferred types.
 */
package com.quabevel.amppersonal.rest.resources;

import static jakarta.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoApplicationService;
import com.quabevel.pro.platform.api.PlatformRegistry;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformFieldRepresentation;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypesDescriptor;
import com.quabevel.pro.processor.api.DatePatternDescriptor;
import com.quabevel.pro.processor.api.FileProcessingResult;
import com.quabevel.pro.processor.api.FileProcessorService;
import com.quabevel.pro.processor.api.representation.ByteInputRangeRepresentation;
import com.quabevel.pro.processor.api.representation.FileConfigurationRepresentation;

import jakarta.inject.Inject;
import jakarta.validation.constraints.NotNull;
import jakarta.ws.rs.DefaultValue;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.ServerErrorException;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.SneakyThrows;

import org.glassfish.jersey.media.multipart.FormDataParam;

@Path("file-processor")
@Produces(MediaType.APPLICATION_JSON)
public class FileProcessorResource {
    private static final String DEFAULT_NUMBER_OF_ENTRIES = "100";

    /**
     * Sent instead of 200 when the processor reports it needs a different byte range.
     */
    private static final int STATUS_UNPROCESSABLE_ENTITY_CODE = 422;

    private final FileProcessorService fileProcessor;
    private final DatabaseConnectionInfoApplicationService databaseConnectionInfoApplicationService;
    private final PlatformRegistry platformRegistry;

    @Inject
    public FileProcessorResource(final FileProcessorService fileProcessor,
                                 final DatabaseConnectionInfoApplicationService databaseConnectionInfoApplicationService,
                                 final PlatformRegistry platformRegistry) {
        this.fileProcessor = fileProcessor;
        this.databaseConnectionInfoApplicationService = databaseConnectionInfoApplicationService;
        this.platformRegistry = platformRegistry;
    }

    @POST
    @Path("pro/entries")
    @SneakyThrows
    public Response entriesPro(final @DefaultValue(DEFAULT_NUMBER_OF_ENTRIES)
                               @FormDataParam("number_of_entries") int numberOfEntries,
                               final @NotNull @FormDataParam("parser_config") FileConfigurationRepresentation config) {
        // The server reads the file at config.path directly. The range (0, 0, 0) is passed where
        // the team variant takes the client's range, and try-with-resources closes the stream
        // after the result is built. @SneakyThrows lets checked exceptions such as
        // FileNotFoundException escape unchecked.
        try (BufferedInputStream fs = new BufferedInputStream(new FileInputStream(config.path))) {
            FileProcessingResult<List<Object[]>> result =
                    fileProcessor.entries(numberOfEntries, fs, config, new ByteInputRangeRepresentation(0L, 0L, 0));
            return buildResponse(result);
        }
    }

    @POST
    @Path("pro/infer-schema")
    @SneakyThrows
    public Response inferSchemaPro(@NotNull @FormDataParam("connection_id") final String connectionId,
                                   @NotNull @FormDataParam("parser_config") final FileConfigurationRepresentation config) {
        try (BufferedInputStream fs = new BufferedInputStream(new FileInputStream(config.path))) {
            // Reuses the team logic with the local file stream. The stream is closed only after
            // inferSchemaTeam returns, because that method consumes it fully.
            return inferSchemaTeam(connectionId, fs, config);
        }
    }

    @POST
    @Path("team/entries")
    public Response entriesTeam(final @DefaultValue(DEFAULT_NUMBER_OF_ENTRIES)
                                @FormDataParam("number_of_entries") Integer numberOfEntries,
                                final @NotNull @FormDataParam("file") InputStream file,
                                final @NotNull @FormDataParam("parser_config") FileConfigurationRepresentation config,
                                final @NotNull @FormDataParam("input_range") ByteInputRangeRepresentation inputRange) {
        // Here the client supplies the stream, the parser config and the byte range.
        FileProcessingResult<List<Object[]>> result =
                fileProcessor.entries(numberOfEntries, file, config, inputRange);
        return buildResponse(result);
    }

    @POST
    @Path("team/infer-schema")
    public Response inferSchemaTeam(@NotNull @FormDataParam("connection_id") final String connectionId,
                                    @NotNull @FormDataParam("file") final InputStream file,
                                    @NotNull @FormDataParam("parser_config") final FileConfigurationRepresentation config) {
        try {
            // The chain resolves connection id to platform id, platform id to PlatformInfo, and
            // PlatformInfo to its types descriptor. The descriptor is used both for date patterns
            // and for mapping inferred types.
            String platform = databaseConnectionInfoApplicationService.getExistingById(connectionId).getPlatform();
            PlatformInfo platformInstance = platformRegistry.getExistingById(platform);
            PlatformTypesDescriptor typesDescriptor = platformInstance.getTypesDescriptor();
            // Date hints come from the parser options "date_format" and "date_time_format". The
            // single date-time option feeds both the plain and the zoned date-time patterns, and a
            // missing key passes null to the descriptor methods.
            Map<String, String> options = config.getOptionsAsString();
            String datePattern = options.get("date_format");
            String dateTimePattern = options.get("date_time_format");
            DatePatternDescriptor datePatternDescriptor = DatePatternDescriptor.of(
                    typesDescriptor.datePatterns(datePattern),
                    typesDescriptor.dateTimePatterns(dateTimePattern),
                    typesDescriptor.zonedDateTimePatterns(dateTimePattern));

            // Each inferred field keeps its index, name, precision, scale and nullability. Only
            // its type is converted to the platform's type through toPlatformType.
            return Response
                    .ok(fileProcessor.inferSchema(file, config, datePatternDescriptor)
                            .stream()
                            .map(v -> new PlatformFieldRepresentation(
                                    v.index,
                                    v.name,
                                    typesDescriptor.toPlatformType(v.type),
                                    v.precision,
                                    v.scale,
                                    v.nullable))
                            .collect(Collectors.toList()))
                    .build();
        } catch (Exception e) {
            // Any failure, including connection or platform lookup, becomes 500. Only the text
            // produced by enforceNonEmptyMessage is carried, not the exception as a cause.
            throw new ServerErrorException(QuabevelRuntimeException.enforceNonEmptyMessage(e.getMessage(), e),
                    INTERNAL_SERVER_ERROR);
        }
    }

    @POST
    @Path("pro/detect-file-config")
    @SneakyThrows
    public Response detectFileConfigurationPro(final @DefaultValue(DEFAULT_NUMBER_OF_ENTRIES)
                                               @FormDataParam("number_of_entries") Integer numberOfEntries,
                                               final @NotNull @FormDataParam("parser_config") FileConfigurationRepresentation config) {
        try (BufferedInputStream fs = new BufferedInputStream(new FileInputStream(config.path))) {
            // Same fixed starting range and local-file handling as entriesPro.
            FileProcessingResult<FileConfigurationRepresentation> result =
                    fileProcessor.detectFileConfiguration(fs, numberOfEntries, new ByteInputRangeRepresentation(0L, 0L, 0));
            return buildResponse(result);
        }
    }

    @POST
    @Path("team/detect-file-config")
    public Response detectFileConfigurationTeam(final @DefaultValue(DEFAULT_NUMBER_OF_ENTRIES)
                                                @FormDataParam("number_of_entries") Integer numberOfEntries,
                                                final @NotNull @FormDataParam("file") InputStream file,
                                                final @NotNull @FormDataParam("parser_config") FileConfigurationRepresentation config,
                                                final @NotNull @FormDataParam("input_range") ByteInputRangeRepresentation inputRange) {
        // Same as the pro variant, but with an uploaded stream and the client's byte range.
        FileProcessingResult<FileConfigurationRepresentation> result =
                fileProcessor.detectFileConfiguration(file, numberOfEntries, inputRange);
        return buildResponse(result);
    }

    /**
     * A result either asks for a new range or carries a value. The first case returns 422 with the
     * requested range as the body, and the second returns 200 with the result.
     */
    private static <T> Response buildResponse(final FileProcessingResult<T> processingResult) {
        if (processingResult.isNewRangeRequested()) {
            return Response
                    .status(STATUS_UNPROCESSABLE_ENTITY_CODE)
                    .entity(processingResult.getNewRange())
                    .build();
        } else {
            return Response
                    .ok(processingResult.getResult())
                    .build();
        }
    }
}
