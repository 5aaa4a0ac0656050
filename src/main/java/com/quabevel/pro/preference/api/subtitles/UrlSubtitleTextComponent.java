/*
 * A subtitle component whose type is always TEXT.
 */
package com.quabevel.pro.preference.api.subtitles;

public class UrlSubtitleTextComponent extends UrlSubtitleComponent
{
    public UrlSubtitleTextComponent(final String value)
    {
        super(value, UrlSubtitleComponentType.TEXT);
    }
}
