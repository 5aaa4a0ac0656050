/*
 * Applies the semantic action for one grammar reduction, numbered 415 to 642, by reading the value
 * stack `frames` around index `top` and writing the result into `actionRunner`. Most reductions
 * hand up the value of one chosen frame through `copyFrom`. A smaller set builds new nodes through
 * the node factory `nf`: grant, drop-table, drop-index and create-type statement nodes,
 * placeholder `T_Dummy` nodes and `TDummyList` lists, and simple expressions. These nodes get
 * their start and end positions from the tokens or nodes of the frames they cover. `frames`,
 * `top`, `actionRunner` and `nf` are not declared here and are shared with the rest of the parser,
 * which must have pushed the right-hand-side frames before calling.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;

/**
 * ReduceActions is responsible for applying grammar reduction actions.
 */
class ReduceActions extends TCustomParser {
	
	/**
	 * Selects the action for `reductionId` and runs it; frames[top] is the last symbol of the
	 * matched rule and frames[top-k] lies k positions earlier. No case pops frames or changes
	 * `top`, so each case only reads the stack and writes `actionRunner`. There is no default
	 * branch: an id outside the listed cases leaves `actionRunner` exactly as it was. Each case
	 * needs `top` at least as large as the deepest offset it reads, from 0 up to 7 in case 626; a
	 * smaller `top` makes a negative index and throws ArrayIndexOutOfBoundsException.
	 */
	private void applyReduction2(int reductionId) {
	    switch (reductionId) {
	   case 415:
	   { 
		// The grant node covers six frames, top-5 through top. With top = 10, its start comes from
		// the token in frames[5].
		actionRunner.node = nf.createNode( ENodeType.T_GrantSqlNode.getId() );
		actionRunner.node.setStartToken(  frames[top-5].token );
		actionRunner.node.setEndToken( frames[top-1].token );
		// The end position is set twice, first from the token one below top and then from the node
		// at top, and the calls run in that order.
		actionRunner.node.setEndToken( frames[top].node );
		
	        break;
	   }
	    case 416:
	      { 
		actionRunner.node = nf.createNode( ENodeType.T_GrantSqlNode.getId() );
		// This grant form spans seven frames, so the start token is read six below top. With top =
		// 10 that is frames[4]; the end is then set from the nodes at top-1 and top, in that
		// order.
		actionRunner.node.setStartToken(  frames[top-6].token );
		actionRunner.node.setEndToken( frames[top-1].node );
		actionRunner.node.setEndToken( frames[top].node );
		
	        break;
	   }
	    case 417:
	   { 
		// The result comes from the frame two below top, and frames top-1 and top are not read.
		// The same pattern recurs in every copy case with a top-2 offset further down.
		actionRunner.copyFrom( frames[top-2]  );
		
	        break;
	   }
	    case 418:
	   { 
		// Hands up the value of the topmost frame through copyFrom, the most common shape in this
		// switch.
		actionRunner.copyFrom( frames[top]  );
		
	        break;
	   }
	    case 419:
	  { 
		actionRunner.copyFrom( frames[top]   );
		
	        break;
	   }
	    case 420:
	  { 
		actionRunner.copyFrom( frames[top-2]   );
		
	        break;
	   }
	    case 421:
	   { 
		actionRunner.copyFrom( frames[top-2] );
		
	        break;
	    }
	    case 422:
	      { 
		actionRunner.copyFrom( frames[top-2] );
		
	        break;
	    }
	    case 423:
	      { 
		actionRunner.copyFrom(  frames[top-2] );
		
	        break;
	    }
	    case 424:
	       { 
		actionRunner.copyFrom( frames[top-2] );
		
	        break;
	    }
	    case 425:
	    { 
		// Takes the value from the frame one below top, so only the symbol at top is left out of
		// the result. With top = 4, frames[3] is copied and frames[4] is ignored.
		actionRunner.copyFrom( frames[ top-1 ]  );
		
	        break;
	    }
	    case 426:
	    { 
		actionRunner.copyFrom( frames[ top ]  );
		
	        break;
	    }
	    case 427:
	    { 
		actionRunner.copyFrom( frames[top-1] );
		
	        break;
	    }
	    case 428:
	      { 
		actionRunner.copyFrom( frames[top] );
		
	        break;
	    }
	    case 429:
	   { 
		actionRunner.copyFrom( frames[top] );
		
	        break;
	    }
	    case 430:
	        { 
		actionRunner.copyFrom( frames[top] );
		
	        break;
	    }
	    case 431:
	       { 
		actionRunner.copyFrom( frames[ top ] );
		
	        break;
	    }
	    case 432:
	      { 
		actionRunner.copyFrom( frames[ top ] );
		
	        break;
	    }
	    case 433:
	      { 
		actionRunner.copyFrom( frames[ top ]  );
		
	        break;
	    }
	    case 434:
	      { 
		actionRunner.copyFrom( frames[ top ]  );
		
	        break;
	    }
	    case 435:
	       {
		actionRunner.copyFrom(   frames[ top-2 ] );
		
	        break;
	    }
	    case 436:
	   { 
		actionRunner.copyFrom(   frames[ top ] );
		
	        break;
	    }
	    case 437:
	    { 
		actionRunner.copyFrom(   frames[ top ] );
		
	        break;
	    }
	    
	    case 438:
	{ 
		actionRunner.copyFrom(   frames[ top ] );
		
	        break;
	    }
	    case 439:
	{ 
		actionRunner.copyFrom(   frames[ top - 1 ] );
		
	        break;
	    }
	    case 440:
	{ 
		actionRunner.copyFrom(   frames[ top - 1 ] );
			
	        break;
	    }
	    case 441:
	{ 
		actionRunner.copyFrom(   frames[ top - 2 ] );
		
		
	        break;
	    }
	    case 442:
	{ 
		actionRunner.copyFrom(   frames[ top ] );
	        break;
	    }
	    case 443:
	{ 
		actionRunner.copyFrom(   frames[ top ] );
		
	        break;
	    }
	    case 444:
	{ 
		actionRunner.copyFrom(   frames[ top - 2 ] );
		
	        break;
	    }
	    case 445:
	 { 
		actionRunner.copyFrom(   frames[ top - 2 ] );
		
	        break;
	    }
	    case 446:
	  { 
		actionRunner.copyFrom(   frames[ top - 2 ] );
		
	        break;
	    }
	    case 447:
	  { 
		actionRunner.copyFrom(   frames[ top ] );
	        break;
	    }
	    case 448:
	  { 
		actionRunner.copyFrom(   frames[ top - 1 ] );
		
	        break;
	    }
	    case 449:
	  { 
		actionRunner.copyFrom(   frames[ top ] );
	        break;
	    }
	    case 450:
	  { 
		actionRunner.copyFrom(   frames[ top ] );
		
		
		
	        break;
	    }
	    case 451:
	 { 
		actionRunner.copyFrom(   frames[ top ] );
		
		
	        break;
	    }
	    case 452:
	   { 
		actionRunner.copyFrom(   frames[ top ] );
		
		
	        break;
	    }
	    case 453:
	   { 
		actionRunner.copyFrom(   frames[ top ] );
		
		
	        break;
	    }
	    case 454:
	  { 
		actionRunner.copyFrom(   frames[ top ] );
		
		
	        break;
	    }
	    case 455:
	 { 
		actionRunner.copyFrom(   frames[ top ] );
		
		
		
	        break;
	    }
	    case 456:
	{ 
		actionRunner.copyFrom(   frames[ top -2 ] );
		
		
	        break;
	    }
	    case 457:
	{ 
		actionRunner.copyFrom(   frames[ top  ] );
		
		
		
	        break;
	    }
	    case 458:
	{ 
		actionRunner.copyFrom(   frames[ top  ] );
		
		
		
	        break;
	    }
	    case 459:
	{ 
		actionRunner.copyFrom(   frames[ top  ] );
		
		
	        break;
	    }
	    case 460:
	   		
	{ 
		actionRunner.copyFrom(   frames[ top -2 ] );
		
		
	        break;
	    }
	    case 461:
	{ 
		actionRunner.copyFrom(   frames[ top  ] );
		
		
	        break;
	    }
	    case 462:
	{ 
		actionRunner.copyFrom(   frames[ top-1  ] );
		
		
	        break;
	    }
	    case 463:
	{ 
		actionRunner.copyFrom(   frames[ top-2  ] );
		
		
	        break;
	    }
	    case 464:
	    	 { 
		actionRunner.copyFrom(   frames[ top-2  ] );
		
		
	        break;
	    }
	    case 465:
	   { 
		actionRunner.copyFrom(   frames[ top-2  ] );
		
	        break;
	    }
	    case 466:
	  { 
		actionRunner.copyFrom(   frames[ top ] );
		
	        break;
	    }
	    case 467:
	 { 
		actionRunner.copyFrom(   frames[ top - 2 ] );
		
	        break;
	    }
	    case 468:
	 { 
		actionRunner.copyFrom(   frames[ top-1 ] );
		
	        break;
	    }
	    case 469:
	{ 
		actionRunner.copyFrom(   frames[ top-1 ] );
		
	        break;
	    }
	    case 470:
	 { 
		actionRunner.copyFrom(   frames[ top] );
		
	        break;
	    }
	    case 471:
	  { 
		actionRunner.copyFrom(   frames[ top-2 ] );
		
	        break;
	    }
	    case 472:
	  { 
		actionRunner.copyFrom(   frames[ top ] );
		
	        break;
	    }
	    case 473:
	 { 
		actionRunner.copyFrom(   frames[ top-1 ] );
		
	        break;
	    }
	    case 474:
	  { 
		actionRunner.copyFrom(   frames[ top-1 ] );
		
	        break;
	    }
	    
	    case 475:
	{ 
		actionRunner.copyFrom(   frames[ top-1 ] );
		
	        break;
	    }
	    case 476:
	{ 
		actionRunner.copyFrom(   frames[ top -1] );
		
	        break;
	    }
	    case 477:
	{ 
		actionRunner.copyFrom(   frames[ top -1] );
		
	        break;
	    }
	    case 478:
	{ 
		actionRunner.copyFrom(   frames[ top-1 ] );
		
	        break;
	    }
	    case 479:
	{ 
		actionRunner.copyFrom(   frames[ top-1 ] );
		
	        break;
	    }
	    case 480:
	 { 
		actionRunner.copyFrom(   frames[ top-1 ] );
		
	        break;
	    }
	    case 481:
	{ 
		actionRunner.copyFrom(   frames[ top-2 ] );
		
	        break;
	    }
	    case 482:
	   { 
		actionRunner.copyFrom(   frames[ top-2 ] );
		
	        break;
	    }
	    
	    case 483:
	{ 
		actionRunner.copyFrom(   frames[ top-1 ] );
		
	        break;
	    }
	    case 484:
	   { 
		actionRunner.copyFrom(   frames[ top-1 ] );
		
	        break;
	    }
	    case 485:
	 { 
		actionRunner.copyFrom(   frames[ top-2 ] );
	        break;
	    }
	    case 486:
	 { 
		actionRunner.copyFrom(   frames[ top-1 ] );
		
	        break;
	    }
	    case 487:
	   { 
		actionRunner.copyFrom(   frames[ top-1 ] );
		
	        break;
	    }
	    case 488:
	{ 
		actionRunner.copyFrom(   frames[ top-1 ] );
		
	        break;
	    }
	    case 489:
	     { 
		actionRunner.copyFrom(   frames[ top-1 ] );
		
	        break;
	    }
	    case 490:
	   { 
		actionRunner.copyFrom(   frames[ top-1 ] );
		
	        break;
	    }
	    case 491:
	   { 
		// This is the first case to copy from three below top, so it needs top >= 3. Frames top-2
		// through top are not read.
		actionRunner.copyFrom(   frames[ top-3 ] );
		
	        break;
	    }
	    case 492:
	  { 
		actionRunner.copyFrom(   frames[ top ] );
		
	        break;
	    }
	    case 493:
	{ 
		actionRunner.copyFrom(   frames[ top-2 ] );
		
	        break;
	    }
	    case 494:
	{ 
		actionRunner.copyFrom(   frames[ top  ] );
		
	        break;
	    }
	    case 495:
	    	 { 
		actionRunner.copyFrom(   frames[ top -1 ] );
		
	        break;
	    }
	    case 496:
	   { 
		actionRunner.copyFrom(   frames[ top-1  ] );
		
	        break;
	    }
	    case 497:
	     	{
		actionRunner.copyFrom(   frames[ top-1  ] );
		
	        break;
	    }
	    case 498:
	   { 
		actionRunner.copyFrom(   frames[ top-1  ] );
		
	        break;
	    }
	    case 499:
	    { 
		actionRunner.copyFrom(   frames[ top-1  ] );
		
	        break;
	    }
	    case 500:
	    { 
		actionRunner.copyFrom(   frames[ top-1  ] );
		
	        break;
	    }
	    case 501:
	   { 
		actionRunner.copyFrom(   frames[ top-1  ] );
		
	        break;
	    }
	    case 502:
	   { 
		actionRunner.copyFrom(   frames[ top-1  ] );
		
	        break;
	    }
	    case 503:
	      { 
		actionRunner.copyFrom(   frames[ top-1  ] );
		
	        break;
	    }
	    case 504:
	 { 
		actionRunner.copyFrom(   frames[ top-1  ] );
		
	        break;
	    }
	    case 505:
	  { 
		actionRunner.copyFrom(   frames[ top-1  ] );
		
	        break;
	    }
	    case 506:
	   { 
		actionRunner.copyFrom(   frames[ top-1  ] );
		
	        break;
	    }
	    case 507:
	   { 
		actionRunner.copyFrom(   frames[ top-1  ] );
		
	        break;
	    }
	    case 508:
	  { 
		actionRunner.copyFrom(   frames[ top-1  ] );
		
	        break;
	    }
	    case 509:
	   { 
		actionRunner.copyFrom(   frames[ top-1  ] );
		
	        break;
	    }
	    case 510:
	    { 
		actionRunner.copyFrom(   frames[ top-1  ] );
		
	        break;
	    }
	    case 511:
	   { 
		actionRunner.copyFrom(   frames[ top-1  ] );
		
	        break;
	    }
	    case 512:
	{ 
		actionRunner.copyFrom(   frames[ top-1  ] );
		
	        break;
	    }
	    case 513:
	 { 
		actionRunner.copyFrom(   frames[ top-1 ] );
		
	        break;
	    }
	    case 514:
	   { 
		actionRunner.copyFrom(   frames[ top-1 ] );
		
	        break;
	    }
	    case 515:
	   { 
		actionRunner.copyFrom(   frames[ top-1 ] );
		
	        break;
	    }
	    case 516:
	 { 
		actionRunner.copyFrom(   frames[ top-2 ] );
		
	        break;
	    }
	    case 517:
	 { 
		actionRunner.copyFrom(   frames[ top-2 ] );
		
	        break;
	    }
	    case 518:
	  { 
		actionRunner.copyFrom(   frames[ top-2 ] );
		
	        break;
	    }
	   case 519:
	  { 
		actionRunner.copyFrom(   frames[ top ] );
		
	        break;
	    }
	    case 520:
	    { 
		actionRunner.copyFrom(   frames[ top-1 ] );
		
	        break;
	    }
	    case 521:
	    { 
		// Builds a placeholder T_Dummy node whose span runs from the token two below top to the
		// token at top. No child nodes are attached here, only the span.
		actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId() );
		actionRunner.node.setStartToken( frames[top-2].token    );
		actionRunner.node.setEndToken( frames[top].token  );
		
	        break;
	    }
	    case 522:
    {			
	        	// The result node is set to null, and no token or list is assigned in this case. A
	        	// later action that reads this frame's node therefore gets null.
	        	actionRunner.node = null ; 
	        	
	        }
	        break;
	        
	    case 523:
	{ 
		// Same three-frame placeholder as case 521: the span runs from the token at top-2 to the
		// token at top.
		actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId() )		  ;
		actionRunner.node.setStartToken( frames[top-2].token    );
		actionRunner.node.setEndToken( frames[top  ].token);	
		
	        break;
	    }
	    case 524:
    {			
	        	// Gives a null node in the same way as case 522.
	        	actionRunner.node = null ;
	        	
	        }
	        break;
	        
