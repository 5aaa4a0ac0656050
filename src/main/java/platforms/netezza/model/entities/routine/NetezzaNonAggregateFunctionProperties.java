/*
 * Immutable flag set for non-aggregate functions; Lombok generates getters, an inheritable builder
 * and equality over all four fields.
 */
package platforms.netezza.model.entities.routine;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.experimental.SuperBuilder;

@Getter
@SuperBuilder
@EqualsAndHashCode
public class NetezzaNonAggregateFunctionProperties {
    private final boolean builtIn;
    private final boolean returnsNullOnNullInput;
    private final boolean deterministic;
    private final boolean varArgs;
}
