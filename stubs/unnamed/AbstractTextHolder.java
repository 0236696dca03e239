package unnamed;
// Stand-in for the game engine's command-block logic (the command sender of a command block or command minecart): holds what the project's files call.

import io.netty.buffer.ByteBuf;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public abstract class AbstractTextHolder implements ProfileView {
    private String title = "";
    private Term data;
    private boolean trackOutput;

    public boolean isEnabled() {
        return false;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // Whether the command's last output is kept (the command-block edit packet sets it).
    public void setTrackOutput(boolean trackOutput) {
        this.trackOutput = trackOutput;
    }

    public Term getData() {
        return data;
    }

    public void setData(Term data) {
        this.data = data;
    }

    public ClickHandler getStore() {
        return null;
    }

    public void readFromNBT(CompoundTag tag) {
    }

    public void writeToNBT(CompoundTag tag) {
    }

    public void execute(World world) {
    }

    public boolean interact(EntityPlayer player) {
        return false;
    }

    public abstract int getType();

    public abstract void writePacket(ByteBuf buf);

    public abstract void syncData();

    @Override
    public void sendMessage(Term message) {
    }

    @Override
    public void setEventValue(ClickHandler.ClickAction phase, int value) {
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public IntPos3 getBlockPos() {
        return null;
    }

    @Override
    public World getWorld() {
        return null;
    }

    @Override
    public Vector3 getVec() {
        return null;
    }

    @Override
    public Entity getEntity() {
        return null;
    }

    @Override
    public boolean isAllowed(int level, String name) {
        return false;
    }

    @Override
    public Term getDisplayName() {
        return null;
    }
}
