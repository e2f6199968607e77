/*
 * Binds a list of Sender entries to message rows, each wrapped in a SlideView, and forwards row
 * clicks to an OnMessageClickListener. When no view can be reused, getView inflates the row, wraps
 * it, and builds a MessageViewHolder and an unread badge. On each bind it loads the avatar, sets
 * the name, time and location, shows or hides the badge, and resets the slide state. Each Sender
 * keeps the SlideView that last displayed it, and isEnabled asks that view whether the row is
 * enabled.
 */
package org.eldelio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import org.eldelio.R;
import org.eldelio.custom.BadgeView;
import org.eldelio.custom.ScrollStateListener;
import org.eldelio.custom.SlideView;
import org.eldelio.model.Sender;
import org.eldelio.util.ImageLoaderManager;

public class MessageListAdapter extends BaseAdapter {
    OnMessageClickListener clickListener = null;
	private Context context;
	private List<Sender> messages;
	private LayoutInflater inflater;
    /**
     * The same listener is given to every SlideView created here, so it receives slide events from
     * all rows.
     */
    ScrollStateListener slideListener;
	
	public MessageListAdapter(Context context, List<Sender> messages,ScrollStateListener slideview,OnMessageClickListener l) {
        this.context = context;
        this.messages = messages;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        clickListener = l;
        this.slideListener =slideview;
	}

    public void setClickListener(OnMessageClickListener l){
        clickListener = l;
    }

	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes the list consult isEnabled for each position instead of treating
		// all rows as enabled.
		return false;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        SlideView slideView = (SlideView) convertView;
        MessageViewHolder holder;
        Sender user = messages.get(position);

        if (slideView == null) {
            View itemView = inflater.inflate(R.layout.msg_list_item, null);

            slideView = new SlideView(context);
            slideView.setContentView(itemView);

            holder = new MessageViewHolder(this,slideView);
            holder.badge =new BadgeView(context, holder.briefText);
            holder.badge.setBadgeBackgroundColor(context.getResources().getColor(R.color.noread_color));
            holder.badge.setTextColor(Color.WHITE);

            slideView.setOnSlideListener(slideListener);

            slideView.setTag(holder);
        } else {
            holder = (MessageViewHolder) slideView.getTag();
        }

        String avatarurl =user.getAvatar();
        // An avatar given as a bare file name gets the upload path prefixed; a value that already
        // contains that path is used as it is.
        if(avatarurl.contains("http://portal.example/uploads/avatar/")){
            ImageLoaderManager.display(user.getAvatar(),holder.avatar);
        }else{
            ImageLoaderManager.display("http://portal.example/uploads/avatar/" + user.getAvatar(),holder.avatar);
        }

        holder.senderText.setText(user.getName());
        String time =user.getTime();
        int index = time.indexOf("-");
        index = time.lastIndexOf(':');
        holder.timeText.setText(user.getTime());
        holder.briefText.setText(user.getLocation());

        // The string "0" hides the badge; any other value is shown as the badge text.
        if(!"0".equals(user.getNoread()))
        {
            holder.badge.setText(String.valueOf(user.getNoread()));
            holder.badge.show();
        }else{
            holder.badge.hide();
        }

        // A new listener is created per bind with the current position, so a recycled row reports
        // its new position.
        holder.container.setOnClickListener(new MessageClickListener(this,position));

        // Linking the entry to its view lets isEnabled query it; reset is called on every bind,
        // for new and recycled views alike.
        user.slideView = slideView;
        user.slideView.reset();
        return slideView;
	}

	@Override
	public boolean isEnabled(int position) {
        Sender item = (Sender) getItem(position);
        SlideView slideView = item.slideView;
        // An entry that has never been displayed has no SlideView and counts as disabled.
        if (slideView != null) {
            return slideView.isItemEnabled();
        }
        return false;
	}
}
