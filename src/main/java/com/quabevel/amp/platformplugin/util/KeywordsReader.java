/*
 * Loads keyword lists from classpath resources as UTF-8 lines, drops empty lines, trims and
 * uppercases the rest, and removes duplicates while keeping first-seen order.
 */
package com.quabevel.amp.platformplugin.util;

import com.google.common.io.Resources;

import io.vavr.API;
import io.vavr.control.Try;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class KeywordsReader
{
    private static final Logger log = LoggerFactory.getLogger(KeywordsReader.class);

    private KeywordsReader()
    {
    }

    public static List<String> read(String... resources)
    {
        // Any failure, such as a missing resource or a read error, logs every resource name and
        // returns an empty list, discarding keywords already read from other resources; unchecked
        // lets the IOException-throwing read run inside flatMap.
        return Try.of(() -> Stream.of(resources)
            .flatMap(API.unchecked(r -> Resources.readLines(Resources.getResource(r), StandardCharsets.UTF_8).stream()))
            .filter(line -> !line.isEmpty())
            .map(String::strip)
            .map(String::toUpperCase)
            .distinct()
            .toList())
            .onFailure(t -> log.error(String.format("Could not read keywords: %s", Arrays.toString(resources)), t))
            .getOrElse(List.of());
    }
}
