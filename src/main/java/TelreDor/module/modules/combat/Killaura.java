package TelreDor.module.modules.combat;

import unnamed.ClientPacketHandler;
import unnamed.RemotePlayerData;
import unnamed.ScaleCalculator;
import unnamed.DrawHelper;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.Entity;
import TelreDor.Client;
import TelreDor.event.Event;
import TelreDor.event.RegisterEvent;
import TelreDor.event.events.Event2D;
import TelreDor.event.events.EventMove;
import TelreDor.event.events.EventPreMotionUpdate;
import TelreDor.module.Category;
import TelreDor.module.Module;
import TelreDor.utils.Targeter;
import TelreDor.utils.TimeHelper;
import TelreDor.utils.render.Colors;
import TelreDor.utils.render.TTFFontRenderer;
import TelreDor.valuesystem.BooleanValue;
import TelreDor.valuesystem.ModeValue;
import TelreDor.valuesystem.NumberValue;

import java.awt.Color;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.gui.GuiPlayerTabOverlay;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.EntityLivingBase;
public class Killaura extends Module {

    private static String[] encryptedStrings;
    private static String[] strings;
    private static int[] constants;

    private static boolean isNegative(int value) {
        return value < 0;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    private static boolean isNonZero(int a) {
        return a != 0;
    }

    private static boolean isZero(int a) {
        return a == 0;
    }

    private static int compareDoublesAscending(double a, double b) {
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    private static int compareDoublesDescending(double a, double b) {
        return a > b ? 1 : (a == b ? 0 : -1);
    }

    private static int compareDoubles(double a, double b) {
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    private static int compareDoublesDesc(double a, double b) {
        return a > b ? 1 : (a == b ? 0 : -1);
    }

    private static boolean isNotNull(Object a) {
        return a != null;
    }

    private static boolean isSameRef(Object a, Object b) {
        return a == b;
    }

    private static boolean isDifferentRef(Object a, Object b) {
        return a != b;
    }

    private static int compareFloats(float a, float b) {
        return a > b ? 1 : (a == b ? 0 : -1);
    }

    private static String decryptBlowfish(String encryptedData, String key) {
        try {
            // Derive a 16-byte key from the provided key using MD5 hash
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] keyBytes = md.digest(key.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[2], secretKey);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            return new String(decryptedBytes, java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptXor(String data, String key) {
        StringBuilder decrypted = new StringBuilder();
        byte[] bytes = Base64.getDecoder().decode(data.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        String decodedData = new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        for (char c : decodedData.toCharArray()) {
            decrypted.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(decrypted);
    }

    private static String decryptDes(String encryptedData, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] keyBytes = md.digest(key.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(keyBytes, constants[13]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], secretKey);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            return new String(decryptedBytes, java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void loadEncryptedStrings() {
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        encryptedStrings = fileName.substring(fileName.indexOf('ä') + constants[1], fileName.lastIndexOf('ü')).split("ö");
    }

    private static void initConstants() {
        constants = new int[42];
        constants[0] = (0xd ^ 0x38) & ~(0x40 ^ 0x75);
        constants[1] = " ".length();
        constants[2] = " ".length() << " ".length();
        constants[3] = "   ".length();
        constants[4] = " ".length() << (" ".length() << " ".length());
        constants[5] = ((0x63 ^ 0x2e) << " ".length()) + (0 + 12 - -3 + 118) - (74 + 88 - 143 + 192) + (0x5e ^ 7);
        constants[6] = (87 + 17 - 47 + 94 ^ (0x29 ^ 0x3a) << "   ".length()) << " ".length();
        constants[7] = 112 + 156 - 194 + 99 ^ (0x2c ^ 0x39) << "   ".length();
        constants[8] = ((0xda ^ 0x95) << " ".length() ^ 44 + 159 - 190 + 166) << (" ".length() << " ".length());
        constants[9] = (90 + 134 - 164 + 87 ^ (0xa ^ 1) << (" ".length() << (" ".length() << " ".length())))
                << " ".length();
        constants[10] = ((0x9e ^ 0x91) << (" ".length() << (" ".length() << " ".length())) ^ 49 + 147 - 49 + 18)
                << " ".length();
        constants[11] = (0x41 ^ 0x58) + (86 + 144 - 107 + 24 << " ".length()) - (0x34 ^ 0x51)
                + (153 + 56 - 113 + 71) << " ".length();
        constants[12] = 588 + 480 - 396 + 99;
        constants[13] = " ".length() << "   ".length();
        constants[14] = -" ".length();
        constants[15] = (66 + 68 - 98 + 127 ^ (0x17 ^ 0x44) << " ".length()) << " ".length();
        constants[16] = (135 + 13 - 138 + 189 ^ (0xff ^ 0x9e) << " ".length()) << (" ".length() << " ".length());
        constants[17] = (0x2d ^ 0x28) << "   ".length();
        constants[18] = 0xb4 ^ 0xad ^ (0x9e ^ 0x91) << " ".length();
        constants[19] = ((0x2d ^ 0x22) << (" ".length() << " ".length()) ^ (0x97 ^ 0xa4))
                << (" ".length() << " ".length());
        constants[20] = " ".length() << (" ".length() << (" ".length() << " ".length())) ^ (0x92 ^ 0x99);
        constants[21] = (0x3f ^ 0x3a) << (0x65 ^ 0x60);
        constants[22] = 0x7a ^ 0x51;
        constants[23] = (0x96 ^ 0x8f) << "   ".length();
        constants[24] = "   ".length() << " ".length();
        constants[25] = (0x5e ^ 0x2b) << " ".length() ^ 75 + 98 - 106 + 64;
        constants[26] = " ".length() << " ".length() ^ (0x3b ^ 0x30);
        constants[27] = 0xa3 ^ 0xa8;
        constants[28] = "   ".length() << (" ".length() << " ".length());
        constants[29] = 0x52 ^ 0x5f;
        constants[30] = ((0x6c ^ 0x31) << " ".length() ^ 122 + 155 - 249 + 161) << " ".length();
        constants[31] = (0xa ^ 3) << (" ".length() << (" ".length() << " ".length())) ^ 47 + 4 - 13 + 121;
        constants[32] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        constants[33] = " ".length() << (" ".length() << " ".length()) ^ (0x2b ^ 0x3e);
        constants[34] = (0x25 ^ 0x2c) << " ".length();
        constants[35] = 0x79 ^ 0x7e ^ (0x8d ^ 0x88) << (" ".length() << " ".length());
        constants[36] = 1 ^ 0x14;
        constants[37] = (2 ^ 9) << " ".length();
        constants[38] = 0xc ^ 0x1b;
        constants[39] = "   ".length() << "   ".length();
        constants[40] = (0x71 ^ 0x4e) << " ".length() ^ (0x23 ^ 0x44);
        constants[41] = (0x39 ^ 0x34) << " ".length();
    }

    private static void initStrings() {
        strings = new String[constants[30]];
        strings[constants[0]] = decryptBlowfish(encryptedStrings[constants[0]], encryptedStrings[constants[1]]);
        strings[constants[1]] = decryptXor(encryptedStrings[constants[2]], encryptedStrings[constants[3]]);
        strings[constants[2]] = decryptBlowfish(encryptedStrings[constants[4]], encryptedStrings[constants[7]]);
        strings[constants[3]] = decryptXor(encryptedStrings[constants[24]], encryptedStrings[constants[18]]);
        strings[constants[4]] = decryptDes(encryptedStrings[constants[13]], encryptedStrings[constants[26]]);
        strings[constants[7]] = decryptXor(encryptedStrings[constants[15]], encryptedStrings[constants[27]]);
        strings[constants[24]] = decryptXor(encryptedStrings[constants[28]], encryptedStrings[constants[29]]);
        strings[constants[18]] = decryptBlowfish(encryptedStrings[constants[30]], encryptedStrings[constants[31]]);
        strings[constants[13]] = decryptDes(encryptedStrings[constants[32]], encryptedStrings[constants[33]]);
        strings[constants[26]] = decryptDes(encryptedStrings[constants[34]], encryptedStrings[constants[35]]);
        strings[constants[15]] = decryptBlowfish(encryptedStrings[constants[16]], encryptedStrings[constants[36]]);
        strings[constants[27]] = decryptDes(encryptedStrings[constants[37]], encryptedStrings[constants[38]]);
        strings[constants[28]] = decryptBlowfish(encryptedStrings[constants[39]], encryptedStrings[constants[40]]);
        strings[constants[29]] = decryptDes(encryptedStrings[constants[41]], encryptedStrings[constants[20]]);
        encryptedStrings = null;
    }

    TimeHelper targetTimer = new TimeHelper();
    private static String[] kamodes;
    public static ModeValue kamode;
    public static BooleanValue noSwing;
    public static NumberValue<Double> range;
    public static NumberValue<Double> cps;

    static {
        initConstants();
        loadEncryptedStrings();
        initStrings();
        String[] modes = new String[constants[2]];
        modes[constants[0]] = strings[constants[18]];
        modes[constants[1]] = strings[constants[13]];
        kamodes = modes;
        kamode = new ModeValue(strings[constants[26]], strings[constants[15]], kamodes);
        noSwing = new BooleanValue(strings[constants[27]], isNonZero(constants[0]));
        range = new NumberValue<>(strings[constants[28]], 4.2, 1.0, 7.0);
        cps = new NumberValue<>(strings[constants[29]], 7.5, 1.0, 20.0);
    }

    public Killaura() {
        super(strings[constants[0]], strings[constants[1]], Category.COMBAT);
    }

    String kamodeSelected = kamode.getSelected();

    @Override
    @RegisterEvent(events = {EventPreMotionUpdate.class, EventMove.class, Event2D.class})
    public void onEvent(Event event) {
        kamodeSelected = kamode.getSelected();
        if (isNonZero(event instanceof EventPreMotionUpdate ? constants[1] : constants[0])) {
            if (isNonZero(kamodeSelected.equalsIgnoreCase(strings[constants[2]]) ? constants[1] : constants[0])) {
                new EventPreMotionUpdate();
                EntityLivingBase target = getTargetAAC(range.getObject());
                if (isNotNull(target) && isNonZero(targetTimer.hasReached(1000 / cps.getObject().longValue()) ? constants[1] : constants[0])) {
                    if (isZero(noSwing.getObject() ? constants[1] : constants[0]))
                        mc.thePlayer.swingItem();
                    mc.playerController.sendEntityInteract(mc.thePlayer, target);
                    targetTimer.reset();
                }
            }
            if (isNonZero(kamodeSelected.equalsIgnoreCase(strings[constants[3]]) ? constants[1] : constants[0])) {
            }
        }
        if (isNonZero(event instanceof Event2D ? constants[1] : constants[0])) {
            ScaleCalculator mainWindow = new ScaleCalculator(mc);
            if (isNonZero(kamodeSelected.equalsIgnoreCase(strings[constants[4]]) ? constants[1] : constants[0])) {
                int posX = mainWindow.getScaledWidth() / constants[2] - constants[5];
                int posY = mainWindow.getScaledHeight() / constants[2] + constants[6];
            }
        }
    }

    public float[] getRotaions(Entity e) {
        double x = e.posX + (e.posX - e.lastTickPosX) - mc.thePlayer.posX;
        double y = (e.posY - 3.5) + e.getEyeHeight() - mc.thePlayer.posY + mc.thePlayer.getEyeHeight();
        double z = e.posZ + (e.posZ - e.lastTickPosZ) - mc.thePlayer.posZ;
        double dif = Math.sqrt(Math.pow(x, 2.0) + Math.pow(z, 2.0));
        float yaw = (float) Math.toDegrees(-Math.atan(x / z));
        float pitch = (float) -Math.toDegrees(Math.atan(y / dif));
        if (isNegative(compareDoublesAscending(x, constants[0])) && isNegative(compareDoublesAscending(z, constants[0])))
            yaw = (float) (90 + Math.toDegrees(Math.atan(z / x)));
        else if (isPositive(compareDoublesDesc(x, constants[0])) && isNegative(compareDoublesAscending(z, constants[0])))
            yaw = (float) (-90 + Math.toDegrees(Math.atan(z / x)));
        float[] rotationsArray = new float[constants[2]];
        rotationsArray[constants[0]] = yaw;
        rotationsArray[constants[1]] = pitch;
        return rotationsArray;
    }

    public EntityLivingBase getTargetAAC(double dist) {
        EntityLivingBase closest = null;
        double min = 100;
        for (Object object : mc.world.loadedEntityList) {
            Entity entity = (Entity) object;
            double distance = mc.thePlayer.getDistanceToEntity(entity);
            if (isNegative(compareDoubles(distance, dist)) && isDifferentRef(entity, mc.thePlayer) && isNonZero(Targeter.isTarget(entity) ? constants[1] : constants[0]) && isPositive(compareDoublesDescending(min, distance))) {
                closest = (EntityLivingBase) entity;
                min = distance;
            }
        }
        return closest;
    }

    public void drawEsp2(EntityPlayer player, int x, int y) {
        ClientPacketHandler netHandler = mc.thePlayer.packetSender;
        List<RemotePlayerData> playerInfos = GuiPlayerTabOverlay.ENTRY_ORDERING.sortedCopy(netHandler.getPlayers());
        RemotePlayerData ent = null;
        TTFFontRenderer font = Client.fm.getFont(strings[constants[7]]);
        for (RemotePlayerData info : playerInfos) {
            if (isSameRef(info.getProfile().getId(), player.getGameProfile().getId())) {
                ent = info;
            }
        }

        DrawHelper.drawOutlineRGB(x, y, x + constants[8], y + constants[9], constants[2], Colors.getColor(Color.BLACK.getRGB(), constants[10]));
        GlStateManager.color(1, 1, 1, 1);
        GlStateManager.enableAlpha();
        GlStateManager.enableBlend();
        GlStateManager.blendFuncSeparate(constants[11], constants[12], constants[1], constants[0]);
        if (isNotNull(ent)) {
            mc.world.getPlayerEntityByUUID(player.getGameProfile().getId());
            boolean downloaded = constants[0] != 0;
            mc.getTextureManager().bindTexture(ent.getSkinTexture());
            DrawHelper.drawTexturedRect(x + constants[15], y + constants[16], 8.0F, constants[13] + (isNonZero(downloaded ? constants[1] : constants[0]) ? constants[13] : constants[0]), constants[13], constants[13] * (isNonZero(downloaded ? constants[1] : constants[0]) ? constants[14] : constants[1]), constants[17], constants[17], 64.0F, 64.0F);
        }
        font.drawString(player.getName(), x + constants[15], y + constants[18], Color.WHITE.getRGB());

        float health = player.getHealth();
        float hpPercentage = health / 20f * 100f;
        if (isPositive(compareFloats(hpPercentage, 100f)))
            hpPercentage = 100f;
        DrawHelper.drawRect(x + constants[19], y + constants[20], x + constants[21], y + constants[22], Colors.getColor(Color.RED, constants[23]));
        DrawHelper.drawRect(x + constants[19], y + constants[20], x + constants[19] + (int) hpPercentage, y + constants[22], Colors.getColor(Color.GREEN, constants[8]));
        String hpStr = (int) hpPercentage + strings[constants[24]];
        font.drawString(String.valueOf(hpStr), x + constants[25], y + constants[6], Color.WHITE.getRGB());
    }
}
