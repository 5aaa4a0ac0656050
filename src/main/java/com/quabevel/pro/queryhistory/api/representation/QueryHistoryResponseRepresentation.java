package com.quabevel.pro.queryhistory.api.representation;

import java.util.List;

/**
 * Wraps history items in a single response object.
 */
public record QueryHistoryResponseRepresentation(List<QueryHistoryRepresentation> items) {}
