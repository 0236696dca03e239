/*
 * Shows a draggable, zoomable map of the entries in Registry2.entries, drawn over a seeded tile
 * backdrop, with a waiting view shown first. The constructor centers the camera on
 * Registry2.entry32, and initGui sends a REQUEST_STATS packet. Until render() clears firstOpen,
 * the screen draws a waiting message, does not pause the game and ignores its button. After that,
 * updateScreen eases camX/camY toward targetX/targetY each tick. drawScreen handles dragging,
 * wheel zoom and bounds, then calls renderMap and drawTitle. renderMap colors links, icons and the
 * tooltip from cityFilter's unlock queries, and most integer literals and all text keys come from
 * intConstants and stringTable, filled by the static initializer.
 */
package unnamed;

import net.minecraft.block.Block;

import net.minecraft.init.Blocks;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.Minecraft;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.lwjgl.input.Mouse;

public class WorldMapScreen extends GuiScreen implements Renderable {
   protected GuiScreen parentScreen;
   /**
    * offsetX/offsetY start at 256 and 202, the window size; they center the window and give the
    * size of the frame drawn at the end of renderMap.
    */
   protected int offsetX = intConstants[0];
   protected int offsetY = intConstants[1];
   /**
    * Map scale factor, kept in [1, 2] by drawScreen; larger values show more of the map, since
    * renderMap scales by 1/zoom.
    */
   protected float zoom = 1.0F;
   /**
    * target is where updateScreen moves the camera toward, cam is the current position and prevCam
    * is the previous tick's position, which renderMap uses for interpolation.
    */
   protected double targetX;
   protected double targetY;
   protected double prevCamX;
   protected double prevCamY;
   protected double camX;
   protected double camY;
   private static final ResourceName backgroundTexture;
   /**
    * 0 while no drag is active, 1 once a press has started inside the map area; dragStart holds
    * the mouse position from the previous frame of the drag.
    */
   private int dragState;
   protected int dragStartX;
   protected int dragStartY;
   private boolean firstOpen;
   private StatsCounter cityFilter;
   private static String[] encodedStrings;
   private static String[] stringTable;
   private static int[] intConstants;
   /**
    * World-space camera limits, set in the static initializer from Registry2's bounds; targets and
    * the drawn camera are clamped to [min, max - 1].
    */
   private static final int minX;
   private static final int maxX;
   private static final int minY;
   private static final int maxY;

   public WorldMapScreen(GuiScreen parentScreen, StatsCounter cityFilter) {
      // intConstants[2] is 1, so every new screen starts in the waiting state.
      this.firstOpen = intConstants[2] != 0;
      this.parentScreen = parentScreen;
      this.cityFilter = cityFilter;
      int viewWidth = intConstants[3];
      int viewHeight = intConstants[3];
      // Centers a 141-pixel view on the entry: entries sit 24 pixels apart, and 141 / 2 truncates
      // to 70, so column 3 gives 72 - 70 - 12 = -10. All three X values start equal, so nothing
      // animates on open.
      double startCamX = Registry2.entry32.column * intConstants[4] - viewWidth / intConstants[5] - intConstants[6];
      this.targetX = startCamX;
      this.camX = startCamX;
      this.prevCamX = startCamX;
      double startCamY = Registry2.entry32.row * intConstants[4] - viewHeight / intConstants[5];
      this.targetY = startCamY;
      this.camY = startCamY;
      this.prevCamY = startCamY;
   }

   @Override
   public void initGui() {
      // Requests the stats that cityFilter is expected to hold; the screen stays in the waiting
      // state until render() runs.
      this.mc.getNetHandler().sendPacket(new MapPacket(MapPacket.ClientStatusKind.REQUEST_STATS));
      this.buttonList.clear();
      // Button id 1, placed at (width/2 + 24, height/2 + 74) with size 80x20 and labelled with
      // stringTable[0]; actionPerformed matches it by id 1.
      this.buttonList.add(new TypedWidget(intConstants[2], this.width / intConstants[5] + intConstants[4], this.height / intConstants[5] + intConstants[7], intConstants[8], intConstants[9], Translations.translate(stringTable[intConstants[10]], new Object[intConstants[10]])));
   }

   @Override
   public void render() {
      // Flips the screen from waiting to map mode once; later calls do nothing.
      if (isNonZero(this.firstOpen ? 1 : 0)) {
         this.firstOpen = intConstants[10] != 0;
      }

   }

   @Override
   public boolean doesPauseGame() {
      // Pauses only after the waiting state ends: while firstOpen is set this yields
      // intConstants[10] (0), otherwise it yields intConstants[2] (1).
      return (isZero(this.firstOpen ? 1 : 0) ? intConstants[2] : intConstants[10]) != 0;
   }

