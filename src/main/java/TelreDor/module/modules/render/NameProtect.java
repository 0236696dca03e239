package TelreDor.module.modules.render;

import unnamed.ClientPacketHandler;
import unnamed.RemotePlayerData;
import unnamed.AxisFlagsPacket;
import net.minecraft.entity.player.EntityPlayer;
import TelreDor.event.Event;
import TelreDor.event.RegisterEvent;
import TelreDor.event.events.EventPacket;
import TelreDor.event.events.EventPreMotionUpdate;
import TelreDor.module.Category;
import TelreDor.module.Module;
import TelreDor.utils.ChatUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.gui.GuiPlayerTabOverlay;
public class NameProtect
        extends Module {

    private static String[] decryptedStrings;
    public static List<String> strings;
    public static String name;
    private static String[] encodedParts;
    private static int[] constants;

    private static boolean isNull(Object value) {
        return value == null;
    }

    static {
        // Order matters: every later step indexes through constants, decryptStrings reads
        // encodedParts, and name reads decryptedStrings, so these three calls must stay in this
        // sequence.
        initConstants();
        loadEncodedParts();
        decryptStrings();
        strings = new ArrayList<String>();


        // Entry 23 is the last slot, since decryptedStrings has constants[24] = 24 entries. It can
        // be null if its decryption failed, and setNameProtect can replace it later.
        name = decryptedStrings[constants[23]];
    }


    private static void decryptStrings() {
        // Each slot is written exactly once below. The constants indices form a permutation, so no
        // slot is overwritten and none stays null unless its decryption fails.
        NameProtect.decryptedStrings = new String[constants[24]];
        NameProtect.decryptedStrings[constants[0]] = decryptXor(encodedParts[constants[0]], encodedParts[constants[1]]);
        NameProtect.decryptedStrings[constants[1]] = decryptXor(encodedParts[constants[2]], encodedParts[constants[3]]);
        NameProtect.decryptedStrings[constants[2]] = decryptDes(encodedParts[constants[4]], encodedParts[constants[6]]);
        NameProtect.decryptedStrings[constants[3]] = decryptXor(encodedParts[constants[7]], encodedParts[constants[8]]);
        NameProtect.decryptedStrings[constants[4]] = decryptBlowfish(encodedParts[constants[9]], encodedParts[constants[10]]);
        NameProtect.decryptedStrings[constants[6]] = decryptXor(encodedParts[constants[11]], encodedParts[constants[12]]);
        NameProtect.decryptedStrings[constants[7]] = decryptBlowfish(encodedParts[constants[13]], encodedParts[constants[14]]);
        NameProtect.decryptedStrings[constants[8]] = decryptDes(encodedParts[constants[15]], encodedParts[constants[16]]);
        NameProtect.decryptedStrings[constants[9]] = decryptBlowfish(encodedParts[constants[17]], encodedParts[constants[18]]);
        NameProtect.decryptedStrings[constants[10]] = decryptDes(encodedParts[constants[5]], encodedParts[constants[19]]);
        NameProtect.decryptedStrings[constants[11]] = decryptXor(encodedParts[constants[20]], encodedParts[constants[21]]);
        NameProtect.decryptedStrings[constants[12]] = decryptBlowfish(encodedParts[constants[22]], encodedParts[constants[23]]);
        NameProtect.decryptedStrings[constants[13]] = decryptDes(encodedParts[constants[24]], encodedParts[constants[25]]);
        NameProtect.decryptedStrings[constants[14]] = decryptBlowfish(encodedParts[constants[26]], encodedParts[constants[27]]);
        NameProtect.decryptedStrings[constants[15]] = decryptDes(encodedParts[constants[28]], encodedParts[constants[29]]);
        NameProtect.decryptedStrings[constants[16]] = decryptDes(encodedParts[constants[30]], encodedParts[constants[31]]);
        NameProtect.decryptedStrings[constants[17]] = decryptXor(encodedParts[constants[32]], encodedParts[constants[33]]);
        NameProtect.decryptedStrings[constants[18]] = decryptXor(encodedParts[constants[34]], encodedParts[constants[35]]);
        NameProtect.decryptedStrings[constants[5]] = decryptBlowfish(encodedParts[constants[36]], encodedParts[constants[37]]);
        NameProtect.decryptedStrings[constants[19]] = decryptXor(encodedParts[constants[38]], encodedParts[constants[39]]);
        NameProtect.decryptedStrings[constants[20]] = decryptBlowfish(encodedParts[constants[40]], encodedParts[constants[41]]);
        NameProtect.decryptedStrings[constants[21]] = decryptXor(encodedParts[constants[42]], encodedParts[constants[43]]);
        NameProtect.decryptedStrings[constants[22]] = decryptBlowfish(encodedParts[constants[44]], encodedParts[constants[45]]);
        NameProtect.decryptedStrings[constants[23]] = decryptXor(encodedParts[constants[46]], encodedParts[constants[47]]);
        // encodedParts is dropped once decoded, so decryptStrings cannot run a second time.
        NameProtect.encodedParts = null;
    }

    /**
     * The key is the 16-byte MD5 digest of the key text. constants[2] is 2, the value of
     * Cipher.DECRYPT_MODE. On any failure the stack trace is printed and null is returned, and
     * callers then see a null table entry.
     */
    private static String decryptBlowfish(String encryptedBase64, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encryptedBase64.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    @Override
    @RegisterEvent(events={EventPreMotionUpdate.class, EventPacket.class})
    public void onEvent(Event event) {
        if (isZero(this.isEnabled() ? 1 : 0)) {
            return;
        }
        if (isNonZero(event instanceof EventPreMotionUpdate ? 1 : 0)) {
            EventPreMotionUpdate e = (EventPreMotionUpdate)event;
            if (isNonZero(e.isPre() ? 1 : 0)) {
                ClientPacketHandler connection = NameProtect.mc.thePlayer.packetSender;
                // ENTRY_ORDERING fixes the order in which names are added. Because of the break
                // below, it also fixes which names are skipped after a null entry.
                List arraylist = GuiPlayerTabOverlay.ENTRY_ORDERING.sortedCopy(connection.getPlayers());
                Iterator iterator = arraylist.iterator();
                // collect the names from the tab list, stopping at the first missing entry
                while (isNonZero(iterator.hasNext() ? 1 : 0)) {
                    Object next = iterator.next();
                    RemotePlayerData info = (RemotePlayerData)next;
                    if (!isNull(info)) {
                        // The contains check keeps the list free of duplicates. The list is never
                        // cleared here, so names from earlier worlds or servers stay in it.
                        if (isZero(strings.contains(info.getProfile().getName()) ? 1 : 0)) {
                            strings.add(info.getProfile().getName());
                        }
                        continue;
                    }
                    break;
                }
                // Players in the world are added as well, which covers those not shown in the tab
                // list.
                List loadedEntities = NameProtect.mc.world.loadedEntityList;
                Iterator iterator2 = loadedEntities.iterator();
                while (isNonZero(iterator2.hasNext() ? 1 : 0)) {
                    EntityPlayer playerEntity;
                    Object next2 = iterator2.next();
                    if (isNonZero(next2 instanceof EntityPlayer ? 1 : 0) && isZero(strings.contains((playerEntity = (EntityPlayer)next2).getName()) ? 1 : 0)) {
                        strings.add(playerEntity.getName());
                    }
                }
            }
        }
        if (isNonZero(event instanceof EventPacket ? 1 : 0)) {
            EventPacket eventPacket = (EventPacket)event;
            if (isNonZero(eventPacket.isIncoming() ? 1 : 0)) {
                if (isNonZero(eventPacket.getPacket() instanceof AxisFlagsPacket ? 1 : 0)) {
                    AxisFlagsPacket packet = (AxisFlagsPacket)eventPacket.getPacket();
                    // Messages containing this table entry are left alone and skip both the name
                    // replacement and the filter list below.
                    if (isNonZero(packet.getAxis().getName().contains(decryptedStrings[constants[2]]) ? 1 : 0)) {
                        return;
                    }
                    if (isNonZero(packet.getAxis().getName().contains(NameProtect.mc.thePlayer.getName()) ? 1 : 0)) {
                        // reprint the message with the own name replaced, and drop the original
                        String text = packet.getAxis().getValue();
                        // The own name is used as a regular-expression pattern, and every
                        // occurrence is replaced. GetName is read on each message, so a later
                        // setNameProtect call takes effect on the next chat line.
                        String newText = text.replaceAll(NameProtect.mc.thePlayer.getName(), String.valueOf(new StringBuilder().append(decryptedStrings[constants[3]]).append(GetName()).append(decryptedStrings[constants[4]])));
                        ChatUtil.printChat(newText);
                        // constants[1] is 1, so this is setCancelled(true). Only the reprinted
                        // copy appears in chat.
                        eventPacket.setCancelled(constants[1] != 0);
                        return;
                    }
                    // The array length constants[5] is 18, and the assignments below fill indices
                    // 0 through 17.
                    String[] nameList = new String[constants[5]];
                    nameList[constants[0]] = decryptedStrings[constants[6]];
                    nameList[constants[1]] = decryptedStrings[constants[7]];
                    nameList[constants[2]] = decryptedStrings[constants[8]];
                    nameList[constants[3]] = decryptedStrings[constants[9]];
                    nameList[constants[4]] = decryptedStrings[constants[10]];
                    nameList[constants[6]] = decryptedStrings[constants[11]];
                    nameList[constants[7]] = decryptedStrings[constants[12]];
                    nameList[constants[8]] = decryptedStrings[constants[13]];
                    nameList[constants[9]] = decryptedStrings[constants[14]];
                    nameList[constants[10]] = decryptedStrings[constants[15]];
                    nameList[constants[11]] = decryptedStrings[constants[16]];
                    nameList[constants[12]] = decryptedStrings[constants[17]];
                    nameList[constants[13]] = decryptedStrings[constants[18]];
                    nameList[constants[14]] = decryptedStrings[constants[5]];
                    nameList[constants[15]] = decryptedStrings[constants[19]];
                    nameList[constants[16]] = decryptedStrings[constants[20]];
                    nameList[constants[17]] = decryptedStrings[constants[21]];
                    nameList[constants[18]] = decryptedStrings[constants[22]];
                    String[] stringArray = nameList;
                    String[] strArray = stringArray;
                    int length = strArray.length;
                    int i = constants[0];
                    while (isLessThan(i, length)) {
                        String s = strArray[i];
                        // The message is lowercased before the check, so an entry containing
                        // uppercase letters can never match.
                        if (isNonZero(packet.getAxis().getName().toLowerCase().contains(s) ? 1 : 0)) {
                            eventPacket.setCancelled(constants[1] != 0);
                            return;
                        }
                        ++i;
                    }
                }
            }
        }
    }

    public static String GetName() {
        return name;
    }

    /**
     * DES takes an 8-byte key, so the MD5 digest is cut to its first constants[9] = 8 bytes.
     * Failure handling is the same as in decryptBlowfish: print and return null.
     */
    private static String decryptDes(String encryptedBase64, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), constants[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encryptedBase64.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    // the encoded string table is carried in this class's source file name
    private static void loadEncodedParts() {
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        NameProtect.encodedParts = fileName.substring(fileName.indexOf("\u00e4") + constants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    /**
     * The input is Base64-decoded first. Each char is then XORed with the key char at the same
     * position modulo the key length, so with a 3-char key, char 4 uses key char 1. An empty key
     * throws ArithmeticException from % 0.
     */
    private static String decryptXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIdx = constants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = constants[0];
        while (isLessThan(i, length)) {
            char c = chars[i];
            sb.append((char)(c ^ keyChars[keyIdx % keyChars.length]));
            ++keyIdx;
            ++i;
        }
        return String.valueOf(sb);
    }

    private static void initConstants() {
        // Index values used throughout the class: constants[0] is 0, constants[1] is 1,
        // constants[2] is 2, and so on. Changing any entry reroutes every lookup that uses it.
        constants = new int[48];
        constants[0] = (1 ^ 0x44) & ~(0xf1 ^ 0xb4);
        constants[1] = " ".length();
        constants[2] = " ".length() << " ".length();
        constants[3] = "   ".length();
        constants[4] = " ".length() << (" ".length() << " ".length());
        constants[5] = (124 + 79 - 108 + 70 ^ (4 ^ 0x2f) << (" ".length() << " ".length())) << " ".length();
        constants[6] = 0xAF ^ 0xAA;
        constants[7] = "   ".length() << " ".length();
        constants[8] = 2 ^ 5;
        constants[9] = " ".length() << "   ".length();
        constants[10] = (0x76 ^ 0x65) << (" ".length() << " ".length()) ^ (0xff ^ 0xba);
        constants[11] = (96 + 70 - 59 + 62 ^ (0x44 ^ 0x6f) << (" ".length() << " ".length())) << " ".length();
        constants[12] = 0x7f ^ 0x74;
        constants[13] = "   ".length() << (" ".length() << " ".length());
        constants[14] = 0x2c ^ 0x21;
        constants[15] = ((0x9b ^ 0x94) << (" ".length() << " ".length()) ^ (0x72 ^ 0x49)) << " ".length();
        constants[16] = 0xaa ^ 0xa5;
        constants[17] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        constants[18] = 0x16 ^ 0x5f ^ (7 ^ 0xc) << "   ".length();
        constants[19] = (0x1e ^ 3) << (" ".length() << " ".length()) ^ (0xa2 ^ 0xc5);
        constants[20] = (0x78 ^ 0x7d) << (" ".length() << " ".length());
        constants[21] = (0x9c ^ 0xb9) << " ".length() ^ (0xd0 ^ 0x8f);
        constants[22] = (83 + 139 - 163 + 104 ^ (0xa9 ^ 0xbc) << "   ".length()) << " ".length();
        constants[23] = (0x5e ^ 9) << " ".length() ^ 31 + 175 - 135 + 114;
        constants[24] = "   ".length() << "   ".length();
        constants[25] = 36 + 145 - 88 + 96 ^ (0x82 ^ 0xab) << (" ".length() << " ".length());
        constants[26] = ((0x2b ^ 0x10) << " ".length() ^ (0x50 ^ 0x2b)) << " ".length();
        constants[27] = 0x21 ^ 0x3a;
        constants[28] = (0x2e ^ 0x29) << (" ".length() << " ".length());
        constants[29] = 0xa2 ^ 0xbf;
        constants[30] = (0x67 ^ 0x68) << " ".length();
        constants[31] = 62 + 5 - 47 + 107 ^ "   ".length() << (0xbc ^ 0xb9);
        constants[32] = " ".length() << ((0xa3 ^ 0xbe) << " ".length() ^ (6 ^ 0x39));
        constants[33] = 0xad ^ 0x8c;
        constants[34] = (0x95 ^ 0x84) << " ".length();
        constants[35] = (0x61 ^ 0x4e) << " ".length() ^ (0x34 ^ 0x49);
        constants[36] = (0x78 ^ 0x71) << (" ".length() << " ".length());
        constants[37] = 0x3a ^ 0x1f;
        constants[38] = ((0xe4 ^ 0xc1) << (" ".length() << " ".length()) ^ 51 + 69 - 34 + 49) << " ".length();
        constants[39] = (0xbb ^ 0x94) << (" ".length() << " ".length()) ^ 125 + 14 - 27 + 43;
        constants[40] = ((0x7d ^ 0x76) << "   ".length() ^ (0x14 ^ 0x49)) << "   ".length();
        constants[41] = 1 ^ 0x28;
        constants[42] = (0xae ^ 0xbb) << " ".length();
        constants[43] = 51 + 7 - -172 + 3 ^ (0x26 ^ 0x47) << " ".length();
        constants[44] = ((0x65 ^ 0x56) << " ".length() ^ (0xd6 ^ 0xbb)) << (" ".length() << " ".length());
        constants[45] = 0x3d ^ 0x10;
        constants[46] = (0x6d ^ 0x7a) << " ".length();
        constants[47] = 0xd ^ 0x22;
    }

    /**
     * The name is static, so it applies to all instances. Passing null makes the replacement text
     * in chat read "null".
     */
    public static void setNameProtect(String name) {
        NameProtect.name = name;
    }

    public NameProtect() {
        // The module's two text arguments come from table slots 0 and 1, which are filled during
        // static initialisation before any instance exists.
        super(decryptedStrings[constants[0]], decryptedStrings[constants[1]], Category.RENDER, constants[0]);
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }
}
