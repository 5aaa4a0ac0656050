/*
 * One linter finding: a source range, message, severity and optional fix, with Lombok generating
 * accessors, equals and hashCode. Rule-based constructors take the severity from the rule, and
 * node-based ones convert the node to its start-end range.
 */
package com.cynerix.treesitter.lab.linter;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.jni.TSRange;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
public class TsLinterReport {


    /**
     * Shared across all instances and incremented on each construction, so ids run "1", "2", "3"
     * until resetNextId sets it back to 0.
     */
    private static int nextId = 0;

    private TSRange range;
    private String message;
    private TsLinterSeverity severity;
    /**
     * Excluded from equality so reports differing only by id compare equal.
     */
    @EqualsAndHashCode.Exclude
    private String reportId = "" + (++nextId);
    private TsLinterFix fix;

    public TsLinterReport(TsLinterRule rule, String message, CslNode node, TsLinterFix fix) {
        this(message, rule.getSeverity(), TSRange.startEnd(node), fix);
    }

    public TsLinterReport(TsLinterRule rule, String message, TSRange range, TsLinterFix fix) {
        this(message, rule.getSeverity(), range, fix);
    }


    public TsLinterReport(String message, TsLinterSeverity severity, CslNode node, TsLinterFix fix) {
        this(message, severity, TSRange.startEnd(node), fix);
    }

    public TsLinterReport(String message, TsLinterSeverity severity, TSRange range, TsLinterFix fix) {
        this.message = message;
        this.range = range;
        this.severity = severity;
        this.fix = fix;
    }

    /**
     * Shorthand for an ERROR-severity report spanning the whole node, with no fix.
     */
    public static TsLinterReport newError(CslNode node, String message) {
        return new TsLinterReport(message, TsLinterSeverity.ERROR, node, null);
    }

    public static void resetNextId() {
        nextId = 0;
    }
}
