/*
 * Policy type with one variant, FixedLimit, which holds a long limit; ConstructorProperties names
 * the constructor argument "limit" for bean-aware binders.
 */
package com.quabevel.pro.job.api;

import java.beans.ConstructorProperties;

import lombok.Data;

public interface JobInstanceRollingPolicy {

    @Data
    final class FixedLimit implements JobInstanceRollingPolicy {
        private final long limit;

        @ConstructorProperties("limit")
        public FixedLimit(final long limit) {
            this.limit = limit;
        }
    }
}
