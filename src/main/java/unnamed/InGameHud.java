/*
 * Draws the in-game heads-up display each frame and advances its timers each tick.
 * renderGameOverlay is the per-frame entry point: it builds a ScaleCalculator and then runs the
 * vignette, helmet and portal overlays, hotbar, crosshair, boss bar, health, experience, item
 * name, demo timer, debug, action bar, title, scoreboard, chat and player list steps in a fixed
 * order, switching GlStateManager blend, depth and alpha state around each one. updateTick counts
 * down the action-bar, title and item-highlight timers and advances updateCounter, which the frame
 * methods read for heart blinking, the regeneration wave and chat. setTitles, setOverlayMessage
 * and the other setters supply the title and action-bar state. The static initializer must fill
 * constantInts before decryptedStrings, because every string lookup and most layout numbers are
 * indexed through those tables.
 */
package unnamed;

import net.minecraft.client.gui.GuiPlayerTabOverlay;
import net.minecraft.util.StringUtils;
import net.minecraft.block.material.Material;
import TelreDor.event.EventManager;
import TelreDor.event.events.Event2D;
import TelreDor.notifications.NotificationManager;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.Entity;

import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.client.Minecraft;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Inherits drawTexturedModalRect, the static drawRect and the zLevel field from DrawHelper. Any
 * method here that changes zLevel saves the old value and restores it before returning.
 */
public class InGameHud extends DrawHelper {
   /**
    * The three overlay textures are built in the static block from decryptedStrings entries, so
    * they can only be created after initStringConstants has run.
    */
   private static final ResourceName vignetteTexture;
   private static final ResourceName pumpkinBlurTexture;
   private static final ResourceName portalTexture;
   /**
    * Reseeded from updateCounter on every renderPlayerHealth call, so every frame within one tick
    * gets the same heart and food jitter instead of flickering each frame.
    */
   private final Random rand = new Random();
   private final Minecraft minecraft;
   private final BlockModelRenderer2 itemRenderer;
   private final TextureResource scoreboardOverlay;
   private final GuiPlayerTabOverlay playerListOverlay;
   private final HudOverlay bossOverlay;
   private final DebugOverlay potionOverlay;
   private final ChatHistory chatOverlay;
   /**
    * Stay length of a title. Together with titleFadeInTicks and titleFadeOutTicks it makes up the
    * total that titleTicksRemaining starts from when a title is set, and renderGameOverlay
    * compares the countdown against these three to choose the fade phase.
    */
   private int titleStayTicks;
   /**
    * Public, and eased by one percent per renderVignette call toward one minus the player's
    * brightness, so the darkening follows light changes slowly rather than jumping.
    */
   public float vignetteBrightness;
   /**
    * Item-name fade countdown. updateTick restarts it when the selected stack changes, lowers it
    * by one per tick otherwise, and sets it to the table's zero entry when the hand is empty;
    * renderSelectedItemName derives its alpha from it.
    */
   private int remainingHighlightTicks;
   /**
    * The stack seen on the previous tick, which updateTick compares with the current one to decide
    * whether the name fade should restart.
    */
   private ItemStack2 highlightingItemStack;
   private String title;
   private String subtitle;
   private int titleFadeInTicks;
   /**
    * Title countdown. A positive value means a title is showing; updateTick lowers it each tick
    * and replaces both texts with table strings once it reaches zero.
    */
   private int titleTicksRemaining;
   private int titleFadeOutTicks;
   /**
    * Health tracking for the damage blink: lastHealth is the value from the previous frame,
    * displayHealth is the older value drawn as a ghost while blinking, lastSystemTime is the
    * wall-clock time of the last change, and healthBlinkEndTick is the updateCounter tick at which
    * the blink stops.
    */
   private int lastHealth;
   private int displayHealth;
   private long lastSystemTime;
   private long healthBlinkEndTick;
   /**
    * Action-bar text, its countdown in ticks and whether its color cycles through hues; all three
    * are set together by setOverlayMessage.
    */
   private String overlayMessage;
   private int overlayMessageTicks;
   private boolean animateOverlayColor;
   /**
    * Tick clock raised by one in each updateTick. It drives heart blinking, the regeneration wave,
    * the food shake, the random seed and the chat renderer.
    */
   private int updateCounter;
   /**
    * encryptedStrings holds the raw parts produced by loadSourceFileParts and is set to null once
    * initStringConstants has turned them into decryptedStrings. constantInts supplies nearly every
    * numeric literal and array index in the class.
    */
   private static String[] encryptedStrings;
   private static String[] decryptedStrings;
   private static int[] constantInts;
   /**
    * Like the other one-line comparison helpers below, this wraps a single operator; most
    * conditions in the class are written through these helpers, so each condition reads as the
    * helper's name.
    */
   private static boolean isLessOrEqualInt(final int n, final int n2) {
      return n <= n2;
   }
   
   private static boolean isNotEqualInt(final int n, final int n2) {
      return n != n2;
   }
   
   private static boolean isNegative(final int n) {
      return n < 0;
   }
   
   /**
    * Draws a bar whose filled length is the fraction returned by getAttackCooldownScale times the
    * bar width plus table entry 1, truncated to an int; a fraction of 0.5 fills about half the
    * bar. The empty bar is always drawn first, and the filled strip is drawn from a different
    * texture row on top of it.
    */
   public void renderExperienceBar(final ScaleCalculator resolution, final int x) {
      // Opens a profiler section named by a table string; the endSection at the end of the method
      // must stay paired with it, or the profiler stack stays unbalanced.
      this.minecraft.profiler.startSection(InGameHud.decryptedStrings[InGameHud.constantInts[20]]);
      this.minecraft.getTextureManager().bindTexture(DrawHelper.SECONDARY_RESOURCE);
      final float jumpPower = this.minecraft.thePlayer.getAttackCooldownScale();
      final int barWidth = InGameHud.constantInts[28];
      final int filled = (int)(jumpPower * (barWidth + InGameHud.constantInts[1]));
      final int y = resolution.getScaledHeight() - InGameHud.constantInts[31] + InGameHud.constantInts[8];
      this.drawTexturedModalRect(x, y, InGameHud.constantInts[0], InGameHud.constantInts[32], barWidth, InGameHud.constantInts[18]);
      // A zero or negative fill skips the second draw, so a fraction that truncates to zero shows
      // only the empty bar.
      if (isPositive(filled)) {
         this.drawTexturedModalRect(x, y, InGameHud.constantInts[0], InGameHud.constantInts[33], filled, InGameHud.constantInts[18]);
      }
      this.minecraft.profiler.endSection();
   }
   
   /**
    * Draws the hotbar: the background strip, the frame around the selected slot, and then each
    * slot's item. It returns at once unless the view entity is an EntityPlayer, which the cast
    * below relies on.
    */
   protected void renderPumpkinBlur(final ScaleCalculator resolution, final float partialTicks) {
      if (isZero(this.minecraft.getRenderViewEntity() instanceof EntityPlayer ? 1 : 0)) {
         return;
      }
      GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
      this.minecraft.getTextureManager().bindTexture(InGameHud.pumpkinBlurTexture);
      final EntityPlayer player = (EntityPlayer)this.minecraft.getRenderViewEntity();
      final int halfWidth = resolution.getScaledWidth() / InGameHud.constantInts[2];
      final float oldZLevel = this.zLevel;
      // Drawing at zLevel -90 keeps the hotbar graphics behind the items drawn later; the saved
      // value is restored right after, so later draws do not inherit the lowered depth.
      this.zLevel = -90.0f;
      this.drawTexturedModalRect(halfWidth - InGameHud.constantInts[17], resolution.getScaledHeight() - InGameHud.constantInts[27], InGameHud.constantInts[0], InGameHud.constantInts[0], InGameHud.constantInts[28], InGameHud.constantInts[27]);
      // The selection frame moves right by currentItem times the slot stride from the table, so
      // with currentItem 3 it sits three strides to the right of the first slot.
      this.drawTexturedModalRect(halfWidth - InGameHud.constantInts[17] - InGameHud.constantInts[1] + player.inventory.currentItem * InGameHud.constantInts[5], resolution.getScaledHeight() - InGameHud.constantInts[27] - InGameHud.constantInts[1], InGameHud.constantInts[0], InGameHud.constantInts[27], InGameHud.constantInts[15], InGameHud.constantInts[27]);
      this.zLevel = oldZLevel;
      GlStateManager.enableRescaleNormal();
      GlStateManager.enableBlend();
      // The same blendFuncSeparate arguments appear throughout the class as the standard alpha
      // blend, which the hotbar items need.
      GlStateManager.blendFuncSeparate(InGameHud.constantInts[6], InGameHud.constantInts[7], InGameHud.constantInts[1], InGameHud.constantInts[0]);
      // Lighting for item models is set before the slot loop and reset after it; every
      // renderHotbarSlot call depends on running between these two calls.
      LightingHelper.setupViewTransform();
      // Slot x positions run from the screen centre minus a fixed table offset, one stride per
      // slot; y is the same for every slot.
      for (int slot = InGameHud.constantInts[0]; isLessInt(slot, InGameHud.constantInts[29]); ++slot) {
         final int slotX = resolution.getScaledWidth() / InGameHud.constantInts[2] - InGameHud.constantInts[30] + slot * InGameHud.constantInts[5] + InGameHud.constantInts[2];
         final int slotY = resolution.getScaledHeight() - InGameHud.constantInts[12] - InGameHud.constantInts[8];
         this.renderHotbarSlot(slot, slotX, slotY, partialTicks, player);
      }
      LightingHelper.resetState();
      GlStateManager.disableRescaleNormal();
      GlStateManager.disableBlend();
   }
   
   /**
    * Covers the whole scaled screen with portalTexture as a single quad at z -90 with texture
    * coordinates 0 to 1. Depth testing and depth writes are turned off so the quad never hides
    * later HUD elements, and both, along with alpha testing and color, are restored at the end.
    */
   private void renderPortalOverlay(final ScaleCalculator resolution) {
      GlStateManager.disableDepth();
      GlStateManager.depthMask(InGameHud.constantInts[0] != 0);
      GlStateManager.blendFuncSeparate(InGameHud.constantInts[6], InGameHud.constantInts[7], InGameHud.constantInts[1], InGameHud.constantInts[0]);
      GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
      GlStateManager.disableAlpha();
      this.minecraft.getTextureManager().bindTexture(InGameHud.portalTexture);
      final Tessellator2 tessellator = Tessellator2.getInstance();
      final VertexBuffer buffer = tessellator.getBuffer();
      // The drawing mode comes from table entry 11, and the four vertices follow: bottom-left,
      // bottom-right, top-right, top-left.
      buffer.beginDrawing(InGameHud.constantInts[11], RenderStates.stateGroupEta);
      buffer.putPosition(0.0, resolution.getScaledHeight(), -90.0).putXY(0.0, 1.0).nextVertex();
      buffer.putPosition(resolution.getScaledWidth(), resolution.getScaledHeight(), -90.0).putXY(1.0, 1.0).nextVertex();
      buffer.putPosition(resolution.getScaledWidth(), 0.0, -90.0).putXY(1.0, 0.0).nextVertex();
      buffer.putPosition(0.0, 0.0, -90.0).putXY(0.0, 0.0).nextVertex();
      tessellator.draw();
      GlStateManager.depthMask(InGameHud.constantInts[1] != 0);
      GlStateManager.enableDepth();
      GlStateManager.enableAlpha();
      GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
   }
   
   private static boolean isGreaterInt(final int n, final int n2) {
      return n > n2;
   }
   
