package com.mojang.authlib.yggdrasil;
// Stand-in for the sign-in library's user authentication: holds what its requests read; signs no one in.

import com.mojang.authlib.Agent;

public class YggdrasilUserAuthentication {
    private final YggdrasilAuthenticationService authenticationService;
    private final Agent agent;

    public YggdrasilUserAuthentication(YggdrasilAuthenticationService authenticationService, Agent agent) {
        this.authenticationService = authenticationService;
        this.agent = agent;
    }

    public YggdrasilAuthenticationService getAuthenticationService() {
        return this.authenticationService;
    }

    public Agent getAgent() {
        return this.agent;
    }

    public String getAuthenticatedToken() {
        return null;
    }
}
