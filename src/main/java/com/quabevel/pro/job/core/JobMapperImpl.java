/*
 * Implements the mapping as a singleton injection bean that copies each JobInstance field onto a
 * new representation. The id and descriptor id go through the mapper's default methods to become
 * strings, and every other field is set as it is.
 */
package com.quabevel.pro.job.core;

import com.quabevel.pro.job.api.JobInstanceRepresentation;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

@Singleton
@Named
public class JobMapperImpl implements JobMapper {

    @Override
    public JobInstanceRepresentation map(JobInstance job) {
        // A null job maps to null rather than to an empty representation.
        if ( job == null ) {
            return null;
        }

        JobInstanceRepresentation jobInstanceRepresentation = new JobInstanceRepresentation();

        jobInstanceRepresentation.setId( map( job.id ) );
        jobInstanceRepresentation.setUserId( job.userId );
        jobInstanceRepresentation.setCreatedOn( job.createdOn );
        jobInstanceRepresentation.setUpdatedOn( job.updatedOn );
        jobInstanceRepresentation.setDescriptorId( map( job.descriptorId ) );
        jobInstanceRepresentation.setDescription( job.description );
        jobInstanceRepresentation.setData( job.data );
        jobInstanceRepresentation.setTotalNumberOfStages( job.totalNumberOfStages );
        jobInstanceRepresentation.setCurrentStage( job.currentStage );
        jobInstanceRepresentation.setState( job.state );
        jobInstanceRepresentation.setResult( job.result );
        jobInstanceRepresentation.setKind( job.kind );

        return jobInstanceRepresentation;
    }
}
