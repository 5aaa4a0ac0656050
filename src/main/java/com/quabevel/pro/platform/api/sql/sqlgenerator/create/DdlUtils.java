/*
 * Joins the names of model objects with ", ". For example, names a and b give "a, b", and an empty
 * list gives "".
 */
package com.quabevel.pro.platform.api.sql.sqlgenerator.create;

import com.quabevel.pro.platform.api.model.HasName;

import java.util.List;
import java.util.stream.Collectors;

public final class DdlUtils {
    private DdlUtils() {
    }

    public static <N extends HasName> String getCommaSeparatedList(List<N> nameSorces) {
        return nameSorces.stream().map(HasName::getName).collect(Collectors.joining(", "));
    }
}
