package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptedStringHolder {

    public static class BlockPiece extends AbstractPiece {
        private static int[] constants;

        public BlockPiece() {
        }

        private static String decryptBlowfish(String encrypted, String key) {
            try {
                SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
                Cipher cipher = Cipher.getInstance("Blowfish");
                cipher.init(constants[6], keySpec);
                return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            } catch (Exception e) {
               e.printStackTrace();
               return null;
            }
        }
    }

    public static class FlaggedPiece extends AbstractPiece {
    	private static String[] decryptedNames;
    	private static String[] encodedParts;
    	private static int[] constants;
        
    	private boolean placed;
    	
        static {
            initConstants();
            initFileParts();
            initNames();
        }
        
        private static boolean isNonZero(int i) {
        	return i != 0;
        }
        
        private static boolean isZero(int i) {
        	return i == 0;
        }
        
        private static boolean lessOrEqual(int i, int i1) {
        	return i <= i1;
        }
        
         
        public FlaggedPiece(Random random, int x, int z) {
            // Passes 64, 7, 7 and 9 after x and z.
            super(random, x, constants[0], z, constants[1], constants[1], constants[2]);
        }
         
        
        @Override
        protected void writeNbt(CompoundTag tag) {
            super.writeNbt(tag);
            // Stored under decryptedNames[0], while readNbt looks it up under decryptedNames[1].
            // The flag survives a save and load only when both entries hold the same text.
            tag.setBoolean(decryptedNames[constants[3]], placed);
        }

        /**
         * Values, in order: 64, 7, 9, 0, 1, 5, 4, 2, 3, 6, 8, -1. The static block must run this
         * before the other two initialisers, because both read indices 3, 4, 7 and 8 from this
         * array.
         */
        private static void initConstants() {
        	constants = new int[12];
        	constants[0] = 1 << (3 << 1);
        	constants[1] = ((0x7E ^ 0x75) << 1) ^ 0x65 ^ 0x74; 
        	constants[2] = 4 ^ 0xD; 
        	constants[3] = 3 & ~3; 
        	constants[4] = 1; 
        	constants[5] = 0x97 ^ 0x92; 
        	constants[6] = 1 << (1 << 1); 
        	constants[7] = 1 << 1; 
        	constants[8] = 3; 
        	constants[9] = 3 << 1;
        	constants[10] = 1 << 3;  
        	constants[11] = -1;  
        }
         
        private static void initNames() {
            // Two names. Each comes from decrypting one encoded part with the part that follows it
            // as the key: name 0 from parts 0 and 1, name 1 from parts 2 and 3. The file name must
            // therefore yield at least four parts.
            decryptedNames = new String[constants[7]];
        	
        	decryptedNames[constants[3]] = decryptDes(encodedParts[constants[3]], encodedParts[constants[4]]);
        	decryptedNames[constants[4]] = decryptDes(encodedParts[constants[7]], encodedParts[constants[8]]);
        
        	// Once both names are derived, the parts are dropped. Nothing may read encodedParts
        	// after this point.
        	encodedParts = null;
        }

        // The encoded strings and their keys are carried in the source file name, between "ä" and "ü", split by "ö".
    	private static void initFileParts() {
            // Element 0 is the frame for this method, so the file name is this class's own source
            // file. getFileName() returns null when the class carries no source-file attribute;
            // this static initialiser then fails and the class cannot load.
            String className = new Exception().getStackTrace()[constants[3]].getFileName();
            // The text starts one character after the first "ä" and ends before the last "ü". If
            // "ä" is absent, indexOf gives -1 and the text starts at index 0. If "ü" is absent,
            // substring throws.
            encodedParts = className.substring(className.indexOf("ä") + constants[4], className.lastIndexOf("ü")).split("ö");
        }
         
        private static String decryptDes(String encrypted, String key) {
            try {
               // MD5 yields 16 bytes. Only the first 8 (constants[10]) are kept, the key length
               // DES takes.
               SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[10]), "DES");
               Cipher cipher = Cipher.getInstance("DES");
               // constants[7] is 2, which is Cipher.DECRYPT_MODE. Mode and padding are the
               // provider's defaults for "DES".
               cipher.init(constants[7], keySpec);
               return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            } catch (Exception e) {
               e.printStackTrace();
               // On any failure the trace is printed and null is returned, so the matching entry
               // in decryptedNames is null.
               return null;
            }
        }

		@Override
		public boolean generate(World world, Random random, BoundingBox box) {
			// If calculateDepth fails, nothing is placed and false is returned.
			if (isZero(this.calculateDepth(world, box, constants[3]) ? constants[4] : constants[3])) {
               return constants[3] != 0;
            } else {
            	fillBlocks(world, box, constants[4], constants[4], constants[4], constants[5], constants[4], constants[1], RegistryBootstrap.registryEntry179.getState(AxisValues.FungusType.PRIMARY.getState()), RegistryBootstrap.registryEntry179.getState(AxisValues.FungusType.PRIMARY.getState()), constants[3] != 0);
            	fillBlocks(world, box, constants[4], constants[6], constants[7], constants[5], constants[6], constants[1], RegistryBootstrap.registryEntry179.getState(AxisValues.FungusType.PRIMARY.getState()), RegistryBootstrap.registryEntry179.getState(AxisValues.FungusType.PRIMARY.getState()), constants[3] != 0);
            	// constants[3] is 0 and constants[4] is 1. Each call below passes false as its
            	// last argument.
            	fillBlocks(world, box, constants[7], constants[4], constants[3], constants[6], constants[4], constants[3], RegistryBootstrap.registryEntry179.getState(AxisValues.FungusType.PRIMARY.getState()), RegistryBootstrap.registryEntry179.getState(AxisValues.FungusType.PRIMARY.getState()), constants[3] != 0);
            	fillBlocks(world, box, constants[7], constants[7], constants[7], constants[8], constants[8], constants[7], RegistryBootstrap.registryEntry179.getState(AxisValues.FungusType.PRIMARY.getState()), RegistryBootstrap.registryEntry179.getState(AxisValues.FungusType.PRIMARY.getState()), constants[3] != 0);
            	fillBlocks(world, box, constants[4], constants[7], constants[8], constants[4], constants[8], constants[9], RegistryBootstrap.registryEntry179.getState(AxisValues.FungusType.PRIMARY.getState()), RegistryBootstrap.registryEntry179.getState(AxisValues.FungusType.PRIMARY.getState()), constants[3] != 0);
            	fillBlocks(world, box, constants[5], constants[7], constants[8], constants[5], constants[8], constants[9], RegistryBootstrap.registryEntry179.getState(AxisValues.FungusType.PRIMARY.getState()), RegistryBootstrap.registryEntry179.getState(AxisValues.FungusType.PRIMARY.getState()), constants[3] != 0);
            	fillBlocks(world, box, constants[7], constants[7], constants[1], constants[6], constants[8], constants[1], RegistryBootstrap.registryEntry179.getState(AxisValues.FungusType.PRIMARY.getState()), RegistryBootstrap.registryEntry179.getState(AxisValues.FungusType.PRIMARY.getState()), constants[3] != 0);
                fillBlocks(world, box, constants[4], constants[3], constants[7], constants[4], constants[8], constants[7], RegistryBootstrap.registryEntry056.getDefault(), RegistryBootstrap.registryEntry056.getDefault(), constants[3] != 0);
                fillBlocks(world, box, constants[5], constants[3], constants[7], constants[5], constants[8], constants[7], RegistryBootstrap.registryEntry056.getDefault(), RegistryBootstrap.registryEntry056.getDefault(), constants[3] != 0);
                fillBlocks(world, box, constants[4], constants[3], constants[1], constants[4], constants[8], constants[1], RegistryBootstrap.registryEntry056.getDefault(), RegistryBootstrap.registryEntry056.getDefault(), constants[3] != 0);
                fillBlocks(world, box, constants[5], constants[3], constants[1], constants[5], constants[8], constants[1], RegistryBootstrap.registryEntry056.getDefault(), RegistryBootstrap.registryEntry056.getDefault(), constants[3] != 0);
                setBlock(world, RegistryBootstrap.registryEntry071.getDefault(), constants[7], constants[8], constants[7], box);
                setBlock(world, RegistryBootstrap.registryEntry071.getDefault(), constants[8], constants[8], constants[1], box);
                setBlock(world, RegistryBootstrap.registryEntry009.getDefault(), constants[4], constants[8], constants[6], box);
                setBlock(world, RegistryBootstrap.registryEntry009.getDefault(), constants[5], constants[8], constants[6], box);
                setBlock(world, RegistryBootstrap.registryEntry009.getDefault(), constants[5], constants[8], constants[5], box);
                setBlock(world, RegistryBootstrap.registryEntry016.getDefault().withProperty(EnumSwitchMaps.VARIANT, EnumSwitchMaps.Variant.SELECTED), constants[4], constants[8], constants[5], box);
                setBlock(world, RegistryBootstrap.registryEntry174.getDefault(), constants[8], constants[7], constants[9], box);
                setBlock(world, RegistryBootstrap.registryEntry114.getDefault(), constants[6], constants[7], constants[9], box);
                setBlock(world, RegistryBootstrap.registryEntry071.getDefault(), constants[4], constants[7], constants[4], box);
                setBlock(world, RegistryBootstrap.registryEntry071.getDefault(), constants[5], constants[7], constants[4], box);
            	int rotatedMeta3 = getRotatedMeta(RegistryBootstrap.registryEntry055, constants[8]);
            	int rotatedMeta1 = getRotatedMeta(RegistryBootstrap.registryEntry055, constants[4]);
            	int rotatedMeta0 = getRotatedMeta(RegistryBootstrap.registryEntry055, constants[3]);
            	int rotatedMeta2 = getRotatedMeta(RegistryBootstrap.registryEntry055, constants[7]);
                // With the constants resolved, these four strips are at y 4: z 1 for x 0..6, x 0
                // for z 2..7, x 6 for z 2..7, and z 8 for x 0..6.
                fillBlocks(world, box, constants[3], constants[6], constants[4], constants[9], constants[6], constants[4], RegistryBootstrap.registryEntry178.getState(rotatedMeta3), RegistryBootstrap.registryEntry178.getState(rotatedMeta3), constants[3] != 0);
                fillBlocks(world, box, constants[3], constants[6], constants[7], constants[3], constants[6], constants[1], RegistryBootstrap.registryEntry178.getState(rotatedMeta0), RegistryBootstrap.registryEntry178.getState(rotatedMeta0), constants[3] != 0);
                fillBlocks(world, box, constants[9], constants[6], constants[7], constants[9], constants[6], constants[1], RegistryBootstrap.registryEntry178.getState(rotatedMeta1), RegistryBootstrap.registryEntry178.getState(rotatedMeta1), constants[3] != 0);
                fillBlocks(world, box, constants[3], constants[6], constants[10], constants[9], constants[6], constants[10], RegistryBootstrap.registryEntry178.getState(rotatedMeta2), RegistryBootstrap.registryEntry178.getState(rotatedMeta2), constants[3] != 0);
                
                // z takes 2 and 7 and x takes 1 and 5, so four blocks are placed at y -1: (1,2),
                // (5,2), (1,7) and (5,7).
                int z = constants[7];
                while(lessOrEqual(z, constants[1])) {
	            	int x = constants[4];
	            	while(lessOrEqual(x, constants[5])) {
		            	this.placeBlock(world, RegistryBootstrap.registryEntry056.getDefault(), x, constants[11], z, box);
	            		x += 4;
	            	}
	            	z += 5;
                } 
                
                // The mob spawns at most once per piece. The flag is set only when the chosen
                // position lies inside box. Otherwise a later generate call with another box picks
                // a new position and tries again.
                if (isZero(this.placed ? 1 : 0)) {
                    int rx = randomX(constants[7], constants[5]);
                    int ry = randomY(constants[7]);
                    int rz = randomZ(constants[7], constants[5]);
                     
                    if (isNonZero(box.contains(new IntPos3(rx, ry, rz)) ? 1 : 0)) {
                        this.placed = constants[4] != 0;
                        ShooterMob entitycreeper = new ShooterMob(world);
                        // Adding 0.5 to x and z centres the mob on the block.
                        entitycreeper.setLocationAndAngles((double)rx + 0.5, (double)ry, (double)rz + 0.5, 0.0F, 0.0F);
                        entitycreeper.setSpawnData(world.getBlockState(new IntPos3(rx, ry, rz)), null);
                        world.spawnEntity(entitycreeper);
                    }
                }

                return constants[4] != 0;
            }            
		};
        
        public FlaggedPiece() {
        }

		@Override
		protected void readNbt(CompoundTag tag) {
			super.readNbt(tag);
			this.placed = tag.getBoolean(decryptedNames[constants[4]]);
		}
    }    
}
