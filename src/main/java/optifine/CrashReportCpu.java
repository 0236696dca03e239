/*
 * Callable whose call returns the value of GlCompat.getCpuInfo() on demand.
 */
package optifine;

import unnamed.GlCompat;
import java.util.concurrent.Callable;

public class CrashReportCpu implements Callable
{
    @Override
    public Object call() throws Exception
    {
        return GlCompat.getCpuInfo();
    }
}
