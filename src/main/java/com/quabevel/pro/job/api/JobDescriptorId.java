package com.quabevel.pro.job.api;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;

/**
 * Names a kind of job; equality is based on the wrapped string.
 */
@EqualsAndHashCode
@AllArgsConstructor
public class JobDescriptorId {
    public final String id;

    @Override
    public String toString() {
        return id;
    }
}
