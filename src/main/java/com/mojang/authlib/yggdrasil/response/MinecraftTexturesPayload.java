/*
 * Holds texture data for a profile: a timestamp, the profile id and name, a public flag, and a map
 * from texture type to texture. The class has only getters and never sets any of these fields
 * itself.
 */
package com.mojang.authlib.yggdrasil.response;

import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import java.util.Map;
import java.util.UUID;

public class MinecraftTexturesPayload {
   /**
    * A raw long, with no unit fixed by this class.
    */
   private long timestamp;
   private UUID profileId;
   private String profileName;
   private boolean isPublic;
   private Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> textures;

   public String getProfileName() {
      return this.profileName;
   }

   public long getTimestamp() {
      return this.timestamp;
   }

   public Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> getTextures() {
      return this.textures;
   }

   public UUID getProfileId() {
      return this.profileId;
   }

   public boolean isPublic() {
      return this.isPublic;
   }
}
