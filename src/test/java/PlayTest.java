/*
 * Plays one launched game in name order, each test starting where the last one stopped: from the
 * menu into stage 0, moves, pausing, the pause menu and the lock popups.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder( MethodSorters.NAME_ASCENDING )
public class PlayTest extends GameTest {
	@BeforeClass
	public static void menu( ) throws Exception {
		toMenu( );
	}

	@Test
	public void a_startLeadsThroughSelectAndIntroToPlay( ) throws Exception {
		for( int st : new int[] { 41, 40, 43, 50, 3 } ) {
			press( Canvas.FIRE, 1 );
			assertEquals( st, k.q );
			paint( );
		}
		// Loading builds four map rows a tick up to 100 percent, then the curtain box, mode 5,
		// opens and ignores keys.
		waitFor( 101 );
		assertEquals( 5, k.i );
		paint( );
		waitFor( 32 );
		paint( );
	}

	@Test
	public void b_wallStopsAFreeMoveCosts( ) {
		int moves = k.map.movesLeft;
		// The start is (1, 1) with a wall above, so the move is refused and costs nothing.
		press( Canvas.UP, 1 );
		assertEquals( 1, k.map.playerX );
		assertEquals( 1, k.map.playerY );
		assertEquals( moves, k.map.movesLeft );
		press( Canvas.RIGHT, 1 );
		assertEquals( 2, k.map.playerX );
		assertEquals( moves - 1, k.map.movesLeft );
	}

	@Test
	public void c_hiddenDuringPlayPausesUntilAKey( ) {
		canvas.hideNotify( );
		assertEquals( 5, k.q );
		canvas.showNotify( );
		paint( );
		// In the pause box any key only resumes play; this press moves nothing.
		press( Canvas.LEFT, 1 );
		assertEquals( 32, k.q );
	}

	@Test
	public void d_pauseMenuOpensMapStatusAndQuits( ) {
		key( -6 );
		assertEquals( 101, k.q );
		for( int st : new int[] { 51, 53 } ) {
			// Returning to the pause menu keeps its lit row, so one press each time reaches Map,
			// Status, then Quit.
			press( Canvas.DOWN, 1 );
			press( Canvas.FIRE, 1 );
			assertEquals( st, k.q );
			paint( );
			press( Canvas.FIRE, 1 );
		}
		press( Canvas.DOWN, 1 );
		press( Canvas.FIRE, 1 );
		assertEquals( 4, k.q );
	}

	@Test
	public void e_lockedStageAndCharacterOnlyShowThePopup( ) {
		press( Canvas.FIRE, 1 );
		press( Canvas.RIGHT, 1 );
		press( Canvas.FIRE, 1 );
		assertEquals( 41, k.q );
		assertEquals( 4, k.i );
		paint( );
		press( Canvas.FIRE, 1 );
		assertEquals( 0, k.i );
		press( Canvas.LEFT, 1 );
		press( Canvas.FIRE, 2 );
		press( Canvas.RIGHT, 1 );
		press( Canvas.FIRE, 1 );
		assertEquals( 43, k.q );
		assertEquals( 4, k.i );
	}
}
