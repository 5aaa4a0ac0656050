/*
 * Contract for a hover source; providers order themselves by ascending priority, so HoverService
 * asks lower numbers first.
 */
package com.quabevel.pro.lsp.core.textservice.hovers;

import com.quabevel.pro.lsp.core.documentservice.Document;

import java.util.Optional;

import org.eclipse.lsp4j.Hover;
import org.eclipse.lsp4j.Position;

public interface HoverProvider extends Comparable<HoverProvider> {

  Optional<Hover> provideHover(final Document document, final Position position);

  Integer getPriority();

  @Override
  default int compareTo(final HoverProvider o) {
    // A null priority on either side throws here.
    return getPriority().compareTo(o.getPriority());
  }

}
