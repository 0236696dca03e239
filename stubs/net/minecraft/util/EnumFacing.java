package net.minecraft.util;

// Stand-in for the game engine's six block-face directions: holds what the project's files call.

import java.util.Collections;
import java.util.Iterator;
import java.util.Random;

import com.google.common.base.Predicate;

import unnamed.Labeled;
import unnamed.Vector3i;

public enum EnumFacing implements Labeled {
    DOWN, UP, NORTH, SOUTH, WEST, EAST;

    public static final EnumFacing[] VALUES = values();

    public int getIndex() {
        return 0;
    }

    public int getHorizontalIndex() {
        return 0;
    }

    public String getName() {
        return null;
    }

    public String getLabel() {
        return null;
    }

    public AxisDirection getAxisDirection() {
        return null;
    }

    public Axis getAxis() {
        return null;
    }

    public EnumFacing getOpposite() {
        return null;
    }

    public int getOffsetX() {
        return 0;
    }

    public int getOffsetY() {
        return 0;
    }

    public int getOffsetZ() {
        return 0;
    }

    public Vector3i getNormal() {
        return null;
    }

    public EnumFacing rotateY() {
        return null;
    }

    public EnumFacing rotateYCCW() {
        return null;
    }

    public static EnumFacing fromAngle(double angle) {
        return null;
    }

    public static EnumFacing rand(Random random) {
        return null;
    }

    public static EnumFacing byIndex(int index) {
        return null;
    }

    public static EnumFacing byHorizontalIndex(int index) {
        return null;
    }

    public static EnumFacing getFacingFromAxis(AxisDirection direction, Axis axis) {
        return null;
    }

    public static EnumFacing byName(String name) {
        return null;
    }

    public enum Axis implements Labeled {
        X, Y, Z;

        public String getLabel() {
            return null;
        }

        public static Axis byName(String name) {
            return null;
        }

        public boolean isHorizontal() {
            return false;
        }

        public boolean isVertical() {
            return false;
        }
    }

    public enum AxisDirection {
        POSITIVE, NEGATIVE;

        public int getOffset() {
            return 0;
        }
    }

    public enum Plane implements Predicate<EnumFacing>, Iterable<EnumFacing> {
        HORIZONTAL;

        public EnumFacing random(Random random) {
            return null;
        }

        public boolean apply(EnumFacing facing) {
            return false;
        }

        public Iterator<EnumFacing> iterator() {
            return Collections.emptyIterator();
        }
    }
}
