package com.quabevel.pro.execution.common.api;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * A message that the database sent while a statement ran; kind is the message kind's name.
 */
@Getter
@ToString
@EqualsAndHashCode
@AllArgsConstructor
public class ExecutionMessage {
    private final String kind;
    private final String message;
}
