/*
 * Per-type source of custom filters; ActivityRetrievalService uses the first validator that
 * accepts a type.
 */
package com.quabevel.pro.activity.core.service;

import com.quabevel.pro.activity.api.representation.filter.FilterRepresentation;

import java.util.List;

public interface ActivityValidator {

    boolean canHandle(String type);

    List<FilterRepresentation> provideFilters();
}
