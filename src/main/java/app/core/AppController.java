/*
 * Static hub linking the MIDlet, the engine and the display: startOnce runs Engine start and stop
 * once, and shutdown ends the engine at most once afterwards. setScreen and popScreen share
 * current, depth and screenStack, showing a screen at once at depth zero and otherwise stacking it
 * until popScreen restores it. Static setup flags the platform and builds base64 lookup tables.
 */
package app.core;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Stack;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.GameMIDlet;

public class AppController {
	
	public static MIDlet midlet;
    public static int key = 0x5C2A;
    public static SceneRenderer renderer = null;
    private static Stack screenStack = new Stack();
    public static AppController instance = new AppController();
    public static boolean started = false;
    public static boolean finished = false;
    static private Displayable current;
    /**
     * At zero setScreen shows screens directly, above zero it stacks them; popScreen lowers it by
     * one.
     */
    static private int depth;
    /**
     * Set by the first setScreen and not cleared by reset, so getCurrent returns null only before
     * any screen was set.
     */
    static private boolean displayReady;
    static private byte[] buffer = new byte[32];
    static private boolean isSonyEricsson = false;
    
    public static final char[] base64Chars;
    public static final byte[] base64Values;
    
    static
	{
	    String host= System.getProperty("microedition.platform");
	
	    // The flag makes launchUrl end the MIDlet after every request on platforms whose name
	    // starts with this prefix.
	    if ((host != null) && host.startsWith("SonyEricsson")) {
	        isSonyEricsson = true;
	    }

	    // Base64 alphabet in index order: A to Z are 0 to 25, a to z 26 to 51, digits 52 to 61,
	    // '+' 62 and '/' 63.
	    base64Chars = new char[64];
	
	    int pos = 0;
	    {
	        for ( char c = 'A'; c <= 'Z'; c++ ) {
	            base64Chars[ pos++ ] = c;
	        }
	        for ( char c = 'a'; c <= 'z'; c++ ) {
	            base64Chars[ pos++ ] = c;
	        }
	        for ( char c = '0'; c <= '9'; c++ ) {
	            base64Chars[ pos++ ] = c;
	        }
	        base64Chars[ pos++ ] = '+';
	        base64Chars[ pos++ ] = '/';
	    }
	
	    // Indexed by ASCII code; codes outside the alphabet stay -1, the others get their index,
	    // e.g. 'a' maps to 26.
	    base64Values = new byte[128];
	
	    for ( int i = 0; i < base64Values.length; i++ ) {
	        base64Values[ i ] = -1;
	    }
	    for ( int i = 0; i < 64; i++ ) {
	        base64Values[ base64Chars[ i ] ] = (byte) i;
	    }
	}

	public static void startEngine()
    {
        Engine.start();
    }

	public static void stopEngine()
    {
        Engine.stop();
    }

    synchronized public static void shutdown() {
        // finished makes every later call a no-op, so the engine shuts down at most once, and only
        // after startOnce.
        if ( started && !finished )
        {
            finished = true;
            Engine.shutdown();
        }
    }

    public static Displayable getCurrent(Display display) {
        return displayReady ? current : null;
	}

    public static void setScreen(Display display, Displayable screen) {
        displayReady = true;
        if (depth == 0) {
            current = screen;
            Display.getDisplay(midlet).setCurrent(screen);
        } else {
            screenStack.push(screen);
        }
    }

    public static void reset() {
        depth = 0;
        current = null;
        screenStack.removeAllElements();
    }

    public static void popScreen() {
        Display display = Display.getDisplay(midlet);
        Displayable alert = null;
        current = null;
        if (!screenStack.empty()) {
            current = (Displayable) screenStack.pop();
            // An Alert is shown in front of the screen stacked beneath it, which the display
            // brings up once the alert is dismissed.
            if (current instanceof Alert) {
                alert = current;
                current = (Displayable) screenStack.pop();
                display.setCurrent((Alert) alert, current);
            } else {
                display.setCurrent(current);
            }
        }
        depth--;
    }

    public static boolean enableFullScreen( Canvas canvas ) {
        // Nokia6600 devices are left out of full-screen mode.
        String value = System.getProperty( "microedition.platform" );
        if ( value == null || value.indexOf( "Nokia6600" ) == -1 ) {
            try {
                canvas.setFullScreenMode( true );
                return true;
            } catch ( Throwable t ) {
                // full-screen mode not supported
            }
        }
        return false;
    }

    public static boolean launchUrl(String url)
    {
        try
        {
            // platformRequest returns true when the MIDlet must exit for the request to run.
            // Returning false means the request threw.
            if (midlet.platformRequest(url) || isSonyEricsson) {
                midlet.notifyDestroyed();
            }
            return true;
        }
        catch ( Exception e )
        {
            return false;
        }
    }
    
    public static void showError(String message, Throwable t) {
        Alert a = new Alert("error", message, null, AlertType.ERROR);
        a.setTimeout(Alert.FOREVER);
        Display.getDisplay(midlet).setCurrent(a);
    }
    
    public static DataInputStream createInputStream(byte[] data, int offset, int length)
    {
        return new DataInputStream( new ByteArrayInputStream(data, offset, length));
    }

    public void startOnce() {
        // started is set first, so shutdown becomes effective and later calls do nothing.
        if (!started) {
            started = true;
            startEngine();
            stopEngine();        
        }
    }
    
    public void startGame() {
        ((GameMIDlet)midlet).startGame();
    }
    
    //This method reads the specified number of bytes, but ignoring whatever is in them
    public static final void skipFully(DataInput in, int n) throws IOException {
    	// Chunks of at most 32 bytes: n = 70 reads 32, 32 and 6; readFully throws if the input
    	// ends early.
    	while (n > 0) {
    	    final int len = Math.min(n, buffer.length);
    	    in.readFully(buffer, 0, len);
    	    n = n-len;  
    	}
    }
}
