package unnamed;

// Stand-in for the game engine's ray trace hit (what was hit, where, on which side): the members the project's files use.

import net.minecraft.entity.Entity;
import net.minecraft.util.EnumFacing;

public class RayTraceResult {
    public Type typeOfHit;
    public EnumFacing sideHit;
    public Entity entityHit;
    public Vector3 hitVec;
    private IntPos3 blockPos;

    public RayTraceResult(Vector3 hitVec, EnumFacing side) {
        this.typeOfHit = Type.BLOCK;
        this.hitVec = hitVec;
        this.sideHit = side;
    }

    public RayTraceResult(Entity entity) {
        this.typeOfHit = Type.ENTITY;
        this.entityHit = entity;
    }

    public IntPos3 getBlockPos() {
        return this.blockPos;
    }

    public enum Type {
        MISS, BLOCK, ENTITY;
    }
}
