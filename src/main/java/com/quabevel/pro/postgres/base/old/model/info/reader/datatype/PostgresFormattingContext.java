/*
 * Immutable holder of an escaping function, an escape string and formatting settings;
 * escapeValue(String) applies the stored function to a value, while Lombok's getEscapeValue()
 * returns the function itself.
 */
package com.quabevel.pro.postgres.base.old.model.info.reader.datatype;

import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformFormattingSetting;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

import java.beans.ConstructorProperties;
import java.util.Set;
import java.util.function.UnaryOperator;

@Getter
@RequiredArgsConstructor(onConstructor = @__ (@ConstructorProperties({"escapeValue", "escapeString", "formattingSettings"})))
public class PostgresFormattingContext {
    private final UnaryOperator<String> escapeValue;
    private final String escapeString;
    private final Set<PostgresPlatformFormattingSetting> formattingSettings;

    public String escapeValue(String value) {
        return escapeValue.apply(value);
    }
}
