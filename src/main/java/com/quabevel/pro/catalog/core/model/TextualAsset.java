/*
 * Contract for assets with one string body, replaced whole through setContent.
 */
package com.quabevel.pro.catalog.core.model;

public interface TextualAsset {
    void setContent(String content);

    String getContent();
}
