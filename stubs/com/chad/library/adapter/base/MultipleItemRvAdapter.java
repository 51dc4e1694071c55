// Small working replacement of BaseRecyclerViewAdapterHelper (com.chad.library): a RecyclerView adapter over a list whose rows are drawn by item providers, one per item type.
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Each item's type (getViewType) picks the provider registered for it, whose layout makes the row
 * and whose convert binds it. A tap on a row goes to the provider's onClick and then to the item
 * click listener, if one is set; a long press goes to the provider's onLongClick.
 */
public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {

    /**
     * Declared on this adapter and taking it as its type, unlike the library, whose
     * BaseQuickAdapter.OnItemClickListener takes any BaseQuickAdapter.
     */
    public interface OnItemClickListener {
        void onItemClick(MultipleItemRvAdapter adapter, View view, int position);
    }

    private final List<T> data;
    private final SparseArray<BaseItemProvider<T, V>> providers = new SparseArray<>();
    private OnItemClickListener onItemClickListener;

    public MultipleItemRvAdapter(List<T> data) {
        super(0, data);
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /** The item type of an item: the viewType() of the provider that draws it. */
    protected abstract int getViewType(T item);

    /** Registers the providers (registerProvider); called by finishInitialize. */
    public abstract void registerItemProvider();

    public void finishInitialize() {
        registerItemProvider();
    }

    protected void registerProvider(BaseItemProvider<T, V> provider) {
        providers.put(provider.viewType(), provider);
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void setNewData(List<T> items) {
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(data.get(position));
    }

    @SuppressWarnings("unchecked")
    @Override
    public V onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(providers.get(viewType).layout(), parent, false);
        return (V) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(V holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    protected void convert(final V helper, final T item) {
        final BaseItemProvider<T, V> provider = providers.get(getViewType(item));
        final int position = helper.getAdapterPosition() < 0 ? data.indexOf(item) : helper.getAdapterPosition();
        provider.convert(helper, item, position);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                provider.onClick(helper, item, position);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(MultipleItemRvAdapter.this, v, position);
                }
            }
        });
        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return provider.onLongClick(helper, item, position);
            }
        });
    }
}
