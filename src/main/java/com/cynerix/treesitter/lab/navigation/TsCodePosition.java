/*
 * A definition target: the catalog id of a file and a source offset within it.
 */
package com.cynerix.treesitter.lab.navigation;

public class TsCodePosition
{
    public final String fileId;
    public final int cursorPosition;

    public TsCodePosition(String fileId, int cursorPosition)
    {
        this.fileId = fileId;
        this.cursorPosition = cursorPosition;
    }
}
