/*
 * Plugs query history into the transfer mechanism under the id queryhistory. The supplier exports
 * every history item the service returns as one JSON QueryHistoryPackage. The consumer imports
 * such a package: it reassigns each item to the current user, saves them all, then reports how
 * many records were created.
 */
package com.quabevel.pro.queryhistory.infrastructure.transfer.chunk;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.queryhistory.api.QueryHistoryService;
import com.quabevel.pro.queryhistory.api.representation.QueryHistoryRepresentation;
import com.quabevel.pro.transfer.chunk.api.TransferChunk;
import com.quabevel.pro.user.api.UserClientService;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import jakarta.inject.Inject;
import jakarta.ws.rs.core.MediaType;

import java.beans.ConstructorProperties;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QueryHistoryChunk implements TransferChunk<QueryHistoryChunk.QueryHistoryPackage> {
    private static final Logger log = LoggerFactory.getLogger(QueryHistoryChunk.class);

    private final QueryHistoryService queryHistoryService;
    private final UserClientService userService;

    @Inject
    public QueryHistoryChunk(final QueryHistoryService queryHistoryService,
                             final UserClientService userService) {
        this.queryHistoryService = queryHistoryService;
        this.userService = userService;
    }

    @Override
    public String id() {
        return "queryhistory";
    }

    @Override
    public String title() {
        return "SQL History";
    }

    @Override
    public TransferChunkSupplier<QueryHistoryPackage> supplier() {
        return new TransferChunkSupplier<>() {
            @Override
            public MediaType mediaType() {
                return MediaType.APPLICATION_JSON_TYPE;
            }

            @Override
            public Optional<QueryHistoryPackage> get(@Nullable final Map<String, Object> params) {
                List<QueryHistoryRepresentation> historyItems = queryHistoryService.all().items();
                if (historyItems.isEmpty()) {
                    return Optional.empty();
                }
                return Optional.of(new QueryHistoryPackage(historyItems));
            }
        };
    }

    @Override
    public TransferChunkConsumer<QueryHistoryPackage> consumer() {
        return new TransferChunkConsumer<>() {
            @Override
            public Class<QueryHistoryPackage> type() {
                return QueryHistoryPackage.class;
            }

            @Override
            public TransferResult accept(final QueryHistoryPackage data) {
                // Every imported item is given the importing user's id, so records keep their data
                // but not their original owner. The current user id is resolved before anything is
                // saved.
                String userId = userService.existingCurrentUserId();
                List<QueryHistoryRepresentation> historyItems = data.getItems();
                queryHistoryService.saveAll(useCurrentUserIdForHistory(userId, historyItems));

                // The count comes from the incoming package, not from saveAll, and the result is
                // always marked successful. For 3 items the message reads "created 3" followed by
                // the word form that CommonStringUtils.plural returns.
                int count = historyItems.size();
                String message = "SQL History successfully transferred: created %s %s."
                        .formatted(count, CommonStringUtils.plural(count, "record"));
                return new TransferResult(true, title(), message);
            }

            private List<QueryHistoryRepresentation> useCurrentUserIdForHistory(String userId,
                                                                                List<QueryHistoryRepresentation> items) {
                return items.stream().map(l -> l.withUserId(userId)).toList();
            }
        };
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class QueryHistoryPackage {
        private List<QueryHistoryRepresentation> items;

        @ConstructorProperties("items")
        public QueryHistoryPackage(final List<QueryHistoryRepresentation> items) {
            this.items = items;
        }

        public QueryHistoryPackage() {
        }

        public List<QueryHistoryRepresentation> getItems() {
            return items;
        }
    }
}
