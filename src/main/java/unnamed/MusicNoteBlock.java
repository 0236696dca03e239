/*
 * A wooden block in the redstone tab that drives a NoteBlockEntity from redstone input, left
 * clicks and right clicks, and plays a pitched sound with a note particle in handleEvent. The
 * static initializer fills the constants table, splits encoded parts out of the class's recorded
 * source file name, decodes six strings with Blowfish or XOR, and orders five of them into the
 * label list. That order is required, because every later step indexes constants and the decoders
 * read encodedParts. Clicks, activation and a rising redstone edge call updateBlockState on the
 * block entity.
 */
package unnamed;

import net.minecraft.util.EnumFacing;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.block.material.Material;
import net.minecraft.block.Block;
import net.minecraft.world.World;

import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MusicNoteBlock extends AttachableBlock
{
	/**
	 * Five labels, indexed by noteName; filled once in the static block.
	 */
	private static final List<String> labels;
	/**
	 * Six decoded strings: entry 0 is the sound-name prefix in handleEvent, and entries 1 to 5
	 * become labels 0 to 4.
	 */
	private static String[] decodedStrings;
	/**
	 * Index and value table read throughout the class; for example constants[0] is 1, constants[1]
	 * is 0 and constants[2] is 12.
	 */
	private static int[] constants;
	/**
	 * Only holds data between loadStringTable and the end of decodeStrings, which clears it.
	 */
	private static String[] encodedParts;

	static
	{
		initConstants();
		loadStringTable();
		decodeStrings();
		// There are five slots because constants[4] is 5; decoded entries 1 through 5 go to label
		// positions 0 through 4, so entry 0 stays out of the list.
		String[] orderedLabels = new String[constants[4]];
		orderedLabels[constants[1]] = decodedStrings[constants[0]];
		orderedLabels[constants[0]] = decodedStrings[constants[5]];
		orderedLabels[constants[5]] = decodedStrings[constants[3]];
		orderedLabels[constants[3]] = decodedStrings[constants[6]];
		orderedLabels[constants[6]] = decodedStrings[constants[4]];
		labels = Lists.newArrayList(orderedLabels);
	}

	private static void decodeStrings()
	{
		// Entries 0 to 2 come from Blowfish with part pairs (0,1), (2,3) and (4,5); entries 3 to 5
		// come from XOR with pairs (6,3), (8,9) and (10,11); the second part of each pair is the
		// key.
		decodedStrings = new String[constants[7]];
		decodedStrings[constants[1]] = blowfishDecrypt(encodedParts[constants[1]], encodedParts[constants[0]]);
		decodedStrings[constants[0]] = blowfishDecrypt(encodedParts[constants[5]], encodedParts[constants[3]]);
		decodedStrings[constants[5]] = blowfishDecrypt(encodedParts[constants[6]], encodedParts[constants[4]]);
		decodedStrings[constants[3]] = xorDecode(encodedParts[constants[7]], encodedParts[constants[8]]);
		decodedStrings[constants[6]] = xorDecode(encodedParts[constants[9]], encodedParts[constants[10]]);
		decodedStrings[constants[4]] = xorDecode(encodedParts[constants[11]], encodedParts[constants[12]]);
		// After this the method can run only once, since a second call would read a null array.
		encodedParts = null;
	}

	/**
	 * Returns the label for the given index, falling back to the first one when out of range
	 */
	private String noteName(int tileEntityInvalid) {
		// With five labels, eventID 7 or -1 falls back to index 0, while 4 returns the last label.
		if (!isNonNegative(tileEntityInvalid) || isAtLeast(tileEntityInvalid, labels.size())) {
			tileEntityInvalid = constants[1];
		}
		return labels.get(tileEntityInvalid);
	}
	
	@Override
	public int getEmptyValue()
    {
        return constants[3];
    }
	
	private static void loadStringTable()
	{
		// The encoded parts are stored in the source file name recorded in the stack trace
		String fileName = new Exception().getStackTrace()[constants[1]].getFileName();
		// Keeps the text after the first 'ä' up to the last 'ü' and splits it on 'ö'. A missing
		// 'ä' starts the text at index 0, while a missing 'ü' makes substring throw.
		encodedParts = fileName.substring(fileName.indexOf("ä") + constants[0], fileName.lastIndexOf("ü")).split("ö");
	}
	
	/**
	 * Called when a neighboring block changes.
	 */
	@Override
	public void neighborChanged(World worldIn, IntPos3 pos, IBlockState2 state, Block neighborBlock)
    {
        boolean tileEntityInvalid = worldIn.isBlockIndirectlyPowered(pos);
        BlockEntity tileentity = worldIn.getTileEntity(pos);

        // The stored flag and the redstone power are compared, so nothing happens unless the power
        // has changed.
        if (isNonZero22(tileentity instanceof NoteBlockEntity ? 1 : 0))
        {
            NoteBlockEntity tileentitynote = (NoteBlockEntity)tileentity;

            if (isNotEqual(tileentitynote.enabled ? 1 : 0, tileEntityInvalid ? 1 : 0))
            {
                // Only an unpowered-to-powered edge calls updateBlockState; losing power just
                // records the new flag.
                if (isNonZero22(tileEntityInvalid ? 1 : 0))
                {
                    tileentitynote.updateBlockState(worldIn, pos);
                }

                tileentitynote.enabled = tileEntityInvalid;
            }
        }
    }

	private static boolean isAtLeast(int javaVersion, int i) {
		return javaVersion >= i;
	}
	
	/**
	 * Called when this Block receives an event.
	 */
	@Override
	public boolean handleEvent(World worldIn, IntPos3 pos, IBlockState2 state, int eventID, int eventParam)
    {
        // Pitch is 2 raised to (eventParam - 12)/12: 0 gives 0.5, 12 gives 1.0 and 24 gives 2.0,
        // so every twelve steps double it.
        float f = (float)Math.pow(2.0D, (eventParam - constants[2]) / 12.0D);
        // The sound name joins decoded entry 0 with the label for eventID; it plays at the block
        // centre with volume 3.
        worldIn.playSound((double)pos.getX() + 0.5D, (double)pos.getY() + 0.5D, (double)pos.getZ() + 0.5D, "" + decodedStrings[constants[1]] + "" + this.noteName(eventID), 3.0F, f);
        // The particle sits 1.2 above the base, gets eventParam/24 as its first speed argument,
        // and receives an empty int array.
        worldIn.spawnParticle(ParticleType.NOTE, (double)pos.getX() + 0.5D, (double)pos.getY() + 1.2D, (double)pos.getZ() + 0.5D, (double)eventParam / 24.0D, 0.0D, 0.0D, new int[constants[1]]);
        return constants[0] != 0 ? true : false;
    }

	public MusicNoteBlock()
	{
		super(Material.WOOD);
		this.setCreativeTab(CreativeTab.REDSTONE_TAB);
	}

	private static String xorDecode(String source, String key)
	{
		// The source is Base64-decoded and read as UTF-8 before the XOR; the key is used as given.
		source = new String(Base64.getDecoder().decode (source.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder output = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = constants[1];
		char[] sourceChars = source.toCharArray();
		int length = sourceChars.length;

		for (int i = constants[1]; isLessThan(i, length); ++i)
		{
			char currentChar = sourceChars[i];
			// The key repeats through keyIndex modulo its length: a 5-char source with a 2-char
			// key uses key chars 0,1,0,1,0.
			output.append((char) (currentChar ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
		}

		return String.valueOf(output);
	}

	private static boolean isLessThan(int index, int length) {
		return index < length;
	}

	private static boolean isNonNegative(int tileEntityInvalid) {
		return tileEntityInvalid >= 0;
	}

	private static void initConstants()
	{
		// The computed values are [2]=12, [5]=2, [6]=4, [7]=6, [8]=3, [9]=8 and [12]=11.
		constants = new int[13];
		constants[0] = 1;
		constants[1] = 0;
		constants[2] = 3 << (1 << 1);
		constants[3] = 3;
		constants[4] = 5;
		constants[5] = 1 << 1;
		constants[6] = 1 << (1 << 1);
		constants[7] = 3 << 1;
		constants[8] = 29 ^ 26;
		constants[9] = 1 << 3;
		constants[10] = 9;
		constants[11] = 10;
		constants[12] = 173 ^ 166;
	}

	/**
	 * Called when a player hits the block.
	 */
	@Override
	public void onBlockClicked(World worldIn, IntPos3 pos, EntityPlayer playerIn)
    {
        // Clicks act only on the server; the client returns without touching the block entity.
        if (isNonZero22(worldIn.isRemote ? 1 : 0))
        {
            return;
        }
        else
        {
            BlockEntity tileentity = worldIn.getTileEntity(pos);

            if (isNonZero22(tileentity instanceof NoteBlockEntity ? 1 : 0))
            {
                ((NoteBlockEntity)tileentity).updateBlockState(worldIn, pos);
                playerIn.addStat(ObjectRegistry.NOTE_PLAYED);
            }
        }
    }

	/**
	 * Called when a player activates the block
	 */
	@Override
	public boolean onBlockActivated(World worldIn, IntPos3 pos, IBlockState2 state, EntityPlayer playerIn, EnumFacing side, float hitX, float hitY, float hitZ) {
		if (isNonZero22(worldIn.isRemote ? 1 : 0)) {
			// The client side reports the activation as handled without changing anything.
			return constants[0] != 0 ? true : false;
		}
		BlockEntity tileentity = worldIn.getTileEntity(pos);
		if (isNonZero22(tileentity instanceof NoteBlockEntity ? 1 : 0)) {
			NoteBlockEntity tileEntityInvalid = (NoteBlockEntity) tileentity;
			// advance runs before updateBlockState, so the update sees the advanced block entity.
			tileEntityInvalid.advance();
			tileEntityInvalid.updateBlockState(worldIn, pos);
			playerIn.addStat(ObjectRegistry.NOTE_TUNED);
		}
		return constants[0] != 0 ? true : false;
	}

	private static String blowfishDecrypt(String value, String key) {
		try {
			// The key is the 16-byte MD5 digest of the UTF-8 key string; the plain "Blowfish"
			// transformation uses the provider's default mode and padding.
			SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			// constants[5] is 2, which is the value of Cipher.DECRYPT_MODE.
			cipher.init(constants[5], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode (value.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any failure, such as bad Base64 or bad padding, is printed and returns null, which is
		// then stored as that decoded entry.
		return null;
	}

	private static boolean isNotEqual(int tileEntityInvalid, int other) {
		return tileEntityInvalid != other;
	}

	private static boolean isNonZero22(int tileEntityInvalid) {
		return tileEntityInvalid != 0;
	}

	/**
	 * Returns a new instance of this block's tile entity.
	 */
	@Override
	public BlockEntity createTileEntity(World worldIn, int meta)
    {
        return new NoteBlockEntity();
    }
}
