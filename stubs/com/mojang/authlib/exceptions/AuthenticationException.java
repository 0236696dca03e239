package com.mojang.authlib.exceptions;
// Stand-in for the sign-in library's failed-authentication exception.

public class AuthenticationException extends Exception {
}
