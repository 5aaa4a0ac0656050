/*
 * Turns filter representations into a FilterModel of condition strings; a null model leads
 * FilterModelBuilder to produce no clause.
 */
package com.quabevel.pro.activity.core.service;

import com.quabevel.pro.activity.api.representation.filter.FilterRepresentation;
import com.quabevel.pro.activity.core.model.FilterModel;

import java.util.List;

public interface CustomActivityFilterService {

    FilterModel parseFilters(List<FilterRepresentation> filterParams);
}
