/*
 * Holds a user id and a property map, exposed through getters; the class has no setters.
 */
package com.mojang.authlib.yggdrasil.response;

import com.mojang.authlib.properties.PropertyMap;

public class User {
   private String id;
   private PropertyMap properties;

   public PropertyMap getProperties() {
      return this.properties;
   }

   public String getId() {
      return this.id;
   }

}
