/*
 * Index action that also carries a document; the bulk writer sends it as an index item keyed by
 * the document's id.
 */
package com.quabevel.pro.search.core;

import com.quabevel.pro.search.api.index.AbstractIndexDocument;

public class UpdateAction extends AbstractIndexAction {
  private final AbstractIndexDocument document;

  public UpdateAction(
      final String providerId, final String triggeredBy, final AbstractIndexDocument document) {
    super(providerId, triggeredBy);
    this.document = document;
  }

  public AbstractIndexDocument getDocument() {
    return document;
  }
}
