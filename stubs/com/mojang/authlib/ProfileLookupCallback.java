package com.mojang.authlib;
// Stand-in for the sign-in library's callback of a profile lookup by name.

public interface ProfileLookupCallback {
    void onProfileLookupSucceeded(GameProfile profile);

    void onProfileLookupFailed(GameProfile profile, Exception exception);
}
