package TelreDor.module.modules.player;

import unnamed.MovePlayerPacket;
import unnamed.PacketSerializer;
import unnamed.AxisAlignedBB2;
import TelreDor.Client;
import TelreDor.event.Event;
import TelreDor.event.events.EventChat;
import TelreDor.event.RegisterEvent;
import TelreDor.event.events.EventPacket;
import TelreDor.event.events.EventPreMotionUpdate;
import TelreDor.module.Category;
import TelreDor.module.Module;
import TelreDor.notifications.Notification;
import TelreDor.notifications.NotificationType;
import TelreDor.utils.MoveUtils;
import TelreDor.utils.Block.BlockUtils;
import TelreDor.utils.TimeHelper;
import TelreDor.valuesystem.ModeValue;

import com.mojang.realmsclient.gui.ChatFormatting;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.network.play.server.S06PacketUpdateHealth;
import net.minecraft.network.play.server.S08PacketPlayerPosLook;
import net.minecraft.world.HWID;

public class Nofall extends Module {
	public Nofall()
	{
		super(decodedStrings[intConstants[0]],decodedStrings[intConstants[1]], Category.PLAYER, intConstants[2]);
		
	}
	double fall;
	private List<PacketSerializer> packetList = new CopyOnWriteArrayList<>();
	public static ModeValue modes;
	TimeHelper timer =new TimeHelper();
	

