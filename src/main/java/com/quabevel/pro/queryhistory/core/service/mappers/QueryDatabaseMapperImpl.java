/*
 * Implements QueryDatabaseMapper by copying platform, server, database and lastMention from the
 * entity into a new nested representation.
 */
package com.quabevel.pro.queryhistory.core.service.mappers;

import com.quabevel.pro.queryhistory.api.representation.QueryDatabaseResponseRepresentation;
import com.quabevel.pro.queryhistory.core.model.QueryDatabase;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

import java.time.Instant;

@Singleton
@Named
public class QueryDatabaseMapperImpl implements QueryDatabaseMapper {

    @Override
    public QueryDatabaseResponseRepresentation.QueryDatabaseRepresentation toDto(QueryDatabase queryDatabase) {
        // Null input yields null, which toResponse then places in the list as a null entry.
        if (queryDatabase == null) {
            return null;
        }

        String platform = null;
        String server = null;
        String database = null;
        Instant lastMention = null;

        platform = queryDatabase.platform();
        server = queryDatabase.server();
        database = queryDatabase.database();
        lastMention = queryDatabase.lastMention();

        // These values are positional, so swapping server and database would compile but mislabel
        // every entry.
        QueryDatabaseResponseRepresentation.QueryDatabaseRepresentation queryDatabaseRepresentation =
                new QueryDatabaseResponseRepresentation.QueryDatabaseRepresentation(platform, server, database, lastMention);

        return queryDatabaseRepresentation;
    }
}