   /**
    * Base64-decodes the input as UTF-8 text and XORs each character with the key character at the
    * same position modulo the key length, so the key repeats; with a three-character key,
    * character 4 uses key character 1. The key must be non-empty for any non-empty input, because
    * the modulo by a zero length throws ArithmeticException.
    */
   private static String decryptXorBase64(final String encoded, final String key) {
      final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      final StringBuilder sb = new StringBuilder();
      final char[] keyChars = key.toCharArray();
      int keyIndex = InGameHud.constantInts[0];
      final char[] chars = decoded.toCharArray();
      final int length = chars.length;
      int i = InGameHud.constantInts[0];
      while (isLessInt(i, length)) {
         sb.append((char)(chars[i] ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
         ++i;
      }
      return String.valueOf(sb);
   }
   
   /**
    * Returns -1, 0 or 1 for less, equal or greater. The float and double variants below work the
    * same way, but those that test greater-than first return -1 for NaN, while those that test
    * less-than first return 1.
    */
   private static int compareLongs(final long n, final long n2) {
      return (n < n2) ? -1 : ((n == n2) ? 0 : 1);
   }
   
   private static int compareFloatsReversed(final float n, final float n2) {
      return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
   }
   
   /**
    * Shows the held item's name above the hotbar while remainingHighlightTicks is positive. The
    * name is italic when the stack reports isUnbreakable and is centred horizontally; it moves
    * down 14 pixels when playerController.isSpectator() is false.
    */
   public void renderSelectedItemName(final ScaleCalculator resolution) {
      this.minecraft.profiler.startSection(InGameHud.decryptedStrings[InGameHud.constantInts[39]]);
      if (isPositive(this.remainingHighlightTicks) && isNotNull(this.highlightingItemStack)) {
         String name = this.highlightingItemStack.getDisplayName();
         if (isNonZero(this.highlightingItemStack.isUnbreakable() ? 1 : 0)) {
            name = String.valueOf(new StringBuilder().append(ChatFormatting2.ITALIC).append(name));
         }
         final int x = (resolution.getScaledWidth() - this.getFontRenderer().getStringWidth(name)) / InGameHud.constantInts[2];
         int y = resolution.getScaledHeight() - InGameHud.constantInts[40];
         if (isZero(this.minecraft.playerController.isSpectator() ? 1 : 0)) {
            y += 14;
         }
         // Alpha is the remaining ticks times 256 over 10, capped at table entry 19; 5 ticks give
         // 128, and 10 ticks give 256 before the cap. The alpha is shifted into the high bits and
         // added to the base color, so the name fades out over the last ticks.
         int alpha = (int)(this.remainingHighlightTicks * 256.0f / 10.0f);
         if (isGreaterInt(alpha, InGameHud.constantInts[19])) {
            alpha = InGameHud.constantInts[19];
         }
         if (isPositive(alpha)) {
            GlStateManager.pushMatrix();
            GlStateManager.enableBlend();
            GlStateManager.blendFuncSeparate(InGameHud.constantInts[6], InGameHud.constantInts[7], InGameHud.constantInts[1], InGameHud.constantInts[0]);
            this.getFontRenderer().drawString(name, (float)x, (float)y, InGameHud.constantInts[22] + (alpha << InGameHud.constantInts[15]));
            GlStateManager.disableBlend();
            GlStateManager.popMatrix();
         }
      }
      this.minecraft.profiler.endSection();
   }
   
   /**
    * Draws the static BossBarInfo bar only while a boss name is set and statusBarTime is positive.
    * Because this runs once per frame, statusBarTime is lowered once per rendered frame. The fill
    * is healthScale times the bar width plus table entry 1, and the name is centred above the bar.
    */
   private void renderBossHealth() {
      if (isNotNull(BossBarInfo.bossName) && !isNonPositive(BossBarInfo.statusBarTime)) {
         BossBarInfo.statusBarTime -= InGameHud.constantInts[1];
         final FontRenderer2 fontRenderer = this.minecraft.fontRenderer;
         final ScaleCalculator resolution = new ScaleCalculator(this.minecraft);
         final int width = resolution.getScaledWidth();
         final int barWidth = InGameHud.constantInts[28];
         final int x = width / InGameHud.constantInts[2] - barWidth / InGameHud.constantInts[2];
         final int filled = (int)(BossBarInfo.healthScale * (barWidth + InGameHud.constantInts[1]));
         final int y = InGameHud.constantInts[39];
         this.drawTexturedModalRect(x, y, InGameHud.constantInts[0], InGameHud.constantInts[66], barWidth, InGameHud.constantInts[18]);
         this.drawTexturedModalRect(x, y, InGameHud.constantInts[0], InGameHud.constantInts[66], barWidth, InGameHud.constantInts[18]);
         if (isPositive(filled)) {
            this.drawTexturedModalRect(x, y, InGameHud.constantInts[0], InGameHud.constantInts[67], filled, InGameHud.constantInts[18]);
         }
         final String name = BossBarInfo.bossName;
         this.getFontRenderer().drawString(name, (float)(width / InGameHud.constantInts[2] - this.getFontRenderer().getStringWidth(name) / InGameHud.constantInts[2]), (float)(y - InGameHud.constantInts[3]), InGameHud.constantInts[22]);
         // Color and SECONDARY_RESOURCE are set again after the text, so the next textured draw in
         // renderGameOverlay uses that sheet with a white tint.
         GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
         this.minecraft.getTextureManager().bindTexture(DrawHelper.SECONDARY_RESOURCE);
      }
   }
   
   private static boolean isNull(final Object o) {
      return o == null;
   }
   
   /**
    * Draws the experience bar when xpBarCap is positive, filling experience times the bar width
    * plus table entry 1, and then the level number when experienceLevel is positive. Each part has
    * its own profiler section.
    */
   public void renderExperienceLevel(final ScaleCalculator resolution, final int x) {
      this.minecraft.profiler.startSection(InGameHud.decryptedStrings[InGameHud.constantInts[29]]);
      this.minecraft.getTextureManager().bindTexture(DrawHelper.SECONDARY_RESOURCE);
      final int barCap = this.minecraft.thePlayer.xpBarCap();
      int value;
      if (isPositive(barCap)) {
         value = InGameHud.constantInts[28];
         final int filled = (int)(this.minecraft.thePlayer.experience * (value + InGameHud.constantInts[1]));
         final int y = resolution.getScaledHeight() - InGameHud.constantInts[31] + InGameHud.constantInts[8];
         this.drawTexturedModalRect(x, y, InGameHud.constantInts[0], InGameHud.constantInts[34], value, InGameHud.constantInts[18]);
         if (isPositive(filled)) {
            this.drawTexturedModalRect(x, y, InGameHud.constantInts[0], InGameHud.constantInts[35], filled, InGameHud.constantInts[18]);
         }
      }
      this.minecraft.profiler.endSection();
      if (isPositive(this.minecraft.thePlayer.experienceLevel)) {
         this.minecraft.profiler.startSection(InGameHud.decryptedStrings[InGameHud.constantInts[3]]);
         value = InGameHud.constantInts[36];
         // The level text is a table prefix followed by the level number, centred horizontally.
         final String text = String.valueOf(new StringBuilder().append(InGameHud.decryptedStrings[InGameHud.constantInts[37]]).append(this.minecraft.thePlayer.experienceLevel));
         final int textX = (resolution.getScaledWidth() - this.getFontRenderer().getStringWidth(text)) / InGameHud.constantInts[2];
         final int textY = resolution.getScaledHeight() - InGameHud.constantInts[38] - InGameHud.constantInts[13];
         final int offset = InGameHud.constantInts[0];
         // Four copies offset by one pixel left, right, up and down in the table-0 color form an
         // outline; the fifth draw, in color value, sits on top of them.
         this.getFontRenderer().drawString(text, textX + InGameHud.constantInts[1], textY, InGameHud.constantInts[0]);
         this.getFontRenderer().drawString(text, textX - InGameHud.constantInts[1], textY, InGameHud.constantInts[0]);
         this.getFontRenderer().drawString(text, textX, textY + InGameHud.constantInts[1], InGameHud.constantInts[0]);
         this.getFontRenderer().drawString(text, textX, textY - InGameHud.constantInts[1], InGameHud.constantInts[0]);
         this.getFontRenderer().drawString(text, textX, textY, value);
         this.minecraft.profiler.endSection();
      }
   }
   
   // the encrypted string table is packed into the source file name
   private static void loadSourceFileParts() {
      // Reads the source file name from the stack trace of a new exception and cuts and splits it
      // into the encryptedStrings array. This must run after initIntConstants14, whose entries it
      // indexes with, and before initStringConstants, which consumes the array.
      final String fileName = new Exception().getStackTrace()[InGameHud.constantInts[0]].getFileName();
      InGameHud.encryptedStrings = fileName.substring(fileName.indexOf("") + InGameHud.constantInts[1], fileName.lastIndexOf("")).split("");
   }
   
   public TextureResource getScoreboardOverlay() {
      return this.scoreboardOverlay;
   }
   
   private static boolean isZero(final int n) {
      return n == 0;
   }
   
   /**
    * Doubles as reset and partial update. All-null texts with all-negative times clear both texts
    * and stop the countdown. A non-null title sets the title and restarts the countdown at fade-in
    * plus stay plus fade-out, then returns, so any subtitle or times passed in the same call are
    * ignored. A non-null subtitle is stored and the method returns without touching the timer.
    */
   public void setTitles(final String title, final String subtitle, final int titleFadeInTicks, final int titleStayTicks, final int titleFadeOutTicks) {
      if (isNull(title) && isNull(subtitle) && isNegative(titleFadeInTicks) && isNegative(titleStayTicks) && isNegative(titleFadeOutTicks)) {
         this.title = InGameHud.decryptedStrings[InGameHud.constantInts[62]];
         this.subtitle = InGameHud.decryptedStrings[InGameHud.constantInts[71]];
         this.titleTicksRemaining = InGameHud.constantInts[0];
         return;
      }
      if (isNotNull(title)) {
         this.title = title;
         this.titleTicksRemaining = this.titleFadeInTicks + this.titleStayTicks + this.titleFadeOutTicks;
         return;
      }
      if (isNotNull(subtitle)) {
         this.subtitle = subtitle;
         return;
      }
      // Only non-negative times replace the stored ones, so -1 means keep the current value for
      // that phase.
      if (isNonNegative(titleFadeInTicks)) {
         this.titleFadeInTicks = titleFadeInTicks;
      }
      if (isNonNegative(titleStayTicks)) {
         this.titleStayTicks = titleStayTicks;
      }
      if (isNonNegative(titleFadeOutTicks)) {
         this.titleFadeOutTicks = titleFadeOutTicks;
      }
      // A title already on screen restarts with the new total; fade-in 10, stay 70 and fade-out 20
      // give 100 ticks.
      if (isPositive(this.titleTicksRemaining)) {
         this.titleTicksRemaining = this.titleFadeInTicks + this.titleStayTicks + this.titleFadeOutTicks;
      }
   }
   
   public FontRenderer2 getFontRenderer() {
      return this.minecraft.fontRenderer;
   }
   
   private static boolean isPositive(final int n) {
      return n > 0;
   }
   
   /**
    * Returns one of two table flags. The debug-screen case (showDebugInfo on, and neither the
    * player nor the settings ask for reduced debug info) and the final fall-through return entry
    * 0. Not being in spectator mode, pointing at an entity, or aiming at a block whose tile entity
    * is an Inventory return entry 1.
    */
   protected boolean shouldRenderCrosshair() {
      if (isNonZero(this.minecraft.gameSettings.showDebugInfo ? 1 : 0) && isZero(this.minecraft.thePlayer.hasReducedDebug() ? 1 : 0) && isZero(this.minecraft.gameSettings.reducedDebugInfo ? 1 : 0)) {
         return InGameHud.constantInts[0] != 0;
      }
      if (!isNonZero(this.minecraft.playerController.isSpectatorMode() ? 1 : 0)) {
         return InGameHud.constantInts[1] != 0;
      }
      if (isNotNull(this.minecraft.pointedEntity)) {
         return InGameHud.constantInts[1] != 0;
      }
      // The typeOfHit test uses reference equality with the BLOCK enum constant, and
      // objectMouseOver is checked for null first, because it can be absent.
      if (isNotNull(this.minecraft.objectMouseOver) && isSameReference(this.minecraft.objectMouseOver.typeOfHit, RayTraceResult.Type.BLOCK)) {
         final IntPos3 pos = this.minecraft.objectMouseOver.getBlockPos();
         if (isNonZero(this.minecraft.world.getTileEntity(pos) instanceof Inventory ? 1 : 0)) {
            return InGameHud.constantInts[1] != 0;
         }
      }
      return InGameHud.constantInts[0] != 0;
   }
   
   /**
    * Covers the screen with the sprite of registryEntry153's default state at the given alpha.
    * Alphas below 1 are raised to the fourth power and mapped into 0.2 to 1.0: 0.5 becomes 0.0625
    * and then 0.25, so the overlay fades in slowly at first and never drops below 0.2.
    */
   private void renderFireOverlay(float alpha, final ScaleCalculator resolution) {
      if (isNegative(compareFloatsC(alpha, 1.0f))) {
         alpha *= alpha;
         alpha *= alpha;
         alpha = alpha * 0.8f + 0.2f;
      }
      GlStateManager.disableAlpha();
      GlStateManager.disableDepth();
      GlStateManager.depthMask(InGameHud.constantInts[0] != 0);
      GlStateManager.blendFuncSeparate(InGameHud.constantInts[6], InGameHud.constantInts[7], InGameHud.constantInts[1], InGameHud.constantInts[0]);
      GlStateManager.color(1.0f, 1.0f, 1.0f, alpha);
      this.minecraft.getTextureManager().bindTexture(GuiTab.LOCATION_EMPTY_TEXTURE);
      // The texture coordinates come from the sprite's bounds inside the bound texture, so the
      // quad shows only that sprite rather than the whole sheet.
      final ImageFrameSet sprite = this.minecraft.getBlockRendererDispatcher().getContext().getSprite(RegistryBootstrap.registryEntry153.getDefaultState());
      final float minU = sprite.getMinX();
      final float minV = sprite.getMinY();
      final float maxU = sprite.getMaxX();
      final float maxV = sprite.getMaxY();
      final Tessellator2 tessellator = Tessellator2.getInstance();
      final VertexBuffer buffer = tessellator.getBuffer();
      buffer.beginDrawing(InGameHud.constantInts[11], RenderStates.stateGroupEta);
      buffer.putPosition(0.0, resolution.getScaledHeight(), -90.0).putXY(minU, maxV).nextVertex();
      buffer.putPosition(resolution.getScaledWidth(), resolution.getScaledHeight(), -90.0).putXY(maxU, maxV).nextVertex();
      buffer.putPosition(resolution.getScaledWidth(), 0.0, -90.0).putXY(maxU, minV).nextVertex();
      buffer.putPosition(0.0, 0.0, -90.0).putXY(minU, minV).nextVertex();
      tessellator.draw();
      GlStateManager.depthMask(InGameHud.constantInts[1] != 0);
      GlStateManager.enableDepth();
      GlStateManager.enableAlpha();
      GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
   }
   
   private static boolean isNonPositive(final int n) {
      return n <= 0;
   }
   
   private static int compareFloatsE(final float n, final float n2) {
      return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
   }
   
   private static int compareFloatsD(final float n, final float n2) {
      return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
   }
   
   public int getUpdateCounter() {
      return this.updateCounter;
   }
   
   /**
    * Shows the Term's name as the action-bar message with the given color animation flag.
    */
   public void displayActionBar(final Term term, final boolean animateColor) {
      this.setOverlayMessage(term.getName(), animateColor);
   }
   
   /**
    * Renders one hotbar item and its overlays; empty slots draw nothing. While popTime minus
    * partialTicks is positive, the item is squashed about a point offset from the slot by table
    * amounts: an animation value of 5 gives scale 2, so width is halved and height is multiplied
    * by 1.5.
    */
   private void renderHotbarSlot(final int slot, final int x, final int y, final float partialTicks, final EntityPlayer player) {
      final ItemStack2 stack = player.inventory.mainInventory[slot];
      if (isNull(stack)) {
         return;
      }
      final float animation = stack.popTime - partialTicks;
      // The push here and the pop below use the same test; changing one without the other would
      // leave the GL matrix stack unbalanced.
      if (isPositive(compareFloatsE(animation, 0.0f))) {
         GlStateManager.pushMatrix();
         final float scale = 1.0f + animation / 5.0f;
         GlStateManager.translate((float)(x + InGameHud.constantInts[20]), (float)(y + InGameHud.constantInts[39]), 0.0f);
         GlStateManager.scale(1.0f / scale, (scale + 1.0f) / 2.0f, 1.0f);
         GlStateManager.translate((float)(-(x + InGameHud.constantInts[20])), (float)(-(y + InGameHud.constantInts[39])), 0.0f);
      }
      this.itemRenderer.renderItemIntoGui(stack, x, y);
      if (isPositive(compareFloatsE(animation, 0.0f))) {
         GlStateManager.popMatrix();
      }
      // Overlays are drawn after the pop, so counts and bars are not squashed with the item.
      this.itemRenderer.renderItemOverlays(this.minecraft.fontRenderer, stack, x, y);
   }
   
   /**
    * Formats a translation key from the table with text as its single argument and shows the
    * result with the animated-color flag taken from table entry 1.
    */
   public void showFormattedOverlayMessage(final String text) {
      final String key = InGameHud.decryptedStrings[InGameHud.constantInts[69]];
      final Object[] args = new Object[InGameHud.constantInts[1]];
      args[InGameHud.constantInts[0]] = text;
      this.setOverlayMessage(Translations.translate(key, args), InGameHud.constantInts[1] != 0);
   }
   
   /**
    * Must be called once per game tick. It lowers the action-bar and title countdowns, replaces
    * both title texts with table strings when the title expires, advances updateCounter, ticks the
    * boss overlay, and refreshes the held-item highlight.
    */
   public void updateTick() {
      if (isPositive(this.overlayMessageTicks)) {
         this.overlayMessageTicks -= InGameHud.constantInts[1];
      }
      if (isPositive(this.titleTicksRemaining)) {
         this.titleTicksRemaining -= InGameHud.constantInts[1];
         if (isNonPositive(this.titleTicksRemaining)) {
            this.title = InGameHud.decryptedStrings[InGameHud.constantInts[15]];
            this.subtitle = InGameHud.decryptedStrings[InGameHud.constantInts[54]];
         }
      }
      this.updateCounter += InGameHud.constantInts[1];
      this.bossOverlay.tick();
      if (isNotNull(this.minecraft.thePlayer)) {
         final ItemStack2 current = this.minecraft.thePlayer.inventory.getCurrentItem();
         if (isNull(current)) {
            this.remainingHighlightTicks = InGameHud.constantInts[0];
         }
         else if (!isNotNull(this.highlightingItemStack) || !isSameReference(current.getItem(), this.highlightingItemStack.getItem()) || !isNonZero(ItemStack2.areTagsEqual(current, this.highlightingItemStack) ? 1 : 0) || (isZero(current.getItem().getHasSubtypes() ? 1 : 0) && isNotEqualInt(current.getMetadata(), this.highlightingItemStack.getMetadata()))) {
            this.remainingHighlightTicks = InGameHud.constantInts[68];
         }
         else if (isPositive(this.remainingHighlightTicks)) {
            this.remainingHighlightTicks -= InGameHud.constantInts[1];
         }
         this.highlightingItemStack = current;
      }
   }
   
   private static int compareFloatsA(final float n, final float n2) {
      return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
   }
   
   /**
    * Derives a DES key from the first table-20 bytes of a digest of key, Base64-decodes the
    * payload and runs it through the cipher in the mode from table entry 2, returning UTF-8 text.
    * Any exception is printed and null is returned, so a failed entry shows up as a null string in
    * decryptedStrings.
    */
   private static String decryptDesBase64(final String encoded, final String key) {
      try {
         final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), InGameHud.constantInts[20]), "DES");
         final Cipher cipher = Cipher.getInstance("DES");
         cipher.init(InGameHud.constantInts[2], secretKeySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      }
      catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }
   
