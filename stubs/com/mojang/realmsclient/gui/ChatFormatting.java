package com.mojang.realmsclient.gui;
// Replacement for the game maker's chat formatting codes (not served): each code is the section sign and its letter.

public enum ChatFormatting {
    GREEN('a'),
    AQUA('b'),
    RED('c'),
    WHITE('f'),
    GRAY('7'),
    BOLD('l');

    private final String code;

    ChatFormatting(char code) {
        this.code = "\u00a7" + code;
    }

    @Override
    public String toString() {
        return code;
    }
}
