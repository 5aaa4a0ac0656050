/*
 * Issue record for the DECIMAL_SCALE_TRUNCATED code, produced from the columns whose decimal scale
 * changed during transformation.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.issue;

import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.TransformationIssueCode;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.TransformationIssueSeverity;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.column.DecimalAffectedColumn;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.detail.DecimalIssueDetails;

import java.util.Collection;

public record DecimalTruncatedScaleIssue(int code, int severity, DecimalIssueDetails details) {
    /**
     * Fills in code 6 and WARNING severity 1. It wraps the columns in DecimalIssueDetails with a
     * maximum precision of 38, and each column carries its source and output precision and scale.
     */
    public static DecimalTruncatedScaleIssue create(Collection<DecimalAffectedColumn> affectedColumns) {
        return new DecimalTruncatedScaleIssue(
                TransformationIssueCode.DECIMAL_SCALE_TRUNCATED.code,
                TransformationIssueSeverity.WARNING.code,
                new DecimalIssueDetails(38, affectedColumns));
    }
}