   /**
    * Darkens the screen edges, or tints them by closeness to the world border. The border distance
    * is the larger of getDepth and the smaller of velocity times position times 1000 and the
    * distance still to move. A delta below that distance gives a warning of 1 minus their ratio:
    * distance 10 and delta 4 give 0.6; otherwise the warning is 0.
    */
   private void renderVignette(float brightness, final ScaleCalculator resolution) {
      brightness = 1.0f - brightness;
      brightness = FastMath.clamp(brightness, 0.0f, 1.0f);
      final Scroller border = this.minecraft.world.getWorldBorder();
      float warning = (float)border.computeDelta(this.minecraft.thePlayer);
      final double warningLimit = Math.min(border.getVelocity() * border.getPosition() * 1000.0, Math.abs(border.getEndValue() - border.getInterpolated()));
      final double warningDistance = Math.max(border.getDepth(), warningLimit);
      if (isNegative(compareDoubles(warning, warningDistance))) {
         warning = 1.0f - (float)(warning / warningDistance);
      }
      else {
         warning = 0.0f;
      }
      // Moves one percent of the way per call: from 1.0 toward a target of 0.0 it becomes 0.99, so
      // changes take many frames to show.
      this.vignetteBrightness = (float)(this.vignetteBrightness + (brightness - this.vignetteBrightness) * 0.01);
      GlStateManager.disableDepth();
      GlStateManager.depthMask(InGameHud.constantInts[0] != 0);
      // Uses a different blend setup for the darkening pass; the standard alpha blend is restored
      // at the end so later HUD draws are unaffected.
      GlStateManager.blendFuncSeparate(InGameHud.constantInts[0], InGameHud.constantInts[10], InGameHud.constantInts[1], InGameHud.constantInts[0]);
      // A positive border warning replaces the grey vignette with a tint that has no red and equal
      // green and blue set to the warning value.
      if (isPositive(compareFloatsA(warning, 0.0f))) {
         GlStateManager.color(0.0f, warning, warning, 1.0f);
      }
      else {
         GlStateManager.color(this.vignetteBrightness, this.vignetteBrightness, this.vignetteBrightness, 1.0f);
      }
      this.minecraft.getTextureManager().bindTexture(InGameHud.vignetteTexture);
      final Tessellator2 tessellator = Tessellator2.getInstance();
      final VertexBuffer buffer = tessellator.getBuffer();
      buffer.beginDrawing(InGameHud.constantInts[11], RenderStates.stateGroupEta);
      buffer.putPosition(0.0, resolution.getScaledHeight(), -90.0).putXY(0.0, 1.0).nextVertex();
      buffer.putPosition(resolution.getScaledWidth(), resolution.getScaledHeight(), -90.0).putXY(1.0, 1.0).nextVertex();
      buffer.putPosition(resolution.getScaledWidth(), 0.0, -90.0).putXY(1.0, 0.0).nextVertex();
      buffer.putPosition(0.0, 0.0, -90.0).putXY(0.0, 0.0).nextVertex();
      tessellator.draw();
      GlStateManager.depthMask(InGameHud.constantInts[1] != 0);
      GlStateManager.enableDepth();
      GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
      GlStateManager.blendFuncSeparate(InGameHud.constantInts[6], InGameHud.constantInts[7], InGameHud.constantInts[1], InGameHud.constantInts[0]);
   }
   
   public void resetPlayerListOverlay() {
      this.playerListOverlay.reset();
   }
   
