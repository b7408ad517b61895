/*
 * Shows a pull-to-refresh list of story articles. Local pages come from StoryDao, and new stories
 * from the data server are cached and placed at the top. The data list is shared with the adapter
 * and changed in place by load, query and onLoadingMore, each followed by notifyDataSetChanged.
 * removeSameIds keeps an id from appearing twice when server rows or next-page rows overlap what
 * is already shown. Taps open StoryDetailActivity with the article id.
 */
package com.brinotia.meng.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.quavotia.activity.study.StoryDetailActivity;
import cn.quavotia.adapter.StoryListAdapter;
import cn.quavotia.api.DataInterface;
import cn.quavotia.component.listview.RefreshListView;
import cn.quavotia.db.dao.StoryDao;
import cn.quavotia.fragment.BaseFragment;
import cn.quavotia.model.story.StoryArticle;
import cn.quavotia.utils.RetrofitUtils;

import com.brinotia.meng.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoryFragment extends BaseFragment implements RefreshListView.OnRefreshListener, AdapterView.OnItemClickListener {

    private StoryListAdapter adapter;
    private RefreshListView dataView;

    private StoryDao dao;
    private List<StoryArticle> data = new ArrayList<>();
    /**
     * Index of the last local page loaded; it starts at 0 and only grows with load-more.
     */
    private int page = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_story, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        dao = StoryDao.getInstance(getContext());
        // The list is replaced before show builds the adapter, so the adapter holds this instance.
        data = new ArrayList<>();

        // 展示界面
        this.show();

        // 加载本地缓存
        this.load();

        // 加载服务器端最新数据
        this.query();
    }

    public void show() {
        // 绑定控件
        dataView = (RefreshListView) getView().findViewById(R.id.rlv_story_list);
        dataView.setOnItemClickListener(this);
        dataView.setOnRefreshListener(this);

        adapter = new StoryListAdapter(getActivity(), data, onAction);
        dataView.setAdapter(adapter);
    }

    public void query() {
        // 查询最新的文章
        DataInterface dataInterface = RetrofitUtils.buildDataServer().create(DataInterface.class);
        Call<List<StoryArticle>> call = dataInterface.getNewStories();
        call.enqueue(new Callback<List<StoryArticle>>() {
            @Override
            public void onResponse(Call<List<StoryArticle>> call, Response<List<StoryArticle>> response) {
                List<StoryArticle> articles = response.body();
                // A null or empty reply changes nothing but still ends the refresh below.
                if (articles != null && articles.size() > 0) {
                    // 缓存数据
                    dao.saveArticles(articles);

                    // 展示数据，已展示的同一文章先移除
                    removeSameIds(data, articles);
                    // Duplicates were removed first, so refreshed stories move to the top instead
                    // of showing twice. Example: shown ids 5, 4, 3 and reply 6, 5 give 6, 5, 4, 3.
                    data.addAll(0, response.body());
                    adapter.notifyDataSetChanged();
                }

                // 设置刷新状态
                dataView.completeRefresh();
            }

            @Override
            public void onFailure(Call<List<StoryArticle>> call, Throwable t) {
                // 设置刷新状态
                dataView.completeRefresh();
            }
        });

    }

    /**
     * Removes from stories each story whose id one of others has.
     */
    private static void removeSameIds(List<StoryArticle> stories, List<StoryArticle> others) {
        for (StoryArticle other : others) {
            // Walks backwards so that a removal does not shift the next index to be checked; every
            // match for each id is removed, not just the first.
            for (int i = stories.size() - 1; i >= 0; i--) {
                if (stories.get(i).getId() == other.getId()) {
                    stories.remove(i);
                }
            }
        }
    }

    private void load() {
        // Refills from the page held in page, which is 0 when called from onActivityCreated.
        data.clear();

        // 加载数据
        List<StoryArticle> currentData = dao.loadStories(page);
        data.addAll(currentData);

        // 刷新列表
        adapter.notifyDataSetChanged();
    }

    private View.OnClickListener onAction = (view) -> {

    };

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // 获取点击项
        StoryArticle article = data.get(i-1);

        // Item positions are one ahead of data indexes, hence i-1 above; the article id is passed
        // under the key param_1_.
        Intent intent = new Intent(getActivity(), StoryDetailActivity.class);
        intent.putExtra("param_1_", article.getId());
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on return; the check covers a resume before show has run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPullRefresh() {
        // A pull runs the same server fetch as startup, which ends the refresh state when it
        // returns.
        query();
    }

    @Override
    public void onLoadingMore() {
        // 加载下一页数据
        page++;
        // The stories of the next local page not shown yet are appended after the rows already
        // shown. completeRefresh also ends the load-more state.
        List<StoryArticle> currentData = dao.loadStories(page);
        // Rows already shown are dropped from the new page, so a story prepended by a refresh is
        // not listed again. Example: with 6, 5, 4 shown and page ids 4, 3, only 3 is appended.
        // page advances even when the page comes back empty.
        removeSameIds(currentData, data);
        data.addAll(currentData);

        adapter.notifyDataSetChanged();
        // 完成加载更多
        dataView.completeRefresh();
    }

}
