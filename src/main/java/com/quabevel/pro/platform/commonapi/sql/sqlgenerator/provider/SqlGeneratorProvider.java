package com.quabevel.pro.platform.commonapi.sql.sqlgenerator.provider;

/**
 * Marks the object through which a platform hands out its SQL generators; callers test it for the
 * generator providers they need.
 */
public interface SqlGeneratorProvider {
}