   /**
    * Fills all 80 entries of constantInts. Every other method and the string setup index through
    * this table, so the static block must run it first.
    */
   private static void initIntConstants14() {
      (InGameHud.constantInts = new int[80])[0] = (0x1F ^ 0x16) & ~(0x32 ^ 0x3B);
      InGameHud.constantInts[1] = " ".length();
      InGameHud.constantInts[2] = " ".length() << " ".length();
      InGameHud.constantInts[3] = ("   ".length() << (" ".length() << " ".length()) ^ (5 ^ 0xC)) << " ".length();
      InGameHud.constantInts[4] = (0x4F ^ 0x6C) << " ".length();
      InGameHud.constantInts[5] = ((0xEA ^ 0xB1) << " ".length() ^ 115 + 146 - 242 + 160) << (" ".length() << " ".length());
      InGameHud.constantInts[6] = 103 + 38 - 93 + 337 << " ".length();
      InGameHud.constantInts[7] = 670 + 118 - 74 + 57;
      InGameHud.constantInts[8] = "   ".length();
      InGameHud.constantInts[9] = 342 + 408 - 533 + 466 + (96 + 211 - 266 + 268) - (353 + 93 - 441 + 500) + ((0x6C ^ 0x65) << (0x3F ^ 0x3A));
      InGameHud.constantInts[10] = 198 + 200 - 220 + 283 + (50 + 171 - -149 + 5) - (109 + 444 - 42 + 90) + (74 + 97 - 89 + 185 << " ".length());
      InGameHud.constantInts[11] = (0xB4 ^ 0x8D) << " ".length() ^ (0xC6 ^ 0xB3);
      InGameHud.constantInts[12] = " ".length() << (" ".length() << (" ".length() << " ".length()));
      InGameHud.constantInts[13] = " ".length() << (" ".length() << " ".length());
      InGameHud.constantInts[14] = (0x7C ^ 0x65) << (" ".length() << " ".length());
      InGameHud.constantInts[15] = "   ".length() << "   ".length();
      InGameHud.constantInts[16] = 560 + 6985 - 7374 + 15978 + (9030 + 22987 - 3016 + 570) - (9915 + 5392 - -3868 + 3038 << " ".length()) + (171 + 6750 - -2842 + 21840) << (0x10 ^ 0x35 ^ " ".length() << (0x71 ^ 0x74));
      InGameHud.constantInts[17] = 0xE4 ^ 0xBF;
      InGameHud.constantInts[18] = 0xB3 ^ 0xB6;
      InGameHud.constantInts[19] = (0xD3 ^ 0xBA) + (0x59 ^ 0x7E) - ("   ".length() << (" ".length() << " ".length())) + (0x1E ^ 0x65);
      InGameHud.constantInts[20] = " ".length() << "   ".length();
      InGameHud.constantInts[21] = (0x42 ^ 0x7D ^ (0x50 ^ 0x47) << " ".length()) << (" ".length() << " ".length());
      InGameHud.constantInts[22] = (455118 + 186476 - 197525 + 951924 << "   ".length()) + (9616126 + 3279933 - 8674306 + 6810998) - (2655896 + 3042579 - 4099510 + 15078656) + (10742785 + 7713073 - 15037799 + 7836082);
      InGameHud.constantInts[23] = -(0x43 ^ 0x47);
      InGameHud.constantInts[24] = -(4649808 + 6039110 - -1527320 + 4560978);
      InGameHud.constantInts[25] = "   ".length() << " ".length();
      InGameHud.constantInts[26] = "   ".length() << (" ".length() << (" ".length() << " ".length()));
      InGameHud.constantInts[27] = ((0x75 ^ 0x48) << " ".length() ^ (0xD0 ^ 0xA1)) << " ".length();
      InGameHud.constantInts[28] = (" ".length() << (0xA4 ^ 0xA1) ^ (0x36 ^ 0x4D)) << " ".length();
      InGameHud.constantInts[29] = 0x25 ^ 0x2C;
      InGameHud.constantInts[30] = (0xD2 ^ 0x8F ^ (0x83 ^ 0x84) << (" ".length() << (" ".length() << " ".length()))) << " ".length();
      InGameHud.constantInts[31] = " ".length() << (151 + 181 - 293 + 146 ^ (0x1B ^ 0x34) << (" ".length() << " ".length()));
      InGameHud.constantInts[32] = ((0x50 ^ 0x67) << " ".length() ^ (0xC5 ^ 0xBE)) << (" ".length() << " ".length());
      InGameHud.constantInts[33] = 0xE2 ^ 0xBB;
      InGameHud.constantInts[34] = " ".length() << ("   ".length() << " ".length());
      InGameHud.constantInts[35] = 0x5B ^ 0x1E;
      InGameHud.constantInts[36] = 67722 + 261579 - 204628 + 139512 << (0x43 ^ 0x46);
      InGameHud.constantInts[37] = 71 + 163 - 133 + 64 ^ (0x15 ^ 0x42) << " ".length();
      InGameHud.constantInts[38] = 0x80 ^ 0x9F;
      InGameHud.constantInts[39] = "   ".length() << (" ".length() << " ".length());
      InGameHud.constantInts[40] = 7 ^ 0x3C;
      InGameHud.constantInts[41] = 0x65 ^ 0x68;
      InGameHud.constantInts[42] = (0x77 ^ 0x70) << " ".length();
      InGameHud.constantInts[43] = 0xA4 ^ 0xAB;
      InGameHud.constantInts[44] = 0x82 ^ 0x93;
      InGameHud.constantInts[45] = ((0x4C ^ 0x69) << (" ".length() << " ".length()) ^ 59 + 17 - 62 + 143) << " ".length();
      InGameHud.constantInts[46] = (0xFD ^ 0x94 ^ (0x5A ^ 0x41) << (" ".length() << " ".length())) << (((0x2B ^ 0x1A) << " ".length() ^ (0x55 ^ 0x30)) << (" ".length() << " ".length()));
      InGameHud.constantInts[47] = (22077084 + 98758483 - 71040015 + 65655331 << (" ".length() << " ".length())) + (88576242 + 73377704 - 36191791 + 117131458 << " ".length()) - (248912125 + 51909884 - 212022768 + 181604232 << " ".length()) + (61612313 + 82314192 - 125821076 + 128758886);
      InGameHud.constantInts[48] = "   ".length() << (0x2E ^ 0x33);
      InGameHud.constantInts[49] = (3580 + 570 - 139 + 7804 << "   ".length()) + (9999 + 589 - -23773 + 2276 << "   ".length()) - (4113 + 22727 - 16101 + 18734 << (" ".length() << " ".length())) + (14265 + 41079 - 18853 + 6656);
      InGameHud.constantInts[50] = 0x54 ^ 0x73;
      InGameHud.constantInts[51] = -" ".length();
      InGameHud.constantInts[52] = (0xB1 ^ 0xB6) << " ".length() ^ (0xBB ^ 0xA6);
      InGameHud.constantInts[53] = (0x2C ^ 0x3D) << " ".length();
      InGameHud.constantInts[54] = 0x35 ^ 0x2C;
      InGameHud.constantInts[55] = ((0x2B ^ 0x3E) << " ".length() ^ (0x6A ^ 0x5B)) << " ".length();
      InGameHud.constantInts[56] = 91 + 144 - 201 + 115 ^ (0x1C ^ 0x49) << " ".length();
      InGameHud.constantInts[57] = ((0x55 ^ 0x16) << " ".length()) + ((0x51 ^ 0x78) << " ".length()) - (123 + 92 - 68 + 18) + ((0x59 ^ 0x6A) << " ".length());
      InGameHud.constantInts[58] = (0x63 ^ 0x6A) << (" ".length() << (" ".length() << " ".length()));
      InGameHud.constantInts[59] = ((0xAC ^ 0xB5) << " ".length() ^ (0x46 ^ 0x7D)) << (" ".length() << " ".length());
      InGameHud.constantInts[60] = (0x65 ^ 0x76) << " ".length() ^ (0xAB ^ 0xA0);
      InGameHud.constantInts[61] = 0x75 ^ 0x60;
      InGameHud.constantInts[62] = 0xBD ^ 0xA6;
      InGameHud.constantInts[63] = ((0x58 ^ 0x51) << "   ".length() ^ (0x31 ^ 0x76)) << " ".length();
      InGameHud.constantInts[64] = (0xA ^ 7) << (" ".length() << " ".length());
      InGameHud.constantInts[65] = 0x4A ^ 0x11 ^ (0x15 ^ 6) << (" ".length() << " ".length());
      InGameHud.constantInts[66] = ((0x94 ^ 0x8D) << (" ".length() << " ".length()) ^ (0x26 ^ 0x67)) << " ".length();
      InGameHud.constantInts[67] = 0x3E ^ 0x71;
      InGameHud.constantInts[68] = (0xE ^ 0xB) << "   ".length();
      InGameHud.constantInts[69] = (0x43 ^ 0x2C ^ (0xA5 ^ 0x94) << " ".length()) << " ".length();
      InGameHud.constantInts[70] = (135 + 23 - 144 + 157 ^ (0xD ^ 0x24) << (" ".length() << " ".length())) << (" ".length() << " ".length());
      InGameHud.constantInts[71] = ((0xC ^ 0x2B) << (" ".length() << " ".length()) ^ 72 + 13 - 77 + 147) << (" ".length() << " ".length());
      InGameHud.constantInts[72] = (0xB2 ^ 0xA5) << " ".length() ^ (0xAF ^ 0x9C);
      InGameHud.constantInts[73] = (6 ^ 0xF) << "   ".length() ^ (0x4D ^ 0x24);
      InGameHud.constantInts[74] = (0x6D ^ 0x5A) << " ".length() ^ (0xF2 ^ 0xBF);
      InGameHud.constantInts[75] = 0x4A ^ 0x6F;
      InGameHud.constantInts[76] = (0x89 ^ 0x9A) << " ".length();
      InGameHud.constantInts[77] = 0x2D ^ 4;
      InGameHud.constantInts[78] = (0xA ^ 0x1F) << " ".length();
      InGameHud.constantInts[79] = (0x60 ^ 0x4D) << (" ".length() << " ".length()) ^ 79 + 88 - 77 + 69;
   }
   
