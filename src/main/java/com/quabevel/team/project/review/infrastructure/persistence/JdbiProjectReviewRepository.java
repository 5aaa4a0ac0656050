/*
 * JDBI SqlObject repository that stores a review across three tables: project_review for the main
 * row, project_review_reviewer for reviewers and their feedback, and project_review_publisher for
 * publishers. Writes save the main row first, then replace the child rows by deleting them and
 * batch-inserting the current ones. Reads map the main rows with ProjectReviewRowMapper, then run
 * two more queries per review for reviewers and publishers. Feedbacks are the reviewer rows whose
 * status is not null. Default methods look up ProjectReviewEntityMapper through
 * ServiceLookupConfig on each call.
 */
package com.quabevel.team.project.review.infrastructure.persistence;

import com.quabevel.pro.jdbi.api.ServiceLookupConfig;
import com.quabevel.team.project.review.core.model.ProjectReview;
import com.quabevel.team.project.review.core.model.ProjectReviewRepository;
import com.quabevel.team.project.review.core.model.Publisher;
import com.quabevel.team.project.review.core.model.Reviewer;
import com.quabevel.team.project.review.core.model.ReviewerFeedback;

import java.util.Collection;
import java.util.Optional;

import javax.annotation.Nullable;

import org.jdbi.v3.core.Handle;
import org.jdbi.v3.core.statement.PreparedBatch;
import org.jdbi.v3.sqlobject.SqlObject;
import org.jdbi.v3.sqlobject.config.RegisterBeanMapper;
import org.jdbi.v3.sqlobject.config.RegisterBeanMappers;
import org.jdbi.v3.sqlobject.config.RegisterConstructorMapper;
import org.jdbi.v3.sqlobject.config.RegisterConstructorMappers;
import org.jdbi.v3.sqlobject.customizer.Bind;
import org.jdbi.v3.sqlobject.customizer.BindBean;
import org.jdbi.v3.sqlobject.statement.SqlBatch;
import org.jdbi.v3.sqlobject.statement.SqlQuery;
import org.jdbi.v3.sqlobject.statement.SqlUpdate;

@RegisterBeanMappers(value = {
    @RegisterBeanMapper(CreateReviewEntity.class),
    @RegisterBeanMapper(ProjectReviewEntityMapper.class)
})
@RegisterConstructorMappers(value = {
    @RegisterConstructorMapper(ReviewerEntity.class),
    @RegisterConstructorMapper(Publisher.class)
})
public interface JdbiProjectReviewRepository extends ProjectReviewRepository, SqlObject {
    @Override
    default void create(final ProjectReview review) {
        // getHandle returns the handle this SqlObject is attached to. Statements built here
        // therefore run on the same handle as the annotated methods called afterwards.
        Handle handle = getHandle();
        ProjectReviewEntityMapper mapper =
            handle.getConfig(ServiceLookupConfig.class).lookup(ProjectReviewEntityMapper.class);

        // Named parameters resolve against the getters of the CreateReviewEntity produced by the
        // mapper.
        handle
            .createUpdate(
                """
                    INSERT INTO project_review
                        (id, project_id, description, author_id, created_at, updated_at, status)
                    VALUES
                        (:id, :projectId, :description, :authorId, :createdAt, :updatedAt, :status)
                """
            )
            .bindBean(mapper.toCreateEntity(review))
            .execute();

        // Deleting first leaves exactly the review's current reviewers even if rows for this id
        // already exist. Create writes no feedback.
        deleteReviewersByReviewId(review.getId());
        addReviewers(review.getId(), review.getReviewers());

        deletePublishersByReviewId(review.getId());
        addPublishers(review.getId(), review.getPublishers());
    }

