package TelreDor.module.modules.render;

import unnamed.SignTileEntity;
import unnamed.ConveyorBelt;
import unnamed.RenderManager3;
import unnamed.FontRenderer2;
import unnamed.IntPos3;
import net.minecraft.entity.player.EntityPlayer;
import TelreDor.Client;
import TelreDor.event.Event;
import TelreDor.event.RegisterEvent;
import TelreDor.event.events.Event3D;
import TelreDor.friend.FriendManager;
import TelreDor.module.Category;
import TelreDor.module.Module;
import TelreDor.module.modules.combat.Antibot;
import TelreDor.utils.Block.BlockUtils;
import TelreDor.utils.RenderingUtil;
import TelreDor.utils.Utils;
import TelreDor.utils.render.Colors;
import TelreDor.valuesystem.BooleanValue;
import TelreDor.valuesystem.ModeValue;

import com.mojang.realmsclient.gui.ChatFormatting;

import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.tileentity.TileEntityMobSpawner;
public class Tracers extends Module {
   private static String[] encryptedParts;
   private static String[] strings;
   private BooleanValue player;
   public static ModeValue colormode;
   private static String[] colors;
   private BooleanValue chest;
   private BooleanValue spawner;
   private BooleanValue sign;

   static {
      loadEncryptedParts();
      loadStrings();
      colors = new String[]{strings[11], strings[12], strings[13], strings[14]};
      colormode = new ModeValue(strings[15], strings[16], colors);
   }

   public Tracers() {
      super(strings[0], strings[1], Category.RENDER, 0);
      this.player = new BooleanValue(strings[2], true);
      this.chest = new BooleanValue(strings[3], false);
      this.spawner = new BooleanValue(strings[4], false);
      this.sign = new BooleanValue(strings[5], false);
   }

