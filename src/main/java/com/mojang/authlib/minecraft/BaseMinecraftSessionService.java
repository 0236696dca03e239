/*
 * Abstract base that keeps the AuthenticationService passed to its constructor and returns it from
 * a getter, leaving every MinecraftSessionService method to subclasses.
 */
package com.mojang.authlib.minecraft;

import com.mojang.authlib.AuthenticationService;

public abstract class BaseMinecraftSessionService
        implements
        MinecraftSessionService {
    private final AuthenticationService authenticationService;

    public AuthenticationService getAuthenticationService() {
        return this.authenticationService;
    }

    protected BaseMinecraftSessionService(AuthenticationService authenticationService) {
        this.authenticationService = authenticationService;
    }
}
