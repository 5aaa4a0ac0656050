/*
 * Issue record for the DECIMAL_VALUE_NULL_REPLACEMENT code, built from that code's group of
 * decimal columns.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.issue;

import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.TransformationIssueCode;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.TransformationIssueSeverity;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.column.DecimalAffectedColumn;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.detail.DecimalIssueDetails;

import java.util.Collection;

public record DecimalValueNullReplacementIssue(int code, int severity, DecimalIssueDetails details) {
    /**
     * Fills in code 7 and WARNING severity 1. It wraps the columns in DecimalIssueDetails with a
     * maximum precision of 38, the same limit as the scale truncation issue, and each column keeps
     * its source and output precision and scale.
     */
    public static DecimalValueNullReplacementIssue create(Collection<DecimalAffectedColumn> affectedColumns) {
        return new DecimalValueNullReplacementIssue(
                TransformationIssueCode.DECIMAL_VALUE_NULL_REPLACEMENT.code,
                TransformationIssueSeverity.WARNING.code,
                new DecimalIssueDetails(38, affectedColumns));
    }
}
