package unnamed;
// Stand-in for the game engine's skull block entity: its kind, rotation and player profile; the profile is filled by no sign-in service here.

import com.mojang.authlib.GameProfile;

public class TileEntitySkull extends BlockEntity {
    private GameProfile profile;
    private int skullType;
    private int rotation;

    public void setProfile(GameProfile profile) {
        this.profile = profile;
    }

    public void setSkullType(int type) {
        this.skullType = type;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public GameProfile getPlayerProfile() {
        return this.profile;
    }

    public int getSkullType() {
        return this.skullType;
    }

    public int getSkullRotation() {
        return this.rotation;
    }

    public static GameProfile fillGameProfile(GameProfile profile) {
        return profile;
    }
}
