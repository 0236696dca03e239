package unnamed;
// Stand-in for the game engine's active status effect (effect id, duration, amplifier): holds what the project's files call.

public class EffectInstance {
    private final int effectId;
    private final int duration;
    private final int amplifier;
    private boolean showParticles;
    private boolean dataFlag;

    public EffectInstance(int effectId, int duration) {
        this(effectId, duration, 0);
    }

    public EffectInstance(int effectId, int duration, int amplifier) {
        this.effectId = effectId;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public EffectInstance(int effectId, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this(effectId, duration, amplifier);
        this.showParticles = showParticles;
    }

    public EffectInstance(EffectInstance other) {
        this(other.effectId, other.duration, other.amplifier);
    }

    public int getEffectId() {
        return effectId;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    // Whether the effect shows its particles (EntityLookPacket sends it under this name).
    public boolean isOnGround() {
        return showParticles;
    }

    // Set from EntityLookPacket's data flag (ClientPacketHandler).
    public void setDataFlag(boolean dataFlag) {
        this.dataFlag = dataFlag;
    }

    public String getNameKey() {
        return null;
    }

    public static EffectInstance fromTag(CompoundTag tag) {
        return null;
    }
}
