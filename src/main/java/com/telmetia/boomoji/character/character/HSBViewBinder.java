/*
 * Renders each HSB as an oval swatch filled with its colour, and shows a check view on the
 * selected one. Selection lives in four fields shared by every row: a position, a colour string,
 * the showFirst flag and the last tapped HSB. The caller's setters seed the position or colour
 * before binding. A tap overwrites all four fields and then calls the listener with the adapter
 * position and the item. Nothing here asks the adapter to rebind, so other rows change their mark
 * only when they are next bound.
 */
package com.telmetia.boomoji.character.character;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.character.model.HSB;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The colour strip of one u3d type and gender. A swatch shows as selected when it is at the
 * selected position, or when its "h,s,b" string (s and b as fractions) equals the selected colour;
 * the first swatch matches by colour only while showFirst is set. A tap selects the swatch and
 * reports it to the listener.
 */
public class HSBViewBinder extends ItemViewBinder<HSB, HSBViewBinder.ViewHolder> {
    private final OnHSBSelectedListener mListener;
    /**
     * -1 never equals an adapter position, so until a tap or setSelectedPosition only the colour
     * test can mark a swatch.
     */
    private int mSelectedPosition = -1;
    /**
     * Compared with equals, so it must have exactly the form built in onBindViewHolder; null
     * matches no swatch.
     */
    private String mSelectedColor;
    /**
     * False keeps row 0 out of the colour match; any tap sets it to true.
     */
    private boolean mShowFirst;
    private HSB mSelectedHSB;

    /**
     * type and gender name the strip; its stored choice is kept by the caller under them.
     */
    public HSBViewBinder(int type, String gender, OnHSBSelectedListener listener) {
        mListener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;
    }

    public void setSelectedColor(String selectedColor) {
        mSelectedColor = selectedColor;
    }

    public String getSelectedColor() {
        return mSelectedColor;
    }

    public void setShowFirst(boolean showFirst) {
        mShowFirst = showFirst;
    }

    /**
     * The swatch tapped last, or null before any tap.
     */
    public HSB getSelectedHSB() {
        return mSelectedHSB;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_character_hsb, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HSB hsb) {
        // Adapter position of this holder at bind time, used for both the position test and the
        // first-row test.
        int position = getPosition(holder);
        // Saturation and brightness arrive as percentages and become float fractions before
        // joining, so s 50 and b 80 give a tail of ",0.5,0.8"; the hue part prints as its getter
        // returns it.
        String color = hsb.getH() + "," + hsb.getS() / 100.0f + "," + hsb.getB() / 100.0f;
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        // Color.HSVToColor takes hue in degrees and saturation and value in 0..1, hence the 0.01
        // scaling; the result is opaque.
        swatch.setColor(Color.HSVToColor(new float[]{hsb.getH(), hsb.getS() * 0.01f, hsb.getB() * 0.01f}));
        holder.colorView.setBackground(swatch);
        // Example: with mSelectedPosition -1, mSelectedColor equal to the colour of rows 0 and 3,
        // and mShowFirst false, only row 3 is marked; with mShowFirst true both are.
        boolean selected = position == mSelectedPosition
                || (color.equals(mSelectedColor) && (position != 0 || mShowFirst));
        holder.selectedView.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // Read again at tap time because the holder may show a different position than when it
            // was bound.
            mSelectedPosition = getPosition(holder);
            mSelectedColor = color;
            // Set so that a tapped first swatch still passes the colour test when it is bound
            // again.
            mShowFirst = true;
            mSelectedHSB = hsb;
            mListener.onHSBSelected(mSelectedPosition, hsb);
        });
    }

    /**
     * Caches the swatch and check views once per holder so binding does no view lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final View colorView;
        private final View selectedView;

        ViewHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.character_hsb_color_v);
            selectedView = itemView.findViewById(R.id.character_hsb_selected_v);
        }
    }

    public interface OnHSBSelectedListener {
        void onHSBSelected(int position, HSB hsb);
    }
}