    @Override
    default void update(final ProjectReview review) {
        Handle handle = getHandle();
        ProjectReviewEntityMapper mapper = handle
            .getConfig(ServiceLookupConfig.class)
            .lookup(ProjectReviewEntityMapper.class);

        // Only description, updated_at and status change. project_id, author_id and created_at
        // keep their values from create.
        handle
            .createUpdate(
                """
                    UPDATE project_review
                    SET
                        description = :description,
                        updated_at = :updatedAt,
                        status = :status
                    WHERE id = :id
                """
            )
            .bindBean(mapper.toUpdateEntity(review))
            .execute();

        // The order matters. Reviewers are wiped and reinserted without feedback, and only then
        // does addFeedbacks upsert feedback and status onto those rows. Example: reviewers A and B
        // plus a feedback from A with status S gives rows A(S) and B(null), so only A reads back
        // as a feedback. Running addFeedbacks before the delete would lose all feedback.
        deleteReviewersByReviewId(review.getId());
        addReviewers(review.getId(), review.getReviewers());
        addFeedbacks(review.getId(), review.getFeedbacks());

        deletePublishersByReviewId(review.getId());
        addPublishers(review.getId(), review.getPublishers());
    }

    @Override
    default Collection<ProjectReview> getReviewsByProjectId(String projectId) {
        Handle handle = getHandle();
        ProjectReviewEntityMapper mapper =
            handle.getConfig(ServiceLookupConfig.class).lookup(ProjectReviewEntityMapper.class);

        // set() collects the mapped entities into a set, and there is no ORDER BY. The order of
        // the returned list therefore follows set iteration, not table order.
        return handle
            .createQuery("SELECT * FROM project_review WHERE project_id = :projectId")
            .bind("projectId", projectId)
            .map(new ProjectReviewRowMapper())
            .set()
            .stream()
            .map(reviewEntity -> {
                // Each review costs two more queries, one for reviewers and one for publishers.
                var reviewEntities = getReviewerEntitiesByReviewId(reviewEntity.getId());
                var reviewers = reviewEntities
                    .stream()
                    .map(mapper::fromEntity)
                    .toList();
                var publishers = getPublishersByReviewId(reviewEntity.getId());
                // Every reviewer row becomes a Reviewer. Only rows with a non-null status also
                // become a ReviewerFeedback, so a reviewer who gave feedback appears in both
                // lists.
                var feedbacks = reviewEntities
                    .stream()
                    .filter(reviewer -> reviewer.getStatus() != null)
                    .map(mapper::fromReviewEntity)
                    .toList();

                return mapper.fromEntity(reviewEntity, reviewers, publishers, feedbacks);
            })
            .toList();
    }

    @Override
    default Optional<ProjectReview> getReviewById(String id) {
        Handle handle = getHandle();
        ProjectReviewEntityMapper mapper =
            handle.getConfig(ServiceLookupConfig.class).lookup(ProjectReviewEntityMapper.class);

        // findFirst yields an empty Optional when no row has this id. The child queries use the id
        // argument, which equals the entity's id.
        return handle
            .createQuery("SELECT * FROM project_review WHERE id = :id")
            .bind("id", id)
            .map(new ProjectReviewRowMapper())
            .findFirst()
            .map(reviewEntity -> {
                var reviewerEntities = getReviewerEntitiesByReviewId(id);
                var reviewers = reviewerEntities
                    .stream()
                    .map(mapper::fromEntity)
                    .toList();

                var publishers = getPublishersByReviewId(id);
                var feedbacks = reviewerEntities
                    .stream()
                    .filter(reviewer -> reviewer.getStatus() != null)
                    .map(mapper::fromReviewEntity)
                    .toList();

                return mapper.fromEntity(reviewEntity, reviewers, publishers, feedbacks);
            });
    }

