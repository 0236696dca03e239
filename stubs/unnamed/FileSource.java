package unnamed;
// Stand-in for the game engine's resource pack read from a zip archive (AssetCache's packs): holds what the project's files call; reads nothing.

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Set;

public class FileSource extends FolderResourcePack {
    public FileSource(File root) {
        super(root);
    }

    @Override
    protected boolean hasPath(String path) {
        return false;
    }

    @Override
    protected InputStream openStream(String path) throws IOException {
        return null;
    }

    @Override
    public Set<String> getDomains() {
        return Collections.emptySet();
    }
}
