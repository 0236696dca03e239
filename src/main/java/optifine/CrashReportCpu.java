package optifine;

import java.util.concurrent.Callable;

import net.minecraft.client.renderer.OpenGlHelper;

/**
 * Crash report detail whose value is whatever OpenGlHelper.func_183029_j returns.
 */
public class CrashReportCpu implements Callable
{
    @Override
    public Object call() throws Exception
    {
        return OpenGlHelper.func_183029_j();
    }
}
