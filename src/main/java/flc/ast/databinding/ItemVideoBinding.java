package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding for the video item layout; the view arguments go unused here, only the base
 * values pass on.
 */
public abstract class ItemVideoBinding extends ViewDataBinding {
  public ItemVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivFav, ImageView ivShare, ImageView listItemBtn, FrameLayout listItemContainer,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