	    case 525:
	{
		// Starts a new TDummyList holding the single item at top. The factory result is cast to
		// TDummyList and the frame's node to TDummy, so a node of another class here throws
		// ClassCastException.
		actionRunner.list = (TDummyList)nf.createNode( ENodeType.T_DummyList.getId(), (TDummy)frames[top].node );				
		
	        break;
	    }
	    
	    // Extends the list built by case 525 or by an earlier run of this case. The list held by
	    // frames[top-2] gets the node at top appended, and that same list object becomes the
	    // result. The list therefore grows in place across repeated reductions, and the frame at
	    // top-1 is never read. With top = 6, item frames[6] joins the list of frames[4].
	    case 526:
	    { 
	    		
		((TDummyList)frames[top-2].list).addDummyItem( (TDummy)frames[top].node);
		actionRunner.list = frames[top-2].list;
		
	        break;
	    }
	    
	    
	    case 527:
	   {
		// Copies the frame three below top; frames top-2, top-1 and top are not read.
		actionRunner.copyFrom(  frames[ top-3 ] );
		
	        break;
	    }
	    case 528:
	   { 
		actionRunner.copyFrom(  frames[ top-2 ] );
		
	        break;
	    }
	    case 529:
	    	  { 
		actionRunner.copyFrom(  frames[ top-3 ] );
		
	        break;
	    }
	    case 530:
	{ 
		actionRunner.copyFrom(  frames[ top-2 ] );
		
	        break;
	    }
	    case 531:
	 { 
		actionRunner.copyFrom(  frames[ top-2 ] );
		
	        break;
	    }
	    case 532:
	{ 
		actionRunner.copyFrom(  frames[ top-3 ] );
		
	        break;
	    }
	    case 533:
	    { 
		// Cases 533 to 535 take their value from four below top and need top >= 4. With top = 9,
		// frames[5] is copied.
		actionRunner.copyFrom(  frames[ top-4 ] );
		
	        break;
	    }
	    case 534:
	{
		actionRunner.copyFrom(  frames[ top-4 ] );
		
		
	        break;
	    }
	    case 535:
	{
		actionRunner.copyFrom(  frames[ top-4 ] );
		
	        break;
	    }
	    case 536:
	{ 
		actionRunner.copyFrom(  frames[ top-2 ] );
		
	        break;
	    }
	    case 537:
	{ 
		actionRunner.copyFrom(  frames[ top-3 ] );
		
	        break;
	    }
	    case 538:
	    	 { 
		actionRunner.copyFrom(  frames[ top-3 ] );
		
	        break;
	    }
	    case 539:
	    { 
		actionRunner.copyFrom(  frames[ top-4 ] );
		
	        break;
	    }
	    case 540:
	    { 
		actionRunner.copyFrom(  frames[ top-2 ] );
		
	        break;
	    }
	    case 541:
	    { 
		actionRunner.copyFrom(  frames[ top-2 ] );
		
	        break;
	    }
	    case 542:
	  { 
		actionRunner.copyFrom(  frames[ top-2 ] );
		
	        break;
	    }
	    case 543:
	 { 
		actionRunner.copyFrom(  frames[ top-2 ] );
		
	        break;
	    }
	    case 544:
	 { 
		actionRunner.copyFrom(  frames[ top-3 ] );
		
	        break;
	    }
	    
