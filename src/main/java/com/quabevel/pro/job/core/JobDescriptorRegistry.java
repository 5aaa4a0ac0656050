/*
 * Indexes job descriptors by id. At construction it registers each descriptor's model classes as
 * named Jackson subtypes, so the "type" property of details, result and failure models can be
 * resolved when reading. getById hands out a descriptor by id, with the parameter type chosen by
 * the caller.
 */
package com.quabevel.pro.job.core;

import com.quabevel.pro.job.api.ExecutableJobParameters;
import com.quabevel.pro.job.api.JobDescriptor;
import com.quabevel.pro.job.api.JobDescriptorId;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.jsontype.NamedType;

import jakarta.inject.Inject;

import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

public class JobDescriptorRegistry {

    private final Map<JobDescriptorId, JobDescriptor<? extends ExecutableJobParameters>> jobDescriptors;

    @Inject
    public JobDescriptorRegistry(
        ObjectMapper objectMapper,
        Set<JobDescriptor<? extends ExecutableJobParameters>> jobDescriptors
    ) {
        // Collectors.toMap throws IllegalStateException when two descriptors share an id, so a
        // duplicate stops construction.
        this.jobDescriptors = jobDescriptors.stream()
                                            .collect(Collectors.toMap(JobDescriptor::getId, Function.identity()));

        for (JobDescriptor<? extends ExecutableJobParameters> jobDescriptor : jobDescriptors) {
            String id = jobDescriptor.getId().id;
            // For id "x", the names are "job-details-model/x" and "job-result-model/x", plus
            // "job-failure-model/x" when a failure model class is present.
            objectMapper.registerSubtypes(
                new NamedType(jobDescriptor.getJobDetailsModelClass(), String.format("job-details-model/%s", id)),
                new NamedType(jobDescriptor.getJobResultModelClass(), String.format("job-result-model/%s", id))
            );

            jobDescriptor.getJobFailureModelClass()
                         .ifPresent(cls -> objectMapper.registerSubtypes(new NamedType(
                             cls,
                             String.format("job-failure-model/%s", id)
                         )));
        }
    }

    /**
     * Returns null for an unknown id. The raw cast is unchecked, so a mismatched T fails only
     * later, where the parameters are used.
     */
    @Nullable
    public <T extends ExecutableJobParameters> JobDescriptor<T> getById(JobDescriptorId id) {
        //noinspection unchecked,rawtypes
        return (JobDescriptor<T>) (JobDescriptor) jobDescriptors.get(id);
    }

}
