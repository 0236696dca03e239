package com.mojang.authlib.exceptions;
// Stand-in for the sign-in library's exception for an unreachable sign-in service.

public class AuthenticationUnavailableException extends AuthenticationException {
}
