package com.quabevel.pro.savedataset.core.application.job;

import com.quabevel.pro.job.api.JobResultModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Result of a save-as-table job: its message and the number of rows inserted.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SaveDatasetJobResultModel implements JobResultModel {
    private String result;
    private long rowsInserted;
}
