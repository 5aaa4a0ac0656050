package com.quabevel.core.assistantai.core;

import com.quabevel.core.assistantai.core.model.SearchItemResponseModel;
import com.quabevel.core.assistantai.core.model.SearchRequestModel;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * Service for searching items.
 */
public interface SearchClientService {

    /**
     * Search items by query.
     * @param request Search request.
     * @return List of search result items.
     */
    @Nonnull
    List<SearchItemResponseModel> search(SearchRequestModel request);
}
