/*
 * Converts object store filters between the stored entity form and the representation form, in
 * both directions, including the nested tree of filter entry descriptors. Each top-level map call
 * copies the filter's own fields and hands its entry list to a list helper. That helper calls the
 * single-entry map on every element, and the single-entry map calls the list helper again for the
 * children. In this way the whole tree is walked recursively. Null input gives null output
 * throughout, except in the two-argument entity map.
 */
package com.quabevel.pro.objectstore.connectioninfo.core.filter;

import com.quabevel.pro.objectstore.connectioninfo.api.filter.FilterEntryDescriptorRepresentation;
import com.quabevel.pro.objectstore.connectioninfo.api.filter.ObjectStoreFilterRepresentation;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

@Singleton
@Named
public class ObjectStoreFilterMapperImpl implements ObjectStoreFilterMapper {

    /**
     * Only the id, name and entry list reach the representation; the userId and the applied flag
     * are left behind.
     */
    @Override
    public ObjectStoreFilterRepresentation map(ObjectStoreFilter connectionFilter) {
        if ( connectionFilter == null ) {
            return null;
        }

        String id = null;
        String name = null;
        List<FilterEntryDescriptorRepresentation> filters = null;

        // The id is read through a helper, so an entity whose id object is null yields a null id
        // instead of a NullPointerException.
        id = connectionFilterIdId( connectionFilter );
        name = connectionFilter.getName();
        filters = filterEntryDescriptorListToFilterEntryDescriptorRepresentationList( connectionFilter.getFilters() );

        ObjectStoreFilterRepresentation objectStoreFilterRepresentation = new ObjectStoreFilterRepresentation( id, name, filters );

        return objectStoreFilterRepresentation;
    }

    @Override
    public ObjectStoreFilter map(ObjectStoreFilterRepresentation filterRepresentation) {
        if ( filterRepresentation == null ) {
            return null;
        }

        // The userId and applied fields are not set here; callers that need an owner use the
        // two-argument map.
        ObjectStoreFilter objectStoreFilter = new ObjectStoreFilter();

        // This always builds a new id object holding the representation's id string, even when
        // that string is null.
        objectStoreFilter.setId( objectStoreFilterRepresentationToObjectStoreFilterId( filterRepresentation ) );
        objectStoreFilter.setName( filterRepresentation.name() );
        objectStoreFilter.setFilters( filterEntryDescriptorRepresentationListToFilterEntryDescriptorList( filterRepresentation.filters() ) );

        return objectStoreFilter;
    }

    @Override
    public ObjectStoreFilter map(ObjectStoreFilterRepresentation connectionFilter, String userId) {
        // This returns null only when both inputs are null. A null filter with a user id still
        // yields an entity that holds just the user id.
        if ( connectionFilter == null && userId == null ) {
            return null;
        }

        ObjectStoreFilter objectStoreFilter = new ObjectStoreFilter();

        if ( connectionFilter != null ) {
            // Unlike the one-argument map, the id here goes through the interface's default
            // map(String), which delegates to ObjectStoreFilterId.create.
            objectStoreFilter.setId( map( connectionFilter.id() ) );
            objectStoreFilter.setName( connectionFilter.name() );
            objectStoreFilter.setFilters( filterEntryDescriptorRepresentationListToFilterEntryDescriptorList( connectionFilter.filters() ) );
        }
        objectStoreFilter.setUserId( userId );

        return objectStoreFilter;
    }

    @Override
    public FilterEntryDescriptorRepresentation map(FilterEntryDescriptor filter) {
        if ( filter == null ) {
            return null;
        }

        String title = null;
        // Optional is a primitive boolean, so it is copied as true or false and is never null.
        boolean optional = false;
        List<FilterEntryDescriptorRepresentation> children = null;

        title = filter.getTitle();
        optional = filter.isOptional();
        // This recurses through the list helper, so nested children at any depth are converted; a
        // null children list stays null.
        children = filterEntryDescriptorListToFilterEntryDescriptorRepresentationList( filter.getChildren() );

        FilterEntryDescriptorRepresentation filterEntryDescriptorRepresentation = new FilterEntryDescriptorRepresentation( title, optional, children );

        return filterEntryDescriptorRepresentation;
    }

    @Override
    public FilterEntryDescriptor map(FilterEntryDescriptorRepresentation filter) {
        if ( filter == null ) {
            return null;
        }

        FilterEntryDescriptor filterEntryDescriptor = new FilterEntryDescriptor();

        filterEntryDescriptor.setTitle( filter.title() );
        filterEntryDescriptor.setOptional( filter.optional() );
        filterEntryDescriptor.setChildren( filterEntryDescriptorRepresentationListToFilterEntryDescriptorList( filter.children() ) );

        return filterEntryDescriptor;
    }

    private String connectionFilterIdId(ObjectStoreFilter objectStoreFilter) {
        ObjectStoreFilter.ObjectStoreFilterId id =
            objectStoreFilter.getId();
        if ( id == null ) {
            return null;
        }
        return id.getId();
    }

    /**
     * Order and size are kept: a null list gives null, an empty list gives an empty list, and a
     * null element maps to a null element.
     */
    protected List<FilterEntryDescriptorRepresentation> filterEntryDescriptorListToFilterEntryDescriptorRepresentationList(List<FilterEntryDescriptor> list) {
        if ( list == null ) {
            return null;
        }

        List<FilterEntryDescriptorRepresentation> list1 = new ArrayList<FilterEntryDescriptorRepresentation>( list.size() );
        for ( FilterEntryDescriptor filterEntryDescriptor : list ) {
            list1.add( map( filterEntryDescriptor ) );
        }

        return list1;
    }

    protected ObjectStoreFilter.ObjectStoreFilterId objectStoreFilterRepresentationToObjectStoreFilterId(ObjectStoreFilterRepresentation objectStoreFilterRepresentation) {
        if ( objectStoreFilterRepresentation == null ) {
            return null;
        }

        ObjectStoreFilter.ObjectStoreFilterId objectStoreFilterId = new ObjectStoreFilter.ObjectStoreFilterId();

        objectStoreFilterId.setId( objectStoreFilterRepresentation.id() );

        return objectStoreFilterId;
    }

    /**
     * This mirrors the list helper above and is used for the top-level filters and for every
     * children list on the way to the entity.
     */
    protected List<FilterEntryDescriptor> filterEntryDescriptorRepresentationListToFilterEntryDescriptorList(List<FilterEntryDescriptorRepresentation> list) {
        if ( list == null ) {
            return null;
        }

        List<FilterEntryDescriptor> list1 = new ArrayList<FilterEntryDescriptor>( list.size() );
        for ( FilterEntryDescriptorRepresentation filterEntryDescriptorRepresentation : list ) {
            list1.add( map( filterEntryDescriptorRepresentation ) );
        }

        return list1;
    }
}
