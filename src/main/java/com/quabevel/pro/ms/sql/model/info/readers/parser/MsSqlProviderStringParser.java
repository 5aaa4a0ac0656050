package com.quabevel.pro.ms.sql.model.info.readers.parser;

import com.quabevel.pro.platform.commonapi.model.KeyValue;

import java.util.List;

import org.antlr.v4.runtime.BailErrorStrategy;
import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CodePointCharStream;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.tree.ParseTreeWalker;

public class MsSqlProviderStringParser {

  /**
   * One lexer and parser are reused across calls, so parse is not safe for concurrent use.
   */
  private final ProviderStringLexer lexer = new ProviderStringLexer(CharStreams.fromString(""));
  private final ProviderStringParser parser = new ProviderStringParser(new CommonTokenStream(lexer));

  public MsSqlProviderStringParser() {
    // add "fail fast" mode to the parser. Notice that only the parser is in "fail fast" mode. The lexer is not.
    parser.setErrorHandler(new BailErrorStrategy());
  }




  /**
   * A syntax error aborts with a cancellation exception instead of returning a partial list.
   */
  public List<KeyValue> parse(String input) {
    CodePointCharStream charStream = CharStreams.fromString(input);

    // The new stream must be set before reset, or tokens from the previous input could be
    // replayed.
    lexer.setInputStream(charStream);
    lexer.reset();
    // the lexer keeps its default error handling and skips bad characters.

    parser.setInputStream(new CommonTokenStream(lexer));
    parser.reset();


    // The listener reads the same char stream the lexer tokenized, so token offsets match its
    // text.
    MsSqlProviderStringListener listener = new MsSqlProviderStringListener(charStream);
    ParseTreeWalker walker = new ParseTreeWalker();
    // trigger parsing of the string
    walker.walk(listener, parser.providerString());

    return listener.getResult();
  }

}