   @Override
   public void updateScreen() {
      if (isNonZero(this.firstOpen ? 1 : 0)) {
         return;
      }
      // prevCam is saved before moving so renderMap can blend the old and new positions with
      // partialTicks.
      this.prevCamX = this.camX;
      this.prevCamY = this.camY;
      double deltaX = this.targetX - this.camX;
      double deltaY = this.targetY - this.camY;
      // When the squared distance is below 4, meaning less than 2 pixels away, the camera snaps to
      // the target. Otherwise it moves 85% of the gap: a gap of 10 becomes 1.5 after one tick.
      if (isNegative(compareDoublesAscending(deltaX * deltaX + deltaY * deltaY, 4.0))) {
         this.camX += deltaX;
         this.camY += deltaY;
      } else {
         this.camX += deltaX * 0.85;
         this.camY += deltaY * 0.85;
      }
   }

   @Override
   protected void keyTyped(char typedChar, int keyCode) {
      // The key bound to the inventory closes the map straight back to the game rather than to
      // parentScreen; other keys use GuiScreen's default handling.
      if (isEqual(keyCode, this.mc.gameSettings.keyBindInventory.getMetadata())) {
         this.mc.displayGuiScreen((GuiScreen) null);
         this.mc.setIngameFocus();
      } else {
         super.keyTyped(typedChar, keyCode);
      }
   }

   @Override
   public void drawScreen(int mouseX, int mouseY, float partialTicks) {
      if (isNonZero(this.firstOpen ? 1 : 0)) {
         this.drawDefaultBackground();
         this.drawCenteredString(this.fontRenderer, Translations.translate(stringTable[intConstants[2]], new Object[intConstants[10]]), this.width / intConstants[5], this.height / intConstants[5], intConstants[11]);
         // Cycles through table once every 150 ms: with three entries, system time 450 ms gives 3
         // % 3 = index 0.
         this.drawCenteredString(this.fontRenderer, table[(int)(Minecraft.getSystemTime() / 150L % (long)table.length)], this.width / intConstants[5], this.height / intConstants[5] + this.fontRenderer.fontHeight * intConstants[5], intConstants[11]);
      } else {
         // Dragging only counts while button 0 is held and the press is inside the 224x155 map
         // area, which starts 8 pixels right of and 17 pixels below the window's top-left corner.
         if (isNonZero(Mouse.isButtonDown(intConstants[10]) ? 1 : 0)) {
            int posX = (this.width - this.offsetX) / intConstants[5];
            int posY = (this.height - this.offsetY) / intConstants[5];
            int areaWidth = posX + intConstants[12];
            int areaHeight = posY + intConstants[13];
            int areaRight = areaWidth + intConstants[14];
            int areaBottom = areaHeight + intConstants[15];
            if ((!isNonZero(this.dragState) || isEqual(this.dragState, intConstants[2])) && isAtLeast(mouseX, areaWidth) && isLessThan(mouseX, areaRight) && isAtLeast(mouseY, areaHeight) && isLessThan(mouseY, areaBottom)) {
               // The first frame of a press only records the start point. Later frames move the
               // camera against the mouse by the pixel delta times zoom, so the map follows the
               // cursor at any scale.
               if (isZero(this.dragState)) {
                  this.dragState = intConstants[2];
               } else {
                  this.camX -= (double)((float)(mouseX - this.dragStartX) * this.zoom);
                  this.camY -= (double)((float)(mouseY - this.dragStartY) * this.zoom);
                  // target and prevCam are set equal to cam so updateScreen does not ease back and
                  // renderMap does not interpolate across the jump.
                  this.targetX = this.camX;
                  this.prevCamX = this.camX;
                  this.targetY = this.camY;
                  this.prevCamY = this.camY;
               }

               this.dragStartX = mouseX;
               this.dragStartY = mouseY;
            }
         } else {
            // Releasing the button resets the drag, so the next press must start inside the map
            // area again.
            this.dragState = intConstants[10];
         }

         float prevZoom = this.zoom;
         int scrollStep = Mouse.getDWheel();
         // A negative wheel value zooms out by 0.25 and a positive one zooms in; a still wheel
         // reads 0 and leaves zoom unchanged.
         if (isNegative(scrollStep)) {
            this.zoom += 0.25F;
         } else if (isPositive(scrollStep)) {
            this.zoom -= 0.25F;
         }

         this.zoom = FastMath.clamp(this.zoom, 1.0F, 2.0F);
         // Keeps the view centered while zooming by shifting the camera half the change in scaled
         // window size. From zoom 1 to 1.25 with offsetX 256, the scaled width grows from 256 to
         // 320, so camX drops by 32.
         if (isNonZero(compareFloatsSigned(this.zoom, prevZoom))) {
            float zoomDelta = prevZoom - this.zoom;
            float prevOffsetX = prevZoom * (float)this.offsetX;
            float prevOffsetY = prevZoom * (float)this.offsetY;
            float newOffsetX = this.zoom * (float)this.offsetX;
            float newOffsetY = this.zoom * (float)this.offsetY;
            this.camX -= (double)((newOffsetX - prevOffsetX) * 0.5F);
            this.camY -= (double)((newOffsetY - prevOffsetY) * 0.5F);
            this.targetX = this.camX;
            this.prevCamX = this.camX;
            this.targetY = this.camY;
            this.prevCamY = this.camY;
         }

         // Clamping happens after drag and zoom, so neither input can push the eased target past
         // the map bounds; maximums clamp to max - 1.
         if (isNegative(compareDoubles(this.targetX, (double)minX))) {
            this.targetX = (double)minX;
         }

         if (isNegative(compareDoubles(this.targetY, (double)minY))) {
            this.targetY = (double)minY;
         }

         if (isNotNegative(compareDoublesDescending(this.targetX, (double)maxX))) {
            this.targetX = (double)(maxX - intConstants[2]);
         }

         if (isNotNegative(compareDoublesDescending(this.targetY, (double)maxY))) {
            this.targetY = (double)(maxY - intConstants[2]);
         }

         this.drawDefaultBackground();
         this.renderMap(mouseX, mouseY, partialTicks);
         // Lighting and depth are turned off only for the title text and are turned back on after
         // it.
         GlStateManager.disableLighting();
         GlStateManager.disableDepth();
         this.drawTitle();
         GlStateManager.enableLighting();
         GlStateManager.enableDepth();
      }
   }

