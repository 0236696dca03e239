/*
 * Formats each log event as one syslog-style text line: a priority computed from the configured
 * facility and the event's level, a timestamp, the local host name, then the formatted message,
 * with optional newline escaping and an optional trailing terminator. Every literal used in that
 * line, plus the date pattern, the newline regex and the content-format entries, comes from a
 * static string table. The static initializer builds that table once, at class load. The instance
 * fields dateFormat and localHostname read the table, which works because static initialization
 * always finishes before any constructor runs. createLayout turns plugin attributes into
 * constructor arguments.
 */
package org.apache.logging.log4j.core.layout;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.config.plugins.Plugin;
import org.apache.logging.log4j.core.config.plugins.PluginAttribute;
import org.apache.logging.log4j.core.config.plugins.PluginFactory;
import org.apache.logging.log4j.core.helpers.Charsets;
import org.apache.logging.log4j.core.net.Facility;
import org.apache.logging.log4j.core.net.Priority;

/**
 * Instances are built through createLayout from configuration attributes.
 */
@Plugin(name="SyslogLayout", category="Core", elementType="layout", printObject=true)
public class SyslogLayout
  extends AbstractStringLayout
{
  /**
   * Sixteen literal slots filled by initDecodedStrings; a slot stays null if its decryption threw.
   */
  private static String[] decodedStrings;
  /**
   * Fragments split from the source file name; non-null only between loadEncodedParts and the end
   * of initDecodedStrings.
   */
  private static String[] encodedParts;
  /**
   * Compiled from decoded slot 15; toSerializable rewrites its matches only when escapeNewLine is
   * set.
   */
  public static final Pattern NEWLINE_PATTERN;
  private final Facility facility;
  private final boolean includeNewLine;
  /**
   * Already passed through Matcher.quoteReplacement, so '$' and '\' in the configured value stay
   * literal; null disables escaping.
   */
  private final String escapeNewLine;
  
  private static boolean isNull(Object paramObject)
  {
    if (paramObject == null) {
      return true;
    }
    return false;
  }
  
  /**
   * Slots 0 to 7 hold their own index, slots 10 to 33 hold their index minus two, and slots 8 and
   * 9 hold 48 and 32, the character codes addDate compares and writes.
   */
  private static int[] intConstants;
  /**
   * Built from decoded slot 0 with English month and day names; SimpleDateFormat keeps mutable
   * state, so formatting goes through the synchronized addDate.
   */
  private final SimpleDateFormat dateFormat = new SimpleDateFormat(decodedStrings[intConstants[0]], Locale.ENGLISH);
  /**
   * Resolved once per instance, falling back to decoded slot 7 when the lookup fails.
   */
  private final String localHostname = getLocalHostname();
  static
  {
    // Order is required: the index table must exist before any lookup, fragments must be loaded
    // before decryption, and the pattern needs slot 15 decoded.
    initIntConstants();
    loadEncodedParts();
    initDecodedStrings();
    NEWLINE_PATTERN = Pattern.compile(decodedStrings[intConstants[17]]);
  }
  
  private static void initIntConstants()
  {
    // The length is the char '"', which is 34.
    intConstants = new int['"'];
    intConstants[0] = 0;
    intConstants[1] = 1;
    intConstants[2] = 2;
    intConstants[3] = 3;
    intConstants[4] = 4;
    intConstants[5] = 5;
    intConstants[6] = 6;
    intConstants[7] = 7;
    intConstants[8] = 48;
    intConstants[9] = 32;
    intConstants[10] = 8;
    intConstants[11] = 9;
    intConstants[12] = 10;
    intConstants[13] = 11;
    intConstants[14] = 12;
    intConstants[15] = 13;
    intConstants[16] = 14;
    intConstants[17] = 15;
    intConstants[18] = 16;
    intConstants[19] = 17;
    intConstants[20] = 18;
    intConstants[21] = 19;
    intConstants[22] = 20;
    intConstants[23] = 21;
    intConstants[24] = 22;
    intConstants[25] = 23;
    intConstants[26] = 24;
    intConstants[27] = 25;
    intConstants[28] = 26;
    intConstants[29] = 27;
    intConstants[30] = 28;
    intConstants[31] = 29;
    intConstants[32] = 30;
    intConstants[33] = 31;
  }
  
  @Override
  public Map<String, String> getContentFormat()
  {
    Map<String, String> localMap = new HashMap<>();
    localMap.put(decodedStrings[intConstants[10]], decodedStrings[intConstants[11]]);
    localMap.put(decodedStrings[intConstants[12]], decodedStrings[intConstants[13]]);
    localMap.put(decodedStrings[intConstants[14]], this.dateFormat.toPattern());
    localMap.put(decodedStrings[intConstants[15]], decodedStrings[intConstants[16]]);
    return localMap;
  }
  
  private static void initDecodedStrings()
  {
    // Slot k is decoded from fragment 2k with fragment 2k+1 as key, so the file name must yield at
    // least 32 fragments; slot 6 uses XOR, slots 0, 4, 8, 11, 14 and 15 use Blowfish, the rest
    // DES.
    decodedStrings = new String[intConstants[18]];
    decodedStrings[intConstants[0]] = decryptBlowfish(encodedParts[intConstants[0]], encodedParts[intConstants[1]]);
    decodedStrings[intConstants[1]] = decryptDes(encodedParts[intConstants[2]], encodedParts[intConstants[3]]);
    decodedStrings[intConstants[2]] = decryptDes(encodedParts[intConstants[4]], encodedParts[intConstants[5]]);
    decodedStrings[intConstants[3]] = decryptDes(encodedParts[intConstants[6]], encodedParts[intConstants[7]]);
    decodedStrings[intConstants[4]] = decryptBlowfish(encodedParts[intConstants[10]], encodedParts[intConstants[11]]);
    decodedStrings[intConstants[5]] = decryptDes(encodedParts[intConstants[12]], encodedParts[intConstants[13]]);
    decodedStrings[intConstants[6]] = xorDecode(encodedParts[intConstants[14]], encodedParts[intConstants[15]]);
    decodedStrings[intConstants[7]] = decryptDes(encodedParts[intConstants[16]], encodedParts[intConstants[17]]);
    decodedStrings[intConstants[10]] = decryptBlowfish(encodedParts[intConstants[18]], encodedParts[intConstants[19]]);
    decodedStrings[intConstants[11]] = decryptDes(encodedParts[intConstants[20]], encodedParts[intConstants[21]]);
    decodedStrings[intConstants[12]] = decryptDes(encodedParts[intConstants[22]], encodedParts[intConstants[23]]);
    decodedStrings[intConstants[13]] = decryptBlowfish(encodedParts[intConstants[24]], encodedParts[intConstants[25]]);
    decodedStrings[intConstants[14]] = decryptDes(encodedParts[intConstants[26]], encodedParts[intConstants[27]]);
    decodedStrings[intConstants[15]] = decryptDes(encodedParts[intConstants[28]], encodedParts[intConstants[29]]);
    decodedStrings[intConstants[16]] = decryptBlowfish(encodedParts[intConstants[30]], encodedParts[intConstants[31]]);
    decodedStrings[intConstants[17]] = decryptBlowfish(encodedParts[intConstants[32]], encodedParts[intConstants[33]]);
    // Released after use; calling this method again would fail on the null array.
    encodedParts = null;
  }
  
  private static boolean intsEqual(int paramInt1, int paramInt2)
  {
    if (paramInt1 == paramInt2) {
      return true;
    }
    return false;
  }
  
  private static boolean referencesDiffer(Object paramObject1, Object paramObject2)
  {
    if (paramObject1 != paramObject2) {
      return true;
    }
    return false;
  }
  
  private static boolean isLessThan(int paramInt1, int paramInt2)
  {
    if (paramInt1 < paramInt2) {
      return true;
    }
    return false;
  }
  
  /**
   * Runs from a field initializer; on UnknownHostException it logs decoded slot 6 with the
   * exception and returns decoded slot 7.
   */
  private String getLocalHostname()
  {
    try
    {
      InetAddress localInetAddress = InetAddress.getLocalHost();
      return localInetAddress.getHostName();
    }
    catch (UnknownHostException localUnknownHostException)
    {
      LOGGER.error(decodedStrings[intConstants[6]], localUnknownHostException);
    }
    return decodedStrings[intConstants[7]];
  }
  
  @PluginFactory
  public static SyslogLayout createLayout(@PluginAttribute("facility") String paramString1, @PluginAttribute("newLine") String paramString2, @PluginAttribute("newLineEscape") String paramString3, @PluginAttribute("charset") String paramString4)
  {
    Charset localCharset = Charsets.getSupportedCharset(paramString4);
    boolean bool = Boolean.parseBoolean(paramString2);
    Facility localFacility = Facility.toFacility(paramString1, Facility.LOCAL0);
    return new SyslogLayout(localFacility, bool, paramString3, localCharset);
  }
  
  protected SyslogLayout(Facility paramFacility, boolean paramBoolean, String paramString, Charset paramCharset)
  {
    super(paramCharset);
    this.facility = paramFacility;
    this.includeNewLine = paramBoolean;
    String str = null;
    if (!isNull(paramString)) {
      str = Matcher.quoteReplacement(paramString);
    }
    this.escapeNewLine = str;
  }
  
  private static String xorDecode(String paramString1, String paramString2)
  {
    // The first argument is Base64 text whose decoded bytes are read as UTF-8 before XOR.
    paramString1 = new String(Base64.getDecoder().decode(paramString1.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    StringBuilder localStringBuilder = new StringBuilder();
    char[] arrayOfChar1 = paramString2.toCharArray();
    int i = intConstants[0];
    char[] arrayOfChar2 = paramString1.toCharArray();
    int j = arrayOfChar2.length;
    int k = intConstants[0];
    while (isLessThan(k, j))
    {
      char c = arrayOfChar2[k];
      // The key is cycled: with a 3-character key, input character 4 uses key character 4 % 3 = 1;
      // i and k always advance together.
      localStringBuilder.append((char)(c ^ arrayOfChar1[(i % arrayOfChar1.length)]));
      i++;
      k++;
    }
    return String.valueOf(localStringBuilder);
  }
  
  // The encoded string parts are stored in this class's source file name
  private static void loadEncodedParts()
  {
    // Frame 0 of a fresh exception is this method, so this yields this class's source file name.
    String str = new Exception().getStackTrace()[intConstants[0]].getFileName();
    // Content starts after the first "ä", ends before the last "ü", and fragments are separated by
    // "ö".
    int i = str.indexOf("ä") + intConstants[1];
    int j = str.lastIndexOf("ü");
    encodedParts = str.substring(i, j).split("ö");
  }
  
  @Override
  public String toSerializable(LogEvent paramLogEvent)
  {
    // Output order is slot 1, priority, slot 2, date, slot 3, host name, slot 4, message, then
    // slot 5 only if includeNewLine.
    StringBuilder localStringBuilder = new StringBuilder();
    
    localStringBuilder.append(decodedStrings[intConstants[1]]);
    // Priority.getPriority combines the facility and the event level into the numeric priority.
    localStringBuilder.append(Priority.getPriority(this.facility, paramLogEvent.getLevel()));
    localStringBuilder.append(decodedStrings[intConstants[2]]);
    
    addDate(paramLogEvent.getMillis(), localStringBuilder);
    localStringBuilder.append(decodedStrings[intConstants[3]]);
    localStringBuilder.append(this.localHostname);
    localStringBuilder.append(decodedStrings[intConstants[4]]);
    
    String str = paramLogEvent.getMessage().getFormattedMessage();
    if (referencesDiffer(null, this.escapeNewLine)) {
      // replaceAll substitutes escapeNewLine for every match; because it was quoted in the
      // constructor, no group references are expanded.
      str = NEWLINE_PATTERN.matcher(str).replaceAll(this.escapeNewLine);
    }
    localStringBuilder.append(str);
    // The ternary just feeds the boolean to isNonZero, so this is true exactly when includeNewLine
    // is set.
    if (isNonZero(this.includeNewLine ? 1 : 0)) {
      localStringBuilder.append(decodedStrings[intConstants[5]]);
    }
    return String.valueOf(localStringBuilder);
  }
  
  private static String decryptDes(String paramString1, String paramString2)
  {
    try
    {
      MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
      // The key is the first 8 bytes of the MD5 digest of the key text, since DES takes an 8-byte
      // key.
      byte[] arrayOfByte = Arrays.copyOf(localMessageDigest.digest(paramString2.getBytes(StandardCharsets.UTF_8)), intConstants[10]);
      
      SecretKeySpec localSecretKeySpec = new SecretKeySpec(arrayOfByte, "DES");
      Cipher localCipher = Cipher.getInstance("DES");
      // Mode 2 is Cipher.DECRYPT_MODE; the bare "DES" transformation uses the provider's default
      // mode and padding.
      localCipher.init(intConstants[2], localSecretKeySpec);
      
      return new String(localCipher.doFinal(Base64.getDecoder().decode(paramString1.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    }
    catch (Exception localException)
    {
      // On any failure the stack trace is printed and null is returned, leaving that table slot
      // null.
      localException.printStackTrace();
    }
    return null;
  }
  
  // Replaces a leading '0' of the day of month with a space
  private synchronized void addDate(long paramLong, StringBuilder paramStringBuilder)
  {
    // i points four characters past where the date begins; for example, with 5 characters already
    // in the builder, index 9 is checked and a '0' there becomes a space.
    int i = paramStringBuilder.length() + intConstants[4];
    
    paramStringBuilder.append(this.dateFormat.format(new Date(paramLong)));
    if (intsEqual(paramStringBuilder.charAt(i), intConstants[8])) {
      paramStringBuilder.setCharAt(i, (char)intConstants[9]);
    }
  }
  
  private static String decryptBlowfish(String paramString1, String paramString2)
  {
    try
    {
      // The full 16-byte MD5 digest is the Blowfish key, and decryption uses mode 2 as in
      // decryptDes.
      byte[] arrayOfByte = MessageDigest.getInstance("MD5").digest(paramString2.getBytes(StandardCharsets.UTF_8));
      SecretKeySpec localSecretKeySpec = new SecretKeySpec(arrayOfByte, "Blowfish");
      Cipher localCipher = Cipher.getInstance("Blowfish");
      localCipher.init(intConstants[2], localSecretKeySpec);
      
      return new String(localCipher.doFinal(Base64.getDecoder().decode(paramString1.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return null;
  }
  
  private static boolean isNonZero(int paramInt)
  {
    if (paramInt != 0) {
      return true;
    }
    return false;
  }
}