   /**
    * Draws the sidebar for an objective. Members are filtered by the anonymous predicate, cut to
    * the last table-43 entries, and drawn upward from a baseline set by the screen centre and the
    * list height; the objective title is drawn above the top row.
    */
   private void renderScoreboardSidebar(final Property2 objective, final ScaleCalculator resolution) {
      final NameMappings scoreboard = objective.getOwner();
      Collection<Member> scores = scoreboard.getVariablesOf(objective);
      // Guava filter with its own static tables and decoder, filled in its static block in the
      // order ints, parts, strings. It keeps members whose name is non-null and does not start
      // with the decoded prefix.
      final List<Member> filtered = Lists.newArrayList(Iterables.filter(scores, new Predicate() {
         private static String[] sourceParts;
         private static String[] strings;
         private static int[] ints;
         // Same shape as decryptDesKeyed: a digest of the key is the key material, the mode comes
         // from ints[2], and any exception is printed and null is returned.
         private static String decrypt(final String encoded, final String key) {
            try {
               final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
               final Cipher cipher = Cipher.getInstance("");
               cipher.init(ints[2], secretKeySpec);
               return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            }
            catch (Exception ex) {
               ex.printStackTrace();
               return null;
            }
         }
         
         // Chooses entry 1 for a kept member and entry 0 otherwise, and returns the low bit of the
         // chosen entry.
         public boolean matchesMember(final Member member) {
            int result;
            if (isPresent(member.getName()) && isFalse(member.getName().startsWith(strings[ints[0]]) ? 1 : 0)) {
               result = ints[1];
            }
            else {
               result = ints[0];
            }
            return (result & 1) != 0;
         }
         
         private static void initInts() {
            (ints = new int[3])[0] = ((0xB0 ^ 0x81) << " ".length() ^ (0xD5 ^ 0x86)) & ((0x42 ^ 0x45) << (" ".length() << " ".length()) ^ (0x59 ^ 0x74) ^ -" ".length());
            ints[1] = " ".length();
            ints[2] = " ".length() << " ".length();
         }
         
         private static boolean isFalse(final int n) {
            return n == 0;
         }
         
         private static boolean isPresent(final Object o) {
            return o != null;
         }
         
         private static void loadParts() {
            final String fileName = new Exception().getStackTrace()[ints[0]].getFileName();
            sourceParts = fileName.substring(fileName.indexOf("") + ints[1], fileName.lastIndexOf("")).split("");
         }
         
         @Override
         public boolean apply(final Object o) {
            return this.matchesMember((Member)o);
         }
         
         private static void initStrings() {
            (strings = new String[ints[1]])[ints[0]] = decrypt(sourceParts[ints[0]], sourceParts[ints[1]]);
            sourceParts = null;
         }
         
         static {
            initInts();
            loadParts();
            initStrings();
         }
      }));
      // Iterables.skip drops the oldest members and keeps the last table-43 of them; with 20
      // members the first 20 minus the limit are skipped.
      if (isGreaterInt(filtered.size(), InGameHud.constantInts[43])) {
         scores = Lists.newArrayList(Iterables.skip(filtered, filtered.size() - InGameHud.constantInts[43]));
      }
      else {
         scores = filtered;
      }
      // The width starts from the title, and the loop widens it to fit each name, separator and
      // red score line, so the box is as wide as its widest row or the title.
      int maxWidth = this.getFontRenderer().getStringWidth(objective.getValue());
      final Iterator<Member> iterator = scores.iterator();
      while (isNonZero(iterator.hasNext() ? 1 : 0)) {
         final Member score = iterator.next();
         final FieldMapping team = scoreboard.getFieldByAlias(score.getName());
         final String line = String.valueOf(new StringBuilder().append(FieldMapping.formatPlayerName(team, score.getName())).append(InGameHud.decryptedStrings[InGameHud.constantInts[44]]).append(ChatFormatting2.RED).append(score.getLevel()));
         maxWidth = Math.max(maxWidth, this.getFontRenderer().getStringWidth(line));
      }
      final int listHeight = scores.size() * this.getFontRenderer().fontHeight;
      // The baseline is the screen's vertical centre plus a share of the list height, which keeps
      // the list roughly centred; each row is drawn one fontHeight higher than the previous one.
      final int bottom = resolution.getScaledHeight() / InGameHud.constantInts[2] + listHeight / InGameHud.constantInts[8];
      final int margin = InGameHud.constantInts[8];
      final int left = resolution.getScaledWidth() - maxWidth - margin;
      int index = InGameHud.constantInts[0];
      for (final Member score : scores) {
         ++index;
         final FieldMapping team = scoreboard.getFieldByAlias(score.getName());
         final String name = FieldMapping.formatPlayerName(team, score.getName());
         final String points = String.valueOf(new StringBuilder().append(ChatFormatting2.RED).append(InGameHud.decryptedStrings[InGameHud.constantInts[45]]).append(score.getLevel()));
         final int x = left;
         final int y = bottom - index * this.getFontRenderer().fontHeight;
         final int right = resolution.getScaledWidth() - margin + InGameHud.constantInts[2];
         drawRect(x - InGameHud.constantInts[2], y, right, y + this.getFontRenderer().fontHeight, InGameHud.constantInts[46]);
         this.getFontRenderer().drawString(name, x, y, InGameHud.constantInts[47]);
         this.getFontRenderer().drawString(points, right - this.getFontRenderer().getStringWidth(points), y, InGameHud.constantInts[47]);
         // After the last (top) row, a darker strip and a one-pixel band are drawn above it, with
         // the objective name centred over the box width.
         if (isEqualInt(index, scores.size())) {
            final String displayName = objective.getValue();
            drawRect(x - InGameHud.constantInts[2], y - this.getFontRenderer().fontHeight - InGameHud.constantInts[1], right, y - InGameHud.constantInts[1], InGameHud.constantInts[48]);
            drawRect(x - InGameHud.constantInts[2], y - InGameHud.constantInts[1], right, y, InGameHud.constantInts[46]);
            this.getFontRenderer().drawString(displayName, x + maxWidth / InGameHud.constantInts[2] - this.getFontRenderer().getStringWidth(displayName) / InGameHud.constantInts[2], y - this.getFontRenderer().fontHeight, InGameHud.constantInts[47]);
         }
      }
   }
   
   private static boolean isNotNull(final Object o) {
      return o != null;
   }
   
   public ChatHistory getChatOverlay() {
      return this.chatOverlay;
   }
   
