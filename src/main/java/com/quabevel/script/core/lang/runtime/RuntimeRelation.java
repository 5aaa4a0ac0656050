/*
 * Marks runtime values that name a relation usable in SQL, and supplies the text that goes into a
 * query.
 */
package com.quabevel.script.core.lang.runtime;

public interface RuntimeRelation extends RuntimeObject {
    java.lang.String sqlPath();
}