    @Override
    default Collection<ProjectReview> getOwnAndIncomingForUser(String userId) {
        Handle handle = getHandle();
        ProjectReviewEntityMapper mapper =
            handle.getConfig(ServiceLookupConfig.class).lookup(ProjectReviewEntityMapper.class);

        // Each LEFT JOIN multiplies rows. A review with 2 reviewers and 3 publishers yields 6 rows
        // when the user is its author. The later set() folds these copies into one only as far as
        // ProjectReviewEntity's equality treats them as equal.
        return handle
            .createQuery(
                """
                    SELECT
                        project_review.*
                    FROM project_review
                    LEFT JOIN project_review_reviewer
                        ON project_review.id = project_review_reviewer.review_id
                    LEFT JOIN project_review_publisher
                        ON project_review.id = project_review_publisher.review_id
                    WHERE
                        author_id = :userId
                        OR project_review_reviewer.user_id = :userId
                        OR project_review_publisher.user_id = :userId
                """
            )
            .bind("userId", userId)
            .map(new ProjectReviewRowMapper())
            .set()
            .stream()
            .map(reviewEntity -> {
                var reviewerEntities = getReviewerEntitiesByReviewId(reviewEntity.getId());
                var reviewers = reviewerEntities
                    .stream()
                    .map(mapper::fromEntity)
                    .toList();

                var publishers = getPublishersByReviewId(reviewEntity.getId());
                var feedbacks = reviewerEntities
                    .stream()
                    .filter(reviewer -> reviewer.getStatus() != null)
                    .map(mapper::fromReviewEntity)
                    .toList();

                return mapper.fromEntity(reviewEntity, reviewers, publishers, feedbacks);
            })
            .toList();
    }

    // The unannotated parameter is bound by its Java name. JDBI can only see that name when the
    // code is compiled with parameter names kept.
    @SqlQuery("SELECT * FROM project_review_reviewer WHERE review_id = :reviewId")
    Collection<ReviewerEntity> getReviewerEntitiesByReviewId(String reviewId);

    @SqlQuery("SELECT * FROM project_review_publisher WHERE review_id = :reviewId")
    Collection<Publisher> getPublishersByReviewId(String reviewId);

    @SqlUpdate("DELETE FROM project_review_reviewer WHERE review_id = :reviewId")
    void deleteReviewersByReviewId(String reviewId);

    @SqlUpdate("DELETE FROM project_review_publisher WHERE review_id = :reviewId")
    void deletePublishersByReviewId(String reviewId);

    // The insert runs once per reviewer in the collection. :reviewId repeats the same id, and
    // :reviewer.userId reads each element's userId property.
    @SqlBatch(
        """
            INSERT INTO project_review_reviewer (review_id, user_id)
            VALUES (:reviewId, :reviewer.userId)
        """
    )
    void addReviewers(@Bind("reviewId") String reviewId, @BindBean("reviewer") Collection<Reviewer> reviewers);

    // Works like addReviewers, inserting one row per publisher with the shared review id.
    @SqlBatch(
        """
            INSERT INTO project_review_publisher
                (review_id, user_id)
            VALUES
                (:reviewId, :publisher.userId)
        """
    )
    void addPublishers(@Bind("reviewId") String reviewId, @BindBean("publisher") Collection<Publisher> publishers);

    // A null feedback collection skips the write entirely. Each feedback must have a non-null
    // status, because name() is called on it. ON CONFLICT needs a unique constraint on (review_id,
    // user_id). A feedback from a user who is not a reviewer inserts a new row, which later reads
    // back as a reviewer too.
    private void addFeedbacks(String reviewId, @Nullable Collection<ReviewerFeedback> feedbacks) {
        if (feedbacks == null) return;

        Handle handle = getHandle();

        PreparedBatch feedbacksBatch = handle.prepareBatch(
            """
                INSERT INTO project_review_reviewer
                    (review_id, user_id, feedback, status)
                VALUES
                    (:reviewId, :reviewerId, :feedback, :status)
                ON CONFLICT (review_id, user_id) DO UPDATE SET
                    feedback = EXCLUDED.feedback,
                    status = EXCLUDED.status
            """
        );

        // Each bind chain ending in add() queues one row. Nothing reaches the database until
        // execute().
        feedbacks.forEach(feedback -> feedbacksBatch
            .bind("reviewId", reviewId)
            .bind("reviewerId", feedback.getUserId())
            .bind("feedback", feedback.getFeedback())
            .bind("status", feedback.getStatus().name())
            .add()
        );

        feedbacksBatch.execute();
    }
}
