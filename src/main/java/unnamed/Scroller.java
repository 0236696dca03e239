/*
 * Models a square region centred on an anchor, whose full width can be fixed or animated linearly
 * between two values over wall-clock time, and reports its edges and overlap tests from that
 * width. Each edge is the anchor plus or minus half the current interpolated width, clamped to
 * plus or minus limit, and anchorX pairs with x while anchorY pairs with z. Setters store a value
 * and then notify every registered EntityListener through a copied list. Reading the width after
 * an animation's end time settles it, so edge and containment queries can themselves fire listener
 * callbacks.
 */
package unnamed;

import net.minecraft.entity.Entity;
import com.google.common.collect.Lists;

import java.util.List;

public class Scroller {
    /**
     * Position, tension, speed and depth are only stored and broadcast to listeners here; none of
     * the geometry below reads them.
     */
    private int position;
    private double tension;
    private double speed;
    /**
     * Millisecond timestamps from System.currentTimeMillis; equal values mean no animation is
     * running.
     */
    private long startTime;
    private long endTime;
    /**
     * Full width at the animation's start and end; the edges use half of the interpolated value.
     */
    private double startValue;
    private double endValue;
    private double anchorX = 0.0D;
    private double anchorY = 0.0D;
    /**
     * Absolute cap on every edge coordinate, applied symmetrically as -limit and +limit.
     */
    private int limit;
    private final List<EntityListener> listeners = Lists.newArrayList();
    private int depth;
    
    public Scroller() {
        // With these defaults, half of 60000000 is 30000000, which exceeds 29999984, so around
        // anchor (0, 0) every edge starts clamped to plus or minus 29999984.
        this.startValue = 60000000.0D;
        this.endValue = this.startValue;
        this.limit = 29999984;
        this.tension = 0.2D;
        this.speed = 5.0D;
        this.position = 15;
        this.depth = 5;
    }

    public void addListener(EntityListener listener) {
        this.listeners.add(listener);
    }

    /**
     * Callbacks iterate over this copy, so a listener that calls addListener while being notified
     * does not change the list being walked, which would otherwise throw
     * ConcurrentModificationException.
     */
    protected List<EntityListener> copyListeners() {
        return Lists.newArrayList(this.listeners);
    }

    public int getLimit() {
        return this.limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Ends any animation: start and end become equal and so do the timestamps, so getDirection
     * reports STATIONARY, getVelocity returns 0 and getRemainingTime returns 0 before listeners
     * receive onSpeed.
     */
    public void setTarget(double target) {
        this.startValue = target;
        this.endValue = target;
        this.endTime = System.currentTimeMillis();
        this.startTime = this.endTime;

        for (EntityListener entitylistener : this.copyListeners()) {
            entitylistener.onSpeed(this, target);
        }
    }

    public double getVelocity() {
        // Width change per millisecond, never negative; for example animateTo(100, 50, 1000) gives
        // 50 / 1000 = 0.05.
        return this.endTime == this.startTime ? 0.0D : Math.abs(this.startValue - this.endValue) / (double)(this.endTime - this.startTime);
    }

    public long getRemainingTime() {
        // Between the end time passing and the next getInterpolated call that settles the
        // animation, this result is negative.
        return this.getDirection() == ScrollDirection.STATIONARY ? 0L : this.endTime - System.currentTimeMillis();
    }

    /**
     * If either value is NaN, both comparisons fail and the result is STATIONARY.
     */
    public ScrollDirection getDirection() {
        return (compareAscendingD(this.endValue, this.startValue) < 0) ? ScrollDirection.DECREASING : (compareDescendingC(this.endValue, this.startValue) > 0 ? ScrollDirection.INCREASING : ScrollDirection.STATIONARY);
    }

    /**
     * Replaces any running animation with one starting now; start need not match the current
     * width, so the edges can jump.
     */
    public void animateTo(double start, double end, long duration) {
        this.startValue = start;
        this.endValue = end;
        this.startTime = System.currentTimeMillis();
        this.endTime = this.startTime + duration;

        for (EntityListener entitylistener : this.copyListeners()) {
            entitylistener.onMove(this, start, end, duration);
        }
    }

    public double getInterpolated() {
        if (this.getDirection() == ScrollDirection.STATIONARY) {
            return this.startValue;
        } else {
            // Elapsed fraction of the duration, computed in float precision.
            double progress = (float)(System.currentTimeMillis() - this.startTime) / (float)(this.endTime - this.startTime);
            if ((compareDescendingF(progress, 1.0D) >= 0)) {
                // The animation has run its full duration: settle on the end value.
                this.setTarget(this.endValue);
                // setTarget has just copied endValue into startValue and notified onSpeed
                // listeners, so this returns the final width.
                return this.startValue;
            } else {
                // For example, start 100, end 50, duration 1000 and 250 ms elapsed give progress
                // 0.25 and a width of 100 + (50 - 100) * 0.25 = 87.5.
                return this.startValue + (this.endValue - this.startValue) * progress;
            }
        }
    }

    public double getSpeed() {
        return this.speed;
    }

    /**
     * Like the other setters, this stores first and notifies afterwards, so a listener reading
     * back through the getter sees the new value.
     */
    public void setSpeed(double speed) {
        this.speed = speed;

        for (EntityListener entitylistener : this.copyListeners()) {
            entitylistener.onRotate(this, speed);
        }
    }

    public double getTension() {
        return this.tension;
    }

    public void setTension(double tension) {
        this.tension = tension;

        for (EntityListener entitylistener : this.copyListeners()) {
            entitylistener.onScale(this, tension);
        }
    }

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int position) {
        this.position = position;

        for (EntityListener entitylistener : this.copyListeners()) {
            entitylistener.onLevel(this, position);
        }
    }

