package com.lantevik.mianliao.qa;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.AvatarView;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.net.ImageLoader;
import com.lantevik.mianliao.net.Logger;

/**
 * Rows of the question list, from the activity's questions. It is built in the activity's
 * constructor, so it touches the activity's views and resources only in getView.
 */
class QuestionAdapter extends BaseAdapter {

	private final QaActivity activity;

	QuestionAdapter(QaActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.questions.size();
	}

	@Override
	public Question getItem(int position) {
		return activity.questions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_qa_question,
					parent, false);
		}
		Question question = getItem(position);
		bindRecord(convertView, question, activity);
		convertView.findViewById(R.id.iv_menu).setTag(question);
		convertView.findViewById(R.id.iv_menu).setOnClickListener(activity);
		((TextView) convertView.findViewById(R.id.tv_answer_count))
				.setText(String.valueOf(question.answerCount));
		return convertView;
	}

	/**
	 * Fills the author line and the body (qa_item_body) of a question or answer row. The avatar
	 * and the name carry the record and the picture its address, for the listener's clicks.
	 */
	static void bindRecord(View view, QaRecord record, View.OnClickListener listener) {
		UserInfo user = record.userInfo;
		AvatarView avatar = (AvatarView) view.findViewById(R.id.av_avatar);
		TextView name = (TextView) view.findViewById(R.id.tv_user_name);
		if (user != null) {
			avatar.loadImage(user.avatar, user.getDefaultAvatar());
			name.setText(user.getDisplayName(view.getContext()));
		} else {
			avatar.setImageResource(R.drawable.ic_avatar_male);
			name.setText("");
		}
		avatar.setTag(record);
		avatar.setOnClickListener(listener);
		name.setTag(record);
		name.setOnClickListener(listener);

		((TextView) view.findViewById(R.id.tv_time)).setText(Logger.formatTime(record.time * 1000));
		TextView desc = (TextView) view.findViewById(R.id.tv_desc);
		desc.setText(record.desc);
		desc.setVisibility(TextUtils.isEmpty(record.desc) ? View.GONE : View.VISIBLE);

		ImageView image = (ImageView) view.findViewById(R.id.iv_image);
		if (TextUtils.isEmpty(record.imageUrl)) {
			image.setVisibility(View.GONE);
			image.setTag(null);
		} else {
			image.setVisibility(View.VISIBLE);
			image.setTag(record.imageUrl);
			ImageLoader.getInstance().display(image, record.imageUrl, R.drawable.bg_img_loading);
		}
		image.setOnClickListener(listener);
	}
}
