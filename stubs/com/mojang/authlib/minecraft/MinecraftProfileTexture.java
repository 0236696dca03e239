package com.mojang.authlib.minecraft;
// Stand-in for the sign-in library's profile texture (skin or cape); loads nothing.

public class MinecraftProfileTexture {
    public String getUrl() {
        return null;
    }

    public String getHash() {
        return null;
    }

    public String getMetadata(String key) {
        return null;
    }

    public enum Type {
        SKIN,
        CAPE
    }
}
