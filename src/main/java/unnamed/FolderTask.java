/*
 * Chooses the save directory for chunk storage by world provider type, and sets a status on player
 * data before attaching it, on top of FileDataStore. A static initializer fills an integer table,
 * reads encoded text, then decrypts two subfolder names. open picks one of those names, and
 * initialize drains the file I/O queue before closing region file caches.
 */
package unnamed;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class FolderTask extends FileDataStore {

    /**
     * Index table set by initConstants: slots 0 to 5 hold 0, 1, 19133, 2, 3 and 8.
     */
    private static int[] constants;
    private static String[] folderNames;
    private static String[] encodedStrings;

    static {
        // Order matters: the later initializers index into constants, and initFolderNames reads
        // encodedStrings, so reordering these calls would hit a null array.
        initConstants();
        initEncodedStrings();
        initFolderNames();
    }

    @Override
    public void initialize() {
        try {
            // Blocks until queued file work finishes; if interrupted, the caches are still closed
            // before the early return.
            FileIoQueue.getInstance().waitUntilDone();
        } catch (InterruptedException interruptedException) {
            interruptedException.printStackTrace();
            RegionFileCache.closeAll();
            return;
        }
        "".length();
        // Both sides are 1 << 1, so the test is false and closeAll runs after a completed wait.
        if (" ".length() << " ".length() != " ".length() << " ".length()) {
            return;
        }
        RegionFileCache.closeAll();
    }

    public FolderTask(File file, String str, boolean b) {
        super(file, str, b);
    }

    // The encoded strings are carried in the source file name between the marker characters.
    private static void initEncodedStrings() {
        String fileName = new Exception().getStackTrace()[FolderTask.constants[0]].getFileName();
        FolderTask.encodedStrings = fileName.substring(fileName.indexOf("ä") + FolderTask.constants[1], fileName.lastIndexOf("ü")).split("ö");
    }

    private static void initFolderNames() {
        // Slot 0 decrypts encoded string 0 with key string 1, and slot 1 decrypts string 2 with
        // key string 3; the encoded array is then dropped.
        FolderTask.folderNames = new String[constants[3]];
        folderNames[FolderTask.constants[0]] = decryptDes(encodedStrings[FolderTask.constants[0]], encodedStrings[FolderTask.constants[1]]);
        folderNames[FolderTask.constants[1]] = decryptDes(encodedStrings[FolderTask.constants[3]], encodedStrings[FolderTask.constants[4]]);
        FolderTask.encodedStrings = null;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    @Override
    public ChunkStorage open(WorldProvider worldProvider) {
        File file = getBaseDirectory();
        // An end provider gets subfolder folderNames[0], a TintedRenderable provider gets
        // folderNames[1], and any other provider gets the base directory; mkdirs creates a missing
        // folder and its result is not checked.
        if (isNonZero((worldProvider instanceof WorldProviderEnd) ? 1 : 0)) {
            File file2 = new File(file, FolderTask.folderNames[FolderTask.constants[0]]);
            file2.mkdirs();
            "".length();
            return new FolderWorldStore(file2);
        }
        if (isNonZero((worldProvider instanceof TintedRenderable) ? 1 : 0)) {
            File file3 = new File(file, FolderTask.folderNames[FolderTask.constants[1]]);
            file3.mkdirs();
            "".length();
            return new FolderWorldStore(file3);
        }
        return new FolderWorldStore(file);
    }

    private static void initConstants() {
        FolderTask.constants = new int[6];
        FolderTask.constants[0] = ((0x34 ^ 0x25) << "   ".length() ^ 69 + 86 - 75 + 81)
                & ((0x63 ^ 0x38) << " ".length() ^ 126 + 115 - 178 + 96 ^ -" ".length());
        FolderTask.constants[1] = " ".length();
        FolderTask.constants[2] = 12434 + 15272 - 10369 + 1796;
        FolderTask.constants[3] = " ".length() << " ".length();
        FolderTask.constants[4] = "   ".length();
        FolderTask.constants[5] = " ".length() << "   ".length();
    }

    @Override
    public void attach(PlayerData playerData, CompoundTag compoundTag) {
        // Sets status 19133 before the superclass attaches the tag.
        playerData.setStatus(FolderTask.constants[2]);
        super.attach(playerData, compoundTag);
    }

    private static String decryptDes(String s, String s2) {
        try {
            // The key is the first 8 bytes of the MD5 digest, DES key length; mode 2 is
            // Cipher.DECRYPT_MODE, and any failure prints the trace and returns null.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), FolderTask.constants[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
