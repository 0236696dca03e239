/*
 * Captures the client token and the current access token from the given
 * YggdrasilUserAuthentication at construction; later changes to that object do not reach this
 * request.
 */
package com.mojang.authlib.yggdrasil.request;

import com.mojang.authlib.yggdrasil.YggdrasilUserAuthentication;

public class ValidateRequest {
   private String clientToken;
   private String accessToken;

   public ValidateRequest(YggdrasilUserAuthentication major) {
      this.clientToken = major.getAuthenticationService().getClientToken();
      this.accessToken = major.getAuthenticatedToken();
   }
}
