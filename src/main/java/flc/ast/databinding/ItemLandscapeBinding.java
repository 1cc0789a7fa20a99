package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding for the landscape item layout; the view arguments go unused here, only the base
 * values pass on.
 */
public abstract class ItemLandscapeBinding extends ViewDataBinding {
  public ItemLandscapeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, ImageView ivImage, TextView tvDesc, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
