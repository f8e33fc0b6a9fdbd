import java.io.IOException;
import java.io.InputStream;
import javax.microedition.lcdui.Graphics;

/**
 * The map of the stage g_3: 16×16 cells ('#' wall, '.' floor, 'C' chest, 'X' exit), the player's
 * cell c, d and the moves left e of the limit f. /maps.txt holds the six maps, each a line with its
 * move limit and 16 rows, where 'P' marks the start.
 */
final class h {
	static String[] a = new String[6 * 17];
	static final int[] a_1 = { 0x555555, 0x226622, 0xF2B700, 0x90FF };
	int g_3, p_2;
	char[][] b = new char[16][];
	int c, d, e, f;

	static void a( ) throws IOException {
		InputStream in = h.class.getResourceAsStream( "/maps.txt" );
		StringBuffer sb = new StringBuffer( );
		int n = 0, ch;
		while( (ch = in.read( )) != -1 ) {
			if( ch == '\n' ) {
				a[n++] = sb.toString( );
				sb.setLength( 0 );
			} else if( ch != '\r' ) sb.append( (char) ch );
		}
		in.close( );
	}

	// builds one row of stage g_3; row 0 also resets the moves
	void a( int row ) {
		if( row == 0 ) e = f = Integer.parseInt( a[g_3 * 17] );
		String s = a[g_3 * 17 + 1 + row];
		b[row] = s.toCharArray( );
		if( s.indexOf( 'P' ) >= 0 ) {
			c = s.indexOf( 'P' );
			d = row;
			b[row][c] = '.';
		}
	}

	// moves one cell unless a wall is there; each move costs one
	boolean b( int dx, int dy ) {
		if( b[d + dy][c + dx] == '#' ) return false;
		c += dx;
		d += dy;
		e--;
		return true;
	}

	// the part of the map around the player
	void a( Graphics g ) {
		a( g, Math.min( 0, Math.max( k.E - 256, k.E / 2 - c * 16 - 8 ) ),
				Math.min( 0, Math.max( k.D - 256, k.D / 2 - d * 16 - 8 ) ), 16 );
	}

	// the whole map at x, y with cells s pixels wide
	void a( Graphics g, int x, int y, int s ) {
		for( int r = 0; r < 16; r++ )
			for( int i = 0; i < 16; i++ ) {
				g.setColor( a_1["#.CX".indexOf( b[r][i] )] );
				g.fillRect( x + i * s, y + r * s, s, s );
			}
		if( s == 16 ) k.b_10[k.A].a( g, x + c * s, y + d * s );
		else {
			g.setColor( 0xFFFFFF );
			g.fillRect( x + c * s, y + d * s, s, s );
		}
	}
}
