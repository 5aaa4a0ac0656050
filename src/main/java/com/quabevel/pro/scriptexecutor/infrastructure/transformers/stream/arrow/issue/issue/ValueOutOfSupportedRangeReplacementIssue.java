/*
 * Issue record for the VALUE_OUT_OF_RANGE_NULL_REPLACEMENT code, built by ArrowIssueCollector from
 * that code's column group.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.issue;

import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.TransformationIssueCode;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.TransformationIssueSeverity;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.column.AffectedColumn;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.detail.IssueDetails;

import java.util.Collection;

public record ValueOutOfSupportedRangeReplacementIssue(int code, int severity, IssueDetails details) {
    /**
     * Fills in code 3 and WARNING severity 1 and wraps the affected columns, each with only a name
     * and count, in IssueDetails. Unlike the decimal issues, it carries no precision limit.
     */
    public static ValueOutOfSupportedRangeReplacementIssue create(Collection<AffectedColumn> affectedColumns) {
        return new ValueOutOfSupportedRangeReplacementIssue(
                TransformationIssueCode.VALUE_OUT_OF_RANGE_NULL_REPLACEMENT.code,
                TransformationIssueSeverity.WARNING.code,
                new IssueDetails(affectedColumns));
    }
}
