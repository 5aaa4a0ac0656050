/*
 * Converts between the core ByteInputRange and its API representation with hand-written default
 * methods instead of generated mappings.
 */
package com.quabevel.pro.processor.core.mapper;

import com.quabevel.pro.processor.api.representation.ByteInputRangeRepresentation;
import com.quabevel.pro.processor.core.input.ByteInputRange;

import org.mapstruct.Mapper;

@Mapper
public interface ByteInputRangeMapper {

    /**
     * Writes resolved values, so a null start becomes 0 and a missing or oversized end becomes the
     * total; the representation never carries the raw nulls.
     */
    default ByteInputRangeRepresentation toRepresentation(ByteInputRange byteInputRange) {
        return new ByteInputRangeRepresentation(byteInputRange.getStart(), byteInputRange.getEnd(), byteInputRange.getTotal());
    }

    default ByteInputRange fromRepresentation(ByteInputRangeRepresentation inputRange) {
        return new ByteInputRange(inputRange.getStart(), inputRange.getEnd(), inputRange.getTotal());
    }
}