   /**
    * Draws armor, hearts, food or mount health, and air bubbles for the view player, who must be
    * an EntityPlayer. Health blinking depends on lastHealth, displayHealth and the timers, which
    * this method updates each frame.
    */
   private void renderPlayerHealth(final ScaleCalculator resolution) {
      if (isZero(this.minecraft.getRenderViewEntity() instanceof EntityPlayer ? 1 : 0)) {
         return;
      }
      final EntityPlayer player = (EntityPlayer)this.minecraft.getRenderViewEntity();
      final int health = FastMath.ceil(player.getHealth());
      int blink;
      // Blinking is on while healthBlinkEndTick is ahead of updateCounter and the remaining ticks
      // divided by 3 are odd, so it flips every 3 ticks: 5 remaining gives 1, which is on, and 7
      // gives 2, which is off.
      if (isPositive(compareLongs(this.healthBlinkEndTick, this.updateCounter)) && isZero(compareLongs((this.healthBlinkEndTick - this.updateCounter) / 3L % 2L, 1L))) {
         blink = InGameHud.constantInts[1];
      }
      else {
         blink = InGameHud.constantInts[0];
      }
      final int highlight = blink;
      // A drop in health while hurtResistantTime is positive starts a longer blink than a rise;
      // both record the wall-clock time of the change.
      if (isLessInt(health, this.lastHealth) && isPositive(player.hurtResistantTime)) {
         this.lastSystemTime = Minecraft.getSystemTime();
         this.healthBlinkEndTick = this.updateCounter + InGameHud.constantInts[5];
      }
      else if (isGreaterInt(health, this.lastHealth) && isPositive(player.hurtResistantTime)) {
         this.lastSystemTime = Minecraft.getSystemTime();
         this.healthBlinkEndTick = this.updateCounter + InGameHud.constantInts[3];
      }
      // After more than 1000 ms with no change, displayHealth catches up to the current health, so
      // the ghost hearts disappear.
      if (isPositive(compareLongs(Minecraft.getSystemTime() - this.lastSystemTime, 1000L))) {
         this.lastHealth = health;
         this.displayHealth = health;
         this.lastSystemTime = Minecraft.getSystemTime();
      }
      this.lastHealth = health;
      final int previousHealth = this.displayHealth;
      this.rand.setSeed(this.updateCounter * InGameHud.constantInts[49]);
      final int foodHighlight = InGameHud.constantInts[0];
      final ChargeState foodStats = player.getFoodStats();
      final int foodLevel = foodStats.getStock();
      final int prevFoodLevel = foodStats.getPreviousStock();
      final AttributeInstance maxHealthAttribute = player.getEntityAttribute(Attributes2.speedLimit);
      final int left = resolution.getScaledWidth() / InGameHud.constantInts[2] - InGameHud.constantInts[17];
      final int right = resolution.getScaledWidth() / InGameHud.constantInts[2] + InGameHud.constantInts[17];
      final int top = resolution.getScaledHeight() - InGameHud.constantInts[50];
      final float maxHealth = (float)maxHealthAttribute.getMaxRange();
      final float absorption = player.getAbsorptionAmount();
      // Each row holds 10 hearts of 2 points each: max 20 plus absorption 8 gives 28/20 = 1.4,
      // which rounds up to 2 rows. Row spacing shrinks as rows are added but never goes below
      // table entry 8.
      final int healthRows = FastMath.ceil((maxHealth + absorption) / 2.0f / 10.0f);
      final int rowHeight = Math.max(InGameHud.constantInts[3] - (healthRows - InGameHud.constantInts[2]), InGameHud.constantInts[8]);
      final int armorY = top - (healthRows - InGameHud.constantInts[1]) * rowHeight - InGameHud.constantInts[3];
      float absorptionLeft = absorption;
      final int armor = player.getArmorValue();
      // This starts negative, so no heart index matches while regeneration is off.
      int regenHeart = InGameHud.constantInts[51];
      if (isNonZero(player.isPotionActive(StatusEffect.REGENERATION) ? 1 : 0)) {
         // With regeneration active, the raised heart steps through indexes by tick: max health 20
         // cycles 0 to 24, and hearts only exist for 0 to 9, so for 15 of every 25 ticks no heart
         // is raised.
         regenHeart = this.updateCounter % FastMath.ceil(maxHealth + 5.0f);
      }
      this.minecraft.profiler.startSection(InGameHud.decryptedStrings[InGameHud.constantInts[52]]);
      // Each armor icon is compared with the armor value through i times entry 2 plus entry 1:
      // below draws a full icon, equal draws a half icon, above draws an empty one.
      for (int i = InGameHud.constantInts[0]; isLessInt(i, InGameHud.constantInts[3]); ++i) {
         if (isPositive(armor)) {
            final int x = left + i * InGameHud.constantInts[20];
            if (isLessInt(i * InGameHud.constantInts[2] + InGameHud.constantInts[1], armor)) {
               this.drawTexturedModalRect(x, armorY, InGameHud.constantInts[53], InGameHud.constantInts[29], InGameHud.constantInts[29], InGameHud.constantInts[29]);
            }
            if (isEqualInt(i * InGameHud.constantInts[2] + InGameHud.constantInts[1], armor)) {
               this.drawTexturedModalRect(x, armorY, InGameHud.constantInts[54], InGameHud.constantInts[29], InGameHud.constantInts[29], InGameHud.constantInts[29]);
            }
            if (isGreaterInt(i * InGameHud.constantInts[2] + InGameHud.constantInts[1], armor)) {
               this.drawTexturedModalRect(x, armorY, InGameHud.constantInts[12], InGameHud.constantInts[29], InGameHud.constantInts[29], InGameHud.constantInts[29]);
            }
         }
      }
      this.minecraft.profiler.endStartSection(InGameHud.decryptedStrings[InGameHud.constantInts[5]]);
      // Hearts are drawn from the highest index down, so absorption hearts, which are handled
      // first while absorptionLeft is positive, take the highest slots.
      int heart = FastMath.ceil((maxHealth + absorption) / 2.0f) - InGameHud.constantInts[1];
      while (isNonNegative(heart)) {
         int textureX = InGameHud.constantInts[12];
         // Poison shifts the heart texture by 36 and wither by 72; poison wins when both are
         // active.
         if (isNonZero(player.isPotionActive(StatusEffect.POISON) ? 1 : 0)) {
            textureX += 36;
         }
         else if (isNonZero(player.isPotionActive(StatusEffect.WITHER) ? 1 : 0)) {
            textureX += 72;
         }
         int background = InGameHud.constantInts[0];
         if (isNonZero(highlight)) {
            background = InGameHud.constantInts[1];
         }
         final int row = FastMath.ceil((heart + InGameHud.constantInts[1]) / 10.0f) - InGameHud.constantInts[1];
         final int x = left + heart % InGameHud.constantInts[3] * InGameHud.constantInts[20];
         int y = top - row * rowHeight;
         // Low health shakes each heart by a random amount from the seeded rand, so the shake
         // stays the same within a tick.
         if (isLessOrEqualInt(health, InGameHud.constantInts[13])) {
            y += this.rand.nextInt(InGameHud.constantInts[2]);
         }
         if (isEqualInt(heart, regenHeart)) {
            y -= 2;
         }
         int hardcoreRow = InGameHud.constantInts[0];
         // When the world info reports isInvulnerable, the hearts come from a different texture
         // row.
         if (isNonZero(player.world.getWorldInfo().isInvulnerable() ? 1 : 0)) {
            hardcoreRow = InGameHud.constantInts[18];
         }
         this.drawTexturedModalRect(x, y, InGameHud.constantInts[12] + background * InGameHud.constantInts[29], InGameHud.constantInts[29] * hardcoreRow, InGameHud.constantInts[29], InGameHud.constantInts[29]);
         if (isNonZero(highlight)) {
            // While blinking, a ghost of displayHealth is drawn under the current hearts, showing
            // how much was just lost.
            if (isLessInt(heart * InGameHud.constantInts[2] + InGameHud.constantInts[1], previousHealth)) {
               this.drawTexturedModalRect(x, y, textureX + InGameHud.constantInts[55], InGameHud.constantInts[29] * hardcoreRow, InGameHud.constantInts[29], InGameHud.constantInts[29]);
            }
            if (isEqualInt(heart * InGameHud.constantInts[2] + InGameHud.constantInts[1], previousHealth)) {
               this.drawTexturedModalRect(x, y, textureX + InGameHud.constantInts[56], InGameHud.constantInts[29] * hardcoreRow, InGameHud.constantInts[29], InGameHud.constantInts[29]);
            }
         }
         if (isPositive(compareFloatsReversed(absorptionLeft, 0.0f))) {
            // The first absorption heart is drawn as a half when absorption is odd. With
            // absorption 3, the top heart is half, the next is full with 1 left, and then normal
            // hearts follow. Each absorption heart uses up 2 points.
            if (isZero(compareFloatsReversed(absorptionLeft, absorption)) && isZero(compareFloatsReversed(absorption % 2.0f, 1.0f))) {
               this.drawTexturedModalRect(x, y, textureX + InGameHud.constantInts[57], InGameHud.constantInts[29] * hardcoreRow, InGameHud.constantInts[29], InGameHud.constantInts[29]);
            }
            else {
               this.drawTexturedModalRect(x, y, textureX + InGameHud.constantInts[58], InGameHud.constantInts[29] * hardcoreRow, InGameHud.constantInts[29], InGameHud.constantInts[29]);
            }
            absorptionLeft -= 2.0f;
         }
         else {
            if (isLessInt(heart * InGameHud.constantInts[2] + InGameHud.constantInts[1], health)) {
               this.drawTexturedModalRect(x, y, textureX + InGameHud.constantInts[59], InGameHud.constantInts[29] * hardcoreRow, InGameHud.constantInts[29], InGameHud.constantInts[29]);
            }
            if (isEqualInt(heart * InGameHud.constantInts[2] + InGameHud.constantInts[1], health)) {
               this.drawTexturedModalRect(x, y, textureX + InGameHud.constantInts[60], InGameHud.constantInts[29] * hardcoreRow, InGameHud.constantInts[29], InGameHud.constantInts[29]);
            }
         }
         --heart;
      }
      final Entity ridden = player.ridingEntity;
      // Food is drawn only when nothing is ridden; a ridden EntityLivingBase gets its health drawn
      // in the same place, and any other ridden entity gets neither.
      if (isNull(ridden)) {
         this.minecraft.profiler.endStartSection(InGameHud.decryptedStrings[InGameHud.constantInts[61]]);
         for (int i = InGameHud.constantInts[0]; isLessInt(i, InGameHud.constantInts[3]); ++i) {
            int y = top;
            int textureX = InGameHud.constantInts[12];
            int background = InGameHud.constantInts[0];
            if (isNonZero(player.isPotionActive(StatusEffect.HUNGER) ? 1 : 0)) {
               textureX += 36;
               background = InGameHud.constantInts[41];
            }
            // With no charge left, the shake period depends on foodLevel, so a lower food level
            // makes the icons shake more often.
            if (isNonPositive(compareFloatsB(player.getFoodStats().getCharge(), 0.0f)) && isZero(this.updateCounter % (foodLevel * InGameHud.constantInts[8] + InGameHud.constantInts[1]))) {
               y += this.rand.nextInt(InGameHud.constantInts[8]) - InGameHud.constantInts[1];
            }
            if (isNonZero(foodHighlight)) {
               background = InGameHud.constantInts[1];
            }
            final int x = right - i * InGameHud.constantInts[20] - InGameHud.constantInts[29];
            this.drawTexturedModalRect(x, y, InGameHud.constantInts[12] + background * InGameHud.constantInts[29], InGameHud.constantInts[62], InGameHud.constantInts[29], InGameHud.constantInts[29]);
            if (isNonZero(foodHighlight)) {
               if (isLessInt(i * InGameHud.constantInts[2] + InGameHud.constantInts[1], prevFoodLevel)) {
                  this.drawTexturedModalRect(x, y, textureX + InGameHud.constantInts[55], InGameHud.constantInts[62], InGameHud.constantInts[29], InGameHud.constantInts[29]);
               }
               if (isEqualInt(i * InGameHud.constantInts[2] + InGameHud.constantInts[1], prevFoodLevel)) {
                  this.drawTexturedModalRect(x, y, textureX + InGameHud.constantInts[56], InGameHud.constantInts[62], InGameHud.constantInts[29], InGameHud.constantInts[29]);
               }
            }
            if (isLessInt(i * InGameHud.constantInts[2] + InGameHud.constantInts[1], foodLevel)) {
               this.drawTexturedModalRect(x, y, textureX + InGameHud.constantInts[59], InGameHud.constantInts[62], InGameHud.constantInts[29], InGameHud.constantInts[29]);
            }
            if (isEqualInt(i * InGameHud.constantInts[2] + InGameHud.constantInts[1], foodLevel)) {
               this.drawTexturedModalRect(x, y, textureX + InGameHud.constantInts[60], InGameHud.constantInts[62], InGameHud.constantInts[29], InGameHud.constantInts[29]);
            }
         }
      }
      else if (isNonZero(ridden instanceof EntityLivingBase ? 1 : 0)) {
         this.minecraft.profiler.endStartSection(InGameHud.decryptedStrings[InGameHud.constantInts[27]]);
         final EntityLivingBase mount = (EntityLivingBase)ridden;
         final int mountHealth = (int)Math.ceil(mount.getHealth());
         final float mountMaxHealth = mount.getMaxHealth();
         // Mount hearts are half of max health rounded, capped at table entry 63, and laid out in
         // rows of up to table entry 3. Each row moves up 10 pixels, and offset grows by 20 so
         // later rows compare against the higher health range.
         int hearts = (int)(mountMaxHealth + 0.5f) / InGameHud.constantInts[2];
         if (isGreaterInt(hearts, InGameHud.constantInts[63])) {
            hearts = InGameHud.constantInts[63];
         }
         int y = top;
         int offset = InGameHud.constantInts[0];
         while (isPositive(hearts)) {
            final int rowCount = Math.min(hearts, InGameHud.constantInts[3]);
            hearts -= rowCount;
            for (int i = InGameHud.constantInts[0]; isLessInt(i, rowCount); ++i) {
               final int textureX = InGameHud.constantInts[64];
               int background = InGameHud.constantInts[0];
               if (isNonZero(foodHighlight)) {
                  background = InGameHud.constantInts[1];
               }
               final int x = right - i * InGameHud.constantInts[20] - InGameHud.constantInts[29];
               this.drawTexturedModalRect(x, y, textureX + background * InGameHud.constantInts[29], InGameHud.constantInts[29], InGameHud.constantInts[29], InGameHud.constantInts[29]);
               if (isLessInt(i * InGameHud.constantInts[2] + InGameHud.constantInts[1] + offset, mountHealth)) {
                  this.drawTexturedModalRect(x, y, textureX + InGameHud.constantInts[59], InGameHud.constantInts[29], InGameHud.constantInts[29], InGameHud.constantInts[29]);
               }
               if (isEqualInt(i * InGameHud.constantInts[2] + InGameHud.constantInts[1] + offset, mountHealth)) {
                  this.drawTexturedModalRect(x, y, textureX + InGameHud.constantInts[60], InGameHud.constantInts[29], InGameHud.constantInts[29], InGameHud.constantInts[29]);
               }
            }
            y -= 10;
            offset += 20;
         }
      }
      this.minecraft.profiler.endStartSection(InGameHud.decryptedStrings[InGameHud.constantInts[65]]);
      if (isNonZero(player.isInsideOfMaterial(Material.WATER) ? 1 : 0)) {
         final int air = this.minecraft.thePlayer.getAir();
         // The total bubble count is the ceiling of air over 30; air 150 gives 5. fullBubbles
         // subtracts table entry 2 from air first, so when that subtraction crosses a multiple of
         // 30, the last bubble uses the popping texture.
         final int fullBubbles = FastMath.ceil((air - InGameHud.constantInts[2]) * 10.0 / 300.0);
         final int poppingBubbles = FastMath.ceil(air * 10.0 / 300.0) - fullBubbles;
         for (int i = InGameHud.constantInts[0]; isLessInt(i, fullBubbles + poppingBubbles); ++i) {
            if (isLessInt(i, fullBubbles)) {
               this.drawTexturedModalRect(right - i * InGameHud.constantInts[20] - InGameHud.constantInts[29], armorY, InGameHud.constantInts[12], InGameHud.constantInts[45], InGameHud.constantInts[29], InGameHud.constantInts[29]);
            }
            else {
               this.drawTexturedModalRect(right - i * InGameHud.constantInts[20] - InGameHud.constantInts[29], armorY, InGameHud.constantInts[54], InGameHud.constantInts[45], InGameHud.constantInts[29], InGameHud.constantInts[29]);
            }
         }
      }
      this.minecraft.profiler.endSection();
   }
   
   /**
    * Restores the three title phase lengths from the table; the constructor calls this, so a title
    * set before any timing call uses these defaults.
    */
   public void setDefaultTitleTimes() {
      this.titleFadeInTicks = InGameHud.constantInts[3];
      this.titleStayTicks = InGameHud.constantInts[4];
      this.titleFadeOutTicks = InGameHud.constantInts[5];
   }
   
   private static boolean isEqualInt(final int n, final int n2) {
      return n == n2;
   }
   
   /**
    * Sets the initial texts from the table strings, builds the overlay helpers from the same
    * Minecraft instance, and passes this to the player list overlay. Because decryptedStrings is
    * read here, the static initializer must finish before any instance is created.
    */
   public InGameHud(final Minecraft minecraft) {
      this.overlayMessage = InGameHud.decryptedStrings[InGameHud.constantInts[0]];
      this.vignetteBrightness = 1.0f;
      this.title = InGameHud.decryptedStrings[InGameHud.constantInts[1]];
      this.subtitle = InGameHud.decryptedStrings[InGameHud.constantInts[2]];
      this.lastHealth = InGameHud.constantInts[0];
      this.displayHealth = InGameHud.constantInts[0];
      this.lastSystemTime = 0L;
      this.healthBlinkEndTick = 0L;
      this.minecraft = minecraft;
      this.itemRenderer = minecraft.getRenderItem();
      this.potionOverlay = new DebugOverlay(minecraft);
      this.scoreboardOverlay = new TextureResource(minecraft);
      this.chatOverlay = new ChatHistory(minecraft);
      this.bossOverlay = new HudOverlay(minecraft);
      this.playerListOverlay = new GuiPlayerTabOverlay(minecraft, this);
      this.setDefaultTitleTimes();
   }
   
   /**
    * Shows a countdown text in the top-right corner. From world time 120500 on, a fixed translated
    * message with no arguments is shown; before that, the remaining ticks are formatted, so world
    * time 100500 passes 20000 ticks to formatTicks.
    */
   public void renderItemPickup(final ScaleCalculator resolution) {
      this.minecraft.profiler.startSection(InGameHud.decryptedStrings[InGameHud.constantInts[41]]);
      String text = InGameHud.decryptedStrings[InGameHud.constantInts[42]];
      if (isNonNegative(compareLongsB(this.minecraft.world.getTotalWorldTime(), 120500L))) {
         text = Translations.translate(InGameHud.decryptedStrings[InGameHud.constantInts[43]], new Object[InGameHud.constantInts[0]]);
      }
      else {
         final String key = InGameHud.decryptedStrings[InGameHud.constantInts[12]];
         final Object[] args = new Object[InGameHud.constantInts[1]];
         args[InGameHud.constantInts[0]] = StringUtils.formatTicks((int)(120500L - this.minecraft.world.getTotalWorldTime()));
         text = Translations.translate(key, args);
      }
      final int textWidth = this.getFontRenderer().getStringWidth(text);
      this.getFontRenderer().drawString(text, resolution.getScaledWidth() - textWidth - InGameHud.constantInts[3], 5.0f, InGameHud.constantInts[22]);
      this.minecraft.profiler.endSection();
   }
   
