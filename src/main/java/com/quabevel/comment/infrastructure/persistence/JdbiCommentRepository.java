/*
 * Implements CommentRepository on Jdbi. Simple lookups and deletes are declared as annotated SQL,
 * while writes that carry JSON details, and the paged reads, are default methods that build
 * statements on the SqlObject handle. Rows come back through the two registered row mappers: full
 * rows become Comment and four-column rows become CommentDetails. Details maps are serialized to
 * JSON text by dataToJSON and, outside H2, cast to jsonb in SQL through the <jsonbCast> template
 * attribute. Each paged read runs a page query and then a separate COUNT query, and combines both
 * into a PagedCollection.
 */
package com.quabevel.comment.infrastructure.persistence;

import com.quabevel.comment.api.representation.CommentDetails;
import com.quabevel.comment.api.representation.PagedCollection;
import com.quabevel.comment.core.domain.CommentRepository;
import com.quabevel.comment.core.domain.model.Comment;
import com.quabevel.comment.core.domain.model.CommentStatus;
import com.quabevel.comment.infrastructure.persistence.store.ObjectMapperStore;
import com.quabevel.core.database.api.Dbms;
import com.quabevel.pro.jdbi.api.dbms.DbmsJdbiConfig;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.time.Instant;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.jdbi.v3.core.Handle;
import org.jdbi.v3.core.statement.PreparedBatch;
import org.jdbi.v3.core.statement.Query;
import org.jdbi.v3.sqlobject.SqlObject;
import org.jdbi.v3.sqlobject.config.RegisterRowMapper;
import org.jdbi.v3.sqlobject.config.RegisterRowMappers;
import org.jdbi.v3.sqlobject.customizer.Bind;
import org.jdbi.v3.sqlobject.customizer.BindList;
import org.jdbi.v3.sqlobject.statement.SqlQuery;
import org.jdbi.v3.sqlobject.statement.SqlUpdate;

@RegisterRowMappers(value = {
        @RegisterRowMapper(CommentDetailsRowMapper.class),
        @RegisterRowMapper(CommentRowMapper.class)
})
public interface JdbiCommentRepository extends CommentRepository, SqlObject {
    // Inserts every column, including associated_id and both timestamps, exactly as the comment
    // holds them; nothing is defaulted here, so a null field is written as NULL.
    @Override
    default void save(final Comment comment) {
        final Handle handle = getHandle();
        final String jsonCast = jsonbCast(handle);

        // define substitutes the cast text into <jsonbCast> before the SQL is parsed. On non-H2
        // targets the details parameter therefore becomes :details::jsonb, and on H2 it stays
        // :details.
        handle.createUpdate("""
                    INSERT INTO
                        comment(
                            id,
                            type,
                            entity_id,
                            user_id,
                            content,
                            details,
                            created_at,
                            updated_at,
                            parent_id,
                            status,
                            associated_id
                    ) VALUES (
                            :id,
                            :type,
                            :entityId,
                            :userId,
                            :content,
                            :details<jsonbCast>,
                            :createdAt,
                            :updatedAt,
                            :parentId,
                            :status,
                            :associatedId
                    )
                """)
                .define("jsonbCast", jsonCast)
                .bind("id", comment.getId())
                .bind("type", comment.getType())
                .bind("entityId", comment.getEntityId())
                .bind("userId", comment.getUserId())
                .bind("content", comment.getContent())
                .bind("details", dataToJSON(comment.getDetails()))
                .bind("createdAt", comment.getCreatedAt())
                .bind("updatedAt", comment.getUpdatedAt())
                .bind("parentId", comment.getParentId())
                .bind("status", comment.getStatus())
                .bind("associatedId", comment.getAssociatedId())
                .execute();
    }

    // Overwrites the editable columns of the row whose id is commentId; that argument selects the
    // row, not comment.getId(). associated_id and created_at are left untouched, and updated_at
    // comes from Instant.now() rather than from the comment.
    @Override
    default void update(final String commentId, Comment comment) {
        final Handle handle = getHandle();
        final String jsonCast = jsonbCast(handle);

        handle.createUpdate("""
                    UPDATE comment
                    SET
                         type = :type,
                         entity_id = :entityId,
                         user_id = :userId,
                         content = :content,
                         details = :details<jsonbCast>,
                         parent_id = :parentId,
                         status = :status,
                         updated_at = :updatedAt
                    WHERE id = :commentId
                """)
                .define("jsonbCast", jsonCast)
                .bind("type", comment.getType())
                .bind("entityId", comment.getEntityId())
                .bind("userId", comment.getUserId())
                .bind("content", comment.getContent())
                .bind("details", dataToJSON(comment.getDetails()))
                .bind("parentId", comment.getParentId())
                .bind("status", comment.getStatus())
                .bind("updatedAt", Instant.now())
                .bind("commentId", commentId)
                .execute();
    }

