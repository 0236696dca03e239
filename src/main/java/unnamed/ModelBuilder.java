/*
 * Holds a baked model: general quads, six per-side quad lists indexed by EnumFacing ordinal, two
 * flags, a particle texture and camera transforms, all returned through the ItemContainer getters.
 * The nested Builder collects quads one at a time or copies them from another ItemContainer,
 * wrapping each copied quad in a QuadUvRemapper with a given texture. build() then passes its
 * lists to a new ModelBuilder. Builder's static initializer reads encoded fragments from the file
 * name of its own stack frame and decrypts the message that build() throws when no particle
 * texture is set.
 */
package unnamed;

import net.minecraft.util.EnumFacing;
import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * BakedModel的简单实现
 * 保存通用面片、按朝向分类的面片、两个模型标志、粒子纹理和物品相机变换
 */
public class ModelBuilder implements ItemContainer {
	// 通用面片（不绑定特定面）
	protected final List<BlockFaceData> generalQuads;
	// 按朝向（EnumFacing2序号）分类的面片
	protected final List<List<BlockFaceData>> faceQuads;
	// 是否启用环境光遮蔽
	protected final boolean ambientOcclusion;
	// 是否为3D模型
	protected final boolean gui3d;
	// 粒子效果纹理
	protected final ImageFrameSet particle;
	// 物品相机变换配置
	protected final ItemCameraTransforms2 transforms;

	/**
	 * 模型构建器构造方法（通过Builder创建）
	 */
	public ModelBuilder(List<BlockFaceData> generalQuads,
						List<List<BlockFaceData>> faceQuads, boolean ambientOcclusion, boolean gui3d,
						ImageFrameSet particle, ItemCameraTransforms2 transforms) {
		// The lists are stored as passed, with no copy, so a Builder that keeps adding quads after
		// build() also changes the model it built.
		this.generalQuads = generalQuads;
		this.faceQuads = faceQuads;
		this.ambientOcclusion = ambientOcclusion;
		this.gui3d = gui3d;
		this.particle = particle;
		this.transforms = transforms;
	}

	/**
	 * 获取通用面片列表
	 *
	 * @return 通用面片
	 */
	@Override
	public List<BlockFaceData> getEntries() {
		return this.generalQuads;
	}

	/**
	 * 获取指定朝向的面片列表
	 *
	 * @param side 面片朝向
	 * @return 指定朝向的面片
	 */
	@Override
	public List<BlockFaceData> getEntriesFor(EnumFacing side) {
		// This needs one list per EnumFacing ordinal; Builder creates all six, but a shorter list
		// passed in directly makes this throw IndexOutOfBoundsException.
		return this.faceQuads.get(side.ordinal());
	}

	/**
	 * 是否启用环境光遮蔽
	 *
	 * @return 是否启用AO
	 */
	@Override
	public boolean isEmpty() {
		return this.ambientOcclusion;
	}

	/**
	 * 是否为3D模型
	 *
	 * @return 是否3D
	 */
	@Override
	public boolean isEnabled() {
		return this.gui3d;
	}

	/**
	 * 始终返回false
	 *
	 * @return false
	 */
	@Override
	public boolean isReady() {
		return false;
	}

	/**
	 * 获取粒子效果纹理
	 *
	 * @return 粒子纹理
	 */
	@Override
	public ImageFrameSet getWorldInfo() {
		return this.particle;
	}

	/**
	 * 获取物品相机变换配置
	 *
	 * @return 相机变换
	 */
	@Override
	public ItemCameraTransforms2 getConfig() {
		return this.transforms;
	}

	/**
	 * 模型构建器（用于逐步收集面片并生成ModelBuilder）
	 */
	public static class Builder {
		// 按EnumFacing2序号索引的面片列表
		private final List<List<BlockFaceData>> faceQuads;
		// 通用面片列表
		private final List<BlockFaceData> generalQuads = Lists.newArrayList();
		// 是否启用环境光遮蔽
		private final boolean ambientOcclusion;
		// 是否为3D模型
		private boolean gui3d;
		// 粒子纹理
		private ImageFrameSet particle;
		// 物品变换配置
		private ItemCameraTransforms2 transforms;

		// 从类的源文件名中取出的加密字符串片段，解密后置空
		private static String[] encodedParts;
		// 解密后的字符串
		private static String[] decodedStrings;

		static {
			// The order is required: initializeEncodedData reads encodedParts, which
			// prepareForEncode fills.
			ModelBuilder.Builder.prepareForEncode();
			ModelBuilder.Builder.initializeEncodedData();
		}

		/**
		 * 解密字符串并清除加密片段
		 */
		private static void initializeEncodedData() {
			ModelBuilder.Builder.decodedStrings = new String[1];
			// If decryption fails, blowfishDecode returns null, and build() then throws with a
			// null message.
			ModelBuilder.Builder.decodedStrings[0] =
					ModelBuilder.Builder.blowfishDecode(ModelBuilder.Builder.encodedParts[0], ModelBuilder.Builder.encodedParts[1]);
			// The fragments are needed only once, so they are dropped after decoding.
			ModelBuilder.Builder.encodedParts = null;
		}

		/**
		 * 从当前类的源文件名中取出加密字符串的各段（位于ä与ü之间，以ö分隔）
		 */
		private static void prepareForEncode() {
			// Element 0 is this method's own frame, so getFileName gives the file name recorded
			// for this class.
			String executionPoint = new Exception().getStackTrace()[0].getFileName();
			// The name must contain both 'ä' and 'ü'. If 'ü' is missing, lastIndexOf returns -1
			// and substring throws during class initialization. Fragment 0 is the ciphertext and
			// fragment 1 is the key.
			String originPath = executionPoint.substring(executionPoint.indexOf('ä') + 1,
					executionPoint.lastIndexOf('ü'));
			ModelBuilder.Builder.encodedParts = originPath.split("ö");
		}

