package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import com.google.common.collect.Lists;
import com.google.gson.JsonParseException;

import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.input.Keyboard;

public class ChatInputScreen extends GuiScreen
{
	private static String[] stringConstants;
	private static String[] sourceNameParts;
	private static int[] intConstants;
	private static final ResourceName backgroundTexture;
	private static final Logger LOGGER;
	private final EntityPlayer parentScreen;
	private final ItemStack2 itemStack;
	private ListTag tagList;
	private String inputText;
	private Button confirmButton;
	private Button rightButton;
	private Button leftButton;
	private Button cancelButton;
	private int tickCounter;
	private int yOffset;
	private final boolean readOnly;
	private int rowHeight = ChatInputScreen.intConstants[0];
	private ArrowButton prevArrow;
	private ArrowButton nextArrow;
	private int historyIndex;
	private int historySize;
	private int anchorIndex;
	private List<Term> suggestions;
	private boolean dirty;
	private boolean typing;
	
	private static boolean isAtMost(final int value, final int limit) {
		return value <= limit;
	}
	
	public Term findEntryAt(final int mouseX, final int mouseY) {
		if (isNull(this.suggestions)) {
			return null;
		}
		final int offsetX = mouseX - (this.width - this.rowHeight) / ChatInputScreen.intConstants[5] - ChatInputScreen.intConstants[36];
		final int offsetY = mouseY - ChatInputScreen.intConstants[5] - ChatInputScreen.intConstants[26] - ChatInputScreen.intConstants[26];
		if (isAtLeast(offsetX) && !isNegative(offsetY)) {
			final int lineCount = Math.min(ChatInputScreen.intConstants[30] / this.fontRenderer.fontHeight, this.suggestions.size());
			if (isAtMost(offsetX, ChatInputScreen.intConstants[37]) && isLess(offsetY, lineCount * this.mc.fontRenderer.fontHeight + lineCount)) {
				final int lineIndex = offsetY / this.mc.fontRenderer.fontHeight;
				if (isAtLeast(lineIndex) && isLess(lineIndex, this.suggestions.size())) {
					final Term line = this.suggestions.get(lineIndex);
					int lineWidth = ChatInputScreen.intConstants[2];
					final Iterator<Term> parts = line.iterator();
					while (isNonZero(parts.hasNext() ? 1 : 0)) {
						final Term part = parts.next();
						if (isNonZero(part instanceof EncryptedText ? 1 : 0)) {
							lineWidth += this.mc.fontRenderer.getStringWidth(((EncryptedText)part).getValue2());
							if (isGreater(lineWidth, offsetX)) {
								return part;
							}
							continue;
						}
					}
				}
			}
		}
		return null;
	}
	
	private static boolean isGreater(final int value, final int other) {
		return value > other;
	}
	
	private static boolean isNull(final Object value) {
		return value == null;
	}
	
	// Reads the encoded string parts from this class's source file name
	private static void splitSourceName() {
		final String fileName = new Exception().getStackTrace()[ChatInputScreen.intConstants[2]].getFileName();
		ChatInputScreen.sourceNameParts = fileName.substring(fileName.indexOf("") + ChatInputScreen.intConstants[1], fileName.lastIndexOf("")).split("");
	}
	
	private void sendPendingText() {
		if (isNotNull(this.tagList) && !isAtLeastOrEqual(this.tagList.size(), ChatInputScreen.intConstants[23])) {
			this.tagList.add(new StringTag(ChatInputScreen.stringConstants[ChatInputScreen.intConstants[24]]));
			++this.historySize;
			this.dirty = (ChatInputScreen.intConstants[1] != 0);
		}
	}
	
	@Override
	protected boolean handleComponentClick(final Term component) {
		final ClickEvent clickEvent = (component == null) ? null : component.getInfo().getClickEvent();
		if (isNull(clickEvent)) {
			return ChatInputScreen.intConstants[2] != 0;
		}
		if (isSame(clickEvent.getAction(), ClickEvent.Action.CHANGE_PAGE)) {
			final String value = (String) clickEvent.getValue();
			try {
				final int index = Integer.parseInt(value) - ChatInputScreen.intConstants[1];
				if (isAtLeast(index) && isLess(index, this.historySize) && isNotEqual(index, this.historyIndex)) {
					this.historyIndex = index;
					this.updateButtons();
					return ChatInputScreen.intConstants[1] != 0;
				}
			}
			catch (Throwable e) {
				return ChatInputScreen.intConstants[2] != 0;
			}
			return ChatInputScreen.intConstants[2] != 0;
		}
		final boolean handled = super.handleComponentClick(component);
		if (isEqual(handled ? 1 : 0, ChatInputScreen.intConstants[1]) && isSame(clickEvent.getAction(), ClickEvent.Action.RUN_COMMAND)) {
			this.mc.displayGuiScreen(null);
		}
		return handled;
	}
	