   protected void drawTitle() {
      int posX = (this.width - this.offsetX) / intConstants[5];
      int posY = (this.height - this.offsetY) / intConstants[5];
      // The title uses stringTable[2], drawn 15 pixels right of and 5 pixels below the window
      // corner in color 0x404040.
      this.fontRenderer.drawString(Translations.translate(stringTable[intConstants[5]], new Object[intConstants[10]]), posX + intConstants[16], posY + intConstants[17], intConstants[18]);
   }

   protected void renderMap(int mouseX, int mouseY, float partialTicks) {
      // Blends the previous and current camera by partialTicks, then floors the result. For
      // example, prev 10, cam 20 and partialTicks 0.5 give 15. The result is clamped like the
      // targets in drawScreen.
      int animX = FastMath.floor(this.prevCamX + (this.camX - this.prevCamX) * (double)partialTicks);
      int animY = FastMath.floor(this.prevCamY + (this.camY - this.prevCamY) * (double)partialTicks);
      if (isLessThan(animX, minX)) {
         animX = minX;
      }

      if (isLessThan(animY, minY)) {
         animY = minY;
      }

      if (isAtLeast(animX, maxX)) {
         animX = maxX - intConstants[2];
      }

      if (isAtLeast(animY, maxY)) {
         animY = maxY - intConstants[2];
      }

      int posX = (this.width - this.offsetX) / intConstants[5];
      int posY = (this.height - this.offsetY) / intConstants[5];
      // The map area origin is the window corner plus (16, 17). Both the translate below and the
      // hover math use this origin.
      int offX = posX + intConstants[19];
      int offY = posY + intConstants[13];
      this.zLevel = 0.0F;
      // 518 is GL_GEQUAL; the tiles are drawn with this depth test, and the links and icons later
      // switch to 515 (GL_LEQUAL).
      GlStateManager.depthFunc(intConstants[20]);
      GlStateManager.pushMatrix();
      GlStateManager.translate((float)offX, (float)offY, -200.0F);
      // Scaling by 1/zoom shrinks everything drawn inside the matrix. Because of this, hover
      // coordinates are multiplied back by zoom below.
      GlStateManager.scale(1.0F / this.zoom, 1.0F / this.zoom, 0.0F);
      GlStateManager.enableTexture2D();
      GlStateManager.disableLighting();
      GlStateManager.enableRescaleNormal();
      GlStateManager.enableColorMaterial();
      // The camera is shifted by 288 and split into a 16-pixel tile index (>> 4) and an offset
      // within the tile. animX 20 gives 308, which is tile 19 with a 4-pixel offset.
      int startX = animX + intConstants[21] >> intConstants[22];
      int startY = animY + intConstants[21] >> intConstants[22];
      int offsetX1 = (animX + intConstants[21]) % intConstants[19];
      int offsetY1 = (animY + intConstants[21]) % intConstants[19];
      int shift = intConstants[22];
      int size = intConstants[12];
      int darkThreshold = intConstants[23];
      int cityDistanceLimit = intConstants[24];
      int cityThreshold = intConstants[25];
      Random rng = new Random();
      float tileW = 16.0F / this.zoom;
      float tileH = 16.0F / this.zoom;
      int dy = intConstants[10];

      // Rows and columns are drawn until they pass the 155 by 224 map area. Tile size is 16 /
      // zoom, so more tiles are drawn when zoomed out.
      while(isNegative(compareFloatsAscending((float)dy * tileW - (float)offsetY1, 155.0F))) {
         // Rows get darker further down: tile row 0 gives 0.6, and row 25 gives 0.3.
         float brightness = 0.6F - (float)(startY + dy) / 25.0F * 0.3F;
         GlStateManager.color(brightness, brightness, brightness, 1.0F);
         int dx = intConstants[10];

         while(isNegative(compareFloatsAscending((float)dx * tileH - (float)offsetX1, 224.0F))) {
            // The tile pattern is seeded per tile so it stays the same from frame to frame.
            rng.setSeed(this.mc.getSession().getUsername().hashCode() + (startX + dx) + (startY + dy) * intConstants[19]);
            // Random.nextInt needs a positive bound, so the tile row startY + dy must be at least
            // 0. The value grows with depth: row 4 gives nextInt(5) + 2, which is a value from 2
            // to 6.
            int cityChance = rng.nextInt(intConstants[2] + startY + dy) + (startY + dy) / intConstants[5];
            ImageFrameSet sprite = this.getBlockModel(Blocks.sand);
            // Values above 37 and row 35 always give bedrock. Otherwise 22 gives diamond or
            // redstone ore with even odds, 10 gives iron ore and 8 gives coal ore. Other values
            // above 4 give stone, values from 1 to 4 give dirt, and 0 keeps sand.
            if (isAtMost(cityChance, intConstants[25]) && !isEqual(startY + dy, intConstants[26])) {
               if (isEqual(cityChance, intConstants[24])) {
                  if (isZero(rng.nextInt(intConstants[5]))) {
                     sprite = this.getBlockModel(Blocks.diamondOre);
                  } else {
                     sprite = this.getBlockModel(Blocks.redstoneOre);
                  }
               } else if (isEqual(cityChance, intConstants[23])) {
                  sprite = this.getBlockModel(Blocks.ironOre);
               } else if (isEqual(cityChance, intConstants[12])) {
                  sprite = this.getBlockModel(Blocks.coalOre);
               } else if (isGreaterThan(cityChance, intConstants[22])) {
                  sprite = this.getBlockModel(Blocks.stone);
               } else if (isPositive(cityChance)) {
                  sprite = this.getBlockModel(Blocks.dirt);
               }
            } else {
               sprite = this.getBlockModel(Blocks.bedrock);
            }

            this.mc.getTextureManager().bindTexture(GuiTab.LOCATION_EMPTY_TEXTURE);
            this.drawSprite(dx * intConstants[19] - offsetX1, dy * intConstants[19] - offsetY1, sprite, intConstants[19], intConstants[19]);
            ++dx;
         }

         ++dy;
      }

      GlStateManager.enableDepth();
      GlStateManager.depthFunc(intConstants[27]);
      this.mc.getTextureManager().bindTexture(backgroundTexture);
      dy = intConstants[10];

      int x1;
      int y1;
      // First pass over the entries: draws a link from each entry with a parent to that parent.
      // The index dy is advanced in every branch, because a missed increment would loop forever.
      while(isLessThan(dy, Registry2.entries.size())) {
         Advancement achievement = Registry2.entries.get(dy);
         if (isNull(achievement.parent)) {
            ++dy;
         } else {
            // The +11 moves the endpoint from an entry's corner to the center of its icon.
            x1 = achievement.column * intConstants[4] - animX + intConstants[28];
            y1 = achievement.row * intConstants[4] - animY + intConstants[28];
            int x2 = achievement.parent.column * intConstants[4] - animX + intConstants[28];
            int y2 = achievement.parent.row * intConstants[4] - animY + intConstants[28];
            boolean hasParent1 = this.cityFilter.hasAchievement(achievement);
            boolean canUnlockChild1 = this.cityFilter.canUnlock(achievement);
            int rarityChildFirst = this.cityFilter.getLockDepth(achievement);
            // Entries whose lock depth is above 4 get neither a link nor an icon. Link color is
            // opaque black by default, 0xFFA0A0A0 if the entry is held, and 0xFF00FF00 if it can
            // be unlocked.
            if (isGreaterThan(rarityChildFirst, intConstants[22])) {
               ++dy;
            } else {
               int hue = intConstants[29];
               if (isNonZero(hasParent1 ? 1 : 0)) {
                  hue = intConstants[30];
               } else if (isNonZero(canUnlockChild1 ? 1 : 0)) {
                  hue = intConstants[31];
               }

               // The link is L-shaped: horizontal at the child's row from the child to the
               // parent's column, then vertical at the parent's column. The arrowhead texture is
               // chosen from the child's side of that shape, checking horizontal before vertical.
               this.drawHorizontalLine(x1, x2, y1, hue);
               this.drawVerticalLine(x2, y1, y2, hue);
               if (isGreaterThan(x1, x2)) {
                  this.drawTexturedModalRect(x1 - intConstants[28] - intConstants[32], y1 - intConstants[17], intConstants[33], intConstants[34], intConstants[32], intConstants[28]);
               } else if (isLessThan(x1, x2)) {
                  this.drawTexturedModalRect(x1 + intConstants[28], y1 - intConstants[17], intConstants[35], intConstants[34], intConstants[32], intConstants[28]);
               } else if (isGreaterThan(y1, y2)) {
                  this.drawTexturedModalRect(x1 - intConstants[17], y1 - intConstants[28] - intConstants[32], intConstants[36], intConstants[34], intConstants[28], intConstants[32]);
               } else if (isLessThan(y1, y2)) {
                  this.drawTexturedModalRect(x1 - intConstants[17], y1 + intConstants[28], intConstants[36], intConstants[37], intConstants[28], intConstants[32]);
               }

               ++dy;
            }
         }
      }

      Advancement hoveredAchievement = null;
      // Converts the mouse into the same scaled space as x1/y1, which undoes the 1/zoom scale.
      float menuX = (float)(mouseX - offX) * this.zoom;
      float menuY = (float)(mouseY - offY) * this.zoom;
      LightingHelper.setupViewTransform();
      GlStateManager.disableLighting();
      GlStateManager.enableRescaleNormal();
      GlStateManager.enableColorMaterial();
      dy = intConstants[10];

      while(isLessThan(dy, Registry2.entries.size())) {
         Advancement achievement = Registry2.entries.get(dy);
         x1 = achievement.column * intConstants[4] - animX;
         y1 = achievement.row * intConstants[4] - animY;
         // Icons are culled unless they sit within one 24-pixel step of the area's left/top edge
         // and no further right/down than the area size times zoom.
         if (isAtLeast(x1, intConstants[38]) && isAtLeast(y1, intConstants[38]) && isNotPositive(compareFloatsAscending((float)x1, 224.0F * this.zoom)) && isNotPositive(compareFloatsAscending((float)y1, 155.0F * this.zoom))) {
            int rarityChildFirst = this.cityFilter.getLockDepth(achievement);
            // Tint shows state: held 0.75, unlockable 1.0, lock depth below 3 gives 0.3, depth 3
            // gives 0.2, depth 4 gives 0.1. Any other depth skips the icon, and the continue
            // advances dy itself.
            if (isNonZero(this.cityFilter.hasAchievement(achievement) ? 1 : 0)) {
               float darkness1 = 0.75F;
               GlStateManager.color(darkness1, darkness1, darkness1, 1.0F);
            } else if (isNonZero(this.cityFilter.canUnlock(achievement) ? 1 : 0)) {
               float darkness1 = 1.0F;
               GlStateManager.color(darkness1, darkness1, darkness1, 1.0F);
            } else if (isLessThan(rarityChildFirst, intConstants[39])) {
               float darkness1 = 0.3F;
               GlStateManager.color(darkness1, darkness1, darkness1, 1.0F);
            } else if (isEqual(rarityChildFirst, intConstants[39])) {
               float darkness1 = 0.2F;
               GlStateManager.color(darkness1, darkness1, darkness1, 1.0F);
            } else {
               if (!isEqual(rarityChildFirst, intConstants[22])) {
                  ++dy;
                  continue;
               }

               float darkness1 = 0.1F;
               GlStateManager.color(darkness1, darkness1, darkness1, 1.0F);
            }

            this.mc.getTextureManager().bindTexture(backgroundTexture);
            // Special entries use the frame 26 pixels to the right in the texture at v = 202. The
            // frame is 26x26 and drawn 2 pixels up and left of the entry point.
            if (isNonZero(achievement.getSpecial() ? 1 : 0)) {
               this.drawTexturedModalRect(x1 - intConstants[5], y1 - intConstants[5], intConstants[40], intConstants[1], intConstants[40], intConstants[40]);
            } else {
               this.drawTexturedModalRect(x1 - intConstants[5], y1 - intConstants[5], intConstants[10], intConstants[1], intConstants[40], intConstants[40]);
            }

            // Entries that cannot be unlocked draw their item icon darkened with render effects
            // off; effects are turned back on right after the item is drawn.
            if (isZero(this.cityFilter.canUnlock(achievement) ? 1 : 0)) {
               float darkness1 = 0.1F;
               GlStateManager.color(darkness1, darkness1, darkness1, 1.0F);
               this.itemRender.setRenderEffects(intConstants[10] != 0);
            }

            GlStateManager.enableLighting();
            GlStateManager.enableCull();
            this.itemRender.renderItemIntoGui(achievement.icon, x1 + intConstants[39], y1 + intConstants[39]);
            // 770/771 are GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA, which restore normal alpha
            // blending after the item render.
            GlStateManager.blendFunc(intConstants[41], intConstants[42]);
            GlStateManager.disableLighting();
            if (isZero(this.cityFilter.canUnlock(achievement) ? 1 : 0)) {
               this.itemRender.setRenderEffects(intConstants[2] != 0);
            }

            GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
            // The hover box is 22x22 from the entry point. When boxes overlap, the last matching
            // entry in list order wins.
            if (isNotNegative(compareFloats(menuX, (float)x1)) && isNotPositive(compareFloatsAscending(menuX, (float)(x1 + intConstants[24]))) && isNotNegative(compareFloats(menuY, (float)y1)) && isNotPositive(compareFloatsAscending(menuY, (float)(y1 + intConstants[24])))) {
               hoveredAchievement = achievement;
            }
         }

         ++dy;
      }

      GlStateManager.disableDepth();
      GlStateManager.enableBlend();
      // popMatrix ends the scaled map space, so the window frame, buttons and tooltip below are
      // drawn at screen scale.
      GlStateManager.popMatrix();
      GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
      this.mc.getTextureManager().bindTexture(backgroundTexture);
      // The window frame comes from the top-left 256x202 of backgroundTexture; it is drawn after
      // the map so it covers tiles that spill past the area.
      this.drawTexturedModalRect(posX, posY, intConstants[10], intConstants[10], this.offsetX, this.offsetY);
      this.zLevel = 0.0F;
      GlStateManager.depthFunc(intConstants[27]);
      GlStateManager.disableDepth();
      GlStateManager.enableTexture2D();
      super.drawScreen(mouseX, mouseY, partialTicks);
      if (isNotNull(hoveredAchievement)) {
         String description = hoveredAchievement.createNode().getValue();
         String hint = hoveredAchievement.getDescription();
         // The tooltip starts 12 pixels right of and 4 pixels above the cursor, and is at least
         // 120 pixels wide.
         int infoX = mouseX + intConstants[6];
         int infoY = mouseY - intConstants[22];
         int canUnlock = this.cityFilter.getLockDepth(hoveredAchievement);
         // Unlockable entries show their own description. Held entries add 12 pixels of height for
         // an extra stringTable[3] line.
         if (isNonZero(this.cityFilter.canUnlock(hoveredAchievement) ? 1 : 0)) {
            x1 = Math.max(this.fontRenderer.getStringWidth(description), intConstants[43]);
            y1 = this.fontRenderer.getSplitHeight(hint, x1);
            if (isNonZero(this.cityFilter.hasAchievement(hoveredAchievement) ? 1 : 0)) {
               y1 += 12;
            }

            this.drawGradientRect(infoX - intConstants[39], infoY - intConstants[39], infoX + x1 + intConstants[39], infoY + y1 + intConstants[39] + intConstants[6], intConstants[44], intConstants[44]);
            this.fontRenderer.drawStringWithColor(hint, infoX, infoY + intConstants[6], x1, intConstants[30]);
            if (isNonZero(this.cityFilter.hasAchievement(hoveredAchievement) ? 1 : 0)) {
               this.fontRenderer.drawString(Translations.translate(stringTable[intConstants[39]], new Object[intConstants[10]]), (float)infoX, (float)(infoY + y1 + intConstants[22]), intConstants[45]);
            }
         } else if (isEqual(canUnlock, intConstants[39])) {
            description = Translations.translate(stringTable[intConstants[22]], new Object[intConstants[10]]);
            x1 = Math.max(this.fontRenderer.getStringWidth(description), intConstants[43]);
            hint = (new MessageTemplate(stringTable[intConstants[17]], new Object[]{hoveredAchievement.parent.createNode()})).getValue();
            y1 = this.fontRenderer.getSplitHeight(hint, x1);
            this.drawGradientRect(infoX - intConstants[39], infoY - intConstants[39], infoX + x1 + intConstants[39], infoY + y1 + intConstants[6] + intConstants[39], intConstants[44], intConstants[44]);
            this.fontRenderer.drawStringWithColor(hint, infoX, infoY + intConstants[6], x1, intConstants[46]);
         } else if (isLessThan(canUnlock, intConstants[39])) {
            x1 = Math.max(this.fontRenderer.getStringWidth(description), intConstants[43]);
            hint = (new MessageTemplate(stringTable[intConstants[47]], new Object[]{hoveredAchievement.parent.createNode()})).getValue();
            y1 = this.fontRenderer.getSplitHeight(hint, x1);
            this.drawGradientRect(infoX - intConstants[39], infoY - intConstants[39], infoX + x1 + intConstants[39], infoY + y1 + intConstants[6] + intConstants[39], intConstants[44], intConstants[44]);
            this.fontRenderer.drawStringWithColor(hint, infoX, infoY + intConstants[6], x1, intConstants[46]);
         } else {
            // A depth of 4 or more with no unlock draws no tooltip at all.
            description = null;
         }

         if (isNotNull(description)) {
            // Title color: unlockable entries use -128 if special, otherwise -1. Locked entries
            // use -8355776 if special, otherwise -8355712.
            int color = intConstants[51];
            if (isNonZero(this.cityFilter.canUnlock(hoveredAchievement) ? 1 : 0)) {
               if (isNonZero(hoveredAchievement.getSpecial() ? 1 : 0)) {
                  color = intConstants[48];
               } else {
                  color = intConstants[49];
               }
            } else if (isNonZero(hoveredAchievement.getSpecial() ? 1 : 0)) {
               color = intConstants[50];
            }

            this.fontRenderer.drawString(description, (float)infoX, (float)infoY, color);
         }
      }

      GlStateManager.enableDepth();
      GlStateManager.enableLighting();
      LightingHelper.resetState();
   }

