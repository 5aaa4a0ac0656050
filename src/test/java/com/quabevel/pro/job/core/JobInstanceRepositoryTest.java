/*
 * Stores a pending copy job through the JDBI job repository built by Guice on PartEightDatabase.
 * It then advances the job one stage, aborts it, saves it, and reads it back the way the job
 * monitor would. CopyDetails is registered as a subtype on the shared object mapper before the
 * injector is built, so the job's details can be restored as that record.
 */
package com.quabevel.pro.job.core;

import com.quabevel.pro.job.api.JobDescriptorId;
import com.quabevel.pro.job.api.JobDetailsModel;
import com.quabevel.pro.job.api.JobKind;
import com.quabevel.pro.job.api.JobResult;
import com.quabevel.pro.job.api.JobState;
import com.quabevel.pro.jdbi.di.JdbiRepositoryModule;
import com.quabevel.pro.job.infrastructure.JdbiJobInstanceRepository;
import com.quabevel.pro.store.PartEightDatabase;
import com.google.inject.Guice;

import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class JobInstanceRepositoryTest {

    public record CopyDetails(String table) implements JobDetailsModel {}

    @Test
    void jobIsStoredAdvancedAndAbortedAsTheMonitorReadsIt() throws Exception {
        var db = new PartEightDatabase();
        db.objectMapper.registerSubtypes(CopyDetails.class);
        var jobs = Guice.createInjector(db.module(), new JdbiRepositoryModule(List.of(JdbiJobInstanceRepository.class))).getInstance(JobInstanceRepository.class);
        var copy = new JobDescriptorId("Copy");

        var job = JobInstance.createPending(new JobInstance.JobInstanceId("j1"), "u1", copy, new CopyDetails("t"), JobKind.USER_OWNED);
        jobs.add(job);
        var running = job.progress(1).nextStage("Load");
        // After progress(1) and one nextStage, asking for a further stage throws
        // IllegalStateException; the running instance is still the one aborted and saved next.
        assertThrows(IllegalStateException.class, () -> running.nextStage("Too far"));
        jobs.save(running.abort());

        var stored = jobs.findJob(new JobInstance.JobInstanceId("j1"));
        assertEquals(JobState.ABORT, stored.state);
        // The abort stores a failure result carrying the job's fixed abort message.
        assertEquals(new JobResult.FailureResult(JobInstance.ABORT_MESSAGE), stored.result);
        assertEquals(new CopyDetails("t"), stored.data);
        assertEquals(List.of(stored), jobs.jobsOfDescriptorId(copy));
        // Asked for another user's jobs of the same descriptor, the overload returns none.
        assertTrue(jobs.jobsOfDescriptorId(copy, "someone-else", false).isEmpty());
    }
}
