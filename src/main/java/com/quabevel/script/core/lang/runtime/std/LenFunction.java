/*
 * Implements the len builtin: any object that reports a size yields that size as a number, and
 * anything else is rejected with a type mismatch error.
 */
package com.quabevel.script.core.lang.runtime.std;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.fn.Function1;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeList;
import com.quabevel.script.core.lang.runtime.RuntimeMap;
import com.quabevel.script.core.lang.runtime.RuntimeNumber;
import com.quabevel.script.core.lang.runtime.RuntimeObject;
import com.quabevel.script.core.lang.runtime.RuntimeRecordsetResult;
import com.quabevel.script.core.lang.runtime.RuntimeRow;
import com.quabevel.script.core.lang.runtime.RuntimeString;
import com.quabevel.script.core.lang.runtime.RuntimeTypes;
import com.quabevel.script.core.lang.runtime.SizeableObject;

import java.math.BigDecimal;

class LenFunction implements Function1<RuntimeNumber, RuntimeObject> {

    public static final String NON_NULL_VALUES = "len function can only be used with non-null values";

    @Override
    public RuntimeNumber call(Evaluator evaluator,
            RuntimeObject arg) {
        // Null is checked first because the mismatch error below reads the argument's origin; this
        // error carries no source position.
        if (arg == null) {
            throw new QuabevelScriptException(NON_NULL_VALUES);
        }

        if (arg instanceof SizeableObject sizeableObject) {
            // The size becomes an exact decimal, so a three-element list yields 3 with no
            // rounding.
            return new RuntimeNumber(BigDecimal.valueOf(sizeableObject.getSize()), null);
        }
        // The message lists string, list, map, row and recordset result as the accepted types,
        // together with the argument's own type name.
        throw QuabevelScriptException.typeMismatch(evaluator.errorPositionFactory().forNode(arg.getOrigin()),
                arg.typeName(),
                RuntimeTypes.typeName(RuntimeString.class),
                RuntimeTypes.typeName(RuntimeList.class),
                RuntimeTypes.typeName(RuntimeMap.class),
                RuntimeTypes.typeName(RuntimeRow.class),
                RuntimeTypes.typeName(RuntimeRecordsetResult.class)
        );
    }
}
