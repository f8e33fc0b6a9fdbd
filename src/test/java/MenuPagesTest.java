/*
 * Opens the main menu's pages on one launched game; any key that is not a direction closes each
 * page back to the menu, so every test ends there.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuPagesTest extends GameTest {
	@BeforeClass
	public static void menu( ) throws Exception {
		toMenu( );
	}

	static void open( int row ) {
		while( k.o != row ) press( Canvas.DOWN, 1 );
		press( Canvas.FIRE, 1 );
	}

	@Test
	public void eachPageOpensPaintsAndReturns( ) {
		int[] pages = { 0, 43, 42, 52, 48, 28, 29 };
		for( int row = 1; row < pages.length; row++ ) {
			open( row );
			assertEquals( pages[row], k.q );
			paint( );
			key( -7 );
			assertEquals( 4, k.q );
		}
	}

	@Test
	public void browsingWrapsAndCoversLockedOnes( ) {
		open( 1 );
		assertEquals( 0, count( paint( ), 0xFF0000 ) );
		press( Canvas.RIGHT, 1 );
		assertTrue( count( paint( ), 0xFF0000 ) > 0 );
		press( Canvas.LEFT, 2 );
		// Left twice from character 1 wraps past 0: (0 + 7 - 1) % 7 = 6.
		assertEquals( 6, k.A );
		key( -7 );
		open( 2 );
		press( Canvas.LEFT, 1 );
		assertEquals( 5, k.z );
		assertTrue( count( paint( ), 0xFF0000 ) > 0 );
		k.found[5] = 1;
		assertEquals( 0, count( paint( ), 0xFF0000 ) );
		k.found[5] = 0;
		key( -7 );
	}

	@Test
	public void longPageScrollsToItsEnd( ) {
		open( 5 );
		paint( );
		// pageRows is set only while painting the page, so paint comes first.
		int end = k.pageText.length - k.pageRows;
		assertTrue( end > 0 );
		press( Canvas.DOWN, end + 2 );
		assertEquals( end, k.pageTop );
		press( Canvas.UP, 1 );
		assertEquals( end - 1, k.pageTop );
		key( -7 );
	}
}
