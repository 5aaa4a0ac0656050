/*
 * Turns a routine's argument type string into a list of Netezza data types and returns the outcome
 * as a Try, logging any failure before handing it back.
 */
package platforms.netezza.model.info.reader.routine;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.listschemaparser.TypeListParser;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import io.vavr.control.Try;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.netezza.model.info.datatype.NetezzaDataTypes;

public final class RoutineUtils {
    private static final Logger log = LoggerFactory.getLogger(RoutineUtils.class);

    private RoutineUtils() {
    }

    /**
     * An argCount below zero turns off the count check. When varargs is true, parsing is skipped
     * entirely and argumentTypes is ignored.
     */
    public static Try<List<BaseDataType>> decodeArgumentTypes(
            EntityCategory routineCategory, String routineName, String argumentTypes, int argCount,
            boolean varargs, SqlQuoter quoter) {
        return Try.<List<BaseDataType>>of(() -> {
            if (varargs) {
                return List.of();
            }

            var unwrappedArguments = CommonStringUtils.removeParentheses(argumentTypes);

            // The parser gets the quoter and
            // NetezzaDataTypes.SPECIAL_TYPE_PARAMETER_VALUE_BY_NAME. Any exception it throws
            // becomes a Failure of the returned Try.
            var argTypes = new TypeListParser(
                    unwrappedArguments, quoter, NetezzaDataTypes.SPECIAL_TYPE_PARAMETER_VALUE_BY_NAME).parseTypes();

            // For example, an argCount of 2 with three parsed types throws here, and the Try
            // becomes a Failure carrying this message.
            if (argCount >= 0 && argTypes.size() != argCount) {
                throw new QuabevelRuntimeException(
                        String.format("Expected %s %s to have %d args, but arg string was '%s'",
                                routineCategory, routineName, argCount, argumentTypes));

            }

            return argTypes;
        }).onFailure(e -> log.error(e.getMessage(), e));
    }
}
