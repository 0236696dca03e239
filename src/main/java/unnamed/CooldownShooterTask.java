/*
 * Drops one share of food from a spellcasting mob's spell slots as a thrown item, once, a fixed
 * number of updates after the task starts. start arms the countdown only when the shooter is
 * casting fangs and its target is itself a spellcasting mob that can cast. update runs the
 * countdown and, on the tick it reaches zero, scans the slots, converts or splits the first
 * qualifying stack, and launches the result along the shooter's facing. The cooldown field is the
 * only state carried between the two calls, so start must run before update.
 */
package unnamed;

import net.minecraft.item.Item;

public class CooldownShooterTask extends TargetRangeAI
{
    /**
     * Updates left until the drop; zero means disarmed, and the drop happens only on the decrement
     * that reaches zero.
     */
    private int cooldown;
    private SpellcastingMob shooter;

    public CooldownShooterTask(final SpellcastingMob caster)
    {
        super(caster, SpellcastingMob.class, 3.0f, 0.02f);
        shooter = caster;
    }

    @Override
    public void start()
    {
        super.start();
        // The conditions short-circuit, so the cast to SpellcastingMob runs only after the
        // instanceof check passes. With 10, the drop fires on the tenth update after start.
        if (isNonZero(this.shooter.isCastingFangs() ? 1 : 0)
                && isNonZero(this.target instanceof SpellcastingMob ? 1 : 0)
                && isNonZero(((SpellcastingMob)this.target).canCastSpell() ? 1 : 0)) {
            cooldown = 10;
        }else{
            cooldown = 0;
        }
    }

    private static boolean isZero2(int n) {
        return n == 0;
    }

    @Override
    public void update()
    {
        super.update();
        if (isPositive(this.cooldown)) {

            // count down
            cooldown -= 1;

            // Reached only on the update that takes the count from 1 to 0, so each armed start
            // yields at most one drop.
            if (isZero2(this.cooldown))
            {
                final ItemInventory2 inventory = this.shooter.getSpellSlots();
                for (int i = 0; isLess(i, inventory.getSize()); ++i) {
                    final ItemStack2 stack = inventory.getStack(i);
                    ItemStack2 spell = null;
                    if (isNotNull(stack)) {
                        final Item item = stack.getItem();

                        // The first branch covers every item except bread, potato or carrot stacks
                        // of more than three, and of those only wheat above five is converted. The
                        // else takes half, rounded down, of a bread, potato or carrot stack above
                        // three, keeping item and metadata; e.g. 7 bread throws 3 and leaves 4.
                        if ((isNotSame(item, Items.bread) && isNotSame(item, Items.potato) && isNotSame(item, Items.carrot)) ||
                                !isGreater(stack.count, 3)) {
                            if (isSame(item, Items.wheat) && isGreater(stack.count, 5)) {
                                // half the stack, rounded down to a multiple of three, turns into a third as many
                                final int totalAmount = ((stack.count / 2) / 3) * 3;
                                // E.g. 20 wheat: 20/2=10, 10/3=3, times 3 gives 9 removed, so 3
                                // bread are thrown and 11 wheat stay.
                                final int amount = totalAmount / 3;
                                stack.count -= totalAmount;
                                spell = new ItemStack2(Items.bread, amount,0);
                            }
                        }
                        else{
                            final int totalAmount = stack.count / 2;
                            stack.count -= totalAmount;
                            spell = new ItemStack2(item, totalAmount , stack.getMetadata());
                        }
                        // Empties the slot rather than leave a stack with a non-positive count.
                        if (isNotPositive(stack.count)) {
                            inventory.setStack(i, null);
                        }
                    }
                    if (isNotNull(spell)) {
                        // Spawn height is the shooter's eye level less 0.3.
                        double d = this.shooter.posY - 0.30000001192092896d + this.shooter.getEyeHeight();
                        final EntityItem2 fangs = new EntityItem2(this.shooter.world, this.shooter.posX,d, this.shooter.posZ, spell);
                        float v = 0.3f;
                        final float k = this.shooter.rotationYaw;
                        final float l = this.shooter.rotationPitch;
                        // Yaw and pitch are in degrees and converted to radians; the parts give a
                        // launch speed of 0.3 along the view direction, with 0.1 added upward.
                        fangs.motionX = -FastMath.sin(k / 180.0f * 3.1415927f) * FastMath.cos(l / 180.0f * 3.1415927f) * v;
                        fangs.motionZ = FastMath.cos(k / 180.0f * 3.1415927f) * FastMath.cos(l / 180.0f * 3.1415927f) * v;
                        fangs.motionY = -FastMath.sin(l / 180.0f * 3.1415927f) * v + 0.1f;
                        fangs.prime2();
                        this.shooter.world.spawnEntity(fangs);
                        // Stops at the first stack that produced an item, so later slots are left
                        // as they are.
                        break;
                    }
                }
            }
        }
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isPositive(int n) {
        return n > 0;
    }

    private static boolean isGreater(int n, int m) {
        return n > m;
    }

    private static boolean isNotPositive(int n) {
        return n <= 0;
    }

    private static boolean isLess(int n, int m) {
        return n < m;
    }

    private static boolean isNotSame(Object a, Object b) {
        return a != b;
    }

    private static boolean isSame(Object a, Object b) {
        return a == b;
    }

    private static boolean isNotNull(Object obj) {
        return obj != null;
    }
}
