/*
 * Carries the client token, the current access token, an optional selected profile and a
 * requestUser flag for a token refresh, all read from the YggdrasilUserAuthentication at
 * construction.
 */
package com.mojang.authlib.yggdrasil.request;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.yggdrasil.YggdrasilUserAuthentication;

public class RefreshRequest {
   private String clientToken;
   private String accessToken;
   private GameProfile selectedProfile;
   private boolean requestUser;
   private static int[] intConstants;
   private static void initConstants(){
      intConstants = new int[1];
      intConstants[0] = 1;
      
   }
   
   public RefreshRequest(YggdrasilUserAuthentication major) {
      // Delegates with a null profile, so selectedProfile stays null in this form.
      this(major, null);
   }
   
   public RefreshRequest(YggdrasilUserAuthentication major, GameProfile x) {
      // Both constructors reach this line, so every RefreshRequest has requestUser set to true.
      this.requestUser = true;
      this.clientToken = major.getAuthenticationService().getClientToken();
      this.accessToken = major.getAuthenticatedToken();
      this.selectedProfile = x;
   }
   static {
      initConstants();
   }
}