    @Override
    default void updateCommentDetails(final String commentId, final Map<String, Object> details) {
        final Handle handle = getHandle();
        final String jsonCast = jsonbCast(handle);
        // Replaces the entire details JSON of one comment; existing keys are not merged in SQL.
        handle.createUpdate("UPDATE comment SET details = :details<jsonbCast> WHERE id = :commentId")
                .define("jsonbCast", jsonCast)
                .bind("details", dataToJSON(details))
                .bind("commentId", commentId)
                .execute();
    }

    // One prepared statement is reused, with one batch part per map entry, and all parts run with
    // a single execute call.
    @Override
    default void batchUpdateCommentStatuses(final Map<String, CommentStatus> statusMap) {
        final Handle handle = getHandle();
        final PreparedBatch batch = handle
                .prepareBatch("UPDATE comment SET status = :newStatus WHERE id = :commentId");
        // Each bind pair followed by add() records one part, so every comment id stays paired with
        // its own new status.
        statusMap.forEach((commentId, newStatus) ->
                batch.bind("newStatus", newStatus)
                        .bind("commentId", commentId)
                        .add());
        batch.execute();
    }

    @Override
    default void batchUpdateCommentDetails(final Map<String, Map<String, Object>> details) {
        final Handle handle = getHandle();
        final String jsonCast = jsonbCast(handle);
        // define is applied once to the batch, before any part is added, so every part uses the
        // same cast.
        final PreparedBatch batch = handle.prepareBatch("UPDATE comment SET details = :details<jsonbCast> WHERE id = :commentId")
                .define("jsonbCast", jsonCast);
        details.forEach((commentId, commentDetails) ->
                batch.bind("details", dataToJSON(commentDetails))
                        .bind("commentId", commentId)
                        .add());
        batch.execute();
    }

    // An empty Optional means no row has that id.
    @Override
    @SqlQuery("SELECT * FROM comment WHERE id = :commentId")
    Optional<Comment> findById(@Bind("commentId") final String commentId);

    // Removes the comments of all given entities in one statement. Jdbi's @BindList rejects an
    // empty collection by default, so an empty set throws rather than deleting nothing; the same
    // applies to every IN (<...>) list in this interface.
    @Override
    @SqlUpdate("DELETE FROM comment WHERE entity_id IN (<entityIds>)")
    void deleteByEntityIds(@BindList("entityIds") final Set<String> entityIds);

    @Override
    @SqlUpdate("DELETE FROM comment WHERE id = :commentId")
    void deleteById(@Bind("commentId") final String commentId);

    // Deletes only rows whose parent_id equals parentId; rows that point at those children are not
    // reached by this statement.
    @Override
    @SqlUpdate("DELETE FROM comment WHERE parent_id = :parentId")
    void deleteByParentId(@Bind("parentId") final String parentId);

    // Results are ordered newest first by created_at.
    @Override
    @SqlQuery("SELECT * FROM comment WHERE entity_id IN (<entityIds>) ORDER BY created_at DESC")
    Collection<Comment> findAllByEntityIds(@BindList("entityIds") final Set<String> entityIds);

    @Override
    @SqlQuery("SELECT * FROM comment WHERE id IN (<commentIds>) ORDER BY created_at DESC")
    Collection<Comment> findAllByIds(@BindList("commentIds") Set<String> commentIds);

    // page is 1-based. The offset is (page - 1) * count, clamped at zero, so page 3 with count 20
    // skips 40 rows and page 0 starts at row 0. Despite its name, the :page parameter carries that
    // offset. Unlike the other paged reads, rows here come oldest first.
    @Override
    default PagedCollection<Comment> findAllTopLevelByAssociatedId(final String type, final String associatedId, final Collection<CommentStatus> status, final int page, final int count) {
        final Handle handle = getHandle();
        int pageStart = (page - 1) * count;
        Query query = handle.createQuery("""
                            SELECT
                                *
                            FROM comment
                            WHERE
                                type = :type
                                AND associated_id = :associated_id
                                AND parent_id IS NULL
                                AND status IN (<statuses>)
                            ORDER BY
                                created_at
                            LIMIT :count OFFSET :page
                        """)
                .bind("type", type)
                .bind("associated_id", associatedId)
                .bind("page", Math.max(pageStart, 0))
                .bind("count", count)
                .bindList("statuses", status);

        List<Comment> results = query
                .mapTo(Comment.class)
                .list();
        // The total comes from a second query, allByAssociatedId, run after the page query.
        int totalCount = allByAssociatedId(associatedId);
        return new PagedCollection<>(results, totalCount, page, count);
    }


    // Returns every matching top-level comment, whatever its status, without paging.
    @Override
    @SqlQuery("""
                SELECT *
                FROM comment
                WHERE entity_id = :entityId
                    AND type = :type
                    AND associated_id = :associatedId
                    AND parent_id IS NULL
            """)
    Collection<Comment> findAllTopLevelByTypeAndEntityIdAndAssociatedId(final String type, final String entityId, final String associatedId);

    @Override
    @SqlQuery("SELECT * FROM comment WHERE type = :type AND associated_id = :associatedId AND parent_id IS NULL")
    Collection<Comment> findAllTopLevelByAssociatedId(final String type, final String associatedId);

