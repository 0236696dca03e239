package com.mojang.authlib;
// Stand-in for the sign-in library's authentication service; no sign-in is made.

public interface AuthenticationService {
}
