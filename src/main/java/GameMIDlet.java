import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Starts the game: makes the canvas with its exit command current and runs k's loop in a thread.
 */
public class GameMIDlet extends MIDlet {
	protected void startApp( ) {
		if( k.midlet != null ) return;
		GameCanvas c = new GameCanvas( );
		c.addCommand( new Command( k.a_4( 570360293 ), Command.EXIT, 1 ) );
		c.setCommandListener( c );
		Display.getDisplay( this ).setCurrent( c );
		k.canvas = c;
		k.midlet = this;
		new Thread( c ).start( );
	}

	protected void pauseApp( ) {
	}

	protected void destroyApp( boolean unconditional ) {
		k.midlet = null;
	}
}
