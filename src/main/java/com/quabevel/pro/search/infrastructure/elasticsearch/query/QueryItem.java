package com.quabevel.pro.search.infrastructure.elasticsearch.query;

/**
 * Marker interface for query items
 */
interface QueryItem {}
