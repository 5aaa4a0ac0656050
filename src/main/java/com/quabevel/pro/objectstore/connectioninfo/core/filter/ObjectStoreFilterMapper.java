package com.quabevel.pro.objectstore.connectioninfo.core.filter;

import com.quabevel.pro.objectstore.connectioninfo.api.filter.FilterEntryDescriptorRepresentation;
import com.quabevel.pro.objectstore.connectioninfo.api.filter.ObjectStoreFilterRepresentation;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;

/**
 * Mapper between ObjectStoreFilter entity and its Representations.
 */
@SuppressWarnings("checkstyle:DesignForExtension")
@Mapper(componentModel = "jakarta")
public interface ObjectStoreFilterMapper {
    /**
     * Maps saved ObjectStoreFilter entity to intermediate model.
     *
     * @param connectionFilter ObjectStoreFilter entity
     * @return Intermediate filter model
     */
    @Nullable
    @Mapping(source = "id.id", target = "id")
    ObjectStoreFilterRepresentation
    map(@Nullable ObjectStoreFilter connectionFilter);

    /**
     * Maps ObjectStoreFilter Representation to DB entity.
     *
     * @param filterRepresentation ObjectStoreFilter Representation object
     * @return Filter DB entity
     */
    @Nullable
    @Mapping(source = "id", target = "id.id")
    ObjectStoreFilter
    map(@Nullable ObjectStoreFilterRepresentation filterRepresentation);

    /**
     * Maps saved filter def model to DB entity.
     *
     * @param connectionFilter Intermediate filter model
     * @param userId           User ID who creates / saves the filter
     * @return DB filter entity with WHERE >> FILTERS hierarchy filled
     */
    @Nullable
    @Mapping(source = "userId", target = "userId")
    ObjectStoreFilter
    map(@Nullable ObjectStoreFilterRepresentation connectionFilter, @Nonnull String userId);

    /**
     * Maps where def entry object to intermediate model.
     *
     * @param filter where def entry object
     * @return Intermediate filter entry model
     */
    @Nullable FilterEntryDescriptorRepresentation
    map(@Nullable FilterEntryDescriptor filter);

    /**
     * Maps intermediate filter entry model
     * to DB filter hierarchy.
     *
     * @param filter Intermediate filter entry model
     * @return Model corresponding to DB table row
     */
    @Nullable FilterEntryDescriptor
    map(@Nullable FilterEntryDescriptorRepresentation filter);

    /**
     * Lets generated code turn a filter id into its plain string. The value must not be null,
     * since getId is called on it directly.
     */
    default String map(@Nonnull ObjectStoreFilter.ObjectStoreFilterId value) {
        return value.getId();
    }

    /**
     * Reverse of the method above. It builds a filter id from a plain string through create.
     */
    default ObjectStoreFilter.ObjectStoreFilterId map(@Nonnull String value) {
        return ObjectStoreFilter.ObjectStoreFilterId.create(value);
    }
}
