package Model;

/**
 * CodeDependencyAnalyser class handles code parsing. 
 * It breaks the piece of code into tokens attempting to identify the 
 * argument passed into the called method if that value is a string
 * literal in double quotes.
 *
 */
public class CodeDependencyAnalyser {

//------------------------------------------------------------------------------
// Constants
//------------------------------------------------------------------------------
    private static final String copyright =
    "(C) Copyright Acme Software 1997, 2003.";

    private static final String EMPTY_STRING   = "";
    private static final int   SERACH_TARGET_CLASS = 0;
    private static final int   SEARCH_CALL_OPEATOR = 1;
    private static final int   SEARCH_CALL_METHOD  = 2;
    private static final int   SEARCH_OPEN_BRACKET = 3;
    private static final int   SEARCH_OPEN_QUOTE   = 4;
    private static final int   SEARCH_CLOSE_QUOTE  = 5;
    

//------------------------------------------------------------------------------
// Member variables - diagram data
//------------------------------------------------------------------------------
  private String[] m_tokens         = new String[]{ null,               // target class name
                                                    ".",                // call operator
                                                    null,               // method name
                                                    "(",                // open bracket 
                                                    "\"",               // open quote 
                                                    "\""                // close quote
                                                   };
  /**
   * Lengths of the fixed tokens; the -1 entries for class and method are set from the constructor
   * arguments.
   */
  private int[]    m_tokenLengths    = new int[]   {  -1,
                                                    1,
                                                    -1,
                                                    1,
                                                    1,
                                                    1
                                                  };

  /**
   * A closing bracket seen before the quoted argument means the call ended without a literal
   * argument.
   */
  private String   m_escapeToken     = ")";

  // contains the code text that has not been scanned yet
  private String   m_sText;

  // contains the rest of a line after a found argument or a reset, scanned first
  // on the next search
  private String   m_sLeftOver = "";

  // a place to store a temporary String pref. See findTokenBeginPos for more details
  private StringBuffer   m_pref       = new StringBuffer();

  // flag that indicates that the STRING currently parsed is inside comment block
  private boolean  m_bInCommentBlock;
 
  // index of the token currently searched for
  private int      m_nSearchOp     = 0;

  // Class Constructor 
  //
  // @param sCodeFragment String that represents the code block to look through
  // @param sTargetClass the name of the class that is expected to be in the code block 
  // @param sTargetOperation  the name of the operation looked for in the code block 
  //
  public CodeDependencyAnalyser( String sCodeFragment, 
                                       String sTargetClass,
                                       String sTargetOperation
                                       ) {
      m_sText          = sCodeFragment;
      m_tokens               [SERACH_TARGET_CLASS] = sTargetClass;
      // Null class or operation names throw here, since their lengths are taken at once.
      m_tokenLengths         [SERACH_TARGET_CLASS] = sTargetClass.length();
      m_tokens               [SEARCH_CALL_METHOD]  = sTargetOperation;
      m_tokenLengths         [SEARCH_CALL_METHOD]  = sTargetOperation.length();
  }


  //
  // Returns a String representing the string literal found in the code 
  // and passed in as value argument to the method call on the target object.
  // The enclosing double quotes are not part of the returned value.
  // The method parses a part of a text that looks like this: 
  //                          TARGET_CLASS.TARGET_METHOD( "xxxx..xxx"
  // returns an empty String if no value is found. 
  //
  public String findNextInvokedArg() {
    String sCurrLine;
    int    nNewLineOffset;
    // Text left over after a previous match or reset is scanned first, so consecutive calls on one
    // line are all found.
    sCurrLine = (m_sLeftOver.length() == 0 ? EMPTY_STRING : new String(m_sLeftOver));
    m_sLeftOver = EMPTY_STRING;

    // check the left over string from previous runs
    String sInvokedArg = scanLine(sCurrLine);
    if( sInvokedArg.length() != 0 ) // found an invoked arg
      return sInvokedArg;

    // continue going through the text, looking at each line 
    nNewLineOffset = m_sText.indexOf('\n');

    while( nNewLineOffset != -1 ) {
       sCurrLine = m_sText.substring(0, nNewLineOffset);
       // The consumed line is removed from m_sText before scanning, so each line is seen once
       // across calls.
       m_sText = m_sText.substring(nNewLineOffset+1);
       sInvokedArg = scanLine(sCurrLine);
       if( sInvokedArg.length() != 0 ) // found an invoked arg
         return sInvokedArg;
       nNewLineOffset = m_sText.indexOf('\n');
    }

    // no more line separators found
    // check whether the rest of the text contains an argument
    sInvokedArg = scanLine(m_sText);
    // After the last line the text is emptied, so later calls only look at left over text.
    m_sText     = EMPTY_STRING;
    return sInvokedArg;
  }

