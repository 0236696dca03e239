/*
 * Steers a living entity ridden by a player toward the rider's facing, eases its speed up to a
 * fixed cap, adds an optional timed boost, jumps it over single-block steps and now and then wears
 * down a carrot on a stick the rider holds. canUse admits the task only for a living entity with a
 * player rider, start and stop reset the speed, and update does the per-tick work. activate arms a
 * boost that update plays out and ends, while canBoost and isBoosting let callers check it first.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLiving;

public class EntityMoveController extends AiTask
{
   private final float maxSpeed;
   private final EntityLiving entity;
   /**
    * Climbs from zero toward maxSpeed across update calls and drops back to zero on start and
    * stop.
    */
   private float currentSpeed;
   /**
    * True while a boost runs, which also keeps canUse true when canBeSteered would refuse.
    */
   private boolean active;
   private int duration;
   private int elapsedTicks;
   
   public EntityMoveController(EntityLiving entity, float maxSpeed)
   {
      this.entity = entity;
      this.maxSpeed = maxSpeed;
      this.setPriority(7);
   }
   
   @Override
   public boolean canUse()
   {
      if(
		this.entity.isEntityAlive() && this.entity.riddenByEntity != null && this.entity.riddenByEntity instanceof EntityPlayer
        && (this.active || this.entity.canBeSteered())
      ) return true;
      else return false;
   }
   
   @Override
   public void start()
   {
      this.currentSpeed = 0.0F;
   }
   
   @Override
   public void stop()
   {
      this.active = false;
      this.currentSpeed = 0.0F;
   }

   @Override
   public void update()
   {
      EntityPlayer pl = (EntityPlayer)this.entity.riddenByEntity;
      Creature mover = (Creature)this.entity;
      // Turns half the yaw gap per tick, capped at 5 degrees, so a 30 degree gap gives 15, clamped
      // to 5.
      float f = FastMath.wrapDegrees(pl.rotationYaw - this.entity.rotationYaw);

      f *= 0.5F;

      if (f > 5.0F)
      {
         f = 5.0F;
      }

      if (f < -5.0F)
      {
         f = -5.0F;
      }

      this.entity.rotationYaw = FastMath.wrapDegrees(this.entity.rotationYaw + f);

      if (this.currentSpeed < this.maxSpeed)
      {
         // Closes 1% of the remaining gap per tick, so with maxSpeed 0.3 the first tick from zero
         // adds 0.003; the clamp below stops any overshoot.
         this.currentSpeed += (this.maxSpeed - this.currentSpeed) * 0.01F;
      }

      if (this.currentSpeed > this.maxSpeed)
      {
         this.currentSpeed = this.maxSpeed;
      }

      final int i = FastMath.floor(this.entity.posX);
      final int j = FastMath.floor(this.entity.posY);
      final int k = FastMath.floor(this.entity.posZ);
      float speed = this.currentSpeed;

      if (this.active)
      {
         // Post-increment, so the boost ends on the tick after elapsedTicks passes duration.
         int elapsed = this.elapsedTicks++;

         if (elapsed > this.duration)
         {
            this.active = false;
         }

         // The sine rises and falls over the boost, so halfway through speed is about 2.15 times
         // currentSpeed.
         speed += speed * 1.15F * FastMath.sin(this.elapsedTicks / (float)this.duration * (float)Math.PI);
      }

      float friction = 0.91F;

      if (this.entity.onGround)
      {
         // On the ground the slipperiness of the block below replaces the default friction.
         friction = this.entity.world.getBlockState(new IntPos3(FastMath.floor(i), FastMath.floor(j) - 1, FastMath.floor(k))).getBlock().slipperiness * 0.91F;
      }

      // Dividing by friction cubed makes magnitude smaller on more slippery ground.
      final float friction_cube = 0.16277136F / (friction * friction * friction);
      final float sinYaw = FastMath.sin(mover.rotationYaw * (float)Math.PI / 180.0F);
      final float cosYaw = FastMath.cos(mover.rotationYaw * (float)Math.PI / 180.0F);
      float magnitude = mover.getMoveSpeed() * friction_cube;
      // Dividing by at least 1 means moveAmount equals speed times magnitude for speeds up to 1
      // and just magnitude above that.
      float backupSpeed = Math.max(speed, 1.0F);

      backupSpeed = magnitude / backupSpeed;
      
      float moveAmount = speed * backupSpeed;
      float x = -(moveAmount * sinYaw);
      float y = moveAmount * cosYaw;
      int k1;
      
      // probe half a body width ahead along the dominant movement axis
      if (FastMath.absFloat(x) > FastMath.absFloat(y))
      {
         if (x < 0.0F)
         {
            x -= this.entity.width / 2.0F;
         }

         if (x > 0.0F)
         {
            x += this.entity.width / 2.0F;
         }

         y = 0.0F;
      }
      else
      {
         x = 0.0F;

         if (y < 0.0F)
         {
            y -= this.entity.width / 2.0F;
         }

         if (y > 0.0F)
         {
            y += this.entity.width / 2.0F;
         }
      }

      // Cell that the probe offset reaches, compared with the current cell below.
      k1 = FastMath.floor(this.entity.posX + x);
      final int l1 = FastMath.floor(this.entity.posZ + y);
      final int i1 = FastMath.floor(this.entity.width + 1.0F);
      final int j1 = FastMath.floor(this.entity.height + pl.height + 1.0F);
      final int k2 = FastMath.floor(this.entity.width + 1.0F);

      // Obstacle checks run only when the probe lands in a different column from the entity.
      if (i != k1 || k != l1)
      {
         final Block block1 = this.entity.world.getBlockState(new IntPos3(i, j, k)).getBlock();
         int stepFlag;
         
         // stepFlag is set when the current block fails isValidTarget and is either not air or
         // sits on a block that also fails it.
         if (!this.isValidTarget(block1) && (block1.getMaterial() != Material.AIR || !this.isValidTarget(this.entity.world.getBlockState(new IntPos3(i, j - 1, k)).getBlock())))
         {
            stepFlag = 1;
         }
         else
         {
            stepFlag = 0;
         }
         

         // jump when the cell ahead is blocked but there is room one block up
         if (stepFlag != 0 && 0 == GroundNodeProcessor.getCellType(this.entity.world, this.entity, k1, j, l1, i1, j1, k2, false, false, true) && 1 == GroundNodeProcessor.getCellType(this.entity.world, this.entity, i, j + 1, k, i1, j1, k2, false, false, true) && 1 == GroundNodeProcessor.getCellType(this.entity.world, this.entity, k1, j + 1, l1, i1, j1, k2, false, false, true))
         {
            mover.getJumpHelper().jump();
         }
      }
      
      // Happens with chance 0.006 per tick, only outside creative mode, at half speed or more and
      // never during a boost.
      if (!pl.capabilities.isCreativeMode && this.currentSpeed >= this.maxSpeed * 0.5F && this.entity.getRandom().nextFloat() < 0.006F && !this.active)
      {
         ItemStack2 is = pl.getHeldItem();
         
         if(is != null && is.getItem() == Items.carrotOnAStick)
         {
        	 is.drop(1, pl);
             
             // An emptied stack is swapped for a fishing rod in the held slot, carrying over the
             // old tag.
             if(is.count == 0)
             {
               ItemStack2 newItem = new ItemStack2(Items.fishingRod);
               newItem.setTag(is.getTag());
               pl.inventory.mainInventory[pl.inventory.currentItem] = newItem;
             }
         }
      }
      
      // Passes zero strafe and the possibly boosted speed as forward input.
      this.entity.travel(0.0F, speed);
   }
   
   public boolean canBoost()
   {
      // A boost may start only when none is running and speed exceeds 30% of the cap.
      return !this.isBoosting() && this.currentSpeed > this.maxSpeed * 0.3F;
   }
   
   public boolean isBoosting()
   {
      return this.active;
   }
   
   public void activate()
   {
      this.active = true;
      this.elapsedTicks = 0;
      // Boost lasts 140 to 980 ticks inclusive.
      this.duration = this.entity.getRandom().nextInt(841) + 140;
   }
   
   private boolean isValidTarget(Block block)
   {
      return block instanceof StairsBlock || block instanceof Block3;
   }

}
