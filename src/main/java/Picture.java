import java.io.IOException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * One image of the game with its size: a_2 is the width and b the height.
 */
final class Picture {
	Image image;
	int a_2, b;

	Picture( String name ) throws IOException {
		image = Image.createImage( "/" + name + ".png" );
		a_2 = image.getWidth( );
		b = image.getHeight( );
	}

	void a( Graphics g, int x, int y ) {
		g.drawImage( image, x, y, Graphics.TOP | Graphics.LEFT );
	}

	void a( Graphics g, int x, int y, int anchor ) {
		g.drawImage( image, x, y, anchor );
	}

	// transform is one of the Sprite transforms
	void a( Graphics g, int x, int y, int anchor, int transform ) {
		g.drawRegion( image, 0, 0, a_2, b, transform, x, y, anchor );
	}

	// the region xs, ys, w, h of the image
	void a( Graphics g, int xs, int w, int h, int ys, int x, int y, int anchor ) {
		g.drawRegion( image, xs, ys, w, h, Sprite.TRANS_NONE, x, y, anchor );
	}
}
