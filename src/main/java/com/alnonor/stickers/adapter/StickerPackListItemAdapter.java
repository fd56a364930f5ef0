/*
 * Feeds the main pack list. Each row shows the pack name, author and animated preview, marks
 * animated packs with a play icon, and sets the add button to one of three states. Taps reach
 * StickerClickCallback through the item stored as the tag of the add button, the row and the name.
 * The WhatsApp availability flag is fixed at construction, while the list is swapped in through
 * setItemList.
 */
package com.alnonor.stickers.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alnonor.stickers.R;
import com.alnonor.stickers.callbacks.StickerClickCallback;
import com.alnonor.stickers.databinding.StickerSearchRowBinding;
import com.alnonor.stickers.extensions.ExtensionsKt;
import com.alnonor.stickers.model.StickerPackListItem;
import com.alnonor.stickers.rules.sticker.WhitelistCheck;
import com.alnonor.stickers.utils.Utility;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class StickerPackListItemAdapter extends RecyclerView.Adapter<StickerViewHolder> {
    private List<StickerPackListItem> itemList = new ArrayList<>();
    private StickerClickCallback callback;
    private WeakReference<Activity> context;
    /**
     * Read on every bind; no setter exists, so changing it needs a new adapter.
     */
    private boolean isWhatsAppAvailable;

    public StickerPackListItemAdapter(WeakReference<Activity> context, boolean isWhatsAppAvailable, StickerClickCallback callback) {
        this.callback = callback;
        this.context = context;
        this.isWhatsAppAvailable = isWhatsAppAvailable;
    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so the caller must refresh
     * it.
     */
    public void setItemList(List<StickerPackListItem> itemList) {
        this.itemList = itemList;
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent,
                                                int viewType) {
        StickerSearchRowBinding binding = StickerSearchRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new StickerViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final StickerViewHolder viewHolder, final int position) {
        StickerPackListItem item = itemList.get(position);
        viewHolder.binding.tvName.setText(ExtensionsKt.toCamelCase(item.getName()));
        // The play icon goes at the end of the name. The else branch clears it so that a recycled
        // row showing a static pack does not keep the icon.
        if(item.isAnimated()){
            viewHolder.binding.tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, context.get().getDrawable(R.drawable.ic_play), null);
        }else {
            viewHolder.binding.tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // Looked up on every bind but only used when the WhatsApp flag is set.
        boolean isStickerAdded = WhitelistCheck.isWhitelisted(viewHolder.binding.tvName.getContext(), item.getIdentifier());
        // There are three states. With the flag off, the row gets the disabled background and the
        // add label, whatever the whitelist says. With the flag on and the pack added, it gets the
        // inactive background, a checkmark and the blue added label. With the flag on and the pack
        // not added, it gets the active background and the add label.
        if (!isWhatsAppAvailable) {
            viewHolder.binding.btnAdd.setBackgroundResource(R.drawable.bg_pack_disable);
            viewHolder.binding.iconBtn.setImageResource(R.drawable.ic_whatsapp_white);
            viewHolder.binding.iconText.setText(R.string.label_add);
            viewHolder.binding.iconText.setTextColor(context.get().getColor(R.color.white));
        } else {
            if (isStickerAdded) {
                viewHolder.binding.btnAdd.setBackgroundResource(R.drawable.bg_pack_inactive);
                viewHolder.binding.iconBtn.setImageResource(R.drawable.ic_checkmark);
                viewHolder.binding.iconText.setText(R.string.label_added);
                viewHolder.binding.iconText.setTextColor(context.get().getColor(R.color.blue));
            } else {
                viewHolder.binding.btnAdd.setBackgroundResource(R.drawable.bg_pack_active);
                viewHolder.binding.iconBtn.setImageResource(R.drawable.ic_whatsapp_white);
                viewHolder.binding.iconText.setText(R.string.label_add);
                viewHolder.binding.iconText.setTextColor(context.get().getColor(R.color.white));
            }
        }

        // The listener reads the item back from the clicked view's tag, and clicks are ignored
        // while callback is null.
        viewHolder.binding.btnAdd.setTag(item);
        viewHolder.binding.btnAdd.setOnClickListener(view -> {
            if (callback != null) {
                StickerPackListItem listItem = (StickerPackListItem) view.getTag();
                callback.onPlusClick(listItem);
            }
        });

        // Shared by the row and the name, each tagged with the same item, and routed to
        // onItemClick rather than onPlusClick.
        View.OnClickListener onClickListener = view -> {
            if (callback != null) {
                StickerPackListItem listItem = (StickerPackListItem) view.getTag();
                callback.onItemClick(listItem);
            }
        };

        viewHolder.binding.layoutRootView.setTag(item);
        viewHolder.binding.layoutRootView.setOnClickListener(onClickListener);

        viewHolder.binding.tvAuthorCount.setText(item.getAuthor());

        viewHolder.binding.tvName.setTag(item);
        viewHolder.binding.tvName.setOnClickListener(onClickListener);

        // The preview image comes from the item's preview URL through the same animated loader the
        // detail adapter uses.
        Utility.loadAnimatedImage(item.getPreview_url(), viewHolder.binding.ivSticker);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * The id depends only on the position: index 3 gives "3".hashCode() = 51.
     */
    @Override
    public long getItemId(int index) {
        return String.valueOf(index).hashCode();
    }
}
