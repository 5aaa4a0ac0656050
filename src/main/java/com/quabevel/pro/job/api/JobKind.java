/*
 * Separates jobs owned by a user from jobs run as a service.
 */
package com.quabevel.pro.job.api;

public enum JobKind {
    USER_OWNED, SERVICE
}
