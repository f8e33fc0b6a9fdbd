import java.io.IOException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One image of the game with its size: a_2 is the width and b the height.
 */
final class e {
	Image c;
	int a_2, b;

	e( String name ) throws IOException {
		c = Image.createImage( "/" + name + ".png" );
		a_2 = c.getWidth( );
		b = c.getHeight( );
	}

	void a( Graphics g, int x, int y ) {
		g.drawImage( c, x, y, Graphics.TOP | Graphics.LEFT );
	}

	void a( Graphics g, int x, int y, int anchor ) {
		g.drawImage( c, x, y, anchor );
	}

	// transform is one of the Sprite transforms; 2 mirrors the image
	void a( Graphics g, int x, int y, int anchor, int transform ) {
		g.drawRegion( c, 0, 0, a_2, b, transform, x, y, anchor );
	}

	// the region xs, ys, w, h of the image
	void a( Graphics g, int xs, int w, int h, int ys, int x, int y, int anchor ) {
		g.drawRegion( c, xs, ys, w, h, 0, x, y, anchor );
	}
}
