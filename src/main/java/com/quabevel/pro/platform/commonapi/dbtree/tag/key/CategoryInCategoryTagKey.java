package com.quabevel.pro.platform.commonapi.dbtree.tag.key;

/**
 * A key composed of two categories.
 *
 * @param category       The first category
 * @param parentCategory The parent category
 */
public record CategoryInCategoryTagKey(Object category, Object parentCategory) {
}
