package unnamed;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AiTaskTest {

    static class SwitchTask extends AiTask {
        boolean usable;

        @Override
        public boolean canUse() {
            return usable;
        }
    }

    @Test
    void runningTaskGoesOnExactlyWhileItCouldStart() {
        SwitchTask task = new SwitchTask();
        task.usable = true;
        assertTrue(task.canContinue());
        task.usable = false;
        assertFalse(task.canContinue());
    }
}
