import java.io.IOException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

/**
 * The game. Its loop c() updates the state q and has GameCanvas paint it; keys, visibility, the
 * exit command and size changes come in from GameCanvas. State changes hold the lock.
 */
final class k {
	static MIDlet midlet;
	static GameCanvas canvas;
	static final Object lock = new Object( );

	// state, time it was entered, state that the exit question returns to, stage marker of paint
	static int q = 2, returnState;
	static long enteredAt;
	static String a_10;
	static boolean repaintWanted, i_6, flash, buffered, loading, mapChanged, lowerOption;
	static Image backBuffer, backdrop;

	static TextFont a_15 = new TextFont( Font.STYLE_PLAIN ), b_11 = new TextFont( Font.STYLE_BOLD );
	static int I = a_15.a_2, D, E;
	static int[] savedClip;

	// splash at r, s; title b_8 at u, v; t ms of the blinds; loading step x
	static Picture splash, b_8, m_3, d_6, e_5, f_4, g_5, arrow, i_4, j_4, k_4, l_2, popup, n_6;
	static Picture[] b_10 = new Picture[7], stageIcons = new Picture[6], a_14 = new Picture[6];
	static int r, s, u, v, t, x;

	// frame box: on, ready, rectangle, lines above it, mode, its rows with o highlighted of p
	static boolean boxOn, boxReady;
	static int k, l, m, n, i, o, p, percent;
	static char[] a_5, b_5;
	static String[] boxRows, menuRows = texts( j.menuKeys ), pauseRows = texts( j.pauseKeys );

	// page text shown from line pageTop, pageRows lines fit in its box
	static String[] pageText;
	static int pageTop, pageRows;

	// curtain
	static int M, K, L;
	static boolean j_8;

	// B browse or pick, A character, z item, y stage, G stage end (1 cleared, 2 out of moves)
	static int B, A, z, y, G;
	static String[] stageNames = new String[6];
	static StageMap map = new StageMap( );
	// per character: unlocked, has cleared a stage, the stage it cleared; items found; best moves of each stage
	static int[] unlocked = { 1, 0, 0, 0, 0, 0, 0 }, cleared = new int[7], clearedStage = new int[7], found = new int[6], bestMoves = new int[6];

	static String a_4( int key ) {
		return String.valueOf( key );
	}

	static String[] texts( int[] keys ) {
		String[] rows = new String[keys.length];
		for( int r = 0; r < keys.length; r++ ) rows[r] = a_4( keys[r] );
		return rows;
	}

	static void c( ) {
		buffered = !canvas.isDoubleBuffered( );
		a( canvas.getWidth( ), canvas.getHeight( ) );
		while( midlet != null ) {
			try {
				synchronized( lock ) {
					tick( );
					repaintWanted = true;
				}
				canvas.repaint( );
				canvas.serviceRepaints( );
				flash = false;
				Thread.sleep( 50L );
			} catch( Exception ex ) {
				ex.printStackTrace( );
			}
		}
	}

