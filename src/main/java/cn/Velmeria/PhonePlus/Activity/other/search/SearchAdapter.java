package cn.Velmeria.PhonePlus.Activity.other.search;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.drawables.TextAvatarDrawable;
import cn.Velmeria.PhonePlus.model.CallLog;
import cn.Velmeria.PhonePlus.model.ContactRecord;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;
import cn.Velmeria.PhonePlus.utils.text.LmLinkifier;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SearchAdapter extends RecyclerView.Adapter {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private final ForegroundColorSpan highlightSpan = new ForegroundColorSpan(0xff3199f2);
    final List<SearchItem> items = new ArrayList<SearchItem>(50);

    private Pattern pattern;
    private LayoutInflater inflater;
    private String[] keywords;

    OnResultClickListener listener;

    public SearchAdapter(OnResultClickListener listener) {
        this.listener = listener;
    }

    public void update(List<SearchItem> items, String[] keywords) {
        this.keywords = keywords;
        if(keywords != null) {
            StringBuilder builder = new StringBuilder();
            for (int i=0; i<keywords.length; i++) {
                if(i > 0) {
                    builder.append(".*");
                }
                // Escape regex metacharacters so each keyword is matched literally
                String keyword = keywords[i];
                keyword = keyword.replace("\\","\\\\")
                        .replace(".","\\.")
                        .replace("*","\\*")
                        .replace("+","\\+")
                        .replace("$","\\$")
                        .replace("^","\\^")
                        .replace("|","\\|")
                        .replace("?","\\?")
                        .replace("(","\\(")
                        .replace(")","\\)")
                        .replace("{","\\{")
                        .replace("}","\\}")
                        .replace("[","\\[")
                        .replace("]","\\]");
                builder.append(keyword);
            }
            String s = builder.toString();
            pattern = Pattern.compile(s);
        } else {
            pattern = null;
        }

        this.items.clear();
        if (null != items && !items.isEmpty()) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        if(viewType == 0) {
            View view = inflater.inflate(LayoutIds.search_header_item, parent, false);
            return new HeaderHolder(this,view);
        } else {
            View view = inflater.inflate(LayoutIds.search_list_item, parent, false);
            ItemHolder holder = new ItemHolder(view);
            view.setOnClickListener(new ItemClickListener(this,holder));
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        SearchItem item = items.get(position);

        com.tonicartos.superslim.LayoutManager.LayoutParams lp = com.tonicartos.superslim.LayoutManager.LayoutParams.from(vh.itemView.getLayoutParams());
        lp.setFirstPosition(item.position);
        vh.itemView.setLayoutParams(lp);

        if (item.isHeader) {
            TextView label = (TextView) vh.itemView;
            bindHeader(label, item);
        } else {
            ItemHolder holder = (ItemHolder) vh;
            AvatarImageLoader.displayGroupAvatar(holder.avatarGroup, 0);
            holder.avatarGroup.setAvatar(0, null);
            holder.avatarGroup.setAvatar(1, null);
            holder.avatarGroup.setAvatar(2, null);
            holder.avatarGroup.setAvatar(3, null);
            holder.subtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            switch (item.type) {
                case 1:
                    bindContact(holder, (ContactRecord) item.data);
                    break;
                case 2:
                    bindCallLog(holder, (CallLog) item.data);
                    break;
                case 4:
                    bindGroupMessage(holder, (SearchResult) item.data);
                    break;
                default:
                    throw new IllegalStateException("Unknown search flag:" + item.type);
            }
        }
    }

    private void bindHeader(TextView label, SearchItem item) {
        int resId;
        switch (item.type) {
            case 1:
                resId = StringResources.lian_xi_ren;
                break;
            case 2:
                resId = StringResources.tong_hua;
                break;
            case 4:
                resId = StringResources.xin_xi;
                break;
            default:
                throw new IllegalStateException("Unknown search flag:" + item.type);
        }
        label.setText(resId);
    }

    private boolean highlight(SpannableStringBuilder builder, CharSequence input) {
        int length = 0;

        SpannableStringBuilder spannable = builder;
        spannable.clear();
        spannable.append(input);

        if (pattern == null) {
            return false;
        }

        Matcher matcher = pattern.matcher(input);
        if (matcher.find()) {
            int index = matcher.start() - 1;
            String source = (input instanceof String) ? (String)input : input.toString();
            for (String keyword : keywords) {
                index = source.indexOf(keyword, index+1);
                if(index >= 0) {
                    length++;
                    ForegroundColorSpan span = (length > 1)? new ForegroundColorSpan(0xff3199f2) : highlightSpan;
                    spannable.setSpan(span, index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return length > 0;
    }

    private void bindContact(ItemHolder holder, ContactRecord cr) {
        if (cr.getUserId() > 0) {
            AvatarImageLoader.displayGroupAvatar(holder.avatarGroup, cr.getUserId());
        } else {
            AvatarImageLoader.displayContactAvatarGroup(holder.avatarGroup, cr.getSysId(), cr.getName());
        }

        SpannableStringBuilder spannable = builder;
        highlight(spannable, cr.getName());
        holder.title.setText(spannable);

        if (cr.getSysId() > 0 && highlight(spannable, cr.getPhoneNumber())) {
            holder.subtitle.setText(spannable);
            ViewUtils.setVisible(holder.subtitle, true);
        } else if (cr.getUserId() > 0 && highlight(spannable, String.valueOf(cr.getUserId()))) {
            spannable.insert(0, "ID:");
            holder.subtitle.setText(spannable);
            ViewUtils.setVisible(holder.subtitle, true);
        } else if (cr.getSysId() > 0 && !StringUtils.isBlank(cr.getPhoneNumber())) {
            holder.subtitle.setText(cr.getPhoneNumber());
            ViewUtils.setVisible(holder.subtitle, true);
        } else {
            ViewUtils.setVisible(holder.subtitle, false);
        }
    }

    private void bindCallLog(ItemHolder holder, CallLog cl) {
        SpannableStringBuilder spannable = builder;
        if (!StringUtils.isBlank(cl.getSessionKey())) {
            AvatarImageLoader.loadGroupAvatarByKey(holder.avatarGroup, cl.getSessionKey());
            highlight(spannable, cl.getName());
            holder.title.setText(spannable);
            if (cl.getSessionRoomId() > 0) {
                holder.subtitle.setCompoundDrawablesWithIntrinsicBounds(DrawableResources.ic_voice_meeting_start, 0, 0, 0);
                holder.subtitle.setText(StringResources.dian_hua_hui_yi_jin_xz);
                ViewUtils.setVisible(holder.subtitle, true);
            } else {
                ViewUtils.setVisible(holder.subtitle, false);
            }
        } else {
            String tel = cl.getName();
            if (TextUtils.isEmpty(tel)) {
                tel = cl.getTel();
                if (tel == null) {
                    tel = "";
                }
            }
            highlight(spannable, tel);
            holder.title.setText(spannable);

            if (!TextUtils.isEmpty(cl.getTel())) {
                highlight(spannable, cl.getTel());
                holder.subtitle.setText(spannable);
                ViewUtils.setVisible(holder.subtitle, true);
            } else if (cl.getUserId() > 0 && highlight(spannable, String.valueOf(cl.getUserId()))) {
                spannable.insert(0, "ID:");
                holder.subtitle.setText(spannable);
                ViewUtils.setVisible(holder.subtitle, true);
            } else {
                ViewUtils.setVisible(holder.subtitle, false);
            }

            if (cl.getUserId() > 0) {
                AvatarImageLoader.displayGroupAvatar(holder.avatarGroup, cl.getUserId());
            } else if (cl.getContactId() > 0) {
                AvatarImageLoader.displayContactAvatarGroup(holder.avatarGroup, cl.getContactId(), cl.getName());
            } else {
                AvatarImageLoader.displayGroupAvatar(holder.avatarGroup, 0);
                holder.avatarGroup.setAvatar(0, new TextAvatarDrawable(tel, tel.hashCode()));
            }
        }
    }

    private void bindGroupMessage(ItemHolder holder, SearchResult cl) {
        if (cl.isGroup) {
            AvatarImageLoader.loadGroupAvatar(holder.avatarGroup, cl.id);
        } else {
            AvatarImageLoader.displayGroupAvatar(holder.avatarGroup, cl.id);
        }

        String title = cl.title;
        if ((title == null || title.length() == 0 || title.startsWith("\u0001\u0001")) && !StringUtils.isBlank(cl.members)) {
            title = cl.members;
        }
        if (StringUtils.isBlank(title)) {
            holder.title.setText(StringResources.qun_liao);
        } else {
            holder.title.setText(title);
        }

        if(cl.count > 1) {
            String text = holder.subtitle.getResources()
                        .getString(StringResources.d_tiao_xiang_guan_de_ltjl,cl.count);
            holder.subtitle.setText(text);
        } else {
            SpannableStringBuilder spannable = StringUtils.buildEmojiText(cl.content, true);
            LmLinkifier.linkifyLmLinks(spannable);

            highlight(builder, spannable);
            holder.subtitle.setText(builder);
        }
        ViewUtils.setVisible(holder.subtitle, true);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        SearchItem item = items.get(position);
        return item.isHeader? 0 : 1;
    }
}
