/*
 * Converts connection filters and their nested filter entries between the domain model and the API
 * representation, in both directions, with the filter id carried as a plain string on the API
 * side.
 */
package com.quabevel.pro.dbbrowser.core.mappers;

import com.quabevel.pro.dbbrowser.api.representations.ConnectionFilterRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.FilterEntryDescriptorRepresentation;
import com.quabevel.pro.dbbrowser.core.domain.model.ConnectionFilter;
import com.quabevel.pro.dbbrowser.core.domain.model.FilterEntryDescriptor;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;

@Mapper(componentModel = "jakarta")
public interface ConnectionFilterMapper {
    /**
     * The representation's id is read from the wrapped id's own id field; a null filter gives
     * null.
     */
    @Nullable
    @Mapping(target = "id", source = "id.id")
    ConnectionFilterRepresentation map(@Nullable ConnectionFilter connectionFilter);

    /**
     * The domain direction also sets the given user id on the result.
     */
    @Nullable
    @Mapping(target = "userId", source = "userId")
    ConnectionFilter map(@Nullable ConnectionFilterRepresentation connectionFilter, @Nonnull String userId);

    @Nullable
    FilterEntryDescriptorRepresentation map(@Nullable FilterEntryDescriptor filter);

    @Nullable
    FilterEntryDescriptor map(@Nullable FilterEntryDescriptorRepresentation filter);

    /**
     * The value is dereferenced without a check, so it must be non-null.
     */
    default String map(@Nonnull ConnectionFilter.ConnectionFilterId value) {
        return value.getId();
    }

    default ConnectionFilter.ConnectionFilterId map(@Nonnull String value) {
        return ConnectionFilter.ConnectionFilterId.create(value);
    }
}
