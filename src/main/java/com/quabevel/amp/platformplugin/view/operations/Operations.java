/*
 * Operation names: clipboard, current tab or new tab.
 */
package com.quabevel.amp.platformplugin.view.operations;

public enum Operations {
    TEXT_TO_CLIPBOARD,
    TEXT_TO_CURRENT_TAB,
    TEXT_TO_NEW_TAB
}
