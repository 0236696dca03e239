/*
 * Builds and lays out the settings widgets for one selected module. setModule picks the module,
 * and update turns each of its values into a BooleanBox, ModeBox or NumberBox slot in p.
 * drawScreen positions and draws those slots each frame, and the mouse methods forward input to
 * every slot. drawScreen also recomputes x, y, w and h, which isHovered then tests against. The
 * font name and labels come from the strings array, which the static initializer fills before any
 * constructor runs by decoding segments of this class's source file name.
 */
package TelreDor.noneClickGui.Panel.ValuePanel;

import unnamed.ScaleCalculator;
import TelreDor.Client;
import TelreDor.fontRenderer.xdolf.Fonts;
import TelreDor.module.Module;
import TelreDor.module.modules.render.ClientColor;
import TelreDor.utils.render.TTFFontRenderer;
import TelreDor.valuesystem.BooleanValue;
import TelreDor.valuesystem.ModeValue;
import TelreDor.valuesystem.NumberValue;
import TelreDor.valuesystem.Value;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;
public class ValuePanel {


    private TTFFontRenderer jigsawFont;

    public ValuePanel(){
        this.jigsawFont = Client.fm.getFont(strings[0]);
    }


    public ArrayList<ValueSlot> p = new ArrayList<>();
    public Module mod,lastmod;
    public boolean extended;
    public int x,y,w,h;


    /**
     * Appends one slot per value of mod without clearing p first, so a second call duplicates the
     * slots unless Clear() runs between calls. A null value empties p, and the loop goes on with
     * the later values.
     */
    public void update(){
        if(mod != null){
            for(Value v : mod.getValues()){
                if(v != null) {
                    if (v instanceof BooleanValue) {
                        p.add(new BooleanBox((BooleanValue) v));
                        continue;
                    }
                    if (v instanceof ModeValue) {
                        p.add(new ModeBox((ModeValue) v));
                        continue;
                    }
                    if (v instanceof NumberValue) {
                        // The kind follows the boxed type: Integer gives INTEGER and Long gives
                        // TIME. A Float whose min and max have int parts 0 and 100 gives PERCENT,
                        // and any other Float or Double stays DECIMAL.
                        NumberBox.NumberType nt = NumberBox.NumberType.DECIMAL;
                        if (v.getObject() instanceof Integer) {
                            nt = NumberBox.NumberType.INTEGER;
                        } else if (v.getObject() instanceof Long) {
                            nt = NumberBox.NumberType.TIME;
                        } else if (v.getObject() instanceof Float) {
                            if (((NumberValue) v).getMin().intValue() == 0 && ((NumberValue) v).getMax().intValue() == 100) {
                                nt = NumberBox.NumberType.PERCENT;
                            }
                        }
                        NumberBox box;
                        p.add(box = new NumberBox(v.getName(),
                                ((Number) v.getObject()).floatValue(),
                                ((NumberValue) v).getMin().floatValue(),
                                ((NumberValue) v).getMax().floatValue(),
                                nt,(NumberValue)v));
                        // Writes the slider's number back in the boxed type the value already
                        // holds, so an Integer setting stays an Integer. The listener always
                        // reports the change as accepted.
                        box.setListener((n) -> {
                            if (v.getObject() instanceof Integer) {
                                v.setObject(n.intValue());
                            }
                            if (v.getObject() instanceof Float) {
                                v.setObject(n.floatValue());
                            }
                            if (v.getObject() instanceof Long) {
                                v.setObject(n.longValue());
                            }
                            if (v.getObject() instanceof Double) {
                                v.setObject(n.doubleValue());
                            }
                            return true;
                        });
                        continue;
                    }
                }else{
                    p.clear();
                }
            }
        }
    }

    public void mouseMoved(int mx, int my){
        for(ValueSlot slot : p){
            slot.mouseMoved(mx, my);
        }
    }

    public void setExtended(boolean extended) {
        this.extended = extended;
    }



    public void mouseReleased(int mx, int my, int state){
        for(ValueSlot slot : p){
            slot.mouseReleased(mx, my, state);
        }
    }

    public void Clear() {
        p.clear();
    }

    public boolean isExtended(){
        return this.extended;
    }

    public void mousePressed(int mx, int my, int mb){
        for(ValueSlot slot : p){
            // Arguments go in the order button, x, y, which differs from this method's own
            // parameter order.
            slot.mousePressed(mb, mx, my);
        }
    }

    public void drawScreen(int mx, int my, float pt){
        int index = 0;
        int slotYOffset,slotYDefault,slotXOffset;
        ScaleCalculator sc = new ScaleCalculator(Minecraft.getMinecraft());
        // For example, a scaled width of 480 gives left 285, and x then adds half the roboto22
        // width of strings[1]. h leaves 26 pixels below the scaled height.
        int left = sc.getScaledWidth() / 2 + 45;
        x = left + Fonts.roboto22.getStringWidth(strings[1]) / 2;
        y = 65;
        w = 100;
        h = sc.getScaledHeight() - 26;

        if(mod != null){

            // Both column cursors start just under the height of the module name in jigsawFont.
            // slotYDefault feeds the first column and slotYOffset the second.
            slotYOffset = y + (int)jigsawFont.getHeight(mod.getName()) + 1;
            slotYDefault = y + (int)jigsawFont.getHeight(mod.getName()) + 1;
            slotXOffset = x;
            index = 0;

            if(p.isEmpty()) {
                    Fonts.roboto22.drawString(strings[2],  x, 60 + Fonts.roboto22.FONT_HEIGHT + 2, ClientColor.rainbow.getObject() ? ClientColor.rainbow(100) : ClientColor.getColor(), false);
            }else{
                // slots past the 15th move into a second column
                for(ValueSlot slot : p) {
                    // Indices 0 to 14 stack in the first column at x. From index 15 on, slots sit
                    // 105 pixels further right, and each y is advanced by the previous slot's
                    // height.
                    if (index > 14) {
                        slot.x = slotXOffset = x + 105;
                        slot.y = slotYOffset;
                        slot.width = w;
                        slotYOffset += slot.height;
                    } else {
                        slot.x = slotXOffset;
                        slot.y = slotYDefault;
                        slot.width = w;
                        slotYDefault += slot.height;
                    }
                    slot.drawScreen(mx, my, pt);
                    index++;
                }
            }
        }
    }

