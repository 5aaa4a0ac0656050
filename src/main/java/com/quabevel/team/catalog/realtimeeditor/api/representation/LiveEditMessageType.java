/*
 * Message kinds sent over the live-edit socket; INIT and CLOSE are handled specially.
 */
package com.quabevel.team.catalog.realtimeeditor.api.representation;

public enum LiveEditMessageType {
    CLOSE,
    INIT,
    CONTENT_SYNC,
    METADATA_SYNC,
    SYNC_STEP_1,
    SYNC_STEP_2,
    REQUEST_SYNC_STEP_1
}
