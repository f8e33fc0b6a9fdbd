/*
 * Runs in name order on one launched game: the menu is reached first and the exit question last,
 * because confirming it ends the game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder( MethodSorters.NAME_ASCENDING )
public class LaunchTest extends GameTest {
	@Test
	public void a_launchReachesPromptThenMenu( ) throws Exception {
		toMenu( );
		assertTrue( k.boxOn && k.i == 1 && k.p == 8 );
	}

	@Test
	public void b_loadingBarFillsWithSteps( ) {
		// The lock keeps the loop's tick from advancing the loading step between setting x and
		// painting.
		synchronized( k.lock ) {
			k.enter( 49 );
			k.x = 0;
			int empty = count( paint( ), 0x00C000 );
			k.x = 9;
			int full = count( paint( ), 0x00C000 );
			k.enter( 4 );
			assertEquals( 0, empty );
			// the clip starts one pixel into the bar
			assertEquals( (k.e_5.a_2 - 1) * k.e_5.b, full );
		}
	}

	@Test
	public void c_menuOpensExitQuestion( ) throws Exception {
		press( Canvas.UP, 1 );
		assertEquals( 7, k.o );
		press( Canvas.FIRE, 1 );
		assertEquals( 6, k.q );
		paint( );
		press( Canvas.DOWN, 1 );
		press( Canvas.FIRE, 1 );
		assertEquals( 4, k.q );
		// Reopening the menu keeps row 7 lit, since openBox resets o only for a different row
		// array.
		assertEquals( 7, k.o );
		press( Canvas.FIRE, 1 );
		press( Canvas.FIRE, 1 );
		assertNull( k.midlet );
	}
}
