package com.mojang.authlib.exceptions;
// Stand-in for the sign-in library's exception for credentials that the sign-in service refuses.

public class InvalidCredentialsException extends AuthenticationException {
}
