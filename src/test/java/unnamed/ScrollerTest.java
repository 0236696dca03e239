package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

// Scroller is the world border: a square of the current size around its centre.
class ScrollerTest {
    @Test
    void borderBoundsFollowCentreAndSize() {
        Scroller border = new Scroller();
        border.setAnchor(100.0, -50.0);
        border.setTarget(20.0);

        assertEquals(90.0, border.getLeftBound(), 1e-9);
        assertEquals(110.0, border.getRightBound(), 1e-9);
        assertEquals(-60.0, border.getTopBound(), 1e-9);
        assertEquals(-40.0, border.getBottomBound(), 1e-9);
        assertEquals(5.0, border.clampDistance(95.0, -50.0), 1e-9);
        assertEquals(-3.0, border.clampDistance(113.0, -50.0), 1e-9);
    }

    @Test
    void listenersHearEachChange() {
        Scroller border = new Scroller();
        List<String> heard = new ArrayList<String>();
        border.addListener(new EntityListener() {
            public void onLevel(Scroller b, int n) { heard.add("warningTime " + n); }
            public void onPlace(Scroller b, double x, double z) { heard.add("centre " + x + " " + z); }
            public void onScale(Scroller b, double n) { heard.add("damage " + n); }
            public void onTick(Scroller b, int n) { heard.add("warningBlocks " + n); }
            public void onMove(Scroller b, double from, double to, long ms) { heard.add("lerp " + from + " " + to + " " + ms); }
            public void onRotate(Scroller b, double n) { heard.add("buffer " + n); }
            public void onSpeed(Scroller b, double n) { heard.add("size " + n); }
        });

        border.setAnchor(1.0, 2.0);
        border.animateTo(100.0, 40.0, 3000L);
        border.setTarget(60.0);

        assertEquals(List.of("centre 1.0 2.0", "lerp 100.0 40.0 3000", "size 60.0"), heard);
        assertEquals(60.0, border.getRightBound() - border.getLeftBound(), 1e-9);
    }
}
