/*
 * Shows a paged list of messages filtered by a two-way type selector, with pull-to-refresh and
 * load-more. Selecting a radio button sets type and calls onRefresh, which resets to page one and
 * clears the list. Load-more bumps page before requesting, so both paths go through selectMessage
 * to the presenter. The presenter answers through onGetMessageSuccess, which appends rows, and
 * onReadMessageSuccess, which marks one row read. Tapping a message may open a web page or an
 * order detail screen, and also asks for an unread message to be marked read.
 */
package com.seltetix.jisuqd.view.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.gyf.immersionbar.ImmersionBar;
import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.bean.CMessage;
import com.seltetix.jisuqd.presenter.IMessagePresenter;
import com.seltetix.jisuqd.presenter.impl.MessagePresenterImpl;
import com.seltetix.jisuqd.utils.DisplayUtil;
import com.seltetix.jisuqd.utils.SPreferencesUtil;
import com.seltetix.jisuqd.view.activity.OrderDetailActivity;
import com.seltetix.jisuqd.view.activity.WebViewActivity;
import com.seltetix.jisuqd.view.adapter.MessageAdapter;
import com.seltetix.jisuqd.view.base.BaseFragment;
import com.seltetix.jisuqd.view.iview.IMessageView;
import com.seltetix.jisuqd.view.widget.recyclerview.RecyclerViewDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表
 */
public class MessageFragment extends BaseFragment implements IMessageView {
	@BindView(R.id.station_view)
	View mStationV;
	@BindView(R.id.orderType)
	RadioGroup mOrderTypeRg;
	@BindView(R.id.type1)
	RadioButton mType1Rb;
	@BindView(R.id.refresh_layout)
	SwipeRefreshLayout mRefreshLayout;
	@BindView(R.id.messageRv)
	RecyclerView messageRv;

	/**
	 * One-based page number, reset by onRefresh and advanced by load-more.
	 */
	private int page = 1;
	private final int pageSize = 15;
	/**
	 * Message type sent to the server: 0 for the first radio button, 1 for the second.
	 */
	private int type;
	/**
	 * Built lazily on the first empty result and reused as a header after that.
	 */
	private View emptyView;
	private IMessagePresenter mPresenter;

	private MessageAdapter messageAdapter;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_message, container, false);
	}

	@Override
	protected void initView() {
		ImmersionBar.setStatusBarView(this, mStationV);
		mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
		mRefreshLayout.setOnRefreshListener(this::onRefresh);
		messageRv.setLayoutManager(new LinearLayoutManager(getActivity()));
		messageAdapter = new MessageAdapter();
		messageAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Incremented before the request, so the request asks for the next page while
				// keeping the current type.
				page++;
				selectMessage();
			}
		});
		messageAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
				CMessage cMessage = messageAdapter.getItem(position);
				// Only type 0 messages with a non-empty action navigate; the read-marking below
				// runs for every tap.
				if (cMessage.getType() == 0 && !TextUtils.isEmpty(cMessage.getAction())) {
					try {
						JSONObject jsonObject = new JSONObject(cMessage.getAction_data());
						switch (cMessage.getAction()) {
							case "h5_detail": {
								if (!TextUtils.isEmpty(jsonObject.optString("url"))) {
									// The stored token string is appended directly to the url
									// value from the action data.
									WebViewActivity.goIntent(getActivity(), cMessage.getTitle(), jsonObject.optString("url") + SPreferencesUtil.getInstance().getToken());
								}
								break;
							}
							case "good_detail": {
								if (!TextUtils.isEmpty(jsonObject.optString("good_id"))) {
									OrderDetailActivity.goIntent(getActivity(), jsonObject.optString("good_id"));
								}
								break;
							}
						}
					} catch (JSONException e) {
						// malformed action data is ignored
					}
				}
				// Any status other than 1 counts as unread. The row position travels with the
				// request so the success callback can update that row.
				if (messageAdapter.getItem(position).getStatus() != 1) {
					readMessage(messageAdapter.getItem(position).getId(), position);
				}
			}
		});
		messageRv.setAdapter(messageAdapter);
		messageRv.addItemDecoration(new RecyclerViewDecoration.Builder(getActivity())
				.mode(0)
				.color(ContextCompat.getColor(getActivity(), R.color.activityBackColor))
				.thickness((int) DisplayUtil.dp2px(10)).create());
	}

	@Override
	protected void initData() {
		mPresenter = new MessagePresenterImpl(this);
		// The listener is set before the first button is checked, so checking it triggers the
		// first load through onRefresh if that changes the checked state.
		mOrderTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.type1:
						type = 0;
						break;
					case R.id.type2:
						type = 1;
						break;
				}
				onRefresh();
			}
		});
		mType1Rb.setChecked(true);
	}

	@Override
	public void hiddenDialog() {
		super.hiddenDialog();
		// The null check covers calls made after unbind has cleared the bound views.
		if (mRefreshLayout != null) {
			if (mRefreshLayout.isRefreshing())
				mRefreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void onGetMessageSuccess(List<CMessage> list) {
		// Posts the unread-count refresh event on every successful page load, even an empty one.
		EventBus.getDefault().post("event_refresh_message_unread_count");
		int totalSize = 0;
		if (list != null) {
			totalSize = list.size();
			messageAdapter.addData(list);
		}
		// A short page ends paging. For example, 9 rows with pageSize 15 calls loadMoreEnd, while
		// a full 15 leaves load-more open for the next page. A null list counts as 0 rows and also
		// ends paging.
		if (totalSize < pageSize) {
			messageAdapter.getLoadMoreModule().loadMoreEnd(false);
		} else {
			messageAdapter.getLoadMoreModule().loadMoreComplete();
		}
		messageAdapter.notifyDataSetChanged();
		if (emptyView != null) {
			// The old empty header is removed first, so a list that now has data no longer shows
			// it and repeated empty results don't add it twice.
			messageAdapter.removeHeaderView(emptyView);
		}
		if (messageAdapter.getData().size() == 0) {
			if (emptyView == null) {
				emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_error_page, messageRv, false);
				emptyView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
				// Takes the recycler view's current height so the empty-state page fills the
				// visible list area.
				emptyView.getLayoutParams().height = messageRv.getHeight();
				TextView mErrorTv = emptyView.findViewById(R.id.title_text);
				mErrorTv.setText("暂无消息数据！");
				mErrorTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
			}
			messageAdapter.addHeaderView(emptyView);
		}
	}

	@Override
	public void onReadMessageSuccess(int position) {
		EventBus.getDefault().post("event_refresh_message_unread_count");
		// Sets the status to 1, the same value the click handler treats as read, so tapping the
		// row again sends no request.
		messageAdapter.getItem(position).setStatus(1);
		messageAdapter.notifyItemChanged(position);
	}

	public void onRefresh() {
		page = 1;
		// Clears the adapter's list in place before the request, so the first page is never
		// appended to old rows.
		messageAdapter.getData().clear();
		messageAdapter.notifyDataSetChanged();
		selectMessage();
	}

	private void selectMessage() {
		Map<String, String> params = new HashMap<>();
		params.put("type", String.valueOf(type));
		params.put("page", String.valueOf(page));
		params.put("size", String.valueOf(pageSize));
		mPresenter.selectMessage(params);
	}

	private void readMessage(int id, int index) {
		Map<String, String> params = new HashMap<>();
		params.put("message_id", String.valueOf(id));
		mPresenter.readMessage(params, index);
	}
}
