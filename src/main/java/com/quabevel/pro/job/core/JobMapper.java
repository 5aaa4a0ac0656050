/*
 * MapStruct mapping from a JobInstance to its API representation; the default methods turn the two
 * id wrappers into plain strings for the generated code.
 */
package com.quabevel.pro.job.core;

import com.quabevel.pro.job.api.JobDescriptorId;
import com.quabevel.pro.job.api.JobInstanceRepresentation;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.mapstruct.Mapper;

@Mapper(componentModel = "jakarta")
public interface JobMapper {
    @Nullable
    JobInstanceRepresentation map(@Nullable final JobInstance job);

    default String map(@Nonnull JobInstance.JobInstanceId value) {
        return value.id;
    }

    default String map(@Nonnull JobDescriptorId value) {
        return value.id;
    }
}