   /**
    * Runs once per frame. The order matters: full-screen overlays come first, then the hotbar and
    * crosshair, then status bars, text overlays, scoreboard, chat and player list, and finally the
    * Event2D listeners and notifications, which therefore draw on top of everything.
    */
   public void renderGameOverlay(final float partialTicks) {
      final ScaleCalculator resolution = new ScaleCalculator(this.minecraft);
      final int scaledWidth = resolution.getScaledWidth();
      final int scaledHeight = resolution.getScaledHeight();
      this.minecraft.entityRenderer.setupOverlayRendering();
      GlStateManager.enableBlend();
      // Both branches leave the standard alpha blend active, since renderVignette restores it when
      // it finishes.
      if (isNonZero(Minecraft.isFancyGraphicsEnabled() ? 1 : 0)) {
         this.renderVignette(this.minecraft.thePlayer.getBrightness(partialTicks), resolution);
      }
      else {
         GlStateManager.blendFuncSeparate(InGameHud.constantInts[6], InGameHud.constantInts[7], InGameHud.constantInts[1], InGameHud.constantInts[0]);
      }
      final ItemStack2 helmet = this.minecraft.thePlayer.inventory.armorItemInSlot(InGameHud.constantInts[8]);
      // In first person, wearing the helmet item made from registryEntry159 covers the screen with
      // renderPortalOverlay.
      if (isZero(this.minecraft.gameSettings.thirdPersonView) && isNotNull(helmet) && isSameReference(helmet.getItem(), Item.fromBlock(RegistryBootstrap.registryEntry159))) {
         this.renderPortalOverlay(resolution);
      }
      if (isZero(this.minecraft.thePlayer.isPotionActive(StatusEffect.NAUSEA) ? 1 : 0)) {
         // The value is interpolated between ticks: previous 0.2, current 0.4 and partialTicks 0.5
         // give 0.3. It is skipped entirely while NAUSEA is active.
         final float portalTime = this.minecraft.thePlayer.prevPortalTime + (this.minecraft.thePlayer.portalTime - this.minecraft.thePlayer.prevPortalTime) * partialTicks;
         if (isPositive(compareFloatsD(portalTime, 0.0f))) {
            this.renderFireOverlay(portalTime, resolution);
         }
      }
      // In spectator mode the scoreboard overlay's label replaces the hotbar.
      if (isNonZero(this.minecraft.playerController.isSpectatorMode() ? 1 : 0)) {
         this.scoreboardOverlay.renderLabel(resolution, partialTicks);
      }
      else {
         this.renderPumpkinBlur(resolution, partialTicks);
      }
      GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
      this.minecraft.getTextureManager().bindTexture(DrawHelper.SECONDARY_RESOURCE);
      GlStateManager.enableBlend();
      if (isNonZero(this.shouldRenderCrosshair() ? 1 : 0)) {
         // The crosshair uses its own blend setup, centred on screen; the standard blend is
         // restored right after.
         GlStateManager.blendFuncSeparate(InGameHud.constantInts[9], InGameHud.constantInts[10], InGameHud.constantInts[1], InGameHud.constantInts[0]);
         GlStateManager.enableAlpha();
         this.drawTexturedModalRect(scaledWidth / InGameHud.constantInts[2] - InGameHud.constantInts[11], scaledHeight / InGameHud.constantInts[2] - InGameHud.constantInts[11], InGameHud.constantInts[0], InGameHud.constantInts[0], InGameHud.constantInts[12], InGameHud.constantInts[12]);
      }
      GlStateManager.blendFuncSeparate(InGameHud.constantInts[6], InGameHud.constantInts[7], InGameHud.constantInts[1], InGameHud.constantInts[0]);
      this.minecraft.profiler.startSection(InGameHud.decryptedStrings[InGameHud.constantInts[8]]);
      this.renderBossHealth();
      this.minecraft.profiler.endSection();
      // Health and food are drawn only when playerController.isSpectator() returns true.
      if (isNonZero(this.minecraft.playerController.isSpectator() ? 1 : 0)) {
         this.renderPlayerHealth(resolution);
      }
      GlStateManager.disableBlend();
      if (isPositive(this.minecraft.thePlayer.getSleepTimer())) {
         this.minecraft.profiler.startSection(InGameHud.decryptedStrings[InGameHud.constantInts[13]]);
         GlStateManager.disableDepth();
         GlStateManager.disableAlpha();
         final int sleepTimer = this.minecraft.thePlayer.getSleepTimer();
         // Alpha rises with the sleep timer over 100 ticks; past that it falls by a tenth per tick
         // beyond table entry 14. A timer of 50 gives 0.5, so the overlay's alpha byte is 110.
         float sleepAlpha = sleepTimer / 100.0f;
         if (isPositive(compareFloatsD(sleepAlpha, 1.0f))) {
            sleepAlpha = 1.0f - (sleepTimer - InGameHud.constantInts[14]) / 10.0f;
         }
         final int sleepColor = (int)(220.0f * sleepAlpha) << InGameHud.constantInts[15] | InGameHud.constantInts[16];
         drawRect(InGameHud.constantInts[0], InGameHud.constantInts[0], scaledWidth, scaledHeight, sleepColor);
         GlStateManager.enableAlpha();
         GlStateManager.enableDepth();
         this.minecraft.profiler.endSection();
      }
      GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
      final int barX = scaledWidth / InGameHud.constantInts[2] - InGameHud.constantInts[17];
      // Riding a horse shows the cooldown bar; otherwise the experience bar is shown only when
      // isAdventure() returns true.
      if (isNonZero(this.minecraft.thePlayer.isRidingHorse() ? 1 : 0)) {
         this.renderExperienceBar(resolution, barX);
      }
      else if (isNonZero(this.minecraft.playerController.isAdventure() ? 1 : 0)) {
         this.renderExperienceLevel(resolution, barX);
      }
      if (isNonZero(this.minecraft.gameSettings.heldItemTooltips ? 1 : 0) && isZero(this.minecraft.playerController.isSpectatorMode() ? 1 : 0)) {
         this.renderSelectedItemName(resolution);
      }
      else if (isNonZero(this.minecraft.thePlayer.isSpectator() ? 1 : 0)) {
         this.scoreboardOverlay.renderOverlay(resolution);
      }
      if (isNonZero(this.minecraft.isDemo() ? 1 : 0)) {
         this.renderItemPickup(resolution);
      }
      if (isNonZero(this.minecraft.gameSettings.showDebugInfo ? 1 : 0)) {
         this.potionOverlay.render(resolution);
      }
      if (isPositive(this.overlayMessageTicks)) {
         this.minecraft.profiler.startSection(InGameHud.decryptedStrings[InGameHud.constantInts[18]]);
         final float remaining = this.overlayMessageTicks - partialTicks;
         // Alpha is the remaining time times 255 over 20, capped at entry 19, so the message fades
         // over its last 20 ticks: 10 remaining gives 127. Nothing is drawn at or below table
         // entry 20.
         int alpha = (int)(remaining * 255.0f / 20.0f);
         if (isGreaterInt(alpha, InGameHud.constantInts[19])) {
            alpha = InGameHud.constantInts[19];
         }
         if (isGreaterInt(alpha, InGameHud.constantInts[20])) {
            GlStateManager.pushMatrix();
            GlStateManager.translate((float)(scaledWidth / InGameHud.constantInts[2]), (float)(scaledHeight - InGameHud.constantInts[21]), 0.0f);
            GlStateManager.enableBlend();
            GlStateManager.blendFuncSeparate(InGameHud.constantInts[6], InGameHud.constantInts[7], InGameHud.constantInts[1], InGameHud.constantInts[0]);
            int color = InGameHud.constantInts[22];
            if (isNonZero(this.animateOverlayColor ? 1 : 0)) {
               // The hue follows remaining over 50, so the color cycles as the message runs out;
               // the mask keeps only the color bits so the alpha can be added next.
               color = (FastMath.hsbToRgb(remaining / 50.0f, 0.7f, 0.6f) & InGameHud.constantInts[22]);
            }
            this.getFontRenderer().drawString(this.overlayMessage, -this.getFontRenderer().getStringWidth(this.overlayMessage) / InGameHud.constantInts[2], InGameHud.constantInts[23], color + ((alpha << InGameHud.constantInts[15]) & InGameHud.constantInts[24]));
            GlStateManager.disableBlend();
            GlStateManager.popMatrix();
         }
         this.minecraft.profiler.endSection();
      }
      if (isPositive(this.titleTicksRemaining)) {
         this.minecraft.profiler.startSection(InGameHud.decryptedStrings[InGameHud.constantInts[25]]);
         final float remaining = this.titleTicksRemaining - partialTicks;
         int alpha = InGameHud.constantInts[19];
         // Fade-in applies while more than stay plus fade-out ticks remain, and fade-out applies
         // once only fade-out ticks remain. With 10, 70 and 20 and no partial tick, 95 remaining
         // gives 5 elapsed and alpha 127, and 10 remaining also gives 127. These tests keep a zero
         // fade length from ever being divided by.
         if (isGreaterInt(this.titleTicksRemaining, this.titleFadeOutTicks + this.titleStayTicks)) {
            final float fadeIn = this.titleFadeInTicks + this.titleStayTicks + this.titleFadeOutTicks - remaining;
            alpha = (int)(fadeIn * 255.0f / this.titleFadeInTicks);
         }
         if (isLessOrEqualInt(this.titleTicksRemaining, this.titleFadeOutTicks)) {
            final float fadeOut = remaining;
            alpha = (int)(fadeOut * 255.0f / this.titleFadeOutTicks);
         }
         alpha = FastMath.clamp(alpha, InGameHud.constantInts[0], InGameHud.constantInts[19]);
         if (isGreaterInt(alpha, InGameHud.constantInts[20])) {
            GlStateManager.pushMatrix();
            GlStateManager.translate((float)(scaledWidth / InGameHud.constantInts[2]), (float)(scaledHeight / InGameHud.constantInts[2]), 0.0f);
            GlStateManager.enableBlend();
            GlStateManager.blendFuncSeparate(InGameHud.constantInts[6], InGameHud.constantInts[7], InGameHud.constantInts[1], InGameHud.constantInts[0]);
            GlStateManager.pushMatrix();
            // The title is drawn at four times scale and the subtitle at twice scale, both centred
            // on the translated screen centre. Each has its own push and pop, so the scales do not
            // stack.
            GlStateManager.scale(4.0f, 4.0f, 4.0f);
            final int alphaBits = alpha << InGameHud.constantInts[15] & InGameHud.constantInts[24];
            this.getFontRenderer().drawString(this.title, (float)(-this.getFontRenderer().getStringWidth(this.title) / InGameHud.constantInts[2]), -10.0f, InGameHud.constantInts[22] | alphaBits, InGameHud.constantInts[1] != 0);
            GlStateManager.popMatrix();
            GlStateManager.pushMatrix();
            GlStateManager.scale(2.0f, 2.0f, 2.0f);
            this.getFontRenderer().drawString(this.subtitle, (float)(-this.getFontRenderer().getStringWidth(this.subtitle) / InGameHud.constantInts[2]), 5.0f, InGameHud.constantInts[22] | alphaBits, InGameHud.constantInts[1] != 0);
            GlStateManager.popMatrix();
            GlStateManager.disableBlend();
            GlStateManager.popMatrix();
         }
         this.minecraft.profiler.endSection();
      }
      final NameMappings scoreboard = this.minecraft.world.getScoreboard();
      Property2 teamObjective = null;
      final FieldMapping team = scoreboard.getFieldByAlias(this.minecraft.thePlayer.getName());
      if (isNotNull(team)) {
         // A team color with a non-negative index selects the per-color sidebar slot, table entry
         // 8 plus the index; otherwise the general sidebar slot from entry 1 is used.
         final int colorIndex = team.getFormatting().getIndex();
         if (isNonNegative(colorIndex)) {
            teamObjective = scoreboard.getMethodAt(InGameHud.constantInts[8] + colorIndex);
         }
      }
      final Property2 sidebarObjective = isNotNull(teamObjective) ? teamObjective : scoreboard.getMethodAt(InGameHud.constantInts[1]);
      if (isNotNull(sidebarObjective)) {
         this.renderScoreboardSidebar(sidebarObjective, resolution);
      }
      GlStateManager.enableBlend();
      GlStateManager.blendFuncSeparate(InGameHud.constantInts[6], InGameHud.constantInts[7], InGameHud.constantInts[1], InGameHud.constantInts[0]);
      GlStateManager.disableAlpha();
      GlStateManager.pushMatrix();
      // Chat is drawn in a frame moved to near the bottom of the screen and receives updateCounter
      // so it can fade lines by age.
      GlStateManager.translate(0.0f, (float)(scaledHeight - InGameHud.constantInts[26]), 0.0f);
      this.minecraft.profiler.startSection(InGameHud.decryptedStrings[InGameHud.constantInts[11]]);
      this.chatOverlay.renderLines(this.updateCounter);
      this.minecraft.profiler.endSection();
      GlStateManager.popMatrix();
      final Property2 listObjective = scoreboard.getMethodAt(InGameHud.constantInts[0]);
      // The tab list is shown while its key is held, unless this is a single-player integrated
      // server with at most table-1 players and no list objective.
      if (isNonZero(this.minecraft.gameSettings.keyBindPlayerList.isEnabled() ? 1 : 0) && (!isNonZero(this.minecraft.isIntegratedServerRunning() ? 1 : 0) || !isLessOrEqualInt(this.minecraft.thePlayer.packetSender.getPlayers().size(), InGameHud.constantInts[1]) || isNotNull(listObjective))) {
         this.playerListOverlay.setVisible(InGameHud.constantInts[1] != 0);
         this.playerListOverlay.render(scaledWidth, scoreboard, listObjective);
      }
      else {
         this.playerListOverlay.setVisible(InGameHud.constantInts[0] != 0);
      }
      GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
      GlStateManager.disableLighting();
      GlStateManager.enableAlpha();
      // Listeners of Event2D and the notifications draw after everything else in the frame, with
      // lighting off and alpha testing on.
      EventManager.fire(new Event2D());
      NotificationManager.draw(scaledWidth, scaledHeight);
   }
   
