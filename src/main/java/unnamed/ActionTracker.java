package unnamed;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;
import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ActionTracker {

    private static String[] encodedParts;
    private static String[] decodedStrings;
    private static int[] constants;
    private final EntityLivingBase owner;
    private final List<SlotInfo> entries = Lists.newArrayList();
    private boolean pending;
    private boolean inProgress;
    private int startTime;
    private int lastTick;
    private int lastUpdate;
    private String label;

    // The encoded string parts are carried in this class's source file name.
    private static void initStringSource() {
        // Frame 0 of a fresh stack trace is this method itself, so this reads the source file name
        // recorded for this class. If either marker is missing, lastIndexOf gives -1, substring
        // throws, and class initialisation fails.
        final String string = new Exception().getStackTrace()[ActionTracker.constants[0]].getFileName();
        // Keeps the text strictly between the first "ä" and the last "ü", split on "ö".
        // initStringTable reads parts 0 to 21, so at least 22 parts must result.
        encodedParts = string.substring(string.indexOf("\u00e4") + ActionTracker.constants[1], string.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static void initIntTable() {
        constants = new int[24];
        ActionTracker.constants[0] = 0;
        ActionTracker.constants[1] = 1;
        ActionTracker.constants[2] = 2;
        ActionTracker.constants[3] = 3;
        ActionTracker.constants[4] = 4;
        ActionTracker.constants[5] = 5;
        ActionTracker.constants[6] = 6;
        ActionTracker.constants[7] = 7;
        ActionTracker.constants[8] = 8;
        ActionTracker.constants[9] = 9;
        ActionTracker.constants[10] = 10;
        ActionTracker.constants[11] = 300;
        ActionTracker.constants[12] = 100;
        ActionTracker.constants[13] = 11;
        ActionTracker.constants[14] = 12;
        ActionTracker.constants[15] = 13;
        ActionTracker.constants[16] = 14;
        ActionTracker.constants[17] = 15;
        ActionTracker.constants[18] = 16;
        ActionTracker.constants[19] = 17;
        ActionTracker.constants[20] = 18;
        ActionTracker.constants[21] = 19;
        ActionTracker.constants[22] = 20;
        ActionTracker.constants[23] = 21;
    }

    public ActionTracker(final EntityLivingBase owner) {
        this.owner = owner;
    }

    public void addEntry(final TextStyle slot, final float posX, final float damage) {
        // Expired state is cleared before the new entry is added, so it starts a fresh window
        // instead of joining a stale one.
        this.reset();
        this.updateLabel();
        final SlotInfo end = new SlotInfo(slot, this.owner.ticksExisted, posX, damage, this.label, this.owner.fallDistance);
        this.entries.add(end);
        this.lastUpdate = this.owner.ticksExisted;
        this.pending = (ActionTracker.constants[1] != 0);
        // A window opens at most once until reset, and only for an item-holder entry while the
        // owner is alive.
        if (end.isItemHolder() && !this.inProgress && this.owner.isEntityAlive()) {
            this.inProgress = (ActionTracker.constants[1] != 0);
            this.startTime = this.owner.ticksExisted;
            this.lastTick = this.startTime;
            this.owner.onEnterCombat();
        }
    }

    // Returns the earlier entry to credit in the result message, or null if none qualifies.
    private SlotInfo selectBest() {
        SlotInfo bit = null;
        SlotInfo entry = null;
        int namedDamage = ActionTracker.constants[0];
        float component = 0.0f;
        for (int y = ActionTracker.constants[0]; y < this.entries.size(); ++y) {
            final SlotInfo current = this.entries.get(y);
            SlotInfo possibleNext;
            if (y != 0) {
                possibleNext = this.entries.get(y - ActionTracker.constants[1]);
            }
            else {
                possibleNext = null;
            }
            if (current.getSlot() == TextStyle.ITALIC_ALT_2 || current.getSlot() == TextStyle.ITALIC_OBFUSCATED) {
                if (current.getMaxValue() > 0.0f && (bit == null || current.getMaxValue() > component)) {
                    // Credits the entry before the one that matched; the first entry has no
                    // predecessor and credits itself.
                    if (y != 0) {
                        bit = possibleNext;
                    }
                    else {
                        bit = current;
                    }
                    component = current.getMaxValue();
                }
            }
            if (current.getName() != null) {
                if (entry == null || current.getDamage() > (float)namedDamage) {
                    entry = current;
                }
            }
        }
        // The best value must exceed 5.0, so 6.0 qualifies and 5.0 does not.
        if (component > 5.0f && bit != null) {
            return bit;
        }
        if (namedDamage > ActionTracker.constants[5] && entry != null) {
            return entry;
        }
        return null;
    }

    public void updateLabel() {
        this.clearLabel();
        // The ladder check wins over water; on any other ladder block the label stays null.
        if (this.owner.isOnLadder()) {
            final Block block = this.owner.world.getBlockState(new IntPos3(this.owner.posX, this.owner.getBoundingBox().minY, this.owner.posZ)).getBlock();
            if (block == RegistryBootstrap.registryEntry054) {
                this.label = ActionTracker.decodedStrings[ActionTracker.constants[0]];
            }
            else if (block == RegistryBootstrap.registryEntry038) {
                this.label = ActionTracker.decodedStrings[ActionTracker.constants[1]];
            }
        }
        else if (this.owner.isInWater()) {
            this.label = ActionTracker.decodedStrings[ActionTracker.constants[2]];
        }
    }

    public void reset() {
        int i;
        if (this.inProgress) {
            // 300 ticks while a window is open, 100 otherwise.
            i = ActionTracker.constants[11];
        }
        else {
            i = ActionTracker.constants[12];
        }
        // Clears only when something is pending and either the owner is dead or the gap since the
        // last entry exceeds the window. With 300 ticks, lastUpdate 1000 and ticksExisted 1301
        // give 301 > 300, so it clears.
        if (!this.pending || (this.owner.isEntityAlive() && this.owner.ticksExisted - this.lastUpdate <= i)) {
            return;
        }
        // Captured before the flags drop so onLeaveCombat fires only when a combat window had
        // actually started.
        final boolean wasInProgress = this.inProgress;
        this.pending = (ActionTracker.constants[0] != 0);
        this.inProgress = (ActionTracker.constants[0] != 0);
        // Freezes the end tick so getElapsed keeps reporting the finished span.
        this.lastTick = this.owner.ticksExisted;
        if (wasInProgress) {
            this.owner.onLeaveCombat();
        }
        this.entries.clear();
    }

    public Term buildResult() {
        // With no entries, the message carries only the owner's display name.
        if (this.entries.size() == 0) {
            return new MessageTemplate(ActionTracker.decodedStrings[ActionTracker.constants[3]], new Object[] { this.owner.getDisplayName() });
        }
        final SlotInfo best = this.selectBest();
        // Entries are appended in order, so the last one is the newest.
        final SlotInfo val = this.entries.get(this.entries.size() - ActionTracker.constants[1]);
        final Term lastSourceName = val.getComponent();
        final Entity lastAttacker = val.getSlot().getParent();
        Term result;
        // The detailed messages are built only when the newest entry is ITALIC_ALT_2 and a best
        // entry exists; otherwise the newest slot formats its own message.
        if (best == null || val.getSlot() != TextStyle.ITALIC_ALT_2) {
            result = val.getSlot().createFormatted(this.owner);
        }
        else {
            final Term bestSourceName = best.getComponent();
            // A best entry of either tracked slot kind gets the label-based message instead of a
            // named-source one.
            if (best.getSlot() != TextStyle.ITALIC_ALT_2 && best.getSlot() != TextStyle.ITALIC_OBFUSCATED) {
                // The best source is named only when it differs from the newest source, so the
                // same source is not credited twice.
                if (bestSourceName != null && (lastSourceName == null || !bestSourceName.equals(lastSourceName))) {
                    final Entity bestAttacker = best.getSlot().getParent();
                    ItemStack2 bestHeld;
                    if (bestAttacker instanceof EntityLivingBase) {
                        bestHeld = ((EntityLivingBase)bestAttacker).getHeldItem();
                    }
                    else {
                        bestHeld = null;
                    }
                    final ItemStack2 bestWeapon = bestHeld;
                    if (bestWeapon != null && bestWeapon.hasDisplayName()) {
                        result = new MessageTemplate(ActionTracker.decodedStrings[ActionTracker.constants[5]], new Object[] { this.owner.getDisplayName(), bestSourceName, bestWeapon.getDisplayComponent() });
                    }
                    else {
                        result = new MessageTemplate(ActionTracker.decodedStrings[ActionTracker.constants[6]], new Object[] { this.owner.getDisplayName(), bestSourceName });
                    }
                }
                else if (lastSourceName != null) {
                    ItemStack2 lastHeld;
                    if (lastAttacker instanceof EntityLivingBase) {
                        lastHeld = ((EntityLivingBase)lastAttacker).getHeldItem();
                    }
                    else {
                        lastHeld = null;
                    }
                    final ItemStack2 lastWeapon = lastHeld;
                    if (lastWeapon != null && lastWeapon.hasDisplayName()) {
                        result = new MessageTemplate(ActionTracker.decodedStrings[ActionTracker.constants[7]], new Object[] { this.owner.getDisplayName(), lastSourceName, lastWeapon.getDisplayComponent() });
                    }
                    else {
                        result = new MessageTemplate(ActionTracker.decodedStrings[ActionTracker.constants[8]], new Object[] { this.owner.getDisplayName(), lastSourceName });
                    }
                }
                else {
                    result = new MessageTemplate(ActionTracker.decodedStrings[ActionTracker.constants[9]], new Object[] { this.owner.getDisplayName() });
                }
            }
            else {
                result = new MessageTemplate(ActionTracker.decodedStrings[ActionTracker.constants[4]] + this.formatLabel(best), new Object[] { this.owner.getDisplayName() });
            }
        }
        return result;
    }

    public EntityLivingBase findBestTarget() {
        EntityLivingBase bestLiving = null;
        EntityPlayer bestPlayer = null;
        float livingDamage = 0.0f;
        float playerDamage = 0.0f;
        for (final SlotInfo slotInfo : this.entries) {
            // True exactly when the source's parent is an EntityPlayer2.
            if (slotInfo.getSlot().getParent() instanceof EntityPlayer ? (ActionTracker.constants[1] != 0) : (ActionTracker.constants[0] != 0)) {
                if (bestPlayer == null || slotInfo.getDamage() > playerDamage) {
                    playerDamage = slotInfo.getDamage();
                    bestPlayer = (EntityPlayer)slotInfo.getSlot().getParent();
                }
            }
            // True exactly when the source's parent is an Entity3.
            if (!(slotInfo.getSlot().getParent() instanceof EntityLivingBase) ? (ActionTracker.constants[0] != 0) : (ActionTracker.constants[1] != 0)) {
                if (bestLiving == null || slotInfo.getDamage() > livingDamage) {
                    livingDamage = slotInfo.getDamage();
                    bestLiving = (EntityLivingBase)slotInfo.getSlot().getParent();
                }
            }
        }
        // A player is credited if its top value is at least a third of the top living value. With
        // living 9, a player value of 3 wins and 2.9 does not.
        if (bestPlayer != null && playerDamage >= livingDamage / 3.0f) {
            return (EntityLivingBase)bestPlayer;
        }
        return bestLiving;
    }

    private String formatLabel(final SlotInfo slotInfo) {
        String s;
        // Falls back to a fixed table string when the entry has no name.
        if (slotInfo.getName() == null) {
            s = ActionTracker.decodedStrings[ActionTracker.constants[10]];
        }
        else {
            s = slotInfo.getName();
        }
        return s;
    }

    private void clearLabel() {
        this.label = null;
    }

    public int getElapsed() {
        if (this.inProgress) {
            // While a window is open, this measures up to now; afterwards it measures up to the
            // tick frozen by reset.
            return this.owner.ticksExisted - this.startTime;
        }
        return this.lastTick - this.startTime;
    }

    public EntityLivingBase getOwner() {
        return this.owner;
    }

    static {
        // Order matters: the other two initialisers index into constants, and initStringTable
        // needs encodedParts to be filled first.
        initIntTable();
        initStringSource();
        initStringTable();
    }

    private static String decodeXor(String data, final String keyText) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] key = keyText.toCharArray();
        int keyIndex = ActionTracker.constants[0];
        final char[] chars = data.toCharArray();
        for (int length = chars.length, i = ActionTracker.constants[0]; inType(i, length); ++i) {
            // The key repeats cyclically: with a 3-char key, char 4 uses key[1]. An empty key
            // makes the modulo throw.
            sb.append((char)(chars[i] ^ key[keyIndex % key.length]));
            ++keyIndex;
        }
        return String.valueOf(sb);
    }

    private static void initStringTable() {
        (decodedStrings = new String[ActionTracker.constants[13]])[ActionTracker.constants[0]] = decryptBlowfish(encodedParts[ActionTracker.constants[0]], encodedParts[ActionTracker.constants[1]]);
        ActionTracker.decodedStrings[ActionTracker.constants[1]] = decryptBlowfish(ActionTracker.encodedParts[ActionTracker.constants[2]], ActionTracker.encodedParts[ActionTracker.constants[3]]);
        ActionTracker.decodedStrings[ActionTracker.constants[2]] = decryptDes(ActionTracker.encodedParts[ActionTracker.constants[4]], ActionTracker.encodedParts[ActionTracker.constants[5]]);
        ActionTracker.decodedStrings[ActionTracker.constants[3]] = decodeXor(ActionTracker.encodedParts[ActionTracker.constants[6]], ActionTracker.encodedParts[ActionTracker.constants[7]]);
        ActionTracker.decodedStrings[ActionTracker.constants[4]] = decodeXor(ActionTracker.encodedParts[ActionTracker.constants[8]], ActionTracker.encodedParts[ActionTracker.constants[9]]);
        ActionTracker.decodedStrings[ActionTracker.constants[5]] = decodeXor(ActionTracker.encodedParts[ActionTracker.constants[10]], ActionTracker.encodedParts[ActionTracker.constants[13]]);
        ActionTracker.decodedStrings[ActionTracker.constants[6]] = decryptBlowfish(ActionTracker.encodedParts[ActionTracker.constants[14]], ActionTracker.encodedParts[ActionTracker.constants[15]]);
        ActionTracker.decodedStrings[ActionTracker.constants[7]] = decodeXor(ActionTracker.encodedParts[ActionTracker.constants[16]], ActionTracker.encodedParts[ActionTracker.constants[17]]);
        ActionTracker.decodedStrings[ActionTracker.constants[8]] = decryptBlowfish(ActionTracker.encodedParts[ActionTracker.constants[18]], ActionTracker.encodedParts[ActionTracker.constants[19]]);
        ActionTracker.decodedStrings[ActionTracker.constants[9]] = decryptBlowfish(ActionTracker.encodedParts[ActionTracker.constants[20]], ActionTracker.encodedParts[ActionTracker.constants[21]]);
        ActionTracker.decodedStrings[ActionTracker.constants[10]] = decryptDes(ActionTracker.encodedParts[ActionTracker.constants[22]], ActionTracker.encodedParts[ActionTracker.constants[23]]);
        // Released once the table is built; nothing may read encodedParts after this.
        ActionTracker.encodedParts = null;
    }

    private static String decryptDes(final String data, final String keyText) {
        try {
            // MD5 yields 16 bytes; DES takes an 8-byte key, so the digest is cut to its first 8.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(keyText.getBytes(StandardCharsets.UTF_8)), ActionTracker.constants[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(ActionTracker.constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean inType(final int n, final int n2) {
        return n < n2;
    }

    private static String decryptBlowfish(final String data, final String keyText) {
        try {
            // Blowfish accepts the full 16-byte MD5 digest as its key.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(keyText.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(ActionTracker.constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
