/*
 * Filter parser that ignores what the filters say. A non-empty list yields a FilterModel with no
 * conditions, and null or empty input yields null.
 */
package com.quabevel.pro.activity.core.filter;

import com.quabevel.pro.activity.api.representation.filter.FilterRepresentation;
import com.quabevel.pro.activity.core.model.FilterModel;
import com.quabevel.pro.activity.core.service.CustomActivityFilterService;

import java.util.List;

public class ProActivityFilterService implements CustomActivityFilterService {

    @Override
    public FilterModel parseFilters(final List<FilterRepresentation> filterParams) {
        // Either result makes FilterModelBuilder.buildModelSql return null, because it treats an
        // empty condition list like a null model.
        if (filterParams != null && !filterParams.isEmpty()) {
            return new FilterModel(List.of());
        }
        return null;
    }
}
