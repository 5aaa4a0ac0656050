/*
 * One activity entry whose fields Lombok exposes through getters, setters and a builder; nothing
 * here checks or links the fields.
 */
package com.quabevel.pro.activity.core.model;

import com.quabevel.pro.activity.api.ActivityDetails;

import java.time.Instant;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/**
 * One logged activity: who did what to which object, with its details.
 */
@Getter
@Setter
@Builder
@AllArgsConstructor
public class Activity {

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
    /**
     * Because this is a primitive, a builder that never sets it leaves it false.
     */
    private boolean showPopup;
}
