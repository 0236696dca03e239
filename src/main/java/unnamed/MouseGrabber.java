/*
 * Grabs and releases the LWJGL mouse and records movement per poll in deltaX and deltaY. The
 * static initializer fills constants with 1, 0 and 2 before any method runs.
 */
package unnamed;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;

public class MouseGrabber
{
    private static int[] constants;
    public int deltaX;
    public int deltaY;
    
    public void grabMouse() {
        Mouse.setGrabbed(MouseGrabber.constants[0] != 0);
        this.deltaX = MouseGrabber.constants[1];
        this.deltaY = MouseGrabber.constants[1];
    }
    
    public void poll() {
        // Mouse.getDX and getDY report movement since their last call, so the deltas cover the
        // span between polls.
        this.deltaX = Mouse.getDX();
        this.deltaY = Mouse.getDY();
    }
    
    private static void initConstants() {
        (MouseGrabber.constants = new int[3])[0] = " ".length();
        MouseGrabber.constants[1] = 0;
        MouseGrabber.constants[2] = 1 + 0 - 0 + 1;
    }
    
    public void releaseMouse() {
        // Centres the cursor by halving the display size (constants[2] is 2), then ungrabs.
        Mouse.setCursorPosition(Display.getWidth() / MouseGrabber.constants[2], Display.getHeight() / MouseGrabber.constants[2]);
        Mouse.setGrabbed(MouseGrabber.constants[1] != 0);
    }
    
    static {
        initConstants();
    }
}