	// one tick of the state
	static void tick( ) throws IOException {
		long ms = System.currentTimeMillis( ) - enteredAt;
		switch( q ) {
			case 2:
				nextSplash( );
				break;
			case 9:
			case 10:
			case 11:
				if( ms > 1000 ) nextSplash( );
				break;
			case 49:
				switch( x ) {
					case 0: m_3 = new Picture( "t" ); arrow = new Picture( "r" ); break;
					case 1: b_8 = new Picture( "b" ); u = E - b_8.a_2 >> 1; v = D - b_8.b >> 1; break;
					case 2: i_4 = new Picture( "i" ); j_4 = new Picture( "j" ); k_4 = new Picture( "k" ); l_2 = new Picture( "l" ); break;
					case 3: popup = new Picture( "p" ); n_6 = new Picture( "n" ); break;
					case 4: for( int r = 0; r < 7; r++ ) b_10[r] = new Picture( "c" + r ); break;
					case 5: for( int r = 0; r < 6; r++ ) stageIcons[r] = new Picture( "m" + r ); break;
					case 6: for( int r = 0; r < 6; r++ ) a_14[r] = new Picture( "a" + r ); break;
					case 7: StageMap.load( ); break;
					case 8: for( int r = 0; r < 6; r++ ) stageNames[r] = "S" + (r + 1); break;
					default: loading = false; enter( 12 ); return;
				}
				x++;
				break;
			case 13:
				t = (int) ms;
				if( (b_8.b * t << 2) / 1000 / 10 / 3 + 1 > b_8.b / 10 ) enter( 47 );
				break;
			case 3:
				if( percent == 100 ) {
					enter( 101 );
					openBox( 5, new String[] { stageNames[y] } );
					M = D;
				} else {
					for( int r = 0; r < 4; r++ ) map.build( percent * 16 / 100 + r );
					percent += 25;
				}
				break;
			case 101:
				if( i == 5 ) {
					M = Math.max( 0, M - 8 );
					L = M > D / 2 ? 1 : -1;
					j_8 = (M & 16) != 0;
					if( M == 0 && ms > 1000 ) enter( 32 );
				}
				break;
			case 55:
				if( ms > 1000 ) enter( G == 1 ? 44 : 22 );
				break;
		}
	}

	// the next splash image, then the loading screen
	static void nextSplash( ) throws IOException {
		if( q == 11 ) {
			d_6 = new Picture( "d" );
			e_5 = new Picture( "e" );
			f_4 = new Picture( "f" );
			g_5 = new Picture( "g" );
			loading = true;
			x = 0;
			enter( 49 );
		} else {
			int next = q == 2 ? 9 : q + 1;
			splash = new Picture( "s" + (next - 8) );
			r = E - splash.a_2 >> 1;
			s = D - splash.b >> 1;
			enter( next );
		}
	}

	// enters state st with its frame box and page text
	static void enter( int st ) {
		q = st;
		enteredAt = System.currentTimeMillis( );
		boxOn = false;
		i = M = pageTop = 0;
		a_5 = b_5 = null;
		i_6 = mapChanged = true;
		switch( st ) {
			case 4: openBox( 1, menuRows ); break;
			case 101: openBox( 1, pauseRows ); break;
			case 32: boxOn = true; break;
			case 5: openBox( 2, new String[] { a_4( 570360151 ) } ); break;
			case 6: lowerOption = false; break;
			case 3:
				percent = 0;
				openBox( 3, null );
				a_5 = stageNames[y].toCharArray( );
				b_5 = j.a_2[A].toCharArray( );
				break;
			case 40:
				map.stage = y;
				for( int r = 0; r < 16; r++ ) map.build( r );
				break;
			case 28: {
				int[] keys = { canvas.getKeyCode( Canvas.UP ), canvas.getKeyCode( Canvas.DOWN ), canvas.getKeyCode( Canvas.LEFT ),
						canvas.getKeyCode( Canvas.RIGHT ), canvas.getKeyCode( Canvas.FIRE ), -6, -7 };
				pageText = new String[keys.length];
				for( int r = 0; r < keys.length; r++ ) pageText[r] = canvas.getKeyName( keys[r] );
				break;
			}
			case 29:
				pageText = new String[] { midlet.getAppProperty( "MIDlet-Name" ), midlet.getAppProperty( "MIDlet-Version" ),
						midlet.getAppProperty( "MIDlet-Vendor" ) };
				break;
			case 52:
				pageText = new String[6];
				for( int r = 0; r < 6; r++ ) pageText[r] = stageNames[r] + " " + (bestMoves[r] == 0 ? "-" : String.valueOf( bestMoves[r] ));
				break;
			case 50: pageText = new String[] { stageNames[y], j.a_2[A], StageMap.lines[y * 17] }; break;
			case 22:
			case 44:
			case 56:
			case 57: pageText = new String[] { stageNames[map.stage], map.moveLimit - map.movesLeft + "/" + map.moveLimit }; break;
			case 58: pageText = j.a_2; break;
		}
	}

