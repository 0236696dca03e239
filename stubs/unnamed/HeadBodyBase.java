package unnamed;
// Stand-in for the game engine's four-legged model base (head, body and four legs, with the legs' height and the model's scale given): holds what the project's files call; poses nothing.

public class HeadBodyBase extends ModelBase {
    public ModelPart head;
    public ModelPart hat;
    public ModelPart leftArm;
    public ModelPart rightArm;
    public ModelPart leftLeg;
    public ModelPart rightLeg;
    protected float yOffset;

    public HeadBodyBase(int legHeight, float scale) {
    }
}
