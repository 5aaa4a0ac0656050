/*
 * Issue record for the NEGATIVE_INFINITY_REPLACEMENT code, built by ArrowIssueCollector from that
 * code's column group.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.issue;

import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.TransformationIssueCode;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.TransformationIssueSeverity;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.column.AffectedColumn;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.detail.IssueDetails;

import java.util.Collection;

public record NegativeInfinityReplacementIssue(int code, int severity, IssueDetails details) {
    /**
     * Fills in code 2 and WARNING severity 1 and wraps the affected columns, each with only a name
     * and count, in IssueDetails. It differs from the infinity issue only in code and type.
     */
    public static NegativeInfinityReplacementIssue create(Collection<AffectedColumn> affectedColumns) {
        return new NegativeInfinityReplacementIssue(
                TransformationIssueCode.NEGATIVE_INFINITY_REPLACEMENT.code,
                TransformationIssueSeverity.WARNING.code,
                new IssueDetails(affectedColumns));
    }
}
