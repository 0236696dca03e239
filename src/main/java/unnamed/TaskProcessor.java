/*
 * A worker loop takes chunk compile tasks from a dispatcher and rebuilds or resorts each chunk's
 * geometry at the camera eye position. It then schedules per-layer uploads and marks the task done
 * once they all complete. Status moves PENDING, COMPILING, UPLOADING, DONE, and each step is
 * checked and set under the task's lock, so a task finished elsewhere is dropped at the next
 * checkpoint. Render buffers are either the set given at construction or are borrowed from the
 * dispatcher per task and handed back by freeRenderLayers. Log and crash texts come from static
 * string tables filled once when the class loads.
 */
package unnamed;

import net.minecraft.entity.Entity;
import net.minecraft.client.Minecraft;
import com.google.common.collect.Lists;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CancellationException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TaskProcessor implements Runnable {
   /**
    * Index table filled by initConstants with twelve small numbers; every read of the string
    * tables in this class goes through it.
    */
   private static int[] constants;
   private static String[] encodedStrings;
   private static String[] decodedStrings;
   private final ChunkCompileDispatcher source;
   /**
    * Fixed buffer set for this worker; when null, each task borrows a set from the dispatcher and
    * must return it.
    */
   private final RenderLayers renderLayers;
   private static final Logger logger;

   public TaskProcessor(ChunkCompileDispatcher source) {
      this(source, (RenderLayers)null);
   }

   public TaskProcessor(ChunkCompileDispatcher source, RenderLayers renderLayers) {
      this.source = source;
      this.renderLayers = renderLayers;
   }

   @Override
   public void run() {
      // The loop exits only by return: an interrupt from takeUpload or processTask ends the thread
      // with a debug log, while any other throwable is reported to the client as a crash and also
      // stops this worker.
      while(true) {
         try {
            this.processTask(this.source.takeUpload());
         } catch (InterruptedException e) {
            logger.debug(decodedStrings[constants[0]]);
            return;
         } catch (Throwable t) {
            CrashReport2 report = CrashReport2.makeCrashReport(t, decodedStrings[constants[1]]);
            Minecraft.getMinecraft().crashed(Minecraft.getMinecraft().addCrashDetails(report));
            return;
         }
      }
   }

   private RenderLayers getRenderLayers() throws InterruptedException {
      // A set obtained from takeBuffer is owned by the current task until freeRenderLayers returns
      // it.
      return this.renderLayers != null ? this.renderLayers : this.source.takeBuffer();
   }

   protected void processTask(CompiledChunkTask compiledTask) throws InterruptedException {
      compiledTask.getLock().lock();

      try {
         // Only a PENDING task is claimed; any other status means the task was already taken or
         // ended, and a warning is logged only if it is not yet finished.
         if (compiledTask.getStatus() != CompiledChunkTask.Status.PENDING) {
            if (!compiledTask.isFinished()) {
               logger.warn(String.valueOf((new StringBuilder()).append(decodedStrings[constants[2]]).append(compiledTask.getStatus()).append(decodedStrings[constants[3]])));
            }

            return;
         }

         compiledTask.setStatus(CompiledChunkTask.Status.COMPILING);
      } finally {
         compiledTask.getLock().unlock();
      }

      // Without a view entity there is no camera position, so the task is finished before any
      // buffer is borrowed and nothing needs freeing.
      Entity viewEntity = Minecraft.getMinecraft().getRenderViewEntity();
      if (viewEntity == null) {
         compiledTask.finish();
      } else {
         compiledTask.setRenderLayers(this.getRenderLayers());
         float x = (float)viewEntity.posX;
         // The eye height is added so translucent sorting and rebuilds use the eye position rather
         // than the feet.
         float y = (float)viewEntity.posY + viewEntity.getEyeHeight();
         float z = (float)viewEntity.posZ;
         CompiledChunkTask.Type type = compiledTask.getType();
         if (type == CompiledChunkTask.Type.REBUILD) {
            compiledTask.getRenderChunk().rebuild(x, y, z, compiledTask);
         } else if (type == CompiledChunkTask.Type.RESORT) {
            compiledTask.getRenderChunk().resortTransparency(x, y, z, compiledTask);
         }

         // The compile ran outside the lock, so the status is checked again; a change means the
         // task was finished or replaced meanwhile.
         compiledTask.getLock().lock();

         try {
            if (compiledTask.getStatus() != CompiledChunkTask.Status.COMPILING) {
               if (!compiledTask.isFinished()) {
                  logger.warn(String.valueOf((new StringBuilder()).append(decodedStrings[constants[4]]).append(compiledTask.getStatus()).append(decodedStrings[constants[5]])));
               }

               // No upload will follow on this path, so the borrowed buffers must be released
               // here.
               this.freeRenderLayers(compiledTask);
               return;
            }

            compiledTask.setStatus(CompiledChunkTask.Status.UPLOADING);
         } finally {
            compiledTask.getLock().unlock();
         }

         final SideConnectionState compiled = compiledTask.getCompiledChunk();
         List<ListenableFuture<Object>> futures = Lists.newArrayList();
         // REBUILD schedules one upload per layer the compiled chunk marks active; RESORT
         // re-uploads only the translucent layer.
         if (type == CompiledChunkTask.Type.REBUILD) {
            EnumBlockRenderType[] layers = EnumBlockRenderType.values();
            int layerCount = layers.length;

            for(int i = 0; i < layerCount; ++i) {
               EnumBlockRenderType blockRenderType = layers[i];
               if (compiled.isActive(blockRenderType)) {
                  futures.add(this.source.scheduleChunkCompile(blockRenderType, compiledTask.getRenderLayers().getLayer(blockRenderType), compiledTask.getRenderChunk(), compiled));
               }
            }
         } else if (type == CompiledChunkTask.Type.RESORT) {
            futures.add(this.source.scheduleChunkCompile(EnumBlockRenderType.TRANSLUCENT, compiledTask.getRenderLayers().getLayer(EnumBlockRenderType.TRANSLUCENT), compiledTask.getRenderChunk(), compiled));
         }

         // The combined future fails as soon as any upload fails and succeeds with all results
         // once every upload succeeds; an empty list completes at once.
         final ListenableFuture<List<Object>> allFuture = Futures.allAsList(futures);
         // Finishing the task cancels the pending uploads; passing false lets uploads that are
         // already running complete.
         compiledTask.addFinishListener(new Runnable() {
            @Override
            public void run() {
               allFuture.cancel(false);
            }
         });
         // Both callback paths free the buffers first, so a borrowed set goes back once the
         // uploads settle, whatever their outcome.
         Futures.addCallback(allFuture, new FutureCallback() {
            private static String[] encodedMessages;
            private static String[] messages;
            // Holds 0 to 5 as indices plus 8 at index 6, the DES key length in bytes.
            private static int[] messageConstants;

            static {
               initMessageConstants();
               initEncodedMessages();
               initMessages();
            }

            // Third checkpoint: only a task still UPLOADING becomes DONE, and only then is the
            // compiled data handed to the render chunk, after the lock is released.
            public void onBuilt(List<Object> resultList) {
               TaskProcessor.this.freeRenderLayers(compiledTask);
               compiledTask.getLock().lock();

               try {
                  if (compiledTask.getStatus() != CompiledChunkTask.Status.UPLOADING) {
                     if (!compiledTask.isFinished()) {
                        TaskProcessor.logger.warn(String.valueOf((new StringBuilder()).append(messages[messageConstants[0]]).append(compiledTask.getStatus()).append(messages[messageConstants[1]])));
                     }

                     return;
                  }

                  compiledTask.setStatus(CompiledChunkTask.Status.DONE);
               } finally {
                  compiledTask.getLock().unlock();
               }

               compiledTask.getRenderChunk().setCompiled(compiled);
            }

            @Override
            public void onFailure(Throwable e) {
               TaskProcessor.this.freeRenderLayers(compiledTask);
               // Cancellation from the finish listener and interrupts are expected and ignored;
               // any other failure crashes the client.
               if (!(e instanceof CancellationException) && !(e instanceof InterruptedException)) {
                  Minecraft.getMinecraft().crashed(CrashReport2.makeCrashReport(e, messages[messageConstants[2]]));
               }

            }

            @Override
            public void onSuccess(Object result) {
               this.onBuilt((List)result);
            }

            private static String decryptMessage(String input, String key) {
               try {
                  // The key is the first 8 bytes of the MD5 digest of the key text, and mode 2 is
                  // Cipher.DECRYPT_MODE; the input is Base64 text, and any failure prints the
                  // trace and yields null for that message.
                  SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), messageConstants[6]), "DES");
                  Cipher cipher = Cipher.getInstance("DES");
                  cipher.init(messageConstants[2], keySpec);
                  return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
               } catch (Exception e) {
                  e.printStackTrace();
                  return null;
               }
            }

            // The encoded messages are read from the source file name.
            private static void initEncodedMessages() {
               // Stack element 0 is this method's own frame, so its file name is this class's
               // recorded source file; the part between the first ä and the last ü is split on ö.
               String fileName = (new Exception()).getStackTrace()[messageConstants[0]].getFileName();
               encodedMessages = fileName.substring(fileName.indexOf("\u00e4") + messageConstants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
            }

            private static void initMessages() {
               // Six encoded entries form three pairs of cipher text and key; the encoded array is
               // cleared once they are decrypted.
               messages = new String[messageConstants[3]];
               messages[messageConstants[0]] = decryptMessage(encodedMessages[messageConstants[0]], encodedMessages[messageConstants[1]]);
               messages[messageConstants[1]] = decryptMessage(encodedMessages[messageConstants[2]], encodedMessages[messageConstants[3]]);
               messages[messageConstants[2]] = decryptMessage(encodedMessages[messageConstants[4]], encodedMessages[messageConstants[5]]);
               encodedMessages = null;
            }

            private static void initMessageConstants() {
               // Must run before the other two initialisers in the static block, because they
               // index through this array.
               messageConstants = new int[7];
               messageConstants[0] = 0;
               messageConstants[1] = 1;
               messageConstants[2] = 2;
               messageConstants[3] = 3;
               messageConstants[4] = 4;
               messageConstants[5] = 5;
               messageConstants[6] = 8;
            }
         });
      }
   }

   private void freeRenderLayers(CompiledChunkTask compiledTask) {
      // A fixed buffer set stays with this worker; only borrowed sets go back to the dispatcher.
      if (this.renderLayers == null) {
         this.source.returnBuffer(compiledTask.getRenderLayers());
      }

   }

   private static void initConstants() {
      constants = new int[12];
      // Shift binds tighter than AND, so this is (3<<3) & ~(3<<3), which is 24 & ~24 = 0; the
      // shifts below give 1<<1 = 2, 1<<(1<<1) = 4, 3<<1 = 6 and 1<<3 = 8.
      constants[0] = "   ".length() << "   ".length() & ~("   ".length() << "   ".length());
      constants[1] = " ".length();
      constants[2] = " ".length() << " ".length();
      constants[3] = "   ".length();
      constants[4] = " ".length() << (" ".length() << " ".length());
      constants[5] = 5;
      constants[6] = "   ".length() << " ".length();
      constants[7] = 7;
      constants[8] = " ".length() << "   ".length();
      constants[9] = 9;
      constants[10] = 10;
      constants[11] = 11;
   }

   // The encoded strings are read from the source file name.
   private static void initFileStrings() {
      // Frame 0 is this initialiser, so the name comes from this class's own source file
      // attribute.
      String sourceFileName = (new Exception()).getStackTrace()[constants[0]].getFileName();
      String fileName = sourceFileName.substring(sourceFileName.indexOf("\u00e4") + " ".length(), sourceFileName.lastIndexOf("\u00fc"));
      encodedStrings = fileName.split("\u00f6");
   }

   private static void initStrings() {
      // Six texts from twelve encoded entries taken in pairs; each pair is run through the XOR,
      // Blowfish or DES decoder as listed.
      decodedStrings = new String[constants[6]];
      decodedStrings[constants[0]] = xorDecode(encodedStrings[constants[0]], encodedStrings[constants[1]]);
      decodedStrings[constants[1]] = decryptBlowfish(encodedStrings[constants[2]], encodedStrings[constants[3]]);
      decodedStrings[constants[2]] = decryptDes(encodedStrings[constants[4]], encodedStrings[constants[5]]);
      decodedStrings[constants[3]] = xorDecode(encodedStrings[constants[6]], encodedStrings[constants[7]]);
      decodedStrings[constants[4]] = decryptBlowfish(encodedStrings[constants[8]], encodedStrings[constants[9]]);
      decodedStrings[constants[5]] = decryptBlowfish(encodedStrings[constants[10]], encodedStrings[constants[11]]);
      encodedStrings = null;
   }

   private static String decryptDes(String input, String key) {
      try {
         // constants[8] is 8, trimming the 16-byte MD5 digest to the DES key size; the mode 1<<1
         // is 2, Cipher.DECRYPT_MODE.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(" ".length() << " ".length(), keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static String decryptBlowfish(String s, String s2) {
      try {
         // Blowfish takes the full 16-byte MD5 digest as its key, so no trimming is needed here.
         SecretKeySpec db = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher res = Cipher.getInstance("Blowfish");
         res.init(2, db);
         return new String(res.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static String xorDecode(String s, String key) {
      // The Base64 input is decoded to UTF-8 text first; then each character is XORed with the key
      // character at its position modulo the key length, so with a 3-character key the fifth
      // character uses key index 1.
      s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder db = new StringBuilder();
      int prev = "".length();
      char[] keyArr = key.toCharArray();
      char[] chars = s.toCharArray();
      int length = chars.length;

      for(int i = "".length(); i < length; ++i) {
         char c = chars[i];
         db.append((char)(c ^ keyArr[prev % keyArr.length]));
         "".length();
         ++prev;
      }

      return String.valueOf(db);
   }

   static {
      // Order matters: the index table must exist before the two string initialisers read through
      // it.
      initConstants();
      initFileStrings();
      initStrings();
      logger = LogManager.getLogger();
   }
}
