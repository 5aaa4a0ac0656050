/*
 * Joins two abort interfaces into the single type that background refresh jobs implement.
 */
package com.quabevel.amp.platformplugin.api.model.refresh;

import com.quabevel.pro.platform.commonapi.abort.Abortable;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;

public interface BackgroundRefresher extends AbortedSource, Abortable {
}
