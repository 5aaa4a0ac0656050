/*
 * Each public map method null-checks its input, builds a fresh target object and copies fields one
 * by one. List fields go to helpers that call back into the single-entry map methods, so nested
 * filter entry trees are converted recursively to any depth. Both directions keep list order and
 * size.
 */
package com.quabevel.pro.dbbrowser.core.mappers;

import com.quabevel.pro.dbbrowser.api.representations.ConnectionFilterRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.FilterEntryDescriptorRepresentation;
import com.quabevel.pro.dbbrowser.core.domain.model.ConnectionFilter;
import com.quabevel.pro.dbbrowser.core.domain.model.FilterEntryDescriptor;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

@Singleton
@Named
public class ConnectionFilterMapperImpl implements ConnectionFilterMapper {

    @Override
    public ConnectionFilterRepresentation map(ConnectionFilter connectionFilter) {
        if ( connectionFilter == null ) {
            return null;
        }

        ConnectionFilterRepresentation connectionFilterRepresentation = new ConnectionFilterRepresentation();

        // The id goes through connectionFilterIdId, so a filter without an id object yields a null
        // id instead of failing.
        connectionFilterRepresentation.setId( connectionFilterIdId( connectionFilter ) );
        connectionFilterRepresentation.setName( connectionFilter.getName() );
        connectionFilterRepresentation.setFilters( filterEntryDescriptorListToFilterEntryDescriptorRepresentationList( connectionFilter.getFilters() ) );

        return connectionFilterRepresentation;
    }

    @Override
    public ConnectionFilter map(ConnectionFilterRepresentation connectionFilter, String userId) {
        // Null comes back only when both arguments are null. A null representation with a user id
        // still yields a new ConnectionFilter whose id, name and filters stay unset and only
        // userId is filled.
        if ( connectionFilter == null && userId == null ) {
            return null;
        }

        ConnectionFilter connectionFilter1 = new ConnectionFilter();

        if ( connectionFilter != null ) {
            // The string id is wrapped by the interface's default map(String) helper.
            connectionFilter1.setId( map( connectionFilter.getId() ) );
            connectionFilter1.setName( connectionFilter.getName() );
            connectionFilter1.setFilters( filterEntryDescriptorRepresentationListToFilterEntryDescriptorList( connectionFilter.getFilters() ) );
        }
        // Set outside the null check so the user id is applied in both cases.
        connectionFilter1.setUserId( userId );

        return connectionFilter1;
    }

    @Override
    public FilterEntryDescriptorRepresentation map(FilterEntryDescriptor filter) {
        if ( filter == null ) {
            return null;
        }

        FilterEntryDescriptorRepresentation filterEntryDescriptorRepresentation = new FilterEntryDescriptorRepresentation();

        filterEntryDescriptorRepresentation.setTitle( filter.getTitle() );
        filterEntryDescriptorRepresentation.setOptional( filter.isOptional() );
        // Children recurse through the list helper, which calls this method again for each child,
        // so a tree three levels deep takes three nested calls.
        filterEntryDescriptorRepresentation.setChildren( filterEntryDescriptorListToFilterEntryDescriptorRepresentationList( filter.getChildren() ) );

        return filterEntryDescriptorRepresentation;
    }

    @Override
    public FilterEntryDescriptor map(FilterEntryDescriptorRepresentation filter) {
        if ( filter == null ) {
            return null;
        }

        FilterEntryDescriptor filterEntryDescriptor = new FilterEntryDescriptor();

        filterEntryDescriptor.setTitle( filter.getTitle() );
        filterEntryDescriptor.setOptional( filter.isOptional() );
        filterEntryDescriptor.setChildren( filterEntryDescriptorRepresentationListToFilterEntryDescriptorList( filter.getChildren() ) );

        return filterEntryDescriptor;
    }

    /**
     * Returns null when the filter has no id object; otherwise it returns the wrapped string.
     */
    private String connectionFilterIdId(ConnectionFilter connectionFilter) {
        ConnectionFilter.ConnectionFilterId id = connectionFilter.getId();
        if ( id == null ) {
            return null;
        }
        return id.getId();
    }

    /**
     * A null list returns null rather than an empty list, so that distinction survives mapping. A
     * null element becomes a null entry, because map returns null for it. Example: three
     * descriptors give an ArrayList of capacity three holding the mapped entries in the same
     * order.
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

    /**
     * Same as the helper above, for the representation-to-domain direction, with the same null
     * handling.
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
