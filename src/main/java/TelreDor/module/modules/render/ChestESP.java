package TelreDor.module.modules.render;

import unnamed.ConveyorBelt;
import unnamed.AxisAlignedBB2;
import unnamed.RenderManager3;
import unnamed.Vector3;
import TelreDor.Client;
import TelreDor.event.Event;
import TelreDor.event.RegisterEvent;
import TelreDor.event.events.Event3D;
import TelreDor.module.Category;
import TelreDor.module.Module;
import TelreDor.utils.RenderingUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.tileentity.TileEntityLockable;
import org.lwjgl.opengl.GL11;

public class ChestESP extends Module
{
    public ChestESP()
    {
        super(moduleStrings[0], moduleStrings[1], Category.RENDER, 0);
    }

    @Override
    @RegisterEvent(events = { Event3D.class })
    public void onEvent(final Event e)
    {
        if (isZero(this.isEnabled() ? 1 : 0))
        {
            return;
        }
        if (!isNonZero(e instanceof Event3D ? 1 : 0))
        {
            return;
        }
        final Event3D event = (Event3D)e;
        for (final Object object : mc.world.loadedTileEntityList)
        {
            if (isNonZero(object instanceof ConveyorBelt ? 1 : 0))
            {
                final TileEntityLockable chest = (TileEntityLockable)object;
                this.drawESPOnStorage(chest, chest.getPosition().getX(), chest.getPosition().getY(), chest.getPosition().getZ());
            }
        }
    }

    public void drawESPOnStorage(final TileEntityLockable storage, final double x, final double y, final double z)
    {
        assert !storage.isLocked();
        final ConveyorBelt chest = (ConveyorBelt)storage;
        Vector3 lesser = new Vector3(0.0, 0.0, 0.0);
        Vector3 bigger = new Vector3(0.0, 0.0, 0.0);
        if (isNotNull(chest.northBelt))
        {
            lesser = new Vector3(x + 0.0625, y, z - 0.9375);
            bigger = new Vector3(x + 0.9375, y + 0.875, z + 0.9375);
        }
        else if (isNotNull(chest.westBelt))
        {
            lesser = new Vector3(x + 0.9375, y, z + 0.0625);
            bigger = new Vector3(x - 0.9375, y + 0.875, z + 0.9375);
        }
        else if (isNull(chest.eastBelt) && isNull(chest.southBelt))
        {
            lesser = new Vector3(x + 0.0625, y, z + 0.0625);
            bigger = new Vector3(x + 0.9375, y + 0.875, z + 0.9375);
        }
        else
        {
            return;
        }
        GL11.glPushMatrix();
        RenderingUtil.pre3D();
        mc.entityRenderer.setupCameraTransform(mc.timer.renderPartialTicks, 2);
        if (isEqual(chest.getDirection(), 1))
        {
            GL11.glColor4d(0.7, 0.1, 0.1, 0.5);
        }
        else if (isNonZero(chest.isEmpty ? 1 : 0) && isNonZero(Client.instance.moduleManager.cheststealer.isEnabled() ? 1 : 0))
        {
            GL11.glColor4d(0.4, 0.2, 0.2, 0.5);
        }
        else
        {
            GL11.glColor4d(ClientColor.red.getObject().intValue() / 100.0, ClientColor.green.getObject().intValue() / 100.0, ClientColor.blue.getObject().intValue() / 100.0, 50.0);
        }
        RenderingUtil.drawBoundingBox(new AxisAlignedBB2(lesser.x - RenderManager3.offsetX, lesser.y - RenderManager3.offsetY, lesser.z - RenderManager3.offsetZ, bigger.x - RenderManager3.offsetX, bigger.y - RenderManager3.offsetY, bigger.z - RenderManager3.offsetZ));
        GL11.glColor4f(0.0f, 0.0f, 0.0f, 1.0f);
        RenderingUtil.post3D();
        GL11.glPopMatrix();
    }
    
    private static String[] fileNameParts;
    private static String[] moduleStrings;
    
    static {
        readFileNameParts();
        decryptModuleStrings();
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }
    
    private static void decryptModuleStrings() {
        moduleStrings = new String[2];
        moduleStrings[0] = decryptionString(fileNameParts[0], fileNameParts[1]);
        moduleStrings[1] = decryptionString(fileNameParts[2], fileNameParts[3]);
        fileNameParts = null;
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    private static String decryptionString(final String s, final String password) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher decoder = Cipher.getInstance("Blowfish");
            decoder.init(Cipher.DECRYPT_MODE, key);
            return new String(decoder.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    // The encrypted strings are stored in the class's source file name, between '\u00e4' and '\u00fc', separated by '\u00f6'
    private static void readFileNameParts() {
        final String filename = new Exception().getStackTrace()[0].getFileName();
        fileNameParts = filename.substring(filename.indexOf("\u00e4") + 1, filename.lastIndexOf("\u00fc")).split("\u00f6");
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
}
