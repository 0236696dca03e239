package com.mojang.authlib.yggdrasil;
// Stand-in for the sign-in library's user authentication: holds what its requests read; signs no one in.

import com.mojang.authlib.Agent;

public class YggdrasilUserAuthentication {
    public YggdrasilAuthenticationService getAuthenticationService() {
        return null;
    }

    public Agent getAgent() {
        return null;
    }

    public String getAuthenticatedToken() {
        return null;
    }
}
