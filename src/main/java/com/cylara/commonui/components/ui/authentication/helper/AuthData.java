/*
 * Serializable carrier for how the auth screen should look and where it should start: accent,
 * gradient and button colours as packed ARGB ints, an optional hero image URL and video, the
 * destination scene and where the user came from. AuthActivityIntentHelper fills one and puts it
 * in an intent extra, so every field, Video included, must be serializable for that extra to be
 * written.
 */
package com.cylara.commonui.components.ui.authentication.helper;

import com.cylara.logic.model.Video;

import java.io.Serializable;

public class AuthData implements Serializable {

   /**
    * Colours never set stay 0, which as ARGB is fully transparent; createAuthIntent sets only the
    * accent colour.
    */
   private int accentColor;
   private int gradientStart;
   private int gradientEnd;
   private int buttonColor;

   private String heroImageUrl;

   private Video video;

   private AuthScene destination;

   private AuthComingFrom comingFrom;

   public int getAccentColor() {
      return accentColor;
   }

   public void setAccentColor(int accentColor) {
      this.accentColor = accentColor;
   }

   public int getGradientStart() {
      return gradientStart;
   }

   public void setGradientStart(int gradientStart) {
      this.gradientStart = gradientStart;
   }

   public int getGradientEnd() {
      return gradientEnd;
   }

   public void setGradientEnd(int gradientEnd) {
      this.gradientEnd = gradientEnd;
   }

   public int getButtonColor() {
      return buttonColor;
   }

   public void setButtonColor(int buttonColor) {
      this.buttonColor = buttonColor;
   }

   public String getHeroImageUrl() {
      return heroImageUrl;
   }

   public void setHeroImageUrl(String heroImageUrl) {
      this.heroImageUrl = heroImageUrl;
   }

   public Video getVideo() {
      return video;
   }

   public void setVideo(Video video) {
      this.video = video;
   }

   public AuthScene getDestination() {
      return destination;
   }

   public void setDestination(AuthScene destination) {
      this.destination = destination;
   }

   public AuthComingFrom getComingFrom() {
      return comingFrom;
   }

   public void setComingFrom(AuthComingFrom comingFrom) {
      this.comingFrom = comingFrom;
   }

   /**
    * Compares all eight fields: colours as ints, the URL and video with equals where null matches
    * only null, and the two enums by identity.
    */
   @Override
   public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      AuthData authData = (AuthData) o;

      if (accentColor != authData.accentColor) return false;
      if (gradientStart != authData.gradientStart) return false;
      if (gradientEnd != authData.gradientEnd) return false;
      if (buttonColor != authData.buttonColor) return false;
      if (heroImageUrl != null ? !heroImageUrl.equals(authData.heroImageUrl) : authData.heroImageUrl != null)
         return false;
      if (video != null ? !video.equals(authData.video) : authData.video != null) return false;
      if (destination != authData.destination) return false;
      return comingFrom == authData.comingFrom;
   }

   @Override
   public int hashCode() {
      // Combines the same eight fields in equals order with the usual multiply-by-31 scheme, a
      // null field adding 0, so equal objects get equal hashes; int overflow just wraps. With
      // every field 0 or null the result is 0.
      int result = accentColor;
      result = 31 * result + gradientStart;
      result = 31 * result + gradientEnd;
      result = 31 * result + buttonColor;
      result = 31 * result + (heroImageUrl != null ? heroImageUrl.hashCode() : 0);
      result = 31 * result + (video != null ? video.hashCode() : 0);
      result = 31 * result + (destination != null ? destination.hashCode() : 0);
      result = 31 * result + (comingFrom != null ? comingFrom.hashCode() : 0);
      return result;
   }

   @Override
   public String toString() {
      // The video part relies on Video's own toString.
      return "AuthData{" +
              "accentColor=" + accentColor +
              ", gradientStart=" + gradientStart +
              ", gradientEnd=" + gradientEnd +
              ", buttonColor=" + buttonColor +
              ", heroImageUrl='" + heroImageUrl + '\'' +
              ", video=" + video +
              ", destination=" + destination +
              ", comingFrom=" + comingFrom +
              '}';
   }
}
