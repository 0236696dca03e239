/*
 * Describes a block location by its position, light value, block entity and centre coordinates.
 */
package unnamed;

public interface Locatable2 extends CenterPoint
{
    IntPos3 pos();

    int light();

    <T extends BlockEntity> T blockEntity();

    @Override
    double centerX();

    @Override
    double centerY();

    @Override
    double centerZ();
}