    public int getDepth() {
        return this.depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;

        for (EntityListener entitylistener : this.copyListeners()) {
            entitylistener.onTick(this, depth);
        }
    }

    public double computeDelta(Entity entity) {
        // Only posX and posZ are used; the entity's height plays no part.
        return this.clampDistance(entity.posX, entity.posZ);
    }

    /**
     * Distance from (x, z) to the nearest edge: positive inside, zero on an edge, negative
     * outside. For example, anchor (0, 0) and width 100 put the edges at plus or minus 50; x 40
     * and z 0 yield left 90, right 10, top 50 and bottom 50, so the result is 10.
     */
    public double clampDistance(double x, double z) {
        double distTop = z - this.getTopBound();
        double distBottom = this.getBottomBound() - z;
        double distLeft = x - this.getLeftBound();
        double distRight = this.getRightBound() - x;
        double min = Math.min(distLeft, distRight);
        min = Math.min(min, distTop);
        return Math.min(min, distBottom);
    }

    public double getLeftBound() {
        // Each edge call re-reads getInterpolated, so during an animation the four edges of one
        // query can come from slightly different instants.
        double bound = this.getAnchorX() - this.getInterpolated() / 2.0D;
        // Clamps only this side, so a width beyond twice the limit leaves the region pinned at the
        // cap.
        if (compareAscendingF(bound, (double)(-this.limit)) < 0) {
            bound = (double)(-this.limit);
        }

        return bound;
    }

    public double getRightBound() {
        double bound = this.getAnchorX() + this.getInterpolated() / 2.0D;
        if (compareDescendingD(bound, (double)this.limit) > 0) {
            bound = (double)this.limit;
        }

        return bound;
    }

    public double getTopBound() {
        // anchorY offsets the z edges; the top edge is the lower z value.
        double bound = this.getAnchorY() - this.getInterpolated() / 2.0D;
        if (compareAscendingC(bound, (double)(-this.limit)) < 0) {
            bound = (double)(-this.limit);
        }

        return bound;
    }

    public double getBottomBound() {
        double bound = this.getAnchorY() + this.getInterpolated() / 2.0D;
        if (compareDescendingE(bound, (double)this.limit) > 0) {
            bound = (double)this.limit;
        }

        return bound;
    }

    public double getEndValue() {
        return this.endValue;
    }

    public double getAnchorX() {
        return this.anchorX;
    }

    public double getAnchorY() {
        return this.anchorY;
    }

    public void setAnchor(double x, double y) {
        this.anchorX = x;
        this.anchorY = y;

        for (EntityListener entitylistener : this.copyListeners()) {
            entitylistener.onPlace(this, x, y);
        }
    }

    public boolean containsPoint(IntPos3 pos) {
        // Treats the block as the cell from x to x + 1 and from z to z + 1, counting it only if
        // that cell overlaps the open interior, so a block whose far face lies exactly on the left
        // or top edge is excluded.
        return compareDescendingG(pos.getX() + 1, this.getLeftBound()) > 0 && compareAscendingE(pos.getX(), this.getRightBound()) < 0 && compareDescendingG(pos.getZ() + 1, this.getTopBound()) > 0 && compareAscendingE(pos.getZ(), this.getBottomBound()) < 0;
    }

    public boolean containsBox(AxisAlignedBB2 box) {
        // All four tests are strict, so a box that only touches an edge does not count.
        return compareDescendingA(box.maxX, this.getLeftBound()) > 0 && compareAscendingA(box.minX, this.getRightBound()) < 0 && compareDescendingA(box.maxZ, this.getTopBound()) > 0 && compareAscendingA(box.minZ, this.getBottomBound()) < 0;
    }

    public boolean containsArea(ChunkCoord chunk) {
        // Tests the values from getCenterX and getCenterZ against the left and top edges, and
        // those from getMinX and getMinZ against the right and bottom edges.
        return compareDescendingB(chunk.getCenterX(), this.getLeftBound()) > 0 && compareAscendingB(chunk.getMinX(), this.getRightBound()) < 0 && compareDescendingB(chunk.getCenterZ(), this.getTopBound()) > 0 && compareAscendingB(chunk.getMinZ(), this.getBottomBound()) < 0;
    }

    // "Ascending" helpers rank NaN above the other value, "Descending" helpers rank it below.
    private static int compareAscendingA(double x, double y) {
        // The paired helpers share identical bodies and return only -1, 0 or 1; only their call
        // sites differ.
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }
    private static int compareDescendingA(double x, double y) {
        return (x > y) ? 1 : ((x == y) ? 0 : -1);
    }
    private static int compareDescendingB(double x, double y) {
        return (x > y)? 1 : ((x == y)? 0 : -1);
    }
    private static int compareAscendingB(double x, double y) {
        return (x < y)? -1 : ((x == y)? 0 : 1);
    }
    private static int compareDescendingC(double x, double y) {
        return (x > y)? 1 : ((x == y)? 0 : -1);
    }
    private static int compareAscendingC(double x, double y) {
        return (x < y)? -1 : ((x == y)? 0 : 1);
    }
    private static int compareDescendingG(double x, double y) {
        return (x > y) ? 1 : ((x == y) ? 0 : -1);
    }
    private static int compareAscendingE(double x, double y) {
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }
    private static int compareDescendingD(double x, double y) {
        return (x > y)? 1 : ((x == y)? 0 : -1);
    }
    private static int compareDescendingE(double x, double y) {
        return (x > y)? 1 : ((x == y)? 0 : -1);
    }
    private static int compareAscendingF(double x, double y) {
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }
    private static int compareAscendingD(double x, double y) {
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }
    private static int compareDescendingF(double x, double y) {
        return (x > y) ? 1 : ((x == y) ? 0 : -1);
    }
}
