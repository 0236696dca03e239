package unnamed;
// Stand-in for the game engine's resource interface (one file found in a resource pack); implemented by the project's StreamResource.

import java.io.InputStream;

public interface Resource {
    String getName();

    InputStream getInputStream();

    ResourceName getLocation();

    boolean hasMetadata();

    <T extends MetadataSection> T getMetadata(String sectionName);
}
