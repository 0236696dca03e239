package net.minecraft.util;

// Stand-in for the game engine's six block-face directions: holds what the project's files call.
// Each face keeps its index, opposite, horizontal index, axis, direction and unit offset as fields.

import java.util.Iterator;
import java.util.Random;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterators;

import unnamed.Labeled;
import unnamed.Vector3i;

public enum EnumFacing implements Labeled {
    DOWN(0, 1, -1, "down", AxisDirection.NEGATIVE, Axis.Y, 0, -1, 0),
    UP(1, 0, -1, "up", AxisDirection.POSITIVE, Axis.Y, 0, 1, 0),
    NORTH(2, 3, 2, "north", AxisDirection.NEGATIVE, Axis.Z, 0, 0, -1),
    SOUTH(3, 2, 0, "south", AxisDirection.POSITIVE, Axis.Z, 0, 0, 1),
    WEST(4, 5, 1, "west", AxisDirection.NEGATIVE, Axis.X, -1, 0, 0),
    EAST(5, 4, 3, "east", AxisDirection.POSITIVE, Axis.X, 1, 0, 0);

    public static final EnumFacing[] VALUES = values();

    private final int index;
    private final int opposite;
    private final int horizontalIndex;
    private final String name;
    private final AxisDirection axisDirection;
    private final Axis axis;
    private final int offsetX;
    private final int offsetY;
    private final int offsetZ;
    private final Vector3i normal;

    EnumFacing(int index, int opposite, int horizontalIndex, String name, AxisDirection axisDirection, Axis axis, int offsetX, int offsetY, int offsetZ) {
        this.index = index;
        this.opposite = opposite;
        this.horizontalIndex = horizontalIndex;
        this.name = name;
        this.axisDirection = axisDirection;
        this.axis = axis;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
        this.normal = new Vector3i(offsetX, offsetY, offsetZ);
    }

    public int getIndex() {
        return this.index;
    }

    public int getHorizontalIndex() {
        return this.horizontalIndex;
    }

    public String getName() {
        return this.name;
    }

    public String getLabel() {
        return this.name;
    }

    public AxisDirection getAxisDirection() {
        return this.axisDirection;
    }

    public Axis getAxis() {
        return this.axis;
    }

    public EnumFacing getOpposite() {
        return VALUES[this.opposite];
    }

    public int getOffsetX() {
        return this.offsetX;
    }

    public int getOffsetY() {
        return this.offsetY;
    }

    public int getOffsetZ() {
        return this.offsetZ;
    }

    public Vector3i getNormal() {
        return this.normal;
    }

    public EnumFacing rotateY() {
        return this.horizontalIndex < 0 ? null : byHorizontalIndex(this.horizontalIndex + 1);
    }

    public EnumFacing rotateYCCW() {
        return this.horizontalIndex < 0 ? null : byHorizontalIndex(this.horizontalIndex + 3);
    }

    public static EnumFacing fromAngle(double angle) {
        return byHorizontalIndex((int) Math.floor(angle / 90.0D + 0.5D) & 3);
    }

    public static EnumFacing rand(Random random) {
        return VALUES[random.nextInt(VALUES.length)];
    }

    public static EnumFacing byIndex(int index) {
        return VALUES[Math.abs(index % VALUES.length)];
    }

    public static EnumFacing byHorizontalIndex(int index) {
        return Plane.HORIZONTAL.facings()[Math.abs(index % 4)];
    }

    public static EnumFacing getFacingFromAxis(AxisDirection direction, Axis axis) {
        for (EnumFacing facing : VALUES) {
            if (facing.getAxisDirection() == direction && facing.getAxis() == axis) {
                return facing;
            }
        }
        return null;
    }

    public static EnumFacing byName(String name) {
        for (EnumFacing facing : VALUES) {
            if (facing.name.equals(name)) {
                return facing;
            }
        }
        return null;
    }

    public enum Axis implements Labeled {
        X, Y, Z;

        public String getLabel() {
            return this.name().toLowerCase();
        }

        public static Axis byName(String name) {
            for (Axis axis : values()) {
                if (axis.name().toLowerCase().equals(name)) {
                    return axis;
                }
            }
            return null;
        }

        public boolean isHorizontal() {
            return this != Y;
        }

        public boolean isVertical() {
            return this == Y;
        }
    }

    public enum AxisDirection {
        POSITIVE, NEGATIVE;

        public int getOffset() {
            return this == POSITIVE ? 1 : -1;
        }
    }

    public enum Plane implements Predicate<EnumFacing>, Iterable<EnumFacing> {
        HORIZONTAL, VERTICAL;

        public EnumFacing[] facings() {
            return this == HORIZONTAL ? new EnumFacing[] {SOUTH, WEST, NORTH, EAST} : new EnumFacing[] {UP, DOWN};
        }

        public EnumFacing random(Random random) {
            EnumFacing[] facings = this.facings();
            return facings[random.nextInt(facings.length)];
        }

        public boolean apply(EnumFacing facing) {
            return facing != null && facing.getAxis().isHorizontal() == (this == HORIZONTAL);
        }

        public Iterator<EnumFacing> iterator() {
            return Iterators.forArray(this.facings());
        }
    }
}
