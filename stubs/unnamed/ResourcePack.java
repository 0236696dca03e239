package unnamed;
// Stand-in for the game engine's resource pack interface (a folder or archive of resources); implemented by the project's FolderResourcePack.

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

public interface ResourcePack {
    String getName();

    boolean hasLocation(ResourceName location);

    InputStream getInputStream(ResourceName location) throws IOException;

    <T extends MetadataSection> T getMetadata(TypedJsonLoader loader, String sectionName) throws IOException;

    BufferedImage getImage() throws IOException;

    Set<String> getDomains();
}
