/*
 * Details for decimal issues: the maximum precision, which both decimal factories set to 38, plus
 * the affected decimal columns.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.detail;

import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.column.DecimalAffectedColumn;

import java.util.Collection;

public record DecimalIssueDetails(int maxPrecision, Collection<DecimalAffectedColumn> affectedColumns) {
}
