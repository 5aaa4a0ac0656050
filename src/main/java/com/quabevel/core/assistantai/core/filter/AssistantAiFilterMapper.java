/*
 * Declares MapStruct conversions between stored filters and their API representations. The
 * injectable implementation uses the jakarta component model.
 */
package com.quabevel.core.assistantai.core.filter;

import com.quabevel.core.assistantai.api.filter.AssistantAiFilterRepresentation;
import com.quabevel.core.assistantai.api.filter.FilterEntryDescriptorRepresentation;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;

@Mapper(componentModel = "jakarta")
public interface AssistantAiFilterMapper {

    @Nullable
    @Mapping(source = "id.id", target = "id")
    AssistantAiFilterRepresentation map(@Nullable AssistantAiFilter filter);

    @Nullable
    @Mapping(source = "id", target = "id.id")
    AssistantAiFilter map(@Nullable AssistantAiFilterRepresentation representation);

    /**
     * Adds the current user's id, which the representation does not carry.
     */
    @Nullable
    @Mapping(source = "userId", target = "userId")
    AssistantAiFilter map(@Nullable AssistantAiFilterRepresentation representation, @Nonnull String userId);

    @Nullable
    FilterEntryDescriptorRepresentation map(@Nullable FilterEntryDescriptor filter);

    @Nullable
    FilterEntryDescriptor map(@Nullable FilterEntryDescriptorRepresentation filter);

    /**
     * These two methods unwrap and wrap filter ids for mappings that meet an id object or an id
     * string directly.
     */
    default String map(@Nonnull AssistantAiFilter.AssistantAiFilterId value) {
        return value.getId();
    }

    default AssistantAiFilter.AssistantAiFilterId map(@Nonnull String value) {
        return AssistantAiFilter.AssistantAiFilterId.create(value);
    }
}
