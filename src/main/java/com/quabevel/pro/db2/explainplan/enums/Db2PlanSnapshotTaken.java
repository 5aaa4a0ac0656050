/*
 * Decodes the snapshot flag into one of three constants that say whether a snapshot, regular
 * information, or both were captured.
 */
package com.quabevel.pro.db2.explainplan.enums;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.db2.explainplan.Messages;

public enum Db2PlanSnapshotTaken {
    SNAPSHOT_AND_REGULAR_INFO("Snapshot was taken. Regular information was captured"),
    REGULAR_INFO_ONLY("No Snapshot was taken. Only regular information was captured"),
    SNAPSHOT_ONLY("Only Snapshot was taken. No regular information was captured");

    private final String text;

    Db2PlanSnapshotTaken(String text) {
        this.text = text;
    }

    /**
     * Takes three codes rather than a boolean: "Y" means both, "N" regular information only and
     * "O" snapshot only; any other value, padded ones included, throws, and null throws
     * NullPointerException.
     */
    public static Db2PlanSnapshotTaken getExistingValue(String code) {
        return switch (code) {
            case "Y" -> SNAPSHOT_AND_REGULAR_INFO;
            case "N" -> REGULAR_INFO_ONLY;
            case "O" -> SNAPSHOT_ONLY;
            default -> throw new QuabevelRuntimeException(Messages.getUnknownCodeMessage(code, "snapshot taken"));
        };
    }

    @Override
    public String toString() {
        return text;
    }
}
