package com.quabevel.pro.objectstore.browser.core.upload.job.model;

import com.quabevel.pro.job.api.JobResultModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Result of a single file upload: its message.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class UploadJobResultModel implements JobResultModel {
    private String message;
}
