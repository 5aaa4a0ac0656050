/*
 * Four severity levels a linter report can carry, declared from ERROR to HINT.
 */
package com.cynerix.treesitter.lab.linter;

public enum TsLinterSeverity
{
    ERROR,
    WARNING,
    INFO,
    HINT;
}
