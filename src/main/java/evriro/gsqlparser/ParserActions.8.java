/*
 * Turns a grammar rule number into the value of that rule's left-hand side by reading the rule's
 * right-hand-side symbols from the parser stack, where stack[top] is the last symbol and
 * stack[top-n] lies n positions before it. Most cases build a node through the factory nf and
 * store it in runner.node. The rest hand the last symbol's value on with runner.copyFrom, pass or
 * null out a token, set runner.node to null, or leave runner untouched. Built nodes get start and
 * end tokens covering the matched symbols, so each node spans the source text of its whole rule.
 * Several cases cast nodes made by earlier reductions to TTypeName or TObjectName, so those
 * symbols must already hold nodes of those classes when the rule is reduced.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TDatatypeAttribute;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TTypeName;

/*
 * Reduction actions that build interval, data type, precision and object name nodes
 * for grammar rules 853 to 983.
 */
class ParserActions extends TCustomParser {

   /**
    * Called once per reduction with the rule number. It writes only runner, plus the attribute
    * field in two cases, and never changes stack or top, so popping the matched symbols is not
    * done here.
    */
   private void performReduction( int action ){
      switch( action ){

        // Three-symbol interval form: the literal node is the middle symbol at top-1, and the span
        // runs from the first symbol at top-2 to the last at top. Cases 853 to 855 all fix the
        // interval unit to seconds.
        case 853:
                {
                runner.node = nf.createNode( ENodeType.T_Constant.getId( ) , ELiteralType.etInterval , stack[top-1].node , EIntervalType.itSecond );
                runner.node.setStartToken( stack[top-2].token );
                runner.node.setEndToken( stack[top].token );
            
                }
                break;
        // Six symbols. Naming them s0 to s5 from top-5, the start is s0, the literal node is s1
        // (top-4), the leading precision token is s4 (top-1) and the end is s5 (top).
        case 854:
                {
                runner.node = nf.createNode( ENodeType.T_Constant.getId( ) , ELiteralType.etInterval , stack[top-4].node , EIntervalType.itSecond );
                ((TConstant)runner.node).setLeadingPrecision( stack[top-1].token );
                runner.node.setStartToken( stack[top-5].token );
                runner.node.setEndToken( stack[top].token );
            
                }
                break;
        // Eight symbols, which adds a fractional-seconds precision. Counting s0 at top-7, the
        // literal is s1 (top-6), the leading precision s4 (top-3), the fractional precision s6
        // (top-1) and the end s7 (top).
        case 855:
                {
                runner.node = nf.createNode( ENodeType.T_Constant.getId( ) , ELiteralType.etInterval , stack[top-6].node , EIntervalType.itSecond );
                ((TConstant)runner.node).setLeadingPrecision( stack[top-3].token );
                ((TConstant)runner.node).setFractionalSecondsPrecision( stack[top-1].token );
                runner.node.setStartToken( stack[top-7].token );
                runner.node.setEndToken( stack[top].token );
            
                }
                break;
        // Pass-through rules: no node is made, and runner takes the value held by the last symbol
        // through copyFrom.
        case 856:
        case 857:
                {
                runner.copyFrom(stack[top]);
                }
                break;
        case 858:
                {
                // Wraps the middle token of three symbols (top-1) in a dummy node. The outer
                // symbols at top-2 and top only set the span.
                runner.node = nf.createNode( ENodeType.T_Dummy.getId( ) , stack[top-1].token );
                runner.node.setStartToken( stack[top-2].token );
                runner.node.setEndToken( stack[top].token );
            
                }
                // This alternative produces no node, so any later rule that reads this symbol
                // receives null.
                break;
        case 859:
                {
                runner.node = null;
                }
                break;
        case 860:
                {
                // Two symbols: the dummy node keeps the first token (top-1) and its span runs
                // through the last (top). Cases 861 and 863 to 866 repeat exactly this shape for
                // their own rules.
                runner.node = nf.createNode( ENodeType.T_Dummy.getId( ) , stack[top-1].token );
                runner.node.setStartToken( stack[top-1].token );
                runner.node.setEndToken( stack[top].token );
            
                }
                break;
        case 861:
                {
                runner.node = nf.createNode( ENodeType.T_Dummy.getId( ) , stack[top-1].token );
                runner.node.setStartToken( stack[top-1].token );
                runner.node.setEndToken( stack[top].token );
            
                }
                break;
        case 862:
                {
                // This alternative produces no node; readers of this symbol get null.
                runner.node = null;
                }
                break;
        case 863:
                {
                runner.node = nf.createNode( ENodeType.T_Dummy.getId( ) , stack[top-1].token );
                runner.node.setStartToken( stack[top-1].token );
                runner.node.setEndToken( stack[top].token );
            
                }
                break;
        case 864:
                {
                runner.node = nf.createNode( ENodeType.T_Dummy.getId( ) , stack[top-1].token );
                runner.node.setStartToken( stack[top-1].token );
                runner.node.setEndToken( stack[top].token );
            
                }
                break;
        case 865:
                {
                runner.node = nf.createNode( ENodeType.T_Dummy.getId( ) , stack[top-1].token );
                runner.node.setStartToken( stack[top-1].token );
                runner.node.setEndToken( stack[top].token );
            
                }
                break;
        case 866:
                {
                runner.node = nf.createNode( ENodeType.T_Dummy.getId( ) , stack[top-1].token );
                runner.node.setStartToken( stack[top-1].token );
                runner.node.setEndToken( stack[top].token );
            
                }
                break;
        case 867:
                {
                // Five symbols: the dummy node keeps only the first token (top-4). The three
                // symbols between it and the last add nothing but span.
                runner.node = nf.createNode( ENodeType.T_Dummy.getId( ) , stack[top-4].token );
                runner.node.setStartToken( stack[top-4].token );
                runner.node.setEndToken( stack[top].token );
            
                }
                break;
        case 868:
                {
                // This alternative yields a null node.
                runner.node = null;
                }
                break;
        case 869:
                {
                // No new node is made here. The type name built for the symbol at top-1 is reused
                // and setDataTypeInTokens is applied to it, so that symbol must hold a TTypeName
                // or the cast throws ClassCastException. Its start and end tokens are kept from
                // its own reduction.
                runner.node = stack[top-1].node;
                ((TTypeName)runner.node).setDataTypeInTokens( );
            
                }
                break;
        case 870:
                {
                // Same as 869, except the type name is the last symbol itself. Its span is left as
                // it was.
                runner.node = stack[top].node; 
                ((TTypeName)runner.node).setDataTypeInTokens( );
            
                }
                break;
        // These alternatives have an empty action, so runner keeps whatever value it already held
        // before this call.
        case 871:
        case 872:
        case 873:
                {
                
                }
                break;
        // Pass-through for nine alternatives: the last symbol's value becomes the rule's value
        // unchanged.
        case 874:
        case 875:
        case 876:
        case 877:
        case 878:
        case 879:
        case 880:
        case 881:
        case 882:
                {
                runner.copyFrom(stack[top]);
                }
                break;
        case 883:
                {
                // A type written as an object name. The data type is set from the end token of
                // that name, and the span is copied from the name node at top. The symbol must be
                // a TObjectName for the cast to succeed.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.generic_t ) ;
                ((TTypeName)runner.node).setDataTypeByToken( ((TObjectName)stack[top].node).getEndToken() );  
                runner.node.setStartToken( stack[top].node );
                runner.node.setEndToken( stack[top].node );
                
                }
                break;
        case 884:
                {
                
                // Three symbols: a generic type name gets code 107, and the last token is recorded
                // as a separate datatype attribute node added to the type name's attribute list.
                // The type name itself starts at the node at top-2.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.generic_t ) ;            
                ((TTypeName)runner.node).setType( 107 );  

                // attribute is a shared field that case 885 also overwrites. Here it covers only
                // the last token before it is cast to TDatatypeAttribute and added to the list.
                attribute = nf.createNode( ENodeType.T_DatatypeAttribute.getId( ) , EDataTypeAttribute.plsql_type_t )  ;
                attribute.setStartToken( stack[top].token );
                attribute.setEndToken( stack[top].token );      
                
                ((TTypeName)runner.node).getDatatypeAttributeList().addNode( (TDatatypeAttribute)attribute );  

                runner.node.setStartToken( stack[top-2].node );
                runner.node.setEndToken( stack[top].token );
            
                }
                break;
        case 885:
                {
                
                // Same three-symbol shape as 884, but the type code is 108 and the attribute kind
                // is plsql_rowtype_t.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.generic_t ) ;
                
                ((TTypeName)runner.node).setType( 108 );  

                attribute = nf.createNode( ENodeType.T_DatatypeAttribute.getId( ) , EDataTypeAttribute.plsql_rowtype_t )  ;
                attribute.setStartToken( stack[top].token );
                attribute.setEndToken( stack[top].token );      
                
                ((TTypeName)runner.node).getDatatypeAttributeList().addNode( (TDatatypeAttribute)attribute );  

                runner.node.setStartToken( stack[top-2].node );
                runner.node.setEndToken( stack[top].token );
            
                }
                break;
        case 886:
                {
                
                // Four symbols. The node at top-1 goes to the factory as an extra argument, while
                // the data type is set from the end token of the object name at top-3, which also
                // starts the span.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.generic_t , stack[top-1].node ) ;            
                ((TTypeName)runner.node).setDataTypeByToken( ((TObjectName)stack[top-3].node).getEndToken() );  

                runner.node.setStartToken( stack[top-3].node );
                runner.node.setEndToken( stack[top].token );
            
                }
                break;
        case 887:
                {
                // Two tokens with type code 3 and no extra argument, spanning top-1 to top.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.generic_t );
                 ((TTypeName)runner.node).setType( 3 );  
                 runner.node.setStartToken( stack[top-1].token );
                 runner.node.setEndToken( stack[top].token );
                 
                }
                break;
        case 888:
                {
                // Cases 888 to 892 each map one token to a fixed EDataType without calling
                // setType. The node starts and ends on that single token.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.natural_t );
                runner.node.setStartToken( stack[top].token );
                runner.node.setEndToken( stack[top].token );
              
                }
                break;
        case 889:
                {
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.naturaln_t );
                runner.node.setStartToken( stack[top].token );
                runner.node.setEndToken( stack[top].token );
              
                }
                break;
        case 890:
                {
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.positive_t );
                runner.node.setStartToken( stack[top].token );
                runner.node.setEndToken( stack[top].token );
              
                }
                break;
        case 891:
                {
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.positiven_t );
                runner.node.setStartToken( stack[top].token );
                runner.node.setEndToken( stack[top].token );
              
                }
                break;
        case 892:
                {
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.signtype_t );
                runner.node.setStartToken( stack[top].token );
                runner.node.setEndToken( stack[top].token );
              
                }
                break;
        case 893:
                {
                // A single token, like 888 to 892, but this case also sets type code 108.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.pls_integer_t );
                 ((TTypeName)runner.node).setType( 108 );  
                runner.node.setStartToken( stack[top].token );
                runner.node.setEndToken( stack[top].token );
              
                }
                break;
        case 894:
                {
                
                // A single-token type that also sets type code 107.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.binary_integer_t );
                 ((TTypeName)runner.node).setType( 107 );  
                 
                runner.node.setStartToken( stack[top].token );
                runner.node.setEndToken( stack[top].token );
                
                }
                break;
        case 895:
                {
                
                // Two symbols: the token at top-1 and a node at top, which is not passed to the
                // factory here. The end is set first to that token and then to the node at top, so
                // the node is the last end value applied. The type code is 4.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.float_t );
                 ((TTypeName)runner.node).setType( 4 );  
                 
                 runner.node.setStartToken( stack[top-1].token );
                 runner.node.setEndToken( stack[top-1].token );
                 runner.node.setEndToken( stack[top].node );
            
                }
                break;
        case 896:
                {
                
                // Cases 896 and 897 are single-token types that both take code 12, the same code
                // 902 gives number_t. Only the EDataType passed to the factory tells them apart.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.binary_float_t );
                 
                 ((TTypeName)runner.node).setType( 12 );  
                 runner.node.setStartToken( stack[top].token );
                 runner.node.setEndToken( stack[top].token );
              
                }
                break;
        case 897:
                {
                
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.binary_double_t );
                 
                 ((TTypeName)runner.node).setType( 12 );  
                 runner.node.setStartToken( stack[top].token );
                 runner.node.setEndToken( stack[top].token );
              
                }
                break;
        case 898:
                {
                
                // Two tokens spanning top-1 to top, with type code 8.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.double_t );
                 
                 ((TTypeName)runner.node).setType( 8 );  
                 runner.node.setStartToken( stack[top-1].token );
                 runner.node.setEndToken( stack[top].token );
              
                }
                break;
        case 899:
                {
                
                // Cases 899 to 902 pass the node at top to the factory as an extra argument and
                // start at the token at top-1. The end is set to that token and then to the node.
                // The codes are 9 here, 10, 11 and 12.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.dec_t , stack[top].node );
                ((TTypeName)runner.node).setType( 9 );  
                
                runner.node.setStartToken( stack[top-1].token ) ;
                runner.node.setEndToken( stack[top-1].token );
                runner.node.setEndToken( stack[top].node ) ;
            
                }
                break;
        case 900:
                {
                
                // Same EDataType as 899, but the code is 10 instead of 9, so the two alternatives
                // differ only in their type code.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.dec_t , stack[top].node );
                ((TTypeName)runner.node).setType( 10 );  
                
                runner.node.setStartToken( stack[top-1].token );
                runner.node.setEndToken( stack[top-1].token );
                runner.node.setEndToken( stack[top].node );
            
                }
                break;
        case 901:
                {
                
                // Same two-symbol shape as 899, with numeric_t and code 11.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.numeric_t , stack[top].node );
                ((TTypeName)runner.node).setType( 11 );  
                
                runner.node.setStartToken( stack[top-1].token );
                runner.node.setEndToken( stack[top-1].token );
                runner.node.setEndToken( stack[top].node );
            
                }
                break;
        case 902:
                {
                // Same two-symbol shape as 899, with number_t and code 12.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.number_t , stack[top].node );
                ((TTypeName)runner.node).setType( 12 );  
            
                runner.node.setStartToken( stack[top-1].token );
                runner.node.setEndToken( stack[top-1].token );
                runner.node.setEndToken( stack[top].node );
            
                }
                break;
        case 903:
                {
                // A single-token integer type with code 14.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.int_t );
                  ((TTypeName)runner.node).setType( 14 ); 
                  runner.node.setStartToken( stack[top].token );
                  runner.node.setEndToken( stack[top].token );
              
                }
                break;
        case 904:
                {
                // Four symbols: the node at top-1 is passed to the factory, and the span runs from
                // top-3 to top. The code is 14, as in 903.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.int_t , stack[top-1].node );
                 ((TTypeName)runner.node).setType( 14 );  
              
                runner.node.setStartToken( stack[top-3].token );
                runner.node.setEndToken( stack[top].token );
            
                }
                break;
        case 905:
                {
                
                // The same EDataType as 903 from a single token, but with code 40 rather than 14.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.int_t );
                 
                 ((TTypeName)runner.node).setType( 40 );                   
                 runner.node.setStartToken( stack[top].token );
                 runner.node.setEndToken( stack[top].token );
              
                }
                break;
        case 906:
                {     
                // A single-token type with code 41.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.smallint_t );
                 
                 ((TTypeName)runner.node).setType( 41 );  
                 runner.node.setStartToken( stack[top].token );
                 runner.node.setEndToken( stack[top].token );
              
                }
                break;
        case 907:
                {
                // Two symbols with the trailing node at top passed to the factory and code 42. The
                // end is set to the token at top-1 and then to that node, as in 899.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.real_t , stack[top].node );
                 ((TTypeName)runner.node).setType( 42 ); 
              
                 runner.node.setStartToken( stack[top-1].token );
                 runner.node.setEndToken( stack[top-1].token );
                 runner.node.setEndToken( stack[top].node );
            
                }
                break;
        case 908:
                {
                // Same as 858: a dummy node for the middle token of three.
                runner.node = nf.createNode( ENodeType.T_Dummy.getId( ) , stack[top-1].token );
                runner.node.setStartToken( stack[top-2].token );
                runner.node.setEndToken( stack[top].token );
            
                }
                break;
        case 909:
                {
                // This alternative yields a null node.
                runner.node = null;
                }
                break;
        case 910:
                {
                // A precision and scale pair from five symbols s0 to s4 (s0 at top-4): the first
                // value is s1 (top-3) and the second is s3 (top-1). The symbols s0, s2 and s4 only
                // bound and separate them.
                runner.node = nf.createNode( ENodeType.T_PrecisionScale.getId( ) ,  
                stack[top-3].node , stack[top-1].node);
                runner.node.setStartToken( stack[top-4].token );
                runner.node.setEndToken( stack[top].token );
            
                }
                break;
        case 911:
                {
                // Same shape as 910, but the first value arrives as a bare token at top-3. It is
                // wrapped here in a string-literal constant node before being paired with the node
                // at top-1.
                runner.node = nf.createNode( ENodeType.T_PrecisionScale.getId( ) ,  
                nf.createNode( ENodeType.T_Constant.getId( ) , ELiteralType.etString , stack[top-3].token ), stack[top-1].node);
                runner.node.setStartToken( stack[top-4].token );
                runner.node.setEndToken( stack[top].token );
            
                }
                break;
        case 912:
                {
                
                // Three symbols with one value at top-1, so the second slot of the pair is null.
                runner.node = nf.createNode( ENodeType.T_PrecisionScale.getId( ) , stack[top-1].node , null );
                runner.node.setStartToken( stack[top-2].token );
                runner.node.setEndToken( stack[top].token );
            
                }
                break;
        case 913:
                {
                // This alternative yields a null node.
                runner.node = null;
                }
                break;
        case 914:
                {
                
                // Same five-symbol pair as 910: values at top-3 and top-1.
                runner.node = nf.createNode( ENodeType.T_PrecisionScale.getId( ) , stack[top-3].node , stack[top-1].node);
                runner.node.setStartToken( stack[top-4].token );
                runner.node.setEndToken( stack[top].token );
            
                }
                break;
        case 915:
                {
                // Same as 912: one value at top-1 and null for the second slot.
                runner.node = nf.createNode( ENodeType.T_PrecisionScale.getId( ) , stack[top-1].node , null );
                runner.node.setStartToken( stack[top-2].token );
                runner.node.setEndToken( stack[top].token );
            
                }
                break;
        case 916:
                {
                // This alternative yields a null node.
                runner.node = null;
                }
                break;
        case 917:
                {
                
                // Seven symbols. Counting s0 at top-6, the varying token is s1 (top-5), the length
                // node s3 (top-3) goes to the factory, and s6 (top) is a trailing node. The end is
                // set to s5 (top-1) and then to s6.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.char_t , stack[top-3].node );
                ((TTypeName)runner.node).setVarying( stack[top-5].token );
            
                runner.node.setStartToken( stack[top-6].token );
                runner.node.setEndToken( stack[top-1].token );
                runner.node.setEndToken( stack[top].node );
            
                }
                break;
        case 918:
                {
                
                // Three symbols with no length: the varying token is at top-1 and the start at
                // top-2. The end is set in turn to top-2, top-1 and then the node at top, which is
                // applied last.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.char_t );
                ((TTypeName)runner.node).setVarying( stack[top-1].token ) ;
              
                runner.node.setStartToken( stack[top-2].token );
                runner.node.setEndToken( stack[top-2].token );
                runner.node.setEndToken( stack[top-1].token );
                runner.node.setEndToken( stack[top].node );
              
                }
                break;
        case 919:
                {
                
                // The nchar_t counterpart of 917, with the same symbol positions.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.nchar_t , stack[top-3].node );
                ((TTypeName)runner.node).setVarying( stack[top-5].token );
                
                runner.node.setStartToken( stack[top-6].token );
                runner.node.setEndToken( stack[top-1].token );
                runner.node.setEndToken( stack[top].node );
               
                }
                break;
        case 920:
                {
                
                // The nchar_t counterpart of 918, with the same symbol positions.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.nchar_t );
                ((TTypeName)runner.node).setVarying( stack[top-1].token );
                
                runner.node.setStartToken( stack[top-2].token );
                runner.node.setEndToken( stack[top-2].token );
                runner.node.setEndToken( stack[top-1].token);
                runner.node.setEndToken( stack[top].node );
               
                }
                break;
        case 921:
                {
                // Six symbols with no varying token: the length node is at top-3 and the start at
                // top-5. The end is set to top-1 and then to the node at top.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.nvarchar2_t , stack[top-3].node );
                runner.node.setStartToken( stack[top-5].token );
                runner.node.setEndToken( stack[top-1].token );
                runner.node.setEndToken( stack[top].node );
                
                }
                break;
        case 922:
                {
                // Two symbols: a token at top-1 starts the span, and the end is set to it and then
                // to the node at top.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.nvarchar2_t );
                runner.node.setStartToken( stack[top-1].token );
                runner.node.setEndToken( stack[top-1].token );
                runner.node.setEndToken( stack[top].node );
                
                }
                break;
        case 923:
                {
                // Cases 923 to 926 repeat the shapes of 921 and 922 for varchar2_t and varchar_t.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.varchar2_t, stack[top-3].node );
                runner.node.setStartToken( stack[top-5].token );
                runner.node.setEndToken( stack[top-1].token );
                runner.node.setEndToken( stack[top].node );
                }
                break;
        case 924:
                {
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.varchar2_t );
                runner.node.setStartToken( stack[top-1].token );
                runner.node.setEndToken( stack[top-1].token );
                runner.node.setEndToken( stack[top].node );
                }
                break;
        case 925:
                {
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.varchar_t , stack[top-3].node );
                runner.node.setStartToken( stack[top-5].token );
                runner.node.setEndToken( stack[top-1].token );
                runner.node.setEndToken( stack[top].node );
                }
                break;
        case 926:
                {
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.varchar_t);
                runner.node.setStartToken( stack[top-1].token );
                runner.node.setEndToken( stack[top-1].token );
                runner.node.setEndToken( stack[top].node );
                }
                break;
        case 927:
                {
                // Seven symbols with the length node at top-4 and no varying token recorded. The
                // start is top-6, and the end is set through top-2, top-1 and finally the node at
                // top.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.char_t , stack[top-4].node );
                runner.node.setStartToken( stack[top-6].token );
                runner.node.setEndToken( stack[top-2].token );
                runner.node.setEndToken( stack[top-1].token );
                runner.node.setEndToken( stack[top].node );
            
                }
                break;
        case 928:
                {
                // Three symbols and no length. Unlike 918, setVarying is not called. The end is
                // set through top-2, top-1 and the node at top.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.char_t );
                runner.node.setStartToken( stack[top-2].token );
                runner.node.setEndToken( stack[top-2].token );
                runner.node.setEndToken( stack[top-1].token ); 
                runner.node.setEndToken( stack[top].node );    
                }
                break;
        case 929:
                {
                // Eight symbols: the start is at top-7, the varying token at top-5, the length
                // node at top-3, and the end runs through top-1 to the node at top.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.nchar_t, stack[top-3].node );
                ((TTypeName)runner.node).setVarying( stack[top-5].token );
                runner.node.setStartToken( stack[top-7].token );
                runner.node.setEndToken( stack[top-1].token );
                runner.node.setEndToken( stack[top].node );
                }
                break;
        case 930:
                {
                // Four symbols with no length: the start is at top-3 and the varying token at
                // top-1. The end is set through top-2, top-1 and the node at top.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.nchar_t );
                ((TTypeName)runner.node).setVarying( stack[top-1].token );
                runner.node.setStartToken( stack[top-3].token );
                runner.node.setEndToken( stack[top-2].token );
                runner.node.setEndToken( stack[top-1].token );
                runner.node.setEndToken( stack[top].node );
                }
                break;
        case 931:
                {
                // Identical action to 929 for another rule.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.nchar_t, stack[top-3].node );
                ((TTypeName)runner.node).setVarying( stack[top-5].token );
                runner.node.setStartToken( stack[top-7].token );
                runner.node.setEndToken( stack[top-1].token );
                runner.node.setEndToken( stack[top].node );
                }
                break;
        case 932:
                {
                // Identical action to 930 for another rule.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.nchar_t );
                ((TTypeName)runner.node).setVarying( stack[top-1].token );
                runner.node.setStartToken( stack[top-3].token );
                runner.node.setEndToken( stack[top-2].token );
                runner.node.setEndToken( stack[top-1].token );
                runner.node.setEndToken( stack[top].node );
                }
                break;
        case 933:
        case 934:
                {
                // Pass-through: the last symbol's value becomes the rule's value.
                runner.copyFrom(stack[top]);
                }
                break;
        case 935:
                {
                // Cases 935 to 937 produce a token, not a node. Cases 935 and 937 give null, and
                // 936 passes on the last token, so a rule reading this symbol sees either that
                // token or null.
                runner.token = null;
                }
                break;
        case 936:
                {
                runner.token = stack[top ].token;
                }
                break;
        case 937:
                {
                runner.token = null;
                }
                break;
        case 938:
                {
                // A dummy node holding the first of three tokens (top-2), spanning to the last.
                runner.node = nf.createNode( ENodeType.T_Dummy.getId( ) , stack[top-2].token );
                runner.node.setStartToken( stack[top-2].token );
                runner.node.setEndToken( stack[top].token );
            
                }
                break;
        // This alternative yields a null node.
        case 939:
                {{runner.node= null;}
                }
                break;
        case 940:
                {{
                // A single-token type with code 63.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.date_t );
                ((TTypeName)runner.node).setType( 63 );
                runner.node.setStartToken(stack[top].token);
                runner.node.setEndToken(stack[top].token);
                
                }}
                break;
        case 941:
                {{
                // A single-token type with code 64.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.timestamp_t );
                ((TTypeName)runner.node).setType( 64 );
                runner.node.setStartToken(stack[top].token);
                runner.node.setEndToken(stack[top].token);
                
                }}
                break;
        case 942:
                {
// Four symbols: the node at top-1 is passed to the factory, the start is top-3, and the code stays
// 64 as in 941.
runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.timestamp_t  , stack[top-1].node);
                ((TTypeName)runner.node).setType( 64 );
                runner.node.setStartToken(stack[top-3].token);
                runner.node.setEndToken(stack[top].token);
                
                }
                break;
        case 943:
                {
                // Four tokens and no extra argument, with code 65 and the span top-3 to top.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.timestamp_with_time_zone_t );
                ((TTypeName)runner.node).setType( 65 );
                runner.node.setStartToken(stack[top-3].token);
                runner.node.setEndToken(stack[top].token);
                
                }
                break;
        case 944:
                {
                // Five tokens and no extra argument, with code 66 and the span top-4 to top.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.timestamp_with_local_time_zone_t );
                ((TTypeName)runner.node).setType( 66 );
                runner.node.setStartToken(stack[top-4].token);
                runner.node.setEndToken(stack[top].token);
                
                }
                break;
        case 945:
                {
                // Seven symbols: the node at top-4 is passed to the factory and the span starts at
                // top-6. The code is 65, as in 943.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.timestamp_with_time_zone_t, stack[top-4].node  );
                ((TTypeName)runner.node).setType( 65 );
                runner.node.setStartToken(stack[top-6].token);
                runner.node.setEndToken(stack[top].token);
                
                }
                break;
        case 946:
                {
                // Eight symbols: the node at top-5 is passed to the factory and the span starts at
                // top-7. The code is 66, as in 944.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.timestamp_with_local_time_zone_t, stack[top-5].node  );
                ((TTypeName)runner.node).setType( 66 );
                runner.node.setStartToken(stack[top-7].token);
                runner.node.setEndToken(stack[top].token);
                }
                break;
        case 947:
                {
// Four tokens with code 71 and no extra argument.
runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.interval_year_to_month_t   );
                ((TTypeName)runner.node).setType( 71 );
                runner.node.setStartToken(stack[top-3].token);
                runner.node.setEndToken(stack[top].token);
                }
                break;
        case 948:
                {
// Seven symbols with the node at top-3 as the factory argument, starting at top-6. The code is 71.
runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.interval_year_to_month_t  , stack[top-3].node );
                ((TTypeName)runner.node).setType( 71 );
                runner.node.setStartToken(stack[top-6].token);
                runner.node.setEndToken(stack[top].token);
                }
                break;
        case 949:
                {
                // Four tokens with code 72 and no extra argument.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.interval_day_to_second_t    );
                ((TTypeName)runner.node).setType( 72 );
                runner.node.setStartToken(stack[top-3].token);
                runner.node.setEndToken(stack[top].token);
                }
                break;
        case 950:
                {  
                // Seven symbols with the node at top-3 in the first argument slot, starting at
                // top-6.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.interval_day_to_second_t, stack[top-3].node  );
                ((TTypeName)runner.node).setType( 72 );
                runner.node.setStartToken(stack[top-6].token);
                runner.node.setEndToken(stack[top].token);
                }
                break;
        case 951:
                {   
                // Seven symbols: null fills the first argument slot and the node at top-1 fills
                // the second, so only the second value is given.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.interval_day_to_second_t,  null , stack[top-1].node  );
                ((TTypeName)runner.node).setType( 72 );
                runner.node.setStartToken(stack[top-6].token);
                runner.node.setEndToken(stack[top].token);
                }
                break;
        case 952:
                {   
                // Ten symbols carry both values: the node at top-6 in the first slot and the node
                // at top-1 in the second, the same slots as in 950 and 951. The span starts at
                // top-9.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.interval_day_to_second_t, stack[top-6].node,  stack[top-1].node  );
                ((TTypeName)runner.node).setType( 72 );
                runner.node.setStartToken(stack[top-9].token);
                runner.node.setEndToken(stack[top].token);
                
                }
                break;
        case 953:
                {   
                // A single-token type with code 73.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.long_t);
                ((TTypeName)runner.node).setType( 73 );
                runner.node.setStartToken(stack[top].token);
                runner.node.setEndToken(stack[top].token);
                
                }
                break;
        case 954:
                {               
                // Four symbols with the node at top-1 passed to the factory, spanning top-3 to
                // top. The code is 73.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.long_t, stack[top-1].node);
                ((TTypeName)runner.node).setType( 73 );
                runner.node.setStartToken(stack[top-3].token);
                runner.node.setEndToken(stack[top].token);
                
                }
                break;
        case 955:
                {               
                // A single-token type with code 74.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.raw_t);
                ((TTypeName)runner.node).setType( 74 );
                runner.node.setStartToken(stack[top].token);
                runner.node.setEndToken(stack[top].token);
                
                }
                break;
        case 956:
                {               
                // Two tokens with code 75, spanning top-1 to top.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.long_raw_t);
                ((TTypeName)runner.node).setType( 75 );
                runner.node.setStartToken(stack[top-1].token);
                runner.node.setEndToken(stack[top].token);
                
                }
                break;
        case 957:
                {
         
                // Five symbols with the node at top-1 passed to the factory, spanning top-4 to
                // top. Unlike 956, this case makes no setType call.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.long_raw_t, stack[top-1].node);
                runner.node.setStartToken(stack[top-4].token);
                runner.node.setEndToken(stack[top].token);
                }
                break;
        case 958:
                {
                
                // Four symbols with the node at top-1 passed to the factory and code 74, as in
                // 955.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.raw_t, stack[top-1].node);
                ((TTypeName)runner.node).setType( 74 );
                runner.node.setStartToken(stack[top-3].token);
                runner.node.setEndToken(stack[top].token);
                }
                break;
        case 959:
                {
             
                // Cases 959 to 962 are single-token types with codes 76 to 79 in order.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.blob_t );
                ((TTypeName)runner.node).setType( 76 );      
                runner.node.setStartToken(stack[top].token);
                runner.node.setEndToken(stack[top].token);
                }
                break;
        case 960:
                {
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.clob_t );
                ((TTypeName)runner.node).setType( 77 );      
                runner.node.setStartToken(stack[top].token);
                runner.node.setEndToken(stack[top].token);  
                }
                break;
        case 961:
                {
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.nclob_t );
                ((TTypeName)runner.node).setType( 78 ); 
                runner.node.setStartToken(stack[top].token);
                runner.node.setEndToken(stack[top].token);   
                }
                break;
        case 962:
                {                
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.bfile_t );  
                ((TTypeName)runner.node).setType( 79 );        
                runner.node.setStartToken(stack[top].token);
                runner.node.setEndToken(stack[top].token);  
                }
                break;
        case 963:
                {  
                // A single-token type with code 90.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.urowid_t );  
                ((TTypeName)runner.node).setType( 90 );   
                runner.node.setStartToken(stack[top].token);
                runner.node.setEndToken(stack[top].token);  
                }
                break;
        case 964:
                {  
                // Four symbols with the node at top-1 passed to the factory and code 90, spanning
                // top-3 to top.
                runner.node = nf.createNode( ENodeType.T_Typename.getId( ) , EDataType.urowid_t, stack[top-1].node );  
                ((TTypeName)runner.node).setType( 90 );      
                runner.node.setStartToken(stack[top-3].token);
                runner.node.setEndToken(stack[top].token);   
                }
                break;
        case 965:
        case 966:
        case 967:
        case 968:
        case 969:
                {
                // Pass-through for five alternatives.
                runner.copyFrom(stack[top]);
                }
                break;
        case 970:
                {
  
                                // Builds an object name from the last token alone; the first two
                                // arguments to createObjectName are null.
                                runner.node = nf.createObjectName( null , null , stack[top].token );
                
                }
                break;
        case 971:
                {
  
                                // Same single-token object name as 970.
                                runner.node = nf.createObjectName( null , null , stack[top].token );
                
                }
                break;
        case 972:
                {
  
                                // Same single-token object name as 970.
                                runner.node = nf.createObjectName( null , null , stack[top].token );
                
                }
                break;
        case 973:
        case 974:
        case 975:
        case 976:
                {
  
                                // Pass-through: the last symbol's value becomes the rule's value.
                                runner.copyFrom(stack[top]);
                
                }
                break;
        case 977:
        case 978:
                {
  
                                // Pass-through: the last symbol's value becomes the rule's value.
                                runner.copyFrom(stack[top]);
                
                }
                break;
        case 979:
        case 980:
        case 981:
                {
  
                                // Same single-token object name as 970, for three alternatives.
                                runner.node = nf.createObjectName( null , null , stack[top].token );
                
                }
                break;
        case 982:
                {
  
                                // Same single-token object name as 970, but the object type is
                                // also set to 17.
                                runner.node = nf.createObjectName( null , null , stack[top].token );
                                ((TObjectName)runner.node).setObjectType( 17 );
                
                }
                break;
        case 983:
                {
  
                                // Same single-token object name as 970, with no object type set.
                                runner.node = nf.createObjectName( null , null , stack[top].token );
                
                }
               break;
        }
      // Every case breaks to here. The switch has no default, so a rule number without a case
      // leaves runner unchanged.
      return;
   }
}
