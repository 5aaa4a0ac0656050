/*
 * Wraps the list of item results returned for one search.
 */
package com.quabevel.core.assistantai.core.model;

import java.util.List;

public record SearchResponseModel(List<SearchItemResponseModel> items) {
}
