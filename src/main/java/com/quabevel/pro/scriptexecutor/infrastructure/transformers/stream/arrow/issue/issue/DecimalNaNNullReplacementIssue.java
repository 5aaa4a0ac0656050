/*
 * Issue record for the DECIMAL_NAN_NULL_REPLACEMENT code, built by ArrowIssueCollector from that
 * code's column group.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.issue;

import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.TransformationIssueCode;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.TransformationIssueSeverity;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.column.AffectedColumn;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.detail.IssueDetails;

import java.util.Collection;

public record DecimalNaNNullReplacementIssue(int code, int severity, IssueDetails details) {
    /**
     * Fills in code 5 and WARNING severity 1 and wraps the plain name-and-count columns in
     * IssueDetails. The collection is stored as passed in, so the record exposes that same list.
     */
    public static DecimalNaNNullReplacementIssue create(Collection<AffectedColumn> affectedColumns) {
        return new DecimalNaNNullReplacementIssue(
                TransformationIssueCode.DECIMAL_NAN_NULL_REPLACEMENT.code,
                TransformationIssueSeverity.WARNING.code,
                new IssueDetails(affectedColumns));
    }
}