	    case 545:
	   { 
		actionRunner.copyFrom(   frames[ top ] );
		
	        break;
	    }
	    case 546:
	{ 
		actionRunner.copyFrom(   frames[ top-1 ] );
		
	        break;
	    }
	    case 547:
	   { 
		actionRunner.copyFrom(   frames[ top-1 ] );
		
	        break;
	    }
	    case 548:
	
	{ 
		actionRunner.copyFrom(   frames[ top ] );
		
	        break;
	    }
	    case 549:
	{ 
		actionRunner.copyFrom(   frames[ top ] );
		
	        break;
	    }
	    case 550:
	{ 
		actionRunner.copyFrom(   frames[ top-1 ] );
		
	        break;
	    }
	    case 551:
	{ 
		actionRunner.copyFrom(   frames[ top-1 ] );
		
	        break;
	    }
	    
	    case 552:
	{ 
		actionRunner.copyFrom(   frames[ top-1 ] );
		
	        break;
	    }
	    case 553:
	 { 
		actionRunner.copyFrom(   frames[ top-2 ] );
		
	        break;
	    }
	    case 554:
	{ 
		actionRunner.copyFrom(   frames[ top-1 ] );
	        break;
	    }
	    case 555:
	    { 
		actionRunner.copyFrom(   frames[ top-1 ] );
		
	        break;
	    }
	    case 556:
	{ 
		actionRunner.copyFrom(   frames[ top-1 ] );
		
	        break;
	    }
	    case 557:
	{ 
		// Another four-deep copy: only frames[top-4] feeds the result.
		actionRunner.copyFrom(   frames[ top-4 ] );
		
	        break;
	    }
	    case 558:
	
