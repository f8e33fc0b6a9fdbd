/*
 * Forwards the MIDP canvas callbacks for visibility, keys, commands, size changes and the Runnable
 * body to static members of class k, and draws frames from k's shared static fields. paint is the
 * only method with its own logic. When k.repaintWanted is set, it picks a target Graphics (the
 * back buffer or the screen) and branches on k.q to draw one screen layout while holding k.lock.
 * It then optionally draws a framed box and a top and bottom strip, and finally either runs the
 * flash calls or copies the back buffer to the screen. Several fields that paint reads or writes,
 * such as k.i_6, k.mapChanged and k.boxReady, carry over from one frame to the next, so the order
 * of frames matters.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Implements Runnable so the canvas itself can be the body of a thread, and CommandListener so
 * command events arrive here. Each callback hands its work straight to class k and keeps no state
 * of its own.
 */
final public class GameCanvas extends Canvas implements Runnable, CommandListener {
	public GameCanvas( ) {
                // Full screen mode lets the canvas use the whole display. The layouts below are
                // all drawn in a fixed 128 by 128 coordinate space.
                setFullScreenMode(true);
	}
        
	/**
	 * The platform calls this when the canvas leaves the screen. It is paired with showNotify
	 * below.
	 */
	public final void hideNotify( ) 
	{
            // Visibility changes are ignored while k.loading is set. Hiding calls k.a(true) and
            // showing calls k.d().
            if(!k.loading) k.a( true );
	}

	/**
	 * The platform calls this when the canvas returns to the screen. The same k.loading guard as
	 * in hideNotify applies.
	 */
	public final void showNotify( ) 
	{   
            if(!k.loading) k.d( );
	}

	/**
	 * Passes the raw platform key code with true, and keyReleased passes it with false, so the
	 * single method k.a(int, boolean) receives both the press and the release of every key.
	 */
	public final void keyPressed( int keyCode ) 
	{
		k.a( keyCode, true );
	}

	public final void keyReleased( int keyCode ) 
	{
		k.a( keyCode, false );
	}

	/**
	 * All work of whatever thread runs this canvas happens in k.c, so the thread's loop and timing
	 * live outside this class.
	 */
	public final void run( ) 
	{
		k.c( );
	}

