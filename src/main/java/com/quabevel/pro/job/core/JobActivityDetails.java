/*
 * Activity payload describing a job error: the error message, the descriptor id and, when known,
 * the job details model. The no-arg constructor and setters allow bean-style population.
 */
package com.quabevel.pro.job.core;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.activity.api.ActivityDetails;
import com.quabevel.pro.job.api.JobDetailsModel;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@SubtypeIdentifier(baseType = ActivityDetails.class, identifier = "job_details")
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
public class JobActivityDetails implements ActivityDetails {
    private String error;
    private String descriptorId;
    private JobDetailsModel data;

}
