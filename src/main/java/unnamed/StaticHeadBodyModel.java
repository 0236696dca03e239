/*
 * Builds a static two-box model, a wide flat head and a thin upright body, and draws both at a
 * scale of 0.0625 per unit. No method here moves or rotates either part.
 */
package unnamed;

public class StaticHeadBodyModel extends ModelBase {

	public ModelPart head = new ModelPart(this, StaticHeadBodyModel.constantTable[0], StaticHeadBodyModel.constantTable[0]);
	public ModelPart body;

	// Texture offsets and box sizes used when building the model parts
	private static int[] constantTable;

	/**
	 * Index 0 is 0, 1 is 3<<3 = 24, 2 is 3<<2 = 12, 3 is 1<<1 = 2 and 4 is 14. The static block
	 * runs this before the head field initializer reads index 0.
	 */
	private static void initConstants() {
		constantTable = new int[5];
		constantTable[0] = 0;
		constantTable[" ".length()] = "   ".length() << "   ".length();
		constantTable["  ".length()] = "   ".length() << (" ".length() << " ".length());
		constantTable["   ".length()] = " ".length() << " ".length();
		constantTable["    ".length()] = 14;
	}

	static {
		initConstants();
	}

	public void render() {
		head.renderWithChildren(0.0625f);
		body.renderWithChildren(0.0625f);
	}

	public StaticHeadBodyModel() {
		super();
		// The head is 24x12x2 from (-12,-14,-1); the body below is 2x14x2, textured from (0,14).
		head.addBox(-12.0f, -14.0f, -1.0f, StaticHeadBodyModel.constantTable[" ".length()], StaticHeadBodyModel.constantTable["  ".length()], StaticHeadBodyModel.constantTable["   ".length()], 0.0f);
		body = new ModelPart(this, StaticHeadBodyModel.constantTable[0], StaticHeadBodyModel.constantTable["    ".length()]);
		body.addBox(-1.0f, -2.0f, -1.0f, StaticHeadBodyModel.constantTable["   ".length()], StaticHeadBodyModel.constantTable["    ".length()], StaticHeadBodyModel.constantTable["   ".length()], 0.0f);
	}
}
