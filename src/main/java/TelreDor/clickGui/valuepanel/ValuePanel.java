/*
 * Shows one module's settings as a horizontal strip of slots near the bottom of the screen, split
 * into numbered pages. update builds one slot per value of the module and one page button per page
 * in use. drawScreen works out each slot's page from its position in the list and draws only the
 * slots on the current page. The mouse handlers forward events only to those slots, while every
 * page button receives them. The font name and the empty-panel message come from strings, which
 * the static block fills once at class load.
 */
package TelreDor.clickGui.valuepanel;

import unnamed.ScaleCalculator;
import unnamed.DrawHelper;
import TelreDor.Client;
import TelreDor.module.Module;
import TelreDor.module.modules.render.ClientColor;
import TelreDor.utils.render.Colors;
import TelreDor.utils.render.TTFFontRenderer;
import TelreDor.valuesystem.BooleanValue;
import TelreDor.valuesystem.ModeValue;
import TelreDor.valuesystem.NumberValue;
import TelreDor.valuesystem.StringValue;
import TelreDor.valuesystem.Value;

import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;
public class ValuePanel {

	/**
	 * x, y, w and h are reset by every drawScreen call, so values set from outside last only until
	 * the next frame; update reads x and y to place page buttons, so they use whatever those
	 * fields held when it ran.
	 */
	public int y;
	public TTFFontRenderer fontRenderer;
	public Module mod;
	private static String[] splitParts;
	private static String[] strings;
	public int h;
	public int w;
	/**
	 * Index of the page being shown, compared against each slot's page; setCurrentPage stores it
	 * with no range check.
	 */
	public int numberpage = 0;
	
	public int x;
	/**
	 * Slots in the order of the module's values; the position in this list decides which page a
	 * slot lands on in drawScreen.
	 */
	public ArrayList<VSlot> p = new ArrayList<VSlot>();
	/**
	 * Filled by initConstants before anything else in the static block, because every other static
	 * step indexes into it.
	 */
	private static int[] constants;

	/**
	 * Close reaches every slot whatever its page, but only while a module is set.
	 */
	public void onClosed() {
		if(notNull(mod))
			if(isZero(p.isEmpty()? 1: 0))
				for(final VSlot slot : p) {
					slot.onClose();
					}
	}
public ArrayList<PageV> page = new ArrayList();
	private static boolean isZero(int n) {
		return n==0;
	}
	/**
	 * Slots get the release only when on the current page, while page buttons get it always, even
	 * with no module set.
	 */
	public void mouseReleased(int mouseX,int mouseY,int button) {
		if(notNull(mod)) {
			if(isZero(p.isEmpty()? 1: 0))
				for(final VSlot s : p) {
					if(equal(s.page, getPage()))
					s.mouseReleased(mouseX, mouseY, button);}
		}
		if(isZero(page.isEmpty()? 1: 0)) {
			for(final PageV p : page) {
				p.mouseReleased(mouseX, mouseY, button);
				}
		}
	}
	public void onUpdate() {
		if(notNull(mod))
			if(isZero(p.isEmpty()? 1: 0))
				for(final VSlot s : p) {
					if(equal(s.getPage(), numberpage)) {
					s.onUpdate();
					}
				}
	}
	/**
	 * Edges count as inside: with x 30 and w 420, mouseX 30 and 450 both hover.
	 */
	public boolean isHovered(int mouseX, int mouseY) {
		return ((((mouseX >= x) && (mouseX <= x + w))
				&& (mouseY >= y) && (mouseY  <= y +h))? constants[4]:constants[0])!=0;
		}
	private static boolean notNull(Object o) {
		return o!=null;
	}

	private static void initStrings() {
		ValuePanel.strings = new String[constants[5]];
		strings[constants[0]] = xorDecode(ValuePanel.splitParts[constants[0]], ValuePanel.splitParts[constants[4]]);
		strings[constants[4]] = blowfishDecrypt(
				ValuePanel.splitParts[constants[5]], ValuePanel.splitParts[constants[7]]);
		ValuePanel.splitParts = null;
	}

