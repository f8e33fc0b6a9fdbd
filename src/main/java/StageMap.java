import java.io.IOException;
import java.io.InputStream;
import javax.microedition.lcdui.Graphics;

/**
 * The map of one stage: 16×16 cells ('#' wall, '.' floor, 'C' chest, 'X' exit), the player's
 * cell and the moves left of the limit. /maps.txt holds the six maps, each a line with its move
 * limit and 16 rows, where 'P' marks the start.
 */
final class StageMap {
	static String[] lines = new String[6 * 17];
	static final int[] colors = { 0x555555, 0x226622, 0xF2B700, 0x90FF };
	int stage, blink;
	char[][] cells = new char[16][];
	int playerX, playerY, movesLeft, moveLimit;

	static void load( ) throws IOException {
		InputStream in = StageMap.class.getResourceAsStream( "/maps.txt" );
		StringBuffer sb = new StringBuffer( );
		int n = 0, ch;
		while( (ch = in.read( )) != -1 ) {
			if( ch == '\n' ) {
				lines[n++] = sb.toString( );
				sb.setLength( 0 );
			} else if( ch != '\r' ) sb.append( (char) ch );
		}
		in.close( );
	}

	// builds one row of the stage; row 0 also resets the moves
	void build( int row ) {
		if( row == 0 ) movesLeft = moveLimit = Integer.parseInt( lines[stage * 17] );
		String s = lines[stage * 17 + 1 + row];
		cells[row] = s.toCharArray( );
		if( s.indexOf( 'P' ) >= 0 ) {
			playerX = s.indexOf( 'P' );
			playerY = row;
			cells[row][playerX] = '.';
		}
	}

	// moves one cell unless a wall is there; each move costs one
	boolean move( int dx, int dy ) {
		if( cells[playerY + dy][playerX + dx] == '#' ) return false;
		playerX += dx;
		playerY += dy;
		movesLeft--;
		return true;
	}

	// the part of the map around the player
	void a( Graphics g ) {
		draw( g, Math.min( 0, Math.max( k.E - 256, k.E / 2 - playerX * 16 - 8 ) ),
				Math.min( 0, Math.max( k.D - 256, k.D / 2 - playerY * 16 - 8 ) ), 16 );
	}

	// the whole map at x, y with cells s pixels wide
	void draw( Graphics g, int x, int y, int s ) {
		for( int r = 0; r < 16; r++ )
			for( int i = 0; i < 16; i++ ) {
				g.setColor( colors["#.CX".indexOf( cells[r][i] )] );
				g.fillRect( x + i * s, y + r * s, s, s );
			}
		if( s == 16 ) k.b_10[k.A].a( g, x + playerX * s, y + playerY * s );
		else {
			g.setColor( 0xFFFFFF );
			g.fillRect( x + playerX * s, y + playerY * s, s, s );
		}
	}
}
