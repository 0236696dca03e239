/*
 * Builds, at class load, a table from each Level's ordinal to a case number from 1 to 8, for code
 * that switches on Level. The static initializer fills a private code table first, then copies one
 * code into the slot of each listed Level's ordinal.
 */
package org.apache.logging.log4j.core.net;

import org.apache.logging.log4j.Level;

/* Switch table mapping each Level ordinal to its case index. */
class Severity$1 {
    static final int[] $SwitchMap$org$apache$logging$log4j$Level;
    /**
     * Position n holds n+1, so ALL gets 1 and OFF gets 8.
     */
    private static int[] levelCodes;

    static {
        // Must run first, because otherwise levelCodes is null and the assignments below throw
        // NullPointerException, which the catches do not handle.
        initLevelCodeTable();
        // Sized to the number of Level constants; any ordinal not assigned below keeps 0, which
        // matches no case number.
        $SwitchMap$org$apache$logging$log4j$Level = new int[Level.values().length];
        // Each entry is filled on its own so a missing Level constant leaves the others intact.
        try {
            $SwitchMap$org$apache$logging$log4j$Level[Level.ALL.ordinal()] = Severity$1.levelCodes[0];
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$org$apache$logging$log4j$Level[Level.TRACE.ordinal()] = Severity$1.levelCodes[1];
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$org$apache$logging$log4j$Level[Level.DEBUG.ordinal()] = Severity$1.levelCodes[2];
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$org$apache$logging$log4j$Level[Level.INFO.ordinal()] = Severity$1.levelCodes[3];
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // For example, WARN's slot receives levelCodes[4], which is 5.
            $SwitchMap$org$apache$logging$log4j$Level[Level.WARN.ordinal()] = Severity$1.levelCodes[4];
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$org$apache$logging$log4j$Level[Level.ERROR.ordinal()] = Severity$1.levelCodes[5];
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$org$apache$logging$log4j$Level[Level.FATAL.ordinal()] = Severity$1.levelCodes[6];
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$org$apache$logging$log4j$Level[Level.OFF.ordinal()] = Severity$1.levelCodes[7];
        } catch (NoSuchFieldError ignored) {
        }
    }

    private static void initLevelCodeTable() {
        // One entry per Level listed in the static initializer, in the same order.
        levelCodes = new int[8];
        levelCodes[0] = 1;
        levelCodes[1] = 2;
        levelCodes[2] = 3;
        levelCodes[3] = 4;
        levelCodes[4] = 5;
        levelCodes[5] = 6;
        levelCodes[6] = 7;
        levelCodes[7] = 8;
    }
}