	   { 
		actionRunner.copyFrom(   frames[ top-1 ] );
		
	        break;
	    }
	    case 559:
	{ 
		actionRunner.copyFrom(   frames[ top-2 ] );
		
	        break;
	    }
	    case 560:
	
	{ 
		actionRunner.copyFrom(   frames[ top-1 ] );
	
	        break;
	    }
	    case 561:
	   { 
		actionRunner.copyFrom(   frames[ top-2 ] );
		
	        break;
	    }
	    case 562:
	      { 
		actionRunner.copyFrom(   frames[ top-1 ] );
		
	        break;
	    }
	    
	    case 563:
	{ 
		actionRunner.copyFrom(   frames[ top-1 ] );
		
	        break;
	    }
	    case 564:
	{ 
		actionRunner.copyFrom(   frames[ top-3 ] );
		
	        break;
	    }
	    
	    case 565:
	{ 
		actionRunner.copyFrom(   frames[ top-1 ] );
			
	        break;
	    }
	    case 566:
	{ 
		actionRunner.copyFrom(   frames[ top-1 ] );
		
	        break;
	    }
	    case 567:
	{ 
		actionRunner.copyFrom(   frames[ top-1 ] );
		
	        break;
	    }
	    case 568:
	    { 
		actionRunner.copyFrom(   frames[ top-1 ] );
		
	        break;
	    }
	    case 569:
	{ 
		actionRunner.copyFrom(   frames[ top-1 ] );
	
	        break;
	    }
	    case 570:
	{ 
		actionRunner.copyFrom(   frames[ top-2 ] );
		
	        break;
	    }
	    case 571:
	    
