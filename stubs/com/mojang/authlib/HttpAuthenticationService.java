package com.mojang.authlib;
// Stand-in for the sign-in library's HTTP authentication service; no request is sent.

public abstract class HttpAuthenticationService implements AuthenticationService {
}
