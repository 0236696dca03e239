package unnamed;
// Stand-in for the game engine's skull block entity: its kind, rotation and player profile; the profile is filled by no sign-in service here.

import com.mojang.authlib.GameProfile;

public class TileEntitySkull extends BlockEntity {
    public void setProfile(GameProfile profile) {
    }

    public void setSkullType(int type) {
    }

    public void setRotation(int rotation) {
    }

    public static GameProfile fillGameProfile(GameProfile profile) {
        return profile;
    }
}
