/*
 * Holds the views of one video item: the ivFav and ivShare icons, listItemBtn, the
 * listItemContainer frame and the tvName text, so callers need no id lookups.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding for the video item layout; holds the item's views.
 */
public abstract class ItemVideoBinding extends ViewDataBinding {
  public final ImageView ivFav;
  public final ImageView ivShare;
  public final ImageView listItemBtn;
  public final FrameLayout listItemContainer;
  public final TextView tvName;

  /**
   * Arguments must follow the order ivFav, ivShare, listItemBtn, listItemContainer, tvName; each
   * field is set once here and cannot change.
   */
  public ItemVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivFav, ImageView ivShare, ImageView listItemBtn, FrameLayout listItemContainer,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFav = ivFav;
    this.ivShare = ivShare;
    this.listItemBtn = listItemBtn;
    this.listItemContainer = listItemContainer;
    this.tvName = tvName;
  }
}