   @Override
   @RegisterEvent(events = {Event3D.class})
   public void onEvent(Event event) {
      if (!this.isEnabled()) {
         return;
      }
      this.setDisplayName(getName() + ChatFormatting.WHITE + strings[6] + this.colormode.getSelected());
      String clr = this.colormode.getSelected();
      if (event instanceof Event3D) {
         Event3D event3D = (Event3D) event;
         Iterator entities = mc.world.loadedEntityList.iterator();

         while (entities.hasNext()) {
            Object e = entities.next();
            if (e instanceof EntityPlayer && this.player.getObject().booleanValue()) {
               EntityPlayer p = (EntityPlayer) e;
               if (p != mc.thePlayer && !p.isInvisible()) {
                  int color = ClientColor.getColor();
                  String selected = clr;
                  byte mode = -1;
                  switch (selected.hashCode()) {
                  case -2137395588:
                     if (selected.equals(strings[9])) {
                        mode = 2;
                     }
                     break;
                  case -1656737386:
                     if (selected.equals(strings[7])) {
                        mode = 0;
                     }
                     break;
                  case 2602621:
                     if (selected.equals(strings[8])) {
                        mode = 1;
                     }
                     break;
                  default:
                     break;
                  }

                  switch (mode) {
                  case 0:
                     color = ClientColor.rainbow(100);
                     break;
                  case 1:
                     String str1 = p.getDisplayName().getValue();
                     if (Character.toLowerCase(str1.charAt(0)) == '\u00a7') {
                        char colorChar = Character.toLowerCase(str1.charAt(1));
                        int colorIndex = strings[10].indexOf(colorChar);
                        if (colorIndex < 16) {
                           try {
                              int colorValue = mc.fontRenderer.colorCodes[colorIndex];
                              int red = colorValue >> 16;
                              int green = colorValue >> 8 & 255;
                              int blue = colorValue & 255;
                              color = Colors.getColor(red, green, blue, 255);
                           } catch (ArrayIndexOutOfBoundsException ignored) {
                              // unknown color code: keep the default color
                           }
                        }
                     } else {
                        color = Colors.getColor(255, 255, 255, 255);
                     }
                     break;
                  case 2:
                     float health = p.getHealth();
                     if (health > 20.0F) {
                        health = 20.0F;
                     }

                     float[] fractions = new float[]{0.0F, 0.5F, 1.0F};
                     Color[] colors = new Color[]{Color.RED, Color.YELLOW, Color.GREEN};
                     color = Esp.blendColors(fractions, colors, health * 5.0F * 0.01F).brighter().getRGB();
                     break;
                  default:
                     break;
                  }

                  if (Antibot.getInvalid().contains(p)) {
                     color = Color.RED.getRGB();
                  } else if (FriendManager.isFriend(p.getName())) {
                     color = Color.BLUE.getRGB();
                  }

                  float yaw = (Utils.getNeededRotationsForAAC(p))[0];
                  float x1 = (float) ((double) ((float) (p.lastTickPosX + (p.posX - p.lastTickPosX) * (double) event3D.getPartialTicks())) - RenderManager3.offsetX);
                  float y1 = (float) ((double) ((float) (p.lastTickPosY + (p.posY - p.lastTickPosY) * (double) event3D.getPartialTicks())) - RenderManager3.offsetY);
                  float z1 = (float) ((double) ((float) (p.lastTickPosZ + (p.posZ - p.lastTickPosZ) * (double) event3D.getPartialTicks())) - RenderManager3.offsetZ);
                  boolean bobbing1 = mc.gameSettings.viewBobbing;
                  mc.gameSettings.viewBobbing = false;
                  if (!Client.nameList.contains(p.getName())) {
                     if (Client.instance.moduleManager.murder.isEnabled()) {
                        if (p.isMurderer) {
                           RenderingUtil.draw3DLine2(x1, y1, z1, Color.RED.getRGB());
                        }
                     } else if (!Antibot.getInvalid().contains(p) && !(mc.thePlayer.getDistanceToEntity(p) <= 15.0F)) {
                        RenderingUtil.draw3DLine(x1, y1, z1, color);
                     } else {
                        RenderingUtil.draw3DLine2(x1, y1, z1, color);
                     }
                  }

                  mc.gameSettings.viewBobbing = bobbing1;
               }
            }
         }

         Iterator tileEntities = mc.world.loadedTileEntityList.iterator();

         while (tileEntities.hasNext()) {
            Object tileEntity = tileEntities.next();
            float x;
            float y;
            float z;
            int color1 = -1;
            if (tileEntity instanceof ConveyorBelt && this.chest.getObject().booleanValue()) {
               ConveyorBelt orange = (ConveyorBelt) tileEntity;
               color1 = Colors.getColor(114, 0, 187);
               x = (float) ((double) orange.getPosition().getX() - RenderManager3.offsetX);
               y = (float) ((double) orange.getPosition().getY() - RenderManager3.offsetY);
               z = (float) ((double) orange.getPosition().getZ() - RenderManager3.offsetZ);
               float chestYaw = (BlockUtils.getRotationsNeeded(new IntPos3((double) x, (double) y, (double) z)))[0];
               boolean bobbing = mc.gameSettings.viewBobbing;
               mc.gameSettings.viewBobbing = false;
               RenderingUtil.draw3DLine(x, y, z, color1);
               mc.gameSettings.viewBobbing = bobbing;
            }

            if (tileEntity instanceof TileEntityMobSpawner && this.spawner.getObject().booleanValue()) {
               TileEntityMobSpawner orange2 = (TileEntityMobSpawner) tileEntity;
               color1 = Colors.getColor(255, 156, 0);
               x = (float) ((double) orange2.getPosition().getX() - RenderManager3.offsetX);
               y = (float) ((double) orange2.getPosition().getY() - RenderManager3.offsetY);
               z = (float) ((double) orange2.getPosition().getZ() - RenderManager3.offsetZ);
               boolean bobbing2 = mc.gameSettings.viewBobbing;
               mc.gameSettings.viewBobbing = false;
               RenderingUtil.draw3DLine(x, y, z, color1);
               mc.gameSettings.viewBobbing = bobbing2;
            }

            if (tileEntity instanceof SignTileEntity && this.sign.getObject().booleanValue()) {
               SignTileEntity orange3 = (SignTileEntity) tileEntity;
               color1 = Colors.getColor(130, 162, 0);
               x = (float) ((double) orange3.getPosition().getX() - RenderManager3.offsetX);
               y = (float) ((double) orange3.getPosition().getY() - RenderManager3.offsetY);
               z = (float) ((double) orange3.getPosition().getZ() - RenderManager3.offsetZ);
               float yaw1 = (BlockUtils.getRotationsNeeded(new IntPos3((double) x, (double) y, (double) z)))[0];
               float pitch1 = (BlockUtils.getRotationsNeeded(new IntPos3((double) x, (double) y, (double) z)))[1];
               boolean bobbing3 = mc.gameSettings.viewBobbing;
               mc.gameSettings.viewBobbing = false;
               RenderingUtil.draw3DLine(x, y, z, color1);
               mc.gameSettings.viewBobbing = bobbing3;
            }
         }
      }
   }

