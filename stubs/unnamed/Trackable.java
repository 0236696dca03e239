package unnamed;
// Stand-in for the game engine's entity selector holder: entities marked with it are tracked targets; TARGET_SELECTOR picks the living ones.

import com.google.common.base.Predicate;

public interface Trackable {
    Predicate TARGET_SELECTOR = new Trackable$2();
}