	/**
	 * Keys ignore the page: they go to any number or string slot whose onGui flag is set, and
	 * never to other slot kinds.
	 */
	public void onKey(char typedChar, int keyCode) {
		if (notNull(mod))
			if (isZero(p.isEmpty() ? 1 : 0))
				for (final VSlot slot : p) {
					if (notZero(slot instanceof NumberSlot ? 1 : 0)) {
						if (notZero(((NumberSlot) slot).onGui ? 1 : 0)) {
							slot.onKey(typedChar, keyCode);
						
						}
					} else {

						if (notZero(slot instanceof StringSlot ? 1 : 0)) {
							if (notZero(((StringSlot) slot).onGui ? 1 : 0)) {
								slot.onKey(typedChar, keyCode);
							}
						}
					}
				}
	}

	private static boolean isMore(int n, int n2) {
		return n>n2;
	}
	
	public void mousePressed(int mouseX,int mouseY,int button) {
		if(notNull(mod))
			if(isZero(p.isEmpty()? 1: 0))
				for(final VSlot s : p) {
					if(equal(s.page, getPage()))
					s.mousePressed(mouseX, mouseY, button);
				}
		if(isZero(page.isEmpty()? 1: 0)) {
			for(final PageV p : page) {
				p.mousePressed(mouseX, mouseY, button);
				}
		}
	}

	// the decoding keys and data are cut out of the source file name
	private static void initSplitParts() {
		// Frame 0 is this method itself, so the name is the source file name recorded for this
		// class; the +1 skips the opening marker, and if the closing marker is absent substring
		// throws and the class fails to load.
		final String filename = new Exception().getStackTrace()[constants[0]].getFileName();
		ValuePanel.splitParts = filename.substring(filename.indexOf("\u00e4") + constants[4], filename.lastIndexOf("\u00fc")).split("\u00f6");
	}
	
	public void update() {
		if(notNull(mod)) {
			// Slots are appended without clearing first; a null value clears both lists and the
			// loop goes on, so only values after the last null keep slots.
			for(Value value : mod.getValues()) {
				if(notNull(value)) {
					if (notZero(value instanceof BooleanValue? 1: 0))
						p.add(new BooleanSlot((BooleanValue)value));
				 if(notZero(value instanceof ModeValue? 1: 0))
					p.add(new ModeSlot((ModeValue)value));
				 if(notZero(value instanceof StringValue? 1: 0))
					 p.add(new StringSlot((StringValue)value));
				 if(notZero(value instanceof NumberValue? 1: 0)) {
					 // Integer gives INTEGER and Long gives TIME; Float gives PERCENT only when
					 // min and max truncate to 0 and 100 (a min of 0.5 truncates to 0 and still
					 // counts); anything else stays DECIMAL.
					 NumberSlot.NumberType type = NumberSlot.NumberType.DECIMAL;
					 if(notZero(value.getObject() instanceof Integer? 1: 0)) {
						 type = NumberSlot.NumberType.INTEGER;
					 }else if(notZero(value.getObject() instanceof Long? 1: 0)) {
						 type = NumberSlot.NumberType.TIME;
					 }else if(notZero(value.getObject() instanceof Float? 1: 0) && isZero(((NumberValue)value).getMin().intValue()) && equal(((NumberValue)value).getMax().intValue(), constants[1])) {
						 type = NumberSlot.NumberType.PERCENT;
					 }
					 NumberSlot s;
					p.add(s = new NumberSlot(((NumberValue)value), ((Number)value.getObject()).floatValue()
							 , ((NumberValue)value).getMin().floatValue(), ((NumberValue)value).getMax().floatValue(), type));
					final NumberSlot numberSlot = s;
					// The new number is passed through the slot's formatter and parsed back into
					// the value's current boxed type; setObject keeps that type, so at most one
					// branch writes, and formatter output that is not a plain number makes valueOf
					// throw.
					s.setListener(n -> {
				           if(notZero(value.getObject() instanceof Integer? 1: 0)) {
				               int value2 = Integer.valueOf(numberSlot.getNumberType().getFormatter().apply(n.intValue()));
				               value.setObject(value2);
				           }if(notZero(value.getObject() instanceof Float? 1: 0)) {
				                float value3 = Float.valueOf(numberSlot.getNumberType().getFormatter().apply(n.floatValue()));
				                value.setObject(value3);
				           }if(notZero(value.getObject() instanceof Long? 1: 0)) {
				               long value4 = Long.valueOf(numberSlot.getNumberType().getFormatter().apply(n.longValue()));
				               value.setObject(value4);
				           }if(notZero(value.getObject() instanceof Double? 1: 0)) {
				               double value5 = Double.valueOf(numberSlot.getNumberType().getFormatter().apply(n.doubleValue()));
				               value.setObject(value5);
				           }                return true;
				        });
				 }}else {
					p.clear();
					page.clear();
				}
			}
			
			int count = 0;
			int yy =y;
			// Buttons stack 10 px apart from y, 10 px left of x, with the same thresholds
			// drawScreen uses; 12 slots give buttons for pages 0, 1 and 2.
			if(isZero(p.isEmpty()? 1: 0)){
				page.add(new PageV(constants[0], x-constants[2], yy));
				yy+=10;
				if(isMore(p.size(), constants[3])) {
					page.add(new PageV(constants[4], x-constants[2], yy));	
					yy+=10;if(GE(p.size(), constants[2])) {
						page.add(new PageV(constants[5], x-constants[2], yy));	
						yy+=10;if(GE(p.size(), constants[6])) {
							page.add(new PageV(constants[7], x-constants[2], yy));	
							yy+=10;if(GE(p.size(), constants[8])) {
								page.add(new PageV(constants[9], x-constants[2], yy));	
								yy+=10;if(GE(p.size(), constants[10])) {
									page.add(new PageV(constants[3], x-constants[2], yy));	
									yy+=10;if(GE(p.size(), constants[11])) {
										page.add(new PageV(constants[12], x-constants[2], yy));	
										yy+=10;
							}
							}}}}}}
			}
		}
		
