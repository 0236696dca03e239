/*
 * Holds a profile's UUID, name and property map, and inherits the error fields from Response; the
 * class has only getters, so code outside it must fill the values.
 */
package com.mojang.authlib.yggdrasil.response;

import com.mojang.authlib.properties.PropertyMap;

import java.util.UUID;

public class MinecraftProfilePropertiesResponse extends Response {
   private UUID id;
   private String name;
   private PropertyMap properties;

   public String getName() {
      return this.name;
   }

   public PropertyMap getProperties() {
      return this.properties;
   }

   public UUID getId() {
      return this.id;
   }
}
