/*
 * One comparison between two parameters by an operator, tagged with a delimiter.
 */
package com.quabevel.pro.activity.api.representation.filter;

public record FilterCondition(Delimiter delimiter, Parameter leftSide, Operator operator, Parameter rightSide) {
}
