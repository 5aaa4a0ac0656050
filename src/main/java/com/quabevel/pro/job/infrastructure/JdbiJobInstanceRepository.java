/*
 * JDBI builds the implementation of this SQL Object interface at runtime. Each method runs its SQL
 * against the job_instance table inside a transaction. Result rows become JobInstance objects
 * through the constructor mappers, and JSON blob columns are converted by the registered argument
 * and column-mapper factories. Most per-user reads share one ownership condition. Updates and
 * deletes find rows by both id and user_id, so rows cannot move between owners.
 */
package com.quabevel.pro.job.infrastructure;

import com.quabevel.pro.jdbi.core.json.JsonBlobArgumentFactory;
import com.quabevel.pro.jdbi.core.json.JsonBlobColumnMapperFactory;
import com.quabevel.pro.job.api.JobDescriptorId;
import com.quabevel.pro.job.api.JobState;
import com.quabevel.pro.job.core.JobInstance;
import com.quabevel.pro.job.core.JobInstanceRepository;

import java.time.Instant;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.jdbi.v3.sqlobject.config.RegisterArgumentFactory;
import org.jdbi.v3.sqlobject.config.RegisterColumnMapperFactory;
import org.jdbi.v3.sqlobject.config.RegisterConstructorMapper;
import org.jdbi.v3.sqlobject.config.RegisterConstructorMappers;
import org.jdbi.v3.sqlobject.customizer.BindFields;
import org.jdbi.v3.sqlobject.customizer.BindList;
import org.jdbi.v3.sqlobject.statement.SqlBatch;
import org.jdbi.v3.sqlobject.statement.SqlQuery;
import org.jdbi.v3.sqlobject.statement.SqlUpdate;
import org.jdbi.v3.sqlobject.transaction.Transaction;

/**
 * JDBI implementation of {@link JobInstanceRepository}.
 *
 */
@RegisterArgumentFactory(JsonBlobArgumentFactory.class)
@RegisterColumnMapperFactory(JsonBlobColumnMapperFactory.class)
@RegisterConstructorMappers({
                                // Constructor mappers exist for JobInstance and both id types, so
                                // JDBI can build each of them from result columns.
                                @RegisterConstructorMapper(JobInstance.class),
                                @RegisterConstructorMapper(JobInstance.JobInstanceId.class),
                                @RegisterConstructorMapper(JobDescriptorId.class)
                            })
public interface JdbiJobInstanceRepository extends JobInstanceRepository {

    // A row matches when the caller owns it, or when it is a SERVICE job and the caller is an
    // admin. For example, admin "u1" sees its own rows plus every SERVICE row, while non-admin
    // "u1" sees only rows with user_id "u1".
    String USER_ID_AND_ADMIN_CONDITION = "(user_id = :userId OR (kind = 'SERVICE' AND :isAdmin = true))";

    // @BindFields binds the instance's fields by name. The :id.id and :descriptorId.id parameters
    // read the id field inside each nested id object. This statement is the only one that writes
    // user_id, created_on, descriptor_id, data and kind.
    @Override
    @Transaction
    @SqlUpdate("INSERT INTO job_instance ("
        + "   id, user_id, created_on, updated_on, descriptor_id, "
        + "   data, description, current_stage, "
        + "   total_number_of_stages, state, result, kind ) "
        + "VALUES ("
        + "   :id.id,:userId, :createdOn, :updatedOn, :descriptorId.id,"
        + "   :data, :description, "
        + "   :currentStage, :totalNumberOfStages, "
        + "   :state, :result, :kind)")
    void add(@Nonnull @BindFields
             final JobInstance jobInstance);

    // The lower bound is inclusive and uses updated_on, so an older job that changed recently is
    // still returned.
    @Override
    @Transaction
    @Nonnull
    @SqlQuery("SELECT * FROM job_instance WHERE updated_on >= :from AND " + USER_ID_AND_ADMIN_CONDITION)
    List<JobInstance> jobsSince(@Nonnull final Instant from, @Nonnull final String userId, final boolean isAdmin);

    // The descriptor id is bound by its fields, so :id here is the descriptor's id field and not a
    // job id.
    @Override
    @Transaction
    @Nonnull
    @SqlQuery("SELECT * FROM job_instance WHERE descriptor_id = :id  AND " + USER_ID_AND_ADMIN_CONDITION)
    List<JobInstance> jobsOfDescriptorId(@Nonnull @BindFields
                                         final JobDescriptorId descriptorId,
                                         @Nonnull final String userId, final boolean isAdmin);

    // @BindList expands the states varargs into the IN list, with one placeholder per state.
    @Override
    @Transaction
    @Nonnull
    @SqlQuery("SELECT * FROM job_instance WHERE descriptor_id = :id  AND state IN (<states>)")
    List<JobInstance> jobsOfDescriptorIdAndStates(@Nonnull @BindFields
                                                  final JobDescriptorId descriptorId,
                                                  @Nonnull final String userId,
                                                  @Nonnull @BindList("states")
                                                  final JobState... states);

    // No ownership filter, so this returns the jobs of every user for the descriptor.
    @Override
    @Transaction
    @Nonnull
    @SqlQuery("SELECT * FROM job_instance WHERE descriptor_id = :id")
    List<JobInstance> jobsOfDescriptorId(@Nonnull @BindFields
                                         final JobDescriptorId descriptorId);

    @Override
    @Transaction
    @Nonnull
    @SqlQuery("SELECT * FROM job_instance WHERE " + USER_ID_AND_ADMIN_CONDITION)
    List<JobInstance> jobs(@Nonnull final String userId, final boolean isAdmin);

    // Returns every row with no ownership filter.
    @Override
    @Transaction
    @Nonnull
    @SqlQuery("SELECT * FROM job_instance")
    List<JobInstance> jobs();

    // Returns null when no row has that id.
    @Override
    @Transaction
    @Nullable
    @SqlQuery("SELECT * FROM job_instance WHERE id = :id ")
    JobInstance findJob(@Nonnull @BindFields
                        final JobInstance.JobInstanceId id);

    // The ids are raw strings, expanded into the IN list.
    @Override
    @Transaction
    @Nonnull
    @SqlQuery("SELECT * FROM job_instance WHERE id IN (<ids>)")
    List<JobInstance> findJobs(@Nonnull @BindList("ids")
                               final List<String> ids);

    // No ownership filter. JobStateCleaner calls this with PENDING and PROGRESS to collect
    // unfinished jobs across all users.
    @Override
    @Transaction
    @Nonnull
    @SqlQuery("SELECT * FROM job_instance WHERE state IN (<states>)")
    List<JobInstance> jobsOfStates(@Nonnull @BindList("states")
                                   final JobState... states);

    // Runs one UPDATE per instance as a single batch inside one transaction. Only the progress and
    // outcome columns change. An instance whose userId differs from the stored row updates
    // nothing.
    @Override
    @Transaction
    @SqlBatch("UPDATE job_instance SET "
        + "   updated_on = :updatedOn, "
        + "  description = :description, "
        + "   current_stage = :currentStage, "
        + "   total_number_of_stages = :totalNumberOfStages, "
        + "   state = :state, "
        + "   result = :result"
        + " WHERE id = :id.id AND user_id = :userId")
    void save(@Nonnull @BindFields
              final JobInstance... jobInstances);

    // Like save, a row is removed only when both its id and its user_id match the instance.
    @Override
    @Transaction
    @SqlBatch("DELETE FROM job_instance WHERE id = :id.id AND user_id = :userId")
    void delete(@Nonnull @BindFields
                final JobInstance... jobInstances);

}