   public GuiPlayerTabOverlay getPlayerListOverlay() {
      return this.playerListOverlay;
   }
   
   /**
    * Builds decryptedStrings, sized by table entry 31, by decoding pairs of encryptedStrings
    * parts, a payload and a key, with one of the three decoders. It then sets encryptedStrings to
    * null, so it can run only once and only after loadSourceFileParts.
    */
   private static void initStringConstants() {
      InGameHud.decryptedStrings = new String[InGameHud.constantInts[31]];
      InGameHud.decryptedStrings[InGameHud.constantInts[0]] = decryptXorBase64(InGameHud.encryptedStrings[InGameHud.constantInts[0]], InGameHud.encryptedStrings[InGameHud.constantInts[1]]);
      InGameHud.decryptedStrings[InGameHud.constantInts[1]] = decryptDesKeyed(InGameHud.encryptedStrings[InGameHud.constantInts[2]], InGameHud.encryptedStrings[InGameHud.constantInts[8]]);
      InGameHud.decryptedStrings[InGameHud.constantInts[2]] = decryptDesBase64(InGameHud.encryptedStrings[InGameHud.constantInts[13]], InGameHud.encryptedStrings[InGameHud.constantInts[18]]);
      InGameHud.decryptedStrings[InGameHud.constantInts[8]] = decryptDesBase64(InGameHud.encryptedStrings[InGameHud.constantInts[25]], InGameHud.encryptedStrings[InGameHud.constantInts[11]]);
      InGameHud.decryptedStrings[InGameHud.constantInts[13]] = decryptDesBase64(InGameHud.encryptedStrings[InGameHud.constantInts[20]], InGameHud.encryptedStrings[InGameHud.constantInts[29]]);
      InGameHud.decryptedStrings[InGameHud.constantInts[18]] = decryptXorBase64(InGameHud.encryptedStrings[InGameHud.constantInts[3]], InGameHud.encryptedStrings[InGameHud.constantInts[37]]);
      InGameHud.decryptedStrings[InGameHud.constantInts[25]] = decryptXorBase64(InGameHud.encryptedStrings[InGameHud.constantInts[39]], InGameHud.encryptedStrings[InGameHud.constantInts[41]]);
      InGameHud.decryptedStrings[InGameHud.constantInts[11]] = decryptXorBase64(InGameHud.encryptedStrings[InGameHud.constantInts[42]], InGameHud.encryptedStrings[InGameHud.constantInts[43]]);
      InGameHud.decryptedStrings[InGameHud.constantInts[20]] = decryptXorBase64(InGameHud.encryptedStrings[InGameHud.constantInts[12]], InGameHud.encryptedStrings[InGameHud.constantInts[44]]);
      InGameHud.decryptedStrings[InGameHud.constantInts[29]] = decryptXorBase64(InGameHud.encryptedStrings[InGameHud.constantInts[45]], InGameHud.encryptedStrings[InGameHud.constantInts[52]]);
      InGameHud.decryptedStrings[InGameHud.constantInts[3]] = decryptDesBase64(InGameHud.encryptedStrings[InGameHud.constantInts[5]], InGameHud.encryptedStrings[InGameHud.constantInts[61]]);
      InGameHud.decryptedStrings[InGameHud.constantInts[37]] = decryptDesBase64(InGameHud.encryptedStrings[InGameHud.constantInts[27]], InGameHud.encryptedStrings[InGameHud.constantInts[65]]);
      InGameHud.decryptedStrings[InGameHud.constantInts[39]] = decryptDesBase64(InGameHud.encryptedStrings[InGameHud.constantInts[15]], InGameHud.encryptedStrings[InGameHud.constantInts[54]]);
      InGameHud.decryptedStrings[InGameHud.constantInts[41]] = decryptXorBase64(InGameHud.encryptedStrings[InGameHud.constantInts[69]], InGameHud.encryptedStrings[InGameHud.constantInts[62]]);
      InGameHud.decryptedStrings[InGameHud.constantInts[42]] = decryptDesKeyed(InGameHud.encryptedStrings[InGameHud.constantInts[71]], InGameHud.encryptedStrings[InGameHud.constantInts[72]]);
      InGameHud.decryptedStrings[InGameHud.constantInts[43]] = decryptXorBase64(InGameHud.encryptedStrings[InGameHud.constantInts[63]], InGameHud.encryptedStrings[InGameHud.constantInts[38]]);
      InGameHud.decryptedStrings[InGameHud.constantInts[12]] = decryptXorBase64(InGameHud.encryptedStrings[InGameHud.constantInts[31]], InGameHud.encryptedStrings[InGameHud.constantInts[73]]);
      InGameHud.decryptedStrings[InGameHud.constantInts[44]] = decryptDesBase64(InGameHud.encryptedStrings[InGameHud.constantInts[53]], InGameHud.encryptedStrings[InGameHud.constantInts[74]]);
      InGameHud.decryptedStrings[InGameHud.constantInts[45]] = decryptDesKeyed(InGameHud.encryptedStrings[InGameHud.constantInts[59]], InGameHud.encryptedStrings[InGameHud.constantInts[75]]);
      InGameHud.decryptedStrings[InGameHud.constantInts[52]] = decryptDesBase64(InGameHud.encryptedStrings[InGameHud.constantInts[76]], InGameHud.encryptedStrings[InGameHud.constantInts[50]]);
      InGameHud.decryptedStrings[InGameHud.constantInts[5]] = decryptDesKeyed(InGameHud.encryptedStrings[InGameHud.constantInts[68]], InGameHud.encryptedStrings[InGameHud.constantInts[77]]);
      InGameHud.decryptedStrings[InGameHud.constantInts[61]] = decryptDesKeyed(InGameHud.encryptedStrings[InGameHud.constantInts[78]], InGameHud.encryptedStrings[InGameHud.constantInts[79]]);
      InGameHud.decryptedStrings[InGameHud.constantInts[27]] = decryptDesBase64("", "");
      InGameHud.decryptedStrings[InGameHud.constantInts[65]] = decryptDesBase64("", "");
      InGameHud.decryptedStrings[InGameHud.constantInts[15]] = decryptDesBase64("", "");
      InGameHud.decryptedStrings[InGameHud.constantInts[54]] = decryptDesKeyed("", "");
      InGameHud.decryptedStrings[InGameHud.constantInts[69]] = decryptDesKeyed("", "");
      InGameHud.decryptedStrings[InGameHud.constantInts[62]] = decryptDesBase64("", "");
      InGameHud.decryptedStrings[InGameHud.constantInts[71]] = decryptXorBase64("", "");
      InGameHud.decryptedStrings[InGameHud.constantInts[72]] = decryptDesKeyed("", "");
      InGameHud.decryptedStrings[InGameHud.constantInts[63]] = decryptDesBase64("", "");
      InGameHud.decryptedStrings[InGameHud.constantInts[38]] = decryptXorBase64("", "");
      InGameHud.encryptedStrings = null;
   }
   
   private static boolean isNonNegative(final int n) {
      return n >= 0;
   }
   
   private static int compareFloatsC(final float n, final float n2) {
      return (n < n2) ? -1 : ((n == n2) ? 0 : 1);
   }
   
   private static int compareLongsB(final long n, final long n2) {
      return (n < n2) ? -1 : ((n == n2) ? 0 : 1);
   }
   
   /**
    * Uses the whole digest of the key as key material, with the digest and cipher named by string
    * arguments. It decodes Base64, decrypts in the mode from table entry 2, and on any exception
    * prints it and returns null.
    */
   private static String decryptDesKeyed(final String encoded, final String key) {
      try {
         final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         final Cipher cipher = Cipher.getInstance("");
         cipher.init(InGameHud.constantInts[2], secretKeySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      }
      catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }
   
   private static boolean isSameReference(final Object o, final Object o2) {
      return o == o2;
   }
   
   private static int compareFloatsB(final float n, final float n2) {
      return (n < n2) ? -1 : ((n == n2) ? 0 : 1);
   }
   
   private static boolean isLessInt(final int n, final int n2) {
      return n < n2;
   }
   
   private static int compareDoubles(final double n, final double n2) {
      return (n < n2) ? -1 : ((n == n2) ? 0 : 1);
   }
   
   private static boolean isNonZero(final int n) {
      return n != 0;
   }
   
   /**
    * Places the boss overlay near the top-right corner, inset by table entry 3 from the right edge
    * and the top.
    */
   public void renderBossOverlay(final ScaleCalculator resolution) {
      this.bossOverlay.renderOverlay(resolution.getScaledWidth() - InGameHud.constantInts[3], InGameHud.constantInts[3]);
   }
   
   /**
    * Restarts the action-bar countdown at table entry 70; updateTick lowers it each tick, and
    * renderGameOverlay fades the text over its last 20 ticks.
    */
   public void setOverlayMessage(final String overlayMessage, final boolean animateOverlayColor) {
      this.overlayMessage = overlayMessage;
      this.overlayMessageTicks = InGameHud.constantInts[70];
      this.animateOverlayColor = animateOverlayColor;
   }
   
   static {
      // Order is required: integers first, then the raw parts from the file name, then the decoded
      // strings, and only then the textures built from those strings.
      initIntConstants14();
      loadSourceFileParts();
      initStringConstants();
      vignetteTexture = new ResourceName(InGameHud.decryptedStrings[InGameHud.constantInts[72]]);
      pumpkinBlurTexture = new ResourceName(InGameHud.decryptedStrings[InGameHud.constantInts[63]]);
      portalTexture = new ResourceName(InGameHud.decryptedStrings[InGameHud.constantInts[38]]);
   }
}