	// opens the frame box in mode md with rows (null for none) in the middle of the screen
	static void openBox( int md, String[] rows ) {
		if( rows != boxRows ) o = 0;
		i = md;
		boxRows = rows;
		p = rows == null ? 0 : rows.length;
		m = md == 4 ? popup.a_2 : 104;
		n = md == 4 ? popup.b : md == 3 ? 12 : p * I + 4;
		k = E - m >> 1;
		l = D - n >> 1;
		boxOn = boxReady = true;
	}

	static void a( int key, boolean down ) {
		if( !down ) return;
		int ga = canvas.getGameAction( key );
		boolean up = ga == Canvas.UP, dn = ga == Canvas.DOWN, fire = ga == Canvas.FIRE;
		int lr = ga == Canvas.LEFT ? -1 : ga == Canvas.RIGHT ? 1 : 0;
		synchronized( lock ) {
			// any key closes the lock popup
			if( i == 4 ) {
				boxOn = false;
				i = 0;
				return;
			}
			switch( q ) {
				case 9:
				case 10:
				case 11:
					try {
						nextSplash( );
					} catch( IOException ex ) {
						ex.printStackTrace( );
					}
					break;
				case 12: enter( 13 ); break;
				case 47:
				case 48: enter( 4 ); break;
				case 5:
				case 45: enter( 32 ); break;
				case 51:
				case 53: enter( 101 ); break;
				case 50: enter( 3 ); break;
				case 27: enter( 58 ); break;
				case 58: enter( 47 ); break;
				case 22: enter( 56 ); break;
				case 44:
					if( unlocked[map.stage + 1] != 1 ) {
						unlocked[map.stage + 1] = 1;
						enter( 46 );
						break;
					}
				case 46: enter( map.stage == 5 ? 57 : 56 ); break;
				case 56:
				case 57:
					if( key == -7 ) enter( q == 57 ? 27 : 47 );
					else if( key == -6 && G == 2 ) enter( 3 );
					break;
				case 4:
				case 101:
					if( i != 1 ) break;
					if( up || dn ) o = (o + p + (dn ? 1 : -1)) % p;
					else if( fire && q == 4 ) {
						returnState = 4;
						B = o == 0 ? 1 : 0;
						enter( new int[] { 41, 43, 42, 52, 48, 28, 29, 6 }[o] );
					} else if( fire ) enter( new int[] { 32, 51, 53, 4 }[o] );
					break;
				case 6:
					if( up || dn ) lowerOption = !lowerOption;
					else if( fire && lowerOption ) enter( returnState );
					else if( fire ) {
						midlet.notifyDestroyed( );
						midlet = null;
					}
					break;
				case 28:
				case 29:
				case 52:
					if( up ) {
						if( pageTop > 0 ) pageTop--;
					} else if( dn ) {
						if( pageTop + pageRows < pageText.length ) pageTop++;
					} else enter( 4 );
					break;
				case 42:
					if( lr != 0 ) z = (z + 6 + lr) % 6;
					else enter( 4 );
					break;
				case 43:
					if( lr != 0 ) A = (A + 7 + lr) % 7;
					else if( B == 0 ) enter( 4 );
					else if( !fire ) enter( 41 );
					else if( unlocked[A] == 1 ) enter( 50 );
					else openBox( 4, null );
					break;
				case 41:
					if( lr != 0 ) y = (y + 6 + lr) % 6;
					else if( !fire ) enter( 4 );
					else if( y == 0 || bestMoves[y - 1] > 0 ) enter( 40 );
					else openBox( 4, null );
					break;
				case 40:
					enter( fire ? 43 : 41 );
					break;
				case 32:
					if( key == -6 ) enter( 101 );
					else if( (lr != 0 || up || dn) && map.move( lr, up ? -1 : dn ? 1 : 0 ) ) afterMove( );
					break;
			}
		}
	}