	{ 
		actionRunner.copyFrom(   frames[ top-1 ] );
		
	        break;
	    }
	    case 572:
	{ 
		actionRunner.copyFrom(   frames[ top-1 ] );
		
	        break;
	    }
	    case 573:
	{ 
		actionRunner.copyFrom(   frames[ top-1 ] );
		
	        break;
	    }
	    case 574:
	{ 
		actionRunner.copyFrom(   frames[ top-1 ] );
		
	        break;
	    }
	    case 575:
	{ 
		actionRunner.copyFrom(   frames[ top-3 ] );
		
	        break;
	    }
	    
	    case 576:
	{ 
		actionRunner.copyFrom(   frames[ top-2 ] );
		
	        break;
	    }
	    
	    case 577:
	{ 
		actionRunner.copyFrom(   frames[ top ] );
		
	        break;
	    }
	    
	    case 578:
	 { 
		actionRunner.copyFrom(   frames[ top-2 ] );
		
	        break;
	    }
	    
	    case 579:
	  { 
		actionRunner.copyFrom(   frames[ top-2 ] );
		
	        break;
	    }
	    case 580:
	{ 
		actionRunner.copyFrom(   frames[ top-2 ] );
		
	        break;
	    }
	    case 581:
	{ 
		actionRunner.copyFrom(   frames[ top-1 ] );
		
	        break;
	    }
	    case 582:
	{ 
		actionRunner.copyFrom(   frames[ top-3 ] );
		
	        break;
	    }
	    case 583:
	{ 
		actionRunner.copyFrom(   frames[ top-3 ] );
		
	        break;
	    }
	    case 584:
	{ 
		actionRunner.copyFrom(   frames[ top-3 ] );
		
	        break;
	    }
	   case 585:
	   { 
		actionRunner.copyFrom(   frames[ top-1 ] );
		
	        break;
	    }
	    case 586:
	{ 
		actionRunner.copyFrom(   frames[ top-2 ] );
		
	        break;
	    }
	    