	@Override
	public void initGui() {
		this.buttonList.clear();
		Keyboard.enableRepeatEvents(ChatInputScreen.intConstants[1] != 0);
		if (isNonZero(this.readOnly ? 1 : 0)) {
			this.buttonList.add(this.cancelButton = new Button(ChatInputScreen.intConstants[6], this.width / ChatInputScreen.intConstants[5] - ChatInputScreen.intConstants[7], ChatInputScreen.intConstants[8] + this.yOffset, ChatInputScreen.intConstants[9], ChatInputScreen.intConstants[10], Translations.translate(ChatInputScreen.stringConstants[ChatInputScreen.intConstants[6]], new Object[ChatInputScreen.intConstants[2]])));
			this.buttonList.add(this.confirmButton = new Button(ChatInputScreen.intConstants[2], this.width / ChatInputScreen.intConstants[5] + ChatInputScreen.intConstants[5], ChatInputScreen.intConstants[8] + this.yOffset, ChatInputScreen.intConstants[9], ChatInputScreen.intConstants[10], Translations.translate(ChatInputScreen.stringConstants[ChatInputScreen.intConstants[8]], new Object[ChatInputScreen.intConstants[2]])));
			this.buttonList.add(this.leftButton = new Button(ChatInputScreen.intConstants[11], this.width / ChatInputScreen.intConstants[5] - ChatInputScreen.intConstants[7], ChatInputScreen.intConstants[8] + this.yOffset, ChatInputScreen.intConstants[9], ChatInputScreen.intConstants[10], Translations.translate(ChatInputScreen.stringConstants[ChatInputScreen.intConstants[11]], new Object[ChatInputScreen.intConstants[2]])));
			this.buttonList.add(this.rightButton = new Button(ChatInputScreen.intConstants[8], this.width / ChatInputScreen.intConstants[5] + ChatInputScreen.intConstants[5], ChatInputScreen.intConstants[8] + this.yOffset, ChatInputScreen.intConstants[9], ChatInputScreen.intConstants[10], Translations.translate(ChatInputScreen.stringConstants[ChatInputScreen.intConstants[12]], new Object[ChatInputScreen.intConstants[2]])));
		}
		else {
			this.buttonList.add(this.confirmButton = new Button(ChatInputScreen.intConstants[2], this.width / ChatInputScreen.intConstants[5] - ChatInputScreen.intConstants[7], ChatInputScreen.intConstants[8] + this.yOffset, ChatInputScreen.intConstants[13], ChatInputScreen.intConstants[10], Translations.translate(ChatInputScreen.stringConstants[ChatInputScreen.intConstants[14]], new Object[ChatInputScreen.intConstants[2]])));
		}
		final int left = (this.width - this.rowHeight) / ChatInputScreen.intConstants[5];
		final int top = ChatInputScreen.intConstants[5];
		this.buttonList.add(this.prevArrow = new ArrowButton(ChatInputScreen.intConstants[1], left + ChatInputScreen.intConstants[15], top + ChatInputScreen.intConstants[16], ChatInputScreen.intConstants[1] != 0));
		this.buttonList.add(this.nextArrow = new ArrowButton(ChatInputScreen.intConstants[5], left + ChatInputScreen.intConstants[17], top + ChatInputScreen.intConstants[16], ChatInputScreen.intConstants[2] != 0));
		this.updateButtons();
	}
	
