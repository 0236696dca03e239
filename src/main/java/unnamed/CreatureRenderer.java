/*
 * Draws a skinned player entity with a quadruped model that is shrunk to 15/16 before drawing and
 * moved up afterwards. Before each body, inventory or hand render, updateModelVisibility copies
 * the entity's state onto this renderer's single model: which parts its tags show, sneaking, and
 * an attack mode taken from the held item and its use action. A living, sleeping entity is turned
 * to face its bed, and its shadow is shifted by its render offsets. An entity closer than the
 * distance limit gets an extra score line under its name tag. A static block fills the int table
 * first, then reads the string parts and decodes the one string that the score line uses.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.EntityLivingBase;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class CreatureRenderer extends LivingRendererBase<AbstractSkinnedPlayer> {
	
	
	/**
	 * Poses the model at rest for inventory display. updateModelVisibility runs first because it
	 * copies the entity's sneaking flag, which is then forced to false; 0.0625 is the 1/16 scale
	 * factor passed to setRotationAngles.
	 */
	public void renderInInventory(AbstractSkinnedPlayer entity) {
		GlStateManager.color(1.0F, 1.0F, 1.0F);
		QuadrupedModel3 model = getModel();
		
		this.updateModelVisibility(entity);
		model.isSneaking = constants105[0x0] != 0;
		model.scale = 0.0F;
		model.setRotationAngles(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0625F, entity);
		model.updateHorns();
	}
	
	/**
	 * Same setup as renderInInventory, with scaleHeadParts in place of updateHorns; the scale and
	 * sneaking assignments do not depend on each other, so their order here does not matter.
	 */
	public void renderInHand(AbstractSkinnedPlayer entity) {
		GlStateManager.color(1.0F, 1.0F, 1.0F);
		QuadrupedModel3 model = getModel();
		
		this.updateModelVisibility(entity);
		model.scale = 0.0F;
		model.isSneaking = constants105[0x0] != 0;
		model.setRotationAngles(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0625F, entity);
		model.scaleHeadParts();
	}
	
	@Override
	public void renderShadow(AbstractSkinnedPlayer entity, double x, double y, double z, float yaw, float pitch) {
		// Skips drawing when the entity is the user and is not the render manager's view
		// entity.
		if (entity.isUser() && isNotSame15(renderManager.renderViewEntity, entity)) return;
		
		double y2 = y;
		
		// Only a sneaking entity that is not a ClientPlayerEntity is lowered, by 0.125; for
		// example y = 64.0 becomes 63.875.
		if (entity.isSneaking() && isZero104(entity instanceof ClientPlayerEntity ? 0x1 : 0x0)) y2 -= 0.125;
		
		this.updateModelVisibility(entity);
		super.renderShadow(entity, x, y2, z, yaw, pitch);
	}
	
	@Override
	protected void onPreRender(AbstractSkinnedPlayer entity, float partialTicks) {
		GlStateManager.scale(0.9375F, 0.9375F, 0.9375F);
	}
	
	@Override
	protected void rotateModel(AbstractSkinnedPlayer entity, float ageInTicks, float netHeadYaw, float headPitch) {
		// Only a living, sleeping entity takes the bed pose: a yaw from its bed, a roll by
		// getMaxDistance, then a fixed 270-degree yaw. Any other entity uses the base rotation.
		if (toBoolean(entity.isEntityAlive() ? 0x1 : 0x0) && toBoolean(entity.isSleeping() ? 0x1 : 0x0)) {
			GlStateManager.rotate(entity.getBedRotation(), 0.0F, 1.0F, 0.0F);
			GlStateManager.rotate(getMaxDistance(entity), 0.0F, 0.0F, 1.0F);
			GlStateManager.rotate(270.0F, 0.0F, 1.0F, 0.0F);
		} else super.rotateModel(entity, ageInTicks, netHeadYaw, headPitch);
	}
	
	private void updateModelVisibility(AbstractSkinnedPlayer entity) {
		QuadrupedModel3 model = getModel();
		
		if (toBoolean(entity.isSpectator() ? 0x1 : 0x0)) {
			// A spectator gets setVisible(false) with head and hat forced visible; otherwise
			// setVisible(true) and each part follows its tag.
			model.setVisible(constants105[0x0] != 0);
			model.head.visible = constants105[0x1] != 0;
			model.hat.visible = constants105[0x1] != 0;
		} else {
			ItemStack2 heldItem = entity.inventory.getCurrentItem();
			
			model.setVisible(constants105[0x1] != 0);
			model.hat.visible = entity.isWearing(EntityTag.HAT);
			model.tail.visible = entity.isWearing(EntityTag.TAIL);
			model.leftFrontLeg.visible = entity.isWearing(EntityTag.LEFT_FRONT_LEG);
			model.rightHindLeg.visible = entity.isWearing(EntityTag.RIGHT_HIND_LEG);
			model.leftHorn.visible = entity.isWearing(EntityTag.LEFT_HORN);
			model.leftHindLeg.visible = entity.isWearing(EntityTag.LEFT_HIND_LEG);
			// Swing progress and the bow flag are cleared on every call, so values left by the
			// previous entity do not carry over.
			model.swingProgress = constants105[0x0];
			model.isHoldingItem = constants105[0x0] != 0;
			model.isSneaking = entity.isSneaking();
			
			// attackMode is 0 with an empty hand and 1 when an item is held. While the item is in
			// use, a BLOCK action raises it to 3, and a BOW action instead sets isHoldingItem.
			if (isNull35(heldItem)) model.attackMode = constants105[0x0];
			else {
				model.attackMode = constants105[0x1];
				if (isPositive40(entity.getItemInUseCount())) {
					UseAction useAction = heldItem.getUseAction();
					
					if (isSame(useAction, UseAction.BLOCK)) model.attackMode = constants105[0x2];
					else if (isSame(useAction, UseAction.BOW)) model.isHoldingItem = constants105[0x1] != 0;
				}
			}
		}
	}
	
	public QuadrupedModel3 getModel() {
		// This calls super, because this class's own getModel overrides the base's getModel and would
		// recurse.
		return (QuadrupedModel3)super.getModel();
	}
	
	@Override
	protected ResourceName getEntityTexture(AbstractSkinnedPlayer entity) {
		return entity.getLocationSkin();
	}
	
	@Override
	protected void renderEntityShadow(AbstractSkinnedPlayer entity, double x, double y, double z) {
		// The shadow of a living sleeper is moved by its render offsets so it follows the bed
		// pose.
		if (toBoolean(entity.isEntityAlive() ? 0x1 : 0x0) && toBoolean(entity.isSleeping() ? 0x1 : 0x0)) super.renderEntityShadow(entity, x + entity.renderOffsetX, y + entity.renderOffsetY, z + entity.renderOffsetZ);
		else super.renderEntityShadow(entity, x, y, z);
	}
	
	@Override
	protected void renderNameTagAt(AbstractSkinnedPlayer entity, double x, double y, double z, String text, float partialTicks, double distance) {
		// The score line is drawn only when distance is strictly below 100.
		if (isNegative21(compareDouble2(distance, 100.0))) {
			NameMappings mappings = entity.world.getScoreboard();
			// Reads the scoreboard entry at slot 2 (constants105[3]); if it is absent, only the
			// normal name tag is drawn.
			Property2 property = mappings.getMethodAt(constants105[0x3]);
			
			if (isNotNull45(property)) {
				Member member = mappings.getOrCreateVariable(entity.getName(), property);
				// Joins the member's level, decodedStrings38[0] and the property value into one
				// tag drawn with the final argument 64. y is then raised by 1.15 font heights
				// times partialTicks, so super draws its text at the shifted y.
				renderNameTag(entity, String.valueOf(new StringBuilder().append(member.getLevel()).append(decodedStrings38[constants105[0x0]]).append(property.getValue())), x, y, z, constants105[0x4]);
				y += (double)(getFontRenderer().fontHeight * 1.15F * partialTicks);
			}
		}
		super.renderNameTagAt(entity, x, y, z, text, partialTicks, distance);
	}
	
	private static boolean toBoolean(int value) {
		return value != 0;
	}
	
	/**
	 * Returns -1, 0 or 1; a NaN on either side fails both tests and gives 1.
	 */
	private static int compareDouble2(double left, double right) {
		return left < right ? -1 : left == right ? 0 : 1;
	}
	
	private static boolean isNegative21(int value) {
		return value < 0;
	}
	
	private static boolean isNotNull45(Object value) {
		return value != null;
	}
	
	/**
	 * Base64-decodes the input as UTF-8 text, then XORs each char with the key char at the same
	 * index modulo the key length, so the key repeats over input longer than itself.
	 */
	private static String decodeXorString(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = constants105[0x0];
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int i = constants105[0x0];
		
		while (isLessThan40(i, length)) {
			char c = chars[i];
			
			result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
			i++;
		}
		
		return String.valueOf(result);
	}
	
	private static boolean isZero104(int value) {
		return value == 0;
	}
	
	private static boolean isLessThan40(int left, int right) {
		return left < right;
	}
	
	private static boolean isPositive40(int value) {
		return value > 0;
	}
	
	private static boolean isNull35(Object value) {
		return value == null;
	}
	
	public CreatureRenderer(RenderManager3 renderManager) {
		// Defaults smallModel to false, since constants105[0] is 0.
		this(renderManager, constants105[0x0] != 0);
	}
	
	private static boolean isSame(Object first, Object second) {
		return first == second;
	}
	
	private static boolean isNotSame15(Object first, Object second) {
		return first != second;
	}
	
	public CreatureRenderer(RenderManager3 renderManager, boolean smallModel) {
		super(renderManager, new QuadrupedModel3(0.0F, smallModel), 0.5F);
		this.smallModel = smallModel;
		// Layers are added in this order once the model exists; the skull layer gets the model's
		// head part directly.
		addLayer(new ArmorLayerRenderer(this));
		addLayer(new HeldItemRenderer2(this));
		addLayer(new SpawnEffectRenderer(this));
		addLayer(new EntityRenderer(this));
		addLayer(new NameTagRenderer(this));
		addLayer(new SkullTileRenderer(getModel().head));
	}
	
	@Override
	public void onPostRender() {
		GlStateManager.translate(0.0F, 0.1875F, 0.0F);
	}
	
	private static void initDecodedStrings21() {
		// The array holds a single decoded string. The parts array is set to null afterwards
		// because nothing else reads it.
		decodedStrings38 = new String[constants105[0x1]];
		decodedStrings38[constants105[0x0]] = decodeXorString(encodedStrings30[constants105[0x0]], encodedStrings30[constants105[0x1]]);
		encodedStrings30 = null;
	}
	
	// The encoded string parts are carried in the source file name.
	private static void initSplitStrings() {
		String fileName = new Exception().getStackTrace()[constants105[0x0]].getFileName();
		encodedStrings30 = fileName.substring(fileName.indexOf("\u00e4") + constants105[0x1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
	}
	
	private static void initConstants136() {
		constants105 = new int[0x5];
		// Both XOR results are 0x61, so the mask clears every bit and slot 0 is 0; the table is
		// {0, 1, 3, 2, 64}.
		constants105[0x0] = (0xd8 ^ 0xb9) & ~(0xfc ^ 0x9d);
		constants105[0x1] = 0x1;
		constants105[0x2] = 0x3;
		constants105[0x3] = 0x1 << 0x1;
		constants105[0x4] = 0x1 << (0x3 << 0x1);
	}
	
	static {
		// The order matters: the other two initializers index into constants105, and decoding
		// needs the parts read from the file name.
		initConstants136();
		initSplitStrings();
		initDecodedStrings21();
	}
	
	/**
	 * These fields have no initializers, so the values set by the static block above are kept.
	 */
	private boolean smallModel;
	private static String[] decodedStrings38;
	private static String[] encodedStrings30;
	private static int[] constants105;
	
}