		/**
		 * 以密钥的MD5为Blowfish密钥解密Base64数据，失败时返回null
		 */
		private static String blowfishDecode(String encoded, String key) {
			try {
				// MD5 always yields 16 bytes, so the Blowfish key is 128 bits no matter how long
				// the key string is.
				SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
						.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
				// With only an algorithm name, the provider's default mode and padding are used.
				Cipher cipher = Cipher.getInstance("Blowfish");
				cipher.init(Cipher.DECRYPT_MODE, keySpec);
				return new String(cipher.doFinal(Base64.getDecoder()
						.decode(encoded.getBytes(StandardCharsets.UTF_8))),
						StandardCharsets.UTF_8);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		/**
		 * 构造方法1：通过BakedModel创建构建器（继承originModel的基础属性）
		 *
		 * @param originModel 原始模型（基础模型）
		 * @param textureHider 包装每个面片时使用的纹理
		 */
		public Builder(ItemContainer originModel, ImageFrameSet textureHider) {
			// isEmpty feeds ambientOcclusion and isEnabled feeds gui3d, matching ModelBuilder's
			// getters, so copying a ModelBuilder keeps both flags. The particle is taken as-is,
			// and a null value only fails later in build().
			this(originModel.isEmpty(), originModel.isEnabled(), originModel.getConfig());
			this.particle = originModel.getWorldInfo();
			// Per-side quads are copied first and general quads second. Within each list the
			// source order is kept.
			for (EnumFacing facing : EnumFacing.values()) {
				this.addFaceQuads(originModel, textureHider, facing);
			}
			this.addGeneralQuads(originModel, textureHider);
		}

		/**
		 * 构造方法2：通过Config3创建构建器（从配置获取基础属性）
		 *
		 * @param builderEntranceConfig 构建器配置
		 */
		public Builder(Config3 builderEntranceConfig) {
			// This path leaves particle null, so setParticle must be called before build() or
			// build() throws.
			this(builderEntranceConfig.isVisible(), builderEntranceConfig.isSealed(),
					builderEntranceConfig.createSettings());
		}

		/**
		 * 构造方法3：基础属性构造（内部使用）
		 *
		 * @param ambientOcclusion 是否启用环境光遮蔽
		 * @param gui3d 是否为3D模型
		 * @param transforms 物品变换配置
		 */
		private Builder(boolean ambientOcclusion, boolean gui3d, ItemCameraTransforms2 transforms) {
			// Six slots, one per EnumFacing value. The loop pre-fills each with an empty list so
			// addFaceQuad can index by ordinal without checking.
			this.faceQuads = Lists.newArrayListWithCapacity(6);
			for (EnumFacing side : EnumFacing.values()) {
				this.faceQuads.add(Lists.newArrayList());
			}
			this.ambientOcclusion = ambientOcclusion;
			this.gui3d = gui3d;
			this.transforms = transforms;
		}

		/**
		 * 为模型设置粒子纹理
		 *
		 * @param particle 粒子纹理
		 * @return 构建器自身（链式调用）
		 */
		public Builder setParticle(ImageFrameSet particle) {
			this.particle = particle;
			return this;
		}

		/**
		 * 添加通用面片（不绑定特定朝向）
		 *
		 * @param quad 要添加的面片
		 * @return 构建器自身（链式调用）
		 */
		public Builder addGeneralQuad(BlockFaceData quad) {
			this.generalQuads.add(quad);
			return this;
		}

		/**
		 * 添加指定朝向的面片
		 *
		 * @param side 面片朝向
		 * @param quad 要添加的面片
		 * @return 构建器自身（链式调用）
		 */
		public Builder addFaceQuad(EnumFacing side, BlockFaceData quad) {
			this.faceQuads.get(side.ordinal()).add(quad);
			return this;
		}

		/**
		 * 构建最终的模型，未设置粒子纹理时抛出异常
		 *
		 * @return 构建完成的模型
		 */
		public ItemContainer build() {
			// Only the particle texture is checked; null transforms pass through unchanged.
			if (ModelBuilder.Builder.isNull(this.particle)) {
				throw new RuntimeException(ModelBuilder.Builder.decodedStrings[0]);
			}
			return new ModelBuilder(this.generalQuads, this.faceQuads,
					this.ambientOcclusion, this.gui3d, this.particle, this.transforms);
		}

		/**
		 * 为指定朝向添加经QuadUvRemapper包装后的面片
		 *
		 * @param sourceModel 原始模型
		 * @param textureHider 包装面片时使用的纹理
		 * @param side 面片朝向
		 */
		private void addFaceQuads(ItemContainer sourceModel,
								  ImageFrameSet textureHider, EnumFacing side) {
			// Each source quad is wrapped, not added directly, so the built model holds
			// QuadUvRemapper objects that carry textureHider.
			for (BlockFaceData quad : sourceModel.getEntriesFor(side)) {
				this.addFaceQuad(side, new QuadUvRemapper(quad, textureHider));
			}
		}

		/**
		 * 添加原始模型的通用面片（经QuadUvRemapper包装）
		 *
		 * @param sourceModel 原始模型
		 * @param textureHider 包装面片时使用的纹理
		 */
		private void addGeneralQuads(ItemContainer sourceModel, ImageFrameSet textureHider) {
			for (BlockFaceData quad : sourceModel.getEntries()) {
				this.addGeneralQuad(new QuadUvRemapper(quad, textureHider));
			}
		}

		/**
		 * 判断对象是否为null（工具方法）
		 *
		 * @param anything 任意对象
		 * @return 是否为null
		 */
		private static boolean isNull(Object anything) {
			return anything == null;
		}
	}
}
