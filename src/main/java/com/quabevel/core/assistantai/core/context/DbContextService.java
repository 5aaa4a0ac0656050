/*
 * Builds a database context for the assistant as a JSON string, or returns null when there is
 * none. The applied filter, if any, is mapped and passed to the category provider, which yields a
 * metadata tree. The context supplier then runs over that tree. The tree's children and the
 * platform context built from the caller's metadata are wrapped in a DbContext and serialized with
 * the shared ObjectMapper. Missing objects and any thrown exception are both reported to the error
 * handler.
 */
package com.quabevel.core.assistantai.core.context;

import com.quabevel.core.assistantai.api.filter.AssistantAiFilterClientService;
import com.quabevel.core.assistantai.core.context.model.ContextSupplierExecution;
import com.quabevel.core.assistantai.core.context.model.DbContext;
import com.quabevel.core.assistantai.core.context.model.MetadataNode;
import com.quabevel.core.assistantai.core.context.provider.ConnectionCategoryContextProvider;
import com.quabevel.core.assistantai.core.context.provider.ConnectionContextSupplier;
import com.quabevel.core.assistantai.core.context.provider.PlatformContextProvider;
import com.quabevel.core.assistantai.core.filter.AssistantAiFilter;
import com.quabevel.core.assistantai.core.filter.AssistantAiFilterMapper;
import com.quabevel.core.assistantai.core.model.PlatformMetadata;
import com.quabevel.core.assistantai.infrastructure.socket.DbContextErrorHandler;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.inject.Inject;

import java.util.Objects;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DbContextService {

    private static final Logger log = LoggerFactory.getLogger(DbContextService.class);

    private final ConnectionCategoryContextProvider categoryContextProvider;
    private final ConnectionContextSupplier contextSupplier;
    private final ObjectMapper objectMapper;
    private final AssistantAiFilterClientService filterClientService;
    private final AssistantAiFilterMapper mapper;
    private final DbContextErrorHandler dbContextErrorHandler;
    private final PlatformContextProvider platformContextProvider;

    @Inject
    public DbContextService(final ConnectionCategoryContextProvider categoryContextProvider,
                            final ObjectMapper objectMapper,
                            final AssistantAiFilterClientService filterClientService,
                            final ConnectionContextSupplier contextSupplier,
                            final AssistantAiFilterMapper mapper,
                            final DbContextErrorHandler dbContextErrorHandler,
                            final PlatformContextProvider platformContextProvider) {
        this.categoryContextProvider = categoryContextProvider;
        this.objectMapper = objectMapper;
        this.filterClientService = filterClientService;
        this.contextSupplier = contextSupplier;
        this.mapper = mapper;
        this.dbContextErrorHandler = dbContextErrorHandler;
        this.platformContextProvider = platformContextProvider;
    }

    @Nullable
    public String getContext(@Nullable final PlatformMetadata metadata) {
        try {
            // With no applied filter, null is passed on, so the category provider must accept a
            // null filter.
            AssistantAiFilter filter = filterClientService.appliedFilter()
                    .map(mapper::map).orElse(null);
            MetadataNode connectionCategory = categoryContextProvider.provide(filter);
            // A null or childless category means there is nothing to describe, so this returns
            // null before the supplier or error handler is called.
            if (Objects.isNull(connectionCategory) || connectionCategory.getChildren().isEmpty()) {
                return null;
            }
            ContextSupplierExecution execution = contextSupplier.supply(connectionCategory);
            // Missing objects are reported but do not stop the flow, so a context is still built
            // and returned from what remains.
            if (execution.hasMissingObjects()) {
                dbContextErrorHandler.handleMissingObjects();
            }
            // The metadata may be null here, so the platform context provider receives it
            // unchecked.
            var context = new DbContext(connectionCategory.getChildren(), platformContextProvider.provide(metadata));
            return objectMapper.writeValueAsString(context);
        } catch (final Exception e) {
            log.error("Could not create context. Returning empty context", e);
            dbContextErrorHandler.handle(e.getMessage());
            return null;
        }
    }
}
