package unnamed;
// Stand-in for the game engine's signed-in user session (Minecraft.getSession()): the player's profile and access token.

import com.mojang.authlib.GameProfile;

public class UserSession {
    private final GameProfile profile;
    private final String token;

    public UserSession(GameProfile profile, String token) {
        this.profile = profile;
        this.token = token;
    }

    public GameProfile getProfile() {
        return profile;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return profile == null ? null : profile.getName();
    }
}