  // Scan for tokens in this line. If the line did not contain a full 
  // operation call (all tokens in the right place), it will prepare the object
  // for the next line. 
  private String scanLine(String sTextToParse) {
    return(_scanLine(sTextToParse, true));
  }

  // 
  // Recursive method
  // Looks for the tokens in order, starting with the current search token.
  // If bParentOpened is set to true and the argument after the open bracket
  // does not start with a double quote, the search starts over after that
  // quote. If all tokens are found, the text between the quotes is returned.
  private String _scanLine(String sTextToParse, boolean bParentOpened) {

    int    nTokenStartPos; // where the search token starts within the line   
    int    nTokenLength;
    String sRemainder;

    nTokenStartPos  = findTokenBeginPos(sTextToParse);

    // case 1. There are no more search tokens in this line. 
    if( nTokenStartPos == -1 ) {
       // When no more tokens turn up, a ")" in the text gathered so far means the call closed
       // without a string argument, so the search starts over after it.
       int nEscapeTokenPos = m_pref.toString().indexOf(m_escapeToken);

      // the text gathered so far contains a closing bracket, so the call
      // ended without a matching argument; start over after it
      if( nEscapeTokenPos >= 0 )
           reset(m_pref.toString(), nEscapeTokenPos );

       return EMPTY_STRING;
    }

    nTokenLength    = m_tokenLengths[m_nSearchOp];

    // Looking for the opening quote, any non-blank text before it, or a line not starting with a
    // quote, means the first argument is not a literal; for runMap(mapname, "CW...") the search
    // resets after that quote.
    if( bParentOpened && 
        m_nSearchOp == SEARCH_OPEN_QUOTE &&
            (  
                m_pref.length() > 0 ||
               ( m_pref.length() == 0 && 
                    !sTextToParse.trim().startsWith("\"")
               )
            )
      )
    {
         // found " but the argument doesn't start with \"
         //    it is a variable name or something else
         reset(sTextToParse, nTokenStartPos);
         return EMPTY_STRING;
    }

    // reset the parsing buffer before parsing the rest of the string
    m_pref.setLength(0);

    // case 2. The last token was found. 
    if( m_nSearchOp >= SEARCH_CLOSE_QUOTE ) {  // all tokens found, reset the search op 
        reset(sTextToParse, nTokenStartPos); 
        return sTextToParse.substring(0, nTokenStartPos);
    }  
    else  {  
        // next token must be used as the search token, move to another operation inside the text 
        sRemainder     = sTextToParse.substring(nTokenStartPos + nTokenLength);
        // Tokens must be found in the fixed order: class, ".", method, "(", quote, quote.
        m_nSearchOp++;
    }
    return _scanLine( sRemainder, bParentOpened );
  }

  // Starts the search over and keeps the text after nEscapePos as left over
  private void reset(String sPrefix, int nEscapePos) {

      m_nSearchOp = SERACH_TARGET_CLASS;
      // Text after the escape position is kept for the next call, so a later call on the same line
      // is not lost.
      m_sLeftOver  = sPrefix.substring(nEscapePos+1);
  }

