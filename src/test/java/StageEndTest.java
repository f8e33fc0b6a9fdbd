/*
 * Plays stage 0 in name order on one launched game to check how a stage ends: the chest's item, a
 * clear unlocking the next stage and character, running out of moves, and the last stage's ending.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder( MethodSorters.NAME_ASCENDING )
public class StageEndTest extends GameTest {
	@BeforeClass
	public static void menu( ) throws Exception {
		toMenu( );
	}

	// from the main menu: stage 0 with character 0; its chest is 2 cells right, its exit 13
	static void playStage0( ) throws InterruptedException {
		press( Canvas.FIRE, 5 );
		waitFor( 32 );
	}

	@Test
	public void a_chestGivesItsItemOnce( ) throws Exception {
		playStage0( );
		press( Canvas.RIGHT, 2 );
		assertEquals( 45, k.q );
		assertEquals( 1, k.found[j.d[0]] );
		paint( );
		press( Canvas.FIRE, 1 );
		press( Canvas.LEFT, 1 );
		// The opened chest became floor, so stepping on it again shows nothing.
		press( Canvas.RIGHT, 1 );
		assertEquals( 32, k.q );
	}

	@Test
	public void b_clearUnlocksNextStageAndCharacterOnce( ) throws Exception {
		press( Canvas.RIGHT, 11 );
		assertEquals( 1, k.G );
		waitFor( 44 );
		paint( );
		press( Canvas.FIRE, 1 );
		assertEquals( 46, k.q );
		assertEquals( 1, k.unlocked[1] );
		press( Canvas.FIRE, 1 );
		assertEquals( 56, k.q );
		key( -6 );
		press( Canvas.FIRE, 1 );
		assertEquals( 56, k.q );
		key( -7 );
		assertEquals( 47, k.q );
		paint( );
		press( Canvas.FIRE, 1 );
		playStage0( );
		// Entering the stage rebuilds the chest, but its item is found, so thirteen moves reach
		// the exit without a stop.
		press( Canvas.RIGHT, 13 );
		waitFor( 44 );
		// Character 1 is already unlocked, so case 44 falls through to 46's step and goes to 56.
		press( Canvas.FIRE, 1 );
		assertEquals( 56, k.q );
		key( -7 );
		press( Canvas.FIRE, 2 );
		press( Canvas.RIGHT, 1 );
		press( Canvas.FIRE, 1 );
		assertEquals( 40, k.q );
		key( -7 );
		press( Canvas.LEFT, 1 );
		key( -7 );
		assertEquals( 4, k.q );
	}

	@Test
	public void c_outOfMovesFailsAndRetryRestartsFull( ) throws Exception {
		playStage0( );
		// Back and forth never reaches the chest, so only the move limit ends the stage.
		for( int n = 0; n < 10; n++ ) {
			press( Canvas.RIGHT, 1 );
			press( Canvas.LEFT, 1 );
		}
		assertEquals( 2, k.G );
		waitFor( 22 );
		paint( );
		press( Canvas.FIRE, 1 );
		assertEquals( 56, k.q );
		key( -6 );
		assertEquals( 3, k.q );
		waitFor( 32 );
		assertEquals( k.map.moveLimit, k.map.movesLeft );
		assertEquals( 1, k.map.playerX );
	}

	@Test
	public void d_lastStageLeadsToEndingAndCredits( ) throws Exception {
		synchronized( k.lock ) {
			k.map.stage = 5;
			k.G = 1;
			k.enter( 44 );
		}
		// The first press unlocks character 6; the second goes to 57, as stage 5 is the last.
		press( Canvas.FIRE, 2 );
		assertEquals( 57, k.q );
		paint( );
		key( -6 );
		assertEquals( 57, k.q );
		key( -7 );
		assertEquals( 27, k.q );
		paint( );
		press( Canvas.FIRE, 1 );
		assertEquals( 58, k.q );
		paint( );
		press( Canvas.FIRE, 1 );
		assertEquals( 47, k.q );
	}
}
