package com.quabevel.pro.processor.api.representation;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"start", "end", "total"})))
public class ByteInputRangeRepresentation {
    // nullable values represent unbounded start or end
    // (e.g: [0, 100] { start: 0, end: 100 }, (,100) { end: 100 }, (0,) { start: 0 })
    private final Long start;
    private final Long end;

    // Unlike start and end, total is a primitive and always present, so a range can never leave it
    // unbounded.
    private final long total;
}
