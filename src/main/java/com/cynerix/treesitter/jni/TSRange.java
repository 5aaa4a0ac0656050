package com.cynerix.treesitter.jni;

import com.cynerix.treesitter.csl.CslNode;
import lombok.EqualsAndHashCode;

/**
 * A {@link TSRange} represents a range of text within a source code document.
 * It is used to specify a range of text that should be included during parsing.
 * The range is specified using a starting {@link TSPoint} and an ending {@link TSPoint},
 * as well as the corresponding start and end byte offsets in the document.
 */
@EqualsAndHashCode
public class TSRange {
    public final TSPoint start_point;
    public final TSPoint end_point;
    public final int start_byte;
    public final int end_byte;

    public TSRange(final TSPoint startPoint, final TSPoint endPoint, final int startByte, final int endByte) {
        this.start_point = startPoint;
        this.end_point = endPoint;
        this.start_byte = startByte;
        this.end_byte = endByte;
    }

    @Override
    public String toString() {
        return "TSRange{" +
                "start_byte=" + start_byte +
                ", end_byte=" + end_byte +
                ", start_point=" + start_point +
                ", end_point=" + end_point +
                '}';
    }

    /**
     * Spans from the start of the first node to the end of the second; the first should not lie
     * after the second.
     */
    public static TSRange startEnd(CslNode first, CslNode second) {
        return new TSRange(first.getStartPoint(), second.getEndPoint(), first.getStartByte(), second.getEndByte());
    }

    /**
     * Spans from the start of the first node to the start of the second, leaving out the second
     * node's text.
     */
    public static TSRange startStart(CslNode first, CslNode second) {
        return new TSRange(first.getStartPoint(), second.getStartPoint(), first.getStartByte(), second.getStartByte());
    }

    /**
     * Spans from the end of the first node to the end of the second, leaving out the first node's
     * text.
     */
    public static TSRange endEnd(CslNode first, CslNode second) {
        return new TSRange(first.getEndPoint(), second.getEndPoint(), first.getEndByte(), second.getEndByte());
    }

    /**
     * The node's full extent.
     */
    public static TSRange startEnd(CslNode node) {
        return startEnd(node, node);
    }

    /**
     * Zero-length range at the node's start, with start byte equal to end byte.
     */
    public static TSRange startStart(CslNode node) {
        return startStart(node, node);
    }

    /**
     * Zero-length range at the node's end.
     */
    public static TSRange endEnd(CslNode node) {
        return endEnd(node, node);
    }
}