	@Override
	@RegisterEvent(events = {EventPreMotionUpdate.class,EventPacket.class})
	public void onEvent(Event event) {
		if(!isEnabled()) {
			return;
		}
		String mode =modes.getSelected();
		setDisplayName(this.getName()+ChatFormatting.WHITE +decodedStrings[intConstants[7]]+modes.getSelected()); 
		if(isNonZero(mode.equalsIgnoreCase(decodedStrings[intConstants[8]]) ? 1 : 0) && isNonZero(mc.isSingleplayer() ? 1 : 0)) {
			Client.instance.notification.show(new Notification(NotificationType.INFO,this.getName(),decodedStrings[intConstants[9]],intConstants[4]));
			EventChat.addchatmessage(decodedStrings[intConstants[10]]);
			this.toggle();
			return;
		}
		if(isAtMost(mc.thePlayer.ticksExisted, intConstants[1]))
		{
			if(isNonZero(mode.equalsIgnoreCase(decodedStrings[intConstants[11]]) ? 1 : 0))
			{
				Client.instance.notification.show(new Notification(NotificationType.INFO,this.getName(),decodedStrings[intConstants[12]],intConstants[4]));
				EventChat.addchatmessage(decodedStrings[intConstants[13]]);
				this.toggle();
				return;
				
			}
		}
		if(isNonZero(event instanceof EventPacket ? 1 : 0))
		{
			EventPacket ep = (EventPacket)event;
			PacketSerializer p =ep.getPacket();
			if(isNonZero(ep.isPre() ? 1 : 0))
			{
				if(isZero(BlockUtils.isOnGround(0.001) ? 1 : 0))
				{
					if(isNonZero(mode.equalsIgnoreCase(decodedStrings[intConstants[14]]) ? 1 : 0))
					{
						if(isPositive(compareFloats(mc.thePlayer.fallDistance, 3.0f)))
						{
							if(isNonZero(ep.isOutgoing() ? 1 : 0))
							{
								if(isNonZero(p instanceof MovePlayerPacket.PlayerRotationPacket ? 1 : 0) || isNonZero(p instanceof MovePlayerPacket.PlayerPositionRotationPacket ? 1 : 0) || isNonZero(p instanceof MovePlayerPacket.PlayerPositionPacket ? 1 : 0))
								{
									ep.setCancelled(intConstants[1]!=0);
								}
								
							}
							if(isNonZero(ep.isIncoming() ? 1 : 0) && isNonZero(p instanceof S06PacketUpdateHealth ? 1 : 0))
							{
								ep.setCancelled(intConstants[1]!=0);
							}
							if(isNonZero(ep.isIncoming() ? 1 : 0) && isNonZero(p instanceof S08PacketPlayerPosLook ? 1 : 0))
							{
								S08PacketPlayerPosLook reposition = (S08PacketPlayerPosLook)ep.getPacket();
								reposition.yaw = mc.thePlayer.rotationYaw;
								reposition.pitch = mc.thePlayer.rotationPitch;
								ep.setCancelled(intConstants[1]!=0);
							}
							if(isNonZero(ep.isOutgoing() ? 1 : 0)&&isNonZero(p instanceof MovePlayerPacket ? 1 : 0)) {
								if(isZero(p instanceof MovePlayerPacket.PlayerRotationPacket ? 1 : 0)&&isZero(p instanceof MovePlayerPacket.PlayerPositionRotationPacket ? 1 : 0)&&isZero(p instanceof MovePlayerPacket.PlayerPositionPacket ? 1 : 0))
								{
									ep.setCancelled(intConstants[1]!=0);
									mc.thePlayer.packetSender.getNetHandler().sendPacketNoEvent(new MovePlayerPacket(intConstants[1]!=0));
								}
								
							}
						}
							
							
						
					}
						
					
				}
				else
				{
					if(isNonZero(mode.equalsIgnoreCase(decodedStrings[intConstants[15]]) ? 1 : 0))
					{
					
					}
					
				}
			}
		}
		if(isNonZero(event instanceof EventPreMotionUpdate ? 1 : 0))
		{
			EventPreMotionUpdate em = (EventPreMotionUpdate)event;
			if(isNonZero(em.isPre() ? 1 : 0))
			{
				if(isPositive(compareFloats(mc.thePlayer.fallDistance, 5.0f))&&isZero(isBlockUnder() ? 1 : 0))
				{
					return;
				}
				int i=intConstants[16];
				if(mode.equals(decodedStrings[intConstants[17]]))
				{
					i=intConstants[0];
				}
				else if(mode.equals(decodedStrings[intConstants[18]]))
				{
					i=intConstants[1];
				}
				else if(mode.equals(decodedStrings[intConstants[19]]))
				{
					i=intConstants[3];
				}
				else if(mode.equals(decodedStrings[intConstants[20]]))
				{
					i=intConstants[4];
				}
				else if(mode.equals(decodedStrings[intConstants[21]]))
				{
					i=intConstants[5];
				}
				else if(mode.equals(decodedStrings[intConstants[22]]))
				{
					i=intConstants[6];
				}
				switch(i)
				{
				case 0:
					if(isZero(BlockUtils.isOnGround(0.001) ? 1 : 0) && isNegative(compareDoubles(mc.thePlayer.motionY, 0.0))) {
						em.setOnGround(intConstants[1]!=0);
						
					}
						break;
				case 1:
					if(isZero(BlockUtils.isOnGround(0.0001) ? 1 : 0) && isNegative(compareDoubles(mc.thePlayer.motionY, 0.0))) {
						mc.thePlayer.packetSender.sendPacket(new MovePlayerPacket(intConstants[1]!=0));
						
					}
						break;
				case 2:
					if (isZero(BlockUtils.isOnGround(0.001) ? 1 : 0)) {
	                    // accumulate downward motion while airborne
	                    if (isNegative(compareDoubles(mc.thePlayer.motionY, -0.08))) {
	                        fall -= mc.thePlayer.motionY;
	                    }
	                    // if were going to fall fuckin damage dont happen..
	                    if (isPositive(compareDoublesDescending(fall, 2))) {
	                        fall = 0;
	                        em.setOnGround(intConstants[1]!=0);
	                    }
	                } else {
	                    fall = 0;
	                }

						break;
				case 3:
					if(isZero(BlockUtils.isOnGround(0.001) ? 1 : 0)) {
						// setting to onground right before falling ground..
						if(isPositive(compareDoublesDescending(mc.thePlayer.fallDistance, 2.69)))
							{
								em.setOnGround(intConstants[1]!=0);
								mc.thePlayer.fallDistance = 0 ;
							}
						if(isZero(mc.world.getCollidingBoundingBoxes(mc.thePlayer, mc.thePlayer.getBoundingBox().offset(0, mc.thePlayer.motionY, 0)).isEmpty() ? 1 : 0) && isZero(em.isOnGround() ? 1 : 0)
		                                && isNegative(compareDoubles(mc.thePlayer.motionY, -0.6))
		                                ) {
							em.setOnGround(intConstants[1]!=0);
		                }


					}
						break;
				case 4:
					if(isPositive(compareDoublesDescending(mc.thePlayer.fallDistance, 3.5)))
					{
						em.setOnGround(intConstants[1]!=0);
					}
						break;
				case 5:
					if(isZero(BlockUtils.isOnGround(0.001) ? 1 : 0)&& isPositive(compareFloats(mc.thePlayer.fallDistance, 3.0f)))
					{
						event.setCancelled(intConstants[1]!=0);
					}
					else if(isNonZero(BlockUtils.isOnGround(0.001) ? 1 : 0))
					{
						event.setCancelled(intConstants[0]!=0);
					}
					break;
				}
				
			}
		}
	}
	private boolean isBlockUnder()
	{
		if(isNegative(compareDoublesSigned(mc.thePlayer.posY, 0.0)))
			return intConstants[0]!=0;
        for (int offset = intConstants[0]; isLessThan(offset, (int) mc.thePlayer.posY + intConstants[3]); offset += 2) {
            AxisAlignedBB2 boundingBox = mc.thePlayer.getBoundingBox().offset(0, -offset, 0);
            if(isZero(mc.world.getCollidingBoundingBoxes(mc.thePlayer, boundingBox).isEmpty() ? 1 : 0)) {
                return intConstants[1]!=0;
            }
        }
        return intConstants[0]!=0;
    }
	@Override
	protected void onEnable()
	{
		super.onEnable();
		fall = 0;
        packetList.clear();
		if(isNull(mc.thePlayer))
			return;
		if(isNonZero(modes.getSelected().equalsIgnoreCase(decodedStrings[intConstants[3]]) ? 1 : 0) && isZero(HWID.isHWID() ? 1 : 0))
		{
			EventChat.addchatmessage(decodedStrings[intConstants[4]]);
			Client.instance.notification.show(Client.notification(decodedStrings[intConstants[5]], decodedStrings[intConstants[6]], intConstants[4]));
			setEnabled(intConstants[0]!=0);
			return;
		}
	}
	@Override
	protected void onDisable()
	{
		super.onDisable();
		fall = 0;
        packetList.clear();
        
		
	}
	private static int intConstants[];
	private static String decodedStrings[];
	private static String encodedParts[];
	private static String mode [];
	static
	{
		initIntConstants();
		initEncodedParts();
		initDecodedStrings();
		mode = new String[intConstants[6]];
		mode[intConstants[0]]=decodedStrings[intConstants[23]];
		mode[intConstants[1]]=decodedStrings[intConstants[24]];
		mode[intConstants[3]]=decodedStrings[intConstants[25]];
		mode[intConstants[4]]=decodedStrings[intConstants[26]];
		mode[intConstants[5]]=decodedStrings[intConstants[27]];
		modes=new ModeValue(decodedStrings[intConstants[28]], decodedStrings[intConstants[29]],mode);
	}
	
