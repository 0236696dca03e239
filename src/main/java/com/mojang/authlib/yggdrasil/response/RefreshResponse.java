/*
 * Holds the result of a token refresh: new access and client tokens, the selected and available
 * profiles, and user data, along with the error fields inherited from Response. The class has only
 * getters, so its fields are filled from outside it.
 */
package com.mojang.authlib.yggdrasil.response;

import com.mojang.authlib.GameProfile;

public class RefreshResponse extends Response {
   private String accessToken;
   private String clientToken;
   private GameProfile selectedProfile;
   private GameProfile[] availableProfiles;
   private User user;

   public GameProfile getSelectedProfile() {
      return this.selectedProfile;
   }

   public User getUser() {
      return this.user;
   }

   public String getClientToken() {
      return this.clientToken;
   }

   public GameProfile[] getAvailableProfiles() {
      return this.availableProfiles;
   }

   public String getAccessToken() {
      return this.accessToken;
   }
}
