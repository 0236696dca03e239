package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import com.google.gson.JsonParseException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

/**
 * Sign block entity holding four text lines, click handling, and the edit state of the player
 * currently editing it.
 */
public class SignTileEntity extends BlockEntity {

  private static String[] encodedStrings;
  private static String[] decodedStrings;
  private final ClickHandler clickHandler;
  private static int[] intConstants12;
  public final Term[] lines;
  private EntityPlayer editingPlayer;
  public int editLine;
  private boolean editable;

  static {
    // The order matters: the other initializers index through intConstants12, and
    // initDecodedStrings reads and then clears encodedStrings.
    initIntConstants10();
    initEncodedStrings();
    initDecodedStrings();
  }

  private static String decryptDes(String encrypted, String key) {
    try {
      // MD5 gives 16 bytes; the copy keeps the first 8 (intConstants12[9] = 1 << 3), the key
      // length DES takes. Any failure prints the trace and returns null.
      SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
          .digest(key.getBytes(StandardCharsets.UTF_8)), intConstants12[9]), "DES");
      Cipher cipher = Cipher.getInstance("DES");
      // intConstants12[3] is 1 << 1 = 2, the value of Cipher.DECRYPT_MODE.
      cipher.init(intConstants12[3], secretKey);
      return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  @Override
  public void writeToNBT(CompoundTag tag) {
    super.writeToNBT(tag);
    int index = intConstants12[1];
    while (isLess(index, intConstants12[0])) {
      String json = Term.TermJson.toJson(lines[index]);
      // Each line is stored under decodedStrings[4] followed by its 1-based number, so the four
      // lines use the suffixes 1 to 4.
      tag.putString(String.valueOf(new StringBuilder().append(decodedStrings[intConstants12[0]]).append(index + intConstants12[2])), json);
      index++;
    }
    clickHandler.writeToNBT(tag);
  }

  private static boolean isNull16(Object o) {
    return o == null;
  }

  private static void initIntConstants10() {
    intConstants12 = new int[13];
    // Evaluates to 1 << 2 = 4, the line count. The rest work out to 0, 1, 2, 3, -1, 5, 6, 7, 8, 9,
    // 10 and 11 in order.
    intConstants12[0] = " ".length() << (" ".length() << " ".length());
    intConstants12[1] = (0x3c ^ 0x69) & ~(0x7f ^ 0x2a);
    intConstants12[2] = " ".length();
    intConstants12[3] = 1 << " ".length();
    intConstants12[4] = "   ".length();
    intConstants12[5] = -" ".length();
    intConstants12[6] = 0x26 ^ 0x23;
    intConstants12[7] = "   ".length() << " ".length();
    intConstants12[8] = 24 + 60 - -17 + 80 ^ (0x5a ^ 3) << " ".length();
    intConstants12[9] = " ".length() << "   ".length();
    intConstants12[10] = (0xed ^ 0x88) << " ".length() ^ 16 + 121 - 108 + 166;
    intConstants12[11] = ((0xeb ^ 0xa8) << " ".length() ^ 99 + 110 - 159 + 81) << " ".length();
    intConstants12[12] = 0x10 ^ 0x1b;
  }

  /**
   * Base64-decodes the text, then XORs each char with the key repeated cyclically. With a 3-char
   * key, index 4 uses key char 4 % 3 = 1. An empty key throws ArithmeticException unless the
   * decoded text is empty.
   */
  private static String decodeXorBase64(String encoded, String key) {
    encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    StringBuilder result = new StringBuilder();
    char[] keyChars = key.toCharArray();
    int keyIndex = intConstants12[1];
    char[] cs = encoded.toCharArray();
    int length = cs.length;
    int i = intConstants12[1];
    while (isLess(i, length)) {
      char c = cs[i];
      result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
      keyIndex++;
      i++;
    }
    return String.valueOf(result);
  }

  private static boolean isLess(int i, int i1) {
    return i < i1;
  }

  private static boolean isZero(int i) {
    return i == 0;
  }