   // The encrypted string parts are stored in the source file name between the marker characters.
   private static void loadEncryptedParts() {
      String fileName = new Exception().getStackTrace()[0].getFileName();
      encryptedParts = fileName.substring(fileName.indexOf("\u00e4") + 1, fileName.lastIndexOf("\u00fc")).split("\u00f6");
   }

   private static void loadStrings() {
      strings = new String[17];
      strings[0] = decryptBlowfish(encryptedParts[0], encryptedParts[1]);
      strings[1] = decryptBlowfish(encryptedParts[2], encryptedParts[3]);
      strings[2] = decryptBlowfish(encryptedParts[4], encryptedParts[5]);
      strings[3] = decryptBlowfish(encryptedParts[6], encryptedParts[7]);
      strings[4] = decryptDes(encryptedParts[8], encryptedParts[9]);
      strings[5] = decryptDes(encryptedParts[10], encryptedParts[11]);
      strings[6] = decryptDes(encryptedParts[12], encryptedParts[13]);
      strings[7] = decryptDes(encryptedParts[14], encryptedParts[15]);
      strings[8] = decryptXor(encryptedParts[16], encryptedParts[17]);
      strings[9] = decryptXor(encryptedParts[18], encryptedParts[19]);
      strings[10] = decryptDes(encryptedParts[20], encryptedParts[21]);
      strings[11] = decryptXor(encryptedParts[22], encryptedParts[23]);
      strings[12] = decryptDes(encryptedParts[24], encryptedParts[25]);
      strings[13] = decryptXor(encryptedParts[26], encryptedParts[27]);
      strings[14] = decryptBlowfish(encryptedParts[28], encryptedParts[29]);
      strings[15] = decryptXor(encryptedParts[30], encryptedParts[31]);
      strings[16] = decryptXor(encryptedParts[32], encryptedParts[33]);
      encryptedParts = null;
   }

   private static String decryptDes(String encd, String k) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(k.getBytes(StandardCharsets.UTF_8)), 8), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(Cipher.DECRYPT_MODE, keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encd.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception error) {
         error.printStackTrace();
         return null;
      }
   }

   private static String decryptBlowfish(String encd, String k) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(k.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(Cipher.DECRYPT_MODE, keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encd.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception error) {
         error.printStackTrace();
         return null;
      }
   }

   private static String decryptXor(String encd, String k) {
      encd = new String(Base64.getDecoder().decode(encd.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = k.toCharArray();
      int keyIndex = 0;
      for (char c : encd.toCharArray()) {
         result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
         keyIndex++;
      }
      return String.valueOf(result);
   }
}
