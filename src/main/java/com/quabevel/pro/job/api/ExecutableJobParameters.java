/*
 * Marker type that bounds the parameters a job descriptor accepts.
 */
package com.quabevel.pro.job.api;

public interface ExecutableJobParameters {
}
