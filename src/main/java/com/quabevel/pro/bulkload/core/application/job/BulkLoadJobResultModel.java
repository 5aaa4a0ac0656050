package com.quabevel.pro.bulkload.core.application.job;

import com.quabevel.pro.job.api.JobResultModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Result of a bulk load job: its message.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class BulkLoadJobResultModel implements JobResultModel {
    private String result;
}
