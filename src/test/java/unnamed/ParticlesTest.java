package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

// The particles' own motion, lifetime and light, one tick at a time.
class ParticlesTest {
    @Test
    void flameDriftsBackToItsStartSinkingAndBrightensUntilItDies() {
        FlameParticle flame = new FlameParticle(null, 5.0, 10.0, 0.0, 1.0, 0.0, 0.0);
        assertEquals(6.0, flame.posX, 1e-9);
        assertEquals(0, flame.getBrightnessForRender(0.0F));

        int ticks = 0;
        while (!flame.isDead) {
            flame.onUpdate();
            ticks++;
        }

        assertEquals(flame.particleMaxAge + 1, ticks);
        assertEquals(5.0, flame.posX, 1e-6);
        assertEquals(10.0 - 1.2, flame.posY, 1e-6);
        assertEquals(240 << 16, flame.getBrightnessForRender(0.0F));
    }

    @Test
    void dripCountsItsTextureDownAndDiesAfterItsLifetime() {
        DripParticle drip = new DripParticle(null, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0);
        drip.onUpdate();
        assertEquals(7, drip.particleTextureIndex);
        while (drip.particleAge < drip.particleMaxAge)
            drip.onUpdate();
        assertEquals(-1, drip.particleTextureIndex);
        assertFalse(drip.isDead);
        drip.onUpdate();
        assertTrue(drip.isDead);
    }

    @Test
    void smokeDiesOneTickAfterItsCountReachesZero() {
        SmokeParticle4 smoke = new SmokeParticle4(null, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0);
        int lifetime = smoke.particleMaxAge;
        assertTrue(lifetime >= 20 && lifetime <= 100);
        for (int i = 0; i <= lifetime; i++) {
            assertFalse(smoke.isDead);
            smoke.onUpdate();
        }
        assertTrue(smoke.isDead);
    }

    @Test
    void splashTakesTheGivenSpeedOnlyForASidewaysThrowWithALift() {
        SplashParticle thrown = new SplashParticle(null, 0.0, 0.0, 0.0, 0.5, 0.0, 0.0);
        assertEquals(0.5, thrown.motionX, 1e-9);
        assertEquals(0.1, thrown.motionY, 1e-9);

        SplashParticle rising = new SplashParticle(null, 0.0, 0.0, 0.0, 0.5, 0.3, 0.0);
        assertNotEquals(0.5, rising.motionX);
        assertNotEquals(0.4, rising.motionY);
    }
}
