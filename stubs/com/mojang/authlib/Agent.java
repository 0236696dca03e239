package com.mojang.authlib;
// Stand-in for the sign-in library's game agent: the one constant its callers name.

public class Agent {
    public static final Agent MINECRAFT = new Agent();
}