  private static String decryptBlowfish(String encrypted, String key) {
    try {
      // Blowfish takes the whole 16-byte MD5 digest as its key. Failures return null, as in
      // decryptDes.
      SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5")
          .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
      Cipher cipher = Cipher.getInstance("Blowfish");
      cipher.init(intConstants12[3], secretKey);
      return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  private static void initDecodedStrings() {
    // Six entries: slots 0 to 3 are the default line texts, slot 4 is the key prefix for writing,
    // and slot 5 is the key prefix for reading. Twelve encoded entries (0 to 11) must be present.
    decodedStrings = new String[intConstants12[7]];
    decodedStrings[intConstants12[1]] = decodeXorBase64(encodedStrings[intConstants12[1]], encodedStrings[intConstants12[2]]);
    decodedStrings[intConstants12[2]] = decodeXorBase64(encodedStrings[intConstants12[3]], encodedStrings[intConstants12[4]]);
    decodedStrings[intConstants12[3]] = decryptBlowfish(encodedStrings[intConstants12[0]], encodedStrings[intConstants12[6]]);
    decodedStrings[intConstants12[4]] = decryptDes(encodedStrings[intConstants12[7]], encodedStrings[intConstants12[8]]);
    decodedStrings[intConstants12[0]] = decryptBlowfish(encodedStrings[intConstants12[9]], encodedStrings[intConstants12[10]]);
    decodedStrings[intConstants12[6]] = decryptDes(encodedStrings[intConstants12[11]], encodedStrings[intConstants12[12]]);
    encodedStrings = null;
  }

  public SignTileEntity() {
    Term[] eus = new Term[intConstants12[0]];
    eus[intConstants12[1]] = new TextComponent2(decodedStrings[intConstants12[1]]);
    eus[intConstants12[2]] = new TextComponent2(decodedStrings[intConstants12[2]]);
    eus[intConstants12[3]] = new TextComponent2(decodedStrings[intConstants12[3]]);
    eus[intConstants12[4]] = new TextComponent2(decodedStrings[intConstants12[4]]);
    lines = eus;
    // -1 means no line is selected; a new sign starts editable.
    editLine = intConstants12[5];
    editable = intConstants12[2] != 0;
    clickHandler = new ClickHandler();
  }

  public boolean executeSignCommands(EntityPlayer player) {
    ProfileView sender = new ProfileView() {
      private static int[] constants;

      static {
        initConstants();
      }

      private static void initConstants() {
        constants = new int[3];
        constants[0] = " ".length() << " ".length();
        constants[1] = " ".length();
        constants[2] = ((0x80 ^ 0xc7) << " ".length()
                ^ 73 + 137 - 101 + 30)
                << (" ".length() << (" ".length() << " ".length()))
                & ((167 + 140 - 296 + 164
                ^ (0x41 ^ 0x14) << " ".length())
                << (" ".length() << (" ".length() << " ".length()))
                ^ -" ".length());
      }

      @Override
      public void sendMessage(Term message) {
      }

      @Override
      public boolean isEnabled() {
        // constants[2] is 80 & ~80 = 0, so no feedback is sent.
        return constants[2] != 0;
      }

      @Override
      public boolean isAllowed(int level, String command) {
        int i;
        // Grants permission levels up to 2 and refuses higher ones, because constants[2] evaluates
        // to 0.
        if (isLessOrEqual(level, constants[0])) {
          i = constants[1];
        } else {
          i = constants[2];
        }
        return (i & 1) != 0;
      }

      @Override
      public Term getDisplayName() {
        return player.getDisplayName();
      }

      @Override
      public void setEventValue(ClickHandler.ClickAction action, int phase) {
        SignTileEntity.this.clickHandler.handleClick(this, action, phase);
      }

      @Override
      public IntPos3 getBlockPos() {
        return SignTileEntity.this.position;
      }

      @Override
      public Entity getEntity() {
        return player;
      }

      @Override
      public World getWorld() {
        return player.world;
      }

      @Override
      public Vector3 getVec() {
        // Commands run from the block's centre, at each coordinate plus 0.5.
        return new Vector3(SignTileEntity.this.position.getX() + 0.5, SignTileEntity.this.position.getY() + 0.5, SignTileEntity.this.position.getZ() + 0.5);
      }

      @Override
      public String getName() {
        return player.getName();
      }

      private static boolean isLessOrEqual(int i, int i1) {
        return i <= i1;
      }
    };
    int index = intConstants12[1];
    // Null lines and lines without a click event are skipped; only RUN_COMMAND events run, in line
    // order. The method always returns true.
    while (isLess(index, lines.length)) {
      Condition style;
      if (isNull16(lines[index])) {
        style = null;
      } else {
        style = lines[index].getInfo();
      }
      Condition chatStyle = style;
      if (isNonNull(chatStyle)) {
        if (isNull16(chatStyle.getClickEvent())) {
        } else {
          ClickEvent clickEvent = chatStyle.getClickEvent();
          if (isSame(clickEvent.getAction(), ClickEvent.Action.RUN_COMMAND)) {
            // Runs the line's command through the server's command manager.
            MinecraftServer.getServer().getCommandManager().countMatches(sender, (String) clickEvent.getValue());
          }
        }
      }
      index++;
    }
    return intConstants12[2] != 0;
  }

  public ClickHandler getClickHandler() {
    return clickHandler;
  }

  public EntityPlayer getEditingPlayer() {
    return editingPlayer;
  }

  // The encoded string table is carried in the source file name, between the marker characters.
  private static void initEncodedStrings() {
    String fileName = new Exception().getStackTrace()[intConstants12[1]].getFileName();
    encodedStrings = fileName.substring(fileName.indexOf("ä") + intConstants12[2], fileName.lastIndexOf("ü")).split("ö");
  }

  private static boolean isNonNull(Object o) {
    return o != null;
  }

  private static boolean isSame(Object o, Object o1) {
    return o == o1;
  }

  @Override
  public boolean isRestricted() {
    return intConstants12[2] != 0;
  }

  @Override
  public void readFromNBT(CompoundTag tag) {
    // Reset before the superclass reads, so a loaded sign is never left editable.
    editable = intConstants12[1] != 0;
    super.readFromNBT(tag);
    ProfileView sender = new ProfileView() {
      private static int[] ints;
      private static String[] decodedLines;
      private static String[] encodedParts;

      static {
        initInts();
        initEncodedParts();
        initDecodedLines();
      }

      @Override
      public Vector3 getVec() {
        return new Vector3(SignTileEntity.this.position.getX() + 0.5, SignTileEntity.this.position.getY() + 0.5, SignTileEntity.this.position.getZ() + 0.5);
      }

      @Override
      public boolean isEnabled() {
        return ints[0] != 0;
      }

      @Override
      public void sendMessage(Term message) {
      }

      @Override
      public boolean isAllowed(int level, String command) {
        // This sender passes every permission check and never sends feedback, since ints[0] is 0.
        return ints[1] != 0;
      }

      private static void initEncodedParts() {
        // Frame 0 is this method, so the table is taken from the file name of the source that
        // declares it.
        String fileName = new Exception().getStackTrace()[ints[0]].getFileName();
        encodedParts = fileName.substring(fileName.indexOf("ä") + ints[1], fileName.lastIndexOf("ü")).split("ö");
      }

      private static void initDecodedLines() {
        decodedLines = new String[ints[1]];
        decodedLines[ints[0]] = decodeXorBase64(encodedParts[ints[0]], encodedParts[ints[1]]);
        encodedParts = null;
      }

      @Override
      public void setEventValue(ClickHandler.ClickAction action, int phase) {
      }

      @Override
      public Entity getEntity() {
        return null;
      }

      @Override
      public World getWorld() {
        return SignTileEntity.this.world;
      }

      @Override
      public IntPos3 getBlockPos() {
        return SignTileEntity.this.position;
      }

      private static void initInts() {
        ints = new int[2];
        ints[0] = (6 ^ 0x33) & ~(0x2d ^ 0x18);
        ints[1] = " ".length();
      }

      private static boolean isLess(int i, int i1) {
        return i < i1;
      }

      @Override
      public Term getDisplayName() {
        return new TextComponent2(getName());
      }

      private static String decodeXorBase64(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = ints[0];
        char[] cs = encoded.toCharArray();
        int length = cs.length;
        int i = ints[0];
        while (isLess(i, length)) {
          int c = cs[i];
          result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
          keyIndex++;
          i++;
        }
        return String.valueOf(result);
      }

      @Override
      public String getName() {
        return decodedLines[ints[0]];
      }
    };
    int index = intConstants12[1];
    while (isLess(index, intConstants12[0])) {
      String json = tag.getString(String.valueOf(new StringBuilder().append(decodedStrings[intConstants12[6]]).append(index + intConstants12[2])));
      try {
        // Malformed JSON is kept as its raw text. A component whose resolution throws
        // CommandException is kept unresolved.
        Term component = Term.TermJson.fromJson(json);
        try {
          lines[index] = StringDecryptor2.resolve(sender, component, null);
        } catch (TranslatableException e) {
          lines[index] = component;
        }
      } catch (JsonParseException e) {
        lines[index] = new TextComponent2(json);
      }
      index++;
    }
    clickHandler.readFromNBT(tag);
  }

  @Override
  public PacketSerializer getUpdatePacket() {
    Term[] linesCopy = new Term[intConstants12[0]];
    // Gives the packet its own array, so later replacement of entries in lines does not change it;
    // the component objects themselves are shared.
    System.arraycopy(lines, intConstants12[1], linesCopy, intConstants12[1], intConstants12[0]);
    return new ItemArrayPacket(world, position, linesCopy);
  }

  public void setEditable(boolean editable) {
    this.editable = editable;
    // Turning editing off also drops the editing player.
    if (isZero(editable ? 1 : 0)) {
      editingPlayer = null;
    }
  }

  public void setEditingPlayer(EntityPlayer player) {
    editingPlayer = player;
  }

  public boolean isEditable() {
    return editable;
  }

}
