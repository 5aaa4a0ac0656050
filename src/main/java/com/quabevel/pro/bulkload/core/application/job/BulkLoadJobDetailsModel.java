package com.quabevel.pro.bulkload.core.application.job;

import com.quabevel.pro.application.copyunload.api.representations.BulkLoadParametersRepresentation;
import com.quabevel.pro.job.api.JobDetailsModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * What a bulk load job records of its request: the platform and the load parameters.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class BulkLoadJobDetailsModel implements JobDetailsModel {
    private String platform;
    private BulkLoadParametersRepresentation parameters;
}
