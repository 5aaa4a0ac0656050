/*
 * Implements activity storage with Jdbi SQL objects. Inserts bind an Activity's properties
 * directly, and reads by id map whole rows through ActivityRowMapper. The paged feed query is
 * built from the SQL text in JdbiActivityRepositorySql, and its rows are mapped with
 * ActivityWithTotalItemCountRowMapper. The page items and the total count are then split out of
 * those rows into a PagedCollection.
 */
package com.quabevel.pro.activity.infrastructure.persistence;

import com.quabevel.pro.activity.api.PagedCollection;
import com.quabevel.pro.activity.core.model.Activity;
import com.quabevel.pro.activity.core.model.ActivityRepository;
import com.quabevel.pro.activity.core.model.FilterModel;
import com.quabevel.pro.activity.core.service.FilterModelBuilder;
import com.quabevel.pro.jdbi.api.dbms.DbmsSpecific;

import java.time.Instant;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nonnull;

import org.jdbi.v3.core.Handle;
import org.jdbi.v3.core.statement.Query;
import org.jdbi.v3.sqlobject.SqlObject;
import org.jdbi.v3.sqlobject.config.RegisterArgumentFactory;
import org.jdbi.v3.sqlobject.config.RegisterRowMapper;
import org.jdbi.v3.sqlobject.config.RegisterRowMappers;
import org.jdbi.v3.sqlobject.customizer.Bind;
import org.jdbi.v3.sqlobject.customizer.BindBean;
import org.jdbi.v3.sqlobject.statement.SqlQuery;
import org.jdbi.v3.sqlobject.statement.SqlUpdate;

/**
 * Row mappers are chosen by result type: Activity for single reads and
 * ActivityIntermediateRepresentation for paged reads.
 */
@RegisterRowMappers({
        @RegisterRowMapper(ActivityRowMapper.class),
        @RegisterRowMapper(ActivityWithTotalItemCountRowMapper.class)
})
@RegisterArgumentFactory(ActivityDetailsArgumentMapper.class)
public interface JdbiActivityRepository extends ActivityRepository, SqlObject {
    // @BindBean exposes the Activity's getters as named parameters, and
    // ActivityDetailsArgumentMapper serialises the details property.
    @Override
    @SqlUpdate("insertActivity")
    @DbmsSpecific
    void insert(@Nonnull @BindBean Activity activity);

    @Override
    default PagedCollection<Activity> get(String userId, int pageSize, int page, Instant startDate, Instant endDate, List<String> types, FilterModel filters) {
        // Pages are zero-based: page 2 with pageSize 20 gives offset 40, which returns rows 41 to
        // 60.
        int offset = page * pageSize;
        // Produces raw SQL that is spliced into the query text rather than bound as a parameter.
        String filterQueryString = FilterModelBuilder.buildModelSql(filters);

        Handle handle = getHandle();
        // Jdbi's bindList throws on an empty types list; define replaces <filter_clause>
        // textually, and a null filter becomes an empty string so the template stays valid.
        Query query = handle.createQuery(JdbiActivityRepositorySql.SELECT_ACTIVITIES_ALL_QUERY)
                .bind("me", userId)
                .bind("limit", pageSize)
                .bind("offset", offset)
                .bind("start_date", startDate)
                .bind("end_date", endDate)
                .bindList("types", types)
                .define("filter_clause", filterQueryString == null ? "" : filterQueryString);

        List<ActivityIntermediateRepresentation> result = query
                .mapTo(ActivityIntermediateRepresentation.class)
                .list();

        List<Activity> entities = result.stream().map(ActivityIntermediateRepresentation::getActivity).toList();
        // The total comes from the first row's total_count; an empty page, including one past the
        // last row, reports 0. For example, 45 matches with pageSize 20 and page 2 gives 5 items
        // and a total of 45.
        Integer entriesTotal = result.stream().findFirst().map(ActivityIntermediateRepresentation::getTotalCount).orElse(0);

        return new PagedCollection<>(
                entities,
                page,
                pageSize,
                entriesTotal);
    }

    // An empty Optional is returned when no row has the id.
    @Override
    @SqlQuery("SELECT * FROM activity_log WHERE id = :id")
    Optional<Activity> getById(@Bind("id") String id);
}
