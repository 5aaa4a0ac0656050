/*
 * Holds the inputs of one parse: the resource being parsed, the run mode, cursor positions, an
 * optional coordinate range, parameter parsing settings, the explain flag, the SQL processor and a
 * factory for error positions. Only range may be null; every other component is non-null through
 * the package-wide annotation.
 */
package com.quabevel.pro.dbbrowser.core.service.aginityscript;

import com.quabevel.lexer.api.enums.ParameterParsing;
import com.quabevel.pro.dbbrowser.api.enums.RunQueryMode;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.Position;
import com.quabevel.script.core.lang.runtime.ErrorPositionFactory;

import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public record ParseContext(
        ResourceDescriptor resource,
        RunQueryMode mode,
        ParseContext.CursorContext cursorContext,
        @Nullable
        Coordinates range,
        ParseContext.ParametersContext parametersContext,
        boolean isExplain,
        SqlProcessor sqlProcessor,
        ErrorPositionFactory errorPositionFactory
) {
    public record CursorContext(List<Position> cursors) {
        /**
         * With an empty cursor list, both isPresent and isSingle are false; isSingle is true only
         * for exactly one cursor.
         */
        public boolean isPresent() {
            return !cursors.isEmpty();
        }

        public boolean isSingle() {
            return cursors.size() == 1;
        }
    }

    public record ParametersContext(ParameterParsing parameterParsing) {
        /**
         * Supplies SKIP_REGULAR as the parsing mode.
         */
        public static ParametersContext disabled() {
            return new ParametersContext(ParameterParsing.SKIP_REGULAR);
        }
    }
}
