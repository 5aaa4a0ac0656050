/*
 * ANSI SQL processor that fixes the dialect to PlatformDb.ANSI with the shared ANSI keyword
 * provider and an ANSI error analyzer. It takes the parent's default SimpleStatementSplitter path.
 */
package com.quabevel.pro.platform.gsqlwrapper.api;

import com.quabevel.lexer.api.sql.SqlParserProvider;
import com.quabevel.lexer.core.PlatformTokenizerOptions;
import com.quabevel.pro.common.appinfo.api.ApplicationInfo;
import com.quabevel.pro.platform.gsqlwrapper.core.AnsiSqlErrorAnalyzer;

public class GSqlAnsiSqlProcessor extends GSqlPlatformSqlProcessor {

  public GSqlAnsiSqlProcessor(ApplicationInfo appInfo,
                              SqlParserProvider sqlParserProvider,
                              PlatformTokenizerOptions platformTokenizerOptions) {
    // Each processor gets its own AnsiSqlErrorAnalyzer, while the keyword provider is the one
    // static instance shared by all of them.
    super(PlatformDb.ANSI, GSqlKeywordProvider.ANSI_KEYWORD_PROVIDER, appInfo,
        new AnsiSqlErrorAnalyzer(), sqlParserProvider, platformTokenizerOptions);
  }
}
