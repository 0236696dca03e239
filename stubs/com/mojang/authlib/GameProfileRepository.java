package com.mojang.authlib;
// Stand-in for the sign-in library's profile repository: no sign-in service is reachable, so it looks up nothing.

public interface GameProfileRepository {
    void findProfilesByNames(String[] names, Agent agent, ProfileLookupCallback callback);
}
