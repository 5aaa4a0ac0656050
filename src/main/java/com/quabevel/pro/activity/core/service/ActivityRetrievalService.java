/*
 * Builds the filter representations for a list of activity types. For each type, the first
 * validator whose canHandle accepts it supplies the filters. When no validator accepts it, a
 * default filter is used that compares the notification property type with the type name. Results
 * are merged in type order without duplicates.
 */
package com.quabevel.pro.activity.core.service;

import com.quabevel.pro.activity.api.representation.filter.Delimiter;
import com.quabevel.pro.activity.api.representation.filter.FilterCondition;
import com.quabevel.pro.activity.api.representation.filter.FilterRepresentation;
import com.quabevel.pro.activity.api.representation.filter.Operator;
import com.quabevel.pro.activity.api.representation.filter.Parameter;

import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ActivityRetrievalService {

    private final Set<ActivityValidator> validators;

    @Inject
    public ActivityRetrievalService(Set<ActivityValidator> validators) {
        // The copy is a HashSet, so when several validators accept a type, which one counts as
        // first follows the set's iteration order, not injection order.
        this.validators = new HashSet<>(validators);
    }

    public List<FilterRepresentation> provideFilters(List<String> types) {
        List<FilterRepresentation> allFilters = new ArrayList<>();
        for (String type : types) {
            var filters = validators.stream()
                    .filter(validator -> validator.canHandle(type))
                    .findFirst()
                    .map(ActivityValidator::provideFilters)
                    .orElseGet(() -> List.of(buildDefaultFilterForType(type)));
            for (FilterRepresentation filter : filters) {
                // contains uses record equality, so filters with equal delimiters and equal
                // condition lists are kept once; each check scans the list built so far.
                if (!allFilters.contains(filter)) {
                    allFilters.add(filter);
                }
            }
        }
        return allFilters;
    }

    /**
     * Example: type x gives delimiter OR with one EMPTY condition, notification property type
     * EQUALS text x.
     */
    public FilterRepresentation buildDefaultFilterForType(String type) {
        return new FilterRepresentation(Delimiter.OR, List
                .of(new FilterCondition(Delimiter.EMPTY,
                        Parameter.notificationParameter("type"),
                        Operator.EQUALS,
                        Parameter.textParameter(type))));
    }
}