	// after a move: the exit, the last move, or the chest
	static void afterMove( ) {
		mapChanged = true;
		int st = map.stage;
		char cell = map.cells[map.playerY][map.playerX];
		if( cell == 'X' ) {
			G = 1;
			int used = map.moveLimit - map.movesLeft;
			if( bestMoves[st] == 0 || used < bestMoves[st] ) bestMoves[st] = used;
			cleared[A] = 1;
			clearedStage[A] = st;
			enter( 55 );
		} else if( map.movesLeft == 0 ) {
			G = 2;
			enter( 55 );
		} else if( cell == 'C' ) {
			map.cells[map.playerY][map.playerX] = '.';
			if( found[j.d[st]] != 1 ) {
				found[j.d[st]] = 1;
				flash = true;
				enter( 45 );
			}
		}
	}

	// hidden by the system: play pauses
	static void a( boolean hidden ) {
		synchronized( lock ) {
			if( q == 32 ) enter( 5 );
		}
	}

	// shown again: the whole screen is drawn anew
	static void d( ) {
		i_6 = mapChanged = repaintWanted = true;
	}

	static void a( Command c ) {
		synchronized( lock ) {
			if( q != 6 ) {
				returnState = q;
				enter( 6 );
			}
		}
	}

	static void a( int w, int ht ) {
		synchronized( lock ) {
			E = w;
			D = ht;
			if( buffered ) backBuffer = Image.createImage( w, ht );
			backdrop = null;
			i_6 = mapChanged = true;
		}
	}

	static void m( Graphics g ) {
		g.setClip( 0, 0, E, D );
	}

	static void a( Graphics g, int color ) {
		g.setColor( color );
		g.fillRect( 0, 0, E, D );
	}

	static void k( Graphics g ) {
		savedClip = new int[] { g.getClipX( ), g.getClipY( ), g.getClipWidth( ), g.getClipHeight( ) };
	}

	static void l( Graphics g ) {
		g.setClip( savedClip[0], savedClip[1], savedClip[2], savedClip[3] );
	}

	// the menu backdrop, built once for the screen size
	static void j( Graphics g ) {
		if( backdrop == null ) {
			backdrop = Image.createImage( E, D );
			Graphics bg = backdrop.getGraphics( );
			for( int r = 0; r < D; r++ ) {
				bg.setColor( 0x102040 + r * 0x90 / D );
				bg.drawLine( 0, r, E, r );
			}
		}
		g.drawImage( backdrop, 0, 0, Graphics.TOP | Graphics.LEFT );
	}

	// the title backdrop of the main menu
	static void a( Graphics g ) {
		m( g );
		a( g, 0 );
		b_8.a( g, u, v );
	}

	// white text in the main font
	static void a( Graphics g, String str, int x, int y, int anchor ) {
		g.setColor( 0xFFFFFF );
		a_15.a( g, str, x, y, 0, 0, E, D, anchor );
	}

	// a window with the title bar m_3
	static void a( Graphics g, String title, int x, int y, int w, int ht, int anchor ) {
		if( (anchor & Graphics.HCENTER) != 0 ) x -= w / 2;
		g.setColor( 0x4E8E );
		g.fillRect( x, y, w, ht );
		m_3.a( g, 0, w, m_3.b, 0, x, y, Graphics.TOP | Graphics.LEFT );
		a( g, title, x + w / 2, y + m_3.b / 2, Graphics.HCENTER | Graphics.VCENTER );
	}

