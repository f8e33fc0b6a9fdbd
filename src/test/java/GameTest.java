import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import org.junit.BeforeClass;
import org.microemu.app.Headless;

/**
 * Starts the game once per test class (each runs in a JVM of its own) on MicroEmulator's headless
 * 128×128 device, and drives it through GameCanvas as the emulator does.
 */
public abstract class GameTest {
	static GameCanvas canvas;

	@BeforeClass
	public static void start( ) throws Exception {
		Headless.main( new String[] { "--appclassloader", "system", "--resizableDevice", "128", "128",
				"--propertiesjad", "src/main/resources/META-INF/MANIFEST.MF", "GameMIDlet" } );
		for( int n = 0; n < 100 && k.canvas == null; n++ ) Thread.sleep( 50 );
		canvas = k.canvas;
	}

	static void key( int code ) {
		canvas.keyPressed( code );
		canvas.keyReleased( code );
	}

	static void press( int gameAction, int times ) {
		for( int n = 0; n < times; n++ ) key( canvas.getKeyCode( gameAction ) );
	}

	static void waitFor( int state ) throws InterruptedException {
		for( int n = 0; n < 200 && k.q != state; n++ ) Thread.sleep( 25 );
		assertTrue( "state " + k.q + " instead of " + state, k.q == state );
	}

	// paints the current state into an image; the error path would leave repaintWanted set
	static int[] paint( ) {
		Image img = Image.createImage( 128, 128 );
		synchronized( k.lock ) {
			k.repaintWanted = true;
			canvas.paint( img.getGraphics( ) );
			assertFalse( "paint failed in " + k.a_10, k.repaintWanted );
		}
		int[] px = new int[128 * 128];
		img.getRGB( px, 0, 128, 0, 0, 128, 128 );
		return px;
	}

	static int count( int[] px, int rgb ) {
		int n = 0;
		for( int p : px ) if( (p & 0xFFFFFF) == rgb ) n++;
		return n;
	}

	// from the start through splash, loading, title and prompt to the main menu
	static void toMenu( ) throws InterruptedException {
		for( int st = 9; st <= 11; st++ ) {
			waitFor( st );
			press( Canvas.FIRE, 1 );
		}
		waitFor( 12 );
		press( Canvas.FIRE, 1 );
		waitFor( 47 );
		press( Canvas.FIRE, 1 );
		waitFor( 4 );
	}
}
