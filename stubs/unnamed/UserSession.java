package unnamed;
// Stand-in for the game engine's signed-in user session (Minecraft.getSession()): the player's profile and access token.

import com.mojang.authlib.GameProfile;

public class UserSession {
    public GameProfile getProfile() {
        return null;
    }

    public String getToken() {
        return null;
    }

    public String getUsername() {
        return null;
    }
}
