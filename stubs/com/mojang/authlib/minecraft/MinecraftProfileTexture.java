package com.mojang.authlib.minecraft;
// Stand-in for the sign-in library's profile texture (skin or cape); loads nothing.

public class MinecraftProfileTexture {
    private final String url;

    public MinecraftProfileTexture(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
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
