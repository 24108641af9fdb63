/*
 * Adapter for the commend list, where each row shows the commending user's avatar, resolved name
 * and formatted commit time. newView inflates a row and stores a CommendViewHolder as its tag.
 * bindView reads that tag back, so it expects views made by newView.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.adapter.SimpleListAdapter;
import cn.Velmeria.PhonePlus.model.BlogCommend;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.utils.TimeUtils;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;

class BlogCommendAdapter extends SimpleListAdapter<BlogCommend>
{
	
	final BlogCommendAct activity;

	public BlogCommendAdapter(BlogCommendAct activity, Context context)
	{
		super(context);
		this.activity = activity;
	}

	@Override
	public View newView(LayoutInflater inflater, int position, BlogCommend item, ViewGroup parent)
	{
		View view = inflater.inflate(LayoutIds.view_blog_commend_list_item, parent, false);
		view.setTag(new CommendViewHolder(view));
		return view;
	}

	@Override
	public void bindView(View view, int position, BlogCommend item)
	{
		CommendViewHolder holder = (CommendViewHolder) view.getTag();
		// Avatar and name are both keyed by the item's user id, and NameResolver also receives the
		// item's own name.
		AvatarImageLoader.displayAvatarWidget(holder.avatar, item.getUserId());
		NameResolver.bindName(holder.name, item.getUserId(), item.getName());
		holder.time.setText(TimeUtils.formatTimeDefault(item.getCommitTime()));
	}
	
}
