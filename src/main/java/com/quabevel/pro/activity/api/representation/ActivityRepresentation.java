/*
 * Data carrier for one activity as it crosses the service API. Lombok generates its getters,
 * builder and all-field constructor, and the logging service maps it to and from the stored model.
 */
package com.quabevel.pro.activity.api.representation;

import com.quabevel.pro.activity.api.ActivityDetails;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;

import java.time.Instant;

@Getter
@Builder
@AllArgsConstructor
public class ActivityRepresentation {

    private String id;
    private String type;
    private String title;
    private String actorId;
    private String action;
    private String objectId;
    private String targetId;
    private ActivityDetails details;
    private String flowId;
    private Instant createdAt;
    private boolean showPopup;
}
