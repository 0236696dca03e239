/*
 * Holds the data for a login request: the agent and client token come from the given
 * YggdrasilUserAuthentication, and the username and password come from the constructor arguments.
 */
package com.mojang.authlib.yggdrasil.request;

import com.mojang.authlib.Agent;
import com.mojang.authlib.yggdrasil.YggdrasilUserAuthentication;

public class AuthenticationRequest {
   private Agent agent;
   private String username;
   private String password;
   private String clientToken;
   /**
    * Starts true, and the constructor never changes it.
    */
   private boolean requestUser = true;
   private static int[] intConstants;
   
   private static void initConstants() {
      intConstants = new int[1];
      intConstants[0] = 1;
   }
   
   public AuthenticationRequest(YggdrasilUserAuthentication major, String x, String x2) {
      this.agent = major.getAgent();
      this.username = x;
      this.clientToken = major.getAuthenticationService().getClientToken();
      this.password = x2;
   }
   
   static {
      initConstants();
   }
}
