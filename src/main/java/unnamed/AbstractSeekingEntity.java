package unnamed;

public abstract class AbstractSeekingEntity extends Mob implements Breedable
{
    private static int[] constants;

    public AbstractSeekingEntity(final World2 world) {
        super(world);
    }

    @Override
    public boolean isPersistent() {
        // Always false, so these entities are never persistent.
        return AbstractSeekingEntity.constants[0] != 0;
    }

    @Override
    protected boolean isValidTarget(final EntityPlayer4 entityPlayer4) {
        // Always false, whichever player is passed in.
        return AbstractSeekingEntity.constants[0] != 0;
    }

    private static void initConstants() {
        (AbstractSeekingEntity.constants = new int[1])[0] = "".length();
    }

    static {
        initConstants();
    }
}
