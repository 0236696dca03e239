package unnamed;

import net.minecraft.world.World;

public class OrbSpawnerEntity extends wy
{
    private static int[] constants;
    static {
		 initConstants();
	}
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    @Override
    protected float j() {
        return 0.7f;
    }
    
    private static boolean isPositive(final int n) {
        return n > 0;
    }
    
    @Override
    protected void a(final auh rayTraceResult) {
        if (isZero(this.o.D ? 1 : 0)) {
            this.o.b(OrbSpawnerEntity.constants[0], new cj(this), OrbSpawnerEntity.constants[1]);
            // amount is 3 + nextInt(5) + nextInt(5), so it ranges from 3 to 11.
            int amount = OrbSpawnerEntity.constants[2] + this.o.s.nextInt(OrbSpawnerEntity.constants[3]) + this.o.s.nextInt(OrbSpawnerEntity.constants[3]);
            // Each pass spawns one pp carrying pp.a(amount) and subtracts that value, until amount
            // is no longer positive.
            while (isPositive(amount)) {
                final int roundToTier = pp.a(amount);
                amount -= roundToTier;
                this.o.d(new pp(this.o, this.s, this.t, this.u, roundToTier));
            }
            this.J();
        }
    }
    
    public OrbSpawnerEntity(final World world) {
        super(world);
    }
    
    public OrbSpawnerEntity(final World world, final pr entity) {
        super(world, entity);
    }
    
    public OrbSpawnerEntity(final World world, final double x, final double y, final double z) {
        super(world, x, y, z);
    }
    
    @Override
    protected float l() {
        return -20.0f;
    }
    
    private static void initConstants() {
        OrbSpawnerEntity.constants = new int[4];
        OrbSpawnerEntity.constants[0] = 2002;
        OrbSpawnerEntity.constants[1] = 0;
        // 0x7f ^ 0x7c equals 3.
        OrbSpawnerEntity.constants[2] = (0x7f ^ 0x7c);
        OrbSpawnerEntity.constants[3] = 5;
    }
    
    @Override
    protected float m() {
        return 0.07f;
    }
}
