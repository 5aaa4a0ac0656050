package com.quabevel.pro.job.api;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * Names a kind of job; equality is based on the wrapped string.
 */
@Getter
@EqualsAndHashCode
@AllArgsConstructor
public class JobDescriptorId {
    public final String id;

    @Override
    public String toString() {
        return id;
    }
}
