package com.quabevel.team.catalog.realtimeeditor.core.event;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Notification;
import com.quabevel.team.catalog.realtimeeditor.api.representation.LiveEditMessageType;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;
import lombok.ToString;

/**
 * A live-edit message of one session, sent to every node so that each relays it to the other
 * sessions of the room it holds. Identified as "catalog_live_edit_notification".
 */
@Getter
@ToString
@SubtypeIdentifier(identifier = "catalog_live_edit_notification", baseType = Notification.class)
public class CatalogLiveEditNotification implements Notification {
    private final String roomId;
    private final String message;
    private final LiveEditMessageType type;
    private final String ownerSessionId;

    @JsonCreator
    public CatalogLiveEditNotification(@JsonProperty("roomId") final String roomId,
                                       @JsonProperty("message") final String message,
                                       @JsonProperty("type") final LiveEditMessageType type,
                                       @JsonProperty("ownerSessionId") final String ownerSessionId) {
        this.roomId = roomId;
        this.message = message;
        this.type = type;
        this.ownerSessionId = ownerSessionId;
    }
}