	    case 587:
	{ 
		actionRunner.copyFrom(   frames[ top-3 ] );
		
	        break;
	    }
	    case 588:
	{ 
		actionRunner.copyFrom(   frames[ top-2 ] );
		
	        break;
	    }
	    case 589:
	       { 
		actionRunner.copyFrom(   frames[ top-1 ] );
		
	        break;
	    }
	    case 590:
	{ 
		actionRunner.copyFrom(   frames[ top-2 ] );
		
	        break;
	    }
	   case 591:
	  { 
		actionRunner.copyFrom(   frames[ top-2 ] );
		
	        break;
	    }
	 case 592:
{
	// Starts a one-item TDummyList, as in case 525, with the same casts and the same
	// ClassCastException if the node at top is not a TDummy.
	actionRunner.list = (TDummyList)nf.createNode( ENodeType.T_DummyList.getId(), (TDummy)frames[top].node);
		
	        break;
	    }
	    
	    // Appends the node at top to the list two below top and passes that same list up. This
	    // keeps the list growing as more items are reduced; the frame at top-1 is skipped.
	    case 593:
	{ 
		((TDummyList)frames[top-2].list).addDummyItem( (TDummy)frames[top].node);
		actionRunner.list = frames[top-2].list;
		
	        break;
	    }
	    case 594:
	   { 
		actionRunner.copyFrom(   frames[ top ] );
		
	        break;
	    }
	    case 595:
	{ 
		actionRunner.copyFrom(   frames[ top ] );
		
	        break;
	    }
	    
	    case 596:
	 { 
		actionRunner.copyFrom(   frames[ top ] );
		
	        break;
	    }
	    
