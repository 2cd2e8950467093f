/*
 * Shows the people attached to a forum post: voters when the post's type is 1, event participants
 * when it is 2. Pages come from THREAD_ACTORS by thread id and offset; pulling down reloads from 0
 * and pulling up appends after the rows shown. loadTask holds the request in flight and is cleared
 * in onResult, so pulls made in the meantime start nothing. Entries are parsed into Actor or
 * VoterActor according to the post type, and tapping a row opens that user's profile.
 */
package com.lantevik.mianliao.forum;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.NameView;
import com.lantevik.mianliao.component.ProImageView;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.JsonUtils;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.net.RequestTask;
import com.lantevik.mianliao.net.image.ImageUrls;
import com.lantevik.mianliao.profile.ProfileActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 显示帖子投票人列表、当话题活动的参与者列表
 */
public class PostActorsActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView listView;
	private ActorAdapter adapter;
	private CfPost cfPost;
	/**
	 * Non-null only while a page request is running; it keeps loads from overlapping.
	 */
	private AsyncTask loadTask;

	@Override
	protected int getContentLayoutResId() {
		return R.layout.activity_voters;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cfPost = getIntent().getParcelableExtra("cf_post");
		// A missing post or type 0 shows a toast and stops here, so no list is set up and no
		// request starts.
		if (cfPost == null || cfPost.type == 0) {
			showToast(R.string.cf_post_not_exist);
			return;
		}

		// 标题栏显示投票人、活动参与人
		switch (cfPost.type) {
			case 1:
				getTitleBar().showTitleText(R.string.fv_voters, null);
				break;
			case 2:
				getTitleBar().showTitleText(R.string.fe_event_participants, null);
				break;
		}

		listView = (PullToRefreshListView) findViewById(R.id.ptrlv_voters);
		adapter = new ActorAdapter();
		((ListView) listView.getRefreshableView()).addFooterView(new View(this));
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);

		// The first page starts at offset 0.
		loadTask = new ActorLoadTask(0).executeTask();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (loadTask == null) {
			loadTask = new ActorLoadTask(0).executeTask();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (loadTask == null) {
			// The next page starts after the loaded rows: with 30 actors shown, offset=30.
			loadTask = new ActorLoadTask(adapter.getCount()).executeTask();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent query = new Intent(this, ProfileActivity.class);
		Actor actor = (Actor) parent.getItemAtPosition(position);
		// The profile page receives the row's UserInfo as filled in by populate.
		query.putExtra("extra_user_info", actor.userInfo);
		startActivity(query);
	}

	/**
	 * 话题活动参与者、话题投票人信息的基类
	 */
	static class Actor {
		/**
		 * Maps one participant entry to a plain Actor; a null entry maps to null.
		 */
		private static final JsonUtils.JsonObjectMapper<Actor> PARSER = new JsonUtils.JsonObjectMapper<Actor>() {
			@Override
			public Actor map(JSONObject json) {
				if (json == null) {
					return null;
				}
				Actor actor = new Actor();
				actor.populate(json);
				return actor;
			}
		};
		UserInfo userInfo;

		/**
		 * Fills only the user fields; absent keys fall back to the org.json defaults of optString
		 * and optInt (empty string and 0), and the avatar path goes through ImageUrls.resolve.
		 */
		protected void populate(JSONObject json) {
			userInfo = new UserInfo();
			userInfo.uid = json.optInt("uid");
			userInfo.name = json.optString("user_name");
			userInfo.avatar = ImageUrls.resolve(json.optString("user_avatar"));
			userInfo.gender = json.optInt("user_gender");
			userInfo.primaryBadgeImage = json.optString("user_badge");
			userInfo.shortDesc = json.optString("user_description");
		}
	}

	/**
	 * Voter entry that also carries the vote time and the chosen option indexes.
	 */
	static class VoterActor extends Actor {
		long voteTime;
		int[] voteIndexes;
		private static final JsonUtils.JsonObjectMapper<Actor> VOTER_PARSER = new JsonUtils.JsonObjectMapper<Actor>() {
			@Override
			public Actor map(JSONObject json) {
				return VoterActor.parse(json);
			}
		};

		private VoterActor() {
			super();
		}

		static VoterActor parse(JSONObject json) {
			if (json == null) {
				return null;
			}

			VoterActor topicVoter = new VoterActor();
			// The server time is scaled by 1000, so 1500 becomes 1500000.
			topicVoter.voteTime = json.optLong("time") * 1000;
			topicVoter.voteIndexes = JsonUtils.parseIntArray(json.optJSONArray("vote"));
			// The shared user fields are filled after the vote fields by the base populate.
			topicVoter.populate(json);
			return topicVoter;
		}
	}

	/**
	 * 显示话题活动参与者、话题投票人列表
	 */
	private class ActorAdapter extends BaseAdapter {
		private ArrayList<Actor> actors = new ArrayList<Actor>();

		@Override
		public int getCount() {
			return actors.size();
		}

		@Override
		public Object getItem(int position) {
			return actors.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are the users' uids.
			return actors.get(position).userInfo.uid;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.list_item_post_actor, parent, false);
			}

			Actor actor = actors.get(position);
			UserInfo userInfo = actor.userInfo;
			ProImageView avatarView = (ProImageView) convertView.findViewById(R.id.iv_contact_avatar);
			avatarView.loadImage(userInfo.avatar, userInfo.getDefaultAvatar());
			NameView nameView = (NameView) convertView.findViewById(R.id.tv_contact_name);
			nameView.setText(userInfo.getDisplayName(getApplicationContext()));
			nameView.setMedal(userInfo.primaryBadgeImage);
			TextView descView = (TextView) convertView.findViewById(R.id.tv_short_desc);
			// Voter rows show the text of their first chosen option: voteIndexes {2} shows
			// cfPost.vote.options.get(2). Other rows show the short description, with a hint when
			// it is empty. One list holds only one class, because the parser follows the fixed
			// post type.
			if (actor instanceof VoterActor) {
				descView.setText(getString(R.string.fv_voted,
						cfPost.vote.options.get(((VoterActor) actor).voteIndexes[0])));   // 显示投票信息
			} else {
				descView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_short_desc, 0, 0, 0);
				descView.setHint(R.string.prof_no_short_desc);
				descView.setText(userInfo.shortDesc);
			}
			return convertView;
		}
	}

	private class ActorLoadTask extends RequestTask {
		private int offset;

		public ActorLoadTask(int offset) {
			super(getApplicationContext(), ApiUrls.THREAD_ACTORS);
			this.offset = offset;
		}

		@Override
		protected String buildParams() {
			return "thread_id=" + cfPost.threadId + "&offset=" + offset;
		}

		@Override
		protected void onPreExecute() {
			getTitleBar().showProgress();
		}

		@Override
		protected void onResult(MsResponse response) {
			getTitleBar().hideProgress();
			// Clearing loadTask lets the next pull start a request, even when this one failed.
			loadTask = null;
			// Ends the pull indicator after both success and failure.
			listView.onRefreshComplete();
			if (MsResponse.isSuccess(response)) {
				// Offset 0 means a reload, so earlier rows are dropped before the new page is
				// added.
				if (offset == 0) {
					adapter.actors.clear();
				}

				// 根据帖子类型，投票人与活动参与人的json格式不同
				JSONArray actors = response.json.optJSONArray("response");
				ArrayList<Actor> currentActors;
				// Type 1 entries also carry the vote time and the chosen options; any other type,
				// including 2, is read with the base parser.
				switch (cfPost.type) {
					case 1:
						currentActors = JsonUtils.parseObjectArray(actors, VoterActor.VOTER_PARSER);
						break;
					default:
						currentActors = JsonUtils.parseObjectArray(actors, Actor.PARSER);
						break;
				}

				adapter.actors.addAll(currentActors);
				adapter.notifyDataSetChanged();
			} else {
				showToast(MsResponse.buildErrorMessage(getContext2(), R.string.fbk_fail, response.code));
			}
		}
	}
}
