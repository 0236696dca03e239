/*
 * Coordinates chunk mesh building between two daemon worker threads and the client thread. Workers
 * pull compile tasks from a bounded upload queue through takeUpload and borrow one of five
 * RenderLayers from a pool with takeBuffer and returnBuffer. Finished vertex data must reach
 * OpenGL on the client thread, so scheduleChunkCompile either uploads at once or queues a task
 * that runTasksUntil later runs there. takeBuffers drains both queues and waits until every pooled
 * buffer is back. The debug line format and the thread name format are rebuilt at class load from
 * the source file name.
 */
package unnamed;

import net.minecraft.client.renderer.chunk.RenderChunk;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.Minecraft;
import com.google.common.collect.Lists;
import com.google.common.collect.Queues;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.opengl.GL11;

public class ChunkCompileDispatcher {
   private static final Logger logger = LogManager.getLogger();
   private static final ThreadFactory threadFactory;
   private final TaskProcessor renderWorker;
   /**
    * Holds at most 100 compile or resort tasks; offers fail rather than block once it is full,
    * while takeUpload blocks until a task arrives.
    */
   private final BlockingQueue<CompiledChunkTask> pendingUploads;
   /**
    * Pool of five RenderLayers shared by the workers; its fixed size is what lets takeBuffers know
    * that all buffers are idle.
    */
   private final BlockingQueue<RenderLayers> freeBuffers;
   /**
    * Client-thread GL work posted from other threads; adds and polls synchronize on the queue
    * itself because the ArrayDeque is not thread-safe.
    */
   private final Queue<ListenableFutureTask<?>> pendingTasks;
   private final List<TaskProcessor> workers;
   private final BufferEventHandler bufferStorage;
   private final VertexArrayRenderer chunkRenderer;

   public ChunkCompileDispatcher() {
      this.pendingUploads = Queues.newArrayBlockingQueue(100);
      this.workers = Lists.newArrayList();
      this.freeBuffers = Queues.newArrayBlockingQueue(5);
      this.chunkRenderer = new VertexArrayRenderer();
      this.bufferStorage = new BufferEventHandler();
      this.pendingTasks = Queues.newArrayDeque();

      // Starts two worker threads, each running a TaskProcessor bound to this dispatcher.
      for(int i = 0; i < 2; ++i) {
         TaskProcessor worker = new TaskProcessor(this);
         Thread thread = threadFactory.newThread(worker);
         thread.start();
         this.workers.add(worker);
      }

      for(int i = 0; i < 5; ++i) {
         this.freeBuffers.add(new RenderLayers());
      }

      // Not started on a thread; its own RenderLayers lets enqueueUploadBlocking compile on the
      // caller's thread without touching the pool.
      this.renderWorker = new TaskProcessor(this, new RenderLayers());
   }

   public String getDebugString() {
      // Fills the decoded format pattern with the pending upload count, the pending GL task count
      // and the free buffer count.
      return String.format(strings[0], this.pendingUploads.size(), this.pendingTasks.size(), this.freeBuffers.size());
   }

   public RenderLayers takeBuffer() throws InterruptedException {
      return this.freeBuffers.take();
   }

   public void returnBuffer(RenderLayers layers) {
      this.freeBuffers.add(layers);
   }

   public void flushUploads() {
      while(!this.pendingUploads.isEmpty()) {
         CompiledChunkTask task = this.pendingUploads.poll();
         if (task != null) {
            task.finish();
         }
      }

   }

   /**
    * timeNanos is an absolute System.nanoTime deadline; a value of 0 runs at most one task,
    * otherwise tasks run until the queue is empty or the deadline passes, and the result tells
    * whether anything ran. Each task runs while the queue lock is held, so posting threads wait
    * for it.
    */
   public boolean runTasksUntil(long timeNanos) {
      boolean ranAny = false;

      while(true) {
         boolean ranTask = false;
         synchronized(this.pendingTasks) {
            if (!this.pendingTasks.isEmpty()) {
               ListenableFutureTask<?> task = this.pendingTasks.poll();
               task.run();
               ranTask = true;
               ranAny = true;
            }
         }

         if (timeNanos == 0L) {
            return ranAny;
         }

         if (!ranTask) {
            return ranAny;
         }

         // The deadline is checked only after a task has run, so with a deadline 1000 ns away and
         // a task taking 5000 ns, exactly that one task runs before returning.
         long remaining = timeNanos - System.nanoTime();
         if (remaining < 0L) {
            return ranAny;
         }
      }
   }

   public boolean offerUploadFromQueue(RenderChunk request) {
      request.getLock().lock();

      boolean offered;
      try {
         // A null resort task means there is nothing to do, and that is reported as accepted.
         CompiledChunkTask task = request.createResortTask();
         if (task == null) {
            offered = true;
            return offered;
         }

         // Removes the task from the queue once it finishes, so a task finished elsewhere does not
         // stay waiting for a worker.
         task.addFinishListener(new Runnable() {
            @Override
            public void run() {
               ChunkCompileDispatcher.this.pendingUploads.remove(task);
            }
         });
         offered = this.pendingUploads.offer(task);
      } finally {
         request.getLock().unlock();
      }

      return offered;
   }

   public boolean offerUpload(RenderChunk request) {
      request.getLock().lock();

      boolean offered;
      try {
         CompiledChunkTask task = request.createCompileTask();
         task.addFinishListener(new Runnable() {
            @Override
            public void run() {
               ChunkCompileDispatcher.this.pendingUploads.remove(task);
            }
         });
         offered = this.pendingUploads.offer(task);
         // With 100 tasks already waiting the offer fails, and the task is finished at once so
         // that it does not stay open.
         if (!offered) {
            task.finish();
         }
      } finally {
         request.getLock().unlock();
      }

      return offered;
   }

