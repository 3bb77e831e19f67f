/*
 * Gson model for the app configuration JSON. Each field is bound to the key named in
 * @SerializedName rather than to its Java name, so renaming a field is safe but changing a key
 * breaks parsing. Any key missing from the JSON leaves its field null. The map getters hand back
 * the stored map itself, so changes made by a caller alter this configuration.
 */
package com.aldetia.tve.client.core.model.config;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * A class that represents the configuration of the app. This will be auto populated from the JSON reponse body.
 */
public class AppConfig
{
  @SerializedName(value = "environment")
  private String mEnvironment;
  /**
   * Free-form string settings read from the "global" object.
   */
  @SerializedName(value = "global")
  private HashMap<String, String> mGlobalValues;
  /**
   * Each entry's value is parsed into a FontSpecification holding size, font, case and leading.
   */
  @SerializedName(value = "font")
  private HashMap<String, FontSpecification> mFontSpecifications;
  /**
   * String-to-string mapping taken as-is from "collection_map".
   */
  @SerializedName(value = "collection_map")
  private HashMap<String, String> mCollectionMap;
  /**
   * Per-key ContentTypeImageNames, each holding a program and a video image name.
   */
  @SerializedName(value = "device_image_names")
  private HashMap<String, ContentTypeImageNames> deviceImageNames;

  public String getEnvironment()
  {
    return mEnvironment;
  }

  public void setEnvironment(String environment)
  {
    mEnvironment = environment;
  }

  public HashMap<String, String> getGlobalValues()
  {
    return mGlobalValues;
  }

  public void setGlobalValues(HashMap<String, String> globalValues)
  {
    mGlobalValues = globalValues;
  }

  public HashMap<String, FontSpecification> getFontSpecifications()
  {
    return mFontSpecifications;
  }

  public void setFontSpecifications(HashMap<String, FontSpecification> fontSpecifications)
  {
    mFontSpecifications = fontSpecifications;
  }

  public HashMap<String, String> getCollectionMap()
  {
    return mCollectionMap;
  }

  public void setCollectionMap(HashMap<String, String> collectionMap)
  {
    mCollectionMap = collectionMap;
  }

  public HashMap<String, ContentTypeImageNames> getDeviceImageNames() {
    return deviceImageNames;
  }

  public void setDeviceImageNames(HashMap<String, ContentTypeImageNames> deviceImageNames) {
    this.deviceImageNames = deviceImageNames;
  }
}
