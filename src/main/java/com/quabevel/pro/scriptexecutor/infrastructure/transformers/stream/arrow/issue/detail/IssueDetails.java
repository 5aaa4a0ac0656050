/*
 * Details for non-decimal issues, holding only the affected columns with their names and counts.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.detail;

import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.column.AffectedColumn;

import java.util.Collection;

public record IssueDetails(Collection<AffectedColumn> affectedColumns) {
}
