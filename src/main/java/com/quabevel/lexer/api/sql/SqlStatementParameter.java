/*
 * Pairs an SqlParameter with a list of integer positions, which can be grown one at a time through
 * addPosition.
 */
package com.quabevel.lexer.api.sql;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
@NoArgsConstructor
public class SqlStatementParameter {
    private SqlParameter parameter;
    private List<Integer> positions;

    public SqlStatementParameter(SqlParameter parameter) {
        this.parameter = parameter;
        positions = new ArrayList<>();
    }

    public SqlStatementParameter(SqlParameter parameter, List<Integer> positions) {
        this.parameter = parameter;
        // List.copyOf stores an unmodifiable list, so only the single-argument constructor gives a
        // list that addPosition can grow.
        this.positions = List.copyOf(positions);
    }

    public Collection<Integer> getPositions() {
        // Returns a copy, so callers cannot change the stored list.
        return List.copyOf(positions);
    }

    public void addPosition(Integer position) {
        positions.add(position);
    }
}
