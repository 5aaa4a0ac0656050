/*
 * A database together with the last instant it was mentioned, as returned by the history
 * repository.
 */
package com.quabevel.pro.queryhistory.core.model;

import java.time.Instant;

public record QueryDatabase(
    String platform,
    String server,
    String database,
    Instant lastMention
) {}
