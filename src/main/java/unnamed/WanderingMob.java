/*
 * A flying, fire-immune hostile mob that sinks slowly, gives off smoke, takes damage when wet,
 * climbs toward targets above it, and attacks with melee up close and timed projectile volleys at
 * range. The static block fills an int table first, then reads encrypted parts from the source
 * file name and decrypts them into the sound names returned by the sound getters. That order
 * matters because every later lookup indexes these tables. A bit in a watched byte is set by the
 * nested AttackGoal during its ranged wind-up, and isBurning reports it.
 */
package unnamed;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class WanderingMob extends Creature{
    /**
     * Ticks until jitter is re-rolled; counted down in updateAITasks and reset to 100.
     */
    private int cooldown;
    /**
     * Extra height the target's eyes must have above this mob's eyes before it climbs; starts at
     * 0.5.
     */
    private float jitter = 0.5f;
    
    private static String[] encodedStrings;
    private static String[] strings;
    
    /**
     * Index and value table used across the class; initConstants fills it before anything else in
     * the static block reads it.
     */
    private static int[] constants;
    
    private static void initConstants() {
		// Values used below: 0 at 6, 1 at 0, 2 at 7, 3 at 11, 4 at 2, 5 at 3, 6 at 14, 7 at 4, 8
		// at 5, 10 at 1, 16 at 8, 24 at 10, 100 at 12, -2 at 13.
		constants = new int[15];
		constants[ 0] = 1;
		constants[ 1] = (230 ^ 179 ^ (157 ^ 152) << (1 << (1 << 1))) << 1;
		constants[ 2] = 1 << (1 << 1);
		constants[ 3] = ( 70 ^ 127) << 1 ^ (197 ^ 178);
		constants[ 4] = 163 ^ 164;
		constants[ 5] = 1 <<   3;
		constants[ 6] = 1 << ( 97 ^ 100) & ~(1 << (138 ^ 143));
		constants[ 7] = 1 <<   1;
		constants[ 8] = 1 << (1 << (1 << 1));
		constants[ 9] = ((936 + 590 - -1038 + 1421) << (  3 << 1))+((312251 + 321506 - 467915 + 238325) << 1) - (16638 + 6584 - -317761 + 190254) + ((166996 + 110571 - 268681 + 216573) << 1) << (1 << (1 << 1));
		constants[10] =  3 <<   "   ".length();
		constants[11] =  3;
		constants[12] = (111 ^ 118) << ( 1 << 1 );
		constants[13] = -  2;
		constants[14] =  3 << 1;
	}
    
    /**
     * Base64-decodes the input to UTF-8 text, then XORs each character with the key character at
     * its position modulo key length, so a 3-char key repeats at positions 0, 3, 6. An empty key
     * would make the modulo divide by zero.
     */
    private static String decodeXor(String encoded, String x0r_k3y) {
        byte[] bytes = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
        encoded = new String(bytes, StandardCharsets.UTF_8);

        StringBuilder resultBuilder = new StringBuilder();
        char[] keyChars = x0r_k3y.toCharArray();
        int keyLength = keyChars.length;
        int keyIndex = 0;

        for (char character : encoded.toCharArray()) {
            resultBuilder.append((char) (character ^ keyChars[keyIndex % keyLength]));
            keyIndex++;
        }

        return resultBuilder.toString();
    }
    
    /**
     * The key is the 16-byte MD5 digest of the key string, and the input is Base64-decoded first.
     * Any failure prints the stack trace and returns null, which then becomes the stored sound
     * name.
     */
    private static String decryptBlowfish(String encryptedData, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    private static String decryptDes(String b64_b0wf1sh, String k3y) {
        try {
            // DES takes an 8-byte key, so the 16-byte MD5 digest is cut to its first constants[5]
            // = 8 bytes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(k3y.getBytes(StandardCharsets.UTF_8)), constants[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(b64_b0wf1sh.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    // The encoded strings are stored in the source file name, between the marker characters.
    private static void loadEncodedStrings() {
		String[] parts;
		// Frame 0 of a fresh stack trace is this method, so the name read is this class's source
		// file name.
		String path = new Exception().getStackTrace()[constants[6]].getFileName();
        
		// Starts one character after the first marker and ends before the last one; the split must
		// yield at least eight parts, because initStrings reads indices 0 through 7.
		parts = path.substring(path.indexOf("ä") + constants[0], path.lastIndexOf("ü")).split("ö");
		
		encodedStrings = parts;
	}
    
    private static void initStrings() {
		// Each slot pairs a ciphertext part with the next part as its key: parts 0/1 go through
		// Blowfish into slot 0 (ambient), 2/3 through DES into slot 1 (hurt), 4/5 through Blowfish
		// into slot 2 (death), and 6/7 through XOR into slot 3 (the sound in onLivingUpdate).
		strings = new String[constants[2]];
		
		strings[constants[6]] = decryptBlowfish(encodedStrings[constants[6]], encodedStrings[constants[0]]);
	    strings[constants[0]] = decryptDes(encodedStrings[constants[7]], encodedStrings[constants[11]]);
	    strings[constants[7]] = decryptBlowfish(encodedStrings[constants[2]], encodedStrings[constants[3]]);
	    strings[constants[11]] = decodeXor(encodedStrings[constants[14]], encodedStrings[constants[4]]);
	    
	    // The encoded parts are dropped once decoded; only strings is read after this.
	    encodedStrings = null;
	}
    
    static {
    	initConstants();
    	loadEncodedStrings();
    	initStrings();
	}
    
    /**
     * Empty body, so no fall handling runs for this mob.
     */
    @Override
    public void fall(float f0, float f1) {
    	
    }
    
    @Override
    public boolean isBurning() {
    	// Mirrors the watched flag, so the mob shows as burning while AttackGoal holds the flag
    	// set.
    	return this.isFlagSet();
    }
    
    @Override
    protected String getAmbientSound() {
    	return strings[constants[6]];
    }
    
    @Override
    protected Item getDropItem() {
    	return Items.blazeRod;
    }
    
    @Override
    protected void dropLoot(boolean intrf, int i) {
       if (intrf) {
          // Drops 0 to 1 + i rods; for i = 1, nextInt(3) gives 0, 1 or 2. Nothing drops when intrf
          // is false.
          int timesToLoop = this.rand.nextInt(constants[7] + i);
          
          for(int j = constants[6]; j < timesToLoop; ++ j) {
             dropItem(Items.blazeRod, constants[0]);
          }
       }
    }
    
    @Override
    public int getBrightnessForRender(float pt) {
    	// Fixed value, independent of the partial tick and of world light.
    	return constants[9];
	}

	@Override
	protected String getDeathSound() {
        return strings[constants[7]];
    }

    @Override
    protected boolean lightLevelAllowed() {
       // Always true.
       return constants[0] != 0;
    }
    
    @Override
    public float getBrightness(float pt) {
        return 1;
    }

	@Override
	protected String getHurtSound() {
        return strings[constants[0]];
    }
	
	@Override
	public void onLivingUpdate() {
		// While airborne and falling, each tick keeps 60 percent of the downward speed, e.g. -0.5
		// becomes -0.3.
		if (!this.onGround && this.motionY < 0.0D) {
			this.motionY *= 0.6D;
		}

		if (this.world.isRemote) {
			// Client only: a 1 in 24 chance per tick, skipped when silent; volume runs from 1 to 2
			// and pitch from 0.3 to 1.0.
			if ((0 == rand.nextInt(constants[10])) && (0 == (isSilent()?1:0))) {
				this.world.playSound(this.posX + 0.5D, this.posY + 0.5D, this.posZ + 0.5D, strings[constants[11]], 1.0F + this.rand.nextFloat(), this.rand.nextFloat() * 0.7F + 0.3F, false);
			}

			// Two large smoke particles per client tick at random points within the mob's width
			// and height.
			for(int loc = constants[6]; loc < constants[7]; ++loc) {
				this.world.spawnParticle(ParticleType.SMOKE_LARGE, this.posX + (this.rand.nextDouble() - 0.5D) * (double)this.width, this.posY + this.rand.nextDouble() * (double)this.height, this.posZ + (this.rand.nextDouble() - 0.5D) * (double)this.width, 0.0D, 0.0D, 0.0D, new int[constants[6]]);
			}
		}

		super.onLivingUpdate();
	}
    
    // Bit 0 of watched byte 16 holds the flag.
    public void setFlag(boolean intrf) {
       byte currentFlag = this.dataWatcher.getByte(constants[8]);
       if (intrf) {
          currentFlag = (byte)(currentFlag | constants[0]);
       } else {
          // AND with -2 clears bit 0 and keeps the other bits.
          currentFlag = (byte)(currentFlag & constants[13]);
       }

       this.dataWatcher.updateValue(constants[8], currentFlag);
    }

	public boolean isFlagSet() {
       return (this.dataWatcher.getByte(constants[8]) & constants[0]) != 0;
    }
    
    @Override
    protected void entityInit() {
        super.entityInit();
        // Registers slot 16 with 0 so the flag starts clear; setFlag and isFlagSet need this slot
        // registered before they run.
        this.dataWatcher.putTyped(constants[8], Byte.valueOf((byte)constants[6]));
    }
    
    public WanderingMob(World world) {
        super(world);
        
        this.isImmuneToFire = constants[0] != 0;
        
        // Experience value is 10; goal priorities below are 4, 5, 7 and 8 (two share 8), and
        // target tasks use 1 and 2.
        this.experienceValue = constants[1];
        
        this.tasks.addTask(constants[2], new AttackGoal(this));
        this.tasks.addTask(constants[3], new MoveToPositionGoal(this, 1.0));
        this.tasks.addTask(constants[4], new WanderAround(this, 1.0));
        this.tasks.addTask(constants[5], new NearestTargetAI(this, EntityPlayer.class, 8.0F));
        this.tasks.addTask(constants[5], new CircleParticles(this));
        // Passed an empty class array.
        this.targetTasks.addTask(constants[0], new NearestTargetTask(this, constants[0] != 0, new Class[constants[6]]));
        this.targetTasks.addTask(constants[7], new NearestAttackGoal(this, EntityPlayer.class, constants[0] != 0));
    }
    
    @Override
    protected void applyEntityAttributes() {
        super.applyEntityAttributes();
        this.getEntityAttribute(Attributes2.radius).setScale(6.0D);
        this.getEntityAttribute(Attributes2.threshold).setScale(0.23000000417232513D);
        this.getEntityAttribute(Attributes2.rangeLimit).setScale(48.0D);
    }
    
    
    @Override
    protected void updateAITasks() {
       if (this.isWet()) {
          // 1 damage per AI tick while wet.
          this.attackEntityFrom(TextStyle.ITALIC_ALT, 1.0F);
       }

       --this.cooldown;
       // Every 100 ticks jitter is re-rolled around 0.5 with a Gaussian spread of 3, so it can go
       // negative and let the mob climb toward a target slightly below it.
       if (this.cooldown <= 0) {
          this.cooldown = constants[12];
          this.jitter = 0.5F + (float)this.rand.nextGaussian() * 3.0F;
       }

       EntityLivingBase target = this.getAttackTarget();
       if (target != null && target.posY + (double)target.getEyeHeight() > this.posY + (double)this.getEyeHeight() + (double)this.jitter) {
          // Vertical speed closes 30 percent of its gap to 0.3 each tick; from 0 it becomes 0.09,
          // then about 0.153.
          this.motionY += (0.30000001192092896D - this.motionY) * 0.30000001192092896D;
          this.isAirBorne = constants[0] != 0;
       }

       super.updateAITasks();
    }
    
    
    /**
     * Splits by squared distance: melee within 2 blocks, a timed shot cycle up to 16 blocks, and
     * direct approach beyond.
     */
    static class AttackGoal extends AiTask {
    	private WanderingMob owner;
        private int timer;
        private int phase;
        
        /**
         * Values: 3 at 0, 0 at 1, 1 at 2, 20 at 3, 60 at 4, 4 at 5, 6 at 6, 100 at 7, 1009 at 8.
         */
        private static int[] goalConstants;
        
        private static void initGoalConstants() {
    		goalConstants = new int[9];
    		goalConstants[ 0] =  3;
    		goalConstants[ 1] = (49 ^ 62 ^ (27 ^ 22) << 1) << 1 & (((3 ^ (23 ^ 28) << 1) << 1) ^ -1);
    		goalConstants[ 2] =  1;
    		goalConstants[ 3] = (50 ^ 55) << (1 << 1);
    		goalConstants[ 4] = ( ( 179 + 45 - 170 +  149 ) ^ (148 ^ 165) << (1 << 1)) << ( 1 << 1 );
    		goalConstants[ 5] =  1 << ( 1 << 1 );
    		goalConstants[ 6] =  3 << 1; 
    		goalConstants[ 7] = ((39 + 96 -   9 + 27) ^ 1 << (79 ^ 72)) << ( 1 << 1 );
    		goalConstants[ 8] = 680 +   89 - 285 + 525;
    	}
        
        static {
        	initGoalConstants();
        }

        public AttackGoal(WanderingMob owner) {
            this.owner = owner;
            this.setPriority(goalConstants[0]);
        }

        
        @Override
        public boolean canUse() {
        	
           EntityLivingBase livingentity = this.owner.getAttackTarget();
           if (livingentity != null && livingentity.isEntityAlive()) {
              // True only while the attack target exists and is alive.
              return goalConstants[2] != 0;
           } else {
              return goalConstants[1] != 0;
           }
        }

        
        @Override
        public void start() {
           // Restarts the shot cycle from phase 0.
           this.phase = goalConstants[1];
        }

        
        @Override
        public void stop() {
           // Clears the flag so the mob stops showing as burning when the goal ends.
           this.owner.setFlag(goalConstants[1] != 0);
        }
        

        
        @Override
        public void update() {
           --this.timer;
           EntityLivingBase target = this.owner.getAttackTarget();
           // Target is used without a null check, so this depends on an attack target being set.
           double distance = this.owner.getDistanceSq(target);
           if (distance < 4.0D) {
              if (this.timer <= 0) {
                 this.timer = goalConstants[3];
                 // One melee hit at most every 20 ticks while the squared distance is under 4.
                 this.owner.attackEntityAsMob(target);
              }

              this.owner.getMoveHelper().setMovement(target.posX, target.posY, target.posZ, 1.0D);
           } else if (distance < 256.0D) {
              double dx = target.posX - this.owner.posX;
              double dy = target.getBoundingBox().minY + (double)(target.height / 2.0F) - (this.owner.posY + (double)(this.owner.height / 2.0F));
              double dz = target.posZ - this.owner.posZ;
              if (this.timer <= 0) {
                 // Phase 1 winds up for 60 ticks with the flag set; phases 2, 3 and 4 follow 6
                 // ticks apart; phase 5 resets to 0, clears the flag and rests 100 ticks.
                 ++this.phase;
                 if (this.phase == goalConstants[2]) {
                    this.timer = goalConstants[4];
                    this.owner.setFlag(goalConstants[2] != 0);
                 } else if (this.phase <= goalConstants[5]) {
                    this.timer = goalConstants[6];
                 } else {
                    this.timer = goalConstants[7];
                    this.phase = goalConstants[1];
                    this.owner.setFlag(goalConstants[1] != 0);
                 }

                 // Fires only in phases 2 to 4, giving three shots per cycle; the reset branch
                 // leaves phase at 0, so it does not fire.
                 if (this.phase > goalConstants[2]) {
                    // Spread grows with distance and randomizes the aim on x and z only.
                    float f = FastMath.sqrtFloat(FastMath.sqrt(distance)) * 0.5F;
                    this.owner.world.playEvent(null, goalConstants[8], new IntPos3((int)this.owner.posX, (int)this.owner.posY, (int)this.owner.posZ), goalConstants[1]);

                    // Runs once, one projectile per shot.
                    for(int i = goalConstants[1]; i < goalConstants[2]; ++i) {
                       double offsetX = dx + this.owner.getRandom().nextGaussian() * (double)f;
                       double offsetY = dy;
                       double offsetZ = dz + this.owner.getRandom().nextGaussian() * (double)f;
                       EntityXpOrb fireball = new EntityXpOrb(this.owner.world, this.owner, offsetX, offsetY, offsetZ);
                       // Spawn height moves to half the mob's height plus 0.5.
                       fireball.posY = this.owner.posY + (double)(this.owner.height / 2.0F) + 0.5D;
                       this.owner.world.spawnEntity(fireball);
                    }
                 }
              }

              this.owner.getLookHelper().setTarget(target, 10.0F, 10.0F);
          } else {
              // Beyond 16 blocks it drops its path and steers straight at the target.
              this.owner.getNavigator().stop();
              this.owner.getMoveHelper().setMovement(target.posX, target.posY, target.posZ, 1.0D);
           }

           super.update();
        }
     }
    
}
