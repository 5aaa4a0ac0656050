/*
 * Serves the JSON-RPC search method for discovery. It sends a tracking event for non-blank queries
 * and rebuilds contains and not-in criteria with lowercased values. It then delegates to the
 * search service with parameters built by SearchParams.discoverySearch. A SearchException is
 * mapped to a SearchRpcException through the mapping given to the base class, which the
 * interceptor looks up by the exact exception class.
 */
package com.quabevel.amppersonal.rest.rpc;

import com.quabevel.amppersonal.rest.rpc.exception.SearchRpcException;
import com.quabevel.pro.rpc.AbstractJsonRpcService;
import com.quabevel.pro.search.api.AbstractSearchParam;
import com.quabevel.pro.search.api.ContainsSearchParam;
import com.quabevel.pro.search.api.NotInSearchParam;
import com.quabevel.pro.search.api.SearchException;
import com.quabevel.pro.search.api.SearchParams;
import com.quabevel.pro.search.api.SearchService;
import com.quabevel.pro.search.api.representation.SearchResult;
import com.quabevel.pro.tracking.api.TrackingService;
import com.quabevel.pro.user.api.UserClientService;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcMethod;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcOptional;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcParam;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcService;

import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link DiscoveryService} contains RPC methods which provide search in discovery.
 */
@JsonRpcService
@SuppressWarnings("unused")
public class DiscoveryService extends AbstractJsonRpcService {

    /**
     * Event name sent to the tracking service once per search call whose query is not blank.
     */
    public static final String SEARCH_EXECUTED_EVENT = "SEARCH_IN_DISCOVERY_EXECUTED_EVENT";

    private final SearchService searchService;
    private final TrackingService trackingService;
    private final UserClientService userService;

    @Inject
    public DiscoveryService(SearchService searchService,
                            TrackingService trackingService,
                            UserClientService userService) {
        // Only SearchException itself is keyed here; because the interceptor matches the exact
        // class, a subclass of it would get the internal-error default instead.
        super(new AbstractJsonRpcService.RpcExceptionsMappingBuilder()
                .put(SearchException.class, t -> new SearchRpcException())
                .build());
        this.searchService = searchService;
        this.trackingService = trackingService;
        this.userService = userService;
    }

    /**
     * Initiates search with requested parameters.
     *
     * @param query    search query
     * @param type     dict item type
     * @param page     number of page
     * @param pageSize count of samples to display on the page
     * @param criteria additional search criteria
     * @return search result
     */
    @JsonRpcMethod("search")
    public SearchResult search(@JsonRpcParam("query") String query,
                               @JsonRpcOptional @JsonRpcParam("type") String type,
                               @JsonRpcOptional @JsonRpcParam("page") Integer page,
                               @JsonRpcOptional @JsonRpcParam("page_size") Integer pageSize,
                               @JsonRpcOptional @JsonRpcParam("criteria") List<AbstractSearchParam> criteria) {

        // A null or blank query, such as "   ", sends no tracking event, but the search still
        // runs. The event carries the id from existingCurrentUserId and a null third argument.
        if (query != null && !query.isBlank()) {
            trackingService.sendEvent(SEARCH_EXECUTED_EVENT,
                    userService.existingCurrentUserId(),
                    null
            );
        }

        // Values of contains and not-in criteria are lowercased; other criteria are passed unchanged.
        List<AbstractSearchParam> modifiedCriteria = new ArrayList<>();
        // When criteria is null, the loop is skipped and an empty list is passed on, so the search
        // service never receives null criteria from here.
        if (criteria != null) {
            for (AbstractSearchParam param : criteria) {
                if (param instanceof ContainsSearchParam) {
                    ContainsSearchParam containsSearchParam = (ContainsSearchParam) param;
                    // A new param is built instead of changing the caller's object. Only the field
                    // name and the lowercased values are set on it, so any other property of the
                    // incoming param is not carried over.
                    ContainsSearchParam newParam = new ContainsSearchParam();
                    newParam.setFieldName(param.getFieldName());
                    // For example, values ["PDF", "Csv"] become ["pdf", "csv"]. A null element in
                    // the list makes String::toLowerCase throw NullPointerException.
                    newParam.setValues(containsSearchParam.getValues()
                            .stream()
                            .map(String::toLowerCase)
                            .toList());
                    modifiedCriteria.add(newParam);
                } else if (param instanceof NotInSearchParam) {
                    NotInSearchParam notInSearchParam = (NotInSearchParam) param;
                    // Same rebuild as the contains branch, applied to exclusion criteria so both
                    // match on lowercased values.
                    NotInSearchParam newParam = new NotInSearchParam();
                    newParam.setFieldName(param.getFieldName());
                    newParam.setValues(notInSearchParam.getValues()
                            .stream()
                            .map(String::toLowerCase)
                            .toList());
                    modifiedCriteria.add(newParam);
                } else {
                    // Any other criterion type is passed on as the same object, with its values
                    // left in their original case.
                    modifiedCriteria.add(param);
                }
            }
        }
        // Type, page and pageSize may still be null here; how those nulls are treated is decided
        // inside SearchParams.discoverySearch and the search service.
        return this.searchService.search(SearchParams.discoverySearch(query, type, page, pageSize, modifiedCriteria));
    }

}
