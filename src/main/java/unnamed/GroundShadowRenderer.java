package unnamed;

public class GroundShadowRenderer extends EntityRenderer<PrimedEntity> {

	private static int[] intConstants;
    static {
       initConstants();
    }

    private static boolean isNegative(int value) {
        return (value < 0);
     }

	private static void initConstants() {
		intConstants = new int[4];
		intConstants[0] = 140 + 95 - 212 + 138 ^ (0x93 ^ 0xba) << (" ".length() << " ".length());
		intConstants[1] = " ".length() << " ".length();
		intConstants[2] = 312 + 109 - 83 + 47 << " ".length();
		intConstants[3] = (0x17 ^ 0x12) + ((5 ^ 0x24) << (" ".length() << " ".length())) - (0x1f ^ 0x14)
				+ (0x3a ^ 0x79) << (" ".length() << " ".length());
	}

	@Override
    public void render(PrimedEntity entity, double x, double y, double z, float entityYaw, float partialTicks) {
		ModelRenderDispatcher dispatcher = Minecraft2.getMinecraft().getModelRenderDispatcher();
		GlStateManager2.pushMatrix();
        GlStateManager2.translate((float)x, (float)y + 0.5F, (float)z);
        
        // Swell shortly before the fuse runs out
        if (isNegative(compareFloats(entity.age - partialTicks + 1.0F, 10.0F))) {
        	float f = 1.0F - (entity.age - partialTicks + 1.0F) / 10.0F;
        	f = FastMath.clamp(f, 0.0F, 1.0F);
            f *= f;
            f *= f;
            float scale = 1.0F + f * 0.3F;
            GlStateManager2.scale(scale, scale, scale);
         }

        float e = (1.0F - (entity.age - partialTicks + 1.0F) / 100.0F) * 0.8F;
        
        shouldRenderShadow(entity);
        "".length();
        GlStateManager2.translate(-0.5F, -0.5F, 0.5F);
        
        dispatcher.renderBlockBrightness(RegistryBootstrap.tnt.getDefaultState(), entity.getBrightness(partialTicks));
        
        GlStateManager2.translate(0.0F, 0.0F, 1.0F);

        // Blinking white overlay while the fuse burns
        if (isZero(entity.age
				/ intConstants[0] % intConstants[1])) {
        	GlStateManager2.disableTexture2D();
        	GlStateManager2.disableLighting();
        	GlStateManager2.enableBlend();
        	GlStateManager2.blendFunc(intConstants[2], intConstants[3]);
        	GlStateManager2.color(1.0F, 1.0F, 1.0F, e);
        	GlStateManager2.doPolygonOffset(-3.0F, -3.0F);
        	GlStateManager2.enablePolygonOffset();
        	dispatcher.renderBlockBrightness(RegistryBootstrap.tnt.getDefaultState(), 1.0F);
        	GlStateManager2.doPolygonOffset(0.0F, 0.0F);
        	GlStateManager2.disablePolygonOffset();
        	GlStateManager2.color(1.0F, 1.0F, 1.0F, 1.0F);
        	GlStateManager2.disableBlend();
        	GlStateManager2.enableLighting();
        	GlStateManager2.enableTexture2D();
        }

        GlStateManager2.popMatrix();
        super.render(entity, x, y, z, entityYaw, partialTicks);
     }

	@Override
	protected ResourceName getEntityTexture(PrimedEntity entity) {
		return GuiTab.blocksTexture;
	}

	private static int compareFloats(float first, float second) {
		return first < second ? -1 : (first == second ? 0 : 1);
	}

	private static boolean isZero(int value) {
        return value == 0;
     }

	public GroundShadowRenderer(RenderManager renderManager) {
		super(renderManager);
		shadowSize = 0.5F;
	}
}
