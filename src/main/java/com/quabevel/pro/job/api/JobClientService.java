/*
 * Marks the jobs with the given ids as failed with an error message.
 */
package com.quabevel.pro.job.api;

import java.util.List;

public interface JobClientService {

    List<JobInstanceRepresentation> markAsFailed(List<String> ids, String error);
}
