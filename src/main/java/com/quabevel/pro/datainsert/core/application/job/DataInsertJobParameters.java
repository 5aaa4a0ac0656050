package com.quabevel.pro.datainsert.core.application.job;

import com.quabevel.pro.datainsert.api.DataInsertParametersRepresentation;
import com.quabevel.pro.job.api.ExecutableJobParameters;

import java.io.InputStream;

import javax.annotation.Nullable;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A data insert request with the file to insert; the template id may be null.
 */
@Getter
@AllArgsConstructor
public class DataInsertJobParameters implements ExecutableJobParameters {
    private final String connectionId;
    private final InputStream file;
    private final DataInsertParametersRepresentation parameters;
    @Nullable
    private final String templateId;
}
