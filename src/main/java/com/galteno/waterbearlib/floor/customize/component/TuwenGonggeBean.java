/*
 * Component bean holding GonggeItem entries and a ConfigBean of padding, spacing, image and text
 * settings; it builds one FloorGongGeAdatper from itself on first request and returns that same
 * adapter afterwards, and it offers no standalone view.
 */
package com.galteno.waterbearlib.floor.customize.component;

import android.content.Context;
import android.view.View;

import com.galteno.waterbearlib.floor.customize.common.BaseItem;
import com.galteno.waterbearlib.floor.tuwen.adapter.FloorGongGeAdatper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TuwenGonggeBean extends BaseComponentBean{

  public List<TuwenGonggeBean.GonggeItem> items =new ArrayList<>();
  /**
   * Transient, so Java serialization of the bean leaves the cached adapter out; it is rebuilt on
   * the next getAdapter call.
   */
  public transient FloorGongGeAdatper floorGongGeAdatper;

  @Override
  public FloorGongGeAdatper getAdapter(Context mContext) {
    if (floorGongGeAdatper != null) {
      return floorGongGeAdatper;
    }
    floorGongGeAdatper = new FloorGongGeAdatper(mContext, this);
    return floorGongGeAdatper;
  }
  @Override
  public View getView() {
    return null;
  }
  /**
   * Non-static inner class, so each instance needs an enclosing TuwenGonggeBean to be created.
   */
  public class GonggeItem extends BaseItem {

  }
  public static class ConfigBean implements Serializable {

    public int columns;
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public int paddingBottom;
    public int textLines;
    public int space;
    public int lineSpace;
    public int imageHeight;
    public int imageWidth;
    public String fontWeight;
    public int fontSize;
    public String color;
    public int lineHeight;
  }

  public ConfigBean config;
}
