package optifine;

/**
 * One custom item texture rule: its name, the folder it was read from, and its weight (rules of
 * higher weight are tried first, see CustomItemsComparator).
 */
public class CustomItemProperties {
    public String name = null;
    public String basePath = null;
    public int weight = 0;
}
