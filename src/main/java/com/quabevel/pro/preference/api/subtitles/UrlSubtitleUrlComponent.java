/*
 * A subtitle component whose type is always URL.
 */
package com.quabevel.pro.preference.api.subtitles;

public class UrlSubtitleUrlComponent extends UrlSubtitleComponent
{
    public UrlSubtitleUrlComponent(final String value)
    {
        super(value, UrlSubtitleComponentType.URL);
    }
}
