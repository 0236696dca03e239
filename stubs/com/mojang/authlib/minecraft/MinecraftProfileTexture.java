package com.mojang.authlib.minecraft;
// Stand-in for the sign-in library's profile texture (skin or cape); loads nothing.

public class MinecraftProfileTexture {
    public enum Type {
        SKIN,
        CAPE
    }
}