   private ImageFrameSet getBlockModel(Block block) {
      // Looks up the sprite for the block's default state through the block renderer, which the
      // tile loop then draws.
      return Minecraft.getMinecraft().getBlockRendererDispatcher().getContext().getSprite(block.getDefaultState());
   }

   @Override
   protected void actionPerformed(Button component) {
      // Button presses are ignored while waiting; afterwards button id 1 returns to parentScreen.
      if (isNonZero(this.firstOpen ? 1 : 0)) {
      } else if (isEqual(component.componentId, intConstants[2])) {
         this.mc.displayGuiScreen(this.parentScreen);
      }

   }

   /**
    * The small helpers below wrap single comparisons. Each compare helper returns -1, 0 or 1. The
    * "Ascending" forms give 1 for NaN, and compareFloats, compareFloatsSigned and
    * compareDoublesDescending give -1.
    */
   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean isAtMost(int left, int right) {
      return left <= right;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static boolean isEqual(int left, int right) {
      return left == right;
   }

   private static boolean isAtLeast(int left, int right) {
      return left >= right;
   }

   private static boolean isLessThan(int left, int right) {
      return left < right;
   }

   private static boolean isNegative(int value) {
      return value < 0;
   }

   private static int compareFloatsAscending(float left, float right) {
      return left < right ? -1 : (left == right ? 0 : 1);
   }

   private static int compareFloats(float left, float right) {
      return left > right ? 1 : (left == right ? 0 : -1);
   }

   private static boolean isPositive(int value) {
      return value > 0;
   }

   private static boolean isNotNegative(int value) {
      return value >= 0;
   }

   private static int compareDoublesDescending(double left, double right) {
      return left > right ? 1 : (left == right ? 0 : -1);
   }

   private static int compareDoubles(double left, double right) {
      return left < right ? -1 : (left == right ? 0 : 1);
   }

   private static boolean isGreaterThan(int left, int right) {
      return left > right;
   }

   private static boolean isNotPositive(int value) {
      return value <= 0;
   }

   private static int compareDoublesAscending(double left, double right) {
      return left < right ? -1 : (left == right ? 0 : 1);
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   private static int compareFloatsSigned(float left, float right) {
      return left > right ? 1 : (left == right ? 0 : -1);
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   static {
      // Order matters: encodedStrings must exist before initStringTable reads it, and the bounds
      // and texture need both intConstants and stringTable.
      initIntConstants();
      initEncodedStrings();
      initStringTable();
      // Bounds are Registry2's grid limits scaled by the 24-pixel entry spacing, pulled in by 112
      // on the low side and 77 on the high side.
      minX = Registry2.intD * intConstants[4] - intConstants[52];
      minY = Registry2.intC * intConstants[4] - intConstants[52];
      maxX = Registry2.intB * intConstants[4] - intConstants[53];
      maxY = Registry2.intA * intConstants[4] - intConstants[53];
      backgroundTexture = new ResourceName(stringTable[intConstants[32]]);
   }

   // The encoded strings and their keys are packed into the class's source file name.
   private static void initEncodedStrings() {
      // Index 0 of the stack trace is this method's own frame. Its file name must be present,
      // since getFileName returns null when it is unavailable.
      StackTraceElement element = (new Exception()).getStackTrace()[intConstants[10]];
      String stackStr = element.getFileName();
      // Keeps the text after the first "ä" and before the last "ü", then splits it on "ö" into
      // alternating data and key parts.
      encodedStrings = stackStr.substring(stackStr.indexOf("ä") + intConstants[2], stackStr.lastIndexOf("ü")).split("ö");
   }

   private static String decryptXor(String input, String key) {
      // Base64-decodes the input as UTF-8 text, then XORs each char with the key's chars in a
      // cycle. With a 3-char key, chars 0, 1, 2, 3 use key positions 0, 1, 2, 0.
      input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder output = new StringBuilder();
      int keyIndex = intConstants[10];
      char[] keyChars = key.toCharArray();
      char[] data = input.toCharArray();

      for(char c : data) {
         char xored = (char)(c ^ keyChars[keyIndex % keyChars.length]);
         output.append(xored);
         ++keyIndex;
      }

      return String.valueOf(output);
   }

   private static String decryptBlowfish(String encoded, String key) {
      try {
         MessageDigest digest = MessageDigest.getInstance("MD5");
         // The 16-byte MD5 of the key text becomes the Blowfish key. intConstants[5] is 2, which
         // is Cipher.DECRYPT_MODE. On any failure the trace is printed and null is returned.
         byte[] hash = digest.digest(key.getBytes(StandardCharsets.UTF_8));
         SecretKeySpec keySpec = new SecretKeySpec(hash, "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(intConstants[5], keySpec);
         byte[] decodedBytes = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
         byte[] decryptedBytes = cipher.doFinal(decodedBytes);
         return new String(decryptedBytes, StandardCharsets.UTF_8);
      } catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }

   private static String decryptDes(String encoded, String key) {
      try {
         MessageDigest digest = MessageDigest.getInstance("MD5");
         byte[] hash = digest.digest(key.getBytes(StandardCharsets.UTF_8));
         // DES takes an 8-byte key, so only the first 8 bytes of the MD5 hash are kept; failures
         // also yield null.
         byte[] desKey = Arrays.copyOf(hash, intConstants[12]);
         SecretKeySpec keySpec = new SecretKeySpec(desKey, "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intConstants[5], keySpec);
         byte[] decodedBytes = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
         byte[] decryptedBytes = cipher.doFinal(decodedBytes);
         return new String(decryptedBytes, StandardCharsets.UTF_8);
      } catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }

   private static void initStringTable() {
      // Builds eight entries. Entry i decodes part 2i using part 2i + 1 as the key, so at least 16
      // parts are needed. encodedStrings is then dropped.
      stringTable = new String[intConstants[12]];
      stringTable[intConstants[10]] = decryptBlowfish(encodedStrings[intConstants[10]], encodedStrings[intConstants[2]]);
      stringTable[intConstants[2]] = decryptDes(encodedStrings[intConstants[5]], encodedStrings[intConstants[39]]);
      stringTable[intConstants[5]] = decryptBlowfish(encodedStrings[intConstants[22]], encodedStrings[intConstants[17]]);
      stringTable[intConstants[39]] = decryptBlowfish(encodedStrings[intConstants[47]], encodedStrings[intConstants[32]]);
      stringTable[intConstants[22]] = decryptDes(encodedStrings[intConstants[12]], encodedStrings[intConstants[54]]);
      stringTable[intConstants[17]] = decryptXor(encodedStrings[intConstants[23]], encodedStrings[intConstants[28]]);
      stringTable[intConstants[47]] = decryptXor(encodedStrings[intConstants[6]], encodedStrings[intConstants[55]]);
      stringTable[intConstants[32]] = decryptDes(encodedStrings[intConstants[56]], encodedStrings[intConstants[16]]);
      encodedStrings = null;
   }

   private static void initIntConstants() {
      // Many indexes stand in for small literals throughout the class: [10] is 0, [2] is 1, [5] is
      // 2, [39] is 3, [22] is 4, [17] is 5, [47] is 6, [32] is 7 and [12] is 8.
      intConstants = new int[57];
      intConstants[0] = 256;
      intConstants[1] = 202;
      intConstants[2] = 1;
      intConstants[3] = 141;
      intConstants[4] = 24;
      intConstants[5] = 2;
      intConstants[6] = 12;
      intConstants[7] = 74;
      intConstants[8] = 80;
      intConstants[9] = 20;
      intConstants[10] = 0;
      intConstants[11] = 16777215;
      intConstants[12] = 8;
      intConstants[13] = 17;
      intConstants[14] = 224;
      intConstants[15] = 155;
      intConstants[16] = 15;
      intConstants[17] = 5;
      intConstants[18] = 4210752;
      intConstants[19] = 16;
      intConstants[20] = 518;
      intConstants[21] = 288;
      intConstants[22] = 4;
      intConstants[23] = 10;
      intConstants[24] = 22;
      intConstants[25] = 37;
      intConstants[26] = 35;
      intConstants[27] = 515;
      intConstants[28] = 11;
      intConstants[29] = -16777216;
      intConstants[30] = -6250336;
      intConstants[31] = -16711936;
      intConstants[32] = 7;
      intConstants[33] = 114;
      intConstants[34] = 234;
      intConstants[35] = 107;
      intConstants[36] = 96;
      intConstants[37] = 241;
      intConstants[38] = -24;
      intConstants[39] = 3;
      intConstants[40] = 26;
      intConstants[41] = 770;
      intConstants[42] = 771;
      intConstants[43] = 120;
      intConstants[44] = -1073741824;
      intConstants[45] = -7302913;
      intConstants[46] = -9416624;
      intConstants[47] = 6;
      intConstants[48] = -128;
      intConstants[49] = -1;
      intConstants[50] = -8355776;
      intConstants[51] = -8355712;
      intConstants[52] = 112;
      intConstants[53] = 77;
      intConstants[54] = 9;
      intConstants[55] = 13;
      intConstants[56] = 14;
   }
}
