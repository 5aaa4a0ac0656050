/*
 * Base type of job result models; Jackson writes the subtype name into a "type" property.
 */
package com.quabevel.pro.job.api;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
public interface JobResultModel {
}
