package TelreDor.utils;

import unnamed.FastMath;
import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Vector3d;

import net.minecraft.client.Minecraft;
public class PathUtils
{
    private static Minecraft mc = Minecraft.getMinecraft();

    public static List<Vector3d> findPath(double x2, double y2, double z2, double delta)
    {
        List<Vector3d> path = new ArrayList<Vector3d>();
        float yaw = (float) (Math.atan2(z2 - mc.thePlayer.posZ, x2 - mc.thePlayer.posX) * 180.0 / Math.PI - 90);
        double steps = getDistance(mc.thePlayer.posX, mc.thePlayer.posY, mc.thePlayer.posZ, x2, y2, z2) / delta;
        double lastY = mc.thePlayer.posY;
        double calculatedstep = 0;
        for (double d = delta; d < getDistance(mc.thePlayer.posX, mc.thePlayer.posY, mc.thePlayer.posZ, x2, y2, z2); d += delta)
        {
            lastY -= (mc.thePlayer.posY - y2) / steps;
            calculatedstep += delta;
            path.add(new Vector3d(mc.thePlayer.posX - Math.sin(Math.toRadians(yaw)) * calculatedstep, lastY, mc.thePlayer.posZ + Math.cos(Math.toRadians(yaw)) * calculatedstep));
        }
        path.add(new Vector3d(x2, y2, z2));
        return path;
    }

    public static List<Vector3d> findBlinkPath(double tpX, double tpY, double tpZ){
    	List<Vector3d> path = new ArrayList<Vector3d>();
    	double d0 = mc.thePlayer.posX;
        double d1 = mc.thePlayer.posY;
        double d2 = mc.thePlayer.posZ;
    	double distanceAmount = Math.abs(d0 - tpX) + Math.abs(d1 - tpY) + Math.abs(d2 - tpZ);
        int d3 = 0;
        
        while (distanceAmount > 0.0F)
        {
        	distanceAmount = Math.abs(d0 - tpX) + Math.abs(d1 - tpY) + Math.abs(d2 - tpZ);
            double tpDifferenceX = (d0 - tpX);
            double tpDifferenceY = d1 - tpY;
            double tpDifferenceZ = d2 - tpZ;
            double yDif = 0.25;
            // Horizontal step alternates between a long and a short move
            double xzDif = (d3 & 1) == 0 ? 0.4 : 0.1;
            if (tpDifferenceX < 0){
            	d0 += Math.min(Math.abs(tpDifferenceX), xzDif);
            }
     
            if (tpDifferenceX > 0){
            	d0 -= Math.min(Math.abs(tpDifferenceX), xzDif);
            }
     
            if (tpDifferenceY < 0){
            	d1 += Math.min(Math.abs(tpDifferenceY), yDif);
            }
     
            if (tpDifferenceY > 0){
            	d1 -= Math.min(Math.abs(tpDifferenceY), yDif);
            }
     
            if (tpDifferenceZ < 0){
            	d2 += Math.min(Math.abs(tpDifferenceZ), xzDif);
            }
     
            if (tpDifferenceZ > 0){
            	d2 -= Math.min(Math.abs(tpDifferenceZ), xzDif);
            }
            path.add(new Vector3d(d0, d1, d2));
     
            ++d3;
        }
        return path;
    }
    
    private static double getDistance(double x1, double y1, double z1, double x2, double y2, double z2)
    {
        double d6 = x1 - x2;
        double d7 = y1 - y2;
        double d8 = z1 - z2;
        return (double) FastMath.sqrt(d6 * d6 + d7 * d7 + d8 * d8);
    }
}
