/*
 * Answers the data-binding lookups for this module, which has no layouts of its own. The empty tag
 * table and empty layout-name map make both getDataBinder overloads return null and getLayoutId
 * return 0 for any name, while convertBrIdToString can name only id 0. The base-adapters mapper is
 * the one dependency handed back by collectDependencies.
 */
package com.cylara.common.resources.mobile;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Starts empty, so get yields 0 for any layout id and the tag checks below never fire.
   */
  private static final SparseIntArray tagRequiredIds;
  
  static {
    SparseIntArray sparseIntArray = new SparseIntArray(0);
    tagRequiredIds = sparseIntArray;
  }
  
  public ViewDataBinding getDataBinder(DataBindingComponent paramDataBindingComponent, View paramView, int paramInt) {
    // The first test is false for every id, so execution always reaches the null return and
    // paramView may even have no tag.
    if (tagRequiredIds.get(paramInt) > 0 && 
      paramView.getTag() == null)
      throw new RuntimeException("view must have a tag"); 
    return null;
  }
  
  public ViewDataBinding getDataBinder(DataBindingComponent paramDataBindingComponent, View[] paramArrayOfView, int paramInt) {
    // Short-circuit order keeps index 0 from being read on a null or empty array; with no table
    // entries every call ends in null.
    if (paramArrayOfView == null || paramArrayOfView.length == 0 || tagRequiredIds.get(paramInt) <= 0 || paramArrayOfView[0].getTag() != null)
      return null; 
    throw new RuntimeException("view must have a tag");
  }
  
  public int getLayoutId(String paramString) {
    int layoutId = 0;
    // A null name returns 0 at once, the same value an unknown name gets below.
    if (paramString == null)
      return 0; 
    Integer integer = LayoutIdMap.layoutIdsByName.get(paramString);
    if (integer != null)
      layoutId = integer.intValue(); 
    return layoutId;
  }
  
  public String convertBrIdToString(int paramInt) {
    // The only key is 0; an id like 5 gives null.
    return BrIdMap.brIdNames.get(paramInt);
  }
  
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> arrayList = new ArrayList<DataBinderMapper>(1);
    arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return arrayList;
  }
  
  private static class BrIdMap {
    static final SparseArray<String> brIdNames;
    
    static {
      SparseArray<String> sparseArray = new SparseArray(1);
      brIdNames = sparseArray;
      sparseArray.put(0, "_all");
    }
  }
  
  private static class LayoutIdMap {
    static final HashMap<String, Integer> layoutIdsByName = new HashMap<String, Integer>(0);
  }
}
