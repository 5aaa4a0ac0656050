/*
 * Holds an immutable range of script text between two positions, inclusive at both ends, and
 * rejects a begin that comes after its end. Ranges are built from line and column pairs or from
 * offset coordinates resolved against the script text, and asOffset converts back. Containment,
 * overlap and ordering all compare positions with isBeforeOrEq.
 */
package com.quabevel.script.api;

import com.quabevel.pro.common.utils.StringPositionsUtils;

import java.util.Objects;
import java.util.Optional;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public record Coordinates(Position begin, Position end) implements Comparable<Coordinates> {

    public Coordinates {
        // requireNonNull throws on a null position before the order check; an equal begin and end
        // passes and gives a zero-width range.
        if (!Objects.requireNonNull(begin).isBeforeOrEq(Objects.requireNonNull(end))) {
            throw new IllegalArgumentException("begin after end : %s > %s".formatted(begin, end));
        }
    }

    public Coordinates(int beginLine, int beginColumn, int endLine, int endColumn) {
        this(new Position(beginLine, beginColumn), new Position(endLine, endColumn));
    }

    public static Coordinates fromOffset(OffsetCoordinates offsetCoordinates, String script) {
        return new Coordinates(
                Position.fromOffset(script, offsetCoordinates.begin()),
                Position.fromOffset(script, offsetCoordinates.end()));
    }

    /**
     * Keeps this range's begin and takes the other's end, so it throws if the other range ends
     * before this one begins.
     */
    public Coordinates mergeToEnd(Coordinates coordinates) {
        return new Coordinates(begin, coordinates.end);
    }

    /**
     * Collapses the range to a zero-width range at its begin position.
     */
    public Coordinates endAsBegin() {
        return new Coordinates(begin, begin);
    }

    public Coordinates beginAsEnd() {
        return new Coordinates(end, end);
    }

    public boolean containsPosition(Position position) {
        return begin.isBeforeOrEq(position) && position.isBeforeOrEq(end);
    }

    /** @return true iff coordinates fully contains `other` */
    public boolean containsCoordinates(Coordinates other) {
        return containsPosition(other.begin) && containsPosition(other.end);
    }

    public Optional<Coordinates> overlap(Coordinates other) {
        // Two ranges that only touch share a single position, so [1:1-1:5] and [1:5-2:1] give the
        // zero-width overlap [1:5-1:5].
        if (begin.isBeforeOrEq(other.end) && other.begin.isBeforeOrEq(end)) {
            return Optional.of(new Coordinates(Position.max(begin, other.begin), Position.min(end, other.end)));
        } else {
            return Optional.empty();
        }
    }

    /** converts 1-based line and column back to 0-based offsets */
    public OffsetCoordinates asOffset(String script) {
        return new OffsetCoordinates(
                StringPositionsUtils.getOffset(script, begin.line() - 1, begin.column() - 1),
                StringPositionsUtils.getOffset(script, end.line() - 1, end.column() - 1));
    }

    @Override
    public int compareTo(Coordinates o) {
        // A range that begins and ends no later than the other sorts first. Any other unequal pair
        // returns 1, so [1:1-1:9] against [1:2-1:5] gives 1.
        if (equals(o)) {
            return 0;
        }
        if (begin().isBeforeOrEq(o.begin())) {
            if (end().isBeforeOrEq(o.end())) {
                return -1;
            }
            return 1;
        } else {
            return 1;
        }
    }
}
