/*
 * Issue record for the INFINITY_REPLACEMENT code, built by ArrowIssueCollector from that code's
 * column group.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.issue;

import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.TransformationIssueCode;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.TransformationIssueSeverity;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.column.AffectedColumn;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.detail.IssueDetails;

import java.util.Collection;

public record InfinityReplacementIssue(int code, int severity, IssueDetails details) {
    /**
     * Fills in code 1 and WARNING severity 1 and wraps the affected columns, each with only a name
     * and count, in IssueDetails. The collection is kept as passed in.
     */
    public static InfinityReplacementIssue create(Collection<AffectedColumn> affectedColumns) {
        return new InfinityReplacementIssue(
                TransformationIssueCode.INFINITY_REPLACEMENT.code,
                TransformationIssueSeverity.WARNING.code,
                new IssueDetails(affectedColumns));
    }
}