    // Selects only the four columns CommentDetailsRowMapper reads, so these queries map to
    // CommentDetails rather than Comment.
    @Override
    @SqlQuery("SELECT id, status, created_at, details FROM comment WHERE entity_id = :entityId AND type = :type")
    Collection<CommentDetails> findCommentDetails(final String entityId, final String type);

    @Override
    @SqlQuery("SELECT id, status, created_at, details FROM comment WHERE entity_id = :entityId")
    Collection<CommentDetails> findAllCommentDetails(final String entityId);

    // Uses the same offset arithmetic as the associated-id page. Replies come newest first, and
    // the total counts every row with this parent.
    @Override
    default PagedCollection<Comment> findAllByParentId(final String parentId, final int page, final int count) {
        final Handle handle = getHandle();
        int pageStart = (page - 1) * count;
        List<Comment> results = handle.createQuery("""
                            SELECT *
                            FROM comment
                            WHERE parent_id = :parentId
                            ORDER BY created_at DESC
                            LIMIT :count OFFSET :page
                        """)
                .bind("parentId", parentId)
                .bind("page", Math.max(pageStart, 0))
                .bind("count", count)
                .mapTo(Comment.class)
                .list();
        int totalCount = allByParentIdCount(parentId);
        return new PagedCollection<>(results, totalCount, page, count);
    }

    // Unpaged overload returning all direct replies; with no ORDER BY, their order is not fixed.
    @Override
    @SqlQuery("SELECT * FROM comment WHERE parent_id = :parentId")
    Collection<Comment> findAllByParentId(@Bind("parentId") String parentId);

    // Filters by entity, type and status list, top-level only, newest first. The count query
    // applies the same four conditions, so totalCount describes exactly the rows being paged. For
    // example, page 2 with count 10 gives offset 10.
    @Override
    default PagedCollection<Comment> findAllTopLevelByEntityIdTypeAndStatus(final String type, final String entityId, final List<CommentStatus> statuses, final int page, final int count) {
        final Handle handle = getHandle();
        final int pageStart = (page - 1) * count;

        final List<Comment> results = handle.createQuery("""
                            SELECT *
                            FROM comment
                            WHERE entity_id = :entityId
                                AND type = :type
                                AND status IN (<statuses>)
                                AND parent_id IS NULL
                            ORDER BY created_at DESC
                            LIMIT :count OFFSET :page
                        """)
                .bind("type", type)
                .bind("entityId", entityId)
                .bindList("statuses", statuses)
                .bind("page", Math.max(pageStart, 0))
                .bind("count", count)
                .mapTo(Comment.class)
                .list();

        final int totalCount = allByEntityIdTypeAndStatusCount(type, entityId, statuses);
        return new PagedCollection<>(results, totalCount, page, count);
    }

    // COUNT helpers that supply the totals for the paged methods; they are extra queries, not
    // CommentRepository overrides.
    @SqlQuery("SELECT COUNT(*) FROM comment WHERE parent_id = :parentId")
    int allByParentIdCount(@Bind("parentId") String parentId);

    @SqlQuery("SELECT COUNT(*) FROM comment WHERE entity_id = :entityId AND type = :type AND status IN (<statuses>) AND parent_id IS NULL")
    int allByEntityIdTypeAndStatusCount(
            @Bind("type") final String type,
            @Bind("entityId") final String entityId,
            @BindList("statuses") final List<CommentStatus> statuses
    );

    // Counts an entity's top-level comments in the given statuses, across all types.
    @SqlQuery("SELECT COUNT(*) FROM comment WHERE entity_id = :entityId AND status IN (<statuses>) AND parent_id IS NULL")
    int allByEntityIdAndStatusCount(
            @Bind("entityId") final String entityId,
            @BindList("statuses") final List<CommentStatus> statuses
    );

    // Counts top-level comments with this associated id, with no filter on type or status.
    @SqlQuery("SELECT COUNT(*) FROM comment WHERE associated_id = :associated_id AND parent_id IS NULL")
    int allByAssociatedId(@Bind("associated_id") final String associatedId);

    // H2 gets no cast; other databases cast the bound JSON text to jsonb
    private static String jsonbCast(final Handle handle) {
        final Dbms targetDatabase = handle.getConfig(DbmsJdbiConfig.class).getTargetDatabase();
        // The doubled backslashes leave \:\: in the SQL text, which Jdbi's parser reads as literal
        // colons rather than as a named parameter, giving the ::jsonb cast.
        return targetDatabase == Dbms.H2 ? "" : "\\:\\:jsonb";
    }

    // Serializes a details map to JSON text for binding, and turns serialization failures into
    // IllegalArgumentException. A null map becomes the JSON text null, not SQL NULL.
    private static String dataToJSON(final Map<String, Object> data) {
        try {
            return ObjectMapperStore.OBJECT_MAPPER.writeValueAsString(data);
        } catch (JsonProcessingException ex) {
            throw new IllegalArgumentException("Failed to process entity data during save", ex);
        }
    }
}