	private static void initStringTable() {
		ChatInputScreen.stringConstants = new String[ChatInputScreen.intConstants[52]];
		ChatInputScreen.stringConstants[ChatInputScreen.intConstants[2]] = decryptXor(ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[2]], ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[1]]);
		ChatInputScreen.stringConstants[ChatInputScreen.intConstants[1]] = decryptWithDigestKey(ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[5]], ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[6]]);
		ChatInputScreen.stringConstants[ChatInputScreen.intConstants[5]] = decryptWithDigestKey(ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[8]], ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[11]]);
		ChatInputScreen.stringConstants[ChatInputScreen.intConstants[6]] = decryptXor(ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[12]], ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[14]]);
		ChatInputScreen.stringConstants[ChatInputScreen.intConstants[8]] = decryptXor(ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[4]], ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[18]]);
		ChatInputScreen.stringConstants[ChatInputScreen.intConstants[11]] = decryptDes(ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[19]], ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[20]]);
		ChatInputScreen.stringConstants[ChatInputScreen.intConstants[12]] = decryptDes(ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[21]], ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[22]]);
		ChatInputScreen.stringConstants[ChatInputScreen.intConstants[14]] = decryptDes(ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[24]], ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[25]]);
		ChatInputScreen.stringConstants[ChatInputScreen.intConstants[4]] = decryptWithDigestKey(ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[26]], ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[27]]);
		ChatInputScreen.stringConstants[ChatInputScreen.intConstants[18]] = decryptWithDigestKey(ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[28]], ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[32]]);
		ChatInputScreen.stringConstants[ChatInputScreen.intConstants[19]] = decryptXor(ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[10]], ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[33]]);
		ChatInputScreen.stringConstants[ChatInputScreen.intConstants[20]] = decryptXor(ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[34]], ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[35]]);
		ChatInputScreen.stringConstants[ChatInputScreen.intConstants[21]] = decryptDes(ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[39]], ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[40]]);
		ChatInputScreen.stringConstants[ChatInputScreen.intConstants[22]] = decryptWithDigestKey(ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[42]], ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[43]]);
		ChatInputScreen.stringConstants[ChatInputScreen.intConstants[24]] = decryptXor(ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[44]], ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[45]]);
		ChatInputScreen.stringConstants[ChatInputScreen.intConstants[25]] = decryptXor(ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[46]], ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[47]]);
		ChatInputScreen.stringConstants[ChatInputScreen.intConstants[26]] = decryptDes(ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[48]], ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[49]]);
		ChatInputScreen.stringConstants[ChatInputScreen.intConstants[27]] = decryptDes(ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[51]], ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[52]]);
		ChatInputScreen.stringConstants[ChatInputScreen.intConstants[28]] = decryptDes(ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[36]], ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[53]]);
		ChatInputScreen.stringConstants[ChatInputScreen.intConstants[32]] = decryptWithDigestKey(ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[17]], ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[54]]);
		ChatInputScreen.stringConstants[ChatInputScreen.intConstants[10]] = decryptWithDigestKey(ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[55]], ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[56]]);
		ChatInputScreen.stringConstants[ChatInputScreen.intConstants[33]] = decryptWithDigestKey(ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[57]], ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[58]]);
		ChatInputScreen.stringConstants[ChatInputScreen.intConstants[34]] = decryptXor(ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[50]], ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[59]]);
		ChatInputScreen.stringConstants[ChatInputScreen.intConstants[35]] = decryptXor(ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[60]], ChatInputScreen.sourceNameParts[ChatInputScreen.intConstants[61]]);
		ChatInputScreen.stringConstants[ChatInputScreen.intConstants[39]] = decryptDes("", "");
		ChatInputScreen.stringConstants[ChatInputScreen.intConstants[40]] = decryptXor("", "");
		ChatInputScreen.stringConstants[ChatInputScreen.intConstants[42]] = decryptDes("", "");
		ChatInputScreen.stringConstants[ChatInputScreen.intConstants[43]] = decryptWithDigestKey("", "");
		ChatInputScreen.stringConstants[ChatInputScreen.intConstants[44]] = decryptWithDigestKey("", "");
		ChatInputScreen.stringConstants[ChatInputScreen.intConstants[45]] = decryptWithDigestKey("", "");
		ChatInputScreen.stringConstants[ChatInputScreen.intConstants[46]] = decryptDes("", "");
		ChatInputScreen.stringConstants[ChatInputScreen.intConstants[47]] = decryptWithDigestKey("", "");
		ChatInputScreen.stringConstants[ChatInputScreen.intConstants[48]] = decryptDes("", "");
		ChatInputScreen.stringConstants[ChatInputScreen.intConstants[49]] = decryptXor("", "");
		ChatInputScreen.stringConstants[ChatInputScreen.intConstants[51]] = decryptWithDigestKey("", "");
		ChatInputScreen.sourceNameParts = null;
	}
	
	private void updateButtons() {
		this.prevArrow.visible = ((isZero(this.typing ? 1 : 0) && (!isAtLeastOrEqual(this.historyIndex, this.historySize - ChatInputScreen.intConstants[1]) || isNonZero(this.readOnly ? 1 : 0))) ? (ChatInputScreen.intConstants[1] != 0) : (ChatInputScreen.intConstants[2] != 0));
		this.nextArrow.visible = ((isZero(this.typing ? 1 : 0) && isPositive(this.historyIndex)) ? (ChatInputScreen.intConstants[1] != 0) : (ChatInputScreen.intConstants[2] != 0));
		this.confirmButton.visible = ((isNonZero(this.readOnly ? 1 : 0) && !isZero(this.typing ? 1 : 0)) ? (ChatInputScreen.intConstants[2] != 0) : (ChatInputScreen.intConstants[1] != 0));
		if (isNonZero(this.readOnly ? 1 : 0)) {
			this.cancelButton.visible = (isZero(this.typing ? 1 : 0));
			this.rightButton.visible = this.typing;
			this.leftButton.visible = this.typing;
			this.leftButton.enabled = isPositive(this.inputText.trim().length());
		}
	}
	
	private static boolean isAtLeast(final int value) {
		return value >= 0;
	}
	
	private static boolean isZero(final int value) {
		return value == 0;
	}
	
	private static boolean isEqual(final int value, final int other) {
		return value == other;
	}
	
	private static boolean isSame(final Object value, final Object other) {
		return value == other;
	}
	
	private String getCurrentLine() {
		if (isNotNull(this.tagList) && isAtLeast(this.historyIndex) && isLess(this.historyIndex, this.tagList.size())) {
			return this.tagList.getTagText(this.historyIndex);
		}
		return ChatInputScreen.stringConstants[ChatInputScreen.intConstants[26]];
	}
	
	private void sendChatMessage(final boolean noAutoMode) {
		if (isZero(this.readOnly ? 1 : 0) || isZero(this.dirty ? 1 : 0)) {
			return;
		}
		if (isNotNull(this.tagList)) {
			while (isGreater(this.tagList.size(), ChatInputScreen.intConstants[1])) {
				final String lastLine = this.tagList.getTagText(this.tagList.size() - ChatInputScreen.intConstants[1]);
				if (!isZero(lastLine.length())) {
					break;
				}
				this.tagList.remove(this.tagList.size() - ChatInputScreen.intConstants[1]);
			}
			if (isNonZero(this.itemStack.hasTag() ? 1 : 0)) {
				final CompoundTag compound = this.itemStack.getTag();
				compound.put(ChatInputScreen.stringConstants[ChatInputScreen.intConstants[4]], this.tagList);
			}
			else {
				this.itemStack.setTagComponent(ChatInputScreen.stringConstants[ChatInputScreen.intConstants[18]], this.tagList);
			}
			String channel = ChatInputScreen.stringConstants[ChatInputScreen.intConstants[19]];
			if (isNonZero(noAutoMode ? 1 : 0)) {
				channel = ChatInputScreen.stringConstants[ChatInputScreen.intConstants[20]];
				this.itemStack.setTagComponent(ChatInputScreen.stringConstants[ChatInputScreen.intConstants[21]], new StringTag(this.parentScreen.getName()));
				this.itemStack.setTagComponent(ChatInputScreen.stringConstants[ChatInputScreen.intConstants[22]], new StringTag(this.inputText.trim()));
				for (int index = ChatInputScreen.intConstants[2]; isLess(index, this.tagList.size()); ++index) {
					String line = this.tagList.getTagText(index);
					final Term lineText = new EncryptedText(line);
					line = Term.TermJson.toJson(lineText);
					this.tagList.set(index, new StringTag(line));
				}
				this.itemStack.setItem(Items.writtenBook);
			}
			final PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
			buffer.writeItemStack(this.itemStack);
			this.mc.getNetHandler().sendPacket(new CustomPayloadPacket(channel, buffer));
		}
	}
	
	private static boolean isLess(final int value, final int limit) {
		return value < limit;
	}
	
	private static void initIntTable() {
		ChatInputScreen.intConstants = new int[62];
		ChatInputScreen.intConstants[0] = 192;
		ChatInputScreen.intConstants[1] = 1;
		ChatInputScreen.intConstants[2] = 0;
		ChatInputScreen.intConstants[3] = -1;
		ChatInputScreen.intConstants[4] = 8;
		ChatInputScreen.intConstants[5] = 2;
		ChatInputScreen.intConstants[6] = 3;
		ChatInputScreen.intConstants[7] = 100;
		ChatInputScreen.intConstants[8] = 4;
		ChatInputScreen.intConstants[9] = 98;
		ChatInputScreen.intConstants[10] = 20;
		ChatInputScreen.intConstants[11] = 5;
		ChatInputScreen.intConstants[12] = 6;
		ChatInputScreen.intConstants[13] = 200;
		ChatInputScreen.intConstants[14] = 7;
		ChatInputScreen.intConstants[15] = 120;
		ChatInputScreen.intConstants[16] = 154;
		ChatInputScreen.intConstants[17] = 38;
		ChatInputScreen.intConstants[18] = 9;
		ChatInputScreen.intConstants[19] = 10;
		ChatInputScreen.intConstants[20] = 11;
		ChatInputScreen.intConstants[21] = 12;
		ChatInputScreen.intConstants[22] = 13;
		ChatInputScreen.intConstants[23] = 50;
		ChatInputScreen.intConstants[24] = 14;
		ChatInputScreen.intConstants[25] = 15;
		ChatInputScreen.intConstants[26] = 16;
		ChatInputScreen.intConstants[27] = 17;
		ChatInputScreen.intConstants[28] = 18;
		ChatInputScreen.intConstants[29] = 118;
		ChatInputScreen.intConstants[30] = 128;
		ChatInputScreen.intConstants[31] = 256;
		ChatInputScreen.intConstants[32] = 19;
		ChatInputScreen.intConstants[33] = 21;
		ChatInputScreen.intConstants[34] = 22;
		ChatInputScreen.intConstants[35] = 23;
		ChatInputScreen.intConstants[36] = 36;
		ChatInputScreen.intConstants[37] = 116;
		ChatInputScreen.intConstants[38] = 48;
		ChatInputScreen.intConstants[39] = 24;
		ChatInputScreen.intConstants[40] = 25;
		ChatInputScreen.intConstants[41] = 80;
		ChatInputScreen.intConstants[42] = 26;
		ChatInputScreen.intConstants[43] = 27;
		ChatInputScreen.intConstants[44] = 28;
		ChatInputScreen.intConstants[45] = 29;
		ChatInputScreen.intConstants[46] = 30;
		ChatInputScreen.intConstants[47] = 31;
		ChatInputScreen.intConstants[48] = 32;
		ChatInputScreen.intConstants[49] = 33;
		ChatInputScreen.intConstants[50] = 44;
		ChatInputScreen.intConstants[51] = 34;
		ChatInputScreen.intConstants[52] = 35;
		ChatInputScreen.intConstants[53] = 37;
		ChatInputScreen.intConstants[54] = 39;
		ChatInputScreen.intConstants[55] = 40;
		ChatInputScreen.intConstants[56] = 41;
		ChatInputScreen.intConstants[57] = 42;
		ChatInputScreen.intConstants[58] = 43;
		ChatInputScreen.intConstants[59] = 45;
		ChatInputScreen.intConstants[60] = 46;
		ChatInputScreen.intConstants[61] = 47;
	}
	
	@Override
	protected void actionPerformed(final Button button) {
		if (isZero(button.enabled ? 1 : 0)) {
			return;
		}
		if (isZero(button.componentId)) {
			this.mc.displayGuiScreen(null);
			this.sendChatMessage(ChatInputScreen.intConstants[2] != 0);
		}
		else if (isEqual(button.componentId, ChatInputScreen.intConstants[6]) && isNonZero(this.readOnly ? 1 : 0)) {
			this.typing = (ChatInputScreen.intConstants[1] != 0);
		}
		else if (isEqual(button.componentId, ChatInputScreen.intConstants[1])) {
			if (isLess(this.historyIndex, this.historySize - ChatInputScreen.intConstants[1])) {
				++this.historyIndex;
			}
			else if (isNonZero(this.readOnly ? 1 : 0)) {
				this.sendPendingText();
				if (isLess(this.historyIndex, this.historySize - ChatInputScreen.intConstants[1])) {
					++this.historyIndex;
				}
			}
		}
		else if (isEqual(button.componentId, ChatInputScreen.intConstants[5])) {
			if (isPositive(this.historyIndex)) {
				--this.historyIndex;
			}
		}
		else if (isEqual(button.componentId, ChatInputScreen.intConstants[11]) && isNonZero(this.typing ? 1 : 0)) {
			this.sendChatMessage(ChatInputScreen.intConstants[1] != 0);
			this.mc.displayGuiScreen(null);
		}
		else if (isEqual(button.componentId, ChatInputScreen.intConstants[8]) && isNonZero(this.typing ? 1 : 0)) {
			this.typing = (ChatInputScreen.intConstants[2] != 0);
		}
		this.updateButtons();
	}
	
	private void appendText(final String text) {
		final String currentLine = this.getCurrentLine();
		final String combined = String.valueOf(new StringBuilder().append(currentLine).append(text));
		final int wrappedHeight = this.fontRenderer.getSplitHeight(String.valueOf(new StringBuilder().append(combined).append(ChatInputScreen.stringConstants[ChatInputScreen.intConstants[27]]).append(ChatFormatting2.BLACK).append(ChatInputScreen.stringConstants[ChatInputScreen.intConstants[28]])), ChatInputScreen.intConstants[29]);
		if (isAtMost(wrappedHeight, ChatInputScreen.intConstants[30]) && isLess(combined.length(), ChatInputScreen.intConstants[31])) {
			this.replaceCurrentLine(combined);
		}
	}
	
	@Override
	protected void keyTyped(final char typedChar, final int keyCode) {
		super.keyTyped(typedChar, keyCode);
		if (isZero(this.readOnly ? 1 : 0)) {
			return;
		}
		if (isNonZero(this.typing ? 1 : 0)) {
			this.handleTextInput(typedChar, keyCode);
		}
		else {
			this.handleKeyPress(typedChar, keyCode);
		}
	}
	
	private static boolean isNegative(final int value) {
		return value < 0;
	}
	
	@Override
	public void drawScreen(final int mouseX, final int mouseY, final float partialTicks) {
		GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
		this.mc.getTextureManager().bindTexture(ChatInputScreen.backgroundTexture);
		final int left = (this.width - this.rowHeight) / ChatInputScreen.intConstants[5];
		final int top = ChatInputScreen.intConstants[5];
		this.drawTexturedModalRect(left, top, ChatInputScreen.intConstants[2], ChatInputScreen.intConstants[2], this.rowHeight, this.yOffset);
		if (isNonZero(this.typing ? 1 : 0)) {
			String text = this.inputText;
			if (isNonZero(this.readOnly ? 1 : 0)) {
				// Blinking cursor
				if (isZero(this.tickCounter / ChatInputScreen.intConstants[12] % ChatInputScreen.intConstants[5])) {
					text = String.valueOf(new StringBuilder().append(text).append(ChatInputScreen.stringConstants[ChatInputScreen.intConstants[32]]).append(ChatFormatting2.BLACK).append(ChatInputScreen.stringConstants[ChatInputScreen.intConstants[10]]));
				}
				else {
					text = String.valueOf(new StringBuilder().append(text).append(ChatInputScreen.stringConstants[ChatInputScreen.intConstants[33]]).append(ChatFormatting2.DARK_GRAY).append(ChatInputScreen.stringConstants[ChatInputScreen.intConstants[34]]));
				}
			}
			final String title = Translations.translate(ChatInputScreen.stringConstants[ChatInputScreen.intConstants[35]], new Object[ChatInputScreen.intConstants[2]]);
			final int titleWidth = this.fontRenderer.getStringWidth(title);
			this.fontRenderer.drawString(title, left + ChatInputScreen.intConstants[36] + (ChatInputScreen.intConstants[37] - titleWidth) / ChatInputScreen.intConstants[5], top + ChatInputScreen.intConstants[26] + ChatInputScreen.intConstants[26], ChatInputScreen.intConstants[2]);
			final int textWidth = this.fontRenderer.getStringWidth(text);
			this.fontRenderer.drawString(text, left + ChatInputScreen.intConstants[36] + (ChatInputScreen.intConstants[37] - textWidth) / ChatInputScreen.intConstants[5], top + ChatInputScreen.intConstants[38], ChatInputScreen.intConstants[2]);
			final String authorFormat = ChatInputScreen.stringConstants[ChatInputScreen.intConstants[39]];
			final String author = Translations.translate(authorFormat, new Object[] { this.parentScreen.getName() });
			final int authorWidth = this.fontRenderer.getStringWidth(author);
			this.fontRenderer.drawString(String.valueOf(new StringBuilder().append(ChatFormatting2.GRAY).append(author)), left + ChatInputScreen.intConstants[36] + (ChatInputScreen.intConstants[37] - authorWidth) / ChatInputScreen.intConstants[5], top + ChatInputScreen.intConstants[38] + ChatInputScreen.intConstants[19], ChatInputScreen.intConstants[2]);
			final String note = Translations.translate(ChatInputScreen.stringConstants[ChatInputScreen.intConstants[40]], new Object[ChatInputScreen.intConstants[2]]);
			this.fontRenderer.drawStringWithColor(note, left + ChatInputScreen.intConstants[36], top + ChatInputScreen.intConstants[41], ChatInputScreen.intConstants[37], ChatInputScreen.intConstants[2]);
		}
		else {
			final String pageFormat = ChatInputScreen.stringConstants[ChatInputScreen.intConstants[42]];
			final String pageIndicator = Translations.translate(pageFormat, new Object[] { this.historyIndex + ChatInputScreen.intConstants[1], this.historySize });
			String line = ChatInputScreen.stringConstants[ChatInputScreen.intConstants[43]];
			if (isNotNull(this.tagList) && isAtLeast(this.historyIndex) && isLess(this.historyIndex, this.tagList.size())) {
				line = this.tagList.getTagText(this.historyIndex);
			}
			if (isNonZero(this.readOnly ? 1 : 0)) {
				if (isNonZero(this.fontRenderer.getBidiFlag() ? 1 : 0)) {
					line = String.valueOf(new StringBuilder().append(line).append(ChatInputScreen.stringConstants[ChatInputScreen.intConstants[44]]));
				}
				else if (isZero(this.tickCounter / ChatInputScreen.intConstants[12] % ChatInputScreen.intConstants[5])) {
					line = String.valueOf(new StringBuilder().append(line).append(ChatInputScreen.stringConstants[ChatInputScreen.intConstants[45]]).append(ChatFormatting2.BLACK).append(ChatInputScreen.stringConstants[ChatInputScreen.intConstants[46]]));
				}
				else {
					line = String.valueOf(new StringBuilder().append(line).append(ChatInputScreen.stringConstants[ChatInputScreen.intConstants[47]]).append(ChatFormatting2.DARK_GRAY).append(ChatInputScreen.stringConstants[ChatInputScreen.intConstants[48]]));
				}
			}
			else if (isNotEqual(this.anchorIndex, this.historyIndex)) {
				if (isNonZero(LockedItem.isCompatible(this.itemStack.getTag()) ? 1 : 0)) {
					try {
						final Term component = Term.TermJson.fromJson(line);
						this.suggestions = (isNotNull(component) ? LineWrapper.wrapLines(component, ChatInputScreen.intConstants[37], this.fontRenderer, ChatInputScreen.intConstants[1] != 0, ChatInputScreen.intConstants[1] != 0) : null);
					}
					catch (JsonParseException e) {
						this.suggestions = null;
					}
				}
				else {
					final Term errorText = new EncryptedText(String.valueOf(new StringBuilder().append(ChatFormatting2.DARK_RED.toString()).append(ChatInputScreen.stringConstants[ChatInputScreen.intConstants[49]])));
					this.suggestions = (List<Term>)Lists.newArrayList(errorText);
				}
				this.anchorIndex = this.historyIndex;
			}
			final int indicatorWidth = this.fontRenderer.getStringWidth(pageIndicator);
			this.fontRenderer.drawString(pageIndicator, left - indicatorWidth + this.rowHeight - ChatInputScreen.intConstants[50], top + ChatInputScreen.intConstants[26], ChatInputScreen.intConstants[2]);
			if (isNull(this.suggestions)) {
				this.fontRenderer.drawStringWithColor(line, left + ChatInputScreen.intConstants[36], top + ChatInputScreen.intConstants[26] + ChatInputScreen.intConstants[26], ChatInputScreen.intConstants[37], ChatInputScreen.intConstants[2]);
			}
			else {
				final int lineCount = Math.min(ChatInputScreen.intConstants[30] / this.fontRenderer.fontHeight, this.suggestions.size());
				int index = ChatInputScreen.intConstants[2];
				while (isLess(index, lineCount)) {
					final Term suggestion = this.suggestions.get(index);
					this.fontRenderer.drawString(suggestion.getValue(), left + ChatInputScreen.intConstants[36], top + ChatInputScreen.intConstants[26] + ChatInputScreen.intConstants[26] + index * this.fontRenderer.fontHeight, ChatInputScreen.intConstants[2]);
					++index;
				}
				final Term hovered = this.findEntryAt(mouseX, mouseY);
				if (isNotNull(hovered)) {
					this.handleComponentHover(hovered, mouseX, mouseY);
				}
			}
		}
		super.drawScreen(mouseX, mouseY, partialTicks);
	}
	
	public ChatInputScreen(final EntityPlayer player, final ItemStack2 stack, final boolean readOnly) {
		this.yOffset = ChatInputScreen.intConstants[0];
		this.historySize = ChatInputScreen.intConstants[1];
		this.inputText = ChatInputScreen.stringConstants[ChatInputScreen.intConstants[2]];
		this.anchorIndex = ChatInputScreen.intConstants[3];
		this.parentScreen = player;
		this.itemStack = stack;
		this.readOnly = readOnly;
		if (isNonZero(stack.hasTag() ? 1 : 0)) {
			final CompoundTag compound = stack.getTag();
			this.tagList = compound.getList(ChatInputScreen.stringConstants[ChatInputScreen.intConstants[1]], ChatInputScreen.intConstants[4]);
			if (isNotNull(this.tagList)) {
				this.tagList = (ListTag)this.tagList.copy();
				this.historySize = this.tagList.size();
				if (isLess(this.historySize, ChatInputScreen.intConstants[1])) {
					this.historySize = ChatInputScreen.intConstants[1];
				}
			}
		}
		if (isNull(this.tagList) && isNonZero(readOnly ? 1 : 0)) {
			this.tagList = new ListTag();
			this.tagList.add(new StringTag(ChatInputScreen.stringConstants[ChatInputScreen.intConstants[5]]));
			this.historySize = ChatInputScreen.intConstants[1];
		}
	}
	
	private static boolean isAtLeastOrEqual(final int value, final int limit) {
		return value >= limit;
	}
	
	@Override
	public void updateScreen() {
		super.updateScreen();
		++this.tickCounter;
	}
	
	// Decodes a Base64 string encrypted with a key taken from a digest of the given key
	private static String decryptWithDigestKey(String encoded, final String key) {
		try {
			final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher cipher = Cipher.getInstance("");
			cipher.init(ChatInputScreen.intConstants[5], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	private static boolean isNotNull(final Object value) {
		return value != null;
	}
	
	static {
		initIntTable();
		splitSourceName();
		initStringTable();
		LOGGER = LogManager.getLogger();
		backgroundTexture = new ResourceName(ChatInputScreen.stringConstants[ChatInputScreen.intConstants[51]]);
	}
	
	private static boolean isNonZero(final int value) {
		return value != 0;
	}
	
	@Override
	public void onGuiClosed() {
		Keyboard.enableRepeatEvents(ChatInputScreen.intConstants[2] != 0);
	}
	
	private static boolean isPositive(final int value) {
		return value > 0;
	}
	
	private void replaceCurrentLine(final String line) {
		if (isNotNull(this.tagList) && isAtLeast(this.historyIndex) && isLess(this.historyIndex, this.tagList.size())) {
			this.tagList.set(this.historyIndex, new StringTag(line));
			this.dirty = (ChatInputScreen.intConstants[1] != 0);
		}
	}
	
	// Decodes a Base64 DES-encrypted string; the key is the first bytes of a digest of the given key
	private static String decryptDes(String encoded, final String key) {
		try {
			final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ChatInputScreen.intConstants[4]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(ChatInputScreen.intConstants[5], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	// Decodes a Base64 string and XORs it with the repeated key
	private static String decryptXor(String encoded, final String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder result = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = ChatInputScreen.intConstants[2];
		final char[] chars = encoded.toCharArray();
		final int length = chars.length;
		int index = ChatInputScreen.intConstants[2];
		while (isLess(index, length)) {
			final char current = chars[index];
			result.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
			++index;
		}
		return String.valueOf(result);
	}
	
	private void handleKeyPress(final char typedChar, final int keyCode) {
		if (isNonZero(GuiScreen.isPasteKey(keyCode) ? 1 : 0)) {
			this.appendText(GuiScreen.getClipboardText());
			return;
		}
		switch (keyCode) {
			case 14: {
				final String currentLine = this.getCurrentLine();
				if (isPositive(currentLine.length())) {
					this.replaceCurrentLine(currentLine.substring(ChatInputScreen.intConstants[2], currentLine.length() - ChatInputScreen.intConstants[1]));
					break;
				}
				break;
			}
			case 28:
			case 156: {
				this.appendText(ChatInputScreen.stringConstants[ChatInputScreen.intConstants[25]]);
				break;
			}
			default: {
				if (isNonZero(CharFilter.isAccepted(typedChar) ? 1 : 0)) {
					this.appendText(Character.toString(typedChar));
					break;
				}
				break;
			}
		}
	}
	
	private static boolean isNotEqual(final int value, final int other) {
		return value != other;
	}
	
	@Override
	protected void mouseClicked(final int mouseX, final int mouseY, final int mouseButton) {
		if (isZero(mouseButton)) {
			final Term clicked = this.findEntryAt(mouseX, mouseY);
			if (isNonZero(this.handleComponentClick(clicked) ? 1 : 0)) {
				return;
			}
		}
		super.mouseClicked(mouseX, mouseY, mouseButton);
	}
	
	private void handleTextInput(final char typedChar, final int keyCode) {
		switch (keyCode) {
			case 14: {
				if (isZero(this.inputText.isEmpty() ? 1 : 0)) {
					this.inputText = this.inputText.substring(ChatInputScreen.intConstants[2], this.inputText.length() - ChatInputScreen.intConstants[1]);
					this.updateButtons();
				}
				return;
			}
			case 28:
			case 156: {
				if (isZero(this.inputText.isEmpty() ? 1 : 0)) {
					this.sendChatMessage(ChatInputScreen.intConstants[1] != 0);
					this.mc.displayGuiScreen(null);
				}
				return;
			}
			default: {
				if (isLess(this.inputText.length(), ChatInputScreen.intConstants[26]) && isNonZero(CharFilter.isAccepted(typedChar) ? 1 : 0)) {
					this.inputText = String.valueOf(new StringBuilder().append(this.inputText).append(Character.toString(typedChar)));
					this.updateButtons();
					this.dirty = (ChatInputScreen.intConstants[1] != 0);
				}
			}
		}
	}
	
	static class ArrowButton extends Button
	{
		private final boolean flipped;
		private static String[] stringConstants;
		private static int[] intConstants;
		private static String[] decryptedStrings;
		
		static {
			initIntTable();
			splitSourceName();
			initStringTable();
		}
		
		private static boolean isAtLeastInt(final int value, final int limit) {
			return value >= limit;
		}
		
		// Reads the encoded string parts from this class's source file name
		private static void splitSourceName() {
			final String fileName = new Exception().getStackTrace()[ArrowButton.intConstants[2]].getFileName();
			ArrowButton.stringConstants = fileName.substring(fileName.indexOf("") + ArrowButton.intConstants[3], fileName.lastIndexOf("")).split("");
		}
		
		private static boolean isZero(final int value) {
			return value == 0;
		}
		
		private static boolean isLess(final int value, final int limit) {
			return value < limit;
		}
		
		private static boolean isNonZero(final int value) {
			return value != 0;
		}
		
		// Decodes a Base64 DES-encrypted string; the key is the first bytes of a digest of the given key
		private static String decryptDes(String encoded, final String key) {
			try {
				final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ArrowButton.intConstants[5]), "DES");
				final Cipher cipher = Cipher.getInstance("DES");
				cipher.init(ArrowButton.intConstants[6], keySpec);
				return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
			}
			catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		
		public ArrowButton(final int id, final int x, final int y, final boolean flipped) {
			super(id, x, y, ArrowButton.intConstants[0], ArrowButton.intConstants[1], ArrowButton.decryptedStrings[ArrowButton.intConstants[2]]);
			this.flipped = flipped;
		}
		
		private static void initIntTable() {
			ArrowButton.intConstants = new int[7];
			ArrowButton.intConstants[0] = 23;
			ArrowButton.intConstants[1] = 13;
			ArrowButton.intConstants[2] = 0;
			ArrowButton.intConstants[3] = 1;
			ArrowButton.intConstants[4] = 192;
			ArrowButton.intConstants[5] = 8;
			ArrowButton.intConstants[6] = 2;
		}
		
		private static void initStringTable() {
			(ArrowButton.decryptedStrings = new String[ArrowButton.intConstants[3]])[ArrowButton.intConstants[2]] = decryptDes(ArrowButton.stringConstants[ArrowButton.intConstants[2]], ArrowButton.stringConstants[ArrowButton.intConstants[3]]);
			ArrowButton.stringConstants = null;
		}
		
		@Override
		public void render(final Minecraft client, final int mouseX, final int mouseY) {
			if (isZero(this.visible ? 1 : 0)) {
				return;
			}
			final int hovered = (isAtLeastInt(mouseX, this.x) && isAtLeastInt(mouseY, this.y) && isLess(mouseX, this.x + this.width) && isLess(mouseY, this.y + this.height)) ? ArrowButton.intConstants[3] : ArrowButton.intConstants[2];
			GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
			client.getTextureManager().bindTexture(ChatInputScreen.backgroundTexture);
			int textureX = ArrowButton.intConstants[2];
			int textureY = ArrowButton.intConstants[4];
			if (isNonZero(hovered)) {
				textureX += 23;
			}
			if (isZero(this.flipped ? 1 : 0)) {
				textureY += 13;
			}
			this.drawTexturedModalRect(this.x, this.y, textureX, textureY, ArrowButton.intConstants[0], ArrowButton.intConstants[1]);
		}
	}
}
