/*
 * Base class for replies that carry error, errorMessage and cause strings. The setters are
 * protected, so only subclasses or code in the same package, such as
 * ProfileSearchResultsResponse.Serializer, can fill them, while the getters are public.
 */
package com.mojang.authlib.yggdrasil.response;

public class Response {
   private String error;
   private String errorMessage;
   private String cause;

   protected void setError(String error) {
      this.error = error;
   }

   public String getError() {
      return error;
   }

   protected void setCause(String cause) {
      this.cause = cause;
   }

   protected void setErrorMessage(String errorMessage) {
      this.errorMessage = errorMessage;
   }

   public String getErrorMessage() {
      return errorMessage;
   }

   public String getCause() {
      return cause;
   }
}
