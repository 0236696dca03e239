/*
 * Plain public-field holder for an access token, a server id and a selected profile UUID.
 */
package com.mojang.authlib.yggdrasil.request;

import java.util.UUID;

public class JoinMinecraftServerRequest {
   public String accessToken;
   public String serverId;
   public UUID selectedProfile;
}
