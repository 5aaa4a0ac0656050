package com.quabevel.pro.datainsert.core.application.job;

import com.quabevel.pro.datainsert.api.DataInsertParametersRepresentation;
import com.quabevel.pro.job.api.JobDetailsModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * What a data insert job records of its request: the platform and the insert parameters.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DataInsertJobDetailsModel implements JobDetailsModel {
    private String platform;
    private DataInsertParametersRepresentation parameters;
}
