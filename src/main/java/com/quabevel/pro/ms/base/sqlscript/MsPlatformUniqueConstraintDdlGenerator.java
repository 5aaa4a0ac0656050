/*
 * Writes the UNIQUE constraint clause for this platform. The ADD CONSTRAINT path puts it on one
 * logical line after a space. The in-table path indents it by four spaces and the continuation
 * line by eight.
 */
package com.quabevel.pro.ms.base.sqlscript;

import com.quabevel.amp.platformplugin.sqlgenerator.BaseUniqueKeyDdlGenerator;
import com.quabevel.pro.ms.base.model.entities.costraints.AbstractMsPlatformUniqueConstraint;
import com.quabevel.pro.ms.base.model.entities.costraints.MsPlatformUniqueConstraintOptions;

import java.util.Locale;

public class MsPlatformUniqueConstraintDdlGenerator extends BaseUniqueKeyDdlGenerator<AbstractMsPlatformUniqueConstraint> {

  public MsPlatformUniqueConstraintDdlGenerator(final AbstractMsPlatformUniqueConstraint key) {
    super(key);
  }

  @Override
  protected void appendAddConstraint(final StringBuilder sb) {
    sb.append(' ');
    appendConstraint(sb, null);
  }

  public void appendConstraintToGenerateTableDdl(final StringBuilder sb) {
    sb.append("    "); // indent
    // For a named key uq with a nonclustered index type, this writes "    CONSTRAINT uq", a
    // newline, then "        UNIQUE NONCLUSTERED(" plus the columns and ")".
    appendConstraint(sb, "        ");
  }

  private void appendConstraint(final StringBuilder sb, final String lineIndent) {
    final MsPlatformUniqueConstraintOptions opts = key.getOptions();
    if (!opts.isSystemNamed()) {
      // System-named keys omit the CONSTRAINT clause so the server picks the name. A null indent
      // adds nothing after the newline.
      sb.append("CONSTRAINT").append(' ').append(key.getName()).append("\n").append(lineIndent == null ? "" : lineIndent);
    }
    // English locale keeps the uppercased index type stable under locales with different case
    // rules.
    sb.append("UNIQUE").append(' ').append(key.getIndexType().getName().toUpperCase(Locale.ENGLISH)).append('(').append(key.commaSeparatedColumns())
        .append(')');
    // BUCKET_COUNT is written only when set, for example " WITH (BUCKET_COUNT=1024)" for a count
    // of 1024.
    if (opts.getBucketCount() != null) {
      sb.append(' ').append("WITH").append(' ').append('(').append(String.format("BUCKET_COUNT=%d", opts.getBucketCount())).append(')');
    }
  }
}
