/*
 * Contract for session services: joining a server with a profile and two strings, checking whether
 * a profile has joined, filling profile properties, and fetching a profile's textures keyed by
 * texture type. Only the first two declare checked exceptions.
 */
package com.mojang.authlib.minecraft;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.exceptions.AuthenticationException;
import com.mojang.authlib.exceptions.AuthenticationUnavailableException;

import java.util.Map;

public interface MinecraftSessionService {
    void joinServer(GameProfile paramGameProfile, String paramString1, String paramString2)
            throws AuthenticationException;

    GameProfile hasJoinedServer(GameProfile paramGameProfile, String paramString)
            throws AuthenticationUnavailableException;

    GameProfile fillProfileProperties(GameProfile paramGameProfile, boolean paramBoolean);

    Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> getTextures(GameProfile paramGameProfile,
                                                                           boolean paramBoolean);
}