	/**
	 * Runs on the platform's paint thread. Every path that draws reads static fields of k, which
	 * other threads may change between frames. k.lock is the monitor that orders the middle
	 * section against other code that locks it.
	 */
	public final void paint( Graphics g ) {
            // Drawing happens only while k.repaintWanted is set. It is cleared at the end of a successful
            // frame, so repaint calls with no new request draw nothing. After an exception it
            // stays set and the next paint tries the whole frame again.
            if( k.repaintWanted ) {
                // One try block covers the whole frame, so any exception skips the rest of the
                // frame, including the buffer copy and the clearing of k.repaintWanted.
                try{
                    // draw into the back buffer when double buffering is on
                    Graphics tg = k.buffered && k.backBuffer != null ? k.backBuffer.getGraphics( ) : g;
                    // k.i_6 is set by most of the k.q cases below, so the frame after such a case
                    // starts with k.m and k.a(tg, 0) before the locked section. The flag is
                    // cleared here and set again by the case that runs next. Cases 2, 3 and 5 call
                    // the same pair themselves but leave the flag alone.
                    if( k.i_6 )  {
                            k.m( tg );
                            k.a( tg, 0 ); 
                            k.i_6 = false;
                    }

                    // All state-dependent drawing runs while holding the k.lock monitor, including
                    // the 85 ms sleep further down. Any code that synchronizes on the same object
                    // waits until the whole frame is drawn.
                    synchronized( k.lock )
                    {
                            // k.a_10 records how far the frame got. It becomes "1" here, then "3:"
                            // plus k.q in the first branch, or "2" and later "12" in the second.
                            // The exception handler prints it, so an error message shows which
                            // section failed.
                            k.a_10="1";
                            // The first branch handles k.q values below 100 other than 32.
                            // Everything else, including 32, 101 and any value of 100 or more,
                            // goes to the else branch.
                            if( k.q < 100 && k.q != 32 )    {
                                    k.a_10 = "3:" + k.q;
                                    // Values of k.q that are not listed fall through to default
                                    // and draw nothing in this section, though the frame and strip
                                    // sections further down still run.
                                    switch( k.q ) {
                                        case 2:
                                        case 3:
                                        case 5:
                                            k.m( tg );
                                            k.a( tg, 0 );
                                            break;
                                        case 4:
                                            k.a( tg );
                                            k.i_6 = true;
                                            break;
                                        // Case 6 draws a centred two-option panel. With k.I = 6
                                        // and k.a_15.a_2 = 10, h = 4 + 12 + 40 + 22 = 78 and oy =
                                        // (128 - 78) >> 1 = 25, because subtraction binds tighter
                                        // than the shift.
                                        case 6:
                                        {
                                            tg.setColor(0x0);tg.fillRect(0, 0, 128, 128);
                                            int h = 4 + (k.I << 1) + (k.a_15.a_2 << 2) + 20 + 2;
                                            int oy = 128 - h >> 1;

                                            // The outer panel spans x 9 to 119, leaving 9 px on
                                            // each side of the 128 px width.
                                            tg.setColor(0x4E8E);tg.fillRect(9, oy, 110, h);
                                            tg.setColor(0x90FF);
                                            oy += 2;
                                            // The title bar is 2·k.I tall. Adding k.I moves oy to
                                            // the middle of the bar for the title text, and the
                                            // following 2 + k.I moves it 2 px below the bar.
                                            tg.fillRect(11, oy, 106, k.I << 1);
                                            oy += k.I;
                                            k.a(tg, k.a_4(570360293), 64, oy, 3);
                                            oy += 2 + k.I;
                                            tg.setColor(0xA9DAFF);
                                            // The light body is 4·a_2 + 20 tall. The outline
                                            // starts 4 px lower and is 4·a_2 + 12 tall, so 4 px of
                                            // body remain below it.
                                            tg.fillRect(11, oy, 106, (k.a_15.a_2 << 2) + 20);
                                            tg.setColor(0x90FF);
                                            oy += 4;
                                            tg.drawRect(15, oy, 98, (k.a_15.a_2 << 2) + 12);

                                            int tmpy = oy + 4;
                                            // Both option boxes are 2·a_2 high, and tmpdy starts
                                            // 2·a_2 + 4 below tmpy, leaving a 4 px gap. k.lowerOption
                                            // picks the lower box for the highlight.
                                            int tmpdy = oy + (k.a_15.a_2 << 1) + 8;
                                            // highlight the selected option
                                            tg.setColor(0xEEBF00);
                                            tg.fillRect(24, k.lowerOption ? tmpdy : tmpy, 80, k.a_15.a_2 << 1);

                                            tg.setColor(0x4E8E);
                                            tg.drawRect(24, tmpy, 80, k.a_15.a_2 << 1);
                                            tg.setColor(0x4E8E);
                                            tg.drawRect(24, tmpdy, 80, k.a_15.a_2 << 1);
                                            // Each option label is drawn at tmpy + a_2 or tmpdy +
                                            // a_2, which is the vertical middle of its 2·a_2 box.
                                            k.a_15.a(tg, k.a_4(570360270), 64, tmpy + k.a_15.a_2, 0, 0, 128, 128, 3);
                                            k.a_15.a(tg, k.a_4(570360281), 64, tmpdy + k.a_15.a_2, 0, 0, 128, 128, 3);
                                            k.i_6 = true;
                                            break;
                                        }
                                        // Cases 9 to 11 draw k.splash at (k.r, k.s) only when it
                                        // is non-null. A null splash leaves this section empty,
                                        // but k.i_6 is still set.
                                        case 9:
                                        case 10:
                                        case 11:
                                            k.i_6 = true;
                                            // k.r and k.s are also read by case 13 below as the
                                            // left edge and top of its line bands.
                                            if( k.splash != null ) k.splash.a( tg, k.r, k.s );
                                            break;
                                        case 12:
                                            k.i_6 = true;
                                            // Case 12 draws k.b_8 at (k.u, k.v). Case 13 draws the
                                            // same image and then covers parts of it with black
                                            // lines.
                                            k.b_8.a( tg, k.u, k.v );
                                            break;
                                        case 13:
                                        {
                                            k.i_6 = true;
                                            tg.setColor( 0 );
                                            k.b_8.a( tg, k.u, k.v );
                                            // Operator precedence makes this ((b·t) << 2) / 1000 /
                                            // 10 / 3 + 1. For k.b_8.b = 60 and k.t = 500: 30000 <<
                                            // 2 = 120000, then 120, 12, 4, and rh = 5. The +1
                                            // makes rh at least 1 for any non-negative product.
                                            int rh = (k.b_8.b * k.t << 2) / 1000 / 10 / 3 + 1;
                                            // Ten bands start at k.s + b·i/10. With b = 60 they
                                            // start every 6 px, and an rh of 5 leaves 1 px of
                                            // image between bands. rh of 6 or more fills the whole
                                            // height with black.
                                            for( int i = 0; i < 10; i++ )
                                            {
                                                    int rw = k.b_8.a_2;
                                                    int ry = k.s + k.b_8.b * i / 10;
                                                    // drawLine includes both end points, so each line
                                                    // covers rw + 1 pixels from k.r to k.r + rw.
                                                    for( int j = 0; j < rh; j++ ) tg.drawLine( k.r, ry + j, k.r + rw, ry + j );
                                            }
                                            break;
                                        }
                                        case 22:
                                            // Cases 22, 27, 40, 44, 50 (after k.j), 51 and 53 hand
                                            // the whole screen to a single method of k and only
                                            // set k.i_6 here.
                                            k.c( tg );
                                            k.i_6 = true;
                                            break;
                                        case 27:
                                            k.d( tg );
                                            k.i_6 = true;
                                            break;
                                        case 28:
                                        {
                                            // Case 28 draws a titled box at (4, 11) sized 120 by
                                            // 106. The inner call starts 5 px in and fh + 10 px
                                            // down, and its height of 106 - fh - 20 keeps the
                                            // content 10 px above the box bottom.
                                            int fh = k.m_3.b;
                                            tg.setColor(0);
                                            tg.fillRect(0, 0, 128, 128);
                                            k.a(tg, k.a_4(570360175), 4, 11, 120, 106, 20);
                                            k.a(tg, 9, 11 + fh + 10, 110, 106 - fh - 20, true);
                                            k.i_6 = true;
                                            break;
                                        }
                                        case 29:
                                        {
                                            // Case 29 follows the same pattern as case 28 with a
                                            // narrower box, and its inner area starts at x 16 and
                                            // is 96 wide.
                                            int fh = k.m_3.b;
                                            tg.setColor(0);
                                            tg.fillRect(0, 0, 128, 128);
                                            k.a(tg, k.a_4(570360174), 11, 11, 106, 106, 20);
                                            k.a(tg, 16, 11 + fh + 10, 96, 106 - fh - 20, true);
                                            k.i_6 = true;
                                            break;
                                        }
                                        case 40:
                                            k.e( tg );
                                            k.i_6 = true;
                                            break;
                                        case 41:
                                        {
                                            k.j( tg );
                                            // ytmp is first used as the height of the outer box:
                                            // title height, one a_2 box, one k.I bar and 15 px of
                                            // spacing. It is then reused as a running y position.
                                            int ytmp = k.m_3.b + (k.a_15.a_2 << 1) + (k.I << 1) + 15;
                                            // k.B selects an entry of j.a, which k.a_4 turns into
                                            // the title string. Cases 42 and 43 use the same
                                            // lookup.
                                            k.a( tg, k.a_4(j.a[k.B]), 4, 5, 120, ytmp, 20 );

                                            // The option box starts 5 px below the title area, at
                                            // 5 + m_3.b + 5.
                                            ytmp = 5 + k.m_3.b + 5;
                                            tg.setColor(0xA9DAFF);
                                            tg.fillRect(9, ytmp, 110, k.a_15.a_2 << 1);
                                            tg.setColor(0x90FF);
                                            tg.drawRect(9, ytmp, 110, k.a_15.a_2 << 1);

                                            ytmp += k.a_15.a_2;
                                            k.a_15.a(tg, k.a_4(570360129), 64, ytmp, 0, 0, 128, 128, 3);

                                            // The name bar sits 5 px below the option box. Adding
                                            // k.I again gives the bar's middle, where the stage
                                            // name and both arrows are drawn.
                                            ytmp += k.a_15.a_2 + 5;
                                            tg.setColor(0x90FF);
                                            tg.fillRect(9, ytmp, 110, k.I << 1);
                                            ytmp += k.I;
                                            // k.y indexes k.stageNames, so it has to stay within
                                            // that array's bounds.
                                            k.a(tg, k.stageNames[k.y], 64, ytmp, 3);
                                            k.arrow.a(tg, 20, ytmp, 6);
                                            // The second arrow uses Sprite.TRANS_MIRROR and starts
                                            // at 108 minus its own k.arrow.a_2 width, so it
                                            // mirrors the arrow at x 20.
                                            k.arrow.a(tg, 108 - k.arrow.a_2, ytmp, 6, Sprite.TRANS_MIRROR);

                                            k.i_6=true;
                                            break;
                                        }
                                        case 42:
                                        {
                                            k.j( tg );
                                            // Case 42 uses a fixed outer box height of 100 instead
                                            // of one computed from the content.
                                            k.a( tg, k.a_4(j.a[k.B]), 4, 5, 120, 100, 20 );
                                            int ytmp = 5 + k.m_3.b + 2;
                                            tg.setColor(0xA9DAFF);
                                            tg.fillRect(9, ytmp, 110, k.a_15.a_2 << 1);
                                            tg.setColor(0x90FF);
                                            tg.drawRect(9, ytmp, 110, k.a_15.a_2 << 1);
                                            ytmp += k.a_15.a_2;
                                            k.arrow.a(tg, 20, ytmp, 6, Sprite.TRANS_NONE);
                                            k.arrow.a(tg, 108, ytmp, 10, Sprite.TRANS_MIRROR);
                                            k.a_15.a(tg, k.a_4(570360134), 64, ytmp, 0, 0, 128, 128, 3);

                                            // Below the selector box, a second box 10 px taller
                                            // than k.i_4 holds the item picture. ytmp += 2 puts
                                            // the images 2 px below its top.
                                            ytmp += k.a_15.a_2 + 2;
                                            tg.setColor(0xA9DAFF);
                                            tg.fillRect(9, ytmp, 110, k.i_4.b + 10);
                                            tg.setColor(0x90FF);
                                            tg.drawRect(9, ytmp, 110, k.i_4.b + 10);
                                            ytmp += 2;
                                            k.i_4.a(tg, 64, ytmp, 17);
                                            // k.i_4 is drawn first and k.a_14[k.z] on top of it at
                                            // the same point. k.z indexes k.a_14, k.found and
                                            // j.c_3, so it has to be valid for all three.
                                            k.a_14[k.z].a(tg, 64, ytmp, 17);
                                            // overlay for items that are not available
                                            if( k.found[k.z] != 1 )
                                            {
                                                k.j_4.a(tg, 64, ytmp, 17);
                                                // k.l_2 goes k.j_4.b / 2 below the top of the image,
                                                // at the vertical middle of k.j_4.
                                                k.l_2.a(tg, 64, ytmp + k.j_4.b / 2, 3);
                                            }

                                            ytmp += k.i_4.b + 10;
                                            tg.setColor(0x90FF);
                                            tg.fillRect(9, ytmp, 110, k.I << 1);
                                            tg.setColor(0x90FF);
                                            tg.drawRect(9, ytmp, 110, k.I << 1);
                                            // The name bar's text goes at ytmp + k.I, which is the
                                            // middle of the 2·k.I bar.
                                            k.a(tg, j.c_3[k.z], 64, ytmp + k.I, 3);
                                            k.i_6 = true;
                                            break;
                                        }
                                        case 43:
                                        {
                                            k.j( tg );
                                            // k.B picks one of two layouts. When B is 0, the box
                                            // is 120 tall, a name bar comes first and a text block
                                            // comes last. For any other B, the box is 105 tall, an
                                            // arrow selector comes first and the name bar comes
                                            // last.
                                            int boxH = k.B == 0 ? 120 : 105;
                                            k.a( tg, k.a_4(j.a[k.B]), 4, 5, 120, boxH, 20 );
                                            int ytmp = 5 + k.m_3.b + 5;
                                            if( k.B == 0 )
                                            {
                                                tg.setColor(0xA9DAFF);
                                                tg.fillRect(9, ytmp, 110, k.I << 1);
                                                tg.setColor(0x90FF);
                                                tg.drawRect(9, ytmp, 110, k.I << 1);
                                                ytmp += k.I;
                                                // k.A indexes j.a_2, k.b_10, k.cleared, k.unlocked
                                                // and k.clearedStage in this case, so it has to be
                                                // valid for each of them.
                                                k.a(tg, j.a_2[k.A], 64, ytmp, 3);
                                                ytmp += k.I;
                                            }
                                            else
                                            {
                                                tg.setColor(0xA9DAFF);
                                                tg.fillRect(9, ytmp, 110, k.a_15.a_2 << 1);
                                                tg.setColor(0x90FF);
                                                tg.drawRect(9, ytmp, 110, k.a_15.a_2 << 1);
                                                ytmp += k.a_15.a_2;
                                                k.arrow.a(tg, 20, ytmp, 6);
                                                k.arrow.a(tg, 108, ytmp, 10, Sprite.TRANS_MIRROR);
                                                k.a_15.a(tg, k.a_4(570360133), 64, ytmp, 0, 0, 128, 128, 3);
                                                ytmp += k.a_15.a_2;
                                            }
                                            ytmp += 5;
                                            tg.setColor(0xA9DAFF);
                                            // The picture box is 10 px taller than k.b_10[k.A],
                                            // with the picture 5 px below its top.
                                            tg.fillRect(9, ytmp, 110, k.b_10[k.A].b + 10);
                                            tg.setColor(0x90FF);
                                            tg.drawRect(9, ytmp, 110, k.b_10[k.A].b + 10);
                                            ytmp += 5;
                                            k.b_10[k.A].a(tg, 64, ytmp, 17);
                                            // The k.stageIcons icon appears only in layout 1 when cleared[A]
                                            // is 1. Otherwise k_4 and l_2 are drawn over the image
                                            // when unlocked[A] is not 1.
                                            if( k.B == 1 && k.cleared[k.A] == 1 )
                                            {
                                                // Because + binds tighter than >>, x is (128 +
                                                // picture width) / 2 - 10, which is 10 px left of
                                                // the picture's right edge. For width 80 that gives
                                                // 104 - 10 = 94. y is 10 px above the picture's
                                                // bottom.
                                                k.stageIcons[k.clearedStage[k.A]].a(tg, (128 + k.b_10[k.A].a_2 >> 1) - 10,
                                                        ytmp + k.b_10[k.A].b - 10, 40);
                                            }
                                            else if( k.unlocked[k.A] != 1 )
                                            {
                                                k.k_4.a(tg, 64, ytmp, 17);
                                                k.l_2.a(tg, 64, ytmp + k.k_4.b / 2, 3);
                                            }

                                            // From here ytmp sits at the bottom of the picture
                                            // box.
                                            ytmp += k.b_10[k.A].b + 10;
                                            if( k.B == 0 )
                                            {
                                                tg.setColor(0xA9DAFF);
                                                tg.fillRect(9, ytmp, 110, (k.a_15.a_2 << 1) + 15);
                                                tg.setColor(0x90FF);
                                                tg.drawRect(9, ytmp, 110, (k.a_15.a_2 << 1) + 15);
                                                // When k.A is 6, the box shows two fixed strings.
                                                // For any other A, it shows one fixed string and
                                                // then j.b_2 indexed through j.c_2[k.A], a two-step
                                                // lookup.
                                                if( k.A != 6 )
                                                {
                                                    ytmp += 5;
                                                    k.a_15.a(tg, k.a_4(570360130), 64, ytmp, 0, 0, 128, 128, 17);
                                                    ytmp += k.a_15.a_2 + 5;
                                                    k.b_11.a(tg, j.b_2[j.c_2[k.A]], 64, ytmp, 0, 0, 128, 128, 17);
                                                }
                                                else
                                                {
                                                    ytmp += 5;
                                                    k.a_15.a(tg, k.a_4(570360131), 64, ytmp, 0, 0, 128, 128, 17);
                                                    ytmp += k.a_15.a_2 + 5;
                                                    k.a_15.a(tg, k.a_4(570360132), 64, ytmp, 0, 0, 128, 128, 17);
                                                }
                                            }
                                            else
                                            {
                                                tg.setColor(0x90FF);
                                                tg.fillRect(9, ytmp, 110, k.I << 1);
                                                tg.setColor(0x90FF);
                                                tg.drawRect(9, ytmp, 110, k.I << 1);
                                                // In the second layout, the name bar is drawn at the
                                                // bottom with j.a_2[k.A] at its middle.
                                                k.a(tg, j.a_2[k.A], 64, ytmp + k.I, 3);
                                            }
                                            k.i_6 = true;
                                            break;
                                        }
                                        case 44:
                                            k.f( tg );
                                            k.i_6=true;
                                            break;
                                        case 45:
                                        {
                                            k.j( tg );
                                            // The outer box height adds the title height, two rows
                                            // of k.b_11.a_2, the k.i_4 image height and 25 px of
                                            // spacing.
                                            int boxH = k.m_3.b + (k.b_11.a_2 << 1) + k.i_4.b + 25;
                                            k.a( tg, k.a_4(570360153), 2, 5, 123, boxH, 20 );
                                            int ytmp = 5 + k.m_3.b + 10;
                                            tg.setColor(0xA9DAFF);
                                            // The inner box holds a 2·k.I text row plus the image,
                                            // with 5 px to spare.
                                            tg.fillRect(7, ytmp, 113, k.i_4.b + (k.I << 1) + 5);
                                            tg.setColor(0x90FF);
                                            tg.drawRect(7, ytmp, 113, k.i_4.b + (k.I << 1) + 5);
                                            ytmp += k.I;
                                            // Here the item index is looked up through j.d, while
                                            // state 46 uses stage + 1 directly.
                                            int itemIndex = j.d[k.map.stage];
                                            k.a(tg, j.c_3[itemIndex], 64, ytmp, 3);
                                            ytmp += k.I;
                                            k.i_4.a(tg, 64, ytmp, 17);
                                            // As in case 42, k.i_4 is drawn under k.a_14 for the
                                            // chosen index, at the same point.
                                            k.a_14[itemIndex].a(tg, 64, ytmp, 17);
                                            k.i_6 = true;
                                            break;
                                        }
                                        case 46:
                                        {
                                            k.j( tg );
                                            // The box heights here are computed from
                                            // k.b_10[k.A].b, while the name and picture below are
                                            // taken at index k.map.stage + 1.
                                            int boxH = k.m_3.b + k.b_10[k.A].b + (k.b_11.a_2 << 1) + 25;
                                            k.a( tg, k.a_4(570360152), 6, 5, 116, boxH, 20 );
                                            int ytmp = 5 + k.m_3.b + 10;
                                            tg.setColor(0xA9DAFF);
                                            tg.fillRect(11, ytmp, 106, k.b_10[k.A].b + (k.b_11.a_2 << 1) + 5);
                                            tg.setColor(0x90FF);
                                            tg.drawRect(11, ytmp, 106, k.b_10[k.A].b + (k.b_11.a_2 << 1) + 5);
                                            int itemIndex = k.map.stage + 1;
                                            // The name is drawn one k.b_11.a_2 below the inner box
                                            // top, and the picture starts one more a_2 below the
                                            // name.
                                            ytmp += k.b_11.a_2;
                                            k.a(tg, j.a_2[itemIndex], 64, ytmp, 3);
                                            ytmp += k.b_11.a_2;
                                            k.b_10[itemIndex].a(tg, 64, ytmp, 17);
                                            k.i_6 = true;
                                            break;
                                        }
                                        case 47:
                                            // k.map.blink advances once per drawn frame of this
                                            // state. The prompt shows for 8 frames and hides for
                                            // the next 8.
                                            k.j( tg );

                                            // blinking prompt
                                            if( k.map.blink++ % 16 < 8 ) k.a( tg, k.a_4(570360151), 64, 96, 17 );
                                            // When k.G is 1 or 2, an extra centred text is drawn
                                            // at (64, 64) on top of the blinking prompt.
                                            if( k.G == 1 || k.G == 2 )
                                                k.b_11.a( tg, k.a_4(570360187), 64, 64, 0, 0, 128, 128, 17 );

                                            k.i_6 = true;
                                            break;
                                        case 48:
                                        {
                                            k.j( tg );
                                            // The shift binds looser than +, so this is title
                                            // height + 4·(a_2 + 5) + 15. With m_3.b = 14 and a_2 =
                                            // 10: 14 + 60 + 15 = 89, and y = (128 - 89) / 2 = 19.
                                            int yh = k.m_3.b + (k.a_15.a_2 + 5 << 2) + 15;
                                            int y = (128 - yh) / 2;
                                            k.a( tg, k.a_4(570360137), 1, y, 126, yh, 20 );
                                            // The four text lines start m_3.b + 10 below the box
                                            // top and are spaced a_2 + 5 apart. With the numbers
                                            // above they start at y = 43, 58, 73 and 88.
                                            y += k.m_3.b + 10;
                                            k.a_15.a(tg, k.a_4(570360138), 64, y, 0, 0, 128, 128, 17);
                                            y += k.a_15.a_2 + 5;
                                            k.a_15.a(tg, k.a_4(570360139), 64, y, 0, 0, 128, 128, 17);
                                            y += k.a_15.a_2 + 5;
                                            k.a_15.a(tg, k.a_4(570360140), 64, y, 0, 0, 128, 128, 17);
                                            y += k.a_15.a_2 + 5;
                                            k.a_15.a(tg, k.a_4(570360141), 64, y, 0, 0, 128, 128, 17);
                                            k.i_6 = true;
                                            break;
                                        }
                                        case 49:
                                        {
                                            tg.setColor( 0 );
                                            tg.fillRect( 0, 0, 128, 128 );
                                            k.a( tg, k.a_4(570360164), 64, 64, 17 );
                                            // progress bar
                                            int barW = k.e_5.a_2;
                                            int barX = (128 - barW >> 1) + 1;
                                            int fillW = k.x * barW / 9;
                                            k.d_6.a( tg, 64, 96, 17 );
                                            k.k( tg );
                                            // The clip limits the k.e_5 draw to barX through barX
                                            // + fillW, so only the filled part of the bar shows.
                                            // When fillW is 0 the clip is empty and nothing of
                                            // k.e_5 appears.
                                            tg.setClip( barX, 96, fillW, k.d_6.b );
                                            k.e_5.a( tg, 64, 96 + k.d_6.b / 2, 3 );
                                            k.l( tg );
                                            // k.f_4 is drawn 4 px past the end of the fill, and
                                            // only once the fill has any width.
                                            if( fillW != 0 ) k.f_4.a( tg, barX + fillW + 4, 96 + k.d_6.b / 2, 3 );
                                            // The marker moves over the bar width minus its own
                                            // width, so at k.x = 9 its left edge lines up with the
                                            // right end of the bar.
                                            int markerRange = k.e_5.a_2 - k.g_5.a_2;
                                            int markerX = k.x * markerRange / 9;
                                            k.g_5.a( tg, barX + markerX, 96 - k.g_5.b - 2 );
                                            k.i_6 = true;
                                            break;
                                        }
                                        case 50:
                                            k.j( tg );
                                            k.i( tg );
                                            k.i_6 = true;
                                            break;
                                        case 51:
                                            k.g( tg );
                                            k.i_6 = true;
                                            break;
                                        case 52:
                                        {
                                            int fh = k.m_3.b;
                                            tg.setColor(0);
                                            tg.fillRect(0, 0, 128, 128);
                                            k.a(tg, k.a_4(570360185), 11, 16, 106, 96, 20);
                                            k.a(tg, 21, 16 + fh + 10, 86, 96 - fh - 20, true);
                                            k.i_6 = true;
                                            break;
                                        }
                                        case 53:
                                            k.b( tg );
                                            k.i_6 = true;
                                            break;
                                        case 55:
                                        {
                                            k.j( tg );
                                            // The box holds the title plus two rows of a_2 and 12
                                            // px of spacing, centred vertically with y = (128 -
                                            // yh) / 2.
                                            int yh = k.m_3.b + 12 + (k.a_15.a_2 << 1);
                                            int y = (128 - yh) / 2;
                                            k.a( tg, k.a_4(570360187), 64, y, 115, yh, 17 );
                                            y += k.m_3.b;
                                            k.a_15.a( tg, k.a_4(570360196).toUpperCase(), 64, y, 115, yh, 17 );
                                            k.i_6 = true;
                                            break;
                                        }
                                        case 56:
                                        case 57:
                                        {
                                            k.j( tg );
                                            int fh = k.m_3.b;
                                            // k.q of 57 and 56 differ only in this text id. Both
                                            // are drawn with k.a(tg, text, 128, 128, 40), using
                                            // the bottom-right corner as the point.
                                            int softkeyText = k.q == 57 ? 570360176 : 570360197;
                                            // When k.G is neither 1 nor 2, only k.j runs and the
                                            // case draws no box or text.
                                            if( k.G == 1 )
                                            {
                                                k.a( tg, k.a_4(570360191), 4, 9, 120, 110, 20 );
                                                k.a( tg, 9, 9 + fh + 5, 110, 110 - fh - 10, true );
                                                k.a( tg, k.a_4(softkeyText), 128, 128, 40 );
                                            }
                                            else if( k.G == 2 )
                                            {
                                                k.a( tg, k.a_4(570360191), 4, 9, 120, 110, 20 );
                                                k.a( tg, 9, 9 + fh + 5, 110, 110 - fh - 10, true );
                                                // Only the k.G == 2 layout adds the second text at
                                                // the bottom-left corner (0, 128).
                                                k.a( tg, k.a_4(570360193), 0, 128, 36 );
                                                k.a( tg, k.a_4(softkeyText), 128, 128, 40 );
                                            }
                                            k.i_6 = true;
                                            break;
                                        }
                                        case 58:
                                        {
                                            // Case 58 repeats the layout of case 52: a box at (11,
                                            // 16) sized 106 by 96, with the inner area starting at
                                            // x 21 and 86 wide.
                                            int fh = k.m_3.b;
                                            tg.setColor( 0 );
                                            tg.fillRect( 0, 0, 128, 128 );
                                            k.a( tg, k.a_4(570360188), 11, 16, 106, 96, 20 );
                                            k.a( tg, 21, 16 + fh + 10, 86, 96 - fh - 20, true );
                                            k.i_6 = true;
                                            break;
                                        }
                                        default:
                                            break;
                                }
                            }
                            else
                            {
                                k.a_10="2";
                                switch( k.q )
                                {
                                    case 32:     //draw map
                                        // The map is redrawn only when k.mapChanged requests it, and the
                                        // flag is then cleared. State 101 redraws on every paint.
                                        if( k.mapChanged )
                                        {
                                            k.map.a( tg );
                                            k.mapChanged = false;
                                        }
                                        break;
                                    case 101:
                                            // State 101 redraws the map on every paint, whatever
                                            // k.mapChanged holds.
                                            k.map.a( tg );
                                            break;
                                    default:
                                            break;
                                }
                                // The marker moves to "12" after the map section, so an error
                                // message showing "2" points into k.map.a.
                                k.a_10="12";
                            }

                            // frame
                            if( k.boxOn )
                            {
                                // State 32 draws its frame through k.h. Otherwise, while k.boxReady is
                                // clear, the paint waits 85 ms while still holding the k.lock
                                // lock, and draws no frame.
                                if( k.q == 32 ) k.h( tg );
                                else if( !k.boxReady )
                                {
                                    try {
                                        Thread.sleep( 85L );
                                    } catch( InterruptedException ie ) {}
                                }
                                else
                                {
                                    // The box geometry is k.k, k.l, k.m and k.n. k.m is read again
                                    // below as the width of the highlight bar, where it equals w.
                                    int x = k.k;
                                    int y = k.l;
                                    int w = k.m;
                                    int h = k.n;
                                    int _y = y;
                                    int _y2 = y;
                                    // Each optional label above the box takes k.I + 10 px. If
                                    // k.b_5 is set, _y2 moves up one step. If k.a_5 is also set,
                                    // _y sits one step above that. With y = 80 and k.I = 6, the
                                    // two labels land at 64 and 48. If only k.a_5 is set, it lands
                                    // at 64.
                                    final int lineStep = k.I + 10;
                                    int al = w;
                                    if( k.b_5 != null ) { 
                                        _y2 -= lineStep;
                                        // al becomes the largest of the box width and the label
                                        // widths that k.a(char[]…, 0, length) returns.
                                        al = Math.max( al, k.a( k.b_5, 0, k.b_5.length ) );
                                    }
                                    if( k.a_5 != null )
                                    {
                                        _y = _y2 - lineStep;
                                        al = Math.max( al, k.a( k.a_5, 0, k.a_5.length ) );
                                    }

                                    // The clip is widened by the amount any label is wider than
                                    // the box. With w = 100 and a 120 px label, dw = 20 and dx =
                                    // 10, so the clip runs from x - 10 with width 120. An odd dw
                                    // leaves the extra pixel on the right.
                                    int dw = al - w;
                                    int dx = dw / 2;
                                    // The clip height h + (y - _y) reaches from the top label down
                                    // to the bottom of the box. It stays set for the rest of the
                                    // locked section.
                                    tg.setClip( x - dx, _y, w + dw, h + (y - _y) );

                                    // Every box mode except 3 starts with k.a(tg, 0) inside the
                                    // widened clip.
                                    if( k.i != 3 ) k.a( tg, 0 );

                                    // Both labels are drawn at x = k.E / 2, at the y positions
                                    // worked out above.
                                    if( k.a_5 != null ) k.a( tg, k.a_5, k.E / 2, _y );
                                    if( k.b_5 != null ) k.a( tg, k.b_5, k.E / 2, _y2 );
                                    switch( k.i )
                                    {
                                        case 1:
                                        {
                                            tg.setColor( 0x787878 );
                                            tg.fillRect( x, y, w, h );
                                            tg.setColor( 0xF2B700 );
                                            int rx = x;
                                            // When k.p is 1 or less, the highlight moves 2 px
                                            // further right. Its row is k.o rows of k.I below the
                                            // box top plus 2, and its width is k.m - 8.
                                            if( k.p <= 1 ) rx += 2;
                                            tg.fillRect( rx + 2, y + 2 + k.o * k.I, k.m - 4 - 4, k.I );
                                            k.b( tg, x, y, w, h );  
                                            break;
                                        }
                                        case 2:
                                        case 5:
                                            k.b( tg, x, y, w, h ); 
                                            break;
                                        case 3:
                                            tg.setColor( 0xF2B700 );
                                            // The outline uses w - 1 and h - 1 so that it stays
                                            // inside the w by h box.
                                            tg.drawRect( x, y, w - 1, h - 1 );
                                            // k.percent is a percentage. With w = 104 and percent = 50 the
                                            // fill is 50 px wide; values above 100 extend past the
                                            // outline.
                                            tg.fillRect( x + 2, y + 2, (w - 4) * k.percent / 100, h - 4 );
                                            // This file sets k.boxReady to true only here. Other
                                            // box modes depend on it being set elsewhere, and
                                            // until then they take the 85 ms wait above.
                                            k.boxReady = true;
                                            break;
                                        case 4:
                                            // Mode 4 hands the whole box to k.popup at the box's
                                            // top-left corner.
                                            k.popup.a( tg, x, y );
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }

                            // effect
                            if( k.q != 56 && 
                                k.q != 57 )
                            {
                                // k.q values of 56 and 57 skip the strip section. For any other
                                // k.q it runs only while k.M is positive.
                                if( k.M > 0 )
                                {
                                    k.m( tg );

                                    // dh is one third of k.n_6.a_2. The index i picks a section
                                    // dh·i along it, so with a_2 = 90 and i = 2 the section offset
                                    // is 60.
                                    int dh = k.n_6.a_2 / 3;
                                    int i;
                                    // k.j_8 swaps which of k.L and k.K is used for the first draw
                                    // and which for the second. An index of -1 skips that draw.
                                    if( (i = k.j_8 ? k.L : k.K) != -1 )
                                            k.n_6.a( tg, dh*i, dh, k.M, 0, 0, k.D - k.M, 20 );

                                    // This call differs from the first only in passing k.E - dh
                                    // instead of 0 in the same argument slot.
                                    if( (i = k.j_8 ? k.K : k.L) != -1 )
                                            k.n_6.a( tg, dh*i, dh, k.M, 0, k.E - dh, k.D - k.M, 20 );
                                }
                            }
                    }

                    // When k.flash is set, the frame ends with k.m and k.a(tg, 0xffffff), and the
                    // back buffer is not copied to the screen.
                    if( k.flash )
                    {
                        // The flash pair is drawn on tg, which may be the back buffer. In that
                        // case nothing is copied to the screen this frame.
                        k.m( tg );
                        k.a( tg, 0xffffff );
                    }
                    else if( k.buffered && k.backBuffer != null ) g.drawImage( k.backBuffer, 0, 0, 0 );

                    // Reached only when every step above completed, so a frame that throws is
                    // retried on the next paint.
                    k.repaintWanted = false;
                }
                catch( Exception e )	{
                    k.m( g );
                    k.a( g, 0 );
                    g.setColor( 0xffffff );
                    g.drawString( new StringBuffer().append(k.a_10).append(" : ").append(e.toString()).toString(), 0, 100, Graphics.TOP|Graphics.LEFT);
                    e.printStackTrace( );
                    // Clearing k.backdrop is the only state change in the handler. k.repaintWanted
                    // stays set.
                    k.backdrop = null;
                }
            }
	}

	/**
	 * The Command is passed on to k.a(Command), and the Displayable argument is not used.
	 */
	public final void commandAction(Command c, Displayable d) {
            k.a(c);
	}

   public final void sizeChanged(int w, int h) {
        // A height below k.D leads to another full screen request instead of passing the size on.
        // For example, with k.D = 128, a shrink to 110 px re-enables full screen. Any height of
        // k.D or more goes to k.a(w, h).
        if( h < k.D )
        {
            super.setFullScreenMode( true );
        }  
        else
        {
            k.a( w, h );
        }
    }
}