	    case 597:
	{ 
		actionRunner.copyFrom(   frames[ top ] );
		
	        break;
	    }
	    
	    
	   case 598:
	   { 
	   		actionRunner.copyFrom(   frames[ top ] );
	   		
	        break;
	    }
	    case 599:
	  { 
		actionRunner.copyFrom(   frames[ top ] );
		
	        break;
	    }
	    case 600:
	 { 
		actionRunner.copyFrom(   frames[ top ] );
		
	        break;
	    }
	   case 601:
	{ 
		actionRunner.copyFrom(   frames[ top ] );
		
	        break;
	    }
	    case 602:
	{ 
		actionRunner.copyFrom(   frames[ top-1 ] );
		
	        break;
	    }
	    case 603:
	   { 
		actionRunner.copyFrom(   frames[ top ] );
		
	        break;
	    }
	   case 604:
	  { 
		actionRunner.copyFrom(   frames[ top-2 ] );
		
	        break;
	    }
	    case 605:
	  { 
		actionRunner.copyFrom(   frames[ top-1 ] );
		
	        break;
	    }
	    case 606:
	{ 
		// The placeholder starts at the token one below top and ends at the node at top. The end
		// is taken from a node rather than a token.
		actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId( )   );
		actionRunner.node.setStartToken(  frames[top-1].token );
		actionRunner.node.setEndToken(  frames[top].node );
		
