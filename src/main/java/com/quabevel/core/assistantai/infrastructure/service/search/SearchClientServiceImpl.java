package com.quabevel.core.assistantai.infrastructure.service.search;

import com.quabevel.core.assistantai.core.SearchClientService;
import com.quabevel.core.assistantai.core.model.SearchItemResponseModel;
import com.quabevel.core.assistantai.core.model.SearchRequestModel;
import com.quabevel.pro.search.api.AbstractSearchParam;
import com.quabevel.pro.search.api.ContainsSearchParam;
import com.quabevel.pro.search.api.SearchService;

import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;

/**
 * Implementation of {@link SearchClientService} which uses the {@link SearchService}.
 * <p>
 * It uses the pagination API of the Search service.
 * Data is fetched in chunks of 500 entries and then converted and collected into the result list.
 */
public class SearchClientServiceImpl implements SearchClientService {
  private final SearchService searchService;

  @Inject
  public SearchClientServiceImpl(final SearchService searchService) {
    this.searchService = searchService;
  }

  /**
   * Searches data in the Search service based on the given request.
   *
   * @param request Search request with params for search.
   * @return Requested results.
   */
  @Nonnull
  @Override
  public List<SearchItemResponseModel> search(final SearchRequestModel request) {
    // All pages are read before returning, so the result holds every match across pages.
    final ArrayList<SearchItemResponseModel> response = new ArrayList<>();
    final List<AbstractSearchParam> params = getSearchParams(request);
    final var iterator = new SearchResponseIterator(searchService, params);

    iterator.forEachRemaining(response::addAll);

    return response;
  }

  // Builds search params for request.
  private static List<AbstractSearchParam> getSearchParams(final SearchRequestModel request) {
    final ArrayList<AbstractSearchParam> params = new ArrayList<>();

    // A null field adds no filter, while an empty names list still adds one.
    final var filterNamesParam = getNamesParam(request.getNames());
    final var filterCategoryParam = getParam("object_type", request.getCategory());
    // Depth is turned into text, and a null depth stays null so that no depth filter is added.
    final var filterDepthParam = getParam("entity_path_depth", Objects.toString(request.getDepth(), null));
    final var filterParentNameParam = getParam("parent_object_name", request.getParentName());
    final var filterConnectionIdParam = getParam("connection_id", request.getConnectionId());

    if (Objects.nonNull(filterNamesParam)) {
      params.add(filterNamesParam);
    }

    if (Objects.nonNull(filterCategoryParam)) {
      params.add(filterCategoryParam);
    }

    if (Objects.nonNull(filterDepthParam)) {
      params.add(filterDepthParam);
    }

    if (Objects.nonNull(filterParentNameParam)) {
      params.add(filterParentNameParam);
    }

    // The connection id filter is added without a null check, so the list can hold a null entry
    // when there is no connection id.
    params.add(filterConnectionIdParam);

    return params;
  }

  // Builds single param object for some request field (non list).
  private static ContainsSearchParam getParam(final String fieldName, final String fieldValue) {
    // A null value means the field is not filtered.
    if (Objects.isNull(fieldValue)) {
      return null;
    }

    return new ContainsSearchParam(fieldName, fieldValue);
  }

  // Builds names param object for request field.
  private static ContainsSearchParam getNamesParam(final List<String> names) {
    if (Objects.isNull(names)) {
      return null;
    }

    // All names go into one param on the UI name field.
    return new ContainsSearchParam("object_ui_name", names);
  }
}
