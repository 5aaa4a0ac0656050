/*
 * Lombok generates getters, setters, equals, hashCode and toString over every field, and the stage
 * counters start at 0.
 */
package com.quabevel.pro.job.api;

import java.time.Instant;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class JobInstanceRepresentation {
    private String id;
    private String userId;
    private Instant createdOn;
    private Instant updatedOn;
    private String descriptorId;
    private String description;
    private JobDetailsModel data;
    private int totalNumberOfStages;
    private int currentStage;
    private JobState state;
    private JobResult result;
    private JobKind kind;
}
