import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * One lcdui font with its line height a_2. Text is drawn in the current colour.
 */
final class TextFont {
	Font font;
	int a_2;

	TextFont( int style ) {
		font = Font.getFont( Font.FACE_PROPORTIONAL, style, Font.SIZE_SMALL );
		a_2 = font.getHeight( );
	}

	// s clipped to the rectangle cx, cy, cw, ch; VCENTER centres the line on y
	void a( Graphics g, String s, int x, int y, int cx, int cy, int cw, int ch, int anchor ) {
		k.k( g );
		g.clipRect( cx, cy, cw, ch );
		g.setFont( font );
		if( (anchor & Graphics.VCENTER) != 0 ) {
			y -= a_2 / 2;
			anchor ^= Graphics.VCENTER | Graphics.TOP;
		}
		g.drawString( s, x, y, anchor );
		k.l( g );
	}

	// s clipped to a box w wide and h high that is centred on x and starts at y
	void a( Graphics g, String s, int x, int y, int w, int h, int anchor ) {
		a( g, s, x, y, x - w / 2, y, w, h, anchor );
	}
}