  //
  // Parses the txt looking for the next start of a 
  // token we are looking for.
  //
  private int findTokenBeginPos(String sTextToParse) {

      int    nCommentEnd;
      int    nTempPos;

      while( true ) {
        if( sTextToParse.length() == 0 )
            return -1;

        if( m_bInCommentBlock ) {
            nCommentEnd  = sTextToParse.indexOf("*/");
            if( nCommentEnd != -1 ) {
                m_bInCommentBlock  = false;
                sTextToParse       = sTextToParse.substring(nCommentEnd+2);
                continue;

            } else {
                return -1;
            }
        }

        // Anything after // is dropped before searching, so tokens inside a line comment are
        // ignored.
        if( sTextToParse.indexOf("//") != -1 ) {
            sTextToParse = sTextToParse.substring(0, sTextToParse.indexOf("//")); 
            return findTokenBeginPos(sTextToParse);
        }

        nCommentEnd = sTextToParse.indexOf("/*");

        if( nCommentEnd == -1 ) { // no comments in the string    
            nTempPos = findTokenEndPos(sTextToParse, -1);
            if( nTempPos >= 0 )
                m_pref.append(sTextToParse.substring(0, nTempPos).trim());
            else    
                m_pref.append(sTextToParse.trim());

            return nTempPos;

        } else { // comment found
            nTempPos = findTokenEndPos(sTextToParse, nCommentEnd);

            if( nTempPos == -1 ) {  // comment started on this line but not ended

                m_bInCommentBlock = true;
                sTextToParse      = sTextToParse.substring(nTempPos + 2);
                return findTokenBeginPos(sTextToParse);
            } else {
                return nTempPos;
            }
        }
    }
  }

  // Returns -1 if token is not found within the line.
  // If stopOffset != -1, limits the search to that offset.
  //
  private int findTokenEndPos(String txt, int stopOffset) {
    // With a stop offset only text before a block comment is searched.
    String sTextToParse = (stopOffset == -1 ? txt : txt.substring(0, stopOffset));
    return sTextToParse.indexOf(m_tokens[m_nSearchOp]);
  }

  public static void main(String args[]) {

        parse(new String("DtpMapService.runMap(mapname, \"CWXXXXXX\", rSrcBO, cwExecCtx);"));
        parse(new String("DtpMapService.runMap(    \"mapname\",\"CWXXXXXX\", rSrcBO, cwExecCtx);"));
        parse(new String("DtpMapService.runMap(\"mapname\",\"CWXXXXXX\", rSrcBO, cwExecCtx);"));
        parse(new String("DtpMapService.runMap(mapname, \n \"CWXXXXXX\", rSrcBO, cwExecCtx);"));
        parse(new String("DtpMapService.runMap(\n \"mapname\", \n \"CWXXXXXX\", rSrcBO, cwExecCtx);"));
        parse(new String("DtpMapService.runMap(\n mapname, \n \"CWXXXXXX\", rSrcBO, cwExecCtx);"));
        parse(new String("DtpMapService.runMap(//this is a comment \n \"mapname\", \n \"CWXXXXXX\", rSrcBO, cwExecCtx);"));
        parse(new String("//somecomment at the beginning \nDtpMapService.runMap( \"mapname\", \n \"CWXXXXXX\", rSrcBO, cwExecCtx);"));
        parse(new String("//somecomment at the beginning \nDtpMapService.runMap( mapname, \n \"CWXXXXXX\", rSrcBO, cwExecCtx); \n //somecomment at the beginning \nDtpMapService.runMap( \"mapname2\", \n \"CWXXXXXX\", rSrcBO, cwExecCtx);\n "));
        parse(new String("//somecomment at the beginning \nDtpMapService.runMap( mapname, \n CWXXXXXX, rSrcBO, cwExecCtx); \n //somecomment at the beginning \nDtpMapService.runMap( \"mapname2\", \n \"CWXXXXXX\", rSrcBO, cwExecCtx);\n "));
        parse(new String("//somecomment at the beginning \nDtpMapService.runMap( \"mapname1\", \n \"CWXXXXXX\", rSrcBO, cwExecCtx); \n //somecomment at the beginning \nDtpMapService.runMap( \"mapname2\", \n \"CWXXXXXX\", rSrcBO, cwExecCtx); \n "));
  }

  private static void parse(String code) {
    System.out.println("\n Piece of code: " + code);
    CodeDependencyAnalyser analyser = new CodeDependencyAnalyser(code, 
                                                                 "DtpMapService",
                                                                 "runMap");
    // An empty result means no further argument, so each analyser can be drained in a loop.
    String sParsed       = analyser.findNextInvokedArg();
    while( sParsed.trim().length() > 0 )
    {
        System.out.println("findNextInvokedArg returned = " + sParsed);
        sParsed  = analyser.findNextInvokedArg();
    } 
  }
} // end class