	private static boolean notZero(int n) {
		return n!=0;
	}
	public void drawScreen(int mouseX,int mouseY,float partialTicks) {
		// The font is looked up by the name decoded at class load, on every frame.
		fontRenderer = Client.fm.getFont(strings[constants[0]]);
		ScaleCalculator sr = new ScaleCalculator(Minecraft.getMinecraft());
		// Fixed layout: x 30, y 260, height 80, width the scaled width minus 60; a scaled width of
		// 480 gives w 420.
		x = constants[11];
		y = constants[13];
		w = sr.getScaledWidth()-x- constants[11];
		h = constants[14];
		int color = ClientColor.getColor();
		if(notZero(ClientColor.rainbow.getObject().booleanValue()? 1: 0))
			color = ClientColor.rainbow(constants[15]);
		// Hovering shifts the panel 4 px right and drops the rainbow for the plain client color.
		if(notZero(isHovered(mouseX, mouseY)? 1: 0)) {
			x+=constants[9];
			color = ClientColor.getColor();
			}
		 // Outline of thickness 2 around a black fill with alpha 200.
		 DrawHelper.drawOutineRect(x, y, x + w, y + h, constants[5], Colors.getColor(Color.BLACK.getRed(), Color.BLACK.getGreen(), Color.BLACK.getBlue(), constants[16]), color);
		if(notNull(mod)) {
			int startx = x;
			int count = constants[0];
			if(notZero(p.isEmpty()? 1: 0)) {
				// With no slots, the message is drawn 4 px in and at half the height, y + 40.
				fontRenderer.drawString(strings[constants[4]], x + constants[9], y + h/constants[5], notZero(!ClientColor.rainbow.getObject().booleanValue()? 1: 0) ? ClientColor.getColor() : ClientColor.rainbow(constants[1]));}
			else {
				for(VSlot vs : p) {
					// Pages follow the index: counts 0–5 go to page 0, 6–9 to page 1, 10–14 to
					// page 2, then every 5 more up to page 6 from count 30 on; this runs every
					// frame, so only list order fixes a slot's page.
					if(isMore(count, constants[3])) {
						vs.page=constants[4];
						if(GE(count, constants[2])) {
							vs.page=constants[5];
							if(GE(count, constants[6])) {
								vs.page=constants[7];
								if(GE(count, constants[8])) {
									vs.page=constants[9];
									if(GE(count, constants[10])) {
										vs.page=constants[3];
										if(GE(count, constants[11])) {
											vs.page=constants[12];
									}}
								}
							}
						}
					}
					
					// Only slots on the current page take space: startx advances by the slot width
					// plus 4, and the vertical offset depends on the kind (boolean 0, mode 20,
					// number and string 47).
					if(notZero(equal(vs.page , getPage())? 1: 0)) {
					vs.x = startx;
					if(notZero(vs instanceof BooleanSlot? 1: 0)){ vs.y = y;}
					else if(notZero(vs instanceof ModeSlot? 1: 0)){vs.y = y + constants[8];}
					else if(notZero(vs  instanceof NumberSlot? 1: 0)) {
						vs.y = y + constants[17];	
					}
					else if(notZero(vs instanceof StringSlot? 1: 0)) {
						vs.y = y + constants[17];	
					}
					vs.drawScreen(mouseX, mouseY, partialTicks);
					startx += vs.width + constants[9];}
					count++;
				}
				// Page buttons are drawn only when the module has slots.
				for(final PageV p : page) {
					p.drawScreen(mouseX, mouseY, partialTicks);
				}
			}
		}
	}
	public void mouseMoved(int mouseX, int mouseY) {
		if(notNull(mod))
			if(isZero(p.isEmpty()? 1: 0))
				for(VSlot s : p) {
					if(equal(s.page, getPage()))
					s.mouseMoved(mouseX, mouseY);
				}
		if (isZero(page.isEmpty() ? 1 : 0)) {
			for (final PageV p : page) {
				p.mouseMoved(mouseX, mouseY);
			}
		}
	}
	public void setModule(Module mod) {
		this.mod = mod;
	}
	static {
		// Order matters: splitParts needs constants, and strings needs both, after which
		// splitParts is dropped.
		initConstants();
		initSplitParts();
		initStrings();
	}
	private static boolean LS(int n, int n2) {
		return n < n2;
	}
	public int getPage() {
		return numberpage;
	}
	/**
	 * The computed entries come to 5, 1, 2, 15, 3, 20 and 4 for indexes 3 through 9.
	 */
	private static void initConstants() {
		ValuePanel.constants = new int[18];
		constants[0] = 0;
		constants[1] = 100;
		constants[2] = 10;
		constants[3] = 0x4b ^ 0x4e;
		constants[4] = 1 ^ 0;
		constants[5] = 1 + 1;
		constants[6] = (0x4d ^ 2) << 1 ^ 102 + 83 - 151 + 111;
		constants[7] = 14 ^ 13;
		constants[8] = ((0xa5 ^ 0x90) << 1 ^ 0xc5 ^ 0xaa) << ((0 ^ 1) + 1);
		constants[9] = 1 << (1 + 0 - 1 + 2);
		constants[10] = 25;
		constants[11] = 30;
		constants[12] = 6;
		constants[13] = 260;
		constants[14] = 80;
		constants[15] = 10000;
		constants[16] = 200;
		constants[17] = 47;
	}
	public void setCurrentPage(int page) {
		numberpage = page;
	}
	private static boolean equal(int n, int n2) {
		return n==n2;
	}
	/**
	 * Base64-decodes the text as UTF-8, then XORs each char with the key char at i modulo key
	 * length; with a 3-char key, index 4 uses key char 1.
	 */
	private static String xorDecode(String s, String k) {
        String out = "";
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyc = k.toCharArray();
        int i = constants[0];
        final char[] chars = s.toCharArray();
        final int length = chars.length;
        int index = constants[0];
        while (LS(index, length)) {
            sb.append((char) (chars[index] ^ keyc[i % keyc.length]));
            ++i;
            ++index;
        }
        out = String.valueOf(sb);
        return out;
    }
	private static boolean GE(int n, int n2) {
		return n>=n2;
	}
	/**
	 * The key is the 16-byte MD5 digest of the password; naming only "Blowfish" leaves mode and
	 * padding to the provider's default, and mode 2 is Cipher.DECRYPT_MODE; any failure prints the
	 * trace and returns null, which then sits in strings.
	 */
	private static String blowfishDecrypt(final String text, final String password) {
        try {
            final SecretKeySpec key =  new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[5], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
	
}
