/*
 * Binds each ShoppingCartData to an item_shopping_cart row holding an icon and a price. The icon
 * source is chosen by the URL prefix: it goes through Glide with a placeholder, fitCenter and
 * GlideRoundTransform(…, 8).
 */
package com.telmetia.boomoji.character.shoppingcart;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.character.database.ShoppingCartData;
import com.telmetia.boomoji.home.homeunity.widget.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import me.drakeet.multitype.ItemViewBinder;

public class ShoppingCartViewBinder extends ItemViewBinder<ShoppingCartData, ShoppingCartViewBinder.ViewHolder> {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_shopping_cart, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ShoppingCartData item) {
        // Remote icons are loaded by URL, local ones only if the file exists
        if (item.getIconUrl().startsWith("http")) {
            Glide.with(holder.itemView.getContext()).load(Uri.parse(item.getIconUrl())).apply(new RequestOptions().placeholder(R.drawable.placehold).fitCenter().transform(new GlideRoundTransform(BooMojiApplication.getAppContext(), 8))).into(holder.characterAciv);
        } else {
            if (new File(item.getIconUrl()).exists()) {
                Glide.with(holder.itemView.getContext()).load(new File(item.getIconUrl())).apply(new RequestOptions().placeholder(R.drawable.placehold).fitCenter().transform(new GlideRoundTransform(BooMojiApplication.getAppContext(), 8))).into(holder.characterAciv);
            }
        }
        // The text shows the item's price, matching the values summed by the fragment.
        holder.countActv.setText(String.valueOf(item.getPrice()));
    }

    /**
     * Holds the icon and price views, found once per row by their ids in item_shopping_cart.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private AppCompatImageView characterAciv;
        private AppCompatTextView countActv;

        ViewHolder(View itemView) {
            super(itemView);
            characterAciv = itemView.findViewById(R.id.greeting_creation_option_sdv);
            countActv = itemView.findViewById(R.id.greeting_creation_option_actv);
        }
    }
}
