/*
 * Captures the access token and client token of the given YggdrasilUserAuthentication at
 * construction, so a later change to that object does not alter this request.
 */
package com.mojang.authlib.yggdrasil.request;

import com.mojang.authlib.yggdrasil.YggdrasilUserAuthentication;

public class InvalidateRequest {
   private String accessToken;
   private String clientToken;

   public InvalidateRequest(YggdrasilUserAuthentication major) {
      this.accessToken = major.getAuthenticatedToken();
      this.clientToken = major.getAuthenticationService().getClientToken();
   }
}
