package com.quabevel.pro.dbbrowser.api.representations.result.scripts;

import java.util.LinkedHashSet;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A script parameter as the client sees it: its name, the value the user gave, the default values
 * found in the script and whether it is a code block argument.
 */
@Data
@NoArgsConstructor
public class QueryParameterRepresentation {
    private String name;
    private Object value;
    private LinkedHashSet<String> defaultValues;
    private boolean blockArgument;
}
