package platforms.netezza.model.entities.routine;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.experimental.SuperBuilder;

/**
 * Table functions also tell whether their result type is ANY (decided at call time).
 */
@Getter
@SuperBuilder
@EqualsAndHashCode(callSuper = true)
public class NetezzaTableFunctionProperties extends NetezzaNonAggregateFunctionProperties {
    private final boolean isAnyResultType;
}
