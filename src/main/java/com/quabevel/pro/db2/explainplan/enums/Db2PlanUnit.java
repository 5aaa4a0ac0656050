/*
 * Lists five measurement units, each with an abbreviation from getShortText and a full name from
 * toString, so callers can pick a compact or spelled-out label.
 */
package com.quabevel.pro.db2.explainplan.enums;

public enum Db2PlanUnit {
    TIMERONS("tm", "Timerons"),
    PAGE_IOS("io", "Page I/Os"),
    INSTRUCTIONS("ins", "Instructions"),
    TCP_IP_FRAMES("frm", "Frames"),
    MILLISECONDS("ms", "Milliseconds");

    private final String shortText;
    private final String text;

    Db2PlanUnit(final String shortText, final String text) {
        this.shortText = shortText;
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }

    public String getShortText() {
        return shortText;
    }
}
