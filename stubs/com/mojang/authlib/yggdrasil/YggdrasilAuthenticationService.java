package com.mojang.authlib.yggdrasil;
// Stand-in for the sign-in library's authentication service: holds its client token; sends no request.

import com.mojang.authlib.HttpAuthenticationService;

public class YggdrasilAuthenticationService extends HttpAuthenticationService {
    public String getClientToken() {
        return null;
    }
}