	// the page text from line pageTop, with marks where more lies above or below
	static void a( Graphics g, int x, int y, int w, int ht, boolean marks ) {
		pageRows = ht / I;
		for( int r = 0; r < pageRows && r + pageTop < pageText.length; r++ )
			a( g, pageText[r + pageTop], x + w / 2, y + r * I, Graphics.TOP | Graphics.HCENTER );
		if( marks && pageTop > 0 ) arrow.a( g, x + w, y, Graphics.TOP | Graphics.RIGHT, Sprite.TRANS_ROT90 );
		if( marks && pageTop + pageRows < pageText.length ) arrow.a( g, x + w, y + ht, Graphics.BOTTOM | Graphics.RIGHT, Sprite.TRANS_ROT270 );
	}

	static void a( Graphics g, char[] line, int x, int y ) {
		g.setColor( 0xFFFFFF );
		g.setFont( a_15.font );
		g.drawChars( line, 0, line.length, x, y, Graphics.TOP | Graphics.HCENTER );
	}

	static int a( char[] line, int off, int len ) {
		return a_15.font.charsWidth( line, off, len );
	}

	// the rows of the frame box
	static void b( Graphics g, int x, int y, int w, int ht ) {
		for( int r = 0; r < p; r++ ) a( g, boxRows[r], x + w / 2, y + 2 + r * I, Graphics.TOP | Graphics.HCENTER );
	}

	// HUD: stage and moves left
	static void h( Graphics g ) {
		g.setColor( 0 );
		g.fillRect( 0, 0, E, I + 2 );
		a( g, stageNames[map.stage], 2, 1, Graphics.TOP | Graphics.LEFT );
		a( g, String.valueOf( map.movesLeft ), E - 2, 1, Graphics.TOP | Graphics.RIGHT );
	}

	// stage preview
	static void e( Graphics g ) {
		j( g );
		a( g, stageNames[y], 4, 5, 120, 118, 20 );
		map.draw( g, 16, 5 + m_3.b + 4, 6 );
	}

	// map overview
	static void g( Graphics g ) {
		m( g );
		a( g, 0 );
		map.draw( g, E - 96 >> 1, D - 96 >> 1, 6 );
	}

	// stage intro: stage, character, move limit
	static void i( Graphics g ) {
		a( g, a_4( j.a[1] ), 4, 5, 120, 118, 20 );
		a( g, 9, 5 + m_3.b + 5, 110, 3 * I, false );
		b_10[A].a( g, 64, 5 + m_3.b + 10 + 3 * I, 17 );
	}

	// status: character and the items found
	static void b( Graphics g ) {
		j( g );
		a( g, a_4( j.pauseKeys[2] ), 4, 5, 120, 118, 20 );
		int ytmp = 5 + m_3.b + 10;
		b_10[A].a( g, 64, ytmp, 17 );
		a( g, j.a_2[A], 64, ytmp + 20, 17 );
		for( int r = 0; r < 6; r++ ) if( found[r] == 1 ) a_14[r].a( g, 10 + r * 18, ytmp + 30 + I );
	}

	// stage over: stage and moves used
	static void c( Graphics g ) {
		j( g );
		a( g, a_4( 570360187 ), 4, 9, 120, 110, 20 );
		a( g, 9, 9 + m_3.b + 5, 110, 2 * I, false );
	}

	// result: as c, with the stage's item, covered while it is not found
	static void f( Graphics g ) {
		c( g );
		int ytmp = 9 + m_3.b + 10 + 2 * I;
		int item = j.d[map.stage];
		i_4.a( g, 64, ytmp, 17 );
		a_14[item].a( g, 64, ytmp, 17 );
		if( found[item] != 1 ) {
			j_4.a( g, 64, ytmp, 17 );
			l_2.a( g, 64, ytmp + j_4.b / 2, 3 );
		}
	}

	// ending: all characters
	static void d( Graphics g ) {
		j( g );
		a( g, a_4( 570360176 ), 4, 5, 120, 118, 20 );
		for( int r = 0; r < 7; r++ ) b_10[r].a( g, 8 + r * 16, 60 );
	}
}