	        break;
	    }
	    case 607:
	{ 
		actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId( )   );
		// The span starts four below top and ends at the node on top. With top = 8, it starts at
		// the token in frames[4].
		actionRunner.node.setStartToken(  frames[top-4].token );
		actionRunner.node.setEndToken(  frames[top].node );
		
	        break;
	    }
	    case 608:
	{ 
		actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId( )   );
		// Same five-frame span as case 607, but the end comes from the token at top instead of a
		// node.
		actionRunner.node.setStartToken(  frames[top-4].token );
		actionRunner.node.setEndToken(  frames[top].token );
		
	        break;
	    }
	    case 609:
	{ 
		actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId( )   )  ;
		// The span runs from three below top to one below top, so the symbol at top lies outside
		// the recorded range.
		actionRunner.node.setStartToken(  frames[top-3].token );
		actionRunner.node.setEndToken(  frames[top-1].token );
		
	        break;
	    }
	    case 610:
	{ 
		actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId( )   );
		// Two-frame placeholder from the token at top-1 to the token at top.
		actionRunner.node.setStartToken(  frames[top-1].token );
		actionRunner.node.setEndToken(  frames[top].token );	
		
	        break;
	    }
	    case 611:
    {			
	        	// Gives a null node like cases 522 and 524.
	        	actionRunner.node = null;
	        	
	        }
	        break;
	        
	    case 612:
	 { 
		actionRunner.copyFrom( frames[ top  ] );
		
	        break;
	    }
	    case 613:
	    {
		actionRunner.copyFrom( frames[ top ] );
			
	        break;
	    }
	    case 614:
	{ 
		// Wraps the single token at top in a simple expression; start and end are both set from
		// that one token.
		actionRunner.node = nf.createSimpleExpression( frames[top].token );
		actionRunner.node.setStartToken( frames[top].token );
		actionRunner.node.setEndToken( frames[top  ].token );
		
	        break;
	    }
	    case 615:
	   { 
		// Here the top frame holds a node, cast to TConstant before it is wrapped, so any other
		// node class throws ClassCastException. The span starts and ends at that same node.
		actionRunner.node = nf.createSimpleExpression( (TConstant)frames[top].node );
		actionRunner.node.setStartToken( frames[top].node );
		actionRunner.node.setEndToken( frames[top  ].node );
		
	        break;
	    }
	    case 616:
	{ 
		// Single-token simple expression, built the same way as case 614.
		actionRunner.node = nf.createSimpleExpression( frames[top].token );
		actionRunner.node.setStartToken( frames[top].token );
		actionRunner.node.setEndToken( frames[top  ].token );
		
	        break;
	    }
	    case 617:
	{ 
		actionRunner.copyFrom(   frames[ top  ] );
		
	        break;
	    }
	    case 618:
	{ 
		actionRunner.copyFrom(  frames[ top ] );
			
	        break;
	    }
	    case 619:
	      { 
		// Same constant-wrapping expression as case 615, with the same cast requirement on the
		// node at top.
		actionRunner.node = nf.createSimpleExpression( (TConstant)frames[top].node );
		actionRunner.node.setStartToken( frames[top].node );
		actionRunner.node.setEndToken( frames[top  ].node );
		
	        break;
	    }
	    case 620:
	{ 
		// Same single-token expression as cases 614 and 616.
		actionRunner.node = nf.createSimpleExpression( frames[top].token );
		actionRunner.node.setStartToken( frames[top].token );
		actionRunner.node.setEndToken( frames[top  ].token );
		
	        break;
	    }
	    case 621:
	 { 
		actionRunner.copyFrom(  frames[ top ] );
		
	        break;
	    }
	    case 622:
	{ 
		actionRunner.copyFrom(   frames[ top ] );
			
	        break;
	    }
	    case 623:
	{
		// Only the token of the result is cleared. The node and list of `actionRunner` are not
		// assigned in this case, so whatever they held before the call remains.
		actionRunner.token = null;
		
	        break;
	    }
	    case 624:
	{
		// The drop-table node is built from the list one below top and spans four frames, top-3
		// through top. Its end is set first from that list and then from the token at top. With
		// top = 5, the start token is frames[2] and the list is frames[4].
		actionRunner.node = nf.createNode( ENodeType.T_DropTableSqlNode.getId() , frames[top-1].list );
		actionRunner.node.setStartToken( frames[top-3].token );
		actionRunner.node.setEndToken( frames[top-1].list );
		actionRunner.node.setEndToken( frames[top].token );
		
	        break;
	    }
	    case 625:
{

		// The drop-index node wraps the node at top and spans three frames. With top = 2, the
		// start token is frames[0], the lowest valid index.
		actionRunner.node = nf.createNode( ENodeType.T_DropIndexSqlNode.getId( ), frames[top].node  );
		actionRunner.node.setStartToken(  frames[top-2].token);
		actionRunner.node.setEndToken( frames[top].node );
		
	        break;
	    }
	    case 626:
	   { 
		// Reads the deepest frame in this switch: the start token is seven below top, so this case
		// alone needs top >= 7. The node passed to the factory sits five below top. With top = 7,
		// the start is frames[0], the content is frames[2] and the end token is frames[7].
		actionRunner.node = nf.createNode( ENodeType.T_MssqlCreateTypeSqlNode.getId(), frames[top-5].node ); 
		actionRunner.node.setStartToken( frames[top-7].token );
		actionRunner.node.setEndToken( frames[top].token );
		
	        break;
	    }
	    case 627:
	    {
		
		// Cases 627 to 642 all hand up the value of the top frame unchanged through copyFrom.
		actionRunner.copyFrom(  frames[ top ] );
				
	        break;
	    }
	    case 628:
	    { 
		actionRunner.copyFrom(  frames[ top ] );
	        break;
	    }
	    case 629:
	   { 
		actionRunner.copyFrom( frames[ top ] );
		
	        break;
	    }
	   case 630:
	   	 {
		actionRunner.copyFrom( frames[ top ] );
		
	        break;
	    }
	   case 631:
	   	{
		actionRunner.copyFrom(   frames[ top ] );
	        break;
	    }
	    case 632:
	  { 
		actionRunner.copyFrom(   frames[ top  ] );
		
	        break;
	    }
	    case 633:
	  { 
		actionRunner.copyFrom(   frames[ top  ] );
		
	        break;
	    }
	    
	    case 634:
	  { 
		actionRunner.copyFrom(   frames[ top  ] );
		
	        break;
	    }
	    case 635:
	  { 
		actionRunner.copyFrom(   frames[ top  ] );
		
	        break;
	    }
	    case 636:
	   { 
		actionRunner.copyFrom(   frames[ top  ] );
		
	        break;
	    }
	    case 637:
	   { 
		actionRunner.copyFrom(   frames[ top  ] );
		
	        break;
	    }
	    case 638:
	 { 
		actionRunner.copyFrom(    frames[ top  ] );
		
	        break;
	    }
	    case 639:
	{ 
		actionRunner.copyFrom(   frames[ top  ] );
		
	        break;
	    }
	    case 640:
	{ 
		actionRunner.copyFrom(   frames[ top  ] );
			
	        break;
	    }
	    case 641:
	{ 
		actionRunner.copyFrom(   frames[ top  ] );
		
	        break;
	    }
	    case 642:
	{ 
		// This is the last case. Any id above 642 or below 415 matches nothing and leaves the
		// result untouched.
		actionRunner.copyFrom(   frames[ top  ] );
			
	        break;
	    }
	    
	    
	    }
	}

}
