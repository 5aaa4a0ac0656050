package com.quabevel.pro.savedataset.api;

import java.beans.ConstructorProperties;

import javax.annotation.Nonnull;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.RequiredArgsConstructor;

/**
 * The marker that changes the value separator within the stream: the command start, then the new
 * separator, then the one-character end.
 */
@RequiredArgsConstructor(onConstructor_ = {@ConstructorProperties({"start", "end"})})
@NoArgsConstructor(access = AccessLevel.PRIVATE, force = true)
@Getter
public class NewSeparatorCommandRepresentation {
    @Nonnull
    private final String start;
    @Nonnull
    private final String end;
}
