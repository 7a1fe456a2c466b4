/*
 * Wraps a Context and looks up strings and string arrays by resource id, filling one or two string
 * placeholders where the overloads take them.
 */
package com.telsavio.msr.app;

import android.content.Context;

public class ResourceProvider {

  private Context mContext;

  public ResourceProvider(Context context) {
    mContext = context;
  }

  public String getString(int resId) {
    return mContext.getString(resId);
  }

  /**
   * param fills the resource's format placeholder.
   */
  public String getString(int resId, String param) {
    return mContext.getString(resId, param);
  }

  public String getString(int resId, String param1, String param2) {
    return mContext.getString(resId, param1, param2);
  }

  public String[] getStringArray(int resId){
    return mContext.getResources().getStringArray(resId);
  }


}
