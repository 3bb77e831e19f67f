/*
 * Gson model for one font entry. Size, font name, case and leading come from JSON. Case and
 * leading are kept as raw strings and not interpreted here. The Typeface is never read from JSON
 * and must be attached later.
 */
package com.aldetia.tve.client.core.model.config;

import android.graphics.Typeface;

import com.google.gson.annotations.SerializedName;

/**
 * Represents a configuration of font properties.
 */
public class FontSpecification
{
  @SerializedName(value = "size")
  private int mSize;
  @SerializedName(value = "font")
  private String mFont;
  @SerializedName(value = "case")
  private String mCase;
  @SerializedName(value = "leading")
  private String mLeading;

  /**
   * Transient, so Gson skips it. It stays null until setTypeface is called.
   */
  private transient Typeface typeface;

  public int getSize()
  {
    return mSize;
  }

  public void setSize(int size)
  {
    mSize = size;
  }

  public String getFont()
  {
    return mFont;
  }

  public void setFont(String font)
  {
    mFont = font;
  }

  public Typeface getTypeface()
  {
    return typeface;
  }

  public void setTypeface(Typeface typeface)
  {
    this.typeface = typeface;
  }

  public String getCase()
  {
    return mCase;
  }

  public void setCase(String aCase)
  {
    mCase = aCase;
  }

  public String getLeading()
  {
    return mLeading;
  }

  public void setLeading(String leading)
  {
    mLeading = leading;
  }
}