   public boolean enqueueUploadBlocking(RenderChunk request) {
      request.getLock().lock();
      boolean blockingUpload;

      try {
         CompiledChunkTask task = request.createCompileTask();
         try {
            // Compiles on the calling thread with the renderWorker's own layers instead of handing
            // the task to a worker.
            this.renderWorker.processTask(task);
         } catch (InterruptedException e) {
            // an interrupted run still counts as handled
         }
         blockingUpload = true;
      } finally {
         request.getLock().unlock();
      }

      return blockingUpload;
   }

   /**
    * Empties the upload queue and runs every pending GL task, then takes all five buffers from the
    * pool, which blocks until each worker has returned the one it holds; the buffers are then put
    * back unchanged.
    */
   public void takeBuffers() {
      this.flushUploads();

      while(this.runTasksUntil(0L)) {
         // run queued tasks until none are left
      }

      List<RenderLayers> buffers = Lists.newArrayList();

      while(buffers.size() != 5) {
         RenderLayers layers;
         try {
            layers = this.takeBuffer();
         } catch (InterruptedException e) {
            // An interrupt just retries, so this loop does not exit until all five buffers are
            // held.
            continue;
         }

         buffers.add(layers);
      }

      this.freeBuffers.addAll(buffers);
   }

   private void compileChunkToList(VertexBuffer buffer, int listId, RenderChunk request) {
      // Records the chunk's draw calls into display list listId, with the chunk's modelview
      // transform applied inside a push and pop pair so the surrounding matrix is left unchanged.
      GL11.glNewList(listId, GL11.GL_COMPILE);
      GlStateManager.pushMatrix();
      request.applyModelviewMatrix();
      this.chunkRenderer.render(buffer);
      GlStateManager.popMatrix();
      GL11.glEndList();
   }

   private void uploadToVbo(VertexBuffer buffer, VertexBuffer2 vertexBufferObject) {
      this.bufferStorage.setBuffer(vertexBufferObject);
      this.bufferStorage.render(buffer);
   }

   public ListenableFuture<Object> scheduleChunkCompile(final EnumBlockRenderType layer, final VertexBuffer buffer, final RenderChunk request, final SideConnectionState renderChunk) {
      // GL calls are valid only on the client thread; other callers get a queued task that reruns
      // this method there when runTasksUntil polls it, and that rerun takes this branch.
      if (Minecraft.getMinecraft().isCurrentThread()) {
         if (GlCompat.isVboOptionEnabled()) {
            // The layer's ordinal selects which per-layer VBO of the chunk receives the data.
            this.uploadToVbo(buffer, request.getVertexBufferByLayer(layer.ordinal()));
         } else {
            this.compileChunkToList(buffer, ((ConnectionState)request).getIndex(layer, renderChunk), request);
         }

         // Resets the buffer's translation after the upload so the next build starts from the
         // origin.
         buffer.setOffset(0.0D, 0.0D, 0.0D);
         // The work is already done, so an already completed future is returned.
         return Futures.immediateFuture(null);
      } else {
         ListenableFutureTask<Object> task = ListenableFutureTask.create(new Runnable() {
            @Override
            public void run() {
               ChunkCompileDispatcher.this.scheduleChunkCompile(layer, buffer, request, renderChunk);
            }
         }, null);
         synchronized(this.pendingTasks) {
            this.pendingTasks.add(task);
         }
         return task;
      }
   }

   public CompiledChunkTask takeUpload() throws InterruptedException {
      return this.pendingUploads.take();
   }

   private static String[] strings;
   private static String[] sourceFileParts;

   static {
      // The parts must be read before decoding, and strings[1] must exist before the thread
      // factory is built with it as the name format.
      initSourceFileParts();
      initStrings();
      // Daemon threads keep the workers from holding the JVM open at exit.
      threadFactory = new ThreadFactoryBuilder().setNameFormat(strings[1]).setDaemon(true).build();
   }

   // The encoded string data and its keys are stored in this class's source file name,
   // between two marker characters and separated by a third.
   private static void initSourceFileParts() {
      // Frame 0 of a fresh exception's stack trace is this method, so its file name is this
      // class's source file.
      String fileName = new Exception().getStackTrace()[0].getFileName();
      sourceFileParts = fileName.substring(fileName.indexOf("\u00e4") + 1,
              fileName.lastIndexOf("\u00fc")).split("\u00f6");
   }

   private static void initStrings() {
      strings = new String[2];
      strings[0] = decodeXor(sourceFileParts[0], sourceFileParts[1]);
      strings[1] = decodeBlowfish(sourceFileParts[2], sourceFileParts[3]);
      // The parts are dropped once both strings are decoded, since nothing reads them afterwards.
      sourceFileParts = null;
   }

   private static String decodeXor(String data, String key) {
      // Base64-decodes the data and reads the bytes as UTF-8 before the XOR pass.
      data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = 0;
      for (char c : data.toCharArray()) {
         // The key repeats cyclically: with a three-character key, the character at index 4 is
         // XORed with key index 1.
         result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
         keyIndex++;
      }
      return String.valueOf(result);
   }

   private static String decodeBlowfish(String data, String key) {
      try {
         // The key text is hashed with MD5, giving a 16-byte Blowfish key.
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                 .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         // Uses the provider's default mode and padding for Blowfish.
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(Cipher.DECRYPT_MODE, keySpec);
         return new String(cipher.doFinal(Base64.getDecoder()
                 .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         // Any failure in hashing, cipher setup or decoding is printed and yields null instead of
         // throwing.
         e.printStackTrace();
         return null;
      }
   }

}
