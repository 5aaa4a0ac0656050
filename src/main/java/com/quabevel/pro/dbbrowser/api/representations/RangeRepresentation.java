package com.quabevel.pro.dbbrowser.api.representations;

/**
 * Just a pair of two integers.
 *
 * <p>Describes range in the document by starting and ending offset.
 *
 * @param start starting offset for range.
 * @param end   ending offset for range.
 */
public record RangeRepresentation(int start, int end) {
}
