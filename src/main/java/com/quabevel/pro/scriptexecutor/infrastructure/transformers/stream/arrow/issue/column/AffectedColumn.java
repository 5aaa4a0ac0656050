package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.column;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A column in which a transformation issue occurred, with the number of values it touched.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AffectedColumn {
    private String name;
    private int count;

    /**
     * Example: "amount 3".
     */
    @Override
    public String toString() {
        return "%s %s".formatted(name, count);
    }
}
