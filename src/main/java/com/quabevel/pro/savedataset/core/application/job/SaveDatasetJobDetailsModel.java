package com.quabevel.pro.savedataset.core.application.job;

import com.quabevel.pro.job.api.JobDetailsModel;
import com.quabevel.pro.savedataset.api.SavedDatasetParametersRepresentation;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * What a save-as-table job records of its request: the platform and the saving target.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SaveDatasetJobDetailsModel implements JobDetailsModel {
    private String platform;
    private SavedDatasetParametersRepresentation parameters;
}
