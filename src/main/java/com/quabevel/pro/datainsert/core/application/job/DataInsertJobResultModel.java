package com.quabevel.pro.datainsert.core.application.job;

import com.quabevel.pro.job.api.JobResultModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Result of a data insert job: its message and the number of rows inserted.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DataInsertJobResultModel implements JobResultModel {
    private String result;
    private long rowsInserted;
}
