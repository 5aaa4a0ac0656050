/*
 * Lets an object receive the TemporalValueReader it should use.
 */
package com.quabevel.pro.platform.commonapi.query.execution.reader;

public interface TemporalReaderAware {
    void use(TemporalValueReader reader);
}