    public void setModule(Module m){
        this.mod = m;
    }

    /**
     * Lets each slot run its own hover check, then reports whether the point lies inside the panel
     * rectangle, edges included, as last set by drawScreen.
     */
    public boolean isHovered(int mx, int my){
        for(ValueSlot slot : p){
            slot.isHovered(mx, my);
        }
        return mx >= this.x && mx <= this.x + w && my >= this.y && my <= this.y + h;
    }
    private static int[] intConstants;
    private static String[] fileNameParts;
    private static String[] strings;

    static {
        // Order matters here: the constants index the file name parts, and initStrings reads those
        // parts and then discards them.
        initIntConstants();
        initFileNameParts();
        initStrings();
    }

    /**
     * With the values from initIntConstants, strings gets three entries. Index 0 comes from a
     * Base64 then XOR decode of part 0, with part 1 as the key. Index 1 is DES on part 2 with part
     * 3 as the key, and index 2 is DES on part 4 with part 5 as the key.
     */
    private static void initStrings() {
        String encodedString1 = fileNameParts[intConstants[0]];
        String xorKey = fileNameParts[intConstants[4]];
        String decodedString1 = xorDecode(encodedString1, xorKey);

        String desEncrypted = fileNameParts[intConstants[2]];
        String desKey = fileNameParts[intConstants[10]];
        String desDecrypted = desDecrypt(desEncrypted, desKey);

        strings = new String[intConstants[10]];
        strings[intConstants[0]] = decodedString1;
        strings[intConstants[4]] = desDecrypted;

        String desEncrypted2 = fileNameParts[intConstants[11]];
        String desKey2 = fileNameParts[intConstants[12]];
        String desDecrypted2 = desDecrypt(desEncrypted2, desKey2);
        strings[intConstants[2]] = desDecrypted2;

        fileNameParts = null;
    }

    /**
     * Base64-decodes the input to UTF-8 text, then XORs each char with the key char at the same
     * position modulo the key length, so the key repeats. The key length must be nonzero because
     * it is the modulo divisor.
     */
    private static String xorDecode(String encodedString, String key) {
        encodedString = new String(Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decodedString = new StringBuilder();

        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];

        for (char c : encodedString.toCharArray()) {
            decodedString.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }

        return String.valueOf(decodedString);
    }

    /**
     * The DES key is the MD5 digest of the key text cut to its first 8 bytes, the DES key size,
     * and the payload is Base64. Any failure prints the stack trace and returns null, which leaves
     * that strings entry null.
     */
    private static String desDecrypt(String data, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digestOfPassword = md.digest(key.getBytes(StandardCharsets.UTF_8));
            digestOfPassword = Arrays.copyOf(digestOfPassword, intConstants[13]);

            SecretKeySpec secretKey = new SecretKeySpec(digestOfPassword, "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            byte[] encryptedData = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedData = cipher.doFinal(encryptedData);

            return new String(decryptedData, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // the encoded strings and their keys are stored in the source file name
    private static void initFileNameParts() {
        // Element 0 of a fresh exception's stack trace is this method, so getFileName yields this
        // class's source file name. The parts lie between the first "ä", which is skipped by
        // adding 1, and the last "ü", and they are separated by "ö".
        String currentFileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        int startIndex = currentFileName.indexOf("ä") + intConstants[4];
        int endIndex = currentFileName.lastIndexOf("ü");
        String partsString = currentFileName.substring(startIndex, endIndex);
        fileNameParts = partsString.split("ö");
    }

    /**
     * The other initializers index this array, so it has to be filled first. For example, entry 0
     * evaluates to 0 because 1 & ~17 clears bit 0. Entry 10 is 2 & 3 & ~0 | 1, which is 3, and
     * entry 11 is 1 << 2, which is 4.
     */
    private static void initIntConstants() {
        intConstants = new int[14];
        intConstants[0] = 1 & ~(1 << 4 | 1);
        intConstants[1] = 100;
        intConstants[2] = 1 << 1;
        intConstants[3] = 45;
        intConstants[4] = 1;
        intConstants[5] = 65;
        intConstants[6] = 26;
        intConstants[7] = 60;
        intConstants[8] = 14;
        intConstants[9] = 105;
        intConstants[10] = 1 << 1 & (1 << 1 | 1) & ~(1 << 1 & 1) | 1;
        intConstants[11] = 1 << (1 | 1);
        intConstants[12] = 5;
        intConstants[13] = 8;
    }
}
