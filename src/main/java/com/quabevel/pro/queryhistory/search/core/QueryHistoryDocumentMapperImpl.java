/*
 * Injectable singleton with no members of its own; all mapping logic lives in the interface.
 */
package com.quabevel.pro.queryhistory.search.core;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

@Named
@Singleton
public class QueryHistoryDocumentMapperImpl implements QueryHistoryDocumentMapper {}
