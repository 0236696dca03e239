package unnamed;
// Stand-in for the game engine's particle manager (the effect renderer): holds what the project's files call; keeps and draws no particles.

import net.minecraft.entity.Entity;

public class ParticleManager {
    public void addEffect(Particle particle) {
    }

    public void emitParticles(Entity entity, ParticleType type) {
    }

    public String getDebugInfo() {
        return "";
    }
}