	private static int compareFloats(float val1, float val2) {
		return val1 > val2 ? 1 : val1 == val2 ? 0 : -1;
	}

	private static int compareDoubles(double val1, double val2) {
		return val1 < val2 ? -1 : val1 == val2 ? 0 : 1;
	}

	private static int compareDoublesSigned(double val1, double val2) {
		return val1 < val2 ? -1 : val1 == val2 ? 0 : 1;
	}

	private static int compareDoublesDescending(double val1, double val2) {
		return val1 > val2 ? 1 : val1 == val2 ? 0 : -1;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	private static boolean isPositive(int value) {
		return value > 0;
	}

	private static boolean isNegative(int value) {
		return value < 0;
	}

	private static boolean isNull(Object obj) {
		return obj == null;
	}

	private static boolean isLessThan(int a, int b) {
		return a < b;
	}

	private static boolean isAtMost(int a, int b) {
		return a <= b;
	}

	// the encoded string table is carried in the source file name
	private static void initEncodedParts() {
		StackTraceElement[] stackTrace = new Exception().getStackTrace();
		String className = stackTrace[intConstants[0]].getFileName();
		className = className.substring(className.indexOf("") + intConstants[1], className.lastIndexOf("")); 
		encodedParts = className.split("");
	}

	private static void initDecodedStrings() {
		decodedStrings = new String[intConstants[30]];
		decodedStrings[intConstants[0]] = decryptStringDes(encodedParts[intConstants[0]], encodedParts[intConstants[1]]);
		decodedStrings[intConstants[1]] = decodeXorString(encodedParts[intConstants[3]], encodedParts[intConstants[4]]);
		decodedStrings[intConstants[3]] = decryptString(encodedParts[intConstants[5]], encodedParts[intConstants[6]]);
		decodedStrings[intConstants[4]] = decryptString(encodedParts[intConstants[7]], encodedParts[intConstants[8]]);
		decodedStrings[intConstants[5]] = decodeXorString(encodedParts[intConstants[9]], encodedParts[intConstants[10]]);
		decodedStrings[intConstants[6]] = decodeXorString(encodedParts[intConstants[11]], encodedParts[intConstants[12]]);
		decodedStrings[intConstants[7]] = decryptStringDes(encodedParts[intConstants[13]], encodedParts[intConstants[14]]);
		decodedStrings[intConstants[8]] = decryptString(encodedParts[intConstants[15]], encodedParts[intConstants[17]]);
		decodedStrings[intConstants[9]] = decryptStringDes(encodedParts[intConstants[18]], encodedParts[intConstants[19]]);
		decodedStrings[intConstants[10]] = decryptString(encodedParts[intConstants[20]], encodedParts[intConstants[21]]);
		decodedStrings[intConstants[11]] = decryptString(encodedParts[intConstants[22]], encodedParts[intConstants[23]]);
		decodedStrings[intConstants[12]] = decodeXorString(encodedParts[intConstants[24]], encodedParts[intConstants[25]]);
		decodedStrings[intConstants[13]] = decryptStringDes(encodedParts[intConstants[26]], encodedParts[intConstants[27]]);
		decodedStrings[intConstants[14]] = decodeXorString(encodedParts[intConstants[28]], encodedParts[intConstants[29]]);
		decodedStrings[intConstants[15]] = decryptStringDes(encodedParts[intConstants[30]], encodedParts[intConstants[31]]);
		decodedStrings[intConstants[17]] = decryptStringDes(encodedParts[intConstants[32]], encodedParts[intConstants[33]]);
		decodedStrings[intConstants[18]] = decodeXorString(encodedParts[intConstants[34]], encodedParts[intConstants[35]]);
		decodedStrings[intConstants[19]] = decryptStringDes(encodedParts[intConstants[36]], encodedParts[intConstants[37]]);
		decodedStrings[intConstants[20]] = decryptStringDes("", "");
		decodedStrings[intConstants[21]] = decryptString("", "");
		decodedStrings[intConstants[22]] = decryptStringDes("", "");
		decodedStrings[intConstants[23]] = decryptString("", "");
		decodedStrings[intConstants[24]] = decryptStringDes("", "");
		decodedStrings[intConstants[25]] = decryptString("", "");
		decodedStrings[intConstants[26]] = decryptString("", "");
		decodedStrings[intConstants[27]] = decryptStringDes("", "");
		decodedStrings[intConstants[28]] = decryptStringDes("", "");
		decodedStrings[intConstants[29]] = decodeXorString("", "");
		encodedParts = null;
	}

	private static void initIntConstants() {
		intConstants = new int[38];
		intConstants[0] = 0;
		intConstants[1] = 1;
		intConstants[2] = 48;
		intConstants[3] = 2;
		intConstants[4] = 3;
		intConstants[5] = 4;
		intConstants[6] = 5;
		intConstants[7] = 6;
		intConstants[8] = 7;
		intConstants[9] = 8;
		intConstants[10] = 9;
		intConstants[11] = 10;
		intConstants[12] = 11;
		intConstants[13] = 12;
		intConstants[14] = 13;
		intConstants[15] = 14;
		intConstants[16] = -1;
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
		intConstants[34] = 32;
		intConstants[35] = 33;
		intConstants[36] = 34;
		intConstants[37] = 35;
	}
	
	private static String decodeXorString(String encodedValue, String decodingKey) {
		String decodedValue = encodedValue;
		byte[] decodedBytes = Base64.getDecoder().decode(decodedValue.getBytes(StandardCharsets.UTF_8));
		decodedValue = new String(decodedBytes, StandardCharsets.UTF_8);
		StringBuilder resultBuilder = new StringBuilder();
		char[] keyChars = decodingKey.toCharArray();
		int keyIndex = intConstants[0];
		for (char currentChar : decodedValue.toCharArray()) {
			char transformedChar = (char) (currentChar ^ keyChars[keyIndex % keyChars.length]);
			resultBuilder.append(transformedChar);
			keyIndex++;
		}
		decodedValue = String.valueOf(resultBuilder);
		return decodedValue;
	}

	private static String decryptStringDes(String encryptedString, String encryptionKey) {
		try {
			MessageDigest sha = MessageDigest.getInstance("");
			byte[] derivedKey = sha.digest(encryptionKey.getBytes(StandardCharsets.UTF_8));
			derivedKey = Arrays.copyOf(derivedKey, intConstants[9]);
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[3], new SecretKeySpec(derivedKey, "DES"));
			byte[] encryptedBytes = Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8));
			byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
			return new String(decryptedBytes, StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return null;
	}

	private static String decryptString(String encryptedString, String encryptionKey) {
		try {
			MessageDigest sha = MessageDigest.getInstance("");
			byte[] derivedKey = sha.digest(encryptionKey.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec secretKeySpec = new SecretKeySpec(derivedKey, "");

			Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[3], secretKeySpec);

			byte[] encryptedBytes = Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8));
			byte[] decryptedBytes = cipher.doFinal(encryptedBytes);

			return new String(decryptedBytes, StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
	
}
