/*
 * Table from each COMPRESSION_TYPE ordinal to a small case number for switch statements over that
 * enum: ZLIB maps to 1, BZLIB to 2 and LZO to 3. Any other ordinal stays 0, which matches none of
 * those cases.
 */
package org.apache.commons.compress.archivers.dump;

/**
 * Switch map over the compression types of {@link DumpArchiveConstants}.
 */
class TapeInputStream$1
{
	private static int[] switchValues;
	static final int[] $SwitchMap$org$apache$commons$compress$archivers$dump$DumpArchiveConstants$COMPRESSION_TYPE;

	private static void initSwitchValues ()
	{
		// The values trace to 1, 1<<1 = 2 and 3.
		switchValues = new int [3];
		switchValues [0] = " ".length ();
		switchValues [1] = (" ".length () << " ".length ());
		switchValues [2] = "   ".length ();
	}

	static {
		initSwitchValues ();
		// The table is sized from values() at load time, so every ordinal of the enum as loaded
		// has a slot.
		$SwitchMap$org$apache$commons$compress$archivers$dump$DumpArchiveConstants$COMPRESSION_TYPE = new int [DumpArchiveConstants.COMPRESSION_TYPE.values ().length];
		// Each assignment is guarded on its own. A constant missing from the loaded enum raises
		// NoSuchFieldError for that entry only, and the other entries are still set.
		try
		{
			$SwitchMap$org$apache$commons$compress$archivers$dump$DumpArchiveConstants$COMPRESSION_TYPE [DumpArchiveConstants.COMPRESSION_TYPE.ZLIB.ordinal ()] = switchValues [0];
		}
		catch (NoSuchFieldError e)
		{
			// constant not present at runtime
		}
		try
		{
			$SwitchMap$org$apache$commons$compress$archivers$dump$DumpArchiveConstants$COMPRESSION_TYPE [DumpArchiveConstants.COMPRESSION_TYPE.BZLIB.ordinal ()] = switchValues [1];
		}
		catch (NoSuchFieldError e)
		{
			// constant not present at runtime
		}
		try
		{
			$SwitchMap$org$apache$commons$compress$archivers$dump$DumpArchiveConstants$COMPRESSION_TYPE [DumpArchiveConstants.COMPRESSION_TYPE.LZO.ordinal ()] = switchValues [2];
		}
		catch (NoSuchFieldError e)
		{
			// constant not present at runtime
		}
	}
}
