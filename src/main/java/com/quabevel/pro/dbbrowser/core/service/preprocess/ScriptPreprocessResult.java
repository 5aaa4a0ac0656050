package com.quabevel.pro.dbbrowser.core.service.preprocess;

import com.quabevel.pro.dbbrowser.api.representations.RangeRepresentation;
import com.quabevel.pro.validation.ValidationException;
import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.OffsetCoordinates;
import com.quabevel.script.api.Position;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

/**
 * This result can be used to convert position and range between the original raw script and the resulting script after preprocessing.<br>
 * Note: It assumes that positions are unique in a single result.
 */
public final class ScriptPreprocessResult {
    private final String script;
    /**
     * Ranges are in raw script order; each maps a raw span to a span in the preprocessed script,
     * and expanded ones map one catalog reference to one lexed part of its expansion.
     */
    private final List<PreprocessRange> ranges;

    /**
     * Offsets are character offsets; expanded is true when after holds catalog substitution output
     * rather than copied raw text.
     */
    record PreprocessRange(OffsetCoordinates before, OffsetCoordinates after, boolean expanded) {
    }

    ScriptPreprocessResult(String script, List<PreprocessRange> ranges) {
        this.script = script;
        this.ranges = Collections.unmodifiableList(ranges);
    }

    /**
     * @return the preprocessed script
     */
    public String script() {
        return script;
    }

    /**
     * Get corresponding positions in the resulting script for a provided position in the raw script.
     *
     * @param positionOffset character offset in the raw script
     * @return corresponding positions in the resulting script
     */
    public List<Position> convertPositions(@Nullable Integer positionOffset) {
        // A null offset gives an empty list rather than an error.
        if (positionOffset == null) {
            return List.of();
        }

        // A raw offset inside a catalog reference matches every expanded part of it, so several
        // positions can come back; distinct drops repeats.
        return ranges.stream()
                .filter(range -> range.before().contains(positionOffset))
                .map(range -> {
                    // Inside an expansion there is no character-for-character mapping, so the
                    // start of each expanded part is used.
                    if (range.expanded()) {
                        // case when position is inside of expanded catalog SQL entity
                        return Position.fromOffset(script, range.after().begin());
                    } else {
                        // case when position is inside a regular script (before and after preprocessing)
                        int afterBeginOffset = range.after().begin();
                        int originalRangeBeginOffset = range.before().begin();
                        // Plain text keeps its length, so the shift inside the range carries over;
                        // e.g. raw range 10..20 mapped to 30..40 sends offset 13 to 33.
                        int positionShift = positionOffset - originalRangeBeginOffset;
                        return Position.fromOffset(script, afterBeginOffset + positionShift);
                    }
                })
                .distinct()
                .toList();
    }

    /**
     * Get coordinates in the resulting script for a given range in raw script.<br>
     * A range that only partially covers a catalog SQL entity is rejected with a {@link ValidationException}.
     * A range that fully covers an entity maps onto the entity's whole expansion.
     *
     * @param range a range in raw script
     * @return corresponding coordinates in the resulting script.
     */
    @Nullable
    public Coordinates convertRange(RangeRepresentation range) {
        if (range == null) {
            return null;
        }

        // Runs before the position lookups so a partial selection of a catalog reference fails
        // with ValidationException.
        validateRange(range);

        // range.end() is exclusive, so the last covered character is end - 1; for an expanded
        // range that character maps to the end of the expansion.
        return new Coordinates(
                computeRangePosition(range.start(), true),
                computeRangePosition(range.end() - 1, false));
    }

    /**
     * Get a corresponding position in a raw script for a given position in the resulting script.<br>
     * This is a reverse of {@link #convertPositions(Integer)} and note that it does not return a list of positions,
     * and it's not clear what position should be returned for an expanded range - the one at the beginning or the end
     * - so, we return the one from the beginning.
     *
     * @param rawScript raw script
     * @param position  position in the resulting script
     * @return corresponding position in the raw script
     */
    public Position unconvertPosition(String rawScript, Position position) {
        // Throws NoSuchElementException when no range contains the offset.
        int offset = position.toOffset(script);
        return ranges.stream()
                .filter(range -> range.after().contains(offset))
                .findFirst()
                .map(range -> {
                    if (range.expanded()) {
                        return Position.fromOffset(rawScript, range.before().begin());
                    } else {
                        // Mirror of the shift in convertPositions: the offset within the
                        // preprocessed range is added to the raw range start.
                        int afterBeginOffset = range.before().begin();
                        int originalRangeBeginOffset = range.after().begin();
                        int positionShift = offset - originalRangeBeginOffset;
                        return Position.fromOffset(rawScript, afterBeginOffset + positionShift);
                    }
                })
                .orElseThrow();
    }

    /**
     * begin picks the first character of an expansion for a range start and its last for a range
     * end. Throws NoSuchElementException when the offset is in no range.
     */
    private Position computeRangePosition(Integer positionOffset, boolean begin) {
        return ranges.stream()
                .filter(range -> range.before().begin() <= positionOffset && positionOffset < range.before().end())
                .findFirst()
                .map(range -> {
                    if (range.expanded()) {
                        OffsetCoordinates afterOffsetCoords = range.after();
                        return Position.fromOffset(
                                script,
                                begin ? afterOffsetCoords.begin() : afterOffsetCoords.end() - 1);
                    } else {
                        int afterBeginOffset = range.after().begin();
                        int originalRangeBeginOffset = range.before().begin();
                        int positionShift = positionOffset - originalRangeBeginOffset;
                        return Position.fromOffset(script, afterBeginOffset + positionShift);
                    }
                }).orElseThrow();
    }

    /**
     * Ranges that touch no catalog reference, or cover one fully, pass; only partial overlap
     * fails.
     */
    private void validateRange(RangeRepresentation range) {
        for (PreprocessRange preprocessRange : ranges) {
            if (preprocessRange.expanded()) {
                int begin = preprocessRange.before().begin();
                int end = preprocessRange.before().end();
                boolean fullyInRange = range.start() <= begin && end <= range.end();
                // Half-open overlap test, so a selection ending exactly where a reference begins
                // does not overlap it.
                boolean overlapped = range.start() < end && begin < range.end();
                if (!fullyInRange && overlapped) {
                    throw new ValidationException("Partial range selection of the Catalog reference.");
                }
            }
        }
    }
}
