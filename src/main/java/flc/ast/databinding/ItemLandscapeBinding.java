/*
 * Holds the card, image, name and description views of one landscape item, so code can reach each
 * view without looking it up by id.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding for the landscape item layout; the views are kept in public final fields.
 */
public abstract class ItemLandscapeBinding extends ViewDataBinding {
  public final CardView cardView;
  public final ImageView ivImage;
  public final TextView tvDesc;
  public final TextView tvName;

  /**
   * Callers must pass the views in the order card, image, description, name; each field is set
   * once here and cannot change afterwards.
   */
  public ItemLandscapeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, ImageView ivImage, TextView tvDesc, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.ivImage = ivImage;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
  }
}
