/*
 * Converts stored filters and their nested entry trees into API records and back. Null inputs map
 * to null at every level. Lists are converted element by element in order, recursing through each
 * entry's children, so a tree of any depth keeps its shape. Ids move between the wrapped id type
 * and a plain string.
 */
package com.quabevel.core.assistantai.core.filter;

import com.quabevel.core.assistantai.api.filter.AssistantAiFilterRepresentation;
import com.quabevel.core.assistantai.api.filter.FilterEntryDescriptorRepresentation;
import com.quabevel.core.assistantai.core.filter.AssistantAiFilter.AssistantAiFilterId;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

@Singleton
@Named
public class AssistantAiFilterMapperImpl implements AssistantAiFilterMapper {

    /**
     * Copies only the id, name and filters, because the representation has no user id or applied
     * state.
     */
    @Override
    public AssistantAiFilterRepresentation map(AssistantAiFilter assistantAiFilter) {
        if ( assistantAiFilter == null ) {
            return null;
        }

        String id = null;
        String name = null;
        List<FilterEntryDescriptorRepresentation> filters = null;

        // A filter with no id object yields a null id string rather than throwing.
        id = assistantAiFilterIdId( assistantAiFilter );
        name = assistantAiFilter.getName();
        filters = filterEntryDescriptorListToFilterEntryDescriptorRepresentationList( assistantAiFilter.getFilters() );

        AssistantAiFilterRepresentation assistantAiFilterRepresentation = new AssistantAiFilterRepresentation( id, name, filters );

        return assistantAiFilterRepresentation;
    }

    @Override
    public AssistantAiFilter map(AssistantAiFilterRepresentation assistantAiFilter) {
        if ( assistantAiFilter == null ) {
            return null;
        }

        AssistantAiFilter assistantAiFilter1 = new AssistantAiFilter();

        assistantAiFilter1.setId( assistantAiFilterRepresentationToAssistantAiFilterId( assistantAiFilter ) );
        assistantAiFilter1.setName( assistantAiFilter.name() );
        assistantAiFilter1.setFilters( filterEntryDescriptorRepresentationListToFilterEntryDescriptorList( assistantAiFilter.filters() ) );

        return assistantAiFilter1;
    }

    @Override
    public AssistantAiFilter map(AssistantAiFilterRepresentation connectionFilter, String userId) {
        // Returns null only when both inputs are null. A null representation with a user id still
        // yields a filter that holds just that user id.
        if ( connectionFilter == null && userId == null ) {
            return null;
        }

        AssistantAiFilter assistantAiFilter = new AssistantAiFilter();

        if ( connectionFilter != null ) {
            // Wraps the id through the interface's default string-to-id method, which calls
            // create.
            assistantAiFilter.setId( map( connectionFilter.id() ) );
            assistantAiFilter.setName( connectionFilter.name() );
            assistantAiFilter.setFilters( filterEntryDescriptorRepresentationListToFilterEntryDescriptorList( connectionFilter.filters() ) );
        }
        assistantAiFilter.setUserId( userId );

        return assistantAiFilter;
    }

    @Override
    public FilterEntryDescriptorRepresentation map(FilterEntryDescriptor filter) {
        if ( filter == null ) {
            return null;
        }

        String title = null;
        boolean optional = false;
        List<FilterEntryDescriptorRepresentation> children = null;

        title = filter.getTitle();
        optional = filter.isOptional();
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

    /**
     * Checks for a missing id object so that mapping a filter without an id does not throw.
     */
    private String assistantAiFilterIdId(AssistantAiFilter assistantAiFilter) {

        AssistantAiFilterId id = assistantAiFilter.getId();
        if ( id == null ) {
            return null;
        }
        return id.getId();
    }

    /**
     * A null list stays null rather than becoming empty. For example, an entry with three children
     * yields three mapped entries in the same order, each mapped recursively.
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
     * Builds the id through its no-argument constructor and setter, unlike the default string
     * mapping, which uses create.
     */
    protected AssistantAiFilterId assistantAiFilterRepresentationToAssistantAiFilterId(AssistantAiFilterRepresentation assistantAiFilterRepresentation) {
        if ( assistantAiFilterRepresentation == null ) {
            return null;
        }

        AssistantAiFilterId assistantAiFilterId = new AssistantAiFilterId();

        assistantAiFilterId.setId( assistantAiFilterRepresentation.id() );

        return assistantAiFilterId;
    }

    /**
     * Inbound mirror of the helper above: together with map it recursively converts nested
     * children into stored entries.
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
